/*
 * Binds one section of a sectioned trade list whose rows are either pending orders or held
 * positions. The constructor fixes the list and a mode. The header shows the item count under a
 * title chosen by mode and relabels four column titles. Each row is bound by its own item type, so
 * mode and item types should agree. Row clicks go to a TradeItemListener that is read at click
 * time, so setListener may be called after rows are bound, and both kinds of row fill the same
 * layout ids.
 */
package com.talrevel.stock.fragment.trade;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.EntrustStock;
import com.talrevel.stock.data.entity.PositionStock;
import com.talrevel.stock.data.entity.TradeStock;
import com.talrevel.stock.data.manager.TradeStyleHelper;
import com.talrevel.stock.ui.component.lrecyclerview.BaseViewHolder;
import com.talrevel.stock.ui.component.lrecyclerview.section.Section;

import app.color.QuoteFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: section组
 */

public class EntrustPositionSection extends Section {
    /**
     * Held by reference: the constructor replaces this default with the caller's list, so later
     * changes to that list show on the next bind, and a null list makes every size call throw.
     */
    private List<? extends TradeStock> items = new ArrayList<>();
    /**
     * 0 titles the section as current orders and any other value as current positions; only 0 and
     * 1 set the column titles.
     */
    private int mode = 0;
    /**
     * Null until setListener is called; every click handler checks it, so clicks before then do
     * nothing.
     */
    private TradePositionAdapter.TradeItemListener listener;


    /**
     * Passes the shared header layout, the caller's footer resource, 0 and a fixed layout to the
     * base Section; only the footer varies between instances.
     */
    public EntrustPositionSection(List<? extends TradeStock> mlist, int mode, int irFooterRes) {
        super(R.layout.layout_trade_tab_item_header, irFooterRes, 0, R.layout.tradeforeign_empty);
        this.items = mlist;
        this.mode = mode;

    }

    public void setListener(TradePositionAdapter.TradeItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getContentItemsTotal() {
        // The row count is the list size, and the header uses the same size, so with three orders
        // the title reads 当前委托(3).
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new BaseViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new BaseViewHolder(view);
    }


    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        super.onBindHeaderViewHolder(holder);
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        // Any mode other than 0 takes the position title, while bindTitleRow writes titles only
        // for 0 and 1, so for mode 2 the column titles are not written.
        if (mode == 0) {
            viewHolder.setText(R.id.tv_title, "当前委托(" + items.size() + ")");
        } else {
            viewHolder.setText(R.id.tv_title, "当前持仓(" + items.size() + ")");
        }
        bindTitleRow(viewHolder);
    }

    /**
     * 绑定标题行文案
     */
    private void bindTitleRow(BaseViewHolder viewHolder) {
        TextView title1 = viewHolder.getView(R.id.title1);
        TextView title2 = viewHolder.getView(R.id.title2);
        TextView title3 = viewHolder.getView(R.id.title3);
        TextView title4 = viewHolder.getView(R.id.title4);
        // The titles follow the row fields bound below: order rows put quantity over price in
        // column two and status in column four, while position rows put current price over cost
        // there and profit in column four.
        if (mode == 0) {
            title1.setText("名称/价格");
            title2.setText("委托量/价");
            title3.setText("成交量/价");
            title4.setText("状态");
        } else if (mode == 1) {
            title1.setText("名称/市值");
            title2.setText("现价/成本");
            title3.setText("持仓/可交易");
            title4.setText("盈亏");
        }
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder viewHolder = (BaseViewHolder) holder;

        // Rows are chosen by item type, not by mode: type 0 must be an EntrustStock and type 1 a
        // PositionStock or the cast throws, and any other type binds nothing and leaves the
        // recycled view's old values.
        if (items.get(position).getItemType() == 0) {
            final EntrustStock entrust = (EntrustStock) items.get(position);
            // The font size is recomputed from the name on every bind, since a holder can be
            // reused for a row with a name of different length.
            viewHolder.setTextSize(R.id.tv_position_sysmbol,
                    QuoteFormatter.getAdaptiveTextSize(entrust.getStockName(), 16));
            viewHolder.setText(R.id.tv_position_sysmbol, entrust.getStockName());// 股票名称

            viewHolder.setTextColor(R.id.position_total_money, QuoteFormatter.getColorByText(entrust.getNewPrice()));
            viewHolder.setText(R.id.position_total_money, QuoteFormatter.formatPrice(entrust.getNewPrice()));// 现价
            // setMarketLabel runs before the text is set from getMarketCode, so the market code is
            // the text the label ends with; the position branch uses the opposite order.
            TextView marketTypeView = viewHolder.getView(R.id.marketType);
            QuoteFormatter.setMarketLabel(entrust.getStockMarket(), marketTypeView);

            viewHolder.setVisible(R.id.marketNull, entrust.isShort());

            marketTypeView.setText(entrust.getMarketCode());//市场标签
            // Position layout ids carry order fields here: stock_current_price holds the formatted
            // order quantity, stock_del_price the order price, stock_position_count and
            // position_can_sell_count the filled quantity and price, position_profit the buy/sell
            // label and position_profit_percent the order status.
            viewHolder.setText(R.id.stock_current_price, QuoteFormatter.formatPrice(entrust.getDelegateAmount()));// 委托量

            viewHolder.setText(R.id.stock_del_price, entrust.getDelegateUnitPrice());// 委托价
            viewHolder.setText(R.id.stock_position_count, entrust.getDealAmount());// 成交量
            viewHolder.setText(R.id.position_can_sell_count, entrust.getExecPrice());// 成交价
            viewHolder.setTextColor(R.id.position_profit, TradeStyleHelper.getBsColor(entrust.getType()));  //买卖标签颜色
            viewHolder.setText(R.id.position_profit, entrust.getDelegateType()); //买卖标签
            viewHolder.setText(R.id.position_profit_percent, entrust.getDelegateState());//委托状态

            // Order rows hide the detail entry and the buy button and keep only the sell slot as
            // their action.
            viewHolder.setVisible(R.id.position_detail, false);

            viewHolder.setVisible(R.id.btn_position_buy_llayout, false);//隐藏买按钮

            // The state must be non-null because equals is called on it; state "6" labels the
            // button 删除 and any other state 撤单, and both forward the same entrust to onSellClick.
            viewHolder.setText(R.id.btn_position_sell, entrust.getState().equals("6") ? "删除" : "撤单");
            viewHolder.setOnClickListener(R.id.btn_position_sell_llayout, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener field is read when the click happens, not when the row is
                    // bound.
                    if (listener != null) {
                        listener.onSellClick(entrust);
                    }
                }
            });

