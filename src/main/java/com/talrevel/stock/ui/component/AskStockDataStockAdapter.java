/*
 * Adapter for StockData rows with name, price and up/down rate. Price and rate text pass through
 * QuoteFormatter.stripPlusSign, and the rate colour comes from QuoteFormatter.getColorByText.
 * Clicking a row opens the item kept as its tag through AppNavigator.openFundOrStock.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.AskStockReplyData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;

import app.color.QuoteFormatter;

public class AskStockDataStockAdapter extends RecyclerListBaseAdapter<AskStockReplyData.StockData> {
    Context c;
    public AskStockDataStockAdapter(Context context) {
        this.c = context;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AskStockReplyData.StockData data = mDataList.get(position);
        AskStockDataStockAdapter.StockViewHolder holder = (AskStockDataStockAdapter.StockViewHolder) viewHolder;
        // The row was inflated with a null parent, so full width and wrap-content height are
        // applied here on each bind.
        holder.itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        holder.itemView.setTag(data);
        holder.itemView.setOnClickListener(clickListener);
        holder.nameView.setText(data.getStockName());
        holder.priceView.setText(QuoteFormatter.stripPlusSign(data.getPrice()));
        // Only the rate is coloured, and its colour comes from the raw string before stripPlusSign
        // changes the text shown.
        holder.rateView.setTextColor(QuoteFormatter.getColorByText(data.getUpDownRate()));
        holder.rateView.setText(QuoteFormatter.stripPlusSign(data.getUpDownRate()));
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return new AskStockDataStockAdapter.StockViewHolder(LayoutInflater.from(c).inflate(R.layout.ask_stock_chat_data_stock,null));
    }
    /**
     * Holds the name, price and rate TextViews, looked up once per inflated row.
     */
    class StockViewHolder extends RecyclerView.ViewHolder{
        TextView nameView, priceView, rateView;
        public StockViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.stock_name_tv);
            priceView = (TextView) itemView.findViewById(R.id.price_tv);
            rateView = (TextView) itemView.findViewById(R.id.rate_tv);
        }
    }
    /**
     * One listener is shared by every row and reads the clicked item from the view's tag.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AskStockReplyData.StockData data = (AskStockReplyData.StockData) v.getTag();
            if(data==null){
                return;
            }else{
                // The first argument is a type code that StockMarketUtils derives from the market.
                // The raw market value is also passed last, after inner code, stock code and name.
                AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(data.getMarket()),data.getInnercode(),data.getStockcode(),data.getStockName(),data.getMarket());
            }
        }
    };
}
