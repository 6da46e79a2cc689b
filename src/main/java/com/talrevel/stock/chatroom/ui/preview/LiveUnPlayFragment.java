/*
 * Shows a live room's pre-broadcast tab: a pull-to-refresh list of upcoming notices, video
 * replays, text-live replays, articles, activities and a WeChat assistant row, plus a customer
 * phone image and a shaking gold-stock banner. onCreate reads the room and flags from the
 * arguments. onTabLoad binds views, registers the IM observers and starts the first preview
 * request, whose result renderPreview flattens into ListItems for the adapter. A tip message
 * marking the live as started hands control either to the presenter or to the text-live screen.
 * onDestroyView undoes the tab's setup: it unregisters the observers and exits the chat room.
 */
package com.talrevel.stock.chatroom.ui.preview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talrevel.stock.R;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.talrevel.stock.WebActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.main.MainActivity;
import com.talrevel.stock.chatroom.model.LiveManager;
import com.talrevel.stock.chatroom.model.entity.ArticleListEntity;
import com.talrevel.stock.chatroom.model.entity.ChatRoomCustomMessage;
import com.talrevel.stock.chatroom.model.entity.LivePreview;
import com.talrevel.stock.chatroom.model.entity.LiveRoomEntity2;
import com.talrevel.stock.chatroom.model.entity.MessageWrap;
import com.talrevel.stock.chatroom.model.entity.VideoItem;
import com.talrevel.stock.chatroom.ui.text_live.LiveRoomPresenter;
import com.talrevel.stock.chatroom.ui.text_live.RoomTabFragment;
import com.talrevel.stock.chatroom.usecase.LivePreviewUseCase;
import com.talrevel.stock.chatroom.usecase.UseCase;
import com.talrevel.stock.chatroom.usecase.UseCaseRunner;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.NavigationHelper;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.GoldStockLoginDialogFragment;

