/*
 * Wraps a render view so that scaling follows the video's shape. setVideoSize forwards only
 * positive sizes, then picks scale type 5 when the video is taller than wide and 0 otherwise.
 * Outside calls to setScaleType are ignored. Every other method delegates unchanged.
 */
package app.video;

import android.graphics.Bitmap;
import android.view.View;

import xyz.doikki.videoplayer.player.AbstractPlayer;
import xyz.doikki.videoplayer.render.IRenderView;

public class RenderViewWrapper implements IRenderView {

    private IRenderView delegate;

    RenderViewWrapper(IRenderView delegate) {
        this.delegate = delegate;
    }

    @Override
    public void attachToPlayer(AbstractPlayer player) {
        delegate.attachToPlayer(player);
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        // Zero or negative sizes are dropped entirely; for example, 0x720 leaves the delegate's
        // size and scale untouched.
        if(videoWidth > 0 && videoHeight > 0) {
            delegate.setVideoSize(videoWidth, videoHeight);
            // A square video such as 720x720 takes the landscape branch, because height must
            // strictly exceed width.
            if(videoHeight > videoWidth) {//竖屏模式
                delegate.setScaleType(5);
            } else {//横屏模式
                delegate.setScaleType(0);
            }
        }
    }

    /**
     * Requested scale types are ignored, so only setVideoSize changes the delegate's scale.
     */
    @Override
    public void setScaleType(int scaleType) {
    }

    @Override
    public void setVideoRotation(int degree) {
        delegate.setVideoRotation(degree);
    }

    @Override
    public Bitmap doScreenShot() {
        return delegate.doScreenShot();
    }

    @Override
    public View getView() {
        return delegate.getView();
    }

    @Override
    public void release() {
        delegate.release();
    }

}
