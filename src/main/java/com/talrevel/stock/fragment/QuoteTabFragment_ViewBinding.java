/*
 * Binds QuoteTabFragment's tab strip and pager by view id, and unbind clears both fields again.
 */
package com.talrevel.stock.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrevel.stock.R;
import com.talrevel.stock.ui.component.segment.SegmentedTab;

public class QuoteTabFragment_ViewBinding implements Unbinder {
  private QuoteTabFragment target;

  public QuoteTabFragment_ViewBinding(QuoteTabFragment target, View source) {
    this.target = target;

    target.innerTabLayout = Utils.findRequiredViewAsType(source, R.id.innerTabLayout, "field 'innerTabLayout'", SegmentedTab.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    QuoteTabFragment target = this.target;
    // The target is cleared here, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.innerTabLayout = null;
    target.viewPager = null;
  }
}
