/*
 * Holds the voucher order created for payment: a numeric code and a list whose rows each wrap one
 * bought voucher with its image and value. A reader takes the first row and then calls
 * getVoucher(), so both the list and the voucher need null or size checks first.
 */
package com.example.administrator.business.Bean;

import java.util.List;

/**
 * Voucher order created for payment; data is a list of one.
 */
public class VoucherOrderBean {

    /**
     * An int, so it is compared with ==; it reads 0 when never set.
     */
    private int code;
    /**
     * get(0) on a null or empty list throws, so check the list's size before reading from it.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Holds the bought voucher.
     */
    public static class DataBean {

        private VoucherBean voucher;

        public VoucherBean getVoucher() {
            return voucher;
        }

        public void setVoucher(VoucherBean voucher) {
            this.voucher = voucher;
        }

        /**
         * The voucher's picture and value.
         */
        public static class VoucherBean {

            private String image;
            /**
             * Value is text, so parse it before any arithmetic.
             */
            private String value;

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
