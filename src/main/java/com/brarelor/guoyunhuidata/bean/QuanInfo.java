package com.brarelor.guoyunhuidata.bean;

/**
 * A coupon. deduct is the amount off, enough the minimum spend ("0" none), timedays the days it
 * stays valid ("0" no limit); usetype "0" is used at payment, otherwise when ordering.
 */
public class QuanInfo {
    private String id;
    private String couponname;
    private String deduct;
    private String enough;
    private String timedays;
    private String usetype;
    private String desc;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCouponname() {
        return couponname;
    }

    public void setCouponname(String couponname) {
        this.couponname = couponname;
    }

    public String getDeduct() {
        return deduct;
    }

    public void setDeduct(String deduct) {
        this.deduct = deduct;
    }

    public String getEnough() {
        return enough;
    }

    public void setEnough(String enough) {
        this.enough = enough;
    }

    public String getTimedays() {
        return timedays;
    }

    public void setTimedays(String timedays) {
        this.timedays = timedays;
    }

    public String getUsetype() {
        return usetype;
    }

    public void setUsetype(String usetype) {
        this.usetype = usetype;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
