// Backend stand-in (server package): the community part. Ask-stock questions (the public list
// and the signed-in user's own), notes (the user's own trading plans and the ones the user
// watches), the likes on the user's posts, who liked a topic, the genius search, the user's
// collected topics, a stock's topics (a signed-in user's new posts join them) and the user's
// follows and fans, computed from data/community.json and the account.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;

final class CommunityApi {

    private final Store store;
    private final JsonObject data;
    /** Topics posted here, newest first. */
    private final java.util.List<JsonObject> posted = java.util.Collections.synchronizedList(new java.util.ArrayList<>());

    CommunityApi(Store store) {
        this.store = store;
        try {
            this.data = Store.read(store.dir, "community.json");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    void register(Routes r) {
        r.on(this::questions, "/AskStock/getQuestionList.ashx");
        r.on(ex -> notes(ex, true), "/tr/plan/myPlanList.ashx");
        r.on(ex -> notes(ex, false), "/tr/plan/otherPlanList.ashx");
        r.on(this::likes, "/api/getbbslikeme.ashx");
        r.on(this::topicLikers, "/api/bbslikelist.ashx");
        r.on(this::searchGeniuses, "/user/search.ashx");
        r.on(this::favourites, "/api/bbsgetmyfav.ashx");
        r.on(this::stockTopics, "/api/bbsgetparentmixex.ashx");
        r.on(this::publish, "/api/bbspost_app.ashx");
        r.on(this::follows, "/Api/friendmylist.ashx");
    }

    private String userId(Exchange ex) {
        JsonObject user = store.user(ex.token());
        return user == null ? "" : Json.str(user, "userId");
    }

    /** A topic as TopicData reads it: its text as one "Text" content item, every list present. */
    private static JsonObject topicRow(JsonElement e) {
        JsonObject t = Json.copy(e.getAsJsonObject());
        t.add("contentList", Json.arr(Json.obj("type", "Text", "text", Json.str(t, "content"))));
        for (String list : new String[]{"userIcons", "sContentList", "titleList", "imageList", "sourceImageList",
                "stockList", "replyList", "likeList"}) {
            t.add(list, new JsonArray());
        }
        return t;
    }

    /** Rows [from, to) of a page (1-based index, size). */
    private static JsonArray page(JsonArray all, int index, int size) {
        JsonArray rows = new JsonArray();
        for (int i = (Math.max(1, index) - 1) * size; i < Math.min(all.size(), Math.max(1, index) * size); i++) {
            rows.add(all.get(i));
        }
        return rows;
    }

    /** 440/441: type 1 = the public questions, 2 = the signed-in user's own (none for a guest). */
    private JsonElement questions(Exchange ex) {
        boolean own = "2".equals(ex.param("type"));
        String uid = userId(ex);
        JsonArray all = new JsonArray();
        for (JsonElement e : Store.array(data, "questions")) {
            JsonObject q = e.getAsJsonObject();
            if (own ? !uid.isEmpty() && uid.equals(Json.str(q, "userId")) : q.get("public").getAsBoolean()) {
                all.add(q);
            }
        }
        JsonArray rows = page(all, ex.intParam(1, "pageIndex"), Math.max(1, ex.intParam(10, "pageSize")));
        return Json.obj("result", 1, "code", 0, "questionInfo", Json.obj("questionList", rows));
    }

    /** 321/324 (own = the user's notes, or those of "uid") and 322 (the notes the user watches). */
    private JsonElement notes(Exchange ex, boolean own) {
        String owner = ex.param("uid").isEmpty() ? userId(ex) : ex.param("uid");
        JsonArray watched = data.getAsJsonObject("watchedNotes").has(userId(ex))
                ? data.getAsJsonObject("watchedNotes").getAsJsonArray(userId(ex)) : new JsonArray();
        JsonArray all = new JsonArray();
        int running = 0;
        for (JsonElement e : Store.array(data, "notes")) {
            JsonObject n = e.getAsJsonObject();
            boolean mine = own ? !owner.isEmpty() && owner.equals(Json.str(n, "ownerId"))
                    : watched.contains(n.get("delegateID"));
            if (mine) {
                JsonObject row = Json.copy(n);
                row.remove("ownerId");
                row.addProperty("isShow", "1");
                row.add("tradeListInfo", new JsonArray());
                all.add(row);
                running += Json.num(n, "stateCode") == 1 ? 1 : 0;
            }
        }
        JsonArray stats = Json.arr(Json.obj("key", "计划总数", "value", String.valueOf(all.size())),
                Json.obj("key", "进行中", "value", String.valueOf(running)));
        return Json.obj("result", 1, "code", 0, "accountID", owner, "url", "",
                "planListData", page(all, ex.intParam(1, "page"), Math.max(1, ex.intParam(20, "size"))), "planStaData", stats);
    }

    /** 597: the likes on the signed-in user's posts, paged (index, size). */
    private JsonElement likes(Exchange ex) {
        String uid = userId(ex);
        JsonArray all = new JsonArray();
        for (JsonElement e : Store.array(data, "likes")) {
            JsonObject l = e.getAsJsonObject();
            if (!uid.isEmpty() && uid.equals(Json.str(l, "ownerId"))) {
                all.add(Json.obj("userInfo", Json.obj("userId", Json.str(l, "userId"), "userName", Json.str(l, "userName"),
                                "userLogoUrl", "", "addTime", Json.str(l, "addTime"), "content", Json.str(l, "content"),
                                "contentList", new JsonArray(), "blackUserType", new JsonArray()),
                        "bbsInfo", Json.obj("type", 0, "id", Json.str(l, "postId"), "title", Json.str(l, "title"),
                                "content", Json.str(l, "postContent"), "userName", "", "linkList", new JsonArray())));
            }
        }
        return Json.obj("result", 1, "code", 0, "bbsLikeList", page(all, ex.intParam(1, "index"), Math.max(1, ex.intParam(20, "size"))));
    }

    /** 350: who liked topic "id", paged by "index" (the page number is echoed as dataIndex). */
    private JsonElement topicLikers(Exchange ex) {
        JsonObject all = data.getAsJsonObject("topicLikes");
        String id = ex.param("id");
        int index = Math.max(1, ex.intParam(1, "index"));
        JsonArray users = all.has(id) ? all.getAsJsonArray(id) : new JsonArray();
        return Json.ok(Json.obj("dataIndex", index, "dataPageSize", 20, "dataList", page(users, index, 20)));
    }

    /** 73: the geniuses whose name or id contains "key", with the key echoed back. */
    private JsonElement searchGeniuses(Exchange ex) {
        String key = ex.param("key").trim();
        JsonArray list = new JsonArray();
        for (JsonElement e : Store.array(data, "geniuses")) {
            JsonObject g = e.getAsJsonObject();
            if (!key.isEmpty() && (Json.str(g, "userName").contains(key) || Json.str(g, "userId").contains(key))) {
                list.add(g);
            }
        }
        return Json.obj("result", 1, "code", 0, "keyword", key, "list", list);
    }

    /** 74: the signed-in user's collected topics, paged (index, size). */
    private JsonElement favourites(Exchange ex) {
        JsonObject all = data.getAsJsonObject("favourites");
        String uid = userId(ex);
        JsonArray topics = new JsonArray();
        for (JsonElement e : all.has(uid) ? all.getAsJsonArray(uid) : new JsonArray()) {
            topics.add(topicRow(e));
        }
        return Json.obj("result", 1, "code", 0, "shareFlag", 0,
                "list", page(topics, ex.intParam(1, "index"), Math.max(1, ex.intParam(20, "size"))));
    }

    /** 121: the topics of a stock (inner code in "pid"), paged (index, size). */
    private JsonElement stockTopics(Exchange ex) {
        String inner = ex.param("pid");
        JsonArray topics = new JsonArray();
        JsonArray all = Json.list(new java.util.ArrayList<>(posted));
        all.addAll(Store.array(data, "stockTopics"));
        for (JsonElement e : all) {
            if (inner.equals(Json.str(e.getAsJsonObject(), "innerCode"))) {
                topics.add(topicRow(e));
            }
        }
        return Json.obj("result", 1, "code", 0, "shareFlag", 0,
                "list", page(topics, ex.intParam(1, "index"), Math.max(1, ex.intParam(20, "size"))));
    }

    /** The text fields of a multipart/form-data body (files skipped). */
    private static java.util.Map<String, String> formFields(Exchange ex) {
        java.util.Map<String, String> fields = new java.util.HashMap<>();
        String text = new String(ex.body, java.nio.charset.StandardCharsets.UTF_8);
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("name=\"([^\"]+)\"\r\n(?:Content-[^\r\n]*\r\n)*\r\n(.*?)\r\n--", java.util.regex.Pattern.DOTALL)
                .matcher(text);
        while (m.find()) {
            fields.put(m.group(1), m.group(2));
        }
        return fields;
    }

    /** The app's post upload (multipart): a signed-in user's topic on a stock, newest first. */
    private JsonElement publish(Exchange ex) {
        java.util.Map<String, String> f = formFields(ex);
        JsonObject user = store.user(f.getOrDefault("usertoken", ex.token()));
        if (user == null) {
            return Json.obj("result", 0, "code", 1, "message", "请先登录");
        }
        if (f.getOrDefault("content", "").trim().isEmpty()) {
            return Json.obj("result", 0, "code", 2, "message", "请输入内容");
        }
        String id = "p" + store.nextId();
        JsonObject topic = Json.obj("innerCode", f.getOrDefault("innercode", ""), "mainID", id, "topId", id,
                "userID", Json.str(user, "userId"), "userName", Json.str(user, "nickName"), "userLogoUrl", "",
                "title", f.getOrDefault("title", ""), "content", f.get("content"), "addTime", "刚刚", "replyNum", "0");
        posted.add(0, topic);
        return Json.obj("result", "1", "code", 0, "message", "发表成功", "shareError", "", "mainID", id);
    }

    /** 180: the signed-in user's follows (type 2) or fans (type 3) as FriendData rows, paged (index, size); no courses. */
    private JsonElement follows(Exchange ex) {
        JsonObject lists = data.getAsJsonObject("3".equals(ex.param("type")) ? "fans" : "follows");
        String uid = userId(ex);
        JsonArray rows = new JsonArray();
        for (JsonElement id : lists.has(uid) ? lists.getAsJsonArray(uid) : new JsonArray()) {
            for (JsonElement g : Store.array(data, "geniuses")) {
                if (id.getAsString().equals(Json.str(g.getAsJsonObject(), "userId"))) {
                    JsonObject row = Json.copy(g.getAsJsonObject());
                    row.addProperty("relationId", Json.str(row, "userId"));
                    row.addProperty("relationName", Json.str(row, "userName"));
                    row.addProperty("relationPhotoUrl", Json.str(row, "logoPhotoUrl"));
                    rows.add(row);
                }
            }
        }
        return Json.obj("result", 1, "code", 0, "courses", new JsonArray(),
                "follows", page(rows, ex.intParam(1, "index"), Math.max(1, ex.intParam(30, "size"))));
    }
}
