/*
 * Binds ColumnNewsItem rows in the single layout item_market_day_trade_column. Glide loads each
 * item's image into iv_column with a placeholder, and the title goes into tv_title_column_item.
 */
package com.talrevel.stock.fragment.daytrade.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrevel.stock.R;

import app.market.dayTrade.ColumnNewsItem;

public class MarketDayTradeColumnAdapter extends BaseQuickAdapter<ColumnNewsItem, BaseViewHolder> {

    public MarketDayTradeColumnAdapter() {
        super(R.layout.item_market_day_trade_column);
    }


    @Override
    protected void convert(BaseViewHolder helper, ColumnNewsItem item) {
        ImageView imageview = helper.getView(R.id.iv_column);
        // A null URL still goes through Glide so the recycled view shows the placeholder.
        Glide.with(mContext).load(item.getImageUrl()).placeholder(R.drawable.mis_default_error).into(imageview);

        // The title is set on every bind, replacing a recycled row's old text.
        helper.setText(R.id.tv_title_column_item, item.getTitle());

    }

}
