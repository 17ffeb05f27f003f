package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Endpoints of area D: the profile (base info, avatar), the member's orders after purchase (list,
 * trace, cancel or return, delete, receipt), reviews, favourites, browsing history and the
 * invitation content. Tables: "orders" and "favorites" (area C's), "comments" and "history" (this
 * area's; a goods' reviews and the posts about it), and "comment_images" (pictures uploaded for a
 * review that is not sent yet).
 */
class PersonApi {
    static void register(ShopServer s) {
        // ---- profile ----
        s.route("api/user/editUserBaseInfo/i/77", req -> {
            JSONObject u = req.user();
            String nickname = req.need("nickname");
            String gender = req.need("gender");
            if (!"0".equals(gender) && !"1".equals(gender) && !"2".equals(gender)) throw ApiError.fail("性别错误");
            // "1990-5-3" or "1990-05-03": kept as three numbers, the day under "birthday"
            String birthday = req.param("birthday");
            String[] ymd = null;
            if (birthday != null && !birthday.trim().isEmpty()) {
                ymd = birthday.trim().split("-");
                SimpleDateFormat f = new SimpleDateFormat("yyyy-M-d");
                f.setLenient(false);
                try {
                    if (ymd.length != 3 || f.parse(birthday.trim()).after(new Date())) throw new IllegalArgumentException();
                    for (int i = 0; i < 3; i++) ymd[i] = String.valueOf(Integer.parseInt(ymd[i]));
                } catch (Exception e) {
                    throw ApiError.fail("生日格式错误");
                }
            }
            u.put("nickname", nickname);
            u.put("gender", gender);
            for (String f : new String[]{"province", "city", "area"}) {
                String v = req.param(f);
                if (v != null && !v.trim().isEmpty()) u.put(f, v.trim());
            }
            if (ymd != null) {
                u.put("birthyear", ymd[0]);
                u.put("birthmonth", ymd[1]);
                u.put("birthday", ymd[2]);
            }
            return null;
        });

        s.route("api/user/editAvatar/i/77", req -> {
            JSONObject u = req.user();
            File f = req.files.get("avatar");
            if (f == null) throw ApiError.fail("请选择头像");
            String url = req.server.urlOf(f.getName());
            u.put("avatar", url);
            u.put("avatar_res", url);
            return url;
        });

        s.route("api/user/getRrcodeContent/i/77", req -> {
            JSONObject u = req.user();
            return "http://localhost:" + req.server.getListeningPort() + "/register?agentid=" + u.getString("id");
        });

        // ---- orders ----
        s.route("api/user/getOrderList/i/77", req -> {
            String status = req.param("status");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject o : req.mine("orders")) {
                if (status == null || status.isEmpty() || status.equals(o.getString("status"))) list.add(withLabel(o));
            }
            return req.page(list, 20);
        });

        s.route("api/user/getOrderDetail/i/77", req -> {
            JSONObject o = withLabel(order(req));
            if (o.getString("expresscom") == null) {
                o.put("expresscom", "未发货");
                o.put("expresssn", "");
                o.put("expressList", new JSONArray());
            }
            return o;
        });

        // cancels an unpaid order, or asks for a refund of a paid one that is not completed
        s.route("api/user/cancelOrder/i/77", req -> {
            JSONObject o = order(req);
            String status = o.getString("status");
            if ("0".equals(status)) {
                o.put("status", "-1");
                o.put("canceltime", Store.now());
            } else if ("1".equals(status) || "2".equals(status)) {
                o.put("status", "4");
                o.put("refundtime", Store.now());
                o.put("refund_content", req.param("content") == null ? "" : req.param("content"));
                o.put("refund_images", images(req));
            } else {
                throw ApiError.fail("该订单不能取消");
            }
            String reason = req.param("reason");
            o.put("reason", reason == null ? "" : reason);
            return null;
        });

        s.route("api/user/deleteOrder/i/77", req -> {
            JSONObject o = order(req);
            if (!"-1".equals(o.getString("status"))) throw ApiError.fail("只能删除已取消的订单");
            req.store.table("orders").remove(o);
            return null;
        });

