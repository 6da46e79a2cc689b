/*
 * Draws an intraday price chart on a View: price and percent labels at the top, middle and bottom,
 * a polyline of time-sorted prices scaled around the previous close, flag markers with boxed
 * captions at matching timestamps, and an optional crosshair with price and time tags. onDraw runs
 * in a fixed order. It resets the midline, then drawPriceLabels computes the symmetric percent
 * range into maxChangeRate, which drawPriceLine uses through priceToY to place every point. Flag
 * boxes drawn during the curve pass record their rectangles in flagRects, and onTouchEvent
 * hit-tests a finger lift against them to open that flag's stock or ranking page.
 */
package com.talrevel.stock.ai;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.talrevel.stock.R;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.data.entity.AiStockResponse;
import com.talrevel.stock.data.entity.AiStockResponse.AiData;
import com.talrevel.stock.data.entity.QuantLinkTimeData;
import com.talrevel.stock.data.entity.QuantLinkTimeData.TimeData;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.WebPageLauncher;

import app.color.QuoteFormatter;
import util3.StringUtils2;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ui.measure.DimensionUtils;

/**
 * <p>
 * Description: ai的分时图
 * </p>
 * 
 */
public class AiStockView extends View {

	/**
	 * 最大涨幅/跌幅率
	 */
	private float maxChangeRate, minChangeRate;
	/**
	 * 坐标轴数字颜色
	 */
	private int axisTextColor = Color.parseColor("#8997a5");

	/**
	 * 曲线颜色
	 */
	private int lineColor = Color.parseColor("#52668C");
	/**
	 * Paints the crosshair's horizontal and vertical lines through gridPaint.
	 */
	private final int gridColor = Color.parseColor("#B28997A5");
	/**
	 * Used for flags whose position color is 1, and also for any color code other than 1 or 2.
	 */
	private final int upColor = Color.parseColor("#ffff4c51");
	private final int translucentWhite = Color.parseColor("#B2FFFFFF");
	/**
	 * Used for flags whose position color is 2.
	 */
	private final int downColor = Color.parseColor("#ff22bb7e");
	private final int translucentFill = Color.parseColor("#B2FFFFFF"); // 透明填充
	private final int darkModeFillColor = Color.parseColor("#B21f222d"); // 透明填充,夜间模式
	private final int darkThemeFillColor = Color.parseColor("#B21f222d");// 夜间模式红色标签
	private final int whiteColor = Color.parseColor("#ffffffff");
	/**
	 * 内容高度
	 */
	private int viewHeight;
	/**
	 * 中间水平线Y轴位置
	 */
	private float currentY = 0f;
	/**
	 * 画笔
	 */
	private Paint axisTextPaint, linePaint, gridPaint, tagPaint, flagPaint, strokePaint, fillPaint;
	/**
	 * 十字线交点坐标
	 */
	private float pointerX, pointerY;
	/**
	 * 绘制内容宽度
	 */
	private int contentWidth;
	/**
	 * 是否显示十字线
	 */
	private boolean crosshairVisible = false;
	/**
	 * 是否已应用皮肤
	 */
	private boolean skinApplied = false;
	/**
	 * 画旗帜数据集
	 */
	List<AiStockResponse.AiData> flagsData;
	private int touchSlop;
	/**
	 * Source of the preclose and time points for the labels, the curve and the crosshair tag;
	 * setData replaces it and schedules a redraw.
	 */
	private QuantLinkTimeData quantLinkData;
	/**
	 * 画旗帜的位置和内容集
	 */
	private Map<AiStockResponse.AiData, Rect> flagRects;

	/**
	 * 当前选择的时间数据的位置
	 */
	private int selectedIndex;

	public AiStockView(Context context) {
		this(context, null);
		initPaints(context);
	}

