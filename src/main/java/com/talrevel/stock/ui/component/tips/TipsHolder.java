/*
 * Inflates one tip layout and overlays it on an anchor view. attachTips wraps the anchor in a
 * TipsContainer that takes its old place if needed, then adds the tip above the anchor. The holder
 * stores itself as the tip view's tag, so TipsUtils can read hideOriginal when tips are removed
 * later.
 */
package com.talrevel.stock.ui.component.tips;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 持有一个提示View，并把它叠加到目标View之上
 */
public class TipsHolder {

    /**
     * When true, the anchor is made INVISIBLE while this tip is shown, so it keeps its space in
     * the layout.
     */
    public final boolean hideOriginal;
    public final FrameLayout.LayoutParams tipsParams;
    public final View tipsView;
    View anchorView;

    public TipsHolder(Context context, int layoutRes) {
        this(context, layoutRes, true);
    }

    public TipsHolder(Context context, int layoutRes, boolean hideOriginal) {
        this(LayoutInflater.from(context).inflate(layoutRes, new FrameLayout(context), false),
                hideOriginal);
    }

    public TipsHolder(View tipsView, boolean hideOriginal) {
        this.hideOriginal = hideOriginal;
        this.tipsView = tipsView;
        tipsView.setTag(this);

        // Inflating against a FrameLayout without attaching gives params built from the layout's
        // own layout attributes. A view passed in directly may have none, so it then fills the
        // container.
        ViewGroup.LayoutParams params = tipsView.getLayoutParams();
        if (params instanceof FrameLayout.LayoutParams) {
            tipsParams = (FrameLayout.LayoutParams) params;
        } else {
            tipsParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public View attachTips(View anchor, int id) {
        anchorView = anchor;
        ViewGroup parent = (ViewGroup) anchor.getParent();
        // A detached anchor cannot be wrapped, so nothing is shown and callers get null.
        if (parent == null) {
            return null;
        } else if (parent instanceof TipsContainer) {
            return addTipsView(anchor, parent, id);
        } else {
            TipsContainer container = new TipsContainer(anchor.getContext());

            // The container takes the anchor's index and layout params, so the surrounding layout
            // places it exactly where the anchor was.
            ViewGroup.LayoutParams params = anchor.getLayoutParams();
            int index = parent.indexOfChild(anchor);
            parent.removeViewAt(index);
            parent.addView(container, index, params);

            // The anchor's background is copied onto the container, so it also shows behind the
            // tip.
            Drawable background = anchor.getBackground();
            if (background != null) {
                container.setBackground(background);
            }
            return addTipsView(anchor, container, id);
        }
    }

    private View addTipsView(View anchor, ViewGroup root, int id) {
        // A tip with this id already in the container is reused and raised above its siblings
        // instead of a second one being added.
        View tips = TipsUtils.findChildById(root, id);
        if (tips != null) {
            tips.bringToFront();
            return tips;
        } else {
            tipsView.setId(id);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (hideOriginal) {
                anchor.setVisibility(View.INVISIBLE);
            }
            // A freshly wrapped anchor is added here; an anchor already in the container only gets
            // full-size FrameLayout params.
            if (root.indexOfChild(anchor) == -1) {
                root.addView(anchor, params);
            } else {
                anchor.setLayoutParams(params);
            }
            // Added after the anchor, the tip draws on top of it.
            root.addView(tipsView, tipsParams);
            return tipsView;
        }
    }
}
