// Stand-in for video-player-manager 0.2 (com.volokh.danylo), which no registry serves: the
// player events that a VideoPlayerView reports on the main thread.
package com.volokh.danylo.video_player_manager.ui;

public class MediaPlayerWrapper {

    private MediaPlayerWrapper() {
    }

    public interface MainThreadMediaPlayerListener {
        void onVideoSizeChangedMainThread(int width, int height);

        void onVideoPreparingMainThread();

        void onInfoMainThread(int what, int extra);

        void onBufferingUpdateMainThread(int percent);

        void onPlayPositionMainThread(int position);

        void onVideoCompletionMainThread();

        void onErrorMainThread(int what, int extra);

        void onVideoStoppedMainThread();
    }
}
