/*
 * Joins refresh and load-more callbacks into one type the library accepts.
 */
package ui.refresh;

public interface OnRefreshLoadMoreListener extends OnRefreshListener2, OnLoadMoreListener2,
        com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener {
}
