/*
 * Draws a chart layer of horizontal bars, one row per ColumnarAtom, where each bar runs along x
 * from its open value to its close value and sits at a y position derived from its mNum. Before
 * each draw, prepareBeforeDraw sets the bounds, the row count or spacing, and a visible window at
 * the end of the list, then calls calMinAndMaxValue to find the value range. rePrepareWhenDrawing
 * turns that range into pixels per value, and doDraw uses it through value2X and pos2Y, in either
 * bar mode or line mode. A posted Runnable grows mCurrColumnarRate from 0 to 1 so bars and labels
 * animate in. The touch handlers either move a selected row (mCheckPos) or scroll the window
 * (mStartPos), depending on which listener is set.
 */
package com.gallenia.libs.chart.layers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.gallenia.libs.chart.helper.INetLayer;
import com.gallenia.libs.chart.helper.LayerNetHelper;
import com.gallenia.libs.tangram.StyleDescriber;
import com.gallenia.libs.utils.MetricsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The visible window is given by the inherited mStartPos and mMaxCount, which every range, draw
 * and touch method reads; mStartPos indexes the full list, while mCheckPos and k count rows inside
 * the window.
 */
public class HorizontalColumnarLayer extends ChartLayer implements INetLayer {

	/**
	 * One data row; only the four-value constructor marks it as a candle, and only candles get the
	 * high and low whisker lines in drawOneColumnar.
	 */
	public static class ColumnarAtom {
		/**
		 * mOpen stays 0, so the bar spans from the x of value 0 to the x of close; for example,
		 * close 5 gives a bar from value2X(0) to value2X(5).
		 */
		public ColumnarAtom(float close) {
			mClose = close;
			mIsCandle = false;
		}

		/**
		 * The parameter order is open, high, close, low, not the usual open, high, low, close.
		 */
		public ColumnarAtom(float open, float high, float close, float low) {
			mOpen = open;
			mHigh = high;
			mClose = close;
			mLow = low;
			mIsCandle = true;
		}

		public boolean isCandle() {
			return mIsCandle;
		}

		/**
		 * mNum sets the row's vertical position through pos2Y, and tag is carried for callers
		 * without being read here.
		 */
		public ColumnarAtom(float close, float num, Object tag) {
			mClose = close;
			mNum = num;
			mIsCandle = false;
			mTag = tag;
		}

		public ColumnarAtom(float close, float num) {
			mClose = close;
			mNum = num;
			mIsCandle = false;
		}

		/**
		 * The true initializer runs before each constructor body, so the constructor's assignment
		 * always decides the final flag.
		 */
		private boolean mIsCandle = true;
		public float mClose = 0;
		public float mHigh = 0;
		public float mLow = 0;
		public float mOpen = 0;
		public Object mTag = null;//关联的对象
		/**
		 * mNum is compared with mMaxNum and mMinNum to place the row; items with the same mNum
		 * land on the same y.
		 */
		public float mNum = 0;
	}

	/**
	 * getValues returns this same list, so changes made through it show up at the next prepare and
	 * draw.
	 */
	private List<ColumnarAtom> mLstValues = new ArrayList<ColumnarAtom>();
	/**
	 * Computed in rePrepareWhenDrawing as available width divided by (mMaxValue - mMinValue); it
	 * stays 0 when the range is empty, which puts every value at the same x.
	 */
	private float mPosPerValue = 0;//线型图的缩放因子
	private float mMinValue = 0;
	private float mMaxValue = 0;
	/**
	 * Float.MIN_VALUE and Float.MAX_VALUE act only as "not set" markers: calMinAndMaxValue applies
	 * an override only when the field differs from them, and clear() restores them.
	 */
	private float mExtMinValue = Float.MIN_VALUE;//用户设置的最小值
	private float mExtMaxValue = Float.MAX_VALUE;//用户设置的最大值
	//min和max的值只会随滚动而变化，但avail值不随滚动而变化，avail值要考虑ext的值，这两个值的作用是为了使在滚动MA线和EMA线时Y轴不产生变化
	private float mAvailMinValue = 0;//最小值（若ext的值超过了这两个值，则这个值用来指示正在使用的最小值）
	private float mAvailMaxValue = 0;//最大值（若ext的值超过了这两个值，则这个值用来指示正在使用的最大值）
	/**
	 * The range of mNum over the visible window, used by pos2Y as the top (max) and bottom (min)
	 * of the vertical scale.
	 */
	private float mMaxNum = 0;
	private float mMinNum = 0;
	/**
	 * Like the value overrides, these replace the computed num range when set, but clear() leaves
	 * them as they are.
	 */
	private float mExtMinNum = Float.MIN_VALUE;//用户设置的最小值
	private float mExtMaxNum = Float.MAX_VALUE;//用户设置的最大值
	private boolean mIsPressed = false;
	/**
	 * -1 means no row is selected; otherwise it is a row offset inside the window, and listeners
	 * receive mStartPos + mCheckPos.
	 */
	private int mCheckPos = -1;
	protected float mStrokeWidth = 1f;
	private float mCheckWidth = 1;
	private int mCheckColor = Color.GRAY;
	private int mLineColor = Color.BLACK;
	private float mLineWidth = 1;
	/**
	 * Window start captured at touch down and at the end of a scroll; each move event adds the
	 * drag offset to it instead of to the current mStartPos.
	 */
	private int mLastStartPos = 0;
	private boolean mIsLine = false;//是否是线型图
	/**
	 * Y of the touch down that began a scroll; the distance from it sets how many rows to shift.
	 */
	private float mLastDownY = 0;
	private int mMoveOffset = 0;//移动的偏移量
	private boolean mIsScrolled = false;//是否开始滚动
	private float mBaseValue = 0;//基准值
	private String mEmptyString = "正在加载中，请稍后...";//当没有内容时要显示的文本
	private boolean mIsShowEmpty = false;//是否显示空时的文本
	private float mEmptyTextSize = 24;
	private int mEmptyTextColor = Color.GRAY;

