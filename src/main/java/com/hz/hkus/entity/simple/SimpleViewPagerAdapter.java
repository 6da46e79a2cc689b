/*
 * Pages a fixed list of pre-built views. Each page object is the view itself: it is added to the
 * pager container when the page is instantiated and removed when it is destroyed, so the same view
 * objects are shown again on revisits. Titles are optional.
 */
package com.hz.hkus.entity.simple;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class SimpleViewPagerAdapter extends PagerAdapter {
    private List<View> views;
    private String[] mTitles;

    public SimpleViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Without titles, every page gets an empty title; with titles, the array must be at least
        // as long as the view list.
        return mTitles != null ? mTitles[position] : "";
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View convertView = views.get(position);
        container.addView(convertView);
        return convertView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public SimpleViewPagerAdapter(List<View> views, String[] mTitles) {
        this.views = views;
        this.mTitles = mTitles;
    }
}
