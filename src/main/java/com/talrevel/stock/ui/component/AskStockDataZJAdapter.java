/*
 * Adapter for RobotReplayBlockData rows of date/time, main inflow and main proportion, each
 * inflated from ask_stock_chat_data_zijin. Inflow text that starts with "-" gets one fixed colour,
 * and any other value, including null, gets another. The first row gets 15dp of top padding and
 * later rows 20dp.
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

public class AskStockDataZJAdapter extends RecyclerListBaseAdapter<AskStockReplyData.RobotReplayBlockData> {
    Context c;
    public AskStockDataZJAdapter(Context context) {
        this.c = context;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AskStockReplyData.RobotReplayBlockData data = mDataList.get(position);
        AskStockDataZJAdapter.ZjViewHolder holder = (AskStockDataZJAdapter.ZjViewHolder) viewHolder;
        holder.timeView.setText(data.getDateTime());
        holder.inflowView.setText(data.getMainInflow());
        holder.proportionView.setText(data.getMainProportion());
        // The null check runs first, so a missing inflow takes the second colour instead of
        // throwing. For example, "-3.5" gets the first colour and "3.5" the second. Both branches
        // set a colour so recycled holders never keep the old one.
        if(data.getMainInflow()!=null && data.getMainInflow().startsWith("-")){
            holder.inflowView.setTextColor(0xFF00A93B);
        } else{
            holder.inflowView.setTextColor(0xFFFF424A);
        }
        // Both branches set padding because holders are recycled between the first and later
        // positions.
        if(position==0){
            holder.itemView.setPadding(0, DeviceInfo.dpToPx(15f,c),0,0);
        } else {
            holder.itemView.setPadding(0,DeviceInfo.dpToPx(20f,c),0,0);
        }

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return new AskStockDataZJAdapter.ZjViewHolder(LayoutInflater.from(c).inflate(R.layout.ask_stock_chat_data_zijin,null));
    }
    /**
     * The holder reuses the view ids year_tv and detail_tv for time and inflow, alongside
     * percent_tv for the proportion. The zijin layout must define all three ids.
     */
    class ZjViewHolder extends RecyclerView.ViewHolder{
        TextView timeView,inflowView,proportionView;
        public ZjViewHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.year_tv);
            inflowView = itemView.findViewById(R.id.detail_tv);
            proportionView = itemView.findViewById(R.id.percent_tv);
        }
    }
}
