/*
 * Scrolls a stack of chart layers horizontally by moving the index of the first visible data
 * column, with an optional pull-from-the-left refresh area. Drags in onActionMove turn finger
 * distance into whole columns of column width plus spacing, while onFling hands a velocity to an
 * OverScroller that mScrollTask polls on a Handler every S_INTERVAL ms. The left refresh walks
 * DONE, SCROLL_To_REFRESH, RELEASE_To_REFRESH and REFRESHING; the revealed width,
 * mLeftOverScrollOffset, shifts every child right in rePrepareWhenDrawing and is painted by a
 * RefreshAreaPainter in doDraw. Position changes are pushed to a sync helper so peer layers follow
 * through onScrollUpdate, and the network callbacks end a refresh by re-anchoring the start
 * position. prepareBeforeDraw must run first, since it resolves the main StickLayer that
 * getRealSpace and setStartPos dereference.
 */
package com.gallenia.libs.chart.layers;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.OverScroller;

import com.gallenia.libs.chart.helper.HScrollLayerSyncHelper;
import com.gallenia.libs.log.Tracer;
import com.gallenia.libs.network.INetworkHelper;
import com.gallenia.libs.utils.MetricsUtils;

import androidx.core.util.Pools.Pool;
import androidx.core.util.Pools.SimplePool;

public class HScrollLayer extends StackLayer implements INetworkHelper, HScrollLayerSyncHelper.HScrollLayerObserver {

	/** 松开刷新*/
	public final static int RELEASE_To_REFRESH = 2;

	/** 正在刷新*/
	public final static int REFRESHING = 3;

	/** 刷新完成*/
	public final static int DONE = 0;

	public static final int SCROLL_To_REFRESH = 1;

	public final static int DIRECTION_LEFT = 0;
	public final static int DIRECTION_RIGHT = 1;

	/**
	 * Fired by calMinAndMaxValue when the recomputed value range differs from the previous one, or
	 * when the parent returned null.
	 */
	public interface OnMinMaxChangedListener {
		void onMinMaxChanged(float min, float max);
	}//end interface

	/**
	 * count is the main layer's endPos minus startPos, so a window showing 20 columns reports 19;
	 * maxCount is how many columns fit.
	 */
	public interface OnPosChangedListener {
		void onPosChanged(int startPos, int count, int maxCount);
	}//end interface

	/**
	 * beforeRefresh fires each time the left pull enters SCROLL_To_REFRESH, onRefresh when a
	 * refresh starts here or arrives by sync, and afterRefresh at the end of onRefreshFinished.
	 */
	public interface OnRefreshListener {
		void beforeRefresh(int direction);
		void onRefresh(int direction);
		void afterRefresh(int direction);
	}//end interface

	/**
	 * Keeps at most two spare rects for reuse; rePrepareWhenDrawing can hold two at once while
	 * zooming, and doDraw borrows one per frame.
	 */
	private Pool<RectF> mRectPool;
	/**
	 * Current OverScroller position during a fling; every fling starts from 0, so this is a
	 * displacement rather than a canvas coordinate.
	 */
	private float mOffsetX = 0;
	private int mOffsetY = 0;
	/**
	 * Finger displacement since onActionDown; reset to 0 on up, on fling and when a refresh ends.
	 */
	private float mMoveOffsetX = 0;
	/**
	 * X of the down event; mScrollTask subtracts it from the scroller position, and onFling zeroes
	 * it so that subtraction changes nothing during a fling.
	 */
	private float mLastMoveX = 0;
	private int mTotalCount;

	/**
	 * Pull width past which a left drag turns into RELEASE_To_REFRESH; setRefreshAreaWidth keeps
	 * it at 90% of mScrollAreaWidth.
	 */
	private int mScroll2ReleaseOffset;
	private int mScrollAreaWidth;
	/**
	 * Pixels the children are shifted right to reveal the refresh area, capped at
	 * mScrollAreaWidth; 0 means no overscroll.
	 */
	private float mLeftOverScrollOffset;
	/**
	 * mLeftOverScrollOffset as it was when the current gesture or fling began, used as the base
	 * while the offset follows the finger during REFRESHING.
	 */
	private float mLastLeftOverScrollOffset;

	private OverScroller mScroller = null;
	private Interpolator mInterpolator = null;


	/**
	 * Start position when the current gesture began; drag and fling positions are computed from it
	 * rather than accumulated.
	 */
	private int mLastStartPos;
	/**
	 * Polling period, in ms, of mScrollTask while a fling runs.
	 */
	private int S_INTERVAL = 50;

	private Handler mHandler = new Handler();

	private OnMinMaxChangedListener mMinMaxChangedListener;

	private OnPosChangedListener mPosChangedListener;

	private RefreshAreaPainter mRefreshAreaPainter;

