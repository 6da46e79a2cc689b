/*
 * Draws a fund-flow summary. A ring of up to four wedges uses the main-force and retail in/out
 * ratios as sweep angles in degrees, and each wedge gets a percent, a caption and a connector. A
 * white centre disc carries the 今日资金 caption. When dataCount is positive, a bar chart of daily net
 * flow follows, with value and date rows, a rule and a legend. onDraw resets sweptAngle and then
 * calls drawSegmentLabel in the same order the wedges are drawn, so each label's mid-angle matches
 * its wedge. All drawing shares one Paint, so colour, text size and stroke width carry over from
 * one step to the next unless a step resets them.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.color.QuoteFormatter;

import com.talrevel.stock.data.entity.DayFundFlowData;
import com.talrevel.stock.data.entity.FundFlowData;
import com.talrevel.stock.data.manager.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 成交金额
 */
public class TurnoverView extends View {
    /**
     * 原点x坐标
     */
    private float centerX;
    /**
     * 原点y坐标
     */
    private float centerY;
    /**
     * 内外环画笔
     */
    private Paint paint;
    /**
     * 内圆半径
     */
    private float innerRadius;
    /**
     * 外圆半径
     */
    private float outerRadius;
    /**
     * 中心圆半径
     */
    private float centerRadius;
    /**
     * 数据列表
     */
    private List<DayFundFlowData> dayFlowList = new ArrayList<>();
    private Context context;
    /**
     * 主力流入比率
     */
    private float mainForceInRatio;
    /**
     * 主力流出比率
     */
    private float mainForceOutRatio;
    /**
     * 散户流入比率
     */
    private float privateInRatio;
    /**
     * 散户流出比率
     */
    private float privateOutRatio;
    /**
     * 已绘制的累计角度
     */
    private float sweptAngle;
    /**
     * 最大刻度值
     */
    private float maxValue;
    /**
     * 列宽
     */
    private int barWidth;
    /**
     * 列间距
     */
    private int barSpacing;
    /**
     * 绘图区域
     */
    private Rect barArea = new Rect();
    /**
     * 数据大小
     */
    private int dataCount;
    /**
     * 流入颜色
     */
    private int inColor = 0xffd93b0e;
    /**
     * 流出颜色
     */
    private int outColor = 0xff45a635;
    /**
     * 标注颜色
     */
    private int textColor = 0xff666666;
    /**
     * 图注宽度
     */
    private int legendBoxSize = 30;
    /**
     * 标题
     */
    private String headerTitle = "最近5日主力增减仓";
    private int mainTextSize;
    private int subTextSize;
    private int titleTextSize;
    private float titleY;
    private int rowSpacing;
    private int labelGap;
    /**
     * Degrees taken off each wedge's sweep, so a thin gap is left before the next wedge starts.
     */
    private float arcGap = 1;
    /**
     * Bounds for every drawArc call. The wedges are drawn with useCenter true, so each one is a
     * pie slice of this oval.
     */
    private RectF arcRect;
    private FundFlowData fundFlowData;
    private int mainInColor = 0xffc83d13;
    private int mainOutColor = 0xff75bb20;
    private int privateInColor = 0xfff17a00;
    private int privateOutColor = 0xff3c922d;
    private int emptyColor = 0xffeeeeee;
    /**
     * Pixels between a connector's end point and text that is placed to its right.
     */
    private int labelOffset = 8;

    public TurnoverView(Context context) {
        super(context);
        this.context = context;
        paint = new Paint();
        //抗锯齿
        paint.setAntiAlias(true);
        //填充
        paint.setStyle(Paint.Style.FILL);
    }

    public TurnoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        paint = new Paint();
        //抗锯齿
        paint.setAntiAlias(true);
        //填充
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Horizontal distance from the centre to the point at the given angle on the circle midway
     * between the rings, radius (outer+inner)/2. For example, inner 80, outer 120 and 60° give
     * 100·cos60° = 50.
     */
    private float arcX(float angle) {
        return (float) ((outerRadius - (outerRadius - innerRadius) / 2) * Math.cos(angle * Math.PI / 180));
    }

