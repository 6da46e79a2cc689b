/*
 * Assigns StrategyFragment's four bound view fields from views found in the given root, and sets
 * them back to null on unbind.
 */
package com.talrevel.stock.chatroom.ui.strategy;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrevel.stock.R;

public class StrategyFragment_ViewBinding implements Unbinder {
  private StrategyFragment target;

  public StrategyFragment_ViewBinding(StrategyFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // define all four views.
    target.mMainRecycler = Utils.findRequiredViewAsType(source, R.id.mainRecycler, "field 'mMainRecycler'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mSwitchBtn = Utils.findRequiredViewAsType(source, R.id.switchBtn, "field 'mSwitchBtn'", Switch.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    StrategyFragment target = this.target;
    // Only one unbind is allowed per binding; clearing target makes any later call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's callbacks test mRefreshLayout and mSwitchBtn for null, and these assignments
    // are what make that test true after unbind.
    target.mMainRecycler = null;
    target.mRefreshLayout = null;
    target.mSwitchBtn = null;
    target.emptyLayout = null;
  }
}
