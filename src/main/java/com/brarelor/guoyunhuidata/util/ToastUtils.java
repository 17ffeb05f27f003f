package com.brarelor.guoyunhuidata.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {

    /**
     * One shared Toast, so a new message replaces the one on screen instead of queueing behind it.
     */
    private static Toast mToast1 = null;



    /**
     *
     * 显示Toast
     */
    @SuppressLint("ShowToast")
    public static void showToast(Context context, String text, int resId) {
        if (null == context)
            return;
        try {
            if (mToast1 == null) {
                // The first non-null context is kept for the life of this Toast. Later calls only
                // change its text and duration.
                mToast1 = Toast.makeText(context, text, resId);
            } else {
                mToast1.setText(text);
                mToast1.setDuration(resId);
            }
            mToast1.setGravity(Gravity.CENTER, 0, 0);
            mToast1.show();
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
    public static void showToast(Context context, String text, int resId,int Gravity) {
        if (null == context)
            return;
        try {
            if (mToast1 == null) {
                mToast1 = Toast.makeText(context, text, resId);
            } else {
                mToast1.setText(text);
                mToast1.setDuration(resId);
            }
            mToast1.setGravity(Gravity, 0, 0);
            mToast1.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
