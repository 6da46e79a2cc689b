/*
 * Sizes a ViewPager to the height of one registered page view instead of filling its parent.
 * Callers register page views with addPageView and pick the page with updateHeightForPage.
 * onMeasure measures the picked page's view with unbounded height and hands that height to the
 * pager as an exact size. updateHeightForPage copies the last measured height into the layout
 * params.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class WrapContentHeightViewPager extends ViewPager {

    private int pageIndex;
    private int pageHeight = 0;
    private HashMap<Integer, View> pageViews;

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pageViews = new LinkedHashMap<Integer, View>();
    }

    public WrapContentHeightViewPager(Context context) {
        super(context);
        pageViews = new LinkedHashMap<Integer, View>();
    }

    public void updateHeightForPage(int page) {
        pageIndex = page;
        // The size check assumes keys run from 0 with no gaps, so that a page index below the
        // count names a registered key.
        if (pageViews.size() > page) {
            // The cast requires a LinearLayout parent. pageHeight still holds the previous measure
            // here; setLayoutParams requests a layout, and onMeasure then measures the newly
            // chosen page.
            LinearLayout.LayoutParams mLp = (LinearLayout.LayoutParams) getLayoutParams();
            if (mLp == null) {
                mLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, pageHeight);
            } else {
                mLp.height = pageHeight;
            }
            setLayoutParams(mLp);
        }
    }

    public void addPageView(View view, int key) {
        pageViews.put(key, view);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (pageViews.size() > pageIndex) {
            View mChildView = pageViews.get(pageIndex);
            // UNSPECIFIED lets the page report its full natural height, unclipped by the pager's
            // own height.
            mChildView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            pageHeight = mChildView.getMeasuredHeight();
        }
        int heightSpec;
        // Before any page is measured, pageHeight is 0, so the pager is measured 0 pixels tall.
        heightSpec = MeasureSpec.makeMeasureSpec(pageHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightSpec);
    }
}
