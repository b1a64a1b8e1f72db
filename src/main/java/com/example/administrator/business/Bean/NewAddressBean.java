package com.example.administrator.business.Bean;

/**
 * Plain status reply (addresses, password, sign in, review, after pay); code is compared as text.
 */
public class NewAddressBean {

    /**
     * One text code is shared by several calls. Compare it with String equals.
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
