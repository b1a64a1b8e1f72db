/*
 * Carries a text status code and one DataBean with per-state order counters, two phone fields and
 * a nested buyer record holding a picture. All counters are Strings, so they are shown or parsed
 * by the caller; none are summed or validated here. Every getter returns its field unchanged and
 * every setter overwrites it.
 */
package com.example.administrator.business.Bean;

/**
 * "Mine" tab response: order counters, buyer picture and service phone.
 */
public class MineFgmtBean {

    private String code;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Order counters by state as text; sysSet (logged in) or service_phone (otherwise) is the
     * service phone.
     */
    public static class DataBean {

        /**
         * sysSet and service_phone are separate fields with no fallback between them in this
         * class; the caller picks which one to read, and either may be null.
         */
        private String sysSet;
        /**
         * Counter kept as text; a caller that needs a number, for example to compare it with 0,
         * must parse it and handle null.
         */
        private String waitpingjia;
        private String waitShouhuo;
        private String waitpay;
        private String waittuikuan;
        private String service_phone;
        /**
         * Null when unset, so callers must check it before reading head_image.
         */
        private BuyerBean buyer;

        public String getSysSet() {
            return sysSet;
        }

        public void setSysSet(String sysSet) {
            this.sysSet = sysSet;
        }

        public String getWaitpingjia() {
            return waitpingjia;
        }

        public void setWaitpingjia(String waitpingjia) {
            this.waitpingjia = waitpingjia;
        }

        public String getWaitShouhuo() {
            return waitShouhuo;
        }

        public void setWaitShouhuo(String waitShouhuo) {
            this.waitShouhuo = waitShouhuo;
        }

        public String getWaitpay() {
            return waitpay;
        }

        public void setWaitpay(String waitpay) {
            this.waitpay = waitpay;
        }

        public String getWaittuikuan() {
            return waittuikuan;
        }

        public void setWaittuikuan(String waittuikuan) {
            this.waittuikuan = waittuikuan;
        }

        public String getService_phone() {
            return service_phone;
        }

        public void setService_phone(String service_phone) {
            this.service_phone = service_phone;
        }

        public BuyerBean getBuyer() {
            return buyer;
        }

        public void setBuyer(BuyerBean buyer) {
            this.buyer = buyer;
        }

        /**
         * The buyer's picture.
         */
        public static class BuyerBean {

            private String head_image;

            public String getHead_image() {
                return head_image;
            }

            public void setHead_image(String head_image) {
                this.head_image = head_image;
            }
        }
    }
}
