/*
 * Lays out a bar's menu items as a grid. notifyBarSetChanged rebuilds the vertical content as one
 * horizontal SlideContent per row, with an optional header row before the grid, an optional footer
 * row after it, and optional horizontal and vertical dividers. In extend mode a trailing more item
 * switches between the first few items and the full list. Clicks on items share one path: it
 * clears hint flags, lets a subclass intercept, sets the current item and notifies listeners. When
 * a BarTransformer is set, each row recomputes the current item's highlight rectangles after
 * layout or selection changes and hands them to the transformer while drawing.
 */
package com.gallenia.libs.bar;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gallenia.libs.db.GlobalHintHelper;
import com.gallenia.libs.guide.flag.AbstractViewFlag;

import java.util.ArrayList;
import java.util.List;

/**
 * 网格菜单<br>
 * 一个网格菜单的构造函数与一个ListBar很相似，但它可以显示为一个网格布局。类似于GridView。
 */
public class GridBar extends ListBar {
	/**
	 * One grid row. It keeps the row number it was built for and two rectangles in its own
	 * coordinates: an inner one around the current item's content and an outer one covering that
	 * item's whole cell. Both stay empty unless the current item lies in this row.
	 */
	class SlideContent extends LinearLayout {
		private Rect mOuterRange = new Rect();
		private Rect mInnerRange = new Rect();
		/**
		 * Stays -1 until setLineNo is called; the header and footer rows never set it.
		 */
		private int mLineNo = -1;

		public SlideContent(Context context) {
			super(context);
			// ViewGroups skip onDraw by default, so drawing must be turned on or the transformer
			// would never paint.
			this.setWillNotDraw(false);
		}

		public SlideContent(Context context, AttributeSet attrs) {
			super(context, attrs);
			this.setWillNotDraw(false);
		}

		public SlideContent(Context context, AttributeSet attrs, int defStyleAttr) {
			super(context, attrs, defStyleAttr);
			this.setWillNotDraw(false);
		}

		@TargetApi(Build.VERSION_CODES.LOLLIPOP)
		public SlideContent(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
			super(context, attrs, defStyleAttr, defStyleRes);
			this.setWillNotDraw(false);
		}

		/**
		 * onDraw runs before the children are drawn, so whatever the transformer paints lies
		 * behind the items. An empty range means the current item is in another row.
		 */
		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			if (mBarTransformer != null) {
				if(!mInnerRange.isEmpty() && !mOuterRange.isEmpty()){
					mBarTransformer.doTransform(canvas, mInnerRange, mOuterRange);
				}
			}
		}

		public void setLineNo(int No) {
			this.mLineNo = No;
		}

