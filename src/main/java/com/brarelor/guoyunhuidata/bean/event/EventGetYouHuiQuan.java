package com.brarelor.guoyunhuidata.bean.event;

/**
 * @Description: 成功领取优惠券事件
 */
public class EventGetYouHuiQuan {
}
