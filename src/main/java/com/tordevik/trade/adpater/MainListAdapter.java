/*
 * Shows orders and holdings as one list: indexes below the order count map to entrustList, and the
 * rest map to stockList shifted by that count. getItemViewType picks the layout by the same split.
 * getView binds the row's entity fields into its TextViews, and each order row posts a cancel
 * event when tapped. setList swaps both lists, turning null into empty ones, but does not call
 * notifyDataSetChanged, so the caller must.
 */
package com.tordevik.trade.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrevel.stock.data.entity.EntrustStock;
import com.talrevel.stock.data.entity.PositionStock;
import com.tordevik.trade.R;
import com.tordevik.trade.data.entity.ImageUtil;
import com.tordevik.trade.data.manager.PositionManager;
import com.tordevik.trade.event.BrokerCancelOrderEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The broker home list: today's orders first, then the holdings, in the rows of the position
 * screen (broker_item_entrust_data and broker_item_trade_data). Tapping an order asks to cancel it
 * (BrokerCancelOrderEvent).
 */
public class MainListAdapter extends BaseAdapter {

    /**
     * View type values must stay 0 and 1, because ListView expects types from 0 to
     * getViewTypeCount() - 1.
     */
    private static final int ITEM_ENTRUST = 0;
    private static final int ITEM_POSITION = 1;

    private final LayoutInflater inflater;
    private List<EntrustStock> entrustList = new ArrayList<EntrustStock>();
    private List<PositionStock> stockList = new ArrayList<PositionStock>();

    public MainListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setList(List<EntrustStock> entrustList, List<PositionStock> stockList) {
        // Keeps the caller's lists by reference; the null check lets getCount and getItem size
        // them without guards.
        this.entrustList = entrustList == null ? new ArrayList<EntrustStock>() : entrustList;
        this.stockList = stockList == null ? new ArrayList<PositionStock>() : stockList;
    }

    @Override
    public int getCount() {
        return entrustList.size() + stockList.size();
    }

    @Override
    public Object getItem(int position) {
        // Example: 2 orders and 3 holdings give a count of 5, and position 3 returns holding 1 (3
        // - 2).
        if (position < entrustList.size()) {
            return entrustList.get(position);
        }
        return stockList.get(position - entrustList.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return position < entrustList.size() ? ITEM_ENTRUST : ITEM_POSITION;
    }

    @Override
    public int getViewTypeCount() {
        // Two layouts, so a recycled convertView passed back for a position always has that
        // position's type.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == ITEM_ENTRUST) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.broker_item_entrust_data, parent, false);
            }
            final EntrustStock entrust = entrustList.get(position);
            // The listener is set again on each bind because rows are recycled. The final entrust
            // makes a reused row cancel the order it now shows, not an earlier one.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new BrokerCancelOrderEvent(entrust));
                }
            });
            TextView data11 = text(convertView, R.id.data11);
            data11.setTextColor(PositionManager.getRealColorBg(entrust.getDelegateType()));
            data11.setText(entrust.getDelegateType());
            text(convertView, R.id.data12).setText(entrust.getDelegateState());
            text(convertView, R.id.data21).setText(entrust.getStockName());
            text(convertView, R.id.data22).setText(entrust.getStockCode());
            text(convertView, R.id.data31).setText(entrust.getDelegateUnitPrice());
            text(convertView, R.id.data32).setText(entrust.getDelegateTime());
            text(convertView, R.id.data41).setText(entrust.getDelegateAmount());
            text(convertView, R.id.data42).setText(entrust.getDealAmount());
        } else {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.broker_item_trade_data, parent, false);
            }
            PositionStock stock = stockList.get(position - entrustList.size());
            text(convertView, R.id.data11).setText(stock.getStockName());
            text(convertView, R.id.data12).setText(stock.getMarketTotalPrice());
            text(convertView, R.id.data21).setText(stock.getNewPrice());
            text(convertView, R.id.data22).setText(stock.getPerStockCost());
            text(convertView, R.id.data31).setText(stock.getActionAmount());
            text(convertView, R.id.data32).setText(stock.getTodaySellAmount());
            TextView data41 = text(convertView, R.id.data41);
            // The income cell and the yield cell both take the colour of the float income, so the
            // two always agree in colour.
            data41.setTextColor(ImageUtil.getColor(stock.getFloatIncome()));
            data41.setText(stock.getFloatIncome());
            TextView data42 = text(convertView, R.id.data42);
            data42.setTextColor(ImageUtil.getColor(stock.getFloatIncome()));
            data42.setText(stock.getFloatYield());
        }
        return convertView;
    }

    /**
     * Looks up each view on every bind with no holder; an id that is not a TextView makes the cast
     * throw.
     */
    private static TextView text(View row, int id) {
        return (TextView) row.findViewById(id);
    }
}
