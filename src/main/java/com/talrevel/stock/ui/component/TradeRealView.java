/*
 * Wraps a trade-entry layout in a LinearLayout. Each constructor inflates trade_real_layout into
 * this view, attached, and then exposes the logo, titles, tips, rate and action views as public
 * fields for callers to fill in.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevel.stock.R;

public class TradeRealView extends LinearLayout {

    /**
     * Assigned in initViews and null before it runs.
     */
    public ImageView logoImage;
    public TextView typeTitleText;
    public TextView tips1Text;
    public TextView tips2Text;
    public TextView upDownRateText;
    public TextView operateText;

    public TradeRealView(Context context) {
        super(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.trade_real_layout, this, true);
        initViews();
    }

    public TradeRealView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.trade_real_layout, this, true);
        initViews();
    }

    /**
     * Must follow the inflate call, since the lookups search the children that inflation has just
     * attached.
     */
    private void initViews() {
        logoImage = findViewById(R.id.trade_type_logo);
        typeTitleText = findViewById(R.id.tv_real_type_title);
        tips1Text = findViewById(R.id.tv_real_tips1);
        tips2Text = findViewById(R.id.tv_real_tips2);
        upDownRateText = findViewById(R.id.tv_real_updownrate);
        operateText = findViewById(R.id.tv_trade_operate);
    }
}
