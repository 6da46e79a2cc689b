/*
 * Binds HotStockListFragment's single list view, id dataListView, to mRecyclerView when
 * constructed; the lookup throws if that view is missing or is not an LRecyclerView. unbind nulls
 * the field and throws if it is called a second time.
 */
package com.talrevel.stock.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrevel.stock.R;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerView;

public class HotStockListFragment_ViewBinding implements Unbinder {
  private HotStockListFragment target;

  public HotStockListFragment_ViewBinding(HotStockListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.dataListView, "field 'mRecyclerView'", LRecyclerView.class);
  }

  @Override
  public void unbind() {
    HotStockListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
