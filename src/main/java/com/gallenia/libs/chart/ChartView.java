/*
 * Draws an ordered list of ChartLayer objects plus ShapeImpl overlays in a custom Android View,
 * and routes touch input to them. When layout changes, forceAdjustLayers takes the measured size
 * minus padding as the chart area, and prepareBeforeDraw splits that area among the layers
 * according to the layer mode and gravity. Each onDraw re-prepares the helper and the layers,
 * paints either the LayerHelper or the layers, and paints the shapes last. Touch events reach a
 * GestureDetector through onTouch and onTouchEvent; onTouchEvent also forwards up and move events
 * and tracks two-finger pinch zoom. Layers are drawn first to last but asked about input last to
 * first, so a later layer acts as the top one.
 */
package com.gallenia.libs.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.gallenia.libs.chart.layers.ChartLayer;
import com.gallenia.libs.chart.layers.LayerHelper;
import com.gallenia.libs.chart.layers.shape.ShapeGravity;
import com.gallenia.libs.chart.layers.shape.ShapeImpl;
import com.gallenia.libs.chart.layers.shape.ShapePainter;
import com.gallenia.libs.tangram.StyleDescriber;
import com.gallenia.libs.tangram.attribute.CtrlAttribute;
import com.gallenia.libs.tangram.attribute.StyleAttribute;
import com.gallenia.libs.tangram.i.AttrInterface;
import com.gallenia.libs.tangram.i.AttrValueInterface;
import com.gallenia.libs.tangram.i.PageStyleI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The view registers itself as its own OnTouchListener in init, so the framework calls onTouch
 * before onTouchEvent for every event.
 */
public class ChartView extends View implements View.OnTouchListener, PageStyleI, AttrInterface, AttrValueInterface {

    /**
     * Values of mActionType; ACTION_ZOOM is entered only through checkMultiTouch and left on any
     * up, pointer-up or cancel.
     */
    public static final int ACTION_NONE = 0;
    public static final int ACTION_ZOOM = 1;
    /* ------------------------- public static members ---------------------------------------*/
    public static CtrlAttribute CtrlAttribute = new CtrlAttribute() {
        // getOptionalValues returns null for every attribute name; getSupportAttrs lists the
        // control attribute names exposed for this view.
        @Override
        public String[] getOptionalValues(String attr) {
            return null;
        }

        @Override
        public String[] getSupportAttrs() {
            return new String[]{
                    "width", "height",
                    "style", "id",
                    "marginLeft", "marginTop", "marginRight", "marginBottom",
            };
        }
    };
    /**
     * Style attribute names exposed for this view. onApplyStyle reads only background keys from a
     * StyleDescriber.
     */
    public static StyleAttribute StyleAttribute = new StyleAttribute() {
        @Override
        public String[] getOptionalValues(String attr) {
            return null;
        }

        @Override
        public String[] getSupportAttrs() {
            return new String[]{
                    "paddingLeft", "paddingTop", "paddingRight", "paddingBottom",
                    "backgroundColor",
            };
        }
    };
    /* ------------------------- private members ---------------------------------------*/
    // 图表各层容器
    private List<ChartLayer> mLstLayers = new ArrayList<ChartLayer>();
    // 可用于绘制图表各层的矩形，该值不一定等于View控件的长宽
    private RectF mChartAreaRectF = new RectF();
    // 绘制背景、边框及自定义图形所用的画笔
    private Paint mPaint = new Paint();
    // 保存最近一次绘制时的Canvas
    private Canvas mCanvas = null;
    // 系统提供的手势识别类
    private GestureDetector mGestureDetector = null;
    //----------------为支持双指缩放相关的变量---------------
    public int mActionType = ACTION_NONE;
    /**
     * Baseline pointer distance in pixels for the current pinch. checkMultiTouch overwrites it
     * before any zoom move can divide by it, because ACTION_ZOOM is only set there.
     */
    public float mLastDistance = 1.0f;
    //再小的变化量也不支持缩放的最小间距
    private final float MIN_ZOOM_DISTANCE = 10;
    //是否支持双指缩放
    private boolean mIsSupportZoom = true;
    //当前放大的比例，这个比例始终是相对于放大之前的大小
    private float mScale = 1.0f;
    /* ------------------------- 定义图表内部各块布局、样式、模式的相关变量 ---------------------------------------*/
    private String mLayerMode = "S";
    /**
     * Only read in "V" mode. "center" and "right" size each layer by its own width; any other
     * value, "left" included, stretches layers across the full area.
     */
    private String mLayerGravity = "left";
    /**
     * When set, the helper's background is always painted, and if its doDraw returns true the
     * layer loop is skipped entirely.
     */
    private LayerHelper mLayerHelper = null;
    private OnSizeChangedListener mSizeChangedListener = null;
    /**
     * When set, this listener alone decides down and long-press events, but it only runs ahead of
     * the layers for move and up events.
     */
    protected OnActionListener mActionListener = null;
    /**
     * Without this listener, pinch zoom is never entered, because doMultiPointsZoom checks it
     * before calling checkMultiTouch.
     */
    protected OnZoomActionListener mZoomActionListener = null;
    private OnLayerSizeChangedListener mLayerSizeChangedListener = null;
    //图表上可以附加的额外图形，如注释等
    private List<ShapeImpl> mLstShapes = new ArrayList<ShapeImpl>();
    /**
     * Gravity per shape, looked up when the shape is drawn. It may hold null, because addShape
     * does not check the gravity.
     */
    private Map<ShapeImpl, ShapeGravity> mMapShapeGravities = new HashMap<ShapeImpl, ShapeGravity>();
    /**
     * Created lazily by drawShapes and reused for every shape on every draw.
     */
    private ShapePainter mShapePainter = null;
    /**
     * 图表单击事件监听器
     */
    protected OnSingleTapListener mSingleTapListener = null;

