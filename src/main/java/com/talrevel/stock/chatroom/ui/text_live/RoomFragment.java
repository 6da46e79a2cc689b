/*
 * Runs one live chat room screen. It holds a header with the host's details, a child
 * LivePlayFragment for the live stream, a recorded-video box, an image banner and a
 * ChatTabsFragment for chat. A TextLiveCallback presenter drives the screen. Taps are forwarded to
 * it, and it calls back through the listener methods here (onRoomLoaded, setupTabs,
 * onPlayRoomReady, playVideo, showBanner, the dialog methods) to change what is shown. Views are
 * looked up only in onFirstVisible, which is why many callbacks check isAdded and null before
 * touching them. Two IM SDK observers are registered on first visibility and removed in
 * onDestroyView: the chat-room message observer turns tip messages into live-start and lucky-bag
 * updates, and the online-status observer re-enters the chat room after a re-login.
 */
package com.talrevel.stock.chatroom.ui.text_live;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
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
import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.activity.basic.SystemBasicShareActivity;
import com.talrevel.stock.activity.main.MainActivity;
import com.talrevel.stock.chatroom.ChatRoomConfig;
import com.talrevel.stock.chatroom.ChatRoomHelper;
import com.talrevel.stock.chatroom.session.ChatRoomLogout;
import com.talrevel.stock.chatroom.common.fragment.TFragment;
import com.talrevel.stock.chatroom.repository.ChatRoomRepository;
import com.talrevel.stock.chatroom.model.entity.LiveRoomEntity2;
import com.talrevel.stock.chatroom.model.entity.MessageWrap;
import com.talrevel.stock.chatroom.model.entity.ShareEntity;
import com.talrevel.stock.chatroom.model.entity.VideoEntity;
import com.talrevel.stock.chatroom.ui.dialog.ChatCustomDialog;
import com.talrevel.stock.chatroom.ui.dialog.ContactDialog;
import com.talrevel.stock.chatroom.view.NGWExoPlayerVideoBox;
import com.talrevel.stock.chatroom.window.FloatWindowUtil;
import com.talrevel.stock.data.entity.ShareTypeEnum;
import com.talrevel.stock.data.manager.StatisticsManager;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.fragment.agu.LiveStateEvent;
import util.Logger2;
import util3.DensityUtils;
import app.ui2.StatusBarHelper;
import util3.StringUtils2;
import com.talrevel.stock.ui.component.CircleImageView;
import com.yanzhenjie.permission.f;
import com.yanzhenjie.permission.g;

import java.util.List;

/**
 * Receives callbacks from three sources through the interfaces it implements: the live player
 * child, the presenter's RoomStateListener calls and the recorded-video box.
 */
public class RoomFragment extends TFragment implements LivePlayFragment.LiveActionListener, RoomStateListener, NGWExoPlayerVideoBox.VideoBoxListener {

    public static final String LOG_TAG = "RoomFragment";
    /**
     * Set either by setPresenter or by createPresenter; almost every action method returns early
     * while it is null.
     */
    protected TextLiveCallback presenter;
    /**
     * Stored by onRoomLoaded and read by setVideoTitleVisible to fill the video title bar with the
     * host name, teacher name and teacher image.
     */
    LiveRoomEntity2 liveRoomEntity;
    /**
     * Stored by setupTabs; onFragmentResume uses its presence to choose refreshData over loadData,
     * onPlayRoomReady passes it to the player, and enterChatRoom2 takes chat room ids from it.
     */
    LiveRoomEntity2 roomEntity;
    /**
     * The single slot shared by the kicked, no-permission and banned dialogs; each one dismisses
     * the previous dialog before replacing it, and onDestroyView dismisses and clears it.
     */
    private AlertDialog dialog;
    private LivePlayFragment livePlayFragment;
    private ChatTabsFragment chatTabsFragment;

    private View loadLayout;
    private TextView loadText;
    private View netErrorLayout;
    private View reloadBtn;
    private ImageView guideImg;
    /**
     * True once an enter-chat-room callback reports success; reset to false on an UNLOGIN status
     * or a failed enter, so the next LOGINED status triggers a re-entry.
     */
    private boolean entered = false;

    /**
     * Kept in a field so that registerObservers hands the same observer instance to the SDK both
     * when registering and when unregistering.
     */
    private Observer<List<ChatRoomMessage>> messageObserver = (Observer<List<ChatRoomMessage>>) this::onMessagesReceived;

    // header
    private View headerParent;

    private View toolbarLayout;
    private ImageView toolbarBackImg;
    private RelativeLayout topToolbarView;
    private CheckBox addButton;
    private Button addUserButton;
    private View titleView;

    private Button directMsgBtn;
    private View weiXinBtn, wxGuideImg;
    private ImageView shareImg;
    private TextView title, subTitle1, subTitle2, subTitle3, licensedTV;
    private TextView desc;
    private View titleLayout;

    // video
    private View videoContent;

    private ImageView liveBanner;
    private RelativeLayout tapeVideoLayout;

    private NGWExoPlayerVideoBox exoVideoBox;

    private ConstraintLayout videoTitleView;
    private Group teacherTitleGroup;
    private ImageView videoToolbarBackImg;
    private CircleImageView videoTeacherImg;
    private TextView videoTitle, videoLicensedTV;
    private CheckBox videoAddButton;
    private Button videoDirectMsgBtn;
    private ImageView videoShareImg;
    private FrameLayout videoWeiXinBtn;

