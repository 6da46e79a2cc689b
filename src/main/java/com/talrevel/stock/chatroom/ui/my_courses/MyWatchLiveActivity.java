/*
 * Hosts a new MyWatchLiveFragment in fragmentContent. Each reply is first handled by the base
 * class and then passed to that fragment.
 */
package com.talrevel.stock.chatroom.ui.my_courses;

import android.os.Bundle;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;

import app.live.ui.MyWatchLiveFragment;

/**
 * 视频直播页面
 */

public class MyWatchLiveActivity extends SystemBasicSubActivity {
    private MyWatchLiveFragment fragment;

    @Override
    protected void setLayout() {
        setContentView(R.layout.chat_common_activity);
    }

    @Override
    protected void refreshData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = new MyWatchLiveFragment();
        // Added with replace in each onCreate, so the field refers to the new instance.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContent, fragment).commit();
    }

    @Override
    protected void updateViewData(int requestCode, String value) {
        // The base handling runs before the fragment sees the reply.
        super.updateViewData(requestCode, value);
        if (fragment != null) {
            fragment.updateViewData(requestCode, value);
        }
    }
}
