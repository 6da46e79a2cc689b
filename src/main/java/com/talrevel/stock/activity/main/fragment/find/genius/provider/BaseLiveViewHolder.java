/*
 * Binds one video list row to its player: it finds the thumbnail, play, replay and progress views,
 * then subscribes to the player's main-thread callbacks so that each playback event switches which
 * overlay is visible. Stop and error restore the thumbnail and play button, preparing shows the
 * progress bar, completion shows replay, and info code 3 hides every overlay. Play-position
 * callbacks are copied into the matching FindVideoItem through the holder's adapter position.
 */
package com.talrevel.stock.activity.main.fragment.find.genius.provider;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseViewHolder;
import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.FindVideoItem;
import com.volokh.danylo.video_player_manager.ui.MediaPlayerWrapper;
import com.volokh.danylo.video_player_manager.ui.VideoPlayerView;

import app.ui2.AppLog;

import java.util.List;

public class BaseLiveViewHolder extends BaseViewHolder {


    /**
     * Indexed by adapter position to store each item's playback position; while it is null,
     * position updates are dropped.
     */
    private List<FindVideoItem> videoItems;


    public VideoPlayerView player;


    protected ImageView videoImage;
    protected ImageView playButton;
    private View videoLayout;
    protected View replayButton;
    protected ProgressBar progressBar;

    public BaseLiveViewHolder(View view) {
        super(view);

        // If the layout has no player view, player is null and bindPlayerCallbacks throws a
        // NullPointerException; the catch only logs it, so later fields may stay unset and no
        // callbacks are attached.
        try {
            player = (VideoPlayerView) view.findViewById(R.id.player);
            videoImage = (ImageView) view.findViewById(R.id.videoImg);
            videoLayout = view.findViewById(R.id.video_layout);
            playButton = (ImageView) view.findViewById(R.id.videoPlay);
            replayButton = view.findViewById(R.id.replayBtn);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            bindPlayerCallbacks();
        } catch (Exception e) {
            AppLog.logDebug("don't mind! DynamicPopularProvider will throw view not find ");
        }


    }


    /**
     * Writes only when the list exists and the position is above 0 and below the list size; for
     * example, position 0 or a holder with no adapter position (negative) stores nothing.
     */
    private void updateItemPosition(int currentPosition) {
        int position = getAdapterPosition();
        if (videoItems != null && position > 0 && position < videoItems.size())
            videoItems.get(position).setPostiton(currentPosition);
    }

    /**
     * All callbacks run on the main thread, so they can change view visibility directly; each
     * handler sets every overlay it touches explicitly rather than relying on the previous state.
     */
    private void bindPlayerCallbacks() {
        player.addMediaPlayerListener(new MediaPlayerWrapper.MainThreadMediaPlayerListener() {
            @Override
            public void onVideoStoppedMainThread() {
                // After a stop the row looks idle again: the thumbnail and play button are back,
                // and the replay and progress views are gone.
                videoImage.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.VISIBLE);
                replayButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPlayPositionMainThread(int currentPosition) {
                updateItemPosition(currentPosition);
            }

            @Override
            public void onVideoCompletionMainThread() {
                // Completion leaves only the replay button visible and stores 0 as the item's
                // position.
                videoImage.setVisibility(View.GONE);
                playButton.setVisibility(View.GONE);
                replayButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                updateItemPosition(0);
            }

            @Override
            public void onErrorMainThread(int duration, int bufferPercent) {
                // Errors show the same idle overlays as a stop and also reset the stored position
                // to 0.
                videoImage.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.VISIBLE);
                replayButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                updateItemPosition(0);
            }

            @Override
            public void onVideoPreparingMainThread() {
                // The thumbnail is left as it was while preparing, so it stays under the progress
                // bar until info code 3 arrives.
                progressBar.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.GONE);
                replayButton.setVisibility(View.GONE);
            }

            @Override
            public void onBufferingUpdateMainThread(int width) {

            }

            @Override
            public void onInfoMainThread(int what, int extra) {
                // Only info code 3 changes the views, hiding all four overlays; any other code is
                // ignored.
                if (what == 3) {
                    videoImage.setVisibility(View.GONE);
                    playButton.setVisibility(View.GONE);
                    replayButton.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onVideoSizeChangedMainThread(int width, int height) {

            }
        });
    }
}
