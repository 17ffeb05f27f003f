/*
 * Shows a long or short toast; a null message is shown as empty text rather than being passed on
 * as null.
 */
package com.brarelor.guoyunhuidata.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast shortcuts.
 */
public class T {

    public static void showLong(Context context, String msg) {
        Toast.makeText(context, msg == null ? "" : msg, Toast.LENGTH_LONG).show();
    }

    public static void showShort(Context context, String msg) {
        Toast.makeText(context, msg == null ? "" : msg, Toast.LENGTH_SHORT).show();
    }
}
