/*
 * Runs one text live room tab: it shows the room's contact icons, banner, notice, hot news, gold
 * stock widget and prompts for another live, and it holds a public and a teacher message list as
 * child fragments. The host must call bindCallback before initData, because initBannerViews reads
 * liveCallback.getRoom() without a null check. initData wires the views, loads remote data through
 * RequestManager and registers the IM SDK observers. Those observers hold the shared room state
 * (enteredRoom, statusCode, muted, roomInfo), and an IM LOGINED event is what starts enterRoom2.
 * Incoming messages reach the child fragments through onRoomMessages and onMessage. Outgoing text
 * passes the checks in sendText and is then handed to the bound TextLiveCallback; onDestroy
 * unregisters everything and leaves the room.
 */
package com.talrevel.stock.chatroom.ui.text_live;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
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

import com.bumptech.glide.Glide;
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
import com.talrevel.stock.R;
import com.talrevel.stock.activity.main.MainActivity;
import com.talrevel.stock.chatroom.LiveCallbackBinder;
import com.talrevel.stock.chatroom.helper.RoomChecker;
import com.talrevel.stock.chatroom.helper.RoomRecordManager;
import com.talrevel.stock.chatroom.request.HotNewsRequest;
import com.talrevel.stock.chatroom.request.RequestHelper;
import com.talrevel.stock.chatroom.request.RequestManager;
import com.talrevel.stock.chatroom.request.RoomRequest;
import com.talrevel.stock.chatroom.model.LiveManager;
import com.talrevel.stock.chatroom.model.entity.LiveHotNews;
import com.talrevel.stock.chatroom.model.entity.LiveRoomEntity2;
import com.talrevel.stock.chatroom.model.entity.MessageWrap;
import com.talrevel.stock.chatroom.ui.dialog.ChatCustomDialog;
import com.talrevel.stock.chatroom.ui.dialog.ContactDialog;
import com.talrevel.stock.data.entity.ADLinkData;
import com.talrevel.stock.data.entity.NimPushData;
import com.talrevel.stock.data.manager.AdBannerManager;
import com.talrevel.stock.data.manager.BullBaoNavigator;
import com.talrevel.stock.data.manager.StockNavigator;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.data.resolver.impl.JsonResolver;
import com.talrevel.stock.face.FaceSpanBuilder;
import com.talrevel.stock.face.FacePanel;
import util3.StringUtils2;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.GoldStockLoginDialogFragment;
import bus.MessageBus;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements LiveCallbackBinder so the host can inject the TextLiveCallback, and
 * MessageFragmentCallback so both child lists can report face-button clicks and chat status back
 * here.
 */