		/**
		 * Recomputes both ranges from mCurrIndex, the column count and this row's measured size,
		 * so it needs a finished measure pass. Every path ends in invalidate, which removes a
		 * stale highlight.
		 */
		public void updateSlideRange() {
			// -1 means there is no current item, so nothing is highlighted.
			if(mCurrIndex == -1){
				mInnerRange.setEmpty();
				mOuterRange.setEmpty();
				invalidate();
				return;
			}

			// Row of the current index, without the header's slot. Both branches give
			// pos / mColumns: pos 5 with 3 columns gives 6 % 3 == 0, so 6 / 3 - 1 = 1; pos 4
			// gives 5 / 3 = 1.
			final int pos = mCurrIndex - (mHeaderItem != null ? 1 : 0);
			int line = 0;
			if(((pos+1) % mColumns) == 0){
				line = ((pos+1) / mColumns) - 1;
			}else{
				line = (pos+1) / mColumns;
			}

			// Only the row that holds the current item keeps a highlight; every other row clears
			// its ranges.
			if(line != mLineNo){
				mInnerRange.setEmpty();
				mOuterRange.setEmpty();
				invalidate();
				return;
			}

			// Column within the row: with 3 columns, pos 4 is column 1.
			final int i = pos % mColumns;
			// Each cell is taken as an equal share of the measured row width: 300 px over 3
			// columns gives 100 px.
			final int width = this.getMeasuredWidth() / getColumns();
			final int height = this.getMeasuredHeight();
			// With content-width adjustment the inner range hugs the label text and is centered in
			// its cell, so the item at pos must be a BarMenuTextItem here. Example: a 100 px cell
			// in column 1 with 40 px of text gives an inner range from 130 to 170 and an outer
			// range from 100 to 200.
			if(mBarTransformer != null && mBarTransformer.adjustItemContentWidth()){
				float textHeight = height;
				TextView textItem = ((BarMenuTextItem)getItem(pos)).getItemView();
				// The height shrinks to the font's ascent-to-descent span plus 2 px, centered
				// vertically; otherwise the full row height is used.
				if(mBarTransformer.adjustItemContentHeight()){
					Paint.FontMetrics fm = textItem.getPaint().getFontMetrics();
					textHeight = (float) (Math.ceil(fm.descent - fm.ascent) + 2);
				}
				int textWidth = (int) textItem.getPaint().measureText(textItem.getText().toString());
				int tmpTop = (int) ((height - textHeight)/2f);
				int tmpLeft = width * i + (width-textWidth)/2;
				mInnerRange.set(tmpLeft, tmpTop, tmpLeft+textWidth, (int)(tmpTop+textHeight));

				tmpLeft = width * i;
				mOuterRange.set(tmpLeft, 0, width * (i + 1), height);
			}else{
				int left = width * i;
				int right = width * (i + 1);
				mInnerRange.set(left, 0, right, height);
				mOuterRange.set(left, 0, right, height);
			}

			invalidate();
		}

	}

	/**
	 * Used as a divisor in the layout and range math, so it must be at least 1. A new value only
	 * shows after the next notifyBarSetChanged.
	 */
	private int mColumns = 1;
	private boolean mHDividerEnabled = false;
	private boolean mVDividerEnabled = false;
	/**
	 * Paints the current-item highlight; while it is null, no range is ever updated.
	 */
	private ToolBar.BarTransformer mBarTransformer = null;

	public GridBar(Context context) {
		super(context);
	}

	public GridBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GridBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Adds a full-width line of mDividerWidth thickness, inset by the left and right divider
	 * margins.
	 */
	private void addHDivider(LinearLayout parent) {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				this.mDividerWidth);
		layoutParams.leftMargin = this.mDividerMarginLeft;
		layoutParams.rightMargin = this.mDividerMarginRight;
		View dividerTmp = createDivider(layoutParams);
		parent.addView(dividerTmp);
	}

	/**
	 * Builds the view for one cell with weight 1, so the cells of a row share its width evenly,
	 * wires up the click path and adds the view to the row. index is what listeners and
	 * setCurrentItem receive. Items that are neither text, image nor custom items are skipped.
	 */
	private void addMenuItemNow(SlideContent content, final BarMenuItem item, final int index) {
		LinearLayout.LayoutParams layoutParamsTmp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParamsTmp.weight = 1.0f;
		layoutParamsTmp.leftMargin = this.mItemMarginLeft;
		layoutParamsTmp.rightMargin = this.mItemMarginRight;
		layoutParamsTmp.topMargin = this.mItemMarginTop;
		layoutParamsTmp.bottomMargin = this.mItemMarginBottom;

		if (item instanceof BarMenuTextItem) {
			BarMenuTextItem textItem = (BarMenuTextItem) item;
			TextView itemView = createTextItem(textItem, index, layoutParamsTmp);
			itemView.setGravity(this.mItemGravity);
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Runs once as a breakable block. A hint flag is cleared only when the item
					// has an enabled flag and checkDisableEvent for click returns true. The item
					// refreshes its flag only if GlobalHintHelper reports an update.
					do {
						AbstractViewFlag itemFlag = item.getItemFlag();
						if (itemFlag == null || itemFlag.isEnabled() == false)
							break;
						if (itemFlag.checkDisableEvent("click") == false)
							break;
						GlobalHintHelper helper = GlobalHintHelper.getInstance(getContext());
						if (helper.update(itemFlag.getDataKey(), false)) {
							item.updateItemFlag();
						}
					} while (false);

					// Unless a subclass intercepts, the more item toggles expansion and rebuilds
					// the grid. Header and footer are reported but never become current, and other
					// items become current. The single listener and each listener in the list all
					// get the same index.
					if (!interceptItemSelected(index, item)) {
						if (item == mMoreItem) {
							mShowMore = !mShowMore;
							notifyBarSetChanged();
						} else if (item != mFooterItem && item != mHeaderItem) {
							setCurrentItem(index);
						}
						if (mBarMenuSelectedListener != null) {
							mBarMenuSelectedListener.onItemSelected(index, item);
						}
						for (int i = 0; i < mLstBarMenuSelectedListeners.size(); i++) {
							mLstBarMenuSelectedListeners.get(i).onItemSelected(index, item);
						}
					}

					// The popup is dismissed even when the selection was intercepted.
					if (mPopupWindow != null && mPopupWindow.isShowing()) {
						mPopupWindow.dismiss();
					}
				}
			});
			content.addView(itemView);

		}else if (item instanceof BarMenuImgItem) {
			ImageView imgItem = createImageItem((BarMenuImgItem)item, index, layoutParamsTmp);
			// Same click path as for text items.
			imgItem.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					do {
						AbstractViewFlag itemFlag = item.getItemFlag();
						if (itemFlag == null || itemFlag.isEnabled() == false)
							break;
						if (itemFlag.checkDisableEvent("click") == false)
							break;
						GlobalHintHelper helper = GlobalHintHelper.getInstance(getContext());
						if (helper.update(itemFlag.getDataKey(), false)) {
							item.updateItemFlag();
						}
					} while (false);

					if (!interceptItemSelected(index, item)) {
						if (item == mMoreItem) {
							mShowMore = !mShowMore;
							notifyBarSetChanged();
						} else if (item != mFooterItem && item != mHeaderItem) {
							setCurrentItem(index);
						}
						if (mBarMenuSelectedListener != null) {
							mBarMenuSelectedListener.onItemSelected(index, item);
						}
						for (int i = 0; i < mLstBarMenuSelectedListeners.size(); i++) {
							mLstBarMenuSelectedListeners.get(i).onItemSelected(index, item);
						}
					}

					if (mPopupWindow != null && mPopupWindow.isShowing()) {
						mPopupWindow.dismiss();
					}
				}
			});
			content.addView(imgItem);
		} else if (item instanceof BarMenuCustomItem) {
			final BarMenuCustomItem customItem = (BarMenuCustomItem)item;
			View customView = createCustomItem(customItem, index, layoutParamsTmp);
			// Only clickable custom items react to taps, and they skip the hint-flag step.
			if(customItem.isClickable()){
				customView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!interceptItemSelected(index, item)) {
							if (item == mMoreItem) {
								mShowMore = !mShowMore;
								notifyBarSetChanged();
							} else if (item != mFooterItem && item != mHeaderItem) {
								setCurrentItem(index);
							}
							if (mBarMenuSelectedListener != null) {
								mBarMenuSelectedListener.onItemSelected(index, item);
							}
							for (int i = 0; i < mLstBarMenuSelectedListeners.size(); i++) {
								mLstBarMenuSelectedListeners.get(i).onItemSelected(index, item);
							}
						}

						if (mPopupWindow != null && mPopupWindow.isShowing()) {
							mPopupWindow.dismiss();
						}
					}
				});
			}
			content.addView(customView);
		}
	}

	/**
	 * Adds a full-height line of mDividerWidth width, inset by the top and bottom divider margins.
	 */
	private void addVDivider(LinearLayout parent) {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.mDividerWidth,
				ViewGroup.LayoutParams.MATCH_PARENT);
		layoutParams.topMargin = this.mDividerMarginTop;
		layoutParams.bottomMargin = this.mDividerMarginBottom;
		View dividerTmp = createDivider(layoutParams);
		parent.addView(dividerTmp);
	}

	public int getColumns() {
		return this.mColumns;
	}

	@Override
	protected void init() {
		super.init();
		this.mItemGravity = Gravity.CENTER;
	}

	public boolean isHDividerEnabled() {
		return this.mHDividerEnabled;
	}

	public boolean isVDividerEnabled() {
		return this.mVDividerEnabled;
	}

	/**
	 * Tears down and rebuilds the whole grid from the bar's menu, so call it after changing
	 * columns, dividers, header, footer or items. Steps run in order: header row, grid rows,
	 * footer row, the more item's selected state, then a measure.
	 */
	@Override
	public void notifyBarSetChanged() {
		this.mLstDividers.clear();
		mContent.removeAllViews();
		mContent.removeAllViewsInLayout();
		mContent.setOrientation(LinearLayout.VERTICAL);

		BarMenu menu = getBarMenu();
		List<BarMenuItem> lstItems = menu.getItems();
		List<BarMenuItem> dateList = new ArrayList<BarMenuItem>();

		int itemCount = lstItems.size();
		// In extend mode the list holds either all items or only those before getMoreItemPosition,
		// and the more item is always appended last.
		if (this.isExtendMode()) {
			if (mMoreItem == null) {
				// The more item is created once and then reused. Its id is one above every current
				// item id: ids 3, 7 and 5 give 8, and an empty menu gives 1.
				int maxId = 0;
				for (int i = 0; i < itemCount; i++) {
					BarMenuItem itemTmp = lstItems.get(i);
					int itemId = itemTmp.getItemId();
					if (i == 0 || itemId > maxId) {
						maxId = itemId;
					}
				}
				mMoreItem = new BarMenuTextItem(maxId + 1, mMoreText);
				mMoreItem.setSelectable(this.isItemSelectable());
			}

			if (mShowMore) {
				dateList.addAll(lstItems);
			} else {
				int itemSize = lstItems.size();
				for (int i = 0; i < itemSize; i++) {
					if (i >= this.getMoreItemPosition()) {
						break;
					}
					dateList.add(lstItems.get(i));
				}
			}

			dateList.add(mMoreItem);
		}else{
			dateList.addAll(lstItems);
		}

		itemCount = dateList.size();
		// number of cells, rounded up to fill the last row
		int rows = 0;
		// 7 items in 3 columns give 2 * 3 + 3 = 9 cells, so two fillers; 6 items give 6 cells; 0
		// items build no rows.
		if(itemCount > 0){
			if(itemCount % mColumns == 0){
				rows = itemCount;
			}else{
				int rowTmp = itemCount / mColumns;
				rows = rowTmp * mColumns + mColumns;
			}
		}

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		int totalRow = 0;
		SlideContent lineLayout = null;
		int startIndex = 0;
		// The header gets its own row before the grid with index 0. Through startIndex it shifts
		// every grid item's index by one.
		if(mHeaderItem != null){
			final View headderView = mHeaderItem.getItemView();
			// A View may have only one parent, so the header's existing view is detached from its
			// old parent before the rows are rebuilt.
			if(headderView != null && headderView.getParent() != null){
				ViewGroup oldParent = (ViewGroup) headderView.getParent();
				oldParent.removeView(headderView);
			}

			lineLayout = new SlideContent(getContext());
			lineLayout.setOrientation(LinearLayout.HORIZONTAL);
			mContent.addView(lineLayout, layoutParams);
			startIndex = 1;
			addMenuItemNow(lineLayout, mHeaderItem, totalRow);
			if(isHeaderDividerEnabled()){
				addHDivider(mContent);
			}
		}

		int currCol = 0;
		for (int i = 0; i < rows; i++) {
			// The first cell opens row 0, and each later row opens once currCol passes the last
			// column. A horizontal divider follows a row only while items remain beyond it: 7
			// items in 3 columns get dividers after rows 0 and 1 (7 > 3 and 7 - 3 > 3) but not
			// after row 2 (7 - 6 = 1).
			if (currCol == 0) {
				lineLayout = new SlideContent(getContext());
				lineLayout.setOrientation(LinearLayout.HORIZONTAL);
				lineLayout.setLineNo(totalRow);
				totalRow++;
				this.mContent.addView(lineLayout, layoutParams);
				if (isHDividerEnabled() && itemCount > mColumns) {
					addHDivider(this.mContent);
				}
			}
			if (currCol >= mColumns) {
				lineLayout = new SlideContent(getContext());
				lineLayout.setOrientation(LinearLayout.HORIZONTAL);
				lineLayout.setLineNo(totalRow);
				totalRow++;
				this.mContent.addView(lineLayout, layoutParams);
				if (isHDividerEnabled() && itemCount - i > mColumns) {
					addHDivider(this.mContent);
				}
				currCol = 0;
			}

			if (i <= itemCount - 1) {
				// realPos skips the header's slot, so with a header the first grid item reports
				// index 1.
				int realPos = i + startIndex;
				addMenuItemNow(lineLayout, dateList.get(i), realPos);
			}else{
				// empty filler cell styled like the last item
				LinearLayout.LayoutParams layoutParamsTmp = new LinearLayout.LayoutParams(0,
						ViewGroup.LayoutParams.MATCH_PARENT);
				layoutParamsTmp.weight = 1.0f;
				layoutParamsTmp.leftMargin = this.mItemMarginLeft;
				layoutParamsTmp.rightMargin = this.mItemMarginRight;
				layoutParamsTmp.topMargin = this.mItemMarginTop;
				layoutParamsTmp.bottomMargin = this.mItemMarginBottom;

				View view = new View(getContext());
				BarMenuItem item = dateList.get(itemCount-1);
				if(item.getItemBackgroundResource() != 0){
					view.setBackgroundResource(item.getItemBackgroundResource());
				}else if(item.getItemBackgroundColor() != 0){
					view.setBackgroundColor(item.getItemBackgroundColor());
				}
				lineLayout.addView(view, layoutParamsTmp);
			}

			// Vertical dividers sit only between real items, never after the last column and never
			// after a filler cell.
			if ((currCol != (mColumns - 1)) && isVDividerEnabled() && i <= itemCount - 1) {
				addVDivider(lineLayout);
			}

			currCol++;
		}

		// The footer comes after the grid with index itemCount + startIndex, one past the last
		// grid item, and its divider goes above it.
		if(mFooterItem != null){
			final View footerView = mFooterItem.getItemView();
			if(footerView != null && footerView.getParent() != null){
				ViewGroup oldParent = (ViewGroup) footerView.getParent();
				oldParent.removeView(footerView);
			}

			if(isFooterDividerEnabled()){
				addHDivider(mContent);
			}

			lineLayout = new SlideContent(getContext());
			lineLayout.setOrientation(LinearLayout.HORIZONTAL);
			mContent.addView(lineLayout, layoutParams);
			addMenuItemNow(lineLayout, mFooterItem, itemCount+startIndex);
		}

		// While collapsed, the more item looks selected when the current item is hidden behind it,
		// that is, when its header-adjusted index is at or past getMoreItemPosition. While
		// expanded, it is shown unselected.
		if (isExtendMode()) {
			if (mMoreItem.isSelectable() && mMoreItem.getItemView() != null) {
				View moreView = mMoreItem.getItemView();
				if (mShowMore) {
					moreView.setSelected(false);
					if(moreView instanceof  TextView){
						((TextView) moreView).setTextColor(mItemTextColor);
					}
				} else {
					if (mCurrIndex - startIndex >= this.getMoreItemPosition()) {
						moreView.setSelected(true);
						if(moreView instanceof  TextView){
							((TextView) moreView).setTextColor(mItemSelectedTextColor);
						}
					} else {
						moreView.setSelected(false);
						if(moreView instanceof  TextView) {
							((TextView) moreView).setTextColor(mItemTextColor);
						}
					}
				}
			}
		}

        measureView(this);
	}

	@Override
	public void notifyItemSetChanged() {
		// Refreshes the highlight ranges after the base update, since the current index may have
		// moved.
		super.notifyItemSetChanged();
		updateSlideAreas();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The ranges come from measured sizes, so they are recomputed after every layout pass.
		super.onLayout(changed, l, t, r, b);
		updateSlideAreas();
	}

	public void setBarTransformer(ToolBar.BarTransformer transformer){
		this.mBarTransformer = transformer;
	}

	public void setColumns(int columns) {
		this.mColumns = columns;
	}

	@Override
	public void setCurrentItem(int item) {
		// The highlight follows the new current item in the same call.
		super.setCurrentItem(item);
		updateSlideAreas();
	}


	public void setHDividerEnabled(boolean enabled) {
		this.mHDividerEnabled = enabled;
	}

	public void setVDividerEnabled(boolean enabled) {
		this.mVDividerEnabled = enabled;
	}
	
	/**
	 * Asks every row to recompute its ranges; children that are not SlideContent rows are skipped.
	 */
	private void updateSlideAreas(){
		if(mBarTransformer == null){
			return;
		}
		int childCount = this.mContent.getChildCount();
		View child = null;
		for (int i = 0; i < childCount; i++) {
			child = this.mContent.getChildAt(i);
			if(child instanceof SlideContent){
				((SlideContent)child).updateSlideRange();
			}
		}
	}

}
