/*
 * Supplies the platform services the Sonic engine calls back into: threads, logging, cookies,
 * network state, user account, response objects and the user agent. Cookies go through the shared
 * WebView CookieManager, and the account name comes from SonicManager's AccountProvider.
 */
package com.talrevel.vassonicwrapper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.WebResourceResponse;

import com.tencent.sonic.sdk.SonicRuntime;
import com.tencent.sonic.sdk.SonicSessionClient;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import util3.NetworkUtils;

/**
 * Implement interface {@link SonicRuntime} for Sonic.
 */
public class SonicRuntimeImpl extends SonicRuntime {

    public SonicRuntimeImpl(Context context) {
        super(context);
    }

    @Override
    public void showToast(CharSequence text, int duration) {
    }

    @Override
    public void postTaskToThread(Runnable task, long delayMillis) {
        // Waits on a Handler for the main looper, then runs each task on its own new thread named
        // SonicThread. A delay of 0 still passes through the main queue first.
        final Runnable delayedTask = task;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                new Thread(delayedTask, "SonicThread").start();
            }
        }, delayMillis);
    }

    @Override
    public void notifyError(SonicSessionClient client, String url, int errorCode) {

    }

    @Override
    public void log(String tag, int level, String message) {
        // Only INFO and ERROR keep their level; WARN, VERBOSE and any other level are logged as
        // debug.
        switch (level) {
            case Log.INFO:
                Log.i(tag, message);
                break;
            case Log.ERROR:
                Log.e(tag, message);
                break;
            default:
                Log.d(tag, message);
                break;
        }
    }

    @Override
    public boolean isSonicUrl(String url) {
        // here we assume all URLs are sonic url.
        return true;
    }

    @Override
    public String getCookie(String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        String cookies = cookieManager.getCookie(url);
        return cookies;
    }

    @Override
    public String getHostDirectAddress(String originHost) {
        return null;
    }

    @Override
    public File getSonicCacheDir() {
        return super.getSonicCacheDir();
    }

    @Override
    public boolean isNetworkValid() {
        return NetworkUtils.isNetworkAvailable(context);
    }

    @Override
    public String getCurrentUserAccount() {
        // With no provider the account is sonic-ngw-tmpuser. A provider returning 42 gives
        // sonic-ngw-42, and one returning null gives sonic-ngw-null through string concatenation.
        String userId = "tmpuser";
        if (SonicManager.getAccountProvider() != null)
            userId = SonicManager.getAccountProvider().getAccountId();
        return "sonic-ngw-" + userId;
    }

    @Override
    public Object createWebResourceResponse(String mimeType, String encoding, InputStream data, Map<String, String> headers) {
        WebResourceResponse response = new WebResourceResponse(mimeType, encoding, data);
        response.setResponseHeaders(headers);
        return response;
    }

    @Override
    public boolean setCookie(String url, List<String> cookies) {
        // Returns false for an empty URL or no cookies; otherwise each string is set for the URL
        // and true is returned.
        if (TextUtils.isEmpty(url) || cookies == null || cookies.size() <= 0)
            return false;

        CookieManager cookieManager = CookieManager.getInstance();
        for (String cookie : cookies)
            cookieManager.setCookie(url, cookie);
        return true;
    }

    @Override
    public String getUserAgent() {
        return "Mozilla/5.0 (Linux; Android 5.1.1; Nexus 6 Build/LYZ28E) AppleWebKit/537" +
                ".36 (KHTML, like Gecko) Chrome/61.0.3163.100 Mobile Safari/537.36";
    }
}
