/*
 * Abstract base for one rectangular layer drawn inside a ChartView. It keeps the layer's bounds,
 * paddings, border and grid styling, the column-width scale and the tap, scroll, action and
 * grid-drawing listeners. Subclasses supply the drawing through prepareBeforeDraw,
 * rePrepareWhenDrawing and doDraw, while the base class draws the grid, hit-tests touch points
 * against the bounds and reads its styling from a StyleDescriber in onApplyStyle. All grid drawing
 * goes through one shared Paint, and getPaint returns that same Paint, so settings left by one
 * drawing step carry over to the next. The static drawTextInRect helpers centre text vertically in
 * a rectangle and place it horizontally by alignment.
 */
package com.gallenia.libs.chart.layers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.RectF;
import android.os.Handler;
import android.view.MotionEvent;

import com.gallenia.libs.chart.ChartView;
import com.gallenia.libs.tangram.StyleDescriber;
import com.gallenia.libs.tangram.i.AttrInterface;
import com.gallenia.libs.tangram.i.AttrValueInterface;
import com.gallenia.libs.tangram.i.PageStyleI;

public abstract class ChartLayer implements ChartView.OnActionListener, PageStyleI, AttrInterface, AttrValueInterface {
    /**
     * One Paint instance is shared by the grid code and by anyone calling getPaint. Colour, stroke
     * width and style set by a previous draw stay in place until they are overwritten.
     */
    private Paint mPaint = new Paint();
    protected int mColor = Color.GRAY;

    /**
     * Layer bounds in the chart view's coordinates. Width is mRight minus mLeft and height is
     * mBottom minus mTop, and every hit test in this class treats these edges as inclusive.
     */
    protected float mLeft = 0;
    protected float mRight = 0;
    protected float mTop = 0;
    protected float mBottom = 0;

    /**
     * Insets inside the bounds. They are subtracted by getAvailWidth and getAvailHeight and by the
     * grid methods, and can be set through setPaddings or through the padding keys in
     * onApplyStyle.
     */
    protected float mPaddingLeft = 0;
    protected float mPaddingTop = 0;
    protected float mPaddingRight = 0;
    protected float mPaddingBottom = 0;

    protected int mBorderColor = Color.GRAY;
    protected float mBorderWidth = 1;
    protected boolean mHasBorder = true;

    protected float mHeightPercent = 0;//占平均高度的百分比
    protected float mWidthPercent = 0;//占平均宽度的百分比
    protected int mGridLineColor = Color.GRAY;
    protected float mGridLineWidth = 1;

    private boolean mHGridWithPaddings = true;//水平网格的线是否包含paddings
    private boolean mVGridWithPaddings = false;//垂直网格的线是否包含paddings

    protected ChartView mChartView = null;

    /**
     * Number of interior grid lines drawn between the edges. Zero or less disables that direction
     * entirely, and the edge modes add two more lines on top of this count.
     */
    protected int mHLineNum = 0;
    protected int mVLineNum = 0;

    private boolean mIsShow = true;
    private String mTag = null;
    private int mTeamId = -1;
    private Context mContext = null;
    /**
     * Scale applied to mColumnWidth by getColumnWidth. setRate clamps it so that the scaled column
     * width stays between mMinColumnWidth and mMaxColumnWidth.
     */
    protected float mRate = 1;
    protected int mStartPos = 0;
    protected float mColumnWidth = 8;
    protected float mMinColumnWidth = 2;
    protected float mMaxColumnWidth = 18;
    protected float mSpace = 3;
    protected int mMaxCount = 0;
    protected boolean mIsFixMaxCount = false;

    protected String mCheckStyle = "cross";// none/cross
    protected String mCheckMode = "press";

    protected int mBackgroundColor = Color.TRANSPARENT;

    protected boolean mIsIgnore = false;

    /**
     * Dashes 5 units long with 5-unit gaps, starting at phase 1. Used only by the "dash" and
     * "dash_edge" grid modes.
     */
    protected PathEffect mDashEffect = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
    protected String mGridMode = "none";//none/line/line_edge/dash/dash_edge

    protected float mWidthValue = 0;
    protected float mHeightValue = 0;

    protected float mMeasureWidth = 0;
    protected float mMeasureHeight = 0;

