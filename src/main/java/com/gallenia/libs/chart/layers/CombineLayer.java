/*
 * Draws a chart layer in which each entry holds several named sub-values, each either a line point
 * or a candle/column, and paints all of them on one shared value axis. prepareBeforeDraw sets the
 * bounds, decides how many slots fit and their spacing, and puts mStartPos on the newest window.
 * It then computes the visible min/max and may start the reveal animation. rePrepareWhenDrawing
 * turns that range into pixels per unit for value2Y and y2Value. doDraw paints each named
 * sub-layer, the optional min/max labels and the selection crosshair. The touch handlers either
 * move the selection (mCheckPos) through mActionListener or shift mStartPos through
 * mScrollListener.
 */
package com.gallenia.libs.chart.layers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.gallenia.libs.chart.adapter.IAdapterLayer;
import com.gallenia.libs.chart.helper.INetLayer;
import com.gallenia.libs.chart.helper.LayerNetHelper;
import com.gallenia.libs.tangram.StyleDescriber;
import com.gallenia.libs.utils.MetricsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 组合图层，将折线图和柱状图组合到一起
 */
public class CombineLayer extends ChartLayer implements IAdapterLayer<CombineLayer.CombineAtom>, INetLayer {
    /**
     * Entries in data order. mStartPos, the min/max indexes and the positions passed to listeners
     * are all absolute indexes into this list.
     */
    private List<CombineLayer.CombineAtom> mLstValues = new ArrayList<>();

    protected float mMinValue = 0;
    protected float mMaxValue = 0;
    protected float mExtMinValue = Float.MIN_VALUE;     //扩展MIN值，由外部指定，当扩展MIN值小于实际Min值时，使用扩展MIN值
    protected float mExtMaxValue = Float.MAX_VALUE;     //扩展MAX值，由外部指定，当扩展MAX值大于实际Max值时，使用扩展MAX值
    private float mPosPerValue = 0;                                    //分布在绘图区域中，每单位Value所占的像素点

    protected float mAvailMinValue = 0;         //可显示区域内的MIN值
    protected float mAvailMaxValue = 0;         //可显示区域内的MAX值

    /**
     * Set by a long press inside the plot area and cleared when the finger lifts; in "press" check
     * mode, drag moves update the selection only while this is true.
     */
    private boolean mIsPressed = false;
    /**
     * A slot within the visible window, not an absolute index: the selected entry is mStartPos +
     * mCheckPos. -1 means nothing is selected.
     */
    private int mCheckPos = -1;                          //选中的位置

    protected float mLineWidth = 2;                //线的宽度

    private float mCheckWidth = 1;                  //选中线的宽度
    private int mCheckColor = Color.GRAY;       //选中线的颜色

    /**
     * Drag anchor: move events compute the new start from the start position and down x saved
     * here, not by adding per-event deltas.
     */
    private int mLastStartPos = 0;
    private float mLastDownX = 0;
    private int mMoveOffset = 0;
    /**
     * Set by any down event inside the plot area and cleared on up; onActionMove does neither
     * selection nor scrolling while it is false.
     */
    private boolean mIsScrolled = false;

    /**
     * Entries whose index is below this value are neither drawn nor counted for min/max, but they
     * still take up their horizontal slot, so later entries keep their x. With an offset of 3,
     * slots 0–2 stay blank.
     */
    protected int mDataOffset = 0;          //数据偏移量

    /**
     * Absolute indexes of the visible maximum and minimum entries, set by calMinAndMaxValue; both
     * are -1 after clear().
     */
    protected int mMaxValueIndex = -1;
    protected int mMinValueIndex = -1;
    private int mMaxValueTextSize = 28;
    private int mMinValueTextSize = 28;
    private int mMaxValueTextColor = Color.GRAY;
    private int mMinValueTextColor = Color.GRAY;

    /**
     * Horizontal gap in pixels between a point and its max/min label; the bridge line is drawn
     * across this gap.
     */
    private float mTextOffset = 35;
    private boolean mIsTextBold = false;

    private boolean mIsShowMaxValue = false;        //true:显示最大值，false:不显示最大值
    private boolean mIsShowMinValue = false;        //true:显示最小值，false:不显示最小值

    private int mBridgeColor = Color.GRAY;              //桥梁线颜色
    private float mBridgeWidth = 2;                 //桥梁线宽度

    /**
     * The drawing loops stop at mStartPos + mCurrMaxCount, so raising this value from 0 to
     * mMaxCount reveals the slots from left to right.
     */
    private int mCurrMaxCount = 0;                  //当前最大可显示数量
    private int mPerCount = 1;

    /**
     * One animation tick: it adds mPerCount, clamps at mMaxCount and reposts itself until it gets
     * there, repainting each time. With mMaxCount 25 and mPerCount 10 the visible count goes 10,
     * 20, 25, then the ticks stop.
     */
    private Runnable mAnimTask = new Runnable() {
        @Override
        public void run() {
            mCurrMaxCount += mPerCount;
            if (mCurrMaxCount >= mMaxCount) {
                mCurrMaxCount = mMaxCount;
            } else {
                mAnimHandler.postDelayed(this, mAnimTimeInterval);
            }
            repaint();
        }
    };
    /**
     * Last finger Y; the "cross_free" check style draws its horizontal line here.
     */
    private float mLastMoveY = 0;

    private int mCheckTextColor = Color.GRAY;

    private int mCheckTextSize = 24;
    private int mCheckTextPaddingLeft = 3;
    private int mCheckTextPaddingTop = 3;

    /**
     * Reset and reused every frame for the dashed "cross_free" line.
     */
    private Path mCheckPath = new Path();
    private boolean mIsCheckTextBold = false;
    private int mCheckPointRadius = 0;            //CheckPoint半径

    /**
     * A value of 0 leaves the check dot in mCheckColor.
     */
    private int mCheckPointColor = 0;             //CheckPoint颜色

    protected float mStrokeWidth = 1;        //描边宽度

    /**
     * Keys into each CombineAtom, drawn in array order so later names paint over earlier ones.
     * Element 0 is the main layer: its value places the max/min labels and the check dot, so this
     * array must be set and non-empty before those are drawn.
     */
    private String[] mLayerNames = null;
    private RectF mLayerHelperRectF = new RectF();

    protected YAxisLayer.OnFormatDataListener mFormatDataListener = null;
    protected CombineLayer.OnDrawingListener mDrawingListener = null;
    protected OnDrawCheckListener mDrawCheckListener = null;
    private LayerNetHelper mLayerNetHelper = null;


    /**
     * Replaces the pixel defaults of the field initializers with device-scaled sizes: 12sp text, a
     * 1dp bridge line and 3dp/2dp check-label padding.
     */
    public CombineLayer(Context context) {
        super(context);
        mMaxValueTextSize = MetricsUtils.sp2px(getContext(), 12);
        mMinValueTextSize = MetricsUtils.sp2px(getContext(), 12);

        mBridgeWidth = MetricsUtils.dip2px(getContext(), 1);

        mCheckTextSize = MetricsUtils.sp2px(getContext(), 12);
        mCheckTextPaddingLeft = MetricsUtils.dip2px(getContext(), 3);
        mCheckTextPaddingTop = MetricsUtils.dip2px(getContext(), 2);
    }

