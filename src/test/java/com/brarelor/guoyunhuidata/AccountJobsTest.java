/*
 * Drives the account screens end to end under Robolectric against the stub shop server that
 * AppTestBase starts and reseeds before every test. Each test opens a screen, types into its
 * fields, clicks, idles the main looper and then checks the latest toast or dialog, the next
 * started intent, the cached profile and the server's stored rows. Every dialog helper acts on
 * ShadowDialog's latest dialog, so steps that chain dialogs depend on each dialog opening in turn.
 * SMS codes are read back from the server store rather than guessed, which is why a code is only
 * read after the screen's get-code button has been pressed.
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
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brarelor.guoyunhuidata.base.MyApplication;
import com.brarelor.guoyunhuidata.ui.FirstLoadActivity;
import com.brarelor.guoyunhuidata.ui.GerenActivity;
import com.brarelor.guoyunhuidata.ui.GongZhongHaoActivity;
import com.brarelor.guoyunhuidata.ui.MainIndexActivity;
import com.brarelor.guoyunhuidata.ui.PaySetActivity;
import com.brarelor.guoyunhuidata.ui.SetActivity;
import com.brarelor.guoyunhuidata.ui.StartActivity;
import com.brarelor.guoyunhuidata.ui.WebActivity;
import com.brarelor.guoyunhuidata.ui.person.AboutUsActivity;
import com.brarelor.guoyunhuidata.ui.shop.DaPaiActivity;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Area A: start-up, register, login, password reset, WeChat phone binding, phone change, pay password, Alipay, settings. */
public class AccountJobsTest extends AppTestBase {

    // ---- helpers -------------------------------------------------------------------------------

    private void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps a button of the dialog on top (MyDialogUtil: R.id.dialog_ok / dialog_cancel). */
    private void dialogClick(int id) {
        // Idling right after the tap lets the dialog's handler and any request answer it triggers
        // run before the next assertion.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    /**
     * Reads from whichever dialog opened last, so after a tap that opens a new dialog this returns
     * the new dialog's text.
     */
    private String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /** Types six digits on the keypad of the pay-password dialog on top. */
    private void typePass(String digits) {
        Dialog d = ShadowDialog.getLatestDialog();
        for (char c : digits.toCharArray()) {
            // Only the latest dialog's decor view is searched, so the keypad dialog must be the
            // one on top when this runs.
            View key = findText(d.getWindow().getDecorView(), String.valueOf(c));
            assertNotNull("key " + c, key);
            key.performClick();
        }
        // Idling only after the last digit means the sixth key's action, such as closing the
        // dialog or sending the request, runs before the caller checks anything.
        idle();
    }

    private View findText(View v, String s) {
        // Requiring an OnClickListener skips TextViews that merely show a digit, such as the boxes
        // echoing typed input; the first clickable match in depth-first child order wins.
        if (v instanceof TextView && s.contentEquals(((TextView) v).getText()) && v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), s);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Fills the register form with the SMS code and password abc123 twice, ticks the agreement and submits. */
    private void submitRegister(RegisterActivity reg, String code) {
        type(reg, R.id.code1, code);
        type(reg, R.id.code, "abc123");
        type(reg, R.id.codeconfir, "abc123");
        click(reg, R.id.check1);
        click(reg, R.id.login);
    }

    /**
     * Only the most recent toast is seen, so a step that shows two toasts is checked by its last
     * one.
     */
    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private String sms(String mobile, String purpose) {
        // Fails here, naming the phone, when the screen never asked the server for a code, which
        // makes a missing get-code request easy to tell from a wrong code.
        String code = server.store.smsCode(mobile, purpose);
        assertNotNull("no SMS to " + mobile, code);
        return code;
    }

    private JSONObject row(String mobile) {
        // Returns null when no user has this mobile, which the refusal and cancellation tests rely
        // on.
        return server.store.find("users", "mobile", mobile);
    }

    private void grantAll(Activity a) {
        // Relies on the screen having just asked for permissions; the request's codes and names
        // are replayed below.
        ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
        assertNotNull("no permission request", req);
        // Grants in the shadow application first so later checkSelfPermission calls agree with the
        // callback below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(req.requestedPermissions);
        int[] grants = new int[req.requestedPermissions.length];
        java.util.Arrays.fill(grants, PackageManager.PERMISSION_GRANTED);
        // Delivers the answer the system permission dialog would give, with every requested
        // permission granted.
        a.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, grants);
        idle();
    }

