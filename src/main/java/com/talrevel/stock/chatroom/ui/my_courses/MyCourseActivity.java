/*
 * Hosts a MyCourseFragment in one of two modes, recommend or course table, taken from the "type"
 * extra with recommend as the default. onCreate styles the status bar, creates the fragment for
 * that mode, sets the container's layout rules, commits the fragment and shows dialog 0. Each
 * reply closes that dialog and is passed to the fragment if it is attached.
 */
package com.talrevel.stock.chatroom.ui.my_courses;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;

import app.live.ui.MyCourseFragment;
import app.ui2.StatusBarHelper;

public class MyCourseActivity extends SystemBasicSubActivity {

    private MyCourseFragment contentFragment;

    /**
     * Overwritten in onCreate from the intent before the fragment is built.
     */
    private int type = TYPE_RECOMMAND;
    private FrameLayout contentLayout;

    public static final int TYPE_RECOMMAND = 0;//推荐
    public static final int TYPE_COURSE = 1;//课程表

    public static final String EXTRA_KEY_TYPE = "type";

    /**
     * @param type TYPE_RECOMMAND 或 TYPE_COURSE
     */
    public static void start(Activity context, int type) {
        Intent intent = new Intent(context, MyCourseActivity.class);
        // The literal "type" matches EXTRA_KEY_TYPE, which onCreate reads.
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate, which is where the base class sets the layout.
        StatusBarHelper.applyStatusBarStyle(this);
        super.onCreate(savedInstanceState);
        // A missing extra gives TYPE_RECOMMAND; other values are passed to the fragment and take
        // the non-recommend layout.
        type = getIntent().getIntExtra(EXTRA_KEY_TYPE, TYPE_RECOMMAND);
        initFragment();
        initViews();
        showDialog(0);
    }

    private void initFragment() {
        contentLayout = (FrameLayout) findViewById(R.id.fragmentContent);
        contentFragment = MyCourseFragment.newInstance(type);
    }

    private void initViews() {
        titleNameView.setText("股市直播");

        // The cast requires fragmentContent to sit in a RelativeLayout in my_course_activity.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        // Recommend mode stretches the container over the parent's full height; course mode starts
        // below toolbarLayout.
        if (type == TYPE_RECOMMAND){
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }else {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.BELOW, R.id.toolbarLayout);
        }
        contentLayout.setLayoutParams(params);
        // The fragment is added after the layout rules are set, and not in initFragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContent, contentFragment).commit();
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.my_course_activity);
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void updateViewData(int requestCode, String value) {
        closeDialog(0);
        // A reply that arrives before the fragment is attached is dropped, though the dialog is
        // still closed.
        if(contentFragment != null && contentFragment.isAdded()) {
            contentFragment.updateViewData(requestCode, value);
        }
    }

}
