/*
 * Holds the buyer's delivery addresses as a list of rows read through getData(). Each row gives an
 * id, receiver, phone, city, address and a default flag, all as text that stays null until set.
 */
package com.example.administrator.business.Bean;

import java.util.List;

/**
 * The buyer's delivery addresses.
 */
public class ReceivingBean {

    /**
     * Null when no addresses were set, so callers must check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One address; is_default is the default flag as text.
     */
    public static class DataBean {

        private String id;
        private String receiver_name;
        private String phone;
        private String city;
        private String address;
        /**
         * To get a boolean, compare this with equals against the expected text. Putting the
         * literal on the left, as in "x".equals(getIs_default()), yields false rather than
         * throwing when the field is null.
         */
        private String is_default;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getReceiver_name() {
            return receiver_name;
        }

        public void setReceiver_name(String receiver_name) {
            this.receiver_name = receiver_name;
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

        public String getIs_default() {
            return is_default;
        }

        public void setIs_default(String is_default) {
            this.is_default = is_default;
        }
    }
}
