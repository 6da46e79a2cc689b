/*
 * Fills the fragment's radio group, list and empty-text fields from its root view and clears them
 * on unbind. initView, onCheckedChanged and updateViewData use these fields, so they need the
 * binding in place.
 */
package com.talrevel.stock.quotes;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrevel.stock.R;

public class QuotesDetailsFinanceFragment_ViewBinding implements Unbinder {
  private QuotesDetailsFinanceFragment target;

  public QuotesDetailsFinanceFragment_ViewBinding(QuotesDetailsFinanceFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another class.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvEmptyData = Utils.findRequiredViewAsType(source, R.id.tv_empty_data, "field 'tvEmptyData'", TextView.class);
  }

  @Override
  public void unbind() {
    QuotesDetailsFinanceFragment target = this.target;
    // Throws on a second unbind, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
    target.recyclerView = null;
    target.tvEmptyData = null;
  }
}
