// Stand-in for the app's server: version check, APK download, unread count, error-log upload.
package stub.server;

import com.google.gson.JsonObject;

import static stub.server.Store.str;

/**
 * index/checkVersion.do, index/downloadApk.do, user/getUnReadNum.do, record/recordAppErrorLog.do.
 * The latest version is the seed's "version" {versionNo, requeUpdate, message, apk}.
 */
final class StartApi {

    private final StubServer server;
    private final Store store;

    StartApi(StubServer server) {
        this.server = server;
        this.store = server.store();
        server.inter("index/checkVersion.do", this::checkVersion);
        server.inter("index/downloadApk.do", this::downloadApk);
        server.inter("user/getUnReadNum.do", this::unreadNumber);
        server.inter("record/recordAppErrorLog.do", this::recordErrorLog);
    }

    /**
     * {versionNo, versionType}: data {requeUpdate, message}; requeUpdate is "0" when the app is up
     * to date, else the seed's "1" (optional) or "2" (forced). The des is the same text every time
     * (the app turns it into its key).
     */
    private Reply checkVersion(Request request) {
        String versionNo = request.param("versionNo");
        if (versionNo == null || !versionNo.trim().matches("-?\\d+")) {
            return server.fail("版本号错误");
        }
        JsonObject latest = store.setting("version").getAsJsonObject();
        boolean older = Integer.parseInt(versionNo.trim()) < latest.get("versionNo").getAsInt();
        return server.okData(StubServer.obj("requeUpdate", older ? str(latest, "requeUpdate") : "0",
                "message", str(latest, "message")));
    }

    /** The raw bytes of the latest version's APK. */
    private Reply downloadApk(Request request) throws Exception {
        return server.file(str(store.setting("version").getAsJsonObject(), "apk"));
    }

    /** {sessionId}: body {number} (no "data"), the user's unread messages; -106 when signed out. */
    private Reply unreadNumber(Request request) {
        JsonObject user = store.userOf(request.param("sessionId"));
        if (user == null) {
            return server.notSignedIn();
        }
        CenterApi.syncMessages(store, str(user, "id"));
        int unread = 0;
        for (JsonObject message : store.list("messages")) {
            if (str(user, "id").equals(str(message, "yonghuId")) && !"1".equals(str(message, "isRead"))) {
                unread++;
            }
        }
        return server.ok(StubServer.obj("number", String.valueOf(unread)));
    }

    /** {errorLog}: kept in memory (StubServer.errorLogs()). */
    private Reply recordErrorLog(Request request) {
        String log = request.param("errorLog");
        if (log == null || log.isEmpty()) {
            return server.fail("日志为空");
        }
        store.addErrorLog(log);
        return server.ok(new JsonObject());
    }
}
