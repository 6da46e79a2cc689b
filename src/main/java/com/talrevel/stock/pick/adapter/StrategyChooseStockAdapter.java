/*
 * Binds a strategy-picking list with four item types, each mapped to its layout in the
 * constructor: section headers (8), a strategy header card (7), and stock rows (5) plus a footer
 * stock row (6). convert casts each item to the class its type implies and fills its views. Rows
 * 5, 6 and 7 use the same bindings as DiscoveryHKUSSmartStockAdapter. Unlike that adapter, this
 * one defines no span lookup.
 */
package com.talrevel.stock.pick.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talrevel.stock.R;
import com.hz.hkus.entity.StrategyEntity;
import com.hz.hkus.entity.StrategyHeader;
import com.hz.hkus.entity.StrategyStock;

import app.color.QuoteFormatter;

import util3.StringUtils2;

import java.util.List;

public class StrategyChooseStockAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Items must report one of these four types and be the matching class (StrategyHeader,
     * StrategyEntity or StrategyStock); otherwise convert throws ClassCastException.
     */
    public StrategyChooseStockAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(8, R.layout.item_strategy_type_header);
        addItemType(7, R.layout.item_discovery_home_strategy_pick_stock_header);
        addItemType(5, R.layout.item_discovery_home_strategy_pick_stock);
        addItemType(6, R.layout.item_discovery_home_strategy_pick_stock_footer);

    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        // The switch has no default, so an item of any other type leaves its views untouched.
        switch (item.getItemType()) {
            case 8:
                StrategyHeader header = (StrategyHeader) item;
                holder.setText(com.talrevel.stock.R.id.title, header.getTitle());
                // The divider is hidden when the header type is not 0, so it shows only under
                // type-0 headers. The discovery adapter applies the reverse test.
                holder.setGone(R.id.line, header.getType() != 0);
                break;
            case 6:
            case 5:
                StrategyStock strategyStock = (StrategyStock) item;
                holder.setText(R.id.stock_name, strategyStock.getStockName());
                holder.setText(R.id.stock_code, strategyStock.getStockCode());
                holder.setText(R.id.stock_price, strategyStock.getPickPrice());
                holder.setText(R.id.stock_rate, strategyStock.getTotalUpDownRate());
                holder.setTextColor(R.id.stock_rate, QuoteFormatter.getColorByText(strategyStock.getTotalUpDownRate()));

                // Taps on the add-status control reach the host through the child-click listener.
                holder.addOnClickListener(R.id.stock_add_status);
                break;
            case 7:
                StrategyEntity strategyEntity = (StrategyEntity) item;

                holder.setText(R.id.strategy_name, strategyEntity.getStrategyName());
                // Strategy type and market are shown as raw strings here, whereas
                // MineStrategyAdapter turns them into fixed labels.
                holder.setText(R.id.strategy_tag_1, strategyEntity.getStrategyType());
                holder.setText(R.id.strategy_tag_2, strategyEntity.getMarket());
                holder.setText(R.id.strategy_description, strategyEntity.getMemo());
                holder.setText(R.id.strategy_rate, QuoteFormatter.stripPlusOnly(strategyEntity.getDayReturnRate()));
                holder.setTextColor(R.id.strategy_rate, QuoteFormatter.getColorByText(strategyEntity.getDayReturnRate()));

                holder.getView(R.id.bg).setClickable(false);
                // The stock column header appears only when the stats list is non-empty.
                holder.setVisible(R.id.stock_header, !StringUtils2.isEmptyList(strategyEntity.getStatsList()));
                break;
        }
    }


}
