/*
 * Runs a two-step password setup. The first dialog collects a password, stores it in the static
 * field pass and opens a second dialog. The second dialog compares its entry with pass and reports
 * the password through OnConfirListener only when the two entries match, and shows a toast when
 * they differ. Closing either dialog ends the flow with no callback.
 */
package com.brarelor.guoyunhuidata.view;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.util.ToastUtils;
import com.lzj.pass.dialog.PayPassDialog;
import com.lzj.pass.dialog.PayPassView;

public class PayDialogUtil {
    /**
     * Holds the first entry between the two dialogs, and because it is static it is shared by
     * every flow and cleared each time payDialog starts.
     */
    private static String pass="";
    public static void payDialog( final Context context,final OnConfirListener onConfirListener ) {
        pass="";
        final PayPassDialog mdialog = new PayPassDialog(context,R.style.dialog_pay_theme);
        mdialog.setAlertDialog(false).setWindowSize(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,0.4f)
                .setOutColse(false).setGravity(R.style.dialogOpenAnimation,Gravity.BOTTOM);
        PayPassView payView =  mdialog.getPayViewPass();
        payView.setForgetText("");
        payView.setHintText("设置输入密码");
        payView.setForgetColor(context.getResources().getColor(R.color.colorAccent));
        payView.setForgetSize(14);
        payView.setPayClickListener(new PayPassView.OnPayClickListener() {
            @Override
            public void onPassFinish(String passContent) {
                pass=passContent;
                // The second dialog is built before this one is dismissed, and its result goes
                // straight to the caller's listener.
                PayDialogUtil.payDialog2(context,  onConfirListener );
                mdialog.dismiss();
            }
            @Override
            public void onPayClose() {
                mdialog.dismiss();
            }
            @Override
            public void onPayForget() {
                mdialog.dismiss();
            }
        });

    }
    private static void payDialog2( final Context context,final OnConfirListener onConfirListener ) {
        final PayPassDialog mdialog = new PayPassDialog(context,R.style.dialog_pay_theme);
        mdialog.setAlertDialog(false).setWindowSize(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,0.4f)
                .setOutColse(false).setGravity(R.style.dialogOpenAnimation,Gravity.BOTTOM);
        PayPassView payView =  mdialog.getPayViewPass();
        payView.setForgetText("");
        payView.setHintText("请再次输入密码");
        payView.setForgetColor(context.getResources().getColor(R.color.colorAccent));
        payView.setForgetSize(14);
        payView.setPayClickListener(new PayPassView.OnPayClickListener() {
            @Override
            public void onPassFinish(String passContent) {
                // Example: entering 123456 and then 123456 calls password("123456"), while
                // entering 123456 and then 654321 shows the mismatch toast and reports nothing.
                if (pass.equals(passContent)){
                    if (onConfirListener != null) {
                        onConfirListener.password(passContent);
                    }

                }else {
                    ToastUtils.showToastlong(context,"两次输入密码不一致");

                }
                // The dialog closes on both outcomes, so after a mismatch the user has to start
                // again from payDialog.
                mdialog.dismiss();

            }
            @Override
            public void onPayClose() {
                mdialog.dismiss();
            }
            @Override
            public void onPayForget() {
                mdialog.dismiss();
            }
        });

    }


    public interface OnConfirListener {
        public void password(String pass);
    }


}
