/*
 * Compile-time constants: a debug switch, off here, and a log tag.
 */
package com.brarelor.guoyunhuidata.view.datepicker;

/**
 * 应用程序配置文件
 */
public class AppConfig {
    // 客户端是否在debug模式下 正式版的时候关闭
    public static final boolean DEBUG_ENABLE = false;

    public static final String DEBUG_TAG = "pickerdebug";
}
