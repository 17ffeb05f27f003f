package shopserver;

import com.alibaba.fastjson.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * Endpoints of area A: SMS codes, registration, login, password reset, the user centre's profile,
 * phone change, pay password, Alipay account, account cancellation and WeChat sign-in/binding.
 */
class AccountApi {
    /** UserInfo's fields, all text; a new person starts with these. */
    private static final String[] FIELDS = {"mobile", "password", "paypassword", "nickname", "realname", "avatar",
            "avatar_res", "gender", "province", "city", "area", "birthyear", "birthmonth", "birthday", "credit1", "credit2",
            "vipcard", "gold", "isagent", "agentlevel", "agentid", "agenttime", "agentname", "membercount", "orderSum",
            "alipay_account", "is_bind_weixin", "openid", "isCreditsRecorded"};
    static void register(ShopServer s) {
        // sessions that verified their current phone (changeMobile confirm=0) and may now set a new one
        Set<String> phoneVerified = new HashSet<>();
        s.route("api/pub/sendSms/i/77", req -> {
            String mobile = mobile(req);
            String type = req.need("sendType");
            boolean known = req.store.find("users", "mobile", mobile) != null;
            if ("reg".equals(type)) {
                // BindPhoneActivity also sends "reg" to bind a WeChat sign-in to a registered phone;
                // mobilereg refuses a registered phone
            } else if ("reset".equals(type)) {
                // a signed-in person may also verify a new number that they are about to bind
                if (!known && req.store.userByToken(req.token) == null) throw ApiError.fail("该手机号未注册");
            } else {
                throw ApiError.fail("短信类型错误");
            }
            req.store.sendSms(mobile, type);
            return null;
        });

        s.route("api/pub/mobilereg/i/77", req -> {
            String mobile = mobile(req);
            String password = password(req, "password", "password_confirm", "密码");
            if (req.store.find("users", "mobile", mobile) != null) throw ApiError.fail("该手机号已注册");
            req.store.checkSms(mobile, "reg", req.need("code"));
            JSONObject u = newUser(req.store, mobile);
            u.put("password", password);
            String nickname = req.param("nickname");
            if (nickname != null && !nickname.trim().isEmpty()) u.put("nickname", nickname.trim());
            return token(req.store, u);
        });

        s.route("api/pub/passwordlogin/i/77", req -> {
            JSONObject u = req.store.find("users", "mobile", req.need("mobile"));
            String password = req.need("password");
            if (u == null || !password.equals(u.getString("password"))) throw ApiError.fail("手机号或密码错误");
            return token(req.store, u);
        });

        s.route("api/pub/resetPassword/i/77", req -> {
            String mobile = mobile(req);
            String password = password(req, "password", "password_confirm", "密码");
            JSONObject u = req.store.find("users", "mobile", mobile);
            if (u == null) throw ApiError.fail("该手机号未注册");
            req.store.checkSms(mobile, "reset", req.need("code"));
            u.put("password", password);
            return null;
        });

        s.route("api/user/getUserInfo/i/77", req -> {
            JSONObject u = req.user();
            String uid = u.getString("id");
            JSONObject member = member(u);
            JSONObject counts = new JSONObject(true);
            counts.put("favcount", count(req.store, "favorites", uid, null));
            counts.put("cartcount", count(req.store, "carts", uid, null));
            counts.put("couponcount", count(req.store, "user_coupons", uid, null));
            JSONObject order = new JSONObject(true);
            for (int i = 0; i <= 4; i++) order.put("status" + i, count(req.store, "orders", uid, String.valueOf(i)));
            JSONObject data = new JSONObject(true);
            data.put("counts", counts);
            data.put("member", member);
            data.put("order", order);
            return data;
        });

        s.route("api/user/changeMobile/i/77", req -> {
            JSONObject u = req.user();
            String mobile = mobile(req);
            String code = req.need("code");
            String confirm = req.need("confirm");
            if ("0".equals(confirm)) {
                if (!mobile.equals(u.getString("mobile"))) throw ApiError.fail("手机号与当前绑定的手机号不一致");
                req.store.checkSms(mobile, "reset", code);
                phoneVerified.add(req.token.trim());
            } else if ("1".equals(confirm)) {
                String current = u.getString("mobile");
                if (current != null && !current.isEmpty() && !phoneVerified.contains(req.token.trim()))
                    throw ApiError.fail("请先验证原手机号");
                JSONObject other = req.store.find("users", "mobile", mobile);
                if (other != null && other != u) throw ApiError.fail("该手机号已被注册");
                req.store.checkSms(mobile, "reset", code);
                u.put("mobile", mobile);
                phoneVerified.remove(req.token.trim());
            } else {
                throw ApiError.fail("参数错误");
            }
            return null;
        });

        s.route("api/user/issetpaypassword/i/77", req -> {
            String pay = req.user().getString("paypassword");
            JSONObject data = new JSONObject();
            data.put("isset", pay == null || pay.isEmpty() ? 0 : 1);
            return data;
        });

        s.route("api/user/editPayPassword/i/77", req -> {
            JSONObject u = req.user();
            String pay = u.getString("paypassword");
            if (pay == null || pay.isEmpty()) throw ApiError.fail("请先设置支付密码");
            if (!pay.equals(req.param("old_pay_password"))) throw ApiError.fail("原支付密码错误");
            u.put("paypassword", payPassword(req));
            return null;
        });

        s.route("api/user/resetPayPasswordSendSms/i/77", req -> {
            String mobile = req.user().getString("mobile");
            if (mobile == null || mobile.isEmpty()) throw ApiError.fail("请先绑定手机号");
            req.store.sendSms(mobile, "paypass");
            return null;
        });

        s.route("api/user/resetPayPassword/i/77", req -> {
            JSONObject u = req.user();
            String password = payPassword(req);
            req.store.checkSms(u.getString("mobile"), "paypass", req.need("code"));
            u.put("paypassword", password);
            return null;
        });

        s.route("api/user/editAlipayAccount/i/77", req -> {
            JSONObject u = req.user();
            String account = req.need("alipay_account");
            String name = req.need("real_name");
            u.put("alipay_account", account);
            u.put("realname", name);
            return null;
        });

        s.route("api/User/cancelUser/i/77", req -> {
            JSONObject u = req.user();
            String uid = u.getString("id");
            // paid orders not yet received, and refunds under way, must end first
            if (count(req.store, "orders", uid, "1") + count(req.store, "orders", uid, "2")
                    + count(req.store, "orders", uid, "4") > 0)
                throw ApiError.fail("您还有未完成的订单，暂不能注销");
            if ("1".equals(req.param("status"))) {
                req.store.table("users").remove(u);
                req.store.logout(req.token);
            }
            return null;
        });

        s.route("api/pub/preWxLogin/i/77", req -> {
            JSONObject data = new JSONObject();
            data.put("isBind", req.store.find("users", "openid", req.need("openid")) == null ? 0 : 1);
            return data;
        });

        s.route("api/pub/wxLogin/i/77", req -> {
            String openid = req.need("openid");
            JSONObject bound = req.store.find("users", "openid", openid);
            String mobile = req.param("mobile");
            if (mobile == null || mobile.trim().isEmpty()) {
                if (bound == null) throw ApiError.fail("请先绑定手机号");
                return token(req.store, bound);
            }
            mobile = mobile(req);
            req.store.checkSms(mobile, "reg", req.need("code"));
            JSONObject u = req.store.find("users", "mobile", mobile);
            if (bound != null && bound != u) throw ApiError.fail("该微信已绑定其他账号");
            if (u == null) {
                u = newUser(req.store, mobile);
                u.put("nickname", mobile);
            } else if (u.getString("openid") != null && !u.getString("openid").isEmpty() && !openid.equals(u.getString("openid"))) {
                throw ApiError.fail("该手机号已绑定其他微信");
            }
            u.put("openid", openid);
            u.put("is_bind_weixin", "1");
            return token(req.store, u);
        });

        s.route("api/user/bindWeixin/i/77", req -> {
            JSONObject u = req.user();
            String openid = req.need("openid");
            JSONObject bound = req.store.find("users", "openid", openid);
            if (bound != null && bound != u) throw ApiError.fail("该微信已绑定其他账号");
            u.put("openid", openid);
            u.put("is_bind_weixin", "1");
            return null;
        });
    }

