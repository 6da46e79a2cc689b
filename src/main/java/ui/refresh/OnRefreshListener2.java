package ui.refresh;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Called when a RefreshLayout starts a pull-to-refresh.
 */
public interface OnRefreshListener2 extends com.scwang.smart.refresh.layout.listener.OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
