/*
 * Stacks child chart layers and turns horizontal drags and flings into a first-visible-column
 * index (start position) that is pushed to every child. Dragging past column 0 opens a left
 * overscroll gap, capped at mScrollAreaWidth, and moves a state machine from DONE through
 * SCROLL_To_REFRESH and RELEASE_To_REFRESH to REFRESHING, firing OnRefreshListener callbacks on
 * the way. Flings run an OverScroller that a Handler task polls every S_INTERVAL ms, turning its X
 * into a start position. Before drawing, the children's rect is shifted right by the overscroll
 * gap, and vertical prompt text is drawn in the gap. Network callbacks end a refresh and keep the
 * old columns in place after new data is prepended.
 */
package com.gallenia.libs.chart.layers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

import com.gallenia.libs.log.Tracer;
import com.gallenia.libs.network.INetworkHelper;
import com.gallenia.libs.tangram.StyleDescriber;
import com.gallenia.libs.utils.MetricsUtils;

import androidx.core.util.Pools.Pool;
import androidx.core.util.Pools.SimplePool;

/**
 * 滑动层，支持刷新操作
 */
public class ScrollLayer extends StackLayer implements INetworkHelper {

    /**
     * Called after each fling poll, drag move, touch release and left refresh finish; every call
     * in this class passes DIRECTION_LEFT, the current left state and the left overscroll offset
     * in pixels.
     */
    public static interface ScrollLayerOnScrollListener {
        /**
         * 
         * @param scrollLayer
         * @param startPos StartPos
         * @param dir 方向， 0 = LEFT, 1 = RIGHT
         * @param state 方向的state
         * @param offset leftover scroll offset
         */
        void onScroll(ScrollLayer scrollLayer, int startPos, int dir,
                int state, float offset);
    }

    /**
     * 向左滑动刷的状态
     */
    public static final int DONE = 0;
    /**
     * Left state while the overscroll gap is open but not past mScroll2ReleaseOffset; releasing
     * here closes the gap without refreshing.
     */
    public static final int SCROLL_To_REFRESH = 1;
    /**
     * Left state once the gap is wider than mScroll2ReleaseOffset; releasing here starts a refresh
     * through postRefresh.
     */
    public static final int RELEASE_To_REFRESH = 2;
    /**
     * Set by postRefresh and cleared to DONE by onRefreshFinished; while in this state, drags and
     * flings may still move the content inside the gap.
     */
    public static final int REFRESHING = 3;

    /**
     * 刷新方向
     */
    public static final int DIRECTION_LEFT = 0;
    public static final int DIRECTION_RIGHT = 1;

    /**
     * beforeRefresh fires whenever the left state enters SCROLL_To_REFRESH, onRefresh fires from
     * postRefresh and afterRefresh fires from onRefreshFinished.
     */
    public static interface OnRefreshListener {
        /**
         * 刷新完成后回调
         * 
         * @param dir
         */
        void afterRefresh(int dir);

        /**
         * Reached through changeByState, so it may fire more than once in one drag if the gap
         * grows past the release threshold and then shrinks again.
         */
        void beforeRefresh(int dir);

        /**
         * 刷新回调
         * 
         * @param dir
         */
        void onRefresh(int dir);
    }

    /**
     * Last X read from the scroller during a fling; doDraw adds mMoveOffsetX to it to decide
     * whether right-side prompt text is shown.
     */
    private float mOffsetX = 0;
    /**
     * The fling is started with zero vertical velocity and zero Y bounds, so this stays 0.
     */
    private int mOffsetY = 0;
    /**
     * Horizontal drag distance in pixels since the last ACTION_DOWN, positive when the finger
     * moves right.
     */
    private float mMoveOffsetX = 0;
    /**
     * X of the last ACTION_DOWN; set to 0 before a fling so that scroller X values can be compared
     * directly against it.
     */
    private float mLastMoveX = 0;
    /**
     * 点击的时候保存的StartPos
     */
    private int mLastStartPos;

    /**
     * 最左边或者最右边产生的偏移量
     */
    private float mLeftOverScrollOffset;
    /**
     * Snapshot of the overscroll gap at ACTION_DOWN or fling start, used as the base when the gap
     * is recomputed from a relative movement.
     */
    private float mLastLeftOverScrollOffset;

    /**
     * Content width saved by requestStart; onRefreshFinished subtracts it from the new width to
     * find how much was prepended.
     */
    private float mLastMeasureWidth;

    private OverScroller mScroller = null;
    private Interpolator mInterpolator = null;
    /**
     * Delay in milliseconds between two polls of the scroller by mScrollTask.
     */
    private int S_INTERVAL = 50;
    /**
     * Number of columns in the content, rounded from mMeasureWidth divided by the column width
     * plus spacing.
     */
    private int mTotalCount;