    private static String mobile(Req req) {
        String mobile = req.need("mobile");
        if (!mobile.matches("1\\d{10}")) throw ApiError.fail("请输入正确的手机号");
        return mobile;
    }

    private static String password(Req req, String field, String confirmField, String what) {
        String password = req.need(field);
        if (!password.equals(req.param(confirmField))) throw ApiError.fail("两次输入" + what + "不一致");
        if (password.length() < 6) throw ApiError.fail(what + "至少6位");
        return password;
    }

    private static String payPassword(Req req) {
        String password = req.need("new_pay_password");
        if (!password.equals(req.param("confirm_pay_password"))) throw ApiError.fail("两次输入支付密码不一致");
        if (!password.matches("\\d{6}")) throw ApiError.fail("支付密码须为6位数字");
        return password;
    }

    private static JSONObject newUser(Store store, String mobile) {
        JSONObject u = new JSONObject(true);
        for (String f : FIELDS) u.put(f, "");
        u.put("mobile", mobile);
        u.put("gender", "0");
        for (String f : new String[]{"credit1", "gold", "isagent", "agentlevel", "membercount", "is_bind_weixin", "isCreditsRecorded"})
            u.put(f, "0");
        for (String f : new String[]{"credit2", "vipcard", "orderSum"}) u.put(f, "0.00");
        return store.insert("users", u);
    }

    private static JSONObject token(Store store, JSONObject user) {
        JSONObject data = new JSONObject();
        data.put("accessToken", store.login(user));
        return data;
    }

    /** Rows of the table that belong to the user (field "uid"), with the given "status" when not null. */
    private static int count(Store store, String table, String uid, String status) {
        int n = 0;
        for (Object o : store.table(table)) {
            JSONObject row = (JSONObject) o;
            if (uid.equals(row.getString("uid")) && (status == null || status.equals(row.getString("status")))) n++;
        }
        return n;
    }

    /** The person as the app sees it: the row without its passwords. */
    static JSONObject member(JSONObject user) {
        JSONObject member = (JSONObject) user.clone();
        member.remove("password");
        member.remove("paypassword");
        return member;
    }
}
