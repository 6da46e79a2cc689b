/*
 * Fills each view field of a DelegateHolder from its inflated row and later clears those fields
 * again. The constructor does all lookups in one pass, in field order, and writes straight into
 * the holder's package-visible fields. unbind nulls every field and works only once per binding
 * object, because clearing target marks the binding as spent. Any holder field read after unbind
 * is null, so code that touches the views must not outlive the binding.
 */
package com.talrevel.stock.strategy.rank.adapter.viewholer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrevel.stock.R;

public class DelegateHolder_ViewBinding implements Unbinder {
    private DelegateHolder target;

    /**
     * ButterKnife.bind reaches this with the holder and its itemView. Each lookup throws if the id
     * is absent or the view has the wrong type, and the quoted field name appears in that error
     * message.
     */
    public DelegateHolder_ViewBinding(DelegateHolder target, View source) {
        this.target = target;

        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
        target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'mTitleLayout'", LinearLayout.class);
        target.mStockNameTv = Utils.findRequiredViewAsType(source, R.id.stock_name_tv, "field 'mStockNameTv'", TextView.class);
        target.mStockCodeTv = Utils.findRequiredViewAsType(source, R.id.stock_code_tv, "field 'mStockCodeTv'", TextView.class);
        target.mBuySaleTv = Utils.findRequiredViewAsType(source, R.id.buy_sale_tv, "field 'mBuySaleTv'", TextView.class);
        target.mKey1Tv = Utils.findRequiredViewAsType(source, R.id.key1_tv, "field 'mKey1Tv'", TextView.class);
        target.mValue1Tv = Utils.findRequiredViewAsType(source, R.id.value1_tv, "field 'mValue1Tv'", TextView.class);
        target.mKey2Tv = Utils.findRequiredViewAsType(source, R.id.key2_tv, "field 'mKey2Tv'", TextView.class);
        target.mValue2Tv = Utils.findRequiredViewAsType(source, R.id.value2_tv, "field 'mValue2Tv'", TextView.class);
        target.mKey3Tv = Utils.findRequiredViewAsType(source, R.id.key3_tv, "field 'mKey3Tv'", TextView.class);
        target.mValue3Tv = Utils.findRequiredViewAsType(source, R.id.value3_tv, "field 'mValue3Tv'", TextView.class);
        target.mKey4Tv = Utils.findRequiredViewAsType(source, R.id.key4_tv, "field 'mKey4Tv'", TextView.class);
        target.mValue4Tv = Utils.findRequiredViewAsType(source, R.id.value4_tv, "field 'mValue4Tv'", TextView.class);
        target.mDelegateContentLayout = Utils.findRequiredViewAsType(source, R.id.delegate_content_layout, "field 'mDelegateContentLayout'", LinearLayout.class);
        target.mCancelBtn = Utils.findRequiredViewAsType(source, R.id.cancel_btn, "field 'mCancelBtn'", TextView.class);
        // The two divider views are taken as plain View, so only their presence is checked and not
        // their type.
        target.mSpaceLine = Utils.findRequiredView(source, R.id.space_line, "field 'mSpaceLine'");
        target.mBottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'mBottomLine'");

    }

    @Override
    public void unbind() {
        DelegateHolder target = this.target;
        // A second call finds target already null and throws, rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any access to the holder's views throws NullPointerException.
        target.mTitleTv = null;
        target.mTitleLayout = null;
        target.mStockNameTv = null;
        target.mStockCodeTv = null;
        target.mBuySaleTv = null;
        target.mKey1Tv = null;
        target.mValue1Tv = null;
        target.mKey2Tv = null;
        target.mValue2Tv = null;
        target.mKey3Tv = null;
        target.mValue3Tv = null;
        target.mKey4Tv = null;
        target.mValue4Tv = null;
        target.mDelegateContentLayout = null;
        target.mCancelBtn = null;
        target.mSpaceLine = null;
        target.mBottomLine = null;

    }
}
