// Stand-in for the app's server: doctors (ranking, doctor page, follows, evaluations, adding a doctor).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stub.server.Store.str;

/**
 * doctor/*.do (with alipay/payFlowerByVoucher.do, pingjia/checkPingJiaR.do, addPingJiaR.do and
 * user/addMedicalRecord.do). A doctor's ranking values are computed on each request: totalScore is the mean
 * totalMark of the evaluations users posted ("doctorEvaluations"), revalueNum their count,
 * smartValue the flowers the doctor received. Follows are rows of "attentions" (type "1" = doctor,
 * the shape of the user centre's attention list); added doctors wait in "addedDoctors" (state "0"
 * = pending review) and are not ranked. Posted photos are kept by StubServer.keepUploads. Flowers are
 * paid with points (CenterApi's ledger, spending payType 100) and kept in "flowers". pingjia/*R.do
 * serve every evaluation row (doctors' and "evaluations" of departments): a user marks one useful
 * once ("usefulMarks" {pjId, userId}). Medical records of evaluations go to "medicalRecords".
 */
final class DoctorApi {

    /** The state of an answer that the user has already marked that evaluation. */
    static final int ALREADY_MARKED = -119;
    /** How many evaluations of one kind (outpatient or inpatient) a user may post per day. */
    static final int DAILY_LIMIT = 3;
    /** Points of the red packet for one evaluation (CenterApi's ledger, income payType 800). */
    static final int RED_PACKET_POINTS = 5;
    /** Points of one flower. */
    static final int FLOWER_POINTS = 2;
    static final String OUTPATIENT = "3";
    static final String INPATIENT = "4";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final StubServer server;
    private final Store store;

    DoctorApi(StubServer server) {
        this.server = server;
        this.store = server.store();
        server.inter("doctor/getDoctorsList.do", this::doctors);
        server.inter("doctor/autoYisheng.do", this::autoMatch);
        server.inter("doctor/getDoctorById.do", this::doctor);
        server.inter("doctor/viewDoctor.do", this::followState);
        server.inter("doctor/payAttentionToDoctor.do", this::follow);
        server.inter("doctor/getDoctorEvaluateList.do", this::evaluations);
        server.inter("doctor/checkYishengPjmz.do", request -> checkLimit(request, OUTPATIENT));
        server.inter("doctor/checkYishengPjzy.do", request -> checkLimit(request, INPATIENT));
        server.inter("doctor/addEvaluateClinicDoctor.do", request -> addEvaluation(request, OUTPATIENT));
        server.inter("doctor/addEvaluateHospitalDoctor.do", request -> addEvaluation(request, INPATIENT));
        server.inter("doctor/sendHongbaoYishengPjmz.do", request -> redPacket(request, OUTPATIENT));
        server.inter("doctor/sendHongbaoYishengPjzy.do", request -> redPacket(request, INPATIENT));
        server.inter("doctor/addDoctor.do", this::addDoctor);
        server.inter("doctor/getFlowerMoney.do", this::flowerPrice);
        server.inter("alipay/payFlowerByVoucher.do", this::payFlowers);
        server.inter("doctor/getFlowerList.do", this::flowers);
        server.inter("pingjia/checkPingJiaR.do", this::checkUseful);
        server.inter("pingjia/addPingJiaR.do", this::markUseful);
        server.inter("user/addMedicalRecord.do", this::addMedicalRecord);
    }

    // Ranking

