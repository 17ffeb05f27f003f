package com.brarelor.guoyunhuidata.bean.event;

/**
 * @Description: 用户信息改变事件
 */
public class EventUserInfoChange {
}