            viewHolder.setOnClickListener(R.id.position_item, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(entrust);
                    }
                }
            });
        } else if (items.get(position).getItemType() == 1) {

            // Position rows fill the same ids with position data: market value, current price over
            // cost, held over sellable quantity, and profit over yield.
            final PositionStock positionStock = (PositionStock) items.get(position);
            TextView marketTypeView2 = viewHolder.getView(R.id.marketType);
            // Here the market text is set before setMarketLabel, so anything that call writes
            // comes last.
            marketTypeView2.setText(positionStock.getMarketType());
            QuoteFormatter.setMarketLabel(positionStock.getStockMarket(), marketTypeView2);

            // 空单角标
            viewHolder.setVisible(R.id.marketNull, positionStock.isShort());

            viewHolder.setTextSize(R.id.tv_position_sysmbol,
                    QuoteFormatter.getAdaptiveTextSize(positionStock.getStockName(), 16));
            viewHolder.setText(R.id.tv_position_sysmbol, positionStock.getStockName());// 股票名称
            viewHolder.setText(R.id.position_total_money, positionStock.getMarketTotalPrice());// 持仓市值
            viewHolder.setTextColor(R.id.stock_current_price, QuoteFormatter.getColorByText(positionStock.getNewPrice()));
            viewHolder.setText(R.id.stock_current_price, QuoteFormatter.formatPrice(positionStock.getNewPrice()));// 现价
            viewHolder.setText(R.id.stock_del_price, positionStock.getPerStockCost());// 成本价
            viewHolder.setText(R.id.stock_position_count, positionStock.getActionAmount());// 持仓量
            // Quantity and profit sizes use getAdaptiveSizeByLength with the same arguments 14, 16
            // and 5, so both columns scale by one rule.
            viewHolder.setTextSize(R.id.stock_position_count,
                    QuoteFormatter.getAdaptiveSizeByLength(positionStock.getActionAmount(), 14, 16, 5));
            viewHolder.setText(R.id.position_can_sell_count, positionStock.getTodaySellAmount());// 今日可售量

            // Color is computed from the raw profit text before stripPlusSign formats what is
            // shown.
            viewHolder.setTextColor(R.id.position_profit, QuoteFormatter.getColorByText(positionStock.getFloatIncome()));
            viewHolder.setTextSize(R.id.position_profit,
                    QuoteFormatter.getAdaptiveSizeByLength(positionStock.getFloatIncome(), 14, 16, 5));
            viewHolder.setText(R.id.position_profit, QuoteFormatter.stripPlusSign(positionStock.getFloatIncome()));//盈亏

            viewHolder.setTextColor(R.id.position_profit_percent, QuoteFormatter.getColorByText(positionStock.getFloatYield()));
            viewHolder.setText(R.id.position_profit_percent, QuoteFormatter.stripPlusSign(positionStock.getFloatYield()));//收益率

            // Short positions relabel the buttons 平仓 and 沽出, yet the clicks still go to onBuyClick
            // and onSellClick.
            viewHolder.setText(R.id.btn_position_buy, positionStock.isShort() ? "平仓" : "买入");
            viewHolder.setText(R.id.btn_position_sell, positionStock.isShort() ? "沽出" : "卖出");

            //延时标记
            viewHolder.setVisible(R.id.isDelay, "1".equals(positionStock.getIsDelay()));

            //整行点击
            viewHolder.setOnClickListener(R.id.position_item, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(positionStock);
                    }
                }
            });


            viewHolder.setOnClickListener(R.id.position_detail, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onDetailClick(positionStock);
                    }
                }
            });

            viewHolder.setOnClickListener(R.id.btn_position_buy_llayout, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onBuyClick(positionStock);
                    }
                }
            });

            viewHolder.setOnClickListener(R.id.btn_position_sell_llayout, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onSellClick(positionStock);
                    }
                }
            });

        }

    }

}
