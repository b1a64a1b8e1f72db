package com.example.administrator.business.Bean;

/**
 * Status check read first on many replies: numeric code and status, msg and the success flag.
 */
public class PublicBean {

    /**
     * Unset, code and status stay 0 and success stays false, so a missing field cannot be told
     * apart from a real 0 or false.
     */
    private int code;
    private String msg;
    private int status;
    private boolean success;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
