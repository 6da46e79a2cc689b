/*
 * Drives a live chat room screen. It fetches the room entity in the background, stores it in
 * liveRoom, and then tells LiveRoomView which tabs, room details, ads, follow state and messages
 * to show. IM SDK callbacks for login status, kick notifications and follow changes are posted
 * through a main-looper Handler, so the view is updated on the UI thread. start or onResume
 * registers the observers and loads the room, and release undoes both. liveRoom, currentRoom and
 * the adPlaying/adSkipped flags are shared by the playback, tab and float-window paths.
 */
package com.talrevel.stock.chatroom.ui.text_live;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.talrevel.stock.chatroom.model.CourseService;
import com.talrevel.stock.chatroom.model.WatchService;
import com.talrevel.stock.chatroom.model.entity.ChatRoomCustomMessage;
import com.talrevel.stock.chatroom.model.entity.CommResponse;
import com.talrevel.stock.chatroom.model.entity.HistoryMessage;
import com.talrevel.stock.chatroom.model.entity.LiveRoomEntity2;
import com.talrevel.stock.chatroom.model.entity.MessageWrap;
import com.talrevel.stock.chatroom.model.entity.PreBuyCourseDetail;
import com.talrevel.stock.chatroom.usecase.FetchVideoListUseCase;
import com.talrevel.stock.chatroom.usecase.HistoryMessageUseCase;
import com.talrevel.stock.chatroom.usecase.LiveRoomUseCase;
import com.talrevel.stock.chatroom.usecase.MessageListUseCase;
import com.talrevel.stock.chatroom.usecase.UseCase;
import com.talrevel.stock.chatroom.usecase.UseCaseRunner;
import com.talrevel.stock.chatroom.usecase.VerifyLivePasswordUseCase;
import com.talrevel.stock.chatroom.window.FloatWindowManager;
import com.talrevel.stock.data.entity.ChatQuantizationResponse;
import com.talrevel.stock.data.entity.ForceLogoutData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.PayResultCallBack;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.CoursePayNavigator;
import com.talrevel.stock.data.manager.PushSettings;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.data.request.KeyValueRequest;
import com.talrevel.stock.tool.ToastTool;

import util3.DeviceUtils;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import app.chatroom2.AuthFragment;
import app.core.ResultCallback;
import app.chatroom.ChatRoomApi;
import json2.JsonParser;
import app.network.RequestUrlBuilder;
import friend.FriendManager;
import check.ValueUtil;

public class LiveRoomPresenter {
    /**
     * Set once, but many methods still check it for null and for isActive, because results arrive
     * asynchronously and may come after the screen has gone.
     */
    private final LiveRoomView view;
    //服务器返回的直播间实体
    private LiveRoomEntity2 liveRoom;
    /**
     * The Room most recently passed to playRoom or resolved by resumeRoom; switchToFloatWindow
     * reads it to choose a video or a text floating window.
     */
    private LiveRoomEntity2.Room currentRoom;
    private WatchService watchService;
    private String roomCode;
    private String liveId;
    /**
     * Sent with roomCode and liveId in every room request made by fetchRoomInfo.
     */
    private int roomType = 0;
    /**
     * Holds the user id captured at construction; onResume compares it with the current user id to
     * decide whether the room must be fetched again.
     */
    private String sessionToken;
    /**
     * Bound to the main looper; SDK observers and the background task in loadQuantization post
     * here so that view calls run on the UI thread.
     */
    private Handler uiHandler;
    private ChatRoomApi dataSource;
    /**
     * Set by onAuth from the code of the auth result event: 0 gives true, any other code false.
     */
    private boolean authorized = false;
    /**
     * True only while a non-default video ad plays (playVideoAd with isDefault false). It stops
     * setupTabs and playRoom from switching rooms. onAdFinished, showImageAd and release clear it.
     */
    public boolean adPlaying = false;
    /**
     * When both this and adPlaying are true, the next playRoom call from a controller is swallowed
     * once, and this flag is reset.
     */
    public boolean adSkipped = false;

    /**
     * Captures the current user id, creates the main-thread handler and the WatchService, then
     * hands itself to the view through deliver. No request or observer registration happens here;
     * start or onResume begins that.
     */
    public LiveRoomPresenter(String code, String liveId, int roomType, LiveRoomView view, ChatRoomApi dataSource) {
        this.roomCode = code;
        this.liveId = liveId;
        this.roomType = roomType;
        this.sessionToken = UserSession.getUserId();
        this.uiHandler = new MainHandler(Looper.getMainLooper());
        this.dataSource = dataSource;
        this.watchService = new WatchService();
        this.view = view;
        this.view.deliver(this);
    }

    /**
     * True when the room has a default display with at least one non-empty URL. For example, image
     * "" and video "v" gives true, and both empty gives false.
     */
    private boolean hasDefaultDisplay() {
        if (this.liveRoom == null) {
            return false;
        }
        LiveRoomEntity2.DefaultDisplay defaultDisplay = liveRoom.getDefaultDisplay();
        if (defaultDisplay == null) {
            return false;
        }
        String imgUrl = defaultDisplay.getImgUrl();
        String videoUrl = defaultDisplay.getVideoUrl();
        return !(StringUtils2.isEmpty(imgUrl) && StringUtils2.isEmpty(videoUrl));
    }

