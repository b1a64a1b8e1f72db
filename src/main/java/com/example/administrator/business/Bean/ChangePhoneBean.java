package com.example.administrator.business.Bean;

/**
 * Plain status reply (change phone, delete cart rows); code is compared as text.
 */
public class ChangePhoneBean {

    /**
     * A text code: compare it with equals, since == on strings tests identity.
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
