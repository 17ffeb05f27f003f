/*
 * Drives the app's money screens under Robolectric against an in-process HTTP server whose store
 * the tests read and edit directly. The first group follows whole journeys. Most tests sign in as
 * U1, open a screen, act on its views, take the Intent it starts and open the next screen with it,
 * then check both the text shown and the rows left in server.store. Seed data is changed before
 * signing in, because screens load on creation. Store edits made after a screen has loaded stand
 * for the server changing underneath it, which the rule tests use to reach the server-side
 * refusals.
 */
package com.brarelor.guoyunhuidata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brarelor.guoyunhuidata.bean.OrderInfo;
import com.brarelor.guoyunhuidata.bean.QuanInfo;
import com.brarelor.guoyunhuidata.bean.ShangPinDetail;
import com.brarelor.guoyunhuidata.base.MyApplication;
import com.brarelor.guoyunhuidata.ui.person.JiFenListActivity;
import com.brarelor.guoyunhuidata.ui.person.JiFenMainActivity;
import com.brarelor.guoyunhuidata.ui.person.MyKeHuActivity;
import com.brarelor.guoyunhuidata.ui.person.MyQuanListActivity;
import com.brarelor.guoyunhuidata.ui.person.MyQuanActivity;
import com.brarelor.guoyunhuidata.ui.person.MyTeamActivity;
import com.brarelor.guoyunhuidata.ui.person.MyTeamActivity1;
import com.brarelor.guoyunhuidata.ui.person.MyTeamActivity11;
import com.brarelor.guoyunhuidata.ui.person.MyTiXIanChoiceActivity;
import com.brarelor.guoyunhuidata.ui.person.MyYejiActivity;
import com.brarelor.guoyunhuidata.ui.person.MyYueDetailActivity;
import com.brarelor.guoyunhuidata.ui.person.MyYueMainActivity;
import com.brarelor.guoyunhuidata.ui.person.PayInActivity;
import com.brarelor.guoyunhuidata.ui.person.PayInHisActivity;
import com.brarelor.guoyunhuidata.ui.person.PersonCenterActivity;
import com.brarelor.guoyunhuidata.ui.person.PersonYejiActivity;
import com.brarelor.guoyunhuidata.ui.person.QuanDetailActivity;
import com.brarelor.guoyunhuidata.ui.person.QuanGetListActivity;
import com.brarelor.guoyunhuidata.ui.person.TiXianActivity;
import com.brarelor.guoyunhuidata.ui.person.TiXianListActivity;
import com.brarelor.guoyunhuidata.ui.shop.CreditShopDetailActivity;
import com.brarelor.guoyunhuidata.ui.shop.ShopOrderActivity1;
import com.brarelor.guoyunhuidata.ui.shop.ShopOrderPayActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs J29-J35 (coupons, points mall, balance, recharge, withdrawal, team and performance)
 * through the real screens against the stub shop server, then the server rules they rest on.
 */
public class MoneyJobsTest extends AppTestBase {
    /**
     * Mobile number used to sign in; the tests expect it to reach the user row they read back as
     * user("1").
     */
    private static final String U1 = "13800000001";

    // ---- jobs ----

    @Test
    public void j29_claimCouponThenSeeItInMyCoupons() {
        signIn(U1);
        QuanGetListActivity list = open(QuanGetListActivity.class, null);
        RecyclerView rec = list.findViewById(R.id.rec);
        // Two coupons are offered before the claim; claiming one takes the reloaded list down to
        // one.
        assertEquals(2, items(rec));
        click(row(rec, "满50使用").findViewById(R.id.lingqu));
        Intent next = nextStarted(list);
        assertEquals(QuanDetailActivity.class.getName(), next.getComponent().getClassName());

        QuanDetailActivity detail = open(QuanDetailActivity.class, next);
        assertNotNull(withText(detail.findViewById(R.id.rec), "¥10.00"));
        assertNotNull(withText(detail.findViewById(R.id.rec), "满50元可用"));
        click(detail.findViewById(R.id.get1));
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        // Store coupon 3 is the one claimed, and its total of 0 afterwards is what removes it from
        // the claim list.
        assertEquals("0", server.store.get("coupons", "3").getString("total"));
        // the claim list reloaded on the event and no longer offers it
        assertEquals(1, items(rec));

        MyQuanActivity mine = open(MyQuanActivity.class, null);
        RecyclerView myRec = mine.findViewById(R.id.rec);
        assertNotNull(withText(row(myRec, "满50使用"), "已领取"));
        // check() idles after selecting, so the tab's reload has finished before rows are
        // searched. radio1 and radio2 each switch the list to another state of the same user's
        // coupons.
        check(mine, R.id.radio1);
        assertNotNull(withText(row(myRec, "满100使用"), "已使用"));
        check(mine, R.id.radio2);
        assertNotNull(withText(myRec, "已过期"));
    }

