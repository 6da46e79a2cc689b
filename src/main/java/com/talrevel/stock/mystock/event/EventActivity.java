/*
 * Sets up the event screen: it shows the event layout, makes the status bar translucent, pads the
 * title bar to sit below it, shows the search button and sets the title. refreshData does nothing
 * here.
 */
package com.talrevel.stock.mystock.event;

import android.os.Bundle;
import android.view.View;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;

/**
 * 事件 activity
 */
public class EventActivity extends SystemBasicSubActivity {
    @Override
    protected void setLayout() {
        setContentView(R.layout.mystock_event_activity_layout);
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        translatedStatusBar();
        // Padding is applied after translatedStatusBar so the title bar content is not drawn under
        // the status bar.
        setStatusBarPaddingAndHeight(mainTitleLayout);
        titleSearchBtn.setVisibility(View.VISIBLE);
        titleNameView.setText("事件");
    }
}
