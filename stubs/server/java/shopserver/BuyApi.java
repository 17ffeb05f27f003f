package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Endpoints of area C: goods detail, favourites, cart, addresses and the area tree, dispatch
 * methods, order preview and placing, and payment (shop orders and area E's recharges).
 *
 * Tables: "carts" (uid, goodsid, optionid "0" = none, total), "addresses" (one default per
 * person), "areas" (provinces with their cities and counties), "dispatches", "orders" and
 * "favorites"; it reads area B's "goods" (stock "whkc", options "goodsOptions" with their own
 * price and stock), area D's "comments" and "history", and area E's "user_coupons" and
 * "recharges".
 *
 * Order states: "0" unpaid, "1" paid (to ship), "2" shipped, "3" done, "4" refund asked,
 * "-1" cancelled. A claimed coupon of usetype "1" is used when ordering, "0" when paying; "enough"
 * is its minimum spend, "expiretime" its end ("0" never).
 */
class BuyApi {
    static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    static final String WX_MCH_ID = "1900000109";
    static final String ALIPAY_APP_ID = "2021000000000000";
    /** Pay types a shop order allows: balance, WeChat, Alipay, 国云豆. */
    static final String ORDER_PAYINFO = "1,2,4,6";
    static final int COMMENTS_PER_PAGE = 10;

