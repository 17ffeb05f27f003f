package com.brarelor.guoyunhuidata.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that counts down seconds in its own text ("60秒" .. "1秒"), e.g. for the SMS code
 * button. When the count ends, the text goes back to what it was before, or to the end flag when
 * that is not "-1", and the listener's onTimeEnd runs.
 */
public class TimeRunTextView extends TextView {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnTimeViewListener listener;
    private int left;
    private CharSequence textBefore;
    private String endFlag;

    public interface OnTimeViewListener {
        void onTimeStart();

        void onTimeEnd();
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            left--;
            if (left > 0) {
                setText(left + "秒");
                handler.postDelayed(this, 1000);
            } else {
                setText("-1".equals(endFlag) ? textBefore : endFlag);
                if (listener != null) {
                    listener.onTimeEnd();
                }
            }
        }
    };

    public TimeRunTextView(Context context) {
        super(context);
    }

    public TimeRunTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeRunTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTimeViewListener(OnTimeViewListener listener) {
        this.listener = listener;
    }

    public void startTime(int seconds, String flag) {
        handler.removeCallbacks(tick);
        textBefore = getText();
        endFlag = flag;
        left = seconds;
        setText(left + "秒");
        if (listener != null) {
            listener.onTimeStart();
        }
        handler.postDelayed(tick, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(tick);
    }
}
