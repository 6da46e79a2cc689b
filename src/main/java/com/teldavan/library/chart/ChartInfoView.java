/*
 * Shows a floating info box for a touched chart bar, placed just above an anchor view. The caller
 * sets the market code, the anchor and the scroll offset, then calls updateInfo for each touched
 * bar and hideTouchInfo to remove the box. updateInfo picks one of two layouts from the period
 * code. One shows price, average and change rate against the entity's previous close. The other
 * shows open, high, change rate, previous close, low and volume against the bar's own previous
 * close, with each value colored by its sign against that close. The box is shown only in portrait
 * orientation.
 */
package com.teldavan.library.chart;


import com.talrevel.stock.R;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldavan.library.data.model.ATStockImageEntity;
import com.teldavan.library.ui.stock.StockMarkHelper;

import androidx.core.content.ContextCompat;

import app.util.CommonUtils;
import app.util.StockFormatter;

import app.res3.ChartLayouts;

import market.MarketRules;

import stock.quote.Bar2;
import stock.quote.BarSeries;

public class ChartInfoView extends RelativeLayout {

    private LinearLayout kLineTouchLayout;
    private LinearLayout touchTwoLayout;

    private TextView touchTime;
    private TextView priceTitle;
    private TextView touchPrice;
    private TextView averagePriceTitle;
    private TextView averagePrice;
    private TextView upDownRateTitle;
    private TextView upDownRate;
    private TextView preClosePriceTitle;
    private TextView preClosePrice;
    private TextView minimumPriceTitle;
    private TextView minimumPrice;
    private TextView turnoverTitle;
    private TextView turnover;

    /**
     * The anchor must be set through setAnchorView before any visible update, because
     * positionTouchInfo reads its screen location without a null check.
     */
    private View anchorView;
    /**
     * Measured height of the view passed to setAnchorView; it is subtracted again so the box sits
     * above that view as well.
     */
    private int anchorOffset;
    /**
     * Extra vertical offset from the caller's scroll view, added to the computed top margin.
     */
    private int scrollSlideY;
    private String stockMarket;
    private int statusBarHeight;

    public ChartInfoView(Context context) {
        this(context, null);
    }

