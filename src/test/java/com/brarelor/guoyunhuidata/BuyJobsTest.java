/*
 * Drives the shop's buying screens under Robolectric against the stub server in server.store, then
 * checks the rows that server writes: favourites, cart lines, orders, balances, user coupons and
 * addresses. Each test signs a user in, opens screens with hand-built intents or with the intent
 * the previous screen started, then taps views and reads texts, toasts and stored rows. Screens
 * opened for a result are driven through answer, which pauses the caller, runs a step on the child
 * and feeds its result back. Checkout goods also pass through the static MyApplication.details
 * list, which buy fills before the order screen opens.
 */
package com.brarelor.guoyunhuidata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brarelor.guoyunhuidata.base.MyApplication;
import com.brarelor.guoyunhuidata.bean.AddressInfo;
import com.brarelor.guoyunhuidata.bean.ShangPinDetail;
import com.brarelor.guoyunhuidata.ui.person.MyQuanListActivity;
import com.brarelor.guoyunhuidata.ui.person.MyQuanListActivity1;
import com.brarelor.guoyunhuidata.ui.person.MyYueDetailActivity;
import com.brarelor.guoyunhuidata.ui.person.PingLunListActivity;
import com.brarelor.guoyunhuidata.ui.shop.PayResultActivity;
import com.brarelor.guoyunhuidata.ui.shop.SMSInfoActivity;
import com.brarelor.guoyunhuidata.ui.shop.ShopCheListActivity;
import com.brarelor.guoyunhuidata.ui.shop.ShopDetailActivity;
import com.brarelor.guoyunhuidata.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.brarelor.guoyunhuidata.ui.shop.ShopOrderActivity;
import com.brarelor.guoyunhuidata.ui.shop.ShopOrderPayActivity;
import com.brarelor.guoyunhuidata.ui.shop.StoreAddressAddActivity;
import com.brarelor.guoyunhuidata.ui.shop.StoreAddressListActivity;
import com.brarelor.guoyunhuidata.ui.shop.StoreShangPinGuigeActivity;
import com.brarelor.guoyunhuidata.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.time.Duration;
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
 * Jobs J16-J20 (goods detail, cart, checkout, payment, addresses) through the real screens against
 * the stub shop server, then the server rules they rest on.
 */
public class BuyJobsTest extends AppTestBase {
    /**
     * Tests that sign in with U1 read that person's rows under uid "1", and tests that sign in
     * with U2 read them under "2".
     */
    private static final String U1 = "13800000001";
    private static final String U2 = "13800000002";

    // ---- jobs ----

    @Test
    public void j16_goodsDetailOptionsFavouriteCartAndBuyNow() throws Exception {
        // The user is still signed out here, so the favourite label reads 收藏, while the signed-in
        // view below reads 已收藏.
        ShopDetailActivity detail = open(ShopDetailActivity.class, new Intent().putExtra("id", "9308"));
        assertEquals("精选红富士苹果 5斤装", text(detail, R.id.name));
        assertEquals("39.90", text(detail, R.id.price));
        assertEquals("单笔订单满99包邮", text(detail, R.id.orderinfo));
        assertEquals("收藏", text(detail, R.id.shoucangtext));
        // signed out, the cart asks for a login first
        click(detail.findViewById(R.id.enter));
        // nextStarted gives the intent the detail screen started; its component names the login
        // screen, so the cart tap did not reach the option picker.
        assertEquals(LoginActivity.class.getName(), nextStarted(detail).getComponent().getClassName());

        signIn(U1);
        detail = open(ShopDetailActivity.class, new Intent().putExtra("id", "9308"));
        assertEquals("已收藏", text(detail, R.id.shoucangtext));
        click(detail.findViewById(R.id.shoucang));
        assertEquals("收藏", text(detail, R.id.shoucangtext));
        assertEquals(1, rows("favorites", "1").size());
        // share to WeChat: WeChat's answer comes back to WXEntryActivity as a share's
        click(detail.findViewById(R.id.right));
        // The share tap is expected to set the static WXEntryActivity.Share flag, so waitUntil
        // polls for it before a fresh WXEntryActivity gets a default SendMessageToWX.Resp, whose
        // errCode is left at 0 (ERR_OK) and is shown as a success toast.
        waitUntil(() -> WXEntryActivity.Share);
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        open(WXEntryActivity.class, null).onResp(shared);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        click(detail.findViewById(R.id.pingTitleLine));
        Intent reviews = nextStarted(detail);
        assertEquals(PingLunListActivity.class.getName(), reviews.getComponent().getClassName());
        assertEquals("9308", reviews.getStringExtra("id"));

        // add to cart: the option picker first, 10斤装 twice
        click(detail.findViewById(R.id.enter));
        // pick(detail, 1, 2) taps the second tag, 10斤装, then one add tap raises the quantity from
        // 1 to 2 before submit; the picker's price label then shows that option's price.
        StoreShangPinGuigeActivity guige = pick(detail, 1, 2);
        assertEquals("¥69.90", text(guige, R.id.price));
        assertEquals("添加购物车成功", ShadowToast.getTextOfLatestToast());
        assertEquals("数量：2  规格：10斤装", text(detail, R.id.fuwuText));
        // Rows keep table order, so index 1 is uid 1's second cart line; its total of 3 means the
        // 2 just added went onto the line for option 930802 that already held 1.
        JSONObject line = rows("carts", "1").get(1);
        assertEquals("930802", line.getString("optionid"));
        assertEquals("3", line.getString("total"));
        assertEquals(2, MyApplication.number);

        // buy now goes straight to the order screen with the chosen option
        later();
        click(detail.findViewById(R.id.pay));
        // Buy now carries the chosen option and quantity to the order screen, whose rows show the
        // unit price 69.90 and the count 2.
        ShopOrderActivity order = open(ShopOrderActivity.class, nextStarted(detail));
        assertNotNull(withText(order.findViewById(R.id.rec), "¥69.90"));
        assertNotNull(withText(order.findViewById(R.id.rec), "x2"));
        // 2 x 69.90 reach the free-shipping threshold of 99
        assertEquals("¥139.80", text(order, R.id.all));
    }

