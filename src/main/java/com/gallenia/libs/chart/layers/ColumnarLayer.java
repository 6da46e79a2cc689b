/*
 * Draws a scrollable window of values as columns, candles (open, high, close, low) or a polyline,
 * with optional value labels, min/max markers, a base line and a touch-driven check indicator. All
 * values live in mLstValues, and only indices mStartPos to mStartPos+mMaxCount-1 are drawn.
 * prepareBeforeDraw takes the layer bounds, derives either mMaxCount or mSpace, moves mStartPos to
 * the tail, computes the visible range through calMinAndMaxValue and starts the grow animation.
 * rePrepareWhenDrawing then turns that range into mPosPerValue, which value2Y needs before doDraw
 * maps slots with pos2X and values with value2Y. The touch handlers move mCheckPos or mStartPos,
 * depending on which listener is set and on mCheckMode.
 */
package com.gallenia.libs.chart.layers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.gallenia.libs.chart.adapter.IAdapterLayer;
import com.gallenia.libs.chart.helper.INetLayer;
import com.gallenia.libs.chart.helper.LayerNetHelper;
import com.gallenia.libs.chart.layers.YAxisLayer.OnFormatDataListener;
import com.gallenia.libs.tangram.StyleDescriber;
import com.gallenia.libs.utils.MetricsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * #聚合图层<br>
 * 可根据触摸手势进行[滚动]操作。
 * <p>属性:
 * <ul>
 * <li><b>columnColor</b>:柱体区域填充颜色。
 * <li><b>maxCount</b>:当满屏时屏幕可显示的最大数据点的个数。
 * <li><b>space</b>:柱体间的间距。
 * <li><b>columnWidth</b>:柱体的宽度。
 * <li><b>minColumnWidth</b>:柱体的最小宽度。
 * <li><b>maxColumnWidth</b>:柱体的最大宽度。
 * <li><b>checkColor</b>:检索指示线的颜色。
 * <li><b>checkWidth</b>:检索指示线的线宽。
 * <li><b>textBold</b>:标签显示文本是否取粗体。
 * <li><b>checkMode</b>:坐标指示模式。
 * <li>&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp取值:press(当前点按下),single_tap(单击),single_tap_lock_scroll(单击等待下一次单击后释放)。
 * <li><b>fixMaxCount</b>:是否通过计算柱体间的间距来填满图层(true:通过调节列间距的方式使得MaxCount根数的柱体平铺整个图层;false:通过调节MaxCount的方式来填满图层)。
 * <li><b>lineColor</b>:柱体连线颜色(当isLine=true有效)
 * <li><b>lineWidth</b>:柱体连线线宽(当isLine=true有效)
 * <li><b>strokeWidth</b>:柱体轮廓线宽。
 * <li><b>textMode</b>:柱体值文本标签的显示方式。
 * <li>&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp取值:none(不显示),top(显示在柱体顶部),bottom(显示在柱体底部),both(显示在柱体顶部和底部)。
 * <li>&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp缺省:none。
 * <li><b>data</b>:柱体值序列(用逗号分隔),例如：10,20,30,40...。
 * </ul>
 *
 */
public class ColumnarLayer extends ChartLayer implements IAdapterLayer<ColumnarLayer.ColumnarAtom>,INetLayer {
  /**
   * One data point: either a candle holding four values, or a single value kept in mClose with
   * open, high and low left at zero. mIsCandle picks which fields getMaxValue and getMinValue
   * report.
   */
  public static class ColumnarAtom extends AtomImpl{
    public float mOpen,mHigh,mClose,mLow;
    /**
     * 是否为蜡烛形态(含开、高、低、收四个值)
     */
    private boolean mIsCandle;

    /**
     * Candle point. drawOneColumnar draws wicks only for atoms built here.
     */
    public ColumnarAtom(float open, float high, float close, float low) {
      mIsCandle = true;

      mOpen = open;
      mHigh = high;
      mClose = close;
      mLow = low;
    }

    /**
     * Single-value point. Because open is 0, drawOneColumnar draws the body from zero to the
     * value, and calMinAndMaxValue counts the zero fields, so bar-mode ranges always include 0.
     */
    public ColumnarAtom(float val) {
      mOpen = 0;
      mHigh = 0;
      mLow = 0;
      mIsCandle = false;

      mClose = val;
    }
    /**
     * Returns max value for this element<br>
     * @return If this element is non-candle shape, return the close value ;<br>
     * If not ,return the high value
     */
    @Override
    public float getMaxValue() {
      if (!mIsCandle)
        return mClose;
      return mHigh;
    }
    /**
     * Returns min value for this element<br>
     * @return If this element is non-candle shape, return the close value ;<br>
     * If not ,return the low value
     */
    @Override
    public float getMinValue() {
      if (!mIsCandle)
        return mClose;
      return mLow;
    }
    /**
     * Returns value of this element
     * @return return the value of close
     */
    @Override
    public float getValue() {
      return mClose;
    }

    /**
     * Indicate this element is candle or not
     */
    public boolean isCandle() {
      return mIsCandle;
    }
  }

  /**
   * Called just before each column is drawn, after the layer has set its own stroke and color, so
   * any paint change made here applies to that column.
   */
  public interface OnDrawingListener{
    public void onDrawing(Paint paint,int index,ColumnarAtom value);
  }
  /**
   * Formats the check labels and draws their backgrounds. The layer draws the label text itself
   * afterwards, on top of the background.
   */
  public interface OnDrawCheckListener{
    public String onFormatY(float value);
    public String onFormatX(int pos);

    /**
     * 绘制检索的X轴坐标指示条
     * @param canvas 画布
     * @param paint 画笔
     * @param rccheckX 被检索到的X坐标指示条区域
     */
    public void onDrawCheckX(Canvas canvas, Paint paint,RectF rccheckX);

