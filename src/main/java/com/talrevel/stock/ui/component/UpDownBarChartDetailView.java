/*
 * Draws a bar chart of up to eleven counts, one per bucket in X_LABELS, with a label under each
 * bar and its value above it, over five dashed grid lines and an optional y axis. The constructor
 * reads attributes once. onSizeChanged then computes the plot bounds, bar width, gap and scale.
 * setData swaps in a list, rescales and requests a redraw. onDraw paints labels and grid first and
 * bars last, so bars cover the grid. All text shares one paint, and each draw method resets its
 * alignment and colour before use.
 */
package com.talrevel.stock.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.skin.Skinnable;

import com.talrevel.stock.MyApplication;
import com.talrevel.stock.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 涨跌数量分布图
 */
public class UpDownBarChartDetailView extends View implements Skinnable {

    // y轴坐标值
    public static final String[] Y_LABELS = { "0", "10", "100", "1k", "10k" };

    // 网格线颜色(light, dark)
    public static final int LIGHT_GRID_COLOR = Color.parseColor("#e8e8e8");
    public static final int DARK_GRID_COLOR = Color.parseColor("#12141c");
    // y轴标签颜色
    public static final int AXIS_LABEL_COLOR = Color.parseColor("#52668C");
    // x轴标签颜色
    public static final int X_LABEL_COLOR = Color.parseColor("#8997A5");

    // x轴坐标值
    public static final String[] X_LABELS = {"跌停", " ＞ 7", " 7 - 5", "5 - 3", "3 - 0", "0", "0 - 3", "3 - 5", "5 - 7", "7 ＜ ", "涨停"};

    /**
     * These colours and BAR_COLORS are static, so the constructor's attribute overrides apply to
     * every instance of the view, and the last view constructed decides the colours.
     */
    public static int GREEN_COLOR = Color.parseColor("#22BB7E");
    public static int GREY_COLOR = Color.parseColor("#8997a5");
    public static int RED_COLOR = Color.parseColor("#FF4C51");
    // 柱图颜色
    public static final int[] BAR_COLORS = new int[]{GREEN_COLOR, GREEN_COLOR, GREEN_COLOR, GREEN_COLOR,
            GREEN_COLOR, GREY_COLOR, RED_COLOR, RED_COLOR, RED_COLOR, RED_COLOR, RED_COLOR};

    // 矩形开始点的横坐标
    private float originX;
    // 柱形矩形
    private RectF barRect;
    // 柱状图间的间隙
    private int barGap;
    // 柱状图的宽度
    private int barWidth;

    // Paints
    private Paint textPaint;
    private Paint barPaint;
    private Paint dashPaint;
    private Paint axisPaint;
    // 坐标轴的边界
    private Rect barBounds;
    private Path clipPath;

    private int labelColor;
    private int textSize;
    /**
     * y轴刻度线步进
     */
    private int gridStep;
    /**
     * y轴 放大因子
     */
    private float yScale;
    /**
     * x轴线之间的距离
     */
    private float yStep;

    private boolean showYAxis = false;

    private List<Integer> dataList;
    private boolean skinEnabled;

    public UpDownBarChartDetailView(Context context) {
        this(context, null);
    }

    public UpDownBarChartDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public UpDownBarChartDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        labelColor = AXIS_LABEL_COLOR;
        dataList = new ArrayList<>(10);

