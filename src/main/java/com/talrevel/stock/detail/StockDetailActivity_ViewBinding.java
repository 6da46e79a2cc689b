/*
 * Binds StockDetailActivity's view fields to views under a source view and clears them again. The
 * constructor looks up each id and assigns the view, as a cast type where the field needs one.
 * unbind nulls every field and the stored target, so calling it twice throws.
 */
package com.talrevel.stock.detail;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrevel.stock.R;
import com.talrevel.stock.ui.component.NoScrollViewPager;

public class StockDetailActivity_ViewBinding implements Unbinder {
  private StockDetailActivity target;

  public StockDetailActivity_ViewBinding(StockDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name when the view is missing or of the wrong type.
    target.guideView = Utils.findRequiredViewAsType(source, R.id.guideView, "field 'guideView'", ImageView.class);
    target.vpStockDetail = Utils.findRequiredViewAsType(source, R.id.vpStockDetail, "field 'vpStockDetail'", NoScrollViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleSearchBtnImg = Utils.findRequiredViewAsType(source, R.id.titleSearchBtnImg, "field 'titleSearchBtnImg'", ImageView.class);
    target.shareBottomImg = Utils.findRequiredViewAsType(source, R.id.shareBottomImg, "field 'shareBottomImg'", ImageView.class);
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.titleBack, "field 'titleBack'", ImageView.class);
    // The three tab views are bound as plain View, with no cast.
    target.segmentedTab = Utils.findRequiredView(source, R.id.segmentedTabLayout, "field 'segmentedTab'");
    target.one_tab = Utils.findRequiredView(source, R.id.one_tab, "field 'one_tab'");
    target.two_tab = Utils.findRequiredView(source, R.id.two_tab, "field 'two_tab'");
  }

  @Override
  public void unbind() {
    StockDetailActivity target = this.target;
    // The target is cleared before the fields, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guideView = null;
    target.vpStockDetail = null;
    target.toolbar = null;
    target.titleSearchBtnImg = null;
    target.shareBottomImg = null;
    target.titleBack = null;
    target.segmentedTab = null;
    target.one_tab = null;
    target.two_tab = null;
  }
}
