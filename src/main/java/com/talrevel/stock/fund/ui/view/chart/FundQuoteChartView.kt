package com.talrevel.stock.fund.ui.view.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.Shader
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.talrevel.stock.R
import com.talrevel.stock.data.manager.DeviceInfo
import app.ui2.AppLog
import util3.DensityUtils
import util3.StringUtils2
import java.text.DecimalFormat

/**
 * Open View subclass whose state is held in fields that the setters fill and onDraw reads; none of
 * the setters calls invalidate().
 */
open class FundQuoteChartView : View {

    // 画布对象
    private var drawCanvas: Canvas? = null
    /**
     * When true, drawXCoordinate spreads every entry of xCoordinateList across the axis; otherwise
     * it draws only the first and last entries.
     */
    private var xCoordinateSpecial: Boolean = false
    /**
     * Read only by drawRightYCoordinate, which appends "%" to its five labels when this is true.
     */
    private var xCoordinatePercent: Boolean = false
    /**
     * Chooses the "0.0000" or "0.00" pattern in lazyFormat, and also shrinks the left-axis font
     * size in drawLeftYCoordinate.
     */
    private var needFourDecimals: Boolean = false     //是否需要四位小数
    /**
     * True only after setTradePointData receives a non-empty list; drawPoints and
     * drawLabelWithType draw nothing while it is false.
     */
    private var hasTradePoints: Boolean = false
    /**
     * Bounds of the most recently drawn buy or sell label, used by containsTradeRect to move the
     * next label off it; it is replaced only when a label box is actually drawn.
     */
    private var tradeRect: Rect? = null
    /**
     * Set by the first setLine1Data call, even with null, so the empty-data message can appear
     * only after data has been supplied at least once.
     */
    private var hasLine1Data: Boolean = false
    /**
     * Each color is parsed on first access and then cached; LazyThreadSafetyMode.NONE means the
     * delegate does no locking.
     */
    private val colorLeftYCoordinate: Int by lazy(LazyThreadSafetyMode.NONE) { //左侧y坐标颜色
        Color.parseColor("#9999A3")
    }
    private val colorRightYCoordinate: Int by lazy(LazyThreadSafetyMode.NONE) { //右侧y坐标颜色
        Color.parseColor("#FFB000")
    }
    private val colorCoordinateGrid: Int by lazy(LazyThreadSafetyMode.NONE) { //坐标系网格颜色
        Color.parseColor("#e8e8e8")
    }
    private val colorXCoordinate: Int by lazy(LazyThreadSafetyMode.NONE) { //x坐标颜色
        Color.parseColor("#9999A3")
    }
    private val colorFirstLine: Int by lazy(LazyThreadSafetyMode.NONE) { //第一条线颜色
        Color.parseColor("#458CF5")
    }
    private val colorSecondLine: Int by lazy(LazyThreadSafetyMode.NONE) { //第二条线颜色
        Color.parseColor("#66687F")
    }
    private val colorThirdLine: Int by lazy(LazyThreadSafetyMode.NONE) { //第三条线颜色
        Color.parseColor("#66687F")
    }
    private val colorSmallCircle: Int by lazy(LazyThreadSafetyMode.NONE) {//交易小圆点颜色
        Color.parseColor("#66687F")
    }
    private val colorBigCircle: Int by lazy(LazyThreadSafetyMode.NONE) {//交易大圆圈颜色
        Color.parseColor("#E7E9FD")
    }
    /**
     * Created on first use in drawLabelWithType; its color is switched per label type and then
     * reused for the small trade dot.
     */
    private var labelFillPaint: Paint? = null
    /**
     * Semi-transparent white fill for the 3dp circle drawn under each trade dot, created once on
     * first use.
     */
    private var haloPaint: Paint? = null

    /**
     * Initial value comes from the reserved label width in init; drawLeftYCoordinate later sets it
     * equal to xfirst, and the x-axis labels start here.
     */
    private var l = 0f                 //左侧y坐标边界，宽度为0的边界线称为缝隙
    /**
     * Absolute right edge of the plot: screen width minus 32dp. Right-axis labels, the app name
     * and the last x label are right-aligned to it.
     */
    private var r = 0f                 //右侧y坐标边界，宽度为0的边界线称为缝隙
    /**
     * Screen x of the first data point. drawLeftYCoordinate sets it to the widest left label plus
     * a small offset, so every point x is xfirst + i * intervalX.
     */
    private var xfirst = 0f            //x坐标第一个点的x坐标（即屏幕的坐标）
    /**
     * Screen y of the bottom border; the minimum value maps here and the gradient fill runs down
     * to it.
     */
    private var b = 0f                 //底部x坐标边界，宽度为0的边界线称为缝隙
    /**
     * Plot width in pixels. It is computed in init, then recomputed in drawLeftYCoordinate as
     * (screen width minus 32dp) minus xfirst, so the last point lands at xfirst + w.
     */
    private var w = 0                 //可用坐标系的宽度
    /**
     * Fixed total chart height of 222dp; b and the x-axis label baselines derive from it.
     */
    private var h = 0                 //可用坐标系的高度

    private lateinit var xAxisPaint: Paint          //x坐标内容画笔
    private lateinit var gridPaint: Paint           //网格内容画笔
    private lateinit var leftAxisPaint: Paint       //左侧y轴内容画笔
    private lateinit var rightAxisPaint: Paint      //右侧y轴内容画笔
    private lateinit var firstLinePaint: Paint          //走势画笔
    private lateinit var secondLinePaint: Paint          //对比画笔
    private lateinit var thirdLinePaint: Paint
    /**
     * Added to the four inner grid lines only; nothing in this class changes it from 0.
     */
    private var gridOffset: Float = 0f               //网格y坐标偏移量
    /**
     * Shared vertical scale for both lines. getTwoLinesMaxYValue writes these from line1Data and
     * line2Data, and they are refreshed only when line1Data is non-empty, so otherwise the values
     * left from the last draw remain.
     */
    private var maxYValue: Double = 0.0              //走势坐标和对比坐标中的最大值
    private var minYValue: Double = 0.0              //走势坐标和对比坐标中的最小值
    /**
     * Range of line2Data alone, used only for the right-axis labels; it is never normalized, and
     * the lines themselves are plotted on maxYValue/minYValue.
     */
    private var minValueLine3: Double = 0.0
    private var maxValueLine3: Double = 0.0
    private var gradientPaint: Paint //折线下方渐变填充画笔
    private var fillPath: Path? = null

