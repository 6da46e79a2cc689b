/*
 * Draws an overlay on a stock chart: a crosshair inside the chart rectangle and a row of value
 * labels for the bar at the current position. A data source pushes state through the
 * IndexDataListener callbacks and through setIndexData and updateCurPosition. Each stores fields
 * and most schedule a redraw. onDraw then reads those fields. Nothing is drawn until setImageRect
 * has supplied the chart rectangle and a BarSeries is present. setTextSize should come before
 * setImageRect, because the crosshair segment lengths depend on the measured text height. One
 * TextPaint serves every line and label, so each drawing step sets its own color first.
 */
package com.norsatra.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Map;

import res.ImageRes;
import chart.ChartConfig;
import chart.ChartConstants;
import chart.ChartTextUtils;
import market.MarketRules;

import listener.IndexDataListener;
import listener.QuoteInfo;

import stock.quote.Bar2;
import stock.quote.BarSeries;

@SuppressWarnings({"unused", "WeakerAccess", "NewApi", "ConstantConditions"})
public class IndexView extends View implements IndexDataListener {
    // Color of the crosshair lines; initPaint also makes it the paint's starting color.
    private int lineColor = 0xFF848EA0;
    // Label text size in pixels; it stays 0 until setTextSize is called, and setImageRect measures
    // text height with it.
    private int textSize = 0;
    private float lineWidth = 0;
    // Crosshair coordinates in view pixels; -1 on both means no crosshair, which makes
    // drawCrosshair cancel the quote info instead.
    private int crossX = -1;
    private int crossY = -1;
    // Main-chart series keyed by name ("5", "10", "30" for MA; "midBoll", "upBoll", "lowBoll" for
    // BOLL), each read as a long array indexed by bar position.
    private Map<String, ?> dataMap;
    // Sub-chart series keyed by name, read as int arrays except MACD's float arrays, and indexed
    // by bar position like dataMap.
    private Map<String, ?> indicatorMap;
    private final int maColor1 = 0xFFFFDD99;       /// 均线1的颜色
    private final int maColor2 = 0xFFFFA6A8;       /// 均线2的颜色
    private final int maColor3 = 0xFFA2C5FA;       /// 均线3的颜色
    private final int indicatorColor1 = 0xFF05CFCE;    /// 指标线1的颜色
    private final int indicatorColor2 = 0xFFFAAD4F;    /// 指标线2的颜色
    private final int indicatorColor3 = 0xFFCC00CC;    /// 指标线3的颜色
    private final int priceLabelColor = 0xFF0B6AE4;    /// 分时线的标签颜色
    private final int averageLabelColor = 0xFFFDBF42;  /// 均线的标签颜色
    private final int dateColor = 0xFF8997A5;
    // Chart area in view coordinates; labels go above its top edge and into its lower band, and
    // onDraw draws nothing while it is null.
    private Rect imageRect;              //// 浮动层矩形区域
    private TextPaint textPaint;         //// 画字的笔
    private int textHeight;
    // Lengths of the two crosshair segments, derived in setImageRect from the rectangle height
    // minus the text height.
    private int upperLineLength;
    private int lowerLineLength;
    // Index of the highlighted bar, used both for klineData and for every series array; it must
    // lie within each array or the lookups throw.
    private int curPosition;             //// 当前的位置
    // Selects which label row drawIndexLayer shows; it is set from the position argument of the
    // callbacks.
    private int indexType;               //// 指标类型
    // When false, the time labels, the date and the main-chart values are skipped, but the
    // sub-chart values still draw.
    private boolean horizontalEnabled;
    private String klDescription = "日线";
    private BarSeries klineData;
    private QuoteInfo quoteInfoHandler;

    public IndexView(Context context) {
        super(context);
        initPaint(context);
    }

