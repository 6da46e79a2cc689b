/*
 * Butter Knife binding for MarketFragment. The constructor looks up each required view in the
 * inflated layout, casts it into the fragment's field and attaches debounced click listeners that
 * call the fragment's handlers. The two clickable views are kept in fields so unbind can detach
 * their listeners. unbind also nulls the fragment's view fields and may run only once.
 */
package com.talrevel.stock.activity.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrevel.stock.R;
import com.talrevel.stock.ui.component.NoTransViewPager;

public class MarketFragment_ViewBinding implements Unbinder {
    private MarketFragment target;

    /**
     * The network bar has no field on the fragment, so this reference is the only way unbind can
     * clear its listener.
     */
    private View view2131301105;

    private View view2131302670;

    public MarketFragment_ViewBinding(final MarketFragment target, View source) {
        this.target = target;

        target.marketStockViewPager = Utils.findRequiredViewAsType(source, R.id.marketStockViewPager, "field 'marketStockViewPager'", NoTransViewPager.class);
        // findRequiredView throws if the id is missing from the layout, naming the field and
        // method in its message.
        View view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onClickSearchStock'");
        target.search = Utils.castView(view, R.id.search, "field 'search'", ImageView.class);
        view2131302670 = view;
        // Debounced, so repeated taps in quick succession are dropped instead of each opening the
        // search screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickSearchStock();
            }
        });
        target.fund_tab = Utils.findRequiredViewAsType(source, R.id.fund_tab, "field 'fund_tab'", TextView.class);
        target.a_gu_tab = Utils.findRequiredViewAsType(source, R.id.a_gu_tab, "field 'a_gu_tab'", TextView.class);
        target.hotstockViewTopShadow = Utils.findRequiredView(source, R.id.hotstockViewTopShadow, "field 'hotstockViewTopShadow'");
        view = Utils.findRequiredView(source, R.id.network_unavailable_bar, "method 'onClickNetWorkBarClick'");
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
        MarketFragment target = this.target;
        // A second unbind throws, because target was set to null by the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.marketStockViewPager = null;
        target.search = null;
        target.fund_tab = null;
        target.a_gu_tab = null;
        target.hotstockViewTopShadow = null;

        // Clearing the listeners stops the retained views from calling into the fragment after
        // unbinding.
        view2131302670.setOnClickListener(null);
        view2131302670 = null;
        view2131301105.setOnClickListener(null);
        view2131301105 = null;
    }
}
