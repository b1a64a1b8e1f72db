/*
 * Carries one page of an orders result. The top holds code and msg strings and a DataBean. The
 * DataBean holds the order list plus the page values firstPage, lastPage, pageNumber, pageSize,
 * totalPage and totalRow. Each order nests its items, and each item nests its product and chosen
 * specifications, in the same shape as WaitBack, except that state is an int here. Every method
 * only gets or sets one field, so there is no logic, shared state or required call order.
 */
package com.example.administrator.business.Bean;

import java.util.List;

/**
 * Orders page (all orders and each state), with the page values of the list.
 */
public class WaitSend {

    /**
     * Text, so it is compared with equals against a string rather than as a number.
     */
    private String code;
    /**
     * Message text that comes with code; null until set.
     */
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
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
     * The orders and the page values.
     */
    public static class DataBean {

        /**
         * Only the orders of this one page; null until set, so check it before iterating.
         */
        private List<ListordersBean> listorders;
        /**
         * A boolean field that was never set reads false, so an unset page reads as neither first
         * nor last.
         */
        private boolean firstPage;
        private boolean lastPage;
        /**
         * Int fields that were never set read 0, so an unset page reads as page 0 of size 0 with 0
         * pages and 0 rows.
         */
        private int pageNumber;
        private int pageSize;
        /**
         * Nothing here keeps totalPage, totalRow, pageSize and pageNumber consistent with each
         * other or with the list size. Each value is stored exactly as given.
         */
        private int totalPage;
        private int totalRow;

        public List<ListordersBean> getListorders() {
            return listorders;
        }

        public void setListorders(List<ListordersBean> listorders) {
            this.listorders = listorders;
        }

        public boolean isFirstPage() {
            return firstPage;
        }

        public void setFirstPage(boolean firstPage) {
            this.firstPage = firstPage;
        }

        public boolean isLastPage() {
            return lastPage;
        }

        public void setLastPage(boolean lastPage) {
            this.lastPage = lastPage;
        }

        public int getPageNumber() {
            return pageNumber;
        }

        public void setPageNumber(int pageNumber) {
            this.pageNumber = pageNumber;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public int getTotalRow() {
            return totalRow;
        }

        public void setTotalRow(int totalRow) {
            this.totalRow = totalRow;
        }

        /**
         * One order; state 0 unpaid .. 9 exchanged, delivery 0 courier, 1 pickup.
         */
        public static class ListordersBean {

            private String order_sn;
            /**
             * An int here, unlike the String state in WaitBack, so the same order state needs a
             * different comparison in each class. An unset state reads 0.
             */
            private int state;
            private String dateTime;
            /**
             * Unset reads as 0, the courier value, so a missing delivery looks like courier
             * delivery.
             */
            private int delivery;
            /**
             * Money and counts are kept as text. Parse them before arithmetic; parsing null or
             * non-numeric text throws.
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

            public int getState() {
                return state;
            }

            public void setState(int state) {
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
                     * example, "3" and "5.50" give 16.5 after Integer.parseInt and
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
