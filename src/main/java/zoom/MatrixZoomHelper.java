/*
 * Keeps a zoom and pan matrix for a content rectangle inside a view, and clamps it to configured
 * scale limits and translation bounds. Callers build candidate matrices from baseMatrix (zoom in
 * or out, scale around a point, translate), then pass one to applyMatrix, which clamps it through
 * checkMatrixBounds, stores it as the new baseMatrix and copies the result back. checkMatrixBounds
 * also caches the clamped scale and translation in fields that canZoomIn, canZoomOut and the
 * isScale…Minimal checks read, so their answers reflect the last clamp. Each scale-limit setter
 * reclamps baseMatrix at once.
 */
package zoom;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

public class MatrixZoomHelper {

    /** Matrix transformation matrix */
    protected final Matrix baseMatrix = new Matrix();

    /**
     * In view pixels; right and bottom are derived as the view size minus the end gaps passed to
     * updateRect.
     */
    protected RectF contentRect = new RectF();

    protected float viewWidth = 0f;
    protected float viewHeight = 0f;

    private float minScaleY = 1;
    private float maxScaleY = Float.MAX_VALUE;
    private float minScaleX = 1;
    private float maxScaleX = Float.MAX_VALUE;
    /**
     * scaleX through translateY hold the values from the last checkMatrixBounds, not a live read
     * of baseMatrix.
     */
    private float scaleX = 1;
    private float scaleY = 1;
    private float translateX = 0;
    private float translateY = 0;
    /**
     * In pixels after the setters convert from dp; translation may go this far beyond the content
     * edges.
     */
    private float horizontalPadding = 0;
    private float verticalPadding = 0;

    /**
     * Scratch buffers: matrixValues serves resetMatrix, tempMatrix serves dragBy and tempValues
     * serves checkMatrixBounds, so each is overwritten on every call that uses it.
     */
    protected float[] matrixValues = new float[9];
    protected Matrix tempMatrix = new Matrix();
    protected final float[] tempValues = new float[9];

        public boolean reachesBottom(float viewHeight) {
            // The height is truncated to two decimals before comparing, so 300.456 becomes 300.45,
            // and a bottom of 300.452 passes.
            return contentRect.bottom >= ((int) (100 * viewHeight)) / 100f;
        }

        public boolean reachesLeft(float viewWidth) {
            // Passes while left is at most the argument plus 1; with 400, any left up to 401
            // passes. The parameter shadows the viewWidth field.
            return contentRect.left <= viewWidth + 1;
        }

        public boolean reachesRight(float viewWidth) {
            // The width is truncated to two decimals, then one pixel of slack is allowed: 400.789
            // becomes 400.78, so any right of at least 399.78 passes.
            return contentRect.right >= ((int) (100 * viewWidth)) / 100f - 1;
        }

        public boolean reachesTop(float viewHeight) {
            return contentRect.top <= viewHeight;
        }

        public boolean fitsHorizontally(float viewWidth) {
            return reachesLeft(viewWidth) && reachesRight(viewWidth);
        }

        public boolean fitsVertically(float viewHeight) {
            return reachesTop(viewHeight) && reachesBottom(viewHeight);
        }

        /**
         * Clamps the scale and translation of the given matrix to the configured limits.
         */
        public void checkMatrixBounds(Matrix matrix, RectF rect) {
            matrix.getValues(tempValues);
            final float transX = tempValues[2];
            final float scaleX = tempValues[0];
            final float transY = tempValues[5];
            final float scaleY = tempValues[4];
            // With a null rect these stay 0, so translation is limited to plus or minus the
            // padding.
            float width = 0, height = 0;
            // Scale is clamped first because both translation ranges below use the clamped values.
            // With limits 1 to 4 and a matrix scale of 5, scaleX becomes 4, so with width 100 the
            // lower bound of translateX is -300.
            this.scaleX = Math.min(Math.max(minScaleX, scaleX), maxScaleX);
            this.scaleY = Math.min(Math.max(minScaleY, scaleY), maxScaleY);
            if (rect != null) {
                width = rect.width();
                height = rect.height();
            }
            // Range is [-width*(scaleX-1) - horizontalPadding, horizontalPadding]. With width 100,
            // scaleX 2 and no padding, translateX stays within [-100, 0].
            translateX = Math.min(Math.max(transX, -width * (this.scaleX - 1) - horizontalPadding), horizontalPadding);

            // Unlike X, the range here is [-verticalPadding, height*(scaleY-1) + verticalPadding].
            // With height 200, scaleY 1.5 and no padding, translateY stays within [0, 100].
            translateY = (Math.max(
                    Math.min(transY, height * (this.scaleY - 1) + verticalPadding), -verticalPadding));
            // Only the scale and translation entries are rewritten; skew and perspective entries
            // pass through from the input matrix unchanged.
            tempValues[2] = translateX;
            tempValues[0] = this.scaleX;
            tempValues[5] = translateY;
            tempValues[4] = this.scaleY;
            matrix.setValues(tempValues);
        }

