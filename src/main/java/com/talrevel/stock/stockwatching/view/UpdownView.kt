/*
 * Draws a horizontal row of gradient-filled balls over a centred divider line and reports which
 * ball is tapped. The constructor reads the view height, splits the screen width into ten columns
 * and sets random vertical positions. That random step runs only while EventBallConfig.flag is
 * false. Each onDraw resets the overlap counter and hit rectangles, draws the divider, then lays
 * the balls out left to right, nudging each against its predecessor and recording its bounds. The
 * touched ball is drawn last, on top, with its stock tag. A touch looks the point up in those
 * bounds, marks one ball touched and notifies the listener.
 */
package com.talrevel.stock.stockwatching.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import app.skin.Skinnable

import com.talrevel.stock.R
import com.talrevel.stock.MyApplication
import com.talrevel.stock.data.entity.kotlinData.EventBall
import com.talrevel.stock.data.entity.kotlinData.UpTopStockData
import com.talrevel.stock.data.manager.EventBallConfig
import ui.measure.DimensionUtils
import util3.DensityUtils

import java.util.Random
import kotlin.math.abs
import kotlin.math.sqrt

class UpdownView : View, Skinnable {

    /**
     * Read from the first AiStockView attribute, defaulting to 150 px; it bounds the random Y
     * positions and the tag placement, and the divider sits at half of it.
     */
    private val viewHeight: Int //视图高度
    private val contentWidth: Int //排列的宽度
    /**
     * One tenth of the screen width minus 30 dp, giving ten columns. Example: a 1080 px screen
     * with 30 dp = 90 px gives 99 px per column.
     */
    private var ballSpacing: Float = 0f //球的间距
    /**
     * Positions and touch flags are written straight onto these ball objects during layout and
     * touch handling.
     */
    private var balls: Array<EventBall>? = null


    /**
     *圆心Y值
     */
    private val ballYPositions = arrayOfNulls<Float>(10)
    /**
     * Shared by ball labels and stock tags; each use sets textSize first.
     */
    private lateinit var textPaint: Paint
    private lateinit var redBallPaint: Paint
    private lateinit var tagPaint: Paint
    private lateinit var dividerPaint: Paint

    /**
     * 触摸球的渲染渐变色
     */
    private val touchColors =
        intArrayOf(Color.parseColor("#E5fe3b43"), Color.parseColor("#E5ff7076"))

    /**
     * 非触摸球的渲染渐变色
     */

    private val normalColors =
        intArrayOf(Color.parseColor("#E5317cec"), Color.parseColor("#E56ca7ff"))


    /**
     * Maps array position to the ball's bounding box from the latest draw; cleared in onDraw and
     * read by onTouchEvent.
     */
    private val ballRects = hashMapOf<Int, Rect>()
    /**
     * Looked up by ball.index, not by array position.
     */
    private var stockData = listOf<UpTopStockData.Stock>()
    private val lightDividerColor = Color.parseColor("#e8e8e8")
    private val darkDividerColor = Color.parseColor("#12141C")
    private var skinEnabled: Boolean = false
    /**
     * Must be set before a touch lands on a ball, or setTouchBall throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var ballClickInterface: BallClickListener

    /**
     * 两个球的重叠次数
     */
    private var overlapCount = 0

    /**
     * balls must be assigned before randomizeYPositions, which indexes it, and viewHeight before
     * either.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val array: TypedArray =
            context.obtainStyledAttributes(
                attrs,
                R.styleable.AiStockView,
                defStyleAttr,
                com.talrevel.stock.R.style.Widget_Design_TabLayout
            )
        //视图高度
        viewHeight = array.getDimensionPixelSize(0, 150)
        array.recycle()
        //排列的宽度
        contentWidth =
            DensityUtils.screenWidth(context) - DensityUtils.dpToPx(context, 30f).toInt()
        //球的间距
        ballSpacing =
            (DensityUtils.screenWidth(context) - DensityUtils.dpToPx(context, 30f)) / 10f

        balls = EventBallConfig.balls
        // 确定圆心的随机位置。
        randomizeYPositions()
        //初始化Paint
        initPaints(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Runs initPaints a second time after the delegated constructor, replacing the paints it
     * already created.
     */
    constructor(context: Context) : this(
        context,
        null,
        0
    ) {
        initPaints(context)
    }


