/*
 * Plots a list of float points as a polyline inside a rectangle, showing a window of mMaxCount
 * slots that begins at data index mStartPos. prepareBeforeDraw stores the bounds, picks the slot
 * count and spacing, moves the window to the newest data, computes the value range and starts the
 * left-to-right reveal animation. rePrepareWhenDrawing then sets the pixels-per-value scale that
 * value2Y and y2Value use, so it has to run before doDraw converts any value. The touch handlers
 * share mCheckPos (a slot relative to mStartPos), mIsPressed and mIsScrolled, and either report a
 * selected data index to the action listener or shift mStartPos for the scroll listener. A floor
 * value, inclusive or exclusive, removes points from both the range and the drawing.
 */
package com.gallenia.libs.chart.layers;

import android.content.Context;
import android.graphics.Canvas;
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 折线-图层
 */
public class LineLayer extends ChartLayer implements IAdapterLayer<LineLayer.LineAtom>, INetLayer{

	/**
	 * 折线-数据-原子
	 */
	public static class LineAtom extends AtomImpl{

		public float mValue;

		public LineAtom(float value) {
			this.mValue = value;
		}

		/**
		 * The tag is kept in mTag from the base atom; nothing in this layer reads it.
		 */
		public LineAtom(float value , Object tag) {
			this.mValue = value;
			this.mTag = tag;
		}

		/**
		 * A line point holds a single number, so it is both its own maximum and minimum when range
		 * code queries the atom.
		 */
		@Override
		public float getMaxValue() {
			return getValue();
		}

		@Override
		public float getMinValue() {
			return getValue();
		}

		@Override
		public float getValue() {
			return mValue;
		}
	}

	/**
	 * 折线-数据- 列表
	 */
	private List<LineAtom> mLstValues = new ArrayList<>();
	/** 最小值 **/
	protected float mMinValue = 0f;
	/** 最大值 **/
	protected float mMaxValue = 0f;
	/** 扩展最小值**/
	protected float mExtMinValue = Float.MIN_VALUE;
	/** 扩展最大值**/
	protected float mExtMaxValue = Float.MAX_VALUE;
	/** 数值和像素点的比率 **/
	private float mPosPerValue = 0f;
	/** 最小有效数值(除掉底线) **/
	protected float mAvailMinValue = 0f;
	/** 最大有效数值(除掉底线) **/
	protected float mAvailMaxValue = 0f;
	/** 是否在按压 **/
	private boolean mIsPressed = false;
	/** 选中柱状位置 **/
	private int mCheckPos = -1;
	/** 线条宽度 **/
	protected float mLineWidth = 2f;
	/** 选中辅助线宽度 **/
	private float mCheckWidth = 1.0f;
	/** 选中辅助线颜色 **/
	private int mCheckColor = 0xFF888888;
	/** 底线值,此值以下不显示 **/
	protected float mFloorValue = Integer.MIN_VALUE;
	/** 包括底线值,，只有false时，等于底线值不显示。默认为true;**/
	protected boolean mIsIncludeFloor = true;
	/** 天花板上线值,此值以上不显示 **/
	private float mCeilingValue = Integer.MAX_VALUE;
	/** 包括天花板上限值,，只有false时，等于上限值不显示。默认为true;**/
	private boolean mIsIncludeCeiling = true;
	/** 滑动时，记录移动之前的起点位置 **/
	private int mLastStartPos = 0;
	/** 滑动时，记录移动的起点X**/
	private float mLastDownX = 0f;
	/** 移动的格子偏移 **/
	private int mMoveOffset = 0;
	/** 是否在滑动 **/
	private boolean mIsScrolled = false;
	/** 空白内容 **/
	private String mEmptyString = "正在加载中，请稍后...";
	/** 是否显示空白内容 **/
	private boolean mIsShowEmpty = false;
	/** 空白内容大小 **/
	private float mEmptyTextSize = 24;
	/** 空白内容颜色 **/
	private int mEmptyTextColor = 0xFF888888;
	/** 由父图层传入.表示从第几个值开始,此层需跳过( 0 ~mDataOffset-1)的数据 **/
	protected int mDataOffset = 0;
	/** 最大数值的数据下标 **/
	protected int mMaxValueIndex = -1;
	/** 最小数值的数据下标 **/
	protected int mMinValueIndex = -1;
	/** 最大值文本大小 **/
	private int mMaxValueTextSize = 28;
	/** 最小值文本大小 **/
	private int mMinValueTextSize = 28;
	/** 最大值文本颜色 **/
	private int mMaxValueTextColor = 0xFF888888;
	/** 最小值文本颜色 **/
	private int mMinValueTextColor = 0xFF888888;
	/** 最大最小值文本离数值点的距离 **/
	private float mTextOffset = 35;
	/** 最大最小值文本的最小左侧位置,小于此位置时文本右移 **/
	private float mLeftMinTextOffset = 0f;
	/** 文本是否加粗 **/
	private boolean mIsTextBold = false;
	/** 是否显示最大值 **/
	private boolean mIsShowMaxValue = false;
	/** 是否显示最小值 **/
	private boolean mIsShowMinValue = false;
	/** 最大值和最小值的桥接线的颜色 **/
	private int mBridgeColor = 0xFF888888;
	/** 最大值和最小值的桥接线的宽度 **/
	private float mBridgeWidth = 2;
	/** 当前动画生效的最大值数量 **/
	private int mCurrMaxCount = 0;
	/** 每次动画增加的数量 **/
	private int mPerCount = 1;

	/** 动画任务 **/
	private Runnable mAnimTask = new Runnable() {
		
		// Each tick shows mPerCount more slots; doDraw stops at mStartPos + mCurrMaxCount, so the
		// line grows from the left. With mMaxCount 50 and mPerCount 3 the count runs 3, 6, … 48,
		// then 51, which is clamped to 50 after 17 ticks.
		@Override
		public void run() {
			mCurrMaxCount += mPerCount;
			// Reaching the full count ends the loop because no further tick is posted.
			if(mCurrMaxCount >= mMaxCount){
				mCurrMaxCount = mMaxCount;
			}else{
				// 循环执行，直到达到最大数量
				mAnimHandler.postDelayed(this, mAnimTimeInterval);
			}
			
			// Repaints on the final tick as well, so the clamped count is drawn.
			repaint();
		}
	};
	/** 最后按压y**/
	private float mLastMoveY = 0f;
	/** 轴线文本颜色 **/
	private int mCheckTextColor = 0xFF888888;
	/** 轴线文本大小 **/
	private int mCheckTextSize = 24;
	/** 轴线文本左方内边距 **/
	private int mCheckTextPaddingLeft = 3;
	/** 轴线文本上方内边距 **/
	private int mCheckTextPaddingTop = 3;
	/** 交叉线的路径 **/
	private Path mCheckPath = new Path();
	/** 轴线文本是否加粗 **/
	private boolean mIsCheckTextBold = false;
	/** 选中点的半径 **/
	private int mCheckPointRadius = 0;
	/** 选中点的颜色 **/
	private int mCheckPointColor = 0;
	/** 是否显示轴线的涨跌百分比 **/
	private boolean mIsShowCheckYRate = false;
	/** 轴线涨跌幅格式器 **/
	private DecimalFormat mCheckYRateFormatter = new DecimalFormat("0.00%");
	/** 额外参数矩形 **/
	private RectF mLayerHelperRectF = new RectF();
	/** 格式化数值监听器 **/
	protected YAxisLayer.OnFormatDataListener mFormatDataListener = null;
	/** 绘画前数据拦截器,自定义绘画特性时有用 **/
	protected OnDrawingListener mDrawingListener = null;
	/** 选中线绘画拦截器 **/
	protected OnDrawCheckListener mDrawCheckListener = null;
	/** 网络图层助手 **/
	private LayerNetHelper mLayerNetHelper = null;
	
	/**
	 * The field initialisers run first; these pixel conversions then replace the default sizes, so
	 * text and paddings scale with screen density.
	 */
	public LineLayer(Context ct) {
		super(ct);
		this.mMaxValueTextSize = MetricsUtils.sp2px( getContext(), 12 );
		this.mMinValueTextSize = MetricsUtils.sp2px( getContext(), 12 );
		this.mEmptyTextSize = MetricsUtils.sp2px( getContext(), 14 );
		this.mBridgeWidth = MetricsUtils.dip2px( getContext(), 1 );
		this.mCheckTextSize = MetricsUtils.sp2px( getContext(), 12 );
		this.mCheckTextPaddingLeft = MetricsUtils.dip2px( getContext(), 3 );
		this.mCheckTextPaddingTop = MetricsUtils.dip2px( getContext(), 2 );
	}
	