import app.chatroom2.ValueCallback2;
import app.dialog2.WechatNoticeDialog;
import app.ui2.AppLog;
import app.ui2.FileUtils;
import chat.livetab.ListItem;
import chat.livetab.LiveTabAdapter;
import com.talrevel.stock.chatroom.helper.RoomRecordManager;
import bus.MessageBus;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class LiveUnPlayFragment extends RoomTabFragment implements ValueCallback2<LiveRoomPresenter> {

    Unbinder unbinder;
    @BindView(R.id.mainRecycler)
    RecyclerView mMainRecycler;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.phoneImg)
    ImageView phoneImg;
    @BindView(R.id.getGoldStockView)
    ImageView getGoldStockView;

    @BindView(R.id.closeGetStockView)
    ImageView closeGetStockView;
    @BindView(R.id.getGoldStockLayout)
    FrameLayout getGoldStockLayout;

    /**
     * Kept so stopShakeAnimation can cancel the infinite shake started by shakeView; stays null if
     * the gold-stock banner was never shown.
     */
    Animation shakeAnimation;
    private String title;
    private String userId;
    private LiveRoomEntity2.Room room;
    private LiveRoomPresenter presenter;
    private final UseCaseRunner useCaseExecutor = UseCaseRunner.getInstance();
    private LivePreviewUseCase previewUseCase = new LivePreviewUseCase();
    private LiveTabAdapter adapter;
    /**
     * Pending enter request; enterRoom aborts it before starting another, so at most one enter
     * call is in flight.
     */
    private AbortableFuture<EnterChatRoomResultData> enterFuture;
    /**
     * True after a successful enter, reset when IM or the room reports UNLOGIN; authStatusObserver
     * uses it to decide whether a fresh login must re-enter the room.
     */
    private boolean inRoom = false;
    /**
     * True means the text-live replay list is collapsed to its first three entries; the unfold
     * row's click flips it and re-renders.
     */
    private boolean showLiveList = true;
    /**
     * Read from the "bool" argument; it picks the article source in renderPreview and is negated
     * when passed to the preview use case and to VideoListActivity.
     */
    private boolean boolArgument;

    /**
     * Kept in a field so observeRoomEvents can unregister the same instance it registered.
     */
    private Observer<List<ChatRoomMessage>> messageObserver = list -> onMessagesReceived(list);

    /**
     * Only enterRoom caller in this class, so the room is entered only once IM reports LOGINED
     * while the observers are registered.
     */
    private Observer<StatusCode> authStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode status) {
            Log.d("enterRoom", "StatusCode：" + status.name());
            if (status == StatusCode.LOGINED) {
                Log.d("enterRoom", "StatusCode：IM重新登录成功");
                // Login events can arrive after the fragment is detached; entering a room then
                // would outlive the view.
                if (!isAdded()) {
                    return;
                }
                if (!inRoom) {
                    Log.d("enterRoom", "StatusCode：开始重新进入房间");
                    enterRoom();
                }
            } else if (status == StatusCode.UNLOGIN) {
                Log.d("enterRoom", "StatusCode：重置房间进入与否标识位");
                // Clearing the flag here makes the next LOGINED event re-enter the room.
                inRoom = false;
            }
        }
    };

    private Observer<ChatRoomStatusChangeData> roomStatusObserver = new Observer<ChatRoomStatusChangeData>() {
        @Override
        public void onEvent(ChatRoomStatusChangeData statusChangeData) {
            // The SDK observer reports every chat room, so events for other rooms are ignored.
            if (!TextUtils.equals(room.chatRoomId, statusChangeData.roomId)) {
                return;
            }
            Log.d("enterRoom", "onlineStatus(roomId = " + room.chatRoomId + ") " + statusChangeData.status.name());
            // A dropped room connection clears inRoom so the next IM login re-enters.
            if (statusChangeData.status == StatusCode.UNLOGIN) {
                NIMClient.getService(ChatRoomService.class).getEnterErrorCode(room.chatRoomId);
                inRoom = false;
            }
        }
    };

    private Observer<ChatRoomKickOutEvent> kickOutObserver = new Observer<ChatRoomKickOutEvent>() {
        @Override
        public void onEvent(ChatRoomKickOutEvent chatRoomKickOutEvent) {
            // Kick-out events for other rooms are ignored; for this room only the local record is
            // removed.
            if (!TextUtils.equals(room.chatRoomId, chatRoomKickOutEvent.getRoomId())) {
                return;
            }
            leaveRoom();
        }
    };

    /**
     * Bound to the main looper so work started on openPdf's background thread can post toasts to
     * the UI; only what == 4 is handled, showing msg.obj as text.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 4) {
                ToastTool.showToast("" + msg.obj.toString());
            }
        }
    };


    /**
     * Shows the phone image only when both the phone number and the image URL are non-empty;
     * tapping it dials the number.
     */
    private void setupCustomerPhone() {
        if (room == null) {
            return;
        }
        if (TextUtils.isEmpty(room.getCustomerPhone()) || TextUtils.isEmpty(room.getCustomerURL())) {
            phoneImg.setVisibility(View.GONE);
        } else {
            phoneImg.setVisibility(View.VISIBLE);
            phoneImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StringUtils2.callPhone(v.getContext(), room.getCustomerPhone());
                }
            });

            StringUtils2.loadImage(room.getCustomerURL(), phoneImg, 0, 320);
        }
    }

    /**
     * With CycleInterpolator(2f) the shake swings twice in each 2000 ms run, and INFINITE repeat
     * keeps it going until stopShakeAnimation or the LIVE_GETGOLD_FINISH event clears it.
     */
    private void shakeView(View view) {

        shakeAnimation = AnimationUtils.loadAnimation(baseActivity, R.anim.shake_horizontal);
        CycleInterpolator cycleInterpolator = new CycleInterpolator(2f);
        shakeAnimation.setInterpolator(cycleInterpolator);//f为动画执行次数
        shakeAnimation.setDuration(2000);
        shakeAnimation.setRepeatCount(Animation.INFINITE);
        view.startAnimation(shakeAnimation);//添加动画
    }

    /**
     * Does nothing once the fragment has no host activity, since the dialog needs its fragment
     * manager.
     */
    private void showLoginDialog(String type) {
        if (getActivity() == null) {
            return;
        }
        GoldStockLoginDialogFragment.Builder builder = new GoldStockLoginDialogFragment.Builder(getActivity());
        GoldStockLoginDialogFragment dialog = GoldStockLoginDialogFragment.Companion.newInstance("17", builder);
        builder.setContent(type);
        dialog.show(getActivity().getSupportFragmentManager(), "dialog");

    }

    /**
     * The banner is hidden when there is no room or the gold-stock URL is blank; otherwise its
     * image is loaded with a placeholder and the whole layout starts shaking.
     */
    private void setupGoldStock() {
        if (room == null || StringUtils2.isBlank(room.getGoldStockUrl())) {
            getGoldStockLayout.setVisibility(View.GONE);
        } else {
            getGoldStockLayout.setVisibility(View.VISIBLE);
            StringUtils2.loadImageWithPlaceholder(room.getGoldStockUrl(), getGoldStockView, R.drawable.default_task);
            shakeView(getGoldStockLayout);
        }
    }

    /**
     * Only drops the local record of the room; the SDK exit happens in exitChatRoom2.
     */
    private void leaveRoom() {
        RoomRecordManager.getInstance().removeRoom(room.chatRoomId);
    }

    /**
     * Null-checked because onDestroyView calls this even when onTabLoad never bound the views; an
     * already hidden banner is left alone.
     */
    private void stopShakeAnimation() {
        if (getGoldStockLayout != null && getGoldStockLayout.getVisibility() != View.GONE) {
            if (shakeAnimation != null) {
                shakeAnimation.cancel();
                getGoldStockLayout.clearAnimation();
            }
            getGoldStockLayout.setVisibility(View.GONE);

        }
    }

    /**
     * An empty room id means there is no chat room to join.
     */
    private void enterRoom() {
        if (TextUtils.isEmpty(room.chatRoomId)) {
            return;
        }

        if (enterFuture != null) {
            enterFuture.abort();
            enterFuture = null;
        }
        enterFuture = NIMClient.getService(ChatRoomService.class).enterChatRoom(new EnterChatRoomData(room.chatRoomId));
        enterFuture.setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData result) {
                // inRoom is set before the room id check, so a reply for a different room still
                // marks the fragment as in a room but leaves enterFuture in place.
                inRoom = true;
                if (!TextUtils.equals(result.getRoomInfo().getRoomId(), room.chatRoomId)) {
                    return;
                }
                enterFuture = null;
            }

            @Override
            public void onFailed(int code) {
                inRoom = false;
                enterFuture = null;
            }

            @Override
            public void onException(Throwable exception) {
                // An exception only clears the pending request; inRoom keeps its previous value.
                enterFuture = null;
            }
        });
    }

    /**
     * Scans incoming chat room messages for the first tip message whose remote extension has a
     * "livestate" key, and acts on that message alone.
     */
    private void handleMessages(List<ChatRoomMessage> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }

        for (ChatRoomMessage message : messages) {
            if (message.getMsgType() != MsgTypeEnum.tip || !message.getRemoteExtension().containsKey("livestate")) {
                continue;
            }
            // livestate "0" with a session id is treated as the live having started: inside
            // MainActivity the presenter is told; in any other host the text-live screen is opened
            // 500 ms later via AppNavigator.activity.
            if (TextUtils.equals((String) message.getRemoteExtension().get("livestate"), "0") && message.getSessionId() != null) {
                String liveid = (String) message.getRemoteExtension().get("liveid");
                // The early return here skips the finish call below as well.
                if (baseActivity == null) {
                    return;
                }
                AppLog.logInfoTagged("云信", "LiveUnPlayFragment 视频开启");
                if (baseActivity instanceof MainActivity) {
                    if (presenter != null) {
                        presenter.markLiveStarted();
                        presenter.resumeRoom();
                    }
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LiveManager.moveToTextLive(AppNavigator.activity, liveid);
                        }
                    }, 500);
                }
            }

            // For a host other than MainActivity this runs for the first livestate tip whatever
            // its value, so the host closes even when the live did not start; the delayed
            // navigation posted above still runs afterwards.
            if (!(baseActivity instanceof MainActivity)) {
                baseActivity.finish();
            }
            // only the first live-state tip is handled
            return;
        }
    }

    /**
     * Raw List from the SDK observer; handleMessages checks the element type only through the
     * ChatRoomMessage loop.
     */
    private void onMessagesReceived(List messages) {
        handleMessages(messages);
    }

    private void onCloseGoldClick(View v) {
        stopShakeAnimation();
    }

    private void onGetGoldClick(View v) {
        showLoginDialog("投资机会稍纵即逝，马上领取拥抱金股");
    }

    /**
     * Called from onDestroyView; it leaves the SDK room and then removes the local record, the
     * same record the kick-out path removes.
     */
    private void exitChatRoom2() {
        NIMClient.getService(ChatRoomService.class).exitChatRoom(room.chatRoomId);
        leaveRoom();
    }

    /**
     * Rebuilds the whole list from one preview in a fixed order: live row, notices, video replays,
     * text-live replays, articles, activities, WeChat row; it then swaps the adapter's items and
     * redraws everything.
     */
    private void renderPreview(final LivePreview preview) {
        final List<ListItem> todoList = new ArrayList<>();
        // 直播中
        todoList.add(ListItem.createExpanded(ListItem.TYPE_BROADCASTING, null, true, null));
        if (preview.getNoticeList() != null && !preview.getNoticeList().isEmpty()) {
            todoList.add(ListItem.createLabel("直播预告", false, null));
            // 直播预告
            for (LivePreview.NoticeListEntity notice : preview.getNoticeList()) {
                todoList.add(ListItem.createExpanded(ListItem.TYPE_PREVIEW, notice, true, null));
            }
        }

        // Each section is added only when its list is non-null and non-empty, so a section never
        // shows a label without rows.
        if (preview.getVedioList() != null && !preview.getVedioList().isEmpty()) {
            // 视频回顾
            todoList.add(ListItem.createLabel("视频回顾", preview.getVedioList().get(0) != null && preview.getVedioList().get(0).getPageCount() >= 2, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoListActivity.start(baseActivity, userId, "视频回顾", !boolArgument);
                }
            }));
            for (final VideoItem video : preview.getVedioList()) {
                todoList.add(ListItem.createExpanded(ListItem.TYPE_VIDEO, video, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (baseActivity != null) {
                            LiveManager.moveToVideoPlay(baseActivity, video.getVideoId(), video.getLiveId(), userId);
                        }
                    }
                }));
            }
        }

        if (preview.getLiveList() != null && !preview.getLiveList().isEmpty()) {
            // 图文回顾
            todoList.add(ListItem.createLabelWithSpacing("图文回顾", false, false, 5, null));
            // Example with five replay entries: while collapsed, three message rows plus an unfold
            // row are added; tapping unfold sets showLiveList false and re-renders all five, the
            // last one expanded. The full branch adds no unfold row, so the list stays expanded
            // after that.
            if (preview.getLiveList().size() > 3 && showLiveList) {
                for (int i = 0; i < 3; i++) {
                    LivePreview.LiveListEntity live = preview.getLiveList().get(i);
                    // Entries without an attach or with an empty attach id are skipped, so the
                    // collapsed view can show fewer than three rows.
                    if (live.getAttach() != null && !TextUtils.isEmpty(live.getAttach().getId())) {
                        ChatRoomCustomMessage liveInfo = live.getAttach();
                        // Each replay is wrapped as a custom chat room message from the attach's
                        // user id, so the adapter can draw it like a live chat message.
                        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage("0", null);
                        message.setFromAccount(liveInfo.getUserId());
                        MessageWrap wrap = MessageWrap.getInstance(message, liveInfo);
                        todoList.add(ListItem.create(ListItem.TYPE_MESSAGE, wrap, null));
                    }
                }
                // The click re-renders from the same preview object, not fresh data, so toggling
                // needs no network call.
                ListItem unfold = ListItem.create(ListItem.TYPE_UNFOLD, showLiveList, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLiveList = !showLiveList;
                        renderPreview(preview);
                    }
                });
                unfold.setTopSpacing(12);
                unfold.setExpanded(true);
                todoList.add(unfold);
            } else {
                for (int i = 0; i < preview.getLiveList().size(); i++) {
                    LivePreview.LiveListEntity live = preview.getLiveList().get(i);
                    if (live.getAttach() != null && !TextUtils.isEmpty(live.getAttach().getId())) {
                        ChatRoomCustomMessage liveInfo = live.getAttach();
                        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage("0", null);
                        message.setFromAccount(liveInfo.getUserId());
                        MessageWrap wrap = MessageWrap.getInstance(message, liveInfo);

                        ListItem item = ListItem.create(ListItem.TYPE_MESSAGE, wrap, null);
                        // Only the last replay gets the expanded flag and 25 dp of spacing, which
                        // is where the item decoration draws the divider closing the section.
                        if (i == preview.getLiveList().size() - 1) {
                            item.setExpanded(true);
                            item.setTopSpacing(25);
                        }
                        todoList.add(item);
                    }
                }
            }
        }


        // When the flag is set, articles come from the internal-reference list and the label opens
        // its URL in WebActivity; otherwise the article list is used and the label opens
        // TopicListActivity.
        if (boolArgument) {
            if (preview.getInternalReference() != null && !preview.getInternalReference().isEmpty()) {
                // 精品文章
                boolean hasMore = preview.getInternalReference().get(0) != null && preview.getInternalReference().get(0).getPageCount() > 1;
                todoList.add(ListItem.createLabelWithSpacing("精品文章", hasMore, true, 20, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ActivityRequestContext activityRequestContext = new ActivityRequestContext();
                        activityRequestContext.setRequestID(-1);
                        activityRequestContext.setUrl(preview.getInternalReferenceUrl());
                        activityRequestContext.setTitle("精品文章");
                        AppNavigator.activity.moveNextActivity(WebActivity.class, activityRequestContext);
                    }
                }));
                for (ArticleListEntity article : preview.getInternalReference()) {
                    todoList.add(ListItem.createExpanded(ListItem.TYPE_TOPIC, article, true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Type 0 articles are opened as PDFs from their href; any other type
                            // opens the forum topic by its bbs id.
                            if (article.getType() == 0) {
                                openPdf(article.getHref());
                            } else {
                                AppNavigator.openNewTopic(120, article.getBbsId(), 1, 0);
                            }
                        }
                    }));
                }
            }
        } else {
            if (preview.getArticleList() != null && !preview.getArticleList().isEmpty()) {
                // 精品文章
                boolean hasMore = preview.getArticleList().get(0) != null && preview.getArticleList().get(0).getPageCount() > 1;
                todoList.add(ListItem.createLabelWithSpacing("精品文章", hasMore, true, 20, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TopicListActivity.start(baseActivity, userId, "精品文章");
                    }
                }));
                for (ArticleListEntity article : preview.getArticleList()) {
                    todoList.add(ListItem.createExpanded(ListItem.TYPE_TOPIC, article, true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (article.getType() == 0) {
                                openPdf(article.getHref());
                            } else {
                                AppNavigator.openNewTopic(120, article.getBbsId(), 1, 0);
                            }
                        }
                    }));
                }
            }
        }

        // 新手活动
        if (preview.getLimitActivities() != null && !preview.getLimitActivities().isEmpty()) {
            for (final LivePreview.LimitActivitiesEntity a : preview.getLimitActivities()) {
                todoList.add(ListItem.createExpanded(ListItem.TYPE_ACTIVITY, a, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Activities without a URL ignore taps rather than opening an empty web
                        // page.
                        if (TextUtils.isEmpty(a.getUrl())) {
                            return;
                        }

                        ActivityRequestContext activityRequestContext = new ActivityRequestContext();
                        activityRequestContext.setRequestID(-1);
                        activityRequestContext.setUrl(a.getUrl());
                        AppNavigator.activity.moveNextActivity(
                                WebActivity.class,
                                activityRequestContext);

                    }
                }));
            }
        }

        // The WeChat row is added whenever live info exists; an empty WeChat id is reported by
        // toast only when tapped.
        final LivePreview.LiveInfoEntity liveInfo = preview.getLiveInfo();
        if (liveInfo != null) {
            todoList.add(ListItem.create(ListItem.TYPE_WX, liveInfo, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WechatNoticeDialog wechatDialog;
                    if (TextUtils.isEmpty(liveInfo.getWx())) {
                        ToastTool.showToast("获得助理微信号失败");
                    } else {
                        NavigationHelper.noOp("live_advance_wx_jump", "");
                        wechatDialog = new WechatNoticeDialog(v.getContext(), liveInfo.getWx());
                        wechatDialog.show();
                    }
                }
            }));
        }

        // Replaces all items and does a full redraw, which the item decoration relies on because
        // it reads items by adapter position.
        adapter.setItems(todoList);
        adapter.notifyDataSetChanged();
    }

    /**
     * One flag registers or unregisters all four observers, so calls must be paired. onTabLoad
     * passes true and onDestroyView passes false.
     */
    private void observeRoomEvents(boolean onOff) {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(authStatusObserver, onOff);
        NIMClient.getService(ChatRoomServiceObserver.class).observeOnlineStatus(roomStatusObserver, onOff);
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(messageObserver, onOff);
        NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(kickOutObserver, onOff);
    }


    /**
     * Supplies the presenter through ValueCallback2; it may still be null when a start tip
     * arrives, which handleMessages checks.
     */
    @Override
    public void deliver(LiveRoomPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView(View rootView) {

    }

    /**
     * Arguments must be present; room may still be null, which setupCustomerPhone and
     * setupGoldStock check for but the room-id paths do not.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        room = (LiveRoomEntity2.Room) getArguments().getSerializable("roomEntity");
        userId = getArguments().getString("userId");
        title = getArguments().getString("title");
        boolArgument = getArguments().getBoolean("bool");

    }


    /**
     * Views are bound here rather than in initView, so getView() must be non-null when the tab
     * loads; the adapter is created before requestData so renderPreview always finds it.
     */
    @Override
    protected void onTabLoad() {
        unbinder = ButterKnife.bind(this, getView());
        // Tapping empty space takes focus and hides the soft keyboard.
        getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.requestFocus();
                LiveUnPlayFragment.this.hideKeyboard(v);
            }
        });
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }
        });
        // Shows the spinner for the first load; both request callbacks turn it off.
        mRefreshLayout.setRefreshing(true);
        mMainRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LiveTabAdapter();
        mMainRecycler.setAdapter(adapter);
        // Spacing comes from each ListItem's dp values times the screen density, and onDrawOver
        // paints the section shade and the divider lines.
        mMainRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            Drawable dividerColor = new ColorDrawable(getResources().getColor(R.color.C19));
            Drawable shadeDrawable = getResources().getDrawable(R.drawable.chat_msg_shade);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                int childPosition = parent.getChildLayoutPosition(view);
                RecyclerView.Adapter adapter = parent.getAdapter();
                long itemType = adapter.getItemId(childPosition);
                Log.d("getItemOffsets", "Position = " + childPosition + "    itemType = " + itemType);

                // Looks the item up by layout position, so the adapter's item list must match what
                // the RecyclerView laid out.
                ListItem item = ((LiveTabAdapter) adapter).getItems().get(childPosition);
                float density = getResources().getDisplayMetrics().density;

                int top = (int) (item.getTopSpacing() * density);

                // An expanded item with no spacing still gets 1 px reserved, which is where the 1
                // px divider in onDrawOver is drawn.
                if (item.getTopSpacing() == 0 && item.isExpanded()) {
                    top = 1;
                }

                outRect.set((int) (item.getBottomSpacing() * density),
                        (int) (item.getTextSize() * density),
                        (int) (item.getStartSpacing() * density),
                        top);
            }

            @Override
            public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
                int childCount = parent.getChildCount();
                LiveTabAdapter adapter = (LiveTabAdapter) parent.getAdapter();
                Log.d("onDraw", "childCount = " + childCount);
                for (int i = 0; i < childCount; i++) {
                    View child = parent.getChildAt(i);

                    int position = parent.getChildLayoutPosition(child);

                    ListItem itemCur = adapter.getItems().get(position);
                    Log.d("onDraw", "childPosition = " + position + "    itemType = " + adapter.getItemId(position));
                    // 画阴影
                    if (itemCur.getType() == ListItem.TYPE_MESSAGE) {
                        int positionP = position + 1;
                        if (positionP < adapter.getItemCount()) {
                            ListItem itemPre = adapter.getItems().get(positionP);
                            if (itemPre.getType() == ListItem.TYPE_UNFOLD) {
                                int paddingTop = child.getBottom() - shadeDrawable.getIntrinsicHeight();
                                // Clamped so a child shorter than the shade image does not start
                                // the shade above the top of the canvas.
                                paddingTop = Math.max(0, paddingTop);
                                shadeDrawable.setBounds(0, paddingTop, child.getRight(), child.getBottom());
                                shadeDrawable.draw(canvas);
                            }
                        }
                    }

                    int paddingTop = -1;
                    // Expanded items get a 1 px line at child bottom plus topSpacing in px; e.g.
                    // density 2 and topSpacing 12 gives a line from bottom+23 to bottom+24.
                    if (itemCur.isExpanded()) {
                        paddingTop = (int) (child.getBottom() + itemCur.getTopSpacing() * getResources().getDisplayMetrics().density);
                        int paddingBottom = paddingTop - 1;
                        // The live row's divider spans the full width; every other divider is
                        // inset 15 dp on each side.
                        if (itemCur.getType() == ListItem.TYPE_BROADCASTING) {
                            dividerColor.setBounds(0, paddingBottom, child.getRight(), paddingTop);
                        } else {
                            dividerColor.setBounds((int) (15 * getResources().getDisplayMetrics().density),
                                    paddingBottom,
                                    child.getRight() - (int) (15 * getResources().getDisplayMetrics().density),
                                    paddingTop);
                        }
                        dividerColor.draw(canvas);
                    }
                }
            }
        });
        // Registered here and paired with observeRoomEvents(false) in onDestroyView.
        observeRoomEvents(true);
        closeGetStockView.setOnClickListener(v -> onCloseGoldClick(v));
        getGoldStockView.setOnClickListener(v -> onGetGoldClick(v));
        requestData();
        setupCustomerPhone();
        setupGoldStock();
        // On the gold-stock finish event the sticky copy is removed first so it is not replayed to
        // later observers, then the banner's animation is cleared and it is hidden.
        MessageBus.getInstance().observe(this, "LIVE_GETGOLD_FINISH", new MessageBus.EventCallback<String>() {
            @Override
            public void onEvent(String str) {
                MessageBus.getInstance().removeSticky("LIVE_GETGOLD_FINISH", String.class);
                getGoldStockLayout.clearAnimation();
                getGoldStockLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Unbinding is done last because stopShakeAnimation still reads the bound banner view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopShakeAnimation();
        observeRoomEvents(false);
        exitChatRoom2();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void requestData() {
        useCaseExecutor.runOnExecutor(previewUseCase,
                new LivePreviewUseCase.LivePreviewParams(!boolArgument, userId),
                new UseCase.UseCaseCallback<LivePreviewUseCase.LivePreviewResult>() {
                    @Override
                    public void onSuccess(LivePreviewUseCase.LivePreviewResult response) {
                        // Results can arrive after the fragment is detached, when its views must
                        // not be touched.
                        if (!isAdded()) {
                            return;
                        }
                        mRefreshLayout.setRefreshing(false);
                        // A null preview stops the spinner but keeps the current list.
                        if( response.getPreview() == null){
                            return;
                        }

                        final LivePreview preview = response.getPreview();

                        renderPreview(preview);
                    }

                    @Override
                    public void onError() {
                        if (!isAdded()) {
                            return;
                        }
                        mRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * Runs only when the URL has a slash and its last dot comes after its last slash. The local
     * name runs from the last slash, inclusive, to the last dot, plus ".pdf":
     * "a/b/report.final.pdf" gives "/report.final.pdf".
     */
    public void openPdf(String url) {
        if (!TextUtils.isEmpty(url) && url.contains("/") && url.contains(".")
                && url.lastIndexOf(".") > url.lastIndexOf("/")) {
            String downloadDir = Environment.getExternalStorageDirectory().toString() + "/com.talrevel.stock/";
            String filePath = url.substring(url.lastIndexOf("/"), url.lastIndexOf(".")) + ".pdf";
            // The download runs on a new thread; results reach the UI only through the main-looper
            // handler passed in.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    FileUtils.downloadPdfAndOpen(downloadDir, filePath, url, getContext(), handler);
                }
            }).start();

        }

    }

}
