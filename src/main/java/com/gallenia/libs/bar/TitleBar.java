/*
 * Builds a title bar with three slots, left, right and center, each a horizontal LinearLayout,
 * stacked inside one FrameLayout that init adds from every constructor. Each menu item becomes a
 * view by its type and goes into the slot named by its item position string. notifyBarSetChanged
 * empties all three slots and re-adds the menu's items, using each item's list position as its
 * index. Items are made non-selectable, and performItemClick does nothing here.
 */
package com.gallenia.libs.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.gallenia.libs.tangram.StyleDescriber;
import com.gallenia.libs.widget.ISafeArea;

import java.util.List;

/**
 * 标题栏<br>
 * 标题栏菜单一般在标题窗口中显示，一般显示一些常用的操作按钮
 */
public class TitleBar extends Bar implements ISafeArea{
	/**
	 * The slots are null until init runs, which is why the clear methods check for null.
	 */
	private LinearLayout mLeftContent = null;
	private LinearLayout mRightContent = null;
	private LinearLayout mCenterContent = null;

	public TitleBar(Context context) {
		super(context);
		init();
	}

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	/**
	 * Fill custom items take the full slot width; others wrap their content. The view is created
	 * and returned even when the position names no slot, and then it is left unattached.
	 */
	private View addCustomView(BarMenuCustomItem customItem, int index) {
		LinearLayout.LayoutParams itemParams = null;
		if (customItem.isFill()) {
			itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		} else {
			itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		View customView = this.createCustomItem(customItem, index, itemParams);
		ViewGroup parent = this.getContentByPosition(customItem.getItemPosition());
		if (parent != null) {
			parent.addView(customView);
		}
		return customView;
	}

	private ImageView addImageButton(BarMenuImgItem imgItem, int index) {
		ImageView itemView = createImageItem(imgItem, index,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
		ViewGroup parent = this.getContentByPosition(imgItem.getItemPosition());
		if (parent != null) {
			parent.addView(itemView);
		}
		return itemView;
	}

	/**
	 * Same pattern for refresh items, which appear as a ViewSwitcher.
	 */
	private ViewSwitcher addRefreshButton(BarMenuRefreshItem refreshItem, int index) {
		ViewSwitcher itemView = createRefreshItem(refreshItem, index,
				new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
		ViewGroup parent = this.getContentByPosition(refreshItem.getItemPosition());
		if (parent != null) {
			parent.addView(itemView);
		}
		return itemView;
	}

	private TextView addTextButton(BarMenuTextItem textItem, int index) {
		TextView itemView = this.createTextItem(textItem, index, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		ViewGroup parent = this.getContentByPosition(textItem.getItemPosition());
		if (parent != null) {
			parent.addView(itemView);
		}
		return itemView;
	}

	private void clearAll() {
		this.clearLeft();
		this.clearCenter();
		this.clearRight();
	}

	private void clearCenter() {
		if (mCenterContent != null) {
			mCenterContent.removeAllViews();
			mCenterContent.removeAllViewsInLayout();
		}
	}

	private void clearLeft() {
		if (mLeftContent != null) {
			mLeftContent.removeAllViews();
			mLeftContent.removeAllViewsInLayout();
		}
	}

	private void clearRight() {
		if (mRightContent != null) {
			mRightContent.removeAllViews();
			mRightContent.removeAllViewsInLayout();
		}
	}
	
	/**
	 * Matches only the exact lowercase strings left, right and center. Anything else, including
	 * null, gives null, so the caller leaves the view unattached.
	 */
	private LinearLayout getContentByPosition(String position) {
		if ("left".equals(position)) {
			return mLeftContent;
		} else if ("right".equals(position)) {
			return mRightContent;
		} else if ("center".equals(position)) {
			return mCenterContent;
		}
		return null;
	}

	private void init() {
		this.setGravity(Gravity.CENTER_VERTICAL);

		FrameLayout frame = new FrameLayout(getContext());
		frame.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		FrameLayout.LayoutParams leftParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		leftParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		mLeftContent = new LinearLayout(getContext());
		mLeftContent.setLayoutParams(leftParams);
		mLeftContent.setGravity(Gravity.CENTER);
		mLeftContent.setOrientation(LinearLayout.HORIZONTAL);
		frame.addView(mLeftContent);

		FrameLayout.LayoutParams rightParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		rightParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		mRightContent = new LinearLayout(getContext());
		mRightContent.setLayoutParams(rightParams);
		mRightContent.setGravity(Gravity.CENTER);
		mRightContent.setOrientation(LinearLayout.HORIZONTAL);
		frame.addView(mRightContent);

		// The center slot spans the full width and centers its children, so its items stay
		// centered over the whole bar whatever the side slots hold. Because it is added last, it
		// is drawn above them.
		FrameLayout.LayoutParams centerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		centerParams.gravity = Gravity.CENTER;

		mCenterContent = new LinearLayout(getContext());
		mCenterContent.setLayoutParams(centerParams);
		mCenterContent.setGravity(Gravity.CENTER);
		mCenterContent.setOrientation(LinearLayout.HORIZONTAL);
		frame.addView(mCenterContent);

		this.addView(frame);

		// Title bar items act as plain actions and do not form a selection.
		this.setItemSelectable(false);
	}

	/**
	 * Refresh items are tested before image items, so a refresh item that is also an image item
	 * still gets its switcher view. Items of any other type are ignored.
	 */
	@Override
	public void addMenuItemNow(BarMenuItem item, int index) {
		if (item instanceof BarMenuTextItem) {
			this.addTextButton((BarMenuTextItem) item, index);
		} else if (item instanceof BarMenuRefreshItem) {
			this.addRefreshButton((BarMenuRefreshItem) item, index);
		} else if (item instanceof BarMenuImgItem) {
			this.addImageButton((BarMenuImgItem) item, index);
		} else if (item instanceof BarMenuCustomItem) {
			this.addCustomView((BarMenuCustomItem) item, index);
		}
	}

	/**
	 * Without an explicit index, the item gets the number of views already in the three slots: 2
	 * left and 1 right give index 3. Views that were never attached are not counted.
	 */
	@Override
	public void addMenuItemNow(BarMenuItem item) {
		int index = mLeftContent.getChildCount() + mRightContent.getChildCount() + mCenterContent.getChildCount();
		this.addMenuItemNow(item, index);
	}

	/**
	 * Each index equals the item's list position, so indexes stay aligned with the menu even when
	 * some items land in no slot.
	 */
	@Override
	public void notifyBarSetChanged() {
		this.clearAll();
		BarMenu menu = this.getBarMenu();
		List<BarMenuItem> lstItems = menu.getItems();
		int index = 0;
		for (int i = 0; i < lstItems.size(); i++) {
			BarMenuItem item = lstItems.get(i);
			index = i;
			this.addMenuItemNow(item, index);
		}
	}

	@Override
	public void onApplyStyle(StyleDescriber describer) {
		super.onApplyStyle(describer);
	}

	@Override
	public void performItemClick(int position) {
	}

}
