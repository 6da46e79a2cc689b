/*
 * Draws the overlay layer of a stock quote chart: a crosshair at the touch point with price, time
 * and ex-dividend tags, plus text legends above the main chart and in the lower indicator pane for
 * the bar under the cursor. A chart host feeds it through the QuoteIndexLine methods, which store
 * state and mostly call postInvalidate; onDraw then draws the crosshair first and the legends
 * second. Legend methods share textPaint and the xCursor field: each draws at xCursor and advances
 * it by the measured text width plus a gap, so call order fixes the layout. While drawing it
 * records tap rectangles around question-mark icons, which the is...Clicked methods test against
 * touch coordinates.
 */
package com.talrevel.stock.image.basic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.talrevel.stock.R;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.activity.basic.SystemBasicImageActivity;
import com.talrevel.stock.data.entity.FzzjPopDrawData;
import com.talrevel.stock.data.entity.IElementData;
import com.talrevel.stock.data.entity.IEntityData;
import com.talrevel.stock.data.manager.MarketIndicatorConfig;
import com.talrevel.stock.data.manager.StockMarketUtils;

import app.color.QuoteFormatter;

import util3.StringUtils2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import indicator.KdjIndicator;

import chart.QuoteDataListener;
import chart.QuoteIndexLine;
import indicator.SignalCalculator;

/**
 * Receives quote state from the chart through QuoteIndexLine and only paints overlays. It does not
 * compute the lines or candles it labels.
 */
public class IndexView extends View implements QuoteIndexLine {
    /**
     * Cast from the constructing Context in init, so the view can only be built inside a
     * SystemBasicActivity. onQuoteInfo also hands the current bar to it when it is a
     * SystemBasicImageActivity.
     */
    private SystemBasicActivity activity;

    /**
     * Value types depend on MarketIndicatorConfig.defaultTab. Tab 0 reads long[] arrays under "5",
     * "10" and "30", and tab 1 reads "midBoll", "upBoll" and "lowBoll". Each array is indexed
     * directly by cursorIndex.
     */
    private Map<String, ?> mainIndicatorData;// 主指标数据
    /**
     * Value types depend on defaultIndicatorIndex. RSI, KDJ, BIAS and CCI use int[] per key, MACD
     * and index 5 use float[], and index 2 maps bar-index strings to Integer signal levels.
     */
    private Map<String, ?> subIndicatorData;// 副指标数据
    /**
     * Per-bar bubble data for the reversal chase signals. drawCrossLines picks the entries whose
     * kLineIndex equals cursorIndex.
     */
    private List<FzzjPopDrawData> popDataList;
    /**
     * The bubble waiting to be drawn. drawPopLabel sets it back to null after painting, so each
     * bubble must be selected again by drawCrossLines on the next frame.
     */
    private FzzjPopDrawData popDrawData;
    private IEntityData entityData;
    /**
     * Either supplied through setRefreshHandler or created lazily in drawPopLabel. drawPopLabel
     * uses it to schedule refreshTask 3000 ms after each bubble.
     */
    Handler refreshHandler;
    Runnable refreshTask;
    /**
     * Bar index under the crosshair, set by setEntityData and setIndicatorData. It indexes
     * indicator arrays and entityData directly, and -1 makes drawPointerPrice draw nothing.
     */
    private int cursorIndex;
    /**
     * Gets every onQuoteInfo forwarded to it, and gets cancelInfoData on each frame drawn without
     * a touch point.
     */
    private QuoteDataListener quoteInfoListener;

    private TextPaint textPaint;
    /**
     * Created on first use in drawPointerPrice. It is kept apart from textPaint so the tag font
     * size does not disturb legend text.
     */
    private Paint pointerPaint;
    /**
     * Chart area set by setImageRect. Main legends sit in the strip above its top, and the
     * indicator pane occupies roughly its lowest quarter.
     */
    private Rect imageRect;
    private int axisColor = -8089952;

    /**
     * Derived in setImageRect from textSize. They split imageRect's height, minus one text line,
     * 6:2 between the main chart and the indicator pane.
     */
    private int textHeight;// 行文本高度
    private int topLineOffset;
    private int bottomMargin;
    /**
     * Period type. A value of 1 selects the main and indicator legends, while 0, 18, 19, 22 and 23
     * select the time-share legend. Several click tests also require it to be 1.
     */
    private int klType;
    /**
     * Stays 0 until setTextSize is called. setImageRect measures with it, so that call should come
     * first.
     */
    private int textSize = 0;// 文本大小
    private float lineWidth = 0f;

    /**
     * Running x position shared by every legend method. Each writer either resets it or continues
     * from where the previous legend stopped.
     */
    private int xCursor;
    /**
     * Both are -1 when nothing is touched. The code treats "both negative" as idle, and "either
     * non-negative" as an active crosshair.
     */
    private int touchX = -1;
    private int touchY = -1;
    private int maColor1 = getResources().getColor(R.color.C512);
    private int maColor2 = getResources().getColor(R.color.C513);
    private int maColor3 = getResources().getColor(R.color.C514);
    private int indicatorColor1 = -16396338;
    private int indicatorColor2 = -348849;
    private int indicatorColor3 = -3407668;
    private int averageLabelColor = -16028956;
    private int averageColor = -147646;
    private int timeColor = -7759963;
    private int bgColor = -1578259;
    private int textColor = -13679011;
    /**
     * Passed to QuoteFormatter.getPeriodType whenever a bar timestamp is formatted with a
     * separator.
     */
    private String klDescription = "日线";// 周期说明
    /**
     * Pixel gaps between legend items and inside title tags.
     */
    private int gapLarge = 10;
    private int gapSmall = 5;
    /**
     * Text colours for the chase-track legend drawn by drawChaseTrack.
     */
    private final int bottomBuyColor = 0xFFFF8F23;
    private final int topSellColor = 0xFF0A85FF;
    private final int neutralColor = 0xFFFFB819;
    private final int chaseColor = 0xFFB247CF;

    /**
     * Decoded in each constructor. Its width and height size every tap rectangle below, so each
     * hit area is a multiple of the icon.
     */
    private Bitmap questionBitmap;
    /**
     * Tap areas that are null until their legend has been drawn once, which keeps the matching
     * click test false before then. Each draw repositions them in place.
     */
    private Rect strengthRect;
    private Rect moreRect;
    private Rect warnRect;
    private Rect chaseRect;// 追击轨迹
    /**
     * Set to null when the horizontal main legend is drawn without the chase track, which turns
     * isBottomTopIconClicked off.
     */
    private Rect bottomTopRect;// 抄底逃顶

    private Rect signalRect;// 信号

    // 是否启用追击雷达
    private boolean trackEnabled = false;
    private boolean touchEnabled = false;

