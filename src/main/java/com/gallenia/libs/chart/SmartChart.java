/*
 * A custom View that draws one or more ChartConfig objects into the same area. A pre-draw listener
 * turns the measured size minus the view padding into mChartAreaRectF. onDraw then lays out each
 * config in that rectangle once, on first use: it insets the rectangle by the config's own padding
 * and splits it into mMaxCount equal slots. Each config then draws its grid and calls every layer
 * describer once per slot. onSizeChanged clears each config's init flag so the layout is redone on
 * the next draw. The view takes focus and touch, but onTouch consumes no event.
 */
package com.gallenia.libs.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.gallenia.libs.chart.describer.ILayerDescriber;
import com.gallenia.libs.chart.layers.ChartLayer;
import com.gallenia.libs.tangram.StyleDescriber;
import com.gallenia.libs.tangram.i.AttrInterface;
import com.gallenia.libs.tangram.i.AttrValueInterface;
import com.gallenia.libs.tangram.i.PageStyleI;

import java.util.ArrayList;
import java.util.List;

public class SmartChart extends View implements View.OnTouchListener, PageStyleI, AttrInterface, AttrValueInterface {
	/**
	 * 图表配置描述，负责将相关的图形配置信息项组织起来
	 *
	 */
	public static class ChartConfig{
		/**
		 * 图表背景颜色
		 */
		private int mBackgroundColor = 0;
		/**
		 * 图表边框颜色
		 */
		private int mBorderColor = Color.GRAY;
		
		/**
		 * 图表边框厚度
		 */
		private int mBorderWidth = 1;
		/**
		 * 图表绘制需要的图层描述数据对象集合
		 * 例如：图层描述-坐标刻度描述、图层描述-线形描述
		 */
		private List<ILayerDescriber> mLstDescribers = new ArrayList<ILayerDescriber>();
		/**
		 * 图表区域描述中的的左边距
		 */
		private int mPaddingLeft = 0;
		/**
		 * 图表区域描述中的右边距
		 */
		private int mPaddingRight = 0;
		/**
		 * 图表区域描述中的上边距
		 */
		private int mPaddingTop = 0;
		/**
		 * 图表区域描述中的下边距
		 */
		private int mPaddingBottom = 0;
		/**
		 * 栅格网格绘制接口。
		 */
		private ChartLayer.OnGridDrawingListener mGridDrawingListener = null;
		/**
		 * 表格行数
		 */
		private int mRow = 0;
		/**
		 * 表格列数
		 */
		private int mCol = 0;
		
		/**
		 * 图表区域最大绘制项目数量。
		 */
		private int mMaxCount= 0;
		
		// -------------------------初始化时候后续添加
		
		/**
		 * 被绘制内容区域宽度
		 */
		private float mWidth = 0;
		/**
		 * 被绘制内容区域高度
		 */
		private float mHeight = 0;
		
		/**
		 * 配置是否有经过初始化
		 */
		private boolean mHasInit = false;
		/**
		 * 开始位置
		 */
		private int mStartPos = 0;
		
		// ----------------------------在绘制前几据实际数据添加

		/**
		 * 每项的宽度
		 */
		private float mPerWidth = 0;
		/**
		 * 每项的高度
		 */
		private float mPerHeight = 0;
		/**
		 * 配置起始点左边距离
		 */
		private float mLeft= 0;
		/**
		 * 配置起始点右边距离
		 */
		private float mRight= 0;
		/**
		 * 配置起始点顶端距离
		 */
		private float mTop= 0;
		/**
		 * 配置起始点底端距离
		 */
		private float mBottom= 0;
		
		/**
		 * 显示方向：0-从左到右 1-从上到下
		 */
		private int mDirection = 0;
		
		/**
		 * Calls the listener with row indexes 0 to mRow-1, then column indexes 0 to mCol-1. Only
		 * the index and the paint are passed, not the canvas.
		 */
		private void drawGrid(Canvas canvas ,Paint paint){
			if(null == mGridDrawingListener){
				return;
			}
			for (int j = 0; j < mRow; j++) {
				mGridDrawingListener.onHGridDrawing(j, paint);
			}
			for(int i=0; i< mCol; i++){
				mGridDrawingListener.onVGridDrawing(i, paint);
			}
		}

