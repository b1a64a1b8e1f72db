/*
 * Holds one order as parsed from a JSON reply: a status code at the top, then the order, its line
 * items and, for each item, the coupons it came with. Gson binds fields by name, so each field
 * name must match its key in the reply, and renaming a field loses that value. A key the reply
 * leaves out keeps the Java default: null for text and lists, 0 for numbers, false for flags.
 */
package com.example.administrator.business.Base;

import java.util.List;

/**
 * Order detail: the items, state, delivery, address, amounts and order data.
 */
public class ShopSmsBean {

    /**
     * A number here, while several other replies carry their code as text.
     */
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The order; status 0 unpaid .. 9 exchanged, delivery 0 courier, 1 pickup at place.
     */
    public static class DataBean {

        /**
         * Null rather than empty when the reply has no items key, so check it before iterating.
         */
        private List<OrderItemListBean> orderItemList;
        /**
         * A missing status stays 0, so an order without one reads as the first state of the range.
         */
        private int status;
        /**
         * Also defaults to 0, the courier case, when absent; place goes with the other case.
         */
        private int delivery;
        private String place;
        private String area;
        private String buyerName;
        private String phone;
        /**
         * payFee and total_price are numbers while voucherValue and sum stay as text, so any
         * arithmetic that mixes them has to parse the text fields first.
         */
        private double payFee;
        private double total_price;
        private String voucherValue;
        private String sum;
        private String memo;
        /**
         * order_sn and dateTime are kept exactly as the reply gives them; no date parsing happens
         * here.
         */
        private String order_sn;
        private String dateTime;

        public List<OrderItemListBean> getOrderItemList() {
            return orderItemList;
        }

        public void setOrderItemList(List<OrderItemListBean> orderItemList) {
            this.orderItemList = orderItemList;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getDelivery() {
            return delivery;
        }

        public void setDelivery(int delivery) {
            this.delivery = delivery;
        }

        public String getPlace() {
            return place;
        }

        public void setPlace(String place) {
            this.place = place;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getBuyerName() {
            return buyerName;
        }

        public void setBuyerName(String buyerName) {
            this.buyerName = buyerName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public double getPayFee() {
            return payFee;
        }

        public void setPayFee(double payFee) {
            this.payFee = payFee;
        }

        public double getTotal_price() {
            return total_price;
        }

        public void setTotal_price(double total_price) {
            this.total_price = total_price;
        }

        public String getVoucherValue() {
            return voucherValue;
        }

        public void setVoucherValue(String voucherValue) {
            this.voucherValue = voucherValue;
        }

        public String getSum() {
            return sum;
        }

        public void setSum(String sum) {
            this.sum = sum;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getDateTime() {
            return dateTime;
        }

        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }

        /**
         * One item, whether it came with coupons, and those coupons.
         */
        public static class OrderItemListBean {

            private OrderItemBean orderItem;
            /**
             * False both when the reply says so and when the key is missing.
             */
            private boolean have_coupons;
            /**
             * May be null even when have_coupons is true, since nothing here ties the two
             * together.
             */
            private List<BcListBean> bcList;

            public OrderItemBean getOrderItem() {
                return orderItem;
            }

            public void setOrderItem(OrderItemBean orderItem) {
                this.orderItem = orderItem;
            }

            public boolean isHave_coupons() {
                return have_coupons;
            }

            public void setHave_coupons(boolean have_coupons) {
                this.have_coupons = have_coupons;
            }

            public List<BcListBean> getBcList() {
                return bcList;
            }

            public void setBcList(List<BcListBean> bcList) {
                this.bcList = bcList;
            }

            /**
             * The ordered product.
             */
            public static class OrderItemBean {

                private String name;
                private String product_img;
                /**
                 * price and quantity are text, so a line total such as 12.5 times 2 = 25 needs
                 * both parsed first.
                 */
                private String price;
                private String quantity;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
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

                public String getQuantity() {
                    return quantity;
                }

                public void setQuantity(String quantity) {
                    this.quantity = quantity;
                }
            }

            /**
             * One coupon given with the item: coupons yuan off.
             */
            public static class BcListBean {

                /**
                 * The amount arrives as text, like the item's other money fields.
                 */
                private String coupons;

                public String getCoupons() {
                    return coupons;
                }

                public void setCoupons(String coupons) {
                    this.coupons = coupons;
                }
            }
        }
    }
}
