package com.brarelor.guoyunhuidata.wxapi.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.brarelor.guoyunhuidata.base.MyApplication;
import com.brarelor.guoyunhuidata.bean.event.EventCarChange;
import com.brarelor.guoyunhuidata.bean.event.EventOrderChange;
import com.brarelor.guoyunhuidata.bean.event.EventUserInfoChange;
import com.brarelor.guoyunhuidata.bean.event.PayResultEvent;
import com.brarelor.guoyunhuidata.util.T;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Pays an Alipay order string with the Alipay SDK's PayTask and reports the outcome the way
 * WXPayEntryActivity does for WeChat: a PayResultEvent, plus the refresh events on success.
 */
public class MyALipayUtils {

    /**
     * resultStatus "9000" is a finished payment; anything else is a failure or a cancel.
     */
    private static final String PAY_OK = "9000";

    private MyALipayUtils() {
    }

    public static class ALiPayBuilder {
        public ALiPayBuilder() {
        }

        public MyALipayUtils build() {
            return new MyALipayUtils();
        }
    }

    /**
     * PayTask blocks until the payment ends, so it runs on its own thread; the result is handled
     * on the main thread.
     */
    public void toALiPay(final Activity activity, final String orderInfo) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        payResult(result);
                    }
                });
            }
        }).start();
    }

    private void payResult(Map<String, String> result) {
        if (PAY_OK.equals(result.get("resultStatus"))) {
            T.showShort(MyApplication.getContext(), "支付成功");
            EventBus.getDefault().post(new PayResultEvent(PayResultEvent.Pay_Result_OK));
            EventBus.getDefault().post(new EventUserInfoChange());
            EventBus.getDefault().post(new EventCarChange());
            EventBus.getDefault().post(new EventOrderChange());
        } else {
            String memo = result.get("memo");
            T.showShort(MyApplication.getContext(), memo == null || memo.isEmpty() ? "支付失败" : memo);
            EventBus.getDefault().post(new PayResultEvent(PayResultEvent.Pay_Result_Error));
        }
    }
}