    /**
     * 绘制检索的Y轴坐标指示条
     * @param canvas 画布
     * @param paint 画笔
     * @param rccheckY 被检索到的Y坐标指示条区域
     */
    public void onDrawCheckY(Canvas canvas, Paint paint,RectF rccheckY);
    /**
     * Returning true makes onActionDown consume a tap on the X label area without further
     * handling.
     */
    public boolean onCheckXClick(int pos);
  }
  /**
   * Every value in the layer. Only the window starting at mStartPos is drawn or used for the
   * range.
   */
  private List<ColumnarAtom> mLstValues = new ArrayList<ColumnarLayer.ColumnarAtom>();
  /**
   * Pixels per value unit, set by rePrepareWhenDrawing; 0 when the visible range is empty, which
   * makes every value map to the same y.
   */
  private float mPosPerValue = 0;
  /**
   * Visible range after the external overrides and the base shift; value2Y measures from
   * mMinValue.
   */
  private float mMinValue=0,mMaxValue=0;
  /**
   * These two sentinels mean "no external bound"; calMinAndMaxValue only overrides the computed
   * range when a value differs from its sentinel.
   */
  private float mExtMinValue=Float.MIN_VALUE,mExtMaxValue=Float.MAX_VALUE;
  /**
   * Raw data range of the window, saved before the external overrides and the base shift are
   * applied.
   */
  private float mAvailMinValue=0,mAvailMaxValue=0;
  private boolean mIsPressed = false;
  /**
   * Check index relative to mStartPos; -1 means no check is shown, and several touch paths test
   * for it.
   */
  private int mCheckPos = -1;
  protected float mStrokeWidth = 1;
  private float mCheckWidth = 1;
  private int mCheckColor = Color.GRAY;
  private int mLineColor = Color.BLACK;
  private float mLineWidth = 1;
  /**
   * mStartPos captured at touch down; each scroll move is computed from this base rather than
   * accumulated.
   */
  private int mLastStartPos = 0;
  private boolean mIsLine = false;
  private float mLastDownX = 0;
  private int mMoveOffset = 0;
  private boolean mIsScrolled = false;
  /**
   * Added to every value in value2Y and to both ends of the range in calMinAndMaxValue.
   */
  private float mBaseValue = 0;
  private String mEmptyString="正在加载中，请稍后...";
  /**
   * 是否显示占位字符串
   */
  private boolean mIsShowEmpty=false;
  /**
   * <font class=color_a><i>占位字符串</i></font>--字体大小
   */
  private float mEmptyTextSize = 24;
  /**
   * <font class=color_a><i>占位字符串</i></font>--字体颜色
   */
  private int mEmptyTextColor = Color.GRAY;
  /**
   * One of none, top, bottom or both; decides where value labels go and how much height
   * rePrepareWhenDrawing reserves for them.
   */
  private String mTextMode = "none";
  private int mTextColor = Color.GRAY;
  private int mTextSize = 24;
  private int mTextSpace = 0;//文字与柱体的间距
  /**
   * Label line height, ceil(descent - ascent) + 2, measured in prepareBeforeDraw.
   */
  private float mTextHeight = 0;
  /**指示最大值对应的柱体在所有值中的序号*/
  private int mMaxValueIndex=-1;
  /**指示最小值对应的柱体在所有值中的序号*/
  private int mMinValueIndex=-1;
  /**
   * 最大值指示文本的字体大小
   */
  private int mMaxValueTextSize = 24;
  private int mMinValueTextSize = 24;
  /**
   * 最大值指示文本的字体颜色
   */
  private int mMaxValueTextColor = Color.GRAY;
  private int mMinValueTextColor = Color.GRAY;
  /**
   * 文本偏移
   */
  private float mTextOffset = 0;
  /**
   * When above 0, min/max labels are pushed right so they do not start left of this x.
   */
  private float mLeftMinTextOffset = 0;
  private boolean mIsTextBold = false;
  private boolean mIsShowMaxValue = false;
  private boolean mIsShowMinValue = false;
  private int mBridgeColor = Color.GRAY;
  private float mBridgeWidth = 2;
  /**
   * Space kept free at the bottom for labels in bottom or both mode; value2Y lifts every y by this
   * amount.
   */
  private float mTextOffsetY = 0;
  /**
   * Animation progress from 0 to 1. Column heights and formatted label values are scaled by it.
   */
  private float mCurrColumnarRate = 0f;
  private int mRepeatCount = 1;
  private int mCurrCount = 0;
  /**
   * Advances the grow animation one step per post. For example, duration 300 and interval 30 give
   * mRepeatCount 10, so the rate goes 0.1, 0.2 and so on, and on the tenth run it is pinned to 1
   * and no repost is made. A duration shorter than the interval gives 0 steps, so the first run
   * jumps straight to 1.
   */
  private Runnable mAnimTask = new Runnable() {

    @Override
    public void run() {
      mCurrCount++;
      if(mCurrCount>=mRepeatCount){
        mCurrCount = mRepeatCount;
        mCurrColumnarRate = 1;
      }
      else{
        mCurrColumnarRate = (float)mCurrCount/mRepeatCount;
        mAnimHandler.postDelayed(this, mAnimTimeInterval);
      }
      repaint();
    }

  };
  private boolean mIsShowBaseLine = false;
  private int mBaseLineColor = Color.GRAY;
  private float mBaseLineWidth = 1;
  /**
   * Last touch y, used to place the horizontal line in cross_free check style.
   */
  private float mLastMoveY = 0;
  private int mCheckTextPaddingLeft = 3;
  private int mCheckTextPaddingTop = 3;
  private int mCheckTextColor = Color.GRAY;
  private int mCheckTextSize = 24;
  private Path mCheckPath = new Path();
  private boolean mIsCheckTextBold = false;
  /**
   * Bounds of the X check label from the last draw. The touch handlers hit-test against it so that
   * taps on the label do not move the check.
   */
  private RectF mCheckXArea = new RectF();
  private RectF mCheckYArea = new RectF();
  /**
   * When true, close values are drawn and ranged by their absolute value, so negative values also
   * rise upward.
   */
  private boolean mAlwaysShowUpSide=false;
  /**
   * Only stored and returned by this layer.
   */
  protected int mDataOffset=0;
  private RectF mLayerHelperRectF = new RectF();
  private OnFormatDataListener mFormatDataListener = null;
  protected OnDrawingListener mDrawingListener=null;
  protected OnDrawCheckListener mDrawCheckListener=null;
  private LayerNetHelper mLayerNetHelper=null;

  /**
   * Converts the default text sizes to sp pixels and the spacings to dip pixels for this context.
   */
  public ColumnarLayer(Context context) {
    super(context);
    mMaxValueTextSize = MetricsUtils.sp2px(getContext(), 12);
    mMinValueTextSize = MetricsUtils.sp2px(getContext(), 12);
    mEmptyTextSize = MetricsUtils.sp2px(getContext(), 12);
    mBridgeWidth = MetricsUtils.dip2px(getContext(), 1);
    mTextSize = MetricsUtils.sp2px(getContext(), 12);
    mCheckTextPaddingLeft = MetricsUtils.dip2px(getContext(), 3);
    mCheckTextPaddingTop = MetricsUtils.dip2px(getContext(), 3);
    mCheckTextSize = MetricsUtils.sp2px(getContext(), 12);
    mTextOffset = MetricsUtils.dip2px(getContext(), 18);
  }

  /**
   * 计算指定位移(相对屏幕首个点)需要移动多少个count
   * @param startX
   * @param currX
   * @return
   */
  public int calcCountOffset(float startX,float currX){
    int startPos = 0;
    int endPos = 0;
    int offset = 0;
    // Only computed when fixMaxCount is off; otherwise the offset is 0. Example: real space 20,
    // paddings summing to 10, startX 50 and currX 115 give slots 2 and 5, so the offset is 3. The
    // int casts truncate toward zero.
    if(!isFixMaxCount()){
      startPos = (int)((startX-mPaddingLeft-mPaddingRight)/getRealSpace());
      endPos = (int)((currX-mPaddingLeft-mPaddingRight)/getRealSpace());
      offset = endPos - startPos;
    }
    return offset;
  }

  /**
   * Snapshot hooks are empty; doDraw paints straight from mLstValues each time.
   */
  @Override
  public void generateSnapshot(int width, int height) {
    //Do nothing
  }
  @Override
  public void releseSnapshot() {
    //Do nothing
  }

  @Override
  public void calcSnapshot(){
    //Do nothing
  }
  @Override
  public void saveSnapshot() {
    //Do nothing
  }

  @Override
  public void cancelAnimation() {
    // Removing the pending task stops the rate from advancing further and keeps a restart from
    // running two tasks at once.
    mAnimHandler.removeCallbacks(mAnimTask);
  }

  /**
   * 切换到折线图
   * @param isLine
   */
  public void change2Line(boolean isLine){
    // Only sets the flag; drawing and calMinAndMaxValue switch to close-only handling on their
    // next run.
    mIsLine = isLine;
  }

  @Override
  public void clear(){
	// Resets the data, the base value, the external-bound sentinels and the min/max indices, so
	// later labels do not point at removed values. mStartPos and mCheckPos are left as they are.
	mLstValues.clear();
	mMinValue = 0;
	mMaxValue = 0;
    mBaseValue = 0;
	mExtMinValue=Float.MIN_VALUE;
	mExtMaxValue=Float.MAX_VALUE;
	mMaxValueIndex=-1;
	mMinValueIndex=-1;
	
	// The net helper keeps its own state, which is reset here as well.
	if(mLayerNetHelper!=null){
	  mLayerNetHelper.reset();
	}
  }

