/*
 * Butter Knife binding that fills FinanceKnowFragment's four @BindView fields from the inflated
 * view and clears them again on unbind.
 */
package com.talrevel.stock.activity.main.fragment.find;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrevel.stock.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FinanceKnowFragment_ViewBinding implements Unbinder {
    private FinanceKnowFragment fragment;

    /**
     * findRequiredViewAsType throws if the view is missing or is not of the given class, naming
     * the field in the message.
     */
    public FinanceKnowFragment_ViewBinding(FinanceKnowFragment fragment, View source) {
        this.fragment = fragment;
        fragment.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        fragment.footerText = Utils.findRequiredViewAsType(source, R.id.footerText, "field 'footerText'", TextView.class);
        fragment.partLayout = Utils.findRequiredViewAsType(source, R.id.partLayout, "field 'partLayout'", ConstraintLayout.class);
        fragment.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    }

    /**
     * Can run only once; a second call finds the stored fragment null and throws
     * IllegalStateException. After it, the four view fields are null.
     */
    @Override
    public void unbind() {
        FinanceKnowFragment fragment = this.fragment;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.fragment = null;
            fragment.refreshLayout = null;
            fragment.footerText = null;
            fragment.partLayout = null;
            fragment.nestedScrollView = null;
        }
    }
}
