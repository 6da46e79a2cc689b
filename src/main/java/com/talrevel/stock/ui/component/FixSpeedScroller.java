package com.talrevel.stock.ui.component;

import android.content.Context;
import android.widget.Scroller;

/**
 * 
 * @ClassName: FixSpeedScroller 
 * @Description: 固定滚动时长的Scroller
 *
 */
public class FixSpeedScroller extends Scroller {  
    
    /**
     * Every scroll lasts 1000 ms, whatever the distance or requested duration.
     */
    private int duration = 1000;  
    
    public FixSpeedScroller(Context context) {  
        super(context);  
    }  

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// Ignore received duration, use fixed one instead
		super.startScroll(startX, startY, dx, dy, this.duration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		// Ignore received duration, use fixed one instead
		super.startScroll(startX, startY, dx, dy, duration);
	}
}
