/*
 * Finds the segmented tab bar, pager and back button of NewStockActivity by id and stores them in
 * its fields. unbind clears them.
 */
package com.talrevel.stock;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrevel.stock.R;
import com.talrevel.stock.ui.component.segment.SegmentedTab;

public class NewStockActivity_ViewBinding implements Unbinder {
  private NewStockActivity target;

  /**
   * findRequiredViewAsType fails if an id is missing or its view has the wrong type; the quoted
   * field name is used in that error message.
   */
  public NewStockActivity_ViewBinding(NewStockActivity target, View source) {
    this.target = target;

    target.calendarTabLayout = Utils.findRequiredViewAsType(source, R.id.calendarTabLayout, "field 'calendarTabLayout'", SegmentedTab.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'backBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewStockActivity target = this.target;
    // Unbinding twice throws, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendarTabLayout = null;
    target.viewPager = null;
    target.backBtn = null;
  }
}
