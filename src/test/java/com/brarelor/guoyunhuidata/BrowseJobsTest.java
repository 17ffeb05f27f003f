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
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import com.alibaba.fastjson.JSON;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.brarelor.guoyunhuidata.ui.shop.DaPaiListActivity;
import com.brarelor.guoyunhuidata.ui.shop.ShopDetailActivity;
import com.brarelor.guoyunhuidata.ui.shop.ShopOneActivity;
import com.brarelor.guoyunhuidata.ui.shop.StoreBaoActivity1;
import com.brarelor.guoyunhuidata.ui.shop.StoreHeHuoRenActivity;
import com.brarelor.guoyunhuidata.ui.shop.StoreSearchActivity;
import com.brarelor.guoyunhuidata.ui.shop.StoreSearchActivity1;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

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

    /** The row at an adapter position, made and bound by the list's own adapter. */
    private View item(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private String itemText(RecyclerView list, int position, int id) {
        return ((TextView) item(list, position).findViewById(id)).getText().toString();
    }

    /** The app's items in an XRecyclerView (its adapter adds the refresh header, headers and footer). */
    private int userCount(XRecyclerView list) {
        int own = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) >= 0x7ff00000) own++;
        }
        return list.getAdapter().getItemCount() - own;
    }

    /** Scrolls the list to its end and lets it settle, which asks for the next page. */
    private void loadMore(XRecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        idle();
    }

    /** The screen just opened from `from` must be `screen`; returns its intent. */
    private Intent opened(Activity from, Class<?> screen) {
        Intent next = nextStarted(from);
        assertNotNull("nothing started", next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // BaseActivity ignores a second start of the same screen within 800 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return next;
    }

    private List<JSONObject> children(String parentid) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : server.store.table("categories")) {
            if (parentid.equals(((JSONObject) o).getString("parentid"))) out.add((JSONObject) o);
        }
        return out;
    }

    /** The seeded goods that pass the test, in the server's list order (display order). */
    private List<JSONObject> goods(Predicate<JSONObject> test) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : server.store.table("goods")) {
            if (test.test((JSONObject) o)) out.add((JSONObject) o);
        }
        out.sort(Comparator.comparingInt(g -> -g.getIntValue("displayorder")));
        return out;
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

    @Test
    public void j11_homePageSectionsAndEntries() {
        MainActivity home = start(MainActivity.class, null);
        ConvenientBanner banner = home.findViewById(R.id.convenientBanner);
        assertEquals(3, ((ViewGroup) banner.getChildAt(1)).getChildCount()); // three enabled banners, one dot each

        // the category row: the home page itself, then the top-level categories
        RecyclerView titles = home.findViewById(R.id.recTitle);
        assertEquals(1 + children("0").size(), titles.getAdapter().getItemCount());
        assertEquals("商城首页", itemText(titles, 0, R.id.text));
        assertEquals("食品生鲜", itemText(titles, 1, R.id.text));
        item(titles, 1).performClick();
        assertEquals("1837", opened(home, ShopMainListActivity.class).getStringExtra("pcate"));

        // tiles and fixed entries of the header
        click(home, R.id.in44);
        assertEquals("2324", opened(home, ShopMainListActivity.class).getStringExtra("pcate"));
        click(home, R.id.in43);
        opened(home, ShopOneActivity.class);
        click(home, R.id.in45);
        assertEquals("1674", opened(home, StoreSearchActivity1.class).getStringExtra("pcate"));
        click(home, R.id.Line1);
        assertEquals("9308", opened(home, ShopDetailActivity.class).getStringExtra("id"));
        click(home, R.id.imgs);
        assertEquals("2327", opened(home, StoreHeHuoRenActivity.class).getStringExtra("pcate"));
        click(home, R.id.searchLine);
        opened(home, StoreSearchActivity.class);

        // the six "爆款" slots show isbao goods; one opens its detail
        List<JSONObject> bao = goods(g -> "1".equals(g.getString("isbao")));
        click(home, R.id.in12);
        assertEquals(bao.get(1).getString("id"), opened(home, ShopDetailActivity.class).getStringExtra("id"));
        ((View) home.findViewById(R.id.BaoLine)).performClick();
        idle();
        opened(home, StoreBaoActivity1.class);

        // brands: each block shows its goods; "更多" opens the brand goods with the whole list
        RecyclerView brands = home.findViewById(R.id.rec5);
        assertEquals(3, brands.getAdapter().getItemCount());
        View dw = item(brands, 0);
        assertEquals("DW", ((TextView) dw.findViewById(R.id.name)).getText().toString());
        assertEquals(3, ((RecyclerView) dw.findViewById(R.id.rec)).getAdapter().getItemCount());
        dw.findViewById(R.id.more).performClick();
        Intent more = opened(home, DaPaiListActivity.class);
        assertEquals(3, JSON.parseArray(more.getStringExtra("data")).size());
        assertEquals(0, more.getIntExtra("pos", -1));

        // recommended goods, 20 a page: the next page comes when the list is scrolled to its end
        XRecyclerView grid = home.findViewById(R.id.rec51);
        List<JSONObject> recommended = goods(g -> "1".equals(g.getString("isrecommand")));
        assertEquals(20, userCount(grid));
        loadMore(grid);
        assertEquals(recommended.size(), userCount(grid));
        View card = item(grid, 2 + 20);
        assertEquals(recommended.get(20).getString("title"), ((TextView) card.findViewById(R.id.title)).getText().toString());
        card.performClick();
        assertEquals(recommended.get(20).getString("id"), opened(home, ShopDetailActivity.class).getStringExtra("id"));
        grid.refresh(); // pull to refresh: back to the first page
        idle();
        assertEquals(20, userCount(grid));
    }
}
