/*
 * Binds TradeTabFragment's six view fields from an inflated layout, looking each one up by ID and
 * casting it to the field's type. Butterknife's required lookup fails when a view is missing or
 * has another type. unbind clears every field and the stored target, so the fragment's views
 * become null and a second unbind throws.
 */
package com.talrevel.stock.activity.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrevel.stock.R;

public class TradeTabFragment_ViewBinding implements Unbinder {
  private TradeTabFragment target;

  public TradeTabFragment_ViewBinding(TradeTabFragment target, View source) {
    this.target = target;

    target.rdHkTab = Utils.findRequiredViewAsType(source, R.id.rd_hk_tab, "field 'rdHkTab'", RadioButton.class);
    target.rdSimulateTab = Utils.findRequiredViewAsType(source, R.id.rd_simulation_tab, "field 'rdSimulateTab'", RadioButton.class);
    target.rdFeturesTab = Utils.findRequiredViewAsType(source, R.id.rd_futures_tab, "field 'rdFeturesTab'", RadioButton.class);
    target.rgTabLayout = Utils.findRequiredViewAsType(source, R.id.rg_tab_layout, "field 'rgTabLayout'", RadioGroup.class);
    target.titleArea = Utils.findRequiredViewAsType(source, R.id.ll_title_area, "field 'titleArea'", RelativeLayout.class);
    target.llTitleAreaMask = Utils.findRequiredViewAsType(source, R.id.ll_title_area_mask, "field 'llTitleAreaMask'", ImageView.class);
  }

  @Override
  public void unbind() {
    TradeTabFragment target = this.target;
    // A null target marks an unbind that already ran, so a repeat call fails instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rdHkTab = null;
    target.rdSimulateTab = null;
    target.rdFeturesTab = null;
    target.rgTabLayout = null;
    target.titleArea = null;
    target.llTitleAreaMask = null;
  }
}
