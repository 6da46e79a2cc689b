/*
 * Connects GeniusRankListActivity's view fields to the inflated layout and later clears them. The
 * constructor looks up each required view by id in the source view and assigns it to the target; a
 * missing view or a wrong type causes Utils to throw an exception that names the field. unbind
 * nulls the same five fields and may be called only once.
 */
package com.talrevel.stock;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrevel.stock.ui.component.tabIndicator.TabLayoutIndicatorWidthCustom;

public class GeniusRankListActivity_ViewBinding implements Unbinder {
    private GeniusRankListActivity target;

    public GeniusRankListActivity_ViewBinding(GeniusRankListActivity target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, com.talrevel.stock.R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
        target.statusBarInsert = Utils.findRequiredView(source, R.id.statusBarInsert, "field 'statusBarInsert'");
        target.mTabLayout = Utils.findRequiredViewAsType(source, com.talrevel.stock.R.id.mTabLayout, "field 'mTabLayout'", TabLayoutIndicatorWidthCustom.class);
        target.networkUnavailableLayout = Utils.findRequiredViewAsType(source, R.id.network_unavailable_layout, "field 'networkUnavailableLayout'", RelativeLayout.class);
        target.iv_hot_rank = Utils.findRequiredViewAsType(source, R.id.iv_hot_rank, "field 'iv_hot_rank'", ImageView.class);
    }

    @Override
    public void unbind() {
        GeniusRankListActivity target = this.target;
        // A second unbind finds target already null and throws, because the reference is cleared
        // on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.statusBarInsert = null;
        target.mTabLayout = null;
        target.networkUnavailableLayout = null;
        target.iv_hot_rank = null;
    }
}
