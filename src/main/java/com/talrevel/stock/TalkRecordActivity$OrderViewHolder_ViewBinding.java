/*
 * Binds the view fields of TalkRecordActivity.OrderViewHolder to the views inside an inflated
 * order card, for ButterKnife. The constructor looks up eleven views by id and stores them on the
 * holder. unbind clears those same fields. ButterKnife.bind, called from the holder's constructor,
 * creates this class.
 */
package com.talrevel.stock;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrevel.stock.R;

public final class TalkRecordActivity$OrderViewHolder_ViewBinding implements Unbinder {
  private TalkRecordActivity.OrderViewHolder target;

  public TalkRecordActivity$OrderViewHolder_ViewBinding(TalkRecordActivity.OrderViewHolder target, View source) {
    this.target = target;

    // Each required lookup fails with an exception that quotes the field description when the id
    // is absent from source or the view has a different type, so a layout change surfaces on the
    // first bind.
    target.mText1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'mText1'", TextView.class);
    target.mText2 = Utils.findRequiredViewAsType(source, com.talrevel.stock.R.id.text2, "field 'mText2'", TextView.class);
    target.mText3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'mText3'", TextView.class);
    target.mText4 = Utils.findRequiredViewAsType(source, R.id.text4, "field 'mText4'", TextView.class);
    target.mDivider1 = Utils.findRequiredView(source, R.id.divider1, "field 'mDivider1'");
    target.mText5 = Utils.findRequiredViewAsType(source, R.id.text5, "field 'mText5'", TextView.class);
    target.mText6 = Utils.findRequiredViewAsType(source, R.id.text6, "field 'mText6'", TextView.class);
    target.mText7 = Utils.findRequiredViewAsType(source, R.id.text7, "field 'mText7'", TextView.class);
    target.mDivider2 = Utils.findRequiredView(source, R.id.divider2, "field 'mDivider2'");
    target.mButton1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'mButton1'", Button.class);
    target.time = Utils.findRequiredViewAsType(source, com.talrevel.stock.R.id.time, "field 'time'", TextView.class);
  }

  @Override
  public void unbind() {
    TalkRecordActivity.OrderViewHolder target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText1 = null;
    target.mText2 = null;
    target.mText3 = null;
    target.mText4 = null;
    target.mDivider1 = null;
    target.mText5 = null;
    target.mText6 = null;
    target.mText7 = null;
    target.mDivider2 = null;
    target.mButton1 = null;
    target.time = null;
  }
}
