/*
 * Models a checkout order in typed form: an int status code and a DataBean with the order id, a
 * double total, two boolean flags, a default address and a list of ordered products. Each product
 * carries its own coupon flag, an optional buyer coupon, a list of full-cut offers and a list of
 * chosen specifications, each specification holding its own list of values. Primitive fields fall
 * back to 0, 0.0 or false when never set, while object and list fields fall back to null. Every
 * accessor stores or returns its field directly, without copies or checks.
 */
package com.example.administrator.business.Bean;

import java.util.List;

/**
 * Order created for checkout, read with numeric code and total and boolean flags.
 */
public class OrderGoodsBean2 {

    /**
     * An int, so an unset code is 0; compare it with ==, not equals.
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
     * Order id, products, total, coupon and voucher flags and the delivery address.
     */
    public static class DataBean {

        private String id;
        private List<ProductInfoBean> productInfo;
        /**
         * A double, so sums such as 0.1 plus 0.2 can show binary rounding and give
         * 0.30000000000000004; format it before display.
         */
        private double total_price;
        /**
         * have_coupons and have_vouchers are primitives, so they read false when never set, and an
         * unset flag cannot be told apart from an explicit false.
         */
        private boolean have_coupons;
        private boolean have_vouchers;
        /**
         * The default address object; it is null when never set, so check it before reading
         * is_true.
         */
        private AddressBean address;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public List<ProductInfoBean> getProductInfo() {
            return productInfo;
        }

        public void setProductInfo(List<ProductInfoBean> productInfo) {
            this.productInfo = productInfo;
        }

        public double getTotal_price() {
            return total_price;
        }

        public void setTotal_price(double total_price) {
            this.total_price = total_price;
        }

        public boolean isHave_coupons() {
            return have_coupons;
        }

        public void setHave_coupons(boolean have_coupons) {
            this.have_coupons = have_coupons;
        }

        public boolean isHave_vouchers() {
            return have_vouchers;
        }

        public void setHave_vouchers(boolean have_vouchers) {
            this.have_vouchers = have_vouchers;
        }

        public AddressBean getAddress() {
            return address;
        }

        public void setAddress(AddressBean address) {
            this.address = address;
        }

        /**
         * Default address; is_true says whether the buyer has one.
         */
        public static class AddressBean {

            private String id;
            /**
             * Primitive boolean that reads false both when set to false and when never set, so the
             * two cases look the same.
             */
            private boolean is_true;
            /**
             * name, phone, city and address are stored as separate Strings; no method here joins
             * them into one line.
             */
            private String name;
            private String phone;
            private String city;
            private String address;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public boolean isIs_true() {
                return is_true;
            }

            public void setIs_true(boolean is_true) {
                this.is_true = is_true;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }
        }

        /**
         * One ordered product with its coupon or full-cut offer and its chosen specifications.
         */
        public static class ProductInfoBean {

            private String id;
            private String img;
            private String name;
            /**
             * price, quantity and postage are Strings even though total_price is a double;
             * multiplying price by quantity needs parsing by the caller, for example 2.50 and 3
             * give 7.50.
             */
            private String price;
            private String quantity;
            private String postage;
            /**
             * Per-product flag, separate from the order-wide have_coupons; no code here keeps the
             * two in step.
             */
            private boolean have_coupons;
            /**
             * A single object, null when never set for this product.
             */
            private BuyerCouponsBean buyerCoupons;
            /**
             * A list, unlike buyerCoupons; null when unset, and returned by reference so edits
             * through the getter change this product.
             */
            private List<FullCutInfoBean> fullCutInfo;
            /**
             * Two-level list: each entry names a specification and holds its own value list, so
             * reading every chosen value means looping over both levels.
             */
            private List<SpecificationListBean> specificationList;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getQuantity() {
                return quantity;
            }

            public void setQuantity(String quantity) {
                this.quantity = quantity;
            }

            public String getPostage() {
                return postage;
            }

            public void setPostage(String postage) {
                this.postage = postage;
            }

            public boolean isHave_coupons() {
                return have_coupons;
            }

            public void setHave_coupons(boolean have_coupons) {
                this.have_coupons = have_coupons;
            }

            public BuyerCouponsBean getBuyerCoupons() {
                return buyerCoupons;
            }

            public void setBuyerCoupons(BuyerCouponsBean buyerCoupons) {
                this.buyerCoupons = buyerCoupons;
            }

            public List<FullCutInfoBean> getFullCutInfo() {
                return fullCutInfo;
            }

            public void setFullCutInfo(List<FullCutInfoBean> fullCutInfo) {
                this.fullCutInfo = fullCutInfo;
            }

            public List<SpecificationListBean> getSpecificationList() {
                return specificationList;
            }

            public void setSpecificationList(List<SpecificationListBean> specificationList) {
                this.specificationList = specificationList;
            }

            /**
             * The buyer's coupon used on this product.
             */
            public static class BuyerCouponsBean {

                /**
                 * Coupon text kept as one String; no amount is parsed here.
                 */
                private String coupons;

                public String getCoupons() {
                    return coupons;
                }

                public void setCoupons(String coupons) {
                    this.coupons = coupons;
                }
            }

            /**
             * Full-cut offer of this product.
             */
            public static class FullCutInfoBean {

                /**
                 * Same shape as BuyerCouponsBean but a separate type, so one cannot be passed in
                 * place of the other.
                 */
                private String coupons;

                public String getCoupons() {
                    return coupons;
                }

                public void setCoupons(String coupons) {
                    this.coupons = coupons;
                }
            }

            /**
             * One chosen specification and its values.
             */
            public static class SpecificationListBean {

                private String name;
                /**
                 * Null when unset; the value names sit one level deeper in
                 * SpecificationValueListBean.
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
                 * One specification value.
                 */
                public static class SpecificationValueListBean {

                    /**
                     * Only the value's name is kept; this class holds no id or price for the
                     * value.
                     */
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
}
