/*
 * Splash screen that walks the user through an agreement step, requests runtime permissions, then
 * counts down and opens FirstLoadActivity. initView reads the stored "isok" flag: if it is false
 * the agreement dialogs come first, otherwise permissions are requested straight away. Once
 * permission passes, the Handler's message 100 runs a countdown on tvtime about once a second
 * until enter() is called. Tapping tvtime, or the countdown reaching zero, both lead to enter().
 * Pending messages are cleared before each navigation and on destroy, so a late countdown tick
 * cannot start a second navigation.
 */
package com.brarelor.guoyunhuidata.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.base.BaseActivity;
import com.brarelor.guoyunhuidata.base.MyApplication;
import com.brarelor.guoyunhuidata.util.MyDialogUtil;
import com.brarelor.guoyunhuidata.util.PermissionsUtils;
import com.alrolix.baselib.util.PreferencesUtils;

import java.util.Date;

public class StartActivity extends BaseActivity {

    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tvtime)
    TextView tvtime;
    /**
     * Countdown value shown on the skip label. It is read, then decremented, on each message 100,
     * so it passes through 2, 1 and 0 before enter() runs.
     */
    private int SPLASH_DISPLAY_LENGHT = 2;

    /**
     * Set only when permissions pass. Message 1 is ignored while it is false, and no countdown is
     * scheduled before then.
     */
    private boolean isGet=false;
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Message 100 is one countdown tick. Message 1 navigates only after permissions have
            // passed.
            switch (msg.what) {
                case 100:
                    tvtime.setVisibility(View.VISIBLE);
                    // Trace from 2: the first tick shows "2" and re-queues, the second shows "1"
                    // and re-queues, and the third sees 0, hides the label and enters. That is
                    // about three seconds after permission passes.
                    if (SPLASH_DISPLAY_LENGHT <= 0) {

                        tvtime.setVisibility(View.GONE);
                        enter();

                    } else {
                        tvtime.setText("跳过 "+ SPLASH_DISPLAY_LENGHT);
                        // Each tick re-queues itself only while the count is positive. The zero
                        // branch does not re-queue, which ends the loop.
                        handler.sendEmptyMessageDelayed(100, 1000);
                    }

                    SPLASH_DISPLAY_LENGHT--;
                    break;
                case 1:
                    if(!isGet){
                        return;
                    }
                    if (MyApplication.getSharedPreferences().getBoolean("key", true)) {
                        // Pending ticks are dropped before leaving, so the countdown cannot call
                        // enter() again.
                        handler.removeCallbacksAndMessages(null);

                        Intent intent = new Intent(getApplicationContext(), FirstLoadActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        handler.removeCallbacksAndMessages(null);
                        Intent intent = new Intent(getApplicationContext(), FirstLoadActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    break;
            }
        }
    };
/**
 * Receives the outcome of the permission request made in showPicSelectDialog.
 */
PermissionsUtils.IPermissionsResult permissionsResult=new PermissionsUtils.IPermissionsResult() {
    @Override
    public void passPermissons() {
        isGet=true;
        // Old messages are cleared first, so only one countdown chain runs even if this callback
        // fires more than once.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessageDelayed(100,1000);

    }

    @Override
    public void forbitPermissons() {
        // Only a toast is shown. isGet stays false and no tick is queued, so the splash stays on
        // screen unless tvtime is tapped.
        Toast.makeText(getApplicationContext(), "权限不通过!", Toast.LENGTH_SHORT).show();
    }
};
    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Delayed messages stay queued after the activity is gone, so they are removed here to
        // keep enter() from running on a destroyed screen.
        handler.removeCallbacksAndMessages(null);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before any content view is set, so both
        // window calls come before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Skipping cancels every queued tick before entering, so the countdown cannot start a
        // second FirstLoadActivity.
        tvtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG,"TIME:"+new Date().getTime());
                handler.removeCallbacksAndMessages(null);
                enter();
            }
        });
        // "isok" defaults to false, so a first launch always sees the agreement dialog. Once
        // accepted, later launches go straight to the permission request.
        boolean isok= PreferencesUtils.getBoolean(this,"isok",false);
        if(!isok){
            showNotice();
        }else {
            showPicSelectDialog();
        }






    }

    private void showNotice() {
        MyDialogUtil.showBaseDialog(this, "亲爱的星河汇用户\n感谢您使用星河汇国有服务平台！为保障您的权益，在注册流程中请阅读并理解“用户协议”和“隐私政策”的条款内容，以了解您的权利和义务，\n点击同意即表示您已充分阅读并接受以上协议的内容。我们将严格按照协议内容执行，为您提供更好的服务。", "同意", "查看协议", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acceptance is saved before permissions are requested, so a restart during the
                // permission prompt skips the agreement.
                PreferencesUtils.putBoolean(StartActivity.this,"isok",true);

                showPicSelectDialog();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second button opens the fuller agreement dialog instead of accepting.
                showNotice2();

            }
        });
    }

    private void showNotice2() {

        MyDialogUtil.showYinsi(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferencesUtils.putBoolean(StartActivity.this,"isok",true);
                showPicSelectDialog();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining clears the flag and shows a follow-up dialog. Its first button reopens
                // this agreement dialog, and its second does nothing, which leaves the user on the
                // dialog.
                PreferencesUtils.putBoolean(StartActivity.this,"isok",false);
                MyDialogUtil.showBaseDialog(StartActivity.this,"您需要同意星河汇用户协议及隐私政策才能继续使用星河汇\n若您不同意，很遗憾我们将无法为您提供服务。\n同意  查看协议","同意", "不同意", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showNotice2();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

            }
        });
    }

    private void showPicSelectDialog() {
        // All six permissions are passed to PermissionsUtils in one request, with
        // permissionsResult as the callback.
        String[] permissions=new String[]{ Manifest.permission.CALL_PHONE,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        PermissionsUtils.getInstance().chekPermissions(this,permissions,permissionsResult);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The system result is forwarded to PermissionsUtils, the same helper that was given
        // permissionsResult, so it can route the outcome there.
        PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
    private void enter() {
        // The application context is used for the intent. finish() removes the splash from the
        // back stack, so pressing back does not return to it.
        Intent intent = new Intent(getApplicationContext(), FirstLoadActivity.class);
        startActivity(intent);
        finish();
        Log.i(TAG,"TIME:"+new Date().getTime());




    }
}
