/*
 * Builds one RoomTabFragment per RoomTab for a ViewPager. When the FragmentManager already holds a
 * fragment of the same class and tab index, that fragment is reused instead of a second one being
 * created. The inherited tabs array holds the fragments, while tabs2 holds the matching RoomTab
 * descriptors under the same index. Page titles come from the supplied titles when present,
 * otherwise from each tab's string resource, and createTabView combines the title with an optional
 * left icon.
 */
package com.talrevel.stock.chatroom.ui.text_live;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.talrevel.stock.R;

import util3.StringUtils2;

import java.util.List;

import app.chatroom2.TabPagerAdapter;

public class RoomTabPagerAdapter extends TabPagerAdapter {

    private RoomTab[] tabs2;
    private String[] tabTitles;

    public RoomTabPagerAdapter(FragmentManager fm, Context context, ViewPager viewPager, List<RoomTab> tabs, List<String> titles) {
        // The super call sizes the inherited tabs array to the tab count, and the loop below fills
        // it in order.
        super(fm, tabs.size(), context.getApplicationContext(), viewPager);

        this.tabs2 = tabs.toArray(new RoomTab[tabs.size()]);
        // List.toArray fills this pre-sized array when the titles fit. Example: three tabs and two
        // titles set index 2 to null, so that tab falls back to its resId in getPageTitle.
        this.tabTitles = new String[tabs.size()];
        if (!StringUtils2.isEmptyList(titles))
            this.tabTitles = titles.toArray(this.tabTitles);

        int i = 0;
        for (RoomTab tab : tabs) {
            try {
                List<Fragment> tabFragments = fm.getFragments();
                RoomTabFragment instance = null;
                if (tabFragments != null) {
                    for (Fragment f : tabFragments) {
                        // The match needs both the exact class and the tab index, so two tabs
                        // sharing a fragment class still each get their own instance.
                        if (f != null && f.getClass() == tab.clazz && ((RoomTabFragment) f).getTabIndex() == tab.tabIndex) {
                            instance = (RoomTabFragment) f;
                            break;
                        }
                    }
                }
                if (instance == null) {
                    // Reflective creation needs an accessible no-argument constructor; the two
                    // reflection exceptions are only printed and the loop moves to the next tab.
                    instance = (RoomTabFragment) tab.clazz.newInstance();
                    instance.setArguments(tab.getBundle());
                }
                // Adapter and tab are set on reused fragments too, so restored fragments point at
                // this adapter.
                instance.setPagerAdapter(this);
                instance.setTab(tab);
                this.tabs[i++] = instance;
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }


    }

    public int getTabCount() {
        return tabs.length;
    }

    public int getTabIconResId(int index) {
        // A resId of 0 means no icon; createTabView checks for it.
        return getTab2(index).iconResId;
    }

    @Override
    public int getCount() {
        return tabs.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // When there is neither a title nor a resource id, the page title is an empty string.
        if (tabTitles == null || tabTitles[position] == null) {
            RoomTab t = tabs2[position];
            int resId = t == null ? 0 : t.resId;
            return resId == 0 ? "" : context.getText(resId);
        }
        return tabTitles[position];
    }

    /** Every page this adapter holds is a RoomTabFragment. */
    @Override
    public RoomTabFragment getItem(int index) {
        return (RoomTabFragment) super.getItem(index);
    }

    public RoomTab getTab2(int index) {
        return tabs2[index];
    }

    public View createTabView(int index) {
        // The chat_tab_item layout root must be a TextView for this cast.
        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.chat_tab_item, null);
        textView.setText(getPageTitle(index));
        if (getTabIconResId(index) != 0)
            textView.setCompoundDrawablesWithIntrinsicBounds(getTabIconResId(index), 0, 0, 0);
        return textView;
    }
}
