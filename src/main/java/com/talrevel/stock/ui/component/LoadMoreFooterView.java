/*
 * Supplies the load-more footer layout and the ids of its loading, failed and ended child views to
 * the adapter library's LoadMoreView, which shows one of them according to the load state.
 */
package com.talrevel.stock.ui.component;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.talrevel.stock.R;

public class LoadMoreFooterView extends LoadMoreView {
    @Override
    public int getLayoutId() {
        return R.layout.layout_recycler_load_more_view;
    }


    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }

}
