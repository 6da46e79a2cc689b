/*
 * Lists a stock's major shareholders as a sectioned RecyclerView block. Each MainHolderBean
 * carries a date and a list of string rows. The constructor collects every date and loads the
 * first bean's rows. The header depends on the market category: US types hide the tabs and show
 * the first date as a subtitle, while HK/ETF types show one tab per date, and picking a tab swaps
 * the rows and notifies the shared adapter. Row 0 is styled as column headings, and later rows as
 * data, with striping and an up/down icon derived from the fourth column.
 */
package app.quotes.detail;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.OuterMainHolderDetail;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.ui.component.ProfileTabTitleView;
import com.talrevel.stock.ui.component.lrecyclerview.section.Section;
import com.talrevel.stock.ui.component.lrecyclerview.section.SectionedRecyclerViewAdapter;
import app.color.QuoteFormatter;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class ShareholderSection extends Section {

    /**
     * Rows currently displayed, each a list of column strings; index 0 is treated as the heading
     * row by the styling code.
     */
    private List<List<String>> rows = new ArrayList<>();
    /**
     * Kept so that a tab switch can load another date's rows; it stays null when the constructor
     * receives null.
     */
    private List<OuterMainHolderDetail.MainholderBean.MainHolderBean> beans;
    private List<String> dates = new ArrayList<>();
    /**
     * Remembered across header rebinds, so setTabs re-highlights the tab last picked.
     */
    private int selectedIndex = 0;
    private String category;
    /**
     * Notified directly on tab switches using absolute positions starting at 1. These positions
     * match this section's rows only when its header sits at adapter position 0.
     */
    private SectionedRecyclerViewAdapter adapter;

    public ShareholderSection(int sectionResourceId, List<OuterMainHolderDetail.MainholderBean.MainHolderBean> dates, SectionedRecyclerViewAdapter adapter, String category) {
        super(R.layout.item_quotes_section_header_with_tab, R.layout.space_line_without_skin, sectionResourceId, 0, R.layout.emptypartview);
        this.adapter = adapter;
        this.category = category;
        if (dates != null) {
            this.beans = dates;
            // Dates are collected in bean order, so tab index i always maps back to beans.get(i).
            // An empty list leaves both dates and rows empty.
            for (int i = 0; i < dates.size(); i++) {
                OuterMainHolderDetail.MainholderBean.MainHolderBean bean = dates.get(i);
                this.dates.add(bean.date);
                if (i == 0) {
                    rows.clear();
                    // Only the first bean's rows are shown initially, which matches selectedIndex
                    // 0.
                    rows.addAll(bean.list);
                }
            }
        }
    }

    @Override
    public int getContentItemsTotal() {
        return rows.size();
    }

    @Override
    public RecyclerView.ViewHolder getFooterViewHolder(View view) {
        return new SpaceViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new RowViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        super.onBindHeaderViewHolder(holder);
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder hHolder = (HeaderViewHolder) holder;
            // The category alone decides the header mode; a category that is neither US nor HK/ETF
            // leaves the tabs and subtitle as the layout defines them.
            if (StockMarketUtils.isUsType(category)) {
                hHolder.tabView.setVisibility(View.GONE);
                // With no dates, or an empty first date, the subtitle is left untouched rather
                // than showing empty parentheses.
                String date = dates.isEmpty() ? null : dates.get(0);
                if (!TextUtils.isEmpty(date)) {
                    hHolder.subtitleText.setVisibility(View.VISIBLE);
                    hHolder.subtitleText.setText(String.format("(%s)", date));
                }
            } else if (StockMarketUtils.isHkOrEtfType(category)) {
                hHolder.subtitleText.setVisibility(View.INVISIBLE);
                hHolder.tabView.setVisibility(View.VISIBLE);
                hHolder.tabView.setTabs(dates, selectedIndex, new ProfileTabTitleView.OnTabSelectListener() {
                    @Override
                    public void onTabSelected(int position) {
                        // The tab listener swaps rows to the chosen date's list. It then notifies
                        // the adapter by size difference: equal sizes are a change, fewer rows
                        // remove the surplus, more rows insert the extra. For example, going from
                        // 5 rows to 3 removes 2 items starting at position 4, after the header.
                        selectedIndex = position;
                        // Safe only because tab positions come from the dates list, which was
                        // built from beans in the same order.
                        OuterMainHolderDetail.MainholderBean.MainHolderBean bean = beans.get(position);
                        int oldSize = rows.size();
                        rows.clear();
                        rows.addAll(bean.list);
                        if (oldSize == bean.list.size()) {
                            // Equal sizes: all rows are redrawn in place, for example 4 rows to 4
                            // rows changes positions 1 through 4.
                            adapter.notifyItemRangeChanged(1, oldSize, null);
                        } else if (oldSize > bean.list.size()) {
                            adapter.notifyItemRangeRemoved(bean.list.size() + 1, oldSize - bean.list.size());
                            adapter.notifyItemRangeChanged(1, bean.list.size());
                        } else if (oldSize < bean.list.size()) {
                            adapter.notifyItemRangeInserted(oldSize + 1, bean.list.size() - oldSize);
                            adapter.notifyItemRangeChanged(1, bean.list.size());
                        }
                    }
                });
            }
            // The title text is fixed regardless of category.
            hHolder.titleText.setText("主要股东");
            hHolder.titleText.setTextSize(16);
        }
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof RowViewHolder)) {
            return;
        }
        List<String> rowData = rows.get(position);

        if (rowData == null) {
            return;
        }
        RowViewHolder rHolder = (RowViewHolder) holder;

        // Column 1 is read before the size check, so every row needs at least two entries or
        // get(1) throws.
        String rowData1 = rowData.get(1);
        // Rows with fewer than four entries leave the column texts as they were, but
        // bindChangeIndicator below still reads index 3.
        if (rowData.size() >= 4) {

            rHolder.col1.setText(rowData.get(0));
            rHolder.col2.setText(rowData1);
            rHolder.col3.setText(rowData.get(2));
            rHolder.col4.setText(rowData.get(3));

        }

        //控制标题的字体大小
        applyTextStyle(position, rHolder, rowData1);
        //控制内容区的背景颜色
        if (position % 2 == 0) {
            // Striping is the opposite of CombinedInfoSection: even positions, including heading
            // row 0, are tinted, and odd positions are white.
            rHolder.contentLayout.setBackgroundColor(Color.parseColor("#f9fbfb"));
        } else {
            rHolder.contentLayout.setBackgroundColor(Color.WHITE);
        }
        // Passes the same row list again, so the indicator works on exactly the data bound above.
        bindChangeIndicator(rHolder, rows.get(position), position);
    }

    /**
     * Header holder; tabView and subtitleText are the only parts that change per category.
     */
    private static class HeaderViewHolder extends RecyclerView.ViewHolder {

        LinearLayout titleLayout;
        TextView titleText;
        TextView subtitleText;
        ImageView arrowIcon;
        RelativeLayout headerLayout;
        ProfileTabTitleView tabView;

        HeaderViewHolder(View view) {
            super(view);
            titleLayout = itemView.findViewById(R.id.ll_title);
            titleText = itemView.findViewById(R.id.tv_header_finance_title);
            subtitleText = itemView.findViewById(R.id.tv_header_finance_subtitle);
            arrowIcon = itemView.findViewById(R.id.iv_header_arrow);
            headerLayout = itemView.findViewById(R.id.layout_header);
            tabView = itemView.findViewById(R.id.tabView);
        }
    }

    /**
     * Row holder with four text columns and a change arrow beside the fourth column.
     */
    private static class RowViewHolder extends RecyclerView.ViewHolder {

        LinearLayout contentLayout;
        TextView col1, col2, col3, col4;
        View divider;
        ImageView changeIcon;


        RowViewHolder(View view) {
            super(view);

            col1 = itemView.findViewById(R.id.tv_column_row1);
            // The first column may wrap to any number of lines, so long shareholder names are not
            // cut off.
            col1.setMaxLines(Integer.MAX_VALUE);
            col2 = itemView.findViewById(R.id.tv_column_row2);
            col2.setGravity(Gravity.CENTER);
            col3 = itemView.findViewById(R.id.tv_column_row3);
            col4 = itemView.findViewById(R.id.tv_column_row4);
            changeIcon = itemView.findViewById(R.id.iv_arr_row4);

            //控制内容区的背景颜色
            contentLayout = itemView.findViewById(R.id.ll_content);

            // The in-row divider and bottom line are always hidden; rows are separated only by the
            // striping.
            divider = itemView.findViewById(R.id.driver);
            View bottomLine = itemView.findViewById(R.id.bottom_line);
            divider.setVisibility(View.GONE);
            bottomLine.setVisibility(View.GONE);
        }
    }

    private static class SpaceViewHolder extends RecyclerView.ViewHolder {

        View spaceView;

        SpaceViewHolder(View view) {
            super(view);
            spaceView = view.findViewById(R.id.space_view);
        }
    }

    /**
     * Styles one row by position: row 0 gets gray, regular-weight headings, and data rows get bold
     * C1-coloured values. Every branch sets size, typeface and colour, so recycled holders never
     * keep another row's style.
     */
    private void applyTextStyle(int position, RowViewHolder rHolder, String rowData) {

        //标题的颜色
        int headerTextColor = ContextCompat.getColor(rHolder.itemView.getContext(), R.color.gray);
        //内容的颜色
        int contentTextColor = ContextCompat.getColor(rHolder.itemView.getContext(), R.color.C1);
        if (position == 0) {
            //标题的字体大小
            rHolder.col1.setTextSize(QuoteFormatter.fitTextSize(rowData, 12, 14, 5));
            // All four heading columns are sized from the same text, column 1 of row 0, not from
            // each column's own text.
            rHolder.col2.setTextSize(QuoteFormatter.fitTextSize(rowData, 12, 14, 5));
            rHolder.col3.setTextSize(QuoteFormatter.fitTextSize(rowData, 12, 14, 5));
            rHolder.col4.setTextSize(QuoteFormatter.fitTextSize(rowData, 12, 14, 5));

            rHolder.col2.setTypeface(Typeface.DEFAULT);
            rHolder.col3.setTypeface(Typeface.DEFAULT);
            rHolder.col4.setTypeface(Typeface.DEFAULT);

            rHolder.col1.setTextColor(headerTextColor);
            rHolder.col2.setTextColor(headerTextColor);
            rHolder.col3.setTextColor(headerTextColor);
            rHolder.col4.setTextColor(headerTextColor);

        } else {

            // In data rows, only the first column has a fitted size, based on its own text with a
            // range of 10 to 14. The value columns are fixed at 14.
            rHolder.col1.setTextSize(QuoteFormatter.fitTextSize(rows.get(position).get(0), 10, 14, 5));
            rHolder.col2.setTextSize(14);
            rHolder.col3.setTextSize(14);
            rHolder.col4.setTextSize(14);

            rHolder.col2.setTypeface(Typeface.DEFAULT_BOLD);
            rHolder.col3.setTypeface(Typeface.DEFAULT_BOLD);
            rHolder.col4.setTypeface(Typeface.DEFAULT_BOLD);
            rHolder.col1.setTextColor(contentTextColor);
            rHolder.col2.setTextColor(contentTextColor);
            rHolder.col3.setTextColor(contentTextColor);
            rHolder.col4.setTextColor(contentTextColor);

        }
    }

    /**
     * Reads column 3 as a signed number for data rows: positive shows the up arrow and negative
     * the down arrow. The text is then rewritten as the absolute value through
     * String.valueOf(float), so "-2" becomes "2.0" with a down arrow. Any column-3 text other than
     * the marker string that is not numeric makes parseFloat throw NumberFormatException.
     */
    private void bindChangeIndicator(RowViewHolder holder, final List<String> item, int position) {
        String textOrNot = item.get(3);
        if (!textOrNot.equals("不变") && position >= 1) {
            float data = Float.parseFloat(item.get(3));
            TextView mAddrText = holder.col4;
            if (data > 0) {
                holder.changeIcon.setVisibility(View.VISIBLE);
                holder.changeIcon.setImageResource(R.drawable.share_change_up);
            } else if (data < 0) {
                holder.changeIcon.setVisibility(View.VISIBLE);
                holder.changeIcon.setImageResource(R.drawable.share_change_down);
                mAddrText.setText(String.valueOf(Math.abs(data)));
            } else {
                // Zero hides the arrow, but the text is still rewritten below, so "0" shows as
                // "0.0".
                holder.changeIcon.setVisibility(View.INVISIBLE);
            }
            mAddrText.setText(String.valueOf(Math.abs(data)));
        } else {
            // The heading row and the marker value both hide the arrow and keep column 4's text as
            // bound.
            holder.changeIcon.setVisibility(View.INVISIBLE);
        }
    }
}
