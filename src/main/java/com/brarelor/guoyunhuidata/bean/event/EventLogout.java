package com.brarelor.guoyunhuidata.bean.event;

/**
 * @Description: 退出登录事件
 */
public class EventLogout {
}
