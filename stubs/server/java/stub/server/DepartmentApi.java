// Stand-in for the app's server: departments and hospitals (ranking, department page, follows,
// evaluations and their replies, flags, department requests).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import static stub.server.Store.str;

/**
 * keshi/*.do and alipay/giveFlagByVoucher.do. Tables: "departments" (seed; a department's name is
 * its type's name), "evaluations" (pjType "1" outpatient, "2" inpatient; seed rows and
 * what users post, shared with the home page's disease ranking), "attentions" (type "2": a department
 * follow, the shape of the user centre's attention list), "evaluationReplies" {pjId, pjType,
 * superId, userId, targetUserId, replyContent, replyTime}, "flagGifts" {departmentId, userId,
 * flagId, realName, isDIY, flagContent, creatTime}, "departmentRequests" {status "pending"}.
 * Points are CenterApi's ledger ("accounts"): a flag is spending 300, a red packet income 800. Scores are the mean of the evaluations'
 * feelings (zhenFeeling / yuanFeeling), one decimal; lists are paged by StubServer.page. Posted photos are
 * kept by StubServer.keepUploads.
 */
final class DepartmentApi {

    static final String[] CLINIC_FIELDS = {"diseaseId", "envirement", "waitTime", "treatTime", "zhenFlow",
        "zhenCheckItem", "zhenFeeling", "zhenCheckCost", "zhenDrugCost", "symptomDescription", "zhenDescription",
        "recordWait", "guaWay", "zhenDrugName"};
    static final String[] INPATIENT_FIELDS = {"diseaseId", "majorSkill", "nurseService", "environment",
        "yuanFeeling", "taste", "yuanDay", "yuanCost", "symptomDescription", "yuanDescription", "operationCost"};
    /** Points granted for an evaluation's red packet. */
    static final int RED_PACKET_POINTS = 5;

    private final StubServer server;
    private final Store store;

    DepartmentApi(StubServer server) {
        this.server = server;
        this.store = server.store();
        server.inter("keshi/listKeshi.do", this::listDepartments);
        server.inter("keshi/viewKeshiDetail.do", this::departmentDetail);
        server.inter("keshi/viewKeshi.do", this::departmentInfo);
        server.inter("keshi/addKeshiGuanzhu.do", this::follow);
        server.inter("keshi/listKeshipingjia.do", this::listEvaluations);
        server.inter("keshi/viewYiyuanKeshi.do", this::hospitalDepartments);
        server.inter("keshi/checkKeshiPjmz.do", request -> checkLimit(request, "1"));
        server.inter("keshi/checkKeshiPjzy.do", request -> checkLimit(request, "2"));
        server.inter("keshi/addPjmz.do", request -> addEvaluation(request, "1"));
        server.inter("keshi/addPjzy.do", request -> addEvaluation(request, "2"));
        server.inter("keshi/sendHongbaoKeshiPjmz.do", request -> redPacket(request, "1"));
        server.inter("keshi/sendHongbaoKeshiPjzy.do", request -> redPacket(request, "2"));
        server.inter("keshi/listPjReply.do", this::listReplies);
        server.inter("keshi/addPjReply.do", this::addReply);
        server.inter("keshi/listJinqi.do", this::listFlags);
        server.inter("keshi/listZengsongjinqi.do", this::flagWall);
        server.inter("alipay/giveFlagByVoucher.do", this::giveFlag);
        server.inter("keshi/addDepartment.do", this::addDepartment);
    }

    // Ranking

