/*
 * Nests a level record and a gift record under one DataBean, next to a text status code. Every
 * stored value is a String or an object reference, set and returned without conversion, so any
 * field never set reads as null. The level and the gift are separate references, so either can be
 * null while the other is present.
 */
package com.example.administrator.business.Bean;

/**
 * Membership level chosen for purchase, with the gift that comes with it.
 */
public class MemberBean {

    /**
     * Text code; an absent value is null, not 0.
     */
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
     * The level and its gift.
     */
    public static class DataBean {

        /**
         * Independent of gift below; no code here ties the two together or checks that both are
         * present.
         */
        private LevelBean level;
        private GiftBean gift;

        public LevelBean getLevel() {
            return level;
        }

        public void setLevel(LevelBean level) {
            this.level = level;
        }

        public GiftBean getGift() {
            return gift;
        }

        public void setGift(GiftBean gift) {
            this.gift = gift;
        }

        /**
         * Level card picture, name and price.
         */
        public static class LevelBean {

            private String image;
            private String name;
            /**
             * Price kept as text; turning it into a number for display or payment, and handling a
             * bad value, is up to the caller.
             */
            private String need_amount;

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getNeed_amount() {
                return need_amount;
            }

            public void setNeed_amount(String need_amount) {
                this.need_amount = need_amount;
            }
        }

        /**
         * Gift of the level.
         */
        public static class GiftBean {

            private String title;
            private String img;
            /**
             * Gift description stored as one String, not split into parts.
             */
            private String gift_content;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getGift_content() {
                return gift_content;
            }

            public void setGift_content(String gift_content) {
                this.gift_content = gift_content;
            }
        }
    }
}