    /**
     * i walks absolute indexes from mStartPos and idx tracks the slot. A negative i takes no slot,
     * while entries inside the data offset take a slot but draw nothing. With mStartPos 5 and
     * mDataOffset 7, indexes 5 and 6 use slots 0 and 1, and index 7 is drawn at pos2X(2). The loop
     * stops at the window end or at the last entry.
     */
    private void drawColumnars(int valueCount, Canvas canvas, String layerName) {
        int i = mStartPos;
        int idx = 0;
        while (i < mStartPos + mCurrMaxCount) {
            if (i >= 0) {
                if (mDataOffset <= 0 || i > mDataOffset - 1) {
                    if (i > mStartPos + mMaxCount - 1 || i > valueCount - 1) {
                        break;
                    }
                    // Stroke width and colour are set again for every entry because the drawing
                    // listener gets this shared paint and may recolour it; without the reset, one
                    // entry's colour would carry over to the next.
                    getPaint().setStrokeWidth(mStrokeWidth);
                    getPaint().setColor(mColor);
                    CombineLayer.CombineAtom value = mLstValues.get(i);
                    if (mDrawingListener != null) {
                        mDrawingListener.onDrawing(getPaint(), i, value, layerName);
                    }
                    drawOneColumnar(i, pos2X(idx), canvas, value, layerName);
                }
                idx++;
            }
            i++;
        }
    }

    /**
     * Draws a segment from each entry to the next one, so n visible points give n-1 segments. The
     * break comes one index earlier than in drawColumnars so that i + 1 is always a valid entry
     * inside the window. Every entry in range must hold a LineLayer.LineAtom under layerName.
     */
    private void drawLines(int valueCount, Canvas canvas, String layerName) {
        int i = mStartPos;
        int idx = 0;
        while (i < mStartPos + mCurrMaxCount) {
            if (i >= 0) {
                if (mDataOffset > 0 && i <= mDataOffset - 1) {
                    idx++;
                } else {
                    if (i >= mStartPos + mMaxCount - 1 || i >= valueCount - 1) {
                        break;
                    }
                    getPaint().setStrokeWidth(mLineWidth);
                    getPaint().setColor(mColor);
                    if (mDrawingListener != null) {
                        // The listener is called once per segment with the segment's starting
                        // index.
                        mDrawingListener.onDrawing(getPaint(), i, getValue(i), layerName);
                    }
                    drawOneLine(i,
                            pos2X(idx),
                            value2Y(getValue(i).getAtom(layerName).getValue()),
                            pos2X(idx + 1),
                            value2Y(getValue(i + 1).getAtom(layerName).getValue()),
                            canvas,
                            (LineLayer.LineAtom) getValue(i).getAtom(layerName),
                            (LineLayer.LineAtom) getValue(i + 1).getAtom(layerName),
                            layerName);
                    idx++;
                }
            }
            i++;
        }
    }

    private void drawMaxValue(Canvas canvas) {
        int valueCount = getValueCount();
        if (mMaxValueIndex >= 0 &&
                mMaxValueIndex >= mStartPos &&
                mMaxValueIndex < mStartPos + mCurrMaxCount &&
                mMaxValueIndex < valueCount) {
            // The slot equals the index minus mStartPos, matching drawColumnars and drawLines,
            // where data-offset entries still take slots.
            int iIndex = mMaxValueIndex - mStartPos;
            getPaint().setTextSize(mMaxValueTextSize);
            getPaint().setColor(mMaxValueTextColor);

            if (isTextBold()) {
                getPaint().setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                getPaint().setTypeface(Typeface.DEFAULT);
            }

            Paint.FontMetrics fm = getPaint().getFontMetrics();
            // Full text height, rounded up, plus a 2px margin; it is used both to keep the label
            // clear of the edge and to place the bridge line's end.
            float fontHeight = (float) (Math.ceil(fm.descent - fm.ascent) + 2);
            float value = getValue(mMaxValueIndex).getValue(getMainLayerName());
            float l = pos2X(iIndex);
            float t = value2Y(value);
            String fV = null;
            if (mFormatDataListener != null) {
                fV = mFormatDataListener.onFormatData(getPaint(), value);
            } else {
                fV = String.valueOf(value);
            }

            // If the point sits within one font height of the top, the label is pushed down to
            // just fit. If max and min are the same entry, this label moves up one font height
            // while the min label moves down one, so the two don't overlap.
            float fAdjust = 0;
            if (t < getTop() + fontHeight) {
                fAdjust = getTop() + fontHeight - t;
            } else if (mMaxValueIndex == mMinValueIndex) {
                fAdjust = -fontHeight;
            } else {
                fAdjust = 0;
            }
            float vy = t + fAdjust;
            float targetY = t + fAdjust;
            // vy and targetY are equal here, so this is y - (fontHeight + bottom + top) / 2, which
            // centres the text on y - fontHeight / 2, the same height where the bridge line ends.
            // With fontHeight 36, top -30 and bottom 8, the baseline is y - 7.
            float fY = (vy + targetY - fontHeight - fm.bottom - fm.top) / 2;

            // Points in the left half of the window get the label on their right. The others get
            // it on their left, with the text width subtracted so the text ends mTextOffset before
            // the point.
            if (mMaxValueIndex >= mStartPos &&
                    mMaxValueIndex <= mStartPos + (getMaxCount() / 2)) {
                canvas.drawText(fV, l + mTextOffset, fY, getPaint());

                getPaint().setColor(mBridgeColor);
                getPaint().setStrokeWidth(mBridgeWidth);
                targetY = t + fAdjust - fontHeight / 2;
                canvas.drawLine(l, t, l + mTextOffset, targetY, getPaint());
            } else {
                canvas.drawText(fV, l - mTextOffset - getPaint().measureText(fV), fY, getPaint());

                getPaint().setColor(mBridgeColor);
                getPaint().setStrokeWidth(mBridgeWidth);
                targetY = t + fAdjust - fontHeight / 2;
                canvas.drawLine(l, t, l - mTextOffset, targetY, getPaint());
            }
        }
    }