    /** {pageNumber, areaId, diseaseId, departmentTypeId, order, isFirst, searchKey} (400). */
    private Reply listDepartments(Request request) {
        String areaId = request.param("areaId", "");
        String diseaseId = request.param("diseaseId", "");
        String typeId = request.param("departmentTypeId", "");
        String key = request.param("searchKey", "");
        String order = request.param("order", "");
        // A disease and a department type that no department has together: the filter chosen
        // earlier is dropped and resultType tells the app which (0 department, 1 disease).
        int resultType = -1;
        if (!diseaseId.isEmpty() && !typeId.isEmpty() && !anyDepartment(diseaseId, typeId)) {
            if ("1".equals(request.param("isFirst"))) {
                diseaseId = "";
                resultType = 1;
            } else {
                typeId = "";
                resultType = 0;
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject department : store.list("departments")) {
            JsonObject hospital = store.find("hospitals", str(department, "hospitalId"));
            if (hospital != null && store.inArea(str(hospital, "areaId"), areaId)
                    && (diseaseId.isEmpty() || treats(department, diseaseId))
                    && (typeId.isEmpty() || typeId.equals(str(department, "typeId")))
                    && (key.isEmpty() || matches(department, hospital, key))) {
                rows.add(sortBean(request, department));
            }
        }
        String sortKey = "allUserAmount".equals(order) ? "totalUserAmount" : "totalFeeling";
        String otherKey = "totalUserAmount".equals(sortKey) ? "totalFeeling" : "totalUserAmount";
        rows.sort(Comparator.<JsonObject>comparingDouble(row -> -number(row, sortKey))
                .thenComparingDouble(row -> -number(row, otherKey)));
        JsonObject body = StubServer.page(request, rows);
        if (resultType >= 0) {
            body.addProperty("resultType", resultType);
        }
        return server.ok(body);
    }

    /** {departmentId} (400): the department's ranking row. */
    private Reply departmentDetail(Request request) {
        JsonObject department = store.find("departments", request.param("departmentId"));
        if (department == null) {
            return server.fail("该科室不存在");
        }
        JsonArray data = new JsonArray();
        data.add(sortBean(request, department));
        return server.okData(data);
    }

    /** {sessionId, departmentId} (1400 and 900): follow state, counts, hospital brief and place, diseases. */
    private Reply departmentInfo(Request request) {
        JsonObject department = store.find("departments", request.param("departmentId"));
        if (department == null) {
            return server.fail("该科室不存在");
        }
        JsonObject hospital = store.find("hospitals", str(department, "hospitalId"));
        JsonObject user = store.userOf(request.param("sessionId"));
        String departmentId = str(department, "id");
        JsonArray diseases = new JsonArray();
        for (JsonElement id : department.getAsJsonArray("diseaseIds")) {
            JsonObject disease = store.find("diseases", id.getAsString());
            if (disease != null) {
                diseases.add(StubServer.obj("diseaseId", str(disease, "id"), "diseaseName", str(disease, "name")));
            }
        }
        JsonArray data = new JsonArray();
        data.add(StubServer.obj("concern", user != null && following(str(user, "id"), departmentId) ? "1" : "0",
                "concernCount", String.valueOf(followers(departmentId).size()),
                "flagCount", String.valueOf(count("flagGifts", "departmentId", departmentId)),
                "imgUrl", server.fileUrl(request, str(hospital, "img")),
                "hospitalBrief", str(hospital, "brief"), "hospitalName", str(hospital, "name"),
                "lon", str(hospital, "lon"), "lat", str(hospital, "lat"), "diseaseList", diseases));
        return server.okData(data);
    }

    /** {departmentName, hospitalName, sessionId, departmentId} (0). */
    private Reply follow(Request request) {
        JsonObject user = store.userOf(request.param("sessionId"));
        if (user == null) {
            return server.notSignedIn();
        }
        String departmentId = request.param("departmentId");
        JsonObject department = store.find("departments", departmentId);
        if (department == null) {
            return server.fail("该科室不存在");
        }
        if (following(str(user, "id"), departmentId)) {
            return server.fail("您已关注该科室");
        }
        store.list("attentions").add(StubServer.obj("id", store.newId(), "type", "2", "userId", str(user, "id"),
                "departmentId", departmentId, "departmentName", typeName(department),
                "hospitalName", str(store.find("hospitals", str(department, "hospitalId")), "name"),
                "cancel", "0", "creatTime", now()));
        return server.ok(new JsonObject());
    }

    /** {sessionId, departmentId} (5000): the other departments of that department's hospital, itself first. */
    private Reply hospitalDepartments(Request request) {
        JsonObject department = store.find("departments", request.param("departmentId"));
        if (department == null) {
            return server.fail("该科室不存在");
        }
        JsonArray data = new JsonArray();
        for (JsonObject row : store.list("departments")) {
            if (str(row, "hospitalId").equals(str(department, "hospitalId"))) {
                data.add(StubServer.obj("departmentId", str(row, "id"), "departmentName", typeName(row)));
            }
        }
        return server.okData(data);
    }

    // Evaluations

    /** {departmentId, pjType "0" all / "1" / "2", diseaseId (an id or a name), sortType "1" time / "2" useful, pageNumber} (800). */
    private Reply listEvaluations(Request request) {
        String departmentId = request.param("departmentId");
        String pjType = request.param("pjType", "0");
        String disease = request.param("diseaseId", "");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject evaluation : store.list("evaluations")) {
            if (Objects.equals(str(evaluation, "departmentId"), departmentId)
                    && ("0".equals(pjType) || pjType.equals(str(evaluation, "pjType")))
                    && (disease.isEmpty() || disease.equals(str(evaluation, "diseaseId"))
                        || disease.equals(diseaseName(str(evaluation, "diseaseId"))))) {
                rows.add(evaluation);
            }
        }
        Comparator<JsonObject> byTime = Comparator.comparing(row -> str(row, "createTime"));
        rows.sort("2".equals(request.param("sortType"))
                ? Comparator.<JsonObject>comparingDouble(this::useful).thenComparing(byTime).reversed()
                : byTime.reversed());
        List<JsonObject> beans = new ArrayList<>();
        for (JsonObject row : rows) {
            beans.add(evaluationBean(request, row));
        }
        return server.ok(StubServer.page(request, beans));
    }