    /**
     * Each constructor runs init, so gesture handling and focus setup are the same however the
     * view is inflated or created.
     */
    public ChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChartView(Context context) {
        super(context);
        init();
    }

    /**
     * Euclidean distance between pointers 0 and 1, for example (0,0) and (30,40) give 50. The
     * event must carry at least two pointers.
     */
    private float distance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return Double.valueOf(Math.sqrt(x * x + y * y)).floatValue();
    }

    /**
     * 绘制内部容器
     *
     * @param canvas
     */
    private void doDraw(Canvas canvas) {
        // The helper's background is painted before the helper draws. When the helper reports
        // that it drew, only its border is painted on top and the layer loop is skipped.
        if (mLayerHelper != null) {
            //绘制背景色
            mPaint.setColor(mLayerHelper.getBackgroundColor());
            // The helper's background fill is painted whether or not the helper then draws its
            // content.
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(mLayerHelper.getRectF(), mPaint);
        }
        // The else branch runs when there is no helper or when the helper's doDraw returns false.
        if (mLayerHelper != null && mLayerHelper.doDraw(canvas, mChartAreaRectF, mPaint)) {
            //绘制容器的边框
            if (mLayerHelper.hasBorder()) {
                // The border rectangle is inset by the stroke width on every side. Android centres
                // strokes on the edge, so a 2px border on a 0..100 rect is drawn at 2..98 and
                // covers 1..3 and 97..99.
                float width = mLayerHelper.getBorderWidth();
                RectF r = mLayerHelper.getRectF();
                mPaint.setColor(mLayerHelper.getBorderColor());
                mPaint.setStrokeWidth(width);
                mPaint.setStyle(Paint.Style.STROKE);
                canvas.drawRect(
                        r.left + width, r.top + width,
                        r.right - width, r.bottom - width,
                        mPaint);
            }
        } else {
            /* 绘制图表各层 */
            ChartLayer layer = null;
            // Hidden layers get neither background, content nor border. mPaint is shared, so each
            // step sets colour, style and stroke width again before drawing.
            for (int i = 0; i < mLstLayers.size(); i++) {
                layer = mLstLayers.get(i);
                if (!layer.isShow()) {
                    continue;
                }
                mPaint.setColor(layer.getBackgroundColor());
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawRect(layer.getRectF(), mPaint);

                // The layer draws after its background fill and before its border, so the border
                // sits over the content.
                layer.doDraw(canvas);

                //绘制容器的边框
                if (layer.hasBorder()) {
                    float width = layer.getBorderWidth();
                    RectF r = layer.getRectF();
                    mPaint.setColor(layer.getBorderColor());
                    mPaint.setStrokeWidth(width);
                    mPaint.setStyle(Paint.Style.STROKE);
                    canvas.drawRect(
                            r.left + width, r.top + width,
                            r.right - width, r.bottom - width,
                            mPaint);
                }
            }
        }
    }

    /**
     * Uses the masked action so that pointer-down and pointer-up are recognised whichever pointer
     * index they carry.
     */
    private void doMultiPointsZoom(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                break;
            // A second finger only starts a zoom when zoom is supported and checkMultiTouch
            // accepts the pointers. If it does not, mActionType keeps its previous value.
            case MotionEvent.ACTION_POINTER_DOWN://大于1个触点时
                if (mZoomActionListener != null) {
                    if (mIsSupportZoom) {
                        checkMultiTouch(event);
                    }
                    if (mActionType == ACTION_ZOOM) {
                        mZoomActionListener.onStartZoom();
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            // Any finger lifting or a cancel ends the zoom and reports the last computed mScale.
            // If no move changed mScale, the value from an earlier zoom is reported.
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mZoomActionListener != null && mActionType == ACTION_ZOOM) {
                    mActionType = ACTION_NONE;
                    mZoomActionListener.onFinishZoom(mScale);
                    invalidate();
                }
                break;
            //双指移动时
            case MotionEvent.ACTION_MOVE:
                // mLastDistance is not updated here, so the scale stays relative to the pinch's
                // starting distance. For example, a start of 200px and a current 300px give 1.5.
                if (mZoomActionListener != null && mActionType == ACTION_ZOOM) {
                    float newDist = distance(event);
                    // Distances of 10px or less are ignored, which leaves mScale and the listener
                    // untouched for that move.
                    if (newDist > MIN_ZOOM_DISTANCE) {
                        mScale = newDist / mLastDistance;
                        mZoomActionListener.onZooming(mScale);
                        invalidate();
                    }
                }
                break;
        }
    }

    /**
     * 为所有的图形绘制自定义元素
     *
     * @param canvas
     * @param paint
     */
    private void drawShapes(Canvas canvas, Paint paint) {
        // Shapes are drawn in insertion order with the paint state that doDraw left behind, so a
        // shape that needs a specific colour, style or stroke width must set it itself.
        if (mShapePainter == null) {
            mShapePainter = new ShapePainter(this);
        }
        for (int i = 0; i < mLstShapes.size(); i++) {
            ShapeImpl shape = mLstShapes.get(i);
            ShapeGravity gravity = mMapShapeGravities.get(shape);
            // The painter is re-pointed at each shape and its stored gravity just before that
            // shape draws.
            mShapePainter.resetShape(shape, gravity);
            shape.drawShape(canvas, paint);
        }
    }

    /**
     * The detector is built once here; both onTouch and onTouchEvent hand events to it.
     */
    private void init() {
        //为了实现响应双指缩放触摸事件，传入自定义类继承系统的手势识别类
        mGestureDetector = new GestureDetector(new MyOnGestureListener());
        //本类实现了onTouch方法，将触摸事件交给手势识别类处理
        setOnTouchListener(this);
        setFocusable(true);
        setLongClickable(true);
        setClickable(true);
        setFocusableInTouchMode(true);
        // The view becomes clickable, long-clickable and focusable, including in touch mode, and
        // asks for focus straight away.
        requestFocus();
    }

    /**
     * Gives the helper and every layer its rectangle. The mode string picks the algorithm: "V"
     * stacks shown layers top to bottom, "H" places them left to right, and any other value,
     * including null and the default "S", puts every layer at the area's top-left corner.
     */
    private void prepareBeforeDraw(Canvas canvas, RectF rect) {
        if (mLayerHelper != null) {
            mLayerHelper.prepareBeforeDraw(rect);
        }

        if ("V".equals(mLayerMode)) {
            //按照每层的比例排列布局

            float l = rect.left, t = rect.top, r;

            /* 计算所有图表层的总高度值 */
            // 各层高度百分比总和
            float perRatio = 0;
            // 所有layer间高度像素数据值
            float layersHeightValue = 0;
            // layerY is the top of the next layer and t its bottom; both advance by each shown
            // layer's height.
            float layerY = rect.top;
            for (int i = 0; i < mLstLayers.size(); i++) {
                if (!mLstLayers.get(i).isShow()) {
                    continue;
                }
                // Each shown layer first gets the whole area, and only then are its height
                // settings read for the totals.
                mLstLayers.get(i).prepareBeforeDraw(rect);
                // A zero height percent means a fixed height: the height value, or getHeight()
                // when the value is also zero. Non-zero percents are summed as weights.
                if (mLstLayers.get(i).getHeightPercent() == 0) {
                    layersHeightValue +=
                            mLstLayers.get(i).getHeightValue() == 0 ?
                                    mLstLayers.get(i).getHeight() : mLstLayers.get(i).getHeightValue();
                } else {
                    perRatio += mLstLayers.get(i).getHeightPercent();
                }
            }
            // Layer的高度总值去掉具体值的layer，剩余用于百分比模式的layer的总高度值。
            layersHeightValue = rect.bottom - rect.top - layersHeightValue;

            /* 计算每个Layer的布局高度值 */
            for (int i = 0; i < mLstLayers.size(); i++) {
                // Percent heights share what the fixed heights leave over. For an area 500 high
                // with layers fixed 100, percent 1 and percent 3, 400 remains, giving 100, 100 and
                // 300, stacked from the top.
                if (!mLstLayers.get(i).isShow()) {
                    continue;
                }
                float layerH = 0;
                // 当前Layer的高度值
                float curLayerH = 0;
                if (mLstLayers.get(i).getHeightPercent() == 0) {
                    curLayerH = mLstLayers.get(i).getHeightValue() == 0 ?
                            mLstLayers.get(i).getHeight() : mLstLayers.get(i).getHeightValue();
                } else {
                    layerH = layersHeightValue * mLstLayers.get(i).getHeightPercent() / perRatio;
                    curLayerH = layerH;
                }
                // Hidden layers add nothing to t or layerY, so the next shown layer starts where
                // the previous shown one ended.
                t += curLayerH;

                //计算当前Layer的左、右
                if ("center".equals(mLayerGravity)) {
                    //居中布局时则从中间开始算出 l 与 r
                    float layerW = 0;
                    // In "center" and "right" the width percent scales the area width directly and
                    // is not normalised. An area 300 wide with percent 0.5 gives 150, placed at
                    // left+75 when centred.
                    if (mLstLayers.get(i).getWidthPercent() == 0) {
                        layerW = mLstLayers.get(i).getWidthValue() == 0 ?
                                mLstLayers.get(i).getWidth() : mLstLayers.get(i).getWidthValue();
                    } else {
                        layerW = (rect.right - rect.left) * mLstLayers.get(i).getWidthPercent();
                    }
                    l = (rect.right - rect.left - layerW) / 2 + rect.left;
                    r = l + layerW;
                } else if ("right".equals(mLayerGravity)) {
                    //以右边为起点算出l的位置
                    float layerW = 0;
                    if (mLstLayers.get(i).getWidthPercent() == 0) {
                        layerW = mLstLayers.get(i).getWidthValue() == 0 ?
                                mLstLayers.get(i).getWidth() : mLstLayers.get(i).getWidthValue();
                    } else {
                        layerW = (rect.right - rect.left) * mLstLayers.get(i).getWidthPercent();
                    }
                    l = rect.right - layerW;
                    r = rect.right;
                } else {
                    // For any gravity other than "center" or "right" the layer's own width is
                    // ignored and it spans the full area.
                    l = rect.left;
                    r = rect.right;
                }

                // The layer gets its final rectangle through a second prepareBeforeDraw call,
                // after the first call made with the whole area.
                RectF rectTMP = new RectF(l, layerY, r, t);
                mLstLayers.get(i).prepareBeforeDraw(rectTMP);
                layerY += curLayerH;
            }
        } else if ("H".equals(mLayerMode)) {
            //按照每层的比例排列布局
            float l = rect.left, t = rect.top, r = rect.left, b = rect.bottom;

            /* 计算所有图表层的总宽度值 */
            // 各层宽度百分比总和
            float perRatio = 0;
            // 层间宽度像素数据值
            float layersWidthValue = 0;
            // The same two passes as "V", on widths. Every shown layer spans the area's full
            // height.
            for (int i = 0; i < mLstLayers.size(); i++) {
                if (!mLstLayers.get(i).isShow()) {
                    continue;
                }
                // The full area is passed first so the layer's width settings can be read for the
                // totals.
                mLstLayers.get(i).prepareBeforeDraw(rect);
                if (mLstLayers.get(i).getWidthPercent() == 0) {
                    layersWidthValue +=
                            mLstLayers.get(i).getWidthValue() == 0 ?
                                    mLstLayers.get(i).getWidth() : mLstLayers.get(i).getWidthValue();
                } else {
                    perRatio += mLstLayers.get(i).getWidthPercent();
                }
            }
            // Layer的宽度总值去掉具体值的layer，剩余用于百分比模式的layer的总宽度值。
            layersWidthValue = rect.right - rect.left - layersWidthValue;

            /* 计算每个Layer的布局宽度值 */
            for (int i = 0; i < mLstLayers.size(); i++) {
                // For an area 600 wide with layers fixed 200, percent 1 and percent 1, 400 remains
                // and the layers get 200, 200 and 200 from the left edge.
                if (!mLstLayers.get(i).isShow()) {
                    continue;
                }
                // 当前Layer的宽度
                float curLayerW = 0;
                if (mLstLayers.get(i).getWidthPercent() == 0) {
                    curLayerW = mLstLayers.get(i).getWidthValue() == 0 ?
                            mLstLayers.get(i).getWidth() : mLstLayers.get(i).getWidthValue();
                } else {
                    curLayerW = layersWidthValue * mLstLayers.get(i).getWidthPercent() / perRatio;
                }
                //计算当前Layer的左、右
                r += curLayerW;

                // r is advanced before the rectangle is built and l after, so each layer spans [l,
                // l + width] and the next one starts at its right edge.
                RectF rectTMP = new RectF(l, t, r, b);
                mLstLayers.get(i).prepareBeforeDraw(rectTMP);
                l += curLayerW;
            }
        } else {
            //按照设定的高度、宽度排列布局，百分比模式时占满整个区域
            float l = rect.left, t = rect.top, r = rect.right, b = rect.bottom;
            // This mode has no isShow check, so hidden layers are sized too. All layers start at
            // the area's top-left corner and may overlap.
            float layerW = 0;
            float layerH = 0;

            for (int i = 0; i < mLstLayers.size(); i++) {
                // As in the other modes, the whole area is passed first and the size settings are
                // read after that call.
                mLstLayers.get(i).prepareBeforeDraw(rect);
                if (mLstLayers.get(i).getWidthPercent() == 0) {
                    layerW = mLstLayers.get(i).getWidthValue() == 0 ?
                            mLstLayers.get(i).getWidth() : mLstLayers.get(i).getWidthValue();
                } else {
                    // Any non-zero percent fills the whole remaining width here, whatever its
                    // value; the height is handled the same way below.
                    layerW = r - l;
                }

                if (mLstLayers.get(i).getHeightPercent() == 0) {
                    layerH =
                            mLstLayers.get(i).getHeightValue() == 0 ?
                                    mLstLayers.get(i).getHeight() : mLstLayers.get(i).getHeightValue();
                } else {
                    layerH = b - t;
                }

                // Fixed sizes are not clipped to the area, so a layer may extend past it.
                RectF rectTMP = new RectF(l, t, l + layerW, t + layerH);
                mLstLayers.get(i).prepareBeforeDraw(rectTMP);
            }
        }

        //全部设值完成后，调用各层的布局更新事件
        for (int i = 0; i < mLstLayers.size(); i++) {
            // The size-change notice goes only to shown layers, and only after every layer has its
            // final rectangle.
            if (!mLstLayers.get(i).isShow()) {
                continue;
            }
            mLstLayers.get(i).notifyLayerSizeChanged();
        }
    }

    /**
     * Runs at the start of every onDraw with the current chart area, for the helper and for every
     * layer, hidden ones included.
     */
    private void rePrepareWhenDrawing(RectF rect) {
        if (mLayerHelper != null) {
            mLayerHelper.rePrepareWhenDrawing(rect);
        }
        for (int i = 0; i < mLstLayers.size(); i++) {
            ChartLayer layer = mLstLayers.get(i);
            layer.rePrepareWhenDrawing(rect);
        }
    }

    /**
     * 添加图层对象
     *
     * @param layer
     */
    public void addLayer(ChartLayer layer) {
        // The back-reference is set before the layer joins the list. The list accepts a layer that
        // is already present, which then appears twice.
        layer.setChartView(this);
        mLstLayers.add(layer);
    }

    /**
     * Null shapes are ignored. A shape already in the list, by equals, is not added again, and its
     * first gravity is kept.
     */
    public void addShape(ShapeImpl shape, ShapeGravity gravity) {
        if (shape == null) {
            return;
        }
        if (!mLstShapes.contains(shape)) {
            mLstShapes.add(shape);
            mMapShapeGravities.put(shape, gravity);
        }
    }

    /**
     * 检查是否是 多点触控
     *
     * @param event
     */
    public void checkMultiTouch(MotionEvent event) {
        // Records the starting pinch distance and enters zoom only when it exceeds 10px and both
        // pointers lie within the view's height. Otherwise mActionType is left as it was.
        mLastDistance = distance(event);
        // Only the y coordinates are checked; x is not range-tested.
        if (mLastDistance > MIN_ZOOM_DISTANCE && checkMultiTouchRange(event.getY(0), event.getY(1))) {
            mActionType = ACTION_ZOOM;
        }
    }

    /**
     * 检测多指触摸位置的y值是否在正常触摸范围以内
     *
     * @param y0
     * @param y1
     * @return
     */
    public boolean checkMultiTouchRange(float y0, float y1) {
        int height = getMeasuredHeight();
        // The range is inclusive. With a measured height of 400, y = 0 and y = 400 pass, while -5
        // or 401 fail.
        boolean y0InRange = y0 >= 0 && y0 <= height;
        boolean y1InRange = y1 >= 0 && y1 <= height;
        return y0InRange && y1InRange;
    }

    public void clearLayers() {
        this.mLstLayers.clear();
    }

    /**
     * 移除图表中的所有自定义绘制元素
     */
    public void clearShapes() {
        mLstShapes.clear();
        mMapShapeGravities.clear();
    }

    /**
     * Passes true, so layers are re-laid out even when the padded area has not changed. No
     * invalidate follows here.
     */
    public void forceAdjustLayers() {
        forceAdjustLayers(true);
    }

    /**
     * Measured height minus vertical padding; this is negative when the padding exceeds the
     * measured size.
     */
    public int getAvailHeight() {
        return this.getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
    }

    public int getAvailWidth() {
        return this.getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }

    /**
     * 根据图层的Tag获取Layer对象
     *
     * @param tag
     * @return
     */
    public ChartLayer getLayerByTag(String tag) {
        // Layers are scanned in list order. A group's children are searched before the group's own
        // tag, and the first match wins. tag must not be null, because it is the receiver of
        // equals.
        ChartLayer layer = null;
        for (int i = 0; i < mLstLayers.size(); i++) {
            layer = mLstLayers.get(i);
            if (layer instanceof IGroupLayer) {
                ChartLayer groupChildLayer = ((IGroupLayer) layer).getLayerByTag(tag);
                if (groupChildLayer != null) {
                    return groupChildLayer;
                }
            }
            if (tag.equals(layer.getTag())) {
                return layer;
            }
        }
        return null;
    }

    /**
     * 获取当前图表中定义的Layer的数量
     *
     * @return
     */
    public int getLayerCount() {
        return this.mLstLayers.size();
    }

    /**
     * 获取当前Layer之间的布局
     *
     * @return
     */
    public String getLayerGravity() {
        return mLayerGravity;
    }

    public String getLayerMode() {
        return mLayerMode;
    }

    public boolean isInZooming() {
        return mActionType == ACTION_ZOOM;
    }

    /**
     * Reports true if any layer, shown or hidden, says it is long-pressed.
     */
    public boolean isLongPressed() {
        ChartLayer layer = null;
        for (int i = 0; i < mLstLayers.size(); i++) {
            layer = mLstLayers.get(i);
            if (layer.isLongPressed()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Passing true stops the parent from intercepting this gesture; passing false allows
     * interception again.
     */
    public void lockParent(boolean lock) {
        if (getParent() != null) {
            //请求父控件不拦截触摸事件
            getParent().requestDisallowInterceptTouchEvent(lock);
        }
    }

    /**
     * 当图表内部layer处于显示状态，并且其大小发生变化时调用
     *
     * @param layer
     */
    public void notifyLayerSizeChanged(ChartLayer layer) {
        // Layers can call this through the back-reference set by addLayer or setLayer; without a
        // listener it does nothing.
        if (mLayerSizeChangedListener != null) {
            mLayerSizeChangedListener.onLayerSizeChanged(layer);
        }
    }

    /**
     * 触摸事件发生时调用
     *
     * @param event
     * @return true: true表示这个事件由这个view消费了，不再向下层传递
     */
    protected boolean onActionDown(MotionEvent event) {
        // The result becomes the gesture detector's answer to ACTION_DOWN. When it is false the
        // view does not claim the gesture, and Android stops sending it the later events of that
        // gesture.
        if (mActionListener != null) {
            return mActionListener.onActionDown(event);
        }
        boolean result = false;
        ChartLayer layer = null;
        // Walks from the last layer to the first and stops at the first shown layer that consumes
        // the event.
        for (int i = mLstLayers.size() - 1; i >= 0; i--) {
            layer = mLstLayers.get(i);
            if (layer.isShow() && layer.onActionDown(event)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * 绘图区域内，移动触摸板时调用
     *
     * @param event 触摸事件参数
     */
    protected void onActionMove(MotionEvent event) {
        // Unlike down and long press, the listener does not replace layer dispatch here: every
        // shown layer also receives the move.
        if (mActionListener != null) {
            mActionListener.onActionMove(event);
        }
        ChartLayer layer = null;
        for (int i = mLstLayers.size() - 1; i >= 0; i--) {
            layer = mLstLayers.get(i);
            if (layer.isShow()) {
                layer.onActionMove(event);
            }
        }
    }

    /**
     * 长按时触发
     */
    protected boolean onActionPress(MotionEvent event) {
        // A set listener decides alone, as in onActionDown; otherwise the topmost shown layer that
        // accepts the press ends the search.
        if (mActionListener != null) {
            return mActionListener.onActionPress(event);
        }
        boolean bRet = false;
        ChartLayer layer = null;
        for (int i = mLstLayers.size() - 1; i >= 0; i--) {
            layer = mLstLayers.get(i);
            if (layer.isShow() && layer.onActionPress(event)) {
                bRet = true;
                break;
            }
        }
        return bRet;
    }

    /**
     * 释放触摸板时调用
     *
     * @param event 触摸事件参数
     */
    protected void onActionUp(MotionEvent event) {
        // The listener runs first, then every shown layer from last to first; nothing can stop the
        // walk.
        if (mActionListener != null) {
            mActionListener.onActionUp(event);
        }

        ChartLayer layer = null;
        for (int i = mLstLayers.size() - 1; i >= 0; i--) {
            layer = mLstLayers.get(i);
            if (layer.isShow()) {
                layer.onActionUp(event);
            }
        }
    }

    @Override
    public void onApplyStyle(StyleDescriber style) {
        if (style == null) {
            return;
        }
        //两个属性要先判断resource是否存在
        if (style.hasAttr("backgroundResource")) {
            // The resource attribute takes precedence over the colour; the colour falls back to 0,
            // which as an ARGB value is fully transparent.
            this.setBackgroundResource(style.getAttrByResource(this.getContext(), "backgroundResource"));
        } else if (style.hasAttr("backgroundColor")) {
            this.setBackgroundColor(style.getAttrByColor(this.getContext(), "backgroundColor", 0));
        }
    }

    /**
     * No listener is consulted for double taps; only shown layers, top first.
     */
    protected boolean onDoubleTap(MotionEvent event) {
        boolean ret = false;
        for (int i = mLstLayers.size() - 1; i >= 0; i--) {
            ChartLayer layer = mLstLayers.get(i);
            if (layer.isShow() && layer.onDoubleTap(event)) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The canvas is kept so that a later forceAdjustLayers can hand it to prepareBeforeDraw.
        mCanvas = canvas;
        // The order matters: the layers are re-prepared, then the helper or the layers are drawn,
        // then the shapes are painted on top.
        rePrepareWhenDrawing(mChartAreaRectF);
        doDraw(canvas);
        //绘制自定义图形
        drawShapes(canvas, mPaint);
    }

    public boolean onFling(float x, float y, float velocityX, float velocityY) {
        for (int i = mLstLayers.size() - 1; i >= 0; i--) {
            ChartLayer layer = mLstLayers.get(i);
            // Hit-testing uses the fling's starting point and containsXY only, so hidden layers
            // can take a fling.
            if (layer.containsXY(x, y) && layer.onFling(velocityX, velocityY)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Layout work only runs when the view's bounds changed. The very first pass reports an old
        // size of 0 by 0, because the chart area starts empty.
        if (changed) {
            float oldWidth = mChartAreaRectF.width();
            float oldHeight = mChartAreaRectF.height();
            // false makes forceAdjustLayers skip the relayout when the padded area is identical.
            forceAdjustLayers(false);
            invalidate();
            float newWidth = mChartAreaRectF.width();
            float newHeight = mChartAreaRectF.height();
            // The listener is called whenever changed is true, even if the area did not move and
            // the old and new values are equal.
            if (mSizeChangedListener != null) {
                mSizeChangedListener.onSizeChanged(oldWidth, newWidth, oldHeight, newHeight);
            }
        }
    }

    protected boolean onSingleTap(MotionEvent event) {
        // A listener returning true stops both shapes and layers from seeing the tap.
        if (mSingleTapListener != null && mSingleTapListener.onSingleTap(event)) {
            return true;
        }

        //先响应自定义图形，再响应各图层
        float x = event.getX();
        float y = event.getY();
        // Shapes are hit-tested in insertion order before any layer, matching their being drawn on
        // top of the layers.
        for (int i = 0; i < mLstShapes.size(); i++) {
            ShapeImpl shape = mLstShapes.get(i);
            if (shape.onClick(x, y)) {
                return true;
            }
        }

        for (int i = mLstLayers.size() - 1; i >= 0; i--) {
            ChartLayer layer = mLstLayers.get(i);
            if (layer.isShow() && layer.onSingleTap(event)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * 实现OnTouchListener中的方法
     *
     * @param view  此方法的view
     * @param event 触摸事件
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Because onTouch runs before onTouchEvent, a true result here means the framework skips
        // onTouchEvent for this event, including its zoom tracking.
        return mGestureDetector.onTouchEvent(event);//交给手势识别类分析，回调相应的监听方法
    }

    /**
     * 处理所有触摸事件
     *
     * @param event 触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The action is compared without ACTION_MASK, so only ACTION_UP and ACTION_CANCEL reach
        // onActionUp. Every other action, including down and the pointer events, goes to
        // onActionMove.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onActionUp(event);
                break;
            default:
                onActionMove(event);
                break;
        }

        // Zoom tracking runs on every event that reaches this method, after the up or move
        // dispatch.
        doMultiPointsZoom(event);
        return mGestureDetector.onTouchEvent(event);//交给手势识别类分析，回调相应的监听方法
    }

    /**
     * 移除所有图层对象
     */
    public void removeAllLayers() {
        mLstLayers.clear();
    }

    /**
     * 移除指定index位置的图层对象
     *
     * @param index
     */
    public void removeLayer(int index) {
        // The index must be within 0 and size-1, or the ArrayList throws
        // IndexOutOfBoundsException.
        mLstLayers.remove(index);
    }

    /**
     * 移除指定图形
     *
     * @param shape
     */
    public void removeShape(ShapeImpl shape) {
        if (shape == null) {
            return;
        }
        // Removes the shape from the list and from the gravity map; an absent shape leaves both
        // unchanged.
        mLstShapes.remove(shape);
        mMapShapeGravities.remove(shape);
    }

    /**
     * 重置所有图层
     */
    public void resetLayers() {
        // Resets every layer, hidden ones included.
        ChartLayer layer = null;
        for (int i = 0; i < this.mLstLayers.size(); i++) {
            layer = mLstLayers.get(i);
            layer.reset();
        }
    }

    /**
     * 设置指定索引上的图层
     *
     * @param index，图层索引号
     * @param layer，图层对象实例
     */
    public void setLayer(int index, ChartLayer layer) {
        // The index must refer to an existing slot, since ArrayList.set cannot append.
        layer.setChartView(this);
        mLstLayers.set(index, layer);
    }

    /**
     * 设置当前Layers的布局
     *
     * @param gravity
     */
    public void setLayerGravity(String gravity) {
        // Takes effect at the next layout pass, or through forceAdjustLayers; only "V" mode reads
        // it.
        mLayerGravity = gravity;
    }

    /**
     * 设置当前ChartView的辅助对象，譬如画布背景、边框、height等
     *
     * @param helper
     */
    public void setLayerHelper(LayerHelper helper) {
        // Replacing or clearing the helper changes what doDraw paints from the next draw on.
        mLayerHelper = helper;
    }

    /**
     * "V", "H" or any other value for top-left placement; like gravity, it applies at the next
     * layout.
     */
    public void setLayerMode(String mode) {
        mLayerMode = mode;
    }

    public void setOnActionListener(OnActionListener actionListener) {
        mActionListener = actionListener;
    }

    public void setOnLayerSizeChangedListener(OnLayerSizeChangedListener layerSizeChangedListener) {
        mLayerSizeChangedListener = layerSizeChangedListener;
    }

    public void setOnSingleTapListener(OnSingleTapListener singleTapListener) {
        this.mSingleTapListener = singleTapListener;
    }

    public void setOnSizeChangedListener(OnSizeChangedListener sizeChangeListener) {
        mSizeChangedListener = sizeChangeListener;
    }

    public void setOnZoomActionListener(OnZoomActionListener zoomListener) {
        mZoomActionListener = zoomListener;
    }

    /**
     * Only gates the start of a zoom in doMultiPointsZoom; a zoom already in progress keeps
     * running.
     */
    public void setSupportZoom(boolean isSupportZoom) {
        this.mIsSupportZoom = isSupportZoom;
    }

    /**
     * 在View尺寸变化时，矫正各层的宽度、高度等数据
     *
     * @param queryChanged 为false时，若绘制区域未变化则不处理
     */
    private void forceAdjustLayers(boolean queryChanged) {
        // The chart area is the measured size minus padding. For example, a 300 by 200 view with
        // 10px padding on every side gives 10,10 to 290,190.
        int w = this.getMeasuredWidth();
        int h = this.getMeasuredHeight();

        float l = getPaddingLeft();
        float t = getPaddingTop();
        float r = w - getPaddingRight();
        float b = h - getPaddingBottom();

        //若没变，不处理
        if (!queryChanged) {
            // Exact float comparison is safe here because every side comes from integer
            // measurements and padding.
            if (mChartAreaRectF.left == l && mChartAreaRectF.right == r
                    && mChartAreaRectF.top == t && mChartAreaRectF.bottom == b) {
                return;
            }
        }
        //设置好容器高度、宽度
        mChartAreaRectF.left = l;
        mChartAreaRectF.top = t;
        mChartAreaRectF.right = r;
        mChartAreaRectF.bottom = b;
        // mCanvas is whatever the last onDraw stored, and it is null before the first draw.
        prepareBeforeDraw(mCanvas, mChartAreaRectF);
    }

    /**
     * 移除指定的图层对象
     *
     * @param layer
     */
    public void removeLayer(ChartLayer layer) {
        // Removes the first occurrence, by equals; an absent layer leaves the list unchanged.
        mLstLayers.remove(layer);
    }

    /**
     * 添加图层对象
     *
     * @param index
     * @param layer
     */
    public void addLayer(int index, ChartLayer layer) {
        // Inserts at index and shifts later layers up, so they move toward the top in input order.
        // The index must lie between 0 and size.
        layer.setChartView(this);
        mLstLayers.add(index, layer);
    }

    /* ------------------------- interface of Listeners ---------------------------------------*/

    public interface IGroupLayer {

        public void addLayer(ChartLayer layer);

        public void clearLayers();

        /**
         * ChartView.getLayerByTag calls this before comparing the group's own tag, so a matching
         * child is found ahead of the group.
         */
        public ChartLayer getLayerByTag(String tag);

        public List<ChartLayer> getLayers();

        public int getLayersCount();
    }

    /**
     * onActionDown and onActionPress results replace layer dispatch entirely; onActionMove and
     * onActionUp are called in addition to it.
     */
    public interface OnActionListener {
        /**
         * 触摸事件发生时调用
         *
         * @param event
         * @return true: true表示这个事件由这个view消费了，不再向下层传递
         */
        public boolean onActionDown(MotionEvent event);

        /**
         * 绘图区域内，移动触摸板时调用
         *
         * @param event 触摸事件参数
         */
        public void onActionMove(MotionEvent event);

        /**
         * 长按时触发
         */
        public boolean onActionPress(MotionEvent event);

        /**
         * 释放触摸板时调用
         *
         * @param event 触摸事件参数
         */
        public void onActionUp(MotionEvent event);
    }

    /**
     * Invoked only from ChartView.notifyLayerSizeChanged.
     */
    public interface OnLayerSizeChangedListener {
        /**
         * 当图表内部layer处于显示状态，并且其大小发生变化时调用
         *
         * @param layer
         */
        public void onLayerSizeChanged(ChartLayer layer);
    }

    /**
     * Returning true consumes the tap before shapes and layers are checked.
     */
    public interface OnSingleTapListener {

        boolean onSingleTap(MotionEvent event);
    }

    /**
     * oldWidth and newWidth are chart-area sizes after padding, not view sizes.
     */
    public interface OnSizeChangedListener {
        /**
         * 当view尺寸发生变化时调用
         *
         * @param oldWidth
         * @param newWidth
         * @param oldHeight
         * @param newHeight
         */
        public void onSizeChanged(float oldWidth, float newWidth, float oldHeight, float newHeight);
    }

    /**
     * The scale passed to onZooming and onFinishZoom is the current pinch distance divided by the
     * starting one, so 1.0 means unchanged.
     */
    public interface OnZoomActionListener {
        /**
         * 结束缩放时调用
         */
        void onFinishZoom(float scale);

        /**
         * Called once per second-finger down that enters zoom, followed by invalidate.
         */
        void onStartZoom();

        void onZooming(float scale);
    }

    /* ------------------------- wrapped Listeners ---------------------------------------*/

    /**
     * 手势监听类，将识别出的手势转发给图表处理
     */
    class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * A double tap not consumed by any layer falls back to the default behaviour, which
         * returns false.
         */
        @Override
        public boolean onDoubleTap(MotionEvent event) {
            if (ChartView.this.onDoubleTap(event)) return true;
            return super.onDoubleTap(event);
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent event) {
            return super.onDoubleTapEvent(event);
        }

        /**
         * What this returns decides whether the view keeps receiving the rest of the gesture.
         */
        @Override
        public boolean onDown(MotionEvent event) {
            return ChartView.this.onActionDown(event);
        }

        /**
         * 响应触摸手指快速滑动
         *
         * @param e1         触摸开始坐标
         * @param e2         touch结束坐标
         * @param velocityX  x向速度
         * @param velocityY  y向速度
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // The fling's start position, not its end, is what selects the target layer.
            float x = e1.getX(), y = e1.getY();
            return ChartView.this.onFling(x, y, velocityX, velocityY);
        }

        @Override
        public void onLongPress(MotionEvent event) {
            // Long presses are ignored while a pinch is in progress, so zooming does not also
            // trigger layer presses.
            if (ChartView.this.isInZooming()) {
                return;
            }

            boolean actioned = ChartView.this.onActionPress(event);
            // The parent is locked only when something handled the press; otherwise interception
            // is re-enabled.
            ChartView.this.lockParent(actioned);//长按被响应时，禁止父view拦截触摸事件
        }

        /**
         * Scrolls are never consumed here; layers see movement through onActionMove instead.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent event) {

        }

        /**
         * Fires only once the detector is sure no double tap follows, so single and double taps do
         * not both reach the layers.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            if (ChartView.this.onSingleTap(event)) return true;
            return super.onSingleTapConfirmed(event);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            // Forwards the up event of a tap to onActionUp, then returns false so the tap does not
            // count as consumed.
            ChartView.this.onActionUp(event);
            return false;
        }
    }
}
