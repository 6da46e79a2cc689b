/*
 * Bridges RxHttp results that carry FundTelrovanData.KycPlanData to MenuNavigator, in the same
 * shape as ResultRelay but for a different payload.
 */
package app.nav;

import com.talrevel.stock.data.entity.kotlinData.FundTelrovanData;
import com.teldavan.library.data.model.ResultBean;

import app.network.ResultUtil;
import app.network.RxHttp;

/**
 * Forwards each result to MenuNavigator.telrovanKycCallback with the owning navigator.
 */
public final class ResultRouter implements RxHttp.ResultCallback<ResultBean<FundTelrovanData.KycPlanData>>
{
    /**
     * Public and final, so it stays the navigator that the static callback receives for every
     * result.
     */
    public final MenuNavigator owner;

    public ResultRouter(MenuNavigator owner) {this.owner = owner;}

    /**
     * The cache-first flag comes from ResultUtil rather than being fixed here.
     */
    @Override public boolean isFirst() {return ResultUtil.isCacheFirst(this);}

    @Override public final void onResult(ResultBean<FundTelrovanData.KycPlanData> result) {MenuNavigator.telrovanKycCallback(owner, result);}
}