	/**
	 * 计算最大值和最小值
	 */
	@Override
	public float [] calMinAndMaxValue() {
		// 数值数量
		int valueCount = getValueCount();
		// Both branches scan only the visible window, mStartPos up to mStartPos + mMaxCount - 1,
		// capped at the last data index. They skip negative indices and indices below mDataOffset,
		// and differ in one thing: this branch keeps values equal to the floor, the other drops
		// them.
		if( mIsIncludeFloor == true ) {
			boolean isFirst = true;
			// The valueCount != 0 check ends the loop at once on empty data, before getValue is
			// reached.
			for (int i = mStartPos; i < mStartPos + mMaxCount && i <= valueCount-1 && valueCount != 0; ++i) {
				if( i >= 0 ){
					// 如果有偏移，偏移数据
					if( mDataOffset > 0 ){
						if( i <= (mDataOffset-1) ){
							continue;
						}
					}
					// 小于底线值的不记录
					float lineAtom = getValue(i).mValue;
					// Values strictly below the floor are excluded; a value equal to the floor
					// still counts here.
					if( lineAtom < mFloorValue ){
						continue;// 排除小于底线值的数值
					}
					// 第一次时记录最大值和最小值
					if (isFirst) {
						mMinValue = lineAtom;
						mMaxValue = lineAtom;

						mMaxValueIndex = i;
						mMinValueIndex = i;

						isFirst = false;
					} else {
						// Because >= and <= are used, ties move the index to the later point; for
						// [5, 3, 7, 7] the minimum is index 1 and the maximum is index 3.
						if (mMinValue >= lineAtom) {
							mMinValue = lineAtom;
							mMinValueIndex = i;
						}
						if (mMaxValue <= lineAtom) {
							mMaxValue = lineAtom;
							mMaxValueIndex = i;
						}
					}
				}
			}
			// The available range is copied before the extension is applied, so it keeps the data
			// extremes. When no point qualified it instead keeps whatever mMinValue and mMaxValue
			// held before this call.
			mAvailMinValue = mMinValue;
			mAvailMaxValue = mMaxValue;
			
			// 如果全小于底线值，则彻底不显示；
			if( isFirst ) {
				return null;
			}
			
			// 有扩展的情况下支持扩展
			if (mExtMaxValue != Float.MAX_VALUE) {
				// The Float.MAX_VALUE and Float.MIN_VALUE sentinels mean "no extension". A set
				// value replaces the range end, while mMaxValueIndex and mMinValueIndex still
				// point at the data extremes.
				mMaxValue = mExtMaxValue;
			}
			if (mExtMinValue != Float.MIN_VALUE) {
				mMinValue = mExtMinValue;
			}
		} else {
			boolean isFirst = true;
			for (int i = mStartPos; i < mStartPos + mMaxCount && i <= valueCount-1 && valueCount != 0; ++i) {
				if( i >= 0 ){
					// 如果有偏移，偏移数据
					if( mDataOffset > 0 ){
						if( i <= (mDataOffset-1) ){
							continue;
						}
					}
					// 小于等于底线值的不记录
					float lineAtom = mLstValues.get(i).mValue;
					// Exclusive floor: a value equal to the floor is dropped here, along with
					// anything below it.
					if( lineAtom <= mFloorValue ){
						continue;// 排除小于等于底线值的数值
					}
					// 第一次时记录最大值和最小值
					if (isFirst) {
						mMinValue = lineAtom;
						mMaxValue = lineAtom;

						mMaxValueIndex = i;
						mMinValueIndex = i;

						isFirst = false;
					} else {
						if (mMinValue >= lineAtom) {
							mMinValue = lineAtom;
							mMinValueIndex = i;
						}
						if (mMaxValue <= lineAtom) {
							mMaxValue = lineAtom;
							mMaxValueIndex = i;
						}
					}
				}
			}

			mAvailMinValue = mMinValue;
			mAvailMaxValue = mMaxValue;

			// 如果全小于等于底线值，则彻底不显示；
			if( isFirst ) {
				return null;
			}
			
			// 有扩展的情况下支持扩展
			if (mExtMaxValue != Float.MAX_VALUE) {
				mMaxValue = mExtMaxValue;
			}
			if (mExtMinValue != Float.MIN_VALUE) {
				mMinValue = mExtMinValue;
			}
		}
		
		// The range may be the extended one, not the data extremes.
		return new float[] { mMinValue, mMaxValue };
	}
	
	@Override
	public void calcSnapshot() {
	}
	
	@Override
	public void cancelAnimation() {
		// Only the pending tick is removed; mCurrMaxCount stays wherever the animation stopped.
		mAnimHandler.removeCallbacks(mAnimTask);
	}

	/**
	 * 清除
	 */
	@Override
	public void clear() {
		// Data, range, extension sentinels and extreme indices are reset, but mStartPos and
		// mCheckPos are left as they were.
		this.mLstValues.clear();
		mMinValue = 0;
		mMaxValue = 0;
		mExtMinValue = Float.MIN_VALUE;
		mExtMaxValue = Float.MAX_VALUE;
		mMaxValueIndex = -1;
		mMinValueIndex = -1;
		if(mLayerNetHelper != null){
			mLayerNetHelper.reset();
		}
	}

