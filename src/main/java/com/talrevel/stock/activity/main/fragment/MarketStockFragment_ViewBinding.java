/*
 * Butter Knife binding for MarketStockFragment. It looks up the five views the fragment uses and
 * casts each to its field type. The search icon and network bar get debounced click listeners that
 * call onClickSearchStock and onClickNetWorkBarClick. References to those two views are kept so
 * unbind can remove their listeners; unbind then nulls every bound field and throws if called
 * again.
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
import com.talrevel.stock.ui.component.tabIndicator.TabLayoutIndicatorWidthCustom;

public class MarketStockFragment_ViewBinding implements Unbinder {
    private MarketStockFragment target;

    private View view2131302670;

    private View view2131301105;

    public MarketStockFragment_ViewBinding(final MarketStockFragment target, View source) {
        this.target = target;

        target.marketStockViewPager = Utils.findRequiredViewAsType(source, R.id.marketStockViewPager, "field 'marketStockViewPager'", NoTransViewPager.class);
        target.marketTabLayout = Utils.findRequiredViewAsType(source, R.id.marketTabLayout, "field 'marketTabLayout'", TabLayoutIndicatorWidthCustom.class);
        target.marketTabFrag = Utils.findRequiredViewAsType(source, R.id.marketTabFrag, "field 'marketTabFrag'", LinearLayout.class);
        // The search view is both a field and a click target, so it is looked up once, cast, and
        // kept in view2131302670.
        View view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onClickSearchStock'");
        target.search = Utils.castView(view, R.id.search, "field 'search'", ImageView.class);
        view2131302670 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSearchStock();
            }
        });
        // The network bar serves both as the networkUnavailableBar field that onNetWorkChange
        // toggles and as the tap target.
        view = Utils.findRequiredView(source, R.id.network_unavailable_bar, "field 'networkUnavailableBar' and method 'onClickNetWorkBarClick'");
        target.networkUnavailableBar = Utils.castView(view, R.id.network_unavailable_bar, "field 'networkUnavailableBar'", LinearLayout.class);
        view2131301105 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNetWorkBarClick();
            }
        });
    }

    @Override
    public void unbind() {
        MarketStockFragment target = this.target;
        // A second unbind throws, because target was cleared by the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // With marketStockViewPager null, the fragment's null checks make later onSelected,
        // onUnselected and error calls return early.
        target.marketStockViewPager = null;
        target.marketTabLayout = null;
        target.marketTabFrag = null;
        target.search = null;
        target.networkUnavailableBar = null;

        // Detaching the listeners stops taps on retained views from reaching the fragment.
        view2131302670.setOnClickListener(null);
        view2131302670 = null;
        view2131301105.setOnClickListener(null);
        view2131301105 = null;
    }
}
