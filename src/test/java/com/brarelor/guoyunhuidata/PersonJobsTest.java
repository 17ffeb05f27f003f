/*
 * Exercises the profile, order-after-purchase, review, post, favourite and history screens under
 * Robolectric against the in-process server, then checks the server rules behind them by posting
 * forms directly. Screen tests change store rows before signing in, often through addOrder and
 * addFavorite, follow started Intents and activity results from screen to screen, and check both
 * views and store rows. Picture picking is answered with PNG files written into the app cache, and
 * date wheels are driven through NumberPicker's private change callback. The rule tests get a
 * token from login() and send multipart forms with post(), judging the JSON envelope by its code
 * and msg.
 */
package com.brarelor.guoyunhuidata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brarelor.guoyunhuidata.bean.event.EventUserInfoChange;
import com.brarelor.guoyunhuidata.ui.MainIndexActivity1;
import com.brarelor.guoyunhuidata.ui.fragment.PersonCenterFragment;
import com.brarelor.guoyunhuidata.ui.person.HuaTiAddActivity;
import com.brarelor.guoyunhuidata.ui.person.MyHisActivity;
import com.brarelor.guoyunhuidata.ui.person.MyShouCangActivity;
import com.brarelor.guoyunhuidata.ui.person.OrderCenterActivity;
import com.brarelor.guoyunhuidata.ui.person.PersonCenterActivity;
import com.brarelor.guoyunhuidata.ui.person.PingLunAddActivity;
import com.brarelor.guoyunhuidata.ui.person.PingLunListActivity;
import com.brarelor.guoyunhuidata.ui.person.QrCodeActivity;
import com.brarelor.guoyunhuidata.ui.person.UserInfoActivity;
import com.brarelor.guoyunhuidata.ui.person.WuLiuDataActivity;
import com.brarelor.guoyunhuidata.ui.shop.ShopDetailActivity;
import com.brarelor.guoyunhuidata.ui.shop.ShopOrderPayActivity;
import com.brarelor.guoyunhuidata.ui.shop.TuiHuoApplyActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs J10 and J21-J28 (person centre, profile, orders after purchase, trace, return, review,
 * post, favourites, history, QR content) through the real screens against the stub shop server,
 * then the server rules they rest on.
 */
public class PersonJobsTest extends AppTestBase {
    private static final String U1 = "13800000001";

    // ---- jobs ----

    @Test
    public void j26_personCentreShowsProfileBadgesAndOpensEntries() {
        // A second unpaid order on top of the seed's one makes the unpaid badge read 2.
        addOrder("0", "0");
        signIn(U1);
        PersonCenterActivity centre = open(PersonCenterActivity.class, null);
        assertEquals("测试用户", text(centre, R.id.name));
        assertEquals("[合伙人]", text(centre, R.id.name1));
        assertEquals("5000", text(centre, R.id.jifen));
        assertEquals("1000.00", text(centre, R.id.yue));
        assertEquals("200.00", text(centre, R.id.jinbi));
        assertTrue(centre.findViewById(R.id.sign).isEnabled());
        // each badge sits on the button whose orders it counts (the seed has one order of each status)
        View unpaid = centre.findViewById(R.id.orderLine1);
        assertEquals("2", ((TextView) unpaid.findViewById(R.id.orderNum1)).getText().toString());
        View done = centre.findViewById(R.id.orderLine5);
        assertEquals(View.VISIBLE, done.findViewById(R.id.orderNum4).getVisibility());
        // Order 5 is moved to status 3. Posting EventUserInfoChange makes the centre reload its
        // counts, turning the completed badge into 2 and hiding the refund badge.
        server.store.get("orders", "5").put("status", "3"); // the refund is done: none waits now
        EventBus.getDefault().post(new EventUserInfoChange());
        idle();
        assertEquals("2", ((TextView) done.findViewById(R.id.orderNum4)).getText().toString());
        View refund = centre.findViewById(R.id.orderLine4);
        assertEquals(View.INVISIBLE, refund.findViewById(R.id.orderNum5).getVisibility());
        click(done);
        // The line's tap opens the order centre with the tab type for that status.
        assertEquals("3", nextStarted(centre).getStringExtra("type"));
        click(centre.findViewById(R.id.qrcode));
        assertEquals(QrCodeActivity.class.getName(), nextStarted(centre).getComponent().getClassName());
        click(centre.findViewById(R.id.HisLine));
        assertEquals(MyHisActivity.class.getName(), nextStarted(centre).getComponent().getClassName());
    }

