/*
 * Draws a line chart's selection overlay: it holds up to three data series, takes a shared Y range
 * from the first two, and when a point is held it shows dashed crosshair lines, two marker
 * circles, a value tag and a date tag for that data point. Each onDraw runs drawYAxisLabels first,
 * which refreshes the Y range and recomputes the plot's left edge and width from the widest axis
 * label. Only after that does drawDataLabels map the selected point into the plot, if the pointer
 * is active. Touch goes from onTouchEvent through a GestureDetector into the listener callbacks
 * here. These share touchActive, pointerActive and pointerIndex, and ask the parent not to
 * intercept while a point is held. The selected index, or -1, is reported to an optional
 * PointerInterface while drawing.
 */
package com.talrevel.stock.fund.ui.view.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.talrevel.stock.data.manager.DeviceInfo
import app.ui2.AppLog
import util3.DensityUtils
import util3.StringUtils2
import java.text.DecimalFormat
import kotlin.math.abs
import kotlin.math.roundToInt

open class IndexChartView : View, GestureDetector.OnGestureListener {
    /**
     * Added to both Y ends of the vertical dashed line in drawDataLabels; nothing shown here
     * assigns it after declaration.
     */
    private var verticalLineOffset = 0f
    private var maxYValue = 0.0
    private var minYValue = 0.0
    private val leftYCoordinateColor by lazy(LazyThreadSafetyMode.NONE) {
        Color.parseColor("#9999A3")
    }
    private val coordinateGridColor by lazy(LazyThreadSafetyMode.NONE) {
        Color.parseColor("#e8e8e8")
    }

    private val xCoordinateColor by lazy(LazyThreadSafetyMode.NONE) {
        Color.parseColor("#9999A3")
    }
    private val firstLineColor by lazy(LazyThreadSafetyMode.NONE) {
        Color.parseColor("#458CF5")
    }
    private val thirdLineColor by lazy(LazyThreadSafetyMode.NONE) {
        Color.parseColor("#66687F")
    }

    private val smallCircleColor by lazy(LazyThreadSafetyMode.NONE) {
        Color.parseColor("#66687F")
    }

    private val bigCircleColor by lazy(LazyThreadSafetyMode.NONE) {
        Color.parseColor("#E7E9FD")
    }

    private lateinit var leftYCoordinatePaint: Paint
    private lateinit var coordinateGridPaint: Paint
    private lateinit var xCoordinatePaint: Paint
    private lateinit var firstLinePaint: Paint
    private lateinit var gestureDetector: GestureDetector
    /**
     * Set by onDraw so that drawDataLabels and the circle helpers can draw onto the current frame;
     * it stays null until the first draw.
     */
    private var canvas: Canvas? = null
    /**
     * Public flag: onScroll sets it to true, and clears it when a scroll starts from an up or
     * cancel event or moves more than 80 px vertically.
     */
    var onScroll = false
    private var smallCirclePaint: Paint? = null
    private var bigCirclePaint: Paint? = null

    //触摸获取到的x y
    private var touchActive = false
    /**
     * Index of the selected data point in line1Data, or -1 when nothing is selected;
     * drawDataLabels draws the tags only at the i equal to it.
     */
    private var pointerIndex = 0
    private var pointerActive = false
    private var pointerX = 0f
    private var pointerY = 0f
    /**
     * Plot width in pixels; init estimates it, and every drawYAxisLabels call replaces it with the
     * screen width minus 32dp minus chartStartX.
     */
    private var chartWidth = 0
    private var chartHeight = 0f

    /**
     * Baseline of the plot: values equal to minYValue are drawn here, and the date tag box starts
     * just below it.
     */
    private var bottomY = 0f
    private var leftX = 0f
    private var rightX = 0f
    /**
     * Pixel X of the first data point; touchIndex and drawDataLabels measure X positions from it.
     */
    private var chartStartX = 0f
    private var xCoordinateList = arrayListOf<String>()
    private lateinit var clipRect: Rect
    private var line1Data: ArrayList<Any>? = null
    private var line2Data: ArrayList<Any>? = null
    private var line3Data: ArrayList<Any>? = null