    private boolean mIsSupportAnimation = false;
    protected int mAnimDuration = 1000;//Layer默认的动画时间
    protected int mAnimTimeInterval = 50;//Layer默认的动画时间间隔

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that constructs the
     * layer, so a layer must be created on a thread that has a Looper.
     */
    protected Handler mAnimHandler = new Handler();

    protected int mAutoFixCount = -1;

    public ChartLayer(Context context) {
        mContext = context;
    }

    public interface OnActionListener {
        void onActionDown(ChartLayer layer, int pos);

        void onActionPress(ChartLayer layer, int pos);

        void onActionUp(ChartLayer layer);

        void onActionMove(ChartLayer layer, int pos);
    }

    public interface OnSingleTapListener {
        void onSingleTap(MotionEvent e);
    }

    public interface OnDoubleTapListener {
        void onDoubleTap(MotionEvent e);
    }

    public interface OnScrollListener {
        void onScrollStarted(int pos);

        void onScrolling(int pos);

        void onScrollFinished();
    }

    protected OnActionListener mActionListener = null;
    protected OnSingleTapListener mSingleTapListener = null;
    protected OnDoubleTapListener mDoubleTapListener = null;
    protected OnScrollListener mScrollListener = null;

    private OnGridDrawingListener mGridDrawingListener = null;

    public interface OnGridDrawingListener {
        void onHGridDrawing(int pos, Paint paint);

        void onVGridDrawing(int pos, Paint paint);
    }

    /**
     * Sets size, colour, fill style and alignment on the given paint, draws the text and returns
     * its measured width. The paint is changed in place and not restored afterwards.
     */
    public static float drawTextInRect(RectF r, String txt, float size, int color, Paint.Align align, Canvas canvas, Paint p) {
        p.setTextSize(size);
        p.setColor(color);
        p.setStyle(Paint.Style.FILL);
        p.setTextAlign(align);
        //计算baseline
        Paint.FontMetrics fm = p.getFontMetrics();
        // Vertically centres the glyph box. For example, with top 0 and height 40, and font
        // metrics top -20 and bottom 6, the baseline is 20 - (-14)/2 = 27.
        float baseline = r.top + r.height() / 2 - (fm.bottom + fm.top) / 2;
        //确定文字的x坐标
        float x = align.equals(Paint.Align.LEFT) ? r.left : (align.equals(Paint.Align.RIGHT) ? r.right : r.centerX());
        canvas.drawText(txt, x, baseline, p);
        // The width is measured with the text size that was just set, so it matches the drawn
        // text.
        return p.measureText(txt);
    }

    /**
     * Same as the overload above except that it leaves the colour alone, so the text is drawn in
     * whatever colour the paint already holds.
     */
    public static float drawTextInRect(RectF r, String txt, float size, Paint.Align align, Canvas canvas, Paint p) {
        p.setTextSize(size);
        p.setStyle(Paint.Style.FILL);
        p.setTextAlign(align);

        //计算baseline
        Paint.FontMetrics fm = p.getFontMetrics();
        float baseline = r.top + r.height() / 2 - (fm.bottom + fm.top) / 2;

        //确定文字的x坐标
        float x = align.equals(Paint.Align.LEFT) ? r.left : (align.equals(Paint.Align.RIGHT) ? r.right : r.centerX());

        canvas.drawText(txt, x, baseline, p);
        return p.measureText(txt);
    }

    public static float drawTextInRect(RectF r, String txt, float size, Canvas canvas, Paint p) {
        return drawTextInRect(r, txt, size, Paint.Align.CENTER, canvas, p);
    }

    public static float drawTextInRect(RectF r, String txt, float size, int color, Canvas canvas, Paint p) {
        return drawTextInRect(r, txt, size, color, Paint.Align.CENTER, canvas, p);
    }

    public void cancelAnimation() {
    }

    public void clear() {
    }

    /**
     * Both axes are inclusive, so a point exactly on an edge counts as inside.
     */
    protected boolean contains(float x, float y) {
        return containsX(x) && containsY(y);
    }

    protected boolean containsX(float x) {
        return x >= mLeft && x <= mRight;
    }

    public boolean containsXY(float x, float y) {
        return contains(x, y);
    }

    protected boolean containsY(float y) {
        return y >= mTop && y <= mBottom;
    }

