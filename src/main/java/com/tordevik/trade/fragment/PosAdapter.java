/*
 * Binds each PositionStock to one row of a position list, filling eight text fields from the
 * stock's getters. Both profit fields share a colour derived from the float income, the row's
 * action area is hidden, and only the last row has its divider suppressed.
 */
package com.tordevik.trade.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.tordevik.trade.R;
import com.tordevik.trade.data.entity.ImageUtil;
import com.talrevel.stock.data.entity.PositionStock;
import com.tordevik.trade.ui.component.CommonAdapter;

import java.util.List;

/**
 *
 * 持仓对应的展示Adapter
 *
 */
class PosAdapter extends CommonAdapter<PositionStock> {

    public PosAdapter(List<PositionStock> items) {
        super(items);
    }

    @Override
    protected ViewHolder bindView(int position, View convertView, ViewGroup parent) {
        final PositionStock item = getItem(position);
        final ViewHolder viewHolder = ViewHolder.get(convertView, parent, R.layout.broker_position_trade_list_item);
        viewHolder.getTextView(R.id.text1).setText(item.getStockName());
        viewHolder.getTextView(R.id.text2).setText(item.getMarketTotalPrice());

        viewHolder.getTextView(R.id.text3).setText(item.getNewPrice());

        viewHolder.getTextView(R.id.text4).setText(item.getPerStockCost());

        viewHolder.getTextView(R.id.text5).setText(item.getActionAmount());
        viewHolder.getTextView(R.id.text6).setText(item.getTodaySellAmount());
        // The yield field below takes its colour from the float income too, so both profit fields
        // always share one colour.
        viewHolder.getTextView(R.id.text7).setTextColor(ImageUtil.getColor(item.getFloatIncome()));
        viewHolder.getTextView(R.id.text7).setText(item.getFloatIncome());
        viewHolder.getTextView(R.id.text8).setTextColor(ImageUtil.getColor(item.getFloatIncome()));
        viewHolder.getTextView(R.id.text8).setText(item.getFloatYield());

        // Rows in this list never show the action area, so it is collapsed with GONE and takes no
        // space.
        viewHolder.getView(R.id.actionLayout).setVisibility(View.GONE);;
        // INVISIBLE keeps the divider's space on the last row. The else branch is needed because a
        // recycled row that was once last would otherwise keep a hidden divider.
        if (position == (getCount() - 1)) {
            viewHolder.getView(R.id.divider).setVisibility(View.INVISIBLE);
        } else {
            viewHolder.getView(R.id.divider).setVisibility(View.VISIBLE);
        }
        return viewHolder;
    }
}
