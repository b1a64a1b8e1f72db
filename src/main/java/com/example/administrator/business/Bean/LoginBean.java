/*
 * Wraps a status code, a message and one nested record of the logged-in buyer, each reached
 * through plain getters and setters that store and return values unchanged.
 */
package com.example.administrator.business.Bean;

/**
 * Login response; the data values are saved in the preferences as text.
 */
public class LoginBean {

    /**
     * A String, so an absent code is null rather than 0 and comparison must use equals.
     */
    private String code;
    private String msg;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The logged-in buyer.
     */
    public static class DataBean {

        /**
         * id, head_image and vip_level_id are all text; vip_level_id is not checked against any
         * known set of levels here.
         */
        private String id;
        private String head_image;
        private String vip_level_id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getHead_image() {
            return head_image;
        }

        public void setHead_image(String head_image) {
            this.head_image = head_image;
        }

        public String getVip_level_id() {
            return vip_level_id;
        }

        public void setVip_level_id(String vip_level_id) {
            this.vip_level_id = vip_level_id;
        }
    }
}
