/*
 * Renders one finance group of a stock's details page as a list section: a header with title and
 * subtitle, then either a single chart row (mode 0) or one text row per list entry (any other
 * mode). The constructor picks title and subtitle from the group data by market type and mode. It
 * marks the section failed when the list is empty. Taps on the header and rows go to openDetail,
 * except in chart mode for isShOrSzType markets. openDetail starts a report or details activity
 * carrying the section's title, codes and type.
 */
package com.talrevel.stock.quotes;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.CombinedChart;
import com.talrevel.stock.R;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.QuotesDetailsFinanceData;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.ui.component.CircleImageView;
import com.talrevel.stock.ui.component.lrecyclerview.section.Section;

import fund.chart.FinanceChartBuilder;
import util3.DensityUtils;
import util3.StringUtils2;

import java.util.List;

public class QuotesDetailsFinanceSection extends Section {

    private String title;
    private String subtitle;

    private String chartTitle;
    /**
     * Index into financeItemNames for the chart legend, also passed to the chart builder and the
     * detail request; isShOrSzType charts need it in 0..3.
     */
    private int type;

    private List<QuotesDetailsFinanceData.ListBean> list;

    /**
     * Legend labels indexed by type: total operating revenue, net profit, earnings per share, cash
     * flow per share.
     */
    private String[] financeItemNames = new String[]{"营业总收入", "净利润", "每股收益", "每股现金流"};

    /**
     * Only this mode value is special; every other mode renders report rows.
     */
    private static final int MODE_CHART = 0;

    private String innerCode;
    private String stockMarket;
    private String stockCode;

    private int mode;

    private boolean isChartMode() {
        return mode == MODE_CHART;
    }

    QuotesDetailsFinanceSection(QuotesDetailsFinanceData.GroupBean data, int position, int mode, String innerCode, String stockMarket, String stockCode) {
        super(R.layout.item_quotes_details_finance_header, position, 0, R.layout.emptypartview);

        this.mode = mode;
        this.innerCode = innerCode;
        this.stockMarket = stockMarket;
        this.stockCode = stockCode;

        // isShOrSzType markets title the header with data.title, other markets with
        // data.tablename.
        this.title = StockMarketUtils.isShOrSzType(stockMarket) ? data.title : data.tablename;
        // isShOrSzType: report mode shows newname, chart mode currency; other markets: report mode
        // shows reportdate, chart mode currency. E.g. a market that is not isShOrSzType in mode 1
        // gets data.reportdate.
        this.subtitle = StockMarketUtils.isShOrSzType(stockMarket) ? !isChartMode() ? data.newname : data.currency : !isChartMode() ? data.reportdate : data.currency;
        this.chartTitle = data.title;
        this.type = data.type;
        this.list = data.list;

        // An empty list puts the section in FAILED state, so the failed layout appears instead of
        // content rows.
        if (StringUtils2.isEmpty(list)) {
            setState(State.FAILED);
        }

    }

    @Override
    public int getContentItemsTotal() {
        // Chart mode always counts one row because the chart draws the whole list; report mode
        // counts one row per entry, or 0 for a null list.
        return isChartMode() ? 1 : list == null ? 0 : list.size();
    }

    @Override
    public RecyclerView.ViewHolder getFailedViewHolder(View view) {
        return new FailedViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        // Row type follows the mode fixed in the constructor, so one section never mixes chart and
        // report rows.
        return isChartMode() ? new ChartItemViewHolder(view) : new ReportItemViewHolder(view);
    }