    /**
     * Watches the IM login status; after a re-login it re-enters the chat room, but only while the
     * fragment is attached and no entry is recorded yet.
     */
    private Observer<StatusCode> statusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode statusCode) {
            onStatusChanged(statusCode);
        }

        public void onStatusChanged(StatusCode code) {
            Log.d("enterRoom", "StatusCode：" + code.name());
            // LOGINED with entered still false means the connection came back after an UNLOGIN or
            // a failed enter, so the room is entered again.
            if (code == StatusCode.LOGINED) {
                Log.d("enterRoom", "StatusCode：IM重新登录成功");
                if (!isAdded()) {
                    return;
                }
                if (!entered) {
                    Log.d("enterRoom", "StatusCode：开始重新进入房间");
                    enterChatRoom2();
                }
            } else if (code == StatusCode.UNLOGIN) {
                // Clearing the flag here is what lets the next LOGINED event above call
                // enterChatRoom2.
                Log.d("enterRoom", "StatusCode：重置房间进入与否标识位");
                entered = false;
            }
        }
    };

    /**
     * The pending enter request from enterChatRoom2; a new request aborts the old one first, and
     * every callback path except a mismatched room id clears it.
     */
    private AbortableFuture<EnterChatRoomResultData> enterFuture;

    // 设置fragment的布局
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated here directly, so getLayoutId and initView from the base class
        // are left empty.
        return inflater.inflate(R.layout.chat_fragment_room, container, false);
    }

    @Override
    protected int getLayoutId() {
        // Returns 0 because onCreateView already inflates chat_fragment_room.
        return 0;
    }

    @Override
    protected void initView(View rootView) {

    }

    /**
     * The view lookup must run before bindListeners and setVideoBoxListener, since both
     * dereference the fields that findViews fills.
     */
    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        findViews();
        bindListeners();
        exoVideoBox.setVideoBoxListener(this);
        registerObservers(true);
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        Logger2.log("云信", "RoomFragment onResume");
        // Returning to the room hides any floating mini-window so the stream is not shown twice.
        FloatWindowUtil.hideFloatWindow(baseActivity.getApplicationContext());
        if (null != presenter) {
            // The first resume, before setupTabs has stored roomEntity, does a full load; later
            // resumes only refresh.
            if (roomEntity == null) {
                presenter.loadData();
            } else {
                presenter.refreshData();
            }
        }
        // The live player is resumed only while its container is shown, so a hidden live view
        // stays paused while a recording or banner is up.
        if (livePlayFragment != null && videoContent.getVisibility() == View.VISIBLE) {
            livePlayFragment.onFragmentResume();
        }
        if (chatTabsFragment != null) {
            chatTabsFragment.onFragmentResume();
        }
    }

    @Override
    public void onFragmentPause() {
        // Pauses the presenter, the live player and the recorded-video box; the chat tabs are
        // paused in onDestroyView instead.
        super.onFragmentPause();
        if (presenter != null) {
            presenter.pause();
        }
        if (livePlayFragment != null) {
            livePlayFragment.onFragmentPause();
        }
        if (exoVideoBox != null) {
            exoVideoBox.pause();
        }
    }

    @Override
    public void requestData() {

    }

    @Override
    public void onDataRefresh() {

    }

    @Override
    public void onDataLoadFailed() {

    }

    /**
     * Dismissing the shared dialog here keeps a kicked/banned prompt from outliving the view; the
     * observers are removed last so no SDK event arrives after teardown.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        if (chatTabsFragment != null) {
            chatTabsFragment.onFragmentPause();
        }
        registerObservers(false);
    }

    /**
     * Passing true registers both the message and online-status observers with the SDK, and false
     * removes them; the same field instances are used both times.
     */
    private void registerObservers(boolean register) {
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(messageObserver, register);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, register);
    }

    /**
     * After a rotation, each visible container is resized by applyVideoLayoutParams. When the
     * recorded-video box is visible and the host is MainActivity, a LiveStateEvent is also passed
     * on, false in landscape and true in portrait.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshChildFragments();
        if (videoContent != null && videoContent.getVisibility() == View.VISIBLE) {
            applyVideoLayoutParams(videoContent);
        }
        if (exoVideoBox != null && exoVideoBox.getVisibility() == View.VISIBLE) {
            applyVideoLayoutParams(tapeVideoLayout);
            exoVideoBox.onOrientationChanged();
            if (isLandscape()) {
                if (baseActivity instanceof MainActivity) {
                    LiveStateEvent firstEvent = new LiveStateEvent(false);
                    org.greenrobot.eventbus.c.a().e(firstEvent);
                }
            } else {
                if (baseActivity instanceof MainActivity) {
                    LiveStateEvent firstEvent = new LiveStateEvent(true);
                    org.greenrobot.eventbus.c.a().e(firstEvent);
                }
            }
        }
    }

    /**
     * Builds the presenter with a fresh ChatRoomRepository and this fragment as its listener; it
     * must run before any data load for the action methods to respond.
     */
    protected void createPresenter(String roomId, String chatRoomId, int liveId) {
        presenter = new TextLiveCallback(roomId, chatRoomId, liveId, this, new ChatRoomRepository());
    }

    /**
     * Fills every view field from the inflated layout and also fetches the ChatTabsFragment
     * declared in it under tabsFragment.
     */
    private void findViews() {
        // load 布局
        chatTabsFragment = (ChatTabsFragment) getChildFragmentManager().findFragmentById(R.id.tabsFragment);
        loadLayout = findView(R.id.loadLayout);
        loadText = findView(R.id.loadText);
        guideImg = findView(R.id.guideImg);
        toolbarBackImg = findView(R.id.toolbarBackImg);
        addButton = findView(R.id.addButton);
        titleView = findView(R.id.titleView);
        directMsgBtn = findView(R.id.directMsgBtn);
        weiXinBtn = findView(R.id.weiXinBtn);
        wxGuideImg = findView(R.id.wxGuideImg);
        shareImg = findView(R.id.shareImg);
        title = findView(R.id.title);
        titleLayout = findView(com.talrevel.stock.R.id.titleLayout);
        subTitle1 = findView(R.id.subTitle1);
        subTitle2 = findView(R.id.subTitle2);
        subTitle3 = findView(R.id.subTitle3);
        licensedTV = findView(R.id.licensedTV);
        desc = findView(R.id.desc);
        headerParent = findView(R.id.headerParent);
        toolbarLayout = findView(R.id.toolbarLayout);

        loadLayout = findView(R.id.loadLayout);
        loadText = findView(R.id.loadText);
        netErrorLayout = findView(R.id.netErrorLayout);
        reloadBtn = findView(R.id.reload_btn);


        videoContent = findView(R.id.videoContent);

        liveBanner = findView(R.id.liveBanner);
        tapeVideoLayout = findView(R.id.tapeVideoLayout);
        exoVideoBox = findView(R.id.exo_video_box);

        videoTitleView = findView(R.id.videoTitleView);

        teacherTitleGroup = findView(R.id.teacherTitleGroup);
        videoToolbarBackImg = findView(R.id.videoToolbarBackImg);
        videoTeacherImg = findView(R.id.videoTeacherImg);
        videoTitle = findView(R.id.videoTitle);
        videoLicensedTV = findView(R.id.videoLicensedTV);
        videoAddButton = findView(R.id.videoAddButton);

        videoDirectMsgBtn = findView(R.id.videoDirectMsgBtn);
        videoShareImg = findView(R.id.videoShareImg);
        videoWeiXinBtn = findView(R.id.videoWeiXinBtn);
        addUserButton = findView(R.id.addUserButton);
        topToolbarView = findView(R.id.topToolbarView);

    }

    /**
     * addUserButton and topToolbarView are always hidden here. The add and share controls appear
     * only when a feature config exists and enables them, and the back arrows are hidden when the
     * host is MainActivity and shown under any other host.
     */
    private void bindListeners() {
        addUserButton.setVisibility(View.GONE);
        topToolbarView.setVisibility(View.GONE);
        if (ChatRoomConfig.getFeatureConfig() != null && ChatRoomConfig.getFeatureConfig().isAddEnabled()) {
            addButton.setVisibility(View.VISIBLE);
        } else {
            addButton.setVisibility(View.GONE);
        }
        if (ChatRoomConfig.getFeatureConfig() != null && ChatRoomConfig.getFeatureConfig().isShareEnabled()) {
            shareImg.setVisibility(View.VISIBLE);
        } else {
            shareImg.setVisibility(View.GONE);
        }
        addButton.setOnClickListener(RoomFragment.this::onAddButtonClick);

        videoAddButton.setOnClickListener(this::onVideoAddButtonClick);

        directMsgBtn.setOnClickListener(this::onDirectMsgClick);
        videoDirectMsgBtn.setOnClickListener(this::onVideoDirectMsgClick);

        toolbarBackImg.setOnClickListener(RoomFragment.this::onToolbarBackClick);
        videoToolbarBackImg.setOnClickListener(this::onVideoToolbarBackClick);

        reloadBtn.setOnClickListener(this::onReloadClick);
        if (getActivity() instanceof MainActivity) {
            toolbarBackImg.setVisibility(View.GONE);
            videoToolbarBackImg.setVisibility(View.GONE);
        } else {
            toolbarBackImg.setVisibility(View.VISIBLE);
            videoToolbarBackImg.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The header and video-title add buttons both toggle the same presenter state; updateAddButton
     * and updateVideoAddButton then redraw each one.
     */
    private void onAddButtonClick(View v) {
        if (presenter != null) {
            presenter.toggleAdd();
        }
    }

    private void onVideoAddButtonClick(View v) {
        if (presenter != null) {
            presenter.toggleAdd();
        }
    }

    private void onDirectMsgClick(View v) {
        if (presenter != null) {
            presenter.openDirectMessage();
        }
    }

    private void onVideoDirectMsgClick(View v) {
        if (presenter != null) {
            presenter.openDirectMessage();
        }
    }

    private void onToolbarBackClick(View v) {
        getActivity().onBackPressed();
    }

    private void onVideoToolbarBackClick(View v) {
        getActivity().onBackPressed();
    }

    /**
     * The error overlay is hidden before reloading so a second failure can show it again through
     * showNetError.
     */
    private void onReloadClick(View v) {
        netErrorLayout.setVisibility(View.GONE);
        if (presenter != null) {
            presenter.loadData();
        }
    }

    /**
     * 设置视窗的LayoutParams
     */
    public void applyVideoLayoutParams(View videoView) {
        // In portrait the view is full width and 230 dp tall, pinned top-left; for example at a
        // density of 3.0 the height is 690 px. In landscape it fills the parent on all four sides.
        if (!isAdded()) {
            return;
        }
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏
            int resultWidth = (int) (230 * getResources().getDisplayMetrics().density);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resultWidth);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            videoView.setLayoutParams(layoutParams);
        } else {
            // 横屏
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            videoView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Called on every configuration change: closes the live player's chat panel and lets the tabs
     * fragment re-layout for the new orientation.
     */
    private void refreshChildFragments() {
        if (livePlayFragment != null) {
            livePlayFragment.hideChatPanel();
        }
        if (chatTabsFragment != null) {
            chatTabsFragment.onOrientationChanged();
        }
    }

    private boolean isLandscape() {
        return getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Returns true only when the screen is landscape and fullscreen was exited, which lets
     * hasActiveOverlay treat it as a consumed back action; it returns false if not attached or no
     * player exists.
     */
    private boolean exitFullscreenIfLandscape() {
        if (!isAdded()) {
            return false;
        }
        if (livePlayFragment == null) {
            return false;
        }

        boolean isLandscape = isLandscape();
        if (isLandscape) {
            livePlayFragment.exitFullscreen();
        }
        return isLandscape;
    }

    /**
     * Thirty seconds after the call, if the WeChat button and toolbar are both still visible, the
     * guide image fades in over 250 ms, stays for 3 s, then fades out over 250 ms and is set GONE.
     * Each refreshWxButton call with a contact schedules another run.
     */
    private void scheduleWxTipAnimation() {
        getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()) {
                    return;
                }
                // Alpha is forced to 0 first and the view made visible in onAnimationStart, so the
                // image appears already transparent and then fades in instead of flashing at full
                // opacity.
                if (weiXinBtn != null && weiXinBtn.getVisibility() == View.VISIBLE && toolbarLayout.getVisibility() == View.VISIBLE) {
                    wxGuideImg.setAlpha(0f);
                    wxGuideImg.animate()
                            .alpha(1f)
                            .setDuration(250)
                            .setInterpolator(new DecelerateInterpolator())
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    wxGuideImg.setVisibility(View.VISIBLE);
                                }
                            })
                            .start();
                    getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // This runs 3 s later and the fragment may have been detached
                            // meanwhile, so it is checked again before animating.
                            if (!isAdded()) {
                                return;
                            }
                            if (wxGuideImg == null) {
                                return;
                            }
                            wxGuideImg.animate()
                                    .alpha(0f)
                                    .setDuration(250)
                                    .setInterpolator(new DecelerateInterpolator())
                                    .setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationEnd(animation);
                                            wxGuideImg.setVisibility(View.GONE);
                                        }
                                    })
                                    .start();
                        }
                    }, 3000);
                }
            }
        }, 30000);

    }

    /**
     * Both WeChat buttons follow the presence of a contact from the presenter; click handlers are
     * bound only in the visible case.
     */
    private void refreshWxButton() {
        if (presenter == null) {
            return;
        }
        if (!TextUtils.isEmpty(presenter.getWxContact())) {
            weiXinBtn.setVisibility(View.VISIBLE);
            videoWeiXinBtn.setVisibility(View.VISIBLE);
            weiXinBtn.setOnClickListener(RoomFragment.this::onWxButtonClick);
            videoWeiXinBtn.setOnClickListener(RoomFragment.this::onVideoWxButtonClick);
            scheduleWxTipAnimation();
        } else {
            weiXinBtn.setVisibility(View.GONE);
            videoWeiXinBtn.setVisibility(View.GONE);
        }


    }

    /**
     * The contact is read again at tap time, so a contact cleared after the button was shown
     * produces no dialog.
     */
    private void onWxButtonClick(View v) {
        if (presenter == null || TextUtils.isEmpty(presenter.getWxContact())) {
            return;
        }
        StatisticsManager.trackEvent("live_top_wx_jump", "");
        ContactDialog wechatDialog = new ContactDialog(v.getContext(), presenter.getWxContact());
        wechatDialog.show();
    }

    private void onVideoWxButtonClick(View v) {
        if (presenter == null || TextUtils.isEmpty(presenter.getWxContact())) {
            return;
        }
        StatisticsManager.trackEvent("live_top_wx_jump", "");
        ContactDialog wechatDialog = new ContactDialog(v.getContext(), presenter.getWxContact());
        wechatDialog.show();
    }

    /**
     * fromServer decides whether luckyBagHidden is rewritten: server updates set it to false when
     * a lucky-bag URL exists and to true when it does not, while local calls such as the one from
     * onRoomLoaded leave it unchanged.
     */
    @Override
    public void onLiveEntityChanged(LiveRoomEntity2 liveEntity, boolean fromServer) {
        if (presenter == null) {
            return;
        }

        if (liveEntity == null) {
            return;
        }
        //红包活动
        if (!TextUtils.isEmpty(presenter.getLuckyBagUrl())) {

            if (fromServer) {
                chatTabsFragment.luckyBagHidden = false;
            }

            // The activity id and participation flag come from the entity, while the image URL
            // comes from the presenter.
            chatTabsFragment.showLuckyBag(
                    presenter.getLuckyBagUrl(),
                    liveEntity.getLuckyBagActivityId(),
                    liveEntity.getHasParticipage()
            );
        } else {
            if (fromServer) {
                chatTabsFragment.luckyBagHidden = true;
            }

            chatTabsFragment.hideLuckyBag();
        }
    }

    /**
     * Same show/hide choice as onLiveEntityChanged, but it never touches luckyBagHidden.
     */
    @Override
    public void onLuckyBagInfo(LiveRoomEntity2 liveEntity) {
        if (presenter == null) {
            return;
        }

        if (liveEntity == null) {
            return;
        }
        //红包活动
        if (!TextUtils.isEmpty(presenter.getLuckyBagUrl())) {
            chatTabsFragment.showLuckyBag(
                    presenter.getLuckyBagUrl(),
                    liveEntity.getLuckyBagActivityId(),
                    liveEntity.getHasParticipage()
            );
        } else {
            chatTabsFragment.hideLuckyBag();
        }
    }

    /**
     * The VIP chat tab is shown when the presenter has a VIP chat room id; the room argument only
     * supplies the live id passed to the tab.
     */
    private void showChatTabs(LiveRoomEntity2.Room room) {
        if (presenter == null) {
            return;
        }
        if (room == null) {
            return;
        }
        if (!TextUtils.isEmpty(presenter.getVipChatRoomId())) {
            chatTabsFragment.showVipChat(
                    presenter.getVipChatRoomId(),
                    presenter.getVipChatRoomName(),
                    presenter.getChatRoomExtra(),
                    room.getLiveId()
            );
        } else {
            chatTabsFragment.hideVipChat();
        }
    }

    /**
     * Shows the public chat tab when the presenter has a public chat room id, using the same room
     * for its live id.
     */
    private void showPublicChatTabs(LiveRoomEntity2.Room room) {
        if (presenter == null) {
            return;
        }
        if (room == null) {
            return;
        }
        if (!TextUtils.isEmpty(presenter.getPublicChatRoomId())) {
            chatTabsFragment.showPublicChat(
                    presenter.getPublicChatRoomId(),
                    presenter.getPublicChatRoomName(),
                    presenter.getChatRoomExtra(),
                    room.getLiveId()
            );
        } else {
            chatTabsFragment.hideLuckyBag();
        }
    }

    /**
     * With quantity access the tabs switch to the quantity tab; without a presenter or access they
     * show a tip instead.
     */
    public void onQuantityClick(View v) {
        if (presenter != null && presenter.hasQuantityAccess()) {
            chatTabsFragment.moveToQuantity();
        } else {
            chatTabsFragment.showQuantityTip();
        }
    }

    /**
     * The title background and the toolbar change together: half-black background with the toolbar
     * shown, or transparent with it hidden.
     */
    private void setTitleOverlay(boolean overlayVisible) {
        if (!isAdded()) {
            return;
        }
        if (overlayVisible) {
            titleView.setBackgroundColor(getResources().getColor(R.color.black_50));
            toolbarLayout.setVisibility(View.VISIBLE);
        } else {
            titleView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            toolbarLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Expects onRoomLoaded to have stored liveRoomEntity before it is called with true.
     */
    public void setVideoTitleVisible(boolean overlayVisible) {
        if (!isAdded()) {
            return;
        }
        if (overlayVisible) {
            videoTitleView.setVisibility(View.VISIBLE);
            teacherTitleGroup.setVisibility(View.VISIBLE);
            LiveRoomEntity2.Room currentRoom = null;
            // The public room wins when its current teacher name is non-empty; otherwise the VIP
            // room is used if its name is non-empty, and with neither the title texts are left as
            // they were.
            if (liveRoomEntity.getLivePulic() != null && !StringUtils2.isEmpty(liveRoomEntity.getLivePulic().getCurrentLiveTeacherName())) {
                currentRoom = liveRoomEntity.getLivePulic();
            } else if (liveRoomEntity.getLiveVip() != null && !StringUtils2.isEmpty(liveRoomEntity.getLiveVip().getCurrentLiveTeacherName())) {
                currentRoom = liveRoomEntity.getLiveVip();
            }
            if (currentRoom != null) {
                videoTitle.setText(liveRoomEntity.getUserName());
                StringUtils2.loadImage(currentRoom.getCurrentLiveTeacherImage(), videoTeacherImg, R.drawable.user_male);
                videoLicensedTV.setText(currentRoom.getCurrentLiveTeacherName());
            }
            // By operator precedence a visible player controller alone makes the bar dark even
            // with no presenter; otherwise the presenter must report a showing video or
            // darkTitleBackground.
            if (presenter != null && (presenter.isVideoShowing() || presenter.darkTitleBackground) || exoVideoBox.isControllerVisible()) {
                videoTitleView.setBackgroundColor(getResources().getColor(R.color.black_50));
            } else {
                videoTitleView.setBackgroundColor(getResources().getColor(R.color.transparent));
            }
        } else {
            videoTitleView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            teacherTitleGroup.setVisibility(View.GONE);
            videoTitleView.setVisibility(View.GONE);
        }
    }

    /**
     * For the recording (isTape) only the shown case acts, switching from the header overlay to
     * the video title; hiding does nothing. For live, the video title is always hidden and the
     * overlay follows shown.
     */
    @Override
    public void setControlsVisible(boolean shown, boolean isTape) {
        if (isTape) {
            if (shown) {
                setTitleOverlay(false);
                setVideoTitleVisible(true);
            }
        } else {
            setVideoTitleVisible(false);
            setTitleOverlay(shown);
        }
    }

    /**
     * Returns false when there is no tabs fragment to send through; otherwise the tabs fragment's
     * result is returned.
     */
    @Override
    public boolean sendMessage(String roomId, String input) {
        if (chatTabsFragment != null) {
            return chatTabsFragment.sendMessage(roomId, input);

        } else {
            return false;
        }
    }

    @Override
    public void verifyPassword(String roomId, String password) {
        if (presenter == null) {
            return;
        }
        presenter.verifyPassword(roomId, password);
    }

    // ===============================================
    // 请求权限
    // ===============================================
    public void requestFloatWindowPermission() {
        // Nothing happens inside MainActivity, when hasActiveOverlay consumed the call by closing
        // something, or when there is no presenter; otherwise the permission chain below runs.
        if (baseActivity instanceof MainActivity){
            return;
        }
        if (hasActiveOverlay()) {
            return;
        }
        if (presenter == null) {
            return;
        }

        // Three callbacks are attached to the permission request chain built on this fragment;
        // each one that leaves the room releases the presenter and finishes the activity.
        com.yanzhenjie.permission.b_2.a(this).c()
                .a(new f<Void>() {
                    @Override
                    public void a(Context context, Void data, g executor) {
                        // With float windows allowed, a non-cancelable dialog asks the user; its
                        // negative button stores true as the saved choice and its positive button
                        // stores false, each after calling the executor.
                        if (FloatWindowUtil.isFloatWindowAllowed(context)) {
                            // 允许弹窗
                            // 弹窗提示 ： 直播小窗功能上线，小窗播放一键返回，打开悬浮窗权限即可享受
                            new AlertDialog.Builder(context)
                                    .setTitle("提示") // 标题
                                    .setMessage("直播小窗功能上线，小窗播放一键返回，打开悬浮窗权限即可享受!") // 提示消息
                                    .setNegativeButton("开启", (dialog, which) -> {
                                        executor.a();
                                        // 设置在直播间内进入小窗口
                                        FloatWindowUtil.saveFloatWindowChoice(getActivity(), true);
                                        dialog.dismiss();
                                    }) // 确定按钮文本和点击的监听
                                    .setPositiveButton("取消", (dialog, which) -> {
                                        executor.b();
                                        // 设置在直播间内不进入小窗口
                                        FloatWindowUtil.saveFloatWindowChoice(getActivity(), false);
                                        dialog.dismiss();
                                    })
                                    .setCancelable(false)
                                    .create()
                                    .show();
                        } else {
                            // 不允许弹窗
                            executor.b();
                            // When float windows are not allowed the room is closed directly
                            // without showing a mini-window.
                            presenter.release();
                            getActivity().finish();
                        }
                    }

                })
                .a(new com.yanzhenjie.permission.a_2<Void>() {
                    @Override
                    public void onAction(Void data) {
                        // This callback always shows the float window before releasing the
                        // presenter and finishing.
                        presenter.showFloatWindow();
                        presenter.release();
                        getActivity().finish();
                    }
                })
                .b(new com.yanzhenjie.permission.a_2<Void>() {
                    @Override
                    public void onAction(Void data) {
                        // Nothing happens unless float windows are allowed. On Android O and later
                        // the window is shown only when the system-alert-window app op is
                        // MODE_ALLOWED or MODE_IGNORED; on older versions no window is shown, but
                        // the room is still closed.
                        if (FloatWindowUtil.isFloatWindowAllowed(getActivity())) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                AppOpsManager ops = (AppOpsManager) getActivity().getSystemService(
                                        Context.APP_OPS_SERVICE);
                                int result = ops.checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW,
                                        android.os.Process.myUid(), getActivity().getPackageName());
                                if (result == AppOpsManager.MODE_ALLOWED || result == AppOpsManager.MODE_IGNORED) {
                                    // 有权限或者忽略权限
                                    presenter.showFloatWindow();
                                }
                            }
                            presenter.release();
                            getActivity().finish();
                        }
                    }
                })
                .f();
    }

    /**
     * Checks, in order, the live player's back handling, landscape fullscreen, then the chat tabs,
     * stopping at the first that consumes the action; each check may change the UI as a side
     * effect.
     */
    private boolean hasActiveOverlay() {
        if (livePlayFragment != null && livePlayFragment.handleBackPressed()) {
            return true;
        }
        if (exitFullscreenIfLandscape()) {
            return true;
        }
        return chatTabsFragment != null && chatTabsFragment.handleBackPressed();
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space in the layout, so the header does not
     * shift when the count disappears.
     */
    @Override
    public void updateAddButton(boolean visible, String countStr, boolean isAdd) {
        if (!isAdded()) {
            return;
        }
        if (addButton == null) {
            return;
        }
        if (visible && ChatRoomConfig.getFeatureConfig() != null && ChatRoomConfig.getFeatureConfig().isAddEnabled()) {
            addButton.setText(countStr);
            addButton.setChecked(isAdd);
            addButton.setVisibility(View.VISIBLE);
        } else {
            addButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Mirrors updateAddButton for the add button in the video title bar.
     */
    @Override
    public void updateVideoAddButton(boolean visible, String countStr, boolean isAdd) {
        if (!isAdded()) {
            return;
        }
        if (videoAddButton == null) {
            return;
        }
        if (visible && ChatRoomConfig.getFeatureConfig() != null && ChatRoomConfig.getFeatureConfig().isAddEnabled()) {
            videoAddButton.setText(countStr);
            videoAddButton.setChecked(isAdd);
            videoAddButton.setVisibility(View.VISIBLE);
        } else {
            videoAddButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Treats entry as a shown recording controller, so the video title replaces the header
     * overlay.
     */
    @Override
    public void onEntryReady() {
        setControlsVisible(true, true);
    }

    /**
     * roomEntity is stored before the attach check could matter elsewhere; the presenter is handed
     * to the tabs before setTabs so the tabs can use it while building.
     */
    @Override
    public void setupTabs(List<RoomTab> tabs, int selectedIndex, LiveRoomEntity2 current) {
        if (!isAdded()) {
            return;
        }
        roomEntity = current;
        if (null != chatTabsFragment) {
            List<String> tabNames = RoomTab.getTabNameList();
            chatTabsFragment.setPresenter(presenter);
            chatTabsFragment.setTabs(tabs, selectedIndex, tabNames);

        }
    }

    /**
     * Registers the observers again and adds the online-status observer once more. It then fills
     * the header: with no practising certificate the title grows from 16 sp to 20 sp and the
     * licence line is hidden.
     */
    @Override
    public void onRoomLoaded(@NonNull LiveRoomEntity2 liveRoomEntity) {
        if (liveRoomEntity == null) {
            return;
        }
        registerObservers(true);
        // 注册在线状态监听
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, true);

        this.liveRoomEntity = liveRoomEntity;

        title.setText(liveRoomEntity.getUserName());
        desc.setText(liveRoomEntity.getSlogan());
        licensedTV.setText(liveRoomEntity.getPractisCert());
        if (TextUtils.isEmpty(liveRoomEntity.getPractisCert())) {
            title.setTextSize(20);
            licensedTV.setVisibility(View.GONE);
        } else {
            title.setTextSize(16);
            licensedTV.setVisibility(View.VISIBLE);
        }
        // 标签
        List<LiveRoomEntity2.TagListEntity> tags = liveRoomEntity.getTags();
        // An empty or missing tag list returns here, so share, WeChat, direct-message, chat-tab
        // and lucky-bag setup are all skipped for that entity.
        if (tags == null || tags.isEmpty()) {
            return;
        } else {
            // Tag labels and their click targets are filled only with three or more tags, and only
            // the first three are used; with one or two tags the subtitles keep their previous
            // text.
            if (tags.size() >= 3) {
                subTitle1.setText(tags.get(0).getText());
                subTitle2.setText(tags.get(1).getText());
                subTitle3.setText(tags.get(2).getText());
                subTitle1.setOnClickListener(v -> onFirstTagClick(liveRoomEntity, v));
                subTitle2.setOnClickListener(v -> onSecondTagClick(liveRoomEntity, v));
                subTitle3.setOnClickListener(v -> onThirdTagClick(liveRoomEntity, v));
            }
            // Share is shown only when the feature is on, the presenter allows sharing and the
            // title layout is visible; the click listeners are bound either way and re-check
            // canShare on tap.
            if (ChatRoomConfig.getFeatureConfig() != null && ChatRoomConfig.getFeatureConfig().isShareEnabled()) {
                if (presenter != null && presenter.canShare() && titleLayout.getVisibility() == View.VISIBLE) {
                    shareImg.setVisibility(View.VISIBLE);
                } else {
                    shareImg.setVisibility(View.GONE);
                }
            }
            shareImg.setOnClickListener(v -> onShareIconClick(liveRoomEntity, v));

            videoShareImg.setOnClickListener(v -> onVideoShareClick(liveRoomEntity, v));

            desc.setOnClickListener(v -> onDescClick(liveRoomEntity, v));


            // 微信联系
            refreshWxButton();
            // A WeChat contact takes precedence: with one present, both direct-message buttons are
            // hidden even when the feature is enabled.
            if (ChatRoomConfig.getFeatureConfig() != null && ChatRoomConfig.getFeatureConfig().isDirectMsgEnabled()) {
                if (!TextUtils.isEmpty(presenter.getWxContact())) {
                    directMsgBtn.setVisibility(View.GONE);
                    videoDirectMsgBtn.setVisibility(View.GONE);
                } else {
                    directMsgBtn.setVisibility(View.VISIBLE);
                    videoDirectMsgBtn.setVisibility(View.VISIBLE);
                }
            } else {
                directMsgBtn.setVisibility(View.GONE);
                videoDirectMsgBtn.setVisibility(View.GONE);
            }
            // 聊天 tab
            LiveRoomEntity2.Room vipRoom = null;
            // The VIP room is chosen only when it exists and the fee type is "2"; otherwise the
            // public room, if any, is used. With neither, showChatTabs and showPublicChatTabs both
            // return early.
            if (liveRoomEntity.getLiveVip() != null && liveRoomEntity.getFeeType().equals("2")) {
                vipRoom = liveRoomEntity.getLiveVip();
            } else if (liveRoomEntity.getLivePulic() != null) {
                vipRoom = liveRoomEntity.getLivePulic();
            }

            showChatTabs(vipRoom);
            showPublicChatTabs(vipRoom);
            // Called with fromServer false so the lucky bag is shown or hidden without changing
            // luckyBagHidden.
            onLiveEntityChanged(liveRoomEntity, false);
        }

    }

    /**
     * Tag and description taps only navigate when a navigator is configured, passing the host's
     * user id.
     */
    private static void onFirstTagClick(LiveRoomEntity2 liveRoomEntity, View v) {
        if (ChatRoomConfig.getNavigator() != null) {
            ChatRoomConfig.getNavigator().openFirstTag(liveRoomEntity.getUserId());
        }
    }

    private static void onSecondTagClick(LiveRoomEntity2 liveRoomEntity, View v) {
        if (ChatRoomConfig.getNavigator() != null) {
            ChatRoomConfig.getNavigator().openSecondTag(liveRoomEntity.getUserId());
        }
    }

    private static void onThirdTagClick(LiveRoomEntity2 liveRoomEntity, View v) {
        if (ChatRoomConfig.getNavigator() != null) {
            ChatRoomConfig.getNavigator().openThirdTag(liveRoomEntity.getUserId());
        }
    }

    /**
     * Shares the first entry of the entity's share list; RoomActivity hosts use showShare and any
     * other host is cast to SystemBasicShareActivity and uses openShare.
     */
    private void onShareIconClick(LiveRoomEntity2 liveRoomEntity, View v) {
        if (presenter == null) {
            return;
        }

        if (!presenter.canShare()) {
            return;
        }

        ShareEntity share = liveRoomEntity.getShare().get(0);
        if (getActivity() instanceof RoomActivity) {
            ((RoomActivity) getActivity()).showShare(share.getTitle(), share.getContent(), share.getShareUrl(), ShareTypeEnum.LIVE_ROOM.getValue(), UserManager.getShareUserInfo(true));
        } else {
            ((SystemBasicShareActivity) getActivity()).openShare(share.getTitle(), share.getContent(), share.getShareUrl(), ShareTypeEnum.LIVE_ROOM.getValue(), UserManager.getShareUserInfo(true));
        }
    }

    /**
     * 视频中分享
     */
    private void onVideoShareClick(LiveRoomEntity2 liveRoomEntity, View v) {
        // Same flow as onShareIconClick for the share icon in the video title bar.
        if (presenter == null) {
            return;
        }

        if (!presenter.canShare()) {
            return;
        }

        ShareEntity share = liveRoomEntity.getShare().get(0);
        if (getActivity() instanceof RoomActivity) {
            ((RoomActivity) getActivity()).showShare(share.getTitle(), share.getContent(), share.getShareUrl(), ShareTypeEnum.LIVE_ROOM.getValue(), UserManager.getShareUserInfo(true));
        } else {
            ((SystemBasicShareActivity) getActivity()).openShare(share.getTitle(), share.getContent(), share.getShareUrl(), ShareTypeEnum.LIVE_ROOM.getValue(), UserManager.getShareUserInfo(true));
        }
    }

    private static void onDescClick(LiveRoomEntity2 liveRoomEntity, View v) {
        if (ChatRoomConfig.getNavigator() != null) {
            ChatRoomConfig.getNavigator().openDescription(liveRoomEntity.getUserId());
        }
    }

    /**
     * Showing an already visible container returns at once, so the player is not restarted. A
     * teacher name on the current room selects the video title, otherwise the header overlay is
     * used.
     */
    @Override
    public void setVideoContentVisible(boolean visible) {
        if (!isAdded()) {
            return;
        }
        if (videoContent == null) {
            return;
        }
        if (visible) {
            if (videoContent.getVisibility() == View.VISIBLE) {
                return;
            }
            videoContent.setVisibility(View.VISIBLE);
            if (presenter != null && presenter.getCurrentRoom() != null) {
                if (presenter.getCurrentRoom().getCurrentLiveTeacherName() != null) {
                    setVideoTitleVisible(true);
                } else {
                    setTitleOverlay(true);
                }
            } else {
                setTitleOverlay(true);
            }
            // The player is unpaused only while the presenter reports a live broadcast, but
            // startPlay is called either way; hiding the container resets and then stops it.
            if (livePlayFragment != null) {
                if (presenter != null && presenter.isLiving()) {
                    livePlayFragment.setPaused(false);
                }
                livePlayFragment.startPlay();
            }
        } else {
            videoContent.setVisibility(View.GONE);
            if (livePlayFragment != null) {
                livePlayFragment.resetPlayer();
                livePlayFragment.stopPlay();
            }
        }
    }

    /**
     * Follows the same title choice as setVideoContentVisible and then forces the title background
     * transparent, overriding the dark background setTitleOverlay(true) applies.
     */
    @Override
    public void setHeaderVisible(boolean visible) {
        if (!isAdded()) {
            return;
        }
        if (headerParent == null) {
            return;
        }
        if (visible) {
            if (headerParent.getVisibility() == View.VISIBLE) {
                return;
            }
            headerParent.setVisibility(View.VISIBLE);
            if (presenter != null && presenter.getCurrentRoom() != null) {
                if (presenter.getCurrentRoom().getCurrentLiveTeacherName() != null) {
                    setVideoTitleVisible(true);
                } else {
                    setTitleOverlay(true);
                }
            } else {
                setTitleOverlay(true);
            }
            titleView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            if (null != chatTabsFragment) {
                chatTabsFragment.setHeaderVisible(true);
            }
        } else {
            headerParent.setVisibility(View.GONE);
            if (null != chatTabsFragment) {
                chatTabsFragment.setHeaderVisible(false);
            }
        }
    }

    /**
     * The player fragment is created once. commitNowAllowingStateLoss attaches it synchronously,
     * so the setters that follow act on a fragment already in videoContent.
     */
    @Override
    public void onPlayRoomReady(LiveRoomEntity2.Room vipRoom) {
        if (!isAdded()) {
            return;
        }
        if (livePlayFragment == null) {
            livePlayFragment = new LivePlayFragment();
            livePlayFragment.setListener(this);
            getChildFragmentManager().beginTransaction().replace(R.id.videoContent, livePlayFragment).commitNowAllowingStateLoss();

            livePlayFragment.setPresenter(presenter);
        }
        livePlayFragment.setRoom(vipRoom);
        livePlayFragment.setLiveEntity(roomEntity);

        if (presenter != null) {
            // The dark-title flag is cleared before the presenter is told the player is ready, so
            // later title updates start from a transparent background.
            presenter.darkTitleBackground = false;
            presenter.onPlayerReady();
        }

    }

    // ===============================================
    // data显示更新
    // ===============================================
    @Override
    public void showLoading() {
        // Each of these display methods first checks attachment and its views, because the
        // presenter may call them before onFirstVisible or after the view is gone.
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

    @Override
    public void showNoRoom() {
        if (!isAdded()) {
            return;
        }
        // Reuses the loading overlay with a different text to show the missing-room state, and
        // hides the error overlay so only one is visible.
        if (loadLayout == null || loadText == null || netErrorLayout == null) {
            return;
        }
        loadText.setText("已无此直播间");
        loadLayout.setVisibility(View.VISIBLE);
        netErrorLayout.setVisibility(View.GONE);
    }

    @Override
    public void showNetError() {
        if (!isAdded()) {
            return;
        }
        if (netErrorLayout == null || loadLayout == null) {
            return;
        }
        // The error overlay and loading overlay are mutually exclusive: this shows one and hides
        // the other.
        netErrorLayout.setVisibility(View.VISIBLE);
        loadLayout.setVisibility(View.GONE);
    }

    @Override
    public void resetChat() {
        if (null != chatTabsFragment) {
            chatTabsFragment.resetChat();
        }
    }

    @Override
    public void setPresenter(TextLiveCallback presenter) {
        this.presenter = presenter;
    }

    // ===============================================
    // 弹窗显示
    // ===============================================
    @Override
    public void showKickedDialog() {
        // Offers two choices after a login on another device: re-login, or close, which releases
        // the presenter, finishes the activity and logs out of the chat room.
        if (!isAdded()) {
            return;
        }

        if (dialog != null && dialog.isShowing()) {
            // 关闭已显示的dialog
            dialog.dismiss();
        }

        dialog = new AlertDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("同一用户在其他设备中登录，点击重新登录加载")
                .setPositiveButton("重新登录", (dialog, which) -> onReloginClick(dialog, which))
                .setNegativeButton("关闭", (dialog, which) -> onKickedCloseClick(dialog, which))
                .setCancelable(false)
                .create();
        dialog.show();
    }

    private static void onReloginClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ChatRoomHelper.relogin();
    }

    /**
     * The presenter is released before the activity finishes, and the chat-room logout runs last.
     */
    private void onKickedCloseClick(DialogInterface dialog, int which) {
        if (presenter != null) {
            presenter.release();
        }
        dialog.dismiss();
        getActivity().finish();
        ChatRoomLogout.logout();
    }

    @Override
    public void showNoPermissionDialog() {
        if (!isAdded()) {
            return;
        }

        if (dialog != null && dialog.isShowing()) {
            // 关闭已显示的dialog
            dialog.dismiss();
        }

        // The only button closes the activity, and the dialog cannot be cancelled, so the user
        // cannot stay in a room they may not enter.
        dialog = new AlertDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("您没有权限进入此直播间")
                .setNegativeButton("关闭", (dialog, which) -> onNoPermissionCloseClick(dialog, which))
                .setCancelable(false)
                .create();
        dialog.show();
    }

    private void onNoPermissionCloseClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        getActivity().finish();
    }

    @Override
    public void showBannedDialog() {
        if (!isAdded()) {
            return;
        }

        if (dialog != null && dialog.isShowing()) {
            // 关闭已显示的dialog
            dialog.dismiss();
        }

        // Like the no-permission dialog: a single close button that finishes the activity.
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

    @Override
    public void showCustomDialog(String message) {
        // Skipped without a presenter because the confirm action releases it.
        if (presenter == null) {
            return;
        }
        ChatCustomDialog customDialog = new ChatCustomDialog.Builder(getActivity())
                .setMessage(message)
                .setConfirmButton(true, "知道了")
                .setShowCancel(false)
                .setConfirmListener((dialog, which) -> onCustomDialogConfirm(dialog, which))
                .build();
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.setCancelable(false);
        customDialog.show();
    }

    /**
     * Confirming closes the room and then opens MainActivity through the host, which must be a
     * SystemBasicActivity.
     */
    private void onCustomDialogConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        presenter.release();
        getActivity().finish();
        ((SystemBasicActivity) getActivity()).moveNextActivity(MainActivity.class, null);
    }

    // ===============================================
    // 事件通知
    // ===============================================
    @Override
    public void onVideoListLoaded(List<VideoEntity> videoList) {
        // Passes the recording list to the tabs fragment; without one the list is dropped.
        if (chatTabsFragment != null) {
            chatTabsFragment.setVideoList(videoList);
        }
    }

    @Override
    public void onMessageReceived(String tabId, MessageWrap wrap) {
        if (chatTabsFragment != null) {
            chatTabsFragment.onMessageReceived(tabId, wrap);
        }
        if (livePlayFragment != null) {
            livePlayFragment.sendChatMessage(tabId, wrap);
        }
    }

    @Override
    public void onHistoryLoaded(String roomId, boolean change, List<MessageWrap> messageList) {
        if (chatTabsFragment != null) {
            chatTabsFragment.onHistoryLoaded(roomId, change, messageList);
        }
    }

    @Override
    public void onMessageStatus(String msgId, boolean arriveSuccess) {
        if (chatTabsFragment != null) {
            chatTabsFragment.onMessageStatus(msgId, arriveSuccess);
        }
    }

    /**
     * Chat counts as disabled once this fragment is destroyed.
     */
    @Override
    public boolean isChatDisabled() {
        return isDestroyed();
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public boolean isPlayingVideo() {
        return livePlayFragment != null && livePlayFragment.isPlaying();
    }

    @Override
    public void stopLivePlayback() {
        if (livePlayFragment != null) {
            livePlayFragment.stopPlay();
        }
    }

    /**
     * Resumes the live stream by telling the player the room password was accepted.
     */
    @Override
    public void startLivePlayback() {
        if (livePlayFragment != null) {
            livePlayFragment.onPasswordVerified();
        }
    }

    /**
     * The banner replaces both video views; its height keeps a 750:320 ratio to the screen width,
     * for example 1080 px wide gives 460 px after truncation.
     */
    @Override
    public void showBanner(String img) {
        videoContent.setVisibility(View.GONE);
        tapeVideoLayout.setVisibility(View.GONE);
        liveBanner.setVisibility(View.VISIBLE);
        int screenW = DensityUtils.getScreenWidth(baseActivity);

        liveBanner.getLayoutParams().width = screenW;
        liveBanner.getLayoutParams().height = (int) (screenW / 750f * 320);

        com.bumptech.glide.Glide.with(this).load(img).into(liveBanner);
    }

    /**
     * Switches to the recorded-video box: autoPlay doubles as the repeat flag, the live player is
     * paused, and on Android M and later the box is pushed below the status bar.
     */
    @Override
    public void playVideo(String url, boolean autoPlay) {
        videoContent.setVisibility(View.GONE);
        tapeVideoLayout.setVisibility(View.VISIBLE);
        liveBanner.setVisibility(View.GONE);
        exoVideoBox.setRepeat(autoPlay);
        exoVideoBox.play(url);

        if (livePlayFragment != null) {
            livePlayFragment.onFragmentPause();
        }
        // A visible player controller darkens the video title bar right away so its text stays
        // readable over the video.
        if (videoTitleView != null && exoVideoBox.isControllerVisible()) {
            videoTitleView.setBackgroundColor(getResources().getColor(R.color.black_50));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ((RelativeLayout.LayoutParams) exoVideoBox.getLayoutParams()).topMargin = StatusBarHelper.getStatusBarHeight((Context) baseActivity);
        }
    }

    /**
     * Stops and then releases the recorded-video box.
     */
    @Override
    public void releasePlayer() {
        exoVideoBox.stop();
        exoVideoBox.release();
    }

    /**
     * Shows the live container and hides the recording and banner; playback restarts only when a
     * player exists and the presenter reports a live broadcast.
     */
    @Override
    public void switchToLive() {
        videoContent.setVisibility(View.VISIBLE);
        tapeVideoLayout.setVisibility(View.GONE);
        liveBanner.setVisibility(View.GONE);
        if (livePlayFragment != null && presenter != null && presenter.isLiving()) {
            livePlayFragment.setPaused(false);
            livePlayFragment.startPlay();
        }
    }

    /**
     * Picks the VIP chat room id when the presenter is in VIP mode, otherwise the public one, and
     * returns on an empty id. Any pending request is aborted before the new enter request starts.
     */
    private void enterChatRoom2() {
        if (presenter == null) {
            return;
        }

        if (roomEntity == null) {
            return;
        }

        String roomId = "";
        if (presenter.isVipRoom()) {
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
        final String roomId2 = roomId;
        if (enterFuture != null) {
            enterFuture.abort();
            enterFuture = null;
        }
        enterFuture = NIMClient.getService(ChatRoomService.class).enterChatRoom(new EnterChatRoomData(roomId));
        enterFuture.setCallback(new RequestCallback<EnterChatRoomResultData>() {
            // entered becomes true on any successful entry, but enterFuture is cleared only when
            // the entered room matches the requested id.
            public void onEntered(EnterChatRoomResultData result) {
                entered = true;
                if (!TextUtils.equals(result.getRoomInfo().getRoomId(), roomId2)) {
                    return;
                }
                enterFuture = null;
            }

            @Override
            public void onSuccess(EnterChatRoomResultData param) {
                onEntered(param);
            }

            @Override
            public void onFailed(int code) {
                // A failed enter clears both the flag and the request, so the next LOGINED status
                // retries.
                entered = false;
                enterFuture = null;
            }

            @Override
            public void onException(Throwable exception) {
                // An exception clears the pending request but leaves entered as it was.
                enterFuture = null;
            }
        });
    }

    /**
     * Receives the raw list from the SDK observer and passes it on unchanged.
     */
    private void onMessagesReceived(List messages) {
        processMessages(messages);
    }

    /**
     * Only tip messages are read; their remote extension must hold an integer "type", where 0
     * carries live-state changes and 1 carries lucky-bag updates.
     */
    private void processMessages(List<ChatRoomMessage> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        for (ChatRoomMessage msg : messages) {
            if (msg.getMsgType() == MsgTypeEnum.tip) {
                int type = (Integer) msg.getRemoteExtension().get("type");
                if (type == 0) {
                    //开播、结束播
                    if (msg.getRemoteExtension().containsKey("livestate")) {
                        String state = (String) msg.getRemoteExtension().get("livestate");
                        if (TextUtils.equals(state, "0") && msg.getSessionId() != null) {
                            // A livestate of "0" with a session id is treated as a live start.
                            // With a presenter, it counts when the app is foregrounded with the
                            // screen on, or whenever the host is neither MainActivity nor
                            // RoomActivity.
                            if (presenter != null && (!StringUtils2.isAppInBackground(baseActivity) && StringUtils2.isScreenOn(baseActivity)
                                    && MyApplication.isAppForeground()
                                    || !(baseActivity instanceof MainActivity) && !(baseActivity instanceof RoomActivity))) {
                                Logger2.log("云信", "云信开播消息来了");
                                presenter.liveStartNotified = true;
                                presenter.onLiveStarted();
                            }
                        }
                        // A message carrying livestate is never looked at further, whether or not
                        // it started the live.
                        continue;
                    }
                    // 红包通知
                } else if (type == 1) {
                    if (!msg.getRemoteExtension().containsKey("luckyBagActivityId")) {
                        continue;
                    }

                    if (presenter == null) {
                        continue;
                    }

                    // Lucky-bag messages need an activity id and a presenter, and they apply only
                    // when their liveid equals the current room's live id.
                    String liveStr = (String) msg.getRemoteExtension().get("liveid");
                    // 不是本房间的消息则不处理
                    if (!presenter.getCurrentRoom().getLiveId().equals(liveStr)) {
                        continue;
                    }
                    //如果发送的红包结束，设置红包不可用
                    int status = (Integer) msg.getRemoteExtension().get("status");
                    int hasParticipate = (Integer) msg.getRemoteExtension().get("hasParticipage");
                    int activityId = (Integer) msg.getRemoteExtension().get("luckyBagActivityId");
                    String comingLuckPic = (String) msg.getRemoteExtension().get("luckyBagNotJoinPicUrl");
                    String conutLuckPic = (String) msg.getRemoteExtension().get("luckyBagJoinedPicUrl");

                    // A status of 0 hides the lucky bag right away, but the presenter is still
                    // updated with the message's values below.
                    if (status == 0 && chatTabsFragment != null) {
                        chatTabsFragment.hideLuckyBag();
                    }

                    // The joined image URL is passed before the not-joined one, matching
                    // updateLuckyBag's order.
                    presenter.updateLuckyBag(hasParticipate, activityId, conutLuckPic, comingLuckPic);
                }
            }
        }
    }

    /**
     * Only addUserButton taps are handled here, and only when a presenter exists.
     */
    public void onClick(View view) {
        if (R.id.addUserButton == view.getId()) {
            if (presenter != null) {
                presenter.toggleAdd();
            }
        }
    }


    /**
     * 切换全屏
     */
    @Override
    public void toggleOrientation() {
        // Requests the opposite orientation of the current one; the video box loses its status-bar
        // top margin in landscape and gets it back in portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 点击全屏按钮的时候，屏幕方向为竖屏，切换为横屏。
            baseActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            applyVideoTopMargin(false);
        } else {
            // 点击退出全屏按钮的时候，屏幕方向为横屏，切换为竖屏。
            baseActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            applyVideoTopMargin(true);
        }
    }

    @Override
    public void onStatusText(boolean isVideoBoxFullscreen, String text) {

    }

    /**
     * A live start picks the video title when the current room names a teacher, and otherwise the
     * header overlay; a live end hides both.
     */
    @Override
    public void onLiveStateChanged(boolean isStart) {
        if (isStart) {
            if (presenter != null && presenter.getCurrentRoom() != null) {
                if (presenter.getCurrentRoom().getCurrentLiveTeacherName() != null) {
                    setVideoTitleVisible(true);
                } else {
                    setTitleOverlay(true);
                }
            } else {
                setTitleOverlay(true);
            }
        } else {
            setTitleOverlay(false);
            setVideoTitleVisible(false);
        }
    }

    /**
     * 根据屏幕方向设置视频顶边的margin
     */
    private void applyVideoTopMargin(boolean portrait) {
        // Only on Android M and later: the top margin is the status bar height in portrait and 0
        // in landscape; older versions keep their margin.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (portrait) {
                ((RelativeLayout.LayoutParams) exoVideoBox.getLayoutParams()).topMargin = StatusBarHelper.getStatusBarHeight(getContext());
            } else {
                ((RelativeLayout.LayoutParams) exoVideoBox.getLayoutParams()).topMargin = 0;
            }
        }
    }

}
