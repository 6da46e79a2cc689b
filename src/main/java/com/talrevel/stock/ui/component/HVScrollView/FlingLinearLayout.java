/*
 * A LinearLayout whose content scroll is driven by its own Scroller: callers get it through
 * getScroller and start it, and each computeScroll moves the content to the Scroller's current
 * position and asks for another frame until the Scroller finishes.
 */
package com.talrevel.stock.ui.component.HVScrollView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class FlingLinearLayout extends LinearLayout {
    private Scroller scroller;
    private int touchSlop;


    public FlingLinearLayout(Context context) {
        this(context,null);
    }

    public FlingLinearLayout(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public FlingLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }


    @Override
    public void computeScroll() {
        if(scroller.computeScrollOffset()){
            // postInvalidate schedules another draw, and its computeScroll call takes the next
            // step.
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            //继续绘制
            postInvalidate();
        }
    }

    public Scroller getScroller(){
        return scroller;
    }
}
