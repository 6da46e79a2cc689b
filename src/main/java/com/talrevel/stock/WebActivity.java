/*
 * Loads a URL from initRequest in a web screen titled from the request. In setUrl, a non-empty URL
 * ending in .jpg, .png, .mp4 or .pdf goes to WebActivityWithoutVas with the same request and this
 * screen finishes. Otherwise, a non-empty exeType is appended as a fromtype query parameter, and
 * the URL and request type go to updateUrl.
 */
package com.talrevel.stock;

import android.os.Bundle;

import com.talrevel.stock.activity.basic.SystemBasicVasWebActivity;

import util3.StringUtils2;

/**
 * 网页Activity
 */
public class WebActivity extends SystemBasicVasWebActivity {

    private String titleName = "";

    private int adType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (initRequest != null) {
            titleName = initRequest.getTitle();
        }

        titleNameView.setText(titleName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void setUrl() {
        if (initRequest == null) {
            return;
        }
        String url = initRequest.getUrl();
        if (!StringUtils2.isEmpty(url) && (url.endsWith(".jpg") || url.endsWith(".png") || url.endsWith(".mp4") || url.endsWith(".pdf"))) {
            moveNextActivity(WebActivityWithoutVas.class, initRequest);
            finish();
            return;//非网页资源走应用内完成
        }
        String exeType = initRequest.getExeType();
        if (!StringUtils2.isEmpty(exeType)) {
            // Chooses & or ? by whether a query already exists: page?id=1 with exeType 2 becomes
            // page?id=1&fromtype=2, and page becomes page?fromtype=2.
            if (url.contains("?")) {
                url += "&fromtype=" + exeType;
            } else {
                url += "?fromtype=" + exeType;
            }
        }
        adType = initRequest.getType();
        updateUrl(url, adType);
    }

}
