/*
 * Fills each view field of a ZSViewFragment by looking up its id in a given root view, and clears
 * the same fields again in unbind. The constructor does every lookup at once, so a missing view or
 * a wrong type fails at binding time, not on first use.
 */
package com.talrevel.stock.stockwatching;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrevel.stock.R;
import com.talrevel.stock.image.basic.IndexView;
import com.talrevel.stock.image.basic.TimeImageView;
import com.talrevel.stock.image.basic.WaterLineView;

/**
 * Holds the fragment only between construction and unbind; a null target marks the binding as
 * cleared.
 */
public class ZSViewFragment_ViewBinding implements Unbinder {
    private ZSViewFragment target;

    /**
     * Each lookup uses ButterKnife's findRequiredViewAsType, which throws IllegalStateException
     * naming the given field when the id is absent or the view has another type.
     */
    public ZSViewFragment_ViewBinding(ZSViewFragment target, View source) {
        this.target = target;

        target.waterLineView = Utils.findRequiredViewAsType(source, R.id.waterLineView, "field 'waterLineView'", WaterLineView.class);
        target.timeImageView = Utils.findRequiredViewAsType(source, R.id.timeImageView, "field 'timeImageView'", TimeImageView.class);
        target.chartView = Utils.findRequiredViewAsType(source, R.id.chartView, "field 'chartView'", FrameLayout.class);
        target.indexView = Utils.findRequiredViewAsType(source, R.id.indexView, "field 'indexView'", IndexView.class);
        target.zsName = Utils.findRequiredViewAsType(source, R.id.zsName, "field 'zsName'", TextView.class);
        // Ids and field names differ here: zsPrice fills newPriceView, updownPrice fills
        // updownView, and updownRate fills updownRateView.
        target.newPriceView = Utils.findRequiredViewAsType(source, R.id.zsPrice, "field 'newPriceView'", TextView.class);
        target.updownView = Utils.findRequiredViewAsType(source, R.id.updownPrice, "field 'updownView'", TextView.class);
        target.updownRateView = Utils.findRequiredViewAsType(source, R.id.updownRate, "field 'updownRateView'", TextView.class);
        target.row1 = Utils.findRequiredViewAsType(source, R.id.row1, "field 'row1'", TextView.class);
        target.row2 = Utils.findRequiredViewAsType(source, R.id.row2, "field 'row2'", TextView.class);
        target.row3 = Utils.findRequiredViewAsType(source, R.id.row3, "field 'row3'", TextView.class);
        target.row4 = Utils.findRequiredViewAsType(source, R.id.row4, "field 'row4'", TextView.class);
        target.row5 = Utils.findRequiredViewAsType(source, R.id.row5, "field 'row5'", TextView.class);
        target.row1Title = Utils.findRequiredViewAsType(source, R.id.row1Title, "field 'row1Title'", TextView.class);
        target.row2Title = Utils.findRequiredViewAsType(source, R.id.row2Title, "field 'row2Title'", TextView.class);
        target.row3Title = Utils.findRequiredViewAsType(source, R.id.row3Title, "field 'row3Title'", TextView.class);
        target.row4Title = Utils.findRequiredViewAsType(source, R.id.row4Title, "field 'row4Title'", TextView.class);
        target.row5Title = Utils.findRequiredViewAsType(source, R.id.row5Title, "field 'row5Title'", TextView.class);
    }

    @Override
    public void unbind() {
        ZSViewFragment target = this.target;
        // A second unbind throws, because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these fields are null, ZSViewFragment.onQuotePush stops at its null check on the
        // price views instead of writing to released views.
        target.waterLineView = null;
        target.timeImageView = null;
        target.chartView = null;
        target.indexView = null;
        target.zsName = null;
        target.newPriceView = null;
        target.updownView = null;
        target.updownRateView = null;
        target.row1 = null;
        target.row2 = null;
        target.row3 = null;
        target.row4 = null;
        target.row5 = null;
        target.row1Title = null;
        target.row2Title = null;
        target.row3Title = null;
        target.row4Title = null;
        target.row5Title = null;
    }
}