    public ChartInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChartInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateView(context);
    }

    private int getStatusBarHeight(Context mContext) {
        // Stays -1 when the platform does not define the status_bar_height resource.
        int statusBarHeight = -1;
        //获取status_bar_height资源的ID
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    private void inflateView(Context context) {
        // Inflated without attaching so the binding step can run first; addView then attaches it.
        View view = LayoutInflater.from(context).inflate(ChartLayouts.chart_k_line_touch_layout_dt, this, false);
        bindViews(view);
        addView(view);
    }

    private void bindViews(View view) {
        kLineTouchLayout = (LinearLayout) view.findViewById(R.id.k_line_touch_llayout);
        touchTwoLayout = (LinearLayout) view.findViewById(R.id.touch_two_llayout);
        touchTime = view.findViewById(R.id.touch_time);
        priceTitle = view.findViewById(R.id.touch_price_title);
        touchPrice = view.findViewById(R.id.touch_price);
        averagePriceTitle = view.findViewById(R.id.touch_average_price_title);
        averagePrice = view.findViewById(R.id.touch_average_price);
        upDownRateTitle = view.findViewById(R.id.touch_UpDownRate_title);
        upDownRate = view.findViewById(R.id.touch_UpDownRate);
        preClosePriceTitle = view.findViewById(R.id.touch_preclosepx_title);
        preClosePrice = view.findViewById(R.id.touch_preclosepx_txt);
        minimumPriceTitle = view.findViewById(R.id.touch_minimum_price_title);
        minimumPrice = view.findViewById(R.id.touch_minimum_price);
        turnoverTitle = view.findViewById(R.id.touch_turnover_title);
        turnover = view.findViewById(R.id.touch_turnover);
    }

    public boolean isSpecialMarket() {
        // True when StockMarkHelper maps the market code to type 7 or 9; those markets show date
        // and time instead of date only in the second updateInfo layout.
        return StockMarkHelper.toMarketType(stockMarket) == 7 || StockMarkHelper.toMarketType(stockMarket) == 9;
    }

    /**
     * 设置错位框是否可见
     *
     * @param visible true:显示 false:隐藏
     */
    public void setTouchInfoVisible(boolean visible, boolean isShowTurnover) {
        if (kLineTouchLayout == null) {
            return;
        }
        // In landscape a visible request changes nothing, and the box keeps whatever state it had.
        if (visible) {
            int currentOrientation = getResources().getConfiguration().orientation;
            if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
                if (isShowTurnover) {
                    touchTwoLayout.setVisibility(VISIBLE);
                } else {
                    touchTwoLayout.setVisibility(GONE);
                }
                // Placed only when the box first appears, so further touches update the text
                // without moving the box.
                if (kLineTouchLayout.getVisibility() != VISIBLE) {
                    positionTouchInfo();
                }
            }
        } else {
            kLineTouchLayout.setVisibility(GONE);
        }
    }

    /**
     * 设置均价颜色及内容
     */
    public void setPriceText(TextView textView, String price, int diff) {
        // For market codes "3", "4", "6" and "8" the value shows as "--" and the text color is
        // left unchanged.
        if ("3".equals(stockMarket) || "4".equals(stockMarket) || "6".equals(stockMarket) || "8".equals(stockMarket)) {
            textView.setText("--");
        } else {
            textView.setText(price);
            int textColor = StockFormatter.colorForChange(diff);
            textView.setTextColor(textColor);
        }
    }

    /**
     * 隐藏错位框
     */
    public void hideTouchInfo() {
        setTouchInfoVisible(false, false);
    }

    public void setAnchorView(View view, View anchorView) {
        // 错位框Y轴的偏移使用价格视图测量出来的高度
        anchorOffset = CommonUtils.measureHeight(view);
        // Stored here, but positionTouchInfo does not use it.
        statusBarHeight = getStatusBarHeight(view.getContext());
        this.anchorView = anchorView;
    }

    public void positionTouchInfo() {
        int[] loc = new int[2];
        anchorView.getLocationOnScreen(loc);
        // Screen Y of the anchor, minus the box height, minus anchorOffset, plus scrollSlideY. For
        // example, anchor at 800, box 120, offset 60 and scroll 0 give a top margin of 620.
        int top = loc[1] - CommonUtils.measureHeight(kLineTouchLayout) - anchorOffset + scrollSlideY;
        CommonUtils.setTopMargin(kLineTouchLayout, top);
        kLineTouchLayout.setVisibility(VISIBLE);
    }

    /**
     * 错位信息
     *
     * @param bar      数据
     * @param position 点击的Index
     */
    public void updateInfo(ATStockImageEntity atStockImageEntity, Bar2 bar, int position, BarSeries series, int mPeriod) {
        if (bar == null) {
            return;
        }
        // Decimal places passed to every formatFixed call; prices arrive as scaled long integers.
        int decimalDigit = atStockImageEntity.getPoint();

        // These four period codes use the first layout, measured against the entity's previous
        // close; any other period uses the second layout.
        if (mPeriod == 0 || mPeriod == 18 || mPeriod == 22 || mPeriod == 23) {
            long close = bar.getClose();
            long preClose = atStockImageEntity.lastClosePrice();
            long vol = bar.getVol();
            long difValue = close - preClose;
            int closeDiff = (int) difValue;
            long etl = bar.getTurnover();

            String priceText = StockFormatter.formatFixed(close, decimalDigit);
            String diffText = StockFormatter.formatFixed(closeDiff, decimalDigit);
            // 如果不能除尽，那么为了保证最多的精度，我们使用乘法优先处理并且扩大1000倍
            String upDowmRangeText = StockFormatter.formatPercent((difValue * 100 * 1000) / preClose, true);
            // Volume is rescaled from vol/100 and a rounded vol/10 except for markets that
            // MarketRules reports as using raw volume.
            if (!MarketRules.isRawVolume(stockMarket)) {
                long volHundreds = vol / 100;
                vol = StockFormatter.roundingDigit(vol / 10) + volHundreds;
            }
            String volText = StockFormatter.formatVolume(vol);
            String etlText = StockFormatter.formatVolume(etl);

            setTouchInfoVisible(true, false);

            // 错位框
            priceTitle.setText("价格");
            averagePriceTitle.setText("均价");
            upDownRateTitle.setText("涨跌幅");

            long averagePx = bar.getAverage();
            // The bar's average price is adjusted the same way unless MarketRules says the market
            // keeps it raw.
            if (!MarketRules.isRawAverage(stockMarket)) {
                long averageTenths = averagePx / 10;
                averagePx = StockFormatter.roundingDigit(averagePx) + averageTenths;
            }
            String averagePxText = StockFormatter.formatFixed(averagePx, decimalDigit);
            touchTime.setText(CommonUtils.formatDateTime(bar.getTimestamp()));
            touchPrice.setText(StockFormatter.stripSign(priceText));
            // Goes through setPriceText, so the listed market codes show "--" for the average
            // instead of a number.
            setPriceText(averagePrice, StockFormatter.nullToDash(averagePxText), closeDiff);
            upDownRate.setText(StockFormatter.nullToDash(upDowmRangeText));
            touchPrice.setTextColor(StockFormatter.colorForChange(closeDiff));
            upDownRate.setTextColor(StockFormatter.colorForChange(closeDiff));
        } else {
            // Every difference in this layout is taken against the bar's own previous close, not
            // the entity's.
            long high = bar.getHigh();
            long close = bar.getClose();
            atStockImageEntity.lastClosePrice();
            long open = bar.getOpen();
            long low = bar.getLow();
            long preClose = bar.getPreClose();
            long volume = bar.getVol();
            long turnoverValue = bar.getTurnover();
            long valueDiff = close - preClose;
            int openDiff = (int) (open - preClose);
            int highDiff = (int) (high - preClose);
            int lowDiff = (int) (low - preClose);

            String highText = StockFormatter.formatFixed(high, decimalDigit);
            String closeText = StockFormatter.formatFixed(close, decimalDigit);
            String openText = StockFormatter.formatFixed(open, decimalDigit);
            String lowText = StockFormatter.formatFixed(low, decimalDigit);
            String diffText = StockFormatter.formatFixed((int) valueDiff, decimalDigit);
            String preCloseText = StockFormatter.formatFixed(preClose, decimalDigit);
            // 如果不能除尽，那么为了保证最多的精度，我们使用乘法优先处理并且扩大1000倍
            String rangeText = StockFormatter.formatPercent((valueDiff * 100 * 1000) / preClose, true);
            // Same volume rescaling as the first layout, written as a single expression.
            String volumeText = StockFormatter.formatVolume(!MarketRules.isRawVolume(stockMarket)
                    ? volume / 100 + StockFormatter.roundingDigit(volume / 10) : volume);
            String turnoverText = StockFormatter.formatVolume(turnoverValue);

            // Passing true shows the second row, which holds previous close, low and volume.
            setTouchInfoVisible(true, true);

            // 错位框
            priceTitle.setText("今开");
            averagePriceTitle.setText("最高");
            upDownRateTitle.setText("涨跌幅");
            preClosePriceTitle.setText("昨收");
            minimumPriceTitle.setText("最低");
            turnoverTitle.setText("成交量");

            if (isSpecialMarket()) {
                touchTime.setText(CommonUtils.formatDateTime(bar.getTimestamp()));
            } else {
                touchTime.setText(CommonUtils.formatDate(bar.getTimestamp()));
            }
            touchPrice.setTextColor(StockFormatter.colorForChange(openDiff));
            touchPrice.setText(StockFormatter.stripSign(openText));
            averagePrice.setTextColor(StockFormatter.colorForChange(highDiff));
            averagePrice.setText(StockFormatter.nullToDash("" + highText));
            // Colored from the formatted percentage text, unlike the other fields, which are
            // colored from a numeric difference.
            upDownRate.setTextColor(StockFormatter.colorForValue(rangeText));
            upDownRate.setText(StockFormatter.nullToDash(rangeText));
            preClosePrice.setText(StockFormatter.stripSign(preCloseText));
            minimumPrice.setTextColor(StockFormatter.colorForChange(lowDiff));
            minimumPrice.setText(StockFormatter.stripSign(lowText));
            turnover.setText(StockFormatter.nullToDash(volumeText));
            // Volume carries no direction, so it always uses the standard black color.
            turnover.setTextColor(ContextCompat.getColor(turnover.getContext(), R.color.color_standard_black));
        }
    }

    /**
     * 设置滚动的Y方向
     *
     * @param scrollViewSlideY 偏移量
     */
    public void setScrollViewSlideY(int scrollViewSlideY) {
        scrollSlideY = scrollViewSlideY;
    }

    public void setStockMarket(String stockMarket) {
        this.stockMarket = stockMarket;
    }
}