    /** {departmentId, sessionId} (0): one evaluation of each kind per user, department and day. */
    private Reply checkLimit(Request request, String pjType) {
        JsonObject user = store.userOf(request.param("sessionId"));
        if (user == null) {
            return server.notSignedIn();
        }
        String refusal = limitRefusal(str(user, "id"), request.param("departmentId"), pjType);
        return refusal == null ? server.ok(new JsonObject()) : server.fail(refusal);
    }

    /** The message refusing another evaluation today, or null when one is allowed. */
    String limitRefusal(String userId, String departmentId, String pjType) {
        String today = now().substring(0, 10);
        for (JsonObject row : store.list("evaluations")) {
            if (userId.equals(str(row, "userId")) && pjType.equals(str(row, "pjType"))
                    && Objects.equals(str(row, "departmentId"), departmentId) && String.valueOf(str(row, "createTime")).startsWith(today)) {
                return "1".equals(pjType) ? "您今天已评价过该科室的门诊，请明天再来" : "您今天已评价过该科室的住院，请明天再来";
            }
        }
        return null;
    }

    /** addPjmz / addPjzy, multipart with the photos (3700): data {pjId}. */
    private Reply addEvaluation(Request request, String pjType) {
        JsonObject user = store.userOf(request.param("sessionId"));
        if (user == null) {
            return server.notSignedIn();
        }
        String departmentId = request.param("departmentId");
        if (store.find("departments", departmentId) == null) {
            return server.fail("该科室不存在");
        }
        if (request.param("diseaseId", "").isEmpty()) {
            return server.fail("请选择病种");
        }
        String refusal = limitRefusal(str(user, "id"), departmentId, pjType);
        if (refusal != null) {
            return server.fail(refusal);
        }
        String id = store.newId();
        JsonObject row = StubServer.obj("id", id, "pjType", pjType, "departmentId", departmentId,
                "userId", str(user, "id"), "createTime", now(), "useful", "0", "useless", "0");
        for (String field : "1".equals(pjType) ? CLINIC_FIELDS : INPATIENT_FIELDS) {
            if (request.param(field) != null) {
                row.addProperty(field, request.param(field));
            }
        }
        JsonArray images = server.keepUploads(request, 4);
        row.add("images", images);
        store.list("evaluations").add(row);
        return server.okData(StubServer.obj("pjId", id));
    }

