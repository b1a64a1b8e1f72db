/*
 * Holds the gifts offered with a membership level, reached through getData().getVipgift(). Each
 * gift carries server fields as text plus a checked flag that the screen sets with setChecked and
 * reads with isChecked. Because the flag lives on the row object, it lasts only as long as that
 * list is kept and is lost when a new reply replaces it.
 */
package com.example.administrator.business.Bean;

import java.util.List;

/**
 * Gifts to choose with a membership level.
 */
public class VipGiftBean {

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
     * Holds the gifts.
     */
    public static class DataBean {

        private List<VipgiftBean> vipgift;

        public List<VipgiftBean> getVipgift() {
            return vipgift;
        }

        public void setVipgift(List<VipgiftBean> vipgift) {
            this.vipgift = vipgift;
        }

        /**
         * One gift; checked is set by the screen, not the server.
         */
        public static class VipgiftBean {

            private String id;
            private String title;
            private String gift_content;
            /**
             * Defaults to false on every new object, and nothing here limits how many gifts may be
             * checked at once.
             */
            private boolean checked;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getGift_content() {
                return gift_content;
            }

            public void setGift_content(String gift_content) {
                this.gift_content = gift_content;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }
        }
    }
}
