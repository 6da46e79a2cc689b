/*
 * Binds the fragment's five view fields to their views by ID when constructed, and sets them back
 * to null in unbind.
 */
package com.talrevel.stock.fragment.trade;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.talrevel.stock.R;

public class ABrokerListFragment_ViewBinding implements Unbinder {
    private ABrokerListFragment target;

    public ABrokerListFragment_ViewBinding(ABrokerListFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the layout lacks the ID or the view has a different
        // type, so a layout change fails at bind time.
        target.telLayout = Utils.findRequiredViewAsType(source, R.id.telLayout, "field 'telLayout'", RelativeLayout.class);
        target.telText = Utils.findRequiredViewAsType(source, R.id.telText, "field 'telText'", TextView.class);
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", ConvenientBanner.class);
        target.brokerRecyclerView = Utils.findRequiredViewAsType(source, R.id.brokerRecyclerView, "field 'brokerRecyclerView'", RecyclerView.class);
        target.bannerDefaultView = Utils.findRequiredViewAsType(source, R.id.bannerDefaultView, "field 'bannerDefaultView'", ImageView.class);
    }

    @Override
    public void unbind() {
        ABrokerListFragment target = this.target;
        // Clearing target first means a second unbind throws instead of silently running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.telLayout = null;
        target.telText = null;
        target.bannerView = null;
        target.brokerRecyclerView = null;
        target.bannerDefaultView = null;

    }
}
