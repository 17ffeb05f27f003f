/*
 * Password reset screen built on the registration layout. A code request disables the send button
 * and asks StoreService.sendSms for an SMS to the typed phone. On success it starts a 60-second
 * countdown, and the end of that countdown re-enables the button. The submit button checks that
 * all four fields are filled and the two passwords match. It then calls StoreService.resetPassword
 * with the phone, new password and SMS code, and closes on success. finish detaches the countdown
 * listener so a later timer end does not touch the closed screen.
 */
package com.brarelor.guoyunhuidata;

import android.content.Intent;
import android.os.Bundle;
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
import com.brarelor.guoyunhuidata.netUtil.MyObserver;
import com.brarelor.guoyunhuidata.netUtil.netserver.StoreService;
import com.brarelor.guoyunhuidata.ui.WebActivity;
import com.brarelor.guoyunhuidata.util.ToastUtils;
import com.brarelor.guoyunhuidata.view.TimeRunTextView;

public class LoseCodeActivity extends BaseActivity {


    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.mimashow1)
    ImageView mimashow1;
    @BindView(R.id.codeconfir)
    EditText codeconfir;
    @BindView(R.id.mimashow2)
    ImageView mimashow2;
    @BindView(R.id.login)
    TextView login;
    @BindView(R.id.rigister)
    TextView rigister;
    @BindView(R.id.web)
    TextView web;
    @BindView(R.id.code1)
    EditText code1;
    /**
     * Countdown button. It stays unclickable from the tap until the send fails or the countdown
     * ends.
     */
    @BindView(R.id.getCode)
    TimeRunTextView getCode;
    @BindView(R.id.web1)
    TextView web1;

    @Override
    public int getLayoutId() {
        // Shares the registration layout; initView relabels and hides the parts that differ here.
        return R.layout.activity_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Relabels the shared submit button for the reset action. The ttt view is hidden but keeps
        // its space, because INVISIBLE is used rather than GONE.
        login.setText("修改密码");
        findViewById(R.id.ttt).setVisibility(View.INVISIBLE);
    }

    @OnClick(value = {R.id.mimashow1, R.id.mimashow2, R.id.login, R.id.rigister, R.id.getCode, R.id.back, R.id.web})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.getCode:
                // Disabled before the request so repeated taps cannot send several SMS while one
                // is pending.
                getCode.setClickable(false);
                StoreService.sendSms(phone.getText().toString(), "1", new MyObserver<String>(this) {
                    @Override
                    protected void onHandleSuccess(String s) {
                        super.onHandleSuccess(s);
                        ToastUtils.showToastlong(getApplicationContext(), "获取验证码成功");
                        // The listener is attached after the countdown starts, and only its
                        // onTimeEnd does any work.
                        getCode.startTime(60, "-1");
                        getCode.setTimeViewListener(new TimeRunTextView.OnTimeViewListener() {
                            @Override
                            public void onTimeStart() {

                            }

                            @Override
                            public void onTimeEnd() {
                                // runOnUiThread moves the view changes onto the main thread,
                                // whichever thread the timer calls back on.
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
                        // A failed send re-enables the button at once, since no countdown was
                        // started.
                        getCode.setClickable(true);
                        ToastUtils.showToastShort(getApplicationContext(), msg);
                    }
                });
                break;
            case R.id.web:
                startActivity(new Intent(getApplicationContext(), WebActivity.class));
                break;
            case R.id.back:
                finish();
                break;
            case R.id.mimashow1:
                // Same tag scheme as the other eye icon. "0" means hidden, so the tap reveals.
                // Anything else, including no tag, hides and stores "0".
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
            case R.id.rigister:
                // This button opens another instance of this same reset screen on top of the
                // current one.
                startActivity(new Intent(getApplicationContext(), LoseCodeActivity.class));
                break;
            case R.id.login:
                // The field order decides which prompt appears first: phone, confirmation,
                // password, then SMS code. The passwords are compared only after all four fields
                // pass checkBlank.
                if (checkBlank(phone, "请输入手机号")
                        && checkBlank(codeconfir, "请再次输入密码")
                        && checkBlank(code, "请输入密码")
                        && checkBlank(code1, "请输入验证码")) {
                    // This is an exact string comparison. For example, "abc1" and "abc1 " count as
                    // different, so a trailing space makes the entries mismatch.
                    if (!code.getText().toString().equals(codeconfir.getText().toString())) {
                        ToastUtils.showToastShort(getApplicationContext(), "两次输入密码不一致");
                        return;
                    }
                    login();
                }
                break;
        }
    }


    private void login() {
        // Arguments are passed as phone, new password, SMS code. No progress dialog is shown for
        // this call.
        StoreService.resetPassword(phone.getText().toString(), code.getText().toString(), code1.getText().toString(), new MyObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String s) {
                super.onHandleSuccess(s);
                ToastUtils.showToastShort(getApplicationContext(), "重置密码成功");
                // On success the screen closes. On error it stays open with the message so the
                // user can correct the fields.
                finish();
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                ToastUtils.showToastShort(getApplicationContext(), msg);
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Clearing the listener stops a countdown that ends after the screen is gone from
        // re-enabling its button. The null check covers a view that was never bound.
        if (getCode != null) {
            getCode.setTimeViewListener(null);
        }
    }
}
