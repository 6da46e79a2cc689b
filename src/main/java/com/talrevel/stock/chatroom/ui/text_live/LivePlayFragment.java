/*
 * Plays a room's live video inside a fragment and reacts to chat-room tip messages, network
 * changes, phone calls and task API results around it. Most paths funnel into playLive, which
 * checks that the host activity is in front, that the room has a stream id and channel, and that
 * the password and mobile-network gates pass. Only then does it initialise the SDK, log into the
 * room and start the stream on the TextureView. The SDK callbacks call playLive again: init
 * completion, login completion and play errors each do, with retryCount bounding the error and
 * failed-login retries. The first video-size callback marks the stream as playing, hides the
 * loader and starts the heartbeat and task timers, which stopPlayback cancels. The host supplies
 * the room, entity, presenter and PlayerCallback through setters, and setRoom makes the first
 * playback attempt.
 */
package com.talrevel.stock.chatroom.ui.text_live;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.talrevel.stock.R;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.activity.main.MainActivity;
import com.talrevel.stock.chatroom.model.LiveManager;
import com.talrevel.stock.chatroom.model.ZegoApiManager;
import com.talrevel.stock.chatroom.model.ZegoLivePlayerCallbackAdapter;
import com.talrevel.stock.chatroom.model.entity.LiveRoomEntity2;
import com.talrevel.stock.chatroom.model.entity.MessageWrap;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.TaskInfoData;
import com.talrevel.stock.data.manager.TypedRequestSender;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.tool.ToastTool;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoStreamQuality;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import util3.AppManager;
import util3.NetworkUtils;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

import network.ApiClient;

import org.greenrobot.eventbus.ThreadMode;

import com.talrevel.stock.chatroom.common.fragment.TFragment;
import app.chatroom2.AuthFragment;
import app.chatroom2.ValueCallback2;
import app.ui2.AppLog;
import app.ui2.StatusBarHelper;
import broker.trade.BoolFlag;
import bus.MessageBus;
import io.reactivex.disposables.CompositeDisposable;

/**
 *  描述：直播视频播放的 Fragment
 */
public class LivePlayFragment extends TFragment implements ValueCallback2<LiveRoomPresenter> {
    // region 播放状态

    private boolean streamPlaying = false;          // 正在播放
    /**
     * Set to true only by onLoginComplete on success. It is cleared by stopAndLogout, by a failed
     * login and by play errors, so the next playLive goes through loginRoom again.
     */
    private boolean loggedIn = false;               // 房间是否已经登录
    /**
     * checkCanPlay shows the tuHao layout instead of playing when on a mobile network and this is
     * false. onTuHaoClick sets it back to true.
     */
    private boolean canPlay = true;                 // 是否允许在移动网络下播放
    /**
     * While true, playLive returns before starting the stream. It is set by resetPlayback and
     * setStopped, and cleared when a start tip message arrives.
     */
    private boolean playbackStopped = false;        // 是否已经停止播放
    /**
     * Read by checkCanPlay only when the room's password status is 1. Only onPasswordVerified sets
     * it, and nothing here clears it.
     */
    private boolean passwordVerified = false;       // 密码是否已验证
    /**
     * Driven by the AuthFragment result event: code 0 sets it and stops playback, and any other
     * code clears it. While it is true, playLive does not start the stream.
     */
    private boolean authFailed = false;

    // endregion
    private Activity activity;
    private View loadView;
    private View encryptionLayout;                  // 输入密码
    private EditText pwdEdit;
    private Button pwdBtn;
    private ImageView loadImg;                      // 加载图标
    private Animation loadAnimation;                // 加载图标动画
    private View tuHaoLayout;                       // 土豪开播
    private View tuHaoBtn;                          // 继续观看
    private View stopLayout;                        // 暂停播放布局
    private TextView endText;                       // 结束语
    private TextView endTip;                        // 结束提示
    private Button finishJumpBtn;                   // 前往观看
    private TextureView textureView;                //播放视图
    private View bottomToolbar;                     // 底部控制条
    private ImageView fullScreenImg;                // 切换全屏
    private View chatContent;                       //聊天内容
    private View toolbarLayout;                     //控制条大布局
    private LinearLayout taskLayout;                //任务view的容器
    private TextView onlineCountText;               //在线人数

    /**
     * Collects the disposables of the task and heartbeat requests so onDetach can cancel them all
     * with one clear call.
     */
    private CompositeDisposable requestManager = new CompositeDisposable();

    /**
     * Created lazily by startTimers, then cancelled and nulled by stopPlayback. A cancelled Timer
     * rejects new tasks, so the null reset lets the next start build a fresh one.
     */
    private Timer refreshTimer;