    /** sendHongbaoKeshiPjmz / Pjzy {sessionId, pjId?} (1500): data {voucherMoney granted, money = the points now}, once per evaluation. */
    private Reply redPacket(Request request, String pjType) {
        JsonObject user = store.userOf(request.param("sessionId"));
        if (user == null) {
            return server.notSignedIn();
        }
        JsonObject evaluation = null;
        for (JsonObject row : store.list("evaluations")) {
            if (str(user, "id").equals(str(row, "userId")) && pjType.equals(str(row, "pjType"))
                    && (request.param("pjId") == null || request.param("pjId").equals(str(row, "id")))) {
                evaluation = row; // the user's latest of that kind
            }
        }
        if (evaluation == null || evaluation.has("redPacket")) {
            return server.fail("没有可领取的红包");
        }
        evaluation.addProperty("redPacket", RED_PACKET_POINTS);
        CenterApi.record(store, str(user, "id"), "800", String.valueOf(RED_PACKET_POINTS), "科室评价红包");
        return server.okData(StubServer.obj("voucherMoney", RED_PACKET_POINTS,
                "money", CenterApi.points(store, str(user, "id"))));
    }

    // Replies (to department, doctor or disease evaluations alike; pjId is unique in the store)

    /** {pjId, pageNumber} (3600): top-level replies newest first, each with its replies oldest first. */
    private Reply listReplies(Request request) {
        String pjId = request.param("pjId");
        List<JsonObject> top = new ArrayList<>();
        List<JsonObject> all = store.list("evaluationReplies");
        for (int i = all.size() - 1; i >= 0; i--) {
            if (Objects.equals(str(all.get(i), "pjId"), pjId) && "0".equals(str(all.get(i), "superId"))) {
                JsonObject bean = replyBean(all.get(i));
                JsonArray children = new JsonArray();
                for (JsonObject child : all) {
                    if (Objects.equals(str(child, "superId"), str(all.get(i), "id"))) {
                        JsonObject childBean = replyBean(child);
                        childBean.add("childReplyList", new JsonArray());
                        children.add(childBean);
                    }
                }
                bean.add("childReplyList", children);
                top.add(bean);
            }
        }
        return server.ok(StubServer.page(request, top));
    }

    /** {pjId, pjType, superId, targetUserId, replyContent, sessionId} (3600): data [the new reply]. */
    private Reply addReply(Request request) {
        JsonObject user = store.userOf(request.param("sessionId"));
        if (user == null) {
            return server.notSignedIn();
        }
        String content = request.param("replyContent", "").trim();
        if (content.isEmpty()) {
            return server.fail("请输入回复内容");
        }
        String superId = request.param("superId", "0");
        if (!"0".equals(superId)) {
            JsonObject parent = store.find("evaluationReplies", superId);
            if (parent == null || !str(parent, "pjId").equals(request.param("pjId"))) {
                return server.fail("回复的评论不存在");
            }
            superId = str(parent, "superId").equals("0") ? superId : str(parent, "superId");
        }
        JsonObject row = StubServer.obj("id", store.newId(), "pjId", request.param("pjId"),
                "pjType", request.param("pjType"), "superId", superId, "userId", str(user, "id"),
                "targetUserId", request.param("targetUserId"), "replyContent", content, "replyTime", now());
        store.list("evaluationReplies").add(row);
        JsonObject bean = replyBean(row);
        bean.add("childReplyList", new JsonArray());
        JsonArray data = new JsonArray();
        data.add(bean);
        return server.okData(data);
    }

    private JsonObject replyBean(JsonObject row) {
        JsonObject author = store.find("users", str(row, "userId"));
        JsonObject target = store.find("users", str(row, "targetUserId"));
        return StubServer.obj("replyId", str(row, "id"), "superId", str(row, "superId"),
                "currentUserId", str(row, "userId"), "currentUserName", author == null ? null : str(author, "username"),
                "currentNickName", author == null ? null : str(author, "nickName"),
                "currentUserImgUrl", author == null ? null : str(author, "imagePath"),
                "targetUserId", str(row, "targetUserId"),
                "targetUserName", target == null ? null : str(target, "username"),
                "targetNickName", target == null ? null : str(target, "nickName"),
                "replyTime", str(row, "replyTime"), "replyContent", str(row, "replyContent"));
    }

    // Flags

    /** {isDIY "0"/"1"} (1700). */
    private Reply listFlags(Request request) {
        String diy = request.param("isDIY", "0");
        JsonArray data = new JsonArray();
        for (JsonObject flag : store.list("flags")) {
            if (diy.equals(flag.has("isDIY") ? str(flag, "isDIY") : "0")) {
                data.add(StubServer.obj("flagId", str(flag, "id"), "flagImgUrl", server.fileUrl(request, str(flag, "img")),
                        "flagPrice", str(flag, "price")));
            }
        }
        return server.okData(data);
    }

