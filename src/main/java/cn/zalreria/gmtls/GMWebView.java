/*
 * A RelativeLayout that fills itself with a WebView created in code and attaches a GMWebClient to
 * it. Every constructor calls init, so webView and client exist as soon as the view is built. The
 * loading methods forward straight to the WebView, and setCerts hands certificate strings to the
 * client.
 */
package cn.zalreria.gmtls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import cn.zalreria.gmtls.provider.GMWebViewClientProvider;

/**
 *国密版webView
 */

public class GMWebView extends RelativeLayout {
    public WebView webView;
    public GMWebClient client;
    public GMWebViewClientProvider clientProvider;

    public GMWebView(Context context) {
        super(context);
        init(context);
    }

    public final void init(Context context) {
        // Looked up in the static GMWebViewUtils registry by this interface's class name. It is
        // null unless setProvider ran under that name before this view was created.
        clientProvider = GMWebViewUtils.<GMWebViewClientProvider>getProvider(GMWebViewClientProvider.class.getName());
        //以参数的形式设置高度宽度
        LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Create WebView
        webView = new WebView(context);
        //倒入webView并设置以上参数
        addView(webView, layoutParams);

        // The client receives the same WebView instance that was just added to the layout.
        client = new GMWebClient(context, webView);
        webView.setWebViewClient(client);

    }

    public void loadData(String data, String mimeType, String encoding) {
        webView.loadData(data, mimeType, encoding);
    }

    public void load(String url) {
        webView.loadUrl(url);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding,
                                    String historyUrl) {
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public void stopLoading() {
        webView.stopLoading();
    }

    /**
     * 设置证书
     */
    public void setCerts(String[] certs) {
        // Writes to the client created in init, storing the array reference as given.
        client.certs = certs;
    }

    public WebView getWebView() {
        return webView;
    }

    public GMWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GMWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public GMWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }
}