  /**
   * Draws the grid, then either the empty state or the visible window, then min/max labels and the
   * check indicator, in that order so later parts paint over earlier ones.
   */
  @Override
  public void doDraw(Canvas canvas) {
    drawGrid(canvas);
    int size = 0;
    float x = 0,close = 0,open = 0;
    size = getValueCount();
    // With no values, a net helper takes precedence over the placeholder string; either way
    // nothing else is drawn.
    if(size==0){
      if(mLayerNetHelper!=null){
        mLayerHelperRectF.left = mLeft;
        mLayerHelperRectF.right = mRight;
        mLayerHelperRectF.top = mTop;
        mLayerHelperRectF.bottom = mBottom;
        mLayerNetHelper.doDraw(canvas, mLayerHelperRectF, getPaint());
      }
      else if(isShowEmptyString()){
        FontMetrics fontMetrics = getPaint().getFontMetrics();
        float left = mLeft+mPaddingLeft;
        // Centers the text vertically in the padded area. Subtracting (bottom+top)/2 of the font
        // metrics moves the baseline so the glyph box sits on the center; for example top -20 and
        // bottom 5 shift it down by 7.5.
        float baseY = mTop+(mBottom-mTop-mPaddingTop-mPaddingBottom)/2-(fontMetrics.bottom+fontMetrics.top)/2+mPaddingTop;
        getPaint().setColor(mEmptyTextColor);
        getPaint().setTextSize(mEmptyTextSize);
        getPaint().setAntiAlias(true);
        getPaint().setPathEffect(null);
        getPaint().setStyle(Style.FILL);
        getPaint().setFakeBoldText(true);
        getPaint().setTextAlign(Align.CENTER);
        canvas.drawText(mEmptyString, left+(mRight-mLeft)/2, baseY,getPaint());
      }
      return;
    }
    getPaint().setStyle(Style.FILL);
    getPaint().setPathEffect(null);
    int posInView = 0;
    // posInView counts drawn slots from 0, so x positions stay relative to the window; negative
    // indices are skipped and the loop stops at the last value.
    for(int i=mStartPos;i<mStartPos+mMaxCount;i++){
      if(i<0)continue;
      if(i>size-1||size==0)break;
      if(mIsLine){
        getPaint().setStrokeWidth(mLineWidth);
        getPaint().setColor(mLineColor);
        //获取两个点，依次画线
        if(posInView>0&&i>0){
          ColumnarAtom value1 = mLstValues.get(i-1);
          ColumnarAtom value2 = mLstValues.get(i);
          if(mAlwaysShowUpSide){
            canvas.drawLine(pos2X(posInView-1), value2Y(Math.abs(value1.mClose)), pos2X(posInView), value2Y(Math.abs(value2.mClose)), getPaint());
          }
          else{
            canvas.drawLine(pos2X(posInView-1), value2Y(value1.mClose), pos2X(posInView), value2Y(value2.mClose), getPaint());
          }
        }
      }
      else{
        getPaint().setStrokeWidth(mStrokeWidth);
        getPaint().setColor(mColor);
        ColumnarAtom value = mLstValues.get(i);
        
        // The listener runs after the default stroke and color are set, so what it changes is what
        // drawOneColumnar uses.
        if(mDrawingListener!=null){
          mDrawingListener.onDrawing(getPaint(), i, value);
        }
  
        x = pos2X(posInView);
        drawOneColumnar(i, x, canvas, value);
        getPaint().setStyle(Style.FILL);
        getPaint().setColor(mTextColor);
        getPaint().setTextSize(mTextSize);
        getPaint().setTextAlign(Align.CENTER);
        getPaint().setFakeBoldText(isTextBold());
        // Screen y grows downward, so close<=open means an upward column. The label then sits
        // mTextSpace above the animated top; for example open y 200, close y 100 and rate 0.5 put
        // it at 150-mTextSpace. A downward column gets its label above the open end.
        if("top".equals(mTextMode)){
          String textVale = String.valueOf(value.mClose);
          if(mFormatDataListener!=null){
        	  // The formatter gets the value scaled by the animation rate, so formatted labels
        	  // count up during the animation; unformatted labels show the full value at once.
        	  textVale = mFormatDataListener.onFormatData(getPaint(),value.mClose*mCurrColumnarRate);
          }
          if(mAlwaysShowUpSide){
            close = value2Y(Math.abs(value.mClose));
          }
          else{
            close = value2Y(value.mClose);
          }
          open = value2Y(value.mOpen);
          if(close<=open){
            canvas.drawText(textVale,x,open+(close-open)*mCurrColumnarRate-mTextSpace,getPaint());
          }
          else{
            canvas.drawText(textVale,x,open-mTextSpace,getPaint());
          }
        }
        else if("bottom".equals(mTextMode)){
          String textVale = String.valueOf(value.mClose);
          if(mFormatDataListener!=null){
            textVale = mFormatDataListener.onFormatData(getPaint(),value.mClose*mCurrColumnarRate);
          }
          if(mAlwaysShowUpSide){
            close = value2Y(Math.abs(value.mClose));
          }
          else{
            close = value2Y(value.mClose);
          }
          open = value2Y(value.mOpen);
          if(close<=open){
            canvas.drawText(textVale,x,open+mTextHeight,getPaint());
          }
          else{
            canvas.drawText(textVale,x,open+(close-open)*mCurrColumnarRate+mTextHeight,getPaint());
          }
        }
        else if("both".equals(mTextMode)){
          String textVale = String.valueOf(value.mClose);
          if(mFormatDataListener!=null){
            textVale = mFormatDataListener.onFormatData(getPaint(),value.mClose*mCurrColumnarRate);
          }
          if(mAlwaysShowUpSide){
            close = value2Y(Math.abs(value.mClose));
          }
          else{
            close = value2Y(value.mClose);
          }
          open = value2Y(value.mOpen);
          if(close<=open){
            canvas.drawText(textVale,x,open+mTextHeight,getPaint());
          }
          else{
            canvas.drawText(textVale,x,open-mTextSpace,getPaint());
          }
        }
        // Draws the base line across the padded width at the y that value2Y gives for mBaseValue.
        if(mIsShowBaseLine){
          float baseY = value2Y(mBaseValue);
          getPaint().setColor(mBaseLineColor);
          getPaint().setStrokeWidth(mBaseLineWidth);
          canvas.drawLine(mLeft+mPaddingLeft, baseY, mRight-mPaddingRight, baseY, getPaint());
        }
      }
      posInView++;
    }
    //最小值标签
    if(isShowMinValue()){
      drawMinValue(canvas);
    }
    //最大值标签
    if(isShowMaxValue()){
      drawMaxValue(canvas);
    }
    //check状态
    if(isShowCheck()&&mCheckPos>-1&&mCheckPos<mMaxCount&&mStartPos+mCheckPos<getValueCount()){
      x = pos2X(mCheckPos);
      getPaint().setStrokeWidth(mCheckWidth);
      getPaint().setColor(mCheckColor);
      canvas.drawLine(x, mTop,x,mBottom,getPaint());
      // cross adds a horizontal line at the checked close value; cross_free adds a dashed line at
      // the finger's y, clamped to the layer.
      if(mCheckStyle.equals("cross")){
        ColumnarAtom value = mLstValues.get(mStartPos+mCheckPos);
        float valueY;
        if(mAlwaysShowUpSide){
          valueY = value2Y(Math.abs(value.mClose));
        }
        else{
          valueY = value2Y(value.mClose);
        }
        canvas.drawLine(mLeft, valueY, mRight, valueY, getPaint());
      }
      else if(mCheckStyle.equals("cross_free")){
        float valueY = mLastMoveY;
        if(valueY>mBottom)valueY = mBottom;
        if(valueY<mTop)valueY = mTop;
        getPaint().setStyle(Style.STROKE);
        getPaint().setPathEffect(mDashEffect);
        mCheckPath.reset();
        mCheckPath.moveTo(mLeft, valueY);
        mCheckPath.lineTo(mRight, valueY);
        canvas.drawPath(mCheckPath, getPaint());
        mCheckPath.close();
        getPaint().setPathEffect(null);
        if(mDrawCheckListener!=null){
          getPaint().setTextSize(mCheckTextSize);
          FontMetrics fontMetrics = getPaint().getFontMetrics();
          // Equals -(top+bottom)/2 of the font metrics; adding it to a y centers the text on that
          // y. For example top -20 and bottom 5 give 7.5.
          float textOffset = (fontMetrics.top - fontMetrics.bottom)/2 - fontMetrics.top;
          float value = y2Value(valueY);
          String yText = mDrawCheckListener.onFormatY(value);
          float left = mLeft;
          float right = getPaint().measureText(yText)+left+mCheckTextPaddingLeft*2;
          //文本区域不超出图层上下边界
          if(valueY<mTop+textOffset+mCheckTextPaddingTop)valueY = mCheckTextPaddingTop+(mTop+textOffset);
          if(valueY>mBottom-textOffset-mCheckTextPaddingTop)valueY = mBottom-textOffset-mCheckTextPaddingTop;
          float baseY = valueY+textOffset;
          float bottom = mCheckTextPaddingTop*2+baseY;
          // The Y label box spans from the layer's left edge to the text width plus padding on
          // both sides.
          mCheckYArea.set(left, valueY-textOffset-mCheckTextPaddingTop,right, bottom-mCheckTextPaddingTop);
          mDrawCheckListener.onDrawCheckY(canvas, getPaint(), mCheckYArea);
          getPaint().setColor(mCheckTextColor);
          getPaint().setStyle(Style.FILL);
          getPaint().setTextAlign(Align.LEFT);
          getPaint().setFakeBoldText(mIsCheckTextBold);
          canvas.drawText(yText, left+mCheckTextPaddingLeft, baseY, getPaint());
        }
      }
      // X label for the checked point: it gets the absolute index, so size is reused to hold
      // mStartPos+mCheckPos.
      if(mDrawCheckListener!=null){
        size = mStartPos+mCheckPos;
        getPaint().setTextSize(mCheckTextSize);
        FontMetrics fontMetrics = getPaint().getFontMetrics();
        float textOffset = (fontMetrics.top - fontMetrics.bottom)/2 - fontMetrics.top;
        String text = mDrawCheckListener.onFormatX(size);
        // A null label becomes empty, so measureText and drawText still get a string.
        if(text==null)text="";
        float width = getPaint().measureText(text);
        float bottom = mTop+textOffset+mCheckTextPaddingTop*2;
        // Centers the box on the check line. For example width 40, padding 3 and x = mLeft+10 give
        // left mLeft-13, which the next lines clamp to mLeft.
        float left = x-mCheckTextPaddingLeft-width/2;
        if(left<mLeft)left = mLeft;
        if(left>mRight-width-mCheckTextPaddingLeft*2)left = mRight-width-mCheckTextPaddingLeft*2;
        // x is reused here as the right edge of the label box.
        x = width+left+mCheckTextPaddingLeft*2;
        mCheckXArea.set(left, mTop, x, bottom+textOffset);
        mDrawCheckListener.onDrawCheckX(canvas, getPaint(), mCheckXArea);
        getPaint().setStyle(Style.FILL);
        getPaint().setColor(mCheckTextColor);
        getPaint().setTextAlign(Align.LEFT);
        getPaint().setFakeBoldText(mIsCheckTextBold);
        // Baseline is the layer top plus the top padding plus two text offsets.
        canvas.drawText(text, left+mCheckTextPaddingLeft, mTop+textOffset+mCheckTextPaddingTop+textOffset, getPaint());
      }
    }
  }
  
