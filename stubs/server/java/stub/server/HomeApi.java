// Stand-in for the app's server: the home tab (rankings, health articles, banners, ads, red packets,
// user tags, the disease evaluation ranking).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static stub.server.Store.str;

/**
 * index/index2.do, healthy/*.do, guanggao/guanggao.do, user/addUserTag.do, pingjia/listDiseasePingJia.do,
 * h5/testquestions/sendTestHongbao.do, the search's hot words and hospital suggestions.
 * Articles are the seed's "articles" (a read adds one to "hot"); an evaluation is a row of
 * "evaluations" {pjType "1" outpatient (zhen*) or "2" inpatient (yuan*), departmentId, diseaseId,
 * userId, ...}. Lists are paged by StubServer.page.
 */
final class HomeApi {

    /** Rows per ranking grid on the home page. */
    static final int RANK_SIZE = 6;
    /** Points of the health and share red packets, each granted once a day per user. */
    static final int HONGBAO_POINTS = 5;
    /** The ledger's payTypes of those packets (of CenterApi.INCOME). */
    static final String HONGBAO_PAY_TYPE = "1200";
    static final String SHARE_PAY_TYPE = "1000";
    /** The banners' article page: an address with "index2" is one the app offers to share. */
    static final String SHARE_PAGE = "/healthy/index2.html";

    private final StubServer server;
    private final Store store;

    HomeApi(StubServer server) {
        this.server = server;
        this.store = server.store();
        server.inter("index/index2.do", this::rankings);
        server.inter("healthy/indexHealthyContent.do", this::homeArticles);
        server.inter("healthy/healthyBanner.do", this::banners);
        server.route(SHARE_PAGE, this::sharePage);
        server.inter("guanggao/guanggao.do", this::ads);
        server.inter("healthy/healthyCategory.do", this::categories);
        server.inter("healthy/healthyCategoryContent.do", this::categoryArticles);
        server.inter("healthy/addHealthyHot.do", this::addHot);
        server.inter("healthy/sendHealthyHongbao.do", this::hongbao);
        server.route("/h5/testquestions/sendTestHongbao.do", this::shareHongbao);
        server.inter("user/addUserTag.do", this::addUserTag);
        server.inter("pingjia/listDiseasePingJia.do", this::diseaseEvaluations);
        server.inter("zidian/searchHotWords3.do", this::hotWords);
        server.inter("keshi/autoYiyuan.do", request -> suggest(request, "hospitals", "departmentTypes", "diseases"));
    }

    /**
     * A bare array of three arrays: department types by their number of departments, diseases by
     * the departments that treat them, department types by their number of doctors. The doctor
     * grid's doctorId is the department type (the doctor ranking filters on it). With nothing to
     * rank, an empty array.
     */
    private Reply rankings(Request request) {
        Map<String, Integer> departmentsByType = new LinkedHashMap<>();
        Map<String, Integer> departmentsByDisease = new LinkedHashMap<>();
        Map<String, Integer> doctorsByType = new LinkedHashMap<>();
        for (JsonObject department : store.list("departments")) {
            departmentsByType.merge(str(department, "typeId"), 1, Integer::sum);
            if (department.has("diseaseIds")) {
                for (JsonElement disease : department.getAsJsonArray("diseaseIds")) {
                    departmentsByDisease.merge(disease.getAsString(), 1, Integer::sum);
                }
            }
        }
        for (JsonObject doctor : store.list("doctors")) {
            JsonObject department = store.find("departments", str(doctor, "departmentId"));
            if (department != null) {
                doctorsByType.merge(str(department, "typeId"), 1, Integer::sum);
            }
        }
        String img = server.fileUrl(request, "placeholder.png");
        JsonArray body = new JsonArray();
        body.add(rank(departmentsByType, "departmentTypes", "departmentId", "departmentName", img));
        body.add(rank(departmentsByDisease, "diseases", "diseaseId", "diseaseName", img));
        body.add(rank(doctorsByType, "departmentTypes", "doctorId", "doctorName", img));
        return server.ok(departmentsByType.isEmpty() && doctorsByType.isEmpty() ? new JsonArray() : body);
    }