    public IndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public IndexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    // Must be set before setCurData is called, since setCurData forwards to it without a null
    // check.
    public void setQuoteInfo(QuoteInfo quoteInfo) {
        this.quoteInfoHandler = quoteInfo;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    //// ***************************************** 数据回调 ********************************************

    @Override
    public void setCrossPoint(int crossX, int crossY) {
        // Only stores the coordinates; no redraw is scheduled here, so the crosshair moves on the
        // next redraw.
        this.crossX = crossX;
        this.crossY = crossY;
    }

    @Override
    public void setCurData(Bar2 itemData, int position, BarSeries klineData) {
        // The position argument doubles as the label mode for drawIndexLayer; the bar, position
        // and series are passed on unchanged to the quote info handler.
        indexType = position;
        quoteInfoHandler.setCurData(itemData, position, klineData);
    }

    @Override
    public void setKlDescription(String gridDescription) {
        this.klDescription = gridDescription;
    }

    // Dropping klineData makes onDraw return early, so the next frame is empty; postInvalidate
    // schedules that frame and may be called from a non-UI thread.
    public void clearData() {
        this.crossX = -1;
        this.crossY = -1;
        this.klineData = null;
        this.dataMap = null;
        this.indicatorMap = null;
        postInvalidate();
    }

    /**
     * 设置指标数据的Map
     */
    @Override
    public void setIndexData(final Map<String, ?> dataMap, final Map<String, ?> indicatorMap, int screenIndex, int position, BarSeries klineData) {
        // The map references are kept as given; screenIndex becomes the highlighted bar and
        // position becomes the label mode.
        this.dataMap = dataMap;
        this.indicatorMap = indicatorMap;
        this.curPosition = screenIndex;
        this.indexType = position;
        this.klineData = klineData;
        postInvalidate();
    }

    @Override
    public void updateCurPosition(BarSeries klineData, int position, int indexType) {
        // Moves the highlight and label mode without replacing the series maps.
        this.curPosition = position;
        this.klineData = klineData;
        this.indexType = indexType;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both guards matter, because every later step dereferences imageRect and reads bars from
        // klineData.
        if (null == imageRect) {
            return;
        }
        if (null == klineData) {
            return;
        }

        // Both steps set the paint color before drawing, since the shared paint keeps whatever
        // color the last label used.
        drawCrosshair(canvas);
        drawIndexLayer(canvas);
    }

    private void drawCrosshair(Canvas canvas) {
        // A non-negative value in either coordinate is enough to draw; the cancel branch runs only
        // when both are negative, as after clearData.
        if (crossX >= 0 || crossY >= 0) {
            /// 画竖线
            textPaint.setColor(lineColor);
            // Markets for which MarketRules allows it get one line over the full height; others
            // get a top and a bottom segment with a gap. With a 200 px rectangle and 20 px text
            // height, the top segment covers 135 px and the bottom 45 px, leaving a 20 px gap
            // starting at top + 135.
            if (MarketRules.drawsFullCrossLine(klineData.stockMarkt())) {
                canvas.drawLine(crossX, imageRect.top, crossX, imageRect.top + imageRect.height(), textPaint);
            } else {
                // The bottom segment runs upward from the bottom edge by lowerLineLength.
                int bottom = imageRect.bottom;
                canvas.drawLine(crossX, imageRect.top, crossX, imageRect.top + upperLineLength, textPaint);
                canvas.drawLine(crossX, bottom, crossX, imageRect.bottom - lowerLineLength, textPaint);
            }
            /// 画横线
            canvas.drawLine(imageRect.left, crossY, imageRect.right, crossY, textPaint);
        } else if (null != quoteInfoHandler) {
            /// 清除数据
            quoteInfoHandler.cancelInfoData();
        }
    }

    private void drawIndexLayer(Canvas canvas) {
        // Modes 0, 18, 19, 22 and 23 show the time-share price and average row, and only in
        // horizontal mode; mode 1 shows the indicator values; any other mode draws no labels.
        switch (indexType) {                     // 不同状态的时候显示不同的提示条（the tip）。
            case 0:
            case 18:
            case 19:
            case 22:
            case 23:
                if (horizontalEnabled) {
                    drawTimeLabels(canvas);
                }
                break;
            case 1:
                drawIndexValues(canvas);
                break;
            default:
                break;
        }
    }

    /**
     * 画出时间/分不同的标签
     */
    private void drawTimeLabels(Canvas canvas) {
        if (klineData == null) {
            return;
        }
        // Number of decimal digits passed to formatValue for both the price and the average.
        int digits = klineData.getPoint();
        long price = klineData.elementAt(curPosition).getClose();
        long aver = klineData.elementAt(curPosition).getAverage();
        // For markets whose average is not already scaled like the price, it is converted: integer
        // division by 10 drops the last digit (12345 becomes 1234), and convertAverage adds its
        // result on top.
        if (!MarketRules.isAverageScaled(klineData.stockMarkt())) {
            // 换算均价
            aver = (aver / 10 + ChartTextUtils.convertAverage(aver));
        }
        int posX = imageRect.left;

        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);

        // Text row above the chart; its bottom, 5 px above imageRect.top, is the y coordinate for
        // every label in this row.
        Rect lineRect = new Rect();
        lineRect.top = 0;
        lineRect.left = imageRect.left;
        lineRect.bottom = imageRect.top - 5;
        lineRect.right = imageRect.right;

        // 画分时值
        textPaint.setColor(priceLabelColor);
        String priceLabel = ChartTextUtils.formatValue(price, digits);
        String averLabel = ChartTextUtils.formatValue(aver, digits);
        ChartTextUtils.drawText("分时:", lineRect.left, lineRect.bottom, textPaint, canvas);
        // Labels are laid out left to right by measuring each string, with 5 px after each caption
        // and 10 px between the price and the average caption.
        posX = lineRect.left + (int) (textPaint.measureText("分时:") + 5);
        ChartTextUtils.drawText(priceLabel, posX, lineRect.bottom, textPaint, canvas);
        posX += (int) (textPaint.measureText(priceLabel) + 10);
        // 画均线
        textPaint.setColor(averageLabelColor);
        ChartTextUtils.drawText("均线:", posX, lineRect.bottom, textPaint, canvas);
        posX += (int) (textPaint.measureText("均线:") + 5);
        ChartTextUtils.drawText(averLabel, posX, lineRect.bottom, textPaint, canvas);

        // 绘画时间轴
        textPaint.setColor(dateColor);
        // The time is right-aligned by starting it at the right edge minus its measured width; a
        // null or empty string skips it.
        String str_long = ChartTextUtils.formatTime(klineData.elementAt(curPosition).getTimestamp());
        if (null != str_long && !"".equals(str_long)) {
            posX = lineRect.right - (int) textPaint.measureText(str_long);
            ChartTextUtils.drawText(str_long, posX, lineRect.bottom, textPaint, canvas);
        }

    }

