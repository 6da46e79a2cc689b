/*
 * Binds each StrategyDetailEntity to a featured-strategy card. The subscription flag shows either
 * the follow button or the detail button. Total profit is drawn with a smaller percent sign,
 * several statistics are set as text, and a line chart is drawn from the daily asset series.
 */
package com.talrevel.stock.activity.main.fragment.find.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.StrategyDetailEntity;
import com.fenvalor.xchartlib.LineChart;

import util3.StringUtils2;

import span.SpanBuilder;

public class HomeFeaturedStrategyAdapter extends BaseQuickAdapter<StrategyDetailEntity, BaseViewHolder> {
    public HomeFeaturedStrategyAdapter() {
        super(R.layout.item_featured_strategy);
    }

    @Override
    protected void convert(BaseViewHolder helper, StrategyDetailEntity item) {

        // setGone shows the view when its flag is true and removes it otherwise, so exactly one of
        // the two buttons is visible.
        helper.setGone(R.id.focus_on_btn,!item.isIssubscribe());
        // Clicks on the follow button are delivered through the adapter's child-click listener.
        helper.addOnClickListener(R.id.focus_on_btn);

        helper.setGone(R.id.look_detail_btn,item.isIssubscribe());

        // "12.5%" becomes a bold "12.5" followed by "%" at 0.54 of the text size; a value with no
        // percent sign still gets one appended.
        helper.setText(R.id.rate_text, SpanBuilder.getBuilder(item.getTotalprofit().replace("%","")).setBold().append("%").setProportion(0.54f).create());
        helper.setText(R.id.strategy_slogo,item.getSlogan());

        StringUtils2.loadImage(item.getUserlogo(), (ImageView) helper.getView(R.id.strategy_user_img),R.drawable.user_male);

        helper.setText(R.id.strategy_user_name,item.getUsernickname());
        helper.setText(R.id.aver_hold_share_cycle,item.getHoldsharecount());
        helper.setText(R.id.hold_stock,item.getPositionratio());
        helper.setText(R.id.month_aver_trade,item.getTrantimesbymonth());
        helper.setText(R.id.position,item.getPositiondays());
        LineChart lineChart = helper.getView(R.id.xlineChart);

        // The chart is given this item's series and redrawn on every bind, because the view may be
        // recycled from another row.
        lineChart.setData(item.getDayassets());
        lineChart.redraw();
    }
}