    /**
     * Mirrors drawMaxValue, but the label hangs below the point: it is kept above the bottom edge
     * and moved down when max and min are the same entry.
     */
    private void drawMinValue(Canvas canvas) {
        int valueCount = getValueCount();
        if (mMinValueIndex >= 0 &&
                mMinValueIndex >= mStartPos &&
                mMinValueIndex < mStartPos + mCurrMaxCount &&
                mMinValueIndex < valueCount) {
            int iIndex = mMinValueIndex - mStartPos;

            getPaint().setTextSize(mMinValueTextSize);
            getPaint().setColor(mMinValueTextColor);
            if (isTextBold()) {
                getPaint().setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                getPaint().setTypeface(Typeface.DEFAULT);
            }

            Paint.FontMetrics fm = getPaint().getFontMetrics();
            float fontHeight = (float) (Math.ceil(fm.descent - fm.ascent) + 2);
            float value = getValue(mMinValueIndex).getValue(getMainLayerName());
            float l = pos2X(iIndex);
            float t = value2Y(value);
            String fV = null;
            if (mFormatDataListener != null) {
                fV = mFormatDataListener.onFormatData(getPaint(), value);
            } else {
                fV = String.valueOf(value);
            }

            float fAdjust = 0;
            if (t > getBottom() - fontHeight) {
                fAdjust = getBottom() - fontHeight - t;
            } else if (mMaxValueIndex == mMinValueIndex) {
                fAdjust = fontHeight;
            } else {
                fAdjust = 0;
            }
            float fY = t + fAdjust;

            float targetY = t + fAdjust;
            // Works out to y + fontHeight/2 - (top + bottom)/2, which centres the text on y +
            // fontHeight / 2, the point where the bridge line ends.
            float fY1 = (fY + targetY + fontHeight - fm.bottom - fm.top) / 2;

            if (mMinValueIndex >= mStartPos &&
                    mMinValueIndex <= mStartPos + (getMaxCount() / 2)) {
                canvas.drawText(fV, l + mTextOffset, fY1, getPaint());

                getPaint().setColor(mBridgeColor);
                getPaint().setStrokeWidth(mBridgeWidth);
                targetY = t + fAdjust + fontHeight * 0.5f;
                canvas.drawLine(l, t, l + mTextOffset, targetY, getPaint());
            } else {
                canvas.drawText(fV, l - mTextOffset - getPaint().measureText(fV), fY1, getPaint());

                getPaint().setColor(mBridgeColor);
                getPaint().setStrokeWidth(mBridgeWidth);
                targetY = t + fAdjust + fontHeight * 0.5f;
                canvas.drawLine(l, t, l - mTextOffset, targetY, getPaint());
            }
        }
    }

    /**
     * Requires mLayerNames to be set and non-empty; otherwise this throws.
     */
    private String getMainLayerName() {
        return mLayerNames[0];
    }

    /**
     * Horizontal stride of one slot: a column width plus one gap.
     */
    private float getRealSpace() {
        return getColumnWidth() + getSpace();
    }

    /**
     * Scans only the visible window [mStartPos, mStartPos + mMaxCount), clipped to the data and
     * skipping data-offset entries. The first accepted entry seeds both extremes, and later ones
     * replace an extreme only when strictly beyond it, so on ties the earliest index is kept. If
     * no entry is accepted, the previous values and indexes are left as they were.
     */
    @Override
    public float[] calMinAndMaxValue() {
        int valueCount = getValueCount();

        int i = mStartPos;
        boolean isFirst = true;
        while (i < mStartPos + mMaxCount && i <= valueCount - 1) {
            if (valueCount == 0) {
                break;
            }
            if (i >= 0) {
                if (mDataOffset > 0 && i <= mDataOffset - 1) {
                    i++;
                    continue;
                }
                // An entry's max and min span all of its named sub-values, not only the main
                // layer's.
                CombineLayer.CombineAtom value = mLstValues.get(i);
                //计算最大值和最小值
                if (isFirst) {
                    isFirst = false;
                    mMaxValue = value.getMaxValue();
                    mMaxValueIndex = i;

                    mMinValue = value.getMinValue();
                    mMinValueIndex = i;
                } else {
                    if (mMaxValue < value.getMaxValue()) {
                        mMaxValue = value.getMaxValue();
                        mMaxValueIndex = i;
                    }

                    if (mMinValue > value.getMinValue()) {
                        mMinValue = value.getMinValue();
                        mMinValueIndex = i;
                    }
                }
            }
            i++;
        }
        // The data range is recorded before the external values widen it, so the getAvail...
        // methods report what the data really spans.
        mAvailMinValue = mMinValue;
        mAvailMaxValue = mMaxValue;
        // An empty list returns null, but the avail fields have already been set to the current
        // range, which is 0..0 after clear().
        if (mLstValues.size() == 0) {
            return null;
        }
        // The Float.MAX_VALUE and Float.MIN_VALUE sentinels mean "not set", and external limits
        // can only widen the range. With a data max of 100, an external max of 120 gives a top of
        // 120, while 80 leaves it at 100.
        if (mExtMaxValue != Float.MAX_VALUE && mExtMaxValue > mMaxValue) {
            mMaxValue = mExtMaxValue;
        }
        if (mExtMinValue != Float.MIN_VALUE && mExtMinValue < mMinValue) {
            mMinValue = mExtMinValue;
        }

        return new float[]{mMinValue, mMaxValue};
    }

    @Override
    public void calcSnapshot() {

    }

    @Override
    public void cancelAnimation() {
        // Drops only the pending tick; mCurrMaxCount keeps the value it had reached.
        mAnimHandler.removeCallbacks(mAnimTask);
    }

    @Override
    public void clear() {
        // Empties the data and range but leaves mStartPos, mCheckPos and mLayerNames untouched.
        mLstValues.clear();
        mMinValue = 0;
        mMaxValue = 0;
        mExtMinValue = Float.MIN_VALUE;
        mExtMaxValue = Float.MAX_VALUE;
        mMaxValueIndex = -1;
        mMinValueIndex = -1;

        if (mLayerNetHelper != null) {
            mLayerNetHelper.reset();
        }
    }

