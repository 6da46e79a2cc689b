/*
 * Connects OuterNewsFragment's four bound views to the inflated layout. The constructor finds each
 * required view by id in source, checks its type and assigns it to the matching fragment field.
 * unbind sets all four fields and the stored fragment to null. A second unbind throws
 * IllegalStateException because the fragment reference is already cleared.
 */
package com.talrevel.stock.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrevel.stock.R;
import com.talrevel.stock.detail.MarketStickyHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;

public class OuterNewsFragment_ViewBinding implements Unbinder {
  private OuterNewsFragment fragment;

  public OuterNewsFragment_ViewBinding(OuterNewsFragment fragment, View source) {
    this.fragment = fragment;

    // Each lookup throws an exception naming the field if the view is missing or of another type.
    fragment.refreshHeader = Utils.findRequiredViewAsType(source, R.id.refreshHeader, "field 'refreshHeader'", ClassicsHeader.class);
    fragment.stickyMarketHeader = Utils.findRequiredViewAsType(source, R.id.stickyMarketHeader, "field 'stickyMarketHeader'", MarketStickyHeader.class);
    fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    fragment.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    OuterNewsFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.refreshHeader = null;
    fragment.stickyMarketHeader = null;
    fragment.recyclerView = null;
    fragment.refreshLayout = null;
  }
}
