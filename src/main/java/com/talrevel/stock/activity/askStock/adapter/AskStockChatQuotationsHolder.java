/*
 * Renders a stock-quote reply: a clickable stock header that opens the detail screen, an intraday
 * line chart when chart data is present, and a two-column grid of key/value quotation fields.
 * bindContent works only on the first reply block, copying the reply's chart data onto it before
 * deciding whether to show the chart. The grid's layout manager measures its rows by hand and then
 * resizes the header layout it was given, so the header's height follows the grid. The grid
 * adapter is created on the first bind and reused on later binds, which only swap its list.
 */
package com.talrevel.stock.activity.askStock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.AskStockReplyData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.StockChartHelper;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;

import app.quasatro.AskStockBaseHolder;

import java.util.ArrayList;
import java.util.List;

public class AskStockChatQuotationsHolder extends AskStockBaseHolder {

    LinearLayout stockInfoLayout2;
    LineChart chartView;
    RecyclerView recyclerView;
    DataGridLayoutManage gridLayoutManager;

    public AskStockChatQuotationsHolder(Context context, ViewGroup parent) {
        super(context, parent);
    }

    /**
     * Opens the fund or stock screen for the block, deriving the market type from the block's
     * market code and passing the code, inner code, name and raw market through.
     */
    private static void onDetailClick(AskStockReplyData.RobotReplayBlockData data, View view) {

        AppNavigator.openFundOrStock(StockMarketUtils.getMarketType(data.getMarket()),data.getInnerCode(),data.getStockCode(),data.getStockName(),data.getMarket());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ask_stock_chat_quotation;
    }

    @Override
    protected void initSubViews() {
        stockInfoLayout2 = itemView.findViewById(R.id.stock_info_item_layout);
        chartView = itemView.findViewById(R.id.chart_view);
        recyclerView = itemView.findViewById(R.id.stock_detail_layout);
    }

