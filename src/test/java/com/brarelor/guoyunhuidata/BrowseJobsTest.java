package com.brarelor.guoyunhuidata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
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

    /** The intent of the main screen's current tab. */
    private Intent tabIntent(TabHost host) {
        return shadowOf(shadowOf(host).getCurrentTabSpec()).getContentAsIntent();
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
        // agreement given and guide seen on an earlier launch; the server has a newer version
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "isok", true);
        MyApplication.getSharedPreferences().edit().putBoolean("key", false).commit();
        server.store.table("versions").add(JSONObject.parseObject("{\"id\":\"2\",\"platform\":\"android\",\"version_code\":2,"
                + "\"description\":\"修复已知问题\",\"path_res\":\"http://localhost:18077/uploads/app.apk\"}"));
        StartActivity splash = start(StartActivity.class, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        idle();
        click(splash, R.id.tvtime); // skip the countdown
        FirstLoadActivity guide = follow(splash, FirstLoadActivity.class);
        MainIndexActivity main = follow(guide, MainIndexActivity.class);

        // the update check found version 2
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本", ((TextView) update.findViewById(R.id.title)).getText().toString());
        assertEquals("修复已知问题", ((TextView) update.findViewById(R.id.content)).getText().toString());
        update.findViewById(R.id.no).performClick();
        assertFalse(update.isShowing());

        // Robolectric's TabHost keeps the tabs' intents instead of running them: the tests start them
        TabHost host = main.findViewById(android.R.id.tabhost);
        RadioGroup tabs = main.findViewById(R.id.radioGroup);
        assertEquals(0, host.getCurrentTab());
        assertTrue(((RadioButton) tabs.getChildAt(0)).isChecked());
        MainActivity home = start(MainActivity.class, tabIntent(host));

        // signed out: the cart and "my" tabs ask for login and the home tab stays
        tabs.getChildAt(2).performClick();
        idle();
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertEquals(0, host.getCurrentTab());
        assertTrue(((RadioButton) tabs.getChildAt(0)).isChecked());
        tabs.getChildAt(4).performClick();
        idle();
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertEquals(0, host.getCurrentTab());
        click(home, R.id.left); // the home page's "my" link goes through the same gate
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertEquals(0, host.getCurrentTab());

        // the category and share tabs need no login; as tabs they hide their back control
        tabs.getChildAt(1).performClick();
        idle();
        assertEquals(1, host.getCurrentTab());
        ShopMainListActivity categories = start(ShopMainListActivity.class, tabIntent(host));
        assertEquals(View.INVISIBLE, categories.findViewById(R.id.left).getVisibility());
        tabs.getChildAt(3).performClick();
        idle();
        assertEquals(3, host.getCurrentTab());
        ShareActivity share = start(ShareActivity.class, tabIntent(host));
        assertEquals("分享", text(share, R.id.title));
        assertEquals(View.INVISIBLE, share.findViewById(R.id.left).getVisibility());

        // signed in, the cart tab opens, and the home page's "my" link switches to the last tab
        signIn("13800000001");
        tabs.getChildAt(2).performClick();
        idle();
        assertEquals(2, host.getCurrentTab());
        assertEquals(ShopCheListActivity.class.getName(), tabIntent(host).getComponent().getClassName());
        click(home, R.id.left);
        assertEquals(4, host.getCurrentTab());
        assertTrue(((RadioButton) tabs.getChildAt(4)).isChecked());
        assertEquals(PersonCenterActivity.class.getName(), tabIntent(host).getComponent().getClassName());
        assertFalse(tabIntent(host).getBooleanExtra("show", true));
    }
}
