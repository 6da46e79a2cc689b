/*
 * Keeps default stroke, text, fill and selection settings plus a target layer, and writes them
 * onto shapes. drawShape copies every setting onto a shape, sets its anchor, syncs its point data
 * and adds it to the ShapeLayer. resetShape copies the same settings but places the anchor from a
 * ShapeGravity, relative to layers looked up on the ChartView. Each constructor sets only one of
 * mChartLayer and mChartView, so drawShape and setTargetLayer need the ShapeLayer form, while
 * resetShape with alignment tags needs the ChartView form. Setters affect only shapes drawn or
 * reset after the call.
 */
package com.gallenia.libs.chart.layers.shape;

import android.graphics.Color;
import android.graphics.PathEffect;

import com.gallenia.libs.chart.ChartView;
import com.gallenia.libs.chart.adapter.IAdapterLayer;
import com.gallenia.libs.chart.layers.ShapeLayer;

/**
 * 图形绘制器，用于添加图形至ShapeLayer
 *
 */
public class ShapePainter {

    /** 主图形层 **/
    private ShapeLayer mChartLayer = null;

    /** 目标图层 **/
    private IAdapterLayer mTargetLayer = null;

    /** 图表面板 **/
    private ChartView mChartView = null;

    // ---------------------------------------------------------------------------------------
    // 画笔相关
    private float mStrokeWidth = 1;

    private int mStrokeColor = Color.GRAY;

    /** 边线样式, 不设置表示实线 **/
    private PathEffect mStrokeEffect = null;

    /**
     * Sizes and widths here are handed to shapes as they are, with no dp conversion.
     */
    private float mTextSize = 12;

    private int mTextColor = Color.GRAY;

    private int mFillColor = Color.GRAY;

    // 点相关
    protected float mSelectedRadius = 10;

    protected float mSelectedStrokeWidth = 10;

    protected int mSelectedStrokeColor = Color.GRAY;

    private boolean mIsShowSelectedArea = false;

    protected float mExtraTouchRange = 0;

    // ---------------------------------------------------------------------------------------
    // 构造，状态

    public ShapePainter(ChartView chartView) {
        // This constructor leaves mChartLayer null, and drawShape and setTargetLayer both
        // dereference it.
        mChartView = chartView;
    }

    /**
     * 构建
     */
    public ShapePainter(ShapeLayer mainLayer) {
        mChartLayer = mainLayer;
    }

    /**
     * 从图形对象复制画笔状态
     */
    public void cloneStyleFromShape(ShapeImpl shape) {
        // A null shape is ignored; only text colour, stroke width, stroke colour, fill and stroke
        // effect are copied, while text size and selection settings keep their current values.
        if (shape == null) {
            return;
        }
        setTextColor(shape.mTextColor);
        setStrokeWidth(shape.mStrokeWidth);
        setStrokeColor(shape.mStrokeColor);
        setFillColor(shape.mFillColor);
        setStrokeEffect(shape.mStrokeEffect);
    }

    /**
     * 在指定坐标绘制图形
     *
     * @param anchorX
     *            锚点X坐标值
     * @param anchorY
     *            锚点Y坐标值
     */
    public void drawShape(ShapeImpl shape, float anchorX, float anchorY) {
        // 自动配置画笔样式
        shape.setStrokeColor(mStrokeColor);
        // The painter's settings overwrite any style already on the shape, so styling must go
        // through the painter rather than onto the shape beforehand.
        shape.setStrokeWidth(mStrokeWidth);
        shape.setTextColor(mTextColor);
        shape.setTextSize(mTextSize);
        shape.setFillColor(mFillColor);
        shape.setSelectedRadius(mSelectedRadius);
        shape.setSelectedStrokeColor(mSelectedStrokeColor);
        shape.setSelectedStrokeWidth(mSelectedStrokeWidth);
        shape.setShowSelectedArea(mIsShowSelectedArea);
        shape.setExtraTouchRange(mExtraTouchRange);
        shape.setStrokeEffect(mStrokeEffect);

        // 设置显示目标图层
        shape.setTargetLayer(mTargetLayer);
        // 锚点X坐标
        shape.setAnchorX(anchorX);
        // 锚点Y坐标
        shape.setAnchorY(anchorY);
        // 更新坐标信息
        if (!shape.updatePointInfo2Points()) {
            // savePointsData runs only when updatePointInfo2Points returns false.
            shape.savePointsData();
        }

        // 添加到主图层
        mChartLayer.addShape(shape);
    }