    /** {departmentId, pageNumber} (1800): the flags given, newest first; rowCount is the flag count. */
    private Reply flagWall(Request request) {
        String departmentId = request.param("departmentId");
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> gifts = store.list("flagGifts");
        for (int i = gifts.size() - 1; i >= 0; i--) {
            JsonObject gift = gifts.get(i);
            if (Objects.equals(str(gift, "departmentId"), departmentId)) {
                JsonObject user = store.find("users", str(gift, "userId"));
                JsonObject flag = store.find("flags", str(gift, "flagId"));
                rows.add(StubServer.obj("creatTime", str(gift, "creatTime"), "realName", str(gift, "realName"),
                        "userName", user == null ? null : str(user, "username"),
                        "nickName", user == null ? null : str(user, "nickName"),
                        "userImgUrl", user == null ? null : str(user, "imagePath"),
                        "isDIY", str(gift, "isDIY"), "flagContent", str(gift, "flagContent"),
                        "flagImgUrl", flag == null ? null : server.fileUrl(request, str(flag, "img"))));
            }
        }
        return server.ok(StubServer.page(request, rows));
    }

    /** {departmentId, userId, flagId, sessionId, realName, isDIY, flagContent?} (0): paid with points. */
    private Reply giveFlag(Request request) {
        JsonObject user = store.userOf(request.param("sessionId"));
        if (user == null) {
            return server.notSignedIn();
        }
        JsonObject flag = store.find("flags", request.param("flagId"));
        if (flag == null || store.find("departments", request.param("departmentId")) == null) {
            return server.fail("锦旗或科室不存在");
        }
        BigDecimal price = new BigDecimal(str(flag, "price"));
        if (CenterApi.points(store, str(user, "id")).compareTo(price) < 0) {
            return server.fail("积分不足");
        }
        CenterApi.record(store, str(user, "id"), "300", price.toPlainString(), "赠送锦旗");
        store.list("flagGifts").add(StubServer.obj("id", store.newId(), "departmentId", request.param("departmentId"),
                "userId", str(user, "id"), "flagId", str(flag, "id"), "realName", request.param("realName"),
                "isDIY", request.param("isDIY", "0"), "flagContent", request.param("flagContent"), "creatTime", now()));
        return server.ok(new JsonObject());
    }

    /** {departmentName, hospitalName, departmentDesc, sessionId} (0): kept pending review. */
    private Reply addDepartment(Request request) {
        JsonObject user = store.userOf(request.param("sessionId"));
        if (user == null) {
            return server.notSignedIn();
        }
        if (request.param("departmentName", "").isEmpty() || request.param("hospitalName", "").isEmpty()) {
            return server.fail("请填写科室和医院名称");
        }
        store.list("departmentRequests").add(StubServer.obj("id", store.newId(), "userId", str(user, "id"),
                "departmentName", request.param("departmentName"), "hospitalName", request.param("hospitalName"),
                "departmentDesc", request.param("departmentDesc"), "status", "pending", "creatTime", now()));
        return server.ok(new JsonObject());
    }

    // Helpers

    /** A department's ranking row (DepartmentSortBean), scores from its evaluations. */
    private JsonObject sortBean(Request request, JsonObject department) {
        JsonObject hospital = store.find("hospitals", str(department, "hospitalId"));
        double zhen = 0;
        double yuan = 0;
        int zhenCount = 0;
        int yuanCount = 0;
        for (JsonObject evaluation : store.list("evaluations")) {
            if (str(department, "id").equals(str(evaluation, "departmentId"))) {
                if ("1".equals(str(evaluation, "pjType"))) {
                    zhen += number(evaluation, "zhenFeeling");
                    zhenCount++;
                } else {
                    yuan += number(evaluation, "yuanFeeling");
                    yuanCount++;
                }
            }
        }
        return StubServer.obj("departmentId", str(department, "id"), "departmentTypeName", typeName(department),
                "hospitalName", str(hospital, "name"), "imgUrl", server.fileUrl(request, str(department, "img")),
                "zhenFeeling", mean(zhen, zhenCount), "zhenUserAmount", String.valueOf(zhenCount),
                "yuanFeeling", mean(yuan, yuanCount), "yuanUserAmount", String.valueOf(yuanCount),
                "totalFeeling", mean(zhen + yuan, zhenCount + yuanCount),
                "totalUserAmount", String.valueOf(zhenCount + yuanCount));
    }

