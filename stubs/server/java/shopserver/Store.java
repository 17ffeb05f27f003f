package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The server's state: the seed file's tables (JSON arrays of objects under top-level keys), kept
 * in memory, plus the sessions and SMS codes. Callers hold the lock (ShopServer serves one request
 * at a time).
 */
public class Store {
    public static final long SMS_TTL_MILLIS = 5 * 60 * 1000;
    private final File seed;
    private JSONObject db;
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String[]> smsCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    public Store(File seed) throws IOException {
        this.seed = seed;
        reset();
    }

    /** Goes back to the seed's state, with no sessions and no SMS codes. */
    public synchronized void reset() throws IOException {
        db = JSON.parseObject(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8));
        sessions.clear();
        smsCodes.clear();
    }

    /** A table of the seed (created empty when the seed has none). */
    public synchronized JSONArray table(String name) {
        JSONArray t = db.getJSONArray(name);
        if (t == null) {
            t = new JSONArray();
            db.put(name, t);
        }
        return t;
    }

    /** A row whose field equals the value (compared as text), or null. */
    public synchronized JSONObject find(String table, String field, Object value) {
        for (Object o : table(table)) {
            JSONObject row = (JSONObject) o;
            if (value != null && String.valueOf(value).equals(row.getString(field))) return row;
        }
        return null;
    }

    /** The row with that id, or an error the user sees. */
    public JSONObject get(String table, Object id) {
        JSONObject row = find(table, "id", id);
        if (row == null) throw ApiError.fail("not found");
        return row;
    }

    /** Adds a row under the next free numeric id and returns it. */
    public synchronized JSONObject insert(String table, JSONObject row) {
        long max = 0;
        for (Object o : table(table)) max = Math.max(max, ((JSONObject) o).getLongValue("id"));
        row.put("id", String.valueOf(max + 1));
        table(table).add(row);
        return row;
    }

    /** Opens a session for the user and returns its token. */
    public synchronized String login(JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user.getString("id"));
        return token;
    }

    public synchronized void logout(String token) {
        sessions.remove(token);
    }

    public synchronized JSONObject userByToken(String token) {
        String id = token == null ? null : sessions.get(token.trim());
        return id == null ? null : find("users", "id", id);
    }

    /** Makes a random six-digit code for the phone and purpose, valid for five minutes, and logs it. */
    public synchronized String sendSms(String mobile, String purpose) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile + "|" + purpose, new String[]{code, String.valueOf(System.currentTimeMillis() + SMS_TTL_MILLIS)});
        System.out.println("[sms] " + mobile + " " + purpose + " code " + code);
        return code;
    }

    /** Uses up the code sent to the phone for the purpose; a wrong or expired one is refused. */
    public synchronized void checkSms(String mobile, String purpose, String code) {
        String[] sent = smsCodes.get(mobile + "|" + purpose);
        if (sent == null || Long.parseLong(sent[1]) < System.currentTimeMillis()) throw ApiError.fail("验证码已失效，请重新获取");
        if (!sent[0].equals(code)) throw ApiError.fail("验证码错误");
        smsCodes.remove(mobile + "|" + purpose);
    }

    /** The code last sent to the phone for the purpose, as the server's log shows it; null when none. */
    public synchronized String smsCode(String mobile, String purpose) {
        String[] sent = smsCodes.get(mobile + "|" + purpose);
        return sent == null ? null : sent[0];
    }

    public static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
