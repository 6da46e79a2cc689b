/*
 * Links a ChartItemTabViewHolder to its single tab strip view when constructed, and releases that
 * reference in unbind.
 */
package com.talrevel.stock.quotes;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrevel.stock.R;
import com.talrevel.stock.ui.component.ProfileTabTitleView;

public class QuotesDetailsFinanceForcesSection$ChartItemTabViewHolder_ViewBinding implements Unbinder {
  private QuotesDetailsFinanceForcesSection.ChartItemTabViewHolder target;

  public QuotesDetailsFinanceForcesSection$ChartItemTabViewHolder_ViewBinding(
      QuotesDetailsFinanceForcesSection.ChartItemTabViewHolder target, View source) {
    this.target = target;

    target.tabView = Utils.findRequiredViewAsType(source, R.id.tabView, "field 'tabView'", ProfileTabTitleView.class);
  }

  @Override
  public void unbind() {
    QuotesDetailsFinanceForcesSection.ChartItemTabViewHolder target = this.target;
    // A second unbind call finds target already null and throws, so each binding is released at
    // most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabView = null;
  }
}
