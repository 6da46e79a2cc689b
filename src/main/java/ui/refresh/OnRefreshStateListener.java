/*
 * Reports each refresh layout state change with its old and new state.
 */
package ui.refresh;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface OnRefreshStateListener {
  public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
