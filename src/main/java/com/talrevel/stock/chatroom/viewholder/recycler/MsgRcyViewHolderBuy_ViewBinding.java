/*
 * View binder that ButterKnife.bind uses for MsgRcyViewHolderBuy. The constructor finds each
 * @BindView field's view in the source view by id and assigns it, and unbind clears the same
 * fields. Every lookup is required, so a layout missing one of the ids fails at bind time instead
 * of leaving a null field.
 */
package com.talrevel.stock.chatroom.viewholder.recycler;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrevel.stock.R;

public class MsgRcyViewHolderBuy_ViewBinding implements Unbinder {
  private MsgRcyViewHolderBuy target;

  /**
   * The description string given with each id appears only in the IllegalStateException thrown
   * when that view is missing or has another type.
   */
  public MsgRcyViewHolderBuy_ViewBinding(MsgRcyViewHolderBuy target, View source) {
    this.target = target;

    target.mText1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'mText1'", TextView.class);
    target.mText2 = Utils.findRequiredViewAsType(source, com.talrevel.stock.R.id.text2, "field 'mText2'", TextView.class);
    target.mText3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'mText3'", TextView.class);
    target.mValue1 = Utils.findRequiredViewAsType(source, R.id.value1, "field 'mValue1'", TextView.class);
    target.mValue2 = Utils.findRequiredViewAsType(source, R.id.value2, "field 'mValue2'", TextView.class);
    target.mValue3 = Utils.findRequiredViewAsType(source, R.id.value3, "field 'mValue3'", TextView.class);
    target.mValue4 = Utils.findRequiredViewAsType(source, R.id.value4, "field 'mValue4'", TextView.class);
    target.mText4 = Utils.findRequiredViewAsType(source, R.id.text4, "field 'mText4'", TextView.class);
    target.mText5 = Utils.findRequiredViewAsType(source, R.id.text5, "field 'mText5'", TextView.class);
    target.mButton1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'mButton1'", Button.class);
    target.mLayout1 = Utils.findRequiredView(source, com.tordevik.trade.R.id.layout1, "field 'mLayout1'");
    target.mLayout2 = Utils.findRequiredView(source, R.id.layout2, "field 'mLayout2'");
  }

  /**
   * Works only once: target is cleared first, so a second call throws. Afterwards the holder's
   * view fields are null, and its bindContent must not run.
   */
  @Override
  public void unbind() {
    MsgRcyViewHolderBuy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText1 = null;
    target.mText2 = null;
    target.mText3 = null;
    target.mValue1 = null;
    target.mValue2 = null;
    target.mValue3 = null;
    target.mValue4 = null;
    target.mText4 = null;
    target.mText5 = null;
    target.mButton1 = null;
    target.mLayout1 = null;
    target.mLayout2 = null;
  }
}
