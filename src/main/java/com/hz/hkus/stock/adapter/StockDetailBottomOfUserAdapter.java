/*
 * Binds a mixed list of stock cards. Each registered item-type code is mapped to its own layout.
 * In a grid of three spans, type 3 takes one span and every other type takes a full row. convert
 * casts each item to the entity class that matches its type code, so a mismatch between code and
 * class throws ClassCastException. Buttons are registered through addOnClickListener, so their
 * taps reach the adapter's child-click listener rather than being handled here.
 */
package com.hz.hkus.stock.adapter;


import com.talrevel.stock.R;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;

import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ViewIds;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.hz.hkus.entity.DerivativeRankStockEntity;
import com.hz.hkus.entity.StockHotUserStockEntity;
import com.hz.hkus.entity.StockUserBEntity;
import com.hz.hkus.entity.StockUserCanEarnEntity;
import com.hz.hkus.entity.StockUserHeaderEntity;
import com.hz.hkus.entity.StockUserInteractionListEntity;
import com.hz.hkus.widget.supert.SuperButton;

import androidx.core.content.ContextCompat;

import app.stock.StockUserInteractionBinder;

import app.util.StockFormatter;

import market.StockCodeUtils;

import util3.DensityUtils;

import span.SpanBuilder;

public class StockDetailBottomOfUserAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public StockDetailBottomOfUserAdapter() {
        // Starts with no data; items are supplied later through the library's data methods.
        super(null);
        addItemType(0, LayoutIds.item_stock_bottom_of_user_header);
        addItemType(1, LayoutIds.item_stock_bottom_of_user_day_trade);
        addItemType(2, LayoutIds.item_stock_bottom_of_user_hotspot_derivatives);
        addItemType(3, LayoutIds.item_stock_bottom_of_user_hot_stock);
        addItemType(20, LayoutIds.item_discovery_trading_dynamics);
        addItemType(5, LayoutIds.item_stock_bottom_of_user_hot_etf);
        addItemType(6, LayoutIds.item_stock_bottom_of_user_us_can_earn);
        addItemType(7, LayoutIds.item_stock_bottom_of_user_hk_can_earn);

        setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // With three spans, hot-stock cards sit three to a row.
                return mData.get(position).getItemType() == 3 ? 1 : 3;
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {

        // There is no default branch, so an unhandled type code leaves the recycled view exactly
        // as its last bind left it.
        switch (item.getItemType()) {
            case 0: {
                StockUserHeaderEntity entity = (StockUserHeaderEntity) item;

                // setGone shows the divider only when the entity asks for one. setVisible hides
                // "more" as INVISIBLE, so its space is kept. The title uses 16sp with a divider
                // and 14sp without.
                helper.setGone(ViewIds.line, entity.isHasSeperateLine())
                        .setText(ViewIds.title, entity.getTitle())
                        .setVisible(ViewIds.more_title, entity.isHasMore());

                ((TextView) helper.getView(ViewIds.title)).setTextSize(entity.isHasSeperateLine() ? 16 : 14);
                break;
            }
            case 1: {
                StockUserBEntity entity = (StockUserBEntity) item;
                // isKong picks the green background, the short-side wording and colour C901;
                // otherwise the red background, the long-side wording and C902 are used.
                helper.setBackgroundRes(ViewIds.bg_layout, entity.isKong() ? DrawableIds.shape_stock_bottom_of_user_day_trade_green :
                        DrawableIds.shape_stock_bottom_of_user_day_trade_red)
                        .setText(ViewIds.user_think, entity.isKong() ? "若看空港股，可交易" : "若看涨港股，可交易")
                        .setText(ViewIds.stock_code, entity.getStockCode())
                        .setText(ViewIds.stock_name, entity.getStockName())
                        .setText(ViewIds.stock_price,
                                SpanBuilder.of(entity.getProfit()).append("港币").relativeSize(0.75f).build())
                        .addOnClickListener(ViewIds.trade_btn);

                // Colour and label are set on every bind, so a recycled button never keeps the
                // look of the other direction.
                SuperButton superButton = helper.getView(ViewIds.trade_btn);
                // The direction colour fills the button and the label is drawn in white on it.
                int color = ContextCompat.getColor(mContext, entity.isKong() ? R.color.C901 : R.color.C902);
                superButton
                        .setSolidColor(color).applyShape();
                superButton.setTextColor(Color.WHITE);
                superButton.setText(entity.isKong() ? "做空港股" : "做多港股");
                break;
            }
            case 2: {
                DerivativeRankStockEntity entity = (DerivativeRankStockEntity) item;

                SuperButton superButton = helper.getView(ViewIds.hotspot_type);
                // Flags are compared as strings with the literal first, so a null flag counts as
                // "not set" without a NullPointerException. ETF items get one gradient and the
                // yellow background. Among the rest, direction "0" gets the green background, and
                // any other direction, including null, gets the red one.
                if ("1".equals(entity.getIsETF())) {
                    superButton.setGradientStartColor(Color.parseColor("#FF8D4F"))
                            .setGradientEndColor(Color.parseColor("#FFD54D"))
                            .applyShape();

                    helper.setBackgroundRes(ViewIds.bg_layout,
                            DrawableIds.shape_stock_bottom_of_user_day_hotspot_derivatives_yellow);
                } else {
                    if ("0".equals(entity.getDirection())) {
                        superButton.setGradientStartColor(Color.parseColor("#4C8BFF"))
                                .setGradientEndColor(Color.parseColor("#4CC2FF"))
                                .applyShape();

                        helper.setBackgroundRes(ViewIds.bg_layout,
                                DrawableIds.shape_stock_bottom_of_user_day_hotspot_derivatives_green);
                    } else {
                        superButton.setGradientStartColor(Color.parseColor("#FF4D4D"))
                                .setGradientEndColor(Color.parseColor("#FF8D4F"))
                                .applyShape();

                        helper.setBackgroundRes(ViewIds.bg_layout,
                                DrawableIds.shape_stock_bottom_of_user_day_hotspot_derivatives_red);
                    }
                }

                helper.setText(ViewIds.hotspot_type, entity.getText())
                        .setText(ViewIds.stock_name, entity.getStockName())
                        .setText(ViewIds.current_price, entity.getNowPx())
                        .setText(ViewIds.current_rate, entity.getUpDownRate());

                // Price and rate share a single colour derived from the rate string, so the price
                // is tinted by the direction of its change.
                int color = StockFormatter.colorForValue(entity.getUpDownRate());
                helper.setTextColor(ViewIds.current_price, color)
                        .setTextColor(ViewIds.current_rate, color)
                        .addOnClickListener(ViewIds.trade_btn);

                break;
            }
            case 3: {
                StockHotUserStockEntity entity = (StockHotUserStockEntity) item;

                helper.setText(ViewIds.stock_name, entity.getStockName())
                        .setText(ViewIds.stock_rate, entity.getMaxInDayStr())
                        .setText(ViewIds.multi_rate, entity.getLeverage() + "X")
                        .addOnClickListener(ViewIds.trade_btn);

                helper.setTextColor(ViewIds.stock_rate, StockFormatter.colorForValue(entity.getMaxInDayStr()));

                ConstraintLayout layout = helper.getView(ViewIds.bg_layout);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();

                // The entity's own position, not the adapter position, picks the column margins,
                // so it must count from 0 within the hot-stock group. Mode 0 gets 16dp on the
                // left, mode 1 gets 6dp on both sides, and mode 2 gets 16dp on the right. For
                // example, position 4 gives mode 1, which is the middle column. A negative
                // position gives a negative remainder and falls into the right-edge branch.
                int position = entity.getPosition();

                int mode = position % 3;
                if (mode == 1) {
                    // Margins are rewritten on every bind because recycled views carry the
                    // previous card's params.
                    params.setMargins(DensityUtils.dp(6), DensityUtils.dp(8), DensityUtils.dp(6), DensityUtils.dp(20));
                } else {
                    if (mode == 0) {
                        params.setMargins(DensityUtils.dp(16), DensityUtils.dp(8), DensityUtils.dp(6), DensityUtils.dp(20));
                    } else {
                        params.setMargins(DensityUtils.dp(6), DensityUtils.dp(8), DensityUtils.dp(16), DensityUtils.dp(20));
                    }
                }
                break;
            }
            case 5: {
                DerivativeRankStockEntity entity = (DerivativeRankStockEntity) item;

                helper.setText(ViewIds.title, entity.getStockName())
                        .setText(ViewIds.price, entity.getNowPx())
                        .setText(ViewIds.rate, entity.getUpDownRate())
                        .addOnClickListener(ViewIds.trade_btn);

                // As with type 2, price and rate take the colour of the rate's sign.
                int color = StockFormatter.colorForValue(entity.getUpDownRate());
                helper.setTextColor(ViewIds.price, color)
                        .setTextColor(ViewIds.rate, color);
                break;
            }
            case 6: {
                StockUserCanEarnEntity entity = (StockUserCanEarnEntity) item;

                // The profit value and its currency suffix form one appended span coloured with
                // C902. The sentences before and after it keep the default colour.
                helper.setText(ViewIds.result_content,
                        SpanBuilder.of("该个股支持日内融交易，选对涨跌方向，每波动1%，盈利约")
                                .append(entity.getProfit() + "美元").color(ContextCompat.getColor(mContext, R.color.C902))
                                .append(" 。")
                                .build())
                        .addOnClickListener(ViewIds.result_buy_in_btn)
                        .addOnClickListener(ViewIds.result_buy_out_btn);
                break;
            }
            case 7: {
                StockUserCanEarnEntity entity = (StockUserCanEarnEntity) item;

                View content = helper.getView(ViewIds.content_layout);
                ViewGroup.MarginLayoutParams contentParams = (ViewGroup.MarginLayoutParams) content.getLayoutParams();

                // Only market type 2 gets a 16dp bottom margin; every other type sits flush at the
                // bottom.
                if (StockCodeUtils.marketType(entity.getMarket()) == 2) {
                    contentParams.setMargins(DensityUtils.dp(16), DensityUtils.dp(2), DensityUtils.dp(16), DensityUtils.dp(16));
                } else {
                    contentParams.setMargins(DensityUtils.dp(16), DensityUtils.dp(2), DensityUtils.dp(16), 0);
                }

                helper.setText(ViewIds.content,
                        SpanBuilder.of("该个股支持日内融交易，每涨1%盈利约")
                                .append(entity.getProfit() + "港币").color(ContextCompat.getColor(mContext, R.color.C902))
                                .append(" 。")
                                .build())
                        .addOnClickListener(ViewIds.trade_btn);
                break;
            }
            case 20:
                StockUserInteractionListEntity entity = (StockUserInteractionListEntity) item;
                // All binding for this type is delegated to the shared binder, which also receives
                // the context and this holder.
                StockUserInteractionBinder.bindStockInteraction(mContext, helper, entity, true);
                break;
        }
    }
}
