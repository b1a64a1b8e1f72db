package com.example.administrator.business.Bean;

/**
 * Status reply of the membership calls; only the numeric code is read.
 */
public class MembeeOkBean {

    /**
     * This int code is 0 when it is never set, the same value as a literal 0 code.
     */
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
