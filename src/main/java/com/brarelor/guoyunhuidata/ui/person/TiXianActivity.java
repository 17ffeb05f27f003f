/*
 * Withdrawal screen: shows the user's balance, lets them choose a WeChat or Alipay account, and
 * submits an amount. The no-argument initView reads the cached profile from
 * MyApplication.getUser_2 on every onResume and on each EventUserInfoChange, then refreshes the
 * labels and the withdrawable maximum in max. Choosing a bound account sets type ("1" WeChat, "2"
 * Alipay); choosing an unbound one starts binding instead. takeCash validates the choice and the
 * amount, asks for confirmation in a dialog, calls StoreService.takeCash, then lowers the cached
 * balance and posts EventUserInfoChange. This activity receives that event too, because it is
 * registered on the bus between onCreate and onDestroy.
 */
package com.brarelor.guoyunhuidata.ui.person;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.ZFBCodeSetActivity;
import com.brarelor.guoyunhuidata.base.BaseActivity;
import com.brarelor.guoyunhuidata.base.MyApplication;
import com.brarelor.guoyunhuidata.bean.event.EventUserInfoChange;
import com.brarelor.guoyunhuidata.netUtil.MyObserver;
import com.brarelor.guoyunhuidata.netUtil.UserInfo;
import com.brarelor.guoyunhuidata.netUtil.netserver.StoreService;
import com.brarelor.guoyunhuidata.util.MyDialogUtil;
import com.brarelor.guoyunhuidata.util.ToastUtils;
import com.alrolix.baselib.util.StrUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TiXianActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.enter)
    EditText enter;

    @BindView(R.id.money)
    TextView money;

    @BindView(R.id.WXText)
    TextView wxText;

    @BindView(R.id.zfbText)
    TextView zfbText;

    @BindView(R.id.iv_wx_pay)
    ImageView iv_wx_pay;

    @BindView(R.id.iv_zfb_pay)
    ImageView iv_zfb_pay;

    /**
     * Largest amount a withdrawal may request, always a multiple of 100; it stays 0 until a
     * profile has loaded.
     */
    private int max = 0;

    private UserInfo userInfo;
    /**
     * Selected account kind: null until chosen, "1" for WeChat, "2" for Alipay; takeCash refuses
     * to proceed while it is empty.
     */
    private String type;

    @BindView(R.id.zhanghaoIcon)
    ImageView zhanghaoIcon;

    @BindView(R.id.zhanghaoText)
    TextView zhanghaoText;


    @Override
    public int getLayoutId() {
        return R.layout.activity_tixian;
    }

    /**
     * Only the title is set here; account data is loaded by the no-argument initView, which
     * onResume calls.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        title.setText("提现");

    }

    /**
     * Overload with no parameters, separate from the BaseActivity callback. It runs on every
     * resume and on each profile-change event, so the labels and max follow the latest cached
     * profile.
     */
    private void initView() {
        userInfo = MyApplication.getUser_2();
        if (userInfo != null) {
            money.setText("全部余额：" + String.format("%.2f", StrUtil.nulltoFloat(userInfo.getCredit2())));
            // An is_bind_weixin of "0" means unbound; any other value, null included, is treated
            // as bound.
            if ("0".equals(userInfo.getIs_bind_weixin())) {
                wxText.setText("微信钱包(未绑定)");
            } else {
                wxText.setText("微信钱包(已绑定)");
            }
            if (TextUtils.isEmpty(userInfo.getAlipay_account())) {
                zfbText.setText("支付宝(未绑定)");
            } else {
                zfbText.setText("支付宝(已绑定)");
            }
            // withdrawable maximum: balance rounded down to a multiple of 100
            float v = StrUtil.nulltoFloat(userInfo.getCredit2());
            int whole = (int) v;
            // Integer division drops the remainder: a balance of 356.78 gives whole 356 and max
            // 300, and any balance below 100 gives max 0.
            max = (whole / 100) * 100;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void change(EventUserInfoChange eventUserInfoChange) {
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initView();
    }

    @OnClick({R.id.left, R.id.login, R.id.allT, R.id.ZFBLine, R.id.WXLine})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ZFBLine:
                // Until the profile has loaded, which accounts are bound is unknown.
                if (userInfo == null) {
                    break;
                }
                // With no Alipay account on file, the tap opens ZFBCodeSetActivity and leaves type
                // unchanged; coming back runs onResume, which reloads the profile.
                if (TextUtils.isEmpty(userInfo.getAlipay_account())) {
                    startActivity(new Intent(getApplicationContext(), ZFBCodeSetActivity.class));
                    return;

                } else {
                    type = "2";
                    iv_wx_pay.setImageResource(R.drawable.iv_normal);
                    iv_zfb_pay.setImageResource(R.drawable.iv_pressed);
                }
                break;
            case R.id.WXLine:
                if (userInfo == null) {
                    break;
                }
                if ("0".equals(userInfo.getIs_bind_weixin())) {
                    // An unbound WeChat account starts WeChat authorization instead of being
                    // selected, so type keeps its earlier value.
                    MyApplication.isLogin = false;
                    WxLogin();
                } else {
                    type = "1";
                    iv_zfb_pay.setImageResource(R.drawable.iv_normal);
                    iv_wx_pay.setImageResource(R.drawable.iv_pressed);
                }
                break;
            case R.id.allT:
                // Fills the field with max, which already meets the multiple-of-100 rule; when max
                // is 0, takeCash rejects that value as below 100.
                enter.setText("" + max);
                break;
            case R.id.left:
                finish();
                break;

            case R.id.login:
                takeCash();
                break;
        }
    }

    public void takeCash() {
        // Checks run in order: account chosen, amount entered, at least 100, multiple of 100, not
        // above max. The first one that fails shows a toast and stops; e.g. 250 with max 300
        // passes the minimum and fails the multiple rule.
        if (TextUtils.isEmpty(type)) {
            ToastUtils.showToastlong(getApplicationContext(), "请选择提现账号");
            return;
        }
        if (checkBlank(enter, "请输入提现金额")) {
            // amount is effectively final, so the dialog listener and observer below can capture
            // it.
            int amount = StrUtil.nullToInt(enter.getText().toString());
            if (amount < 100) {
                ToastUtils.showToastlong(getApplicationContext(), "提现金额不能少于100元");
                return;
            }
            if (amount % 100 != 0) {
                ToastUtils.showToastlong(getApplicationContext(), "提现金额必须是100的倍数");
                return;
            }
            if (amount > max) {
                ToastUtils.showToastlong(getApplicationContext(), "余额不足");
                return;
            }
            MyDialogUtil.showBaseDialog(this, "确定要提现" + amount + "元吗？", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The request is sent only after the user confirms in the dialog.
                    StoreService.takeCash(type, "" + amount, new MyObserver<String>(TiXianActivity.this) {
                        @Override
                        protected void onHandleSuccess(String s) {
                            super.onHandleSuccess(s);
                            // The balance is not fetched again; the cached profile's value is
                            // reduced locally and stored back as a string, e.g. 356.78 minus 300
                            // leaves 56.78.
                            float v = StrUtil.nulltoFloat(userInfo.getCredit2()) - amount;
                            userInfo.setCredit2(StrUtil.nullToStr(v));
                            // This event reaches this activity's own change(), which reruns
                            // initView and recomputes max from the new balance (56.78 gives 0).
                            EventBus.getDefault().post(new EventUserInfoChange());
                            ToastUtils.showToastlong(getApplicationContext(), "提现成功");
                            money.setText("全部余额：" + String.format("%.2f", StrUtil.nulltoFloat(userInfo.getCredit2())));
                        }

                        @Override
                        protected void onHandleError(String msg) {
                            super.onHandleError(msg);
                            ToastUtils.showToastlong(getApplicationContext(), msg);
                        }
                    });
                }
            });
        }
    }

    private void WxLogin() {
        // send oauth request
        if (!MyApplication.api.isWXAppInstalled()) {
            return;
        }
        // Builds a WeChat OAuth request for the snsapi_userinfo scope; the state string "wx_login"
        // travels with the request and comes back with the response.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wx_login";
        MyApplication.api.sendReq(req);
    }


}