        public float getBottomGap() {
            return viewHeight - contentRect.bottom;
        }

        public float getLeftInset() {
            return contentRect.left;
        }

        public float getRightGap() {
            return viewWidth - contentRect.right;
        }

        public float getTopInset() {
            return contentRect.top;
        }

    public Matrix applyMatrix(Matrix matrix, View view, boolean enableVerticalExceed) {
        // Clamping runs on baseMatrix so the result becomes the helper's state; the caller's
        // matrix then receives a copy and is also returned.
        baseMatrix.set(matrix);
        checkMatrixBounds(baseMatrix, contentRect);
        // The view is invalidated only when the flag is set; dragBy passes true.
        if (enableVerticalExceed) {
            view.invalidate();
        }
        matrix.set(baseMatrix);
        return matrix;
    }

    public void getDisplayMatrix(Matrix out) {
        out.reset();
        out.set(baseMatrix);
        out.postScale(1, 1, 0, 0);
    }

        public void updateRect(float left, float top, float endX, float endY) {
            // endX and endY are gaps from the right and bottom edges. With a 400 by 300 view,
            // updateRect(10, 20, 30, 40) gives the rect (10, 20, 370, 260).
            contentRect.set(left, top, viewWidth - endX, viewHeight - endY);
        }


        public void setViewSize(float midLineWidth, float actualViewHeight) {
            // The gaps are read against the old size before it changes, so the margins are kept. A
            // right gap of 30 at width 400 becomes right 470 at width 500.
            float insetLeft = getLeftInset();
            float insetTop = getTopInset();
            float insetRight = getRightGap();
            float insetBottom = getBottomGap();
            viewHeight = actualViewHeight;
            viewWidth = midLineWidth;

            updateRect(insetLeft, insetTop, insetRight, insetBottom);
        }

        public void setHorizontalPadding(float padding) {
            // Converts dp to pixels through the MPAndroidChart Utils helper.
            horizontalPadding = com.github.mikephil.charting.utils.Utils.convertDpToPixel(padding);
        }

        public void setVerticalPadding(float padding) {
            verticalPadding = com.github.mikephil.charting.utils.Utils.convertDpToPixel(padding);
        }

        public void setMaxScaleX(float scale) {
            // Zero means no upper limit.
            if (scale == 0) {
                scale = Float.MAX_VALUE;
            }
            maxScaleX = scale;
            checkMatrixBounds(baseMatrix, contentRect);
        }

        public void setMaxScaleY(float scale) {
            if (scale == 0) {
                scale = Float.MAX_VALUE;
            }
            maxScaleY = scale;
            checkMatrixBounds(baseMatrix, contentRect);
        }

        public void setScaleXRange(float min, float max) {
            if (max == 0) {
                max = Float.MAX_VALUE;
            }
            // A minimum below 1 is raised to 1, so these setters never allow a minimum under 1.
            if (min < 1) {
                min = 1;
            }
            minScaleX = min;
            maxScaleX = max;
            checkMatrixBounds(baseMatrix, contentRect);
        }

        public void setScaleYRange(float min, float max) {
            if (max == 0) {
                max = Float.MAX_VALUE;
            }
            if (min < 1) {
                min = 1;
            }
            minScaleY = min;
            maxScaleY = max;
            checkMatrixBounds(baseMatrix, contentRect);
        }

        public void setMinScaleX(float min) {
            if (min < 1) {
                min = 1;
            }
            minScaleX = min;
            checkMatrixBounds(baseMatrix, contentRect);
        }

        public void setMinScaleY(float min) {
            if (min < 1) {
                min = 1;
            }
            minScaleY = min;
            checkMatrixBounds(baseMatrix, contentRect);
        }

        public void getScaleMatrixAbsolute(float x, float y, Matrix matrix) {
            matrix.reset();
            matrix.set(baseMatrix);
            // setScale replaces every entry, so the result is a pure x, y scale with no
            // translation from baseMatrix.
            matrix.setScale(x, y);
        }


        public void getTranslateMatrix(float[] pixels, Matrix matrix) {
            matrix.reset();
            matrix.set(baseMatrix);
            // Moves by the point's offset from the content's top-left, negated: pixels (50, 30)
            // with insets (10, 20) translate by (-40, -10).
            matrix.postTranslate(-(pixels[0] - getLeftInset()), -(pixels[1] - getTopInset()));
        }

        public void getScaleMatrixAround(float x, float y, float focusX, float focusY, Matrix matrix) {
            matrix.reset();
            matrix.set(baseMatrix);
            matrix.postScale(x, y, focusX, focusY);
        }

