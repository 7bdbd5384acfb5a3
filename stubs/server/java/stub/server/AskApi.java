// Stand-in for the app's server: questions and answers (topics, replies, adoptions, likes, collections, reports).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Function;

import static stub.server.Store.str;

/**
 * wenzhang/*.do of the ask tab, report/reportUser.do. Tables: "topics" {id, userId, content,
 * anonymous, solveState, createTime, diseaseIds[], imgs[]}, "topicReplies" {id, topicId, superId
 * ("0" = top level), userId, targetUserId, content, anonymous, adoptState, createTime},
 * "topicLikes" {id, commentId, userId}, "topicCollections" {id, topicId, userId, createTime},
 * "reports" {id, userId, targetId, des, type}. imgs are paths of originals on this server:
 * "/files/NAME.png" (seed, with its NAME_small.png) or an image that a user posted (StubServer.keepUploads).
 * Lists are paged by StubServer.page.
 */
final class AskApi {

    private final StubServer server;
    private final Store store;

    AskApi(StubServer server) {
        this.server = server;
        this.store = server.store();
        server.inter("wenzhang/search2HotWords.do", this::hotWords);
        server.inter("wenzhang/listNewWenzhang.do", this::topics);
        server.inter("wenzhang/autoBingzhong.do", this::autoDiseases);
        server.inter("wenzhang/listTopicReply.do", this::replies);
        server.inter("wenzhang/checkMyCollectionAndroid.do", this::isCollected);
        server.inter("wenzhang/addMyCollection.do", this::collect);
        server.inter("wenzhang/addTopicReply.do", this::reply);
        server.inter("wenzhang/addAdoptState.do", this::adopt);
        server.inter("wenzhang/addUseful.do", this::like);
        server.inter("wenzhang/addWenzhang.do", this::publish);
        server.inter("report/reportUser.do", this::report);
    }

    /**
     * {limit, pageNumber}: the diseases, most used as topic tags first, a page at a time; body
     * {"body": [[{wordName, wordType}]], pageNext}, where pageNext wraps to 1 after the last page.
     */
    private Reply hotWords(Request request) {
        List<JsonObject> diseases = new ArrayList<>(store.list("diseases"));
        diseases.sort(Comparator.comparingInt((JsonObject d) -> -topicsTagged(str(d, "id"))));
        int limit = Math.max(1, StubServer.number(request.param("limit"), StubServer.PAGE_SIZE));
        int page = Math.max(1, StubServer.number(request.param("pageNumber"), 1));
        if ((page - 1) * limit >= diseases.size()) {
            page = 1;
        }
        JsonArray words = new JsonArray();
        for (JsonObject disease : StubServer.slice(diseases, page, limit)) {
            words.add(StubServer.obj("wordName", str(disease, "name"), "wordType", "1"));
        }
        JsonArray outer = new JsonArray();
        outer.add(words);
        int next = page * limit < diseases.size() ? page + 1 : 1;
        return server.ok(StubServer.obj("body", outer, "pageCurrent", page, "pageNext", next));
    }

