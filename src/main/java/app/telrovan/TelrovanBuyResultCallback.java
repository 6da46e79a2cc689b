/*
 * Passes a Boolean API result to TelrovanBuyActivity.setFlagChanged; isFirst defers to
 * ResultUtil.isCacheFirst with this callback.
 */
package app.telrovan;

import com.talrevel.stock.fund.activity.telrovan.TelrovanBuyActivity;

import net.ApiRequest;
import app.network.ResultUtil;

public final class TelrovanBuyResultCallback implements ApiRequest.ResultCallback<Boolean> {
    public TelrovanBuyResultCallback() {
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public final void onResult(Boolean obj) {
        TelrovanBuyActivity.setFlagChanged(obj);
    }
}
