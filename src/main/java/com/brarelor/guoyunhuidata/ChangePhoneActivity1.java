/*
 * First step of changing the phone number: it verifies the user's current number before the new
 * one is bound. initView fills the phone field from the cached user and locks it, then hides the
 * codeLine and codeLine1 rows of the shared layout. An SMS code of type "1" is sent to that
 * number. login submits the number and code to changeMobile with type "0" when a token exists. On
 * success it opens ChangePhoneActivity for the new number and finishes, and without a token the
 * screen just closes.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brarelor.guoyunhuidata.base.BaseActivity;
import com.brarelor.guoyunhuidata.base.MyApplication;
import com.brarelor.guoyunhuidata.netUtil.MyObserver;
import com.brarelor.guoyunhuidata.netUtil.UserInfo;
import com.brarelor.guoyunhuidata.netUtil.netserver.StoreService;
import com.brarelor.guoyunhuidata.ui.WebActivity;
import com.brarelor.guoyunhuidata.util.ToastUtils;
import com.brarelor.guoyunhuidata.view.TimeRunTextView;

public class ChangePhoneActivity1 extends BaseActivity {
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
    View                   wxLine;

    private String openId;
    private String token;
    private String type = "";
    /**
     * Only read in initView to prefill the phone field; a null value closes the screen.
     */
    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must precede super.onCreate, because window features can only be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The shared layout's labels are changed here to show this as a verification step followed
        // by a next step.
        login.setText("下一步");
        rigister.setText("验证手机号");
        web.setText(Html.fromHtml(""));
        wxLine.setVisibility(View.INVISIBLE);
        userInfo = MyApplication.getUser_2();
        // Without a cached user there is no current number to verify, so the screen closes after a
        // toast.
        if (userInfo == null) {
            ToastUtils.showToastlong(getApplicationContext(), "参数错误");
            finish();
        } else {
            // the current number is fixed; only the verification code is entered
            phone.setFocusable(false);
            // If the cached mobile is null, setText shows an empty field, and the later blank
            // check then stops login.
            phone.setText(userInfo.getMobile());
            // Both rows are removed from the layout with GONE, so they leave no gap on this step.
            findViewById(R.id.codeLine).setVisibility(View.GONE);
            findViewById(R.id.codeLine1).setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_changephone1;
    }

    @OnClick({R.id.back, R.id.getCode, R.id.login, R.id.mimashow1, R.id.web, R.id.mimashow2, R.id.rigister})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.web:
                startActivity(new Intent(getApplicationContext(), WebActivity.class));
                break;
            case R.id.back:
                this.finish();
                break;
            case R.id.getCode:
                // The code always goes to the prefilled current number, using the same SMS type
                // "1" as the next step. The button stays off until an error or the countdown's end.
                getCode.setClickable(false);
                StoreService.sendSms(phone.getText().toString(), "1", new MyObserver<String>(this) {
                    @Override
                    protected void onHandleSuccess(String s) {
                        super.onHandleSuccess(s);
                        ToastUtils.showToastlong(getApplicationContext(), "获取验证码成功");
                        getCode.startTime(60, "-1");
                        getCode.setTimeViewListener(new TimeRunTextView.OnTimeViewListener() {
                            @Override
                            public void onTimeStart() {

                            }

                            @Override
                            public void onTimeEnd() {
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
                        getCode.setClickable(true);
                        ToastUtils.showToastShort(getApplicationContext(), msg);
                    }
                });
                break;
            case R.id.rigister:
                // No extras are read on this screen, so a plain Intent opens an equivalent fresh
                // instance.
                startActivity(new Intent(getApplicationContext(), ChangePhoneActivity1.class));
                break;
            case R.id.login:
                // The phone field is prefilled and not focusable, so this check fails only when
                // the cached mobile was empty.
                if (checkBlank(phone, "请输入手机号") &&
                        checkBlank(code1, "请输入验证码")) {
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
                // A tag that was never set takes the else branch, so the first tap masks
                // codeconfir.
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
     * Detaches the countdown listener once the screen closes; getCode may still be null if views
     * were never bound.
     */
    @Override
    public void finish() {
        super.finish();
        if (getCode != null)
            getCode.setTimeViewListener(null);
    }

    private void login() {
        MyApplication.getToken();
        if (!TextUtils.isEmpty(MyApplication.getToken())) {
            // Type "0" marks this call as verification of the existing number, where
            // ChangePhoneActivity later sends "1".
            StoreService.changeMobile(phone.getText().toString(), "0", code1.getText().toString(), new MyObserver<String>(this) {
                @Override
                protected void onHandleSuccess(String s) {
                    super.onHandleSuccess(s);
                    // The next step starts before this one finishes, so pressing back on the next
                    // screen does not return here.
                    startActivity(new Intent(getApplicationContext(), ChangePhoneActivity.class));
                    finish();
                }

                @Override
                protected void onHandleError(String msg) {
                    super.onHandleError(msg);
                    ToastUtils.showToastShort(getApplicationContext(), msg);
                }
            });
        } else
            finish();
    }
}
