/*
 * Hosts a StockIndexFuturesFragment as a child fragment in flContent and forwards data loading to
 * it. initView creates and inserts the child, and both requestData and the initial
 * updateViewContent delegate to the child's requestData, doing nothing while the child is still
 * null.
 */
package com.talrevel.stock.detail.futures;

import android.os.Bundle;
import android.view.View;

import com.talrevel.stock.R;
import com.talrevel.stock.fragment.basic.BaseFragment;
import com.zentalia.futures.model.fragment.StockIndexFuturesFragment;

public class FuturesIndexFragment extends BaseFragment {
    private StockIndexFuturesFragment stockIndexFragment;

    @Override
    protected void initView(View view) {
        stockIndexFragment = StockIndexFuturesFragment.newInstance();
        // commitAllowingStateLoss lets the replace run even after the host state is saved, at the
        // cost of possibly losing it on restore.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.flContent, stockIndexFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void requestData() {
        if (stockIndexFragment != null){
            stockIndexFragment.requestData();
        }
    }

    @Override
    public void updateViewContent(Bundle bundle, boolean isInit) {
        super.updateViewContent(bundle, isInit);
        // Only the first update loads data; later updates reach just the superclass.
        if (isInit){
            if (stockIndexFragment != null){
                stockIndexFragment.requestData();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_futures_index;
    }
}
