/*
 * A started, unbound service that owns one live-room session for the floating video. An intent of
 * type 0 leaves any current room, logs into the given channel and, on success, has
 * FloatWindowManager show the video overlay playing the stream. An intent of type 1 leaves the
 * room, removes the overlay and stops the service. The loggedIn and playing flags are set from SDK
 * callbacks and decide whether leaving must stop the stream and log out. A call-state listener
 * pauses the SDK while the phone rings and resumes it two seconds after the call ends.
 */
package com.talrevel.stock.chatroom.window;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.talrevel.stock.chatroom.model.ZegoApiManager;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoStreamQuality;

public class LiveWindowService extends Service {

    private Handler handler;
    /**
     * Set only by the login completion callback and cleared by leaveRoom. onStartCommand checks it
     * to decide whether a previous room must be left first.
     */
    private boolean loggedIn;
    private ZegoLiveRoom liveRoom;
    private PhoneStateListener phoneStateListener;
    private String liveId;
    private String channel;
    private String streamId;
    /**
     * Set when ringing pauses the SDK. An IDLE state resumes only while this is true, so an idle
     * report that did not follow a pause is ignored.
     */
    private boolean pausedByCall = false;
    /**
     * Becomes true only when the player callback reports state 0. leaveRoom stops the stream only
     * when it is true.
     */
    private boolean playing;

    public LiveWindowService() {
    }


    /**
     * Replaces any earlier player callback on the shared room object. Only play-state updates are
     * acted on, and a state code of 0 is the one case that marks playback started and makes the
     * video surface visible.
     */
    protected void registerPlayerCallback() {
        liveRoom.setZegoLivePlayerCallback(new IZegoLivePlayerCallback() {
            @Override
            public void onPlayStateUpdate(int stateCode, String streamID) {
                if (stateCode == 0) {
                    playing = true;
                    FloatWindowManager.setVideoVisible(true);
                }
            }

            @Override
            public void onPlayQualityUpdate(String streamID, ZegoStreamQuality zegoStreamQuality) {

            }

            @Override
            public void onInviteJoinLiveRequest(int i, String s, String s1, String s2) {

            }

            @Override
            public void onRecvEndJoinLiveCommand(String s, String s1, String s2) {

            }

            @Override
            public void onVideoSizeChangedTo(String s, int i, int i1) {

            }
        });
    }

    protected void registerPhoneStateListener() {
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                super.onCallStateChanged(state, incomingNumber);
                switch (state) {
                    case TelephonyManager.CALL_STATE_RINGING:
                        // The flag is set before pausing so the later IDLE state knows to resume.
                        // The off-hook state falls to default, so answering the call keeps the SDK
                        // paused until the call ends.
                        pausedByCall = true;
                        liveRoom.pauseModule(12);
                        break;
                    case TelephonyManager.CALL_STATE_IDLE:
                        if (!pausedByCall) break;
                        pausedByCall = false;
                        // The resume waits 2000 ms after the call ends. onDestroy removes this
                        // pending runnable so it cannot run after the service is gone.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                liveRoom.resumeModule(12);
                            }
                        }, 2000);
                        break;
                    default:
                        break;
                }
            }
        };
        TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        // 注册电话监听器
        tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Does nothing before onCreate has fetched the room object. Otherwise it stops the stream only
     * if playback had started, and always logs out.
     */
    public void leaveRoom() {

        if (liveRoom == null) {
            return;
        }

        if (playing) {
            liveRoom.stopPlayingStream(streamId);
            playing = false;
        }
        liveRoom.logoutRoom();
        loggedIn = false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is unsupported; the service is driven only through startService intents.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs on the main thread, so this handler posts the delayed resume to the main
        // looper.
        handler = new Handler();
        liveRoom = ZegoApiManager.getInstance().getZegoLiveRoom();
        registerPhoneStateListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending resumes are dropped before the handler is nulled and the phone listener is
        // unregistered, so no queued or later callback can touch the room after destruction.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        phoneStateListener = null;
        liveRoom.setZegoLivePlayerCallback(null);
        liveRoom.logoutRoom();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            int type = intent.getIntExtra("type", 0);
            switch (type) {
                case 0:

                    // Leaves the current room before switching, so the old stream is stopped and
                    // the old session logged out before the new login.
                    if (loggedIn) {
                        leaveRoom();
                    }

                    channel = intent.getStringExtra("channel");
                    streamId = intent.getStringExtra("streamId");
                    liveId = intent.getStringExtra("liveId");

                    // Registered again before login so that the play-state update for the new
                    // stream reaches this service.
                    registerPlayerCallback();
                    liveRoom.loginRoom(channel, 2, new IZegoLoginCompletionCallback() {
                        @Override
                        public void onLoginCompletion(int errorCode, ZegoStreamInfo[] zegoStreamInfos) {
                            if (errorCode == 0) {
                                loggedIn = true;
                                // The overlay appears only after a successful login. The liveId is
                                // passed into the roomId parameter. On failure no window is shown
                                // and loggedIn stays false.
                                FloatWindowManager.showVideoWindow(getApplicationContext(), liveRoom, liveId, streamId);
                            }else {
                                loggedIn = false;
                            }
                        }
                    });


                    break;
                case 1:
                    if(loggedIn) {
                        leaveRoom();
                    }

                    // If closeVideoWindow already removed the view, this call finds null and
                    // returns.
                    FloatWindowManager.hideVideoWindow(getApplicationContext());
                    stopSelf();
                    break;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

}
