/*
 * Binds one section of the position list, where mode 0 is the intraday group and any other mode
 * the ordinary group. The header bar can be hidden and shows the count; in mode 0 it also shows a
 * closing message. The column title row is hidden when the list is empty. Rows are bound by item
 * type: type 1 items are positions with buy and sell buttons, and type 4 items add stop-loss,
 * take-profit and a quick-close action. Every click goes to a TradeItemListener read at click
 * time, and only when AnimationHelper.isClickAllowed() returns true.
 */
package com.talrevel.stock.fragment.trade;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.DTSStockData;
import com.talrevel.stock.data.entity.PositionStock;
import com.talrevel.stock.data.entity.TradeStock;
import com.talrevel.stock.ui.component.lrecyclerview.BaseViewHolder;
import com.talrevel.stock.ui.component.lrecyclerview.section.Section;

import app.color.QuoteFormatter;
import util3.AnimationHelper;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: section组
 */

public class PositionSection extends Section {
    /**
     * The caller's list is kept by reference, so the header count and rows reflect it on each
     * bind; it must not be null.
     */
    private List<? extends TradeStock> items = new ArrayList<>();
    private int mode = 0;
    private TradePositionAdapter.TradeItemListener listener;
    /**
     * Shown under the header only in mode 0; any other mode clears that text.
     */
    private String closeMessage;
    /**
     * Read on each header bind, so setShowTitleBar takes effect when the header is next bound, not
     * at once.
     */
    private boolean showTitleBar;

    public void setShowTitleBar(boolean showTitleBar) {
        this.showTitleBar = showTitleBar;
    }


    /**
     * Same base layouts as the order section, with the close message and title-bar flag stored for
     * the header.
     */
    public PositionSection(List<? extends TradeStock> mlist, int mode, int irFooterRes, String closeMessage, boolean showTitleBar) {
        super(R.layout.layout_trade_tab_item_header, irFooterRes, 0, R.layout.tradeforeign_empty);
        this.items = mlist;
        this.mode = mode;
        this.closeMessage = closeMessage;
        this.showTitleBar = showTitleBar;
    }