  /**
   * Draws one candle or column centered on x. Here top and bottom hold the column's left and right
   * x edges, and the body runs from open toward close, scaled by the animation rate.
   */
  protected void drawOneColumnar(int i, float x, Canvas canvas,ColumnarAtom value){
    float top = x-getColumnWidth()/2;
    float bottom = x+getColumnWidth()/2;
    float open = value2Y(value.mOpen);
    float close = mAlwaysShowUpSide?Math.abs(value.mClose):value.mClose;
    close=value2Y(close);
    float high = value2Y(value.mHigh);
    float low = value2Y(value.mLow);
    float strokeWidth = 0;
    // With a stroke style, every edge is inset by half the stroke, so the outline stays inside the
    // column width.
    if(getPaint().getStyle()==Style.STROKE)strokeWidth = mStrokeWidth/2;
    // Open above close in value: the body runs down from open, with wicks from high to open and
    // from close to low, each skipped when its ends are equal.
    if(value.mOpen>(mAlwaysShowUpSide?Math.abs(value.mClose):value.mClose)){
      if(value.isCandle()){
        if(value.mHigh!=value.mOpen)canvas.drawLine(x, high, x, open,getPaint());
        if((mAlwaysShowUpSide?Math.abs(value.mClose):value.mClose)!=value.mLow)canvas.drawLine(x, close, x, low,getPaint());
      }

      // When the inset column has no width left, a single vertical line stands in for the
      // rectangle.
      if(top+strokeWidth>=bottom-strokeWidth){
        canvas.drawLine(top+strokeWidth, open+strokeWidth, top+strokeWidth, open+(close-open)*mCurrColumnarRate-strokeWidth, getPaint());
      }
      else{
        canvas.drawRect(new RectF(top+strokeWidth, open+strokeWidth, bottom-strokeWidth, open+(close-open)*mCurrColumnarRate-strokeWidth), getPaint());
      }
      // A body at most one stroke tall would be nearly invisible, so a horizontal line is drawn at
      // close as well.
      if(close-open<=mStrokeWidth){
        canvas.drawLine(top, close, bottom, close,getPaint());
      }
    }
    else if(value.mOpen<(mAlwaysShowUpSide?Math.abs(value.mClose):value.mClose)){
      if(value.isCandle()){
        if(value.mHigh!=(mAlwaysShowUpSide?Math.abs(value.mClose):value.mClose))canvas.drawLine(x, high, x, close,getPaint());
        if(value.mOpen!=value.mLow)canvas.drawLine(x, open, x, low,getPaint());
      }
      if(top+strokeWidth>=bottom-strokeWidth){
        canvas.drawLine(top+strokeWidth, open+(close-open)*mCurrColumnarRate+strokeWidth, top+strokeWidth, open-strokeWidth, getPaint());
      }
      else{
        canvas.drawRect(new RectF(top+strokeWidth, open+(close-open)*mCurrColumnarRate+strokeWidth, bottom-strokeWidth, open-strokeWidth), getPaint());
      }
      if(open-close<=mStrokeWidth){
        canvas.drawLine(top, close, bottom, close,getPaint());
      }
    }
    //开收盘价格相同
    else{
      // Open equal to close: a high-low wick, if any, plus a horizontal line at close.
      if(value.mHigh!=value.mLow)canvas.drawLine(x, high, x, low,getPaint());
      canvas.drawLine(top, close, bottom, close,getPaint());
    }
  }
  
  
  //最大值指示
  private void drawMaxValue(Canvas canvas) {
    String text;
    ColumnarAtom value;
    float low;
    float highY;
    float y;
    float offsetOfY = 0;
    float x;
    float offsetOfX = mTextOffset;
    FontMetrics fontMetrics;
    float textHeight;
    int size = getValueCount();
    // Returns when there is no max index, when it falls outside the visible window, or when it is
    // past the data.
    if(mMaxValueIndex<0)return;
    if(mMaxValueIndex<mStartPos||mMaxValueIndex>=mStartPos+mMaxCount)return;
    if(mMaxValueIndex>=size)return;
    
    x = pos2X(mMaxValueIndex-mStartPos);
    getPaint().setTextAlign(Align.LEFT);
    getPaint().setTextSize(mMaxValueTextSize);
    getPaint().setColor(mMaxValueTextColor);
    if(isTextBold())getPaint().setTypeface(Typeface.DEFAULT_BOLD);
    else getPaint().setTypeface(Typeface.DEFAULT);
    fontMetrics = getPaint().getFontMetrics();
    // Line height taken as the rounded-up ascent-to-descent span plus 2 pixels.
    textHeight = (float)(Math.ceil(fontMetrics.descent - fontMetrics.ascent) + 2); //设置高度
    value = getValue(mMaxValueIndex);
    // Line mode labels the close value; otherwise the atom's own max (high for candles) is used.
    low = isLine()?value.mClose:value.getMinValue();
    highY = isLine()?value.mClose:value.getMaxValue();
    if(mFormatDataListener!=null){
      text = mFormatDataListener.onFormatData(getPaint(),highY);
    }
    else{
      text = String.valueOf(highY);
    }
    y = value2Y(highY);
    // Near the top, the label is pushed down so its box starts at the layer top. When one flat
    // atom holds both min and max, the label is lifted one line instead, so the min label placed
    // below does not overlap it.
    if(y<getTop()+textHeight){
      offsetOfY = getTop() + textHeight - y;
    }
    else if(mMaxValueIndex == mMinValueIndex&&low==highY){
      offsetOfY = -textHeight;
    }
    
    // Keeps the label from starting left of mLeftMinTextOffset when that is set.
    if(mLeftMinTextOffset>0&&x+offsetOfX<mLeftMinTextOffset)offsetOfX = mLeftMinTextOffset-x;
    float textY = y+offsetOfY;
    // Centers the text in the band [textY-textHeight, textY]. For example textY 100, textHeight
    // 30, top -22 and bottom 6 give (200-30-6+22)/2 = 93.
    float baseY = (textY+y+offsetOfY-textHeight - fontMetrics.bottom - fontMetrics.top)/2;
    //画文字
    if(mMaxValueIndex>=mStartPos&&mMaxValueIndex<=mStartPos+getMaxCount()/2){
      canvas.drawText(text, x+offsetOfX, baseY,getPaint());
      getPaint().setColor(mBridgeColor);
      getPaint().setStrokeWidth(mBridgeWidth);
      canvas.drawLine(x, y, x+offsetOfX, textY-textHeight*0.5f, getPaint());
    }
    else{
      canvas.drawText(text, x-offsetOfX-getPaint().measureText(text), baseY,getPaint());
      getPaint().setColor(mBridgeColor);
      getPaint().setStrokeWidth(mBridgeWidth);
      canvas.drawLine(x, y, x-offsetOfX, textY-textHeight*0.5f, getPaint());
    }
  }

