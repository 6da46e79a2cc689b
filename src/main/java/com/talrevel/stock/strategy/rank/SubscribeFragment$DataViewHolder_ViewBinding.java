/*
 * Fills a SubscribeFragment.DataViewHolder's view fields from an inflated row and clears them
 * again on unbind. The constructor looks up each view by id under the given source view, checking
 * the type for the image and text views, and unbind drops the target before nulling every field it
 * set.
 */
package com.talrevel.stock.strategy.rank;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrevel.stock.R;
import com.talrevel.stock.ui.component.CircleImageView;

public class SubscribeFragment$DataViewHolder_ViewBinding implements Unbinder {
  private SubscribeFragment.DataViewHolder target;

  public SubscribeFragment$DataViewHolder_ViewBinding(SubscribeFragment.DataViewHolder target,
      View source) {
    this.target = target;

    target.mImg1 = Utils.findRequiredViewAsType(source, R.id.img1, "field 'mImg1'", CircleImageView.class);
    target.mCenter = Utils.findRequiredView(source, com.talrevel.stock.R.id.center, "field 'mCenter'");
    target.mText1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'mText1'", TextView.class);
    target.mText2 = Utils.findRequiredViewAsType(source, com.talrevel.stock.R.id.text2, "field 'mText2'", TextView.class);
    target.mText3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'mText3'", TextView.class);
    target.mText4 = Utils.findRequiredViewAsType(source, R.id.text4, "field 'mText4'", TextView.class);
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
  }

  @Override
  public void unbind() {
    SubscribeFragment.DataViewHolder target = this.target;
    // Guards against a second unbind: target is nulled on the first call, so a repeat call throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImg1 = null;
    target.mCenter = null;
    target.mText1 = null;
    target.mText2 = null;
    target.mText3 = null;
    target.mText4 = null;
    target.mDivider = null;
  }
}
