package exposure;

import com.volokh.danylo.video_player_manager.ui.VideoPlayerView;

import events.ExposureEvent;

/**
 * Single-player exposure controller: keeps the item and player that play now and tells the
 * listener each time another item starts playing.
 */
public class DefaultExposureController implements ExposureController<ExposureEvent> {

    /** Told when the playing item changes (null when playback is reset). */
    public interface Listener {
        void onExposureChanged(ExposureEvent current);
    }

    private final Listener listener;
    private ExposureEvent currentItem;
    private VideoPlayerView currentPlayer;

    public DefaultExposureController(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void play(ExposureEvent item, VideoPlayerView player, String videoUrl) {
        if (currentPlayer != null && currentPlayer != player) {
            currentPlayer.stop();
        }
        currentItem = item;
        currentPlayer = player;
        player.setDataSource(videoUrl);
        if (listener != null) {
            listener.onExposureChanged(item);
        }
    }

    @Override
    public void stop() {
        if (currentPlayer != null) {
            currentPlayer.stop();
        }
    }

    @Override
    public void resetCurrent() {
        stop();
        boolean changed = currentItem != null;
        currentItem = null;
        currentPlayer = null;
        if (changed && listener != null) {
            listener.onExposureChanged(null);
        }
    }

    @Override
    public void stopAll() {
        stop();
        currentItem = null;
        currentPlayer = null;
    }
}