    /**
     * {pageNumber, areaId, departmentTypeId, diseaseId, order, isFirst, searchKey, departmentId}.
     * When both a department type and a disease are set and no doctor has both, the filter set
     * earlier is dropped (isFirst names the one just chosen: 0 disease, 1 department) and
     * resultType tells the app which one to clear (0 department, 1 disease).
     */
    private Reply doctors(Request request) {
        String areaId = request.param("areaId", "");
        String typeId = request.param("departmentTypeId", "");
        String diseaseId = request.param("diseaseId", "");
        String departmentId = request.param("departmentId", "");
        String key = request.param("searchKey", "").trim();
        Integer resultType = null;
        List<JsonObject> found = filter(areaId, typeId, diseaseId, departmentId, key);
        if (found.isEmpty() && !typeId.isEmpty() && !diseaseId.isEmpty()) {
            if ("0".equals(request.param("isFirst"))) {
                resultType = 0;
                found = filter(areaId, "", diseaseId, departmentId, key);
            } else {
                resultType = 1;
                found = filter(areaId, typeId, "", departmentId, key);
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject doctor : found) {
            rows.add(row(request, doctor));
        }
        Comparator<JsonObject> byScore = Comparator.comparingDouble(row -> -Double.parseDouble(str(row, "totalScore")));
        Comparator<JsonObject> byCount = Comparator.comparingInt(row -> -Integer.parseInt(str(row, "revalueNum")));
        rows.sort("allUserAmount".equals(request.param("order")) ? byCount.thenComparing(byScore)
                : byScore.thenComparing(byCount));
        JsonObject body = StubServer.page(request, rows);
        if (resultType != null) {
            body.addProperty("resultType", resultType);
        }
        return server.ok(body);
    }

    private List<JsonObject> filter(String areaId, String typeId, String diseaseId, String departmentId, String key) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject doctor : store.list("doctors")) {
            JsonObject department = store.find("departments", str(doctor, "departmentId"));
            JsonObject hospital = department == null ? null : store.find("hospitals", str(department, "hospitalId"));
            if (department == null || hospital == null
                    || !store.inArea(str(hospital, "areaId"), areaId)
                    || !typeId.isEmpty() && !typeId.equals(str(department, "typeId"))
                    || !diseaseId.isEmpty() && !treats(department, diseaseId)
                    || !departmentId.isEmpty() && !departmentId.equals(str(department, "id"))
                    || !key.isEmpty() && !matches(doctor, department, hospital, key)) {
                continue;
            }
            found.add(doctor);
        }
        return found;
    }

    private static boolean treats(JsonObject department, String diseaseId) {
        if (department.has("diseaseIds")) {
            for (JsonElement id : department.getAsJsonArray("diseaseIds")) {
                if (id.getAsString().equals(diseaseId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The search key is a doctor's name, hospital, department or one of the department's diseases. */
    private boolean matches(JsonObject doctor, JsonObject department, JsonObject hospital, String key) {
        JsonObject type = store.find("departmentTypes", str(department, "typeId"));
        if (contains(str(doctor, "name"), key) || contains(str(hospital, "name"), key)
                || type != null && contains(str(type, "name"), key)) {
            return true;
        }
        for (JsonObject disease : store.list("diseases")) {
            if (contains(str(disease, "name"), key) && treats(department, str(disease, "id"))) {
                return true;
            }
        }
        return false;
    }

    private static boolean contains(String text, String key) {
        return text != null && text.contains(key);
    }

    /** A DoctorSortBean: the doctor with its department, hospital and computed ranking values. */
    private JsonObject row(Request request, JsonObject doctor) {
        String doctorId = str(doctor, "id");
        JsonObject department = store.find("departments", str(doctor, "departmentId"));
        JsonObject hospital = store.find("hospitals", str(department, "hospitalId"));
        JsonObject type = store.find("departmentTypes", str(department, "typeId"));
        double sum = 0;
        int count = 0;
        for (JsonObject evaluation : store.list("doctorEvaluations")) {
            if (doctorId.equals(str(evaluation, "doctorId"))) {
                sum += Double.parseDouble(str(evaluation, "totalMark"));
                count++;
            }
        }
        int flowers = 0;
        for (JsonObject flower : store.list("flowers")) {
            if (doctorId.equals(str(flower, "doctorId"))) {
                flowers += Integer.parseInt(str(flower, "flowerNum"));
            }
        }
        return StubServer.obj("doctorId", doctorId, "doctorName", str(doctor, "name"),
                "position", str(doctor, "position"), "departmentId", str(department, "id"),
                "departmentName", type == null ? null : str(type, "name"), "hospitalName", str(hospital, "name"),
                "totalScore", count == 0 ? "0" : String.format("%.1f", sum / count),
                "revalueNum", String.valueOf(count), "smartValue", String.valueOf(flowers),
                "imageName", server.fileUrl(request, str(doctor, "img")));
    }

    /**
     * {q, currpage, limit}: data [{display, displayLabel}], the doctors', hospitals', departments'
     * and diseases' names containing q, each once.
     */
    private Reply autoMatch(Request request) {
        String q = request.param("q", "").trim();
        Set<String> names = new LinkedHashSet<>();
        String[][] sources = {{"doctors", "name"}, {"hospitals", "name"}, {"departmentTypes", "name"}, {"diseases", "name"}};
        for (String[] source : sources) {
            for (JsonObject row : store.list(source[0])) {
                if (!q.isEmpty() && contains(str(row, source[1]), q)) {
                    names.add(str(row, source[1]));
                }
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (String name : names) {
            rows.add(StubServer.obj("display", name, "displayLabel", name));
        }
        JsonArray data = new JsonArray();
        StubServer.slice(rows, Math.max(1, StubServer.number(request.param("currpage"), 1)),
                Math.max(1, StubServer.number(request.param("limit"), 30))).forEach(data::add);
        return server.okData(data);
    }

    // Doctor page

    /** {doctorId}: body {data: [the doctor's row], des, goodAt}. */
    private Reply doctor(Request request) {
        JsonObject doctor = store.find("doctors", request.param("doctorId"));
        if (doctor == null) {
            return server.fail("医生不存在");
        }
        JsonArray data = new JsonArray();
        data.add(row(request, doctor));
        return server.ok(StubServer.obj("data", data, "des", str(doctor, "des"), "goodAt", str(doctor, "goodAt")));
    }

    /** {doctorId, sessionId}: body {isAttention "0"/"1" for the signed-in user, num = the doctor's fans}. */
    private Reply followState(Request request) {
        String doctorId = request.param("doctorId");
        if (store.find("doctors", doctorId) == null) {
            return server.fail("医生不存在");
        }
        JsonObject user = store.userOf(request.param("sessionId"));
        int fans = 0;
        boolean following = false;
        for (JsonObject attention : followsOf(doctorId)) {
            fans++;
            following |= user != null && str(user, "id").equals(str(attention, "userId"));
        }
        return server.ok(StubServer.obj("isAttention", following ? "1" : "0", "num", String.valueOf(fans)));
    }

    /** {doctorId, doctorName, hospitalName, departmentName, departmentId, sessionId}: adds the follow. */
    private Reply follow(Request request) {
        JsonObject user = store.userOf(request.param("sessionId"));
        if (user == null) {
            return server.notSignedIn();
        }
        String doctorId = request.param("doctorId");
        JsonObject doctor = store.find("doctors", doctorId);
        if (doctor == null) {
            return server.fail("医生不存在");
        }
        for (JsonObject attention : followsOf(doctorId)) {
            if (str(user, "id").equals(str(attention, "userId"))) {
                return server.fail("已关注");
            }
        }
        JsonObject row = row(request, doctor);
        store.list("attentions").add(StubServer.obj("id", store.newId(), "type", "1", "userId", str(user, "id"),
                "doctorId", doctorId, "doctorName", str(row, "doctorName"), "departmentId", str(row, "departmentId"),
                "departmentName", str(row, "departmentName"), "hospitalName", str(row, "hospitalName"),
                "cancel", "0", "creatTime", LocalDateTime.now().format(TIME)));
        return server.ok(new JsonObject());
    }

    private List<JsonObject> followsOf(String doctorId) {
        List<JsonObject> follows = new ArrayList<>();
        for (JsonObject attention : store.list("attentions")) {
            if ("1".equals(str(attention, "type")) && doctorId.equals(str(attention, "doctorId"))
                    && !"1".equals(str(attention, "cancel"))) {
                follows.add(attention);
            }
        }
        return follows;
    }

    // Evaluations

    /**
     * {doctorId, pjType "0" all / "1" outpatient / "2" inpatient, diseaseId, sortType "1" newest /
     * "2" best mark, searchKey, pageNumber, sessionId}. A search key that does not name the doctor
     * keeps the evaluations whose disease, symptom or text contain it.
     */
    private Reply evaluations(Request request) {
        String doctorId = request.param("doctorId");
        JsonObject doctor = store.find("doctors", doctorId);
        if (doctor == null) {
            return server.fail("医生不存在");
        }
        String kind = "1".equals(request.param("pjType")) ? OUTPATIENT : "2".equals(request.param("pjType")) ? INPATIENT : null;
        String diseaseId = request.param("diseaseId", "");
        String key = request.param("searchKey", "").trim();
        JsonObject department = store.find("departments", str(doctor, "departmentId"));
        if (!key.isEmpty() && matches(doctor, department, store.find("hospitals", str(department, "hospitalId")), key)) {
            key = "";
        }
        JsonObject viewer = store.userOf(request.param("sessionId"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject evaluation : store.list("doctorEvaluations")) {
            if (!doctorId.equals(str(evaluation, "doctorId"))) {
                continue;
            }
            JsonObject row = evaluationRow(request, evaluation, viewer);
            if ((kind == null || kind.equals(str(evaluation, "pjType")))
                    && (diseaseId.isEmpty() || diseaseId.equals(str(evaluation, "diseaseId")))
                    && (key.isEmpty() || contains(str(row, "diseaseName"), key) || contains(str(evaluation, "symptom"), key)
                            || contains(str(evaluation, "des"), key))) {
                rows.add(row);
            }
        }
        Comparator<JsonObject> newest = Comparator.comparing((JsonObject row) -> str(row, "time")).reversed();
        rows.sort("2".equals(request.param("sortType"))
                ? Comparator.comparingDouble((JsonObject row) -> -Double.parseDouble(str(row, "totalMark"))).thenComparing(newest)
                : newest);
        return server.ok(StubServer.page(request, rows));
    }

    /** A DoctorEvaluationBean; useState is "0" once the viewer marked it useful, else "2". */
    JsonObject evaluationRow(Request request, JsonObject evaluation, JsonObject viewer) {
        JsonObject user = store.find("users", str(evaluation, "userId"));
        JsonObject disease = store.find("diseases", str(evaluation, "diseaseId"));
        boolean outpatient = OUTPATIENT.equals(str(evaluation, "pjType"));
        JsonArray images = new JsonArray();
        if (evaluation.has("images")) {
            for (JsonElement name : evaluation.getAsJsonArray("images")) {
                String file = name.getAsString();
                images.add(StubServer.obj("imgUrl", file.startsWith("/") ? server.url(request, file)
                        : server.fileUrl(request, file)));
            }
        }
        String pjId = str(evaluation, "id");
        boolean marked = false;
        int useful = 0;
        for (JsonObject mark : store.list("usefulMarks")) {
            if (pjId.equals(str(mark, "pjId"))) {
                useful++;
                marked |= viewer != null && str(viewer, "id").equals(str(mark, "userId"));
            }
        }
        int replies = 0;
        for (JsonObject reply : store.list("evaluationReplies")) {
            replies += pjId.equals(str(reply, "pjId")) ? 1 : 0;
        }
        return StubServer.obj("pjId", pjId, "pjType", str(evaluation, "pjType"), "userId", str(evaluation, "userId"),
                "username", user == null ? str(evaluation, "username") : str(user, "username"),
                "nickName", user == null ? str(evaluation, "nickName") : str(user, "nickName"),
                "userImageUrl", user == null ? null : str(user, "imagePath"),
                "diseaseName", disease == null ? null : str(disease, "name"),
                "totalMark", str(evaluation, "totalMark"), "time", str(evaluation, "time"),
                "symptom", str(evaluation, "symptom"),
                "des", outpatient ? str(evaluation, "des") : null, "hospitalDes", outpatient ? null : str(evaluation, "des"),
                "addDesc", str(evaluation, "addDesc"),
                "greet", str(evaluation, "greetMark"), "report", str(evaluation, "reportMark"),
                "teach", outpatient ? str(evaluation, "teachMark") : str(evaluation, "treatment"),
                "skill", str(evaluation, "professionalSkill"), "roundAttitude", str(evaluation, "roundAttitude"),
                "healthAfter", str(evaluation, "hasHelp"), "useful", String.valueOf(useful),
                "useState", marked ? "0" : "2", "replyCount", String.valueOf(replies),
                "authentication", user != null && "1".equals(str(user, "authentication")) ? 1 : 0, "imgList", images);
    }

    /** {doctorId, sessionId}: state 0 while the user has posted fewer than DAILY_LIMIT of that kind today. */
    private Reply checkLimit(Request request, String kind) {
        JsonObject user = store.userOf(request.param("sessionId"));
        if (user == null) {
            return server.notSignedIn();
        }
        return postedToday(user, kind) >= DAILY_LIMIT ? server.fail(full(kind)) : server.ok(new JsonObject());
    }

    private static String full(String kind) {
        return OUTPATIENT.equals(kind) ? "今日门诊评价数已满" : "今日住院评价数已满";
    }

    private int postedToday(JsonObject user, String kind) {
        String today = LocalDate.now().toString();
        int posted = 0;
        for (JsonObject evaluation : store.list("doctorEvaluations")) {
            if (str(user, "id").equals(str(evaluation, "userId")) && kind.equals(str(evaluation, "pjType"))
                    && str(evaluation, "time").startsWith(today)) {
                posted++;
            }
        }
        return posted;
    }

    /**
     * Outpatient {hasHelp, greetMark, reportMark, teachMark, totalMark, doctorId, dieaseId, des,
     * symptom?}; inpatient {hasHelp, professionalSkill, roundAttitude, treatment, totalMark, ...};
     * multipart with the photos. Answers data {pjId}.
     */
    private Reply addEvaluation(Request request, String kind) {
        JsonObject user = store.userOf(request.param("sessionId"));
        if (user == null) {
            return server.notSignedIn();
        }
        String doctorId = request.param("doctorId");
        if (store.find("doctors", doctorId) == null) {
            return server.fail("医生不存在");
        }
        if (store.find("diseases", request.param("dieaseId")) == null) {
            return server.fail("请选择病种");
        }
        String des = request.param("des", "").trim();
        if (des.length() < 30) {
            return server.fail("评论内容不得少于30字");
        }
        if (postedToday(user, kind) >= DAILY_LIMIT) {
            return server.fail(full(kind));
        }
        String[] marks = OUTPATIENT.equals(kind)
                ? new String[] {"greetMark", "reportMark", "teachMark", "totalMark"}
                : new String[] {"professionalSkill", "roundAttitude", "treatment", "totalMark"};
        String pjId = store.newId();
        JsonObject evaluation = StubServer.obj("id", pjId, "pjType", kind, "doctorId", doctorId,
                "userId", str(user, "id"), "diseaseId", request.param("dieaseId"), "symptom", request.param("symptom"),
                "des", des, "hasHelp", "1".equals(request.param("hasHelp")) ? "1" : "0",
                "time", LocalDateTime.now().format(TIME));
        for (String mark : marks) {
            double value;
            try {
                value = Double.parseDouble(request.param(mark, ""));
            } catch (NumberFormatException e) {
                return server.fail("评分有误");
            }
            if (value < 0 || value > 10) {
                return server.fail("评分有误");
            }
            evaluation.addProperty(mark, request.param(mark));
        }
        JsonArray images = server.keepUploads(request, 4);
        evaluation.add("images", images);
        store.list("doctorEvaluations").add(evaluation);
        return server.okData(StubServer.obj("pjId", pjId));
    }

    /** {sessionId, pjId, pjType, level}: data {voucherMoney, money}, once per evaluation of the user's. */
    private Reply redPacket(Request request, String kind) {
        JsonObject user = store.userOf(request.param("sessionId"));
        if (user == null) {
            return server.notSignedIn();
        }
        JsonObject evaluation = store.find("doctorEvaluations", request.param("pjId"));
        if (evaluation == null || !kind.equals(str(evaluation, "pjType"))
                || !str(user, "id").equals(str(evaluation, "userId")) || evaluation.has("redPacket")) {
            return server.fail("没有可领取的红包");
        }
        evaluation.addProperty("redPacket", RED_PACKET_POINTS);
        CenterApi.record(store, str(user, "id"), "800", String.valueOf(RED_PACKET_POINTS), "医生评价红包");
        return server.okData(StubServer.obj("voucherMoney", RED_PACKET_POINTS,
                "money", CenterApi.points(store, str(user, "id"))));
    }

    // Adding a doctor

    /** {doctorName, departmentName, hospitalName, position, doctorDesc, sessionId}: kept for review. */
    private Reply addDoctor(Request request) {
        JsonObject user = store.userOf(request.param("sessionId"));
        if (user == null) {
            return server.notSignedIn();
        }
        String[] required = {"doctorName", "departmentName", "hospitalName"};
        String[] missing = {"医生姓名不能为空", "科室名称不能为空", "医院名称不能为空"};
        for (int i = 0; i < required.length; i++) {
            if (request.param(required[i], "").trim().isEmpty()) {
                return server.fail(missing[i]);
            }
        }
        JsonObject row = StubServer.obj("id", store.newId(), "state", "0", "userId", str(user, "id"),
                "time", LocalDateTime.now().format(TIME));
        for (String field : new String[] {"doctorName", "departmentName", "hospitalName", "position", "doctorDesc"}) {
            row.addProperty(field, request.param(field, "").trim());
        }
        store.list("addedDoctors").add(row);
        return server.ok(new JsonObject());
    }

    // Flowers

    /** {sessionId}: data {money}, the points of one flower. */
    private Reply flowerPrice(Request request) {
        return server.okData(StubServer.obj("money", String.valueOf(FLOWER_POINTS)));
    }

    /**
     * {flowerNum, doctorId, title, des, realName, content, sessionId}: takes flowerNum x
     * FLOWER_POINTS of the user's points, or answers that they are not enough. The body's "url" is
     * the order for a wallet payment.
     */
    private Reply payFlowers(Request request) {
        JsonObject user = store.userOf(request.param("sessionId"));
        if (user == null) {
            return server.notSignedIn();
        }
        JsonObject doctor = store.find("doctors", request.param("doctorId"));
        int count;
        try {
            count = Integer.parseInt(request.param("flowerNum", ""));
        } catch (NumberFormatException e) {
            count = 0;
        }
        if (doctor == null || count < 1 || count > 99) {
            return server.fail("请选择花朵");
        }
        String userId = str(user, "id");
        String orderId = store.newId();
        synchronized (store.list("accounts")) {
            BigDecimal cost = BigDecimal.valueOf((long) count * FLOWER_POINTS);
            if (CenterApi.points(store, userId).compareTo(cost) < 0) {
                return server.fail("积分不足");
            }
            JsonObject row = row(request, doctor);
            JsonObject spend = CenterApi.record(store, userId, "100", cost.toPlainString(), request.param("title", "赠送鲜花"));
            spend.addProperty("doctorName", str(row, "doctorName"));
            spend.addProperty("doctorJob", str(row, "position"));
            spend.addProperty("hospitalNameOfDoctor", str(row, "hospitalName"));
            spend.addProperty("orderId", orderId);
        }
        store.list("flowers").add(StubServer.obj("id", orderId, "doctorId", str(doctor, "id"), "userId", userId,
                "flowerNum", String.valueOf(count), "flowerDes", request.param("des"), "realName", request.param("realName"),
                "time", LocalDateTime.now().format(TIME)));
        return server.ok(StubServer.obj("url", "out_trade_no=\"" + orderId + "\"&subject=\"" + request.param("title", "赠送鲜花")
                + "\"&total_fee=\"" + count * FLOWER_POINTS + "\""));
    }

    /** {doctorId, pageNumber}: the flowers the doctor received, newest first. */
    private Reply flowers(Request request) {
        String doctorId = request.param("doctorId");
        if (store.find("doctors", doctorId) == null) {
            return server.fail("医生不存在");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject flower : store.list("flowers")) {
            if (doctorId.equals(str(flower, "doctorId"))) {
                JsonObject user = store.find("users", str(flower, "userId"));
                rows.add(0, StubServer.obj("headIcon", user == null ? null : str(user, "imagePath"),
                        "realName", str(flower, "realName"), "userName", user == null ? null : str(user, "username"),
                        "nickName", user == null ? null : str(user, "nickName"), "flowerNum", str(flower, "flowerNum"),
                        "flowerDes", str(flower, "flowerDes"), "time", str(flower, "time")));
            }
        }
        return server.ok(StubServer.page(request, rows));
    }

    // Useful marks (any evaluation row)

    private JsonObject anyEvaluation(String pjId) {
        JsonObject evaluation = store.find("doctorEvaluations", pjId);
        return evaluation != null ? evaluation : store.find("evaluations", pjId);
    }

    private boolean marked(String pjId, JsonObject user) {
        for (JsonObject mark : store.list("usefulMarks")) {
            if (pjId.equals(str(mark, "pjId")) && str(user, "id").equals(str(mark, "userId"))) {
                return true;
            }
        }
        return false;
    }

    /** {pjId, sessionId}: state 0 with data {useState "2"} while the user may mark it, else -119 with useState "0". */
    private Reply checkUseful(Request request) {
        JsonObject user = store.userOf(request.param("sessionId"));
        if (user == null) {
            return server.notSignedIn();
        }
        String pjId = request.param("pjId", "");
        if (anyEvaluation(pjId) == null) {
            return server.fail("评价不存在");
        }
        return marked(pjId, user)
                ? server.envelope(ALREADY_MARKED, "已标记过了", StubServer.obj("data", StubServer.obj("useState", "0")))
                : server.okData(StubServer.obj("useState", "2"));
    }

    /** {pjType, pjId, pjState "0" = useful, sessionId}: adds the user's mark, once. */
    private Reply markUseful(Request request) {
        JsonObject user = store.userOf(request.param("sessionId"));
        if (user == null) {
            return server.notSignedIn();
        }
        String pjId = request.param("pjId", "");
        if (anyEvaluation(pjId) == null || !"0".equals(request.param("pjState"))) {
            return server.fail("评价不存在");
        }
        synchronized (store.list("usefulMarks")) {
            if (marked(pjId, user)) {
                return server.fail("已标记过了");
            }
            store.list("usefulMarks").add(StubServer.obj("id", store.newId(), "pjId", pjId, "pjType", request.param("pjType"),
                    "userId", str(user, "id")));
        }
        return server.ok(new JsonObject());
    }

    /** {sessionId, pjId, pjType} + one photo: the medical record of the user's own evaluation ("medicalRecords"). */
    private Reply addMedicalRecord(Request request) {
        JsonObject user = store.userOf(request.param("sessionId"));
        if (user == null) {
            return server.notSignedIn();
        }
        JsonObject evaluation = anyEvaluation(request.param("pjId", ""));
        if (evaluation == null || !str(user, "id").equals(str(evaluation, "userId"))) {
            return server.fail("评价不存在");
        }
        for (Map.Entry<String, byte[]> file : request.files().entrySet()) {
            if (file.getValue().length > 0) {
                store.list("medicalRecords").add(StubServer.obj("id", store.newId(), "pjId", str(evaluation, "id"),
                        "pjType", request.param("pjType"), "userId", str(user, "id"), "fileName", file.getKey(),
                        "size", file.getValue().length, "time", LocalDateTime.now().format(TIME)));
                return server.ok(new JsonObject());
            }
        }
        return server.fail("请选择病历图片");
    }
}
