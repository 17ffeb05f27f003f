/*
 * Application class that holds process-wide static state: the app context, the "user_info"
 * preferences, the login token, a cached user, a cart count and an order. onCreate sets those
 * statics, creates folders on external storage, registers with the WeChat SDK and starts the crash
 * handler. Static methods that read preferences rely on that having happened first. The token and
 * user are cached in memory and also written to preferences. getUserInfo refreshes the cached user
 * and the cart count from the server.
 */
package com.brarelor.guoyunhuidata.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.brarelor.guoyunhuidata.bean.OrderInfo;
import com.brarelor.guoyunhuidata.bean.ShangPinDetail;
import com.brarelor.guoyunhuidata.netUtil.MyObserver;
import com.brarelor.guoyunhuidata.netUtil.UserCenterInfo;
import com.brarelor.guoyunhuidata.netUtil.UserInfo;
import com.brarelor.guoyunhuidata.netUtil.netserver.StoreService;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;

public class MyApplication extends Application {


    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static ArrayList<ShangPinDetail> details = new ArrayList<>();
    public static IWXAPI api;
    public static String IMAGE_CACHE;
    public static String CRASH;
    public static String shotImage;
    public static final String key = "YOUR_API_KEY";
    static Context context;
    static MyApplication myApplication;
    static SharedPreferences userinfo;
    public static OrderInfo orderInfo;
    public static int number;

    static String versioncode = "1.0.0";

    private static String token = "";

    public static boolean isLogin = true;

    public static String getToken() {
        // An empty cached token reads "token" from preferences again on each call, with "" as the
        // fallback.
        if (TextUtils.isEmpty(token)) {
            token = userinfo.getString("token", token);
        }
        return token;
    }

    public static void setToken(String token) {
        MyApplication.token = token;
        // commit writes to disk synchronously before returning, so the token is stored once this
        // call ends.
        userinfo.edit().putString("token", token).commit();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // context and userinfo are set before anything else, because getSharedPreferences and the
        // other static helpers read them.
        context = this;
        myApplication = this;
        userinfo = getSharedPreferences();
        String SDCard = Environment.getExternalStorageDirectory().getAbsolutePath();
        IMAGE_CACHE = SDCard + "/guoyunhuidata/images";
        CRASH = SDCard + "/guoyunhuidata/crash";
        // mkdirs returns false when the folder already exists; the result is not checked.
        new File(IMAGE_CACHE).mkdirs();
        new File(CRASH).mkdirs();
        shotImage = SDCard + "/guoyunhuidata/shot";
        new File(shotImage).mkdirs();
        regToWX();
// 1.获取单例对象
        SWCrashHandler crashHandler = SWCrashHandler.getInstance();


// 2.调用init方法进行初始化
        crashHandler.init(getApplicationContext());
    }

    private void regToWX() {
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        api.registerApp(APP_ID);
    }

    public static SharedPreferences getSharedPreferences() {
        // The lookup goes through the static context, so this has to be called after onCreate has
        // set it.
        if (userinfo == null) {
            userinfo = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        }
        return userinfo;
    }

    public static MyApplication getDemoApplication() {
        if (myApplication == null) {
            // Before onCreate has stored the running instance, this returns a newly constructed
            // object that onCreate has not run on.
            myApplication = new MyApplication();
        }
        return myApplication;
    }

    public static Context getContext() {
        return context;
    }

    public static String getprogramename() {
        return getSharedPreferences().getString("programename", "");
    }

    public static String getRadioname() {
        return getSharedPreferences().getString("radioname", "");
    }

    public static void setSharedPreferences(String radioname, String programename) {
        // radioname is stored only when non-null and non-empty, while an empty programename is
        // still stored. Each write is its own commit.
        if (radioname != null && !radioname.equals("")) {
            getSharedPreferences().edit().putString("radioname", radioname).commit();
        }

        if (programename != null) {
            getSharedPreferences().edit().putString("programename", programename).commit();
        }
    }

    public static String getVersionCode() {
        try {
            // 可以通过PackageInfo获取应用程序的所有相关信息，例如包名、版本号、activity、service、receivers等信息
            PackageManager packageManager = getContext().getPackageManager();
            // 封装一个包含应用程序所有相关信息的对象
            PackageInfo packageInfo = packageManager.getPackageInfo(getContext().getPackageName(), 0);
            // If the lookup throws, the method returns the last value it stored, which starts as
            // "1.0.0".
            versioncode = packageInfo.versionName;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return versioncode;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        System.exit(0);
    }

    private static UserInfo user;

    /**
     * 获取User对象，兼容方法
     */
    public static UserInfo getUser_2() {
        try {
            // The stored JSON is parsed only while no user is cached, then written back through
            // saveUser. Any exception or error is swallowed, and whatever user holds is returned,
            // possibly null.
            if (user == null) {
                user = JSON.parseObject(userinfo.getString("User", ""), UserInfo.class);
                saveUser(user);
            }

        } catch (Exception ex) {
        } catch (Throwable throwable) {

        }
        return user;
    }

    /**
     * 存入User对象
     */
    public static void saveUser(UserInfo user) {

        MyApplication.user = user;
        // A null user is stored as "", so the next getUser_2 call parses the empty string again.
        userinfo.edit().putString("User", user == null ? "" : JSON.toJSONString(user)).commit();
    }

    public static void getUserInfo() {
        StoreService.getUserInfo(new MyObserver<UserCenterInfo>(MyApplication.getContext()) {
            @Override
            protected void onHandleSuccess(UserCenterInfo userCenterInfo) {
                super.onHandleSuccess(userCenterInfo);
                // A null response changes nothing. The user and the cart count are each updated
                // only when their part of the response is present.
                if (userCenterInfo == null) {
                    return;
                }
                if (userCenterInfo.getMember() != null) {
                    MyApplication.saveUser(userCenterInfo.getMember());
                }
                if (userCenterInfo.getCounts() != null) {
                    MyApplication.number = userCenterInfo.getCounts().getCartcount();
                }
            }

            @Override
            protected void onHandleError(String msg) {
                super.onHandleError(msg);
            }
        });
    }

    //记住密码方法
    public static void savePasswordAndPhone(String phone,String password,boolean check){
        // Phone, password and the remember flag are written together in a single commit.
        userinfo.edit().putString("phone",phone).putString("password",password).putBoolean("check",check).commit();
    }

}
