/*
 * Lets the user manage the payment password. On open it asks the server whether a password exists
 * and shows either the set entry or the reset and forgot entries. Set and forgot both need a bound
 * mobile number; they open PayCodeSetActivity for result 10002 and reload the status once it
 * returns OK with type "1". Reset collects the old password in a bottom keypad dialog and keeps it
 * in password. It then opens a second dialog for the new password and sends both to
 * editPayPassword.
 */
package com.brarelor.guoyunhuidata.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.brarelor.guoyunhuidata.PayCodeSetActivity;
import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.base.BaseActivity;
import com.brarelor.guoyunhuidata.base.MyApplication;
import com.brarelor.guoyunhuidata.netUtil.MyObserver;
import com.brarelor.guoyunhuidata.netUtil.UserInfo;
import com.brarelor.guoyunhuidata.netUtil.netserver.StoreService;
import com.brarelor.guoyunhuidata.util.ToastUtils;
import com.brarelor.guoyunhuidata.view.PayDialogUtil;
import com.lzj.pass.dialog.PayPassDialog;
import com.lzj.pass.dialog.PayPassView;

public class PaySetActivity extends BaseActivity {


    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.payset)
    View payset;
    @BindView(R.id.payreset)
    View payreset;
    @BindView(R.id.paylose)
    View paylose;


    /**
     * Old password from the first keypad dialog; read later inside the second dialog's callback,
     * after the first dialog is gone.
     */
    private String password;

    /**
     * Re-read from MyApplication on every payline call, not cached at startup.
     */
    private UserInfo userInfo;//系统用户类

    @Override
    public int getLayoutId() {
        return R.layout.activity_payset;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title.setText("支付管理");

        initData();
    }

    private void initData() {

        StoreService.issetpaypassword(new MyObserver<String>(this) {

            @Override
            protected void onHandleSuccess(String s) {
                super.onHandleSuccess(s);
                // Example: {"isset":0} leaves only the set entry visible; {"isset":1} or any other
                // number hides it and shows reset and forgot.
                if (JSON.parseObject(s).getInteger("isset")==0) {
                    payset.setVisibility(View.VISIBLE);
                    payreset.setVisibility(View.GONE);
                    paylose.setVisibility(View.GONE);
                } else {
                    payset.setVisibility(View.GONE);
                    payreset.setVisibility(View.VISIBLE);
                    paylose.setVisibility(View.VISIBLE);
                }


            }


            @Override
            protected void onHandleError(String msg) {
                // On failure no visibility is changed, so the layout's initial state stays on
                // screen.
                super.onHandleError(msg);

            }
        });
    }


    @OnClick({R.id.left, R.id.payset, R.id.payreset, R.id.paylose})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;

            case R.id.payset:
                payline();
                break;
            case R.id.payreset:
                payReSet();
                break;

            case R.id.paylose:
                // Forgot goes through the same SMS verification flow as first-time setup.
                payline();
                break;

        }
    }

    private void payReSet() {
        PayPassDialog dialog = new PayPassDialog(this, R.style.dialog_pay_theme);
        // Non-cancelable bottom sheet, full width, wrapping its content height.
        dialog.setAlertDialog(false)
                .setWindowSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0.4f)
                .setOutColse(false)
                .setGravity(R.style.dialogOpenAnimation, Gravity.BOTTOM);
        PayPassView payView = dialog.getPayViewPass();
        // Empty forget text; onPayForget below only dismisses anyway.
        payView.setForgetText("");
        payView.setHintText("请输入原始支付密码");
        payView.setForgetColor(getResources().getColor(R.color.colorAccent));
        payView.setForgetSize(14);
        payView.setPayClickListener(new PayPassView.OnPayClickListener() {
            @Override
            public void onPassFinish(String passContent) {
                // Saved before dismissing so the old value outlives this dialog and can be paired
                // with the new one.
                password = passContent;
                dialog.dismiss();
                PayDialogUtil.payDialog(PaySetActivity.this, new PayDialogUtil.OnConfirListener() {
                    @Override
                    public void password(String pas) {
                        // Argument order is new password (pas) first, then the saved old password.
                        StoreService.editPayPassword(pas, password, new MyObserver<String>(PaySetActivity.this) {
                            @Override
                            protected void onHandleSuccess(String s) {
                                super.onHandleSuccess(s);
                                ToastUtils.showToastlong(getApplicationContext(), "修改密码成功");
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

            @Override
            public void onPayClose() {
                // Closing at this step sends nothing to the server.
                dialog.dismiss();
            }

            @Override
            public void onPayForget() {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 添加完手机验证码后更新状态
        if (Activity.RESULT_OK==resultCode) {


            // 10002 is the request code used in payline; only a result extra type "1" triggers a
            // status reload, which swaps the entries shown.
            if (requestCode == 10002 && "1".equals(data.getStringExtra("type"))) {
                initData();
            }

        }
    }

    /**
     * 短信验证
     */
    private void payline() {
        // Requires a stored user with a non-empty mobile; otherwise only a toast is shown and no
        // screen opens.
        userInfo = MyApplication.getUser_2();
        if (userInfo == null || TextUtils.isEmpty(userInfo.getMobile())) {
            ToastUtils.showToastlong(getApplicationContext(), "请先绑定手机号");
        } else {
            startActivityForResult(new Intent(getApplicationContext(), PayCodeSetActivity.class), 10002);

        }

    }
}