  //最小值指示
  private void drawMinValue(Canvas canvas) {
    String text;
    ColumnarAtom value;
    float high;
    float lowY;
    float y;
    float offsetOfY = 0;
    float x;
    float offsetOfX = mTextOffset;
    FontMetrics fontMetrics;
    float textHeight;
    int size = getValueCount();
    // Same window checks as the max label, using the min index.
    if(mMinValueIndex<0)return;
    if(mMinValueIndex<mStartPos||mMinValueIndex>=mStartPos+mMaxCount)return;
    if(mMinValueIndex>=size)return;
    
    x = pos2X(mMinValueIndex-mStartPos);
    getPaint().setTextSize(mMinValueTextSize);
    getPaint().setColor(mMinValueTextColor);
    getPaint().setTextAlign(Align.LEFT);
    if(isTextBold())getPaint().setTypeface(Typeface.DEFAULT_BOLD);
    else getPaint().setTypeface(Typeface.DEFAULT);
    fontMetrics = getPaint().getFontMetrics();
    textHeight = (float)(Math.ceil(fontMetrics.descent - fontMetrics.ascent) + 2); //设置高度
    value = getValue(mMinValueIndex);
    // Line mode labels the close value; otherwise the atom's own min (low for candles) is used.
    high = isLine()?value.mClose:value.getMaxValue();
    lowY = isLine()?value.mClose:value.getMinValue();
    if(mFormatDataListener!=null){
      text = mFormatDataListener.onFormatData(getPaint(),lowY);
    }
    else{
      text = String.valueOf(lowY);
    }
    y = value2Y(lowY);
    // Near the bottom, the label is pushed up to fit; for a flat atom that is both min and max, it
    // drops one line below the max label.
    if(y>getBottom()-textHeight){
      offsetOfY = getBottom()-textHeight-y;
    }
    else if(mMaxValueIndex == mMinValueIndex&&lowY==high){
      offsetOfY = textHeight;
    }
    
    if(mLeftMinTextOffset>0&&x+offsetOfX<mLeftMinTextOffset)offsetOfX = mLeftMinTextOffset-x;
    float textY = y+offsetOfY;
    // Centers the text in the band [textY, textY+textHeight], mirroring the max label.
    float baseY = (textY+y+offsetOfY+textHeight - fontMetrics.bottom - fontMetrics.top)/2;
    //画文字
    if(mMinValueIndex>=mStartPos&&mMinValueIndex<=mStartPos+getMaxCount()/2){
      canvas.drawText(text, x+offsetOfX, baseY,getPaint());
      getPaint().setColor(mBridgeColor);
      getPaint().setStrokeWidth(mBridgeWidth);
      canvas.drawLine(x, y, x+offsetOfX, textY+textHeight*0.5f, getPaint());
    }
    else{
      canvas.drawText(text, x-offsetOfX-getPaint().measureText(text), baseY,getPaint());
      getPaint().setColor(mBridgeColor);
      getPaint().setStrokeWidth(mBridgeWidth);
      canvas.drawLine(x, y, x-offsetOfX, textY+textHeight*0.5f, getPaint());
    }
  }

  /**
   * Scans only the visible window. Because the comparisons after the first point use <= and >=,
   * ties move the max and min indices to the later point. Line mode looks at close alone; bar mode
   * looks at all four fields, so single-value atoms pull the range to 0, for example values 10 and
   * 20 give 0 to 20.
   */
  @Override
  public float[] calMinAndMaxValue() {
    int size = getValueCount();
    ColumnarAtom value;
    float val;
    if(isLine()){
      for(int i=mStartPos;i<mStartPos+mMaxCount;i++){
        if(i>size-1||size==0)break;
        if(i<0)continue;
        value = mLstValues.get(i);
        // The first visible point seeds both extremes and both indices.
        if(i==mStartPos){
          mMinValue = value.mClose;
          mMaxValue = value.mClose;
          mMaxValueIndex=i;
          mMinValueIndex=i;
        }
        else{
          if(mMaxValue<=value.mClose){
            mMaxValue = value.mClose;
            mMaxValueIndex=i;
          }
          if(mMinValue>=value.mClose){
            mMinValue = value.mClose;
            mMinValueIndex=i;
          }
        }
      }
    }
    else{
      for(int i=mStartPos;i<mStartPos+mMaxCount;i++){
        if(i>size-1||size==0)break;
        if(i<0)continue;
        value = mLstValues.get(i);
        // Absolute close when mAlwaysShowUpSide is set, so the range matches what drawOneColumnar
        // draws.
        val=mAlwaysShowUpSide?Math.abs(value.mClose):value.mClose;
        if(i==mStartPos){
          mMaxValue = value.mHigh;
          mMaxValueIndex=i;
          if(mMaxValue<val)mMaxValue = val;
          if(mMaxValue<value.mOpen)mMaxValue = value.mOpen;
          if(mMaxValue<value.mLow)mMaxValue = value.mLow;
          mMinValue = value.mLow;
          mMinValueIndex=i;
          if(mMinValue>val)mMinValue = val;
          if(mMinValue>value.mOpen)mMinValue = value.mOpen;
          if(mMinValue>value.mHigh)mMinValue = value.mHigh;
        }
        else{
          if(mMaxValue<=value.mHigh){
            mMaxValue = value.mHigh;
            mMaxValueIndex=i;
          }
          if(mMaxValue<=val){
            mMaxValue = val;
            mMaxValueIndex=i;
          }
          if(mMaxValue<=value.mOpen){
            mMaxValue = value.mOpen;
            mMaxValueIndex=i;
          }
          if(mMaxValue<=value.mLow){
            mMaxValue = value.mLow;
            mMaxValueIndex=i;
          }
          if(mMinValue>=value.mLow){
            mMinValue = value.mLow;
            mMinValueIndex=i;
          }
          if(mMinValue>=val){
            mMinValue = val;
            mMinValueIndex=i;
          }
          if(mMinValue>=value.mOpen){
            mMinValue = value.mOpen;
            mMinValueIndex=i;
          }
          if(mMinValue>=value.mHigh){
            mMinValue = value.mHigh;
            mMinValueIndex=i;
          }
        }
      }
    }
    // Raw window range, kept for callers before the external bounds and the base shift change it.
    mAvailMinValue=mMinValue;
    mAvailMaxValue=mMaxValue;
    // With no data the loop did nothing, so mMinValue and mMaxValue keep their earlier values and
    // null is returned.
    if(mLstValues.size()==0){
      return null;
    }
    else{
      // External bounds replace the computed ends, then the base value shifts both. For example
      // min 5, max 50 and base 10 return 15 and 60.
      if(mExtMaxValue!=Float.MAX_VALUE){
        mMaxValue=mExtMaxValue;
      }
      
      if(mExtMinValue!=Float.MIN_VALUE){
        mMinValue=mExtMinValue;
      }
      mMinValue+=mBaseValue;
      mMaxValue+=mBaseValue;
      return new float[]{mMinValue,mMaxValue};
    }
  }

  @Override
  public int getEndPos() {
    // Absolute index of the last drawn point. For example 100 values, maxCount 30 and start 70
    // give 99.
    if(getValueCount()>mMaxCount){
      //超出可视数
      return mMaxCount+mStartPos-1;
    }
    else{
      return getValueCount()-1+mStartPos;
    }
  }
  
  public float getAvailMaxValue() {
    return mAvailMaxValue;
  }
	
  public float getAvailMinValue() {
    return mAvailMinValue;
  }
  
  /**
   * 获取基准值(缺省值:0)
   * @return
   */
  public float getBaseValue() {
    return mBaseValue;
  }
  /**
   * 获取检索索引(从0开始)
   * @return
   */
  public int getCheckPos() {
    return mCheckPos;
  }
  
  /**
   * 获取数据偏移
   * @return
   */
  public int getDataOffset() {
    return mDataOffset;
  }
  
  
  /**
   * 获取占位字符串
   * @return
   */
  @Deprecated
  public String getEmptyString() {
    return mEmptyString;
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
    // Width of the whole series at the current slot width, not just the window.
    return getValueCount()*getRealSpace();
  }

  @Override
  public float getMinValue() {
    return mMinValue;
  }
  @Override
  public int getRelativeEndPos() {
    // -1 signals an empty layer; otherwise the last drawn slot counted from the window start.
    if(getValueCount()==0)return -1;
    return getEndPos()-mStartPos;
  }

  @Override
  public int getRelativeStartPos() {
    if(getValueCount()==0)return -1;
    return 0;
  }
  /**
   * 文字高度
   * @return
   */
  public float getTextHeight() {
    return mTextHeight;
  }
  /**
   * 文本显示模式
   * @return
   */
  public String getTextMode() {
    return mTextMode;
  }
  /**
   * 文字与柱体的间距
   * @return
   */
  public int getTextSpace() {
    return mTextSpace;
  }
  