    @Test
    public void j26_fragmentCentreInMainIndexActivity1() {
        // With realname set, the name view shows it instead of the nickname that the activity test
        // sees.
        server.store.get("users", "1").put("realname", "张三");
        server.store.get("orders", "5").put("status", "3"); // two completed orders, no refund waiting
        signIn(U1);
        MainIndexActivity1 host = open(MainIndexActivity1.class, null);
        // The host's first fragment is expected to be the person centre, and its root view is
        // searched directly.
        Fragment f = host.getSupportFragmentManager().getFragments().get(0);
        assertTrue(f instanceof PersonCenterFragment);
        View root = f.getView();
        assertEquals("张三", ((TextView) root.findViewById(R.id.name)).getText().toString());
        assertEquals("[合伙人]", ((TextView) root.findViewById(R.id.name1)).getText().toString());
        assertEquals("1000.00", ((TextView) root.findViewById(R.id.yue)).getText().toString());
        View done = root.findViewById(R.id.orderLine5);
        assertEquals("2", ((TextView) done.findViewById(R.id.orderNum4)).getText().toString());
        click(root.findViewById(R.id.orderLine4)); // 退款
        assertEquals("4", nextStarted(host).getStringExtra("type"));
        click(root.findViewById(R.id.duihuan));
        assertEquals("com.brarelor.guoyunhuidata.ui.person.JiFenMainActivity", nextStarted(host).getComponent().getClassName());
    }

    @Test
    public void j28_qrCodeShowsInvitationContent() {
        signIn(U1);
        QrCodeActivity qr = open(QrCodeActivity.class, null);
        assertEquals("我的二维码", text(qr, R.id.title));
        // The QR content is an invitation link carrying user 1's id as agentid.
        assertTrue(text(qr, R.id.content).endsWith("/register?agentid=1"));
        assertNotNull(((android.widget.ImageView) qr.findViewById(R.id.qrImg)).getDrawable());
    }

    @Test
    public void j10_editProfileAndAvatar() throws Exception {
        signIn(U1);
        PersonCenterActivity centre = open(PersonCenterActivity.class, null);
        click(centre.findViewById(R.id.userLine));
        UserInfoActivity info = open(UserInfoActivity.class, nextStarted(centre));
        assertEquals("男", text(info, R.id.sex));
        assertEquals("1990-5-20", text(info, R.id.brth));
        ((EditText) info.findViewById(R.id.name)).setText("新昵称");
        // The sex view opens a choice dialog. The gaode_navigation row selects the second option,
        // which the server later stores as gender "2".
        click(info.findViewById(R.id.sex));
        click(dialogView().findViewById(R.id.gaode_navigation)); // 女
        assertEquals("女", text(info, R.id.sex));

        click(info.findViewById(R.id.brth));
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        // The wheels are collected in layout order: year, month, day.
        collect(picker.getWindow().getDecorView(), NumberPicker.class, wheels);
        assertEquals(1990, wheels.get(0).getValue());
        // wheel() fires the change callback that setValue alone does not. That callback recomputes
        // the day wheel's range, so month 2 of 1988 allows 29 days.
        wheel(wheels.get(0), 1988);
        wheel(wheels.get(1), 2);
        assertEquals(29, wheels.get(2).getMaxValue()); // 1988 is a leap year
        wheel(wheels.get(2), 29);
        click(withText(picker.getWindow().getDecorView(), "确定"));
        assertEquals("1988-02-29", text(info, R.id.brth));

        click(info.findViewById(R.id.city));
        click(withText(dialogView(), "确定")); // the first province, city and county

        pick(info, info.findViewById(R.id.photo), image("avatar.png"));
        // Returning from the album must not reset the edited name, sex, birthday or city.
        leaveAndReturn(info); // back from the album, the edits above are still there
        click(info.findViewById(R.id.submit));
        assertEquals("修改用户信息成功", ShadowToast.getTextOfLatestToast());
        JSONObject u = server.store.get("users", "1");
        assertEquals("新昵称", u.getString("nickname"));
        assertEquals("2", u.getString("gender"));
        assertEquals("1988", u.getString("birthyear"));
        assertEquals("2", u.getString("birthmonth"));
        assertEquals("29", u.getString("birthday"));
        // The city no longer matches the seed, so the first entries of the picker were saved.
        assertNotEquals("深圳市", u.getString("city"));
        String avatar = u.getString("avatar_res");
        assertTrue(avatar.contains("/uploads/"));
        // The avatar URL's last path part names a non-empty file in the server's upload folder.
        assertTrue(new File(server.uploads, avatar.substring(avatar.lastIndexOf('/') + 1)).length() > 0);
        // the person centre reloaded and stored the new profile for every screen
        assertEquals("新昵称", text(centre, R.id.name));
        // cachedUser() shows that the centre stored the reloaded profile in the app, where other
        // screens read it.
        assertEquals(avatar, cachedUser().getAvatar_res());
    }

