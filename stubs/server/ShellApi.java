// Backend stand-in (server package): the main shell's request family. 312 /hk/open.ashx: the
// virtual-trading guide opens the signed-in user's simulated HK/US account, the account "H<id>"
// that /tr/2016/openinfo.ashx (virtualHKAccountID) and TradeApi's /hk/*.ashx serve.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class ShellApi {

    private final Store store;

    ShellApi(Store store) {
        this.store = store;
    }

    void register(Routes r) {
        r.on(this::openVirtualHk, "/hk/open.ashx");
    }

    private JsonElement openVirtualHk(Exchange ex) {
        JsonObject user = store.user(ex.token());
        if (user == null) {
            return Json.obj("result", "0", "message", "请先登录");
        }
        return Json.obj("result", "1", "message", "", "accountID", "H" + Json.str(user, "userId"));
    }
}
