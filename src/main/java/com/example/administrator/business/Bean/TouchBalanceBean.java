/*
 * Holds one page of balance history, reached through getData().getList(), where each bill gives an
 * id, type, amount and creation time as text. A reader maps type to a label by string comparison
 * and parses money before any arithmetic.
 */
package com.example.administrator.business.Bean;

import java.util.List;

/**
 * Balance history page.
 */
public class TouchBalanceBean {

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
     * Holds the bills.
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
         * One bill; type 0 top-up, 1 withdrawal, 2 shopping, 3 voucher, 4 membership, 5 refund.
         */
        public static class ListBean {

            private String id;
            private String type;
            /**
             * A text amount that must be parsed first. For example, Double.parseDouble("12.50")
             * gives 12.5, while null throws NullPointerException.
             */
            private String money;
            /**
             * Kept as text and returned unchanged; no parsing or formatting of the time is done
             * here.
             */
            private String created;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getCreated() {
                return created;
            }

            public void setCreated(String created) {
                this.created = created;
            }
        }
    }
}
