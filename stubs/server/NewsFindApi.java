// Backend stand-in (server package): the news/discover part's requests (P10): the A-share new-issue
// calendar (rows grouped by stage, each group's first row carrying its title), the US IPO list and
// the discover page's article list and columns (the news of content.json), the teachers (followed as
// community.json says, changed through friendop) and their latest trades ("chances", with each stock from
// market.json), and the financial calendar from the asked day on, the A-share notice list, the short-video feed (paged by
// the path's page/pageSize) and the discover feed's recommended topics (request 509, by boundary cursor),
// from data/newsfind.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

final class NewsFindApi {

    private static final String[] STAGES = {"今日申购", "即将上市", "中签公布", "待上市"};
    /** NewStockFragment's caption set per stage: 0 subscribe, 1 listing date, 2 lottery rate, 3 lottery day. */
    private static final int[] TYPES = {0, 1, 2, 3};

    private final Store store;
    private final JsonObject data;

    NewsFindApi(Store store) throws IOException {
        this.store = store;
        this.data = Store.read(store.dir, "newsfind.json");
    }

    void register(Routes r) {
        r.on(this::newStockCalendar, "/msg/stock/newstockcalendar.ashx");
        r.on(this::newStockDetail, "/msg/stock/stockipodetail.ashx");
        r.on(this::keyEvents, "/stock/astock/eventwarn.ashx");
        r.on(this::usIpoList, "/usquote/basicdata/IPOList.ashx");
        r.on(this::teachers, "/publicinfo/v01/teacher/getlist");
        r.on(this::follow, "/Api/friendop.ashx");
        r.on(this::calendar, "/news/v01/calendar");
        r.on(this::notices, "/stock/astock/noticelist.ashx");
        r.on(this::stockNotices, "/msg/stock/getnoticelist.ashx", "/squote/basicdata/getnoticelist.ashx", "/stock/hk/getnoticelist.ashx");
        r.on(this::chances, "/tr/2016/history.ashx");
        r.on(this::articles, "/fundInfo/Find/GetArticleList");
        r.on(this::column, "/fundInfo/Find/GetColumn");
        r.on(this::shortVideos, "/v1/Video/GetPage/{page}/{pageSize}");
        r.on(this::videoLog, "/v1/Video/SaveLog");
        r.on(this::hotTopics, "/Api/traffic/Dynamichotnew.ashx");
    }

    /** A new issue as NewStockCalendar reads it. */
    private static JsonObject ipo(JsonObject i) {
        return Json.obj("secuabbr", Json.str(i, "name"), "stockcode", Json.str(i, "code"), "tradingcode", Json.str(i, "code"),
                "purchasecode", Json.str(i, "purchasecode"), "innercode", "", "market", Json.str(i, "market"),
                "htmarket", Json.str(i, "market").startsWith("沪") || Json.str(i, "market").startsWith("科") ? "1" : "0",
                "issuingprice", Json.str(i, "price"), "issuingpx", Json.str(i, "price"), "issuingpe", Json.str(i, "pe"),
                "purchaselimit", Json.str(i, "limit"), "valuelimit", Json.str(i, "limit"), "purchasedate", Json.str(i, "date"),
                "listingdate", Json.str(i, "listing"), "lotrate", Json.str(i, "lotrate"), "lotpubdate", Json.str(i, "lotpub"),
                "lotnum", "", "issuingamount", Json.str(i, "amount"), "onlineissuingamount", Json.str(i, "online"),
                "mainbusiness", Json.str(i, "business"));
    }

    private JsonElement newStockCalendar(Exchange ex) {
        JsonArray list = new JsonArray();
        for (int stage = 0; stage < STAGES.length; stage++) {
            boolean first = true;
            for (JsonElement e : data.getAsJsonArray("ipos")) {
                JsonObject i = e.getAsJsonObject();
                if (i.get("stage").getAsInt() != stage) {
                    continue;
                }
                JsonObject row = ipo(i);
                row.addProperty("type", TYPES[stage]);
                row.addProperty("firstTitle", first ? STAGES[stage] : "");
                list.add(row);
                first = false;
            }
        }
        JsonObject reply = Json.ok(null);
        reply.add("list", list);
        return reply;
    }

