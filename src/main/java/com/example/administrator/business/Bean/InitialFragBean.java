/*
 * Groups home page data into one top-level code and a nested DataBean that carries a single
 * recommended block and three lists: banners, products and category entries. Each nested class is
 * a flat holder of String fields with a getter and setter per field, and no method copies, filters
 * or validates anything. List getters return the very list that was set, so changes made through a
 * returned list show up in this object. An unset list reads as null rather than empty.
 */
package com.example.administrator.business.Bean;

import java.util.List;

/**
 * Home page response: banners, recommended block, categories and products; code is compared as
 * text.
 */
public class InitialFragBean {

    /**
     * A String, so an absent value reads as null rather than 0.
     */
    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The blocks of the home page.
     */
    public static class DataBean {

        /**
         * A single object, not a list like the three blocks below; it stays null until set.
         */
        private WeinituijianBean weinituijian;
        /**
         * The list passed to setBanner is kept by reference and getBanner returns that same list,
         * so callers must handle null when it was never set.
         */
        private List<BannerBean> banner;
        /**
         * Same reference rules as banner: null when unset, shared with the caller when set.
         */
        private List<ProductBean> product;
        private List<ProductCategoryBean> productCategory;

        public WeinituijianBean getWeinituijian() {
            return weinituijian;
        }

        public void setWeinituijian(WeinituijianBean weinituijian) {
            this.weinituijian = weinituijian;
        }

        public List<BannerBean> getBanner() {
            return banner;
        }

        public void setBanner(List<BannerBean> banner) {
            this.banner = banner;
        }

        public List<ProductBean> getProduct() {
            return product;
        }

        public void setProduct(List<ProductBean> product) {
            this.product = product;
        }

        public List<ProductCategoryBean> getProductCategory() {
            return productCategory;
        }

        public void setProductCategory(List<ProductCategoryBean> productCategory) {
            this.productCategory = productCategory;
        }

        /**
         * The "recommended for you" picture and title.
         */
        public static class WeinituijianBean {

            private String img_path;
            private String name;

            public String getImg_path() {
                return img_path;
            }

            public void setImg_path(String img_path) {
                this.img_path = img_path;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * One banner; url carries the target id and bannerType picks the screen it opens.
         */
        public static class BannerBean {

            /**
             * Stored as given; converting it to a number, and handling a value that is not
             * numeric, is left to whoever reads it.
             */
            private String url;
            /**
             * Also text, so matching it against a type means comparing strings; an unknown or null
             * value is not caught here.
             */
            private String bannerType;
            private String name;
            private String image_url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getBannerType() {
                return bannerType;
            }

            public void setBannerType(String bannerType) {
                this.bannerType = bannerType;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImage_url() {
                return image_url;
            }

            public void setImage_url(String image_url) {
                this.image_url = image_url;
            }
        }

        /**
         * One home product.
         */
        public static class ProductBean {

            /**
             * Text id of the product; the getter hands it back unchanged, so a caller needing a
             * number must parse it itself.
             */
            private String id;
            private String image;
            private String name;
            /**
             * sales, praise_rate and original_price are all Strings, so no arithmetic happens here
             * and a rate stays in whatever text form it was set in.
             */
            private String sales;
            private String praise_rate;
            private String original_price;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getSales() {
                return sales;
            }

            public void setSales(String sales) {
                this.sales = sales;
            }

            public String getPraise_rate() {
                return praise_rate;
            }

            public void setPraise_rate(String praise_rate) {
                this.praise_rate = praise_rate;
            }

            public String getOriginal_price() {
                return original_price;
            }

            public void setOriginal_price(String original_price) {
                this.original_price = original_price;
            }
        }

        /**
         * One home category button.
         */
        public static class ProductCategoryBean {

            /**
             * Category id as text, read back unchanged by getId.
             */
            private String id;
            private String name;
            private String img_path;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getImg_path() {
                return img_path;
            }

            public void setImg_path(String img_path) {
                this.img_path = img_path;
            }
        }
    }
}