    private JsonArray rank(Map<String, Integer> counts, String table, String idKey, String nameKey, String img) {
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(counts.entrySet());
        entries.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, Integer> entry : entries) {
            JsonObject named = store.find(table, entry.getKey());
            if (named != null && rows.size() < RANK_SIZE) {
                rows.add(StubServer.obj(idKey, entry.getKey(), nameKey, str(named, "name"), "imgUrl", img));
            }
        }
        return rows;
    }

    /** The newest articles of all categories (first page). */
    private Reply homeArticles(Request request) {
        return articlePage(request, null);
    }

    /** {categoryId, pageNumber}: that category's articles, newest first. */
    private Reply categoryArticles(Request request) {
        String categoryId = request.param("categoryId");
        if (store.find("healthCategories", categoryId) == null) {
            return server.fail("栏目不存在");
        }
        return articlePage(request, categoryId);
    }

    private Reply articlePage(Request request, String categoryId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject article : store.list("articles")) {
            if (categoryId == null || categoryId.equals(str(article, "categoryId"))) {
                rows.add(article);
            }
        }
        rows.sort(Comparator.comparing((JsonObject a) -> str(a, "createTime")).reversed());
        return page(request, rows, article -> article(request, article));
    }

    private JsonObject article(Request request, JsonObject article) {
        return StubServer.obj("healthyId", str(article, "id"), "title", str(article, "title"),
                "url", articleUrl(request, article), "imgUrl", server.fileUrl(request, str(article, "img")),
                "createTime", str(article, "createTime"), "hot", article.has("hot") ? article.get("hot").getAsInt() : 0);
    }

    private String articleUrl(Request request, JsonObject article) {
        return server.fileUrl(request, str(article, "page")) + "?healthyId=" + str(article, "id");
    }

    /** data [{imgUrl, url, title, healthyId}] from the banners and their articles. */
    private Reply banners(Request request) {
        JsonArray data = new JsonArray();
        for (JsonObject banner : store.list("banners")) {
            JsonObject article = store.find("articles", str(banner, "articleId"));
            if (article != null) {
                data.add(StubServer.obj("imgUrl", server.fileUrl(request, str(banner, "img")),
                        "url", server.url(request, SHARE_PAGE) + "?healthyId=" + str(article, "id"),
                        "title", str(article, "title"), "healthyId", str(article, "id")));
            }
        }
        return server.okData(data);
    }

    /**
     * {healthyId}: the article's page; its script hands the page's address, title and image to the
     * app's "demo" bridge (paths without the host: the app puts its server address before them).
     */
    private Reply sharePage(Request request) {
        JsonObject article = store.find("articles", request.param("healthyId"));
        if (article == null) {
            return Reply.notFound(request.path);
        }
        String title = str(article, "title");
        String share = new JsonPrimitive(SHARE_PAGE.substring(1) + "?healthyId=" + str(article, "id")) + ", "
                + new JsonPrimitive(title) + ", " + new JsonPrimitive("files/" + str(article, "img"));
        String html = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>\n"
                + "<body><h3>" + title + "</h3><p>这是本地替身服务器提供的资讯页面。</p>\n"
                + "<script>demo.share(" + share + ");</script></body></html>\n";
        return new Reply(200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** {imgType}: the ads of that type by their sort. */
    private Reply ads(Request request) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject ad : store.list("ads")) {
            if (request.param("imgType", "1").equals(str(ad, "imgType"))) {
                rows.add(ad);
            }
        }
        rows.sort(Comparator.comparing((JsonObject a) -> Integer.parseInt(str(a, "sort"))));
        JsonArray data = new JsonArray();
        for (JsonObject ad : rows) {
            data.add(StubServer.obj("advertisementId", str(ad, "id"), "advertisementTitle", str(ad, "title"),
                    "advertisementURL", server.fileUrl(request, str(ad, "page")) + "?adId=" + str(ad, "id"),
                    "imgUrl", server.fileUrl(request, str(ad, "img")), "sort", str(ad, "sort"),
                    "imgType", str(ad, "imgType")));
        }
        return server.okData(data);
    }

    private Reply categories(Request request) {
        JsonArray data = new JsonArray();
        for (JsonObject category : store.list("healthCategories")) {
            data.add(StubServer.obj("categoryId", str(category, "id"), "categoryName", str(category, "name")));
        }
        return server.okData(data);
    }

    /** {sessionId, healthyId}: one more read of the article. */
    private Reply addHot(Request request) {
        JsonObject article = store.find("articles", request.param("healthyId"));
        if (article == null) {
            return server.fail("文章不存在");
        }
        synchronized (article) {
            article.addProperty("hot", (article.has("hot") ? article.get("hot").getAsInt() : 0) + 1);
        }
        return server.ok(new JsonObject());
    }

    /** {sessionId} (1500): the health article's red packet. */
    private Reply hongbao(Request request) {
        return grantDaily(request, HONGBAO_PAY_TYPE, "健康知识红包");
    }

    /** {sessionId} (1500, no "/inter" in the path): the red packet for sharing an article. */
    private Reply shareHongbao(Request request) {
        return grantDaily(request, SHARE_PAY_TYPE, "分享红包");
    }

    /**
     * data {voucherMoney}, the points granted now: HONGBAO_POINTS on the user's first packet of
     * that kind today (an income row of CenterApi's ledger), else "0". Signed out: "0".
     */
    private Reply grantDaily(Request request, String payType, String des) {
        JsonObject user = store.userOf(request.param("sessionId"));
        String granted = "0";
        if (user != null) {
            synchronized (user) {
                String today = CenterApi.now().substring(0, 10);
                boolean had = false;
                for (JsonObject row : store.list("accounts")) {
                    had |= str(user, "id").equals(str(row, "userId")) && payType.equals(str(row, "payType"))
                            && str(row, "time").startsWith(today);
                }
                if (!had) {
                    CenterApi.record(store, str(user, "id"), payType, String.valueOf(HONGBAO_POINTS), des);
                    granted = String.valueOf(HONGBAO_POINTS);
                }
            }
        }
        return server.okData(StubServer.obj("voucherMoney", granted));
    }

    /** {sessionId, diseaseId}: adds the disease to the user's "tags". */
    private Reply addUserTag(Request request) {
        JsonObject user = store.userOf(request.param("sessionId"));
        if (user == null) {
            return server.notSignedIn();
        }
        String diseaseId = request.param("diseaseId");
        if (store.find("diseases", diseaseId) == null) {
            return server.fail("病种不存在");
        }
        synchronized (user) {
            if (!user.has("tags")) {
                user.add("tags", new JsonArray());
            }
            JsonArray tags = user.getAsJsonArray("tags");
            if (!tags.contains(new JsonPrimitive(diseaseId))) {
                tags.add(diseaseId);
            }
        }
        return server.ok(new JsonObject());
    }

    /**
     * {sessionId, pageNumber, areaId, diseaseId}: the evaluations of departments in that area
     * (a province takes its cities) for that disease, newest first; a blank filter matches all.
     * resultType is the page size.
     */
    private Reply diseaseEvaluations(Request request) {
        String areaId = request.param("areaId");
        String diseaseId = request.param("diseaseId", null);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject evaluation : store.list("evaluations")) {
            JsonObject department = store.find("departments", str(evaluation, "departmentId"));
            JsonObject hospital = department == null ? null : store.find("hospitals", str(department, "hospitalId"));
            if (hospital != null && store.inArea(str(hospital, "areaId"), areaId)
                    && (diseaseId == null || diseaseId.equals(str(evaluation, "diseaseId")))) {
                rows.add(evaluation);
            }
        }
        rows.sort(Comparator.comparing((JsonObject e) -> str(e, "createTime")).reversed());
        JsonObject viewer = store.userOf(request.param("sessionId"));
        return page(request, rows, evaluation -> diseaseEvaluation(request, evaluation, viewer));
    }

    /**
     * A DiseaseSortBean: the evaluation with its hospital, department, disease and author;
     * replyCount from "evaluationReplies"; useState "0" once the viewer marked it useful
     * ("usefulMarks" {pjId, userId}), else "2".
     */
    private JsonObject diseaseEvaluation(Request request, JsonObject evaluation, JsonObject viewer) {
        JsonObject row = evaluation.deepCopy();
        row.remove("images");
        String pjId = str(evaluation, "id");
        JsonObject department = store.find("departments", str(evaluation, "departmentId"));
        JsonObject hospital = store.find("hospitals", str(department, "hospitalId"));
        JsonObject type = store.find("departmentTypes", str(department, "typeId"));
        JsonObject disease = store.find("diseases", str(evaluation, "diseaseId"));
        JsonObject user = store.find("users", str(evaluation, "userId"));
        boolean outpatient = "1".equals(str(evaluation, "pjType"));
        row.addProperty(outpatient ? "zhenId" : "yuanId", pjId);
        row.addProperty(outpatient ? "zhenCreatTime" : "yuanCreatTime", str(evaluation, "createTime"));
        row.addProperty("hospitalName", str(hospital, "name"));
        row.addProperty("departmentName", type == null ? null : str(type, "name"));
        row.addProperty("diseaseName", disease == null ? null : str(disease, "name"));
        row.addProperty("userName", user == null ? str(evaluation, "userName") : str(user, "username"));
        row.addProperty("nickName", user == null ? str(evaluation, "nickName") : str(user, "nickName"));
        row.addProperty("userImgUrl", user == null ? null : str(user, "imagePath"));
        int replies = 0;
        for (JsonObject reply : store.list("evaluationReplies")) {
            replies += pjId.equals(str(reply, "pjId")) ? 1 : 0;
        }
        row.addProperty("replyCount", replies);
        boolean marked = false;
        for (JsonObject mark : store.list("usefulMarks")) {
            marked |= viewer != null && pjId.equals(str(mark, "pjId")) && str(viewer, "id").equals(str(mark, "userId"));
        }
        row.addProperty("useState", marked ? 0 : 2);
        JsonArray images = new JsonArray();
        if (evaluation.has("images")) {
            for (JsonElement path : evaluation.getAsJsonArray("images")) {
                images.add(StubServer.obj("imgUrl", server.url(request, path.getAsString())));
            }
        }
        row.add("imgList", images);
        return row;
    }

    /** A bare array of the seed's hot words {wordType "1" hospital search / "2" doctor search, wordName}. */
    private Reply hotWords(Request request) {
        JsonArray words = new JsonArray();
        for (JsonObject word : store.list("hotWords")) {
            words.add(StubServer.obj("wordType", str(word, "type"), "wordName", str(word, "word")));
        }
        return server.ok(words);
    }

    /**
     * {q, currpage, limit} (2700): data [{display, displayLabel}], the names in those tables that
     * contain q, each once, at most limit; none: the single row "暂无数据".
     */
    private Reply suggest(Request request, String... tables) {
        String q = request.param("q", "").trim();
        int limit;
        try {
            limit = Integer.parseInt(request.param("limit", "30"));
        } catch (NumberFormatException e) {
            return server.fail("参数错误");
        }
        List<String> names = new ArrayList<>();
        for (String table : tables) {
            for (JsonObject row : store.list(table)) {
                String name = str(row, "name");
                if (!q.isEmpty() && name != null && name.contains(q) && !names.contains(name) && names.size() < limit) {
                    names.add(name);
                }
            }
        }
        JsonArray data = new JsonArray();
        for (String name : names) {
            data.add(StubServer.obj("display", name, "displayLabel", name));
        }
        if (names.isEmpty()) {
            data.add(StubServer.obj("display", "暂无数据", "displayLabel", "暂无数据"));
        }
        return server.okData(data);
    }

    /** StubServer's page of the rows, as toJson gives them, with resultType. */
    private Reply page(Request request, List<JsonObject> rows, Function<JsonObject, JsonObject> toJson) {
        JsonObject body = StubServer.page(request, rows, toJson);
        body.addProperty("resultType", StubServer.PAGE_SIZE);
        return server.ok(body);
    }
}
