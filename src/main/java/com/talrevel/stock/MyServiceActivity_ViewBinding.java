/*
 * Wires MyServiceActivity's two ButterKnife fields: the constructor looks up the required tab
 * strip and pager in source and assigns them, and unbind clears both.
 */
package com.talrevel.stock;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrevel.stock.R;
import com.talrevel.stock.ui.component.PagerSlidingTabStrip;

public class MyServiceActivity_ViewBinding implements Unbinder {

  private MyServiceActivity target;

  public MyServiceActivity_ViewBinding(MyServiceActivity target, View source) {
    this.target = target;

    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", PagerSlidingTabStrip.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyServiceActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes a second unbind call throw.
    this.target = null;

    target.mTabs = null;
    target.mViewPager = null;
  }
}