    @Test
    public void j30_redeemPointsItemAndSeeHistory() {
        signIn(U1);
        JiFenMainActivity mall = open(JiFenMainActivity.class, null);
        RecyclerView rec = mall.findViewById(R.id.rec);
        // The header shows the seeded 5000 points, read from credit1.
        assertNotNull(withText(rec, "积分(5000)"));
        click(row(rec, "话费充值卡10元"));
        Intent next = nextStarted(mall);
        assertEquals("1", next.getStringExtra("id"));

        CreditShopDetailActivity detail = open(CreditShopDetailActivity.class, next);
        TextView duihuan = detail.findViewById(R.id.duihuan);
        assertEquals("兑换", duihuan.getText().toString());
        click(duihuan);
        next = nextStarted(detail);
        // The order screen is told by the type extra "99" that this is a points exchange rather
        // than a goods purchase.
        assertEquals("99", next.getStringExtra("type"));

        ShopOrderActivity1 order = open(ShopOrderActivity1.class, next);
        click(order.findViewById(R.id.pay));
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertTrue(order.isFinishing());
        // The item cost 1000 points: 5000 − 1000 = 4000. One unit of stock left with it, leaving
        // 49.
        assertEquals("4000", user("1").getString("credit1"));
        assertEquals("49", server.store.get("creditshop", "1").getString("total"));

        withText(rec, "兑换记录");
        // The history entry is a view inside the mall list, so the next started Intent comes from
        // the mall activity.
        click(rec.findViewById(R.id.Line2));
        JiFenListActivity history = open(JiFenListActivity.class, nextStarted(mall));
        RecyclerView hisRec = history.findViewById(R.id.rec);
        assertEquals(2, items(hisRec));
        assertNotNull(withText(hisRec, "已兑换"));
    }

    @Test
    public void j30_dailySignInAddsPoints() {
        signIn(U1);
        PersonCenterActivity centre = open(PersonCenterActivity.class, null);
        TextView sign = centre.findViewById(R.id.sign);
        click(sign);
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        // Signing in for the day adds 10 points: 5000 + 10 = 5010. The button then disables
        // itself, so it cannot be tapped twice.
        assertEquals("5010", user("1").getString("credit1"));
        assertEquals("今日已签到", sign.getText().toString());
        assertFalse(sign.isEnabled());
    }

