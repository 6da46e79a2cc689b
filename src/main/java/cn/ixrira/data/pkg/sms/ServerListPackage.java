/*
 * Reads the server-list answer. After the base class has taken "code" and "msg", readAnswerJson
 * keeps the list as JSON text and takes the version from the answer or, failing that, from the
 * list's own "version" field.
 */
package cn.ixrira.data.pkg.sms;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Downloads the server list (function 9601): the answer carries the list's version and the list
 * itself as the JSON text ServerManager.parseFrom reads ({"version":..,"list":[{server,type,name,net}]}).
 */
public class ServerListPackage extends SmsPackageImpl {

    private int mVersion = 0;
    private String mServerList = "";

    public ServerListPackage(SmsHead head) {
        super(head);
    }

    public int getVersion() {
        return mVersion;
    }

    public String getServerList() {
        return mServerList;
    }

    @Override
    protected void readAnswerJson(JSONObject json) throws JSONException {
        // opt gives null when the key is absent, so mServerList stays "". An object becomes its
        // JSON text, and any other value becomes String.valueOf of it.
        Object list = json.opt(KEY_SERVER_LIST);
        if (list instanceof JSONObject) {
            mServerList = list.toString();
        } else if (list != null) {
            mServerList = String.valueOf(list);
        }
        mVersion = json.optInt(KEY_VERSION, 0);
        // Fallback example: with no "version" in the answer but list text {"version":"7",...}, the
        // version becomes 7. A list that won't parse, or a version that isn't a number, leaves 0.
        if (mVersion == 0 && mServerList.length() > 0) {
            try {
                mVersion = Integer.parseInt(new JSONObject(mServerList).optString(KEY_VERSION, "0"));
            } catch (JSONException | NumberFormatException e) {
                mVersion = 0;
            }
        }
    }
}
