/*
 * Groups child layers that share one drawing rectangle and one value range. prepareBeforeDraw lays
 * out every child and then calMinAndMaxValue merges the ranges of the visible, non-ignored
 * children and writes the merged range back to them, so they draw on the same scale. Drawing goes
 * first to last, so later children paint on top. Touch events go last to first, so the topmost
 * child sees them first. Most setters broadcast to every child, and several skip children marked
 * ignored.
 */
package com.gallenia.libs.chart.layers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.gallenia.libs.chart.ChartView;
import com.gallenia.libs.tangram.StyleDescriber;

import java.util.ArrayList;
import java.util.List;

/**
 * 把图层堆叠起来
 */

public class StackLayer extends ChartLayer implements ChartView.IGroupLayer{
    /**
     * Children in drawing order. getLayers hands out this same list.
     */
    protected List<ChartLayer> mLstLayers = new ArrayList<>();
    /**
     * Merged range from the last calMinAndMaxValue or setMinValue/setMaxValue. clear and reset set
     * it back to 0.
     */
    protected float mMinValue = 0;
    protected float mMaxValue = 0;

    public StackLayer(Context context) {
        super(context);
    }

    @Override
    public void addLayer(ChartLayer layer) {
        mLstLayers.add(layer);
    }

    /**
     * Example: visible children reporting [2, 10] and [-1, 8] give [-1, 10], which every
     * non-ignored child then receives. If no child contributes, the previous range is kept and
     * sent back out.
     */
    @Override
    public float[] calMinAndMaxValue() {
        int mCount = 0;
        for (int i = 0; i < mLstLayers.size(); i++) {
            ChartLayer layer = mLstLayers.get(i);
            if (layer.isIgnore()) {
                continue;
            }
            float[] values = layer.calMinAndMaxValue();
            // Hidden children and children returning null do not widen the range, but they still
            // receive the merged result below.
            if (values != null && layer.isShow()) {
                // The first contributing child sets the range so the starting zeros never take
                // part in the merge.
                if (mCount == 0) {
                    mMinValue = values[0];
                    mMaxValue = values[1];
                } else {
                    if (mMinValue > values[0]) {
                        mMinValue = values[0];
                    }
                    if (mMaxValue < values[1]) {
                        mMaxValue = values[1];
                    }
                }
                mCount++;
            }
        }

        // 设置最大值和最小值
        for(int i = 0; i < mLstLayers.size(); i++) {
            ChartLayer layer = mLstLayers.get(i);
            // Ignored children neither affect nor receive the shared range.
            if (layer.isIgnore()) {
                continue;
            }

            layer.setMaxValue(mMaxValue);
            layer.setMinValue(mMinValue);
        }

        return new float[]{mMinValue, mMaxValue};
    }

    @Override
    public void clear() {
        mMinValue = 0;
        mMaxValue = 0;
    }

    @Override
    public void clearLayers() {
        mLstLayers.clear();
    }

    @Override
    public void doDraw(Canvas canvas) {
        if (!isShow()) return;
        for (int i = 0; i < mLstLayers.size(); i++) {
            if (mLstLayers.get(i).isShow()) {
                mLstLayers.get(i).doDraw(canvas);
            }
        }
    }

    @Override
    public ChartLayer getLayerByTag(String tag) {
        for(int i = 0; i < mLstLayers.size(); i++) {
            ChartLayer layer = mLstLayers.get(i);
            if (layer instanceof ChartView.IGroupLayer) {
                ChartLayer subLayer = ((ChartView.IGroupLayer) layer).getLayerByTag(tag);
                if (subLayer != null) {
                    return subLayer;
                }
            }
            if (tag.equals(layer.getTag())) {
                return layer;
            }
        }
        return null;
    }

    @Override
    public List<ChartLayer> getLayers() {
        return mLstLayers;
    }

    @Override
    public int getLayersCount() {
        return mLstLayers.size();
    }

    public float getMaxValue() {
        return mMaxValue;
    }

