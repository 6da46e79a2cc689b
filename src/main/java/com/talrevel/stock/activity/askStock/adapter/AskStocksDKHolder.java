/*
 * Shows one chat reply as a list of trade signal rows. bind takes the first entry of the reply's
 * data, shows or hides the suggested follow-up question, and fills a nested list whose adapter,
 * SignalAdapter, reads that entry through the holder's dkEntity field. Each signal row is paired
 * with the interval at the same index. Only the first row gets a K-line chart: populateChart tags
 * the K-line items with that interval's signal dates and date ranges, then sorts them by time.
 * Taps on a row open stock pages through AppNavigator, and the more button calls handleDkExpired.
 */
package com.talrevel.stock.activity.askStock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.AskStockReplyBaseData;
import com.talrevel.stock.data.entity.AskStockReplyDkData;
import com.talrevel.stock.data.entity.KLItemData;
import com.talrevel.stock.data.entity.QuantDKItemData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.ui.component.NoScrollRecyclerView;
import com.talrevel.stock.ui.component.QuantDKLinePlusChart;
import com.talrevel.stock.ui.component.QuantTacticsLineChart;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;

import app.quasatro.ChatViewHolder;
import app.color.QuoteFormatter;

import util3.StringUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AskStocksDKHolder extends ChatViewHolder<AskStockReplyDkData> {

    /**
     * The bound views stay null until bindViews runs ButterKnife.bind, so bind must only be called
     * after bindViews.
     */
    @BindView(R.id.recyclerView)
    NoScrollRecyclerView mRecyclerView;
    @BindView(R.id.recommend_tv)
    TextView mRecommendTv;
    @BindView(R.id.recommend_layout)
    LinearLayout mRecommendLayout;
    @BindView(com.talrevel.stock.R.id.title)
    TextView mTitle;
    @BindView(R.id.label)
    TextView mLabel;
    @BindView(R.id.tab1)
    TextView mTab1;
    @BindView(R.id.tab2)
    TextView mTab2;
    @BindView(R.id.tab3)
    TextView mTab3;
    @BindView(R.id.tab4)
    TextView mTab4;
    @BindView(R.id.more)
    FrameLayout mMore;

    /**
     * Set at the start of bind and read later by SignalAdapter when its rows bind, so rows always
     * show the entry of the reply last bound to this holder.
     */
    private AskStockReplyDkData.DkEntity dkEntity;

    public AskStocksDKHolder(Context context,ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the item view to its parent itself.
        super(LayoutInflater.from(context).inflate(R.layout.ask_stock_dk, parent, false));
    }

    @Override
    public void bindViews() {
        // Looks up and fills every @BindView field of this holder through
        // AskStocksDKHolder_ViewBinding.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(AskStockReplyDkData askStockReplyDkData) {
        // Only the first entry is shown, and get(0) throws on an empty list, so a reply must carry
        // at least one entry.
        dkEntity = askStockReplyDkData.getData().get(0);
        bindAutoAnswer(askStockReplyDkData);
        // A new adapter and layout manager are made on every bind, so a recycled holder never
        // keeps the rows of an earlier reply.
        SignalAdapter adapter = new SignalAdapter(itemView.getContext());
        adapter.setDataList(dkEntity.getSignallist());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        mRecyclerView.setAdapter(adapter);
        // A static method reference, so the tap does not depend on which reply is bound.
        mMore.setOnClickListener(AskStocksDKHolder::onMoreClick);
    }

    /**
     * An inner, non-static class, so row binding can read the enclosing holder's dkEntity and call
     * its populateChart.
     */
    private class SignalAdapter extends RecyclerListBaseAdapter<AskStockReplyDkData.Signallist> {
        public SignalAdapter(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_quant_dk_home, parent, false);
            RecyclerView.ViewHolder holder = new QuantDkViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final AskStockReplyDkData.Signallist signallist = mDataList.get(position);
            final QuantDkViewHolder viewHolder = (QuantDkViewHolder) holder;
            // Signals and intervals are matched by index, so the interval list needs at least as
            // many entries as the signal list.
            AskStockReplyDkData.InterVal interval = dkEntity.getInterval().get(position);
            // Every visibility and colour is set on each bind because row views are recycled; a
            // reused first-row view would otherwise keep its chart area on a later row.
            viewHolder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            viewHolder.itemLayout.setBackgroundColor(mContext.getResources().getColor(com.tordevik.trade.R.color.transparent));
            viewHolder.arrowImage.setVisibility(View.GONE);
            // Only the row at index 0 shows the inner lines and the chart area; every other row
            // shows just the outer line.
            if(position == 0){
                viewHolder.lineOuter.setVisibility(View.GONE);
                viewHolder.lineInner.setVisibility(View.VISIBLE);
                viewHolder.lineBottom.setVisibility(View.VISIBLE);
                viewHolder.shrinkLayout.setVisibility(View.VISIBLE);

                // subList takes at most the first 90 K-line items. It is a view, so the
                // setType, sign and sort calls in populateChart change dkEntity's own K-line list.
                // A visible_days of 1 leaves the chart's third flag false.
                populateChart(viewHolder.chartContainer, interval.getTimeData().getList(),
                        dkEntity.getkLine().subList(0, Math.min(90, dkEntity.getkLine().size())),1);
            }else{
                viewHolder.lineOuter.setVisibility(View.VISIBLE);
                viewHolder.lineInner.setVisibility(View.GONE);
                viewHolder.lineBottom.setVisibility(View.GONE);
                viewHolder.shrinkLayout.setVisibility(View.GONE);


            }

            viewHolder.leftText1.setText(signallist.getStockName());//股票名称
            viewHolder.leftText2.setText(signallist.getSelectedPrice());
            viewHolder.rightText2.setText(signallist.getSelectedtime());
            viewHolder.codeText.setText(signallist.getStockCode());//股票代码
            viewHolder.rightText1.setText(signallist.getProfit());
            // The profit text's colour comes from the sign of the same string, so a positive and a
            // negative profit are drawn in different colours.
            viewHolder.rightText1.setTextColor(QuoteFormatter.getSignedColor(signallist.getProfit()));
            viewHolder.bottomTips.setVisibility(View.GONE);

            viewHolder.descText.setText(interval.getTimeData().getAnalysis().getTextformat());

            viewHolder.rightText2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            viewHolder.leftText1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stock type code is derived from the market value, which is also passed
                    // on as it is.
                    AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(signallist.getMarket()),
                            signallist.getInnerCode(), signallist.getStockCode(),signallist.getStockName(),
                            signallist.getMarket());
                }
            });

            viewHolder.codeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Forwards the tap, so the code area opens the same stock page as the name.
                    viewHolder.leftText1.performClick();
                }
            });

            viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolder.rightText2.performClick();
                }
            });

            viewHolder.shrinkLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // shrinkLayout is only visible on the first row, so only that row can open this
                   // page.
                   AppNavigator.openStockWithDk(
                           StockMarketUtils.getStockTypeCode(signallist.getMarket()),
                           signallist.getInnerCode(),
                           signallist.getStockCode(),
                           signallist.getStockName(),
                           signallist.getMarket());
                }
            });

        }

        /**
         * Each row view is looked up once per created holder, so onBindViewHolder only sets values
         * and listeners.
         */
        class QuantDkViewHolder extends RecyclerView.ViewHolder {
            final View rootView;
            TextView bottomTips;
            TextView leftText1;
            TextView leftText2;
            TextView rightText1;
            final TextView rightText2;
            TextView codeText;
            TextView descText;
            View itemLayout;
            final ImageView arrowImage;
            final View shrinkLayout;
            LinearLayout chartContainer;

            View lineOuter;
            View lineInner;
            View lineBottom;
            
            View codeLayout;

            public QuantDkViewHolder(View itemView) {
                super(itemView);
                rootView = itemView;
                bottomTips = itemView.findViewById(R.id.tv_bottom_tips);
                leftText1 = itemView.findViewById(R.id.tv_left1);
                leftText2 = itemView.findViewById(R.id.tv_left2);
                rightText1 = itemView.findViewById(R.id.tv_right1);
                rightText2 = itemView.findViewById(R.id.tv_right2);
                codeText = itemView.findViewById(R.id.tv_code);
                descText = itemView.findViewById(R.id.tv_desc);
                itemLayout = itemView.findViewById(R.id.itemLayout);
                arrowImage = itemView.findViewById(R.id.iv_arrow);
                shrinkLayout = itemView.findViewById(R.id.shrinkLayout);
                chartContainer = itemView.findViewById(R.id.chart_right);
                lineOuter = itemView.findViewById(R.id.lineOuter);
                lineInner = itemView.findViewById(R.id.lineInner);
                lineBottom = itemView.findViewById(R.id.lineBottom);
                codeLayout = itemView.findViewById(R.id.code_layout);
            }

        }

    }

    private void populateChart(LinearLayout container, List<QuantDKItemData> valueList,
                               List<KLItemData> kline, int visible_days) {
        // Clears the chart left by an earlier bind of this recycled row before a new one is added.
        container.removeAllViews();
        if (kline != null && valueList != null) {
            // Collects the type of each interval item whose type, name and text are all non-empty;
            // the chart receives this list.
            List<String> nameList = new ArrayList<>();
            for(int i=0; i< valueList.size(); i++) {
                if(!StringUtils2.isEmpty(valueList.get(i).getType())
                        && !StringUtils2.isEmpty(valueList.get(i).getName())
                        && !StringUtils2.isEmpty(valueList.get(i).getText())) {
                    nameList.add(valueList.get(i).getType());
                }
            }

            // For every interval item, each K-line item is checked, and its date is the first
            // eight characters of its times string.
            for(int i=0; i< valueList.size(); i++) {
                for (int j = 0; j < kline.size(); j++) {
                    // This runs for every pair, so once the loop ends each K-line item carries the
                    // type of the last interval item.
                    kline.get(j).setType(valueList.get(i).getType());
                    // For a "D" match, resistance is cleared on all K-line items before being set
                    // on the matching one, so only the last "D" match keeps it; its sign flag
                    // becomes 1.
                    if ("D".equals(valueList.get(i).getType()) && valueList.get(i).getSigndate().equals(kline.get(j).getTimes().substring(0,8))) {
                        for(int index=0;index<kline.size();index++){
                            kline.get(index).setResistance(false);
                        }
                        kline.get(j).setSignFlag(1);
                        kline.get(j).setResistance(true);
                    } else if ("K".equals(valueList.get(i).getType()) && valueList.get(i).getSigndate().equals(kline.get(j).getTimes().substring(0,8))) {
                        // A "K" match sets the sign flag to -1 and a "+" match sets it to 2.
                        // Neither one touches resistance.
                        kline.get(j).setSignFlag(-1);
                    } else if ("+".equals(valueList.get(i).getType()) && valueList.get(i).getSigndate().equals(kline.get(j).getTimes().substring(0,8))) {
                        kline.get(j).setSignFlag(2);
                    }
                    // A start or end of 0 turns the range off. Otherwise the check is inclusive:
                    // with start 10 and end 20, items whose date parses to 10, 15 or 20 get the
                    // name, and 21 does not. A later item in range overwrites the name. A
                    // non-numeric date throws NumberFormatException.
                    if (Long.parseLong(valueList.get(i).getStartdate()) != 0 && Long.parseLong(valueList.get(i).getEnddate()) != 0 &&
                            Long.parseLong(valueList.get(i).getStartdate()) <= Long.parseLong(kline.get(j).getTimes().substring(0,8)) &&
                            Long.parseLong(valueList.get(i).getEnddate()) >= Long.parseLong(kline.get(j).getTimes().substring(0,8))) {
                        kline.get(j).setAreaType(valueList.get(i).getName());
                    }
                }
            }
            // Sorts in place, so the list passed in, and any list it is a view of, comes out in
            // ascending times order.
            Collections.sort(kline, (kLItemData, kLItemData1) -> compareByTimes(kLItemData, kLItemData1));
            // The height is 160 dp converted to pixels: at a density of 3.0 that is 480 px.
            container.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) (DeviceInfo.displayMetrics.density * 160.0F)));
            QuantDKLinePlusChart klineChart = new QuantDKLinePlusChart.Builder(container.getContext()).setChartType(0).build();
            // Only a visible_days value of 3 sets the third flag; the second flag is always false
            // here.
            klineChart.setData(kline, false,
                    visible_days == 3 ? true : false,
                    nameList);
            container.addView(klineChart);
        } else {
            // If either list is null, an empty tactics chart with null data is shown in place of
            // the K-line chart.
            QuantTacticsLineChart quantTacticsLineChart = new QuantTacticsLineChart(container.getContext()
                    , 0);
            quantTacticsLineChart.setDataSingle(null, false, null);
            container.addView(quantTacticsLineChart);
        }
    }

    /**
     * Compares times strings character by character. For strings of equal length made only of
     * digits, this is the same as numeric order.
     */
    private static int compareByTimes(KLItemData s1, KLItemData s2) {
        return s1.getTimes().compareTo(s2.getTimes());
    }

    /**
     * Ignores the tapped view; every tap makes the same navigator call.
     */
    private static void onMoreClick(View view) {
        AppNavigator.handleDkExpired();
    }

    private void bindAutoAnswer(AskStockReplyBaseData data) {
        // With an empty auto answer the whole recommend area is hidden. Otherwise it shows the
        // display text from getAutoAunserShow.
        if (!StringUtils2.isEmpty(data.getAutoAnswer())) {
            mRecommendLayout.setVisibility(View.VISIBLE);
            mRecommendTv.setText(data.getAutoAunserShow());
            // The raw answer is kept in the tag, so the shared click listener can read it from the
            // tapped view.
            mRecommendTv.setTag(data.getAutoAnswer());
            mRecommendTv.setOnClickListener(clickListener);
        } else {
            mRecommendLayout.setVisibility(View.GONE);
        }
    }

}
