package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Endpoints of area E: balance notices and logs, withdrawals, 国云豆 recharge orders, the points
 * mall, daily sign-in, coupons, and the team / tribe / customer / performance views built from the
 * users' referrers ("agentid") and their orders.
 *
 * Tables: "notices" and "member_logs" (balance records, rows with "uid"), "withdrawals",
 * "recharge_packages", "recharges", "creditshop" (points goods), "credit_logs" (type "sign" or
 * "exchange"), "coupons" (with stock "total") and "user_coupons" (claimed coupons).
 *
 * A recharge order has an id "R<n>" so that the pay endpoint (area C) can tell it from a goods
 * order: {id, uid, ordersn, price, givegold, salegold, status "0"/"1", payinfo, couponId, createtime};
 * once paid, the pay endpoint calls {@link #rechargePaid}.
 * A claimed coupon (user_coupons) copies the coupon's couponname, deduct, enough, timedays, usetype
 * and desc, and has used "0"/"1", gettime, expiretime ("0" = never), usetime and orderid; the order
 * and pay endpoints (area C) set used "1", usetime and orderid when they consume one.
 */
class MoneyApi {
    /** Points for one daily sign-in. */
    static final int SIGN_CREDIT = 10;
    /** Order states that count as sales: paid, shipped, received. */
    private static final String PAID_STATES = ",1,2,3,";

    static void register(ShopServer s) {
        // ---- balance ----
        s.route("api/user/getMemberNoticeList/i/77", req -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject n : req.mine("notices")) rows.add(record(n));
            return req.page(rows, 20);
        });

        s.route("api/user/getMemberLogList/i/77", req -> {
            String rechargetype = req.param("rechargetype"), optiontype = req.param("optiontype");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject l : req.mine("member_logs")) {
                if (!empty(rechargetype) && !rechargetype.equals(l.getString("rechargetype"))) continue;
                if (!empty(optiontype) && !optiontype.equals(l.getString("optiontype"))) continue;
                rows.add(record(l));
            }
            return req.page(rows, 20);
        });

        s.route("api/user/takeCash/i/77", req -> {
            JSONObject u = req.user();
            String type = req.need("take_type");
            if ("1".equals(type)) {
                if (!"1".equals(u.getString("is_bind_weixin"))) throw ApiError.fail("请先绑定微信");
            } else if ("2".equals(type)) {
                if (empty(u.getString("alipay_account"))) throw ApiError.fail("请先绑定支付宝账号");
            } else {
                throw ApiError.fail("请选择提现账号");
            }
            int money;
            try {
                money = Integer.parseInt(req.need("money"));
            } catch (NumberFormatException e) {
                throw ApiError.fail("提现金额必须是整数");
            }
            if (money < 100) throw ApiError.fail("提现金额不能少于100元");
            if (money % 100 != 0) throw ApiError.fail("提现金额必须是100的倍数");
            BigDecimal balance = decimal(u.getString("credit2"));
            if (balance.compareTo(BigDecimal.valueOf(money)) < 0) throw ApiError.fail("余额不足");
            u.put("credit2", balance.subtract(BigDecimal.valueOf(money)).setScale(2, RoundingMode.HALF_UP).toPlainString());
            JSONObject w = new JSONObject(true);
            w.put("uid", u.getString("id"));
            w.put("take_type", type);
            w.put("money", money + ".00");
            w.put("status", "0");
            w.put("logno", "TX" + System.currentTimeMillis());
            w.put("createtime", Store.now());
            req.store.insert("withdrawals", w);
            notice(req.store, u, "提现申请(" + ("1".equals(type) ? "微信" : "支付宝") + ")", "-" + money + ".00");
            return null;
        });

        s.route("api/user/getTakeCashList/i/77", req -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject w : req.mine("withdrawals")) {
                JSONObject r = new JSONObject(true);
                r.put("id", w.getString("id"));
                r.put("take_type_text", "1".equals(w.getString("take_type")) ? "微信" : "支付宝");
                r.put("money", w.getString("money"));
                r.put("status", w.getString("status"));
                r.put("status_text", "1".equals(w.getString("status")) ? "已到账" : "-1".equals(w.getString("status")) ? "已驳回" : "审核中");
                r.put("logno", w.getString("logno"));
                // the app's TXInfo reads this spelling
                r.put("createtime_foramtted", time(w.getString("createtime")));
                rows.add(r);
            }
            return req.page(rows, 20);
        });

        // ---- 国云豆 recharge ----
        s.route("api/user/getrechargegoldlist/i/77", req -> {
            req.user();
            JSONArray list = new JSONArray();
            for (Object o : req.store.table("recharge_packages")) {
                JSONObject p = (JSONObject) o;
                JSONObject r = new JSONObject(true);
                r.put("enoughgold", p.getIntValue("enoughgold"));
                r.put("givegold", p.getString("givegold"));
                r.put("salegold", p.getString("salegold"));
                list.add(r);
            }
            return list;
        });

        s.route("api/user/rechargeGold/i/77", req -> {
            JSONObject u = req.user();
            // only the amount picks the package; the gold figures the app sends back are not trusted
            String amount = req.need("enoughgold");
            JSONObject pack = null;
            for (Object o : req.store.table("recharge_packages")) {
                if (amount.equals(((JSONObject) o).getString("enoughgold"))) pack = (JSONObject) o;
            }
            if (pack == null) throw ApiError.fail("充值套餐不存在");
            JSONArray recharges = req.store.table("recharges");
            int n = 0;
            for (Object o : recharges) n = Math.max(n, Integer.parseInt(((JSONObject) o).getString("id").substring(1)));
            JSONObject r = new JSONObject(true);
            r.put("id", "R" + (n + 1));
            r.put("uid", u.getString("id"));
            r.put("ordersn", "RC" + System.currentTimeMillis() + (n + 1));
            r.put("price", new BigDecimal(pack.getString("enoughgold")).setScale(2, RoundingMode.HALF_UP).toPlainString());
            r.put("givegold", pack.getString("givegold"));
            r.put("salegold", pack.getString("salegold"));
            r.put("status", "0");
            // balance, WeChat Pay, Alipay; never 国云豆 itself; no coupons on a recharge
            r.put("payinfo", "1,2,4");
            r.put("couponId", "-1");
            r.put("createtime", Store.now());
            recharges.add(r);
            return r.clone();
        });

        // ---- points ----
        s.route("api/user/creditsRecord/i/77", req -> {
            JSONObject u = req.user();
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            for (JSONObject l : req.mine("credit_logs")) {
                if ("sign".equals(l.getString("type")) && time(l.getString("createtime")).startsWith(today))
                    throw ApiError.fail("今日已签到");
            }
            u.put("credit1", String.valueOf(u.getIntValue("credit1") + SIGN_CREDIT));
            u.put("isCreditsRecorded", "1");
            JSONObject l = new JSONObject(true);
            l.put("uid", u.getString("id"));
            l.put("type", "sign");
            l.put("title", "每日签到");
            l.put("credit", String.valueOf(SIGN_CREDIT));
            l.put("createtime", Store.now());
            req.store.insert("credit_logs", l);
            return null;
        });

        s.route("api/creditshop/index/i/77", req -> {
            JSONObject u = req.user();
            JSONArray advs = new JSONArray(), goods = new JSONArray();
            for (Object o : req.store.table("creditshop")) {
                JSONObject g = (JSONObject) o;
                if (!"1".equals(g.getString("status"))) continue;
                if ("1".equals(g.getString("isadv"))) {
                    JSONObject a = new JSONObject();
                    a.put("thumb_res", g.getString("thumb_res"));
                    advs.add(a);
                }
                goods.add(g);
            }
            JSONObject data = new JSONObject(true);
            data.put("credit", u.getIntValue("credit1"));
            data.put("advs", advs);
            data.put("recommands", goods);
            return data;
        });

        s.route("api/creditshop/detail/i/77", req -> {
            JSONObject u = req.user();
            JSONObject g = req.store.find("creditshop", "id", req.need("id"));
            if (g == null || !"1".equals(g.getString("status"))) throw ApiError.fail("商品不存在");
            JSONObject data = new JSONObject(true);
            data.put("goods", g);
            data.put("member", AccountApi.member(u));
            return data;
        });

        s.route("api/creditshop/buy/i/77", req -> {
            JSONObject u = req.user();
            JSONObject g = req.store.find("creditshop", "id", req.need("id"));
            if (g == null || !"1".equals(g.getString("status"))) throw ApiError.fail("商品不存在");
            int num = req.intParam("num", 1);
            if (num < 1) throw ApiError.fail("数量错误");
            if (g.getIntValue("total") < num) throw ApiError.fail("库存不足");
            int credit = g.getIntValue("credit") * num;
            if (u.getIntValue("credit1") < credit) throw ApiError.fail("积分不足");
            BigDecimal money = decimal(g.getString("money")).multiply(BigDecimal.valueOf(num)).setScale(2, RoundingMode.HALF_UP);
            String paytype = req.param("paytype");
            if (money.signum() > 0 && !"1".equals(paytype) && !"2".equals(paytype)) throw ApiError.fail("请选择支付方式");
            String addressId = "";
            if ("0".equals(g.getString("goodstype")) && "0".equals(g.getString("isverify"))) {
                JSONObject a = req.store.find("addresses", "id", req.param("address_id"));
                if (a == null || !u.getString("id").equals(a.getString("uid"))) throw ApiError.fail("请选择收货地址");
                addressId = a.getString("id");
            }
            u.put("credit1", String.valueOf(u.getIntValue("credit1") - credit));
            g.put("total", String.valueOf(g.getIntValue("total") - num));
            JSONObject l = new JSONObject(true);
            l.put("uid", u.getString("id"));
            l.put("type", "exchange");
            l.put("goodsid", g.getString("id"));
            l.put("title", g.getString("title"));
            l.put("thumb_res", g.getString("thumb_res"));
            l.put("num", String.valueOf(num));
            l.put("credit", String.valueOf(credit));
            l.put("money", money.toPlainString());
            l.put("paytype", money.signum() > 0 ? paytype : "");
            // the cash part is paid through WeChat Pay / Alipay; until then the redemption waits
            l.put("status", money.signum() > 0 ? "0" : "1");
            l.put("address_id", addressId);
            l.put("logno", "CS" + System.currentTimeMillis());
            l.put("createtime", Store.now());
            req.store.insert("credit_logs", l);
            JSONObject data = new JSONObject(true);
            data.put("logid", l.getString("id"));
            data.put("logno", l.getString("logno"));
            return data;
        });

        s.route("api/user/getCreditshopLogList/i/77", req -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject l : req.mine("credit_logs")) {
                if (!"exchange".equals(l.getString("type"))) continue;
                JSONObject r = new JSONObject(true);
                for (String f : new String[]{"id", "logno", "goodsid", "title", "thumb_res", "num", "credit", "money", "status"})
                    r.put(f, l.getString(f));
                r.put("status_text", "1".equals(l.getString("status")) ? "已兑换" : "待支付");
                r.put("createtime_formatted", time(l.getString("createtime")));
                rows.add(r);
            }
            return req.page(rows, 20);
        });

        // ---- coupons ----
        s.route("api/user/getCanCouponList/i/77", req -> {
            JSONObject u = req.user();
            List<JSONObject> rows = new ArrayList<>();
            for (Object o : req.store.table("coupons")) {
                JSONObject c = (JSONObject) o;
                if ("1".equals(c.getString("status")) && c.getIntValue("total") > 0 && claimed(req.store, u, c) == null)
                    rows.add(coupon(c, c.getString("id")));
            }
            return req.page(rows, 20);
        });

        s.route("api/user/getOneCoupon/i/77", req -> {
            JSONObject u = req.user();
            JSONObject c = req.store.find("coupons", "id", req.need("id"));
            if (c == null || !"1".equals(c.getString("status"))) throw ApiError.fail("优惠券不存在");
            if (claimed(req.store, u, c) != null) throw ApiError.fail("您已领取过该优惠券");
            if (c.getIntValue("total") <= 0) throw ApiError.fail("优惠券已领完");
            c.put("total", String.valueOf(c.getIntValue("total") - 1));
            long now = Long.parseLong(Store.now());
            int days = c.getIntValue("timedays");
            JSONObject uc = new JSONObject(true);
            uc.put("uid", u.getString("id"));
            uc.put("couponid", c.getString("id"));
            for (String f : new String[]{"couponname", "deduct", "enough", "timedays", "usetype", "desc"}) uc.put(f, c.getString(f));
            uc.put("used", "0");
            uc.put("gettime", String.valueOf(now));
            uc.put("expiretime", days > 0 ? String.valueOf(now + days * 86400L) : "0");
            uc.put("usetime", "");
            uc.put("orderid", "");
            req.store.insert("user_coupons", uc);
            return null;
        });

        s.route("api/user/getCouponList/i/77", req -> {
            JSONObject u = req.user();
            String used = req.param("used"), usetype = req.param("usetype");
            BigDecimal amount = null;
            if (!empty(req.param("orderid"))) {
                JSONObject order = req.store.find("orders", "id", req.param("orderid"));
                if (order == null || !u.getString("id").equals(order.getString("uid"))) throw ApiError.fail("订单不存在");
                amount = decimal(order.getString("price"));
            } else {
                // at checkout: the goods total of ids[goodsid][id|optionid|num], priced as area C prices them
                for (Object o : req.store.table("goods")) {
                    JSONObject g = (JSONObject) o;
                    String key = "ids[" + g.getString("id") + "]";
                    if (req.param(key + "[id]") == null) continue;
                    BigDecimal line = BuyApi.unitPrice(g, BuyApi.option(g, req.param(key + "[optionid]")))
                            .multiply(BigDecimal.valueOf(req.intParam(key + "[num]", 0)));
                    amount = amount == null ? line : amount.add(line);
                }
            }
            long now = Long.parseLong(Store.now());
            JSONArray list = new JSONArray();
            for (JSONObject uc : req.mine("user_coupons")) {
                long expire = uc.getLongValue("expiretime");
                String state = "1".equals(uc.getString("used")) ? "1" : expire > 0 && expire < now ? "-1" : "0";
                if (!empty(used) && !used.equals(state)) continue;
                if (!empty(usetype) && !usetype.equals(uc.getString("usetype"))) continue;
                if (amount != null && amount.compareTo(decimal(uc.getString("enough"))) < 0) continue;
                list.add(coupon(uc, uc.getString("id")));
            }
            return list;
        });

        // ---- team, tribe, customers, performance ----
        s.route("api/manager/tuandui/i/77", req -> {
            JSONObject u = req.user();
            int level = req.intParam("class_type", 1);
            List<List<JSONObject>> levels = levels(req.store, u);
            List<JSONObject> all = team(req.store, u);
            List<JSONObject> shown = level >= 1 && level <= 3 ? levels.get(level - 1) : new ArrayList<>();
            JSONObject data = req.page(members(req.store, shown), 20);
            data.put("yunkeCount", role(all, "0").size());
            data.put("hehuorenCount", role(all, "13").size());
            for (int i = 0; i < 3; i++) data.put("class" + (i + 1) + "Count", levels.get(i).size());
            return data;
        });

        s.route("api/manager/buluo/i/77", req -> tribe(req, req.user()));

        s.route("api/manager/getBuluoChilrd/i/77", req -> tribe(req, inTribe(req, req.need("id"))));

        // the caller's customers, of the agent level "kehutype" (0 云客, 13 合伙人) when one is sent
        s.route("api/manager/kehu/i/77", req -> {
            JSONObject u = req.user();
            String type = req.param("kehutype");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : children(req.store, u)) {
                if (!empty(type) && !type.equals(c.getString("agentlevel"))) continue;
                JSONObject r = new JSONObject(true);
                for (String f : new String[]{"id", "nickname", "avatar", "mobile"}) r.put(f, c.getString(f));
                r.put("createtime_formatted", time(c.getString("agenttime")));
                r.put("orderSum", sales(req.store, c).toPlainString());
                rows.add(r);
            }
            return req.page(rows, 20);
        });

        s.route("api/manager/getTuanDuiOrderList/i/77", req -> performance(req, team(req.store, req.user())));

        s.route("api/manager/getBuluoOrderList/i/77", req -> performance(req, downline(req.store, req.user())));

        s.route("api/manager/getTuanduiOneOrderList/i/77", req -> {
            String id = req.need("id");
            for (JSONObject m : team(req.store, req.user())) {
                if (id.equals(m.getString("id"))) return performance(req, Collections.singletonList(m));
            }
            throw ApiError.fail("该成员不在您的团队中");
        });

        s.route("api/manager/getBuluoOneOrderList/i/77", req -> {
            List<JSONObject> one = new ArrayList<>();
            one.add(inTribe(req, req.need("id")));
            return performance(req, one);
        });
    }

    /** Called by the pay endpoint once a recharge order is paid: 国云豆 (vipcard) gets the package's
     *  gold, plus the first-recharge bonus when it is the person's first paid recharge. */
    static void rechargePaid(Store store, JSONObject recharge) {
        JSONObject u = store.find("users", "id", recharge.getString("uid"));
        boolean first = true;
        for (Object o : store.table("recharges")) {
            JSONObject r = (JSONObject) o;
            if (r != recharge && u.getString("id").equals(r.getString("uid")) && "1".equals(r.getString("status"))) first = false;
        }
        BigDecimal gold = decimal(recharge.getString("givegold"));
        if (first) gold = gold.add(decimal(recharge.getString("salegold")));
        u.put("vipcard", decimal(u.getString("vipcard")).add(gold).setScale(2, RoundingMode.HALF_UP).toPlainString());
        recharge.put("status", "1");
        recharge.put("paytime", Store.now());
    }

    /** The tribe answer for the member: counts over the whole downline, rows filtered by role and keyword. */
    private static JSONObject tribe(Req req, JSONObject owner) {
        List<JSONObject> all = downline(req.store, owner);
        String type = req.param("buluotype"), keyword = req.param("keyword");
        List<JSONObject> shown = new ArrayList<>();
        for (JSONObject m : empty(type) ? all : role(all, type)) {
            if (!empty(keyword) && !(contains(m, "nickname", keyword) || contains(m, "realname", keyword) || contains(m, "mobile", keyword)))
                continue;
            shown.add(m);
        }
        BigDecimal sum = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_UP);
        for (JSONObject m : all) sum = sum.add(sales(req.store, m));
        JSONObject data = req.page(members(req.store, shown), 20);
        data.put("buluoCount", all.size());
        data.put("orderSum", sum.toPlainString());
        data.put("yunkeCount", role(all, "0").size());
        data.put("hehuorenCount", role(all, "13").size());
        data.put("kehuCount", role(all, "-1").size());
        return data;
    }

    /** A member of the caller's tribe, or an error: nobody may look into other people's tribes. */
    private static JSONObject inTribe(Req req, String id) {
        for (JSONObject m : downline(req.store, req.user())) {
            if (id.equals(m.getString("id"))) return m;
        }
        throw ApiError.fail("该成员不在您的部落中");
    }

    /** The paid orders of the members within [startday, endday], newest first, one row per order. */
    private static JSONObject performance(Req req, List<JSONObject> members) {
        long from = day(req.param("startday"), 0), to = day(req.param("endday"), 1);
        List<JSONObject> rows = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_UP);
        for (JSONObject m : members) {
            for (Object o : req.store.table("orders")) {
                JSONObject order = (JSONObject) o;
                long t = order.getLongValue("createtime");
                if (!m.getString("id").equals(order.getString("uid")) || !PAID_STATES.contains("," + order.getString("status") + ",")
                        || t < from || t >= to) continue;
                JSONObject r = new JSONObject(true);
                r.put("id", m.getString("id"));
                r.put("nickname", m.getString("nickname"));
                r.put("avatar_res", m.getString("avatar_res"));
                r.put("createtime_formatted", time(order.getString("createtime")));
                r.put("createtime", order.getString("createtime"));
                r.put("price", order.getString("price"));
                r.put("goodsList", order.get("goodsList"));
                total = total.add(decimal(order.getString("price")));
                rows.add(r);
            }
        }
        rows.sort((a, b) -> Long.compare(b.getLongValue("createtime"), a.getLongValue("createtime")));
        JSONObject data = new JSONObject(true);
        data.put("totalOrderSum", total.toPlainString());
        data.put("dataList", req.page(rows, 20));
        return data;
    }

    /** Start of the day "yyyy-MM-dd" plus the given number of days, in seconds; open when absent. */
    private static long day(String text, int plus) {
        if (empty(text)) return plus == 0 ? Long.MIN_VALUE : Long.MAX_VALUE;
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(text.trim()).getTime() / 1000 + plus * 86400L;
        } catch (ParseException e) {
            throw ApiError.fail("日期格式错误");
        }
    }

    /** Members referred directly by the person. */
    private static List<JSONObject> children(Store store, JSONObject u) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : store.table("users")) {
            JSONObject c = (JSONObject) o;
            if (c != u && u.getString("id").equals(c.getString("agentid"))) list.add(c);
        }
        return list;
    }

    /** The team by referral level: members referred by the person, by them, and by those. */
    private static List<List<JSONObject>> levels(Store store, JSONObject u) {
        List<List<JSONObject>> levels = new ArrayList<>();
        List<JSONObject> parents = new ArrayList<>();
        parents.add(u);
        for (int i = 0; i < 3; i++) {
            List<JSONObject> next = new ArrayList<>();
            for (JSONObject p : parents) next.addAll(children(store, p));
            levels.add(next);
            parents = next;
        }
        return levels;
    }

    /** The team: members down to the third referral level. */
    private static List<JSONObject> team(Store store, JSONObject u) {
        List<JSONObject> all = new ArrayList<>();
        for (List<JSONObject> level : levels(store, u)) all.addAll(level);
        return all;
    }

    /** The tribe: every member below the person, at any depth. */
    private static List<JSONObject> downline(Store store, JSONObject u) {
        List<JSONObject> all = new ArrayList<>();
        List<JSONObject> parents = new ArrayList<>();
        parents.add(u);
        while (!parents.isEmpty()) {
            List<JSONObject> next = new ArrayList<>();
            for (JSONObject p : parents) {
                for (JSONObject c : children(store, p)) {
                    if (c != u && !all.contains(c)) {
                        all.add(c);
                        next.add(c);
                    }
                }
            }
            parents = next;
        }
        return all;
    }

    /** Members of a role: "0" 云客, "13" 合伙人 (both agents), "-1" 客户 (not an agent). */
    private static List<JSONObject> role(List<JSONObject> members, String type) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject m : members) {
            boolean agent = "1".equals(m.getString("isagent"));
            if ("-1".equals(type) ? !agent : agent && type.equals(m.getString("agentlevel"))) list.add(m);
        }
        return list;
    }

    /** Rows for the member lists: public fields, with sales, tribe size and referrer worked out now. */
    private static List<JSONObject> members(Store store, List<JSONObject> list) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject m : list) {
            JSONObject r = new JSONObject(true);
            for (String f : new String[]{"id", "avatar", "nickname", "realname", "mobile", "isagent", "agentlevel", "agenttime"})
                r.put(f, m.getString(f));
            r.put("orderSum", sales(store, m).toPlainString());
            r.put("membercount", String.valueOf(downline(store, m).size()));
            JSONObject referrer = store.find("users", "id", m.getString("agentid"));
            r.put("agentname", referrer == null ? "" : referrer.getString("nickname"));
            rows.add(r);
        }
        return rows;
    }

    /** The person's paid order total. */
    private static BigDecimal sales(Store store, JSONObject m) {
        BigDecimal sum = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_UP);
        for (Object o : store.table("orders")) {
            JSONObject order = (JSONObject) o;
            if (m.getString("id").equals(order.getString("uid")) && PAID_STATES.contains("," + order.getString("status") + ","))
                sum = sum.add(decimal(order.getString("price")));
        }
        return sum;
    }

    private static JSONObject claimed(Store store, JSONObject u, JSONObject coupon) {
        for (Object o : store.table("user_coupons")) {
            JSONObject uc = (JSONObject) o;
            if (u.getString("id").equals(uc.getString("uid")) && coupon.getString("id").equals(uc.getString("couponid"))) return uc;
        }
        return null;
    }

    /** A coupon as QuanInfo: the id is the coupon's for claiming, the claimed coupon's otherwise. */
    private static JSONObject coupon(JSONObject c, String id) {
        JSONObject r = new JSONObject(true);
        r.put("id", id);
        for (String f : new String[]{"couponname", "deduct", "enough", "timedays", "usetype", "desc"}) r.put(f, c.getString(f));
        return r;
    }

    /** A balance record (the 余额变动 tab): a title and the signed amount. */
    static void notice(Store store, JSONObject u, String title, String money) {
        JSONObject n = new JSONObject(true);
        n.put("uid", u.getString("id"));
        n.put("title", title);
        n.put("money", money);
        n.put("createtime", Store.now());
        store.insert("notices", n);
    }

    private static JSONObject record(JSONObject row) {
        JSONObject r = new JSONObject(true);
        r.put("id", row.getString("id"));
        r.put("title", row.getString("title"));
        r.put("money", row.getString("money"));
        r.put("createtime_formatted", time(row.getString("createtime")));
        return r;
    }

    private static String time(String seconds) {
        if (empty(seconds)) return "";
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(seconds) * 1000));
    }

    private static boolean contains(JSONObject m, String field, String keyword) {
        String v = m.getString(field);
        return v != null && v.contains(keyword.trim());
    }

    private static BigDecimal decimal(String v) {
        try {
            return empty(v) ? BigDecimal.ZERO : new BigDecimal(v.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static boolean empty(String v) {
        return v == null || v.trim().isEmpty();
    }
}