	/**
	 * Advances a fling: each run reads the scroller, turns its pixel displacement back into a
	 * start position, repaints, notifies listeners and re-posts itself until the scroller stops.
	 */
	private Runnable mScrollTask = new Runnable() {

		@Override
		public void run() {

			if(mScroller.computeScrollOffset()) {

				mOffsetX = mScroller.getCurrX();
				mOffsetY = mScroller.getCurrY();

				int temp = mScroller.getCurrX();
				float moveX = mLastMoveX;
				float realSpace = getRealSpace();
				int lastStartPos = mLastStartPos;

				int newStartPos;
				// When the fling began with the refresh area visible, the offset follows the
				// scroller from its saved value and the data stays pinned at position 0; e.g.
				// saved offset 200, start 0, currX -50 gives 150.
				if(mLeftOverScrollOffset > 0) {
					//need display pull to refresh here
					mLeftOverScrollOffset = Math.min(mScrollAreaWidth, mLastLeftOverScrollOffset + temp - moveX - lastStartPos * realSpace);
					newStartPos = 0;
				} else {
					mLeftOverScrollOffset = 0;

					// add mLastLeftOverScrollOffset to compensate old offset so that data can exactly match when an overscroll occurs again
					newStartPos = (int) ((temp - moveX + mLastLeftOverScrollOffset) / realSpace);
					// Scroller x grows toward earlier data. Example: start 30, realSpace 10, currX
					// 120 moves 12 columns back to 18; a result below 0 becomes overscroll width
					// instead.
					newStartPos = lastStartPos - newStartPos;

					if(newStartPos < 0) {
						mLeftOverScrollOffset = Math.min(mScrollAreaWidth, -newStartPos * realSpace);
						newStartPos = 0;
					}
				}

				// Snaps near the edges: positions 0 and 1 become 0, and a window one column short
				// of the end is pushed to it, e.g. total 100, maxCount 20, start 79 becomes 80.
				if(newStartPos < 2) {
					newStartPos = 0;
				} else {
					if(mMaxCount + newStartPos == mTotalCount - 1) {
						newStartPos += 1;
					}
				}

				// Keeps start plus mMaxCount within mTotalCount; a negative result from a series
				// shorter than the window is clamped to 0 by setStartPos.
				newStartPos = mMaxCount + newStartPos > mTotalCount ? (mTotalCount - mMaxCount) : newStartPos;
				setStartPos(newStartPos);

				Tracer.I("LEO", "scrolling: currx:" + mScroller.getCurrX() + " laststartpos:" + mLastStartPos
						+ " lastmovex:" + mLastMoveX + " startpos:" + mStartPos);
				Tracer.V("ZYL", "滑动中..." + mOffsetX);
				repaint();

				mHandler.postDelayed(this, S_INTERVAL);
			} else {
				// Scroller finished: reapply the current start so listeners see the final window,
				// and drop any overscroll unless a refresh state still holds it.
				setStartPos(mStartPos);
				if(mLeftState == DONE) {
					mLeftOverScrollOffset = 0;
				}
				repaint();
				cancelScroll();
			}

			// Runs on every tick including the final one, so listeners and peer layers track the
			// fling.
			if(mScrollListener != null) mScrollListener.onScrolling(mStartPos);
			notifyScrollObserver(mStartPos, 0, mLeftState, mLeftOverScrollOffset);
		}
	};


	/**
	 * The refresh area defaults to 70dp, which also sets the release threshold; the rect pool and
	 * default painter are created here.
	 */
	public HScrollLayer(Context c) {
		super(c);
		setRefreshAreaWidth(MetricsUtils.dip2px(getContext(), 70));
		mRectPool = new SimplePool<RectF>(2);
		setRefreshAreaPainter(new DefaultRefreshAreaPainter(c));
	}//end constructor


	/**
	 * Turning scrolling off also turns refresh off, and enabling refresh turns scrolling on; see
	 * setScrollable and setRefreshable.
	 */
	private boolean isScrollable = true;

	/**
	 * State of the left refresh area; mRightState is changed only by postRefresh and
	 * onRefreshFinished.
	 */
	private int mLeftState = DONE;
	private OnRefreshListener mOnRefreshListener;
	private int mRightState = DONE;
	/**
	 * This layer's own bounds, kept by the setLeft/Top/Right/Bottom overrides and
	 * prepareBeforeDraw; rePrepareWhenDrawing derives the shifted child rect from it.
	 */
	private RectF mRectWhenScroll = new RectF();

	/**
	 * When set, the main layer is looked up by this tag in every prepareBeforeDraw; otherwise the
	 * first child is used.
	 */
	private String mMainLayerTag = null;
	private StickLayer mMainLayer = null;
	/**
	 * True while this layer's own touch drives scrolling; cleared when a peer layer's update
	 * arrives, so only the touched layer paints the refresh text.
	 */
	private boolean isActiveScroll = false;

	/**
	 * Calls beforeRefresh when the chosen side is in SCROLL_To_REFRESH; a direction other than
	 * left or right falls back to the left state.
	 */
	private void changeByState(int direction) {
		int state = mLeftState;
		if(direction == DIRECTION_LEFT) {
			state = mLeftState;
		} else if(direction == DIRECTION_RIGHT){
			state = mRightState;
		}

		if(state == SCROLL_To_REFRESH) {
			if(mOnRefreshListener != null) {
				mOnRefreshListener.beforeRefresh(direction);
			}
		}
	}

	/**
	 * Built once; an interpolator set afterwards by setInterpolator has no effect on the existing
	 * scroller.
	 */
	private OverScroller createScroller() {
		if(mScroller == null) {

			if(mInterpolator == null) {
				mScroller = new OverScroller(getContext());
			} else {
				mScroller = new OverScroller(getContext(), mInterpolator);
			}

		}
		return mScroller;
	}

	/**
	 * Pixel width of one data column including its spacing, e.g. column 8 + space 2 = 10; all drag
	 * and fling math divides or multiplies by it.
	 */
	private float getRealSpace() {
		float realSpace = mMainLayer.getColumnWidth() + mMainLayer.getSpace();
		return realSpace;
	}

	/**
	 * Passes this layer as the source along with the state; nothing happens until
	 * setScrollSyncHelper has been called.
	 */
	private void notifyScrollObserver(int startPos, int direction, int leftState, float leftOverScrollOffset) {
		if(mScrollSyncHelper != null)
			mScrollSyncHelper.syncScroll(this, startPos, direction, leftState, leftOverScrollOffset);
	}

	/**
	 * Borrows a rect from the pool or allocates one when the pool is empty; callers hand it back
	 * with releaseRect.
	 */
	private RectF obtainRect() {
		RectF result = null;
		result = mRectPool.acquire();
		if(result == null) {
			Tracer.I("ScrollLayer", "create new rect");
			result = new RectF();
		}
		return result;
	}

	/**
	 * Exceptions from the pool, such as returning an instance it already holds, are logged rather
	 * than thrown so drawing continues.
	 */
	private void releaseRect(RectF rect) {
		try {
			mRectPool.release(rect);
		} catch (Exception e) {
			Tracer.printStackTrace(e);
		}
	}

	private boolean isRefreshable = false;



