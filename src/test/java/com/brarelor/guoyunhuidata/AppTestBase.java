package com.brarelor.guoyunhuidata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brarelor.guoyunhuidata.base.MyApplication;
import com.brarelor.guoyunhuidata.netUtil.UserInfo;

import io.reactivex.Observable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.BindException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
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
    private final List<ActivityController<?>> screens = new ArrayList<>();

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
    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        if (intent == null) intent = new Intent();
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        screens.add(c);
        idle();
        return c.get();
    }

    /** Destroys the screens a test opened, so that they leave EventBus. */
    @After
    public void closeScreens() {
        for (ActivityController<?> c : screens) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished and destroyed by the app
            }
        }
    }

    /** Pauses and stops the screen, then brings it back, as leaving it for another screen does. */
    protected void leaveAndReturn(Activity screen) {
        for (ActivityController<?> c : screens) {
            if (c.get() == screen) c.pause().stop().restart().resume();
        }
        idle();
    }

    /** Makes the app's next request fail as a lost connection does. */
    protected static void failNextRequest() {
        RxJavaPlugins.setOnObservableAssembly(o -> {
            RxJavaPlugins.setOnObservableAssembly(null);
            return Observable.error(new IOException("网络异常"));
        });
    }

    /** Scrolls the list to its end, which asks for the next page. */
    protected void loadMore(RecyclerView rec) {
        layout(rec);
        rec.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        idle();
    }

    /** The screen the app started last must be `screen`; opens it with that intent. */
    protected <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = nextStarted(from);
        assertNotNull("nothing started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return open(screen, next);
    }

    protected void click(View v) {
        assertNotNull(v);
        v.performClick();
        idle();
    }

    protected void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static View dialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Types the digits on the pay-password keypad of the latest dialog. */
    protected void typePin(String pin) {
        View pad = dialogView();
        for (char d : pin.toCharArray()) click(withText(pad, String.valueOf(d)));
    }

    protected static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 20000);
    }

    /** The app's rows in the list, leaving out XRecyclerView's own header and footer rows. */
    protected static int items(RecyclerView rec) {
        layout(rec);
        int n = 0;
        for (int i = 0; i < rec.getChildCount(); i++) {
            if (rec.getChildViewHolder(rec.getChildAt(i)).getItemViewType() < 0x7ff00000) n++;
        }
        return n;
    }

    /** The row (a direct child of the list) that shows the text. */
    protected static View row(RecyclerView rec, String text) {
        layout(rec);
        for (int i = 0; i < rec.getChildCount(); i++) {
            if (withText(rec.getChildAt(i), text) != null) return rec.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text);
    }

    protected static View withText(View v, String text) {
        if (v instanceof RecyclerView) layout(v);
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected static <V> void collect(View v, Class<V> type, List<V> into) {
        if (type.isInstance(v)) into.add(type.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, into);
        }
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
