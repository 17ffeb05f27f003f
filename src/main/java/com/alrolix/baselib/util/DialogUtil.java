/*
 * Shows a notice dialog built from a custom layout with a title, a message and up to two buttons,
 * and reports button presses through OnclickListener. Every overload funnels into the six-argument
 * dialog, passing null for the parts it omits. A null or empty title keeps the layout's own title
 * text, and a null or empty button label hides that button. dialogAndDismiss adds a timed close on
 * top of the same dialog.
 */
package com.alrolix.baselib.util;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alrolix.baselib.R;

public class DialogUtil {

    /**
     * Callback for the two buttons; each method runs only after the dialog has been dismissed.
     */
    public interface OnclickListener {
        void okCLick();

        void noCLick();
    }

    /**
     * The dialog is already showing when it is returned, so callers only need to keep it if they
     * want to dismiss it later.
     */
    public static AlertDialog dialog(Context context, String title, String msg, String okmsg, String nomsg, OnclickListener listener) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        View view = View.inflate(context, R.layout.view_dialog_notice, null);

        TextView titleView = view.findViewById(R.id.title);
        // An empty title leaves whatever text the layout defines.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        TextView content = view.findViewById(R.id.content);
        content.setText(msg);

        TextView ok = view.findViewById(R.id.ok);
        // A hidden button never fires, so when both labels are empty the listener is never called.
        if (!TextUtils.isEmpty(okmsg)) {
            ok.setText(okmsg);
        } else {
            ok.setVisibility(View.GONE);
        }

        TextView no = view.findViewById(R.id.no);
        if (!TextUtils.isEmpty(nomsg)) {
            no.setText(nomsg);
        } else {
            no.setVisibility(View.GONE);
        }
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // listener may be null; the press then only closes the dialog.
                if (listener != null) {
                    listener.okCLick();
                }

            }
        });


        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.noCLick();
                }

            }
        });


        dialog.setView(view);
        dialog.show();
        return dialog;
    }

    public static void dialog(Context context, String msg, String okmsg, String nomsg, final OnclickListener listener) {
        dialog(context, null, msg, okmsg, nomsg, listener);
    }

    public static void dialog(Context context, String title, String msg, final OnclickListener listener) {
        dialog(context, title, msg, null, null, listener);
    }

    /**
     * Shows no buttons because both labels are null.
     */
    public static void dialog(Context context, String title, String msg) {
        dialog(context, title, msg, null, null, null);
    }

    public static void dialogAndDismiss(Context context, String title, String msg) {
        final AlertDialog dialog = dialog(context, title, msg, null, null, null);
        // The no-argument Handler binds to the calling thread's Looper, so this must run on a
        // thread that has one, such as the main thread. The message arrives after 3000 ms and
        // dismisses the dialog.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                dialog.dismiss();
            }
        }.sendEmptyMessageDelayed(1, 3000);

    }
}
