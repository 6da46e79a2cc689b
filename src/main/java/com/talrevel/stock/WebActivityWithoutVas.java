/*
 * Shows initRequest's title and passes its URL unchanged, with the request type, to updateUrl;
 * with no initRequest the title stays empty and setUrl returns without loading anything.
 */
package com.talrevel.stock;

import android.os.Bundle;

import com.talrevel.stock.activity.basic.SystemBasicWebActivity;

/**
 * 网页Activity
 */
public class WebActivityWithoutVas extends SystemBasicWebActivity {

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
    protected void setUrl() {
        if (initRequest == null) {
            return;
        }
        adType = initRequest.getType();
        updateUrl(initRequest.getUrl(), adType);
    }

}