    /**
     * Vertical lines are painted first and horizontal lines second, so horizontal lines lie on top
     * where the two cross.
     */
    protected void drawGrid(Canvas canvas) {
        drawVLines(canvas);
        drawHLines(canvas);
    }

    protected void drawHLines(Canvas canvas) {
        // The horizontal extent always excludes the left and right padding. mHGridWithPaddings
        // (true by default) only decides whether the vertical span includes the top and bottom
        // padding.
        float left = getLeft() + getPaddingLeft();
        float right = getRight() - getPaddingRight();
        float top;
        float bottom;

        if (mHGridWithPaddings) {
            top = getTop();
            bottom = getBottom();
        } else {
            top = getTop() + getPaddingTop();
            bottom = getBottom() - getPaddingBottom();
        }

        drawHLines(left, top, right, bottom, canvas);
    }

    /**
     * Spaces mHLineNum horizontal lines evenly between top and bottom. How they are drawn, and
     * whether the edges are drawn too, depends on mGridMode.
     */
    protected void drawHLines(float left, float top, float right, float bottom, Canvas canvas) {
        // Returns before touching the paint, so "none" leaves the shared paint as it was.
        if ("none".equals(mGridMode)) {
            return;
        }
        if (mHLineNum > 0) {
            // The paint is set up once per call. A mode string outside the four handled ones still
            // changes the colour, stroke width and style, but draws nothing.
            getPaint().setColor(getGridLineColor());
            getPaint().setStrokeWidth(getGridLineWidth());
            getPaint().setStyle(Paint.Style.STROKE);
            float hWith = bottom - top;
            // The span is split into count + 1 gaps. For example, top 0, bottom 100 and 3 lines
            // give a gap of 25 and lines at 25, 50 and 75.
            float hDelta = hWith / (mHLineNum + 1);
            // Despite its name, x holds the running vertical coordinate. It starts at the top edge
            // and is advanced before each interior line.
            float x = top;

            if ("dash".equals(mGridMode)) {
                getPaint().setPathEffect(mDashEffect);
                // One Path is reused and reset after every draw, so each line is drawn on its own
                // and the listener can restyle each one.
                Path path = new Path();

                for (int i = 0; i < mHLineNum; i++) {
                    x += hDelta;

                    path.moveTo(left, x);
                    path.lineTo(right, x);

                    // The listener receives the line index and the shared paint. Whatever it
                    // changes stays in effect for later lines unless it sets the values again each
                    // time, and without a listener the default colour and width are restored for
                    // every line.
                    if (mGridDrawingListener != null) {
                        mGridDrawingListener.onHGridDrawing(i, getPaint());
                    } else {
                        getPaint().setColor(getGridLineColor());
                        getPaint().setStrokeWidth(getGridLineWidth());
                    }

                    canvas.drawPath(path, getPaint());

                    path.reset();
                }
            } else if ("dash_edge".equals(mGridMode)) {
                getPaint().setPathEffect(mDashEffect);
                Path path = new Path();

                path.moveTo(left, x);
                path.lineTo(right, x);

                for (int i = 0; i < mHLineNum; i++) {
                    x += hDelta;

                    path.moveTo(left, x);
                    path.lineTo(right, x);
                }

                path.moveTo(left, bottom);
                path.lineTo(right, bottom);

                canvas.drawPath(path, getPaint());
            } else if ("line".equals(mGridMode)) {
                // Solid interior lines only, with a per-line listener callback just as in "dash".
                for (int i = 0; i < mHLineNum; i++) {
                    x += hDelta;

                    if (mGridDrawingListener != null) {
                        mGridDrawingListener.onHGridDrawing(i, getPaint());
                    } else {
                        getPaint().setColor(getGridLineColor());
                        getPaint().setStrokeWidth(getGridLineWidth());
                    }

                    canvas.drawLine(left, x, right, x, getPaint());
                }
            } else if ("line_edge".equals(mGridMode)) {
                // Draws solid lines at the top edge, at every interior position and at the bottom
                // edge, count + 2 lines in total, without calling the listener.
                canvas.drawLine(left, x, right, x, getPaint());

                for (int i = 0; i < mHLineNum; i++) {
                    x += hDelta;

                    canvas.drawLine(left, x, right, x, getPaint());
                }

                canvas.drawLine(left, bottom, right, bottom, getPaint());
            }
            // Clears the dash effect so later users of the shared paint do not draw dashed. The
            // colour, stroke width and STROKE style are left as set.
            getPaint().setPathEffect(null);
        }
    }

