/*
 * Shows a NiceVideoListFragment for the user id taken from initRequest inside
 * R.id.fragmentContent, under an empty title.
 */
package com.talrevel.stock.chatroom.ui;

import android.os.Bundle;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;


public class OtherNiceVideoActivity extends SystemBasicSubActivity{

    NiceVideoListFragment fragment;
    private String userId;
    @Override
    protected void refreshData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       titleNameView.setText("");
        userId = initRequest.getUserId();
        fragment = NiceVideoListFragment.newInstance(userId);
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
        // The base class handles every response first. After that, request 384 is passed on to the
        // fragment, but only once onCreate has created it.
        super.updateViewData(requestID, value);

        if(requestID==384&&fragment!=null){
            fragment.onDataLoaded(requestID,value);
        }
    }
}
