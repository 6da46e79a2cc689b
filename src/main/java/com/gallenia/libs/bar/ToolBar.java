/*
 * Shows a row (or column) of menu items between optional header and footer containers, with a
 * slider layer drawn under the items by a pluggable BarTransformer. In horizontal extend mode,
 * items past the visible limit are collapsed behind a generated "more" item, and a ListBar is
 * shown when it is tapped. notifyBarSetChanged rebuilds the child views and notifyItemSetChanged
 * restyles them. setCurrentItem and the paging overload feed updateSlide, which hands rectangles
 * to SlideContent, and updateItem, which swaps selected and normal text styles. These paths share
 * the inherited mCurrIndex and mMoreItem, so updateItem must run while mCurrIndex still holds the
 * previous selection.
 */
package com.gallenia.libs.bar;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.gallenia.libs.db.GlobalHintHelper;
import com.gallenia.libs.guide.flag.AbstractViewFlag;
import com.gallenia.libs.tangram.StyleDescriber;
import com.gallenia.libs.utils.IdUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ToolBar extends Bar {

	/**
	 * Values for setMoreMenuType; interceptItemSelected calls showPopAt for MOREMENU_TYPE_POPUP
	 * and showDropAt for any other value.
	 */
	public static final int MOREMENU_TYPE_DROP = 0;
	public static final int MOREMENU_TYPE_POPUP = 1;

	/**
	 * 工具条表现内容框
	 */
	private LinearLayout mContent = null;

	/**
	 * 滑块内容框(用于绘制)
	 */
	private SlideContent mSliderContent = null;

	/**
	 * Last rate passed to the paging setCurrentItem; onLayout re-syncs the slider only while this
	 * is 0, so a layout pass in mid-drag does not snap the slider back to the resting cell.
	 */
	private float mCurrRate = 0;

	/**
	 * 多个item精确分类,不自动调整
	 */
	private boolean mItemsAutoAdjust = false;

	/**
	 * Applied to the content row and to header and footer text views, and copied into a default
	 * more-list bar.
	 */
	protected int mItemGravity = Gravity.CENTER;

	/**
	 * 更多列表提示器
	 */
	private ListBar mMoreListBar = null;

	/**
	 * Optional; when null the slider rectangles cover the whole cell and SlideContent draws only
	 * its own background.
	 */
	private BarTransformer mBarTransformer = null;

	/**
	 * 提示器展现类型
	 */
	private int mMoreMenuType = MOREMENU_TYPE_DROP;
	/**
	 * 更多菜单动画样式
	 */
	private int mMoreMenuAnimationStyle = -1;

	/**
	 * 点击更多菜单的宽度
	 */
	private int mMoreMenuWidth = 0;

	/**
	 * 更多菜单是否不接受背后事件
	 */
	private boolean mMoreMenuModal = false;

	/**
	 * 头部
	 */
	private LinearLayout mHeaderContent = null;

	/**
	 * 尾部
	 */
	private LinearLayout mFooterContent = null;

	/**
	 * mCurrIndex saved when the more item is tapped; the more list's dismiss listener restores it
	 * when nothing was picked in the list.
	 */
	private int mLastSelectedIndex = -1;

	/**
	 * Lets callers supply the more-list bar; createListBar is called on every extend-mode
	 * notifyBarSetChanged, and a null result makes the bar build and style a default ListBar.
	 */
	public interface IMoreFactory {
		ListBar createListBar();
	}

	/**
	 * Same field that setMoreFactory writes; it is only read during notifyBarSetChanged.
	 */
	public IMoreFactory mMoreFactory = null;

	public void setMoreFactory(IMoreFactory factory) {
		this.mMoreFactory = factory;
	}

	/**
	 * Layer laid out in the same bounds as mContent and added before it, so whatever it draws
	 * appears behind the items. The outer rect is the current item's cell shifted by the drag
	 * offset, and the inner rect is the text-width region inside it. Each constructor calls
	 * setWillNotDraw(false) because a LinearLayout otherwise skips onDraw, and doTransform would
	 * never run.
	 */
	class SlideContent extends LinearLayout {

		private Rect mOuterRange = new Rect();
		private Rect mInnerRange = new Rect();

		public SlideContent(Context context, AttributeSet attrs, int defStyleAttr) {
			super(context, attrs, defStyleAttr);
			setWillNotDraw(false);
		}

		public SlideContent(Context context, AttributeSet attrs) {
			super(context, attrs);
			setWillNotDraw(false);
		}

		public SlideContent(Context context) {
			super(context);
			setWillNotDraw(false);
		}

		@TargetApi(Build.VERSION_CODES.LOLLIPOP)
		public SlideContent(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
			super(context, attrs, defStyleAttr, defStyleRes);
			setWillNotDraw(false);
		}

		/**
		 * Draws the background first, then lets the transformer paint with the rects computed by
		 * the last updateSlideRange call.
		 */
		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			if (mBarTransformer != null) {
				mBarTransformer.doTransform(canvas, mInnerRange, mOuterRange);
			}
		}

		/**
		 * viewW is the width of one cell, currIndex the logical item index, rate the progress
		 * toward the neighbouring item and offsetX the cell shift already scaled by rate; the
		 * method stores both rects and invalidates.
		 */
		public void updateSlideRange(int viewW, int currIndex, float rate, int offsetX) {

			mHeaderContent.getVisibility();

			// Converts the logical index to a visible slot, so hidden more-list items resolve to
			// the more item's slot.
			int realIndex = getRealIndex(currIndex);

			// Text-width mode: the inner rect follows the measured text width and can grow or
			// shrink between two items while dragging.
			if (mBarTransformer != null && mBarTransformer.adjustItemContentWidth()) {

				float viewHeight = ToolBar.this.getMeasuredHeight();
				float itemHeight = viewHeight;

				float startX = 0;
				float endX = 0;

				// Moving back from the current item: the transition runs between currIndex and
				// mCurrIndex. The else branch handles forward movement between currIndex and
				// currIndex + 1.
				if (currIndex < mCurrIndex) {

					// 位于更多列表中的项不做过渡
					float value = 0;

					BarMenuTextItem item1 = null;
					BarMenuTextItem item2 = null;

					/**
					 * 当前索引在更多列表中，则需要重新计算当前位置
					 */

					if (isExtendMode() && isInMoreList(currIndex)) {
						// A hidden item is drawn at the more item; value stays 0 so no width,
						// color or size interpolation happens for it.
						currIndex = getMoreItemPosition();
					} else {
						value = rate;
					}

					item1 = (BarMenuTextItem) getItem(currIndex);

					if (isExtendMode() && isInMoreList(mCurrIndex)) {
						item2 = (BarMenuTextItem) getItem(getMoreItemPosition());
					} else {
						item2 = (BarMenuTextItem) getItem(mCurrIndex);
					}

					// Both ends resolve to the same view (for example, both inside the more list),
					// so the outer rect must not shift.
					if (item1 == item2) {
						offsetX = 0;
					}

					TextView item1View = item1.getItemView();
					TextView item2View = item2.getItemView();

					// Measured with the view's current paint, which already reflects any text size
					// set by the previous transition frame.
					int item1BaseWidth = (int) item1View.getPaint().measureText(item1View.getText().toString());

					int item2BaseWidth = (int) item2View.getPaint().measureText(item2View.getText().toString());

					// Positive when the target item's text is wider; the inner rect widens by
					// distance * value over the transition.
					int distance = item2BaseWidth - item1BaseWidth;

					// Centre is viewW * realIndex + viewW / 2 + viewW * value. Example: viewW 100,
					// realIndex 1, widths 40 and 60, value 0.5 gives startX 175 and endX 225, a
					// width of 50. viewW / 2 and item1BaseWidth / 2 are integer divisions.
					startX = (int) (viewW * realIndex + viewW / 2 - item1BaseWidth / 2 - distance * value / 2
							+ viewW * value);

					endX = (int) (viewW * realIndex + viewW / 2 + item1BaseWidth / 2 + distance * value / 2
							+ (viewW * value));

					if (mBarTransformer.adjustItemContentHeight()) {
						Paint.FontMetrics fm = item1View.getPaint().getFontMetrics();
						// Height of one text line plus 2 px; the inner rect is later centred
						// vertically inside the bar.
						itemHeight = (float) (Math.ceil(fm.descent - fm.ascent) + 2);
					} else {
						itemHeight = viewHeight;
					}

					// Text is restyled only for two distinct items. value is the blend factor
					// passed to Bar.calcTransitionColor and calcTransitionSize: item2 goes from
					// the normal toward the selected style, and item1 the other way.
					if (item1 != item2) {
						if (mBarTransformer.supportTransformerTextColor()) {
							item2View.setTextColor(Bar.calcTransitionColor(mItemTextColor, mItemSelectedTextColor, value));
							item1View.setTextColor(Bar.calcTransitionColor(mItemSelectedTextColor, mItemTextColor, value));
						}
						if (mBarTransformer.supportTransformerTextSize()) {
							item2View.setTextSize(TypedValue.COMPLEX_UNIT_PX,
									Bar.calcTransitionSize(mItemTextSize, mItemSelectedTextSize, value));
							item1View.setTextSize(TypedValue.COMPLEX_UNIT_PX,
									Bar.calcTransitionSize(mItemSelectedTextSize, mItemTextSize, value));
						}
					}
				} else {
					// 位于更多列表中的项不做过渡
					float value = 0;

					BarMenuTextItem item1 = null;
					BarMenuTextItem item2 = null;

					/**
					 * 当前索引在更多列表中，则需要重新计算当前位置
					 */

					int targetIndex = currIndex;
					if (isExtendMode() && isInMoreList(currIndex)) {
						targetIndex = getMoreItemPosition();
					} else {
						value = rate;
					}
					item1 = (BarMenuTextItem) getItem(targetIndex);

					// The neighbour to the right; past the last item, item2 falls back to item1 so
					// the width stays constant and offsetX is cleared.
					int nextIndex = currIndex + 1;
					if (isExtendMode() && isInMoreList(nextIndex)) {
						item2 = (BarMenuTextItem) getItem(getMoreItemPosition());
					} else if (nextIndex > getItemCount() - 1) {
						item2 = item1;
					} else {
						item2 = (BarMenuTextItem) getItem(nextIndex);
					}
					if (item1 == item2) {
						offsetX = 0;
					}

					TextView item1View = item1.getItemView();
					TextView item2View = item2.getItemView();

					int item1BaseWidth = (int) item1View.getPaint().measureText(item1View.getText().toString());

					int item2BaseWidth = (int) item2View.getPaint().measureText(item2View.getText().toString());

					int distance = item2BaseWidth - item1BaseWidth;

					startX = (int) (viewW * realIndex + viewW / 2 - item1BaseWidth / 2 - distance * value / 2
							+ viewW * value);

					endX = (int) (viewW * realIndex + viewW / 2 + item1BaseWidth / 2 + distance * value / 2
							+ viewW * value);

					if (mBarTransformer.adjustItemContentHeight()) {
						Paint.FontMetrics fm = item1View.getPaint().getFontMetrics();
						itemHeight = (float) (Math.ceil(fm.descent - fm.ascent) + 2);
					} else {
						itemHeight = viewHeight;
					}

					if (item1 != item2) {
						if (mBarTransformer.supportTransformerTextColor()) {
							item2View.setTextColor(Bar.calcTransitionColor(mItemTextColor, mItemSelectedTextColor, value));
							item1View.setTextColor(Bar.calcTransitionColor(mItemSelectedTextColor, mItemTextColor, value));
						}
						if (mBarTransformer.supportTransformerTextSize()) {
							item2View.setTextSize(TypedValue.COMPLEX_UNIT_PX,
									Bar.calcTransitionSize(mItemTextSize, mItemSelectedTextSize, value));
							item1View.setTextSize(TypedValue.COMPLEX_UNIT_PX,
									Bar.calcTransitionSize(mItemSelectedTextSize, mItemTextSize, value));
						}
					}
				}

				// Outer rect spans the full cell at realIndex plus the drag offset and the full
				// bar height.
				int outerStartW = viewW * realIndex + offsetX;
				int outerEndW = viewW * (realIndex + 1) + offsetX;
				int outerStartH = 0;
				int outerEndH = ToolBar.this.getMeasuredHeight();

				// Centres the inner rect vertically; bar height 48 and itemHeight 20 give rows 14
				// to 34.
				int innerStartH = (int) ((viewHeight - itemHeight) / 2);
				int innerEndH = (int) (innerStartH + itemHeight);

				mInnerRange.set((int) startX, innerStartH, (int) endX, innerEndH);
				mOuterRange.set(outerStartW, outerStartH, outerEndW, outerEndH);
			} else {
				// Without text-width mode both rects are the shifted cell; viewW 100, realIndex 2
				// and offsetX 30 give 230 to 330.
				mInnerRange.set(viewW * realIndex + offsetX, 0, viewW * (realIndex + 1) + offsetX,
						ToolBar.this.getMeasuredHeight());
				mOuterRange.set(mInnerRange);
			}
			// Triggers onDraw so doTransform sees the new rects.
			invalidate();
		}
	}

	/**
	 * Maps a logical index to its visible slot in extend mode; other modes return it unchanged.
	 * With no more position set, the index is clamped to the last visible slot (max 4, index 6
	 * gives 3). Otherwise, indices before the more position are unchanged, hidden ones map to it,
	 * and later ones drop by moreCount - 1 (more position 2, three hidden items, index 5 gives 3).
	 */
	private int getRealIndex(int currIndex) {
		int realIndex = currIndex;
		if (isExtendMode()) {
			if (mMoreItemPosition == -1) {
				realIndex = currIndex > (mMaxVisiableItemCount - 1) ? (mMaxVisiableItemCount - 1) : currIndex;
			} else {
				int moreCount = getMoreListItemCount();
				if (currIndex < mMoreItemPosition) {
					realIndex = currIndex;
				} else if (isInMoreList(currIndex)) {
					realIndex = mMoreItemPosition;
				} else {
					realIndex = (currIndex - moreCount + 1);
				}
			}
		}
		return realIndex;
	}

	/**
	 * Both constructors build the child containers right after Bar's setup.
	 */
	public ToolBar(Context context) {
		super(context);
		init();
	}

	public ToolBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Builds four children: header pinned left, footer pinned right, and the item row plus slider
	 * between them. The header and footer need generated ids because the RIGHT_OF and LEFT_OF
	 * rules refer to them, and alignWithParent lets the middle fall back to the parent edge when
	 * an anchor is gone. The slider is added before mContent so it draws underneath. Both middle
	 * views share one LayoutParams instance.
	 */
	private void init() {

		// 头部
		mHeaderContent = new LinearLayout(getContext());
		RelativeLayout.LayoutParams headLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		headLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		headLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		mHeaderContent.setId(IdUtils.generateViewId());
		mHeaderContent.setLayoutParams(headLayoutParams);

		// 尾部
		mFooterContent = new LinearLayout(getContext());
		RelativeLayout.LayoutParams footLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		footLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		footLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		mFooterContent.setId(IdUtils.generateViewId());
		mFooterContent.setLayoutParams(footLayoutParams);

		// 中间
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.RIGHT_OF, mHeaderContent.getId());
		layoutParams.addRule(RelativeLayout.LEFT_OF, mFooterContent.getId());
		layoutParams.alignWithParent = true;

		mContent = new LinearLayout(getContext());
		mContent.setLayoutParams(layoutParams);
		mContent.setOrientation(LinearLayout.HORIZONTAL);
		mContent.setGravity(Gravity.CENTER_VERTICAL);

		mSliderContent = new SlideContent(getContext());
		mSliderContent.setLayoutParams(layoutParams);
		mSliderContent.setGravity(Gravity.CENTER_VERTICAL);

		addView(mHeaderContent);
		addView(mFooterContent);
		addView(mSliderContent);
		addView(mContent);
	}

	/**
	 * Pads only the item row; the slider layer keeps its own bounds.
	 */
	public void setContentPadding(int left, int top, int right, int bottom) {
		if (mContent != null) {
			mContent.setPadding(left, top, right, bottom);
		}
	}

	/**
	 * Collapsing into a more item is only possible in a horizontal row; a vertical column never
	 * enters extend mode.
	 */
	@Override
	protected boolean isExtendMode() {
		return getItemOrientation() == LinearLayout.HORIZONTAL && super.isExtendMode();
	}

	public void setItemOrientation(int orientation) {
		mContent.setOrientation(orientation);
	}

	public int getItemOrientation() {
		return mContent.getOrientation();
	}

	public ListBar getMoreListBar() {
		return mMoreListBar;
	}

	/**
	 * A max of 0 means no limit. Otherwise the count is capped: max 5 with 3 items gives 3, and
	 * max 5 with 8 items gives 5. updateSlide divides the row width by this count.
	 */
	public int getVisiableItemCount() {
		if (mMaxVisiableItemCount == 0) {
			return getItemCount();
		} else if ((mMaxVisiableItemCount) > getItemCount()) {
			return getItemCount();
		} else {
			return mMaxVisiableItemCount;
		}
	}

	/**
	 * Replaces the RelativeLayout placement of the row and slider. Both span from the header's
	 * measured width to the width minus the footer's, over the full height, and a GONE header or
	 * footer counts as 0. Nothing is repositioned while there are no items.
	 */
	@Override
	protected void onLayout(boolean changed, int Left, int top, int right, int bottom) {
		super.onLayout(changed, Left, top, right, bottom);
		int totalCount = getVisiableItemCount();

		if (totalCount > 0) {

			int realWidth = right - Left;
			int realHeight = bottom - top;

			int headerW = (mHeaderContent.getVisibility() == View.VISIBLE ? mHeaderContent.getMeasuredWidth() : 0);
			int footerW = (mFooterContent.getVisibility() == View.VISIBLE ? mFooterContent.getMeasuredWidth() : 0);

			mContent.layout(headerW, 0, realWidth - footerW, realHeight);
			mSliderContent.layout(headerW, 0, realWidth - footerW, realHeight);

			// At rest, redraws the slider for the newly laid-out width so the rects match the
			// current cell.
			if (mCurrRate == 0) {
				updateSlide(mCurrIndex, mCurrRate);
			}
		}
	}

	/**
	 * Paging entry point: the slider follows every call, while styling and mCurrIndex change only
	 * once rate settles at 0 on a different index. Unlike the single-argument overload, this does
	 * not check whether the item is selectable. An empty bar is ignored.
	 */
	public void setCurrentItem(int currItem, float rate) {
		if (getItemCount() == 0) {
			return;
		}
		mCurrRate = rate;

		updateSlide(currItem, rate);

		if (mCurrIndex == currItem) {
			return;
		}

		if (rate == 0) {
			updateItem(currItem);
			mCurrIndex = currItem;
		}
	}

	/**
	 * Consumes a tap on the more item only when items overflow the visible limit. It saves the
	 * current index, syncs the list's selection, moves the selected style onto the more item when
	 * the current item is visible, and opens the list anchored to the tapped view. It returns true
	 * so Bar does not treat the more item as a normal selection; every other tap is delegated.
	 */
	@Override
	protected boolean interceptItemSelected(int selectedIndex, BarMenuItem selectedItem) {
		if (isExtendMode() && getItemCount() > mMaxVisiableItemCount) {
			if (selectedIndex == getMoreItemPosition()) {
				mLastSelectedIndex = mCurrIndex;

				if (isInMoreList(mLastSelectedIndex)) {
					// List positions start at the more position: more position 3 and current index
					// 5 select list item 2.
					mMoreListBar.setCurrentItem(mLastSelectedIndex - getMoreItemPosition());
				} else {
					mMoreListBar.clearSelect();
				}

				mMoreListBar.notifyItemSetChanged();

				// A visible item was selected, so the more item takes the selected style and the
				// slider moves to it while the list is open.
				if (!isInMoreList(mLastSelectedIndex)) {

					BarMenuItem targetItem = getBarMenu().getItem(mLastSelectedIndex);
					if (targetItem instanceof BarMenuTextItem && mMoreItem instanceof BarMenuTextItem) {
						BarMenuTextItem item1 = (BarMenuTextItem) targetItem;
						BarMenuTextItem item2 = (BarMenuTextItem) mMoreItem;
						if (item1.isSelectable()) {
							item1.getItemView().setTextColor(mItemTextColor);
							item1.getItemView().setSelected(false);

							// The item's own positive text size wins over the bar default.
							float textSize = mItemTextSize;

							if (item1.getTextSize() > 0) {
								textSize = item1.getTextSize();
							}

							item1.getItemView().setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
						}
						if (item2.isSelectable()) {
							item2.getItemView().setTextColor(mItemSelectedTextColor);
							item2.getItemView().setSelected(true);

							float textSize = mItemSelectedTextSize > 0 ? mItemSelectedTextSize : mItemTextSize;

							if (item2.getTextSize() > 0) {
								textSize = item2.getTextSize();
							}

							item2.getItemView().setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

							// A flag that reacts to "select" is switched off in GlobalHintHelper,
							// and the item redraws it only when update reports a change.
							AbstractViewFlag flag = item2.getItemFlag();
							if (flag != null) {
								if(flag.isEnabled()){
									if(flag.checkDisableEvent("select")){
										if (GlobalHintHelper.getInstance(getContext()).update(flag.getDataKey(), false)) {
											item2.updateItemFlag();
										}
									}
								}
							}
						}
					}

					// mCurrIndex now points at the more slot; if the list is dismissed without a
					// pick, mLastSelectedIndex restores the previous item.
					this.mCurrIndex = selectedIndex;
					updateSlide(selectedIndex, 0);
				}

				View itemView = selectedItem.getItemView();
				// A menu width of 0 means use the more item's measured width.
				int defWidth = (mMoreMenuWidth == 0 ? itemView.getMeasuredWidth() : mMoreMenuWidth);

				if (mMoreMenuAnimationStyle != -1) {
					mMoreListBar.setAnimationStyle(mMoreMenuAnimationStyle);
				}
				mMoreListBar.setModal(mMoreMenuModal);

				if (mMoreMenuType == MOREMENU_TYPE_POPUP) {
					// Popup placement: the x value is the item's left edge within the row, and the
					// y value is the bar's measured height.
					mMoreListBar.showPopAt(itemView, defWidth, Gravity.BOTTOM | Gravity.LEFT, itemView.getLeft(),
							getMeasuredHeight());
				} else {
					// Centres the drop-down under the item: view width 120 and menu width 200 give
					// an x offset of -40.
					mMoreListBar.showDropAt(itemView, defWidth, ((itemView.getMeasuredWidth() - defWidth) / 2), 0);
				}
				return true;
			}
		}
		return super.interceptItemSelected(selectedIndex, selectedItem);
	}

	/**
	 * updateItem and updateSlide run before mCurrIndex changes, so updateItem can still find and
	 * clear the previous selection. The index is stored only when it is in range and selectable,
	 * so a negative index clears the styles but leaves mCurrIndex as it was.
	 */
	@Override
	public void setCurrentItem(int currItem) {
		if (this.mCurrIndex == currItem) {
			return;
		}

		updateItem(currItem);

		updateSlide(currItem, 0);

		if (currItem >= 0 && currItem < getItemCount()) {
			if (getItem(currItem).isSelectable()) {
				this.mCurrIndex = currItem;
			}
		}
	}

	/**
	 * Cell width is the row width divided by the visible count, using integer division: 1000 px
	 * and 3 items give 333, and rate 0.5 gives offsetX 166. Before the row is measured its width
	 * is 0, so every rect collapses to 0 until onLayout calls this again.
	 */
	private void updateSlide(int currIndex, float rate) {

		int totalItemCount = getVisiableItemCount();
		if (totalItemCount == 0) {
			return;
		}
		int viewW = mContent.getMeasuredWidth();
		int partW = viewW / totalItemCount;
		int offsetX = 0;
		if (rate != 0) {
			offsetX = (int) (partW * rate);
		}

		boolean moreInfo = false;

		if (isExtendMode()) {
			if (rate == 0) {
				moreInfo = isInMoreList(currIndex);
			} else {
				if (isInMoreList(currIndex)) {
					moreInfo = true;
				}
			}
		}

		mSliderContent.updateSlideRange(partW, currIndex, rate, offsetX);
	}

	/**
	 * 刷新选中项
	 * 
	 * @param selectedIndex
	 *            ,选中项索引
	 */
	private void updateItem(int selectedIndex) {

		// Bars whose items are not selectable keep their default styles.
		if (!isItemSelectable()) {
			return;
		}

		// Moving between two hidden items only renames the more item, which already has the
		// selected style.
		if (isExtendMode() && isInMoreList(selectedIndex) && isInMoreList(mCurrIndex)) {
			BarMenuItem currItem = getBarMenu().getItem(selectedIndex);
			BarMenuItem moreItem = mMoreItem;

			if (currItem instanceof BarMenuTextItem && moreItem instanceof BarMenuTextItem) {
				BarMenuTextItem textMenu = (BarMenuTextItem) currItem;
				BarMenuTextItem textMenu2 = (BarMenuTextItem) moreItem;
				textMenu2.getItemView().setText(textMenu.getItemName());
			}
			return;
		}

		// A negative index clears the selection. A transformer that changes color or size may
		// leave several visible items partly styled, so every visible slot is reset. Otherwise
		// only the item at mCurrIndex, or at the more position when that item is hidden, is reset.
		if (selectedIndex < 0) {
			// 还原当前选中
			if (mCurrIndex >= 0) {
				if (mBarTransformer != null
						&& (mBarTransformer.supportTransformerTextSize() || mBarTransformer.supportTransformerTextColor())) {
					int count = getItemCount();

					// Only slots that can hold views are walked; in extend mode that is at most
					// the visible limit.
					if (isExtendMode()) {
						count = Math.min(getMaxVisiableItemCount(), count);
					}

					for (int i = 0; i < count; i++) {
						BarMenuItem menuItem = getBarMenu().getItem(i);
						if (menuItem.isSelectable()) {
							View itemView = menuItem.getItemView();
							if (itemView instanceof TextView) {
								((TextView) itemView).setTextColor(mItemTextColor);

								float textSize = mItemTextSize;

								if (menuItem instanceof BarMenuTextItem) {
									BarMenuTextItem item = (BarMenuTextItem) menuItem;
									if (item.getTextSize() > 0) {
										textSize = item.getTextSize();
									}
								}

								((TextView) itemView).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
							}

							if (itemView != null) {
								itemView.setSelected(false);
							}
						}
					}
				} else {
					int realSelectedItem = mCurrIndex;
					if (isExtendMode()) {
						if (isInMoreList(mCurrIndex)) {
							realSelectedItem = getMoreItemPosition();
						}
					}

					BarMenuItem currItem = getBarMenu().getItem(realSelectedItem);

					if (currItem.isSelectable()) {
						View itemView = currItem.getItemView();
						if (itemView instanceof TextView) {
							((TextView) itemView).setTextColor(mItemTextColor);

							float textSize = mItemTextSize;

							if (currItem instanceof BarMenuTextItem) {
								BarMenuTextItem item = (BarMenuTextItem) currItem;
								if (item.getTextSize() > 0) {
									textSize = item.getTextSize();
								}
							}

							((TextView) itemView).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
						}

						if (itemView != null) {
							itemView.setSelected(false);
						}
					}
				}
			}
		} else {
			// 选中项目
			BarMenuItem selectedItem = null;

			// In extend mode a hidden item is shown through the more item, which takes its name. A
			// visible item first returns the more item to the normal style, in case it held the
			// selection.
			if (isExtendMode()) {
				if (isInMoreList(selectedIndex)) {
					selectedItem = mMoreItem;

					BarMenuItem currItem = getBarMenu().getItem(selectedIndex);
					if (currItem instanceof BarMenuTextItem && selectedItem instanceof BarMenuTextItem) {
						BarMenuTextItem textMenu = (BarMenuTextItem) currItem;
						BarMenuTextItem textMenu2 = (BarMenuTextItem) selectedItem;
						textMenu2.getItemView().setText(textMenu.getItemName());
					}
				} else {
					if (mMoreItem != null) {
						if (mMoreItem.isSelectable()) {
							View view = mMoreItem.getItemView();
							if (view instanceof TextView) {

								TextView textView = (TextView) view;

								textView.setTextColor(mItemTextColor);

								float textSize = mItemTextSize;

								if (mMoreItem instanceof BarMenuTextItem) {
									BarMenuTextItem moreItem = (BarMenuTextItem) mMoreItem;
									if (moreItem.getTextSize() > 0) {
										textSize = moreItem.getTextSize();
									}
								}

								textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
							}
							if (view != null) {
								view.setSelected(false);
							}
						}
					}
					selectedItem = getBarMenu().getItem(selectedIndex);
				}
			} else {
				selectedItem = getBarMenu().getItem(selectedIndex);
			}

			// An unselectable target returns before the previous item is touched, so the old
			// highlight stays.
			if (!selectedItem.isSelectable()) {
				return;
			}
			View itemView = selectedItem.getItemView();

			if (itemView instanceof TextView) {
				TextView textView = (TextView) itemView;

				textView.setTextColor(mItemSelectedTextColor);

				// Selected size falls back to the normal size when it is not positive, and the
				// item's own positive size overrides both.
				float textSize = mItemSelectedTextSize > 0 ? mItemSelectedTextSize : mItemTextSize;

				if (selectedItem instanceof BarMenuTextItem) {
					BarMenuTextItem moreItem = (BarMenuTextItem) selectedItem;
					if (moreItem.getTextSize() > 0) {
						textSize = moreItem.getTextSize();
					}
				}

				textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			}
			// Selecting an item also retires a "select"-triggered flag, as in
			// interceptItemSelected.
			if (itemView != null) {
				itemView.setSelected(true);
				AbstractViewFlag flag = selectedItem.getItemFlag();
				if (flag != null) {
					if(flag.isEnabled()){
						if(flag.checkDisableEvent("select")){
							if (GlobalHintHelper.getInstance(getContext()).update(flag.getDataKey(), false)) {
								selectedItem.updateItemFlag();
							}
						}
					}
					
				}
			}

			// Clears the previous highlight after styling the new one. With a colour or size
			// transformer, all visible slots except selectedIndex are reset; otherwise only the
			// previous slot is.
			if (mCurrIndex >= 0) {

				if (mBarTransformer != null
						&& (mBarTransformer.supportTransformerTextSize() || mBarTransformer.supportTransformerTextColor())) {
					// 还原当前选中

					int count = getItemCount();

					if (isExtendMode()) {
						count = Math.min(getMaxVisiableItemCount(), count);
					}

					for (int i = 0; i < count; i++) {
						if (i == selectedIndex) {
							continue;
						}
						BarMenuItem unselectedItem = getBarMenu().getItem(i);
						if (unselectedItem.isSelectable()) {
							View unselectedView = unselectedItem.getItemView();

							if (unselectedView instanceof TextView) {

								((TextView) unselectedView).setTextColor(mItemTextColor);

								float textSize = mItemTextSize;

								if (unselectedItem instanceof BarMenuTextItem) {
									BarMenuTextItem item = (BarMenuTextItem) unselectedItem;
									if (item.getTextSize() > 0) {
										textSize = item.getTextSize();
									}
								}

								((TextView) unselectedView).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
							}

							if (unselectedView != null) {
								unselectedView.setSelected(false);
							}
						}
					}

				} else {

					// 还原当前选中

					int realUnSelectedItem = mCurrIndex;

					if (isExtendMode()) {
						if (isInMoreList(mCurrIndex)) {
							realUnSelectedItem = getMoreItemPosition();
						}
					}

					BarMenuItem unselectedItem = getBarMenu().getItem(realUnSelectedItem);

					if (unselectedItem.isSelectable()) {
						View unselectedView = unselectedItem.getItemView();

						if (unselectedView instanceof TextView) {

							((TextView) unselectedView).setTextColor(mItemTextColor);

							float textSize = mItemTextSize;

							if (unselectedItem instanceof BarMenuTextItem) {
								BarMenuTextItem item = (BarMenuTextItem) unselectedItem;
								if (item.getTextSize() > 0) {
									textSize = item.getTextSize();
								}
							}

							((TextView) unselectedView).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
						}

						if (unselectedView != null) {
							unselectedView.setSelected(false);
						}
					}
				}
			}
		}
	}

	/**
	 * Reads tangram attributes after Bar's own. dividerResource wins over dividerColor, and either
	 * one turns dividers on. dividerWidth keeps the current width when absent. Any direction other
	 * than "H" gives a vertical column. Any gravity other than "top" or "bottom" centres the
	 * items.
	 */
	@Override
	public void onApplyStyle(StyleDescriber describer) {
		super.onApplyStyle(describer);

		if (describer == null) {
			return;
		}

		/* 解析自定义属性 */

		if (describer.hasAttr("dividerResource")) {
			setDividerEnabled(true);
			setDividerResource(describer.getAttrByResource(getContext(), "dividerResource"));
		} else if (describer.hasAttr("dividerColor")) {
			setDividerEnabled(true);
			setDividerColor(describer.getAttrByColor(getContext(), "dividerColor", mDividerColor));
		}

		setDividerWidth((int) describer.getAttrBySize(getContext(), "dividerWidth", this.mDividerWidth));

		String direction = describer.getAttr("direction", "H");

		if (direction.equals("H")) {
			setItemOrientation(LinearLayout.HORIZONTAL);
		} else {
			setItemOrientation(LinearLayout.VERTICAL);
		}

		// The slider background is drawn behind the items, under anything doTransform paints.
		if (describer.hasAttr("sliderBackgroundResource")) {
			mSliderContent.setBackgroundResource(describer.getAttrByResource(getContext(), "sliderBackgroundResource"));
		}

		String gravity = describer.getAttr("gravity", "center");

		if (gravity.equals("top")) {
			setItemGravity(Gravity.TOP);
		} else if (gravity.equals("bottom")) {
			setItemGravity(Gravity.BOTTOM);
		} else {
			setItemGravity(Gravity.CENTER);
		}
	}

	/**
	 * Appends at an index equal to the row's child count, which includes any divider views already
	 * added.
	 */
	@Override
	public void addMenuItemNow(BarMenuItem item) {
		addMenuItemNow(item, mContent.getChildCount());
	}

	/**
	 * GONE rather than INVISIBLE, so onLayout gives the hidden part zero width.
	 */
	public void showHeader(boolean isShow) {
		mHeaderContent.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	public void showFooter(boolean isShow) {
		mFooterContent.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	/**
	 * A width of -1 gives every such item weight 1 and an equal share. Any other value is used as
	 * a weight on a zero-width slot: weights 1 and 2 share the row one third to two thirds. Each
	 * view is appended to the end of the row whatever index says. Item types not listed here add
	 * no view.
	 */
	@Override
	public void addMenuItemNow(BarMenuItem menuItem, int index) {
		LinearLayout.LayoutParams layoutParam = null;

		float w = menuItem.getItemWidth();

		if (w != -1) {
			layoutParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParam.weight = w;
		} else {
			layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParam.weight = 1;
		}

		layoutParam.leftMargin = mItemMarginLeft;
		layoutParam.rightMargin = mItemMarginRight;
		layoutParam.topMargin = mItemMarginTop;
		layoutParam.bottomMargin = mItemMarginBottom;

		if (menuItem instanceof BarMenuTextItem) {
			BarMenuTextItem barItem = (BarMenuTextItem) menuItem;
			TextView itemView = createTextItem(barItem, index, layoutParam);

			mContent.addView(itemView);
		} else if (menuItem instanceof BarMenuRefreshItem) {
			BarMenuRefreshItem barItem = (BarMenuRefreshItem) menuItem;
			ViewSwitcher switcher = createRefreshItem(barItem, index, layoutParam);

			mContent.addView(switcher);
		} else if (menuItem instanceof BarMenuImgItem) {
			BarMenuImgItem barItem = (BarMenuImgItem) menuItem;
			ImageView itemView = createImageItem(barItem, index, layoutParam);

			mContent.addView(itemView);
		} else if (menuItem instanceof BarMenuCustomItem) {
			BarMenuCustomItem barItem = (BarMenuCustomItem) menuItem;
			View itemView = createCustomItem(barItem, index, layoutParam);

			mContent.addView(itemView);
		}
	}

	/**
	 * Footer items are wrap-content and bypass selection styling and interceptItemSelected. A
	 * click goes to the single listener first, then to each listener in the list, with the index
	 * given here (-1 from notifyBarSetChanged). Refresh items are not handled, and custom items
	 * get a listener only when clickable.
	 */
	private void addFooterItemNow(BarMenuItem menuItem, int index) {
		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		if (menuItem instanceof BarMenuTextItem) {
			BarMenuTextItem barItem = (BarMenuTextItem) menuItem;
			TextView itemView = createTextItem(barItem, index, layoutParam);
			itemView.setGravity(mItemGravity);
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (mBarMenuSelectedListener != null) {
						mBarMenuSelectedListener.onItemSelected(index, menuItem);
					}

					for (int i = 0; i < mLstBarMenuSelectedListeners.size(); i++) {
						mLstBarMenuSelectedListeners.get(i).onItemSelected(index, menuItem);
					}

				}
			});

			mFooterContent.addView(itemView);
		} else if (menuItem instanceof BarMenuImgItem) {
			BarMenuImgItem barItem = (BarMenuImgItem) menuItem;
			ImageView itemView = createImageItem(barItem, index, layoutParam);
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					if (mBarMenuSelectedListener != null) {
						mBarMenuSelectedListener.onItemSelected(index, menuItem);
					}

					for (int i = 0; i < mLstBarMenuSelectedListeners.size(); i++) {
						mLstBarMenuSelectedListeners.get(i).onItemSelected(index, menuItem);
					}
				}
			});
			mFooterContent.addView(itemView);
		} else if (menuItem instanceof BarMenuCustomItem) {
			BarMenuCustomItem barItem = (BarMenuCustomItem) menuItem;
			View itemView = createCustomItem(barItem, index, layoutParam);
			if (barItem.isClickable()) {
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						if (mBarMenuSelectedListener != null) {
							mBarMenuSelectedListener.onItemSelected(index, menuItem);
						}

						for (int i = 0; i < mLstBarMenuSelectedListeners.size(); i++) {
							mLstBarMenuSelectedListeners.get(i).onItemSelected(index, menuItem);
						}
					}
				});
			}
			mFooterContent.addView(itemView);
		}
	}

	/**
	 * Same as the footer builder but adds to the header container.
	 */
	private void addHeaderItemNow(BarMenuItem menuItem, int index) {
		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		if (menuItem instanceof BarMenuTextItem) {
			BarMenuTextItem barItem = (BarMenuTextItem) menuItem;
			TextView itemView = createTextItem(barItem, index, layoutParam);
			itemView.setGravity(mItemGravity);
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					if (mBarMenuSelectedListener != null) {
						mBarMenuSelectedListener.onItemSelected(index, menuItem);
					}

					for (int i = 0; i < mLstBarMenuSelectedListeners.size(); i++) {
						mLstBarMenuSelectedListeners.get(i).onItemSelected(index, menuItem);
					}
				}
			});

			mHeaderContent.addView(itemView);
		} else if (menuItem instanceof BarMenuImgItem) {
			BarMenuImgItem barItem = (BarMenuImgItem) menuItem;
			ImageView itemView = createImageItem(barItem, index, layoutParam);
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					if (mBarMenuSelectedListener != null) {
						mBarMenuSelectedListener.onItemSelected(index, menuItem);
					}

					for (int i = 0; i < mLstBarMenuSelectedListeners.size(); i++) {
						mLstBarMenuSelectedListeners.get(i).onItemSelected(index, menuItem);
					}
				}
			});

			mHeaderContent.addView(itemView);
		} else if (menuItem instanceof BarMenuCustomItem) {
			BarMenuCustomItem barItem = (BarMenuCustomItem) menuItem;
			View itemView = createCustomItem(barItem, index, layoutParam);
			if (barItem.isClickable()) {
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						if (mBarMenuSelectedListener != null) {
							mBarMenuSelectedListener.onItemSelected(index, menuItem);
						}

						for (int i = 0; i < mLstBarMenuSelectedListeners.size(); i++) {
							mLstBarMenuSelectedListeners.get(i).onItemSelected(index, menuItem);
						}
					}
				});
			}
			mHeaderContent.addView(itemView);
		}
	}

	/**
	 * Rebuilds the header, footer and item row from scratch. The menu items are copied into a new
	 * ArrayList, so inserting the more item never changes the menu's own list. The casts to List
	 * work because the copy is an ArrayList.
	 */
	@Override
	public void notifyBarSetChanged() {
		super.notifyBarSetChanged();

		mFooterContent.removeAllViews();
		mFooterContent.removeAllViewsInLayout();
		mHeaderContent.removeAllViews();
		mHeaderContent.removeAllViewsInLayout();

		if (mHeaderItem != null) {
			addHeaderItemNow(mHeaderItem, -1);
		}

		if (mFooterItem != null) {
			addFooterItemNow(mFooterItem, -1);
		}

		mContent.removeAllViews();
		mContent.removeAllViewsInLayout();

		List<BarMenuItem> menuItems = getBarMenu().getItems();

		Collection<BarMenuItem> dataset = new ArrayList<BarMenuItem>();

		dataset.addAll(menuItems);

		int total = dataset.size();

		BarMenuItem item = null;

		if (isExtendMode()) {

			// The more item is created once and reused on later rebuilds. Its id is one more than
			// the largest item id, so ids 3, 7 and 5 give 8; an empty menu gives 1.
			if (mMoreItem == null) {
				int maxId = 0;
				for (int i = 0; i < dataset.size(); i++) {
					int id = ((List<BarMenuItem>) dataset).get(i).getItemId();
					if (i == 0) {
						maxId = id;
					} else {
						if (id > maxId) {
							maxId = id;
						}
					}
				}
				mMoreItem = new BarMenuTextItem(maxId + 1, mMoreText);
				mMoreItem.setSelectable(isItemSelectable());
			}

			((List<BarMenuItem>) dataset).add(getMoreItemPosition(), mMoreItem);

			total = dataset.size();

			if (isDividerEnabled()) {
				// i and j advance together, so j always equals i. Entries up to and including the
				// more item are added, the hidden block after it is skipped, and later entries are
				// added with index i - 1. Example: more position 2 and three hidden items: entries
				// 0 to 2 are added, 3 to 5 are skipped, and entry 6 is added with index 5. A
				// divider follows every item added, including the last.
				for (int i = 0, j = 0; i < total; i++, j++) {

					item = ((List<BarMenuItem>) dataset).get(i);
					if (i <= getMoreItemPosition() || i > ((getMoreItemPosition() + 1) + getMoreListItemCount() - 1)) {

						// 插入“更多”项后，其后各项的索引需减一
						if (i > ((getMoreItemPosition() + 1) + getMoreListItemCount() - 1)) {
							addMenuItemNow(item, j - 1);
						} else {
							addMenuItemNow(item, j);
						}
						addDivider();
					}
				}
			} else {
				for (int i = 0, j = 0; i < total; i++, j++) {

					item = ((List<BarMenuItem>) dataset).get(i);
					if (i <= getMoreItemPosition() || i > ((getMoreItemPosition() + 1) + getMoreListItemCount() - 1)) {
						// 插入“更多”项后，其后各项的索引需减一
						if (i > ((getMoreItemPosition() + 1) + getMoreListItemCount() - 1)) {
							addMenuItemNow(item, j - 1);
						} else {
							addMenuItemNow(item, j);
						}
					}
				}
			}

			// With a factory the list bar is replaced on every rebuild; without one, an existing
			// instance is kept.
			if (this.mMoreFactory != null) {
				this.mMoreListBar = this.mMoreFactory.createListBar();
			}

			// A default list copies this bar's item and divider styling. Its background uses the
			// bar's resource, else its color, else stays unset.
			if (mMoreListBar == null) {
				mMoreListBar = new ListBar(getContext());
				mMoreListBar.clearSelect();
				mMoreListBar.setItemPaddings(mItemPaddingLeft, mItemPaddingTop, mItemPaddingRight, mItemPaddingBottom);
				mMoreListBar.setItemBackgroundColor(mItemBackgroundColor);
				mMoreListBar.setItemBackgroundResource(mItemBackgroundResource);
				mMoreListBar.setItemMargins(mItemMarginLeft, mItemMarginTop, mItemMarginRight, mItemMarginBottom);
				mMoreListBar.setItemTextColor(mItemTextColor);
				mMoreListBar.setItemSelectedTextColor(mItemSelectedTextColor);
				mMoreListBar.setItemTextSize(mItemTextSize);
				mMoreListBar.setItemSelectedTextSize(mItemSelectedTextSize);
				mMoreListBar.setItemSelectable(isItemSelectable());
				mMoreListBar.setDividerColor(mDividerColor);
				mMoreListBar.setDividerResource(mDividerResource);
				mMoreListBar.setDividerWidth(mDividerWidth);
				mMoreListBar.setDividerEnabled(mDividerEnabled);
				mMoreListBar.setItemGravity(mItemGravity);

				if (mBackgroundResource != 0) {
					mMoreListBar.setBackgroundResource(mBackgroundResource);
				} else if (mBackgroundColor != 0) {
					mMoreListBar.setBackgroundColor(mBackgroundColor);
				}
			}

			// List positions are offset by the more position to give logical indices for the
			// listeners, and a selectable bar also shows the picked name on the more item.
			mMoreListBar.setOnBarMenuSelectedListener(new OnBarMenuSelectedListener() {

				@Override
				public void onItemSelected(int index, BarMenuItem item) {
					boolean selectStateChange = (mMoreItem != null && mMoreItem instanceof BarMenuTextItem
							&& item instanceof BarMenuTextItem);

					if (selectStateChange) {
						if (isItemSelectable()) {
							TextView textView = (TextView) mMoreItem.getItemView();
							BarMenuTextItem textItem = (BarMenuTextItem) item;
							textView.setText(textItem.getItemName());
						}
					}

					int realIndex = index + getMoreItemPosition();

					if (mBarMenuSelectedListener != null) {
						mBarMenuSelectedListener.onItemSelected(realIndex, item);
					}

					for (int i = 0; i < mLstBarMenuSelectedListeners.size(); i++) {
						mLstBarMenuSelectedListeners.get(i).onItemSelected(realIndex, item);
					}
				}
			});

			// On dismiss, a pick in the list becomes the current item; otherwise the index saved
			// in interceptItemSelected is restored. setCurrentItem ignores an index equal to
			// mCurrIndex.
			mMoreListBar.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {

					int index = mMoreListBar.getCurrentItem();

					if (index != -1) {
						setCurrentItem(index + getMoreItemPosition());
					} else {
						setCurrentItem(mLastSelectedIndex);
					}
				}
			});

			// Fills the list with the hidden block: copy entries from more position + 1 through
			// more position + moreListCount.
			mMoreListBar.clearBarMenu();

			int moreListCount = getMoreListItemCount();

			for (int i = getMoreItemPosition() + 1; i < (getMoreItemPosition() + 1) + moreListCount; i++) {
				BarMenuItem menuItem = ((List<BarMenuItem>) dataset).get(i);
				mMoreListBar.addMenuItem(menuItem);
			}

			mMoreListBar.notifyBarSetChanged();
		} else {
			// Outside extend mode, dividers go only between items, never after the last one.
			if (isDividerEnabled()) {
				for (int i = 0; i < total; i++) {
					item = ((List<BarMenuItem>) dataset).get(i);

					addMenuItemNow(item, i);

					if (i != (total - 1)) {
						addDivider();
					}
				}
			} else {
				for (int i = 0; i < total; i++) {
					item = ((List<BarMenuItem>) dataset).get(i);

					addMenuItemNow(item, i);
				}
			}
		}
	}

	/**
	 * Pushes the current styling into the more list and the more item, then redraws the slider.
	 * The list's item background color and resource are copied only while the list still has 0 for
	 * them, so values set on the list itself survive.
	 */
	@Override
	public void notifyItemSetChanged() {
		super.notifyItemSetChanged();

		if (mMoreListBar != null) {
			if (mMoreListBar.getItemBackgroundColor() == 0) {
				mMoreListBar.setItemBackgroundColor(mItemBackgroundColor);
			}
			if (mMoreListBar.getItemBackgroundResource() == 0) {
				mMoreListBar.setItemBackgroundResource(mItemBackgroundResource);
			}
			mMoreListBar.setItemTextColor(mItemTextColor);
			mMoreListBar.setItemSelectedTextColor(mItemSelectedTextColor);
			mMoreListBar.setItemTextSize(mItemTextSize);
			mMoreListBar.setItemSelectedTextSize(mItemSelectedTextSize);
			mMoreListBar.setDividerColor(mDividerColor);
			mMoreListBar.setDividerResource(mDividerResource);
			mMoreListBar.setDividerWidth(mDividerWidth);
			mMoreListBar.notifyItemSetChanged();
		}

		if (isExtendMode() && mMoreItem != null) {
			View moreView = mMoreItem.getItemView();
			int itemBackgroundResource = mMoreItem.getItemBackgroundResource();
			int itemBackgroundColor = mMoreItem.getItemBackgroundColor();

			// 优先使用“更多”项自身的背景，其次使用通用项背景
			if (itemBackgroundResource != 0) {
				moreView.setBackgroundResource(itemBackgroundResource);
			} else if (itemBackgroundColor != 0) {
				moreView.setBackgroundColor(itemBackgroundColor);
			} else if (mItemBackgroundResource != 0) {
				moreView.setBackgroundResource(mItemBackgroundResource);
			} else if (mItemBackgroundColor != 0) {
				moreView.setBackgroundColor(mItemBackgroundColor);
			}

			if (mMoreItem instanceof BarMenuIconItem) {
				BarMenuIconItem iconItem = (BarMenuIconItem) mMoreItem;
				TextView textView = iconItem.getItemView();
				if (textView != null) {
					textView.setText(iconItem.getItemName());

					float textSize = mItemTextSize;

					// The more item looks selected only while the current item is hidden in the
					// list and items are selectable; a positive size on the item itself always
					// wins.
					if (isInMoreList(mCurrIndex) && isItemSelectable()) {
						textView.setTextColor(mItemSelectedTextColor);
						if (mItemSelectedTextSize > 0) {
							textSize = mItemSelectedTextSize;
						}
					} else {
						textView.setTextColor(mItemTextColor);
					}

					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							iconItem.getTextSize() > 0 ? iconItem.getTextSize() : textSize);

					String iconPosition = iconItem.getIconPosition();
					int icon = iconItem.getIcon();

					// Any position string other than these four leaves the compound drawables
					// unchanged.
					if ("left".equals(iconPosition)) {
						textView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
					} else if ("top".equals(iconPosition)) {
						textView.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
					} else if ("right".equals(iconPosition)) {
						textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);
					} else if ("bottom".equals(iconPosition)) {
						textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, icon);
					}
				}
			} else if (mMoreItem instanceof BarMenuTextItem) {
				BarMenuTextItem textItem = (BarMenuTextItem) mMoreItem;
				TextView textView = textItem.getItemView();
				if (textView != null) {
					float textSize = mItemTextSize;

					if (isInMoreList(mCurrIndex) && isItemSelectable()) {
						textView.setTextColor(mItemSelectedTextColor);
						if (mItemSelectedTextSize > 0) {
							textSize = mItemSelectedTextSize;
						}
					} else {
						textView.setTextColor(mItemTextColor);
					}

					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							textItem.getTextSize() > 0 ? textItem.getTextSize() : textSize);
				}
			}
		}

		mSliderContent.invalidate();
	}

	/**
	 * A divider is mDividerWidth thick along the row's axis: a horizontal row gets a vertical
	 * strip of full height, and a vertical column gets a horizontal line of full width.
	 */
	private void addDivider() {
		LinearLayout.LayoutParams dividerlayoutParams = null;
		if (mContent.getOrientation() == LinearLayout.VERTICAL) {
			dividerlayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mDividerWidth);
		} else {
			dividerlayoutParams = new LinearLayout.LayoutParams(mDividerWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		}

		dividerlayoutParams.leftMargin = mDividerMarginLeft;
		dividerlayoutParams.topMargin = mDividerMarginTop;
		dividerlayoutParams.rightMargin = mDividerMarginRight;
		dividerlayoutParams.bottomMargin = mDividerMarginBottom;

		View dividerView = createDivider(dividerlayoutParams);

		mContent.addView(dividerView);
	}

	/**
	 * The more list holds its own copies of the hidden items, so it is cleared along with the bar.
	 */
	@Override
	public void clearBarMenu() {
		super.clearBarMenu();

		if (mMoreListBar != null) {
			mMoreListBar.clearBarMenu();
		}
	}

	@Override
	public void clearSelect() {
		super.clearSelect();

		if (mMoreListBar != null) {
			mMoreListBar.clearSelect();
		}
	}

	/**
	 * Stored for header, footer and more-list items built later; the item row's gravity changes at
	 * once.
	 */
	@Override
	public void setItemGravity(int gravity) {
		mItemGravity = gravity;
		mContent.setGravity(gravity);
	}

	public void setItemsAutoAdjust(boolean itemsAutoAdjust) {
		mItemsAutoAdjust = itemsAutoAdjust;
	}

	/**
	 * The more-menu settings are read each time the more item is tapped, so changes apply the next
	 * time the list opens. An animation style of -1 leaves the list's own animation in place, and
	 * a width of 0 uses the more item's width.
	 */
	public void setMoreMenuType(int mMoreMenuType) {
		this.mMoreMenuType = mMoreMenuType;
	}

	public void setMoreMenuAnimationStyle(int moreMenuAnimationStyle) {
		this.mMoreMenuAnimationStyle = moreMenuAnimationStyle;
	}

	public void setMoreMenuWidth(int width) {
		mMoreMenuWidth = width;
	}

	/**
	 * Used from the next updateSlide or draw onward; passing null returns to plain cell
	 * rectangles.
	 */
	public void setBarTransformer(BarTransformer barTransformer) {
		this.mBarTransformer = barTransformer;
	}

	/**
	 * Colour or size support enables the cross-fade during drags and makes updateItem reset every
	 * visible item. adjustItemContentWidth switches to text-width inner rects, and
	 * adjustItemContentHeight limits their height to the font's line height. doTransform is called
	 * on every SlideContent draw with the inner and outer rects.
	 */
	public interface BarTransformer {
		boolean supportTransformerTextColor();

		boolean supportTransformerTextSize();

		boolean adjustItemContentWidth();

		boolean adjustItemContentHeight();

		void doTransform(Canvas canvas, Rect innerRect, Rect outerRect);
	}

	/**
	 * Passed to the list's setModal each time the more list is opened.
	 */
	public void setMoreMenuModal(boolean modal) {
		mMoreMenuModal = modal;
	}
}
