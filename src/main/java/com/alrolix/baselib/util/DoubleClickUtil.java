package com.alrolix.baselib.util;

import android.os.SystemClock;

public class DoubleClickUtil {
    private static final long MIN_INTERVAL = 1000;
    private static long lastClickTime = -MIN_INTERVAL;

    /**
     * True when the previous call was less than a second ago.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.uptimeMillis();
        boolean fast = now - lastClickTime < MIN_INTERVAL;
        lastClickTime = now;
        return fast;
    }
}