    /**
     * Vertical counterpart of arcX. The same example gives 100·sin60° ≈ 86.6.
     */
    private float arcY(float angle) {
        return (float) ((outerRadius - (outerRadius - innerRadius) / 2) * Math.sin(angle * Math.PI / 180));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Must start at zero each frame. drawSegmentLabel adds every sweep to this total, and a
        // leftover total would push every label to the wrong angle.
        sweptAngle = 0;
        // When all four ratios are zero, only a grey disc of innerRadius is drawn, with no wedges
        // or labels.
        if (this.hasNoData()) {
            paint.setColor(emptyColor);
            canvas.drawCircle(centerX, centerY, innerRadius, paint);
        } else {
            // Labels are placed in wedge order. The wedges painted afterwards cover any part of
            // the connectors that falls inside arcRect.
            drawSegmentLabel(mainForceInRatio, fundFlowData.getMainForceIn(), "主力流入", mainInColor, canvas);
            drawSegmentLabel(privateInRatio, fundFlowData.getPrivateinvestin(), "散户流入", privateInColor, canvas);
            drawSegmentLabel(privateOutRatio, fundFlowData.getPrivateinvestout(), "散户流出", privateOutColor, canvas);
            drawSegmentLabel(mainForceOutRatio, fundFlowData.getMainForceOut(), "主力流出", mainOutColor, canvas);
            paint.setTextSize(subTextSize);
            paint.setColor(mainInColor);
            // Canvas angles run clockwise from 3 o'clock, so 180 is 9 o'clock and the wedges go
            // clockwise over the top. Each wedge starts where the previous full sweep ended. For
            // example, ratios 90, 60, 120 and 90 start at 180, 270, 330 and 450.
            if (mainForceInRatio > 0)
                canvas.drawArc(arcRect, 180, mainForceInRatio - arcGap, true, paint);
            float mainInEnd = 180 + mainForceInRatio;
            paint.setColor(privateInColor);
            if (privateInRatio > 0)
                canvas.drawArc(arcRect, mainInEnd, privateInRatio - arcGap, true, paint);
            float privateInEnd = mainInEnd + privateInRatio;
            paint.setColor(privateOutColor);
            if (privateOutRatio > 0)
                canvas.drawArc(arcRect, privateInEnd, privateOutRatio - arcGap, true, paint);
            float privateOutEnd = privateInEnd + privateOutRatio;
            paint.setColor(mainOutColor);
            if (mainForceOutRatio > 0)
                canvas.drawArc(arcRect, privateOutEnd, mainForceOutRatio - arcGap, true, paint);
        }
        // The white disc is painted over the wedges, which turns them into a ring whose inner edge
        // is centerRadius.
        paint.setColor(Color.WHITE);
        canvas.drawCircle(centerX, centerY, centerRadius, paint);

        paint.setColor(textColor);
        String center = "今日资金";
        // The x value works out to centerX minus half the text width, which centres the caption.
        // The baseline sits half a line below the centre.
        canvas.drawText(center, centerX - centerRadius + (centerRadius * 2 - paint.measureText(center)) / 2, centerY + QuoteFormatter.getLineHeight(paint) / 2, paint);
        // Without daily items, the title, bars and legend are all skipped.
        if (dataCount <= 0) {
            return;
        }
        // 设置标题的文本大小
        paint.setColor(textColor);
        paint.setTextSize(titleTextSize);
        // 计算标题的起始位置
        canvas.drawText(headerTitle, (DeviceInfo.screenWidth - paint.measureText(headerTitle)) / 2, titleY, paint);
        // 重置画笔的文本大小
        paint.setTextSize(subTextSize);
        // 绘制数据列

        for (int i = 0; i < dataCount; i++) {
            DayFundFlowData item = dayFlowList.get(i);
            // The sign only picks the colour. The height uses the absolute value, so outflow bars
            // also grow upward from barArea.bottom.
            float netIn = item.getValueFloat();
            // 根据数据的正负设置绘制颜色
            if (netIn >= 0) {
                paint.setColor(inColor); // 流入颜色
            } else {
                paint.setColor(outColor); // 流出颜色
            }
            // Each item gets a slot barSpacing wide, and its bar is centred in that slot. For
            // example, left 0, spacing 100, width 40 and i 2 give 0+200+30 = 230.
            int barLeft = barArea.left + i * barSpacing + (barSpacing - barWidth) / 2;

            // 计算柱子的高度
            float barHeight = Math.abs(netIn) * barArea.height() / maxValue;

            // 绘制柱子
            canvas.drawRect(barLeft, barArea.bottom - barHeight, barLeft + barWidth, barArea.bottom, paint);

            // 计算数值标注的位置并绘制在柱子底部中间
            String netInText = item.getValue();
            float inTextWidth = paint.measureText(netInText);
            // The value row sits labelGap+rowSpacing below the bars, the date row one more such
            // step down, and the rule labelGap below the date.
            float inTextY = barArea.bottom + labelGap + rowSpacing;
            canvas.drawText(netInText, barArea.left + i * barSpacing + (barSpacing - inTextWidth) / 2, inTextY, paint);

            // 计算日期标注的位置并绘制在数值标注下方中间
            String dateText = item.getDate();
            float dateWidth = paint.measureText(dateText);
            float dateX = barArea.left + i * barSpacing + (barSpacing - dateWidth) / 2;
            float dateY = inTextY + labelGap + rowSpacing;
            paint.setColor(textColor); // 日期颜色
            canvas.drawText(dateText, dateX, dateY, paint);
            float lineY = dateY + labelGap;
            canvas.drawLine(barArea.left, lineY, barArea.right, lineY, paint);
            // 绘制图注
            float boxY = lineY + labelGap + rowSpacing; // 计算图注的位置
            float legendX = barArea.left;
            paint.setColor(inColor);
            canvas.drawRect(legendX, boxY - legendBoxSize, legendX + legendBoxSize, boxY, paint);
            legendX += 10 + legendBoxSize; // 偏移一定的距离避免重叠
            paint.setColor(textColor);
            canvas.drawText("资金流入", legendX, boxY, paint);
            legendX += paint.measureText("资金流入") + legendBoxSize;
            paint.setColor(outColor);
            canvas.drawRect(legendX, boxY - legendBoxSize, legendX + legendBoxSize, boxY, paint);
            legendX += 10 + legendBoxSize;
            paint.setColor(textColor);
            canvas.drawText("资金流出", legendX, boxY, paint);
            legendX += paint.measureText("资金流出") + 20;
            canvas.drawText("单位（万元）", legendX, boxY, paint);
        }
    }

