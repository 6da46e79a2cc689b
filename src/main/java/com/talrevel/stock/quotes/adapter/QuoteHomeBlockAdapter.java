/*
 * Renders industry block tiles showing the block name, its change rate, its leading stock and that
 * stock's change rate. The text and background colors follow the sign of the block's change rate,
 * and the name's text size shrinks as the name gets longer. A tap opens a stock or ranking screen
 * through AppNavigator, using the block's codes, market and type. The activity supplies the color
 * resources for every tile.
 */
package com.talrevel.stock.quotes.adapter;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.QuoteHomeData;
import com.talrevel.stock.data.manager.AppNavigator;

public class QuoteHomeBlockAdapter extends BaseQuickAdapter<QuoteHomeData.Industry, BaseViewHolder> {

    SystemBasicActivity activity;
    int selectedPosition = 0;

    public QuoteHomeBlockAdapter(SystemBasicActivity activity){
        super(R.layout.item_block);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, QuoteHomeData.Industry item) {
        // This copy of the bound item is what the anonymous click listener below captures.
        final QuoteHomeData.Industry industry = item;

        helper.setText(R.id.tv_block_name, item.getPname());
        helper.setText(R.id.tv_block_updownrate, item.getUpdownrate());
        helper.setText(R.id.tv_block_stockname, item.getTopstock());
        helper.setText(R.id.tv_block_stockupdownrate, item.getStockupdownrate());

        // The sign is read from the first character of the rate string. "+1.25%" takes the rise
        // colors and "-0.80%" takes the down colors. Anything else, such as "0.00%", falls to the
        // neutral C4 color.
        if (item.getUpdownrate().startsWith("+")) {
            // Color.parseColor reads these strings as #AARRGGBB, so the leading pair is the alpha
            // and each tint is mostly see-through over the layout.
            helper.setBackgroundColor(R.id.blockLayout, Color.parseColor("#0Cff424a"));
            helper.setTextColor(R.id.tv_block_name, activity.getResColor(R.color.C_stock_rise));
            helper.setTextColor(R.id.tv_block_updownrate, activity.getResColor(R.color.C_stock_rise));
            helper.setTextColor(R.id.tv_block_stockname, activity.getResColor(R.color.C_stock_rise));
            helper.setTextColor(R.id.tv_block_stockupdownrate, activity.getResColor(R.color.C_stock_rise));
        } else if (item.getUpdownrate().startsWith("-")) {
            helper.setBackgroundColor(R.id.blockLayout, Color.parseColor("#1200a93b"));
            helper.setTextColor(R.id.tv_block_name, activity.getResColor(R.color.C_stock_down));
            helper.setTextColor(R.id.tv_block_updownrate, activity.getResColor(R.color.C_stock_down));
            helper.setTextColor(R.id.tv_block_stockname, activity.getResColor(R.color.C_stock_down));
            helper.setTextColor(R.id.tv_block_stockupdownrate, activity.getResColor(R.color.C_stock_down));
        } else {
            helper.setBackgroundColor(R.id.blockLayout, Color.parseColor("#0cf9fbfd"));
            helper.setTextColor(R.id.tv_block_name, activity.getResColor(R.color.C4));
            helper.setTextColor(R.id.tv_block_updownrate, activity.getResColor(R.color.C4));
            helper.setTextColor(R.id.tv_block_stockname, activity.getResColor(R.color.C4));
            helper.setTextColor(R.id.tv_block_stockupdownrate, activity.getResColor(R.color.C4));
        }

        // Text size steps down with name length: 8 or more characters gives 10sp, 6 to 7 gives
        // 12sp, and up to 5 gives 14sp. For example, a 6-character name is shown at 12sp.
        if (item.getPname() != null) {
            TextView blockTitle = (TextView) helper.getView(R.id.tv_block_name);
            int pnameLength = item.getPname().length();
            if (pnameLength > 7) {
                blockTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            } else if (pnameLength > 5) {
                blockTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            } else {
                blockTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }
        }

        // The listener is attached to blockLayout rather than itemView. Because getPtype is parsed
        // inside onClick, a non-integer ptype throws NumberFormatException at tap time, not while
        // binding.
        helper.getView(R.id.blockLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppNavigator.openStockOrRanking(industry.getInnercode(), industry.getMarket(), industry.getPname(), industry.getPcode(),
                        Integer.parseInt(industry.getPtype()), industry.getPid());
            }
        });

    }

    /**
     * Stores the value without calling notifyDataSetChanged, so no row is redrawn by this call.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
