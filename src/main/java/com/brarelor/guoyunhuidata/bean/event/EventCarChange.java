package com.brarelor.guoyunhuidata.bean.event;

/**
 * @Description: 购物车信息改变
 */
public class EventCarChange {
}