    private var line1Data: ArrayList<Any>? = null      //走势曲线数据
    private var line2Data: ArrayList<Any>? = null      //对比曲线数据
    private var line3Data: ArrayList<Any>? = null
    /**
     * Date strings for the x axis; with xCoordinateSpecial off, only the first and last entries
     * are drawn.
     */
    private lateinit var xCoordinateList: ArrayList<String>
    /**
     * Defaults to true in init; when true and line2Data is non-empty, the right axis is drawn.
     */
    private var showLine3: Boolean = false
    /**
     * Defaults to true in init; adds "%" to the left labels and makes the segment step round to 2
     * decimals instead of 5.
     */
    private var needPercentTag: Boolean = false
    private var fillEnabled: Boolean = true

    /**
     * When not -1, the x spacing divides w into specialTotalCount - 1 steps, so a shorter list
     * fills only the left part of the axis.
     */
    private var specialTotalCount = -1 //指定的数据总数，-1表示未指定

    /**
     * Trade type per point, in the same order as line1Data: 0 draws nothing, 1 and 3 are buy, 2 is
     * sell. drawPoints reads indexes 0 to size-1 of line1Data, so it needs at least that many
     * entries.
     */
    private lateinit var tradePointData: ArrayList<Int>

    /**
     * 刷新x坐标列表
     */
    fun setXCoordinateList(xCoordinateList: ArrayList<String>) {
        // Stores the reference without copying; later changes to the caller's list show up on the
        // next draw.
        this.xCoordinateList = xCoordinateList
    }

    /**
     * The order of steps matters: the left axis computes scale and offsets, the grid and lines
     * then use them, and trade labels come last so they sit on top of the lines.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawCanvas = canvas
        // Must stay first: it sets maxYValue, minYValue, xfirst, l and w, which
        // drawCoordinateGrid, drawLine1, drawLine2 and drawPoints read.
        drawLeftYCoordinate(canvas)//左侧y坐标数值画法，数值会影响网格Y轴
        drawCoordinateGrid(canvas)//画网格坐标系
        drawRightYCoordinate(canvas)//右侧y坐标数值画法
        drawXCoordinate(canvas)//x坐标画法
        drawLine1(canvas)
        drawLine2(canvas)
        drawEmpty(canvas)
        drawPoints(canvas)
    }

    /**
     * 画网格坐标系
     */
    private fun drawCoordinateGrid(canvas: Canvas?) {
        val data0 = line1Data
        val data1 = line2Data
        // The grid is drawn if either line has data, even though the axis offsets only update when
        // line1Data is present.
        if (!data0.isNullOrEmpty() || !data1.isNullOrEmpty()) {
            val gridContentSize = DensityUtils.sp(10)
            val demo = "-99.99%"
            // Half the text height of the sample at 10sp gives the top grid line's y, dp(6) plus
            // that value; measuring also sets gridPaint's text size.
            val demoResult = measureString(demo, gridContentSize, gridPaint)
            //画网格坐标系的左侧y坐标和右侧y坐标的缝隙的X坐标
            val startX = xfirst
            //画水平边框
            canvas?.drawLine(startX, b, startX + w, b, gridPaint)
            //右下角绘制应用名
            val paint = Paint()
            // The app name watermark uses its own paint, so its 14sp size does not leak into
            // gridPaint.
            paint.color = Color.parseColor("#D8D8D8")
            paint.textSize = DensityUtils.sp(14).toFloat()
            // If the context or resources are missing, rs stays null and the watermark is skipped.
            val rs = context?.resources?.getString(R.string.app_name)

            if (rs != null) {
                val fs = measureString(rs, DensityUtils.sp(14), paint)
                // Right-aligned at r, with the baseline half a text height above the bottom
                // border.
                canvas?.drawText(rs, r - fs[0], b - fs[1], paint)
            }
            // 缝隙

            canvas?.drawLine(
                startX,
                DensityUtils.dp(6) + demoResult[1],
                startX + w,
                DensityUtils.dp(6) + demoResult[1],
                gridPaint
            )
            // 画网格的水平边框包括缝隙

            val gap = (b - demoResult[1] - DensityUtils.dp(6)) / 5
            // gap is one fifth of the span from the top line to b, and this loop draws the four
            // inner lines at 1..4 gaps. For example, top 20 and b 170 give gap 30 and lines at 50,
            // 80, 110 and 140, six lines in all to match the six left labels.
            for (i in 0..3) {
                canvas?.drawLine(
                    startX, demoResult[1]
                            + DensityUtils.dp(6) + gap * (i + 1) + gridOffset, startX + w, demoResult[1]
                            + DensityUtils.dp(6) + gap * (i + 1) + gridOffset, gridPaint
                )
            }
        }
    }

