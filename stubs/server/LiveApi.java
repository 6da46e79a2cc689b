// Backend stand-in (server package): the live part. A chat room's type (text or video), course
// pages (a course stays locked until Backend.unlock(courseId); no payment is taken here), the
// video list and its types, the lives a user follows, the user's course page, member points
// (BullBao) and red packets,
// all computed from data/live.json and the signed-in account.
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
        r.on(this::course, "/subscribe/course.ashx");
        r.on(this::videoTypes, "/fundInfo/Find/GetVideoType");
        r.on(this::videos, "/fundInfo/Find/GetVideoList");
        r.on(this::playVideo, "/video/App/PlayVideo");
        r.on(this::watchedLives, "/video/VideoList/WatchLive");
        r.on(this::userCourses, "/video/VideoList/PublicCourse");
        r.on(this::points, "/v1/Score/GetPointView");
        r.on(this::redPackets, "/tr/red/mygetlist001.ashx");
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

    /** The course actions: getcourseshowlist (462, the pre-buy page) and getcourse (367). */
    private JsonElement course(Exchange ex) {
        JsonObject c = find("courses", "courseid", ex.param("courseid"));
        if (c == null) {
            return Json.obj("result", 0, "code", -1, "message", "课程不存在");
        }
        String id = Json.str(c, "courseid");
        boolean bought = store.user(ex.token()) != null && store.unlocked(id);
        String action = ex.param("action");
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

    /** 387: a replay video by "videoid" (free videos play; an unknown one answers code -1 with its message). */
    private JsonElement playVideo(Exchange ex) {
        JsonObject v = find("videos", "id", ex.param("videoid"));
        if (v == null) {
            return Json.obj("result", 0, "code", -1, "message", "视频不存在", "data", Json.obj("message", "视频不存在"));
        }
        return Json.ok(Json.obj("videoid", Json.str(v, "id"), "title", Json.str(v, "videotitle"), "videoDesc", Json.str(v, "videodesc"),
                "imgUrl", Json.str(v, "videoimgurl"), "replayurl", Json.str(v, "h5url"), "feeType", "0", "isBuy", "1",
                "isLive", "0", "playCount", "0", "likeNum", "0", "message", ""));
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