    /**
     * 绘制小球
     */
    private fun drawBall(index: Int, ball: EventBall, canvas: Canvas, isTouch: Boolean) {
        // Centre X is column start plus 15 dp margin plus radius. Example: index 3, spacing 99,
        // margin 45, radius 40 gives 297 + 45 + 40 = 382.
        val radius = ball.radius
        // 球的中心X坐标
        var xPos = ballSpacing * index + DensityUtils.dpToPx(context, 15f) + ball.radius
        // The right-side branch pulls the centre back so the circle ends 15 dp before the screen
        // edge.
        if (xPos - radius < 0f) {
            xPos = radius.toFloat() + DensityUtils.dpToPx(context, 15f)
        } else if (xPos + radius > DensityUtils.screenWidth(context)) {
            xPos = (DensityUtils.screenWidth(context) - ball.radius).toFloat() -
                    DensityUtils.dpToPx(context, 15f)
        }
        // Written back before adjustPosition because its overlap test reads ball.xPos; the
        // adjusted value is then read back.
        ball.xPos = xPos
        adjustPosition(index, ball)
        xPos = ball.xPos
        val yPos = ball.yPos
        val colors = if (ball.isTouch) touchColors else normalColors
        // Bounds are stored on both passes, including for the touched ball when it is skipped in
        // the first pass, so its hit area exists before it is painted.
        storeBallBounds(index, xPos, yPos, ball.radius)
        //渲染
        val shader = LinearGradient(
            xPos, yPos - radius, xPos, yPos + radius, colors, null, Shader.TileMode.MIRROR
        )
        redBallPaint.shader = shader
        // In the first pass only untouched balls are painted; the touched ball is painted only in
        // the final call, so it lands on top.
        if (!ball.isTouch || isTouch) {
            canvas.drawCircle(xPos, yPos, radius.toFloat(), redBallPaint)
            //画小球中心的文字
            drawBallText(xPos, yPos, ball, canvas)
            if (ball.isTouch) {
                //画股票名称和涨跌幅
                drawStockTag(canvas, xPos, yPos, ball)
            }
        }

    }


    /**
     * 小球指引线
     */
    private fun drawDivider(canvas: Canvas) {
        canvas.drawLine(
            0f,
            viewHeight / 2f,
            DensityUtils.screenWidth(context).toFloat(),
            viewHeight / 2f,
            dividerPaint
        )
    }

    //绘制股票名称和涨跌幅背景框
    private fun drawStockTag(canvas: Canvas, xPos: Float, yPos: Float, ball: EventBall) {
        if (stockData.isEmpty()) return
        // stockData is indexed by ball.index. A ball without a matching stock draws no tag.
        val stock = stockData.getOrNull(ball.index) ?: return
        // Name and rate are joined with no separator.
        val stockTag = stock.stockname + stock.updownrate
        textPaint.textSize = DimensionUtils.spToPx(11, this).toFloat()
        val measureTextBounds =
            DimensionUtils.measureTextBounds(stockTag, textPaint.textSize, textPaint)
        //背景框宽度
        val width = measureTextBounds[0] + 16
        //背景框高度
        val height = measureTextBounds[1] + 12
        //背景框左X
        var left = xPos - ball.radius - width - 11
        //背景框顶部Y
        var top = yPos + ball.radius + 16
        //折线在背景框一侧的端点Y
        var lineY = top
        //线条右侧X
        var rightX = xPos - sqrt(2.0) / 2 * ball.radius
        //线条顶部Y
        var startTop = yPos + sqrt(2.0) / 2 * ball.radius
        // The box starts below-left of the ball, 11 px clear, and the leader line ends on the
        // circle at 45°, √2/2 × r from the centre (about 28.3 px for r = 40). If the box would
        // start left of 0, it flips to the right side.
        if (left < 0f) {
            left = xPos + ball.radius + 11
            rightX = xPos + sqrt(2.0) / 2 * ball.radius
        }
        //超出视图高度时背景框放到小球上方
        if (top + height + 12 > viewHeight) {
            // Box bottom is top + height + 12; past viewHeight, the box moves above the ball, the
            // line end moves to the upper 45° point and lineY becomes the box bottom.
            top = yPos - ball.radius - 16 - height
            startTop = yPos - sqrt(2.0) / 2 * ball.radius
            lineY = top + height + 12
        }
        tagPaint.strokeWidth = 1f
        // tagPaint keeps Paint's default FILL style, so this is a solid box with the white text
        // drawn over it.
        canvas.drawRect(left, top, left + width, top + height + 12, tagPaint)
        //画股票名称和涨跌幅的文字
        canvas.drawText(
            stockTag,
            8 + left,
            top + height + 3,
            textPaint
        )
        //画折线,下面的画笔宽度要大一些
        tagPaint.strokeWidth = 2f
        // left exceeds xPos - radius only after the flip to the right side, so the line leaves the
        // box's left edge; otherwise it leaves the right edge.
        if (left > xPos - ball.radius) {
            canvas.drawLine(
                left,
                lineY,
                rightX.toFloat(),
                startTop.toFloat(),
                tagPaint
            )
        } else {
            canvas.drawLine(
                left + width,
                lineY,
                rightX.toFloat(),
                startTop.toFloat(),
                tagPaint
            )
        }
    }

