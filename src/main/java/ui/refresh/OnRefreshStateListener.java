package ui.refresh;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import refreshlayout.RefreshLayout2;

/**
 * Receives each refresh state change with both old and new state.
 */
public interface OnRefreshStateListener {
  public void onStateChanged(RefreshLayout2 refreshLayout, RefreshState oldState, RefreshState newState);
}
