/*
 * Keeps one touch pointer marked as active across multitouch events, so that the coordinate
 * readers used by the parent detector follow a single finger. onTouchEvent updates the active
 * pointer id and then its index before it hands the event to the superclass. As a result,
 * getActiveX and getActiveY read the index computed for the same event.
 */
package com.talrevel.stock.ui.component.photoview.gestures;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;

import touch.PointerUtils;

@TargetApi(Build.VERSION_CODES.ECLAIR)
public class EclairGestureDetector extends CupcakeGestureDetector {

	private static final int INVALID_POINTER_ID = -1;

	/**
	 * Id of the finger being tracked, or INVALID_POINTER_ID between gestures; the index is derived
	 * from it on every event.
	 */
	private int mActivePointerId = INVALID_POINTER_ID;
	private int mActivePointerIndex = 0;

	public EclairGestureDetector(Context context) {
		super(context);
	}

	@Override
	float getActiveX(MotionEvent ev) {
		// When the stored index is not valid for this event (for example -1 from
		// findPointerIndex), the indexed getter throws and the first pointer's coordinate is used
		// instead.
		try {
			return ev.getX(mActivePointerIndex);
		} catch (Exception e) {
			return ev.getX();
		}
	}

	@Override
	float getActiveY(MotionEvent ev) {
		try {
			return ev.getY(mActivePointerIndex);
		} catch (Exception e) {
			return ev.getY();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mActivePointerId = ev.getPointerId(0);
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			mActivePointerId = INVALID_POINTER_ID;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			final int pointerIndex = PointerUtils.getPointerIndex(ev.getAction());
			final int pointerId = ev.getPointerId(pointerIndex);
			// When the tracked finger lifts, tracking moves to another pointer (index 1 if index 0
			// lifted, otherwise 0).
			if (pointerId == mActivePointerId) {
				// This was our active pointer going up. Choose a new
				// active pointer and adjust accordingly.
				final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
				mActivePointerId = ev.getPointerId(newPointerIndex);
				// Resetting the last touch point to the new finger makes the next move measure
				// from where that finger actually is.
				mLastTouchX = ev.getX(newPointerIndex);
				mLastTouchY = ev.getY(newPointerIndex);
			}
			break;
		}
		
		// Recomputed after every action because pointer indices shift when fingers go down or up;
		// with no active id, pointer id 0 is looked up.
		mActivePointerIndex = ev.findPointerIndex(mActivePointerId != INVALID_POINTER_ID ? mActivePointerId : 0);
		return super.onTouchEvent(ev);
	}

}