    private void idleFor(int seconds) {
        // Advancing the fake clock runs delayed posts such as countdown ticks; the idle after it
        // runs whatever those posts queue.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        idle();
    }

    // ---- jobs ----------------------------------------------------------------------------------

    @Test
    public void j1_startAgreementPermissionsCountdownGuide() {
        // The application creates these folders while starting, before any screen is opened.
        for (String folder : new String[]{MyApplication.IMAGE_CACHE, MyApplication.CRASH, MyApplication.shotImage}) {
            assertTrue(folder, new File(folder).isDirectory());
        }
        // The base setup grants these permissions, so they are denied here to make the start
        // screen request them.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
        StartActivity startScreen = open(StartActivity.class, null);
        assertTrue(dialogText(R.id.dialog_msg).contains("用户协议"));
        // Cancel on the agreement dialog opens its next step, whose disagree button leads to the
        // privacy reminder.
        dialogClick(R.id.dialog_cancel); // 查看协议
        dialogClick(R.id.dialog_disagree); // refused: the privacy reminder
        assertTrue(dialogText(R.id.dialog_msg).contains("您需要同意"));
        // While the agreement is refused no permission request has been made yet.
        assertNull(shadowOf(startScreen).getLastRequestedPermission());
        dialogClick(R.id.dialog_ok); // 同意: the agreement again
        dialogClick(R.id.dialog_agree);
        grantAll(startScreen);
        // After one second of fake time the skip label reads 2, showing the countdown started once
        // permissions were granted.
        idleFor(1);
        assertEquals(View.VISIBLE, startScreen.findViewById(R.id.tvtime).getVisibility());
        assertEquals("跳过 2", text(startScreen, R.id.tvtime));
        click(startScreen, R.id.tvtime); // skip
        assertTrue(startScreen.isFinishing());

        FirstLoadActivity guide = follow(startScreen, FirstLoadActivity.class);
        ViewPager pager = guide.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, ((RadioGroup) guide.findViewById(R.id.radioGroup1)).getChildCount());
        // Jumps to the third and last guide page without animation, so the page settles in one
        // idle.
        pager.setCurrentItem(2, false);
        idle();
        View open = null;
        // The pager keeps neighbouring pages as children too, so the button is taken from
        // whichever page shows it.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View b = pager.getChildAt(i).findViewById(R.id.button1);
            if (b.getVisibility() == View.VISIBLE) open = b;
        }
        assertEquals("立即开启", ((TextView) open).getText().toString());
        open.performClick();
        idle();
        assertEquals(MainIndexActivity.class.getName(), nextStarted(guide).getComponent().getClassName());

        // the next launch: agreement remembered, countdown runs out, no guide
        StartActivity again = open(StartActivity.class, null); // permissions already granted
        // Four seconds is long enough for the whole countdown to run out without tapping skip.
        idleFor(4);
        assertTrue(again.isFinishing());
        FirstLoadActivity second = follow(again, FirstLoadActivity.class);
        // On a later launch the guide screen finishes at once and forwards to the main screen.
        assertTrue(second.isFinishing());
        assertEquals(MainIndexActivity.class.getName(), nextStarted(second).getComponent().getClassName());
    }

    @Test
    public void j2_register() {
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.rigister);
        RegisterActivity reg = follow(login, RegisterActivity.class);
        type(reg, R.id.phone, "13900000001");
        click(reg, R.id.getCode);
        assertEquals("获取验证码成功", toast());
        // The get-code button turns into a 60 second countdown as soon as the code request
        // succeeds.
        assertEquals("60秒", text(reg, R.id.getCode));
        submitRegister(reg, sms("13900000001", "reg"));

        assertEquals("注册成功", toast());
        assertTrue(reg.isFinishing());
        // A successful registration also closes the login screen that opened it.
        assertTrue(login.isFinishing());
        assertFalse(MyApplication.getToken().isEmpty());
        assertEquals("13900000001", cachedUser().getMobile());
        // The server stores the password exactly as typed on the form.
        assertEquals("abc123", row("13900000001").getString("password"));

        // The register screen is finishing, but its views still take clicks, so the privacy link
        // can be checked afterwards.
        click(reg, R.id.web1); // privacy link (S3)
        assertEquals(GerenActivity.class.getName(), nextStarted(reg).getComponent().getClassName());
    }

    @Test
    public void j3_loginAndRememberPassword() {
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.phone, "13800000001");
        type(login, R.id.code, "123456");
        // check is the remember box, as the reopened login screen shows it ticked; check1 is the
        // agreement box.
        click(login, R.id.check);
        click(login, R.id.check1);
        click(login, R.id.login);

        assertTrue(login.isFinishing());
        // The login screen clears its progress dialog field once the answer arrives.
        assertNull(login.dialog);
        assertEquals("1", server.store.userByToken(MyApplication.getToken()).getString("id"));
        assertEquals("测试用户", cachedUser().getNickname());

        LoginActivity next = open(LoginActivity.class, null);
        assertEquals("13800000001", text(next, R.id.phone));
        assertTrue(((android.widget.CheckBox) next.findViewById(R.id.check)).isChecked());
        // The remembered login keeps the phone, yet no stored preference value equals the
        // password.
        assertFalse(MyApplication.getSharedPreferences().getAll().containsValue("123456")); // no plain password kept
    }

    @Test
    public void j4_resetLostPassword() {
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.losecode);
        LoseCodeActivity lose = follow(login, LoseCodeActivity.class);
        assertEquals("修改密码", text(lose, R.id.login));
        reset(lose, "13800000002", "newpass1");
        assertTrue(lose.isFinishing());

        // signed in, the same screen still resets the password
        signIn("13800000001");
        reset(open(LoseCodeActivity.class, null), "13800000001", "newpass2");
    }

    /** Fills the lost-password form with an SMS code and sends it; the password must be reset. */
    private void reset(LoseCodeActivity lose, String mobile, String password) {
        type(lose, R.id.phone, mobile);
        // The code must be requested before it is read, since sms fails when none was sent.
        click(lose, R.id.getCode);
        type(lose, R.id.code1, sms(mobile, "reset"));
        type(lose, R.id.code, password);
        type(lose, R.id.codeconfir, password);
        click(lose, R.id.login);
        assertEquals("重置密码成功", toast());
        assertEquals(password, row(mobile).getString("password"));
    }

    @Test
    public void j5_bindPhoneToWeChatSignIn() {
        // The extras mimic a WeChat sign-in with no phone yet; login set to 1 makes the screen
        // label its button for binding.
        Intent fromWx = new Intent().putExtra("openid", "wx-openid-5").putExtra("token", "wx-token").putExtra("login", "1");
        BindPhoneActivity bind = open(BindPhoneActivity.class, fromWx);
        assertEquals("绑定", text(bind, R.id.rigister));
        // The screen started from here must carry the same openid, so the WeChat sign-in is not
        // lost on the way.
        click(bind, R.id.rigister); // the copy keeps openid and token (S5)
        assertEquals("wx-openid-5", nextStarted(bind).getStringExtra("openid"));

        type(bind, R.id.phone, "13900000005");
        click(bind, R.id.getCode);
        // Binding uses the register purpose for its SMS code, not the reset one.
        type(bind, R.id.code1, sms("13900000005", "reg"));
        click(bind, R.id.login);

        assertTrue(bind.isFinishing());
        JSONObject u = row("13900000005");
        assertEquals("wx-openid-5", u.getString("openid"));
        // The new session token belongs to the user row that now holds the openid.
        assertEquals(u.getString("id"), server.store.userByToken(MyApplication.getToken()).getString("id"));
        assertEquals("1", cachedUser().getIs_bind_weixin());
    }

    @Test
    public void j6_changePhoneInTwoSteps() {
        signIn("13800000001");
        ChangePhoneActivity1 verify = open(ChangePhoneActivity1.class, null);
        assertEquals("13800000001", text(verify, R.id.phone));
        click(verify, R.id.getCode);
        // The first step verifies the current phone with a reset-purpose code sent to it.
        type(verify, R.id.code1, sms("13800000001", "reset"));
        click(verify, R.id.login);

        ChangePhoneActivity change = follow(verify, ChangePhoneActivity.class);
        type(change, R.id.phone, "13900000006");
        click(change, R.id.getCode);
        type(change, R.id.code1, sms("13900000006", "reset"));
        click(change, R.id.login);

        assertEquals("绑定手机成功", toast());
        assertTrue(change.isFinishing());
        // The same user id 1 keeps its account and only its mobile changes.
        assertEquals("1", row("13900000006").getString("id"));
        assertEquals("13900000006", cachedUser().getMobile());
    }

    @Test
    public void j7_payPasswordSetChange() {
        signIn("13800000002");
        SetActivity set = open(SetActivity.class, null);
        click(set, R.id.PayLine);
        PaySetActivity paySet = follow(set, PaySetActivity.class);
        // Before a pay password exists only the set button shows; the change button stays hidden.
        assertEquals(View.VISIBLE, paySet.findViewById(R.id.payset).getVisibility());
        assertEquals(View.GONE, paySet.findViewById(R.id.payreset).getVisibility());

        click(paySet, R.id.payset);
        // The starting intent is kept so the result can be handed back to the settings screen
        // later.
        Intent request = nextStarted(paySet);
        PayCodeSetActivity code = open(PayCodeSetActivity.class, new Intent(request));
        click(code, R.id.getCode);
        type(code, R.id.code1, sms("13800000002", "paypass"));
        click(code, R.id.payCodeSet);
        // The six-digit password is typed twice, the second time as confirmation.
        typePass("246810");
        typePass("246810");
        assertEquals("重置支付密码成功", toast());
        assertEquals("246810", row("13800000002").getString("paypassword"));
        assertEquals(Activity.RESULT_OK, shadowOf(code).getResultCode());

        // Robolectric does not return results between screens by itself, so the result is
        // delivered to the settings screen by hand.
        shadowOf(paySet).receiveResult(request, Activity.RESULT_OK, shadowOf(code).getResultIntent());
        idle();
        assertEquals(View.VISIBLE, paySet.findViewById(R.id.payreset).getVisibility());

        // Changing the password asks for the old one first, then the new one twice.
        click(paySet, R.id.payreset);
        Dialog old = ShadowDialog.getLatestDialog();
        typePass("246810");
        // The old-password dialog must close once the old password is accepted, before the new one
        // is asked for.
        assertFalse(old.isShowing()); // S6
        typePass("135790");
        typePass("135790");
        assertEquals("修改密码成功", toast());
        assertEquals("135790", row("13800000002").getString("paypassword"));
    }

    @Test
    public void j8_bindAlipayAccount() {
        signIn("13800000001");
        ZFBCodeSetActivity zfb = open(ZFBCodeSetActivity.class, null);
        // On this screen the phone field takes the Alipay account and the code field takes the
        // real name.
        type(zfb, R.id.phone, "pay@example.com");
        type(zfb, R.id.code1, "张三");
        click(zfb, R.id.login);

        assertEquals("绑定支付宝成功", toast());
        assertTrue(zfb.isFinishing());
        assertEquals("pay@example.com", row("13800000001").getString("alipay_account"));
        assertEquals("张三", row("13800000001").getString("realname"));
        assertEquals("pay@example.com", cachedUser().getAlipay_account());
        // The screen reports RESULT_OK so its caller can refresh.
        assertEquals(Activity.RESULT_OK, shadowOf(zfb).getResultCode());
    }

    @Test
    public void j9_settingsPagesCacheServiceLogout() {
        signIn("13800000002");
        SetActivity set = open(SetActivity.class, null);
        assertEquals("设置", text(set, R.id.title));
        click(set, R.id.geren);
        WebActivity web = follow(set, WebActivity.class);
        // The user-agreement entry loads a bundled HTML asset in the web screen.
        assertEquals("file:///android_asset/agreement.html", shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        click(set, R.id.yinsi);
        assertEquals("隐私政策", text(follow(set, GerenActivity.class), R.id.title));
        click(set, R.id.about);
        assertEquals("关于", text(follow(set, AboutUsActivity.class), R.id.title));
        click(set, R.id.gongzhonghao);
        assertEquals("公众号", text(follow(set, GongZhongHaoActivity.class), R.id.title));

        click(set, R.id.clear);
        assertEquals("确认清理缓存吗？", dialogText(R.id.dialog_msg));
        dialogClick(R.id.dialog_ok);
        // Clearing finishes on a delay, so fake time is advanced before the toast is checked.
        idleFor(2);
        assertEquals("清除完成", toast());

        // Denying the call permission makes the service tap ask for it before showing the number
        // dialog.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        click(set, R.id.kefu);
        grantAll(set);
        assertTrue(dialogText(R.id.dialog_msg).contains("400-123-4567"));
        dialogClick(R.id.dialog_ok); // 拨打
        Intent call = nextStarted(set);
        // Confirming starts a direct call rather than the dialer.
        assertEquals(Intent.ACTION_CALL, call.getAction());

        click(set, R.id.logout);
        assertTrue(set.isFinishing());
        // Logging out empties the token and drops the cached profile.
        assertEquals("", MyApplication.getToken());
        assertNull(cachedUser()); // S4
    }

    @Test
    public void j9_cancelAccountAfterBalanceWarnings() {
        // The seeded user's points and balance trigger two warning dialogs, in that order, before
        // the final confirmation.
        signIn("13800000002"); // 10 points, no beans, 50.00 balance
        SetActivity set = open(SetActivity.class, null);
        click(set, R.id.deletePerson);
        assertTrue(dialogText(R.id.dialog_msg).contains("10个积分"));
        dialogClick(R.id.dialog_ok);
        assertTrue(dialogText(R.id.dialog_msg).contains("50.00元余额"));
        dialogClick(R.id.dialog_ok);
        assertEquals("确定注销该用户么？", dialogText(R.id.dialog_msg));
        dialogClick(R.id.dialog_ok);

        assertEquals("注销成功", toast());
        // Cancellation deletes the user row and then signs the app out.
        assertNull(row("13800000002"));
        assertEquals("", MyApplication.getToken());
        assertNull(cachedUser());
    }

    // ---- rules ---------------------------------------------------------------------------------

    @Test
    public void wrongSmsCodeIsRefused() {
        RegisterActivity reg = open(RegisterActivity.class, null);
        type(reg, R.id.phone, "13900000007");
        click(reg, R.id.getCode);
        String real = sms("13900000007", "reg");
        // Swaps the sixth digit for a different one so the code is always wrong: 123456 becomes
        // 123450, and 123450 becomes 123451. The code must be at least six characters long.
        submitRegister(reg, real.substring(0, 5) + (real.charAt(5) == '0' ? "1" : "0"));

        assertEquals("验证码错误", toast());
        assertFalse(reg.isFinishing());
        assertNull(row("13900000007"));
        assertEquals("", MyApplication.getToken());
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.phone, "13800000001");
        type(login, R.id.code, "654321");
        click(login, R.id.check1);
        click(login, R.id.login);

        assertEquals("手机号或密码错误", toast());
        assertFalse(login.isFinishing());
        // The progress dialog is cleared even when login is refused.
        assertNull(login.dialog);
        assertEquals("", MyApplication.getToken());
    }

    @Test
    public void registeredPhoneCannotRegisterButBindsWeChatAndUnknownPhoneGetsNoResetCode() {
        RegisterActivity reg = open(RegisterActivity.class, null);
        type(reg, R.id.phone, "13800000001");
        click(reg, R.id.getCode);
        submitRegister(reg, sms("13800000001", "reg"));
        assertEquals("该手机号已注册", toast());
        assertFalse(reg.isFinishing());
        // The refused registration leaves the existing password untouched.
        assertEquals("123456", row("13800000001").getString("password"));

        LoseCodeActivity lose = open(LoseCodeActivity.class, null);
        type(lose, R.id.phone, "13900000009");
        click(lose, R.id.getCode);
        // No reset code is sent to a phone without an account.
        assertEquals("该手机号未注册", toast());

        // a first WeChat sign-in of that person binds the same phone: the account gets the openid
        BindPhoneActivity bind = open(BindPhoneActivity.class, new Intent().putExtra("openid", "wx-openid-1").putExtra("token", "wx-token"));
        type(bind, R.id.phone, "13800000001");
        click(bind, R.id.getCode);
        type(bind, R.id.code1, sms("13800000001", "reg"));
        click(bind, R.id.login);
        assertTrue(bind.isFinishing());
        assertEquals("wx-openid-1", row("13800000001").getString("openid"));
        assertEquals("1", server.store.userByToken(MyApplication.getToken()).getString("id"));
    }

    @Test
    public void progressRequestShowsItsDialogUntilAnswered() {
        open(DaPaiActivity.class, null); // asks for the brands with a progress dialog
        Dialog progress = ShadowDialog.getLatestDialog();
        // The dialog exists once the request starts; because requests answer at once on the
        // trampoline scheduler, it is already dismissed after idling.
        assertTrue(progress instanceof ProgressDialog);
        assertFalse(progress.isShowing());
    }

    @Test
    public void missingTokenLeadsToLogin() {
        open(PaySetActivity.class, null);
        // The application's intent list is checked because the screen is left before it shows
        // anything.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // A token the server does not know also leads to login and is cleared.
        MyApplication.setToken("not-a-session");
        open(PaySetActivity.class, null);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", MyApplication.getToken());
    }

    @Test
    public void newPhoneNeedsTheOldOneVerifiedAndCancellationNeedsOrdersDone() {
        signIn("13800000001");
        ChangePhoneActivity change = open(ChangePhoneActivity.class, null);
        type(change, R.id.phone, "13900000008");
        click(change, R.id.getCode);
        type(change, R.id.code1, sms("13900000008", "reset"));
        click(change, R.id.login);
        // The second step alone is refused, and the user's mobile stays as it was.
        assertEquals("请先验证原手机号", toast());
        assertEquals("13800000001", server.store.find("users", "id", "1").getString("mobile"));

        signIn("13800000003"); // no points, beans or balance: no warnings
        JSONObject order = new JSONObject();
        order.put("uid", "3");
        order.put("status", "1");
        // An order in status 1 for user 3 is enough to block cancellation, even with no balance
        // warnings shown.
        server.store.insert("orders", order);
        SetActivity set = open(SetActivity.class, null);
        click(set, R.id.deletePerson);
        assertEquals("您还有未完成的订单，暂不能注销", toast());
        assertNotNull(row("13800000003"));
    }
}
