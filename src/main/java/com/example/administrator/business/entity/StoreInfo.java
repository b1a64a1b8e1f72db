package com.example.administrator.business.entity;

/**
 * One order group of the all-orders list; id is the group's key in the item map, state the order
 * state (0 unpaid .. 9 exchanged), delivery 0 courier or 1 pickup. The item count is not kept.
 */
public class StoreInfo {
    private String id;
    private String order_sn;
    private int state;
    private String dateTime;
    private int delivery;

    /**
     * sum is accepted but not stored; id must match the key used for the group's items in the item
     * map.
     */
    public StoreInfo(String id, String order_sn, int state, String dateTime, int delivery, String sum) {
        this.id = id;
        this.order_sn = order_sn;
        this.state = state;
        this.dateTime = dateTime;
        this.delivery = delivery;
    }

    public String getId() {
        return id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public int getState() {
        return state;
    }

    public String getDateTime() {
        return dateTime;
    }

    public int getDelivery() {
        return delivery;
    }
}