    private boolean hasNoData() {
        return mainForceInRatio == 0 && mainForceOutRatio == 0 && privateInRatio == 0 && privateOutRatio == 0;
    }

    /**
     * Places the percent and caption for one wedge, then draws its connector. It adds the sweep to
     * sweptAngle and takes the wedge's mid-angle, measured clockwise from 9 o'clock like the arcs.
     * It then folds that angle into a quadrant angle so that arcX/arcY give the point on the
     * mid-radius circle. A zero or negative sweep returns early without advancing sweptAngle.
     */
    private void drawSegmentLabel(float sweepAngle, String percent, String label, int color, Canvas canvas) {
        if (sweepAngle <= 0)
            return;
        float percentPosX = 0;
        float percentPosY = 0;
        float lineHeight = QuoteFormatter.getLineHeight(paint);
        sweptAngle = sweptAngle + sweepAngle;
        float startAngle = sweptAngle - sweepAngle / 2;
        float labelWidth = paint.measureText(label);
        // Upper-left quarter. For example, a first wedge of 60 has its mid-angle at 30, so the
        // point is centerX−r·cos30, centerY−r·sin30, and below 75 the text sits left of the point
        // by the caption's width.
        if (startAngle <= 90) {
            percentPosX = centerX - arcX(startAngle);
            percentPosY = centerY - arcY(startAngle);
            // Mid-angles from 75 to 90 are near the top, so the text goes to the top two lines of
            // the view, at y = lineHeight and 2·lineHeight.
            if (startAngle >= 75) {
                paint.setColor(color);
                paint.setTextSize(mainTextSize);
                canvas.drawText(QuoteFormatter.formatPercent(percent, false), percentPosX + labelOffset, lineHeight, paint);
                paint.setColor(textColor);
                paint.setTextSize(subTextSize);
                canvas.drawText(label, percentPosX + labelOffset, lineHeight * 2, paint);
            } else {
                paint.setColor(color);
                paint.setTextSize(mainTextSize);
                canvas.drawText(QuoteFormatter.formatPercent(percent, false), percentPosX - labelWidth, percentPosY, paint);
                paint.setColor(textColor);
                paint.setTextSize(subTextSize);
                canvas.drawText(label, percentPosX - labelWidth, percentPosY + lineHeight, paint);
            }
        } else if (startAngle <= 180) {
            // Mirrored to an angle from 3 o'clock, so the point lands upper-right. The next test
            // undoes the mirror: original angles below 110 pin the text to the top rows, and the
            // rest go through drawLabel one line above the point.
            startAngle = 180 - startAngle;
            percentPosX = centerX + arcX(startAngle);
            percentPosY = centerY - arcY(startAngle);
            if (180 - startAngle < 110) {
                paint.setColor(color);
                paint.setTextSize(mainTextSize);
                canvas.drawText(QuoteFormatter.formatPercent(percent, false), percentPosX + labelOffset, lineHeight, paint);
                paint.setColor(textColor);
                paint.setTextSize(subTextSize);
                canvas.drawText(label, percentPosX + labelOffset, lineHeight * 2, paint);
            } else {
                drawLabel(percent, label, percentPosX, percentPosY - lineHeight, color, lineHeight, canvas);
            }
        } else if (startAngle <= 270) {
            // Lower-right quarter. From 250 on, the text sits right of the point; otherwise
            // drawLabel places it.
            startAngle = startAngle - 180;
            percentPosX = centerX + arcX(startAngle);
            percentPosY = centerY + arcY(startAngle);
            if (180 + startAngle >= 250) {
                paint.setColor(color);
                paint.setTextSize(mainTextSize);
                canvas.drawText(QuoteFormatter.formatPercent(percent, false), percentPosX + labelOffset, percentPosY, paint);
                paint.setColor(textColor);
                paint.setTextSize(subTextSize);
                canvas.drawText(label, percentPosX + labelOffset, percentPosY + lineHeight, paint);
            } else {
                drawLabel(percent, label, percentPosX, percentPosY, color, lineHeight, canvas);
            }
        } else if (startAngle <= 360) {
            // Lower-left quarter. Up to 290 the text sits right of the point; past 290 it sits
            // left of the point and one line lower.
            startAngle = 360 - startAngle;
            percentPosX = centerX - arcX(startAngle);
            percentPosY = centerY + arcY(startAngle);
            if (360 - startAngle <= 290) {
                paint.setColor(color);
                paint.setTextSize(mainTextSize);
                canvas.drawText(QuoteFormatter.formatPercent(percent, false), percentPosX + labelOffset, percentPosY, paint);
                paint.setColor(textColor);
                paint.setTextSize(subTextSize);
                canvas.drawText(label, percentPosX + labelOffset, percentPosY + lineHeight, paint);
            } else {
                paint.setColor(color);
                paint.setTextSize(mainTextSize);
                canvas.drawText(QuoteFormatter.formatPercent(percent, false), percentPosX - labelWidth - labelOffset, percentPosY + lineHeight, paint);
                paint.setColor(textColor);
                paint.setTextSize(subTextSize);
                canvas.drawText(label, percentPosX - labelWidth - labelOffset, percentPosY + lineHeight * 2, paint);
            }
        }
        drawConnector(percentPosX, percentPosY, color, canvas);
    }

