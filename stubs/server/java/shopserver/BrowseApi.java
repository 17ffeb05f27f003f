package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Endpoints of area B: the home page (banners, navigation, page), the category tree, goods lists
 * with their filters, sorting and paging, the Guangdong gold zone, brands and the app's update
 * check. Tables: "categories" (three levels by parentid), "goods" (pcate/ccate/tcate, flags
 * ishot/isdiscount/isrecommand/isbao), "banners", "navs", "brands" (category ids) and "versions".
 */
class BrowseApi {
    /** Flags that op[] may ask for; each means flag == "1" on the goods. */
    private static final String[] FLAGS = {"ishot", "isdiscount", "isrecommand", "isbao"};
    /** Fields a goods list may be sorted by. */
    private static final String[] SORTS = {"marketprice", "sales", "productprice", "displayorder"};

    static void register(ShopServer s) {
        s.route("api/pub/getTopNav/i/77", req -> navs(req.store, null));
        s.route("api/base/gettopnav/i/77", req -> navs(req.store, req.param("model")));
        s.route("api/base/getIndexBannerV2/i/77", req -> banners(req.store));
        s.route("api/pub/getIndexBannerV2/i/77", req -> banners(req.store));

        s.route("api/base/getpage/i/77", req -> {
            // one page exists: the default home page, made of the banners, the navigation and the
            // recommended goods
            String pageid = req.param("pageid");
            if (!"1".equals(req.param("isdefault")) && !"1".equals(pageid)) throw ApiError.fail("页面不存在");
            JSONObject page = new JSONObject(true);
            page.put("id", "1");
            page.put("title", "商城首页");
            page.put("banners", banners(req.store));
            page.put("navs", navs(req.store, null));
            List<JSONObject> goods = goods(req.store, null, null, null, null, list("isrecommand"));
            page.put("goods", new JSONArray(new ArrayList<>(goods.subList(0, Math.min(20, goods.size())))));
            return page;
        });

        s.route("api/goods/getGoodsCategoryList/i/77", req -> {
            String parentid = req.param("parentid");
            if (parentid == null || parentid.trim().isEmpty()) parentid = "0";
            List<JSONObject> rows = children(req.store, parentid.trim());
            boolean withSubs = "1".equals(req.param("withsubs"));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : rows) {
                JSONObject o = (JSONObject) c.clone();
                if (withSubs) o.put("subs", new JSONArray(new ArrayList<>(children(req.store, c.getString("id")))));
                out.add(o);
            }
            return req.page(out, 20);
        });

        s.route("api/goods/getGoodsList/i/77", req -> {
            List<JSONObject> rows = goods(req.store, req.param("keyword"), req.param("pcate"), req.param("ccate"),
                    req.param("tcate"), req.params("op[]"));
            String by = req.param("by");
            if (by != null && !by.isEmpty()) {
                if (!contains(SORTS, by)) throw ApiError.fail("排序字段错误");
                Comparator<JSONObject> c = Comparator.comparingDouble(g -> number(g.getString(by)));
                rows.sort("asc".equalsIgnoreCase(req.param("order")) ? c : c.reversed());
            }
            return req.page(rows, 20);
        });

        s.route("api/goods/getGuangdongGoodsList/i/77", req -> {
            // the Guangdong zone: the top-level categories marked isguangdong and their goods
            JSONArray category = new JSONArray();
            List<JSONObject> goods = new ArrayList<>();
            for (JSONObject c : children(req.store, "0")) {
                if (!"1".equals(c.getString("isguangdong"))) continue;
                category.add(c);
                goods.addAll(goods(req.store, null, c.getString("id"), null, null, null));
            }
            JSONObject data = new JSONObject(true);
            data.put("category", category);
            data.put("goods", Req.page(goods, 1, 20));
            return data;
        });

        s.route("api/goods/getIndexDapaiGoods/i/77", req -> {
            // brands are top-level categories; each comes with its sub-categories and its goods
            int rows = req.intParam("list_rows", 6);
            List<JSONObject> brands = new ArrayList<>();
            for (Object o : req.store.table("brands")) {
                JSONObject c = req.store.find("categories", "id", ((JSONObject) o).getString("id"));
                if (c == null) continue;
                JSONObject b = new JSONObject(true);
                for (String k : new String[]{"id", "name", "thumb", "thumb_res", "uniacid"}) b.put(k, c.getString(k));
                List<JSONObject> goods = goods(req.store, req.param("keyword"), c.getString("id"), null, null, req.params("op[]"));
                b.put("goods", new JSONArray(new ArrayList<>(goods.subList(0, Math.min(rows, goods.size())))));
                b.put("subs", new JSONArray(new ArrayList<>(children(req.store, c.getString("id")))));
                brands.add(b);
            }
            return Req.page(brands, req.intParam("page", 1), rows).getJSONArray("data");
        });

