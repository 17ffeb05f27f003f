/*
 * A Handler that keeps the Context it was given. After the base handling it returns early when
 * that context is null, and it takes no other action for any message.
 */
package com.brarelor.guoyunhuidata.base;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

public class MyHandler extends Handler {
    private Context ctx;
    public MyHandler(Context ctx){
        this.ctx=ctx;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if(ctx==null){
            return;
        }

    }
}
