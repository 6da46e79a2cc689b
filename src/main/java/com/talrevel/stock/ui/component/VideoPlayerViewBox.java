/*
 * Wraps a VideoView with inflated controls: a play/pause button, a seek bar on a 0–1000 scale,
 * elapsed and total time labels, and a loading overlay. loadVideoAt sets the path, disables the
 * controls and shows the loading overlay. MediaPlayer callbacks drive the rest. On prepare, the
 * player either seeks to a pending position or starts. The first rendered frame enables the
 * controls and reports onStarted. Completion and error redraw the controls. A Handler made with
 * the view refreshes progress about once a second while the controls are visible and playing, and
 * it hides them after a timeout. saveStateAndPause and restorePosition carry the position and the
 * play state across a pause and reload.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.talrevel.stock.R;

import java.util.Formatter;
import java.util.Locale;

public class VideoPlayerViewBox extends FrameLayout {

    /**
     * Only this constructor calls initViews directly; the XML constructors leave it to
     * onFinishInflate, which runs once the child views exist.
     */
    public VideoPlayerViewBox(Context context) {
        super(context);
        View.inflate(getContext(), R.layout.video_box_easy, this);
        initViews();
    }

    public VideoPlayerViewBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(getContext(), R.layout.video_box_easy, this);
    }

    public VideoPlayerViewBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View.inflate(getContext(), R.layout.video_box_easy, this);
    }

    private VideoView videoView;
    private View bottomToolbar;
    private ImageView fullScreenImg;
    private ImageView playImg;
    private ImageView loadImg;
    private TextView sumTimeTv, currentTimeTv;
    private SeekBar seekBar;
    private View loadView;
    private Animation loadAnimation;

    private final static int MSG_HIDE_CTRL_VIEW = 1;
    private final static int MSG_UPDATE_SEEK = 2;
    /**
     * controlsShown tracks whether the toolbar and play button are visible. seeking is true while
     * the user drags the seek bar, and it stops progress updates from moving the thumb.
     */
    private boolean controlsShown, seeking;
    private final StringBuilder timeBuilder = new StringBuilder();
    /**
     * The formatter appends into timeBuilder, so formatTime must empty the builder before each
     * use.
     */
    private final Formatter timeFormatter = new Formatter(timeBuilder, Locale.getDefault());
    /**
     * A position in ms to seek to once the player is prepared. Zero means start playing from the
     * current point without seeking.
     */
    private int seekOnPrepare = 0;
    /**
     * Decides whether a finished seek starts playback. saveStateAndPause sets it to whether the
     * video was playing at the time.
     */
    private boolean autoPlay = true;
    /**
     * The position captured by saveStateAndPause. stopPlayback resets it to 0, so restorePosition
     * will not seek.
     */
    private int savedPosition = 0;

    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            showControls();
            updateProgress();
            updatePlayButton();
            if (videoListener != null) videoListener.onCompleted();
        }
    };

    private MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Returning true marks the error as handled, so the player does not go on to call the
            // completion listener.
            setLoading(false);
            seekToPosition(0);
            updateProgress();
            updatePlayButton();
            return true;
        }
    };

    private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            // Attached to the prepared player itself, once per prepared source, so that seeks can
            // resume playback.
            mp.setOnSeekCompleteListener(seekCompleteListener);
            updateProgress();
            // When autoPlay is true, the overlay stays up until the refresh tick sees the video
            // playing.
            if (!autoPlay)
                setLoading(false);
            // With a pending position, playback starts only after the seek completes, and only if
            // autoPlay is set. Without one, playback starts at once, whatever autoPlay holds.
            if (seekOnPrepare > 0) {
                seekToPosition(seekOnPrepare);
                seekOnPrepare = 0;
            } else
                startPlayback();
        }
    };

    private MediaPlayer.OnInfoListener infoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            // Controls stay disabled from loadVideoAt until the first frame is actually drawn.
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                setCanOperate(true);
                showControlsFor(3000);
                if (videoListener != null) videoListener.onStarted();
            }
            return false;
        }
    };

    private MediaPlayer.OnSeekCompleteListener seekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(MediaPlayer mp) {
            if (autoPlay)
                startPlayback();
        }
    };

    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags seek; programmatic setProgress calls from the refresh loop are
            // ignored here.
            if (!fromUser) return;
            long duration = videoView.getDuration();
            // Maps the 0–1000 bar onto the duration, with long math so the product cannot
            // overflow. For example, a 120000 ms video at progress 250 seeks to 30000 ms.
            long newposition = (duration * progress) / 1000;
            videoView.seekTo((int) newposition);
            if (currentTimeTv != null)
                currentTimeTv.setText(formatTime((int) newposition));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // A one-hour timeout keeps the controls up during the drag; onStopTrackingTouch puts
            // back a 3 s timeout.
            showControlsFor(60 * 60 * 1000);
            seeking = true;
            // Stops the periodic refresh so it cannot pull the thumb away from the finger.
            handler.removeMessages(MSG_UPDATE_SEEK);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            seeking = false;
            updateProgress();
            updatePlayButton();
            showControlsFor(3000);
        }
    };

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The play button toggles playback and restarts the 3 s timeout. Taps on the
            // background layout or on the loading overlay show or hide the controls.
            if (v.getId() == R.id.playImg) {
                togglePlayPause();
                showControlsFor(3000);
            } else if (v.getId() == R.id.layout
                    || v.getId() == R.id.loadView) {
                if (controlsShown) hideControls();
                else showControls();
            }
        }
    };

    public interface VideoStateListener {
        void onCompleted();

        void onStarted();
    }

    private VideoStateListener videoListener;

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_HIDE_CTRL_VIEW:
                    hideControls();
                    break;
                case MSG_UPDATE_SEEK:
                    // Refreshes once, then reschedules only while not seeking, with controls shown
                    // and video playing. Any of those failing ends the loop until showControlsFor
                    // posts again.
                    int pos = updateProgress();
                    if (!seeking && controlsShown && videoView.isPlaying()) {
                        setLoading(false);
                        msg = obtainMessage(MSG_UPDATE_SEEK);
                        // The delay lands the next tick on the next whole second: at pos 12345 it
                        // waits 655 ms, so the next tick comes at 13000.
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                    }
                    break;
            }
        }
    };

    /**
     * Splits milliseconds into h:mm:ss, or mm:ss under an hour. For example, 3723000 becomes
     * 1:02:03 and 83000 becomes 01:23.
     */
    private String formatTime(int millis) {
        int seconds = millis / 1000 % 60,
                minutes = millis / (1000 * 60) % 60,
                hours = millis / (1000 * 60 * 60);

        timeBuilder.setLength(0);
        if (hours > 0)
            return timeFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        return timeFormatter.format("%02d:%02d", minutes, seconds).toString();
    }

    private void updatePlayButton() {
        if (playImg == null) return;
        playImg.setImageResource(videoView.isPlaying() ?
                R.drawable.video_zanting : R.drawable.video_bofang);
    }

    private void togglePlayPause() {
        if (videoView.isPlaying()) videoView.pause();
        else videoView.start();
        updatePlayButton();
    }

    private void startPlayback() {
        videoView.start();
        updatePlayButton();
    }

    /**
     * Finds the children, registers every listener and sets the seek-bar scale. Every other method
     * that touches these views depends on this having run.
     */
    private void initViews() {
        View layout = findViewById(R.id.layout);

        videoView = (VideoView) findViewById(R.id.videoView);
        videoView.setClickable(true);
        playImg = (ImageView) findViewById(R.id.playImg);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        bottomToolbar = findViewById(R.id.bottomToolbar);
        fullScreenImg = (ImageView) findViewById(R.id.fullScreenImg);
        sumTimeTv = (TextView) findViewById(R.id.sumTimeTv);
        currentTimeTv = (TextView) findViewById(R.id.currentTimeTv);
        loadImg = (ImageView) findViewById(R.id.loadImg);
        loadView = findViewById(R.id.loadView);
        loadAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.loading_anim);

        layout.setOnClickListener(clickListener);
        loadView.setOnClickListener(clickListener);
        fullScreenImg.setOnClickListener(clickListener);
        playImg.setOnClickListener(clickListener);
        videoView.setOnClickListener(clickListener);
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        videoView.setOnCompletionListener(completionListener);
        videoView.setOnErrorListener(errorListener);
        videoView.setOnPreparedListener(preparedListener);
        videoView.setOnInfoListener(infoListener);

        // 1000 is the scale that seekToPosition, updateProgress and the drag handler all divide
        // by.
        seekBar.setMax(1000);
        setCanOperate(false);
    }

    /**
     * Does nothing while the duration is unknown (0 or less), as before prepare. Otherwise it
     * moves the thumb, seeks and updates the label together. For example, 30000 ms of 120000 ms
     * sets progress to 250.
     */
    private void seekToPosition(int pos) {
        long duration = videoView.getDuration();
        if (duration <= 0) return;

        int ppos = (int) ((pos * 1000L) / duration);
        seekBar.setProgress(ppos);
        videoView.seekTo(pos);
        if (currentTimeTv != null)
            currentTimeTv.setText(formatTime(pos));
    }

    /**
     * Returns the current position in ms, or 0 when there is no video view or the user is
     * dragging. The handler uses that value to time its next tick.
     */
    private int updateProgress() {
        if (videoView == null || seeking) return 0;

        int position = videoView.getCurrentPosition();
        int duration = videoView.getDuration();
        if (seekBar != null) {
            if (duration > 0)
                seekBar.setProgress((int) ((position * 1000L) / duration));
            int percent = videoView.getBufferPercentage();
            // The buffer percentage runs from 0 to 100, so it is multiplied by 10 to fit the
            // 1000-step bar.
            seekBar.setSecondaryProgress(percent * 10);
        }

        if (sumTimeTv != null)
            sumTimeTv.setText(formatTime(duration));
        if (currentTimeTv != null)
            currentTimeTv.setText(formatTime(position));

        return position;
    }

    public void showControls() {
        showControlsFor(3000);
    }

    /**
     * Always posts an immediate refresh, which restarts the tick loop. A millis of 0 schedules no
     * hide and leaves any pending hide in place.
     */
    public void showControlsFor(int millis) {
        if (!controlsShown) {
            updateProgress();
            if (playImg != null) {
                playImg.requestFocus();
                playImg.setVisibility(VISIBLE);
            }
            controlsShown = true;
            bottomToolbar.setVisibility(VISIBLE);
        }

        updatePlayButton();
        handler.sendEmptyMessage(MSG_UPDATE_SEEK);
        if (millis != 0) {
            // Dropping the earlier hide message makes the latest timeout the one that counts.
            handler.removeMessages(MSG_HIDE_CTRL_VIEW);
            Message msg = handler.obtainMessage(MSG_HIDE_CTRL_VIEW);
            handler.sendMessageDelayed(msg, millis);
        }
    }

    /**
     * Reloads the animation if it is missing. The overlay's visibility follows the flag.
     */
    public void setLoading(boolean show) {
        if (show) {
            if (loadAnimation == null)
                loadAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.loading_anim);
            loadImg.startAnimation(loadAnimation);
        } else loadImg.clearAnimation();
        loadView.setVisibility(show ? VISIBLE : GONE);
    }

    public VideoPlayerViewBox loadVideo(String vurl) {
        return loadVideoAt(vurl, 0);
    }

    /**
     * A null or empty path is ignored and the current video keeps playing. at is the position in
     * ms to seek to once prepared.
     */
    public VideoPlayerViewBox loadVideoAt(String vurl, int at) {
        if (TextUtils.isEmpty(vurl)) return this;
        videoView.setVideoPath(vurl);
        setCanOperate(false);
        setLoading(true);
        seekOnPrepare = at;
        return this;
    }

    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    public VideoStateListener getVideoListener() {
        return videoListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Hiding the controls removes pending refresh ticks before the view leaves the window.
        hideControls();
        super.onDetachedFromWindow();
    }

    /**
     * Does nothing when already hidden; otherwise it stops the refresh loop along with hiding the
     * views.
     */
    public void hideControls() {
        if (controlsShown) {
            handler.removeMessages(MSG_UPDATE_SEEK);
            bottomToolbar.setVisibility(GONE);
            playImg.setVisibility(GONE);
            controlsShown = false;
        }
    }

    /**
     * Needs initViews to have run; playImg and seekBar are used without null checks.
     */
    public void setCanOperate(boolean can) {
        playImg.setEnabled(can);
        seekBar.setEnabled(can);
    }

    public void setVideoListener(VideoStateListener videoListener) {
        this.videoListener = videoListener;
    }

    public void stopPlayback() {
        videoView.stopPlayback();
        savedPosition = 0;
    }

    /**
     * Records whether the video was playing, which becomes autoPlay for the next prepare. It also
     * records the position, pauses, and shows the loading overlay.
     */
    public void saveStateAndPause() {
        autoPlay = videoView.isPlaying();
        savedPosition = videoView.getCurrentPosition();
        pausePlayback();
        setLoading(true);
    }

    /**
     * loadVideoAt overwrites seekOnPrepare, so call this after loading for the saved position to
     * take effect.
     */
    public void restorePosition() {
        if (savedPosition > 0)
            seekOnPrepare = savedPosition;
    }

    /**
     * Returns null when initViews has not run yet; otherwise it returns this for chaining.
     */
    public VideoPlayerViewBox pausePlayback() {
        if (videoView == null) return null;
        videoView.pause();
        return this;
    }
}