    public void setListener(TradePositionAdapter.TradeItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getContentItemsTotal() {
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
        RelativeLayout lleftmain = viewHolder.getView(R.id.titleViewLlayout);
        // GONE rather than INVISIBLE, so a hidden title bar takes no space.
        if (showTitleBar) {
            lleftmain.setVisibility(View.VISIBLE);
        } else {
            lleftmain.setVisibility(View.GONE);
        }
        // For mode 0 with five items the title reads 日内持仓(5) and the close message is shown;
        // otherwise the title uses 普通持仓 and the message is emptied so a recycled header keeps no
        // old text.
        if (mode == 0) {
            viewHolder.setText(R.id.tv_title, "日内持仓(" + items.size() + ")");
            viewHolder.setText(R.id.closemsgTxt, closeMessage);
        } else {
            viewHolder.setText(R.id.tv_title, "普通持仓(" + items.size() + ")");
            viewHolder.setText(R.id.closemsgTxt, "");
        }
        bindTitleRow(viewHolder);
    }


    private void bindTitleRow(BaseViewHolder viewHolder) {
        RelativeLayout itemTitle = viewHolder.getView(R.id.item_title);
        TextView title1 = viewHolder.getView(R.id.title1);
        TextView title2 = viewHolder.getView(R.id.title2);
        TextView title3 = viewHolder.getView(R.id.title3);
        TextView title4 = viewHolder.getView(R.id.title4);
        // Both modes use the same four titles and differ only in the title row background; other
        // modes leave the background and texts as they were.
        if (mode == 0) {
            itemTitle.setBackgroundResource(R.color.color_menu_bg);
            title1.setText("名称/市值");
            title2.setText("现价/成本");
            title3.setText("持仓/可交易");
            title4.setText("盈亏");
        } else if (mode == 1) {
            itemTitle.setBackgroundResource(R.color.color_white);
            title1.setText("名称/市值");
            title2.setText("现价/成本");
            title3.setText("持仓/可交易");
            title4.setText("盈亏");
        }
        // An empty section hides the column title row, so no titles sit above zero rows.
        if (items.size() == 0) {
            itemTitle.setVisibility(View.GONE);
        } else {
            itemTitle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder viewHolder = (BaseViewHolder) holder;
        // Type 1 must be a PositionStock and type 4 a DTSStockData or the cast throws; other types
        // bind nothing.
        if (items.get(position).getItemType() == 1) {
            final PositionStock positionStock = (PositionStock) items.get(position);

            // The market text comes from getMarketType while setMarketLabel is keyed by
            // getStockMarket; the label call runs last.
            TextView marketTypeView = viewHolder.getView(R.id.marketType);
            marketTypeView.setText(positionStock.getMarketType());
            QuoteFormatter.setMarketLabel(positionStock.getStockMarket(), marketTypeView);

            // 空单角标
            viewHolder.setVisible(R.id.marketNull,positionStock.isShort());

            viewHolder.setTextSize(R.id.tv_position_sysmbol,
                    QuoteFormatter.getAdaptiveTextSize(positionStock.getStockName(), 16));
            viewHolder.setText(R.id.tv_position_sysmbol, positionStock.getStockName());// 股票名称
            viewHolder.setText(R.id.position_total_money, positionStock.getMarketTotalPrice());// 持仓市值

            // The price is colored from its raw text before formatPrice is applied for display.
            viewHolder.setTextColor(R.id.stock_current_price, QuoteFormatter.getColorByText(positionStock.getNewPrice()));
            viewHolder.setText(R.id.stock_current_price, QuoteFormatter.formatPrice(positionStock.getNewPrice()));// 现价

            viewHolder.setText(R.id.stock_del_price, positionStock.getPerStockCost());// 成本价
            viewHolder.setText(R.id.stock_position_count, positionStock.getActionAmount());// 持仓量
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

            // Short positions relabel the buttons 平仓 and 沽出, yet clicks still go to onBuyClick and
            // onSellClick.
            viewHolder.setText(R.id.btn_position_buy, positionStock.isShort() ? "平仓" : "买入");
            viewHolder.setText(R.id.btn_position_sell, positionStock.isShort() ? "沽出" : "卖出");

            //整行点击
            viewHolder.setOnClickListener(R.id.position_item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both conditions are checked when the click happens: the listener may be set
                    // after binding, and AnimationHelper.isClickAllowed() can refuse the click.
                    if (listener != null && AnimationHelper.isClickAllowed()) {
                        listener.onItemClick(positionStock);
                    }
                }
            });


            viewHolder.setOnClickListener(R.id.position_detail, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && AnimationHelper.isClickAllowed()) {
                        listener.onDetailClick(positionStock);
                    }
                }
            });

            viewHolder.setOnClickListener(R.id.btn_position_buy_llayout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && AnimationHelper.isClickAllowed()) {
                        listener.onBuyClick(positionStock);
                    }
                }
            });

            viewHolder.setOnClickListener(R.id.btn_position_sell_llayout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && AnimationHelper.isClickAllowed()) {
                        listener.onSellClick(positionStock);
                    }
                }
            });
        } else if (items.get(position).getItemType() == 4) {
            // Type 4 rows fill the same position ids from a DTSStockData, use getMarket for both
            // the market text and setMarketLabel, and add the stop and quick-close fields.
            final DTSStockData stock = (DTSStockData) items.get(position);

            TextView marketTypeView2 = viewHolder.getView(R.id.marketType);
            marketTypeView2.setText(stock.getMarket());
            QuoteFormatter.setMarketLabel(stock.getMarket(), marketTypeView2);

            // 空单角标
            viewHolder.setVisible(R.id.marketNull, stock.getIsshort());


            viewHolder.setTextSize(R.id.tv_position_sysmbol,
                    QuoteFormatter.getAdaptiveTextSize(stock.getStockName(), 16));
            viewHolder.setText(R.id.tv_position_sysmbol, stock.getStockName());// 股票名称

            // Market value, cost, quantity and available amount are shown as the item returns
            // them; only the price goes through formatPrice.
            viewHolder.setText(R.id.position_total_money, stock.getMarketValue());// 持仓市值


            viewHolder.setTextColor(R.id.stock_current_price, QuoteFormatter.getColorByText(stock.getLastPrice()));
            viewHolder.setText(R.id.stock_current_price, QuoteFormatter.formatPrice(stock.getLastPrice()));// 现价

            viewHolder.setText(R.id.stock_del_price, stock.getCost());// 成本价
            viewHolder.setText(R.id.stock_position_count, stock.getQuantity());// 持仓量
            viewHolder.setTextSize(R.id.stock_position_count,
                    QuoteFormatter.getAdaptiveSizeByLength(stock.getQuantity(), 14, 16, 5));
            viewHolder.setText(R.id.position_can_sell_count, stock.getAvailable());// 可售量

            // Profit size uses getAdaptiveSizeByLength with 14, 16 and 5, matching the quantity
            // column and the type 1 branch.
            viewHolder.setTextColor(R.id.position_profit, QuoteFormatter.getColorByText(stock.getProfit()));
            viewHolder.setTextSize(R.id.position_profit,
                    QuoteFormatter.getAdaptiveSizeByLength(stock.getProfit(), 14, 16, 5));
            viewHolder.setText(R.id.position_profit, QuoteFormatter.stripPlusSign(stock.getProfit()));//盈亏

            viewHolder.setTextColor(R.id.position_profit_percent, QuoteFormatter.getColorByText(stock.getProfitPercent()));
            viewHolder.setText(R.id.position_profit_percent, QuoteFormatter.stripPlusSign(stock.getProfitPercent()));//收益率


            // The stop-loss line shows only when a loss price exists, and a null rate shows as a
            // dash. For example, rate "5" and price "10.2" give "止损:5%(10.2)".
            if (!StringUtils2.isEmpty(stock.getLossprice())) {
                viewHolder.setVisible(R.id.stopSurplusTxt, true);
                viewHolder.setText(R.id.stopSurplusTxt, "止损:" + QuoteFormatter.nullToDash(stock.getLossrate()) + "%(" + stock.getLossprice() + ")");
            } else {
                viewHolder.setVisible(R.id.stopSurplusTxt, false);
            }

            // Take-profit follows the stop-loss rule, but its view is emptied rather than hidden;
            // rate "8" and price "12.5" give 止盈:8%(12.5), and a null rate puts the dash in place
            // of 8.
            if (!StringUtils2.isEmpty(stock.getEarnprice())) {
                viewHolder.setText(R.id.stopLoseTxt, "止盈:" + QuoteFormatter.nullToDash(stock.getEarnrate()) + "%(" + stock.getEarnprice() + ")");
            } else {
                viewHolder.setText(R.id.stopLoseTxt, "");
            }
            // The quick-close label comes from getBtntitleclose, with a dash when it is null.
            viewHolder.setText(R.id.quicklyUnwindTxt, QuoteFormatter.nullToDash(stock.getBtntitleclose()));


            //整行点击
            viewHolder.setOnClickListener(R.id.position_item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && AnimationHelper.isClickAllowed()) {
                        listener.onItemClick(stock);
                    }
                }
            });


            // updateTxt forwards to onOtherAction and the quick-close area to onModifyClick; type
            // 4 rows attach no buy, sell or detail handlers.
            viewHolder.setOnClickListener(R.id.updateTxt, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && AnimationHelper.isClickAllowed()) {
                        listener.onOtherAction(stock);
                    }
                }
            });


            viewHolder.setOnClickListener(R.id.quicklyUnwindLlayout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && AnimationHelper.isClickAllowed()) {
                        listener.onModifyClick(stock);
                    }
                }
            });
        }

    }

}