    /**
     * All three constructors run init, then decode the question icon. Both are needed before any
     * draw.
     */
    public IndexView(Context context) {
        super(context);
        init(context);
        questionBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.market_qushi_question);
    }

    public IndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        questionBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.market_qushi_question);
    }

    public IndexView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
        questionBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.market_qushi_question);
    }

    /**
     * Set through setHorizontalBoo. It gates the timestamp label, the chase-track legend and the
     * time-share legend.
     */
    private boolean horizontalEnabled;

    /**
     * 绘制指标标题
     */
    private void drawIndicatorTitle(float heightValue, int bottom, Paint p, Canvas canvas) {
        // The tag spans from the pane top (imageRect.bottom minus heightValue) down to 8 px below
        // the text baseline. Its width is set once the title text is known.
        Rect tagRect = new Rect();
        tagRect.left = imageRect.left;
        tagRect.top = imageRect.bottom - (int) heightValue;
        tagRect.bottom = bottom + 8;
        // Maps the pane indicator index to a title. The periodic indicators join their configured
        // period strings, so a setting of {"9","3","3"} for index 8 yields "KDJ(9,3,3)".
        int index = MarketIndicatorConfig.defaultIndicatorIndex;

        float textWidth;
        String content = "";
        // An index not listed here leaves the title empty, so only a background tag 2*gapSmall
        // wide is drawn.
        if (index == 9) {
            content = "RSI(" + MarketIndicatorConfig.periodSettings.get(9)[0] + ","
                    + MarketIndicatorConfig.periodSettings.get(9)[1] + ","
                    + MarketIndicatorConfig.periodSettings.get(9)[2] + ")";
        } else if (index == 8) {
            content = "KDJ(" + MarketIndicatorConfig.periodSettings.get(8)[0] + ","
                    + MarketIndicatorConfig.periodSettings.get(8)[1] + ","
                    + MarketIndicatorConfig.periodSettings.get(8)[2] + ")";
        } else if (index == 7) {
            content = "MACD(" + MarketIndicatorConfig.periodSettings.get(7)[0] + ","
                    + MarketIndicatorConfig.periodSettings.get(7)[1] + ","
                    + MarketIndicatorConfig.periodSettings.get(7)[2] + ")";
        } else if (index == 10) {
            content = "BIAS(" + MarketIndicatorConfig.periodSettings.get(10)[0] + ","
                    + MarketIndicatorConfig.periodSettings.get(10)[1] + ","
                    + MarketIndicatorConfig.periodSettings.get(10)[2] + ")";
        } else if (index == 11) {
            content = "CCI(" + MarketIndicatorConfig.periodSettings.get(11)[0] + ")";
        } else if (index == 2) {
            content = "反转追击";
        } else if (index == 5) {
            content = "趋势顶底";
        } else if (index == 6) {
            content = "总手";
        } else if (index == 4) {
            content = "牛熊分界";
        } else if (index == 3) {
            content = "多元动能";
        }

        textWidth = p.measureText(content);
        // Pads the text by gapSmall on each side. For example, a 40 px title gives a tag 50 px
        // wide, with the text starting 5 px in.
        tagRect.right = tagRect.left + (int) textWidth + gapSmall * 2;
        p.setColor(bgColor);
        canvas.drawRect(tagRect, p);
        p.setColor(textColor);
        canvas.drawText(content, tagRect.left + gapSmall, bottom, p);

        // Pane values start gapLarge past the tag. This is why drawMainIndicator calls this method
        // before drawing any pane value.
        xCursor = tagRect.right + gapLarge;
    }

    private void init(Context context) {
        activity = (SystemBasicActivity)context;
        // This stroke width also draws the crosshair lines, because drawCrossLines paints them
        // with textPaint.
        lineWidth = getResources().getDimensionPixelOffset(R.dimen.image_line_width);
        textPaint = new TextPaint();
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(lineWidth);
        textPaint.setColor(axisColor);
        // Only called here, so bgColor and textColor follow the skin mode that was active when the
        // view was built.
        updateTheme();
    }

    private void refresh() {
        invalidate();
    }

    /**
     * EXACTLY and AT_MOST both take the offered size, and UNSPECIFIED yields 0. For example,
     * AT_MOST 720 measures as 720, with no content-based size.
     */
    private int measureSize(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY || specMode == MeasureSpec.AT_MOST) {
            result = specSize;
        }
        return result;
    }

    /**
     * 反转追击气泡提示
     */
    private void drawPopImage(Canvas canvas) {
        // Places the bubble to the left of the signal dot. If that would cross imageRect.left, it
        // switches to the right-pointing bubble anchored at the dot's right edge. For example, a
        // dot at x=30 with a 100 px bubble gives -70, which triggers the switch.
        if (popDrawData == null)
            return;
        Rect fzzjRect = popDrawData.getFzzjImageRect();// 圆点图片的Rect
        // Decodes the left bubble on every call, before the overflow check.
        popDrawData.setFzzjPopImage(BitmapFactory.decodeResource(getResources(),
                R.drawable.fzzj_bubble_left));
        Bitmap popImage = popDrawData.getFzzjPopImage();
        float popWidth = popImage.getWidth();
        float fzzjLeft = fzzjRect.left - popWidth;
        if (fzzjLeft < imageRect.left) {
            popImage = BitmapFactory.decodeResource(getResources(),
                    R.drawable.fzzj_bubble_right);
            popDrawData.setFzzjPopImage(popImage);
            fzzjLeft = (float) (fzzjRect.right);
        }
        Rect imgRect = new Rect();
        imgRect.left = (int) fzzjLeft;
        // Tops the bubble at the dot's bottom. drawPopLabel later shifts it up by half the dot
        // image height.
        imgRect.top = fzzjRect.bottom;
        popDrawData.setFzzjPopImage(popImage);
        popDrawData.setFzzjPopImageRect(imgRect);

        // drawPopLabel needs the image and rect stored just above, and returns early without them.
        drawPopLabel(canvas);
    }

    /**
     * 根据当前模式获取颜色值
     */
    private void updateTheme() {
        // SKIN_MODE 1 picks the alternate background and text pair. Any other value restores the
        // same pair as the field initialisers.
        if (MyApplication.SKIN_MODE == 1) {
            bgColor = -13354683;
            textColor = Color.WHITE;
        } else {
            bgColor = -1578259;
            textColor = -13679011;
        }
    }

    /**
     * 绘制强势分界线
     */
    private void drawStrengthLegend(int bottom, Canvas canvas, int index) {
        // KdjIndicator.calculate returns maps keyed by bar index. The first map feeds the A1 value
        // and the second feeds B1, each read at the cursor bar.
        List<Map<Integer, Float>> dataList = KdjIndicator.calculate(entityData);
        boolean isNotEmpty = false;
        double aValue = 0;
        if (!StringUtils2.isEmptyList(dataList)) {
            Map<Integer, Float> aMap = dataList.get(0);
            Map<Integer, Float> bMap = dataList.get(1);
            StringBuilder aContent = new StringBuilder("A1:");
            StringBuilder bContent = new StringBuilder("B1:");
            // Both maps need more than one entry. Otherwise both values show "--", while the fixed
            // threshold labels are still drawn.
            if (aMap != null && bMap != null && aMap.size() > 1 && bMap.size() > 1) {
                if (aMap.containsKey(index)) {
                    // aValue is kept because it also chooses the trend word drawn at the right
                    // edge below.
                    aValue = StringUtils2.roundValue(aMap.get(index), 1.0, 2, 0);
                    aContent.append(aValue);
                    isNotEmpty = true;
                } else {
                    aContent.append("--");
                }

                if (bMap.containsKey(index)) {
                    bContent.append(StringUtils2.roundValue(bMap.get(index), 1.0, 2, 0));
                } else {
                    bContent.append("--");
                }

            } else {
                aContent.append("--");
                bContent.append("--");
            }

            textPaint.setTextSize(getResources().getDimensionPixelOffset(R.dimen.quote_bullbear_tag));
            textPaint.setColor(Color.parseColor("#ffff424a"));
            QuoteFormatter.drawTextIfPresent(aContent.toString(), xCursor, bottom, textPaint, canvas);
            // Moves xCursor past the drawn text so the B1 value and the threshold labels follow in
            // order.
            xCursor += textPaint.measureText(aContent.toString()) + gapLarge;
            textPaint.setColor(Color.parseColor("#FF458CF5"));
            QuoteFormatter.drawTextIfPresent(bContent.toString(), xCursor, bottom, textPaint, canvas);
            xCursor += textPaint.measureText(bContent.toString()) + gapLarge;
        }

        textPaint.setColor(Color.parseColor("#ffff424a"));
        String strongLabel = "强势分界线:80";
        QuoteFormatter.drawTextIfPresent(strongLabel, xCursor, bottom, textPaint, canvas);
        xCursor += textPaint.measureText(strongLabel) + gapLarge;
        textPaint.setColor(Color.parseColor("#FFFFB000"));
        String bullLabel = "牛熊分界线:50";
        QuoteFormatter.drawTextIfPresent(bullLabel, xCursor, bottom, textPaint, canvas);
        xCursor += textPaint.measureText(bullLabel) + gapLarge;
        textPaint.setColor(Color.parseColor("#FF458CF5"));
        String weakLabel = "弱势分界线:20";
        QuoteFormatter.drawTextIfPresent(weakLabel, xCursor, bottom, textPaint, canvas);
        xCursor += textPaint.measureText(weakLabel) + gapLarge;
        if (strengthRect == null) {
            strengthRect = new Rect();
        }
        // The tap area is three icon sizes wide and tall, larger than the drawn icon. Its top sits
        // at the pane boundary, imageRect.bottom minus bottomMargin.
        strengthRect.right = xCursor + questionBitmap.getWidth() * 3;
        strengthRect.left = xCursor;
        strengthRect.top = imageRect.bottom - bottomMargin;
        strengthRect.bottom = strengthRect.top + questionBitmap.getHeight() * 3;

        canvas.drawBitmap(questionBitmap, strengthRect.left, strengthRect.top, textPaint);
        // Only true when the A map held the cursor bar. Without it no trend word is drawn.
        if (isNotEmpty) {

            String content = "强势";
            // The bands match the drawn thresholds: below 20 is weak, 20 to under 50 is bear, 50
            // to under 80 is bull, and 80 or more is strong. For example, aValue 65.3 selects the
            // bull word and colour.
            if (aValue < 20) {
                content = "弱势";
                textPaint.setColor(Color.parseColor("#00A93B"));
            } else if (aValue >= 20 && aValue < 50) {
                content = "熊势";
                textPaint.setColor(Color.parseColor("#FF458CF5"));
            } else if (aValue >= 50 && aValue < 80) {
                content = "牛势";
                textPaint.setColor(Color.parseColor("#FFFFB000"));

            } else {
                content = "强势";
                textPaint.setColor(Color.parseColor("#ffff424a"));
            }

            // Paints a 36 px colour block flush with imageRect.right. The word is placed so it
            // ends 44 px from that edge, which leaves an 8 px gap before the block.
            canvas.drawRect(imageRect.right - 36, bottom - 21, imageRect.right, bottom, textPaint);
            canvas.drawText(content, imageRect.right - 44 - textPaint.measureText(content), bottom, textPaint);
        }
    }

    /**
     * 绘制标签
     *
     * @param left     左边起始位置
     * @param label    标签文本
     * @param color    标签文本颜色
     * @param bottom   底部文本纵坐标
     * @param canvas   画板
     */
    private void drawLabel(float left, String label, int color, int bottom, Canvas canvas) {
        // Sets the colour on the shared textPaint, so the next draw that does not set its own
        // colour inherits it.
        textPaint.setColor(color);
        QuoteFormatter.drawTextIfPresent(label, left, bottom, textPaint, canvas);
    }

    /**
     * 绘制信号tag标签
     *
     * @param canvas 画布
     * @param color  颜色
     * @param label  标签名称
     * @param bottom 底部纵坐标
     */
    private void drawSignalTag(Canvas canvas, int color, String label, int bottom) {
        // Each tag is a 20 px gap, a 12 px square sitting on the baseline, a 6 px gap and then the
        // text. For example, xCursor 100 puts the square at 120–132 and the text at 138, and ends
        // at 138 plus the text width.
        xCursor = xCursor + 20;
        textPaint.setColor(color);
        canvas.drawRect(xCursor, bottom - 12, xCursor + 12, bottom, textPaint);
        xCursor = xCursor + 18;
        canvas.drawText(label, xCursor, bottom, textPaint);
        xCursor = (int) (xCursor + textPaint.measureText(label));
    }

    /**
     * 绘制多元动能信号标签
     *
     * @param b      是否是滑动状态
     */
    private void drawSignalIcons(int bottom, Canvas canvas, int index, boolean b) {
        // Colours for the five signal codes 1–5, in the same order as the idle legend.
        int onTouchColor1 = Color.parseColor("#A567EC");
        int onTouchColor2 = Color.parseColor("#458CF5");
        int onTouchColor3 = Color.parseColor("#FFB000");
        int onTouchColor4 = Color.parseColor("#FF424A");
        int onTouchColor5 = Color.parseColor("#F64BA9");
        // Resizes the shared textPaint, so legends drawn later in this frame keep this size.
        textPaint.setTextSize(getResources().getDimensionPixelOffset(R.dimen.quote_dydn_tag));
        // A missing bar at index gives no signal list.
        IElementData data = entityData.elementAt(index);
        List<Integer> signalList = data != null ? data.getMultivavalue() : null;

        if (signalRect == null) {
            signalRect = new Rect();
        }

        // While touching, only the codes at the cursor bar are drawn, in list order, and codes
        // outside 1–5 are skipped. When idle, all five tags are drawn as a legend.
        if (b) {
            if (!StringUtils2.isEmptyList(signalList)) {
                for (int i : signalList) {
                    switch (i) {
                        case 1:
                            // 抽
                            drawSignalTag(canvas, onTouchColor1, "反抽", bottom);
                            break;

                        case 2:
                            // 弹
                            drawSignalTag(canvas, onTouchColor2, "反弹", bottom);
                            break;

                        case 3:
                            // 转
                            drawSignalTag(canvas, onTouchColor3, "反转", bottom);
                            break;

                        case 4:
                            // 破
                            drawSignalTag(canvas, onTouchColor4, "突破", bottom);
                            break;

                        case 5:
                            //主升
                            drawSignalTag(canvas, onTouchColor5, "主升", bottom);
                            break;

                        default:
                            break;
                    }
                }
            }
        } else {
            drawSignalTag(canvas, onTouchColor1, "反抽", bottom);
            drawSignalTag(canvas, onTouchColor2, "反弹", bottom);
            drawSignalTag(canvas, onTouchColor3, "反转", bottom);
            drawSignalTag(canvas, onTouchColor4, "突破", bottom);
            drawSignalTag(canvas, onTouchColor5, "主升", bottom);
        }


        // The icon sits one icon width past the last tag, and its tap area is three icon sizes
        // wide and tall.
        signalRect.left = xCursor + questionBitmap.getWidth();
        signalRect.right = signalRect.left + questionBitmap.getWidth() * 3;
        signalRect.top = imageRect.bottom - bottomMargin;
        signalRect.bottom = signalRect.top + questionBitmap.getHeight() * 3;

        canvas.drawBitmap(questionBitmap, signalRect.left, signalRect.top, textPaint);
    }

    /**
     * 绘制日期说明
     */
    private void drawTimestamp(int index, Rect bgRect, int bottom, Canvas canvas) {
        // Right-aligns the cursor bar's date inside bgRect. It uses "--" when data or the bar is
        // missing, or when formatting yields null or empty.
        if (horizontalEnabled) {
            String label = "--";
            if (entityData != null && entityData.elementAt(index) != null) {
                label = QuoteFormatter.formatDateWithSeparator(entityData.elementAt(index).getTimestamp(), QuoteFormatter.getPeriodType(klDescription), "-");
            }
            if (label == null || "".equals(label)) {
                label = "--";
            }
            textPaint.setColor(timeColor);
            float dataLabelWidth = textPaint.measureText(label);
            // For example, bgRect.right 700 and an 80 px date give x = 620.
            int dataLabelRight = bgRect.right - (int) dataLabelWidth;
            QuoteFormatter.drawTextIfPresent(label, dataLabelRight, bottom, textPaint, canvas);
        }
    }

    /**
     * 绘制反转追击气泡标签
     */
    private void drawPopLabel(Canvas canvas) {
        // Needs the rect set by drawPopImage, so it only draws when called through that method.
        if (popDrawData == null || popDrawData.getFzzjPopImageRect() == null)
            return;
        if (refreshHandler != null && refreshTask != null) {
            refreshHandler.post(refreshTask);
        }
        Rect fzzjRect = popDrawData.getFzzjPopImageRect();
        Bitmap popBitmap = popDrawData.getFzzjPopImage();
        int type = popDrawData.getType();
        String label = "反转追击短线信号";
        // Type 0 is short-term, 1 is medium-term, and any other value falls to the long-term
        // label.
        if (type == 0) {
            label = "反转追击短线信号";
        } else if (type == 1) {
            label = "反转追击中线信号";
        } else {
            label = "反转追击长线信号";
        }

        Paint p = new Paint();
        // Raises the bubble by half the dot image height, less 5 px, so it lines up with the dot.
        canvas.drawBitmap(popDrawData.getFzzjPopImage(), fzzjRect.left, fzzjRect.top - popDrawData.getFzzjImageHeight() / 2.0f + 5, p);
        p.setAntiAlias(true);
        p.setColor(Color.WHITE);
        p.setTextSize(getResources().getDimensionPixelOffset(R.dimen.quote_ex_dividend_tag));
        float label_w = p.measureText(label);
        float label_h = QuoteFormatter.getFontHeight(p.getFontMetrics());
        // Centres the label in the bubble horizontally and vertically, with a 2 px downward nudge.
        canvas.drawText(label, fzzjRect.left + (popBitmap.getWidth() - label_w) / 2.0f, fzzjRect.top + (popBitmap.getHeight() - label_h) / 2 + 2, p);
        if (refreshHandler == null) {
            refreshHandler = new Handler();
        }
        // An existing task has its pending posts cancelled before rescheduling. Otherwise a task
        // is created that only invalidates the view.
        if (refreshTask != null) {
            refreshHandler.removeCallbacks(refreshTask);
        } else {
            refreshTask = () -> {
                refresh();
            };
        }
        // Triggers a redraw 3 s after the bubble. By then popDrawData is null, so the bubble only
        // reappears if drawCrossLines finds a matching entry for the cursor bar again.
        refreshHandler.postDelayed(refreshTask, 3000);
        popDrawData = null;
    }

    /**
     * 按周期类型绘制指标信息
     */
    private void drawSubIndicator(Canvas canvas) {
        // klType 1 goes to drawMainIndicator, which draws both the main and pane legends. Types 0,
        // 18, 19, 22 and 23 get the time-share legend, but only in horizontal mode. Other types
        // draw no legend.
        switch (klType) {
            case 1:
                drawMainIndicator(canvas);
                return;
            case 0:
            case 18:
            case 19:
            case 22:
            case 23:
                break;
            default:
                return;
        }

        if (horizontalEnabled) {
            drawTimeAndAverage(canvas);
        }
    }

    /**
     * 绘制主图指标
     */
    private void drawMainIndicator(Canvas canvas) {
        if (entityData == null) {
            return;
        }
        // Index 6 (volume) needs no indicator map, so it proceeds even without main data. In every
        // other case missing main data also suppresses the pane legend.
        if (mainIndicatorData != null || MarketIndicatorConfig.defaultIndicatorIndex == 6) {
            int point = entityData.getPoint();
            textPaint.setTextSize(textSize);
            textPaint.setAntiAlias(true);
            textPaint.setStyle(Paint.Style.FILL);
            int lineHeight = QuoteFormatter.getLineHeight(textPaint);
            Rect rect = new Rect();
            rect.top = 0;
            rect.left = imageRect.left;
            rect.bottom = imageRect.top;
            rect.right = imageRect.right;
            // Centres the baseline in the strip above imageRect: half the strip plus a quarter of
            // the font height. For example, imageRect.top 40 and font height 16 give 24.
            int bottom = imageRect.top / 2 + QuoteFormatter.getFontHeight(textPaint.getFontMetrics()) / 4;
            drawTimestamp(cursorIndex, rect, bottom, canvas);
            // Tab 0 draws moving averages and tab 1 draws Bollinger values. Any other tab draws no
            // main legend, and xCursor keeps its last value.
            int tab = MarketIndicatorConfig.defaultTab;
            if (tab == 0) {// 均线
                if (mainIndicatorData != null && mainIndicatorData.size() > 0) {
                    xCursor = imageRect.left;
                    textPaint.setColor(getResources().getColor(R.color.C1));
                    QuoteFormatter.drawTextIfPresent("MA", xCursor, bottom, textPaint, canvas);
                    // Configured periods only label the values and set the warm-up check. The
                    // values themselves always come from keys "5", "10" and "30".
                    int ma1 = Integer.parseInt(MarketIndicatorConfig.periodSettings.get(0)[0]);
                    int ma2 = Integer.parseInt(MarketIndicatorConfig.periodSettings.get(0)[1]);
                    int ma3 = Integer.parseInt(MarketIndicatorConfig.periodSettings.get(0)[2]);
                    Map<String, long[]> data = (Map<String, long[]>) mainIndicatorData;
                    textPaint.setColor(maColor1);
                    xCursor += textPaint.measureText("MA") + 20;
                    String content1 = "";
                    // A period-n average has no value before bar n-1. For example, with ma1 = 5,
                    // cursorIndex 3 shows "M5:--" and cursorIndex 4 shows the value.
                    if (cursorIndex >= ma1 - 1) {
                        content1 = "M" + ma1 + ":" + QuoteFormatter.formatFixedDecimals(data.get("5")[cursorIndex], point);
                    } else {
                        content1 = "M" + ma1 + ":" + "--";
                    }
                    QuoteFormatter.drawTextIfPresent(content1, xCursor, bottom, textPaint, canvas);
                    xCursor += textPaint.measureText(content1) + 20;
                    textPaint.setColor(maColor2);
                    String content2 = "";
                    if (cursorIndex >= ma2 - 1) {
                        content2 = "M" + ma2 + ":" + QuoteFormatter.formatFixedDecimals(data.get("10")[cursorIndex], point);
                    } else {
                        content2 = "M" + ma2 + ":" + "--";
                    }
                    QuoteFormatter.drawTextIfPresent(content2, xCursor, bottom, textPaint, canvas);
                    xCursor += textPaint.measureText(content2) + 20;
                    textPaint.setColor(maColor3);
                    String content3 = "";
                    if (cursorIndex >= ma3 - 1) {
                        content3 = "M" + ma3 + ":" + QuoteFormatter.formatFixedDecimals(data.get("30")[cursorIndex], point);
                    } else {
                        content3 = "M" + ma3 + ":" + "--";
                    }
                    QuoteFormatter.drawTextIfPresent(content3, xCursor, bottom, textPaint, canvas);

                    // Outside horizontal mode, bottomTopRect keeps its last state. In horizontal
                    // mode it is cleared whenever the track is off or the data is not a K-line
                    // time type.
                    if (horizontalEnabled) {
                        if (trackEnabled && entityData.isKLTimeType()) {
                            // Starts the chase legend 20 px after the last average label, matching
                            // the spacing used between averages.
                            drawChaseTrack(canvas, xCursor + textPaint.measureText(content3) + 20);
                        } else {
                            bottomTopRect = null;
                        }
                    }
                }
            } else if (tab == 1) {// 布林
                if (mainIndicatorData != null && mainIndicatorData.size() > 0) {
                    xCursor = imageRect.left;
                    // One Bollinger period gates all three lines, so they switch from "--" to
                    // values at the same bar.
                    int d = Integer.parseInt(MarketIndicatorConfig.periodSettings.get(1)[0]);
                    textPaint.setColor(maColor1);
                    Map<String, long[]> data = (Map<String, long[]>) mainIndicatorData;
                    String content1 = "";
                    if (cursorIndex >= d - 1) {
                        content1 = "M:" + QuoteFormatter.formatFixedDecimals(data.get("midBoll")[cursorIndex], point);
                    } else {
                        content1 = "M:--";
                    }
                    QuoteFormatter.drawTextIfPresent(content1, xCursor, bottom, textPaint, canvas);
                    // Bollinger items use 5 px gaps, tighter than the 20 px used for averages.
                    xCursor += textPaint.measureText(content1) + 5;
                    textPaint.setColor(maColor2);
                    String content2 = "";
                    if (cursorIndex >= d - 1) {
                        content2 = "U:" + QuoteFormatter.formatFixedDecimals(data.get("upBoll")[cursorIndex], point);
                    } else {
                        content2 = "U:--";
                    }
                    QuoteFormatter.drawTextIfPresent(content2, xCursor, bottom, textPaint, canvas);
                    xCursor += textPaint.measureText(content2) + 5;
                    textPaint.setColor(maColor3);
                    String content3 = "";
                    if (cursorIndex >= d - 1) {
                        content3 = "L:" + QuoteFormatter.formatFixedDecimals(data.get("lowBoll")[cursorIndex], point);
                    } else {
                        content3 = "L:--";
                    }
                    QuoteFormatter.drawTextIfPresent(content3, xCursor, bottom, textPaint, canvas);
                }
            }

            // The pane height is a quarter of the height above one text line, the same split
            // setImageRect uses for bottomMargin. For example, height 400 with a 20 px line gives
            // 95, and the baseline is imageRect.bottom - 95 + 15.
            float heightValue = (imageRect.height() - lineHeight) * 2 / 8;
            bottom = imageRect.bottom - (int) heightValue + lineHeight * 3 / 4;
            // Resets xCursor after the title tag, so pane values do not follow on from the main
            // legend.
            drawIndicatorTitle(heightValue, bottom, textPaint, canvas);
            String content = "";
            String content1 = "";
            String content2 = "";
            String content3 = "";
            int index = MarketIndicatorConfig.defaultIndicatorIndex;
            // RSI uses -1 as a sentinel when an array is absent, and any negative value prints
            // "--".
            if (index == 9) {
                if (subIndicatorData != null) {
                    textPaint.setColor(indicatorColor1);
                    int rsi6 = -1;
                    if (subIndicatorData.get("rsi6") != null) {
                        rsi6 = ((int[]) subIndicatorData.get("rsi6"))[cursorIndex];
                    }
                    if (rsi6 >= 0) {
                        content = "RSI" + MarketIndicatorConfig.periodSettings.get(9)[0] + ":" + QuoteFormatter.formatFixedDecimals(rsi6, 2);
                    } else {
                        content = "RSI" + MarketIndicatorConfig.periodSettings.get(9)[0] + ":" + "--";
                    }
                    QuoteFormatter.drawTextIfPresent(content, xCursor, bottom, textPaint, canvas);
                    textPaint.setColor(indicatorColor2);
                    int rsi12 = -1;
                    if (subIndicatorData.get("rsi12") != null) {
                        rsi12 = ((int[]) subIndicatorData.get("rsi12"))[cursorIndex];
                    }
                    if (rsi12 >= 0) {
                        content1 = "RSI" + MarketIndicatorConfig.periodSettings.get(9)[1] + ":" + QuoteFormatter.formatFixedDecimals(rsi12, 2);
                    } else {
                        content1 = "RSI" + MarketIndicatorConfig.periodSettings.get(9)[1] + ":" + "--";
                    }
                    // Advances xCursor by the width of the previous text just before drawing the
                    // next one. This pattern repeats for each value triple below.
                    xCursor += textPaint.measureText(content) + gapLarge;
                    QuoteFormatter.drawTextIfPresent(content1, xCursor, bottom, textPaint, canvas);
                    textPaint.setColor(indicatorColor3);
                    int rsi24 = -1;
                    if (subIndicatorData.get("rsi24") != null) {
                        rsi24 = ((int[]) subIndicatorData.get("rsi24"))[cursorIndex];
                    }
                    if (rsi24 >= 0) {
                        content2 = "RSI" + MarketIndicatorConfig.periodSettings.get(9)[2] + ":"
                                + QuoteFormatter.formatFixedDecimals(rsi24, 2);
                    } else {
                        content2 = "RSI" + MarketIndicatorConfig.periodSettings.get(9)[2] + ":"
                                + "--";
                    }
                    xCursor += textPaint.measureText(content1) + gapLarge;
                    QuoteFormatter.drawTextIfPresent(content2, xCursor, bottom, textPaint, canvas);
                }
            } else if (index == 8) {
                if (subIndicatorData != null) {
                    textPaint.setColor(indicatorColor1);
                    // K and D are sentinel-checked like RSI. J is formatted whenever its array
                    // exists.
                    int k = -1;
                    if (subIndicatorData.get("k") != null) {
                        k = ((int[]) subIndicatorData.get("k"))[cursorIndex];
                    }
                    if (k >= 0) {
                        content = "k:" + QuoteFormatter.formatFixedDecimals(k, 2);
                    } else {
                        content = "k:" + "--";
                    }
                    QuoteFormatter.drawTextIfPresent(content, xCursor, bottom, textPaint, canvas);
                    textPaint.setColor(indicatorColor2);
                    int d = -1;
                    if (subIndicatorData.get("d") != null) {
                        d = ((int[]) subIndicatorData.get("d"))[cursorIndex];
                    }
                    if (d >= 0) {
                        content1 = "D:" + QuoteFormatter.formatFixedDecimals(d, 2);
                    } else {
                        content1 = "D:" + "--";
                    }
                    xCursor += textPaint.measureText(content) + gapLarge;
                    QuoteFormatter.drawTextIfPresent(content1, xCursor, bottom, textPaint, canvas);
                    textPaint.setColor(indicatorColor3);
                    if (subIndicatorData.get("j") != null) {
                        content2 = "J:" + QuoteFormatter.formatFixedDecimals(((int[]) subIndicatorData.get("j"))[cursorIndex], 2);
                    } else {
                        content2 = "J:" + "--";
                    }
                    xCursor += textPaint.measureText(content1) + gapLarge;
                    QuoteFormatter.drawTextIfPresent(content2, xCursor, bottom, textPaint, canvas);
                }
            } else if (index == 10) {
                if (subIndicatorData != null) {
                    textPaint.setColor(indicatorColor1);
                    int bias6 = -1;
                    int bias12 = -1;
                    int bias24 = -1;
                    if (subIndicatorData.get("bias6") != null) {
                        bias6 = ((int[]) subIndicatorData.get("bias6"))[cursorIndex];
                    }
                    // BIAS shows "--" during each period's warm-up instead of checking the
                    // sentinel. Each period is parsed with Integer.valueOf, so a non-numeric
                    // setting throws.
                    int index0 = Integer.valueOf(MarketIndicatorConfig.periodSettings.get(10)[0]);
                    if (cursorIndex >= index0 - 1) {
                        content = "b" + index0 + ":" + QuoteFormatter.formatFixedDecimals(bias6, 2);
                    } else {
                        content = "b" + index0 + ":--";
                    }
                    QuoteFormatter.drawTextIfPresent(content, xCursor, bottom, textPaint, canvas);
                    textPaint.setColor(indicatorColor2);
                    if (subIndicatorData.get("bias12") != null) {
                        bias12 = ((int[]) subIndicatorData.get("bias12"))[cursorIndex];
                    }
                    index0 = Integer.valueOf(MarketIndicatorConfig.periodSettings.get(10)[1]);
                    if (cursorIndex >= index0 - 1) {
                        content1 = "b" + index0 + ":" + QuoteFormatter.formatFixedDecimals(bias12, 2);
                    } else {
                        content1 = "b" + index0 + ":--";
                    }
                    xCursor += textPaint.measureText(content) + gapLarge;
                    QuoteFormatter.drawTextIfPresent(content1, xCursor, bottom, textPaint, canvas);
                    textPaint.setColor(indicatorColor3);
                    if (subIndicatorData.get("bias24") != null) {
                        bias24 = ((int[]) subIndicatorData.get("bias24"))[cursorIndex];
                    }
                    index0 = Integer.valueOf(MarketIndicatorConfig.periodSettings.get(10)[2]);
                    if (cursorIndex >= index0 - 1) {
                        content2 = "b" + index0 + ":" + QuoteFormatter.formatFixedDecimals(bias24, 2);
                    } else {
                        content2 = "b" + index0 + ":--";
                    }
                    xCursor += textPaint.measureText(content1) + gapLarge;
                    QuoteFormatter.drawTextIfPresent(content2, xCursor, bottom, textPaint, canvas);
                }
            } else if (index == 11) {
                if (subIndicatorData != null) {
                    textPaint.setColor(indicatorColor1);
                    int cci = -1;
                    if (subIndicatorData.get("cci") != null) {
                        cci = ((int[]) subIndicatorData.get("cci"))[cursorIndex];
                    }
                    // CCI has a single period, and the same warm-up rule applies.
                    int index0 = Integer.valueOf(MarketIndicatorConfig.periodSettings.get(11)[0]);
                    if (cursorIndex >= index0 - 1) {
                        content = "CCI(" + index0 + "):" + QuoteFormatter.formatFixedDecimals(cci, 2);
                    } else {
                        content = "CCI(" + index0 + "):--";
                    }

                    QuoteFormatter.drawTextIfPresent(content, xCursor, bottom, textPaint, canvas);
                }
            } else if (index == 7) {
                if (subIndicatorData != null) {
                    textPaint.setColor(indicatorColor1);
                    Map<String, float[]> indicatorData = null;
                    // MACD reads float arrays, rounds them with Math.round and formats them with
                    // the entity's point. A missing array yields an empty value after the label.
                    if (subIndicatorData == null || subIndicatorData.size() == 0) {
                        return;
                    }

                    indicatorData = (Map<String, float[]>) subIndicatorData;

                    String diff = indicatorData.get("diff") != null ? QuoteFormatter.formatFixedDecimals(Math.round(indicatorData.get("diff")[cursorIndex]), entityData.getPoint()) : "";
                    content = "DIF : " + diff;
                    QuoteFormatter.drawTextIfPresent(content, xCursor, bottom, textPaint, canvas);
                    textPaint.setColor(indicatorColor2);
                    String macd = indicatorData.get("dea") != null ? QuoteFormatter.formatFixedDecimals(Math.round(indicatorData.get("dea")[cursorIndex]), entityData.getPoint()) : "";
                    xCursor += textPaint.measureText(content) + gapLarge;
                    content = " DEA : " + macd;
                    QuoteFormatter.drawTextIfPresent(content, xCursor, bottom, textPaint, canvas);
                }
            } else if (index == 2) {
                if (subIndicatorData != null) {
                    // SignalCalculator.scores is a shared static map of bar-index keys to scores.
                    // It is read but never changed here.
                    Map<String, Float> scores = SignalCalculator.scores;
                    if (subIndicatorData == null) {
                        return;
                    }
                    List<Integer> indexList = new ArrayList<>();
                    List<Integer> signalList = new ArrayList<>();
                    // 信号类型
                    Map<String, Integer> signal = (Map<String, Integer>) subIndicatorData;
                    Set<String> keys = signal.keySet();
                    Collection<Integer> vals = signal.values();
                    Iterator<String> keyIterator = keys.iterator();
                    Iterator<Integer> valueIterator = vals.iterator();
                    // keySet and values of one unchanged map iterate entries in the same order, so
                    // each key pairs with its own value.
                    while (keyIterator.hasNext()) {
                        String key = keyIterator.next();
                        int value = valueIterator.next();
                        if (StringUtils2.isNumeric(key)) {
                            int index0 = Integer.parseInt(key);
                            indexList.add(index0);
                            signalList.add(value);
                        }
                    }

                    String scoreStr = "";
                    if (scores != null && scores.size() > 0) {
                        List<Integer> scoreIndexList = new ArrayList<>();
                        List<Float> scoreList = new ArrayList<>();
                        Set<String> scoreKeys = scores.keySet();
                        Collection<Float> scoreVals = scores.values();
                        Iterator<String> keyIterator1 = scoreKeys.iterator();
                        Iterator<Float> valueIterator1 = scoreVals.iterator();
                        // Stops at the first non-numeric key, so any numeric entries after it are
                        // ignored.
                        while (keyIterator1.hasNext()) {
                            String key = keyIterator1.next();
                            if (StringUtils2.isNumeric(key)) {
                                int index0 = Integer.parseInt(key);
                                scoreIndexList.add(index0);
                                float value = valueIterator1.next();
                                scoreList.add(value);
                            } else {
                                break;
                            }
                        }

                        // Shows the cursor bar's score as String.valueOf the float, for example
                        // "72.5". It stays empty when the bar has no score.
                        if (scoreIndexList.contains(cursorIndex)) {
                            scoreStr = String.valueOf(scoreList.get(scoreIndexList.indexOf(cursorIndex)));
                        }

                    }

                    // While touching a bar that carries a signal, only that level's tag is shown,
                    // then "追击轨迹" and the score. In every other case the three-level legend is
                    // drawn instead.
                    if (indexList.contains(cursorIndex) && (touchX >= 0 || touchY >= 0)) {
                        String tag = "";
                        int value = signalList.get(indexList.indexOf(cursorIndex));
                        if (value == 0) {
                            tag = "短线信号";
                            textPaint.setColor(getResources().getColor(R.color.C12));
                        } else if (value == 1) {
                            tag = "中线信号";
                            textPaint.setColor(getResources().getColor(R.color.C15));
                        } else if (value == 2) {
                            tag = "长线信号";
                            textPaint.setColor(getResources().getColor(R.color.C13));
                        }
                        QuoteFormatter.drawTextIfPresent(tag, xCursor, bottom, textPaint, canvas);
                        textPaint.setColor(getResources().getColor(R.color.C3));
                        float chaseLeft = xCursor + textPaint.measureText(tag) + gapLarge;
                        QuoteFormatter.drawTextIfPresent("追击轨迹", chaseLeft, bottom, textPaint, canvas);
                        if (chaseRect == null) {
                            chaseRect = new Rect();
                        }

                        // Sets only the horizontal extent, four icon widths after the label. The
                        // vertical extent is set only in the idle branch below.
                        chaseRect.left = (int) (chaseLeft + textPaint.measureText("追击轨迹") + gapLarge);
                        chaseRect.right = chaseRect.left + questionBitmap.getWidth() * 4;
                        if (touchX >= 0 || touchY >= 0) {
                            QuoteFormatter.drawTextIfPresent(scoreStr, chaseLeft + textPaint.measureText("追击轨迹") + gapLarge, bottom, textPaint, canvas);
                        }
                    } else {
                        textPaint.setColor(getResources().getColor(R.color.C12));
                        QuoteFormatter.drawTextIfPresent("短线信号", xCursor, bottom, textPaint, canvas);
                        textPaint.setColor(getResources().getColor(R.color.C15));
                        xCursor += textPaint.measureText("短线信号") + gapLarge;
                        QuoteFormatter.drawTextIfPresent("中线信号", xCursor, bottom, textPaint, canvas);
                        textPaint.setColor(getResources().getColor(R.color.C13));
                        xCursor += textPaint.measureText("中线信号") + gapLarge;
                        QuoteFormatter.drawTextIfPresent("长线信号", xCursor, bottom, textPaint, canvas);
                        textPaint.setColor(getResources().getColor(R.color.C3));
                        float chaseLeft = xCursor + textPaint.measureText("长线信号") + gapLarge;
                        QuoteFormatter.drawTextIfPresent("追击轨迹", chaseLeft, bottom, textPaint, canvas);
                        if (chaseRect == null) {
                            chaseRect = new Rect();
                        }

                        chaseRect.left = (int) (chaseLeft + textPaint.measureText("追击轨迹") + gapLarge);
                        chaseRect.right = chaseRect.left + questionBitmap.getWidth() * 4;
                        if (touchX >= 0 || touchY >= 0) {
                            QuoteFormatter.drawTextIfPresent(scoreStr, chaseLeft + textPaint.measureText("追击轨迹") + gapLarge, bottom, textPaint, canvas);
                        }
                    }

                    // The icon, and the vertical tap extent, only appear when idle. While
                    // touching, the score takes the icon's place.
                    if (touchX < 0 && touchY < 0) {
                        if (chaseRect == null) {
                            chaseRect = new Rect();
                        }
                        chaseRect.top = imageRect.bottom - (int) heightValue;
                        chaseRect.bottom = chaseRect.top + questionBitmap.getHeight() * 2;
                        canvas.drawBitmap(questionBitmap, chaseRect.left, chaseRect.top, textPaint);
                    }

                    // 绘制更多信号
                    Bitmap moreBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.other_arrow_blue);
                    // Right-aligns "更多信号 " and the arrow bitmap with a gapLarge margin. moreRight
                    // is also the left edge of the tap area.
                    float moreWidth = textPaint.measureText("更多信号 ");
                    String more = "更多信号 ";
                    float moreRight = imageRect.right - moreWidth - moreBitmap.getWidth() - gapLarge;
                    textPaint.setColor(getResources().getColor(R.color.C13));
                    QuoteFormatter.drawTextIfPresent(more, moreRight, bottom, textPaint, canvas);
                    // The two arrow-height terms cancel, so the arrow's top sits at the pane top.
                    canvas.drawBitmap(moreBitmap, imageRect.right - moreBitmap.getWidth() - gapLarge, imageRect.bottom - (int) heightValue - moreBitmap.getHeight() * 2 + moreBitmap.getHeight() * 2, textPaint);
                    if (moreRect == null) {
                        moreRect = new Rect();
                    }

                    moreRect.right = imageRect.right;
                    moreRect.left = (int) moreRight;
                    // The tap area starts two arrow heights above the pane top and is five arrow
                    // heights tall, spanning the full width from the text to imageRect.right.
                    moreRect.top = imageRect.bottom - (int) heightValue - moreBitmap.getHeight() * 2;
                    moreRect.bottom = moreRect.top + moreBitmap.getHeight() * 5;
                }
            } else if (index == 5) {// 顶底指标
                if (subIndicatorData != null) {
                    Map<String, float[]> indicatorData = null;
                    if (subIndicatorData == null || subIndicatorData.size() == 0) {
                        return;
                    }

                    indicatorData = (Map<String, float[]>) subIndicatorData;
                    textPaint.setColor(indicatorColor1);
                    // Returns without drawing when the cursor is out of the warn array's range.
                    // The first three bars show "--" instead of a value.
                    if (cursorIndex < 0 || indicatorData.get("warn") == null || cursorIndex >= indicatorData.get("warn").length) {
                        return;
                    }
                    String warn = QuoteFormatter.formatTwoDecimals(indicatorData.get("warn")[cursorIndex]);
                    content = "风险值:" + (cursorIndex < 3 ? "--" : warn);
                    QuoteFormatter.drawTextIfPresent(content, xCursor, bottom, textPaint, canvas);
                    textPaint.setColor(-16733893);
                    xCursor += textPaint.measureText(content) + gapLarge;
                    QuoteFormatter.drawTextIfPresent("高位变盘:90", xCursor, bottom, textPaint, canvas);
                    textPaint.setColor(-48566);
                    xCursor += textPaint.measureText("高位变盘:90") + gapLarge;
                    QuoteFormatter.drawTextIfPresent("低位机会:10", xCursor, bottom, textPaint, canvas);

                    if (warnRect == null) {
                        warnRect = new Rect();
                    }
                    xCursor += textPaint.measureText("低位机会:10") + gapLarge;
                    // The tap area starts at the icon and covers three icon sizes.
                    warnRect.right = xCursor + questionBitmap.getWidth() * 3;
                    warnRect.left = xCursor;
                    warnRect.top = imageRect.bottom - (int) heightValue;
                    warnRect.bottom = warnRect.top + questionBitmap.getHeight() * 3;

                    canvas.drawBitmap(questionBitmap, warnRect.left, warnRect.top, textPaint);
                }
            } else if (index == 4) {
                // 绘制强势分界线
                drawStrengthLegend(bottom, canvas, cursorIndex);

            } else if (index == 3) {

                // Idle draws the five-tag legend, and touching draws only the cursor bar's
                // signals.
                if (touchX < 0 && touchY < 0) {
                    drawSignalIcons(bottom, canvas, cursorIndex, false);
                } else {
                    drawSignalIcons(bottom, canvas, cursorIndex, true);
                }

            } else if (index == 6) {
                // Touching shows the cursor bar's volume, or maxVol if the bar is missing. Idle
                // shows maxVol.
                IElementData volData = entityData.elementAt(cursorIndex);
                long drawVol = volData != null ? volData.getVol() : entityData.maxVol();

                if (touchX < 0 && touchY < 0) {
                    drawVol = entityData.maxVol();
                }
                // Non-overseas volumes are divided by 100, then roundUpFlag(drawVol / 10) is
                // added. For example, 123456 becomes 1234 + roundUpFlag(12345).
                if (!StockMarketUtils.isOverseasType(entityData.stockMarkt())) {
                    drawVol = drawVol / 100 + QuoteFormatter.roundUpFlag(drawVol / 10);
                }
                // Splits the unit from formatCountWan's text. "12.3万" becomes "12.3" and "万", and
                // text with no unit pairs with "0".
                content1 = QuoteFormatter.formatCountWan(drawVol);
                if (content1.contains("万")) {
                    content1 = content1.replace("万", "");
                    content2 = "万";
                } else if (content1.contains("亿")) {
                    content1 = content1.replace("亿", "");
                    content2 = "亿";
                } else {
                    content2 = "0";
                }

                textPaint.setColor(timeColor);

                QuoteFormatter.drawTextIfPresent(content1, xCursor, bottom, textPaint, canvas);
                // The unit is drawn at the pane's bottom-left corner, 2 px above imageRect.bottom,
                // apart from the value.
                QuoteFormatter.drawTextIfPresent(content2, imageRect.left, imageRect.bottom - 2, textPaint, canvas);
            }
        }
    }

    /**
     * Draws three tags for the cursor bar: the close price at the left edge on touchY, the time on
     * the pane boundary under touchX, and any ex-dividend note at the top-left. entityData is
     * non-null because onDraw checks it first.
     */
    private void drawPointerPrice(Canvas canvas) {
        if (cursorIndex == -1) {
            return;
        }
        IElementData elementData = entityData.elementAt(cursorIndex);
        if (elementData == null) {
            return;
        }
        //price
        String priceStr = QuoteFormatter.formatFixedDecimals(elementData.getClose(), entityData.getPoint());
        if (pointerPaint == null) {
            pointerPaint = new Paint();
            pointerPaint.setAntiAlias(true);
        }
        pointerPaint.setTextSize(getResources().getDimensionPixelOffset(R.dimen.quote_pointer_price_tag));

        int gap = 6;
        int bgLeft = imageRect.left;
        // The background spans one font height around touchY, with 3 px extra above and 1 px
        // below.
        int bgTop = touchY - QuoteFormatter.getFontHeight(pointerPaint.getFontMetrics()) / 2 - 3;
        int bgBottom = touchY + QuoteFormatter.getFontHeight(pointerPaint.getFontMetrics()) / 2 + 1;
        int bgRight = (int) (imageRect.left + pointerPaint.measureText(priceStr) + gap * 2);
        pointerPaint.setColor(0xFF546980);
        canvas.drawRect(bgLeft, bgTop, bgRight, bgBottom, pointerPaint);

        int bottom = touchY + QuoteFormatter.getFontHeight(pointerPaint.getFontMetrics()) / 4;
        pointerPaint.setColor(0xFFFFFFFF);
        canvas.drawText(priceStr, bgLeft + gap, bottom, pointerPaint);

        //time
        String timeStr = QuoteFormatter.formatDateWithSeparator(elementData.getTimestamp(), QuoteFormatter.getPeriodType(klDescription), "-");
        // Types 20 and 21 show the raw timestamp and type 1 keeps the separator format. All other
        // types use formatDateTime.
        if (klType == 20 || klType == 21) {
            timeStr = elementData.getTimestamp();
        } else {
            if (klType != 1) {
                timeStr = QuoteFormatter.formatDateTime(elementData.getTimestamp());
            }
        }

        float timeWidth = pointerPaint.measureText(timeStr) + gap * 2;
        // Centres the time tag on touchX, then clamps it right and then left. For example, touchX
        // 10 with width 80 gives -30, which becomes imageRect.left. A tag wider than the rect
        // therefore ends up at the left edge.
        float timeLeft = touchX - timeWidth / 2.0F;
        if (timeLeft + timeWidth > imageRect.right) {
            timeLeft = imageRect.right - timeWidth;
        }

        if (timeLeft < imageRect.left) {
            timeLeft = imageRect.left;
        }
        // Sits on the pane boundary, where the lower crosshair segment ends.
        float timeBottom = imageRect.bottom - bottomMargin;
        float timeTop = timeBottom - gap - QuoteFormatter.getFontHeight(pointerPaint.getFontMetrics());
        pointerPaint.setColor(0xFF546980);
        canvas.drawRect(timeLeft, timeTop, timeLeft + timeWidth, timeBottom, pointerPaint);

        float timeTextBottom = timeBottom - QuoteFormatter.getFontHeight(pointerPaint.getFontMetrics()) / 4;
        pointerPaint.setColor(0xFFFFFFFF);
        canvas.drawText(timeStr, timeLeft + gap, timeTextBottom, pointerPaint);

        //除权除息信息
        String bonusStr = elementData.getBonusInfo();
        // A bar with no bonus text stops after the time tag.
        if (StringUtils2.isEmptyText(elementData.getBonusInfo())) {
            return;
        }
        pointerPaint.setTextSize(getResources().getDimensionPixelOffset(R.dimen.quote_ex_dividend_tag));

        bgLeft = imageRect.left;
        bgTop = imageRect.top;
        float bonusRight = bgLeft + pointerPaint.measureText(bonusStr) + gap * 2;
        // The bonus tag sits flush with imageRect.top and is one font height plus gap tall.
        bgBottom = imageRect.top + gap + QuoteFormatter.getFontHeight(pointerPaint.getFontMetrics());
        pointerPaint.setColor(0xB2FF924C);
        canvas.drawRect(bgLeft, bgTop, bonusRight, bgBottom, pointerPaint);

        bottom = bgBottom - QuoteFormatter.getFontHeight(pointerPaint.getFontMetrics()) / 4;
        pointerPaint.setColor(0xFFFFFFFF);
        canvas.drawText(bonusStr, bgLeft + gap, bottom, pointerPaint);

    }

    /**
     * 绘制时间和均线
     */
    private void drawTimeAndAverage(Canvas canvas) {
        if (entityData == null) {
            return;
        }
        // Reads the cursor bar's close and average. It stops when the bar is missing, so no label
        // is drawn.
        IElementData elementData = entityData.elementAt(cursorIndex);
        if (elementData == null) {
            return;
        }
        int point = entityData.getPoint();
        long curData = elementData.getClose();
        long average = elementData.getAverage();
        String content1 = QuoteFormatter.formatFixedDecimals(curData, point);
        String content2 = "";

        // Outside HK and bond markets the average is divided by 10, then roundUpFlag(average) is
        // added before formatting with the entity's point.
        if (!StockMarketUtils.isHkOrBondType(entityData.stockMarkt())) {
            average = average / 10 + QuoteFormatter.roundUpFlag(average);
        }
        content2 = QuoteFormatter.formatFixedDecimals(average, point);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);

        Rect rect = new Rect();
        rect.top = 0;
        rect.left = imageRect.left;
        // The baseline sits 5 px above the chart top, unlike the centred baseline used by the main
        // legends.
        rect.bottom = imageRect.top - 5;
        rect.right = imageRect.right;

        textPaint.setColor(averageLabelColor);
        xCursor = rect.left;
        QuoteFormatter.drawTextIfPresent("分时:", xCursor, rect.bottom, textPaint, canvas);
        xCursor += textPaint.measureText("分时:") + 5;

        QuoteFormatter.drawTextIfPresent(content1, xCursor, rect.bottom, textPaint, canvas);
        xCursor += textPaint.measureText(content1) + 10;

        textPaint.setColor(averageColor);
        QuoteFormatter.drawTextIfPresent("均线:", xCursor, rect.bottom, textPaint, canvas);
        xCursor += textPaint.measureText("均线:") + 5;

        QuoteFormatter.drawTextIfPresent(content2, xCursor, rect.bottom, textPaint, canvas);

        textPaint.setColor(timeColor);
        // Right-aligns the bar's date and time at the strip's right edge, and skips it when
        // formatting yields null or empty.
        String dataLabel = QuoteFormatter.formatDateTime(entityData.elementAt(cursorIndex).getTimestamp());
        if (dataLabel == null || "".equals(dataLabel)) {
            return;
        }
        float dataLabelWidth = textPaint.measureText(dataLabel);
        int dataLabelRight = rect.right - (int) dataLabelWidth;
        QuoteFormatter.drawTextIfPresent(dataLabel, dataLabelRight, rect.bottom, textPaint, canvas);

    }

    /**
     * 重置图形区域的数据
     */
    public void reset() {
        // Clears touch and all data so onDraw returns early until new data arrives. popDataList,
        // the bubble and the tap rectangles are left as they are.
        touchX = -1;
        touchY = -1;
        entityData = null;
        mainIndicatorData = null;
        subIndicatorData = null;
        postInvalidate();
    }

    /**
     * 绘制雷达追击轨迹
     */
    public void drawChaseTrack(Canvas canvas, float startX) {
        // avgLabel is empty, so its width is zero and the sell label follows the buy label 20 px
        // after it.
        String dLabel = "D:抄底买入";
        String avgLabel = "";
        String dLabel1 = "K:逃顶卖点";
        float dLabelWidth = textPaint.measureText(dLabel);
        float avgLabelWidth = textPaint.measureText(avgLabel);
        float dLabel1Width = textPaint.measureText(dLabel1);
        // Uses the same centred baseline as the moving-average legend it continues.
        int y = (imageRect.top) / 2 + QuoteFormatter.getFontHeight(textPaint.getFontMetrics()) / 4;

        drawLabel(startX, dLabel, bottomBuyColor, y, canvas);
        startX = startX + (dLabelWidth + 20);
        drawLabel(startX, avgLabel, neutralColor, y, canvas);
        startX = startX + avgLabelWidth;
        drawLabel(startX, dLabel1, topSellColor, y, canvas);
        startX = startX + (dLabel1Width + 20);

        if (bottomTopRect == null) {
            bottomTopRect = new Rect();
        }
        bottomTopRect.left = (int) startX;
        // The tap area is two icon widths wide. Its top aligns the icon with the text, and its
        // bottom is at twice the baseline.
        bottomTopRect.right = bottomTopRect.left + questionBitmap.getWidth() * 2;
        bottomTopRect.top = y - questionBitmap.getHeight() + 5;
        bottomTopRect.bottom = y * 2;
        canvas.drawBitmap(questionBitmap, bottomTopRect.left, bottomTopRect.top, textPaint);
    }


    @Override
    public boolean isChaseIconClicked(int x, int y) {
        // Besides the hit rect, requires K-line legends (klType 1) with indicator index 2, the
        // only state that positions chaseRect.
        return klType == 1 && MarketIndicatorConfig.defaultIndicatorIndex == 2 && (chaseRect != null && chaseRect.contains(x, y));// 点击开启追击轨迹
    }

    @Override
    public boolean isMoreSignalClicked(int x, int y) {
        // Uses the same mode check as the chase icon, because moreRect is only positioned for
        // indicator index 2.
        return klType == 1 && MarketIndicatorConfig.defaultIndicatorIndex == 2 && (moreRect != null && moreRect.contains(x, y));// 点击更多信号
    }


    @Override
    public boolean isStrengthIconClicked(int x, int y) {
        // Checks no mode and relies on the rect alone. That rect is set whenever the strength
        // legend is drawn.
        return strengthRect != null && strengthRect.contains(x, y);
    }

    @Override
    public boolean isBottomTopIconClicked(int x, int y) {
        // True only while bottomTopRect is non-null, which horizontal drawing controls by clearing
        // or repositioning it.
        return bottomTopRect != null && bottomTopRect.contains(x, y);
    }

    @Override
    public boolean isSignalIconClicked(int x, int y) {
        // Signal tags only exist for indicator index 3 under klType 1, so both must hold along
        // with the hit.
        return klType == 1 && MarketIndicatorConfig.defaultIndicatorIndex == 3 && (signalRect != null && signalRect.contains(x, y));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Needs both the chart area and data. Until setImageRect and a data setter have run,
        // nothing is drawn.
        if (imageRect == null) {
            return;
        }
        if (entityData == null) {
            return;
        }

        // The crosshair goes first so legend text paints over its lines. It also selects the
        // bubble for the cursor bar.
        drawCrossLines(canvas);
        drawSubIndicator(canvas);
    }

    /**
     * 绘制十字线
     */
    private void drawCrossLines(Canvas canvas) {
        // Idle frames tell the listener to drop its info and draw no lines, tags or bubbles.
        if (touchX < 0 && touchY < 0) {
            if (quoteInfoListener != null) {
                quoteInfoListener.cancelInfoData();
            }
            return;
        }
        textPaint.setColor(axisColor);

        // Fund trade types get one full-height line. Other types get a segment over the main chart
        // and one over the pane. For example, height 400 with 20 px text gives segments 0–285 and
        // 305–400 from the top, which leaves a gap for the text row.
        if (StockMarketUtils.isFundTradeType(entityData.stockMarkt())) {
            canvas.drawLine(touchX, imageRect.top, touchX, imageRect.top + imageRect.height(), textPaint);
        } else {
            int priceTop = imageRect.bottom;
            canvas.drawLine(touchX, imageRect.top, touchX, imageRect.top + topLineOffset, textPaint);
            canvas.drawLine(touchX, priceTop, touchX, imageRect.bottom - bottomMargin, textPaint);
        }

        canvas.drawLine(imageRect.left, touchY, imageRect.right, touchY, textPaint);

        // Paints the price, time and bonus tags over the lines just drawn.
        drawPointerPrice(canvas);

        // Only indicator index 2 shows bubbles. Every entry whose bar matches the cursor is drawn.
        if (!StringUtils2.isEmptyList(popDataList) && MarketIndicatorConfig.defaultIndicatorIndex == 2) {
            for (int i = 0; i < popDataList.size(); i++) {
                FzzjPopDrawData fzzjPopDrawData = popDataList.get(i);
                if (fzzjPopDrawData.getkLineIndex() == cursorIndex) {
                    popDrawData = fzzjPopDrawData;
                    drawPopImage(canvas);
                }
            }
        }
    }

    @Override
    public void setHorizontalBoo(boolean boo) {
        this.horizontalEnabled = boo;
    }

    /**
     * Measures with the current textSize, so setTextSize should come first. For example, height
     * 400 and a 20 px line give topLineOffset 285 and bottomMargin 95.
     */
    public void setImageRect(Rect imageRect) {
        this.imageRect = imageRect;
        textPaint.setTextSize(textSize);
        textHeight = QuoteFormatter.getLineHeight(textPaint);
        // 上下空出2：8白边
        topLineOffset = (imageRect.height() - textHeight) * 6 / 8;
        bottomMargin = (imageRect.height() - textHeight) * 2 / 8;
    }

    @Override
    public void setKlDescription(String klDescription) {
        this.klDescription = klDescription;
    }

    public void setQuoteInfo(QuoteDataListener quoteInfoListener) {
        this.quoteInfoListener = quoteInfoListener;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    @Override
    public void onQuoteInfo(IElementData elementData, int klType, IEntityData entityData) {
        this.klType = klType;
        if (quoteInfoListener != null) {
            quoteInfoListener.onQuoteInfo(elementData, klType, entityData);
        }
        if (activity instanceof SystemBasicImageActivity) {
            ((SystemBasicImageActivity)activity).setCurData(elementData);
        }
    }

    @Override
    public void setEntityData(IEntityData entityData, int cursorIndex, int klType) {
        this.cursorIndex = cursorIndex;
        this.entityData = entityData;
        this.klType = klType;
        postInvalidate();
    }

    @Override
    public void setIndicatorData(Map<String, ?> mainIndicatorData, Map<String, ?> subIndicatorData, int cursorIndex, int klType, IEntityData entityData) {
        this.mainIndicatorData = mainIndicatorData;
        this.subIndicatorData = subIndicatorData;
        this.cursorIndex = cursorIndex;
        this.klType = klType;
        this.entityData = entityData;
        postInvalidate();
    }

    @Override
    public void setTouchPoint(int x, int y) {
        // Does not redraw by itself. The next setEntityData or setIndicatorData call posts the
        // invalidate.
        touchX = x;
        touchY = y;
    }

    @Override
    public void setTouch(boolean boo) {
        touchEnabled = boo;
    }

    @Override
    public void setRefreshHandler(Handler refreshHandler, Runnable refreshTask) {
        this.refreshHandler = refreshHandler;
        this.refreshTask = refreshTask;
    }

    @Override
    public void setPopDrawData(List<FzzjPopDrawData> fzzjDataList, FzzjPopDrawData fzzjDrawData) {
        // Both are read at draw time. drawCrossLines replaces the single bubble whenever the list
        // has a match for the cursor bar.
        this.popDataList = fzzjDataList;
        this.popDrawData = fzzjDrawData;
    }

    @Override
    public void setTrackEnabled(boolean boo) {
        this.trackEnabled = boo;
    }

    @Override
    public boolean isWarnIconClicked(int x, int y) {
        return klType == 1 && MarketIndicatorConfig.defaultIndicatorIndex == 5
                && (warnRect != null && warnRect.contains(x, y));// 点击风险值
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces the default measurement with measureSize, so an unspecified dimension becomes
        // 0.
        setMeasuredDimension(measureSize(widthMeasureSpec), measureSize(heightMeasureSpec));
    }

}
