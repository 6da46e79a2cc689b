package com.talrevel.stock.ui.component;

/** Scroll position changes of an ObservableScrollView. */
public interface ScrollViewListener {
    void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldX, int oldY);
}
