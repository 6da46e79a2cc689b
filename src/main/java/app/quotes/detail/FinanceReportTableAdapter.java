/*
 * Fills a grid that has a header row and a header column from a list of finance groups. Each group
 * is one column, and the first group's list sets both the row count and the row labels. Row -1 and
 * column -1 mark the header row and column: getItemType sorts every cell into one of four kinds,
 * and getView sends it to the matching builder. Every builder fills tv_value in the same layout
 * and reuses convertView when one is passed. Cell sizes are fixed dp values converted through
 * DensityUtils.
 */
package app.quotes.detail;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.QuotesDetailsFinanceData;

import app.grid.ObservableGridAdapter;
import androidx.core.content.ContextCompat;
import util3.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class FinanceReportTableAdapter extends ObservableGridAdapter {

    private final LayoutInflater inflater;
    private final Context context;
    private String subtitle;
    /**
     * The constructor replaces this empty list with the caller's list, which may be null.
     */
    private List<QuotesDetailsFinanceData.GroupBean> groups = new ArrayList<>();

    public FinanceReportTableAdapter(Context context,String subtitle, List<QuotesDetailsFinanceData.GroupBean> groups) {
        this.context = context;
        this.subtitle = subtitle;
        this.groups = groups;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only groups.get(0).list sets the row count, so every group's list needs at least that many
     * entries, because value cells read groups.get(column).list.get(row). A null groups or a null
     * first list gives -1.
     */
    @Override
    public int getRowCount() {
        return groups != null && groups.get(0).list != null ? (groups.get(0).list.size()) : -1;
    }

    /**
     * Gives -1 when groups is null, the same sentinel getRowCount uses.
     */
    @Override
    public int getColumnCount() {
        return groups == null? -1 : groups.size();
    }

    // 0: corner cell, 1: column header, 2: row header, 3: value cell
    @Override
    public int getItemType(final int itemRow, final int itemColumn) {
        if (itemRow == -1 && itemColumn == -1) {
            return 0;
        } else if (itemRow == -1) {
            return 1;
        } else if (itemColumn == -1) {
            return 2;
        } else {
            return 3;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public View getView(int itemRow, int itemColumn, View convertView, ViewGroup parent) {
        View view;
        switch (getItemType(itemRow, itemColumn)) {
            case 0:
                view = buildLabelView(itemRow, itemColumn, convertView, parent);
                break;
            case 1:
                view = buildTitleView(itemRow, itemColumn, convertView, parent);
                break;
            case 2:
                view = buildNameView(itemRow, itemColumn, convertView, parent);
                break;
            case 3:
                view = buildValueView(itemRow, itemColumn, convertView, parent);
                break;
            default:
                throw new RuntimeException("wtf?");
        }
        return view;
    }

    /**
     * A value cell takes its text from this column's group at the same row index as its row
     * header.
     */
    private View buildValueView(int itemRow, int itemColumn, View convertView, ViewGroup parent) {
        final View view = convertView == null? inflater.inflate(R.layout.item_quotes_details_finance_report_table, parent, false) : convertView;
        final TextView cosmeticView = (TextView) view.findViewById(R.id.tv_value);
        cosmeticView.setText(groups.get(itemColumn).list.get(itemRow).val);
        cosmeticView.setTextSize(12);
        cosmeticView.setTextColor(ContextCompat.getColor(context,R.color.color_standard_black));
        // Row 0 keeps normal weight and later rows are bold. Both branches set the typeface, so a
        // reused view does not keep the other weight.
        if(itemRow>0){
            cosmeticView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else{
            cosmeticView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        return view;
    }

    /**
     * The corner cell shows the constructor's subtitle, left-aligned with the same 15dp left
     * padding as the row headers, and shows the line view.
     */
    private View buildLabelView(int itemRow, int itemColumn, View convertView, ViewGroup parent) {
        final View view = convertView == null? inflater.inflate(R.layout.item_quotes_details_finance_report_table, parent, false) : convertView;
        view.findViewById(R.id.line).setVisibility(View.VISIBLE);
        final TextView cosmeticView = (TextView) view.findViewById(R.id.tv_value);
        cosmeticView.setGravity(Gravity.LEFT);
        cosmeticView.setText(subtitle);
        cosmeticView.setTextSize(13);
        cosmeticView.setPadding(DensityUtils.dip2px(context,15),0,0,0);
        return view;
    }

    /**
     * A column header shows the title of the group for its column.
     */
    private View buildTitleView(int itemRow, int itemColumn, View convertView, ViewGroup parent) {
        final View view = convertView == null? inflater.inflate(R.layout.item_quotes_details_finance_report_table, parent, false) : convertView;
        view.findViewById(R.id.line).setVisibility(View.VISIBLE);
        final TextView cosmeticView = (TextView) view.findViewById(R.id.tv_value);
        cosmeticView.setText(groups.get(itemColumn).title);
        cosmeticView.setTextSize(13);
        return view;
    }

    /**
     * Row names always come from the first group, so all columns share its labels. A showcolor of
     * 1 gives black text and any other value gives gray.
     */
    private View buildNameView(int itemRow, int itemColumn, View convertView, ViewGroup parent) {
        final View view = convertView == null? inflater.inflate(R.layout.item_quotes_details_finance_report_table, parent, false) : convertView;
        final TextView cosmeticView = (TextView) view.findViewById(R.id.tv_value);
        QuotesDetailsFinanceData.ListBean item = groups.get(0).list.get(itemRow);
        cosmeticView.setText(item.name);
        cosmeticView.setGravity(Gravity.LEFT);
        cosmeticView.setTextSize(14);
        if(item.showcolor==1){
            cosmeticView.setTextColor(ContextCompat.getColor(context,R.color.color_standard_black));
        }else{
            cosmeticView.setTextColor(ContextCompat.getColor(context,R.color.color_standard_gray));
        }
        cosmeticView.setPadding(DensityUtils.dip2px(context,15),0,0,0);
        return view;
    }

    /**
     * Column -1, the row-header column, is 130dp wide and every data column is 110dp.
     */
    @Override
    public int getWidth(final int itemColumn) {
        if (itemColumn == -1) {
            return DensityUtils.dip2px(context, 130);
        }
        return DensityUtils.dip2px(context, 110);
    }

    /**
     * All rows, the header row included, share one 52dp height.
     */
    @Override
    public int getHeight(final int itemRow) {
        return DensityUtils.dip2px(context, 52);
    }

}
