/*
 * Base RxJava observer for responses wrapped in BaseBean. It can show a progress dialog while
 * subscribed and sends each response, by its code, to the subclass's success or error hook. On
 * code 403 it clears the stored token and opens LoginActivity instead. Stream failures reach the
 * error hook with code 10000. The cancel listener disposes the Disposable saved in onSubscribe, so
 * the dialog only appears once subscription has happened.
 */
package com.brarelor.guoyunhuidata.netUtil;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.brarelor.guoyunhuidata.BuildConfig;
import com.brarelor.guoyunhuidata.LoginActivity;
import com.brarelor.guoyunhuidata.base.MyApplication;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> implements Observer<BaseBean<T>> {
    private Disposable disposable;
    private ProgressDialog progressDialog;
    private Context mContext;

    protected BaseObserver(Context context) {
        // Keeps the application context, which outlives any screen, so it can start LoginActivity
        // later.
        mContext = context.getApplicationContext();
    }

    protected BaseObserver(Context context, boolean showProgress) {
        mContext = context.getApplicationContext();
        if (showProgress) {
            // The dialog is built from the caller's context as passed in, not from the application
            // context kept above.
            progressDialog = new ProgressDialog(context);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling the dialog disposes the subscription, which stops further onNext
                    // or onComplete calls from reaching this observer.
                    disposable.dispose();
                }
            });
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    public void onNext(BaseBean<T> value) {
        T result = value.getData();

        // Codes 200 and 0 both count as success. For example, code 0 with data X calls
        // onHandleSuccess(X), while code 500 calls onHandleError(500, msg).
        if (200 == value.getCode() || 0 == value.getCode()) {
            onHandleSuccess(result);
        } else if (403 == value.getCode()) {
            // The 403 branch calls neither hook, so subclasses receive no callback for that code.
            MyApplication.setToken("");
            // started from the application context, so a new task is required
            Intent intent = new Intent(mContext, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } else {
            onHandleError(value.getCode(), value.getMsg());
        }

        // The full response is logged as JSON only in debug builds, and only after the handler has
        // run.
        if (BuildConfig.DEBUG) {
            Log.i("DEBUG", JSON.toJSONString(value));
        }
    }

    @Override
    public void onError(Throwable e) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        e.printStackTrace();
        // Transport and parsing failures use code 10000, which keeps them apart from server codes
        // passed on from onNext.
        onHandleError(10000, e.getMessage());
    }

    @Override
    public void onComplete() {
        // The isShowing check covers a dialog that was already dismissed or cancelled.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected abstract void onHandleSuccess(T obj);

    protected abstract void onHandleError(int code, String msg);
}
