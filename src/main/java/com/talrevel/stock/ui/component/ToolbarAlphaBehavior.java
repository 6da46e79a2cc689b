/*
 * Fades a Toolbar's background in as nested content scrolls. Every nested scroll is accepted.
 * Vertical consumed distance is added to a running total, which is mapped onto the background's
 * alpha from 0 to 255.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class ToolbarAlphaBehavior extends CoordinatorLayout.Behavior<Toolbar> {

    /**
     * Grows when scrolling down and shrinks when scrolling up; it is kept across gestures.
     */
    private int totalScrollY = 0;
    private int baseOffset = 0;
    private int maxScroll = 0;
    private Context context;

    public ToolbarAlphaBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, Toolbar child, View directTargetChild, View target, int nestedScrollAxes) {
        // Accepts every axis, so each nested scroll reaches onNestedScroll.
        return true;
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, Toolbar child, View target,
                               int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        baseOffset = 0;
        // Recomputed on each scroll from the current toolbar height. With a 150-pixel toolbar,
        // maxScroll is 350, and a total of 175 gives 0.5 × 255 = 127.5, rounded to alpha 128.
        maxScroll = 500 - child.getHeight();
        totalScrollY += dyConsumed; //累加dyConsumed，按滚动距离占maxScroll的比例设置Toolbar背景透明度
        if (totalScrollY <= baseOffset) {
            child.getBackground().setAlpha(0);
        } else if (totalScrollY > baseOffset && totalScrollY < maxScroll) {
            float min = totalScrollY - baseOffset;
            float max = maxScroll;
            float result = min / max;
            int percent = Math.round(result * 255);
            child.getBackground().setAlpha(percent);
        } else if (totalScrollY >= maxScroll) {
            child.getBackground().setAlpha(255);
        }
    }
}
