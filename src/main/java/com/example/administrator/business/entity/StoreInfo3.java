package com.example.administrator.business.entity;

/**
 * One order group of the to-receive, to-review and refund lists; id is the group's key in the
 * item map, state the order state as text ("6" refunding, "7" refunded), delivery 0 courier or 1
 * pickup. The total and the state label are not kept.
 */
public class StoreInfo3 {
    private String id;
    private String order_sn;
    private String date_time;
    private int delivery;
    private String state;
    private String order_id;

    /**
     * total_price and stateText are dropped. The stored state is the last parameter, not
     * stateText, so the two must not be swapped. order_id can only be set, not read.
     */
    public StoreInfo3(String id, String order_sn, String total_price, String stateText, String date_time, int delivery,
                      String state) {
        this.id = id;
        this.order_sn = order_sn;
        this.date_time = date_time;
        this.delivery = delivery;
        this.state = state;
    }

    public String getId() {
        return id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getDate_time() {
        return date_time;
    }

    public int getDelivery() {
        return delivery;
    }

    public String getState() {
        return state;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
