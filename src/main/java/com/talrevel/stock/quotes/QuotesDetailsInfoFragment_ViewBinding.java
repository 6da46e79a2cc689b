/*
 * Binds the recycler view and the empty-data text view to the info fragment's fields, and clears
 * both in unbind, which throws if it is called a second time.
 */
package com.talrevel.stock.quotes;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrevel.stock.R;

public class QuotesDetailsInfoFragment_ViewBinding implements Unbinder {
  private QuotesDetailsInfoFragment target;

  public QuotesDetailsInfoFragment_ViewBinding(QuotesDetailsInfoFragment target, View source) {
    this.target = target;

    // The lookup throws, naming the field, when the id is missing or the view has another type, so
    // initView can assume recyclerView is set.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.tvEmptyData = Utils.findRequiredViewAsType(source, R.id.tv_empty_data, "field 'tvEmptyData'", TextView.class);
  }

  @Override
  public void unbind() {
    QuotesDetailsInfoFragment target = this.target;
    // Reading target into a local and clearing the field first makes a repeated unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvEmptyData = null;
  }
}
