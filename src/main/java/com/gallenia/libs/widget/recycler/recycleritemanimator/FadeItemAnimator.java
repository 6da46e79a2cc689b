/*
 * Fades RecyclerView items in and out by animating alpha. Added items are set fully transparent in
 * addAnimationInit and then animate to opaque with a decelerating curve, while removed items
 * animate to transparent. Alpha is reset to 1 when an add is cancelled and when an add or remove
 * ends. The end hooks report to mAnimatorListener with 0 for add and 1 for remove, and the move
 * and change hooks add no property changes.
 */
package com.gallenia.libs.widget.recycler.recycleritemanimator;

import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

/**
 * Item渐变动画
 */
public class FadeItemAnimator extends BaseItemAnimator {

    /**
     * A removal duration of 0 makes the fade-out finish at once, while add, change and move use
     * DEFAULT_DURATION.
     */
    public FadeItemAnimator() {
        super();
        setAddDuration(DEFAULT_DURATION);
        setRemoveDuration(0);
        setChangeDuration(DEFAULT_DURATION);
        setMoveDuration(DEFAULT_DURATION);
    }

    @Override
    public void setAddAnimation(final ViewHolder holder, ViewPropertyAnimatorCompat builder) {
        builder.alpha(1f);
        builder.setInterpolator(new DecelerateInterpolator());
    }

    @Override
    public void setOldChangeAnimation(final ViewHolder holder, ViewPropertyAnimatorCompat builder) {

    }

    @Override
    public void setMoveAnimation(final ViewHolder holder, ViewPropertyAnimatorCompat builder) {

    }

    @Override
    public void setRemoveAnimation(final ViewHolder holder, ViewPropertyAnimatorCompat builder) {
        builder.alpha(0f);
        builder.setInterpolator(new DecelerateInterpolator());
    }

    @Override
    public void setNewChangeAnimation(final ViewHolder holder, ViewPropertyAnimatorCompat builder) {

    }

    @Override
    public void addAnimationInit(ViewHolder holder) {
        // This must run before the add animation so that the fade to 1 starts from fully
        // transparent.
        ViewCompat.setAlpha(holder.itemView, 0f);
    }

    @Override
    public void oldChangeAnimationEnd(ViewHolder holder) {

    }

    @Override
    public void newChangeAnimationInit(ViewHolder holder) {

    }

    @Override
    public void newChangeAnimationEnd(ViewHolder holder) {

    }

    @Override
    public void addAnimationCancel(ViewHolder holder) {
        // Restores full opacity so that a cancelled add does not leave the view partly
        // transparent.
        ViewCompat.setAlpha(holder.itemView, 1f);
    }

    @Override
    public void addAnimationEnd(ViewHolder holder) {
        ViewCompat.setAlpha(holder.itemView, 1f);
        if (mAnimatorListener != null)
            mAnimatorListener.onAnimationsFinished(0);
    }

    @Override
    public void moveAnimationEnd(ViewHolder holder) {

    }

    @Override
    public void removeAnimationEnd(ViewHolder holder) {
        // The fade leaves a removed holder at alpha 0, so opacity is restored before the view can
        // be bound again.
        ViewCompat.setAlpha(holder.itemView, 1f);
        if (mAnimatorListener != null)
            mAnimatorListener.onAnimationsFinished(1);
    }

}
