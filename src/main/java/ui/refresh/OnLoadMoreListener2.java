package ui.refresh;

import refreshlayout.RefreshLayout2;

/**
 * Called when a RefreshLayout2 requests more data to load.
 */
public interface OnLoadMoreListener2 {
    void onLoadMore(RefreshLayout2 refreshLayout);
}
