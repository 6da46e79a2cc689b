/*
 * Adapts an ExoPlayer SimpleExoPlayer to the video library's AbstractPlayer contract, reading
 * media through a MediaSource supplied by ProxyCache. The expected call order is initPlayer,
 * setDataSource, prepareAsync, and finally reset or release. A prepare phase runs from
 * prepareAsync until the first rendered frame. In that phase the first downstream format reported
 * by the source triggers onPrepared, and player state changes are not forwarded. After that phase,
 * changes in playback state or playWhenReady become completion and buffering start/end events.
 * release detaches the listeners and releases ExoPlayer on a background thread.
 */
package com.talrevel.stock.finance.cache;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.os.Handler;
import android.view.Surface;
import android.view.SurfaceHolder;

import xyz.doikki.videoplayer.player.AbstractPlayer;
import xyz.doikki.videoplayer.player.VideoViewManager;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoListener;

import java.io.IOException;
import java.util.Map;

import app.imagecache.ProxyCache;

/**
 * 使用ExoPlayer实现播放器
 */
public class ExoMediaPlayer extends AbstractPlayer implements VideoListener, Player.EventListener {

    /**
     * Holding the application context rather than the passed one keeps the player from retaining
     * an Activity.
     */
    protected Context appContext;
    protected ProxyCache proxyCache;
    protected SimpleExoPlayer player;
    protected MediaSource mediaSource;
    /**
     * Kept apart from the player so that a speed set before initPlayer, or before a new prepare,
     * is applied again in prepareAsync; only release clears it.
     */
    private PlaybackParameters mSpeedPlaybackParameters;
    /**
     * Together with mLastReportedPlayWhenReady, this is what onPlayerStateChanged compares against
     * so it reports each state change once.
     */
    private int mLastReportedPlaybackState = Player.STATE_IDLE;

    /**
     * True from prepareAsync until onRenderedFirstFrame; while it is set, state changes are not
     * forwarded and onPrepared can still fire.
     */
    private boolean mPrepareStarted;
    /**
     * Set when a 701 info is sent and cleared after the matching 702, so a 702 never appears
     * without a preceding 701.
     */
    private boolean mBufferingStarted;
    /** The source reports a format once per track; only the first one of a prepare starts reading. */
    private boolean mReadingStarted;

    /**
     * These are created lazily once and reused, so calling initPlayer again after release builds a
     * new player with the same selector and load control.
     */
    private RenderersFactory mRenderersFactory;
    private TrackSelector mTrackSelector;
    private LoadControl mLoadControl;
    private boolean mLastReportedPlayWhenReady = false;

    public ExoMediaPlayer(Context context) {
        appContext = context.getApplicationContext();
        proxyCache = ProxyCache.getInstance(context);
    }

    @Override
    public void initPlayer() {
        if (mRenderersFactory == null) {
            mRenderersFactory = new DefaultRenderersFactory(appContext);
        }
        if (mTrackSelector == null) {
            mTrackSelector = new DefaultTrackSelector();
        }
        if (mLoadControl == null) {
            mLoadControl = new DefaultLoadControl();
        }
        player = new SimpleExoPlayer.Builder(appContext, mRenderersFactory).setTrackSelector(mTrackSelector).setLoadControl(mLoadControl)
                .setBandwidthMeter(new DefaultBandwidthMeter()).setLooper(Util.getCurrentOrMainLooper()).build();
        // Auto-play is switched on right after build, so playback begins as soon as preparation
        // finishes unless pause is called.
        setOptions();
        //播放器log
        if (VideoViewManager.getConfig().mIsEnableLog && mTrackSelector instanceof MappingTrackSelector) {
            player.addAnalyticsListener(new EventLogger((MappingTrackSelector) mTrackSelector, "ExoPlayer"));
        }
        //准备事件监听器
        player.addListener(this);
        player.addVideoListener(this);
    }

    /**
     * 准备完成后自动播放
     */
    @Override
    public void setOptions() {
        player.setPlayWhenReady(true);
    }

    /**
     * 设置dataSource
     * @param path 地址
     * @param headers 请求头
     */
    @Override
    public void setDataSource(String path, Map<String, String> headers) {
        // This only stores the source; nothing is loaded until prepareAsync.
        mediaSource = proxyCache.getMediaSource(path, headers);
    }

    @Override
    public void setDataSource(AssetFileDescriptor fd) {

    }

    @Override
    public void start() {
        // The null guards make the control calls no-ops before initPlayer and after release.
        if (player == null) return;
        player.setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        if (player == null) return;
        player.setPlayWhenReady(false);
    }

    @Override
    public void stop() {
        if (player == null) return;
        player.stop();
    }

    @Override
    public void prepareAsync() {
        if (player == null) return;
        // Without a stored source this returns without preparing and without any callback.
        if (mediaSource == null) return;

        // Reapplies a speed chosen earlier, since setSpeed may have run before this player
        // existed.
        if (mSpeedPlaybackParameters != null) {
            player.setPlaybackParameters(mSpeedPlaybackParameters);
        }
        // Both flags are reset so the new prepare reports onPrepared exactly once.
        mPrepareStarted = true;
        mReadingStarted = false;
        //通过监听source开始读取来回调onPrepared
        mediaSource.addEventListener(new Handler(), mSourceListener);
        player.prepare(mediaSource);
    }

    @Override
    public void reset() {
        if (player != null) {
            // The true argument makes ExoPlayer reset as well as stop. Unlike release, this keeps
            // the player instance and the stored speed.
            player.stop(true);
            player.setVideoSurface(null);
            mPrepareStarted = false;
            mBufferingStarted = false;
            mLastReportedPlaybackState = Player.STATE_IDLE;
            mLastReportedPlayWhenReady = false;
        }
    }