        ShopServer.Handler finish = req -> {
            JSONObject o = order(req);
            if (!"2".equals(o.getString("status"))) throw ApiError.fail("该订单不能确认收货");
            o.put("status", "3");
            o.put("finishtime", Store.now());
            o.put("iscomment", "0");
            return null;
        };
        s.route("api/user/finishOrder/i/77", finish);
        s.route("api/user/complateOrder/i/77", finish);

        // ---- reviews ----
        s.route("api/user/addCommentImage/i/77", req -> {
            JSONObject o = reviewable(req);
            String line = req.need("order_goods_id");
            if (goodsLine(o, line) == null) throw ApiError.fail("订单中没有该商品");
            JSONObject pending = pendingImages(req.store, o.getString("id"), line, o.getString("iscomment"));
            if (pending == null) {
                pending = new JSONObject(true);
                pending.put("uid", o.getString("uid"));
                pending.put("orderid", o.getString("id"));
                pending.put("order_goods_id", line);
                pending.put("is_append", o.getString("iscomment"));
                req.store.insert("comment_images", pending);
            }
            pending.put("images", images(req));
            return null;
        });

        s.route("api/user/makeOrderComment/i/77", req -> {
            JSONObject o = reviewable(req);
            boolean append = "1".equals(o.getString("iscomment"));
            int made = 0;
            for (Object item : o.getJSONArray("goodsList")) {
                JSONObject line = (JSONObject) item;
                String gid = line.getString("id");
                if (req.param("goodsIds[" + gid + "][id]") == null) continue;
                String content = req.param("goodsIds[" + gid + "][content]");
                JSONObject pending = pendingImages(req.store, o.getString("id"), gid, o.getString("iscomment"));
                JSONArray images = pending == null ? new JSONArray() : pending.getJSONArray("images");
                if (pending != null) req.store.table("comment_images").remove(pending);
                JSONObject c = append ? comment(req.store, o.getString("id"), gid) : null;
                if (c != null) {
                    c.put("append_content", content == null ? "" : content);
                    c.put("append_images", images);
                } else {
                    int level = append ? 5 : req.intParam("goodsIds[" + gid + "][level]", 5);
                    if (level < 1 || level > 5) throw ApiError.fail("评分错误");
                    req.store.insert("comments", newComment(req.user(), line.getString("goodsid"), o.getString("id"), gid,
                            String.valueOf(level), content == null ? "" : content, images));
                }
                made++;
            }
            if (made == 0) throw ApiError.fail("请至少选择一个商品进行评价");
            o.put("iscomment", append ? "2" : "1");
            return null;
        });

        // a post about a goods (no order, no score), listed with the goods' reviews
        s.route("api/user/addGoodsPost/i/77", req -> {
            JSONObject u = req.user();
            String content = req.param("content");
            if (content == null || content.trim().isEmpty()) throw ApiError.fail("请输入内容");
            String goodsid = BuyApi.goods(req.store, req.need("goodsid")).getString("id");
            req.store.insert("comments", newComment(u, goodsid, "", "", "", content.trim(), images(req)));
            return null;
        });

