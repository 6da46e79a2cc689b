/*
 * Plays the current video of GeniusSchoolVideoActivity inside an NGWVideoBox. refreshVideo shows
 * the title and plays the replay URL, except on a mobile network where an overlay is shown first;
 * tapping its button records the choice and starts playback. The playback position and a
 * was-playing flag are shared by pause/resume and the phone-call listener, so each saves them
 * before pausing and restores them afterwards. A connectivity receiver is registered in onResume
 * and removed in onPause, and the phone listener is started in onAttach and removed in onDestroy.
 */
package com.talrevel.stock.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.talrevel.stock.GeniusSchoolVideoActivity;
import com.talrevel.stock.R;
import com.talrevel.stock.chatroom.view.NGWVideoBox;
import util3.NetworkUtils;
import com.talrevel.stock.tool.ToastTool;

/**
 * Description: 视频播放模块
 */

public class GeniusSchoolVideoPlayFragment extends Fragment {

    private NGWVideoBox videoBox;
    private GeniusSchoolVideoActivity activity;

    /**
     * Saved by onPause and by a ringing call, and read when playback resumes; resetPlayback sets
     * them back to 0 and false.
     */
    private int playPosition = 0;
    private boolean wasPlaying = false;
    /**
     * Once the overlay button has been tapped, this stays true for the fragment's lifetime and
     * refreshVideo then plays directly even on mobile data; resetPlayback does not clear it.
     */
    private boolean tuHaoClicked = false;
    private View tuHaoLayout;
    private View tuHaoBtn;

    /**
     * Called for each connectivity broadcast: shows a toast when the network is lost or when the
     * connection is mobile, and shows nothing otherwise.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!NetworkUtils.isConnected()) {
                ToastTool.showToast("网络连接已断开");
            } else {
                if (NetworkUtils.isMobile()) {
                    ToastTool.showToast("正在使用移动网络");
                }
            }
        }
    };

    //注册网络监听广播
    private void setNetworkListening(boolean listen) {
        // Register and unregister must be called in pairs (onResume and onPause); Android throws
        // IllegalArgumentException when unregistering a receiver that is not registered.
        if (listen) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            getContext().registerReceiver(networkReceiver, filter);
        } else {
            getContext().unregisterReceiver(networkReceiver);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a GeniusSchoolVideoActivity. The phone listener is started here because
        // it needs getActivity to reach the telephony service.
        activity = (GeniusSchoolVideoActivity) getActivity();
        listenPhoneState();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_play_fragment, container, false);

        videoBox = (NGWVideoBox) view.findViewById(R.id.videoBox);
        // The overlay and its buttons are found inside the video box, and the add button is always
        // hidden.
        tuHaoLayout = videoBox.findViewById(R.id.tuHaoLayout);
        addButton = videoBox.findViewById(R.id.addButton);
        addButton.setVisibility(View.GONE);
        tuHaoBtn = videoBox.findViewById(R.id.tuHaoBtn);
        // Back and share are forwarded to the activity; the more action does nothing.
        videoBox.setVideoBoxListener(new NGWVideoBox.VideoBoxListener() {
            @Override
            public void onBack() {
                activity.onBackPressed();
            }

            @Override
            public void onMoreClick() {

            }

            @Override
            public void onShare() {
                activity.shareVideo();
            }
        });
        tuHaoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before playback starts, so later refreshVideo calls skip the
                // overlay.
                tuHaoClicked = true;
                setTuHaoVisible(false);
                videoBox.play(activity.getVideoInfo().getReplayUrl());
            }
        });
        return view;
    }

    private void setTuHaoVisible(boolean visible) {
        // Does nothing when the fragment is detached or the view has not been created.
        if (isAdded() && tuHaoLayout != null) {
            tuHaoLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private View addButton;

    /**
     * Returns silently when detached or when the activity has no video yet. For example, on mobile
     * data before any tap it shows the overlay; on Wi-Fi, or after a tap, it plays at once.
     */
    public void refreshVideo() {
        if (!isAdded()) {
            return;
        }

        if (activity.getVideoInfo() == null) {
            return;
        }
        videoBox.setVideoTitle(activity.getVideoInfo().getTitle());
        if (NetworkUtils.isMobile() && !tuHaoClicked) {
            setTuHaoVisible(true);
        } else {
            videoBox.play(activity.getVideoInfo().getReplayUrl());
        }
    }

    private void stopVideo() {
        if (videoBox != null) {
            videoBox.stop();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        setNetworkListening(true);
        if (videoBox == null) {
            return;
        }
        if (wasPlaying) {
            videoBox.getVideoView().seekTo(playPosition);
            videoBox.getVideoView().start();
            videoBox.postInvalidate();
        }
    }

    @Override
    public void onPause() {
        // The playing state and position are read before pause(), because isPlaying would report
        // false afterwards.
        super.onPause();
        setNetworkListening(false);
        if (videoBox == null) {
            return;
        }
        wasPlaying = videoBox.getVideoView().isPlaying();
        playPosition = videoBox.getVideoView().getCurrentPosition();
        videoBox.getVideoView().pause();
        videoBox.setPauseState(true);

    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops playback, then passes LISTEN_NONE for the same listener to stop call-state
        // updates. This needs the activity to still be attached.
        if (videoBox != null && videoBox.getVideoView() != null) {
            videoBox.getVideoView().stopPlayback();
        }
        TelephonyManager systemService = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        systemService.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
    }

    /**
     * 重置播放器状态
     */
    public void resetPlayback() {
        // Clearing the saved state keeps the next onResume or call end from jumping back to the
        // old position.
        stopVideo();
        playPosition = 0;
        wasPlaying = false;
    }

    private PhoneStateListener phoneListener;//电话监听器
    private boolean callInProgress = false;//通话中标志

    /**
     * 开始监听电话状态
     */
    protected void listenPhoneState() {
        // Ringing marks a call and saves and pauses playback. Idle acts only after a ringing state
        // has been seen, then resumes if the video was playing; other states are ignored. For
        // example, playing at 5000 when the phone rings saves 5000 and pauses, and hanging up
        // seeks to 5000 and starts again.
        phoneListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String phoneNumber) {
                super.onCallStateChanged(state, phoneNumber);
                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE: {//无来电，响铃时 来电结束 或者 通话中 挂断 执行
                        if (!callInProgress) {
                            return;
                        }
                        callInProgress = false;
                        //继续播放
                        if (videoBox != null && wasPlaying) {
                            videoBox.getVideoView().seekTo(playPosition);
                            videoBox.getVideoView().start();
                        }
                    }
                    break;
                    case TelephonyManager.CALL_STATE_RINGING:// 响铃中
                    {
                        callInProgress = true;
                        if (videoBox != null) {
                            wasPlaying = videoBox.getVideoView().isPlaying();
                            playPosition = videoBox.getVideoView().getCurrentPosition();
                            videoBox.getVideoView().pause();
                        }
                    }
                    break;
                }
            }
        };
        TelephonyManager telephonyService = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        telephonyService.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * 动态更新播放器控件的布局
     */
    public void updateVideoLayout() {
        if (videoBox == null || videoBox.getVideoView() == null) {
            return;
        }

        Configuration con = getResources().getConfiguration();
        // Portrait gives the video view full width and its own height, pinned top-left; landscape
        // pins it to all four parent edges so it fills the box.
        if (con.orientation == Configuration.ORIENTATION_PORTRAIT) {
            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            rl.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            rl.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            videoBox.getVideoView().setLayoutParams(rl);
        } else {
            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rl.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            rl.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            videoBox.getVideoView().setLayoutParams(rl);
        }
    }

}