    @Override
    public void doDraw(Canvas canvas) {
        // The grid is painted first so that everything else in the layer draws over it.
        drawGrid(canvas);

        int valueCount = getValueCount();
        //如果没有值要显示，需要显示没有值的网格线
        if (valueCount == 0) {
            // The net helper gets the full plot rectangle to paint its empty-state grid.
            if (mLayerNetHelper != null) {
                mLayerHelperRectF.left = mLeft;
                mLayerHelperRectF.right = mRight;
                mLayerHelperRectF.top = mTop;
                mLayerHelperRectF.bottom = mBottom;
                mLayerNetHelper.doDraw(canvas, mLayerHelperRectF, getPaint());
            }
        } else {
            // A previous frame's "cross_free" line without a check listener leaves the shared
            // paint in STROKE style with a dash effect. Resetting it here makes the columns fill
            // and skips the stroke inset in drawOneColumnar.
            getPaint().setStyle(Paint.Style.FILL);
            getPaint().setPathEffect(null);
            if (mLayerNames != null) {
                for (int i = 0; i < mLayerNames.length; i++) {
                    String layerName = mLayerNames[i];
                    // The sub-layer type is decided from entry 0 only; every entry is taken to
                    // hold the same atom type under a given name. A name missing from entry 0
                    // draws nothing.
                    AtomImpl atomImpl = getValue(0).getAtom(layerName);
                    if (atomImpl instanceof LineLayer.LineAtom) {
                        drawLines(valueCount, canvas, layerName);
                    } else if (atomImpl instanceof ColumnarLayer.ColumnarAtom) {
                        drawColumnars(valueCount, canvas, layerName);
                    }
                }
            }

            if (isShowMinValue()) {
                drawMinValue(canvas);
            }

            if (isShowMaxValue()) {
                drawMaxValue(canvas);
            }

            //画选中点
            if (isShowCheck()) {
                // The selection is drawn only when its slot lies inside the window and its
                // absolute index inside the data, so an out-of-range value from setCheckPos just
                // hides it.
                if (mCheckPos > -1 && mCheckPos < mMaxCount && (mStartPos + mCheckPos < getValueCount())) {
                    float x = pos2X(mCheckPos);
                    getPaint().setStrokeWidth(mCheckWidth);
                    getPaint().setColor(mCheckColor);
                    canvas.drawLine(x, mTop, x, mBottom, getPaint());

                    if (mCheckPointRadius > 0) {
                        if (mCheckPointColor != 0) {
                            getPaint().setColor(mCheckPointColor);
                        }
                        canvas.drawCircle(x,
                                value2Y(mLstValues.get(mStartPos + mCheckPos).getValue(getMainLayerName())),
                                mCheckPointRadius,
                                getPaint());
                        // The colour goes back to mCheckColor so that the "cross" horizontal line
                        // below matches the vertical one.
                        getPaint().setColor(mCheckColor);
                    }

                    if (mCheckStyle.equals("cross")) {
                        float y = value2Y(mLstValues.get(mStartPos + mCheckPos).getValue(getMainLayerName()));
                        canvas.drawLine(mLeft, y, mRight, y, getPaint());
                    } else if (mCheckStyle.equals("cross_free")) {
                        // The finger Y is clamped to [mTop, mBottom] so the free line never leaves
                        // the plot.
                        float fY = mLastMoveY > mBottom ? mBottom : mLastMoveY;
                        fY = fY < mTop ? mTop : fY;
                        getPaint().setStyle(Paint.Style.STROKE);
                        getPaint().setPathEffect(mDashEffect);
                        mCheckPath.reset();
                        mCheckPath.moveTo(mLeft, fY);
                        mCheckPath.lineTo(mRight, fY);
                        canvas.drawPath(mCheckPath, getPaint());
                        mCheckPath.close();
                        getPaint().setPathEffect(null);

                        if (mDrawCheckListener != null) {
                            getPaint().setTextSize(mCheckTextSize);
                            Paint.FontMetrics fm = getPaint().getFontMetrics();
                            // f = -(top + bottom) / 2, the distance from the text's vertical
                            // centre to its baseline; drawing at y + f centres the text on y. With
                            // top -30 and bottom 8, f is 11.
                            float f = (fm.top - fm.bottom) / 2 - fm.top;

                            // The value is read at the line's Y before the box is clamped, so the
                            // label still shows the line's value when the box is shifted to stay
                            // inside.
                            float fV = y2Value(fY);
                            String strY = mDrawCheckListener.onFormatY(fV);
                            if (strY == null) {
                                strY = String.valueOf(fV);
                            }

                            RectF rectF = new RectF(mLeft, fY - f - mCheckTextPaddingTop, mLeft + getPaint().measureText(strY) + 2 * mCheckTextPaddingLeft, fY + f + mCheckTextPaddingTop);
                            // The box is moved, if needed, to lie fully between mTop and mBottom,
                            // with the text moving with it.
                            if (fY < mTop + f + mCheckTextPaddingTop) {
                                fY = mTop + f + mCheckTextPaddingTop;
                            }

                            if (fY > mBottom - f - mCheckTextPaddingTop) {
                                fY = mBottom - f - mCheckTextPaddingTop;
                            }

                            rectF.left = mLeft;
                            rectF.right = mLeft + getPaint().measureText(strY) + 2 * mCheckTextPaddingLeft;
                            rectF.top = fY - f - mCheckTextPaddingTop;
                            rectF.bottom = fY + f + mCheckTextPaddingTop;
                            // The listener paints the box background first; the text is drawn over
                            // it afterwards.
                            mDrawCheckListener.onDrawCheckY(canvas, getPaint(), rectF);

                            getPaint().setColor(mCheckTextColor);
                            getPaint().setStyle(Paint.Style.FILL);
                            getPaint().setTextAlign(Paint.Align.LEFT);
                            getPaint().setFakeBoldText(mIsCheckTextBold);
                            canvas.drawText(strY, mLeft + mCheckTextPaddingLeft, fY + f, getPaint());
                        }
                    }

                    if (mDrawCheckListener != null) {
                        // The X formatter gets the absolute index, not the slot.
                        int iIndex = mStartPos + mCheckPos;
                        getPaint().setTextSize(mCheckTextSize);
                        Paint.FontMetrics fm = getPaint().getFontMetrics();
                        float f = (fm.top - fm.bottom) / 2 - fm.top;
                        String value = mDrawCheckListener.onFormatX(iIndex);
                        if (value == null) {
                            value = "";
                        }
                        // The box is centred on x, then clamped inside [mLeft, mRight]. With x 10,
                        // mLeft 0, text width 40 and padding 3, left would be -13 and becomes 0.
                        float left = x - mCheckTextPaddingLeft - getPaint().measureText(value) / 2;
                        if (left < mLeft) {
                            left = mLeft;
                        }
                        if (left > mRight - getPaint().measureText(value) - 2 * mCheckTextPaddingLeft) {
                            left = mRight - getPaint().measureText(value) - 2 * mCheckTextPaddingLeft;
                        }

                        // The box sits at the top of the plot and is 2f + 2·padding tall; the
                        // baseline at mTop + padding + 2f centres the text in it.
                        RectF rectF = new RectF(left, mTop, left + getPaint().measureText(value) + 2 * mCheckTextPaddingLeft, mTop + f + 2 * mCheckTextPaddingTop + f);
                        mDrawCheckListener.onDrawCheckX(canvas, getPaint(), rectF);

                        getPaint().setStyle(Paint.Style.FILL);
                        getPaint().setColor(mCheckTextColor);
                        getPaint().setTextAlign(Paint.Align.LEFT);
                        getPaint().setFakeBoldText(mIsCheckTextBold);
                        canvas.drawText(value,
                                left + mCheckTextPaddingLeft,
                                mTop + f + mCheckTextPaddingTop + f,
                                getPaint());
                    }
                }
            }
        }
    }

