/*
 * Binds financial-report rows into either a name column (side 0) or a value column (side 1), so
 * two lists can show the same rows side by side. The constructor maps item types 3, 2, 1 and 0 to
 * a set of layouts for each side. convert fills each row according to its type.
 * setSamePercentVisible toggles the dt text on value rows and redraws.
 */
package com.talrevel.stock.quotes;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrevel.stock.R;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.data.entity.FinanceReportDetail;

import app.color.QuoteFormatter;

import java.util.List;

public class FinanceStockDetailAdapter extends BaseMultiItemQuickAdapter<FinanceReportDetail.ReportDate.ReportDateDetail,BaseViewHolder> {

    /**
     * 1 selects the value column, and any other value selects the name column. It is fixed at
     * construction.
     */
    private int side;
    private boolean samePercentVisible = true;

    public FinanceStockDetailAdapter(List<FinanceReportDetail.ReportDate.ReportDateDetail> data,int side) {
        super(data);
        this.side = side;
        // Only item types 0 to 3 get a layout, so every row's type must fall in that range.
        if(side == 1){
            addItemType(3,R.layout.finance_stock_detail_title_first_right);
            addItemType(2,R.layout.finance_stock_detail_title_second_right);
            addItemType(1,R.layout.finance_stock_detail_title_importent_right);
            addItemType(0,R.layout.finance_stock_detail_title_normal_right);
        }else{
            addItemType(3,R.layout.finance_stock_detail_title_first);
            addItemType(2,R.layout.finance_stock_detail_title_second);
            addItemType(1,R.layout.finance_stock_detail_title_importent);
            addItemType(0,R.layout.finance_stock_detail_title_normal);
        }

    }

    @Override
    protected void convert(BaseViewHolder helper, FinanceReportDetail.ReportDate.ReportDateDetail item) {
        // The value column keeps a transparent background. The name column stripes rows by layout
        // position: even positions use C18 and odd positions use C9.
        if(side == 1){
            helper.setBackgroundColor(R.id.itemLayout, ContextCompat.getColor(MyApplication.getInstance(),com.tordevik.trade.R.color.transparent));
        }else{
            helper.setVisible(R.id.itemLeft,true);
            helper.setVisible(R.id.itemRight,false);
            if(helper.getLayoutPosition()%2 == 0){
                helper.setBackgroundColor(R.id.itemLayout, ContextCompat.getColor(MyApplication.getInstance(),com.tordevik.trade.R.color.C18));
            }else{
                helper.setBackgroundColor(R.id.itemLayout, ContextCompat.getColor(MyApplication.getInstance(),R.color.C9));
            }
        }

        // Types 0 and 1 are data rows: the name goes on the left, and dt (coloured by
        // QuoteFormatter.getZeroAwareColor) plus val go on the right. Types 2 and 3 carry only a
        // name, so the value column leaves them blank.
        switch (helper.getItemViewType()) {
            case 1:
            case 0:
                if(side == 0)
                helper.setText(R.id.titleName,item.getName());
                if(side == 1){
                    helper.setVisible(R.id.samePercent,samePercentVisible);
                    helper.setText(R.id.samePercent,item.getDt());
                    helper.setTextColor(R.id.samePercent, QuoteFormatter.getZeroAwareColor(item.getDt()));
                    helper.setText(R.id.profitValue,item.getVal());
                }
                break;
            case 3:
            case 2:
                if(side == 0)
                    helper.setText(R.id.titleName,item.getName());
                break;
        }
    }

    /**
     * The flag is stored for later binds, and notifyDataSetChanged re-binds every row so visible
     * rows change at once.
     */
    public void setSamePercentVisible(boolean samePercentVisible) {
        this.samePercentVisible = samePercentVisible;
        notifyDataSetChanged();
    }
}
