// Stand-in for BaseRecyclerViewAdapterHelper 2.9 (com.chad.library), which no registry serves:
// the default load-more row, built in code (the library's own layout is not at hand).
package com.chad.library.adapter.base.loadmore;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SimpleLoadMoreView extends LoadMoreView {

    private static final int LOADING_ID = View.generateViewId();
    private static final int FAIL_ID = View.generateViewId();
    private static final int END_ID = View.generateViewId();

    @Override
    public View createView(ViewGroup parent) {
        FrameLayout layout = new FrameLayout(parent.getContext());
        int height = (int) (40 * parent.getResources().getDisplayMetrics().density);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        // The library's loading row also shows a progress bar.
        layout.addView(text(layout, LOADING_ID, "正在加载中..."));
        layout.addView(text(layout, FAIL_ID, "加载失败，请点我重试"));
        layout.addView(text(layout, END_ID, "没有更多数据"));
        return layout;
    }

    private static TextView text(ViewGroup parent, int id, String text) {
        TextView view = new TextView(parent.getContext());
        view.setId(id);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public int getLayoutId() {
        // Returns 0, not the library's layout resource, so this row comes only from createView;
        // inflating getLayoutId() throws Resources.NotFoundException.
        return 0;
    }

    @Override
    protected int getLoadingViewId() {
        return LOADING_ID;
    }

    @Override
    protected int getLoadFailViewId() {
        return FAIL_ID;
    }

    @Override
    protected int getLoadEndViewId() {
        return END_ID;
    }
}
