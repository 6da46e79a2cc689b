// Stand-in for Tencent VasSonic (com.tencent.sonic.sdk), which no registry serves:
// what the host app gives the Sonic engine: threads, cookies, logging, the cache folder.
package com.tencent.sonic.sdk;

import android.content.Context;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public abstract class SonicRuntime {

    protected final Context context;

    public SonicRuntime(Context context) {
        this.context = context;
    }

    public abstract void showToast(CharSequence text, int duration);

    public abstract void postTaskToThread(Runnable task, long delayMillis);

    public abstract void notifyError(SonicSessionClient client, String url, int errorCode);

    public abstract void log(String tag, int level, String message);

    public abstract boolean isSonicUrl(String url);

    public abstract String getCookie(String url);

    public abstract String getHostDirectAddress(String originHost);

    /** The folder of Sonic's page cache, made when missing. */
    public File getSonicCacheDir() {
        File dir = new File(context.getCacheDir(), "sonic");
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    public abstract boolean isNetworkValid();

    public abstract String getCurrentUserAccount();

    public abstract Object createWebResourceResponse(String mimeType, String encoding, InputStream data,
                                                     Map<String, String> headers);

    public abstract boolean setCookie(String url, List<String> cookies);

    public abstract String getUserAgent();
}
