/*
 * Supplies render views for the player. Each createRenderView call wraps a new TextureRenderView
 * in RenderViewWrapper, so every view it returns gets shape-based scaling.
 */
package app.video;

import android.content.Context;

import xyz.doikki.videoplayer.render.IRenderView;
import xyz.doikki.videoplayer.render.RenderViewFactory;
import xyz.doikki.videoplayer.render.TextureRenderView;

public class TextureRenderViewFactory extends RenderViewFactory {

    @Override
    public IRenderView createRenderView(Context context) {
        return new RenderViewWrapper(new TextureRenderView(context));
    }

    /**
     * Static factory, equivalent to calling the constructor.
     */
    public static TextureRenderViewFactory create() {
        return new TextureRenderViewFactory();
    }

}
