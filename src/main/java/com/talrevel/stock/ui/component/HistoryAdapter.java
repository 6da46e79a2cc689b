/*
 * RecyclerView adapter that draws a vertical timeline of buy and sell records, one row per
 * HistoryData in the inherited mDataList. onCreateViewHolder inflates the row and caches its
 * views. onBindViewHolder sets the connector lines, colors and a one-line trade summary. After
 * layout, the connector below the dot is resized to match the row's measured height. When
 * limitToTwo is set, only the first two records are shown.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.HistoryData;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;

import util3.StringUtils2;

public class HistoryAdapter extends RecyclerListBaseAdapter<HistoryData> {

    /**
     * When true, getItemCount caps the row count at two. For example, five records show two rows
     * and one record shows one.
     */
    boolean limitToTwo;

    /**
     * Stores the context in the inherited mContext, which both inflation and the line-height math
     * use.
     */
    public HistoryAdapter(Context context, boolean limitToTwo) {
        this.mContext = context;
        this.limitToTwo = limitToTwo;
    }


    @Override
    public int getItemCount() {
        if (mDataList == null) return 0;
        if (limitToTwo) {
            return Math.min(2, mDataList.size());
        }
        return mDataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        HistoryData history = mDataList.get(position);
        HistoryViewHolder viewHolder = (HistoryViewHolder) holder;

        // The first row hides the line above its dot and the last record hides the line below, so
        // the timeline starts and ends at a dot.
        if (position == 0) {
            viewHolder.upLine.setVisibility(View.GONE);
        } else {
            viewHolder.upLine.setVisibility(View.VISIBLE);
        }

        // This compares with the full list size, not getItemCount. So with limitToTwo and more
        // than two records, the second row keeps its lower line.
        if (position == mDataList.size() - 1) {
            viewHolder.downLine.setVisibility(View.GONE);
        } else {
            viewHolder.downLine.setVisibility(View.VISIBLE);
        }

        //此处获取getView的高度  然后 动态设置getLayoutParams
        viewHolder.itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                viewHolder.itemView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // The line height is the row's measured height minus 31dp. For example, a 160px
                // row at density 2 gives 160 - 62 = 98px. The width is fixed at 1px.
                int imageHeight = viewHolder.itemView.getMeasuredHeight() - DeviceInfo.dpToPx(31, mContext);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(1, imageHeight);
                // These rules put the line under dot_view, pinned to the bottom and centered,
                // replacing whatever params the layout gave it.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.BELOW, R.id.dot_view);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                viewHolder.downLine.setLayoutParams(layoutParams);
            }
        });

        StringBuffer infoStr = new StringBuffer();
        // Type "1" takes the red dot and the buy wording. Any other value, null included, takes
        // the blue sell branch. Missing amounts, prices and ratios print as --.
        if ("1".equals(history.getType())) {
            viewHolder.dotView.setImageResource(R.drawable.chicang_dot_red);
            viewHolder.timeText.setBackgroundResource(R.drawable.chicang_time_red);
            infoStr.append("买入");
            if (StringUtils2.isEmpty(history.getTransactionAmount())) {
                infoStr.append("--");
            } else {
                infoStr.append(history.getTransactionAmount());
            }
            infoStr.append("股，成交价");
            if (StringUtils2.isEmpty(history.getTransactionUnitPrice())) {
                infoStr.append("--");
            } else {
                infoStr.append(history.getTransactionUnitPrice());
            }
            infoStr.append("元，仓位占比：");
            if (StringUtils2.isEmpty(history.getPosition())) {
                infoStr.append("--");
            } else {
                infoStr.append(history.getPosition());
            }
        } else {
            viewHolder.dotView.setImageResource(R.drawable.chicang_dot_blue);
            viewHolder.timeText.setBackgroundResource(R.drawable.chicang_time_blue);
            infoStr.append("卖出");
            if (StringUtils2.isEmpty(history.getTransactionAmount())) {
                infoStr.append("--");
            } else {
                infoStr.append(history.getTransactionAmount());
            }
            infoStr.append("股，成交价");
            if (StringUtils2.isEmpty(history.getTransactionUnitPrice())) {
                infoStr.append("--");
            } else {
                infoStr.append(history.getTransactionUnitPrice());
            }
            infoStr.append("元，份额占比：");
            if (StringUtils2.isEmpty(history.getShareRatio())) {
                infoStr.append("--");
            } else {
                infoStr.append(history.getShareRatio());
            }
            // Profit text is appended only for sells, and only when it is non-empty.
            if (!StringUtils2.isEmpty(history.getProfitRatio())) {
                infoStr.append("，获利");
                infoStr.append(history.getProfitRatio());
            }
        }

        viewHolder.timeText.setText(history.getAddTime());
        viewHolder.infoText.setText(infoStr.toString());

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.positionitem1, null);
        return new HistoryViewHolder(view);
    }

    /**
     * Looks up the five views once per holder, so binding avoids repeated findViewById calls.
     */
    public class HistoryViewHolder extends RecyclerView.ViewHolder {

        View upLine;
        View downLine;
        TextView timeText;
        ImageView dotView;
        TextView infoText;

        public HistoryViewHolder(View itemView) {
            super(itemView);

            upLine = itemView.findViewById(R.id.up_line);
            downLine = itemView.findViewById(R.id.down_line);
            timeText = (TextView) itemView.findViewById(R.id.adjust_time);
            dotView = (ImageView) itemView.findViewById(R.id.dot_view);
            infoText = (TextView) itemView.findViewById(R.id.adjust_info);

        }
    }

}
