/*
 * Draws stock quote charts on an Android View. It covers intraday and multi-day price lines with
 * volume bars and, when drawType is 1, a scrollable, zoomable candlestick chart. That chart
 * carries a main overlay (moving averages or Bollinger bands) and one sub-chart (volume, MACD,
 * KDJ, RSI, BIAS or CCI). setRects must supply the layout rectangles and setQuoteIndexLine the
 * listener before data arrives. setData then stores the BarSeries, rebuilds the indicator maps
 * chosen by the static ChartConfig fields, places the visible window and pushes the results to
 * that listener. onDraw dispatches on drawType, while the touch, scroll, long-press and pinch
 * handlers move the crosshair index, shift visibleStartIndex or change the bar width.
 */
package com.norsatra.base.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import chart.ChartConfig;
import chart.ChartConstants;
import chart.ChartTextUtils;
import market.MarketRules;
import res.ImageRes;
import listener.IndexDataListener;
import chart.QuoteImageListener;
import listener.QuoteKLine;
import stock.quote.Bar2;
import stock.quote.BarSeries;

public class TimeImageView extends View {
    /**
     * Static, so one gradient paint is shared by every instance; getRTLinearPaint builds it from
     * the first chartRect it sees, and reset clears it for all instances.
     */
    private static Paint rtLinearPaint;
    /**
     * Selects both the drawing path in drawByType and the index/x mapping in indexToX and
     * xToIndex; 1 is the candlestick mode, and reset sets -1, which matches no drawing case.
     */
    private int drawType = 0;
    private QuoteKLine quoteKLineListener;
    private QuoteImageListener norsaTraListener;// 功能键 点击事件
    private IndexDataListener quoteIndexLine;
    private Paint paint;
    /**
     * setRects assigns labelRect, extraRect, chartRect and xAxisRect. chartRect holds both the
     * main chart and the sub-chart: the upper 6/8 of its height minus one text line holds prices,
     * and the lower 2/8 holds the sub-chart. volRect is rebuilt on every candlestick frame.
     */
    private Rect extraRect, labelRect, chartRect, zoomInRect, xAxisRect, zoomOutRect, targetRect, fqRect, periodRect,
            volRect, topTargetRect, bottomTargetRect, topTargetRectSecondary, bottomTargetRectSecondary;
    private int textSize = 16;
    /**
     * Filled only when onMeasure receives an EXACTLY spec; getImageWidth and getImageHeight return
     * them and stay 0 otherwise.
     */
    private int measuredWidth, measuredHeight;
    /**
     * Bar under the crosshair while drawIndexLine is true; otherwise most paths reset it to the
     * last bar so the listener shows the newest data.
     */
    private int indexPosition;
    private boolean drawIndexLine = false;// 是否画十字线
    private int mainColor = 0xFF0B6AE4;// K线主色
    private int averageColor = 0xFFFDBF42;// 分时均价线颜色
    private int gridColor = 0xFF353535;
    private int borderColor = 0xFFECF0F4;// 标尺色
    private int textColor = 0xFF8997A5;// 字体色
    private boolean showAverageLine = false; // 是否显示分时均价线
    /**
     * Pixel width of one bar slot in candlestick mode. visibleCount is chartRect.width() /
     * klWidth, so a width of 8 on an 800 px chart shows 100 bars.
     */
    private int klWidth = 8;// k线宽度
    private int klMaxWidth;// k线最大宽度
    private int klMinWidth;// k线最小宽度
    /**
     * zoomBy changes klWidth by exactly this many pixels per step, staying within klMinWidth and
     * klMaxWidth.
     */
    private int klStep; // k线每次缩放步长
    private Activity activity;
    private int lineWidth = 0;// k线线宽

    /**
     * Set by updateVisibleStats over the visible bars and overlay lines; getMaxPrice, getMinPrice
     * and getVoltotalMaxPrice read these only when drawType is 1.
     */
    private long visibleMaxHigh;//当前窗口最大的最高价
    private long visibleMinLow;//当前窗口最小的最低价
    private long visibleMaxVolume;//当前窗口最大的成交量

    /**
     * Can go negative while pullingKLine is true, leaving a gap left of bar 0 for the loading
     * text; readers such as getFirstIndex callers and minMaxRange clamp it to 0.
     */
    private int visibleStartIndex;//当前窗口最左边的元素坐标
    private int visibleCount;//当前窗口的元素数量

    private boolean horizontal;

    private BarSeries klineData;
    /**
     * Keys are always "5", "10" and "30", whatever periods maPeriods configures.
     */
    private Map<String, long[]> averageMap = null; //均线数据
    private int ma5Color = 0xFFFFDD99;//k线五日均线
    private int ma10Color = 0xFFFFA6A8;//k线十日均线
    private int ma30Color = 0xFFA2C5FA;//k线三十日均线

    private int series1Color = 0xFF05CFCE;
    private int series2Color = 0xFFFAAD4F;
    private int series3Color = 0xFFCC00CC;
    private Map<String, long[]> bollMap = null; //boll数据
    /**
     * Each period array is copied from ChartConfig.indexParams and parsed with Integer.parseInt
     * when used, so it must be set before its indicator is computed or drawn.
     */
    private String[] maPeriods;
    private String[] bollPeriods;
    private String[] macdPeriods;
    private String[] rsiPeriods;
    private String[] kdjPeriods;
    private Map<String, float[]> macdMap = null; //Macd数据
    private Map<String, int[]> rsiMap = null; //Rsi数据
    private Map<String, int[]> kdjMap = null; //kdj数据

    private String[] biasPeriods;
    private Map<String, int[]> biasMap = null;

    private String[] cciPeriods;
    private Map<String, int[]> cciMap = null;
    private Map<String, int[]> spareMap1 = null;
    private Map<String, int[]> spareMap2 = null;
    private Map<String, int[]> spareMap3 = null;
    /**
     * dragStartX identifies the current scroll gesture by its start x. dragStepCount counts bars
     * already scrolled in that gesture, so each scroll event applies only the new difference.
     */
    private int dragStartX;
    private int dragStepCount;


    private String klDescription = "日线";
    private String targetDescription = "VOL";
    private String fqDescription = "除权";

    /**
     * Written by zoomBy and reset to 0 whenever setData re-anchors the window at the default bar
     * width.
     */
    private int zoomEdgeState = 0; // 缩放边界状态：0表示没到边界，1表示到最小宽度，2表示到最大宽度
    private int fundType = -1;
    /**
     * True while the user drags past the oldest bar; handleScroll then lets visibleStartIndex go
     * below 0, and setPullKLine(false) decides whether to request more bars.
     */
    private boolean pullingKLine = false;
    private String loadDataText = "加载数据  ";
    private String loadingText = "加载中...  ";
    private boolean spareFlag1 = false;
    public int spareInt = 0;
    /**
     * Persists across calls to findLastSignIndex, which overwrites it only when a marked bar is
     * found.
     */
    private int lastSignIndex = -1;
    private boolean spareFlag2 = false;
    /**
     * Pixels left empty above and below the candlestick price area; drawIndicators sets it to 0
     * whenever data extends past the first visible bar.
     */
    private int topPadding = 0;// 坐标图区域上下端各空出多少像素
    /**
     * Distance between the two pointers at the previous touch sample; handlePinch compares each
     * new distance against it and then stores the new one.
     */
    private float pinchDistance = 1;
    private float zoomBaseScale = 1;
    /**
     * Midpoint of the two pointers when the second finger goes down, computed as the sum of
     * coordinates halved.
     */
    private Point touchCenter = new Point();

    private GestureDetector gestureDetector;
    /**
     * Set by scroll and crosshair drags so that the ACTION_UP handler does not treat the release
     * as a tap on the sub-chart.
     */
    private boolean dragging = false;
    /**
     * Recorded by the gesture listener's onDown; dispatchTouchEvent measures travel from this
     * point to decide whether a gesture belongs to the parent.
     */
    private float touchDownX = 0;
    private float touchDownY = 0;

    /**
     * The context is cast to Activity, so creating the view with any other Context type throws
     * ClassCastException. Bar widths and line width are read as pixel dimensions from resources,
     * and drawing uses a software layer.
     */
    public TimeImageView(Context context) {
        super(context);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        if (paint == null) {
            paint = new Paint();
        }

        activity = (Activity) context;
        gestureDetector = new GestureDetector(context, new KLineGestureListener());
        // All size values are converted to whole pixels by getDimensionPixelOffset, so klWidth,
        // klStep and the limits are integers that zoomBy compares exactly.
        lineWidth = getResources().getDimensionPixelOffset(ImageRes.image_line_width);
        klMaxWidth = getResources().getDimensionPixelOffset(ImageRes.kl_MAX_width);
        klMinWidth = getResources().getDimensionPixelOffset(ImageRes.kl_MIN_width);
        klWidth = getResources().getDimensionPixelOffset(ImageRes.kl_width);
        klStep = getResources().getDimensionPixelOffset(ImageRes.kl_Step);
    }

    /**
     * Constructor used for layout inflation; performs the same setup as the single-argument
     * constructor, including the Activity cast.
     */
    public TimeImageView(Context context, AttributeSet set) {
        super(context, set);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        if (paint == null) {
            paint = new Paint();
        }

        activity = (Activity) context;
        gestureDetector = new GestureDetector(context, new KLineGestureListener());
        lineWidth = getResources().getDimensionPixelOffset(ImageRes.image_line_width);
        klMaxWidth = getResources().getDimensionPixelOffset(ImageRes.kl_MAX_width);
        klMinWidth = getResources().getDimensionPixelOffset(ImageRes.kl_MIN_width);
        klWidth = getResources().getDimensionPixelOffset(ImageRes.kl_width);
        klStep = getResources().getDimensionPixelOffset(ImageRes.kl_Step);
    }

    /**
     * 记录区间内最后一个带标记(类型1或2)的柱子
     */
    private int findLastSignIndex(int start, int end) {
        // Scans start through end inclusive and records the last bar whose sign type is "1" or
        // "2". When no bar matches, the field keeps the value from an earlier call (initially -1),
        // not -1.
        for (int i = start; i <= end; i++) {
            if (klineData.elementAt(i).getSignType().equals("1")) {
                lastSignIndex = i;
            } else if (klineData.elementAt(i).getSignType().equals("2")) {
                lastSignIndex = i;
            }
        }
        return lastSignIndex;
    }

    /**
     * Returns the x at which text ends 4 px inside r.right, e.g. r.right 100 and text 30 px wide
     * gives 66; the width comes from the current paint text size.
     */
    private int rightAlignX(Rect r, String text) {
        return r.right - 4 - (int) paint.measureText(text);
    }

    /**
     * Returns r.left + 5 for any text, so these labels always start 5 px inside the rectangle.
     */
    private int leftTextX(Rect r, String text) {
        return r.left + 5;
    }

    /**
     * 计算指定柱子的RSI数据
     *
     * @param k 计算天数
     * @return RSI数据
     */
    private static int[] rsiValues(int k, long[] model) {
        // Returns null when model is null or k exceeds its length; k equal to the length yields an
        // array of all -1. The first k entries are -1 because each window needs k price
        // differences reaching back to index i - k.
        if (model == null || k > model.length) {
            return null;
        }
        int[] rsi = new int[model.length];
        for (int i = 0; i < k; i++) {
            rsi[i] = -1;
        }
        // For each i from k, sums gains and losses over the k differences ending at i. RSI is
        // stored in hundredths of a percent: gains 3 and losses 1 give 3 * 10000 / 4 = 7500,
        // meaning 75.00. A window with no movement stores 0.
        for (int i = k; i < model.length; i++) {
            int increase = sumPositiveChange(k, i, model);
            int decrease = sumNegativeChange(k, i, model);
            int pp = increase + decrease;
            if (pp == 0) {
                rsi[i] = 0;
            } else {
                // The 100l literals promote the product to long before the division, so increase *
                // 10000 cannot overflow int.
                rsi[i] = (int) (increase * 100l * 100l / pp);
            }
        }
        return rsi;
    }

    /**
     * 计算循环内所有正数差值之和
     */
    private static int sumPositiveChange(int n, int i, long[] data) {
        // Adds each positive step data[idx] - data[idx-1] for idx from i down to i - n + 1; with n
        // 3 and i 5 it compares 5 with 4, 4 with 3 and 3 with 2, so i must be at least n. Each
        // difference is narrowed to int.
        int sum = 0;
        for (int k = 0; k <= n - 1; k++) {
            int idx = i - k;
            int change = (int) (data[idx] - data[idx - 1]);
            if (change > 0) {
                sum = sum + change;
            }
        }
        return sum;
    }

    /**
     * 计算循环内所有负数差值之和(取绝对值)
     */
    private static int sumNegativeChange(int n, int i, long[] data) {
        // Mirrors sumPositiveChange for falling steps and returns their size: changes of -2, +1
        // and -3 sum to -5 and return 5.
        int sum = 0;
        for (int k = 0; k <= n - 1; k++) {
            int idx = i - k;
            int change = (int) (data[idx] - data[idx - 1]);
            if (change < 0) {
                sum = sum + change;
            }
        }
        return -sum;
    }

    private int[] biasValues(double[] prices, double[] model, int days) {
        // The first days - 1 entries are -1, and bias is scaled so that 1% is 100. Example: price
        // 105 against an average of 100 gives 0.05, stored as 500.
        int size = prices.length;
        // prices and model must have the same length; model is expected to come from
        // simpleMovingAverage with the same days, whose entries are valid from index days - 1.
        int[] values = new int[size];
        for (int i = 0; i < size; i++) {
            if (i < days - 1) {
                values[i] = -1;
            } else {
                // A zero average makes this division non-finite before rounding, so model values
                // should be non-zero from index days - 1 on.
                double bias = (prices[i] - model[i]) / model[i];
                values[i] = (int) Math.round(bias * 100.0 * 100);
            }
        }
        return values;
    }

    private double[] simpleMovingAverage(double[] prices, int days) {
        // Fills the first days - 1 entries with -1 and every other entry with the plain mean of
        // the window ending at i. For example, days 3 over prices 1, 2, 3, 4 gives -1, -1, 2, 3.
        // Each window is summed afresh, costing prices.length * days additions.
        double[] sma = new double[prices.length];
        for (int i = 0; i < prices.length; i++) {
            if (i < days - 1) {
                sma[i] = -1;
            } else {
                double sum = 0;
                for (int k = i - days + 1; k <= i; k++) {
                    double price = prices[k];
                    sum = sum + price;
                }
                sma[i] = sum / days;
            }
        }
        return sma;
    }

    private int[] cciValues(double[] prices, double[] model, double[] md, int days) {
        // Unlike the other helpers, warm-up entries are 0 rather than -1. CCI is scaled by 100:
        // typical price 110, average 100 and deviation 5 give 10 / 0.075 = 133.33, stored as
        // 13333.
        int size = prices.length;
        int[] cci = new int[size];
        for (int i = 0; i < size; i++) {
            if (i < days - 1) {
                cci[i] = 0;
            } else {
                cci[i] = (int) Math.round(((prices[i] - model[i]) / (md[i] * 0.015)) * 100);
            }
        }
        return cci;
    }

    private double[] meanDeviation(double[] prices, double[] model, int days) {
        // Mean absolute distance of each window from model[i], the average at the window's end:
        // window 9, 10, 11 with average 10 gives (1 + 0 + 1) / 3 ≈ 0.667. Warm-up entries are -1.
        double[] md = new double[prices.length];
        for (int i = 0; i < prices.length; i++) {
            double avg = model[i];
            if (i < days - 1) { //不够计算天数的天数
                md[i] = -1;
            } else {
                double temp = 0;
                for (int k = i - days + 1; k <= i; k++) {
                    double price = prices[k];
                    temp = temp + Math.abs(price - avg);
                }
                md[i] = temp / days;
            }
        }
        return md;
    }

