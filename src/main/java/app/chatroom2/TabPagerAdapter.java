/*
 * Abstract pager adapter over a fixed-size array of TabFragment slots that subclasses fill, with
 * getItem handing those slots to the ViewPager. It also passes state to the tabs: isSelected
 * compares a tab with the pager's current item, onNotify refreshes a tab, activateTab activates
 * one, and onPageSelected selects the new tab and deselects the one recorded before. Through
 * getTab, indexes out of range are ignored.
 */
package app.chatroom2;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.tabs.TabFragment;

import util3.NotifyCallback;

public
abstract class
TabPagerAdapter
    extends
        FragmentStatePagerAdapter
    implements
        TabFragment.Host,
        NotifyCallback {

    private final ViewPager viewPager;
    protected final Context context;
    protected final TabFragment[] tabs;
    /**
     * -1 means no tab has been selected yet, so the first onPageSelected deselects nothing.
     */
    private int selectedIndex = -1;

    public
    TabPagerAdapter (FragmentManager fragmentManager, int numTabs,
                     Context context, ViewPager viewPager) {

        super(fragmentManager);
        tabs = new TabFragment[numTabs];

        this.context = context;
        this.viewPager = viewPager;
        this.selectedIndex = -1;
    }

    //region 继承的回调

    /** -- From {@link FragmentStatePagerAdapter} ---------------------------------------------- */

    @Override
    public TabFragment getItem(int index) {
        // Indexes the array without a range check and may return a slot the subclass has not
        // filled.
        return tabs[index];
    }

    /** -- From {@link TabFragment.Host} ---------------------------------------------- */

    @Override
    public boolean
    isSelected(TabFragment fragment) {
        // True only when the fragment is the same object as the tab at the pager's current item.
        final int current = viewPager.getCurrentItem();
        for (int i = 0; i < tabs.length; i++) {
            if (fragment == tabs[i] && i == current) {
                return true;
            }
        }
        return false;
    }

    /** -- From {@link NotifyCallback} ---------------------------------------------- */

    @Override
    public void onNotify (int whichOne) {
        final TabFragment fragment = getTab(whichOne);
        if (fragment == null) return ;

        fragment.onRefresh();
    }

    //endregion

    //region Public Methods

    /**
     ** 激活指定位置的 {@link TabFragment}。
     */
    public void
    activateTab (int index) {
        final TabFragment tab = getTab(index);
        if (tab == null) return ;

        tab.onActivated();
    }

    /**
     ** 选中指定位置的 {@link TabFragment}，并取消之前所选的选项卡。
     */
    public void
    onPageSelected (int newIndex) {
        // Example: with tab 0 selected, onPageSelected(2) calls onSelected on tab 2, then
        // onDeselected on tab 0, and records 2. An index out of range changes nothing.
        final TabFragment newFragment = getTab(newIndex);
        if (newFragment == null) return ;

        newFragment.onSelected();
        selectTab(newIndex);
    }

    //endregion

    //region Private Methods

    /**
     ** 从 {@link #tabs} 中返回对应的一个选项卡对象，越界时返回 null。
     */
    private TabFragment
    getTab (int index) {
        // A valid index can still return null when its slot was never filled.
        if (index < 0 || index >= tabs.length) return null;
        final TabFragment result = tabs[index];
        return result;
    }

    /** 选择另一个选项卡以取代当前所选的选项卡。*/

    private void selectTab (int index) {
        //取消选择当前的已经选择的选项卡。
        final TabFragment tab = getTab(selectedIndex);
        // The new index is recorded before the null check, so it is saved even when nothing was
        // selected before.
        selectedIndex = index;

        if (tab == null) return;
        tab.onDeselected();
    }

    //endregion
}