	/**
	 * Checked with == against literals in prepare and draw code; setTextMode interns the string,
	 * so those reference comparisons match.
	 */
	private String mTextMode = "none";//显示文本的方式，none是不显示，top是在柱状图的上方显示，bottom是在柱状图的底部显示，both是在上方和底部都显示
	private int mTextColor = Color.GRAY;
	private int mTextSize = 24;
	private int mTextSpace = 0;//文本和柱之间的距离
	/**
	 * Both values are set in prepareBeforeDraw when a label mode is active, and they reserve width
	 * for labels in rePrepareWhenDrawing.
	 */
	private float mTextHeight = 0;//文本的高度

	/**
	 * Set by calMinAndMaxValue and reset to -1 by clear().
	 */
	private int mMaxValueIndex = -1;
	private int mMinValueIndex = -1;
	private int mMaxValueTextSize = 24;//显示的最大值的字体大小
	private int mMinValueTextSize = 24;//显示的最小值的字体大小
	private int mMaxValueTextColor = Color.GRAY;//显示的最大值的字体颜色
	private int mMinValueTextColor = Color.GRAY;//显示最小值的字体颜色
	private float mTextOffset = 35;
	private boolean mIsTextBold = false;//是否加粗字体

	private boolean mIsShowMaxValue = false;//是否显示最大值
	private boolean mIsShowMinValue = false;//是否显示最小值

	private int mBridgeColor = Color.GRAY;//桥形图的颜色
	private float mBridgeWidth = 2;//桥形图的宽

	/**
	 * Subtracted from every x in value2X; prepareBeforeDraw sets it to text height plus space in
	 * the bottom and both modes.
	 */
	private float mTextOffsetX = 0;

	/**
	 * Bar lengths and formatted label values are both multiplied by this rate.
	 */
	private float mCurrColumnarRate = 0;//当前柱状图的高度，这个值有动画改变，值范围为0至1

	private int mRepeatCount = 1;//重复次数
	private int mCurrCount = 0;//当前执行的次数
	/**
	 * Each tick sets the rate to count / repeat and posts itself again; the last tick snaps the
	 * rate to 1 and stops. For example, a duration of 300 and an interval of 30 give 10 ticks with
	 * rates 0.1 to 0.9, then 1; a repeat count of 0 finishes on the first tick.
	 */
	private Runnable mAnimTask = new Runnable() {
		@Override
		public void run() {
			mCurrCount++;
			if (mCurrCount >= mRepeatCount) {
				mCurrCount = mRepeatCount;
				mCurrColumnarRate = 1;
			} else {
				mCurrColumnarRate = (float) mCurrCount / mRepeatCount;
				mAnimHandler.postDelayed(this, mAnimTimeInterval);
			}
			// Repaints on every tick, including the final one, so the full-length bars get drawn.
			repaint();
		}
	};

	private boolean mIsShowBaseLine = false;//是否显示基准线
	private int mBaseLineColor = Color.GRAY;
	private float mBaseLineWidth = 1f;

	/**
	 * 最近一次触摸点的y坐标
	 */
	private float mLastMoveY = 0;

	private int mCheckTextPaddingLeft = 3;
	private int mCheckTextPaddingTop = 3;
	private int mCheckTextColor = Color.GRAY;
	private int mCheckTextSize = 24;
	private Path mCheckPath = new Path();
	private boolean mIsCheckTextBold = false;
	/**
	 * Reused to pass the layer bounds to the net helper when there is no data.
	 */
	private RectF mLayerHelperRectF = new RectF();
	/**
	 * “格式化”数据结果的事件
	 */
	protected YAxisLayer.OnFormatDataListener mFormatDataListener = null;
	protected OnDrawingListener mDrawingListener = null;

	/**
	 * When set, it takes over drawing of the empty state, in place of the empty text.
	 */
	private LayerNetHelper mLayerNetHelper = null;

	/**
	 * Replaces the pixel defaults of the fields with sp and dp values converted for this device's
	 * display metrics.
	 */
	public HorizontalColumnarLayer(Context context) {
		super(context);
		mMaxValueTextSize = MetricsUtils.sp2px(getContext(), 12);
		mMinValueTextSize = MetricsUtils.sp2px(getContext(), 12);
		mEmptyTextSize = MetricsUtils.sp2px(getContext(), 12);
		mBridgeWidth = MetricsUtils.dip2px(getContext(), 1);
		mTextSize = MetricsUtils.sp2px(getContext(), 12);
		mCheckTextPaddingLeft = MetricsUtils.dip2px(getContext(), 3);
		mCheckTextPaddingTop = MetricsUtils.dip2px(getContext(), 2);
		mCheckTextSize = MetricsUtils.sp2px(getContext(), 12);
	}

	private void drawMaxValue(Canvas canvas) {
	}

	private void drawMinValue(Canvas canvas) {
	}

	/**
	 * Row pitch: column width plus gap. With width 20 and space 10, one row takes 30 px; y2Pos,
	 * scrolling and the automatic maxCount all divide by it.
	 */
	private float getRealSpace() {
		return getColumnWidth() + getSpace();
	}

	/**
	 * Only appends; the range and window are not recomputed until the next prepareBeforeDraw.
	 */
	public void addValue(ColumnarAtom atom) {
		mLstValues.add(atom);
	}

