/*
 * Registers a new account by phone number, password and SMS code, or starts a WeChat authorization
 * instead. The click handler routes every bound view. The code button calls StoreService.sendSms
 * and runs a 60-second countdown on getCode. The submit button validates four fields and calls
 * login(), which posts the registration through StoreService.userreg; on success the returned
 * accessToken is stored in MyApplication, user info is refreshed, an EventUserInfoChange is posted
 * and the screen closes. Both submit paths require the agreement checkbox, whose starting state
 * comes from the "isok" preference.
 */
package com.brarelor.guoyunhuidata;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.brarelor.guoyunhuidata.base.BaseActivity;
import com.brarelor.guoyunhuidata.base.MyApplication;
import com.brarelor.guoyunhuidata.bean.event.EventUserInfoChange;
import com.brarelor.guoyunhuidata.netUtil.MyObserver;
import com.brarelor.guoyunhuidata.netUtil.netserver.StoreService;
import com.brarelor.guoyunhuidata.ui.GerenActivity;
import com.brarelor.guoyunhuidata.ui.WebActivity;
import com.brarelor.guoyunhuidata.util.ToastUtils;
import com.brarelor.guoyunhuidata.view.TimeRunTextView;
import com.alrolix.baselib.util.PreferencesUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;

public class RegisterActivity extends BaseActivity {
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.codeconfir)
    EditText codeconfir;

    @BindView(R.id.code1)
    EditText code1;



    @BindView(R.id.getCode)
    TimeRunTextView getCode;
    @BindView(R.id.mimashow1)
    ImageView mimashow1;
    @BindView(R.id.mimashow2)
    ImageView mimashow2;

    @BindView(R.id.web)
    TextView web;
    @BindView(R.id.web1)
    TextView web1;

    @BindView(R.id.check1)
    CheckBox check1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both window calls come before super.onCreate because requestWindowFeature throws once
        // content has been added to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
       web.setText(Html.fromHtml("登录则代表同意<u>国云荟服务协议</u>"));
        web1.setText(Html.fromHtml("  和  <u>国云荟隐私协议</u>"));
        // Restores the agreement checkbox from the "isok" preference; with no stored value it
        // starts unchecked, and this class only reads the key.
        boolean isok = PreferencesUtils.getBoolean(this, "isok", false);
        check1.setChecked(isok);
    }


    @OnClick({
            R.id.back,
            R.id.rigister,
            R.id.weixin,
            R.id.login,
            R.id.getCode,
            R.id.mimashow1,
            R.id.mimashow2,
            R.id.web,
            R.id.web1
    })
    public void click(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.weixin:
                // WeChat login is refused until the agreement box is ticked, with a toast asking
                // the user to read both agreements first.
                if (!check1.isChecked()) {
                    ToastUtils.showToastShort(getApplicationContext(), "请先阅读用户协议和隐私协议");
                    return;
                }
                // The flag is set before WxLogin, so it stays true even when WxLogin returns early
                // because the app is not installed.
                MyApplication.isLogin = true;
                WxLogin();

                break;
            case R.id.web:
                startActivity(new Intent(getApplicationContext(), WebActivity.class));
                break;
            case R.id.web1:
                startActivity(new Intent(getApplicationContext(), GerenActivity.class));
                break;
            case R.id.mimashow1:
                // The tag tracks visibility: "0" means masked, so a tap reveals the text and sets
                // "1"; any other tag, including none, masks the field and sets "0". If the layout
                // gives the view no tag, the first tap only masks the field.
                if ("0".equals(v.getTag()))
                {
                    v.setTag("1");
                    mimashow1.setImageResource(R.drawable.icon_yanjing_open);
                    code.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else
                {
                    v.setTag("0");
                    mimashow1.setImageResource(R.drawable.icon_yanjing_close);
                    code.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.mimashow2:
                // Same toggle as mimashow1, applied to the confirmation field.
                if ("0".equals(v.getTag()))
                {
                    v.setTag("1");
                    mimashow2.setImageResource(R.drawable.icon_yanjing_open);
                    codeconfir.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else
                {
                    v.setTag("0");
                    mimashow2.setImageResource(R.drawable.icon_yanjing_close);
                    codeconfir.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.rigister:
                // Opens a fresh RegisterActivity on top of this one rather than resetting this
                // screen in place.
                startActivity(new Intent(getApplicationContext(), RegisterActivity.class));
                break;
            case R.id.login:
                // Fields are checked in this order, and the first one checkBlank rejects stops the
                // submit with the message passed for it, so an empty phone is reported before any
                // password problem.
                if (!checkBlank(phone, "请输入手机号"))return;
                if (!checkBlank(codeconfir, "请再次输入密码"))return;
                if (!checkBlank(code, "请输入密码"))return;
                if (!checkBlank(code1, "请输入验证码"))return;

                // Compares the raw text with no trimming, so a trailing space in only one field
                // counts as a mismatch.
                if (!code.getText().toString().equals(codeconfir.getText().toString()))
                {
                    ToastUtils.showToastShort(getApplicationContext(),"两次输入密码不一致");
                    return;
                }
                login();
                break;
            case R.id.getCode:
                // The button is disabled before the request so repeated taps cannot send several
                // SMS requests; it is re-enabled either by the error callback or when the
                // countdown ends.
                getCode.setClickable(false);
                // The phone text is passed as typed, with no blank check here, together with the
                // fixed "2" argument.
                StoreService.sendSms(phone.getText().toString(), "2", new MyObserver<String>(RegisterActivity.this) {
                    @Override
                    protected void onHandleSuccess(String o) {
                        super.onHandleSuccess(o);
                        ToastUtils.showToastlong(getApplicationContext(), "获取验证码成功");
                        // Starts a 60-step countdown on the button; the listener attached next
                        // re-enables it and sets the resend label when it ends.
                        getCode.startTime(60, "-1");
                        getCode.setTimeViewListener(new TimeRunTextView.OnTimeViewListener() {
                            @Override
                            public void onTimeStart() {

                            }

                            @Override
                            public void onTimeEnd() {
                                // The change is posted to the main thread so the view is only
                                // touched there, whichever thread the timer calls back on.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                       getCode.setClickable(true);
                                        getCode.setText("重新发送");
                                    }
                                });

                            }
                        });
                    }

                    @Override
                    protected void onHandleError(String message) {
                        super.onHandleError(message);
                        // A failed send unlocks the button at once, with no countdown, and shows
                        // the server message.
                        getCode.setClickable(true);
                        ToastUtils.showToastShort(getApplicationContext(), message);

                    }
                });

                break;

            default:
                break;
        }
    }

    private void WxLogin() {

        // Without the WeChat app installed the method returns silently, so the tap gives no
        // feedback.
        if (!MyApplication.api.isWXAppInstalled()) {
            return;
        }
        final SendAuth.Req req = new SendAuth.Req();
        // Requests the user-info scope; the state string travels with the request and comes back
        // with the authorization response.
        req.scope = "snsapi_userinfo";
        req.state = "wx_login";
        MyApplication.api.sendReq(req);

    }



    @Override
    public void finish() {
        super.finish();
        // Detaching the listener keeps a countdown that ends after the screen closes from touching
        // this activity's views; the null check covers a finish before the views are bound.
        if (getCode!=null)
        {
            getCode.setTimeViewListener(null);
        }
    }

    private void login() {
        // The submit button reaches this only after field validation, so a missing tick is
        // reported after every blank or mismatch error.
        if (!check1.isChecked()) {
            ToastUtils.showToastShort(getApplicationContext(), "请先阅读用户协议和隐私协议");
            return;
        }
        // Registration is only sent when no token is stored; a user who already has one just
        // closes the screen.
        if (TextUtils.isEmpty(MyApplication.getToken()))
        {
            // Arguments are phone, password, SMS code and the phone again in the last slot.
            StoreService.userreg(phone.getText().toString(),code.getText().toString() ,code1.getText().toString() , phone.getText().toString(),new MyObserver<String>(RegisterActivity.this) {
                @Override
                protected void onHandleSuccess(String o) {
                    super.onHandleSuccess(o);
                    // The success body is parsed as a JSON object and its accessToken saved before
                    // getUserInfo is called and the event posted.
                    MyApplication.setToken(JSON.parseObject(o).getString("accessToken"));
                    ToastUtils.showToastShort(getApplicationContext(), "注册成功");
                    MyApplication.getUserInfo();
                    EventBus.getDefault().post(new EventUserInfoChange());
                    finish();
                }
                @Override
                protected void onHandleError(String message) {
                    super.onHandleError(message);
                    // On failure the server message is shown and the form stays filled so the user
                    // can retry.
                    ToastUtils.showToastShort(getApplicationContext(), message);

                }
            });


        } else
        {
            finish();
        }


    }
}
