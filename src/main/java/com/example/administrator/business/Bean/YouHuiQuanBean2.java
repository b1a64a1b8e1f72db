/*
 * Carries a coupon-id list with a numeric code, as plain getters and setters with no logic.
 */
package com.example.administrator.business.Bean;

import java.util.List;

/**
 * The buyer's coupons at checkout, read with a numeric code.
 */
public class YouHuiQuanBean2 {

    /**
     * An int, so an unset code reads 0. YouHuiQuanBean holds its code as a String.
     */
    private int code;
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
     * One coupon id.
     */
    public static class DataBean {

        /**
         * Only the id is carried here, with none of the coupon's amounts or dates.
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
