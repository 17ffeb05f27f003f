/*
 * Shows or hides the soft keyboard for a given view through InputMethodManager, silently doing
 * nothing if the service is unavailable.
 */
package com.brarelor.guoyunhuidata.util;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InPutUtil {
    public static void showInput(FragmentActivity context, View et) {
        InputMethodManager imm = (InputMethodManager) (context.getSystemService(Context.INPUT_METHOD_SERVICE));
        if (imm != null) {
            imm.showSoftInput(et, 0);
        }
    }

    /**
     * Uses the view's window token, so the view must be attached; HIDE_NOT_ALWAYS leaves a
     * force-shown keyboard open.
     */
    public static void hideInput(FragmentActivity context, View et) {
        InputMethodManager imm = (InputMethodManager) (context.getSystemService(Context.INPUT_METHOD_SERVICE));
        if (imm != null) {
            imm.hideSoftInputFromWindow(et.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