    @Test
    public void j21_orderCentreCancelDeleteReceiptPay() {
        JSONObject unpaid = server.store.get("orders", "1");
        JSONObject shipped = server.store.get("orders", "3");
        JSONObject cancelled = server.store.get("orders", "6");
        signIn(U1);
        OrderCenterActivity centre = open(OrderCenterActivity.class, null);
        RecyclerView rec = centre.findViewById(R.id.rec);
        // User 1's seed has six orders, one of each status.
        assertEquals(6, items(rec));

        View row = row(rec, unpaid.getString("ordersn"));
        assertEquals("待付款", ((TextView) row.findViewById(R.id.orderState)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.reach).getVisibility());
        click(row.findViewById(R.id.pay));
        Intent pay = nextStarted(centre);
        assertEquals(ShopOrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(unpaid.getString("id"), JSON.parseObject(pay.getStringExtra("OrderInfo")).getString("id"));
        // On an unpaid order, del is the cancel button. Confirming it moves the status to "-1".
        click(row.findViewById(R.id.del)); // 取消订单
        click(dialogView().findViewById(R.id.dialog_ok));
        assertEquals("已取消", ShadowToast.getTextOfLatestToast());
        assertEquals("-1", unpaid.getString("status"));

        row = row(rec, shipped.getString("ordersn"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.wulie).getVisibility());
        click(row.findViewById(R.id.reach));
        click(dialogView().findViewById(R.id.dialog_ok));
        assertEquals("收货成功", ShadowToast.getTextOfLatestToast());
        // Confirming receipt moves the order to status 3. After the reload, its review button
        // shows.
        assertEquals("3", shipped.getString("status"));
        row = row(rec, shipped.getString("ordersn"));
        assertEquals("评价", ((TextView) row.findViewById(R.id.pinglun)).getText().toString());

        row = row(rec, cancelled.getString("ordersn"));
        assertEquals("删除订单", ((TextView) row.findViewById(R.id.del)).getText().toString());
        click(row.findViewById(R.id.del));
        click(dialogView().findViewById(R.id.dialog_ok));
        assertEquals("已删除", ShadowToast.getTextOfLatestToast());
        // Only a cancelled order offers delete, and deleting removes the row from the store.
        assertNull(server.store.find("orders", "id", cancelled.getString("id")));
        assertEquals(5, items(rec));

        // the 待付款 tab lists only unpaid orders: none are left
        OrderCenterActivity unpaidTab = open(OrderCenterActivity.class, new Intent().putExtra("type", "0"));
        // The only unpaid order was cancelled above, so this tab is empty.
        assertEquals(0, items(unpaidTab.findViewById(R.id.rec)));
    }

    @Test
    public void j21_failedRequestsLeaveTheOrderListRight() {
        JSONObject shipped = server.store.get("orders", "3");
        signIn(U1);
        // the received order leaves the 待收货 tab even when the reload after it fails
        RecyclerView toReceive = open(OrderCenterActivity.class, new Intent().putExtra("type", "2")).findViewById(R.id.rec);
        click(row(toReceive, shipped.getString("ordersn")).findViewById(R.id.reach));
        // performClick is used here and the failure armed before idle(). The request queued by the
        // confirm therefore runs only after the failure is set.
        dialogView().findViewById(R.id.dialog_ok).performClick();
        failNextRequest();
        idle();
        // Even with its reload failing, the received order is taken off the to-receive tab.
        assertEquals(0, items(toReceive));

        // a failed load-more, then another: the second brings the page the first missed
        for (int i = 0; i < 20; i++) addOrder("3", "0");
        RecyclerView rec = open(OrderCenterActivity.class, null).findViewById(R.id.rec);
        assertEquals(20, items(rec));
        failNextRequest();
        loadMore(rec);
        loadMore(rec);
        // The 6 orders left after deletion plus 20 added make 26: a first page of 20, then 6.
        assertEquals(26, items(rec));
    }

    @Test
    public void j22_logisticsTraceNewestFirst() {
        JSONObject shipped = server.store.get("orders", "3");
        signIn(U1);
        OrderCenterActivity centre = open(OrderCenterActivity.class, null);
        click(row(centre.findViewById(R.id.rec), shipped.getString("ordersn")).findViewById(R.id.wulie));
        WuLiuDataActivity trace = open(WuLiuDataActivity.class, nextStarted(centre));
        // Seed order 3 carries its own courier and waybill number, shown joined by a colon.
        assertEquals("中通快递:ZT7300000001", text(trace, R.id.wlText));
        RecyclerView rec1 = trace.findViewById(R.id.rec1);
        assertEquals(2, items(rec1));
        // Child 0 of rec1 is the first trace row, which must be the latest step.
        assertNotNull(withText(rec1.getChildAt(0), "快件已送达南山科技园站，派送中"));
        assertNotNull(withText(trace.findViewById(R.id.rec), "夏威夷果 454g"));
    }

    @Test
    public void j23_returnRequestWithReasonNoteAndPicture() throws Exception {
        JSONObject paid = addOrder("1", "0");
        signIn(U1);
        OrderCenterActivity centre = open(OrderCenterActivity.class, null);
        View row = row(centre.findViewById(R.id.rec), paid.getString("ordersn"));
        // A paid order (status 1) hides del and offers tuikuan instead.
        assertEquals(View.GONE, row.findViewById(R.id.del).getVisibility());
        click(row.findViewById(R.id.tuikuan));
        TuiHuoApplyActivity apply = open(TuiHuoApplyActivity.class, nextStarted(centre));
        click(apply.findViewById(R.id.rightText));
        assertEquals("请选择一个退货原因", ShadowToast.getTextOfLatestToast());
        click(apply.findViewById(R.id.reasonLine));
        click(withText(dialogView(), "卖家缺货"));
        assertEquals("卖家缺货", text(apply, R.id.reason));
        ((EditText) apply.findViewById(R.id.enter)).setText("还没发货就不要了");
        RecyclerView imgs = apply.findViewById(R.id.recImgs);
        pick(apply, cell(imgs, R.id.iv_item_pic_empty), image("a.png"));
        assertEquals(2, items(imgs)); // the picture and the add cell
        click(apply.findViewById(R.id.rightText));
        // The picture upload runs before the request, so the test waits for the screen to finish
        // rather than idling once.
        waitUntil(apply::isFinishing);
        assertEquals("退货成功", ShadowToast.getTextOfLatestToast());
        // The request stores status "4", the reason, the note and one uploaded picture on the
        // order.
        assertEquals("4", paid.getString("status"));
        assertEquals("卖家缺货", paid.getString("reason"));
        assertEquals("还没发货就不要了", paid.getString("refund_content"));
        assertEquals(1, paid.getJSONArray("refund_images").size());
        // the order centre reloaded on the event: the order now waits for its refund
        assertEquals("待退款", ((TextView) row(centre.findViewById(R.id.rec), paid.getString("ordersn"))
                .findViewById(R.id.orderState)).getText().toString());
    }

    @Test
    public void j24_reviewWithScoreTextPictureThenSeeItInGoodsReviews() throws Exception {
        // A completed, unreviewed order holding goods 9308 and 9301 gives two review rows.
        JSONObject done = addOrder("3", "0", "9308", "9301");
        signIn(U1);
        OrderCenterActivity centre = open(OrderCenterActivity.class, null);
        click(row(centre.findViewById(R.id.rec), done.getString("ordersn")).findViewById(R.id.pinglun));
        PingLunAddActivity add = open(PingLunAddActivity.class, nextStarted(centre));
        RecyclerView rec = add.findViewById(R.id.rec);
        View line = row(rec, "精选红富士苹果 5斤装");
        ((RatingBar) line.findViewById(R.id.level)).setRating(4);
        ((EditText) line.findViewById(R.id.enter)).setText("很好吃");
        pick(add, cell(line.findViewById(R.id.recImgs), R.id.iv_item_pic_empty), image("p.png"));
        ((EditText) row(rec, "赣南脐橙 5斤装").findViewById(R.id.enter)).setText("橙子也不错");
        // one tap uploads the first row's picture and then sends both rows' reviews
        click(add.findViewById(R.id.rightText));
        waitUntil(add::isFinishing);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // iscomment "1" marks the first review. The button then offers an appended review.
        assertEquals("1", done.getString("iscomment"));
        // lastComment picks the newest comment of each goods. The text-only row and the row with
        // the picture are both stored.
        assertEquals("橙子也不错", lastComment("9301").getString("content"));
        assertEquals(1, lastComment("9308").getJSONArray("images").size());
        assertEquals("追加评价", ((TextView) row(centre.findViewById(R.id.rec), done.getString("ordersn"))
                .findViewById(R.id.pinglun)).getText().toString());

        PingLunListActivity reviews = open(PingLunListActivity.class, new Intent().putExtra("id", "9308"));
        View mine = row(reviews.findViewById(R.id.rec), "很好吃");
        // The listed review keeps its 4-star rating, the reviewer's name and its one picture.
        assertEquals(4f, ((RatingBar) mine.findViewById(R.id.level)).getRating(), 0f);
        assertEquals("测试用户", ((TextView) mine.findViewById(R.id.name)).getText().toString());
        assertEquals(1, items(mine.findViewById(R.id.imgs)));
        // scrolling to the end asks for the next page, which adds nothing and keeps what is shown
        RecyclerView list = reviews.findViewById(R.id.rec);
        int shown = items(list);
        // Calling onScrollStateChanged with SCROLL_STATE_IDLE stands for the user reaching the end
        // of the list.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        idle();
        assertEquals(shown, items(list));
    }

    @Test
    public void j25_composePostWithPicturesThenSeeItInGoodsReviews() throws Exception {
        signIn(U1);
        PingLunListActivity reviews = open(PingLunListActivity.class, new Intent().putExtra("id", "9308"));
        click(reviews.findViewById(R.id.right));
        // The compose screen is started for a result, and the review list uses that result to
        // reload.
        Intent compose = shadowOf(reviews).getNextStartedActivityForResult().intent;
        HuaTiAddActivity post = open(HuaTiAddActivity.class, compose);
        click(post.findViewById(R.id.send));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) post.findViewById(R.id.editText)).setText("今天的苹果");
        // The counter shows characters typed against the 300 limit: four characters give 5/300.
        assertEquals("5/300", text(post, R.id.tv_num));
        RecyclerView rec = post.findViewById(R.id.rec);
        pick(post, cell(rec, R.id.iv_item_pic_empty), image("x.png"), image("y.png"));
        // Two pictures plus the add cell make 3. Deleting one leaves 2, so one picture is
        // uploaded.
        assertEquals(3, items(rec));
        click(cell(rec, R.id.iv_item_pic_del));
        assertEquals(2, items(rec));
        click(post.findViewById(R.id.send));
        waitUntil(post::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // RESULT_OK is what makes the review list reload when it receives the result below.
        assertEquals(Activity.RESULT_OK, shadowOf(post).getResultCode());
        assertEquals(1, lastComment("9308").getJSONArray("images").size());
        // the review list reloads on the result and shows the post first
        shadowOf(reviews).receiveResult(compose, Activity.RESULT_OK, null);
        idle();
        // Child 1 is taken as the first data row, as in the history list.
        View first = ((RecyclerView) reviews.findViewById(R.id.rec)).getChildAt(1);
        assertNotNull(withText(first, "今天的苹果"));
        assertEquals("测试用户", ((TextView) first.findViewById(R.id.name)).getText().toString());
        assertEquals(1, items(first.findViewById(R.id.imgs)));
    }

