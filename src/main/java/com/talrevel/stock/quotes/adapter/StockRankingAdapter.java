/*
 * Binds stock ranking rows: name and code, the latest price colored by change rate, a value column
 * chosen by sortMode, and a badge driven by stock type. convert passes the layout position to
 * bindStock, which also hides the divider on the last row. Tapping a row opens the stock detail
 * through StockMarketUtils. setSortMode only stores the mode, so rows pick up a new mode the next
 * time they are bound.
 */
package com.talrevel.stock.quotes.adapter;

import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrevel.stock.R;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.StockRankingData;
import com.talrevel.stock.data.manager.StockMarketUtils;

import app.color.QuoteFormatter;

public class StockRankingAdapter extends BaseQuickAdapter<StockRankingData.Stock, BaseViewHolder> {

    /**
     * Supplies the badge colors through getResColor.
     */
    private SystemBasicActivity activity;

    /**
     * Chooses what up_down_value_tv shows: 0 updownrate, 1 turnoverrate, 2 fiveraiserate, 3
     * amplitude, 4 tradingvolume. Any other value falls back to updownrate, as mode 0 does.
     */
    private int sortMode;

    public StockRankingAdapter(SystemBasicActivity activity) {
        super(R.layout.item_mystock_constraintlayout);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, StockRankingData.Stock item) {
        StockRankingData.Stock stock = item;
        bindStock(helper, stock, helper.getLayoutPosition());
    }

    public void setSortMode(int sortMode) {
        this.sortMode = sortMode;
    }

    private static void openStock(StockRankingData.Stock stock, View view) {
        StockMarketUtils.openRankingStockDetail(stock);
    }

    private void bindStock(BaseViewHolder helper, final StockRankingData.Stock mData, final int position) {

        // The check compares against the current list size, so in a list of 10 only position 9
        // hides its divider. The else branch is needed because a recycled holder that was once the
        // last row would otherwise keep its divider hidden.
        if(position == getData().size() - 1) {
            helper.setGone(R.id.dividerLine,false);
        }else {
            helper.setVisible(R.id.dividerLine,true);
        }

        //名字
        final TextView stockNameTxtView = helper.getView(R.id.name_code_tv);
        TextView stockCodeTxtView = (TextView) helper.getView(R.id.code_value_tv);
        TextView newStockTxtView = helper.getView(R.id.stock_new_img);
        // setTextSize(float) is in sp units, so these sizes use the same unit that is set
        // explicitly on the price and value columns.
        stockNameTxtView.setTextSize(17f);
        stockCodeTxtView.setTextSize(11f);

        stockNameTxtView.setText(mData.getStockname());
        stockCodeTxtView.setText(mData.getStockcode());
        //最新价
        TextView nowpxTxtView = helper.getView(R.id.best_new_price_tv);
        nowpxTxtView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        // The price is colored by the change rate rather than by the price itself, so it matches
        // the value column's color in mode 0.
        nowpxTxtView.setTextColor(QuoteFormatter.getChangeColorSkin(mData.getUpdownrate()));
        nowpxTxtView.setText(QuoteFormatter.formatPrice(mData.getNowpx()));

        //涨跌幅
        TextView updownRateTxtView = helper.getView(R.id.up_down_value_tv);
        updownRateTxtView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);


        // In each branch the color is computed from the same field that is displayed; in mode 4,
        // for example, the volume string sets the color.
        if (sortMode == 0) {
            updownRateTxtView.setTextColor(QuoteFormatter.getChangeColorSkin(mData.getUpdownrate()));
            updownRateTxtView.setText(QuoteFormatter.nullToDash(mData.getUpdownrate()));
        } else if (sortMode == 1) {
            updownRateTxtView.setTextColor(QuoteFormatter.getChangeColorSkin(mData.getTurnoverrate()));
            updownRateTxtView.setText(QuoteFormatter.nullToDash(mData.getTurnoverrate()));
        } else if (sortMode == 2) {
            updownRateTxtView.setTextColor(QuoteFormatter.getChangeColorSkin(mData.getFiveraiserate()));
            updownRateTxtView.setText(QuoteFormatter.nullToDash(mData.getFiveraiserate()));
        } else if (sortMode == 3) {
            updownRateTxtView.setTextColor(QuoteFormatter.getChangeColorSkin(mData.getAmplitude()));
            updownRateTxtView.setText(QuoteFormatter.nullToDash(mData.getAmplitude()));
        }else if (sortMode == 4) {
            updownRateTxtView.setTextColor(QuoteFormatter.getChangeColorSkin(mData.getTradingvolume()));
            updownRateTxtView.setText(QuoteFormatter.nullToDash(mData.getTradingvolume()));
        }else {
            updownRateTxtView.setTextColor(QuoteFormatter.getChangeColorSkin(mData.getUpdownrate()));
            updownRateTxtView.setText(QuoteFormatter.nullToDash(mData.getUpdownrate()));

        }

        // Types 2 and 1 each tint the badge's shape background and set their own label, while any
        // other type hides the badge. The cast requires the badge background to be a
        // GradientDrawable.
        if (mData.getStocktype() == 2) {
            ((GradientDrawable) newStockTxtView.getBackground()).setColor(activity.getResColor(R.color.C15));
            newStockTxtView.setVisibility(View.VISIBLE);
            newStockTxtView.setText("次新");
        } else if (mData.getStocktype() == 1) {
            ((GradientDrawable) newStockTxtView.getBackground()).setColor(activity.getResColor(R.color.C12));
            newStockTxtView.setVisibility(View.VISIBLE);
            newStockTxtView.setText("新股");
        } else {
            newStockTxtView.setVisibility(View.GONE);
        }

        // The lambda captures mData, so a recycled row opens the stock it was most recently bound
        // to.
        helper.itemView.setOnClickListener(v -> openStock(mData, v));
    }

}
