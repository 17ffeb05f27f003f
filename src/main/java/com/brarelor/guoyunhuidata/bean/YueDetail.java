package com.brarelor.guoyunhuidata.bean;

/**
 * One row of the balance record: a balance notice (getMemberNoticeList) or a reward log
 * (getMemberLogList). money is signed text, e.g. "-300.00".
 */
public class YueDetail {
    private String title, money, createtime_formatted;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCreatetime_formatted() {
        return createtime_formatted;
    }

    public void setCreatetime_formatted(String createtime_formatted) {
        this.createtime_formatted = createtime_formatted;
    }
}
