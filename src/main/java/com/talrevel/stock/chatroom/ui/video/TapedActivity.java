/*
 * Runs the page for a recorded video. The player fragment, the content fragment and the ad views
 * are bound in onCreate. The base class then calls the hooks onVideoLoaded, onVideoUnavailable,
 * onCourseListLoaded and updateViewData, and these pass the work on to the two fragments and
 * refresh the follow button and the ads. The kick-out observer is registered in onResume and
 * removed in onPause, so notifications are handled only while the page is in the foreground. A
 * matching notification opens a dialog that cannot be cancelled; confirming it leaves for
 * MainActivity. The bottom ad shakes without end, and public methods slide it off and back on.
 */
package com.talrevel.stock.chatroom.ui.video;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.talrevel.stock.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.talrevel.stock.activity.main.MainActivity;
import com.talrevel.stock.chatroom.ui.VideoAbstractActivity;
import com.talrevel.stock.chatroom.ui.dialog.ChatCustomDialog;
import com.talrevel.stock.chatroom.window.FloatWindowManager;
import com.talrevel.stock.data.entity.ADLinkData;
import com.talrevel.stock.data.entity.ForceLogoutData;
import com.talrevel.stock.data.manager.AdLinkManager;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.PushSettings;
import com.talrevel.stock.data.manager.UserManager;

import check.ValueUtil;

import json2.JsonParser;

import util3.DeviceUtils;
import util3.StringUtils2;

import org.json.JSONException;
import org.json.JSONObject;

public class TapedActivity extends VideoAbstractActivity {

    /**
     * Both fragments are found by id in onCreate and may be null if the layout lacks them, so
     * every use checks for null first.
     */
    private VideoPlayFragment videoPlayFragment;
    private TapedContentFragment contentFragment;

    /**
     * May still be null right after onCreate; findAddUserButton keeps looking until the view
     * exists.
     */
    private Button addUserButton;

    ConstraintLayout topBannerView;
    ImageView bannerImageView;
    ImageView closeAdButton;

    FrameLayout bottomAdLayout;
    ImageView bottomAdImage;
    ImageView closeBottomAdButton;
    /**
     * Set by scrollHideBottomAd and cleared by scrollEndShowBottomAd, so repeated hide calls do
     * not restart the slide-out from its start.
     */
    boolean bottomAdHidden = false;
    /**
     * Holds the shake currently running, so hideBottomAd can cancel it; each shakeBottomAd call
     * replaces it.
     */
    Animation shakeAnimation;

