/*
 * Builds custom dialogs from layout resources and shows them at once, wiring each button to close
 * the dialog before its listener runs. The two short showBaseDialog overloads fill in the button
 * texts or the missing cancel listener and then delegate to the six-argument version. showYinsi
 * applies the same wiring to the agreement layout's agree and disagree buttons. Each returned
 * Dialog is already showing, so callers keep it only if they want to dismiss it from their own
 * code.
 */
package com.brarelor.guoyunhuidata.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.brarelor.guoyunhuidata.R;

/**
 * Confirm dialogs: either button closes the dialog and then calls its listener (if any).
 */
public class MyDialogUtil {

    /**
     * The button texts default to 确定 and 取消, and the cancel button gets no listener, so it only
     * closes the dialog.
     */
    public static Dialog showBaseDialog(Activity activity, String msg, View.OnClickListener ok) {
        return showBaseDialog(activity, msg, "确定", "取消", ok, null);
    }

    /**
     * Takes the caller's button texts but still passes no cancel listener.
     */
    public static Dialog showBaseDialog(Activity activity, String msg, String okText, String cancelText, View.OnClickListener ok) {
        return showBaseDialog(activity, msg, okText, cancelText, ok, null);
    }

    public static Dialog showBaseDialog(Activity activity, String msg, String okText, String cancelText,
                                        final View.OnClickListener ok, final View.OnClickListener cancel) {
        // Declared final so the anonymous click handlers below can dismiss it.
        final Dialog dialog = new Dialog(activity, R.style.MyDialog);
        View view = View.inflate(activity, R.layout.dialog_base, null);
        ((TextView) view.findViewById(R.id.dialog_msg)).setText(msg);
        TextView okView = view.findViewById(R.id.dialog_ok);
        TextView cancelView = view.findViewById(R.id.dialog_cancel);
        okView.setText(okText);
        cancelView.setText(cancelText);
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, so the listener runs after this dialog has
                // already been asked to close.
                dialog.dismiss();
                if (ok != null) {
                    ok.onClick(v);
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (cancel != null) {
                    cancel.onClick(v);
                }
            }
        });
        dialog.setContentView(view);
        // The back key and outside touches do nothing, so only the two buttons can close it.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * The user agreement and privacy policy, scrollable, with 同意 / 不同意.
     */
    public static Dialog showYinsi(Activity activity, final View.OnClickListener agree, final View.OnClickListener disagree) {
        final Dialog dialog = new Dialog(activity, R.style.MyDialog);
        View view = View.inflate(activity, R.layout.dialog_yinsi, null);
        view.findViewById(R.id.dialog_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (agree != null) {
                    agree.onClick(v);
                }
            }
        });
        view.findViewById(R.id.dialog_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (disagree != null) {
                    disagree.onClick(v);
                }
            }
        });
        dialog.setContentView(view);
        // As in showBaseDialog, the user can leave only by pressing one of the two buttons.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
