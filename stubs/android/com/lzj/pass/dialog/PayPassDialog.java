// Stand-in for the pay-password dialog library (com.lzj.pass.dialog), which no registry serves here.
// Written in this project from the app's call sites only: a dialog holding a PayPassView.
package com.lzj.pass.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

public class PayPassDialog {

    private final Context context;
    private final int themeResId;
    private final PayPassView payView;
    private Dialog dialog;

    public PayPassDialog(Context context, int themeResId) {
        this.context = context;
        this.themeResId = themeResId;
        this.payView = new PayPassView(context);
    }

    /** Creates the dialog and shows it; the flag says whether the back key may close it. */
    public PayPassDialog setAlertDialog(boolean cancelable) {
        dialog = new Dialog(context, themeResId);
        dialog.setContentView(payView);
        dialog.setCancelable(cancelable);
        dialog.show();
        return this;
    }

    public PayPassDialog setWindowSize(int width, int height, float dimAmount) {
        Window window = dialog.getWindow();
        window.setLayout(width, height);
        window.setDimAmount(dimAmount);
        return this;
    }

    public PayPassDialog setOutColse(boolean cancelOnTouchOutside) {
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        return this;
    }

    public PayPassDialog setGravity(int animStyle, int gravity) {
        Window window = dialog.getWindow();
        window.setWindowAnimations(animStyle);
        window.setGravity(gravity);
        return this;
    }

    public PayPassView getPayViewPass() {
        return payView;
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
