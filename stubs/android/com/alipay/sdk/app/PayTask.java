// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk), which no registry serves here. Written in
// this project from the app's call sites only. No payment is made: every order answers "not paid"
// (resultStatus 6001, 用户取消), so the app's payment checks stay in force.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Call off the main thread, as with the real service. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户取消");
        result.put("result", "");
        return result;
    }
}
