/*
 * Shows its content clipped to a fraction of its full height and animates that fraction between 0
 * and 1. setExpanded records the target state and either jumps straight to it or starts a
 * ValueAnimator from the current fraction. Each step goes through setExpansion, which updates
 * visibility, notifies the listener and requests a layout. onMeasure then scales the measured
 * height by the fraction.
 */
package com.talrevel.stock.ui.component;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A container that opens and closes vertically: its height animates between 0 and its content's
 * height. Starts collapsed.
 */
public class ExpandableLayout extends FrameLayout {

    /** Called on every animation step with the open fraction (0 closed, 1 open). */
    public interface OnExpansionUpdateListener {
        void onExpansionUpdate(float expansionFraction);
    }

    private static final int DURATION_MS = 300;

    /**
     * Current open fraction, from 0 to 1. expanded holds the target, which runs ahead of this
     * value during an animation.
     */
    private float expansion;
    private boolean expanded;
    private ValueAnimator animator;
    private OnExpansionUpdateListener listener;

    public ExpandableLayout(Context context) {
        super(context);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnExpansionUpdateListener(OnExpansionUpdateListener listener) {
        this.listener = listener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void toggle() {
        setExpanded(!expanded, true);
    }

    public void expand() {
        setExpanded(true, true);
    }

    public void collapse() {
        setExpanded(false, true);
    }

    public void setExpanded(boolean expand) {
        setExpanded(expand, true);
    }

    public void setExpanded(boolean expand, boolean animate) {
        // A repeated call is ignored only when no animation is running. While one runs, it is
        // cancelled and restarted from the current fraction; for example, collapsing at 0.4
        // animates from 0.4 to 0 over the full duration.
        if (expand == expanded && animator == null) return;
        expanded = expand;
        float target = expand ? 1f : 0f;
        // Cancelling also ends the animator, and its end listener clears the field before a new
        // animator is assigned.
        if (animator != null) animator.cancel();
        // Before the view has been laid out, or when animate is false, the fraction is set at
        // once.
        if (!animate || !isLaidOut()) {
            setExpansion(target);
            return;
        }
        animator = ValueAnimator.ofFloat(expansion, target);
        animator.setDuration(DURATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setExpansion((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                animator = null;
            }
        });
        animator.start();
    }

    private void setExpansion(float value) {
        if (value == expansion) return;
        expansion = value;
        // At fraction 0 the content is hidden; any other value shows it again.
        setVisibility(value == 0 ? INVISIBLE : VISIBLE);
        if (listener != null) listener.onExpansionUpdate(value);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Children are measured at full size first, then the height is scaled; for example, 200px
        // of content at 0.5 gives 100px.
        int height = Math.round(getMeasuredHeight() * expansion);
        setMeasuredDimension(getMeasuredWidth(), height);
    }
}
