/*
 * Has two roles in WeChat Pay. When started with a "WX" extra holding order JSON, it turns that
 * into a PayReq, sends it through an IWXAPI registered with the order's appid, and finishes. When
 * WeChat returns the result, handleIntent in onCreate or onNewIntent dispatches to onResp. onResp
 * shows a toast and posts EventBus events so payment, user, cart and order screens can react.
 */
package com.brarelor.guoyunhuidata.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.brarelor.guoyunhuidata.base.MyApplication;
import com.brarelor.guoyunhuidata.bean.event.EventCarChange;
import com.brarelor.guoyunhuidata.bean.event.EventOrderChange;
import com.brarelor.guoyunhuidata.bean.event.EventUserInfoChange;
import com.brarelor.guoyunhuidata.bean.event.PayResultEvent;
import com.brarelor.guoyunhuidata.util.T;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

	private Context mContext;
	private WXPayInfo wxPayInfo;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// With no "WX" extra the parse yields no object, which is the case when the activity is
		// opened only to deliver a pay result.
		wxPayInfo = JSON.parseObject(getIntent().getStringExtra("WX"),WXPayInfo.class);
		// Called before the null check, so result intents are still dispatched to onResp.
		MyApplication.api.handleIntent(getIntent(), this);
		if (wxPayInfo == null){
			return;
		}
		WeChatPay(wxPayInfo);
	}

	private void WeChatPay(WXPayInfo data) {
		// The app id comes from the server's order data, and registerApp is called on this
		// instance before sendReq.
		IWXAPI api = WXAPIFactory.createWXAPI(this, data.getAppid());
		PayReq req = new PayReq();
		req.appId = data.getAppid();
		req.partnerId = data.getPartnerid();
		req.prepayId = data.getPrepayid();
		// Fixed package value that the WeChat pay request expects. The other fields are copied
		// from the order, with the timestamp turned into a string.
		req.packageValue = "Sign=WXPay";
		req.nonceStr = data.getNoncestr();
		req.timeStamp = String.valueOf(data.getTimestamp());
		req.sign = data.getSign();
		api.registerApp(data.getAppid());
		api.sendReq(req);
		// Finishes right after sending; the outcome arrives later as a new intent handled by
		// onResp.
		finish();

	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared on destroy so the handler below does not call finish on a destroyed activity.
		mContext = null;
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (mContext != null) {
				finish();
			}
		}
	};

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Stores the new intent so later getIntent calls see the pay result, not the original
		// launch intent.
		setIntent(intent);
        MyApplication.api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {

		// Only pay responses are handled; other response types are ignored without closing the
		// screen.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			switch (resp.errCode) {
				case BaseResp.ErrCode.ERR_OK:
					T.showShort(MyApplication.getContext(), "支付成功");

					// Success posts four events so listeners can refresh the payment outcome, user
					// info, cart and orders.
					EventBus.getDefault().post(new PayResultEvent(PayResultEvent.Pay_Result_OK));
					EventBus.getDefault().post(new EventUserInfoChange());
					EventBus.getDefault().post(new EventCarChange());
					EventBus.getDefault().post(new EventOrderChange());
					finish();
					break;
				case BaseResp.ErrCode.ERR_COMM:
					T.showShort(MyApplication.getContext(), "支付失败");

					EventBus.getDefault().post(new PayResultEvent(PayResultEvent.Pay_Result_Error));
					finish();
					break;
				// A cancel is reported to listeners with the same Pay_Result_Error as a failure;
				// only the toast differs.
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					T.showShort(MyApplication.getContext(), "支付取消");

					EventBus.getDefault().post(new PayResultEvent(PayResultEvent.Pay_Result_Error));
					finish();
					break;

				default:
					T.showShort(MyApplication.getContext(), "支付失败");
					EventBus.getDefault().post(new PayResultEvent(PayResultEvent.Pay_Result_Error));
					finish();
					break;
			}
		}
	}
}