        public boolean canZoomIn() {
            // Uses the cached scaleX, so the answer is only current after a clamp has run.
            return scaleX < maxScaleX;
        }

        public void getScaleMatrixRelative(float x, float y, Matrix matrix) {
            matrix.reset();
            matrix.set(baseMatrix);
            matrix.postScale(x, y);
        }

        public boolean canZoomInVertical() {
            return scaleY < maxScaleY;
        }

        public void getZoomInMatrix(float focusX, float focusY, Matrix matrix) {
            matrix.reset();
            matrix.set(baseMatrix);
            // Steps are 1.4 in and 0.7 out, which do not cancel: one of each leaves the scale at
            // 0.98.
            matrix.postScale(1.40f, 1.40f, focusX, focusY);
        }


        public boolean canZoomOut() {
            return scaleX > minScaleX;
        }

        /**
         * get ZoomOut Matrix
         * @param focusX focusX
         * @param focusY focusY
         * @param matrix matrix
         */
        public void getZoomOutMatrix(float focusX, float focusY, Matrix matrix) {
            matrix.reset();
            matrix.set(baseMatrix);
            matrix.postScale(0.7f, 0.7f, focusX, focusY);
        }

        public boolean canZoomOutVertical() {
            return scaleY > minScaleY;
        }

        public void dragBy(float[] point, View view) {
            // Applies the same translation as getTranslateMatrix, then commits it through
            // applyMatrix, so baseMatrix changes and the view is invalidated.
            final Matrix m = tempMatrix;
            m.reset();
            m.set(baseMatrix);
            m.postTranslate(-(point[0] - getLeftInset()), -(point[1] - getTopInset()));
            applyMatrix(m, view, true);
        }

        public float getRectBottom() {
            return contentRect.bottom;
        }

        public float getRectHeight() {
            return contentRect.height();
        }

        public float getRectLeft() {
            return contentRect.left;
        }

        public float getRectRight() {
            return contentRect.right;
        }

        public float getRectTop() {
            return contentRect.top;
        }

        public float getRectWidth() {
            return contentRect.width();
        }

        public void resetMatrix(Matrix matrix) {
            // The minimum limits are reset as a side effect; the maximums are kept.
            minScaleX = 1;
            minScaleY = 1;
            matrix.set(baseMatrix);
            float[] values = matrixValues;
            for (int i = 0; i < 9; i++) {
                values[i] = 0;
            }
            matrix.getValues(values);
            // Only scale and translation are reset; skew and perspective from baseMatrix remain.
            // baseMatrix and the cached scale fields are not touched until the result goes through
            // applyMatrix.
            values[Matrix.MTRANS_X] = 0;
            values[Matrix.MTRANS_Y] = 0;
            values[Matrix.MSCALE_X] = 1;
            values[Matrix.MSCALE_Y] = 1;
            matrix.setValues(values);
        }

        public float getViewHeight() {
            return viewHeight;
        }

        public float getViewWidth() {
            return viewWidth;
        }

        public com.github.mikephil.charting.utils.MPPointF getCenter() {
            // The point comes from MPPointF.getInstance, the library's pooled factory, at the
            // centre of contentRect.
            return com.github.mikephil.charting.utils.MPPointF.getInstance(contentRect.centerX(), contentRect.centerY());
        }

        public RectF getRect() {
            // Returns the live rectangle, so any changes a caller makes to it alter the helper's
            // bounds.
            return contentRect;
        }

        public Matrix getBaseMatrix() {
            return baseMatrix;
        }

        public float getScaleX() {
            return scaleX;
        }

        public float getScaleY() {
            return scaleY;
        }

        public float getMinSide() {
            return Math.min(contentRect.width(), contentRect.height());
        }

        public boolean hasViewSize() {
            // Both dimensions must be positive; a view sized 0 by 300 reports false.
            return viewHeight > 0 && viewWidth > 0;
        }

        public boolean hasNoPadding() {
            return horizontalPadding <= 0 && verticalPadding <= 0;
        }

        public boolean isMinimalScale() {
            return isScaleXMinimal() && isScaleYMinimal();
        }

        public boolean isScaleXMinimal() {
            // True only when scaleX is at most minScaleX and minScaleX is at most 1. Since setters
            // keep the minimum at 1 or more, this means a minimum of exactly 1; with a minimum of
            // 2 and a scale of 2 it returns false.
            return !(scaleX > minScaleX) && !(minScaleX > 1);
        }

        public boolean isScaleYMinimal() {
            return !(scaleY > minScaleY) && !(minScaleY > 1);
        }

        public boolean fitsBounds(float width, float height) {
           // Passes width to both horizontal checks and height to both vertical checks, so a
           // single threshold serves each axis for both edges.
           return fitsHorizontally(width) && fitsVertically(height);
        }
}
