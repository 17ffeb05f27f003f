/*
 * Plain data holder for the five order-status counts, filled from JSON through its setters.
 */
package com.brarelor.guoyunhuidata.netUtil;

/**
 * Order counts by status (status0 .. status4), shown as badges in the person center.
 */
public class OrderStatus {
    /**
     * These are ints, so a count the answer leaves out reads as 0, and the badge showing it needs
     * no null check.
     */
    private int status0, status1, status2, status3, status4;

    /**
     * Each getter maps to its JSON key by name, so renaming one breaks reading that count.
     */
    public int getStatus0() {
        return status0;
    }

    public void setStatus0(int status0) {
        this.status0 = status0;
    }

    public int getStatus1() {
        return status1;
    }

    public void setStatus1(int status1) {
        this.status1 = status1;
    }

    public int getStatus2() {
        return status2;
    }

    public void setStatus2(int status2) {
        this.status2 = status2;
    }

    public int getStatus3() {
        return status3;
    }

    public void setStatus3(int status3) {
        this.status3 = status3;
    }

    public int getStatus4() {
        return status4;
    }

    public void setStatus4(int status4) {
        this.status4 = status4;
    }
}