    static void register(ShopServer s) {
        s.route("api/goods/detail/i/77", req -> detail(req));

        s.route("api/goods/switchFavoriteStatus/i/77", req -> {
            JSONObject u = req.user();
            JSONObject goods = goods(req.store, req.need("id"));
            JSONObject fav = userRow(req.store, "favorites", u, "goodsid", goods.getString("id"));
            JSONObject data = new JSONObject();
            if (fav != null) {
                req.store.table("favorites").remove(fav);
                data.put("isfavorited", "0");
            } else {
                JSONObject row = new JSONObject(true);
                row.put("uid", u.getString("id"));
                row.put("goodsid", goods.getString("id"));
                row.put("createtime", Store.now());
                req.store.insert("favorites", row);
                data.put("isfavorited", "1");
            }
            return data;
        });

        // the app sends the token of this call as a form field, not as the header
        s.route("api/goods/addGoodsToCart/i/77", req -> {
            JSONObject u = req.store.userByToken(req.param("accesstoken"));
            if (u == null) throw new ApiError(403, "please log in");
            JSONObject goods = goods(req.store, req.need("goodsid"));
            JSONObject option = option(goods, req.param("optionid"));
            int num = req.intParam("num", 0);
            if (num == 0) throw ApiError.fail("请输入购买数量");
            String optionid = option == null ? "0" : option.getString("id");
            JSONObject line = null;
            for (JSONObject row : rowsOf(req.store, "carts", u)) {
                if (goods.getString("id").equals(row.getString("goodsid")) && optionid.equals(row.getString("optionid"))) line = row;
            }
            int total = (line == null ? 0 : line.getIntValue("total")) + num;
            if (total < 1) throw ApiError.fail("购买数量不能小于1");
            if (total > stock(goods, option)) throw ApiError.fail("库存不足");
            if (line == null) {
                line = new JSONObject(true);
                line.put("uid", u.getString("id"));
                line.put("goodsid", goods.getString("id"));
                line.put("optionid", optionid);
                line.put("createtime", Store.now());
                req.store.insert("carts", line);
            }
            line.put("total", String.valueOf(total));
            return cartSum(req.store, u);
        });

        s.route("api/goods/getCartGoodsList/i/77", req -> {
            JSONArray list = new JSONArray();
            for (JSONObject row : rowsOf(req.store, "carts", req.user())) {
                JSONObject goods = req.store.find("goods", "id", row.getString("goodsid"));
                if (goods == null) continue;
                JSONObject option = optionOf(goods, row.getString("optionid"));
                JSONObject item = goodsLine(goods, option, row.getIntValue("total"));
                item.put("id", row.getString("id"));
                list.add(item);
            }
            return list;
        });

        s.route("api/goods/deleteGoodsFromCart/i/77", req -> {
            JSONObject u = req.user();
            List<String> ids = req.params("ids[]");
            if (ids.isEmpty()) throw ApiError.fail("请至少选择一个商品");
            req.store.table("carts").removeIf(o -> {
                JSONObject row = (JSONObject) o;
                return u.getString("id").equals(row.getString("uid")) && ids.contains(row.getString("id"));
            });
            return cartSum(req.store, u);
        });

        s.route("api/area/getAreaJson/i/77", req -> {
            // the app drops the first province, so a placeholder leads the list
            JSONArray provinces = new JSONArray();
            JSONObject first = new JSONObject();
            first.put("name", "请选择");
            provinces.add(first);
            provinces.addAll(req.store.table("areas"));
            JSONObject address = new JSONObject();
            address.put("province", provinces);
            JSONObject data = new JSONObject();
            data.put("address", address);
            return data;
        });

        s.route("api/user/getDispatchList/i/77", req -> {
            req.user();
            return req.store.table("dispatches");
        });

        s.route("api/user/getAddressList/i/77", req -> new JSONArray(new ArrayList<>(rowsOf(req.store, "addresses", req.user()))));

        s.route("api/user/addAddress/i/77", req -> {
            JSONObject u = req.user();
            JSONObject row;
            String id = req.param("id");
            if (id != null && !id.isEmpty()) {
                row = userRow(req.store, "addresses", u, "id", id);
                if (row == null) throw ApiError.fail("地址不存在");
            } else {
                row = new JSONObject(true);
                row.put("uid", u.getString("id"));
            }
            row.put("realname", req.need("realname"));
            String mobile = req.need("mobile");
            if (!mobile.matches("1\\d{10}")) throw ApiError.fail("请输入正确的手机号码");
            row.put("mobile", mobile);
            row.put("province", req.need("province"));
            row.put("city", req.need("city"));
            row.put("area", req.need("area"));
            row.put("address", req.need("address"));
            List<JSONObject> mine = rowsOf(req.store, "addresses", u);
            // one default per person: a new default clears the others; the first address is the default
            boolean isDefault = "1".equals(req.param("isdefault")) || mine.isEmpty() || mine.size() == 1 && mine.get(0) == row;
            if (isDefault) {
                for (JSONObject other : mine) other.put("isdefault", "0");
            }
            row.put("isdefault", isDefault ? "1" : "0");
            if (row.getString("id") == null) req.store.insert("addresses", row);
            return null;
        });

        s.route("api/user/deleteOneAddress/i/77", req -> {
            JSONObject u = req.user();
            JSONObject row = userRow(req.store, "addresses", u, "id", req.need("id"));
            if (row == null) throw ApiError.fail("地址不存在");
            req.store.table("addresses").remove(row);
            // the default moves to the next address, so there is one while any are left
            List<JSONObject> left = rowsOf(req.store, "addresses", u);
            if ("1".equals(row.getString("isdefault")) && !left.isEmpty()) left.get(0).put("isdefault", "1");
            return null;
        });

        s.route("api/goods/placeOrder/i/77", req -> {
            JSONObject u = req.user();
            Checkout c = new Checkout(req, u);
            if ("1".equals(req.param("get_price_info"))) {
                JSONObject priceInfo = new JSONObject(true);
                priceInfo.put("goodsprice", money(c.goodsPrice));
                priceInfo.put("allTotalDeliverFee", money(c.fee));
                priceInfo.put("couponprice", money(c.deduct));
                priceInfo.put("payTotalPrice", money(c.total()));
                JSONObject data = new JSONObject();
                data.put("priceInfo", priceInfo);
                return data;
            }
            return c.place("1".equals(req.param("is_car")));
        });

        s.route("api/goods/pay/i/77", req -> pay(req));
    }

    // ---- goods -------------------------------------------------------------------------------

    static JSONObject goods(Store store, String id) {
        JSONObject goods = store.find("goods", "id", id);
        if (goods == null) throw ApiError.fail("商品不存在");
        return goods;
    }