    /**
     * Centres the label by shifting the baseline left by half the text width and down by half its
     * height.
     */
    private fun drawBallText(x: Float, y: Float, ball: EventBall, canvas: Canvas) {
        textPaint.textSize = DimensionUtils.spToPx(ball.textSize, this).toFloat()
        val textSize = textPaint.textSize
        //球文字的宽高
        val measureTextBounds = DimensionUtils.measureTextBounds(ball.text, textSize, textPaint)
        canvas.drawText(
            ball.text,
            x - measureTextBounds[0] / 2,
            y + measureTextBounds[1] / 2,
            textPaint
        )
    }

    /**
     * Sets EventBallConfig.flag afterwards, so later instances keep the Y positions picked here.
     */
    private fun randomizeYPositions() {
        if (!EventBallConfig.flag) {
            val rand = Random()
            //少于指定高度时高度为初始最小高度，超出指定高度时高度为指定高度最大值
            for (i in ballYPositions.indices) {
                // Draws Y from 0 to viewHeight inclusive, then pulls it inside a 20 px margin.
                // Example: viewHeight 150, radius 30, Y 140: 170 > 130, so Y becomes 100 minus
                // 0–9.
                ballYPositions[i] = rand.nextInt(viewHeight + 1).toFloat()
                // Indexes balls up to the 10 slots of ballYPositions, so EventBallConfig.balls
                // must hold at least 10 balls.
                val radius = balls!![i].radius
                // Reset on every iteration, so the 20 px reduction never accumulates.
                var mViewHeight = viewHeight
                if (ballYPositions[i]!! + radius > mViewHeight - 20) {
                    mViewHeight -= 20
                    ballYPositions[i] = mViewHeight - radius.toFloat() - rand.nextInt(10)
                } else if (ballYPositions[i]!! - radius < 20) {
                    ballYPositions[i] = radius.toFloat() + rand.nextInt(10) + 20
                }
                balls!![i].yPos = ballYPositions[i]!!

            }
            EventBallConfig.flag = true
        }
    }

    private lateinit var basePaint: Paint


    private fun initPaints(context: Context?) {
        basePaint = Paint()

        redBallPaint = Paint()

        dividerPaint = Paint()

        textPaint = Paint()

        tagPaint = Paint()
        textPaint.color = Color.parseColor("#FFFFFFFF")
        textPaint.typeface = Typeface.SERIF


        tagPaint.color = Color.parseColor("#FFFF424A")

        dividerPaint.color = lightDividerColor
    }


    /**
     * Euclidean centre distance below the radius sum; exactly touching circles do not count.
     */
    private fun isOverlapping(b1: EventBall, b2: EventBall): Boolean {
        val r1 = b1.radius
        val r2 = b2.radius
        return sqrt(
            (abs(b1.xPos - b2.xPos) * abs(b1.xPos - b2.xPos) +
                    abs(b1.yPos - b2.yPos) * abs(b1.yPos - b2.yPos)).toDouble()
        ) < r1 + r2
    }

