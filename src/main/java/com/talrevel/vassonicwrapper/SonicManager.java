/*
 * Holds app-wide Sonic state. init stores the application context and creates the SonicEngine
 * once. SonicRuntimeImpl reads the AccountProvider to build the current user account. The static
 * WebView is reset and destroyed through the helpers here.
 */
package com.talrevel.vassonicwrapper;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.webkit.WebView;

import com.tencent.sonic.sdk.SonicConfig;
import com.tencent.sonic.sdk.SonicEngine;

/**
 * Sonic引擎初始化、缓存清理及共享WebView的管理
 */
public final class SonicManager {

    private static Context appContext;

    private static AccountProvider accountProvider;

    public static void init(Context app) {
        appContext = app.getApplicationContext();
        // Creates the engine only when no instance exists yet, with at most 30 preloaded sessions,
        // so repeated init calls keep the first engine.
        if (!SonicEngine.isGetInstanceAllowed()) {
            SonicEngine.createInstance(new SonicRuntimeImpl(appContext), new SonicConfig.Builder()
                    .setMaxPreloadSessionCount(30)
                    .build());
        }
    }

    private static WebView webView;

    public interface AccountProvider {
        String getAccountId();
    }

    public static void setAccountProvider(AccountProvider accountProvider) {
        SonicManager.accountProvider = accountProvider;
    }

    public static void destroyWebView() {
        resetWebView();
        if (null != webView) {
            webView.destroy();
            webView = null;
        }
    }

    public static void resetWebView() {
        if (null == webView) {
            return;
        }
        // The WebView's context must be a MutableContextWrapper; switching it to the application
        // context stops the WebView holding on to an activity after the reset.
        MutableContextWrapper webViewContext = (MutableContextWrapper) webView.getContext();
        webViewContext.setBaseContext(appContext);
        webView.stopLoading();
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.clearHistory();
        webView.removeAllViews();
        webView.clearView();
    }

    public static void cleanCache2() {
        // Cleans the cache only when an engine instance is returned.
        if (SonicEngine.getInstance() != null)
            SonicEngine.getInstance().cleanCache();
    }

    public static AccountProvider getAccountProvider() {
        return accountProvider;
    }

    public static boolean shouldInterceptUrl(String url) {
        return false;
    }
}
