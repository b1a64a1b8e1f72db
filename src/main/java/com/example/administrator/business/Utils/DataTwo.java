/*
 * Serializable record of seven public string fields, all set through the one constructor, so
 * values such as quantity and price stay text and any arithmetic must parse them first.
 */
package com.example.administrator.business.Utils;

import java.io.Serializable;

public class DataTwo implements Serializable {
    public String name;
    public String product_img;
    public String quantity;
    public String price;
    public String total_price;
    public String yanName;
    public String typevalues;

    public DataTwo(String name, String product_img, String quantity, String price, String total_price, String yanName, String typevalues) {
        this.name = name;
        this.product_img = product_img;
        this.quantity = quantity;
        this.price = price;
        this.total_price = total_price;
        this.yanName = yanName;
        this.typevalues = typevalues;
    }
}
