/*
 * Runs one text live-room tab. On tab load it binds the notice, banner, helper-button and input
 * views. It creates two ChatRoomMessageFragment children, a public list and a teacher list, and
 * enters the IM chat room. Entry depends on the NIM client's login: if it is already logged in the
 * room is entered at once, otherwise a login is started and authStatusObserver enters on LOGINED.
 * Room observers keep roomStatus, entered, muted and chatRoomInfo current, and sendText reads them
 * before handing text to the LiveRoomPresenter received through deliver. onDestroy unregisters the
 * NIM observers, leaves the room and reports the leave.
 */
package com.talrevel.stock.chatroom.ui.text_live;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talrevel.stock.R;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.activity.main.MainActivity;
import com.talrevel.stock.chatroom.model.LiveManager;
import com.talrevel.stock.chatroom.model.entity.LiveHotNews;
import com.talrevel.stock.chatroom.model.entity.LiveRoomEntity2;
import com.talrevel.stock.chatroom.model.entity.MessageWrap;
import com.talrevel.stock.chatroom.ui.dialog.ChatCustomDialog;
import com.talrevel.stock.chatroom.usecase.LiveBannerUseCase;
import com.talrevel.stock.chatroom.usecase.JsonUseCase;
import com.talrevel.stock.chatroom.usecase.UseCase;
import com.talrevel.stock.chatroom.usecase.UseCaseRunner;
import com.talrevel.stock.data.entity.ADLinkData;
import com.talrevel.stock.data.entity.NimPushData;
import com.talrevel.stock.data.manager.AdLinkManager;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.EventTracker;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.GoldStockLoginDialogFragment;

import bus.MessageBus;
import app.chatroom2.ChatRoomManager;
import app.face.FacePanel;
import app.face.EmojiSpanner;
import app.dialog2.WechatNoticeDialog;
import app.chatroom2.ValueCallback2;
import com.talrevel.stock.chatroom.helper.RoomRecordManager;
import check.ValueUtil;
import util3.StringUtils2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * deliver must run before onTabLoad, because initNoticeViews reads presenter.getLiveRoom() to
 * build both child fragments. As the children's MessageListener, this class receives room-entry
 * and keyboard requests from them.
 */
public class LiveRoomFragment extends RoomTabFragment implements ValueCallback2<LiveRoomPresenter>, ChatRoomMessageFragment.MessageListener {

    private FrameLayout goldStockLayout;
    private View noticeImg;
    /**
     * Chat room id copied from the Room in onCreate. Every NIM observer below compares an event's
     * room id with it and ignores other rooms.
     */
    private String roomId;
    private LiveRoomEntity2.Room room;
    private LiveRoomPresenter presenter;
    private View guideView;

    private RelativeLayout anotherLiveLayout;
    private ImageView closeLiveInformImg, noticeNewLiveImg, closeGoldStockImg, goldStockImg;

    /**
     * Both lists are created in initNoticeViews; only the teacher one gets the manager flag true.
     * onRoomStateChange and showHistoryMessages route by that same flag.
     */
    protected ChatRoomMessageFragment publicMsgFragment, publicTeacherFragment;

    private View noticeLayout;
    private TextView noticeText;
    private ImageView bannerImg;
    private ImageView weiXinImg;

    private ImageView assistantImg;
    private ImageView phoneImg;


    /**
     * Built once by showMaskDialog and then kept, so the mask is not shown again while this
     * fragment lives.
     */
    private ChatCustomDialog maskDialog;
    /**
     * Set when the announcement is first shown, so a later entry after a reconnect does not reopen
     * a notice the user has closed.
     */
    private boolean announcementShown = false;
    private boolean bannerShown = false;

    private View newLayout;
    private TextView newText;
    private TextView newTime;

    private View inputView;
    private EditText msgEdit;
    private ImageView faceBtn;
    private Button sendBtn;
    private View faceLayout;
    private View editLayout;
    private CheckBox checkBox;
    /**
     * Height of the edit box at its first layout, used as the one-line baseline; 0 means not
     * measured yet.
     */
    private int inputMaxHeight = 0;
    private FacePanel faceHelper;
    private View publicMsgContainer;

    /**
     * Latest room status from statusObserver. It stays null until the first status event, and
     * sendText refuses to send unless it is LOGINED.
     */
    private StatusCode roomStatus = null;
    /**
     * Last entry error. A status change or a matching successful entry resets it; onFailed sets
     * it, and an UNLOGIN status reads it from the SDK.
     */
    private int enterErrorCode = 0;
    private ChatRoomInfo chatRoomInfo;

    private boolean vipRoom = false;

    private final LiveBannerUseCase bannerUseCase = new LiveBannerUseCase();

    private final UseCaseRunner useCaseExecutor = UseCaseRunner.getInstance();


    /**
     * muted mirrors the room-wide mute, from the entry result and from mute or unmute
     * notifications, and blocks sendText. entered marks a successful entry, so a new IM login only
     * re-enters when needed.
     */
    private boolean muted = false;
    private boolean entered = false;

