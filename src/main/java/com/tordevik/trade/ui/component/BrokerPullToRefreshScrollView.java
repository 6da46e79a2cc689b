/*
 * Supplies a ScrollView stretched to fill its viewport and judges its edges from its scroll
 * position. Views declared inside this view in XML are moved into the ScrollView once inflation
 * finishes.
 */
package com.tordevik.trade.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * Pull-to-refresh around a ScrollView. Child views given in the layout move into the ScrollView.
 */
public class BrokerPullToRefreshScrollView extends BrokerPullToRefreshBase<ScrollView> {

    public BrokerPullToRefreshScrollView(Context context) {
        this(context, null);
    }

    public BrokerPullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ScrollView scrollView = new ScrollView(context);
        scrollView.setFillViewport(true);
        return scrollView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children from XML come after the header, the scroll view and the footer.
        while (getChildCount() > 3) {
            // A ScrollView holds one direct child, so only the first XML child is moved in; any
            // later ones are removed and not added anywhere.
            View child = getChildAt(3);
            removeViewAt(3);
            if (mRefreshableView.getChildCount() == 0) {
                mRefreshableView.addView(child);
            }
        }
    }

    @Override
    protected boolean isReadyForPullDown() {
        return mRefreshableView.getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullUp() {
        View child = mRefreshableView.getChildAt(0);
        if (child == null) {
            return true;
        }
        // The view is at the bottom once scrolled by at least content height minus view height;
        // 1500px of content in a 1000px view is ready from scrollY 500.
        return mRefreshableView.getScrollY() >= child.getHeight() - mRefreshableView.getHeight();
    }
}