    /**
     * Screen Y grows downward, so a higher value has a smaller Y. When open > close, fOpenY is
     * above fCloseY and the body runs from open down to close.
     */
    protected void drawOneColumnar(int arrayPos, float x, Canvas canvas, CombineLayer.CombineAtom value, String layerName) {
        ColumnarLayer.ColumnarAtom atom = (ColumnarLayer.ColumnarAtom) value.getAtom(layerName);
        float l = x - getColumnWidth() / 2,
                r = x + getColumnWidth() / 2;

        //计算开盘，收盘，最高，最低点的Y坐标
        float fOpenY = value2Y(atom.mOpen);
        float fCloseY = value2Y(atom.mClose);
        float fHighY = value2Y(atom.mHigh);
        float fLowY = value2Y(atom.mLow);

        //画蜡烛柱体部分
        float fOffset = 0;
        // With a STROKE paint the rectangle is inset by half the stroke so the outline stays
        // within the column width; a FILL paint gets no inset.
        if (getPaint().getStyle() == Paint.Style.STROKE) {
            fOffset = mStrokeWidth / 2;
        }
        if (atom.mOpen > atom.mClose) {
            //绘制最高和最低线
            if (atom.isCandle()) {
                if (atom.mHigh != atom.mOpen) {
                    //上影线
                    canvas.drawLine(x, fHighY, x, fOpenY, getPaint());
                }
                if (atom.mClose != atom.mLow) {
                    //下影线
                    canvas.drawLine(x, fCloseY, x, fLowY, getPaint());
                }
            }

            // When the inset leaves no width, a single vertical line stands in for the rectangle.
            // The bottom expression reduces to fCloseY - fOffset.
            if (l + fOffset >= r - fOffset) {
                canvas.drawLine(l + fOffset, fOpenY + fOffset, l + fOffset, fCloseY - fOpenY + fOpenY - fOffset, getPaint());
            } else {
                canvas.drawRect(new RectF(l + fOffset, fOpenY + fOffset, r - fOffset, fCloseY - fOpenY + fOpenY - fOffset), getPaint());
            }

            // A body no taller than the stroke width gets a horizontal line at close so it stays
            // visible.
            if (fCloseY - fOpenY <= mStrokeWidth) {
                canvas.drawLine(l, fCloseY, r, fCloseY, getPaint());
            }
        } else if (atom.mOpen < atom.mClose) {
            if (atom.isCandle()) {
                if (atom.mHigh != atom.mClose) {
                    //上影线
                    canvas.drawLine(x, fHighY, x, fCloseY, getPaint());
                }
                if (atom.mOpen != atom.mLow) {
                    //下影线
                    canvas.drawLine(x, fOpenY, x, fLowY, getPaint());
                }
            }

            if (l + fOffset >= r - fOffset) {
                canvas.drawLine(l + fOffset, fCloseY - fOpenY + fOpenY + fOffset, l + fOffset, fOpenY - fOffset, getPaint());
            } else {
                canvas.drawRect(new RectF(l + fOffset, fCloseY - fOpenY + fOpenY + fOffset, r - fOffset, fOpenY - fOffset), getPaint());
            }

            if (fOpenY - fCloseY <= mStrokeWidth) {
                canvas.drawLine(l, fCloseY, r, fCloseY, getPaint());
            }
        } else {
            if (atom.mHigh != atom.mLow) {
                //最高到最低的竖线
                canvas.drawLine(x, fHighY, x, fLowY, getPaint());
            }
            canvas.drawLine(l, fCloseY, r, fCloseY, getPaint());
        }
    }

    /**
     * Draws a straight segment; the index, the two atoms and the layer name are passed so an
     * override can draw something else per segment.
     */
    protected void drawOneLine(int arrayPos, float startX, float startY, float endX, float endY, Canvas canvas, LineLayer.LineAtom value, LineLayer.LineAtom nextValue, String layerName) {
        canvas.drawLine(startX, startY, endX, endY, getPaint());
    }

    @Override
    public void generateSnapshot(int k, int maxK) {

    }

    public float getAvailMaxValue() {
        return mAvailMaxValue;
    }

    public float getAvailMinValue() {
        return mAvailMinValue;
    }

    public int getCheckPos() {
        return mCheckPos;
    }

    public int getDataOffset() {
        return mDataOffset;
    }

    @Override
    public int getEndPos() {
        // Last absolute index in the window. With 100 entries, mMaxCount 30 and mStartPos 70 it is
        // 99; with 20 entries and mStartPos 0 it is 19.
        return getValueCount() > mMaxCount ? mStartPos + mMaxCount - 1 : mStartPos + getValueCount() - 1;
    }

    public int getMaxCount() {
        return mMaxCount;
    }

    @Override
    public float getMaxValue() {
        return mMaxValue;
    }

    @Override
    public float getMeasureWidth() {
        // Width of the whole data set at the current stride, not only of the visible part.
        return getValueCount() * getRealSpace();
    }

    @Override
    public float getMinValue() {
        return mMinValue;
    }

    @Override
    public int getRelativeEndPos() {
        // Window-relative end, or -1 when there is no data.
        return getValueCount() == 0 ? -1 : getEndPos() - mStartPos;
    }

    @Override
    public int getRelativeStartPos() {
        return getValueCount() == 0 ? -1 : 0;
    }


    public List<CombineLayer.CombineAtom> getValues() {
        return mLstValues;
    }

    @Override
    public int getValueCount() {
        return mLstValues.size();
    }

    @Override
    public boolean isLongPressed() {
        return mIsPressed;
    }

    public boolean isScrolled() {
        return mIsScrolled;
    }

    public boolean isShowMaxValue() {
        return mIsShowMaxValue;
    }

    public boolean isShowMinValue() {
        return mIsShowMinValue;
    }

    public boolean isTextBold() {
        return mIsTextBold;
    }

    @Override
    public boolean onActionDown(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        // Only presses inside the plot area are taken. A selection listener takes priority over a
        // scroll listener; with neither, the superclass decides.
        if (x >= mLeft && x <= mRight && y >= mTop && y <= mBottom) {
            mIsScrolled = true;
            if (mActionListener != null) {
                // In single-tap mode with an active selection, the parent is locked so the coming
                // drag moves the selection instead of being taken by an enclosing view.
                if ("single_tap".equals(mCheckMode) && mCheckPos != -1) {
                    //获取焦点，不触发上级onTouch事件
                    getChartView().lockParent(true);
                }
                return true;
            }

            if (mScrollListener != null) {
                // Saves the drag anchor that onActionMove measures from.
                mLastDownX = e.getX();
                mLastStartPos = mStartPos;
                mScrollListener.onScrollStarted(mLastStartPos);
                return true;
            }
        }
        return super.onActionDown(e);
    }

