/*
 * Adapter for SectionData rows showing section name and up/down rate. QuoteFormatter turns the raw
 * rate string into both the rate's colour and its displayed text. Each bound row carries its item
 * as its tag and shares one click listener. The listener opens a concept stock list or a stock
 * ranking, depending on the item's type.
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
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;

import app.color.QuoteFormatter;

public class AskStockDataSectionAdapter extends RecyclerListBaseAdapter<AskStockReplyData.SectionData> {
    Context c;
    public AskStockDataSectionAdapter(Context context) {
        this.c = context;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AskStockReplyData.SectionData data = mDataList.get(position);
        AskStockDataSectionAdapter.SectionViewHolder holder = (AskStockDataSectionAdapter.SectionViewHolder) viewHolder;
        // The row was inflated with a null parent, so width and height params are set here on
        // every bind.
        holder.itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        holder.itemView.setTag(data);
        holder.itemView.setOnClickListener(clickListener);
        holder.nameView.setText(data.getSectionName());
        // The colour is worked out from the raw rate string before stripPlusSign changes the text
        // shown.
        holder.rateView.setTextColor(QuoteFormatter.getColorByText(data.getUpDownRate()));
        holder.rateView.setText(QuoteFormatter.stripPlusSign(data.getUpDownRate()));
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return new AskStockDataSectionAdapter.SectionViewHolder(LayoutInflater.from(c).inflate(R.layout.ask_stock_chat_data_section,null));
    }
    /**
     * Holds the name and rate TextViews, looked up once per inflated row.
     */
    class SectionViewHolder extends RecyclerView.ViewHolder{
        TextView nameView,rateView;
        public SectionViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.section_name_tv);
            rateView = (TextView) itemView.findViewById(R.id.rate_tv);

        }
    }
    /**
     * Type "1" calls openConceptStockList and "2" calls openStockRanking, both with the concept id
     * and section name. Each test calls equals on the literal, so a null type does not throw; it,
     * like any other type, does nothing. A row without a tag returns at once.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AskStockReplyData.SectionData data = (AskStockReplyData.SectionData) v.getTag();
            if(data==null){
                return;
            }else if("1".equals(data.getType())){
                AppNavigator.openConceptStockList(data.getConceptId(),data.getSectionName());
            }else if("2".equals(data.getType())){
                AppNavigator.openStockRanking(data.getConceptId(),data.getSectionName());
            }
        }
    };
}
