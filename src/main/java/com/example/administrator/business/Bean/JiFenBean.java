package com.example.administrator.business.Bean;

import java.util.List;

/**
 * Points history page; no code is read, an empty list ends the paging.
 */
public class JiFenBean {

    /**
     * There is no code field, so only the data and its list tell whether anything arrived.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds the history rows.
     */
    public static class DataBean {

        /**
         * Paging stops on an empty list. A null list has to be checked separately.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One points change; source says why (0 review .. 4 sign in, 5 spent, 6 refund).
         */
        public static class ListBean {

            private String created;
            /**
             * The source is text, so compare it as a string, "0" through "6".
             */
            private String source;
            /**
             * The amount is text. Parse it before adding or comparing points.
             */
            private String number;

            public String getCreated() {
                return created;
            }

            public void setCreated(String created) {
                this.created = created;
            }

            public String getSource() {
                return source;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }
        }
    }
}
