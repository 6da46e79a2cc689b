/*
 * Shows a web page described by the launch request and titles the screen from it. When the screen
 * resumes with a refresh state of 1, a logged-in user and a launch request, it rebuilds the
 * address from the request's URL and type and reloads the base class's url field.
 */
package com.talrevel.stock;

import android.os.Bundle;

import com.talrevel.stock.activity.basic.SystemBasicVasWebActivity;
import com.talrevel.stock.data.manager.UserSession;

public class ThirdWebActivity extends SystemBasicVasWebActivity{

    private String title = "";
    /**
     * Page type from the launch request; it stays -1 until setUrl first reads it, so the first
     * updateUrl call in onResume passes whatever value was stored before.
     */
    private int type = -1;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(this.initRequest != null){
            this.title = this.initRequest.getTitle();
        }
        titleNameView.setText(title);

    }

    protected void onResume() {
        super.onResume();
        if (this.refreshState == 1 && UserSession.isLoggedIn() && this.initRequest != null) {
            this.updateUrl(initRequest.getUrl(),type);
            setUrl();
            this.webView.loadUrl(url);
            // Clearing history is posted a second later so it runs after the reload has been
            // started, and Back does not lead to pages shown before the refresh.
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    webView.clearHistory();
                }
            },1000);
        }
    }

    @Override
    protected void setUrl() {
        if(this.initRequest == null)
            return;
        // Stores the request's type so later updateUrl calls reuse it.
        type = initRequest.getType();
        this.updateUrl(initRequest.getUrl(),type);
    }



}