        // Attributes are read by position: 0 skin switch, 1 label colour, 2 text size, 3 green, 4
        // y-axis switch, 5 red. Index 5 of BAR_COLORS is left out of both fills, so the middle bar
        // stays grey.
        final TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.UpDownBarChartDetailView);
        final float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // The pixel dimension is converted back to whole sp, rounded half up, with a default of
        // 10sp. For example, 30px at a scaled density of 3 gives 10.
        textSize = (int) (arr.getDimension(2, 10f * scaledDensity) / scaledDensity + 0.5f);
        labelColor = arr.getColor(1, labelColor);
        RED_COLOR = arr.getColor(5, RED_COLOR);
        GREEN_COLOR = arr.getColor(3, GREEN_COLOR);
        Arrays.fill(BAR_COLORS, 0, 5, GREEN_COLOR);
        Arrays.fill(BAR_COLORS, 6, BAR_COLORS.length, RED_COLOR);
        showYAxis = arr.getBoolean(4, showYAxis);
        skinEnabled = arr.getBoolean(0, false);
        arr.recycle();

        initPaints(context);
        applySkin();
    }


    /**
     * 设置图表分界线左边距离
     *
     * @param width
     * @param height
     */
    private void updateBarBounds(int width, int height) {
        barBounds.left = (int) originX;
        barBounds.right = getPaddingLeft() + width;
        barBounds.top = getPaddingTop();
        // Below the plot, 15dp plus one text line plus 2dp is left free for the x labels.
        barBounds.bottom = barBounds.top + height - dp2px(getContext(), 15) - sp2px(getContext(), textSize) - dp2px(getContext(), 2);

        barRect.right = barBounds.left;
    }

    /**
     * 设置坐标系长度
     */
    private void updateScale() {
        // Before onSizeChanged has run, barBounds is empty and the scale comes out 0.
        // onSizeChanged calls this again once real bounds exist.
        final int viewHeight = barBounds.bottom - barBounds.top;
        gridStep = viewHeight / Y_LABELS.length;

        int yAxisCount = 3000;
        if (dataList != null && dataList.size() > 0) {
            int maxValue = Collections.max(dataList);
            // The scale is linear: the largest value gets four grid steps of height, about four
            // fifths of the plot, which leaves room above it for its value text. For example, a
            // 250px plot gives gridStep 50, and a maximum of 400 gives yScale 200 / 400 = 0.5px
            // per unit.
            yScale = gridStep * (Y_LABELS.length - 1) / Float.valueOf(maxValue);
        } else {
            yScale = gridStep * (Y_LABELS.length - 1) / (float) yAxisCount;
        }
    }

    public static int dp2px(Context context, int dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5);
    }

    public int sp2px(Context context, int sp) {
        final float scaleDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scaleDensity + 0.5);
    }

    /**
     * 画网格线
     *
     * @param canvas
     */
    private void drawGridLines(Canvas canvas) {
        for (int i = 0; i < Y_LABELS.length; i++) {
            final float y = barBounds.bottom - yStep * i;
            canvas.drawLine(barBounds.left, y, barBounds.right, y, dashPaint);
        }
    }

    /**
     * 画柱状图
     *
     * @param canvas
     */
    private void drawBar(Canvas canvas, int value, int index) {
        barPaint.setColor(BAR_COLORS[index]);

        barRect.bottom = barBounds.bottom;
        barRect.top = barRect.bottom - value * yScale;
        // Bar i starts i widths and i gaps from the left edge. With the gap from onSizeChanged,
        // bar 0 touches the left edge and bar 10 the right edge. BAR_COLORS has 11 entries, so an
        // index above 10 throws.
        barRect.left = barBounds.left + barWidth * index + barGap * index;
        barRect.right = barRect.left + barWidth;

        canvas.drawRect(barRect, barPaint);

        textPaint.setColor(BAR_COLORS[index]);
        textPaint.setTextAlign(Paint.Align.CENTER);

        String text = String.valueOf(value);
        canvas.drawText(text, barRect.left + (barRect.right - barRect.left) / 2, barRect.top - dp2px(getContext(), 2), textPaint);
    }

    /**
     * x轴
     *
     * @param canvas
     */
    private void drawXLabels(Canvas canvas) {
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(X_LABEL_COLOR);
        float lable_y = barBounds.bottom + sp2px(getContext(), textSize) + dp2px(getContext(), 2);
        for (int i = 0; i < X_LABELS.length; i++) {

            float lable_x = barBounds.left + barWidth * i + barGap * i + barWidth / 2;
            canvas.drawText(X_LABELS[i], lable_x, lable_y, textPaint);
        }
    }

    /**
     * y轴
     *
     * @param canvas
     */
    private void drawYLabels(Canvas canvas) {
        // 画签项Paint
        textPaint.setTextAlign(Paint.Align.RIGHT);
        textPaint.setColor(AXIS_LABEL_COLOR);
        final Rect rect = new Rect();
        for (int i = 0; i < Y_LABELS.length; i++) {
            String text = Y_LABELS[i];
            textPaint.getTextBounds(text, 0, text.length(), rect);
            // rect.centerY() is negative for these labels, which sit above their baseline, so
            // subtracting it moves the baseline down and centres each label on its grid line.
            final float y = barBounds.bottom - yStep * i - rect.centerY();
            canvas.drawText(Y_LABELS[i], originX, y, textPaint);
        }

        // 画Y轴线
        canvas.drawLine(barBounds.left, barBounds.top - textSize * 2, barBounds.left, barBounds.bottom, axisPaint);
    }

    private void initPaints(Context context) {
        // 标签画笔样式
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(labelColor);
        textPaint.setTextSize(sp2px(context, textSize));

        // 水平虚线画笔样式
        dashPaint = new Paint();
        dashPaint.setAntiAlias(true);
        dashPaint.setStrokeWidth(1f);
        // The whole view is drawn on a software layer, where drawLine honours the dash effect.
        setLayerType(View.LAYER_TYPE_SOFTWARE, dashPaint);

        final PathEffect effect = new DashPathEffect(new float[]{14, 14}, 0);
        dashPaint.setPathEffect(effect);

        // axisPaint copies dashPaint before any colour is set and then drops the dash. It
        // therefore draws solid lines in the default paint colour and is not changed by applySkin.
        axisPaint = new Paint(dashPaint);
        axisPaint.setPathEffect(null);

        // 柱形画笔样式
        barPaint = new Paint();
        barPaint.setColor(Color.BLACK);
        barPaint.setAntiAlias(true);
        barPaint.setStrokeWidth(1f);
        barPaint.setStyle(Paint.Style.FILL);

        barRect = new RectF();
        barBounds = new Rect();
        clipPath = new Path();
    }

    @Override
    public void applySkin() {
        // Only the grid colour depends on skin. The dark grid is used only when skinning is
        // enabled and SKIN_MODE is 1. No redraw is requested here, so the change shows on the next
        // draw.
        if (skinEnabled) {
            if (MyApplication.SKIN_MODE == 1) {
                dashPaint.setColor(DARK_GRID_COLOR);
            } else {
                dashPaint.setColor(LIGHT_GRID_COLOR);
            }
        } else {
            dashPaint.setColor(LIGHT_GRID_COLOR);
        }
    }

    public void setData(List<Integer> dataList) {
        if (dataList != null) {
            // A null list is ignored and the old data stays. The list is kept by reference, so
            // later changes by the caller show on redraw, but the scale is recomputed only here
            // and in onSizeChanged.
            this.dataList = dataList;
            updateScale();
            invalidate();//提醒系统重绘
        }
    }

    public void setApplySkin(boolean skinEnabled) {
        this.skinEnabled = skinEnabled;
        applySkin();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawXLabels(canvas);
        drawGridLines(canvas);
        if(showYAxis){
            drawYLabels(canvas);
        }

        for (int i = 0; i < dataList.size(); i++) {
            drawBar(canvas, dataList.get(i), i);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sets the default size, which is kept unless a dimension is wrap_content.
        // A wrapped width becomes 400 raw pixels and a wrapped height becomes 125dp. Layout params
        // must exist by the time of measuring.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int dpHeight = dp2px(getContext(), 125);

        int wrapWidth = 400;
        int wrapHeight = dpHeight;

        if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT
                && getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {

            setMeasuredDimension(wrapWidth, wrapHeight);
        } else if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(wrapWidth, heightSize);
        } else if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            setMeasuredDimension(widthSize, wrapHeight);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int innerWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int innerHeight = getMeasuredHeight() - getPaddingBottom() - getPaddingTop();

        if (showYAxis) {
            originX = getPaddingLeft() + sp2px(getContext(), textSize) * 3;
        } else {
            originX = getPaddingLeft();
        }

        updateBarBounds(innerWidth, innerHeight);
        // updateScale reads barBounds, so it must follow updateBarBounds.
        updateScale();
        // The plot height is split into four integer steps for five grid lines, and any remainder
        // is dropped.
        yStep = (barBounds.bottom - barBounds.top) / (Y_LABELS.length - 1);

        barWidth = dp2px(getContext(), 20); //每个矩形的宽度
        // The width left after eleven 20dp bars is spread over ten gaps. For example, a 320px plot
        // with 20px bars gives (320 - 220) / 10 = 10px. A plot narrower than the bars gives a
        // negative gap, and the bars overlap.
        barGap = (barBounds.right - barBounds.left - barWidth * X_LABELS.length) / (X_LABELS.length - 1);//设置矩形之间的间隙

    }
}