    /** One new issue by its purchase code (or stock code), its fields at the top of the reply (request 151). */
    private JsonElement newStockDetail(Exchange ex) {
        for (JsonElement e : data.getAsJsonArray("ipos")) {
            JsonObject i = e.getAsJsonObject();
            if (ex.param("purchasecode").equals(Json.str(i, "purchasecode")) || ex.param("purchasecode").equals(Json.str(i, "code"))) {
                JsonObject reply = ipo(i);
                reply.addProperty("result", 1);
                reply.addProperty("code", 0);
                return reply;
            }
        }
        return Json.fail(1, "没有该新股");
    }

    private JsonElement usIpoList(Exchange ex) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("usIpos")) {
            JsonObject i = e.getAsJsonObject();
            rows.add(Json.obj("name", Json.str(i, "name"), "symbol", Json.str(i, "symbol"), "innerCode", "", "market", "7",
                    "price", Json.str(i, "price"), "shares", Json.str(i, "shares"), "date", Json.str(i, "date"), "nowv", "--",
                    "upDownRate", "--", "cumulativeIncrease", "--", "consecutiveDays", "0", "pe", Json.str(i, "pe"),
                    "totalstockvalue", "--"));
        }
        JsonObject reply = Json.ok(null);
        reply.add("stockInfo", rows);
        return reply;
    }

    /** The signed-in user's follows (community.json's, Store.follows). */
    private JsonArray following(Exchange ex) {
        JsonObject user = store.user(ex.token());
        return user == null ? new JsonArray() : store.follows(Json.str(user, "userId"));
    }

    /** Follow ("op" add) or unfollow (del) a user ("relationID"); only a signed-in user can. */
    private JsonElement follow(Exchange ex) {
        if (store.user(ex.token()) == null) {
            return Json.obj("result", "-1", "code", 1, "message", "请先登录");
        }
        JsonPrimitive who = new JsonPrimitive(ex.param("relationID", "relationId"));
        following(ex).remove(who);
        if ("add".equals(ex.param("op"))) {
            following(ex).add(who);
            return Json.obj("result", "1", "code", 0, "message", "关注成功");
        }
        return Json.obj("result", "1", "code", 0, "message", "已取消关注");
    }

    private JsonElement teachers(Exchange ex) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("teachers")) {
            JsonObject t = e.getAsJsonObject();
            boolean watched = following(ex).contains(t.get("userid"));
            rows.add(Json.obj("id", Json.str(t, "id"), "userid", Json.str(t, "userid"), "labels", new JsonArray(),
                    "certificateno", Json.str(t, "certificateno"), "username", Json.str(t, "username"),
                    "userlogourl", "https://images.example/avatar/" + Json.str(t, "userid") + ".png", "slogan", Json.str(t, "slogan"),
                    "followernumber", String.valueOf(t.get("followers").getAsInt() + (watched ? 1 : 0)), "iswatch", watched,
                    "icontype", 0));
        }
        return Json.ok(rows);
    }

    private JsonObject teacher(String userId) {
        for (JsonElement e : data.getAsJsonArray("teachers")) {
            if (userId.equals(Json.str(e.getAsJsonObject(), "userid"))) {
                return e.getAsJsonObject();
            }
        }
        return new JsonObject();
    }

    /** The teachers' latest trades, newest first, as ChanceResponse.tradeData rows. */
    private JsonElement chances(Exchange ex) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("trades")) {
            JsonObject t = e.getAsJsonObject();
            JsonObject s = store.stock(Json.str(t, "innercode"));
            JsonObject who = teacher(Json.str(t, "userid"));
            if (s == null) {
                continue;
            }
            rows.add(Json.obj("type", Json.str(t, "side"), "title", Json.str(t, "side") + " " + Json.str(s, "name"),
                    "stockCode", Json.str(s, "code"), "stockName", Json.str(s, "name"), "innerCode", Json.str(s, "innercode"),
                    "market", Json.str(s, "market"), "planMessage", Json.str(t, "side") + "价 " + Json.str(t, "price"),
                    "message0", "", "message2", "", "position", Json.str(t, "position"), "btnText", "", "isClear", "0",
                    "listID", Json.str(t, "id"), "userID", Json.str(t, "userid"), "userName", Json.str(who, "username"),
                    "logoPhotoUrl", "https://images.example/avatar/" + Json.str(t, "userid") + ".png",
                    "winRatio", Json.str(who, "winRatio"), "winRatioTitle", "胜率", "monthYield", Json.str(who, "monthYield"),
                    "monthYieldTitle", "月收益", "addTime", Json.str(t, "time")));
        }
        JsonObject reply = Json.ok(null);
        reply.add("tradeData", rows);
        return reply;
    }

    /** The short-video feed (财知道), newest first, page "page" (from 1) of "pageSize" (the path's segments). */
    private JsonElement shortVideos(Exchange ex) {
        int page = Math.max(1, ex.intParam(1, "page"));
        int size = Math.max(1, ex.intParam(20, "pageSize"));
        JsonArray all = data.getAsJsonArray("shortVideos");
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            JsonObject v = all.get(i).getAsJsonObject();
            JsonObject who = teacher(Json.str(v, "userid"));
            String id = Json.str(v, "id");
            list.add(Json.obj("videoid", id, "bbsid", id, "author", Json.str(v, "userid"), "authorName", Json.str(who, "username"),
                    "authorImgUrl", "https://images.example/avatar/" + Json.str(v, "userid") + ".png", "title", Json.str(v, "title"),
                    "coverImgUrl", "https://images.example/short/" + id + ".png", "videoDownloadUrl", "https://media.stockapp.example/short/" + id + ".mp4",
                    "shareurl", "https://h5.stockapp.example/short/?id=" + id, "sharecontent", Json.str(v, "title"),
                    "likes", v.get("likes"), "views", v.get("views"), "shares", (int) Json.num(v, "shares"), "type", 0));
        }
        return Json.ok(list);
    }

    /** A short video's log (SaveLog): type 1 counts a view, type 2 a share; the reply carries the video's counts. */
    private JsonElement videoLog(Exchange ex) {
        for (JsonElement e : data.getAsJsonArray("shortVideos")) {
            JsonObject v = e.getAsJsonObject();
            if (Json.str(v, "id").equals(ex.param("videoid"))) {
                String key = "2".equals(ex.param("type")) ? "shares" : "views";
                v.addProperty(key, (int) Json.num(v, key) + 1);
                return Json.ok(Json.obj("videoid", Json.str(v, "id"), "views", v.get("views"), "shares", (int) Json.num(v, "shares")));
            }
        }
        return Json.fail(404, "no such video");
    }

    /**
     * The discover feed's recommended topics (request 509): "size" topics older than the cursor "boundaryId" ("0" =
     * the newest), as type-1 feed items; minboundaryid is the page's last id (the cursor sent back when nothing is left).
     */
    private JsonElement hotTopics(Exchange ex) {
        String cursor = ex.param("boundaryId").isEmpty() ? "0" : ex.param("boundaryId");
        int size = Math.max(1, ex.intParam(20, "size"));
        JsonArray list = new JsonArray();
        String max = cursor;
        String min = cursor;
        for (JsonElement e : data.getAsJsonArray("hotTopics")) {
            JsonObject t = e.getAsJsonObject();
            String id = Json.str(t, "id");
            if (list.size() == size || !"0".equals(cursor) && Long.parseLong(id) >= Long.parseLong(cursor)) {
                continue;
            }
            JsonObject who = teacher(Json.str(t, "userid"));
            JsonObject live = Json.obj("liveId", id, "bbsId", id, "title", Json.str(t, "title"), "content", Json.str(t, "content"),
                    "addTime", Json.str(t, "time"), "replyNum", t.get("replies"), "likeNum", 0, "isLike", 0,
                    "newsUrl", "https://h5.stockapp.example/topic/" + id, "backGroundUrl", Json.arr("https://images.example/topic/" + id + ".png"));
            JsonObject user = Json.obj("userId", Json.str(t, "userid"), "userName", Json.str(who, "username"),
                    "userLogoUrl", "https://images.example/avatar/" + Json.str(t, "userid") + ".png", "isWatch", following(ex).contains(t.get("userid")) ? 1 : 0);
            list.add(Json.obj("type", 1, "data", Json.obj("id", id, "hotType", 1, "hotText", Json.str(t, "tag"), "color", Json.str(t, "color"),
                    "liveInfo", live, "userInfo", user)));
            max = list.size() == 1 ? id : max;
            min = id;
        }
        return Json.ok(Json.obj("boundaryId", cursor, "maxboundaryid", max, "minboundaryid", min, "direction", -1, "list", list));
    }

    private static String newsUrl(JsonObject n) {
        return "https://h5.stockapp.example/news/" + Json.str(n, "id");
    }

    /** The discover page's "more articles" list: every news item of content.json. */
    private JsonElement articles(Exchange ex) {
        JsonArray list = new JsonArray();
        for (JsonElement e : store.content.getAsJsonArray("news")) {
            JsonObject n = e.getAsJsonObject();
            list.add(Json.obj("id", Json.str(n, "id"), "articletitle", Json.str(n, "title"), "articleauthor", Json.str(n, "source"),
                    "articleimgurl", "", "h5url", newsUrl(n)));
        }
        return Json.ok(Json.obj("title", "文章", "articlelist", list));
    }

    /** A discover column ("id" of content.json's columns) with the news items as its entries. */
    private JsonElement column(Exchange ex) {
        for (JsonElement c : store.content.getAsJsonArray("columns")) {
            JsonObject col = c.getAsJsonObject();
            if (!Json.str(col, "id").equals(ex.param("id"))) {
                continue;
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : store.content.getAsJsonArray("news")) {
                JsonObject n = e.getAsJsonObject();
                list.add(Json.obj("id", Json.str(n, "id"), "columntitle", Json.str(n, "title"), "columnimgurl", "",
                        "columntime", Json.str(n, "time"), "columnurl", newsUrl(n), "resourcetype", 2, "resourceid", Json.str(n, "id"),
                        "columndesc", Json.str(n, "summary")));
            }
            return Json.ok(Json.obj("title", Json.str(col, "title"), "subtitle", "", "imgurl", Json.str(col, "icon"),
                    "desc", list.size() + "篇", "columnlist", list));
        }
        return Json.fail(1, "专栏不存在");
    }

    /**
     * Financial calendar (request 582): the events from "date" on, of the asked markets and types (comma lists;
     * empty = all), one ListItem per day and type, "size" a page after "boundaryid" (the number already sent).
     */
    private JsonElement calendar(Exchange ex) {
        LocalDate from;
        try {
            from = LocalDate.parse(ex.param("date"));
        } catch (RuntimeException e) {
            return Json.fail(1, "日期错误");
        }
        List<String> markets = Arrays.asList(ex.param("market").split(","));
        List<String> types = Arrays.asList(ex.param("calendartype").split(","));
        JsonArray days = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("calendar")) {
            JsonObject c = e.getAsJsonObject();
            if (!ex.param("market").isEmpty() && !markets.contains(Json.str(c, "market"))
                    || !ex.param("calendartype").isEmpty() && !types.contains(Json.str(c, "type"))) {
                continue;
            }
            LocalDate day = from.plusDays(c.get("day").getAsLong());
            JsonObject info = Json.obj("subtitle", Json.str(c, "subtitle"),
                    "contentformat", Json.arr(Json.obj("text", Json.str(c, "text"), "format", "")));
            JsonObject last = days.size() == 0 ? null : days.get(days.size() - 1).getAsJsonObject();
            if (last != null && Json.str(last, "timestr").equals(day.toString()) && Json.str(last, "calendartype").equals(Json.str(c, "type"))) {
                last.getAsJsonArray("sublist").add(info);
            } else {
                days.add(Json.obj("id", days.size() + 1, "calendartype", c.get("type"), "timestr", day.toString(),
                        "time", day.toEpochDay() * 86400, "title", Json.str(c, "subtitle"), "sublist", Json.arr(info)));
            }
        }
        int start = Math.max(0, ex.intParam(0, "boundaryid"));
        int size = Math.max(1, ex.intParam(20, "size"));
        JsonArray page = new JsonArray();
        for (int i = start; i < Math.min(days.size(), start + size); i++) {
            page.add(days.get(i));
        }
        int next = start + page.size();
        JsonObject reply = Json.ok(null);
        reply.add("list", page);
        reply.add("pagination", Json.obj("totaldata", days.size(), "boundaryid", start, "size", size,
                "maxboundaryid", next < days.size() ? next : 0, "minboundaryid", start, "direction", 1, "order", 0));
        return reply;
    }

    /** One stock's notices (its inner code in "code"), newest first, as the news list's rows; 1-based pages of "pagesize". */
    private JsonElement stockNotices(Exchange ex) {
        int page = Math.max(1, ex.intParam(1, "page"));
        int size = Math.max(1, ex.intParam(20, "pagesize"));
        JsonArray all = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("notices")) {
            JsonObject n = e.getAsJsonObject();
            if (Json.str(n, "innercode").equals(ex.param("code", "innercode"))) {
                String url = "https://h5.stockapp.example/notice/" + Json.str(n, "nid");
                String date = LocalDate.now().minusDays(n.get("days").getAsLong()).toString();
                all.add(Json.obj("newsId", Json.str(n, "nid"), "nid", Json.str(n, "nid"), "newsTitle", Json.str(n, "title"),
                        "title", Json.str(n, "title"), "newsTime", date + " 00:00:00", "date", date, "curl", url, "url", url));
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            list.add(all.get(i));
        }
        JsonObject reply = Json.ok(null);
        reply.addProperty("status", "success");
        reply.add("list", list);
        return reply;
    }

    /** A stock's coming key events (大事提醒, request 592): [date, kind, text] rows of its inner code ("code"). */
    private JsonElement keyEvents(Exchange ex) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("keyEvents")) {
            JsonObject k = e.getAsJsonObject();
            if (Json.str(k, "innercode").equals(ex.param("code"))) {
                list.add(Json.arr(LocalDate.now().plusDays(k.get("days").getAsLong()).toString(), Json.str(k, "kind"), Json.str(k, "text")));
            }
        }
        return Json.obj("status", "success", "openstatus", "1", "list", list);
    }

    /** The A-share companies' notices, newest first, "pagesize" a page ("page" from 1); dated back from today. */
    private JsonElement notices(Exchange ex) {
        int page = Math.max(1, ex.intParam(1, "page"));
        int size = Math.max(1, ex.intParam(20, "pagesize"));
        JsonArray all = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("notices")) {
            String market = Json.str(store.stock(Json.str(e.getAsJsonObject(), "innercode")), "market");
            if ("1".equals(market) || "2".equals(market)) {
                all.add(e);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            JsonObject n = all.get(i).getAsJsonObject();
            list.add(Json.obj("nid", Json.str(n, "nid"), "title", Json.str(n, "title"),
                    "date", LocalDate.now().minusDays(n.get("days").getAsLong()).toString(),
                    "url", "https://h5.stockapp.example/notice/" + Json.str(n, "nid")));
        }
        JsonObject reply = Json.ok(null);
        reply.add("list", list);
        return reply;
    }
}
