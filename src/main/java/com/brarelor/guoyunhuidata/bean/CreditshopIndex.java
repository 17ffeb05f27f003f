/*
 * Holds an int credit value, a list of ShangPinDetail items and a list of BannerInfo items, each
 * behind a getter/setter pair.
 */
package com.brarelor.guoyunhuidata.bean;

import java.util.ArrayList;
import java.util.List;

public class CreditshopIndex {
    private int credit;
    /**
     * Starts null, unlike advs, so callers must null-check before iterating.
     */
    private List<ShangPinDetail> recommands;
    /**
     * Starts as an empty list, so getAdvs is safe to iterate until a setter replaces it.
     */
    private List<BannerInfo> advs = new ArrayList<>();

    public List<BannerInfo> getAdvs() {
        return advs;
    }

    public void setAdvs(List<BannerInfo> advs) {
        this.advs = advs;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public List<ShangPinDetail> getRecommands() {
        return recommands;
    }

    public void setRecommands(List<ShangPinDetail> recommands) {
        this.recommands = recommands;
    }
}
