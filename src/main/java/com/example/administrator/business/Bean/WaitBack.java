/*
 * Carries one refund-orders result as nested plain holders. The top holds a code string and a
 * DataBean with a list of orders. Each order carries its items, and each item carries the product
 * and its chosen specifications. Every method only reads or writes one field, so there is no
 * logic, shared state or call order. A caller walks getData, getListorders and getOrderItemList,
 * then getOrderItem and getList. Unlike WaitSend there is no msg and no page values, and the order
 * state is a String, so the two order classes cannot stand in for each other.
 */
package com.example.administrator.business.Bean;

import java.util.List;

/**
 * Refund orders page; unlike WaitSend the state is text (6 refunding, 7 refunded).
 */
public class WaitBack {

    /**
     * Kept as text, so any check must compare it with equals against a string, not with == and not
     * as a number as YouHuiQuanBean2 does.
     */
    private String code;
    /**
     * Stays null until setData is called, so a caller reaching for the orders must check it first.
     */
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
     * Holds the orders.
     */
    public static class DataBean {

        /**
         * Null until set. A missing list and an empty list are separate cases for a caller that
         * iterates it.
         */
        private List<ListordersBean> listorders;

        public List<ListordersBean> getListorders() {
            return listorders;
        }

        public void setListorders(List<ListordersBean> listorders) {
            this.listorders = listorders;
        }

        /**
         * One order with its items; delivery 0 courier, 1 pickup.
         */
        public static class ListordersBean {

            private String order_sn;
            /**
             * Text here, unlike the int in WaitSend. To branch on it, compare it with equals
             * against the state strings, or parse it with Integer.parseInt, which throws
             * NumberFormatException on null or non-numeric text.
             */
            private String state;
            private String dateTime;
            /**
             * An int that was never set reads as 0, the same value as courier, so a missing
             * delivery cannot be told apart from courier delivery.
             */
            private int delivery;
            /**
             * sum and total_price are strings and must be parsed before any arithmetic. Parsing
             * null or non-numeric text throws.
             */
            private String sum;
            private String total_price;
            /**
             * Items of this order; null until set.
             */
            private List<OrderItemListBean> orderItemList;

            public String getOrder_sn() {
                return order_sn;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            public String getDateTime() {
                return dateTime;
            }

            public void setDateTime(String dateTime) {
                this.dateTime = dateTime;
            }

            public int getDelivery() {
                return delivery;
            }

            public void setDelivery(int delivery) {
                this.delivery = delivery;
            }

            public String getSum() {
                return sum;
            }

            public void setSum(String sum) {
                this.sum = sum;
            }

            public String getTotal_price() {
                return total_price;
            }

            public void setTotal_price(String total_price) {
                this.total_price = total_price;
            }

            public List<OrderItemListBean> getOrderItemList() {
                return orderItemList;
            }

            public void setOrderItemList(List<OrderItemListBean> orderItemList) {
                this.orderItemList = orderItemList;
            }

            /**
             * One item with its chosen specifications.
             */
            public static class OrderItemListBean {

                /**
                 * The product line of this item; null until set.
                 */
                private OrderItemBean orderItem;
                /**
                 * The chosen specifications; null until set, and possibly empty.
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
                 * The ordered product.
                 */
                public static class OrderItemBean {

                    private String name;
                    /**
                     * quantity and price are text, so any arithmetic needs parsing first. For
                     * example, "2" and "9.90" give 19.8 after Integer.parseInt and
                     * Double.parseDouble.
                     */
                    private String quantity;
                    private String product_img;
                    private String price;
                    private String order_id;

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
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

                    public String getPrice() {
                        return price;
                    }

                    public void setPrice(String price) {
                        this.price = price;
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
                     * The value chosen for the specification named in name, as text.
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
}