    @Test
    public void j27_favouritesListOpenAndClear() {
        // User 2's favourite must survive user 1's clear.
        addFavorite("2", "9301");
        signIn(U1);
        MyShouCangActivity fav = open(MyShouCangActivity.class, null);
        RecyclerView rec = fav.findViewById(R.id.rec);
        assertEquals(2, items(rec)); // the seed's 苹果 and 礼盒
        click(row(rec, "陕西洛川苹果 礼盒装"));
        Intent detail = nextStarted(fav);
        assertEquals(ShopDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Opening a favourite passes the goods id, 9302 for the gift box.
        assertEquals("9302", detail.getStringExtra("id"));
        // With 22 favourites, user 1 now has more than one page. Clearing must still remove all of
        // them, not only the rows shown.
        for (int i = 0; i < 20; i++) addFavorite("1", String.valueOf(9310 + i)); // more than a page now
        ((XRecyclerView) rec).refresh();
        idle();
        click(fav.findViewById(R.id.right));
        click(dialogView().findViewById(R.id.dialog_ok));
        assertEquals("已删除", ShadowToast.getTextOfLatestToast());
        assertEquals(0, items(rec));
        // Of the 23 rows, only user 2's remains.
        assertEquals(1, server.store.table("favorites").size()); // user 2's stays
    }

    @Test
    public void j27_historyListAndClear() {
        signIn(U1);
        MyHisActivity his = open(MyHisActivity.class, null);
        RecyclerView rec = his.findViewById(R.id.rec);
        assertEquals(3, items(rec));
        // History is shown latest visit first.
        assertNotNull(withText(rec.getChildAt(1), "夏威夷果 454g")); // the latest visit first
        click(his.findViewById(R.id.right));
        click(dialogView().findViewById(R.id.dialog_ok));
        assertEquals(0, items(rec));
        // One history row of another user stays after the clear.
        assertEquals(1, server.store.table("history").size());
    }

    // ---- rules ----

    @Test
    public void orderStatusDecidesWhichActionIsAllowed() throws Exception {
        // The rule tests call the server directly, with the token of U1's user row.
        String token = login();
        JSONObject paid = addOrder("1", "0");
        JSONObject shipped = addOrder("2", "0");
        JSONObject done = addOrder("3", "0");
        JSONObject unpaid = addOrder("0", "0");
        // Each action checks the order's status first: receipt needs status 2, cancel is refused
        // on status 3, and delete needs a cancelled order.
        assertError("该订单不能确认收货", post(token, "finishOrder", "id", paid.getString("id")));
        assertError("该订单不能取消", post(token, "cancelOrder", "id", done.getString("id")));
        assertError("只能删除已取消的订单", post(token, "deleteOrder", "id", unpaid.getString("id")));
        assertOk(post(token, "complateOrder", "id", shipped.getString("id")));
        assertEquals("3", shipped.getString("status"));
        // A paid order can be cancelled with a reason, which moves it to status 4. A second cancel
        // is then refused.
        assertOk(post(token, "cancelOrder", "id", paid.getString("id"), "reason", "拍错了/订单信息错误"));
        assertEquals("4", paid.getString("status"));
        assertError("该订单不能取消", post(token, "cancelOrder", "id", paid.getString("id")));
        // another person's order cannot be touched
        JSONObject others = addOrder("0", "0");
        others.put("uid", "2");
        // An order of another uid is reported as not found and left unchanged.
        assertError("订单不存在", post(token, "cancelOrder", "id", others.getString("id")));
        assertEquals("0", others.getString("status"));
    }

    @Test
    public void reviewOnlyForCompletedOrderThenOneAppend() throws Exception {
        String token = login();
        JSONObject shipped = addOrder("2", "0");
        String line = shipped.getJSONArray("goodsList").getJSONObject(0).getString("id");
        // Goods lines are sent as form keys goodsIds[<line id>][field], one group per reviewed
        // line.
        String key = "goodsIds[" + line + "]";
        assertError("只能评价已完成的订单", post(token, "makeOrderComment", "id", shipped.getString("id"), "is_append", "0",
                key + "[id]", line, key + "[level]", "5", key + "[content]", "好"));
        shipped.put("status", "3");
        assertError("请至少选择一个商品进行评价", post(token, "makeOrderComment", "id", shipped.getString("id"), "is_append", "0"));
        assertOk(post(token, "makeOrderComment", "id", shipped.getString("id"), "is_append", "0",
                key + "[id]", line, key + "[level]", "5", key + "[content]", "好"));
        // A second first-time review is refused because iscomment has already moved on.
        assertError("评价状态已变化，请刷新订单", post(token, "makeOrderComment", "id", shipped.getString("id"), "is_append", "0",
                key + "[id]", line, key + "[content]", "again"));
        // One append is allowed after the first review; it sets iscomment to "2" and fills
        // append_content. A second append is refused.
        assertOk(post(token, "makeOrderComment", "id", shipped.getString("id"), "is_append", "1",
                key + "[id]", line, key + "[content]", "追评"));
        assertError("该订单已评价", post(token, "makeOrderComment", "id", shipped.getString("id"), "is_append", "1",
                key + "[id]", line, key + "[content]", "再追"));
        JSONObject comment = server.store.find("comments", "orderid", shipped.getString("id"));
        assertEquals("好", comment.getString("content"));
        assertEquals("追评", comment.getString("append_content"));
        assertEquals("2", shipped.getString("iscomment"));
    }

    @Test
    public void postNeedsSignInTextAndAKnownGoods() throws Exception {
        String token = login();
        // Without the accesstoken header, the envelope code is 403.
        assertEquals(403, post(null, "addGoodsPost", "goodsid", "9308", "content", "好").getIntValue("code"));
        // Text of only spaces counts as no content.
        assertError("请输入内容", post(token, "addGoodsPost", "goodsid", "9308", "content", "  "));
        assertError("商品不存在", post(token, "addGoodsPost", "goodsid", "9999", "content", "好"));
        // The comments table keeps its seed count, so no refused post stored a row.
        assertEquals(3, server.store.table("comments").size());
    }

    @Test
    public void deletesTakeOnlyTheNamedIdsOfTheSignedInPerson() throws Exception {
        String token = login();
        addFavorite("1", "9303");
        addFavorite("2", "9303");
        // ids is sent as one encoded string of ids[] pairs. Only user 1's 9303 and 9302 go; the
        // unknown 9999 is ignored and user 2's 9303 stays.
        assertOk(post(token, "deleteFavoriteItems", "ids", "ids[]=9303&ids[]=9302&ids[]=9999"));
        assertEquals(2, server.store.table("favorites").size());
        assertNotNull(server.store.find("favorites", "goodsid", "9308"));
        assertEquals("2", server.store.find("favorites", "goodsid", "9303").getString("uid"));
        // With no ids named, nothing is removed from history.
        assertOk(post(token, "deleteHistoryItems", "ids", ""));
        assertEquals(4, server.store.table("history").size());
        assertOk(post(token, "deleteHistoryItems", "ids", "ids[]=9303"));
        assertEquals(3, server.store.table("history").size());
        assertNull(server.store.find("history", "goodsid", "9303"));
    }

    @Test
    public void profileRejectsBadBirthdayAndGender() throws Exception {
        String token = login();
        // A day 30 in month 2 fails the birthday check, and gender must be a number.
        assertError("生日格式错误", post(token, "editUserBaseInfo", "nickname", "a", "gender", "1", "birthday", "1990-2-30"));
        assertError("性别错误", post(token, "editUserBaseInfo", "nickname", "a", "gender", "男"));
        // A refused edit changes nothing in the stored profile.
        assertEquals("测试用户", server.store.get("users", "1").getString("nickname"));
        assertEquals(403, post(null, "getOrderList").getIntValue("code"));
    }

    // ---- helpers ----

    private int orderNo;

    /**
     * An order of user 1 for one of each goods (苹果 when none is named), shipped with a two-step
     * trace when its status is 2 or later.
     */
    private JSONObject addOrder(String status, String iscomment, String... goodsIds) {
        // orderNo is an instance field; JUnit 4 makes a new instance per test, so it starts at 0
        // in each test.
        JSONArray goods = new JSONArray();
        for (String gid : goodsIds.length == 0 ? new String[]{"9308"} : goodsIds) {
            JSONObject g = server.store.get("goods", gid);
            JSONObject line = new JSONObject(true);
            // Line ids are 9000 + 10 × orderNo + index, computed before orderNo is incremented.
            // The first order's lines are 9000 and 9001; the second order's start at 9010. They
            // stay distinct while an order has fewer than 10 lines.
            line.put("id", String.valueOf(9000 + 10 * orderNo + goods.size()));
            line.put("goodsid", gid);
            line.put("optionid", "0");
            line.put("optiontitle", "");
            line.put("title", g.getString("title"));
            line.put("thumb_res", g.getString("thumb_res"));
            line.put("marketprice", g.getString("marketprice"));
            line.put("total", "1");
            goods.add(line);
        }
        JSONObject o = new JSONObject(true);
        o.put("uid", "1");
        o.put("ordersn", "SHTEST" + (++orderNo));
        o.put("status", status);
        o.put("goodsprice", "39.90");
        o.put("dispatchprice", "10.00");
        o.put("couponprice", "0.00");
        o.put("couponId", "0");
        o.put("price", "49.90");
        o.put("payinfo", "1,2,4,6");
        o.put("iscomment", iscomment);
        o.put("goodsList", goods);
        // Every status except 0, 1 and −1 gets a courier, a waybill number and a two-step trace.
        if (!"0".equals(status) && !"1".equals(status) && !"-1".equals(status)) {
            o.put("expresscom", "顺丰速运");
            o.put("expresssn", "SF1234567890");
            o.put("expressList", JSON.parseArray("[{\"datetime\":\"2024-01-01 10:00\",\"remark\":\"已揽收\"},"
                    + "{\"datetime\":\"2024-01-02 15:00\",\"remark\":\"已签收\"}]"));
        }
        // createtime rises with orderNo, so later orders are newer.
        o.put("createtime", String.valueOf(1700000000 + orderNo));
        return server.store.insert("orders", o);
    }

    private JSONObject lastComment(String goodsid) {
        // Scans in table order and keeps the last match, which is the most recently inserted
        // comment for the goods. Returns null when there is none.
        JSONObject last = null;
        for (Object o : server.store.table("comments")) {
            if (goodsid.equals(((JSONObject) o).getString("goodsid"))) last = (JSONObject) o;
        }
        return last;
    }

    private void addFavorite(String uid, String goodsid) {
        // createtime grows with the table size, so each favourite added is newer than the ones
        // before.
        JSONObject f = new JSONObject(true);
        f.put("uid", uid);
        f.put("goodsid", goodsid);
        f.put("createtime", String.valueOf(1700000000 + server.store.table("favorites").size()));
        server.store.insert("favorites", f);
    }

    /** A small picture file, as the album would hand one over. */
    private String image(String name) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album");
        dir.mkdirs();
        File f = new File(dir, name);
        // A blank 40×30 RGB PNG in the app cache's album folder; mkdirs has no effect when the
        // folder exists.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", f);
        return f.getAbsolutePath();
    }

