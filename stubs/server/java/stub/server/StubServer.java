// Stand-in for the app's server: an HTTP server on 127.0.0.1 that answers the app's x/y.do requests.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Routes are keyed by path: {@link #inter} registers "/inter/" + action (the app posts to
 * AppConfig.apiBaseUrl + action), {@link #route} any other path. "/files/NAME" serves the file
 * stub/server/files/NAME from the class path. Every x/y.do answer is the envelope
 * {"state", "des", "activity", "body"} that the app's MyMessage reads.
 */
public final class StubServer {

    /** One endpoint: the parsed request in, the answer out. */
    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    public static final int OK = 0;
    public static final int NOT_SIGNED_IN = -106;
    public static final int FAILED = -1;
    /** Rows a page of the paged lists, unless the request sends its limit. */
    public static final int PAGE_SIZE = 10;
    private static final String THUMB = "_small";
    private static final String RESOURCES = "stub/server/";

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Store store;
    private HttpServer http;

    public StubServer() {
        InputStream seed = StubServer.class.getClassLoader().getResourceAsStream(RESOURCES + "seed.json");
        if (seed == null) {
            throw new IllegalStateException("seed.json is not on the class path");
        }
        try (InputStreamReader reader = new InputStreamReader(seed, StandardCharsets.UTF_8)) {
            store = new Store(reader);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        new SessionApi(this);
        new DictionaryApi(this);
        new StartApi(this);
        DepartmentApi departments = new DepartmentApi(this);
        new HomeApi(this);
        DoctorApi doctors = new DoctorApi(this);
        new CenterApi(this, new AskApi(this), departments, doctors);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer();
        server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        System.out.println("Stand-in server: http://127.0.0.1:" + server.port() + "/inter/");
    }

    /** Listens on 127.0.0.1 at that port (0 = a free port). */
    public void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::dispatch);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    public Store store() {
        return store;
    }

    /** The pending SMS code last sent to that phone (null when none, or once a login used it). */
    public String lastCode(String phone) {
        return store.code(phone);
    }

    /** The error logs the app has uploaded, oldest first. */
    public List<String> errorLogs() {
        return Collections.unmodifiableList(store.errorLogs());
    }

    // Registration

    public void inter(String action, Handler handler) {
        route("/inter/" + action, handler);
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    // Answers

    public Reply envelope(int state, String des, JsonElement body) {
        JsonObject message = new JsonObject();
        message.addProperty("state", state);
        message.addProperty("des", des);
        JsonElement activity = store.setting("activity");
        message.addProperty("activity", activity == null ? "0" : activity.getAsString());
        message.add("body", body == null ? new JsonObject() : body);
        return Reply.json(gson.toJson(message));
    }

    /** State 0 with that body. */
    public Reply ok(JsonElement body) {
        return envelope(OK, "操作成功", body);
    }

    /** State 0 with body {"data": data}. */
    public Reply okData(JsonElement data) {
        return ok(obj("data", data));
    }

    /** An error state; the app shows des to the user. */
    public Reply fail(String des) {
        return envelope(FAILED, des, null);
    }

    public Reply notSignedIn() {
        return envelope(NOT_SIGNED_IN, "请先登录", null);
    }

    /** The raw bytes of stub/server/files/NAME, or 404. */
    public Reply file(String name) throws IOException {
        InputStream in = name.contains("..") ? null
                : StubServer.class.getClassLoader().getResourceAsStream(RESOURCES + "files/" + name);
        if (in == null) {
            return Reply.notFound(name);
        }
        try (in) {
            return new Reply(200, contentType(name), in.readAllBytes());
        }
    }

    /** A URL of this server for stub/server/files/NAME, as the app can fetch it. */
    public String fileUrl(Request request, String name) {
        return url(request, "/files/" + name);
    }

    /** A URL of this server for that path, as the app can reach it (the host it asked for). */
    public String url(Request request, String path) {
        return "http://" + (request.host != null ? request.host : "127.0.0.1:" + port()) + path;
    }

    /**
     * Serves each posted image (at most max; other files, e.g. the app's cache file, are not kept)
     * at /uploads/ID.png or .jpg, and at /uploads/ID_small.* (the thumbnail's name: the app drops
     * "_small" to load the full image); answers their paths.
     */
    public JsonArray keepUploads(Request request, int max) {
        JsonArray paths = new JsonArray();
        for (byte[] bytes : request.files().values()) {
            if (isImage(bytes) && paths.size() < max) {
                String name = "/uploads/" + store.newId();
                String ext = (bytes[0] & 0xff) == 0x89 ? ".png" : ".jpg";
                route(name + ext, get -> new Reply(200, "image/*", bytes));
                route(name + THUMB + ext, get -> new Reply(200, "image/*", bytes));
                paths.add(name + ext);
            }
        }
        return paths;
    }

    /** The thumbnail's path of an image path: "_small" before its extension. */
    public static String thumb(String path) {
        int dot = path.lastIndexOf('.');
        return path.substring(0, dot) + THUMB + path.substring(dot);
    }

    private static boolean isImage(byte[] bytes) {
        return bytes.length > 3 && ((bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' // PNG
                || (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8); // JPEG
    }

    /**
     * Body {data: page pageNumber (from 1) of the rows, limit (default PAGE_SIZE) a page, as json
     * gives each, pageCurrent, pageNext (= pageCurrent on the last page: the app stops loading
     * more when the two are equal), pageCount, rowCount}. A missing or bad number is its default.
     */
    public static JsonObject page(Request request, List<JsonObject> rows, Function<JsonObject, JsonObject> json) {
        int limit = Math.max(1, number(request.param("limit"), PAGE_SIZE));
        int page = Math.max(1, number(request.param("pageNumber"), 1));
        int pageCount = Math.max(1, (rows.size() + limit - 1) / limit);
        JsonArray data = new JsonArray();
        for (JsonObject row : slice(rows, page, limit)) {
            data.add(json.apply(row));
        }
        return obj("data", data, "pageCurrent", page, "pageNext", page < pageCount ? page + 1 : page,
                "pageCount", pageCount, "rowCount", rows.size());
    }

    public static JsonObject page(Request request, List<JsonObject> rows) {
        return page(request, rows, row -> row);
    }

    /** Page page (from 1) of the rows, limit a page; none past the last. */
    public static List<JsonObject> slice(List<JsonObject> rows, int page, int limit) {
        int from = Math.min(rows.size(), (page - 1) * limit);
        return rows.subList(from, Math.min(rows.size(), from + limit));
    }

    /** The number in value, or fallback when there is none. */
    public static int number(String value, int fallback) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** A JsonObject from key, value pairs; values are JsonElements, numbers, booleans or strings. */
    public static JsonObject obj(Object... keysAndValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            Object value = keysAndValues[i + 1];
            JsonElement element = value == null ? JsonNull.INSTANCE
                    : value instanceof JsonElement ? (JsonElement) value
                    : value instanceof Number ? new JsonPrimitive((Number) value)
                    : value instanceof Boolean ? new JsonPrimitive((Boolean) value)
                    : new JsonPrimitive(value.toString());
            object.add((String) keysAndValues[i], element);
        }
        return object;
    }

    // Dispatch

    private void dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Reply reply;
        try {
            Handler handler = routes.get(path);
            if (path.startsWith("/files/")) {
                reply = file(path.substring("/files/".length()));
            } else if (handler == null) {
                reply = Reply.notFound(path);
            } else {
                reply = handler.handle(Request.parse(exchange));
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = fail("服务器出错，请稍后再试...");
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.bytes.length == 0 ? -1 : reply.bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.bytes);
        }
    }

    private static String contentType(String name) {
        if (name.endsWith(".png")) {
            return "image/png";
        } else if (name.endsWith(".html")) {
            return "text/html;charset=UTF-8";
        } else if (name.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        }
        return "application/octet-stream";
    }
}
