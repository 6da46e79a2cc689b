/*
 * Builds a sort header row and lets its rate label switch the sort direction. Call createView
 * before any click can happen. The three-argument constructor passes true, and that value becomes
 * the starting sortDesc. Each click flips the direction, reports the field and new direction to
 * the listener, and then swaps the label's right-hand arrow. With no listener, the label gets no
 * click handler and its drawables are cleared.
 */
package com.hz.hkus.quotes.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ViewIds;

import app.sort.SortListener;

import androidx.core.content.ContextCompat;

public class SortHeaderViewHolder {

    private Context context;
    private SortListener sortListener;

    public TextView priceLabel;
    public TextView rateLabel;
    public TextView leftText;
    /**
     * The four-argument constructor overwrites this default with hasRightArrow.
     */
    private boolean sortDesc = true;
    private int sortField;

    /**
     * No listener is set here, so createView strips the rate label's arrow and leaves it
     * unclickable.
     */
    public SortHeaderViewHolder(Context context) {
        this.context = context;
    }

    public SortHeaderViewHolder(Context context, SortListener sortListener, int sortField) {
        this(context, sortListener, sortField, true);
    }

    public SortHeaderViewHolder(Context context, SortListener sortListener, int sortField, boolean hasRightArrow) {
        this.context = context;
        this.sortListener = sortListener;
        this.sortField = sortField;
        this.sortDesc = hasRightArrow;
    }

    public View createView() {
        View headerView = LayoutInflater.from(context).inflate(LayoutIds.view_market_stock_sort_header, null);
        priceLabel = headerView.findViewById(ViewIds.price_lable_btn);
        rateLabel = headerView.findViewById(ViewIds.rate_lable_btn);
        leftText = headerView.findViewById(ViewIds.left_text);
        if (sortListener != null) {
            rateLabel.setOnClickListener(this::onRateClick);
        } else {
            rateLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        return headerView;
    }

    private void onRateClick(View view) {
        // The flip happens before the listener call. Starting from true, the first click therefore
        // reports false and shows the up arrow.
        sortDesc = !sortDesc;
        if (sortListener != null) {
            sortListener.onSortBy(sortField, sortDesc);
        }
        rateLabel.setCompoundDrawablesWithIntrinsicBounds(null, null,
                ContextCompat.getDrawable(context, sortDesc ? DrawableIds.market_arrow_down_blue : DrawableIds.market_arrow_up_blue),
                null);
    }
}
