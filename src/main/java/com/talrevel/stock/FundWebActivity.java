/*
 * Shows a web page through SystemBasicVasWebActivity. setUrl loads the URL from initRequest,
 * passing the request type as the ad type. onCreate sets the title and makes the talk button close
 * the screen. onResume reloads the page when refreshState is 1 and the user is logged in.
 */
package com.talrevel.stock;

import android.os.Bundle;
import android.view.View;

import com.talrevel.stock.activity.basic.SystemBasicVasWebActivity;
import com.talrevel.stock.data.manager.UserSession;

public class FundWebActivity extends SystemBasicVasWebActivity {
    private String titleName = "";
    private int pageType;
    private int adType = -1;

    @Override
    protected void setUrl() {
        adType = initRequest.getType();
        updateUrl(initRequest.getUrl(), adType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageType = initRequest.getType();
        titleName = initRequest.getTitle();
        titleNameView.setText(titleName);
        talkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (refreshState == 1 && UserSession.isLoggedIn())
            refresh();
    }
}
