/*
 * Keeps the activity from construction and passes it, with the result cast to Boolean, to
 * TelrovanTradeDetailsActivity.notifyHandler; isFirst defers to ResultUtil.isCacheFirst.
 */
package app.telrovan;

import com.talrevel.stock.fund.activity.telrovan.TelrovanTradeDetailsActivity;

import net.ApiRequest;
import app.network.ResultUtil;

public final class TelrovanTradeDetailsResultCallback implements ApiRequest.ResultCallback {
    public final TelrovanTradeDetailsActivity activity;

    public TelrovanTradeDetailsResultCallback(TelrovanTradeDetailsActivity telrovanTradeDetailsActivity) {
        this.activity = telrovanTradeDetailsActivity;
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public final void onResult(Object obj) {
        // A result that is neither a Boolean nor null throws ClassCastException at this cast.
        TelrovanTradeDetailsActivity.notifyHandler(this.activity, (Boolean) obj);
    }
}
