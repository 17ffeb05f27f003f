/*
 * Base for the app's activities. In onCreate it removes the title bar, sets the subclass layout,
 * binds views with ButterKnife and then calls initView, in that order. It keeps at most one
 * loading dialog: showDialog creates it only when none exists, and cancleDialog dismisses it and
 * clears the reference. Launches go through a guard that drops a second launch of the same target
 * within 800 ms.
 */
package com.brarelor.guoyunhuidata.base;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brarelor.guoyunhuidata.util.T;
import com.alrolix.baselib.util.WeiboDialogUtils;

public abstract class BaseActivity extends FragmentActivity {
    protected String TAG;
    protected Context mContext;
    Unbinder binder;
    public SharedPreferences userinfo;
    public Dialog dialog;

    public BaseActivity() {
        // This runs before onCreate, so it depends on MyApplication.onCreate having already set
        // the static context that getSharedPreferences uses.
        userinfo = MyApplication.getSharedPreferences();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before any content view is set; setContentView runs
        // later, inside init.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        init(savedInstanceState);
    }

    public abstract int getLayoutId();

    public abstract void initView(Bundle savedInstanceState);

    private boolean isOpen = false;
    private ImageView ivShadow;

    public void showDialog(String msg) {
        // A second call while a dialog exists keeps the first dialog and its message.
        if (dialog == null) {
            dialog = WeiboDialogUtils.createLoadingDialog(this, msg);
        }
    }

    public void cancleDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }

        // Clearing the field lets the next showDialog build a new dialog.
        dialog = null;
    }

    public void showDialog() {
        showDialog("加载中...");
    }

    private void init(Bundle savedInstanceState) {
        TAG = getClass().getSimpleName();
        setContentView(getLayoutId());
        // Binding comes after setContentView because ButterKnife looks up ids in the content view
        // that was just set.
        binder = ButterKnife.bind(this);
        mContext = this;
        // initView runs last so subclasses see bound views, TAG and mContext.
        initView(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (binder != null) {
            binder.unbind();
        }

        mContext = null;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    public boolean checkBlank(TextView tv, String shouMsg) {
        // An empty field shows shouMsg as a long toast and returns false; any text at all, even
        // spaces, passes.
        if (TextUtils.isEmpty(tv.getText().toString())) {
            T.showLong(this, shouMsg);
            return false;
        }

        return true;
    }

    @SuppressLint("RestrictedApi")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        // On the platform, startActivity also ends up in this method, so plain launches are
        // guarded too.
        if (checkDoubleClick(intent)) {
            super.startActivityForResult(intent, requestCode, options);
        }
    }

    /**
     * 判断当前点击行为是否可用
     */
    private String mActivityJumpTag;
    private long mClickTime;

    protected boolean checkDoubleClick(Intent intent) {
        boolean result = true;
        String tag;
        // The tag is the explicit target class name, or else the action; an intent with neither is
        // always allowed and does not change the stored tag.
        if (intent.getComponent() != null) {
            tag = intent.getComponent().getClassName();
        } else if (intent.getAction() != null) {
            tag = intent.getAction();
        } else {
            return true;
        }
        // For example, launching the same class at uptime 10000 and again at 10500 is blocked,
        // since 10000 >= 10500-800=9700. The tag and time are updated even for a blocked launch,
        // so taps every 500 ms keep being blocked.
        if (tag.equals(this.mActivityJumpTag) && mClickTime >= SystemClock.uptimeMillis() - 800) {
            result = false;
        }
        this.mActivityJumpTag = tag;
        this.mClickTime = SystemClock.uptimeMillis();
        return result;
    }
}