    /**
     * Mirrors drawHLines. The horizontal span always excludes the left and right padding, and
     * mVGridWithPaddings, false by default, decides whether the top and bottom padding are
     * included.
     */
    protected void drawVLines(Canvas canvas) {
        float left = getLeft() + getPaddingLeft();
        float right = getRight() - getPaddingRight();
        float top;
        float bottom;

        if (mVGridWithPaddings) {
            top = getTop();
            bottom = getBottom();
        } else {
            top = getTop() + getPaddingTop();
            bottom = getBottom() - getPaddingBottom();
        }

        drawVLines(left, top, right, bottom, canvas);
    }

    /**
     * Vertical counterpart of the horizontal grid drawing. Lines are spaced across left to right,
     * and y carries the running horizontal coordinate despite its name.
     */
    protected void drawVLines(float left, float top, float right, float bottom, Canvas canvas) {
        if ("none".equals(mGridMode)) {
            return;
        }

        if (mVLineNum > 0) {
            getPaint().setColor(getGridLineColor());
            getPaint().setStrokeWidth(getGridLineWidth());
            getPaint().setStyle(Paint.Style.STROKE);
            float vWith = right - left;
            // For example, left 0, right 90 and 2 lines give a gap of 30 and lines at 30 and 60.
            // The edge modes add lines at 0 and 90.
            float vDelta = vWith / (mVLineNum + 1);
            float y = left;
            // The path is created before the mode is checked, so it also exists in the line modes,
            // where it goes unused.
            Path path = new Path();

            if ("dash".equals(mGridMode)) {
                getPaint().setPathEffect(mDashEffect);

                for (int i = 0; i < mVLineNum; i++) {
                    y += vDelta;

                    path.moveTo(y, top);
                    path.lineTo(y, bottom);

                    // As in the horizontal case, listener changes to the shared paint persist to
                    // later lines unless the listener sets them again.
                    if (mGridDrawingListener != null) {
                        mGridDrawingListener.onVGridDrawing(i, getPaint());
                    } else {
                        getPaint().setColor(getGridLineColor());
                        getPaint().setStrokeWidth(getGridLineWidth());
                    }

                    canvas.drawPath(path, getPaint());

                    path.reset();
                }
            } else if ("dash_edge".equals(mGridMode)) {
                // Left edge, interior lines and right edge go into one path drawn once, without
                // listener callbacks.
                getPaint().setPathEffect(mDashEffect);

                path.moveTo(y, top);
                path.lineTo(y, bottom);

                for (int i = 0; i < mVLineNum; i++) {
                    y += vDelta;

                    path.moveTo(y, top);
                    path.lineTo(y, bottom);
                }

                path.moveTo(right, top);
                path.lineTo(right, bottom);

                canvas.drawPath(path, getPaint());
            } else if ("line".equals(mGridMode)) {
                for (int i = 0; i < mVLineNum; i++) {
                    y += vDelta;

                    if (mGridDrawingListener != null) {
                        mGridDrawingListener.onVGridDrawing(i, getPaint());
                    } else {
                        getPaint().setColor(getGridLineColor());
                        getPaint().setStrokeWidth(getGridLineWidth());
                    }

                    canvas.drawLine(y, top, y, bottom, getPaint());
                }
            } else if ("line_edge".equals(mGridMode)) {
                // Solid left edge, interior lines and right edge, count + 2 lines, without
                // listener callbacks.
                canvas.drawLine(y, top, y, bottom, getPaint());

                for (int i = 0; i < mVLineNum; i++) {
                    y += vDelta;

                    canvas.drawLine(y, top, y, bottom, getPaint());
                }

                canvas.drawLine(right, top, right, bottom, getPaint());
            }
            // Removes the dash effect from the shared paint. The other paint settings remain.
            getPaint().setPathEffect(null);
        }
    }

    /**
     * Height minus the top and bottom padding. The result is negative when the paddings exceed the
     * height.
     */
    public float getAvailHeight() {
        return getHeight() - mPaddingTop - mPaddingBottom;
    }

