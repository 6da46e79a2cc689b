// Backend stand-in (server package): the account part's requests (P09): logout, password change and user
// name change (once) of the signed-in user, the user's profile and home page, the message centre (one row per
// notice channel of data/account.json with its latest notice and unread count; reading a channel
// marks it read, deleting hides it for that account), the notice lists behind it,
// the push switches, the service menu, the user's services (the courses of live.json that a test
// unlocked, as bought orders) and their after-sale requests, "contact us" and the company info of
// "about". State lives per account key until Backend.stop().
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class AccountApi {

    private static AccountApi current;

    private final Store store;
    private final JsonObject data;
    /** account key -> channel ids it has read / deleted. */
    private final Map<String, Set<String>> read = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> deleted = new ConcurrentHashMap<>();
    /** account key -> push switch key -> "0" on / "1" off, and "start"/"end" of the push hours. */
    private final Map<String, Map<String, String>> push = new ConcurrentHashMap<>();
    /** order id -> the time the user's order of an unlocked course was first listed (its pay time). */
    private final Map<String, Date> paid = new ConcurrentHashMap<>();
    /** order id -> {servicetype, applycontent, statustime} of its after-sale request. */
    private final Map<String, String[]> afterSale = new ConcurrentHashMap<>();
    private final JsonObject live;
    private final JsonObject community;

    AccountApi(Store store) throws IOException {
        this.store = store;
        this.data = Store.read(store.dir, "account.json");
        this.live = Store.read(store.dir, "live.json");
        this.community = store.community;
        current = this;
    }

    /** A field of a user of users.json as the running stand-in holds it now (tests check changes). */
    public static String userField(String userId, String key) {
        for (JsonElement e : current.store.users.getAsJsonArray("users")) {
            if (userId.equals(Json.str(e.getAsJsonObject(), "userId"))) {
                return Json.str(e.getAsJsonObject(), key);
            }
        }
        return null;
    }

    void register(Routes r) {
        r.on(this::modifyPassword, "/user/v1/UserAccount/ModifyPassword");
        r.on(this::updateUserName, "/user/v1/UserInfo/UpdateUserName");
        r.on(this::logout, "/user/v1/UserAccount/LoginOut");
        r.on(this::userInfo, "/user/v1/UserInfo/GetUserInfo");
        r.on(this::messageList, "/api/mclist.ashx");
        r.on(this::noticeList, "/api/mcnoticedetail.ashx");
        r.on(this::deleteChannel, "/api/mclistdelete.ashx");
        // a user's feed (UserReceiveRecord's page): the users of this data set have posted nothing
        r.on(ex -> Json.obj("result", 1, "code", 0, "message", "", "data", new JsonArray(), "minBoundaryId", "0",
                "maxBoundaryId", "0"), "/api/feed/getfeeduser.ashx");
        r.on(ex -> Json.ok(services()), "/api/getServicList.ashx");
        r.on(ex -> Json.obj("result", 1, "code", 0, "message", "", "contactInfo", data.getAsJsonArray("contacts")),
                "/v01/api/contactus.ashx");
        r.on(ex -> Json.obj("result", 1, "code", 0, "message", "", "messageInfo", data.getAsJsonObject("about")),
                "/v01/api/getStaticInfo.ashx");
        r.on(this::aboutUs, "/v1/My/AboutV2");
        r.on(this::pushSwitches, "/user/getpushswitch_v1.180511.ashx");
        r.on(this::setPushSwitches, "/user/updatepushswitch.ashx", "/user/setpushswitch.ashx");
        r.on(this::orders, "/order/myorder/orderlist");
        r.on(this::afterSale, "/subscribe/service.ashx");
        r.on(this::userPage, "/v01/api/GetTrafficUserOther.ashx");
    }

    private static JsonObject answer(boolean ok, String message) {
        return Json.obj("result", ok ? 1 : 0, "code", ok ? 0 : 1, "message", message, "info", message);
    }

    /** The old password must match (plain or MD5, as at login); the new one takes its place. */
    private JsonElement modifyPassword(Exchange ex) {
        JsonObject user = store.user(ex.token());
        if (user == null) {
            return answer(false, "请先登录");
        }
        String old = ex.param("oldPwd", "oldPassword");
        String pw = Json.str(user, "password");
        if (!old.equals(pw) && !old.equalsIgnoreCase(Store.md5(pw))) {
            return answer(false, "原密码错误");
        }
        String fresh = ex.param("newPwd", "newPassword");
        if (fresh.length() < 6 || fresh.length() > 16) {
            return answer(false, "请输入6到16位密码");
        }
        user.addProperty("password", fresh);
        return answer(true, "密码修改成功");
    }

    /** Ends the session of the token; a token that is not signed in is refused. */
    private JsonElement logout(Exchange ex) {
        if (store.user(ex.token()) == null) {
            return answer(false, "请先登录");
        }
        store.logout(ex.token());
        return answer(true, "退出成功");
    }

    private JsonElement updateUserName(Exchange ex) {
        JsonObject user = store.user(ex.token());
        if (user == null) {
            return answer(false, "请先登录");
        }
        String name = ex.param("userName", "username").trim();
        if (name.isEmpty() || name.length() > 16) {
            return answer(false, "用户名长度需为1到16位");
        }
        if (user.has("renamed")) {
            return answer(false, "用户名只能修改一次");
        }
        for (JsonElement e : store.users.getAsJsonArray("users")) {
            JsonObject other = e.getAsJsonObject();
            if (other != user && name.equals(Json.str(other, "nickName"))) {
                return answer(false, "该用户名已被使用");
            }
        }
        user.addProperty("nickName", name);
        user.addProperty("renamed", true);
        return answer(true, "修改成功");
    }

    /** A user's page (PersonData): the asked user id, else the signed-in user. */
    private JsonElement userInfo(Exchange ex) {
        JsonObject me = store.user(ex.token());
        String id = ex.param("userid", "userId", "uid");
        JsonObject user = null;
        for (JsonElement e : store.users.getAsJsonArray("users")) {
            if (id.equals(Json.str(e.getAsJsonObject(), "userId"))) {
                user = e.getAsJsonObject();
            }
        }
        if (user == null) {
            user = me;
        }
        if (user == null) {
            return answer(false, "用户不存在");
        }
        boolean self = user == me;
        JsonObject reply = answer(true, "");
        reply.addProperty("userId", Json.str(user, "userId"));
        reply.addProperty("userName", Json.str(user, "nickName"));
        reply.addProperty("slogan", Json.str(user, "sign"));
        reply.addProperty("logoPhoneUrl", Json.str(user, "logo"));
        reply.addProperty("genderView", "保密");
        reply.addProperty("genderType", -1);
        reply.addProperty("mobile", self ? Json.str(user, "mobile") : "");
        reply.addProperty("phoneNum", self ? Json.str(user, "mobile") : "");
        reply.add("userIcons", new JsonArray());
        if (self) {
            // loginState -1: the name may still be changed once; isSetPassword 0: an account registered by SMS has none yet
            int hasPassword = Json.str(user, "password").isEmpty() ? 0 : 1;
            reply.addProperty("loginState", user.has("renamed") ? "1" : "-1");
            reply.addProperty("isSetPassword", hasPassword);
            reply.addProperty("logoutUrl", Json.str(data.getAsJsonObject("about"), "logoutUrl"));
        }
        reply.add("data", new JsonArray()); // the page's ad links (PersonData reads "data" as a list): none
        return reply;
    }

    /**
     * 50: a user's home page: a user of users.json or one of community.json's geniuses, with the
     * follows of community.json and the fans whose follows name the user, the watchlist size of the signed-in user's own page, and
     * the viewer's relation to the user.
     */
    private JsonElement userPage(Exchange ex) {
        String id = ex.param("userid", "userId");
        JsonObject me = store.user(ex.token());
        JsonObject user = null;
        for (JsonElement e : store.users.getAsJsonArray("users")) {
            if (id.equals(Json.str(e.getAsJsonObject(), "userId"))) {
                JsonObject u = e.getAsJsonObject();
                user = Json.obj("userName", Json.str(u, "nickName"), "logo", Json.str(u, "logo"), "sign", Json.str(u, "sign"));
            }
        }
        for (JsonElement e : Store.array(community, "geniuses")) {
            JsonObject g = e.getAsJsonObject();
            if (id.equals(Json.str(g, "userId"))) {
                user = Json.obj("userName", Json.str(g, "userName"), "logo", Json.str(g, "logoPhotoUrl"), "sign", Json.str(g, "bbsSign"));
            }
        }
        if (user == null) {
            return answer(false, "用户不存在");
        }
        boolean self = me != null && id.equals(Json.str(me, "userId"));
        String viewer = me == null ? "" : Json.str(me, "userId");
        JsonObject follows = community.getAsJsonObject("follows");
        boolean following = follows.has(viewer) && follows.getAsJsonArray(viewer).contains(new com.google.gson.JsonPrimitive(id));
        JsonObject reply = answer(true, "");
        reply.addProperty("userId", id);
        reply.addProperty("userName", Json.str(user, "userName"));
        reply.addProperty("logoPhoneUrl", Json.str(user, "logo"));
        reply.addProperty("userLogoUrlLarge", Json.str(user, "logo"));
        reply.addProperty("slogan", Json.str(user, "sign"));
        reply.addProperty("genderType", -1);
        reply.addProperty("totalStock", self ? String.valueOf(store.watchlist(ex.token()).size()) : "0");
        reply.addProperty("interestedNum", String.valueOf(Store.array(follows, id).size()));
        reply.addProperty("followNum", String.valueOf(store.fans(id).size()));
        reply.add("friendData", Json.obj("relation", following ? "1" : "0", "bbsSign", "0", "tradeSign", "0", "tradePushSign", "0"));
        reply.add("userIcons", new JsonArray());
        reply.add("accountList", new JsonArray());
        // PersonPageActivity (request 50 too) reads the same user as dataResult.userInfo (role 2: a genius's page)
        reply.add("dataResult", Json.obj("userInfo", Json.obj("userId", id, "userName", Json.str(user, "userName"),
                "slogan", Json.str(user, "sign"), "interestedNumber", Store.array(follows, id).size(),
                "followerNumber", store.fans(id).size(), "userLogoUrl", Json.str(user, "logo"),
                "userLogoUrlLarge", Json.str(user, "logo"), "gender", 0, "userIcons", new JsonArray(), "userRole", 2),
                "friendRelation", Json.obj("relation", following ? 1 : 0), "simulateCombin", Json.obj("data", new JsonArray())));
        return reply;
    }

    /** 926: the company, its address and record number, and the agreements and site of data/account.json. */
    private JsonElement aboutUs(Exchange ex) {
        JsonObject a = data.getAsJsonObject("about");
        JsonArray list = new JsonArray();
        for (JsonElement e : a.getAsJsonArray("links")) {
            JsonObject l = e.getAsJsonObject();
            list.add(Json.obj("title", Json.str(l, "title"), "content", Json.str(l, "url"), "type", l.get("type")));
        }
        return Json.ok(Json.obj("list", list, "companyname", Json.str(a, "company"), "address", Json.str(a, "address"),
                "icp", Json.str(a, "icp"), "icpurl", Json.str(a, "icpUrl")));
    }

    private Map<String, String> pushOf(Exchange ex) {
        return push.computeIfAbsent(store.account(ex.token()), k -> {
            Map<String, String> m = new ConcurrentHashMap<>();
            JsonArray hours = data.getAsJsonArray("pushHours");
            m.put("start", hours.get(0).getAsString());
            m.put("end", hours.get(1).getAsString());
            return m;
        });
    }

    /** 700: the push switches of data/account.json (all on until switched off), or the one item asked for ("ditems"). */
    private JsonElement pushSwitches(Exchange ex) {
        if (store.user(ex.token()) == null) {
            return Json.obj("status", "fail", "message", "请先登录");
        }
        Map<String, String> mine = pushOf(ex);
        String only = ex.param("ditems");
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("pushSwitches")) {
            JsonObject p = e.getAsJsonObject();
            String key = Json.str(p, "key");
            if (only.isEmpty() || only.equals(key)) {
                list.add(Json.obj("key", key, "name", Json.str(p, "name"), "type", Json.str(p, "type"),
                        "typename", Json.str(p, "typename"), "value", mine.getOrDefault(key, "0")));
            }
        }
        return Json.obj("status", "success", "pushStartTime", mine.get("start"), "pushEndTime", mine.get("end"), "list", list);
    }

    /** 266 / 701: the switches sent (key = "0" on, "1" off) or the push hours. */
    private JsonElement setPushSwitches(Exchange ex) {
        if (store.user(ex.token()) == null) {
            return Json.obj("status", "fail", "message", "请先登录");
        }
        Map<String, String> mine = pushOf(ex);
        for (JsonElement e : data.getAsJsonArray("pushSwitches")) {
            String key = Json.str(e.getAsJsonObject(), "key");
            String v = ex.param(key);
            if (v.equals("0") || v.equals("1")) {
                mine.put(key, v);
            }
        }
        if (!ex.param("pushStartTime").isEmpty()) {
            mine.put("start", ex.param("pushStartTime"));
            mine.put("end", ex.param("pushEndTime"));
        }
        return Json.obj("status", "success", "message", "设置成功");
    }

    private static String day(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(d);
    }

    /** The signed-in user's order of each unlocked course: bought when first listed, running for its first price cycle (months). */
    private JsonArray orderList(Exchange ex) {
        JsonArray list = new JsonArray();
        JsonObject me = store.user(ex.token());
        if (me == null) {
            return list;
        }
        for (JsonElement e : live.getAsJsonArray("courses")) {
            JsonObject c = e.getAsJsonObject();
            String course = Json.str(c, "courseid");
            if (!store.unlocked(course)) {
                continue;
            }
            String id = Json.str(me, "userId") + "-" + course;
            Date bought = paid.computeIfAbsent(id, k -> new Date());
            JsonObject cycle = c.getAsJsonArray("coinprices").get(0).getAsJsonObject();
            Calendar end = Calendar.getInstance();
            end.setTime(bought);
            end.add(Calendar.MONTH, Integer.parseInt(Json.str(cycle, "cycle")));
            list.add(Json.obj("orderid", id, "ordernum", "SO" + id.replace("-", ""), "orderstatus", 2, "ordershowtext", "服务中",
                    "applystring", "申请售后", "paytime", day(bought), "endtime", day(end.getTime()), "createtime", day(bought),
                    "cost", Json.str(c, "price"), "price", Json.str(c, "price"), "term", Json.str(cycle, "showCycle"),
                    "coursename", Json.str(c, "coursename"), "productid", course, "relationid", course,
                    "tel", Json.str(data.getAsJsonObject("about"), "customMobile"), "userid", Json.str(c, "userid"),
                    "username", Json.str(c, "username"), "userlogo", "", "timer", 0));
        }
        return list;
    }

    /** 612: the orders of a tab ("t": 0 all, 1 awaiting payment, 2 running, 3 ended, 4 of one course); no payment is taken, so only running ones. */
    private JsonElement orders(Exchange ex) {
        String t = ex.param("t");
        JsonArray list = new JsonArray();
        for (JsonElement e : "0".equals(t) || "2".equals(t) || "4".equals(t) ? orderList(ex) : new JsonArray()) {
            if (!"4".equals(t) || ex.param("courseid").equals(Json.str(e.getAsJsonObject(), "productid"))) {
                list.add(e);
            }
        }
        return Json.obj("result", 1, "code", 200, "message", "", "data", list);
    }

    /** 820: an order's after-sale state (onlineservice), a request with its reasons (applyservice), or its withdrawal (cancelservice). */
    private JsonElement afterSale(Exchange ex) {
        String id = ex.param("orderId", "orderid");
        JsonObject order = null;
        for (JsonElement e : orderList(ex)) {
            if (id.equals(Json.str(e.getAsJsonObject(), "orderid"))) {
                order = e.getAsJsonObject();
            }
        }
        if (order == null) {
            return Json.obj("code", 1, "message", "订单不存在");
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date());
        String action = ex.param("action");
        if ("applyservice".equals(action)) {
            String text = ex.param("applycontent");
            try {
                text = java.net.URLDecoder.decode(text, "UTF-8");
            } catch (IOException | IllegalArgumentException ignored) {
                // sent plain
            }
            afterSale.put(id, new String[]{"1", text, now});
            return Json.obj("code", 0, "message", "提交售后申请成功");
        }
        String[] state = afterSale.get(id);
        if ("cancelservice".equals(action)) {
            if (state == null || !"1".equals(state[0])) {
                return Json.obj("code", 1, "message", "没有待处理的售后申请");
            }
            afterSale.put(id, new String[]{"2", state[1], now});
            return Json.obj("code", 0, "message", "取消售后申请成功");
        }
        String type = state == null ? "0" : state[0];
        return Json.obj("code", 0, "message", "", "orderid", id, "listno", Json.str(order, "ordernum"), "courseid", Json.str(order, "productid"),
                "coursename", Json.str(order, "coursename"), "cost", Json.str(order, "cost"), "paytime", Json.str(order, "paytime"),
                "endtime", Json.str(order, "endtime"), "servicetel", Json.str(order, "tel"), "servicetype", type,
                "applycontent", state == null ? "" : state[1], "statustime", state == null ? "" : state[2],
                "statustip", "1".equals(type) ? "售后申请已提交，等待客服处理" : "2".equals(type) ? "售后申请已取消" : "",
                "bottomtext", "提交后客服将在1个工作日内联系您");
    }

    private Set<String> set(Map<String, Set<String>> map, Exchange ex) {
        return map.computeIfAbsent(store.account(ex.token()), k -> ConcurrentHashMap.newKeySet());
    }

    /** One row per channel not deleted by this account: its latest notice, unread = notices if not read. */
    private JsonElement messageList(Exchange ex) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("channels")) {
            JsonObject c = e.getAsJsonObject();
            String id = Json.str(c, "relationId");
            if (set(deleted, ex).contains(id)) {
                continue;
            }
            JsonArray notices = c.getAsJsonArray("notices");
            JsonObject latest = notices.get(0).getAsJsonObject();
            String unread = set(read, ex).contains(id) ? "0" : String.valueOf(notices.size());
            list.add(Json.obj("relationId", id, "relationName", Json.str(c, "relationName"), "messageType", Json.str(c, "messageType"),
                    "msgType", Json.str(c, "messageType"), "msgId", Json.str(latest, "msgId"), "title", Json.str(latest, "title"),
                    "msgContent", Json.str(latest, "title"), "getTime", Json.str(latest, "getTime"),
                    "addTime", Json.str(latest, "getTime"), "unread", unread, "logoPhotoUrl", "", "userIcons", new JsonArray()));
        }
        JsonObject reply = answer(true, "");
        reply.add("list", list);
        reply.addProperty("hasMore", "0");
        return reply;
    }

    /** The notices of one channel ("relationId"), 20 a page ("curpage"/"page"), newest first (a conversation oldest first). */
    private JsonElement noticeList(Exchange ex) {
        String id = ex.param("relationId", "relationid", "id");
        int page = Math.max(1, ex.intParam(1, "curpage", "curPage", "page", "pageindex"));
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("channels")) {
            JsonObject c = e.getAsJsonObject();
            if (!id.equals(Json.str(c, "relationId"))) {
                continue;
            }
            set(read, ex).add(id);
            JsonArray notices = c.getAsJsonArray("notices");
            boolean talk = "7".equals(Json.str(c, "messageType")); // a conversation (ServiceCenterActivity): oldest first
            for (int i = (page - 1) * 20; i < Math.min(notices.size(), page * 20); i++) {
                JsonObject n = notices.get(talk ? notices.size() - 1 - i : i).getAsJsonObject();
                JsonObject row = Json.obj("msgId", Json.str(n, "msgId"), "relationId", id, "title", Json.str(n, "title"),
                        "msgContent", Json.str(n, "msgContent"), "getTime", Json.str(n, "getTime"), "addTime", Json.str(n, "getTime"),
                        "messageType", Json.str(c, "messageType"), "relationName", Json.str(c, "relationName"));
                JsonObject stock = store.stock(Json.str(n, "innercode"));
                if (stock != null) {
                    row.add("linkfy", Json.obj("linkifyType", 0, "innerCode", Json.str(stock, "innercode"),
                            "stockCode", Json.str(stock, "code"), "stockName", Json.str(stock, "name"),
                            "market", Integer.parseInt(Json.str(stock, "market"))));
                }
                list.add(row);
            }
        }
        JsonObject reply = answer(true, "");
        reply.add("list", list);
        return reply;
    }

    private JsonElement deleteChannel(Exchange ex) {
        set(deleted, ex).add(ex.param("relationId", "relationid", "id"));
        return answer(true, "删除成功");
    }

    /** The service menu groups as ServiceList rows (typeName + servicList of MyTabData.Menu). */
    private JsonArray services() {
        JsonArray groups = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("services")) {
            JsonObject g = e.getAsJsonObject();
            JsonArray menus = new JsonArray();
            for (JsonElement m : g.getAsJsonArray("menus")) {
                JsonObject menu = m.getAsJsonObject();
                menus.add(Json.obj("title", Json.str(menu, "title"), "type", menu.get("type"), "typeAfter", menu.get("type"),
                        "value", Json.str(menu, "value"), "valueAfter", Json.str(menu, "value"), "iconUrl", "", "desc", "",
                        "isLine", "0", "urlType", 0, "isFixed", 0));
            }
            groups.add(Json.obj("typeName", Json.str(g, "typeName"), "servicList", menus));
        }
        return groups;
    }
}
