/*
 * Data holder for one redemption record, with accessors for the title, thumbnail, points, cash,
 * formatted time and status text, all strings as sent.
 */
package com.brarelor.guoyunhuidata.bean;

/**
 * One points redemption (getCreditshopLogList). credit is the points spent, money the cash
 * added on; both are text.
 */
public class CreditHisInfo {
    /**
     * Each field is a string, so amounts and the time are shown as received and must be parsed
     * before any arithmetic. Unset fields are null.
     */
    private String title, thumb_res, credit, money, createtime_formatted, status_text;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb_res() {
        return thumb_res;
    }

    public void setThumb_res(String thumb_res) {
        this.thumb_res = thumb_res;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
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

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }
}
