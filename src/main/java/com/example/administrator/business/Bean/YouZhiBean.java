/*
 * Carries a product list for the grids: a single data list of DataBean products, every field a
 * String. The methods only get or set fields, so there is no logic, shared state or call order.
 * There is no code or message field, so a result status cannot be read from this class.
 */
package com.example.administrator.business.Bean;

import java.util.List;

/**
 * Good or hot products list.
 */
public class YouZhiBean {

    /**
     * Null until set; callers must check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One product as the product grids show it.
     */
    public static class DataBean {

        private String id;
        /**
         * give, meet and promotion are stored as text, and no value is checked here.
         */
        private String give;
        private String meet;
        private String promotion;
        /**
         * A String rather than a boolean, so a test needs equals against the expected text.
         */
        private String is_vip;
        /**
         * Prices are text, so parse them before comparing. As strings, "9.9" compares greater than
         * "10.0".
         */
        private String present_price;
        /**
         * stock and sales are text as well. Integer.parseInt throws NumberFormatException on "" or
         * null.
         */
        private String stock;
        private String name;
        private String sales;
        private String praise_rate;
        private String vip_price;
        private String image;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGive() {
            return give;
        }

        public void setGive(String give) {
            this.give = give;
        }

        public String getMeet() {
            return meet;
        }

        public void setMeet(String meet) {
            this.meet = meet;
        }

        public String getPromotion() {
            return promotion;
        }

        public void setPromotion(String promotion) {
            this.promotion = promotion;
        }

        public String getIs_vip() {
            return is_vip;
        }

        public void setIs_vip(String is_vip) {
            this.is_vip = is_vip;
        }

        public String getPresent_price() {
            return present_price;
        }

        public void setPresent_price(String present_price) {
            this.present_price = present_price;
        }

        public String getStock() {
            return stock;
        }

        public void setStock(String stock) {
            this.stock = stock;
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

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
