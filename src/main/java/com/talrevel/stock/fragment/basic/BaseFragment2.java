package com.talrevel.stock.fragment.basic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * A BaseFragment that tells when the user really sees it: inside a ViewPager (user visible hint),
 * behind show/hide, and inside a parent fragment that is itself hidden. onFirstVisible runs once,
 * before the first onFragmentResume; onFragmentResume(first) and onFragmentPause follow each
 * change. With setInflateLazy(true) the layout is inflated only when the page first shows.
 */
public abstract class BaseFragment2 extends BaseFragment {

    private boolean inflateLazy;

    private boolean firstVisible = true;

    private boolean fragmentVisible;

    private LayoutInflater lazyInflater;

    /**
     * Must be called before the view is created (e.g. in newInstance).
     */
    /** True once onFirstVisible has run (the page has been shown). */
    public boolean hasFirstVisible() {
        return !firstVisible;
    }

    public void setInflateLazy(boolean inflateLazy) {
        this.inflateLazy = inflateLazy;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (inflateLazy && firstVisible && rootView == null) {
            // An empty holder now; the layout is inflated into it in onFirstVisible.
            lazyInflater = inflater;
            rootView = new FrameLayout(inflater.getContext());
            return rootView;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void inflateLazyLayout() {
        if (lazyInflater == null) {
            return;
        }
        ViewGroup holder = (ViewGroup) rootView;
        holder.addView(onCreateView(lazyInflater, holder));
        lazyInflater = null;
        unbinder = ButterKnife.bind(this, rootView);
        getInitBundle();
        initView(rootView);
    }

    @Override
    protected void initView(View rootView) {
    }

    @Override
    public void requestData() {
    }

    /**
     * Runs once, the first time the page is visible, before onFragmentResume(true).
     */
    public void onFirstVisible() {
    }

    /**
     * The page became visible; first is true for the visit that follows onFirstVisible.
     */
    public void onFragmentResume(boolean first) {
        onFragmentResume();
    }

    public void onFragmentResume() {
    }

    /**
     * The page is no longer visible (paused, hidden or swiped away).
     */
    public void onFragmentPause() {
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchVisible(shouldBeVisible());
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
            dispatchVisible(shouldBeVisible());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            dispatchVisible(shouldBeVisible());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        fragmentVisible = false;
    }

    private boolean shouldBeVisible() {
        if (!isResumed() || isHidden() || !getUserVisibleHint()) {
            return false;
        }
        Fragment parent = getParentFragment();
        if (parent instanceof BaseFragment2) {
            return ((BaseFragment2) parent).fragmentVisible;
        }
        return parent == null || (!parent.isHidden() && parent.getUserVisibleHint());
    }

    private void dispatchVisible(boolean visible) {
        if (visible == fragmentVisible) {
            return;
        }
        fragmentVisible = visible;
        if (visible) {
            boolean first = firstVisible;
            if (firstVisible) {
                firstVisible = false;
                inflateLazyLayout();
                onFirstVisible();
            }
            onFragmentResume(first);
            dispatchChildren();
        } else {
            dispatchChildren();
            onFragmentPause();
        }
    }

    /**
     * Children follow their parent: they show only while it shows.
     */
    private void dispatchChildren() {
        if (!isAdded()) {
            return;
        }
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof BaseFragment2) {
                BaseFragment2 page = (BaseFragment2) child;
                page.dispatchVisible(page.shouldBeVisible());
            }
        }
    }
}
