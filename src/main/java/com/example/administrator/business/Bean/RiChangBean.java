/*
 * Holds the daily task settings, reached through getData().getList(), with one row per task type
 * and the points it gives. Both type and score are text, so a reader matches type by string and
 * parses score before adding points.
 */
package com.example.administrator.business.Bean;

import java.util.List;

/**
 * Daily task settings: the points each task type gives.
 */
public class RiChangBean {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds the tasks.
     */
    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One task; type 0 sign in, 1 shopping, 2 share, 3 review, 4 gift, score its points.
         */
        public static class ListBean {

            private String type;
            /**
             * Parse this before use. For example, Integer.parseInt("5") gives 5, while null or
             * non-numeric text makes it throw NumberFormatException.
             */
            private String score;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }
        }
    }
}
