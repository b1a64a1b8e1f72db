package com.example.administrator.business.Bean;

import java.util.List;

/**
 * Order created for checkout, read as text; the same reply is read again as OrderGoodsBean2 with
 * numbers and booleans.
 */
public class OrderGoodsBean {

    /**
     * The code is text here, while OrderGoodsBean2 reads the same reply's code as an int.
     */
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The order's products, coupon and voucher flags and total, all as text.
     */
    public static class DataBean {

        private List<ProductInfoBean> productInfo;
        /**
         * Despite the getter name, this is text, not a boolean. Test it with "true".equals(...).
         */
        private String have_coupons;//"true" or "false"
        private String have_vouchers;//"true" or "false"
        /**
         * The total is text here, while OrderGoodsBean2 reads it as a double.
         */
        private String total_price;

        public List<ProductInfoBean> getProductInfo() {
            return productInfo;
        }

        public void setProductInfo(List<ProductInfoBean> productInfo) {
            this.productInfo = productInfo;
        }

        /**
         * This returns the raw text. A null value means the flag was absent, which is neither
         * "true" nor "false".
         */
        public String isHave_coupons() {
            return have_coupons;
        }

        public void setHave_coupons(String have_coupons) {
            this.have_coupons = have_coupons;
        }

        public String isHave_vouchers() {
            return have_vouchers;
        }

        public void setHave_vouchers(String have_vouchers) {
            this.have_vouchers = have_vouchers;
        }

        public String getTotal_price() {
            return total_price;
        }

        public void setTotal_price(String total_price) {
            this.total_price = total_price;
        }

        /**
         * One ordered product, read by its id.
         */
        public static class ProductInfoBean {

            /**
             * Only the id is read here. The other product values come from OrderGoodsBean2.
             */
            private String id;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }
}
