/*
 * Connects a list-entry row holder to its layout. The constructor finds each view by id inside the
 * row view and stores it on the holder. Unbind releases the holder by setting those fields to
 * null. The binding keeps its own target reference, so unbind works only once.
 */
package com.talrevel.stock.strategy.rank;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrevel.stock.R;

/**
 * Fills all nine MyViewHolder fields; each lookup throws if its id is absent or of another type.
 */
public class TransferPositionFragment$MyViewHolder_ViewBinding implements Unbinder {
  private TransferPositionFragment.MyViewHolder target;

  public TransferPositionFragment$MyViewHolder_ViewBinding(TransferPositionFragment.MyViewHolder target,
      View source) {
    this.target = target;

    target.mUserImg = Utils.findRequiredViewAsType(source, R.id.userImg, "field 'mUserImg'", ImageView.class);
    target.mText1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'mText1'", TextView.class);
    target.mText2 = Utils.findRequiredViewAsType(source, com.talrevel.stock.R.id.text2, "field 'mText2'", TextView.class);
    target.mText3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'mText3'", TextView.class);
    target.mText4 = Utils.findRequiredViewAsType(source, R.id.text4, "field 'mText4'", TextView.class);
    target.mText5 = Utils.findRequiredViewAsType(source, R.id.text5, "field 'mText5'", TextView.class);
    target.mText6 = Utils.findRequiredViewAsType(source, R.id.text6, "field 'mText6'", TextView.class);
    // divider is looked up with no type argument, so any View subclass under that id is accepted.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.mButton1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'mButton1'", Button.class);
  }

  @Override
  public void unbind() {
    TransferPositionFragment.MyViewHolder target = this.target;
    // Target is cleared before the fields, so a repeated call throws IllegalStateException instead
    // of quietly nulling fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserImg = null;
    target.mText1 = null;
    target.mText2 = null;
    target.mText3 = null;
    target.mText4 = null;
    target.mText5 = null;
    target.mText6 = null;
    target.divider = null;
    target.mButton1 = null;
  }
}
