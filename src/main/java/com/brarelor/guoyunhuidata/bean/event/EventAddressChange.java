package com.brarelor.guoyunhuidata.bean.event;

/**
 * @Description: 地址更改事件
 */
public class EventAddressChange {
}
