/*
 * Attaches UpsADownsTraceDetailFragment's view fields to the views with matching IDs and routes
 * taps on the rate header to onViewClicked. Each lookup throws if the ID is missing or the view
 * has another type. The header view is kept separately so unbind can remove its click listener
 * after clearing the fields; unbind works once and throws IllegalStateException on a second call.
 */
package com.talrevel.stock.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrevel.stock.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class UpsADownsTraceDetailFragment_ViewBinding implements Unbinder {
  private UpsADownsTraceDetailFragment target;

  private View upDownRateView;

  public UpsADownsTraceDetailFragment_ViewBinding(final UpsADownsTraceDetailFragment target,
      View source) {
    this.target = target;

    target.stickHeader = Utils.findRequiredViewAsType(source, R.id.stickHeader, "field 'stickHeader'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.upDownRate, "field 'upDownRate' and method 'onViewClicked'");
    target.upDownRate = Utils.castView(view, R.id.upDownRate, "field 'upDownRate'", TextView.class);
    upDownRateView = view;
    // DebouncingOnClickListener suppresses repeated clicks in quick succession, so a double tap on
    // the header does not flip the sort order twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    UpsADownsTraceDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stickHeader = null;
    target.refreshLayout = null;
    target.recyclerView = null;
    target.upDownRate = null;

    upDownRateView.setOnClickListener(null);
    upDownRateView = null;
  }
}
