package com.brarelor.guoyunhuidata.util;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Opens the gallery picker (com.jaiky.imagespickers.ImageSelectorActivity). The chosen file paths
 * come back in onActivityResult as the string list extra "select_result".
 */
public class PicUtils {
    private static final String PICKER = "com.jaiky.imagespickers.ImageSelectorActivity";
    private static final int MAX_COUNT = 9;

    public static void openAblumToSelectSinglePic(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClassName(activity, PICKER);
        intent.putExtra("max_select_count", 1);
        intent.putStringArrayListExtra("default_list", new ArrayList<String>());
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openAblumToSelectPic(Activity activity, ArrayList<String> selected, int requestCode) {
        Intent intent = new Intent();
        intent.setClassName(activity, PICKER);
        intent.putExtra("max_select_count", MAX_COUNT);
        // A copy, as callers clear their own list before adding the result.
        intent.putStringArrayListExtra("default_list", selected == null ? new ArrayList<String>() : new ArrayList<String>(selected));
        activity.startActivityForResult(intent, requestCode);
    }
}