    /**
     * 计算指定柱子的均线数据
     *
     * @param k 计算天数
     * @return 均线数据
     */
    private long[] longMovingAverage(long[] model, int k) {
        // Sums in double and rounds half up to long, so k 2 over 10, 11, 13 gives -1, 11 (10.5
        // rounded), 12; entries before index k - 1 are -1.
        long[] ma = new long[model.length];
        for (int i = 0; i < model.length; i++) {
            if (i < k - 1) {
                ma[i] = -1l;
            } else {
                double sum = 0l;
                for (int n = i - k + 1; n <= i; n++) {
                    sum = sum + model[n];
                }
                ma[i] = Math.round(sum / k);
            }
        }
        return ma;
    }

    /**
     * 计算指定柱子标准差数据
     */
    private double[] meanAbsDeviation(long[] value, long[] avg, int days) {
        // Computes a population standard deviation of each window around avg[i]: values 9, 10, 11
        // with average 10 give sqrt(2 / 3) ≈ 0.816. avg must be at least as long as value, and
        // entries before days - 1 are -1.
        double[] md = new double[value.length];
        for (int i = 0; i < value.length; i++) {
            if (i < days - 1) { //不够计算天数的天数
                md[i] = -1;
            } else {
                double temp = 0;
                for (int k = i; k >= i - days + 1; k--) {
                    temp = temp + Math.pow(value[k] - avg[i], 2.0);
                }
                md[i] = Math.sqrt(temp / days);
            }
        }
        return md;
    }

    /**
     * Price span used as the divisor in every price-to-pixel mapping; the long difference is
     * narrowed to int and forced to 1 when flat. For example, max 1050 and min 1000 give 50.
     */
    private int getMaxSubMin() {
        int max = (int) (getMaxPrice() - getMinPrice());
        if (max == 0) {
            max = 1;
        }
        return max;
    }

    /**
     * In candlestick mode the minimum covers only the visible window and its overlay lines; other
     * modes use the whole series minimum from the BarSeries.
     */
    private long getMinPrice() {
        long minPrice = 0;
        if (drawType == 1) {
            minPrice = visibleMinLow;
        } else {
            minPrice = klineData.minPrice();
        }
        return minPrice;
    }

    /**
     * Same split as getMinPrice: the visible window maximum when drawType is 1, the whole-series
     * maximum otherwise.
     */
    private long getMaxPrice() {
        long maxPrice = 0;
        if (drawType == 1) {
            maxPrice = visibleMaxHigh;
        } else {
            maxPrice = klineData.maxPrice();
        }
        return maxPrice;
    }

    // 求最后一个显示的柱子
    private int getLastIndex() {
        // Takes the smallest of three limits: the window end, the last bar, and the bar under the
        // chart's right edge. For example, start 10, count 50 and 40 bars give min(59, 39) = 39
        // before the edge check.
        int ret;
        ret = Math.min(visibleStartIndex + visibleCount - 1, klineData.size() - 1);
        ret = Math.min(xToIndex(chartRect.right), ret);
        return ret;
    }

    /**
     * Seeds the extremes with the first visible bar, then widens them over every visible bar so
     * that candles and overlay lines fit inside the price area. Volume is tracked separately for
     * the sub-chart scale. It must run after any change to visibleStartIndex, visibleCount or
     * klWidth.
     */
    private void updateVisibleStats() {
        int start = getFirstIndex();
        if (start < 0) {
            start = 0;
        }
        int end = getLastIndex();
        Bar2 data = klineData.elementAt(start);
        visibleMaxHigh = data.getHigh();
        visibleMinLow = data.getLow();
        visibleMaxVolume = data.getVol();

        // The guard calls the cached-or-compute getters, but the arrays are then read from the
        // fields averageMap and bollMap, which setData or setDrawMainTarget fill.
        long[] ma1 = null, ma2 = null, ma3 = null;
        int p1 = -1, p2 = -1, p3 = -1;
        int mainIndexType = ChartConfig.mainIndexType;
        if (mainIndexType == 0) {
            if (getInitAverageData() != null) {
                ma1 = averageMap.get("5");
                ma2 = averageMap.get("10");
                ma3 = averageMap.get("30");
            }
            p1 = Integer.parseInt(maPeriods[0]);
            p2 = Integer.parseInt(maPeriods[1]);
            p3 = Integer.parseInt(maPeriods[2]);
        } else if (mainIndexType == 1) {
            if (getBollData() != null) {
                ma1 = bollMap.get("midBoll");
                ma2 = bollMap.get("upBoll");
                ma3 = bollMap.get("lowBoll");
            }
            // All three Bollinger lines use the first BOLL parameter as their warm-up length.
            p1 = Integer.parseInt(bollPeriods[0]);
            p2 = Integer.parseInt(bollPeriods[0]);
            p3 = Integer.parseInt(bollPeriods[0]);
        }

        for (int i = start; i <= end; i++) {
            data = klineData.elementAt(i);
            visibleMaxHigh = Math.max(visibleMaxHigh, data.getHigh());
            visibleMinLow = Math.min(visibleMinLow, data.getLow());
            // The maximum may include an overlay value at any index because warm-up entries are -1
            // and cannot raise it. The minimum uses an overlay only once i reaches period - 1, so
            // those -1 fillers never drag the scale below zero.
            if (ma1 != null && ma2 != null && ma3 != null) {
                visibleMaxHigh = Math.max(visibleMaxHigh, Math.max(Math.max(ma1[i], ma2[i]), ma3[i]));
                if (i >= p1 - 1) {
                    visibleMinLow = Math.min(visibleMinLow, ma1[i]);
                }
                if (i >= p2 - 1) {
                    visibleMinLow = Math.min(visibleMinLow, ma2[i]);
                }
                if (i >= p3 - 1) {
                    visibleMinLow = Math.min(visibleMinLow, ma3[i]);
                }
            }

            visibleMaxVolume = Math.max(visibleMaxVolume, data.getVol());
        }
    }

    /**
     * boll数据，已缓存时直接返回缓存
     */
    private Map<String, long[]> getBollData() {
        // Returns the cached map when present; otherwise it builds a new map but does not store
        // it, so callers assign the result to bollMap themselves.
        if (klineData == null || klineData.size() == 0) {
            return null;
        }
        if (bollMap != null) {
            return bollMap;
        }
        final int length = klineData.size();
        final long close[] = new long[length];
        for (int i = 0; i < length; i++) {
            close[i] = klineData.elementAt(i).getClose();
        }
        final Map<String, long[]> dataMap = new HashMap<String, long[]>();

        // 获取用户设置的BOLL参数
        int MaInt = Integer.parseInt(bollPeriods[0]);
        int MaMultiple = Integer.parseInt(bollPeriods[1]);

        // The band width is the standard deviation of closes over MaInt bars around their
        // MaInt-bar average, then multiplied by the second BOLL parameter.
        double[] bollMd = meanAbsDeviation(close, longMovingAverage(close, MaInt), MaInt);
        long[] bollMid = longMovingAverage(close, MaInt - 1);// 中轨BOLL数据
        final long upBoll[] = new long[bollMd.length];
        final long lowBoll[] = new long[bollMd.length];
        // 获取上轨和下轨Boll 数组数据,并存入map中
        for (int i = 0; i < bollMd.length; i++) {
            if (i < MaInt - 1) {
                upBoll[i] = -1l;
                lowBoll[i] = -1l;
            } else {
                // For example, a middle value of 1000, deviation 12.4 and multiple 2 give
                // round(24.8) = 25, so the bands are 1025 and 975; entries before MaInt - 1 stay
                // -1.
                upBoll[i] = bollMid[i] + Math.round(bollMd[i] * MaMultiple);
                lowBoll[i] = bollMid[i] - Math.round(bollMd[i] * MaMultiple);
            }
        }
        dataMap.put("midBoll", bollMid);
        dataMap.put("upBoll", upBoll);
        dataMap.put("lowBoll", lowBoll);
        return dataMap;
    }

    /**
     * 均线数据，已缓存时直接返回缓存
     */
    private Map<String, long[]> getInitAverageData() {
        // Returns the cached map or builds three moving averages of the closes; like getBollData,
        // it leaves storing the result to the caller.
        if (klineData == null || klineData.size() == 0) {
            return null;
        }
        if (averageMap != null) {
            return averageMap;
        }
        final int length = klineData.size();
        long close[] = new long[length];
        for (int i = 0; i < length; i++) {
            close[i] = klineData.elementAt(i).getClose();
        }
        final Map<String, long[]> dataMap = new HashMap<String, long[]>();
        long[] ma5 = longMovingAverage(close, Integer.parseInt(maPeriods[0]));
        long[] ma10 = longMovingAverage(close, Integer.parseInt(maPeriods[1]));
        long[] ma30 = longMovingAverage(close, Integer.parseInt(maPeriods[2]));
        // The keys are fixed labels, so with periods 7, 14 and 28 the 7-bar average is still
        // stored under "5".
        dataMap.put("5", ma5);
        dataMap.put("10", ma10);
        dataMap.put("30", ma30);
        return dataMap;
    }

    /**
     * 计算MACD数据，已缓存时直接返回缓存
     */
    private Map<String, float[]> getInitMacdData() {
        // Builds DIFF, DEA and the MACD bar from closing prices in float, returning the cache when
        // present. Both EMAs start at the first close, and each value mixes the new close with the
        // previous EMA.
        if (klineData == null || klineData.size() == 0) {
            return null;
        }
        if (macdMap != null) {
            return macdMap;
        }

        final int length = klineData.size();
        long[] close = new long[length];
        for (int j = 0; j < klineData.size(); j++) {
            close[j] = klineData.elementAt(j).getClose();
        }

        float[] diff = new float[length];
        float[] dea = new float[length];
        float[] macd = new float[length];
        float[] ema12 = new float[length];
        float[] ema26 = new float[length];
        final Map<String, float[]> dataMap = new HashMap<String, float[]>();

        ema12[0] = ema26[0] = close[0];

        // Smoothing factor 2 / (n + 1): a fast period of 12 gives about 0.1538 weight on the new
        // close.
        float fastAlpha = 2.0f / (Float.parseFloat(macdPeriods[0]) + 1.0f);
        float slowAlpha = 2.0f / (Float.parseFloat(macdPeriods[1]) + 1.0f);
        // 先计算出EMA12和EMA26.
        for (int i = 1; i < length; i++) {
            // Up to float rounding, this test is close[i] != 0, so a zero close leaves the entry
            // at its default 0 instead of carrying the EMA forward.
            if (ema12[i - 1] + (close[i] - ema12[i - 1]) != 0) {
                ema12[i] = close[i] * fastAlpha + ema12[i - 1] * (1.0f - fastAlpha);
            }
            if (close[i] - ema26[i - 1] + ema26[i - 1] != 0) {
                ema26[i] = close[i] * slowAlpha + ema26[i - 1] * (1.0f - slowAlpha);
            }
        }
        // 再计算出DIFF.DIFF=EMA12-EMA26.
        for (int i = 0; i < length; i++) {
            // Skipping a zero difference leaves the default 0, which is the same value, so DIFF is
            // simply fast EMA minus slow EMA.
            if (ema12[i] - ema26[i] != 0) {
                diff[i] = ema12[i] - ema26[i];
            }
        }
        // 然后计算出DEA.
        if (diff[0] != 0) {
            // DEA starts at the first DIFF and then follows an EMA with factor 2 / (deaDays + 1);
            // deaDays is the third MACD parameter.
            dea[0] = diff[0];
        }
        final int deaDays = Integer.parseInt(macdPeriods[2]);
        for (int i = 1; i < length; i++) {
            // Up to rounding, this test is diff[i] != 0, so a zero DIFF leaves DEA at 0 for that
            // bar.
            if (diff[i] - dea[i - 1] + dea[i - 1] != 0) {
                dea[i] = (float) (dea[i - 1] + (diff[i] - dea[i - 1]) * 2.0 / (deaDays + 1));
            }
        }

        // 最后计算MACD
        for (int i = 0; i < length; i++) {
            // The bar value is twice DIFF minus DEA; for example, DIFF 1.5 and DEA 1.0 give 1.0.
            if ((diff[i] - dea[i]) != 0) {
                macd[i] = (float) ((diff[i] - dea[i]) * 2.0);
            }
        }
        dataMap.put("diff", diff);
        dataMap.put("dea", dea);
        dataMap.put("macd", macd);
        return dataMap;
    }

    /**
     * rsi数据，已缓存时直接返回缓存
     */
    private Map<String, int[]> getRSIData() {
        // Computes three RSI lines over the configured periods and stores them under the fixed
        // keys "rsi6", "rsi12" and "rsi24". A period longer than the data yields a null array,
        // which drawIndicators skips.
        if (klineData == null || klineData.size() == 0) {
            return null;
        }
        if (rsiMap != null) {
            return rsiMap;
        }
        final long[] close = new long[klineData.size()];
        for (int i = 0; i < klineData.size(); i++) {
            close[i] = klineData.elementAt(i).getClose();
        }
        final Map<String, int[]> dataMap = new HashMap<String, int[]>();

        // 获取RSI1参数数组
        final int DayNumRSI1 = Integer.parseInt(rsiPeriods[0]);
        final int[] rsi1 = rsiValues(DayNumRSI1, close);

        // 获取RSI2参数数组
        final int DayNumRSI2 = Integer.parseInt(rsiPeriods[1]);
        final int[] rsi2 = rsiValues(DayNumRSI2, close);

        // 获取RSI3参数数组
        final int DayNumRSI3 = Integer.parseInt(rsiPeriods[2]);
        final int[] rsi3 = rsiValues(DayNumRSI3, close);

        dataMap.put("rsi6", rsi1);
        dataMap.put("rsi12", rsi2);
        dataMap.put("rsi24", rsi3);
        return dataMap;
    }