	/**
	 * Scans only the window from mStartPos to mStartPos + mMaxCount, clipped to the list. The
	 * first visible item seeds the running extremes, and later ties move the index to the later
	 * item because the tests use <= and >=. The avail values keep the data range, while the
	 * returned pair also includes overrides and the base value.
	 */
	@Override
	public float[] calMinAndMaxValue() {
		int count = getValueCount();
		// Line mode looks only at close; bar mode takes extremes over all four of open, high,
		// close and low.
		if (isLine()) {
			for (int i = mStartPos; i < mStartPos + mMaxCount && i <= count - 1; i++) {
				if (count == 0) {
					break;
				}

				if (i < 0) {
					continue;
				}

				ColumnarAtom atom = mLstValues.get(i);
				if (i == mStartPos) {
					mMinValue = mMaxValue = atom.mClose;
					mMaxValueIndex = 0;
					mMinValueIndex = 0;

					mMaxNum = atom.mNum;
					mMinNum = atom.mNum;
				} else {
					if (mMaxValue <= atom.mClose) {
						mMaxValue = atom.mClose;
						mMaxValueIndex = i;
					}

					if (mMinValue >= atom.mClose) {
						mMinValue = atom.mClose;
						mMinValueIndex = i;
					}

					if (mMaxNum <= atom.mNum) {
						mMaxNum = atom.mNum;
					}

					if (mMinNum >= atom.mNum) {
						mMinNum = atom.mNum;
					}
				}
			}
		} else {
			for (int i = mStartPos; i < mStartPos + mMaxCount && i <= count - 1; i++) {
				if (count == 0) {
					break;
				}

				if (i < 0) {
					continue;
				}

				ColumnarAtom atom = mLstValues.get(i);
				if (i == mStartPos) {
					mMaxValue = atom.mHigh;
					mMaxValueIndex = i;
					if (mMaxValue < atom.mClose) {
						mMaxValue = atom.mClose;
					}

					if (mMaxValue < atom.mOpen) {
						mMaxValue = atom.mOpen;
					}

					if (mMaxValue < atom.mLow) {
						mMaxValue = atom.mLow;
					}

					mMinValue = atom.mLow;
					mMinValueIndex = i;
					if (mMinValue > atom.mClose) {
						mMinValue = atom.mClose;
					}

					if (mMinValue > atom.mOpen) {
						mMinValue = atom.mOpen;
					}

					if (mMinValue > atom.mHigh) {
						mMinValue = atom.mHigh;
					}

					mMaxNum = atom.mNum;
					mMinNum = atom.mNum;
				} else {
					if (mMaxValue <= atom.mHigh) {
						mMaxValue = atom.mHigh;
						mMaxValueIndex = i;
					}

					if (mMaxValue <= atom.mClose) {
						mMaxValue = atom.mClose;
						mMaxValueIndex = i;
					}

					if (mMaxValue <= atom.mOpen) {
						mMaxValue = atom.mOpen;
						mMaxValueIndex = i;
					}

					if (mMaxValue <= atom.mLow) {
						mMaxValue = atom.mLow;
						mMaxValueIndex = i;
					}

					if (mMinValue >= atom.mLow) {
						mMinValue = atom.mLow;
						mMinValueIndex = i;
					}

					if (mMinValue >= atom.mClose) {
						mMinValue = atom.mClose;
						mMinValueIndex = i;
					}

					if (mMinValue >= atom.mOpen) {
						mMinValue = atom.mOpen;
						mMinValueIndex = i;
					}

					if (mMinValue >= atom.mHigh) {
						mMinValue = atom.mHigh;
						mMinValueIndex = i;
					}

					if (mMaxNum <= atom.mNum) {
						mMaxNum = atom.mNum;
					}

					if (mMinNum >= atom.mNum) {
						mMinNum = atom.mNum;
					}
				}
			}
		}

		// The num overrides apply even when the list is empty.
		if (mExtMaxNum != Float.MAX_VALUE) {
			mMaxNum = mExtMaxNum;
		}

		if (mExtMinNum != Float.MIN_VALUE) {
			mMinNum = mExtMinNum;
		}

		// Captured before the overrides and the base shift, so they stay the raw data range of the
		// window.
		mAvailMinValue = mMinValue;
		mAvailMaxValue = mMaxValue;

		// Returns null for an empty list, but the avail and num fields have already been updated
		// above.
		if (mLstValues.size() == 0) {
			return null;
		}

		float[] value = new float[2];

		// A set override replaces the computed extreme even when data lies outside it.
		if (mExtMaxValue != Float.MAX_VALUE) {
			mMaxValue = mExtMaxValue;//如果设置了最大值，则实际最大值是设置的最大值
		}

		if (mExtMinValue != Float.MIN_VALUE) {
			mMinValue = mExtMinValue;//如果设置了最小值，则实际最小值是设置的最小值
		}

		// Both ends are shifted by the base value; for example, closes 3, 7, 5 with base 2 return
		// [5, 9].
		mMinValue = mMinValue + mBaseValue;
		mMaxValue = mMaxValue + mBaseValue;

		value[0] = mMinValue;
		value[1] = mMaxValue;

		return value;
	}

	@Override
	public void cancelAnimation() {
		// Removes a pending tick so that a restarted animation does not run two chains at once.
		mAnimHandler.removeCallbacks(mAnimTask);//把以往的动画清除掉
	}

	/**
	 * Takes effect at the next range calculation and draw.
	 */
	public void change2Line(boolean isLine) {
		mIsLine = isLine;
	}

	/**
	 * Empties the data and resets the value range, base, value overrides and extreme indices; the
	 * num overrides and display settings stay as they are.
	 */
	@Override
	public void clear() {
		mLstValues.clear();
		mMinValue = 0;
		mMaxValue = 0;
		mBaseValue = 0;
		mExtMinValue = Float.MIN_VALUE;
		mExtMaxValue = Float.MAX_VALUE;
		mMaxValueIndex = -1;
		mMinValueIndex = -1;

		if (mLayerNetHelper != null) {
			mLayerNetHelper.reset();
		}
	}

