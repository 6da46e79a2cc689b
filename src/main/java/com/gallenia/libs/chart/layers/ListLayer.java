/*
 * Draws a vertically scrolling list of text rows onto a chart canvas. setData(int) loads row
 * templates (describers) from an XML section, and prepareBeforeDraw turns them into ViewAtom
 * layout records when the direction is "V". setData(List) supplies one map per row, keyed by each
 * atom's tag. doDraw stacks each row's text lines followed by a divider, shifted up by mOffsetY
 * plus the in-progress drag mMoveOffsetY, and records the content height in mMeasureHeight. Drags
 * adjust those offsets, and a fling drives a Scroller that a Handler polls every S_INTERVAL ms;
 * prepareBeforeDraw must run before onFling because it creates the Scroller.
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
import android.widget.Scroller;

import com.gallenia.libs.log.Tracer;
import com.gallenia.libs.tangram.ViewDescriber;
import com.gallenia.libs.tangram.i.TagInterface;
import com.gallenia.libs.tangram.parser.SectionConfigParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ListLayer extends ChartLayer implements TagInterface {
	
	private int mItemBackgroundColor = Color.TRANSPARENT;				// 列表背影色
	private int mItemSelectedBackgroundColor = Color.GRAY;		// 列表选中后的背影色
	
	private String mItemDirection = "V";				// 列表的排列方式
	private boolean mIsScroll = true;										// 是否允许在列表中上下滑动
	
	private int mDividerColor = Color.GRAY;								// 列表之间的分隔线颜色
	private float mDividerWidth = 1.0f;									// 列表之间的分隔线宽度
	private int mOffsetY = 0;											// 整个列表向上偏移的值
	/**
	 * Positive values move content up: it is the press Y minus the current Y, so dragging the
	 * finger 30px upward gives 30.
	 */
	private int mMoveOffsetY = 0;										// 划动过程中的临时偏移，抬起时并入mOffsetY
	
	
	private float mLastMoveY = 0.0f;									// 上次ActionMove时的Y坐标
	private boolean mIsPressed = false;									// 列表是否被按压中
	
	private Scroller mScroller = null;									// 滚动条
	private Interpolator mInterpolator = null;							// 速度变化器
	
	private int S_INTERVAL = 50;										// 滑动定时器多少时间触发一次
	/**
	 * new Handler() binds to the constructing thread's Looper, so the layer must be built on a
	 * thread that has one, normally the UI thread.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Each tick copies the scroller's current Y into mOffsetY and reposts itself; once
	 * computeScrollOffset returns false the fling is over and the loop stops.
	 */
	private Runnable mScrollTask = new Runnable() {						// 滑动定时器
		public void run() {
			if (mScroller.computeScrollOffset()) {	// 滚动尚未结束时，更新偏移并继续定时
				mOffsetY = mScroller.getCurrY();
				Tracer.V("ListLayer", "滑动中..." + mOffsetY);
				mHandler.postDelayed(this, S_INTERVAL);
				repaint();
			} else {
				cancelScroll();
			}
		}
	};
	
	/**
	 * Template for one text line inside every row, filled from a describer in prepareBeforeDraw;
	 * each data row repeats all atoms top to bottom.
	 */
	public static class ViewAtom {	// 每个行对象
		public String mTag = null;											// 每个行中每个元素的TAG标签
		public int mTextColor = Color.GRAY;									// 字体颜色
		public float mTextSize = 28.0f;										// 字体大小
		
		public float mMarginLeft = 0.0f;
		public float mMarginTop = 0.0f;
		public float mMarginRight = 0.0f;
		public float mMarginBottom = 0.0f;
		
		public float mPaddingLeft = 0.0f;
		public float mPaddingTop = 0.0f;
		public float mPaddingRight = 0.0f;
		public float mPaddingBottom = 0.0f;
		
		public String mText = null;											// 用户默认文本
		public String mTextAlign = "left";						// 文本对齐方式
		
		public float mWidth = 0.0f;											// 宽度
		public float mHeight = 0.0f;										// 高度
	}
	
	private List<ViewDescriber> mLstDescribers = new ArrayList<ViewDescriber>();
	private List<ViewAtom> mLstAtoms = new ArrayList<ViewAtom>();
	private List<Map<String, Object>> mLstData = new ArrayList<Map<String, Object>>();
	
	public ListLayer(Context context) {
		super(context);
	}
	
	
	
	
	/**
	 * <p>Description: 计算宽度</p>
	 * @param describer
	 * @param percent
	 * @param val
	 * @return
	 */
	private float getSize(ViewDescriber describer, float percent, float val) {
		// Without a width unit the value is read as a fraction: 0 means use the measured val, 1
		// means the full available width, anything else scales it, e.g. 0.5 with 600 available
		// gives 300. With a unit the value is returned unchanged.
		if (!describer.hasUnit("width")) {
			if (percent == 0.0f) {
				percent = val;
			} else if (percent == 1.0f) {
				percent = getAvailWidth();
			} else {
				percent = getAvailWidth() * percent;
			}
		}
		return percent;
	}
	
	/**
	 * <p>Description: 计算视图大小</p>
	 * @param describer
	 * @return
	 */
	private float[] calcViewSize(ViewDescriber describer) {
		// Holds {width, height}; only TextView is measured, other tags return zeros.
		float[] lst = new float[2];
		
		String strTagName = describer.getTagName();

		if ("TextView".equals(strTagName)) {
			float textSize = describer.getAttrBySize(getContext(), "textSize", 0.0f);
			String text = describer.getAttr("text", "");
			getPaint().setTextSize(textSize);
			
			float textLength = getPaint().measureText(text);
			Paint.FontMetrics fms = getPaint().getFontMetrics();
			// Line height is the font's ascent-to-descent span rounded up plus 2px, the same
			// formula doDraw uses.
			float height = (float) (Math.ceil(fms.descent - fms.ascent) + 2);
			
			lst[0] = getSize(describer, describer.getAttrByRate(getContext(), "width", 0.0f), textLength);
			lst[1] = getSize(describer, describer.getAttrByRate(getContext(), "height", 0.0f), height);
			
		} else if ("Button".equals(strTagName)) {
			
		} else if ("ImageView".equals(strTagName)) {
			
		} else if ("EditText".equals(strTagName)) {
			
		}
		return lst;
	}
	
	/**
	 * 停止惯性滑动
	 */
	private void cancelScroll() {
		mHandler.removeCallbacks(mScrollTask);
	}
	
	
	@Override
	public void doDraw(Canvas canvas) {
		float left = mLeft + mPaddingLeft;
		// Both offsets are subtracted, so growing offsets move the whole list upward.
		float top = mTop + mPaddingTop - mOffsetY - mMoveOffsetY;
		
		for (int i = 0; i < mLstData.size(); i ++) {
			Map<String, Object> map = mLstData.get(i);
			
			for (int j = 0; j < mLstAtoms.size(); j ++) {
				ViewAtom atom = mLstAtoms.get(j);
				int textColor = atom.mTextColor;
				float textSize = atom.mTextSize;
				// Row values must be Strings, or the cast throws; a missing value falls back to
				// the atom's default text, and with neither the line is skipped and takes no
				// vertical space.
				String text = (String) map.get(atom.mTag);
				if (text == null) {
					text = atom.mText;
				}
				if (text == null) {
					continue;
				}
				getPaint().setTextSize(textSize);
				getPaint().setColor(textColor);
				getPaint().setAntiAlias(true);
				float textLength = getPaint().measureText(text);
				Paint.FontMetrics fms = getPaint().getFontMetrics();
				float height = (float) (Math.ceil(fms.descent - fms.ascent) + 2);
				// A zero width is filled from the first row's measured text, and later rows keep
				// using that width for alignment until prepareBeforeDraw rebuilds the atoms.
				if (atom.mWidth == 0.0f) {
					atom.mWidth = textLength;
				}
				
				float textX;
				// Example: right alignment with width 200, paddingRight 10 and left 20 anchors the
				// text's right edge at x = 210.
				if ("right".equals(atom.mTextAlign)) {
					textX = atom.mWidth - atom.mPaddingRight + left;
					getPaint().setTextAlign(Paint.Align.RIGHT);
				} else if ("center".equals(atom.mTextAlign)) {
					textX = atom.mWidth / 2.0f + left;
					getPaint().setTextAlign(Paint.Align.CENTER);
				} else {
					textX = atom.mPaddingLeft + left;
					getPaint().setTextAlign(Paint.Align.LEFT);
				}
				// The line's vertical centre is top + paddingTop + height/2; subtracting the
				// midpoint of the font's top and bottom turns that centre into a baseline that
				// centres the glyphs.
				canvas.drawText(text, textX, top + atom.mPaddingTop + height / 2.0f - ((fms.bottom + fms.top) / 2.0f), getPaint());
				// Advancing adds height plus paddingBottom only; paddingTop shifts the text but
				// does not enlarge the step.
				top = top + height + atom.mPaddingBottom;
			}
			getPaint().setStrokeWidth(mDividerWidth);
			getPaint().setColor(mDividerColor);
			// One divider goes under each data row, spanning from the padded left to the padded
			// right edge.
			canvas.drawLine(left, top, mRight - mPaddingRight, top, getPaint());
		}
		// Adding the offsets back makes the height independent of scroll position: mTop 100,
		// offset 50 and final top 650 give 600.
		mMeasureHeight = top - mTop + mPaddingBottom + mOffsetY + mMoveOffsetY;
	}
	
	public boolean isScroll() {
		return mIsScroll;
	}
	
	@Override
	public boolean onActionDown(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		
		// Touches outside the layer go to the superclass; inside, any running fling is stopped and
		// the press Y becomes the drag origin.
		if (x < mLeft || x > mRight || y < mTop || y > mBottom) {
			return super.onActionDown(event);
		}
		
		this.cancelScroll();
		mMoveOffsetY = 0;
		mLastMoveY = event.getY();
		Tracer.V("ListLayer", "onActionDown");
		this.repaint();
		mIsPressed = true;
		return true;
	}
	
	@Override
	public void onActionMove(MotionEvent event) {
		if (!mIsPressed) {
			return;
		}
		// The offset is measured from the press point rather than from the previous move, because
		// mLastMoveY is set only on down; the int cast drops fractions.
		mMoveOffsetY = (int) (mLastMoveY - event.getY());
		this.repaint();
		Tracer.V("ListLayer", "onActionMove");
	}
	
	@Override
	public void onActionUp(MotionEvent event) {
		// The drag is committed, then clamped to [0, content height - available height], e.g. 900
		// of content in 600 available allows offsets 0 to 300; content that fits gives a limit of
		// 0.
		mOffsetY += mMoveOffsetY;
		mMoveOffsetY = 0;
		int fullScroll = Math.max(0, (int) (mMeasureHeight - getAvailHeight()));
		if (mOffsetY < 0) {
			mOffsetY = 0;
		} else if (mOffsetY > fullScroll) {
			mOffsetY = fullScroll;
		}
		this.repaint();
		Tracer.V("ListLayer", "onActionUp");
		mIsPressed = false;
	}
	
	/**
	 * 处理划过事件
	 * 
	 */
	@Override
	public boolean onFling(float velocityX, float velocityY) {
		// Only mostly vertical flings are handled. The pending drag is committed first so the
		// fling starts from the visible position.
		if (Math.abs(velocityX) < Math.abs(velocityY)) {
			mOffsetY += mMoveOffsetY;
			mMoveOffsetY = 0;
			this.repaint();
			int fullScroll = (int) (mMeasureHeight - getAvailHeight());
			Tracer.V("ListLayer", "开始滑动..." + fullScroll);
			// The velocity is negated because a downward finger motion must lower the offset; Y is
			// bounded to [0, max(0, fullScroll)].
			mScroller.fling(
					0, mOffsetY,	// 起点
					0, (int) -velocityY, // Y方向速度
					0, 0,				// X最小值、X最大值
					0, Math.max(0, fullScroll)	// Y最小值、Y最大值
					);
			this.startScroll();
			return true;
		}
		return false;
	}
	
	@Override
	public RectF prepareBeforeDraw(RectF rect) {
		mTop = rect.top;
		mLeft = rect.left;
		mRight = rect.right;
		
		// The bottom follows the given rect unless only a fixed height value is set, in which case
		// it is mTop plus that value.
		if (mHeightPercent != 0.0f) {
			mBottom = rect.bottom;
		} else if (mHeightValue != 0) {
			mBottom = mTop + mHeightValue;
		} else {
			mBottom = rect.bottom;
		}
		// The Scroller is created once, using the interpolator if one is present.
		if (mScroller == null) {
			if (mInterpolator == null) {
				mScroller = new Scroller(getContext());
			} else {
				mScroller = new Scroller(getContext(), mInterpolator);
			}
		}
		
		// Atoms are rebuilt on every call and only for "V"; other directions leave the list empty,
		// so doDraw draws dividers only.
		mLstAtoms.clear();
		if ("V".equals(mItemDirection)) { // 垂直排列
			for (int i = 0; i < mLstDescribers.size(); i ++) {
				ViewDescriber describer = mLstDescribers.get(i);
				ViewAtom atom = new ViewAtom();
				atom.mTextColor = describer.getAttrByColor(getContext(), "textColor", atom.mTextColor);
				atom.mTextSize = describer.getAttrBySize(getContext(), "textSize", atom.mTextSize);
				atom.mTag = describer.getAttr("tag", atom.mTag);
				
				atom.mPaddingLeft = describer.getAttrBySize(getContext(), "paddingLeft", atom.mPaddingLeft);
				atom.mPaddingTop = describer.getAttrBySize(getContext(), "paddingTop", atom.mPaddingTop);
				atom.mPaddingRight = describer.getAttrBySize(getContext(), "paddingRight", atom.mPaddingRight);
				atom.mPaddingBottom = describer.getAttrBySize(getContext(), "paddingBottom", atom.mPaddingBottom);
				atom.mMarginLeft = describer.getAttrBySize(getContext(), "marginLeft", atom.mMarginLeft);
				atom.mMarginTop = describer.getAttrBySize(getContext(), "marginTop", atom.mMarginTop);
				atom.mMarginRight = describer.getAttrBySize(getContext(), "marginRight", atom.mMarginRight);
				atom.mMarginBottom = describer.getAttrBySize(getContext(), "marginBottom", atom.mMarginBottom);
				
				atom.mText = describer.getAttr("text", atom.mText);
				atom.mTextAlign = describer.getAttr("textAlign", atom.mTextAlign);
				
				
				float width = describer.getAttrByRate(getContext(), "width", 0.0f);
				float height = describer.getAttrByRate(getContext(), "height", 0.0f);
				
				// Without a unit the size is a fraction of the available size, e.g. 0.5 × 600 =
				// 300; a resulting 0 width is later filled from measured text.
				if (describer.hasUnit("width")) {
					atom.mWidth = width;
				} else {
					atom.mWidth = getAvailWidth() * width;
				}
				if (describer.hasUnit("height")) {
					atom.mHeight = height;
				} else {
					atom.mHeight = getAvailHeight() * height;
				}
				mLstAtoms.add(atom);
			}
			
		} else if ("H".equals(mItemDirection)) { // 水平排列
			
		} else if ("S".equals(mItemDirection)) { // 空间
			
		} else if ("R".equals(mItemDirection)) { // 坐标
			
		}
		
		return new RectF(mLeft, mTop, mRight, mBottom);
	}
	
	/**
	 * 滑动事件
	 */
	private void startScroll() {
		// Removing the pending task first keeps a single polling loop running.
		this.cancelScroll();	// 需要先停止原来的
		mHandler.post(mScrollTask);
	}
	
	
	@Override
	public void rePrepareWhenDrawing(RectF rect) {
		
	}
	
	
	public void setData(List<Map<String, Object>> list) {
		// A null list is ignored and keeps the previous rows; otherwise the entries are copied
		// into this layer's own list, and no repaint is triggered.
		if (list == null) {
			return;
		}
		mLstData.clear();
		mLstData.addAll(list);
	}
	
	
	public void setDividerColor(int dividerColor) {
		mDividerColor = dividerColor;
	}
	
	
	public void setDividerWidth(float dividerWidth) {
		mDividerWidth = dividerWidth;
	}
	
	public void setScroll(boolean scroll) {
		this.mIsScroll = scroll;
	}
	
	/**
	 * <p>Description: 从布局文件中解析出相关的定义参数</p>
	 * @param sectionId
	 */
	public void setData(int sectionId) {
		// Section id 0 is ignored. The parser singleton parses the XML, then looks up the section
		// describer by the id as a string.
		if (sectionId == 0) {
			return;
		}
		
		this.clear();
		
		SectionConfigParser parser = SectionConfigParser.getInstance();
		parser.parseFromXml(getContext(), sectionId);
		
		ViewDescriber sectionDescriber = parser.getSectionDescriber(String.valueOf(sectionId));
		List<ViewDescriber> lstTemp = sectionDescriber.getItems();
		
		// The section's items become the row templates; direction and background colour keep their
		// current values when the section lacks them.
		mLstDescribers.clear();
		mLstDescribers.addAll(lstTemp);
		mItemDirection = sectionDescriber.getAttr("direction", mItemDirection);
		mItemBackgroundColor = sectionDescriber.getAttrByColor(getContext(), "backgroundColor", mItemBackgroundColor);
	}
}
