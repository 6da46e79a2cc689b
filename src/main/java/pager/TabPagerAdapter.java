package pager;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import base.BaseFragment;

/**
 * Pager of a fixed number of tab pages, filled into tabs by the subclass. activateTab makes a
 * page the current one and refreshes it; selecting a page in the pager does the same.
 */
public abstract class TabPagerAdapter extends FragmentPagerAdapter {

    protected final BaseFragment[] tabs;
    protected final Context context;
    protected final ViewPager pager;
    private int currentTab;

    public TabPagerAdapter(FragmentManager fragmentManager, int count, Context context, ViewPager pager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabs = new BaseFragment[count];
        this.context = context;
        this.pager = pager;
    }

    @Override
    public Fragment getItem(int position) {
        return tabs[position];
    }

    @Override
    public int getCount() {
        return tabs.length;
    }

    /** Makes the page at position the current tab; a page that changes to current reloads. */
    public void activateTab(int position) {
        if (position == currentTab || position < 0 || position >= tabs.length) {
            return;
        }
        currentTab = position;
        BaseFragment tab = tabs[position];
        if (tab != null && tab.isAdded()) {
            tab.refreshPage();
        }
    }

    public void onPageSelected(int position) {
        activateTab(position);
    }

    public boolean isCurrentTab(BaseFragment fragment) {
        return currentTab < tabs.length && tabs[currentTab] == fragment;
    }
}