	/**
	 * 执行绘画
	 */
	@Override
	public void doDraw( Canvas canvas ) {
		// 绘画网格
		drawGrid(canvas);
		int valueCount = getValueCount();
		if (valueCount == 0) {
			// When a net helper is set it takes over the empty state, and the deprecated empty
			// string is not drawn.
			if(mLayerNetHelper == null){
				if( this.isShowEmptyString() ){
					// 计算内容的宽度与高度
					Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
					// 文本x
					float textX = mLeft + mPaddingLeft;
					// 文本y，除2由于两端共用的原因
					float textY = mTop + (mBottom - mTop - mPaddingTop - mPaddingBottom)/2 - (fontMetrics.bottom + fontMetrics.top)/2 + mPaddingTop;
					getPaint().setColor(mEmptyTextColor);
					getPaint().setTextSize(mEmptyTextSize);
					getPaint().setAntiAlias(true);
					getPaint().setPathEffect( null );
					getPaint().setStyle(Paint.Style.FILL);
					getPaint().setFakeBoldText(true);
					float strWidth = getPaint().measureText(mEmptyString);
					// Starting from textX, subtracting half the string width and adding half the
					// content width centres the text horizontally. The textY formula puts the
					// baseline so the glyph box sits on the vertical centre, because (bottom +
					// top) / 2 is the offset from the baseline to the text's middle.
					canvas.drawText(mEmptyString, textX-strWidth/2+(mRight-mLeft-mPaddingLeft-mPaddingRight)/2, textY, getPaint());
				}
			}else{
				// The helper gets the full layer bounds; padding is not applied to this rect.
				mLayerHelperRectF.left = mLeft;
				mLayerHelperRectF.right = mRight;
				mLayerHelperRectF.top = mTop;
				mLayerHelperRectF.bottom = mBottom;
				mLayerNetHelper.doDraw(canvas, mLayerHelperRectF, getPaint());
			}
		}else{
			// 定义画笔
			getPaint().setStyle(Paint.Style.FILL);
			getPaint().setPathEffect( null );
			// relativePos counts slots from mStartPos, including those skipped for mDataOffset, so
			// x positions stay aligned with the layers that do draw those slots.
			if( mIsIncludeFloor == true ) {
				// 相对起点的位置，偏移跳过的数据也占位
				int relativePos = 0;
				// Stopping at mCurrMaxCount instead of mMaxCount is what produces the reveal
				// animation.
				for (int i = mStartPos; i < mStartPos + mCurrMaxCount; ++i) {
					if( i >= 0 ){
						// 如果有偏移，偏移数据
						if( mDataOffset > 0 ){
							if( i <= (mDataOffset-1) ){
								relativePos++;
								continue;
							}
						}
						// Each slot draws the segment to the next point, so the last slot of the
						// window and the last data point have no segment. With mStartPos 10,
						// mMaxCount 5 and 20 values, slots 10–13 draw segments 10→11 through
						// 13→14, and slot 14 reaches the else branch and breaks.
						if(i < (mStartPos + mMaxCount - 1) && i < valueCount - 1) {
							// Stroke and colour are reset for every segment, so changes the
							// drawing listener makes to the shared paint affect only one segment.
							getPaint().setStrokeWidth( mLineWidth );
							getPaint().setColor( mColor );
							if( mDrawingListener != null ) {
								mDrawingListener.onDrawing(getPaint(), i, getValue(i));
							}
							float fromX = pos2X(relativePos);
							relativePos++;
							float toX = pos2X(relativePos);
							// 取值
							float from = 0;
							float to = 0;
							
							// 处理数据有效
							if( i >= 0 ){
								LineAtom la1 = getValue(i);
								from = la1.mValue;
								LineAtom la2 = getValue(i+1);
								to = la2.mValue;
								
								// 小于底线值的不绘画
								if( from >= mFloorValue && to >= mFloorValue ){
									drawOneLine( i, fromX, value2Y(from), toX, value2Y(to), canvas, la1, la2 );
								}
							}
						}else{
							// 当且仅当只有一个值时画点
							if( valueCount == 1 ){
								getPaint().setStrokeWidth( mLineWidth );
								getPaint().setColor( mColor );
								if( mDrawingListener != null ) {
									mDrawingListener.onDrawing(getPaint(), 0, getValue(0));
								}
								float startY = value2Y( getValue(0).mValue );
								// 处理超出图层范围
								if( (startY-mLineWidth) < mTop ){
									startY = mTop + mLineWidth;
								}
								else if( (startY+mLineWidth) > mBottom ){
									startY = mBottom - mLineWidth;
								}
								// Slot 0 is used because a single value can only sit in the first
								// slot.
								float startX = pos2X(0) ; 
								canvas.drawCircle(startX, startY, mLineWidth, getPaint());
							}
							break;
						}
					}
				}
			}
			else{
				// 不包括底线值，等于底线值的不绘画
				int relativePos = 0;
				for (int i = mStartPos; i < mStartPos + mCurrMaxCount; ++i) {
					if( i >= 0 ){
						// 如果有偏移，偏移数据
						if( mDataOffset > 0 ){
							if( i <= (mDataOffset-1) ){
								relativePos++;
								continue;
							}
						}

						if(i < (mStartPos + mMaxCount - 1) && i < valueCount - 1) {
							getPaint().setStrokeWidth(mLineWidth);
							getPaint().setColor(mColor);
							if (mDrawingListener != null) {
								mDrawingListener.onDrawing(getPaint(), i, getValue(i));
							}
							float fromX = pos2X(relativePos);
							relativePos++;
							float toX = pos2X(relativePos);
							// 取值
							float from = 0;
							float to = 0;
							
							// 处理数据有效
							if( i >= 0 ){
								LineAtom la1 = getValue(i);
								from = la1.mValue;
								LineAtom la2 = getValue(i+1);
								to = la2.mValue;
								
								// 小于等于底线值的不绘画
								if( from > mFloorValue && to > mFloorValue ){
									drawOneLine( i, fromX, value2Y(from), toX, value2Y(to), canvas, la1, la2 );
								}
							}
						}else{
							// 当且仅当只有一个值时画点
							if( valueCount == 1 ){
								getPaint().setStrokeWidth( mLineWidth );
								getPaint().setColor( mColor );
								if( mDrawingListener != null ) {
									mDrawingListener.onDrawing(getPaint(), 0, getValue(0));
								}
								float startY = value2Y( getValue(0).mValue );
								// 处理超出图层范围
								if( (startY-mLineWidth) < mTop ){
									startY = mTop + mLineWidth;
								}
								else if( (startY+mLineWidth) > mBottom ){
									startY = mBottom - mLineWidth;
								}
								float startX = pos2X(0) ;   
								canvas.drawCircle(startX, startY, mLineWidth, getPaint());
							}
							break;
						}
					}
				}
			}
			
			// 绘画最低值
			if( this.isShowMinValue() ){
				drawMinValue( canvas );
			}
			// 绘画最高值
			if( this.isShowMaxValue() ){
				drawMaxValue( canvas );
			}
			// 绘画选中线
			if(isShowCheck()){
				// 绘画选中点
				if(mCheckPos >-1 && mCheckPos < mMaxCount && mStartPos+mCheckPos < getValueCount() ){
					// 有意义的选中点
					// 绘画选中线条
					float posX = pos2X(mCheckPos);
					getPaint().setStrokeWidth(mCheckWidth);
					getPaint().setColor(mCheckColor);
					canvas.drawLine(posX, mTop, posX, mBottom , getPaint());
					
					// 绘画选中点
					if( mCheckPointRadius > 0 ){
						// A point colour of 0 means the circle reuses the check line colour.
						if( mCheckPointColor != 0 ){
							getPaint().setColor( mCheckPointColor );
						}
						canvas.drawCircle(posX, value2Y(this.mLstValues.get(mStartPos+mCheckPos).mValue ), mCheckPointRadius, getPaint());
						// 恢复颜色
						getPaint().setColor(mCheckColor);
					}
					
					// 绘画选中点的值
					if( mCheckStyle.equals("cross")){
						float checkPointVal = this.mLstValues.get(mStartPos+mCheckPos).mValue;
						if( mIsIncludeFloor == true ){
							if( checkPointVal >= mFloorValue ){
								float checkPointY = value2Y(checkPointVal);
								canvas.drawLine(mLeft, checkPointY , mRight, checkPointY , getPaint());
							}
						}
						else{
							if( checkPointVal > mFloorValue ){
								float checkPointY = value2Y(checkPointVal);
								canvas.drawLine(mLeft, checkPointY , mRight, checkPointY , getPaint());
							}
						}
					}
					// 绘画交叉线
					else if( mCheckStyle.equals("cross_free")){
						// 处理在点的位置
						float checkPointY = mLastMoveY> mBottom ? mBottom : mLastMoveY;
						checkPointY = checkPointY< mTop ? mTop : checkPointY;
						// Drawing the dashed line needs stroke style and the dash effect; the
						// effect is cleared again right after.
						getPaint().setStyle(Paint.Style.STROKE);
						getPaint().setPathEffect(mDashEffect);
						// 清空绘画路径
						mCheckPath.reset();
						mCheckPath.moveTo(mLeft, checkPointY);
						mCheckPath.lineTo(mRight, checkPointY);
						
						canvas.drawPath( mCheckPath , getPaint());
						mCheckPath.close();
						getPaint().setPathEffect(null);
						
						// 写y数值
						if( mDrawCheckListener != null ){
							// vOffset equals -(top + bottom) / 2, the distance from the text's
							// vertical middle down to its baseline. With top -30 and bottom 8 it
							// is 11, so the baseline goes 11 px below the line.
							getPaint().setTextSize( mCheckTextSize );
							// 文本像素高度
							Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
							// 文本高度偏差
							float vOffset = (fontMetrics.top-fontMetrics.bottom)/2 - fontMetrics.top ;
							// The label shows the value under the finger, taken from y2Value; if
							// the listener returns null, the raw float text is shown.
							float checkPointValue = y2Value(checkPointY);
							String str = mDrawCheckListener.onFormatY(checkPointValue);
							str = str==null?String.valueOf(checkPointValue):str;
							float strWidth = getPaint().measureText( str );
							float rectLeft = mLeft;
							float rectRight = mLeft + strWidth + mCheckTextPaddingLeft*2;
							
							// 上限越界处理
							if( checkPointY < mTop+vOffset+mCheckTextPaddingTop ){
								checkPointY = (mTop+vOffset)+mCheckTextPaddingTop;
							}
							// 下限越界处理
							if( checkPointY > mBottom-vOffset-mCheckTextPaddingTop ){
								checkPointY = (mBottom-vOffset)-mCheckTextPaddingTop;
							}
							// 文本基线
							float textY = checkPointY + vOffset;
							// After the padding adjustments the box runs from checkPointY -
							// vOffset - padding to textY + padding, centred on the line.
							float rectTop = checkPointY - vOffset;
							float rectBottom = textY + mCheckTextPaddingTop*2;
							rectTop = rectTop - mCheckTextPaddingTop;
							rectBottom = rectBottom - mCheckTextPaddingTop;
							// The listener paints the box background first; the text is drawn over
							// it with the paint reset to fill, left alignment and the configured
							// colour.
							mDrawCheckListener.onDrawCheckY(canvas, getPaint(), new RectF(rectLeft, rectTop, rectRight, rectBottom));
							getPaint().setColor( mCheckTextColor );
							getPaint().setStyle(Paint.Style.FILL);
							getPaint().setTextAlign(Paint.Align.LEFT);
							getPaint().setFakeBoldText( mIsCheckTextBold );
							canvas.drawText( str ,mLeft + mCheckTextPaddingLeft, textY, getPaint() );
							
							// 显示当前值相对中间值的涨跌百分比
							if( this.mIsShowCheckYRate == true ){
								float middleValue = (getMaxValue()+ getMinValue())/2;
								// The midpoint is the centre of the current range; a zero midpoint
								// skips the rate box entirely.
								if( middleValue != 0 ){
									float rate = Float.parseFloat(str) / Float.parseFloat(mDrawCheckListener.onFormatY(middleValue)) - 1;
									String rateStr = mCheckYRateFormatter.format(rate);
									if (rate > 0) {
										// Only positive rates get a "+" prefix; the formatter
										// already writes the minus for negative ones.
										rateStr = "+" + rateStr;
									}
									strWidth = getPaint().measureText( rateStr ) + mCheckTextPaddingLeft*2;
									
									// The rate box sits against the right edge, at the same height
									// as the value box.
									rectLeft = mRight - strWidth;
									rectRight = mRight;
									
									mDrawCheckListener.onDrawCheckY(canvas, getPaint(), new RectF(rectLeft, rectTop, rectRight, rectBottom));
									getPaint().setColor( mCheckTextColor );
									getPaint().setStyle(Paint.Style.FILL);
									getPaint().setTextAlign(Paint.Align.LEFT);
									getPaint().setFakeBoldText( mIsCheckTextBold );
									canvas.drawText( rateStr ,rectLeft + mCheckTextPaddingLeft, textY, getPaint() );
								}
							}
						}
					}
					
					// 写x数值
					if( mDrawCheckListener != null ){
						// The X label receives the absolute data index, not the relative slot.
						int selectValues = mStartPos + mCheckPos;
						getPaint().setTextSize( mCheckTextSize );
						// 文本像素高度
						Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
						// 文本高度偏差
						float vOffset = (fontMetrics.top-fontMetrics.bottom)/2 - fontMetrics.top ;
						String str = mDrawCheckListener.onFormatX(selectValues);
						// A null label becomes an empty string, so the box is still drawn with
						// only its padding.
						if( str == null ){
							str = "";
						}
						float strWidth = getPaint().measureText( str );
						float rectLeft = posX - mCheckTextPaddingLeft - strWidth/2;
						float rectTop = mTop;
						float rectBottom = mTop + vOffset + mCheckTextPaddingTop*2 + vOffset;
						// The box is centred on the check line, then kept between mLeft and
						// mRight. With posX 10, width 40 and padding 3 the left edge would be -13
						// and is moved to mLeft.
						rectLeft = rectLeft < mLeft ? mLeft : rectLeft;
						rectLeft = rectLeft > mRight-strWidth-mCheckTextPaddingLeft*2 ? mRight-strWidth-mCheckTextPaddingLeft*2 : rectLeft;
						float rectRight = rectLeft + strWidth + mCheckTextPaddingLeft*2;
						mDrawCheckListener.onDrawCheckX(canvas, getPaint(), new RectF(rectLeft, rectTop, rectRight, rectBottom));
						getPaint().setStyle(Paint.Style.FILL);
						getPaint().setColor( mCheckTextColor );
						getPaint().setTextAlign(Paint.Align.LEFT);
						getPaint().setFakeBoldText( mIsCheckTextBold );
						// The baseline lies two vOffsets plus one padding below mTop, which
						// centres the text in a box that is two vOffsets plus two paddings tall.
						canvas.drawText( str ,rectLeft + mCheckTextPaddingLeft, mTop + vOffset + mCheckTextPaddingTop + vOffset, getPaint() );
					}
				}
			}
		}
		
	}

