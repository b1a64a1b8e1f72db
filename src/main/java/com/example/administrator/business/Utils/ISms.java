/*
 * Callback taking two strings, passed as sn and orderId.
 */
package com.example.administrator.business.Utils;

//点击接口
public interface ISms {
    public void setSmsOnclick(String sn, String orderId);
}
