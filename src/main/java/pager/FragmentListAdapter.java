/*
 * Serves a fixed array of fragments, with optional titles, to a ViewPager through
 * FragmentStatePagerAdapter, which calls getCount, getItem and getPageTitle by position.
 */
package pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class FragmentListAdapter extends FragmentStatePagerAdapter {

    private Fragment[] fragments;
    private String[] titles;

    public FragmentListAdapter(FragmentManager fm, Fragment[] fragments) {
        this(fm, fragments, null);
    }

    public FragmentListAdapter(FragmentManager fm, Fragment[] fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // A null fragment array gives zero pages.
        return fragments == null ? 0 : fragments.length;
    }

        @Override
        public Fragment getItem(int i) {
            return fragments[i];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Without titles every page title is empty. With titles, the array must be at least as
            // long as the fragment array, or a lookup past its end throws.
            return titles == null ? "" : titles[position];
        }

}
