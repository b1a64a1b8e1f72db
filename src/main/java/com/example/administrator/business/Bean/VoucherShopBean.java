/*
 * Holds one page of vouchers on sale, reached through getData().getList(), with isLastPage()
 * telling the caller when to stop asking for more. Here id is an int and price a double, while
 * value and image stay text.
 */
package com.example.administrator.business.Bean;

import java.util.List;

/**
 * Vouchers on sale; lastPage ends the paging.
 */
public class VoucherShopBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The vouchers and whether this is the last page.
     */
    public static class DataBean {

        private List<ListBean> list;
        /**
         * Defaults to false, so a page whose flag was never set looks as if more pages follow. The
         * caller keeps paging until it reads true.
         */
        private boolean lastPage;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public boolean isLastPage() {
            return lastPage;
        }

        public void setLastPage(boolean lastPage) {
            this.lastPage = lastPage;
        }

        /**
         * One voucher for sale: id, price paid, value in yuan and picture.
         */
        public static class ListBean {

            private int id;
            /**
             * A double, so sums can drift; for example, 0.1 + 0.2 gives 0.30000000000000004. Round
             * or format before showing a total.
             */
            private double price;
            /**
             * Value stays text while price is a double, so compare the two only after parsing
             * value.
             */
            private String value;
            private String image;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }
        }
    }
}
