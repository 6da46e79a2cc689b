/*
 * Maps each tip kind to its layout and builds holders for it. TipsUtils uses the constant's
 * ordinal as the tip view's id, so reordering the constants changes those ids.
 */
package com.talrevel.stock.ui.component.tips;

import android.content.Context;

import com.talrevel.stock.R;

/**
 * 对应tips类型
 */
public enum TipsType {

    LOADING(R.layout.ngw_tips_loading),
    LOADING_WITHOUT_SKIN(R.layout.ngw_tips_loading_without_skin),
    LOADING_FAILED(R.layout.ngw_tips_loading_failed),
    EMPTY(R.layout.ngw_tips_empty),;

    protected int mLayoutRes;

    TipsType(int layoutRes) {
        mLayoutRes = layoutRes;
    }

    protected TipsHolder createTips(Context context) {
        return new TipsHolder(context, mLayoutRes);
    }
}
