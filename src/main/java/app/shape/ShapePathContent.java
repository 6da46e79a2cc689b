/*
 * Builds and caches the Android Path for one animated shape in a layer. The constructor registers
 * the shape's keyframe animation with the layer and listens to it. setContents then sends sibling
 * modifiers two ways: simultaneous trim paths go into a local MergePaths and the rest go to the
 * animation. getPath rebuilds the path only after a change notification from the animation or a
 * trim path has cleared the cached flag.
 */
package app.shape;

import android.graphics.Path;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.model.layer.BaseLayer;

import java.util.ArrayList;
import java.util.List;

import keyframe.KeyframeAnimation;
import keyframe.ShapeAnimation;
import model.ShapePathModel;

public class ShapePathContent implements PathContent, KeyframeAnimation.Listener {
    private final Path path = new Path();
    private final MergePaths pathModifier = new MergePaths();
    private final LottieDrawable lottieDrawable;
    private final ShapeAnimation contentAnimation;
    private final boolean merge;
    /**
     * True once path holds a finished result for the current values; while it stays true, getPath
     * returns the cached path without touching the animation.
     */
    private boolean dirty;
    private final String name;

    public ShapePathContent(LottieDrawable lottieDrawable, BaseLayer layer, ShapePathModel shapePath) {
        name = shapePath.getName();
        merge = shapePath.isHidden();
        this.lottieDrawable = lottieDrawable;
        contentAnimation = shapePath.getShape().createAnimation();
        layer.addAnimation(contentAnimation);
        contentAnimation.addUpdateListener(this);
    }

    /**
     * Clearing the flag forces the next getPath to rebuild, and invalidateSelf asks the drawable
     * to redraw so that call actually happens.
     */
    private void invalidatePath() {
        dirty = false;
        lottieDrawable.invalidateSelf();
    }

    @Override
    public void onValueChanged() {
        invalidatePath();
    }

    @Override
    public void setContents(List<Content> contents, List<Content> content1) {
        List<ShapeModifierContent> trimPath = null;
        for (int i = 0; i < contents.size(); i++) {
            Content content = contents.get(i);
            // Simultaneous trim paths are applied here; other shape modifiers go to the animation
            if (content instanceof TrimPathContent
                    && ((TrimPathContent) content).getType() == ShapeTrimPath.Type.SIMULTANEOUSLY) {
                TrimPathContent trimPathContent = (TrimPathContent) content;
                pathModifier.addTrimPath(trimPathContent);
                trimPathContent.addListener(this);
            } else if (content instanceof ShapeModifierContent) {
                // Created lazily, so when no other modifiers are found the animation receives null
                // rather than an empty list.
                if (trimPath == null) {
                    trimPath = new ArrayList<>();
                }
                trimPath.add((ShapeModifierContent) content);
            }
        }
        contentAnimation.setShapeModifiers(trimPath);
    }

    @Override
    public Path getPath() {
        if (dirty) {
            return path;
        }
        path.reset();
        // When merge is set the path is left empty, but it is still marked cached so later calls
        // skip the rebuild.
        if (merge) {
            dirty = true;
            return path;
        }
        Path path = contentAnimation.getValue();
        // A null value leaves the flag false, so the reset empty path is returned now and the next
        // call tries again.
        if (path == null) {
            return this.path;
        }
        this.path.set(path);
        this.path.setFillType(Path.FillType.EVEN_ODD);
        pathModifier.apply(this.path);
        dirty = true;
        return this.path;
    }
}
