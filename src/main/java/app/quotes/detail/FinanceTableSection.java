/*
 * Renders one section of a sectioned RecyclerView from a list of dated sector tables. The section
 * has a header with one tab per date, a pie chart of the selected table, and that table's rows as
 * three-column items. The constructor collects the dates and loads the first table into rows.
 * Picking a tab stores selectedIndex, swaps in that date's table and calls notifyDataSetChanged on
 * the shared adapter, which rebinds the header and redraws the chart for the same index.
 */
package app.quotes.detail;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.CIDetailsData;
import com.talrevel.stock.data.entity.FinanceF10TableData;
import com.talrevel.stock.data.manager.StockChartHelper;
import com.talrevel.stock.ui.component.ProfileTabTitleView;
import com.talrevel.stock.ui.component.lrecyclerview.section.Section;
import com.talrevel.stock.ui.component.lrecyclerview.section.SectionedRecyclerViewAdapter;

import app.util.StockFormatter;

import java.util.ArrayList;
import java.util.List;

public class FinanceTableSection extends Section {

    /**
     * Rows of the selected table. Row 0 is bound as a column-heading row and later rows as data.
     */
    private List<List<String>> rows = new ArrayList<>();
    /**
     * Tab labels, one per sector, in the same order as sectors, so a tab index is also a sectors
     * index.
     */
    private List<String>  dates = new ArrayList<>();
    /**
     * Stays null when the constructor gets null data; dates and rows then stay empty.
     */
    private List<CIDetailsData.MainsectorBean.ListBeanX> sectors;
    private SectionedRecyclerViewAdapter adapter;
    /**
     * Starts at 0 because the constructor loads the first sector's table.
     */
    private int selectedIndex = 0;

    public FinanceTableSection(int itemResourceId,List<CIDetailsData.MainsectorBean.ListBeanX> data, SectionedRecyclerViewAdapter adapter, boolean footerFlag){
        super(R.layout.item_quotes_ci_header_with_tab,R.layout.space_line_without_skin,
                itemResourceId,0,R.layout.emptypartview);
        this.adapter = adapter;
        if(data!=null){
            this.sectors = data;
            // Every sector adds a date, but only the first sector's table is copied into rows,
            // which matches the starting selectedIndex of 0.
            for(int i = 0 ; i<data.size(); i++){
                CIDetailsData.MainsectorBean.ListBeanX item = data.get(i);
                dates.add(item.getDate());
                if(i==0){
                    rows.clear();
                    rows.addAll(item.getMainSectorsList().get(0));
                }
            }
        }
    }

    /**
     * Builds the pie from the first table of the sector at index and treats row 0 as its header.
     * Each later row becomes one slice, keyed by column 0 with its value from column 2. For
     * example, a header plus rows [A, x, 30] and [B, y, 70] gives slices A=30 and B=70, which then
     * pass through StockChartHelper.sortByValueDesc before binding.
     */
    private void bindChart(final HeaderViewHolder holder,int index){
        List<CIDetailsData.MainsectorBean.ListBeanX> sectorList = this.sectors;
        List<FinanceF10TableData> pieData = new ArrayList<>();
        if(sectorList!=null && sectorList.size()>0){
            List<List<String>> data = sectorList.get(index).getMainSectorsList().get(0);
            List<String> headers = data.size()>0?data.get(0):new ArrayList<>();
            // A header row with more than one column hides both chart title views.
            if(headers.size()>1){
                holder.chartTitleText.setVisibility(View.GONE);
                holder.chartRightTitleText.setVisibility(View.GONE);
            }
            //当只返回日期，没有其他数据的时候，不显示图表
            if(data.size()<=1){
                // INVISIBLE keeps the pie's space in the layout, and clearing the legend drops
                // entries left from an earlier bind of this holder.
                holder.pieLayout.setVisibility(View.INVISIBLE);
                holder.pieLegendLayout.removeAllViews();
                return;
            }else{
                for (int i = 0; i < data.size(); i++){
                    FinanceF10TableData item = new FinanceF10TableData();
                    // Row 0 is the header and gives no slice.
                    if(data.size()>1 && i>0){
                        item.setKey(data.get(i).get(0));
                        item.setVal(data.get(i).get(2));
                        pieData.add(item);
                    }
                }
            }
        }
        StockChartHelper.applyPieChartStyle( holder.pieChart);
        pieData = StockChartHelper.sortByValueDesc(pieData);
        holder.pieLayout.setVisibility(pieData==null ? View.INVISIBLE : View.VISIBLE);

        // The legend is emptied before binding so that a rebound header does not get a second set
        // of entries.
        if(holder.pieLegendLayout.getChildCount()>0) {
            holder.pieLegendLayout.removeAllViews();
        }
        StockChartHelper.bindPieChart(holder.pieChart,holder.pieLegendLayout,holder.pieLayout.getContext(),pieData);

        // Reached whenever the early return was not taken, including when sectors is null or empty
        // and the pie gets an empty list.
        holder.chartImage.setVisibility(View.VISIBLE);
    }

