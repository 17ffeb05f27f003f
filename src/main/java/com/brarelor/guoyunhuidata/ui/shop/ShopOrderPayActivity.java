/*
 * Runs the payment page for one order, which arrives as JSON in the "OrderInfo" intent extra and
 * is stored in the static MyApplication.orderInfo, where every other method reads it. initView
 * shows the order number, the order price and the user's balance and bean amounts, then hides the
 * payment channels the order's payinfo leaves out. Balance and bean payments are checked locally
 * against the price, then against the server's pay-password flag, and then go through a password
 * dialog before StoreService.pay is called. Alipay and WeChat payments call StoreService.pay at
 * once and pass the server's reply to the matching SDK. A successful balance or bean payment posts
 * a PayResultEvent, and this activity's own subscriber then opens PayResultActivity and finishes,
 * so the EventBus registration in onCreate must stay paired with the unregister in onDestroy.
 */
package com.brarelor.guoyunhuidata.ui.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.base.BaseActivity;
import com.brarelor.guoyunhuidata.base.MyApplication;
import com.brarelor.guoyunhuidata.bean.OrderInfo;
import com.brarelor.guoyunhuidata.bean.QuanInfo;
import com.brarelor.guoyunhuidata.bean.event.EventCarChange;
import com.brarelor.guoyunhuidata.bean.event.EventOrderChange;
import com.brarelor.guoyunhuidata.bean.event.EventUserInfoChange;
import com.brarelor.guoyunhuidata.bean.event.PayResultEvent;
import com.brarelor.guoyunhuidata.netUtil.MyObserver;
import com.brarelor.guoyunhuidata.netUtil.netserver.StoreService;
import com.brarelor.guoyunhuidata.ui.PaySetActivity;
import com.brarelor.guoyunhuidata.ui.person.MyQuanListActivity1;
import com.brarelor.guoyunhuidata.util.MyDialogUtil;
import com.brarelor.guoyunhuidata.util.T;
import com.brarelor.guoyunhuidata.util.ToastUtils;
import com.brarelor.guoyunhuidata.wxapi.alipay.MyALipayUtils;
import com.brarelor.guoyunhuidata.wxapi.wxpay.WXPayData;
import com.lzj.pass.dialog.PayPassDialog;
import com.lzj.pass.dialog.PayPassView;
import com.alrolix.baselib.util.MD5Util;
import com.alrolix.baselib.util.StrUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShopOrderPayActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.yue)
    TextView yue;
    @BindView(R.id.dou)
    TextView dou;
    @BindView(R.id.weixin)
    TextView weixin;
    @BindView(R.id.zfb)
    TextView zfb;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.youhui)
    TextView youhui;
    @BindView(R.id.quanclose)
    ImageView quanclose;
    @BindView(R.id.youhuiLine)
    View youhuiLine;

    /**
     * Parsed once in initView through StrUtil.nulltoFloat from the user's credit2, the user's
     * vipcard and the order price, in that order. click compares them again before any balance or
     * bean payment.
     */
    private float yueMoney, douMoney, orderMoney;

    @Override
    public int getLayoutId() {
        return R.layout.activity_orderpay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets payResult receive the PayResultEvent that payDou and payYUE post on
        // success.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void payResult(PayResultEvent change) {
        // Only the OK result is acted on; any other result leaves the page open.
        if (PayResultEvent.Pay_Result_OK.equals(change.result)) {
            startActivity(new Intent(getApplicationContext(), PayResultActivity.class));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setText("订单支付");

        // Stored in the shared static field rather than a local, because onResume, checkQuan and
        // every pay method read the order back from there.
        MyApplication.orderInfo = JSON.parseObject(getIntent().getStringExtra("OrderInfo"), OrderInfo.class);
        // When parsing yields null, a toast is shown and the rest of the setup is skipped, so the
        // labels keep their layout text.
        if (MyApplication.orderInfo == null) {
            T.showLong(getApplicationContext(), "参数错误");
            return;
        }
        num.setText( MyApplication.orderInfo.getOrdersn());
        yueMoney = StrUtil.nulltoFloat(MyApplication.getUser_2().getCredit2());
        douMoney = StrUtil.nulltoFloat(MyApplication.getUser_2().getVipcard());
        orderMoney = StrUtil.nulltoFloat(MyApplication.orderInfo.getPrice());

        // Two decimals are always shown, e.g. an orderMoney of 12.5 displays as "¥12.50".
        money.setText("¥" + String.format("%.2f", orderMoney));

        // This only chooses the label; the balance view stays tappable, and click repeats the same
        // >= test before paying.
        if (yueMoney >= orderMoney) {
            yue.setText("余额(¥" + String.format("%.2f", yueMoney) + ")");
        }else {
            yue.setText("余额不足(¥" + String.format("%.2f", yueMoney) + ")");
        }

        checkQuan();

        if (douMoney >= orderMoney) {
            dou.setText("国云豆(¥" + String.format("%.2f", douMoney) + ")");
        }else {
            dou.setText("国云豆不足(¥" + String.format("%.2f", douMoney) + ")");
        }

        // hide the payment channels the order does not allow
        if (!TextUtils.isEmpty(MyApplication.orderInfo.getPayinfo())) {
            String payinfo = MyApplication.orderInfo.getPayinfo();
            // Channels are matched by the digit they contain, e.g. a payinfo of "1,4" keeps yue
            // and zfb and hides weixin and dou. The same digits are sent as payType by the pay
            // methods. A null or empty payinfo skips this block, so no channel is hidden here.
            if (payinfo.indexOf("1") == -1) {
                yue.setVisibility(View.GONE);
            }
            if (payinfo.indexOf("2") == -1) {
                weixin.setVisibility(View.GONE);
            }
            if (payinfo.indexOf("4") == -1) {
                zfb.setVisibility(View.GONE);
            }
            if (payinfo.indexOf("6") == -1) {
                dou.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called from initView and again after the chosen coupon is cleared; it sets the bean view's
     * visibility from the order's couponId, the picked coupon and the payinfo string.
     */
    private void checkQuan() {
        if ("0".equals(MyApplication.orderInfo.getCouponId())) {
            if (quanInfo != null) {
                dou.setVisibility(View.GONE);
            } else {
                if ( TextUtils.isEmpty(MyApplication.orderInfo.getPayinfo())) {
                    dou.setVisibility(View.GONE);
                } else {
                    if (MyApplication.orderInfo.getPayinfo().indexOf("6") == -1) {
                        dou.setVisibility(View.GONE);
                    } else {
                        dou.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            dou.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the coupon list. The coupon row is shown
        // only when couponId is exactly "0"; any other value, null included, hides it.
        if (!"0".equals(MyApplication.orderInfo.getCouponId())) {
            youhuiLine.setVisibility(View.GONE);
        } else {
            youhuiLine.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Coupon picked in MyQuanListActivity1, or null when none is picked. Its id goes with balance,
     * Alipay and WeChat payments, but payDou always sends an empty coupon id.
     */
    private QuanInfo quanInfo;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request code used when the coupon row is tapped. Only RESULT_OK is handled,
        // and data is expected to carry the coupon as JSON under "Quan". Picking a coupon switches
        // the icon to a close button so quanclose can clear it, and hides the bean option.
        if (requestCode == 10003) {
            if (resultCode == Activity.RESULT_OK) {
                quanInfo = JSON.parseObject(data.getStringExtra("Quan"), QuanInfo.class);
                youhui.setText(quanInfo.getCouponname());

                quanclose.setImageResource(R.drawable.icon_close);
                dou.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Single handler for the back button, the four payment channels and the two coupon controls,
     * dispatched by view id.
     */
    @OnClick({R.id.left, R.id.yue, R.id.dou, R.id.zfb, R.id.weixin, R.id.youhuiLine, R.id.quanclose})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.quanclose:
                // Clearing quanInfo makes later payments send an empty coupon id. The arrow icon
                // is then restored.
                quanInfo = null;
                youhui.setText("");
                checkQuan();
                quanclose.setImageResource(R.drawable.back_right);
                break;
            case R.id.youhuiLine:
                startActivityForResult(new Intent(getApplicationContext(), MyQuanListActivity1.class), 10003);
                break;
            case R.id.yue:
                // Equal amounts pass, e.g. a balance of 50.00 pays an order of 50.00. The server
                // is then asked whether a pay password exists: an "isset" of 0 offers a jump to
                // PaySetActivity, and any other value opens the password dialog that ends in
                // payYUE.
                if (yueMoney >= orderMoney) {
                    StoreService.issetpaypassword(new MyObserver<String>(ShopOrderPayActivity.this) {
                        @Override
                        protected void onHandleSuccess(String s) {
                            super.onHandleSuccess(s);
                            if (JSON.parseObject(s).getInteger("isset") == 0) {
                                MyDialogUtil.showBaseDialog(ShopOrderPayActivity.this, "请先设置支付密码", "去设置", "取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(new Intent(getApplicationContext(), PaySetActivity.class));
                                    }
                                });
                            } else {
                                payDialog2();
                            }
                        }

                        @Override
                        protected void onHandleError(String msg) {
                            super.onHandleError(msg);

                        }
                    });

                }else{
                    ToastUtils.showToastShort(getApplicationContext(), "余额不足");
                }
                break;
            case R.id.dou:
                // Same flow as the balance case, using the bean amount and ending in payDialog1
                // and payDou.
                if (douMoney >= orderMoney) {
                    StoreService.issetpaypassword(new MyObserver<String>(ShopOrderPayActivity.this) {
                        @Override
                        protected void onHandleSuccess(String s) {
                            super.onHandleSuccess(s);
                            if (JSON.parseObject(s).getInteger("isset") == 0) {
                                MyDialogUtil.showBaseDialog(ShopOrderPayActivity.this, "请先设置支付密码", "去设置", "取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivity(new Intent(getApplicationContext(), PaySetActivity.class));
                                    }
                                });
                            } else {
                                payDialog1();

                            }
                        }

                        @Override
                        protected void onHandleError(String msg) {
                            super.onHandleError(msg);

                        }
                    });

                }else{
                    ToastUtils.showToastShort(getApplicationContext(), "国云豆不足");
                }
                break;
            case R.id.zfb:
                // Alipay and WeChat skip the local amount check and the password step. Their codes
                // "4" and "2" are the same digits initView looks for in payinfo.
                payZFB("4");
                break;
            case R.id.weixin:
                payWX("2");
                break;
        }
    }

    /**
     * Configures a full-width, bottom-anchored password dialog that a tap outside cannot close,
     * with empty forget-password text. A finished entry pays with beans as type "6"; close and
     * forget only dismiss the dialog.
     */
    private void payDialog1() {
        final PayPassDialog dialog = new PayPassDialog(this, R.style.dialog_pay_theme);
        dialog.setAlertDialog(false).setWindowSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.4f).setOutColse(false).setGravity(R.style.dialogOpenAnimation, Gravity.BOTTOM);
        PayPassView payView = dialog.getPayViewPass();
        payView.setForgetText("");
        payView.setForgetColor(getResources().getColor(R.color.colorAccent));
        payView.setForgetSize(14f);
        payView.setPayClickListener(new PayPassView.OnPayClickListener() {
            @Override
            public void onPassFinish(String passContent) {
                // The password goes to the server as typed. The dialog is dismissed after the
                // request is started, and the progress from showDialog stays up until the reply.
                payDou("6", passContent);

                dialog.dismiss();

            }

            @Override
            public void onPayClose() {
                dialog.dismiss();
            }

            @Override
            public void onPayForget() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Same dialog as payDialog1, but a finished entry pays from the balance as type "1" through
     * payYUE.
     */
    private void payDialog2() {
        final PayPassDialog dialog = new PayPassDialog(this, R.style.dialog_pay_theme);
        dialog.setAlertDialog(false).setWindowSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.4f).setOutColse(false).setGravity(R.style.dialogOpenAnimation, Gravity.BOTTOM);
        PayPassView payView = dialog.getPayViewPass();
        payView.setForgetText("");
        payView.setForgetColor(getResources().getColor(R.color.colorAccent));
        payView.setForgetSize(14f);
        payView.setPayClickListener(new PayPassView.OnPayClickListener() {
            @Override
            public void onPassFinish(String passContent) {
                payYUE("1", passContent);

                dialog.dismiss();

            }

            @Override
            public void onPayClose() {
                dialog.dismiss();
            }

            @Override
            public void onPayForget() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends the order id, the pay type and the password with an empty coupon id. On success it
     * hides the progress and posts four events: PayResultEvent OK makes this activity open the
     * result page and finish, and the other three tell their subscribers that user info, cart and
     * orders changed. On error the server message is shown.
     */
    private void payDou(final String payType, String passContent) {
        showDialog();
        StoreService.pay(MyApplication.orderInfo.getId(), "",
                payType, passContent, "", new MyObserver<String>(ShopOrderPayActivity.this) {
                    @Override
                    protected void onHandleSuccess(String s) {
                        super.onHandleSuccess(s);
                        Log.i(TAG, s);
                        cancleDialog();
                        EventBus.getDefault().post(new PayResultEvent(PayResultEvent.Pay_Result_OK));
                        EventBus.getDefault().post(new EventUserInfoChange());
                        EventBus.getDefault().post(new EventCarChange());
                        EventBus.getDefault().post(new EventOrderChange());
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                        cancleDialog();
                        T.showLong(getApplicationContext(), msg);
                    }
                });
    }

    /**
     * Identical to payDou except that it forwards the picked coupon's id, or an empty string when
     * none is picked.
     */
    private void payYUE(final String payType, String passContent) {
        showDialog();
        StoreService.pay(MyApplication.orderInfo.getId(), "",
                payType, passContent, quanInfo == null ? "" : quanInfo.getId(), new MyObserver<String>(ShopOrderPayActivity.this) {
                    @Override
                    protected void onHandleSuccess(String s) {
                        super.onHandleSuccess(s);
                        Log.i(TAG, s);
                        cancleDialog();
                        EventBus.getDefault().post(new PayResultEvent(PayResultEvent.Pay_Result_OK));
                        EventBus.getDefault().post(new EventUserInfoChange());
                        EventBus.getDefault().post(new EventCarChange());
                        EventBus.getDefault().post(new EventOrderChange());
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                        cancleDialog();
                        T.showLong(getApplicationContext(), msg);
                    }
                });
    }

    /**
     * The whole server reply string is handed to the Alipay builder as the order data. This method
     * posts no events itself, so the page leaves only when a PayResultEvent with OK arrives.
     */
    private void payZFB(String payType) {
        showDialog();
        StoreService.pay(MyApplication.orderInfo.getId(), "",
                payType, "", quanInfo == null ? "" : quanInfo.getId(), new MyObserver<String>(ShopOrderPayActivity.this) {
                    @Override
                    protected void onHandleSuccess(String s) {
                        super.onHandleSuccess(s);
                        Log.i(TAG, s);
                        cancleDialog();
                        MyALipayUtils.ALiPayBuilder builder = new MyALipayUtils.ALiPayBuilder();
                        builder.build().toALiPay(ShopOrderPayActivity.this, s);

                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                        cancleDialog();
                        T.showLong(getApplicationContext(), msg);
                    }
                });
    }

    /**
     * The reply is parsed into prepay fields and handed to WeChatPay. Non-success codes are
     * handled like errors: the progress is hidden and the message shown.
     */
    private void payWX(String payType) {
        showDialog();
        StoreService.pay(MyApplication.orderInfo.getId(), "",
                payType, "", quanInfo == null ? "" : quanInfo.getId(), new MyObserver<String>(ShopOrderPayActivity.this) {
                    @Override
                    protected void onHandleSuccess(String s) {
                        super.onHandleSuccess(s);
                        Log.i(TAG, s);
                        cancleDialog();
                        wxPayData = JSON.parseObject(s, WXPayData.ArrBean.class);
                        WeChatPay(wxPayData);

                    }

                    @Override
                    protected void onHandleCode(int code, String msg) {
                        super.onHandleError(msg);
                        cancleDialog();
                        T.showLong(getApplicationContext(), msg);
                    }

                    @Override
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                        cancleDialog();
                        T.showLong(getApplicationContext(), msg);
                    }
                });
    }

    /**
     * Holds the last parsed WeChat prepay data; it is read only by the WeChatPay call right after
     * it is assigned.
     */
    private WXPayData.ArrBean wxPayData;

    /**
     * A null reply shows a short toast and sends nothing. Otherwise it builds the PayReq from the
     * server fields, signs it locally with MD5, registers the app id and sends the request to the
     * WeChat client.
     */
    private void WeChatPay(WXPayData.ArrBean data) {
        if (data == null) {
            T.showShort(MyApplication.getContext(), "没有数据");
            return;
        }

        IWXAPI api = WXAPIFactory.createWXAPI(this, data.getAppid());

        PayReq req = new PayReq();
        req.appId = data.getAppid();
        req.partnerId = data.getMch_id();
        req.prepayId = data.getPrepay_id();
        // Fixed value that the signature string in MD5 also hard-codes, so the two must change
        // together.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = data.getNonce_str();
        // The timestamp is sent as a string built from the same value that is signed in MD5.
        req.timeStamp = data.getTimestamp() + "";
        req.sign = MD5(data);
        // The app is registered with the same app id the API was created with, before the request
        // is sent.
        api.registerApp(data.getAppid());
        api.sendReq(req);
    }

    // builds the WeChat Pay request signature
    public String MD5(WXPayData.ArrBean data) {
        // The keys are joined in ascending name order with the key appended last, and each value
        // must equal the one set on the PayReq, or WeChat rejects the signature. For example,
        // appid A, nonce N, mch_id M, prepay_id P and timestamp T give
        // "appid=A&noncestr=N&package=Sign=WXPay&partnerid=M&prepayid=P&timestamp=T&key=…".
        String stringSignTemp = "appid=" + data.getAppid() + "&noncestr=" + data.getNonce_str() + "&package=Sign=WXPay&partnerid=" + data.getMch_id() + "&prepayid=" + data.getPrepay_id() + "&timestamp=" + data.getTimestamp() + "&key=YOUR_WXPAY_API_KEY";
        return MD5Util.md5Decode32(stringSignTemp);
    }

}