    /** A stored evaluation as the app's DepartmentEvaluationBean. */
    JsonObject evaluationBean(Request request, JsonObject row) {
        boolean clinic = "1".equals(str(row, "pjType"));
        JsonObject bean = row.deepCopy();
        bean.remove("images");
        JsonObject user = store.find("users", str(row, "userId"));
        JsonObject department = store.find("departments", str(row, "departmentId"));
        bean.addProperty(clinic ? "zhenId" : "yuanId", str(row, "id"));
        bean.addProperty(clinic ? "zhenCreatTime" : "yuanCreatTime", str(row, "createTime"));
        bean.addProperty("diseaseName", diseaseName(str(row, "diseaseId")));
        bean.addProperty("departmentName", department == null ? null : typeName(department));
        bean.addProperty("userName", user == null ? str(row, "userName") : str(user, "username"));
        bean.addProperty("nickName", user == null ? str(row, "nickName") : str(user, "nickName"));
        bean.addProperty("userImgUrl", user == null ? null : str(user, "imagePath"));
        bean.addProperty("useful", String.valueOf((int) useful(row)));
        bean.addProperty("replyCount", String.valueOf(count("evaluationReplies", "pjId", str(row, "id"))));
        JsonArray images = new JsonArray();
        if (row.has("images")) {
            for (JsonElement path : row.getAsJsonArray("images")) {
                images.add(StubServer.obj("imgUrl", server.url(request, path.getAsString())));
            }
        }
        bean.add("imgList", images);
        return bean;
    }

    private boolean anyDepartment(String diseaseId, String typeId) {
        for (JsonObject department : store.list("departments")) {
            if (typeId.equals(str(department, "typeId")) && treats(department, diseaseId)) {
                return true;
            }
        }
        return false;
    }

    private static boolean treats(JsonObject department, String diseaseId) {
        for (JsonElement id : department.getAsJsonArray("diseaseIds")) {
            if (id.getAsString().equals(diseaseId)) {
                return true;
            }
        }
        return false;
    }

    /** The search key in the hospital's name, the department's name or one of its diseases' names. */
    private boolean matches(JsonObject department, JsonObject hospital, String key) {
        if (str(hospital, "name").contains(key) || typeName(department).contains(key)) {
            return true;
        }
        for (JsonElement id : department.getAsJsonArray("diseaseIds")) {
            String name = diseaseName(id.getAsString());
            if (name != null && name.contains(key)) {
                return true;
            }
        }
        return false;
    }

    private String typeName(JsonObject department) {
        JsonObject type = store.find("departmentTypes", str(department, "typeId"));
        return type == null ? "" : str(type, "name");
    }

    private String diseaseName(String diseaseId) {
        JsonObject disease = diseaseId == null ? null : store.find("diseases", diseaseId);
        return disease == null ? null : str(disease, "name");
    }

    private boolean following(String userId, String departmentId) {
        for (JsonObject row : followers(departmentId)) {
            if (userId.equals(str(row, "userId"))) {
                return true;
            }
        }
        return false;
    }

    /** The department's follows (rows of "attentions" with type "2", not cancelled). */
    private List<JsonObject> followers(String departmentId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.list("attentions")) {
            if ("2".equals(str(row, "type")) && departmentId.equals(str(row, "departmentId"))
                    && !"1".equals(str(row, "cancel"))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The seed's count plus the marks users gave ("usefulMarks" {pjId, userId}). */
    private double useful(JsonObject evaluation) {
        return number(evaluation, "useful") + count("usefulMarks", "pjId", str(evaluation, "id"));
    }

    private int count(String table, String key, String value) {
        int count = 0;
        for (JsonObject row : store.list(table)) {
            if (value != null && value.equals(str(row, key))) {
                count++;
            }
        }
        return count;
    }

    private static double number(JsonObject row, String key) {
        try {
            String value = str(row, key);
            return value == null ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String mean(double sum, int count) {
        return count == 0 ? "0" : String.format(Locale.ROOT, "%.1f", sum / count);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }
}
