/*
 * Measures how much of a list row's player view is on screen and starts or stops video through a
 * shared ExposureController. getVisibilityPercents does the measuring, playNewVideo starts
 * playback only when a URL is set, and deactivate always stops it.
 */
package com.talrevel.stock.data.entity;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.talrevel.stock.R;
import com.volokh.danylo.video_player_manager.ui.VideoPlayerView;

import exposure.ExposureController;

import events.ExposureEvent;

import items.ExposableView;

/**
 * 发现视频列表项
 */

public class FindVideoItem implements ExposableView {
    private static final String TAG = "FindVideoItem";
    private static final boolean SHOW_LOGS = false;

    /**
     * Must be non-null: setActive and deactivate both call stop on it.
     */
    private final ExposureController<ExposureEvent> mVideoPlayerManager;
    /**
     * Scratch rect reused and overwritten by each getVisibilityPercents call.
     */
    private final Rect mCurrentViewRect = new Rect();
    private int postiton = 0;
    private Object data;
    private String videoUrl;

    public FindVideoItem(ExposureController<ExposureEvent> videoPlayerManager, Object data, String videoUrl) {
        mVideoPlayerManager = videoPlayerManager;
        this.data = data;
        this.videoUrl = videoUrl;
    }


    /**
     * Only stops playback, and only when there is no URL; starting a video is left to
     * playNewVideo.
     */
    public void setActive(View newActiveView, int newActiveViewPosition) {
        if (TextUtils.isEmpty(videoUrl)) {
            stopPlayback(mVideoPlayerManager);
        }

    }

    public void deactivate(View currentView, int position) {
        stopPlayback(mVideoPlayerManager);
    }

    @Override
    public int getVisibilityPercents(View view) {
        int percents = 0;

        if (view == null) {
            return 0;
        }
        View player = view.findViewById(R.id.player);
        if (player == null || player.getVisibility() != View.VISIBLE) {
            return 0;
        }
        // getLocalVisibleRect fills the rect with the visible part in the player's own
        // coordinates; if it returns false the result stays 0.
        if (player.getLocalVisibleRect(mCurrentViewRect)) {
            int height = player.getHeight();

            // A height of 0 is caught here, so the divisions below never divide by zero.
            if (viewIsInVisible() || height == 0) {
                percents = 0;
            } else if (viewIsPartiallyHiddenTop()) {
                // Top clipped: with height 200 and top 50, (200 - 50) * 100 / 200 gives 75;
                // integer division truncates.
                percents = ((height - mCurrentViewRect.top) * 100) / height;
            } else if (viewIsPartiallyHiddenBottom(height)) {
                // Bottom clipped: bottom 120 with height 200 gives 60.
                percents = (mCurrentViewRect.bottom * 100) / height;
            } else {
                percents = 100;
            }
        }
        return percents;
    }


    private boolean viewIsPartiallyHiddenBottom(int height) {
        return mCurrentViewRect.bottom > 0 && mCurrentViewRect.bottom < height;
    }

    private boolean viewIsPartiallyHiddenTop() {
        return mCurrentViewRect.top > 0;
    }

    /**
     * Treats a rect whose four edges sum to zero as nothing visible.
     */
    private boolean viewIsInVisible() {
        return mCurrentViewRect.top + mCurrentViewRect.bottom + mCurrentViewRect.left + mCurrentViewRect.right == 0;
    }

    public void stopPlayback(ExposureController controller) {
        controller.stop();
    }


    public void playNewVideo(ExposureEvent currentItem, VideoPlayerView player, ExposureController<ExposureEvent> videoPlayerManager) {
        if (!TextUtils.isEmpty(videoUrl)) {
            videoPlayerManager.play(currentItem, player,
                    videoUrl);
        }
    }

    public int getPostiton() {
        return postiton;
    }

    public void setPostiton(int postiton) {
        this.postiton = postiton;
    }
}
