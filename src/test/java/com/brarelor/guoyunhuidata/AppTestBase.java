package com.brarelor.guoyunhuidata;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.brarelor.guoyunhuidata.base.MyApplication;
import com.brarelor.guoyunhuidata.netUtil.UserInfo;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.net.BindException;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import shopserver.ShopServer;

/**
 * Starts the stub shop server once, puts it back to its seed before each test, signs the app out,
 * grants the permissions the app asks for, and runs each request at once on the calling thread, so that idling the main looper delivers
 * every answer to its screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppTestBase.TestApplication.class)
public abstract class AppTestBase {
    /** The app's own Application, but Robolectric's onTerminate after each test must not end the JVM. */
    public static class TestApplication extends MyApplication {
        @Override
        public void onTerminate() {
        }
    }

    protected static ShopServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // another test run on this machine may hold the port for a while: wait for it
        for (int i = 0; server == null; i++) {
            try {
                server = ShopServer.launch(ShopServer.PORT);
            } catch (BindException e) {
                if (i > 900) throw e;
                Thread.sleep(1000);
            }
        }
    }

    @Before
    public void resetState() throws Exception {
        server.store.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        MyApplication.setToken("");
        Field user = MyApplication.class.getDeclaredField("user");
        user.setAccessible(true);
        user.set(null, null);
        MyApplication.details.clear();
        MyApplication.orderInfo = null;
        MyApplication.number = 0;
    }

    @After
    public void resetSchedulers() {
        RxJavaPlugins.reset();
    }

    /** Signs the seeded user with this phone in, as a login does: token stored, profile fetched. */
    protected JSONObject signIn(String mobile) {
        JSONObject u = server.store.find("users", "mobile", mobile);
        MyApplication.setToken(server.store.login(u));
        MyApplication.getUserInfo();
        idle();
        return u;
    }

    protected UserInfo cachedUser() {
        return MyApplication.getUser_2();
    }

    /** Creates, starts and resumes the screen, then lets its first requests answer. */
    protected <T extends Activity> T start(Class<T> screen, Intent intent) {
        if (intent == null) intent = new Intent();
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** Runs everything posted to the main looper, including what that posts in turn. */
    protected void idle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 50 && !looper.isIdle(); i++) looper.idle();
        looper.idle();
    }

    /** Idles the main looper until the condition holds (for work on other threads), up to 10 s. */
    protected void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        assertTrue("condition not reached in time", condition.getAsBoolean());
    }

    /** The screen that the activity started last, for following the app from screen to screen. */
    protected Intent nextStarted(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }
}
