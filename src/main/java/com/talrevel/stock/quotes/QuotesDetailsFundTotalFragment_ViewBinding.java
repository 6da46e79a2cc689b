/*
 * Binds the radio buttons, radio group and child container of the fund/analysis switcher to the
 * fragment's fields, and clears them again in unbind, which may run only once.
 */
package com.talrevel.stock.quotes;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrevel.stock.R;

public class QuotesDetailsFundTotalFragment_ViewBinding implements Unbinder {
  private QuotesDetailsFundTotalFragment target;

  public QuotesDetailsFundTotalFragment_ViewBinding(QuotesDetailsFundTotalFragment target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the layout or the view has
    // another type.
    target.radioFlow = Utils.findRequiredViewAsType(source, R.id.radio_flow, "field 'radioFlow'", RadioButton.class);
    target.radioAnalyse = Utils.findRequiredViewAsType(source, R.id.radio_analyse, "field 'radioAnalyse'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.flChildContent = Utils.findRequiredViewAsType(source, R.id.fl_child_content, "field 'flChildContent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    QuotesDetailsFundTotalFragment target = this.target;
    // Once target is cleared, a repeat unbind throws instead of touching a released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioFlow = null;
    target.radioAnalyse = null;
    target.radioGroup = null;
    target.flChildContent = null;
  }
}
