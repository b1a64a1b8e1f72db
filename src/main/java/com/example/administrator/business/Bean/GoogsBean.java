/*
 * Holds the product detail reply: a numeric code and a data object. That object bundles the
 * product's own fields with five lists: banner pictures, detail picture urls, full-cut offers,
 * timed promotions, and specifications with their values. Gson fills each field by matching its
 * name to a key in the reply, so the underscored names must stay as they are. Keys the reply
 * leaves out stay null for text and lists and 0 for numbers.
 */
package com.example.administrator.business.Bean;

import java.util.List;

/**
 * Product detail response; code is a number and the lists under data are read without null checks.
 */
public class GoogsBean {

    /**
     * A number here, while the review reply GoodsPingJia keeps its code as text, so the status
     * check differs between the two.
     */
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The product with its pictures, full-cut offers, promotions and specifications.
     */
    public static class DataBean {

        private ProductBean product;
        private List<FullCatInfoListBean> fullCatInfoList;
        private List<PromotionListBean> promotionList;
        private List<SpecificationListBean> specificationList;
        /**
         * Banner pictures come wrapped, one object per picture holding a large url, while
         * detailImgList below is a bare list of url strings.
         */
        private List<ImgListBean> imgList;
        /**
         * Url strings in the order the reply lists them.
         */
        private List<String> detailImgList;

        public ProductBean getProduct() {
            return product;
        }

        public void setProduct(ProductBean product) {
            this.product = product;
        }

        public List<FullCatInfoListBean> getFullCatInfoList() {
            return fullCatInfoList;
        }

        public void setFullCatInfoList(List<FullCatInfoListBean> fullCatInfoList) {
            this.fullCatInfoList = fullCatInfoList;
        }

        public List<PromotionListBean> getPromotionList() {
            return promotionList;
        }

        public void setPromotionList(List<PromotionListBean> promotionList) {
            this.promotionList = promotionList;
        }

        public List<SpecificationListBean> getSpecificationList() {
            return specificationList;
        }

        public void setSpecificationList(List<SpecificationListBean> specificationList) {
            this.specificationList = specificationList;
        }

        public List<ImgListBean> getImgList() {
            return imgList;
        }

        public void setImgList(List<ImgListBean> imgList) {
            this.imgList = imgList;
        }

        public List<String> getDetailImgList() {
            return detailImgList;
        }

        public void setDetailImgList(List<String> detailImgList) {
            this.detailImgList = detailImgList;
        }

        /**
         * Product fields; stock caps the quantity, back_integral is the points price as text.
         */
        public static class ProductBean {

            /**
             * A number, so it can be compared with a chosen quantity directly; a missing stock
             * reads as 0.
             */
            private int stock;
            private String name;
            /**
             * The three prices and sales are text, so showing them needs no parse, but comparing
             * them does, such as present_price "99.00" against vip_price "89.00".
             */
            private String present_price;
            private String vip_price;
            private String original_price;
            private String sales;
            /**
             * Text as well; a points price of 200 arrives as "200".
             */
            private String back_integral;

            public int getStock() {
                return stock;
            }

            public void setStock(int stock) {
                this.stock = stock;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPresent_price() {
                return present_price;
            }

            public void setPresent_price(String present_price) {
                this.present_price = present_price;
            }

            public String getVip_price() {
                return vip_price;
            }

            public void setVip_price(String vip_price) {
                this.vip_price = vip_price;
            }

            public String getOriginal_price() {
                return original_price;
            }

            public void setOriginal_price(String original_price) {
                this.original_price = original_price;
            }

            public String getSales() {
                return sales;
            }

            public void setSales(String sales) {
                this.sales = sales;
            }

            public String getBack_integral() {
                return back_integral;
            }

            public void setBack_integral(String back_integral) {
                this.back_integral = back_integral;
            }
        }

        /**
         * Full-cut offer: spend meet, get cash off or coupons; meet 0 means no offer.
         */
        public static class FullCatInfoListBean {

            /**
             * Whole amounts only, read as int; a reply of 0 and a missing key look the same.
             */
            private int meet;
            /**
             * cash and coupons are both text, and no flag here marks which of them applies to an
             * offer.
             */
            private String cash;
            private String coupons;

            public int getMeet() {
                return meet;
            }

            public void setMeet(int meet) {
                this.meet = meet;
            }

            public String getCash() {
                return cash;
            }

            public void setCash(String cash) {
                this.cash = cash;
            }

            public String getCoupons() {
                return coupons;
            }

            public void setCoupons(String coupons) {
                this.coupons = coupons;
            }
        }

        /**
         * Timed promotion; promotion_type picks the kind and promotion_set_zhekou is the discount
         * in tenths.
         */
        public static class PromotionListBean {

            /**
             * Start and end come as text, so checking whether the current time falls inside a
             * promotion means parsing both.
             */
            private String startTime;
            private String endTime;
            /**
             * Defaults to 0 when absent, so a type of 0 and a missing type cannot be told apart.
             */
            private int promotion_type;
            /**
             * Read as tenths, 8.5 stands for 8.5 / 10 = 0.85 of the price, so an item priced 100
             * costs 85.
             */
            private double promotion_set_zhekou;

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public int getPromotion_type() {
                return promotion_type;
            }

            public void setPromotion_type(int promotion_type) {
                this.promotion_type = promotion_type;
            }

            public double getPromotion_set_zhekou() {
                return promotion_set_zhekou;
            }

            public void setPromotion_set_zhekou(double promotion_set_zhekou) {
                this.promotion_set_zhekou = promotion_set_zhekou;
            }
        }

        /**
         * One specification (such as colour) with its values.
         */
        public static class SpecificationListBean {

            private String name;
            /**
             * Null when a specification has no values key; otherwise one entry per selectable
             * value.
             */
            private List<SpecificationValueListBean> specificationValueList;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<SpecificationValueListBean> getSpecificationValueList() {
                return specificationValueList;
            }

            public void setSpecificationValueList(List<SpecificationValueListBean> specificationValueList) {
                this.specificationValueList = specificationValueList;
            }

            /**
             * One value of a specification; its id asks for the stock of that value.
             */
            public static class SpecificationValueListBean {

                private String id;
                /**
                 * Display text of the value, such as one colour name.
                 */
                private String name;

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
            }
        }

        /**
         * One banner picture.
         */
        public static class ImgListBean {

            /**
             * Url of the large picture; no other size is parsed from the reply.
             */
            private String large;

            public String getLarge() {
                return large;
            }

            public void setLarge(String large) {
                this.large = large;
            }
        }
    }
}