    /**
     * Width minus the left and right padding. The result is negative when the paddings exceed the
     * width.
     */
    public float getAvailWidth() {
        return getWidth() - mPaddingLeft - mPaddingRight;
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    public int getBorderColor() {
        return mBorderColor;
    }

    public float getBorderWidth() {
        return mBorderWidth;
    }

    public float getBottom() {
        return mBottom;
    }

    /**
     * Computed from the left edge plus half the width, so it follows the current bounds.
     */
    public float getCenterX() {
        return mLeft + getWidth() / 2f;
    }

    public float getCenterY() {
        return mTop + getHeight() / 2f;
    }

    public ChartView getChartView() {
        return mChartView;
    }

    /**
     * The base layer has no data range and returns null. Subclasses with values return their own
     * range.
     */
    public float[] calMinAndMaxValue() {
        return null;
    }

    public String getCheckMode() {
        return mCheckMode;
    }

    public String getCheckStyle() {
        return mCheckStyle;
    }

    /**
     * Returns the base width scaled by mRate. With the defaults (8 and rate 1) this is 8.
     */
    public float getColumnWidth() {
        return mColumnWidth * mRate;
    }

    public Context getContext() {
        return mContext;
    }

    public int getGridLineColor() {
        return mGridLineColor;
    }

    public float getGridLineWidth() {
        return mGridLineWidth;
    }

    public int getHLineCount() {
        return mHLineNum;
    }

    public float getHeight() {
        return mBottom - mTop;
    }

    public float getHeightPercent() {
        return mHeightPercent;
    }

    public float getHeightValue() {
        return mHeightValue;
    }

    public float getLeft() {
        return mLeft;
    }

    public float getMaxColumnWidth() {
        return mMaxColumnWidth;
    }

    public float getMeasureHeight() {
        return mMeasureHeight;
    }

    public float getMeasureWidth() {
        return mMeasureWidth;
    }

    public float getMinColumnWidth() {
        return mMinColumnWidth;
    }

    public float getPaddingBottom() {
        return mPaddingBottom;
    }

    public float getPaddingLeft() {
        return mPaddingLeft;
    }

    public float getPaddingRight() {
        return mPaddingRight;
    }

    public float getPaddingTop() {
        return mPaddingTop;
    }

    public Paint getPaint() {
        return mPaint;
    }

    public float getRate() {
        return mRate;
    }

    /**
     * A new RectF is built on every call, so changing the result does not move the layer.
     */
    public RectF getRectF() {
        return new RectF(mLeft, mTop, mRight, mBottom);
    }

    public float getRight() {
        return mRight;
    }

    public float getSpace() {
        return mSpace;
    }

    public int getStartPos() {
        return mStartPos;
    }

    public String getTag() {
        return mTag;
    }

    public int getTeamId() {
        return mTeamId;
    }

    public float getTop() {
        return mTop;
    }

    public int getVLineCount() {
        return mVLineNum;
    }

    public float getWidth() {
        return mRight - mLeft;
    }

    public float getWidthPercent() {
        return mWidthPercent;
    }

    public float getWidthValue() {
        return mWidthValue;
    }

    public boolean hasBorder() {
        return mHasBorder;
    }

    public boolean isFixMaxCount() {
        return mIsFixMaxCount;
    }

    public boolean isIgnore() {
        return mIsIgnore;
    }

    public boolean isLongPressed() {
        return false;
    }

    public boolean isShow() {
        return mIsShow;
    }

    /**
     * Any style other than exactly "none" counts as showing the check indicator.
     */
    public boolean isShowCheck() {
        return !mCheckStyle.equals("none");
    }

    public boolean isSupportAnimation() {
        return mIsSupportAnimation;
    }

    public abstract void doDraw(Canvas canvas);

    public abstract RectF prepareBeforeDraw(RectF r);

    public abstract void rePrepareWhenDrawing(RectF r);

    /**
     * Forwards the change to the chart view only when one is attached. A detached layer skips it
     * without error.
     */
    public void notifyLayerSizeChanged(){
        if(mChartView != null) {
            mChartView.notifyLayerSizeChanged(this);
        }
    }

    /**
     * Claims the down event only when it falls inside the bounds and at least one tap listener is
     * set. A layer with no tap listeners returns false even for touches inside it.
     */
    @Override
    public boolean onActionDown(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        return contains(x, y) && (mSingleTapListener != null || mDoubleTapListener != null);
    }

    @Override
    public void onActionMove(MotionEvent e) {

    }

    @Override
    public boolean onActionPress(MotionEvent e) {
        return false;
    }

    @Override
    public void onActionUp(MotionEvent e) {

    }

    /**
     * Every attribute falls back to its current value, so a style changes only the keys it names
     * and a null style changes nothing. Colours and sizes are resolved through the layer's
     * Context.
     */
    @Override
    public void onApplyStyle(StyleDescriber s) {
        if (s == null) {
            return;
        }

        mBackgroundColor = s.getAttrByColor(getContext(), "backgroundColor", mBackgroundColor);

        mPaddingLeft = s.getAttrBySize(getContext(), "paddingLeft", mPaddingLeft);
        mPaddingRight = s.getAttrBySize(getContext(), "paddingRight", mPaddingRight);
        mPaddingTop = s.getAttrBySize(getContext(), "paddingTop", mPaddingTop);
        mPaddingBottom = s.getAttrBySize(getContext(), "paddingBottom", mPaddingBottom);

        mBorderColor = s.getAttrByColor(getContext(), "borderColor", mBorderColor);
        mBorderWidth = s.getAttrBySize(getContext(), "borderWidth", mBorderWidth);
        mHasBorder = s.getAttrByBool("border", mHasBorder);

        // Any string is accepted here. Values other than "none", "line", "line_edge", "dash" and
        // "dash_edge" draw no grid lines.
        mGridMode = s.getAttr("gridMode", mGridMode);
        mGridLineColor = s.getAttrByColor(getContext(), "gridLineColor", mGridLineColor);
        mGridLineWidth = s.getAttrBySize(getContext(), "gridLineWidth", mGridLineWidth);
        // These counts feed mVLineNum and mHLineNum directly, the same values that showVGrid and
        // showHGrid set.
        mVLineNum = s.getAttrByInt("vLineNum", mVLineNum);
        mHLineNum = s.getAttrByInt("hLineNum", mHLineNum);
    }

    /**
     * Uses the same inclusive bounds test as contains. The tap is consumed (returns true) only
     * when a double-tap listener is set.
     */
    public boolean onDoubleTap(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        if (x >= mLeft && x <= mRight && y >= mTop && y <= mBottom) {
            if (mDoubleTapListener != null) {
                mDoubleTapListener.onDoubleTap(e);
                return true;
            }
        }
        return false;
    }

    public boolean onFling(float dx, float dy) {
        return false;
    }

    /**
     * Inclusive bounds test. Returns true only after a single-tap listener has been notified.
     */
    public boolean onSingleTap(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        if (x >= mLeft && x <= mRight && y >= mTop && y <= mBottom) {
            if (mSingleTapListener != null) {
                mSingleTapListener.onSingleTap(e);
                return true;
            }
        }
        return false;
    }

    /**
     * Asks the attached view to redraw and does nothing when no view is set.
     */
    public void repaint() {
        if(mChartView != null) {
            mChartView.invalidate();
        }
    }

    public void reset() {

    }

    /**
     * Calls the chart view without a null check, so it requires setChartView to have been called.
     */
    public void resetCheck() {
        getChartView().lockParent(false);
    }

    public void setAnimDuration(int animDuration) {
        mAnimDuration = animDuration;
    }

    public void setAnimTimeInterval(int animTimeInterval) {
        mAnimTimeInterval = animTimeInterval;
    }

    public void setAutoFixCount(int count) {
        mAutoFixCount = count;
    }

    public void setBackgroundColor(int backgroundColor) {
        mBackgroundColor = backgroundColor;
    }

    public void setBorder(boolean hasBorder) {
        mHasBorder = hasBorder;
    }

    public void setBorderColor(int borderColor) {
        mBorderColor = borderColor;
    }

    public void setBorderWidth(float borderWidth) {
        mBorderWidth = borderWidth;
    }

    public void setBottom(float bottom) {
        mBottom = bottom;
    }

    public void setChartView(ChartView view) {
        mChartView = view;
    }

    public void setCheckMode(String checkMode) {
        mCheckMode = checkMode;
    }

    public void setCheckPos(int pos) {

    }

    public void setCheckStyle(String checkStyle) {
        mCheckStyle = checkStyle;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public void setColumnWidth(float columnWidth) {
        mColumnWidth = columnWidth;
    }

    public void setExtMaxValue(float extMaxValue) {
    }

    public void setExtMinValue(float extMinValue) {
    }

    public void setFixMaxCount(boolean isFixMaxCount) {
        mIsFixMaxCount = isFixMaxCount;
    }

    public void setGridLineColor(int gridLineColor) {
        mGridLineColor = gridLineColor;
    }

    public void setGridLineWidth(float gridLineWidth) {
        mGridLineWidth = gridLineWidth;
    }

    public void setGridMode(String gridMode) {
        mGridMode = gridMode;
    }

    public void setHGridWithPaddings(boolean hGridWithPaddings) {
        mHGridWithPaddings = hGridWithPaddings;
    }

    public void setHeightPercent(float heightPercent) {
        mHeightPercent = heightPercent;
    }

    public void setHeightValue(float heightValue) {
        mHeightValue = heightValue;
    }

    public void setIgnore(boolean isIgnore) {
        mIsIgnore = isIgnore;
    }

    public void setLeft(float left) {
        mLeft = left;
    }

    public void setMaxValue(float maxValue) {
    }

    public void setMinValue(float minValue) {
    }

    public void setOnActionListener(OnActionListener listener) {
        mActionListener = listener;
    }

    public void setOnDoubleTapListener(OnDoubleTapListener listener) {
        mDoubleTapListener = listener;
    }

    public void setOnGridDrawingListener(OnGridDrawingListener listener) {
        mGridDrawingListener = listener;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mScrollListener = listener;
    }

    public void setOnSingleTapListener(OnSingleTapListener listener) {
        mSingleTapListener = listener;
    }

    public void setPaddings(float left, float top, float right, float bottom) {
        mPaddingLeft = left;
        mPaddingTop = top;
        mPaddingRight = right;
        mPaddingBottom = bottom;
    }

    /**
     * Clamps the requested scale so the scaled column width stays within the limits. For example,
     * with the defaults 8, 2 and 18, a rate of 3 gives 24, which is too wide, so mRate becomes 18
     * / 8 = 2.25, while a rate of 0.1 gives 0.8, so mRate becomes 2 / 8 = 0.25.
     */
    public void setRate(float rate) {
        // The candidate width uses the current mColumnWidth. Calling setColumnWidth afterwards
        // changes the scaled width without re-clamping mRate.
        float columnWidth = mColumnWidth * rate;
        if (columnWidth > mMaxColumnWidth) {
            mRate = mMaxColumnWidth / mColumnWidth;
        } else if (columnWidth < mMinColumnWidth) {
            mRate = mMinColumnWidth / mColumnWidth;
        } else {
            mRate = rate;
        }
    }

    public void setRight(float right) {
        mRight = right;
    }

    public void setSpace(float space) {
        mSpace = space;
    }

    public void setStartPos(int startPos) {
        mStartPos = startPos;
    }

    public void setSupportAnimation(boolean supportAnimation) {
        mIsSupportAnimation = supportAnimation;
    }

    public void setTag(String tag) {
        mTag = tag;
    }

    public void setTeamId(int teamId) {
        mTeamId = teamId;
    }

    public void setTop(float top) {
        mTop = top;
    }

    public void setVGridWithPaddings(boolean vGridWithPaddings) {
        mVGridWithPaddings = vGridWithPaddings;
    }

    public void setWidthPercent(float widthPercent) {
        mWidthPercent = widthPercent;
    }

    public void setWidthValue(float widthValue) {
        mWidthValue = widthValue;
    }

    public void show(boolean isShow) {
        mIsShow = isShow;
    }

    /**
     * Sets the number of interior horizontal lines. The edge grid modes draw two more, at the top
     * and bottom edges.
     */
    public void showHGrid(int count) {
        mHLineNum = count;
    }

    /**
     * Sets the number of interior vertical lines. The edge grid modes add the left and right
     * edges.
     */
    public void showVGrid(int count) {
        mVLineNum = count;
    }

    public void startAnimation() {

    }
}
