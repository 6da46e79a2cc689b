/*
 * Binds a concept-board row: board name and change rate, the lead stock's name and rate, and a row
 * background tinted by the sign of the board rate.
 */
package com.hz.hkus.quotes.adapter;

import android.graphics.Color;
import android.text.TextUtils;

import com.hz.hkus.AppResources;
import com.hz.hkus.entity.MarketStock;
import com.teldavan.library.utils.NumberUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ConceptStockAdapter extends BaseQuickAdapter<MarketStock, BaseViewHolder> {

    public ConceptStockAdapter() {
        super(AppResources.LayoutRes.item_market_concept_stock);
    }

    @Override
    protected void convert(BaseViewHolder helper, MarketStock item) {
        convertStock(helper, item);
    }

    protected void convertStock(BaseViewHolder holder, MarketStock entity) {
        holder.setText(AppResources.IdRes.stock_name, entity.getPlatename());
        holder.setText(AppResources.IdRes.stock_rate, entity.getUpdatedownrate());
        // The text color derived from the board rate is applied to the board name, the board rate,
        // the lead stock's name and the lead stock's rate alike.
        int color = NumberUtils.getRateColor(entity.getUpdatedownrate());
        holder.setTextColor(AppResources.IdRes.stock_rate, color);
        holder.setTextColor(AppResources.IdRes.stock_parent_name, color);
        holder.setTextColor(AppResources.IdRes.stock_name, color);
        holder.setText(AppResources.IdRes.stock_parent_name, entity.getHotcodename());
        holder.setText(AppResources.IdRes.tv_block_stockupdownrate, entity.getHotcodeupdownrate());
        holder.setTextColor(AppResources.IdRes.tv_block_stockupdownrate, color);
        // The background uses this adapter's own getRateColor, separate from the text color that
        // NumberUtils derives.
        holder.setBackgroundColor(AppResources.IdRes.content, getRateColor(entity.getUpdatedownrate()));
    }

    /**
     * Only the first character is checked: a leading "+" and a leading "-" each select their own
     * tint, and an empty, null or unsigned rate gets the neutral tint.
     */
    public int getRateColor(String rate) {
        if (TextUtils.isEmpty(rate)) {
            return Color.parseColor("#0cf9fbfd");
        } else {
            if (rate.startsWith("+")) {
                return Color.parseColor("#0Cff424a");
            } else if (rate.startsWith("-")) {
                return Color.parseColor("#1200a93b");
            } else {
                return Color.parseColor("#0cf9fbfd");
            }
        }
    }
}
