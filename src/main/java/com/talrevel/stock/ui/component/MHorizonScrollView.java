/*
 * Detects when horizontal scrolling has come to rest and reports where it stopped.
 * startScrollCheck samples getScrollX and schedules scrollChecker. Each check compares the current
 * offset with the previous sample and reschedules itself every scrollCheckDelay ms until two
 * samples match. It then notifies the listener and classifies the position as start, end or middle
 * using the summed child widths.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class MHorizonScrollView extends HorizontalScrollView {
	// Listener
	private OnScrollStopListener scrollListener;
	private int lastScrollX;// Last X-Coordinate is value X Coordinate to judge whether to stop or not.
	private int scrollCheckDelay = 100;// Delay in milliseconds between scroll position checks
	/**
	 * Sum of the children's widths, used to recognise the end position.
	 */
	private int contentWidth = 0;

	public MHorizonScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private Runnable scrollChecker = () -> checkScrollStopped();
	private void computeContentWidth(){
		// Once positive it is never recomputed, so later changes in child width are not picked up.
		if(contentWidth > 0) return;
		for(int i=0;i<getChildCount();i++){
			contentWidth += getChildAt(i).getWidth();
		}
	}

	private void checkScrollStopped(){
		int scrollX = getScrollX();
		// Two equal samples 100 ms apart count as stopped; otherwise the new offset becomes the
		// sample and the check is posted again.
		if(lastScrollX - scrollX == 0){// means stop
			if(scrollListener == null) return;
			scrollListener.onScrollStopped();
			Rect rect = new Rect();
			getDrawingRect(rect);
			if (getScrollX() == 0){
				scrollListener.onScrollAtStart();
			}else if (contentWidth + getPaddingLeft() + getPaddingRight() == rect.right) {
				scrollListener.onScrollAtEnd();
			}else {
				scrollListener.onScrollInMiddle();
			}
		}else{
			lastScrollX = getScrollX();
			postDelayed(scrollChecker, scrollCheckDelay);
		}
	}

	/**
	 * Polling starts from the current offset, so the first check already detects a view that is
	 * not moving.
	 */
	public void startScrollCheck(){
		lastScrollX = getScrollX();
		postDelayed(scrollChecker, scrollCheckDelay);
		computeContentWidth();
	}

    public void setOnScrollStopListener(OnScrollStopListener scrollListener){
    	this.scrollListener = scrollListener;
    }

	public interface OnScrollStopListener{
		void onScrollStopped();
		void onScrollAtStart();
		void onScrollAtEnd();
		void onScrollInMiddle();
	}
}
