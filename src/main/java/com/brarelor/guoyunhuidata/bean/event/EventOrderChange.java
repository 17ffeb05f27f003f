package com.brarelor.guoyunhuidata.bean.event;

/**
 * @Description: 订单变化事件
 */
public class EventOrderChange {
}
