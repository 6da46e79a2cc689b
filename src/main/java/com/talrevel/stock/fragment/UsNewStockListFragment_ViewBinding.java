/*
 * Binds the fragment's titleColumn and mRecyclerView fields to views found by ID under the given
 * root, and fails if a view is missing or has the wrong type. unbind clears both fields again.
 */
package com.talrevel.stock.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrevel.stock.R;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerView;

public class UsNewStockListFragment_ViewBinding implements Unbinder {
  private UsNewStockListFragment target;

  public UsNewStockListFragment_ViewBinding(UsNewStockListFragment target, View source) {
    this.target = target;

    target.titleColumn = Utils.findRequiredViewAsType(source, R.id.title_column, "field 'titleColumn'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.dataListView, "field 'mRecyclerView'", LRecyclerView.class);
  }

  @Override
  public void unbind() {
    UsNewStockListFragment target = this.target;
    // unbind may run only once; a second call throws, because the target reference was already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleColumn = null;
    target.mRecyclerView = null;
  }
}
