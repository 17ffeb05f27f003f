/*
 * Hosts the main screen as five tabs, each an embedded activity, switched by a bottom radio group.
 * onCreate registers with EventBus and builds the tabs, after which posted events can switch tabs;
 * onDestroy unregisters and stops the download timer. After the tabs are built, storage
 * permissions are requested. Once granted, the server's newest version is compared with the
 * installed one, and if the user accepts, the APK is downloaded through DownloadManager. A timer
 * polls the download into a progress dialog and launches the installer when it is done. Back
 * returns to the first tab; on the first tab it takes two presses within two seconds to exit.
 */
package com.brarelor.guoyunhuidata.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.brarelor.guoyunhuidata.LoginActivity;
import com.brarelor.guoyunhuidata.R;
import com.brarelor.guoyunhuidata.bean.Version;
import com.brarelor.guoyunhuidata.bean.event.EventLogout;
import com.brarelor.guoyunhuidata.bean.event.EventMainCurrChange;
import com.brarelor.guoyunhuidata.netUtil.MyObserver;
import com.brarelor.guoyunhuidata.netUtil.netserver.StoreService;
import com.brarelor.guoyunhuidata.ui.person.PersonCenterActivity;
import com.brarelor.guoyunhuidata.ui.shop.ShopCheListActivity;
import com.brarelor.guoyunhuidata.ui.shop.ShopMainListActivity;
import com.brarelor.guoyunhuidata.util.CheckUtil;
import com.brarelor.guoyunhuidata.util.PermissionsUtils;
import com.alrolix.baselib.util.DialogUtil;
import com.alrolix.baselib.util.InstallUtil;
import com.alrolix.baselib.util.VersionUtil;
import com.alrolix.baselib.util.WeiboDialogUtils;