  @Override
  public int getValueCount(){
	return mLstValues.size();
  }
	
  public List<ColumnarAtom> getValues() {
    // Returns the layer's own list, so changes made through it show up on the next draw.
    return mLstValues;
  }
  /**
   * 是否为折线图表
   */
  public boolean isLine(){
    return mIsLine;
  }
	
  @Override
  public boolean isLongPressed() {
    return mIsPressed;
  }
	
  public boolean isScrolled() {
    return mIsScrolled;
  }
	
  /**
   * 是否显示占位字符串
   * @return
   */
  @Deprecated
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

  @Override
  public boolean onActionDown(MotionEvent event) {
    float x = event.getX();
    float y = event.getY();
    // Touches outside the layer go to the default handling.
    if(x<mLeft||x>mRight||y<mTop||y>mBottom){
      return super.onActionDown(event);
    }
    // Marks a gesture that started inside the layer; onActionMove only acts while this is set.
    mIsScrolled = true;
    if(mDrawCheckListener!=null){
      // A tap on the X label is offered to the listener first, and consumed if it returns true.
      if(mCheckPos!=-1&&mCheckXArea.contains(x, y)){
        if(mDrawCheckListener.onCheckXClick(mStartPos+mCheckPos)){
          return true;
        }
      }
    }
    // An action listener takes priority over a scroll listener. In the single-tap modes, an
    // existing check locks the parent so the gesture stays with the chart.
    if(mActionListener!=null){
      if("single_tap".equals(mCheckMode)||"single_tap_lock_scroll".equals(mCheckMode)){
        if(mCheckPos!=-1){
          getChartView().lockParent(true);
        }
      }
      return true;
    }
    else if(mScrollListener!=null){
      // Records the finger x and start position as the base for the scroll math in onActionMove.
      mLastDownX = event.getX();
      mLastStartPos = mStartPos;
      mScrollListener.onScrollStarted(mLastStartPos);
      return true;
    }
    return super.onActionDown(event);
  }

  @Override
  public void onActionMove(MotionEvent event) {
    float x = 0;
    if(event.getAction()==MotionEvent.ACTION_MOVE){
      // Moves that land on the X label leave the check unchanged.
      if(mDrawCheckListener!=null&&mCheckPos!=-1){
        x = event.getX();
        float y = event.getY();
        if(mCheckXArea.contains(x, y)){
          return;
        }
      }
      if(mActionListener!=null&&mIsScrolled){
        // In press and lock-scroll modes the check follows the finger only after a long press has
        // set mIsPressed. If no check exists, the pressed state is dropped instead.
        if("press".equals(mCheckMode)||"single_tap_lock_scroll".equals(mCheckMode)){
          if(isLongPressed()){
            if(mCheckPos==-1){
              mIsPressed = false;
              return;
            }
            mLastMoveY = event.getY();
            // The relative slot is clamped to [0, count-1], and the reported absolute index is
            // clamped to the last value.
            mCheckPos = x2Pos(event.getX());
            if(mCheckPos<0)mCheckPos = 0;
            if(mCheckPos>getValueCount()-1)mCheckPos = getValueCount()-1;
            if(mStartPos+mCheckPos>getValueCount()-1){
              mActionListener.onActionMove(this,getValueCount()-1);
            }
            else{
              mActionListener.onActionMove(this,mStartPos+mCheckPos);
            }
          }
        }
        else if("single_tap".equals(mCheckMode)){
          // Single-tap mode only drags an existing check.
          if(mCheckPos==-1)return;
          
          mLastMoveY = event.getY();
          mCheckPos = x2Pos(event.getX());
          if(mCheckPos<0)mCheckPos = 0;
          if(mCheckPos>getValueCount()-1)mCheckPos = getValueCount()-1;
          if(mStartPos+mCheckPos>getValueCount()-1){
            mActionListener.onActionMove(this,getValueCount()-1);
          }
          else{
            mActionListener.onActionMove(this,mStartPos+mCheckPos);
          }
        }
      }
      else if(mScrollListener!=null&&isScrolled()){
        // Dragging left gives a positive offset and shows later data. For example real space 20,
        // down at x 300 and now at 240 give an offset of 3.
        mMoveOffset = (int) ((mLastDownX-event.getX())/getRealSpace());
        //进行参数修正，不能超过界限
        mStartPos = mLastStartPos+mMoveOffset;
        // Keeps the start inside [0, count-1]; the upper clamp goes first only when the list is
        // empty.
        if(mStartPos<0)mStartPos = 0;
        if(mStartPos>getValueCount()-1)mStartPos = getValueCount()-1;
        mScrollListener.onScrolling(mStartPos);
      }
    }
  }

  @Override
  public boolean onActionPress(MotionEvent event) {
    float x = event.getX();
    float y = event.getY();
    // Returns false for a press outside the layer.
    if(x<mLeft||x>mRight||y<mTop||y>mBottom){
      return false;
    }
    // mIsPressed is what lets onActionMove drag the check in press and lock-scroll modes.
    mIsPressed = true;
    if(mActionListener!=null){
      mLastMoveY = event.getY();
      // Places the check under the finger, clamped to the data, and reports the absolute index.
      mCheckPos = x2Pos(event.getX());
      if(mCheckPos<0)mCheckPos = 0;
      if(mCheckPos>getValueCount()-1)mCheckPos = getValueCount()-1;
      mActionListener.onActionPress(this,mStartPos+mCheckPos);//通知链表刷新
    }
    return true;
  }

  @Override
  public void onActionUp(MotionEvent event) {
    // Lock-scroll mode keeps the pressed state after the finger lifts, so the check stays until a
    // later tap clears it.
    if(!"single_tap_lock_scroll".equals(mCheckMode))mIsPressed = false;
    mIsScrolled = false;
    if(mActionListener!=null){
      // In press mode the check disappears on release.
      if("press".equals(mCheckMode)){
        mCheckPos = -1;
        mActionListener.onActionUp(this);//通知链表刷新
      }
    }
    else if(mScrollListener!=null){
      // Clears the scroll base and makes the current start the base for the next scroll.
      mLastDownX = 0;
      mMoveOffset = 0;
      mLastStartPos = mStartPos;
      mScrollListener.onScrollFinished();
    }
  }

  @Override
  public void onApplyStyle(StyleDescriber describer) {
    super.onApplyStyle(describer);
    if(describer==null){
      return;
    }
    // Each attribute falls back to the current field value when the style does not define it.
    mColor = describer.getAttrByColor(getContext(), "columnColor", mColor);
    mMaxCount = describer.getAttrByInt("maxCount", mMaxCount);
    mSpace = describer.getAttrBySize(getContext(), "space", mSpace);
    mColumnWidth = describer.getAttrBySize(getContext(), "columnWidth", mColumnWidth);
    mMinColumnWidth = describer.getAttrBySize(getContext(), "minColumnWidth",mMinColumnWidth);
    mMaxColumnWidth = describer.getAttrBySize(getContext(), "maxColumnWidth",mMaxColumnWidth);
    mCheckColor = describer.getAttrByColor(getContext(), "checkColor", mCheckColor);
    mCheckWidth = describer.getAttrBySize(getContext(), "checkWidth", mCheckWidth);
    mIsTextBold = describer.getAttrByBool("textBold", mIsTextBold);
  
    mCheckStyle = describer.getAttr("checkStyle", mCheckStyle);
    mCheckMode = describer.getAttr("checkMode", mCheckMode);
    mIsFixMaxCount = describer.getAttrByBool("fixMaxCount", mIsFixMaxCount);
    mLineColor = describer.getAttrByColor(getContext(), "lineColor", mLineColor);
    mLineWidth = describer.getAttrBySize(getContext(), "lineWidth", mLineWidth);
    mStrokeWidth = describer.getAttrBySize(getContext(), "strokeWidth", mStrokeWidth);
    mTextMode = describer.getAttr("textMode", mTextMode);
    /**
     * <ul>
     *   <li>参数为数据序列,以逗号分隔,如: 10,20,30,40...
     * </ul>
     */
    String data = describer.getAttr("data", null);
    // Values are appended, not replacing existing data. Float.parseFloat throws
    // NumberFormatException on an empty or non-numeric entry, for example in "10,,20".
    if(data!=null){
      String[] dataVals = data.split(",");
      int length = dataVals.length;
      float val = 0;
      String dataVal = null;
      for(int i=0;i<length;i++){
        dataVal = dataVals[i];
        val = Float.parseFloat(dataVal);
        addValue(new ColumnarAtom(val));
      }
    }
  }

