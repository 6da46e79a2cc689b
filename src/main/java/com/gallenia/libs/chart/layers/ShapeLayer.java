/*
 * Keeps an ordered list of editable shapes that are drawn in the layer's rectangle, drawn first to
 * last and hit-tested last to first, so the last shape is on top. A touch that goes down on a
 * shape selects it, moves it to the end of the list and starts a drag. Move events feed the drag,
 * and ACTION_UP ends it. mSelectedShape and mIsPressed carry this state between the calls.
 * Read-only mode turns off selection and editing. Each prepareBeforeDraw stores the layer
 * rectangle and pushes it to every shape as its bounds.
 */
package com.gallenia.libs.chart.layers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.gallenia.libs.chart.adapter.IAdapterLayer;
import com.gallenia.libs.chart.layers.shape.ShapeImpl;
import com.gallenia.libs.log.Tracer;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑图层的图形类型
 */
public class ShapeLayer extends ChartLayer {
    /**
     * List order is the z-order: later shapes draw over earlier ones and are tested first for
     * hits.
     */
    private List<ShapeImpl> mLstShapes = new ArrayList<>();
    private ShapeImpl mSelectedShape = null;
    /**
     * True from a down event that hits a shape until the matching up event, clearSelect or a
     * switch to read-only, while a drag is in progress.
     */
    private boolean mIsPressed = false;
    private int mShapeMode = SHAPEMODE_DRAW;
    /**
     * Optional; when set, it supplies the right edge of each shape's constrained bounds.
     */
    private IAdapterLayer mTargetLayer = null;

    // 控制图层是否可添加图形和为只读
    public static final int SHAPEMODE_DRAW = 0;
    public static final int SHAPEMODE_READONLY = 1;

    public ShapeLayer(Context context) {
        super(context);
    }

    /**
     * The constrained right edge is the target layer's x for its relative end position plus half a
     * column, e.g. pos2X 300 and column width 10 give 305. The plain bounds are always the full
     * layer rectangle.
     */
    private void updateBounds(ShapeImpl shape) {
        if (mTargetLayer != null) {
            float right = mTargetLayer.pos2X(mTargetLayer.getRelativeEndPos());
            shape.setConstrainedBounds(mLeft, mTop, right + getColumnWidth() / 2f, mBottom);
        }
        shape.setBounds(mLeft, mTop, mRight, mBottom);
    }

    public void addShape(ShapeImpl shape) {
        // Duplicates and null are ignored.
        if (shape != null && !mLstShapes.contains(shape)) {
            updateBounds(shape);
            mLstShapes.add(shape);
            // Runs after the add because selectShape returns early for shapes not in the list. In
            // read-only mode the shape is added but not selected.
            selectShape(shape);
        }
    }

    /**
     * Hit-tests the whole list without checking the layer area and changes selection without
     * reordering the list. It returns false on a miss without clearing the current selection.
     */
    public boolean checkShapeSingleTapped(MotionEvent ev) {
        if (!isShow()) return false;
        if (isReadOnly()) {
            return false;
        }
        float x = ev.getX();
        float y = ev.getY();
        for (int i = mLstShapes.size() - 1; i >= 0; i--) {
            ShapeImpl shape = mLstShapes.get(i);
            if (shape.containsXY(x, y)) {
                if (mSelectedShape != null) mSelectedShape.setSelected(false);
                mSelectedShape = shape;
                shape.setSelected(true);
                repaint();
                return true;
            }
        }
        return false;
    }

    public void clearSelect() {
        if (mSelectedShape != null) {
            // A drag still in progress is ended before the shape is deselected, so the shape gets
            // onDragEnd.
            if (mIsPressed) {
                mSelectedShape.onDragEnd();
            }
            mSelectedShape.setSelected(false);
            mSelectedShape = null;
        }
        mIsPressed = false;
    }

    public void clearShapes() {
        if (mSelectedShape != null) {
            mSelectedShape.setSelected(false);
            mSelectedShape = null;
        }
        mLstShapes.clear();
    }

    @Override
    public void doDraw(Canvas canvas) {
        for (int i = 0; i < mLstShapes.size(); i++) {
            // All shapes share the layer's paint.
            mLstShapes.get(i).doDraw(canvas, getPaint());
        }
    }

    public ShapeImpl getSelectedShape() {
        return mSelectedShape;
    }

    public int getShapeCount() {
        return mLstShapes.size();
    }

    /**
     * Returns the live list, so changes made through it skip the selection bookkeeping.
     */
    public List<ShapeImpl> getShapes() {
        return this.mLstShapes;
    }

    @Override
    public boolean isLongPressed() {
        // Reports whether a drag is in progress rather than a timed long press.
        if (isReadOnly()) {
            return false;
        }
        return mIsPressed;
    }

    public boolean isReadOnly() {
        return mShapeMode == SHAPEMODE_READONLY;
    }

