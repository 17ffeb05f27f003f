package com.brarelor.guoyunhuidata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alrolix.baselib.util.PreferencesUtils;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.brarelor.guoyunhuidata.base.MyApplication;
import com.brarelor.guoyunhuidata.ui.FirstLoadActivity;
import com.brarelor.guoyunhuidata.ui.HeHuoRenIndexActivity;
import com.brarelor.guoyunhuidata.ui.HuiShenghuoActivity;
import com.brarelor.guoyunhuidata.ui.IndexActivity;
import com.brarelor.guoyunhuidata.ui.MainActivity1;
import com.brarelor.guoyunhuidata.ui.MainActivity;
import com.brarelor.guoyunhuidata.ui.MainIndexActivity1;
import com.brarelor.guoyunhuidata.ui.MainIndexActivity;
import com.brarelor.guoyunhuidata.ui.MobileMainActivity;
import com.brarelor.guoyunhuidata.ui.ShareActivity;
import com.brarelor.guoyunhuidata.ui.StartActivity;
import com.brarelor.guoyunhuidata.ui.YouHuiBaoActivity;
import com.brarelor.guoyunhuidata.ui.YunChaoShiActivity;
import com.brarelor.guoyunhuidata.ui.person.JiFenMainActivity;
import com.brarelor.guoyunhuidata.ui.person.PersonCenterActivity;
import com.brarelor.guoyunhuidata.ui.shop.DaPaiActivity;
import com.brarelor.guoyunhuidata.ui.shop.DaPaiListActivity;
import com.brarelor.guoyunhuidata.ui.shop.ShopCheListActivity;
import com.brarelor.guoyunhuidata.ui.shop.ShopDetailActivity;
import com.brarelor.guoyunhuidata.ui.shop.ShopGoldActivity;
import com.brarelor.guoyunhuidata.ui.shop.ShopListActivity;
import com.brarelor.guoyunhuidata.ui.shop.ShopMainListActivity;
import com.brarelor.guoyunhuidata.ui.shop.ShopOneActivity;
import com.brarelor.guoyunhuidata.ui.shop.StoreBaoActivity1;
import com.brarelor.guoyunhuidata.ui.shop.StoreHeHuoRenActivity;
import com.brarelor.guoyunhuidata.ui.shop.StoreSearchActivity1;
import com.brarelor.guoyunhuidata.ui.shop.StoreSearchActivity;
import com.brarelor.guoyunhuidata.view.TagLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import shopserver.ShopServer;

/** Area B: the way to the main tabs, the home page, categories, goods lists, search, brands and the zones. */
public class BrowseJobsTest extends AppTestBase {

    // ---- helpers -------------------------------------------------------------------------------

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

