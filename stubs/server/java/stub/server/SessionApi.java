// Stand-in for the app's server: sign-in by SMS code, sessions, sign-out.
package stub.server;

import com.google.gson.JsonObject;

import java.security.SecureRandom;

/**
 * user/sendCodeForLogin2.do, user/valiCodeLogin.do, user/isLogin.do, user/exit.do. The SMS gateway
 * is the server's log: each code is printed as "SMS code for PHONE: CODE".
 */
final class SessionApi {

    private static final String INVITE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private final StubServer server;
    private final Store store;
    private final SecureRandom random = new SecureRandom();

    SessionApi(StubServer server) {
        this.server = server;
        this.store = server.store();
        server.inter("user/sendCodeForLogin2.do", this::sendCode);
        server.inter("user/valiCodeLogin.do", this::login);
        server.inter("user/isLogin.do", this::isLogin);
        server.inter("user/exit.do", this::exit);
    }

    /** {telNum = the phone without its leading 1, times 8, key, device params}. */
    private Reply sendCode(Request request) {
        String phone = phoneOf(request.param("telNum"));
        if (phone == null) {
            return server.fail("请输入正确的手机号");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        store.putCode(phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
        return server.ok(new JsonObject());
    }

    /** {username = phone, valiCode, inviteCode?, device params}: answers the User (code 100). */
    private Reply login(Request request) {
        String phone = request.param("username");
        if (!store.useCode(phone, request.param("valiCode"))) {
            return server.fail("验证码错误");
        }
        JsonObject user = userByPhone(phone);
        if (user == null) {
            String id = store.newId();
            user = StubServer.obj("id", id, "yonghuID", id, "username", phone, "phone", phone,
                    "money", "0", "inviteCode", newInviteCode(store, random), "beInviteCode", request.param("inviteCode"));
            store.list("users").add(user);
        }
        for (String key : new String[] {"deviceId", "deviceType", "machineType", "versionType"}) {
            if (request.param(key) != null) {
                user.addProperty(key, request.param(key));
            }
        }
        user.addProperty("sessionId", store.openSession(user));
        return server.ok(user);
    }

    /** {userId, sessionId}: state 0 for an open session, else -106. */
    private Reply isLogin(Request request) {
        JsonObject user = store.userOf(request.param("sessionId"));
        if (user == null) {
            return server.notSignedIn();
        }
        return server.okData(StubServer.obj("userId", Store.str(user, "id")));
    }

    /** {userId, sessionId}: closes the session. */
    private Reply exit(Request request) {
        store.closeSession(request.param("sessionId"));
        return server.ok(new JsonObject());
    }

    /** Undoes the app's encoding; null unless it gives an 11-digit number starting with 1. */
    static String phoneOf(String telNum) {
        try {
            long value = Long.parseLong(telNum.trim());
            String phone = "1" + value / 8;
            return value % 8 == 0 && phone.matches("1\\d{10}") ? phone : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private JsonObject userByPhone(String phone) {
        for (JsonObject user : store.list("users")) {
            if (phone.equals(Store.str(user, "phone"))) {
                return user;
            }
        }
        return null;
    }

    static String newInviteCode(Store store, SecureRandom random) {
        while (true) {
            StringBuilder code = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                code.append(INVITE_CHARS.charAt(random.nextInt(INVITE_CHARS.length())));
            }
            boolean taken = false;
            for (JsonObject user : store.list("users")) {
                taken |= code.toString().equals(Store.str(user, "inviteCode"));
            }
            if (!taken) {
                return code.toString();
            }
        }
    }
}