	/**
	 * Ends a refresh; for the left side it re-anchors the start position using how much wider the
	 * main layer became since requestStart.
	 */
	public void onRefreshFinished(int direction) {


		// Stops any pending fling tick first so mScrollTask cannot overwrite the position set
		// below.
		cancelScroll();
		//重置参数
		mOffsetX += mMoveOffsetX;
		mMoveOffsetX = 0;

		if(direction == DIRECTION_LEFT) {
			mLeftState = DONE;

			// mMeasureWidth minus the width saved in requestStart.
			float offset = mMeasureWidth - mLastMeasureWidth;

			mLastLeftOverScrollOffset = mLeftOverScrollOffset;
			// Growth narrower than the refresh area: return to the first column.
			if(offset < mScrollAreaWidth) {
				setStartPos(0);
				mLeftOverScrollOffset = 0;
				if(mScrollListener != null) mScrollListener.onScrolling(mStartPos);
				notifyScrollObserver(mStartPos, 0, mLeftState, mLeftOverScrollOffset);
				repaint();
			} else {
				// Otherwise jump forward by the growth in columns minus the columns still covered
				// by the overscroll; e.g. growth 500, realSpace 10, offset 200 gives 50 - 20 = 30.
				offset = Math.round(offset / getRealSpace());

				int tempCount = (int) (mLeftOverScrollOffset / getRealSpace());
				mLeftOverScrollOffset = 0;
					setStartPos((int) offset - tempCount);
					if(mScrollListener != null) mScrollListener.onScrolling(mStartPos);
					notifyScrollObserver(mStartPos, 0, mLeftState, mLeftOverScrollOffset);
					repaint();
			}
		} else if(direction == DIRECTION_RIGHT) {
			mRightState = DONE;
		}



		// Called for both directions, after state and position are reset.
		if(mOnRefreshListener != null)
			mOnRefreshListener.afterRefresh(direction);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		this.mScrollListener = l;
	}


	@Override
	public float[] calMinAndMaxValue() {
		float oldMinValue = getMinValue();
		float oldMaxValue = getMaxValue();
		float[] result = super.calMinAndMaxValue();

		// The listener fires when either bound changed or the parent returned null.
		if(result != null && oldMinValue == mMinValue && oldMaxValue == mMaxValue) {
			//no change
		} else {
			if(mMinMaxChangedListener != null)
				mMinMaxChangedListener.onMinMaxChanged(mMinValue, mMaxValue);
		}

		return result;
	}

	public void setOnMinMaxChangedListener(OnMinMaxChangedListener l) {
		mMinMaxChangedListener = l;
	}

	public void setOnPosChangedListener(OnPosChangedListener l) {
		mPosChangedListener = l;
	}//end setOnPosChangedListener

	@Override
	public void requestSuccess() {
		Tracer.I("LEO", "刷新成功");
	}

	@Override
	public void decodeFailure() {

	}

	@Override
	public void requestFailure() {

	}

	/**
	 * Ends the left refresh and re-enables the zoom that requestStart disabled.
	 */
	@Override
	public void requestFinish() {
		onRefreshFinished(DIRECTION_LEFT);
		getChartView().setSupportZoom(true);
	}

	/**
	 * Zoom is blocked during the request and the current width saved, so onRefreshFinished can
	 * measure how much the data grew.
	 */
	@Override
	public void requestStart() {
		getChartView().setSupportZoom(false);
		mLastMeasureWidth = mMeasureWidth;
	}

	/**
	 * Removes pending ticks of mScrollTask; the OverScroller itself is not aborted.
	 */
	public void cancelScroll() {
		mHandler.removeCallbacks(mScrollTask);
	}

	private float mLastMeasureWidth;
	/**
	 * Sets mMeasureWidth to the widest child and the value count from the main layer; needs
	 * mMainLayer already resolved.
	 */
	public void resetChildLayers() {
		ChartLayer layer = null;
		for(int i = 0; i < mLstLayers.size(); i++){
			layer = mLstLayers.get(i);
			if(i == 0) {
				mMeasureWidth = layer.getMeasureWidth();
			} else {
				if(layer.getMeasureWidth() > mMeasureWidth) {
					mMeasureWidth = layer.getMeasureWidth();
				}//end if
			}//end if
		}//end for

		mTotalCount = mMainLayer.getValueCount();
	}//end resetChildLayers

	private HScrollLayerSyncHelper mScrollSyncHelper;

	ValueAnimator mScaleAnim = null;

	@Override
	public void setAutoFixCount(int autoFixCount) {
		super.setAutoFixCount(autoFixCount);
		mAutoFixCount = autoFixCount;
	}

	@Override
	public boolean onActionPress(MotionEvent event) {
		return mMainLayer.onActionPress(event);
	}

	/**
	 * Handles only horizontal flings (|v| > |v2|); returns true when a fling started and false
	 * when scrolling is off, zooming, long-pressed or the refresh state blocks it.
	 */
	@Override
	public boolean onFling(float v, float v2) {

		mIsPressed = false;
		mLastMoveX = 0;
		mMoveOffsetX = 0;

		boolean result = false;

		if(!isScrollable || isZooming) {
			return false;
		}

		if(Math.abs(v) > Math.abs(v2)) {
			mScroller = createScroller();
			mOffsetX += mMoveOffsetX;
			repaint();

			//将对应的坐标点转换成像素值，在跟上offset
			mLastStartPos = getStartPos();
			mLastLeftOverScrollOffset = mLeftOverScrollOffset;

			int lastX = (int) (mLastStartPos * getRealSpace());		//list的位置以画布坐标系统为参照

			Tracer.V("ZYL", "开始滑动..." + lastX);

			if(mMainLayer.isLongPressed()) {
				return false;
			}

			// Columns that fit in the available width, or mMaxCount when an auto-fix count is set
			// (not -1); the fling may reach start mTotalCount - minu at most.
			int minu = (int) (getAvailWidth() / getRealSpace());
			if(mAutoFixCount != -1) {
				minu = this.mMaxCount;
			}

			// A left pull in progress is finished by onActionUp, not by a fling.
			if(isRefreshable) {
				if(mLeftOverScrollOffset > 0) {
					if(mLeftState == RELEASE_To_REFRESH) {
						return false;
					}//end if

					if(mLeftState == SCROLL_To_REFRESH) {
						return false;
					}//end if
				}//end if

				// While refreshing, a fling with the area fully shown is refused; otherwise the
				// upper bound adds the area width so the fling can reveal it again.
				if(mLeftState == REFRESHING) {
					if(mLeftOverScrollOffset >= mScrollAreaWidth) {
						return false;
					}

					mLastMoveX = 0;
					mLastStartPos = getStartPos();
					mScroller.fling(0, 0, (int) v, 0, -(int)(mLastLeftOverScrollOffset + (Math.max(0, mTotalCount - minu) - mLastStartPos) * getRealSpace()), lastX + mScrollAreaWidth, 0, 0);
					startScroll();
					result = true;
				} else {
					mLastMoveX = 0;
					mLastStartPos = getStartPos();
					// Bounds are scroller x from the current start: the minimum maps to start
					// mTotalCount - minu, the maximum to start 0. Example total 100, minu 20,
					// start 30, realSpace 10 gives -500 and 300.
					mScroller.fling(0, 0, (int) v, 0, -(int)((Math.max(0, mTotalCount - minu) - mLastStartPos) * getRealSpace()), (int) (mLastStartPos * getRealSpace()), 0, 0);
					startScroll();
					result = true;
				}
			} else {
				mLastMoveX = 0;
				mLastStartPos = getStartPos();
				mScroller.fling(0, 0, (int) v, 0, -(int)((Math.max(0, mTotalCount - minu) - mLastStartPos) * getRealSpace()), (int) (mLastStartPos * getRealSpace()), 0, 0);
				startScroll();
				result = true;
			}

		}

		return result;
	}//end onFling

