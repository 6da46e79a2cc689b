/*
 * Holds the start, end and offset animations of one trim-path modifier and relays their changes.
 * Each of the three animations is added to the layer and reports to this object. This object
 * forwards every change to the listeners registered through addListener, such as a
 * ShapePathContent applying simultaneous trims. The type returned by getType decides whether a
 * shape applies the trim itself.
 */
package app.shape;

import com.airbnb.lottie.model.content.ShapeTrimPath;
import com.airbnb.lottie.model.layer.BaseLayer;

import java.util.ArrayList;
import java.util.List;

import keyframe.KeyframeAnimation;

public class TrimPathContent implements Content, KeyframeAnimation.Listener {
    /**
     * Kept in registration order and never pruned, so a listener added twice is notified twice.
     */
    private final List<KeyframeAnimation.Listener> listeners = new ArrayList<>();
    private final String name;
    private final boolean hidden;
    private final ShapeTrimPath.Type type;
    private final KeyframeAnimation<?, Float> start;
    private final KeyframeAnimation<?, Float> end;
    private final KeyframeAnimation<?, Float> offset;

    public TrimPathContent(BaseLayer layer, ShapeTrimPath trimPath) {
        name = trimPath.c();
        hidden = trimPath.g();
        type = trimPath.f();
        start = trimPath.e().createAnimation();
        end = trimPath.b().createAnimation();
        offset = trimPath.d().createAnimation();
        layer.addAnimation(start);
        layer.addAnimation(end);
        layer.addAnimation(offset);
        start.addUpdateListener(this);
        end.addUpdateListener(this);
        offset.addUpdateListener(this);
    }

    @Override
    public void onValueChanged() {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    @Override
    public void setContents(List<Content> contents, List<Content> content1) {

    }

    void addListener(KeyframeAnimation.Listener listener) {
        listeners.add(listener);
    }

    public KeyframeAnimation<?, Float> getEnd() {
        return end;
    }

    public KeyframeAnimation<?, Float> getOffset() {
        return offset;
    }

    public KeyframeAnimation<?, Float> getStart() {
        return start;
    }

    ShapeTrimPath.Type getType() {
        return type;
    }

    public boolean isHidden() {
        return hidden;
    }
}