	/**
	 * 绘画线条,默认直线
	 * @param i 起点数据下标
	 * @param fx
	 * @param fy
	 * @param tx
	 * @param ty
	 * @param canvas
	 * @param la1 起点数据
	 * @param la2 终点数据
	 */
	protected void drawOneLine(int i, float fx, float fy, float tx, float ty,
			Canvas canvas, LineAtom la1, LineAtom la2) {
		// A hook for subclasses: the data index and both atoms are passed so an override can draw
		// differently; the default is a straight segment with the prepared paint.
		canvas.drawLine(fx, fy, tx, ty, getPaint());
	}
	
	/**
	 * 绘画最大值
	 * 
	 * @param canvas
	 */
	private void drawMaxValue( Canvas canvas ){
		// The label appears only when the max index lies in the part of the window revealed so far
		// and inside the data.
		int valueCount = getValueCount();
		// 没有最大值时不显示
		if( mMaxValueIndex < 0 ){
			return;
		}
		// 最大值超出显示范围
		if( mMaxValueIndex < mStartPos || mMaxValueIndex >= (mStartPos + mCurrMaxCount) || mMaxValueIndex >= valueCount ){
			return;
		}
		int maxValueRiPos = mMaxValueIndex-mStartPos;
		
		// 初始化画笔
		getPaint().setTextSize( mMaxValueTextSize );
		getPaint().setColor( mMaxValueTextColor );
		if( this.isTextBold() ){
			getPaint().setTypeface( Typeface.DEFAULT_BOLD );
		}
		else{
			getPaint().setTypeface( Typeface.DEFAULT );
		}
		
		Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
		// One line of text plus 2 px; this height is used both to keep the label inside the layer
		// and to separate the max and min labels.
		float fontHeight = (float) (Math.ceil( fontMetrics.descent - fontMetrics.ascent ) + 2);
		
		float maxValue = getValue(mMaxValueIndex).mValue;
		float posX = pos2X(maxValueRiPos);
		float posY = value2Y(maxValue);
		
		// 格式化数据
		String showData = mFormatDataListener != null ? mFormatDataListener.onFormatData(getPaint(), maxValue) : String.valueOf(maxValue);
		// 最大值文本的纵向偏移，避免超出顶部或与最小值重叠
		float maxValueOffsetY = 0f;
		// A point too close to the top pushes the label down until a full line fits. A flat range,
		// where the max and min share an index, lifts it one line instead, while the min label
		// drops one line, so the two never overlap.
		if( posY < getTop()+fontHeight ){
			maxValueOffsetY = getTop() + fontHeight - posY;
		}
		else if( mMaxValueIndex == mMinValueIndex ){
			maxValueOffsetY = -fontHeight;
		}
		
		float textOffset = mTextOffset;
		// 文本位置不能小于左侧最小位置
		if (mLeftMinTextOffset > 0 && posX + textOffset < mLeftMinTextOffset) {
			textOffset = mLeftMinTextOffset - posX;
		}
		
		float lineEndY = posY + maxValueOffsetY;
		// This simplifies to lineEndY - fontHeight/2 - (top + bottom)/2, so the text is centred
		// half a line above lineEndY, and the bridge line ends at that middle height.
		float textPosY = (lineEndY + posY + maxValueOffsetY - fontHeight - fontMetrics.bottom - fontMetrics.top)/2;
		
		// Points in the right half of the window get their label on the left so it stays inside
		// the layer. With 10 slots, slot 6 goes left and slot 5 goes right.
		if (maxValueRiPos > getMaxCount() / 2) {
			canvas.drawText( showData , posX - textOffset - getPaint().measureText(showData), textPosY, getPaint() );
			
			getPaint().setColor(mBridgeColor);
			getPaint().setStrokeWidth(mBridgeWidth);
			// 直接划线
			canvas.drawLine(posX, posY , posX - textOffset, lineEndY - fontHeight/2 , getPaint());
		} else {
			canvas.drawText( showData , posX + textOffset, textPosY, getPaint() );
			
			getPaint().setColor(mBridgeColor);
			getPaint().setStrokeWidth(mBridgeWidth);
			// 直接划线
			canvas.drawLine(posX, posY , posX + textOffset, lineEndY - fontHeight/2 , getPaint());
		}
	}
	
