package exposure;

import com.volokh.danylo.video_player_manager.ui.VideoPlayerView;

/**
 * Plays the video of the list item that is exposed (visible enough) and stops the others: one
 * player plays at a time.
 */
public interface ExposureController<T> {

    /** Plays videoUrl in player for item, stopping whatever played before. */
    void play(T item, VideoPlayerView player, String videoUrl);

    /** Stops the video that plays, if any. */
    void stop();

    /** Stops the video that plays and forgets its item, so the next exposure starts afresh. */
    void resetCurrent();

    /** Stops playback and releases the player (the list goes away). */
    void stopAll();
}