    /**
     * Watches the IM login itself, not the room. On LOGINED it enters the room if the fragment is
     * attached and not yet in it. On UNLOGIN it clears entered, so the next LOGINED enters again.
     */
    private Observer<StatusCode> authStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode status) {
            Log.d("enterRoom","StatusCode：" + status.name());
            if (status == StatusCode.LOGINED){

                Log.d("enterRoom","StatusCode：IM重新登录成功");


                // Login events can arrive after the fragment is detached; in that case no entry is
                // attempted.
                if (!isAdded()) {
                    return;
                }

                if (!entered){

                    Log.d("enterRoom","StatusCode：开始重新进入房间");

                    enterRoom2();
                }


                return;
            }else if (status == StatusCode.UNLOGIN){

                Log.d("enterRoom","StatusCode：重置房间进入与否标识位");

                entered = false;
                return;
            }
        }
    };

    /**
     * True while the gold-stock view is slid aside, so repeated scroll-start events don't start
     * the slide again.
     */
    boolean goldAnimating = false;


    /**
     * For this room, the local room record is cleared before the kicked dialog is shown; kick-outs
     * for other rooms are ignored.
     */
    private Observer<ChatRoomKickOutEvent> kickOutObserver = new Observer<ChatRoomKickOutEvent>() {
        @Override
        public void onEvent(ChatRoomKickOutEvent chatRoomKickOutEvent) {
            if (!TextUtils.equals(roomId, chatRoomKickOutEvent.getRoomId())) {
                return;
            }
            exitRoom();
            showKickedDialog();
        }
    };

    /**
     * Keeps roomStatus current for sendText. Every event for this room resets enterErrorCode, and
     * an UNLOGIN status then reads the entry error from the SDK and clears entered.
     */
    private Observer<ChatRoomStatusChangeData> statusObserver = new Observer<ChatRoomStatusChangeData>() {
        @Override
        public void onEvent(ChatRoomStatusChangeData statusChangeData) {
            if (!TextUtils.equals(roomId, statusChangeData.roomId)) {
                return;
            }
            Log.d("enterRoom","onlineStatus(roomId = " + roomId + ") " + statusChangeData.status.name());
            enterErrorCode = 0;
            roomStatus = statusChangeData.status;
            if (statusChangeData.status == StatusCode.UNLOGIN) {
                int errorCode = NIMClient.getService(ChatRoomService.class).getEnterErrorCode(roomId);
                enterErrorCode = errorCode;
                entered = false;
            }
        }
    };


    /**
     * Assigned in the constructor. It is registered and removed together with the other room
     * observers in observeRoomEvents.
     */
    Observer<List<ChatRoomMessage>> messageObserver;

    /**
     * Registered at the end of onTabLoad and removed in onDestroy, apart from the observers
     * handled by observeRoomEvents.
     */
    private Observer<CustomNotification> customNotificationObserver = notification -> this.onCustomNotification(notification);

    public LiveRoomFragment() {
        messageObserver = messages -> LiveRoomFragment.this.onChatMessages(messages);
    }




    Animation shakeAnimation;

    /**
     * CycleInterpolator(2) over 2000 ms gives two back-and-forth swings every 2 s, repeated
     * without end. The animation is kept in shakeAnimation so hideGoldStock and releaseResources
     * can cancel it.
     */
    private void startShakeAnimation(View view) {
        shakeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.shake_horizontal);
        CycleInterpolator cycleInterpolator = new CycleInterpolator(2);
        shakeAnimation.setInterpolator(cycleInterpolator);
        shakeAnimation.setDuration(2000L);
        shakeAnimation.setRepeatCount(Animation.INFINITE);
        view.startAnimation(shakeAnimation);
    }

    /**
     * Shows the announcement at most once per fragment. If the fragment is detached, roomInfo is
     * null or the announcement is empty, nothing happens and announcementShown stays false, so a
     * later entry can still show it.
     */
    private void showAnnouncement(ChatRoomInfo roomInfo) {
        if (!isAdded()) {
            return;
        }
        if (announcementShown) {
            return;
        }

        if (roomInfo == null) {
            return;
        }

        if (TextUtils.isEmpty(roomInfo.getAnnouncement())) {
            return;
        }
        announcementShown = true;
        noticeLayout.setVisibility(View.VISIBLE);
        noticeText.setText(roomInfo.getAnnouncement());

    }

    /**
     * The content is set on the builder after newInstance but before show; without an activity
     * nothing is shown.
     */
    private void showGoldStockLoginDialog(String content) {
        if (getActivity() == null) {
            return;
        }
        GoldStockLoginDialogFragment.Builder builder = new GoldStockLoginDialogFragment.Builder(getActivity());
        GoldStockLoginDialogFragment fragment = GoldStockLoginDialogFragment.Companion.newInstance("17", builder);
        builder.setContent(content);
        fragment.show(getActivity().getSupportFragmentManager(), "dialog");
    }

    /**
     * Called on tab load and on every resume. A lucky-bag image from the presenter takes
     * precedence: the gold-stock view is then stopped and hidden. Otherwise the view is shown and
     * shaken only when the room has a gold-stock image URL.
     */
    private void refreshGoldStock() {
        if (this.goldStockLayout == null) {
            return;
        }
        if (this.presenter != null && this.presenter.hasLuckyBagImage()) {
            this.goldStockLayout.clearAnimation();
            this.goldStockLayout.setVisibility(View.GONE);
            return;
        }
        if (room == null || StringUtils2.isEmpty(room.getGoldStockUrl())) {
            this.goldStockLayout.setVisibility(View.GONE);
        } else {
            this.goldStockLayout.setVisibility(View.VISIBLE);
            StringUtils2.loadImage(room.getGoldStockUrl(), goldStockImg, R.drawable.default_task, 320);
            startShakeAnimation(goldStockLayout);
        }
    }


    /**
     * Nothing is shown unless maskInfo.isShow is 1, the activity's guide view exists and is not
     * visible, and the dialog has not been built yet. The confirm button leads to onMaskConfirm.
     */
    private void showMaskDialog() {
        if (room == null || room.getMaskInfo() == null || room.getMaskInfo().getIsShow() != 1) {
            return;
        }
        if (guideView != null && guideView.getVisibility() != View.VISIBLE) {
            if (maskDialog == null) {
                EventTracker.track("live_mask_show", "");
                maskDialog = new ChatCustomDialog.Builder(getContext())
                        .setTitle2(room.getMaskInfo().getTitle())
                        .setMessage1(room.getMaskInfo().getContent())
                        .setRightButton(true, room.getMaskInfo().getButtonText())
                        .setCloseVisible(true)
                        .setRightListener((dialog, which) -> onMaskConfirm(dialog, which))
                        .show();
            }
        }
    }

    /**
     * Navigates by the banner's link. When closeType is "1", the close is stored under a key such
     * as "liveId12bannerId5" (live 12, banner 5) and the banner is hidden. loadBanner reads the
     * same key, so the banner stays hidden on later loads.
     */
    private void onBannerClick(ADLinkData adLinkData) {
        SystemBasicActivity context = AppNavigator.activity;
        if (context == null || adLinkData == null) {
            return;
        }

        bannerClosed = true;
        AdLinkManager.navigateByAdLink(adLinkData, context);
        if (bannerClosed && TextUtils.equals("1", adLinkData.getCloseType())) {
            getActivity()
                    .getSharedPreferences("chatroom", Context.MODE_PRIVATE)
                    .edit()
                    .putBoolean("liveId" + room.getLiveId() + "bannerId" + adLinkData.getBannerID(), bannerClosed)
                    .commit();
            updateBanner(false, null);
        }
    }

    /**
     * When the host is a MainActivity, the room is not left here. Otherwise the SDK exits the room
     * and the local record is cleared.
     */
    private void leaveChatRoom() {

        if (baseActivity instanceof MainActivity) {
            return;
        }

        NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
        exitRoom();

    }

    /**
     * Clears only this room's RoomRecordManager entry; the SDK is not told.
     */
    private void exitRoom() {
        RoomRecordManager.getInstance().exit(roomId);
    }


    /** Stops the gold-stock shake before the page goes away. */
    private void releaseResources() {
        if (shakeAnimation != null) {
            shakeAnimation.cancel();
        }
    }

    /**
     * Returns early if the view is missing or already gone. Otherwise it cancels and clears the
     * shake before hiding, so no animation keeps running on a gone view.
     */
    private void hideGoldStock() {

        if (this.goldStockLayout == null) {
            return;
        }
        if (this.goldStockLayout.getVisibility() == View.GONE) {
            return;
        }
        if (shakeAnimation != null) {
            shakeAnimation.cancel();
            goldStockLayout.clearAnimation();
        }
        this.goldStockLayout.setVisibility(View.GONE);
    }


    /**
     * The pending entry request, or null when none is in flight. onFailed and onException null it,
     * and so does onSuccess for this room.
     */
    private AbortableFuture<EnterChatRoomResultData> enterRoomFuture;

    /**
     * Any entry still pending is aborted first, so only one request is in flight. Success stores
     * the room info and mute state, shows the announcement and has both lists post a welcome
     * message. Failure clears entered, shows a toast and hands the code to handleEnterError.
     */
    private void enterRoom2() {
        if (TextUtils.isEmpty(roomId)) {
            return;
        }

        if (enterRoomFuture != null) {

            enterRoomFuture.abort();
            enterRoomFuture = null;
        }

        EnterChatRoomData data = new EnterChatRoomData(roomId);

        enterRoomFuture = NIMClient.getService(ChatRoomService.class).enterChatRoom(data);
        enterRoomFuture.setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData result) {

                // entered is set before the room-id check, so any successful entry stops
                // authStatusObserver from entering again.
                entered = true;
                Log.d("enterRoom","enterRoom(roomId = " + roomId + ") onSuccess");


                // A result for a different room is dropped, leaving chatRoomInfo, muted and
                // enterRoomFuture unchanged.
                if (!TextUtils.equals(result.getRoomInfo().getRoomId(), roomId)) {
                    return;
                }
                chatRoomInfo = result.getRoomInfo();
                muted = chatRoomInfo.isMute();
                enterErrorCode = 0;
                enterRoomFuture = null;


                showAnnouncement(chatRoomInfo);

                if (publicMsgFragment != null) {
                    publicMsgFragment.sendWelcomeMessage(chatRoomInfo);

                }
                if (publicTeacherFragment != null) {
                    publicTeacherFragment.sendWelcomeMessage(chatRoomInfo);

                }


            }

            @Override
            public void onFailed(int code) {

                Log.d("enterRoom","enterRoom(roomId = " + roomId + ") onFailed");


                LiveRoomFragment.this.entered = false;

                ToastTool.showToast("直播间连接失败");

                enterErrorCode = code;
                enterRoomFuture = null;
                handleEnterError(code, true);
            }

            @Override
            public void onException(Throwable exception) {

                Log.d("enterRoom","enterRoom(roomId = " + roomId + ") onException");


                // Here only the future is cleared and a toast shown; entered and enterErrorCode
                // keep their values.
                enterRoomFuture = null;

                ToastTool.showToast("直播间连接失败");

            }
        });
    }

    /**
     * Only two codes get a dialog: 13003 opens the blacklist dialog and 404 the room-not-found
     * dialog. Any other code gets only the toast shown by onFailed.
     */
    private void handleEnterError(int code, boolean fromOnFailed) {
        if (code == 13003) {
            showBlacklistDialog();
        } else if (code == 404) {
            showRoomNotFoundDialog();
        }
    }


    /**
     * Binds the input bar. It must run after initNoticeViews, because the check box listener uses
     * publicMsgContainer and the child fragments created there.
     */
    private void initInputViews() {
        inputView = findView(R.id.inputView);
        msgEdit = findView(R.id.msgContent);
        faceBtn = findView(R.id.faceBtn);
        sendBtn = findView(R.id.sendBtn);

        faceLayout = findView(R.id.faceLayout);
        editLayout = findView(R.id.editLayout);
        checkBox = findView(R.id.checkBox);

        // On the first layout the edit height is stored as the baseline. Whenever the box is
        // taller than that, the small-corner background is used; back at the baseline, the
        // big-corner one returns.
        msgEdit.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                if (inputMaxHeight == 0) {
                    inputMaxHeight = msgEdit.getMeasuredHeight();
                }
                if (msgEdit.getMeasuredHeight() > inputMaxHeight) {
                    editLayout.setBackgroundResource(R.drawable.chat_room_input_small_corner_bg);
                } else {
                    editLayout.setBackgroundResource(R.drawable.chat_room_input_big_corner_bg);
                }
            }
        });
        // Returning false lets the touch still reach the EditText for focus and cursor handling.
        // On press, the face panel is closed and the input panel opened.
        msgEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    clearInput();
                    showInputPanel();
                }
                return false;
            }
        });
        // Losing focus, including the clearFocus after a send, closes the input panel.
        msgEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    hideInputPanel();
                }
            }
        });
        // The keyboard is asked to hide first; showInputFace then shows the face panel after a 50
        // ms delay.
        faceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendBtn.setVisibility(View.VISIBLE);
                checkBox.setVisibility(View.GONE);
                hideSoftInput(faceBtn);
                showInputFace();
            }
        });
        faceHelper = new FacePanel(getActivity(), faceLayout);
        faceHelper.setFaceOpreateListener(faceListener);

        sendBtn.setOnClickListener(this::onSendClick);
        // Checked hides the public list container and clears the teacher view; unchecked shows the
        // public list again. Nothing happens until publicMsgFragment exists.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (publicMsgFragment == null) {
                    return;
                }
                if (b) {
                    publicMsgContainer.setVisibility(View.GONE);
                    if (publicTeacherFragment != null && publicTeacherFragment.isAdded()) {
                        publicTeacherFragment.clearView();
                    }
                } else {
                    publicMsgContainer.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private FacePanel.FaceOperateListener faceListener = new FacePanel.FaceOperateListener() {
        @Override
        public void onFaceSelected(SpannableString content) {
            // The chosen expression is rebuilt as a spannable sized to the edit text's font before
            // it is appended.
            if (content != null) {
                msgEdit.append(EmojiSpanner.buildExpressionString(getActivity(), content.toString(), msgEdit.getTextSize()));
            }
        }

        @Override
        public void onDeleteClick() {
            int curIndex = msgEdit.getSelectionStart();
            String text = msgEdit.getText().toString();
            // With the cursor at the very start, or with no selection (a negative index), nothing
            // is deleted.
            if (curIndex > 0) {
                // an expression is written as "[name]" and is deleted as a whole
                String last = text.substring(curIndex - 1, curIndex);
                int index = text.lastIndexOf("[", curIndex - 1);
                // Example: with "hi[smile]" and the cursor at 9, last is "]" and index is 2, so
                // 2..9 is removed and "hi" remains. A "]" with no "[" before it falls through to a
                // one-character delete.
                if ("]".equals(last) && index >= 0) {
                    msgEdit.getText().delete(index, curIndex);
                } else {
                    msgEdit.getText().delete(curIndex - 1, curIndex);
                }
            }
        }
    };

    /**
     * Holds the stored close flag for the banner loaded last. onBannerClick sets it and loadBanner
     * reloads it from preferences.
     */
    public boolean bannerClosed = false;

    /**
     * Binds the notice, news, other-live, gold-stock and helper views. It then creates the public
     * list (manager false) and the teacher list (manager true) for roomId and the presenter's
     * live-room user, passing whether the business type is "2", and attaches both. presenter must
     * already be set.
     */
    private void initNoticeViews() {

        bannerImg = findView(R.id.bannerImg);
        assistantImg = findView(R.id.assistantImg);
        weiXinImg = findView(R.id.weiXinImg);
        phoneImg = findView(R.id.phoneImg);
        noticeLayout = findView(R.id.noticeLayout);
        noticeText = findView(R.id.noticeTv);
        noticeImg = findView(R.id.noticeImg);
        noticeImg.setOnClickListener((view) -> this.onNoticeCloseClick(view));
        newLayout = findView(R.id.newLayout);
        newText = findView(R.id.newText);
        newTime = findView(R.id.newTime);
        anotherLiveLayout = findView(R.id.anotherLiveOnInformLayout);
        closeLiveInformImg = findView(R.id.closeLiveInform);
        noticeNewLiveImg = findView(R.id.notice_new_live);
        closeLiveInformImg.setOnClickListener(view -> onAnotherLiveCloseClick(view));
        goldStockLayout = findView(R.id.getGoldStockLayout);
        closeGoldStockImg = findView(R.id.closeGetStockView);
        goldStockImg = findView(R.id.getGoldStockView);
        closeGoldStockImg.setOnClickListener(view -> this.onGoldCloseClick(view));
        goldStockImg.setOnClickListener(view -> this.onGoldClick(view));

        publicMsgContainer = findView(R.id.fragmentPublicMsg);
        publicMsgFragment = ChatRoomMessageFragment.newInstance(roomId, presenter.getLiveRoom().getUserId(), false, vipRoom, TextUtils.equals("2", presenter.getLiveRoom().getBusinessType()));
        publicTeacherFragment = ChatRoomMessageFragment.newInstance(roomId, presenter.getLiveRoom().getUserId(), true, vipRoom, TextUtils.equals("2", presenter.getLiveRoom().getBusinessType()));
        // The guide image is part of the activity's layout, so it is looked up on the activity.
        // showMaskDialog does nothing while it is visible.
        guideView = getActivity().findViewById(R.id.guideImg);

        publicMsgFragment.setListener(this);
        publicTeacherFragment.setListener(this);


        setupChildFragments();
    }


    /**
     * Fetches the banner for this live id on the use-case executor. The result is dropped if the
     * fragment is detached or no banner comes back. A banner with closeType "1" that was closed
     * before stays hidden. Errors are ignored.
     */
    private void loadBanner() {
        useCaseExecutor.runOnExecutor(bannerUseCase, new LiveBannerUseCase.LiveBannerParams(room.getLiveId()), new UseCase.UseCaseCallback<LiveBannerUseCase.LiveBannerResult>() {
            @Override
            public void onSuccess(LiveBannerUseCase.LiveBannerResult response) {

                if (!isAdded()) {
                    return;
                }

                ADLinkData banner = response.getBanner();
                if (banner == null) {
                    return;
                }

                LiveRoomFragment.this.bannerClosed = getActivity()
                        .getSharedPreferences("chatroom", Context.MODE_PRIVATE)
                        .getBoolean("liveId" + room.getLiveId() + "bannerId" + banner.getBannerID(), false);

                if (bannerClosed && TextUtils.equals("1", banner.getCloseType())) {
                    updateBanner(false, null);
                } else {
                    updateBanner(true, banner);
                }
            }

            @Override
            public void onError() {
            }
        });
    }


    /**
     * Expects the content to be a JSON object whose "msg" field holds JSON for NimPushData. The
     * other-live prompt is shown only for type "3" pushes whose current live id equals this room's
     * live id. Malformed JSON is printed and dropped.
     */
    private void handleNotification(CustomNotification notification) {
        if (notification == null || StringUtils2.isEmpty(notification.getContent())) {
            return;
        }
        String content = notification.getContent();
        try {
            JSONObject json = new JSONObject(content);
            content = json.optString("msg");
            NimPushData data = json2.JsonParser.parse(content, NimPushData.class);
            if (data == null || !"3".equals(data.getType())) {
                return;
            }

            if (data.getCurliveId().equals(room.getLiveId())) {
                showAnotherLive(data.getTouserId(), data.getToliveId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Hands the text to the presenter when one is set and returns true either way, so sendText
     * returns true once its own checks pass.
     */
    private boolean sendTextMessage(String text, String targetRoomId) {
        if (presenter != null) {
            presenter.sendChatMessage(text, targetRoomId);
        }
        return true;
    }

    /**
     * Returns early when no activity is registered or when the login/bind check returns true.
     * Blank text is refused with a toast, and so is text whose trimmed length is 500 or more (499
     * is accepted). After a send the box is cleared and unfocused, and 50 ms later the check box
     * is unchecked and the public view cleared. The input panel is closed whether or not the send
     * went through.
     */
    private void onSendClick(View view) {

        SystemBasicActivity context = AppNavigator.activity;
        if (context == null) {
            return;
        }

        if (UserSession.checkLoginOrBindType(context, 1)) {
            return;
        }

        String content = msgEdit.getText().toString();
        if (TextUtils.isEmpty(content.trim())) {
            Toast.makeText(view.getContext(), "请输入内容后再发送", Toast.LENGTH_SHORT).show();
            return;
        }
        if (content.trim().length() >= 500) {
            Toast.makeText(view.getContext(), "输入的内容需小于500字", Toast.LENGTH_SHORT).show();
            return;
        }
        if (sendText(content)) {
            msgEdit.getText().clear();
            msgEdit.clearFocus();
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (checkBox.isChecked()) {
                        checkBox.setChecked(false);
                    }
                    if (publicMsgFragment != null && publicMsgFragment.isAdded()) {
                        publicMsgFragment.clearView();
                    }
                }
            }, 50);
        }
        hideInputPanel();
    }

    private void onNoticeCloseClick(View v) {
        noticeLayout.setVisibility(View.GONE);
    }

    private void onAnotherLiveCloseClick(View view) {
        anotherLiveLayout.setVisibility(View.GONE);
    }

    private void onGoldCloseClick(View v) {
        hideGoldStock();
    }

    private void onGoldClick(View v) {
        showGoldStockLoginDialog("投资机会稍纵即逝，马上领取拥抱金股");
    }

    /**
     * Only room mute and unmute notifications are acted on here: they flip muted, which sendText
     * checks. Other message types change nothing in this method.
     */
    private void onChatMessages(List<ChatRoomMessage> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        for (ChatRoomMessage msg : messages) {
            if (msg.getMsgType() == MsgTypeEnum.notification) {
                if (msg.getAttachment() instanceof ChatRoomNotificationAttachment) {
                    if (((ChatRoomNotificationAttachment) msg.getAttachment()).getType().getValue() == NotificationType.ChatRoomRoomMuted.getValue()) {
                        muted = true;
                    } else if (((ChatRoomNotificationAttachment) msg.getAttachment()).getType().getValue() == NotificationType.ChatRoomRoomDeMuted.getValue()) {
                        muted = false;
                    }
                }
            } else {
                msg.getMsgType();
            }
        }

    }

    private void onCustomNotification(CustomNotification notification) {
        handleNotification(notification);
    }

    /**
     * Opens a talk record with the room's assistant under the teacher-assistant label, passing the
     * room's user id and VIP flag.
     */
    private void onAssistantClick(View v) {
        AppNavigator.openTalkRecordWithUser(
                1,
                room.getAssistantId(),
                "老师助理",
                room.getUserId(),
                room.isVipRoom(),
                true
        );
    }

    /**
     * Dismisses the mask, records the confirm event and opens the wx dialog with the mask's wx id.
     */
    private void onMaskConfirm(DialogInterface dialog, int which) {
        dialog.dismiss();
        EventTracker.track("live_mask_sure_show", "");
        new WechatNoticeDialog(getContext(), room.getMaskInfo().getWx()).show();
    }

    private void onAnotherLiveEnter(String userId, String newLiveId, View view) {
        LiveManager.moveToTextLive(getActivity(), userId, newLiveId, 0);
    }


    /**
     * Swaps the check box for the send button and resets whichever list is visible: the public one
     * when its container is shown, otherwise the teacher one.
     */
    private void showInputPanel() {
        sendBtn.setVisibility(View.VISIBLE);
        checkBox.setVisibility(View.GONE);

        if (publicMsgContainer.getVisibility() == View.VISIBLE) {
            publicMsgFragment.resetChat();
        } else {
            publicTeacherFragment.resetChat();
        }
    }


    /**
     * Subscribes to four bus events with this fragment as owner. Scroll start slides the gold
     * stock aside, scroll end brings it back, gold-finish hides it, and show-input opens the input
     * with focus and keyboard. Each handler first removes the sticky copy of its event, so it is
     * not delivered again.
     */
    private void registerLiveEvents() {
        MessageBus.getInstance().observe(this, "LIVE_SCOLL_START", new MessageBus.EventCallback<String>() {
            @Override
            public void onEvent(String data) {
                MessageBus.getInstance().removeSticky("LIVE_SCOLL_START", String.class);
                showGoldStockAnimation();
            }
        });
        MessageBus.getInstance().observe(this, "LIVE_SCOLL_END", new MessageBus.EventCallback<String>() {
            @Override
            public void onEvent(String data) {
                MessageBus.getInstance().removeSticky("LIVE_SCOLL_END", String.class);
                hideGoldStockAnimation();
            }
        });
        MessageBus.getInstance().observe(this, "LIVE_GETGOLD_FINISH", new MessageBus.EventCallback<String>() {
            @Override
            public void onEvent(String data) {
                MessageBus.getInstance().removeSticky("LIVE_GETGOLD_FINISH", String.class);
                goldStockLayout.clearAnimation();
                goldStockLayout.setVisibility(View.GONE);
            }
        });

        MessageBus.getInstance().observe(this, "LIVE_SHOW_INPUT", new MessageBus.EventCallback<String>() {

            @Override
            public void onEvent(String data) {
                MessageBus.getInstance().removeSticky("LIVE_SHOW_INPUT", String.class);

                clearInput();
                showInputPanel();
                msgEdit.requestFocus();
                setSoftInputVisible(true);
            }
        });
    }

    /**
     * Registers (true) or removes (false) the login, room-status, kick-out and message observers
     * together. onTabLoad passes true and onDestroy passes false, using the same instances both
     * times.
     */
    private void observeRoomEvents(boolean register) {


        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(authStatusObserver, register);


        NIMClient.getService(ChatRoomServiceObserver.class).observeOnlineStatus(statusObserver, register);
        NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(kickOutObserver, register);
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(messageObserver, register);
    }

    /**
     * Requests hot news with isFree "0" for VIP rooms and "1" otherwise, plus the room's user id.
     * Only the first item is shown, and clicking it opens that topic. Detached fragments, null
     * results, empty lists and errors leave the news row hidden.
     */
    private void loadHotNews() {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("isFree", vipRoom ? "0" : "1");
        parameters.put("userId", room.getUserId());
        UseCaseRunner.getInstance().runOnExecutor(new JsonUseCase<LiveHotNews>() {
        }, new JsonUseCase.JsonRequest(561, parameters), new UseCase.UseCaseCallback<JsonUseCase.JsonResponse<LiveHotNews>>() {
            @Override
            public void onSuccess(JsonUseCase.JsonResponse<LiveHotNews> result) {

                if (!isAdded()) {
                    return;
                }

                LiveHotNews news = result.getResult();
                if (news == null || news.getNewsList() == null || news.getNewsList().isEmpty()) {
                    return;
                }

                final LiveHotNews.Entity entity = news.getNewsList().get(0);
                newLayout.setVisibility(View.VISIBLE);
                newText.setText(entity.getTitle());
                newTime.setText(entity.getAddTime());
                newLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppNavigator.openNewTopic(0, entity.getNewsId(), 1, 0);
                    }
                });

            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Skipped when the view is gone. Otherwise it slides the view from width-20 back to 0 over 1
     * s, then clears that animation and restarts the shake. goldAnimating is cleared first, so the
     * next scroll start can slide it out again.
     */
    private void hideGoldStockAnimation() {

        if (this.goldStockLayout.getVisibility() == View.GONE) {
            return;
        }
        goldAnimating = false;
        TranslateAnimation transAnim = new TranslateAnimation(goldStockLayout.getWidth() - 20, 0, 0, 0);
        transAnim.setDuration(1 * 1000);
        transAnim.setFillAfter(true);
        goldStockLayout.setAnimation(transAnim);
        goldStockLayout.startAnimation(transAnim);
        transAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                goldStockLayout.clearAnimation();
                startShakeAnimation(goldStockLayout);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Slides the view right by its width minus 20 over 1 s and keeps it there (fill after). A 120
     * px wide view moves 100 px, still covering 20 px of its old spot. This replaces the running
     * shake, and goldAnimating blocks a second slide until hideGoldStockAnimation runs.
     */
    private void showGoldStockAnimation() {
        if (goldAnimating || goldStockLayout.getVisibility() == View.GONE) {
            return;
        }
        goldAnimating = true;
        TranslateAnimation transAnim = new TranslateAnimation(0, goldStockLayout.getWidth() - 20, 0, 0);
        transAnim.setDuration(1 * 1000);
        transAnim.setFillAfter(true);
        goldStockLayout.setAnimation(transAnim);
        goldStockLayout.startAnimation(transAnim);
    }


    /**
     * Ignores other rooms. manager true clears the teacher list; false clears the public list.
     */
    public void onRoomStateChange(String roomid, boolean manager) {
        if (!TextUtils.equals(roomid, roomId)) {
            return;
        }
        if (manager) {
            publicTeacherFragment.clearMessages();
        } else {
            publicMsgFragment.clearMessages();
        }
    }

    /**
     * Same routing as onRoomStateChange: history for manager true goes to the teacher list,
     * otherwise to the public list.
     */
    public void showHistoryMessages(String roomid, boolean manager, List<MessageWrap> messages) {
        if (!TextUtils.equals(roomid, roomId)) {
            return;
        }
        if (manager) {
            publicTeacherFragment.appendMessages(messages);
        } else {
            publicMsgFragment.appendMessages(messages);
        }
    }

    /**
     * The only place presenter is set. Many paths null-check it, but initNoticeViews does not.
     */
    @Override
    public void deliver(LiveRoomPresenter data) {
        presenter = data;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView(View view) {


    }



    /**
     * Forwarded by a child list once it has entered; the presenter loads history for that room and
     * tag.
     */
    @Override
    public void onRoomEntered(String roomid, String oldtagid, boolean first) {
        if (presenter != null) {
            presenter.loadHistory(roomid, oldtagid, first);
        }
    }

    /**
     * faceBtn is just the view used to reach the window when hiding the keyboard.
     */
    @Override
    public void hideKeyboard() {
        hideSoftInput(faceBtn);
    }


    /**
     * Consumes back only while the face panel is visible, closing the input panel. Otherwise it
     * returns false so the host handles back.
     */
    public boolean handleBackPressed() {
        if (faceLayout != null && faceLayout.getVisibility() == View.VISIBLE) {
            hideInputPanel();
            return true;
        } else {
            if (publicMsgFragment != null) {
                publicMsgFragment.hasMessages();
            }
            if (publicTeacherFragment != null) {
                publicTeacherFragment.hasMessages();
            }
            return false;
        }

    }


    /**
     * Hides the assistant button when the room's assistant id is empty or "0", or when the
     * presenter has a wx id. It is shown only with a real assistant id and no wx id. Requires room
     * to be set.
     */
    private void updateAssistantView() {

        boolean hasPresentsBg = presenter != null ? !TextUtils.isEmpty(presenter.getWxId()) : false;

        if (TextUtils.isEmpty(room.getAssistantId()) || TextUtils.equals("0", room.getAssistantId())) {

            hideAssistantImg();

        } else {
            if (hasPresentsBg) {
                hideAssistantImg();

            } else {
                showAssistantImg();
            }
        }

    }

    /**
     * The click handler is attached only when the button is shown; detached fragments or an
     * unbound view change nothing.
     */
    public void showAssistantImg() {
        if (!isAdded()) {
            return;
        }
        if (assistantImg != null) {
            assistantImg.setVisibility(View.VISIBLE);
            assistantImg.setOnClickListener(v -> onAssistantClick(v));
        }
    }

    public void hideAssistantImg() {

        if (!isAdded()) {
            return;
        }

        if (assistantImg != null) {
            assistantImg.setVisibility(View.GONE);
        }
    }


    /**
     * Loads the banner image, wires its click to onBannerClick and makes it visible. A detached
     * fragment, unbound view or null banner leaves everything unchanged, including bannerShown.
     */
    public void showBannerImg(final ADLinkData banner) {

        if (!isAdded()) {
            return;
        }

        if (bannerImg == null) {
            return;
        }

        if (banner == null) {
            return;
        }

        bannerShown = true;
        StringUtils2.loadImage(banner.getDisplayContent(), bannerImg, 0, 320);
        bannerImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBannerClick(banner);
            }
        });
        bannerImg.setVisibility(View.VISIBLE);
    }


    public void hideBannerImg() {
        if (!isAdded()) {
            return;
        }

        if (bannerImg != null) {
            bannerImg.setVisibility(View.GONE);
        }
    }

    /**
     * Single switch used by loadBanner and onBannerClick to show or hide the banner; it does
     * nothing when detached.
     */
    private void updateBanner(boolean show, ADLinkData banner) {
        if (!isAdded()) {
            return;
        }
        if (show) {
            showBannerImg(banner);
        } else {
            hideBannerImg();
        }
    }


    /**
     * The phone button needs both a phone number and an image URL; if either is missing it is
     * hidden. Tapping it calls the room's number.
     */
    private void loadCustomerPhone() {
        if (this.room == null) {
            return;
        }

        if (TextUtils.isEmpty(room.getCustomerPhone()) || TextUtils.isEmpty(room.getCustomerURL())) {
            phoneImg.setVisibility(View.GONE);
        } else {
            phoneImg.setVisibility(View.VISIBLE);
            phoneImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StringUtils2.callPhone(view.getContext(), room.getCustomerPhone());
                }
            });
            StringUtils2.loadImage(room.getCustomerURL(), phoneImg, 0, 320);
        }
    }


    /**
     * Shown only when the presenter has a wx id. The click reads the id again and does nothing if
     * it is empty at that moment.
     */
    private void loadWeiXinButton() {

        if (this.presenter == null) {
            return;
        }

        if (!TextUtils.isEmpty(this.presenter.getWxId())) {
            weiXinImg.setVisibility(View.VISIBLE);
            weiXinImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    EventTracker.track("live_wx_jump", "");

                    if (presenter == null || TextUtils.isEmpty(presenter.getWxId())) {
                        return;
                    }

                    WechatNoticeDialog wechatNoticeDialog = new WechatNoticeDialog(v.getContext(), presenter.getWxId());
                    wechatNoticeDialog.show();
                }
            });
        } else {
            weiXinImg.setVisibility(View.GONE);
        }
    }


    /**
     * Puts the public list in fragmentPublicMsg and the teacher list in fragmentPublicTeacher with
     * separate commits. replace means running it again swaps the fragments instead of stacking
     * copies.
     */
    protected void setupChildFragments() {
        this.getChildFragmentManager().beginTransaction()
                .replace(R.id.fragmentPublicMsg, publicMsgFragment).commit();
        this.getChildFragmentManager().beginTransaction()
                .replace(R.id.fragmentPublicTeacher, publicTeacherFragment).commit();
    }

    /**
     * Messages pushed in from outside go only to the public list.
     */
    public void addMessage(String tagId, MessageWrap messageWrap) {
        if (publicMsgFragment != null) {
            publicMsgFragment.addMessage(tagId, messageWrap);
        }
    }

    /**
     * Order matters. Views and child fragments are set up first, then the helper buttons and
     * banner. The room observers are registered before any entry attempt, so a status or kick
     * event during entry is not missed. The other-live prompt appears only when isShowAnotherRoom
     * is 1, and hot news only loads for a valid user id.
     */
    @Override
    protected void onTabLoad() {

        this.initNoticeViews();
        this.initInputViews();

        this.updateAssistantView();
        this.loadWeiXinButton();
        this.loadCustomerPhone();


        this.loadBanner();


        this.observeRoomEvents(true);
        // the room is entered once the IM client is logged in (authStatusObserver)
        if (NIMClient.getStatus() == StatusCode.LOGINED) {
            enterRoom2();
        } else {
            ChatRoomManager.loginIm(false);
        }
        this.refreshGoldStock();
        this.registerLiveEvents();

        if (room != null && 1 == room.getIsShowAnotherRoom()) {
            showAnotherLive(room.getAnotherRoomUserId(), room.getAnotherRoomLiveId());
        } else {
            anotherLiveLayout.setVisibility(View.GONE);
        }

        if (this.presenter != null && ValueUtil.isValidUserId(this.presenter.getLiveRoom().getUserId())) {
            loadHotNews();
        }

        showMaskDialog();



        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, true);


    }

    @Override
    public void requestData() {

    }

    /**
     * Hides only the face panel; the send button and check box are left as they are.
     */
    @Override
    public void clearInput() {
        faceLayout.setVisibility(View.GONE);
    }

    /**
     * Does nothing before the tab is loaded, since its views are bound in onTabLoad. Otherwise it
     * restores the check box, hides the send button and face panel, and hides the keyboard.
     */
    public void hideInputPanel() {
        if (!isTabLoaded()) {
            return;
        }
        checkBox.setVisibility(View.VISIBLE);
        sendBtn.setVisibility(View.GONE);
        clearInput();
        hideSoftInput(faceBtn);
    }

    /**
     * Checks in order: non-empty text, a room id, a user token, roomStatus LOGINED and not muted;
     * only the last two show a toast. When all pass, the text goes to the presenter and
     * LIVE_REPLY_FINISH is posted on the bus. On false, onSendClick keeps the text in the box.
     */
    public boolean sendText(String msgContent) {
        if (TextUtils.isEmpty(msgContent)) {
            return false;
        }
        if (TextUtils.isEmpty(roomId)) {
            return false;
        }
        if (TextUtils.isEmpty(UserSession.getUserToken())) {
            return false;
        }
        if (roomStatus == null || roomStatus != StatusCode.LOGINED) {

            Toast.makeText(getContext(), "聊天室连接已断开,暂时无法发言，请稍等...", Toast.LENGTH_LONG).show();

            return false;
        }
        if (muted) {
            Toast.makeText(getContext(), "全员禁言中，只允许播主发言", Toast.LENGTH_LONG).show();
            return false;
        }

        boolean isLocal = sendTextMessage(msgContent, roomId);

        Log.i("直播任务", "发言完毕-start");
        MessageBus.getInstance().post("LIVE_REPLY_FINISH", "");
        return isLocal;
    }

    /**
     * Returns null before the view is created or after it is destroyed, so the view lookups in
     * onTabLoad need the view to exist.
     */
    @Override
    protected <T extends View> T findView(int id) {
        return getView() != null ? getView().findViewById(id) : null;
    }

    /**
     * Shows the face panel and the input panel 50 ms later, after the face button has asked the
     * keyboard to hide.
     */
    public void showInputFace() {
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                faceLayout.setVisibility(View.VISIBLE);
                showInputPanel();
            }
        }, 50);
    }

    /**
     * The kicked, blacklist and room-not-found dialogs share alertDialog. Any one still showing is
     * dismissed first, so only one is on screen. The dialog cannot be cancelled; its button exits
     * through the presenter and finishes the activity.
     */
    public void showKickedDialog() {
        if (!isAdded()) {
            return;
        }

        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }

        alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("您已被播主踢出")
                .setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (presenter != null) {
                            presenter.exitRoom();
                        }

                        dialog.dismiss();
                        getActivity().finish();
                    }
                }).setCancelable(false)
                .create();

        alertDialog.show();
    }

    /**
     * Shown for entry error 13003 and closes the page the same way as the kicked dialog.
     */
    public void showBlacklistDialog() {

        if (!isAdded()) {
            return;
        }

        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }

        alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("您当前已被加入聊天室黑名单，有疑问请联系客服")
                .setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (presenter != null) {
                            presenter.exitRoom();
                        }

                        dialog.dismiss();

                        getActivity().finish();

                    }
                }).setCancelable(false)
                .create();
        alertDialog.show();
    }

    /**
     * Shown for entry error 404 and closes the page the same way as the kicked dialog.
     */
    public void showRoomNotFoundDialog() {
        if (!isAdded()) {
            return;
        }

        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }

        alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("聊天室不存在")
                .setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (presenter != null) {
                            presenter.exitRoom();
                        }

                        dialog.dismiss();
                        getActivity().finish();
                    }
                }).setCancelable(false)
                .create();
        alertDialog.show();
    }

    /**
     * Shared by the three room dialogs; onDestroy dismisses it if it is still showing.
     */
    private AlertDialog alertDialog;

    /**
     * Shows the other-live prompt, and tapping it moves to that text live. Needs an activity and
     * the layout bound in initNoticeViews.
     */
    public void showAnotherLive(final String userId, final String newLiveId) {

        if (getActivity() == null) {
            return;
        }

        anotherLiveLayout.setVisibility(View.VISIBLE);
        StringUtils2.showImage(R.drawable.livego, noticeNewLiveImg);
        anotherLiveLayout.setOnClickListener((view) -> onAnotherLiveEnter(userId, newLiveId, view));
    }

    /**
     * The arguments must hold a LiveRoomEntity2.Room under "roomEntity". roomId and vipRoom are
     * derived from it here, before any view or observer work.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("activities", "LiveTabFragment # onCreate() # savedInstanceState == " + (savedInstanceState == null ? "null" : savedInstanceState));
        this.room = (LiveRoomEntity2.Room) getArguments().getSerializable("roomEntity");
        this.roomId = room.getChatRoomId();
        this.vipRoom = room.isVipRoom();
    }

    /**
     * Unregisters the NIM observers, stops the shake and leaves the room unless the host is a
     * MainActivity. It then dismisses any open dialog and reports the leave with "2" when liveType
     * is "2" and "1" otherwise.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        observeRoomEvents(false);
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, false);

        releaseResources();
        leaveChatRoom();
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        LiveManager.requestRecordLogLeave(AppNavigator.activity, room.getStreamId(), room.getLiveId(), !TextUtils.equals(room.getLiveType(), "2") ? "1" : "2");
        hideGoldStock();
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
    }

    /**
     * Refreshes the room view only when the live has started and no ad is playing, then reapplies
     * the gold-stock visibility.
     */
    @Override
    public void onFragmentResume(boolean first) {
        super.onFragmentResume(first);
        if (presenter != null && presenter.isLiveStarted() && !presenter.adPlaying) {
            presenter.refreshRoomView();
        }
        refreshGoldStock();
    }
}
