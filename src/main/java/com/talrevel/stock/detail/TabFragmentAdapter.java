/*
 * Pages over a caller-supplied fragment list, with titles from a parallel array or empty strings
 * when the array is null. The list and array are held by reference.
 */
package com.talrevel.stock.detail;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Fragment 分页适配器
 */
public class TabFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private String[] titles;

    public TabFragmentAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A non-null titles array shorter than the fragment list throws for the missing positions.
        return titles == null ? "" : titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * POSITION_NONE marks every page as changed, so each notifyDataSetChanged rebuilds the pages
     * from the current list.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