		public void addDescriber(ILayerDescriber describer){
			if(describer == null){
				return;
			}
			
			mLstDescribers.add(describer);
		}
		
		/**
		 * 执行绘制
		 */
		public void doDraw(Canvas canvas, Paint paint){
			// Until initConfig has run, nothing is drawn, not even the grid.
			if(!mHasInit){
				return;
			}
			
			drawGrid(canvas, paint);
				
			// One RectF is reused for every describer call and overwritten before the next one, so
			// a describer that keeps a reference sees it change.
			RectF rectF = new RectF();
			// Example: with mTop 10 and mPerHeight 20, slot i=2 spans top 50 to bottom 70 across
			// the full width. In each slot describers run in the order they were added, so later
			// ones paint over earlier ones.
			if(mDirection == 1){//从上到下
				for (int i = 0; i < mMaxCount ; i++) {
					for(int j=0; j< mLstDescribers.size(); j++){
						rectF.left = mLeft;
						rectF.top = mTop + i * mPerHeight;
						rectF.right = mRight;
						rectF.bottom = mTop + (i + 1) * mPerHeight;
						mLstDescribers.get(j).doDraw(i, rectF, canvas, paint);
					}
				}
			}else{//从左到右
				// Example: with mLeft 0 and mPerWidth 30, slot i=1 spans left 30 to right 60 at
				// the full height between mTop and mBottom.
				for (int i = 0; i < mMaxCount ; i++) {
					for(int j=0; j< mLstDescribers.size(); j++){
						rectF.left = mLeft + i * mPerWidth;
						rectF.top = mTop;
						rectF.right = mLeft + (i + 1) * mPerWidth;
						rectF.bottom = mBottom;
						mLstDescribers.get(j).doDraw(i, rectF, canvas, paint);
					}
				}
			}
		}
		
		/**
		 * 返回是否有初始化
		 * @return 是否已初始化
		 */
		public boolean hasInit(){
			return mHasInit;
		}
		
		/**
		 * 由SmartChart进行初始化
		 * @param rectF 图表区域
		 */
		protected void initConfig(RectF rectF){
			// This runs once per config until the view size changes, because onDraw() checks
			// hasInit().
			mHasInit = true;
			
			// Example: area left 0, right 300, paddingLeft 10, paddingRight 20 gives mLeft 10,
			// mRight 280, mWidth 270. With mMaxCount 3 that gives mPerWidth 90.
			mLeft = rectF.left + mPaddingLeft;
			mRight = rectF.right - mPaddingRight;
			
			mTop = rectF.top + mPaddingTop;
			mBottom = rectF.bottom - mPaddingBottom;
			
			
			mWidth = mRight - mLeft;
			mHeight = mBottom - mTop;
			
			// Both slot sizes are computed whatever the direction. With mMaxCount 0 the whole area
			// counts as one slot, but doDraw's loops then run zero times and only the grid is
			// drawn.
			if(0 != mMaxCount){
				mPerWidth = mWidth / mMaxCount;
				mPerHeight = mHeight / mMaxCount;
			}else{
				mPerWidth = mWidth;
				mPerHeight = mHeight;
			}
		}

		public void setBackgroundColor(int backgroundColor) {
			mBackgroundColor = backgroundColor;
		}

		public void setBorderColor(int borderColor) {
			mBorderColor = borderColor;
		}

		public void setBorderWidth(int borderWidth) {
			mBorderWidth = borderWidth;
		}
		
		/**
		 * 设置表格的列数，如果不设置默认为0
		 * @param col 列数
		 */
		public void setCol(int col){
			mCol = col;
		}
		
		/**
		 * 设置显示方向。0-从左到右 1-从上到下
		 * @param direction int
		 */
		public void setDirection(int direction){
			mDirection = direction;
		}

		/**
		 * 设置图表区域最大绘制项目数量。
		 * @param maxCount 最大数量
		 */
		public void setMaxCount(int maxCount){
			mMaxCount  = maxCount;
		}
		
		/**
		 * 设置栅格绘制的事件接口
		 * @param listener 栅格绘制接口
		 */
		public void setOnGridDrawingListener(ChartLayer.OnGridDrawingListener listener){
			mGridDrawingListener = listener;
		}

