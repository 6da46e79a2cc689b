/*
 * Runs a live chat room screen. It inflates the room layout, binds its views once on first
 * visibility, and is the view a LiveRoomPresenter drives through the LiveRoomView callbacks: room
 * data, tabs, loading and error states, and dialogs. Two IM SDK observers, added and removed
 * together by registerObservers, send incoming chat-room messages into handleChatMessages and
 * track online status so the chat room is entered again after a re-login. A lazily created
 * LivePlayFragment plays the live stream in videoContent, ChatTabsFragment takes messages, ads and
 * tab data, and an NGWExoPlayerVideoBox plays recorded video in tapeVideoLayout. The fields
 * roomEntity, detailEntity and roomEntered are the state these paths share.
 */
package com.talrevel.stock.chatroom.ui.text_live;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import com.bumptech.glide.Glide;
import com.talrevel.stock.R;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.activity.basic.SystemBasicShareActivity;
import com.talrevel.stock.activity.main.MainActivity;
import com.talrevel.stock.chatroom.model.entity.LiveRoomEntity2;
import com.talrevel.stock.chatroom.model.entity.MessageWrap;
import com.talrevel.stock.chatroom.model.entity.ShareEntity;
import com.talrevel.stock.chatroom.model.entity.VideoEntity;
import com.talrevel.stock.chatroom.ui.dialog.ChatCustomDialog;
import com.talrevel.stock.chatroom.view.NGWExoPlayerVideoBox;
import com.talrevel.stock.chatroom.window.FloatWindowManager;
import com.talrevel.stock.data.entity.ShareTypeEnum;
import com.talrevel.stock.data.manager.NavigationHelper;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.ui.component.CircleImageView;

import account.LogoutHelper;
import app.chatroom.LiveChatRoomApi;
import com.talrevel.stock.chatroom.common.fragment.TFragment;
import org.greenrobot.eventbus.EventBus;
import util3.StringUtils2;
import app.dialog2.WechatNoticeDialog;
import broker.trade.BoolFlag;
import app.chatroom2.AppSession;
import app.chatroom2.ChatRoomManager;
import app.ui2.AppLog;
import util3.DensityUtils;
import app.ui2.StatusBarHelper;

import java.util.List;

/**
 * Implements three callback interfaces: LiveRoomView for the presenter, PlayerCallback for the
 * live player child and VideoBoxListener for the recorded-video box, so all three call back into
 * the same fields.
 */
