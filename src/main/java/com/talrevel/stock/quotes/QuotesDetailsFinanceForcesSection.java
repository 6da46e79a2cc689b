/*
 * Shows a block of forecast charts in the finance list: a header with a fixed title and the
 * selected group's tips, one content row of tabs, and a footer holding a line chart. Only groups
 * with a non-null list become tabs. tabGroupIndexes maps a tab position to its index in groups, so
 * selectedIndex holds a group index, not a tab index. Picking a tab updates selectedIndex,
 * rewrites the subtitle through the stored headerHolder and asks the adapter to rebind the footer.
 * That bind draws the chart for the selected group with StockChartHelper.
 */
package com.talrevel.stock.quotes;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.QuotesDetailsFinanceData;
import com.talrevel.stock.data.manager.StockChartHelper;
import com.talrevel.stock.ui.component.ProfileTabTitleView;
import com.talrevel.stock.ui.component.lrecyclerview.section.Section;
import com.talrevel.stock.ui.component.lrecyclerview.section.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class QuotesDetailsFinanceForcesSection extends Section {

    private int type;
    private String innerCode;
    private String stockMarket;
    private List<QuotesDetailsFinanceData.GroupBean> groups;
    private int selectedIndex = 0;
    private String tips;

    private List<String> titles = new ArrayList<>();
    private List<Integer> tabGroupIndexes = new ArrayList<>();

    private HeaderViewHolder headerHolder;
    private ChartItemFooterHolder footerHolder;
    private SectionedRecyclerViewAdapter adapter;
    private String stockCode;

    QuotesDetailsFinanceForcesSection(SectionedRecyclerViewAdapter adapter, List<QuotesDetailsFinanceData.GroupBean> groups, int footerId, int type, String innerCode, String stockMarket,String stockCode) {
        super(R.layout.item_quotes_details_finance_header, R.layout.item_quotes_details_finance_forcast_chart, footerId, 0, R.layout.emptypartview);
        this.type = type;
        this.innerCode = innerCode;
        this.stockMarket = stockMarket;
        this.stockCode =stockCode;
        this.groups = groups;
        this.adapter = adapter;

        collectTitles(groups);
        // The first tab shows its own group, the first one with a list.
        if (!tabGroupIndexes.isEmpty()) {
            selectedIndex = tabGroupIndexes.get(0);
        }

        // The initial subtitle comes from the selected group. A null group leaves tips null.
        if (groups != null) {
            if (groups.get(selectedIndex) != null) {
                tips = groups.get(selectedIndex).tips;
            }
        }
    }

    /**
     * Only groups with a non-null list get a tab title. selectIndex maps the tab index back to its
     * group through tabGroupIndexes.
     */
    private void collectTitles(List<QuotesDetailsFinanceData.GroupBean> groups) {
        // Example: groups A (list set), B (list null) and C (list set) give titles [A.title,
        // C.title] and tabGroupIndexes [0, 2], so tab 1 selects group 2.
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).list != null) {
                titles.add(groups.get(i).title);
                tabGroupIndexes.add(i);
            }
        }

    }

    /**
     * index is a tab position as reported by the tab view and must be below titles.size(). It is
     * translated to a group index before the tips are refreshed.
     */
    private void selectIndex(int index) {
        selectedIndex = tabGroupIndexes.get(index);
        refreshTips(selectedIndex);

    }

    /**
     * Reads headerHolder, so the header must have been bound before any tab is picked. Empty tips
     * keep the previous subtitle and skip the header refresh. Position 2 is refreshed for every
     * non-null group so that the footer chart is redrawn for the new selection. Positions 0 and 2
     * are adapter positions; they match this section's header and footer when it is the first
     * section added, which is how the fragment adds it.
     */
    private void refreshTips(int index) {
        QuotesDetailsFinanceData.GroupBean item = groups.get(index);
        if (item != null){
            if (!TextUtils.isEmpty(item.tips)) {
                tips = item.tips;
                headerHolder.tvHeaderFinanceSubtitle.setText(tips);
                adapter.notifyItemChanged(0);
            }
            adapter.notifyItemChanged(2);
        }
    }

    @Override
    public int getContentItemsTotal() {
        // A single content row holds the tab strip and all groups share it, so the count does not
        // depend on groups.size().
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ChartItemTabViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getFooterViewHolder(View view) {
        return new ChartItemFooterHolder(view);
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {
        super.onBindFooterViewHolder(holder);
        if (holder instanceof ChartItemFooterHolder) {
            // Uses the group index, so the chart follows the latest tab choice whenever the footer
            // is rebound.
            QuotesDetailsFinanceData.GroupBean groupBean = groups.get(selectedIndex);
            footerHolder = (ChartItemFooterHolder) holder;

            // An empty currency leaves whatever text the view already had.
            if (!TextUtils.isEmpty(groupBean.currency)) {
                footerHolder.tvCurrency.setText(groupBean.currency);
            }
            StockChartHelper.setupFinanceLineChart(footerHolder.mForecastChart.getContext(), footerHolder.mForecastChart, groupBean);

        }
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        // Stored so refreshTips can update the subtitle directly without a rebind.
        headerHolder = (HeaderViewHolder) holder;
        headerHolder.tvHeaderFinanceTitle.setText("财务预测");
        headerHolder.tvHeaderFinanceSubtitle.setText(tips);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ChartItemTabViewHolder) {
            ((ChartItemTabViewHolder) holder).tabView.setTabs(titles, 0, index -> {
                selectIndex(index);
            });
        }
    }

    class ChartItemTabViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tabView)
        ProfileTabTitleView tabView;

        ChartItemTabViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ChartItemFooterHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.forecastChart)
        LineChart mForecastChart;
        @BindView(R.id.tvCurrency)
        TextView tvCurrency;
        @BindView(R.id.legend_truth)
        View mLegendTruth;
        @BindView(R.id.tv_legend_truth)
        TextView mTvLegendTruth;
        @BindView(R.id.legend_forecast)
        View mLegendForecast;

        ChartItemFooterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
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
            // The arrow is made invisible but keeps its space, whereas the divider is removed from
            // the layout. The subtitle is set to 12sp.
            ivHeaderArrow.setVisibility(View.INVISIBLE);
            tvHeaderFinanceSubtitle.setTextSize(12f);
            divider.setVisibility(View.GONE);
        }
    }
}