    public float getMinValue() {
        return mMinValue;
    }

    @Override
    public void notifyLayerSizeChanged() {
        for (int i = 0; i < mLstLayers.size(); i++) {
            mLstLayers.get(i).notifyLayerSizeChanged();
        }
        super.notifyLayerSizeChanged();
    }

    @Override
    public boolean onActionDown(MotionEvent ev) {
        // Last child first, so the topmost visible layer can claim the event. The first child that
        // returns true stops the search.
        for (int i = mLstLayers.size() - 1; i >= 0; i--) {
            if (mLstLayers.get(i).isShow()) {
                if (mLstLayers.get(i).onActionDown(ev)) {
                    return true;
                }
            }
        }
        return super.onActionDown(ev);
    }

    @Override
    public void onActionMove(MotionEvent ev) {
        // Moves and ups go to every visible child with no early stop, so each child can finish its
        // own gesture.
        for (int i = mLstLayers.size() - 1; i >= 0; i--) {
            if (mLstLayers.get(i).isShow()) {
                mLstLayers.get(i).onActionMove(ev);
            }
        }
    }

    @Override
    public boolean onActionPress(MotionEvent ev) {
        for (int i = mLstLayers.size() - 1; i >= 0; i--){
            if (mLstLayers.get(i).isShow()) {
                if (mLstLayers.get(i).onActionPress(ev)) {
                    return true;
                }
            }
        }
        // Returns false rather than the base result when no child claims the press.
        return false;
    }

    @Override
    public void onActionUp(MotionEvent ev) {
        for (int i = mLstLayers.size() - 1; i >= 0; i--) {
            if (mLstLayers.get(i).isShow()) {
                mLstLayers.get(i).onActionUp(ev);
            }
        }
    }

    @Override
    public void onApplyStyle(StyleDescriber describer) {
        super.onApplyStyle(describer);
    }

    @Override
    public boolean onDoubleTap(MotionEvent ev) {
        for (int i = mLstLayers.size() - 1; i >= 0; i--) {
            if (mLstLayers.get(i).isShow()) {
                if (mLstLayers.get(i).onDoubleTap(ev)) {
                    return true;
                }
            }
        }
        return super.onDoubleTap(ev);
    }

