/*
 * Holds five String fields and a list of ShangPinDetail items, each behind a getter/setter pair.
 * price is kept as text, and the list starts empty rather than null.
 */
package com.brarelor.guoyunhuidata.bean;

import java.util.ArrayList;
import java.util.List;

public class YeJiInfo {
    /**
     * All of these are null until set; because price is a String, summing it across records
     * requires parsing each value.
     */
    private String createtime_formatted,nickname,avatar_res,id,price;
    /**
     * Initialised to an empty ArrayList so the list can be iterated or appended to right away.
     * setGoodsList replaces the whole list, and passing null brings back the null case.
     */
    private List<ShangPinDetail> goodsList = new ArrayList<>();

    public List<ShangPinDetail> getGoodsList() {
        // Returns the stored list itself, so changes a caller makes to it show up in this object.
        return goodsList;
    }

    public void setGoodsList(List<ShangPinDetail> goodsList) {
        this.goodsList = goodsList;
    }

    public String getCreatetime_formatted() {
        return createtime_formatted;
    }

    public void setCreatetime_formatted(String createtime_formatted) {
        this.createtime_formatted = createtime_formatted;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAvatar_res() {
        return avatar_res;
    }

    public void setAvatar_res(String avatar_res) {
        this.avatar_res = avatar_res;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