    @Override
    public void onBindFailedViewHolder(RecyclerView.ViewHolder holder) {
        FailedViewHolder failedViewHolder = (FailedViewHolder) holder;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;

        // Set both ways on every bind because holders are reused: e.g. a header at list position 0
        // hides the divider, any later one shows it.
        if (holder.getLayoutPosition() > 0) {
            headerViewHolder.divider.setVisibility(View.VISIBLE);
        } else {
            headerViewHolder.divider.setVisibility(View.GONE);
        }

        if (!isChartMode()) {
            headerViewHolder.line.setVisibility(View.VISIBLE);
        }
        // isShOrSzType charts do not open a detail screen, so the arrow is hidden and no click
        // listener is set below.
        if (StockMarketUtils.isShOrSzType(stockMarket) && isChartMode()) {
            headerViewHolder.ivHeaderArrow.setVisibility(View.GONE);
        }

        headerViewHolder.tvHeaderFinanceTitle.setText(title);
        headerViewHolder.tvHeaderFinanceSubtitle.setText(subtitle);

        // Header tap is wired in every case except chart mode on an isShOrSzType market.
        if (!StockMarketUtils.isShOrSzType(stockMarket) || !isChartMode()) {
            headerViewHolder.layoutHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDetail(v);
                }
            });
        }
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ChartItemViewHolder) {

            ChartItemViewHolder itemViewHolder = (ChartItemViewHolder) holder;

            // isShOrSzType charts name their series in the legend by type; other markets show
            // chartTitle above the chart instead.
            if (StockMarketUtils.isShOrSzType(stockMarket)) {
                itemViewHolder.viewLegend.setVisibility(View.VISIBLE);
                itemViewHolder.tvLegendName1.setText(financeItemNames[type]);
            } else {
                itemViewHolder.tvChartFinanceTitle.setVisibility(View.VISIBLE);
                itemViewHolder.tvChartFinanceTitle.setText(chartTitle);
            }

            FinanceChartBuilder.setupChart(itemViewHolder.combinedChart, list, stockMarket, type);

            // Chart holders exist only in chart mode, so in effect this wires the tap only for
            // markets that are not isShOrSzType.
            if (!StockMarketUtils.isShOrSzType(stockMarket) || !isChartMode()) {
                itemViewHolder.viewLayout.setOnClickListener(view -> openDetail(view));
            }

        } else if (holder instanceof ReportItemViewHolder) {

            ReportItemViewHolder itemViewHolder = (ReportItemViewHolder) holder;

            // position indexes list directly, so it must lie in 0..list.size()-1, the range
            // counted by getContentItemsTotal.
            QuotesDetailsFinanceData.ListBean bean = list.get(position);

            Context context = itemViewHolder.viewLayout.getContext();

            // Even rows are 40dp tall on a plain colour, odd rows 30dp on a shape drawable, both
            // with 13dp side margins; e.g. positions 0 and 2 get 40dp, position 1 gets 30dp. Fresh
            // params and background on every bind keep a reused holder from keeping the other
            // parity's look.
            if (position % 2 == 0) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, 40.0F));
                layoutParams.setMargins(DensityUtils.dpToPx(context, 13.0F), 0, DensityUtils.dpToPx(context, 13.0F), 0);
                itemViewHolder.viewLayout.setLayoutParams(layoutParams);
                // SKIN_MODE 0 picks white; any other value picks the alternate background.
                int bgId = MyApplication.SKIN_MODE == 0 ? R.color.white : R.color.tool_bar_new;
                itemViewHolder.viewLayout.setBackgroundResource(bgId);
            } else {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, 30.0F));
                layoutParams.setMargins(DensityUtils.dpToPx(context, 13.0F), 0, DensityUtils.dpToPx(context, 13.0F), 0);
                itemViewHolder.viewLayout.setLayoutParams(layoutParams);
                int bgId = MyApplication.SKIN_MODE == 0 ? R.drawable.shape_quotes_finance_report : R.drawable.shape_quotes_finance_report_new;
                itemViewHolder.viewLayout.setBackgroundResource(bgId);
            }

            // The first row's value is drawn in normal weight, all later rows bold; both branches
            // set it since holders are reused.
            if (position == 0) {
                itemViewHolder.tvReportFinanceVal.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else {
                itemViewHolder.tvReportFinanceVal.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }

            itemViewHolder.tvReportFinanceName.setText(bean.name);
            itemViewHolder.tvReportFinanceVal.setText(bean.val);

            itemViewHolder.viewLayout.setOnClickListener(view -> openDetail(view));
        }


    }

    /**
     * Builds the request only from section state, not from the tapped row, so every row and the
     * header open the same screen. The view's context is cast to SystemBasicActivity, so the list
     * must sit directly in such an activity.
     */
    private void openDetail(View view) {
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setTitle(title);
        requestContext.setInnerCode(innerCode);
        requestContext.setStockMark(stockMarket);
        requestContext.setType(type);
        requestContext.setStockCode(stockCode);

        // isShOrSzType markets open the finance report screen; all others open the stock details
        // screen.
        if (StockMarketUtils.isShOrSzType(stockMarket)) {
            ((SystemBasicActivity) view.getContext()).moveNextActivity(QuotesDetailsFinanceReportActivity.class, requestContext);
        } else {
            ((SystemBasicActivity) view.getContext()).moveNextActivity(FinanceStockDetailsActivity.class, requestContext);
        }
    }

    /**
     * Holder for the failed-state view; it has no bound fields.
     */
    class FailedViewHolder extends RecyclerView.ViewHolder {

        FailedViewHolder(View itemView) {
            super(itemView);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.layout_header)
        RelativeLayout layoutHeader;

        @BindView(R.id.divider)
        View divider;

        @BindView(R.id.tv_header_finance_title)
        TextView tvHeaderFinanceTitle;

        @BindView(R.id.tv_header_finance_subtitle)
        TextView tvHeaderFinanceSubtitle;

        @BindView(R.id.line)
        View line;

        @BindView(R.id.iv_header_arrow)
        ImageView ivHeaderArrow;

        HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    class ChartItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_chart_finance_title)
        TextView tvChartFinanceTitle;

        @BindView(R.id.view_layout)
        LinearLayout viewLayout;

        @BindView(R.id.iv_legend_icon1)
        CircleImageView ivLegendIcon1;

        @BindView(R.id.tv_legend_name1)
        TextView tvLegendName1;

        @BindView(R.id.iv_legend_icon2)
        CircleImageView ivLegendIcon2;

        @BindView(R.id.tv_legend_name2)
        TextView tvLegendName2;

        @BindView(R.id.view_legend)
        RelativeLayout viewLegend;

        @BindView(R.id.combined_chart)
        CombinedChart combinedChart;

        ChartItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    class ReportItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.view_layout)
        RelativeLayout viewLayout;

        @BindView(R.id.tv_report_finance_name)
        TextView tvReportFinanceName;

        @BindView(R.id.tv_report_finance_val)
        TextView tvReportFinanceVal;

        ReportItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}