    /**
     * {solveState?, searchKey?, pageNumber, limit?, sessionId?}: topics newest first; the key
     * matches the text or a tag's disease name.
     */
    private Reply topics(Request request) {
        String solveState = request.param("solveState", null);
        String key = request.param("searchKey", "").trim();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject topic : store.list("topics")) {
            if ((solveState == null || solveState.equals(str(topic, "solveState")))
                    && (key.isEmpty() || str(topic, "content").contains(key) || tagNames(topic).contains(key))) {
                found.add(topic);
            }
        }
        found.sort(Comparator.comparing((JsonObject t) -> str(t, "createTime"))
                .thenComparing(t -> Long.parseLong(str(t, "id"))).reversed());
        JsonObject viewer = store.userOf(request.param("sessionId"));
        return page(request, found, topic -> topicJson(request, topic, viewer));
    }

    /** {q, currpage, limit}: the diseases whose name holds q, or whose initial is q. */
    private Reply autoDiseases(Request request) {
        String q = request.param("q", "").trim();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject disease : store.list("diseases")) {
            if (!q.isEmpty() && (str(disease, "name").contains(q) || q.equalsIgnoreCase(str(disease, "szm")))) {
                found.add(disease);
            }
        }
        JsonArray data = new JsonArray();
        for (JsonObject disease : StubServer.slice(found, Math.max(1, StubServer.number(request.param("currpage"), 1)),
                Math.max(1, StubServer.number(request.param("limit"), 30)))) {
            data.add(StubServer.obj("display", str(disease, "name"), "displayLabel", str(disease, "name")));
        }
        return server.okData(data);
    }

    /** {articleId, pageNumber, sessionId?}: top-level replies newest first, each with its replies oldest first. */
    private Reply replies(Request request) {
        String topicId = request.param("articleId");
        if (store.find("topics", topicId) == null) {
            return server.fail("话题不存在");
        }
        List<JsonObject> top = new ArrayList<>();
        for (JsonObject reply : store.list("topicReplies")) {
            if (topicId.equals(str(reply, "topicId")) && "0".equals(str(reply, "superId"))) {
                top.add(0, reply);
            }
        }
        JsonObject viewer = store.userOf(request.param("sessionId"));
        return page(request, top, reply -> {
            JsonObject json = replyJson(reply, viewer);
            JsonArray children = new JsonArray();
            for (JsonObject child : store.list("topicReplies")) {
                if (str(reply, "id").equals(str(child, "superId"))) {
                    children.add(replyJson(child, viewer));
                }
            }
            json.add("childReplyList", children);
            return json;
        });
    }

    /** {sessionId?, articleId}: body {isCollected "1"|"0"}; "0" for a visitor. */
    private Reply isCollected(Request request) {
        JsonObject user = store.userOf(request.param("sessionId"));
        boolean collected = user != null && collection(str(user, "id"), request.param("articleId")) != null;
        return server.ok(StubServer.obj("isCollected", collected ? "1" : "0"));
    }

    /** {sessionId, articleId}. */
    private Reply collect(Request request) {
        JsonObject user = store.userOf(request.param("sessionId"));
        if (user == null) {
            return server.notSignedIn();
        }
        String topicId = request.param("articleId");
        if (store.find("topics", topicId) == null) {
            return server.fail("话题不存在");
        }
        if (collection(str(user, "id"), topicId) != null) {
            return server.fail("您已收藏过该话题");
        }
        store.list("topicCollections").add(StubServer.obj("id", store.newId(), "topicId", topicId,
                "userId", str(user, "id"), "createTime", now()));
        return server.ok(new JsonObject());
    }

    /**
     * {articleId, anonymous, superId, targetUserId, commentContent, sessionId}: data [the new
     * reply]. A reply to a reply hangs under that reply's top-level reply.
     */
    private Reply reply(Request request) {
        JsonObject user = store.userOf(request.param("sessionId"));
        if (user == null) {
            return server.notSignedIn();
        }
        JsonObject topic = store.find("topics", request.param("articleId"));
        if (topic == null) {
            return server.fail("话题不存在");
        }
        String content = request.param("commentContent", "").trim();
        if (content.length() < 5) {
            return server.fail("回复内容不得少于5个字");
        }
        String superId = request.param("superId", "0");
        if (!"0".equals(superId)) {
            JsonObject parent = store.find("topicReplies", superId);
            if (parent == null || !str(topic, "id").equals(str(parent, "topicId"))) {
                return server.fail("回复不存在");
            }
            superId = "0".equals(str(parent, "superId")) ? superId : str(parent, "superId");
        }
        String target = request.param("targetUserId", str(topic, "userId"));
        JsonObject reply = StubServer.obj("id", store.newId(), "topicId", str(topic, "id"), "superId", superId,
                "userId", str(user, "id"), "targetUserId", target, "content", content,
                "anonymous", request.param("anonymous", "0"), "adoptState", "0", "createTime", now());
        store.list("topicReplies").add(reply);
        JsonObject json = replyJson(reply, user);
        json.add("childReplyList", new JsonArray());
        JsonArray data = new JsonArray();
        data.add(json);
        return server.okData(data);
    }

    /** {sessionId, commentId}: only the topic's owner, only while the topic is unsolved. */
    private Reply adopt(Request request) {
        JsonObject user = store.userOf(request.param("sessionId"));
        if (user == null) {
            return server.notSignedIn();
        }
        JsonObject reply = store.find("topicReplies", request.param("commentId"));
        if (reply == null) {
            return server.fail("回复不存在");
        }
        JsonObject topic = store.find("topics", str(reply, "topicId"));
        if (!str(user, "id").equals(str(topic, "userId"))) {
            return server.fail("只有提问者才能采纳回复");
        }
        synchronized (topic) {
            if ("1".equals(str(topic, "solveState"))) {
                return server.fail("该话题已采纳过回复");
            }
            topic.addProperty("solveState", "1");
            reply.addProperty("adoptState", "1");
        }
        return server.ok(new JsonObject());
    }

    /** {sessionId, commentId}: once per user and reply. */
    private synchronized Reply like(Request request) {
        JsonObject user = store.userOf(request.param("sessionId"));
        if (user == null) {
            return server.notSignedIn();
        }
        String commentId = request.param("commentId");
        if (store.find("topicReplies", commentId) == null) {
            return server.fail("回复不存在");
        }
        if (liked(commentId, str(user, "id"))) {
            return server.fail("您已经赞过了");
        }
        store.list("topicLikes").add(StubServer.obj("id", store.newId(), "commentId", commentId, "userId", str(user, "id")));
        return server.ok(new JsonObject());
    }

    /**
     * Multipart {tags "A,B" (disease names), anonymous, articleContent, sessionId} and the
     * images; files that are not images (e.g. the app's cache file) are not kept.
     */
    private Reply publish(Request request) {
        JsonObject user = store.userOf(request.param("sessionId"));
        if (user == null) {
            return server.notSignedIn();
        }
        String content = request.param("articleContent", "").trim();
        if (content.isEmpty()) {
            return server.fail("请输入文字内容");
        }
        if (content.length() > 500) {
            return server.fail("文字内容最多500字");
        }
        JsonArray diseaseIds = new JsonArray();
        for (String name : request.param("tags", "").split(",")) {
            JsonObject disease = diseaseNamed(name.trim());
            if (disease == null && !name.trim().isEmpty()) {
                return server.fail("没有这个病种：" + name);
            }
            if (disease != null && diseaseIds.size() < 2 && !diseaseIds.contains(disease.get("id"))) {
                diseaseIds.add(disease.get("id"));
            }
        }
        if (diseaseIds.size() == 0) {
            return server.fail("请选择病种");
        }
        JsonArray imgs = server.keepUploads(request, 3);
        store.list("topics").add(StubServer.obj("id", store.newId(), "userId", str(user, "id"), "content", content,
                "anonymous", "1".equals(request.param("anonymous")) ? "1" : "0", "solveState", "0",
                "createTime", now(), "diseaseIds", diseaseIds, "imgs", imgs));
        return envelopeOk("发布成功");
    }

    /** {userId, sessionId, targetId, des, type}: kept in "reports". */
    private Reply report(Request request) {
        JsonObject user = store.userOf(request.param("sessionId"));
        if (user == null) {
            return server.notSignedIn();
        }
        String des = request.param("des", "");
        if (des.isEmpty() || request.param("targetId", "").isEmpty()) {
            return server.fail("请选择举报原因");
        }
        store.list("reports").add(StubServer.obj("id", store.newId(), "userId", str(user, "id"),
                "targetId", request.param("targetId"), "des", des, "type", request.param("type", "")));
        return envelopeOk("举报成功");
    }

    // Rows to the app's beans

    /** A topic as TopicListBean.Topic. */
    JsonObject topicJson(Request request, JsonObject topic, JsonObject viewer) {
        JsonObject owner = store.find("users", str(topic, "userId"));
        JsonArray imgList = new JsonArray();
        // thumbnails: the full-screen viewer drops "_small" for the original
        for (JsonElement img : topic.getAsJsonArray("imgs")) {
            imgList.add(StubServer.obj("imgUrl", server.url(request, StubServer.thumb(img.getAsString()))));
        }
        JsonArray tagList = new JsonArray();
        for (JsonElement id : topic.getAsJsonArray("diseaseIds")) {
            JsonObject disease = store.find("diseases", id.getAsString());
            tagList.add(StubServer.obj("diseaseId", id.getAsString(), "diseaseName", str(disease, "name")));
        }
        int count = 0;
        for (JsonObject reply : store.list("topicReplies")) {
            count += str(topic, "id").equals(str(reply, "topicId")) ? 1 : 0;
        }
        boolean collected = viewer != null && collection(str(viewer, "id"), str(topic, "id")) != null;
        return StubServer.obj("articleId", str(topic, "id"), "articleContent", str(topic, "content"),
                "articleTitle", "", "userId", str(topic, "userId"),
                "userName", owner == null ? null : str(owner, "username"),
                "nickName", owner == null ? null : str(owner, "nickName"),
                "userImgUrl", owner == null ? null : str(owner, "imagePath"),
                "anonymous", str(topic, "anonymous"), "solveState", str(topic, "solveState"),
                "creatTime", str(topic, "createTime"), "commentCount", String.valueOf(count),
                "isCollected", collected ? "1" : "0", "imgList", imgList, "tagList", tagList);
    }

    /** A reply as CommentListBean.CommentBean, without childReplyList. */
    JsonObject replyJson(JsonObject reply, JsonObject viewer) {
        JsonObject author = store.find("users", str(reply, "userId"));
        JsonObject target = store.find("users", str(reply, "targetUserId"));
        int likes = 0;
        for (JsonObject like : store.list("topicLikes")) {
            likes += str(reply, "id").equals(str(like, "commentId")) ? 1 : 0;
        }
        boolean liked = viewer != null && liked(str(reply, "id"), str(viewer, "id"));
        return StubServer.obj("commentId", str(reply, "id"), "articleId", str(reply, "topicId"),
                "superId", str(reply, "superId"), "commentContent", str(reply, "content"),
                "creatTime", str(reply, "createTime"), "anonymous", str(reply, "anonymous"),
                "currentUserId", str(reply, "userId"),
                "currentUserName", author == null ? null : str(author, "username"),
                "currentNickName", author == null ? null : str(author, "nickName"),
                "currentUserImgUrl", author == null ? null : str(author, "imagePath"),
                "targetUserId", str(reply, "targetUserId"),
                "targetUserName", target == null ? null : str(target, "username"),
                "targetNickName", target == null ? null : str(target, "nickName"),
                "targetUserImgUrl", target == null ? null : str(target, "imagePath"),
                "adoptState", str(reply, "adoptState"), "useState", liked ? "0" : "2",
                "useful", String.valueOf(likes));
    }

    // Helpers

    private Reply page(Request request, List<JsonObject> rows, Function<JsonObject, JsonObject> json) {
        return server.ok(StubServer.page(request, rows, json));
    }

    private Reply envelopeOk(String des) {
        return server.envelope(StubServer.OK, des, null);
    }

    private int topicsTagged(String diseaseId) {
        int count = 0;
        for (JsonObject topic : store.list("topics")) {
            for (JsonElement id : topic.getAsJsonArray("diseaseIds")) {
                count += id.getAsString().equals(diseaseId) ? 1 : 0;
            }
        }
        return count;
    }

    private String tagNames(JsonObject topic) {
        StringBuilder names = new StringBuilder();
        for (JsonElement id : topic.getAsJsonArray("diseaseIds")) {
            JsonObject disease = store.find("diseases", id.getAsString());
            names.append(disease == null ? "" : str(disease, "name")).append('\n');
        }
        return names.toString();
    }

    private JsonObject diseaseNamed(String name) {
        for (JsonObject disease : store.list("diseases")) {
            if (name.equals(str(disease, "name"))) {
                return disease;
            }
        }
        return null;
    }

    private JsonObject collection(String userId, String topicId) {
        for (JsonObject row : store.list("topicCollections")) {
            if (userId.equals(str(row, "userId")) && str(row, "topicId").equals(topicId)) {
                return row;
            }
        }
        return null;
    }

    private boolean liked(String commentId, String userId) {
        for (JsonObject like : store.list("topicLikes")) {
            if (commentId.equals(str(like, "commentId")) && userId.equals(str(like, "userId"))) {
                return true;
            }
        }
        return false;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
