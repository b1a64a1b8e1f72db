package com.example.administrator.business.entity;

/**
 * One order group of the unpaid list; id is the group's key in the item map. Only the order
 * number, date and order id are kept of what the list passes in.
 */
public class StoreInfo2 {
    private String id;
    private String order_sn;
    private String dateTime;
    private String order_id;

    /**
     * total_price, state and delivery are accepted but not stored. order_id is only set through
     * setOrder_id and has no getter.
     */
    public StoreInfo2(String id, String order_sn, String total_price, String dateTime, int state, int delivery) {
        this.id = id;
        this.order_sn = order_sn;
        this.dateTime = dateTime;
    }

    public String getId() {
        return id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
