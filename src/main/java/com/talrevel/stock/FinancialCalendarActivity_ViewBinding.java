/*
 * Binds contentLayout for FinancialCalendarActivity in the ButterKnife style. The constructor
 * looks up R.id.contentLayout in source as a LinearLayout and stores it on the target, which fails
 * if the view is missing or of another type. unbind clears that field and the stored target.
 */
package com.talrevel.stock;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FinancialCalendarActivity_ViewBinding implements Unbinder {
  private FinancialCalendarActivity target;

  public FinancialCalendarActivity_ViewBinding(FinancialCalendarActivity target, View source) {
    this.target = target;

    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FinancialCalendarActivity target = this.target;
    // The first unbind nulls target, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentLayout = null;
  }
}
