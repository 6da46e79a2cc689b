/*
 * Plays one video full screen from a URL and start offset carried in the launch intent, and
 * returns the playback position to the caller as a "seek" extra. getStartIntent writes the extras
 * that loadExtras reads in onCreate. onCreate uses the bound views right after super.onCreate, so
 * it relies on setLayout having already bound them. A player listener switches between the playing
 * state (top share icon) and the completion overlay (replay and second share button). Back in
 * landscape rotates to portrait instead of leaving. A connectivity receiver lives from onCreate to
 * onDestroy and shows a toast when the network is not Wi-Fi.
 */
package com.talrevel.stock;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicShareActivity;
import com.talrevel.stock.chatroom.model.LiveManager;
import com.talrevel.stock.chatroom.window.FloatWindowManager;
import com.talrevel.stock.data.entity.ShareTypeEnum;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.network.NetChangeReceiver;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.VideoPlayerViewBox;

import util3.DensityUtils;
import util3.NetworkUtils;

/**
 * 类描述：全屏视频播放类
 */
public class FullVideoActivity extends SystemBasicShareActivity{

    @BindView(R.id.close)
    ImageView mClose;
    @BindView(R.id.videoBox)
    VideoPlayerViewBox mVideoBox;
    @BindView(R.id.replay)
    TextView mReplay;
    @BindView(R.id.completeLayout)
    FrameLayout mCompleteLayout;
    @BindView(R.id.share)
    ImageView mShare;
    @BindView(R.id.share1)
    TextView mShare1;
    /**
     * Shown only when jumpUserId is non-empty; in portrait it animates to the horizontal centre,
     * in landscape to the right edge.
     */
    @BindView(R.id.askButton)
    Button mAskButton;

    /**
     * Filled once by loadExtras; used for the first play, for replay and as the shared link.
     */
    private String videoUrl;
    private String shareTitle;
    private String shareContent;
    /**
     * Target passed to ask(); when null or empty, the ask button is hidden.
     */
    private String jumpUserId;
    /**
     * Start position handed to loadVideoAt; stays 0 when the intent has no "offset" extra.
     */
    private int offset = 0;
    /**
     * Kept so onDestroy can unregister it, and nulled afterwards so it is unregistered at most
     * once.
     */
    private NetChangeReceiver netChangeReceiver;
    @Override
    protected void setLayout() {
        // requestWindowFeature must come before setContentView, because Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_full_video);
        // Binding must follow setContentView so the views exist; the binding throws if a required
        // id is missing from the layout.
        ButterKnife.bind(this);
    }

    private void loadExtras() {
        videoUrl = getIntent().getStringExtra("videoUrl");
        shareTitle = getIntent().getStringExtra("shareTitle");
        shareContent = getIntent().getStringExtra("shareContent");
        jumpUserId = getIntent().getStringExtra("jumpUserId");
        offset = getIntent().getIntExtra("offset", 0);
    }

    private void updateAskButtonVisibility() {
        // TextUtils.isEmpty treats null and "" the same, so a missing extra hides the button.
        if (TextUtils.isEmpty(jumpUserId)) {
            mAskButton.setVisibility(View.GONE);
        } else {
            mAskButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // This callback runs only when the activity handles orientation changes itself; otherwise
        // Android recreates the activity instead. Posting queues the move on the main thread
        // rather than running it inside the callback.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mAskButton.post(() -> centerAskButton());
        } else {
            mAskButton.post(() -> alignAskButtonRight());
        }
    }

    private void centerAskButton() {
        if (mAskButton.getVisibility() == View.VISIBLE) {
            // The left edge goes to half the free width; for example, a 1080 px screen and a 300
            // px button give x = 390.
            mAskButton.animate().x((DensityUtils.getScreenWidth(this) - mAskButton.getWidth()) / 2f).setDuration(200).start();
        }
    }

    private void alignAskButtonRight() {
        if (mAskButton.getVisibility() == View.VISIBLE) {
            // This leaves a 15 dp right margin; for example, at density 3 a 1920 px screen gives
            // 1920 - 45 - 300 = 1575 for a 300 px button.
            mAskButton.animate().x(DensityUtils.getScreenWidth(this) - DensityUtils.dip2px(this, 15f) - mAskButton.getWidth()).setDuration(200).start();
        }
    }