    @Override
    public void onActionMove(MotionEvent e) {
        int action = e.getAction();

        if (action == MotionEvent.ACTION_MOVE) {
            if (mActionListener != null && mIsScrolled) {
                if ("press".equals(mCheckMode) && isLongPressed()) {
                    mLastMoveY = e.getY();
                    // The slot is clamped to [0, valueCount - 1], not to the window; doDraw hides
                    // a slot of mMaxCount or more.
                    mCheckPos = x2Pos(e.getX());
                    if (mCheckPos < 0) {
                        mCheckPos = 0;
                    }
                    if (mCheckPos > getValueCount() - 1) {
                        mCheckPos = getValueCount() - 1;
                    }

                    // The listener always gets an absolute index no greater than the last entry.
                    if (mStartPos + mCheckPos > getValueCount() - 1) {
                        mActionListener.onActionMove(this, getValueCount() - 1);
                    } else if (mStartPos + mCheckPos >= 0) {
                        mActionListener.onActionMove(this, mStartPos + mCheckPos);
                    }
                } else if ("single_tap".equals(mCheckMode)) {
                    // In single-tap mode a drag moves only an existing selection and does nothing
                    // when none is set.
                    if (mCheckPos == -1) {
                        return;
                    } else {
                        mLastMoveY = e.getY();
                        mCheckPos = x2Pos(e.getX());
                        if (mCheckPos < 0) {
                            mCheckPos = 0;
                        }
                        if (mCheckPos > getValueCount() - 1) {
                            mCheckPos = getValueCount() - 1;
                        }

                        if (mStartPos + mCheckPos > getValueCount() - 1) {
                            mActionListener.onActionMove(this, getValueCount() - 1);
                        } else if (mStartPos + mCheckPos >= 0) {
                            mActionListener.onActionMove(this, mStartPos + mCheckPos);
                        }
                    }
                }
            } else if (mScrollListener != null && isScrolled()) {
                // The offset in whole slots, truncated toward zero: with a stride of 20, down x
                // 300 and x 250, it is 2, so dragging left moves the window two entries later. The
                // result is clamped to [0, valueCount - 1].
                mMoveOffset = (int) ((mLastDownX - e.getX()) / getRealSpace());
                mStartPos = mLastStartPos + mMoveOffset;
                if (mStartPos < 0) {
                    mStartPos = 0;
                }
                if (mStartPos > getValueCount() - 1) {
                    mStartPos = getValueCount() - 1;
                }
                mScrollListener.onScrolling(mStartPos);
            }
        }

    }

    @Override
    public boolean onActionPress(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        // A long press inside the plot area marks the layer pressed even without an action
        // listener, but selects only when one exists, and returns true only in that case.
        if (x >= mLeft && x <= mRight && y >= mTop && y <= mBottom) {
            mIsPressed = true;
            if (mActionListener != null) {
                mLastMoveY = e.getY();
                mCheckPos = x2Pos(e.getX());
                if (mCheckPos < 0) {
                    mCheckPos = 0;
                }
                if (mCheckPos > mLstValues.size() - 1) {
                    mCheckPos = mLstValues.size() - 1;
                }
                // onActionDown gets the absolute index of the pressed entry.
                mActionListener.onActionDown(this, mStartPos + mCheckPos);

                return true;
            }
        }
        return false;
    }

    @Override
    public void onActionUp(MotionEvent e) {
        mIsPressed = false;
        mIsScrolled = false;

        if (mActionListener != null) {
            // In "press" mode the selection ends when the finger lifts; a single-tap selection
            // stays until the next tap.
            if ("press".equals(mCheckMode)) {
                mCheckPos = -1;
                mActionListener.onActionUp(this);
            }
        } else if (mScrollListener != null) {
            // Clears the drag anchor and saves the final start position before telling the scroll
            // listener that scrolling ended.
            mLastDownX = 0;
            mLastStartPos = mStartPos;
            mMoveOffset = 0;
            mScrollListener.onScrollFinished();
        }
    }

    @Override
    public void onApplyStyle(StyleDescriber styleDescriber) {
        // The superclass applies its own attributes first; a null describer returns only after
        // that.
        super.onApplyStyle(styleDescriber);
        if (styleDescriber == null) {
            return;
        }
        // Each style key falls back to the field's current value, so missing keys leave the
        // earlier settings in place.
        mColor = styleDescriber.getAttrByColor(getContext(), "lineColor", mColor);
        mSpace = styleDescriber.getAttrBySize(getContext(), "space", mSpace);
        mMaxCount = styleDescriber.getAttrByInt("maxCount", mMaxCount);
        mLineWidth = styleDescriber.getAttrBySize(getContext(), "lineWidth", mLineWidth);
        mIsFixMaxCount = styleDescriber.getAttrByBool("fixMaxCount", mIsFixMaxCount);
        mCheckStyle = styleDescriber.getAttr("checkStyle", mCheckStyle);
        mCheckMode = styleDescriber.getAttr("checkMode", mCheckMode);
        mCheckColor = styleDescriber.getAttrByColor(getContext(), "checkColor", mCheckColor);
        mCheckTextColor = styleDescriber.getAttrByColor(getContext(), "checkTextColor", mCheckTextColor);
        mCheckWidth = styleDescriber.getAttrBySize(getContext(), "checkWidth", mCheckWidth);
        mColumnWidth = styleDescriber.getAttrBySize(getContext(), "columnWidth", mColumnWidth);
        mMinColumnWidth = styleDescriber.getAttrBySize(getContext(), "minColumnWidth", mMinColumnWidth);
        mMaxColumnWidth = styleDescriber.getAttrBySize(getContext(), "maxColumnWidth", mMaxColumnWidth);
    }

    @Override
    public boolean onSingleTap(MotionEvent e) {
        // In single-tap mode each tap toggles the selection: the first selects the tapped slot and
        // locks the parent, the second clears it, unlocks the parent and notifies onActionUp.
        if (contains(e.getX(), e.getY()) && mActionListener != null && "single_tap".equals(mCheckMode)) {
            mLastMoveY = e.getY();
            if (mCheckPos == -1) {
                //获取焦点，不触发上级onTouch事件
                getChartView().lockParent(true);
                mCheckPos = x2Pos(e.getX());
                if (mCheckPos < 0) {
                    mCheckPos = 0;
                }
                if (mCheckPos > mLstValues.size() - 1) {
                    mCheckPos = mLstValues.size() - 1;
                }
                mActionListener.onActionDown(this, mStartPos + mCheckPos);
            } else {
                getChartView().lockParent(false);
                mCheckPos = -1;
                mActionListener.onActionUp(this);
            }
            return true;
        }
        return super.onSingleTap(e);
    }

    @Override
    public float pos2X(int pos) {
        // Centre x of a slot. With mLeft 0, padding 10, column 8 and space 4, slot 3 is 0 + 4 + 10
        // + 12·3 = 50.
        return mLeft + getColumnWidth() / 2 + mPaddingLeft + (getColumnWidth() + mSpace) * pos;
    }

