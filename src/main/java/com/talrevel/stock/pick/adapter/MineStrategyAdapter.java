/*
 * Binds each StrategyEntity into one fixed row layout: name, two tags, memo, and a day return rate
 * coloured by its own value. Taps on the background button are reported through the child-click
 * listener.
 */
package com.talrevel.stock.pick.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrevel.stock.R;
import com.hz.hkus.entity.StrategyEntity;

import app.color.QuoteFormatter;

public class MineStrategyAdapter extends BaseQuickAdapter<StrategyEntity, BaseViewHolder> {

    public MineStrategyAdapter() {
        super(R.layout.item_mine_strategy_list);
    }

    @Override
    protected void convert(BaseViewHolder holder, StrategyEntity strategyEntity) {
        holder.setText(R.id.strategy_name, strategyEntity.getStrategyName());
        // Type code "0" selects the first fixed label, and any other value, including null,
        // selects the second. Likewise only market "US" gets the first market label.
        holder.setText(R.id.strategy_tag_1, "0".equals(strategyEntity.getStrategyType()) ? "\u6280\u672f\u9762" : "\u8d22\u52a1\u9762");
        holder.setText(R.id.strategy_tag_2, "US".equals(strategyEntity.getMarket()) ? "\u7f8e\u80a1" : "\u6e2f\u80a1");
        holder.setText(R.id.strategy_description, strategyEntity.getMemo());
        holder.setText(R.id.strategy_rate, QuoteFormatter.stripPlusOnly(strategyEntity.getDayReturnRate()));
        holder.setTextColor(R.id.strategy_rate, QuoteFormatter.getColorByText(strategyEntity.getDayReturnRate()));

        holder.addOnClickListener(R.id.sb_bg);
    }
}
