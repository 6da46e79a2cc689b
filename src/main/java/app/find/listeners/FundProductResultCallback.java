/*
 * Keeps a fund entry and its adapter until a network response arrives, then casts the response to
 * ResultBean and hands all three to FundProductAdaper.Companion.onKycResult. Whether cached data
 * is served first is left to ResultUtil.isCacheFirst.
 */
package app.find.listeners;

import com.talrevel.stock.activity.main.fragment.find.genius.FundProductAdaper;
import com.talrevel.stock.data.entity.FindTopData;
import com.teldavan.library.data.model.ResultBean;

import app.network.ResultUtil;
import app.network.RxHttp;

public final class FundProductResultCallback implements RxHttp.ResultCallback {
    public final FindTopData.FundData fundData;
    public final FundProductAdaper adapter;

    public FundProductResultCallback(FindTopData.FundData fundData, FundProductAdaper adapter) {
        this.fundData = fundData;
        this.adapter = adapter;
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public final void onResult(Object response) {
        // Any response that is not a ResultBean throws ClassCastException here.
        FundProductAdaper.Companion.onKycResult(fundData, adapter, (ResultBean)response);
    }
}
