/*
 * Holds the category tree from a JSON reply: a numeric status code and a list of top categories.
 * Each top category carries its own list of child categories, and each child has a name, an id and
 * an image url.
 */
package com.example.administrator.business.Bean;

import java.util.List;

/**
 * Category tree response: data lists the top categories, each with its child categories.
 */
public class AllCategoryBean {

    private int code;
    /**
     * Null when the reply carries no data list.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One top category; id is compared as text with the id the screen was given.
     */
    public static class DataBean {

        /**
         * Text, so a match needs String equals; a numeric id of 7 has to become "7" before
         * comparing.
         */
        private String id;
        private String parentName;
        private String img;
        /**
         * Null, not empty, when the reply has no child key.
         */
        private List<ChildBean> child;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getParentName() {
            return parentName;
        }

        public void setParentName(String parentName) {
            this.parentName = parentName;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        public void setChild(List<ChildBean> child) {
            this.child = child;
        }

        /**
         * One child category, opened by its id.
         */
        public static class ChildBean {

            /**
             * Text as well, and separate from the parent's id.
             */
            private String id;
            private String childName;
            /**
             * The child's own image url, apart from the parent's img.
             */
            private String img;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getChildName() {
                return childName;
            }

            public void setChildName(String childName) {
                this.childName = childName;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }
        }
    }
}
