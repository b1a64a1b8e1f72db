/*
 * Holds the membership cards on sale, reached through getData().getVipLevel(), each with an id, an
 * image and a price as text. No member parses or checks a value, so a price must be parsed before
 * any sum or comparison.
 */
package com.example.administrator.business.Bean;

import java.util.List;

/**
 * Membership cards on sale.
 */
public class VipCardBean {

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
     * Holds the levels.
     */
    public static class DataBean {

        private List<VipLevelBean> vipLevel;

        public List<VipLevelBean> getVipLevel() {
            return vipLevel;
        }

        public void setVipLevel(List<VipLevelBean> vipLevel) {
            this.vipLevel = vipLevel;
        }

        /**
         * One level card with its price.
         */
        public static class VipLevelBean {

            private String id;
            private String image;
            /**
             * Price as text, so compare amounts only after parsing. As strings, "9" sorts after
             * "10" because comparison goes character by character.
             */
            private String need_amount;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getNeed_amount() {
                return need_amount;
            }

            public void setNeed_amount(String need_amount) {
                this.need_amount = need_amount;
            }
        }
    }
}
