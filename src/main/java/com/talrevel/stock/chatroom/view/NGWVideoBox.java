/*
 * Wraps a VideoView in a tap-to-toggle control overlay with a play button, seek bar, time labels,
 * title, share button and a loading spinner. play() sets the URI and shows the spinner; the
 * prepared listener then enables the controls, either starts playback or applies a pending seek,
 * and shows the overlay for three seconds. A Handler drives two timers: message 1 hides the
 * overlay, and message 2 refreshes progress about once per second while the overlay is visible and
 * the video plays. The seek bar works in thousandths of the duration, and controlsVisible decides
 * which show and hide work actually runs.
 */
package com.talrevel.stock.chatroom.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.talrevel.stock.R;

import java.util.Formatter;
import java.util.Locale;

public class NGWVideoBox extends FrameLayout {

    private VideoView videoView;
    private ImageView loadImage;
    private TextView nameView;
    private View loadView, addButtonLayout;
    private View topToolbar, bottomToolbar;
    private TextView currentTimeView, totalTimeView;
    private SeekBar seekBar;
    private ImageView playImage, fullScreenImage, backImage, shareImage;
    /**
     * True while the overlay is shown; showControlsFor and hideControls check it so their view
     * changes run only on a real transition.
     */
    private boolean controlsVisible;
    /**
     * isTrackingTouch is set while the user drags the seek bar and freezes updateProgress so it
     * does not overwrite the drag; shareButtonShown keeps setShareButton's choice for every later
     * showControlsFor.
     */
    private boolean isTrackingTouch, shareButtonShown;
    /**
     * Shared buffer for formatTime; the Formatter appends to it, so formatTime clears it before
     * each use.
     */
    private final StringBuilder formatBuilder = new StringBuilder();
    private final Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
    // 跳转完成后是否继续播放
    private boolean resumeAfterSeek = true;
    private int pendingSeekPosition = 0;

    private Animation loadAnimation;

    public interface VideoBoxListener {
        void onBack();

        void onMoreClick();

        void onShare();
    }

    private VideoBoxListener listener;

    public NGWVideoBox(Context context) {
        super(context);
        View.inflate(getContext(), R.layout.video_box, this);
        initViews();
    }

