/*
 * Models a paged response: a top-level object with code, Success and a data block, where the data
 * block carries paging counters and a list of product records. Every scalar field is a String, so
 * numbers and flags arrive as text and the caller must parse them. The classes only store and
 * return values and do no paging arithmetic or checks. When read with Gson's default settings,
 * each field name has to match its JSON key exactly, including case and underscores.
 */
package com.example.administrator.business.Bean;

import java.util.List;

public class InitialBean {

    /**
     * Null until it is set or filled from a response that contains a data object.
     */
    private DataBean data;
    /**
     * Response code as raw text; compare it with equals, not ==, since it is a String.
     */
    private String code;
    /**
     * Capitalised field name; with default Gson mapping it matches only a key spelled "Success".
     */
    private String Success;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Despite the is prefix, returns the stored String rather than a boolean, so a caller compares
     * its text with equals. If it was never set, the result is null.
     */
    public String isSuccess() {
        return Success;
    }

    /**
     * this is needed because the parameter has the same name as the field.
     */
    public void setSuccess(String Success) {
        this.Success = Success;
    }

    /**
     * Paging block: counters that describe where the list sits in the whole result, plus the
     * records of the current page.
     */
    public static class DataBean {

        /**
         * Stored as text like the other paging fields; no boolean conversion happens here.
         */
        private String firstPage;
        private String lastPage;//是否是最后一页
        private String pageNumber;//当前页数
        private String pageSize;//页面大小
        private String totalPage;//总页数
        private String totalRow;//总记录数
        /**
         * Records of the current page; null when the data held no list, so check before iterating.
         */
        private List<ListBean> list;

        /**
         * Returns the lastPage text, not a boolean; the caller decides which value means the last
         * page.
         */
        public String isLastPage() {
            return lastPage;
        }

        public void setLastPage(String lastPage) {
            this.lastPage = lastPage;
        }

        public String getTotalRow() {
            return totalRow;
        }

        public void setTotalRow(String totalRow) {
            this.totalRow = totalRow;
        }

        /**
         * Page counters are text, so compare them after parsing. As strings "10" sorts before "9",
         * while Integer.parseInt gives 10 > 9. A null or non-numeric value makes parseInt throw
         * NumberFormatException.
         */
        public String getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(String totalPage) {
            this.totalPage = totalPage;
        }

        public String getPageNumber() {
            return pageNumber;
        }

        public void setPageNumber(String pageNumber) {
            this.pageNumber = pageNumber;
        }

        /**
         * Like isLastPage, returns the raw firstPage text.
         */
        public String isFirstPage() {
            return firstPage;
        }

        public void setFirstPage(String firstPage) {
            this.firstPage = firstPage;
        }

        /**
         * pageSize is also text; for example "20" must be parsed to 20 before it is used in any
         * count.
         */
        public String getPageSize() {
            return pageSize;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }

        /**
         * Returns the stored list itself, so changes the caller makes show up in this bean.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One product record in the page. Every field is a String, including prices, stock, dates
         * and flags, and the bean never validates or converts them.
         */
        public static class ListBean {

            /**
             * The is_* fields hold flag values as text; this class does not fix which strings mean
             * yes or no.
             */
            private String is_marketable;
            private String promotion;
            private String area_id;
            private String give;
            private String is_vip;
            private String praise_rate;
            private String product_crowd;
            /**
             * Price fields such as original_price, present_price and vip_price, and delivery_fees,
             * are text. Parse them before arithmetic, e.g. "19.90" must become the number 19.90
             * before it can be added or compared.
             */
            private String original_price;
            private String product_category_id;
            private String is_list;
            /**
             * Identifier of this record, kept as text.
             */
            private String id;
            private String delivery_fees;
            private String end_date;
            private String stock;
            private String updated;
            private String created;
            private String sales;
            private String name;
            private String is_unified_spec;
            private String is_hot;
            /**
             * The four vip_*_integral fields (month, season, halfyear, year) are separate values;
             * none of them is derived from another here.
             */
            private String vip_season_integral;
            private String vip_year_integral;
            private String vip_month_integral;
            private String sn;
            private String vip_price;
            private String image;
            private String meet;
            private String vip_halfyear_integral;
            private String discount;
            private String is_usecoupon;
            private String back_integral;
            private String cash;
            private String active;
            /**
             * seller_id links the record to a seller only by id text; no seller object is nested.
             */
            private String seller_id;
            private String present_price;
            private String start_date;
            private String sale_area;
            private String introduction;
            private String is_integral_cash;

            /**
             * The getters for is_marketable, is_list and is_unified_spec use an is prefix yet
             * return String, while the other is_* fields use get; both styles return the raw text.
             */
            public String isIs_marketable() {
                return is_marketable;
            }

            public void setIs_marketable(String is_marketable) {
                this.is_marketable = is_marketable;
            }

            public String getPromotion() {
                return promotion;
            }

            public void setPromotion(String promotion) {
                this.promotion = promotion;
            }

            public String getArea_id() {
                return area_id;
            }

            public void setArea_id(String area_id) {
                this.area_id = area_id;
            }

            public String getGive() {
                return give;
            }

            public void setGive(String give) {
                this.give = give;
            }

