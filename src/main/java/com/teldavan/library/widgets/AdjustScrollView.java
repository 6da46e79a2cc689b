/*
 * A NestedScrollView that intercepts a move only when it travels at least as far vertically as
 * horizontally and scrolling is enabled, which leaves horizontal drags to the children. It also
 * skips the scroll that normally brings a focused child into view. lastX and lastY carry the
 * previous event's coordinates from one call to the next.
 */
package com.teldavan.library.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

public class AdjustScrollView extends NestedScrollView {
    private int lastX = 0;
    private int lastY = 0;

    private boolean enableScroll = true; //是否允许滑动，默认为true

    @Override
    public void requestChildFocus(View child, View focused) {
        // 忽略子视图获取焦点时的自动滚动
    }

    public AdjustScrollView(Context context) {
        super(context);
    }

    public AdjustScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdjustScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     ***处理好父容器与子容器中事件分发
     ***即根据ACTION_DOWN和ACTION_MOVE 根据当前滑动方向决定是否要拦截事件
     **/

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = false;
        //这是当前父容器的x和y坐标
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                intercepted = false; //分发一次完整的交互
                // super still handles ACTION_DOWN so the scroll view sets up its tracking for the
                // gesture. Its return value is discarded, so a down event is never intercepted.
                super.onInterceptTouchEvent(ev);
                break;
            case MotionEvent.ACTION_UP :
                intercepted = false;
                break;
            case MotionEvent.ACTION_MOVE :

                // The deltas are measured from the previous event of any action. Moving from
                // (100,100) to (103,110) gives |3| <= |10|, so the move is intercepted if enabled,
                // and a tie such as 0,0 counts as vertical.
                int deltaX = x - lastX;
                int deltaY = y - lastY;
                //竖直方向滑动不小于水平方向时，按是否允许滑动决定拦截
                if (Math.abs(deltaX) <= Math.abs(deltaY)){
                    intercepted = enableScroll;
                }
                break;
            default:break;
        }
        // Stored after every action, including up, so the next gesture's first move is measured
        // from the last recorded point.
        lastX = x;
        lastY = y;
        return intercepted;

    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    /**
     ***设置是否允许滑动，true:允许滑动；false：不允许
     **/

    public void setEnableScroll(boolean enableScroll) {
        this.enableScroll = enableScroll;
    }

}
