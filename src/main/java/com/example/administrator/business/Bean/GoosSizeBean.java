package com.example.administrator.business.Bean;

import java.util.List;

/**
 * Stock and price of one specification value; stock stays text because it goes straight into a
 * TextView.
 */
public class GoosSizeBean {

    /**
     * A numeric code that is never set stays 0, so 0 cannot be told apart from a reply that had no
     * code.
     */
    private int code;
    /**
     * This is null, not an empty list, until it is set, so check for null before reading the first
     * entry.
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
     * Stock and prices as text, parsed by the screen.
     */
    public static class DataBean {

        /**
         * Stock is text. Parse it before comparing it with a quantity: as strings, "10" sorts
         * before "9".
         */
        private String stock;
        private String price;
        private String vip_price;

        public String getStock() {
            return stock;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getVip_price() {
            return vip_price;
        }

        public void setVip_price(String vip_price) {
            this.vip_price = vip_price;
        }
    }
}