    @Test
    public void j17_cartSelectChangeQuantityAndDelete() {
        signIn(U1);
        // The cart opens with two lines and nothing ticked, so the total is 0.00 until the
        // select-all box is tapped.
        ShopCheListActivity cart = open(ShopCheListActivity.class, null);
        RecyclerView rec = cart.findViewById(R.id.rec);
        assertEquals(2, rec.getAdapter().getItemCount());
        assertEquals("合计:¥0.00", text(cart, R.id.all));
        click(cart.findViewById(R.id.check));
        // 2 x 29.90 + 1 x 69.90
        assertEquals("合计:¥129.70", text(cart, R.id.all));
        // The checkout label counts units, not lines: 2 oranges plus 1 apple option gives 3.
        assertEquals("结算(3)", text(cart, R.id.pay));

        // Each add or jian tap writes the new quantity to the server row at once: 3 x 29.90 +
        // 69.90 = 159.60, and after two jian taps 1 x 29.90 + 69.90 = 99.80.
        click(row(rec, "赣南脐橙 5斤装").findViewById(R.id.add));
        assertEquals("3", server.store.get("carts", "1").getString("total"));
        assertEquals("合计:¥159.60", text(cart, R.id.all));
        click(row(rec, "赣南脐橙 5斤装").findViewById(R.id.jian));
        click(row(rec, "赣南脐橙 5斤装").findViewById(R.id.jian));
        assertEquals("1", server.store.get("carts", "1").getString("total"));
        assertEquals("合计:¥99.80", text(cart, R.id.all));

        // manage mode: untick all, tick the apples and delete them
        click(cart.findViewById(R.id.rightText));
        assertEquals("完成", text(cart, R.id.rightText));
        assertEquals(View.VISIBLE, cart.findViewById(R.id.del).getVisibility());
        click(cart.findViewById(R.id.check));
        click(row(rec, "精选红富士苹果 5斤装").findViewById(R.id.itemCheck));
        assertEquals("合计:¥69.90", text(cart, R.id.all));
        click(cart.findViewById(R.id.del));
        // Deletion waits on a confirm dialog; after dialog_ok the store, the adapter and
        // MyApplication.number all drop to one line.
        click(dialogView().findViewById(R.id.dialog_ok));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rows("carts", "1").size());
        assertEquals(1, rec.getAdapter().getItemCount());
        assertEquals(1, MyApplication.number);
    }

    @Test
    public void j18_checkoutFromCartWithAddressDispatchAndCoupon() {
        // claimCoupon gives uid 1 an unused copy of coupon 1 before sign-in, so the order screen's
        // coupon picker has it to return.
        claimCoupon("1", "1");
        signIn(U1);
        ShopCheListActivity cart = open(ShopCheListActivity.class, null);
        RecyclerView rec = cart.findViewById(R.id.rec);
        // Ticking only the orange line sends just that line to checkout; the started intent
        // carries "1" under car.
        click(row(rec, "赣南脐橙 5斤装").findViewById(R.id.itemCheck));
        click(cart.findViewById(R.id.pay));
        Intent next = nextStarted(cart);
        assertEquals("1", next.getStringExtra("car"));

        ShopOrderActivity order = open(ShopOrderActivity.class, next);
        // The order screen loads the default address and dispatch; 2 x 29.90 = 59.80 of goods is
        // below 99, so the 12.00 fee is added.
        assertEquals("收货人：张三", text(order, R.id.name));
        // default dispatch 顺丰速运 12.00: 59.80 + 12.00
        assertEquals("¥71.80", text(order, R.id.all));

        // answer drives the dispatch picker: tap 中通快递, confirm, and the picker finishes with its
        // choice, giving 59.80 + 8.00 = 67.80.
        click(order.findViewById(R.id.kuaidiLine));
        SMSInfoActivity sms = answer(order, SMSInfoActivity.class, a -> {
            click(row(a.findViewById(R.id.rec), "中通快递"));
            click(a.findViewById(R.id.rightText));
        });
        assertTrue(sms.isFinishing());
        assertEquals("中通快递 ¥8.00", text(order, R.id.kuaidi));
        assertEquals("¥67.80", text(order, R.id.all));

        // Confirming the coupon list returns the coupon claimed above, worth 5: 67.80 - 5 = 62.80.
        click(order.findViewById(R.id.youhuiLine));
        answer(order, MyQuanListActivity.class, a -> click(a.findViewById(R.id.rightText)));
        assertEquals("新人5元券", text(order, R.id.youhui));
        assertEquals("¥62.80", text(order, R.id.all));

        // The address list is opened for a result; the Item view of the Guangzhou row is ticked
        // and confirmed, replacing the default address on the order.
        click(order.findViewById(R.id.item1));
        answer(order, StoreAddressListActivity.class, a -> {
            click(row(a.findViewById(R.id.rec), "广东省广州市天河区体育西路5号").findViewById(R.id.Item));
            click(a.findViewById(R.id.rightText));
        });
        assertEquals("广东省广州市天河区体育西路5号", text(order, R.id.addr));

        ((EditText) order.findViewById(R.id.beizhuText)).setText("请尽快发货");
        // Submitting places the order and starts the pay screen with the order as JSON under
        // OrderInfo; its id and couponId then find the stored order and the spent coupon, and
        // goods 9301's stock is checked as 148 after the sale.
        click(order.findViewById(R.id.pay));
        next = nextStarted(order);
        assertEquals(ShopOrderPayActivity.class.getName(), next.getComponent().getClassName());
        JSONObject placed = JSON.parseObject(next.getStringExtra("OrderInfo"));
        JSONObject saved = server.store.get("orders", placed.getString("id"));
        assertEquals("0", saved.getString("status"));
        assertEquals("62.80", saved.getString("price"));
        assertEquals("8.00", saved.getString("dispatchprice"));
        assertEquals("广东省广州市天河区体育西路5号", saved.getString("address"));
        assertEquals("请尽快发货", saved.getString("remark"));
        assertEquals("1", server.store.find("user_coupons", "id", placed.getString("couponId")).getString("used"));
        assertEquals("148", server.store.get("goods", "9301").getString("whkc"));
        // the bought line left the cart, the other stayed
        assertEquals(1, rows("carts", "1").size());
        // The order screen finishes itself once the pay screen has been started.
        assertTrue(order.isFinishing());
    }

    @Test
    public void j19_payWithBalanceAndPayTimeCoupon() {
        // Coupon 3 is the pay-time coupon the picker below returns, taking 10 off the price.
        claimCoupon("1", "3");
        signIn(U1);
        // payIntent passes stored order 1 as OrderInfo; the screen shows its price and the balance
        // it reads when it opens.
        ShopOrderPayActivity pay = open(ShopOrderPayActivity.class, payIntent("1"));
        assertEquals("¥67.80", text(pay, R.id.money));
        assertEquals("余额(¥1000.00)", text(pay, R.id.yue));

        click(pay.findViewById(R.id.youhuiLine));
        answer(pay, MyQuanListActivity1.class, a -> click(a.findViewById(R.id.rightText)));
        assertEquals("支付立减10元", text(pay, R.id.youhui));
        // removing it and picking it again
        click(pay.findViewById(R.id.quanclose));
        assertEquals("", text(pay, R.id.youhui));
        later();
        click(pay.findViewById(R.id.youhuiLine));
        answer(pay, MyQuanListActivity1.class, a -> click(a.findViewById(R.id.rightText)));

        // The balance path asks for a PIN; with the right one, order 1 becomes status 1 at 67.80 -
        // 10 = 57.80, leaving 1000.00 - 57.80 = 942.20, and the balance history lists a 订单消费 row
        // of -57.80.
        click(pay.findViewById(R.id.yue));
        typePin("123456");
        JSONObject order = server.store.get("orders", "1");
        assertEquals("1", order.getString("status"));
        assertEquals("57.80", order.getString("price"));
        assertEquals("942.20", server.store.get("users", "1").getString("credit2"));
        MyYueDetailActivity records = open(MyYueDetailActivity.class, null);
        assertNotNull(withText(row(records.findViewById(R.id.rec), "订单消费"), "-57.80"));
        // After paying, the pay screen starts PayResultActivity and finishes; submit on the result
        // screen closes that screen too.
        Intent next = nextStarted(pay);
        assertEquals(PayResultActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(pay.isFinishing());
        PayResultActivity result = open(PayResultActivity.class, next);
        assertEquals("支付成功", text(result, R.id.result_text));
        click(result.findViewById(R.id.submit));
        assertTrue(result.isFinishing());
    }

    @Test
    public void j19_weChatAndAlipayLeaveTheOrderUnpaid() throws Exception {
        // Neither third-party path changes the order: after the WeChat tap the status stays 0, and
        // a cancel reply to WXPayEntryActivity only shows a toast.
        signIn(U1);
        ShopOrderPayActivity pay = open(ShopOrderPayActivity.class, payIntent("1"));
        click(pay.findViewById(R.id.weixin));
        assertEquals("0", server.store.get("orders", "1").getString("status"));
        // WeChat hands its answer to WXPayEntryActivity: cancelled here
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        open(WXPayEntryActivity.class, null).onResp(resp);
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        // The Alipay reply arrives later, so the test polls for its 用户取消 toast; the pay screen
        // stays open for another try.
        click(pay.findViewById(R.id.zfb));
        waitUntil(() -> "用户取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", server.store.get("orders", "1").getString("status"));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void j20_addEditChooseAndDeleteAddresses() {
        // U2 has no stored address here: after one add, uid 2's rows hold just this one, and it
        // becomes the default without moren being ticked.
        signIn(U2);
        StoreAddressListActivity list = open(StoreAddressListActivity.class, null);
        RecyclerView rec = list.findViewById(R.id.rec);
        click(list.findViewById(R.id.right));
        StoreAddressAddActivity add = open(StoreAddressAddActivity.class, nextStarted(list));
        ((EditText) add.findViewById(R.id.name)).setText("李四");
        ((EditText) add.findViewById(R.id.phone)).setText("13800000002");
        ((EditText) add.findViewById(R.id.addrDetail)).setText("莞城街道1号");
        // The area field opens a picker dialog; pickArea chooses province, city and district in
        // turn and confirms, and the field shows them joined by two spaces.
        click(add.findViewById(R.id.addr));
        pickArea("广东省", "东莞市", "东莞市");
        assertEquals("广东省  东莞市  东莞市", text(add, R.id.addr));
        click(add.findViewById(R.id.rightText));
        assertTrue(add.isFinishing());
        JSONObject saved = rows("addresses", "2").get(0);
        assertEquals("东莞市", saved.getString("area"));
        // the first address becomes the default; the list reloaded on the event
        assertEquals("1", saved.getString("isdefault"));
        assertNotNull(withText(rec, "广东省东莞市东莞市莞城街道1号"));

        // later() again clears the quick-repeat guard before the edit tap; the edit screen is
        // prefilled from the row, and saving updates the same stored id instead of adding a second
        // row.
        later();
        click(row(rec, "李四").findViewById(R.id.edit));
        StoreAddressAddActivity edit = open(StoreAddressAddActivity.class, nextStarted(list));
        assertEquals("李四", ((EditText) edit.findViewById(R.id.name)).getText().toString());
        ((EditText) edit.findViewById(R.id.addrDetail)).setText("莞城街道2号");
        click(edit.findViewById(R.id.rightText));
        assertEquals("莞城街道2号", server.store.get("addresses", saved.getString("id")).getString("address"));
        assertEquals(1, rows("addresses", "2").size());

        // The list's rightText returns the chosen address as JSON under the Address extra of its
        // result; with one row, that row is the one returned.
        click(list.findViewById(R.id.rightText));
        AddressInfo chosen = JSON.parseObject(shadowOf(list).getResultIntent().getStringExtra("Address"), AddressInfo.class);
        assertEquals(saved.getString("id"), chosen.getId());

        // Deleting asks to confirm; after dialog_ok uid 2 has no address left.
        click(row(rec, "李四").findViewById(R.id.del));
        click(dialogView().findViewById(R.id.dialog_ok));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(rows("addresses", "2").isEmpty());
    }

    // ---- rules ----

    @Test
    public void wrongPayPasswordIsRefused() {
        // A wrong PIN is refused: the toast names the error, the order stays at status 0, the
        // balance stays 1000.00 and the pay screen stays open.
        signIn(U1);
        ShopOrderPayActivity pay = open(ShopOrderPayActivity.class, payIntent("1"));
        click(pay.findViewById(R.id.yue));
        typePin("654321");
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("0", server.store.get("orders", "1").getString("status"));
        assertEquals("1000.00", server.store.get("users", "1").getString("credit2"));
        assertFalse(pay.isFinishing());
    }

    @Test
    public void balanceBelowThePriceIsRefused() {
        signIn(U1);
        // The pay screen read 1000.00 when it opened; cutting the stored balance to 10.00
        // afterwards means the refusal of the 67.80 payment must come from a check made at payment
        // time.
        ShopOrderPayActivity pay = open(ShopOrderPayActivity.class, payIntent("1"));
        // spent elsewhere after the screen read the balance
        server.store.get("users", "1").put("credit2", "10.00");
        click(pay.findViewById(R.id.yue));
        typePin("123456");
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals("0", server.store.get("orders", "1").getString("status"));
        assertEquals("10.00", server.store.get("users", "1").getString("credit2"));
    }

    @Test
    public void couponBelowItsMinimumIsRefused() {
        // Coupon 2 needs 100 of goods; a single orange line of 29.90 is below it.
        claimCoupon("1", "2");
        signIn(U1);
        ShopOrderActivity order = open(ShopOrderActivity.class, buy("9301", "", "1"));
        click(order.findViewById(R.id.youhuiLine));
        // 29.90 of goods do not reach the minimum of 100, so the picker offers nothing
        MyQuanListActivity quan = open(MyQuanListActivity.class, nextStarted(order));
        assertEquals("没有当前商品可以使用的优惠券", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, quan.findViewById(R.id.emptyLine).getVisibility());
        // nor does the server take it when it is sent anyway
        JSONObject coupon = rows("user_coupons", "1").get(2);
        // The coupon is forced onto the order screen by delivering a picker result directly, so
        // the screen's own minimum check raises its toast.
        shadowOf(order).receiveResult(new Intent(order, MyQuanListActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("Quan", coupon.toJSONString()));
        idle();
        assertEquals("未满100元，不能使用该优惠券", ShadowToast.getTextOfLatestToast());
        int orders = server.store.table("orders").size();
        // Toasts are reset so the next assertion sees a toast raised by the pay tap, not the one
        // left from the forced result.
        ShadowToast.reset();
        click(order.findViewById(R.id.pay));
        assertEquals("未满100元，不能使用该优惠券", ShadowToast.getTextOfLatestToast());
        assertEquals(orders, server.store.table("orders").size());
        assertEquals("0", coupon.getString("used"));
    }

    @Test
    public void outOfStockGoodsCannotBeAddedOrBought() {
        signIn(U1);
        // Goods 9304 has no stock: the pay button reads 库存不足 and is not clickable, and
        // pick(detail, -1, 1) submits the picker with no option tapped and quantity 1, which is
        // refused, leaving uid 1's two cart lines.
        ShopDetailActivity detail = open(ShopDetailActivity.class, new Intent().putExtra("id", "9304"));
        assertEquals("库存不足", text(detail, R.id.pay));
        assertFalse(detail.findViewById(R.id.pay).isClickable());
        click(detail.findViewById(R.id.enter));
        pick(detail, -1, 1);
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        assertEquals(2, rows("carts", "1").size());

        // more than the stock of an option is refused when ordering
        ShopOrderActivity order = open(ShopOrderActivity.class, buy("9308", "930802", "81"));
        int orders = server.store.table("orders").size();
        click(order.findViewById(R.id.pay));
        assertEquals("精选红富士苹果 5斤装 库存不足", ShadowToast.getTextOfLatestToast());
        assertEquals(orders, server.store.table("orders").size());
    }

    @Test
    public void aNewDefaultAddressReplacesTheOldOneInCheckout() {
        signIn(U1);
        // A new address saved with moren ticked becomes the only default among uid 1's rows, and
        // stored address 1 is set to isdefault "0".
        StoreAddressAddActivity add = open(StoreAddressAddActivity.class, null);
        ((EditText) add.findViewById(R.id.name)).setText("王五");
        ((EditText) add.findViewById(R.id.phone)).setText("13900000000");
        ((EditText) add.findViewById(R.id.addrDetail)).setText("中关村1号");
        click(add.findViewById(R.id.addr));
        pickArea("北京市", "北京市", "海淀区");
        ((CheckBox) add.findViewById(R.id.moren)).setChecked(true);
        click(add.findViewById(R.id.rightText));
        int defaults = 0;
        for (JSONObject a : rows("addresses", "1")) if ("1".equals(a.getString("isdefault"))) defaults++;
        assertEquals(1, defaults);
        assertEquals("0", server.store.get("addresses", "1").getString("isdefault"));

        // The order screen loads the default address when it opens, so the new one is shown.
        ShopOrderActivity order = open(ShopOrderActivity.class, buy("9301", "", "1"));
        assertEquals("收货人：王五", text(order, R.id.name));
        assertEquals("北京市北京市海淀区中关村1号", text(order, R.id.addr));
    }

    @Test
    public void orderScreenKeepsItsGoodsOnRotationAndItsTotalFollowsTheNoCouponBox() {
        claimCoupon("1", "1");
        signIn(U1);
        // setup() runs create, start and resume; recreate() then destroys and rebuilds the screen
        // as a rotation does, and the new instance from c.get() must still hold the two oranges
        // and must not finish itself.
        ActivityController<ShopOrderActivity> c = Robolectric.buildActivity(ShopOrderActivity.class, buy("9301", "", "2")).setup();
        idle();
        c.recreate();
        idle();
        ShopOrderActivity order = c.get();
        assertFalse(order.isFinishing());
        assertNotNull(withText(order.findViewById(R.id.rec), "x2"));

        // With coupon 1 taking 5, the total is 59.80 + 12.00 - 5 = 66.80; ticking moren drops the
        // coupon and the total returns to 71.80.
        click(order.findViewById(R.id.youhuiLine));
        answer(order, MyQuanListActivity.class, a -> click(a.findViewById(R.id.rightText)));
        assertEquals("¥66.80", text(order, R.id.all));
        // no coupon: the total is the full price again
        click(order.findViewById(R.id.moren));
        assertEquals("¥71.80", text(order, R.id.all));
        // Pause, stop and destroy run in the order Android's lifecycle requires.
        c.pause().stop().destroy();
    }

    @Test
    public void confirmingAnEmptyDispatchListKeepsThePicker() {
        // Clearing the dispatch table before the screen opens leaves it an empty list; confirming
        // then must not finish the picker, since there is no choice to return.
        server.store.table("dispatches").clear();
        signIn(U1);
        SMSInfoActivity sms = open(SMSInfoActivity.class, null);
        click(sms.findViewById(R.id.rightText));
        assertFalse(sms.isFinishing());
    }

    // ---- helpers ----

    interface Step<T> {
        /**
         * One action on an opened screen, passed to answer as a lambda.
         */
        void on(T screen);
    }

    /**
     * Opens the screen the caller started for a result, acts on it and hands its result back; the
     * caller pauses meanwhile and resumes after the result, as on a device.
     */
    private <T extends Activity> T answer(Activity caller, Class<T> screen, Step<T> step) {
        // The request is taken before the child opens and reused in receiveResult, so the result
        // matches the request the caller made; the assert fails early if the caller started some
        // other screen. Pausing the caller first and resuming it after the result follows the
        // order Android uses, with onActivityResult before onResume, and idle() runs what the
        // caller posts on resume.
        Intent request = nextStarted(caller);
        assertEquals(screen.getName(), request.getComponent().getClassName());
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(caller);
        T a = open(screen, request);
        step.on(a);
        shadowOf(caller).receiveResult(request, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(caller);
        idle();
        return a;
    }

    /** Answers the option picker the detail screen opened: option index (-1 none) and quantity. */
    private StoreShangPinGuigeActivity pick(ShopDetailActivity detail, int option, int number) {
        // An option of -1 skips the tag tap. The quantity starts at 1, so the loop taps add number
        // - 1 times: number 2 gives one tap.
        return answer(detail, StoreShangPinGuigeActivity.class, a -> {
            if (option >= 0) click(((ViewGroup) a.findViewById(R.id.tagLayout)).getChildAt(option));
            for (int i = 1; i < number; i++) click(a.findViewById(R.id.add));
            click(a.findViewById(R.id.submit));
        });
    }

    /** Chooses the three rows of the area picker dialog and confirms. */
    private void pickArea(String... names) {
        // Every ListView under the dialog is gathered; the first three are the columns, and names
        // must hold three entries. Each column is scanned only after the one before it has been
        // clicked, so later columns are read as they stand after the earlier choice. If no item
        // matches, that column is left as it was and the dialog is still confirmed.
        View picker = dialogView();
        List<ListView> columns = new ArrayList<>();
        collect(picker, ListView.class, columns);
        for (int c = 0; c < 3; c++) {
            ListView column = columns.get(c);
            for (int i = 0; i < column.getCount(); i++) {
                if (names[c].equals(String.valueOf(((com.contrarywind.interfaces.IPickerViewData) column.getItemAtPosition(i)).getPickerViewText()))) {
                    column.performItemClick(null, i, i);
                }
            }
        }
        click(withText(picker, "确定"));
    }

    /** The order screen for one goods line, as the detail screen's buy-now fills it. */
    private Intent buy(String goodsid, String optionid, String num) {
        // The stored goods row is copied into ShangPinDetail through a JSON round trip, then given
        // the goods id, option id ("" for none) and quantity as text. It is appended to the static
        // MyApplication.details list and the returned Intent is empty, so the order screen has
        // only that list to go on.
        ShangPinDetail d = JSON.parseObject(server.store.get("goods", goodsid).toJSONString(), ShangPinDetail.class);
        d.setGoodsid(goodsid);
        d.setOptionid(optionid);
        d.setTotal(num);
        MyApplication.details.add(d);
        return new Intent();
    }

    /**
     * The whole stored order row goes as JSON under OrderInfo, the same extra the order screen
     * puts on the pay screen's intent in j18.
     */
    private Intent payIntent(String orderId) {
        return new Intent().putExtra("OrderInfo", server.store.get("orders", orderId).toJSONString());
    }

    /** Gives the person a claimed, unused copy of the coupon, as claiming it in area E does. */
    private void claimCoupon(String uid, String couponId) {
        // The copy takes the six coupon fields as strings, starts unused and stamps the claim time
        // in Unix seconds, with expiretime "0"; JSONObject(true) keeps the fields in insertion
        // order.
        JSONObject c = server.store.get("coupons", couponId);
        JSONObject uc = new JSONObject(true);
        uc.put("uid", uid);
        uc.put("couponid", couponId);
        for (String f : new String[]{"couponname", "deduct", "enough", "timedays", "usetype", "desc"}) uc.put(f, c.getString(f));
        uc.put("used", "0");
        uc.put("gettime", String.valueOf(System.currentTimeMillis() / 1000));
        uc.put("expiretime", "0");
        server.store.insert("user_coupons", uc);
    }

    /**
     * Returns one user's rows in table order, matched on the uid field as text; calling equals on
     * uid means rows with no uid just do not match. Tests index the result, as with get(1) or
     * get(2), so that order matters.
     */
    private List<JSONObject> rows(String table, String uid) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray t = server.store.table(table);
        for (Object o : t) if (uid.equals(((JSONObject) o).getString("uid"))) list.add((JSONObject) o);
        return list;
    }

    /** Lets the clock pass, as a person does between taps (the screens ignore quick repeats). */
    private void later() {
        // Advances the main looper's clock by one second and runs what falls due, so the next tap
        // lands past the screens' repeat guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

}
