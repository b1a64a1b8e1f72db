package com.example.administrator.business.Bean;

import java.util.List;

/**
 * The buyer's usable coupons at checkout; only the ids are read.
 */
public class MyHaveYou {

    /**
     * There is no code field. Null data and an empty list both leave no coupon id to read.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One coupon id.
     */
    public static class DataBean {

        /**
         * The coupon id is text and is passed on as received.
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
