/*
 * Pages a ViewPager through a fixed list of ready-made views, adding a page's view to the
 * container when it is instantiated and removing it when it is destroyed.
 */
package app.face;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class FacePagerAdapter extends PagerAdapter {
	private List<View> pages;

	public FacePagerAdapter(List<View> pages) {
		super();
		this.pages = pages;
	}

	public void setPages(List<View> pages) {
		this.pages = pages;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(pages.get(position));
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(pages.get(position));
		// The page view itself serves as the key object, which isViewFromObject matches by
		// identity.
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
