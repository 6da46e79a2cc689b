/*
 * Draws the background of a chart: a frame, solid and dashed grid lines, reference levels in the
 * lower area, and time-axis labels. Callers pass layout rectangles through setLayoutRects and pick
 * a style with setDrawType. onDraw then calls drawByType, which fills plotRect and dispatches on
 * the type to one drawing routine. Most routines split plotRect into a price area, a label band
 * and a volume area with getImgRectHeight and computeContentRect, and rule that split with
 * drawFrame. All routines share one Paint and set its state as each step needs, while the dashed
 * helpers build their own Paint per line.
 */
package com.talrevel.stock.image.basic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.talrevel.stock.MyApplication;
import com.talrevel.stock.data.manager.MarketIndicatorConfig;
import com.talrevel.stock.data.manager.StockMarketUtils;

import app.color.QuoteFormatter;

import util3.StringUtils2;

import chart.QuoteImageListener;

public class WaterLineView extends View {
	
	/**
	 * -1 matches no case in drawByType, so until setDrawType is called only the background fill is
	 * drawn.
	 */
	private int drawType = -1;
	/**
	 * 0 is a fully transparent ARGB value, so the background fill in drawByType leaves the view
	 * see-through while this stays 0.
	 */
	private int backgroundColor = 0;
	/**
	 * This starting value is replaced in both constructors by updateSkinColors and later by
	 * setBorderColor.
	 */
	private int lineColor = 0xFFECF0F4;
	/**
	 * Marks the middle line of a grid, except where drawFrame swaps it for lineColor when the type
	 * is 1.
	 */
	private int accentColor = 0xFFFDBF42;
	private int textColor = 0xFF8997A5;
	/**
	 * Stays 0 until setTextSize is called; getImgRectHeight, getMinImageWeight and all label
	 * drawing read it.
	 */
	private int textSize;
	private String currentMarket;
	/**
	 * Set only by setOverrideLabels as a two-entry array; drawTimeAxisLabels and
	 * drawTwoSegmentAxis then use it in place of their five-entry set, so only a first and a last
	 * label are drawn.
	 */
	private String[] overrideLabels;

	/**
	 * Called by setChangeImage after the plot area is narrowed.
	 */
	private QuoteImageListener norsaTraListener;

    /**
     * All four come from setLayoutRects and are held as the caller's own objects; plotRect bounds
     * every drawing, footerRect gives the label baseline for type 21, and chartRect is only
     * checked for null.
     */
    private Rect headerRect;
    private Rect chartRect;
    private Rect plotRect;
    private Rect footerRect;

	/**
	 * Label sets per type: main for 0 (and as the width reference in getMinImageWeight), wide for
	 * 18, narrow for 19, sparse for 22, compact for 21; an entry with a slash is drawn as one
	 * string at a split point.
	 */
	private String[] timeLabelsMain = new String[] { "9:30", "10:30", "13:00", "14:00", "15:00" };
	private String[] timeLabelsWide = new String[] { "9:30", "10:45", "12:00/13:00", "14:30", "16:00" };
	private String[] timeLabelsNarrow = new String[] { "9:15", "10:30", "13:00", "14:00", "15:15" };
	private String[] timeLabelsSparse = new String[] { "9:30", "12:30", "16:00" };
	private String[] timeLabelsCompact = new String[] { "9:30", "10:30", "11:30/13:00", "14:00", "15:00" };
	/**
	 * gridRowCount divides the price area in drawFrame; gridColumnCount divides the plot height in
	 * drawTimeLineGrid.
	 */
	private int gridRowCount = 6;
	private int gridColumnCount = 4;

	/**
	 * Cleared and refilled on each getMinImageWeight call.
	 */
	StringBuffer labelBuilder = new StringBuffer();
	
	/**
	 * Shared by every drawing routine; drawByType resets it at the start of each draw.
	 */
	protected Paint paint;

    /**
     * Colours are chosen before the Paint exists; the Paint starts with a 1 px stroke.
     */
    public WaterLineView(Context context) {
        super(context);
        updateSkinColors();
        paint = new Paint();
        paint.setStrokeWidth(1f);
    }

