package com.brarelor.guoyunhuidata.bean;

import java.util.List;

/**
 * One order as the server sends it (placeOrder, rechargeGold, getOrderList). It travels between
 * screens as JSON in the "OrderInfo" extra. status: "0" unpaid, "1" paid, "2" shipped, "3" done,
 * "4" refund asked, "-1" cancelled. couponId "0" means no order-time coupon, so one may be used at
 * payment. payinfo lists the allowed pay types ("1" balance, "2" WeChat, "4" Alipay, "6" 国云豆).
 * pinglunStates is the label of the review button.
 */
public class OrderInfo {
    private String id;
    private String ordersn;
    private String status;
    private String price;
    private String couponprice;
    private String dispatchprice;
    private String iscomment;
    private String payinfo;
    private String couponId;
    private String pinglunStates;
    private List<ShangPinDetail> goodsList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrdersn() {
        return ordersn;
    }

    public void setOrdersn(String ordersn) {
        this.ordersn = ordersn;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCouponprice() {
        return couponprice;
    }

    public void setCouponprice(String couponprice) {
        this.couponprice = couponprice;
    }

    public String getDispatchprice() {
        return dispatchprice;
    }

    public void setDispatchprice(String dispatchprice) {
        this.dispatchprice = dispatchprice;
    }

    public String getIscomment() {
        return iscomment;
    }

    public void setIscomment(String iscomment) {
        this.iscomment = iscomment;
    }

    public String getPayinfo() {
        return payinfo;
    }

    public void setPayinfo(String payinfo) {
        this.payinfo = payinfo;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getPinglunStates() {
        return pinglunStates;
    }

    public void setPinglunStates(String pinglunStates) {
        this.pinglunStates = pinglunStates;
    }

    public List<ShangPinDetail> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<ShangPinDetail> goodsList) {
        this.goodsList = goodsList;
    }
}
