package com.example.administrator.business.Bean;

/**
 * Plain status reply after a payment; code is compared as text.
 */
public class PayOkBean {

    /**
     * Null until set, so compare it as text with the literal first to avoid a
     * NullPointerException.
     */
    private String code;
    private String msg;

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
}
