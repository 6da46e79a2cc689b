/*
 * Shows a finance response as a grid: each entry of getVallist is a column, and the rows come from
 * getNamelist. Name-list entry 0 is not a row; it is the corner label. So grid row r reads
 * name-list entry r+1 and entry r+1 of each column's value list, which keeps the values in step
 * with the names. getItemType picks one of four cell kinds, and getView routes each to a builder
 * that fills tv_value of one shared layout.
 */
package app.quotes.detail;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.FinanceAStockDetailsResponse;
import com.talrevel.stock.data.entity.FinanceProfileData;

import app.grid.ObservableGridAdapter;
import androidx.core.content.ContextCompat;
import util3.DensityUtils;

public class FinanceStockTableAdapter extends ObservableGridAdapter {

    private final LayoutInflater inflater;
    private final Context context;
    /**
     * The count methods call its getters with no null check, so it must be non-null.
     */
    private FinanceAStockDetailsResponse response;

    public FinanceStockTableAdapter(Context context, FinanceAStockDetailsResponse response) {
        this.context = context;
        this.response = response;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Name-list entry 0 is the corner label, so a list of 5 names gives 4 rows. A null list gives
     * -1.
     */
    @Override
    public int getRowCount() {
        return (response.getNamelist()) == null ? -1 : (response.getNamelist().size()-1);
    }

    /**
     * One column for each value-list entry, or -1 when that list is null.
     */
    @Override
    public int getColumnCount() {
        return response.getVallist() == null? -1 : response.getVallist().size();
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
     * Skips element 0 of the column's list, in step with buildNameView skipping name 0. Grid row 0
     * shows list index 1.
     */
    private View buildValueView(int itemRow, int itemColumn, View convertView, ViewGroup parent) {
        final View view = convertView == null? inflater.inflate(R.layout.item_quotes_details_finance_report_table, parent, false) : convertView;
        final TextView cosmeticView = (TextView) view.findViewById(R.id.tv_value);
        cosmeticView.setText(response.getVallist().get(itemColumn).getList().get(itemRow+1));
        cosmeticView.setTextSize(12);
        cosmeticView.setTextColor(ContextCompat.getColor(context,R.color.color_standard_black));
        return view;
    }

    /**
     * The corner text is name-list entry 0, left-aligned with the same 15dp left padding as the
     * row headers.
     */
    private View buildLabelView(int itemRow, int itemColumn, View convertView, ViewGroup parent) {
        final View view = convertView == null? inflater.inflate(R.layout.item_quotes_details_finance_report_table, parent, false) : convertView;
        view.findViewById(R.id.line).setVisibility(View.VISIBLE);
        final TextView cosmeticView = (TextView) view.findViewById(R.id.tv_value);
        cosmeticView.setGravity(Gravity.LEFT);
        cosmeticView.setText(response.getNamelist().get(0).getName());
        cosmeticView.setTextSize(13);
        cosmeticView.setPadding(DensityUtils.dip2px(context,15),0,0,0);
        return view;
    }

    /**
     * A column header shows the tab label of its value-list entry.
     */
    private View buildTitleView(int itemRow, int itemColumn, View convertView, ViewGroup parent) {
        final View view = convertView == null? inflater.inflate(R.layout.item_quotes_details_finance_report_table, parent, false) : convertView;
        view.findViewById(R.id.line).setVisibility(View.VISIBLE);
        final TextView cosmeticView = (TextView) view.findViewById(R.id.tv_value);
        cosmeticView.setText(response.getVallist().get(itemColumn).getTab());
        cosmeticView.setTextSize(13);
        return view;
    }

    /**
     * An istitle equal to the string "1" makes the name black. Anything else, null included, makes
     * it gray, because equals is called on the literal.
     */
    private View buildNameView(int itemRow, int itemColumn, View convertView, ViewGroup parent) {
        final View view = convertView == null? inflater.inflate(R.layout.item_quotes_details_finance_report_table, parent, false) : convertView;
        FinanceProfileData item = response.getNamelist().get(itemRow+1);
        final TextView cosmeticView = (TextView) view.findViewById(R.id.tv_value);
        cosmeticView.setText(item.getName());
        cosmeticView.setGravity(Gravity.LEFT);
        cosmeticView.setTextSize(14);
        if("1".equals(item.getIstitle())){
            cosmeticView.setTextColor(ContextCompat.getColor(context,R.color.color_standard_black));
        }else{
            cosmeticView.setTextColor(ContextCompat.getColor(context,R.color.color_standard_gray));
        }
        cosmeticView.setPadding(DensityUtils.dip2px(context,15),0,0,0);
        return view;
    }

    /**
     * The row-header column (-1) is 130dp wide and data columns are 110dp.
     */
    @Override
    public int getWidth(final int itemColumn) {
        if (itemColumn == -1) {
            return DensityUtils.dip2px(context, 130);
        }
        return DensityUtils.dip2px(context, 110);
    }

    /**
     * Every row, the header included, is 52dp high.
     */
    @Override
    public int getHeight(final int itemRow) {
        return DensityUtils.dip2px(context, 52);
    }

}