	/**
	 * 绘画最小值
	 * 
	 * @param canvas
	 */
	private void drawMinValue( Canvas canvas ){
		// Mirrors drawMaxValue, but moves down: the label is centred half a line below lineEndY.
		int valueCount = getValueCount();
		// 没有最小值时不显示
		if( mMinValueIndex < 0 ){
			return;
		}
		// 最小值超出显示范围
		if( mMinValueIndex < mStartPos || mMinValueIndex >= (mStartPos + mCurrMaxCount) || mMinValueIndex >= valueCount ){
			return;
		}
		int minValueRiPos = mMinValueIndex-mStartPos;
		
		// 初始化画笔
		getPaint().setTextSize( mMinValueTextSize );
		getPaint().setColor( mMinValueTextColor );
		if( this.isTextBold() ){
			getPaint().setTypeface( Typeface.DEFAULT_BOLD );
		}
		else{
			getPaint().setTypeface( Typeface.DEFAULT );
		}
		
		Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
		float fontHeight = (float) (Math.ceil( fontMetrics.descent - fontMetrics.ascent ) + 2);
		
		float minValue = getValue(this.mMinValueIndex).mValue;
		float posX = pos2X(minValueRiPos);
		float posY = value2Y(minValue);
		
		// 格式化数据
		String showData = mFormatDataListener != null ? mFormatDataListener.onFormatData(getPaint(), minValue) : String.valueOf(minValue);
		// 最小值文本的纵向偏移，避免超出底部或与最大值重叠
		float maxValueOffsetY = 0f;
		// A point near the bottom gives a negative offset, which moves the label up until a full
		// line fits above the bottom edge.
		if( posY > getBottom()-fontHeight ){
			maxValueOffsetY = getBottom() - fontHeight - posY;
		}
		else if( mMaxValueIndex == mMinValueIndex ){
			maxValueOffsetY = fontHeight;
		}
		
		float textOffset = mTextOffset;
		// 文本位置不能小于左侧最小位置
		if (mLeftMinTextOffset > 0 && posX + textOffset < mLeftMinTextOffset) {
			textOffset = mLeftMinTextOffset - posX;
		}
		
		float lineEndY = posY + maxValueOffsetY;
		// This simplifies to lineEndY + fontHeight/2 - (top + bottom)/2, and the bridge line ends
		// at that same middle height.
		float textPosY = (lineEndY + posY + maxValueOffsetY + fontHeight - fontMetrics.bottom - fontMetrics.top)/2;
		
		if (minValueRiPos > getMaxCount() / 2) {
			canvas.drawText( showData , posX - textOffset - getPaint().measureText(showData), textPosY, getPaint() );
			
			getPaint().setColor(mBridgeColor);
			getPaint().setStrokeWidth(mBridgeWidth);
			// 直接划线
			canvas.drawLine(posX, posY , posX - textOffset, lineEndY + fontHeight*0.5f , getPaint());
		} else {
			canvas.drawText( showData , posX + textOffset, textPosY, getPaint() );
			
			getPaint().setColor(mBridgeColor);
			getPaint().setStrokeWidth(mBridgeWidth);
			// 直接划线
			canvas.drawLine(posX, posY , posX + textOffset, lineEndY + fontHeight*0.5f , getPaint());
		}
	}

	@Override
	public void generateSnapshot(int width, int heihgt) {
	}
	
	/** 
	 * 获得可用最大值（底面和天花板除外） 
	 * @return
	 */
	public float getAvailMaxValue() {
		return mAvailMaxValue;
	}
	/** 
	 * 获得可用最小值（底面和天花板除外）
	 * @return
	 */
	public float getAvailMinValue() {
		return mAvailMinValue;
	}
	/** 
	 * 获得选中点位置 
	 * @return
	 */
	public int getCheckPos() {
		return mCheckPos;
	}
	
	public int getDataOffset() {
		return this.mDataOffset;
	}
	
	/**
	 * 获得空白内容 ， 该参数即将放弃，本部分改由netlayer处理
	 * @return
	 */
	@Deprecated
	public String getEmptyString(){
		return mEmptyString;
	}
	
	/**
	 * 获得结束所需数值.当前以返回绝对位置为准
	 * @return
	 */
	@Override
	public int getEndPos(){
		// Returns the absolute index of the last slot. With 30 values, 20 slots and start 10 it is
		// 29; with 8 values and start 0 it is 7. The first branch uses the total count, not the
		// count remaining after mStartPos.
		int valueCount = getValueCount();
		if( valueCount > mMaxCount ){
			return mMaxCount + mStartPos - 1;
		}
		else{
			return getValueCount()-1 + mStartPos;
		}
	}
	public int getMaxCount() {
		return mMaxCount;
	}
	@Override
	public float getMaxValue() {
		return this.mMaxValue;
	}
	
	/**
	 * 获得视图宽度 
	 * @return
	 */
	@Override
	public float getMeasureWidth(){
		// The width of all data at the slot pitch, wider than the view when there are more values
		// than slots.
		return getValueCount() * getRealSpace();
	}
	
	/**
	 * 获得最小值
	 * @return
	 */
	@Override
	public float getMinValue() {
		return this.mMinValue;
	}

	/**
	 * 每个数据占用的宽度（柱宽加间隔）
	 */
	private float getRealSpace() {
		return getColumnWidth() + getSpace();
	}

	/**
	 * 目前相对位置的结束值，当前以返回结束位置所需数值为准
	 * @return
	 */
	@Override
	public int getRelativeEndPos(){
		// -1 marks an empty layer, just as in getRelativeStartPos.
		if(getValueCount() == 0){
			return -1;
		}
		return getEndPos()-mStartPos;
	}
	/**
	 * 目前相对位置的起始值
	 * @return
	 */
	@Override
	public int getRelativeStartPos() {
		if(getValueCount() == 0){
			return -1;
		}
		return 0;
	}
	@Override
	public int getValueCount() {
		return this.mLstValues.size();
	}
	public List<LineAtom> getValues(){
		return this.mLstValues;
	}
	
	@Override
	public boolean isLongPressed(){
		return this.mIsPressed;
	}
	public boolean isScrolled(){
		return mIsScrolled;
	}
	
	/** 
	 * 是否显示空白内容 ， 该参数即将放弃，本部分改由netlayer处理
	 * @return
	 */
	@Deprecated
	public boolean isShowEmptyString(){
		return mIsShowEmpty;
	}
	
	/**
	 * 获得是否显示最大值
	 * @return
	 */
	public boolean isShowMaxValue() {
		return mIsShowMaxValue;
	}
	
	/**
	 * 获得是否显示最小值
	 * @return
	 */
	public boolean isShowMinValue() {
		return mIsShowMinValue;
	}
	
	public boolean isTextBold() {
		return this.mIsTextBold;
	}
	
	@Override
	public boolean onActionDown( MotionEvent event ) {
		float x = event.getX();
		float y = event.getY();
		// A down inside the bounds sets mIsScrolled, which later move events use as "the touch
		// started in this layer", both for selection and for scrolling.
		if (x >= mLeft && x <= mRight) {
			if (y >= mTop && y <= mBottom) {
				mIsScrolled = true;
				if (mActionListener != null) {
					// 意味着有按压事件， 按压时不锁定parent
					if( "press".equals(mCheckMode) ){
						
					}
					else if( "single_tap".equals(mCheckMode) ){
						// When a selection already exists in a tap mode, locking the parent lets a
						// drag move the check line instead of scrolling the container.
						if( mCheckPos != -1 ){
							// 锁定scrollview滚动
							this.getChartView().lockParent(true);
						}
					}
					else if( "single_tap_lock_scroll".equals(mCheckMode) ){
						if( mCheckPos != -1 ){
							// 锁定scrollview滚动
							this.getChartView().lockParent(true);
						}
					}
					
					// 该按压总是允许通过，交由结尾处理，方便处理parent滑动
					return true;
				} else if (mScrollListener != null) {
					// 记录点击初始位置
					mLastDownX = event.getX();
					mLastStartPos = mStartPos;
					// 启动滑动
					mScrollListener.onScrollStarted(mLastStartPos);
					return true;
				}
			}
		}
		
		// Touches outside the layer, or with no listener set, fall through to the base class.
		return super.onActionDown(event);
	}
	
