/*
 * Event carrying a result string; the two static fields hold the OK and Error values that callers
 * pass in and compare against.
 */
package com.brarelor.guoyunhuidata.bean.event;

public class PayResultEvent {
    public static String Pay_Result_OK = "OK";
    public static String Pay_Result_Error = "Error";
    public String result;
    public PayResultEvent(String result) {
        this.result = result;
    }
}
