/*
 * Supplies pages to a LoopViewPager from a list of items, and a ConvenientBanner holder builds and
 * fills each page's view. With looping on, the reported page count is the item count times
 * loopScale, and each virtual position is folded back to an item index by modulo. finishUpdate
 * moves the pager off the first or last virtual page to positions the pager itself reports, so the
 * range never runs out. setViewPager must be called before the pager first finishes an update,
 * because finishUpdate reads that field.
 */
package com.bramevan.library.widget.banner;

import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bramevan.library.R;

import java.util.List;

public class LoopPageAdapter<T> extends PagerAdapter {

	/**
	 * 循环模式下页数的倍数
	 */
	private final int loopScale = 300;

	private LoopViewPager viewPager;
	/**
	 * 当前数据源数据
	 */
	protected List<T> items;

	protected ConvenientBanner.HolderCreator holderCreator;

	private boolean loopEnabled = true;

	public LoopPageAdapter(ConvenientBanner.HolderCreator _holderCreator,
			List<T> data) {
		this.holderCreator = _holderCreator;
		this.items = data;
	}

	// 计算在数据源中的位置
	public int getRealPosition(int position) {
		int realcount = getRealCount();
		if (realcount == 0) {
			return 0;
		}
		// An empty list returns 0 above, which avoids dividing by zero; with 4 items, virtual page
		// 1199 maps to 1199 % 4 = 3.
		return position % realcount;
	}

	@Override
	public int getCount() {
		return loopEnabled ? getRealCount() * loopScale : getRealCount();
	}

	public int getRealCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Passing null as convertView means every page gets a new holder and view, and none is
		// reused.
		View view = getView(getRealPosition(position), null, container);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		int position = viewPager.getCurrentItem();
		if (position == 0) {
			position = viewPager.getFristItem();
		} else if (position == getCount() - 1) {
			position = viewPager.getLastItem();
		}
		try {
			viewPager.setCurrentItem(position, false);
		} catch (IllegalStateException e) {
		}
	}

	public void setLoopEnabled(boolean loopEnabled) {
		this.loopEnabled = loopEnabled;
	}

	public void setViewPager(LoopViewPager viewPager) {
		this.viewPager = viewPager;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ConvenientBanner.Holder holder = null;
		if (convertView == null) {
			holder = (ConvenientBanner.Holder) holderCreator.createHolder();
			convertView = holder.createView(parent.getContext());
			// Storing the holder under R.id.item_tag lets a reused view get it back in the else
			// branch.
			convertView.setTag(R.id.item_tag, holder);
		} else {
			holder = (ConvenientBanner.Holder) convertView.getTag(R.id.item_tag);
		}
		if (items != null && !items.isEmpty()) {
			holder.updateView(parent.getContext(), position, items.get(position));
		}
		return convertView;
	}
}
