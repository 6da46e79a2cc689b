/*
 * Declares WebView callbacks whose signatures match Android's WebViewClient, each taking the
 * affected WebView first. Three names are overloaded, one form taking a URL string and the other a
 * WebResourceRequest. The interface holds no state and fixes no call order.
 */
package cn.zalreria.gmtls.provider;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * The interface Gm web view client provider.
 */
public interface GMWebViewClientProvider {

    /**
     * In WebViewClient's matching method, returning true means the app handles the URL instead of
     * the WebView loading it.
     */
    boolean shouldOverrideUrlLoading(WebView webView, String url);

    void onReceivedError(WebView webView, int errorCode, String description, String failingUrl);

    void onLoadResource(WebView webView, String url);

    boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request);

    void onPageFinished(WebView webView, String url);

    void onPageStarted(WebView webView, String url, Bitmap favicon);

    void onFormResubmission(WebView webView, Message dontResend, Message resend);

    void doUpdateVisitedHistory(WebView webView, String url, boolean isReload);

    void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler httpAuthHandler, String host, String realm);

    void onTooManyRedirects(WebView webView, Message cancelMsg, Message continueMsg);

    /**
     * The SslErrorHandler lets an implementation proceed with or cancel the load after a
     * certificate error.
     */
    void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError);

    void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error);

    void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse errorResponse);

    void onReceivedLoginRequest(WebView webView, String realm, String account, String args);

    void onUnhandledKeyEvent(WebView webView, KeyEvent keyEvent);

    boolean shouldOverrideKeyEvent(WebView webView, KeyEvent keyEvent);

    void onScaleChanged(WebView webView, float oldScale, float newScale);

    /**
     * In WebViewClient, returning null from this method lets the WebView load the resource
     * normally.
     */
    WebResourceResponse shouldInterceptRequest(WebView webView, String url);

    WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request);
}