	/**
	 * Draws the grid first, then either the empty state or one row per visible item, then the
	 * extreme-value markers.
	 */
	@Override
	public void doDraw(Canvas canvas) {
		drawGrid(canvas);

		int count = getValueCount();
		// When the net helper is set it draws the empty state and returns, so the empty text is
		// drawn only when there is no helper.
		if (count == 0) {
			if (mLayerNetHelper != null) {
				mLayerHelperRectF.left = mLeft;
				mLayerHelperRectF.right = mRight;
				mLayerHelperRectF.top = mTop;
				mLayerHelperRectF.bottom = mBottom;
				mLayerNetHelper.doDraw(canvas, mLayerHelperRectF, getPaint());
				return;
			}

			if (isShowEmptyString()) {
				Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
				float left = mLeft + mPaddingLeft;
				// Centers the text baseline vertically: the padded midpoint minus half of (bottom
				// + top) from the font metrics, where top is negative and bottom is positive.
				float top = (mTop + (mBottom - mTop - mPaddingTop - mPaddingBottom) / 2 - (fontMetrics.bottom + fontMetrics.top) / 2 + mPaddingTop);
				getPaint().setColor(mEmptyTextColor);
				getPaint().setTextSize(mEmptyTextSize);
				getPaint().setAntiAlias(true);
				getPaint().setPathEffect(null);
				getPaint().setStyle(Paint.Style.FILL);
				getPaint().setFakeBoldText(true);
				getPaint().setTextAlign(Paint.Align.CENTER);
				// With CENTER alignment, x is the horizontal middle of the layer shifted right by
				// mPaddingLeft.
				canvas.drawText(mEmptyString, left + (mRight - mLeft) / 2, top, getPaint());
			}

			return;
		}

		// k counts rows drawn in this window and feeds pos2Y, while i indexes the full list.
		getPaint().setStyle(Paint.Style.FILL);
		getPaint().setPathEffect(null);

		ColumnarAtom atom = null;
		float pos = 0;
		int k = 0;
		for (int i = mStartPos; i < mStartPos + mMaxCount && i <= count - 1; i++) {
			if (count == 0) {
				break;
			}

			if (i < 0) {
				continue;
			}

			// Line mode draws, from the second visible row on, a segment from the previous item's
			// close to the current one's.
			if (isLine()) {
				getPaint().setStrokeWidth(mLineWidth);
				getPaint().setColor(mLineColor);
				// k > 0 makes sure the previous point belongs to this window.
				if (k > 0) {
					if (i > 0) {
						atom = mLstValues.get(i - 1);
						ColumnarAtom atom1 = mLstValues.get(i);
						canvas.drawLine(value2X(atom.mClose), pos2Y(k - 1, atom), value2X(atom1.mClose), pos2Y(k, atom1), getPaint());
					}
				}
			} else {
				getPaint().setStrokeWidth(mStrokeWidth);
				getPaint().setColor(mColor);
				atom = mLstValues.get(i);
				// The listener receives the shared paint before the bar is drawn, so it can change
				// color or stroke for that index.
				if (mDrawingListener != null) {
					mDrawingListener.onDrawing(getPaint(), i, atom);
				}

				pos = pos2Y(k, atom);
				drawOneColumnar(i, pos, canvas, atom);
				// Top mode: if close maps at or left of open, the label follows the animated tip
				// of the bar, mTextSpace to its left; otherwise it sits mTextSpace left of the
				// open end. The baseline is the row's center y.
				if (mTextMode == "top") {
					getPaint().setColor(mTextColor);
					getPaint().setTextSize(mTextSize);
					getPaint().setTextAlign(Paint.Align.CENTER);
					getPaint().setFakeBoldText(isTextBold());
					// The formatter gets close scaled by the animation rate, so the label counts
					// up as the bar grows; without a formatter the raw close is shown.
					String value = String.valueOf(atom.mClose);
					if (mFormatDataListener != null) {
						value = mFormatDataListener.onFormatData(getPaint(), atom.mClose * mCurrColumnarRate);
					}

					float x1 = value2X(atom.mClose);
					float x2 = value2X(atom.mOpen);
					if (x1 <= x2) {
						canvas.drawText(value, x2 + (x1 - x2) * mCurrColumnarRate - mTextSpace, pos, getPaint());
					} else {
						canvas.drawText(value, x2 - mTextSpace, pos, getPaint());
					}
				} else if (mTextMode == "bottom") {
					// Bottom mode mirrors top mode: the label goes mTextHeight to the right of the
					// open end, or follows the animated tip when close maps right of open.
					getPaint().setColor(mTextColor);
					getPaint().setTextSize(mTextSize);
					getPaint().setTextAlign(Paint.Align.CENTER);
					getPaint().setFakeBoldText(isTextBold());
					String value = String.valueOf(atom.mClose);
					if (mFormatDataListener != null) {
						value = mFormatDataListener.onFormatData(getPaint(), atom.mClose * mCurrColumnarRate);
					}

					float x1 = value2X(atom.mClose);
					float x2 = value2X(atom.mOpen);
					if (x1 <= x2) {
						canvas.drawText(value, x2 + mTextHeight, pos, getPaint());
					} else {
						canvas.drawText(value, x2 + (x1 - x2) * mCurrColumnarRate + mTextHeight, pos, getPaint());
					}
				} else if (mTextMode == "both") {
					// Both mode chooses the side from where close maps relative to open, and its
					// label positions do not follow the animation.
					getPaint().setColor(mTextColor);
					getPaint().setTextSize(mTextSize);
					getPaint().setTextAlign(Paint.Align.CENTER);
					getPaint().setFakeBoldText(isTextBold());
					String value = String.valueOf(atom.mClose);
					if (mFormatDataListener != null) {
						value = mFormatDataListener.onFormatData(getPaint(), atom.mClose * mCurrColumnarRate);
					}

					float x1 = value2X(atom.mClose);
					float x2 = value2X(atom.mOpen);
					if (x1 <= x2) {
						canvas.drawText(value, x2 + mTextHeight, pos, getPaint());
					} else {
						canvas.drawText(value, x2 - mTextSpace, pos, getPaint());
					}
				}

				// The base line is a vertical line over the padded height at value2X(mBaseValue),
				// and it is drawn again for each visible row.
				if (mIsShowBaseLine) {
					pos = value2X(mBaseValue);
					getPaint().setColor(mBaseLineColor);
					getPaint().setStrokeWidth(mBaseLineWidth);
					canvas.drawLine(pos, mTop + mPaddingTop, pos, mBottom - mPaddingBottom, getPaint());
				}
			}

			// k advances in both modes, so row positions stay in step with the window.
			k++;
		}

		if (isShowMinValue()) {
			drawMinValue(canvas);
		}

		if (isShowMaxValue()) {
			drawMaxValue(canvas);
		}
	}