    /**
     * Supplied by the host and null-checked at each use. Before setPlayerCallback runs, control
     * updates and password submits are skipped and sendMessage returns false.
     */
    private LivePlayFragment.PlayerCallback playerCallback;
    // 监听网络状态变化
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        // Only shows a toast and does not pause or restart the stream. A disconnect takes the
        // first branch, so the mobile-network toast appears only while connected.
        public void onReceive(Context context, Intent intent) {
            if (!NetworkUtils.isConnected()) {
                ToastTool.showToast("网络连接已断开");
            } else if (NetworkUtils.isMobile()) {
                ToastTool.showToast("正在使用移动网络");
            }
        }
    };

    /**
     * Created by ensureChatFragment on the first switch to landscape and kept afterwards. Until
     * then it is null, which is why every use checks it.
     */
    private ChatRoomSmallFragment chatFragment;
    /**
     * Receives live start and end notices from handleChatMessages and view-visibility requests
     * from the comment task button. deliver sets it.
     */
    private LiveRoomPresenter chatListener;
    /**
     * Only getIsShowLiveNotice is read from it. A value of 1 changes the ended-screen texts and
     * makes the finish button do nothing.
     */
    private LiveRoomEntity2 liveRoomEntity;

    // 延迟隐藏底部栏和顶部栏
    private Runnable hideToolbarRunnable = new Runnable() {
        @Override
        public void run() {
            // Every poster uses this one instance (toggleToolbar, updateToolbarState, onStart),
            // which is why removeCallbacks in those places and in cancelHideToolbar and onDestroy
            // can cancel a pending hide.
            hideToolbarDelayed();
        }
    };

    /**
     * Set by setRoom and supplies the stream id, channel, live id, chat room id and password
     * status. requestTask, updateOnlineCount and the heartbeat read it directly, so they assume
     * setRoom has already run.
     */
    private LiveRoomEntity2.Room room;

    /**
     * Fetched once in onCreate. playLive, stopPlayback, stopAndLogout, the phone listener and
     * onDestroy all drive the stream through it.
     */
    private ZegoLiveRoom zegoLiveRoom;
    private ZegoLivePlayerCallbackAdapter zegoPlayerCallback;

    /**
     * Passed to loginRoom in playLive. It forwards the result code and stream list to
     * onLoginComplete, where 0 means success.
     */
    private IZegoLoginCompletionCallback loginCallback;

    /**
     * Added to ZegoApiManager when playLive finds the SDK uninitialised. It is removed by the next
     * playLive that gets past that check, and again in onDestroy.
     */
    private Observer zegoObserver;
    /**
     * registerReceivers adds it to and removes it from the chat-room service, using the same flag
     * as the network receiver.
     */
    private com.netease.nimlib.sdk.Observer<List<ChatRoomMessage>> messageObserver;
    /**
     * Given to the chat fragment when ensureChatFragment creates it. It routes message sends to
     * the host's password check and the full-screen button to toggleOrientation.
     */
    private ChatRoomSmallFragment.ChatRoomListener chatCallbackAdapter;

    /**
     * Built lazily in listenPhoneState and set back to null when listening stops.
     */
    private PhoneStateListener phoneStateListener;

    /**
     * Runs the single delayed request for task 44. It follows the same create-lazily,
     * cancel-and-null lifecycle as refreshTimer.
     */
    private Timer taskTimer;

    /**
     * The body is empty, so anything passed through logDebug is discarded.
     */
    private static void logMessage(String message) {
    }

    /**
     * The body is empty; it only serves as the error consumer for heartbeat requests.
     */
    private static void logError(Throwable throwable) {
    }

    /**
     * Builds every SDK and chat callback before onAttach runs. Each callback reads the fragment's
     * fields only when it fires, so they see the state current at that moment.
     */
    public LivePlayFragment() {
        // region zego 相关回调
        loginCallback = new IZegoLoginCompletionCallback() {

            @Override
            public void onLoginCompletion(int i, ZegoStreamInfo[] zegoStreamInfo) {
                onLoginComplete(i, zegoStreamInfo);
            }
        };

        zegoObserver = new Observer() {
            @Override
            public void update(Observable observable, Object o) {
                onZegoInit(observable, o);
            }
        };

        zegoPlayerCallback = new ZegoLivePlayerCallbackAdapter() {
            @Override
            public void onInviteJoinLiveRequest(int i, String s, String s1, String s2) {
                super.onInviteJoinLiveRequest(i, s, s1, s2);
            }

            @Override
            public void onPlayQualityUpdate(String s, ZegoStreamQuality zegoStreamQuality) {
                super.onPlayQualityUpdate(s, zegoStreamQuality);
            }

            // A nonzero code stops the stream, forces a new login and retries. Example: starting
            // from retryCount 0, three consecutive errors call playLive while the count is 0, 1
            // and 2, and a fourth error only stops playback. The invalidate runs for every state
            // update, success included.
            @Override
            public void onPlayStateUpdate(int errorCode, String s) {
                AppLog.logInfoTagged("云信", "LivePlayFragment 流状态：" + errorCode);
                if (errorCode != 0) {
                    stopPlayback();
                    // stopPlayback returns early when room is null, so the flag is also cleared
                    // here. The next video-size callback is then treated as a fresh start.
                    streamPlaying = false;
                    AppLog.logInfoTagged("云信", "开始重试" + retryCount);
                    if(retryCount<3) {
                        // Clearing loggedIn makes playLive go through loginRoom again rather than
                        // restarting the stream directly.
                        loggedIn = false;
                        playLive();
                        retryCount++;
                    }
                }
                // 主动调用 TextureView#invalidate 强制渲染更新
                textureView.invalidate();
            }

            @Override
            public void onRecvEndJoinLiveCommand(String s, String s1, String s2) {
                super.onRecvEndJoinLiveCommand(s, s1, s2);
            }

            // Used as the sign that frames have arrived. The streamPlaying guard makes the loader
            // hide, the timers and the daily task request run once per start, and later size
            // changes return at once. Without it, each size change would add more schedules to the
            // same timers.
            @Override
            public void onVideoSizeChangedTo(String streamId, int width, int height) {
                if (streamPlaying) return;
                streamPlaying = true;
                setLoadingVisible(false);
                startTimers();
                requestDailyTask();
            }

        };
        // endregion

        messageObserver = new com.netease.nimlib.sdk.Observer<List<ChatRoomMessage>>() {
            @Override
            public void onEvent(List<ChatRoomMessage> chatRoomMessages) {
                handleChatMessages(chatRoomMessages);
            }
        };

        // ======================start 聊天==========================

        chatCallbackAdapter = new ChatRoomSmallFragment.ChatRoomListener() {
            @Override
            public boolean sendMessage(String chatRoomId, String message) {
                if(playerCallback!=null) {
                    return playerCallback.checkPassword(chatRoomId, message);
                }
                return false;
            }
            @Override
            public void onFullScreenClicked() {
                toggleOrientation();
            }
        };

    }

    /**
     * Setting canPlay first lets checkCanPlay pass its mobile-network gate on this call and on
     * every later playLive.
     */
    private void onTuHaoClick(View v) {
        canPlay = true;
        setTuHaoVisible(false);
        playLive();
    }


    /**
     * When the entity's live-notice value is 1, the click does nothing. Otherwise it opens the
     * text live for the room, if there is one, and finishes the host activity in either case.
     */
    private void onFinishJumpClick(View v) {
        if (liveRoomEntity != null && liveRoomEntity.getIsShowLiveNotice() == 1) {
            return;
        }
        if (room != null) {
            LiveManager.moveToTextLive(activity, room.getLiveId());
        }
        activity.finish();
    }

    /**
     * A blank or whitespace-only entry only shows a toast. Otherwise the trimmed password and
     * room.liveId go to the host through PlayerCallback.submitPassword, so room must already be
     * set.
     */
    private void onPasswordSubmit(View v) {
        String pwd = pwdEdit.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            ToastTool.showToast("请输入密码");
        } else {
            notifyPasswordSubmit(room.liveId, pwd);
        }
    }

    private void onFullScreenClick(View v) {
        toggleOrientation();
    }

    private void onTextureClick(View v) {
        toggleToolbar();
    }

    /**
     * 隐藏 Toolbar
     */
    private void hideToolbarDelayed() {
        // When canShowToolbar is false (landscape with the chat input panel open), the toolbar is
        // left as it is. The hide is not rescheduled.
        if (isAdded()) {
            if (!canShowToolbar()) return;
            updateToolbarState(false, false);
            bottomToolbar.setVisibility(View.GONE);
        }
    }

    /**
     * Called through the Observer when ZegoApiManager notifies. If init still reports false, only
     * a log line is written and nothing retries from here.
     */
    private void onZegoInit(Observable observable, Object arg) {
        // zego播放视频工具的初始化
        if (ZegoApiManager.getInstance().isInit()) {
            playLive();
        } else {
            AppLog.logInfoTagged("云信", "视频播放初始化失败");
        }
    }

    // 登录完成以后，再次执行
    private void onLoginComplete(int result, ZegoStreamInfo[] zegoStreamInfo) {
        // Both branches may call playLive. On failure loggedIn stays false, and playLive is called
        // only while retryCount is below 3, so loginRoom is tried again at most that many times
        // per resume.
        if (result == 0) {
            loggedIn = true;
            playLive();
        } else {
            loggedIn = false;
            if (retryCount < 3) {
                retryCount++;
                playLive();
            }
        }
    }

    /**
     * Posted by setRoom when the fragment is not yet added, so playLive gets another chance on a
     * later turn of the handler.
     */
    private void retryPlay() {
        playLive();
    }

    /**
     * Only acts in landscape, because the chat fragment is created and shown only there.
     */
    public void hideChatInput() {
        if (!isAdded()) return;

        if (!isLandscape()) return;
        if(chatFragment!=null) {
            chatFragment.setLandMessageListVisible(false);
        }
    }

    /**
     * 停止播放并退出房间
     */
    private void stopAndLogout() {
        // Returns before onCreate has fetched the room object. Otherwise it stops the stream, logs
        // out and forces a fresh login on the next playLive.
        if (zegoLiveRoom == null) return;
        stopPlayback();
        zegoLiveRoom.logoutRoom();
        loggedIn = false;
    }
    /**
     * This counts the re-login attempts after play-state errors and failed logins. It is capped
     * at 3 in onPlayStateUpdate and onLoginComplete.
     */
    private int retryCount = 0 ;

    /**
     * 请求任务的回调
     */
    public static void handleTaskCallback(LivePlayFragment fragment, final int taskId, TaskInfoData result) {
        fragment.handleTaskResult(taskId, result);
    }

    // region 播放器显示UI

    /**
     * 关闭播放并显示播放重置的状态
     */
    private void resetPlayback() {
        // Setting playbackStopped before the logout keeps later playLive calls from restarting the
        // stream until a start tip message or setStopped(false) clears it.
        streamPlaying = false;
        playbackStopped = true;
        stopAndLogout();
    }

    /**
     * 切换 Toolbar 显示状态
     *
     * @return 始终返回 false
     */
    private boolean toggleToolbar() {
        // After a show, updateToolbarState queues a 5000 ms hide and this method queues a 2000 ms
        // hide. The 2000 ms one runs first, and the later one finds the toolbar already gone.
        if (!isAdded()) {
            return false;
        }
        // 判断当前 Toolbar 的显示状态
        boolean hide = toolbarLayout.getVisibility() == View.VISIBLE;
        // 我们切换的状态与当前状态相反
        boolean show = !hide;
        // 是否有当前讲师
        boolean hasTeacher = room != null && !StringUtils2.isEmpty(room.getCurrentLiveTeacherName());
        // 移除 Toolbar 隐藏的回调事件
        getHandler().removeCallbacks(hideToolbarRunnable);
        // 通知外部修改控制条的显示状态
        updateToolbarState(show, hasTeacher);
        if (show) {
            // 显示底部控制条，并且设置 2000 毫秒后隐藏
            bottomToolbar.setVisibility(View.VISIBLE);
            getHandler().postDelayed(hideToolbarRunnable, 2000);
        }
        return false;
    }

    /**
     * 注册或注销网络状态广播和云信消息监听
     */
    private void registerReceivers(boolean register) {
        // unregisterReceiver throws if the receiver was never registered. The false call in
        // onDestroy therefore relies on the true call in onActivityCreated having run.
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(messageObserver, register);

        if (register) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            activity.registerReceiver(networkReceiver, filter);
        } else {
            activity.unregisterReceiver(networkReceiver);
        }
    }

    /**
     * 修改播放器控制条的状态，主要是调用更新横屏和透明度
     */
    private void updateToolbarState(boolean show, boolean hasTeacher) {
        // Besides telling the host, it syncs the landscape chat buttons. A show also queues a 5000
        // ms automatic hide.
        if (playerCallback != null) {
            playerCallback.updateControls(show, hasTeacher);
        }
        updateChatVisibility(show);
        if (show) {
            getHandler().postDelayed(hideToolbarRunnable, 5000);
        }
    }

    /**
     * Forwards to logMessage, whose body is empty.
     */
    public static void logDebug(String msg) {
        logMessage(msg);
    }

    /**
     * Only acts in landscape with a chat fragment. Hiding also closes the input panel, and the
     * landscape buttons follow the show flag.
     */
    private void updateChatVisibility(boolean show) {
        if (!isAdded()) {
            return;
        }
        if (isLandscape()) {
            if (chatFragment != null) {
                if (!show) {
                    // 隐藏控制条时，键盘也要隐藏
                    chatFragment.hideInputPanel();
                }
                // 全屏轻点屏幕时，横屏按钮随控制条一起显示或隐藏
                chatFragment.setLandButtonsVisible(show);
            }
        }
    }

    /**
     * On API 23 and above, true pushes the video below the status bar by the bar's height and
     * false removes the margin. Older versions are unchanged. The cast requires the TextureView to
     * sit in a RelativeLayout.
     */
    private void setFullScreenMargin(boolean show) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (show) {
                //设置间距到顶部状态栏下
                ((RelativeLayout.LayoutParams) textureView.getLayoutParams()).topMargin = StatusBarHelper.getStatusBarHeight(getContext());
            } else {
                //去掉间距，还原界面
                ((RelativeLayout.LayoutParams) textureView.getLayoutParams()).topMargin = 0 ;
            }
        }
    }

    /**
     * 显示或隐藏密码输入布局
     *
     */
    private void updateStopState(boolean isStop) {
        // isStop is passed on as the toolbar show flag, so opening the password layout also shows
        // the controls and queues their hide. false hides the layout.
        if (!isAdded() || encryptionLayout == null) return;

        boolean hasTeacher = room != null && !StringUtils2.isEmpty(room.getCurrentLiveTeacherName());
        updateToolbarState(isStop, hasTeacher);
        encryptionLayout.setVisibility(isStop ? View.VISIBLE : View.GONE);
    }

    /**
     * The animation is loaded once and reused on every show. loadView and loadImg must already be
     * bound by bindViews.
     */
    private void setLoadingVisible(boolean show) {
        if (show) {
            loadView.setVisibility(View.VISIBLE);
            if (loadAnimation == null) {
                loadAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.loading_anim);
            }

            loadImg.startAnimation(loadAnimation);
        } else {
            loadView.setVisibility(View.GONE);
            loadImg.clearAnimation();
        }
    }

    private void setTuHaoVisible(boolean show) {
        if(!isAdded()){
            return;
        }
        if (tuHaoLayout != null) {
            tuHaoLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private void updateOnlineCount() {
        // Called from playLive just before the stream starts, and nowhere else in this class.
        onlineCountText.setText(room.getOnlineCount());
    }

    private void showLiveEnded() {
        // The ended layout is always shown. The texts change only when the live-notice value is 1;
        // otherwise the layout's own texts stay.
        stopLayout.setVisibility(View.VISIBLE);
        if (liveRoomEntity != null && liveRoomEntity.getIsShowLiveNotice() == 1) {
            endText.setText("当前直播已结束");
            endTip.setText("可以去直播预告看看");
            finishJumpBtn.setText("前往观看");
        }
    }

    /**
     * 任务view进入动画，可选渐隐后消失
     */
    private void animateTaskView(View view, int id, boolean withDelay) {
        // The view slides in at once. With withDelay it also fades alpha from 1 to 0 over 4000 ms
        // and is set to GONE when the fade ends.
        Animation animation = AnimationUtils.makeInAnimation(baseActivity, false);
        view.startAnimation(animation);
        if (withDelay) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).setDuration(4000);
            animator.start();
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    AppLog.logInfoTagged("直播任务完", view.getId() + "");
                    // The view stays in taskLayout with alpha 0. updateTaskView later finds it by
                    // id and makes it visible, and the next fade starts again from alpha 1.
                    view.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    // 每三分钟请求心跳，63秒后请求一次任务提示
    private void startTimers() {
        // The heartbeat's first run is at 3000 ms. Both tasks run on each Timer's own background
        // thread, so the requests they send start off the main thread.
        if (refreshTimer == null) {
            refreshTimer = new Timer();
        }
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                requestLiveHeartbeat();
            }
        }, 3000, 180000L);

        if (taskTimer == null) {
            taskTimer = new Timer();
        }
        taskTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                requestTask(44, 1);
            }
        }, 63000L);
    }

    /**
     * Checks run in order: added, room with stream id and channel, password, then mobile network.
     * Example: a password room on mobile with canPlay false and no verified password shows only
     * the password layout, because it returns before the mobile check.
     */
    private boolean checkCanPlay() {
        if (!isAdded())
            return false;

        if (room == null || TextUtils.isEmpty(room.getStreamId()) || TextUtils.isEmpty(room.getLiveChannel()))
            return false;

        // 是否需要输入密码
        if (room.getPasswordStatus() == 1 && !passwordVerified) {
            updateStopState(true);
            return false;
        }

        updateStopState(false);

        if (NetworkUtils.isMobile() && !canPlay) {
            setTuHaoVisible(true);
            return false;
        }
        setTuHaoVisible(false);

        return true;
    }

    private boolean isLandscape() {
        // Reads the host activity's current configuration, so it reflects an orientation change
        // only once the activity has applied it.
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Creates the chat fragment once and places it into chatContent through the host's support
     * fragment manager. The host must be a FragmentActivity and room must be set.
     */
    private void ensureChatFragment() {
        if (chatFragment == null) {
            chatFragment = ChatRoomSmallFragment.newInstance(room.getChatRoomId(), room.getUserId());
            chatFragment.setListener(chatCallbackAdapter);
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .replace(R.id.chatContent, chatFragment)
                    .commit();
        }
    }

    private void requestDailyTask() {
        // Its result can chain: when the record status for task 42 is not 0, handleTaskResult
        // requests task 43 with operation 0.
        requestTask(42, 0);

    }

    /**
     * 请求任务接口
     *
     * @param status 0：代表开始任务  1：代表完成任务
     */
    private void requestTask(int taskId, int status) {

        // Sends request code 834 with the task id, operation, live id and user token. A
        // TaskResultCallback bound to this fragment and task id receives the result, and errors go
        // to ignoreError, which does nothing.
        List<KeyValueData> list = new ArrayList<>();
        list.add(new KeyValueData("assignId", taskId));
        list.add(new KeyValueData("operate", status));
        list.add(new KeyValueData("liveid", room.getLiveId()));
        list.add(new KeyValueData("userToken", UserManager.getUserToken()));

        requestManager.add(ApiClient.requestWithError(834, list, TaskInfoData.class, new TaskResultCallback(this,taskId), error -> ignoreError(error)));
    }

    private static void ignoreError(Throwable it) {
    }

    /**
     * Without a PlayerCallback, the submit is silently dropped.
     */
    private void notifyPasswordSubmit(String liveId, String password) {
        if (playerCallback != null) {
            playerCallback.submitPassword(liveId, password);
        }
    }

    private void bindViews() {
        // Needs the fragment view from onCreateView. toolbarLayout is looked up in the activity,
        // not in this fragment's view.
        View content = getView();

        bottomToolbar = content.findViewById(R.id.bottomToolbar);
        stopLayout = content.findViewById(R.id.stopLayout);
        endText = content.findViewById(R.id.endText);
        endTip = content.findViewById(R.id.endTip);
        finishJumpBtn = content.findViewById(R.id.live_finish_jump_btn);

        textureView = content.findViewById(R.id.textureView);
        fullScreenImg = content.findViewById(R.id.fullScreenImg);
        loadImg = content.findViewById(R.id.loadImg);
        onlineCountText = content.findViewById(R.id.onlineCountTv);
        loadView = content.findViewById(R.id.loadView);
        encryptionLayout = content.findViewById(R.id.encryption_layout);
        pwdEdit = content.findViewById(R.id.pwdEdit);
        pwdBtn = content.findViewById(R.id.pwdBtn);
        tuHaoLayout = content.findViewById(R.id.tuHaoLayout);
        tuHaoBtn = content.findViewById(R.id.tuHaoBtn);

        chatContent = content.findViewById(R.id.chatContent);

        toolbarLayout = activity.findViewById(R.id.toolbarLayout);

        taskLayout = content.findViewById(R.id.taskLayout);
    }

    private void bindClickListeners() {
        fullScreenImg.setOnClickListener(this::onFullScreenClick);
        textureView.setOnClickListener(this::onTextureClick);
        tuHaoBtn.setOnClickListener(this::onTuHaoClick);
        finishJumpBtn.setOnClickListener(this::onFinishJumpClick);
        pwdBtn.setOnClickListener(this::onPasswordSubmit);

        // Also sets the portrait top margin and shows the loader, so the fragment stays in the
        // loading state until the first video-size callback hides it.
        setFullScreenMargin(true);
        setLoadingVisible(true);
    }

    /**
     * 在任务列表中加入任务view
     *
     * @param taskStatus 0：开始任务
     */
    private void addTaskView(int taskId, int taskStatus, String tips, String buttonText) {
        AppLog.logInfoTagged("直播new", taskId + "");
        // The row is inflated without a parent. The LinearLayout params below supply its size, and
        // the top margin is 28 raw pixels.
        View inflate = baseActivity.getLayoutInflater().inflate(R.layout.item_live_task, null);
        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 28, 0, 0);
        inflate.setLayoutParams(params);
        // The view id is the task id, which is how updateTaskView and this method's duplicate
        // check find the row again.
        inflate.setId(taskId);
        TextView taskInfo = inflate.findViewById(R.id.taskInfo);
        ImageView taskBonusCoin = inflate.findViewById(R.id.bonusCoin);
        TextView doTaskBtn = inflate.findViewById(R.id.doTaskBtn);
        taskInfo.setText(tips);
        // Status 0 shows the action button, whose click goes to onTaskButtonClick. Any other
        // status shows the coin and fades the row out.
        if (taskStatus == 0) {
            //监听点击事件
            taskBonusCoin.setVisibility(View.GONE);
            doTaskBtn.setVisibility(View.VISIBLE);
            doTaskBtn.setText(buttonText);
            doTaskBtn.setOnClickListener(view -> onTaskButtonClick(taskId, view));
        } else {
            //任务完成，显示奖励并渐隐
            taskBonusCoin.setVisibility(View.VISIBLE);
            doTaskBtn.setVisibility(View.GONE);
            taskInfo.setText(tips);
            animateTaskView(inflate, taskId, true);
        }
        // If taskLayout already holds a row with this id, the new inflation is not added. For a
        // completed status, the animation then runs on the detached copy.
        if (taskLayout.findViewById(taskId) == null) {
            taskLayout.addView(inflate);
        }
        taskLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 更新任务列表
     *
     * @param taskStatus 0：开始任务   1：任务提示   2：隐藏该任务
     */
    private void updateTaskView(int taskId, int taskStatus, String infoTips, String buttonText) {
        // Status 0 always goes to addTaskView. Status 1 reuses an existing row by id and switches
        // it to the coin and fade, or adds a new row. Status 2 only hides an existing row.
        if (taskStatus == 0 || taskStatus==1) {
            if (taskStatus == 1) {
                View view = taskLayout.findViewById(taskId);
                if (view != null) {
                    AppLog.logInfoTagged("直播toast", taskId + "");
                    view.setVisibility(View.VISIBLE);
                    view.findViewById(R.id.bonusCoin).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.doTaskBtn).setVisibility(View.GONE);
                    ((TextView) view.findViewById(R.id.taskInfo)).setText(infoTips);
                    animateTaskView(view, taskId, true);
                } else {
                    addTaskView(taskId, taskStatus, infoTips, buttonText);
                }
            } else {
                addTaskView(taskId, taskStatus, infoTips, buttonText);
            }
        } else {
            //2：不需要展示，隐藏
            View view = taskLayout.findViewById(taskId);
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();

        // Each start schedules one hide after 2000 ms, removing any pending hide first so it is
        // not queued twice.
        getHandler().removeCallbacks(hideToolbarRunnable);
        getHandler().postDelayed(hideToolbarRunnable, 2000);
    }

    private void requestLiveHeartbeat() {
        // Runs on refreshTimer's thread. It sends code 835 with the live id and user token;
        // StringResultCallback gets the result and errors go to the empty logError.
        List<KeyValueData> list = new ArrayList<>();
        list.add(new KeyValueData("liveid", room.getLiveId()));
        list.add(new KeyValueData("userToken", UserManager.getUserToken()));
        requestManager.add(ApiClient.requestWithError(835, list, String.class, new StringResultCallback(), error -> logError(error)));
    }

    /**
     * 处理直播开始/结束的提示消息，只处理第一条符合条件的消息
     */
    private void handleChatMessages(List<ChatRoomMessage> chatRoomMessages) {
        AppLog.logInfoTagged("云信","视频-云信息来了");
        // A null or empty batch returns at once. Otherwise the loop stops after the first tip
        // message whose extension has type 0 and a livestate key, whichever branch ran.
        if (chatRoomMessages == null || chatRoomMessages.isEmpty()) {
            return;
        }
        for (ChatRoomMessage message : chatRoomMessages) {
            // Integer.valueOf(0).equals matches only an Integer 0, so a Long or String zero in the
            // extension is skipped.
            if (message.getMsgType() == MsgTypeEnum.tip && message.getRemoteExtension() != null && Integer.valueOf(0).equals(message.getRemoteExtension().get("type")) && message.getRemoteExtension().containsKey("livestate")) {
                // 1 停止 0 开始
                final String liveState = (String) message.getRemoteExtension().get("livestate");

                if (TextUtils.equals(liveState, "1") && message.getSessionId() != null && message.getSessionId().equals(room.chatRoomId)) {
                    AppLog.logInfoTagged("云信","LivePlayFragment 视频关闭");
                    // When the host is not the frontmost activity, the loop ends and the stream
                    // keeps playing.
                    boolean isActivityResumed = baseActivity.getClass().equals(AppManager.getInstance().getCurrentActivityClass());
                    if (!isActivityResumed) //当前页面不在最前，跳出
                        break;

                    //结束视频
                    stopAndLogout();
                    showLiveEnded();
                    if (chatListener != null) {
                        chatListener.markLiveEnded();
                    }
                }else if (TextUtils.equals(liveState, "0") && message.getSessionId() != null && message.getSessionId().equals(room.chatRoomId)) {
                    AppLog.logInfoTagged("云信","视频-云信开播消息来了");
                    if (StringUtils2.isActivityDestroyed(baseActivity))
                        break;
                    if (!StringUtils2.isForeground(baseActivity))
                        break;
                    if(!MyApplication.isAppAlive()){
                        break;
                    }
                    if(!((baseActivity instanceof MainActivity)||(baseActivity instanceof RoomActivity))){ //没有在首页或者房间页，跳出
                        break;
                    }
                    if (this.room != null) {
                        // Copies the new stream id and channel into room before any restart. A
                        // deferred playLive later, for example after an ad, uses them too.
                        this.room.setStreamId((String) message.getRemoteExtension().get("streamId"));
                        this.room.setLiveChannel((String) message.getRemoteExtension().get("liveChannel"));
                    }
                    // The presenter is told the live started before the adPlaying check, so it
                    // learns of the start even when the restart is deferred.
                    chatListener.adSkipped = true;
                    chatListener.markLiveStarted();
                    streamPlaying=false;
                    playbackStopped=false;
                    // While an ad is playing, the loader and the restart are skipped. The flags
                    // are already reset, so a later playLive can start the new stream.
                    if(chatListener != null && chatListener.adPlaying){
                        break;
                    }
                    setLoadingVisible(true);
                    // loggedIn is left as is, so with an existing login playLive starts the new
                    // stream id directly.
                    playLive();
                    stopLayout.setVisibility(View.GONE);

                }
                break;
            }
        }
    }

    /**
     * needLogin returning false lets the task proceed. Task 43 only opens the chat input (the
     * panel in landscape, a LIVE_SHOW_INPUT bus post in portrait), and its completion is sent
     * later from the LIVE_REPLY_FINISH subscription. Other ids are completed with operation 1 and
     * typed request 65.
     */
    private void onTaskButtonClick(int taskId, View view) {
        if (!UserManager.needLogin(baseActivity, 1)) {
            if (taskId == 43) {
                if (isLandscape()) {
                    // 横屏时直接显示输入框
                    chatFragment.showInputPanel();
                } else {
                    if (chatListener != null) {
                        chatListener.notifyViewVisible();
                    }
                    MessageBus.getInstance().post("LIVE_SHOW_INPUT", "");
                }
            } else {
                requestTask(taskId, 1);
                TypedRequestSender.sendTypedRequest(65,room.getLiveId(),"");
            }
        }
    }

    /**
     * Messages arriving before the first landscape switch are dropped, because chatFragment is
     * still null.
     */
    public void dispatchChatMessage(String event, MessageWrap m) {
        if (this.chatFragment != null) {
            chatFragment.appendMessage(event, m);
        }
    }

    public void playLive() {
        // Each return leaves state unchanged, so a later call carries on from the same step: SDK
        // init, then login, then stream start. Callers include resume, setRoom, password and auth
        // events, tip messages, the SDK callbacks and the tuHao button.
        if (!isVisible()) {
            return;
        }

        AppLog.logDebugTagged("直播","准备开播"+baseActivity.getClass().toString()+"\ncurrentClass:"+ AppManager.getInstance().getCurrentActivityClass().toString());
        // Playback is allowed only while RoomActivity or MainActivity is in front.
        if(!(AppManager.getInstance().getCurrentActivityClass().equals(RoomActivity.class) || AppManager.getInstance().getCurrentActivityClass().equals(MainActivity.class))) {
            return;
        }
        // Reaching here means the front class is RoomActivity or MainActivity, so when the host
        // differs from it, playLive returns.
        if (baseActivity != null && !baseActivity.getClass().equals(AppManager.getInstance().getCurrentActivityClass())) {
            if (AppManager.getInstance().getCurrentActivityClass().equals(RoomActivity.class) || AppManager.getInstance().getCurrentActivityClass().equals(MainActivity.class)) {
                // 最前的页面不是当前页面，不播放
                return;
            }
        } else {
            // With MainActivity in front and hosting, playback also needs its current index to be
            // 2. The cast holds because the host's class equals MainActivity here.
            if (AppManager.getInstance().getCurrentActivityClass().equals(MainActivity.class) && ((MainActivity) baseActivity).getCurrentIndex() != 2) //不在直播
                return;
        }


        if (!checkCanPlay()) {
            return;
        }

        // The first call starts SDK init and subscribes zegoObserver. onZegoInit then calls
        // playLive again.
        if (!ZegoApiManager.getInstance().isInit()) {
            // liveRoom还没有初始化完成
            ZegoApiManager.getInstance().initSDK(getContext().getApplicationContext());
            ZegoApiManager.getInstance().addObserver(zegoObserver);
            return;
        }
        // Once the SDK is initialised, the observer is removed so further init notifications do
        // not re-enter playLive.
        if (zegoObserver != null) {
            ZegoApiManager.getInstance().deleteObserver(zegoObserver);
        }
        zegoLiveRoom.setZegoLivePlayerCallback(zegoPlayerCallback);
        // Login is asynchronous: this returns, and onLoginComplete calls playLive again with
        // loggedIn set.
        if (!loggedIn) {
            zegoLiveRoom.loginRoom(room.getLiveChannel(), 2, loginCallback);
            return;
        }
        // Repeated calls while a stream is running stop here, so the stream is not started twice.
        if (streamPlaying)
            return;

        // 已停止播放则不再开始
        if (playbackStopped) {
            return;
        }

        if(authFailed)
            return;

        // Start, view mode and view binding all use the same stream id. streamPlaying stays false
        // until onVideoSizeChangedTo confirms frames.
        zegoLiveRoom.startPlayingStream(room.getStreamId(), textureView);
        zegoLiveRoom.setViewMode(0, room.getStreamId());
        zegoLiveRoom.updatePlayView(room.getStreamId(), textureView);

        updateOnlineCount();
        if (stopLayout != null)
            stopLayout.setVisibility(View.GONE);
    }

    /**
     * Ringing calls pauseModule(12), and going idle after that ring calls resumeModule(12) 2000 ms
     * later. Stopping sets the listener to null, so the next start builds a fresh one with
     * pausedByCall reset.
     */
    protected void listenPhoneState(boolean start) {
        if (phoneStateListener == null) {
            phoneStateListener = new PhoneStateListener() {
                // Remembers that ringing caused the pause, so an idle state with no preceding ring
                // does not trigger a resume.
                private boolean pausedByCall = false;

                public void onCallStateChanged(int state, String str) {
                    super.onCallStateChanged(state, str);
                    switch (state) {
                        case TelephonyManager.CALL_STATE_RINGING: // 来电响铃
                            pausedByCall = true;
                            zegoLiveRoom.pauseModule(12);
                            break;
                        case TelephonyManager.CALL_STATE_IDLE: // 通话空闲
                            if (pausedByCall) {
                                pausedByCall = false;
                                // 2秒后恢复直播
                                getHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        zegoLiveRoom.resumeModule(12);
                                    }
                                }, 2000);

                            }
                            break;
                        default:
                            break;
                    }
                }
            };
        }
        // activity must be set, which onAttach does before onCreate first calls this.
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        if (start) {
            tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } else {
            tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            phoneStateListener = null;
        }
    }

    /**
     * 取消延迟隐藏 Toolbar
     */
    public void cancelHideToolbar() {
        getHandler().removeCallbacks(hideToolbarRunnable);
    }

    // endregion

    public boolean isPlaying() {
        return streamPlaying;
    }

    /**
     * Only requests the new orientation and adjusts the margin: none in landscape, the status-bar
     * height in portrait. The view changes for each orientation are made in
     * onConfigurationChanged.
     */
    public void toggleOrientation() {
        if (!isAdded()) return;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 横屏
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            setFullScreenMargin(false);
        } else {
            // 竖屏
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setFullScreenMargin(true);
        }
    }

    /**
     * 横屏时交由聊天 Fragment 处理，判断输入面板是否显示
     */
    public boolean isChatInputShowing() {
        // In portrait, when detached, or before the chat fragment exists, this returns false.
        // Otherwise the chat fragment's handleBackPressed result is returned.
        if (isAdded() && isLandscape()) {
            return chatFragment == null ? false : chatFragment.handleBackPressed();
        }
        return false;
    }


    public void setStopped(boolean value) {
        // true blocks stream starts in playLive until it is cleared here or by a start tip
        // message.
        playbackStopped = value;
    }

    @Override
    public void deliver(LiveRoomPresenter liveRoomPresenter) {
        chatListener = liveRoomPresenter;
    }

    /**
     * When added, playback is tried at once. Otherwise retryPlay is posted to a later handler
     * turn, where playLive still returns if the fragment is not visible.
     */
    public void setRoom(LiveRoomEntity2.Room room) {
        this.room = room;
        if (isAdded()) {
            playLive();
        } else {
            getHandler().post(this::retryPlay);
        }
    }

    public void setLiveRoomEntity(LiveRoomEntity2 liveRoomEntity) {
        this.liveRoomEntity = liveRoomEntity;
    }

    public void setPlayerCallback(LivePlayFragment.PlayerCallback callback) {
        this.playerCallback = callback;
    }

    /**
     * 判断是否可以显示Toolbar，横屏且输入面板显示时不显示Toolbar
     */
    public boolean canShowToolbar() {
        // Returns true when detached, in portrait, or before the chat fragment exists. Only an
        // open landscape input panel blocks the toolbar.
        if (!isAdded()) return true;
        // 竖屏肯定是能显示Toolbar的
        if (!isLandscape()) return true;
        if (chatFragment == null) return true;
        return !chatFragment.isInputPanelVisible();
    }

    public void onPasswordVerified() {
        // A verification that arrives while detached is dropped, and passwordVerified stays false.
        if (!isAdded()) {
            return;
        }
        passwordVerified = true;
        playLive();
    }

    @Override
    protected int getLayoutId() {
        // The view comes from onCreateView inflating live_fragment, not from this id.
        return 0;
    }

    @Override
    public void requestData() {

    }

    @Override
    protected void initView(View view) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuth(AuthFragment.ResultEvent message){
        // Removing the sticky event stops it being delivered again on a later register. Code 0
        // blocks playback; any other code re-enables it and retries.
        EventBus.getDefault().removeStickyEvent(message);
        if (message.getCode() == 0) {
            authFailed = true;
            stopPlayback();
        } else {
            authFailed = false;
            playLive();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // bindViews must run before the listeners and receivers are set up, because they use the
        // bound views. bindViews and registerReceivers also read activity, which onAttach has set.
        super.onActivityCreated(savedInstanceState);

        bindViews();
        bindClickListeners();
        registerReceivers(true);
        EventBus.getDefault().register(this);

        // Completes task 43 with operation 1 and sends typed request 66. The sticky copy is
        // removed so that one reply completes the task once.
        MessageBus.getInstance().subscribe(this, "LIVE_REPLY_FINISH", new MessageBus.EventCallback<String>() {
            @Override
            public void onEvent(String s) {
                //来自聊天框的回调留言完毕，发送请求
                AppLog.logInfoTagged("直播任务","发言完毕-get");
                MessageBus.getInstance().removeSticky("LIVE_REPLY_FINISH", String.class);
                requestTask(43, 1);
                TypedRequestSender.sendTypedRequest(66,room.getLiveId(),"");

            }
        });


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // activity stays null when the context is not an Activity, and most later methods
        // dereference it.
        if(context instanceof Activity){
            activity = (Activity) context;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isLandscape()) {
            bottomToolbar.setVisibility(View.GONE);
            chatContent.setVisibility(View.VISIBLE);
            taskLayout.setGravity(Gravity.TOP | Gravity.END);
            fullScreenImg.setVisibility(View.GONE);
            ensureChatFragment();
            if(baseActivity instanceof MainActivity){
                EventBus.getDefault().postSticky(new BoolFlag(false));
            }
        } else {
            bottomToolbar.setVisibility(View.VISIBLE);
            chatContent.setVisibility(View.GONE);
            taskLayout.setGravity(Gravity.BOTTOM | Gravity.END);
            fullScreenImg.setVisibility(View.VISIBLE);
            if(baseActivity instanceof MainActivity){
                EventBus.getDefault().postSticky(new BoolFlag(true));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration happens this early because onAttach, which sets activity, has already run.
        // listenPhoneState(false) in onDestroy undoes it.
        listenPhoneState(true);

        AppLog.logInfoTagged("云信", "初始化");

        // Fetched before any playLive, which dereferences it once the SDK reports it is
        // initialised.
        zegoLiveRoom = ZegoApiManager.getInstance().getZegoLiveRoom();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.live_fragment, container, false);

    }

    @Override
    public void onDestroy() {
        AppLog.logInfoTagged("云信", "退出直播");
        registerReceivers(false);
        listenPhoneState(false);

        EventBus.getDefault().unregister(this);
        getHandler().removeCallbacks(hideToolbarRunnable);

        if (!com.talrevel.stock.chatroom.window.FloatWindowManager.hasVideoWindow()) {
            // 退出房间
            zegoLiveRoom.setZegoLivePlayerCallback(null);
            zegoLiveRoom.logoutRoom();
        }
        if (zegoObserver != null) {
            ZegoApiManager.getInstance().deleteObserver(zegoObserver);
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // clear disposes every pending request, so their callbacks do not run against a detached
        // fragment.
        if(requestManager!=null){
            requestManager.clear();
        }

        // The MessageBus subscription from onActivityCreated is removed here rather than in
        // onDestroy.
        MessageBus.getInstance().unsubscribe(this);
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
    }

    @Override
    public void onFragmentPause() {
        // Shows the loader and stops the stream but keeps the room login, so the next resume can
        // go straight to startPlayingStream.
        super.onFragmentPause();
        AppLog.logInfoTagged("云信", "LivePlayFragment onFragmentPause");
        setLoadingVisible(true);
        stopPlayback();
        if(baseActivity != null){
            baseActivity.isFinishing();
        }
    }

    @Override
    public void onFragmentResume() {
        // Each resume gets a fresh budget of 3 play-error and login retries.
        super.onFragmentResume();
        AppLog.logInfoTagged("云信", "LivePlayFragment onResume");
        // Each resume gets a fresh budget of 3 play-error and login retries.
        retryCount = 0;
        playLive();
    }

    public void stopPlayback() {
        // Only acts while a stream is playing and room is set. It stops the stream, clears the
        // flag and cancels both timers, and it does not touch the login.
        if (!streamPlaying)
            return;

        if (room == null)
            return;

        if (zegoLiveRoom != null)
            zegoLiveRoom.stopPlayingStream(room.getStreamId());
        streamPlaying = false;
        // Nulling the cancelled timers lets startTimers create new ones on the next start.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (taskTimer != null) {
            taskTimer.cancel();
            taskTimer = null;
        }

    }

    // region 处理任务View
    // 处理任务请求结果
    private void handleTaskResult(int taskId, TaskInfoData it) {
        // An assignmentid of 0 hides the whole task list for any task id. Example: task 42 with a
        // nonzero record status and empty text hides row 42 and then requests task 43 with
        // operation 0.
        if (it != null) {
            if (it.getData().getAssignmentid() == 0) {
                //assignmentid 为 0 时不显示任务列表
                taskLayout.setVisibility(View.GONE);
                return;
            }
            // For task 44, the toast shows the text and "+score" and sends typed request 67, but
            // only when the text is non-empty.
            if (taskId == 44) {
                taskLayout.setVisibility(View.VISIBLE);
                if (!StringUtils2.isEmpty(it.getData().getText())) {
                    ToastTool.showCustomViewToast(baseActivity,it.getData().getText(),"+"+it.getData().getScore()+"牛宝",R.layout.layout_toast_task, Gravity.CENTER);
                    TypedRequestSender.sendTypedRequest(67,room.getLiveId(),"");

                }
            } else {
                if (taskId == 42) {
                    if (it.getData().getUserrecordstatus() == 0) {
                        //任务未开始 显示 签到
                        updateTaskView(taskId, 0, it.getData().getText(), "签到");
                    } else {
                        //有提示文字时显示提示，否则隐藏
                        if (!StringUtils2.isEmpty(it.getData().getText())) {
                            updateTaskView(taskId, 1, it.getData().getText(), "");
                        } else {
                            updateTaskView(taskId, 2, "", "");
                        }
                        requestTask(43, 0);
                    }
                } else if (taskId == 43) {
                    if (it.getData().getUserrecordstatus() == 0) {
                        updateTaskView(taskId, 0, it.getData().getText(), "评论");
                    } else {
                        //有提示文字时显示提示，否则隐藏
                        if (!StringUtils2.isEmpty(it.getData().getText())) {
                            updateTaskView(taskId, 1, it.getData().getText(), "");
                        } else {
                            updateTaskView(taskId, 2, "", "");
                        }
                    }
                }
            }
        }
    }
    // endregion

    public interface PlayerCallback {

        /**
         * Called from updateToolbarState with the show flag and whether the room has a current
         * teacher name.
         */
        void updateControls(boolean show, boolean hasTeacher);

        /**
         * The result is returned to the chat fragment from its sendMessage callback.
         */
        boolean checkPassword(String chatRoomId, String message);

        /**
         * Receives room.liveId and the trimmed, non-empty password typed into the password layout.
         */
        void submitPassword(String liveId, String password);

    }
}
