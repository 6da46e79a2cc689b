// Backend stand-in (server package): content. The discover page (banners, columns, videos,
// articles), news lists (a stock's news by inner code, paged; the 24-hour feed), and the paid
// content checks: courses and services answer "not bought" and payments "unpaid" unless a test
// unlocked the product (Backend.unlock); no payment is ever taken here.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class ContentApi {

    private final Store store;

    ContentApi(Store store) {
        this.store = store;
    }

    void register(Routes r) {
        r.on(this::discover, "/fundInfo/Find/GetFindIndex");
        r.on(this::stockNews, "/msg/stock/getnewslist.ashx", "/squote/basicdata/getnewslist.ashx", "/stock/hk/getnewslist.ashx",
                "/stock/us/getnewslist.ashx", "/stock/astock/newslist.ashx", "/stock/hk/newslist.ashx", "/stock/us/newslist.ashx");
        r.on(this::hours, "/news/hoursnews");
        r.on(this::courseAuthority, "/course/authority/judge");
        r.on(ex -> Json.obj("result", 1, "code", 0, "list", new JsonArray(), "data", new JsonArray()),
                "/api/badge/getstockunread.ashx");
        r.on(this::payStatus, "/licai/api/pay.ashx", "/v1/Order/CheckPayStatus", "/subscribe/GetOrderPayInfo.ashx");
    }

    /** A banner or column as the app's ADLinkData reads it (url skip type 1 = web page). */
    static JsonObject link(JsonObject b) {
        String img = b.has("img") ? Json.str(b, "img") : Json.str(b, "icon");
        return Json.obj("id", Json.str(b, "id"), "bannerID", Json.str(b, "id"), "title", Json.str(b, "title"),
                "name", Json.str(b, "title"), "type", Json.str(b, "type"), "url", Json.str(b, "url"), "img", img,
                "displayContent", img, "displayContentAndroid", img, "displayType", 0, "icon", img,
                "targetType", b.has("targetType") ? Json.str(b, "targetType") : "1", "h5url", Json.str(b, "url"));
    }

    private JsonArray links(String key) {
        JsonArray list = new JsonArray();
        for (JsonElement e : store.content.getAsJsonArray(key)) {
            list.add(link(e.getAsJsonObject()));
        }
        return list;
    }

    private JsonElement discover(Exchange ex) {
        JsonArray videos = new JsonArray();
        for (JsonElement e : store.content.getAsJsonArray("videos")) {
            JsonObject v = e.getAsJsonObject();
            videos.add(Json.obj("id", Json.str(v, "id"), "videotitle", Json.str(v, "title"), "videodesc", Json.str(v, "duration"),
                    "videoimgurl", Json.str(v, "img"), "videoprice", "0", "h5url", Json.str(v, "url")));
        }
        JsonArray articles = new JsonArray();
        for (JsonElement e : store.content.getAsJsonArray("news")) {
            JsonObject n = e.getAsJsonObject();
            articles.add(Json.obj("id", Json.str(n, "id"), "articletitle", Json.str(n, "title"), "articleauthor", Json.str(n, "source"),
                    "articleimgurl", "", "h5url", newsUrl(n)));
        }
        return Json.ok(Json.obj("banners", links("banners"), "columns", links("columns"),
                "video", Json.obj("title", "视频", "videolist", videos), "article", Json.obj("title", "文章", "articlelist", articles)));
    }

    private static String newsUrl(JsonObject n) {
        return "https://h5.stockapp.example/news/" + Json.str(n, "id");
    }

    private static JsonObject newsRow(JsonObject n) {
        return Json.obj("newsId", Json.str(n, "id"), "id", Json.str(n, "id"), "newsTitle", Json.str(n, "title"),
                "title", Json.str(n, "title"), "newsTime", Json.str(n, "time"), "time", Json.str(n, "time"),
                "curl", newsUrl(n), "url", newsUrl(n), "source", Json.str(n, "source"), "summary", Json.str(n, "summary"));
    }

    /** The news of a stock (its inner code in "code"; all news when it has none), 1-based pages. */
    private JsonElement stockNews(Exchange ex) {
        String inner = ex.param("code", "innercode");
        JsonObject stock = store.stock(inner);
        JsonArray all = new JsonArray();
        for (JsonElement e : store.content.getAsJsonArray("news")) {
            JsonObject n = e.getAsJsonObject();
            if (stock == null || n.getAsJsonArray("innercodes").contains(stock.get("innercode"))) {
                all.add(newsRow(n));
            }
        }
        int size = Math.max(1, ex.intParam(20, "pagesize", "size"));
        int page = Math.max(1, ex.intParam(1, "page"));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            list.add(all.get(i));
        }
        JsonObject o = Json.obj("result", 1, "code", 0, "list", list, "totalcount", all.size());
        o.add("data", list);
        return o;
    }

    /** The 24-hour feed: day blocks of the news after the given id (id empty: from the newest). */
    private JsonElement hours(Exchange ex) {
        String after = ex.param("id");
        boolean take = after.isEmpty() || "0".equals(after);
        JsonArray days = new JsonArray();
        JsonObject day = null;
        for (JsonElement e : store.content.getAsJsonArray("news")) {
            JsonObject n = e.getAsJsonObject();
            if (take) {
                String time = Json.str(n, "time");
                String date = time.substring(0, 10);
                if (day == null || !date.equals(Json.str(day, "date"))) {
                    day = Json.obj("date", date, "dataList", new JsonArray());
                    days.add(day);
                }
                day.getAsJsonArray("dataList").add(Json.obj("id", Json.str(n, "id"), "title", Json.str(n, "title"),
                        "summary", Json.str(n, "summary"), "date", date, "d1", date, "time", time.substring(11, 16),
                        "t1", time.substring(11, 16), "isRed", 0, "categy", 0, "url", newsUrl(n), "linktext", ""));
            }
            take |= Json.str(n, "id").equals(after);
        }
        return days;
    }

    /** A course or service: status 2 (open) only after a test unlocked it, else 1 (not bought). */
    private JsonElement courseAuthority(Exchange ex) {
        String id = ex.param("courseId", "courseid", "id", "productId");
        int status = store.unlocked(id) ? 2 : 1;
        return Json.obj("result", 1, "code", 0, "usercoursestatus", Json.obj("status", status, "courseid", id));
    }

    /** Payment state: unpaid (0), unless a test unlocked the product. */
    private JsonElement payStatus(Exchange ex) {
        String id = ex.param("productId", "productid", "courseId", "orderId", "id");
        int paid = store.unlocked(id) ? 1 : 0;
        JsonObject o = Json.ok(Json.obj("status", paid, "paystatus", paid, "ispay", paid, "isPaid", paid == 1));
        o.addProperty("status", paid);
        o.addProperty("paystatus", paid);
        return o;
    }
}