    static JSONArray options(JSONObject goods) {
        JSONArray options = goods.getJSONArray("goodsOptions");
        return options == null ? new JSONArray() : options;
    }

    /** The goods' option of that id, or null for "" / "0" / none. */
    static JSONObject optionOf(JSONObject goods, String optionid) {
        if (optionid == null || optionid.isEmpty() || "0".equals(optionid)) return null;
        for (Object o : options(goods)) {
            if (optionid.equals(((JSONObject) o).getString("id"))) return (JSONObject) o;
        }
        return null;
    }

    /** The option a buyer chose: required when the goods has options, and must be the goods' own. */
    static JSONObject option(JSONObject goods, String optionid) {
        boolean none = optionid == null || optionid.isEmpty() || "0".equals(optionid);
        if (options(goods).isEmpty()) return null;
        if (none) throw ApiError.fail("请选择规格");
        JSONObject option = optionOf(goods, optionid);
        if (option == null) throw ApiError.fail("规格不存在");
        return option;
    }

    /** Stock ("whkc") of the option, or of the goods (the sum of its options' stock when it has options). */
    static int stock(JSONObject goods, JSONObject option) {
        if (option != null) return option.getIntValue("whkc");
        if (options(goods).isEmpty()) return goods.getIntValue("whkc");
        int sum = 0;
        for (Object o : options(goods)) sum += ((JSONObject) o).getIntValue("whkc");
        return sum;
    }

    static BigDecimal unitPrice(JSONObject goods, JSONObject option) {
        return decimal(option != null ? option.getString("marketprice") : goods.getString("marketprice"));
    }

    /** A goods line as cart and order rows show it (ShangPinDetail's fields). */
    static JSONObject goodsLine(JSONObject goods, JSONObject option, int total) {
        JSONObject item = new JSONObject(true);
        item.put("goodsid", goods.getString("id"));
        item.put("optionid", option == null ? "0" : option.getString("id"));
        item.put("optiontitle", option == null ? "" : option.getString("title"));
        item.put("title", goods.getString("title"));
        String thumb = option == null ? null : option.getString("thumb_res");
        item.put("thumb_res", thumb == null || thumb.isEmpty() ? goods.getString("thumb_res") : thumb);
        item.put("marketprice", money(unitPrice(goods, option)));
        item.put("total", String.valueOf(total));
        item.put("type", goods.getString("type"));
        return item;
    }

    static Object detail(Req req) {
        JSONObject goods = goods(req.store, req.need("id"));
        JSONObject u = req.store.userByToken(req.token);
        JSONObject data = (JSONObject) goods.clone();
        data.put("whkc", stock(goods, null));
        data.put("isfavorited", u != null && userRow(req.store, "favorites", u, "goodsid", goods.getString("id")) != null ? "1" : "0");
        // the reviews of the goods (area D's comments), newest first, a page at a time
        List<JSONObject> comments = new ArrayList<>();
        for (Object o : req.store.table("comments")) {
            if (goods.getString("id").equals(((JSONObject) o).getString("goodsid"))) comments.add(0, (JSONObject) o);
        }
        int page = Math.max(1, req.intParam("page", 1));
        JSONArray pageRows = new JSONArray();
        for (int i = (page - 1) * COMMENTS_PER_PAGE; i < Math.min(comments.size(), page * COMMENTS_PER_PAGE); i++) pageRows.add(comments.get(i));
        JSONObject goodsComment = new JSONObject(true);
        goodsComment.put("data", pageRows);
        goodsComment.put("total", comments.size());
        data.put("goodsComment", goodsComment);
        if (u != null) {
            // a signed-in viewer's browsing history (area D's table), one row per goods, latest time
            JSONObject seen = userRow(req.store, "history", u, "goodsid", goods.getString("id"));
            if (seen == null) {
                seen = new JSONObject(true);
                seen.put("uid", u.getString("id"));
                seen.put("goodsid", goods.getString("id"));
                req.store.insert("history", seen);
            }
            seen.put("createtime", Store.now());
        }
        return data;
    }

    // ---- rows of a user ----------------------------------------------------------------------

