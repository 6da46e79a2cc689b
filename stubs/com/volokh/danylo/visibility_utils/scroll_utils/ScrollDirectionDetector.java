// Stand-in for list-visibility-utils 0.2 (com.volokh.danylo), which no registry serves: tells
// whether a list scrolls up or down, from its first visible row and that row's top.
package com.volokh.danylo.visibility_utils.scroll_utils;

import android.view.View;

public class ScrollDirectionDetector {

    public enum ScrollDirection { UP, DOWN }

    public interface OnDetectScrollListener {
        void onScrollDirectionChanged(ScrollDirection scrollDirection);
    }

    private final OnDetectScrollListener listener;
    private int oldTop;
    private int oldFirstVisibleItem;
    private ScrollDirection oldScrollDirection;

    public ScrollDirectionDetector(OnDetectScrollListener listener) {
        this.listener = listener;
    }

    public void onDetectedListScroll(ItemsPositionGetter itemsPositionGetter, int firstVisibleItem) {
        View view = itemsPositionGetter.getChildAt(0);
        int top = view == null ? 0 : view.getTop();
        if (firstVisibleItem == oldFirstVisibleItem) {
            if (top > oldTop) report(ScrollDirection.UP);
            else if (top < oldTop) report(ScrollDirection.DOWN);
        } else {
            report(firstVisibleItem < oldFirstVisibleItem ? ScrollDirection.UP : ScrollDirection.DOWN);
        }
        oldTop = top;
        oldFirstVisibleItem = firstVisibleItem;
    }

    private void report(ScrollDirection direction) {
        if (direction != oldScrollDirection) {
            oldScrollDirection = direction;
            listener.onScrollDirectionChanged(direction);
        }
    }
}
