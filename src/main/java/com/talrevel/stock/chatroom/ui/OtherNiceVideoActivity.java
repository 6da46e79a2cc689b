package com.talrevel.stock.chatroom.ui;

import android.os.Bundle;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import live.video.LiveVideoListFragment;

public class OtherNiceVideoActivity extends SystemBasicSubActivity{

    LiveVideoListFragment fragment;
    private String userId;
    @Override
    protected void refreshData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       titleNameView.setText("");
        userId = initRequest.getUserId();
        fragment = LiveVideoListFragment.newInstance(userId);
        getSupportFragmentManager().beginTransaction()
        .replace(R.id.fragmentContent, fragment)
        .commit();
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.other_nice_video);
    }

    @Override
    protected void updateViewData(int requestID, String value) {
        super.updateViewData(requestID, value);

        if(requestID==384&&fragment!=null){
            fragment.updateViewData(requestID,value);
        }
    }
}
