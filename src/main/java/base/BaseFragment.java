package base;

import android.os.Handler;
import android.os.Looper;

import pager.TabPagerAdapter;

/**
 * A page of a TabPagerAdapter: it knows whether it is the tab in front and reloads through
 * refreshPage when its tab becomes active.
 */
public abstract class BaseFragment extends com.talrevel.stock.fragment.basic.BaseFragment {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TabPagerAdapter pagerAdapter;

    public void setPagerAdapter(TabPagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    /** True when this page is the active tab (or, outside a pager, when it is visible). */
    public boolean isCurrentPage() {
        return pagerAdapter == null ? isVisible() : pagerAdapter.isCurrentTab(this);
    }

    /** Reloads the page; called when its tab becomes active. */
    public void refreshPage() {
    }

    /** Runs the task on the main thread after delayMillis, unless the page is destroyed first. */
    public void runDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
