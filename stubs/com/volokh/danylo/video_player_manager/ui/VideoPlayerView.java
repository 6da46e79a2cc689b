// Stand-in for video-player-manager 0.2 (com.volokh.danylo), which no registry serves: a
// TextureView that plays one video through android.media.MediaPlayer and reports its events to
// the added listeners.
package com.volokh.danylo.video_player_manager.ui;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VideoPlayerView extends TextureView implements TextureView.SurfaceTextureListener {

    private final List<MediaPlayerWrapper.MainThreadMediaPlayerListener> listeners = new ArrayList<>();
    private MediaPlayer player;
    private Surface surface;

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void addMediaPlayerListener(MediaPlayerWrapper.MainThreadMediaPlayerListener listener) {
        listeners.add(listener);
    }

    /** Prepares the video at path; it starts once prepared. */
    public void setDataSource(String path) {
        // Unlike the library, where setDataSource only hands the path to the player and preparing
        // and starting are separate calls, this stub releases any previous player, prepares a new
        // one at once and starts it as soon as it is prepared.
        stop();
        player = new MediaPlayer();
        player.setOnPreparedListener(MediaPlayer::start);
        player.setOnVideoSizeChangedListener((mp, w, h) -> {
            for (MediaPlayerWrapper.MainThreadMediaPlayerListener l : listeners) l.onVideoSizeChangedMainThread(w, h);
        });
        player.setOnInfoListener((mp, what, extra) -> {
            for (MediaPlayerWrapper.MainThreadMediaPlayerListener l : listeners) l.onInfoMainThread(what, extra);
            return false;
        });
        player.setOnBufferingUpdateListener((mp, percent) -> {
            for (MediaPlayerWrapper.MainThreadMediaPlayerListener l : listeners) l.onBufferingUpdateMainThread(percent);
        });
        player.setOnCompletionListener(mp -> {
            for (MediaPlayerWrapper.MainThreadMediaPlayerListener l : listeners) l.onVideoCompletionMainThread();
        });
        player.setOnErrorListener((mp, what, extra) -> {
            for (MediaPlayerWrapper.MainThreadMediaPlayerListener l : listeners) l.onErrorMainThread(what, extra);
            return true;
        });
        if (surface != null) player.setSurface(surface);
        for (MediaPlayerWrapper.MainThreadMediaPlayerListener l : listeners) l.onVideoPreparingMainThread();
        try {
            player.setDataSource(path);
            player.prepareAsync();
        } catch (IOException | IllegalStateException | IllegalArgumentException e) {
            for (MediaPlayerWrapper.MainThreadMediaPlayerListener l : listeners) l.onErrorMainThread(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
            for (MediaPlayerWrapper.MainThreadMediaPlayerListener l : listeners) l.onPlayPositionMainThread(player.getCurrentPosition());
        }
    }

    public void stop() {
        if (player == null) return;
        player.release();
        player = null;
        for (MediaPlayerWrapper.MainThreadMediaPlayerListener l : listeners) l.onVideoStoppedMainThread();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (player != null) player.setSurface(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (player != null) player.setSurface(null);
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
