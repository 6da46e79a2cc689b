/*
 * Carries a plan's data and the list activity into an API request. When the result arrives it
 * hands both, with the result cast to ResultBean, to TelrovanListActivity.handleKycResult; isFirst
 * defers to ResultUtil.isCacheFirst.
 */
package app.telrovan;

import com.talrevel.stock.data.entity.kotlinData.FundTelrovanData;
import com.talrevel.stock.fund.activity.telrovan.TelrovanListActivity;
import com.teldavan.library.data.model.ResultBean;

import net.ApiRequest;
import app.network.ResultUtil;

public final class TelrovanListResultCallback implements ApiRequest.ResultCallback {
    public final FundTelrovanData.PlanListData planListData;
    public final TelrovanListActivity activity;

    public TelrovanListResultCallback(FundTelrovanData.PlanListData planListData, TelrovanListActivity telrovanListActivity) {
        this.planListData = planListData;
        this.activity = telrovanListActivity;
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public final void onResult(Object obj) {
        TelrovanListActivity.handleKycResult(this.planListData, this.activity, (ResultBean) obj);
    }
}
