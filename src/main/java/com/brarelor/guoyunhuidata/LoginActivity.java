/*
 * Password and WeChat sign-in screen. initView refills the phone, password and remember-me box
 * from saved preferences. The login button checks the fields and the agreement box, calls
 * StoreService.login, stores the returned accessToken, loads the user, posts EventUserInfoChange
 * and closes. The WeChat button sends an OAuth request through MyApplication.api instead. The
 * activity stays registered on the default EventBus from onCreate to onDestroy, so any
 * EventUserInfoChange finishes it, including the one it posts itself.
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
import com.brarelor.guoyunhuidata.util.T;
import com.brarelor.guoyunhuidata.util.ToastUtils;
import com.alrolix.baselib.util.PreferencesUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends BaseActivity {


    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.code)
    EditText code;

    /**
     * Remember-me box. When it is checked at login, the phone number is saved for the next visit.
     */
    @BindView(R.id.check)
    CheckBox check;
    @BindView(R.id.mimashow1)
    ImageView mimashow1;
    @BindView(R.id.web1)
    TextView web1;
    /**
     * Agreement box. Both the password path and the WeChat path stop with a prompt until it is
     * checked.
     */
    @BindView(R.id.check1)
    CheckBox check1;
    @BindView(R.id.web)
    TextView web;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before content is set, so both window
        // calls come before super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        // Registered after super.onCreate and released in onDestroy. Without the unregister,
        // EventBus would keep a reference to the finished activity.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void click(EventUserInfoChange eventUserInfoChange) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        phone.setText(MyApplication.getSharedPreferences().getString("phone", ""));
        code.setText(MyApplication.getSharedPreferences().getString("password", ""));
        check.setChecked(MyApplication.getSharedPreferences().getBoolean("check", false));
        web.setText(Html.fromHtml("登录则代表同意<u>星河汇服务协议</u>"));
        web1.setText(Html.fromHtml("  和  <u>星河汇隐私协议</u>"));
        // The agreement box state comes from a separate key, "isok", read through PreferencesUtils
        // rather than the app's shared preferences.
        boolean isok = PreferencesUtils.getBoolean(this, "isok", false);
        check1.setChecked(isok);
    }

    @OnClick(value = {R.id.login, R.id.rigister, R.id.back, R.id.losecode, R.id.weixin, R.id.web, R.id.mimashow1,
            R.id.web1})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.web1:
                startActivity(new Intent(getApplicationContext(), GerenActivity.class));
                break;
            case R.id.weixin:
                if (!check1.isChecked()) {
                    ToastUtils.showToastShort(getApplicationContext(), "请先阅读用户协议和隐私协议");
                    return;
                }
                // The flag is set before WxLogin runs, even when that call then returns early
                // because WeChat is missing.
                MyApplication.isLogin = true;
                WxLogin();
                break;
            case R.id.mimashow1:
                // The tag records visibility. "0" means the text is hidden, so the tap reveals it.
                // Any other tag, including none, takes the hide branch and stores "0".
                if ("0".equals(view.getTag())) {
                    view.setTag("1");
                    mimashow1.setImageResource(R.drawable.icon_yanjing_open);
                    code.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    view.setTag("0");
                    mimashow1.setImageResource(R.drawable.icon_yanjing_close);
                    code.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
            case R.id.web:
                startActivity(new Intent(getApplicationContext(), WebActivity.class));
                break;
            case R.id.back:
                finish();
                break;
            case R.id.rigister:
                startActivity(new Intent(getApplicationContext(), RegisterActivity.class));
                break;
            case R.id.losecode:
                startActivity(new Intent(getApplicationContext(), LoseCodeActivity.class));
                break;
            case R.id.login:
                // The && stops at the first checkBlank that returns false. Only that field's
                // prompt applies, and login() is not called.
                if (checkBlank(phone, "请输入手机号")
                        && checkBlank(code, "请输入密码")) {

                    login();
                }
                break;
        }
    }

    private void WxLogin() {//微信登录

        // Without WeChat installed the request cannot be delivered, so the tap silently does
        // nothing.
        if (!MyApplication.api.isWXAppInstalled()) {
            return;
        }

        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks WeChat for permission to read the user's profile. The state string
        // comes back with the response so the reply can be matched to this request.
        req.scope = "snsapi_userinfo";
        req.state = "wx_login";
        MyApplication.api.sendReq(req);
    }

    private void login() {
        if (!check1.isChecked()) {
            ToastUtils.showToastShort(getApplicationContext(), "请先阅读用户协议和隐私协议");
            return;
        }
        // A stored token means a session already exists, so the screen closes without a network
        // call.
        if (TextUtils.isEmpty(MyApplication.getToken())) {
            showDialog();
            StoreService.login(phone.getText().toString(), code.getText().toString(), new MyObserver<String>(this) {
                @Override
                protected void onHandleSuccess(String s) {
                    super.onHandleSuccess(s);
                    // The response body is parsed as a JSON object, and only its accessToken field
                    // is kept as the session token.
                    MyApplication.setToken(JSON.parseObject(s).getString("accessToken"));
                    MyApplication.getUserInfo();
                    EventBus.getDefault().post(new EventUserInfoChange());
                    // Only the phone is remembered, and the password slot is always saved empty.
                    // An unchecked box clears both values.
                    if (check.isChecked()) {
                        MyApplication.savePasswordAndPhone(phone.getText().toString(), "", true);
                    } else {
                        MyApplication.savePasswordAndPhone("", "", false);
                    }
                    finish();
                    cancleDialog();
                }

                @Override
                protected void onHandleError(String msg) {
                    super.onHandleError(msg);
                    cancleDialog();
                    // On failure the dialog closes and the server message is shown, leaving the
                    // fields filled for another try.
                    T.showLong(getApplicationContext(), msg);
                }
            });
        } else {
            finish();
        }
    }
}