    /** Taps the view that opens the picture picker and answers it with these files. */
    private void pick(Activity screen, View opener, String... paths) {
        click(opener);
        ShadowActivity.IntentForResult asked = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull("no picker", asked);
        assertEquals("com.jaiky.imagespickers.ImageSelectorActivity", asked.intent.getComponent().getClassName());
        // The picker returns the whole selection. The result therefore starts from default_list,
        // the pictures already chosen, and adds the new paths after them.
        ArrayList<String> result = new ArrayList<>(asked.intent.getStringArrayListExtra("default_list"));
        for (String p : paths) result.add(p);
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", result));
        // Idling lets the screen handle the result before the caller checks the list.
        idle();
    }

    private static void wheel(NumberPicker p, int value) {
        // NumberPicker.setValue does not call the value-change listener, so the private
        // notifyChange is invoked by reflection with the old and new values. A reflection failure
        // fails the test.
        int old = p.getValue();
        p.setValue(value);
        try {
            java.lang.reflect.Method m = NumberPicker.class.getDeclaredMethod("notifyChange", int.class, int.class);
            m.setAccessible(true);
            m.invoke(p, old, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private String login() {
        // Creates a session in the store for U1's user row and returns its token.
        return server.store.login(server.store.find("users", "mobile", U1));
    }

    /** Posts a form to an api/user path as the app does; answers the envelope. */
    private JSONObject post(String token, String action, String... fields) throws Exception {
        MultipartBody.Builder b = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // fields are name/value pairs taken two at a time.
        for (int i = 0; i < fields.length; i += 2) b.addFormDataPart(fields[i], fields[i + 1]);
        // OkHttp refuses to build a multipart body with no parts, so an empty form gets one
        // placeholder part.
        if (fields.length == 0) b.addFormDataPart("_", "");
        Request.Builder r = new Request.Builder().url("http://localhost:" + server.getListeningPort() + "/api/user/" + action + "/i/77").post(b.build());
        // Without a token, no accesstoken header is sent, which the server answers with 403.
        if (token != null) r.header("accesstoken", token);
        return JSON.parseObject(new OkHttpClient().newCall(r.build()).execute().body().string());
    }

    private static void assertOk(JSONObject envelope) {
        // The whole envelope is the failure message, so a refusal shows its msg.
        assertEquals(envelope.toJSONString(), 200, envelope.getIntValue("code"));
    }

    private static void assertError(String msg, JSONObject envelope) {
        // A refusal is code 400 with the exact message.
        assertEquals(400, envelope.getIntValue("code"));
        assertEquals(msg, envelope.getString("msg"));
    }

    private static void assertNotEquals(String unexpected, String actual) {
        assertFalse(unexpected.equals(actual));
    }

    /** The first view with this id in the list's rows. */
    private static View cell(RecyclerView rec, int id) {
        // Lays the list out first so that rows exist, then returns the first row containing the
        // id.
        layout(rec);
        for (int i = 0; i < rec.getChildCount(); i++) {
            View v = rec.getChildAt(i).findViewById(id);
            if (v != null) return v;
        }
        throw new AssertionError("no cell");
    }

}
