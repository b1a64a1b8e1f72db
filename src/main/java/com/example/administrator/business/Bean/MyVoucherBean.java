/*
 * Holds one page of vouchers: a numeric code, a message and a DataBean with the page's list and a
 * last-page flag. Unlike the text codes in the other responses, code is an int, so an unset value
 * reads as 0.
 */
package com.example.administrator.business.Bean;

import java.util.List;

/**
 * The buyer's vouchers page (unused or used); lastPage ends the paging.
 */
public class MyVoucherBean {

    private int code;
    private String msg;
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
     * The vouchers and whether this is the last page.
     */
    public static class DataBean {

        /**
         * The page's vouchers, returned by reference; null when never set, which differs from an
         * empty page.
         */
        private List<ListBean> list;
        /**
         * A primitive boolean, so if it is never set it reads as false, which means more pages
         * remain.
         */
        private boolean lastPage;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public boolean isLastPage() {
            return lastPage;
        }

        public void setLastPage(boolean lastPage) {
            this.lastPage = lastPage;
        }

        /**
         * One voucher: its value in yuan, picture and the time it was bought or used.
         */
        public static class ListBean {

            private String id;
            /**
             * Voucher value kept as text; any sum or formatting is done by the caller.
             */
            private String value;
            private String image;
            private String create_time;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }
        }
    }
}