    /**
    调整球的位置
    1. 与前一个球重叠时向右偏移, 重叠超过两次时放到前一个球右侧100的偏移位置
    2. 前一个球为01时, 与其在同一水平位置
     */
    private fun adjustPosition(pos: Int, ball: EventBall) {
        // The first ball has no predecessor to compare with.
        if (pos < 1) return
        val previousBall = balls!![pos - 1]
        //两个球位置出现重合的情况
        if (isOverlapping(ball, previousBall)) {
            // Counts overlaps across the whole layout pass, not per pair, so after two overlaps
            // anywhere every later overlap takes the fixed jump.
            overlapCount++
            if (overlapCount <= 2) {
                // Example: previous ball at x 100, radius 30, this ball at x 120, radius 30:
                // overlapRatio = 40 / 80 = 0.5, above 0.3, so x moves right by 0.3 × 80 = 24, to
                // 144.
                val overlapRatio =
                    (previousBall.xPos + previousBall.radius - ball.xPos + ball.radius) / (ball.xPos + ball.radius
                            - previousBall.xPos + previousBall.radius)
                // A non-positive ratio also triggers the 0.3 shift.
                if (overlapRatio > 0.3f || overlapRatio <= 0f) {
                    ball.xPos =
                        ball.xPos + 0.3f * (ball.xPos + ball.radius - previousBall.xPos + previousBall.radius)
                }
            } else {
                // Example: previous ball at 100, radius 30, this radius 30 gives 100 + 30 + 100 +
                // 30 = 260.
                ball.xPos =
                    (previousBall.xPos + previousBall.radius + 100 + ball.radius).toFloat()
            }
        }
        //球的定位
        if ("01" == previousBall.text) {
            // Runs whether or not an overlap occurred and replaces the random Y; a ball labelled
            // 07–10 rises one radius above the 01 ball but keeps its top at least 20 px down.
            ball.yPos = previousBall.yPos
            if ("08" == ball.text || "07" == ball.text || "09" == ball.text || "10" == ball.text) {
                //07、08、09、10球相对01球上移一个半径
                ball.yPos = previousBall.yPos - ball.radius
                if (ball.yPos - ball.radius < 20) {
                    ball.yPos = ball.radius.toFloat() + 20
                }
            }
        }
    }

    //存储小球边界
    private fun storeBallBounds(index: Int, centerX: Float, centerY: Float, radius: Int) {
        // Coordinates are truncated to Int, so the box can be up to a pixel off the drawn circle.
        val bounds = Rect()
        bounds.set(
            (centerX - radius).toInt(), (centerY - radius).toInt(),
            (centerX + radius).toInt(), (centerY + radius).toInt()
        )
        ballRects[index] = bounds
    }

    //设置选择小球
    private fun setTouchBall(pos: Int) {
        val ball = balls!![pos]
        // Clearing every flag first keeps at most one ball touched; the listener receives
        // ball.index, not the array position.
        balls!!.forEach { it.isTouch = false }
        ball.isTouch = true
        ballClickInterface.onBallClick(ball.index)
    }

    fun setApplySkin(value: Boolean) {
        skinEnabled = value
        applySkin()
    }


    fun setBallClickListener(ballClickInterface: BallClickListener) {
        this.ballClickInterface = ballClickInterface
    }

    fun setStockList(mStockData: List<UpTopStockData.Stock>) {
        stockData = mStockData
        invalidate()
    }

    public fun drawBalls(canvas: Canvas) {
        // With no touched ball, ball 0 is drawn again in the final call; that call reruns
        // adjustPosition, which can raise overlapCount again. An empty balls array throws here.
        var ball = balls!![0]
        var postion = 0
        for (i in balls!!.indices) {
            if (balls!![i].isTouch) {
                ball = balls!![i]
                postion = i
            }
            drawBall(i, balls!![i], canvas, false)
        }
        drawBall(postion, ball, canvas, true)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Applies anti-aliasing and bitmap filtering to everything drawn on this canvas.
        canvas.drawFilter =
            PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        // Both resets must precede layout: adjustPosition counts overlaps and drawBall refills the
        // rectangles.
        overlapCount = 0
        ballRects.clear()
        //绘制指示线即分割线
        drawDivider(canvas)
        //绘制小球
        drawBalls(canvas)


    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Hit-tests on every event action; if boxes overlap, each match calls setTouchBall, so the
        // last match in map iteration order stays touched.
        ballRects.forEach {
            val rect = it.value
            if (rect.contains(event.x.toInt(), event.y.toInt())) {
                setTouchBall(it.key)
            }
        }
        return super.onTouchEvent(event)
    }

    override fun applySkin() {
        if (skinEnabled) {
            // Skin mode 1 selects the dark divider; with skinning disabled the light colour is
            // always used.
            if (MyApplication.SKIN_MODE == 1) {
                dividerPaint.color = darkDividerColor
            } else {
                dividerPaint.color = lightDividerColor
            }
        } else {
            dividerPaint.color = lightDividerColor
        }
        invalidate()
    }

    interface BallClickListener {
        fun onBallClick(pos: Int)
    }

}