import java.io.File;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainIndexActivity extends TabActivity {

    private RadioGroup radioGroup;
    private TabHost tabHost;
    private RadioButton text1;
    private RadioButton text2;
    private RadioButton text3;
    private RadioButton text4;
    private static final String TAG = MainActivity.class.getName();
    /**
     * Time of the last back press on the first tab; starting at 0 guarantees that the first press
     * only shows the toast.
     */
    private long exitTime = 0;
    private ProgressDialog progressDialog;
    /**
     * The APK target file, set in downLoadData; its path in downPath is read later by the timer
     * thread to install.
     */
    private File file;
    private String downPath;
    private Dialog dialog;
    /**
     * Polling timer for download progress; it is cancelled on completion, failure or onDestroy.
     */
    private Timer myTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "TIME:" + new Date().getTime());
        // This registration is paired with the unregister in onDestroy, and the two @Subscribe
        // methods below receive events only while it holds.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_mainindex);
        radioGroup = findViewById(R.id.radioGroup);
        tabHost = findViewById(android.R.id.tabhost);
        // Only the first button is kept in a field because it is the one checked by id on logout
        // and on back; other buttons are reached through radioGroup.getChildAt.
        text1 = findViewById(R.id.text1);
        initTabs();
    }


    //切换到首页
    @Subscribe
    public void click(EventLogout event) {
        // Resets to tab 0 and checks the first button so the radio selection matches the shown
        // tab.
        tabHost.setCurrentTab(0);
        text1.setChecked(true);
    }


    @Subscribe
    public void click(EventMainCurrChange event) {

        // For tabs 2 and 4, when checkLogin() returns true, LoginActivity is started instead and
        // the button at the current tab index is re-checked so the selection reverts. This relies
        // on radio child i matching tab i.
        if ((event.item == 2 || event.item == 4) && CheckUtil.checkLogin()) {
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
            ((RadioButton) radioGroup.getChildAt(tabHost.getCurrentTab())).setChecked(true);
            return;
        }
        // event.item serves as both the tab index and the radio child index; valid values are 0 to
        // 4, the tabs added in initTabs.
        tabHost.setCurrentTab(event.item);
        ((RadioButton) radioGroup.getChildAt(event.item)).setChecked(true);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The timer exists only if a download was started, so it may still be null here.
        if (myTimer != null) {
            myTimer.cancel();
        }
    }

    private void initTabs() {
        // Shown and cancelled on the same thread within this method, so the dialog covers only the
        // synchronous tab setup.
        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        // The order of addTab defines the indexes used everywhere: 0 MainActivity, 1
        // ShopMainListActivity, 2 ShopCheListActivity, 3 ShareActivity, 4 PersonCenterActivity.
        // Each tab after the first gets the extra "show" set to false.
        TabHost.TabSpec spec = tabHost.newTabSpec("0");
        Intent intent = new Intent(this, MainActivity.class);
        spec.setIndicator("position").setContent(intent);
        //设置tab头
        tabHost.setup(getLocalActivityManager());
        tabHost.addTab(spec);
        spec = tabHost.newTabSpec("1");
        intent = new Intent(this, ShopMainListActivity.class);
        intent.putExtra("show", false);
        spec.setIndicator("training").setContent(intent);
        //设置tab头
        tabHost.addTab(spec);
        spec = tabHost.newTabSpec("2");
        intent = new Intent(this, ShopCheListActivity.class);
        intent.putExtra("show", false);
        spec.setIndicator("found").setContent(intent);
        //设置tab头
        tabHost.addTab(spec);
        spec = tabHost.newTabSpec("3");
        intent = new Intent(this, ShareActivity.class);
        intent.putExtra("show", false);
        spec.setIndicator("message").setContent(intent);
        //设置tab头
        tabHost.addTab(spec);
        spec = tabHost.newTabSpec("4");
        intent = new Intent(this, PersonCenterActivity.class);
        intent.putExtra("show", false);
        spec.setIndicator("my").setContent(intent);
        //设置tab头
        tabHost.addTab(spec);
        tabHost.setFocusable(true);
        tabHost.setCurrentTab(0);
        // Maps buttons to tabs as text1→0, text2→1, text5→3, text3→4 and text4→2. text3 and text4
        // use the same login check as the event handler, reverting the selection when
        // LoginActivity is opened.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //获取到tab对象，来进行跳转
                switch (checkedId) {
                    case R.id.text1:
                        tabHost.setCurrentTab(0);
                        break;
                    case R.id.text2:
                        tabHost.setCurrentTab(1);
                        break;
                    case R.id.text5:
                        tabHost.setCurrentTab(3);
                        break;
                    case R.id.text3:
                        if (CheckUtil.checkLogin()) {
                            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                            ((RadioButton) radioGroup.getChildAt(tabHost.getCurrentTab())).setChecked(true);
                        } else {
                            tabHost.setCurrentTab(4);
                        }
                        break;
                    case R.id.text4:
                        if (CheckUtil.checkLogin()) {
                            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                            ((RadioButton) radioGroup.getChildAt(tabHost.getCurrentTab())).setChecked(true);
                        } else {
                            tabHost.setCurrentTab(2);
                        }
                        break;
                }
            }
        });
        progressDialog.cancel();
        // Permission handling runs first; the update check only follows through the
        // permissionsResult callback.
        showPicSelectDialog();
    }

    /**
     * 实现activity的双击两次退出。
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first ACTION_DOWN of Back is handled. Returning false without calling super
        // keeps the default back handling, which would finish the activity, from running.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (tabHost.getCurrentTab() != 0) {
                tabHost.setCurrentTab(0);
                text1.setChecked(true);
            } else {
                // Example: a press at t=10000 ms shows the toast and stores 10000; a press at
                // t=11500 is within 2000 ms and exits; a press at t=12500 would show the toast
                // again.
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    Toast.makeText(MainIndexActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT)
                            .show();
                    exitTime = System.currentTimeMillis();
                } else {
                    System.exit(0);
                }
            }
            return false;
        }
        return super.dispatchKeyEvent(event);
    }


    /**
     * Granted permissions lead to the version check; refusal only shows a toast, so no update
     * check runs.
     */
    PermissionsUtils.IPermissionsResult permissionsResult = new PermissionsUtils.IPermissionsResult() {
        @Override
        public void passPermissons() {
            getUpdate();
        }

        @Override
        public void forbitPermissons() {
            Toast.makeText(getApplicationContext(), "权限不通过!", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 申请存储读写权限，通过后检查更新
     */
    private void showPicSelectDialog() {
        String[] permissions = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        PermissionsUtils.getInstance().chekPermissions(this, permissions, permissionsResult);
    }

    private void getUpdate() {
        // Sends the local version code as a string and parses the response into Version with
        // fastjson. The dialog appears only when the local code is strictly lower: local 5 against
        // server 6 prompts, equal codes do nothing.
        StoreService.getNewestVersion("" + VersionUtil.getLocalVersion(this), new MyObserver<String>(MainIndexActivity.this) {
            @Override
            protected void onHandleSuccess(String s) {
                super.onHandleSuccess(s);
                Version version = JSON.parseObject(s, Version.class);
                if (version != null) {
                    if (VersionUtil.getLocalVersion(MainIndexActivity.this) < version.getVersion_code()) {
                        DialogUtil.dialog(MainIndexActivity.this, "发现新版本", version.getDescription(), "立即更新", "取消更新", new DialogUtil.OnclickListener() {
                            @Override
                            public void okCLick() {
                                // path_res from the server is used directly as the download URL.
                                downLoadData(version.getPath_res());
                            }

                            @Override
                            public void noCLick() {
                            }
                        });
                    }
                }
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
            }
        });
    }

    private void downLoadData(String apkPath) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkPath));
        // 删除已存在的旧文件
        file = new File(Environment.getExternalStorageDirectory(), getPackageName() + ".apk");
        if (file.exists()) {
            file.delete();
        }
        downPath = file.getAbsolutePath();
        request.setDestinationUri(Uri.fromFile(file));
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        //下载中和下载完后都显示通知栏
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle("下载"); //设置下载中通知栏提示的标题
        request.setDescription("apk正在下载"); //设置下载中通知栏提示的介绍
        // enqueue returns the id that the timer uses to query this download's row.
        long downId = downloadManager.enqueue(request);
        // Replaces the earlier setup dialog with a horizontal one, whose default range of 0 to 100
        // matches the percentage computed by the timer.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("正在下载...");
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.show();
        //监听下载的进度
        updateViews(downId);
    }

    private void updateViews(final long downlaodId) {

        // Fires immediately and then every 10 ms on the timer's background thread, and each tick
        // queries DownloadManager by the download id.
        myTimer = new Timer();
        myTimer.schedule(new TimerTask() {
            @SuppressLint("NewApi")
            @Override
            public void run() {
                DownloadManager.Query q = new DownloadManager.Query();
                q.setFilterById(downlaodId);
                DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                Cursor cursor = dm.query(q);

                // the download was cancelled (no row) or failed: stop polling and close the dialog
                if (!cursor.moveToFirst() || cursor.getInt(cursor
                        .getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED) {
                    cursor.close();
                    myTimer.cancel();
                    progressDialog.dismiss();
                    return;
                }
                int bytes_downloaded = cursor.getInt(cursor
                        .getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                int bytes_total = cursor.getInt(cursor
                        .getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                cursor.close();
                // Multiplying in long keeps large sizes from overflowing int; for example,
                // 30,000,000 bytes times 100 exceeds the int range. 2,500,000 of 10,000,000 bytes
                // gives 25.
                final int dl_progress = (int) ((bytes_downloaded) * 100L / (bytes_total));
                Log.i(TAG, "process" + dl_progress);
                progressDialog.setProgress(dl_progress);
                // The timer is cancelled first so no further ticks run. The timer thread then
                // waits 2 seconds before the UI thread closes the dialog, installs from downPath
                // and finishes.
                if (dl_progress == 100) {
                    myTimer.cancel();
                    SystemClock.sleep(2000);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WeiboDialogUtils.closeDialog(progressDialog);
                            InstallUtil.install(getApplicationContext(), downPath);
                            finish();
                        }
                    });
                }
            }
        }, 0, 10);
    }

    /**
     * The result is forwarded to PermissionsUtils, which then calls passPermissons or
     * forbitPermissons on permissionsResult.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);


    }


}
