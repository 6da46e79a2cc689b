/*
 * RecyclerView adapter for RobotReplayBlockData rows showing year, plan and data time, each
 * inflated from ask_stock_chat_data_fenhong. Rows read their items from the base class's mDataList
 * by position. The first row gets 15dp of top padding and every other row 20dp.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.AskStockReplyData;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;

public class AskStockDataFHAdapter extends RecyclerListBaseAdapter<AskStockReplyData.RobotReplayBlockData>{
    Context context;
    public AskStockDataFHAdapter(Context context) {
        this.context = context;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AskStockReplyData.RobotReplayBlockData data = mDataList.get(position);
        AskStockDataFHAdapter.FenhongViewHolder holder = (AskStockDataFHAdapter.FenhongViewHolder) viewHolder;
        holder.yearView.setText(data.getYear());
        holder.detailView.setText(data.getPlan());
        holder.dateView.setText(data.getDataTime());
        // Both branches set the padding because holders are recycled: a holder moved away from
        // position 0 must not keep its smaller padding. Dp values are converted to pixels with
        // DeviceInfo.dpToPx using the stored context.
        if(position==0){
            holder.itemView.setPadding(0, DeviceInfo.dpToPx(15f,context),0,0);
        } else {
            holder.itemView.setPadding(0,DeviceInfo.dpToPx(20f,context),0,0);
        }

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // The row is inflated with a null parent, so the layout root's XML layout_ attributes are
        // not applied. This adapter sets no layout params of its own.
        return new FenhongViewHolder(LayoutInflater.from(context).inflate(R.layout.ask_stock_chat_data_fenhong,null));
    }
    /**
     * Holds the three TextViews, looked up once when a row is inflated and reused on every bind.
     */
    class FenhongViewHolder extends RecyclerView.ViewHolder{
        TextView yearView,detailView,dateView;
        public FenhongViewHolder(View itemView) {
            super(itemView);
            yearView = itemView.findViewById(R.id.year_tv);
            detailView = itemView.findViewById(R.id.detail_tv);
            dateView = itemView.findViewById(R.id.date_tv);
        }
    }
}