    /**
     * Converts a history batch into MessageWraps for the view. Each non-null item becomes a custom
     * ChatRoomMessage for targetKey with its sender set to the item's user id, paired with the
     * item itself. A null batch passes a null list, and a batch with null im_data passes an empty
     * list.
     */
    private void deliverHistory(String targetKey, HistoryMessage msg, boolean scrolledBottom) {
        if (view == null || !view.isActive()) {
            return;
        }
        if (msg == null) {
            view.appendMessages(targetKey, scrolledBottom, null);
            return;
        }
        List<MessageWrap> messageWraps = new ArrayList<>();
        if (msg.getIm_data() != null) {
            for (ChatRoomCustomMessage item : msg.getIm_data()) {
                if (item == null) {
                    continue;
                }
                // The attachment is null; the message content travels in the ChatRoomCustomMessage
                // wrapped beside it.
                ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(targetKey, null);
                message.setFromAccount(item.getUserId());
                messageWraps.add(MessageWrap.getInstance(message, item));
            }
        }
        view.appendMessages(targetKey, scrolledBottom, messageWraps);
    }

    /**
     * Runs after a successful fetch with an active view. It builds the views first, then picks the
     * room whose teacher is live, then sets up the follow relation.
     */
    private void onBasicDataLoaded() {
        Log.d("chat", "------------------------------onGetBasicData");
        if (liveRoom == null) {
            return;
        }

        loadRoomViews();

        LiveRoomEntity2.Room room;
        // VIP is chosen only when it exists, the fee type equals "2" and it names a current live
        // teacher; otherwise the public room is chosen if it names one; otherwise no room is
        // chosen.
        if (liveRoom.getLiveVip() != null && liveRoom.getFeeType().equals("2") && !StringUtils2.isEmpty(liveRoom.getLiveVip().getCurrentLiveTeacherName())) {
            room = liveRoom.getLiveVip();
        } else if (liveRoom.getLivePulic() != null && !StringUtils2.isEmpty(liveRoom.getLivePulic().getCurrentLiveTeacherName())) {
            room = liveRoom.getLivePulic();
        } else {
            room = null;
        }
        boolean hasLiveTeacher = room != null;

        // The loading indicator is shown only when a teacher is live.
        if (view != null && hasLiveTeacher) {
            view.showLoading();
        }

        //根据服务器返回的直播间信息，与主播查询关注信息
        if (watchService != null) {
            // With no live teacher, the follow relation is about the room owner. With one, it is
            // about that teacher. The third Relation argument chooses showGiftResult (true) or
            // showPlayResult in applyRelation.
            String teacherId = liveRoom.getUserId();
            String watchStatus = liveRoom.getIsWatcher();
            if (hasLiveTeacher) {
                teacherId = room.getCurrentLiveTeacherUserId();
                watchStatus = room.getCurrentLiveTeacherIsWatcher();
            }
            // The relation is stored in watchService and applied at once, so the follow button
            // reflects it without waiting for the relation observer.
            watchService.setRelation(new WatchService.Relation(teacherId, FriendManager.isWatched(watchStatus), hasLiveTeacher));
            applyRelation(watchService.getRelation());
        }
    }

    /**
     * Reports entering or leaving the room through AppNavigator, but only for paid rooms whose
     * owner id passes isValidUserId. It does nothing before a room is loaded. Called with true
     * after a fetch, in onResume and in resumeRoom, and with false in release.
     */
    private void setSubscribed(boolean isEnter) {
        if (liveRoom == null) {
            return;
        }
        if (!isPaidRoom()) {
            return;
        }
        if (!ValueUtil.isValidUserId(liveRoom.getUserId())) {
            return;
        }
        AppNavigator.updateDeviceStatus(isEnter);
    }

    /**
     * register true adds and false removes all three observers together. start and onResume pass
     * true and release passes false; keeping these calls paired stops the observers from outliving
     * the screen.
     */
    private void observeRoomEvents(boolean register) {
        NIMClient.getService(AuthServiceObserver.class)
                .observeOnlineStatus(loginStatusObserver, register);

        //监听踢人事件
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, register);