    private void drawIndexValues(Canvas canvas) {
        if (klineData == null) {
            return;
        }
        if (null == dataMap) {
            return;
        }

        int digits = klineData.getPoint();
        int posX = imageRect.left;
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        int fontHeight = ChartTextUtils.getTextHeight(textPaint);
        int posY;

        Rect lineRect = new Rect();
        lineRect.top = 0;
        lineRect.left = imageRect.left;
        lineRect.bottom = imageRect.top - 5;
        lineRect.right = imageRect.right;

        // The date and main-chart values draw only in horizontal mode; the sub-chart row further
        // down runs either way.
        if (horizontalEnabled) {
            // 画日期
            String str_long = ChartTextUtils.formatDate(klineData.elementAt(curPosition).getTimestamp(), ChartConstants.getDateFormat(), "-");

            // A null or empty date falls back to "--", so the right edge always shows something.
            if (str_long == null || "".equals(str_long)) {
                str_long = "--";
            }
            textPaint.setColor(dateColor);
            posX = lineRect.right - (int) textPaint.measureText(str_long);
            ChartTextUtils.drawText(str_long, posX, lineRect.bottom, textPaint, canvas);
            // Main-chart values share the date's baseline and start again at the left edge.
            posY = lineRect.bottom;

            // 画"主图"指标
            int id = ChartConfig.mainIndexType;
            // ChartConfig.mainIndexType picks the main-chart row: 0 for three moving averages, 1
            // for the BOLL bands, and any other value draws none.
            if (id == 0) {
                // MA指标
                if (dataMap != null && dataMap.size() > 0) {
                    posX = imageRect.left;

                    // Periods come from the first three strings of indexParams entry 0; a
                    // non-numeric string makes parseInt throw.
                    int ma1 = Integer.parseInt(ChartConfig.indexParams.get(0)[0]);
                    int ma2 = Integer.parseInt(ChartConfig.indexParams.get(0)[1]);
                    int ma3 = Integer.parseInt(ChartConfig.indexParams.get(0)[2]);

                    Map<String, ?> datas = dataMap;
                    String title = "M" + ma1 + ":";
                    textPaint.setColor(maColor1);
                    // A value shows only once enough bars exist for the period: a period of 5
                    // needs curPosition of at least 4, and earlier bars show "--". The array is
                    // read under the fixed key "5" whatever the configured period.
                    if (curPosition >= (ma1 - 1)) {
                        long value = ((long[]) datas.get("5"))[curPosition];
                        title += ChartTextUtils.formatValue(value, digits);
                    } else {
                        title += "--";
                    }
                    ChartTextUtils.drawText(title, posX, posY, textPaint, canvas);
                    posX += (int) (textPaint.measureText(title) + 5);

                    title = "M" + ma2 + ":";
                    textPaint.setColor(maColor2);
                    if (curPosition >= (ma2 - 1)) {
                        long value = ((long[]) datas.get("10"))[curPosition];
                        title += ChartTextUtils.formatValue(value, digits);
                    } else {
                        title += "--";
                    }
                    ChartTextUtils.drawText(title, posX, posY, textPaint, canvas);
                    posX += (int) (textPaint.measureText(title) + 5);

                    title = "M" + ma3 + ":";
                    textPaint.setColor(maColor3);
                    if (curPosition >= (ma3 - 1)) {
                        long value = ((long[]) datas.get("30"))[curPosition];
                        title += ChartTextUtils.formatValue(value, digits);
                    } else {
                        title += "--";
                    }
                    ChartTextUtils.drawText(title, posX, posY, textPaint, canvas);
                }
            } else if (id == 1) {
                // BOLL指标
                if (dataMap != null && dataMap.size() > 0) {
                    posX = imageRect.left;

                    // One period from indexParams entry 1 gates all three bands, with the same
                    // curPosition >= period - 1 rule as the averages.
                    int point = Integer.valueOf(ChartConfig.indexParams.get(1)[0]);
                    Map<String, ?> datas = dataMap;
                    String title;

                    // Boll指标
                    textPaint.setColor(maColor1);
                    if (curPosition >= point - 1) {
                        long value = ((long[]) datas.get("midBoll"))[curPosition];
                        title = "M" + ":" + ChartTextUtils.formatValue(value, digits);
                    } else {
                        title = "M" + ":--";
                    }
                    ChartTextUtils.drawText(title, posX, posY, textPaint, canvas);
                    posX += (int) (textPaint.measureText(title) + 5);

                    textPaint.setColor(maColor2);
                    if (curPosition >= point - 1) {
                        long value = ((long[]) datas.get("upBoll"))[curPosition];
                        title = "U" + ":" + ChartTextUtils.formatValue(value, digits);
                    } else {
                        title = "U" + ":--";
                    }
                    ChartTextUtils.drawText(title, posX, posY, textPaint, canvas);
                    posX += (int) (textPaint.measureText(title) + 5);

                    textPaint.setColor(maColor3);
                    if (curPosition >= point - 1) {
                        long value = ((long[]) datas.get("lowBoll"))[curPosition];
                        title = "L" + ":" + ChartTextUtils.formatValue(value, digits);
                    } else {
                        title = "L" + ":--";
                    }
                    ChartTextUtils.drawText(title, posX, posY, textPaint, canvas);
                }
            }
        }

        // Without sub-chart data the method ends after the main row.
        if (null == indicatorMap) {
            return;
        }

        // 画副图上指标
        int hight = (imageRect.height() - fontHeight) * 2 / 8;
        // The sub-chart row starts at the left edge of the lower band: with a 200 px rectangle and
        // a 20 px font, the band is (200 - 20) * 2 / 8 = 45 px, and the baseline is bottom - 45 +
        // 20 = bottom - 25.
        posX = imageRect.left;
        posY = imageRect.bottom - hight + fontHeight;

        // ChartConfig.subIndexType picks the sub-chart row: 3 MACD, 4 KDJ, 5 RSI, 6 Bias, 7 CCI;
        // other values draw nothing.
        switch (ChartConfig.subIndexType) {
            case 4: {
                // KDJ指标
                if (null == indicatorMap) {
                    return;
                }
                int k, d;
                String str;
                Map<String, ?> dataMap = indicatorMap;
                textPaint.setColor(indicatorColor1);
                // A missing array yields -1, and any negative value shows as "--"; J below has no
                // sign test, so it shows negative values as numbers.
                k = dataMap.get("k") != null ? ((int[]) dataMap.get("k"))[curPosition] : -1;
                str = k >= 0 ? "k" + ":" + ChartTextUtils.formatValue(k, 2) : "k" + ":--";
                ChartTextUtils.drawText(str, posX, posY, textPaint, canvas);
                // The float sum is narrowed back to int by the compound assignment.
                posX += textPaint.measureText(str) + 5;

                // 画D
                textPaint.setColor(indicatorColor2);
                d = dataMap.get("d") != null ? ((int[]) dataMap.get("d"))[curPosition] : -1;
                str = d >= 0 ? "D" + ":" + ChartTextUtils.formatValue(d, 2) : "D" + ":--";
                ChartTextUtils.drawText(str, posX, posY, textPaint, canvas);
                posX += textPaint.measureText(str) + 5;

                // 画J
                textPaint.setColor(indicatorColor3);
                str = dataMap.get("j") != null ? "J" + ":" + ChartTextUtils.formatValue(((int[]) dataMap.get("j"))[curPosition], 2) : "J" + ":--";
                ChartTextUtils.drawText(str, posX, posY, textPaint, canvas);
            }
            break;
            case 3: {
                // MACD指标
                Map<String, ?> dataM = indicatorMap;
                // Both arrays are dereferenced without a check; values are rounded to the nearest
                // int (12.6 becomes 13) and formatted with the series' decimal digits.
                float[] diff = (float[]) dataM.get("diff");
                float[] dea = (float[]) dataM.get("dea");
                int diffLong = Math.round(diff[curPosition]);
                int deaLong = Math.round(dea[curPosition]);
                String str;

                textPaint.setColor(indicatorColor1);
                str = "DIF : " + ChartTextUtils.formatValue(diffLong, klineData.getPoint());
                ChartTextUtils.drawText(str, posX, posY, textPaint, canvas);

                posX += (int) (textPaint.measureText(str) + 5);
                textPaint.setColor(indicatorColor2);
                str = " DEA : " + ChartTextUtils.formatValue(deaLong, klineData.getPoint());
                ChartTextUtils.drawText(str, posX, posY, textPaint, canvas);
            }
            break;
            case 7: {
                // CCI指标
                Map<String, ?> datas = indicatorMap;
                int point = Integer.valueOf(ChartConfig.indexParams.get(7)[0]);
                String title;
                textPaint.setColor(indicatorColor1);
                // A missing array gives -1 here, but the label depends only on the period gate, so
                // -1 is formatted like any other value.
                int cci = datas.get("cci") != null ? ((int[]) datas.get("cci"))[curPosition] : -1;
                if (curPosition >= point - 1) {
                    title = "CCI" + "(" + point + "):" + ChartTextUtils.formatValue(cci, 2);
                } else {
                    title = "CCI" + "(" + point + "):--";
                }
                ChartTextUtils.drawText(title, posX, posY, textPaint, canvas);
            }
            break;
            case 6: {
                // Bias指标
                Map<String, ?> datas = indicatorMap;
                String title;
                int bias;
                int bias1, bias2;
                // The three periods from indexParams entry 6 gate the values and appear in the
                // captions, while the arrays come from the fixed keys "bias6", "bias12" and
                // "bias24"; a missing array gives -1, which is formatted once the gate is met.
                int ma1 = Integer.valueOf(ChartConfig.indexParams.get(6)[0]);
                int ma2 = Integer.valueOf(ChartConfig.indexParams.get(6)[1]);
                int ma3 = Integer.valueOf(ChartConfig.indexParams.get(6)[2]);

                textPaint.setColor(indicatorColor1);
                bias = datas.get("bias6") != null ? ((int[]) datas.get("bias6"))[curPosition] : -1;
                title = curPosition >= (ma1 - 1) ? "b" + ma1 + ":" + ChartTextUtils.formatValue(bias, 2) : "b" + ma1 + ":--";
                ChartTextUtils.drawText(title, posX, posY, textPaint, canvas);
                posX += (int) (textPaint.measureText(title) + 5);

                textPaint.setColor(indicatorColor2);
                bias1 = datas.get("bias12") != null ? ((int[]) datas.get("bias12"))[curPosition] : -1;
                title = curPosition >= (ma2 - 1) ? "b" + ma2 + ":" + ChartTextUtils.formatValue(bias1, 2) : "b" + ma2 + ":--";
                ChartTextUtils.drawText(title, posX, posY, textPaint, canvas);
                posX += (int) (textPaint.measureText(title) + 5);

                textPaint.setColor(indicatorColor3);
                bias2 = datas.get("bias24") != null ? ((int[]) datas.get("bias24"))[curPosition] : -1;
                title = curPosition >= (ma3 - 1) ? "b" + ma3 + ":" + ChartTextUtils.formatValue(bias2, 2) : "b" + ma3 + ":--";
                ChartTextUtils.drawText(title, posX, posY, textPaint, canvas);
            }
            break;
            case 5: {
                // RSI指标
                int rsi1, rsi2, rsi3;
                String str;

                Map<String, ?> dataM = indicatorMap;
                textPaint.setColor(indicatorColor1);
                // Unlike CCI and Bias, RSI chooses "--" by the value's sign rather than by period;
                // the captions take their periods from indexParams entry 5.
                rsi1 = dataM.get("rsi6") != null ? ((int[]) dataM.get("rsi6"))[curPosition] : -1;
                str = rsi1 >= 0 ? "RSI" + ChartConfig.indexParams.get(5)[0] + ":" + ChartTextUtils.formatValue(rsi1, 2) : "RSI" + ChartConfig.indexParams.get(5)[0] + ":--";
                ChartTextUtils.drawText(str, posX, posY, textPaint, canvas);
                posX += textPaint.measureText(str) + 5;

                textPaint.setColor(indicatorColor2);
                rsi2 = dataM.get("rsi12") != null ? ((int[]) dataM.get("rsi12"))[curPosition] : -1;
                str = rsi2 >= 0 ? "RSI" + ChartConfig.indexParams.get(5)[1] + ":" + ChartTextUtils.formatValue(rsi2, 2) : "RSI" + ChartConfig.indexParams.get(5)[1] + ":--";
                ChartTextUtils.drawText(str, posX, posY, textPaint, canvas);
                posX += textPaint.measureText(str) + 5;

                textPaint.setColor(indicatorColor3);
                rsi3 = dataM.get("rsi24") != null ? ((int[]) dataM.get("rsi24"))[curPosition] : -1;
                str = rsi3 >= 0 ? "RSI" + ChartConfig.indexParams.get(5)[2] + ":" + ChartTextUtils.formatValue(rsi3, 2) : "RSI" + ChartConfig.indexParams.get(5)[2] + ":--";
                ChartTextUtils.drawText(str, posX, posY, textPaint, canvas);
            }
            break;
            default:
                break;
        }
    }