    /**
     * The attribute set is passed to View only; nothing is read from it here.
     */
    public WaterLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateSkinColors();
        paint = new Paint();
        paint.setStrokeWidth(1f);
    }
	/**
	 * Skin mode 1 selects one grid colour; every other mode gets the default value.
	 */
	private void updateSkinColors() {
		if (MyApplication.SKIN_MODE == 1) {
			lineColor = 0xFF12141C;
		} else {
			lineColor = 0xFFECF0F4;
		}
	}

	/**
	 * A fresh Paint per call keeps the dash effect and this colour out of the shared paint, so a
	 * colour set on the shared paint before calling has no effect on this line. The path is drawn
	 * 3 px on, 3 px off, starting 1 px into the pattern.
	 */
	private void drawDashedLineWithColor(int startx, int starty, int stopx, int stopy, int colors,Canvas canvas) {
		Paint paint = new Paint();
		paint.setStyle(Style.STROKE);
		paint.setColor(colors);
		Path path = new Path();
		path.moveTo(startx, starty);
		path.lineTo(stopx, stopy);
		float[] intervals = new float[] { 3, 3, 3, 3 };
		PathEffect effects = new DashPathEffect(intervals, 1);
		paint.setPathEffect(effects);
		canvas.drawPath(path, paint);
	}

	/**
	 * Same dashed drawing as drawDashedLineWithColor, always in the current lineColor.
	 */
	private void drawDashedGridLine(int startx, int starty, int stopx, int stopy, Canvas canvas) {
		Paint paint = new Paint();
		paint.setStyle(Style.STROKE);
		paint.setColor(lineColor);
		Path path = new Path();
		path.moveTo(startx, starty);
		path.lineTo(stopx, stopy);
		float[] intervals = new float[] { 3, 3, 3, 3 };
		PathEffect effects = new DashPathEffect(intervals, 1);
		paint.setPathEffect(effects);
		canvas.drawPath(path, paint);
	}


    /**
     * Used for types 20, 21 and 50: outlines plotRect, draws three horizontal lines at quarter
     * heights and three vertical lines at quarter widths, and adds labels for type 21 only.
     */
    private void drawTimeLineGrid(Canvas canvas) {
        Paint paint = this.paint;
        paint.setStyle(Style.FILL);
        paint.setColor(backgroundColor);
        paint.setTextSize(textSize);
        int viewHeight = plotRect.height();
        paint.setAntiAlias(true);
        paint.setStyle(Style.STROKE);
        paint.setColor(lineColor);
        paint.setTextSize(textSize);
        canvas.drawRect(plotRect.left, plotRect.top, plotRect.right, plotRect.bottom, paint);
        paint.setAntiAlias(false);
        // The multiply comes before the integer divide, so rounding happens once; with a plot 400
        // px tall the lines fall at 100, 200 and 300 px below the top.
        for (int index = 1; index < gridColumnCount; index++) {
            // gridColumnCount / 2 is 2, so the middle horizontal line is dashed in accentColor.
            if (index == gridColumnCount / 2) {
                paint.setColor(accentColor);
                drawDashedLineWithColor(plotRect.left, plotRect.top + index * viewHeight / gridColumnCount,
                        plotRect.right, plotRect.top + index * viewHeight / gridColumnCount, accentColor, canvas);
            } else {
                paint.setColor(lineColor);
                drawDashedGridLine(plotRect.left, plotRect.top + index * viewHeight / gridColumnCount,
                        plotRect.right, plotRect.top + index * viewHeight / gridColumnCount, canvas);
            }
        }
        // Only the middle vertical line (i == 2) is solid; on an 800 px width the lines fall at
        // 200, 400 (solid) and 600.
        for (int i = 1; i < 4; i++) {
            paint.setAntiAlias(false);
            if (i == 2) {
                paint.setColor(lineColor);
                canvas.drawLine(plotRect.left + i * plotRect.width() / 4, plotRect.top, plotRect.left + i
                        * plotRect.width() / 4, plotRect.bottom, paint);
            } else {
                paint.setColor(lineColor);
                drawDashedGridLine(plotRect.left + i * plotRect.width() / 4, plotRect.top,
                        plotRect.left + i * plotRect.width() / 4, plotRect.bottom, canvas);
            }
        }

        // Types 20 and 50 stop after the grid; only 21 draws labels.
        if (drawType == 21) {
            paint.setAntiAlias(true);
            paint.setStyle(Style.FILL);
            paint.setColor(textColor);
            String[] labels = timeLabelsCompact;
            if (labels == null) {
                return;
            }
            int maxPos = labels.length - 1;
            // The baseline sits 5 px above footerRect's bottom, so type 21 needs footerRect to
            // have been passed to setLayoutRects.
            int y = footerRect.bottom - 5;
            String label;
            // The middle label is centred on half the width: a 60 px wide label on an 800 px plot
            // starting at 0 begins at 370.
            label = labels[2];
            float midLabelWidth = paint.measureText(label);
            QuoteFormatter.drawTextIfPresent(label, plotRect.left + plotRect.width() / 2 - midLabelWidth / 2, (float) y, paint, canvas);
            label = labels[0];
            QuoteFormatter
                    .drawTextIfPresent(label, (float) (plotRect.left), (float) y, paint, canvas);
            // The last label is right-aligned by subtracting its measured width, so its end meets
            // plotRect.right.
            label = labels[maxPos];
            float maxLabelWidth = paint.measureText(label);
            QuoteFormatter.drawTextIfPresent(label, plotRect.right - maxLabelWidth, (float) y, paint, canvas);
        }
    }
    /**
     * Type 18: splits the width 5 to 6 and draws five vertical lines one third of the right part
     * apart, shifted half a step right so the middle line lands on the split, with the middle
     * entry labelled there.
     */
    private void drawTwoSegmentAxis(Canvas canvas) {
        int imageHeight = getImgRectHeight();
        Rect contentRect = computeContentRect(imageHeight);
        drawFrame(canvas, contentRect);
        String[] labels = timeLabelsWide;
        if (labels == null) {
            return;
        }
        // Applied after the null check; with the two override labels the middle-label test below
        // fails, leaving only the two ends.
        if (overrideLabels != null) {
            labels = overrideLabels;
        }

        int leftMarginCount = 5;
        int rightMarginCount = 6;
        int workTimes = leftMarginCount + rightMarginCount;
        int y = contentRect.bottom - 5;
        Rect leftSeparatorRect = new Rect();
        leftSeparatorRect.left = plotRect.left;
        leftSeparatorRect.right = plotRect.left + 5 * plotRect.width() / workTimes;
        leftSeparatorRect.top = plotRect.top;
        leftSeparatorRect.bottom = plotRect.bottom;

        Rect rightSeparatorRect = new Rect();
        rightSeparatorRect.left = plotRect.left + 5 * plotRect.width() / workTimes;
        rightSeparatorRect.right = plotRect.right;
        rightSeparatorRect.top = plotRect.top;
        rightSeparatorRect.bottom = plotRect.bottom;

        // Trace for a 1100 px width: the split is at 500, the right part is 600 wide so dayWidth
        // is 200, and after the half-step shift the lines stand at 100, 300, 500, 700 and 900.
        int dayWidth = rightSeparatorRect.width() / 3;
        leftSeparatorRect.left = plotRect.left + dayWidth / 2;

        for (int i = 0; i <= 4; i++) {
            paint.setAntiAlias(false);
            // The middle line is solid and 2 px longer in each part so it meets the edges of the
            // content band exactly, matching the 2 px margin in computeContentRect; dashed lines
            // stop 2 px short.
            if (i == 2) {
                paint.setColor(lineColor);
                canvas.drawLine(leftSeparatorRect.left + i * dayWidth, leftSeparatorRect.top, leftSeparatorRect.left + i * dayWidth,
                        leftSeparatorRect.top + imageHeight * 6 / 8 + 2, paint);
                canvas.drawLine(leftSeparatorRect.left + i * dayWidth, leftSeparatorRect.bottom - imageHeight * 2 / 8 - 2,
                        leftSeparatorRect.left + i * dayWidth, leftSeparatorRect.bottom, paint);
            } else {
                paint.setColor(lineColor);
                drawDashedGridLine(leftSeparatorRect.left + i * dayWidth, leftSeparatorRect.top, leftSeparatorRect.left + i * dayWidth,
                        leftSeparatorRect.top + imageHeight * 6 / 8, canvas);
                drawDashedGridLine(leftSeparatorRect.left + i * dayWidth, leftSeparatorRect.bottom - imageHeight * 2 / 8,
                        leftSeparatorRect.left + i * dayWidth, leftSeparatorRect.bottom, canvas);
            }

            // The length check skips the middle label when only two labels are in use.
            if (i == 2 && labels.length > i) {
                paint.setColor(textColor);
                paint.setAntiAlias(true);
                paint.setTextSize(textSize);
                String label = labels[i];
                QuoteFormatter.drawTextIfPresent(label, leftSeparatorRect.left + i * dayWidth - paint.measureText(label) / 2,
                        (float) y, paint, canvas);
            }
        }

        paint.setColor(textColor);
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);

        // The first label is drawn left-aligned and the last right-aligned, on the same baseline 5
        // px above the band's bottom.
        String firstLabel = labels[0];
        QuoteFormatter.drawTextIfPresent(firstLabel, (float) plotRect.left, (float) y, paint, canvas);

        String lastLabel = labels[labels.length - 1];
        float lastLabelWidth = paint.measureText(lastLabel);
        QuoteFormatter.drawTextIfPresent(lastLabel, plotRect.right - lastLabelWidth, (float) y, paint, canvas);
    }



    /**
     * Type 1: after the frame, draws reference lines in the volume area, chosen by
     * MarketIndicatorConfig.defaultIndicatorIndex together with StockMarketUtils.isUnsupported for
     * currentMarket.
     */
    private void drawPriceLevels(Canvas canvas) {
        int imageHeight = getImgRectHeight();
        Rect contentRect = computeContentRect(imageHeight);
        drawFrame(canvas, contentRect);
        int lineHeight = QuoteFormatter.getLineHeight(paint);
        // The division happens before the multiply, so 400 gives 100 and 404 gives 100 as well.
        int volumeBlockHeight = imageHeight / 8 * 2;
        // Percent levels are measured up from plotRect.bottom over the volume height less one text
        // line: with 100 and a line height of 30, value is 70 and 90 % lies 63 px above the
        // bottom.
        float value = (float) volumeBlockHeight - lineHeight;
        // Index 5 with isUnsupported true: one line at 90 % and one at 10 % of value, in fixed
        // colours.
        if (MarketIndicatorConfig.defaultIndicatorIndex == 5 && StockMarketUtils.isUnsupported(currentMarket)) {
            float bottomPos = (float) plotRect.bottom;
            drawDashedLineWithColor(plotRect.left, (int) (bottomPos - 90.0F * value / 100.0F), plotRect.right, (int) (bottomPos - 90.0F * value / 100.0F), 0xFF00A93B, canvas);
            drawDashedLineWithColor(plotRect.left, (int) (bottomPos - value * 10.0F / 100.0F), plotRect.right, (int) (bottomPos - value * 10.0F / 100.0F), 0xFFFF424A, canvas);
        } else {
            if (MarketIndicatorConfig.defaultIndicatorIndex != 4 || !StockMarketUtils.isUnsupported(currentMarket)) {
                paint.setColor(lineColor);
                int i = 1;
                while (i <= 2) {
                    drawDashedGridLine(plotRect.left, plotRect.bottom - volumeBlockHeight / 3 * i, plotRect.right, plotRect
                            .bottom - volumeBlockHeight / 3 * i, canvas);
                    i++;
                }
            } else {
                // Index 4 with isUnsupported true: lines at 20, 50 and 80 % of value, for value 70
                // that is 14, 35 and 56 px above the bottom.
                float bottomPos = (float) plotRect.bottom;
                Paint paint = new Paint();
                paint.setStyle(Style.STROKE);
                paint.setColor(Color.parseColor("#FF458CF5"));
                drawDashedLineWithColor(plotRect.left, (int) (bottomPos - 20.0F * value / 100.0F), plotRect.right, (int) (bottomPos - 20.0F * value / 100.0F), Color.parseColor("#FF458CF5"), canvas);
                paint.setColor(Color.parseColor("#FFFFB000"));
                drawDashedLineWithColor(plotRect.left, (int) (bottomPos - 50.0F * value / 100.0F), plotRect.right, (int) (bottomPos - 50.0F * value / 100.0F), Color.parseColor("#FFFFB000"), canvas);
                paint.setColor(Color.parseColor("#ffff424a"));
                drawDashedLineWithColor(plotRect.left, (int) (bottomPos - value * 80.0F / 100.0F), plotRect.right, (int) (bottomPos - value * 80.0F / 100.0F), Color.parseColor("#ffff424a"), canvas);
            }
        }
    }

    /**
     * Rules four full-width lines (top of the plot, both edges of the label band, bottom of the
     * plot), then spaces row lines across the price area.
     */
    private void drawFrame(Canvas canvas, Rect contentRect) {

        Paint paint =this.paint;
        paint.setAntiAlias(true);
        paint.setColor(lineColor);
        paint.setTextSize(textSize);
        paint.setAntiAlias(false);
        // Height of the price area including its 2 px margin; with 302 the five row lines fall at
        // 50, 100, 151, 201 and 251 px below the top.
        int contentTop = contentRect.top - plotRect.top;
        canvas.drawLine(plotRect.left, plotRect.top, plotRect.right, plotRect.top, paint);
        canvas.drawLine(plotRect.left, contentRect.top, plotRect.right, contentRect.top, paint);
        canvas.drawLine(plotRect.left, contentRect.bottom, plotRect.right, contentRect.bottom, paint);
        canvas.drawLine(plotRect.left, plotRect.bottom, plotRect.right, plotRect.bottom, paint);
        // Type 1 draws the middle row in the plain line colour instead of the accent.
        int currentAccentColor = accentColor;
        if (drawType == 1) {
            currentAccentColor = lineColor;
        }
        // grid rows are spaced by the price band height above the content rect
        for (int index = 1; index < gridRowCount; index++) {
            // gridRowCount / 2 is 3, so the fourth row line is dashed; the other rows are solid
            // lines from the shared paint.
            if (index == gridRowCount / 2) {
                paint.setColor(currentAccentColor);
                drawDashedLineWithColor(plotRect.left, plotRect.top + index * contentTop / gridRowCount,
                        plotRect.right, plotRect.top + (index * contentTop) / gridRowCount, currentAccentColor, canvas);
            } else {

                paint.setColor(lineColor);
                int y = index * contentTop / gridRowCount;
                canvas.drawLine(plotRect.left, plotRect.top
                        + y, plotRect.right, plotRect.top + y, paint);
            }
        }
    }

    /**
     * Plot height less one text line, for example 430 - 30 = 400. The text size is set first so
     * the measurement uses it. The shared paint is left in backgroundColor, so callers set a
     * colour before drawing.
     */
    private int getImgRectHeight() {
        this.paint.setColor(backgroundColor);
        this.paint.setTextSize(textSize);
        return  plotRect.height() - QuoteFormatter.getLineHeight(paint);
    }


    /**
     * Width of the five main labels written side by side plus four spaces. A plot at least this
     * wide shows every inner label in drawTimeAxisLabels and drawThreeSegmentChart. It is rebuilt
     * on each loop step that calls it.
     */
    private int getMinImageWeight() {
        labelBuilder.delete(0, labelBuilder.length());
        for (int i = 0; i < timeLabelsMain.length; i++) {
            labelBuilder.append(timeLabelsMain[i]);
        }
        labelBuilder.append(" ").append(" ").append(" ").append(" ");
        return QuoteFormatter.measureTextWidth(labelBuilder.toString(), textSize);
    }


    /**
     * Type 23: four solid vertical lines at fifths of the width, for example 200, 400, 600 and 800
     * on a 1000 px plot. Each runs through the price area and the volume area and reaches 1 px
     * into the label band. No labels are drawn.
     */
    private void drawVerticalGridWithTicks(Canvas canvas) {
        int imageHeight = getImgRectHeight();
        Rect contentRect = computeContentRect(imageHeight);
        drawFrame(canvas, contentRect);
        int gridColumns = 5;
        for (int index = 1; index < gridColumns; index++) {
            paint.setAntiAlias(false);
            paint.setColor(lineColor);
            canvas.drawLine(plotRect.left + index * plotRect.width() / gridColumns, plotRect.top,
                    plotRect.left + index * plotRect.width() / gridColumns, plotRect.top + imageHeight * 6 / 8 + 1, paint);
            canvas.drawLine(plotRect.left + index * plotRect.width() / gridColumns, plotRect.bottom - imageHeight * 2
                            / 8 - 1, plotRect.left + index * plotRect.width() / gridColumns, plotRect.bottom,
                    paint);
        }
    }
    /**
     * Type 0: vertical lines between the labels, each label centred on its line, the ends aligned
     * to the plot edges.
     */
    private void drawTimeAxisLabels(Canvas canvas) {
        int imageHeight = getImgRectHeight();
        Rect contentRect = computeContentRect(imageHeight);
        drawFrame(canvas, contentRect);
        String[] labels;

        if (drawType == 18) {
            labels = timeLabelsWide;
        } else {
            labels = timeLabelsMain;
        }

        if (labels == null) {
            return;
        }
        // Applied after the null check; the two override labels make labelCount 1, so the loop
        // draws nothing and only the ends appear.
        if (overrideLabels != null) {
            labels = overrideLabels;
        }
        // One fewer than the label count gives the number of intervals: five labels make 4, giving
        // inner lines at quarter widths.
        int labelCount = labels.length - 1;
        int y = contentRect.bottom - 5;
        for (int index = 1; index < labelCount; index++) {
            paint.setAntiAlias(false);
            // The middle line is solid and reaches 1 px into the label band; the others are dashed
            // and stop at its edges.
            if (index == 2) {
                paint.setColor(lineColor);
                canvas.drawLine(plotRect.left + index * plotRect.width() / labelCount, plotRect.top,
                        plotRect.left + index * plotRect.width() / labelCount, plotRect
                                .top
                                + imageHeight * 6 / 8 + 1, paint);
                canvas.drawLine(plotRect.left + index * plotRect.width() / labelCount, plotRect.bottom
                                - imageHeight * 2 / 8 - 1, plotRect.left + index * plotRect.width() / labelCount,
                        plotRect.bottom, paint);
            } else {
                paint.setColor(lineColor);
                drawDashedGridLine(plotRect.left + index * plotRect.width() / labelCount,
                        plotRect.top, plotRect.left + index * plotRect.width() / labelCount,
                        plotRect.top + imageHeight * 6 / 8, canvas);
                drawDashedGridLine(plotRect.left + index * plotRect.width() / labelCount,
                        plotRect.bottom - imageHeight * 2 / 8, plotRect.left + index
                                * plotRect.width() / labelCount, plotRect.bottom, canvas);
            }
            // Even-indexed labels always show; odd ones need a plot at least getMinImageWeight
            // wide. On an 800 px plot, the label at 400 always shows, while those at 200 and 600
            // need 800 to reach that width.
            boolean shouldDrawLabel = index % 2 == 0 || (plotRect.width() >= getMinImageWeight());
            if (shouldDrawLabel && labels.length > index) {
                paint.setColor(textColor);
                paint.setAntiAlias(true);
                paint.setTextSize(textSize);
                String label = labels[index];
                QuoteFormatter.drawTextIfPresent(label, plotRect.left + index * plotRect.width() / labelCount - paint.measureText(label) / 2,
                        (float) y, paint, canvas);
            }

        }
        paint.setColor(textColor);
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);



        String firstLabel = labels[0];
        QuoteFormatter.drawTextIfPresent(firstLabel, (float) plotRect.left, (float) y, paint, canvas);


        String lastLabel = labels[labels.length - 1];
        float paintW = paint.measureText(lastLabel);
        QuoteFormatter.drawTextIfPresent(lastLabel, plotRect.right - paintW, (float) y, paint, canvas);
    }

    /**
     * 绘制三段式图表背景
     *
     * @param canvas
     */

    private void drawThreeSegmentChart(Canvas canvas) {
        // Type 19: fills the label band with backgroundColor and outlines the price and volume
        // areas as two boxes. It then adds eighth-height rows, volume thirds and quarter-width
        // columns, labelled only at the middle column and both ends.
        paint.setStyle(Style.FILL);
        paint.setColor(backgroundColor);
        paint.setTextSize(textSize);
        int imgRectHeight =  plotRect.height() - QuoteFormatter.getLineHeight(paint);
        Rect contentRect= computeContentRect(imgRectHeight);
        // The style is FILL here, so the band is painted solid before the outline pass.
        canvas.drawRect(contentRect, paint);
        paint.setAntiAlias(true);
        paint.setStyle(Style.STROKE);
        paint.setColor(lineColor);
        paint.setTextSize(textSize);
        canvas.drawRect(plotRect.left, plotRect.top, plotRect.right, contentRect.top, paint);
        canvas.drawRect(plotRect.left, contentRect.bottom, plotRect.right, plotRect.bottom, paint);
        paint.setAntiAlias(false);
        // Rows 1 to 5 at eighths of the height: 400 gives 50, 100 (solid accent), 150, 200 and
        // 250.
        int totalGridWeight = 8;
        for (int index = 1; index < 6; index++) {
            if (index == 2) {
                paint.setColor(accentColor);
                canvas.drawLine(plotRect.left, plotRect.top
                        + index
                        * imgRectHeight / totalGridWeight, plotRect.right, plotRect.top + index * imgRectHeight
                        / totalGridWeight, paint);
            } else {

                paint.setColor(lineColor);
                drawDashedGridLine(plotRect.left, plotRect.top + index * imgRectHeight / totalGridWeight,
                        plotRect.right, plotRect.top + index * imgRectHeight / totalGridWeight, canvas);
            }
        }
        // Divides first like drawPriceLevels: 400 / 8 * 2 = 100, so the two dashed lines sit 33
        // and 66 px above the bottom.
        int volumeBlockHeight = imgRectHeight / totalGridWeight * 2;
        for (int i = 1; i <= 2; i++) {
            drawDashedGridLine(plotRect.left, plotRect.bottom - volumeBlockHeight / 3 * i,
                    plotRect.right, plotRect.bottom - volumeBlockHeight / 3 * i, canvas);
        }
        String[] labels = timeLabelsNarrow;
        if (labels == null) {
            return;
        }
        // Five narrow labels give 4 columns; the middle column line is solid in accentColor and
        // reaches 2 px into the band.
        int columnWeight = labels.length - 1;
        // The label baseline sits two thirds of the way down the band: a band from 302 to 328
        // gives 302 + 26 * 2 / 3 = 319.
        int verticalGridLineHeight = contentRect.top + contentRect.height() * 2 / 3;
        for (int index = 1; index < columnWeight; index++) {
            paint.setAntiAlias(false);
            if (index == 2) {
                paint.setColor(accentColor);
                canvas.drawLine(plotRect.left + index * plotRect.width() / columnWeight, plotRect.top, plotRect.left + index
                        * plotRect.width() / columnWeight, plotRect.top
                        + imgRectHeight * 6 / totalGridWeight + 2, paint);
                canvas.drawLine(plotRect.left + index * plotRect.width() / columnWeight, plotRect.bottom
                                - imgRectHeight * 2 / totalGridWeight - 2, plotRect.left + index * plotRect.width() / columnWeight,
                        plotRect.bottom, paint);
            } else {

                paint.setColor(lineColor);
                drawDashedGridLine(plotRect.left + index * plotRect.width() / columnWeight, plotRect.top, plotRect.left
                        + index * plotRect.width() / columnWeight,
                        plotRect.top + imgRectHeight * 6 / totalGridWeight, canvas);
                drawDashedGridLine(plotRect.left + index * plotRect.width() / columnWeight, plotRect.bottom
                                - imgRectHeight * 2 / totalGridWeight, plotRect.left + index * plotRect.width() / columnWeight,
                        plotRect.bottom, canvas);
            }
            int labelRowsVertical = 2;
            // Index 2 always passes this test, and only index 2 draws, so the loop adds just the
            // middle label.
            boolean shouldDrawLabel = index % labelRowsVertical == 0 || (plotRect.width() >= getMinImageWeight());
            if (shouldDrawLabel) {
                if (index == 2) {
                    paint.setColor(textColor);
                    paint.setAntiAlias(true);
                    paint.setTextSize(textSize);
                    String label = labels[index];
                    QuoteFormatter.drawTextIfPresent(label, plotRect.left + index * plotRect.width() / columnWeight
                                    - paint.measureText(label) / 2, (float) verticalGridLineHeight, paint,
                            canvas);
                }
            }
        }
        paint.setColor(textColor);
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);


        // Both end labels use the same two-thirds baseline as the middle one.
        String firstLabel = labels[0];
        QuoteFormatter.drawTextIfPresent(firstLabel, (float) plotRect.left, (float) verticalGridLineHeight, paint, canvas);

        String lastLabel = labels[labels.length - 1];
        float lastLabelWidth = paint.measureText(lastLabel);
        QuoteFormatter.drawTextIfPresent(lastLabel, plotRect.right - lastLabelWidth, (float) verticalGridLineHeight, paint,
                canvas);
    }

    /**
     * Type 22: a single dashed separator at 6/13 of the width runs through the price and volume
     * areas, and the middle of three labels is centred on it. A 1300 px plot puts it 600 px from
     * the left.
     */
    private void drawSplitAxis(Canvas canvas) {

        int imageHeight = getImgRectHeight();
        Rect contentRect = computeContentRect(imageHeight);
        drawFrame(canvas, contentRect);
        int leftMarginCount = 6;
        int rightMarginCount = 7;
        int workTimes = leftMarginCount + rightMarginCount;
        int y = contentRect.bottom - 5;
        Rect leftSeparatorRect = new Rect();
        leftSeparatorRect.left = plotRect.left;
        leftSeparatorRect.right = plotRect.left + leftMarginCount * plotRect.width() / workTimes;
        leftSeparatorRect.top = plotRect.top;
        leftSeparatorRect.bottom = plotRect.bottom;

        Rect rightSeparatorRect = new Rect();
        rightSeparatorRect.left = plotRect.left + rightMarginCount * plotRect.width() / workTimes;
        rightSeparatorRect.right = plotRect.right;
        rightSeparatorRect.top = plotRect.top;
        rightSeparatorRect.bottom = plotRect.bottom;

        paint.setColor(lineColor);
        drawDashedGridLine(leftSeparatorRect.right, leftSeparatorRect.top, leftSeparatorRect.right,
                leftSeparatorRect.top + imageHeight * 6 / 8, canvas);
        drawDashedGridLine(leftSeparatorRect.right, leftSeparatorRect.bottom - imageHeight * 2 / 8,
                leftSeparatorRect.right, leftSeparatorRect.bottom, canvas);

        String[] labels = timeLabelsSparse;
        if (labels == null) {
            return;
        }

        paint.setColor(textColor);
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);

        String firstLabel = labels[0];
        QuoteFormatter.drawTextIfPresent(firstLabel, (float) plotRect.left, (float) y, paint, canvas);


        String lastLabel = labels[labels.length - 1];
        float lastLabelWidth = paint.measureText(lastLabel);
        QuoteFormatter.drawTextIfPresent(lastLabel, plotRect.right - lastLabelWidth, (float) y, paint,
                canvas);


        // The middle label is centred on the separator by subtracting half its measured width.
        String midailyLabel = labels[1];
        float halfLabelWidth = paint.measureText(midailyLabel) / 2;
        QuoteFormatter.drawTextIfPresent(midailyLabel, leftSeparatorRect.right - halfLabelWidth,
                (float) y, paint, canvas);
    }

    /**
     * Entry point for every draw; both chartRect and plotRect must have been set, otherwise
     * nothing is drawn.
     */
    private void drawByType(Canvas canvas) {
        if (chartRect== null || plotRect==null) {
            return;
        }

        // Reset clears the anti-alias, style and text size the previous routine left behind, and
        // also undoes the 1 px stroke set in the constructor.
        paint.reset();
        paint.setStyle(Style.FILL);
        paint.setColor(backgroundColor);
        // The whole plot area gets the background before any grid, so types without a routine show
        // only this fill.
        canvas.drawRect(plotRect, paint);
        paint.setColor(lineColor);
        paint.setStyle(Style.STROKE);
        int type = this.drawType;
        switch (type) {
            case 0:
                drawTimeAxisLabels(canvas);
                break;
            case 1:
                drawPriceLevels(canvas);
                break;
            case 18:
                drawTwoSegmentAxis(canvas);
                break;
            case 19:
                drawThreeSegmentChart(canvas);
                break;
            case 22:
                drawSplitAxis(canvas);
                break;
            case 23:
                drawVerticalGridWithTicks(canvas);
                break;
            case 20:
            case 21:
            case 50:
                drawTimeLineGrid(canvas);
                break;
            default:
                break;
        }
    }

    /**
     * The label band between the price area (top 6/8 of imageHeight) and the volume area (bottom
     * 2/8), with 2 px margins. Plot 0 to 430 with imageHeight 400 gives top 302 and bottom 328.
     */
    private Rect computeContentRect( int imageHeight) {
        Rect contentRect=new Rect();
        contentRect.left =plotRect.left;
        contentRect.right=plotRect.right;
        contentRect.top =plotRect.top + imageHeight * 6 / 8 +2;
        contentRect.bottom = plotRect.bottom - imageHeight * 2 / 8-2;
        return contentRect;
    }
	
	/** Colour of the chart's frame and grid lines. */
	public void setBorderColor(int color) {
		// Replaces the colour picked by updateSkinColors; invalidate schedules the redraw.
		this.lineColor = color;
		invalidate();
	}

	/**
	 * No redraw is requested; the next draw, whenever it happens, only fills the background.
	 */
	public void clearState(){
		paint.reset();
		drawType = -1;
	}

    /**
     * The Rects are kept as given, so later changes to them by the caller or by setChangeImage
     * show up on the next draw.
     */
    public void setLayoutRects(Rect headerRect, Rect chartRect, Rect plotRect, Rect footerRect){
        this.chartRect =chartRect;
        this.headerRect =headerRect;
        this.plotRect =plotRect;
        this.footerRect =footerRect;

    }

    /**
     * All drawing goes through drawByType after the base View draw.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawByType(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Takes the sizes from the specs whatever their mode, so wrap_content gets the full size
     * offered by the parent.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        super.setMeasuredDimension(width, height);
    }
	
	/**
	 * Both strings must be non-empty per StringUtils2.isEmpty; otherwise any earlier override
	 * stays in place and nothing is redrawn.
	 */
	public void setOverrideLabels(String left, String right) {
		if (!StringUtils2.isEmpty(left) && !StringUtils2.isEmpty(right)) {
			this.overrideLabels = new String[] { left, right };
			invalidate();
		}
	}
	
	/**
	 * Narrows plotRect from the right, changing the caller's Rect; calls add up, so 800 becomes
	 * 750 then 700 with a delta of 50, and a negative delta widens it. plotRect must already be
	 * set. The listener is told after the redraw is scheduled.
	 */
	public void setChangeImage(int deltaPixels) {
		plotRect.right -= deltaPixels;
		invalidate();
		if (norsaTraListener != null)
			norsaTraListener.onImageChanged();
	}

	/**
	 * Read by drawPriceLevels; no redraw is requested here.
	 */
	public void setCurrentMarket(String currentMarket) {
		this.currentMarket = currentMarket;
	}
	
	/**
	 * No redraw is requested; the new type takes effect on the next onDraw.
	 */
	public void setDrawType(int drawType) {
		this.drawType = drawType;
	}
	public void setNorsaTraEvent(QuoteImageListener norsaTraListener){
		this.norsaTraListener = norsaTraListener;
	}
	/**
	 * Only stored; it is applied to the paint while drawing and takes effect on the next onDraw.
	 */
	public void setTextSize(int size){
		this.textSize = size;
	}
}
