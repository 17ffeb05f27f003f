/*
 * Holds three values with getter/setter pairs: enoughgold as an int, and givegold and salegold as
 * Strings.
 */
package com.brarelor.guoyunhuidata.bean;

public class RechargeGoldInfo {
    /**
     * As an int this defaults to 0 when unset, while the two Strings below default to null, so
     * arithmetic on them needs parsing first.
     */
    private int enoughgold;
    private String givegold,salegold;

    public int getEnoughgold() {
        return enoughgold;
    }

    public void setEnoughgold(int enoughgold) {
        this.enoughgold = enoughgold;
    }

    public String getGivegold() {
        return givegold;
    }

    public void setGivegold(String givegold) {
        this.givegold = givegold;
    }

    public String getSalegold() {
        return salegold;
    }

    public void setSalegold(String salegold) {
        this.salegold = salegold;
    }
}
