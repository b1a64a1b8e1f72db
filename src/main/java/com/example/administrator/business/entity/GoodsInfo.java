package com.example.administrator.business.entity;

/**
 * One item row of the all-orders list. prices is the order's total and sum its item count, state
 * the order state (0 unpaid .. 9 exchanged) and sn the order number; name_color and typevalues
 * are the item's specification. The row id is not kept.
 */
public class GoodsInfo {
    private String name;
    private String quantity;
    private String product_img;
    private String price;
    private String prices;
    private String sum;
    private String orderId;
    private int state;
    private String sn;
    private String name_color;
    private String typevalues;

    /**
     * id is accepted but dropped. name_color and typevalues stay null until their setters are
     * called. All strings are kept as passed, with no parsing.
     */
    public GoodsInfo(String id, String name, String quantity, String product_img, String price, String prices,
                     String sum, String orderId, int state, String sn) {
        this.name = name;
        this.quantity = quantity;
        this.product_img = product_img;
        this.price = price;
        // Order total, repeated on every item row of the same order.
        this.prices = prices;
        this.sum = sum;
        this.orderId = orderId;
        this.state = state;
        this.sn = sn;
    }

    public String getName() {
        return name;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getProduct_img() {
        return product_img;
    }

    public String getPrice() {
        return price;
    }

    public String getPrices() {
        return prices;
    }

    public String getSum() {
        return sum;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getState() {
        return state;
    }

    public String getSn() {
        return sn;
    }

    public String getName_color() {
        return name_color;
    }

    public void setName_color(String name_color) {
        this.name_color = name_color;
    }

    public String getTypevalues() {
        return typevalues;
    }

    public void setTypevalues(String typevalues) {
        this.typevalues = typevalues;
    }
}