        // ---- favourites and history ----
        s.route("api/user/getFavoriteList/i/77", req -> req.page(goodsRows(req, "favorites"), 20));
        s.route("api/user/deleteFavoriteItems/i/77", req -> deleteByGoods(req, "favorites"));
        s.route("api/user/getHistoryList/i/77", req -> req.page(goodsRows(req, "history"), 20));
        s.route("api/user/deleteHistoryItems/i/77", req -> deleteByGoods(req, "history"));
    }

    /** The signed-in person's order named by the "id" field. */
    private static JSONObject order(Req req) {
        String uid = req.user().getString("id");
        JSONObject o = req.store.find("orders", "id", req.need("id"));
        if (o == null || !uid.equals(o.getString("uid"))) throw ApiError.fail("订单不存在");
        return o;
    }

    /** An order that may be reviewed now: completed, and is_append naming the review it is due. */
    private static JSONObject reviewable(Req req) {
        JSONObject o = order(req);
        if (!"3".equals(o.getString("status"))) throw ApiError.fail("只能评价已完成的订单");
        String due = o.getString("iscomment") == null ? "0" : o.getString("iscomment");
        if ("2".equals(due)) throw ApiError.fail("该订单已评价");
        if (!due.equals(req.need("is_append"))) throw ApiError.fail("评价状态已变化，请刷新订单");
        o.put("iscomment", due);
        return o;
    }

    private static JSONObject goodsLine(JSONObject order, String id) {
        JSONArray lines = order.getJSONArray("goodsList");
        if (lines != null) {
            for (Object o : lines) {
                if (id.equals(((JSONObject) o).getString("id"))) return (JSONObject) o;
            }
        }
        return null;
    }

    private static JSONObject pendingImages(Store store, String orderid, String line, String isAppend) {
        for (Object o : store.table("comment_images")) {
            JSONObject p = (JSONObject) o;
            if (orderid.equals(p.getString("orderid")) && line.equals(p.getString("order_goods_id"))
                    && isAppend.equals(p.getString("is_append"))) return p;
        }
        return null;
    }

    private static JSONObject comment(Store store, String orderid, String line) {
        for (Object o : store.table("comments")) {
            JSONObject c = (JSONObject) o;
            if (orderid.equals(c.getString("orderid")) && line.equals(c.getString("order_goods_id"))) return c;
        }
        return null;
    }

    /** A review or post, kept in the shape the goods' reviews list sends (ReViewInfo). */
    private static JSONObject newComment(JSONObject u, String goodsid, String orderid, String line, String level,
                                         String content, JSONArray images) {
        JSONObject c = new JSONObject(true);
        c.put("uid", u.getString("id"));
        c.put("goodsid", goodsid);
        c.put("orderid", orderid);
        c.put("order_goods_id", line);
        c.put("nickname", u.getString("nickname"));
        c.put("headimgurl", u.getString("avatar_res"));
        c.put("level", level);
        c.put("content", content);
        c.put("images", images);
        c.put("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        return c;
    }

    /** The URLs of the request's "image[]" files (kept in the upload folder). */
    private static JSONArray images(Req req) {
        JSONArray urls = new JSONArray();
        for (Map.Entry<String, File> e : new TreeMap<>(req.files).entrySet()) {
            if (e.getKey().startsWith("image[]")) urls.add(req.server.urlOf(e.getValue().getName()));
        }
        return urls;
    }

    /** The order with the label of its review button. */
    private static JSONObject withLabel(JSONObject o) {
        JSONObject r = (JSONObject) o.clone();
        String c = o.getString("iscomment");
        r.put("pinglunStates", "2".equals(c) ? "已评价" : "1".equals(c) ? "追加评价" : "评价");
        return r;
    }

    /** Favourites or history as goods rows, latest first; id is the goods id. */
    private static List<JSONObject> goodsRows(Req req, String table) {
        List<JSONObject> rows = req.mine(table);
        rows.sort((a, b) -> Long.compare(b.getLongValue("createtime"), a.getLongValue("createtime")));
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject row : rows) {
            JSONObject g = req.store.find("goods", "id", row.getString("goodsid"));
            if (g == null) continue;
            JSONObject r = new JSONObject(true);
            r.put("id", g.getString("id"));
            r.put("title", g.getString("title"));
            r.put("thumb_res", g.getString("thumb_res"));
            r.put("marketprice", g.getString("marketprice"));
            r.put("productprice", g.getString("productprice"));
            list.add(r);
        }
        return list;
    }

    /** Deletes the person's rows whose goods ids the "ids" field names as "ids[]=5&ids[]=9". */
    private static Object deleteByGoods(Req req, String table) {
        String uid = req.user().getString("id");
        Set<String> ids = new HashSet<>();
        String field = req.param("ids");
        if (field != null) {
            for (String pair : field.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2 && "ids[]".equals(kv[0].trim()) && !kv[1].trim().isEmpty()) ids.add(kv[1].trim());
            }
        }
        for (Iterator<Object> it = req.store.table(table).iterator(); it.hasNext(); ) {
            JSONObject row = (JSONObject) it.next();
            if (uid.equals(row.getString("uid")) && ids.contains(row.getString("goodsid"))) it.remove();
        }
        return null;
    }

}
