// Stand-in for the app's server: one HTTP answer (status, content type, bytes).
package stub.server;

import java.nio.charset.StandardCharsets;

public final class Reply {

    final int status;
    final String contentType;
    final byte[] bytes;

    Reply(int status, String contentType, byte[] bytes) {
        this.status = status;
        this.contentType = contentType;
        this.bytes = bytes;
    }

    static Reply json(String json) {
        return new Reply(200, "application/json;charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    static Reply notFound(String path) {
        return new Reply(404, "text/plain;charset=UTF-8", ("No such path: " + path).getBytes(StandardCharsets.UTF_8));
    }
}
