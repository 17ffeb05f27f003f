/*
 * Default BaseObserver that logs results and errors. Error codes 1 to 9 go to onHandleCode, and
 * every other code, including 10000 from stream failures, goes to onHandleError(String).
 */
package com.brarelor.guoyunhuidata.netUtil;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;

public class MyObserver<T> extends BaseObserver<T> {

    protected MyObserver(Context context) {
        super(context);
    }

    protected MyObserver(Context context, boolean showProgress) {
        super(context, showProgress);
    }

    @Override
    protected void onHandleSuccess(T obj) {
        Log.i("TAG","RESULT:"+ JSON.toJSONString(obj));
    }


    protected void onHandleCode(int code, String msg) {
        Log.i("TAG","ERROR:"+msg);
    }

    protected void onHandleError(String msg) {
        Log.i("TAG","ERROR:"+msg);
    }

    @Override
    protected void onHandleError(int code, String msg) {
        Log.i("TAG","code:"+code+"ERROR:"+msg);
        // Example: code 3 goes to onHandleCode(3, msg), while code 0, a negative code or 10000
        // goes to onHandleError(msg). Subclasses override either hook to react.
        if (code > 0 && code < 10)
            onHandleCode(code, msg);
        else
            onHandleError(msg);
    }
}