  @Override
  public boolean onSingleTap(MotionEvent event) {
    float x = event.getX();
    float y = event.getY();
    // Only taps inside the layer are handled here; the rest go to the default handling.
    if(contains(x, y)){
      if(mDrawCheckListener!=null&&mCheckPos!=-1&&mCheckXArea.contains(x, y)){
        //点击在X坐标指示条区域内，不作处理
        return false;
      }
      if(mActionListener!=null){
        // Single-tap mode toggles: the first tap creates a check and locks the parent, the next
        // tap clears it and unlocks.
        if("single_tap".equals(mCheckMode)){
          mLastMoveY = event.getY();
          if(mCheckPos==-1){
            getChartView().lockParent(true);
            mCheckPos = x2Pos(event.getX());
            if(mCheckPos<0)mCheckPos = 0;
            if(mCheckPos>getValueCount()-1)mCheckPos = getValueCount()-1;
            //如果startPos不为0，注意实际位置
            mActionListener.onActionDown(this,mStartPos+mCheckPos);//通知链表刷新
          }
          else{
            getChartView().lockParent(false);
            mCheckPos = -1;
            mActionListener.onActionUp(this);
          }
          return true;
        }
        else if("single_tap_lock_scroll".equals(mCheckMode)){
          if(mIsPressed){
            mIsPressed = false;
            getChartView().lockParent(false);
            mCheckPos = -1;
            mActionListener.onActionUp(this);
          }
          else{
            mIsPressed = true;
            mLastMoveY = event.getY();
            if(mCheckPos==-1){
              getChartView().lockParent(true);
              mCheckPos = x2Pos(event.getX());
              if(mCheckPos<0)mCheckPos = 0;
              if(mCheckPos>getValueCount()-1)mCheckPos = getValueCount()-1;
              // After clamping, mCheckPos is -1 only when there are no values, and then no
              // callback is made.
              if(mCheckPos>=0){
                mActionListener.onActionDown(this,mStartPos+mCheckPos);
              }
            }
            else{
              getChartView().lockParent(false);
              mCheckPos = -1;
              mActionListener.onActionUp(this);//通知链表刷新
            }
          }
          return true;
        }
      }
    }
    return super.onSingleTap(event);
  }
	
  private float getRealSpace() {
    // Width of one slot: the column plus the gap after it.
    return getColumnWidth()+getSpace();
  }
  
  @Override
  public float pos2X(int pos) {
    // Center of a slot. For example mLeft 0, padding 10, column 8 and space 12 put slot 3 at
    // 0+4+10+60 = 74.
    return mLeft+getColumnWidth()/2+mPaddingLeft+pos*getRealSpace();
  }
	
  @Override
  public RectF prepareBeforeDraw(RectF availRect) {
    mLeft = availRect.left;
    mRight = availRect.right;
    mTop = availRect.top;
    mBottom = availRect.bottom;
    getPaint().setColor(mColor);
    getPaint().setStrokeWidth(mStrokeWidth);
    getPaint().setAntiAlias(true);
    getPaint().setStyle(Style.FILL);
    // Label height and spacing are measured only when labels are shown; bottom and both modes also
    // reserve that height below the chart through mTextOffsetY.
    if("top".equals(mTextMode)||"bottom".equals(mTextMode)||"both".equals(mTextMode)){
      getPaint().setTextSize(mTextSize);
      //FontMetrics对象，通过这个对象来获得文字的宽度和高度
      FontMetrics fontMetrics = getPaint().getFontMetrics();
      mTextHeight = (float)(Math.ceil(fontMetrics.descent - fontMetrics.ascent) + 2); //设置高度
      mTextSpace = MetricsUtils.dip2px(getContext(), 6);
      //底部显示时，图层上方预留空间
      if("both".equals(mTextMode)||"bottom".equals(mTextMode)){
        mTextOffsetY = mTextHeight+mTextSpace;
      }
    }
    //如果不定长，则根据最小单元间距来重新计算
    if(!isFixMaxCount()){
      mMaxCount = (int)(getAvailWidth()/getRealSpace());
    }
    else{
      if(mMaxCount==1){
        mSpace = (getAvailWidth()-mMaxCount*getColumnWidth())/2;
      }
      else{
        mSpace = (getAvailWidth()-mMaxCount*getColumnWidth())/(mMaxCount-1);
      }
    }
    //防止越界
    mStartPos = getValueCount()-mMaxCount;
    if(mStartPos<0)mStartPos = 0;
    if(mStartPos>getValueCount()-1)mStartPos = getValueCount()-1;
    
    // The range must be ready before drawing, because value2Y relies on mMinValue.
    calMinAndMaxValue();
    mMeasureWidth = getValueCount()*getRealSpace();
    // Without animation the rate is set to 1, so columns and labels appear at full size.
    if(isSupportAnimation()){
      //启动动画
      startAnimation();
    }
    else{
      mCurrColumnarRate = 1;
      //动画渲染完毕
    }
    return new RectF(mLeft, mTop, mRight, mBottom);
  }
	
  @Override
  public void rePrepareWhenDrawing(RectF rectCliped) {
    // Repeats the slot math from prepareBeforeDraw, since the width may have changed since then.
    if(!isFixMaxCount()){
      mMaxCount = (int)(getAvailWidth()/getRealSpace());
    }
    else{
      if(mMaxCount==1){
        mSpace = (getAvailWidth()-mMaxCount*getColumnWidth())/2;
      }
      else{
        mSpace = (getAvailWidth()-mMaxCount*getColumnWidth())/(mMaxCount-1);
      }
    }
    // Turns the range into pixels per unit, minus the label room: one line for top or bottom, two
    // for both. For example height 400 and range 50 with no labels give 8.
    float range = mMaxValue-mMinValue;
    if(range==0){
      //最大最小值相同
      mPosPerValue = 0;
    }
    else{
      if("top".equals(mTextMode)||"bottom".equals(mTextMode)){
        mPosPerValue = (getAvailHeight()-mTextHeight-mTextSpace)/range;
      }
      else if("both".equals(mTextMode)){
        mPosPerValue = (getAvailHeight()-mTextHeight*2-mTextSpace*2)/range;
      }
      else{
        mPosPerValue = getAvailHeight()/range;
      }
    }
  }

  @Override
  public void reset() {
    clear();
  }
  
  @Override
  public void resetCheck() {
    // Also clears the pressed state and the check, so the next gesture starts with no indicator.
    super.resetCheck();
    mIsPressed = false;
    mCheckPos = -1;
  }
	
  /**
   * 是否高度显示在Y值的上半方，用于区分正负值<br>
   * 如果为true，则取绝对值，始终显示在画面上方
   * @param isShow
   */
  public void setAlwaysShowUpSide(boolean isShow) {
    mAlwaysShowUpSide = isShow;
  }

  /**
   * 设置基准线的颜色
   * @param baseLineColor
   */
  public void setBaseLineColor(int baseLineColor) {
    mBaseLineColor = baseLineColor;
  }

  /**
   * 设置基准线线宽
   * @param baseLineWidth
   */
  public void setBaseLineWidth(float baseLineWidth) {
    mBaseLineWidth = baseLineWidth;
  }

  /**
   * 设置基准值
   * @param baseValue
   */
  public void setBaseValue(float baseValue) {
    mBaseValue = baseValue;
  }
  /**
   * 设置指示线颜色
   */
  public void setBridgeColor(int bridgeColor) {
    mBridgeColor = bridgeColor;
  }
  /**
   * 设置指示线宽度
   */
  public void setBridgeWidth(float bridgeWidth) {
    mBridgeWidth = bridgeWidth;
  }
  public void setCheckColor(int checkColor) {
    mCheckColor = checkColor;
  }
	
  @Override
  public void setCheckPos(int position) {
    // The position is relative to mStartPos, like the value the touch handlers store.
    mCheckPos = position;
  }

  /**
   * 设置检索文本是否粗体
   * @param bold
   */
  public void setCheckTextBold(boolean bold) {
    mIsCheckTextBold = bold;
  }

  /**
   * 设置检索文本颜色
   * @param checkTextColor
   */
  public void setCheckTextColor(int checkTextColor) {
    mCheckTextColor = checkTextColor;
  }

