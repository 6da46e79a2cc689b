/*
 * Looks up the guide holder's views by id when constructed and sets them back to null on unbind.
 */
package com.talrevel.stock.activity.askStock.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrevel.stock.R;
import com.talrevel.stock.ui.component.NoScrollRecyclerView;

/**
 * ButterKnife binding for AskStockGuideHolder's four fields.
 */
public class AskStockGuideHolder_ViewBinding implements Unbinder {
  private AskStockGuideHolder target;

  /**
   * text2 is referenced through the fully qualified R, which is the same class as the imported
   * one; a missing or wrongly typed view throws here at construction.
   */
  public AskStockGuideHolder_ViewBinding(AskStockGuideHolder target, View source) {
    this.target = target;

    target.mText1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'mText1'", TextView.class);
    target.mText2 = Utils.findRequiredViewAsType(source, com.talrevel.stock.R.id.text2, "field 'mText2'", TextView.class);
    target.mText3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'mText3'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", NoScrollRecyclerView.class);
  }

  @Override
  public void unbind() {
    AskStockGuideHolder target = this.target;
    // Unbinding twice throws, and the target is cleared before the fields so the binder stops
    // holding the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText1 = null;
    target.mText2 = null;
    target.mText3 = null;
    target.mRecyclerView = null;
  }
}
