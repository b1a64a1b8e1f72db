/*
 * Carries a coupon-list result: a code string and a list of DataBean coupons. Each coupon has an
 * id, a name, an amount off, a spending threshold, validity times and a state, all held as
 * strings. The methods only get or set fields, so there is no logic or call order.
 */
package com.example.administrator.business.Bean;

import java.util.List;

/**
 * The buyer's coupons (unused or used, or usable at checkout); code is compared as text.
 */
public class YouHuiQuanBean {

    /**
     * A String here but an int in YouHuiQuanBean2, so the two classes cannot be read
     * interchangeably.
     */
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One coupon: coupons yuan off when spending meet, valid from start_time to end_time; state 0
     * unused, 1 used.
     */
    public static class DataBean {

        private String id;
        private String name;
        /**
         * coupons and meet are text. Compare them numerically only after parsing, since as strings
         * "100" sorts before "20".
         */
        private String coupons;
        private String meet;
        /**
         * Times are plain text and are not parsed here. If they use the "yyyy-MM-dd HH:mm:ss"
         * pattern, UtilBox.getTimesm turns them into milliseconds; it returns 0 for text that does
         * not match.
         */
        private String start_time;
        private String end_time;
        /**
         * Text, so check it with equals against the state strings, not as an int.
         */
        private String state;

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

        public String getCoupons() {
            return coupons;
        }

        public void setCoupons(String coupons) {
            this.coupons = coupons;
        }

        public String getMeet() {
            return meet;
        }

        public void setMeet(String meet) {
            this.meet = meet;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
