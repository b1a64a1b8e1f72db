/*
 * Holds a status code, a message and one nested profile record, each set and read through plain
 * accessors with no checks or conversion. Values stay exactly as set, and fields never set remain
 * null, since every field here is a String or an object reference.
 */
package com.example.administrator.business.Bean;

/**
 * Personal information response (read and save); code is compared as text.
 */
public class InformationBean {

    /**
     * A String rather than an int, so an absent value reads as null, not 0, and it must be
     * compared with equals, not ==.
     */
    private String code;
    private String msg;
    /**
     * getData returns this reference as is, so it stays null until setData runs and callers must
     * check it before reading profile fields.
     */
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
     * The buyer's profile values, all as text.
     */
    public static class DataBean {

        /**
         * Each profile field is stored unparsed, so age, sex and birthday come back in whatever
         * text form was set, with no range or format check.
         */
        private String head_image;
        private String nickname;
        private String birthday;
        private String sex;
        private String age;
        private String qq;
        private String idcard;

        public String getHead_image() {
            return head_image;
        }

        public void setHead_image(String head_image) {
            this.head_image = head_image;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getQq() {
            return qq;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public String getIdcard() {
            return idcard;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }
    }
}