    @Test
    public void j31_balanceAndItsRecords() {
        signIn(U1);
        MyYueMainActivity main = open(MyYueMainActivity.class, null);
        // The balance comes from credit2 with two decimals.
        assertEquals("1000.00", ((TextView) main.findViewById(R.id.money)).getText().toString());
        click(main.findViewById(R.id.tixian));
        assertEquals(TiXianActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        click(main.findViewById(R.id.tixianList));
        assertEquals(TiXianListActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        MyYueDetailActivity detail = open(MyYueDetailActivity.class, null);
        RecyclerView rec = detail.findViewById(R.id.rec);
        assertNotNull(withText(row(rec, "账户充值"), "1000.00"));
        // radio1 narrows the records to rewards, which is why the recharge row seen on the first
        // tab is gone.
        check(detail, R.id.radio1);
        assertNotNull(withText(row(rec, "推荐奖励(用户三)"), "+50.00"));
        assertNull(withText(rec, "账户充值"));
    }

    @Test
    public void j32_rechargeCreatesOrderPaidOnPayScreen() {
        signIn(U1);
        PayInActivity payIn = open(PayInActivity.class, null);
        RecyclerView rec = payIn.findViewById(R.id.rec);
        // Four recharge packages are offered; the 300 one is picked before paying.
        assertEquals(4, items(rec));
        click(row(rec, "300元"));
        click(payIn.findViewById(R.id.weixin));
        Intent next = nextStarted(payIn);
        // Choosing WeChat creates an unpaid recharge (status "0") and hands it on as OrderInfo
        // JSON. The recharge screen finishes itself, so back does not return to it.
        assertTrue(payIn.isFinishing());
        OrderInfo info = JSON.parseObject(next.getStringExtra("OrderInfo"), OrderInfo.class);
        assertEquals("300.00", info.getPrice());
        assertEquals("0", server.store.get("recharges", info.getId()).getString("status"));

        ShopOrderPayActivity pay = open(ShopOrderPayActivity.class, next);
        click(pay.findViewById(R.id.yue));
        // Paying from the balance asks for the PIN, which typePin enters. 1000.00 − 300.00 leaves
        // 700.00 in credit2.
        typePin("123456");
        assertEquals("700.00", user("1").getString("credit2"));
        // 300 gold plus the first-recharge bonus of 30
        assertEquals("530.00", user("1").getString("vipcard"));

        PayInActivity again = open(PayInActivity.class, null);
        click(again.findViewById(R.id.rightText));
        PayInHisActivity his = open(PayInHisActivity.class, nextStarted(again));
        assertEquals("金币充值消费记录", text(his, R.id.title));
        // The history screen lists four records, with the new one included.
        assertEquals(4, items(his.findViewById(R.id.rec)));
    }

    @Test
    public void j33_withdrawToAlipayAndSeeHistory() {
        // The account is set before sign-in, so the profile the screen reads already has Alipay
        // bound.
        user("1").put("alipay_account", "pay@example.com");
        signIn(U1);
        TiXianActivity tixian = open(TiXianActivity.class, null);
        assertEquals("支付宝(已绑定)", ((TextView) tixian.findViewById(R.id.zfbText)).getText().toString());
        assertEquals("微信钱包(未绑定)", ((TextView) tixian.findViewById(R.id.WXText)).getText().toString());
        click(tixian.findViewById(R.id.ZFBLine));
        // allT fills in the whole balance (1000) as a whole number.
        click(tixian.findViewById(R.id.allT));
        EditText enter = tixian.findViewById(R.id.enter);
        assertEquals("1000", enter.getText().toString());
        enter.setText("300");
        click(tixian.findViewById(R.id.login));
        assertNotNull(withText(dialogView(), "确定要提现300元吗？"));
        click(dialogView().findViewById(R.id.dialog_ok));
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        // Both the label and the server's credit2 drop by 300, from 1000.00 to 700.00.
        assertEquals("全部余额：700.00", ((TextView) tixian.findViewById(R.id.money)).getText().toString());
        assertEquals("700.00", user("1").getString("credit2"));

        TiXianListActivity list = open(TiXianListActivity.class, null);
        RecyclerView rec = list.findViewById(R.id.rec);
        assertNotNull(withText(row(rec, "¥300.00"), "审核中"));
        // The seed's one withdrawal plus the new one, which is still pending review.
        assertEquals(2, items(rec));

        MyTiXIanChoiceActivity choice = open(MyTiXIanChoiceActivity.class, null);
        assertEquals("已绑定", ((TextView) choice.findViewById(R.id.zfbText)).getHint().toString());
        click(choice.findViewById(R.id.ZFBLine));
        // The choice screen returns RESULT_OK for a bound account and closes, handing the choice
        // back to its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(choice).getResultCode());
        assertTrue(choice.isFinishing());
    }

    @Test
    public void j34_teamLevelsTribeSearchAndCall() {
        // Member 4 is referred by user 3 and member 5 by member 4, making the chain 1 → 3 → 4 → 5.
        addMember("4", "用户四", "3", "1", "0");
        addMember("5", "用户五", "4", "0", "0");
        signIn(U1);
        MyTeamActivity team = open(MyTeamActivity.class, null);
        // Level counts follow the chain. Users 2 and 3 are direct referrals (level 1), member 4 is
        // level 2 and member 5 is level 3.
        assertEquals("1级(2)", text(team, R.id.radio21));
        assertEquals("3级(1)", text(team, R.id.radio23));
        assertEquals("云客(1)", text(team, R.id.radio0));
        check(team, R.id.radio22);
        RecyclerView teamRec = team.findViewById(R.id.rec);
        assertNotNull(withText(teamRec, "[云客]  用户四"));
        assertEquals(1, items(teamRec));

        MyTeamActivity1 tribe = open(MyTeamActivity1.class, null);
        // The tribe count of 4 includes every descendant: users 2 and 3 and members 4 and 5.
        assertEquals("我的部落(4)", text(tribe, R.id.radio0));
        check(tribe, R.id.radio23);
        RecyclerView rec = tribe.findViewById(R.id.rec);
        assertEquals(2, items(rec));
        ((EditText) tribe.findViewById(R.id.search)).setText("13800000005");
        // A search by mobile number narrows the current tab from two rows to one.
        click(tribe.findViewById(R.id.searchBtn));
        assertEquals(1, items(rec));
        ((EditText) tribe.findViewById(R.id.search)).setText("");
        check(tribe, R.id.radio22);
        click(withText(rec, "[合伙人]  用户三"));
        Intent next = nextStarted(tribe);
        // Tapping a member row opens that member's own tribe, passing the member id as the "id"
        // extra.
        assertEquals("3", next.getStringExtra("id"));

        MyTeamActivity11 child = open(MyTeamActivity11.class, next);
        assertEquals("用户三的部落", text(child, R.id.title));
        // User 3's tribe holds members 4 and 5.
        assertEquals("部落人数(2)", text(child, R.id.radio0));
        RecyclerView childRec = child.findViewById(R.id.rec);
        ((EditText) child.findViewById(R.id.search)).setText("用户四");
        click(child.findViewById(R.id.searchBtn));
        assertEquals(1, items(childRec));
        // The permission is granted first; the confirmation dialog then leads to an ACTION_CALL
        // Intent. Member mobiles are "1380000000" + id, so member 4's number ends in 04.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(row(childRec, "[云客]  用户四").findViewById(R.id.phone));
        assertNotNull(withText(dialogView(), "电话:13800000004"));
        click(dialogView().findViewById(R.id.dialog_ok));
        Intent call = nextStarted(child);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000004", call.getDataString());
    }

    @Test
    public void j35_performanceByDateAndCustomers() throws Exception {
        // Only user 1's own orders are kept, so the totals below count just the three added
        // orders.
        server.store.table("orders").removeIf(o -> !"1".equals(((JSONObject) o).getString("uid")));
        addOrder("2", "120.00", "1", "2024-03-10");
        addOrder("3", "80.00", "3", "2024-05-01");
        // The status "0" order of 999.00 stays out of every total.
        addOrder("2", "999.00", "0", "2024-05-02");
        signIn(U1);
        MyYejiActivity yeji = open(MyYejiActivity.class, new Intent().putExtra("used", "1"));
        // 120.00 + 80.00 = 200.00. The "used" extra "1" makes the screen count orders by status,
        // and the unpaid one is left out.
        assertEquals("团队业绩(200.00)", text(yeji, R.id.title));
        RecyclerView rec = yeji.findViewById(R.id.rec);
        click(row(rec, "用户二"));
        Intent next = nextStarted(yeji);
        assertEquals("2", next.getStringExtra("id"));
        PersonYejiActivity one = open(PersonYejiActivity.class, next);
        // User 2's own total counts only the 120.00 order.
        assertEquals("个人部落业绩(120.00)", text(one, R.id.title));

        click(yeji.findViewById(R.id.start));
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.dp_year)).setValue(2024);
        ((NumberPicker) picker.findViewById(R.id.dp_month)).setValue(4);
        ((NumberPicker) picker.findViewById(R.id.dp_day)).setValue(1);
        // The picker wheels are set directly and confirmed with dp_ok, which writes the start date
        // into the start view.
        click(picker.findViewById(R.id.dp_ok));
        assertEquals("2024-04-01", text(yeji, R.id.start));
        click(yeji.findViewById(R.id.search));
        // With the start after the first order's day, only the 80.00 order is counted.
        assertEquals("团队业绩(80.00)", text(yeji, R.id.title));

        MyKeHuActivity kehu = open(MyKeHuActivity.class, null);
        // The first tab lists one customer, user 2. radio1 swaps it for user 3, so the count stays
        // 1 while the row changes.
        assertEquals("我的客户(1)", text(kehu, R.id.title));
        assertNotNull(withText(kehu.findViewById(R.id.rec), "13800000002"));
        check(kehu, R.id.radio1); // 合伙人
        assertEquals("我的客户(1)", text(kehu, R.id.title));
        assertNull(withText(kehu.findViewById(R.id.rec), "13800000002"));
        assertNotNull(withText(kehu.findViewById(R.id.rec), "13800000003"));
    }

