/*
 * A FrameLayout that inflates a layout holding an ExoPlayer PlayerView and a top toolbar, plays
 * one progressive media URL, and restyles the toolbar whenever the player's controller shows or
 * hides. After inflation, onFinishInflate clears the saved position, binds the child views and
 * creates the player. setVideoUrl stores the URL and runs initPlayer again, which builds a media
 * source and prepares it, seeking first if a position was saved. The fields playWhenReady,
 * windowIndex and positionMs carry that saved position between calls: errors and pauseLegacy write
 * them and the next prepare reads them. The host drives the pause/resume pairs and release() from
 * its own lifecycle, and receives toolbar clicks through VideoBoxListener.
 */
package com.talrevel.stock.chatroom.view;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;
import com.talrevel.stock.R;

public class NGWExoPlayerVideoBox extends FrameLayout {
    private boolean playWhenReady = true;
    /**
     * Saved window to resume in; C.INDEX_UNSET means no saved position, and positionMs is only
     * read when this is set.
     */
    private int windowIndex;
    private long positionMs;

    private PlayerView playerView;
    private SimpleExoPlayer player;
    /**
     * Null or empty means initPlayer creates the player but prepares no media.
     */
    private String videoUrl;

    private boolean shareButtonVisible;
    /**
     * Applied only when a media source is prepared, so a later change needs another initPlayer
     * call to take effect.
     */
    private boolean repeatEnabled;

    private View topToolbarView;
    private TextView nameTextView;
    private ImageView fullScreenImage;
    private ImageView backImage;
    private ImageView shareImage;
    private View controlLayout;
    private View addButtonLayout;
    private VideoBoxListener listener;
    private MediaSource mediaSource;
    private final StringBuilder textBuilder = new StringBuilder();

    public NGWExoPlayerVideoBox(Context context) {
        super(context);
        // Child views are not looked up here; they are bound in onFinishInflate, so the view
        // fields stay null until that runs.
        inflate(getContext(), R.layout.exo_plyer_video_box, this);
    }

    public NGWExoPlayerVideoBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.exo_plyer_video_box, this);
    }

    public NGWExoPlayerVideoBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.exo_plyer_video_box, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The reset must come before initViews because initPlayer reads windowIndex, and the int
        // default of 0 would otherwise count as a saved window 0 and make the first prepare seek
        // instead of starting at the default position.
        resetState();
        initViews();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The player is not released on detach; the host must call release() itself.
        super.onDetachedFromWindow();
    }

    private void resetState() {
        playWhenReady = true;
        windowIndex = C.INDEX_UNSET;
        positionMs = C.TIME_UNSET;
    }

    private void initViews() {
        playerView = findViewById(R.id.videoView);
        playerView.setClickable(true);
        topToolbarView = findViewById(R.id.topToolbarView);
        fullScreenImage = findViewById(R.id.fullScreenImg);
        backImage = findViewById(R.id.backImg);
        shareImage = findViewById(R.id.shareImg);
        nameTextView = findViewById(R.id.nameTv);
        addButtonLayout = findViewById(R.id.addButtonLayout);

        fullScreenImage.setOnClickListener(clickListener);
        backImage.setOnClickListener(clickListener);
        shareImage.setOnClickListener(clickListener);
        controlLayout = findViewById(R.id.control_layout);

        // Every show or hide of the PlayerView controller is routed to showControls or
        // hideControls, which keeps the toolbar in step with the playback controls.
        playerView.setControllerVisibilityListener(this::onControllerVisibilityChanged);
        initPlayer();
    }

    /**
     * Safe to call repeatedly: the player is built only while the field is null, but each call
     * rebuilds the media source from the current videoUrl and prepares it again. It is reached
     * from initViews, setVideoUrl and preparePlayback.
     */
    private void initPlayer() {
        if (player == null) {
            player = new SimpleExoPlayer.Builder(getContext()).build();
            playerView.setPlayer(player);
            player.setPlayWhenReady(playWhenReady);
            player.setRepeatMode(Player.REPEAT_MODE_ALL);
            playerView.setPlaybackPreparer(this::preparePlayback);
            // Both listeners only log, except the two below that save the playback position when
            // an error is present.
            player.addVideoListener(new VideoListener() {
                @Override
                public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                    Log.e("VideoListener", "----onVideoSizeChanged "+width+" "+height);
                }

                @Override
                public void onSurfaceSizeChanged(int width, int height) {
                    Log.e("VideoListener", "----onSurfaceSizeChanged "+width+" "+height);
                }

                @Override
                public void onRenderedFirstFrame() {
                    Log.e("VideoListener", "----onRenderedFirstFrame");
                }
            });
            player.addListener(new Player.EventListener() {

                @Override
                public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
                    Log.e("VideoListener", "----------onTimelineChanged");
                }

                @Override
                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                    Log.e("VideoListener", "----------onTracksChanged");
                }

                @Override
                public void onLoadingChanged(boolean isLoading) {
                    Log.e("VideoListener", "----------onLoadingChanged "+isLoading);
                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    Log.e("VideoListener", "----------onPlayerStateChanged "+playWhenReady+" "+playbackState);
                }

                @Override
                public void onRepeatModeChanged(int repeatMode) {
                    Log.e("VideoListener", "----------onRepeatModeChanged "+repeatMode);
                }

                @Override
                public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
                    Log.e("VideoListener", "----------onShuffleModeEnabledChanged "+shuffleModeEnabled);
                }

                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    Log.e("VideoListener", "----------onPlayerError");
                    // Saving here lets the next prepare, for example a retry through
                    // preparePlayback, resume at the window and position where playback failed.
                    savePlaybackState();
                }

                @Override
                public void onPositionDiscontinuity(int reason) {
                    Log.e("VideoListener", "----------onPositionDiscontinuity "+reason);
                    // The position is stored only while the player is holding an error; normal
                    // seeks and transitions leave the saved state alone.
                    if (player != null && player.getPlaybackError() != null) {
                        savePlaybackState();
                    }
                }

                @Override
                public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                    Log.e("VideoListener", "----------onPlaybackParametersChanged");
                }

                @Override
                public void onSeekProcessed() {
                    Log.e("VideoListener", "----------onSeekProcessed");
                }
            });
        }

        // Cleared first so that an empty URL leaves nothing to prepare, instead of re-preparing
        // the previous source.
        mediaSource = null;
        if (!TextUtils.isEmpty(videoUrl)) {
            String userAgent = Util.getUserAgent(getContext(), getContext().getPackageName());
            DefaultHttpDataSourceFactory defaultHttpDataSourceFactory;
            // Connect and read timeouts are 24000 ms (24 s) each, and the final true allows
            // redirects between HTTP and HTTPS.
            defaultHttpDataSourceFactory = new DefaultHttpDataSourceFactory(userAgent, null, 24000, 24000, true);
            // The default factory serves local schemes such as file and content itself and hands
            // http and https URIs to the HTTP factory above.
            DefaultDataSourceFactory defaultDataSourceFactory = new DefaultDataSourceFactory(getContext(), null, defaultHttpDataSourceFactory);
            mediaSource = new ProgressiveMediaSource.Factory(defaultDataSourceFactory).createMediaSource(Uri.parse(videoUrl));

        }
        if (mediaSource != null) {
            // Example: after pauseLegacy saved window 0 at 12000 ms, this is true, so the player
            // seeks to 12 s and prepare is told not to reset the position; after reset()
            // windowIndex is -1, so prepare resets to the default start.
            boolean haveStartPosition = windowIndex != C.INDEX_UNSET;
            if (haveStartPosition) {
                player.seekTo(windowIndex, positionMs);
            }
            if (repeatEnabled) {
                player.setRepeatMode(Player.REPEAT_MODE_ALL);
            } else {
                player.setRepeatMode(Player.REPEAT_MODE_OFF);
            }
            // The third argument false keeps the player's existing state (such as the seek just
            // made) rather than clearing it.
            player.prepare(mediaSource, !haveStartPosition, false);
        }
    }

    private void onControllerVisibilityChanged(int visibility) {
        if (visibility == View.VISIBLE) {
            showControls();
        } else {
            hideControls();
        }
    }

    private void preparePlayback() {
        // Invoked by the player view when playback has to be prepared again.
        Log.e("VideoListener", "preparePlayback");
        initPlayer();
    }

    private void resetControlPadding() {
        // Run through post() from updateLayoutForOrientation so it applies after the pending
        // layout pass rather than before it.
        controlLayout.setPadding(0,0,0,0);
    }

    private void releasePlayer() {
        if (player != null) {
            // After release the field is null, so the next initPlayer call builds a new player;
            // the position is not saved here, only in pauseLegacy or on errors.
            player.release();
            player = null;
            mediaSource = null;
        }
    }

    /**
     * True only when playback is requested and the player is READY, so buffering, idle or ended
     * count as not playing.
     */
    public boolean isPlaying() {
        return (player != null && player.getPlayWhenReady() && player.getPlaybackState() == Player.STATE_READY);
    }

    public void setVideoBoxListener(VideoBoxListener listener) {
        this.listener = listener;
    }

    /**
     * When made visible, the add-button block is re-anchored to the left of the share icon, with
     * its parent-right rule and margins cleared; its params must be RelativeLayout params or the
     * cast fails. Passing false leaves those params unchanged.
     */
    public void setShareButton(boolean visible) {
        shareButtonVisible = visible;
        if (shareButtonVisible) {
            RelativeLayout.LayoutParams layoutParameter = (RelativeLayout.LayoutParams) addButtonLayout.getLayoutParams();
            layoutParameter.addRule(RelativeLayout.LEFT_OF, R.id.shareImg);
            layoutParameter.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            layoutParameter.setMargins(0, 0, 0, 0);
            addButtonLayout.setLayoutParams(layoutParameter);
        }
        shareImage.setVisibility(shareButtonVisible && visible ? View.VISIBLE : View.GONE);
    }

    public void setRepeat(boolean repeat) {
        this.repeatEnabled = repeat;
    }

    public void reset() {
        // Only the saved position is cleared; a playing player is not touched until the next
        // initPlayer.
        resetState();
    }

    /**
     * Prepares right away through initPlayer and returns this for chaining; views must already be
     * bound, because initPlayer uses the player created in initViews.
     */
    public NGWExoPlayerVideoBox setVideoUrl(String url) {
        this.videoUrl = url;
        initPlayer();
        return this;
    }

    public void setVideoTitle(String title) {
        if (nameTextView == null) {
            return;
        }
        nameTextView.setText(title);
    }

    /**
     * The landscape flags keep the layout full-screen but do not hide the system bars, so they can
     * show alongside the controls.
     */
    private void showControls() {
        topToolbarView.setBackgroundResource(R.drawable.vediolive_bg);
        nameTextView.setVisibility(View.VISIBLE);
        addButtonLayout.setVisibility(View.VISIBLE);
        shareImage.setVisibility(shareButtonVisible ? VISIBLE : GONE);
        if (listener != null) {
            listener.onControlsVisibilityChanged(true);
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setSystemUiVisibility(SYSTEM_UI_FLAG_LAYOUT_STABLE | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    private void savePlaybackState() {
        if (player != null) {
            playWhenReady = player.getPlayWhenReady();
            windowIndex = player.getCurrentWindowIndex();
            // Clamped so a negative content position is never saved as the resume point.
            positionMs = Math.max(0, player.getContentPosition());
        }
    }

    public void hideControls() {
        topToolbarView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        nameTextView.setVisibility(View.GONE);
        addButtonLayout.setVisibility(View.GONE);
        // INVISIBLE rather than GONE, so the share icon keeps its space in the layout.
        shareImage.setVisibility(View.INVISIBLE);
        if (listener != null) {
            listener.onControlsVisibilityChanged(false);
        }

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape, adding HIDE_NAVIGATION and FULLSCREEN hides the system bars, and
            // IMMERSIVE_STICKY lets a swipe reveal them only temporarily.
            setSystemUiVisibility(SYSTEM_UI_FLAG_LAYOUT_STABLE | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | SYSTEM_UI_FLAG_HIDE_NAVIGATION | SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    @Override
    public void setOnSystemUiVisibilityChangeListener(OnSystemUiVisibilityChangeListener listener) {
        super.setOnSystemUiVisibilityChangeListener(listener);
    }

    /**
     * Meant to be called after an orientation change. Portrait gives the player full width with
     * wrap-content height pinned to the top and restores visible system bars; landscape stretches
     * it to all four parent edges. The player view's parent must accept RelativeLayout params.
     */
    public void updateLayoutForOrientation() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            playerView.setLayoutParams(layoutParams);
            setSystemUiVisibility(SYSTEM_UI_FLAG_VISIBLE);
            post(this::resetControlPadding);
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            playerView.setLayoutParams(layoutParams);
            setSystemUiVisibility(SYSTEM_UI_FLAG_LAYOUT_STABLE | SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * Playback is stopped and the position saved on every SDK, but PlayerView.onPause is called
     * only on API 23 (M) and below; pauseModern covers newer versions.
     */
    public void pauseLegacy() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        savePlaybackState();
        if (Util.SDK_INT <= Build.VERSION_CODES.M) {
            if (playerView != null) {
                playerView.onPause();
            }
        }
    }

    public void resumeLegacy() {
        // This pair and resumeModern/pauseModern split on the same API 23 boundary, so the host
        // can call both from its lifecycle and only the matching one acts.
        if (Util.SDK_INT <= Build.VERSION_CODES.M) {
            if (playerView != null) {
                playerView.onResume();
            }
        }
    }

    public void resumeModern() {
        if (Util.SDK_INT > Build.VERSION_CODES.M) {
            if (playerView != null) {
                playerView.onResume();
            }
        }
    }

    public void pauseModern() {
        // Unlike pauseLegacy, this neither stops playback nor saves the position.
        if (Util.SDK_INT > Build.VERSION_CODES.M) {
            if (playerView != null) {
                playerView.onPause();
            }
        }
    }

    public void release() {
        releasePlayer();
    }

    /**
     * Callbacks from the toolbar buttons and from controller visibility changes; every call is
     * skipped while no listener is set.
     */
    public interface VideoBoxListener {
        void onBackClicked();
        void onFullScreenClicked();
        void onShareClicked();
        void onControlsVisibilityChanged(boolean showing);
    }

    /**
     * As a field initializer this runs before the constructor body inflates the layout, so it
     * already exists when initViews attaches it to the three buttons.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.backImg && listener != null) {
                listener.onBackClicked();
            } else if (view.getId() == R.id.shareImg && listener != null) {
                listener.onShareClicked();
            } else if (view.getId() == R.id.fullScreenImg && listener != null) {
                listener.onFullScreenClicked();
            }
        }
    };
}