    /**
     * 画左侧y坐标的数值并计算左侧偏移
     */
    private fun drawLeftYCoordinate(canvas: Canvas?) {
        val data0 = line1Data
        // Without line1Data, xfirst, l, w and the scale keep their previous values.
        if (!StringUtils2.isNullOrEmpty(data0)) {
            //获取坐标中走势和对比的最值数据
            val minAndMax=getTwoLinesMaxYValue()
            // getTwoLinesMaxYValue returns max first and min second, already adjusted by
            // normalizeYRange.
            val maxValueF=minAndMax[0]
            val minValueF=minAndMax[1]
            maxYValue = maxValueF
            minYValue = minValueF
            // Decimal scale for the segment: 2 when percent tags are shown, 5 otherwise.
            val left1 = if (needPercentTag) 2 else 5
            //最大值减最小值
            val maxMinus = StringUtils2.sub(maxValueF, minValueF)
            // Six labels split the range into five steps. For example, max 3.0 and min -2.0 give
            // segment 1.00 and labels 3.00, 2.00, 1.00, 0.00, -1.00 and -2.00 from top to bottom.
            val segment = StringUtils2.divideScaled(maxMinus.toDouble(), 5.0, left1)

            val T2 = StringUtils2.sub(maxValueF, segment)
            val B2 = StringUtils2.sub(maxValueF, StringUtils2.multiply(segment, 2.0))
            val B1 = StringUtils2.sub(maxValueF, StringUtils2.multiply(segment, 3.0))
            val B4 = StringUtils2.sub(maxValueF, StringUtils2.multiply(segment, 4.0))
            val percent = if (needPercentTag) "%" else ""
            // lazyFormat returns a function, and the trailing () runs it at once to get the text.
            val top = lazyFormat(maxValueF)() + percent
            val B5 = lazyFormat(T2)() + percent
            val B6 = lazyFormat(B2)() + percent
            val B7 = lazyFormat(B1)() + percent
            val midHt = lazyFormat(B4)() + percent
            val bottom = lazyFormat(minValueF)() + percent
            //y坐标的offset，跟尺寸有关
            val canvasSize: Int
            // Four decimals make labels wider, so the font drops to 8sp, or to 7sp with a 1dp
            // offset when the "%" tag is also added; otherwise it is 9sp.
            var xCoordinateOffset = DensityUtils.dp(2)
            if (needFourDecimals) {
                if (needPercentTag) {
                    canvasSize = spToPx(7)
                    xCoordinateOffset = DensityUtils.dp(1)
                } else {
                    canvasSize = spToPx(8)
                }
            } else {
                canvasSize = spToPx(9)
            }
            val dem = "-99.99%"
            // measureString sets leftAxisPaint's text size to canvasSize, which is how the chosen
            // size applies to the drawText calls below.
            val demoResult = measureString(dem, canvasSize, leftAxisPaint)
            val topResult = measureString(top, canvasSize, leftAxisPaint)
            val B5Result = measureString(B5, canvasSize, leftAxisPaint)
            val B6Result = measureString(B6, canvasSize, leftAxisPaint)
            val B7Result1 = measureString(B7, canvasSize, leftAxisPaint)
            val midHtResult = measureString(midHt, canvasSize, leftAxisPaint)
            val bottomResult = measureString(bottom, canvasSize, leftAxisPaint)
            // Top label row y; labels sit on rows top1 + k * gap, and the last one is placed on b.
            val top1 = demoResult[1] + DensityUtils.dp(6)
            // Five equal gaps between six label rows from top1 down to b.
            val gap = (b - top1) / 5

            // Sorting the six widths puts the widest label last, and that width reserves the left
            // margin.
            val orderMap = arrayListOf(topResult[0], B5Result[0], B6Result[0], B7Result1[0], midHtResult[0], bottomResult[0])
                orderMap.sort()
            val maxWidth2 = orderMap[orderMap.size - 1]

            AppLog.logDebugTagged("最宽", maxWidth2.toString())
            // Each label is drawn at x = xfirst - width - offset, which works out to maxWidth2 -
            // width, so all labels are right-aligned to the same column just left of the plot. For
            // example, with a widest label of 40px and an offset of 4px, xfirst is 44.
            xfirst = xCoordinateOffset + maxWidth2

            // The x-axis labels start here; w is then recomputed as (screen width - 32dp) - xfirst
            // so the plot still ends at the same right edge.
            l = xfirst

            //右侧y坐标偏移至屏幕边界
            val r1 = (DeviceInfo.screenWidth - DensityUtils.dp(16) * 2).toFloat()
            // 绘制可用坐标系的宽度 = 屏幕偏移区域的宽度 - 画左侧y坐标的x的偏移
            w = (r1 - xfirst).toInt()
            //左侧y坐标第一个数值
            canvas?.drawText(
                top,
                xfirst - topResult[0]- xCoordinateOffset, top1 + topResult[1]/2, leftAxisPaint
            )
            //左侧y坐标第二个数值

            canvas?.drawText(
                B5,
                xfirst - B5Result[0] - xCoordinateOffset,
                top1 + gap + B5Result[1] / 2, leftAxisPaint
            )
            //左侧y坐标第三个数值
            canvas?.drawText(
                B6,
                (xfirst - B6Result[0]) - xCoordinateOffset,
                top1 + gap * 2 + B6Result[1]/2,
                leftAxisPaint
            )
            //左侧y坐标第四个数值
            canvas?.drawText(
                B7,
                (xfirst - B7Result1[0]) - xCoordinateOffset,
                top1 + gap * 3+ B7Result1[1]/2,
                leftAxisPaint
            )
            //左侧y坐标第五个数值
            canvas?.drawText(
                midHt,
                (xfirst - midHtResult[0]) - xCoordinateOffset,
                top1 + gap * 4+ midHtResult[1]/2,
                leftAxisPaint
            )
            //左侧y坐标第六个数值
            canvas?.drawText(
                bottom,
                (xfirst - bottomResult[0]) - xCoordinateOffset,
                b + bottomResult[1]/2,
                leftAxisPaint
            )
        }
    }

    /**
     * Open so subclasses can supply their own range. Both empty gives 0 and 0 before normalizing,
     * which becomes [1.0, 0.0].
     */
    open fun getTwoLinesMaxYValue(): DoubleArray {
        //获取最值
        val maxValue1_minVlue1=if(line1Data!=null) getMinMaxValues(line1Data!!) else null
        val maxValue2_minVlue2=if(line2Data!=null) getMinMaxValues(line2Data!!) else null

        val maxTotal = ArrayList<Double>()
        maxValue1_minVlue1?.let {
            maxTotal.add(it[0])
            maxTotal.add(it[1])
        }

        maxValue2_minVlue2?.let {
            maxTotal.add(it[0])
            maxTotal.add(it[1])
        }

        // Stays 0.0 when neither line has values, and normalizeYRange then widens the range.
        var minValue=0.0
        var maxValue_=0.0

        // A linear scan over at most four values, the two maxima and two minima, seeded with the
        // first one.
        if (!StringUtils2.isNullOrEmpty(maxTotal)) {
            maxValue_ = maxTotal[0]
            minValue = maxTotal[0]
            for (value in maxTotal) {
                if (maxValue_ <= value) {
                    maxValue_ = value
                }
                if (minValue >= value) {
                    minValue = value
                }
            }
        }

        // The fields are written before normalizing, because normalizeYRange works on the fields
        // rather than on locals.
        minYValue = minValue
        maxYValue = maxValue_

        // A flat range would give a zero divisor in intervalY, so equal bounds are spread apart
        // first.
        normalizeYRange()

        // The order is [max, min], and every caller indexes it that way.
        return doubleArrayOf(maxYValue,minYValue)
    }

    /**
     * Formatting is deferred until the returned function is called; needFourDecimals is read at
     * that moment, not when the function is created.
     */
    fun lazyFormat(aimData: Double): () -> String {
        return lazy@{
            // A new DecimalFormat each call; "0.00" gives at least one integer digit and exactly
            // two fraction digits, rounded HALF_EVEN and using the default locale's symbols.
            val df = DecimalFormat()
            if (needFourDecimals) {
                df.applyPattern("0.0000")
            } else {
                df.applyPattern("0.00")
            }
            // Values from ten thousand up are scaled and tagged. For example, 150000 becomes
            // 15.00万 (or 15.0000万 with four decimals), and 300000000 through the next branch
            // becomes 3.00亿.
            if (Math.abs(aimData) >= 10000 && Math.abs(aimData) < 99999999) {
                return@lazy df.format(StringUtils2.divideScaled(aimData, 10000.toDouble(), 2)) + "万"
            } else if (Math.abs(aimData) >= 10000.0 * 10000.0) {
                return@lazy df.format(StringUtils2.divideScaled(aimData, 10000.0 * 10000.0, 2)) + "亿"
            } else {
                return@lazy df.format(aimData).toString()
            }
        }
    }

