/*
 * RecyclerView adapter that renders each RobotReplayBlockData as a stock card: name, code, price,
 * change values coloured by their text, an optional intraday line chart, a rise/fall icon and a
 * nested two-column grid of key/value details. The nested grid uses KeyValueAdapter for its rows
 * and DataGridLayoutManage for its size. That manager sums the child heights and writes the total
 * plus a fixed dp allowance into the card's layout params, so the card grows to fit its details.
 * The card root carries its data as a view tag, which both the click handler and the manager read
 * back.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.AskStockReplyData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.StockChartHelper;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;

import app.color.QuoteFormatter;

import java.util.ArrayList;
import java.util.List;

//股票类型列表
public class StockAdapter extends RecyclerListBaseAdapter {
    Context context;

    /**
     * marketFlag decides in onBindViewHolder whether the my-stock label is shown; the three
     * paddings are converted from dp to pixels once here.
     */
    public StockAdapter(Context context, String marketFlag) {
        this.context = context;
        this.marketFlag = marketFlag;
        smallPadding = DeviceInfo.dpToPx(12.0F, context);
        mediumPadding = DeviceInfo.dpToPx(20.0F, this.context);
        largePadding = DeviceInfo.dpToPx(15.0F, this.context);
    }
    String marketFlag;

    int smallPadding = 0;
    int mediumPadding = 0;
    int largePadding = 0;

    /**
     * Stable partition: entries whose key contains either literal move to the front and all others
     * follow, each group keeping its input order; null keys count as others. Example: [A, 支撑位X, B,
     * 压力位Y] becomes [支撑位X, 压力位Y, A, B]. A new list is returned and the input is only read.
     */
    public List moveKeyPointsFirst(List<KeyValueData> list) {
        List<KeyValueData> keyPoints = new ArrayList<>();
        List<KeyValueData> others = new ArrayList<>();
        for (KeyValueData data : list) {
            if(data.getKey() != null && data.getKey().trim().contains("压力位")) {
                keyPoints.add(data);
                continue;
            }
            if(data.getKey() != null && data.getKey().trim().contains("支撑位")) {
                keyPoints.add(data);
                continue;
            }
            others.add(data);
        }

        keyPoints.addAll(others);
        return keyPoints;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AskStockReplyData.RobotReplayBlockData data = (AskStockReplyData.RobotReplayBlockData) mDataList.get(position);
        StockInfoViewHolder textHolder = (StockInfoViewHolder) holder;
        // The tag is read back by onItemClick and by DataGridLayoutManage.onMeasure, so it is set
        // on every bind to follow the recycled holder's current data.
        textHolder.itemLayout.setTag(data);
        textHolder.itemLayout.setOnClickListener(clickListener);
        textHolder.nameTv.setText(data.getStockName());
        textHolder.codeTv.setText(data.getStockCode());
        textHolder.priceTv.setText(data.getLastPrice());
        textHolder.upDownPriceTv.setText(data.getUpDownValue());
        textHolder.upDownRateTv.setText(data.getUpDownRate());

        // Only marketFlag "1" shows the label; any other value, including null, hides it.
        if("1".equals(this.marketFlag)) {
            textHolder.myStockTv.setVisibility(View.VISIBLE);
        } else {
            textHolder.myStockTv.setVisibility(View.GONE);
        }

        // Without chart data the chart is hidden, so a recycled holder does not keep showing the
        // previous stock's chart.
        if (data.getChartData() == null) {
            textHolder.chartView.setVisibility(View.GONE);
        } else {
            textHolder.chartView.setVisibility(View.VISIBLE);
            StockChartHelper.styleIntradayChart(textHolder.chartView);
            StockChartHelper.bindRealtimeChart(textHolder.chartView, data.getChartData());
        }

        // Price and change amount take their colour from the change amount text, the rate from the
        // rate text.
        textHolder.priceTv.setTextColor(QuoteFormatter.getColorByText(data.getUpDownValue()));
        textHolder.upDownPriceTv.setTextColor(QuoteFormatter.getColorByText(data.getUpDownValue()));
        textHolder.upDownRateTv.setTextColor(QuoteFormatter.getColorByText(data.getUpDownRate()));

        if (data.getDatas() != null) {
            // The nested grid and its adapter are created once per holder, on the first bind that
            // has details; later binds only replace the list. Positions 0 and 1 each take one of
            // the two spans and so share the first row, while every later item spans both columns.
            if (textHolder.detailList.getAdapter() == null) {
                gridLayoutManager = new DataGridLayoutManage(context, 2, textHolder.itemLayout);
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (position == 0 || position == 1) {
                            return 1;
                        }
                        return 2;
                    }
                });
                textHolder.detailList.setLayoutManager(gridLayoutManager);
                RecyclerListBaseAdapter recyclerListBaseAdapter = new KeyValueAdapter(context);
                textHolder.detailList.setAdapter(recyclerListBaseAdapter);
                recyclerListBaseAdapter.setDataList(moveKeyPointsFirst(data.getDatas()));
            } else {
                KeyValueAdapter keyValueAdapter = (KeyValueAdapter) textHolder.detailList.getAdapter();
                keyValueAdapter.setDataList(moveKeyPointsFirst(data.getDatas()));
            }
        }

        // The icon follows the sign prefix of the rate text: "+" shows rise, "-" shows fall,
        // anything else hides it.
        if (data.getUpDownRate().startsWith("+")) {
            textHolder.upDownImg.setVisibility(View.VISIBLE);
            textHolder.upDownImg.setImageResource(R.drawable.askstock_rise_icon);
        } else if (data.getUpDownRate().startsWith("-")) {
            textHolder.upDownImg.setVisibility(View.VISIBLE);
            textHolder.upDownImg.setImageResource(R.drawable.askstock_fall_icon);
        } else {
            textHolder.upDownImg.setVisibility(View.GONE);
        }

    }

    /**
     * Only clicks on the card root act; the data comes from the tag set in onBindViewHolder, and
     * the market value is turned into a type code for navigation.
     */
    private static void onItemClick(View view) {
        if (view.getId() == R.id.stock_info_item_layout) {
            AskStockReplyData.RobotReplayBlockData data = (AskStockReplyData.RobotReplayBlockData) view.getTag();
            AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(data.getMarket()), data.getInnerCode(), data.getStockCode(), data.getStockName(), data.getMarket());
        }
    }

    View.OnClickListener clickListener = v -> onItemClick(v);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StockInfoViewHolder(LayoutInflater.from(context).inflate(R.layout.ask_stock_info_item, null));
    }

    //股票图表类型
    class StockInfoViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        TextView codeTv;
        TextView myStockTv;
        TextView priceTv;
        ImageView upDownImg;
        TextView upDownPriceTv;
        TextView upDownRateTv;
        View infoLayout;
        RecyclerView detailList;
        LineChart chartView;
        LinearLayout itemLayout;

        public StockInfoViewHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.stock_info_item_layout);
            infoLayout = itemView.findViewById(R.id.stock_info_layout);
            nameTv = (TextView) itemView.findViewById(R.id.stock_name);
            codeTv = (TextView) itemView.findViewById(R.id.stock_code);
            myStockTv = (TextView) itemView.findViewById(R.id.my_stock_tv);
            priceTv = (TextView) itemView.findViewById(R.id.price_tv);
            upDownImg = (ImageView) itemView.findViewById(R.id.up_down_img);
            upDownPriceTv = (TextView) itemView.findViewById(R.id.updownPrice);
            upDownRateTv = (TextView) itemView.findViewById(R.id.updownRate);
            chartView = (LineChart) itemView.findViewById(R.id.chart_view);
            detailList = (RecyclerView) itemView.findViewById(R.id.stock_detail_layout);
        }
    }

    //股票文本详细信息类型
    class KeyValueViewHolder extends RecyclerView.ViewHolder {
        TextView keyTv;
        TextView valueTv;

        public KeyValueViewHolder(View itemView) {
            super(itemView);
            keyTv = (TextView) itemView.findViewById(R.id.key_tv);
            valueTv = (TextView) itemView.findViewById(R.id.value_tv);
        }
    }

    /**
     * Adapter for the nested detail grid; its items are KeyValueData.
     */
    class KeyValueAdapter extends RecyclerListBaseAdapter {
        Context context;

        public KeyValueAdapter(Context context) {
            this.context = context;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            KeyValueViewHolder textHolder = (KeyValueViewHolder) holder;
            LinearLayout.LayoutParams keyParams = (LinearLayout.LayoutParams) textHolder.keyTv.getLayoutParams();
            // First-row cells (positions 0 and 1) get a 15dp top margin and later rows 25dp; both
            // branches set it because a recycled holder keeps its previous margin.
            if (position == 0 || position == 1) {
                keyParams.setMargins(0, DeviceInfo.dpToPx(15.0F, context), 0, 0);
            } else {
                keyParams.setMargins(0, DeviceInfo.dpToPx(25.0F, context), 0, 0);
            }
            textHolder.keyTv.setLayoutParams(keyParams);

            KeyValueData dataItem = (KeyValueData) mDataList.get(position);
            textHolder.keyTv.setText(dataItem.getKey());
            textHolder.valueTv.setText(dataItem.getValue());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new KeyValueViewHolder(LayoutInflater.from(context).inflate(R.layout.stock_detail_item, null));
        }
    }

    /**
     * Grid layout manager that computes its own height from its children and also resizes the card
     * view it was given.
     */
    public class DataGridLayoutManage extends GridLayoutManager {
        View itemView;

        public DataGridLayoutManage(Context context, int spanCount, View itemView) {
            super(context, spanCount);
            this.itemView = itemView;
        }

        @Override
        public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
            try {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
                int width = View.MeasureSpec.getSize(widthSpec);
                int height = 0;
                int count = state.getItemCount();
                // Under the span lookup set in onBindViewHolder, positions 0 and 1 share the first
                // row, so counting from 1 adds that row once and each later full-width item adds
                // its own row. Example: four items of 40 px with no margins give 40 + 40 + 40 =
                // 120 px.
                for (int i = 1; i < count; i++) {
                    View view = recycler.getViewForPosition(i);
                    if (view != null) {
                        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width);
                        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), p.height);
                        view.measure(childWidthSpec, childHeightSpec);
                        height = height + view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                        // Each measured view goes back to the recycler so the following layout can
                        // reuse it.
                        recycler.recycleView(view);
                    }
                }
                setMeasuredDimension(width, height);

                // The card gets the grid height plus 95dp, or 258dp when chart data exists, as
                // room for the rest of the card; 120 px of details with a chart makes the card 120
                // px + 258dp tall.
                AskStockReplyData.RobotReplayBlockData data = (AskStockReplyData.RobotReplayBlockData) itemView.getTag();
                int offsetdpWidth = 95;
                if (data != null && data.getChartData() != null) {
                    offsetdpWidth = 258;
                }
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                lp.width = RecyclerView.LayoutParams.MATCH_PARENT;
                lp.height = height + DeviceInfo.dpToPx(offsetdpWidth, context);
                itemView.setLayoutParams(lp);

            } catch (Exception e) {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
            }

        }
    }

    /**
     * Holds the manager most recently created in onBindViewHolder; each holder's grid keeps the
     * manager it was given.
     */
    DataGridLayoutManage gridLayoutManager;
}