    /**
     * The count follows the selected table, so it changes after a tab switch.
     */
    @Override
    public int getContentItemsTotal() {
        return rows.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ContentViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getFooterViewHolder(View view) {
        return new SpaceViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ContentViewHolder){
            List<String> rowList = rows.get(position);
            ContentViewHolder contentHolder = (ContentViewHolder) holder;
            // Rows with fewer than three cells skip the text update and keep whatever the holder
            // showed before.
            if(rowList!=null && rowList.size()>=3){
                contentHolder.row1Text.setText(rowList.get(0));
                contentHolder.row2Text.setText(rowList.get(1));
                contentHolder.row3Text.setText(rowList.get(2));
            }

            // Row 0 is styled as the table's column headings: 13sp, normal weight, one muted
            // colour for all three cells.
            if(position ==0){
                contentHolder.row1Text.setTextSize(13);
                contentHolder.row2Text.setTextSize(13);
                contentHolder.row3Text.setTextSize(13);
                contentHolder.row2Text.setTypeface(Typeface.DEFAULT);
                contentHolder.row3Text.setTypeface(Typeface.DEFAULT);
                contentHolder.row1Text.setTextColor(Color.parseColor("#8997a5"));
                contentHolder.row2Text.setTextColor(Color.parseColor("#8997a5"));
                contentHolder.row3Text.setTextColor(Color.parseColor("#8997a5"));
            }else{
                contentHolder.row1Text.setTextSize(14);
                contentHolder.row2Text.setTextSize(14);
                contentHolder.row3Text.setTextSize(14);
                // Data rows use 14sp, except the first column, whose size comes from
                // StockFormatter.fitTextSizeWith applied to its text.
                if(rowList!=null){
                    contentHolder.row1Text.setTextSize(StockFormatter.fitTextSizeWith(rowList.get(0),10,14,6));
                }
                contentHolder.row2Text.setTypeface(Typeface.DEFAULT_BOLD);
                contentHolder.row3Text.setTypeface(Typeface.DEFAULT_BOLD);
                contentHolder.row1Text.setTextColor(Color.parseColor("#2a4159"));
                contentHolder.row2Text.setTextColor(Color.parseColor("#203147"));
                contentHolder.row3Text.setTextColor(Color.parseColor("#203147"));
            }

            // Even positions get a light tint and odd positions get white, which stripes the rows;
            // row 0 counts as even.
            if(position%2 == 0){
                contentHolder.contentLayout.setBackgroundColor(Color.parseColor("#f9fbfb"));
            }else{
                contentHolder.contentLayout.setBackgroundColor(Color.WHITE);
            }

        }
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        super.onBindHeaderViewHolder(holder);
        if(holder instanceof HeaderViewHolder){
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;

            headerViewHolder.subtitleText.setVisibility(View.INVISIBLE);

            headerViewHolder.tabView.setVisibility(View.VISIBLE);
            // The tabs are rebuilt from dates on each bind and are passed the current
            // selectedIndex.
            headerViewHolder.tabView.setTabs(dates, selectedIndex, new ProfileTabTitleView.OnTabSelectListener() {
                @Override
                public void onTabSelected(int index) {
                    // Notifying the whole adapter redraws the rows and, through
                    // onBindHeaderViewHolder, the chart for the new index.
                    selectedIndex = index;
                    CIDetailsData.MainsectorBean.ListBeanX sector = sectors.get(index);
                    int size = rows.size();
                    rows.clear();
                    rows.addAll(sector.getMainSectorsList().get(0));
                    adapter.notifyDataSetChanged();
                }
            });
            headerViewHolder.titleText.setText("主营构成");
            headerViewHolder.titleText.setTextSize(16);

            bindChart(headerViewHolder,selectedIndex);

        }
    }

