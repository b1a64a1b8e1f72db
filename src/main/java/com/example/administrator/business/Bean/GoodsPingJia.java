package com.example.administrator.business.Bean;

import java.util.List;

/**
 * Product review page; code is compared as text and data is the list of reviews (empty at the end).
 */
public class GoodsPingJia {

    private String code;
    /**
     * An empty list ends paging. A null list, from a missing key, is a different case and needs
     * its own check.
     */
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
     * One review: who wrote it, when, the score (100 good, 60 middle, 40 bad) and its text and
     * image urls.
     */
    public static class DataBean {

        private String nickname;
        private String head_image;
        private String content;
        private String created;
        /**
         * Text, such as "100", "60" or "40". Compare it as a string or parse it first, because as
         * text "100" sorts before "40".
         */
        private String score;
        /**
         * Null, not empty, when the review has no images key.
         */
        private List<String> images;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHead_image() {
            return head_image;
        }

        public void setHead_image(String head_image) {
            this.head_image = head_image;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreated() {
            return created;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }
    }
}
