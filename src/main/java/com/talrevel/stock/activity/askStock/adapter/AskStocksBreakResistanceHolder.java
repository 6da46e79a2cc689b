/*
 * Renders one chat reply for a stock-strategy answer: a header with the strategy name, analysis
 * type and win rate, up to two suggested follow-up questions, a list of pooled stocks, and a
 * "more" button. bind(data) takes only the first strategy entry, stores it and its id as a string
 * in shared fields, then fills the header and suggestions and attaches a fresh inner adapter. The
 * inner adapter reads those same fields each time it binds a row, so each row's layout follows the
 * strategy from the most recent bind. Ids "1", "8" and "9" count as breakout types: those rows
 * show selected price and highest rise, and only the first row gets an intraday chart. Other types
 * show latest price and cumulative change, and only the first row shows its description.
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
import com.talrevel.stock.data.entity.AskStockReplyBreakResistanceData;
import com.talrevel.stock.data.entity.KLItemData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.NoScrollRecyclerView;
import com.talrevel.stock.ui.component.QuantTacticsLineChart;
import com.talrevel.stock.ui.component.lrecyclerview.RecyclerListBaseAdapter;

import app.quasatro.ChatViewHolder;
import app.color.QuoteFormatter;

import util3.DensityUtils;
import util3.StringUtils2;

import java.util.Collections;
import java.util.List;

/**
 * 策略回复 突破压力策略
 * 答复包含 策略信息、股票池信息（含股票时图）
 */

public class AskStocksBreakResistanceHolder extends ChatViewHolder<AskStockReplyBreakResistanceData> {

    @BindView(R.id.recyclerView)
    NoScrollRecyclerView mRecyclerView;

    //    智能推荐
    @BindView(R.id.recommend_tv_1)
    TextView recommend_tv_1;
    @BindView(R.id.recommend_tv_2)
    TextView recommend_tv_2;
    @BindView(R.id.recommend_inner_layout)
    LinearLayout recommend_inner_layout;

    @BindView(com.talrevel.stock.R.id.title)
    TextView mTitle;
    @BindView(R.id.analyzeType)
    TextView mAnalyzeType;
    @BindView(R.id.rate)
    TextView mRate;
    //    副标题
    @BindView(R.id.tab1)
    TextView mTab1;
    @BindView(R.id.tab2)
    TextView mTab2;
    @BindView(R.id.tab3)
    TextView mTab3;
    @BindView(R.id.tab4)
    TextView mTab4;
    //    更多
    @BindView(R.id.more)
    FrameLayout mMore;


    /**
     * Shared with BreakResistanceAdapter, which reads it while binding rows, so rows always
     * reflect the latest bind call.
     */
    private AskStockReplyBreakResistanceData.StrategyEntity strategy; // 策略
    /**
     * String form of the strategy id, compared against "1", "8" and "9" by isBreakType and passed
     * to AppNavigator.routeByType on "more".
     */
    private String strategyType; // 策略类型


    /**
     * Inflates with attachToRoot false so the RecyclerView can attach the row itself.
     */
    public AskStocksBreakResistanceHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.ask_stock_break_resistance, parent, false));
    }


    @Override
    public void bindViews() {
        // Fields annotated with @BindView stay null until this bind runs, so it must happen before
        // bind(data).
        ButterKnife.bind(this, itemView);
    }

    /**
     * 绑定实体
     *
     * @param data data模型
     */
    @Override
    public void bind(AskStockReplyBreakResistanceData data) {
        // Only the first entry of the reply is shown; an empty list yields null and the toast path
        // below.
        strategy = data.getData().isEmpty() ? null : data.getData().get(0);
        if (strategy == null) {
            ToastTool.showToast("数据错误!");
            // Returning here leaves every view with whatever an earlier bind put in it.
            return;
        }

        // Appending "" turns the id into text, so an id of 8 becomes "8" and matches the literal
        // checks in isBreakType.
        strategyType = strategy.getStrategyId() + "";
        // 头部信息
        bindHeader();

//        智能推荐
        bindAutoAnswers(data);
        // A new adapter is built on every bind, so no row data from a previous reply carries over.
        BreakResistanceAdapter adapter = new BreakResistanceAdapter(itemView.getContext());
        adapter.setDataList(strategy.getStockPools());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        mRecyclerView.setAdapter(adapter);

//        绑定更多事件
        mMore.setOnClickListener(this::onMoreClick);
    }

