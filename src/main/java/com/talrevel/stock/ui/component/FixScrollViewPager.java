/*
 * ViewPager that lets a LineChart inside a page take horizontal drags itself. Reporting the chart
 * as scrollable keeps the pager from starting a page swipe over it.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 *
 * 页面内的LineChart可自行处理横向滑动
 */


public class FixScrollViewPager extends ViewPager {

  public FixScrollViewPager(Context context) {
    super(context);
  }

  public FixScrollViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
    // The class name must match exactly, so subclasses and other chart types fall back to the
    // normal check.
    if (v.getClass().getName().equals("com.github.mikephil.charting.charts.LineChart")) {
      return true;
    }
    return super.canScroll(v, checkV, dx, x, y);
  }
}
