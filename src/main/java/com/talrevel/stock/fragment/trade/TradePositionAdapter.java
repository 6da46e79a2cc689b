/*
 * Binds three kinds of trade rows to one shared item layout, choosing a branch by each item's
 * getItemType(): 0 is cast to EntrustStock, 1 to PositionStock and 2 to ConditionStock.
 * onCreateViewHolder always inflates the same layout, so a recycled holder can still hold text
 * colours, visibility and click listeners set by another row type. For that reason the branches
 * set colours, visibility and listeners on shared views explicitly instead of relying on layout
 * defaults. Each click goes to the optional TradeItemListener only when one is set and
 * AnimationHelper.isClickAllowed() agrees. replaceItems swaps the whole list and rebinds every
 * row.
 */
package com.talrevel.stock.fragment.trade;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.ConditionStock;
import com.talrevel.stock.data.entity.EntrustStock;
import com.talrevel.stock.data.entity.PositionStock;
import com.talrevel.stock.data.entity.TradeStock;
import com.talrevel.stock.data.manager.TradeStyleHelper;
import com.talrevel.stock.ui.component.lrecyclerview.BaseViewHolder;

import androidx.core.content.ContextCompat;

import app.color.QuoteFormatter;
import util3.AnimationHelper;

import java.util.ArrayList;
import java.util.List;

