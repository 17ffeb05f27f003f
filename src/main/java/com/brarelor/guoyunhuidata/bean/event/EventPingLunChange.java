package com.brarelor.guoyunhuidata.bean.event;

/**
 * @Description: 评论信息改变事件
 */
public class EventPingLunChange {
}
