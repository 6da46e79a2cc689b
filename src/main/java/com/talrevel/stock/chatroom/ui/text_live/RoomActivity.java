/*
 * Hosts a live chat room screen. It reads liveId, userId and source from the launching intent,
 * inflates the room layout, and connects a LiveTypePresenter to the RoomTotalFragment found in
 * that layout. The three values are saved in onSaveInstanceState, and onCreate copies them back
 * into the intent before the base onCreate, so a recreated activity reads the same extras. Back
 * presses go to the fragment. A response with code 370 is parsed as a pay result and shown in a
 * dialog chosen by its pay status.
 */
package com.talrevel.stock.chatroom.ui.text_live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import app.chatroom.LiveChatRoomApi;
import app.ui2.StatusBarHelper;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.chatroom.window.FloatWindowManager;
import com.talrevel.stock.data.entity.PayResultData;
import com.umeng.socialize.UMShareAPI;
import json2.JsonParser;
import live.video.ShareHelper;
import util3.ViewResizer;
import util3.DialogHelper;
import util3.StockSubscribeUtil;
import util.Logger2;

public class RoomActivity extends SystemBasicSubActivity {
    /**
     * These empty defaults are replaced by loadIntentExtras, and getStringExtra returns null for a
     * missing extra, so both strings can end up null.
     */
    private String liveId = "";
    private String userId = "";
    /**
     * Stays 0 when the intent carries no source extra.
     */
    private int source = 0;
    private RoomTotalFragment totalFragment;
    private ShareHelper shareHelper;

    private void loadIntentExtras() {
        this.liveId = getIntent().getStringExtra("liveId");
        this.source = getIntent().getIntExtra("source", 0);
        this.userId = getIntent().getStringExtra("userId");
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void setLayout() {
        shareHelper = new ShareHelper(this);

        // Floating windows are hidden here and again in onResume, each time the room comes back to
        // the foreground.
        FloatWindowManager.hideAllWindows(getApplicationContext());

        // The extras must be loaded before the presenter below is built, because it receives
        // userId, liveId and source.
        loadIntentExtras();
        setContentView(R.layout.chat_room_activity);

        // From API 23 the helper makes the status bar transparent; on older versions the content
        // is only laid out behind it through system UI flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarHelper.setTransparentStatusBar(this);
            StatusBarHelper.applyStatusBarStyle(this);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        ViewResizer.assistActivity(this);
        // The fragment comes from the inflated layout, so this must follow setContentView. If the
        // fragment is absent, totalFragment is null and both moveToQuantity and onBackPressed do
        // nothing.
        totalFragment = (RoomTotalFragment) getSupportFragmentManager().findFragmentById(R.id.typeFragment);
        new LiveTypePresenter(userId, liveId, source, totalFragment, new LiveChatRoomApi());
    }

    public void moveToQuantity(View view) {
        if (totalFragment == null) {
            return;
        }
        totalFragment.dispatchView(view);
    }

    public static void start(Activity context, String userId, String liveId, int source) {
        Intent intent = new Intent(context, RoomActivity.class);
        intent.putExtra("liveId", liveId);
        intent.putExtra("source", source);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    /**
     * A non-activity context has no task to join, so its intent gets FLAG_ACTIVITY_NEW_TASK. An
     * activity context uses the other overload, which does not set the flag.
     */
    public static void start(Context context, String userId, String liveId, int source) {
        if (context instanceof Activity) {
            start(((Activity) context), userId, liveId, source);
        } else {
            Intent intent = new Intent(context, RoomActivity.class);
            intent.putExtra("liveId", liveId);
            intent.putExtra("source", source);
            intent.putExtra("userId", userId);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share results are forwarded to UMShareAPI only while shareHelper exists, which is from
        // setLayout until onDestroy.
        if (shareHelper != null) {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is never passed to the base class, so whether the screen closes is decided by the
        // fragment's check.
        if (totalFragment != null) {
            totalFragment.check();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        getResources().updateConfiguration(newConfig, getResources().getDisplayMetrics());
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These writes must come before the base onCreate so that later reads of the extras see
        // the saved values rather than the original intent's.
        if (savedInstanceState != null) {
            getIntent().putExtra("liveId", savedInstanceState.getString("liveId"));
            getIntent().putExtra("source", savedInstanceState.getInt("source"));
            getIntent().putExtra("userId", savedInstanceState.getString("userId"));
        }
        findViews = false;
        super.onCreate(savedInstanceState);

        Logger2.log("云信","onCreate");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        shareHelper = null;
        Logger2.log("云信","Destory");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed through onBackPressed so the fragment handles it as
        // well; every other key goes to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        FloatWindowManager.hideAllWindows(getApplicationContext());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("liveId", liveId);
        outState.putString("userId", userId);
        outState.putInt("source", source);
    }

    /**
     * Does nothing after onDestroy has cleared shareHelper.
     */
    public void openShare(String title, String desc, String shareurl, int type, String imageurl) {
        if (shareHelper != null) {
            shareHelper.share(title, desc, shareurl, type, imageurl);
        }
    }

    @Override
    protected void updateViewData(int paramString, String json) {
        // Only response code 370 is handled; every other code is ignored.
        if (paramString == 370) {
            final PayResultData data = JsonParser.parse(json, PayResultData.class);
            // For example, status "1" shows a confirm dialog in the red color, "0" shows a close
            // dialog whose phone link dials data.getTelphone(), and "2" shows a close dialog with
            // both colors set. Any other status shows nothing.
            if ("1".equals(data.getPaystatus())) {
                DialogHelper.showSimpleInfoDialogForCurrent(data.getContent(), data.getTitle(), "确定", null, R.color.color_fund_f23030, 0, null, null);
            } else if ("0".equals(data.getPaystatus())) {
                DialogHelper.showSimpleInfoWithLinkDialogForCurrent(data.getContent(), data.getTitle(), "关闭", null, R.color.color_first_text, 0, null, null, data.getTelphone(), new DialogHelper.DialogClickCallback() {
                    @Override
                    public void onDialogClick() {
                     StockSubscribeUtil.dialPhone(RoomActivity.this, data.getTelphone());
                    }
                });
            } else if ("2".equals(data.getPaystatus())) {
                DialogHelper.showSimpleInfoDialogForCurrent(data.getContent(), data.getTitle(), "关闭", null, R.color.color_first_text, R.color.color_fund_f23030, null, null);
            }
        }
    }
}
