/*
 * Wraps the answer of the pay call. The outer class has no state of its own; the prepay values sit
 * in the nested ArrBean. ArrBean's accessors keep the underscores of mch_id, prepay_id and
 * nonce_str, so under JavaBeans naming their property names are exactly those snake_case keys, not
 * partnerid or prepayid as in the request object.
 */
package com.brarelor.guoyunhuidata.wxapi.wxpay;

/**
 * WeChat Pay answer of the pay call.
 */
public class WXPayData {
    /**
     * The prepay fields the app signs and hands to WeChat.
     */
    public static class ArrBean {
        private String appid;
        private String mch_id;
        private String prepay_id;
        private String nonce_str;
        private String timestamp;

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getMch_id() {
            return mch_id;
        }

        public void setMch_id(String mch_id) {
            this.mch_id = mch_id;
        }

        public String getPrepay_id() {
            return prepay_id;
        }

        public void setPrepay_id(String prepay_id) {
            this.prepay_id = prepay_id;
        }

        public String getNonce_str() {
            return nonce_str;
        }

        public void setNonce_str(String nonce_str) {
            this.nonce_str = nonce_str;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }
    }
}
