/*
 * Record of seven String fields, each with a getter and setter, that keeps values such as money
 * and status as text. No parsing, formatting or status mapping happens here.
 */
package com.brarelor.guoyunhuidata.bean;

public class TXInfo {
    /**
     * status and status_text are independent fields, so setting one never derives or updates the
     * other. money stays a String, so callers parse it before doing any arithmetic.
     */
    private String id,take_type_text,createtime_foramtted,money,status,logno,status_text;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTake_type_text() {
        return take_type_text;
    }

    public void setTake_type_text(String take_type_text) {
        this.take_type_text = take_type_text;
    }

    public String getCreatetime_foramtted() {
        return createtime_foramtted;
    }

    public void setCreatetime_foramtted(String createtime_foramtted) {
        this.createtime_foramtted = createtime_foramtted;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getLogno() {
        return logno;
    }

    public void setLogno(String logno) {
        this.logno = logno;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }
}
