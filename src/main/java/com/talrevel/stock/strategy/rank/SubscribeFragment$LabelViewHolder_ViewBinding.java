/*
 * Binds a SubscribeFragment.LabelViewHolder's label text and spacer view by id in the constructor
 * and releases both references in unbind.
 */
package com.talrevel.stock.strategy.rank;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrevel.stock.R;

public class SubscribeFragment$LabelViewHolder_ViewBinding implements Unbinder {
  private SubscribeFragment.LabelViewHolder target;

  public SubscribeFragment$LabelViewHolder_ViewBinding(SubscribeFragment.LabelViewHolder target,
      View source) {
    this.target = target;

    target.mLabel = Utils.findRequiredViewAsType(source, R.id.label, "field 'mLabel'", TextView.class);
    // The spacer is looked up as a plain View, so any view type in the layout satisfies it, unlike
    // the label, which must be a TextView.
    target.mSpanView = Utils.findRequiredView(source, R.id.spanView, "field 'mSpanView'");
  }

  @Override
  public void unbind() {
    SubscribeFragment.LabelViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLabel = null;
    target.mSpanView = null;
  }
}