    @Override
    public boolean isPlaying() {
        if (player == null) return false;
        int state = player.getPlaybackState();
        switch (state) {
            // Buffering counts as playing when playback is meant to continue, so a stall does not
            // show as paused.
            case Player.STATE_BUFFERING:
            case Player.STATE_READY:
                return player.getPlayWhenReady();
            case Player.STATE_IDLE:
            case Player.STATE_ENDED:
            default:
                return false;
        }
    }

    @Override
    public void seekTo(long time) {
        if (player == null) return;
        player.seekTo(time);
    }

    @Override
    public void release() {
        if (player != null) {
            player.removeListener(this);
            player.removeVideoListener(this);
            // The field is cleared before the background release starts, so later calls on this
            // object hit the null guards instead of a player that is being released.
            final SimpleExoPlayer simpleExoPlayer = player;
            player = null;
            //在子线程中释放播放器
            new Thread() {
                @Override
                public void run() {
                    simpleExoPlayer.release();
                }
            }.start();
        }
        // The flags are cleared even when no player exists, so release always leaves the prepare
        // state reset.
        mPrepareStarted = false;
        mBufferingStarted = false;
        mLastReportedPlaybackState = Player.STATE_IDLE;
        mLastReportedPlayWhenReady = false;
        mSpeedPlaybackParameters = null;
    }

    @Override
    public long getCurrentPosition() {
        if (player == null) return 0;
        return player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        if (player == null) return 0;
        return player.getDuration();
    }

    @Override
    public int getBufferedPercentage() {
        return player == null ? 0 : player.getBufferedPercentage();
    }

    @Override
    public void setSurface(Surface surface) {
        if (player != null) {
            player.setVideoSurface(surface);
        }
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        // A null holder detaches the video output from the player.
        if (holder == null) setSurface(null);
        else setSurface(holder.getSurface());
    }

    @Override
    public void setVolume(float v1, float v2) {
        if (player != null) {
            // ExoPlayer takes a single volume, so the two channel values are averaged; 1.0 and 0.0
            // give 0.5.
            player.setVolume((v1 + v2) / 2);
        }
    }

    @Override
    public void setLooping(boolean isLooping) {
        if (player != null) {
            player.setRepeatMode(isLooping ? Player.REPEAT_MODE_ALL : Player.REPEAT_MODE_OFF);
        }
    }

    @Override
    public void setSpeed(float speed) {
        // Stored even without a player so that prepareAsync can apply it later.
        mSpeedPlaybackParameters = new PlaybackParameters(speed);
        if (player != null) {
            player.setPlaybackParameters(mSpeedPlaybackParameters);
        }
    }

    @Override
    public float getSpeed() {
        if (mSpeedPlaybackParameters != null) {
            return mSpeedPlaybackParameters.speed;
        }
        // 1f is reported whenever no speed has been set since creation or the last release.
        return 1f;
    }

    @Override
    public long getTcpSpeed() {
        return 0;
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (mPlayerEventListener == null) return;
        // During the prepare phase the last-reported values are also left unchanged, so the first
        // callback after the first frame is compared with the values from before the prepare.
        if (mPrepareStarted) return;
        if (mLastReportedPlayWhenReady != playWhenReady || mLastReportedPlaybackState != playbackState) {//播放状态发生变化
            switch (playbackState) {
                case Player.STATE_ENDED://播放结束
                    mPlayerEventListener.onCompletion();
                    break;
                case Player.STATE_BUFFERING://开始缓冲数据
                    mPlayerEventListener.onInfo(701, getBufferedPercentage());
                    mBufferingStarted = true;
                    break;
                case Player.STATE_READY://准备播放
                    // Ready without a prior buffering report sends nothing, so the ready state
                    // reached at prepare time produces no 702.
                    if (mBufferingStarted) {
                        mPlayerEventListener.onInfo(702, getBufferedPercentage());
                        mBufferingStarted = false;
                    }
                    break;
            }
            mLastReportedPlaybackState = playbackState;
            mLastReportedPlayWhenReady = playWhenReady;
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        if (mPlayerEventListener != null) {
            mPlayerEventListener.onError();
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        if (mPlayerEventListener != null) {
            mPlayerEventListener.onVideoSizeChanged(width, height);
            // A rotation the renderer did not apply is passed on as info 10001 carrying the
            // degrees, so the view can rotate itself.
            if (unappliedRotationDegrees > 0) {
                mPlayerEventListener.onInfo(10001, unappliedRotationDegrees);
            }
        }
    }

    @Override
    public void onRenderedFirstFrame() {
        // The first frame closes the prepare phase: info 3 is sent once and state forwarding
        // begins.
        if (mPlayerEventListener != null && mPrepareStarted) {
            mPlayerEventListener.onInfo(3, 0);
            mPrepareStarted = false;
        }
    }

    /**
     * Only onDownstreamFormatChanged acts; the load callbacks are empty, so load errors reach the
     * caller only through onPlayerError.
     */
    private MediaSourceEventListener mSourceListener = new MediaSourceEventListener() {
        @Override
        public void onLoadStarted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {

        }

        @Override
        public void onLoadCompleted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {

        }

        @Override
        public void onLoadCanceled(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {

        }

        @Override
        public void onLoadError(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {

        }


        @Override
        public void onUpstreamDiscarded(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {

        }

        @Override
        public void onDownstreamFormatChanged(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
            // The first format read marks the start of reading. onPrepared is sent only while the
            // prepare phase is active, so reads after the first frame are ignored.
            if (mPlayerEventListener != null && mPrepareStarted && !mReadingStarted) {
                mReadingStarted = true;
                mPlayerEventListener.onPrepared();
            }
        }
    };
}