    @Override
    protected void bindContent(AskStockReplyData data) {
        bindStockInfo(data);
        // A reply without blocks gets only the stock info from bindStockInfo; the click handler,
        // chart and grid from an earlier bind of this recycled holder are left as they were.
        if (data.getRobotReplyBlock() == null || data.getRobotReplyBlock().isEmpty()) {
            return;
        }
        if (data.getRobotReplyBlock().size() > 0) {
            // Moves the reply-level chart data onto the first block, so the chart check below
            // reads it from the block.
            data.getRobotReplyBlock().get(0).setChartData(data.getChartData());
        }
        final AskStockReplyData.RobotReplayBlockData robotData = data.getRobotReplyBlock().get(0);
        stockInfoLayout2.setOnClickListener(v -> onDetailClick(robotData,v));
        if (robotData.getChartData() == null) {
            chartView.setVisibility(View.GONE);
        } else {
            chartView.setVisibility(View.VISIBLE);
            StockChartHelper.styleIntradayChart(chartView);
            StockChartHelper.bindRealtimeChart(chartView, robotData.getChartData());
        }
        // Without quotation data the grid is not touched, so it keeps whatever list an earlier
        // bind gave it.
        if (robotData.getDatas() == null) {
            return;
        }
        // The adapter is created once per holder. On rebinds only its list is replaced, and the
        // layout manager field keeps the instance from the first bind.
        if (recyclerView.getAdapter() == null) {
            gridLayoutManager = new DataGridLayoutManage(itemView.getContext(), 2, stockInfoLayout2);

            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With 2 spans, items 0 and 1 take one span each and share the first row, and
                    // every later item fills a whole row; for example, 5 items lay out as rows
                    // [0,1], [2], [3], [4].
                    return position == 0 || position == 1 ? 1 : 2;
                }
            });
            recyclerView.setLayoutManager(gridLayoutManager);
            StockDetailAdapter adapter = new StockDetailAdapter(itemView.getContext());
            recyclerView.setAdapter(adapter);
            adapter.setDataList(sortQuotations(robotData.getDatas()));
        } else {
            ((StockDetailAdapter) recyclerView.getAdapter()).setDataList(sortQuotations(robotData.getDatas()));
        }

    }

    /**
     * A GridLayoutManager that reports its own height as the sum of its rows. It then gives the
     * anchor view full width and a height equal to that sum plus a fixed extra.
     */
    public class DataGridLayoutManage extends GridLayoutManager {

        View anchorView;

        public DataGridLayoutManage(Context context, int spanCount, View anchorView) {
            super(context, spanCount);
            this.anchorView = anchorView;
        }

        @Override
        public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
            try {
                super.onMeasure(recycler, state, widthSpec, heightSpec); //计算宽高
                int widthSize = View.MeasureSpec.getSize(widthSpec);
                int totalHeight = 0;
                // Item 0 is skipped because it shares a row with item 1. Starting at index 1
                // therefore adds item 1's height for the first row and one item per later row;
                // with items 0 to 3 at 40px each and no margins, rows [0,1], [2], [3] give 120px.
                int count = state.getItemCount();

                // 从第二项起逐个测量并累加高度
                for (int i = 1; i < count; i++) {

                    // Each child is fetched from the recycler and measured against the parent
                    // specs minus padding. It is then handed back with recycleView, so measuring
                    // does not hold on to extra views.
                    View view = recycler.getViewForPosition(i);

                    if (view != null) {

                        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();

                        int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width);

                        int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), p.height);

                        view.measure(childWidthSpec, childHeightSpec);

                        int length = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;

                        totalHeight += length;

                        recycler.recycleView(view);
                    }
                }

                // The grid reports the summed height, whatever the height spec it was given.
                setMeasuredDimension(widthSize, totalHeight);
                RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) anchorView.getLayoutParams();
                param.width = RecyclerView.LayoutParams.MATCH_PARENT;

                // 有分时图时预留更高的固定高度
                int heightDp = (anchorView.getTag()!=null && ((AskStockReplyData.RobotReplayBlockData)anchorView.getTag()).getChartData()!=null)?258:95;

                // The header height is the grid height plus 258dp when the anchor's tag is a block
                // with chart data, and plus 95dp otherwise. For example, a 300px grid without a
                // chart makes the header 300px plus 95dp converted to pixels.
                param.height = totalHeight+DeviceInfo.dpToPx(heightDp, anchorView.getContext());
                anchorView.setLayoutParams(param);
            } catch (Exception e) {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
            }

        }
    }

    // 将压力位、支撑位的行情排在其余行情之前
    public List sortQuotations(List<KeyValueData> list) {
        // Entries whose trimmed key contains either label go into tempList in their original
        // order, the rest go into result, and result is appended. For example, keys [A, support,
        // B, pressure] come out as [support, pressure, A, B]; entries with a null key count as
        // other entries.
        List tempList = new ArrayList();
        List result = new ArrayList();
        for (KeyValueData data : list) {
            if (data.getKey() != null && data.getKey().trim().contains("压力位")) {
                tempList.add(data);
            } else if (data.getKey() != null && data.getKey().trim().contains("支撑位")) {
                tempList.add(data);
            } else result.add(data);
        }
        tempList.addAll(result);
        return tempList;
    }

    /**
     * Binds the sorted key/value list into KeyValueHolder rows, with the data list held by
     * RecyclerListBaseAdapter.
     */
    class StockDetailAdapter extends RecyclerListBaseAdapter {

        Context context;

        public StockDetailAdapter(Context context) {
            this.context = context;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            KeyValueHolder keyValueHolder = (KeyValueHolder) holder;

            LinearLayout.MarginLayoutParams params = (LinearLayout.LayoutParams) keyValueHolder.keyTextView.getLayoutParams();

            // The two side-by-side items of the first row get a 15dp top gap and every full-width
            // row below gets 25dp, matching the span lookup. The margin is set on every bind
            // because holders are recycled between positions.
            if (position == 0 || position == 1) {
                params.setMargins(0, DeviceInfo.dpToPx(15.0f, context), 0, 0);
            } else {
                params.setMargins(0, DeviceInfo.dpToPx(25.0f, context), 0, 0);
            }
            keyValueHolder.keyTextView.setLayoutParams(params);
            KeyValueData data = (KeyValueData) mDataList.get(position);
            keyValueHolder.keyTextView.setText(data.getKey());
            keyValueHolder.valueTextView.setText(data.getValue());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row inflates stock_detail_item without a parent, and the holder does the view
            // lookups once.
            return new KeyValueHolder(LayoutInflater.from(context).inflate(R.layout.stock_detail_item, null));
        }
    }

    /**
     * Caches the key and value TextViews, so binding does not repeat findViewById.
     */
    class KeyValueHolder extends RecyclerView.ViewHolder {

        TextView keyTextView;
        TextView valueTextView;

        public KeyValueHolder(View view) {
            super(view);
            keyTextView = view.findViewById(R.id.key_tv);
            valueTextView = view.findViewById(R.id.value_tv);
        }
    }
}
