package com.example.administrator.business.Bean;

/**
 * Plain status reply (SMS code, sign-in check, points exchange); code is compared as text.
 */
public class SmsBean {

    /**
     * Shared by several calls, so the code alone does not say which request it answers.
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
