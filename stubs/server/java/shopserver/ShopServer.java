/*
 * Stand-in for the shop's backend, which can't be had here: a small working server on this machine.
 * It answers the paths of the app's netUtil/netserver/Api.java with {"code":..,"msg":..,"data":..},
 * from in-memory state seeded from stubs/server/seed.json. Code 200 is success, 403 a missing or
 * wrong token, and 400 an error the user must see. Each area's endpoints live in their own class.
 * Run alone: see README.md.
 */
package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import fi.iki.elonen.NanoHTTPD;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopServer extends NanoHTTPD {
    public static final int PORT = 18077;
    private static ShopServer running;

    public interface Handler {
        /** Returns the envelope's data: a JSONObject, JSONArray, String, number or null. */
        Object handle(Req req) throws IOException;
    }

    public final Store store;
    public final File uploads;
    private final Map<String, Handler> routes = new HashMap<>();

    public ShopServer(int port, File seed) throws IOException {
        super("127.0.0.1", port);
        store = new Store(seed);
        uploads = Files.createTempDirectory("shop-uploads").toFile();
        AccountApi.register(this);
        BrowseApi.register(this);
        BuyApi.register(this);
        PersonApi.register(this);
        MoneyApi.register(this);
    }

    /** Starts the server once per process on the given port and returns it. */
    public static synchronized ShopServer launch(int port) throws IOException {
        if (running == null) {
            ShopServer s = new ShopServer(port, new File(System.getProperty("shop.seed", "stubs/server/seed.json")));
            s.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
            running = s;
        }
        return running;
    }

    public static void main(String[] args) throws Exception {
        launch(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
        System.out.println("[shop] listening on http://localhost:" + running.getListeningPort() + "/");
        Thread.currentThread().join();
    }

    /** Registers a path of Api.java (without the leading slash) for any method. */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** A URL under which an uploaded file is served back. */
    public String urlOf(String name) {
        return "http://localhost:" + getListeningPort() + "/uploads/" + name;
    }

    @Override
    public Response serve(IHTTPSession session) {
        String path = session.getUri().replaceAll("^/+", "").trim();
        try {
            if (path.startsWith("uploads/")) {
                File f = new File(uploads, new File(path.substring(8)).getName());
                if (!f.isFile()) return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "not found");
                return newFixedLengthResponse(Response.Status.OK, "image/jpeg", new FileInputStream(f), f.length());
            }
            // OkHttp sends multipart forms without a charset; the fields are UTF-8
            String type = session.getHeaders().get("content-type");
            if (type != null && !type.contains("charset")) session.getHeaders().put("content-type", type + "; charset=UTF-8");
            Map<String, String> files = new HashMap<>();
            if (Method.POST.equals(session.getMethod()) || Method.PUT.equals(session.getMethod())) session.parseBody(files);
            Req req = new Req(this, path, session.getHeaders().get("accesstoken"), session.getParameters(), keep(files, session.getParameters()));
            Handler h = routes.get(path);
            if (h == null) return envelope(404, "no such path: " + path, null);
            Object data;
            synchronized (store) {
                data = h.handle(req);
            }
            return envelope(200, "success", data);
        } catch (ApiError e) {
            return envelope(e.code, e.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            return envelope(500, String.valueOf(e), null);
        }
    }

    /** Moves the request's temporary upload files, which NanoHTTPD deletes, into the upload folder. */
    private Map<String, File> keep(Map<String, String> files, Map<String, List<String>> params) throws IOException {
        Map<String, File> kept = new HashMap<>();
        for (Map.Entry<String, String> e : files.entrySet()) {
            List<String> names = params.get(e.getKey());
            String name = names == null || names.isEmpty() ? "upload" : new File(names.get(0)).getName();
            File to = new File(uploads, System.nanoTime() + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_"));
            Files.copy(new File(e.getValue()).toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
            kept.put(e.getKey(), to);
        }
        return kept;
    }

    private Response envelope(int code, String msg, Object data) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("msg", msg);
        o.put("data", data);
        return newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8",
                JSON.toJSONString(o, SerializerFeature.WriteMapNullValue));
    }
}