    /**
     * The intent carries only the five extras and names no component, so the caller must set the
     * target class before starting it.
     */
    public static Intent getStartIntent(String videoUrl, String shareTitle, String shareContent, String jumpUserId, int offset) {
        Intent intent = new Intent();
        intent.putExtra("videoUrl", videoUrl);
        intent.putExtra("shareTitle", shareTitle);
        intent.putExtra("shareContent", shareContent);
        intent.putExtra("jumpUserId", jumpUserId);
        intent.putExtra("offset", offset);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras must be read before the visibility check and before playback, both of which use
        // them.
        loadExtras();
        updateAskButtonVisibility();
        // When playback completes, the top share icon is hidden, the overlay is shown and the
        // player controls are hidden; a new start reverses the first two.
        mVideoBox.setVideoListener(new VideoPlayerViewBox.VideoStateListener() {
            @Override
            public void onCompleted() {
                mShare.setVisibility(View.GONE);
                mCompleteLayout.setVisibility(View.VISIBLE);
                mVideoBox.hideControls();
            }

            @Override
            public void onStarted() {
                mShare.setVisibility(View.VISIBLE);
                mCompleteLayout.setVisibility(View.GONE);
            }
        });

        mCompleteLayout.setOnClickListener(view -> onCompleteLayoutClick(view));
        netChangeReceiver = new NetChangeReceiver(this);
        // Listens for the CONNECTIVITY_ACTION broadcast; onNetworkChanged is the activity's side
        // of this receiver.
        registerReceiver(netChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Playback starts only after the listener is attached, so the first onStarted reaches it.
        playVideo();
    }


    @Override
    protected void refreshData() {

    }

    private void playVideo() {
        mVideoBox.loadVideoAt(videoUrl, offset);
    }

    private static void onCompleteLayoutClick(View view) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Floating windows are hidden on every resume; restorePosition pairs with
        // saveStateAndPause in onPause.
        FloatWindowManager.hideAllWindows(this);
        mVideoBox.restorePosition();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoBox.saveStateAndPause();
    }


    @OnClick(R.id.close)
    public void close() {
        // The result has to be set before finish so that it is delivered to the caller.
        setResultData();
        finish();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        mVideoBox.stopPlayback();
        // The null check keeps a second pass from unregistering again; Android throws
        // IllegalArgumentException for a receiver that is not registered.
        if (netChangeReceiver != null){
            unregisterReceiver(netChangeReceiver);
            netChangeReceiver = null;
        }
    }

    @OnClick(R.id.fullScreenImg)
    public void rotateScreen(){
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // The USER_ variants let the sensor and the user's rotation setting choose which
            // landscape or portrait side is used.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
        }
    }

    @OnClick(R.id.replay)
    public void replay(){
        // Reloads videoUrl without the launch offset.
        mVideoBox.loadVideo(videoUrl);
    }

    @OnClick(R.id.share)
    public void share() {
        // share and share1 send the same data; one is the top icon and the other sits on the
        // completion overlay.
        openShare(shareTitle, shareContent, videoUrl, ShareTypeEnum.VIDEO_URL.getValue(), UserSession.getUserId());
    }

    @OnClick(R.id.share1)
    public void share1() {
        openShare(shareTitle, shareContent, videoUrl, ShareTypeEnum.VIDEO_URL.getValue(), UserSession.getUserId());
    }

    @OnClick(R.id.askButton)
    public void ask() {
        LiveManager.moveToTextLive(this, jumpUserId, null, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through onBackPressed so the landscape rule applies; returning true
        // consumes the key.
        switch (keyCode) { // 捕获back按键
            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // In landscape the first back only rotates to portrait; a second back sets the result and
        // leaves.
        if ( getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
            return;
        }
        setResultData();
        super.onBackPressed();
    }

    public void setResultData() {
        Intent intent = new Intent();
        intent.putExtra("seek", mVideoBox.getCurrentPosition());
        // The result code is RESULT_CANCELED even when a position is returned, so the caller has
        // to read "seek" without relying on RESULT_OK.
        setResult(Activity.RESULT_CANCELED, intent);
    }

    @Override
    public void onNetworkChanged(boolean connected) {
        // The connected flag is not consulted; the toast depends only on NetworkUtils.isNotWifi.
        if (NetworkUtils.isNotWifi()) {
            ToastTool.showToast("正在使用非wifi网络");
        }
    }

}
