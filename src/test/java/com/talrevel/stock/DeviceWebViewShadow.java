package com.talrevel.stock;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

/**
 * Host glue (robolectric.properties): as on a device, a WebView that loads a page tells its client when the
 * page has finished; Robolectric's own shadow loads nothing and calls no client callback unless told to. Screens
 * such as the topic page show their comments once their page has finished. A "javascript:" URL runs a script in
 * the page and loads none, so it finishes no page (a broker's trade page runs one from its onPageFinished).
 */
@Implements(WebView.class)
public class DeviceWebViewShadow extends ShadowWebView {

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (!url.startsWith("javascript:")) {
            performSuccessfulPageLoadClientCallbacks();
        }
        super.loadUrl(url, additionalHttpHeaders);
    }
}
