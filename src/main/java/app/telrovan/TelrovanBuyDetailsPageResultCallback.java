/*
 * Forwards a Boolean API result to TelrovanBuyDetailsPageActivity.passCheckedState; isFirst defers
 * to ResultUtil.isCacheFirst, passing this callback.
 */
package app.telrovan;

import com.talrevel.stock.fund.activity.telrovan.TelrovanBuyDetailsPageActivity;

import net.ApiRequest;
import app.network.ResultUtil;

public final class TelrovanBuyDetailsPageResultCallback implements ApiRequest.ResultCallback<Boolean> {
    public TelrovanBuyDetailsPageResultCallback() {
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public final void onResult(Boolean obj) {
        TelrovanBuyDetailsPageActivity.passCheckedState(obj);
    }
}
