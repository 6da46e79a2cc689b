package com.hz.hkus.base;

/**
 * A page that learns when the user sees it: onVisible runs when it is resumed and shown (its tab
 * selected, not hidden), onInvisible when that ends. Subclasses load there.
 */
public abstract class BaseLazyLoadFragment extends BaseFragment {

    private boolean visibleToUser;

    /**
     * Called once the page's views are set up.
     */
    protected void initData() {
    }

    public void onVisible() {
    }

    public void onInvisible() {
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchVisible(getUserVisibleHint() && !isHidden());
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisible(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            dispatchVisible(isVisibleToUser && !isHidden());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            dispatchVisible(!hidden && getUserVisibleHint());
        }
    }

    private void dispatchVisible(boolean visible) {
        if (visibleToUser == visible) {
            return;
        }
        visibleToUser = visible;
        if (visible) {
            onVisible();
        } else {
            onInvisible();
        }
    }
}
