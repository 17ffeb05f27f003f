/*
 * Plain data holder for a shipping trace, read from JSON through its setters.
 */
package com.brarelor.guoyunhuidata.bean;

import java.util.List;

/**
 * An order's shipping trace: the carrier, the waybill number and its entries.
 */
public class WLInfo {
    private String expresscom, expresssn;
    /**
     * Entries are kept in the order the server sends them; this class neither sorts nor copies the
     * list, and null means none were sent.
     */
    private List<WLItem> expressList;

    public String getExpresscom() {
        return expresscom;
    }

    public void setExpresscom(String expresscom) {
        this.expresscom = expresscom;
    }

    public String getExpresssn() {
        return expresssn;
    }

    public void setExpresssn(String expresssn) {
        this.expresssn = expresssn;
    }

    public List<WLItem> getExpressList() {
        return expressList;
    }

    public void setExpressList(List<WLItem> expressList) {
        this.expressList = expressList;
    }
}