    @Test
    public void j34_j35_loadMoreAfterAFailedOneBringsTheMissedPage() throws Exception {
        // Members 10 to 30 (21 of them) are all referred by user 3, so both tribes below reach a
        // second page.
        for (int i = 10; i < 31; i++) addMember(String.valueOf(i), "成员" + i, "3", "1", "0");
        // User 2's own orders are removed, leaving exactly the 21 added here.
        server.store.table("orders").removeIf(o -> "2".equals(((JSONObject) o).getString("uid")));
        for (int i = 0; i < 21; i++) addOrder("2", "10.00", "3", "2024-03-10");
        signIn(U1);
        // 21 云客 in my tribe and in 用户三's, 21 orders of 用户二; 20 a page
        RecyclerView[] lists = {open(MyTeamActivity1.class, null).findViewById(R.id.rec),
                open(MyTeamActivity11.class, new Intent().putExtra("id", "3").putExtra("name", "用户三")).findViewById(R.id.rec),
                open(PersonYejiActivity.class, new Intent().putExtra("id", "2").putExtra("used", "0")).findViewById(R.id.rec)};
        for (RecyclerView rec : lists) {
            assertEquals(20, items(rec));
            // The first load-more is made to fail. The second must ask again for page 2 and add
            // the 21st row, not skip past it.
            failNextRequest();
            loadMore(rec);
            loadMore(rec);
            assertEquals(21, items(rec));
        }
    }

