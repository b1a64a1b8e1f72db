/*
 * Holds a reply that lists an order's items for review, nested as reply, data, then item rows.
 * Each row pairs one ordered product with its chosen specifications. A reader walks
 * getData().getListorders(), then calls getOrderItem() on each row for the product and getList()
 * for its specifications. Every field is a String or a list and stays null until set, so each
 * level needs a null check before the next call. No member checks or converts a value; each one
 * only stores and returns what it is given.
 */
package com.example.administrator.business.Bean;

import java.util.List;

/**
 * Items of an order waiting for review.
 */
public class PingJiaBean {

    /**
     * Held as text, so a status check must use equals; == on two String objects tests identity,
     * not content.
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
     * The order items.
     */
    public static class DataBean {

        /**
         * Null when no list was set, while an empty list means no items, so check for null before
         * looping.
         */
        private List<ListordersBean> listorders;

        public List<ListordersBean> getListorders() {
            return listorders;
        }

        public void setListorders(List<ListordersBean> listorders) {
            this.listorders = listorders;
        }

        /**
         * One item with its chosen specifications.
         */
        public static class ListordersBean {

            private OrderItemBean orderItem;
            /**
             * May be null or empty; check it before iterating, since nothing here supplies a
             * default list.
             */
            private List<ListBean> list;

            public OrderItemBean getOrderItem() {
                return orderItem;
            }

            public void setOrderItem(OrderItemBean orderItem) {
                this.orderItem = orderItem;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * The ordered product; product_id and order_id go into the review.
             */
            public static class OrderItemBean {

                private String name;
                private String price;
                /**
                 * Price and quantity are text, so a line total needs parsing first. For example,
                 * "2.50" and "3" give 2.5 × 3 = 7.5, and a null value makes Double.parseDouble
                 * throw.
                 */
                private String quantity;
                private String product_img;
                private String product_id;
                private String order_id;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public String getQuantity() {
                    return quantity;
                }

                public void setQuantity(String quantity) {
                    this.quantity = quantity;
                }

                public String getProduct_img() {
                    return product_img;
                }

                public void setProduct_img(String product_img) {
                    this.product_img = product_img;
                }

                public String getProduct_id() {
                    return product_id;
                }

                public void setProduct_id(String product_id) {
                    this.product_id = product_id;
                }

                public String getOrder_id() {
                    return order_id;
                }

                public void setOrder_id(String order_id) {
                    this.order_id = order_id;
                }
            }

            /**
             * One chosen specification.
             */
            public static class ListBean {

                private String name;
                /**
                 * The value that goes with name; both are returned exactly as stored, with no
                 * joining or formatting done here.
                 */
                private String typevalues;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getTypevalues() {
                    return typevalues;
                }

                public void setTypevalues(String typevalues) {
                    this.typevalues = typevalues;
                }
            }
        }
    }
}
