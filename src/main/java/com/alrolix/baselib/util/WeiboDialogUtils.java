/*
 * Builds a loading dialog from the dialog_loading layout with its message, shows it at once, and
 * returns it so the caller can later pass it to closeDialog.
 */
package com.alrolix.baselib.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alrolix.baselib.R;

/**
 * The loading dialog (a spinner and a message).
 */
public class WeiboDialogUtils {

    /**
     * Builds and shows the loading dialog.
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        View view = View.inflate(context, R.layout.dialog_loading, null);
        TextView tip = view.findViewById(R.id.tipTextView);
        tip.setText(msg);
        Dialog dialog = new Dialog(context, R.style.MyDialog);
        // The back key cancels the dialog, but a tap outside it does not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }

    public static void closeDialog(Dialog dialog) {
        // Null-safe: closing a dialog that is null or already hidden does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