	private boolean mIsPressed = false;

	/**
	 * Claims the gesture only for touches inside the layer's bounds while scrolling is on; it
	 * stops a running fling and saves start, finger x and overscroll as the baseline for
	 * onActionMove.
	 */
	@Override
	public boolean onActionDown(MotionEvent e) {

		boolean result = super.onActionDown(e);

		float x = e.getX();
		float y = e.getY();
		// 只响应自身范围内的事件
		if (!(x < mLeft || x > mRight || y < mTop || y > mBottom)) {
			mLastStartPos = getStartPos();

			mMoveOffsetX = 0;
			mLastMoveX = e.getX();
			if(isScrollable) {
				cancelScroll();
				isActiveScroll = true;

				mLastLeftOverScrollOffset = mLeftOverScrollOffset;

				repaint();
				result = true;
				Tracer.V("ZYL", "onActionDown");
			}
		}

		// onActionMove ignores moves unless this down was claimed.
		mIsPressed = result;
		return result;
	}

	private boolean isZooming;

	/**
	 * Moves the window by whole columns from the baseline set in onActionDown and runs the left
	 * refresh state machine; long-press and chart zoom gestures go to the parent instead.
	 */
	@Override
	public void onActionMove(MotionEvent e) {

		float x = e.getX();
		float y = e.getY();

		if(!mIsPressed)
			return;

		if(isScrollable && !mMainLayer.isLongPressed() && !getChartView().isInZooming()) {
			// A zoom ended mid-gesture: ignore the rest of the drag until the finger lifts.
			if(isZooming && !getChartView().isInZooming()) {
				return;
			}

			mMoveOffsetX = x - mLastMoveX;

			// Truncates toward zero, e.g. 35px / 10 = 3 columns; sub-column moves return early
			// without repainting.
			int posOffset = (int) (mMoveOffsetX / (getRealSpace()));

			if(posOffset == 0) return;

			Tracer.V("HScrollLayer", "posOffset:" + posOffset);

			// Dragging right (positive) moves to earlier data; a result below 0 becomes pull
			// distance.
			int newStartPos = mLastStartPos - posOffset;

			int minu = mMaxCount;
			if(isRefreshable()) {
				int state = mLeftState;
				// All data fits: a leftward drag keeps the start, a rightward one may go negative
				// to pull the area.
				if(minu >= mTotalCount) {
					newStartPos = posOffset < 0 ? mLastStartPos : newStartPos;
				} else {
					// Past the right end of the main layer's width: pin to the last full window.
					if((float)(newStartPos + minu) * getRealSpace() > mMeasureWidth) {
						newStartPos = mTotalCount - minu;
					}
				}

				// Example realSpace 10, area 200, threshold 180: newStartPos -5 enters
				// SCROLL_To_REFRESH with offset 50; a later -19 gives 190 and RELEASE_To_REFRESH;
				// returning to 0 or more goes back to DONE.
				if(state == DONE) {
					if(mMeasureWidth > 0 && newStartPos < 0) {
						mLeftOverScrollOffset = Math.min(mScrollAreaWidth, -newStartPos * getRealSpace());
						mLeftState = SCROLL_To_REFRESH;
						changeByState(DIRECTION_LEFT);
						Tracer.I("LEO", "LEFT: Done -> SCROLL_TO_REFRESH");
					}
				} else if(state == SCROLL_To_REFRESH) {
					if(newStartPos >= 0) {
						mLeftState = DONE;
						mLeftOverScrollOffset = 0;
						Tracer.I("LEO", "LEFT: SCROLL_To_REFRESH -> DONE");
					} else {
						mLeftOverScrollOffset = Math.min(mScrollAreaWidth, -newStartPos * getRealSpace());

						if(mLeftOverScrollOffset > mScroll2ReleaseOffset) {
							mLeftState = RELEASE_To_REFRESH;
							Tracer.I("LEO", "LEFT: SCROLL_To_REFRESH -> RELEASE_To_REFRESH");
						} else if(mLeftOverScrollOffset > 0) {
							Tracer.I("LEO", "LEFT: SCROLL_To_REFRESH");
						}
					}
				} else if(state == RELEASE_To_REFRESH) {
					// Dropping back under the threshold fires beforeRefresh again through
					// changeByState.
					mLeftOverScrollOffset = Math.min(mScrollAreaWidth, -newStartPos * getRealSpace());

					if(mLeftOverScrollOffset > mScroll2ReleaseOffset) {
						mLeftState = RELEASE_To_REFRESH;
						Tracer.I("LEO", "LEFT: RELEASE_To_REFRESH newStartPos:" + newStartPos);
					} else if(mLeftOverScrollOffset > 0) {
						mLeftState = SCROLL_To_REFRESH;
						changeByState(DIRECTION_LEFT);
						Tracer.I("LEO", "LEFT: RELEASE_To_REFRESH -> SCROLL_TO_REFRESH");
					} else {
						mLeftState = DONE;
						mLeftOverScrollOffset = 0;
						Tracer.I("LEO", "LEFT: RELEASE_To_REFRESH -> DONE");
					}
				} else if(state == REFRESHING) {
					// Area already visible while refreshing: the offset follows the finger from
					// its saved value and data stays at position 0.
					if(mLeftOverScrollOffset > 0) {
						mLeftOverScrollOffset = Math.min(mScrollAreaWidth, mLastLeftOverScrollOffset + mMoveOffsetX - mLastStartPos * getRealSpace());
						newStartPos = 0;
					} else {
						mLeftOverScrollOffset = 0;
						// Otherwise the saved offset is added so the drag continues from where the
						// area left off.
						newStartPos = (int) ((mMoveOffsetX + mLastLeftOverScrollOffset) / getRealSpace());
						newStartPos = mLastStartPos - newStartPos;

						if(newStartPos < 0) {
							mLeftOverScrollOffset = Math.min(mScrollAreaWidth, -newStartPos * getRealSpace());
						} else if((float)(newStartPos + minu) * getRealSpace() > mMeasureWidth) {
							newStartPos = mTotalCount - minu;
						}
					}
					Tracer.I("LEO", "LEFT: REFRESHING:mLeftOverScrollOffset: " + mLeftOverScrollOffset);
				}
			} else {
				if((float)minu >= mTotalCount) {
					newStartPos = posOffset < 0 ? mLastStartPos : newStartPos;
				} else {
					if((float)(newStartPos + minu) * getRealSpace() > mMeasureWidth) {
						newStartPos = mTotalCount - minu;
					}
				}
			}

			// Overscroll is carried in mLeftOverScrollOffset, so the start applied here is at
			// least 0.
			newStartPos = newStartPos < 0 ? 0 : newStartPos;
			setStartPos(newStartPos);
			repaint();

			if(mScrollListener != null) mScrollListener.onScrolling(mStartPos);
			notifyScrollObserver(mStartPos, 0, mLeftState, mLeftOverScrollOffset);
			Tracer.V("ZYL", "onActionMove");

		} else {
			super.onActionMove(e);

			// First move of a chart zoom: remember it so rePrepareWhenDrawing stops moving
			// children and later moves wait for the finger to lift.
			if(!isZooming && getChartView().isInZooming()) {
				mMoveOffsetX = 0;
				isZooming = true;
			}
		}
	}

