/*
 * Binds the six views SubscribeFragment uses (list, empty layout, error text, wrapper frame,
 * progress bar and loading overlay) from the fragment's inflated root, and clears them on unbind.
 */
package com.talrevel.stock.strategy.rank;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrevel.stock.R;
import com.talrevel.stock.ui.component.lrecyclerview.recyclerview.LRecyclerView;

public class SubscribeFragment_ViewBinding implements Unbinder {
  private SubscribeFragment target;

  public SubscribeFragment_ViewBinding(SubscribeFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a layout lacking one of these ids fails here at bind time rather
    // than later with a null field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.dataListView, "field 'mRecyclerView'", LRecyclerView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'mEmptyLayout'", LinearLayout.class);
    target.mErrorText = Utils.findRequiredViewAsType(source, R.id.errorText, "field 'mErrorText'", TextView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mLayout'", FrameLayout.class);
    target.mProgressBar2 = Utils.findRequiredViewAsType(source, R.id.progressBar2, "field 'mProgressBar2'", ProgressBar.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loadingLayout, "field 'mLoadingLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SubscribeFragment target = this.target;
    // After this runs, the fragment's view fields are null, so nothing may touch them until a new
    // view is bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEmptyLayout = null;
    target.mErrorText = null;
    target.mLayout = null;
    target.mProgressBar2 = null;
    target.mLoadingLayout = null;
  }
}
