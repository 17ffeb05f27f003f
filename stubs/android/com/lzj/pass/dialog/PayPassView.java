// Stand-in for the pay-password dialog library (com.lzj.pass.dialog), which no registry serves here.
// Written in this project from the app's call sites only: a hint, six password boxes, a "forget"
// link and a numeric keypad, all built in code; onPassFinish fires when the sixth digit is entered.
package com.lzj.pass.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PayPassView extends LinearLayout {

    public interface OnPayClickListener {
        void onPassFinish(String passContent);

        void onPayClose();

        void onPayForget();
    }

    private static final int LENGTH = 6;

    private final TextView hint;
    private final TextView forget;
    private final TextView[] boxes = new TextView[LENGTH];
    private final StringBuilder pass = new StringBuilder();
    private OnPayClickListener listener;

    public PayPassView(Context context) {
        this(context, null);
    }

    public PayPassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);

        RelativeLayout top = new RelativeLayout(context);
        TextView close = text("×", 24, Color.parseColor("#333333"));
        close.setPadding(dp(16), 0, dp(16), 0);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPayClose();
                }
            }
        });
        RelativeLayout.LayoutParams closeLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(48));
        closeLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        top.addView(close, closeLp);
        hint = text("请输入支付密码", 16, Color.parseColor("#333333"));
        RelativeLayout.LayoutParams hintLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(48));
        hintLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        top.addView(hint, hintLp);
        addView(top, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        LinearLayout boxRow = new LinearLayout(context);
        boxRow.setGravity(Gravity.CENTER);
        for (int i = 0; i < LENGTH; i++) {
            TextView box = text("", 20, Color.parseColor("#333333"));
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            border.setStroke(1, Color.parseColor("#cccccc"));
            box.setBackgroundDrawable(border);
            boxes[i] = box;
            boxRow.addView(box, new LayoutParams(dp(44), dp(44)));
        }
        LayoutParams boxRowLp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        boxRowLp.topMargin = dp(8);
        addView(boxRow, boxRowLp);

        forget = text("忘记密码?", 14, Color.parseColor("#ff6505"));
        forget.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        forget.setPadding(0, 0, dp(24), 0);
        forget.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPayForget();
                }
            }
        });
        addView(forget, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(40)));

        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};
        LinearLayout keypad = new LinearLayout(context);
        keypad.setOrientation(VERTICAL);
        keypad.setBackgroundColor(Color.parseColor("#dddddd"));
        for (int r = 0; r < 4; r++) {
            LinearLayout row = new LinearLayout(context);
            for (int c = 0; c < 3; c++) {
                final String key = keys[r * 3 + c];
                TextView k = text(key, 20, Color.parseColor("#333333"));
                k.setBackgroundColor(key.length() == 1 ? Color.WHITE : Color.parseColor("#eeeeee"));
                if (!key.isEmpty()) {
                    k.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            press(key);
                        }
                    });
                }
                LayoutParams lp = new LayoutParams(0, dp(52), 1);
                lp.setMargins(1, 1, 1, 1);
                row.addView(k, lp);
            }
            keypad.addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        addView(keypad, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private TextView text(String s, float sp, int color) {
        TextView t = new TextView(getContext());
        t.setText(s);
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        t.setTextColor(color);
        t.setGravity(Gravity.CENTER);
        return t;
    }

    private void press(String key) {
        boolean added = false;
        if (key.length() > 1) {
            if (pass.length() > 0) {
                pass.deleteCharAt(pass.length() - 1);
            }
        } else if (pass.length() < LENGTH) {
            pass.append(key);
            added = true;
        }
        showBoxes();
        if (added && pass.length() == LENGTH && listener != null) {
            listener.onPassFinish(pass.toString());
        }
    }

    private void showBoxes() {
        for (int i = 0; i < LENGTH; i++) {
            boxes[i].setText(i < pass.length() ? "●" : "");
        }
    }

    public void setHintText(String text) {
        hint.setText(text);
    }

    public void setForgetText(String text) {
        forget.setText(text);
    }

    public void setForgetColor(int color) {
        forget.setTextColor(color);
    }

    /** In sp. */
    public void setForgetSize(float size) {
        forget.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setPayClickListener(OnPayClickListener listener) {
        this.listener = listener;
    }
}