    /**
     * Draws the percent with the caption one line below it at (x, y). The exception is when the
     * two retail wedges together sweep less than 30 degrees: then retail-in moves up a line and
     * retail-out down a line, so the neighbouring labels separate. The segment is identified by
     * comparing colours, so privateInColor and privateOutColor must differ from each other and
     * from the main colours.
     */
    private void drawLabel(String percent, String label, float x, float y, int color, float lineHeight, Canvas canvas) {
        float insideRatio = privateOutRatio + privateInRatio;
        paint.setColor(color);
        paint.setTextSize(mainTextSize);
        if ((color == privateInColor || color == privateOutColor) && insideRatio < 30f && insideRatio >= 0f) {
            if (color == privateInColor)
                canvas.drawText(QuoteFormatter.formatPercent(percent, false), x, y - lineHeight, paint);
            else if (color == privateOutColor)
                canvas.drawText(QuoteFormatter.formatPercent(percent, false), x, y + lineHeight, paint);
        } else {
            canvas.drawText(QuoteFormatter.formatPercent(percent, false), x, y, paint);
        }
        paint.setColor(textColor);
        paint.setTextSize(subTextSize);
        if ((color == privateInColor || color == privateOutColor) && insideRatio < 30f && insideRatio >= 0f) {
            if (color == privateInColor)
                canvas.drawText(label, x, y, paint);
            else if (color == privateOutColor)
                canvas.drawText(label, x, y + lineHeight * 2, paint);
        } else {
            canvas.drawText(label, x, y + lineHeight, paint);
        }
    }

    /**
     * Draws a 2 px line from the centre to the label point, plus a filled dot of radius 4. The
     * stroke width is set back to 0 (hairline) because later lines, such as the bar-chart rule,
     * share this paint.
     */
    private void drawConnector(float endX, float endY, int color, Canvas canvas) {
        paint.setColor(color);
        paint.setStrokeWidth(2);
        canvas.drawLine(centerX, centerY, endX, endY, paint);
        canvas.drawCircle(endX, endY, 4, paint);
        paint.setStrokeWidth(0);
    }


}
