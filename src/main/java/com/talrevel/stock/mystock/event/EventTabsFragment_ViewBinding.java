/*
 * Binds EventTabsFragment's tabLayout and viewPager fields from its inflated layout, failing if
 * either view is missing or of the wrong type, and unbind clears both fields along with the stored
 * target.
 */
package com.talrevel.stock.mystock.event;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.talrevel.stock.R;

public class EventTabsFragment_ViewBinding implements Unbinder {
  private EventTabsFragment target;

  public EventTabsFragment_ViewBinding(EventTabsFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    EventTabsFragment target = this.target;
    // The target is nulled after the first unbind, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.viewPager = null;
  }
}
