/*
 * Shows toasts through one shared Toast. The first call creates it, and later calls only change
 * its text and duration, so a new message replaces the visible one instead of queueing behind it.
 * Every call sets the gravity again: centred by default, or as the caller asks. Any exception
 * while showing is caught and printed, and a null context does nothing.
 */
package com.brarelor.guoyunhuidata.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {

    /**
     * Created on first use and reused by every showToast call.
     */
    private static Toast mToast = null;



    /**
     *
     * 显示Toast
     */
    @SuppressLint("ShowToast")
    public static void showToast(Context context, String text, int duration) {
        if (null == context)
            return;
        try {
            if (mToast == null) {
                mToast = Toast.makeText(context, text, duration);
            } else {
                mToast.setText(text);
                mToast.setDuration(duration);
            }
            // Set on every call, because the shared toast would otherwise keep the gravity from
            // the last four-argument call.
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void showToastlong(Context context, String text) {
        showToast(context, text, Toast.LENGTH_LONG);
    }
    public static void showToastShort(Context context, String text) {
        showToast(context, text, Toast.LENGTH_SHORT);
    }

    // 自定义什么位置现实
    public static void showToast(Context context, String text, int duration,int gravity) {
        if (null == context)
            return;
        try {
            if (mToast == null) {
                mToast = Toast.makeText(context, text, duration);
            } else {
                mToast.setText(text);
                mToast.setDuration(duration);
            }
            mToast.setGravity(gravity, 0, 0);
            mToast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