	/**
	 * Settles the left refresh when the finger lifts: past the threshold starts a refresh with the
	 * area fully shown, short of it snaps back, during a refresh the offset is capped. The
	 * parent's onActionUp runs exactly once, either early or at the end.
	 */
	@Override
	public void onActionUp(MotionEvent event) {

		float x = event.getX();
		float y = event.getY();

		mIsPressed = false;
		mLastMoveX = 0;
		mMoveOffsetX = 0;

		Tracer.V("HScrollLayer", "onActionUp");

		boolean isUpPassed = false;
		if(!isScrollable() || mMainLayer.isLongPressed() || getChartView().isInZooming()) {
			super.onActionUp(event);
			isUpPassed = true;
			if(!isScrollable || getChartView().isInZooming()) {
				return;
			}
		}

		if(isZooming && !getChartView().isInZooming()) {
			isZooming = false;
		}

		if(isRefreshable()) {
			int state = mLeftState;

			if(state == DONE) {
				mLeftOverScrollOffset = 0;
			} else if(state == RELEASE_To_REFRESH) {
				mLeftOverScrollOffset = mScrollAreaWidth;
				postRefresh(DIRECTION_LEFT);
				Tracer.I("LEO", "LEFT: RELEASE_To_REFRESH -> REFRESHING");
			} else if(state == REFRESHING) {
				mLeftOverScrollOffset = Math.min(mScrollAreaWidth, mLeftOverScrollOffset);
			} else if(state == SCROLL_To_REFRESH) {
				mLeftOverScrollOffset = 0;
				mLeftState = DONE;
				Tracer.I("LEO", "LEFT: SCROLL_To_REFRESH -> DONE");
			}
		} else {
			mLeftOverScrollOffset = 0;
			mLeftState = DONE;
			Tracer.I("LEO", "LEFT: DONE");
		}

		if(mScrollListener != null) mScrollListener.onScrolling(mStartPos);
		notifyScrollObserver(mStartPos, 0, mLeftState, mLeftOverScrollOffset);
		repaint();
		Tracer.V("ZYL", "onActionUp");
		if(!isUpPassed) {
			super.onActionUp(event);
		}
	}

	@Override
	public void setLeft(float left) {
		super.setLeft(left);
		mRectWhenScroll.left = left;
	}

	@Override
	public void setTop(float top) {
		super.setTop(top);
		mRectWhenScroll.top = top;
	}

	@Override
	public void setRight(float right) {
		super.setRight(right);
		mRectWhenScroll.right = right;
	}

	@Override
	public void setBottom(float bottom) {

		super.setBottom(bottom);
		mRectWhenScroll.bottom = bottom;
	}

	@Override
	public void setColumnWidth(float w) {
		this.setColumnWidth(w, false);
	}

