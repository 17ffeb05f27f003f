/*
 * Lets the user pick a payout account, WeChat or Alipay, and returns the choice to the calling
 * screen as a result. The hints show whether each account is bound, based on the cached user from
 * MyApplication.getUser_2(), and they are recomputed whenever an EventUserInfoChange arrives on
 * EventBus. Tapping a bound account returns type "2" for WeChat or "1" for Alipay and closes the
 * screen. Tapping an unbound one starts WeChat authorisation or opens ZFBCodeSetActivity instead.
 */
package com.brarelor.guoyunhuidata.ui.person;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.ZFBCodeSetActivity;
import com.brarelor.guoyunhuidata.base.BaseActivity;
import com.brarelor.guoyunhuidata.base.MyApplication;
import com.brarelor.guoyunhuidata.bean.event.EventUserInfoChange;
import com.brarelor.guoyunhuidata.netUtil.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/*
 * 选择提现账户
 * */
public class MyTiXIanChoiceActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rightText)
    TextView rightText;
    @BindView(R.id.wxText)
    TextView wxText;
    @BindView(R.id.zfbText)
    TextView zfbText;

    /**
     * Cached profile that decides the hints and the click branches; it stays null until
     * MyApplication has a user, and while it is null both account rows do nothing.
     */
    private UserInfo userInfo;
    @Override
    public int getLayoutId() {
        return R.layout.activity_tixianchoice;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setText("账号选择");
        userInfo = MyApplication.getUser_2();
        if (userInfo != null) {
            // Only the exact value "0" counts as unbound for WeChat; null or any other value shows
            // the bound hint.
            if ("0".equals(userInfo.getIs_bind_weixin())) {
                wxText.setHint("未绑定");
            } else {
                wxText.setHint("已绑定");
            }
            if (TextUtils.isEmpty(userInfo.getAlipay_account())) {
                zfbText.setHint("未绑定");
            } else {
                zfbText.setHint("已绑定");
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens after super.onCreate and is paired with unregister in onDestroy, so
        // change only runs while this screen exists.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void change(EventUserInfoChange event) {
        // 在这里接收事件
        userInfo = MyApplication.getUser_2();
        if (userInfo != null) {
            if ("0".equals(userInfo.getIs_bind_weixin())) {
                wxText.setHint("未绑定");
            } else {
                wxText.setHint("已绑定");
            }
            if (TextUtils.isEmpty(userInfo.getAlipay_account())) {
                zfbText.setHint("未绑定");
            } else {
                zfbText.setHint("已绑定");
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.left,R.id.WXLine,R.id.ZFBLine})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.WXLine:
                // Until the profile has loaded, which accounts are bound is unknown.
                if (userInfo == null) {
                    break;
                }
                if ("0".equals(userInfo.getIs_bind_weixin())) {
                    MyApplication.isLogin = false;
                    WxLogin();
                } else {
                    // Returns type "2" to the caller for the WeChat account and closes; type "1"
                    // below is returned for Alipay.
                    setResult(RESULT_OK, new Intent().putExtra("type", "2"));
                    finish();
                }

                break;
            case R.id.ZFBLine:
                if (userInfo == null) {
                    break;
                }
                if (TextUtils.isEmpty(userInfo.getAlipay_account())) {
                    startActivity(new Intent(getApplicationContext(), ZFBCodeSetActivity.class));
                } else {
                    setResult(RESULT_OK, new Intent().putExtra("type", "1"));
                    finish();
                }

                break;
        }
    }
    //登录
    private void WxLogin() {
        // If WeChat is not installed, the tap does nothing at all and shows no message.
        if (!MyApplication.api.isWXAppInstalled()) {
            return;
        }
        final SendAuth.Req req = new SendAuth.Req();
        // Requests the snsapi_userinfo scope, and the state value "wx_login" is sent along with
        // the request.
        req.scope = "snsapi_userinfo";
        req.state = "wx_login";
        MyApplication.api.sendReq(req);

    }
}
