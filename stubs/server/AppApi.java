// Backend stand-in (server package): the app's own service requests: start-up (launch ad, device
// session, theme, encryption type, privacy agreement, version check), sign-in (password and SMS
// login against users.json, SMS code and its check, registration of a new number, password reset
// and first password) and the "mine" tab (user page, menus, counters). Ads are a plain stand-in: there are none. The encryption type is 0, the plain
// channel (the signing/certificate services are not rebuilt).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class AppApi {

    private final Store store;
    /** Numbers whose SMS code was checked (378): a password reset of that number may follow once. */
    private final Set<String> verified = ConcurrentHashMap.newKeySet();

    AppApi(Store store) {
        this.store = store;
    }

    void register(Routes r) {
        // start-up
        r.on(ex -> Json.ok(new JsonArray()), "/v1/System/GetLaunchAD");
        r.on(ex -> Json.ok(null), "/api/bannerclick.ashx", "/bannerclick.ashx", "/clickhandler.ashx", "/user/v1/MobileToken/DeviceSync");
        r.on(this::deviceLogin, "/user/v1/UserAccount/DeviceLogin");
        r.on(ex -> Json.ok(Json.obj("type", store.app.get("theme"))), "/optional/v1/Skin/Get");
        r.on(ex -> Json.ok(Json.obj("encryptType", store.app.get("encryptType"))), "/optional/v1/Encrypt/Get");
        r.on(this::privacy, "/investment/api/v2/PrivacyWindow/ard");
        r.on(this::versionCheck, "/app/v01/version/check");
        r.on(this::openInfo, "/tr/2016/openinfo.ashx");
        // sign-in
        r.on(this::passwordLogin, "/user/v1/UserAccount/PasswordLogin");
        r.on(this::smsLogin, "/user/v1/UserAccount/SmsCodeLogin");
        r.on(ex -> Json.ok(null), "/user/v1/SmsCode/SendVerifyCode", "/user/send.ashx");
        r.on(ex -> checkCode(ex, false), "/user/v1/SmsCode/CheckVerifyCode");
        r.on(ex -> checkCode(ex, true), "/api/checkVerifyCode.ashx");
        r.on(this::resetPassword, "/user/v1/UserAccount/ResetPassword");
        r.on(this::setPassword, "/user/v1/UserAccount/SetPassword");
        r.on(this::register, "/api/register.ashx");
        r.on(this::audioCode, "/api/getAudioCode.ashx");
        r.on(ex -> registered(ex) ? Json.ok(true) : Json.ok(false), "/user/v1/UserAccount/HasRegister");
        // checkMobile: result 1 with code 31 means the number is already registered
        r.on(ex -> registered(ex) ? Json.obj("result", 1, "code", 31, "message", "该手机号已注册")
                : Json.obj("result", 1, "code", 0, "message", ""), "/api/checkMobile.ashx");
        r.on(this::agreement, "/v1/My/Agreement");
        // mine tab
        r.on(this::userIndex, "/api/getUserIndex.ashx");
        r.on(this::entrance, "/entrance/menu");
        r.on(ex -> Json.ok(0), "/order/myorder/GetWaitPayCount");
        r.on(ex -> Json.obj("result", 1, "code", 0, "count", 0), "/investment/api/Message/count");
    }

    private JsonElement deviceLogin(Exchange ex) {
        String[] device = store.newDevice();
        return Json.ok(Json.obj("userToken", device[0], "userId", device[1], "type", "0", "userLogoUrl", ""));
    }

    private JsonElement privacy(Exchange ex) {
        JsonObject p = store.app.getAsJsonObject("privacy");
        JsonObject disAgree = p.getAsJsonObject("disAgree");
        return Json.ok(Json.obj("title", Json.str(p, "title"), "url", Json.str(p, "url"), "version", Json.str(p, "version"),
                "disAgree", Json.obj("title", Json.str(disAgree, "title"), "content", Json.str(disAgree, "content"),
                        "list", Json.arr(Json.obj("title", Json.str(p, "title"), "content", "《" + Json.str(p, "title") + "》",
                                "url", Json.str(p, "url"))))));
    }

    /** The latest release; the app compares its own version with it (code 200 = answered). */
    private JsonElement versionCheck(Exchange ex) {
        JsonObject v = store.app.getAsJsonObject("version");
        return Json.obj("code", 200, "message", "", "data", Json.obj("version", Json.str(v, "version"),
                "upgradestatus", v.get("upgradestatus"), "title", "", "summary", Json.str(v, "content"), "filesize", Json.str(v, "filesize"),
                "url", Json.str(v, "url"), "updateaddress", Json.str(v, "url"), "displaytype", Json.str(v, "displaytype")));
    }

    /**
     * Account-opening state: the real HK/US account (the broker's "8<id>", SimTradeApi) once Backend.openHkusAccount
     * opened it, else the opening page of trade.json's HK/US broker.
     */
    private JsonElement openInfo(Exchange ex) {
        boolean login = store.user(ex.token()) != null;
        // a signed-in user has the simulated A-share account "A<id>" (SimTradeApi) and HK/US account "H<id>" (TradeApi)
        String id = login ? Json.str(store.user(ex.token()), "userId") : "";
        boolean opened = store.hkusAccounts.contains(id);
        return Json.obj("result", "1", "message", "", "errorNo", 0, "accountID", login ? "A" + id : "", "virtualFundVip", "0",
                "waipanOpen", opened, "waipanTradeOpenStatus", 0, "waipanOpenStatus", "0", "waipanAccountID", opened ? "8" + id : "",
                "waipanOpenUrl", SimTradeApi.hkusOpenUrl(),
                "isSetPassWord", false, "isSetTradePW", "0", "virtualHKAccountID", login ? "H" + id : "", "isLogin", login ? "1" : "0");
    }

    private JsonElement passwordLogin(Exchange ex) {
        JsonObject user = store.checkLogin(ex.param("userName", "mobile"), ex.param("password"), "");
        return loginReply(ex, user, "用户名或密码错误");
    }

    /** A number that has no account yet is registered by its first SMS login (the register mode of the login screen). */
    private JsonElement smsLogin(Exchange ex) {
        String mobile = ex.param("mobile");
        String code = ex.param("code", "vcode");
        JsonObject user = store.checkLogin(mobile, "", code);
        if (user == null && !mobile.isEmpty() && store.userByMobile(mobile) == null && code.equals(store.smsCode(mobile))) {
            user = store.register(mobile, "");
        }
        return loginReply(ex, user, "验证码错误");
    }

    private static JsonObject answer(boolean ok, String message) {
        return Json.obj("result", ok ? 1 : 0, "code", ok ? 0 : 1, "message", message, "info", message);
    }

    /** Checks the code sent to a number: a registration (854) needs a new number, a password reset (type 3) a known one. */
    private JsonElement checkCode(Exchange ex, boolean register) {
        String mobile = ex.param("mobile");
        boolean known = store.userByMobile(mobile) != null;
        if (register && known) {
            return answer(false, "该手机号已注册");
        }
        if (!register && ex.intParam(0, "type") == 3 && !known) {
            return answer(false, "该手机号未注册");
        }
        if (mobile.isEmpty() || !ex.param("code", "vcode").equals(store.smsCode(mobile))) {
            return answer(false, "验证码错误");
        }
        verified.add(mobile);
        return answer(true, "验证成功");
    }

    private static boolean badPassword(String pw) {
        return pw.length() < 6 || pw.length() > 16;
    }

    /** 451: the new password of a number whose code was just checked. */
    private JsonElement resetPassword(Exchange ex) {
        String mobile = ex.param("mobile");
        String pw = ex.param("newPwd", "newpwd");
        JsonObject user = store.userByMobile(mobile);
        if (user == null || !verified.contains(mobile)) {
            return answer(false, "请先验证手机号");
        }
        if (badPassword(pw)) {
            return answer(false, "请输入6到16位密码");
        }
        verified.remove(mobile);
        user.addProperty("password", pw);
        return answer(true, "密码重置成功");
    }

    /** 1011: a first login password for the signed-in user, with the code sent to its number. */
    private JsonElement setPassword(Exchange ex) {
        JsonObject user = store.user(ex.token());
        if (user == null) {
            return answer(false, "请先登录");
        }
        if (!ex.param("code").equals(Json.str(user, "smsCode"))) {
            return answer(false, "验证码错误");
        }
        String pw = ex.param("pwd");
        if (badPassword(pw)) {
            return answer(false, "请输入6到16位密码");
        }
        user.addProperty("password", pw);
        return answer(true, "密码设置成功");
    }

    /** 625: the SMS code read out by a call to the number of "sendParams" (Base64 of {"mobile", "smsType"}). */
    private JsonElement audioCode(Exchange ex) {
        String sent = new String(java.util.Base64.getMimeDecoder().decode(ex.param("sendParams")), java.nio.charset.StandardCharsets.UTF_8);
        String mobile = sent.startsWith("{") ? Json.str(com.google.gson.JsonParser.parseString(sent).getAsJsonObject(), "mobile") : "";
        return mobile.isEmpty() ? answer(false, "请输入手机号") : answer(true, "语音验证码已发送，请注意接听来电");
    }

    /** 23: a new account for a number with its code and password; the user logs in with them after. */
    private JsonElement register(Exchange ex) {
        String mobile = ex.param("mobile");
        String pw = ex.param("password");
        if (store.userByMobile(mobile) != null) {
            return answer(false, "该手机号已注册");
        }
        if (mobile.isEmpty() || !ex.param("code").equals(store.smsCode(mobile))) {
            return answer(false, "验证码错误");
        }
        if (badPassword(pw)) {
            return answer(false, "请输入6到16位密码");
        }
        store.register(mobile, pw);
        return answer(true, "注册成功");
    }

    /** UserData both at the top level and under "data" (the app's readers take either). */
    private JsonElement loginReply(Exchange ex, JsonObject user, String refusal) {
        if (user == null) {
            return Json.obj("result", 0, "code", 1, "message", refusal, "info", refusal, "errorInfo", refusal);
        }
        String token = store.login(user, ex.param("deviceUserToken", "usertoken", "userToken"));
        JsonObject data = userData(user, token);
        JsonObject reply = Json.ok(data);
        for (String key : data.keySet()) {
            reply.add(key, data.get(key));
        }
        reply.addProperty("result", 1);
        return reply;
    }

    static JsonObject userData(JsonObject user, String token) {
        return Json.obj("userId", Json.str(user, "userId"), "userToken", token, "userName", Json.str(user, "nickName"),
                "userType", "1", "userNameState", "0", "userLogoUrl", Json.str(user, "logo"), "photoUrl", Json.str(user, "logo"),
                "mobile", Json.str(user, "mobile"), "slogan", Json.str(user, "sign"), "status", "1",
                "openId", "o" + Json.str(user, "userId"));
    }

    private boolean registered(Exchange ex) {
        return store.userByMobile(ex.param("mobile")) != null;
    }

    /** The agreement links and service number, read as "data" by the login and as "messageInfo" by the others. */
    private JsonElement agreement(Exchange ex) {
        JsonObject p = store.app.getAsJsonObject("privacy");
        JsonObject info = Json.obj("privacy", Json.str(p, "url"), "regRelief", Json.str(p, "regRelief"), "customMobile", "400-000-0000");
        JsonObject reply = Json.ok(info);
        reply.add("messageInfo", info);
        return reply;
    }

    /** The "mine" page: the signed-in user (or none) and the menus of app.json. */
    private JsonElement userIndex(Exchange ex) {
        JsonObject user = store.user(ex.token());
        JsonArray menus = new JsonArray();
        for (JsonElement e : store.app.getAsJsonArray("menus")) {
            JsonObject m = e.getAsJsonObject();
            menus.add(Json.obj("title", Json.str(m, "name"), "type", m.get("type"), "iconUrl", Json.str(m, "icon"),
                    "value", Json.str(m, "url"), "desc", "", "isLine", "0", "urlType", m.has("urlType") ? m.get("urlType") : 0, "isFixed", 0));
        }
        JsonObject reply = Json.obj("result", 1, "code", 0, "title", "我的", "background", "", "menu", menus,
                "menuTop", new JsonArray(), "menuExt", new JsonArray(), "updownUrl", new JsonArray(),
                "contestInfo", Json.obj("id", 0, "name", ""), "staticString", Json.obj("notLoginTip", Json.str(store.app, "notLoginTip")));
        if (user == null) {
            // a guest gets an empty profile: the page reads its badge icons signed in or not
            reply.add("userInfo", Json.obj("userId", "", "userName", "", "userLogoUrl", "", "slogan", "",
                    "niuCoins", 0, "isSign", 0, "userIcons", new JsonArray()));
        } else {
            reply.add("userInfo", Json.obj("userId", Json.str(user, "userId"), "userName", Json.str(user, "nickName"),
                    "userLogoUrl", Json.str(user, "logo"), "slogan", Json.str(user, "sign"), "resume", Json.str(user, "sign"),
                    "couponNumber", "0", "favoriteNumber", String.valueOf(store.watchlist(ex.token()).size()),
                    "followerNumber", "0", "interestedNumber", "0", "niuCoins", 0, "gender", 0, "isSign", 0, "state", 1,
                    "unreadMessage", 0, "unreadOwnerQuestion", 0, "unreadQuestionManager", 0, "userIcons", new JsonArray()));
        }
        return reply;
    }

    private JsonElement entrance(Exchange ex) {
        JsonArray menus = new JsonArray();
        for (JsonElement e : store.app.getAsJsonArray("menus")) {
            JsonObject m = e.getAsJsonObject();
            menus.add(Json.obj("menuname", Json.str(m, "name"), "status", 1, "icontype", 0, "menutype", m.get("type"),
                    "url", Json.str(m, "url"), "prompt", "", "courseid", 0, "labelname", "", "buttontext", ""));
        }
        return Json.obj("result", 1, "code", 0, "menu", menus, "hide", new JsonArray(), "shippingspaceurl", "", "isdktest", 0);
    }
}