    /**
     * 最大值与最小值相等时调整y坐标范围
     */
    private fun normalizeYRange() {
        // Only acts when both bounds are equal. Negative flat values such as -3 and -3 give [-3,
        // 0]; 0 and 0 give [0, 1]; positive 5 and 5 give [1, 5], since min becomes max / 5.
        if (minYValue == maxYValue) {
            if (minYValue < 0) {
                maxYValue = 0.0
            } else if (maxYValue == 0.0) {
                maxYValue = 1.0
            } else {
                minYValue = maxYValue / 5f
            }
        }
    }

    /**
     * Open for subclasses. It returns [max, min], or null when the list is null or empty or its
     * first element is null.
     */
    open fun getMinMaxValues(dataList: ArrayList<Any>): DoubleArray? {
        if (!StringUtils2.isNullOrEmpty(dataList) && dataList[0] != null) {

            // The first element seeds both bounds; >= and <= let duplicates pass without special
            // handling.
            var maxValue = dataList[0].toString().toDouble()
            var minValue = dataList[0].toString().toDouble()
            for (value in dataList) {
                if (value.toString().toDouble() >= maxValue) {
                    maxValue = value.toString().toDouble()
                }
                if (value.toString().toDouble() <= minValue) {
                    minValue = value.toString().toDouble()
                }
            }
            return doubleArrayOf(maxValue, minValue)
        } else {
            return null
        }
    }

    /**
     * 右侧坐标画法
     */
    private fun drawRightYCoordinate(canvas: Canvas?) {
        // The right axis appears only when showLine3 is set and line2Data has values, and its
        // range comes from line2Data alone.
        if (showLine3 && !StringUtils2.isNullOrEmpty(line2Data)) {
            //获取坐标中对比走势的最值
            val data = getMinMaxValues(line2Data!!)
            maxValueLine3 = data!!.get(0)
            minValueLine3 = data.get(1)
            val subtract = StringUtils2.sub(maxValueLine3, minValueLine3)
            // Five labels give four steps. For example, max 10 and min 2 give step 2.00 and labels
            // 10.00, 8.00, 6.00, 4.00 and 2.00.
            val div2 = StringUtils2.divideScaled(subtract.toDouble(), 4.toDouble(), 2)
            val T2 = StringUtils2.sub(maxValueLine3, div2)
            val B2 = StringUtils2.sub(maxValueLine3, StringUtils2.multiply(div2, 2.toDouble()))
            val B1 = StringUtils2.sub(maxValueLine3, StringUtils2.multiply(div2, 3.toDouble()))

            var top = lazyFormat(maxValueLine3)()
            var B5 = lazyFormat(T2)()
            var B6 = lazyFormat(B2)()
            var B7 = lazyFormat(B1)()
            var bottom = lazyFormat(minValueLine3)()

            // The half height of "123" at 9sp positions the top and bottom labels; measuring also
            // sets rightAxisPaint to 9sp.
            val canvasSize: Int = spToPx(9)
            val defValue="123"
            val demoResult = measureString(defValue, canvasSize, rightAxisPaint)

            // This follows xCoordinatePercent, not needPercentTag, so the right and left axes can
            // differ in showing "%".
            if (xCoordinatePercent) {
                top += "%"
                B5 += "%"
                B6 += "%"
                B7 += "%"
                bottom += "%"
            }
            // Each width right-aligns its label to r. Rows are placed from b upward in gaps of one
            // quarter of (b - halfHeight - 6dp), with the top label at halfHeight + 2dp.
            val topResult = measureString(top, spToPx(9), rightAxisPaint)

            val T2Result = measureString(B5, spToPx(9), rightAxisPaint)

            val B2Result = measureString(B6, spToPx(9), rightAxisPaint)

            val B1Result = measureString(B7, spToPx(9), rightAxisPaint)

            val bottomResult = measureString(bottom, spToPx(9), rightAxisPaint)

            //右侧y坐标gap
            val gap = (b - demoResult[1] - DensityUtils.dp(6)) / 4

            //右侧y坐标中第一个数值
            canvas?.drawText(
                bottom,
                r - bottomResult[0], b - demoResult[1], rightAxisPaint
            )
            //右侧y坐标中第二个数值
            canvas?.drawText(
                B7,
                r - B1Result[0],
                b - gap - DensityUtils.dp(2), rightAxisPaint
            )
            //右侧y坐标中第三个数值
            canvas?.drawText(
                B6,
                (r - B2Result[0]),
                b - gap * 2 - DensityUtils.dp(2),
                rightAxisPaint
            )
            //右侧y坐标中第四个数值
            canvas?.drawText(
                B5,
                (r - T2Result[0]),
                b - gap * 3 - DensityUtils.dp(2),
                rightAxisPaint
            )
            //右侧y坐标中第五个数值
            canvas?.drawText(
                top,
                (r - topResult[0]),
                demoResult[1] + DensityUtils.dp(2),
                rightAxisPaint
            )
        }
    }

