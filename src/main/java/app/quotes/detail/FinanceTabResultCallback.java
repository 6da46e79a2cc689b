/*
 * Adapts an RxHttp result callback for FinanceReportFragment: isFirst defers to
 * ResultUtil.isCacheFirst, and onResult forwards the payload to the fragment's static onTabData.
 */
package app.quotes.detail;

import com.talrevel.stock.data.entity.kotlinData.FinanceTab;

import app.network.ResultUtil;
import app.network.RxHttp;

public final class FinanceTabResultCallback
        implements RxHttp.ResultCallback {

    public final FinanceReportFragment fragment;

    public FinanceTabResultCallback(FinanceReportFragment financeReportFragment) {
        this.fragment = financeReportFragment;
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public final void onResult(Object obj) {
        FinanceReportFragment financeReportFragment = this.fragment;
        // The payload must be a FinanceTab; any other type throws ClassCastException here.
        FinanceReportFragment.onTabData(financeReportFragment, (FinanceTab) obj);
    }
}
