package ui.refresh;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Called when a RefreshLayout requests more data to load.
 */
public interface OnLoadMoreListener2 extends com.scwang.smart.refresh.layout.listener.OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
