// Backend stand-in (server package): the account part's requests (P09): logout, password change and user
// name change of the signed-in user, the user's profile page, the message centre (one row per
// notice channel of data/account.json with its latest notice and unread count; reading a channel
// marks it read, deleting hides it for that account), the notice lists behind it, price alerts,
// the service menu, "contact us" and the company info of "about". State lives per account key
// until Backend.stop().
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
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

    AccountApi(Store store) throws IOException {
        this.store = store;
        this.data = Store.read(store.dir, "account.json");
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
        r.on(this::alerts, "/user/getalluserwarningsbytype.ashx");
        // a user's feed (UserReceiveRecord's page): the users of this data set have posted nothing
        r.on(ex -> Json.obj("result", 1, "code", 0, "message", "", "data", new JsonArray(), "minBoundaryId", "0",
                "maxBoundaryId", "0"), "/api/feed/getfeeduser.ashx");
        r.on(ex -> Json.ok(services()), "/api/getServicList.ashx");
        r.on(ex -> Json.obj("result", 1, "code", 0, "message", "", "contactInfo", data.getAsJsonArray("contacts")),
                "/v01/api/contactus.ashx");
        r.on(ex -> Json.obj("result", 1, "code", 0, "message", "", "messageInfo", data.getAsJsonObject("about")),
                "/v01/api/getStaticInfo.ashx");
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
        for (JsonElement e : store.users.getAsJsonArray("users")) {
            JsonObject other = e.getAsJsonObject();
            if (other != user && name.equals(Json.str(other, "nickName"))) {
                return answer(false, "该用户名已被使用");
            }
        }
        user.addProperty("nickName", name);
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
        return reply;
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

    /** The notices of one channel ("relationId"), 20 a page ("curpage"/"page"), newest first. */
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
            for (int i = (page - 1) * 20; i < Math.min(notices.size(), page * 20); i++) {
                JsonObject n = notices.get(i).getAsJsonObject();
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

    /** The price alerts of a list type ("type"), with each stock's live quote. */
    private JsonElement alerts(Exchange ex) {
        int type = ex.intParam(0, "type");
        JsonArray list = new JsonArray();
        if (store.user(ex.token()) != null) {
            for (JsonElement e : data.getAsJsonArray("alerts")) {
                JsonObject a = e.getAsJsonObject();
                JsonObject s = store.stock(Json.str(a, "innercode"));
                if (a.get("type").getAsInt() != type || s == null) {
                    continue;
                }
                double[] q = store.quote(s);
                double close = Json.num(s, "preclose");
                double change = close == 0 ? 0 : q[0] - close;
                list.add(Json.obj("name", Json.str(s, "name"), "stockcode", Json.str(s, "code"), "code", Json.str(s, "innercode"),
                        "market", Json.str(s, "market"), "nowprice", Json.fmt(q[0]), "updown", Json.fmt(change),
                        "updownrate", close == 0 ? "0.00%" : Json.fmt(change / close * 100) + "%"));
            }
        }
        return Json.obj("status", "1", "info", "", "list", list);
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
