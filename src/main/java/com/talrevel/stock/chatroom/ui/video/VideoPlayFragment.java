/*
 * Embeds an exo-player video box in a TapedActivity and feeds it the title, share availability and
 * replay URL from the activity's video entity. The box's share, full-screen and back taps are
 * routed back to that activity. The lifecycle drives the box: onStart and onStop call its modern
 * resume and pause, onResume and onPause call its legacy pair and register or unregister a
 * connectivity receiver, and onDestroy releases it. On a mobile network, refreshVideo shows the
 * tuHao layout instead of loading the URL until the user taps its button.
 */
package com.talrevel.stock.chatroom.ui.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.talrevel.stock.R;
import com.talrevel.stock.chatroom.model.entity.ShareEntity;
import com.talrevel.stock.chatroom.view.NGWExoPlayerVideoBox;
import com.talrevel.stock.data.entity.ShareTypeEnum;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.tool.ToastTool;

import util3.NetworkUtils;


public class VideoPlayFragment extends Fragment {

    private TapedActivity activity;

    private NGWExoPlayerVideoBox videoBox;

    private View tuHaoLayout;
    private View tuHaoButton;

    /** 用户已确认在移动网络下继续播放 */
    private boolean replayRequested = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not a TapedActivity. The listeners and
        // refreshVideo later dereference this field without a null check.
        activity = (TapedActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_play_exo_fragment, container, false);
        videoBox = view.findViewById(R.id.exo_video_box);
        // Both tuHao views are looked up inside videoBox, not the fragment root, so they must be
        // part of the box's own layout.
        tuHaoLayout = videoBox.findViewById(R.id.tuHaoLayout);
        tuHaoButton = videoBox.findViewById(R.id.tuHaoBtn);

        videoBox.setVideoBoxListener(new NGWExoPlayerVideoBox.VideoBoxListener() {
            @Override
            public void onControlsVisibilityChanged(boolean visible) {
            }

            @Override
            public void onShareClicked() {
                // The same three checks appear in refreshVideo: the list is non-null, non-empty
                // and its first entry is non-null. Only entry 0 is ever used for sharing.
                boolean shareAvailable = activity.getVideoEntity().getShare() != null
                        && activity.getVideoEntity().getShare().size() > 0
                        && activity.getVideoEntity().getShare().get(0) != null;
                if (!shareAvailable) {
                    return;
                }
                ShareEntity share = activity.getVideoEntity().getShare().get(0);
                // The share type is the VIDEO enum value, and the user is identified by
                // UserManager.getUserIdOrDevice(true).
                activity.openShare(share.getTitle(), share.getContent(), share.getShareUrl(), ShareTypeEnum.VIDEO.getValue(), UserManager.getUserIdOrDevice(true));
            }

            @Override
            public void onFullScreenClicked() {
                activity.rotateScreen();
            }

            @Override
            public void onBackClicked() {
                activity.onBackPressed();
            }
        });

        tuHaoButton.setOnClickListener(this::onTuHaoClick);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoBox != null) {
            videoBox.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here pairs with registering in onResume, so the receiver is only
        // registered while the fragment is resumed. Android's unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered, so this pairing must be
        // kept.
        registerNetworkReceiver(false);
        if (videoBox != null) {
            videoBox.pauseLegacy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        registerNetworkReceiver(true);
        if (videoBox != null) {
            videoBox.resumeLegacy();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (videoBox != null) {
            videoBox.resumeModern();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (videoBox != null) {
            videoBox.pauseModern();
        }
    }

    private void onTuHaoClick(View view) {
        // Setting the flag before loading makes every later refreshVideo call on a mobile network
        // skip the layout and load the replay URL directly.
        replayRequested = true;
        setTuHaoLayoutVisible(false);
        videoBox.setVideoUrl(activity.getVideoEntity().getReplayurl());
    }

    private void registerNetworkReceiver(boolean register) {
        if (register) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            getContext().registerReceiver(networkReceiver, intentFilter);
        } else {
            getContext().unregisterReceiver(networkReceiver);
        }
    }

    /**
     * The receiver only informs the user. A lost connection and a mobile connection each show a
     * toast, any other available network shows nothing, and playback is never paused or reloaded
     * here.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!NetworkUtils.isNetworkAvailable()) {
                ToastTool.showToast("网络连接已断开");
            } else if (NetworkUtils.isMobileNetwork()) {
                ToastTool.showToast("正在使用移动网络");
            }
        }
    };

    private void setTuHaoLayoutVisible(boolean visible) {
        // refreshVideo and the button handler can run when the fragment is detached, and this
        // guard then leaves the view untouched.
        if (!isAdded()) {
            return;
        }
        if (tuHaoLayout != null) {
            tuHaoLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Calls reset on the box rather than a pause method; a null box, before onCreateView, makes it
     * a no-op.
     */
    public void pausePlayer() {
        if (videoBox != null) {
            videoBox.reset();
        }
    }

    /**
     * Only re-lays out the box for the current orientation and does not itself load or start a
     * video.
     */
    public void startPlayer() {
        if (videoBox == null) {
            return;
        }
        videoBox.updateLayoutForOrientation();
    }

    public void showNoPermissionToast() {
        ToastTool.showToast("您没有权限查看此视频内容");
    }

    /**
     * Expects onCreateView to have set videoBox, which is used below without a null check. For
     * example, on a mobile network with replayRequested false, only the tuHao layout is shown.
     * After the button tap sets the flag, the same call loads getReplayurl().
     */
    public void refreshVideo() {
        if (!isAdded()) {
            return;
        }
        if (activity.getVideoEntity() == null) {
            return;
        }

        videoBox.setVideoTitle(activity.getVideoEntity().getTitle());

        boolean shareAvailable = activity.getVideoEntity().getShare() != null
                && activity.getVideoEntity().getShare().size() > 0
                && activity.getVideoEntity().getShare().get(0) != null;
        videoBox.setShareButton(shareAvailable);

        if (NetworkUtils.isMobileNetwork() && !replayRequested) {
            setTuHaoLayoutVisible(true);
        } else {
            videoBox.setVideoUrl(activity.getVideoEntity().getReplayurl());
        }
    }

}
