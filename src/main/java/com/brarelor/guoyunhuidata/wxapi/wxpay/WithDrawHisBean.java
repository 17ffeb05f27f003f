/*
 * Holds a withdrawal history list parsed from JSON: a "data" array of records with id, amount,
 * status, time and serial number. Every value is a string, and only getters and setters are
 * present.
 */
package com.brarelor.guoyunhuidata.wxapi.wxpay;

import java.util.List;

public class WithDrawHisBean {
    /**
     * Null rather than empty when the payload has no "data" key, so callers should check before
     * iterating.
     */
    private List<MywithdrawBean> data;

    public List<MywithdrawBean> getData() {
        return data;
    }

    public void setData(List<MywithdrawBean> data) {
        this.data = data;
    }
    /**
     * Static nested record, so a JSON parser can create it directly for each array element.
     */
    public static class MywithdrawBean{

        private String cash_id;
        /**
         * Amount stays a string exactly as sent; any formatting or arithmetic is done by the
         * caller.
         */
        private String money;
        /**
         * Status is an unparsed string, so callers compare the raw value.
         */
        private String status;
        private String add_time;
        private String cash_sn;

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getCash_id() {
            return cash_id;
        }

        public void setCash_id(String cash_id) {
            this.cash_id = cash_id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCash_sn() {
            return cash_sn;
        }

        public void setCash_sn(String cash_sn) {
            this.cash_sn = cash_sn;
        }
    }

}
