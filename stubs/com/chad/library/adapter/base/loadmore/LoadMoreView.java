// Stand-in for BaseRecyclerViewAdapterHelper 2.9 (com.chad.library), which no registry serves:
// the load-more row at the end of a list, showing loading, failed or end.
package com.chad.library.adapter.base.loadmore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class LoadMoreView {

    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int mLoadMoreStatus = STATUS_DEFAULT;
    private boolean mLoadMoreEndGone = false;

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.mLoadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return mLoadMoreStatus;
    }

    public void convert(BaseViewHolder holder) {
        // STATUS_DEFAULT shows the loading view here, while the library hides all three views in
        // that state.
        boolean loading = mLoadMoreStatus == STATUS_LOADING || mLoadMoreStatus == STATUS_DEFAULT;
        show(holder, getLoadingViewId(), loading);
        show(holder, getLoadFailViewId(), mLoadMoreStatus == STATUS_FAIL);
        show(holder, getLoadEndViewId(), mLoadMoreStatus == STATUS_END);
    }

    private static void show(BaseViewHolder holder, int viewId, boolean visible) {
        if (viewId != 0 && holder.getView(viewId) != null) {
            holder.setGone(viewId, visible);
        }
    }

    public final void setLoadMoreEndGone(boolean loadMoreEndGone) {
        this.mLoadMoreEndGone = loadMoreEndGone;
    }

    public final boolean isLoadEndMoreGone() {
        return getLoadEndViewId() == 0 || mLoadMoreEndGone;
    }

    /** The row's view: the layout of getLayoutId(). */
    public View createView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
    }

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();
}