	/**
	 * Changes column width, optionally animated linearly over 300 ms. When the window was full and
	 * not past the last value, the start moves by the change in visible columns so the right end
	 * stays put: 20 columns at realSpace 10 becoming 10 at realSpace 20 adds 10 to the start.
	 */
	public void setColumnWidth(final float w, boolean isAnim) {
		// Before prepareBeforeDraw has resolved the main layer there is nothing to anchor, so the
		// width is just applied.
		if(mMainLayer == null) {
			super.setColumnWidth(w);
			return;
		}//end if

		final float oldW = mMainLayer.getColumnWidth();

		if(isAnim) {
			if(w == oldW) {
				return;
			}//end if

			// Cancelling a running animation makes its onAnimationCancel apply that animation's
			// target width; the new one still starts from oldW read above.
			if(mScaleAnim != null && mScaleAnim.isRunning()) {
				mScaleAnim.cancel();
			}//end if

			mScaleAnim = ValueAnimator.ofFloat(oldW, w);
			mScaleAnim.setInterpolator(new LinearInterpolator());
			mScaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator valueAnimator) {
					float value = (float) valueAnimator.getAnimatedValue();

					// Each frame repeats the non-animated anchoring step with the interpolated
					// width.
					int lastCount = (int) (getAvailWidth() / getRealSpace());
					HScrollLayer.super.setColumnWidth(value);

					int currentCount = (int) (getAvailWidth() / getRealSpace());
					if(w > oldW) {
						int lastEndPos = mMainLayer.getEndPos();
						int startLastPos = mMainLayer.getStartPos();

						if(mMaxCount == (lastEndPos - startLastPos + 1) && lastEndPos <= mMainLayer.getValueCount() - 1) {
							mStartPos = mStartPos + lastCount - currentCount;
							setStartPos(mStartPos);
						}//end if
					} else {
						int lastEndPos = mMainLayer.getEndPos();
						int startLastPos = mMainLayer.getStartPos();

						if(mMaxCount == (lastEndPos - startLastPos + 1) && lastEndPos <= mMainLayer.getValueCount() - 1) {
							mStartPos = mStartPos + lastCount - currentCount;
							setStartPos(mStartPos);
						}//end if
					}//end if

					repaint();
				}//end onAnimationUpdate
			});
			mScaleAnim.addListener(new Animator.AnimatorListener() {

				@Override
				public void onAnimationStart(Animator animator) {
					mLastEndPos = mMainLayer.getEndPos();
				}//end onAnimationStart

				@Override
				public void onAnimationEnd(Animator animator) {
					repaint();
				}//end onAnimationEnd

				// A cancelled animation still lands on its target width.
				@Override
				public void onAnimationCancel(Animator animator) {
					HScrollLayer.super.setColumnWidth(w);
					repaint();
				}//end onAnimationCancel

				@Override
				public void onAnimationRepeat(Animator animator) {
				}//end onAnimationRepeat
			});
			mScaleAnim.setDuration(300);
			mScaleAnim.start();
		} else {
			int lastCount = (int) (getAvailWidth() / getRealSpace());
			super.setColumnWidth(w);

			int currentCount = (int) (getAvailWidth() / getRealSpace());
			if(w > oldW) {
				int lastEndPos = mMainLayer.getEndPos();
				int startLastPos = mMainLayer.getStartPos();

				if(mMaxCount == (lastEndPos - startLastPos + 1) && lastEndPos <= mMainLayer.getValueCount() - 1) {
					mStartPos = mStartPos + lastCount - currentCount;
					setStartPos(mStartPos);
				}//end if
			} else {
				int lastEndPos = mMainLayer.getEndPos();
				int startLastPos = mMainLayer.getStartPos();

				if(mMaxCount == (lastEndPos - startLastPos + 1) && lastEndPos <= mMainLayer.getValueCount() - 1) {
					mStartPos = mStartPos + lastCount - currentCount;
					setStartPos(mStartPos);
				}//end if
			}//end if

			repaint();
		}
	}

	/**
	 * Resolves the main layer, lays out every child in this layer's rect, then copies start, max
	 * count, value count and width from the main layer and reports a window change to the position
	 * listener.
	 */
	@Override
	public RectF prepareBeforeDraw(RectF rect) {

		mScroller = createScroller();
		mRectWhenScroll.set(rect);

		if(mMainLayerTag != null) {
			mMainLayer = (StickLayer) getLayerByTag(mMainLayerTag);
		}

		if(mMainLayer == null && getLayersCount() > 0) {
			mMainLayer = (StickLayer) getLayers().get(0);
		}

		// Previous window as endPos - startPos: start 90, max 20, total 100 puts the end at 109,
		// past the data, so 100 - 1 - 90 = 9; otherwise it is max - 1.
		int lastStartPos = mStartPos;
		int lastCount = mMaxCount;
		int lastSize = mTotalCount;
		int lastEndPos = lastStartPos + lastCount - 1;
		if(lastEndPos >= lastSize) {
			lastCount = lastSize - 1 - lastStartPos;
		} else {
			lastCount = lastCount - 1;
		}

		ChartLayer layer = null;
		for(int i = 0; i < mLstLayers.size(); i++){
			layer = mLstLayers.get(i);
			layer.setPaddings(mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom);
			layer.prepareBeforeDraw(mRectWhenScroll);
		}//end for

		mMeasureWidth = mMainLayer.getMeasureWidth();

		mTotalCount = mMainLayer.getValueCount();
		setStartPos(mMainLayer.getStartPos());
		mMaxCount = mMainLayer.mMaxCount;

		if(mMainLayer.getEndPos() - mMainLayer.getStartPos() != lastCount || lastStartPos != mStartPos) {
			if(mPosChangedListener != null) {
				mPosChangedListener.onPosChanged(mStartPos, mMainLayer.getEndPos() - mStartPos, mMaxCount);
			}
		}

		calMinAndMaxValue();
		mLeft = mRectWhenScroll.left;
		mRight = mRectWhenScroll.right;
		mTop = mRectWhenScroll.top;
		mBottom = mRectWhenScroll.bottom;
		return rect;
	}

	/**
	 * Per-frame layout: shifts each child right by the overscroll so the refresh area shows at the
	 * left, pushes the shared min and max to every child and reports window changes. While
	 * zooming, each child keeps its own rect.
	 */
	@Override
	public void rePrepareWhenDrawing(RectF rect) {
		if(!isScrollable) {
			super.rePrepareWhenDrawing(rect);
			return;
		}

		// Returned to the pool at the end; with the zoom branch's temporary rect, at most two
		// pooled rects are in use at once.
		RectF areaRect = obtainRect();
		areaRect.set(mRectWhenScroll);
		calMinAndMaxValue();

		if(isRefreshable()) {
			//重置offset
			float offset = mLeftOverScrollOffset;
			if(offset >= 0 && !isZooming) {
				areaRect.left = mRectWhenScroll.left + offset;
				areaRect.right = mRectWhenScroll.right + offset;
			}
		}


		int lastStartPos = mStartPos;
		int lastCount = mMaxCount;
		int lastSize = mTotalCount;
		int lastEndPos = lastStartPos + lastCount - 1;
		if(lastEndPos >= lastSize) {
			lastCount = lastSize - 1 - lastStartPos;
		} else {
			lastCount = lastCount - 1;
		}

		ChartLayer layer = null;
		int layerSize = mLstLayers.size();

		for(int i = 0; i < layerSize; i++){
			layer = mLstLayers.get(i);

			if(!isZooming) {
				layer.mLeft = areaRect.left;
				layer.mRight = areaRect.right;
			}

			layer.setPaddings(mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom);
			layer.setMaxValue(mMaxValue);
			layer.setMinValue(mMinValue);
			if(!isZooming) {
				layer.rePrepareWhenDrawing(areaRect);
			} else {
				RectF tempRect = obtainRect();
				tempRect.set(layer.mLeft, layer.mTop, layer.mRight, layer.mBottom);
				layer.rePrepareWhenDrawing(tempRect);
				releaseRect(tempRect);
			}
		}//end for

		mMeasureWidth = mMainLayer.getMeasureWidth();
		mMaxCount = mMainLayer.mMaxCount;

		mTotalCount = mMainLayer.getValueCount();

		int endPosOffset = mMainLayer.getEndPos() - mMainLayer.getStartPos();
		int realLastCount = lastCount;
		if(lastStartPos != mStartPos || realLastCount != endPosOffset) {
			if(mPosChangedListener != null) {
				mPosChangedListener.onPosChanged(mStartPos, endPosOffset, mMaxCount);
			}
		}

		if(!isZooming) {
			mLeft = areaRect.left;
			mRight = areaRect.right;
		}

		releaseRect(areaRect);
	}//end rePrepareWhenDrawing

	/**
	 * Removes any pending tick first so only one mScrollTask chain runs.
	 */
	private void startScroll() {
		cancelScroll();
		mHandler.post(mScrollTask);
	}

	/**
	 * Paints the refresh area over the children, only for the layer being touched. The right area
	 * is driven by the fling offset, the left one by mLeftOverScrollOffset; percent is the
	 * revealed fraction, e.g. 100 of 200 px gives 0.5.
	 */
	@Override
	public void doDraw(Canvas canvas) {
		super.doDraw(canvas);

		if(!isRefreshable() || !isActiveScroll || (mRefreshAreaPainter == null)) {
			return;
		}

		float offset = mOffsetX + mMoveOffsetX;

		RectF drawRect = obtainRect();
		if(offset < 0 && mRightState != DONE) {
			//-------右侧刷新-----------------------------------------
			drawRect.set(mRectWhenScroll.right - mScrollAreaWidth, mTop + mPaddingTop, mRectWhenScroll.right, mBottom - mPaddingBottom);

			float percent = -offset / mScrollAreaWidth;
			mRefreshAreaPainter.drawRefreshArea(canvas, drawRect, percent, DIRECTION_RIGHT, mRightState);
			//-------右侧刷新-----------------------------------------
		} else if(mLeftOverScrollOffset > 0 && mLeftState != DONE) {
			//-------左侧刷新-----------------------------------------
			drawRect.set(mRectWhenScroll.left, mTop + mPaddingTop, mRectWhenScroll.left + mScrollAreaWidth, mBottom - mPaddingBottom);
			float percent = mLeftOverScrollOffset / mScrollAreaWidth;
			mRefreshAreaPainter.drawRefreshArea(canvas, drawRect, percent, DIRECTION_LEFT, mLeftState);
			//-------左侧刷新-----------------------------------------
		}
		releaseRect(drawRect);
	}

	/**
	 * percent is the revealed share of the area width; state is one of the refresh constants.
	 */
	public interface RefreshAreaPainter {
		void drawRefreshArea(Canvas canvas, RectF rectF, float percent, int direction, int state);
	}

	private int mLastEndPos = 0;

	/**
	 * Takes effect only if set before the scroller is first created in prepareBeforeDraw or
	 * onFling.
	 */
	public void setInterpolator(Interpolator i) {
		mInterpolator = i;
	}

	public boolean isScrollable() {
		return isScrollable;
	}

	public void setScrollable(boolean bool) {
		isScrollable = bool;
		if(!isScrollable) {
			isRefreshable = false;
		}
	}

	public boolean isRefreshable() {
		return isRefreshable;
	}

	public void setRefreshable(boolean refreshable) {
		isRefreshable = refreshable;
		if(isRefreshable) {
			isScrollable = true;
		}
	}

	public void setIsZooming(boolean isZooming) {
		this.isZooming = isZooming;
	}

	public void setLeftOverScrollOffset(float offset) {
		mLeftOverScrollOffset = offset;
	}

	/**
	 * Clamps negatives to 0, moves the parent's window and notifies the position listener when the
	 * start or the main layer's span changed; reads mMainLayer, so prepareBeforeDraw must have
	 * run.
	 */
	@Override
	public void setStartPos(int start) {
		int preStart = mStartPos;
		int preCount = mMainLayer.getEndPos() - mMainLayer.getStartPos();

		if(start < 0) start = 0;

		super.setStartPos(start);

		mStartPos = start;
		int endPos = mMainLayer.getEndPos();
		int startSet = mMainLayer.getStartPos();
		int count = endPos - startSet;
		if(start != preStart || count != preCount) {
			if(mPosChangedListener != null) {
				mPosChangedListener.onPosChanged(mStartPos, count, mMaxCount);
			}
		}


	}//end setStartPos


	public boolean isRefreshing() {
		return mLeftState == REFRESHING;
	}

	/**
	 * Marks the side as refreshing and asks the listener to load; the left state stays REFRESHING
	 * until onRefreshFinished or a synced update changes it.
	 */
	public void postRefresh(int direction) {
		if(direction == DIRECTION_LEFT) {
			mLeftState = REFRESHING;
		} else if(direction == DIRECTION_RIGHT) {
			mRightState = REFRESHING;
		}
		if(mOnRefreshListener != null)
			mOnRefreshListener.onRefresh(direction);
	}

	/**
	 * A non-null listener turns refresh, and with it scrolling, on; null turns refresh off.
	 */
	public void setOnRefreshListener(OnRefreshListener l) {
		setRefreshable(l != null);
		mOnRefreshListener = l;
	}

	public void setRefreshAreaPainter(RefreshAreaPainter painter) {
		mRefreshAreaPainter = painter;
	}

	/**
	 * Example: width 200 px gives a release threshold of 180 px.
	 */
	public void setRefreshAreaWidth(int width) {
		mScrollAreaWidth = width;
		mScroll2ReleaseOffset = (int) (0.9 * mScrollAreaWidth);
	}

	/**
	 * Only the left state can be set; other directions are ignored.
	 */
	public void setScrollState(int direction, int leftState) {
		if(direction == DIRECTION_LEFT) {
			mLeftState = leftState;
		}
	}

	/**
	 * Applies a peer layer's scroll without calling notifyScrollObserver, so the update is not
	 * sent back out. onRefresh fires only on the transition into REFRESHING.
	 */
	@Override
	public void onScrollUpdate(int startPos, int direction, int leftState, float lastLeftOverScrollOffset) {
		isActiveScroll = false;

		boolean wasInRefreshing = isRefreshing();

		setStartPos(startPos);
		setLeftOverScrollOffset(lastLeftOverScrollOffset);
		setScrollState(direction, leftState);
		calMinAndMaxValue();
		repaint();
		if(mScrollListener != null) mScrollListener.onScrolling(startPos);
		if(leftState == REFRESHING && !wasInRefreshing && mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(direction);
		}
	}

	/**
	 * Registers this layer with the helper; the helper must be non-null.
	 */
	public void setScrollSyncHelper(HScrollLayerSyncHelper helper) {
		mScrollSyncHelper = helper;
		mScrollSyncHelper.addToSyncList(this);
	}

	/**
	 * Draws the state label vertically, one character per line, inside the refresh area, sliding
	 * in with the pull.
	 */
	public class DefaultRefreshAreaPainter implements RefreshAreaPainter {

		private int mTextColor = Color.GRAY;
		private int mRefreshTextSize;
		private String mScroll2RefreshText = "滚动加载";
		private String mRelease2RefreshText = "松开加载";
		private String mRefreshingText = "正在加载";
		private float mRefreshTextSpace;

		private Paint mPaint = null;

		public DefaultRefreshAreaPainter(Context context) {
			this.mRefreshTextSize = MetricsUtils.sp2px(context, 12);
			// Extra pixels between characters, on top of the text height.
			this.mRefreshTextSpace = 25.0F;
			mPaint = new Paint();
			mPaint.setAntiAlias(true);
			mPaint.setColor(mTextColor);
			mPaint.setTextSize(mRefreshTextSize);
			mPaint.setPathEffect(null);
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setFakeBoldText(false);

			// Line height from font metrics; setTextSize recomputes it.
			Paint.FontMetrics fm = mPaint.getFontMetrics();
			mRefreshTextHeight = fm.bottom - fm.top;
		}

		private float mRefreshTextHeight;

		@Override
		public void drawRefreshArea(Canvas canvas, RectF rectF, float percent, int direction, int state) {
			// Nothing to draw when the area is hidden or idle.
			if(percent<=0){
				return;
			}

			if(state == DONE) {
				return;
			}

			Paint.FontMetrics fm = mPaint.getFontMetrics();
			// Left x: at percent 1 the character column is centred in the rect; smaller pulls move
			// it left, and it stays hidden until it would start inside the rect, e.g. width 200
			// and glyph 12 show from percent 0.53.
			if(direction == DIRECTION_LEFT) {
				//-------------左侧刷新-----------------------------------
				float startX = rectF.left + rectF.width() * percent - (rectF.width() + mPaint.measureText("刷")) / 2f;
				if(startX < rectF.left) return;

				if(state == REFRESHING) {

					int len = mRefreshingText.length();
					// Centres a block of len lines and len - 1 line-height gaps, then subtracts
					// the negative fm.top to turn the top edge into a baseline; each character
					// steps by text height plus mRefreshTextSpace.
					float startY = rectF.top + (rectF.height() - mRefreshTextHeight * (2 * len - 1)) / 2 - fm.top;
					for(int i = 0; i < len; i++) {
						float tempY = (mRefreshTextHeight + mRefreshTextSpace) * i + startY;
						canvas.drawText(mRefreshingText.substring(i, i + 1), startX, tempY, mPaint);
					}
				} else if(state == SCROLL_To_REFRESH) {

					int len = mScroll2RefreshText.length();
					float startY = rectF.top + (rectF.height() - mRefreshTextHeight * (2 * len - 1)) / 2 - fm.top;
					for(int i = 0; i < len; i++) {
						float tempY = (mRefreshTextHeight + mRefreshTextSpace) * i + startY;
						canvas.drawText(mScroll2RefreshText.substring(i, i + 1), startX, tempY, mPaint);
					}
				} else if(state == RELEASE_To_REFRESH) {

					int len = mRelease2RefreshText.length();
					float startY = rectF.top + (rectF.height() - mRefreshTextHeight * (2 * len - 1)) / 2 - fm.top;
					for(int i = 0; i < len; i++) {
						float tempY = (mRefreshTextHeight + mRefreshTextSpace) * i + startY;
						canvas.drawText(mRelease2RefreshText.substring(i, i + 1), startX, tempY, mPaint);
					}
				}
				//-------------左侧刷新-----------------------------------
			} else if(direction == DIRECTION_RIGHT) {
				//-------------右侧刷新-----------------------------------
				float startX = rectF.right - rectF.width() * percent + (rectF.width() - mPaint.measureText("刷")) / 2f;
				// Right x mirrors the left one: at percent 1 the column is centred, and no lower
				// cut-off applies.
				if(state == REFRESHING) {

					int len = mRefreshingText.length();
					float startY = rectF.top + (rectF.height() - mRefreshTextHeight * (2 * len - 1)) / 2 - fm.top;
					for(int i = 0; i < len; i++) {
						float tempY = (mRefreshTextHeight + mRefreshTextSpace) * i + startY;
						canvas.drawText(mRefreshingText.substring(i, i + 1), startX, tempY, mPaint);
					}
				} else if(state == SCROLL_To_REFRESH) {

					int len = mScroll2RefreshText.length();
					float startY = rectF.top + (rectF.height() - mRefreshTextHeight * (2 * len - 1)) / 2 - fm.top;
					for(int i = 0; i < len; i++) {
						float tempY = (mRefreshTextHeight + mRefreshTextSpace) * i + startY;
						canvas.drawText(mScroll2RefreshText.substring(i, i + 1), startX, tempY, mPaint);
					}
				} else if(state == RELEASE_To_REFRESH) {

					int len = mRelease2RefreshText.length();
					float startY = rectF.top + (rectF.height() - mRefreshTextHeight * (2 * len - 1)) / 2 - fm.top;
					for(int i = 0; i < len; i++) {
						float tempY = (mRefreshTextHeight + mRefreshTextSpace) * i + startY;
						canvas.drawText(mRelease2RefreshText.substring(i, i + 1), startX, tempY, mPaint);
					}
				}
				//-------------右侧刷新-----------------------------------
			}


		}

		public void setTextColor(int color) {
			mPaint.setColor(color);
		}

		/**
		 * Recomputes the line height so vertical centring follows the new size.
		 */
		public void setTextSize(float size) {
			mPaint.setTextSize(size);

			Paint.FontMetrics fm = mPaint.getFontMetrics();
			mRefreshTextHeight = fm.bottom - fm.top;
		}
	}//end class DefaultRefreshAreaPainter
}//end class
