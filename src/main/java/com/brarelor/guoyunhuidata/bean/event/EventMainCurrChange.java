/*
 * Event object with one public int, item, which stays 0 when the no-argument constructor is used.
 */
package com.brarelor.guoyunhuidata.bean.event;

public class EventMainCurrChange {
    public int item = 0;

    public EventMainCurrChange() {
    }

    public EventMainCurrChange(int item) {
        this.item = item;
    }
}