  /**
   * 设置检索文本字体大小
   * @param checkTextSize
   */
  public void setCheckTextSize(int checkTextSize) {
    mCheckTextSize = checkTextSize;
  }
  /**
   * 设置检索线宽度
   */
	
  public void setCheckWidth(float checkWidth) {
    mCheckWidth = checkWidth;
  }

  /**
   * 设置数据偏移
   * @param dataOffset
   */

  public void setDataOffset(int dataOffset){
    mDataOffset = dataOffset;
  }

  /**
   * 设置占位字符串
   * @param emptyString
   */
  @Deprecated
  public void setEmptyString(String emptyString){
    mEmptyString=emptyString;
  }

  /**
   * 设置占位字符串字体颜色
   * @param emptyTextColor
   */
  @Deprecated
  public void setEmptyTextColor(int emptyTextColor) {
    mEmptyTextColor = emptyTextColor;
  }
  /**
   * 设置占位字符串字体大小
   * @param emptyTextSize
   */
  @Deprecated
  public void setEmptyTextSize(float emptyTextSize) {
    mEmptyTextSize = emptyTextSize;
  }

  /**
   * 设置扩展的Y最大值
   * @param extMaxValue
   */
  @Override
  public void setExtMaxValue(float extMaxValue) {
    mExtMaxValue = extMaxValue;
  }
	
  /**
   * 设置扩展的Y最小值
   */
	
  @Override
  public void setExtMinValue(float extMinValue) {
    mExtMinValue = extMinValue;
  }


  /**
   * 设置左侧最小值标签偏移值
   * @param leftMinTextOffse
   */
  public void setLeftMinTextOffset(float leftMinTextOffse) {
    mLeftMinTextOffset = leftMinTextOffse;
  }

  /**
   * 设置柱体连线颜色(只对于连线图表有效)
   * @param lineColor
   */
  public void setLineColor(int lineColor) {
    mLineColor = lineColor;
  }

  /**
   * 设置柱体连线宽度(只对于连线图表有效)
   * @param lineWidth
   */
  public void setLineWidth(float lineWidth) {
    mLineWidth = lineWidth;
  }
	
  /**
   * 设置最大点数
   * @param maxCount
   */
  public void setMaxCount(int maxCount) {
    mMaxCount = maxCount;
    // Moves the window to the tail whenever the data is longer than the new count.
    if(mLstValues.size()>mMaxCount){
      mStartPos = mLstValues.size()-mMaxCount;
    }
    else{
      mStartPos = 0;
    }
  }

  /**
   * 设置最大值
   * @param maxVal
   */
    
  @Override
  public void setMaxValue(float maxVal) {
    mMaxValue = maxVal;
  }

  /**
   * 设置最大值指示文本颜色
   * @param maxValueTextColor
   */
  public void setMaxValueTextColor(int maxValueTextColor) {
    mMaxValueTextColor = maxValueTextColor;
  }
	
  /**
   * 设置最大值指示文本的字体大小
   * @param maxValueTextSize
   */
  public void setMaxValueTextSize(int maxValueTextSize) {
    mMaxValueTextSize = maxValueTextSize;
  }
	
  @Override
  public void setMinValue(float minVal) {
    mMinValue = minVal;
  }

  /**
   * 设置最小值指示文本颜色
   * @param minValueTextColor
   */
  public void setMinValueTextColor(int minValueTextColor) {
    mMinValueTextColor = minValueTextColor;
  }
	
  /**
   * 设置最小值指示文本的字体大小
   * @param minValueTextSize
   */
  public void setMinValueTextSize(int minValueTextSize) {
    mMinValueTextSize = minValueTextSize;
  }
  
  /**
   * 设置网络图层帮助器
   * @param helper
   */
  @Override
  public void setNetHelper(LayerNetHelper helper){
    mLayerNetHelper=helper;
  }

  public void setOnDrawCheckListener(OnDrawCheckListener listener) {
    mDrawCheckListener = listener;
  }
  
  public void setOnDrawingListener(OnDrawingListener listener) {
    mDrawingListener = listener;
  }

  /**
   * 设置数值格式化监听器
   * @param listener
   */
  public void setOnFormatDataListener(OnFormatDataListener listener) {
    mFormatDataListener = listener;
  }

  /**
   * 设置轮廓线宽
   * @param strokeWidth
   */
  public void setStrokeWidth(int strokeWidth) {
    this.mStrokeWidth = strokeWidth;
  }

  /**
   * 设置标签字体是否为粗体
   * @param bold
   */
  public void setTextBold(boolean bold) {
    mIsTextBold = bold;
  }

  /**
   * 设置通用标签颜色
   * @param textColor
   */
  public void setTextColor(int textColor) {
    mTextColor = textColor;
  }

  /**
   * 设置文本模式
   * @param textMode
   */
  public void setTextMode(String textMode) {
    mTextMode = textMode;
  }

  /**
   * 设置标签偏移量
   * @param textOffset
   */
  public void setTextOffset(float textOffset) {
    mTextOffset = textOffset;
  }

  /**
   * 设置通用标签字体大小
   * @param textSize
   */
  public void setTextSize(int textSize) {
    mTextSize = textSize;
  }
	
  /**
   * 设置文本与柱体间的间距
   * @param textSpace
   */
  public void setTextSpace(int textSpace) {
    mTextSpace = textSpace;
  }
	
  public void setValue(int index, ColumnarAtom value) {
    // Negative indices and indices past the end are ignored; an index equal to the size appends.
    if(index<0){
      return;
    }
    else if(index<=mLstValues.size()-1){
      mLstValues.set(index, value);
    }
    else if(index==mLstValues.size()){
      addValue(value);
    }
  }
  /**
   * 是否显示基准线
   * @param showBaseLine
   */
  public void showBaseLine(boolean showBaseLine) {
    mIsShowBaseLine = showBaseLine;
  }

  /**
   * 是否显示占位字符串
   * @param isShow
   */
  @Deprecated
  public void showEmptyString(boolean isShow){
    mIsShowEmpty=isShow;
  }
  /**
   * 是否显示最大值指示
   */
  public void showMaxValue(boolean isShowMaxValue) {
    mIsShowMaxValue = isShowMaxValue;
  }
  
  /**
   * 是否显示最小值指示
   */
  public void showMinValue(boolean isShowMinValue) {
    mIsShowMinValue = isShowMinValue;
  }
  
  @Override
  public void startAnimation() {
    // Cancels any running animation first, then restarts from rate 0, with the first step one
    // interval later.
    cancelAnimation();
    mRepeatCount = mAnimDuration/mAnimTimeInterval;
    mCurrColumnarRate = 0;
    mCurrCount = 0;
    mAnimHandler.postDelayed(mAnimTask, mAnimTimeInterval);
  }
	
  /**
   * 将数值转换为Y坐标
   */
	
  @Override
  public float value2Y(float val) {
    // Example: bottom 500, padding 10, no label offset, min 0, 8 px per unit and value 20 with
    // base 0 map to 500-160-10 = 330.
    val += mBaseValue;
    return (mBottom-(val-mMinValue)*mPosPerValue-mPaddingBottom-mTextOffsetY);
  }
	
  @Override
  public int x2Pos(float x) {
    // Inverse of pos2X, truncated toward zero. pos2X(3) = 74 maps back to 3, but 73 gives 2, so
    // the chosen slot changes at column centers.
    return (int)((x-mLeft-getColumnWidth()/2-mPaddingLeft)/getRealSpace());
  }
	
  @Override
  public float y2Value(float y) {
    // Inverse of value2Y, used to turn a touch y into a value for the free cross label. When the
    // visible range was zero, mPosPerValue is 0 and every y maps to the minimum value.
    if(mPosPerValue==0)return mMinValue-mBaseValue;
    return (mBottom-mPaddingBottom-mTextOffsetY-y)/mPosPerValue+mMinValue-mBaseValue;
  }
  @Override
  public ColumnarAtom getFirstValue() {
    if(getValueCount()>0){
      return getValue(0);
    }
    return null;
  }
  @Override
  public ColumnarAtom getLastValue() {
    if(getValueCount()>0){
      return getValue(getValueCount()-1);
    }
    return null;
  }
  @Override
  public ColumnarAtom getValue(int index) {
    // Uses absolute indices; List.get throws for indices outside the list.
    return mLstValues.get(index);
  }
  @Override
  public void addValue(ColumnarAtom value) {
    mLstValues.add(value);
  }
  @Override
  public void addValue(int position, ColumnarAtom value) {
    // Inserts and shifts later values; the range and window update only on the next prepare.
    mLstValues.add(position, value);
  }
}