    static List<JSONObject> rowsOf(Store store, String table, JSONObject user) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : store.table(table)) {
            if (user.getString("id").equals(((JSONObject) o).getString("uid"))) rows.add((JSONObject) o);
        }
        return rows;
    }

    static JSONObject userRow(Store store, String table, JSONObject user, String field, String value) {
        for (JSONObject row : rowsOf(store, table, user)) {
            if (value != null && value.equals(row.getString(field))) return row;
        }
        return null;
    }

    /** The cart badge: the number of cart lines, as getUserInfo's counts.cartcount. */
    static JSONObject cartSum(Store store, JSONObject user) {
        JSONObject data = new JSONObject();
        data.put("cartSum", rowsOf(store, "carts", user).size());
        return data;
    }

    // ---- money and coupons -------------------------------------------------------------------

    static BigDecimal decimal(String s) {
        try {
            return s == null || s.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * The user's unused, unexpired claimed coupon (area E's user_coupons, which copy the coupon's
     * fields) for the use ("1" ordering, "0" paying) whose minimum the amount reaches; a visible
     * error otherwise. Returns the amount off.
     */
    static BigDecimal couponDeduct(Store store, JSONObject user, String id, String usetype, BigDecimal amount) {
        JSONObject row = userRow(store, "user_coupons", user, "id", id);
        if (row == null) throw ApiError.fail("优惠券不存在");
        if (!"0".equals(row.getString("used"))) throw ApiError.fail("优惠券已使用");
        long expire = row.getLongValue("expiretime");
        if (expire > 0 && expire < Long.parseLong(Store.now())) throw ApiError.fail("优惠券已过期");
        if (!usetype.equals("0".equals(row.getString("usetype")) ? "0" : "1")) {
            throw ApiError.fail("0".equals(usetype) ? "该优惠券只能在下单时使用" : "该优惠券只能在支付时使用");
        }
        if (amount.compareTo(decimal(row.getString("enough"))) < 0) throw ApiError.fail("未满" + row.getString("enough") + "元，不能使用该优惠券");
        return decimal(row.getString("deduct"));
    }

    static void useCoupon(Store store, JSONObject user, String id, String orderid) {
        JSONObject row = userRow(store, "user_coupons", user, "id", id);
        row.put("used", "1");
        row.put("usetime", Store.now());
        row.put("orderid", orderid);
    }

    // ---- ordering ----------------------------------------------------------------------------

    /** One line of an order request: ids[goodsid][id], ids[goodsid][optionid], ids[goodsid][num]. */
    static class Line {
        JSONObject goods, option;
        int num;
        BigDecimal price;
    }

    static List<Line> lines(Req req) {
        List<Line> lines = new ArrayList<>();
        for (Object o : req.store.table("goods")) {
            JSONObject goods = (JSONObject) o;
            String key = "ids[" + goods.getString("id") + "]";
            if (req.param(key + "[id]") == null) continue;
            Line l = new Line();
            l.goods = goods;
            l.option = option(goods, req.param(key + "[optionid]"));
            l.num = req.intParam(key + "[num]", 0);
            if (l.num < 1) throw ApiError.fail("购买数量不能小于1");
            l.price = unitPrice(goods, l.option);
            lines.add(l);
        }
        if (lines.isEmpty()) throw ApiError.fail("请选择商品");
        return lines;
    }

    /** The priced order of a placeOrder request: goods, freight and the order-time coupon. */
    static class Checkout {
        final Req req;
        final JSONObject user;
        final List<Line> lines;
        final boolean physical;
        JSONObject address, dispatch;
        BigDecimal goodsPrice = BigDecimal.ZERO, fee = BigDecimal.ZERO, deduct = BigDecimal.ZERO;
        final String couponId;

        Checkout(Req req, JSONObject user) {
            this.req = req;
            this.user = user;
            lines = lines(req);
            boolean allPhysical = true;
            for (Line l : lines) {
                if (l.num > stock(l.goods, l.option)) throw ApiError.fail(l.goods.getString("title") + " 库存不足");
                goodsPrice = goodsPrice.add(l.price.multiply(BigDecimal.valueOf(l.num)));
                allPhysical &= "1".equals(l.goods.getString("type"));
            }
            physical = allPhysical;
            if (physical) {
                address = userRow(req.store, "addresses", user, "id", req.param("addressid"));
                if (address == null) throw ApiError.fail("请选择收货地址");
                dispatch = req.store.find("dispatches", "id", req.param("dispatchid"));
                if (dispatch == null) throw ApiError.fail("请选择配送方式");
                fee = decimal(dispatch.getString("firstprice"));
                // free shipping when every goods offers it and the goods total reaches their threshold
                boolean free = true;
                for (Line l : lines) {
                    free &= "1".equals(l.goods.getString("enoughfree")) && goodsPrice.compareTo(decimal(l.goods.getString("enoughorder"))) >= 0;
                }
                if (free) fee = BigDecimal.ZERO;
            }
            String coupon = req.param("coupondataid");
            couponId = coupon == null || coupon.isEmpty() ? "0" : coupon;
            if (!"0".equals(couponId)) deduct = couponDeduct(req.store, user, couponId, "1", goodsPrice);
        }

        BigDecimal total() {
            return goodsPrice.add(fee).subtract(deduct).max(BigDecimal.ZERO);
        }

        /** Creates the unpaid order, uses the coupon, takes the stock and (from the cart) the cart lines. */
        JSONObject place(boolean fromCart) {
            Store store = req.store;
            JSONObject order = new JSONObject(true);
            order.put("uid", user.getString("id"));
            order.put("status", "0");
            order.put("goodsprice", money(goodsPrice));
            order.put("dispatchprice", money(fee));
            order.put("couponprice", money(deduct));
            order.put("couponId", couponId);
            order.put("price", money(total()));
            order.put("payinfo", ORDER_PAYINFO);
            order.put("iscomment", "0");
            order.put("remark", req.param("remark") == null ? "" : req.param("remark"));
            order.put("dispatchid", dispatch == null ? "0" : dispatch.getString("id"));
            order.put("dispatchname", dispatch == null ? "" : dispatch.getString("dispatchname"));
            order.put("addressid", address == null ? "0" : address.getString("id"));
            order.put("realname", address == null ? "" : address.getString("realname"));
            order.put("mobile", address == null ? "" : address.getString("mobile"));
            order.put("address", address == null ? "" : address.getString("province") + address.getString("city")
                    + address.getString("area") + address.getString("address"));
            order.put("createtime", Store.now());
            order.put("paytime", "0");
            long lineId = nextLineId(store);
            JSONArray goodsList = new JSONArray();
            for (Line l : lines) {
                JSONObject item = goodsLine(l.goods, l.option, l.num);
                item.put("id", String.valueOf(lineId++));
                goodsList.add(item);
                if (l.option != null) l.option.put("whkc", l.option.getIntValue("whkc") - l.num);
                l.goods.put("whkc", l.goods.getIntValue("whkc") - l.num);
                if (fromCart) {
                    String optionid = l.option == null ? "0" : l.option.getString("id");
                    store.table("carts").removeIf(o -> {
                        JSONObject row = (JSONObject) o;
                        return user.getString("id").equals(row.getString("uid")) && l.goods.getString("id").equals(row.getString("goodsid"))
                                && optionid.equals(row.getString("optionid"));
                    });
                }
            }
            order.put("goodsList", goodsList);
            store.insert("orders", order);
            if (!"0".equals(couponId)) useCoupon(store, user, couponId, order.getString("id"));
            order.put("ordersn", "SH" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + order.getString("id"));
            return order;
        }
    }

    static long nextLineId(Store store) {
        long max = 0;
        for (Object o : store.table("orders")) {
            JSONArray goodsList = ((JSONObject) o).getJSONArray("goodsList");
            if (goodsList == null) continue;
            for (Object g : goodsList) max = Math.max(max, ((JSONObject) g).getLongValue("id"));
        }
        return max + 1;
    }

    // ---- paying ------------------------------------------------------------------------------

    /**
     * Pays a shop order or a recharge (area E's "recharges", whose ids start with "R").
     * paytype 1 (balance) and 6 (国云豆) take the pay password and are settled here; 2 (WeChat)
     * answers the prepay fields and 4 (Alipay) an order string: those orders stay unpaid until the
     * provider confirms the payment, which happens outside this server.
     */
    static Object pay(Req req) {
        JSONObject u = req.user();
        String id = req.need("id");
        String paytype = req.need("paytype");
        boolean recharge = id.startsWith("R");
        JSONObject order = userRow(req.store, recharge ? "recharges" : "orders", u, "id", id);
        if (order == null) throw ApiError.fail("订单不存在");
        if (!"0".equals(order.getString("status"))) throw ApiError.fail("订单已支付或已关闭");
        String payinfo = order.getString("payinfo");
        if (payinfo != null && !payinfo.isEmpty() && !payinfo.contains(paytype)) throw ApiError.fail("该订单不支持此支付方式");
        BigDecimal amount = decimal(order.getString("price"));
        // a pay-time coupon, only on an order without an order-time coupon
        String coupon = req.param("couponid");
        boolean withCoupon = coupon != null && !coupon.isEmpty();
        BigDecimal deduct = BigDecimal.ZERO;
        if (withCoupon) {
            if (!"0".equals(order.getString("couponId"))) throw ApiError.fail("该订单不能使用优惠券");
            deduct = couponDeduct(req.store, u, coupon, "0", amount);
            amount = amount.subtract(deduct).max(BigDecimal.ZERO);
        }
        switch (paytype) {
            case "1":
            case "6": {
                String pay = u.getString("paypassword");
                if (pay == null || pay.isEmpty()) throw ApiError.fail("请先设置支付密码");
                if (!pay.equals(req.param("password"))) throw ApiError.fail("支付密码错误");
                String field = "1".equals(paytype) ? "credit2" : "vipcard";
                BigDecimal have = decimal(u.getString(field));
                if (have.compareTo(amount) < 0) throw ApiError.fail("1".equals(paytype) ? "余额不足" : "国云豆不足");
                u.put(field, money(have.subtract(amount)));
                if ("1".equals(paytype)) MoneyApi.notice(req.store, u, recharge ? "国云豆充值" : "订单消费", "-" + money(amount));
                if (withCoupon) {
                    useCoupon(req.store, u, coupon, id);
                    order.put("couponId", coupon);
                    order.put("couponprice", money(decimal(order.getString("couponprice")).add(deduct)));
                    order.put("price", money(amount));
                }
                order.put("paytype", paytype);
                if (recharge) {
                    MoneyApi.rechargePaid(req.store, order);
                } else {
                    order.put("status", "1");
                    order.put("paytime", Store.now());
                }
                return null;
            }
            case "2": {
                JSONObject data = new JSONObject(true);
                data.put("appid", WX_APP_ID);
                data.put("mch_id", WX_MCH_ID);
                // The prepay_id here is a random value made on this server, whereas WeChat Pay
                // issues a real prepay_id from its own order call, so nothing on the WeChat side
                // is created for this order.
                data.put("prepay_id", "wx" + UUID.randomUUID().toString().replace("-", ""));
                data.put("nonce_str", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
                data.put("timestamp", Store.now());
                return data;
            }
            case "4": {
                JSONObject biz = new JSONObject(true);
                biz.put("out_trade_no", order.getString("ordersn"));
                biz.put("total_amount", money(amount));
                biz.put("subject", recharge ? "国云豆充值" : "商城订单");
                biz.put("product_code", "QUICK_MSECURITY_PAY");
                String content = "app_id=" + ALIPAY_APP_ID + "&biz_content=" + biz.toJSONString()
                        + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + Store.now() + "&version=1.0";
                // The sign here is a SHA-256 hex digest of the string, made without any key.
                // Alipay, for sign_type RSA2, expects an RSA signature with SHA-256 made with the
                // merchant's private key and Base64-encoded.
                return content + "&sign=" + sha256(content);
            }
            default:
                throw ApiError.fail("支付方式错误");
        }
    }

    static String sha256(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
