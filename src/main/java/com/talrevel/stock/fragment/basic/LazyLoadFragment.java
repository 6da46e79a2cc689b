/*
 * Turns the framework's user-visible hint into onVisible and onInVisible calls and records the
 * latest state in userVisible. onVisible runs lazyload every time the fragment becomes visible,
 * not only the first time.
 */
package com.talrevel.stock.fragment.basic;

public abstract class LazyLoadFragment extends BaseListViewFragment {

    public boolean userVisible;

    protected abstract void lazyload();

    protected void onInVisible() {
    }

    protected void onVisible() {
        lazyload();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back after super stores it, so both branches follow the value the
        // framework now holds.
        if (getUserVisibleHint()) {//可见
            userVisible = true;
            onVisible();
        } else {
            userVisible = false;
            onInVisible();
        }
    }


}
