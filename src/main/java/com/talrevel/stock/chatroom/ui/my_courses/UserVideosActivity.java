/*
 * Lists one user's videos by placing a UserVideoFragment in fragmentContent. The fragment gets the
 * userId and title from the intent as arguments. Replies are handled by the base class first and
 * then passed to the fragment.
 */
package com.talrevel.stock.chatroom.ui.my_courses;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;

import app.live.ui.UserVideoFragment;

public class UserVideosActivity extends SystemBasicSubActivity {

    private UserVideoFragment fragment;

    public static void start(Activity activity, String userId, String title){
        // A null activity or an empty userId starts nothing, so the fragment never receives an
        // empty userId through here.
        if(activity == null || TextUtils.isEmpty(userId)){
            return;
        }
        Intent intent = new Intent(activity, UserVideosActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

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
        fragment = new UserVideoFragment();
        Bundle arguments = new Bundle();
        // The extras are copied into arguments, so the fragment reads them from its arguments and
        // not from the Activity's intent.
        arguments.putString("userId", getIntent().getStringExtra("userId"));
        arguments.putString("title", getIntent().getStringExtra("title"));
        fragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContent, fragment).commit();
    }

    @Override
    protected void updateViewData(int requestCode, String value) {
        // The base class runs first; the fragment gets the same code and value afterwards.
        super.updateViewData(requestCode, value);
        if (fragment != null) {
            fragment.updateViewData(requestCode, value);
        }
    }
}