    /**
     * Built with the no-argument constructor, so mScrollTask runs on the looper of the thread that
     * created this layer.
     */
    private Handler mHandler = new Handler();
    private Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            // While the fling runs, each scroller X is turned back into a start position relative
            // to mLastStartPos. Example with unit 20 px (column width plus space), mLastStartPos
            // 10 and no gap: currX 65 gives 10 - (int)(65/20) = 7.
            if (mScroller.computeScrollOffset()) {
                mOffsetX = mScroller.getCurrX();
                mOffsetY = mScroller.getCurrY();
                int currX = mScroller.getCurrX();

                // An existing gap means the content is already at column 0, so the gap itself
                // absorbs the movement, pixel by pixel, up to mScrollAreaWidth.
                if (mLeftOverScrollOffset > 0) { // 有溢出，向左滑动
                    mStartPos = 0;
                    mLeftOverScrollOffset = Math.min(
                            mScrollAreaWidth,
                            mLastLeftOverScrollOffset + mScroller.getCurrX()
                                    - mLastMoveX
                                    - mLastStartPos
                                    * (getColumnWidth() + getSpace()));
                } else { // 向右滑动
                    mLeftOverScrollOffset = 0;
                    mStartPos = mLastStartPos
                            - (int) ((mScroller.getCurrX() - mLastMoveX + mLastLeftOverScrollOffset)
                                    / (getColumnWidth() + getSpace()));

                    // Flinging past column 0 converts the missing columns into a gap: a start
                    // position of -2 with unit 20 px gives a 40 px offset.
                    if (mStartPos < 0) {
                        mLeftOverScrollOffset = Math
                                .min(mScrollAreaWidth,
                                        (-mStartPos)
                                                * (getColumnWidth() + getSpace()));
                    }
                }
                if(mStartPos<0){
                	mStartPos=0;
                }
                setStartPos(mStartPos);
                Tracer.I("LEO", "scrolling: currx:" + mScroller.getCurrX()
                        + " laststartpos:" + mLastStartPos + " lastmovex:"
                        + mLastMoveX + " startpos:" + mStartPos);
                Tracer.V("ZYL", "滑动中..." + mOffsetX);
                updateLayers();
                mHandler.postDelayed(this, S_INTERVAL);
            } else {
                // When the fling stops, a start position one column away from either end is
                // snapped to that end. With 100 columns and 30 visible, 69 becomes 70, and 1
                // becomes 0.
                if (mStartPos == 1) {
                    mStartPos = 0;
                } else {
                    int posCount = 0;
                    if (mAutoFixCount != -1) {
                        posCount = mMaxCount;
                    } else {
                        posCount = (int) (getAvailWidth() / (getColumnWidth() + getSpace()));
                    }
                    if (mStartPos + posCount == mTotalCount - 1) {
                        mStartPos += 1;
                    }
                }
                setStartPos(mStartPos);
                // The gap stays open only when a refresh state is active, so a finished fling does
                // not close a refreshing gap.
                if (mLeftState == DONE) {
                    mLeftOverScrollOffset = 0;
                }
                updateLayers();
                // Stops the polling loop; the else branch never reposts itself.
                cancelScroll();

            }
            if (mScrollLayerScrollListener != null) {
                mScrollLayerScrollListener.onScroll(ScrollLayer.this,
                        mStartPos, DIRECTION_LEFT, mLeftState,
                        mLeftOverScrollOffset);
            }
        }

    };

    /**
     * 滚动刷显示文字
     */
    private String mScroll2RefreshText = "滚动加载";
    private String mRelease2RefreshText = "松开加载";
    private String mRefreshingText = "正在加载";
    /**
     * Kept consistent with isScrollable by setRefreshable and setScrollable: enabling refresh
     * forces scrolling on, and disabling scrolling forces refresh off.
     */
    private boolean isRefreshable = false;
    private boolean isScrollable = true;
    private int mLeftState = DONE;
    /**
     * Only postRefresh, onRefreshFinished and setScrollState-free paths change it; no drag logic
     * in this class ever moves it out of DONE.
     */
    private int mRightState = DONE;

    /**
     * Fraction of the available height reserved for the prompt text; half of the remaining height
     * is left above it.
     */
    private float mRefreshAreaHeightRatio = 0.5f;

    /**
     * Area handed to the last prepareBeforeDraw, used as the unshifted base rect on every redraw.
     */
    private RectF mRectWhenScroll = new RectF();

    private OnRefreshListener mOnRefreshListener;

    private int mTextColor = Color.GRAY;

    /**
     * Set when a pinch zoom begins during a drag and cleared on ACTION_UP once the chart view is
     * no longer zooming; while set, drags and flings do not scroll.
     */
    private boolean isZooming;

    /**
     * True only when ACTION_DOWN was handled, either by this layer's scroll logic or by the
     * parent; moves are ignored otherwise.
     */
    private boolean mIsPressed = false;

    /**
     * Widest the left gap may get, and the width of the column in which the prompt text is
     * centred.
     */
    private int mScrollAreaWidth = MetricsUtils.dip2px(getContext(), 70);
    /**
     * Release threshold at 90% of the gap width: with a 140 px gap, any offset above 126 px moves
     * the left state to RELEASE_To_REFRESH.
     */
    private int mScroll2ReleaseOffset = (int) (mScrollAreaWidth * 0.9);
    private int mRefreshTextSize = MetricsUtils.sp2px(getContext(), 12);
    private float mRefreshTextStartY;
    private float mRefreshTextHeight;
    /**
     * 字符间距
     */
    private float mRefreshTextSpace = 25;
    private ScrollLayerOnScrollListener mScrollLayerScrollListener;
    /**
     * Two pooled rects are enough because rePrepareWhenDrawing holds at most two at once.
     */
    private Pool<RectF> mRectPool = new SimplePool<RectF>(2);

    public ScrollLayer(Context context) {
        super(context);
    }

    /**
     * Text height is bottom minus top from the font metrics. Subtracting metrics.top, which is
     * negative, puts the top of the first glyph at the start of the text band; with a 400 px
     * available height and ratio 0.5, that band starts 100 px below the padded top.
     */
    private void calRefreshTextInfo() {
        getPaint().setAntiAlias(true);
        getPaint().setTextSize(mRefreshTextSize);
        getPaint().setFakeBoldText(false);
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        mRefreshTextHeight = metrics.bottom - metrics.top;

        mRefreshTextStartY = mTop + mPaddingTop +
                (getAvailHeight() * (1 - mRefreshAreaHeightRatio)) / 2
                - metrics.top;
    }

    private void calTotalCount() {
        // Math.round rounds halves up, so 1990 px with a 20 px unit gives 100 columns.
        mTotalCount = Math.round(mMeasureWidth
                / (getColumnWidth() + getSpace()));
    }

    private void changeByState(int direction) {
        // Any direction other than DIRECTION_RIGHT falls back to the left state.
        int state = mLeftState;
        if (direction == DIRECTION_LEFT) {
        } else if (direction == DIRECTION_RIGHT) {
            state = mRightState;
        }

        if (state == SCROLL_To_REFRESH) {
            if (mOnRefreshListener != null) {
                mOnRefreshListener.beforeRefresh(direction);
            }
        }
    }

    private OverScroller createScroller() {
        // The interpolator is read only when the scroller is first created, so setInterpolator
        // must be called before the first prepareBeforeDraw or onFling.
        if (mScroller == null) {
            if (mInterpolator == null) {
                mScroller = new OverScroller(getContext());
            } else {
                mScroller = new OverScroller(getContext(), mInterpolator);
            }
        }
        return mScroller;
    }

    private RectF obtainRect() {
        // Falls back to a fresh rect when the pool is empty; extra rects that the full pool cannot
        // take are left to the garbage collector.
        RectF rect = mRectPool.acquire();
        if (rect == null) {
            Tracer.I("ScrollLayer", "create new rect");
            rect = new RectF();
        }
        return rect;
    }

    private void releaseRect(RectF rectf) {
        try {
            // Exceptions from the pool, such as releasing a rect that is already pooled, are
            // logged and not rethrown.
            mRectPool.release(rectf);
        } catch (Exception e) {
            Tracer.printStackTrace(e);
        }
    }

    /**
     * Scroll Task start
     */
    private void startScroll() {
        // Removing pending callbacks first keeps exactly one polling loop alive when a new fling
        // starts during an old one.
        cancelScroll();
        mHandler.post(mScrollTask);
    }

    private void updateLayers() {
        if (mChartView != null) {
            mChartView.invalidate();
        }
    }

    /**
     * stop Scroll Task
     */
    public void cancelScroll() {
        // Safe to call when nothing is posted; it is also how the polling loop ends itself and how
        // ACTION_DOWN and onRefreshFinished stop a running fling.
        mHandler.removeCallbacks(mScrollTask);
    }

    @Override
    public void decodeFailure() {

    }

    /**
     * Draws the children first, then the prompt text for the current state one character per row.
     * Each row is one text height plus mRefreshTextSpace below the previous row.
     */
    @Override
    public void doDraw(Canvas canvas) {
        super.doDraw(canvas);

        float offsetX = mMoveOffsetX + mOffsetX;
        getPaint().setAntiAlias(true);
        getPaint().setColor(mTextColor);
        getPaint().setTextSize(mRefreshTextSize);
        getPaint().setPathEffect(null);
        getPaint().setStyle(Paint.Style.FILL);
        getPaint().setFakeBoldText(false);
        Paint.FontMetrics metrics = getPaint().getFontMetrics();

        if (isRefreshable() && mOnRefreshListener != null) {
            if (offsetX < 0 && mRightState != DONE) {
                // Centres a one-glyph-wide column inside a strip of mScrollAreaWidth just to the
                // right of the layer.
                float startX = mRight + (mScrollAreaWidth - getPaint().measureText("刷")) / 2;
                if (mRightState == REFRESHING) {
                    int count = mRefreshingText.length();
                    getAvailHeight();
                    float startY = mRefreshTextStartY;
                    for (int i = 0; i < count; i++) {
                        canvas.drawText(
                                mRefreshingText.substring(i, i + 1),
                                startX,
                                startY
                                        + (mRefreshTextHeight + mRefreshTextSpace)
                                        * i, getPaint());
                    }

                } else if (mRightState == SCROLL_To_REFRESH) {
                    int count = mScroll2RefreshText.length();
                    getAvailHeight();
                    float startY = mRefreshTextStartY;

                    for (int i = 0; i < count; i++) {
                        canvas.drawText(
                                mScroll2RefreshText.substring(i, i + 1),
                                startX,
                                startY
                                        + (mRefreshTextHeight + mRefreshTextSpace)
                                        * i, getPaint());
                    }
                } else if (mRightState == RELEASE_To_REFRESH) {
                    int count = mRelease2RefreshText.length();
                    getAvailHeight();
                    float startY = mRefreshTextStartY;

                    for (int i = 0; i < count; i++) {
                        canvas.drawText(
                                mRelease2RefreshText.substring(i, i + 1),
                                startX,
                                startY
                                        + (mRefreshTextHeight + mRefreshTextSpace)
                                        * i, getPaint());
                    }
                }
            } else if (mLeftOverScrollOffset > 0 && mLeftState != DONE) {

                // mLeft has already been shifted right by the gap in rePrepareWhenDrawing, so this
                // centres the glyph column inside the gap to its left.
                float startX = mLeft
                        - (mScrollAreaWidth + getPaint().measureText("刷")) / 2;
                // The text is skipped until the gap is wide enough for the column to start inside
                // the original area.
                if (startX < mRectWhenScroll.left) {
                    return;
                }
                if (mLeftState == REFRESHING) {
                    int count = mRefreshingText.length();
                    getAvailHeight();
                    // Centres a block of count glyphs that assumes one text height between rows:
                    // with 4 glyphs, 16 px height and 400 px available, the block starts (400 - 16
                    // * 7) / 2 = 144 px below the padded top.
                    float startY = (getAvailHeight() - mRefreshTextHeight
                            * (count * 2 - 1))
                            / 2 + mTop + mPaddingTop - metrics.top;

                    for (int i = 0; i < count; i++) {
                        canvas.drawText(
                                mRefreshingText.substring(i, i + 1),
                                startX,
                                startY
                                        + (mRefreshTextHeight + mRefreshTextSpace)
                                        * i, getPaint());
                    }

                } else if (mLeftState == SCROLL_To_REFRESH) {
                    int count = mScroll2RefreshText.length();
                    getAvailHeight();
                    float startY = (getAvailHeight() - mRefreshTextHeight
                            * (count * 2 - 1))
                            / 2 + mTop + mPaddingTop - metrics.top;

                    for (int i = 0; i < count; i++) {
                        canvas.drawText(
                                mScroll2RefreshText.substring(i, i + 1),
                                startX,
                                startY
                                        + (mRefreshTextHeight + mRefreshTextSpace)
                                        * i, getPaint());
                    }
                } else if (mLeftState == RELEASE_To_REFRESH) {
                    int count = mRelease2RefreshText.length();
                    getAvailHeight();
                    float startY = (getAvailHeight() - mRefreshTextHeight
                            * (count * 2 - 1))
                            / 2 + mTop + mPaddingTop - metrics.top;

                    for (int i = 0; i < count; i++) {
                        canvas.drawText(
                                mRelease2RefreshText.substring(i, i + 1),
                                startX,
                                startY
                                        + (mRefreshTextHeight + mRefreshTextSpace)
                                        * i, getPaint());
                    }
                }

            }
        }

    }

    /**
     * True if any child reports a long press; a long press hands moves to the parent instead of
     * scrolling.
     */
    @Override
    public boolean isLongPressed() {
        for (int i = 0; i < mLstLayers.size(); i++) {
            if (mLstLayers.get(i).isLongPressed()) {
                return true;
            }
        }
        return false;
    }

    public boolean isRefreshable() {
        return isRefreshable;
    }

    /**
     * Reflects only the left direction.
     */
    public boolean isRefreshing() {
        return mLeftState == REFRESHING;
    }

    public boolean isScrollable() {
        return isScrollable;
    }

    /**
     * Hit-tests the touch against the layer bounds, edges included. A hit snapshots the start
     * position, touch X and gap so that later moves can be measured from them. When scrolling is
     * on, it also cancels any fling so that the drag takes over from where the fling stopped.
     */
    @Override
    public boolean onActionDown(MotionEvent event) {
        boolean tmpProcess = super.onActionDown(event);

        float x = event.getX();
        float y = event.getY();

        boolean isTouched = false;
        // 只有可滚动时，点中区域才算处理了按下事件
        boolean isScrollHandled = false;

        if (x >= mLeft && x <= mRight && y >= mTop && y <= mBottom) {
            isTouched = true;
        }
        if (isTouched) {
            mLastStartPos = getStartPos();
            mMoveOffsetX = 0;
            mLastMoveX = event.getX();
            if (isScrollable) {
                cancelScroll();
                mLastLeftOverScrollOffset = mLeftOverScrollOffset;
                updateLayers();
                Tracer.V("ZYL", "onActionDown");
                isScrollHandled = true;
            }
        }
        // The non-short-circuit OR has no extra effect here, because both operands have already
        // been evaluated.
        mIsPressed = isScrollHandled | tmpProcess;
        return mIsPressed;
    }

    /**
     * Turns the drag distance into whole columns and applies end clamps. When refresh is enabled,
     * it drives the left state machine from the resulting start position, which may be negative.
     */
    @Override
    public void onActionMove(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (!mIsPressed) {
            return;
        }

        // While long-pressing or zooming, the move goes to the parent. When a zoom first starts,
        // the drag offset is cleared so that it does not count as a scroll.
        if (!isScrollable || isLongPressed() || getChartView().isInZooming()) {
            super.onActionMove(event);
            if (!isZooming && getChartView().isInZooming()) {
                mMoveOffsetX = 0;
                isZooming = true;
            }
            return;
        } else if (isZooming && !getChartView().isInZooming()) {
            return;
        }
        mMoveOffsetX = event.getX() - mLastMoveX;
        // Truncates toward zero, so with a 20 px unit a 45 px drag gives 2 columns, -45 px gives
        // -2, and anything under one full column changes nothing.
        int posOffset = (int) (mMoveOffsetX / (getColumnWidth() + getSpace()));
        if (posOffset == 0) {
            return;
        }
        Tracer.V("ScrollLayer", "posOffset:" + posOffset);
        // Dragging right (positive offset) moves toward earlier columns.
        mStartPos = mLastStartPos - posOffset;

        int posCount = 0;
        if (mAutoFixCount != -1) {
            posCount = mMaxCount;
        } else {
            posCount = (int) (getAvailWidth() / (getColumnWidth() + getSpace()));
        }

        if (!isRefreshable()) {
            // When every column fits on screen, a leftward drag keeps the old position. A
            // rightward drag can still go negative, which either opens the refresh gap or is
            // clamped to 0 below.
            if (posCount >= mTotalCount) {
                if (posOffset < 0) {// 方向相反的滑动
                    mStartPos = mLastStartPos;
                }
            } else if ((mStartPos + posCount) * (getColumnWidth() + getSpace()) > mMeasureWidth) {
                mStartPos = mTotalCount - posCount;
            }
        } else {
            if (posCount >= mTotalCount) {
                if (posOffset < 0) {// 方向相反的滑动
                    mStartPos = mLastStartPos;
                }
            } else if ((mStartPos + posCount) * (getColumnWidth() + getSpace()) > mMeasureWidth) {
                mStartPos = mTotalCount - posCount;
            }

            if (mLeftState == DONE) {
                // Requires measured content, so the gap does not open before layout. Example with
                // a 20 px unit: a start position of -2 opens a 40 px gap.
                if (mMeasureWidth > 0 && mStartPos < 0) {
                    mLeftOverScrollOffset = Math.min(mScrollAreaWidth,
                            (-mStartPos) * (getColumnWidth() + getSpace()));
                    mLeftState = SCROLL_To_REFRESH;
                    changeByState(DIRECTION_LEFT);
                    Tracer.I("LEO",
                            "LEFT: Done -> SCROLL_TO_REFRESH");
                }
            } else if (mLeftState == SCROLL_To_REFRESH) {
                if (mStartPos >= 0) {
                    mLeftState = DONE;
                    mLeftOverScrollOffset = 0;
                    Tracer.I("LEO",
                            "LEFT: SCROLL_To_REFRESH -> DONE");
                } else {
                    mLeftOverScrollOffset = Math.min(mScrollAreaWidth,
                            -mStartPos * (getColumnWidth() + getSpace()));
                    // With a 140 px gap width and a 20 px unit, start position -7 gives 140 px,
                    // which passes the 126 px threshold, while -6 gives 120 px and stays in
                    // SCROLL_To_REFRESH.
                    if (mLeftOverScrollOffset > mScroll2ReleaseOffset) {
                        mLeftState = RELEASE_To_REFRESH;
                        Tracer.I("LEO",
                                "LEFT: SCROLL_To_REFRESH -> RELEASE_To_REFRESH");
                    } else if (mLeftOverScrollOffset > 0) {
                        Tracer.I("LEO",
                                "LEFT: SCROLL_To_REFRESH");
                    }
                }
            } else if (mLeftState == RELEASE_To_REFRESH) {
                mLeftOverScrollOffset = Math.min(mScrollAreaWidth,
                        -mStartPos * (getColumnWidth() + getSpace()));
                if (mLeftOverScrollOffset > mScroll2ReleaseOffset) {
                    mLeftState = RELEASE_To_REFRESH;
                    Tracer.I("LEO",
                            "LEFT: RELEASE_To_REFRESH newStartPos:"
                                    + mStartPos);
                } else if (mLeftOverScrollOffset > 0) {
                    mLeftState = SCROLL_To_REFRESH;
                    changeByState(DIRECTION_LEFT);
                    Tracer.I("LEO",
                            "LEFT: RELEASE_To_REFRESH -> SCROLL_TO_REFRESH");
                } else {
                    mLeftState = DONE;
                    mLeftOverScrollOffset = 0;
                    Tracer.I("LEO",
                            "LEFT: RELEASE_To_REFRESH -> DONE");
                }

            } else if (mLeftState == REFRESHING) {
                // While refreshing with the gap open, the content sits at column 0 and the drag
                // resizes the gap pixel by pixel from its snapshot. This value is capped only from
                // above.
                if (mLeftOverScrollOffset > 0) {
                    mStartPos = 0;
                    mLeftOverScrollOffset = Math.min(mScrollAreaWidth,
                            mLastLeftOverScrollOffset + mMoveOffsetX
                                    - mLastStartPos
                                    * (getColumnWidth() + getSpace()));
                } else {
                    // With the gap closed, the movement scrolls columns as usual; going past
                    // column 0 reopens the gap instead of refreshing again.
                    mLeftOverScrollOffset = 0;
                    mStartPos = mLastStartPos
                            - (int) ((mMoveOffsetX + mLastLeftOverScrollOffset) / (getColumnWidth() + getSpace()));

                    if (mStartPos < 0) {
                        mLeftOverScrollOffset = Math
                                .min(mScrollAreaWidth,
                                        (-mStartPos)
                                                * (getColumnWidth() + getSpace()));
                    }
                    else if ((mStartPos + posCount) * (getColumnWidth() + getSpace()) > mMeasureWidth) {
                        mStartPos = mTotalCount - posCount;
                    }

                }

                Tracer.I("LEO",
                        "LEFT: REFRESHING" + ":" + "mLeftOverScrollOffset: "
                                + mLeftOverScrollOffset);
            }

        }

        // Negative positions have already been turned into gap width, so children never receive
        // one.
        if (mStartPos < 0) {
            mStartPos = 0;
        }

        setStartPos(mStartPos);
        updateLayers();
        if (mScrollLayerScrollListener != null) {
            mScrollLayerScrollListener.onScroll(this, mStartPos, DIRECTION_LEFT, mLeftState, mLeftOverScrollOffset);
        }
        Tracer.V("ZYL", "onActionMove");
    }

    /**
     * Only delegates to the parent; a press does not change scrolling.
     */
    @Override
    public boolean onActionPress(MotionEvent event) {
        boolean isProcessed = false;
        isProcessed = super.onActionPress(event);

        return isProcessed;
    }

    /**
     * Resets the drag tracking. A long press without zoom still runs the refresh handling below;
     * when scrolling is off or a zoom is active, the method returns after the parent has seen the
     * event.
     */
    @Override
    public void onActionUp(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        mIsPressed = false;

        mLastMoveX = 0;
        mMoveOffsetX = 0;
        Tracer.V("ScrollLayer", "onActionUp");
        boolean isUpPassed = false;
        if (!isScrollable() || isLongPressed() || getChartView().isInZooming()) {
            super.onActionUp(event);
            isUpPassed = true;
            if (!isScrollable || getChartView().isInZooming()) {
                return;
            }
        }

        // The end of a gesture whose zoom has finished re-enables scrolling.
        if (isZooming && !getChartView().isInZooming()) {
            isZooming = false;
        }

        if (isRefreshable()) {
            if (mLeftState == DONE) {
                // 左边
                mLeftOverScrollOffset = 0;
            } else if (mLeftState == RELEASE_To_REFRESH) {
                // Holds the gap fully open while the refresh runs.
                mLeftOverScrollOffset = mScrollAreaWidth;
                postRefresh(DIRECTION_LEFT);
                Tracer.I("LEO",
                        "LEFT: RELEASE_To_REFRESH -> REFRESHING");
            } else if (mLeftState == REFRESHING) {
                mLeftOverScrollOffset = Math.min(mScrollAreaWidth,
                        mLeftOverScrollOffset);
            } else if (mLeftState == SCROLL_To_REFRESH) {
                mLeftOverScrollOffset = 0;
                mLeftState = DONE;
                Tracer.I("LEO",
                        "LEFT: SCROLL_To_REFRESH -> DONE");
            }

        } else {
            mLeftOverScrollOffset = 0;
            mLeftState = DONE;
            Tracer.I("LEO",
                    "LEFT: DONE");
        }
        if (mScrollLayerScrollListener != null) {
            mScrollLayerScrollListener.onScroll(this, mStartPos, DIRECTION_LEFT, mLeftState, mLeftOverScrollOffset);
        }
        updateLayers();
        Tracer.V("ZYL", "onActionUp");
        if (!isUpPassed) {
            super.onActionUp(event);
        }
    }

    /**
     * Each size keeps its current value when the style does not define it.
     */
    @Override
    public void onApplyStyle(StyleDescriber describer) {
        super.onApplyStyle(describer);
        if (describer == null)
            return;

        mSpace = describer.getAttrBySize(getContext(), "space",
                mSpace);
        mColumnWidth = describer.getAttrBySize(getContext(),
                "columnWidth", mColumnWidth);
        mMinColumnWidth = describer.getAttrBySize(getContext(),
                "minColumnWidth", mMinColumnWidth);
        mMaxColumnWidth = describer.getAttrBySize(getContext(),
                "maxColumnWidth", mMaxColumnWidth);
    }

	/**
	 * Flings only when horizontal speed dominates and no zoom is active. Drag tracking is cleared
	 * first so the scroller can work in absolute pixels from 0. The bounds are chosen so that
	 * mScrollTask lands between column 0 and the last full page.
	 */
	@Override
	public boolean onFling(float velocityX, float velocityY) {
		mIsPressed = false;
		mLastMoveX = 0;
		mMoveOffsetX = 0;
		Tracer.V("ScrollLayer", "onFling");
		if (isScrollable && !isZooming&&Math.abs(velocityX) > Math.abs(velocityY)) {
			mScroller = createScroller();
			mOffsetX += mMoveOffsetX;
			updateLayers();
			mLastStartPos = getStartPos();
			mLastLeftOverScrollOffset = mLeftOverScrollOffset;
			int initStartScrollX = (int) (mLastStartPos * (getColumnWidth() + getSpace()));
			Tracer.V("ZYL", "开始滑动..." + initStartScrollX);
			if (isLongPressed()) {
				return false;
			} else {
				int posCount = 0;
				if (mAutoFixCount != -1) {
					posCount = mMaxCount;
				} else {
					posCount = (int) (getAvailWidth() / (getColumnWidth() + getSpace()));
				}
				if (isRefreshable) {
					// A gap in a pre-refresh state is left for ACTION_UP to resolve.
					if (mLeftOverScrollOffset > 0&&(mLeftState == RELEASE_To_REFRESH||mLeftState == SCROLL_To_REFRESH)) {
						// 在mLeftOverScrollOffset > 0
						// 的情况下，只有在REFRESHING和DONE两种状态下滑动有效
						return false;
					}
					if (mLeftState == REFRESHING) {
						// A fully open gap cannot absorb more overscroll, so the fling is refused.
						if (mLeftOverScrollOffset >= mScrollAreaWidth) {
							return false;
						}
						mLastMoveX = 0;
						mLastStartPos = getStartPos();
						// Besides the normal page range, the bounds allow one extra gap width past
						// column 0, and they shift the lower bound by the current gap so that
						// flinging left first closes it.
						mScroller.fling(0, 0, (int) velocityX, 0,
								(int) -(mLastLeftOverScrollOffset + (Math.max(0, mTotalCount - posCount) - mLastStartPos)
										* (getColumnWidth() + getSpace())),
								initStartScrollX +mScrollAreaWidth,
								0, 0);
						startScroll();
						return true;
					}
				}
				mLastMoveX = 0;
				mLastStartPos = getStartPos();
				// Example with 100 columns, 30 visible, start position 40 and a 20 px unit: X may
				// range from -(70 - 40) * 20 = -600 to 40 * 20 = 800, which mScrollTask maps to
				// start positions 70 and 0.
				mScroller.fling(0, 0, (int) velocityX, 0,
						(int) -((Math.max(0, mTotalCount - posCount) - mLastStartPos) * (getColumnWidth() + getSpace())),
						(int) ((mLastStartPos) * (getColumnWidth() + getSpace())), 0, 0);
				startScroll();
				return true;
			}
		}
		return false;
	}

    /**
     * Cancels any fling and closes the left refresh. It expects mMeasureWidth to already include
     * the new data, for example via resetChildLayers.
     */
    public void onRefreshFinished(int dir) {
        cancelScroll();
        mOffsetX += mMoveOffsetX;
        mMoveOffsetX = 0;
        if (dir == DIRECTION_LEFT) {

            mLeftState = DONE;
            float addMeasureWidth = mMeasureWidth - mLastMeasureWidth;
            mLastLeftOverScrollOffset = mLeftOverScrollOffset;
            // A small width change is treated as nothing prepended, so the view returns to the
            // first column.
            if (addMeasureWidth < mScrollAreaWidth) {
                setStartPos(0);
                mLeftOverScrollOffset = 0;
                if (mScrollLayerScrollListener != null) {
                    mScrollLayerScrollListener.onScroll(this, mStartPos, DIRECTION_LEFT, mLeftState, 0.0f);
                }
                updateLayers();
            } else {
                // Moves the start position past the prepended columns minus the columns the gap
                // was showing. Example: 2000 px added at a 20 px unit gives 100 columns, and a 140
                // px gap covers 7, so the start position becomes 93 and the old columns stay on
                // screen.
                int addCount = Math.round(addMeasureWidth
                        / (getColumnWidth() + getSpace()));
                int leftOffsetCount = (int) (mLeftOverScrollOffset / (getColumnWidth() + getSpace()));
                mLeftOverScrollOffset = 0;

                setStartPos(addCount - leftOffsetCount);
                if (mScrollLayerScrollListener != null) {
                    mScrollLayerScrollListener.onScroll(this, mStartPos, DIRECTION_LEFT, mLeftState, mLeftOverScrollOffset);
                }
                updateLayers();
            }
        } else if (dir == DIRECTION_RIGHT) {
            // The right direction only resets its state; the position is left as it is.
            mRightState = DONE;
        }
        if (mOnRefreshListener != null) {
            mOnRefreshListener.afterRefresh(dir);
        }

    }

    /**
     * 进入刷新状态并回调onRefresh
     * 
     * @param direction
     */
    public void postRefresh(int direction) {
        // Sets the state before the callback, so the listener already sees isRefreshing() as true.
        if (direction == DIRECTION_LEFT) {
            mLeftState = REFRESHING;
        } else if (direction == DIRECTION_RIGHT) {
            mRightState = REFRESHING;
        }
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(direction);
        }
    }

    /**
     * Lays out each child in the full area and takes the widest child width and tallest child
     * height. The start position comes from the first child. The space and max count come from the
     * last child that auto-fits, if any. The area is returned unchanged.
     */
    @Override
    public RectF prepareBeforeDraw(RectF area) {

        mScroller = createScroller();

        mRectWhenScroll.set(area);

        float maxHeight = 0, tmpHeight = 0;

        for (int i = 0, size = mLstLayers.size(); i < size; i++) {
            ChartLayer chartLayer = mLstLayers.get(i);
            chartLayer.setPaddings(mPaddingLeft, mPaddingTop, mPaddingRight,
                    mPaddingBottom);
            // Children get the shared rect itself, not a copy.
            chartLayer.prepareBeforeDraw(mRectWhenScroll);
            if (i == 0) {
                mMeasureWidth = chartLayer.getMeasureWidth();
                mStartPos = chartLayer.getStartPos();
            } else {
                if (chartLayer.getMeasureWidth() > mMeasureWidth) {
                    mMeasureWidth = chartLayer.getMeasureWidth();
                }
            }
            if ((tmpHeight = chartLayer.getHeight()) > maxHeight) {
                maxHeight = tmpHeight;
            }

            if (chartLayer.mAutoFixCount != -1) {
                mSpace = chartLayer.getSpace();
                mMaxCount = chartLayer.mMaxCount;
            }
        }

        calMinAndMaxValue();

        mLeft = mRectWhenScroll.left;
        mRight = mRectWhenScroll.right;
        mTop = mRectWhenScroll.top;
        // Height follows the tallest child rather than the area height.
        mBottom = mTop + maxHeight;

        calRefreshTextInfo();
        calTotalCount();
        return area;
    }

    @Override
    public void rePrepareWhenDrawing(RectF area) {
        if (!isScrollable) {
            super.rePrepareWhenDrawing(area);
            return;
        }
        RectF rect = obtainRect();
        rect.set(mRectWhenScroll);
        calMinAndMaxValue();
        if (isRefreshable()) {
            if (mLeftOverScrollOffset >= 0 && !isZooming) {
                rect.left = mRectWhenScroll.left + mLeftOverScrollOffset;
                rect.right = mRectWhenScroll.right + mLeftOverScrollOffset;
            }
        }
        for (int i = 0, size = mLstLayers.size(); i < size; i++) {
            ChartLayer chartLayer = mLstLayers.get(i);

            if (!isZooming) {
                chartLayer.mLeft = rect.left;
                chartLayer.mRight = rect.right;
            }
            chartLayer.setPaddings(mPaddingLeft, mPaddingTop, mPaddingRight,
                    mPaddingBottom);
            // Every child shares the value range from calMinAndMaxValue so that the stacked layers
            // use one vertical scale.
            chartLayer.setMaxValue(mMaxValue);
            chartLayer.setMinValue(mMinValue);
            if (!isZooming) {
                chartLayer.rePrepareWhenDrawing(rect);
            } else {
                // Uses the second pooled rect, copied from the child's own bounds.
                RectF rectAfterPrepared = obtainRect();
                rectAfterPrepared.set(chartLayer.mLeft, chartLayer.mTop, chartLayer.mRight, chartLayer.mBottom);
                chartLayer.rePrepareWhenDrawing(rectAfterPrepared);
                releaseRect(rectAfterPrepared);
            }
            if (i == 0) {
                mMeasureWidth = chartLayer.getMeasureWidth();
            } else {
                if (chartLayer.getMeasureWidth() > mMeasureWidth) {
                    mMeasureWidth = chartLayer.getMeasureWidth();
                }
            }
        }
        // The column count is recomputed because re-layout can change the content width.
        calTotalCount();

        if (!isZooming) {
            mLeft = rect.left;
            mRight = rect.right;
        }
        releaseRect(rect);
    }

    @Override
    public void requestFailure() {

    }

    @Override
    public void requestFinish() {
        onRefreshFinished(DIRECTION_LEFT);
        getChartView().setSupportZoom(true);
    }

    @Override
    public void requestStart() {
        getChartView().setSupportZoom(false);
        mLastMeasureWidth = mMeasureWidth;
    }

    @Override
    public void requestSuccess() {
        Tracer.I("LEO", "刷新成功");
    }

    /**
     * 根据子Layers重新计算测量宽度和总数
     */
    public void resetChildLayers() {
        // With no children, the measured width keeps its previous value.
        for (int i = 0, size = mLstLayers.size(); i < size; i++) {
            ChartLayer chartLayer = mLstLayers.get(i);
            if(i == 0){
                mMeasureWidth = chartLayer.getMeasureWidth();
            } else if (chartLayer.getMeasureWidth() > mMeasureWidth) {
                mMeasureWidth = chartLayer.getMeasureWidth();
            }
        }
        calTotalCount();
    }

    @Override
    public void setAutoFixCount(int autoFixCount) {
        // The value is also kept in this class's field, which the scroll math reads to choose
        // between mMaxCount and a width-based column count.
        super.setAutoFixCount(autoFixCount);
        mAutoFixCount = autoFixCount;
    }

    @Override
    public void setColumnWidth(float columnWidth) {
        super.setColumnWidth(columnWidth);
        mColumnWidth = columnWidth;

    }

    /**
     * Has no effect once the scroller exists, because createScroller reuses it.
     */
    public void setInterpolator(Interpolator mInterpolator) {
        this.mInterpolator = mInterpolator;
    }

    public void setIsZooming(boolean b){
    	isZooming = b;
    }
    /**
     * Takes effect in layout at the next redraw.
     */
    public void setLeftOverScrollOffset(float offset) {
        mLeftOverScrollOffset = offset;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        // A null listener turns refresh off; a non-null one turns both refresh and scrolling on.
        setRefreshable(listener != null);
        mOnRefreshListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        mScrollListener = onScrollListener;
    }

    @Override
    public void setRate(float rate) {
        // When any child exists, the rate is then replaced with the first child's rate.
        super.setRate(rate);
        // make the same as first layer rate
        if (this.getLayersCount() > 0) {
            mRate = this.getLayers().get(0).getRate();
        }
    }

    public void setRefreshTextSpace(float mRefreshTextSpace) {
        this.mRefreshTextSpace = mRefreshTextSpace;
    }

    public void setRefreshable(boolean isRefreshable) {
        this.isRefreshable = isRefreshable;
        if (isRefreshable == true) {
            isScrollable = true;
        }
    }

    public void setScrollLayerScrollListener(ScrollLayerOnScrollListener listener) {
        mScrollLayerScrollListener = listener;
    }

    /**
     * Only the left state can be set; other directions are ignored.
     */
    public void setScrollState(int dir, int s) {
        if (dir == DIRECTION_LEFT) {
            mLeftState = s;
        }
    }

    public void setScrollable(boolean isScrollable) {
        this.isScrollable = isScrollable;
        if (isScrollable == false) {
            isRefreshable = false;
        }
    }

    @Override
    public void setStartPos(int startPos) {
        // The parent always gets a value of 0 or more, while mStartPos keeps the raw value, which
        // may be negative.
        super.setStartPos(startPos < 0 ? 0 : startPos);
        mStartPos = startPos;
        Tracer.I("LEO", "setstartpos: startpos:" + mStartPos +  " rate:" + mRate);
    }
}
