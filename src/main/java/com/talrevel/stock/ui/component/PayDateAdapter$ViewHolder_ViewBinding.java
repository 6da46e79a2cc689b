/*
 * Wires the five text views of a pay-date row into a PayDateAdapter.ViewHolder and clears them
 * again. The constructor looks up each view by id under the row's root view; ButterKnife's Utils
 * throws, naming the field, if a view is missing or of the wrong type.
 */
package com.talrevel.stock.ui.component;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrevel.stock.R;

public class PayDateAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PayDateAdapter.ViewHolder target;

  public PayDateAdapter$ViewHolder_ViewBinding(PayDateAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mCourseDate = Utils.findRequiredViewAsType(source, R.id.course_date, "field 'mCourseDate'", TextView.class);
    target.mCourseDesc = Utils.findRequiredViewAsType(source, R.id.course_desc, "field 'mCourseDesc'", TextView.class);
    target.mOriginalPriceTv = Utils.findRequiredViewAsType(source, R.id.original_price_tv, "field 'mOriginalPriceTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'mPriceTv'", TextView.class);
    target.mCourseDesc1 = Utils.findRequiredViewAsType(source, R.id.course_desc1, "field 'mCourseDesc1'", TextView.class);
  }

  @Override
  public void unbind() {
    PayDateAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder is dropped before its fields are cleared, so a second unbind call finds null
    // above and throws instead of clearing twice.
    this.target = null;

    target.mCourseDate = null;
    target.mCourseDesc = null;
    target.mOriginalPriceTv = null;
    target.mPriceTv = null;
    target.mCourseDesc1 = null;
  }
}
