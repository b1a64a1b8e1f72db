package com.example.administrator.business.Bean;

/**
 * Total of the chosen vouchers; kept as text because it travels as a string extra.
 */
public class VoucherBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The total.
     */
    public static class DataBean {

        /**
         * Null until set. Parse it before any arithmetic, since a null or non-numeric total
         * throws.
         */
        private String totalprice;

        public String getTotalprice() {
            return totalprice;
        }

        public void setTotalprice(String totalprice) {
            this.totalprice = totalprice;
        }
    }
}
