/*
 * Holds one page of member products together with the member categories, both under getData().
 * Products sit in getList(), while each category's name is two steps down, through
 * getVipCategory() and then getProductCa().getName(). Every product value is text, so prices,
 * sales, rates and stock must be parsed before any arithmetic or comparison. No status code is
 * held, so callers can only inspect data and its lists.
 */
package com.example.administrator.business.Bean;

import java.util.List;

/**
 * Member products page with the member categories.
 */
public class VipItems {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The products and categories.
     */
    public static class DataBean {

        /**
         * Products and categories are separate lists, and nothing here links a product to a
         * category by index or id.
         */
        private List<ListBean> list;
        private List<VipCategoryBean> vipCategory;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public List<VipCategoryBean> getVipCategory() {
            return vipCategory;
        }

        public void setVipCategory(List<VipCategoryBean> vipCategory) {
            this.vipCategory = vipCategory;
        }

        /**
         * One member product; every value as text.
         */
        public static class ListBean {

            private String id;
            private String name;
            /**
             * Sales and praise_rate are text. For example, Integer.parseInt("120") gives 120,
             * while null or "" makes it throw.
             */
            private String sales;
            private String praise_rate;
            /**
             * Both prices are text, so parse them before comparing. For example, "8.80" and "9.90"
             * give 8.8 < 9.9, whereas string order can mislead for values of different lengths.
             */
            private String vip_price;
            private String present_price;
            /**
             * Held as text and returned as stored; no relation between meet and give is checked
             * here.
             */
            private String meet;
            private String give;
            /**
             * Stock as text; a zero or empty value must be caught by the reader, since nothing
             * here checks it.
             */
            private String stock;
            private String image;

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

            public String getVip_price() {
                return vip_price;
            }

            public void setVip_price(String vip_price) {
                this.vip_price = vip_price;
            }

            public String getPresent_price() {
                return present_price;
            }

            public void setPresent_price(String present_price) {
                this.present_price = present_price;
            }

            public String getMeet() {
                return meet;
            }

            public void setMeet(String meet) {
                this.meet = meet;
            }

            public String getGive() {
                return give;
            }

            public void setGive(String give) {
                this.give = give;
            }

            public String getStock() {
                return stock;
            }

            public void setStock(String stock) {
                this.stock = stock;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }
        }

        /**
         * One member category.
         */
        public static class VipCategoryBean {

            /**
             * An extra wrapper: the name is held by productCa, not by this class. productCa can be
             * null, so check it before calling getName().
             */
            private ProductCaBean productCa;

            public ProductCaBean getProductCa() {
                return productCa;
            }

            public void setProductCa(ProductCaBean productCa) {
                this.productCa = productCa;
            }

            /**
             * The category's name.
             */
            public static class ProductCaBean {

                private String name;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}
