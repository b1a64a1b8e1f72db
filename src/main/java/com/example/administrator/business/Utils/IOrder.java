/*
 * Callback taking a position, a state string and an order id.
 */
package com.example.administrator.business.Utils;

//点击接口
public interface IOrder {
    public void setOrderOnclic(int position, String state, String orderId);
}