    /**
     * 画交易标签：交易点坐标、交易点类型、买入/卖出标签是否已画
     */
    private fun drawLabelWithType(canvas: Canvas?, x: Float, y: Float, type: Int, buyDrawn: Boolean, sellDrawn: Boolean): Array<Boolean> {
        // Returns [buyDrawn, sellDrawn] after this point; the callers only ever turn their flags
        // from false to true.
        if (hasTradePoints) {
            // Type 0 means no trade, so no halo, box or dot is drawn.
            if (type == 0) {
                return arrayOf(false, false)
            }
            var hasBuyPoint = buyDrawn
            var hasSellPoint = sellDrawn
            //标签方框的宽度
            val IETpointRect = DensityUtils.dp(22)
            //标签方框的高度
            val IETpointRectheight = DensityUtils.dp(14)

            // The halo paint is built once and kept for later draws.
            if (haloPaint == null) {
                haloPaint = Paint()
                haloPaint?.style = Paint.Style.FILL
                haloPaint?.color = Color.parseColor("#7FFFFFFF")
            }

            // The 3dp halo goes first so that the 2dp colored dot drawn at the end sits inside it.
            canvas?.drawCircle(x, y, DensityUtils.dp(3).toFloat(), haloPaint!!)

            // Only the style is set here; the color is assigned per type below.
            if (labelFillPaint == null) {
                labelFillPaint = Paint()
                labelFillPaint?.style = Paint.Style.FILL
            }

            //标签位置
            var startX = x
            // Integer maths puts the box 1.5 to 0.5 box heights above the point. For example,
            // height 28 gives y-42 to y-14.
            var startY = y - IETpointRectheight / 2 * 3
            var endX = x + IETpointRect
            var endY = startY + IETpointRectheight

            // If the box would start above the top edge, it flips below the point at y + height/3,
            // which is y+9 to y+37 for height 28.
            if (startY < 0) {//检测上方是否越界
                startY = y + IETpointRectheight / 3
                endY = startY + IETpointRectheight
            }

            // If it would cross the plot's right edge at xfirst + w, the box is placed left of the
            // point instead.
            if (endX > xfirst + w ) {//检测右侧越界
                startX = x - IETpointRect
                endX = x
            }

            //是否与上一个标签重合
            if (containsTradeRect(startX.toInt(), endY.toInt()) || containsTradeRect(startX.toInt(), startY.toInt())) {
                //如果有重合的，则放到上一个标签的右侧
                startX = (tradeRect!!.right + 10).toFloat()
                // When the box's left-top or left-bottom corner falls inside the previous label,
                // it moves 10px right of that label. If that overflows the plot, it goes below the
                // point, starting at x.
                endX = startX + IETpointRect
                // The overflow test uses the same right edge, xfirst + w, as the first placement
                // check.
                if (endX > xfirst + w ) {
                    startY = y + IETpointRectheight / 3
                    endY = startY + IETpointRectheight
                    startX = x
                    endX = startX + IETpointRect
                }
            }

            // Created at 8sp, but measureString below resets it to 9sp before the text is drawn.
            val textPaint = Paint().apply { this.color = Color.parseColor("#FFFFFF"); this.textSize = DensityUtils.sp(8).toFloat() }

            // Types other than 1, 2 and 3 draw no box, and the dot then keeps whatever color
            // labelFillPaint last had.
            when (type) {

                1, 3 -> { //买入标签
                    labelFillPaint?.color = Color.parseColor("#FF424A")
                    // Only the first buy label of a pass gets a box and text; later buy points get
                    // just the dot.
                    if (!hasBuyPoint) {
                        canvas?.drawRect(startX, startY, endX, endY, labelFillPaint!!)
                        val rs1 = measureString("买入", spToPx(9), textPaint)
                        canvas?.drawText("买入", (startX + endX) / 2 - (rs1[0]/ 2), (startY + endY) / 2+rs1[1] / 2, textPaint)
                        // Recorded so the next label can be tested against this one for overlap.
                        tradeRect = Rect(startX.toInt(), startY.toInt(), endX.toInt(), endY.toInt())
                        hasBuyPoint = true
                    }
                }

                2 -> { //卖出标签
                    labelFillPaint?.color = Color.parseColor("#3467FD")
                    if (!hasSellPoint) {
                        canvas?.drawRect(startX, startY, endX, endY, labelFillPaint!!)
                        val rs1 = measureString("卖出", spToPx(9), textPaint)
                        canvas?.drawText("卖出", (startX + endX) / 2 - (rs1[0]/ 2), (startY + endY) / 2+rs1[1] / 2, textPaint)
                        tradeRect = Rect(startX.toInt(), startY.toInt(), endX.toInt(), endY.toInt())
                        hasSellPoint = true
                    }
                }
            }

            //交易圈圈

            canvas?.drawCircle(x, y, DensityUtils.dp(2).toFloat(), labelFillPaint!!)
            // Returning the updated flags lets drawPoints carry them along the line.
            return arrayOf(hasBuyPoint, hasSellPoint)
        }
        return arrayOf(false, false)
    }

    /**
     * Rect.contains is false for an empty Rect and excludes the right and bottom edges, so nothing
     * matches before the first label is drawn.
     */
    private fun containsTradeRect(x: Int, y: Int): Boolean {
        if (tradeRect == null) {
            // An empty Rect is created on first use, which later lets tradeRect!! in
            // drawLabelWithType succeed.
            tradeRect = Rect()
        }
        if (tradeRect!!.contains(x, y)) {
            return true
        }
        return false
    }

    /**
     * 画 交易点的标签
     */
    private fun drawPoints(canvas: Canvas) {
        // Labels need both trade flags and line data; with a single point the loop below never
        // runs, so no label is drawn.
        if (hasTradePoints && !StringUtils2.isNullOrEmpty(line1Data)) {
            var hasBuyPoint = false
            var hasSellPoint = false
            val canvasSize = spToPx(9)
            val dem = "123"
            // The same "123" measurement and padding as drawLine1, so labels land exactly on the
            // line's vertices; it also sets firstLinePaint's text size to 9sp.
            val demoResult = measureString(dem, canvasSize, firstLinePaint)
            val mTopPadding = demoResult[1] + DensityUtils.dp(6)
            // For example, w 600 with 7 points gives 100px steps, while specialTotalCount 241
            // gives 2.5px steps.
            val intervalCount = if (specialTotalCount != -1) specialTotalCount - 1 else line1Data!!.size - 1
            val intervalX = StringUtils2.divideScaled(w.toDouble(), intervalCount.toDouble(), 4).toFloat()//x间隔
            val averageYValue = (maxYValue + minYValue) / 2 //y轴中值
            // Pixels per unit of value: the full range maps onto the height from mTopPadding down
            // to b.
            val intervalY = (b - mTopPadding) / (maxYValue - minYValue)//y轴价格间隔参照
            // Equals (b - mTopPadding) / 2, so the range midpoint sits at mTopPadding + midY, max
            // at mTopPadding and min at b.
            val midY = (b - demoResult[1] - DensityUtils.dp(6)) / 2//绘图区半高
            // Labels go at each segment's start point; the final point is handled when i reaches
            // size - 2.
            for (i in 0 until line1Data!!.size - 1) {
                val startX = i * intervalX + xfirst
                val endX = (i + 1) * intervalX + xfirst
                val tipTextY0 = line1Data!![i].toString().toDouble()
                val startY = if (tipTextY0 <= averageYValue) {
                    Math.abs(tipTextY0 - averageYValue) * intervalY + (midY + mTopPadding)
                } else {
                    midY - Math.abs(tipTextY0 - averageYValue) * intervalY + mTopPadding
                }
                val tipTextY1 = line1Data!![i + 1].toString().toDouble()
                val endY = if (tipTextY1 <= averageYValue) {
                    Math.abs(tipTextY1 - averageYValue) * intervalY + (midY + mTopPadding)
                } else {
                    mTopPadding + (midY - Math.abs(tipTextY1 - averageYValue) * intervalY)
                }

                // The start y is computed the same way as in drawLine1: mTopPadding + midY +
                // (average - value) * intervalY.
                val res = drawLabelWithType(canvas, startX, startY.toFloat(), tradePointData[i], hasBuyPoint, hasSellPoint)

                // Once a buy or sell label has been drawn in this pass, later points cannot clear
                // the flag.
                if (!hasBuyPoint) {
                    hasBuyPoint = res[0]
                }
                if (!hasSellPoint) {
                    hasSellPoint = res[1]
                }

                // The last point is not a segment start, so its label is drawn here, and only when
                // its type is non-zero.
                if (i == line1Data!!.size - 2) {
                    val tag = tradePointData[i + 1]
                    if (tag != 0) {
                        drawLabelWithType(canvas, endX, endY.toFloat(), tag, hasBuyPoint, hasSellPoint)
                    }
                }
            }
        }
    }