		public void setPaddingBottom(int paddingBottom) {
			mPaddingBottom = paddingBottom;
		}

		public void setPaddingLeft(int paddingLeft) {
			mPaddingLeft = paddingLeft;
		}

		public void setPaddingRight(int paddingRight) {
			mPaddingRight = paddingRight;
		}

		public void setPaddingTop(int paddingTop) {
			mPaddingTop = paddingTop;
		}

		/**
		 * 设置表格的行数，如果不设置默认为0
		 * @param row 行数
		 */
		public void setRow(int row){
			mRow = row;
		}
		
		
	}
	/**
	 * 图表配置对象的管理者。
	 */
	private List<ChartConfig> mLstChartConfigs = new ArrayList<>();
	/**
	 * 绘制对象
	 */
	private Paint mPaint = null;
	
	
	
	// ---------------- 默认屏幕大小参数设置  等参数
	
	/**
	 * 图表宽度
	 */
	private int mChartWidth = 0;
	/**
	 * 图表高度
	 */
	private int mChartHeight = 0;
	
	/**
	 * 图表区域块
	 */
	private RectF mChartAreaRectF = null;
	
	/**
	 * 绘制前区域计算监听
	 */
	private ViewTreeObserver.OnPreDrawListener mPreDrawListener = null;
	
	
	public SmartChart(Context context) {
		super(context);
		init();
	}

	public SmartChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public SmartChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * 添加配置对象
	 * @param chartConfig 配置对象
	 */
	public void addConfig(ChartConfig chartConfig){
		if(chartConfig == null){
			return;
		}
		
		// A config already in the list (by equals, which ChartConfig leaves as identity) is not
		// added again, so it is drawn once per frame.
		if(!mLstChartConfigs.contains(chartConfig)){
			mLstChartConfigs.add(chartConfig);
		}
	}

	@Override
	public void onApplyStyle(StyleDescriber styleDescriber) {
					
	}
	
	/**
	 * 处理绘制事件。
	 * @param canvas 画布
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for(int i=0; i< mLstChartConfigs.size(); i++){
			if(!mLstChartConfigs.get(i).hasInit()){
				// Uses the rectangle set by the pre-draw listener, which runs before drawing. The
				// values are copied into the config, so later rectangles take effect only after
				// onSizeChanged clears the flag.
				mLstChartConfigs.get(i).initConfig(mChartAreaRectF);
			}
			mLstChartConfigs.get(i).doDraw(canvas, mPaint);
		}
		
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Redraws only when the layout bounds actually changed.
		if(changed){
			invalidate();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// This redraws, and every config recomputes its area from the new size.
		for(int i=0; i< mLstChartConfigs.size(); i++){
			mLstChartConfigs.get(i).mHasInit = false;
		}
		invalidate();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if(mPreDrawListener != null){
			// Removing before adding keeps the listener from being registered twice, since init
			// already added it.
			getViewTreeObserver().removeOnPreDrawListener(mPreDrawListener);
			getViewTreeObserver().addOnPreDrawListener(mPreDrawListener);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if(mPreDrawListener != null){
			// Unregisters so the view tree observer stops calling into this view after detachment.
			getViewTreeObserver().removeOnPreDrawListener(mPreDrawListener);
		}
		super.onDetachedFromWindow();
	}

	/**
	 * 初始化图表
	 */
	private void init(){
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		setOnTouchListener(this);
		setFocusable(true);
		setLongClickable(true);
		setClickable(true);
		setFocusableInTouchMode(true);
		requestFocus();
		
		// Rebuilds the chart rectangle on every pre-draw pass. Example: measured 400x200 with
		// padding 8 on each side gives (8, 8, 392, 192). Returning true lets the draw go ahead.
		mPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				mChartWidth = getMeasuredWidth();
				mChartHeight = getMeasuredHeight();
				float left = getPaddingLeft();
				float top = getPaddingTop();
				float right = mChartWidth - getPaddingRight();
				float bottom = mChartHeight - getPaddingBottom();
				mChartAreaRectF = new RectF(left, top, right, bottom);
				return true;
			}
		};
		getViewTreeObserver().addOnPreDrawListener(mPreDrawListener);
		
	
	}

}
