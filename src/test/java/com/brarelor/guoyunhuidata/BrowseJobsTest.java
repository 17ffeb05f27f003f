package com.brarelor.guoyunhuidata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alrolix.baselib.util.PreferencesUtils;
import com.brarelor.guoyunhuidata.base.MyApplication;
import com.brarelor.guoyunhuidata.ui.FirstLoadActivity;
import com.brarelor.guoyunhuidata.ui.MainActivity;
import com.brarelor.guoyunhuidata.ui.MainIndexActivity;
import com.brarelor.guoyunhuidata.ui.ShareActivity;
import com.brarelor.guoyunhuidata.ui.StartActivity;
import com.brarelor.guoyunhuidata.ui.person.PersonCenterActivity;
import com.brarelor.guoyunhuidata.ui.shop.ShopCheListActivity;
import com.brarelor.guoyunhuidata.ui.shop.ShopMainListActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Area B: the way to the main tabs, the home page, categories, goods lists, search, brands and the zones. */
public class BrowseJobsTest extends AppTestBase {

    // ---- helpers -------------------------------------------------------------------------------

    private void click(Activity a, int id) {
        assertTrue(a.findViewById(id).performClick());
        idle();
    }

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The screen the app started last must be `screen`; starts it with that intent. */
    private <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = nextStarted(from);
        assertNotNull("nothing started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return start(screen, next);
    }

    // ---- jobs ----------------------------------------------------------------------------------

    @Test
    public void j1_launchToTheMainTabsWithLoginGateAndUpdateCheck() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        // agreement given and guide seen on an earlier launch
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "isok", true);
        MyApplication.getSharedPreferences().edit().putBoolean("key", false).commit();
        StartActivity splash = start(StartActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        idle();
        click(splash, R.id.tvtime); // skip the countdown
        FirstLoadActivity guide = follow(splash, FirstLoadActivity.class);
        MainIndexActivity main = follow(guide, MainIndexActivity.class);

        RadioGroup tabs = main.findViewById(R.id.radioGroup);
        System.out.println("DBG current=" + main.getLocalActivityManager().getCurrentActivity() + " tab=" + main.getTabHost().getCurrentTab() + " a0=" + main.getLocalActivityManager().getActivity("0") + " count=" + main.getTabHost().getTabWidget().getTabCount() + " finishing=" + main.isFinishing() + " same=" + (main.findViewById(android.R.id.tabhost) == main.getTabHost()) + " content=" + main.getTabHost().getTabContentView().getChildCount() + " win=" + main.getWindow().getDecorView().findViewById(R.id.radioGroup));
        try { java.lang.reflect.Field f = MainIndexActivity.class.getDeclaredField("tabHost"); f.setAccessible(true); Object th = f.get(main); System.out.println("DBG field=" + th + " cur=" + ((android.widget.TabHost) th).getCurrentTab() + " tw=" + ((android.widget.TabHost) th).getTabWidget().getChildCount() + " gettab=" + main.getTabHost()); } catch (Exception e) { e.printStackTrace(); }
        assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof MainActivity);
        assertTrue(((RadioButton) tabs.getChildAt(0)).isChecked());
        // signed out: the cart and "my" tabs ask for login and stay on the home tab
        ((RadioButton) main.findViewById(R.id.text4)).performClick();
        idle();
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertEquals(0, main.getTabHost().getCurrentTab());
        assertTrue(((RadioButton) tabs.getChildAt(0)).isChecked());
        ((RadioButton) main.findViewById(R.id.text3)).performClick();
        idle();
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertEquals(0, main.getTabHost().getCurrentTab());
        // tabs 1 and 3 need no login
        ((RadioButton) main.findViewById(R.id.text2)).performClick();
        idle();
        assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof ShopMainListActivity);
        ((RadioButton) main.findViewById(R.id.text5)).performClick();
        idle();
        ShareActivity share = (ShareActivity) main.getLocalActivityManager().getCurrentActivity();
        assertEquals("分享", text(share, R.id.title));

        // signed in, tabs 2 and 4 open; the home page's "my" link switches to tab 4
        signIn("13800000001");
        ((RadioButton) main.findViewById(R.id.text4)).performClick();
        idle();
        assertEquals(2, main.getTabHost().getCurrentTab());
        assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof ShopCheListActivity);
        ((RadioButton) main.findViewById(R.id.text1)).performClick();
        idle();
        click(main.getLocalActivityManager().getCurrentActivity(), R.id.left);
        assertEquals(4, main.getTabHost().getCurrentTab());
        assertTrue(((RadioButton) tabs.getChildAt(4)).isChecked());
        assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof PersonCenterActivity);
    }
}