    /**
     * 画X坐标
     */
    private fun drawXCoordinate(canvas: Canvas?) {
        // Labels use measureString at 10sp on xAxisPaint; baselines sit at h - halfHeight + 5dp.
        if (!StringUtils2.isNullOrEmpty(xCoordinateList)) {
            if (xCoordinateSpecial) {
                // The step is one fifth of the axis, so six positions fit exactly from l to r.
                var clearPreCount = (r - l) / 5
                xCoordinateList.forEachIndexed { index, x2 ->
                    val res = measureString(x2, spToPx(10), xAxisPaint)
                    // The first label is left-aligned at l, the last right-aligned at r, and the
                    // others centred on l + index * step.
                    when (index) {
                        0 -> {
                            canvas?.drawText(x2, l, h - res[1] + DensityUtils.dp(5), xAxisPaint)
                        }
                        (xCoordinateList.size - 1) -> {
                            canvas?.drawText(x2, r - res[0], h - res[1] + DensityUtils.dp(5), xAxisPaint)
                        }
                        else -> {
                            // Subtracting half the width centres the text on its slot.
                            canvas?.drawText(x2, l + index * clearPreCount - res[0] / 2, h - res[1] + DensityUtils.dp(5), xAxisPaint)
                        }
                    }


                }
            } else {

                // Only the first and last entries are drawn in this mode.
                val year1 = xCoordinateList[0]
                val year2 = xCoordinateList[xCoordinateList.size - 1]
                var temp = year1
                val rs = measureString(year1, spToPx(10), xAxisPaint)
                // With a fixed total count, the end label is placed by how many dates exist rather
                // than at r.
                if (specialTotalCount != -1) {
                    canvas?.drawText(StringUtils2.getMonthAndDay2(year1), l, h - rs[1] + DensityUtils.dp(5), xAxisPaint)

                    //按数据个数确定最后一个日期的位置
                    val xCount = xCoordinateList.size
                    val totalList = 10
                    // The axis is split into ten slots. For example, r - l = 600 gives gap 60, and
                    // 4 dates centre the end label at l + 240.
                    val gap = (r - l) / totalList
                    if (year1 != year2) {
                        val rs2 = measureString(year2, spToPx(10), xAxisPaint)
                        // When both dates are equal, only the start label is drawn.
                        canvas?.drawText(StringUtils2.getMonthAndDay2(year2), l + gap * xCount - rs2[0] / 2, h - rs[1] + DensityUtils.dp(5), xAxisPaint)
                    }

                } else {
                    // When both strings are longer than 8 characters and share their first five
                    // characters, the start label is passed through getMonthAndDay2; otherwise it
                    // is drawn as is.
                    if (temp.length > 8 && year2.length > 8) {
                        val temps = temp.substring(0, 5)
                        val tails = year2.substring(0, 5)
                        if (temps == tails) {


                            temp = StringUtils2.getMonthAndDay2(temp)
                        }
                    }

                    // The end label always goes through getMonthAndDay2 and is right-aligned to r.
                    val endText = StringUtils2.getMonthAndDay2(year2)
                    val rs2 = measureString(endText, spToPx(10), xAxisPaint)
                    canvas?.drawText(temp, l, h - rs[1] + DensityUtils.dp(5), xAxisPaint)
                    canvas?.drawText(endText, r - rs2[0], h - rs[1] + DensityUtils.dp(5), xAxisPaint)

                }
            }
        }
    }

    /**
     * 画走势折线
     */
    private fun drawLine1(canvas: Canvas) {
        // Vertices map by y = mTopPadding + midY + (average - value) * intervalY. For example,
        // mTopPadding 20, b 220, range 0..10 and value 7.5 give 20 + 100 - 2.5 * 20 = 70.
        if (!StringUtils2.isNullOrEmpty(line1Data)) {
            val canvasSize = spToPx(9)
            val dem = "123"
            // Measuring sets firstLinePaint's text size to 9sp, which does not affect its strokes.
            val demoResult = measureString(dem, canvasSize, firstLinePaint)

            val mTopPadding = demoResult[1] + DensityUtils.dp(6)
            //指定了数据总数时按总数等分x轴
            val intervalCount = if (specialTotalCount != -1) specialTotalCount - 1 else line1Data!!.size - 1
            var intervalX = 0f
            intervalX = StringUtils2.divideScaled(w.toDouble(), intervalCount.toDouble(), 4).toFloat()//x间隔
            var startXLeft = l
            val averageYValue = (maxYValue + minYValue) / 2 //y轴中值
            // Depends on maxYValue and minYValue from the left-axis step earlier in onDraw.
            val intervalY = (b - mTopPadding) / (maxYValue - minYValue)//y轴价格间隔参照
            val midY = (b - demoResult[1] - DensityUtils.dp(6)) / 2//绘图区半高
            // Without a total count, the loop covers segments 0..size-2; with one, it runs toward
            // total-1 but stops at the end of the data.
            val lastIndex = if (specialTotalCount != -1) specialTotalCount - 1 else line1Data!!.size - 2
            // Replaced by each segment's end y, so segment i starts where segment i-1 ended.
            var startYLeft = mTopPadding

                for (i in 0..lastIndex) {
                    // Only in fixed-count mode does the loop outrun the data; it stops at the last
                    // real point.
                    if (i >= line1Data!!.size - 1 && specialTotalCount != -1) {
                        //只有一个数据时画一个点
                        if (line1Data!!.size == 1 && i == 0) {
                            val tipTextY = line1Data!![i].toString().toDouble()
                            val pointY = if (tipTextY <= averageYValue) {
                                Math.abs(tipTextY - averageYValue) * intervalY + (midY + mTopPadding)
                            } else {
                                mTopPadding + (midY - Math.abs(tipTextY - averageYValue) * intervalY)
                            }
                            canvas.drawCircle(xfirst, pointY.toFloat(), DensityUtils.dp(2).toFloat(), firstLinePaint)
                        }
                        // Returning here is safe, as nothing in drawLine1 follows the loop.
                        return
                    }
                    // x runs from xfirst in intervalX steps, matching the x positions in
                    // drawPoints.
                    val startX = i * intervalX + xfirst
                    val endX = (i + 1) * intervalX + xfirst
                    val tipTextY0 = line1Data!![i].toString().toDouble()
                    // Both branches reduce to the same linear mapping; values at or below the
                    // midpoint fall below mid-height.
                    val startY = if (tipTextY0 <= averageYValue) {
                        Math.abs(tipTextY0 - averageYValue) * intervalY + (midY + mTopPadding)
                    } else {
                        midY - Math.abs(tipTextY0 - averageYValue) * intervalY + mTopPadding
                    }

                    val tipTextY1 = line1Data!![i + 1].toString().toDouble()
                    val endY = if (tipTextY1 <= averageYValue) {
                        Math.abs(tipTextY1 - averageYValue) * intervalY + (midY + mTopPadding)
                    } else {
                        midY - Math.abs(tipTextY1 - averageYValue) * intervalY + mTopPadding
                    }
                    // Each segment gets its own closed shape, from the line down to b, filled
                    // separately.
                    fillPath = Path()
                    // The first segment uses its own computed start y; later ones reuse the
                    // previous end y, which is the same value.
                    if (i == 0) {
                        //折线
                        canvas.drawLine(startX, startY.toFloat(), endX, endY.toFloat(), firstLinePaint)
                        fillPath?.moveTo(startX, startY.toFloat())
                        fillPath?.lineTo(startX, startY.toFloat())
                        fillPath?.lineTo(endX, endY.toFloat())
                        fillPath?.lineTo(endX, b)
                        fillPath?.lineTo(startX, b)

                    } else {

                        // startYLeft equals startY here, as it holds the previous segment's endY.
                        canvas.drawLine(startX, startYLeft, endX, endY.toFloat(), firstLinePaint)

                        fillPath?.moveTo(startXLeft, startYLeft)
                        fillPath?.lineTo(startXLeft, startYLeft)
                        fillPath?.lineTo(endX, endY.toFloat())
                        fillPath?.lineTo(endX, b)
                        fillPath?.lineTo(startX, b)
                    }
                    fillPath?.close()
                    // 定义渐变开始和结束位置
                    val gradient = LinearGradient(
                        0f, // 水平开始
                        mTopPadding, // 垂直开始
                        0f, // 水平结束
                        b, // 垂直结束
                        Color.parseColor("#0C3467FD"), // 起始颜色
                        Color.parseColor("#003467FD"), // 结束颜色
                        Shader.TileMode.REPEAT
                    )
                    // A new gradient is built and assigned on every segment, although it is the
                    // same each time.
                    gradientPaint.shader = gradient
                    // The path is built even when the fill is off; only the drawing is skipped.
                    if (fillEnabled) canvas.drawPath(fillPath!!, gradientPaint)
                    // Carried into the next segment as its start point.
                    startYLeft = endY.toFloat()
                    startXLeft = endX
                }
        }

    }

