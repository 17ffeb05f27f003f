package com.brarelor.guoyunhuidata.bean;

/**
 * One entry of a shipping trace: when, and what happened.
 */
public class WLItem {
    private String datetime, remark;

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
