package id;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.sonic.sdk.SonicSessionClient;

/**
 * A web screen's page-acceleration (VasSonic) session: the page it is for, the web view it serves
 * and that view's client. The engine here keeps no page cache, so loadWithCache always leaves the
 * loading to the web view.
 */
public class SonicSessionHolder {

    private String url;

    private WebView webView;

    private final SonicSessionClient sessionClient = new SonicSessionClient() {
    };

    public void prepareSession(Activity activity, String url) {
        this.url = url;
    }

    public void bindWebView(WebView webView, WebViewClient client) {
        this.webView = webView;
        webView.setWebViewClient(client);
    }

    public void attachWebView(WebView webView) {
        this.webView = webView;
    }

    public SonicSessionClient getSessionClient() {
        return sessionClient;
    }

    /**
     * Returns true when the session served the page from its cache; false: the caller loads the
     * url itself.
     */
    public boolean loadWithCache(WebView webView) {
        return false;
    }

    public void release() {
        webView = null;
        url = null;
    }
}