        s.route("api/goods/getPcateByCcate/i/77", req -> {
            JSONObject c = req.store.find("categories", "id", req.need("ccate"));
            if (c == null) throw ApiError.fail("分类不存在");
            // climb to the top level, so a third-level id answers its first-level ancestor too
            while (!"0".equals(c.getString("parentid"))) c = req.store.get("categories", c.getString("parentid"));
            JSONObject data = new JSONObject();
            data.put("id", c.getString("id"));
            return data;
        });

        s.route("api/pub/getNewestVersion/i/77", req -> {
            // the newest version of the platform, or null when the caller already has it
            String platform = req.param("platform") == null ? "android" : req.param("platform");
            JSONObject newest = null;
            for (Object o : req.store.table("versions")) {
                JSONObject v = (JSONObject) o;
                if (!platform.equals(v.getString("platform"))) continue;
                if (newest == null || v.getIntValue("version_code") > newest.getIntValue("version_code")) newest = v;
            }
            if (newest == null || newest.getIntValue("version_code") <= req.intParam("versionCode", 0)) return null;
            return newest;
        });
    }

    private static JSONArray banners(Store store) {
        JSONArray out = new JSONArray();
        for (Object o : sorted(store.table("banners"))) {
            if ("1".equals(((JSONObject) o).getString("enabled"))) out.add(o);
        }
        return out;
    }

    private static JSONArray navs(Store store, String model) {
        JSONArray out = new JSONArray();
        for (Object o : sorted(store.table("navs"))) {
            JSONObject n = (JSONObject) o;
            if (!"1".equals(n.getString("status"))) continue;
            if (model != null && !model.isEmpty() && !model.equals(n.getString("model"))) continue;
            out.add(n);
        }
        return out;
    }

    /** The categories under a parent ("0" = the top level), in display order. */
    private static List<JSONObject> children(Store store, String parentid) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : sorted(store.table("categories"))) {
            if (parentid.equals(((JSONObject) o).getString("parentid"))) out.add((JSONObject) o);
        }
        return out;
    }

    /**
     * The goods that match every filter given; an empty or null filter is no filter. keyword is
     * looked for in the title; pcate, ccate and tcate are the category of levels 1, 2 and 3.
     */
    private static List<JSONObject> goods(Store store, String keyword, String pcate, String ccate, String tcate, List<String> ops) {
        if (ops != null) {
            for (String op : ops) {
                if (!op.isEmpty() && !contains(FLAGS, op)) throw ApiError.fail("筛选条件错误");
            }
        }
        List<JSONObject> out = new ArrayList<>();
        for (Object o : sorted(store.table("goods"))) {
            JSONObject g = (JSONObject) o;
            if (keyword != null && !keyword.trim().isEmpty() && !g.getString("title").contains(keyword.trim())) continue;
            if (!matches(g, "pcate", pcate) || !matches(g, "ccate", ccate) || !matches(g, "tcate", tcate)) continue;
            boolean flagged = true;
            if (ops != null) {
                for (String op : ops) {
                    if (!op.isEmpty() && !"1".equals(g.getString(op))) flagged = false;
                }
            }
            if (flagged) out.add(g);
        }
        return out;
    }

    private static boolean matches(JSONObject g, String field, String value) {
        return value == null || value.trim().isEmpty() || value.trim().equals(g.getString(field));
    }

    /** The table's rows by displayorder, highest first; equal ones keep their order. */
    private static List<Object> sorted(JSONArray table) {
        List<Object> rows = new ArrayList<>(table);
        rows.sort(Comparator.comparingDouble(o -> -number(((JSONObject) o).getString("displayorder"))));
        return rows;
    }

    private static double number(String s) {
        try {
            return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean contains(String[] values, String v) {
        for (String s : values) {
            if (s.equals(v)) return true;
        }
        return false;
    }

    private static List<String> list(String... values) {
        List<String> l = new ArrayList<>();
        for (String v : values) l.add(v);
        return l;
    }
}