    @Override
    public RectF prepareBeforeDraw(RectF rectF) {
        getPaint().setColor(mColor);
        getPaint().setStrokeWidth(mLineWidth);
        // Applies the bounds, then decides how many slots to show and how far apart they are.
        getPaint().setAntiAlias(true);

        mLeft = rectF.left;
        mRight = rectF.right;
        mTop = rectF.top;
        mBottom = rectF.bottom;

        // Not fixed with mAutoFixCount -1: as many strides as fit, with the spacing unchanged.
        // Otherwise exactly N columns (the auto count, or all values if there are fewer) spread
        // over the width, or centred with equal margins when N is 1. A fixed count keeps mMaxCount
        // and recomputes only the spacing.
        if (!isFixMaxCount()) {
            if (mAutoFixCount == -1) {
                mMaxCount = (int) (getAvailWidth() / getRealSpace());
            } else if (mAutoFixCount <= getValueCount()) {
                if (mAutoFixCount == 1) {
                    mSpace = (getAvailWidth() - mAutoFixCount * getColumnWidth()) / 2.0f;
                } else {
                    // With width 300, column 10 and N 11, the space is (300 - 110) / 10 = 19: ten
                    // 29px strides plus one column fill exactly 300.
                    mSpace = (getAvailWidth() - mAutoFixCount * getColumnWidth()) / (mAutoFixCount - 1);
                }
                mMaxCount = mAutoFixCount;
            } else {
                if (getValueCount() == 1) {
                    mSpace = (getAvailWidth() - getValueCount() * getColumnWidth()) / 2.0f;
                } else {
                    mSpace = (getAvailWidth() - getValueCount() * getColumnWidth()) / (getValueCount() - 1);
                }
                mMaxCount = getValueCount();
            }
        } else {
            if (mMaxCount == 1) {
                mSpace = (getAvailWidth() - mMaxCount * getColumnWidth()) / 2.0f;
            } else {
                mSpace = (getAvailWidth() - mMaxCount * getColumnWidth()) / (mMaxCount - 1);
            }
        }

        // The window ends at the newest entry. With no data the two clamps leave mStartPos at -1,
        // which is why the drawing loops check i >= 0.
        mStartPos = getValueCount() - mMaxCount;
        if (mStartPos < 0) {
            mStartPos = 0;
        }
        if (mStartPos > getValueCount() - 1) {
            mStartPos = getValueCount() - 1;
        }

        // The range must be computed before drawing; value2Y depends on it only through
        // mPosPerValue, which rePrepareWhenDrawing sets.
        calMinAndMaxValue();

        mMeasureWidth = getValueCount() * getRealSpace();

        if (isSupportAnimation()) {
            startAnimation();
        } else {
            // Without animation every slot is visible at once.
            mCurrMaxCount = mMaxCount;
        }

        return new RectF(mLeft, mTop, mRight, mBottom);
    }

    @Override
    public void rePrepareWhenDrawing(RectF axisRectF) {
        // Repeats the slot layout of prepareBeforeDraw; the two copies must stay the same or
        // spacing will jump between preparation and drawing.
        if (!isFixMaxCount()) {
            if (mAutoFixCount == -1) {
                mMaxCount = (int) (getAvailWidth() / getRealSpace());
            } else if (mAutoFixCount <= getValueCount()) {
                if (mAutoFixCount == 1) {
                    mSpace = (getAvailWidth() - mAutoFixCount * getColumnWidth()) / 2.0f;
                } else {
                    mSpace = (getAvailWidth() - mAutoFixCount * getColumnWidth()) / (mAutoFixCount - 1);
                }
                mMaxCount = mAutoFixCount;
            } else {
                if (getValueCount() == 1) {
                    mSpace = (getAvailWidth() - getValueCount() * getColumnWidth()) / 2.0f;
                } else {
                    mSpace = (getAvailWidth() - getValueCount() * getColumnWidth()) / (getValueCount() - 1);
                }
                mMaxCount = getValueCount();
            }
        } else {
            if (mMaxCount == 1) {
                mSpace = (getAvailWidth() - mMaxCount * getColumnWidth()) / 2.0f;
            } else {
                mSpace = (getAvailWidth() - mMaxCount * getColumnWidth()) / (mMaxCount - 1);
            }
        }

        //PosPerValue
        float fDis = mMaxValue - mMinValue;
        if (fDis == 0) {
            mPosPerValue = 0;
        } else {
            mPosPerValue = getAvailHeight() / fDis;
        }
    }

    @Override
    public void releseSnapshot() {

    }

    @Override
    public void reset() {
        clear();
    }

    @Override
    public void resetCheck() {
        super.resetCheck();

        // Clears the long-press flag and the selection together.
        mIsPressed = false;
        mCheckPos = -1;
    }

    @Override
    public void saveSnapshot() {

    }

    public void setBridgeColor(int bridgeColor) {
        mBridgeColor = bridgeColor;
    }

    public void setBridgeWidth(float bridgeWidth) {
        mBridgeWidth = bridgeWidth;
    }

    public void setCheckColor(int checkColor) {
        mCheckColor = checkColor;
    }

    public void setCheckPointColor(int mCheckPointColor) {
        this.mCheckPointColor = mCheckPointColor;
    }

    public void setCheckPointRadius(int mCheckPointRadius) {
        this.mCheckPointRadius = mCheckPointRadius;
    }

    @Override
    public void setCheckPos(int pos) {
        mCheckPos = pos;
    }

    public void setCheckTextBold(boolean checkTextBold) {
        mIsCheckTextBold = checkTextBold;
    }

    public void setCheckTextColor(int checkTextColor) {
        mCheckTextColor = checkTextColor;
    }

    public void setCheckTextSize(int checkTextSize) {
        mCheckTextSize = checkTextSize;
    }

    public void setCheckWidth(int checkWidth) {
        this.mCheckWidth = checkWidth;
    }

    public void setDataOffset(int dataOffset) {
        mDataOffset = dataOffset;
    }

    @Override
    public void setExtMaxValue(float maxValue) {
        // Passing Float.MAX_VALUE here (or Float.MIN_VALUE to setExtMinValue) returns that limit
        // to "not set".
        mExtMaxValue = maxValue;
    }

    @Override
    public void setExtMinValue(float minValue) {
        mExtMinValue = minValue;
    }

    public void setLayerNames(String[] layerNames) {
        mLayerNames = layerNames;
    }

    public void setLineColor(int color) {
        mColor = color;
    }

    public void setLineWidth(int lineWidth) {
        mLineWidth = lineWidth;
    }

    /**
     * The start is moved so the window ends on the newest entry: 50 entries with a max of 20 start
     * at 30.
     */
    public void setMaxCount(int maxCount) {
        mMaxCount = maxCount;
        if (mLstValues.size() > mMaxCount) {
            mStartPos = mLstValues.size() - mMaxCount;
        } else {
            mStartPos = 0;
        }
    }

    @Override
    public void setMaxValue(float maxValue) {
        // The next calMinAndMaxValue overwrites this.
        this.mMaxValue = maxValue;
    }

    public void setMaxValueTextColor(int maxValueTextColor) {
        mMaxValueTextColor = maxValueTextColor;
    }

    public void setMaxValueTextSize(int maxValueTextSize) {
        mMaxValueTextSize = maxValueTextSize;
    }

    @Override
    public void setMinValue(float minValue) {
        this.mMinValue = minValue;
    }