    public void drawShape(ShapeImpl shape) {
        // Places the shape with its anchor at (0, 0).
        drawShape(shape, 0, 0);
    }

    public void reset() {
    }

    /**
     * 采用预先的配置重置图形
     */
    public void resetShape(ShapeImpl shape, ShapeGravity gravity) {
        // 自动配置画笔样式
        shape.setStrokeColor(mStrokeColor);
        shape.setStrokeWidth(mStrokeWidth);
        shape.setTextColor(mTextColor);
        shape.setTextSize(mTextSize);
        shape.setFillColor(mFillColor);
        shape.setSelectedRadius(mSelectedRadius);
        shape.setSelectedStrokeColor(mSelectedStrokeColor);
        shape.setSelectedStrokeWidth(mSelectedStrokeWidth);
        shape.setShowSelectedArea(mIsShowSelectedArea);
        shape.setExtraTouchRange(mExtraTouchRange);
        shape.setStrokeEffect(mStrokeEffect);

        // 设置显示目标图层
        shape.setTargetLayer(mTargetLayer);

        // 配置坐标
        float offsetX = 0;
        float offsetY = 0;
        // The checks run in order, so a right alignment overrides a left one and a bottom
        // alignment overrides a top one; for example, a layer right edge of 500, an available
        // width of 80 and an offsetX of 10 give an anchor x of 430.
        if (gravity.getAlignLeftOfLayer() != null) {
            offsetX = mChartView.getLayerByTag(gravity.getAlignLeftOfLayer()).getLeft();
        }
        if (gravity.getAlignRightOfLayer() != null) {
            offsetX = mChartView.getLayerByTag(gravity.getAlignRightOfLayer()).getRight() - shape.getAvailWidth();
        }
        if (gravity.getAlignTopOfLayer() != null) {
            offsetY = mChartView.getLayerByTag(gravity.getAlignTopOfLayer()).getTop();
        }
        if (gravity.getAlignBottomOfLayer() != null) {
            offsetY = mChartView.getLayerByTag(gravity.getAlignBottomOfLayer()).getBottom() - shape.getAvailHeight();
        }
        // The gravity offsets are added even when no alignment tag is set, so they then count from
        // 0.
        offsetX += gravity.getOffsetX();
        offsetY += gravity.getOffsetY();

        // 自动配置位置
        shape.setAnchorX(offsetX);
        shape.setAnchorY(offsetY);
    }

    /**
     * 设置点选扩展范围
     */
    public void setExtraTouchRange(float range) {
        mExtraTouchRange = range;
    }

    public void setFillColor(int color) {
        mFillColor = color;
    }

    /**
     * 设置焦点圆半径
     */
    public void setSelectedRadius(float radius) {
        mSelectedRadius = radius;
    }

    /**
     * 设置焦点圆描边颜色
     */
    public void setSelectedStrokeColor(int color) {
        mSelectedStrokeColor = color;
    }

    /**
     * 设置焦点圆描边宽度
     */
    public void setSelectedStrokeWidth(float width) {
        mSelectedStrokeWidth = width;
    }

    /**
     * 设置是否显示焦点虚线框
     */
    public void setShowSelectedArea(boolean value) {
        mIsShowSelectedArea = value;
    }

    /**
     * 设置颜色
     */
    public void setStrokeColor(int color) {
        mStrokeColor = color;
    }

    /**
     * 设置边线样式, 不设置表示实线
     */
    public void setStrokeEffect(PathEffect effect) {
        mStrokeEffect = effect;
    }

    /**
     * 设置宽度
     */
    public void setStrokeWidth(float width) {
        mStrokeWidth = width;
    }

    /**
     * 设置对应图层
     */
    public void setTargetLayer(IAdapterLayer layer) {
        // The layer is stored for shapes drawn later and also passed on to the ShapeLayer.
        mTargetLayer = layer;
        // 设置对应的目标图层，用于坐标系定位
        mChartLayer.setTargetLayer(layer);
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public void setTextSize(float size) {
        mTextSize = size;
    }

}