    // 初始化画笔
    private void initPaint(Context context) {
        // Line width comes from a dimension resource, truncated to whole pixels by
        // getDimensionPixelOffset.
        lineWidth = getResources().getDimensionPixelOffset(ImageRes.image_line_width);
        // 填充型
        textPaint = new TextPaint();
        // The same paint serves the lines, through its stroke width, and the text, whose size is
        // set before each label pass.
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(lineWidth);
        textPaint.setColor(lineColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the offered size for EXACTLY and AT_MOST specs; for UNSPECIFIED the view measures
        // 0 in that dimension.
        setMeasuredDimension(resolveSize(widthMeasureSpec), resolveSize(heightMeasureSpec));
    }

    // A private one-argument helper, separate from View's static two-argument resolveSize.
    private int resolveSize(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (MeasureSpec.AT_MOST == mode || MeasureSpec.EXACTLY == mode) {
            return size;
        } else {
            return 0;
        }
    }

    @Override
    public void setHorizontalBoo(boolean horizontalEnabled) {
        this.horizontalEnabled = horizontalEnabled;
    }

    public void setImageRect(Rect imageRect) {
        this.imageRect = imageRect;
        // The text size must already be set, because the text height is measured here and both
        // segment lengths subtract it: 6/8 of the rest goes to the top segment and 2/8 to the
        // bottom.
        textPaint.setTextSize(textSize);
        this.textHeight = ChartTextUtils.getTextHeight(this.textPaint);
        this.upperLineLength = (imageRect.height() - textHeight) * 6 / 8;
        this.lowerLineLength = (imageRect.height() - textHeight) * 2 / 8;
    }
}