	/**
	 * Draws one horizontal bar centered on y pos, one column width thick; left and right hold its
	 * top and bottom y. The bar starts at open and grows toward close by mCurrColumnarRate.
	 */
	protected void drawOneColumnar(int k, float pos, Canvas canvas, ColumnarAtom atom) {
		float left, right;
		left = pos - getColumnWidth() / 2;
		right = pos + getColumnWidth() / 2;

		float x1;
		float x2;
		// Close below open: with x1 = 200, x2 = 100 and rate 0.5, the rectangle spans x 150 to
		// 200, so it grows leftward from open.
		if (atom.mOpen > atom.mClose) {
			//根据值的大小画出颜色
			x1 = value2X(atom.mOpen);
			x2 = value2X(atom.mClose);

			//画上影线和下影线
			if (atom.isCandle()) {
				// Whiskers run from high to the open end and from the close end to low, and each
				// is skipped when it would have zero length.
				if (atom.mHigh != atom.mOpen) {
					canvas.drawLine(value2X(atom.mHigh), pos, x1, pos, getPaint());
				}

				if (atom.mClose != atom.mLow) {
					canvas.drawLine(x2, pos, value2X(atom.mLow), pos, getPaint());
				}
			}

			canvas.drawRect(new RectF(x1 + (x2 - x1) * mCurrColumnarRate, left, x1, right), getPaint());

			// A bar no wider than the stroke could vanish, so a vertical tick at close keeps the
			// row visible.
			if (((x1 - x2) <= mStrokeWidth)) {
				canvas.drawLine(x2, left, x2, right, getPaint());
			}

		} else if (atom.mOpen < atom.mClose) {
			//根据值的大小画出颜色
			x1 = value2X(atom.mOpen);
			// Close above open: the rectangle runs from x1 rightward by (x2 - x1) times the rate.
			x2 = value2X(atom.mClose);

			//画上影线和下影线
			if (atom.isCandle()) {
				if (atom.mHigh != atom.mClose) {
					canvas.drawLine(value2X(atom.mHigh), pos, x2, pos, getPaint());
				}

				if (atom.mOpen != atom.mLow) {
					canvas.drawLine(x1, pos, value2X(atom.mLow), pos, getPaint());
				}
			}

			// When the animated bar is still shorter than the stroke width, the tick at the close
			// end marks the row.
			canvas.drawRect(new RectF(x1, left, x1 + (x2 - x1) * mCurrColumnarRate, right), getPaint());
			if ((x2 - x1) <= mStrokeWidth) {
				canvas.drawLine(x2, left, x2, right, getPaint());
			}

		} else {
			// Equal open and close: only the high-to-low line, if any, and a vertical tick at
			// close are drawn.
			if (atom.mHigh != atom.mLow) {
				canvas.drawLine(value2X(atom.mHigh), pos, value2X(atom.mLow), pos, getPaint());
			}

			canvas.drawLine(value2X(atom.mClose), left, value2X(atom.mClose), right, getPaint());
		}
	}

	public float getAvailMaxValue() {
		return mAvailMaxValue;
	}

	public float getAvailMinValue() {
		return mAvailMinValue;
	}

	public float getBaseValue() {
		return mBaseValue;
	}

	public int getCheckPos() {
		return mCheckPos;
	}

	public String getEmptyString() {
		return mEmptyString;
	}

	/**
	 * Last visible list index. With 50 items, max 20 and start 30, this is min(50, 50) - 1 = 49;
	 * when everything fits, it is start + count - 1.
	 */
	public int getEndPos() {
		int count = getValueCount();
		if (count > mMaxCount) {
			return Math.min(mStartPos + mMaxCount, count) - 1;
		} else {
			return mStartPos + getValueCount() - 1;
		}
	}

	/**
	 * Returns null when the list is empty.
	 */
	public ColumnarAtom getLastValue() {
		if (getValueCount() > 0) {
			return getValue(getValueCount() - 1);
		} else {
			return null;
		}
	}

	public int getMaxCount() {
		return mMaxCount;
	}

	public float getMaxValue() {
		return mMaxValue;
	}

	/**
	 * Total extent of all rows at the current pitch, e.g. 50 items at 30 px give 1500.
	 */
	@Override
	public float getMeasureWidth() {
		return getValueCount() * getRealSpace();
	}

	public float getMinValue() {
		return mMinValue;
	}

	public String getTextMode() {
		return mTextMode;
	}

	public ColumnarAtom getValue(int index) {
		return mLstValues.get(index);
	}

