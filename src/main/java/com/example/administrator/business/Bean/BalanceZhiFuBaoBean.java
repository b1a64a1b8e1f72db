package com.example.administrator.business.Bean;

/**
 * Alipay payment order; appOrderInfo is the signed order string handed to Alipay, orderNo is sent
 * back once paid.
 */
public class BalanceZhiFuBaoBean {

    private String code;
    private String msg;
    private String orderNo;
    /**
     * A plain string here, not an object as in the WeChat bean. It is handed over unchanged, with
     * no trimming or re-encoding.
     */
    private String appOrderInfo;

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

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getAppOrderInfo() {
        return appOrderInfo;
    }

    public void setAppOrderInfo(String appOrderInfo) {
        this.appOrderInfo = appOrderInfo;
    }
}
