/*
 * Data holder for one customer: nickname, avatar address, mobile, formatted creation time and
 * order count.
 */
package com.brarelor.guoyunhuidata.bean;

/**
 * One customer of the signed-in member (manager/kehu).
 */
public class KeHuInfo {
    /**
     * orderSum is text like the other fields, so the count is shown as sent and must be parsed
     * before comparing or adding.
     */
    private String nickname, avatar, mobile, createtime_formatted, orderSum;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCreatetime_formatted() {
        return createtime_formatted;
    }

    public void setCreatetime_formatted(String createtime_formatted) {
        this.createtime_formatted = createtime_formatted;
    }

    public String getOrderSum() {
        return orderSum;
    }

    public void setOrderSum(String orderSum) {
        this.orderSum = orderSum;
    }
}
