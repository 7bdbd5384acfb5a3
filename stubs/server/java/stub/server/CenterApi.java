// Stand-in for the app's server: the user centre (profile, password, push switch, register, points and
// wallet, messages, follows, the user's evaluations, topics, replies and collections, suggestions).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static stub.server.Store.str;

/**
 * user/*.do of the centre and alipay/charge.do. Points live in the table "accounts", one row per
 * change, in the app's AccountBean shape {id, userId, fee, payType, accountDes, time, ...}: income
 * payTypes are {@link #INCOME} (e.g. an evaluation's red packet), spending 100 (doctor), 300
 * (department), 1100 (gift) and 400 (cash, with realName). Points = income - spending; the red
 * wallet is the income rows. The wallet balance is the user's "money"; a recharge is an "orders"
 * row that stays unpaid until a payment is confirmed. Messages ("messages", MessageBean shape) are
 * the server's notices plus one per reply that another user made to the user's evaluation or topic
 * ({@link #syncMessages}). The lists read what the user did in the other areas: "attentions",
 * "evaluations" / "doctorEvaluations", "topics", "topicReplies", "topicCollections".
 */
final class CenterApi {

    static final List<String> INCOME = Arrays.asList("600", "700", "800", "900", "1000", "1200");
    static final List<String> SPENDING = Arrays.asList("100", "300", "400", "1100");

    private final StubServer server;
    private final Store store;
    private final SecureRandom random = new SecureRandom();
    /** Turns topics and replies into the app's beans. */
    private final AskApi ask;
    /** Turn evaluations into the app's DepartmentEvaluationBean / DoctorEvaluationBean. */
    private final DepartmentApi departments;
    private final DoctorApi doctors;

    CenterApi(StubServer server, AskApi ask, DepartmentApi departments, DoctorApi doctors) {
        this.server = server;
        this.store = server.store();
        this.ask = ask;
        this.departments = departments;
        this.doctors = doctors;
        server.inter("user/operatePush.do", this::operatePush);
        server.inter("user/sendCodeForMod.do", this::sendCodeForMod);
        server.inter("user/modify.do", this::modifyPassword);
        server.inter("user/modifyDes.do", this::modifyDes);
        server.inter("user/uploadHeadIcon.do", this::uploadHeadIcon);
        server.inter("user/sendCodeForReg2.do", this::sendCodeForRegister);
        server.inter("user/registerValiCode.do", this::register);
        server.inter("user/voucherMoney.do", this::voucherMoney);
        server.inter("user/getBalance.do", this::balance);
        server.inter("user/getTotalRedPaper.do", this::totalRedPaper);
        server.inter("user/getRedPapersList.do", this::redPapers);
        server.inter("user/getAccountList.do", this::accountList);
        server.inter("user/applyCash.do", this::applyCash);
        server.inter("alipay/charge.do", this::charge);
        server.inter("user/checkActivity.do", this::checkActivity);
        server.inter("user/addDeliveryAddress.do", this::addDeliveryAddress);
        server.inter("user/getMessageList.do", this::messageList);
        server.inter("user/readMessage.do", this::readMessage);
        server.inter("user/getMessageDetail.do", this::messageDetail);
        server.inter("user/getUserProtocal.do", request -> server.file("user-agreement.html"));
        server.inter("fankui/fankui.do", this::feedback);
        server.route("/h5/share/activityDesc.do", request -> server.file("points-explanation.html"));
        server.inter("user/getAttentionList.do", this::attentionList);
        server.inter("keshi/deleteKeshiGuanzhu.do", request -> cancelAttention(request, "2", "departmentId"));
        server.inter("doctor/cancelAttentionToDoctor.do", request -> cancelAttention(request, "1", "doctorId"));
        server.inter("wenzhang/viewTopic.do", this::viewTopic);
        server.inter("pingjia/listMyPingJia.do", this::myEvaluations);
        server.inter("pingjia/viewPj.do", this::viewEvaluation);
        server.inter("pingjia/addPingJia.do", this::addToEvaluation);
        server.inter("wenzhang/listMyTopic.do", this::myTopics);
        server.inter("wenzhang/listMyCollection.do", this::myCollections);
        server.inter("wenzhang/listMyReply.do", this::myReplies);
    }