	public int getValueCount() {
		return mLstValues.size();
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<ColumnarAtom> getValues() {
		return mLstValues;
	}

	public boolean isLine() {
		return mIsLine;
	}

	@Override
	public boolean isLongPressed() {
		return mIsPressed;
	}

	public boolean isScrolled() {
		return mIsScrolled;
	}

	public boolean isShowEmptyString() {
		return mIsShowEmpty;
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

	/**
	 * Claims only touches inside the layer bounds. With an action listener in single_tap mode and
	 * an existing selection, it asks the parent not to intercept the gesture. Otherwise, with a
	 * scroll listener, it records the down y and the start position that scrolling offsets from.
	 */
	@Override
	public boolean onActionDown(MotionEvent event) {
		//只响应落在本层区域内的触摸
		float x = event.getX();
		float y = event.getY();
		if ((x < mLeft || x > mRight) || (y < mTop || y > mBottom)) {
			return false;
		}

		mIsScrolled = true;
		if (mActionListener != null) {
			if ("single_tap".equals(mCheckMode)) {
				if (mCheckPos != -1) {
					getChartView().lockParent(true);
				}
			}
		} else if (mScrollListener != null) {
			mLastDownY = event.getY();
			mLastStartPos = mStartPos;
			mScrollListener.onScrollStarted(mLastStartPos);
		}

		return true;
	}

	/**
	 * In press mode the selection follows the finger only after onActionPress has set the pressed
	 * flag; in single_tap mode it follows only when a row is already selected. Without an action
	 * listener, the move scrolls the window instead.
	 */
	@Override
	public void onActionMove(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE) {//移动
			if (mActionListener != null && mIsScrolled) {
				// The check position is clamped to [0, count - 1], and the index passed to the
				// listener is capped at the last item; for example, start 40, check 15 and count
				// 50 report 49.
				if ("press".equals(mCheckMode)) {
					if (isLongPressed()) {
						mLastMoveY = event.getY();
						mCheckPos = y2Pos(event.getY());
						if (mCheckPos < 0) {
							mCheckPos = 0;
						}

						if (mCheckPos > getValueCount() - 1) {
							mCheckPos = getValueCount() - 1;
						}

						//通知UI绘制
						if (mStartPos + mCheckPos > getValueCount() - 1) {
							mActionListener.onActionMove(this, getValueCount() - 1);
						} else {
							mActionListener.onActionMove(this, mStartPos + mCheckPos);
						}
					}
				} else if ("single_tap".equals(mCheckMode)) {
					if (mCheckPos == -1) {
						return;
					}

					//手指移动
					mLastMoveY = event.getY();
					mCheckPos = y2Pos(event.getY());
					if (mCheckPos < 0) {
						mCheckPos = 0;
					}

					if (mCheckPos > getValueCount() - 1) {
						mCheckPos = getValueCount() - 1;
					}

					//通知UI绘制
					if (mStartPos + mCheckPos > getValueCount() - 1) {
						mActionListener.onActionMove(this, getValueCount() - 1);
					} else {
						mActionListener.onActionMove(this, mStartPos + mCheckPos);
					}
				}
			} else if (mScrollListener != null && isScrolled()) {
				// Dragging up increases the start: 95 px of drag with a 30 px pitch gives offset
				// 3, since the cast truncates toward zero, and the result is clamped to [0, count
				// - 1].
				mMoveOffset = (int) ((mLastDownY - event.getY()) / (getRealSpace()));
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

	/**
	 * Long press inside the bounds sets the pressed flag that press-mode moves need, selects the
	 * row under the finger and reports mStartPos + mCheckPos to the listener.
	 */
	@Override
	public boolean onActionPress(MotionEvent event) {
		//只响应落在本层区域内的触摸
		float x = event.getX();
		float y = event.getY();

		if ((x < mLeft || x > mRight) || (y < mTop || y > mBottom)) {
			return false;
		}

		mIsPressed = true;

		if (mActionListener != null) {
			mLastMoveY = event.getY();
			mCheckPos = y2Pos(event.getY());
			if (mCheckPos < 0) {
				mCheckPos = 0;
			}

			if (mCheckPos > getValueCount() - 1) {
				mCheckPos = getValueCount() - 1;
			}

			//通知UI绘制
			mActionListener.onActionDown(this, mStartPos + mCheckPos);
		}
		return true;
	}

	/**
	 * Clears the press and scroll flags. Press mode drops the selection on lift, while single_tap
	 * mode keeps it until the next tap. Scroll mode commits mStartPos as the base for the next
	 * drag.
	 */
	@Override
	public void onActionUp(MotionEvent event) {
		mIsPressed = false;
		mIsScrolled = false;
		if (mActionListener != null) {
			if ("press".equals(mCheckMode)) {
				//手指抬起
				mCheckPos = -1;
				mActionListener.onActionUp(this);
			}
		} else if (mScrollListener != null) {
			mLastDownY = 0;
			mLastStartPos = mStartPos;
			mMoveOffset = 0;
			mScrollListener.onScrollFinished();
		}
	}

	/**
	 * Each attribute falls back to the current field value, so missing keys change nothing. The
	 * data attribute is a comma-separated list of floats appended as close-only atoms to the
	 * existing list; an entry that is not a number makes Float.parseFloat throw
	 * NumberFormatException.
	 */
	@Override
	public void onApplyStyle(StyleDescriber sd) {
		super.onApplyStyle(sd);
		if (sd == null) {
			return;
		}

		mColor = sd.getAttrByColor(getContext(), "columnColor", mColor);
		mMaxCount = sd.getAttrByInt("maxCount", mMaxCount);
		mSpace = sd.getAttrBySize(getContext(), "space", mSpace);
		mColumnWidth = sd.getAttrBySize(getContext(), "columnWidth", mColumnWidth);
		mMinColumnWidth = sd.getAttrBySize(getContext(), "minColumnWidth", mMinColumnWidth);
		mMaxColumnWidth = sd.getAttrBySize(getContext(), "maxColumnWidth", mMaxColumnWidth);
		mCheckColor = sd.getAttrByColor(getContext(), "checkColor", mCheckColor);
		mCheckWidth = sd.getAttrBySize(getContext(), "checkWidth", mCheckWidth);
		mIsTextBold = sd.getAttrByBool("textBold", mIsTextBold);
		mCheckStyle = sd.getAttr("checkStyle", mCheckStyle);
		mCheckMode = sd.getAttr("checkMode", mCheckMode);
		mIsFixMaxCount = sd.getAttrByBool("fixMaxCount", mIsFixMaxCount);
		mLineColor = sd.getAttrByColor(getContext(), "lineColor", mLineColor);
		mLineWidth = sd.getAttrBySize(getContext(), "lineWidth", mLineWidth);
		mStrokeWidth = sd.getAttrBySize(getContext(), "strokeWidth", mStrokeWidth);
		String sourceData = sd.getAttr("data", null);
		String[] items = null;
		if (sourceData != null) {
			items = sourceData.split(",");
		}

		if (items != null) {
			for (int i = 0; i < items.length; i++) {
				String item = items[i];
				ColumnarAtom value = new ColumnarAtom(Float.parseFloat(item));
				addValue(value);
			}
		}
	}

	/**
	 * Single_tap mode toggles: the first tap selects the row under the finger and locks the
	 * parent; the next tap anywhere inside the layer unlocks it and clears the selection. Other
	 * cases go to the superclass.
	 */
	@Override
	public boolean onSingleTap(MotionEvent event) {
		if (contains(event.getX(), event.getY())) {
			if (mActionListener != null) {
				if ("single_tap".equals(mCheckMode)) {
					//手指移动
					mLastMoveY = event.getY();
					if (mCheckPos == -1) {
						getChartView().lockParent(true);
						mCheckPos = y2Pos(event.getY());
						if (mCheckPos < 0) {
							mCheckPos = 0;
						}

						if (mCheckPos > getValueCount() - 1) {
							mCheckPos = getValueCount() - 1;
						}

						//通知UI绘制
						mActionListener.onActionDown(this, mStartPos + mCheckPos);
					} else {
						getChartView().lockParent(false);
						mCheckPos = -1;
						mActionListener.onActionUp(this);
					}

					return true;
				}
			}
		}

		return super.onSingleTap(event);
	}

	/**
	 * Row center y, found by linear interpolation of mNum from mMaxNum at the top to mMinNum at
	 * the bottom. The two end values are pulled in by half a column so their bars stay inside. For
	 * example, top 0, height 300, range 0 to 10 and num 5 give y 150. When max equals min, a
	 * matching item takes the first branch, so there is no division.
	 */
	protected float pos2Y(int k, ColumnarAtom value) {
		float pos = 0;
		if (value.mNum == mMaxNum) {//等于最大
			pos = mTop + mPaddingTop + mColumnWidth / 2;
		} else if (value.mNum == mMinNum) {//等于最小
			pos = mTop + mPaddingTop + getAvailHeight() - mColumnWidth / 2;
		} else {
			pos = mTop + mPaddingTop + (mMaxNum - value.mNum) * getAvailHeight() / (mMaxNum - mMinNum);
		}

		return pos;
	}

	/**
	 * Order matters here: bounds are stored first, then text metrics, row count or spacing, and
	 * the window at the tail. The range calculation must follow the window, and the animation
	 * starts last.
	 */
	@Override
	public RectF prepareBeforeDraw(RectF rect) {
		mLeft = rect.left;
		mRight = rect.right;
		mTop = rect.top;
		mBottom = rect.bottom;

		getPaint().setColor(mColor);
		getPaint().setStrokeWidth(mStrokeWidth);
		getPaint().setAntiAlias(true);
		getPaint().setStyle(Paint.Style.FILL);

		if (mTextMode == "top" || mTextMode == "bottom" || mTextMode == "both") {
			getPaint().setTextSize(mTextSize);
			Paint.FontMetrics fm = getPaint().getFontMetrics();//获得字符的度量值
			// Label height is ceil(descent - ascent) plus 2 px.
			mTextHeight = (float) (Math.ceil(fm.descent - fm.ascent) + 2);//得到文本的高度
			mTextSpace = MetricsUtils.dip2px(getContext(), 6);
			if (mTextMode == "both" || mTextMode == "bottom") {
				mTextOffsetX = mTextHeight + mTextSpace;
			}
		}

		// Unfixed: as many rows as fit, e.g. 300 / 30 = 10. Fixed: space is chosen so that
		// maxCount columns fill the height, e.g. 5 columns of 20 in 300 give (300 - 100) / 4 = 50.
		if (isFixMaxCount() == false) {
			mMaxCount = (int) (getAvailHeight() / getRealSpace());
		} else {
			// A single column would divide by zero below, so it gets equal margins above and
			// below: (300 - 20) / 2 = 140.
			if(mMaxCount == 1){
				mSpace = (getAvailHeight() - (mMaxCount) * getColumnWidth()) / 2;
			}else{
				mSpace = (getAvailHeight() - (mMaxCount) * getColumnWidth()) / (mMaxCount - 1);
			}
		}

		// Starts the window at the newest items, clamped so it is valid for short and empty lists.
		mStartPos = getValueCount() - mMaxCount;
		if (mStartPos < 0) {
			mStartPos = 0;
		}

		if (mStartPos > getValueCount() - 1) {
			mStartPos = getValueCount() - 1;
		}

		// Runs after mStartPos is set, because it scans only the window.
		calMinAndMaxValue();
		mMeasureWidth = getValueCount() * getRealSpace();

		// Without animation the rate jumps straight to 1, so bars draw at full length.
		if (isSupportAnimation()) {
			startAnimation();
		} else {
			mCurrColumnarRate = 1;
		}

		return new RectF(mLeft, mTop, mRight, mBottom);
	}

	/**
	 * Recomputes the row layout, then the pixels per value from the range calculated in prepare,
	 * so it depends on calMinAndMaxValue having run.
	 */
	@Override
	public void rePrepareWhenDrawing(RectF rect) {
		if (isFixMaxCount() == false) {
			mMaxCount = (int) (getAvailHeight() / getRealSpace());
		} else {
			if(mMaxCount == 1){
				mSpace = (getAvailHeight() - (mMaxCount) * getColumnWidth()) / 2;
			}else{
				mSpace = (getAvailHeight() - (mMaxCount) * getColumnWidth()) / (mMaxCount - 1);
			}
		}

		// A zero range would divide by zero, so mPosPerValue becomes 0 and every value maps to the
		// same x.
		float diff = mMaxValue - mMinValue;
		if (diff == 0) {//说明不同数据的值都相同
			mPosPerValue = 0;
		} else {
			// Width reserved for labels is removed first: width 400, text height 30, space 10 and
			// range 100 in top mode give (400 - 30 - 10) / 100 = 3.6 px per unit.
			if (mTextMode == "top" || mTextMode == "bottom") {
				mPosPerValue = (getAvailWidth() - (mTextHeight) - mTextSpace) / diff;
			} else if (mTextMode == "both") {
				mPosPerValue = (getAvailWidth() - (mTextHeight) * 2 - mTextSpace * 2) / diff;
			} else {
				mPosPerValue = getAvailWidth() / diff;
			}
		}
	}

	/**
	 * Same effect as clear(), including the net helper reset.
	 */
	@Override
	public void reset() {
		clear();
	}

	public void setBaseLineColor(int color) {
		mBaseLineColor = color;
	}

	public void setBaseLineWidth(float width) {
		mBaseLineWidth = width;
	}

	public void setBaseValue(float baseValue) {
		mBaseValue = baseValue;
	}

	public void setBridgeColor(int color) {
		mBridgeColor = color;
	}

	public void setBridgeWidth(float width) {
		mBridgeWidth = width;
	}

	public void setCheckColor(int checkColor) {
		mCheckColor = checkColor;
	}

	@Override
	public void setCheckPos(int checkPos) {
		mCheckPos = checkPos;
	}

	public void setCheckTextBold(boolean isBold) {
		mIsCheckTextBold = isBold;
	}

	public void setCheckTextColor(int color) {
		mCheckTextColor = color;
	}

	public void setCheckTextSize(int textSize) {
		mCheckTextSize = textSize;
	}

	public void setCheckWidth(float checkWidth) {
		mCheckWidth = checkWidth;
	}

	/**
	 * @deprecated
	 * @param str 空文本
	 */
	@Deprecated
	public void setEmptyString(String str) {
		mEmptyString = str;
	}

	public void setEmptyTextColor(int textColor) {
		mEmptyTextColor = textColor;
	}

	public void setEmptyTextSize(float textSize) {
		mEmptyTextSize = textSize;
	}

	/**
	 * Stays in effect until set again, since clear() does not reset it.
	 */
	public void setExtMaxNum(float num) {
		mExtMaxNum = num;
	}

	// 设置用户设置的最大值
	@Override
	public void setExtMaxValue(float maxValue) {
		mExtMaxValue = maxValue;
	}

	public void setExtMinNum(float num) {
		mExtMinNum = num;
	}

	// 设置用户设置的最小值
	@Override
	public void setExtMinValue(float minValue) {
		mExtMinValue = minValue;
	}

	public void setLineColor(int lineColor) {
		mLineColor = lineColor;
	}

	public void setLineWidth(float lineWidth) {
		mLineWidth = lineWidth;
	}

	/**
	 * Shows the newest maxCount items: size 30 with max 10 gives start 20; a shorter list starts
	 * at 0.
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
		mMaxValue = maxValue;
	}

	public void setMaxValueTextColor(int textColor) {
		mMaxValueTextColor = textColor;
	}

	public void setMaxValueTextSize(int textSize) {
		mMaxValueTextSize = textSize;
	}

	@Override
	public void setMinValue(float minValue) {
		mMinValue = minValue;
	}

	public void setMinValueTextColor(int textColor) {
		mMinValueTextColor = textColor;
	}

	public void setMinValueTextSize(int textSize) {
		mMinValueTextSize = textSize;
	}

	@Override
	public void setNetHelper(LayerNetHelper layerNetHelper) {
		mLayerNetHelper = layerNetHelper;
	}

	public void setOnDrawingListener(OnDrawingListener listener) {
		this.mDrawingListener = listener;
	}

	/**
	 * 设置“格式化”数据结果的事件
	 * @param listener formatData的事件
	 */
	public void setOnFormatDataListener(YAxisLayer.OnFormatDataListener listener) {
		mFormatDataListener = listener;
	}

	public void setStrokeWidth(int width) {
		mStrokeWidth = width;
	}

	public void setTextBold(boolean isTextBold) {
		mIsTextBold = isTextBold;
	}

	public void setTextColor(int textColor) {
		mTextColor = textColor;
	}

	/**
	 * Interning lets the == checks against literal mode names match; null matches no mode, so no
	 * labels are drawn.
	 */
	public void setTextMode(String mode) {
		mTextMode = mode != null ? mode.intern() : null;
	}

	public void setTextOffset(float textOffset) {
		mTextOffset = textOffset;
	}

	public void setTextSize(int textSize) {
		mTextSize = textSize;
	}

	public void setTextSpace(int space) {
		mTextSpace = space;
	}

	/**
	 * Replaces an item in range, appends when index equals the size, and silently ignores any
	 * other index.
	 */
	public void setValue(int index, ColumnarAtom value) {
		if (index >= 0 && index <= mLstValues.size() - 1) {
			mLstValues.set(index, value);
		} else if (index == mLstValues.size()) {
			addValue(value);
		}
	}

	public void showBaseLine(boolean isShow) {
		mIsShowBaseLine = isShow;
	}

	/**
	 * @param isShow 当没有内容时是否显示文本
	 */
	public void showEmptyString(boolean isShow) {
		mIsShowEmpty = isShow;
	}

	public void showMaxValue(boolean isShow) {
		mIsShowMaxValue = isShow;
	}

	public void showMinValue(boolean isShow) {
		mIsShowMinValue = isShow;
	}

	/**
	 * Cancels any pending tick before resetting the rate and count, and the first tick runs one
	 * interval later.
	 */
	@Override
	public void startAnimation() {
		cancelAnimation();
		// Integer division; a duration shorter than the interval gives 0, and the first tick then
		// finishes at once.
		mRepeatCount = mAnimDuration / mAnimTimeInterval;
		mCurrColumnarRate = 0;
		mCurrCount = 0;
		mAnimHandler.postDelayed(mAnimTask, mAnimTimeInterval);
	}

	/**
	 * 将数值（加上基准值）换算为x坐标
	 */
	protected float value2X(float value) {
		// x = left + padding - offsetX + perValue * (base + value - min); for example, left 0,
		// padding 10, perValue 3.6, base 0, min 0 and value 50 give 190.
		value = mBaseValue + value;
		float pos = mLeft + mPosPerValue * (value - mMinValue) + mPaddingLeft - mTextOffsetX;
		return pos;
	}

	/**
	 * Row offset under y: the distance from the first row's center divided by the pitch and
	 * truncated. For example, y 100, width 20 and pitch 30 give (100 - 10) / 30 = 3; callers clamp
	 * the result.
	 */
	protected int y2Pos(float value) {
		return (int) ((value - mTop - getColumnWidth() / 2 - mPaddingTop) / getRealSpace());
	}

	/**
	 * Same mapping as pos2Y(int, ColumnarAtom) but takes a raw num value.
	 */
	protected float pos2Y(float value) {
		float pos = 0;
		if (value == mMaxNum) {//等于最大
			pos = mTop + mPaddingTop + mColumnWidth / 2;
		} else if (value == mMinNum) {//等于最小
			pos = mTop + mPaddingTop + getAvailHeight() - mColumnWidth / 2;
		} else {
			pos = mTop + mPaddingTop + (mMaxNum - value) * getAvailHeight() / (mMaxNum - mMinNum);
		}

		return pos;
	}

	/**
	 * Called once per visible bar in bar mode, with the shared paint, before that bar is drawn.
	 */
	public interface OnDrawingListener {
		void onDrawing(Paint paint, int index, ColumnarAtom atom);
	}
}
