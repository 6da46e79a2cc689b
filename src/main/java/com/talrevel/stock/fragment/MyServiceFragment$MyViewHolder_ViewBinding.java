/*
 * Binds the views of one order row to the fields of MyServiceFragment.MyViewHolder by resource id,
 * and clears those fields again on unbind. Build it with the holder and the row's inflated view,
 * then call unbind at most once.
 */
package com.talrevel.stock.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.talrevel.stock.ui.component.CircleImageView;

public class MyServiceFragment$MyViewHolder_ViewBinding implements butterknife.Unbinder {
  /**
   * Holds the holder until unbind; null afterwards, which is how a second unbind is detected.
   */
  private MyServiceFragment.MyViewHolder target;

  @UiThread
  public MyServiceFragment$MyViewHolder_ViewBinding(MyServiceFragment.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the requested
    // class, so the row layout must contain every one of these ids.
    target.mImg1 = Utils.findRequiredViewAsType(source, com.talrevel.stock.R.id.img1, "field 'mImg1'", CircleImageView.class);
    target.mImg2 = Utils.findRequiredViewAsType(source, com.talrevel.stock.R.id.img2, "field 'mImg2'", ImageView.class);
    target.mText1 = Utils.findRequiredViewAsType(source, com.talrevel.stock.R.id.text1, "field 'mText1'", TextView.class);
    target.mText2 = Utils.findRequiredViewAsType(source, com.talrevel.stock.R.id.text2, "field 'mText2'", TextView.class);
    target.mText3 = Utils.findRequiredViewAsType(source, com.talrevel.stock.R.id.text3, "field 'mText3'", TextView.class);
    target.mText4 = Utils.findRequiredViewAsType(source, com.talrevel.stock.R.id.text4, "field 'mText4'", TextView.class);
    target.mText5 = Utils.findRequiredViewAsType(source, com.talrevel.stock.R.id.text5, "field 'mText5'", TextView.class);
    target.mText6 = Utils.findRequiredViewAsType(source, com.talrevel.stock.R.id.text6, "field 'mText6'", TextView.class);
    target.mText7 = Utils.findRequiredViewAsType(source, com.talrevel.stock.R.id.text7, "field 'mText7'", TextView.class);
    target.mText8 = Utils.findRequiredViewAsType(source, com.talrevel.stock.R.id.text8, "field 'mText8'", TextView.class);
    target.mText9 = Utils.findRequiredViewAsType(source, com.talrevel.stock.R.id.text9, "field 'mText9'", TextView.class);
    target.mBtn1 = Utils.findRequiredViewAsType(source, com.talrevel.stock.R.id.btn1, "field 'mBtn1'", Button.class);
    // mBtn2 is looked up under id btn4 as an ImageView; id btn2 goes to afterSaleBtn below.
    target.mBtn2 = Utils.findRequiredViewAsType(source, com.talrevel.stock.R.id.btn4, "field 'mBtn2'", ImageView.class);
    target.mBtn3 = Utils.findRequiredViewAsType(source, com.talrevel.stock.R.id.btn3, "field 'mBtn3'", Button.class);
    target.afterSaleBtn = Utils.findRequiredViewAsType(source, com.talrevel.stock.R.id.btn2, "field 'afterSaleBtn'", Button.class);
    // This lookup has no cast, so mProductLayout can be any kind of View.
    target.mProductLayout = Utils.findRequiredView(source, com.talrevel.stock.R.id.productLayout, "field 'mProductLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyServiceFragment.MyViewHolder target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so this binding no longer points at the
    // holder even though the holder is still reachable through the local variable.
    this.target = null;

    target.mImg1 = null;
    target.mImg2 = null;
    target.mText1 = null;
    target.mText2 = null;
    target.mText3 = null;
    target.mText4 = null;
    target.mText5 = null;
    target.mText6 = null;
    target.mText7 = null;
    target.mText8 = null;
    target.mText9 = null;
    target.mBtn1 = null;
    target.mBtn2 = null;
    target.mBtn3 = null;
    target.afterSaleBtn = null;
    target.mProductLayout = null;
  }
}
