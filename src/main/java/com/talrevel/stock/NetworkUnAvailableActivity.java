/*
 * Shows a no-connection page inside the base scroll layout, with a button that opens the system
 * settings screen. Pull-to-refresh is turned off, so the refresh hooks do nothing.
 */
package com.talrevel.stock;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicScrollActivity;

import app.ui2.StatusBarHelper;

/**
 * 网络不可用提示界面
 */
public class NetworkUnAvailableActivity extends SystemBasicScrollActivity {

    TextView settingsButton;

    @Override
    protected void setLayout() {
        setContentView(R.layout.commonscroll);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setTranslucentStatus(this);
        StatusBarHelper.applyDayStatusBar(this);
        StatusBarHelper.adjustTitleLayout(mainTitleLayout, this);

        titleNameView.setText("网络无法连接");
        // The notice layout is inflated with no parent and then added to the scroll view;
        // setFillViewport lets it fill the screen even when its content is short.
        View layout = LayoutInflater.from(this).inflate(R.layout.network_disconnect_layout, null);
        settingsButton = layout.findViewById(R.id.to_settings_btn);
        settingsButton.setOnClickListener(settingsClickListener);
        scrollView.addView(layout);
        scrollView.setFillViewport(true);
        // Pull-to-refresh is off, so pullDownRefresh is never expected to do work.
        pullRefreshView.setPullRefreshEnabled(false);
    }

    @Override
    protected void pullDownRefresh() {
    }

    @Override
    protected void refreshData() {

    }

    View.OnClickListener settingsClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the settings button is handled; it starts the general ACTION_SETTINGS screen.
            if(v.getId() == R.id.to_settings_btn){
                Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        }
    };
}