    //默认两位小数点，需要四位设置true
    private var need4Float = false
    private var needPercentTag: Boolean = true
    /**
     * When not -1, drawDataLabels spreads the X steps over this many slots instead of over
     * line1Data.size.
     */
    private var specialTotalCount = -1
    private var scaleEnabled: Boolean = true
    private var pointerInterface: PointerInterface? = null
    /**
     * Clears the selection without touching touchActive, so a later ACTION_MOVE can still move the
     * pointer.
     */
    private fun resetTouchState() {
        pointerIndex = -1
        pointerActive = false
    }

    private fun clampYRange() {
        // A zero range would make perPrice in drawDataLabels divide by zero. Example: both 10.0
        // widen to 2.0..10.0, both -3.0 become -3.0..0.0, and both 0.0 become 0.0..1.0.
        if (minYValue == maxYValue) {
            when {
                minYValue < 0 -> maxYValue = 0.0
                maxYValue == 0.0 -> maxYValue = 1.0
                else -> minYValue = maxYValue / 5
            }
        }
    }

    /**
     * 按触摸的x坐标换算数据下标，限制在 0 到 count - 1 之间
     */
    private fun touchIndex(x: Float, count: Int): Int {
        // Scales the offset from chartStartX onto count slots and rounds it. Example: chartStartX
        // 40, chartWidth 300, count 31, x 190 gives 150 * 31 / 300 = 15.5, which rounds to 16.
        var index = ((x - chartStartX) * count / chartWidth).roundToInt()
        // Touches left of the plot would give a negative index, and touches at or past the right
        // edge would give count or more, so both are clamped into the list.
        if (index < 0) {
            index = 0
        } else if (index > count - 1) {
            index = count - 1
        }
        return index
    }

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )


    /**
     * Called from onDraw with -1 when no pointer is shown, and from drawDataLabels with
     * pointerIndex for each point it walks.
     */
    interface PointerInterface {
        fun onPointerChanged(index: Int)
    }

    init {

        // First width estimate: screen width minus 16dp of margin on each side; the label-width
        // step below narrows it further.
        chartWidth = DeviceInfo.screenWidth - DensityUtils.dp(16) * 2
        chartHeight = DensityUtils.dp(222).toFloat()
        //初始化左侧Y坐标画笔
        leftYCoordinatePaint = Paint()
        leftYCoordinatePaint.color = leftYCoordinateColor
        leftYCoordinatePaint.isAntiAlias = true
        leftYCoordinatePaint.strokeWidth = DensityUtils.dp(1).toFloat()
        leftYCoordinatePaint.textSize = spToPx(8).toFloat()
        // 坐标网格画笔
        coordinateGridPaint = Paint()
        coordinateGridPaint.color = coordinateGridColor
        coordinateGridPaint.isAntiAlias = true
        coordinateGridPaint.textSize = spToPx(10).toFloat()
        // Sample of a wide percent label, used only to reserve room on the left before real labels
        // exist.
        val maxText = "-99.99%"
        val maxTextSize = DensityUtils.sp(10)
        val maxTextBound = measureText(maxText, maxTextSize, coordinateGridPaint)
        // measureText sets coordinateGridPaint's text size to its size argument as a side effect,
        // so the paint ends up with that size, not the one set just above.
        chartWidth -= maxTextBound[0].toInt() + DensityUtils.dp(6)

        //初始化X坐标画笔
        xCoordinatePaint = Paint()
        xCoordinatePaint.color = xCoordinateColor
        xCoordinatePaint.isAntiAlias = true
        xCoordinatePaint.textSize = spToPx(9).toFloat()
        //初始化第一条折现画笔
        firstLinePaint = Paint()
        firstLinePaint.color = firstLineColor
        firstLinePaint.isAntiAlias = true
        firstLinePaint.strokeWidth = DensityUtils.dp(1).toFloat()
        firstLinePaint.textSize = spToPx(10).toFloat()


        // 计算Y 坐标的开始位置
        val comBaseTag = "2020-00-00"
        val comBaseTagSize = spToPx(10)
        val comBaseTagBound = measureText(comBaseTag, comBaseTagSize, xCoordinatePaint)
        // measureText returns half the line height as its second value, so this leaves half a date
        // label's height plus 14dp under the plot.
        bottomY = chartHeight - comBaseTagBound[1] - DensityUtils.dp(14)
        // leftX and chartStartX start here; drawYAxisLabels replaces both on every draw with
        // values based on the real labels.
        leftX = maxTextBound[0] + DensityUtils.dp(6).toFloat()
        // Right limit for the date tag; drawDataLabels shifts the tag left so that it never runs
        // past this X.
        rightX = (DeviceInfo.screenWidth - DensityUtils.dp(16) * 2).toFloat()
        chartStartX = leftX
        // The view itself is the listener, so onDown, onLongPress, onScroll and the other
        // callbacks below receive the detector's gestures.
        gestureDetector = GestureDetector(context, this)
        clipRect = Rect()
        clipRect[leftX.toInt(), 0, (leftX + chartWidth).toInt()] = bottomY.toInt()
    }

    fun setPointerInterface(pointerInterface: PointerInterface) {
        this.pointerInterface = pointerInterface
    }

    fun setXCoordinateList(xList: ArrayList<String>) {
        xCoordinateList = xList
    }

    fun setScaleEnabled(scaleEnabled: Boolean) {
        this.scaleEnabled = scaleEnabled
    }

    @Suppress("UNCHECKED_CAST")
    fun setLine1Data(line1Data: ArrayList<*>?) {
        // Only stores the list; unlike setLine2Data it does not recompute the Y range.
        // drawYAxisLabels does that on the next draw.
        this.line1Data = line1Data as ArrayList<Any>?
    }

    @Suppress("UNCHECKED_CAST")
    fun setLine2Data(line2Data: ArrayList<*>?) {
        this.line2Data = line2Data as ArrayList<Any>?
        val doubleArray = twoLinesMaxYValue
        val maxValue = doubleArray[0]
        val minValue = doubleArray[1]
        this.maxYValue = maxValue
        this.minYValue = minValue
    }

    fun setLine3Data(data: ArrayList<Any>) {
        line3Data = data
    }

    /**
     * 是否显示百分号
     */
    fun setNeedPercentTag(needTag: Boolean) {
        needPercentTag = needTag
    }

    /**
     * 是否显示四位小数
     */
    fun setNeed4Float(need4Float: Boolean) {
        this.need4Float = need4Float
    }

    /**
     * 特定绘图时的数据总数，-1 表示按数据长度
     */
    fun setSpecialTotalCount(count: Int) {
        specialTotalCount = count
    }

    /**
     * 两根折线中历史最高、最低值 限制纵坐标值时使用
     *
     * @return maxYValue, minYValue
     */
    open val twoLinesMaxYValue: DoubleArray
        get() {
            // Only the first two series take part; line3Data never affects the Y range. A null or
            // empty series adds nothing.
            val array = line1Data?.let { getMaxMin(it) }
            val array2 = line2Data?.let { getMaxMin(it) }
            val tmpList = arrayListOf<Double>().apply {
                array?.let {
                    add(it[0])
                    add(it[1])
                }

                array2?.let {
                    add(it[0])
                    add(it[1])
                }
            }

            // Each non-null pair adds its max and min, so the overall extremes are found among at
            // most four numbers.
            if (!StringUtils2.isNullOrEmpty(tmpList)) {
                var maxValue = tmpList[0]
                var minValue = tmpList[0]
                for (tmp in tmpList) {
                    if (maxValue <= tmp) {
                        maxValue = tmp
                    }
                    if (minValue >= tmp) {
                        minValue = tmp
                    }
                }
                this.maxYValue = maxValue
                this.minYValue = minValue
            } else {
                // With no data the range collapses to 0..0, which clampYRange then widens to
                // 0.0..1.0.
                minYValue = 0.0
                maxYValue = 0.0
            }
            // Reading this property has side effects: it writes maxYValue and minYValue and
            // applies clampYRange before returning them as [max, min].
            clampYRange()
            return doubleArrayOf(this.maxYValue, this.minYValue)
        }

    /**
     * 数组最大值、最小值
     *
     * @return maxValue, minValue
     */
    open fun getMaxMin(dataList: ArrayList<Any>): DoubleArray? {
        if (StringUtils2.isNullOrEmpty(dataList) || dataList[0] == null) {
            return null
        }

        // Both extremes start from the first element, so a one-item list returns that value as
        // both max and min.
        var maxValue = dataList[0].toString().toDouble()
        var minValue = dataList[0].toString().toDouble()
        for (arg in dataList) {
            val data = arg.toString().toDouble()
            if (data >= maxValue) {
                maxValue = data
            }
            if (data <= minValue) {
                minValue = data
            }
        }
        return doubleArrayOf(maxValue, minValue)
    }

    /*
    格式化显示资金数据单位，例：10000万、4.59亿
    */
    fun Double.formatValue(): () -> String = {
        var formatValue: String
        val df = DecimalFormat()
        if (need4Float) {
            // need4Float switches every axis value to four decimals; otherwise two are used.
            df.applyPattern("0.0000")
        } else {
            df.applyPattern("0.00")
        }
        when {
            // Values in this range are divided by 10000 through StringUtils2.divide and get the 万
            // suffix; values from 100000000 up take the 亿 branch.
            abs(this) >= 10000 && abs(this) < 99999999 -> {
                formatValue = df.format(StringUtils2.divide(this, 10000.0, 2)) + "万"
            }

            abs(this) >= 100000000 -> {
                formatValue = df.format(StringUtils2.divide(this, 100000000.0, 2)) + "亿"
            }

            else -> {
                // Small values are formatted directly. Example: 1234.5 with pattern "0.00" becomes
                // "1234.50".
                formatValue = df.format(this).toString()
            }
        }
        formatValue
    }


    override fun onLongPress(e: MotionEvent?) {
        AppLog.logInfoTagged("eventTouch", "onLongPress: " + e?.action)
        // While the finger is held on a point, the parent view must not take over the gesture, or
        // drags would scroll the container instead of moving the pointer.
        parent.requestDisallowInterceptTouchEvent(true)
        var count = 0
        line1Data?.let {
            count = it.size
        }

        touchActive = true
        // Long press starts the drag mode: touchActive lets later ACTION_MOVE events in
        // onTouchEvent move the pointer.
        pointerIndex = touchIndex(e!!.x, count)
        pointerActive = true

        if ((MotionEvent.ACTION_UP == e.action) || (MotionEvent.ACTION_CANCEL == e.action)) {
            AppLog.logDebugTagged("eventTouch", "88")
            pointerIndex = -1
            touchActive = false
            pointerActive = false
            parent.requestDisallowInterceptTouchEvent(false)
        }
    }

    override fun onDown(e: MotionEvent?): Boolean {
        AppLog.logInfoTagged("eventTouch", "onDown${e?.action}")
        // Returning true for a down event makes gestureDetector.onTouchEvent return true, so
        // onTouchEvent returns true and the view keeps getting the rest of the gesture.
        if ((MotionEvent.ACTION_UP != e!!.action) && (MotionEvent.ACTION_CANCEL != e.action)) {
            return true
        }
        AppLog.logDebugTagged("eventTouch", "55")
        pointerIndex = -1
        pointerActive = false
        parent.requestDisallowInterceptTouchEvent(false)
        return false

    }

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent?,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        AppLog.logInfoTagged("eventTouch", "onFling")
        // A fling ends any selection and gives touch handling back to the parent.
        touchActive = false
        pointerIndex = -1
        pointerActive = false
        parent.requestDisallowInterceptTouchEvent(false)
        return false
    }

    override fun onShowPress(e: MotionEvent?) {
        AppLog.logInfoTagged("eventTouch", "onShowPress")
    }

    override fun onSingleTapUp(e: MotionEvent?): Boolean {
        AppLog.logInfoTagged("eventTouch", "onSingleTapUp")
        parent.requestDisallowInterceptTouchEvent(true)
        val count = line1Data?.size ?: 0
        // The index is computed, but pointerActive is set to false, so the invalidate inside
        // updatePointer redraws with no tags, and onDraw reports -1.
        pointerIndex = touchIndex(e!!.x, count)
        pointerActive = false
        updatePointer(e.x, e.y)
        if ((MotionEvent.ACTION_UP == e.action) || (MotionEvent.ACTION_CANCEL == e.action)) {
            pointerIndex = -1
            pointerActive = false
            parent.requestDisallowInterceptTouchEvent(false)
        }
        return false
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent?,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        AppLog.logInfoTagged("eventTouch", "onScroll$distanceY  $distanceX")
        // A vertical distance over 80 px is taken as the user scrolling the page, so the selection
        // is dropped and the parent may intercept again.
        if ((MotionEvent.ACTION_UP == e1!!.action) || (MotionEvent.ACTION_CANCEL == e1.action) || distanceY > 80) {
            AppLog.logDebugTagged("eventTouch", "66")
            pointerIndex = -1
            pointerActive = false
            parent.requestDisallowInterceptTouchEvent(false)
            onScroll = false
            touchActive = false
            return false
        }
        // Returning false means the detector does not consume moves through this callback, so
        // onTouchEvent still reaches its ACTION_MOVE branch.
        onScroll = true
        return false
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Up is handled before the detector sees the event, so lifting the finger always clears
        // the selection and drag mode, whatever the detector returns.
        if ((MotionEvent.ACTION_UP == event!!.action)) {
            pointerIndex = -1
            pointerActive = false
            touchActive = false
            parent.requestDisallowInterceptTouchEvent(false)
            AppLog.logDebugTagged("eventTouch", "00")
        }
        if (gestureDetector.onTouchEvent(event)) {
            return true
        }

        if (MotionEvent.ACTION_MOVE == event.action && touchActive) {
            parent.requestDisallowInterceptTouchEvent(true)
            // The count must match the one drawDataLabels walks, so specialTotalCount takes
            // priority when it is set.
            val count = if (specialTotalCount == -1) line1Data?.size
                ?: 0 else specialTotalCount
            pointerIndex = touchIndex(event.x, count)
            pointerActive = true
            updatePointer(event.x, event.y)
        }
        return false
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        this.canvas = canvas
        // Order matters: drawYAxisLabels refreshes maxYValue, minYValue, chartStartX and
        // chartWidth, which drawDataLabels then reads.
        drawYAxisLabels(canvas)
        if (pointerActive) {
            drawDataLabels()
        } else {
            // Every redraw without an active pointer tells the listener that nothing is selected.
            pointerInterface?.onPointerChanged(-1)
        }
    }

    private fun updatePointer(x: Float, y: Float) {
        when {
            x < chartStartX -> {
                pointerX = chartStartX
                pointerIndex = 0
            }

            x > leftX + chartWidth -> {
                // Past the right edge, the index is forced to the last item, or to 0 when
                // line1Data is null.
                pointerIndex = (line1Data?.size ?: 1) - 1
            }

            else -> {
                pointerX = x
            }
        }
        val maxTag = "-99.99%"
        val maxTagSize = DensityUtils.sp(10)
        val maxTagBound = measureText(maxTag, maxTagSize, coordinateGridPaint)
        when {
            y < 0f -> {
                // Above the view, Y is clamped to the same top margin that drawDataLabels uses for
                // topY: half a tag height plus 6dp.
                pointerY = (maxTagBound[1] + DensityUtils.dp(6))
            }

            y > bottomY -> {
                pointerY = bottomY
            }

            else -> {
                pointerY = y
            }
        }
        // Schedules onDraw, which draws the tags for the new pointerIndex.
        invalidate()
    }

    /**
     * 点击点对应的价格标签
     */
    private fun drawDataLabels() {
        if (StringUtils2.isNullOrEmpty(line1Data)) {
            return
        }
        val tag = "-00.00%"
        val tagTextSize = spToPx(9)
        val tagBound = measureText(tag, tagTextSize, firstLinePaint)
        val tagHeight = tagBound[1]
        val topY = tagHeight + DensityUtils.dp(6).toFloat()
        val count = line1Data?.size ?: 0
        var XDataCount = count - 1
        if (specialTotalCount != -1) {
            XDataCount = specialTotalCount - 1
        }
        // Pixel step between neighbouring points. Example: chartWidth 300 with 31 points gives 300
        // / 30 = 10 px.
        val xW: Float = StringUtils2.divide(chartWidth.toDouble(), XDataCount.toDouble(), 4).toFloat()
        val middleLineY = (maxYValue + minYValue) / 2
        val drawHeight = bottomY - topY
        // Pixels per value unit over the usable height; clampYRange keeps maxYValue - minYValue
        // above zero here.
        val perPrice: Double = drawHeight / (maxYValue - minYValue)
        var dataCount = count - 1
        if (specialTotalCount != -1) {
            dataCount = specialTotalCount - 1
        }

        if (dataCount >= 0) {
            var lineTextIndex = 0
            var i = 0

            while (true) {
                // Without specialTotalCount the loop ends at i == dataCount. With it, the loop
                // also stops once i passes the last item of line1Data. Example: size 100 and count
                // 241 stop after i = 99.
                if (i <= line1Data!!.size - 1 || specialTotalCount == -1) {
                    val startX = lineTextIndex * xW + chartStartX
                    lineTextIndex++

                    val item = line1Data!![i]
                    val value: Double = item.toString().toDouble()

                    // y 坐标 换算
                    val diff = abs(value - middleLineY)
                    // Distance in pixels from the vertical middle of the plot; the branches below
                    // add it below the middle or subtract it above.
                    val y = diff * perPrice

                    // 单价
                    var str = String.format("%.2f", value)
                    // Example: 3.14159 becomes "3.14%"; String.format uses the default locale, so
                    // the decimal separator can vary.
                    str += "%"

                    if (!needPercentTag) {
                        str = value.toString() + ""
                    }


                    // Called once for each index walked, always with the same pointerIndex.
                    pointerInterface?.onPointerChanged(pointerIndex)
                    var time = ""
                    if (xCoordinateList.size > i) {
                        time = xCoordinateList[i]
                    }


                    val labelPaint = Paint()
                    labelPaint.isAntiAlias = true
                    labelPaint.color = Color.parseColor("#FFFFFF")
                    labelPaint.textSize = DensityUtils.sp(9).toFloat()
                    val labelTextSize = spToPx(9)
                    val priceBound = measureText(str, labelTextSize, labelPaint)
                    val timeBound = measureText(time, labelTextSize, labelPaint)
                    // priceBound[1] equals the half height used for topY, since both use 9sp text.
                    // So max lands on topY, min on bottomY and the middle value halfway between.
                    // Example: topY 20, bottomY 200, range 0..10 gives perPrice 18, and value 10
                    // gives 20 + 90 - 90 = 20.
                    val btmY = if (value <= middleLineY) {
                        y + ((bottomY - priceBound[1] - DensityUtils.dp(6)) / 2 + topY)
                    } else {
                        topY + ((bottomY - priceBound[1] - DensityUtils.dp(6)) / 2 - y)
                    }

                    val bgPaint = Paint()
                    bgPaint.style = Paint.Style.FILL
                    bgPaint.isAntiAlias = true
                    bgPaint.color = Color.parseColor("#3467FD")

                    if ((pointerActive) && (pointerIndex == i)) {
                        // The horizontal dashed line spans the full plot width at the point's Y;
                        // endY is one pixel lower, so the line is very slightly slanted.
                        drawDashedLine(
                            leftX,
                            btmY.toFloat(),
                            leftX + chartWidth,
                            btmY.toFloat() + 1,
                            canvas!!,
                            thirdLineColor
                        )
                        drawDashedLine(
                            startX,
                            1 + verticalLineOffset,
                            startX + 1,
                            verticalLineOffset + bottomY,
                            canvas!!,
                            thirdLineColor
                        )
                        // The big circle is drawn before the small one, so the small marker stays
                        // visible on top.
                        drawBigCircle(canvas, startX, btmY.toFloat())
                        drawSmallCircle(canvas, startX, btmY.toFloat())


                        val priceRect = RectF()
                        // The value tag is fixed to the left edge of the view, as wide as the text
                        // plus 8dp, and centred on btmY with 4dp above and below the text.
                        priceRect[0f, (btmY - priceBound[1] / 2 - DensityUtils.dp(4)).toFloat(), priceBound[0] + 0f + DensityUtils.dp(
                            8
                        )] = (btmY + priceBound[1] / 2 + DensityUtils.dp(4)).toFloat()
                        canvas?.drawRoundRect(
                            priceRect,
                            DensityUtils.dp(1).toFloat(),
                            DensityUtils.dp(1).toFloat(),
                            bgPaint
                        )
                        canvas?.drawText(
                            str,
                            DensityUtils.dp(4) + 0f,
                            (btmY + priceBound[1] / 2 + 1).toFloat(),
                            labelPaint
                        )

                        val timeRect = RectF()
                        var left =
                            (startX - timeBound[0] / 2) - DensityUtils.dp(4)
                        var right =
                            (startX + timeBound[0] / 2) + DensityUtils.dp(4)
                        var textLeft: Float = left + DensityUtils.dp(4).toFloat()

                        // Keeps the date tag inside rightX. Example: rightX 340, startX 330 and
                        // text width 60 give right 364, so the tag is moved to 272..340 and the
                        // text starts at 276.
                        if (right >= rightX) {
                            left = rightX - timeBound[0] - DensityUtils.dp(8)
                            right = rightX
                            textLeft = left + DensityUtils.dp(4).toFloat()
                        }
                        timeRect[left, bottomY, right] =
                            bottomY + timeBound[1] + DensityUtils.dp(8).toFloat()

                        canvas?.drawRoundRect(
                            timeRect,
                            DensityUtils.dp(1).toFloat(),
                            DensityUtils.dp(1).toFloat(),
                            bgPaint
                        )
                        canvas?.drawText(
                            time,
                            textLeft,
                            bottomY + DensityUtils.dp(4) + timeBound[1] + 1,
                            labelPaint
                        )
                    }
                    if (i == dataCount) {
                        break
                    }
                    i++
                    continue
                }
                break
            }
        }
    }

    private fun drawDashedLine(
        startX: Float,
        startY: Float,
        endX: Float,
        endY: Float,
        canvas: Canvas,
        lineColor: Int
    ) {
        val paint = Paint()
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = dpToPx(1).toFloat()
        paint.color = lineColor
        val path = Path()
        path.moveTo(startX, startY)
        path.lineTo(endX, endY)
        // The intervals give 10 px dashes with 10 px gaps, starting 10 px into the pattern.
        paint.pathEffect = DashPathEffect(floatArrayOf(10f, 10f, 10f, 10f), 10f)
        canvas.drawPath(path, paint)
    }

    /*
    按左侧刻度文字宽度计算绘图区域的起点和宽度
    */
    private fun drawYAxisLabels(canvas: Canvas) {

        if (StringUtils2.isNullOrEmpty(line1Data)) {
            return
        }

        val doubleArray = twoLinesMaxYValue
        val maxValue = doubleArray[0]
        val minValue = doubleArray[1]
        this.maxYValue = maxValue
        this.minYValue = minValue
        // Passed as the scale to StringUtils2.divide: 2 for percent labels, 5 otherwise.
        val scale = if (needPercentTag) 2 else 5
        val divideValue = 5
        val fiveValue: Double = StringUtils2.divide(
            StringUtils2.sub(maxValue, minValue).toDouble(),
            divideValue.toDouble(),
            scale
        )
        // Six labels step down from maxValue by fiveValue multiples and end at minValue; they are
        // only formatted and measured here, not drawn.
        val firstLabel = maxValue
        val secondLabel: Double = StringUtils2.sub(maxValue, fiveValue)
        val thirdLabel: Double =
            StringUtils2.sub(maxValue, StringUtils2.multiply(fiveValue, 2.0))
        val fourthLabel: Double =
            StringUtils2.sub(maxValue, StringUtils2.multiply(fiveValue, 3.0))
        val fifthLabel: Double =
            StringUtils2.sub(maxValue, StringUtils2.multiply(fiveValue, 4.0))
        val sixthLabel = minValue
        val unitSuffix = if (needPercentTag) {
            "%"
        } else {
            ""
        }
        val firstText = firstLabel.formatValue().invoke() + unitSuffix
        val secondText = secondLabel.formatValue().invoke() + unitSuffix
        val thirdText = thirdLabel.formatValue().invoke() + unitSuffix
        val fourthText = fourthLabel.formatValue().invoke() + unitSuffix
        val fifthText = fifthLabel.formatValue().invoke() + unitSuffix
        val sixthText = sixthLabel.formatValue().invoke() + unitSuffix

        var labelPadding = DensityUtils.dp(2)
        val textSizeSp: Int
        // Four-decimal labels are longer, so the text shrinks: 7sp with a 1dp gap for percents,
        // 8sp without, and 9sp for two decimals.
        if (need4Float) {
            if (needPercentTag) {
                textSizeSp = 7
                labelPadding = DensityUtils.dp(1)
            } else {
                textSizeSp = 8
            }
        } else {
            textSizeSp = 9
        }

        val maxText = "-99.99%"
        // Each measureText call also sets leftYCoordinatePaint's text size to textSizeSp.
        val maxBound = measureText(maxText, spToPx(textSizeSp), leftYCoordinatePaint)
        val measureSize1 = measureText(firstText, spToPx(textSizeSp), leftYCoordinatePaint)
        val measureSize2 = measureText(secondText, spToPx(textSizeSp), leftYCoordinatePaint)
        val measureSize3 = measureText(thirdText, spToPx(textSizeSp), leftYCoordinatePaint)
        val measureSize4 = measureText(fourthText, spToPx(textSizeSp), leftYCoordinatePaint)
        val measureSize5 = measureText(fifthText, spToPx(textSizeSp), leftYCoordinatePaint)
        val measureSize6 = measureText(sixthText, spToPx(textSizeSp), leftYCoordinatePaint)

        // 刻度文字高度的一半
        val maxWidth = maxBound[1]
        val drawAreaHeightPx = DensityUtils.dp(6)

        val maxLabelWidths = ArrayList<Float>()
        maxLabelWidths.add(measureSize1[0])
        maxLabelWidths.add(measureSize2[0])
        maxLabelWidths.add(measureSize3[0])
        maxLabelWidths.add(measureSize4[0])
        maxLabelWidths.add(measureSize5[0])
        maxLabelWidths.add(measureSize6[0])
        // After a descending sort, index 0 is the widest of the six label widths.
        maxLabelWidths.sortDescending()
        val maxWidthMax = maxLabelWidths[0]
        AppLog.logDebugTagged("最宽", maxWidthMax.toString())
        // The plot starts just right of the widest label and keeps its right edge at screen width
        // minus 32dp, so wider labels narrow chartWidth.
        leftX = maxWidthMax + labelPadding
        chartStartX = leftX
        chartWidth = (DeviceInfo.screenWidth - DensityUtils.dp(16) * 2 - chartStartX).toInt()
    }

    protected open fun spToPx(spValue: Int): Int {
        // applyDimension takes the user's font scale into account; toInt truncates the result, so
        // fractional pixels are dropped.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            spValue.toFloat(),
            resources.displayMetrics
        ).toInt()
    }

    /*
    获取文字显示宽高
    */
    private fun measureText(text: String?, size: Int, paint: Paint): FloatArray {
        // Overwrites the paint's text size, so any paint passed in keeps this size after the call.
        paint.textSize = size.toFloat()
        val textWidth = paint.measureText(text)
        // The second value is half the line height (descent minus ascent); callers use it as a
        // half height around centred text.
        val textHeight = abs((paint.descent() - paint.ascent()) / 2)
        return floatArrayOf(textWidth, textHeight)
    }


    private fun dpToPx(dpValue: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dpValue.toFloat(),
            resources.displayMetrics
        ).toInt()
    }

    /**
     * 绘制选中点的大圆点
     */
    private fun drawBigCircle(canvas: Canvas?, drawX: Float, btmY: Float) {
        // Paints are created on first use and reused on later frames.
        if (bigCirclePaint == null) {
            bigCirclePaint = Paint()
            bigCirclePaint?.style = Paint.Style.FILL
            bigCirclePaint?.color = bigCircleColor
        }
        val markRadius =
            DensityUtils.dp(5).toFloat()
        // A 5dp filled circle under the 3dp one from drawSmallCircle, making a ring around the
        // selected point.
        canvas?.drawCircle(drawX, btmY, markRadius, bigCirclePaint!!)
    }

    /**
     * 绘制选中点的小圆点
     */
    private fun drawSmallCircle(canvas: Canvas?, drawX: Float, btmY: Float) {
        if (smallCirclePaint == null) {
            smallCirclePaint = Paint()
            smallCirclePaint?.style = Paint.Style.FILL
            smallCirclePaint?.color = smallCircleColor
        }
        val markRadius =
            DensityUtils.dp(3).toFloat()
        // A 3dp filled circle centred on the point, drawn after drawBigCircle so it sits on top.
        canvas?.drawCircle(drawX, btmY, markRadius, smallCirclePaint!!)
    }
}
