/*
 * Callback that receives an ObservableScrollView's new and previous scroll offsets.
 */
package com.talrevel.stock.ui.component;

public interface ScrollListener {
    void onScrollChanged(ObservableScrollView scrollView, int l, int t, int oldl, int oldt);
}
