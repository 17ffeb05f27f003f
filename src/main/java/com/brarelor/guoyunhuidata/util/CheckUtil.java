/*
 * Returns true when no token is stored, meaning the user is not logged in.
 */
package com.brarelor.guoyunhuidata.util;

import android.text.TextUtils;

import com.brarelor.guoyunhuidata.base.MyApplication;

public class CheckUtil {
    public static boolean checkLogin() {
        return TextUtils.isEmpty(MyApplication.getToken());
    }
}
