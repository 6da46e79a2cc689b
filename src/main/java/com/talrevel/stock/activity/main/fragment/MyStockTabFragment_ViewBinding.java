/*
 * Binds the layout's views to the fragment's fields and routes taps on the network bar to
 * onClickNetWorkBarClick. unbind later clears those fields and the bar's listener.
 */
package com.talrevel.stock.activity.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrevel.stock.R;
import com.talrevel.stock.ui.component.NoTransViewPager;
import com.talrevel.stock.ui.component.tabIndicator.TabSegment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyStockTabFragment_ViewBinding implements Unbinder {
    private MyStockTabFragment target;

    /**
     * Kept so unbind can remove the click listener from the same view.
     */
    private View networkBarView;

    public MyStockTabFragment_ViewBinding(final MyStockTabFragment fragment, View source) {
        this.target = fragment;

        // Butter Knife's required lookups throw if a view id is missing or has the wrong type, so
        // layout errors show up at bind time.
        fragment.myStockViewPager = Utils.findRequiredViewAsType(source, R.id.myStockViewPager, "field 'myStockViewPager'", NoTransViewPager.class);
        fragment.myStockTabLayout = Utils.findRequiredViewAsType(source, R.id.myStockTabLayout, "field 'myStockTabLayout'", TabSegment.class);
        fragment.edit_stock = Utils.findRequiredViewAsType(source, R.id.edit_stock, "field 'edit_stock'", ImageView.class);
        fragment.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.network_unavailable_bar, "field 'networkUnavailableBar' and method 'onClickNetWorkBarClick'");
        fragment.networkUnavailableBar = Utils.castView(view, R.id.network_unavailable_bar, "field 'networkUnavailableBar'", LinearLayout.class);
        networkBarView = view;
        // DebouncingOnClickListener drops taps that arrive in quick succession, so a double tap
        // opens the activity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.onClickNetWorkBarClick();
            }
        });
    }

    @Override
    public void unbind() {
        MyStockTabFragment obj = this.target;
        if (obj != null) {
            this.target = null;
            obj.myStockViewPager = null;
            obj.myStockTabLayout = null;
            obj.edit_stock = null;
            obj.refreshLayout = null;
            obj.networkUnavailableBar = null;
            this.networkBarView.setOnClickListener(null);
            this.networkBarView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