public class LiveTabFragment extends RoomTabFragment
        implements LiveCallbackBinder<TextLiveCallback>, MessageFragment.MessageFragmentCallback {
    private View faceLayout;
    private EditText messageInput;
    private Button sendButton;
    private ImageView faceButton;
    private View editLayout;
    private CheckBox checkBox;
    private View publicMsgContainer;
    private FrameLayout goldStockLayout;
    private ImageView closeGoldStockView;
    private ImageView goldStockView;
    private FacePanel facePanel;
    /**
     * Copied from the room entity in onCreate. Every IM observer compares event room ids against
     * it, and it is the id used to enter and exit the chat room.
     */
    private String chatRoomId;
    private LiveRoomEntity2.Room room;
    /**
     * Shared by the blacklist, room-not-exist and kicked dialogs. Each one dismisses a showing
     * dialog before replacing this reference, so at most one of them is visible.
     */
    private AlertDialog alertDialog;
    /**
     * Stays non-null once created, which stops showMaskDialog from showing the mask a second time.
     */
    private ChatCustomDialog maskDialog;
    private View guideView;
    protected MessageFragment teacherMessageFragment;
    protected MessageFragment publicMessageFragment;
    /**
     * Holds the animation most recently built by startShake; stopShake cancels it.
     */
    Animation shakeAnimation;


    // banner
    private ImageView bannerImage;

    private ImageView assistantImage;

    private ImageView weixinImage;

    private ImageView phoneImage;

    // 公告
    private View noticeLayout;

    private View noticeImage;

    private TextView noticeText;

    // 热点新闻
    private View newLayout;

    private TextView newText;

    private TextView newTime;


    //直播间提示
    private RelativeLayout anotherLiveLayout;

    private ImageView closeInformImage;

    private ImageView newLiveImage;


    /**
     * Injected through bindCallback. It supplies the room user id, the wechat id and gold stock
     * state, and it sends outgoing messages.
     */
    private TextLiveCallback liveCallback;


    private ChatRoomInfo roomInfo;


    private boolean announcementShown = false;
    private boolean adShown = false;


    /**
     * The pending enter request. Starting a new enter aborts it, and it is reset to null on
     * success, on failure or on an exception.
     */
    private AbortableFuture<EnterChatRoomResultData> enterFuture;
    private View inputView;

    /**
     * The first measured height of the input field, used as the single-line baseline by the layout
     * listener.
     */
    private int inputHeight = 0;
    /**
     * The last chat room status from roomStatusObserver. It stays null until the first event, and
     * sendText refuses to send unless it is LOGINED.
     */
    private StatusCode statusCode = null;
    private int enterErrorCode = 0;
    /**
     * Copied in onCreate. It is passed to both message fragments and decides the isFree value for
     * hot news ("0" for VIP rooms).
     */
    private boolean vipRoom = false;
    private final RoomRequest roomRequest = new RoomRequest();
    private final RequestManager requestManager = RequestManager.getInstance();

    // 是否被禁言
    private boolean muted = false;

    //是否进入房间
    private boolean enteredRoom = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("activities", "LiveTabFragment # onCreate() # savedInstanceState == " + (
                savedInstanceState == null ? "null" : savedInstanceState));
        // The fragment needs an arguments bundle with a serializable "roomEntity". Without it this
        // line throws.
        room = (LiveRoomEntity2.Room) getArguments().getSerializable("roomEntity");
        chatRoomId = room.getChatRoomId();
        vipRoom = room.isVipRoom();
    }


    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
    }


    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {

        // initBannerViews must run first: it creates the message fragments and finds guideView and
        // anotherLiveLayout, which initInputViews, showAnotherLive and showMaskDialog use.
        initBannerViews();
        initInputViews();

        updateAssistant();
        updateWeixin();
        updateCustomerService();

        loadRoomBanner();

        // From here on, an IM LOGINED event can call enterRoom2. This is the only path in this
        // class that enters the chat room.
        registerObservers(true);

        updateGoldStock();

        registerRxBus();

        // The room flag value 1 shows the prompt for another live at startup; any other value
        // hides it.
        if (room != null && 1 == room.getIsShowAnotherRoom()) {
            showAnotherLive(room.getAnotherRoomUserId(), room.getAnotherRoomLiveId());
        } else {
            anotherLiveLayout.setVisibility(View.GONE);
        }

        // Hot news is loaded only when a callback is bound and RoomChecker allows it for the
        // room's user id.
        if (liveCallback != null && RoomChecker.shouldShowHotNews(liveCallback.getRoom().getUserId())) {
            loadHotNews();
        }
        showMaskDialog();
        // The same observer instance is passed again with false in onDestroy to stop these
        // notifications.
        NIMClient.getService(MsgServiceObserve.class)
                .observeCustomNotification(customNotificationObserver, true);
    }

    /**
     * Kept in a field so the same instance is used to register and to unregister.
     */
    private final Observer<CustomNotification> customNotificationObserver = notification -> LiveTabFragment.this.onCustomNotification(notification);

    private void onCustomNotification(CustomNotification notification) {
        handleNimPush(notification);
    }

    @Override
    public void requestData() {

    }

    @Override
    public void onFragmentResume(boolean isResume) {
        super.onFragmentResume(isResume);
        // Refreshes through the callback only when it asks for a refresh and is not already
        // refreshing. This avoids stacking refreshes on repeated resumes.
        if (liveCallback != null) {
            if (liveCallback.shouldRefresh() && !liveCallback.refreshing) {
                liveCallback.refresh();
            }
        }
        // Recomputes the widget on each resume, so a gold stock claimed meanwhile hides it.
        updateGoldStock();
    }


    private void registerRxBus() {
        // Every handler below first removes its own sticky event from MessageBus. A stale sticky
        // value is therefore not delivered again later.
        MessageBus.getInstance().observe(this, "LIVE_SCOLL_START", new MessageBus.EventCallback<String>() {
            @Override
            public void onEvent(String s) {
                MessageBus.getInstance().removeSticky("LIVE_SCOLL_START", String.class);
                startScrollAnimation();
            }
        });
        MessageBus.getInstance().observe(this, "LIVE_SCOLL_END", new MessageBus.EventCallback<String>() {
            @Override
            public void onEvent(String s) {
                MessageBus.getInstance().removeSticky("LIVE_SCOLL_END", String.class);
                endScrollAnimation();
            }
        });
        //监听抢金股领取成功
        MessageBus.getInstance().observe(this, "LIVE_GETGOLD_FINISH", new MessageBus.EventCallback<String>() {
            @Override
            public void onEvent(String s) {
                MessageBus.getInstance().removeSticky("LIVE_GETGOLD_FINISH", String.class);
                goldStockLayout.clearAnimation();
                goldStockLayout.setVisibility(View.GONE);
            }
        });
        // Switches the bar to its typing state: the face panel closes, the send button shows, and
        // focus and the soft keyboard go to the message input.
        MessageBus.getInstance().observe(this, "LIVE_SHOW_INPUT", new MessageBus.EventCallback<String>() {
            @Override
            public void onEvent(String s) {
                MessageBus.getInstance().removeSticky("LIVE_SHOW_INPUT", String.class);
                hideFaceLayout();
                resetInputState();
                messageInput.requestFocus();
                setSoftKeyboardVisible(true);
            }
        });
    }


    private void handleNimPush(CustomNotification notification) {
        // A null notification or empty content is ignored before any JSON parsing.
        if (notification == null || StringUtils2.isEmpty(notification.getContent())) {
            return;
        }
        String content = notification.getContent();
        try {
            JSONObject object = new JSONObject(content);
            // The content is a JSON object whose "msg" field holds a second JSON string, which is
            // parsed into NimPushData.
            NimPushData msg = JsonResolver.parse(object.optString("msg"), NimPushData.class);
            // Only type "3" pushes are handled. Any other type, or a "msg" that cannot be parsed,
            // is dropped.
            if (msg == null || !"3".equals(msg.getType())) {
                return;
            }
            // The prompt appears only when the push names this room's live id as the current live.
            // It then points at the push's target user and live.
            if (msg.getCurliveId().equals(room.getLiveId())) {
                showAnotherLive(msg.getTouserId(), msg.getToliveId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void updateGoldStock() {
        // Null until initBannerViews has run, so early resume calls do nothing.
        if (goldStockLayout == null) {
            return;
        }
        // A gold stock already received hides the widget and stops its shake, whatever the room's
        // URL is.
        if (liveCallback != null && liveCallback.isGoldStockReceived()) {
            goldStockLayout.clearAnimation();
            goldStockLayout.setVisibility(View.GONE);
            return;
        }
        // The widget shows and shakes only when the room has a gold stock image URL; otherwise it
        // stays hidden.
        if (room != null && !StringUtils2.isEmpty(room.getGoldStockUrl())) {
            goldStockLayout.setVisibility(View.VISIBLE);
            StringUtils2.loadImage(room.getGoldStockUrl(), goldStockView, R.drawable.default_task, 320);
            startShake(goldStockLayout);
        } else {
            goldStockLayout.setVisibility(View.GONE);
        }
    }


    private void startShake(View view) {
        shakeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.shake_horizontal);
        // CycleInterpolator(2.0f) makes two full back-and-forth swings within each 2000 ms run.
        // The run repeats without end.
        CycleInterpolator interpolator = new CycleInterpolator(2.0f);
        shakeAnimation.setInterpolator(interpolator);
        shakeAnimation.setDuration(2000);
        shakeAnimation.setRepeatCount(Animation.INFINITE);
        view.startAnimation(shakeAnimation);
    }

    /**
     * Does nothing before the views exist or when the widget is already hidden. Otherwise it
     * cancels the shake and hides the widget.
     */
    private void stopShake() {
        if (goldStockLayout == null) {
            return;
        }
        if (goldStockLayout.getVisibility() == View.GONE) {
            return;
        }
        if (shakeAnimation != null) {
            shakeAnimation.cancel();
            goldStockLayout.clearAnimation();
        }
        goldStockLayout.setVisibility(View.GONE);
    }

    /**
     * True while the widget is slid aside. It keeps a second scroll-start event from sliding it
     * again; endScrollAnimation resets it.
     */
    boolean scrolled = false;

    private void startScrollAnimation() {
        if (scrolled || goldStockLayout.getVisibility() == View.GONE) {
            return;
        }
        scrolled = true;
        // Moves the widget right by its width minus 20 pixels, so a 20 px strip stays visible. For
        // example, a 200 px wide widget moves 180 px. setFillAfter keeps it there after the run,
        // and the new animation replaces the shake.
        TranslateAnimation animation = new TranslateAnimation(0, goldStockLayout.getWidth() - 20, 0, 0);
        animation.setDuration(1000);
        animation.setFillAfter(true);
        goldStockLayout.setAnimation(animation);
        goldStockLayout.startAnimation(animation);
    }

    private void endScrollAnimation() {
        if (goldStockLayout.getVisibility() == View.GONE) {
            return;
        }
        scrolled = false;
        // Runs the same offset in reverse, back to 0. When it ends, the listener clears it and
        // restarts the infinite shake.
        TranslateAnimation animation = new TranslateAnimation(goldStockLayout.getWidth() - 20, 0, 0, 0);
        animation.setDuration(1000);
        animation.setFillAfter(true);
        goldStockLayout.setAnimation(animation);
        goldStockLayout.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                goldStockLayout.clearAnimation();
                startShake(goldStockLayout);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    private void showLoginDialog(String content) {
        if (getActivity() == null) {
            return;
        }
        // The content is set on the builder after newInstance has received it, but before show.
        GoldStockLoginDialogFragment.Builder builder = new GoldStockLoginDialogFragment.Builder(getActivity());
        GoldStockLoginDialogFragment dialog = GoldStockLoginDialogFragment.Companion.newInstance("17", builder);
        builder.setContent(content);
        dialog.show(getActivity().getSupportFragmentManager(), "dialog");
    }

    private void showMaskDialog() {
        // The mask appears only when the room's mask info has isShow == 1, the activity's guide
        // image exists and is not visible, and no mask dialog was created before.
        if (room != null && room.getMaskInfo() != null
                && room.getMaskInfo().getIsShow() == 1 && guideView != null
                && guideView.getVisibility() != View.VISIBLE
                && maskDialog == null) {
            BullBaoNavigator.trackEvent("live_mask_show", "");
            maskDialog = new ChatCustomDialog.Builder(getContext())
                    .setTitle(room.getMaskInfo().getTitle())
                    .setContent(room.getMaskInfo().getContent())
                    .setPositiveButton(true, room.getMaskInfo().getButtonText())
                    .setCancelable(true)
                    .setOnButtonClickListener((dialog, which) -> {
                        dialog.dismiss();
                        BullBaoNavigator.trackEvent("live_mask_sure_show", "");
                        new ContactDialog(getContext(), room.getMaskInfo().getWx()).show();
                    }).create();
            maskDialog.show();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Observers are unregistered before the room is left, so no IM callbacks reach the
        // fragment after this point.
        registerObservers(false);
        NIMClient.getService(MsgServiceObserve.class)
                .observeCustomNotification(customNotificationObserver, false);
        releaseResources();
        exitRoom();
        if ((alertDialog != null) && alertDialog.isShowing()) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        // Records leaving the live. A live type of "2" is sent as "2"; any other value, including
        // null, is sent as "1".
        LiveManager.requestRecordLogLeave(StockNavigator.currentActivity, room.getStreamId(), room.getLiveId(), TextUtils.equals(room.getLiveType(), "2") ? "2" : "1");
        stopShake();
    }

    private void initBannerViews() {
        bannerImage = findView(R.id.bannerImg);

        // 助理
        assistantImage = findView(R.id.assistantImg);
        // 微信
        weixinImage = findView(R.id.weiXinImg);
        // 电话
        phoneImage = findView(R.id.phoneImg);

        // 公告
        noticeLayout = findView(R.id.noticeLayout);
        noticeText = findView(R.id.noticeTv);
        noticeImage = findView(R.id.noticeImg);
        // Closing the notice only hides it. Because announcementShown stays true, showAnnouncement
        // won't bring it back.
        noticeImage.setOnClickListener(this::hideNotice);

        // 热点新闻
        newLayout = findView(R.id.newLayout);
        newText = findView(R.id.newText);
        newTime = findView(R.id.newTime);

        //直播间
        anotherLiveLayout = findView(R.id.anotherLiveOnInformLayout);
        closeInformImage = findView(R.id.closeLiveInform);
        newLiveImage = findView(R.id.notice_new_live);
        closeInformImage.setOnClickListener(this::hideAnotherLive);

        goldStockLayout = findView(R.id.getGoldStockLayout);
        closeGoldStockView = findView(R.id.closeGetStockView);
        goldStockView = findView(R.id.getGoldStockView);
        closeGoldStockView.setOnClickListener(this::onCloseGoldStock);
        goldStockView.setOnClickListener(this::onGoldStockClick);

        publicMsgContainer = findView(R.id.fragmentPublicMsg);

        // Both lists get the same room id, user id and VIP flag, and they differ only in the
        // teacher flag (false here, true below). The last argument is true when the business type
        // is "2".
        publicMessageFragment = MessageFragment.newInstance(chatRoomId, liveCallback.getRoom().getUserId(), false, vipRoom, TextUtils.equals("2", liveCallback.getRoom().getBusinessType()));
        teacherMessageFragment = MessageFragment.newInstance(chatRoomId, liveCallback.getRoom().getUserId(), true, vipRoom, TextUtils.equals("2", liveCallback.getRoom().getBusinessType()));
        // Looked up in the activity's layout rather than the fragment's, so the mask check can see
        // the activity's guide image.
        guideView = getActivity().findViewById(R.id.guideImg);
        publicMessageFragment.setCallback(this);
        teacherMessageFragment.setCallback(this);
        setupMessageFragments();
    }


    private void hideNotice(View view) {
        noticeLayout.setVisibility(View.GONE);
    }


    private void hideAnotherLive(View view) {
        anotherLiveLayout.setVisibility(View.GONE);
    }

    private void onCloseGoldStock(View view) {
        stopShake();
    }

    private void onGoldStockClick(View view) {
        showLoginDialog("投资机会稍纵即逝，马上领取拥抱金股");
    }


    protected void setupMessageFragments() {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // commitAllowingStateLoss lets the replace go through even after the activity has saved
        // its state, instead of throwing.
        ft.replace(R.id.fragmentPublicMsg, publicMessageFragment).commitAllowingStateLoss();
        getChildFragmentManager().beginTransaction().replace(R.id.fragmentPublicTeacher, teacherMessageFragment).commitAllowingStateLoss();
    }

    private void updateAssistant() {
        boolean contactEmpty = false;
        if (liveCallback != null) {
            contactEmpty = !TextUtils.isEmpty(liveCallback.getWechatId());
        }
        // The assistant icon shows only when the assistant id is neither empty nor "0" and the
        // callback has no wechat id. When a wechat id exists, updateWeixin shows the wechat icon
        // instead.
        if (TextUtils.isEmpty(room.getAssistantId()) || TextUtils.equals("0", room.getAssistantId())) {
            hideAssistant();
        } else {
            if (contactEmpty) {
                hideAssistant();
            } else {
                showAssistant();
            }
        }
    }

    private void updateCustomerService() {
        if (room == null) {
            return;
        }
        // Needs both a phone number and an icon URL. Tapping the icon starts a call to the room's
        // customer phone.
        if (!TextUtils.isEmpty(room.getCustomerPhone()) && !TextUtils.isEmpty(room.getCustomerURL())) {
            phoneImage.setVisibility(View.VISIBLE);
            phoneImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    StringUtils2.callPhone(view.getContext(), room.getCustomerPhone());
                }
            });

            StringUtils2.loadImage(room.getCustomerURL(), phoneImage, 0, 320);
        } else {
            phoneImage.setVisibility(View.GONE);
        }

    }


    /**
     * 显示直播间公告
     */
    private void showAnnouncement(ChatRoomInfo info) {
        // The announcement shows at most once per fragment. Later successful enters after a
        // reconnect skip it, as do an empty announcement or a detached fragment.
        if (!isAdded()) {
            return;
        }
        if (announcementShown) {
            return;
        }
        if (info == null) {
            return;
        }
        if (TextUtils.isEmpty(info.getAnnouncement())) {
            return;
        }
        announcementShown = true;
        noticeLayout.setVisibility(View.VISIBLE);
        noticeText.setText(info.getAnnouncement());
    }

    public void showBanner(ADLinkData data) {
        if (!isAdded() || bannerImage == null) {
            return;
        }
        if (data == null) {
            return;
        }
        adShown = true;
        // The banner's display content is loaded as the image URL. The click handler captures this
        // data for onBannerClick.
        StringUtils2.loadImage(data.getDisplayContent(), bannerImage, 0, 320);
        bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBannerClick(data);

            }
        });
        bannerImage.setVisibility(View.VISIBLE);
    }

    public void hideBanner() {
        if (!isAdded() || bannerImage == null) {
            return;
        }
        bannerImage.setVisibility(View.GONE);
    }


    public void hideAssistant() {
        if (!isAdded() || assistantImage == null) {
            return;
        }
        assistantImage.setVisibility(View.GONE);
    }

    public void showAssistant() {
        if (!isAdded() || assistantImage == null) {
            return;
        }
        assistantImage.setVisibility(View.VISIBLE);
        // The click listener is attached only when the icon is shown. It opens a private chat with
        // the room's assistant id.
        assistantImage.setOnClickListener(this::onAssistantClick);
    }

    private void onAssistantClick(View view) {
        StockNavigator.openPrivateChat(1, room.getAssistantId(), "老师助理", room.getUserId(), room.isVipRoom(), true);
    }


    private void updateWeixin() {
        if (liveCallback == null) {
            return;
        }
        // The icon shows only when a wechat id is present. The click handler checks the id again
        // at tap time, because the callback may have changed by then.
        if (!TextUtils.isEmpty(liveCallback.getWechatId())) {
            weixinImage.setVisibility(View.VISIBLE);
            weixinImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BullBaoNavigator.trackEvent("live_wx_jump", "");
                    if (liveCallback != null && !TextUtils.isEmpty(liveCallback.getWechatId())) {
                        new ContactDialog(view.getContext(), liveCallback.getWechatId()).show();
                    }
                }
            });
        } else {
            weixinImage.setVisibility(View.GONE);
        }
    }


    /**
     * Must be called before initData runs, because initBannerViews and initData read this
     * callback.
     */
    @Override
    public void bindCallback(TextLiveCallback liveCallback) {
        this.liveCallback = liveCallback;
    }

    private void enterRoom2() {
        // Without a chat room id there is nothing to enter. Any earlier request still pending is
        // aborted first, so only one enter is ever in flight.
        if (TextUtils.isEmpty(chatRoomId)) {
            return;
        }
        if (enterFuture != null) {
            enterFuture.abort();
            enterFuture = null;
        }
        enterFuture =
                NIMClient.getService(ChatRoomService.class).enterChatRoom(new EnterChatRoomData(chatRoomId));
        enterFuture.setCallback(new RequestCallback() {
            @Override
            public void onSuccess(Object param) {
                // enteredRoom becomes true before the room id check below. A result for another
                // room still marks the tab as entered.
                enteredRoom = true;
                final EnterChatRoomResultData result = (EnterChatRoomResultData) param;
                Log.d("enterRoom", "enterRoom(roomId = " + chatRoomId + ") onSuccess");

                // A result for a different room id is ignored, and enterFuture and roomInfo are
                // left unchanged.
                if (!TextUtils.equals(result.getRoomInfo().getRoomId(), chatRoomId)) {
                    return;
                }
                roomInfo = result.getRoomInfo();
                // The mute state from the room info is the starting value. Mute notifications in
                // messageObserver update it afterwards.
                muted = roomInfo.isMute();
                enterErrorCode = 0;
                enterFuture = null;
                showAnnouncement(roomInfo);
                // Both lists get the room info, if they exist yet.
                if (publicMessageFragment != null) {
                    publicMessageFragment.setRoomInfo(roomInfo);
                }
                if (teacherMessageFragment != null) {
                    teacherMessageFragment.setRoomInfo(roomInfo);
                }
            }

            @Override
            public void onFailed(int code) {
                Log.d("enterRoom", "enterRoom(roomId = " + chatRoomId + ") onFailed");
                enteredRoom = false;
                ToastTool.showToast("直播间连接失败");
                enterErrorCode = code;
                enterFuture = null;
                // A toast has already been shown. handleEnterError may add a blocking dialog for
                // certain codes.
                handleEnterError(code, true);

            }

            @Override
            public void onException(Throwable exception) {
                Log.d("enterRoom", "enterRoom(roomId = " + chatRoomId + ") onException");
                // Unlike onFailed, an exception leaves enteredRoom and enterErrorCode unchanged.
                enterFuture = null;
                ToastTool.showToast("直播间连接失败");
            }
        });
    }


    private void handleEnterError(int code, boolean needFinish) {
        // Only two codes lead to a dialog: 404 opens the room-not-exist dialog and 13003 opens the
        // blacklist dialog. The other listed codes, and any unlisted code, leave only the failure
        // toast.
        switch (code) {
            case -1:
            case 415:
            case 1000:
            case 13001:
            case 13006:
                break;
            case 404:
                showRoomNotExistDialog();
                break;
            case 13003:
                showBlacklistDialog();
                break;
        }
    }


    public void showBlacklistDialog() {
        if (!isAdded()) {
            return;
        }
        if ((alertDialog != null) && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        // Not cancelable, so the close button is the only way out. It exits the room through the
        // callback and finishes the host activity.
        alertDialog = new AlertDialog.Builder(getActivity()).setTitle("提示")
                .setMessage("您当前已被加入聊天室黑名单，有疑问请联系客服")
                .setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (liveCallback != null) {
                            liveCallback.exitRoom();
                        }
                        dialog.dismiss();
                        getActivity().finish();
                    }
                })
                .setCancelable(false)
                .create();
        alertDialog.show();
    }

    public void showRoomNotExistDialog() {
        if (!isAdded()) {
            return;
        }
        if ((alertDialog != null) && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        // Same flow as the blacklist dialog, with the room-not-exist message.
        alertDialog =
                new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("聊天室不存在").setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (liveCallback != null) {
                            liveCallback.exitRoom();
                        }
                        dialog.dismiss();
                        getActivity().finish();
                    }
                }).setCancelable(false).create();
        alertDialog.show();
    }

    public void showKickedDialog() {
        if (!isAdded()) {
            return;
        }
        if ((alertDialog != null) && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        // Same flow again, but on the positive button. It is shown when kickOutObserver sees this
        // room's id.
        alertDialog =
                new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("您已被播主踢出").setPositiveButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (liveCallback != null) {
                            liveCallback.exitRoom();
                        }
                        dialog.dismiss();
                        getActivity().finish();
                    }
                }).setCancelable(false).create();
        alertDialog.show();
    }

    private void initInputViews() {
        inputView = findView(R.id.inputView);
        messageInput = findView(R.id.msgContent);
        faceButton = findView(R.id.faceBtn);
        sendButton = findView(R.id.sendBtn);
        faceLayout = findView(R.id.faceLayout);
        editLayout = findView(R.id.editLayout);
        checkBox = findView(R.id.checkBox);


        // Runs on every layout pass. The first measurement becomes the baseline, and any taller
        // measurement switches the edit background. For example, with a 40 px baseline, growing to
        // 80 px for a second line gives the small-corner background, and shrinking back gives the
        // big-corner one.
        messageInput.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (inputHeight == 0) {
                    inputHeight = messageInput.getMeasuredHeight();
                }
                if (messageInput.getMeasuredHeight() > inputHeight) {
                    editLayout.setBackgroundResource(R.drawable.chat_room_input_small_corner_bg);
                } else {
                    editLayout.setBackgroundResource(R.drawable.chat_room_input_big_corner_bg);
                }
            }
        });
        messageInput.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On ACTION_DOWN the face panel closes and the bar switches to send mode.
                // Returning false lets the EditText still handle the touch for focus and cursor
                // placement.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideFaceLayout();
                    resetInputState();
                }
                return false;
            }
        });
        messageInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus collapses the bar back to the checkbox state.
                if (!hasFocus) {
                    hideEditPanel();
                }
            }
        });

        faceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to send mode and hides the keyboard. The face panel then opens after a
                // short delay in showFacePanel.
                sendButton.setVisibility(View.VISIBLE);
                checkBox.setVisibility(View.GONE);
                LiveTabFragment.this.hideSoftKeyboard(faceButton);
                showFacePanel();
            }
        });
        facePanel = new FacePanel(getActivity(), faceLayout);
        // Face picks and deletes are routed to faceOperateListener, which edits messageInput.
        facePanel.setFaceOpreateListener(faceOperateListener);
        sendButton.setOnClickListener(this::onSendClick);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (publicMessageFragment == null) {
                    return;
                }
                // When checked, the public list is hidden so only the teacher list is visible, and
                // the teacher list scrolls to its newest message.
                if (isChecked) {
                    publicMsgContainer.setVisibility(View.GONE);
                    if (teacherMessageFragment != null && teacherMessageFragment.isAdded()) {
                        teacherMessageFragment.scrollToBottom();
                    }
                } else {
                    publicMsgContainer.setVisibility(View.VISIBLE);
                }
            }

        });
    }

    private void onSendClick(View v) {
        if (StockNavigator.currentActivity == null) {
            return;
        }
        // Stops here when UserManager.needLogin returns true for the current activity.
        if (UserManager.needLogin(StockNavigator.currentActivity, 1)) {
            return;
        }
        String content = messageInput.getText().toString();
        // Whitespace-only input is rejected. The length check also uses the trimmed text: 499
        // trimmed characters pass and 500 are rejected, yet the untrimmed content is what gets
        // sent.
        if (TextUtils.isEmpty(content.trim())) {
            Toast.makeText(v.getContext(), "请输入内容后再发送", Toast.LENGTH_SHORT).show();
            return;
        }
        if (content.trim().length() >= 500) {
            Toast.makeText(v.getContext(), "输入的内容需小于500字", Toast.LENGTH_SHORT).show();
            return;
        }
        // After a send, the input is cleared. 50 ms later the teacher-only box is unchecked so the
        // public list shows again, and that list scrolls to the bottom.
        if (sendText(content)) {
            messageInput.getText().clear();
            messageInput.clearFocus();
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (checkBox.isChecked()) {
                        checkBox.setChecked(false);
                    }
                    if (publicMessageFragment != null && publicMessageFragment.isAdded()) {
                        publicMessageFragment.scrollToBottom();
                    }
                }
            }, 50L);
        }
        // Runs whether the send succeeded or not, so the bar always collapses after a tap on send.
        hideEditPanel();
    }


    private void resetInputState() {
        sendButton.setVisibility(View.VISIBLE);
        checkBox.setVisibility(View.GONE);
        // The list whose container is visible is told that the input got focus. If the public
        // container is hidden, the teacher list is told.
        if (publicMsgContainer.getVisibility() == View.VISIBLE) {
            publicMessageFragment.onInputFocused();
        } else {
            teacherMessageFragment.onInputFocused();
        }
    }


    public void showAnotherLive(String newUserId, String newLiveId) {

        if (getActivity() == null) {
            return;
        }
        // Reached from initData and from type "3" pushes. Each call replaces the click target with
        // the newest user and live ids.
        anotherLiveLayout.setVisibility(View.VISIBLE);
        Glide.with(getActivity()).load(Integer.valueOf(R.drawable.livego)).into(newLiveImage);
        anotherLiveLayout.setOnClickListener(view -> {
            onAnotherLiveClick(newUserId, newLiveId, view);
        });
    }


    private void onAnotherLiveClick(String newUserId, String newLiveId, View view) {
        // Switches to the other text live through LiveManager with the ids captured when the
        // prompt was shown.
        LiveManager.moveToTextLive(getActivity(), newUserId, newLiveId);
    }

    public boolean hideFacePanel() {
        // Returns true only when an open face panel was closed. Otherwise it passes the back press
        // to both lists and returns false.
        if (faceLayout != null && faceLayout.getVisibility() == View.VISIBLE) {
            hideEditPanel();
            return true;
        }
        if (publicMessageFragment != null) {
            publicMessageFragment.onBackPressed();
        }
        if (teacherMessageFragment != null) {
            teacherMessageFragment.onBackPressed();
        }
        return false;
    }

    public void showFacePanel() {
        // Posted 50 ms after the face button's hideSoftKeyboard call, then reveals the panel and
        // puts the bar in send mode.
        getHandler().postDelayed(new Runnable() {

            @Override
            public void run() {
                faceLayout.setVisibility(View.VISIBLE);
                resetInputState();
            }
        }, 50L);
    }

    @Override
    public void hideFaceLayout() {
        faceLayout.setVisibility(View.GONE);
    }

    public boolean sendText(String content) {
        // Empty content, a missing room id or a missing user token fail without a message. The
        // status and mute checks below show a long toast first.
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        if (TextUtils.isEmpty(chatRoomId)) {
            return false;
        }
        if (TextUtils.isEmpty(UserManager.getUserToken())) {
            return false;
        }
        if (statusCode == null || statusCode != StatusCode.LOGINED) {
            Toast.makeText(getContext(), "聊天室连接已断开,暂时无法发言，请稍等...", Toast.LENGTH_LONG).show();
            return false;
        }
        if (muted) {
            Toast.makeText(getContext(), "全员禁言中，只允许播主发言", Toast.LENGTH_LONG).show();
            return false;
        }
        // LIVE_REPLY_FINISH is posted only after every check has passed. It is posted even when no
        // callback is bound, because sendRoomText still returns true.
        boolean ok = sendRoomText(content, chatRoomId);
        Log.i("直播任务", "发言完毕-start");
        MessageBus.getInstance().post("LIVE_REPLY_FINISH", "");
        return ok;
    }

    public void hideEditPanel() {
        // Does nothing unless the base class reports the input as expanded. Otherwise it restores
        // the checkbox, hides the send button and face panel, and closes the keyboard.
        if (!isInputExpanded()) {
            return;
        }
        checkBox.setVisibility(View.VISIBLE);
        sendButton.setVisibility(View.GONE);
        hideFaceLayout();
        hideSoftKeyboard(faceButton);
    }

    private void registerObservers(boolean register) {
        // All four observers share one flag. initData calls this with true and onDestroy with
        // false.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, register);
        NIMClient.getService(ChatRoomServiceObserver.class)
                .observeOnlineStatus(roomStatusObserver, register);
        NIMClient.getService(ChatRoomServiceObserver.class)
                .observeKickOutEvent(kickOutObserver, register);
        NIMClient.getService(ChatRoomServiceObserver.class)
                .observeReceiveMessage(messageObserver, register);

    }


    private void exitRoom() {
        // When the host is MainActivity, the room is not exited and its record is kept. In any
        // other host, both are cleared.
        if (!(baseActivity instanceof MainActivity)) {
            NIMClient.getService(ChatRoomService.class).exitChatRoom(chatRoomId);
            removeRoomRecord();
        }
    }

    private FacePanel.OperateListener faceOperateListener = new FacePanel.OperateListener() {
        @Override
        public void onFaceSelected(SpannableString name) {
            // The face span is appended at the end of the text, not at the cursor.
            if (name != null) {
                messageInput.append(FaceSpanBuilder.buildFaceSpan(getActivity(), name.toString(),
                        messageInput.getTextSize()));
            }
        }

        // Deletes the character before the cursor, but treats a face token before it as one unit.
        // Nothing happens when the cursor is at the start or there is no selection (selectionStart
        // is then 0 or -1).
        @Override
        public void onDeleteClick() {
            int selectionStart = messageInput.getSelectionStart();
            String body = messageInput.getText().toString();
            if (selectionStart > 0) {
                // This substring is the character before the cursor. It equals "]" when the
                // cursor sits right after a "]", so the token rule applies anywhere in the text.
                String tempStr = body.substring(selectionStart - 1, selectionStart);
                if ("]".equals(tempStr)) {
                    // Searches the text before the cursor for the last "[". For example, "hi[smile]"
                    // with the cursor at 9 deletes indices 2 to 9 and leaves "hi". With no "[" at
                    // all, only the "]" is removed.
                    int start = body.lastIndexOf("[", selectionStart - 1);
                    if (start >= 0) {
                        messageInput.getText().delete(start, selectionStart);
                    } else {
                        messageInput.getText().delete(selectionStart - 1, selectionStart);
                    }
                } else {
                    messageInput.getText().delete(selectionStart - 1, selectionStart);
                }
            }
        }
    };


    private Observer<StatusCode> statusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            Log.d("enterRoom", "StatusCode：" + code.name());
            // Re-enters only when the fragment is attached and not already in the room. An UNLOGIN
            // clears the flag, so the next LOGINED enters again.
            if (code == StatusCode.LOGINED) {
                Log.d("enterRoom", "StatusCode：IM重新登录成功");
                if (!isAdded()) {
                    return;
                }
                if (!enteredRoom) {
                    Log.d("enterRoom", "StatusCode：开始重新进入房间");
                    enterRoom2();
                }
            } else if (code == StatusCode.UNLOGIN) {
                Log.d("enterRoom", "StatusCode：重置房间进入与否标识位");
                enteredRoom = false;
            }
        }
    };

    private Observer<ChatRoomKickOutEvent> kickOutObserver = new Observer<ChatRoomKickOutEvent>() {
        @Override
        public void onEvent(ChatRoomKickOutEvent event) {
            // Kick events for other rooms are ignored. For this room, its record is removed before
            // the blocking dialog appears.
            if (!TextUtils.equals(chatRoomId, event.getRoomId())) {
                return;
            }
            removeRoomRecord();
            showKickedDialog();
        }
    };


    private Observer<ChatRoomStatusChangeData> roomStatusObserver = new Observer<ChatRoomStatusChangeData>() {
        @Override
        public void onEvent(ChatRoomStatusChangeData data) {
            if (!TextUtils.equals(chatRoomId, data.roomId)) {
                return;
            }
            Log.d("enterRoom", "onlineStatus(roomId = " + chatRoomId + ") " + data.status.name());
            // Every status event for this room clears the stored error and saves the new status,
            // which sendText checks. On UNLOGIN, the SDK's enter error code is fetched and the
            // room is marked as not entered.
            enterErrorCode = 0;
            statusCode = data.status;
            if (data.status == StatusCode.UNLOGIN) {
                int errorCode = NIMClient.getService(ChatRoomService.class)
                        .getEnterErrorCode(chatRoomId);
                enterErrorCode = errorCode;
                enteredRoom = false;
            }
        }
    };


    private void removeRoomRecord() {
        RoomRecordManager.getInstance().removeRoom(chatRoomId);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        // Returns null before the fragment's view exists. The unchecked cast gives the caller's
        // type, so a mismatched id type fails with ClassCastException at the call site.
        if (getView() != null) {
            return (T) getView().findViewById(id);
        }
        return null;
    }

    @Override
    public void onFaceButtonClick() {
        hideSoftKeyboard(faceButton);
    }


    @Override
    public void onChatStatus(@NonNull String roomId, @NonNull String userId, boolean status) {
        if (liveCallback != null) {
            liveCallback.onChatStatus(roomId, userId, status);
        }
    }

    public void onRoomMessages(String roomId, boolean isTeacher, List<MessageWrap> list) {
        // Messages for another room id are dropped. The isTeacher flag chooses which list receives
        // them.
        if (!TextUtils.equals(roomId, chatRoomId)) {
            return;
        }
        if (isTeacher) {
            teacherMessageFragment.addMessages(list);
        } else {
            publicMessageFragment.addMessages(list);
        }
    }

    public void onMessageRead(String roomId, boolean isTeacher) {
        // Marks the matching list read, using the same room filter and teacher routing as
        // onRoomMessages.
        if (!TextUtils.equals(roomId, chatRoomId)) {
            return;
        }
        if (isTeacher) {
            teacherMessageFragment.markRead();
        } else {
            publicMessageFragment.markRead();
        }
    }

    private boolean sendRoomText(String content, String roomId) {
        // Only delegates to the callback, and returns true even when no callback is bound.
        if (liveCallback != null) {
            liveCallback.sendMessage(content, roomId);
        }
        return true;
    }

    private void loadRoomBanner() {

        requestManager.execute(roomRequest, new RoomRequest.Params(room.getLiveId()), new RequestHelper.Callback<RoomRequest.Result>() {
            @Override
            public void onSuccess(RoomRequest.Result result) {
                if (!isAdded()) {
                    return;
                }
                if (result.getData() == null) {
                    return;
                }
                // Reads the closed flag under a key built from the live and banner ids. For
                // example, live 12 and banner 5 give "liveId12bannerId5" in the "chatroom"
                // preferences.
                bannerClosed = getActivity().getSharedPreferences("chatroom", Context.MODE_PRIVATE).getBoolean("liveId" +
                        room.getLiveId() + "bannerId" + result.getData().getBannerID(), false);
                // The banner stays hidden only when it was closed before and its close type is
                // "1". Any other close type shows it again on each load.
                if (bannerClosed && TextUtils.equals("1", result.getData().getCloseType())) {
                    updateBanner(false, null);
                } else {
                    updateBanner(true, result.getData());
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Loaded from preferences when the banner arrives, and set true when it is tapped.
     */
    public boolean bannerClosed = false;


    private void onBannerClick(ADLinkData data) {
        if (StockNavigator.currentActivity == null || data == null) {
            return;
        }
        bannerClosed = true;
        AdBannerManager.handleClick(data, StockNavigator.currentActivity);
        // The closed flag is persisted only for close type "1", with a synchronous commit, and the
        // banner is then hidden. For other types, the tap only runs the click handling and the
        // banner stays.
        if (bannerClosed && TextUtils.equals("1", data.getCloseType())) {
            getActivity().getSharedPreferences("chatroom", Context.MODE_PRIVATE).edit().putBoolean("liveId" +
                    room.getLiveId() + "bannerId" + data.getBannerID(), bannerClosed).commit();
            updateBanner(false, null);
        }
    }

    private void updateBanner(boolean show, ADLinkData data) {
        // Ignored once the fragment is detached. Otherwise it shows the banner for the given data
        // or hides it.
        if (!isAdded()) {
            return;
        }
        if (show) {
            showBanner(data);
        } else {
            hideBanner();
        }
    }


    private void loadHotNews() {
        Map<String, String> extra = new HashMap<>();
        extra.put("isFree", vipRoom ? "0" : "1");
        extra.put("userId", room.getUserId());
        RequestManager.getInstance().execute(new HotNewsRequest<LiveHotNews>() {
        }, new HotNewsRequest.Params(561, null), new RequestHelper.Callback<HotNewsRequest.Result<LiveHotNews>>() {
            @Override
            public void onSuccess(HotNewsRequest.Result<LiveHotNews> result) {
                if (!isAdded()) {
                    return;
                }
                // Only the first news entry is shown. A missing or empty list leaves the news row
                // hidden.
                LiveHotNews obj = result.getData();
                if (obj == null || obj.getNewsList() == null || obj.getNewsList().isEmpty()) {
                    return;
                }
                LiveHotNews.Entity entity = obj.getNewsList().get(0);
                newLayout.setVisibility(View.VISIBLE);
                newText.setText(entity.getTitle());
                newTime.setText(entity.getAddTime());

                newLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the row opens the first entry's news id through StockNavigator.
                        StockNavigator.openNews(0, entity.getNewsId(), 1, 0);
                    }
                });
            }

            @Override
            public void onError() {

            }
        });
    }


    public void onMessage(String peerId, MessageWrap message) {
        // Single messages always go to the public list, if it exists.
        if (publicMessageFragment != null) {
            publicMessageFragment.onMessage(peerId, message);
        }
    }


    Observer<List<ChatRoomMessage>> messageObserver = list -> handleMuteNotifications(list);

    private void handleMuteNotifications(List<ChatRoomMessage> list) {
        // Scans every message in the batch. Room-muted notifications set muted and de-muted ones
        // clear it, so the last such notification in a batch decides the state.
        if (list != null && !list.isEmpty()) {
            Iterator<ChatRoomMessage> iterator = list.iterator();

            // 监听房间是否被全局禁言，设置是否可以发言
            while (iterator.hasNext()) {
                ChatRoomMessage m = iterator.next();
                if (m.getMsgType() == MsgTypeEnum.notification) {
                    if (m.getAttachment() instanceof ChatRoomNotificationAttachment) {
                        if (((ChatRoomNotificationAttachment) m.getAttachment()).getType().getValue() == NotificationType.ChatRoomRoomMuted.getValue()) {
                            muted = true;
                            continue;
                        }

                        if (((ChatRoomNotificationAttachment) m.getAttachment()).getType().getValue() == NotificationType.ChatRoomRoomDeMuted.getValue()) {
                            muted = false;
                            continue;
                        }


                    }
                } else {
                    MsgTypeEnum p;
                    if (m.getMsgType() == MsgTypeEnum.tip) {
                        p = MsgTypeEnum.tip;
                    }
                }
            }

        }
    }
}
