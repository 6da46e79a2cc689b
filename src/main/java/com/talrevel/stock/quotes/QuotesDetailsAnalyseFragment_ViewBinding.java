/*
 * Fills the fragment's view fields from the inflated layout by id and clears them again on unbind.
 * The constructor looks up each view with Butterknife's required lookups, which fail right away if
 * an id is absent or the view has another type. The holding chart is bound from R.id.chart, and
 * line is kept as a plain View.
 */
package com.talrevel.stock.quotes;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.talrevel.stock.R;

public class QuotesDetailsAnalyseFragment_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null afterwards marks the bindings as cleared.
     */
    private QuotesDetailsAnalyseFragment target;

    /**
     * The source view must contain every listed id. The holding content is bound as a
     * RelativeLayout and the selling content as a FrameLayout, matching the fragment's field
     * types.
     */
    public QuotesDetailsAnalyseFragment_ViewBinding(QuotesDetailsAnalyseFragment target, View source) {
        this.target = target;

        target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layoutContent, "field 'layoutContent'", RelativeLayout.class);
        target.tvHoldingTitle = Utils.findRequiredViewAsType(source, R.id.tv_holding_title, "field 'tvHoldingTitle'", TextView.class);
        target.rlHoldingTitle = Utils.findRequiredViewAsType(source, R.id.rl_holding_title, "field 'rlHoldingTitle'", RelativeLayout.class);
        target.chartHolding = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chartHolding'", LineChart.class);
        target.rlHoldingNoData = Utils.findRequiredViewAsType(source, R.id.rl_holding_no_data, "field 'rlHoldingNoData'", RelativeLayout.class);
        target.flHoldingContent = Utils.findRequiredViewAsType(source, R.id.fl_holding_content, "field 'flHoldingContent'", RelativeLayout.class);
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.tvSellingTitle = Utils.findRequiredViewAsType(source, R.id.tv_selling_title, "field 'tvSellingTitle'", TextView.class);
        target.rlSellingTitle = Utils.findRequiredViewAsType(source, R.id.rl_selling_title, "field 'rlSellingTitle'", RelativeLayout.class);
        target.chartSelling = Utils.findRequiredViewAsType(source, R.id.chart_selling, "field 'chartSelling'", LineChart.class);
        target.rlSellingNoData = Utils.findRequiredViewAsType(source, R.id.rl_selling_no_data, "field 'rlSellingNoData'", RelativeLayout.class);
        target.flSellingContent = Utils.findRequiredViewAsType(source, R.id.fl_selling_content, "field 'flSellingContent'", FrameLayout.class);
    }

    /**
     * Works only once: a second call throws IllegalStateException because target is already null.
     * Nulling each field drops the fragment's references to the views.
     */
    @Override
    public void unbind() {
        QuotesDetailsAnalyseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutContent = null;
        target.tvHoldingTitle = null;
        target.rlHoldingTitle = null;
        target.chartHolding = null;
        target.rlHoldingNoData = null;
        target.flHoldingContent = null;
        target.line = null;
        target.tvSellingTitle = null;
        target.rlSellingTitle = null;
        target.chartSelling = null;
        target.rlSellingNoData = null;
        target.flSellingContent = null;
    }
}
