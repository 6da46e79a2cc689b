/*
 * Binds the fragment's scroll container field from the given root view and clears it again on
 * unbind; ButterKnife's required lookup fails when the view is missing or of another type.
 */
package com.talrevel.stock.fragment.trade;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrevel.stock.R;

public class HKNOAccountGivePositionFragment_ViewBinding implements Unbinder{

    private HKNOAccountGivePositionFragment fragment;


    public HKNOAccountGivePositionFragment_ViewBinding(HKNOAccountGivePositionFragment fragment, View view) {
        this.fragment = fragment;
        fragment.mScrollView = Utils.findRequiredViewAsType(view,
                R.id.scroll_container, "field 'mScrollView'", NestedScrollView.class);

    }

    @Override
    public void unbind() {
        HKNOAccountGivePositionFragment fragment = this.fragment;
        // A second unbind finds the fragment reference already cleared and throws
        // IllegalStateException.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;
        fragment.mScrollView = null;
    }
}
