/*
 * Adapter for news-style RobotReplayBlockData rows. It binds title and add time, pads the first
 * row differently, and hides the divider under the last row. Each item is stored as its row's tag
 * so that one shared click listener can read it. The listener parses the item's type and opens
 * content through AppNavigator for types 0 and 1 only.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.AskStockReplyData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;

public class AskStockDataNewsAdapter extends RecyclerListBaseAdapter<AskStockReplyData.RobotReplayBlockData> {
    Context c;
    public AskStockDataNewsAdapter(Context context) {
        this.c = context;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AskStockReplyData.RobotReplayBlockData data = mDataList.get(position);
        NewsViewHolder holder = (NewsViewHolder) viewHolder;
        holder.titleView.setText(data.getTitile());
        holder.timeView.setText(data.getAddTime());
        // clickListener reads this tag back. Setting it on every bind means a recycled row always
        // opens the item it currently shows.
        holder.itemView.setTag(data);
        holder.itemView.setOnClickListener(clickListener);
        // The row was inflated without a parent, so its XML layout params were dropped. Full width
        // and wrap-content height are set here on each bind instead.
        holder.itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        // The first row gets 15dp top and 12dp bottom padding, every other row 12dp on both. Both
        // branches run so recycled holders are always reset.
        if(position==0){
            holder.layout.setPadding(0, DeviceInfo.dpToPx(15f,c),0, DeviceInfo.dpToPx(12f,c));
        } else {
            holder.layout.setPadding(0,DeviceInfo.dpToPx(12f,c),0, DeviceInfo.dpToPx(12f,c));
        }
        // With 3 items, position 2 hides its divider and positions 0 and 1 show theirs. Both
        // branches set visibility because a reused holder may still carry the other state.
        if(position==mDataList.size()-1){
            holder.dividerView.setVisibility(View.GONE);
        } else{
            holder.dividerView.setVisibility(View.VISIBLE);
        }

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return new AskStockDataNewsAdapter.NewsViewHolder(LayoutInflater.from(c).inflate(R.layout.ask_stock_chat_data_news,null));
    }
    class NewsViewHolder extends RecyclerView.ViewHolder{
        TextView titleView,timeView;
        View dividerView;
        RelativeLayout layout;
        public NewsViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.ask_stock_news_layout);
            titleView = itemView.findViewById(R.id.news_title_tv);
            timeView = itemView.findViewById(R.id.news_time_tv);
            dividerView = itemView.findViewById(R.id.space_line);
        }
    }

    /**
     * A single listener instance is shared by every row and tells rows apart only by their tag.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                AskStockReplyData.RobotReplayBlockData data = (AskStockReplyData.RobotReplayBlockData) v.getTag();
                // Types 0 and 1 pass the item id to openNewsContent, each with its own label
                // string and numeric argument. Any other number does nothing. A missing tag, a
                // null type or a non-numeric type throws inside the try and is swallowed, so that
                // click is ignored.
                switch(Integer.parseInt(data.getType())){
                    case 0:
                        AppNavigator.openNewsContent(data.getId(),"新闻",16,"");
                        break;
                    case 1:
                        AppNavigator.openNewsContent(data.getId(), "公告", 17,"");
                        break;
                }

            }catch (Exception e){}
        }
    };
}