    private fun drawLine2(canvas: Canvas) {
        if (!StringUtils2.isNullOrEmpty(line2Data)) {
            val canvasSize = spToPx(9)
            val dem = "123"
            val demoResult = measureString(dem, canvasSize, secondLinePaint)
            val mTopPadding = demoResult[1] + DensityUtils.dp(6)
            var intervalX = 0f
            // Spacing ignores specialTotalCount, so this line always stretches across the full
            // width w.
            intervalX = StringUtils2.divideScaled(w.toDouble(), (line2Data!!.size - 1).toDouble(), 4).toFloat()//x间隔
            val averageYValue = (maxYValue + minYValue) / 2 //y轴中值
            // With the shared scale, equal values of both lines land at the same height.
            val intervalY = (b - mTopPadding) / (maxYValue - minYValue)//y轴价格间隔参照
            val midY = (b - demoResult[1] - DensityUtils.dp(6)) / 2//绘图区半高
            var startYLeft = mTopPadding

                // An empty range when there is only one value, so nothing is drawn for it.
                for (i in 0..line2Data!!.size - 2) {
                    val startX = i * intervalX + xfirst
                    val endX = (i + 1) * intervalX + xfirst
                    val tipTextY0 = line2Data!![i].toString().toDouble()
                    val startY = if (tipTextY0 <= averageYValue) {
                        Math.abs(tipTextY0 - averageYValue) * intervalY + (midY + mTopPadding)
                    } else {
                        midY - Math.abs(tipTextY0 - averageYValue) * intervalY + mTopPadding
                    }
                    val tipTextY1 = line2Data!![i + 1].toString().toDouble()
                    val endY = if (tipTextY1 <= averageYValue) {
                        Math.abs(tipTextY1 - averageYValue) * intervalY + (midY + mTopPadding)
                    } else {
                        midY - Math.abs(tipTextY1 - averageYValue) * intervalY + mTopPadding
                    }

                    // Segments after the first start at the previous end y, keeping the polyline
                    // continuous.
                    if (i == 0) {
                        //折线
                        canvas.drawLine(startX, startY.toFloat(), endX, endY.toFloat(), secondLinePaint)
                    } else{
                        canvas.drawLine(startX, startYLeft, endX, endY.toFloat(), secondLinePaint)
                    }
                    startYLeft=endY.toFloat()
                }

        }
    }

    private fun drawEmpty(canvas: Canvas?) {
        // Both lists must be null or empty, and setLine1Data must have been called at least once.
        if (line1Data.isNullOrEmpty() && line2Data.isNullOrEmpty() && hasLine1Data) {
            val content = "当前暂无走势数据"
            val size = 12
            val res = measureString(content, DensityUtils.sp(size), xAxisPaint)
            // Centred on screenWidth/2 - 16dp and on half of b; measuring also sets xAxisPaint to
            // 12sp, and drawXCoordinate measures again before its own text.
            canvas?.drawText(content, (DeviceInfo.screenWidth / 2 - DensityUtils.dp(16)) - res[0] / 2, (b) / 2 + res[1] / 2, xAxisPaint)
        }
    }

    /**
     * Set once in init from the initial l, w and b; it is not updated when drawLeftYCoordinate
     * moves xfirst.
     */
    private lateinit var plotRect: Rect