            public String getIs_vip() {
                return is_vip;
            }

            public void setIs_vip(String is_vip) {
                this.is_vip = is_vip;
            }

            public String getPraise_rate() {
                return praise_rate;
            }

            public void setPraise_rate(String praise_rate) {
                this.praise_rate = praise_rate;
            }

            public String getProduct_crowd() {
                return product_crowd;
            }

            public void setProduct_crowd(String product_crowd) {
                this.product_crowd = product_crowd;
            }

            public String getOriginal_price() {
                return original_price;
            }

            public void setOriginal_price(String original_price) {
                this.original_price = original_price;
            }

            public String getProduct_category_id() {
                return product_category_id;
            }

            public void setProduct_category_id(String product_category_id) {
                this.product_category_id = product_category_id;
            }

            /**
             * Same is-prefixed String getter as isIs_marketable.
             */
            public String isIs_list() {
                return is_list;
            }

            public void setIs_list(String is_list) {
                this.is_list = is_list;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getDelivery_fees() {
                return delivery_fees;
            }

            public void setDelivery_fees(String delivery_fees) {
                this.delivery_fees = delivery_fees;
            }

            /**
             * end_date and start_date are plain text; this class does not parse or compare dates,
             * so any ordering check belongs to the caller.
             */
            public String getEnd_date() {
                return end_date;
            }

            public void setEnd_date(String end_date) {
                this.end_date = end_date;
            }

            /**
             * stock and sales are text counts, so a test for zero must parse the value or compare
             * it with "0".
             */
            public String getStock() {
                return stock;
            }

            public void setStock(String stock) {
                this.stock = stock;
            }

            /**
             * updated and created are kept as received, with no format enforced.
             */
            public String getUpdated() {
                return updated;
            }

            public void setUpdated(String updated) {
                this.updated = updated;
            }

            public String getCreated() {
                return created;
            }

            public void setCreated(String created) {
                this.created = created;
            }

            public String getSales() {
                return sales;
            }

            public void setSales(String sales) {
                this.sales = sales;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String isIs_unified_spec() {
                return is_unified_spec;
            }

            public void setIs_unified_spec(String is_unified_spec) {
                this.is_unified_spec = is_unified_spec;
            }

            public String getIs_hot() {
                return is_hot;
            }

            public void setIs_hot(String is_hot) {
                this.is_hot = is_hot;
            }

            public String getVip_season_integral() {
                return vip_season_integral;
            }

            public void setVip_season_integral(String vip_season_integral) {
                this.vip_season_integral = vip_season_integral;
            }

            public String getVip_year_integral() {
                return vip_year_integral;
            }

            public void setVip_year_integral(String vip_year_integral) {
                this.vip_year_integral = vip_year_integral;
            }

            public String getVip_month_integral() {
                return vip_month_integral;
            }

            public void setVip_month_integral(String vip_month_integral) {
                this.vip_month_integral = vip_month_integral;
            }

            public String getSn() {
                return sn;
            }

            public void setSn(String sn) {
                this.sn = sn;
            }

            public String getVip_price() {
                return vip_price;
            }

            public void setVip_price(String vip_price) {
                this.vip_price = vip_price;
            }

            /**
             * image holds text as received; nothing here checks its form.
             */
            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getMeet() {
                return meet;
            }

            public void setMeet(String meet) {
                this.meet = meet;
            }

            public String getVip_halfyear_integral() {
                return vip_halfyear_integral;
            }

            public void setVip_halfyear_integral(String vip_halfyear_integral) {
                this.vip_halfyear_integral = vip_halfyear_integral;
            }

            public String getDiscount() {
                return discount;
            }

            public void setDiscount(String discount) {
                this.discount = discount;
            }

            public String getIs_usecoupon() {
                return is_usecoupon;
            }

            public void setIs_usecoupon(String is_usecoupon) {
                this.is_usecoupon = is_usecoupon;
            }

            public String getBack_integral() {
                return back_integral;
            }

            public void setBack_integral(String back_integral) {
                this.back_integral = back_integral;
            }

            /**
             * cash, meet, discount and back_integral are text like the prices; any calculation
             * that combines them needs each one parsed first.
             */
            public String getCash() {
                return cash;
            }

            public void setCash(String cash) {
                this.cash = cash;
            }

            public String getActive() {
                return active;
            }

            public void setActive(String active) {
                this.active = active;
            }

            public String getSeller_id() {
                return seller_id;
            }

            public void setSeller_id(String seller_id) {
                this.seller_id = seller_id;
            }

            public String getPresent_price() {
                return present_price;
            }

            public void setPresent_price(String present_price) {
                this.present_price = present_price;
            }

            public String getStart_date() {
                return start_date;
            }

            public void setStart_date(String start_date) {
                this.start_date = start_date;
            }

            public String getSale_area() {
                return sale_area;
            }

            public void setSale_area(String sale_area) {
                this.sale_area = sale_area;
            }

            public String getIntroduction() {
                return introduction;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            public String getIs_integral_cash() {
                return is_integral_cash;
            }

            public void setIs_integral_cash(String is_integral_cash) {
                this.is_integral_cash = is_integral_cash;
            }
        }
    }
}
