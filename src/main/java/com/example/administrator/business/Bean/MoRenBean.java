/*
 * Models a response whose data block holds a list of product records, with code and Success at the
 * top level. It has the same top-level shape as InitialBean but no paging fields. Each product
 * record repeats most of the fields of InitialBean's list record but lacks area_id and the four
 * vip_*_integral fields. Every scalar is a String, and with default Gson mapping each field name
 * must match its JSON key exactly.
 */
package com.example.administrator.business.Bean;

import java.util.List;

public class MoRenBean {

    /**
     * Null until it is set or filled from a response that contains data.
     */
    private DataBean data;
    private String code;
    /**
     * Capitalised to match a key spelled "Success"; the setter parameter is lower case, so the
     * setter assigns the field directly.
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
     * Unlike InitialBean.isSuccess, this uses a get prefix; both return the stored String, not a
     * boolean.
     */
    public String getSuccess() {
        return Success;
    }

    public void setSuccess(String success) {
        this.Success = success;
    }

    /**
     * Holds only the product list; this block has no page counters.
     */
    public static class DataBean {
        /**
         * Null when the response had no product array; check it before looping.
         */
        private List<ProductBean> product;

        /**
         * Returns the stored list itself, so changes the caller makes affect this bean.
         */
        public List<ProductBean> getProduct() {
            return product;
        }

        public void setProduct(List<ProductBean> product) {
            this.product = product;
        }

        /**
         * One product entry with 34 String fields. It is a separate class from InitialBean's
         * ListBean, so values must be copied field by field to move between the two.
         */
        public static class ProductBean {

            /**
             * active, cash and the other amounts are stored as text; nothing here converts or
             * checks them.
             */
            private String active;
            private String back_integral;
            private String cash;
            private String created;
            private String delivery_fees;
            private String discount;
            private String end_date;
            private String give;
            private String id;
            private String image;
            private String introduction;
            private String is_hot;
            private String is_integral_cash;
            private String is_list;
            private String is_marketable;
            private String is_unified_spec;
            private String is_usecoupon;
            private String is_vip;
            /**
             * meet, discount and back_integral stay as text, so any sum or comparison needs each
             * value parsed first; as text, "10" sorts before "5".
             */
            private String meet;
            private String name;
            private String original_price;
            private String promotion;
            private String sales;
            private String sale_area;
            private String seller_id;
            private String sn;
            private String start_date;
            private String stock;
            private String updated;
            private String vip_price;
            private String product_category_id;
            private String product_crowd;
            private String praise_rate;
            private String present_price;

            public String getPromotion() {
                return promotion;
            }

            public void setPromotion(String promotion) {
                this.promotion = promotion;
            }

            public String getGive() {
                return give;
            }

            public void setGive(String give) {
                this.give = give;
            }

            /**
             * The flag getters here use the get prefix, e.g. getIs_marketable, whereas
             * InitialBean's ListBean uses isIs_marketable; code that moves data between the two
             * must call the matching name.
             */
            public String getIs_marketable() {
                return is_marketable;
            }

            public void setIs_marketable(String is_marketable) {
                this.is_marketable = is_marketable;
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

            /**
             * Prices are text and must be parsed before arithmetic; e.g. original_price "99" minus
             * present_price "79" gives 20 only after both are parsed.
             */
            public String getOriginal_price() {
                return original_price;
            }

            public void setOriginal_price(String original_price) {
                this.original_price = original_price;
            }

            public String getProduct_crowd() {
                return product_crowd;
            }

            public void setProduct_crowd(String product_crowd) {
                this.product_crowd = product_crowd;
            }

            public String getProduct_category_id() {
                return product_category_id;
            }

            public void setProduct_category_id(String product_category_id) {
                this.product_category_id = product_category_id;
            }

            public String getIs_list() {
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
             * end_date is plain text with no format enforced; the class never compares it with
             * start_date.
             */
            public String getEnd_date() {
                return end_date;
            }

            public void setEnd_date(String end_date) {
                this.end_date = end_date;
            }

            /**
             * stock and sales are text counts; a zero check must parse the value or compare it
             * with "0".
             */
            public String getStock() {
                return stock;
            }

            public void setStock(String stock) {
                this.stock = stock;
            }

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

            public String getIs_unified_spec() {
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

            /**
             * Same as end_date: raw text, with no parsing.
             */
            public String getStart_date() {
                return start_date;
            }

            public void setStart_date(String start_date) {
                this.start_date = start_date;
            }

            public String getIs_integral_cash() {
                return is_integral_cash;
            }

            public void setIs_integral_cash(String is_integral_cash) {
                this.is_integral_cash = is_integral_cash;
            }

            public String getIntroduction() {
                return introduction;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            /**
             * sale_area is kept as text; this record has no area_id, unlike InitialBean's
             * ListBean.
             */
            public String getSale_area() {
                return sale_area;
            }

            public void setSale_area(String sale_area) {
                this.sale_area = sale_area;
            }
        }
    }
}
