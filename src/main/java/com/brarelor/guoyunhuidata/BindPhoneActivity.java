/*
 * Lets a user who arrives with an openid and token in the launching Intent attach a phone number.
 * The user requests an SMS code for the typed number and enters it. The login step then sends
 * openid, token, number and code to StoreService.wxLogin. On success the accessToken from the JSON
 * reply becomes the application token, user info is refreshed, an EventUserInfoChange goes out on
 * the default EventBus, and the screen closes. The getCode view starts a countdown after each
 * successful SMS request and is re-enabled when it ends or when a request fails; finish() detaches
 * its listener.
 */
package com.brarelor.guoyunhuidata;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.brarelor.guoyunhuidata.ui.WebActivity;
import com.brarelor.guoyunhuidata.util.T;
import com.brarelor.guoyunhuidata.util.ToastUtils;
import com.brarelor.guoyunhuidata.view.TimeRunTextView;

import org.greenrobot.eventbus.EventBus;

public class BindPhoneActivity extends BaseActivity {
    @BindView(R.id.getCode)
    TimeRunTextView           getCode;
    @BindView(R.id.rigister)
    TextView               rigister;
    @BindView(R.id.web)
    TextView               web;
    @BindView(R.id.login)
    TextView               login;
    @BindView(R.id.phone)
    EditText               phone;
    @BindView(R.id.code)
    EditText               code;
    @BindView(R.id.code1)
    EditText               code1;
    @BindView(R.id.codeconfir)
    EditText               codeconfir;
    @BindView(R.id.mimashow1)
    ImageView              mimashow1;
    @BindView(R.id.mimashow2)
    ImageView              mimashow2;
    @BindView(R.id.phoneLine)
    View                   phoneLine;
    @BindView(R.id.wxLine)
    View wxLine;

    /**
     * Read from the launching Intent in initView and passed unchanged to wxLogin; it is null if
     * the extra is absent.
     */
    private String openId;
    private String token;
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content is added to the window, so the title
        // and fullscreen setup come before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        this.openId = getIntent().getStringExtra("openid");
        this.token = getIntent().getStringExtra("token");
        rigister.setText("绑定");
        // An empty HTML string clears whatever text the shared layout gives this view.
        web.setText(Html.fromHtml(""));
        // INVISIBLE hides the line but keeps its space in the layout, unlike GONE.
        wxLine.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bindphone;
    }

    /**
     * ButterKnife routes taps on every listed id here; R.id.close is handled only on this screen
     * and shares the back behaviour.
     */
    @OnClick({R.id.back, R.id.getCode, R.id.login, R.id.mimashow1, R.id.web, R.id.mimashow2, R.id.rigister,
            R.id.close})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.web:
                startActivity(new Intent(getApplicationContext(), WebActivity.class));
                break;
            case R.id.back:
            case R.id.close:
                this.finish();
                break;
            case R.id.getCode:
                // Disabled before the request, so repeated taps cannot send a second SMS while one
                // is pending; only the error callback or the countdown's end turns it back on.
                getCode.setClickable(false);
                // SMS type "2" is used here, while both phone-change screens send "1".
                StoreService.sendSms(phone.getText().toString(), "2", new MyObserver<String>(this) {
                    @Override
                    protected void onHandleSuccess(String s) {
                        super.onHandleSuccess(s);
                        ToastUtils.showToastlong(getApplicationContext(), "获取验证码成功");
                        getCode.startTime(60, "-1");
                        // The listener is attached after startTime, and each successful request
                        // replaces the previous one.
                        getCode.setTimeViewListener(new TimeRunTextView.OnTimeViewListener() {
                            @Override
                            public void onTimeStart() {

                            }

                            @Override
                            public void onTimeEnd() {
                                // onTimeEnd may be called off the main thread, so the view updates
                                // are posted to the UI thread.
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
                    protected void onHandleError(String msg) {
                        super.onHandleError(msg);
                        // Re-enabled at once on failure, so the user can retry without waiting for
                        // a countdown.
                        getCode.setClickable(true);
                        ToastUtils.showToastShort(getApplicationContext(), msg);
                    }
                });
                break;
            case R.id.rigister:
                // Opens a fresh instance of this same screen, with the same openid and token.
                startActivity(new Intent(getIntent()));
                break;
            case R.id.login:
                // The && short-circuits, so code1 is checked only when phone passes.
                if (checkBlank(phone, "请输入手机号") &&
                        checkBlank(code1, "请输入验证码")) {
                    // This compares code and codeconfir exactly; two empty fields count as equal
                    // and let login proceed.
                    if (!code.getText().toString().equals(codeconfir.getText().toString())){
                        ToastUtils.showToastShort(getApplicationContext(),"两次输入密码不一致");
                        return;
                    }
                    login();
                }
                break;
            case R.id.mimashow1:
                // the tag holds the visibility state: "1" shown, "0" hidden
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
            case R.id.mimashow2:
                // A tag that was never set is neither "0" nor "1", so the first tap takes the else
                // branch and masks the field.
                if ("0".equals(view.getTag())) {
                    view.setTag("1");
                    mimashow2.setImageResource(R.drawable.icon_yanjing_open);
                    codeconfir.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    view.setTag("0");
                    mimashow2.setImageResource(R.drawable.icon_yanjing_close);
                    codeconfir.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
        }
    }

    /**
     * The number and code are read at call time, so they are the values the user sees when
     * tapping.
     */
    private void login() {
        String mobile = phone.getText().toString();
        StoreService.wxLogin(openId, token, mobile, code1.getText().toString(), new MyObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String s) {
                super.onHandleSuccess(s);
                // fastjson's getString returns null when the reply has no accessToken key, and
                // that null is stored as the token.
                MyApplication.setToken(JSON.parseObject(s).getString("accessToken"));
                MyApplication.getUserInfo();
                // Posting the event lets subscribed screens reload user data after the bind.
                EventBus.getDefault().post(new EventUserInfoChange());
                finish();
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                T.showLong(getApplicationContext(), msg);
            }
        });
    }

    /**
     * The listener is cleared after super.finish(); getCode is null if finish runs before views
     * are bound, hence the check.
     */
    @Override
    public void finish() {
        super.finish();
        if (getCode != null)
            getCode.setTimeViewListener(null);
    }
}
