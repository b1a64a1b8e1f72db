/*
 * Holds the reply that starts a WeChat payment: a text status code and message, the order number,
 * and the signed request object under appOrderInfo. That object has seven text fields.
 */
package com.example.administrator.business.Bean;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat payment order; appOrderInfo is turned back into JSON and handed to the WeChat pay call,
 * and orderNo is sent back once paid.
 */
public class BalanceWeiXinBean {

    /**
     * Text, so compare it with equals rather than ==.
     */
    private String code;
    private String msg;
    private String orderNo;
    private AppOrderInfoBean appOrderInfo;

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

    public AppOrderInfoBean getAppOrderInfo() {
        return appOrderInfo;
    }

    public void setAppOrderInfo(AppOrderInfoBean appOrderInfo) {
        this.appOrderInfo = appOrderInfo;
    }

    /**
     * Signed WeChat pay request; every key must be present when it is serialized again.
     */
    public static class AppOrderInfoBean {

        private String appid;
        private String partnerid;
        private String prepayid;
        /**
         * package is a Java keyword and cannot name a field, so the field is packageX and this
         * annotation maps it to and from the JSON key package; without it the value would be null
         * after parsing and would be written back under packageX.
         */
        @SerializedName("package")
        private String packageX;
        private String noncestr;
        private String timestamp;
        /**
         * By default Gson leaves out null fields when serializing, so a null sign or any other
         * null field here is missing from the rebuilt JSON.
         */
        private String sign;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public void setPartnerid(String partnerid) {
            this.partnerid = partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public void setPrepayid(String prepayid) {
            this.prepayid = prepayid;
        }

        public String getPackageX() {
            return packageX;
        }

        public void setPackageX(String packageX) {
            this.packageX = packageX;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