    /**
     * Footer holder; it only looks up space_view.
     */
    private static class SpaceViewHolder extends RecyclerView.ViewHolder{
        View spaceView ;

        SpaceViewHolder(View itemView) {
            super(itemView);
            spaceView = itemView.findViewById(R.id.space_view);
        }
    }

    /**
     * Holds the three cell text views and the row container that takes the striped background.
     */
    private static class ContentViewHolder extends RecyclerView.ViewHolder{

        TextView row1Text ;
        TextView row2Text ;
        TextView row3Text ;
        LinearLayout contentLayout ;

        ContentViewHolder(View itemView) {
            super(itemView);
            row1Text = (TextView)itemView.findViewById(R.id.tv_column_row1);
            row2Text = (TextView)itemView.findViewById(R.id.tv_column_row2);
            row3Text = (TextView)itemView.findViewById(R.id.tv_column_row3);
            contentLayout = (LinearLayout) itemView.findViewById(R.id.ll_content);
        }
    }

    /**
     * Holds the header's title, tab strip and pie-chart views, which onBindHeaderViewHolder and
     * bindChart read.
     */
    private static class HeaderViewHolder extends RecyclerView.ViewHolder{

        LinearLayout titleLayout ;
        TextView titleText ;
        TextView subtitleText ;
        ImageView arrowIcon ;
        RelativeLayout headerLayout ;
        ProfileTabTitleView tabView;

        View chartImage ;
        TextView pieTitleText ;
        PieChart pieChart ;
        TextView chartTitleText;
        TextView chartRightTitleText;
        LinearLayout pieLegendLayout;
        LinearLayout pieLayout;

        HeaderViewHolder(View itemView) {
            super(itemView);

            titleLayout = (LinearLayout) itemView.findViewById(R.id.ll_title);
            titleText = (TextView) itemView.findViewById(R.id.tv_header_finance_title);
            subtitleText = (TextView) itemView.findViewById(R.id.tv_header_finance_subtitle);
            arrowIcon = (ImageView) itemView.findViewById(R.id.iv_header_arrow);
            headerLayout = (RelativeLayout) itemView.findViewById(R.id.layout_header);
            tabView = (ProfileTabTitleView) itemView.findViewById(R.id.tabView);


            chartImage = itemView.findViewById(R.id.chart_image);
            pieTitleText = (TextView) itemView.findViewById(R.id.tv_pie_title);
            pieChart = (PieChart) itemView.findViewById(R.id.pie_chart);
            chartTitleText = (TextView) itemView.findViewById(R.id.chartTitle);
            chartRightTitleText = (TextView) itemView.findViewById(R.id.chartRightTitle);
            pieLegendLayout = (LinearLayout) itemView.findViewById(R.id.pie_legend);
            pieLayout = (LinearLayout) itemView.findViewById(R.id.pie_layout);

        }
    }
}
