// Stand-in for the app's server: the in-memory data (seed tables, users, sessions, SMS codes, error logs).
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Every array of the seed is a table of JsonObject rows, each with a string "id". Tables that the
 * seed lacks (e.g. "users", "messages") start empty. Other seed values are settings.
 */
public final class Store {

    private final JsonObject seed;
    private final Map<String, List<JsonObject>> tables = new ConcurrentHashMap<>();
    /** Pending SMS codes by phone number; a code is used up by a successful login. */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    /** Open sessions: sessionId to user id. */
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final List<String> errorLogs = new CopyOnWriteArrayList<>();
    private final AtomicLong ids = new AtomicLong(100000);

    Store(Reader seedJson) {
        seed = JsonParser.parseReader(seedJson).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : seed.entrySet()) {
            if (entry.getValue().isJsonArray()) {
                List<JsonObject> rows = list(entry.getKey());
                for (JsonElement row : entry.getValue().getAsJsonArray()) {
                    rows.add(row.getAsJsonObject());
                }
            }
        }
    }

    /** The rows of a table, in seed order; new rows may be added to the returned list. */
    public List<JsonObject> list(String table) {
        return tables.computeIfAbsent(table, name -> new CopyOnWriteArrayList<>());
    }

    /** The row of a table with that id, or null. */
    public JsonObject find(String table, String id) {
        for (JsonObject row : list(table)) {
            if (row.has("id") && row.get("id").getAsString().equals(id)) {
                return row;
            }
        }
        return null;
    }

    /** A seed value that is not a table, e.g. "activity" or "version". */
    public JsonElement setting(String name) {
        return seed.get(name);
    }

    /** Changes a setting, e.g. turns the campaign ("activity") on or off. */
    public void setSetting(String name, String value) {
        seed.addProperty(name, value);
    }

    /** A fresh id for a new row (never one of the seed's ids). */
    public String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    /** True when the area is the filter area or one of its cities; a blank filter matches all. */
    public boolean inArea(String areaId, String filterAreaId) {
        if (filterAreaId == null || filterAreaId.isEmpty() || filterAreaId.equals(areaId)) {
            return true;
        }
        JsonObject area = find("areas", areaId);
        return area != null && filterAreaId.equals(str(area, "parentId"));
    }

    /** The value of a row's field as a string, or null when it is absent or JSON null. */
    public static String str(JsonObject row, String key) {
        JsonElement value = row.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    // Sessions

    String openSession(JsonObject user) {
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sessionId, str(user, "id"));
        return sessionId;
    }

    void closeSession(String sessionId) {
        if (sessionId != null) {
            sessions.remove(sessionId);
        }
    }

    /** The signed-in user of that session, or null when the session is unknown or closed. */
    public JsonObject userOf(String sessionId) {
        String userId = sessionId == null ? null : sessions.get(sessionId);
        return userId == null ? null : find("users", userId);
    }

    // SMS codes

    void putCode(String phone, String code) {
        codes.put(phone, code);
    }

    /** The pending code sent to that phone, or null (none sent, or already used). */
    String code(String phone) {
        return codes.get(phone);
    }

    /** Uses up the phone's pending code when it matches. */
    boolean useCode(String phone, String code) {
        return phone != null && code != null && codes.remove(phone, code);
    }

    // Error logs

    void addErrorLog(String log) {
        errorLogs.add(log);
    }

    List<String> errorLogs() {
        return errorLogs;
    }
}
