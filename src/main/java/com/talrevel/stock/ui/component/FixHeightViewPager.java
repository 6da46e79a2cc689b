/*
 * ViewPager whose height follows its current page instead of filling the space offered. Selecting
 * a page requests a new layout, and onMeasure sizes the pager to the child at the current item's
 * index.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 *
 * 高度随当前页内容变化的ViewPager
 */


public class FixHeightViewPager extends ViewPager {

  public FixHeightViewPager(Context context) {
    this(context, null);
  }

  public FixHeightViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
    addOnPageChangeListener(new OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // Without this the pager would keep the previous page's height until something else asks
        // for a layout.
        requestLayout();
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
  }

  /**
   * EXACTLY returns the given size; AT_MOST caps the child's measured height; UNSPECIFIED uses it
   * as is. With AT_MOST 800 a 500-px child gives 500 and a 900-px child gives 800; no child gives
   * 0.
   */
  private int resolveHeight(int measureSpec, View view) {
    int result = 0;
    int specMode = MeasureSpec.getMode(measureSpec);
    int specSize = MeasureSpec.getSize(measureSpec);
    if (specMode == MeasureSpec.EXACTLY) {
      result = specSize;
    } else {
      int paramsHeight = 0;
      if (view != null) {
        paramsHeight = view.getMeasuredHeight();
      }

      if (specMode == MeasureSpec.AT_MOST) {
        result = Math.min(paramsHeight, specSize);
      } else {
        result = paramsHeight;
      }
    }
    return result;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Takes the child at the index equal to the current item, so the height follows whichever
    // child sits at that index.
    View view = getChildAt(getCurrentItem());
    if (view != null) {
      view.measure(widthMeasureSpec, heightMeasureSpec);
    }

    int width = getMeasuredWidth();
    setMeasuredDimension(
        width, resolveHeight(heightMeasureSpec, view));
  }

}
