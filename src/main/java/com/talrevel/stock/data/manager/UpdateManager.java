package com.talrevel.stock.data.manager;

import android.content.Context;

import com.talrevel.stock.UpdateSoftDialogActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.UpdateSoftData;
import com.talrevel.stock.data.entity.VersionCheckResponse;
import com.talrevel.stock.data.entity.kotlinData.VivoResopnse;

import app.network.RxHttp;
import json2.JsonParser;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * App update: asks the server for the latest release (796) or, for the vivo channel, the vivo app
 * store (980), and opens the update dialog (UpdateSoftDialogActivity) for a release.
 */
public class UpdateManager {

    public interface UpdateCheckCallback {
        void onUpdateCheck(UpdateSoftData data);
    }

    public static void checkUpdate(UpdateCheckCallback callback) {
        checkUpdate(null, callback);
    }

    /**
     * The callback gets the latest release, with the raw reply in dataStr (what the update dialog
     * reads); nothing is called back when the check fails. A non-empty customContent replaces the
     * release's own text (outerCustomContent) for the dialog.
     */
    public static void checkUpdate(final String customContent, final UpdateCheckCallback callback) {
        List<KeyValueData> params = new ArrayList<>();
        params.add(new KeyValueData("version", DeviceInfo.versionName));
        params.add(new KeyValueData("channel", DeviceInfo.channel));
        RxHttp.requestString(796, params, new RxHttp.ResultCallback<String>() {
            @Override
            public boolean isFirst() {
                return false;
            }

            @Override
            public void onResult(String result) {
                VersionCheckResponse response = JsonParser.parse(result, VersionCheckResponse.class);
                if (response == null || response.getCode() != 200 || response.getData() == null) {
                    return;
                }
                UpdateSoftData data = response.getData();
                data.setDataStr(result);
                if (!StringUtils2.isEmpty(customContent)) {
                    data.setOuterCustomContent(customContent);
                }
                callback.onUpdateCheck(data);
            }
        });
    }

    /**
     * For a build of the vivo channel, the callback gets the vivo store's newer version (only its
     * version is set), or null when the store has none or cannot be asked. Other channels get null
     * at once.
     */
    public static void checkVivoUpdate(Context context, final UpdateCheckCallback callback) {
        if (!ChannelConfig.isVivoChannel(context)) {
            callback.onUpdateCheck(null);
            return;
        }
        List<KeyValueData> params = new ArrayList<>();
        params.add(new KeyValueData("packageName", context.getPackageName()));
        RxHttp.requestWithError(980, params, VivoResopnse.class, new UserLoginEvent(new VivoResultRelay.VivoResultListener() {
            @Override
            public void onVivoResult(VivoResopnse response) {
                UpdateSoftData data = null;
                if (response != null && response.getCode() == 0 && response.getData() != null
                        && VersionManager.isNewerVersion(DeviceInfo.versionName, response.getData().getVersionName())) {
                    data = new UpdateSoftData();
                    data.setVersion(response.getData().getVersionName());
                }
                callback.onUpdateCheck(data);
            }
        }), new RxHttp.ErrorCallback() {
            @Override
            public void onError(Throwable throwable) {
                callback.onUpdateCheck(null);
            }
        });
    }

    /**
     * Opens the update dialog: title is the text shown for the release, dataStr the raw version
     * check reply.
     */
    public static void showUpdateDialog(SystemBasicActivity activity, String title, String dataStr) {
        ActivityRequestContext context = new ActivityRequestContext(-1);
        context.setTitle(title);
        context.setContent(dataStr);
        activity.moveNextActivity(UpdateSoftDialogActivity.class, context);
    }
}
