/*
 * Opens a URL in a WebView through a Sonic session and shows how long the first full load took.
 * onCreate prepares the session with the URL, binds and attaches the WebView, and registers a
 * JavaScript bridge under the name sonic. It falls back to a plain loadUrl when loadWithCache
 * returns false. onDestroy releases the session and destroys the WebView.
 */
package com.talrevel.vassonicwrapper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.talrevel.stock.R;

import id.SonicJsBridge;
import id.SonicSessionHolder;

public class BrowserActivity extends Activity {

    public static final String PARAM_URL = "param_url";
    public static final String PARAM_MODE = "param_mode";

    private WebView webView;
    private SonicSessionHolder sonicSession;

    private TextView logView;

    private long startTime = 0, loadTime = 0;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Taken before super.onCreate, so the measured time includes activity creation and layout.
        startTime = System.currentTimeMillis();

        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String url = intent.getStringExtra(PARAM_URL);
        int mode = intent.getIntExtra(PARAM_MODE, -1);


        // Both extras are required. A missing URL or mode closes the activity before anything is
        // created, which is why onDestroy checks for null.
        if (TextUtils.isEmpty(url) || -1 == mode) {

            finish();

            return;
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        // init sonic session
        sonicSession = new SonicSessionHolder();
        sonicSession.prepareSession(this, url);


        setContentView(R.layout.vas_webview);
        logView = (TextView) findViewById(R.id.log);

        // init webview
        webView = (WebView) findViewById(R.id.webView);

        sonicSession.bindWebView(webView, new WebViewClient());

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The loadTime check keeps only the first 100% report. For example, start 1000 and
                // end 1850 give 850, and the log view shows the three values on separate lines.
                if (newProgress == 100 && loadTime == 0) {
                    long endTime = System.currentTimeMillis();
                    loadTime = endTime - startTime;
                    logView.setText(startTime + "\n" + endTime + "\n" + loadTime);
                }
            }

        });

        // init webview settings
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Drops the interface of that name, which some older WebView versions register on their
        // own.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");

        // 设置loadUrl时间
        intent.putExtra("loadUrlTime", System.currentTimeMillis());

        // The bridge receives the session client and the intent, which now carries the time
        // recorded just before loading is set up.
        webView.addJavascriptInterface(new SonicJsBridge(sonicSession.getSessionClient(), intent), "sonic");

        sonicSession.attachWebView(webView);

        if (!sonicSession.loadWithCache(webView)) { // not sonic session.
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        // The session is released before the activity's teardown; the WebView is emptied and
        // destroyed after it.
        if (sonicSession != null) {
            sonicSession.release();
        }
        super.onDestroy();
        if (null != webView) {
            webView.removeAllViews();
            webView.destroy();
        }
    }

}