    @Override
    public boolean onActionDown(MotionEvent ev) {
        if (isReadOnly()) {
            return false;
        }

        Tracer.V("ZYL", "ShapeLayer onActionDown:" + ev.getAction());
        final float x = ev.getX();
        final float y = ev.getY();
        if (contains(x, y)) {
            // The parent is locked for any down inside the layer, even when no shape is hit.
            // onActionUp unlocks it on every path.
            getChartView().lockParent(true);

            for (int i = mLstShapes.size() - 1; i >= 0; i--) {
                ShapeImpl shape = mLstShapes.get(i);
                if (shape.containsXY(x, y)) {
                    selectShape(shape);
                    shape.onDragStart(x, y);
                    // From here on, onActionMove forwards positions to this shape.
                    mIsPressed = true;
                    repaint();
                    return true;
                }
            }
            clearSelect();
            repaint();
        }
        // Reached on a miss or outside the layer, so other gestures can still handle the event.
        return super.onActionDown(ev);
    }

    @Override
    public void onActionMove(MotionEvent ev) {
        Tracer.V("ZYL", "ShapeLayer onActionMove:" + ev.getAction());

        if (isReadOnly()) {
            return;
        }
        // Moves are ignored unless a down event hit a shape.
        if (mIsPressed) {
            float x = ev.getX();
            float y = ev.getY();
            if (mSelectedShape != null) {
                mSelectedShape.onDragging(x, y);
                repaint();
            }
        }
    }

    @Override
    public boolean onActionPress(MotionEvent ev) {
        if (isReadOnly()) {
            return super.onActionPress(ev);
        }
        // 选用shape时凡在图层范围内均不会出现同时触发其他类型手势的情况
        return true;
    }

    @Override
    public void onActionUp(MotionEvent ev) {
        if (isReadOnly()) {
            getChartView().lockParent(false);
            return;
        }

        Tracer.V("ZYL", "ShapeLayer onActionUp:" + ev.getAction());
        if (mSelectedShape != null) {
            // For any other action value the drag state is left unchanged.
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                if (mIsPressed) {
                    mSelectedShape.onDragEnd();
                }
                mIsPressed = false;
                repaint();
            }
        }
        getChartView().lockParent(false);
    }

    @Override
    public boolean onSingleTap(MotionEvent ev) {
        if (isReadOnly()) {
            return false;
        }

        final float x = ev.getX();
        final float y = ev.getY();
        // Unlike checkShapeSingleTapped, taps outside the layer are not tested, and a miss inside
        // it clears the selection.
        if (contains(x, y)) {
            for (int i = mLstShapes.size() - 1; i >= 0; i--) {
                ShapeImpl shape = mLstShapes.get(i);
                if (shape.containsXY(x, y)) {
                    if (mSelectedShape != null) {
                        mSelectedShape.setSelected(false);
                    }
                    mSelectedShape = shape;
                    shape.setSelected(true);
                    repaint();
                    return true;
                }
            }
            clearSelect();
            repaint();
        }
        return super.onSingleTap(ev);
    }

    @Override
    public RectF prepareBeforeDraw(RectF rect) {
        mLeft = rect.left;
        mTop = rect.top;
        mRight = rect.right;
        mBottom = rect.bottom;
        for (int i = 0; i < mLstShapes.size(); i++) {
            updateBounds(mLstShapes.get(i));
        }
        // Returns a new rectangle, not the one passed in.
        return new RectF(mLeft, mTop, mRight, mBottom);
    }

    @Override
    public void rePrepareWhenDrawing(RectF rect) {
        // do nothing
    }

    public void removeShape(ShapeImpl shape) {
        if (shape == null) return;
        // The shape is deselected before removal, so the layer never keeps a selection that is not
        // in the list.
        if (mSelectedShape == shape) {
            mSelectedShape.setSelected(false);
            mSelectedShape = null;
        }
        mLstShapes.remove(shape);
    }

    public void selectShape(ShapeImpl shape) {
        if (isReadOnly()) {
            return;
        }
        if (!mLstShapes.contains(shape)) {
            return;
        }
        // At most one shape is selected at a time.
        if (mSelectedShape != null) {
            mSelectedShape.setSelected(false);
        }
        mSelectedShape = shape;
        shape.setSelected(true);

        // 将选中的图形移到末尾，使逆序点击检测时优先命中
        mLstShapes.remove(mSelectedShape);
        mLstShapes.add(mSelectedShape);
    }

    public void setShapeMode(int shapeMode) {
        mShapeMode = shapeMode;
        // Entering read-only mode ends any drag and drops the selection.
        if (isReadOnly()) {
            clearSelect();
        }
    }

    public void setTargetLayer(IAdapterLayer targetLayer) {
        mTargetLayer = targetLayer;
    }
}
