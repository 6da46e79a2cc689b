/*
 * Draws a 3×3 grid of dots for pattern input and records the order in which the finger crosses
 * them as indices 0–8, row-major. Down and move events feed checkPoint, which appends hit dots and
 * draws a line between consecutive ones. On release, a sequence of at least mMinCount dots is
 * reported to OnCheckListener as success and stays locked on screen. A shorter sequence is
 * reported as failure, shown in the error colour and cleared after mErrorDelayedTime by a Handler.
 * A second Handler task steps through OFFETS_RADIUS to pulse the newest dot, and prepareBeforeDraw
 * derives cell size, radii and line width from the layer size, replacing values set earlier.
 */
package com.gallenia.libs.chart.layers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public class NinePointsLayer extends ChartLayer {
	
	private float mInnerRadius = 20.0f;			// 每个实心点的半径
	private float mOuterRadius = 50.0f;			// 每个空心点的半径
	
	private float mPerWidth = 0;					// 能容纳下每个点的区域宽度
	private float mPerHeight = 0;					// 能容纳下每个点的区域的高度
	
	private int mInnerColor = 0xFF3CC8B4;			// 正常情况下的实心点的颜色
	private int mOuterColor = 0xFF8CDCDC;			// 正常情况下的空心点的颜色
	private float mLineWidth = 10.0f;				// 直线的宽度
	private int mLineColor = 0xFF3CC8B4;			// 直线的正常颜色
	private int mCurrLineColor = mLineColor;		// 当前使用的直线的颜色
	private int mErrorLineColor = 0xFFF08C8C;		// 错误情况下的直线的颜色
	
	private List<Integer> mLstPoints = new ArrayList<Integer>();	// 本次手指输入的点（顺序是关键）
	private float mCurrX = 0.0f;
	private float mCurrY = 0.0f;
	private boolean mIsPressed = false;
	private boolean mIsLocked = false;				// 坐标是否锁定
	private int mMinCount = 4;						// 最少多少个点才符合规定
	
	
	private Handler mHandler = new Handler();
	
	/**
	 * Extra radius added to the newest dot per frame: 11 frames, one every mAnimTime (30 ms),
	 * growing to +15 and back to 0.
	 */
	private final int[] OFFETS_RADIUS = {0, 3, 6, 9, 12, 15, 12, 9, 6, 3, 0};
	private int mCurrAnimIndex = 0;
	private int mAnimTime = 30;
	
	private int mErrorDelayedTime = 3000;			// 错误后，显示多久时间后消除
	private Runnable mAnimTask = new Runnable() {	// 动画定时器
		
		@Override
		public void run() {
			// The index is advanced before the check and reset to 0 after the last frame, so
			// doDraw never reads past the table.
			mCurrAnimIndex ++;
			if (mCurrAnimIndex > OFFETS_RADIUS.length - 1) {
				mHandler.removeCallbacks(this);	// 动画结束
				mCurrAnimIndex = 0;
			} else {
				mHandler.postDelayed(this, mAnimTime);
			}
			repaint();
		}
	};
	
	private Runnable mFigureErrorTask = new Runnable() {
		@Override
		public void run() {
			clearPoints();
		}
	};
	
	
	public interface OnCheckListener {
		void onFigureSuccess(int[] nums);
		void onFigureFailed(int[] nums);
	}
	
	private boolean mIsSupportAnimation = true;
	private OnCheckListener mCheckListener = null;
	
	public NinePointsLayer(Context context) {
		super(context);
	}
	
	/**
	 * True only for ordered pairs (first < second) with a dot exactly between them: the ends of
	 * each row, column and diagonal. Their middle index is the average, e.g. 0 and 8 give 4.
	 */
	private boolean canLine(int first, int second) {
		if (first == 0 && second == 2) return true;
		if (first == 3 && second == 5) return true;
		if (first == 6 && second == 8) return true;
		if (first == 0 && second == 6) return true;
		if (first == 1 && second == 7) return true;
		if (first == 2 && second == 8) return true;
		if (first == 0 && second == 8) return true;
		if (first == 2 && second == 6) return true;
		return false;
	}
	
	/**
	 * <p>Description: 计算手指在哪一个点上 </p>
	 * @param event
	 */
	private void checkPoint(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		
		// Hit testing uses a square of side 2 × outer radius around each centre; every dot is
		// tested, so one event can add several dots.
		for (int i = 0; i < 9; i ++) {
			float[] lst = pos2XY(i);
			if (x < lst[0] - mOuterRadius || x > lst[0] + mOuterRadius
					|| y < lst[1] - mOuterRadius || y > lst[1] + mOuterRadius) {
				continue;
			}
			// 如果已经在列表中，则忽略，如果还没有，则测试是否其中间有点
			if (mLstPoints.contains(i)) {
				continue;
			}
			
			// Jumping over an unused middle dot adds the middle first, e.g. last 0 then 2 records
			// 1 and then 2.
			int lastI = 0;
			if (mLstPoints.size() >= 1) {
				lastI = mLstPoints.get(mLstPoints.size() - 1);
				int beginI = 0, endI = 0;
				if (lastI > i) {
					beginI = i;
					endI = lastI;
				} else {
					beginI = lastI;
					endI = i;
				}
				
				if (canLine(beginI, endI)) {
					int midI = (lastI + i) / 2;
					if (!mLstPoints.contains(midI)) {
						mLstPoints.add(midI);
						this.doAmination();
					}
				}
			}
			
			mLstPoints.add(i);
			this.doAmination();
		}
		// The finger position is kept for the trailing line drawn from the last dot while pressed.
		mCurrX = x;
		mCurrY = y;
		this.repaint();
	}
	
	/**
	 * <p>Description: 播放最后一个点的放大动画</p>
	 */
	private void doAmination() {
		if (!this.isSupportAnimation()) {
			return ;
		}
		
		// Each new dot restarts the pulse from frame 0.
		mCurrAnimIndex = 0;
		mHandler.removeCallbacks(mAnimTask);
		mHandler.post(mAnimTask);
	}
	
	
	/**
	 * <p>Description: 根据坐标系的值，计算出相对应的在控件中的物理坐标 </p>
	 * @param pos
	 * @return
	 */
	private float[] pos2XY(int pos) {
		// x holds the row and y the column: pos 5 gives row 1, column 2, so cx = left +
		// paddingLeft + 2.5 × mPerWidth.
		int x = pos / 3;
		int y = pos % 3;
		float cx = getLeft() + mPaddingLeft + mPerWidth * (y) + mPerWidth / 2.0f;
		float cy = getTop() + mPaddingTop + mPerHeight * (x) + mPerHeight / 2.0f;
		return new float[] { cx, cy };
	}
	
	/**
	 * <p>Description: 清除所有已经上的点，重新开始</p>
	 */
	public void clearPoints() {
		// Cancels any pending delayed clear, restores the normal line colour and unlocks input.
		mHandler.removeCallbacks(mFigureErrorTask);
		mCurrLineColor = mLineColor;
		mIsLocked = false;
		mLstPoints.clear();
		this.repaint();
	}
	
	/**
	 * <p>Description: 以错误颜色显示，延迟后清除所有已经上的点</p>
	 */
	public void clearPointsDelayed() {
		// Reposting after removal keeps only the latest delayed clear pending.
		mCurrLineColor = mErrorLineColor;
		this.repaint();
		mHandler.removeCallbacks(mFigureErrorTask);
		mHandler.postDelayed(mFigureErrorTask, mErrorDelayedTime);
	}
	
	
	@Override
	public void doDraw(Canvas canvas) {
		getPaint().setStrokeWidth(mBorderWidth);
		getPaint().setStyle(Paint.Style.FILL);
		
		float[] lst = null;
		/*=================*/
		// 先画外框的
		/*=================*/
		for (int i = 0; i < 3; i ++) {
			for (int j = 0; j < 3; j ++) {
				lst = pos2XY(i * 3 + j);
				float cx = lst[0];
				float cy = lst[1];
				
				/*=================*/
				// 画个空心
				/*=================*/
				getPaint().setColor(mOuterColor);
				canvas.drawCircle(cx, cy, mOuterRadius, getPaint());

				/*=================*/
				// 画个实心
				/*=================*/
				getPaint().setColor(mInnerColor);
				canvas.drawCircle(cx, cy, mInnerRadius, getPaint());
				
				
				int pointIndex = 0;
				// Joins each pair of consecutive dots with a line and draws both ends in the line
				// colour.
				for (int h = 0; h < mLstPoints.size(); h ++) {
					float[] xy = pos2XY(mLstPoints.get(h));
					float startX = xy[0];
					float startY = xy[1];
					pointIndex ++;
					if (pointIndex < mLstPoints.size()) {
						xy = pos2XY(mLstPoints.get(pointIndex));
						float endX = xy[0];
						float endY = xy[1];
						// 画个直线
						getPaint().setStrokeWidth(mLineWidth);
						getPaint().setColor(mCurrLineColor);
						canvas.drawCircle(startX, startY, mInnerRadius, getPaint());
						canvas.drawCircle(endX, endY, mInnerRadius, getPaint());
						canvas.drawLine(startX, startY, endX, endY, getPaint());
					}
				}
			}
		}
		
		// The newest dot is drawn enlarged by the current pulse frame; the trailing line to the
		// finger appears only while pressed.
		if (mLstPoints.size() > 0) {
			/*=================*/
			// 画个直线
			/*=================*/
			getPaint().setStrokeWidth(mLineWidth);
			getPaint().setColor(mCurrLineColor);
			lst = pos2XY(mLstPoints.get(mLstPoints.size() - 1));
			// 最后一个点按动画进度放大
			int offetCircle = OFFETS_RADIUS[mCurrAnimIndex];
			canvas.drawCircle(lst[0], lst[1], mInnerRadius + offetCircle, getPaint());
			
			if (mIsPressed) {
				canvas.drawLine(lst[0], lst[1], mCurrX, mCurrY, getPaint());
			}
		}
	}

	public float getInnerRadius() {
		return mInnerRadius;
	}
	
	public int getMinCount() {
		return mMinCount;
	}
	
	public float getOuterRadius() {
		return mOuterRadius;
	}
	
	@Override
	public boolean isSupportAnimation() {
		return mIsSupportAnimation;
	}
	
	@Override
	public boolean onActionDown(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		
		// Touches outside the layer are not consumed; when locked, touches are consumed but add no
		// dots.
		if (x < mLeft || x > mRight || y < mTop || y > mBottom) {
			return false;
		}
		
		if (!mIsLocked) {
			this.checkPoint(event);
		}
		mIsPressed = true;
		return true;
	}
	
	
	@Override
	public void onActionMove(MotionEvent event) {
		if (!mIsLocked) {
			this.checkPoint(event);
		}
	}
	
	@Override
	public void onActionUp(MotionEvent event) {
		// Example with mMinCount 4: three dots report failure and clear after the delay, while
		// four or more report success and stay until clearPoints is called. An empty sequence
		// clears at once, and a repeated release while locked only repaints.
		int nCnt = mLstPoints.size();
		if (nCnt > 0) {
			if (nCnt >= mMinCount) {
				if (!mIsLocked) {
					mIsLocked = true;
					if (mCheckListener != null) {
						int[] nums = new int[nCnt];
						for (int i = 0; i < nCnt; i ++) {
							nums[i] = mLstPoints.get(i);
						}
						mCheckListener.onFigureSuccess(nums);
					}
				}
				this.repaint();
			} else { // 不够有效点，则要提示错误
				if (!mIsLocked) {
					mIsLocked = true;
					if (mCheckListener != null) {
						int[] nums = new int[nCnt];
						for (int i = 0; i < nCnt; i ++) {
							nums[i] = mLstPoints.get(i);
						}
						mCheckListener.onFigureFailed(nums);
					}
					this.clearPointsDelayed();
				}  else {
					this.repaint();
				}
			}
		} else {
			this.clearPoints();
		}
		mIsPressed = false;
	}
	
	@Override
	public RectF prepareBeforeDraw(RectF rect) {
		this.getPaint().setAntiAlias(true);
		
		mTop = rect.top;
		mLeft = rect.left;
		mBottom = rect.bottom;
		mRight = rect.right;
		
		float width = getWidth();
		float height = getHeight();
		
		// Each cell is a third of the padded width and height.
		mPerWidth = (width - mPaddingLeft - mPaddingRight) / 3.0f;
		mPerHeight = (height - mPaddingTop - mPaddingBottom) / 3.0f;
		
		// The outer radius is 5/18 of the smaller cell side, e.g. a 180px cell gives 50, then an
		// inner radius of about 16.7 and a line width of about 8.3.
		if (height < width) {
			mOuterRadius = mPerHeight * 5 / 18.0f;
		} else {
			mOuterRadius = mPerWidth * 5 /  18.0f;
		}
		
		mInnerRadius = mOuterRadius / 3.0f;
		mLineWidth = mInnerRadius / 2;
		
		return new RectF(mLeft, mTop, mRight, mBottom);
	}
	
	@Override
	public void rePrepareWhenDrawing(RectF rect) {
		
	}
	
	
	public void setErrorDelayedTime(int errorDelayedTime) {
		mErrorDelayedTime = errorDelayedTime;
	}
	
	public void setErrorLineColor(int errorLineColor) {
		mErrorLineColor = errorLineColor;
	}
	
	public void setInnerRadius(float innerRadius) {
		mInnerRadius = innerRadius;
	}
	
	public void setLineColor(int lineColor) {
		// The current colour follows the new one only while it is not showing the error colour.
		if (mCurrLineColor == mLineColor) {
			mCurrLineColor = lineColor;
		}
		mLineColor = lineColor;
	}
	
	public void setLineWidth(float lineWidth) {
		mLineWidth = lineWidth;
	}
	
	public void setMinCount(int minCount) {
		mMinCount = minCount;
	}
	
	public void setOnCheckListener(OnCheckListener checkListener) {
		this.mCheckListener = checkListener;
	}
	
	public void setOuterRadius(float outerRadius) {
		mOuterRadius = outerRadius;
	}

	@Override
	public void setSupportAnimation(boolean supportAnimation) {
		this.mIsSupportAnimation = supportAnimation;
	}
}