    /** The titles of the goods cards in a list; `headers` rows of the list come before them. */
    private List<String> titles(RecyclerView list, int headers) {
        List<String> out = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (list instanceof XRecyclerView && (i < 1 + headers || adapter.getItemViewType(i) >= 0x7ff00000)) continue;
            out.add(((TextView) item(list, i).findViewById(R.id.title)).getText().toString());
        }
        return out;
    }

    private List<String> titles(List<JSONObject> goods) {
        List<String> out = new ArrayList<>();
        for (JSONObject g : goods) out.add(g.getString("title"));
        return out;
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

    // ---- jobs ----------------------------------------------------------------------------------

    @Test
    public void j1_launchToTheMainTabsWithLoginGateAndUpdateCheck() {
        // agreement given and guide seen on an earlier launch; the server has a newer version
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "isok", true);
        MyApplication.getSharedPreferences().edit().putBoolean("key", false).commit();
        server.store.table("versions").add(JSONObject.parseObject("{\"id\":\"2\",\"platform\":\"android\",\"version_code\":2,"
                + "\"description\":\"修复已知问题\",\"path_res\":\"http://localhost:18077/uploads/app.apk\"}"));
        StartActivity splash = open(StartActivity.class, null);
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
        MainActivity home = open(MainActivity.class, tabIntent(host));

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
        ShopMainListActivity categories = open(ShopMainListActivity.class, tabIntent(host));
        assertEquals(View.INVISIBLE, categories.findViewById(R.id.left).getVisibility());
        tabs.getChildAt(3).performClick();
        idle();
        assertEquals(3, host.getCurrentTab());
        ShareActivity share = open(ShareActivity.class, tabIntent(host));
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
    public void j1_updateDownloadGoesWhereTheInstallerLooksAndStopsWhenCancelled() throws Exception {
        server.store.table("versions").add(JSONObject.parseObject("{\"id\":\"2\",\"platform\":\"android\",\"version_code\":2,"
                + "\"description\":\"修复已知问题\",\"path_res\":\"http://localhost:18077/uploads/app.apk\"}"));
        MainIndexActivity main = open(MainIndexActivity.class, null);
        DownloadManager dm = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        Dialog progress;
        // the stand-in download manager queries under this lock: the app's progress polling waits
        synchronized (ShadowDownloadManager.class) {
            ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick(); // 立即更新
            progress = ShadowDialog.getLatestDialog();
            assertEquals(Uri.fromFile(new File(Environment.getExternalStorageDirectory(), main.getPackageName() + ".apk")),
                    shadowOf(shadowOf(dm).getRequest(0)).getDestination());
            dm.remove(0); // cancelled from the notification
        }
        waitUntil(() -> !progress.isShowing());
    }

    @Test
    public void j11_homePageSectionsAndEntries() {
        MainActivity home = open(MainActivity.class, null);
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
        click(home, R.id.text4); // cart
        opened(home, ShopCheListActivity.class);
        click(home, R.id.Line4); // points mall
        opened(home, JiFenMainActivity.class);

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

    @Test
    public void j12_categoriesAndGoodsListsWithTwoLevelFilters() {
        // the category tab: the passed top level is chosen, its second level shows with the third
        ShopMainListActivity cats = open(ShopMainListActivity.class, new Intent().putExtra("pcate", "2324"));
        RecyclerView left = cats.findViewById(R.id.rec);
        RecyclerView second = cats.findViewById(R.id.recMain);
        assertEquals(children("0").size(), left.getAdapter().getItemCount());
        assertEquals(2, second.getAdapter().getItemCount());
        assertEquals("黄金饰品", itemText(second, 0, R.id.name));
        item(left, 0).performClick(); // 食品生鲜
        idle();
        assertEquals("新鲜水果", itemText(second, 0, R.id.name));
        RecyclerView third = item(second, 0).findViewById(R.id.rec);
        assertEquals("苹果", itemText(third, 0, R.id.name));
        item(third, 0).performClick();
        Intent apples = opened(cats, StoreSearchActivity.class);
        assertEquals("1838", apples.getStringExtra("ccate"));
        assertEquals("1840", apples.getStringExtra("tcate"));
        StoreSearchActivity found = open(StoreSearchActivity.class, apples);
        assertEquals(titles(goods(g -> "1840".equals(g.getString("tcate")))), titles(found.findViewById(R.id.Rec1), 0));

        // goods list: top level (reversed), its sub-categories as chips, goods of both levels
        ShopListActivity list = open(ShopListActivity.class, new Intent().putExtra("pcate", "1999"));
        RecyclerView chips = list.findViewById(R.id.rec1);
        XRecyclerView grid = list.findViewById(R.id.recMain);
        assertEquals(View.VISIBLE, chips.getVisibility());
        assertEquals("厨房用具", itemText(chips, 0, R.id.name));
        assertEquals(titles(goods(g -> "2000".equals(g.getString("ccate")))), titles(grid, 0));
        item(chips, 1).performClick(); // 家纺
        idle();
        assertEquals(titles(goods(g -> "2001".equals(g.getString("ccate")))), titles(grid, 0));
        item(grid, 1).performClick();
        assertEquals(goods(g -> "2001".equals(g.getString("ccate"))).get(0).getString("id"),
                opened(list, ShopDetailActivity.class).getStringExtra("id"));

        // 一折专区: "全部" first, then the sub-categories of 1689 in reverse order
        ShopOneActivity one = open(ShopOneActivity.class, null);
        RecyclerView oneLeft = one.findViewById(R.id.rec);
        assertEquals("全部", itemText(oneLeft, 0, R.id.text));
        assertEquals("一折日用", itemText(oneLeft, 1, R.id.text));
        assertEquals(titles(goods(g -> "1689".equals(g.getString("pcate")))), titles(one.findViewById(R.id.recMain), 0));
        item(oneLeft, 1).performClick();
        idle();
        assertEquals(titles(goods(g -> "1691".equals(g.getString("ccate")))), titles(one.findViewById(R.id.recMain), 0));

        // 广东黄金: one request fills the column and the grid; a row brings its chips and goods
        ShopGoldActivity gold = open(ShopGoldActivity.class, null);
        RecyclerView goldLeft = gold.findViewById(R.id.rec);
        XRecyclerView goldGrid = gold.findViewById(R.id.recMain);
        assertEquals("广东黄金", itemText(goldLeft, 1, R.id.text));
        List<String> allGold = titles(goods(g -> "2324".equals(g.getString("pcate"))));
        assertEquals(allGold, titles(goldGrid, 0));
        goldGrid.refresh(); // pulled down, the zone stays the zone
        idle();
        assertEquals(allGold, titles(goldGrid, 0));
        item(goldLeft, 1).performClick();
        idle();
        RecyclerView goldChips = gold.findViewById(R.id.rec1);
        assertEquals("投资金条", itemText(goldChips, 0, R.id.name));
        assertEquals(titles(goods(g -> "2326".equals(g.getString("ccate")))), titles(goldGrid, 0));
        loadMore(goldGrid); // nothing more; another chip starts again from its first page
        item(goldChips, 1).performClick();
        idle();
        assertEquals(titles(goods(g -> "2325".equals(g.getString("ccate")))), titles(goldGrid, 0));
        item(goldLeft, 0).performClick(); // 全部: pulled down or scrolled on, the whole zone stays
        idle();
        assertEquals(allGold, titles(goldGrid, 0));
        goldGrid.refresh();
        idle();
        assertEquals(allGold, titles(goldGrid, 0));
        loadMore(goldGrid);
        assertEquals(allGold, titles(goldGrid, 0));
    }

    @Test
    public void j13_searchWithKeywordSortFiltersAndHistory() {
        StoreSearchActivity search = open(StoreSearchActivity.class, null);
        XRecyclerView results = search.findViewById(R.id.Rec1);
        assertEquals(View.VISIBLE, search.findViewById(R.id.EmptyLine).getVisibility());
        EditText box = search.findViewById(R.id.search);
        box.setText("杯");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH); // the keyboard's search key
        idle();
        assertEquals(View.GONE, search.findViewById(R.id.EmptyLine).getVisibility());
        List<JSONObject> cups = goods(g -> g.getString("title").contains("杯"));
        assertEquals(4, cups.size());
        assertEquals(titles(cups), titles(results, 0));
        assertEquals("[\"杯\"]", MyApplication.getSharedPreferences().getString("StoreSearchKeyList", ""));
        TagLayout history = search.findViewById(R.id.tagLayout);
        assertEquals(1, history.getChildCount());

        // price: the first tap sorts high to low, the second low to high; then sales high to low
        cups.sort(Comparator.comparingDouble(g -> -g.getDoubleValue("marketprice")));
        click(search, R.id.choice_type5);
        assertEquals(titles(cups), titles(results, 0));
        click(search, R.id.choice_type5);
        Collections.reverse(cups);
        assertEquals(titles(cups), titles(results, 0));
        cups.sort(Comparator.comparingInt(g -> -g.getIntValue("sales")));
        click(search, R.id.choice_type6);
        assertEquals(titles(cups), titles(results, 0));
        // 热销: only the hot ones, still by sales
        click(search, R.id.choice_type2);
        cups.removeIf(g -> !"1".equals(g.getString("ishot")));
        assertEquals(titles(cups), titles(results, 0));

        // a new keyword, then the history chip of the first one runs it again
        box.setText("苹果");
        click(search, R.id.right);
        assertEquals(2, history.getChildCount());
        assertEquals("苹果", ((TextView) history.getChildAt(0)).getText().toString());
        history.getChildAt(1).performClick();
        idle();
        assertEquals("杯", box.getText().toString());
        assertEquals(titles(cups), titles(results, 0));
        click(search, R.id.clear);
        assertEquals(0, history.getChildCount());
        assertEquals("[]", MyApplication.getSharedPreferences().getString("StoreSearchKeyList", ""));

        // the zones built on the same screen: shopping cards, 爆款, partner goods with a keyword
        StoreSearchActivity1 cards = open(StoreSearchActivity1.class, new Intent().putExtra("pcate", "1674"));
        XRecyclerView cardGoods = cards.findViewById(R.id.Rec1);
        assertEquals("购物卡专区", text(cards, R.id.title));
        assertEquals(titles(goods(g -> "1674".equals(g.getString("pcate")))), titles(cardGoods, 0));
        loadMore(cardGoods); // nothing more; then a keyword search starts again from its first page
        ((EditText) cards.findViewById(R.id.search)).setText("500");
        click(cards, R.id.right);
        assertEquals(Collections.singletonList("超市购物卡 500元"), titles(cardGoods, 0));
        StoreBaoActivity1 bao = open(StoreBaoActivity1.class, null);
        assertEquals("爆款专区", text(bao, R.id.title));
        assertEquals(1, ((TagLayout) bao.findViewById(R.id.tagLayout)).getChildCount()); // the shared history: 500
        assertEquals(titles(goods(g -> "1".equals(g.getString("isbao")))), titles(bao.findViewById(R.id.Rec1), 0));
        click(bao, R.id.choice_type1); // the 自营 filter opens its choices
        ((RadioButton) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.radio2)).setChecked(true);
        idle();
        assertEquals(bao.getResources().getStringArray(R.array.shangpinlist1)[1], text(bao, R.id.choice_type1_text));
        StoreHeHuoRenActivity partner = open(StoreHeHuoRenActivity.class, new Intent().putExtra("pcate", "2327"));
        XRecyclerView partnerGoods = partner.findViewById(R.id.Rec1);
        assertEquals(titles(goods(g -> "2327".equals(g.getString("pcate")))), titles(partnerGoods, 0));
        loadMore(partnerGoods);
        ((EditText) partner.findViewById(R.id.search)).setText("礼包 B");
        click(partner, R.id.right);
        assertEquals(Collections.singletonList("合伙人礼包 B"), titles(partnerGoods, 0));
        assertEquals("[\"礼包 B\",\"500\"]", MyApplication.getSharedPreferences().getString("StoreSearchKeyList", ""));
        item(partnerGoods, 1).performClick();
        opened(partner, ShopDetailActivity.class);
    }

    @Test
    public void j14_brandHomeAndBrandGoods() {
        // the home page's brand picture opens that brand's page
        MainActivity home = open(MainActivity.class, null);
        item(home.findViewById(R.id.rec5), 1).findViewById(R.id.img).performClick();
        DaPaiActivity one = open(DaPaiActivity.class, opened(home, DaPaiActivity.class));
        XRecyclerView oneList = one.findViewById(R.id.rec);
        assertEquals(1 + 1 + 1 + 1, oneList.getAdapter().getItemCount()); // refresh row, banner, 膳魔师, footer
        assertEquals("膳魔师", ((TextView) item(oneList, 2).findViewById(R.id.name)).getText().toString());

        // opened with nothing, the brand page asks for every brand
        DaPaiActivity all = open(DaPaiActivity.class, null);
        XRecyclerView brands = all.findViewById(R.id.rec);
        assertEquals(View.GONE, all.findViewById(R.id.emptyLine).getVisibility());
        assertEquals("大牌主页", text(all, R.id.title));
        View outdoor = item(brands, 2 + 2);
        assertEquals("外交官", ((TextView) outdoor.findViewById(R.id.name)).getText().toString());
        outdoor.findViewById(R.id.more).performClick();
        DaPaiListActivity list = open(DaPaiListActivity.class, opened(all, DaPaiListActivity.class));

        // brand goods: the chosen brand, its sub-categories as chips, goods of the chosen one
        assertEquals("外交官", text(list, R.id.title));
        RecyclerView chips = list.findViewById(R.id.rec1);
        XRecyclerView grid = list.findViewById(R.id.recMain);
        assertEquals("外交官拉杆箱", itemText(chips, 0, R.id.name));
        assertEquals(titles(goods(g -> "2431".equals(g.getString("ccate")))), titles(grid, 0));
        item(chips, 1).performClick();
        idle();
        assertEquals(titles(goods(g -> "2432".equals(g.getString("ccate")))), titles(grid, 0));
        item(list.findViewById(R.id.rec), 0).performClick(); // DW
        idle();
        assertEquals("DW", text(list, R.id.title));
        assertEquals(titles(goods(g -> "2411".equals(g.getString("ccate")))), titles(grid, 0));
        item(grid, 1).performClick();
        assertEquals(goods(g -> "2411".equals(g.getString("ccate"))).get(0).getString("id"),
                opened(list, ShopDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void j12_zoneRowWithoutSubCategoriesAndNoCategoriesAtAll() {
        // a second zone row that has no sub-categories shows its own goods, not the last row's
        server.store.table("categories").add(JSONObject.parseObject("{\"id\":\"2500\",\"name\":\"广东白银\",\"parentid\":\"0\","
                + "\"isguangdong\":\"1\",\"displayorder\":\"98\"}"));
        JSONObject silver = goods(g -> "1674".equals(g.getString("pcate"))).get(0);
        silver.put("pcate", "2500");
        ShopGoldActivity gold = open(ShopGoldActivity.class, null);
        RecyclerView goldLeft = gold.findViewById(R.id.rec);
        item(goldLeft, 1).performClick(); // 广东黄金 and its chips
        idle();
        assertEquals("广东白银", itemText(goldLeft, 2, R.id.text));
        item(goldLeft, 2).performClick();
        idle();
        assertEquals(View.GONE, gold.findViewById(R.id.rec1).getVisibility());
        assertEquals(Collections.singletonList(silver.getString("title")), titles(gold.findViewById(R.id.recMain), 0));

        // with no categories at all, the category tab and the goods list open empty (on a device an
        // exception in an answer's handler ends the app; here RxJava hands it to its error handler)
        List<Throwable> crashes = new ArrayList<>();
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(crashes::add);
        server.store.table("categories").clear();
        assertEquals(0, ((RecyclerView) open(ShopMainListActivity.class, null).findViewById(R.id.rec)).getAdapter().getItemCount());
        assertEquals(0, ((RecyclerView) open(ShopListActivity.class, null).findViewById(R.id.rec)).getAdapter().getItemCount());
        assertEquals(Collections.emptyList(), crashes);
    }

    @Test
    public void j13_loadMoreAfterAFailureSortAndSearchFromTheFirstPage() throws Exception {
        // 45 goods in one category, 20 a page: a failed load-more asks for the same page again
        for (Object o : server.store.table("goods")) ((JSONObject) o).put("pcate", "1837");
        List<String> all = titles(goods(g -> true));
        for (Activity screen : new Activity[]{open(StoreSearchActivity.class, new Intent().putExtra("pcate", "1837")),
                open(StoreHeHuoRenActivity.class, new Intent().putExtra("pcate", "1837"))}) {
            XRecyclerView results = screen.findViewById(R.id.Rec1);
            failNextRequest();
            loadMore(results);
            assertEquals(all.subList(0, 20), titles(results, 0));
            loadMore(results);
            assertEquals(all.subList(0, 40), titles(results, 0));
        }

        // 爆款: the price header sorts (low to high first), 热销 filters, and a keyword searches from page 1
        StoreBaoActivity1 bao = open(StoreBaoActivity1.class, null);
        XRecyclerView baoGoods = bao.findViewById(R.id.Rec1);
        List<JSONObject> hits = goods(g -> "1".equals(g.getString("isbao")));
        hits.sort(Comparator.comparingDouble(g -> g.getDoubleValue("marketprice")));
        click(bao, R.id.choice_type5);
        assertEquals(titles(hits), titles(baoGoods, 0));
        click(bao, R.id.choice_type2);
        hits.removeIf(g -> !"1".equals(g.getString("ishot")));
        assertEquals(titles(hits), titles(baoGoods, 0));
        loadMore(baoGoods);
        ((EditText) bao.findViewById(R.id.search)).setText("苹果");
        click(bao, R.id.right);
        assertEquals(Collections.singletonList("精选红富士苹果 5斤装"), titles(baoGoods, 0));
    }

    @Test
    public void j14_brandGoodsWhenThereAreNoBrands() {
        List<Throwable> crashes = new ArrayList<>();
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(crashes::add);
        server.store.table("brands").clear();
        DaPaiListActivity list = open(DaPaiListActivity.class, null);
        ((XRecyclerView) list.findViewById(R.id.recMain)).refresh(); // pulled down
        idle();
        assertEquals(Collections.emptyList(), crashes);
        assertEquals("大牌好货", text(list, R.id.title));
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.rec)).getAdapter().getItemCount());
    }

    @Test
    public void j15_zoneAndInfoScreens() {
        MainActivity home = open(MainActivity.class, null);
        click(home, R.id.MobileLine); // the home page's 中国移动 link
        MobileMainActivity mobile = open(MobileMainActivity.class, opened(home, MobileMainActivity.class));
        assertEquals("中国移动专区", text(mobile, R.id.title));
        ConvenientBanner banner = mobile.findViewById(R.id.convenientBanner);
        assertEquals(4, ((ViewGroup) banner.getChildAt(1)).getChildCount());
        RecyclerView menu = mobile.findViewById(R.id.rec);
        assertEquals("话费充值", itemText(menu, 0, R.id.text));
        item(menu, 0).performClick();
        IndexActivity building = open(IndexActivity.class, opened(mobile, IndexActivity.class));
        assertEquals("功能建设中", text(building, R.id.title));
        click(building, R.id.left);
        assertTrue(building.isFinishing());

        String[][] zones = {{"惠生活", null}, {"油惠宝", "y"}, {"星河超市", "c"}};
        Activity[] screens = {open(HuiShenghuoActivity.class, null), open(YouHuiBaoActivity.class, null),
                open(YunChaoShiActivity.class, null)};
        for (int i = 0; i < screens.length; i++) {
            assertEquals(zones[i][0], text(screens[i], R.id.title));
            assertEquals(4, ((RecyclerView) screens[i].findViewById(R.id.rec)).getAdapter().getItemCount());
            assertEquals(zones[i][1] != null, ((ImageView) screens[i].findViewById(R.id.MainBg)).getDrawable() != null);
        }
        assertEquals("如何成为合伙人", text(open(HeHuoRenIndexActivity.class, null), R.id.title));

        // the two prototypes: a home page with its links, and a tab shell
        MainActivity1 proto = open(MainActivity1.class, null);
        click(proto, R.id.text1);
        opened(proto, ShopListActivity.class);
        click(proto, R.id.text4);
        opened(proto, ShopCheListActivity.class);
        MainIndexActivity1 shell = open(MainIndexActivity1.class, null);
        assertTrue(((RadioButton) shell.findViewById(R.id.text1)).isChecked());
    }

    // ---- server rules --------------------------------------------------------------------------

    /** GETs a path of the stub server and returns the envelope's data, failing on any other code. */
    private Object get(String pathAndQuery) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + ShopServer.PORT + "/" + pathAndQuery).openConnection();
        try (InputStream in = c.getInputStream()) {
            JSONObject envelope = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertEquals(envelope.getString("msg"), 200, envelope.getIntValue("code"));
            return envelope.get("data");
        }
    }

    /** The ids of the rows of a page ({data:[...]}) or of a list of rows. */
    private List<String> ids(Object rows) {
        List<String> out = new ArrayList<>();
        for (Object o : rows instanceof JSONObject ? ((JSONObject) rows).getJSONArray("data") : (List<?>) rows) {
            out.add(((JSONObject) o).getString("id"));
        }
        return out;
    }

    @Test
    public void goodsListFiltersByCategoryKeywordAndFlags() throws Exception {
        String list = "api/goods/getGoodsList/i/77?list_rows=100&";
        assertEquals(ids(goods(g -> "1837".equals(g.getString("pcate")))), ids(get(list + "pcate=1837")));
        assertEquals(ids(goods(g -> "1839".equals(g.getString("ccate")))), ids(get(list + "pcate=1837&ccate=1839")));
        assertEquals(ids(goods(g -> "1842".equals(g.getString("tcate")))), ids(get(list + "pcate=1837&ccate=1839&tcate=1842")));
        assertEquals(Collections.emptyList(), ids(get(list + "pcate=2324&ccate=1839"))); // levels must agree
        assertEquals(goods(g -> true).size(), ((JSONObject) get(list + "keyword=&pcate=")).getIntValue("total")); // empty = no filter
        assertEquals(ids(goods(g -> g.getString("title").contains("苹果"))), ids(get(list + "keyword=" + URLEncoder.encode("苹果", "UTF-8"))));
        // each op[] is one more condition
        assertEquals(ids(goods(g -> "1".equals(g.getString("ishot")) && "1".equals(g.getString("isrecommand")))),
                ids(get(list + "op%5B%5D=ishot&op%5B%5D=isrecommand")));
        assertEquals(ids(goods(g -> "1".equals(g.getString("isdiscount")) && "1689".equals(g.getString("pcate")))),
                ids(get(list + "pcate=1689&op%5B%5D=isdiscount")));
        // categories: empty parentid is the top level; withsubs brings each one's children
        assertEquals(ids(get("api/goods/getGoodsCategoryList/i/77?parentid=0&list_rows=500")),
                ids(get("api/goods/getGoodsCategoryList/i/77?parentid=&list_rows=500")));
        JSONObject fruits = ((JSONObject) get("api/goods/getGoodsCategoryList/i/77?parentid=1837&list_rows=500&withsubs=1"))
                .getJSONArray("data").getJSONObject(0);
        assertEquals("1838", fruits.getString("id"));
        assertEquals(2, fruits.getJSONArray("subs").size());
        assertEquals("1837", ((JSONObject) get("api/goods/getPcateByCcate/i/77?ccate=1839")).getString("id"));
    }

    @Test
    public void goodsListSortsByTheFieldInTheDirectionAndPages() throws Exception {
        String list = "api/goods/getGoodsList/i/77?pcate=1837&list_rows=100&";
        List<JSONObject> food = goods(g -> "1837".equals(g.getString("pcate")));
        food.sort(Comparator.comparingDouble(g -> g.getDoubleValue("marketprice")));
        assertEquals(ids(food), ids(get(list + "by=marketprice&order=asc")));
        Collections.reverse(food);
        assertEquals(ids(food), ids(get(list + "by=marketprice&order=desc")));
        food.sort(Comparator.comparingInt(g -> -g.getIntValue("sales")));
        assertEquals(ids(food), ids(get(list + "by=sales&order=desc")));

        // pages of list_rows in order, then an empty page past the end
        List<String> all = ids(get("api/goods/getGoodsList/i/77?list_rows=100&by=sales&order=asc"));
        List<String> paged = new ArrayList<>();
        for (int page = 1; page <= 5; page++) {
            List<String> one = ids(get("api/goods/getGoodsList/i/77?list_rows=10&by=sales&order=asc&page=" + page));
            assertTrue(one.size() == 10 || page == 5);
            paged.addAll(one);
        }
        assertEquals(all, paged);
        assertEquals(Collections.emptyList(), ids(get("api/goods/getGoodsList/i/77?list_rows=10&page=6")));
        // brands page too, each with at most list_rows goods
        JSONArray brands = (JSONArray) get("api/goods/getIndexDapaiGoods/i/77?keyword=&list_rows=2&page=1");
        assertEquals(2, brands.size());
        assertEquals(2, brands.getJSONObject(0).getJSONArray("goods").size());
        assertEquals(1, ((JSONArray) get("api/goods/getIndexDapaiGoods/i/77?keyword=&list_rows=2&page=2")).size());
        // the update check answers nothing to the newest version
        assertEquals(null, get("api/pub/getNewestVersion/i/77?platform=android&versionCode=1"));
        assertEquals(1, ((JSONObject) get("api/pub/getNewestVersion/i/77?platform=android&versionCode=0")).getIntValue("version_code"));
    }
}