	public AiStockView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AiStockView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, com.talrevel.stock.R.styleable.AiStockView,
				defStyleAttr, com.talrevel.stock.R.style.Widget_Design_TabLayout);
		// The height comes from the first styleable attribute, falling back to 179 px, and it sets
		// the vertical scale for every drawing step.
		viewHeight = typedArray.getDimensionPixelSize(0, 179);
		typedArray.recycle();

		initPaints(context);
	}

	/**
	 * 计算涨跌幅
	 *
	 * @param curp
	 * @param preclose
	 * @return
	 */
	private float changeRate(float curp, float preclose) {
		// Always returns a non-negative fraction, so priceToY decides the direction by comparing
		// curp with preclose itself.
		return Math.abs(curp - preclose) / preclose;
	}

	/**
	 * 绘制标尺
	 * <p>不绘制X轴线</p>
	 *
	 * @param canvas
	 */
	private void drawPriceLabels(Canvas canvas) {
		// Without a previous close there is nothing to scale against, so no labels are drawn and
		// maxChangeRate keeps its previous value.
		if (quantLinkData == null || quantLinkData.getPreclose() == null) {
			return;
		}
		float preclose = Float.valueOf(quantLinkData.getPreclose());
		maxChangeRate = calcMaxChangeRate(preclose, quantLinkData.getTimeDataList());
		minChangeRate = calcMinChangeRate(preclose, quantLinkData.getTimeDataList());
		// The larger of the up and down moves is used for both directions so the range is
		// symmetric around preclose; e.g. preclose 10, high 10.30 and low 9.80 give 0.03 and 0.02,
		// so 0.03 is used.
		double maxRate = maxChangeRate > minChangeRate ? maxChangeRate : minChangeRate;
		// From here the field holds a percentage (3.00 in the example); drawPriceLine divides it
		// by 100 again to get the scale for priceToY, so this method must run first in each draw.
		maxChangeRate = (float)StringUtils2.multiply(maxRate, 100, 2, 0);
		// 上 上标值 百分比
		double pricePositive = StringUtils2.add(preclose, StringUtils2.multiply(maxRate, preclose, 2, 0), 2);
		float pricePercentPositive = maxChangeRate;
		// 下 下标值 百分比
		double priceNegative = StringUtils2.subtract(preclose, StringUtils2.multiply(maxRate, preclose, 2, 0), 2);
		// 中 中间值 百分比
		float priceMiddle = (float)StringUtils2.divide(StringUtils2.sum(pricePositive, priceNegative), 2, 2);// 中间值 保留两位小数
		String pricePercentMiddle = "0.00";

		//绘制上标
		float heightPositive = DimensionUtils.measureTextBounds(pricePositive+"", DimensionUtils.spToPx(9, this), axisTextPaint)[1];
		// Offsets the baseline by the text height plus 5 dp so the top label sits fully inside the
		// view.
		float positivePriceY = heightPositive + DimensionUtils.dpToPx(5, this);
		canvas.drawText(pricePositive+"", 0, positivePriceY, axisTextPaint);
		canvas.drawText(pricePercentPositive+"%", contentWidth-axisTextPaint.measureText(pricePercentPositive+"%"), positivePriceY, axisTextPaint);
		//绘制下标
		float heightNegative = DimensionUtils.measureTextBounds(priceNegative+"", DimensionUtils.spToPx(9, this), axisTextPaint)[1];
		// Raises the bottom baseline by the text height so the label does not touch the bottom
		// edge.
		float negativePriceY = viewHeight - heightNegative;
		canvas.drawText(priceNegative+"", 0, negativePriceY, axisTextPaint);
		canvas.drawText("-"+pricePercentPositive+"%", contentWidth-axisTextPaint.measureText("-"+pricePercentPositive+"%"), negativePriceY, axisTextPaint);
		//绘制中标
		float heightMiddle = DimensionUtils.measureTextBounds(priceMiddle+"", DimensionUtils.spToPx(9, this), axisTextPaint)[1];
		// Places the middle label just below the midline, where the previous close is drawn.
		float middlePriceY = viewHeight/2 + heightMiddle + DimensionUtils.dpToPx(5, this);
		canvas.drawText(priceMiddle+"", 0, middlePriceY, axisTextPaint);
		canvas.drawText(pricePercentMiddle+"%", contentWidth-axisTextPaint.measureText(pricePercentMiddle+"%"), middlePriceY, axisTextPaint);
	}

	/**
	 * 绘制十字线
	 *
	 * @param canvas
	 */
	private void drawCrosshair(Canvas canvas) {
		if (crosshairVisible) {
			// 十字线
			float x = pointerX;
			// Shifts the vertical line half a pixel inward, to the left at or beyond the right
			// edge and to the right otherwise.
			float delta = 0.5f;
			if (x >= contentWidth) {
				x -= delta;
			} else {
				x += delta;
			}
			float y = pointerY;
			canvas.drawLine(0, y, contentWidth, y, gridPaint);
			canvas.drawLine(x, 1, x, viewHeight, gridPaint);

			// selectedIndex must be a valid index into the time list, which drawPriceLine sorts by
			// time.
			TimeData data = quantLinkData.getTimeDataList().get(selectedIndex);
			// 左侧标注
			String text = QuoteFormatter.formatFixedDecimals(Long.parseLong(data.getCurp()), 2);
			// Centres the price tag vertically on the crosshair, starting 3 px higher, and clamps
			// the top at 0 so the tag never goes above the view.
			int top = (int) ((pointerY - QuoteFormatter.getFontHeight(tagPaint.getFontMetrics()) / 2) - 3);
			if (top < 0) {
				top = 0;
			}
			// Integer arithmetic makes this exactly one font height.
			int height = QuoteFormatter.getFontHeight(tagPaint.getFontMetrics()) * 2 / 2;
			int bottom = top + height + 4;
			int left = 0;
			// Tag width is the text width plus 6 px padding on each side, matching the text drawn
			// at left + 6.
			int right = (int) (tagPaint.measureText(text) + 12);
			tagPaint.setColor(0xff546980);
			canvas.drawRect(left, top, right, bottom, tagPaint);
			int bottomOffSet = QuoteFormatter.getFontHeight(tagPaint.getFontMetrics()) / 4;
			int threeQuarters = bottomOffSet * 3;
			int baseline = top + threeQuarters + 3;
			tagPaint.setColor(0xffffffff);
			canvas.drawText(text, left + 6, baseline, tagPaint);

			// 底部标注
			text = QuoteFormatter.formatDateTime(data.getTimes());
			float labelWidth = tagPaint.measureText(text) + 12;
			// Centres the time tag on pointerX, then clamps it into the content width, e.g.
			// contentWidth 1000, width 100, pointerX 980 gives 930, which is pulled back to 900.
			float labelLeft = pointerX - labelWidth / 2;
			if (labelLeft + labelWidth > contentWidth) {
				labelLeft = contentWidth - labelWidth;
			}
			// Checked after the right-edge clamp, so a label wider than the content ends up
			// starting at 0.
			if (labelLeft < 0) {
				labelLeft = 0;
			}
			float labelBottom = viewHeight;
			// The time tag sits on the view's bottom edge and is one font height plus 6 px tall.
			float labelTop = labelBottom - 6 - QuoteFormatter.getFontHeight(tagPaint.getFontMetrics());
			tagPaint.setColor(0xff546980);
			canvas.drawRect(labelLeft, labelTop, labelLeft + labelWidth, labelBottom, tagPaint);
			float labelBaseline = labelBottom - QuoteFormatter.getFontHeight(tagPaint.getFontMetrics()) / 4;
			tagPaint.setColor(0xffffffff);
			canvas.drawText(text, labelLeft + 6, labelBaseline, tagPaint);
		}
	}

	/**
	 * 画旗帜框
	 */
	private void drawFlagBox(Canvas canvas, float flagX, float flagY, AiStockResponse.AiData datum, float boxY2) {
		// 旗帜参数
		AiStockResponse.Position position = datum.getPosition();
		String title = datum.getPlatename();// 标题
		String content = datum.getShowcontent() == null ? "" : datum.getShowcontent();// 内容

		// 根据文字内容获取框大小
		float[] titleSize = DimensionUtils.measureTextBounds(title, DimensionUtils.spToPx(10, this), strokePaint); // 标题尺寸
		float[] contentSize = DimensionUtils.measureTextBounds(content, DimensionUtils.spToPx(10, this), strokePaint); // 内容尺寸
		// 旗帜左右距离,标题和内容最大宽度
		float boxWidth = titleSize[0] > contentSize[0] ? titleSize[0] + DimensionUtils.dpToPx(6, this) : contentSize[0] + DimensionUtils.dpToPx(6, this);
		// Height adds both text heights plus 18 dp of spacing, which the title and content
		// baselines below divide up.
		float boxHeight = titleSize[1] + contentSize[1] + DimensionUtils.dpToPx(12, this) + DimensionUtils.dpToPx(6, this);
		float boxX1;// 旗帜左边距离
		float boxX2;// 旗帜右边距离
		float boxY1;// 旗帜上边距离
		float boxY3;// 旗帜下边距离

		// 旗帜横向位置
		if (position.getLeftright() == 1) {// 左侧
			boxX2 = flagX;
			boxX1 = boxX2 - boxWidth;
		} else {// 右侧
			boxX1 = flagX;
			boxX2 = boxX1 + boxWidth;
		}
		// 旗帜纵向位置
		if (position.getUpdown() == 1) {// 上方
			boxY3 = boxY2;
			boxY1 = boxY3 - boxHeight;
		} else {// 下方
			boxY1 = boxY2;
			boxY3 = boxY1 + boxHeight;
		}
		// 画旗帜框
		canvas.drawRect(boxX1, boxY1, boxX2, boxY3, fillPaint);
		canvas.drawRect(boxX1, boxY1, boxX2, boxY3, strokePaint);

		// 旗帜框内文字位置
		float titleX = 0;
		float contentX = 0;
		if (position.getLeftright() == 1) {// 旗帜在左
			// Right-aligns text inside a left-side box 3 dp in from the flag line, using each
			// text's own width.
			titleX = flagX - titleSize[0] - (float) DimensionUtils.dpToPx(3, this);
			contentX = flagX - contentSize[0] - (float) DimensionUtils.dpToPx(3, this);
		} else {// 旗帜在右
			titleX = flagX + (float) DimensionUtils.dpToPx(3, this);
			contentX = flagX + (float) DimensionUtils.dpToPx(3, this);
		}

		float titleY = 0;
		if (position.getUpdown() == 1) {// 旗帜在上
			// The title baseline lies 12 dp below the box top, since boxY2 - boxHeight is that
			// top.
			titleY = boxY2 - boxHeight + DimensionUtils.dpToPx(12, this);
		} else {// 旗帜在下
			titleY = boxY2 + titleSize[1] + DimensionUtils.dpToPx(6, this);
		}
		float contentY = titleY + titleSize[1] + DimensionUtils.dpToPx(6, this);

		canvas.drawText(title, titleX, titleY, flagPaint);
		canvas.drawText(content, contentX, contentY, flagPaint);

		// The stored rectangle covers the whole box and is what onTouchEvent tests; a later draw
		// of the same flag replaces the entry.
		Rect rect = new Rect();
		rect.left = (int) boxX1;
		rect.top = (int) boxY1;
		rect.right = (int) boxX2;
		rect.bottom = (int) boxY3;
		flagRects.put(datum, rect);// 画旗帜的位置和内容
	}

	// 画某个时间点的旗帜
	private void drawFlagsAt(Canvas canvas, float dotX, float dotY, String curTime) {
		// With no flag list no markers are drawn, but the curve is still drawn.
		if (StringUtils2.isEmpty(flagsData)) {
			return;
		}
		for (int i = 0; i < flagsData.size(); i++) {
			// Every flag is offered to every point, and drawFlag keeps only those whose timestamp
			// matches.
			drawFlag(canvas, flagsData.get(i), dotX, dotY, curTime);
		}
	}

	// 画某个旗帜
	private void drawFlag(Canvas canvas, AiStockResponse.AiData datum, float dotX, float dotY, String curTime) {
		// 同一时间
		if (!datum.getTimestamp().equals(curTime)) {
			// Flags are matched to a point only by exact string equality of timestamp and the
			// point's times value.
			return;
		}

		AiStockResponse.Position position = datum.getPosition();
		if (position != null) {
			// The paints are shared and are recolored per flag, so the line and box below use
			// these colors; a flag without a position keeps the previous flag's colors.
			switch (position.getColor()) {// 颜色 1 红色 2 绿色
				case 1:// 红
					flagPaint.setColor(upColor);
					strokePaint.setColor(upColor);
					// The dark fill is chosen only when a skin has been applied and SKIN_MODE is
					// 1; otherwise the translucent white fill is used.
					if (skinApplied) {
						if (MyApplication.SKIN_MODE == 1) {
							fillPaint.setColor(darkThemeFillColor);
						} else {
							fillPaint.setColor(translucentWhite);
						}
					} else {
						fillPaint.setColor(translucentWhite);
					}
					break;
				case 2:// 绿
					flagPaint.setColor(downColor);
					strokePaint.setColor(downColor);
					if (skinApplied) {
						if (MyApplication.SKIN_MODE == 1) {
							fillPaint.setColor(darkModeFillColor);
						} else {
							fillPaint.setColor(translucentFill);
						}
					} else {
						fillPaint.setColor(translucentFill);
					}
					break;
				default:
					flagPaint.setColor(upColor);
					strokePaint.setColor(upColor);
					fillPaint.setColor(translucentWhite);
					break;
			}

		}
		// The dot is drawn even when position is null, but drawFlagLine then draws no line or box.
		drawDot(canvas, dotX, dotY);
		// 画旗帜线
		drawFlagLine(canvas, dotX, dotY, datum);

	}

	// 小圆点
	private void drawDot(Canvas canvas, float x, float y) {
		canvas.drawCircle(x, y, 5, flagPaint);// 小圆点宽高一致,直径10
	}

	// 画旗帜线,y2为小圆点中心y坐标
	private void drawFlagLine(Canvas canvas, float x1, float y2, AiStockResponse.AiData datum) {

		AiStockResponse.Position position = datum.getPosition();
		if (position == null) {
			return;
		}
		// Height codes 1 to 5 map to 16, 56, 120, 180 and 240 px; any other code keeps 16.
		int height = 16;
		float y1 = 0;
		switch (position.getHeight()) {
			case 1:
				height = 16;
				break;
			case 2:
				height = 56;
				break;
			case 3:
				height = 120;
				break;
			case 4:
				height = 180;
				break;
			case 5:
				height = 240;
				break;
		}

		// Clamps the line end to the view, so a tall flag near an edge gets a shorter line and its
		// box starts at the edge.
		switch (position.getUpdown()) {
			case 1:// 上方
				y1 = y2 - height;//标线顶部y坐标
				if (y1 < 0) {//超出上边界
					y1 = 0;
				}
				break;
			case 2:// 下方
				y1 = y2 + height;//标线底部Y坐标
				if (y1 > viewHeight) {//超出下边界
					y1 = viewHeight;
				}
				break;
			// Any updown value other than 1 or 2 gives a zero-length line, with the box placed
			// below the dot.
			default://小圆点中心
				y1 = y2;
		}
		//绘制标线
		canvas.drawLine(x1, y2, x1, y1, strokePaint);
		// The box is anchored at the line's far end y1, not at the dot.
		drawFlagBox(canvas, x1, y2, datum, y1);
	}

	/**
	 * 绘制主曲线即价格曲线
	 *
	 * @param canvas
	 */
	private void drawPriceLine(Canvas canvas, QuantLinkTimeData data) {
		if (data == null || data.getPreclose() == null) {
			return;
		}
		List<TimeData> timeDataList = data.getTimeDataList();
		if (StringUtils2.isEmpty(timeDataList)) {
			return;
		}
		float preclose = Float.valueOf(data.getPreclose());

		// The x axis always has 240 slots, so fewer points leave the right side empty and each
		// point i spans slot i.
		int klineXnum = 240;// X轴点数
		if (StringUtils2.isEmpty(timeDataList)) {
			return;
		}
		// Slot width in px, e.g. contentWidth 960 gives 4 px per point.
		final float klineXLength = (float)StringUtils2.divide(contentWidth, klineXnum, 4);
		float startY = currentY;// 临时Y坐标
		// Sorts the list returned by getTimeDataList in place by its time strings, so the order is
		// lexical rather than numeric.
		Collections.sort(timeDataList, new Comparator<TimeData>() {
			@Override
			public int compare(TimeData timeData1, TimeData timeData2) {
				return timeData1.getTimes().compareTo(timeData2.getTimes());
			}
		});// 先按时间将数据排序
		for (int i = 0, length = timeDataList.size(); i < length; i++) {
			float curp = Float.valueOf(timeDataList.get(i).getCurp());// 当前点价格(原始)
			// Raw curp values are divided by 100 here, matching how calcMaxChangeRate and
			// calcMinChangeRate compare them with preclose.
			curp = curp / 100f;
			float startX = i * klineXLength;// 直线起始点
			float stopX = (i + 1) * klineXLength;// 直线结束点
			float stopY = priceToY(curp, preclose, maxChangeRate / 100);
			// The first point has no predecessor, so only a dot is drawn; after that each segment
			// joins the previous point's y to the current one.
			if (i == 0) {
				canvas.drawPoint(startX, stopY, linePaint);// 仅仅画个点
			} else {
				canvas.drawLine(startX, startY, stopX, stopY, linePaint);// 开关点之间的线
			}
			startY = stopY;// 保留当前Y的坐标点
		}
		// Flags are drawn in a second pass so they paint over the whole curve.
		for (int i = 0, length = timeDataList.size(); i < length; i++) {
			TimeData timeData = timeDataList.get(i);
			float curp = Float.parseFloat(timeData.getCurp());// 当前点价格(原始)
			curp = curp / 100;
			float startX = i * klineXLength;// 直线起始点
			float stopX = (i + 1) * klineXLength;// 直线结束点
			float stopY = priceToY(curp, preclose, maxChangeRate / 100);
			// Each flag sits at the middle of its slot in x and halfway between the previous and
			// current point in y.
			drawFlagsAt(canvas, (startX + stopX) / 2, (startY + stopY) / 2, timeData.getTimes());// 画旗帜x坐标为中点
			startY = stopY;// 记录当前点坐标,下个点用
		}
		invalidate();
	}

	/**
	 * 初始化画笔、属性等
	 *
	 * @param context
	 */
	private void initPaints(Context context) {
		touchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
		// The drawable width is the device screen width minus 15 dp on each side, independent of
		// the view's measured size.
		contentWidth = DeviceInfo.screenWidth - DeviceInfo.dpToPx(15.0F, context) * 2;
		axisTextPaint = new Paint();
		axisTextPaint.setColor(axisTextColor);
		axisTextPaint.setStrokeWidth(1f);
		axisTextPaint.setTextSize(DimensionUtils.spToPx(9, this));
		linePaint = new Paint();
		linePaint.setColor(lineColor);
		linePaint.setStrokeWidth(2f);
		gridPaint = new Paint();
		gridPaint.setColor(gridColor);
		gridPaint.setStrokeWidth(1f);
		flagPaint = new Paint();
		flagPaint.setStrokeWidth(1);
		flagPaint.setAntiAlias(true);
		flagPaint.setStyle(Paint.Style.FILL);
		flagPaint.setColor(upColor);
		flagPaint.setTextSize(DimensionUtils.spToPx(10, this));
		strokePaint = new Paint();
		strokePaint.setStrokeWidth(1);
		strokePaint.setAntiAlias(true);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(upColor);
		strokePaint.setTextSize(DimensionUtils.spToPx(10, this));
		fillPaint = new Paint();
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(translucentWhite);
		tagPaint = new Paint();
		tagPaint.setColor(whiteColor);
		tagPaint.setTextSize(getResources().getDimensionPixelOffset(R.dimen.quote_pointer_price_tag));
		// Created here so setFlagsData and drawFlagBox can use the map before the first draw.
		flagRects = new HashMap<>();
	}

	/**
	 * 计算涨跌幅
	 *
	 * @return
	 */
	public float calcMaxChangeRate(float preclose, List<TimeData> timeDataList) {
		if (StringUtils2.isEmpty(timeDataList)) {
			return 0;
		}
		// Starts from the first point and keeps the highest curp/100; an empty list returns 0.
		float max = Float.parseFloat(timeDataList.get(0).getCurp()) / 100;
		for (TimeData timeData : timeDataList) {
			float temp = (Float.parseFloat(timeData.getCurp()) / 100);
			if (temp >= max) {
				max = Float.parseFloat(timeData.getCurp()) / 100;
			}
		}
		// Returns how far the high is from preclose as a fraction, e.g. high 10.30 and preclose 10
		// give 0.03.
		return (Math.abs(max - preclose)) / preclose;
	}

	public float calcMinChangeRate(float preclose, List<TimeData> timeDataList) {
		if (StringUtils2.isEmpty(timeDataList)) {
			return 0;
		}
		// Mirrors calcMaxChangeRate with the lowest curp/100, e.g. low 9.80 and preclose 10 give
		// 0.02.
		float min = Float.parseFloat(timeDataList.get(0).getCurp()) / 100;
		for (TimeData timeData : timeDataList) {
			float temp = (Float.parseFloat(timeData.getCurp()) / 100);
			if (temp <= min) {
				min = Float.parseFloat(timeData.getCurp()) / 100;
			}
		}
		return (Math.abs(min - preclose)) / preclose;
	}

	/**
	 * 将价格转换为y坐标
	 *
	 * @param curp
	 *            当前价格
	 * @param preclose
	 *            前收盘价
	 * @param maxChangeRate
	 *            涨跌幅
	 * @return
	 */
	protected float priceToY(float curp, float preclose, float maxChangeRate) {
		float stopY = 0f;
		int centerY = viewHeight / 2;
		if (curp > preclose) {
			// Scales the move so a change equal to the full range reaches the top, e.g. viewHeight
			// 200, range 0.05 and curp 10.5 against 10 give 100 - 1 * 100 = 0.
			stopY = currentY - (changeRate(curp, preclose) / maxChangeRate) * centerY;
		} else if (curp == preclose) {
			// When every price equals preclose the range is 0, and this branch keeps such points
			// on the midline without dividing.
			stopY = currentY;
		} else if (curp < preclose) {
			stopY = currentY + (changeRate(curp, preclose) / maxChangeRate) * centerY;
		}
		return stopY;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 向下取整，以免误差
		currentY = viewHeight / 2;
		// The draw filter turns on anti-aliasing and bitmap filtering for all later drawing in
		// this pass; labels must come before the curve because they set the scale it uses.
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		// 绘制标尺,不包含X轴线
		drawPriceLabels(canvas);
		// 曲线
		drawPriceLine(canvas, quantLinkData);
		// 十字线
		drawCrosshair(canvas);
	}

	/**
	 * 抬手位置落在旗帜框内时跳转到对应页面
	 *
	 * @param event
	 * @return
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// Only the finger lift is acted on, and the first box containing it, in HashMap iteration
		// order, opens its page.
		switch (event.getAction()) {
			case MotionEvent.ACTION_UP:// 抬手
				Set<Map.Entry<AiStockResponse.AiData, Rect>> set = flagRects.entrySet();
				Iterator<Map.Entry<AiStockResponse.AiData, Rect>> iterator = set.iterator();
				while (iterator.hasNext()) {
					Map.Entry<AiStockResponse.AiData, Rect> next = iterator.next();
					AiData key = next.getKey();
					Rect value = next.getValue();
					if (value.contains((int) event.getX(), (int) event.getY())) {// 判断抬起来的位置是否为旗帜框
						WebPageLauncher.openStockOrRanking(key.getInnercode(), key.getMarket(),
								key.getPlatename(), key.getStockcode(), key.getPlatetype(), key.getPlateid());
						break;
					}
				}
				break;
		}
		// Returning true for every action keeps the gesture coming to this view so that ACTION_UP
		// arrives.
		return true;
	}

	/**
	 * 设置是否已经设置皮肤
	 *
	 * @param applySkin
	 */
	public void setApplySkin(boolean applySkin) {
		this.skinApplied = applySkin;
		// The fill colors in drawFlag depend on skinApplied, so flags must be redrawn.
		invalidate();// 更新皮肤需重绘
	}

	public void setData(QuantLinkTimeData data) {
		quantLinkData = data;
		invalidate();
	}

	public void setFlagsData(List<AiStockResponse.AiData> localData) {
		flagsData = localData;
		// Clearing the old rectangles means taps only hit boxes from the new list, whose
		// rectangles are rebuilt on the next draw.
		flagRects.clear();
		invalidate();
	}

}
