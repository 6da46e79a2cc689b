/*
 * Turns a single-pointer event stream into drag and fling callbacks on the listener. ACTION_DOWN
 * starts a velocity tracker and records an anchor point. Moves are ignored until they pass the
 * touch slop; after that, each move reports its delta and becomes the new anchor. ACTION_UP
 * computes the velocity and may report a fling, and either UP or CANCEL releases the tracker.
 * getActiveX and getActiveY are package-level and not final, so a subclass in the package can read
 * another pointer.
 */
package com.talrevel.stock.ui.component.photoview.gestures;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import app.gesture.GestureDetector2;
import app.gesture.OnGestureListener;

/**
 * Single-pointer drag and fling detection: moves beyond the touch slop are reported as drags, and a
 * release faster than the minimum fling velocity as a fling (velocities reported negated, as a scroll).
 */
public class CupcakeGestureDetector implements GestureDetector2 {

    protected OnGestureListener mListener;
    float mLastTouchX;
    float mLastTouchY;
    /**
     * A move must cover this distance from the down point before it counts as a drag; the value is
     * in pixels scaled for the screen.
     */
    final float mTouchSlop;
    /**
     * In pixels per second; a slower release reports no fling.
     */
    final float mMinimumVelocity;

    private VelocityTracker mVelocityTracker;
    private boolean mIsDragging;

    public CupcakeGestureDetector(Context context) {
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mTouchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public void setOnGestureListener(OnGestureListener listener) {
        this.mListener = listener;
    }

    float getActiveX(MotionEvent ev) {
        return ev.getX();
    }

    float getActiveY(MotionEvent ev) {
        return ev.getY();
    }

    @Override
    public boolean isScaling() {
        return false;
    }

    @Override
    public boolean isDragging() {
        return mIsDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // ACTION_MASK strips the pointer index bits, so pointer-down and pointer-up actions match
        // no case and are ignored here.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                mVelocityTracker = VelocityTracker.obtain();
                mVelocityTracker.addMovement(ev);
                mLastTouchX = getActiveX(ev);
                mLastTouchY = getActiveY(ev);
                mIsDragging = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final float x = getActiveX(ev);
                final float y = getActiveY(ev);
                // Until a drag starts, the anchor stays at the down point, so the slop test
                // measures the whole distance moved; afterwards, the delta is since the previous
                // reported move.
                final float dx = x - mLastTouchX, dy = y - mLastTouchY;
                if (!mIsDragging) {
                    // Example: with slop 16, a move of (10, 12) is about 15.6 and is not yet a
                    // drag; (12, 12) is about 17, and that whole move is reported at once.
                    mIsDragging = Math.sqrt((dx * dx) + (dy * dy)) >= mTouchSlop;
                }
                if (mIsDragging) {
                    if (mListener != null) mListener.onDrag(dx, dy);
                    mLastTouchX = x;
                    mLastTouchY = y;
                    // Moves before the slop is passed are not given to the tracker.
                    if (mVelocityTracker != null) mVelocityTracker.addMovement(ev);
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                recycle();
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (mIsDragging && mVelocityTracker != null) {
                    mLastTouchX = getActiveX(ev);
                    mLastTouchY = getActiveY(ev);
                    mVelocityTracker.addMovement(ev);
                    // Units of 1000 give pixels per second, the same unit as the minimum fling
                    // velocity.
                    mVelocityTracker.computeCurrentVelocity(1000);
                    final float vX = mVelocityTracker.getXVelocity(), vY = mVelocityTracker.getYVelocity();
                    if (Math.max(Math.abs(vX), Math.abs(vY)) >= mMinimumVelocity && mListener != null) {
                        mListener.onFling(mLastTouchX, mLastTouchY, -vX, -vY);
                    }
                }
                recycle();
                break;
            }
        }
        // Every event is reported as handled, including ones that match no case.
        return true;
    }

    /**
     * Nulling the field lets a second recycle, or a MOVE after CANCEL, skip the released tracker.
     */
    private void recycle() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
}