    /**
     * Acts only when userId is valid, the video is bought ("1"), the content parses as JSON, its
     * "msg" decodes to ForceLogoutData with type "1", and its imei equals this device's
     * identifier. Malformed content JSON is caught and logged; every other mismatch returns
     * quietly.
     */
    Observer<CustomNotification> kickOutObserver = new Observer<CustomNotification>() {

        @Override
        public void onEvent(CustomNotification customNotification) {
            if (customNotification != null) {
                try {
                    if (!ValueUtil.isValid(userId)) return;
                    if (!TextUtils.equals("1", videoEntity.getIsBuy())) return;
                    String content = customNotification.getContent();
                    JSONObject jsonObject = new JSONObject(content);
                    // 获取 msg 的值
                    String msg = jsonObject.optString("msg");
                    // The "msg" field holds JSON of its own, so it is decoded a second time into
                    // ForceLogoutData.
                    ForceLogoutData forceLogoutData = JsonParser.fromJson(msg, ForceLogoutData.class);
                    if (forceLogoutData == null || !TextUtils.equals("1", forceLogoutData.getType())) {
                        return;
                    }

                    String deviceIdentifier = DeviceUtils.getDeviceIdentifier();
                    // A missing imei never matches, so a notification without one never shows the
                    // dialog.
                    if (forceLogoutData.getImei() != null && forceLogoutData.getImei().equals(deviceIdentifier)) {
                        showQuShiWenYingKickOutDialog(forceLogoutData.getContent());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    protected void setLayout() {
        setContentView(R.layout.taped_activity);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Any floating video window is closed before this page's own player is set up.
        FloatWindowManager.closeVideoWindow(getApplicationContext());
        videoPlayFragment = (VideoPlayFragment) getSupportFragmentManager().findFragmentById(R.id.videoFragment);
        contentFragment = (TapedContentFragment) getSupportFragmentManager().findFragmentById(R.id.contentFragment);
        // The lookup retries every 50 ms through the handler until the button is found.
        findAddUserButton();

        // The six ad views are used later without null checks, so the layout must contain them
        // all.
        topBannerView = findViewById(R.id.topBannerView);
        bannerImageView = findViewById(R.id.bannerImageView);
        closeAdButton = findViewById(R.id.closeAdBtn);

        bottomAdLayout = findViewById(R.id.bottomAdLayout);
        bottomAdImage = findViewById(R.id.bottomAdImage);
        closeBottomAdButton = findViewById(R.id.closeBottomAdImage);
    }

    @Override
    protected void refreshData() {
    }

    @Override
    protected void updateViewData(int requestCode, String responseDataString) {
        super.updateViewData(requestCode, responseDataString);
        // The base class still sees empty responses; only non-empty ones are passed on.
        if (TextUtils.isEmpty(responseDataString)) return;
        // Only responses with this request code go to the content fragment, which parses them as
        // the room video list.
        if (requestCode == 396) {
            if (contentFragment != null) {
                contentFragment.updateViewData(requestCode, responseDataString);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent for a different video pauses the current playback; the same video keeps
        // playing.
        if (!isSameVideo()) {
            if (this.videoPlayFragment != null) {
                this.videoPlayFragment.pausePlayer();
            }
        }
    }

    @Override
    public void rotateView(View videoView) {
        // Portrait pins the video to the top-left at full width and natural height; landscape
        // stretches it to all four edges. Either way the view's parent must be a RelativeLayout.
        int orientation = getResources().getConfiguration().orientation;
        // 判断屏幕方向是横屏还是竖屏
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            videoView.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            videoView.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onVideoLoaded() {
        closeDialog(0);
        // The device status is reported only for a video with a valid owner that has been bought.
        if (ValueUtil.isValid(videoEntity.getUserId())) {
            if (TextUtils.equals("1", videoEntity.getIsBuy())) {
                AppNavigator.updateDeviceStatus(true);
            }
        }
        // relation must be set before refreshViews, which picks the follow-button style from it.
        this.relation = videoEntity.getIsWatcher();
        if (this.videoPlayFragment != null) {
            this.videoPlayFragment.refreshVideo();
        }
        if (this.contentFragment != null) {
            this.contentFragment.refreshUserHeader();
        }
        if (this.contentFragment != null) {
            this.contentFragment.loadRoomVideos();
        }
        refreshViews();
        // An empty image path hides that ad, so a video without ads clears any banner left from
        // earlier.
        showAdImg(videoEntity.getBannerAdImage(), videoEntity.getBannerAdUrl(), videoEntity.getBannerAdType());
        showBottomAdImg(videoEntity.getTurnTableImage(), videoEntity.getTurnTableUrl(), videoEntity.getTurnType());
    }

    @Override
    protected void onVideoUnavailable() {
        closeDialog(0);
        // Unlike onVideoLoaded, this path shows a no-permission toast, does not refresh the player
        // and leaves the ads and device status alone.
        this.relation = videoEntity.getIsWatcher();
        if (this.videoPlayFragment != null) {
            this.videoPlayFragment.showNoPermissionToast();
        }
        if (this.contentFragment != null) {
            this.contentFragment.refreshUserHeader();
        }
        if (this.contentFragment != null) {
            this.contentFragment.loadRoomVideos();
        }
        refreshViews();
    }


    @Override
    protected void onCourseListLoaded() {
        if (this.contentFragment != null) {
            this.contentFragment.refreshCourseList();
        }
    }

    @Override
    protected void onExitPage() {
        finish();
    }

    /**
     * The dialog is dismissed and the activity finished before MainActivity is opened.
     */
    private void onKickOutConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        finish();
        moveNextActivity(MainActivity.class, null);
    }

    @Override
    protected void refreshViews() {
        // Does nothing until both the entity and the button exist; because the button is found
        // later, an early call leaves it unstyled until the next refresh.
        if (this.videoEntity != null && this.addUserButton != null) {
            // The button is hidden on the user's own video.
            if (UserManager.isCurrentUser(this.videoEntity.getUserId())) {
                this.addUserButton.setVisibility(View.GONE);
                return;
            }
            this.addUserButton.setVisibility(View.VISIBLE);
            // A relation of "1" or "2" counts as already following: the dimmed style is used and
            // the push check is run with argument 2.
            if ("1".equals(this.relation) || "2".equals(this.relation)) {
                PushSettings.checkPush(this, 2);
                this.addUserButton.setText("已经关注");
                this.addUserButton.setTextColor(getResources().getColor(R.color.white_50));
                this.addUserButton.setBackgroundResource(R.drawable.shape_chat_room_trans_50_white_bg);
            } else {
                this.addUserButton.setText("关注播主");
                this.addUserButton.setTextColor(getResources().getColor(R.color.white));
                this.addUserButton.setBackgroundResource(R.drawable.shape_chat_room_trans_bg);
            }
        }
    }

    private void findAddUserButton() {
        this.addUserButton = findViewById(R.id.addUserButton);
        if (this.addUserButton == null) {
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    findAddUserButton();
                }
            }, 50);
        }
    }

    /**
     * An empty image path hides the banner. Otherwise the image is loaded with Glide, and a click
     * sends the link type and URL to AdLinkManager. Each call replaces both listeners.
     */
    public void showAdImg(String imgPath, String linkUrl, int linkType) {
        if (StringUtils2.isEmpty(imgPath)) {
            hideAdImg();
            return;
        }
        topBannerView.setVisibility(View.VISIBLE);
        Glide.with(this)
                .load(imgPath)
                .into(bannerImageView);
        topBannerView.setOnClickListener(v -> onTopAdClick(linkType, linkUrl, v));
        closeAdButton.setOnClickListener(this::onCloseTopAdClick);
    }

    public void hideAdImg() {
        topBannerView.setVisibility(View.GONE);
    }

    /**
     * Works like showAdImg, but uses the default_task placeholder and starts the endless shake.
     */
    public void showBottomAdImg(String imgPath, String linkUrl, int linkType) {
        if (StringUtils2.isEmpty(imgPath)) {
            hideBottomAd();
            return;
        }
        bottomAdLayout.setVisibility(View.VISIBLE);
        StringUtils2.loadImage(imgPath, bottomAdImage, R.drawable.default_task);
        bottomAdImage.setOnClickListener(v -> onBottomAdClick(linkType, linkUrl, v));
        closeBottomAdButton.setOnClickListener(this::onCloseBottomAdClick);

        shakeBottomAd(bottomAdLayout);
    }

    private void shakeBottomAd(View view) {
        // Each call loads a new animation. CycleInterpolator(2) makes two swings in every 2000 ms
        // pass, repeated forever.
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_horizontal);
        CycleInterpolator cycleInterpolator = new CycleInterpolator(2); // 设置摇摆周期
        shakeAnimation.setInterpolator(cycleInterpolator);
        shakeAnimation.setDuration(2000);
        shakeAnimation.setRepeatCount(Animation.INFINITE);
        view.startAnimation(shakeAnimation);
    }

    public void hideBottomAd() {
        // If the ad is already gone, nothing happens, so repeated hide calls do not touch the
        // animation.
        if (bottomAdLayout.getVisibility() == View.GONE) return;
        if (shakeAnimation != null) {
            // Cancelling and clearing stop the repeating shake and detach it from the view before
            // it is hidden.
            shakeAnimation.cancel();
            bottomAdLayout.clearAnimation();
        }
        bottomAdLayout.setVisibility(View.GONE);
    }

    /**
     * Slides the ad back from an offset of its width minus 20 px to 0 over one second. For
     * example, a width of 120 starts the slide 100 px to the right. The shake restarts when the
     * slide ends. bottomAdHidden is not checked here.
     */
    public void scrollEndShowBottomAd() {
        if (bottomAdLayout.getVisibility() == View.GONE) return;
        bottomAdHidden = false;
        TranslateAnimation toLeft = new TranslateAnimation(bottomAdLayout.getWidth() - 20, 0, 0, 0);
        toLeft.setDuration(1000);
        // fillAfter keeps the view at the animation's end position.
        toLeft.setFillAfter(true);
        bottomAdLayout.setAnimation(toLeft);
        bottomAdLayout.startAnimation(toLeft);
        toLeft.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The finished translate is cleared so the new shake runs from the ad's resting
                // place.
                bottomAdLayout.clearAnimation();
                shakeBottomAd(bottomAdLayout);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

    }

    /**
     * Moves the ad right by its width minus 20 px and, through fillAfter, leaves it there;
     * bottomAdHidden blocks repeat calls until scrollEndShowBottomAd resets it.
     */
    public void scrollHideBottomAd() {
        if (bottomAdHidden) return;
        if (bottomAdLayout.getVisibility() == View.GONE) return;
        bottomAdHidden = true;
        TranslateAnimation toRight = new TranslateAnimation(0, bottomAdLayout.getWidth() - 20, 0, 0);
        toRight.setDuration(1000);
        toRight.setFillAfter(true);
        bottomAdLayout.setAnimation(toRight);
        bottomAdLayout.startAnimation(toRight);
    }

    private void onTopAdClick(int type, String url, View view) {
        ADLinkData adLinkData = new ADLinkData();
        // The int link type is stored as a string, the form ADLinkData takes.
        adLinkData.setType(String.valueOf(type));
        adLinkData.setUrl(url);
        AdLinkManager.navigateByAdLink(adLinkData, this);
    }

    private void onCloseTopAdClick(View view) {
        hideAdImg();
    }

    private void onBottomAdClick(int type, String url, View view) {
        ADLinkData adLinkData = new ADLinkData();
        adLinkData.setType(String.valueOf(type));
        adLinkData.setUrl(url);
        AdLinkManager.navigateByAdLink(adLinkData, this);
    }

    private void onCloseBottomAdClick(View view) {
        hideBottomAd();
    }

    private void showQuShiWenYingKickOutDialog(String content) {
        Dialog quShiWenYingDialog = new ChatCustomDialog.Builder(this)
                .setMessage1(content)
                .setLeftButton(true, "知道了")
                .setCloseVisible(false)
                .setLeftListener((dialog, which) -> onKickOutConfirmed(dialog, which))
                .create();
        // Back and outside touches cannot close the dialog, and the close icon is hidden, so the
        // left button is the only way out.
        quShiWenYingDialog.setCanceledOnTouchOutside(false);
        quShiWenYingDialog.setCancelable(false);
        quShiWenYingDialog.show();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Without the player fragment nothing is done. Otherwise the orientation is checked, the
        // video view is laid out again and the player restarted.
        if (this.videoPlayFragment == null) return;
        checkOrientation();
        rotateView(this.videoPlayFragment.getView());
        this.videoPlayFragment.startPlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the registration in onResume; false removes the observer.
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(kickOutObserver, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 注册踢人观察者
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(kickOutObserver, true);
    }
}