    /** Adds a change of the user's points to "accounts" (for other areas: rewards and payments). */
    static JsonObject record(Store store, String userId, String payType, String fee, String des) {
        JsonObject row = StubServer.obj("id", store.newId(), "userId", userId, "fee", fee, "payType", payType,
                "payState", "1", "accountDes", des, "time", now());
        store.list("accounts").add(row);
        return row;
    }

    /** The user's points: income minus spending. */
    static BigDecimal points(Store store, String userId) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject row : rows(store, userId)) {
            if (INCOME.contains(str(row, "payType"))) {
                sum = sum.add(new BigDecimal(str(row, "fee")));
            } else if (SPENDING.contains(str(row, "payType"))) {
                sum = sum.subtract(new BigDecimal(str(row, "fee")));
            }
        }
        return sum;
    }

    /** {userId, isOpen, sessionId}: the app sends isOpen "1" to turn push off and "0" to turn it on. */
    private Reply operatePush(Request request) {
        JsonObject user = store.userOf(request.param("sessionId"));
        if (user == null) {
            return server.notSignedIn();
        }
        String isOpen = request.param("isOpen");
        if (!"0".equals(isOpen) && !"1".equals(isOpen)) {
            return server.fail("参数错误");
        }
        user.addProperty("isOpen", isOpen);
        return server.ok(new JsonObject());
    }

    /** {telNum = the signed-in user's phone, sessionId}: a code for changing the password. */
    private Reply sendCodeForMod(Request request) {
        JsonObject user = store.userOf(request.param("sessionId"));
        if (user == null) {
            return server.notSignedIn();
        }
        if (!str(user, "phone").equals(request.param("telNum"))) {
            return server.fail("手机号与账号不符");
        }
        sendCode(str(user, "phone"));
        return server.ok(new JsonObject());
    }

    /** {username, userId, code, newPassword, newPasswordConfirm, sessionId}. */
    private Reply modifyPassword(Request request) {
        JsonObject user = store.userOf(request.param("sessionId"));
        if (user == null) {
            return server.notSignedIn();
        }
        String password = request.param("newPassword", "");
        if (!password.matches("[0-9A-Za-z]{6,18}")) {
            return server.fail("请输入6-18位密码,只含数字与字母");
        } else if (!password.equals(request.param("newPasswordConfirm"))) {
            return server.fail("两次密码输入不一致");
        } else if (!store.useCode(str(user, "phone"), request.param("code"))) {
            return server.fail("验证码错误");
        }
        user.addProperty("password", password);
        return server.ok(new JsonObject());
    }

    /** {sessionId, name, sex 0/1/3, birthday}: answers the whole user (code 100). */
    private Reply modifyDes(Request request) {
        JsonObject user = store.userOf(request.param("sessionId"));
        if (user == null) {
            return server.notSignedIn();
        }
        String sex = request.param("sex", "3");
        if (!sex.matches("[013]")) {
            return server.fail("参数错误");
        }
        user.addProperty("nickName", request.param("name", ""));
        user.addProperty("sex", sex);
        user.addProperty("birthday", request.param("birthday", ""));
        return server.ok(user);
    }

    /** Multipart {file, userId, sessionId}: body {headIcon = the image's URL on this server}. */
    private Reply uploadHeadIcon(Request request) {
        JsonObject user = store.userOf(request.param("sessionId"));
        if (user == null) {
            return server.notSignedIn();
        }
        JsonArray kept = server.keepUploads(request, 1);
        if (kept.size() == 0) {
            return server.fail("请选择头像");
        }
        user.addProperty("imagePath", server.url(request, kept.get(0).getAsString()));
        return server.ok(StubServer.obj("headIcon", str(user, "imagePath")));
    }

    /** {telNum = the phone without its leading 1, times 8, device params}: only for a new number. */
    private Reply sendCodeForRegister(Request request) {
        String phone = SessionApi.phoneOf(request.param("telNum"));
        if (phone == null) {
            return server.fail("请输入正确的手机号");
        } else if (userByPhone(phone) != null) {
            return server.fail("该手机号已注册");
        }
        sendCode(phone);
        return server.ok(new JsonObject());
    }

    /** {username, code, diseaseId, inviteCode?, device params}: a new user, signed in (code 100). */
    private Reply register(Request request) {
        String phone = request.param("username");
        if (phone != null && userByPhone(phone) != null) {
            return server.fail("该手机号已注册");
        } else if (!store.useCode(phone, request.param("code"))) {
            return server.fail("验证码错误");
        }
        String id = store.newId();
        JsonObject user = StubServer.obj("id", id, "yonghuID", id, "username", phone, "phone", phone, "money", "0",
                "inviteCode", SessionApi.newInviteCode(store, random), "beInviteCode", request.param("inviteCode"),
                "diseaseId", request.param("diseaseId"));
        for (String key : new String[] {"deviceId", "deviceType", "machineType", "versionType"}) {
            if (request.param(key) != null) {
                user.addProperty(key, request.param(key));
            }
        }
        store.list("users").add(user);
        user.addProperty("sessionId", store.openSession(user));
        return server.ok(user);
    }

    /** {sessionId}: data {voucherMoney}, the user's points. */
    private Reply voucherMoney(Request request) {
        JsonObject user = store.userOf(request.param("sessionId"));
        if (user == null) {
            return server.notSignedIn();
        }
        return server.okData(StubServer.obj("voucherMoney", points(store, str(user, "id")).toPlainString()));
    }

    /** {userId, sessionId}: data {balance}, the wallet. */
    private Reply balance(Request request) {
        JsonObject user = store.userOf(request.param("sessionId"));
        if (user == null) {
            return server.notSignedIn();
        }
        return server.okData(StubServer.obj("balance", str(user, "money")));
    }

    /** {userId, sessionId}: data {totalRedPaper}, the sum of the income rows. */
    private Reply totalRedPaper(Request request) {
        JsonObject user = store.userOf(request.param("sessionId"));
        if (user == null) {
            return server.notSignedIn();
        }
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject row : redPaperRows(str(user, "id"))) {
            total = total.add(new BigDecimal(str(row, "fee")));
        }
        return server.okData(StubServer.obj("totalRedPaper", total.toPlainString()));
    }

    /** {userId, sessionId, pageNumber}: the income rows, newest first, paged. */
    private Reply redPapers(Request request) {
        JsonObject user = store.userOf(request.param("sessionId"));
        if (user == null) {
            return server.notSignedIn();
        }
        return server.ok(StubServer.page(request, redPaperRows(str(user, "id"))));
    }

    /** {userId, sessionId}: every row of the user, newest first. */
    private Reply accountList(Request request) {
        JsonObject user = store.userOf(request.param("sessionId"));
        if (user == null) {
            return server.notSignedIn();
        }
        JsonArray data = new JsonArray();
        rows(store, str(user, "id")).forEach(data::add);
        return server.okData(data);
    }

    /** {alipay, realName, fee, sessionId, userId}: 500 to 5000 points, not above the user's. */
    private Reply applyCash(Request request) {
        JsonObject user = store.userOf(request.param("sessionId"));
        if (user == null) {
            return server.notSignedIn();
        }
        BigDecimal fee;
        try {
            fee = new BigDecimal(request.param("fee", ""));
        } catch (NumberFormatException e) {
            return server.fail("请输入正确的提现积分");
        }
        if (request.param("alipay", "").isEmpty() || request.param("realName", "").isEmpty()) {
            return server.fail("请输入支付宝账号和真实姓名");
        } else if (fee.compareTo(new BigDecimal(500)) < 0 || fee.compareTo(new BigDecimal(5000)) > 0) {
            return server.fail("提现积分须在500到5000之间");
        } else if (fee.compareTo(points(store, str(user, "id"))) > 0) {
            return server.fail("积分不足");
        }
        JsonObject row = record(store, str(user, "id"), "400", fee.toPlainString(), "提现");
        row.addProperty("realName", request.param("realName"));
        row.addProperty("payAccount", request.param("alipay"));
        return server.ok(new JsonObject());
    }

    /** {fee, userId, sessionId}: an unpaid order; body {url = the order string for the Alipay SDK}. */
    private Reply charge(Request request) {
        JsonObject user = store.userOf(request.param("sessionId"));
        if (user == null) {
            return server.notSignedIn();
        }
        BigDecimal fee;
        try {
            fee = new BigDecimal(request.param("fee", ""));
        } catch (NumberFormatException e) {
            return server.fail("请输入正确的充值金额");
        }
        if (fee.signum() <= 0 || fee.compareTo(new BigDecimal(500)) > 0) {
            return server.fail("每次充值金额最多500元");
        }
        String orderId = store.newId();
        store.list("orders").add(StubServer.obj("id", orderId, "userId", str(user, "id"), "fee", fee.toPlainString(),
                "payState", "0", "time", now()));
        // Only out_trade_no, subject and total_fee are given, with no partner, seller or sign
        // fields, which an order string for the Alipay SDK's pay call normally carries.
        String orderInfo = "out_trade_no=\"" + orderId + "\"&subject=\"充值\"&total_fee=\"" + fee.toPlainString() + "\"";
        return server.ok(StubServer.obj("url", orderInfo));
    }

    /** {sessionId} (1): data {money = the gift's points, stockCount, isOpen "true"/"false"}. */
    private Reply checkActivity(Request request) {
        if (store.userOf(request.param("sessionId")) == null) {
            return server.notSignedIn();
        }
        JsonObject gift = store.setting("giftActivity").getAsJsonObject();
        return server.okData(StubServer.obj("money", str(gift, "money"), "stockCount", giftStock(),
                "isOpen", str(gift, "isOpen")));
    }

    /** {sessionId, contactPerson, contactNumber, contactAddress}: exchanges points for the gift. */
    private synchronized Reply addDeliveryAddress(Request request) {
        JsonObject user = store.userOf(request.param("sessionId"));
        if (user == null) {
            return server.notSignedIn();
        }
        JsonObject gift = store.setting("giftActivity").getAsJsonObject();
        for (String key : new String[] {"contactPerson", "contactNumber", "contactAddress"}) {
            if (request.param(key, "").isEmpty()) {
                return server.fail("请填写完整的收货信息");
            }
        }
        if (!"true".equals(str(gift, "isOpen")) || giftStock() <= 0) {
            return server.fail("活动结束");
        } else if (points(store, str(user, "id")).compareTo(new BigDecimal(str(gift, "money"))) < 0) {
            return server.fail("积分不足");
        }
        JsonObject row = record(store, str(user, "id"), "1100", str(gift, "money"), "积分兑换");
        store.list("deliveries").add(StubServer.obj("id", store.newId(), "userId", str(user, "id"),
                "accountId", str(row, "id"), "contactPerson", request.param("contactPerson"),
                "contactNumber", request.param("contactNumber"), "contactAddress", request.param("contactAddress")));
        return server.ok(new JsonObject());
    }

    /**
     * Adds to "messages" a message for each reply that another user made to the user's evaluation
     * (type 3: wenkuId = pjId, messageTitle = pjType) or topic (type 4: wenkuId = the topic), once.
     * Rows added directly to "messages" (types 0 to 2, 5) are the server's own notices.
     */
    static synchronized void syncMessages(Store store, String userId) {
        java.util.Set<String> known = new java.util.HashSet<>();
        for (JsonObject message : store.list("messages")) {
            if (userId.equals(str(message, "yonghuId")) && message.has("sourceId")) {
                known.add(str(message, "sourceId"));
            }
        }
        for (JsonObject reply : store.list("evaluationReplies")) {
            JsonObject evaluation = store.find("evaluations", str(reply, "pjId"));
            if (evaluation == null || !str(evaluation, "pjType").equals(str(reply, "pjType"))) {
                evaluation = store.find("doctorEvaluations", str(reply, "pjId"));
            }
            boolean toUser = evaluation != null && userId.equals(str(evaluation, "userId"))
                    || userId.equals(str(reply, "targetUserId"));
            if (toUser && !userId.equals(str(reply, "userId")) && known.add("pj" + str(reply, "id"))) {
                addMessage(store, userId, "pj" + str(reply, "id"), "3", str(reply, "pjType"),
                        str(reply, "replyContent"), str(reply, "pjId"), "评价回复", str(reply, "replyTime"));
            }
        }
        for (JsonObject reply : store.list("topicReplies")) {
            JsonObject topic = store.find("topics", str(reply, "topicId"));
            boolean toUser = topic != null && userId.equals(str(topic, "userId"))
                    || userId.equals(str(reply, "targetUserId"));
            if (toUser && !userId.equals(str(reply, "userId")) && known.add("wz" + str(reply, "id"))) {
                addMessage(store, userId, "wz" + str(reply, "id"), "4", "话题回复", str(reply, "content"),
                        str(reply, "topicId"), topic == null ? null : str(topic, "content"), str(reply, "createTime"));
            }
        }
    }

    private static void addMessage(Store store, String userId, String sourceId, String type, String title,
            String content, String wenkuId, String wenkuTitle, String time) {
        String id = store.newId();
        store.list("messages").add(StubServer.obj("id", id, "msgId", id, "yonghuId", userId, "sourceId", sourceId,
                "messageType", type, "messageTitle", title, "messageContent", content, "wenkuId", wenkuId,
                "wenkuTitle", wenkuTitle, "createTime", time == null ? now() : time, "isRead", "0"));
    }

    /** {sessionId, userId, pageNumber} (3000): the user's messages, newest first, paged. */
    private Reply messageList(Request request) {
        JsonObject user = store.userOf(request.param("sessionId"));
        if (user == null) {
            return server.notSignedIn();
        }
        syncMessages(store, str(user, "id"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject message : store.list("messages")) {
            if (str(user, "id").equals(str(message, "yonghuId"))) {
                rows.add(0, message);
            }
        }
        return server.ok(StubServer.page(request, rows));
    }

    /** {sessionId, msgId}: marks the user's message read. */
    private Reply readMessage(Request request) {
        JsonObject user = store.userOf(request.param("sessionId"));
        if (user == null) {
            return server.notSignedIn();
        }
        JsonObject message = store.find("messages", request.param("msgId", ""));
        if (message == null || !str(user, "id").equals(str(message, "yonghuId"))) {
            return server.fail("消息不存在");
        }
        message.addProperty("isRead", "1");
        return server.ok(new JsonObject());
    }

    /** GET ?msgId: the message as a page (the app's WebView sends no session). */
    private Reply messageDetail(Request request) {
        JsonObject message = store.find("messages", request.param("msgId", ""));
        if (message == null) {
            return Reply.notFound(request.path);
        }
        String html = "<html><head><meta charset=\"utf-8\"></head><body><h3>" + escape(str(message, "messageTitle"))
                + "</h3><p>" + escape(str(message, "messageContent")) + "</p><p>" + escape(str(message, "createTime"))
                + "</p></body></html>";
        return new Reply(200, "text/html;charset=UTF-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** {sessionId, des}: kept in "feedback". */
    private Reply feedback(Request request) {
        JsonObject user = store.userOf(request.param("sessionId"));
        if (user == null) {
            return server.notSignedIn();
        }
        if (request.param("des", "").trim().isEmpty()) {
            return server.fail("请输入反馈内容");
        }
        store.list("feedback").add(StubServer.obj("id", store.newId(), "userId", str(user, "id"),
                "des", request.param("des"), "createTime", now()));
        return server.ok(new JsonObject());
    }

    /** {sessionId, userId} (1600): the user's follows ("attentions", not cancelled), newest first. */
    private Reply attentionList(Request request) {
        JsonObject user = store.userOf(request.param("sessionId"));
        if (user == null) {
            return server.notSignedIn();
        }
        JsonArray data = new JsonArray();
        for (JsonObject row : store.list("attentions")) {
            if (str(user, "id").equals(str(row, "userId")) && !"1".equals(str(row, "cancel"))) {
                JsonObject bean = StubServer.obj("id", str(row, "id"), "type", str(row, "type"), "userId", str(row, "userId"),
                        "departmentId", str(row, "departmentId"), "departmentName", str(row, "departmentName"),
                        "hospitalName", str(row, "hospitalName"), "doctorId", str(row, "doctorId"),
                        "doctorName", str(row, "doctorName"), "cancel", "0");
                data.add(bean);
            }
        }
        JsonArray newest = new JsonArray();
        for (int i = data.size() - 1; i >= 0; i--) {
            newest.add(data.get(i));
        }
        return server.okData(newest);
    }

    /** Cancels the user's follow of that department (type 2) or doctor (type 1). */
    private Reply cancelAttention(Request request, String type, String key) {
        JsonObject user = store.userOf(request.param("sessionId"));
        if (user == null) {
            return server.notSignedIn();
        }
        boolean found = false;
        for (JsonObject row : store.list("attentions")) {
            if (type.equals(str(row, "type")) && str(user, "id").equals(str(row, "userId"))
                    && request.param(key, "").equals(str(row, key)) && !"1".equals(str(row, "cancel"))) {
                row.addProperty("cancel", "1");
                found = true;
            }
        }
        return found ? server.ok(new JsonObject()) : server.fail("您未关注");
    }

    /** {articleId, sessionId?} (1200): data [the topic]. */
    private Reply viewTopic(Request request) {
        JsonObject topic = store.find("topics", request.param("articleId", ""));
        if (topic == null) {
            return server.fail("该话题不存在");
        }
        JsonArray data = new JsonArray();
        data.add(ask.topicJson(request, topic, store.userOf(request.param("sessionId"))));
        return server.okData(data);
    }

    /** {sessionId, pageNumber} (1200): the user's topics, newest first. */
    private Reply myTopics(Request request) {
        JsonObject user = store.userOf(request.param("sessionId"));
        if (user == null) {
            return server.notSignedIn();
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject topic : store.list("topics")) {
            if (str(user, "id").equals(str(topic, "userId"))) {
                rows.add(0, topic);
            }
        }
        return server.ok(StubServer.page(request, rows, topic -> ask.topicJson(request, topic, user)));
    }

    /** {sessionId, pageNumber} (1200): the topics the user collected, last collected first. */
    private Reply myCollections(Request request) {
        JsonObject user = store.userOf(request.param("sessionId"));
        if (user == null) {
            return server.notSignedIn();
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject collection : store.list("topicCollections")) {
            JsonObject topic = store.find("topics", str(collection, "topicId"));
            if (str(user, "id").equals(str(collection, "userId")) && topic != null) {
                rows.add(0, topic);
            }
        }
        return server.ok(StubServer.page(request, rows, topic -> ask.topicJson(request, topic, user)));
    }

    /** {sessionId, pageNumber} (1300): the user's replies to topics, newest first. */
    private Reply myReplies(Request request) {
        JsonObject user = store.userOf(request.param("sessionId"));
        if (user == null) {
            return server.notSignedIn();
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject reply : store.list("topicReplies")) {
            if (str(user, "id").equals(str(reply, "userId"))) {
                rows.add(0, reply);
            }
        }
        return server.ok(StubServer.page(request, rows, reply -> ask.replyJson(reply, user)));
    }

    /**
     * {sessionId, pageNumber} (3400): the user's evaluations of departments ("evaluations", pjType
     * 1/2) and doctors ("doctorEvaluations", 3/4), newest first, as MyEvaluationBean.
     */
    private Reply myEvaluations(Request request) {
        JsonObject user = store.userOf(request.param("sessionId"));
        if (user == null) {
            return server.notSignedIn();
        }
        List<JsonObject> rows = new ArrayList<>();
        for (String table : new String[] {"evaluations", "doctorEvaluations"}) {
            for (JsonObject evaluation : store.list(table)) {
                if (str(user, "id").equals(str(evaluation, "userId"))) {
                    rows.add(myEvaluation(evaluation));
                }
            }
        }
        rows.sort((a, b) -> String.valueOf(str(b, "creatTime")).compareTo(String.valueOf(str(a, "creatTime"))));
        return server.ok(StubServer.page(request, rows));
    }

    private JsonObject myEvaluation(JsonObject evaluation) {
        String pjType = str(evaluation, "pjType");
        boolean ofDoctor = "3".equals(pjType) || "4".equals(pjType);
        JsonObject doctor = ofDoctor ? store.find("doctors", str(evaluation, "doctorId")) : null;
        String departmentId = ofDoctor ? (doctor == null ? null : str(doctor, "departmentId")) : str(evaluation, "departmentId");
        JsonObject department = departmentId == null ? null : store.find("departments", departmentId);
        JsonObject type = department == null ? null : store.find("departmentTypes", str(department, "typeId"));
        JsonObject hospital = department == null ? null : store.find("hospitals", str(department, "hospitalId"));
        JsonObject disease = store.find("diseases", String.valueOf(str(evaluation, "diseaseId")));
        int useful = 0;
        for (JsonObject mark : store.list("usefulMarks")) {
            useful += str(evaluation, "id").equals(str(mark, "pjId")) ? 1 : 0;
        }
        String desc = ofDoctor ? str(evaluation, "des")
                : str(evaluation, "1".equals(pjType) ? "zhenDescription" : "yuanDescription");
        return StubServer.obj("pjId", str(evaluation, "id"), "pjType", pjType, "userId", str(evaluation, "userId"),
                "desc", desc, "addDesc", str(evaluation, "addDesc"),
                "creatTime", str(evaluation, ofDoctor ? "time" : "createTime"),
                "diseaseName", disease == null ? null : str(disease, "name"),
                "departmentId", departmentId, "departmentName", type == null ? null : str(type, "name"),
                "hospitalName", hospital == null ? null : str(hospital, "name"),
                "doctorId", str(evaluation, "doctorId"), "doctorName", doctor == null ? null : str(doctor, "name"),
                "doctorPosition", doctor == null ? null : str(doctor, "position"),
                "useful", String.valueOf(ofDoctor ? useful : Math.max(useful, number(str(evaluation, "useful")))));
    }

    /** The evaluation with that pjId and pjType (1/2 a department's, 3/4 a doctor's), or null. */
    private JsonObject evaluation(String pjId, String pjType) {
        boolean ofDoctor = "3".equals(pjType) || "4".equals(pjType);
        JsonObject evaluation = store.find(ofDoctor ? "doctorEvaluations" : "evaluations", pjId == null ? "" : pjId);
        return evaluation != null && pjType.equals(str(evaluation, "pjType")) ? evaluation : null;
    }

    /** {sessionId, pjId, pjType} (4500 doctor / 4600 department): data [the evaluation's bean]. */
    private Reply viewEvaluation(Request request) {
        String pjType = request.param("pjType", "");
        JsonObject evaluation = evaluation(request.param("pjId"), pjType);
        if (evaluation == null) {
            return server.fail("该评价不存在");
        }
        JsonArray data = new JsonArray();
        data.add("3".equals(pjType) || "4".equals(pjType)
                ? doctors.evaluationRow(request, evaluation, store.userOf(request.param("sessionId")))
                : departments.evaluationBean(request, evaluation));
        return server.okData(data);
    }

    /** {pjContent, pjId, pjType, sessionId}: the follow-up to the user's own evaluation, once. */
    private Reply addToEvaluation(Request request) {
        JsonObject user = store.userOf(request.param("sessionId"));
        if (user == null) {
            return server.notSignedIn();
        }
        JsonObject evaluation = evaluation(request.param("pjId"), request.param("pjType", ""));
        if (evaluation == null || !str(user, "id").equals(str(evaluation, "userId"))) {
            return server.fail("该评价不存在");
        } else if (request.param("pjContent", "").trim().isEmpty()) {
            return server.fail("请输入您的评价");
        } else if (str(evaluation, "addDesc") != null) {
            return server.fail("您已追加过评价");
        }
        evaluation.addProperty("addDesc", request.param("pjContent").trim());
        return server.ok(new JsonObject());
    }

    // Helpers

    private static int number(String value) {
        try {
            return value == null ? 0 : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private int giftStock() {
        return store.setting("giftActivity").getAsJsonObject().get("stockCount").getAsInt() - store.list("deliveries").size();
    }

    private void sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        store.putCode(phone, code);
        // Prints the code to standard output instead of sending it as a text message, so the
        // console is the only place the six-digit code can be read.
        System.out.println("SMS code for " + phone + ": " + code);
    }

    private JsonObject userByPhone(String phone) {
        for (JsonObject user : store.list("users")) {
            if (phone.equals(str(user, "phone"))) {
                return user;
            }
        }
        return null;
    }

    /** The user's rows of "accounts", newest first. */
    private static List<JsonObject> rows(Store store, String userId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.list("accounts")) {
            if (userId.equals(str(row, "userId"))) {
                rows.add(0, row);
            }
        }
        return rows;
    }

    private List<JsonObject> redPaperRows(String userId) {
        List<JsonObject> rows = rows(store, userId);
        rows.removeIf(row -> !INCOME.contains(str(row, "payType")));
        return rows;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
