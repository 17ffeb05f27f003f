package com.alrolix.baselib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class StringUtils {

    /**
     * Starts the given intent (with its extras) aimed at the class cls.
     */
    public static void IntentActivity(Context context, Class<?> cls, Intent intent) {
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(context, cls);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
