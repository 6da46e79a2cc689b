/*
 * Lists stock names for a stock strip and accepts items of either HorizontalStockListData.ListBean
 * or StockDataContext in one list. getView checks each item's runtime type and colours the name:
 * the stock whose inner code equals innerCode is highlighted, and the rest are themed by
 * SKIN_MODE. It also wires a click that hands the item to StockClickCallback. An item of any other
 * type gets a row with no text or listener set.
 */
package com.talrevel.stock.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.data.entity.HorizontalStockListData;
import com.talrevel.stock.data.resolver.impl.StockDataContext;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class AcrossStockListAdapter<T> extends BaseAdapter {

    private List<T> items = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    /**
     * Holder of the row most recently bound; it is reassigned on every getView call.
     */
    private AcrossStockListAdapter<T>.StockViewHolder holder = null;
    private String innerCode;
    /**
     * Raw-typed callback, so it accepts both item kinds; clicks are dropped while it is null.
     */
    public StockClickCallback callback;

    public AcrossStockListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context); // 只创建一次
        this.context = context;
    }

    /**
     * Both dispatchers ignore the clicked view and pass only the item.
     */
    private void dispatchBeanClick(HorizontalStockListData.ListBean bean, View v) {
        if (callback != null) {
            callback.onItemClick(bean);
        }
    }

    private void dispatchContextClick(StockDataContext stock, View v) {
        if (callback != null) {
            callback.onItemClick(stock);
        }
    }

    /**
     * Stores the caller's list reference and does not call notifyDataSetChanged; a null list is
     * allowed, and getCount then reports 0.
     */
    public void setItems(List<T> items) {
        this.items = items;
    }

    /**
     * Inner code of the stock to highlight. It must be set before binding, or equals throws and
     * the catch in getView logs it.
     */
    public void setInnerCode(String innerCode) {
        this.innerCode = innerCode;
    }

    public void setCallback(StockClickCallback callback) {
        this.callback = callback;
    }

    // ================= Adapter 基础方法 =================

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions map to no item and no stable id; getView reads items directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            if (convertView == null) {
                holder = new StockViewHolder();
                // Inflating with a null parent means the root's XML layout params are not applied.
                convertView = inflater.inflate(R.layout.quote_details_stock_list_item, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.stock_name);
                convertView.setTag(holder);
            } else {
                holder = (StockViewHolder) convertView.getTag();
            }
            // The type is checked per item, so one list may mix both kinds.
            Object t = items.get(position);
            if (t instanceof HorizontalStockListData.ListBean) {
                HorizontalStockListData.ListBean bean = (HorizontalStockListData.ListBean) items.get(position);
                // The selected stock is drawn in C13_skin; other stocks are white when SKIN_MODE
                // is 1, else C1_skin.
                if (innerCode.equals(bean.getInnercode())) {
                    holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.C13_skin));
                } else {
                    if (MyApplication.SKIN_MODE == 1) {
                        holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.white));
                    } else {
                        holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.C1_skin));
                    }
                }

                holder.nameView.setText(bean.getStockname());
                // Each bind replaces the previous listener, so a recycled row dispatches its
                // current item.
                holder.nameView.setOnClickListener(v -> {
                    dispatchBeanClick(bean, v);
                });
            } else if (t instanceof StockDataContext) {
                StockDataContext stock = (StockDataContext) items.get(position);
                if (innerCode.equals(stock.getInnerCode())) {
                    holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.C13_skin));
                } else {
                    if (MyApplication.SKIN_MODE == 1) {
                        holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.white));
                    } else {
                        holder.nameView.setTextColor(ContextCompat.getColor(context, R.color.C1_skin));
                    }
                }

                holder.nameView.setText(stock.getStockName());
                holder.nameView.setOnClickListener(v -> {
                    dispatchContextClick(stock, v);
                });
            }

        } catch (Exception e) {
            // Any exception is logged, and the partly bound row is still returned.
            e.printStackTrace();
        }
        return convertView;
    }

    // ================= ViewHolder =================

    public class StockViewHolder {

        TextView nameView;

    }

    /**
     * The generic parameter is the item type delivered on click.
     */
    public interface StockClickCallback<T> {
        void onItemClick(T t);
    }

}
