/*
 * Turns a BarMenu of items into views and keeps one item current. addMenuItemNow picks a builder
 * by item type. Each builder stores the new view in the item's mItemView, applies the item
 * background and attaches a click listener that holds the item's index. Style lives in the
 * protected fields, set through the setters or onApplyStyle; the setters only store values, and
 * notifyItemSetChanged re-applies colour, size and background to views that already exist. Clicks
 * and selections also switch off an item's hint flag through GlobalHintHelper.
 */
package com.gallenia.libs.bar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.gallenia.libs.db.GlobalHintHelper;
import com.gallenia.libs.guide.flag.AbstractViewFlag;
import com.gallenia.libs.guide.flag.view.FlagImageView;
import com.gallenia.libs.guide.flag.view.FlagTextView;
import com.gallenia.libs.tangram.StyleDescriber;
import com.gallenia.libs.tangram.i.PageStyleI;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the menu bars (title, tool, list, grid, wheel, time, linkage and navigate bars).
 * <p>
 * A bar holds a {@link BarMenu}; subclasses lay the items out in {@link #notifyBarSetChanged()}
 * through {@link #addMenuItemNow(BarMenuItem, int)} and the create*Item builders, which give each
 * item its view, the bar's item style and a click handler. A click is first offered to
 * {@link #interceptItemSelected(int, BarMenuItem)}; if that does not consume it, the item becomes
 * current and the selection listeners are told.
 * <p>
 * With a maximum of visible items (more than 0) and more items than that, the bar is in extend
 * mode: a "more" item stands at the more position and the items from there on, as many as
 * {@link #getMoreListItemCount()}, go to a more list.
 */
public abstract class Bar extends RelativeLayout implements PageStyleI {

	/**
	 * Told when an item of the bar is selected.
	 */
	public interface OnBarMenuSelectedListener {
		/**
		 * Called after the current item has been updated; index is the clicked item even when the
		 * click cleared the selection.
		 */
		void onItemSelected(int index, BarMenuItem item);
	}

	/**
	 * The bar's only menu; the menu methods below read and change this one.
	 */
	private final BarMenu mBarMenu = new BarMenu();

	/**
	 * The single listener is told before the listeners in the list.
	 */
	protected OnBarMenuSelectedListener mBarMenuSelectedListener = null;
	protected List<OnBarMenuSelectedListener> mLstBarMenuSelectedListeners = new ArrayList<OnBarMenuSelectedListener>();

	/**
	 * -1 means no item is current.
	 */
	protected int mCurrIndex = -1;
	protected BarMenuItem mHeaderItem = null;
	protected BarMenuItem mFooterItem = null;
	protected BarMenuItem mMoreItem = null;
	/**
	 * -1 lets getMoreItemPosition pick the default slot.
	 */
	protected int mMoreItemPosition = -1;
	protected String mMoreText = "\u66f4\u591a";
	/**
	 * 0 or less turns extend mode off.
	 */
	protected int mMaxVisiableItemCount = 0;

	protected int mItemTextColor = 0xFF333333;
	protected int mItemSelectedTextColor = 0xFFE03C3C;
	/**
	 * Set in initBar and handled as pixels, because applyTextStyle passes COMPLEX_UNIT_PX.
	 */
	protected float mItemTextSize;
	/**
	 * 0 makes selected items use mItemTextSize.
	 */
	protected float mItemSelectedTextSize = 0;
	protected int mItemGravity = Gravity.CENTER;
	/**
	 * 0 means no bar-wide background colour; an item's own background comes first in
	 * applyItemBackground.
	 */
	protected int mItemBackgroundColor = 0;
	protected int mItemBackgroundResource = 0;
	protected int mItemPaddingLeft = 0;
	protected int mItemPaddingTop = 0;
	protected int mItemPaddingRight = 0;
	protected int mItemPaddingBottom = 0;
	protected int mItemMarginLeft = 0;
	protected int mItemMarginTop = 0;
	protected int mItemMarginRight = 0;
	protected int mItemMarginBottom = 0;

	protected int mBackgroundColor = 0;
	protected int mBackgroundResource = 0;

	protected boolean mDividerEnabled = false;
	protected int mDividerWidth = 1;
	protected int mDividerColor = Color.LTGRAY;
	/**
	 * A non-zero resource takes precedence over mDividerColor.
	 */
	protected int mDividerResource = 0;
	protected int mDividerMarginLeft = 0;
	protected int mDividerMarginTop = 0;
	protected int mDividerMarginRight = 0;
	protected int mDividerMarginBottom = 0;
	/**
	 * Filled by createDivider and emptied by notifyBarSetChanged, so restyling reaches only the
	 * dividers of the latest build.
	 */
	protected List<View> mLstDividers = new ArrayList<View>();

	private boolean mItemSelectable = true;
	/**
	 * When true, a click on the current item clears the selection.
	 */
	private boolean mItemUnSelectable = false;
	private int mBindTargetId = 0;

	public Bar(Context context) {
		super(context);
		initBar();
	}

	public Bar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initBar();
	}

	public Bar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initBar();
	}

	private void initBar() {
		// 14sp converted to pixels, for example 42px at a scaled density of 3.
		mItemTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
				getResources().getDisplayMetrics());
	}

	/**
	 * Blends two ARGB colours; rate 0 gives from, 1 gives to.
	 */
	public static int calcTransitionColor(int from, int to, float rate) {
		// The rate is clamped to 0..1, so values outside that range give the end colours.
		if (rate < 0) {
			rate = 0;
		} else if (rate > 1) {
			rate = 1;
		}
		// Each channel is interpolated on its own and truncated. For example, 0xFF000000 to
		// 0xFFFFFFFF at 0.5 gives 127 per channel, so 0xFF7F7F7F.
		int a = (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * rate);
		int r = (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * rate);
		int g = (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * rate);
		int b = (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * rate);
		return Color.argb(a, r, g, b);
	}

	/**
	 * Blends two sizes; rate 0 gives from, 1 gives to.
	 */
	public static float calcTransitionSize(float from, float to, float rate) {
		if (rate < 0) {
			rate = 0;
		} else if (rate > 1) {
			rate = 1;
		}
		// For example, 14 to 18 at 0.25 gives 15.
		return from + (to - from) * rate;
	}

	/* ------------------------------ menu ------------------------------ */

	public BarMenu getBarMenu() {
		return mBarMenu;
	}

	public void addMenuItem(BarMenuItem item) {
		mBarMenu.addItem(item);
	}

	public void addMenuItems(List<BarMenuItem> items) {
		for (BarMenuItem item : items) {
			mBarMenu.addItem(item);
		}
	}

	public void clearBarMenu() {
		mBarMenu.clear();
	}

	public BarMenuItem getItem(int index) {
		return mBarMenu.getItem(index);
	}

	public int getItemCount() {
		return mBarMenu.getItemCount();
	}

	public int getHeaderCount() {
		// A set header counts as one; the footer is not counted here.
		return mHeaderItem != null ? 1 : 0;
	}

	public void setHeaderItem(BarMenuItem item) {
		mHeaderItem = item;
	}

	public void setFooterItem(BarMenuItem item) {
		mFooterItem = item;
	}

	public void setMoreItem(BarMenuItem item) {
		mMoreItem = item;
	}

	public void setMoreItemPosition(int position) {
		mMoreItemPosition = position;
	}

	/**
	 * Where the "more" item stands: the position set, else the last visible slot.
	 */
	public int getMoreItemPosition() {
		if (mMoreItemPosition != -1) {
			return mMoreItemPosition;
		}
		// For example, a maximum of 5 puts "more" at index 4; with no maximum the result is 0.
		return mMaxVisiableItemCount > 0 ? mMaxVisiableItemCount - 1 : 0;
	}

	/**
	 * How many items the more list holds: all that do not fit beside the "more" item.
	 */
	public int getMoreListItemCount() {
		if (!isExtendMode()) {
			return 0;
		}
		// One visible slot goes to "more". For example, 8 items with a maximum of 5 shows 4 items
		// and puts 8 - 4 = 4 into the list.
		return getItemCount() - mMaxVisiableItemCount + 1;
	}

	public boolean isInMoreList(int index) {
		if (!isExtendMode()) {
			return false;
		}
		int start = getMoreItemPosition();
		// With the default position, 8 items and a maximum of 5, indices 4 to 7 are in the list.
		return index >= start && index < start + getMoreListItemCount();
	}

	protected boolean isExtendMode() {
		// Needs strictly more items than the maximum; exactly the maximum still fits without
		// "more".
		return mMaxVisiableItemCount > 0 && getItemCount() > mMaxVisiableItemCount;
	}

	public int getMaxVisiableItemCount() {
		return mMaxVisiableItemCount;
	}

	public void setMaxVisiableItemCount(int count) {
		mMaxVisiableItemCount = count;
	}

	/**
	 * Creates the view of one item and adds it to the bar; subclasses place it in their own
	 * containers.
	 */
	public void addMenuItemNow(BarMenuItem item, int index) {
		// Every item starts as a wrap-content RelativeLayout child; subclasses may place the view
		// elsewhere.
		ViewGroup.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		View view;
		// The first matching type wins, so an item that is more than one of these types gets the
		// builder tested earliest.
		if (item instanceof BarMenuTextItem) {
			view = createTextItem((BarMenuTextItem) item, index, params);
		} else if (item instanceof BarMenuRefreshItem) {
			view = createRefreshItem((BarMenuRefreshItem) item, index, params);
		} else if (item instanceof BarMenuImgItem) {
			view = createImageItem((BarMenuImgItem) item, index, params);
		} else if (item instanceof BarMenuCustomItem) {
			view = createCustomItem((BarMenuCustomItem) item, index, params);
		} else {
			// Items of any other type get no view and are not added.
			return;
		}
		addView(view);
	}

	public void addMenuItemNow(BarMenuItem item) {
		// The index the view's click will report is the menu's current item count.
		addMenuItemNow(item, getItemCount());
	}

	/**
	 * Rebuilds the item views from the menu; subclasses lay them out.
	 */
	public void notifyBarSetChanged() {
		// The base class only forgets the old dividers, so dividers created during a rebuild start
		// a fresh list.
		mLstDividers.clear();
	}

	/**
	 * Re-applies the item style (text colour and size, background) to the item views that exist.
	 */
	public void notifyItemSetChanged() {
		List<BarMenuItem> items = mBarMenu.getItems();
		for (int i = 0; i < items.size(); i++) {
			BarMenuItem item = items.get(i);
			View view = item.getItemView();
			// Items whose view is not built yet are skipped.
			if (view == null) {
				continue;
			}
			applyItemBackground(view, item);
			if (view instanceof TextView && item instanceof BarMenuTextItem) {
				// Computes selection the same way the text builder does, so restyling keeps the
				// current look.
				applyTextStyle((TextView) view, (BarMenuTextItem) item,
						i == mCurrIndex && isItemSelectable() && item.isSelectable());
			}
		}
		for (View divider : mLstDividers) {
			applyDividerStyle(divider);
		}
	}

	/* ------------------------------ selection ------------------------------ */

	public void setOnBarMenuSelectedListener(OnBarMenuSelectedListener listener) {
		mBarMenuSelectedListener = listener;
	}

	public OnBarMenuSelectedListener getBarMenuSelectedListener() {
		return mBarMenuSelectedListener;
	}

	public void addOnBarMenuSelectedListener(OnBarMenuSelectedListener listener) {
		// Null and listeners already in the list are ignored, so none is told twice.
		if (listener != null && !mLstBarMenuSelectedListeners.contains(listener)) {
			mLstBarMenuSelectedListeners.add(listener);
		}
	}

	public int getCurrentItem() {
		return mCurrIndex;
	}

	/**
	 * Marks the item at index as current: its text takes the selected colour and the previous
	 * one the normal colour. -1 clears the selection.
	 */
	protected void setCurrentItem(int index) {
		// The same index does nothing, so the styles are not re-applied.
		if (index == mCurrIndex) {
			return;
		}
		// When the bar is not selectable, the index is still recorded but no view changes.
		if (isItemSelectable()) {
			setItemSelected(mCurrIndex, false);
			setItemSelected(index, true);
		}
		// Updated after the views, so the call above could still unmark the old current item.
		mCurrIndex = index;
	}

	/**
	 * Selects the item whose id is given; nothing happens when no item has it.
	 */
	public void setCurrentItemId(int itemId) {
		// The first item with the id wins. This goes only through setCurrentItem, so neither
		// interceptItemSelected nor the listeners run.
		for (int i = 0; i < getItemCount(); i++) {
			if (getItem(i).getItemId() == itemId) {
				setCurrentItem(i);
				return;
			}
		}
	}

	public void clearSelect() {
		setCurrentItem(-1);
	}

	/**
	 * Acts as if the item at index were clicked.
	 */
	public void performItemClick(int index) {
		// Out-of-range indices are ignored.
		if (index < 0 || index >= getItemCount()) {
			return;
		}
		// Takes the full click path: flag, interception, selection and listeners.
		onItemClick(index, getItem(index));
	}

	/**
	 * Gives a subclass the first look at a click; true consumes it.
	 */
	protected boolean interceptItemSelected(int selectedIndex, BarMenuItem selectedItem) {
		return false;
	}

	public boolean isItemSelectable() {
		return mItemSelectable;
	}

	public void setItemSelectable(boolean selectable) {
		mItemSelectable = selectable;
	}

	/**
	 * Whether a click on the current item clears the selection.
	 */
	public boolean isItemUnSelectable() {
		return mItemUnSelectable;
	}

	public void setItemUnSelectable(boolean unSelectable) {
		mItemUnSelectable = unSelectable;
	}

	public int getBindTargetId() {
		return mBindTargetId;
	}

	public void setBindTargetId(int id) {
		mBindTargetId = id;
	}

	private void setItemSelected(int index, boolean selected) {
		// Lets setCurrentItem pass -1 or a stale index without effect.
		if (index < 0 || index >= getItemCount()) {
			return;
		}
		BarMenuItem item = getItem(index);
		// Items that are not selectable keep their look.
		if (!item.isSelectable()) {
			return;
		}
		View view = item.getItemView();
		if (view == null) {
			return;
		}
		view.setSelected(selected);
		if (view instanceof TextView && item instanceof BarMenuTextItem) {
			applyTextStyle((TextView) view, (BarMenuTextItem) item, selected);
		}
		if (selected) {
			// A flag that goes off on selection is switched off here.
			clearFlagOn(item, AbstractViewFlag.EVENTTYPE_SELECT);
		}
	}

	private void clearFlagOn(BarMenuItem item, String event) {
		AbstractViewFlag flag = item.getItemFlag();
		// Only an enabled flag that lists this event is stored as off, and the item redraws it
		// only when GlobalHintHelper reports an update.
		if (flag != null && flag.isEnabled() && flag.checkDisableEvent(event)) {
			if (GlobalHintHelper.getInstance(getContext()).update(flag.getDataKey(), false)) {
				item.updateItemFlag();
			}
		}
	}

	private void onItemClick(int index, BarMenuItem item) {
		// Done before interception, so even a consumed click switches the flag off.
		clearFlagOn(item, AbstractViewFlag.EVENTTYPE_CLICK);
		if (interceptItemSelected(index, item)) {
			return;
		}
		// For example, clicking index 2 while 2 is current clears the selection when the bar
		// allows unselecting.
		if (isItemUnSelectable() && index == mCurrIndex) {
			setCurrentItem(-1);
		} else {
			setCurrentItem(index);
		}
		// Listeners are told on every click that is not intercepted, even when the selection did
		// not change.
		if (mBarMenuSelectedListener != null) {
			mBarMenuSelectedListener.onItemSelected(index, item);
		}
		// An indexed loop, so a listener added during a callback is also called in this pass
		// instead of raising ConcurrentModificationException.
		for (int i = 0; i < mLstBarMenuSelectedListeners.size(); i++) {
			mLstBarMenuSelectedListeners.get(i).onItemSelected(index, item);
		}
	}

	/**
	 * The index is fixed when the view is built and stays until the views are rebuilt.
	 */
	private OnClickListener createClickListener(final int index, final BarMenuItem item) {
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				onItemClick(index, item);
			}
		};
	}

	/* ------------------------------ item views ------------------------------ */

	protected TextView createTextItem(BarMenuTextItem item, int index, ViewGroup.LayoutParams params) {
		FlagTextView view = new FlagTextView(getContext());
		view.setLayoutParams(params);
		view.setGravity(mItemGravity);
		view.setText(item.getItemName());
		view.setPadding(mItemPaddingLeft, mItemPaddingTop, mItemPaddingRight, mItemPaddingBottom);
		if (item instanceof BarMenuIconItem) {
			BarMenuIconItem iconItem = (BarMenuIconItem) item;
			int icon = iconItem.getIcon();
			String position = iconItem.getIconPosition();
			// Any other position, null included, puts the icon on the left.
			if ("top".equals(position)) {
				view.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
			} else if ("right".equals(position)) {
				view.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);
			} else if ("bottom".equals(position)) {
				view.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, icon);
			} else {
				view.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
			}
			view.setCompoundDrawablePadding(iconItem.getIconPadding());
		}
		applyItemBackground(view, item);
		// Stored so setItemSelected and notifyItemSetChanged can find the view later.
		item.mItemView = view;
		// Shown as selected only when the item is current and both the bar and the item allow
		// selection.
		applyTextStyle(view, item, index == mCurrIndex && isItemSelectable() && item.isSelectable());
		view.setSelected(index == mCurrIndex && isItemSelectable() && item.isSelectable());
		view.setViewFlag(item.getItemFlag());
		view.setOnClickListener(createClickListener(index, item));
		return view;
	}

	protected ImageView createImageItem(BarMenuImgItem item, int index, ViewGroup.LayoutParams params) {
		FlagImageView view = new FlagImageView(getContext());
		view.setLayoutParams(params);
		view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		if (item.getItemImg() != 0) {
			view.setImageResource(item.getItemImg());
		}
		view.setPadding(mItemPaddingLeft, mItemPaddingTop, mItemPaddingRight, mItemPaddingBottom);
		applyItemBackground(view, item);
		item.mItemView = view;
		// Image items get no text style; only the selected state is set, for state-aware
		// drawables.
		view.setSelected(index == mCurrIndex && isItemSelectable() && item.isSelectable());
		view.setViewFlag(item.getItemFlag());
		view.setOnClickListener(createClickListener(index, item));
		return view;
	}

	/**
	 * A switcher whose first child is the item's image and second a progress circle, shown while
	 * the item's request runs.
	 */
	protected ViewSwitcher createRefreshItem(BarMenuRefreshItem item, int index, ViewGroup.LayoutParams params) {
		ViewSwitcher switcher = new ViewSwitcher(getContext());
		switcher.setLayoutParams(params);
		ImageView image = new ImageView(getContext());
		image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		if (item.getItemImg() != 0) {
			image.setImageResource(item.getItemImg());
		}
		switcher.addView(image);
		// The second child, so the image shows first.
		switcher.addView(new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall));
		switcher.setPadding(mItemPaddingLeft, mItemPaddingTop, mItemPaddingRight, mItemPaddingBottom);
		applyItemBackground(switcher, item);
		item.mItemView = switcher;
		switcher.setOnClickListener(createClickListener(index, item));
		return switcher;
	}

	protected View createCustomItem(BarMenuCustomItem item, int index, ViewGroup.LayoutParams params) {
		View view = item.getCustomView();
		if (view == null) {
			// An item with no custom view gets an empty placeholder view.
			view = new View(getContext());
		}
		// A view can have only one parent, so it is detached first; otherwise adding it would
		// throw IllegalStateException.
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		view.setLayoutParams(params);
		// Custom views keep their own background unless the item opts in.
		if (item.isSupportGeneralItemBackground()) {
			applyItemBackground(view, item);
		}
		item.mItemView = view;
		// Custom items that are not clickable get no click handling from the bar.
		if (item.isClickable()) {
			view.setOnClickListener(createClickListener(index, item));
		}
		return view;
	}

	/**
	 * A divider in the bar's divider colour or resource; it is kept in mLstDividers.
	 */
	protected View createDivider(ViewGroup.LayoutParams params) {
		View divider = new View(getContext());
		divider.setLayoutParams(params);
		applyDividerStyle(divider);
		// Tracked so notifyItemSetChanged can restyle it.
		mLstDividers.add(divider);
		return divider;
	}

	private void applyDividerStyle(View divider) {
		// The resource wins over the colour.
		if (mDividerResource != 0) {
			divider.setBackgroundResource(mDividerResource);
		} else {
			divider.setBackgroundColor(mDividerColor);
		}
	}

	/**
	 * Checked in order: item resource, item colour, bar resource, bar colour. When all are 0, the
	 * view's background is left untouched.
	 */
	private void applyItemBackground(View view, BarMenuItem item) {
		if (item.getItemBackgroundResource() != 0) {
			view.setBackgroundResource(item.getItemBackgroundResource());
		} else if (item.getItemBackgroundColor() != 0) {
			view.setBackgroundColor(item.getItemBackgroundColor());
		} else if (mItemBackgroundResource != 0) {
			view.setBackgroundResource(mItemBackgroundResource);
		} else if (mItemBackgroundColor != 0) {
			view.setBackgroundColor(mItemBackgroundColor);
		}
	}

	private void applyTextStyle(TextView view, BarMenuTextItem item, boolean selected) {
		// For example, with a normal size of 42, a selected size of 48 and an item size of 0,
		// selected text is 48 and other text 42; an item size above 0 overrides both.
		float size = selected && mItemSelectedTextSize > 0 ? mItemSelectedTextSize : mItemTextSize;
		if (item.getTextSize() > 0) {
			size = item.getTextSize();
		}
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		if (selected) {
			// The selected colour ignores the item's own colour.
			view.setTextColor(mItemSelectedTextColor);
		} else {
			view.setTextColor(item.getTextColor() != 0 ? item.getTextColor() : mItemTextColor);
		}
	}

	/* ------------------------------ style ------------------------------ */

	@Override
	public void onApplyStyle(StyleDescriber style) {
		// A null style changes nothing.
		if (style == null) {
			return;
		}
		Context context = getContext();
		// A background resource wins, and the colour is read only when there is no resource. With
		// neither, the bar's background stays.
		if (style.hasAttr("backgroundResource")) {
			mBackgroundResource = style.getAttrByResource(context, "backgroundResource");
			setBackgroundResource(mBackgroundResource);
		} else if (style.hasAttr("backgroundColor")) {
			mBackgroundColor = style.getAttrByColor(context, "backgroundColor", mBackgroundColor);
			setBackgroundColor(mBackgroundColor);
		}
		// The current value is passed as the fallback argument of each read.
		mItemTextColor = style.getAttrByColor(context, "itemTextColor", mItemTextColor);
		mItemSelectedTextColor = style.getAttrByColor(context, "itemSelectedTextColor", mItemSelectedTextColor);
		mItemTextSize = style.getAttrBySize(context, "itemTextSize", mItemTextSize);
		mItemSelectedTextSize = style.getAttrBySize(context, "itemSelectedTextSize", mItemSelectedTextSize);
		if (style.hasAttr("itemBackgroundResource")) {
			// The resource is read only when the style has it, so an existing resource is kept
			// otherwise.
			mItemBackgroundResource = style.getAttrByResource(context, "itemBackgroundResource");
		}
		mItemBackgroundColor = style.getAttrByColor(context, "itemBackgroundColor", mItemBackgroundColor);
		// Sizes are cast to int, dropping any fraction.
		mItemPaddingLeft = (int) style.getAttrBySize(context, "itemPaddingLeft", mItemPaddingLeft);
		mItemPaddingTop = (int) style.getAttrBySize(context, "itemPaddingTop", mItemPaddingTop);
		mItemPaddingRight = (int) style.getAttrBySize(context, "itemPaddingRight", mItemPaddingRight);
		mItemPaddingBottom = (int) style.getAttrBySize(context, "itemPaddingBottom", mItemPaddingBottom);
		mItemMarginLeft = (int) style.getAttrBySize(context, "itemMarginLeft", mItemMarginLeft);
		mItemMarginTop = (int) style.getAttrBySize(context, "itemMarginTop", mItemMarginTop);
		mItemMarginRight = (int) style.getAttrBySize(context, "itemMarginRight", mItemMarginRight);
		mItemMarginBottom = (int) style.getAttrBySize(context, "itemMarginBottom", mItemMarginBottom);
	}

	/* ------------------------------ item style setters ------------------------------ */

	public void setItemTextColor(int color) {
		// The style setters only store their values; existing views change after
		// notifyItemSetChanged or a rebuild.
		mItemTextColor = color;
	}

	public void setItemSelectedTextColor(int color) {
		mItemSelectedTextColor = color;
	}

	public void setItemTextSize(float size) {
		mItemTextSize = size;
	}

	public void setItemSelectedTextSize(float size) {
		mItemSelectedTextSize = size;
	}

	/**
	 * Gravity is read only when text views are created, so notifyItemSetChanged does not apply it.
	 */
	public void setItemGravity(int gravity) {
		mItemGravity = gravity;
	}

	public int getItemBackgroundColor() {
		return mItemBackgroundColor;
	}

	public void setItemBackgroundColor(int color) {
		mItemBackgroundColor = color;
	}

	public int getItemBackgroundResource() {
		return mItemBackgroundResource;
	}

	public void setItemBackgroundResource(int resId) {
		mItemBackgroundResource = resId;
	}

	/**
	 * Paddings are read only in the item builders.
	 */
	public void setItemPaddings(int left, int top, int right, int bottom) {
		mItemPaddingLeft = left;
		mItemPaddingTop = top;
		mItemPaddingRight = right;
		mItemPaddingBottom = bottom;
	}

	public void setItemMargins(int left, int top, int right, int bottom) {
		mItemMarginLeft = left;
		mItemMarginTop = top;
		mItemMarginRight = right;
		mItemMarginBottom = bottom;
	}

	/* ------------------------------ dividers ------------------------------ */

	public boolean isDividerEnabled() {
		return mDividerEnabled;
	}

	public void setDividerEnabled(boolean enabled) {
		mDividerEnabled = enabled;
	}

	public int getDividerWidth() {
		return mDividerWidth;
	}

	public void setDividerWidth(int width) {
		mDividerWidth = width;
	}

	public int getDividerColor() {
		return mDividerColor;
	}

	public void setDividerColor(int color) {
		// Used only while no divider resource is set.
		mDividerColor = color;
	}

	public void setDividerResource(int resId) {
		// A non-zero resource takes precedence over the divider colour.
		mDividerResource = resId;
	}

	public int getDividerMarginLeft() {
		return mDividerMarginLeft;
	}

	public void setDividerMarginLeft(int margin) {
		mDividerMarginLeft = margin;
	}

	public int getDividerMarginTop() {
		return mDividerMarginTop;
	}

	public void setDividerMarginTop(int margin) {
		mDividerMarginTop = margin;
	}

	public int getDividerMarginRight() {
		return mDividerMarginRight;
	}

	public void setDividerMarginRight(int margin) {
		mDividerMarginRight = margin;
	}

	public int getDividerMarginBottom() {
		return mDividerMarginBottom;
	}

	public void setDividerMarginBottom(int margin) {
		mDividerMarginBottom = margin;
	}
}
