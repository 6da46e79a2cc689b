package ui.refresh;

import refreshlayout.RefreshLayout2;

/**
 * Called when a RefreshLayout2 starts a pull-to-refresh.
 */
public interface OnRefreshListener2 {
    void onRefresh(RefreshLayout2 refreshLayout);
}
