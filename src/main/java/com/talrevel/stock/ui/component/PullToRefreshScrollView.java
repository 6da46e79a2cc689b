/*
 * Wraps an ObservableScrollView that fills its viewport. Children declared inside this view in XML
 * are moved into the scroll view after inflation. Its pull checks compare the scroll offset with
 * the top, and with the height of the scroll view's single child.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Pull-to-refresh around an ObservableScrollView; children given in the layout move into it. */
public class PullToRefreshScrollView extends PullToRefreshBase<ObservableScrollView> {

    public PullToRefreshScrollView(Context context) {
        this(context, null);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ObservableScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ObservableScrollView scrollView = new ObservableScrollView(context);
        scrollView.setFillViewport(true);
        return scrollView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Layout children come after the header, the scroll view and the footer.
        while (getChildCount() > 3) {
            // Inflated children are added after the three views the constructor added, so index 3
            // is always the next one to move.
            View child = getChildAt(3);
            removeViewAt(3);
            // A ScrollView holds a single child, so only the first moved view is kept; any further
            // ones are removed and not re-added.
            if (getRefreshableView().getChildCount() == 0) getRefreshableView().addView(child);
        }
    }

    @Override
    protected boolean isReadyForPullDown() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullUp() {
        View child = getRefreshableView().getChildAt(0);
        // At the end when the offset reaches child height minus view height. With 1500 and 600,
        // offset 900 counts. A child shorter than the view gives a negative limit, so it is always
        // ready.
        return child == null || getRefreshableView().getScrollY() >= child.getHeight() - getRefreshableView().getHeight();
    }
}