	@Override
	public void onActionMove(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// 按压点监听
			if (mActionListener != null && mIsScrolled) {
				if( "press".equals(mCheckMode) || "single_tap_lock_scroll".equals(mCheckMode)){
					// Press modes move the selection only during a long press that already has a
					// selected slot; a long press without one is cancelled.
					if (isLongPressed()) {
						// 非有效点击的长按无需处理
						if(mCheckPos == -1){
							this.mIsPressed = false;
							return;
						}
						// 用于绘画交错线
						mLastMoveY = event.getY();
						
						// The slot is clamped by the data size, not the window, and the reported
						// index is capped at the last data index. With 30 values, start 20 and
						// slot 15, index 29 is reported while mCheckPos stays 15.
						mCheckPos = x2Pos(event.getX());
						if(mCheckPos < 0){
							mCheckPos = 0;
						}
						if(mCheckPos > mLstValues.size()-1){
							mCheckPos = mLstValues.size()-1;
						}
						if(mStartPos + mCheckPos > mLstValues.size()-1){
							mActionListener.onActionMove(this, mLstValues.size()-1);
						}else if(mStartPos + mCheckPos >= 0){
							mActionListener.onActionMove(this, mStartPos + mCheckPos);
						}
						
					}
				}
				else if( "single_tap".equals(mCheckMode) ){
					// 该模式下已经锁定了parent，所以不会触发move事件,，此处理用于防御，防御别的情况
					if( mCheckPos == -1 ){
						return;
					}
					// 用于绘画交错线
					mLastMoveY = event.getY();
					
					mCheckPos = x2Pos(event.getX());
					if(mCheckPos < 0){
						mCheckPos = 0;
					}
					if(mCheckPos > mLstValues.size()-1){
						mCheckPos = mLstValues.size()-1;
					}
					if(mStartPos + mCheckPos > mLstValues.size()-1){
						mActionListener.onActionMove(this, mLstValues.size()-1);
					}else if(mStartPos + mCheckPos >= 0){
						mActionListener.onActionMove(this, mStartPos + mCheckPos);
					}
				}
			}
			// 滑动点监听
			else if(mScrollListener != null && isScrolled()) {
				// 移动计数
				mMoveOffset = (int)((mLastDownX - event.getX())/(getRealSpace()));
				mStartPos = mLastStartPos + mMoveOffset;
				if( mStartPos < 0 ){
					mStartPos  = 0;
				}
				// With no data this clamp leaves mStartPos at -1.
				if( mStartPos > getValueCount() -1 ){
					mStartPos = getValueCount() -1;
				}
				mScrollListener.onScrolling(mStartPos);
			}
		}
	}
	
	/**
	 * 处理初次按压
	 */
	@Override
	public boolean onActionPress( MotionEvent event ) {
		float x = event.getX();
		float y = event.getY();
		// 明确落点在图层
		if (x >= mLeft && x <= mRight) {
			if (y >= mTop && y <= mBottom) {
				// The press is recorded even without an action listener, but a slot is picked and
				// reported only when one is set.
				mIsPressed = true;
				if(mActionListener != null){
					// 用于绘画交错线
					mLastMoveY = event.getY();
					
					mCheckPos = x2Pos(event.getX());
					if(mCheckPos < 0){
						mCheckPos = 0;
					}
					if(mCheckPos > mLstValues.size()-1){
						mCheckPos = mLstValues.size()-1;
					}
					mActionListener.onActionDown(this, mStartPos + mCheckPos);
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void onActionUp(MotionEvent event) {
		// Lock-scroll mode keeps mIsPressed after the finger lifts, so the selection stays until
		// the next tap toggles it.
		if( !"single_tap_lock_scroll".equals(mCheckMode) ){
			mIsPressed = false;
		}
		
		mIsScrolled = false;
		
		if( mActionListener != null ){
			// Only press mode clears the selection on lift; the tap modes clear it in onSingleTap.
			if( "press".equals(mCheckMode) ) {
				mCheckPos = -1;
				mActionListener.onActionUp(this);
			} else if( "single_tap".equals(mCheckMode) ) {
				// 不处理，由点击呼起
			} else if( "single_tap_lock_scroll".equals(mCheckMode) ) {
				// 不处理，由点击呼起
			}
		}else if(mScrollListener != null){
			// 停止滑动
			mLastDownX = 0f;
			// Committing the start index means the next drag continues from where this one ended.
			mLastStartPos = mStartPos;
			mMoveOffset = 0;
			
			mScrollListener.onScrollFinished();
		}
	}

	@Override
	public void onApplyStyle(StyleDescriber describe) {
		// Each attribute falls back to the current field value, so a style only overrides what it
		// names.
		super.onApplyStyle(describe);
		if (describe == null) {
			return;
		}
		// 颜色
		mColor = describe.getAttrByColor(getContext(), "lineColor", mColor);
		// 线条间隔
		mSpace = describe.getAttrBySize(getContext(), "space", mSpace);
		// 最大数量限制
		mMaxCount = describe.getAttrByInt("maxCount", mMaxCount);
		// 线条宽度
		mLineWidth = describe.getAttrBySize(getContext(), "lineWidth", mLineWidth);
		// 数据
		String data = describe.getAttr( "data", null );
		// 是否固定最大数量
		mIsFixMaxCount = describe.getAttrByBool("fixMaxCount", mIsFixMaxCount);
		mCheckStyle = describe.getAttr("checkStyle", mCheckStyle);
		mCheckMode = describe.getAttr("checkMode", mCheckMode);
		mCheckColor = describe.getAttrByColor(getContext(), "checkColor", mCheckColor);
		mCheckTextColor = describe.getAttrByColor(getContext(), "checkTextColor", mCheckTextColor);
		mCheckWidth = describe.getAttrBySize(getContext(), "checkWidth", mCheckWidth);
		mColumnWidth = describe.getAttrBySize(getContext(), "columnWidth", mColumnWidth);
		mMinColumnWidth = describe.getAttrBySize(getContext(), "minColumnWidth", mMinColumnWidth);
		mMaxColumnWidth = describe.getAttrBySize(getContext(), "maxColumnWidth", mMaxColumnWidth);
		mFloorValue = describe.getAttrByFloat("floorValue", mFloorValue);
		mIsIncludeFloor = describe.getAttrByBool("includeFloor", mIsIncludeFloor);
		
		// The data attribute is a comma-separated float list that is appended to the existing
		// values; a token Float.parseFloat cannot read throws.
		if (data != null) {
			// 用,分隔
			String vals[] =  data.split( "," );
			for (int i = 0; i < vals.length; ++i) {
				addValue(Float.parseFloat(vals[i]));
			}
		}
	}

	@Override
	public boolean onSingleTap(MotionEvent event) {
		// single_tap toggles: a tap with nothing selected locks the parent and selects a slot, and
		// a tap with a selection unlocks and clears it.
		if( this.contains( event.getX(), event.getY() ) ){
			if( mActionListener != null ){
				// 单击模式选中，点击选中后 ， 如果再点击，需要解选
				if( "single_tap".equals(mCheckMode) ){
					// 用于绘画交错线
					mLastMoveY = event.getY();
					
					if( this.mCheckPos == -1 ){
						// 锁定scrollview滚动
						this.getChartView().lockParent(true);
						mCheckPos = x2Pos(event.getX());
						if(mCheckPos < 0){
							mCheckPos = 0;
						}
						if(mCheckPos > mLstValues.size()-1){
							mCheckPos = mLstValues.size()-1;
						}
						mActionListener.onActionDown(this, mStartPos + mCheckPos);
					}
					else{
						this.getChartView().lockParent(false);
						this.mCheckPos = -1;
						mActionListener.onActionUp(this);
					}
					return true;
				}
				// 带有锁定滚动的单击模式
				else if( "single_tap_lock_scroll".equals(mCheckMode) ){
					// Lock-scroll mode toggles on mIsPressed. Because onActionPress also sets that
					// flag, a tap after a long press clears the selection.
					if( mIsPressed == true ){
						mIsPressed = false;
						// 解除锁定scrollview滚动
						this.getChartView().lockParent(false);
						this.mCheckPos = -1;
						mActionListener.onActionUp(this);
					}
					else{
						mIsPressed = true;
						// 用于绘画交错线
						mLastMoveY = event.getY();
						
						if( this.mCheckPos == -1 ){
							// 锁定scrollview滚动
							this.getChartView().lockParent(true);
							
							// Like the other modes, this stores the slot relative to mStartPos,
							// and it is clamped to the data size rather than the window.
							mCheckPos = x2Pos(event.getX());
							if(mCheckPos < 0){
								mCheckPos = 0;
							}
							if(mCheckPos > getValueCount()-1){
								mCheckPos = getValueCount()-1;
							}
							// With no data the clamp gives -1, so the listener is not told about a
							// selection that does not exist.
							if( mCheckPos >= 0 ){
								mActionListener.onActionDown(this, mStartPos + mCheckPos);
							}
						}
						else{
							this.getChartView().lockParent(false);
							this.mCheckPos = -1;
							mActionListener.onActionUp(this);
						}
					}
					return true;
				}
			}
		}
		return super.onSingleTap(event);
	}
	
	@Override
	public float pos2X(int i) {
		// Centre of slot i. With left 0, padding 10, column 8 and space 12, slot 2 lies at 0 + 4 +
		// 10 + 20 × 2 = 54.
		return mLeft + getColumnWidth()/2f + mPaddingLeft + ( getColumnWidth() + mSpace ) * i;
	}
	
	/**
	 * 预准备工作（如多个坐标轴的范围统一）
	 * @param rect  
	 *  		X轴范围
	 * @return
	 */
	@Override
	public RectF prepareBeforeDraw(RectF rect) {
		// 设置基本画笔属性
		getPaint().setColor(mColor);
		getPaint().setStrokeWidth(mLineWidth);
		getPaint().setAntiAlias(true);
		
		mLeft = rect.left;
		mRight = rect.right;
		mTop = rect.top;
		mBottom = rect.bottom;
		// With no fixed count and mAutoFixCount -1, as many slots as fit at the current pitch are
		// used. Otherwise the chosen count (the auto count, or the data count when there are fewer
		// values) gets its spacing recomputed to fill the width.
		if( isFixMaxCount() == false ){
			//如果自适应
			if(mAutoFixCount == -1){
				// 先尝试所有数据的效果
				mMaxCount = (int)(getAvailWidth()/getRealSpace());// 此处需要注意，有可能由于trim问题造成末页数量错误，
			}else if( mAutoFixCount <= getValueCount()){
				if( mAutoFixCount == 1){
					mSpace = (getAvailWidth()- mAutoFixCount * getColumnWidth()) / ( 2);
				}else{
					// Dividing by n - 1 makes n columns and n - 1 gaps fill the width exactly. For
					// width 300, column 10 and n 5, the space is (300 - 50) / 4 = 62.5. A single
					// column divides by 2 instead.
					mSpace = (getAvailWidth()- mAutoFixCount * getColumnWidth()) / ( mAutoFixCount-1);
				}
				mMaxCount = mAutoFixCount;
			}else{
				if( getValueCount()== 1){
					mSpace = (getAvailWidth()- getValueCount()* getColumnWidth()) / ( 2);
				}else{
					mSpace = (getAvailWidth()- getValueCount()* getColumnWidth()) / ( getValueCount()-1);
				}
				mMaxCount = getValueCount();
			}
		}else{
			if( mMaxCount == 1){
				mSpace = (getAvailWidth() - mMaxCount * getColumnWidth()) / ( 2);
			}else{
				mSpace = (getAvailWidth() - mMaxCount * getColumnWidth()) / ( mMaxCount-1);
			}
		}
		
		// The window starts at the newest data, so 100 values with 20 slots start at 80; the
		// clamps keep it at 0 for short data.
		mStartPos = getValueCount() - mMaxCount;
		
		if( mStartPos < 0 ){
			mStartPos = 0;
		}
		if( mStartPos > getValueCount() - 1 ){
			mStartPos = getValueCount() - 1;
		}
		
		// 找到最大值和最小值
		calMinAndMaxValue();
		mMeasureWidth = getValueCount() * getRealSpace();
		
		// The reveal starts from zero slots; without animation the whole window shows at once.
		if( this.isSupportAnimation() ){
			// 开始动画
			startAnimation();
		}
		else{
			mCurrMaxCount = mMaxCount;
		}
		return new RectF(mLeft, mTop, mRight, mBottom);
	}
	
	/**
	 * 绘画过程中再准备（如当设置自适应情况下,只有当全部绘画后，所有数据的效果方。）
	 * 
	 * @param rect
	 */
	@Override
	public void rePrepareWhenDrawing( RectF rect) {
		// X轴
		
		if( isFixMaxCount() == false ){
			//如果自适应
			if(mAutoFixCount == -1){
				// 先尝试所有数据的效果
				mMaxCount = (int)(getAvailWidth()/getRealSpace());// 此处需要注意，有可能由于trim问题造成末页数量错误，
			}else if( mAutoFixCount <= getValueCount()){
				if( mAutoFixCount == 1){
					mSpace = (getAvailWidth()- mAutoFixCount * getColumnWidth()) / ( 2);
				}else{
					mSpace = (getAvailWidth()- mAutoFixCount * getColumnWidth()) / ( mAutoFixCount-1);
				}
				mMaxCount = mAutoFixCount;
			}else{
				if( getValueCount()== 1){
					mSpace = (getAvailWidth()- getValueCount()* getColumnWidth()) / ( 2);
				}else{
					mSpace = (getAvailWidth()- getValueCount()* getColumnWidth()) / ( getValueCount()-1);
				}
				mMaxCount = getValueCount();
			}
		}else{
			if( mMaxCount == 1){
				mSpace = (getAvailWidth() - mMaxCount * getColumnWidth()) / ( 2);
			}else{
				mSpace = (getAvailWidth() - mMaxCount * getColumnWidth()) / ( mMaxCount-1);
			}
		}
		
		// Y轴
		float disVal = mMaxValue - mMinValue;
		if( disVal == 0 ){
			mPosPerValue = 0;
		}else{
			// The scale maps the value range onto the available height. A range of 100 to 200 over
			// 400 px gives 4 px per unit. A zero range gives scale 0, which draws every value on
			// the bottom padding line.
			mPosPerValue = getAvailHeight() / disVal;
		}
	}

	@Override
	public void releseSnapshot() {
	}
	
	/**
	 * 重置
	 */
	@Override
	public void reset() {
		clear();
	}
	
	@Override
	public void resetCheck() {
		// Clears the pressed state too, so the lock-scroll toggle starts fresh.
		super.resetCheck();
		mIsPressed = false;
		mCheckPos = -1;
	}

	@Override
	public void saveSnapshot() {
	}
	/**
	 * 设置最大最小值桥接线的颜色
	 * 
	 * @param bridgeColor
	 */
	public void setBridgeColor(int bridgeColor) {
		this.mBridgeColor = bridgeColor;
	}

	/**
	 * 设置最大最小值桥接线的宽度
	 * 
	 * @param bridgeWidth
	 */
	public void setBridgeWidth(float bridgeWidth) {
		this.mBridgeWidth = bridgeWidth;
	}
	/**
	 * 设置天花板线值
	 * @param value
	 * @param include
	 */
	public void setCeilingValue(float value , boolean include ){
		this.mCeilingValue = value;
		this.mIsIncludeCeiling = include;
	}

	/**
	 * 设置选中线条颜色
	 */
	public void setCheckColor(int color){
		this.mCheckColor = color;
	}
	
	/**
	 * 设置选中点的颜色
	 * @param color
	 */
	public void setCheckPointColor( int color ){
		this.mCheckPointColor = color;
	}
	
	/**
	 * 设置选中点的半径,默认为0
	 * @param radius
	 */
	public void setCheckPointRadius( int radius ){
		this.mCheckPointRadius = radius;
	}
	
	/**
	 * @param checkPos the mCheckPos to set
	 */
	@Override
	public void setCheckPos(int checkPos) {
		// Expects a slot relative to mStartPos; -1 clears the selection.
		this.mCheckPos = checkPos;
	}
	
	/**
	 * 设置选中操作事件的轴线文本是否加粗
	 * @param isCheckTextBold
	 */
	public void setCheckTextBold(boolean isCheckTextBold) {
		this.mIsCheckTextBold = isCheckTextBold;
	}
	
	/**
	 * 设置选中操作事件的轴线文本颜色
	 * @param checkTextColor
	 */
	public void setCheckTextColor(int checkTextColor) {
		this.mCheckTextColor = checkTextColor;
	}
	
	/**
	 * 设置选中操作事件的轴线文本大小，单位像素px，如果增大时记得修改左右内边距
	 * @param checkTextSize
	 */
	public void setCheckTextSize(int checkTextSize) {
		this.mCheckTextSize = checkTextSize;
	}

	/**
	 * 設置选中辅助线宽度 
	 * @param checkWidth
	 */
	public void setCheckWidth(int checkWidth) {
		this.mCheckWidth = checkWidth;
	}
	/**
	 * Indices below the offset are left out of the range and the drawing but still take up a slot.
	 */
	public void setDataOffset( int offset ){
		this.mDataOffset = offset;
	}
	/** 
	 * 如果本组件没有数据，则需要显示空白内容 ， 该参数即将放弃，本部分改由netlayer处理
	 * @param emptyString
	 * The emptyString to set
	 */
	@Deprecated
	public void setEmptyString(String emptyString) {
		this.mEmptyString = emptyString;
	}
	/** 
	 * 设置空白内容字体颜色 ， 该参数即将放弃，本部分改由netlayer处理
	 * @param emptyTextColor
	 * The emptyTextColor to set
	 */
	@Deprecated
	public void setEmptyTextColor(int emptyTextColor) {
		this.mEmptyTextColor = emptyTextColor;
	}
	/**
	 * 设置空白内容字体大小 ， 该参数即将放弃，本部分改由netlayer处理
	 * @param emptyTextSize
	 * The emptyTextSize to set
	 */
	@Deprecated
	public void setEmptyTextSize(float emptyTextSize) {
		this.mEmptyTextSize = emptyTextSize;
	}
	/**
	 * 设置扩展最大值
	 */
	@Override
	public void setExtMaxValue(float maxValue){
		this.mExtMaxValue = maxValue;
	}
	/**
	 * 设置扩展最小值
	 */
	@Override
	public void setExtMinValue(float minValue){
		this.mExtMinValue = minValue;
	}
	
	/**
	 * 设置底线值
	 * @param value
	 * @param isExtend 是否包括底线值
	 */
	public void setFloorValue(float value , boolean isExtend ){
		this.mFloorValue = value;
		this.mIsIncludeFloor = isExtend;
	}
	
	/**
	 * 最大最小值文本的最小左侧位置
	 * 
	 * @param left
	 *            ,，小于此位置时文本右移
	 */
	public void setLeftMinTextOffset(float left) {
		this.mLeftMinTextOffset = left;
	}

	/**
	 * 设置线条颜色
	 * 
	 */
	public void setLineColor(int color){
		this.mColor = color;
	}
	
	/**
	 * 设置线条宽度
	 * 
	 */
	public void setLineWidth(int lineWidth){
		this.mLineWidth = lineWidth;
	}

	/**
	 * 设置最大数量
	 * 
	 * @param mMaxCount
	 *            The mMaxCount to set
	 */
	public void setMaxCount(int mMaxCount) {
		// The window moves to the newest data: 50 values with 20 slots start at 30.
		this.mMaxCount = mMaxCount;
		if( mLstValues.size() > this.mMaxCount ){
			mStartPos = mLstValues.size() - this.mMaxCount;
		}
		else{
			mStartPos = 0;
		}
	}

	/**
	 * 设置最大值
	 */
	@Override
	public void setMaxValue(float mMaxValue) {
		this.mMaxValue = mMaxValue;
	}

	/**
	 * 最大值文本颜色
	 * 
	 * @param TextColor
	 */
	public void setMaxValueTextColor(int TextColor) {
		this.mMaxValueTextColor = TextColor;
	}

	/**
	 * 最大值文本大小
	 * 
	 * @param TextSize
	 */
	public void setMaxValueTextSize(int TextSize) {
		this.mMaxValueTextSize = TextSize;
	}

	/**
	 * 设置最小值
	 */
	@Override
	public void setMinValue(float mMinValue) {
		this.mMinValue = mMinValue;
	}

	/**
	 * 最小值文本颜色
	 * 
	 * @param TextColor
	 */
	public void setMinValueTextColor(int TextColor) {
		this.mMinValueTextColor = TextColor;
	}
	/**
	 * 最小值文本大小
	 * 
	 * @param TextSize
	 */
	public void setMinValueTextSize(int TextSize) {
		this.mMinValueTextSize = TextSize;
	}

	@Override
	public void setNetHelper(LayerNetHelper helper){
		this.mLayerNetHelper = helper;
	}
	/**
	 * 设置选中操作回调监听器
	 * @param dcl
	 */
	public void setOnDrawCheckListener( OnDrawCheckListener dcl ){
		this.mDrawCheckListener = dcl;
	}
	/**
	 * 设置绘画前数据拦截器
	 * @param dl
	 */
	public void setOnDrawingListener( OnDrawingListener dl ){
		this.mDrawingListener = dl;
	}
	/** 
	 * 设置格式化数据监听器 
	 * @param fdl
	 */
	public void setOnFormatDataListener( YAxisLayer.OnFormatDataListener fdl){
		this.mFormatDataListener = fdl;
	}

	/**
	 * 最大值和最小值文本是否加粗
	 * 
	 * @param IsBold
	 */
	public void setTextBold(boolean IsBold) {
		this.mIsTextBold = IsBold;
	}

	/**
	 * 最大最小值文本离数值点的偏移距离
	 * 
	 * @param TextOffset
	 */
	public void setTextOffset(float TextOffset) {
		this.mTextOffset = TextOffset;
	}

	/**
	 * 设置某个值,这个值必须已经存在  不存在时应改为自增
	 * 
	 * @param index
	 * @param value
	 */
	public void setValue( int index , float value ){
		// An index inside the list replaces that point, the index equal to the size appends, and
		// any other index is ignored. A replacement atom carries no tag.
		if(index >= 0 && index <= mLstValues.size()-1){
			mLstValues.set(index, new LineAtom(value));
		}
		else if( index == mLstValues.size() ){
			// 添加
			addValue(value);
		}
	}
	
	
	/**
	 * 是否显示x锁定后y轴线条的涨跌百分比
	 */
	public void showCheckYRate(boolean showCheckYRate){
		this.mIsShowCheckYRate = showCheckYRate;
	}
	
	/** 
	 * 设置是否显示空白内容 ， 该参数即将放弃，本部分改由netlayer处理
	 * @param isShowEmpty
	 * The isShowEmpty to set
	 */
	@Deprecated
	public void showEmptyString(boolean isShowEmpty) {
		this.mIsShowEmpty = isShowEmpty;
	}

	/**
	 * 设置是否显示最大值
	 * 
	 * @param isShow
	 */
	public void showMaxValue(boolean isShow) {
		this.mIsShowMaxValue = isShow;
	}

	/**
	 * 设置是否显示最小值
	 * 
	 * @param isShow
	 */
	public void showMinValue(boolean isShow) {
		this.mIsShowMinValue = isShow;
	}

	/**
	 * 开启动画
	 */
	@Override
	public void startAnimation(){
		// 避免数量为0的情况
		if( mMaxCount == 0 ){
			return;
		}
		// 先取消之前的，
		cancelAnimation();
		// 计算动画持续时间总共需要运行当前
		int loopSize = mMaxCount;
		// 总共要(持续时间／时间间隔 )次
		int repeatSize = mAnimDuration/mAnimTimeInterval;
		// 用总共需要运行的次数寻找每次运行数量
		mPerCount = loopSize/repeatSize;
		// 缺少一次时添加一次
		if( mPerCount == 0 ){
			mPerCount = 1;
		}
		
		mCurrMaxCount = 0;
		
		// Starting at zero slots with a delayed first tick means the line first appears one
		// interval after this call.
		mAnimHandler.postDelayed(mAnimTask, mAnimTimeInterval);
	}
	/**
	 *  数值转换为Y坐标位置 ,每个线条的顶部
	 * 
	 * @return
	 */
	@Override
	public float value2Y(float value) {
		// Higher values give smaller Y. With bottom 500, padding 20, minimum 100 and a scale of 4,
		// the value 150 maps to 500 - 200 - 20 = 280.
		return mBottom - (value - mMinValue) * mPosPerValue - mPaddingBottom;
	}

	/** 
	 * 坐标X转换为相对位置
	 * @param x
	 * @return
	 */
	@Override
	public int x2Pos(float x) {
		// Inverse of pos2X, truncated: each slot covers the span from its centre to the next
		// centre. Truncation toward zero also sends points slightly left of slot 0's centre to 0.
		return (int)((x - mLeft - getColumnWidth()/2-mPaddingLeft)/(getColumnWidth()+mSpace));
	}

	/**
	 * 坐标Y转换为数值
	 * 
	 * @param y
	 * @return
	 */
	@Override
	public float y2Value(float y) {
		// A zero scale cannot be inverted, so every Y maps to the minimum.
		if( mPosPerValue == 0 ) return mMinValue;
		return (mBottom - mPaddingBottom - y ) / mPosPerValue + mMinValue ;
	}

	/**
	 * 获得第一个有效的数据对象
	 * @return
	 */
	@Override
	public LineAtom getFirstValue() {
		// Index 0 of all data, not the first visible point.
		if( getValueCount() > 0 ){
			return getValue(0);
		}
		return null;
	}

	/**
	 * 获得最后一个有效的数据对象
	 * @return
	 */
	@Override
	public LineAtom getLastValue() {
		if( getValueCount() > 0 ){
			return getValue(getValueCount()-1);
		}
		return null;
	}

	@Override
	public LineAtom getValue(int i) {
		// Indexes the full list; an index outside it makes the list throw.
		return mLstValues.get(i);
	}

	/**
	 * 追加数据
	 * 
	 * @param value
	 */
	public void addValue(float value){
		addValue( new LineAtom(value) );
	}

	/**
	 * Appending does not recompute the range or move the window; that happens on the next prepare.
	 */
	@Override
	public void addValue( LineAtom atom) {
		// 添加
		mLstValues.add(atom);
	}
	
	@Override
	public void addValue( int index, LineAtom atom) {
		// Inserting shifts later points, and the stored extreme indices are not updated until the
		// range is recomputed.
		mLstValues.add(index, atom);
	}

	/**
	 * Called before each segment with the index of its start point, and before a single dot with
	 * index 0; changes to the paint last for that one draw only.
	 */
	public static interface OnDrawingListener{
		public void onDrawing(Paint paint, int index, LineAtom data);
	}
	
	/**
	 * onFormatX receives an absolute data index and onFormatY a value; the two draw callbacks
	 * paint a box background before the layer draws text over it.
	 */
	public static interface OnDrawCheckListener{
		public String onFormatX(int data);
		public String onFormatY(float data);
		public void onDrawCheckX(Canvas canvas, Paint paint, RectF rect);
		public void onDrawCheckY(Canvas canvas, Paint paint, RectF rect);
	}
}
