/*
 * Passes a Boolean API result to TelrovanSellActivity.handleNoOp; isFirst defers to
 * ResultUtil.isCacheFirst with this callback.
 */
package app.telrovan;

import com.talrevel.stock.fund.activity.telrovan.TelrovanSellActivity;

import net.ApiRequest;
import app.network.ResultUtil;

public final class TelrovanSellResultCallback implements ApiRequest.ResultCallback<Boolean> {
    public TelrovanSellResultCallback() {
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public final void onResult(Boolean obj) {
        TelrovanSellActivity.handleNoOp(obj);
    }
}
