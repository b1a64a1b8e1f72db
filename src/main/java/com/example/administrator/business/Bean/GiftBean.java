/*
 * Holds a gift list reply: a numeric code, a message, and under data the list of gifts, each of
 * which is only a name.
 */
package com.example.administrator.business.Bean;

import java.util.List;

/**
 * Gift bag list response; code 200 has gifts, 402 means none.
 */
public class GiftBean {

    private int code;
    private String msg;
    /**
     * Null whenever the reply omits the data key, so check the code before walking data and its
     * list.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds the gift list.
     */
    public static class DataBean {

        /**
         * Null when the key is missing, and empty when the reply sends an empty array.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One gift, shown by name.
         */
        public static class ListBean {

            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