    public void setMinValueTextColor(int minValueTextColor) {
        mMinValueTextColor = minValueTextColor;
    }

    public void setMinValueTextSize(int minValueTextSize) {
        mMinValueTextSize = minValueTextSize;
    }

    @Override
    public void setNetHelper(LayerNetHelper netHelper) {
        mLayerNetHelper = netHelper;
    }

    public void setOnDrawCheckListener(OnDrawCheckListener drawCheckListener) {
        this.mDrawCheckListener = drawCheckListener;
    }

    public void setOnDrawingListener(CombineLayer.OnDrawingListener drawingListener) {
        this.mDrawingListener = drawingListener;
    }

    public void setOnFormatDataListener(YAxisLayer.OnFormatDataListener onFormatDataListener) {
        this.mFormatDataListener = onFormatDataListener;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.mStrokeWidth = strokeWidth;
    }

    public void setTextBold(boolean textBold) {
        mIsTextBold = textBold;
    }

    public void setTextOffset(float textOffset) {
        mTextOffset = textOffset;
    }

    public void showMaxValue(boolean showMaxValue) {
        mIsShowMaxValue = showMaxValue;
    }

    public void showMinValue(boolean showMinValue) {
        mIsShowMinValue = showMinValue;
    }

    @Override
    public void startAnimation() {
        // Returns early when there are no slots, leaving mCurrMaxCount as it is.
        if (mMaxCount == 0) {
            return;
        }
        // Any tick still pending is removed first so two chains never run at once.
        cancelAnimation();
        // Integer maths: with mMaxCount 60, duration 300 and interval 10 there are 30 ticks of 2;
        // with mMaxCount 20 the step rounds to 0 and is raised to 1, so the reveal takes 20 ticks.
        int fIntervalCount = mMaxCount / (mAnimDuration / mAnimTimeInterval);
        mPerCount = fIntervalCount;
        if (mPerCount == 0) {
            mPerCount = 1;
        }
        mCurrMaxCount = 0;
        mAnimHandler.postDelayed(mAnimTask, mAnimTimeInterval);
    }

    @Override
    public float value2Y(float value) {
        // With bottom 500, bottom padding 20, min 10 and 4 px per unit, the value 60 maps to 500 -
        // 4·50 - 20 = 280.
        return mBottom - mPosPerValue * (value - mMinValue) - mPaddingBottom;
    }

    @Override
    public int x2Pos(float x) {
        // The inverse of pos2X, truncated toward zero: in the pos2X example x 50 and 55 both give
        // slot 3, and x 44 gives 2. Points left of the first centre give a fraction above -1,
        // which truncates to 0.
        return (int) ((x - mLeft - getColumnWidth() / 2 - mPaddingLeft) / (getColumnWidth() + mSpace));
    }

    @Override
    public float y2Value(float y) {
        if (mPosPerValue == 0) return mMinValue;
        // Inverse of value2Y: y 280 gives (500 - 20 - 280) / 4 + 10 = 60.
        return (mBottom - mPaddingBottom - y) / mPosPerValue + mMinValue;
    }

    @Override
    public CombineLayer.CombineAtom getFirstValue() {
        // Returns null instead of throwing when there is no data.
        return getValueCount() > 0 ? getValue(0) : null;
    }

    @Override
    public CombineLayer.CombineAtom getLastValue() {
        return getValueCount() > 0 ? getValue(getValueCount() - 1) : null;
    }

    @Override
    public CombineLayer.CombineAtom getValue(int i) {
        // Throws for an index outside the list, as List.get does.
        return mLstValues.get(i);
    }

    @Override
    public void addValue(CombineLayer.CombineAtom value) {
        mLstValues.add(value);
    }

    @Override
    public void addValue(int pos, CombineLayer.CombineAtom value) {
        // Inserting shifts later entries, so the saved min/max indexes are correct again only
        // after the next calMinAndMaxValue.
        mLstValues.add(pos, value);
    }

    /**
     * Called before each column or segment with the shared paint already set to mColor and the
     * current width, so it can change the style per item; pos is absolute.
     */
    public interface OnDrawingListener {
        void onDrawing(Paint paint, int pos, CombineLayer.CombineAtom atom, String layerName);
    }

    /**
     * onDrawCheckX and onDrawCheckY paint the label box background before the text is drawn.
     * onFormatX gets an absolute index, and a null return from onFormatX or onFormatY falls back
     * to empty text or the plain number.
     */
    public interface OnDrawCheckListener {
        void onDrawCheckX(Canvas canvas, Paint paint, RectF rect);

        void onDrawCheckY(Canvas canvas, Paint paint, RectF rect);

        String onFormatX(int pos);

        String onFormatY(float y);
    }

    public static class CombineAtom extends AtomImpl {
        /**
         * One atom per layer name; putting the same name again replaces the earlier atom.
         */
        private Map<String, AtomImpl> mMap = new HashMap<>();

        public AtomImpl getAtom(String layerName) {
            return mMap.get(layerName);
        }

        @Override
        public float getMaxValue() {
            // HashMap order is unspecified, but the largest value does not depend on it. The first
            // entry seeds the result, so an empty map returns -Float.MAX_VALUE.
            float f = -Float.MAX_VALUE;
            Set<Map.Entry<String, AtomImpl>> entrySet = mMap.entrySet();
            int i = 0;
            for (Map.Entry<String, AtomImpl> entry : entrySet) {
                AtomImpl atom = entry.getValue();
                if (i == 0) {
                    f = atom.getMaxValue();
                } else {
                    if (atom.getMaxValue() > f) {
                        f = atom.getMaxValue();
                    }
                }
                i++;
            }
            return f;
        }

        @Override
        public float getMinValue() {
            // The first entry seeds the result, so an empty map returns Float.MAX_VALUE.
            float f = Float.MAX_VALUE;
            Set<Map.Entry<String, AtomImpl>> entrySet = mMap.entrySet();
            int i = 0;
            for (Map.Entry<String, AtomImpl> entry : entrySet) {
                AtomImpl atom = entry.getValue();
                if (i == 0) {
                    f = atom.getMinValue();
                } else {
                    if (atom.getMinValue() < f) {
                        f = atom.getMinValue();
                    }
                }
                i++;
            }
            return f;
        }

        @Override
        public float getValue() {
            // A combined entry has no single value; callers use getValue(layerName).
            return 0;
        }

        /**
         * The two overloads limit stored atoms to the line and columnar kinds that doDraw knows
         * how to draw.
         */
        public void put(String layerName, LineLayer.LineAtom atom) {
            mMap.put(layerName, atom);
        }

        public void put(String layerName, ColumnarLayer.ColumnarAtom atom) {
            mMap.put(layerName, atom);
        }

        public float getValue(String layerName) {
            // A missing layer name reads as 0, not an error.
            AtomImpl atomImpl = mMap.get(layerName);
            if (atomImpl == null) {
                return 0;
            }
            return atomImpl.getValue();
        }
    }
}
