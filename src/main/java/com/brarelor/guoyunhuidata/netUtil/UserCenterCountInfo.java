/*
 * Holds three int counts, favcount, cartcount and couponcount, each behind a getter/setter pair;
 * all are 0 until set, and none is range-checked.
 */
package com.brarelor.guoyunhuidata.netUtil;

public class UserCenterCountInfo {
    private int favcount, cartcount, couponcount;

    public int getFavcount() {
        return favcount;
    }

    public void setFavcount(int favcount) {
        this.favcount = favcount;
    }

    public int getCartcount() {
        return cartcount;
    }

    public void setCartcount(int cartcount) {
        this.cartcount = cartcount;
    }

    public int getCouponcount() {
        return couponcount;
    }

    public void setCouponcount(int couponcount) {
        this.couponcount = couponcount;
    }
}