    @Test
    public void j33_accountRowsWaitForTheProfile() {
        user("1").put("alipay_account", "pay@example.com");
        // The token is valid but no profile is cached. The account rows therefore have nothing to
        // select, and submit falls through to the choose-an-account toast.
        MyApplication.setToken(server.store.login(user("1"))); // signed in, the profile not loaded
        MyApplication.saveUser(null);
        TiXianActivity tixian = open(TiXianActivity.class, null);
        click(tixian.findViewById(R.id.ZFBLine));
        click(tixian.findViewById(R.id.WXLine));
        click(tixian.findViewById(R.id.login));
        assertEquals("请选择提现账号", ShadowToast.getTextOfLatestToast());
        MyTiXIanChoiceActivity choice = open(MyTiXIanChoiceActivity.class, null);
        click(choice.findViewById(R.id.ZFBLine));
        click(choice.findViewById(R.id.WXLine));
        // With no profile, neither row on the choice screen returns a result, so the screen stays
        // open.
        assertFalse(choice.isFinishing());
    }

    // ---- rules ----

    @Test
    public void withdrawalLimitsOnScreenAndOnServer() {
        user("1").put("alipay_account", "pay@example.com");
        signIn(U1);
        TiXianActivity tixian = open(TiXianActivity.class, null);
        click(tixian.findViewById(R.id.ZFBLine));
        EditText enter = tixian.findViewById(R.id.enter);
        // Each case is refused on the screen before any request is made. 50 is below the 100
        // minimum, 150 is not a multiple of 100, and 1100 exceeds the 1000 balance.
        String[][] cases = {{"50", "提现金额不能少于100元"}, {"150", "提现金额必须是100的倍数"}, {"1100", "余额不足"}};
        for (String[] c : cases) {
            enter.setText(c[0]);
            click(tixian.findViewById(R.id.login));
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // the balance fell on the server after the screen loaded: the server refuses
        user("1").put("credit2", "99.00");
        // 100 passes the screen's checks against its cached 1000, so the request is sent and the
        // server's own check against 99.00 refuses it.
        enter.setText("100");
        click(tixian.findViewById(R.id.login));
        click(dialogView().findViewById(R.id.dialog_ok));
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals("99.00", user("1").getString("credit2"));
        // Only the seed's withdrawal row remains, so the refused request stored nothing.
        assertEquals(1, server.store.table("withdrawals").size());
    }

    @Test
    public void pointsTooFewAreRefused() {
        signIn(U1);
        // Item 4 costs more than the 5000 points held, so the detail screen shows the shortage
        // text and makes its button unclickable.
        CreditShopDetailActivity dear = open(CreditShopDetailActivity.class, new Intent().putExtra("id", "4"));
        TextView button = dear.findViewById(R.id.duihuan);
        assertEquals("积分不足", button.getText().toString());
        assertFalse(button.isClickable());

        CreditShopDetailActivity detail = open(CreditShopDetailActivity.class, new Intent().putExtra("id", "1"));
        click(detail.findViewById(R.id.duihuan));
        ShopOrderActivity1 order = open(ShopOrderActivity1.class, nextStarted(detail));
        // The points drop to 500 after the order screen has opened. The screen still submits, and
        // the server refuses because the cost is 1000.
        user("1").put("credit1", "500");
        click(order.findViewById(R.id.pay));
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
        assertFalse(order.isFinishing());
        assertEquals("500", user("1").getString("credit1"));
        // The credit log table still holds its two seed rows, so the refusal wrote no log.
        assertEquals(2, server.store.table("credit_logs").size());
    }

    @Test
    public void exchangeWaitsForTheItemAndItsOrderSurvivesRotation() {
        signIn(U1);
        // Item 99 is not in the store, so the detail never loads and tapping exchange starts
        // nothing.
        CreditShopDetailActivity missing = open(CreditShopDetailActivity.class, new Intent().putExtra("id", "99"));
        click(missing.findViewById(R.id.duihuan));
        assertNull(nextStarted(missing));
        assertFalse(missing.isFinishing());

        CreditShopDetailActivity detail = open(CreditShopDetailActivity.class, new Intent().putExtra("id", "1"));
        click(detail.findViewById(R.id.duihuan));
        ActivityController<ShopOrderActivity1> c = Robolectric.buildActivity(ShopOrderActivity1.class, nextStarted(detail)).setup();
        idle();
        // recreate() stands for a rotation. The order screen must keep the item from its Intent
        // and stay open, and pay must still work afterwards.
        c.recreate();
        idle();
        assertFalse(c.get().isFinishing());
        click(c.get().findViewById(R.id.pay));
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertEquals("4000", user("1").getString("credit1"));
        // This controller was built here rather than through open(), so the test tears it down
        // itself.
        c.pause().stop().destroy();
    }

    @Test
    public void couponClaimedTwiceOrOutOfStockIsRefused() {
        signIn(U1);
        QuanInfo first = new QuanInfo();
        first.setId("1");
        first.setDesc("");
        // The same Intent is reused for both opens, so the second claim is for the same coupon.
        Intent claim = new Intent().putExtra("QuanInfo", JSON.toJSONString(first));
        click(open(QuanDetailActivity.class, claim).findViewById(R.id.get1));
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        QuanDetailActivity again = open(QuanDetailActivity.class, claim);
        click(again.findViewById(R.id.get1));
        assertEquals("您已领取过该优惠券", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());

        server.store.get("coupons", "3").put("total", "0");
        QuanInfo gone = new QuanInfo();
        gone.setId("3");
        gone.setDesc("");
        click(open(QuanDetailActivity.class, new Intent().putExtra("QuanInfo", JSON.toJSONString(gone))).findViewById(R.id.get1));
        assertEquals("优惠券已领完", ShadowToast.getTextOfLatestToast());
        // Two seed rows plus the one successful claim; neither refusal added a row.
        assertEquals(3, server.store.table("user_coupons").size());
    }

    @Test
    public void checkoutOffersOnlyCouponsTheGoodsTotalReaches() {
        JSONObject min100 = server.store.get("user_coupons", "1");
        // Both seed user coupons are rewritten before sign-in; coupon 1 is also marked unused.
        min100.put("used", "0");
        min100.put("expiretime", "0");
        server.store.get("user_coupons", "2").put("expiretime", "0");
        signIn(U1);
        ShangPinDetail line = new ShangPinDetail();
        line.setGoodsid("9301");
        line.setTotal("2");
        // MyApplication.details holds the cart lines the coupon list prices. Here that is one line
        // of goods 9301, quantity 2.
        MyApplication.details.add(line);
        RecyclerView rec = open(MyQuanListActivity.class, null).findViewById(R.id.rec);
        // 2 x 29.90 reaches no 100 minimum
        assertEquals(1, items(rec));
        assertNotNull(withText(rec, "不限制"));
        // a stale token gets 403 (the app drops it) before the lines are priced
        line.setGoodsid("9308");
        MyApplication.setToken("stale");
        open(MyQuanListActivity.class, null);
        // The 403 answer made the app drop its token.
        assertEquals("", MyApplication.getToken());
    }

    @Test
    public void rechargeOfUnknownPackageIsRefused() {
        signIn(U1);
        PayInActivity payIn = open(PayInActivity.class, null);
        // the first package (100元) is withdrawn after the list was shown
        server.store.table("recharge_packages").remove(0);
        // The default package was removed from the server after the list was shown, so the server
        // refuses, no recharge row is created, and the screen stays open.
        click(payIn.findViewById(R.id.weixin));
        assertEquals("充值套餐不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(payIn.isFinishing());
        assertTrue(server.store.table("recharges").isEmpty());
    }

    // ---- helpers ----

    private void check(Activity a, int radioId) {
        ((RadioButton) a.findViewById(radioId)).setChecked(true);
        // The radio's listener starts a reload, and idling lets it finish before the caller reads
        // the list.
        idle();
    }

    private JSONObject user(String id) {
        // Reads the live store row, so changes made through it are seen by the server.
        return server.store.get("users", id);
    }

    private void addMember(String id, String nickname, String referrer, String isagent, String agentlevel) {
        // The clone copies every field of user 2, so a new member differs only in the fields set
        // below. The mobile is "1380000000" followed by the id.
        JSONObject u = (JSONObject) user("2").clone();
        u.put("id", id);
        u.put("nickname", nickname);
        u.put("mobile", "1380000000" + id);
        u.put("agentid", referrer);
        u.put("isagent", isagent);
        u.put("agentlevel", agentlevel);
        server.store.table("users").add(u);
    }

    private void addOrder(String uid, String price, String status, String day) throws Exception {
        // One order with one goods line. Its createtime is epoch seconds for noon of the given day
        // in the JVM's default time zone, which is what the date filter compares against.
        JSONObject o = new JSONObject();
        o.put("uid", uid);
        o.put("price", price);
        o.put("status", status);
        o.put("createtime", String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(day + " 12:00").getTime() / 1000));
        JSONObject line = new JSONObject();
        line.put("title", "苹果");
        line.put("total", "2");
        JSONArray goods = new JSONArray();
        goods.add(line);
        o.put("goodsList", goods);
        server.store.insert("orders", o);
    }
}
