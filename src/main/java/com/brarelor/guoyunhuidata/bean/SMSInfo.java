/*
 * Plain data holder for one delivery method, read from the server's JSON through its setters.
 */
package com.brarelor.guoyunhuidata.bean;

/**
 * A dispatch (delivery) method and its first price.
 */
public class SMSInfo {
    private String id;
    private String dispatchname;
    /**
     * The price is text, so it must be parsed before it is added to goods prices.
     */
    private String firstprice;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDispatchname() {
        return dispatchname;
    }

    public void setDispatchname(String dispatchname) {
        this.dispatchname = dispatchname;
    }

    public String getFirstprice() {
        return firstprice;
    }

    public void setFirstprice(String firstprice) {
        this.firstprice = firstprice;
    }
}
