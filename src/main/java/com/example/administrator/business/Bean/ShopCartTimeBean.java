/*
 * Holds the cart's contents: a status code and a list of rows, each with product, price, quantity,
 * image, a purchasable flag, a count and its chosen specifications. Every value is text, including
 * the flag, which is read through isJudgeTime() even though it returns a String. Readers parse
 * numbers and compare the flag by string, because nothing here converts or checks a value.
 */
package com.example.administrator.business.Bean;

import java.util.List;

/**
 * Cart contents; judgeTime is kept as text because the cart puts it in a map of strings.
 */
public class ShopCartTimeBean {

    private String code;
    /**
     * getData() returns the rows directly, with no holder object between the reply and the list.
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
     * One cart row with its chosen specifications.
     */
    public static class DataBean {

        private String id;
        private String productName;
        /**
         * Price and quantity are text. For example, "3.5" and "2" parse to 3.5 and 2, giving a
         * line total of 7.0.
         */
        private String presentPrice;
        private String quantity;
        private String image;
        private String judgeTime;//"false" when the product can no longer be bought
        /**
         * Kept as text alongside quantity; nothing here relates the two values.
         */
        private String sumcount;
        /**
         * Null or empty when no specifications are set, so check it before looping.
         */
        private List<SpecificListBean> specificList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getPresentPrice() {
            return presentPrice;
        }

        public void setPresentPrice(String presentPrice) {
            this.presentPrice = presentPrice;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        /**
         * Returns a String despite the "is" prefix, so it cannot be used directly as an if
         * condition. Test it with "false".equals(isJudgeTime()), which also yields false when the
         * field is null.
         */
        public String isJudgeTime() {
            return judgeTime;
        }

        public void setJudgeTime(String judgeTime) {
            this.judgeTime = judgeTime;
        }

        public String getSumcount() {
            return sumcount;
        }

        public void setSumcount(String sumcount) {
            this.sumcount = sumcount;
        }

        public List<SpecificListBean> getSpecificList() {
            return specificList;
        }

        public void setSpecificList(List<SpecificListBean> specificList) {
            this.specificList = specificList;
        }

        /**
         * One chosen specification.
         */
        public static class SpecificListBean {

            private String specificName;
            private String specifValue;

            public String getSpecificName() {
                return specificName;
            }

            public void setSpecificName(String specificName) {
                this.specificName = specificName;
            }

            public String getSpecifValue() {
                return specifValue;
            }

            public void setSpecifValue(String specifValue) {
                this.specifValue = specifValue;
            }
        }
    }
}