    @Override
    public boolean onFling(float velocityX, float velocityY) {
        // Like onActionPress, an unclaimed fling returns false without reaching the base class.
        for(int i = mLstLayers.size() - 1; i >= 0; i--) {
            if (mLstLayers.get(i).isShow()) {
                if (mLstLayers.get(i).onFling(velocityX, velocityY)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onSingleTap(MotionEvent ev) {
        for (int i = mLstLayers.size() - 1; i >=0; i--) {
            if (mLstLayers.get(i).isShow()) {
                if (mLstLayers.get(i).onSingleTap(ev)) {
                    return true;
                }
            }
        }
        return super.onSingleTap(ev);
    }

    @Override
    public RectF prepareBeforeDraw(RectF rect) {
        for (int i = 0; i < mLstLayers.size(); i++) {
            ChartLayer layer = mLstLayers.get(i);
            // Y-axis children keep their own paddings, and every other child takes the group's
            // paddings. All children get the same rectangle.
            if (layer instanceof YAxisLayer) {
                layer.prepareBeforeDraw(rect);
            } else {
                layer.setPaddings(mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom);
                layer.prepareBeforeDraw(rect);
            }
        }
        // The range is merged only after every child has been prepared.
        calMinAndMaxValue();
        mLeft = rect.left;
        mRight = rect.right;
        mTop = rect.top;
        mBottom = rect.bottom;
        // Returns the rectangle it received unchanged.
        return rect;
    }

    @Override
    public void rePrepareWhenDrawing(RectF rect) {
        // A hidden group skips this whole pass, unlike prepareBeforeDraw.
        if (!isShow()) return;
        for (int i = 0; i < mLstLayers.size(); i++) {
            ChartLayer layer = mLstLayers.get(i);
            if (layer instanceof YAxisLayer) {
                layer.rePrepareWhenDrawing(rect);
            } else {
                layer.setPaddings(mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom);
                layer.rePrepareWhenDrawing(rect);
            }
        }
    }

    @Override
    public void reset() {
        mMinValue = 0;
        mMaxValue = 0;
    }

    @Override
    public void resetCheck() {
        for (int i = 0; i < mLstLayers.size(); i++) {
            mLstLayers.get(i).resetCheck();
        }
    }

    @Override
    public void setAutoFixCount(int count) {
        for (int i = 0; i < mLstLayers.size(); i++) {
            mLstLayers.get(i).setAutoFixCount(count);
        }
    }

    @Override
    public void setChartView(ChartView view) {
        super.setChartView(view);
        // Only children already added get the view here. Layers added later do not receive it
        // through this call.
        for (int i = 0; i < mLstLayers.size(); i++) {
            mLstLayers.get(i).setChartView(view);
        }
    }

    @Override
    public void setCheckPos(int checkPos) {
        for (int i = 0; i < mLstLayers.size(); i++) {
            mLstLayers.get(i).setCheckPos(checkPos);
        }
    }

    @Override
    public void setColumnWidth(float width) {
        for (int i = 0; i < mLstLayers.size(); i++) {
            mLstLayers.get(i).setColumnWidth(width);
        }
    }

    @Override
    public void setExtMaxValue(float extMaxValue) {
        for (int i = 0; i < mLstLayers.size(); i++) {
            ChartLayer layer = mLstLayers.get(i);
            if (!layer.isIgnore()) {
                layer.setExtMaxValue(extMaxValue);
            }
        }
    }

    @Override
    public void setExtMinValue(float extMinValue) {
        for (int i = 0; i < mLstLayers.size(); i++) {
            ChartLayer layer = mLstLayers.get(i);
            if (!layer.isIgnore()) {
                layer.setExtMinValue(extMinValue);
            }
        }
    }

    @Override
    public void setMaxValue(float max) {
        // Stores the value for the group, then passes it to each non-ignored child. It is replaced
        // by the merged value on the next calMinAndMaxValue.
        mMaxValue = max;
        for (int i = 0; i < mLstLayers.size(); i++) {
            ChartLayer layer = mLstLayers.get(i);
            if (!layer.isIgnore()) {
                layer.setMaxValue(max);
            }
        }
    }

    @Override
    public void setMinValue(float min) {
        mMinValue = min;
        for (int i = 0; i < mLstLayers.size(); i++) {
            ChartLayer layer = mLstLayers.get(i);
            if (!layer.isIgnore()) {
                layer.setMinValue(min);
            }
        }
    }

    @Override
    public void setOnActionListener(OnActionListener listener) {
        for (int i = 0; i < mLstLayers.size(); i++) {
            mLstLayers.get(i).setOnActionListener(listener);
        }
    }

    @Override
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        for (int i = 0; i < mLstLayers.size(); i++) {
            mLstLayers.get(i).setOnScrollListener(onScrollListener);
        }
    }

    @Override
    public void setPaddings(float left, float top, float right, float bottom) {
        // Only stores the values. Children get them in prepareBeforeDraw and rePrepareWhenDrawing.
        mPaddingLeft = left;
        mPaddingTop = top;
        mPaddingRight = right;
        mPaddingBottom = bottom;
    }

    @Override
    public void setRate(float rate) {
        for (int i = 0; i < mLstLayers.size(); i++) {
            mLstLayers.get(i).setRate(rate);
        }
    }

    @Override
    public void setSpace(float space) {
        for (int i = 0; i < mLstLayers.size(); i++) {
            mLstLayers.get(i).setSpace(space);
        }
    }

    @Override
    public void setStartPos(int startPos) {
        for (int i = 0; i < mLstLayers.size(); i++) {
            mLstLayers.get(i).setStartPos(startPos);
        }
    }
}
