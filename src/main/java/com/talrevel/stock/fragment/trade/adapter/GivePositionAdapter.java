/*
 * Lists GivePositionListBean rows, each showing a market tag, name, coloured current price,
 * quantity, market value and expected time. Tapping a row opens the stock's page through
 * StockNavigator, but only when both its inner code and its detailed market are known. Data comes
 * in through the constructor or setItems. Each bind is wrapped so that a bad row prints its error
 * instead of stopping the list.
 */
package com.talrevel.stock.fragment.trade.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.GivePositionListBean;
import com.talrevel.stock.data.manager.MarketTypeResolver;
import com.talrevel.stock.data.manager.StockNavigator;
import com.talrevel.stock.image.basic.ColorResolver;
import util3.StringUtils2;
import com.talrevel.stock.ui.component.lrecyclerview.BaseViewHolder;

import java.util.List;

public class GivePositionAdapter extends RecyclerView.Adapter {

    /**
     * Stays null if none was given; getItemCount then reports 0, so the binding code is never
     * called on a null list.
     */
    List<GivePositionListBean> items;

    private Context context;

    public GivePositionAdapter(List<GivePositionListBean> items, Context context) {
        if (items != null) {
            this.items = items;
        }
        if (context != null) {
            this.context = context;
        }
    }

    /**
     * A null list is ignored, but the view is still refreshed.
     */
    public void setItems(List<GivePositionListBean> items) {
        if (items != null) {
            this.items = items;
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    public BaseViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_give_position_item, parent, false);
        return new BaseViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindViewHolder((BaseViewHolder) holder, i);
    }

    public void bindViewHolder(BaseViewHolder holder, final int position) {
        // Any exception while binding prints a trace and leaves the rest of this row's views as
        // they were, possibly still showing an earlier row.
        try {
            if (items.get(position) != null) {
                final GivePositionListBean item = items.get(position);

                TextView tvMark = holder.getView(R.id.marketType);
                // ColorResolver fills the market tag view from the detailed market string.
                ColorResolver.setMarketTag(item.getDetailedMarket(), tvMark);

                holder.setText(R.id.stockNmae, item.getStockName());
                holder.setText(R.id.stockPrice, ColorResolver.formatPrice(item.getNowprice()));
                holder.setTextColor(R.id.stockPrice, ColorResolver.getPriceColor(item.getNowprice()));
                holder.setText(R.id.stockNum, item.getQuantity());
                holder.setText(R.id.marketValue, item.getMarketValue());
                holder.setText(R.id.expectGiveTime, item.getExpectGiveTime());

                // Set again on every bind so that a reused view opens the stock it now shows, not
                // the one it held before.
                holder.setOnClickListener(R.id.position_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The market type passed first is derived from the same detailed-market
                        // string that is also passed as the fifth argument.
                        if (!StringUtils2.isEmpty(item.getInnerCode()) && !StringUtils2.isEmpty(item.getDetailedMarket())) {
                            StockNavigator.openStockByMarket(
                                    MarketTypeResolver.getMarketType(item.getDetailedMarket()),
                                    item.getInnerCode(),
                                    item.getSymbol(),
                                    item.getStockName(),
                                    item.getDetailedMarket(),
                                    item.getBeforetradingstatus());
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return null == items ? 0 : items.size();
    }

}
