/*
 * Binds one FindTopData.FundData and its FundGroupSelectedActivity at construction; when RxHttp
 * returns, onResult passes both plus the result, cast to ResultBean, to the static onKycResponse.
 * isFirst defers to ResultUtil.isCacheFirst.
 */
package com.talrevel.stock.fund.activity;

import com.talrevel.stock.data.entity.FindTopData;
import com.teldavan.library.data.model.ResultBean;

import app.network.RxHttp;
import app.network.ResultUtil;

public final class FundGroupSelectedResultCallback implements RxHttp.ResultCallback {
    public final FindTopData.FundData fundData;
    public final FundGroupSelectedActivity activity;

    public FundGroupSelectedResultCallback(FindTopData.FundData fundData, FundGroupSelectedActivity activity) {
        this.fundData = fundData;
        this.activity = activity;
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public final void onResult(Object obj) {
        // A result of any other type throws here before onKycResponse runs.
        com.talrevel.stock.fund.activity.FundGroupSelectedActivity.onKycResponse(fundData, activity, (ResultBean) obj);
    }
}