    public NGWVideoBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(getContext(), R.layout.video_box, this);
    }

    public NGWVideoBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(getContext(), R.layout.video_box, this);
    }

    /**
     * On completion the overlay is shown and the progress and play icon are refreshed, so the end
     * position and the non-playing icon appear.
     */
    private MediaPlayer.OnCompletionListener completionListener = mp -> onVideoCompleted(mp);

    /**
     * 视频错误捕捉
     */
    private MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {

        // Rewinds to the start, hides the spinner and resets the UI; returning true marks the
        // error as handled, so VideoView shows no error dialog of its own and the completion
        // listener is not called.
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            showLoading(false);
            if (videoView != null) {
                videoView.seekTo(0);
            }
            if (seekBar != null) {
                seekBar.setProgress(0);
            }
            updateProgress();
            updatePlayButton();
            return true;
        }
    };

    /**
     * 进度初始化以及进度后的状态
     */
    private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {

        @Override
        public void onPrepared(MediaPlayer mp) {
            // The MediaPlayer is only handed over in this callback, so the seek-complete listener
            // is attached again on every prepare.
            mp.setOnSeekCompleteListener(seekCompleteListener);
            updateProgress();
            showLoading(false);
            updatePlayButton();
            setCanOperate(true);

            showControlsFor(3000);

            // A pending position is sought instead of calling start, and playback then resumes
            // from onSeekComplete when resumeAfterSeek is true; the position is reset to zero so a
            // later prepare starts normally.
            if (pendingSeekPosition > 0) {
                seekToPosition(pendingSeekPosition);
                pendingSeekPosition = 0;
            } else {
                videoView.start();
                updatePlayButton();
            }
        }
    };

    private MediaPlayer.OnSeekCompleteListener seekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {

        @Override
        public void onSeekComplete(MediaPlayer mp) {
            if (resumeAfterSeek) {
                videoView.start();
            }
        }
    };

    /**
     * 设置播放信息
     */
    private MediaPlayer.OnInfoListener infoListener = new MediaPlayer.OnInfoListener() {

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            // Returning false reports the info event as not handled; nothing is acted on here.
            return false;
        }
    };

    /**
     * 进度条监听事件
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Clearing the flag before updateProgress lets the refresh read the position the drag
            // reached.
            isTrackingTouch = false;
            updateProgress();
            updatePlayButton();
            showControlsFor(3000);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // rather than hiding,  show it for an hour.
            showControlsFor(3600000);
            isTrackingTouch = true;

            // Stops the periodic refresh during the drag; onStopTrackingTouch restarts it through
            // showControlsFor.
            handler.removeMessages(2);
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromuser) {
            // Programmatic setProgress calls from updateProgress and seekToPosition arrive with
            // fromuser false and must not seek, or every refresh would trigger a seek.
            if (!fromuser) {
                return;
            }

            // Maps progress back to milliseconds: with duration 120000 and progress 250, 120000 *
            // 250 / 1000 = 30000. The long cast keeps the product from overflowing int.
            final long newposition = (long) videoView.getDuration() * progress / 1000L;
            videoView.seekTo((int) newposition);
            if (currentTimeView != null) {
                currentTimeView.setText(formatTime((int) newposition));
            }
        }
    };

    /**
     * 屏幕触控
     */
    private OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.playImg) {
                togglePlayPause();
                showControlsFor(3000);            // Extend controls display
            } else if (view.getId() == R.id.layout || view.getId() == R.id.loadView || view.getId() == R.id.videoView) {
                if (controlsVisible) {
                    hideControls();
                } else {
                    showControls();
                }
            }
            else if (listener != null && view.getId() == R.id.backImg) {
                listener.onBack();
            } else if (listener != null && view.getId() == R.id.shareImg) {
                listener.onShare();
            }
            // full screen clicks are not handled
        }
    };

    /**
     * 刷新显示组件
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 1 is the delayed auto-hide scheduled by showControlsFor.
                case 1:
                    hideControls();
                    break;
                case 2:
                    int pos = updateProgress();
                    // The refresh reschedules itself only while the controls show, playback runs
                    // and no drag is active; otherwise the loop stops until showControlsFor sends
                    // message 2 again.
                    if (!isTrackingTouch && controlsVisible && videoView.isPlaying()) {
                        showLoading(false);
                        msg = obtainMessage(2);
                        // Waits until the next whole second of the position: at 12345 ms the next
                        // tick comes after 655 ms, near 13000.
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                    }
                    break;
            }
        }
    };

    /**
     * 格式化时间(时分秒)
     */
    private String formatTime(int timeMs) {
        // Example: 3725000 ms gives 3725 s, so 1 hour, 2 minutes and 5 seconds, shown as 1:02:05;
        // 65000 ms shows as 01:05. Sub-second parts are dropped.
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        // Without this the Formatter would append after earlier results and return them as a
        // prefix.
        formatBuilder.setLength(0);
        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return formatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    private void updatePlayButton() {
        if (playImage == null) {
            return;
        }

        // The icon follows the VideoView's actual playing state rather than a stored flag.
        playImage.setImageResource(videoView.isPlaying() ? R.drawable.video_zanting : R.drawable.video_bofang);
    }

    private void togglePlayPause() {
        if (videoView.isPlaying()) {
            videoView.pause();
        } else {
            videoView.start();
        }
        updatePlayButton();
    }

    /**
     * Runs from onFinishInflate, or from the one-argument constructor, which no layout inflates,
     * after video_box is inflated; every id looked up here must exist, as the results are used
     * unchecked.
     */
    private void initViews() {
        View layout = findViewById(R.id.layout);
        videoView = findViewById(R.id.videoView);
        videoView.setClickable(true);
        playImage = findViewById(R.id.playImg);
        seekBar = findViewById(R.id.seekBar);
        topToolbar = findViewById(R.id.topToolbarView);
        bottomToolbar = findViewById(R.id.bottomToolbar);
        fullScreenImage = findViewById(R.id.fullScreenImg);
        backImage = findViewById(R.id.backImg);
        shareImage = findViewById(R.id.shareImg);
        totalTimeView = findViewById(R.id.sumTimeTv);
        currentTimeView = findViewById(R.id.currentTimeTv);
        loadImage = findViewById(R.id.loadImg);
        loadView = findViewById(R.id.loadView);
        nameView = findViewById(R.id.nameTv);
        addButtonLayout = findViewById(R.id.addButtonLayout);
        loadAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.loading_anim);
        layout.setOnClickListener(clickListener);
        loadView.setOnClickListener(clickListener);
        fullScreenImage.setOnClickListener(clickListener);
        playImage.setOnClickListener(clickListener);
        videoView.setOnClickListener(clickListener);
        backImage.setOnClickListener(clickListener);
        shareImage.setOnClickListener(clickListener);
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        videoView.setOnCompletionListener(completionListener);
        videoView.setOnErrorListener(errorListener);
        videoView.setOnPreparedListener(preparedListener);
        videoView.setOnInfoListener(infoListener);
        // progress is expressed in thousandths of the duration
        seekBar.setMax(1000);
        // Controls stay disabled until onPrepared, since seeking from the bar scales by a duration
        // that is not known before then.
        setCanOperate(false);
    }

    private void onVideoCompleted(MediaPlayer mp) {
        showControls();
        updateProgress();
        updatePlayButton();
    }

    /**
     * 移动跳
     */
    private void seekToPosition(int position) {
        long duration = videoView.getDuration();
        // An unknown or zero duration skips the seek, which also avoids dividing by zero below.
        if (duration <= 0) return;

        // Example: position 30000 in a 120000 ms video sets progress 250.
        int progress = (int) (position * 1000L / duration);
        seekBar.setProgress(progress);

        videoView.seekTo(position);

        if (currentTimeView != null) {
            currentTimeView.setText(formatTime(position));
        }
    }

    private int updateProgress() {
        // While dragging, the seek bar and labels are left to the drag and 0 is returned.
        if (videoView == null || isTrackingTouch) {
            return 0;
        }

        int position = videoView.getCurrentPosition();
        int duration = videoView.getDuration();
        if (seekBar != null) {
            if (duration > 0) {
                // use long to avoid overflow
                seekBar.setProgress((int) (position * 1000L / duration));
            }
            // The buffer percentage of 0 to 100 is scaled by 10 to match the 1000-step seek bar.
            int percent = videoView.getBufferPercentage();
            seekBar.setSecondaryProgress(percent * 10);
        }

        if (totalTimeView != null)
            totalTimeView.setText(formatTime(duration));
        if (currentTimeView != null)
            currentTimeView.setText(formatTime(position));

        return position;
    }

    /**
     * 显示加载中
     */
    public void showLoading(boolean show) {
        // The spinner animation runs only while the loading view is visible; clearing it on hide
        // stops it.
        if (show) {
            if (loadAnimation == null)
                loadAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.loading_anim);
            loadImage.startAnimation(loadAnimation);
        } else {
            loadImage.clearAnimation();
        }

        loadView.setVisibility(show ? VISIBLE : GONE);
    }

    public VideoView getVideoView() {
        return videoView;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Hiding on detach cancels the pending progress refresh when the controls are showing.
        hideControls();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views inflated from XML are wired here, once their children exist.
        initViews();
    }

    public void setCanOperate(boolean canOperate) {
        playImage.setEnabled(canOperate);
        seekBar.setEnabled(canOperate);
    }

    public void setShareButton(boolean isShare) {
        this.shareButtonShown = isShare;
        if (isShare) {
            // The cast requires addButtonLayout to sit in a RelativeLayout; it is moved left of
            // the share button and unanchored from the parent's right edge.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) addButtonLayout.getLayoutParams();
            params.addRule(RelativeLayout.LEFT_OF, R.id.shareImg);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            params.setMargins(0, 0, 0, 0);
            addButtonLayout.setLayoutParams(params);
        }
        shareImage.setVisibility(shareButtonShown && isShare ? View.VISIBLE : View.GONE);
    }

    public void setVideoBoxListener(VideoBoxListener listener) {
        this.listener = listener;
    }

    /** Starts loading url; playback begins in onPrepared. */
    public void play(String url) {
        if (url == null) {
            return;
        }
        setCanOperate(false);
        showLoading(true);
        // setVideoURI starts asynchronous preparation; onPrepared or onError later hides the
        // spinner.
        videoView.setVideoURI(Uri.parse(url));
    }

    public void stop() {
        // stopPlayback releases the player, so another play call is needed before playing again.
        videoView.stopPlayback();
        updatePlayButton();
    }

    /** Shows the paused (or playing) state of the controls after the caller paused the view. */
    public void setPauseState(boolean paused) {
        if (playImage != null) {
            playImage.setImageResource(paused ? R.drawable.video_bofang : R.drawable.video_zanting);
        }
        if (paused) {
            // A time of zero keeps the overlay up with no new auto-hide timer; an auto-hide
            // already scheduled is not cancelled.
            showControlsFor(0);
        }
    }

    public void setVideoTitle(String title) {
        if (nameView == null) {
            return;
        }
        nameView.setText(title);
    }

    public void hideControls() {
        if (controlsVisible) {
            // Stopping the refresh loop keeps message 2 from updating hidden controls.
            handler.removeMessages(2);
            topToolbar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
            nameView.setVisibility(GONE);
            addButtonLayout.setVisibility(GONE);
            bottomToolbar.setVisibility(GONE);
            playImage.setVisibility(GONE);
            // INVISIBLE rather than GONE keeps the share button's space in the layout.
            shareImage.setVisibility(INVISIBLE);
            controlsVisible = false;
        }
    }

    public void showControls() {
        showControlsFor(3000);
    }

    public void showControlsFor(int showTime) {
        // Visibility changes run only on a hidden-to-shown transition, but the icon refresh, the
        // progress tick and the timer below run on every call.
        if (!controlsVisible) {
            updateProgress();

            if (playImage != null) {
                playImage.requestFocus();
                playImage.setVisibility(VISIBLE);
            }
            controlsVisible = true;

            topToolbar.setBackgroundResource(R.drawable.vediolive_bg);
            nameView.setVisibility(VISIBLE);
            addButtonLayout.setVisibility(VISIBLE);
            bottomToolbar.setVisibility(VISIBLE);
            shareImage.setVisibility(shareButtonShown ? VISIBLE : GONE);
        }
        updatePlayButton();
        // Restarts the once-per-second refresh; message 2 then reschedules itself from
        // handleMessage.
        handler.sendEmptyMessage(2);

        // A showTime of zero means stay visible; otherwise any earlier hide is replaced, so 3000
        // hides the overlay three seconds after the last call.
        if (showTime != 0) {
            handler.removeMessages(1);

            Message msg = handler.obtainMessage(1);
            handler.sendMessageDelayed(msg, showTime);
        }
    }

}