    /**
     * KDJ
     */
    public Map<String, int[]> computeKdjData(int days) {
        // Public and parameterised by days, but a cached kdjMap is returned regardless of days.
        // The first pass finds, for each bar, the lowest low and highest high of its window. The
        // second pass turns them into RSV, K, D and J.
        if (klineData == null || klineData.size() == 0) {
            return null;
        }
        if (kdjMap != null) {
            return kdjMap;
        }
        final long[] close = new long[klineData.size()];
        final long[] vLow = new long[klineData.size()];
        final long[] vHigh = new long[klineData.size()];
        long lowValue = -1;
        long highValue = -1;
        for (int i = 0; i < klineData.size(); i++) {
            close[i] = klineData.elementAt(i).getClose();
            final long currLow = klineData.elementAt(i).getLow();
            final long currHigh = klineData.elementAt(i).getHigh();
            // For the first days bars the window grows from bar 0, so the extremes run from the
            // start. After that, each bar rescans exactly the last days bars, costing size * days
            // reads.
            if (i < days) {
                if (lowValue < 0) {
                    lowValue = currLow;
                    highValue = currHigh;
                } else if (lowValue > currLow) {
                    lowValue = currLow;
                    if (highValue < currHigh) {
                        highValue = currHigh;
                    }
                } else if (highValue < currHigh) {
                    highValue = currHigh;
                }
            } else {
                // The -1 sentinel marks an empty window, so the first bar scanned seeds both
                // extremes.
                lowValue = -1;
                highValue = -1;
                for (int k = i - days + 1; k <= i; k++) {
                    long curr_low = klineData.elementAt(k).getLow();
                    long curr_high = klineData.elementAt(k).getHigh();
                    if (lowValue < 0) {
                        lowValue = curr_low;
                        highValue = curr_high;
                    } else {
                        if (lowValue > curr_low) {
                            lowValue = curr_low;
                        }
                        if (highValue < curr_high) {
                            highValue = curr_high;
                        }
                    }
                }
            }
            vLow[i] = lowValue;
            vHigh[i] = highValue;
        }

        // 得到KDJ指标
        long[] rsv = new long[klineData.size()];
        int[] kvalue = new int[klineData.size()];
        int[] dvalue = new int[klineData.size()];
        int[] jvalue = new int[klineData.size()];

        // kdjPeriods[0] is the window passed in as days; the second and third parameters smooth K
        // and D.
        int kPar2 = Integer.valueOf(kdjPeriods[1]);
        int kPar3 = Integer.valueOf(kdjPeriods[2]);
        for (int i = 0; i < klineData.size(); i++) {
            long highdata = vHigh[i];
            long lowdata = vLow[i];
            // A flat window adds 1 to the high so the division below cannot be by zero.
            if (highdata - lowdata == 0) {
                highdata = highdata + 1;
            }
            long hl = highdata - lowdata;
            long yu = close[i] - lowdata;
            // RSV is scaled by 100000 and then reduced by 10 with ChartTextUtils.roundOff, giving
            // hundredths of a percent. For example, close 105, low 100 and high 110 give 50000,
            // then 5000, meaning 50.00, plus the roundOff term.
            long val = 100 * 100 * 10 * yu / hl;
            val = val / 10 + ChartTextUtils.roundOff(val);
            rsv[i] = val;
            // K = ((n2 - 1) * previous K + RSV) / n2, with each part computed at one extra decimal
            // and reduced through roundOff. For example, with n2 3, previous K 5000 and RSV 8000,
            // the parts are about 3333 and 2666, giving K near 6000. D smooths K the same way with
            // n3.
            if (i > 0) {
                int tmp1 = (kPar2 - 1) * kvalue[i - 1] * 10 / kPar2;
                int tmp2 = (int) (rsv[i] * 10 / kPar2);
                tmp1 = tmp1 / 10 + ChartTextUtils.roundOff(tmp1);
                tmp2 = tmp2 / 10 + ChartTextUtils.roundOff(tmp2);
                kvalue[i] = tmp1 + tmp2;

                int tmp3 = (kPar3 - 1) * dvalue[i - 1] * 10 / kPar3;
                int tmp4 = kvalue[i] * 10 / kPar3;
                tmp3 = tmp3 / 10 + ChartTextUtils.roundOff(tmp3);
                tmp4 = tmp4 / 10 + ChartTextUtils.roundOff(tmp4);
                dvalue[i] = tmp3 + tmp4;

                // J = 3K - 2D can leave the 0 to 10000 range; drawIndicators fits the sub-chart to
                // the visible minimum and maximum, so this stays visible.
                jvalue[i] = 3 * kvalue[i] - 2 * dvalue[i];
            } else {
                // The first bar has no previous K or D, so all three start at its RSV.
                kvalue[i] = (int) rsv[i];
                dvalue[i] = (int) rsv[i];
                jvalue[i] = (int) rsv[i];
            }
        }
        final Map<String, int[]> dataMap = new HashMap<String, int[]>();
        dataMap.put("k", kvalue);
        dataMap.put("d", dvalue);
        dataMap.put("j", jvalue);
        return dataMap;
    }

    /**
     * Returns 0 for the price area, 1 for the sub-chart and -1 elsewhere; callers treat any value
     * of at least 0 as a hit. In candlestick mode the height minus 25 px is split 6:2. For
     * example, top 0 and height 425 give zone 0 for y in (0, 300) and zone 1 for y in (325, 425).
     */
    public int zoneAt(int mx, int my) {
        if (drawType == 1) {
            if (this.chartRect.contains(mx, my)) {
                if (chartRect.top < my && my < chartRect.top + (chartRect.height() - 25) * 6 / 8) {
                    return 0;
                } else if (chartRect.bottom > my
                        && my > chartRect.bottom - (chartRect.height() - 25) * 2 / 8) {
                    return 1;
                }
            }
        } else {
            // Outside candlestick mode any point inside chartRect counts as the price area.
            if (this.chartRect.contains(mx, my)) {
                return 0;
            }
        }
        return -1;
    }

    public boolean isDrawIndexLine() {
        return drawIndexLine;
    }

    /**
     * 移动竖线到指定位置，如果指定位置不可见，则移动屏幕。竖线一直出现在屏幕上
     *
     * @param position 移动到的柱子位置
     */
    public void moveIndexTo(int position) {
        // Does nothing until data exists. The position is clamped to the data range, and the
        // method always ends by turning the crosshair on, which refreshes the listener.
        if (klineData == null) {
            return;
        }
        if (position > klineData.size() - 1) {
            position = klineData.size() - 1;
        } else if (position < 0) {
            position = 0;
        }
        // 如果柱子位置没动，就直接返回
        if (position == indexPosition) {
            setDrawIndexLine(true);
            return;
        }

        // When the target lies past either window edge, the window shifts by half its width once,
        // clamped to the data. For example, start 100, count 40 and position 140 satisfy 140 - 39
        // > 100, so start becomes 120, limited to size - 40.
        if (drawType == 1) {
            // 平移屏幕，竖线一直出现在屏幕上
            if (position - visibleCount + 1 > visibleStartIndex) {
                // 向右移
                visibleStartIndex = visibleStartIndex + visibleCount / 2;
                if (visibleStartIndex > klineData.size() - visibleCount) {
                    visibleStartIndex = klineData.size() - visibleCount;
                }
                updateVisibleStats();
            } else if (position < visibleStartIndex) {
                // 向左移
                visibleStartIndex = visibleStartIndex - visibleCount / 2;
                if (visibleStartIndex < 0) {
                    visibleStartIndex = 0;
                }
                updateVisibleStats();
            }
            indexPosition = position;
        } else if (klineData.elementAt(position).getTimestamp() != null && klineData.elementAt(position) != null) {
            // Outside candlestick mode the index moves only when the target bar has a timestamp;
            // otherwise the crosshair reappears at the old position.
            indexPosition = position;
        }
        setDrawIndexLine(true);
    }

    /**
     * Thin alias used by the gesture code; a value of at least 0 means the point lies in a chart
     * zone.
     */
    private int hitTestIndex(int mx, int my) {
        return zoneAt(mx, my);
    }

    /**
     * Routes scroll gestures into handleScroll so the listener and onTouchEvent share one
     * pan/crosshair path.
     */
    private void onScrollGesture(int startX, int startY, int stopX, int stopY) {
        handleScroll(startX, startY, stopX, stopY);
    }

    /**
     * Points outside chartRect give -1 and are ignored, leaving the crosshair where it was.
     */
    private void moveIndexToPoint(int x, int y) {
        int move = indexAt(x, y);
        if (move > -1) {
            moveIndexTo(move);
        }
    }

    /**
     * Euclidean distance between pointers 0 and 1; the event must carry at least two pointers.
     */
    private float pointerDistance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    private void handlePinch(MotionEvent event) {
        float currentDistance = pointerDistance(event);
        // Compares with the previous sample rather than the gesture start, so each move event that
        // spreads the fingers applies one zoom step. Many events therefore zoom many steps, each
        // still bounded by zoomBy's limits.
        if (currentDistance > pinchDistance) {
            zoomBy(1);// 双指张开
        } else if (currentDistance < pinchDistance) {
            zoomBy(-1);// 双指闭合
        }
        pinchDistance = currentDistance;
    }

    /**
     * Pans the candlestick chart when the crosshair is off; otherwise it moves the crosshair to
     * the bar under the stop point.
     */
    public void handleScroll(int startX, int startY, int stopX, int stopY) {
        if (drawType == 1 && !isDrawIndexLine()) { //水平滑动 画面移动
            // A new start x marks a new gesture, so the running step count restarts.
            if (dragStartX != startX) {
                dragStartX = startX;
                dragStepCount = 0;
            }
            // Bars to move equal the total drag divided by klWidth, minus those already applied.
            // With klWidth 10, drag 35 moves 3 bars, and a later drag of 52 in the same gesture
            // moves 5 - 3 = 2 more.
            int step = ((stopX - startX) / klWidth) - dragStepCount;
            if (step == 0) {
                return;
            }
            // Dragging right gives a positive step and lowers the start index, showing older bars.
            visibleStartIndex -= step;
            dragStepCount += step;
            // Keeps the last bar on screen; when there are fewer bars than visibleCount this goes
            // negative and is then handled by the check below.
            if (visibleStartIndex > (klineData.size() - visibleCount)) {
                visibleStartIndex = klineData.size() - visibleCount;
            }
            // While pulling, negative starts are kept so the gap and loading text can appear left
            // of the oldest bar.
            if (visibleStartIndex < 0) {
                if (!pullingKLine) {
                    visibleStartIndex = 0;
                }
            }
            updateVisibleStats();
            if (klineData == null || klineData.size() < 1) {
                // 数据长度不够1，没法画图的时候
            } else {
                // Panning with the crosshair off keeps indexPosition on the newest bar.
                indexPosition = klineData.size() - 1;
            }
            invalidate();
        } else {
            int move = indexAt(stopX, stopY);
            if (move > -1) {
                moveIndexTo(move);
            }
        }
    }

    /**
     * Maps a touch point to a bar index, or -1 when there is no data or the point lies outside
     * chartRect.
     */
    public int indexAt(int x, int y) {
        if (klineData != null && chartRect.contains(x, y)) {
            return xToIndex(x);
        }
        return -1;
    }

