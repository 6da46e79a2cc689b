/*
 * Renders a mixed list of TradeStock rows in one shared layout, choosing per row by getItemType: 0
 * casts to EntrustStock, 1 to PositionStock and 2 to ConditionStock. The same view IDs carry
 * different fields per type, for example position_profit shows the delegate type for types 0 and 2
 * but the floating income for type 1. Taps go to a TradeActionListener, and each is dropped when
 * no listener is set or AnimationHelper.canClick refuses it. Holders are recycled across types, so
 * each branch resets the visibility, labels and click handlers that another type may have set.
 */
package com.talrevel.stock.fragment.trade;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.ConditionStock;
import com.talrevel.stock.data.entity.EntrustStock;
import com.talrevel.stock.data.entity.PositionStock;
import com.talrevel.stock.data.entity.TradeStock;
import com.talrevel.stock.data.manager.DelegateTypeManager;
import com.talrevel.stock.image.basic.ColorResolver;
import util3.AnimationHelper;
import com.talrevel.stock.ui.component.lrecyclerview.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HKTradeFragmentListAdapter extends RecyclerView.Adapter {

    /**
     * Holds the rows in display order. The casts in bindItemViewHolder rely on each element's
     * getItemType matching its concrete class.
     */
    private ArrayList<TradeStock> items = new ArrayList<>();
    private TradeActionListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns BaseViewHolder instances.
        bindItemViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * viewType is not used: every row inflates the same position-item layout, and
     * bindItemViewHolder fills it according to the stock's item type.
     */
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_trade_position_item, parent, false);
        return new BaseViewHolder(view);
    }

    /**
     * A row whose item type is not 0, 1 or 2 matches no branch and keeps whatever a previous
     * binding left in the recycled holder.
     */
    public void bindItemViewHolder(BaseViewHolder holder, int position) {


        if (items.get(position).getItemType() == 0) {
            TextView sysmbol = (TextView) holder.getView(R.id.tv_position_sysmbol);

            // The maximum name width is set on every bind, 6 ems here and for positions and 8 ems
            // for condition orders, because a recycled view may carry the other value.
            sysmbol.setMaxEms(6);
            EntrustStock bean1 = (EntrustStock) items.get(position);

            holder.setTextSize(R.id.tv_position_sysmbol, ColorResolver.getNameTextSize(bean1.getStockName(), 16));

            holder.setText(R.id.tv_position_sysmbol, bean1.getStockName());
            holder.setTextColor(R.id.position_total_money, ColorResolver.getColor(bean1.getNewPrice()));
            holder.setText(R.id.position_total_money, ColorResolver.formatNumber(bean1.getNewPrice()));
            TextView marketType = (TextView) holder.getView(R.id.marketType);
            ColorResolver.setMarketTag(bean1.getStockMarket(), marketType);
            // marketNull is shown only for short stocks and hidden otherwise, which also clears it
            // on recycled rows.
            holder.setVisible(R.id.marketNull, bean1.isShort());
            TextView DTType = (TextView) holder.getView(R.id.DTType);
            holder.setVisible(R.id.DTType, "1".equals(bean1.getIsdlp()));
            holder.setText(R.id.stock_current_price, bean1.getDelegateAmount());
            holder.setText(R.id.stock_del_price, bean1.getDelegateUnitPrice());
            holder.setText(R.id.stock_position_count, bean1.getDealAmount());
            holder.setText(R.id.position_can_sell_count, bean1.getExecPrice());
            holder.setTextColor(R.id.position_profit, DelegateTypeManager.getTypeColor(bean1.getType()));
            holder.setText(R.id.position_profit, bean1.getDelegateType());
            holder.setText(R.id.position_profit_percent, bean1.getDelegateState());

            // Order rows have no buy button, so its container is hidden, undoing the visible state
            // a position or condition row sets.
            holder.setVisible(R.id.btn_position_buy_llayout, false);
            //股票正常状态时需要隐藏
            holder.setVisible(R.id.position_detail, false);
            TextView detailTV = (TextView) holder.getView(R.id.position_detail);
            // The arrow drawable is restored on every bind before the state check, because a state
            // "6" row removes it and the view may be reused for an order in another state.
            detailTV.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(detailTV.getContext(), R.drawable.trade_arrow_c4), null);

            holder.setText(R.id.btn_position_sell, "撤单");
            // State "6" rows show getStateText in the detail label without the arrow, and the sell
            // button is relabelled. Other states keep the detail label hidden and the cancel
            // label.
            if (bean1.getState().equals("6")) {
                holder.setVisible(R.id.position_detail, true);
                holder.setText(R.id.position_detail, bean1.getStateText());
                detailTV.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                holder.setText(R.id.btn_position_sell, "删除");
            }


            // Both the cancel and the delete label call onSellClick, so the listener tells them
            // apart by the order's state. onCancelClick and onDeleteClick are not invoked by this
            // adapter.
            holder.setOnClickListener(R.id.btn_position_sell_llayout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && AnimationHelper.canClick()) {
                        listener.onSellClick(bean1);
                    }
                }
            });


            // setOnClickListener(null) still marks a view clickable on Android, so
            // setClickable(false) follows. This strips handlers a position row attached to these
            // views, and taps on them then reach the row handler on position_item.
            detailTV.setOnClickListener(null);
            detailTV.setClickable(false);
            sysmbol.setOnClickListener(null);
            sysmbol.setClickable(false);
            holder.getView(R.id.position_total_money).setOnClickListener(null);
            holder.getView(R.id.position_total_money).setClickable(false);
            holder.setOnClickListener(R.id.position_item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && AnimationHelper.canClick()) {
                        listener.onItemClick3(bean1);
                    }
                }
            });
        } else if (items.get(position).getItemType() == 1) {
            TextView sysmbol = (TextView) holder.getView(R.id.tv_position_sysmbol);
            sysmbol.setMaxEms(6);
            // Position rows show market value in position_total_money and the current price in
            // stock_current_price, the reverse of where order and condition rows put their price.
            PositionStock bean = (PositionStock) items.get(position);
            TextView marketType = (TextView) holder.getView(R.id.marketType);
            // The market type text is set before setMarketTag, which may then restyle the same
            // view for the stock's market.
            marketType.setText(bean.getMarketType());
            ColorResolver.setMarketTag(bean.getStockMarket(), marketType);
            holder.setVisible(R.id.marketNull, bean.isShort());

            //动态设置股票名称长度
            holder.setTextSize(R.id.tv_position_sysmbol, ColorResolver.getNameTextSize(bean.getStockName(), 16));

            holder.setText(R.id.tv_position_sysmbol, bean.getStockName());
            holder.setText(R.id.position_total_money, bean.getMarketTotalPrice());
            holder.setTextColor(R.id.stock_current_price, ColorResolver.getColor(bean.getNewPrice()));
            holder.setText(R.id.stock_current_price, ColorResolver.formatNumber(bean.getNewPrice()));
            holder.setText(R.id.stock_del_price, bean.getPerStockCost());


            //动态设置 持仓数量  字体大小
            holder.setTextSize(R.id.stock_position_count, ColorResolver.getNumberTextSize(bean.getActionAmount(), 14, 16, 5));
            holder.setText(R.id.stock_position_count, bean.getActionAmount());


            holder.setText(R.id.position_can_sell_count, bean.getTodaySellAmount());
            holder.setTextColor(R.id.position_profit, ColorResolver.getColor(bean.getFloatIncome()));
            // Profit and yield are shown with an explicit sign and coloured by their own value,
            // each through ColorResolver.
            holder.setText(R.id.position_profit, ColorResolver.formatSignedNumber(bean.getFloatIncome()));

            //动态设置盈亏  字体大小
            holder.setTextSize(R.id.position_profit, ColorResolver.getNumberTextSize(bean.getFloatIncome(), 14, 16, 5));
            holder.setTextColor(R.id.position_profit_percent, ColorResolver.getColor(bean.getFloatYield()));
            holder.setText(R.id.position_profit_percent, ColorResolver.formatSignedNumber(bean.getFloatYield()));

            // Short positions get their own labels on both buttons, but the callbacks stay
            // onBuyClick and onSellClick, so the listener checks isShort itself.
            holder.setVisible(R.id.btn_position_buy_llayout, true);
            holder.setText(R.id.btn_position_buy, bean.isShort() ? "平仓" : "买入");
            holder.setText(R.id.btn_position_sell, bean.isShort() ? "沽出" : "卖出");

            // Removes the whole-row handler an order or condition row may have attached. For
            // positions only the name, market value, detail, buy and sell views respond to taps.
            holder.getView(R.id.position_item).setOnClickListener(null);
            holder.setOnClickListener(R.id.position_total_money, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && AnimationHelper.canClick()) {
                        listener.onItemClick3(bean);
                    }
                }
            });
            holder.setOnClickListener(R.id.tv_position_sysmbol, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && AnimationHelper.canClick()) {
                        listener.onItemClick3(bean);
                    }
                }
            });
            // Only position rows route the detail view to onDetailClick. The other types hide it
            // or give it no handler.
            holder.setOnClickListener(R.id.position_detail, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && AnimationHelper.canClick()) {
                        listener.onDetailClick(bean);
                    }
                }
            });
            holder.setOnClickListener(R.id.btn_position_buy_llayout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && AnimationHelper.canClick()) {
                        listener.onBuyClick(bean);
                    }
                }
            });
            holder.setOnClickListener(R.id.btn_position_sell_llayout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && AnimationHelper.canClick()) {
                        listener.onSellClick(bean);
                    }
                }
            });

        } else if (items.get(position).getItemType() == 2) {
            TextView sysmbol = (TextView) holder.getView(R.id.tv_position_sysmbol);
            sysmbol.setMaxEms(8);
            // Condition rows read the market from getMarket and the price from getNowprice, not
            // from the getters that the other two types use.
            ConditionStock bean2 = (ConditionStock) items.get(position);
            TextView marketType = (TextView) holder.getView(R.id.marketType);
            ColorResolver.setMarketTag(bean2.getMarket(), marketType);
            holder.setVisible(R.id.marketNull, bean2.isShort());

            //动态设置股票名称长度
            holder.setTextSize(R.id.tv_position_sysmbol, ColorResolver.getNameTextSize(bean2.getStockName(), 16));

            holder.setText(R.id.tv_position_sysmbol, bean2.getStockName());
            holder.setTextColor(R.id.position_total_money, ColorResolver.getColor(bean2.getNowprice()));
            holder.setText(R.id.position_total_money, ColorResolver.formatNumber(bean2.getNowprice()));
            // The price type goes into the count slot and the condition quantity into the
            // current-price slot, so these columns have different meanings for condition rows.
            holder.setText(R.id.stock_position_count, bean2.getPriceType());
            holder.setText(R.id.stock_current_price, bean2.getConditionQty());
            holder.setText(R.id.stock_del_price, bean2.getConditionPrice());
            //设置委托类型
            holder.setTextColor(R.id.position_profit, DelegateTypeManager.getTypeColor(bean2.getBstype()));
            holder.setText(R.id.position_profit, bean2.getBsname());
            holder.setText(R.id.position_profit_percent, bean2.getConditionStatusName());

            // The detail label is hidden without touching its drawable or click handler. The view
            // stays invisible, so handlers a position row left on it are not reachable.
            holder.setVisible(R.id.position_detail, false);

            holder.setVisible(R.id.btn_position_buy_llayout, true);
            // The buy button is relabelled for editing the condition order, yet it still calls
            // onBuyClick with the ConditionStock.
            holder.setText(R.id.btn_position_buy, "修改");
            holder.setOnClickListener(R.id.btn_position_buy_llayout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && AnimationHelper.canClick()) {
                        listener.onBuyClick(bean2);
                    }
                }
            });

            holder.setText(R.id.btn_position_sell, "撤单");
            holder.setOnClickListener(R.id.btn_position_sell_llayout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && AnimationHelper.canClick()) {
                        listener.onSellClick(bean2);
                    }
                }
            });
            // As in the order branch, listeners are cleared and clickability turned off so taps on
            // the name and price fall through to the row handler.
            sysmbol.setOnClickListener(null);
            sysmbol.setClickable(false);
            holder.getView(R.id.position_total_money).setOnClickListener(null);
            holder.getView(R.id.position_total_money).setClickable(false);
            holder.setOnClickListener(R.id.position_item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null && AnimationHelper.canClick()) {
                        listener.onItemClick3(bean2);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The elements are copied into the adapter's own list, so later changes to the caller's list
     * do not show until setItems is called again. notifyDataSetChanged then rebinds every visible
     * row.
     */
    public void setItems(List<? extends TradeStock> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setActionListener(TradeActionListener listener) {
        this.listener = listener;
    }

    /**
     * onBuyClick, onSellClick, onDetailClick and onItemClick3 receive the bound row's stock, typed
     * as TradeStock. Callers cast it according to its item type.
     */
    public interface TradeActionListener {
        void onBuyClick(TradeStock stock);

        void onSellClick(TradeStock stock);

        void onDetailClick(TradeStock stock);

        void onItemClick3(TradeStock stock);

        void onCancelClick(TradeStock stock);

        void onDeleteClick(TradeStock stock);
    }
}