        //注册关注事件
        watchService.registerRelationStateObserver(relationObserver, register);
    }

    /**
     * Handles a kick-style notification. The content is JSON whose "msg" field is itself a JSON
     * string parsed into ForceLogoutData. Only type "1" with an imei equal to this device's
     * identifier shows its content through showTitle. An inactive view, a missing room or an
     * invalid owner id makes it ignore the notification, and malformed JSON is logged and dropped.
     */
    Observer<CustomNotification> customNotificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification customNotification) {
            if (customNotification != null) {
                try {
                    if (!view.isActive() || liveRoom == null)
                        return;
                    if (!ValueUtil.isValidUserId(liveRoom.getUserId())) {
                        return;
                    }
                    String content = customNotification.getContent();
                    JSONObject obj = new JSONObject(content);
                    String msg = obj.optString("msg");
                    ForceLogoutData forceLog = JsonParser.fromJson(msg, ForceLogoutData.class);
                    if (forceLog == null || !TextUtils.equals("1", forceLog.getType()))
                        return;
                    if (forceLog.getImei() != null && forceLog.getImei().equals(DeviceUtils.getDeviceIdentifier()))
                        view.showTitle(forceLog.getContent());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * For states where the SDK will not log in again by itself: kicks post message 2 (stop
     * playback), FORBIDDEN posts 3 (error view), and PWD_ERROR refetches the room if the user is
     * logged in. Otherwise CONNECTING and LOGINING show a status text, while NET_BROKEN and
     * UNLOGIN do nothing.
     */
    Observer<StatusCode> loginStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode statusCode) {
            Log.d("chat", "------------------------------sdkStatus\nStatusCode = " + statusCode.name());
            if (statusCode.wontAutoLogin()) {
                if (statusCode == StatusCode.KICKOUT || statusCode == StatusCode.KICK_BY_OTHER_CLIENT) {
                    // Sent through uiHandler so the view call runs on the main thread, whichever
                    // thread delivered the status.
                    uiHandler.sendEmptyMessage(2);
                } else if (statusCode == StatusCode.FORBIDDEN) {
                    uiHandler.sendEmptyMessage(3);
                } else if (statusCode == StatusCode.PWD_ERROR) {
                    if (UserSession.isLoggedIn()) {
                        fetchRoomInfo();
                    }
                }
            } else {
                if (statusCode == StatusCode.NET_BROKEN || (statusCode == StatusCode.UNLOGIN)) {
                } else if (statusCode == StatusCode.CONNECTING) {
                    if (view != null) {
                        view.showFollowState(true, "聊天室连接中...");
                    }
                } else if (statusCode == StatusCode.LOGINING) {
                    if (view != null) {
                        view.showFollowState(true, "聊天室登录中...");
                    }
                }
            }
        }
    };

    /**
     * Each relation change is forwarded as message 1 to the main handler, which passes it to
     * applyRelation.
     */
    com.talrevel.stock.chatroom.model.Observer<WatchService.Relation> relationObserver =
            new com.talrevel.stock.chatroom.model.Observer<WatchService.Relation>() {
                @Override
                public void onEvent(WatchService.Relation relation) {
                    Message msg = Message.obtain(
                            uiHandler,
                            1,
                            relation);
                    uiHandler.sendMessage(msg);
                }
            };

    /**
     * Needs a VIP or public live id. It walks the tabs, counting index i; tabs without a
     * roomEntity bundle only advance i. The first tab (tabIndex 0) is played unless an ad is
     * running. The selected index is the first tab whose room liveId equals this presenter's
     * liveId, else 0. Example: tabs [vip, public] with liveId matching public plays tab 0 and
     * selects index 1.
     */
    private void setupTabs() {
        if (!hasVipLive() && !hasPublicLive()) {
            return;
        }
        List<RoomTab> roomTabs = RoomTab.createTabs(liveRoom);
        int selectedIndex = 0;
        {
            int i = 0;
            for (RoomTab item : roomTabs) {
                if (item.getBundle() == null || !item.getBundle().containsKey("roomEntity")) {
                    i++;
                    continue;
                }
                LiveRoomEntity2.Room room = (LiveRoomEntity2.Room) item.getBundle().getSerializable("roomEntity");
                //广告播放中时不切换第一个标签的直播间
                if (item.tabIndex == 0) {
                    if (!adPlaying)
                        playRoom(room, null);
                }
                if (TextUtils.equals(liveId, room.liveId)) {
                    selectedIndex = i;
                    break;
                }
                i++;
            }
        }
        view.showTabs(roomTabs, selectedIndex, liveRoom);
    }

    /**
     * 加载方法
     */
    private void loadRoomViews() {
        // Order matters: the loading and error views are hidden before the detail is shown, and
        // tabs are built before the default display is considered. The default display plays only
        // when no live has started and no ad is running.
        if (view == null)
            return;
        view.hideLoading();
        view.hideNetError();
        view.showRoomDetail(liveRoom);
        setupTabs();
        openCourseSheet();
        if (hasDefaultDisplay() && !isLiveStarted() && !adPlaying) {
            playDefaultDisplay();
        }
    }

    /**
     * Casts the host activity to FragmentActivity and shows the auth sheet for the course id; its
     * result comes back as a ResultEvent in onAuth.
     */
    private void openCourseSheet() {
        AuthFragment.show(((FragmentActivity) view.getHostActivity()).getSupportFragmentManager(), liveRoom.getCourseId());
    }

    /**
     * Removes the sticky event so it is not delivered again to later subscribers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    private void onAuth(AuthFragment.ResultEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        if (event.getCode() == 0) {
            authorized = true;
        } else {
            authorized = false;
        }
    }

    /**
     * Maps a relation to the follow button: a followed user triggers a push check and the "已关注"
     * label, otherwise "+关注" is used. Teacher relations go to showGiftResult and others to
     * showPlayResult. The first argument is false when the relation's user is the current user.
     */
    private void applyRelation(WatchService.Relation relation) {
        if (relation == null) {
            return;
        }
        if (view != null) {
            if (relation.isWatch()) {
                PushSettings.checkPush(view.getHostActivity(), 2);
            }
            if (!relation.isTeacher()) {
                view.showPlayResult(!UserSession.isCurrentUser(relation.getUserId()), relation.isWatch() ? "已关注" : "+关注", relation.isWatch());
            } else {
                view.showGiftResult(!UserSession.isCurrentUser(relation.getUserId()), relation.isWatch() ? "已关注" : "+关注", relation.isWatch());
            }
        }
    }

    /**
     * True only when the public room exists and has a non-empty live id.
     */
    public boolean hasPublicLive() {
        return liveRoom != null && liveRoom.getLivePulic() != null && !TextUtils.isEmpty(liveRoom.getLivePulic().getLiveId());
    }

    /**
     * True only when the VIP room exists and has a non-empty live id.
     */
    public boolean hasVipLive() {
        return liveRoom != null && liveRoom.getLiveVip() != null && !TextUtils.isEmpty(liveRoom.getLiveVip().getLiveId());
    }

    /**
     * Enabled unless btnstatus is exactly "0"; a null status counts as enabled, because
     * TextUtils.equals("0", null) is false.
     */
    public boolean isButtonEnabled() {
        if (liveRoom == null) {
            return false;
        }
        return !TextUtils.equals("0", liveRoom.getBtnstatus());
    }

    public boolean hasCourseByLive() {
        if (liveRoom == null) {
            return false;
        }
        return !TextUtils.isEmpty(liveRoom.getBugCourseIdByLive());
    }

    /**
     * Paid rooms read the VIP room's status and free rooms read the public room's; a missing room
     * part gives false.
     */
    public boolean isLiveStarted() {
        if (liveRoom == null) {
            return false;
        }
        if (isPaidRoom()) {
            if (liveRoom.getLiveVip() == null) {
                return false;
            }
            return ValueUtil.isLiving(liveRoom.getLiveVip().getLiveStatus());
        }
        //免费直播间，返回开播状态
        if (liveRoom.getLivePulic() == null) {
            return false;
        }
        return ValueUtil.isLiving(liveRoom.getLivePulic().getLiveStatus());
    }

    /**
     * Follows the same paid/free split as isLiveStarted, but reads the live type instead of the
     * status.
     */
    public boolean isVideoLive() {
        if (liveRoom == null) {
            return false;
        }
        if (isPaidRoom()) {
            if (liveRoom.getLiveVip() == null) {
                return false;
            }
            return ValueUtil.isVideoType(liveRoom.getLiveVip().getLiveType());
        }
        //免费直播间，读取直播类型
        if (liveRoom.getLivePulic() == null) {
            return false;
        }
        return ValueUtil.isVideoType(liveRoom.getLivePulic().getLiveType());
    }

    /**
     * Needs a non-empty share list whose first element is non-null.
     */
    public boolean hasShareInfo() {
        return liveRoom != null && liveRoom.getShare() != null && !liveRoom.getShare().isEmpty()
                && liveRoom.getShare().get(0) != null;
    }

    /**
     * The assistant id must be non-empty and not "0".
     */
    public boolean hasAssistant() {
        return liveRoom != null && !TextUtils.isEmpty(liveRoom.getAssistantId())
                && !TextUtils.equals("0", liveRoom.getAssistantId());
    }

    public boolean isQuantified() {
        if (liveRoom == null) {
            return false;
        }
        return TextUtils.equals("1", liveRoom.getIsQuantifica());
    }

    /**
     * Uses isPaidFee on the fee type and gives false before a room is loaded. onBasicDataLoaded
     * and getCurrentRoom compare the fee type with "2" directly instead.
     */
    public boolean isPaidRoom() {
        if (liveRoom == null) {
            return false;
        }
        return ValueUtil.isPaidFee(liveRoom.getFeeType());
    }

    /**
     * Loads history on the executor. Success goes to deliverHistory; on error the view, if still
     * active, gets updateLikeState with the same key and scroll flag.
     */
    public void loadHistory(String targetKey, String callId, boolean scrolledBottom) {
        HistoryMessageUseCase.HistoryMessageParams param = new HistoryMessageUseCase.HistoryMessageParams(
                targetKey, callId, scrolledBottom
        );
        UseCaseRunner.getInstance().runOnExecutor(new HistoryMessageUseCase(dataSource), param, new UseCase.UseCaseCallback<HistoryMessageUseCase.HistoryMessageResult>() {
            @Override
            public void onSuccess(HistoryMessageUseCase.HistoryMessageResult response) {
                HistoryMessage msg = response.getMessage();
                deliverHistory(targetKey, msg, scrolledBottom);
            }

            @Override
            public void onError() {
                if (view == null || !view.isActive()) {
                    return;
                }
                view.updateLikeState(targetKey, scrolledBottom);
            }
        });

    }

    /**
     * Calls getLuckyBagPicUrl, which reads liveRoom directly, so it needs a loaded room.
     */
    public boolean hasLuckyBagImage() {
        return !StringUtils2.isEmpty(getLuckyBagPicUrl());
    }

    /**
     * Needs a loaded room; opens a chat with the assistant under a fixed display name, passing the
     * owner id and whether the room is paid.
     */
    public void callAssistant() {
        AppNavigator.openTalkRecordWithUser(1, liveRoom.getAssistantId(), "老师助理",
                liveRoom.getUserId(), isPaidRoom(), true);
    }

    /**
     * Unregisters the observers, reports leaving, and drops queued handler messages so that
     * pending relation or kick updates never reach the view; it then resets the ad flags. liveRoom
     * is kept, so onResume can reuse it without a new fetch.
     */
    public void release() {
        //解除订阅
        observeRoomEvents(false);
        setSubscribed(false);

        //清除回调接口
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }

        //重置标志
        adSkipped = false;
        adPlaying = false;
    }

    public void start() {
        // Observers are registered before the fetch, so events that arrive during loading are
        // seen.
        observeRoomEvents(true);
        fetchRoomInfo();
    }

    /**
     * A call with a controller comes from a tab. It first consumes a pending skip. While an ad
     * plays, it goes on only for a LiveRoomFragment that is not a LiveCourseController and whose
     * live has started. Calls without a controller, as from setupTabs, skip both checks. Video
     * rooms then mute, turn off refresh and show info and audience; text rooms show the default
     * display, or else turn refresh on and unmute.
     */
    public void playRoom(LiveRoomEntity2.Room room, RoomTabFragment controller) {
        if (null != controller) {
            if (adPlaying && adSkipped) {
                adSkipped = false;
                return;
            }
            //广告播放中，仅由已开播的直播页触发时才继续切换
            boolean isRoomFragment = controller instanceof LiveRoomFragment;
            if ((!isRoomFragment || controller instanceof LiveCourseController
                    || isRoomFragment && !isLiveStarted()) && adPlaying) {
                return;
            }
        }
        this.currentRoom = room;
        if (ValueUtil.isVideoType(room.getLiveType())) {
            view.setRefreshEnabled(false);
            view.setMuted(true);
            view.showRoomInfo(room);
            view.showAudience();
        } else {
            if (hasDefaultDisplay()) {
                playDefaultDisplay();
            } else {
                view.setRefreshEnabled(true);
                view.setMuted(false);
            }
        }
    }

    public void followHost() {
        if (liveRoom != null) {
            // Does nothing before a room is loaded.
            AppNavigator.openTalkRecordList(1, liveRoom.getUserId(), liveRoom.getUserName(), true);
        }
    }

    public void toggleAttention() {
        if (watchService != null) {
            // The new relation comes back through relationObserver rather than being applied here.
            watchService.operateAttention();
        }
    }

    /**
     * Message codes: 1 applies a relation, 2 stops playback, 3 shows the error view, 4 shows the
     * loading text. A view that has become null is skipped.
     */
    private class MainHandler extends Handler {
        public MainHandler(Looper mainLooper) {
            super(mainLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                applyRelation((WatchService.Relation) msg.obj);
            } else if (msg.what == 2) {
                if (view != null) {
                    view.stopPlayback();
                }
            } else if (msg.what == 3) {
                if (view != null) {
                    view.showErrorView();
                }
            } else if (msg.what == 4) {
                if (view != null) {
                    view.showLoadingText();
                }
            }
        }
    }

    public void fetchRoomInfo() {
        // Registers the relation observer again, so follow updates are observed even when this is
        // reached from the PWD_ERROR path.
        watchService.registerRelationStateObserver(relationObserver, true);
        UseCaseRunner.getInstance().runOnExecutor(
                new LiveRoomUseCase(dataSource),
                new LiveRoomUseCase.LiveRoomRequest(roomCode,
                        liveId,
                        roomType),
                new UseCase.UseCaseCallback<LiveRoomUseCase.LiveRoomResponse>() {
                    @Override
                    public void onSuccess(LiveRoomUseCase.LiveRoomResponse response) {
                        if (response == null || response.getResponse() == null) {
                            ToastTool.showToast("网络连接异常");
                            return;
                        }
                        // Code 0 loads the room, -1 shows no room, -2 shows no permission; any
                        // other code is ignored without feedback.
                        CommResponse<LiveRoomEntity2> entityResponse = response.getResponse();
                        if (entityResponse.getCode() == 0) {
                            // Stored even when the view is no longer active, so a later onResume
                            // finds a room and does not fetch again unless the user changed.
                            liveRoom = entityResponse.getData();
                            if (liveRoom != null) {
                                if (liveRoom.getLivePulic() != null) {
                                    // Copies the owner id into each Room, so a Room passed around
                                    // on its own, such as a tab entity, carries it.
                                    liveRoom.getLivePulic().setUserId(liveRoom.getUserId());
                                }
                                if (liveRoom.getLiveVip() != null) {
                                    liveRoom.getLiveVip().setUserId(liveRoom.getUserId());
                                }
                            }
                            if (view == null || !view.isActive()) {
                                return;
                            }
                            onBasicDataLoaded();
                            setSubscribed(true);
                        } else if (entityResponse.getCode() == -1) {
                            if (view == null || !view.isActive()) {
                                return;
                            }
                            view.showNoLiveRoom();
                        } else if (entityResponse.getCode() == -2) {
                            if (view == null || !view.isActive()) {
                                return;
                            }
                            view.showNoPermission();
                        }
                    }

                    @Override
                    public void onError() {
                        // The network error view appears only when no room has been loaded yet;
                        // with an earlier room kept, only the toast shows and the old content
                        // stays.
                        if (liveRoom == null) {
                            if (view == null || !view.isActive()) {
                                return;
                            }
                            view.showNetError();
                        }
                        ToastTool.showToast("网络连接异常");
                    }
                }
        );
    }

    /**
     * Sends a chat message in the background. Code 200 adds the returned message to the active
     * view, code 15 shows the blacklist toast, and other codes and errors are silent.
     */
    public void sendChatMessage(String content, String targetKey) {
        UseCaseRunner.getInstance().runOnExecutor(
                new MessageListUseCase(dataSource),
                new MessageListUseCase.MessageListRequest(content, targetKey),
                new UseCase.UseCaseCallback<MessageListUseCase.MessageListResponse>() {
                    @Override
                    public void onSuccess(MessageListUseCase.MessageListResponse response) {
                        CommResponse<MessageWrap> commResponse = response.getResponse();
                        if (commResponse == null) {
                            return;
                        }
                        if (commResponse.getCode() == 200) {
                            if (view == null || !view.isActive()) {
                                return;
                            }
                            view.addMessage(
                                    targetKey,
                                    commResponse.getData()
                            );
                        } else if (commResponse.getCode() == 15) {
                            ToastTool.showToast("您已被列入黑名单");
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    /**
     * Setting hasParticipage to 1 switches getLuckyBagPicUrl to the joined image; the view is
     * refreshed even if no room is loaded.
     */
    public void markParticipated() {
        if (liveRoom != null) {
            liveRoom.setHasParticipage(1);
        }
        if (view != null)
            view.showRoom(liveRoom);
    }

    /**
     * url1 is stored as the joined picture and url2 as the not-joined one; status 0 makes
     * getLuckyBagPicUrl return url2.
     */
    public void setLuckyBag(int status, int id, String url1, String url2) {
        if (liveRoom != null) {
            liveRoom.setHasParticipage(status);
            liveRoom.setLuckyBagActivityId(id);
            liveRoom.setLuckyBagJoinedPicUrl(url1);
            liveRoom.setLuckyBagNotJoinPicUrl(url2);
            if (view != null) {
                view.showRoomWithState(liveRoom, true);
            }
        }
    }

    /**
     * Clears the ad flag and restores the audience controls, but only for an active view; with an
     * inactive view adPlaying stays unchanged.
     */
    public void onAdFinished() {
        if (view == null || !view.isActive()) {
            return;
        }
        adPlaying = false;
        //恢复播放控制器
        view.showAudience();
    }

    /**
     * Image ads clear adPlaying, so a shown image does not block tab switching.
     */
    public void showImageAd(String imageUrl) {
        if (view == null || !view.isActive())
            return;
        adPlaying = false;
        view.showTip(imageUrl);
        view.setMuted(false);
        view.setRefreshEnabled(false);
    }

    /**
     * Video wins when both URLs are set; only an image shows the image; only a video plays the
     * video; neither ends the ad. Videos pass isDefault true, so adPlaying is not set.
     */
    public void playDefaultDisplay() {
        if (liveRoom == null) {
            return;
        }
        LiveRoomEntity2.DefaultDisplay defaultDisplay = liveRoom.getDefaultDisplay();
        if (defaultDisplay == null) {
            return;
        }
        String imageUrl = defaultDisplay.getImgUrl();
        String videoUrl = defaultDisplay.getVideoUrl();
        if (!StringUtils2.isEmpty(imageUrl) && !StringUtils2.isEmpty(videoUrl)) {
            playVideoAd(videoUrl, true);
        } else if (!StringUtils2.isEmpty(imageUrl)) {
            showImageAd(imageUrl);
        } else if (!StringUtils2.isEmpty(videoUrl)) {
            playVideoAd(videoUrl, true);
        } else {
            onAdFinished();
        }
    }

    /**
     * Only non-default videos set adPlaying; default-display videos leave tab switching open.
     */
    public void playVideoAd(String url, boolean isDefault) {
        if (view == null || !view.isActive()) {
            return;
        }
        if (!isDefault)
            adPlaying = true;
        view.showRoomStatus(url, isDefault);
        view.setMuted(false);
        view.setRefreshEnabled(false);
    }

    /**
     * Sends content and id through VerifyLivePasswordUseCase; code 0 shows the banned notice, and
     * any other code shows the server's message as a toast.
     */
    public void submitComment(String content, String id) {
        UseCaseRunner.getInstance().runOnExecutor(
                new VerifyLivePasswordUseCase(dataSource),
                new VerifyLivePasswordUseCase.VerifyLivePasswordParams(
                        content,
                        id),
                new UseCase.UseCaseCallback<VerifyLivePasswordUseCase.VerifyLivePasswordResult>() {
                    @Override
                    public void onSuccess(VerifyLivePasswordUseCase.VerifyLivePasswordResult result) {
                        if (view == null || !view.isActive()) {
                            return;
                        }
                        if (result.getResponse().getCode() == 0) {
                            view.showBannedNotice();
                        } else {
                            ToastTool.showToast(result.getResponse().getMessage());
                        }
                    }

                    @Override
                    public void onError() {
                        if (view == null || !view.isActive()) {
                            return;
                        }
                        ToastTool.showToast("网络错误");
                    }
                }
        );
    }

    /**
     * Video rooms open the floating live service only while playing, after ending playback in the
     * view, using the room's live id, channel and stream id. Text rooms open a text window with
     * the owner logo. The application context is passed so the window is not tied to the activity.
     */
    public void switchToFloatWindow() {
        if (currentRoom == null) {
            return;
        }
        if (!view.isActive()) {
            return;
        }
        if (ValueUtil.isVideoType(currentRoom.liveType)) {
            if (view.isPlaying()) {
                view.onPlayFinished();
                FloatWindowManager.startLiveService(
                        view.getHostActivity().getApplicationContext(),
                        currentRoom.getLiveId(),
                        currentRoom.getLiveChannel(),
                        currentRoom.getStreamId()
                );
            }
        } else {
            FloatWindowManager.showTextWindow(
                    view.getHostActivity().getApplicationContext(),
                    currentRoom.getLiveId(),
                    getUserLogoUrl()
            );
        }
    }

    /**
     * Only clears the handler queue; observers and the entered state are left as they are, unlike
     * in release.
     */
    public void exitRoom() {
        Log.d("chat", "------------------------------exitRoom");

        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * currentRoom is recomputed from the fee-type rule in getCurrentRoom, and the same view setup
     * as playRoom follows, without its ad checks.
     */
    public void resumeRoom() {
        // A resume marks the device as in the room again, after release marked it as left.
        setSubscribed(true);
        currentRoom = getCurrentRoom();
        if (currentRoom == null) {
            return;
        }
        if (ValueUtil.isVideoType(currentRoom.getLiveType())) {
            view.setRefreshEnabled(false);
            view.setMuted(true);
            view.showRoomInfo(currentRoom);
            view.showAudience();
        } else {
            if (hasDefaultDisplay()) {
                playDefaultDisplay();
            } else {
                view.setRefreshEnabled(true);
                view.setMuted(false);
            }
        }
    }

    /**
     * Reads liveRoom directly, like the other banner, turntable and before-URL getters, so it
     * needs a loaded room.
     */
    public String getBannerAdImage() {
        return liveRoom.getBannerAdImage();
    }

    /**
     * Registers observers, shows loading text when there is no room yet, and fetches when there is
     * no room or the user id differs from the one captured at construction. Otherwise it only
     * marks the device as entered. The attention state is refreshed in every case.
     */
    public void onResume() {
        //进行订阅
        observeRoomEvents(true);

        //发起请求
        if (liveRoom == null) {
            if (view != null && view.isActive()) {
                view.showLoadingText();
            }
        }

        boolean userHasChanged = !TextUtils.equals(this.sessionToken, UserSession.getUserId());
        if (liveRoom == null || userHasChanged) {
            fetchRoomInfo();
        } else {
            setSubscribed(true);
        }

        //获取关注信息
        if (watchService != null) {
            watchService.updateAttention();
        }
    }

    public String getBannerAdUrl() {
        return liveRoom.getBannerAdUrl();
    }

    /**
     * Sets the status to "1" on the VIP room for paid rooms or on the public room otherwise;
     * isLiveStarted reads the same field. Nothing changes when no room is loaded.
     */
    public void markLiveStarted() {
        if (isPaidRoom()) {
            if (liveRoom != null) {
                liveRoom.getLiveVip().setLiveStatus("1");
            }
        } else {
            if (liveRoom != null && liveRoom.getLivePulic() != null) {
                liveRoom.getLivePulic().setLiveStatus("1");
            }
        }
    }

    public int getBannerAdType() {
        return liveRoom.getBannerAdType();
    }

    /**
     * Mirrors markLiveStarted with status "0".
     */
    public void markLiveEnded() {
        if (isPaidRoom()) {
            if (liveRoom != null) {
                liveRoom.getLiveVip().setLiveStatus("0");
            }
        } else {
            if (liveRoom != null && liveRoom.getLivePulic() != null) {
                liveRoom.getLivePulic().setLiveStatus("0");
            }
        }
    }

    /**
     * Returns "" when either room has a non-empty gold stock URL; otherwise returns the room's
     * turntable image. Needs a loaded room.
     */
    public String getTurnTableImage() {
        if (this.liveRoom.getLivePulic() != null) {
            if (!TextUtils.isEmpty(this.liveRoom.getLivePulic().getGoldStockUrl()))
                return "";
        }
        if (this.liveRoom.getLiveVip() != null) {
            if (!TextUtils.isEmpty(this.liveRoom.getLiveVip().getGoldStockUrl()))
                return "";
        }
        return liveRoom.getTurnTableImage();
    }

    public void refreshRoomView() {
        if (view == null || !view.isActive()) {
            return;
        }
        view.showEmptyView();
    }

    public String getTurnTableUrl() {
        return liveRoom.getTurnTableUrl();
    }

    /**
     * Does nothing without a room or when the course id is empty or "0"; the pay result callback
     * ignores its result.
     */
    public void payForCourse() {
        if (this.liveRoom == null)
            return;

        if (TextUtils.isEmpty(this.liveRoom.getCourseId()) || TextUtils.equals("0", this.liveRoom.getCourseId()))
            return;
        CoursePayNavigator.payCourse(view.getHostActivity(), this.liveRoom.getCourseId(), new PayResultCallBack() {
            @Override
            public void onResult(int getType, Object getValue) {
            }
        });
    }

    public String getBtnText() {
        // Returns "" before a room is loaded instead of reading liveRoom.
        if (liveRoom == null) {
            return "";
        }
        return liveRoom.getBtntext();
    }

    public String getBeforeUrl() {
        return liveRoom.getBeforurl();
    }

    /**
     * Fetches videos for the activity id and owner id; success passes the list and error passes
     * null to the view, with no isActive check.
     */
    public void queryLuckyBag(int activityId) {
        UseCaseRunner.getInstance().runOnExecutor(
                new FetchVideoListUseCase(dataSource),
                new FetchVideoListUseCase.FetchVideoListParams(
                        activityId,
                        liveRoom.getUserId()
                ),
                new UseCase.UseCaseCallback<FetchVideoListUseCase.FetchVideoListResult>() {
                    @Override
                    public void onSuccess(FetchVideoListUseCase.FetchVideoListResult result) {

                        view.showRecommendVideos(result.getVideos());
                    }

                    @Override
                    public void onError() {
                        view.showRecommendVideos(null);
                    }
                }
        );
    }

    /**
     * Picks VIP when it exists and the fee type equals "2", else the public room, else null.
     * Unlike onBasicDataLoaded, it ignores teacher names; for example, fee "1" with both rooms
     * gives the public room.
     */
    public LiveRoomEntity2.Room getCurrentRoom() {
        if (liveRoom == null) {
            return null;
        }
        LiveRoomEntity2.Room vipLive = liveRoom.getLiveVip();
        LiveRoomEntity2.Room publicLive = liveRoom.getLivePulic();
        LiveRoomEntity2.Room exitLive = null;
        if (vipLive != null && liveRoom.getFeeType().equals("2")) {
            exitLive = liveRoom.getLiveVip();
        } else if (publicLive != null) {
            exitLive = liveRoom.getLivePulic();
        }
        return exitLive;
    }

    /**
     * hasParticipage 0 gives the not-joined picture, and any other value gives the joined one.
     */
    public String getLuckyBagPicUrl() {
        if (liveRoom.getHasParticipage() == 0) {
            return liveRoom.getLuckyBagNotJoinPicUrl();
        } else {
            return liveRoom.getLuckyBagJoinedPicUrl();
        }
    }

    public void requestPreBuyCourse(CourseService.RequestCallBack<PreBuyCourseDetail, String> callBack) {
        // A new CourseService is created on each call; the request uses the owner id.
        CourseService service = new CourseService();
        service.getPerBuyCourse(liveRoom.getUserId(), callBack);
    }

    /**
     * On a fresh single thread, it sends a key-value request with the user token and owner id and
     * parses the returned JSON into ChatQuantizationResponse. Any exception leaves the result
     * null. The result, possibly null, is posted to the main handler for callback.onSuccess.
     * shutdown after execute lets the queued task finish before the thread ends.
     */
    public void loadQuantization(ResultCallback callback) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                ChatQuantizationResponse data = null;
                try {
                    List<KeyValueData> keyValueDatas = new ArrayList<>();
                    keyValueDatas.add(new KeyValueData("usertoken", UserSession.getUserToken()));
                    keyValueDatas.add(new KeyValueData("id", liveRoom.getUserId()));
                    KeyValueRequest request = new KeyValueRequest(493, keyValueDatas);
                    RequestUrlBuilder.send(request);
                    data = JsonParser.fromJson((String) request.getData(), ChatQuantizationResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final ChatQuantizationResponse response = data;
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(response);
                    }
                });
            }
        });
        executor.shutdown();

    }

    public String getUserLogoUrl() {
        // Returns "" before a room is loaded.
        if (liveRoom != null) {
            return liveRoom.getUserLogoUrl();
        }
        return "";
    }

    public LiveRoomEntity2 getLiveRoom() {
        return liveRoom;
    }

    public String getWxId() {
        // Returns null when there is no room or no wx info.
        if (liveRoom != null && liveRoom.getWxInfo() != null) {
            return liveRoom.getWxInfo().getWx();
        }
        return null;
    }

    /**
     * Clears the view's messages only when the view is active.
     */
    public void notifyViewVisible() {
        if (view == null || !view.isActive()) {
            return;
        }
        view.clearMessages();
    }
}
