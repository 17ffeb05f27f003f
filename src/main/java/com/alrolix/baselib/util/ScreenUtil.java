/*
 * Reads screen and view sizes in pixels. The two Context methods take them from the resources'
 * display metrics, and the View overload uses the view's last measurement.
 */
package com.alrolix.baselib.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;

public class ScreenUtil {


    public static int getAndroidWidth(Context ctx) {
        Resources resources = ctx.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getAndroidHeight(Context ctx) {
        Resources resources = ctx.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * Returns 0 until the view has been measured.
     */
    public static int getAndroidHeight(View view) {
        return view.getMeasuredHeight();
    }
}