public class TradePositionAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Owned by the adapter: replaceItems copies the caller's elements in, so later changes to the
     * caller's list do not show until the next replaceItems call.
     */
    private ArrayList<TradeStock> items = new ArrayList<>();

    /**
     * Clears, refills and then calls notifyDataSetChanged, so every visible row is rebound. A null
     * argument makes addAll throw after the list has already been cleared.
     */
    public void replaceItems(List<? extends TradeStock> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * May stay null; every click handler checks it before calling, so taps are ignored until
     * setListener is called.
     */
    private TradeItemListener listener;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {

        // Type 0 is an entrust order. The shared columns are reused: latest price in
        // position_total_money, then delegated amount, delegated unit price, deal amount and exec
        // price, then delegate type and state.
        if (items.get(position).getItemType() == 0) {
            TextView tvProfit = (TextView) holder.getView(R.id.tv_position_sysmbol);
            // The cap is set on every bind because the same view gets 8 ems in condition rows.
            tvProfit.setMaxEms(6);
            final EntrustStock item = (EntrustStock) items.get(position);
            // The text size is worked out from the name with 16 as the base size, then the name is
            // set.
            holder.setTextSize(R.id.tv_position_sysmbol, QuoteFormatter.getAdaptiveTextSize(item.getStockName(), 16));
            holder.setText(R.id.tv_position_sysmbol, item.getStockName());

            holder.setTextColor(R.id.position_total_money, QuoteFormatter.getColorByText(item.getNewPrice()));
            holder.setText(R.id.position_total_money, QuoteFormatter.formatPrice(item.getNewPrice()));
            TextView tvStockMarketType = (TextView) holder.getView(R.id.marketType);
            QuoteFormatter.setMarketLabel(item.getStockMarket(), tvStockMarketType);
            holder.setVisible(R.id.marketNull, item.isShort());
            TextView tvstockType = (TextView) holder.getView(R.id.DTType);
            holder.setVisible(R.id.DTType, "1".equals(item.getIsdlp()));

            holder.setText(R.id.stock_current_price, item.getDelegateAmount());
            // Copies stock_del_price's current colour into stock_current_price, which clears the
            // price colour a position row may have left on this recycled view.
            holder.setTextColor(R.id.stock_current_price, ((TextView) holder.getView(R.id.stock_del_price)).getCurrentTextColor());
            holder.setText(R.id.stock_del_price, item.getDelegateUnitPrice());
            holder.setText(R.id.stock_position_count, item.getDealAmount());
            holder.setText(R.id.position_can_sell_count, item.getExecPrice());
            //交易类型买卖
            holder.setTextColor(R.id.position_profit, TradeStyleHelper.getBsColor(item.getType()));
            holder.setText(R.id.position_profit, item.getDelegateType());
            holder.setText(R.id.position_profit_percent, item.getDelegateState());//委托状态

            // Hides the buy button and the detail label by default; only the state "6" case below
            // shows the label again.
            holder.setVisible(R.id.btn_position_buy_llayout, false);
            holder.setVisible(R.id.position_detail, false);
            TextView positionDetail = (TextView) holder.getView(R.id.position_detail);
            // Puts the arrow back on the detail label, because a state "6" row bound to this
            // holder earlier removed it.
            positionDetail.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(positionDetail.getContext(), com.tordevik.trade.R.drawable.trade_arrow_c4), null);

            // The button label defaults to cancel-order ("撤单"). getState() must not be null here,
            // since equals is called on it.
            holder.setText(R.id.btn_position_sell, "撤单");
            if (item.getState().equals("6")) {//状态为6时显示状态文本，按钮改为删除
                holder.setVisible(R.id.position_detail, true);
                holder.setText(R.id.position_detail, item.getStateText());
                positionDetail.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                holder.setText(R.id.btn_position_sell, "删除");
            }
            // Cancel and delete both go to onSellClick, so the listener has to tell them apart
            // from the item's state.
            holder.setOnClickListener(R.id.btn_position_sell_llayout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && AnimationHelper.isClickAllowed()) {
                        listener.onSellClick(item);
                    }
                }
            });
            // Position rows put listeners on the detail label, the name and the market value.
            // setOnClickListener makes a view clickable, so the listeners are cleared and
            // clickability is turned off. This lets taps reach position_item instead of being
            // swallowed.
            positionDetail.setOnClickListener(null);
            positionDetail.setClickable(false);
            tvProfit.setOnClickListener(null);
            tvProfit.setClickable(false);
            holder.getView(R.id.position_total_money).setOnClickListener(null);
            holder.getView(R.id.position_total_money).setClickable(false);
            // For entrust rows, a tap anywhere on the row opens the item.
            holder.setOnClickListener(R.id.position_item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && AnimationHelper.isClickAllowed()) {
                        listener.onItemClick(item);
                    }
                }
            });
        } else if (items.get(position).getItemType() == 1) {
            TextView tvProfit = (TextView) holder.getView(R.id.tv_position_sysmbol);
            tvProfit.setMaxEms(6);
            // Type 1 is a holding: market value, current price, diluted cost, quantity held,
            // sellable quantity, floating profit and floating yield.
            final PositionStock item = (PositionStock) items.get(position);
            TextView tvStockMarketType = (TextView) holder.getView(R.id.marketType);
            tvStockMarketType.setText(item.getMarketType());
            QuoteFormatter.setMarketLabel(item.getStockMarket(), tvStockMarketType);
            holder.setVisible(R.id.marketNull, item.isShort());
            holder.setTextSize(R.id.tv_position_sysmbol, QuoteFormatter.getAdaptiveTextSize(item.getStockName(), 16));
            holder.setText(R.id.tv_position_sysmbol, item.getStockName());
            holder.setText(R.id.position_total_money, item.getMarketTotalPrice());//市值
            // Market value takes stock_del_price's colour, which resets the price colour that
            // entrust or condition rows set on this view.
            holder.setTextColor(R.id.position_total_money, ((TextView) holder.getView(R.id.stock_del_price)).getCurrentTextColor());
            holder.setTextColor(R.id.stock_current_price, QuoteFormatter.getColorByText(item.getNewPrice()));
            holder.setText(R.id.stock_current_price, QuoteFormatter.formatPrice(item.getNewPrice()));//现价
            holder.setText(R.id.stock_del_price, item.getPerStockCost());//摊薄成本
            holder.setTextSize(R.id.stock_position_count, QuoteFormatter.getAdaptiveSizeByLength(item.getActionAmount(), 14, 16, 5));
            holder.setText(R.id.stock_position_count, item.getActionAmount());//持仓
            holder.setText(R.id.position_can_sell_count, item.getTodaySellAmount());//可卖
            // The colour is read from the raw text before stripPlusSign removes its sign, so this
            // order keeps positive and negative values coloured differently.
            holder.setTextColor(R.id.position_profit, QuoteFormatter.getColorByText(item.getFloatIncome()));
            holder.setText(R.id.position_profit, QuoteFormatter.stripPlusSign(item.getFloatIncome()));
            holder.setTextSize(R.id.position_profit, QuoteFormatter.getAdaptiveSizeByLength(item.getFloatIncome(), 14, 16, 5));
            holder.setTextColor(R.id.position_profit_percent, QuoteFormatter.getColorByText(item.getFloatYield()));
            holder.setText(R.id.position_profit_percent, QuoteFormatter.stripPlusSign(item.getFloatYield()));

            holder.setVisible(R.id.btn_position_buy_llayout, true);
            // For short positions the labels change to "平仓" and "沽出" instead of "买入" and "卖出". The
            // callbacks stay onBuyClick and onSellClick in both cases.
            holder.setText(R.id.btn_position_buy, item.isShort() ? "平仓" : "买入");
            holder.setText(R.id.btn_position_sell, item.isShort() ? "沽出" : "卖出");

            // Position rows clear the listener on position_item. Tapping the name or the market value
            // opens the item instead.
            holder.getView(R.id.position_item).setOnClickListener(null);
            holder.setOnClickListener(R.id.position_total_money, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && AnimationHelper.isClickAllowed()) {
                        listener.onItemClick(item);
                    }
                }
            });

            holder.setOnClickListener(R.id.tv_position_sysmbol, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && AnimationHelper.isClickAllowed()) {
                        listener.onItemClick(item);
                    }
                }
            });
            // Only position rows send onDetailClick; the other branches clear or hide this label.
            holder.setOnClickListener(R.id.position_detail, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && AnimationHelper.isClickAllowed()) {
                        listener.onDetailClick(item);
                    }
                }
            });
            holder.setOnClickListener(R.id.btn_position_buy_llayout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && AnimationHelper.isClickAllowed()) {
                        listener.onBuyClick(item);
                    }
                }
            });
            holder.setOnClickListener(R.id.btn_position_sell_llayout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && AnimationHelper.isClickAllowed()) {
                        listener.onSellClick(item);
                    }
                }
            });
        } else if (items.get(position).getItemType() == 2) {
            // Type 2 is a condition order. It allows a wider name (8 ems) and reuses the columns
            // for price type, condition quantity, condition price, buy/sell name and status.
            TextView tvProfit = (TextView) holder.getView(R.id.tv_position_sysmbol);
            tvProfit.setMaxEms(8);
            final ConditionStock item = (ConditionStock) items.get(position);
            TextView tvStockMarketType = (TextView) holder.getView(R.id.marketType);
            QuoteFormatter.setMarketLabel(item.getMarket(), tvStockMarketType);
            holder.setVisible(R.id.marketNull, item.isShort());
            holder.setTextSize(R.id.tv_position_sysmbol, QuoteFormatter.getAdaptiveTextSize(item.getStockName(), 16));
            holder.setText(R.id.tv_position_sysmbol, item.getStockName());
            holder.setTextColor(R.id.position_total_money, QuoteFormatter.getColorByText(item.getNowprice()));
            holder.setText(R.id.position_total_money, QuoteFormatter.formatPrice(item.getNowprice()));//现价
            holder.setText(R.id.stock_position_count, item.getPriceType());
            holder.setText(R.id.stock_current_price, item.getConditionQty());
            // Resets the colour here as well, since a position row may have coloured this view by
            // price.
            holder.setTextColor(R.id.stock_current_price, ((TextView) holder.getView(R.id.stock_del_price)).getCurrentTextColor());
            holder.setText(R.id.stock_del_price, item.getConditionPrice());
            holder.setTextColor(R.id.position_profit, TradeStyleHelper.getBsColor(item.getBstype()));
            holder.setText(R.id.position_profit, item.getBsname());
            holder.setText(R.id.position_profit_percent, item.getConditionStatusName());
            // Detail is hidden and the buy button is shown with the label "修改". A tap on it still
            // reaches the listener through onBuyClick with a ConditionStock item.
            holder.setVisible(R.id.position_detail, false);
            holder.setVisible(R.id.btn_position_buy_llayout, true);
            holder.setText(R.id.btn_position_buy, "修改");
            holder.setOnClickListener(R.id.btn_position_buy_llayout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && AnimationHelper.isClickAllowed()) {
                        listener.onBuyClick(item);
                    }
                }
            });
            // The sell button cancels the condition order, and the tap arrives through
            // onSellClick.
            holder.setText(R.id.btn_position_sell, "撤单");
            holder.setOnClickListener(R.id.btn_position_sell_llayout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && AnimationHelper.isClickAllowed()) {
                        listener.onSellClick(item);
                    }
                }
            });
            // Clears the name and market-value listeners a position row may have left, so taps
            // fall through to position_item. Here position_detail is hidden at the step above
            // instead of being cleared.
            tvProfit.setOnClickListener(null);
            tvProfit.setClickable(false);
            holder.getView(R.id.position_total_money).setOnClickListener(null);
            holder.getView(R.id.position_total_money).setClickable(false);
            holder.setOnClickListener(R.id.position_item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && AnimationHelper.isClickAllowed()) {
                        listener.onItemClick(item);
                    }
                }
            });
        }

    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves all three item types, which is why each bind has to rewrite the state
        // it relies on.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_trade_position_item, parent, false);
        return new BaseViewHolder(view);
    }

    public void setListener(TradeItemListener listener) {
        this.listener = listener;
    }

    /**
     * Each callback receives the bound TradeStock, so an implementer must check getItemType() or
     * the concrete class before casting.
     */
    public interface TradeItemListener {
        void onBuyClick(TradeStock item);

        void onSellClick(TradeStock item);

        void onModifyClick(TradeStock item);

        void onItemClick(TradeStock item);
        void onDetailClick(TradeStock item);

        void onOtherAction(TradeStock item);
    }
}
