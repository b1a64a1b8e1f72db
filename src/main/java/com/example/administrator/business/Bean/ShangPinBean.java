/*
 * Holds the child categories of one category, reached through getData().getCategory(), each
 * carrying only a name. The code field is text, and no member checks or converts any value.
 */
package com.example.administrator.business.Bean;

import java.util.List;

/**
 * Child categories of a category.
 */
public class ShangPinBean {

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
     * Holds the categories.
     */
    public static class DataBean {

        /**
         * Null when not set, while an empty list means there are no child categories.
         */
        private List<CategoryBean> category;

        public List<CategoryBean> getCategory() {
            return category;
        }

        public void setCategory(List<CategoryBean> category) {
            this.category = category;
        }

        /**
         * One child category, shown by name.
         */
        public static class CategoryBean {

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
