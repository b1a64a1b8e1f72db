package com.example.administrator.business.entity;

/**
 * One item row of the orders lists by state. prices is the order's total and sum its item count,
 * sn the order number; name_color and typevalues are the item's specification. The row id is
 * not kept.
 */
public class GoodsInfo2 {
    private String name;
    private String quantity;
    private String product_img;
    private String price;
    private String orderid;
    private String sum;
    private String prices;
    private String sn;
    /**
     * Null until setName_color is called.
     */
    private String name_color;
    private String typevalues;

    /**
     * Parameter order differs from GoodsInfo: orderid comes before sum and prices here, so
     * swapping the two classes' calls misplaces values. id is dropped.
     */
    public GoodsInfo2(String id, String name, String quantity, String product_img, String price, String orderid,
                      String sum, String prices, String sn) {
        this.name = name;
        this.quantity = quantity;
        this.product_img = product_img;
        this.price = price;
        this.orderid = orderid;
        this.sum = sum;
        this.prices = prices;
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

    public String getOrderid() {
        return orderid;
    }

    public String getSum() {
        return sum;
    }

    public String getPrices() {
        return prices;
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