    /**
     * Returns the view to an empty state. drawType -1 makes drawByType draw nothing and xToIndex
     * return -1, all indicator caches and the series are dropped, and the bar width returns to its
     * resource value.
     */
    public void reset() {
        drawType = -1;
        paint.reset();
        indexPosition = -1;
        drawIndexLine = false;
        showAverageLine = true;
        visibleStartIndex = 0;
        klWidth = getResources().getDimensionPixelOffset(ImageRes.kl_width);
        visibleCount = 0;
        pinchDistance = 1.0f;
        zoomBaseScale = 1.0f;
        if (averageMap != null) {
            averageMap.clear();
            averageMap = null;
        }
        if (bollMap != null) {
            bollMap.clear();
            bollMap = null;
        }
        if (macdMap != null) {
            macdMap.clear();
            macdMap = null;
        }

        if (rsiMap != null) {
            rsiMap.clear();
            rsiMap = null;
        }

        if (kdjMap != null) {
            kdjMap.clear();
            kdjMap = null;
        }

        if (biasMap != null) {
            biasMap.clear();
            biasMap = null;
        }

        if (cciMap != null) {
            cciMap.clear();
            cciMap = null;
        }

        if (klineData != null) {
            klineData = null;
        }
        dragStepCount = 0;
        dragStartX = -1;
        // rtLinearPaint is static, so this also forces other instances to rebuild their gradient
        // paint on their next draw.
        rtLinearPaint = null;
        System.gc();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On move and release, measures travel from the down point. When vertical travel exceeds
        // horizontal travel by more than 100 px (e.g. dx 20, dy 150 gives 130), the crosshair and
        // pull state are reset, the parent may intercept and the event is refused. Otherwise the
        // parent is told not to intercept, so horizontal drags stay on the chart.
        if (MotionEvent.ACTION_UP == event.getAction() || MotionEvent.ACTION_MOVE == event.getAction()) {
            final float diffX = touchDownX - event.getX();
            final float diffY = touchDownY - event.getY();
            float distanceY = Math.abs(diffY) - Math.abs(diffX);
            if (distanceY > 100) {
                resetPullState();
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            } else {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    private Path rtPath;

    /**
     * Built once and kept in the static field, so the gradient geometry comes from the chartRect
     * present at first use. The gradient spans the top 6/9 of chartRect, with the same colour at
     * every stop and alpha 230. Without a chartRect it returns null and callers skip the fill.
     */
    private Paint getRTLinearPaint() {
        if (rtLinearPaint == null && null != chartRect) {
            rtLinearPaint = new Paint();
            LinearGradient linearGradient = new LinearGradient(0, chartRect.top, 0, chartRect.top + chartRect.height()
                    * 6 / 9, new int[]{0x200B6AE4, 0x200B6AE4, 0x200B6AE4}, null, Shader.TileMode.CLAMP);

            rtLinearPaint.setShader(linearGradient);
            rtLinearPaint.setStyle(Paint.Style.FILL);
            rtLinearPaint.setAlpha(230);
        }
        return rtLinearPaint;
    }

    /**
     * One Path is reused and reset per segment, so each fill draws only its own quadrilateral.
     */
    private Path getRtPath() {
        if (rtPath == null) {
            rtPath = new Path();
        } else {
            rtPath.reset();
        }
        return rtPath;
    }

    /**
     * Must run before data arrives or any draw: mainRect becomes chartRect, used by all geometry,
     * and middleRect becomes xAxisRect, where drawPriceSeries places time labels.
     */
    public void setRects(Rect labelRect, Rect extraRect, Rect mainRect, Rect middleRect) {
        this.extraRect = extraRect;
        this.labelRect = labelRect;
        this.chartRect = mainRect;
        this.xAxisRect = middleRect;
    }

    private int measureSize(int measureSpec, int axis) {
        // axis 1 records the width and axis 2 the height. Only EXACTLY records a measured size;
        // AT_MOST returns the full spec size, and UNSPECIFIED returns 0.
        int specMode = MeasureSpec.getMode(measureSpec); // 测量模式
        int specSize = MeasureSpec.getSize(measureSpec); // 像素数
        int result = specSize;
        switch (specMode) {
            case MeasureSpec.EXACTLY: // 精准模式
                if (axis == 2) {
                    measuredHeight = result;
                } else if (axis == 1) {
                    measuredWidth = result;
                }
                break;
            case MeasureSpec.AT_MOST: // 最大化模式
                break;
            default: // 未指定模式
                result = 0;
                break;
        }
        return result;
    }

    /**
     * A null series is ignored. Outside candlestick mode, the series is stored, the index moves to
     * the last bar unless the crosshair is on, and the listener is notified without computing
     * indicators. quoteIndexLine must already be set.
     */
    public void setData(BarSeries ticks, boolean flag) {
        if (ticks == null) {
            return;
        }
        this.klineData = ticks;
        if (drawType != 1) {
            if (!drawIndexLine) {
                indexPosition = ticks.size() - 1;
            }
            quoteIndexLine.updateQuoteData(klineData, indexPosition, drawType);
            return;
        }


        // Candlestick mode drops the cached main overlay and rebuilds only the one
        // ChartConfig.mainIndexType selects.
        if (averageMap != null) {
            averageMap.clear();
            averageMap = null;
        }
        if (bollMap != null) {
            bollMap.clear();
            bollMap = null;
        }
        int mainIndexType = ChartConfig.mainIndexType;
        if (mainIndexType == 0) {
            maPeriods = ChartConfig.indexParams.get(0);
            averageMap = getInitAverageData();
        } else if (mainIndexType == 1) {
            bollPeriods = ChartConfig.indexParams.get(1);
            bollMap = getBollData();
        }
        if (macdMap != null) {
            macdMap.clear();
            macdMap = null;
        }
        // Each sub-indicator cache is cleared and only the one selected by
        // ChartConfig.subIndexType is recomputed, reading its parameters from
        // ChartConfig.indexParams at the same key.
        if (ChartConfig.subIndexType == 3) {
            // 更新Macd
            macdPeriods = ChartConfig.indexParams.get(3);
            macdMap = getInitMacdData();
        }
        if (rsiMap != null) {
            rsiMap.clear();
            rsiMap = null;
        }
        if (kdjMap != null) {
            kdjMap.clear();
            kdjMap = null;
        }
        if (biasMap != null) {
            biasMap.clear();
            biasMap = null;
        }
        if (cciMap != null) {
            cciMap.clear();
            cciMap = null;
        }
        if (ChartConfig.subIndexType == 5) { //加载到rsi数据
            rsiPeriods = ChartConfig.indexParams.get(5);
            rsiMap = getRSIData();
        }
        if (ChartConfig.subIndexType == 4) { //加载到kdj数据
            kdjPeriods = ChartConfig.indexParams.get(4);
            kdjMap = this.computeKdjData(Integer.parseInt(kdjPeriods[0]));
        }
        if (ChartConfig.subIndexType == 6) { //加载到Bias数据
            biasPeriods = ChartConfig.indexParams.get(6);
            biasMap = getBias();
        }
        if (ChartConfig.subIndexType == 7) { //加载到Cci数据
            cciPeriods = ChartConfig.indexParams.get(7);
            cciMap = this.computeCciData(Integer.parseInt(cciPeriods[0]));
        }
        // With flag false, the bar width returns to its default and the window anchors at the
        // newest bar.
        if (!flag) {
            klWidth = getResources().getDimensionPixelOffset(ImageRes.kl_width);
            zoomEdgeState = 0;
            updateVisibleRange();
        } else {
            // klineCount counts full capability() blocks and modK is the leftover.
            int len = klineData.size(); //数据总数
            int klineCount = len / klineData.capability();
            int modK = len % klineData.capability();
            // In horizontal mode with more than one block, the window starts right after the first
            // block. For example, capability 100 and 250 bars give a start of 50; 300 bars give a
            // start of 100.
            if (horizontal && klineCount > 0
                    && len > klineData.capability()) {
                if (modK == 0) {
                    visibleStartIndex = len - klineData.capability() * (klineCount - 1);
                } else {
                    visibleStartIndex = len - klineData.capability() * klineCount;
                }
                if (visibleStartIndex < 0) {
                    visibleStartIndex = 0;
                }
                updateVisibleStats();
            } else if (ChartTextUtils.allDataLoaded && modK == 0) {
                // With every bar loaded and an exact number of blocks, the window starts at the
                // oldest bar.
                visibleStartIndex = 0;
                updateVisibleStats();
            } else {
                klWidth = getResources().getDimensionPixelOffset(ImageRes.kl_width);
                zoomEdgeState = 0;
                updateVisibleRange();
            }
        }

        if (klineData == null || klineData.size() < 1) { // 数据长度不够1，没法画图的时候
        } else {
            // After any candlestick update the crosshair index moves to the newest bar, even if
            // the crosshair is on.
            indexPosition = klineData.size() - 1;
        }
        quoteIndexLine.updateIndexData(selectMainMap(), selectSubMap(), indexPosition, drawType, klineData);
    }

    //更新可见区域的索引值
    private void updateVisibleRange() {
        // Re-anchors the window so its right edge is the newest bar. For example, 200 bars, width
        // 800 and klWidth 8 give 100 visible bars starting at index 100. klWidth must be non-zero.
        if (!drawIndexLine) {
            indexPosition = klineData.size() - 1;
        }
        if (indexPosition < 0) {
            indexPosition = 0;
        }

        int maxIndex = klineData.size() - 1;
        visibleCount = chartRect.width() / klWidth;

        // A crosshair index older than the window is pulled to the first visible bar: 199 - 100 +
        // 1 = 100 in the example above.
        if (maxIndex - indexPosition >= visibleCount) { //可见区显示不全最右元素时
            indexPosition = maxIndex - visibleCount + 1;
        }

        visibleStartIndex = maxIndex - visibleCount + 1;
        if (visibleStartIndex < 0) {
            visibleStartIndex = 0;
        }
        updateVisibleStats();
    }

    public Rect getBottomTargetRect() {
        return bottomTargetRect;
    }

    public Rect getBottomTargetRect_() {
        return bottomTargetRectSecondary;
    }

    public int getDrawType() {
        return drawType;
    }

    public int getFirstIndex() {
        // In candlestick mode xToIndex(chartRect.left) truncates toward zero, e.g. (-4 / 8) +
        // start = start. The result is then usually visibleStartIndex and is negative only while
        // pulling, so callers clamp it.
        return Math.max(xToIndex(chartRect.left), visibleStartIndex);
    }

    public Rect getFqRect() {
        return fqRect;
    }

    public int getImageHeight() {
        return measuredHeight;
    }

    public int getImageWidth() {
        return measuredWidth;
    }

    public int getIndexPosi() {
        return indexPosition;
    }

    public Rect getPeriodRect() {
        return periodRect;
    }

    public Rect getTargetRect() {
        return targetRect;
    }

    public Rect getTopTargetRect() {
        return topTargetRect;
    }

    public Rect getTopTargetRect_() {
        return topTargetRectSecondary;
    }

    public Rect getVolRect() {
        return volRect;
    }

    public Rect getZoomInRect() {
        return zoomInRect;
    }

    public Rect getZoomOutRect() {
        return zoomOutRect;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public void setDrawIndexLine(boolean draw) {
        // Turning the crosshair off returns the index to the newest bar; either way the listener
        // is refreshed, which does nothing without data.
        drawIndexLine = draw;
        if (drawIndexLine == false) {
            if (klineData == null || klineData.size() < 1) {
                // 数据长度不够1，没法画图的时候

            } else {
                indexPosition = klineData.size() - 1;
            }
        }
        refreshQuoteViews();
    }

    /**
     * 设置主图指标
     *
     * @param flag 0为均线，1为布林线
     */
    public void setDrawMainTarget(int flag) {
        // Computes only a missing overlay and does not write flag into ChartConfig.mainIndexType.
        // selectMainMap and drawIndicators read that static field, so the caller sets it.
        // updateVisibleRange then needs loaded data and re-anchors the window at the newest bar.
        if (flag == 0) { //均线指标
            if (averageMap == null) {
                maPeriods = ChartConfig.indexParams.get(0);
                averageMap = getInitAverageData();
            }
        } else if (flag == 1) {  //布林线指标
            if (bollMap == null) {
                bollPeriods = ChartConfig.indexParams.get(1);
                bollMap = getBollData();
            }
        }

        updateVisibleRange();
        quoteIndexLine.updateIndexData(selectMainMap(),
                selectSubMap(), indexPosition, drawType, klineData);
        invalidate();
    }

    /**
     * 设置副图指标
     *
     * @param type 副图指标类型
     */
    public void setDrawTarget(int type) {
        // Writes the static ChartConfig.subIndexType, which every instance reads. It computes only
        // a missing map; types without a case here, such as 2, have no map and selectSubMap
        // returns null for them.
        ChartConfig.subIndexType = type;
        switch (type) {
            case 3:
                if (macdMap == null) {
                    macdPeriods = ChartConfig.indexParams.get(3);
                    macdMap = getInitMacdData(); //缓存Macd值
                }
                break;
            case 5:
                if (rsiMap == null) {
                    rsiPeriods = ChartConfig.indexParams.get(5);
                    rsiMap = getRSIData();
                }
                break;
            case 4:
                if (kdjMap == null) {
                    kdjPeriods = ChartConfig.indexParams.get(4);
                    kdjMap = computeKdjData(Integer.parseInt(kdjPeriods[0]));
                }
                break;
            case 6:
                if (biasMap == null) {
                    biasPeriods = ChartConfig.indexParams.get(6);
                    biasMap = getBias();
                }
                break;
            case 7:
                if (cciMap == null) {
                    cciPeriods = ChartConfig.indexParams.get(7);
                    cciMap = computeCciData(Integer.parseInt(cciPeriods[0]));
                }
                break;
        }
        invalidate();
        quoteIndexLine.updateIndexData(selectMainMap(), selectSubMap(), indexPosition, drawType, klineData);
    }

    /**
     * Only stores the mode; it takes effect on the next setData or draw, and reset sets it to -1.
     */
    public void setDrawType(int drawType) {
        this.drawType = drawType;
    }

    public void setFqDescription(String fqDescription) {
        this.fqDescription = fqDescription;
    }

    public void setFundType(int fundType) {
        this.fundType = fundType;
    }

    /**
     * Forwards to quoteIndexLine, so the listener must be set first.
     */
    public void setHorizontalBoo(boolean horizontalBoo) {
        this.horizontal = horizontalBoo;
        quoteIndexLine.setHorizontalBoo(horizontalBoo);
    }

    /**
     * Stores the index without clamping or refreshing the listener; moveIndexTo is the clamped
     * path.
     */
    public void setIndexPosi(int position) {
        indexPosition = position;
    }

    public void setIsShowAverageLine(boolean isLineAverage) {
        if (showAverageLine && isLineAverage == true) {
            return;
        }
        showAverageLine = isLineAverage;
    }

    public void setKlDescription(String klDescription) {
        this.klDescription = klDescription;
        quoteIndexLine.setKlDescription(klDescription);
    }

    /**
     * Applies only in horizontal mode with data. Setting true only marks pulling. Setting false,
     * as on release, either requests more bars or snaps the window back to bar 0.
     */
    public void setPullKLine(boolean flag) {
        if (klineData == null) {
            return;
        }
        if (!horizontal) {
            return;
        }
        this.pullingKLine = flag;
        if (pullingKLine == false) {
            // Measures the gap left of bar 0. For example, klWidth 10 and start -5 place bar 0 at
            // left + 55, a gap of 55 px.
            int realWidth = indexToX(0) - chartRect.left; // 计算出第0根K线应该放在x方向那一个位置
            final float loadDataTextWidth = paint.measureText(loadDataText);
            // A gap wider than the "加载数据" text counts as a deliberate pull: the window moves 3
            // bars right and the QuoteKLine listener is asked to load more. A smaller gap just
            // snaps back to 0.
            if (realWidth > loadDataTextWidth) {
                if (visibleStartIndex < 0) { //已经滑动到起始位置左边
                    visibleStartIndex = visibleStartIndex + 3;
                    updateVisibleStats(); //更新当前窗口可见的柱子最大最小值
                    quoteKLineListener.loadMoreKLine();
                }
            } else {
                if (visibleStartIndex < 0) {
                    visibleStartIndex = 0;
                    updateVisibleStats(); //更新当前窗口可见的柱子最大最小值
                }
            }
        }
    }

    public void setNorsaTraEvent(QuoteImageListener norsaTraListener) {
        this.norsaTraListener = norsaTraListener;
    }

    public void setQuoteIndexLine(IndexDataListener quoteIndexLine) {
        this.quoteIndexLine = quoteIndexLine;
    }

    public void setQuoteKLine(QuoteKLine quoteKLine) {
        this.quoteKLineListener = quoteKLine;
    }

    public void setTargetDescription(String targetDescription) {
        this.targetDescription = targetDescription;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * Steps the sub-indicator type by one and wraps values above 5 to 2, giving 2, 3, 4, 5, 2.
     * Types 6 and 7 also go to 2. The button listener receives the type minus 2, so 0 through 3.
     */
    public void cycleDrawTarget() {
        int drawTarget = ChartConfig.subIndexType + 1;
        if (drawTarget > 5) {
            drawTarget = 2;
        }
        setDrawTarget(drawTarget);
        if (norsaTraListener != null) {
            norsaTraListener.changeTargetBtn(drawTarget - 2);
        }
    }

    /**
     * direction = +1 widens each bar (fewer bars on screen) and direction = -1 narrows them. Widths
     * outside [klMinWidth, klMaxWidth] are rejected. zoomEdgeState becomes 1 or 2 only when the new
     * width lands exactly on a limit, so widths are expected to move in klStep units from a value
     * that can reach those limits.
     */
    public void zoomBy(int direction) {
        // Works only in candlestick mode with data.
        if (klineData == null){
            return;
        }
        if (drawType == 1) {
            int width = klWidth;
            int step = klStep;
            if (width + step * direction < klMinWidth || width + step * direction > klMaxWidth) {
                return;
            }
            if (width + step * direction == klMinWidth) {
                zoomEdgeState = 1;
            } else if (width + step * direction == klMaxWidth) {
                zoomEdgeState = 2;
            } else {
                zoomEdgeState = 0;
            }
            klWidth = width + step * direction;
            // If every bar would fit at the new width, the width reverts and nothing moves. For
            // example, 50 bars on a 400 px chart accept width 10 (500 px) but revert width 8 (400
            // px). zoomEdgeState has already been updated at this point.
            if (klineData.size() * klWidth <= chartRect.width()) {
                klWidth = klWidth - klStep * direction;
                return;
            }
            visibleCount = chartRect.width() / klWidth;
            // Re-centres the window on the crosshair index: index 150 with 40 visible bars starts
            // at 131, then clamps to the data.
            visibleStartIndex = indexPosition - visibleCount / 2 + 1;
            if (visibleStartIndex > klineData.size() - visibleCount) {
                visibleStartIndex = klineData.size() - visibleCount;
            }
            if (visibleStartIndex < 0) {
                visibleStartIndex = 0;
            }
            updateVisibleStats();
            invalidate();
        }
    }

    private void drawByType(Canvas canvas) {
        // Resetting the shared paint each frame stops colour, stroke and style from a previous
        // draw leaking into this one.
        paint.reset();

        // Modes 0, 18, 19 and 22 draw the intraday line; 1 draws candlesticks; 20, 21 and 50 draw
        // a price series with a scale (21 also adds percent labels); 23 draws the multi-day line.
        switch (drawType) {
            case 0:
            case 18:
            case 19:
            case 22:
                drawTimeLine(canvas);
                drawPriceLabels(canvas);
                drawChangeLabel(canvas);
                break;
            case 1:
                drawIndicators(canvas);
                break;
            case 20:
            case 21:
            case 50:
                drawPriceSeries(canvas);
                drawPriceScale(canvas);
                if (drawType == 21) {
                    drawPercentChange(canvas);
                }
                break;
            case 23:
                drawKLine(canvas);
                drawPriceLabels(canvas);
                drawChangeLabel(canvas);
                break;
            default:
                break;
        }
    }

    /**
     * 画K线、主图均线与副图RSI等指标
     *
     * @param canvas 画布
     */
    private void drawIndicators(Canvas canvas) {
        // Draws one candlestick frame in a single pass over the visible bars. Scales come first,
        // from the visible window and the selected indicator's range. Then each bar draws its
        // overlay segments, candle, sub-chart segment and time label, before the price and volume
        // labels.
        int startIndex = getFirstIndex();
        int lastIndex = getLastIndex();
        int offset = klWidth / 2;
        int size = klineData.size();
        paint.setTextSize(textSize);

        paint.setAntiAlias(true);
        // Layout: with chartRect height 400 and text height 24, the price area is 376 * 6 / 8 =
        // 282 px and the sub-chart 94 px, and the text row between them holds the time labels.
        int h = ChartTextUtils.textHeight(paint);
        int maMainHeightInt = (chartRect.height() - h) * 6 / 8;
        float maSubHeight = (chartRect.height() - h) * 2 / 8;

        // 副图区域
        if (volRect == null) {
            // volRect is the sub-chart area; onTouchEvent uses it to detect taps that cycle the
            // sub-indicator, so it exists only after the first candlestick frame.
            volRect = new Rect();
        }
        volRect.left = chartRect.left;
        volRect.right = chartRect.right;
        volRect.bottom = chartRect.bottom;
        int maSubHeightInt = (int) maSubHeight;
        volRect.top = volRect.bottom - maSubHeightInt;

        int base = getMaxSubMin();

        long[] ma1 = null, ma2 = null, ma3 = null;
        int p1 = -1, p2 = -1, p3 = -1;
        int mainIndexType = ChartConfig.mainIndexType;
        if (mainIndexType == 0) {
            if (averageMap != null) {
                ma1 = averageMap.get("5");
                ma2 = averageMap.get("10");
                ma3 = averageMap.get("30");
            }

            p1 = Integer.parseInt(maPeriods[0]);
            p2 = Integer.parseInt(maPeriods[1]);
            p3 = Integer.parseInt(maPeriods[2]);
        } else if (mainIndexType == 1) {
            if (bollMap != null) {
                ma1 = bollMap.get("midBoll");
                ma2 = bollMap.get("upBoll");
                ma3 = bollMap.get("lowBoll");
            }
            p1 = Integer.parseInt(bollPeriods[0]);
            p2 = Integer.parseInt(bollPeriods[0]);
            p3 = Integer.parseInt(bollPeriods[0]);
        }

        float[] macd = null, diff = null, dea = null;
        float macdTopExtent = 0;
        float macdDownExtent = 0;
        int macdD = 0; // macd零轴位置
        // Places the MACD zero line so it splits the sub-chart height in the ratio of positive to
        // negative extent. For example, max 30, min -10 and height 80 give 80 * 30 / 40 = 60 px
        // below the sub-chart top, 20 px above the bottom.
        if (ChartConfig.subIndexType == 3 && macdMap != null) {
            dea = macdMap.get("dea");
            diff = macdMap.get("diff");
            macd = macdMap.get("macd");
            float[] tmpMacd = minMaxRange(macd, startIndex, lastIndex);
            float[] tmpDea = minMaxRange(dea, startIndex, lastIndex);
            float[] tmpDiff = minMaxRange(diff, startIndex, lastIndex);
            float max = Math.max(tmpMacd[0], tmpDea[0]);
            float min = Math.min(tmpMacd[1], tmpDea[1]);
            max = Math.max(max, tmpDiff[0]);
            min = Math.min(min, tmpDiff[1]);
            macdTopExtent = Math.abs(max);
            macdDownExtent = Math.abs(min);
            if (macdTopExtent > macdDownExtent) {
                macdD = (int) (maSubHeight * macdTopExtent / (macdTopExtent + macdDownExtent))
                        + (chartRect.bottom - maSubHeightInt);
            } else {
                macdD = chartRect.bottom - (int) (maSubHeight * macdDownExtent
                        / (macdTopExtent + macdDownExtent));
            }
        }
        //得到需要画的RSI1,RSI2,RSI3的三个X轴方向的柱子数值
        int[] rsi1 = null;
        int[] rsi2 = null;
        int[] rsi3 = null;
        if (ChartConfig.subIndexType == 5 && rsiMap != null) {
            rsi1 = rsiMap.get("rsi6");
            rsi2 = rsiMap.get("rsi12");
            rsi3 = rsiMap.get("rsi24");
        }

        int[] kk = null, dd = null, jj = null;
        float KdjDose = 1;
        int kj = 0;
        // KDJ is mapped so the visible maximum sits at the sub-chart top and the minimum at its
        // bottom. For example, max 8000, min 2000 and height 90 put 5000 at 45 px above the
        // bottom.
        if (ChartConfig.subIndexType == 4 && kdjMap != null) {
            kk = kdjMap.get("k");
            dd = kdjMap.get("d");
            jj = kdjMap.get("j");
            int max = maxKdj(startIndex, lastIndex);
            int min = minKdj(startIndex, lastIndex);
            kj = max;
            KdjDose = (max - min) / 100.0f;
            // A flat range would give a zero scale, so the unit falls back to max itself (or 1)
            // when max is under 100, and to max / 100 otherwise.
            if (KdjDose <= 0) {
                if (max < 100) {
                    KdjDose = max > 0 ? max : 1;
                } else {
                    KdjDose = max / 100.0f;
                }
            }
        }

        int[] bias1 = null, bias2 = null, bias3 = null;
        int biasBasic = 0;
        float biasUnit = 1;

        // BIAS and CCI below use the same top-at-maximum scaling as KDJ, with the same flat-range
        // fallback.
        if (ChartConfig.subIndexType == 6 && biasMap != null) {
            bias1 = biasMap.get("bias6");
            bias2 = biasMap.get("bias12");
            bias3 = biasMap.get("bias24");

            int max = maxBias(startIndex, lastIndex);
            int min = minBias(startIndex, lastIndex);
            biasBasic = max;
            biasUnit = (max - min) / 100.0f;
            if (biasUnit <= 0) {
                if (max < 100) {
                    biasUnit = max > 0 ? max : 1;
                } else {
                    biasUnit = max / 100.0f;
                }
            }
        }

        int[] cci = null;
        int cciBasic = 0;
        float cciUnit = 1;

        if (ChartConfig.subIndexType == 7 && cciMap != null) {
            cci = cciMap.get("cci");
            int max = maxCci(startIndex, lastIndex);
            int min = minCci(startIndex, lastIndex);
            cciBasic = max;
            cciUnit = (max - min) / 100.0f;
            if (cciUnit <= 0) {
                if (max < 100) {
                    cciUnit = max > 0 ? max : 1;
                } else {
                    cciUnit = max / 100.0f;
                }
            }
        }

        // The range helpers above clamp on their own; this clamp protects the per-bar loop and
        // label placement.
        if (startIndex < 0) {
            startIndex = 0;
        }
        final int intervalDataRange = lastIndex - startIndex;
        if (klineData.size() > startIndex) {
            topPadding = 0;
        }
        // Updates the lastSignIndex field for the visible range.
        findLastSignIndex(startIndex, lastIndex);
        int chartHeight = maMainHeightInt - topPadding * 2; // K线区高度
        int chartTop = chartRect.top + topPadding; // K线区顶部
        float cur_ma1 = -1, cur_ma2 = -1, cur_ma3 = -1;
        float pre_ma1 = -1, pre_ma2 = -1, pre_ma3 = -1;
        float preRsi1 = -1, preRsi2 = -1, preRsi3 = -1;
        int preRsiLastX = -1;
        float preKdj1 = -1, preKdj2 = -1, preKdj3 = -1;
        int preKdjLastX = -1;
        float preBias1 = -1, preBias2 = -1, preBias3 = -1;
        int preBiasLastX = -1;
        float preCci1 = -1;
        int preCciLastX = -1;
        int preDeaY = -1, preDeaX = -1;
        int preDiffY = -1, preDiffX = -1;
        int pre_ma1_x = -1;

        float lastLabelTextRightEdgeX = -1;

        String lastTimeText = null;
        for (int i = startIndex; i <= lastIndex; i++) {
            int x = indexToX(i);
            // y都以最上方(价格为最大值)为基准
            int chartBottom = chartTop + chartHeight;
            // Maps a price to pixels from the area's bottom. For example, min 1000, base 50 and
            // area height 250 put a high of 1040 at 200 px above the bottom.
            int y_high = chartBottom - (int) ((klineData.elementAt(i).getHigh() - getMinPrice())
                    * chartHeight / base);
            int y_open = chartBottom - (int) ((klineData.elementAt(i).getOpen() - getMinPrice())
                    * chartHeight / base);
            int y_low = chartBottom - (int) ((klineData.elementAt(i).getLow() - getMinPrice())
                    * chartHeight / base);
            int y_close = chartBottom - (int) ((klineData.elementAt(i).getClose() - getMinPrice())
                    * chartHeight / base);

            paint.setStrokeWidth(lineWidth);
            // Each overlay line joins this bar to the previous one. A line starts only after its
            // period fills, since cur values stay -1 and the pre > 0 checks skip drawing. A flat
            // window draws the lines across the middle.
            if (ma1 != null && ma2 != null && ma3 != null) {
                if (i >= p1 - 1) {
                    if (getMaxPrice() == getMinPrice()) {
                        cur_ma1 = chartTop + chartHeight / 2;
                    } else {
                        cur_ma1 = chartBottom - (float) (ma1[i] - getMinPrice()) * chartHeight / base;
                    }
                } else {
                    cur_ma1 = -1;
                }
                if (i >= p2 - 1) {
                    if (getMaxPrice() == getMinPrice()) {
                        cur_ma2 = chartTop + chartHeight / 2;
                    } else {
                        cur_ma2 = chartBottom - (float) (ma2[i] - getMinPrice()) * chartHeight / base;
                    }
                } else {
                    cur_ma2 = -1;
                }
                if (i >= p3 - 1) {
                    if (getMaxPrice() == getMinPrice()) {
                        cur_ma3 = chartTop + chartHeight / 2;
                    } else {
                        cur_ma3 = chartBottom - (float) (ma3[i] - getMinPrice()) * chartHeight / base;
                    }
                } else {
                    cur_ma3 = -1;
                }
                if (pre_ma1 > 0) {
                    paint.setColor(ma5Color);
                    canvas.drawLine(x, cur_ma1, pre_ma1_x, pre_ma1, paint);
                }
                if (pre_ma2 > 0) {
                    paint.setColor(ma10Color);
                    canvas.drawLine(x, cur_ma2, pre_ma1_x, pre_ma2, paint);
                }
                if (pre_ma3 > 0) {
                    paint.setColor(ma30Color);
                    canvas.drawLine(x, cur_ma3, pre_ma1_x, pre_ma3, paint);
                }

                pre_ma1 = cur_ma1;
                pre_ma2 = cur_ma2;
                pre_ma3 = cur_ma3;
                pre_ma1_x = x;
            }

            paint.setStrokeWidth(0);
            // The open-minus-close difference, narrowed to int, selects the candle style. Negative
            // means a close above the open, drawn as a filled body; zero is a cross whose colour
            // follows the change from the previous close; positive is the falling style. Bodies
            // are at least 1 px tall.
            int diff1 = (int) (klineData.elementAt(i).getOpen() - klineData.elementAt(i).getClose());
            paint.setStyle(Paint.Style.STROKE);
            int dayDiff;
            if (diff1 < 0) { //收盘价>开盘价,红色实心柱子
                paint.setColor(0xFFFF424A);
                paint.setStyle(Paint.Style.FILL);
                int left = x - offset + 1;
                int bodyHeight = y_open - y_close;
                if (bodyHeight == 0) {
                    bodyHeight = 1;
                }
                canvas.drawRect(left, y_close, left + klWidth - 2, y_close + bodyHeight, paint);
                canvas.drawLine(x, y_high, x, y_close, paint);
                canvas.drawLine(x, y_low, x, y_open, paint);
                dayDiff = -1;
            } else if (diff1 <= 0) { //收盘价=开盘价,按与昨收的涨跌着色
                // For the cross case, dayDiff keeps the change from the previous close so the
                // volume bar below can use the same colour; non-cross candles set it to -1.
                dayDiff = (int) (klineData.elementAt(i).getClose() - klineData.elementAt(i).getPreClose());
                if (dayDiff >= 0) {
                    paint.setColor(0xFFFF424A);
                } else {
                    paint.setColor(0xFF00A93B);
                }
                paint.setStyle(Paint.Style.FILL);
                canvas.drawLine(x - offset + 1, y_open + 1, x + offset - 1, y_open + 1, paint);
                canvas.drawLine(x, y_high, x, y_low, paint);
            } else { //收盘价<开盘价,绿色柱子
                // The falling body is drawn as a stroke and then filled, with wicks running from
                // the body edges to the high and low.
                paint.setColor(0xFF00A93B);
                int left = x - offset + 1;
                int bodyHeight = y_close - y_open;
                canvas.drawRect(left, y_open + 1, klWidth + left - 2,
                        (bodyHeight == 0 ? 1 : bodyHeight) + y_open, paint);
                paint.setStyle(Paint.Style.FILL);
                if (bodyHeight == 0) {
                    bodyHeight = 1;
                }
                canvas.drawRect(left, y_open, left + klWidth - 2, y_open + bodyHeight, paint);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawLine(x, y_high, x, y_open, paint);
                canvas.drawLine(x, y_low, x, y_close, paint);
                dayDiff = -1;
            }

            paint.setStrokeWidth(lineWidth);
            int subIndexType = ChartConfig.subIndexType;
            // RSI values are in hundredths of a percent, so 7500 sits 75% of the sub-chart height
            // above its bottom. Negative warm-up values and missing arrays give -1, which the
            // previous-point checks skip.
            if (subIndexType == 5) { //显示rsi
                if (rsi1 != null && rsi1[i] >= 0) {
                    cur_ma1 = chartRect.bottom - rsi1[i] / 100.0f * maSubHeight / 100.0f;
                } else {
                    cur_ma1 = -1;
                }
                if (preRsi1 > 0) {
                    paint.setColor(series1Color);
                    canvas.drawLine(x, cur_ma1, preRsiLastX, preRsi1, paint);
                }
                if (rsi2 != null && rsi2[i] >= 0) {
                    cur_ma2 = chartRect.bottom - rsi2[i] / 100.0f * maSubHeight / 100.0f;
                } else {
                    cur_ma2 = -1;
                }
                if (preRsi2 > 0) {
                    paint.setColor(series2Color);
                    canvas.drawLine(x, cur_ma2, preRsiLastX, preRsi2, paint);
                }
                if (rsi3 != null && rsi3[i] >= 0) {
                    cur_ma3 = chartRect.bottom - rsi3[i] / 100.0f * maSubHeight / 100.0f;
                } else {
                    cur_ma3 = -1;
                }
                if (preRsi3 > 0) {
                    paint.setColor(series3Color);
                    canvas.drawLine(x, cur_ma3, preRsiLastX, preRsi3, paint);
                }
                preRsi1 = cur_ma1;
                preRsiLastX = x;
                preRsi2 = cur_ma2;
                preRsi3 = cur_ma3;
            } else if (subIndexType == 4) {
                // maMa is the pixel y of value 0, placing the window's maximum at the sub-chart
                // top. With no previous point, a 1 px dot marks the value instead of a segment.
                float maMa = chartRect.bottom - maSubHeight + kj / 100.0f * maSubHeight / KdjDose;

                if (kk != null && kk[i] >= 0) {
                    cur_ma1 = maMa - kk[i] / 100.0f * maSubHeight / KdjDose;
                } else {
                    cur_ma1 = -1;
                }
                if (preKdj1 > 0) {
                    paint.setColor(series1Color);
                    canvas.drawLine(x, cur_ma1, preKdjLastX, preKdj1, paint);
                } else {
                    paint.setColor(series1Color);
                    canvas.drawLine(x, cur_ma1 + 2, x, cur_ma1 + 3, paint);
                }

                if (dd != null && dd[i] >= 0) {
                    cur_ma2 = maMa - dd[i] / 100.0f * maSubHeight / KdjDose;
                } else {
                    cur_ma2 = -1;
                }
                if (preKdj2 > 0) {
                    paint.setColor(series2Color);
                    canvas.drawLine(x, cur_ma2, preKdjLastX, preKdj2, paint);
                } else {
                    paint.setColor(series2Color);
                    canvas.drawLine(x, cur_ma2 + 2, x, cur_ma2 + 3, paint);
                }
                if (jj != null) {
                    cur_ma3 = maMa - jj[i] / 100.0f * maSubHeight / KdjDose;
                } else {
                    cur_ma3 = -1;
                }
                if (preKdj3 > 0) {
                    paint.setColor(series3Color);
                    canvas.drawLine(x, cur_ma3, preKdjLastX, preKdj3, paint);
                } else {
                    paint.setColor(series3Color);
                    canvas.drawLine(x, cur_ma3 + 2, x, cur_ma3 + 3, paint);
                }
                preKdjLastX = x;
                preKdj3 = cur_ma3;
                preKdj2 = cur_ma2;
                preKdj1 = cur_ma1;
            } else if (subIndexType == 6) {
                // BIAS uses the same zero baseline as KDJ, and each line starts drawing only once
                // the bar index reaches that line's period.
                float maMa = chartRect.bottom - maSubHeight + biasBasic / 100.0f * maSubHeight / biasUnit;

                if (bias1 != null) {
                    cur_ma1 = maMa - bias1[i] / 100.0f * maSubHeight / biasUnit;
                } else {
                    cur_ma1 = -1;
                }
                if (i >= Integer.valueOf(biasPeriods[0])) {
                    if (preBias1 > 0) {
                        paint.setColor(series1Color);
                        canvas.drawLine(x, cur_ma1, preBiasLastX, preBias1, paint);
                    } else {
                        paint.setColor(series1Color);
                        canvas.drawLine(x, cur_ma1 + 2, x, cur_ma1 + 3, paint);
                    }

                }

                if (bias2 != null) {
                    cur_ma2 = maMa - bias2[i] / 100.0f * maSubHeight / biasUnit;
                } else {
                    cur_ma2 = -1;
                }
                if (i >= Integer.valueOf(biasPeriods[1])) {
                    if (preBias2 > 0) {
                        paint.setColor(series2Color);
                        canvas.drawLine(x, cur_ma2, preBiasLastX, preBias2, paint);
                    } else {
                        paint.setColor(series2Color);
                        canvas.drawLine(x, cur_ma2 + 2, x, cur_ma2 + 3, paint);
                    }
                }

                if (bias3 != null) {
                    cur_ma3 = maMa - bias3[i] / 100.0f * maSubHeight / biasUnit;
                } else {
                    cur_ma3 = -1;
                }
                if (i >= Integer.valueOf(biasPeriods[2])) {
                    if (preBias3 > 0) {
                        paint.setColor(series3Color);
                        canvas.drawLine(x, cur_ma3, preBiasLastX, preBias3, paint);
                    } else {
                        paint.setColor(series3Color);
                        canvas.drawLine(x, cur_ma3 + 2, x, cur_ma3 + 3, paint);
                    }
                }
                preBiasLastX = x;
                preBias3 = cur_ma3;
                preBias2 = cur_ma2;
                preBias1 = cur_ma1;
            } else if (subIndexType == 7) {
                // CCI starts drawing at its period; earlier bars hold 0 from cciValues, and they
                // still extend the min/max range.
                float maMa = chartRect.bottom - maSubHeight + cciBasic / 100.0f * maSubHeight / cciUnit;

                int bcIndex = Integer.valueOf(cciPeriods[0]);
                if (cci != null) {
                    cur_ma1 = maMa - cci[i] / 100.0f * maSubHeight / cciUnit;
                } else {
                    cur_ma1 = -1;
                }
                if (i >= bcIndex) {
                    if (preCci1 > 0) {
                        paint.setColor(series1Color);
                        canvas.drawLine(x, cur_ma1, preCciLastX, preCci1, paint);
                    } else {
                        paint.setColor(series1Color);
                        canvas.drawLine(x, cur_ma1 + 2, x, cur_ma1 + 3, paint);
                    }
                }

                preCciLastX = x;
                preCci1 = cur_ma1;
            } else if (subIndexType == 3) { //加载到macd数据
                // The MACD bar rises or falls from the zero line in the colour
                // ChartTextUtils.macdColor picks for the rounded value, and DEA and DIFF are drawn
                // as lines on the same scale.
                paint.setColor(ChartTextUtils.macdColor(Math.round(macd[i])));
                float extent = macdTopExtent + macdDownExtent;
                canvas.drawLine(x, macdD, x, macdD - (int) (macd[i] * maSubHeight / extent), paint);

                int deaY = macdD - (int) (dea[i] * maSubHeight / extent);
                if (preDeaY > 0) {
                    paint.setColor(series2Color);
                    canvas.drawLine(x, deaY, preDeaX, preDeaY, paint);
                }
                preDeaY = deaY;
                int diffY = macdD - (int) (diff[i] * maSubHeight / extent);
                if (preDiffY > 0) {
                    paint.setColor(series1Color);
                    canvas.drawLine(x, diffY, preDiffX, preDiffY, paint);
                }
                preDeaX = x;
                preDiffY = diffY;
                preDiffX = preDeaX;
            } else { //成交量
                // Any other sub type draws volume, scaled so the window's largest volume fills the
                // sub-chart height; nothing is drawn when that maximum is 0.
                long base1 = getVoltotalMaxPrice();
                base1 = base1 > 0 ? base1 : 0;
                if (base1 > 0) {
                    int volHigh = chartRect.bottom
                            - (int) (klineData.elementAt(i).getVol() * maSubHeight / base1);
                    paint.setStrokeWidth(0);
                    if (diff1 > 0) {
                        paint.setColor(0xFF00A93B);
                        paint.setStyle(Paint.Style.FILL);
                        int left = x - offset;
                        canvas.drawRect(left, volHigh, left + 1 + klWidth - 2, chartRect.bottom, paint);
                    } else if (diff1 < 0) {
                        paint.setColor(0xFFFF424A);
                        paint.setStyle(Paint.Style.FILL);
                        int left = x - offset + 1;
                        volHigh++;
                        canvas.drawRect(left, volHigh, left + klWidth - 3, chartRect.bottom, paint);
                    } else {
                        // A cross candle's volume bar uses dayDiff, matching the candle colour.
                        if (dayDiff >= 0) {
                            paint.setColor(0xFFFF424A);
                            paint.setStyle(Paint.Style.FILL);
                        } else {
                            paint.setColor(0xFF00A93B);
                            paint.setStyle(Paint.Style.FILL);
                        }
                        int left = x - offset + 1;
                        canvas.drawRect(left, volHigh, left + klWidth - 2, chartRect.bottom, paint);
                    }
                }
            }

            // Time labels sit at the start, quarter, half, three-quarter and end bars of the
            // visible range; for example, start 10 and range 80 give 10, 30, 50, 70 and 90.
            if (i == startIndex
                    || i == startIndex + intervalDataRange / 4
                    || i == startIndex + intervalDataRange / 2
                    || i == startIndex + intervalDataRange * 3 / 4
                    || i == lastIndex) {
                // Inner positions also get a dashed vertical grid line. With fewer than 20 bars in
                // the whole series, only the first label is drawn.
                if (i != startIndex && i != lastIndex) {
                    if (size < 20) {
                        continue;
                    }
                    drawDashedLine(x - 1, chartRect.top, x - 1, chartRect.top + maMainHeightInt, canvas);// 画平铺虚线
                }
                if (i != lastIndex || size >= 20) {
                    paint.setStrokeWidth(0);
                    paint.setColor(textColor);
                    paint.setStyle(Paint.Style.FILL);
                    int textY = chartRect.top + maMainHeightInt + ChartTextUtils.textHeight(paint) - 5;
                    String timeText = ChartTextUtils.formatTime(klineData.elementAt(i).getTimestamp(),
                            ChartConstants.timeFormat(), "/", lastTimeText);
                    float labelTextLeftX; // 当前待画时间文字的左侧x
                    // The first label is left-aligned, the last right-aligned and the inner ones
                    // centred on their bar.
                    if (i == startIndex) {
                        labelTextLeftX = chartRect.left;
                    } else if (i == lastIndex) {
                        labelTextLeftX = chartRect.right - paint.measureText(timeText);
                    } else {
                        labelTextLeftX = x - 1 - paint.measureText(timeText) / 2;
                    }
                    // A label that would overlap the previous one's right edge is skipped. The
                    // previous drawn timestamp is passed to formatTime for the next label.
                    if (labelTextLeftX > lastLabelTextRightEdgeX) {
                        ChartTextUtils.drawText(timeText, labelTextLeftX, textY, paint, canvas);
                        lastTimeText = klineData.elementAt(i).getTimestamp();
                        lastLabelTextRightEdgeX = labelTextLeftX + paint.measureText(timeText);
                    }
                }
            }
        }

        // After a scroll past the oldest bar, text appears left of bar 0: loadingText while not
        // pulling, loadDataText while pulling. labelRect is then painted over in white.
        if (horizontal) {
            if (visibleStartIndex < 0) {
                if (!pullingKLine) {
                    canvas.drawText(loadingText, indexToX(startIndex)
                                    - paint.measureText(loadingText), chartRect.top + maMainHeightInt / 2,
                            paint);
                } else {
                    canvas.drawText(loadDataText, indexToX(startIndex)
                                    - paint.measureText(loadDataText), chartRect.top + maMainHeightInt / 2,
                            paint);
                }
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFFFFFFF);// 白底盖边框
            canvas.drawRect(labelRect, paint);
        }
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        // 最高价 , 最低价
        long mp = getMaxPrice();
        // The visible maximum price is drawn at the top of labelRect and the minimum at the bottom
        // of the price area.
        long miP = getMinPrice();
        Paint.FontMetrics maxFm = paint.getFontMetrics();
        int fontHeight = ChartTextUtils.fontHeight(maxFm);
        paint.setColor(textColor); // 浅灰
        String maxPriceText = ChartTextUtils.formatPrice(mp, klineData.getPoint());
        ChartTextUtils.drawText(maxPriceText, leftTextX(labelRect, maxPriceText),
                chartRect.top + fontHeight - 6, paint, canvas);

        paint.setColor(textColor); // 浅灰
        String minPriceText = ChartTextUtils.formatPrice(miP, klineData.getPoint());
        ChartTextUtils.drawText(minPriceText, leftTextX(labelRect, minPriceText),
                chartRect.top + maMainHeightInt, paint, canvas);

        if (ChartConfig.subIndexType == 2) {
            paint.setColor(textColor); // 浅灰
            long maxVolume = getVoltotalMaxPrice();
            // For markets outside isShareVolumeMarket, the volume is divided by 100 before
            // formatting, plus ChartTextUtils.roundOff(maxVolume / 10).
            if (!MarketRules.isShareVolumeMarket(klineData.stockMarkt())) {
                // roundOff works on the volume divided by 10, so the shown figure is in hundreds
                // adjusted by that term.
                maxVolume = maxVolume / 100
                        + ChartTextUtils.roundOff(maxVolume / 10);
            }
            // The unit is split from the formatted text so the number and its unit ("万" or "亿",
            // else "0") are drawn on separate lines.
            String volumeText = ChartTextUtils.formatVolume(maxVolume);
            String unit = "万";
            if (volumeText.contains("万")) {
                volumeText = volumeText.replace("万", "");
            } else {
                unit = "亿";
                if (volumeText.contains("亿")) {
                    volumeText = volumeText.replace("亿", "");
                } else {
                    unit = "0";
                }
            }

            ChartTextUtils.drawText(volumeText, leftTextX(labelRect, volumeText),
                    chartRect.bottom - maSubHeight + fontHeight - 4.0f, paint,
                    canvas);

            ChartTextUtils.drawText(unit, leftTextX(labelRect, unit),
                    chartRect.bottom - 2, paint, canvas);
        }
    }

    private void drawTimeLine(Canvas canvas) {
        paint.setAntiAlias(true);
        paint.setColor(mainColor);
        paint.setTextSize(textSize);

        // 计算上下留空Y
        int h = ChartTextUtils.textHeight(paint);
        // Same 6:2 split as drawIndicators: price line in the upper part, volume bars in the lower
        // part.
        int contentHeight = (chartRect.height() - h);
        int maMainHeight = contentHeight * 6 / 8;
        int maSubHeight = contentHeight * 2 / 8;
        int base = getMaxSubMin();

        int pre_k = -1;
        int moveXOffset = -1;
        int m5pre = -1;

        // Draws every bar of the series, not a window, with x spread across capability() slots, so
        // a partial day fills only part of the width.
        rtLinearPaint = getRTLinearPaint();

        for (int i = 0; i < klineData.size(); i++) {
            paint.setAntiAlias(true);
            int x = indexToX(i);
            long y;
            // A flat series draws at mid-height because the span divisor would otherwise be its
            // fallback of 1.
            if (getMaxPrice() == getMinPrice()) {
                y = maMainHeight / 2;
            } else {
                y = (klineData.elementAt(i).getClose() - getMinPrice()) * maMainHeight / base;
            }
            int cur_k = chartRect.top + maMainHeight - (int) y;

            // The first bar has no previous point, so line and fill segments start from the second
            // bar.
            if (pre_k > 0) {
                paint.setStrokeWidth(lineWidth);
                paint.setColor(mainColor);
                canvas.drawLine(x, cur_k, moveXOffset, pre_k, paint);
            }

            // Each segment fills the area under the line down to the price area's bottom with the
            // translucent gradient paint.
            if (rtLinearPaint != null && pre_k > 0) { // 渐变
                Path path = getRtPath();
                path.moveTo(moveXOffset + 1, pre_k + 1);
                path.lineTo(x + 1, cur_k + 1);
                path.lineTo(x + 1, chartRect.top + maMainHeight);
                path.lineTo(moveXOffset + 1, chartRect.top + maMainHeight);
                path.close();
                canvas.drawPath(path, rtLinearPaint);
            }

            // The average line is drawn only when enabled and the bar has a positive average.
            long price = klineData.elementAt(i).getAverage();
            if (showAverageLine && price > 0) {
                String stockMkt = klineData.stockMarkt();
                long m;
                if (!MarketRules.isPlainAverageMarket(stockMkt)) {
                    // For markets that isPlainAverageMarket rejects, the average carries ten times
                    // the price units. It is offset by min * 10 and divided by 10 at the end. For
                    // example, min 1000, base 50, height 300 and average 10250 give 250 * 300 / 50
                    // = 1500, then 150 px, matching price 1025.
                    m = price - getMinPrice() * 10;
                    if (m < 0 && price > 0) {
                        m = 0;
                    }
                    m = m * maMainHeight / base;
                } else {
                    m = price - getMinPrice();
                    if (m < 0 && price > 0) {
                        m = 0;
                    }
                    m = m * maMainHeight / base;
                }

                int avgY;
                // An average below the minimum was clamped to 0, which pins it to the bottom; one
                // above the top is pinned to the top edge.
                if (!MarketRules.isPlainAverageMarket(stockMkt)) {
                    avgY = chartRect.top + (int) (maMainHeight - m / 10);
                } else {
                    avgY = chartRect.top + (int) (maMainHeight - m);
                }

                if (m5pre > 0) {
                    if (avgY > 0 && avgY < chartRect.top) { // 超出顶部时贴顶绘制
                        avgY = chartRect.top;
                    }
                    if (m5pre > 0 && m5pre < chartRect.top) {
                        m5pre = chartRect.top;
                    }
                    paint.setColor(averageColor);
                    canvas.drawLine(x, avgY, moveXOffset, m5pre, paint);
                }
                m5pre = avgY;
            }

            paint.setStrokeWidth(0);
            // Volume bar colour follows the change from the previous bar's close, and the first
            // bar compares with the series' last close price.
            if (i == 0) {
                paint.setColor(ChartTextUtils.changeColor((int) (klineData
                        .elementAt(i).getClose() - klineData.lastClosePrice())));
            } else {
                paint.setColor(ChartTextUtils.changeColor((int) (klineData
                        .elementAt(i).getClose() - klineData.elementAt(i - 1)
                        .getClose())));
            }
            long vol = klineData.elementAt(i).getVol();
            if (vol > 0) {
                // Volume bars are scaled to the whole series' maximum volume. For market code "8",
                // any positive volume is at least 2 px tall.
                float volHigh = chartRect.bottom - (float) vol * maSubHeight / getVoltotalMaxPrice();
                if (klineData.stockMarkt().equals("8")
                        && chartRect.bottom - volHigh < 2) {
                    volHigh = chartRect.bottom - 2;
                }
                canvas.drawLine(x, volHigh, x, chartRect.bottom, paint);
            }
            moveXOffset = x;
            pre_k = cur_k;
        }
    }

    /**
     * 绘制最大价格、最小价格和总成交量
     *
     * @param canvas 画布
     */
    private void drawPriceLabels(Canvas canvas) {
        // Draws the series maximum price in red at the top and the minimum in green at the bottom
        // of the price area, plus the maximum volume with its unit beside the volume area.
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);

        long maxP = getMaxPrice(); // 最高价
        long minP = getMinPrice();

        final int h = ChartTextUtils.textHeight(paint); // 获取下端空多少高度
        final int maMainHeight = (chartRect.height() - h) * 6 / 8; // 直线区高度
        int maSubHeight = (chartRect.height() - h) * 2 / 8; // 柱子区高度

        Paint.FontMetrics fm = paint.getFontMetrics();
        int fontHeight = ChartTextUtils.fontHeight(fm);

        paint.setColor(0xFFFF424A); // 红

        String maxP1 = ChartTextUtils.formatPrice(maxP, klineData.getPoint());
        ChartTextUtils.drawText(maxP1, leftTextX(labelRect, maxP1), chartRect.top
                + fontHeight - 6, paint, canvas);

        paint.setColor(0xFF00A93B); // 绿

        String miP1 = ChartTextUtils.formatPrice(minP, klineData.getPoint());
        ChartTextUtils.drawText(miP1, leftTextX(labelRect, miP1), chartRect.top
                + maMainHeight, paint, canvas);

        paint.setColor(textColor); // 浅灰
        long maxVolume = getVoltotalMaxPrice();
        if (!MarketRules.isShareVolumeMarket(klineData.stockMarkt())) {
            maxVolume = maxVolume / 100
                    + ChartTextUtils.roundOff(maxVolume / 10);
        }
        String volumeText = ChartTextUtils.formatVolume(maxVolume);
        String unit = "万";
        if (volumeText.contains("万")) {
            volumeText = volumeText.replace("万", "");
        } else {
            unit = "亿";
            if (volumeText.contains("亿")) {
                volumeText = volumeText.replace("亿", "");
            } else {
                unit = "0";
            }
        }

        ChartTextUtils.drawText(volumeText, leftTextX(labelRect, volumeText), chartRect.bottom
                - maSubHeight + fontHeight - 6, paint, canvas);

        ChartTextUtils.drawText(unit, leftTextX(labelRect, unit),
                chartRect.bottom - 2, paint, canvas);
    }

    /**
     * Labels the top and bottom of the price area with the maximum's change from the last close,
     * in thousandths of a percent. For example, last close 1000 and max 1025 give 2500. The bottom
     * label is the same text with "-" prefixed, and a non-positive last close gives 0.
     */
    private void drawChangeLabel(Canvas canvas) {
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);

        long maxP = getMaxPrice();
        int len = getMaxSubMin() / 6;
        long pClose = klineData.lastClosePrice();
        int h = ChartTextUtils.textHeight(paint); // 算下端空多少高度
        final int maMainHeighInt = (chartRect.height() - h) * 6 / 8; // 直线区高度

        Paint.FontMetrics fm = paint.getFontMetrics();
        int fontHeight = ChartTextUtils.fontHeight(fm);
        paint.setColor(0xFFFF424A); // 红
        String maxP14 = ChartTextUtils.formatRate(pClose > 0 ? 100 * 1000 * (maxP - pClose) / pClose : 0);
        ChartTextUtils.drawText(maxP14, chartRect.right - paint.measureText(maxP14),
                chartRect.top + fontHeight - 4, paint, canvas);

        paint.setColor(0xFF00A93B); // 绿
        String miP14 = "-" + maxP14;
        ChartTextUtils.drawText(miP14, chartRect.right - paint.measureText(miP14),
                chartRect.top + maMainHeighInt - 2, paint, canvas);
    }

    /**
     * 绘制多日分时图
     *
     * @param canvas 画布
     */
    private void drawKLine(Canvas canvas) {
        // Draws several days on one axis. Each day's line starts fresh, and one date label per day
        // sits in five equal columns.
        paint.setAntiAlias(true);
        paint.setColor(mainColor);
        paint.setTextSize(textSize);

        // 计算上下留空Y
        int h = ChartTextUtils.textHeight(paint); // 画直线区下端空多少高度
        // Same 6:2 split between the price line and the volume bars as the intraday chart.
        int contentHeight = (chartRect.height() - h);
        int maMainHeight = contentHeight * 6 / 8;
        int maSubHeight = contentHeight * 2 / 8;
        int base = getMaxSubMin();

        rtLinearPaint = getRTLinearPaint();

        // The width is divided in integer arithmetic before becoming float, so each of the five
        // columns is chartRect.width() / 5 px.
        float width = chartRect.width() / 5;
        float xxTimeStep = width / 2;
        float xxTime = chartRect.left;

        int len = klineData.size();
        int pre_k = -1;
        int m5pre = -1;
        int moveXOffset = -1;
        for (int i = 0; i < len; i++) {
            // Setting the previous y values to 0 makes the > 0 checks skip the segments that would
            // join one day's last bar to the next day's first.
            if (klineData.isOneDayFirst(i, drawType)) { // 新的一天不与前一天连线
                pre_k = 0;
                m5pre = 0;
            }

            paint.setAntiAlias(true);
            int x = indexToX(i);
            long y;
            if (getMaxPrice() == getMinPrice()) {
                y = maMainHeight / 2;
            } else {
                y = (klineData.elementAt(i).getClose() - getMinPrice()) * maMainHeight / base;
            }
            int cur_k = chartRect.top + maMainHeight - (int) y;

            if (pre_k > 0) {
                paint.setStrokeWidth(lineWidth);
                paint.setColor(mainColor);
                canvas.drawLine(x, cur_k, moveXOffset, pre_k, paint);
            }

            if (rtLinearPaint != null && pre_k > 0) { // 渐变
                Path path = getRtPath();
                path.moveTo(moveXOffset + 1, pre_k + 1);
                path.lineTo(x + 1, cur_k + 1);
                path.lineTo(x + 1, chartRect.top + maMainHeight);
                path.lineTo(moveXOffset + 1, chartRect.top + maMainHeight);
                path.close();
                canvas.drawPath(path, rtLinearPaint);
            }

            long price = klineData.elementAt(i).getAverage();
            if (showAverageLine && price > 0) {
                String stockMkt = klineData.stockMarkt();
                long m;
                if (!MarketRules.isPlainAverageMarket(stockMkt)) {
                    m = price - getMinPrice() * 10;
                    if (m < 0 && price > 0) {
                        m = 0;
                    }
                    m = m * maMainHeight / base;
                } else {
                    m = price - getMinPrice();
                    if (m < 0 && price > 0) {
                        m = 0;
                    }
                    m = m * maMainHeight / base;
                }

                int avgY;
                if (!MarketRules.isPlainAverageMarket(stockMkt)) {
                    avgY = chartRect.top + (int) (maMainHeight - m / 10);
                } else {
                    avgY = chartRect.top + (int) (maMainHeight - m);
                }

                if (m5pre > 0) {
                    if (avgY > 0 && avgY < chartRect.top) {
                        avgY = chartRect.top;
                    }
                    if (m5pre > 0 && m5pre < chartRect.top) {
                        m5pre = chartRect.top;
                    }
                    paint.setColor(averageColor);
                    canvas.drawLine(x, avgY, moveXOffset, m5pre, paint);
                }
                m5pre = avgY;
            }

            paint.setStrokeWidth(0);
            if (i == 0) {
                paint.setColor(ChartTextUtils.changeColor((int) (klineData.elementAt(i).getClose() - klineData.lastClosePrice())));
            } else {
                paint.setColor(ChartTextUtils.changeColor((int) (klineData.elementAt(i).getClose() - klineData.elementAt(i - 1).getClose())));
            }

            long vol = klineData.elementAt(i).getVol();
            if (vol > 0) {
                float volHigh = chartRect.bottom - (float) vol * maSubHeight / getVoltotalMaxPrice();
                if (klineData.stockMarkt().equals("8") && chartRect.bottom
                        - volHigh < 2) {
                    volHigh = chartRect.bottom - 2;
                }
                canvas.drawLine(x, volHigh, x, chartRect.bottom, paint);
            }

            // A label is drawn on the second bar of each day. The first is centred in the first
            // column, e.g. at 100 px in a 200 px column, and each later one moves a full column
            // right.
            if (i % klineData.oneDaySize() == 1) {
                paint.setStrokeWidth(0);
                paint.setColor(0xFF2A4159);
                paint.setStyle(Paint.Style.FILL);
                int textY = chartRect.top + maMainHeight + ChartTextUtils.textHeight(paint) - 5;
                String xxTimeStr = ChartTextUtils.formatDate(
                        klineData.elementAt(i).getTimestamp(), 3);
                if (i > klineData.oneDaySize()) {
                    xxTime += width;
                } else {
                    xxTime += xxTimeStep - paint.measureText(xxTimeStr)
                            / 2;
                }
                ChartTextUtils.drawText(xxTimeStr, xxTime, textY, paint, canvas);
            }
            pre_k = cur_k;
            moveXOffset = x;
        }

    }

    /**
     * Uses its own Paint so the shared paint's state is untouched. The dash pattern is 3 px on, 3
     * px off with phase 1, and new objects are created on each call.
     */
    private void drawDashedLine(int startX, int startY, int stopX, int stopY,
                                Canvas canvas) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(borderColor);
        Path path = new Path();
        path.moveTo(startX, startY);
        path.lineTo(stopX, stopY);
        DashPathEffect pathEffect = new DashPathEffect(
                new float[]{3, 3, 3, 3}, 1);
        paint.setPathEffect(pathEffect);
        canvas.drawPath(path, paint);
    }

    /**
     * The divisor for volume bars: the visible maximum in candlestick mode and the series maximum
     * otherwise.
     */
    private long getVoltotalMaxPrice() {
        long val = 0;
        if (drawType == 1) {
            val = visibleMaxVolume;
        } else {
            val = klineData.maxVol();
        }
        return val;
    }

    /**
     * Returns the smallest value across the three BIAS series between start and end inclusive, or
     * -1 without a map; every visible entry counts.
     */
    private int minBias(int start, int end) {
        if (biasMap == null) {
            return -1;
        }
        if (start < 0) {
            start = 0;
        }
        int[] bias6 = null, bias12 = null, bias24 = null;
        bias6 = biasMap.get("bias6");
        int min1 = bias6[start];
        for (int i = start + 1; i <= end; i++) {
            int bias = bias6[i];
            if (bias < min1) {
                min1 = bias;
            }
        }
        bias12 = biasMap.get("bias12");
        int min2 = bias12[start];
        for (int i = start + 1; i <= end; i++) {
            int bias = bias12[i];
            if (bias < min2) {
                min2 = bias;
            }
        }
        bias24 = biasMap.get("bias24");
        int min3 = bias24[start];
        for (int i = start + 1; i <= end; i++) {
            int bias = bias24[i];
            if (bias < min3) {
                min3 = bias;
            }
        }
        int min = Math.min(min1, min2);
        min = Math.min(min, min3);
        return min;
    }

    /**
     * Largest value across the three BIAS series over the visible range; drawIndicators uses it as
     * the top of the BIAS scale.
     */
    private int maxBias(int start, int end) {
        if (biasMap == null) {
            return -1;
        }
        if (start < 0) {
            start = 0;
        }
        int[] bias6 = null, bias12 = null, bias24 = null;
        bias6 = biasMap.get("bias6");
        int max1 = bias6[start];
        for (int i = start + 1; i <= end; i++) {
            int bias = bias6[i];
            if (bias > max1) {
                max1 = bias;
            }
        }
        bias12 = biasMap.get("bias12");
        int max2 = bias12[start];
        for (int i = start + 1; i <= end; i++) {
            int bias = bias12[i];
            if (bias > max2) {
                max2 = bias;
            }
        }
        bias24 = biasMap.get("bias24");
        int max3 = bias24[start];
        for (int i = start + 1; i <= end; i++) {
            int bias = bias24[i];
            if (bias > max3) {
                max3 = bias;
            }
        }
        int max = Math.max(max1, max2);
        max = Math.max(max, max3);
        return max;
    }

    /**
     * Bias
     */
    private Map<String, int[]> getBias() {
        // Builds three BIAS series from closes converted to double, one per period in biasPeriods,
        // and stores them under the fixed keys "bias6", "bias12" and "bias24". The caller stores
        // the result.
        if (klineData == null || klineData.size() == 0) {
            return null;
        }
        if (biasMap != null) {
            return biasMap;
        }
        int size = klineData.size();
        double[] close = new double[size];
        for (int i = 0; i < size; i++) {
            close[i] = klineData.elementAt(i).getClose();
        }
        int d1 = Integer.parseInt(biasPeriods[0]);//日BIAS参数
        int d2 = Integer.parseInt(biasPeriods[1]);//日BIAS参数
        int d3 = Integer.parseInt(biasPeriods[2]);//日BIAS参数

        double[] maD1 = simpleMovingAverage(close, d1);
        double[] maD2 = simpleMovingAverage(close, d2);
        double[] maD3 = simpleMovingAverage(close, d3);

        Map<String, int[]> dataMapT = new HashMap<String, int[]>();
        dataMapT.put("bias6", biasValues(close, maD1, d1));
        dataMapT.put("bias12", biasValues(close, maD2, d2));
        dataMapT.put("bias24", biasValues(close, maD3, d3));
        return dataMapT;
    }

    /**
     * Maximum of the CCI series over the inclusive range, or -1 when no map exists.
     */
    private int maxCci(int start, int end) {
        if (cciMap == null) {
            return -1;
        }
        if (start < 0) {
            start = 0;
        }
        int[] cci = null;
        cci = cciMap.get("cci");
        int max = cci[start];
        for (int i = start + 1; i <= end; i++) {
            int val = cci[i];
            if (val > max) {
                max = val;
            }
        }
        return max;
    }

    /**
     * Minimum of the CCI series over the inclusive range, or -1 when no map exists.
     */
    private int minCci(int start, int end) {
        if (cciMap == null) {
            return -1;
        }
        if (start < 0) {
            start = 0;
        }
        int[] cci = null;
        cci = cciMap.get("cci");
        int min = cci[start];
        for (int i = start + 1; i <= end; i++) {
            int val = cci[i];
            if (val < min) {
                min = val;
            }
        }
        return min;
    }


    /**
     * Uses the typical price (high + low + close) / 3 per bar, its moving average and the mean
     * deviation about that average. It returns the cached map when present and leaves storing a
     * new one to the caller.
     */
    private Map<String, int[]> computeCciData(int periods) {
        if (klineData == null || klineData.size() == 0) {
            return null;
        }
        if (cciMap != null) {
            return cciMap;
        }
        int size = klineData.size();
        long[] close = new long[size];
        double[] spt = new double[size];
        double[] tp = new double[size];
        for (int i = 0; i < size; i++) {
            close[i] = klineData.elementAt(i).getClose();
            tp[i] = ((double) klineData.elementAt(i).getHigh() + klineData.elementAt(i).getLow()
                    + klineData.elementAt(i).getClose()) / 3.0;
        }

        double[] ma = simpleMovingAverage(tp, periods);
        double[] md = meanDeviation(tp, ma, periods);

        Map<String, int[]> data = new HashMap<String, int[]>();
        data.put("cci", cciValues(tp, ma, md, periods));
        return data;
    }

    /**
     * Minimum over K, D and J between the indices inclusive; startIndex is clamped to 0, and -1 is
     * returned without a map.
     */
    private int minKdj(int startIndex, int lastIndex) {
        if (kdjMap == null) {
            return -1;
        }
        if (startIndex < 0) {
            startIndex = 0;
        }
        int[] k = null, d = null, j = null;
        k = kdjMap.get("k");
        int min1 = k[startIndex];
        for (int i = startIndex + 1; i <= lastIndex; i++) {
            int value = k[i];
            if (value < min1) {
                min1 = value;
            }
        }
        d = kdjMap.get("d");
        int min2 = d[startIndex];
        for (int i = startIndex + 1; i <= lastIndex; i++) {
            int value = d[i];
            if (value < min2) {
                min2 = value;
            }
        }
        j = kdjMap.get("j");
        int min3 = j[startIndex];
        for (int i = startIndex + 1; i <= lastIndex; i++) {
            int value = j[i];
            if (value < min3) {
                min3 = value;
            }
        }
        min1 = Math.min(min1, Math.min(min2, min3));
        return min1;
    }

    /**
     * Maximum over K, D and J in the visible range; drawIndicators uses it as the top of the KDJ
     * scale.
     */
    private int maxKdj(int startIndex, int lastIndex) {
        if (kdjMap == null) {
            return -1;
        }
        if (startIndex < 0) {
            startIndex = 0;
        }
        int[] k = null, d = null, j = null;
        k = kdjMap.get("k");
        int max1 = k[startIndex];
        for (int i = startIndex + 1; i <= lastIndex; i++) {
            int value = k[i];
            if (value > max1) {
                max1 = value;
            }
        }
        d = kdjMap.get("d");
        int max2 = d[startIndex];
        for (int i = startIndex + 1; i <= lastIndex; i++) {
            int value = d[i];
            if (value > max2) {
                max2 = value;
            }
        }
        j = kdjMap.get("j");
        int max3 = j[startIndex];
        for (int i = startIndex + 1; i <= lastIndex; i++) {
            int value = j[i];
            if (value > max3) {
                max3 = value;
            }
        }
        max1 = Math.max(max1, Math.max(max2, max3));
        return max1;

    }

    /**
     * Index 0 of the result holds the maximum and index 1 the minimum. A null or empty array gives
     * null, and start is clamped to 0.
     */
    private float[] minMaxRange(float[] dataKey, int start, int end) {
        if (dataKey == null || dataKey.length == 0) {
            return null;
        }
        float[] minAndmax = new float[2];
        if (start < 0) {
            start = 0;
        }
        minAndmax[0] = dataKey[start];
        minAndmax[1] = dataKey[start];
        for (int i = start + 1; i <= end; i++) {
            minAndmax[0] = Math.max(minAndmax[0], dataKey[i]);
            minAndmax[1] = Math.min(minAndmax[1], dataKey[i]);
        }
        // 获得返回结果：minAndmax[0]最大值，minAndmax[1]最小值
        return minAndmax;
    }

    /**
     * Returns the cached overlay for ChartConfig.mainIndexType, or null for any other type.
     */
    private Map<String, ?> selectMainMap() {
        int mainIndexType = ChartConfig.mainIndexType;
        if (mainIndexType == 0) {
            return averageMap;
        } else if (mainIndexType == 1) {
            return bollMap;
        }
        return null;
    }

    /**
     * Returns the cached sub-indicator map for ChartConfig.subIndexType; volume and unknown types
     * give null.
     */
    private Map<String, ?> selectSubMap() {
        int subIndexType = ChartConfig.subIndexType;
        if (subIndexType == 3) {
            return macdMap;
        } else if (subIndexType == 5) {
            return rsiMap;
        } else if (subIndexType == 4) {
            return kdjMap;
        } else if (subIndexType == 6) {
            return biasMap;
        } else if (subIndexType == 7) {
            return cciMap;
        }
        return null;
    }

    /**
     * In candlestick mode x is the centre of the bar's slot: left 0, start 100 and klWidth 8 put
     * index 103 at 3 * 8 + 4 = 28. Other modes spread capability() slots across the width, so
     * index 60 of 240 on 480 px gives 120.
     */
    private int indexToX(int index) {
        if (drawType == 1) { //K线图
            return chartRect.left + (index - visibleStartIndex) * klWidth + (klWidth / 2);
        }

        int total = klineData.capability(); //数据长度
        if (total <= 0) {
            total = 1;
        }
        return chartRect.left + index * chartRect.width() / total;
    }

    /**
     * Gives the crosshair y from a bar's close. Markets for which isFullHeightMarket is true use
     * the whole chartRect height; others use the 6/8 price area. topPadding is removed on both
     * sides.
     */
    private int priceToY(int index, int textHeight) {
        int base = getMaxSubMin();
        int contentHeight = chartRect.height();
        int maMainHeight = (!MarketRules.isFullHeightMarket(klineData.stockMarkt()) ?
                (chartRect.height() - textHeight) * 6 / 8 : contentHeight) - topPadding * 2;

        long y = (klineData.elementAt(index).getClose() - getMinPrice()) * maMainHeight / base;
        return chartRect.top + topPadding + maMainHeight - (int) y;
    }

    /**
     * Inverse of indexToX. In candlestick mode, with left 0, klWidth 8 and start 100, x 28 gives
     * (28 - 4) / 8 + 100 = 103. Modes 20 and 50 divide by capability() + 1, and unknown modes give
     * -1.
     */
    private int xToIndex(int x) {
        int index = -1;
        switch (this.drawType) {
            case 0:
            case 18:
            case 19:
            case 21:
            case 22:
            case 23:
                index = (x - chartRect.left) * klineData.capability() / chartRect.width();
                break;
            case 1:
                index = x - chartRect.left - klWidth / 2;
                index = index / klWidth + visibleStartIndex;
                break;
            case 20:
            case 50:
                index = (x - chartRect.left) * (klineData.capability() + 1) / chartRect.width();
                break;
            default:
                break;
        }
        return index;
    }

    /**
     * Without data this does nothing. With the crosshair off, it passes (-1, -1) for the cross and
     * pushes the current data. With it on, it places the cross at the bar's x and close price y,
     * then pushes the bar, quote and indicators.
     */
    public void refreshQuoteViews() {
        if (klineData == null || klineData.size() == 0) {
            return;
        }
        if (!drawIndexLine) {
            quoteIndexLine.moveCross(-1, -1);
            quoteIndexLine.updateIndexData(selectMainMap(), selectSubMap(), indexPosition, drawType, klineData);
            quoteIndexLine.updateQuoteData(klineData, indexPosition, drawType);
        } else {
            if (getIndexPosi() >= 0) {
                int h = ChartTextUtils.textHeight(paint);
                int x = indexToX(getIndexPosi());
                int y = priceToY(getIndexPosi(), h);

                quoteIndexLine.moveCross(x, y);
                quoteIndexLine.setCurData(klineData.elementAt(indexPosition), drawType, klineData);
                quoteIndexLine.updateQuoteData(klineData, indexPosition, drawType);
                quoteIndexLine.updateIndexData(selectMainMap(), selectSubMap(), indexPosition, drawType, klineData);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measureSize returns the spec size for EXACTLY and AT_MOST and 0 otherwise, overriding
        // the size super.onMeasure set.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = measureSize(widthMeasureSpec, 1);
        int heightSize = measureSize(heightMeasureSpec, 2);
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws nothing without data. Exceptions during drawing are caught and printed, so a
        // failing frame ends partly drawn instead of crashing the view.
        super.onDraw(canvas);
        if (klineData == null || klineData.size() <= 0) {
            return;
        }
        try {
            drawByType(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On release, pull and crosshair state are reset. A release without a drag, or back at the
     * exact down x, counts as a tap; in candlestick mode a tap inside volRect cycles the
     * sub-indicator.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();

        if (MotionEvent.ACTION_UP == action) {
            resetPullState();
            if (!dragging || Math.abs(touchDownX - event.getX()) == 0) { // 拖动过程中不响应点击
                if (drawType == 1 && null != volRect && volRect.contains((int) event.getX(), (int) event.getY())) {
                    cycleDrawTarget();
                }
            } else {
                dragging = false;
            }
        }

        // Events the gesture detector consumes stop here; a down event is not consumed, so the
        // switch below still sees pointer-down events.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        //多点触控
        int actionCode = action & MotionEvent.ACTION_MASK;
        switch (actionCode) {
            // A second finger records the starting distance and centre so later moves can be
            // compared against them.
            case MotionEvent.ACTION_POINTER_DOWN:
                pinchDistance = pointerDistance(event);
                int x1 = (int) (event.getX(0) + event.getX(1));
                int y1 = (int) (event.getY(0) + event.getY(1));
                touchCenter.set(x1 / 2, y1 / 2);
                break;
            case MotionEvent.ACTION_MOVE:
                // Two or more pointers zoom; one pointer with the crosshair on and inside a chart
                // zone drags the crosshair. The -1 start values are unused on that path because
                // handleScroll then takes its crosshair branch.
                if (event.getPointerCount() > 1){
                    handlePinch(event);
                } else if (isDrawIndexLine() && hitTestIndex((int) event.getX(), (int) event.getY()) >= 0) {
                    dragging = true;
                    onScrollGesture(-1, -1, (int) event.getX(),
                            (int) event.getY());
                }
                break;
        }
        // Returning true for every event keeps this view receiving the rest of the gesture.
        return true;
    }

    /**
     * The pull decision runs first, while visibleStartIndex still shows how far the user pulled.
     * Clearing the crosshair then refreshes the listener.
     */
    private void resetPullState() {
        setPullKLine(false);
        setDrawIndexLine(false);
    }

    /**
     * Prints five price levels right-aligned in labelRect, at the top, quarter, half,
     * three-quarter and bottom of chartRect. For example, max 1100 and min 1000 give 1050 in the
     * middle, 1075 above it and 1025 below it.
     */
    private void drawPriceScale(Canvas canvas) {
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);

        long maxP = getMaxPrice();
        long minP = getMinPrice();
        long opPrice = Math.round((maxP + minP) / 2f);
        long opPrice1 = (maxP + opPrice) / 2;
        long opPrice2 = (minP + opPrice) / 2;

        int contentHeight = chartRect.height();
        Paint.FontMetrics fm = paint.getFontMetrics();
        int fontHeight = ChartTextUtils.fontHeight(fm);

        paint.setColor(textColor);
        // Mode 50 subtracts the series' vol() parsed as a long from every level, using 0 when it
        // does not parse, and later appends "%".
        if (drawType == 50) {
            long volOffset = 0;
            try {
                volOffset = Long.valueOf(klineData.vol());
            } catch (Exception e) {
                // 无法解析时不做偏移
            }
            maxP = maxP - volOffset;
            minP = minP - volOffset;
            opPrice = opPrice - volOffset;
            opPrice1 = opPrice1 - volOffset;
            opPrice2 = opPrice2 - volOffset;
        }
        String p1 = ChartTextUtils.formatPrice(maxP, klineData.getPoint());
        String p2 = ChartTextUtils.formatPrice(minP, klineData.getPoint());
        String p3 = ChartTextUtils.formatPrice(opPrice, klineData.getPoint());

        String opp1 = ChartTextUtils.formatPrice(opPrice1, klineData.getPoint());
        String opp2 = ChartTextUtils.formatPrice(opPrice2, klineData.getPoint());

        // Market code "20" with fundType 1 also appends "%" to every level.
        if (("20".equals(klineData.stockMarkt())) && (fundType == 1)) {
            p1 += "%";
            p2 += "%";
            p3 += "%";
            opp1 += "%";
            opp2 += "%";
        } else if (drawType == 50) {
            p1 += "%";
            p2 += "%";
            p3 += "%";
            opp1 += "%";
            opp2 += "%";
        }

        ChartTextUtils.drawText(p1, rightAlignX(labelRect, p1), chartRect.top + fontHeight - 4, paint, canvas);

        paint.setColor(textColor);
        ChartTextUtils.drawText(p2, rightAlignX(labelRect, p2), chartRect.top + contentHeight, paint, canvas);

        // 中间值
        ChartTextUtils.drawText(opp1, rightAlignX(labelRect, opp1), chartRect.top + contentHeight / 4 + fontHeight / 3, paint, canvas);
        ChartTextUtils.drawText(p3, rightAlignX(labelRect, p3), chartRect.top + contentHeight / 2 + fontHeight / 3, paint, canvas);
        ChartTextUtils.drawText(opp2, rightAlignX(labelRect, opp2), chartRect.top + contentHeight * 3 / 4 + fontHeight / 3, paint, canvas);
    }

    /**
     * Like drawChangeLabel but spans the full chartRect height, since these modes have no volume
     * area: the top label is the maximum's change from the last close and the bottom is its
     * negation.
     */
    private void drawPercentChange(Canvas canvas) {
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
        int contentHeight = chartRect.height();

        Paint.FontMetrics fm = paint.getFontMetrics();
        int fontHeight = ChartTextUtils.fontHeight(fm);

        long maxP = getMaxPrice(); // 最高价
        long pClose = klineData.lastClosePrice(); // 昨收价
        long rate = 0;
        if (pClose > 0) {
            rate = (100 * 1000 * (maxP - pClose)) / pClose; // 涨跌百分比,三位小数
        }
        String maxP1 = ChartTextUtils.formatRate(rate);
        paint.setColor(0xFFFF424A); // 红
        ChartTextUtils.drawText(maxP1, chartRect.right - paint.measureText(maxP1), chartRect.top + fontHeight - 4, paint, canvas);

        paint.setColor(0xFF00A93B); // 绿
        String miP1 = "-" + maxP1;
        ChartTextUtils.drawText(miP1, chartRect.right - paint.measureText(miP1), chartRect.top + contentHeight - 2, paint, canvas);
    }

    /**
     * Draws the close line across the full chartRect height, with no volume area. Only mode 21
     * centres a flat series; in other modes base falls back to 1 and a flat line lies on the
     * bottom edge.
     */
    private void drawPriceSeries(Canvas canvas) {
        paint.setAntiAlias(true);
        paint.setColor(mainColor);
        paint.setTextSize(textSize);

        int contentHeight = chartRect.height();
        int base = getMaxSubMin();

        rtLinearPaint = getRTLinearPaint();

        int lastIndex = klineData.size() - 1;
        int pre_k = -1;
        int moveXOffset = -1;
        int pre_ret_k = -1;

        for (int i = 0; i < klineData.size(); i++) {
            paint.setAntiAlias(true);
            int x = indexToX(i);
            long y;
            if (getMaxPrice() == getMinPrice() && drawType == 21) {
                y = contentHeight / 2;
            } else {
                y = (klineData.elementAt(i).getClose() - getMinPrice()) * contentHeight / base;
            }
            int cur_k = chartRect.top + contentHeight - (int) y;

            if (pre_k > 0) {
                paint.setStrokeWidth(lineWidth);
                paint.setColor(0xFFF23030);
                canvas.drawLine(x, cur_k, moveXOffset, pre_k, paint);
            }

            // For market code "19", outside modes 21 and 50, a second line joins the bars' open
            // values.
            if (drawType != 21 && drawType != 50 && "19".equals(klineData.stockMarkt())) {
                long openY = (klineData.elementAt(i).getOpen() - getMinPrice()) * contentHeight / base;
                int cur_ret_k = chartRect.top + contentHeight - (int) openY;
                if (pre_ret_k > 0) {
                    paint.setStrokeWidth(lineWidth);
                    paint.setColor(0xFF8296D9);
                    canvas.drawLine(x, cur_ret_k, moveXOffset, pre_ret_k, paint);
                }
                pre_ret_k = cur_ret_k;
            }

            // Modes 20 and 50 print the first and last bar's timestamp at the bottom of xAxisRect,
            // left- and right-aligned.
            if ((drawType == 20 || drawType == 50) && (i == 0 || i == lastIndex)) {
                paint.setStrokeWidth(0);
                paint.setColor(textColor); // 浅灰
                int textBottom = xAxisRect.bottom - 5;
                String timeText = klineData.elementAt(i).getTimestamp();
                float textX;
                if (i == 0) {
                    textX = chartRect.left;
                } else if (i == lastIndex) {
                    textX = chartRect.right - paint.measureText(timeText);
                } else {
                    textX = x - 1 - paint.measureText(timeText) / 2;
                }
                ChartTextUtils.drawText(timeText, textX, textBottom, paint, canvas);
            }
            moveXOffset = x;
            pre_k = cur_k;
        }
    }

    /**
     * Translates detector callbacks into view actions: down records the origin, long press shows
     * the crosshair, and single-pointer scroll pans or drags the crosshair and may start a pull
     * for older bars.
     */
    private class KLineGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent event) {
            if (event == null) {
                return false;
            }
            touchDownX = event.getX();
            touchDownY = event.getY();
            // Returning false leaves the down event unconsumed, so onTouchEvent still runs its
            // multi-touch switch.
            return false;
        }

        @Override
        public void onLongPress(MotionEvent event) {
            super.onLongPress(event);
            if (event == null) {
                return;
            }
            // A long press inside a chart zone with one finger turns on the crosshair at the
            // pressed bar.
            if (hitTestIndex((int) event.getX(), (int) event.getY()) >= 0 && event.getPointerCount() == 1) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                moveIndexToPoint(x, y);
            }
        }

        @Override
        public boolean onScroll(MotionEvent start, MotionEvent current, float distanceX, float distanceY) {
            if (start != null && current != null) {
                // Only single-pointer scrolls pan; two-finger movement is left to handlePinch.
                if (start.getPointerCount() <= 1 && current.getPointerCount() <= 1) {
                    dragging = true;
                    if (hitTestIndex((int) current.getX(), (int) current.getY()) >= 0) {
                        onScrollGesture((int) start.getX(), (int) start.getY(), (int) current.getX(),
                                (int) current.getY());
                        // When the window reaches the oldest bar in candlestick mode, pulling
                        // starts unless all data is already loaded. Exceptions here are ignored so
                        // a scroll never fails.
                        try {
                            // 滑到最左端时尝试加载更多K线
                            if (drawType == 1 && klineData != null
                                    && klineData.size() > 0 && getFirstIndex() <= 0) {
                                if (ChartTextUtils.allDataLoaded) {
                                    return true;
                                }
                                setPullKLine(true);
                            }
                        } catch (Exception e) {
                            // 加载失败时忽略
                        }
                    }
                }
                // Any scroll with both events present is consumed, so onTouchEvent returns before
                // its own move handling.
                return true;
            }
            return false;
        }

        @Override
        public void onShowPress(MotionEvent event) {
            super.onShowPress(event);
        }
    }
}
