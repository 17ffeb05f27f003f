/*
 * Payment password reset screen. It reads the current user to find a bound mobile and asks the
 * server to text a code; no phone number is passed with that request. It runs the same 60-second
 * resend countdown as the account reset screen. The new payment password is not typed into a
 * field; the PayDialogUtil dialog collects it into the password field. Once both the password and
 * the SMS code are present, login() sends them to StoreService.resetPayPassword, returns RESULT_OK
 * with type "1" to the caller and closes.
 */
package com.brarelor.guoyunhuidata;

import android.content.Intent;
import android.os.Bundle;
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
import com.brarelor.guoyunhuidata.view.PayDialogUtil;
import com.brarelor.guoyunhuidata.view.TimeRunTextView;

public class PayCodeSetActivity extends BaseActivity {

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
    @BindView(R.id.getCode)
    TimeRunTextView getCode;

    /**
     * Set from the user's mobile in initView when one exists; otherwise it stays null.
     */
    private String codePhone;
    private UserInfo userInfo;
    /**
     * Payment password from the dialog. It is null until the dialog confirms, and it is kept
     * afterwards so later submits skip the dialog.
     */
    private String password;

    @Override
    public int getLayoutId() {
        return R.layout.activity_paycode_set;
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
        // A missing user or an empty mobile only shows a reminder. The screen stays open and its
        // buttons still work.
        userInfo = MyApplication.getUser_2();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getMobile())) {
            codePhone = userInfo.getMobile();
        } else {
            ToastUtils.showToastlong(getApplicationContext(), "请先绑定手机号");
        }
    }

    @OnClick(value = {R.id.mimashow1, R.id.mimashow2, R.id.login, R.id.rigister, R.id.getCode, R.id.back, R.id.web, R.id.payCodeSet})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.getCode:
                getCode.setClickable(false);
                // Unlike the account reset screen, this request carries no phone number.
                StoreService.resetPayPasswordSendSms(new MyObserver<String>(this) {
                    @Override
                    protected void onHandleSuccess(String s) {
                        super.onHandleSuccess(s);
                        ToastUtils.showToastlong(getApplicationContext(), "获取验证码成功");
                        // The 60-second countdown starts only after the server confirms the send.
                        // The button stays disabled until it ends.
                        getCode.startTime(60, "-1");
                        getCode.setTimeViewListener(new TimeRunTextView.OnTimeViewListener() {
                            @Override
                            public void onTimeStart() {

                            }

                            @Override
                            public void onTimeEnd() {
                                // runOnUiThread keeps the view changes on the main thread,
                                // whatever thread calls onTimeEnd.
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
            case R.id.payCodeSet:
                // Opens the password dialog directly. Its callback continues into login() if the
                // SMS code is already filled.
                showPayLine();
                break;
            case R.id.web:
                startActivity(new Intent(getApplicationContext(), WebActivity.class));
                break;
            case R.id.back:
                finish();
                break;
            case R.id.mimashow1:
                // Tag "0" marks hidden text, so the tap reveals it and stores "1". Any other tag,
                // including none, hides the text and stores "0".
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
                // Starts another instance of this same screen on top of the current one.
                startActivity(new Intent(getApplicationContext(), PayCodeSetActivity.class));
                break;
            case R.id.login:
                // Submitting works in two stages. If the code is filled but there is no payment
                // password yet, the dialog is shown and the request waits for its callback.
                // Example: code "123456" with password null opens the dialog, and confirming
                // "888888" there sends ("888888", "123456").
                if (checkBlank(code1, "请输入验证码")) {
                    if (TextUtils.isEmpty(password)) {
                        showPayLine();
                        return;
                    }
                    login();
                }
                break;
        }
    }

    public void showPayLine() {
        // The callback stores the dialog's value first, then repeats the submit checks. An empty
        // value reopens the dialog. An empty SMS code stops with a prompt but keeps the stored
        // password.
        PayDialogUtil.payDialog(this, new PayDialogUtil.OnConfirListener() {
            @Override
            public void password(String password) {
                PayCodeSetActivity.this.password = password;
                if (checkBlank(code1, "请输入验证码")) {
                    if (TextUtils.isEmpty(PayCodeSetActivity.this.password)) {
                        showPayLine();
                        return;
                    }
                    login();
                }
            }
        });
    }

    @Override
    public void finish() {
        // Removing the countdown listener stops a timer that ends later from touching this closed
        // screen's button.
        super.finish();
        if (getCode != null) {
            getCode.setTimeViewListener(null);
        }
    }

    private void login() {
        // The progress dialog is closed in both callbacks, so a failed request does not leave it
        // on screen.
        showDialog();
        StoreService.resetPayPassword(password, code1.getText().toString(), new MyObserver<String>(this) {
            @Override
            protected void onHandleSuccess(String s) {
                super.onHandleSuccess(s);
                cancleDialog();
                ToastUtils.showToastShort(getApplicationContext(), "重置支付密码成功");
                // Before closing, the screen tells its caller that the payment password was reset,
                // using result code RESULT_OK and extra type "1".
                setResult(RESULT_OK, new Intent().putExtra("type", "1"));
                finish();
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
                cancleDialog();
                // On error the stored password is kept, so pressing submit again retries without
                // reopening the dialog.
                ToastUtils.showToastShort(getApplicationContext(), msg);
            }
        });
    }
}
