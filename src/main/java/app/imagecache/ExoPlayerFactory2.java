/*
 * Player factory for ExoMediaPlayer; create returns a new factory on each call, and each
 * createPlayer call builds a new player for the given context.
 */
package app.imagecache;

import android.content.Context;

import xyz.doikki.videoplayer.player.PlayerFactory;
import com.talrevel.stock.finance.cache.ExoMediaPlayer;

public class ExoPlayerFactory2 extends PlayerFactory<ExoMediaPlayer> {
    public static ExoPlayerFactory2 create() {
        return new ExoPlayerFactory2();
    }

    @Override
    public ExoMediaPlayer createPlayer(Context context) {
        return new ExoMediaPlayer(context);
    }
}
