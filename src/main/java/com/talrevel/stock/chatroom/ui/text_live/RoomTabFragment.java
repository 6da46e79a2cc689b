/*
 * Base for tab pages that inflate their real layout only when first shown. onCreateView returns a
 * cached container, and onVisible inflates the RoomTab's layout into it once and then calls
 * onTabLoad. resetTabLoaded makes the next onVisible repeat both steps. The tab comes from setTab
 * and is saved under "KEY_ROOM_TAB" when the fragment is recreated.
 */
package com.talrevel.stock.chatroom.ui.text_live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrevel.stock.R;

import base.BaseTabFragment;

public abstract class RoomTabFragment extends BaseTabFragment {
    private RoomTab tab;
    private boolean tabLoaded = false;
    View rootView;

    public RoomTabFragment() {
    }

    /**
     * Returns true whenever a view exists, even if layoutId is 0 and nothing is inflated, so
     * onTabLoad still runs; with no tab or no view it returns false and onVisible tries again next
     * time.
     */
    private boolean inflateTabLayout() {
        if(this.tab == null) {
            return false;
        } else {
            ViewGroup parent = (ViewGroup)this.getView();
            if(parent != null && this.tab.layoutId != 0) {
                // Clearing first means a reload after resetTabLoaded replaces the old content
                // instead of stacking on it.
                parent.removeAllViewsInLayout();
                View.inflate(parent.getContext(), this.tab.layoutId, parent);
            }

            return parent != null;
        }
    }

    protected abstract void onTabLoad();

    @Override
    public void onVisible() {
        super.onVisible();
        if(!this.tabLoaded && this.inflateTabLayout()) {
            this.tabLoaded = true;
            this.onTabLoad();
        }

    }

    public void setTab(RoomTab tab) {
        this.tab = tab;
        // The tab must be non-null, since its tabIndex is read at once.
        this.setTabIndex(tab.tabIndex);
    }

    protected boolean isTabLoaded() {
        return this.tabLoaded;
    }

    protected void resetTabLoaded() {
        this.tabLoaded = false;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the tab saved in onSaveInstanceState, so a recreated fragment can still inflate
        // its layout.
        if(savedInstanceState != null && savedInstanceState.containsKey("KEY_ROOM_TAB")) {
            this.tab = (RoomTab)savedInstanceState.getSerializable("KEY_ROOM_TAB");
            this.setTabIndex(this.tab.tabIndex);
        }

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // rootView is kept across view recreation; it is detached from its old parent first,
        // because a view that already has a parent cannot be added again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.main_tab_fragment_container, container, false);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(this.tab != null) {
            outState.putSerializable("KEY_ROOM_TAB", this.tab);
        }

    }
}