    /**
     * Runs in every constructor after View's constructor, so paints and geometry exist before the
     * first onDraw.
     */
    init {
        xCoordinateList = ArrayList<String>()
        showLine3 = true
        tradePointData = ArrayList()
        needPercentTag = true
        specialTotalCount = -1
        // The starting width is the screen width minus 16dp on each side; the reserved label width
        // is taken off below.
        w = DeviceInfo.screenWidth - DensityUtils.dp(16) * 2
        h = DensityUtils.dp(222)
        leftAxisPaint = Paint().apply {
            color = colorLeftYCoordinate
            isAntiAlias = true
            strokeWidth = DensityUtils.dp(1).toFloat()
            textSize = DensityUtils.sp(8).toFloat()
        }
        rightAxisPaint = Paint().apply {
            color = colorRightYCoordinate
            isAntiAlias = true
            strokeWidth = DensityUtils.dp(1).toFloat()
            textSize = DensityUtils.sp(9).toFloat()
        }
        gridPaint = Paint().apply {
            color = colorCoordinateGrid
            isAntiAlias = true
            textSize = DensityUtils.sp(10).toFloat()
        }
        val content = "-99.99%"
        val contentSize = DensityUtils.sp(10)
        // Reserves room for a left label as wide as the sample string at 10sp until the real
        // labels are measured.
        val result = measureString(content, contentSize, gridPaint)

        // For example, with a 1080px screen, dp(16)=32 and dp(6)=6 at a density of 2, and a 60px
        // sample: 1080 - 64 - 60 - 12 = 944.
        w = w - result[0].toInt()- DensityUtils.dp(6)
        xAxisPaint = Paint().apply {
            color = colorXCoordinate
            isAntiAlias = true
            textSize = DensityUtils.sp(9).toFloat()
        }
        firstLinePaint = Paint().apply {
            color = colorFirstLine
            isAntiAlias = true
            strokeWidth = DensityUtils.dp(1).toFloat()
            textSize = DensityUtils.sp(10).toFloat()
        }
        secondLinePaint = Paint().apply {
            color = colorSecondLine
            isAntiAlias = true
            strokeWidth = DensityUtils.dp(1).toFloat()
            textSize = DensityUtils.sp(10).toFloat()
        }
        thirdLinePaint = Paint().apply {
            color = colorThirdLine
            isAntiAlias = true
            strokeWidth = DensityUtils.dp(1).toFloat()
            textSize = DensityUtils.sp(9).toFloat()
        }

        // The bottom border leaves room for the x labels. For example, h 444 with a 12px half
        // height and dp(14)=28 gives b = 404.
        b = h.toFloat() - measureString("2020-00-00", DensityUtils.sp(10), xAxisPaint)[1] - DensityUtils.dp(14)
        l = result[0] + DensityUtils.dp(6)
        // r is an absolute x based on the screen width.
        r = DeviceInfo.screenWidth.toFloat() - DensityUtils.dp(16) * 2
        xfirst = l
        gradientPaint = Paint().apply { this.isAntiAlias = true;this.style = Paint.Style.FILL }
        plotRect = Rect()
        // Plot bounds: left l, top 0, right l + w, bottom b.
        plotRect.set(l.toInt(), 0, (l + w).toInt(), b.toInt())

    }

    /**
     * 设置坐标系图表右侧y轴是否是百分号
     */
    fun setXCoordinatePercent(xCoordinatePercent: Boolean) {
        // Controls the "%" suffix on the right-axis labels.
        this.xCoordinatePercent = xCoordinatePercent
    }

    fun setXCoordinateSpecical(xCoordinateSpecial: Boolean) {
        // Turns on the evenly spaced x-label layout in drawXCoordinate.
        this.xCoordinateSpecial = xCoordinateSpecial
    }

    /**
     * 设置是否需要四位小数
     */
    fun setNeed4Float(need4Float: Boolean) {
        // Also selects the smaller left-axis font sizes in drawLeftYCoordinate.
        this.needFourDecimals = need4Float
    }

    /**
     * sp转px
     */
    protected open fun spToPx(spValue: Int): Int {
        // The display metrics include the user's font scale; the result is truncated to whole
        // pixels by toInt().
        val fontScale = resources.displayMetrics
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue.toFloat(), fontScale).toInt()
    }

    /**
     * Sets drawPaint's text size to canvasSize as a side effect, which later drawText calls on the
     * same paint depend on.
     */
    private fun measureString(content: String, canvasSize: Int, drawPaint: Paint): FloatArray {
        drawPaint.textSize = canvasSize.toFloat()
        val textWidth = drawPaint.measureText(content)
        // Half of descent minus ascent (ascent is negative). Callers add it to a row y to centre
        // text, or subtract it to keep text above an edge.
        val textHeight = (drawPaint.descent() - drawPaint.ascent()) / 2
        val array = FloatArray(2)
        array[0] = textWidth
        array[1] = textHeight
        return array
    }


    /**
     * 设置走势曲线的数据
     */
    /** Whether pinch zoom is allowed; this chart draws its whole range, so it has no zoom either way. */
    private var scaleEnabled = false

    /**
     * Only stores the flag; no drawing code reads it.
     */
    fun setScaleEnabled(scaleEnabled: Boolean) {
        this.scaleEnabled = scaleEnabled
    }

    /**
     * The unchecked cast lets lists of any element type in; elements are only checked when drawing
     * parses them.
     */
    @Suppress("UNCHECKED_CAST")
    fun setLine1Data(line1Data: ArrayList<*>?) {
        // Set even when the list is null, which enables the empty-data message.
        hasLine1Data = true
        this.line1Data = line1Data as ArrayList<Any>?
    }

    /**
     * 设置对比曲线的数据
     */
    @Suppress("UNCHECKED_CAST")
    fun setLine2Data(line2Data: ArrayList<*>?) {
        // Unlike setLine1Data, this does not touch hasLine1Data.
        this.line2Data = line2Data as ArrayList<Any>?
    }

    /**
     * 设置第三条曲线的数据
     */
    fun setLine3Data(line3Data: ArrayList<Any>) {
        this.line3Data = line3Data
    }

    interface PointerInterface

    fun setPointerInterface(pointerInterface: PointerInterface) {
    }

    /**
     * Pass -1 to go back to spacing by the data size.
     */
    fun setSpecialTotalCount(specialTotalCount: Int) {
        this.specialTotalCount = specialTotalCount
    }

    fun setNeedPercentTag(needTag: Boolean) {
        this.needPercentTag = needTag
    }

    fun setShowLine3(showLine3: Boolean) {
        this.showLine3 = showLine3
    }

    /**
     * A null list clears hasTradePoints but keeps the old list; an empty list clears the flag and
     * replaces the list.
     */
    fun setTradePointData(data: ArrayList<Int>?) {
        // The flag follows the new data, so an empty list turns trade labels off.
        this.hasTradePoints = !(data.isNullOrEmpty())
        if (data != null) {
            this.tradePointData = data
        }
    }

    /** Whether the area under the first line is filled with the gradient. */
    fun setFillEnabled(enabled: Boolean) {
        // Takes effect on the next onDraw; segment paths are still built while it is false.
        fillEnabled = enabled
    }

    fun setSecondLineStroke(size: Int) {
        // Converts the dp size to pixels through DensityUtils.dpFloat.
        secondLinePaint.strokeWidth = DensityUtils.dpFloat(size)
    }

    fun setThirdLineStroke(size: Int) {
        thirdLinePaint.strokeWidth = DensityUtils.dpFloat(size)
    }

    /**
     * All three constructors pass straight to View, and each one runs the init block afterwards.
     */
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attributeSet: AttributeSet?) : super(context, attributeSet)
    constructor(context: Context?, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr)
}
