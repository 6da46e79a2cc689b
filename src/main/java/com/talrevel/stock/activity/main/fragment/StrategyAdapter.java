/*
 * Binds each StrategyDetailBean to one item_strategy_follow row in a BaseQuickAdapter list. The
 * row's follow state switches ivFollow and tvNext on or off, and text fields are copied into their
 * TextViews. The avatar is loaded into ivUser, and the yield history is redrawn in a LineChart.
 * Clicks on ivFollow are registered so the adapter's child-click listener receives them.
 */
package com.talrevel.stock.activity.main.fragment;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrevel.stock.R;
import com.talrevel.stock.data.entity.kotlinData.StrategyDetailBean;
import util3.StringUtils2;
import com.fenvalor.xchartlib.LineChart;

import span.SpanBuilder;

public class StrategyAdapter extends BaseQuickAdapter<StrategyDetailBean, BaseViewHolder> {
    public StrategyAdapter() {
        super(R.layout.item_strategy_follow);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, StrategyDetailBean strategyDetailBean) {
        // When iswatch is 0, ivFollow is removed from the layout (gone) but tvNext is only made
        // invisible and keeps its space; when it is 1, both are shown.
        baseViewHolder.setGone(R.id.ivFollow, strategyDetailBean.getIswatch() == 0);
        baseViewHolder.addOnClickListener(R.id.ivFollow);
        baseViewHolder.setVisible(R.id.tvNext, strategyDetailBean.getIswatch() == 1);
        // yield number with a smaller "%" suffix
        baseViewHolder.setText(R.id.tvPersent, SpanBuilder.from(strategyDetailBean.getYield().replace("%", "")).
                applyStyle().append("%").setProportion(0.54f).build());
        baseViewHolder.setText(R.id.tvYieldTItle, strategyDetailBean.getYieldtitle());
        baseViewHolder.setText(R.id.tvMessage, strategyDetailBean.getSlogan());

        StringUtils2.loadImage(strategyDetailBean.getLogophotourl(), (ImageView) baseViewHolder.getView(R.id.ivUser), R.drawable.user_male);
        baseViewHolder.setText(R.id.tvName, strategyDetailBean.getUsername());
        baseViewHolder.setText(R.id.tvDay, strategyDetailBean.getAvgholdingday());
        baseViewHolder.setText(R.id.tvNum, strategyDetailBean.getStocknumber());
        baseViewHolder.setText(R.id.tvCount, strategyDetailBean.getMonthtradenumber());
        baseViewHolder.setText(R.id.tvVolume, strategyDetailBean.getWinratio());

        baseViewHolder.setText(R.id.tvNews, strategyDetailBean.getTrademessage());
        baseViewHolder.setText(R.id.tvDate, strategyDetailBean.getTradetime());

        // Rows are recycled, so the chart gets this item's series and a redraw each time one is
        // bound.
        LineChart line = baseViewHolder.getView(R.id.lcChart);
        line.setData(strategyDetailBean.getHistoryyield());
        line.redraw();


    }
}