public class ChatRoomFragment extends TFragment implements LiveRoomView,
        LivePlayFragment.PlayerCallback, NGWExoPlayerVideoBox.VideoBoxListener {

    /**
     * Set true by any successful enter reply, and false by an enter failure or an UNLOGIN status;
     * statusObserver enters the room again on LOGINED only while this is false.
     */
    private boolean roomEntered = false;

    /**
     * roomEntity is set by showTabs and supplies the chat room id to enterChatRoom; detailEntity
     * is set by showRoomDetail and feeds the teacher panel and the recorded-video share button.
     */
    LiveRoomEntity2 roomEntity, detailEntity;
    protected LiveRoomPresenter presenter;
    /**
     * The enter request still in flight, kept so a later enterChatRoom call can abort it; each
     * callback path clears it.
     */
    private AbortableFuture<EnterChatRoomResultData> enterRoomFuture;
    /**
     * On LOGINED it enters the chat room, but only while the fragment is attached and no enter has
     * succeeded; on UNLOGIN it clears roomEntered so the next LOGINED enters again. Any other
     * status code is only logged.
     */
    private Observer<StatusCode> statusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode statusCode) {
            Log.d("enterRoom", "StatusCode：" + statusCode.name());
            if (statusCode == StatusCode.LOGINED) {
                Log.d("enterRoom", "StatusCode：IM重新登录成功");
                // Status callbacks can arrive after the fragment is detached, so the enter is
                // skipped then.
                if (!isAdded()) return;
                if (!roomEntered) {
                    Log.d("enterRoom", "StatusCode：开始重新进入房间");
                    enterChatRoom();
                }
            } else if (statusCode == StatusCode.UNLOGIN) {
                Log.d("enterRoom", "StatusCode：重置房间进入与否标识位");
                roomEntered = false;
            }
        }
    };
    private ChatTabsFragment tabsFragment;
    /**
     * Held in a field so that registerObservers(false) passes the same object that
     * registerObservers(true) registered.
     */
    private Observer<List<ChatRoomMessage>> messageObserver = list -> onMessagesReceived(list);

    /**
     * Null until the first showRoomInfo call creates it, so every use checks for null first.
     */
    private LivePlayFragment playFragment;

    //toolBar
    private TextView titleText, descText, subTitle1, subTitle2, subTitle3, licensedText;
    private CheckBox addButton;//toolbar关注按钮
    private CircleImageView teacherImage;
    private TextView videoTitleText, videoLicensedText;
    private CheckBox videoAddButton;//video标题关注按钮
    private ImageView shareImage, guideImage, liveBanner, toolbarBackImage, videoToolbarBackImage, videoShareImage;
    private Button directMsgButton, addUserButton, videoDirectMsgButton;
    private View weiXinButton, wxGuideView, headerParent, loadLayout, netErrorLayout, toolbarLayout, reloadButton, titleLayout, videoContent, titleView;
    private FrameLayout videoWeiXinLayout;
    private TextView loadText;
    private AlertDialog dialog;
    private RelativeLayout topToolbarView, tapeVideoLayout;
    private NGWExoPlayerVideoBox videoBox;
    private ConstraintLayout videoTitleLayout;
    private Group teacherTitleGroup;

    public ChatRoomFragment() {
    }

    /**
     * Returns no layout id because onCreateView inflates chat_fragment_room itself.
     */
    @Override
    protected int getLayoutId() {
        return 0;
    }

    /**
     * Builds a presenter bound to this view with a new LiveChatRoomApi; deliver is the other way
     * the presenter field gets set.
     */
    protected void createPresenter(String rid, String uid, int page) {
        this.presenter = new LiveRoomPresenter(rid, uid, page, this, new LiveChatRoomApi());
    }

    /**
     * Left empty; views are bound in onFirstVisible instead.
     */
    @Override
    protected void initView(View rootView) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chat_fragment_room, container, false);
    }

    /**
     * Acts only for the addUserButton id, and only when a presenter is set; clicks on any other
     * view are ignored.
     */
    public void onClick(View view) {
        if (R.id.addUserButton == view.getId()) {
            if (this.presenter != null) {
                this.presenter.toggleAttention();
            }
        }
    }

    /**
     * Runs on rotation. Chat input and page messages are reset first, then whichever player area
     * is visible is resized by adjustViewLayout: 230dp tall in portrait, filling the parent in
     * landscape.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        hideChatPanels();
        if (videoContent != null && videoContent.getVisibility() == View.VISIBLE) {
            adjustViewLayout(videoContent);
        }
        // For the recorded-video box, the box also updates its own layout. When the host is
        // MainActivity, a BoolFlag event goes out on the default EventBus: false on landscape,
        // which the inline note marks as full screen, and true back in portrait.
        if (videoBox != null && videoBox.getVisibility() == View.VISIBLE) {
            adjustViewLayout(tapeVideoLayout);
            videoBox.updateLayoutForOrientation();
            if (isLandscape()) {
                if (baseActivity instanceof MainActivity) {
                    // 全屏
                    EventBus.getDefault().post(new BoolFlag(false));
                }
            } else {
                if (baseActivity instanceof MainActivity) {
                    EventBus.getDefault().post(new BoolFlag(true));
                }
            }
        }

    }

    /**
     * Dismisses and drops any dialog held in the dialog field and pauses the tabs child. It then
     * unregisters both IM observers, so no message or status callback reaches views that no longer
     * exist.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        if (tabsFragment != null) {
            tabsFragment.onFragmentPause();
        }
        registerObservers(false);
    }


    private void onVideoBackClick(View v) {
        getActivity().onBackPressed();
    }

    /**
     * Hides the error layout and asks the presenter to load again through onResume; the layout is
     * hidden even when there is no presenter.
     */
    private void onReloadClick(View v) {
        netErrorLayout.setVisibility(View.GONE);
        if (presenter != null) {
            presenter.onResume();
        }
    }

    private void onMessagesReceived(List<ChatRoomMessage> messages) {
        handleChatMessages(messages);
    }

    private static void onTagThreeClick(LiveRoomEntity2 entity, View v) {
        AppSession.hasLogin();
    }

    private static void onTagTwoClick(LiveRoomEntity2 entity, View v) {
        AppSession.hasLogin();
    }

    /**
     * Shares the first entry of the room's share list, once the presenter reports share info. In
     * RoomActivity that activity's openShare is used; any other host is cast to
     * SystemBasicShareActivity, so the host must be one of the two. The sharer id comes from
     * UserManager.getUserIdOrDevice(true).
     */
    private void onShareClick(LiveRoomEntity2 entity, View v) {
        if (presenter == null) {
            return;
        }
        if (!presenter.hasShareInfo()) {
            return;
        }
        ShareEntity shareEntity = entity.getShare().get(0);
        if (getActivity() instanceof RoomActivity) {
            ((RoomActivity) getActivity()).openShare(shareEntity.getTitle(), shareEntity.getContent(), shareEntity.getShareUrl()
                    , ShareTypeEnum.LIVE_ROOM.getValue(), UserManager.getUserIdOrDevice(true));
        } else {
            ((SystemBasicShareActivity) getActivity()).openShare(shareEntity.getTitle(), shareEntity.getContent(), shareEntity.getShareUrl()
                    , ShareTypeEnum.LIVE_ROOM.getValue(), UserManager.getUserIdOrDevice(true));

        }
    }

    /**
     * Same share path as onShareClick. It is wired to the video title's share icon, and through
     * onShareClicked to the recorded-video box.
     */
    private void onVideoShareClick(LiveRoomEntity2 entity, View v) {
        if (presenter == null) {
            return;
        }
        if (!presenter.hasShareInfo()) {
            return;
        }
        ShareEntity shareEntity = entity.getShare().get(0);
        if (getActivity() instanceof RoomActivity) {
            ((RoomActivity) getActivity()).openShare(shareEntity.getTitle(), shareEntity.getContent(), shareEntity.getShareUrl()
                    , ShareTypeEnum.LIVE_ROOM.getValue(), UserManager.getUserIdOrDevice(true));
        } else {
            ((SystemBasicShareActivity) getActivity()).openShare(shareEntity.getTitle(), shareEntity.getContent(), shareEntity.getShareUrl()
                    , ShareTypeEnum.LIVE_ROOM.getValue(), UserManager.getUserIdOrDevice(true));

        }
    }

    private static void onDescClick(LiveRoomEntity2 entity, View v) {
        AppSession.hasLogin();
    }

    private static void onTagOneClick(LiveRoomEntity2 entity, View v) {
        AppSession.hasLogin();
    }

    /**
     * Opens the notice dialog for the presenter's id only when that id is non-empty;
     * NavigationHelper.noOp is called with the event key first.
     */
    private void onWeiXinClick(View v) {
        if (presenter != null && !TextUtils.isEmpty(presenter.getWxId())) {
            NavigationHelper.noOp("live_top_wx_jump", "");
            new WechatNoticeDialog(v.getContext(), presenter.getWxId()).show();
        }
    }

    /**
     * Same as onWeiXinClick, for the button in the video title area.
     */
    private void onVideoWeiXinClick(View v) {
        if (presenter != null && !TextUtils.isEmpty(presenter.getWxId())) {
            NavigationHelper.noOp("live_top_wx_jump", "");
            new WechatNoticeDialog(v.getContext(), presenter.getWxId()).show();
        }
    }

    /**
     * Positive button of the other-device dialog. It closes the dialog and asks ChatRoomManager to
     * log in to IM again; if that leads to a LOGINED status, statusObserver enters the room again.
     */
    private static void onReloginConfirm(DialogInterface dialog, int witch) {
        dialog.dismiss();
        ChatRoomManager.reloginIm();
    }

    /**
     * Leaves the chat room, closes the dialog and the activity, then clears login data through
     * LogoutHelper.
     */
    private void onLogoutConfirm(DialogInterface dialog, int witch) {
        if (presenter != null) {
            presenter.exitRoom();
        }
        dialog.dismiss();
        getActivity().finish();
        LogoutHelper.clear();
    }

    private void onCloseNoPermission(DialogInterface dialog, int witch) {
        dialog.dismiss();
        getActivity().finish();
    }

    /**
     * Only reached from the dialog built in showTitle, which returns early without a presenter, so
     * presenter is set here. The host is cast to SystemBasicActivity to open MainActivity after
     * finishing.
     */
    private void onReturnHomeConfirm(DialogInterface dialog, int witch) {
        dialog.dismiss();
        presenter.exitRoom();
        getActivity().finish();
        ((SystemBasicActivity) getActivity()).moveNextActivity(MainActivity.class, null);
    }


    /**
     * true registers and false unregisters both the chat-room message observer and the
     * online-status observer in one call.
     */
    private void registerObservers(boolean register) {
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(messageObserver, register);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, register);
    }

    /**
     * Shows the presenter's banner ad in the tabs child when its image URL is non-empty, and hides
     * the banner otherwise. It does nothing without a presenter or room; tabsFragment must already
     * be bound.
     */
    private void showTopBanner(LiveRoomEntity2.Room entity) {
        if (presenter == null || entity == null) {
            return;
        }
        if (!TextUtils.isEmpty(presenter.getBannerAdImage())) {
            tabsFragment.showTopBannerAd(presenter.getBannerAdImage(), presenter.getBannerAdUrl(), presenter.getBannerAdType(), entity.getLiveId());
        } else {
            tabsFragment.hideTopBanner();
        }
    }


    /**
     * Same pattern for the bottom ad, using the turntable image and URL. The ad type passed is the
     * banner ad's type.
     */
    private void showBottomAd(LiveRoomEntity2.Room entity) {
        if (presenter == null || entity == null) {
            return;
        }
        if (!TextUtils.isEmpty(presenter.getTurnTableImage())) {
            tabsFragment.showBottomAd(presenter.getTurnTableImage(), presenter.getTurnTableUrl(), presenter.getBannerAdType(), entity.getLiveId());
        } else {
            tabsFragment.hideBottomAd();
        }
    }


    /**
     * Acts only on API 23 and above. Full screen sets the video box's top margin to the status bar
     * height; otherwise the margin is 0. The existing layout params object is changed in place.
     */
    private void updateTopMargin(boolean isFullScreen) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isFullScreen) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoBox.getLayoutParams();
                layoutParams.topMargin = StatusBarHelper.getStatusBarHeight(getContext());
            } else {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoBox.getLayoutParams();
                layoutParams.topMargin = 0;
            }
        }
    }


    /**
     * true shows the toolbar over a half-transparent black title bar; false hides the toolbar and
     * makes the title bar transparent.
     */
    private void updateTitleBackground(boolean isShow) {
        if (!isAdded()) {
            return;
        }
        if (isShow) {
            titleView.setBackgroundColor(getResources().getColor(R.color.black_50));
            toolbarLayout.setVisibility(View.VISIBLE);
        } else {
            titleView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            toolbarLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The toolbar button and the video-title button both follow whether the presenter's id is
     * non-empty. When shown, their click handlers are set and a guide animation is scheduled;
     * every call that shows them schedules another one.
     */
    private void updateWeiXinButton() {
        if (presenter == null) {
            return;
        }

        if (!TextUtils.isEmpty(presenter.getWxId())) {
            weiXinButton.setVisibility(View.VISIBLE);
            videoWeiXinLayout.setVisibility(View.VISIBLE);
            weiXinButton.setOnClickListener(v -> onWeiXinClick(v));
            videoWeiXinLayout.setOnClickListener(v -> onVideoWeiXinClick(v));
            startWxGuideAnimation();
        } else {
            weiXinButton.setVisibility(View.GONE);
            videoWeiXinLayout.setVisibility(View.GONE);
        }
    }

    /**
     * After 30 s the guide view fades in over 250 ms, and 3 s later it fades out and is set GONE.
     * Each delayed step first checks that the fragment is still attached and its views still
     * qualify, because the screen may change during the wait.
     */
    private void startWxGuideAnimation() {
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (!isAdded()) {
                    return;
                }

                if (weiXinButton == null) {
                    return;
                }
                // The fade-in is skipped if the button or the toolbar was hidden during the 30 s
                // wait.
                if (weiXinButton.getVisibility() != View.VISIBLE) {
                    return;
                }


                if (toolbarLayout.getVisibility() != View.VISIBLE) {
                    return;
                }



                // Alpha is reset to 0 and the view is made visible only when the animation starts,
                // so it does not flash at full opacity before fading in.
                wxGuideView.setAlpha(0f);
                wxGuideView.animate().alpha(1f).setDuration(250).setInterpolator(new DecelerateInterpolator()).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        wxGuideView.setVisibility(View.VISIBLE);
                    }
                }).start();
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (!isAdded()) {
                            return;
                        }
                        if (wxGuideView == null) {
                            return;
                        }
                        wxGuideView.animate().alpha(0).setDuration(250).setInterpolator(new DecelerateInterpolator()).setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                wxGuideView.setVisibility(View.GONE);
                            }
                        }).start();
                    }
                }, 3 * 1000);
            }
        }, 30 * 1000);
    }

    /**
     * Reports whether back should be taken by an open panel: the player's chat input, landscape
     * mode, or the tabs child, checked in that order. The landscape check also toggles the
     * player's orientation, so this call changes state as well as reporting it.
     */
    private boolean hasOpenPanel() {
        if (playFragment != null && playFragment.isChatInputShowing()) {
            return true;
        }
        if (handleLandscapeBack()) {
            return true;
        }
        return tabsFragment != null && tabsFragment.handleBackPressed();
    }

    /**
     * Closes the player's chat input and resets the tab pages' messages.
     */
    private void hideChatPanels() {
        if (playFragment != null) {
            playFragment.hideChatInput();
        }
        if (tabsFragment != null) {

            tabsFragment.resetPagesMessages();
        }
    }

    /**
     * Picks the chat room id from roomEntity: the VIP room's id when the presenter reports a paid
     * room, else the public room's id. An empty id ends the call without any request. An earlier
     * pending enter is aborted first, so enterRoomFuture only ever holds the newest request.
     */
    private void enterChatRoom() {
        if (presenter == null || roomEntity == null) {
            return;
        }

        String roomId = "";

        if (presenter.isPaidRoom()) {
            if (roomEntity != null) {
                roomId = roomEntity.getLiveVip().chatRoomId;
            }
        } else {
            if (roomEntity.getLivePulic() != null) {
                roomId = roomEntity.getLivePulic().chatRoomId;
            }
        }
        if (TextUtils.isEmpty(roomId)) {
            return;
        }

        if (enterRoomFuture != null) {
            enterRoomFuture.abort();
            enterRoomFuture = null;
        }
        // A final copy, so the callback can compare the reply's room id against the id this call
        // asked for.
        String finalRoomId = roomId;

        enterRoomFuture = NIMClient.getService(ChatRoomService.class).enterChatRoom(new EnterChatRoomData(roomId));
        enterRoomFuture.setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData enterChatRoomResultData) {
                // Any successful reply sets roomEntered. enterRoomFuture is cleared only when the
                // reply's room id equals the requested id.
                roomEntered = true;
                if (!TextUtils.equals(enterChatRoomResultData.getRoomInfo().getRoomId(), finalRoomId)) {
                    return;
                }
                enterRoomFuture = null;
            }

            @Override
            public void onFailed(int i) {
                roomEntered = false;
                enterRoomFuture = null;
            }

            @Override
            public void onException(Throwable throwable) {
                // An exception clears the future but leaves roomEntered unchanged.
                enterRoomFuture = null;
            }
        });
    }


    /**
     * Returns true only when attached, with a player, in landscape. In that case it also toggles
     * the player's orientation, so a back press leaves full screen instead of the screen.
     */
    private boolean handleLandscapeBack() {
        if (!isAdded()) {
            return false;
        }
        if (playFragment == null) {
            return false;
        }
        boolean landscape = isLandscape();
        if (landscape) {
            playFragment.toggleOrientation();
        }
        return landscape;
    }

    /**
     * Views are bound and set up only here, the first time the fragment becomes visible; before
     * this every view field is null. The video box listener and the IM observers are attached
     * after the views exist.
     */
    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        bindViews();
        setupViews();
        videoBox.setVideoBoxListener(this);
        registerObservers(true);
    }

    /**
     * Releases the presenter and pauses both the live player and the recorded-video box;
     * onFragmentResume is the matching resume path.
     */
    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        if (presenter != null) {
            presenter.release();
        }
        if (playFragment != null) {
            playFragment.onFragmentPause();
        }
        if (videoBox != null) {
            videoBox.pauseLegacy();
        }
    }

    /**
     * Looks up every view from the inflated layout, and the tabs child from the child fragment
     * manager. The casts tie each id to a widget type, so the layout must keep those types.
     */
    private void bindViews() {
        tabsFragment = (ChatTabsFragment) getChildFragmentManager().findFragmentById(R.id.tabsFragment);
        loadLayout = findViewById(R.id.loadLayout);
        loadText = (TextView) findViewById(R.id.loadText);
        guideImage = (ImageView) findViewById(R.id.guideImg);
        toolbarBackImage = (ImageView) findViewById(R.id.toolbarBackImg);
        addButton = (CheckBox) findViewById(R.id.addButton);
        titleView = findViewById(R.id.titleView);
        directMsgButton = (Button) findViewById(R.id.directMsgBtn);
        weiXinButton = findViewById(R.id.weiXinBtn);
        wxGuideView = findViewById(R.id.wxGuideImg);
        shareImage = (ImageView) findViewById(R.id.shareImg);
        toolbarLayout = findViewById(R.id.toolbarLayout);
        titleText = (TextView) findViewById(com.talrevel.stock.R.id.title);
        titleLayout = findViewById(R.id.titleLayout);
        subTitle1 = (TextView) findViewById(R.id.subTitle1);
        subTitle2 = (TextView) findViewById(R.id.subTitle2);
        subTitle3 = (TextView) findViewById(R.id.subTitle3);
        licensedText = (TextView) findViewById(R.id.licensedTV);
        descText = (TextView) findViewById(R.id.desc);
        headerParent = findViewById(R.id.headerParent);
        loadLayout = findViewById(R.id.loadLayout);
        loadText = (TextView) findViewById(R.id.loadText);
        netErrorLayout = findViewById(R.id.netErrorLayout);
        reloadButton = findViewById(R.id.reload_btn);
        videoContent = findViewById(R.id.videoContent);
        liveBanner = (ImageView) findViewById(R.id.liveBanner);
        tapeVideoLayout = (RelativeLayout) findViewById(R.id.tapeVideoLayout);
        videoBox = (NGWExoPlayerVideoBox) findViewById(R.id.exo_video_box);
        videoTitleLayout = (ConstraintLayout) findViewById(R.id.videoTitleView);
        teacherTitleGroup = (Group) findViewById(R.id.teacherTitleGroup);
        videoToolbarBackImage = (ImageView) findViewById(R.id.videoToolbarBackImg);
        teacherImage = (CircleImageView) findViewById(R.id.videoTeacherImg);
        videoTitleText = (TextView) findViewById(R.id.videoTitle);
        videoLicensedText = (TextView) findViewById(R.id.videoLicensedTV);
        videoAddButton = (CheckBox) findViewById(R.id.videoAddButton);
        videoDirectMsgButton = (Button) findViewById(R.id.videoDirectMsgBtn);
        videoShareImage = (ImageView) findViewById(R.id.videoShareImg);
        videoWeiXinLayout = (FrameLayout) findViewById(R.id.videoWeiXinBtn);
        addUserButton = (Button) findViewById(R.id.addUserButton);
        topToolbarView = (RelativeLayout) findViewById(R.id.topToolbarView);
    }

    /**
     * Only tip messages are read. Remote-extension values read with an (int) cast must be boxed
     * Integers; a tip without a remote extension or a "type" key is skipped. A skipped message
     * does not stop the rest of the batch.
     */
    private void handleChatMessages(List<ChatRoomMessage> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        for (ChatRoomMessage message : messages) {
            if (message.getMsgType() != MsgTypeEnum.tip || message.getRemoteExtension() == null
                    || message.getRemoteExtension().get("type") == null) {
                continue;
            }
            // For example, {type=0, livestate="0"} on a foreground screen sets adSkipped and calls
            // fetchRoomInfo, while any other livestate value goes straight to continue.
            int type = (int) message.getRemoteExtension().get("type");
            if (type == 0) {
                if (message.getRemoteExtension().containsKey("livestate")) {
                    String data = (String) message.getRemoteExtension().get("livestate");
                    if (TextUtils.equals(data, "0")) {
                        // Messages without a session id, or arriving before a presenter exists,
                        // are skipped.
                        if (message.getSessionId() == null) {
                            continue;
                        }
                        if (presenter == null) {
                            continue;
                        }
                        // When the app seems backgrounded, not in the foreground, or not alive,
                        // the refresh is skipped only for MainActivity and RoomActivity hosts; any
                        // other host still refreshes.
                        if (StringUtils2.isBackground(baseActivity) || !StringUtils2.isForeground(baseActivity)
                                || !MyApplication.isAppAlive()) {
                            if (baseActivity instanceof MainActivity || baseActivity instanceof RoomActivity) {
                                continue;
                            }
                        }
                        AppLog.logInfoTagged("云信", "云信开播消息来了");
                        //跳过广告播放
                        presenter.adSkipped = true;
                        presenter.fetchRoomInfo();
                    }
                    continue;
                }
            } else if (type == 1) {
                if (message.getRemoteExtension().containsKey("luckyBagActivityId")) {
                    if (presenter != null) {
                        String liveId = (String) message.getRemoteExtension().get("liveid");
                        if (!presenter.getCurrentRoom().getLiveId().equals(liveId)) {
                            continue;
                        }
                        // status, hasParticipage and luckyBagActivityId must be present as boxed
                        // Integers, or the unboxing cast fails.
                        int type1 = (int) message.getRemoteExtension().get("status");
                        int participate = (int) message.getRemoteExtension().get("hasParticipage");
                        int luckyBagActivityId = (int) message.getRemoteExtension().get("luckyBagActivityId");
                        String descPicUrl = (String) message.getRemoteExtension().get("luckyBagNotJoinPicUrl");
                        String doneDescPicUrl = (String) message.getRemoteExtension().get("luckyBagJoinedPicUrl");
                        // Example: status 0, hasParticipage 1, activity id 5 first hides the
                        // bottom ad, then calls setLuckyBag(1, 5, joinedUrl, notJoinedUrl). Note
                        // the argument order: participation, id, joined picture, not-joined
                        // picture.
                        if (type1 == 0) {
                            if (tabsFragment != null) {
                                tabsFragment.hideBottomAd();
                            }
                        }
                        presenter.setLuckyBag(participate, luckyBagActivityId, doneDescPicUrl, descPicUrl);
                    }
                }
            }
        }
    }

    /**
     * The add-user button, top toolbar, follow checkbox and share icon start hidden. Click
     * handlers are wired, and both back buttons show only when the host is not MainActivity.
     */
    private void setupViews() {
        addUserButton.setVisibility(View.GONE);
        topToolbarView.setVisibility(View.GONE);
        addButton.setVisibility(View.GONE);
        shareImage.setVisibility(View.GONE);
        addButton.setOnClickListener(v -> onAddButtonClick(v));
        videoAddButton.setOnClickListener(v -> onVideoAddButtonClick(v));
        directMsgButton.setOnClickListener(v -> onDirectMsgClick(v));
        videoDirectMsgButton.setOnClickListener(v -> onVideoDirectMsgClick(v));
        toolbarBackImage.setOnClickListener(v -> onBackClick(v));
        videoToolbarBackImage.setOnClickListener(v -> onVideoBackClick(v));
        reloadButton.setOnClickListener(v -> onReloadClick(v));
        if (getActivity() instanceof MainActivity) {
            toolbarBackImage.setVisibility(View.GONE);
            videoToolbarBackImage.setVisibility(View.GONE);
        } else {
            toolbarBackImage.setVisibility(View.VISIBLE);
            videoToolbarBackImage.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Reads the activity's configuration, so it needs an attached activity.
     */
    private boolean isLandscape() {
        return getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    private void onAddButtonClick(View v) {
        if (presenter != null) {
            presenter.toggleAttention();
        }
    }

    private void onVideoAddButtonClick(View v) {
        if (presenter != null) {
            presenter.toggleAttention();
        }
    }

    private void onDirectMsgClick(View v) {
        if (presenter != null) {
            presenter.followHost();
        }
    }

    private void onVideoDirectMsgClick(View v) {
        if (presenter != null) {
            presenter.followHost();
        }
    }

    private void onBackClick(View v) {
        getActivity().onBackPressed();
    }

    /**
     * Handled by switching the tabs child to its live tabs; no message list is touched here.
     */
    @Override
    public void clearMessages() {
        if (tabsFragment != null) {
            tabsFragment.selectLiveTabs();
        }
    }

    @Override
    public void updateLikeState(String count, boolean liked) {
        if (tabsFragment != null) {
            tabsFragment.updateRoomState(count, liked);
        }
    }

    @Override
    public void showRecommendVideos(List<VideoEntity> entities) {
        if (tabsFragment != null) {
            tabsFragment.updateVideoList(entities);
        }
    }

    /**
     * In vertical mode only enlarging acts: the title bar hides and the teacher panel shows, while
     * shrinking changes nothing. Otherwise the teacher panel hides and the title bar follows
     * willEnlarge.
     */
    @Override
    public void updateControls(boolean willEnlarge, boolean isVerticalMode) {
        if (isVerticalMode) {
            if (willEnlarge) {
                updateTitleBackground(false);
                updateTeacherPanel(true);
            }
        } else {
            updateTeacherPanel(false);
            updateTitleBackground(willEnlarge);
        }
    }

    /**
     * The first call creates the LivePlayFragment, sets this as its callback, puts it into
     * videoContent and hands it the presenter; later calls reuse it. Every call passes the room
     * and roomEntity, clears adPlaying and asks the presenter to refresh the room view.
     */
    @Override
    public void showRoomInfo(LiveRoomEntity2.Room room) {
        if (!isAdded()) {
            return;
        }
        if (playFragment == null) {
            playFragment = new LivePlayFragment();
            playFragment.setPlayerCallback(this);
            getChildFragmentManager().beginTransaction().replace(R.id.videoContent, playFragment).commit();
            playFragment.deliver(presenter);
        }
        playFragment.setRoom(room);
        playFragment.setLiveRoomEntity(roomEntity);
        if (presenter != null) {
            presenter.adPlaying = false;
            presenter.refreshRoomView();
        }
    }

    /**
     * Stores roomEntity. enterChatRoom needs it, and onFragmentResume uses it to choose between
     * presenter.onResume and presenter.resumeRoom.
     */
    @Override
    public void showTabs(List<RoomTab> tabs, int position, LiveRoomEntity2 data) {
        if (!isAdded()) {
            return;
        }
        // roomEntity is stored before the tabs are set up, so enterChatRoom and onFragmentResume
        // can use it even without a tabs child.
        this.roomEntity = data;
        if (tabsFragment != null) {
            tabsFragment.deliver(presenter);
            tabsFragment.initPagerAdapter(tabs, position, RoomTab.getTabNameList());
        }
    }


    /**
     * Shows the lucky-bag bottom ad, with the activity id and participation from entity, when the
     * presenter has its picture URL; otherwise it hides the bottom ad.
     */
    @Override
    public void showRoom(LiveRoomEntity2 entity) {
        if (presenter == null) {
            return;
        }
        if (entity == null) {
            return;
        }
        if (!TextUtils.isEmpty(presenter.getLuckyBagPicUrl())) {
            tabsFragment.showBottomAdWithGold(presenter.getLuckyBagPicUrl(), entity.getLuckyBagActivityId(), entity.getHasParticipage());
        } else {
            tabsFragment.hideBottomAd();
        }
    }

    @Override
    public void showRoomDetail(LiveRoomEntity2 room) {
        if (room == null) {
            return;
        }
        // Registers both IM observers through registerObservers, then the status observer again
        // directly, before the header views are filled.
        registerObservers(true);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, true);
        this.detailEntity = room;
        titleText.setText(room.getUserName());
        descText.setText(room.getSlogan());
        licensedText.setText(room.getPractisCert());
        // Without a certificate the title uses 20sp and the licence line hides; with one, 16sp and
        // the line shows.
        if (TextUtils.isEmpty(room.getPractisCert())) {
            titleText.setTextSize(20);
            licensedText.setVisibility(View.GONE);
        } else {
            titleText.setTextSize(16);
            licensedText.setVisibility(View.VISIBLE);
        }

        List<LiveRoomEntity2.TagListEntity> tagListEntities = room.getTags();
        // A missing or empty tag list returns here, so the share, description and wx wiring, the
        // ads and showRoomWithState are all skipped for such rooms.
        if (tagListEntities == null || tagListEntities.isEmpty()) {
            return;
        }
        // Tags show only when there are at least three, and only the first three are used; one or
        // two tags leave the sub-titles as they were.
        if (tagListEntities.size() >= 3) {
            subTitle1.setText(tagListEntities.get(0).getText());
            subTitle2.setText(tagListEntities.get(1).getText());
            subTitle3.setText(tagListEntities.get(2).getText());
            subTitle1.setOnClickListener(v -> onTagOneClick(room, v));
            subTitle2.setOnClickListener(v -> onTagTwoClick(room, v));
            subTitle3.setOnClickListener(v -> onTagThreeClick(room, v));
        }
        shareImage.setOnClickListener(v -> onShareClick(room, v));
        videoShareImage.setOnClickListener(v -> onVideoShareClick(room, v));
        descText.setOnClickListener(v -> onDescClick(room, v));
        updateWeiXinButton();


        // The toolbar direct-message button hides and the video one shows, on every detail update.
        directMsgButton.setVisibility(View.GONE);
        videoDirectMsgButton.setVisibility(View.VISIBLE);

        // The VIP room is chosen when it exists and the fee type is "2"; otherwise the public room
        // is used. If neither applies, currentRoom stays null and both ad helpers return early.
        LiveRoomEntity2.Room currentRoom = null;
        if (room.getLiveVip() != null && room.getFeeType().equals("2")) {
            currentRoom = room.getLiveVip();
        } else if (room.getLivePulic() != null) {
            currentRoom = room.getLivePulic();
        }
        showTopBanner(currentRoom);
        showBottomAd(currentRoom);
        showRoomWithState(room, false);
    }

    /**
     * Like showRoom, but called from the video path it also sets the tabs child's bannerClosed
     * flag: false when a lucky-bag picture exists, true when none does.
     */
    @Override
    public void showRoomWithState(LiveRoomEntity2 room, boolean fromVideo) {
        if (presenter == null) {
            return;
        }
        if (room == null) {
            return;
        }

        if (!TextUtils.isEmpty(presenter.getLuckyBagPicUrl())) {
            if (fromVideo) {
                tabsFragment.bannerClosed = false;
            }
            tabsFragment.showBottomAdWithGold(presenter.getLuckyBagPicUrl(), room.getLuckyBagActivityId(), room.getHasParticipage());
        } else {
            if (fromVideo){
                tabsFragment.bannerClosed = true;
            }
            tabsFragment.hideBottomAd();
        }

    }

    /**
     * Calls updateControls(true, true), which hides the title bar and shows the teacher panel; the
     * text layout comes from showLoadingText.
     */
    @Override
    public void showLoading() {
        updateControls(true, true);
    }

    @Override
    public void showLoadingText() {
        if (!isAdded()) {
            return;
        }
        if (loadLayout == null || loadText == null) {
            return;
        }
        loadText.setText("正在努力加载数据....");
        loadLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        if (!isAdded()) {
            return;
        }
        if (loadLayout == null) {
            return;
        }
        loadLayout.setVisibility(View.GONE);
    }

    /**
     * In preview mode the header is shown once; a call while it is already visible does nothing.
     * The teacher panel shows when the current room names a teacher, otherwise the toolbar does,
     * and the tab content background is set. Leaving preview hides the header and clears that
     * background.
     */
    @Override
    public void setRefreshEnabled(boolean isPreview) {
        if (!isAdded()) {
            return;
        }
        if (headerParent == null) {
            return;
        }
        if (isPreview) {
            if (headerParent.getVisibility() == View.VISIBLE) {
                return;
            }
            headerParent.setVisibility(View.VISIBLE);
            if (presenter != null && presenter.getCurrentRoom() != null && presenter.getCurrentRoom().getCurrentLiveTeacherName() != null) {
                updateTeacherPanel(true);
            } else {
                updateTitleBackground(true);
            }
            // Set after the branch, so the title bar ends transparent even when
            // updateTitleBackground(true) just made it half black.
            titleView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            if (tabsFragment != null) {
                tabsFragment.setTabContentBackground(true);
            }
        } else {
            headerParent.setVisibility(View.GONE);
            if (tabsFragment != null) {
                tabsFragment.setTabContentBackground(false);
            }
        }
    }

    /**
     * Pauses, then releases, the recorded-video box.
     */
    @Override
    public void showEmptyView() {
        videoBox.pauseModern();
        videoBox.release();

    }

    /**
     * Reuses the loading layout to show a message that the room no longer exists, and hides the
     * error layout.
     */
    @Override
    public void showNoLiveRoom() {
        if (!isAdded()) {
            return;
        }
        if (loadLayout == null || loadText == null || netErrorLayout == null) {
            return;
        }
        loadText.setText("已无此直播间");
        loadLayout.setVisibility(View.VISIBLE);
        netErrorLayout.setVisibility(View.GONE);
    }

    /**
     * Any dialog already showing is dismissed first, so the dialog field holds one dialog at a
     * time. This one cannot be cancelled, and its only button closes the activity.
     */
    @Override
    public void showErrorView() {
        if (!isAdded()) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new AlertDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("您已被禁止登录聊天室，有疑问请联系客服")
                .setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        getActivity().finish();
                    }
                })
                .setCancelable(false)
                .create();
        dialog.show();
    }

    /**
     * Shows a non-cancellable dialog about a login on another device. One button logs in to IM
     * again; the other leaves the room, finishes and clears login data.
     */
    @Override
    public void stopPlayback() {
        if (!isAdded()) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new AlertDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("同一用户在其他设备中登录，点击重新登录加载")
                .setPositiveButton("重新登录", (dialog, witch) -> onReloginConfirm(dialog, witch))
                .setNegativeButton("关闭", (dialog, witch) -> onLogoutConfirm(dialog, witch))
                .setCancelable(false)
                .create();
        dialog.show();
    }

    /**
     * Shows msg in a custom dialog that neither a touch outside nor back can close; its one button
     * leaves the room, finishes the activity and opens MainActivity.
     */
    @Override
    public void showTitle(String msg) {
        if (presenter == null) {
            return;
        }
        Dialog customDialog = new ChatCustomDialog.Builder(getActivity())
                .setMessage1(msg)
                .setLeftButton(true, "知道了")
                .setCloseVisible(false)
                .setLeftListener((dl, witch) -> onReturnHomeConfirm(dl, witch))
                .create();
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setCancelable(false);
        customDialog.show();
    }

    @Override
    public void deliver(LiveRoomPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The error and loading layouts are shown one at a time: showing the error hides loading.
     */
    @Override
    public void showNetError() {
        if (!isAdded()) {
            return;
        }
        if (netErrorLayout == null || loadLayout == null) {
            return;
        }
        netErrorLayout.setVisibility(View.VISIBLE);
        loadLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideNetError() {
        if (!isAdded()) {
            return;
        }
        if (netErrorLayout == null) {
            return;
        }
        netErrorLayout.setVisibility(View.GONE);
    }

    /**
     * A single message goes both to the tab pages and to the live player; batches sent through
     * appendMessages reach only the tab pages.
     */
    @Override
    public void addMessage(String type, MessageWrap data) {
        if (tabsFragment != null) {
            tabsFragment.sendMessageToPages(type, data);
        }
        if (playFragment != null) {
            playFragment.dispatchChatMessage(type, data);
        }
    }

    @Override
    public void appendMessages(String type, boolean isClear, List<MessageWrap> messages) {
        if (tabsFragment != null) {
            tabsFragment.sendMessagesToPages(type, isClear, messages);
        }
    }

    /**
     * Showing reads detailEntity without a check, so showRoomDetail must have run first. The
     * public room's teacher is preferred over the VIP one; if neither names a teacher, the panel
     * shows with its old text.
     */
    public void updateTeacherPanel(boolean isShow) {
        if (!isAdded()) {
            return;
        }
        if (isShow) {
            videoTitleLayout.setVisibility(View.VISIBLE);
            teacherTitleGroup.setVisibility(View.VISIBLE);
            LiveRoomEntity2.Room teacherEntity = null;
            if (detailEntity.getLivePulic() != null && !StringUtils2.isEmpty(detailEntity.getLivePulic().getCurrentLiveTeacherName())) {
                teacherEntity = detailEntity.getLivePulic();
            } else if (detailEntity.getLiveVip() != null && !StringUtils2.isEmpty(detailEntity.getLiveVip().getCurrentLiveTeacherName())) {
                teacherEntity = detailEntity.getLiveVip();
            }
            if (teacherEntity != null) {
                videoTitleText.setText(detailEntity.getUserName());
                StringUtils2.loadImage(teacherEntity.getCurrentLiveTeacherImage(), teacherImage, R.drawable.user_male);
                videoLicensedText.setText(teacherEntity.getCurrentLiveTeacherName());
            }

            // The title area is half black while a video live, an ad or the recorded box is
            // playing, and transparent otherwise.
            if (presenter != null && presenter.isVideoLive() || presenter.adPlaying || videoBox.isPlaying()) {
                videoTitleLayout.setBackgroundColor(getResources().getColor(R.color.black_50));
            } else {
                videoTitleLayout.setBackgroundColor(getResources().getColor(com.tordevik.trade.R.color.transparent));
            }
        } else {
            videoTitleLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            teacherTitleGroup.setVisibility(View.GONE);
            videoTitleLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    /**
     * Runs only outside MainActivity, and only when hasOpenPanel finds nothing to close, which can
     * itself rotate the player. It then requests the overlay permission through AndPermission, and
     * each outcome ends by leaving the room, except a denial while the float setting is off.
     */
    public void checkFloatWindowPermission() {
        if (baseActivity instanceof MainActivity) {
            return;
        }
        if (!hasOpenPanel()) {
            if (presenter != null) {

                AndPermission.with(this).overlay().rationale(new Rationale<Void>() {
                    @Override
                    public void showRationale(Context context, Void result, RequestExecutor task) {
                        // When the app's float setting is on, a dialog offers the permission: the
                        // negative button runs the request and turns the setting on, the positive
                        // one cancels and turns it off. When the setting is off, the request is
                        // cancelled and the room is left at once.
                        if (FloatWindowManager.isFloatEnabled(context)) {
                            AlertDialog alertDialog = new AlertDialog.Builder(context)
                                    .setTitle("提示")
                                    .setMessage("直播小窗功能上线，小窗播放一键返回，打开悬浮窗权限即可享受!")
                                    .setNegativeButton("开启", (dialog, which) -> onOpenSettings(task, dialog, which))
                                    .setPositiveButton("取消", (dialog, which) -> onCancelSettings(task, dialog, which))
                                    .setCancelable(false)
                                    .create();
                            alertDialog.show();
                        } else {
                            task.cancel();
                            presenter.exitRoom();
                            getActivity().finish();
                        }
                    }

                    private void onOpenSettings(RequestExecutor task, DialogInterface dialog, int which) {
                        task.execute();
                        FloatWindowManager.setFloatEnabled(getActivity(), true);
                        dialog.dismiss();
                    }

                    private void onCancelSettings(RequestExecutor task, DialogInterface dialog, int which) {
                        task.cancel();
                        FloatWindowManager.setFloatEnabled(getActivity(), false);
                        dialog.dismiss();
                    }
                }).onGranted(new Action<Void>() {
                    @Override
                    public void onAction(Void aBoolean) {
                        // Granted: switches to the float window first, then leaves the room and
                        // finishes the activity.
                        presenter.switchToFloatWindow();
                        presenter.exitRoom();
                        getActivity().finish();
                    }

                }).onDenied(new Action<Void>() {
                    @Override
                    public void onAction(Void aBoolean) {
                        // Denied with the float setting on: on API 26 and above the overlay app-op
                        // is checked directly, and MODE_ALLOWED or MODE_IGNORED still opens the
                        // float window. Below API 26 no float window opens, but the room is still
                        // left.
                        if (FloatWindowManager.isFloatEnabled(getActivity())) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                AppOpsManager appOpsMgr = (AppOpsManager) getActivity().getSystemService(Context.APP_OPS_SERVICE);
                                int mode = appOpsMgr.checkOpNoThrow("android:system_alert_window", android.os.Process.myUid(), getActivity().getPackageName());
                                if (mode == AppOpsManager.MODE_ALLOWED || mode == AppOpsManager.MODE_IGNORED) {
                                    //悬浮窗权限打开
                                    presenter.switchToFloatWindow();
                                }
                            }
                            presenter.exitRoom();
                            getActivity().finish();
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * A quantified room opens the watch tab; any other case, including no presenter, opens the
     * chat tab.
     */
    public void onTabToggleClick(View v) {
        if (presenter != null && presenter.isQuantified()) {
            tabsFragment.selectWatchTab();
        } else {
            tabsFragment.selectChatTab();
        }

    }

    /**
     * When controls show, the teacher panel is used if the current room names a teacher, otherwise
     * the toolbar; when they hide, both are turned off.
     */
    @Override
    public void onControlsVisibilityChanged(boolean isShowing) {
        if (isShowing) {
            if (presenter != null && presenter.getCurrentRoom() != null) {
                if (presenter.getCurrentRoom().getCurrentLiveTeacherName() != null) {
                    updateTeacherPanel(true);
                } else {
                    updateTitleBackground(true);
                }
            } else {
                updateTitleBackground(true);
            }
        } else {
            updateTitleBackground(false);
            updateTeacherPanel(false);
        }
    }


    /**
     * true shows the live player area and starts the stream; false hides it, cancels the toolbar
     * auto-hide and stops playback. A true call while the area is already visible does nothing.
     */
    @Override
    public void setMuted(boolean isMuted) {
        if (!isAdded()) {
            return;
        }
        if (videoContent == null) {
            return;
        }
        if (isMuted) {
            if (videoContent.getVisibility() == View.VISIBLE) {
                return;
            }
            videoContent.setVisibility(View.VISIBLE);

            if (presenter != null && presenter.getCurrentRoom() != null) {
                if (presenter.getCurrentRoom().getCurrentLiveTeacherName() != null) {
                    updateTeacherPanel(true);
                } else {
                    updateTitleBackground(true);
                }
            } else {
                updateTitleBackground(true);
            }

            // setStopped(false) is called only when the presenter says the live has started, but
            // playLive runs in either case.
            if (playFragment != null) {
                if (presenter != null && presenter.isLiveStarted()) {
                    playFragment.setStopped(false);
                }
                playFragment.playLive();
            }
        } else {
            videoContent.setVisibility(View.GONE);
            if (playFragment != null) {
                playFragment.cancelHideToolbar();
                playFragment.stopPlayback();
            }
        }
    }

    @Override
    public void showFollowState(boolean followed, String msg) {

    }

    @Override
    public void onViewReset() {

    }

    /**
     * Treats text as an image URL: both players are hidden and Glide loads the image into a
     * full-width banner with a 750:320 ratio. A 1080 px wide screen gives 1080 / 750 × 320 =
     * 460.8, stored as 460 px.
     */
    @Override
    public void showTip(String text) {
        videoContent.setVisibility(View.GONE);
        tapeVideoLayout.setVisibility(View.GONE);
        liveBanner.setVisibility(View.VISIBLE);

        int screenWidth = DensityUtils.getScreenWidth(baseActivity);
        liveBanner.getLayoutParams().width = screenWidth;
        liveBanner.getLayoutParams().height = (int) (screenWidth / 750f * 320f);
        Glide.with(this)
                .load(text)
                .into(liveBanner);

    }

    /**
     * Shows the live area and hides the recorded box and banner. Unlike setMuted, playback
     * restarts only when the presenter says the live has started.
     */
    @Override
    public void showAudience() {
        videoContent.setVisibility(View.VISIBLE);
        tapeVideoLayout.setVisibility(View.GONE);
        liveBanner.setVisibility(View.GONE);
        if (playFragment != null) {
            if (presenter != null && presenter.isLiveStarted()) {
                playFragment.setStopped(false);
                playFragment.playLive();
            }
        }
    }

    /**
     * Switches to the recorded-video box: repeat follows isVideoLive, the URL is set and the live
     * player is paused. On API 23 and above the box is pushed below the status bar. The title
     * turns half black only if the box reports playing right after the URL is set.
     */
    @Override
    public void showRoomStatus(String url, boolean isVideoLive) {
        videoContent.setVisibility(View.GONE);
        tapeVideoLayout.setVisibility(View.VISIBLE);
        liveBanner.setVisibility(View.GONE);
        videoBox.setRepeat(isVideoLive);
        videoBox.setVideoUrl(url);
        if (playFragment != null) {
            playFragment.onFragmentPause();
        }
        if (videoTitleLayout != null && videoBox.isPlaying()) {
            videoTitleLayout.setBackgroundColor(getResources().getColor(R.color.black_50));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoBox.getLayoutParams();
            layoutParams.topMargin = StatusBarHelper.getStatusBarHeight(baseActivity);
        }
    }

    @Override
    public void showBannedNotice() {
        // Forwarded to the live player as onPasswordVerified.
        if (playFragment != null) {
            playFragment.onPasswordVerified();
        }
    }

    /**
     * Replaces v's layout params with RelativeLayout ones, so v must sit in a RelativeLayout.
     * Portrait gives full width at 230dp tall at the top left; at density 3.0 that is 690 px.
     * Landscape aligns to all four parent edges.
     */
    public void adjustViewLayout(View v) {
        if (!isAdded()) {
            return;
        }
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (230 * getResources().getDisplayMetrics().density));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            v.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            v.setLayoutParams(layoutParams);
        }
    }

    /**
     * Returns false without a tabs child; otherwise the result of the tabs child's
     * sendRoomMessage.
     */
    @Override
    public boolean checkPassword(String text, String fileUrl) {
        return tabsFragment != null && tabsFragment.sendRoomMessage(text, fileUrl);
    }

    /**
     * Once attached, the follow checkbox in the video title becomes INVISIBLE whatever isSuccess
     * is.
     */
    @Override
    public void showGiftResult(boolean isSuccess, String roomId, boolean isLike) {
        if (!isAdded()) {
            return;
        }
        if (videoAddButton == null) {
            return;
        }
        if (isSuccess) {
        }
        videoAddButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Once attached, the toolbar follow checkbox becomes INVISIBLE whatever isSuccess is.
     */
    @Override
    public void showPlayResult(boolean isSuccess, String roomId, boolean isLike) {
        if (!isAdded()) {
            return;
        }
        if (addButton == null) {
            return;
        }
        if (isSuccess) {
        }
        addButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Forwarded to presenter.submitComment when a presenter is set.
     */
    @Override
    public void submitPassword(String text, String extra) {
        if (presenter != null) {
            presenter.submitComment(text, extra);
        }
    }

    @Override
    public boolean isPlaying() {
        return playFragment != null && playFragment.isPlaying();
    }

    @Override
    public boolean isActive() {
        return !isFragmentHidden();
    }

    @Override
    public void requestData() {

    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        AppLog.logInfoTagged("云信", "RoomFragment onResume");
        // Any float video window is closed on every resume, before the presenter and players start
        // again.
        FloatWindowManager.closeVideoWindow(baseActivity.getApplicationContext());
        if (presenter != null) {
            // No room data yet means a full resume (onResume fetches the room); otherwise only the live state is
            // refreshed.
            if (roomEntity == null) {
                presenter.onResume();
            } else {
                presenter.resumeRoom();
            }
        }
        // The live player resumes only while videoContent is visible, so in recorded-video or
        // banner mode it stays paused.
        if (playFragment != null) {
            if (videoContent.getVisibility() == View.VISIBLE) {
                playFragment.onFragmentResume();
            }
        }
        if (tabsFragment != null) {
            tabsFragment.onFragmentResume();
        }
    }

    @Override
    public void showNoPermission() {
        if (!isAdded()) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new AlertDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("您没有权限进入此直播间")
                .setNegativeButton("关闭", (dialog, witch) -> onCloseNoPermission(dialog, witch))
                .setCancelable(false)
                .create();
        dialog.show();
    }

    /**
     * The live player is stopped when playback finishes.
     */
    @Override
    public void onPlayFinished() {
        if (playFragment != null) {
            playFragment.stopPlayback();
        }
    }

    /**
     * In portrait it requests landscape and sets the video box margin to 0; otherwise it requests
     * portrait and, on API 23 and above, restores the status-bar margin.
     */
    @Override
    public void onFullScreenClicked() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            baseActivity.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            updateTopMargin(false);
        } else {
            baseActivity.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            updateTopMargin(true);
        }
    }

    /**
     * The recorded-video box's share button shares the room, like the video title's share icon.
     */
    @Override
    public void onShareClicked() {
        if (detailEntity != null) {
            onVideoShareClick(detailEntity, videoBox);
        }
    }

    @Override
    public void onBackClicked() {

    }
}