//    绑定智能推荐
    private void bindAutoAnswers(AskStockReplyBaseData data){
        // With both answers empty the whole suggestion area is hidden; otherwise the first
        // non-empty answer goes into recommend_tv_1.
        if(StringUtils2.isEmpty(data.getAutoAnswer()) && StringUtils2.isEmpty(data.getDkautoAnswer())){
            recommend_inner_layout.setVisibility(View.GONE);
        }else{
            recommend_inner_layout.setVisibility(View.VISIBLE);
            if(!StringUtils2.isEmpty(data.getAutoAnswer())){
                // The visible text comes from getAutoAunserShow while the tag keeps getAutoAnswer,
                // so display text and stored value can differ.
                recommend_tv_1.setText(data.getAutoAunserShow());
                recommend_tv_1.setTag(data.getAutoAnswer());
                recommend_tv_1.setOnClickListener(clickListener);
                if(!StringUtils2.isEmpty(data.getDkautoAnswer())){
                    // Example: autoAnswer "A" and dkautoAnswer "B" show both views; with
                    // dkautoAnswer empty only recommend_tv_1 shows "A".
                    recommend_tv_2.setVisibility(View.VISIBLE);
                    recommend_tv_2.setText(data.getDkautoAnswer());
                    recommend_tv_2.setTag(data.getDkautoAnswer());
                    recommend_tv_2.setOnClickListener(clickListener);
                }else{
                    recommend_tv_2.setVisibility(View.GONE);
                }
            }else {
                // Only dkautoAnswer is present here, so it fills the first view and the second is
                // hidden.
                recommend_tv_1.setText(data.getDkautoAnswer());
                recommend_tv_1.setTag(data.getDkautoAnswer());
                recommend_tv_1.setOnClickListener(clickListener);
                recommend_tv_2.setVisibility(View.GONE);
            }
        }
    }
    /**
     * 绑定头部信息
     */
    private void bindHeader() {
        mTitle.setText(strategy.getStrategyName());
        mAnalyzeType.setText(strategy.getAnalyzeType());
        // Win rate is formatted by QuoteFormatter with a "%" part and a size of 16; the color
        // below is picked by QuoteFormatter from the same value.
        mRate.setText(QuoteFormatter.applyAbsoluteSizeSpan(strategy.getWinRate(), "%",16));
        mRate.setTextColor(QuoteFormatter.getPercentSignColor(strategy.getWinRate()));

        if (isBreakType(strategyType)) {
            // Type "8" labels the columns as selection price and highest rise since selection;
            // types "1" and "9" use breakout wording.
            if ("8".equals(strategyType)) {
                mTab2.setText("入选价");
                mTab3.setText("入选后最高涨幅");
            } else {
                mTab2.setText("突破价");
                mTab3.setText("突破后最高涨幅");
            }
            // Padding is set in both branches so a recycled holder never keeps the 28dp offset
            // from a non-breakout reply.
            mTab3.setPadding(0, 0, 0, 0);
        } else {
            mTab2.setText("最新价/入选价");
            mTab3.setText("累计涨幅");
            // 28dp is converted to pixels for the current screen before being used as left
            // padding.
            mTab3.setPadding(DensityUtils.dpToPx(itemView.getContext(), 28.0F), 0, 0, 0);
        }
    }


    /**
     * 点击头部更多按钮
     */
    private void onMoreClick(View v) {
        // Uses the strategyType from the most recent bind.
        AppNavigator.routeByType(strategyType);
    }

    /**
     * 策略类型 是否突破型
     *
     * @param type 策略类型
     * @return true 突破型 ；其余 false
     */
    private boolean isBreakType(String type) {
        // Exact string match: "1", "8" and "9" are breakout types, anything else, including null,
        // is not.
        return "1".equals(type) || "8".equals(type) || "9".equals(type);
    }

    /**
     * Orders chart points by the natural ordering of getTimes, giving ascending time when used in
     * Collections.sort.
     */
    private static int compareByTime(KLItemData o1, KLItemData o2) {
        return o1.getTimes().compareTo(o2.getTimes());
    }

    /**
     * 绑定分时图
     *
     * @param timeData 分时数据
     */
    private void bindChart(LinearLayout lltChart, AskStockReplyBreakResistanceData.StockTimeData timeData) {
        // Clearing first keeps only one chart in the container when a recycled row is bound again.
        lltChart.removeAllViews();
        if (timeData == null) {
            // A null input still adds a chart, given no data and no symbol, so the slot is not
            // left empty.
            QuantTacticsLineChart chart = new QuantTacticsLineChart(lltChart.getContext(), 1);
            chart.setDataSingle(null, false, null);
            lltChart.addView(chart);
            return;
        }
        List<KLItemData> timeDatas = timeData.getTimeData();
        // Sorts the list returned by getTimeData in place before it reaches the chart.
        Collections.sort(timeDatas, (o1, o2) -> compareByTime(o1, o2));

        // Height is 160dp in pixels; with a density of 2.0 that is 320 px. Only the path with data
        // sets this height.
        lltChart.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (DeviceInfo.displayMetrics.density * 160.0F)));
        QuantTacticsLineChart chart = new QuantTacticsLineChart(lltChart.getContext(), 1);
        chart.setDataSingle(timeDatas, false, timeData.getSymbol());
        lltChart.addView(chart);
    }

    /**
     * 股票池items
     */
    private class BreakResistanceAdapter extends RecyclerListBaseAdapter<AskStockReplyBreakResistanceData.StockPool> {

        /**
         * Stores the context in the inherited mContext, used later for inflation and color
         * lookups.
         */
        public BreakResistanceAdapter(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row uses the same item layout; viewType is not consulted.
            return new BreakResistanceItemHolder(LayoutInflater.from(mContext).inflate(R.layout.item_quant_tactics_detail, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder _holder, int position) {
            AskStockReplyBreakResistanceData.StockPool pool = mDataList.get(position);
            BreakResistanceItemHolder holder = (BreakResistanceItemHolder) _holder;

            // Backgrounds are reset on each bind so recycled rows start from the same look.
            holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            holder.itemLayout.setBackgroundColor(mContext.getResources().getColor(com.tordevik.trade.R.color.transparent));
            // 绑定基础数据
            holder.leftTop.setText(pool.getName());
            // rightBottom shows the selection date.
            holder.rightBottom.setText(pool.getSelectedDate());
            holder.desc.setText(pool.getContent());
            holder.code.setText(pool.getSymbol());
            // The arrow is hidden for every row in this list.
            holder.arrow.setVisibility(View.GONE);

            // 是否展示new标识
            if (pool.getIsNew() == 1) {
                // Only an isNew value of exactly 1 shows the flag; any other value hides it.
                holder.newFlag.setVisibility(View.VISIBLE);
            } else {
                holder.newFlag.setVisibility(View.GONE);
            }

            // 是否突破类型 8 9 1
            if (isBreakType(strategyType)) {
                // Breakout rows hide anchorView and the extra price view and show the selected
                // price with the highest rise.
                holder.anchorView.setVisibility(View.GONE);
                holder.leftBottom.setText(pool.getSelectedPrice());
                holder.rightTop.setTextColor(QuoteFormatter.getPercentSignColor(pool.getHighestUpRate()));
                holder.rightTop.setText(pool.getHighestUpRate());
                holder.price.setVisibility(View.GONE);
            } else {
                // Non-breakout rows show latest price and overall change on the main line and the
                // selected price in the extra price view.
                holder.anchorView.setVisibility(View.VISIBLE);
                holder.leftBottom.setText(pool.getLastPx());
                holder.rightTop.setTextColor(QuoteFormatter.getPercentSignColor(pool.getUpDownRate()));
                holder.rightTop.setText(pool.getUpDownRate());
                holder.price.setVisibility(View.VISIBLE);
                holder.price.setText(pool.getSelectedPrice());
            }

            // 是否突破类型 8 9 1
            if (isBreakType(strategyType)) { // 突破展示 分时图 （只展示第一条）
                holder.descLayout.setVisibility(View.GONE);
                // Resets the container to an empty chart first; the first row below may replace
                // it, since bindChart clears the container each time.
                bindChart(holder.chartContainer, null);
                // Only the first row gets the inner and bottom borders and the chart area; later
                // rows get the outer border instead.
                if (position == 0) {
                    holder.lineOuter.setVisibility(View.GONE);
                    holder.lineInner.setVisibility(View.VISIBLE);
                    holder.lineBottom.setVisibility(View.VISIBLE);
                    holder.shrinkLayout.setVisibility(View.VISIBLE);
                    if (strategy.getStockTimeDatas() != null) {
                        // position is 0 here, so the chart always uses the first entry of
                        // getStockTimeDatas.
                        bindChart(holder.chartContainer, strategy.getStockTimeDatas().get(position));
                    } else {
                        bindChart(holder.chartContainer, null);
                        // Without time data the chart area is hidden even for the first row.
                        holder.shrinkLayout.setVisibility(View.GONE);
                    }
                } else {
                    holder.lineOuter.setVisibility(View.VISIBLE);
                    holder.lineInner.setVisibility(View.GONE);
                    holder.lineBottom.setVisibility(View.GONE);
                    holder.shrinkLayout.setVisibility(View.GONE);
                }
            } else {
                holder.shrinkLayout.setVisibility(View.GONE);
                if (position == 0) {
                    holder.lineOuter.setVisibility(View.GONE);
                    holder.lineInner.setVisibility(View.VISIBLE);
                    holder.lineBottom.setVisibility(View.VISIBLE);
                    // For non-breakout strategies the description area appears only on the first
                    // row.
                    holder.descLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.lineOuter.setVisibility(View.VISIBLE);
                    holder.lineInner.setVisibility(View.GONE);
                    holder.lineBottom.setVisibility(View.GONE);
                    holder.descLayout.setVisibility(View.GONE);
                }
            }



            // 绑定股票名称点击事件
            holder.leftTop.setOnClickListener(v -> onStockNameClick(pool, v));

            // 绑定股票编码点击事件
            holder.code.setOnClickListener(v -> onCodeClick(holder, v));

            // 绑定new点击事件
            holder.newFlag.setOnClickListener(v -> onFlagClick(holder, v));

            // 基础信息布局点击不做处理
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            // 绑定三角图标点击
            holder.arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 触发日期控件点击
                    holder.rightBottom.performClick();
                }
            });
        }

        /**
         * 点击标的名称
         */
        private static void onStockNameClick(AskStockReplyBreakResistanceData.StockPool pool, View v) {
            // The stock type code is derived from the market and passed together with inner id,
            // symbol, name and market.
            AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(pool.getMarket()), pool.getInnerId(), pool.getSymbol(), pool.getName(), pool.getMarket());
        }

        /**
         * 点击标的编码（触发标的名称点击事件）
         */
        private static void onCodeClick(BreakResistanceItemHolder holder, View v) {
            // performClick runs the name listener set in onBindViewHolder for this row.
            holder.leftTop.performClick();
        }

        /**
         * 点击标的new（触发标的名称点击事件）
         */
        private static void onFlagClick(BreakResistanceItemHolder holder, View v) {
            // Same forwarding as onCodeClick, so the new flag opens the same stock.
            holder.leftTop.performClick();
        }


        /**
         * Looks up all row views once in the constructor so later binds only set values on them.
         */
        class BreakResistanceItemHolder extends RecyclerView.ViewHolder {
            /**
             * 标的名称
             */
            TextView leftTop;
            /**
             * 入选价/最新价
             */
            TextView leftBottom;
            /**
             * 红/绿涨幅
             */
            TextView rightTop;
            /**
             * 入选日期
             */
            final TextView rightBottom;
            /**
             * 标的编码
             */
            TextView code;
            /**
             * 入选价（非突破型）
             */
            TextView price;
            /**
             * 描述
             */
            TextView desc;
            /**
             * 基础信息
             */
            View itemLayout;

            /**
             * new标识
             */
            TextView newFlag;
            /**
             * arrow
             */
            final ImageView arrow;
            /**
             * 时图
             */
            final View shrinkLayout;
            /**
             * 描述布局
             */
            final View descLayout;


            /**
             * 分时图容器
             */
            LinearLayout chartContainer;

            /**
             * anchor
             */
            View anchorView;
            /**
             * item外边框
             */
            View lineOuter;
            /**
             * item内边框
             */
            View lineInner;

            /**
             * 底边框
             */
            View lineBottom;
            /**
             * Keeps its own reference to the row view next to the one held by
             * RecyclerView.ViewHolder.
             */
            final View itemView;

            public BreakResistanceItemHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
                leftTop = (TextView) itemView.findViewById(R.id.tv_left1);
                leftBottom = (TextView) itemView.findViewById(R.id.tv_left2);
                rightTop = (TextView) itemView.findViewById(R.id.tv_right1);
                rightBottom = (TextView) itemView.findViewById(R.id.tv_right2);
                code = (TextView) itemView.findViewById(R.id.tv_code);
                price = (TextView) itemView.findViewById(R.id.tv_price);
                desc = (TextView) itemView.findViewById(R.id.tv_desc);
                itemLayout = itemView.findViewById(R.id.itemLayout);
                newFlag = (TextView) itemView.findViewById(R.id.tv_flag_new);
                arrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
                shrinkLayout = itemView.findViewById(R.id.shrinkLayout);
                descLayout = itemView.findViewById(R.id.descLayout);
                // The chart container must be a LinearLayout because bindChart sets
                // LinearLayout.LayoutParams on it.
                chartContainer = (LinearLayout) itemView.findViewById(R.id.chart_right);
                anchorView = itemView.findViewById(R.id.anchorView);
                lineOuter = itemView.findViewById(R.id.lineOuter);
                lineInner = itemView.findViewById(R.id.lineInner);
                lineBottom = itemView.findViewById(R.id.lineBottom);
            }
        }
    }


}
