// Backend stand-in (server package): the community part. Ask-stock questions (the public list
// and the signed-in user's own), notes (the user's own trading plans and the ones the user
// watches), the likes on the user's posts, who liked a topic, the genius search, the user's
// collected topics, a stock's topics (a signed-in user's new posts join them) and the user's
// follows and fans; the ask-stock bot (answers from market.json), genius threads, the genius answers and
// the geniuses a question can be put to, and a question put to one genius; the geniuses' strategy rankings
// (and the total-yield ranking); private letters; a topic's
// comments, likes and replies; the user's own posts; notes: the note form, new notes, a note's
// detail and the ranking; replies to the user and likes on the user's posts; blocked users;
// the daily tasks (done once a day per user), a course's free promotion, the analytics report and a topic's read log
// (both only acknowledged: nothing reads their answer);
// computed from data/community.json, market.json and the account.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class CommunityApi {

    private final Store store;
    private final JsonObject data;
    /** Topics posted here, newest first. */
    private final java.util.List<JsonObject> posted = java.util.Collections.synchronizedList(new java.util.ArrayList<>());
    /** Comments: the data set's and those posted here, oldest first. */
    private final java.util.List<JsonObject> comments = java.util.Collections.synchronizedList(new java.util.ArrayList<>());
    /** Who liked a topic or comment (id -> users: userID, userName, userLogoUrl). */
    private final java.util.Map<String, java.util.List<JsonObject>> liked = new java.util.concurrent.ConcurrentHashMap<>();
    /** Questions asked here and the messages of every question's thread (question id -> messages). */
    private final java.util.List<JsonObject> asked = java.util.Collections.synchronizedList(new java.util.ArrayList<>());
    private final java.util.Map<String, java.util.List<JsonObject>> threads = new java.util.concurrent.ConcurrentHashMap<>();
    /** Notes written here, and each user's blocked users. */
    private final java.util.List<JsonObject> written = java.util.Collections.synchronizedList(new java.util.ArrayList<>());
    private final java.util.Map<String, java.util.List<JsonObject>> blocked = new java.util.concurrent.ConcurrentHashMap<>();
    /** The signed-in user's push settings per followed user (bbsSign, tradeSign, tradePushSign; "0" = on). */
    private final java.util.Map<String, String[]> pushSettings = new java.util.concurrent.ConcurrentHashMap<>();
    /** The daily tasks each user has done ("userId/date" -> assignment ids). */
    private final java.util.Map<String, java.util.Set<String>> tasksDone = new java.util.concurrent.ConcurrentHashMap<>();

    CommunityApi(Store store) {
        this.store = store;
        this.data = store.community;
        for (JsonElement e : Store.array(data, "comments")) {
            comments.add(e.getAsJsonObject());
        }
        for (java.util.Map.Entry<String, JsonElement> e : data.getAsJsonObject("topicLikes").entrySet()) {
            java.util.List<JsonObject> users = java.util.Collections.synchronizedList(new java.util.ArrayList<>());
            e.getValue().getAsJsonArray().forEach(u -> users.add(u.getAsJsonObject()));
            liked.put(e.getKey(), users);
        }
        for (java.util.Map.Entry<String, JsonElement> e : data.getAsJsonObject("blacklist").entrySet()) {
            java.util.List<JsonObject> users = java.util.Collections.synchronizedList(new java.util.ArrayList<>());
            e.getValue().getAsJsonArray().forEach(u -> users.add(u.getAsJsonObject()));
            blocked.put(e.getKey(), users);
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
        r.on(this::topicCount, "/api/bbsgetparentmixcount.ashx");
        r.on(this::publish, "/api/bbspost_app.ashx");
        r.on(this::follows, "/Api/friendmylist.ashx", "/Api/friendtalist.ashx");
        r.on(this::quickSearch, "/AskStock/getQuickSearch.ashx");
        r.on(this::ask, "/AskStock/addQuestion.ashx");
        r.on(this::botReply, "/AskStock/getQuestionReplyByLittle.ashx");
        r.on(this::thread, "/AskStock/getQuestionReply.ashx");
        r.on(this::addToThread, "/AskStock/addQuestionReply.ashx");
        r.on(this::geniusAnswers, "/AskStock/getNiuReplyList.ashx");
        r.on(this::askableGeniuses, "/AskStock/getUserNiuList.ashx");
        r.on(ex -> ranking(ex, "month"), "/v1/Strategy/GetMonthRankedInfo");
        r.on(ex -> ranking(ex, "week"), "/v1/Strategy/GetWeekRankedInfo");
        r.on(ex -> ranking(ex, "fansCount"), "/v1/Strategy/GetPopularityRankedInfo");
        r.on(ex -> ranking(ex, "total"), "/v1/Strategy/GetTotalYieldRankedInfo");
        r.on(this::recentUsers, "/api/bbsatuserhistory.ashx");
        r.on(this::letters, "/api/lettergetdetail.ashx");
        r.on(this::askGenius, "/msg/bbsadd.ashx");
        r.on(this::totalYieldRank, "/tr/cse/totalyieldrank.ashx");
        r.on(this::topicDetail, "/api/bbsgetdetailsortfloor.ashx", "/api/bbsgetdetailsort.ashx");
        r.on(this::task, "/task/v01/task/dailytaskstatus");
        r.on(this::promotion, "/promotion/free");
        r.on(ex -> Json.obj("result", 1, "code", 0, "message", ""), "/buryingpoint/burriedpoint", "/Api/bbslog.ashx");
        r.on(this::like, "/api/bbslikeupdate.ashx");
        r.on(this::commentDetail, "/api/bbsgetmiddle.ashx");
        r.on(this::myPosts, "/Api/getdynamicmy.ashx");
        r.on(this::noteForm, "/tr/plan/ditem.ashx");
        r.on(this::addNote, "/tr/plan/add.ashx");
        r.on(this::noteDetail, "/tr/plan/planInfo.ashx");
        r.on(this::noteRank, "/tr/plan/planrank.ashx");
        r.on(this::repliesToMe, "/Api/getbbsreplymenew.ashx");
        r.on(this::likesOnMyPosts, "/api/bbslikeme.ashx");
        r.on(this::blockedUsers, "/Api/bbsBlackUserList.ashx");
        r.on(this::block, "/api/bbsBlackUser.ashx");
        r.on(this::unblock, "/Api/bbsBlackUserRemove.ashx");
        r.on(this::relation, "/Api/friendrelation.ashx");
        r.on(ex -> pushSetting(ex, 0), "/Api/friendbbsop.ashx");
        r.on(ex -> pushSetting(ex, 1), "/Api/friendtradeop.ashx");
        r.on(ex -> pushSetting(ex, 2), "/Api/friendtradepushop.ashx");
    }

    private String userId(Exchange ex) {
        JsonObject user = store.user(ex.token());
        return user == null ? "" : Json.str(user, "userId");
    }

    /** The time of something posted now, as the topic screens read it (they cut it to 16 characters). */
    private static String now() {
        return java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** A topic as TopicData reads it: its text as one "Text" content item, every list present. */
    private static JsonObject topicRow(JsonElement e) {
        JsonObject t = Json.copy(e.getAsJsonObject());
        t.add("contentList", Json.arr(Json.obj("type", "Text", "text", Json.str(t, "content"), "stockList", new JsonArray())));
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
        for (JsonObject q : allQuestions()) {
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
        for (JsonElement e : allNotes()) {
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

    /** 350: who liked topic "id" (the data set's likers and likes given here), paged by "index" (echoed as dataIndex). */
    private JsonElement topicLikers(Exchange ex) {
        int index = Math.max(1, ex.intParam(1, "index"));
        JsonArray users = Json.list(new java.util.ArrayList<>(liked.getOrDefault(ex.param("id"), java.util.Collections.emptyList())));
        return Json.ok(Json.obj("dataIndex", index, "dataPageSize", 20, "dataTotalPage", Math.max(1, (users.size() + 19) / 20),
                "dataList", page(users, index, 20)));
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

    /** How many topics a stock or plate (pid, of kind pt) has: those that its topic list above shows. */
    private JsonElement topicCount(Exchange ex) {
        String inner = ex.param("pid");
        JsonArray all = Json.list(new java.util.ArrayList<>(posted));
        all.addAll(Store.array(data, "stockTopics"));
        int count = 0;
        for (JsonElement e : all) {
            count += inner.equals(Json.str(e.getAsJsonObject(), "innerCode")) ? 1 : 0;
        }
        return Json.obj("parentType", ex.param("pt"), "innerCode", inner, "topicNum", String.valueOf(count));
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
        String id = String.valueOf(600000 + store.nextId());
        if (!f.getOrDefault("mid", "").isEmpty()) {
            comments.add(Json.obj("id", id, "mainID", f.get("mid"), "parentID", f.getOrDefault("tid", ""),
                    "userID", Json.str(user, "userId"), "userName", Json.str(user, "nickName"),
                    "content", f.get("content"), "addTime", now()));
            return Json.obj("result", "1", "code", 0, "message", "回复成功", "shareError", "", "mainID", f.get("mid"));
        }
        JsonObject topic = Json.obj("innerCode", f.getOrDefault("innercode", ""), "mainID", id, "topId", id,
                "userID", Json.str(user, "userId"), "userName", Json.str(user, "nickName"), "userLogoUrl", "",
                "title", f.getOrDefault("title", ""), "content", f.get("content"), "addTime", now(), "replyNum", "0");
        posted.add(0, topic);
        return Json.obj("result", "1", "code", 0, "message", "发表成功", "shareError", "", "mainID", id);
    }

    /**
     * 180: the signed-in user's follows (type 2) or fans (type 3: the users whose follows name them) as FriendData
     * rows, geniuses' and users.json's users', paged (index, size); no courses. 61: the same lists of another user (relationID).
     */
    private JsonElement follows(Exchange ex) {
        String uid = ex.param("relationID").isEmpty() ? userId(ex) : ex.param("relationID");
        JsonArray rows = new JsonArray();
        for (JsonElement id : "3".equals(ex.param("type")) ? store.fans(uid) : store.follows(uid)) {
            for (JsonElement g : Store.array(data, "geniuses")) {
                if (id.getAsString().equals(Json.str(g.getAsJsonObject(), "userId"))) {
                    JsonObject row = Json.copy(g.getAsJsonObject());
                    row.addProperty("relationId", Json.str(row, "userId"));
                    row.addProperty("relationName", Json.str(row, "userName"));
                    row.addProperty("relationPhotoUrl", Json.str(row, "logoPhotoUrl"));
                    rows.add(row);
                }
            }
            for (JsonElement u : store.users.getAsJsonArray("users")) {
                if (id.getAsString().equals(Json.str(u.getAsJsonObject(), "userId"))) {
                    rows.add(Json.obj("relationId", id, "relationName", Json.str(u.getAsJsonObject(), "nickName"),
                            "relationPhotoUrl", Json.str(u.getAsJsonObject(), "logo")));
                }
            }
        }
        return Json.obj("result", 1, "code", 0, "courses", new JsonArray(),
                "follows", page(rows, ex.intParam(1, "index"), Math.max(1, ex.intParam(30, "size"))));
    }

    // ===== ask-stock =====

    private String viewerId(Exchange ex) {
        return userId(ex);
    }

    /** The content the app URL-encodes before sending (decoded once more). */
    private static String decoded(String text) {
        try {
            return text.contains("%") ? java.net.URLDecoder.decode(text, "UTF-8") : text;
        } catch (java.io.UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    private static JsonArray text(String text) {
        return Json.arr(Json.obj("type", "Text", "text", text, "stockList", new JsonArray()));
    }

    /** 433: the bot's welcome with quick questions on the market's stocks. */
    private JsonElement quickSearch(Exchange ex) {
        JsonArray quick = new JsonArray();
        for (JsonObject stock : store.stocks()) {
            if (!Store.isIndex(stock) && quick.size() < 3) {
                String name = Json.str(stock, "name");
                quick.add(Json.obj("quickSearchText", name + "怎么样", "quickSearchFlag", 0, "quickSearch", name));
            }
        }
        return Json.obj("result", 1, "code", 0, "quickSearchInfo", Json.obj("tip", "以上内容仅供参考",
                "welcome", Json.obj("title", "你好，我是问股机器人", "content", "输入股票名称或代码，看它的最新行情",
                        "quickSearchList", quick, "smartSearchList", new JsonArray())));
    }

    private java.util.List<JsonObject> allQuestions() {
        java.util.List<JsonObject> all = new java.util.ArrayList<>();
        Store.array(data, "questions").forEach(e -> all.add(e.getAsJsonObject()));
        all.addAll(asked);
        return all;
    }

    private JsonObject question(String id) {
        for (JsonObject q : allQuestions()) {
            if (id.equals(Json.str(q, "questionId"))) {
                return q;
            }
        }
        return null;
    }

    /** 434: a signed-in user's question to the bot (content URL-encoded). */
    private JsonElement ask(Exchange ex) {
        JsonObject user = store.user(ex.token());
        String content = decoded(ex.param("content")).trim();
        if (user == null || content.isEmpty()) {
            return Json.obj("result", 0, "info", user == null ? "请先登录" : "请输入内容");
        }
        String id = "q" + (1000 + store.nextId());
        asked.add(Json.obj("questionId", id, "assignId", ex.param("ownerIds"), "userId", Json.str(user, "userId"),
                "userName", Json.str(user, "nickName"), "userLogoUrl", "", "content", content, "addTime", now(),
                "unReadCount", "0", "public", false));
        return Json.obj("result", 1, "info", "", "questionInfo", Json.obj("questionId", id, "assignId", ex.param("ownerIds")));
    }

    private static JsonObject message(String questionId, String sendId, String sendName, String userType, String text, String time) {
        return Json.obj("questionId", questionId, "sendId", sendId, "sendName", sendName, "userType", userType,
                "userLogoUrl", "", "isFormate", "0", "replyType", "0", "isShowTime", "0", "addTime", time, "content", text(text));
    }

    /** 435: the bot's answer to a question: the quote of the stock it names (by name or code), from the market data. */
    private JsonElement botReply(Exchange ex) {
        JsonObject q = question(ex.param("questionId"));
        if (q == null) {
            return Json.obj("result", 0, "replyDatas", new JsonArray());
        }
        String content = Json.str(q, "content");
        String answer = "没有找到相关的股票，请输入股票名称或代码";
        for (JsonObject stock : store.stocks()) {
            if (content.contains(Json.str(stock, "name")) || content.contains(Json.str(stock, "code"))) {
                double price = store.quote(stock)[0];
                double pre = Json.num(stock, "preclose");
                answer = Json.str(stock, "name") + "（" + Json.str(stock, "code") + "）最新价" + Json.fmt(price)
                        + "，涨跌幅" + Json.fmt(pre == 0 ? 0 : (price - pre) / pre * 100) + "%";
                break;
            }
        }
        String qid = Json.str(q, "questionId");
        return Json.obj("result", 1, "replyDatas", Json.arr(
                message(qid, Json.str(q, "userId"), Json.str(q, "userName"), "0", content, Json.str(q, "addTime")),
                message(qid, "robot", "问股机器人", "1", answer, now())));
    }

    private JsonObject genius(String id) {
        for (JsonElement g : Store.array(data, "geniuses")) {
            if (id.equals(Json.str(g.getAsJsonObject(), "userId"))) {
                return g.getAsJsonObject();
            }
        }
        return null;
    }

    /** 438: a question's thread with its genius (assignId): the question, the data set's answers, then what was added here; userInfo.isWatch is "1" when the viewer follows the genius. */
    private JsonElement thread(Exchange ex) {
        JsonObject q = question(ex.param("questionId"));
        String assign = ex.param("assignId").isEmpty() && q != null ? Json.str(q, "assignId") : ex.param("assignId");
        JsonObject g = genius(assign);
        if (q == null || g == null) {
            return Json.obj("result", 0, "dataResult", null);
        }
        String viewer = viewerId(ex);
        String qid = Json.str(q, "questionId");
        java.util.List<JsonObject> said = new java.util.ArrayList<>();
        said.add(Json.obj("sendId", Json.str(q, "userId"), "content", Json.str(q, "content"), "addTime", Json.str(q, "addTime")));
        for (JsonElement m : q.has("thread") ? q.getAsJsonArray("thread") : new JsonArray()) {
            said.add(m.getAsJsonObject());
        }
        said.addAll(threads.getOrDefault(qid, java.util.Collections.emptyList()));
        JsonArray rows = new JsonArray();
        for (JsonObject m : said) {
            String sender = Json.str(m, "sendId");
            String name = sender.equals(assign) ? Json.str(g, "userName") : Json.str(q, "userName");
            rows.add(message(qid, sender, name, sender.equals(viewer) ? "0" : sender.equals(assign) ? "1" : "2",
                    Json.str(m, "content"), Json.str(m, "addTime")));
        }
        int index = Math.max(1, ex.intParam(1, "pageIndex"));
        JsonObject geniusData = Json.obj("userId", assign, "userName", Json.str(g, "userName"), "userLogoUrl", "",
                "slogan", Json.str(g, "bbsSign"), "isWatch", "0");
        return Json.obj("result", 1, "dataResult", Json.obj("geniusData", geniusData,
                "senderInfo", Json.obj("userId", Json.str(q, "userId"), "userName", Json.str(q, "userName"), "userLogoUrl", ""),
                "userInfo", Json.obj("userId", viewer, "isWatch",
                        !viewer.isEmpty() && store.follows(viewer).contains(new com.google.gson.JsonPrimitive(assign)) ? "1" : "0"),
                "replyList", Json.obj("tip", "", "page", String.valueOf(index), "replyList", index == 1 ? rows : new JsonArray(),
                        "courseData", new JsonArray())));
    }

    /** 439: a signed-in user's message in a question's thread (content URL-encoded). */
    private JsonElement addToThread(Exchange ex) {
        JsonObject user = store.user(ex.token());
        JsonObject q = question(ex.param("questionId"));
        String content = decoded(ex.param("content")).trim();
        if (user == null || q == null || content.isEmpty()) {
            return Json.obj("result", 0, "info", user == null ? "请先登录" : "发送失败");
        }
        threads.computeIfAbsent(Json.str(q, "questionId"), k -> java.util.Collections.synchronizedList(new java.util.ArrayList<>()))
                .add(Json.obj("sendId", Json.str(user, "userId"), "content", content, "addTime", now()));
        return Json.obj("result", 1, "info", "", "questionInfo", Json.obj("questionId", Json.str(q, "questionId"),
                "assignId", Json.str(q, "assignId")));
    }

    /** 437: the bot chat (the user's last question to it) on top, then each of the user's questions that a genius answered, newest answer first. */
    private JsonElement geniusAnswers(Exchange ex) {
        String uid = userId(ex);
        JsonObject robot = Json.obj("sendName", "问股机器人", "content", "输入股票名称或代码，看它的最新行情", "addTime", "", "unReadCount", "0");
        JsonArray rows = new JsonArray();
        for (JsonObject q : allQuestions()) {
            if (uid.isEmpty() || !uid.equals(Json.str(q, "userId"))) {
                continue;
            }
            JsonObject g = genius(Json.str(q, "assignId"));
            if (g == null) {
                robot.addProperty("content", Json.str(q, "content"));
                robot.addProperty("addTime", Json.str(q, "addTime"));
                continue;
            }
            java.util.List<JsonObject> said = new java.util.ArrayList<>();
            (q.has("thread") ? q.getAsJsonArray("thread") : new JsonArray()).forEach(m -> said.add(m.getAsJsonObject()));
            said.addAll(threads.getOrDefault(Json.str(q, "questionId"), java.util.Collections.emptyList()));
            said.removeIf(m -> !Json.str(g, "userId").equals(Json.str(m, "sendId")));
            if (!said.isEmpty()) {
                JsonObject last = said.get(said.size() - 1);
                rows.add(Json.obj("questionId", Json.str(q, "questionId"), "assignId", Json.str(g, "userId"),
                        "sendId", Json.str(g, "userId"), "sendName", Json.str(g, "userName"), "userLogoUrl", "",
                        "content", Json.str(last, "content"), "addTime", Json.str(last, "addTime"), "unReadCount", Json.str(q, "unReadCount")));
            }
        }
        java.util.List<JsonElement> sorted = new java.util.ArrayList<>();
        rows.forEach(sorted::add);
        sorted.sort((a, b) -> Json.str(b.getAsJsonObject(), "addTime").compareTo(Json.str(a.getAsJsonObject(), "addTime")));
        return Json.obj("result", 1, "questionReplyInfo", Json.obj("robotData", robot,
                "replyList", page(Json.list(sorted), ex.intParam(1, "pageIndex"), Math.max(1, ex.intParam(10, "pageSize")))));
    }

    /** 436: the geniuses a question can be put to, filtered by "name", paged (pageIndex, pageSize). */
    private JsonElement askableGeniuses(Exchange ex) {
        String name = decoded(ex.param("name")).trim();
        JsonArray list = new JsonArray();
        for (JsonElement e : Store.array(data, "geniuses")) {
            JsonObject g = e.getAsJsonObject();
            if (Json.str(g, "userName").contains(name)) {
                list.add(Json.obj("userId", Json.str(g, "userId"), "userName", Json.str(g, "userName"),
                        "userLogoUrl", Json.str(g, "logoPhotoUrl"), "slogan", Json.str(g, "bbsSign"), "isWatch", "0"));
            }
        }
        return Json.obj("result", 1, "userInfo", Json.obj("userList",
                page(list, ex.intParam(1, "pageIndex"), Math.max(1, ex.intParam(20, "pageSize")))));
    }

    /** 859-862: the geniuses' strategies ranked by one figure (a yield of the period, or fans), highest first. */
    private JsonElement ranking(Exchange ex, String by) {
        java.util.List<JsonObject> gs = new java.util.ArrayList<>();
        Store.array(data, "geniuses").forEach(e -> gs.add(e.getAsJsonObject()));
        java.util.function.ToDoubleFunction<JsonObject> figure = g -> g.has(by) ? Json.num(g, by) : Json.num(g.getAsJsonObject("yields"), by);
        gs.sort((a, b) -> Double.compare(figure.applyAsDouble(b), figure.applyAsDouble(a)));
        java.util.List<String> watched = new java.util.ArrayList<>();
        JsonObject follows = data.getAsJsonObject("follows");
        (follows.has(userId(ex)) ? follows.getAsJsonArray(userId(ex)) : new JsonArray()).forEach(id -> watched.add(id.getAsString()));
        JsonArray rows = new JsonArray();
        for (JsonObject g : gs) {
            String id = Json.str(g, "userId");
            String yield = Json.fmt(Json.num(g.getAsJsonObject("yields"), "fansCount".equals(by) ? "total" : by)) + "%";
            rows.add(Json.obj("accountid", "s" + id, "userid", id, "username", Json.str(g, "userName"),
                    "strategyname", Json.str(g, "strategy"), "logophotourl", "", "slogan", Json.str(g, "bbsSign"),
                    "yield", yield, "yieldtitle", "fansCount".equals(by) ? "总收益" : "week".equals(by) ? "周收益" : "month".equals(by) ? "月收益" : "总收益",
                    "winratio", "", "monthtradenumber", "", "monthyield", "", "stocknumber", "", "positions", "",
                    "avgholdingday", "", "trademessage", "粉丝 " + Json.str(g, "fansCount"), "innercode", "", "stockcode", "",
                    "stockname", "", "tradetime", "", "iswatch", watched.contains(id) ? 1 : 0, "historyyield", new JsonArray()));
        }
        return Json.obj("success", true, "message", "", "data", rows);
    }

    /** 129: the users the signed-in user can @ (those it follows) as FriendData rows. */
    private JsonElement recentUsers(Exchange ex) {
        return Json.obj("result", 1, "code", 0, "list", follows(ex).getAsJsonObject().get("follows"));
    }

    /** 59: the private letters between the signed-in user and "relationid", oldest first (msgType 0 = the user's own). */
    private JsonElement letters(Exchange ex) {
        String uid = userId(ex);
        String other = ex.param("relationid");
        JsonObject g = genius(other);
        JsonArray list = new JsonArray();
        for (JsonElement e : Store.array(data, "letters")) {
            JsonObject l = e.getAsJsonObject();
            boolean mine = uid.equals(Json.str(l, "fromId")) && other.equals(Json.str(l, "toId"));
            if (!uid.isEmpty() && (mine || other.equals(Json.str(l, "fromId")) && uid.equals(Json.str(l, "toId")))) {
                list.add(Json.obj("msgId", String.valueOf(list.size() + 1), "msgType", mine ? "0" : "1", "isImg", "0",
                        "relationId", other, "userId", Json.str(l, "fromId"), "userName", mine || g == null ? "" : Json.str(g, "userName"),
                        "addTime", Json.str(l, "addTime"), "getTime", Json.str(l, "addTime"), "msgContent", Json.str(l, "content"),
                        "contentList", text(Json.str(l, "content")), "logoPhotoUrl", ""));
            }
        }
        return Json.obj("result", 1, "code", 0, "list", list);
    }

    /** 37: a signed-in user's question to the one genius named in "title" (AskStockActivity): the user's own question in that genius's thread. */
    private JsonElement askGenius(Exchange ex) {
        JsonObject user = store.user(ex.token());
        String content = decoded(ex.param("content")).trim();
        JsonObject g = null;
        for (JsonElement e : Store.array(data, "geniuses")) {
            g = decoded(ex.param("title")).trim().equals(Json.str(e.getAsJsonObject(), "userName")) ? e.getAsJsonObject() : g;
        }
        if (user == null || g == null || content.isEmpty()) {
            return Json.obj("result", "0", "message", user == null ? "请先登录" : g == null ? "请选择要询问的牛人" : "请输入内容");
        }
        asked.add(Json.obj("questionId", "q" + (1000 + store.nextId()), "assignId", Json.str(g, "userId"), "userId", Json.str(user, "userId"),
                "userName", Json.str(user, "nickName"), "userLogoUrl", "", "content", content, "addTime", now(),
                "unReadCount", "0", "public", false));
        return Json.obj("result", "1", "message", "发表成功");
    }

    /** 793: the geniuses ranked by total yield, highest first, with their monthly yield and win ratio, as StrategyRank reads them (capitalised keys). */
    private JsonElement totalYieldRank(Exchange ex) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : ranking(ex, "total").getAsJsonObject().getAsJsonArray("data")) {
            JsonObject r = e.getAsJsonObject();
            JsonObject g = genius(Json.str(r, "userid"));
            rows.add(Json.obj("UserID", Json.str(r, "userid"), "AccountID", Json.str(r, "accountid"), "UserName", Json.str(r, "username"),
                    "Slogan", Json.str(r, "slogan"), "LogoPhotoUrl", Json.str(g, "logoPhotoUrl"), "IsWatch", Json.str(r, "iswatch"),
                    "TradeType", Json.str(r, "strategyname"), "Yield", Json.str(r, "yield"),
                    "MonthYield", Json.fmt(Json.num(g.getAsJsonObject("yields"), "month")) + "%",
                    "WinRatio", Json.fmt(Json.num(g, "winRatio")) + "%", "FansCount", Json.str(g, "fansCount")));
        }
        return Json.obj("result", 1, "code", 0, "message", "", "Data", rows);
    }

    // ===== topics: comments, likes, the user's posts =====

    private java.util.List<JsonObject> allTopics() {
        java.util.List<JsonObject> all = new java.util.ArrayList<>(posted);
        Store.array(data, "stockTopics").forEach(e -> all.add(e.getAsJsonObject()));
        return all;
    }

    private JsonObject topic(String mainId) {
        for (JsonObject t : allTopics()) {
            if (mainId.equals(Json.str(t, "mainID"))) {
                return t;
            }
        }
        return null;
    }

    private static long number(JsonObject o, String key) {
        try {
            return Long.parseLong(Json.str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A topic (head) or comment as NewTopicDataComment reads it, with its likes as seen by the viewer and, for a comment, its replies. */
    private JsonObject commentRow(JsonObject c, boolean head, String viewer) {
        String id = Json.str(c, head ? "mainID" : "id");
        java.util.List<JsonObject> likers = new java.util.ArrayList<>(liked.getOrDefault(id, java.util.Collections.emptyList()));
        JsonArray floor = new JsonArray();
        int replies = 0;
        for (JsonObject r : new java.util.ArrayList<>(comments)) {
            if (head ? id.equals(Json.str(r, "mainID")) : id.equals(Json.str(r, "parentID"))) {
                replies++;
                if (!head) {
                    floor.add(commentRow(r, false, viewer));
                }
            }
        }
        boolean like = likers.stream().anyMatch(u -> viewer.equals(Json.str(u, "userID")));
        return Json.obj("forumID", 0, "parentType", 1, "parentID", number(c, "parentID"), "id", Long.parseLong(id),
                "mainID", number(c, "mainID"), "levelSign", Json.str(c, "parentID").isEmpty() ? 0 : 1,
                "likeNum", likers.size(), "replyNum", replies, "userID", number(c, "userID"), "userName", Json.str(c, "userName"),
                "userLogoUrl", "", "h5url", "", "addTime", Json.str(c, "addTime"), "sign", 0, "content", Json.str(c, "content"),
                "contentFormat", text(Json.str(c, "content")), "floor", floor, "like", like ? 1 : 0,
                "sourceUserID", 0, "sourceUserName", "", "sourceTitle", "");
    }

    /** A page of NewTopicData rows (and the same rows as TopicData "list" for the older reply screen). */
    private static JsonObject topicPage(java.util.List<JsonObject> rows, JsonObject topic, int index) {
        JsonArray all = Json.list(rows);
        JsonArray list = new JsonArray();
        int pages = Math.max(1, (rows.size() + 19) / 20);
        for (JsonObject r : rows) {
            list.add(topicRow(Json.obj("mainID", Json.str(r, "mainID"), "topId", Json.str(r, "id"), "userID", Json.str(r, "userID"),
                    "userName", Json.str(r, "userName"), "userLogoUrl", "", "title", "", "content", Json.str(r, "content"),
                    "addTime", Json.str(r, "addTime"), "replyNum", Json.str(r, "replyNum"), "firstMainId", Json.str(topic, "mainID"),
                    "sourceUserName", Json.str(r, "sourceUserName"), "sourceContent", Json.str(r, "sourceContent"),
                    "curPage", (list.size() / 20) + 1, "totalPage", pages)));
        }
        return Json.obj("result", 1, "code", 0, "message", "", "dataIndex", index, "dataPageSize", 20,
                "dataTotalPage", Math.max(1, (all.size() + 19) / 20), "dataTotalNum", all.size(), "position", 0,
                "data", page(all, index, 20), "dataList", new JsonArray(), "likeList", new JsonArray(),
                "mainId", number(topic, "mainID"), "title", Json.str(topic, "title"), "content", "", "shareUrl", "",
                "mainUserID", number(topic, "userID"), "noReplay", 0, "favorited", 0, "transferSwitch", 0, "allowShare", 0,
                "list", page(list, index, 20));
    }

    /**
     * 120: a topic ("mid") as its first row, then its comments (first level), oldest first. 39 (the flat list): every
     * comment, a reply carrying what it answers as its source. Type 1: only the author's.
     */
    private JsonElement topicDetail(Exchange ex) {
        JsonObject t = topic(ex.param("mid"));
        if (t == null) {
            return Json.fail(1, "帖子不存在");
        }
        String viewer = viewerId(ex);
        boolean flat = ex.path.toLowerCase().endsWith("/bbsgetdetailsort.ashx");
        java.util.List<JsonObject> rows = new java.util.ArrayList<>();
        rows.add(commentRow(t, true, viewer));
        for (JsonObject c : new java.util.ArrayList<>(comments)) {
            if (ex.param("mid").equals(Json.str(c, "mainID")) && (flat || Json.str(c, "parentID").isEmpty())) {
                JsonObject row = commentRow(c, false, viewer);
                for (JsonObject p : new java.util.ArrayList<>(comments)) {
                    if (Json.str(c, "parentID").equals(Json.str(p, "id"))) {
                        row.addProperty("sourceUserName", Json.str(p, "userName"));
                        row.addProperty("sourceContent", Json.str(p, "content"));
                    }
                }
                rows.add(row);
            }
        }
        if ("1".equals(ex.param("type"))) {
            rows.removeIf(r -> !Json.str(t, "userID").equals(Json.str(r, "userID")));
        }
        return topicPage(rows, t, Math.max(1, ex.intParam(1, "index")));
    }

    /**
     * 834: a daily task ("assignId" of the data set's tasks) of the signed-in user: operate 1 marks it done today and
     * answers its points and text once; operate 0 only asks (status 0 with the task's name until done). A guest or an
     * unknown task gets assignment 0 (no task).
     */
    private JsonElement task(Exchange ex) {
        String uid = viewerId(ex);
        String id = ex.param("assignId", "assignid");
        JsonObject task = data.getAsJsonObject("tasks").has(id) ? data.getAsJsonObject("tasks").getAsJsonObject(id) : null;
        if (uid.isEmpty() || task == null) {
            return Json.ok(Json.obj("text", "", "score", 0, "assignmentid", 0, "userrecordstatus", 0));
        }
        java.util.Set<String> done = tasksDone.computeIfAbsent(uid + "/" + java.time.LocalDate.now(),
                k -> java.util.concurrent.ConcurrentHashMap.newKeySet());
        boolean first = "1".equals(ex.param("operate")) && done.add(id);
        int score = (int) Json.num(task, "score");
        String text = first ? "完成任务：" + Json.str(task, "name") : done.contains(id) ? "" : Json.str(task, "name") + "，可得" + score + "牛宝";
        return Json.ok(Json.obj("text", text, "score", first ? score : 0, "assignmentid", Integer.parseInt(id),
                "userrecordstatus", done.contains(id) ? 1 : 0));
    }

    /** 548: the free promotion of a course ("courseid") from the data set; an empty key when it has none. */
    private JsonElement promotion(Exchange ex) {
        JsonObject all = data.getAsJsonObject("promotions");
        String course = ex.param("courseid", "courseId");
        JsonObject p = all.has(course) ? Json.copy(all.getAsJsonObject(course)) : Json.obj("promotionkey", "");
        p.addProperty("courseid", course);
        return Json.obj("result", 1, "code", 200, "message", "", "promotion", p);
    }

    /** 314: a comment ("id") as its first row, then the replies to it. */
    private JsonElement commentDetail(Exchange ex) {
        String id = ex.param("id");
        String viewer = viewerId(ex);
        for (JsonObject c : new java.util.ArrayList<>(comments)) {
            if (id.equals(Json.str(c, "id"))) {
                java.util.List<JsonObject> rows = new java.util.ArrayList<>();
                rows.add(commentRow(c, false, viewer));
                for (JsonObject r : new java.util.ArrayList<>(comments)) {
                    if (id.equals(Json.str(r, "parentID"))) {
                        rows.add(commentRow(r, false, viewer));
                    }
                }
                JsonObject t = topic(Json.str(c, "mainID"));
                return topicPage(rows, t == null ? c : t, Math.max(1, ex.intParam(1, "index")));
            }
        }
        return Json.fail(1, "评论不存在");
    }

    /** 89: a signed-in user likes (op 1) or takes back the like (op 0) of a topic or comment ("id"). */
    private JsonElement like(Exchange ex) {
        JsonObject user = store.user(ex.token());
        if (user == null) {
            return Json.fail(1, "请先登录");
        }
        String uid = Json.str(user, "userId");
        java.util.List<JsonObject> likers = liked.computeIfAbsent(ex.param("id"),
                k -> java.util.Collections.synchronizedList(new java.util.ArrayList<>()));
        likers.removeIf(u -> uid.equals(Json.str(u, "userID")));
        if ("1".equals(ex.param("op"))) {
            likers.add(0, Json.obj("userID", uid, "userName", Json.str(user, "nickName"), "userLogoUrl", ""));
        }
        return Json.obj("result", 1, "code", 0, "message", "");
    }

    /** 300: the signed-in user's posts: type 3 the topics, 4 the replies, else both; as TopicData rows, paged by "index". */
    private JsonElement myPosts(Exchange ex) {
        String uid = viewerId(ex);
        String type = ex.param("type");
        JsonArray rows = new JsonArray();
        if (!uid.isEmpty() && !"4".equals(type)) {
            for (JsonObject t : allTopics()) {
                if (uid.equals(Json.str(t, "userID"))) {
                    JsonObject row = topicRow(t);
                    row.addProperty("dynamicType", "1");
                    row.add("dynamicTypeArray", Json.arr("1", "2"));
                    rows.add(row);
                }
            }
        }
        if (!uid.isEmpty() && !"3".equals(type)) {
            for (JsonObject c : new java.util.ArrayList<>(comments)) {
                if (uid.equals(Json.str(c, "userID"))) {
                    JsonObject row = topicRow(Json.obj("mainID", Json.str(c, "mainID"), "topId", Json.str(c, "id"), "userID", uid,
                            "userName", Json.str(c, "userName"), "userLogoUrl", "", "title", "", "content", Json.str(c, "content"),
                            "addTime", Json.str(c, "addTime"), "replyNum", "0"));
                    row.addProperty("dynamicType", "2");
                    row.add("dynamicTypeArray", Json.arr("1", "2"));
                    rows.add(row);
                }
            }
        }
        return Json.obj("result", 1, "code", 0, "list", page(rows, ex.intParam(1, "index"), 20));
    }

    // ===== notes =====

    private JsonArray allNotes() {
        JsonArray all = Json.list(new java.util.ArrayList<>(written));
        all.addAll(Store.array(data, "notes"));
        return all;
    }

    /** The signed-in user's order "id" that a note can be written on, else null. */
    private JsonObject noteOrder(Exchange ex) {
        JsonObject orders = data.getAsJsonObject("noteOrders");
        String uid = viewerId(ex);
        for (JsonElement o : orders.has(uid) ? orders.getAsJsonArray(uid) : new JsonArray()) {
            if (ex.param("id").equals(Json.str(o.getAsJsonObject(), "id"))) {
                return o.getAsJsonObject();
            }
        }
        return null;
    }

    /** 315: the note form of an order: its stock's quote and the limits a note must keep. */
    private JsonElement noteForm(Exchange ex) {
        JsonObject order = noteOrder(ex);
        JsonObject stock = order == null ? null : store.stock(Json.str(order, "innerCode"));
        if (stock == null) {
            return Json.obj("code", "1", "message", "没有这笔委托");
        }
        double price = store.quote(stock)[0];
        double pre = Json.num(stock, "preclose");
        return Json.obj("code", "0", "message", "", "stockName", Json.str(stock, "name"), "stockCode", Json.str(stock, "code"),
                "nowPrice", Json.fmt(price), "updownRate", Json.fmt(pre == 0 ? 0 : (price - pre) / pre * 100) + "%",
                "rate", 2.0, "rateText", "目标收益率须不低于止损率的2倍", "minDays", "2", "maxDays", "30",
                "minExpectYield", "5", "maxExpectYield", "200", "stopLossYield", "10", "minStopLossYield", "1", "maxStopLossYield", "50");
    }

    /** 317: a note on the user's order, checked against the same limits; it then heads the user's notes. */
    private JsonElement addNote(Exchange ex) {
        JsonObject order = noteOrder(ex);
        JsonObject stock = order == null ? null : store.stock(Json.str(order, "innerCode"));
        JsonObject user = store.user(ex.token());
        if (stock == null || user == null) {
            return Json.obj("code", "1", "message", "没有这笔委托");
        }
        double days = Double.parseDouble("0" + ex.param("days").replaceAll("[^0-9.]", ""));
        double target = Double.parseDouble("0" + ex.param("expectYield").replaceAll("[^0-9.]", ""));
        double stop = Double.parseDouble("0" + ex.param("stopLossYield").replaceAll("[^0-9.]", ""));
        if (days < 2 || days > 30 || target < 5 || target > 200 || stop < 1 || stop > 50 || target < 2 * stop) {
            return Json.obj("code", "2", "message", "笔记参数不符合要求");
        }
        for (JsonElement n : allNotes()) {
            if (ex.param("id").equals(Json.str(n.getAsJsonObject(), "delegateID"))) {
                return Json.obj("code", "3", "message", "这笔委托已有笔记");
            }
        }
        written.add(0, Json.obj("delegateID", ex.param("id"), "ownerId", Json.str(user, "userId"),
                "planName", Json.str(stock, "name") + "笔记", "planState", "进行中", "stateCode", 1,
                "userName", Json.str(user, "nickName"), "courseTypeName", "", "stockName", Json.str(stock, "name"),
                "stockCode", Json.str(stock, "code"), "innerCode", Json.str(stock, "innercode"), "yield", "0.00",
                "description", decoded(ex.param("description")), "expectYield", ex.param("expectYield"),
                "stopLossYield", ex.param("stopLossYield"), "days", ex.param("days")));
        return Json.obj("code", "0", "message", "创建成功");
    }

    /** A note as NoteDetailResponse reads it. */
    private static JsonObject noteRow(JsonObject n) {
        int state = (int) Json.num(n, "stateCode");
        return Json.obj("delegateID", Json.str(n, "delegateID"), "planName", Json.str(n, "planName"), "planState", state,
                "userID", Json.str(n, "ownerId"), "userName", Json.str(n, "userName"), "userLogoUrl", "", "userIcons", new JsonArray(),
                "stockName", Json.str(n, "stockName"), "stockCode", Json.str(n, "stockCode"), "innerCode", Json.str(n, "innerCode"),
                "stockMarket", "1", "yield", Json.str(n, "yield") + "%", "yieldInfo", "当前收益", "state", state,
                "stateName", Json.str(n, "planState"), "stateInfo", "", "processPercent", "0", "description", Json.str(n, "description"),
                "tipText", "", "goBtnText", "", "btnText", "", "littleBtnText", "", "imgUrl", "", "introduceUrl", "",
                "noteData", Json.arr(Json.obj("key", "目标收益率", "value", Json.str(n, "expectYield") + "%"),
                        Json.obj("key", "止损率", "value", Json.str(n, "stopLossYield") + "%"),
                        Json.obj("key", "周期", "value", Json.str(n, "days") + "天")),
                "currentData", new JsonArray(), "geniusNoteData", new JsonArray(), "noteDetail", new JsonArray(), "isShow", true);
    }

    /** 325: one note by "delegateID". */
    private JsonElement noteDetail(Exchange ex) {
        for (JsonElement n : allNotes()) {
            if (ex.param("delegateID").equals(Json.str(n.getAsJsonObject(), "delegateID"))) {
                JsonObject row = noteRow(n.getAsJsonObject());
                row.addProperty("result", 1);
                return row;
            }
        }
        return Json.fail(1, "笔记不存在");
    }

    /** 328: every note, highest yield first, with the sort and state options. */
    private JsonElement noteRank(Exchange ex) {
        java.util.List<JsonObject> notes = new java.util.ArrayList<>();
        allNotes().forEach(n -> notes.add(n.getAsJsonObject()));
        notes.sort((a, b) -> Double.compare(Json.num(b, "yield"), Json.num(a, "yield")));
        JsonArray rows = new JsonArray();
        notes.forEach(n -> rows.add(noteRow(n)));
        return Json.obj("result", 1, "rankList", rows, "rankTypeList", Json.arr(Json.obj("key", "收益率", "value", "1")),
                "stateList", Json.arr(Json.obj("key", "全部", "value", "0"), Json.obj("key", "进行中", "value", "1"),
                        Json.obj("key", "已完成", "value", "2")));
    }

    // ===== replies and likes to the user, blocked users =====

    /** 606: others' comments on the signed-in user's topics or replying to the user's comments, newest first. */
    private JsonElement repliesToMe(Exchange ex) {
        JsonObject user = store.user(ex.token());
        String uid = viewerId(ex);
        JsonArray rows = new JsonArray();
        java.util.List<JsonObject> all = new java.util.ArrayList<>(comments);
        java.util.Collections.reverse(all);
        for (JsonObject c : all) {
            JsonObject t = topic(Json.str(c, "mainID"));
            JsonObject parent = null;
            for (JsonObject p : all) {
                parent = Json.str(c, "parentID").equals(Json.str(p, "id")) ? p : parent;
            }
            boolean toMe = parent != null ? uid.equals(Json.str(parent, "userID")) : t != null && uid.equals(Json.str(t, "userID"));
            if (!uid.isEmpty() && toMe && !uid.equals(Json.str(c, "userID"))) {
                rows.add(Json.obj("userInfo", Json.obj("userId", Json.str(c, "userID"), "userName", Json.str(c, "userName"),
                                "userLogoUrl", "", "addTime", Json.str(c, "addTime"), "content", Json.str(c, "content"),
                                "contentList", text(Json.str(c, "content")), "blackUserType", new JsonArray()),
                        "bbsInfo", Json.obj("type", 1, "id", Json.str(c, "mainID"), "commentId", Json.str(c, "id"),
                                "userName", Json.str(user, "nickName"), "title", t == null ? "" : Json.str(t, "title"),
                                "content", parent != null ? Json.str(parent, "content") : t == null ? "" : Json.str(t, "content"),
                                "linkList", new JsonArray())));
            }
        }
        return Json.obj("result", 1, "code", 0, "bbsReplyList", page(rows, ex.intParam(1, "index"), Math.max(1, ex.intParam(20, "size"))));
    }

    /** 429: the likes on the signed-in user's posts as message rows, paged (index, size). */
    private JsonElement likesOnMyPosts(Exchange ex) {
        String uid = viewerId(ex);
        JsonArray rows = new JsonArray();
        for (JsonElement e : Store.array(data, "likes")) {
            JsonObject l = e.getAsJsonObject();
            if (!uid.isEmpty() && uid.equals(Json.str(l, "ownerId"))) {
                rows.add(Json.obj("userID", Json.str(l, "userId"), "userName", Json.str(l, "userName"), "userLogoUrl", "",
                        "title", Json.str(l, "title"), "contentFormat", text(Json.str(l, "content")),
                        "addTime", Json.str(l, "addTime"), "bbsID", Json.str(l, "postId"), "bbsType", 1));
            }
        }
        return Json.obj("result", 1, "code", 0, "data", page(rows, ex.intParam(1, "index"), Math.max(1, ex.intParam(20, "size"))));
    }

    private java.util.List<JsonObject> blockedBy(Exchange ex) {
        return blocked.computeIfAbsent(viewerId(ex), k -> java.util.Collections.synchronizedList(new java.util.ArrayList<>()));
    }

    /** 607: the users (type 1) the signed-in user blocked, paged (index, size). */
    private JsonElement blockedUsers(Exchange ex) {
        JsonArray rows = new JsonArray();
        for (JsonObject b : new java.util.ArrayList<>(blockedBy(ex))) {
            if (ex.param("type").isEmpty() || ex.param("type").equals(Json.str(b, "type"))) {
                rows.add(b);
            }
        }
        return Json.obj("result", 1, "code", 0, "blackUserList", page(rows, ex.intParam(1, "index"), Math.max(1, ex.intParam(20, "size"))));
    }

    /** 598: the signed-in user blocks a user (type 1, "blackId"); the name comes from the posts and people the data set knows. */
    private JsonElement block(Exchange ex) {
        if (viewerId(ex).isEmpty()) {
            return Json.fail(1, "请先登录");
        }
        String id = ex.param("blackId", "id");
        String name = "";
        java.util.List<JsonObject> people = new java.util.ArrayList<>(comments);
        Store.array(data, "geniuses").forEach(g -> people.add(Json.obj("userID", Json.str(g.getAsJsonObject(), "userId"),
                "userName", Json.str(g.getAsJsonObject(), "userName"))));
        for (JsonObject p : people) {
            name = id.equals(Json.str(p, "userID")) ? Json.str(p, "userName") : name;
        }
        java.util.List<JsonObject> list = blockedBy(ex);
        list.removeIf(b -> id.equals(Json.str(b, "userId")) && ex.param("type").equals(Json.str(b, "type")));
        list.add(0, Json.obj("userId", id, "userName", name, "logoPhotoUrl", "", "category", ex.param("category"),
                "blackType", ex.param("blackType"), "type", ex.param("type")));
        return Json.obj("result", 1, "code", 0, "message", "屏蔽成功");
    }

    /** 608: takes a user ("blackId") off the signed-in user's blocked list. */
    private JsonElement unblock(Exchange ex) {
        boolean removed = blockedBy(ex).removeIf(b -> ex.param("blackId").equals(Json.str(b, "userId")));
        return removed ? Json.obj("result", 1, "code", 0, "message", "已取消屏蔽") : Json.fail(1, "没有屏蔽这位用户");
    }

    // ===== relations and push settings =====

    private String[] settings(Exchange ex) {
        return pushSettings.computeIfAbsent(viewerId(ex) + "/" + ex.param("relationID", "relationid"), k -> new String[]{"0", "0", "0"});
    }

    /** 68: the signed-in user's relation to "relationID" (1 follows, 0 none) and the push settings for that user. */
    private JsonElement relation(Exchange ex) {
        JsonObject follows = data.getAsJsonObject("follows");
        String uid = viewerId(ex);
        String other = ex.param("relationID", "relationid");
        boolean following = follows.has(uid) && follows.getAsJsonArray(uid).contains(new com.google.gson.JsonPrimitive(other));
        String[] s = settings(ex);
        return Json.obj("result", "1", "code", 0, "relation", uid.isEmpty() ? "0" : following ? "1" : "0",
                "bbsSign", s[0], "tradeSign", s[1], "tradePushSign", s[2]);
    }

    /** 181/182/183: turns the topic, trade or trade-push notice for a followed user on ("0") or off ("1"). */
    private JsonElement pushSetting(Exchange ex, int which) {
        if (viewerId(ex).isEmpty()) {
            return Json.fail(1, "请先登录");
        }
        settings(ex)[which] = "1".equals(ex.param("op")) ? "1" : "0";
        return Json.obj("result", "1", "code", 0, "message", "设置成功");
    }
}
