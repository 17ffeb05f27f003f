/*
 * Subclasses name a layout and fill it. onCreateView inflates that layout and passes a ViewHolder
 * over it to convertView. onStart then applies the stored dim amount and, when requested, bottom
 * placement across the full width. The setters only store values, so they must be called before
 * the dialog starts for onStart to use them.
 */
package com.brarelor.guoyunhuidata.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.brarelor.guoyunhuidata.R;

/**
 * A DialogFragment showing a layout, set up by its subclass through convertView. Settings are
 * chained: setDimAmout, setShowBottom, then show(FragmentManager).
 */
public abstract class BaseDialog extends DialogFragment {
    private float dimAmount = 0.5f;
    private boolean showBottom = false;

    public abstract int intLayoutId();

    public abstract void convertView(ViewHolder holder, BaseDialog dialog);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets no title bar and the MyDialog theme; setStyle has to run in onCreate, before the
        // dialog is created.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(intLayoutId(), container, false);
        convertView(ViewHolder.create(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is not being shown as a dialog, and then there is no
        // window to adjust.
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = dimAmount;
            if (showBottom) {
                lp.gravity = Gravity.BOTTOM;
                // Bottom placement also stretches the window to the full screen width.
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            }
            window.setAttributes(lp);
        }
    }

    public BaseDialog setDimAmout(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public BaseDialog setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
        return this;
    }

    public BaseDialog show(FragmentManager manager) {
        // The current time in milliseconds is used as the fragment tag, so calls made in different
        // milliseconds get different tags.
        super.show(manager, String.valueOf(System.currentTimeMillis()));
        return this;
    }
}
