/*
 * Edits the payout account bound to the signed-in user. initView fills the account and name fields
 * from the cached user returned by MyApplication.getUser_2 and relabels the submit button. The
 * submit requires both fields before login() sends them through StoreService.editAlipayAccount; a
 * successful save returns RESULT_OK with extra "type" = "1" to the caller, updates the cached
 * user's account, posts EventUserInfoChange and closes. The code button requests an SMS through
 * resetPayPasswordSendSms with the same 60-second countdown as the register screen, and payCodeSet
 * opens a PayDialogUtil dialog whose entered value is kept in the password field.
 */
package com.brarelor.guoyunhuidata;

import android.app.Activity;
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
import com.brarelor.guoyunhuidata.base.MyApplication;
import com.brarelor.guoyunhuidata.bean.event.EventUserInfoChange;
import com.brarelor.guoyunhuidata.netUtil.MyObserver;
import com.brarelor.guoyunhuidata.netUtil.UserInfo;
import com.brarelor.guoyunhuidata.netUtil.netserver.StoreService;
import com.brarelor.guoyunhuidata.ui.WebActivity;
import com.brarelor.guoyunhuidata.util.ToastUtils;
import com.brarelor.guoyunhuidata.view.PayDialogUtil;
import com.brarelor.guoyunhuidata.view.TimeRunTextView;

import org.greenrobot.eventbus.EventBus;

public class ZFBCodeSetActivity extends BaseActivity {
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


    @BindView(R.id.rigister)
    TextView rigister;

    @BindView(R.id.login)
    TextView login;

    @Override
    public int getLayoutId() {
        return R.layout.activity_zfb_set;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags are set before super.onCreate because requestWindowFeature throws once
        // content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    /**
     * Cached user read once in initView; null when MyApplication.getUser_2 has none, in which case
     * the fields start empty.
     */
    private UserInfo userInfo;
    @Override
    public void initView(Bundle savedInstanceState) {
        userInfo = MyApplication.getUser_2();
        // The submit button's label is replaced with the bind text at runtime.
        login.setText("绑定");
        if (userInfo!=null)
        {
            // Prefills the account field (bound as phone) and the name field (bound as code1) so
            // an existing binding can be edited.
            phone.setText(userInfo.getAlipay_account());
            code1.setText(userInfo.getRealname());
        }
    }
private String codePhone;

    @OnClick({
            R.id.back,
            R.id.rigister,
            R.id.payCodeSet,
            R.id.login,
            R.id.getCode,
            R.id.mimashow1,
            R.id.mimashow2,
            R.id.web
    })
    public void click(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.payCodeSet:
                // Opens the payment password dialog; the entered value is only stored, see
                // showPayLine.
                showPayLine();
                break;
            case R.id.web:
                startActivity(new Intent(getApplicationContext(), WebActivity.class));
                break;
            case R.id.mimashow1:
                // A "0" tag means masked, so the tap reveals and sets "1"; any other tag,
                // including none, masks and sets "0".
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
                // Same toggle for the confirmation field.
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
                // Starts another instance of this screen on top of the current one.
                startActivity(new Intent(getApplicationContext(), ZFBCodeSetActivity.class));
                break;
            case R.id.login:
                // Only the account and name are required; the password, confirmation and code
                // fields are neither checked here nor sent by login().
                if (!checkBlank(phone, "请输入支付宝账号"))return;
                if (!checkBlank(code1, "请输入账号对应名字"))return;
                login();
                break;
            case R.id.getCode:
                // Locked until the request fails or the 60-second countdown ends, so repeated taps
                // send one request.
                getCode.setClickable(false);
                // No phone number is passed here, unlike the register screen's sendSms call.
                StoreService.resetPayPasswordSendSms(new MyObserver<String>(ZFBCodeSetActivity.this) {
                    @Override
                    protected void onHandleSuccess(String o) {
                        super.onHandleSuccess(o);
                        ToastUtils.showToastlong(getApplicationContext(), "获取验证码成功");
                        getCode.startTime(60, "-1");
                        getCode.setTimeViewListener(new TimeRunTextView.OnTimeViewListener() {
                            @Override
                            public void onTimeStart() {

                            }

                            @Override
                            public void onTimeEnd() {
                                // Posted to the main thread so the button is updated there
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
                    protected void onHandleError(String message) {
                        super.onHandleError(message);
                        // A failed request unlocks the button immediately and shows the server
                        // message.
                        getCode.setClickable(true);
                        ToastUtils.showToastShort(getApplicationContext(), message);

                    }
                });

                break;

            default:
                break;
        }
    }
    /**
     * Holds the last value confirmed in the pay dialog; null until the dialog reports one.
     */
    private String password;

    public void showPayLine() {
        // The listener only stores the value; no request is sent from here.
        PayDialogUtil.payDialog(ZFBCodeSetActivity.this, new PayDialogUtil.OnConfirListener() {
            @Override
            public void password(String password) {
                ZFBCodeSetActivity.this.password = password;
            }
        });
    }


    private void login() {


        // Sends the account text and the name text, in that order.
        StoreService.editAlipayAccount(phone.getText().toString(), code1.getText().toString(), new MyObserver<String>(ZFBCodeSetActivity.this) {
            @Override
            protected void onHandleSuccess(String o) {
                super.onHandleSuccess(o);

                ToastUtils.showToastShort(getApplicationContext(),"绑定支付宝成功");
                // The result is set before finish so the calling screen receives RESULT_OK with
                // type "1".
                setResult(Activity.RESULT_OK,new Intent().putExtra("type","1"));
                // Updates the cached user in place so later reads of getUser_2 return the new
                // account; skipped when no user is cached.
                if (MyApplication.getUser_2() != null) MyApplication.getUser_2().setAlipay_account(phone.getText().toString());
                EventBus.getDefault().post(new EventUserInfoChange());
                finish();

            }

            @Override
            protected void onHandleError(String message) {
                super.onHandleError(message);
                // On failure the server message is shown and the screen stays open for another
                // try.
                ToastUtils.showToastShort(getApplicationContext(),message);

            }
        });


    }
}
