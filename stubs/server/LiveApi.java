// Backend stand-in (server package): the live part. A chat room's type (text or video), its
// messages (a sent one is kept and handed to the IM stand-in, NIMClient.deliver) and the IM login, course
// pages (a course stays locked until Backend.unlock(courseId); no payment is taken here), the
// video list and its types, the lives a user follows, the user's course page, member points
// (BullBao) with their records, coupons and invites, NiuBao prices of a course (paying with them
// is never taken: the answer is always unpaid), video lists (a host's, a room's, a fine column's;
// a paid course's video stays locked until Backend.unlock(courseId)), the genius school page,
// a host's articles, subscriptions, red packets and the red-packet events, the classes of the courses a user
// bought (and their teachers), all computed from data/live.json and the
// signed-in account.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;

final class LiveApi {

    private final Store store;
    private final JsonObject data;

    LiveApi(Store store) {
        this.store = store;
        try {
            this.data = Store.read(store.dir, "live.json");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    void register(Routes r) {
        r.on(this::liveType, "/chat/chatroom/getLiveType");
        r.on(this::liveRoom, "/video/Live/PlayLive");
        r.on(ex -> history(ex, false), "/chat/chatroom/detail");
        r.on(ex -> history(ex, true), "/chat/chatroom/mastersay");
        r.on(this::sendMessage, "/chat/chatroom/SendMsg");
        r.on(this::imLogin, "/chat/user/Login");
        // 395: the video engine's app id and sign key ("0x.." bytes); the engine's stand-in plays no stream
        r.on(ex -> Json.ok(Json.obj("appid", "1", "appKey", "0x00")), "/video/app/getkey");
        r.on(this::course, "/subscribe/course.ashx");
        // the data set's image URLs (banners, icons, covers, avatars): one solid-colour placeholder image
        r.on(ex -> new Exchange.Reply(200, "image/png", java.nio.file.Files.readAllBytes(new java.io.File(store.dir, "placeholder.png").toPath())),
                "/banner/{n}", "/icon/{n}", "/video/{n}", "/school/{n}", "/avatar/{n}");
        r.on(this::videoTypes, "/fundInfo/Find/GetVideoType");
        r.on(this::videos, "/fundInfo/Find/GetVideoList");
        r.on(this::playVideo, "/video/App/PlayVideo");
        r.on(this::watchedLives, "/video/VideoList/WatchLive");
        r.on(this::userCourses, "/video/VideoList/PublicCourse");
        r.on(this::points, "/v1/Score/GetPointView");
        r.on(this::redPackets, "/tr/red/mygetlist001.ashx");
        r.on(this::coinCourse, "/subscribe/coursecoin.ashx");
        r.on(ex -> videoRows(ex, "userId", ex.param("userid"), null), "/video/App/TaRecord");
        r.on(ex -> ex.intParam(1, "pos") > 1 ? Json.ok(new JsonArray())
                : videoRows(ex, ex.param("id").startsWith("5") ? "liveId" : "userId", ex.param("id"), null), "/video/VideoList/PlayBack");
        r.on(ex -> videoRows(ex, "liveId", ex.param("cardid"), ex.param("videoid")), "/video/app/LivePagePublicVideo");
        r.on(ex -> videoRows(ex, "columnid", ex.param("id"), null), "/video/Excellent/VideoList");
        r.on(this::school, "/video/Foreign/ExpertSchool");
        r.on(this::articles, "/chat/Winner/getArticleList");
        r.on(this::subscriptions, "/subscribe/subscribe.ashx");
        r.on(this::coupons, "/v1/Coupon/List");
        r.on(ex -> scoreRecords(ex, "scoreRecords"), "/v1/Score/Records");
        r.on(ex -> scoreRecords(ex, "exchangeRecords"), "/v1/Score/ExchangeRecords");
        r.on(this::invites, "/v1/Invite/Record");
        r.on(ex -> userId(ex) == null ? Json.fail(1, "请先登录") : Json.ok(data.get("tasks")), "/v1/Task/PointList");
        r.on(ex -> userId(ex) == null ? Json.fail(1, "请先登录") : Json.ok(data.get("gifts")), "/v1/Task/GetKits");
        r.on(this::replays, "/video/VideoList/RecommendRecord");
        r.on(this::hostVideos, "/chat/Winner/getVedioListHistory");
        r.on(this::myLives, "/chat/ChatLive/GetMyLiveList");
        r.on(this::orderPreview, "/v1/Order/Preview");
        r.on(ex -> Json.ok(new JsonArray()), "/Api/BannerLive.ashx"); // 415: a room's banner ads; ads are a stand-in: none
        r.on(this::hotNews, "/chat/Winner/GetNewsInfo");
        r.on(this::authState, "/chat/course/checkidentityandprotocolconfirm");
        r.on(this::hostCourses, "/chat/Course/CourseList");
        r.on(ex -> Json.ok(new JsonArray()), "/Api/Banner.ashx"); // 366: the course page's banner ads; ads are a stand-in: none
        r.on(ex -> Json.ok(new JsonObject()), "/chat/Winner/liveRoomLogin"); // 605: a device enters (type 1) or leaves a room; no screen reads the answer
        r.on(ex -> Json.ok(new JsonObject()), "/video/App/CloseVideo"); // 388: a viewer leaves a room or video (bstype 1 text, 2 video); no screen reads the answer
        r.on(this::redPacketEvents, "/Advertisement/GetAdvertisement.ashx");
        r.on(ex -> classes(ex, false), "/Class/List/{openId}/{status}");
        r.on(ex -> classes(ex, true), "/Class/Teachers/{openId}");
    }

    /** 561: a room's news bar (LiveHotNews): the host's ("userId") articles, newest first. */
    private JsonElement hotNews(Exchange ex) {
        JsonObject all = data.getAsJsonObject("articles");
        JsonArray rows = new JsonArray();
        for (JsonElement e : all.has(ex.param("userId")) ? all.getAsJsonArray(ex.param("userId")) : new JsonArray()) {
            JsonObject a = e.getAsJsonObject();
            rows.add(Json.obj("newsId", Json.str(a, "bbsId"), "title", Json.str(a, "title"), "addTime", Json.str(a, "addTime")));
        }
        JsonArray newest = new JsonArray();
        for (int i = rows.size() - 1; i >= 0; i--) {
            newest.add(rows.get(i));
        }
        return Json.obj("result", 1, "code", 0, "newsList", newest);
    }

    /**
     * 802: the identity and agreement checks of a room's course ("courseid"), as CommResponse of
     * DataAuthEntity: code 1 (not authorised, the app shows the checks) for a course not bought;
     * a room without a course, or a bought one, code 0.
     */
    private JsonElement authState(Exchange ex) {
        String course = ex.param("courseid");
        boolean done = course.isEmpty() || store.user(ex.token()) != null && store.unlocked(course);
        int status = done ? 0 : 1;
        JsonArray list = Json.arr(Json.obj("title", "实名认证", "status", status, "statusdes", done ? "已完成" : "去认证", "url", "https://h5.stockapp.example/auth/identity"),
                Json.obj("title", "风险测评", "status", status, "statusdes", done ? "已完成" : "去测评", "url", "https://h5.stockapp.example/auth/risk"),
                Json.obj("title", "服务协议确认", "status", status, "statusdes", done ? "已完成" : "去确认", "url", "https://h5.stockapp.example/auth/protocol"));
        return Json.obj("result", "1", "code", done ? 0 : 1, "message", "", "data", Json.obj("showtip", false,
                "windowtitle", "数据授权", "windowdes", "请完成以下认证后进入直播间", "list", list));
    }

    private JsonObject find(String list, String key, String value) {
        for (JsonElement e : Store.array(data, list)) {
            if (value.equals(Json.str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private String userId(Exchange ex) {
        JsonObject user = store.user(ex.token());
        return user == null ? null : Json.str(user, "userId");
    }

    /** "1" when the signed-in user follows the room's or video's host (Store.follows), else "0". */
    private String watcher(Exchange ex, JsonObject o) {
        return userId(ex) != null && store.follows(userId(ex)).contains(o.get("userId")) ? "1" : "0";
    }

    /** 631: the room's liveType under "liveInfo" (the app renames it to data); an unknown room has none. */
    private JsonElement liveType(Exchange ex) {
        JsonObject room = find("rooms", "liveId", ex.param("liveid"));
        if (room == null) {
            return Json.fail(1, "直播间不存在");
        }
        JsonObject answer = Json.obj("result", 1, "code", 0, "message", "");
        answer.add("liveInfo", Json.obj("liveType", room.get("liveType"), "liveId", Json.str(room, "liveId"),
                "userId", Json.str(room, "userId")));
        return answer;
    }

    /**
     * 403: a room's page ("roomid"): its host, its public live (text or video, with the chat room
     * and stream it runs on) and the signed-in user's follow state; an unknown room answers -1.
     */
    private JsonElement liveRoom(Exchange ex) {
        JsonObject room = find("rooms", "liveId", ex.param("roomid"));
        if (room == null) {
            return Json.obj("result", "0", "code", -1, "message", "直播间不存在");
        }
        String id = Json.str(room, "liveId");
        JsonObject pub = Json.obj("liveId", id, "liveName", Json.str(room, "liveName"), "liveType", Json.str(room, "liveType"),
                "liveStatus", Json.str(room, "liveState"), "userId", Json.str(room, "userId"), "chatRoomId", "cr" + id,
                "streamId", "stream" + id, "liveChannel", "channel" + id, "onlineCount", "128", "currentLiveTeacherName", "");
        JsonObject page = Json.obj("userId", Json.str(room, "userId"), "userName", Json.str(room, "userName"), "userLogoUrl", "",
                "liveTitle", Json.str(room, "liveTitle"), "feeType", "0", "isWatcher", watcher(ex, room), "businessType", "0",
                "livePulic", pub, "share", new JsonArray(), "tagList", new JsonArray(),
                "playBackCount", String.valueOf(((JsonArray) videoRows(ex, "liveId", id, null).getAsJsonObject().get("data")).size()));
        return Json.obj("result", "1", "code", 0, "message", "", "data", page);
    }

    /**
     * 495/496: a chat room's messages ("roomId" = "cr" + live id) before message "id" (all with none),
     * the latest 20; mastersay only the host's own.
     */
    private JsonElement history(Exchange ex, boolean hostOnly) {
        String liveId = ex.param("roomId").replaceFirst("^cr", "");
        JsonObject room = find("rooms", "liveId", liveId);
        JsonObject all = data.getAsJsonObject("messages");
        int before = ex.intParam(Integer.MAX_VALUE, "id");
        JsonArray rows = new JsonArray();
        for (JsonElement e : all.has(liveId) ? all.getAsJsonArray(liveId) : new JsonArray()) {
            JsonObject m = e.getAsJsonObject();
            if ((int) Json.num(m, "id") < (before <= 0 ? Integer.MAX_VALUE : before)
                    && (!hostOnly || Json.str(m, "userId").equals(Json.str(room, "userId")))) {
                rows.add(m);
            }
        }
        while (rows.size() > 20) {
            rows.remove(0);
        }
        return Json.obj("result", "1", "code", 0, "im_data", rows);
    }

    /**
     * 497: the signed-in user's text ("content") into a chat room ("roomId"): kept for the room's
     * history and sent through the IM stand-in to the room's members.
     */
    private JsonElement sendMessage(Exchange ex) {
        JsonObject user = store.user(ex.token());
        String roomId = ex.param("roomId");
        if (user == null || ex.param("content").trim().isEmpty()) {
            return Json.fail(1, user == null ? "请先登录" : "请输入内容");
        }
        JsonObject all = data.getAsJsonObject("messages");
        String liveId = roomId.replaceFirst("^cr", "");
        if (!all.has(liveId)) {
            all.add(liveId, new JsonArray());
        }
        JsonArray list = all.getAsJsonArray(liveId);
        JsonObject m = Json.obj("id", String.valueOf(list.size() == 0 ? 1 : (int) Json.num(list.get(list.size() - 1).getAsJsonObject(), "id") + 1),
                "type", "0", "userId", Json.str(user, "userId"), "userName", Json.str(user, "nickName"),
                "sendTime", String.valueOf(System.currentTimeMillis() / 1000), "contentFormat", Json.arr(Json.obj("msgType", 1, "fontSize", "0", "text", ex.param("content"),
                "stockList", new JsonArray())));
        list.add(m);
        com.netease.nimlib.sdk.NIMClient.deliver(roomId, Json.str(user, "userId"), m.toString());
        return Json.obj("result", 1, "code", 0, "im_msg", m);
    }

    /** 498: the signed-in user's IM account (the user id) and token. */
    private JsonElement imLogin(Exchange ex) {
        String uid = userId(ex);
        return uid == null ? Json.fail(1, "请先登录")
                : Json.obj("result", 1, "code", 0, "im_user", Json.obj("userId", uid, "token", ex.token()));
    }

    /** The course actions: getcourseshowlist (462, the pre-buy page), getcourse (367) and the public intro, getcourseintro (407). */
    private JsonElement course(Exchange ex) {
        JsonObject c = find("courses", "courseid", ex.param("courseid"));
        if (c == null) {
            return Json.obj("result", 0, "code", -1, "message", "课程不存在");
        }
        String id = Json.str(c, "courseid");
        boolean bought = store.user(ex.token()) != null && store.unlocked(id);
        String action = ex.param("action");
        if ("getcourseintro".equals(action)) {
            return Json.obj("result", "1", "code", 0, "courseintroData", c.get("intro"), "descImgData", new JsonArray());
        }
        if (!"getcourseshowlist".equals(action) && !"getcourse".equals(action)) {
            return Json.obj("result", 0, "code", -1, "message", "未开通支付");
        }
        JsonObject answer = Json.copy(c);
        answer.addProperty("result", "1");
        answer.addProperty("code", 0);
        answer.addProperty("hasbuy", bought ? "1" : "0");
        answer.addProperty("btnstatus", bought ? "0" : "1");
        answer.addProperty("btntext", bought ? "已订阅" : "立即订阅 ¥" + Json.str(c, "price"));
        answer.addProperty("actualpay", Json.str(c, "price"));
        answer.addProperty("salesdesc", ""); // the line under the buy button: no sales note
        answer.addProperty("intro", Json.str(c.getAsJsonArray("intro").get(0).getAsJsonObject(), "content")); // one text here
        JsonObject user = store.user(ex.token());
        answer.add("coursepriceData", c.get("prices")); // the pay page (PayActivity): cycles, pay ways, the signed-in phone
        answer.add("choosepay", Json.arr(Json.obj("type", "5", "paytext", "微信支付"), Json.obj("type", "4", "paytext", "支付宝")));
        answer.addProperty("clmobile", user == null ? "" : Json.str(user, "mobile"));
        answer.addProperty("chooseCycleText", "选择订阅周期");
        answer.addProperty("newagreementtext", "我已阅读并同意《课程服务协议》");
        answer.add("courseagreementData", Json.arr(Json.obj("start", "7", "length", "8", "url", "https://h5.stockapp.example/agreement")));
        return answer;
    }

    private JsonElement videoTypes(Exchange ex) {
        return Json.ok(data.getAsJsonArray("videoTypes"));
    }

    /** 1023: the videos of a type ("typeId"; all with none or 0). */
    private JsonElement videos(Exchange ex) {
        String type = ex.param("typeId");
        JsonArray list = new JsonArray();
        for (JsonElement e : Store.array(data, "videos")) {
            if (type.isEmpty() || "0".equals(type) || type.equals(Json.str(e.getAsJsonObject(), "typeid"))) {
                list.add(e);
            }
        }
        return Json.ok(Json.obj("title", "精选视频", "videolist", list));
    }

    /** 393: the lives the signed-in user follows, paged (page, pagesize). */
    private JsonElement watchedLives(Exchange ex) {
        String uid = userId(ex);
        if (uid == null) {
            return Json.fail(1, "请先登录");
        }
        JsonArray ids = data.getAsJsonObject("watching").has(uid)
                ? data.getAsJsonObject("watching").getAsJsonArray(uid) : new JsonArray();
        int page = Math.max(1, ex.intParam(1, "page"));
        int size = Math.max(1, ex.intParam(20, "pagesize"));
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(ids.size(), page * size); i++) {
            JsonObject room = find("rooms", "liveId", ids.get(i).getAsString());
            JsonObject row = Json.copy(room);
            row.remove("liveType");
            row.addProperty("showLiveText", "1".equals(Json.str(room, "liveState")) ? "直播中" : "未开播");
            rows.add(row);
        }
        return Json.ok(rows);
    }

    /** 752: the signed-in user's member points (BullBao home). */
    private JsonElement points(Exchange ex) {
        JsonObject user = store.user(ex.token());
        if (user == null) {
            return Json.fail(1, "请先登录");
        }
        JsonObject p = data.getAsJsonObject("points").getAsJsonObject(Json.str(user, "userId"));
        JsonObject niubao = Json.obj("username", Json.str(user, "nickName"),
                "totalscore", p == null ? "0" : Json.str(p, "totalscore"), "todayscore", p == null ? "0" : Json.str(p, "todayscore"),
                "monthoverduescore", 0, "overduescoretext", "", "pointrule", "签到、做任务可得牛宝", "showrule", 0);
        return Json.ok(Json.obj("niubao", niubao, "signindays", p == null ? "" : Json.str(p, "signindays"),
                "todaysign", p != null && p.get("todaysign").getAsBoolean(), "list", new JsonArray(), "banner", new JsonArray()));
    }

    /** 344: the signed-in user's red packets (page, size) with the totals; a guest has none. */
    private JsonElement redPackets(Exchange ex) {
        JsonObject user = store.user(ex.token());
        JsonArray all = user == null || !data.getAsJsonObject("redPackets").has(Json.str(user, "userId"))
                ? new JsonArray() : data.getAsJsonObject("redPackets").getAsJsonArray(Json.str(user, "userId"));
        int page = Math.max(1, ex.intParam(1, "page"));
        int size = Math.max(1, ex.intParam(20, "size"));
        JsonArray rows = new JsonArray();
        double total = 0;
        boolean unclaimed = false;
        for (int i = 0; i < all.size(); i++) {
            JsonObject p = all.get(i).getAsJsonObject();
            total += Json.num(p, "money");
            unclaimed |= "0".equals(Json.str(p, "state"));
            if (i >= (page - 1) * size && i < page * size) {
                rows.add(p);
            }
        }
        return Json.obj("result", 1, "code", 0, "userName", user == null ? "" : Json.str(user, "nickName"),
                "redCount", String.valueOf(all.size()), "total", Json.fmt(total), "noGetExists", unclaimed ? "1" : "0", "list", rows);
    }

    /**
     * 905 / 904: the classes of the account whose course-platform id ("o" + its user id, as the sign-in answers it) is in the
     * path, as a bare list: each bought course (Backend.unlock) with its class and no lesson learnt yet, or its teacher.
     */
    private JsonElement classes(Exchange ex, boolean teachers) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : ex.param("openid", "openId").matches("o\\d+") ? Store.array(data, "courses") : new JsonArray()) {
            JsonObject c = e.getAsJsonObject();
            JsonObject k = c.getAsJsonObject("class");
            if (k != null && store.unlocked(Json.str(c, "courseid"))) {
                rows.add(teachers ? Json.obj("teacherID", Json.str(c, "userid"), "nickname", Json.str(c, "username"), "headimgurl", "",
                        "source", Json.str(c, "coursename"), "stage", Json.str(k, "stage"), "classNumber", Json.str(k, "classNumber"))
                        : Json.obj("source", Json.obj("title", Json.str(c, "coursename"), "imgurl", Json.str(k, "imgurl"),
                                "coursedetailurl", Json.str(k, "coursedetailurl")), "stage", Json.str(k, "stage"),
                        "classNumber", Json.str(k, "classNumber"), "classopen", Json.str(k, "classopen"),
                        "graduation", Json.str(k, "graduation"), "coursewareNumber", k.get("coursewareNumber"), "learnNumber", 0));
            }
        }
        return rows;
    }

    /** 361: the red-packet events (isEnable 1: open), with their dates as activitTime. */
    private JsonElement redPacketEvents(Exchange ex) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : Store.array(data, "redPacketEvents")) {
            JsonObject row = Json.copy(e.getAsJsonObject());
            row.addProperty("activitTime", Json.str(row, "start") + " 至 " + Json.str(row, "end"));
            rows.add(row);
        }
        return Json.obj("result", 1, "data", rows);
    }

    /**
     * 387: a replay video by "videoid": a free or bought one plays (its replay url); a paid course's
     * video not bought answers code -1 without the url; an unknown one code -1 with its message.
     */
    private JsonElement playVideo(Exchange ex) {
        JsonObject v = find("videos", "id", ex.param("videoid"));
        if (v == null) {
            return Json.obj("result", 0, "code", -1, "message", "视频不存在", "data", Json.obj("message", "视频不存在"));
        }
        JsonObject row = videoRow(ex, v);
        boolean open = "1".equals(Json.str(row, "isBuy"));
        row.addProperty("replayurl", open ? Json.str(v, "h5url") : "");
        row.addProperty("feeType", Json.str(v, "courseid").isEmpty() ? "0" : "1");
        row.addProperty("message", open ? "" : "购买课程后可观看");
        row.addProperty("slogan", "十年实盘经验");
        JsonObject answer = Json.ok(row);
        if (!open) {
            answer.addProperty("code", -1);
        }
        return answer;
    }

    /** A video as VideoEntity reads it; isBuy "1" for a free video or a course the signed-in user bought. */
    private JsonObject videoRow(Exchange ex, JsonObject v) {
        String course = Json.str(v, "courseid");
        boolean bought = course.isEmpty() || store.user(ex.token()) != null && store.unlocked(course);
        return Json.obj("videoid", Json.str(v, "id"), "videoId", Json.str(v, "id"), "title", Json.str(v, "videotitle"),
                "videoDesc", Json.str(v, "videodesc"), "timeSpan", Json.str(v, "videodesc"), "imgUrl", Json.str(v, "videoimgurl"),
                "userId", Json.str(v, "userId"), "userName", Json.str(v, "userName"), "liveId", Json.str(v, "liveId"),
                "liveName", Json.str(find("rooms", "liveId", Json.str(v, "liveId")), "liveName"),
                "mainId", Json.str(v, "liveId"), "courseId", course, "courseName", Json.str(v, "coursename"),
                "isBuy", bought ? "1" : "0", "isLive", "0", "playCount", "0", "likeNum", "0", "isWatcher", watcher(ex, v));
    }

    /** 384/409/396/517: the videos whose field equals the value (a host's, a room's, a column's), but the one playing. */
    private JsonElement videoRows(Exchange ex, String field, String value, String except) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : Store.array(data, "videos")) {
            JsonObject v = e.getAsJsonObject();
            if (value.equals(Json.str(v, field)) && !Json.str(v, "id").equals(except)) {
                rows.add(videoRow(ex, v));
            }
        }
        return Json.ok(rows);
    }

    /** 801: a course's NiuBao prices (getcoursecoin); paying with them (paybycoin) is never taken. */
    private JsonElement coinCourse(Exchange ex) {
        JsonObject c = find("courses", "courseid", ex.param("courseid"));
        JsonObject user = store.user(ex.token());
        if (c == null || user == null) {
            return Json.fail(1, c == null ? "课程不存在" : "请先登录");
        }
        if ("paybycoin".equals(ex.param("action"))) {
            double cost = 0;
            for (JsonElement e : Store.array(c, "coinprices")) {
                if (ex.param("selcycle").equals(Json.str(e.getAsJsonObject(), "cycle"))) {
                    cost = Json.num(e.getAsJsonObject(), "costAmount");
                }
            }
            JsonObject p = data.getAsJsonObject("points").getAsJsonObject(Json.str(user, "userId"));
            return Json.num(p, "totalscore") < cost ? Json.obj("result", "0", "code", -2, "message", "您的牛宝不足")
                    : Json.obj("result", "0", "code", -1, "message", "暂未开通牛宝兑换");
        }
        return Json.obj("result", "1", "code", 0, "coursename", Json.str(c, "coursename"), "chooseCycleText", "选择订阅周期",
                "coursecoinpricedata", c.get("coinprices"), "clmobile", Json.str(user, "mobile"), "showrisk", "0",
                "agreementtext", "", "newagreementtext", "我已阅读并同意服务协议", "courseagreementData", new JsonArray());
    }

    /** 423: the genius school page: banner, sections and a page of videos (index, size). */
    private JsonElement school(Exchange ex) {
        int index = Math.max(1, ex.intParam(1, "index"));
        int size = Math.max(1, ex.intParam(10, "size"));
        JsonArray all = Store.array(data, "videos");
        JsonArray rows = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(all.size(), index * size); i++) {
            JsonObject v = all.get(i).getAsJsonObject();
            rows.add(Json.obj("videoId", Json.str(v, "id"), "title", Json.str(v, "videotitle"),
                    "imgUrl", Json.str(v, "videoimgurl"), "timeSpan", Json.str(v, "videodesc")));
        }
        JsonObject page = Json.copy(data.getAsJsonObject("school"));
        page.add("video", rows);
        return Json.ok(page);
    }

    /** 572: a host's articles ("userId"), paged (pageIndex, pageSize), as CommResponse<TopicList>. */
    private JsonElement articles(Exchange ex) {
        JsonObject all = data.getAsJsonObject("articles");
        JsonArray list = all.has(ex.param("userId")) ? all.getAsJsonArray(ex.param("userId")) : new JsonArray();
        int page = Math.max(1, ex.intParam(1, "pageIndex"));
        int size = Math.max(1, ex.intParam(20, "pageSize"));
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(list.size(), page * size); i++) {
            rows.add(list.get(i));
        }
        return Json.ok(Json.obj("pageIndex", page, "topices", rows));
    }

    /** A host by user id, from the rooms. */
    private JsonObject host(String userId) {
        return find("rooms", "userId", userId);
    }

    /**
     * /subscribe/subscribe.ashx: getsublist (323, the hosts the signed-in user subscribes to) and
     * getuserbgnr (341, the users who subscribe to "subid").
     */
    private JsonElement subscriptions(Exchange ex) {
        JsonObject subs = data.getAsJsonObject("subscriptions");
        if ("getuserbgnr".equals(ex.param("action"))) {
            JsonArray rows = new JsonArray();
            for (JsonElement e : Store.array(store.users, "users")) {
                String uid = Json.str(e.getAsJsonObject(), "userId");
                if (subs.has(uid) && subs.getAsJsonArray(uid).contains(new com.google.gson.JsonPrimitive(ex.param("subid")))
                        && ex.intParam(1, "index") <= 1) {
                    rows.add(Json.obj("relationId", uid, "relationName", Json.str(e.getAsJsonObject(), "nickName"), "relationPhotoUrl", ""));
                }
            }
            return Json.obj("result", 1, "code", 0, "list", rows);
        }
        String uid = userId(ex);
        if (!"getsublist".equals(ex.param("action")) || uid == null) {
            return Json.fail(1, uid == null ? "请先登录" : "未知操作");
        }
        JsonArray rows = new JsonArray();
        for (JsonElement h : subs.has(uid) ? subs.getAsJsonArray(uid) : new JsonArray()) {
            JsonObject room = host(h.getAsString());
            rows.add(Json.obj("subuserid", h.getAsString(), "subusername", Json.str(room, "userName"), "subuserlogo", "",
                    "subuserinfo", Json.str(room, "liveName"), "timelimit", "", "isshow", "2"));
        }
        return Json.obj("result", 1, "code", 0, "buttontext", "订阅更多牛人", "gotype", 0, "gourl", "", "nrurl", "", "datas", rows);
    }

    /** 754: the signed-in user's coupons, valid and expired. */
    private JsonElement coupons(Exchange ex) {
        String uid = userId(ex);
        JsonObject c = uid == null ? null : data.getAsJsonObject("coupons").getAsJsonObject(uid);
        if (uid == null) {
            return Json.fail(1, "请先登录");
        }
        return Json.ok(Json.obj("coupons", c == null ? new JsonArray() : c.get("valid"),
                "expiredcoupons", c == null ? new JsonArray() : c.get("expired")));
    }

    /** 753/790: the signed-in user's point records or exchange records, paged (pageNum, pageSize). */
    private JsonElement scoreRecords(Exchange ex, String list) {
        String uid = userId(ex);
        JsonObject all = data.getAsJsonObject(list);
        JsonArray mine = uid != null && all.has(uid) ? all.getAsJsonArray(uid) : new JsonArray();
        int page = Math.max(1, ex.intParam(1, "pageNum"));
        int size = Math.max(1, ex.intParam(20, "pageSize"));
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
            rows.add(mine.get(i));
        }
        return Json.ok(Json.obj("pagination", Json.obj("size", size, "totaldata", mine.size()), "records", rows));
    }

    /** 873: the friends the signed-in user invited, the points they brought and the invite share. */
    private JsonElement invites(Exchange ex) {
        String uid = userId(ex);
        if (uid == null) {
            return Json.fail(1, "请先登录");
        }
        JsonArray mine = data.getAsJsonObject("invites").has(uid) ? data.getAsJsonObject("invites").getAsJsonArray(uid) : new JsonArray();
        double sum = 0;
        for (JsonElement e : mine) {
            sum += Json.num(e.getAsJsonObject(), "score");
        }
        return Json.ok(Json.obj("suminfo", Json.obj("sumscore", (int) sum, "sumrecord", mine.size()),
                "typeextend", data.get("inviteShare"), "records", mine,
                "pagination", Json.obj("size", 20, "totaldata", mine.size())));
    }

    /** 382: the replays of all rooms, newest first, paged (page, pagesize). */
    private JsonElement replays(Exchange ex) {
        JsonArray all = Store.array(data, "videos");
        int page = Math.max(1, ex.intParam(1, "page"));
        int size = Math.max(1, ex.intParam(20, "pagesize"));
        JsonArray rows = new JsonArray();
        for (int i = all.size() - 1 - (page - 1) * size; i >= Math.max(0, all.size() - page * size); i--) {
            rows.add(videoRow(ex, all.get(i).getAsJsonObject()));
        }
        return Json.ok(rows);
    }

    /** 573: a host's ("userId") videos, free ones only with isFree 1, paged (pageIndex, pageSize). */
    private JsonElement hostVideos(Exchange ex) {
        JsonArray mine = new JsonArray();
        for (JsonElement e : Store.array(data, "videos")) {
            JsonObject v = e.getAsJsonObject();
            if (ex.param("userId").equals(Json.str(v, "userId")) && (!"1".equals(ex.param("isFree")) || Json.str(v, "courseid").isEmpty())) {
                mine.add(v);
            }
        }
        int page = Math.max(1, ex.intParam(1, "pageIndex"));
        int size = Math.max(1, ex.intParam(20, "pageSize"));
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(mine.size(), page * size); i++) {
            JsonObject v = mine.get(i).getAsJsonObject();
            rows.add(Json.obj("videoId", Json.str(v, "id"), "liveId", Json.str(v, "liveId"), "liveName", Json.str(v, "videotitle"),
                    "userName", Json.str(v, "userName"), "startTime", "", "timeSpan", Json.str(v, "videodesc"),
                    "imgUrl", Json.str(v, "videoimgurl"), "pageCount", (mine.size() + size - 1) / size));
        }
        return Json.ok(Json.obj("pageIndex", page, "vedioList", rows));
    }

    /** 394: the text lives: the signed-in user's followed ones as courses, the others as public lives. */
    private JsonElement myLives(Exchange ex) {
        String uid = userId(ex);
        JsonObject w = data.getAsJsonObject("watching");
        JsonArray followed = uid != null && w.has(uid) ? w.getAsJsonArray(uid) : new JsonArray();
        JsonArray course = new JsonArray();
        JsonArray pub = new JsonArray();
        for (JsonElement e : ex.intParam(1, "page") > 1 ? new JsonArray() : Store.array(data, "rooms")) {
            JsonObject room = e.getAsJsonObject();
            JsonObject row = Json.obj("liveid", Json.str(room, "liveId"), "userlogourl", "", "displayone", Json.str(room, "liveName"),
                    "displaytwo", Json.str(room, "userName"), "displaythree", Json.str(room, "liveTitle"),
                    "liveswitch", "1".equals(Json.str(room, "liveState")) ? 1 : 0);
            (followed.contains(room.get("liveId")) ? course : pub).add(row);
        }
        return Json.ok(Json.obj("hascouse", course.size() > 0 ? 1 : 0, "coursegraphic", course, "publicgraphic", pub));
    }

    /** 866: the order preview of a course ("ProductCode") with the signed-in user's valid coupons; paying stays unpaid. */
    private JsonElement orderPreview(Exchange ex) {
        JsonObject c = find("courses", "courseid", ex.param("ProductCode"));
        String uid = userId(ex);
        if (c == null || uid == null) {
            return Json.fail(1, c == null ? "课程不存在" : "请先登录");
        }
        JsonObject coupons = data.getAsJsonObject("coupons").getAsJsonObject(uid);
        JsonArray usable = new JsonArray();
        for (JsonElement e : coupons == null ? new JsonArray() : coupons.getAsJsonArray("valid")) {
            JsonObject k = e.getAsJsonObject();
            usable.add(Json.obj("couponcode", Json.str(k, "name") + Json.str(k, "couponvalue"), "couponName", Json.str(k, "name"),
                    "couponAmount", Json.str(k, "couponvalue") + Json.str(k, "unitname")));
        }
        return Json.ok(Json.obj("id", Json.str(c, "courseid"), "title", Json.str(c, "coursename"), "description", Json.str(c, "inshort"),
                "imgurl", "", "classopen", "随时开课", "teacher", Json.str(c, "username"), "hint", Json.str(c, "userintro"),
                "price", Json.str(c, "price"), "totalamount", Json.str(c, "price"), "grandamount", Json.str(c, "price"), "discountamount", "0",
                "enablecoupons", usable));
    }

    /** 389: a host's courses ("userid"): 进入 for one the signed-in user has unlocked, else 订阅 at its price. */
    private JsonElement hostCourses(Exchange ex) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : Store.array(data, "courses")) {
            JsonObject c = e.getAsJsonObject();
            if (ex.param("userid").equals(Json.str(c, "userid"))) {
                boolean open = userId(ex) != null && store.unlocked(Json.str(c, "courseid"));
                rows.add(Json.obj("courseId", Json.str(c, "courseid"), "courseName", Json.str(c, "coursename"), "notice", Json.str(c, "inshort"),
                        "buttonText", open ? "进入" : "¥" + Json.str(c, "price") + " 订阅", "relation", open ? 1 : 0));
            }
        }
        return Json.ok(rows);
    }

    /** A room as UserCourse.Item reads it. */
    private static JsonObject roomItem(JsonObject room) {
        JsonObject row = Json.copy(room);
        row.remove("liveType");
        row.addProperty("showLiveText", "1".equals(Json.str(room, "liveState")) ? "直播中" : "未开播");
        return row;
    }

    /** 406: the user's course page: bought courses (unlocked ones), followed lives, all rooms as recommendations. */
    private JsonElement userCourses(Exchange ex) {
        String uid = userId(ex);
        JsonArray bought = new JsonArray();
        for (JsonElement e : Store.array(data, "courses")) {
            JsonObject c = e.getAsJsonObject();
            if (uid != null && store.unlocked(Json.str(c, "courseid"))) {
                bought.add(Json.obj("courseName", Json.str(c, "coursename"), "userId", Json.str(c, "userid"),
                        "userName", Json.str(c, "username"), "userLogoUrl", "", "liveId", "", "courseEndTime", "",
                        "expireText", "", "tip", "", "lable", ""));
            }
        }
        JsonArray watching = new JsonArray();
        JsonObject w = data.getAsJsonObject("watching");
        for (JsonElement id : uid != null && w.has(uid) ? w.getAsJsonArray(uid) : new JsonArray()) {
            watching.add(roomItem(find("rooms", "liveId", id.getAsString())));
        }
        JsonArray rooms = new JsonArray();
        for (JsonElement e : Store.array(data, "rooms")) {
            rooms.add(roomItem(e.getAsJsonObject()));
        }
        return Json.ok(Json.obj("watchMore", "", "buyCourse", bought, "watchLive", watching, "liveList", rooms,
                "recommendRecord", new JsonArray()));
    }
}
