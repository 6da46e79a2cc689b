/*
 * Calls requestStart and requestFinish on the given network helpers as a WebView page starts and
 * finishes loading, and splits each URL about to load into a base address and a map of query
 * parameters, which subclasses use to decide whether to take over that load.
 */
package com.gallenia.libs.webkit;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gallenia.libs.network.INetworkHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * WebView Url拦截器。</br>
 */
public abstract class WebClientIntercepter extends WebViewClient {
    private INetworkHelper[] mNetworkHelpers;

    public WebClientIntercepter(INetworkHelper... networkHelpers){
        mNetworkHelpers = networkHelpers;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        if(mNetworkHelpers != null){
            for(int i = 0 ; i < mNetworkHelpers.length ; i ++){
                mNetworkHelpers[i].requestFinish();
            }
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if(mNetworkHelpers != null){
            for(int i = 0 ; i < mNetworkHelpers.length ; i ++){
                mNetworkHelpers[i].requestStart();
            }
        }
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        Map<String, String> params = new HashMap<>();

        String baseUrl = url;
        // With no '?', baseUrl keeps the whole URL, and the whole URL is still split into
        // parameters below.
        if(url.contains("?")){
            int index = url.indexOf("?");
            baseUrl = url.substring(0 , index);
            url = url.substring(index + 1);
        }

        String[] items = url.split("&");
        for(int i = 0 ; i < items.length ; i ++){
            String item = items[i];
            // Split at the first '=' only, so 'k=a=b' maps k to 'a=b'; pieces with no '=' are
            // dropped, and a repeated name keeps its last value.
            int index = item.indexOf("=");
            if(index != -1){
                String name = item.substring(0, index);
                String value = item.substring(index + 1);

                params.put(name, value);
            }
        }

        return onUrlLoadIntercepting(view, baseUrl, params);
    }

    public abstract boolean onUrlLoadIntercepting(WebView view, String url, Map<String, String> params);

}
