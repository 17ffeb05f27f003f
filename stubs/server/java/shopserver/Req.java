package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** One request: its query and form fields, uploaded files and the caller's token. */
public class Req {
    public final ShopServer server;
    public final Store store;
    public final String path;
    public final String token;
    private final Map<String, List<String>> params;
    public final Map<String, File> files;

    Req(ShopServer server, String path, String token, Map<String, List<String>> params, Map<String, File> files) {
        this.server = server;
        this.store = server.store;
        this.path = path;
        this.token = token;
        this.params = params;
        this.files = files;
    }

    /** A query or form field, or null when it was not sent. */
    public String param(String name) {
        List<String> v = params.get(name);
        return v == null || v.isEmpty() ? null : v.get(0);
    }

    /** A field that must be sent and not empty. */
    public String need(String name) {
        String v = param(name);
        if (v == null || v.trim().isEmpty()) throw ApiError.fail("missing " + name);
        return v.trim();
    }

    /** Every value of a repeated field such as op[] or ids[]. */
    public List<String> params(String name) {
        List<String> v = params.get(name);
        return v == null ? Collections.emptyList() : v;
    }

    public int intParam(String name, int def) {
        String v = param(name);
        try {
            return v == null || v.isEmpty() ? def : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The signed-in person's rows of a table (by "uid"), newest first. */
    public List<JSONObject> mine(String table) {
        String uid = user().getString("id");
        List<JSONObject> list = new ArrayList<>();
        for (Object o : store.table(table)) {
            JSONObject row = (JSONObject) o;
            if (uid.equals(row.getString("uid"))) list.add(0, row);
        }
        return list;
    }

    /** One page of the rows by the "page" (from 1) and "list_rows" fields. */
    public JSONObject page(List<?> rows, int defaultRows) {
        return page(rows, intParam("page", 1), intParam("list_rows", defaultRows));
    }

    /** One page of the rows: {data, total, page, list_rows}; a page past the end has empty data. */
    public static JSONObject page(List<?> rows, int page, int listRows) {
        if (page < 1) page = 1;
        if (listRows < 1) listRows = 20;
        JSONArray data = new JSONArray();
        long from = (long) (page - 1) * listRows;
        for (long i = from; i < rows.size() && i < from + listRows; i++) data.add(rows.get((int) i));
        JSONObject o = new JSONObject(true);
        o.put("data", data);
        o.put("total", rows.size());
        o.put("page", page);
        o.put("list_rows", listRows);
        return o;
    }

    /** The signed-in user; a missing or unknown token answers 403. */
    public JSONObject user() {
        JSONObject u = store.userByToken(token);
        if (u == null) throw new ApiError(403, "please log in");
        return u;
    }
}
