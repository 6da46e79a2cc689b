/*
 * Keeps the activity from construction and hands it to onKycDataLoaded along with the result.
 * isFirst defers to ResultUtil.isCacheFirst with this callback.
 */
package app.telrovan;

import com.talrevel.stock.fund.activity.telrovan.TelrovanKycResultActivity;
import com.teldavan.library.data.model.ResultBean;

import net.ApiRequest;
import app.network.ResultUtil;

/**
 * Same shape as TelrovanKycResultCallback for the same activity, but the ResultBean goes to
 * onKycDataLoaded instead.
 */
public final class TelrovanKycDataCallback implements ApiRequest.ResultCallback {
    public final TelrovanKycResultActivity activity;

    public TelrovanKycDataCallback(TelrovanKycResultActivity telrovanKycResultActivity) {
        this.activity = telrovanKycResultActivity;
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public final void onResult(Object obj) {
        // The raw type delivers Object, and this cast throws ClassCastException for any
        // non-ResultBean result.
        TelrovanKycResultActivity.onKycDataLoaded(this.activity, (ResultBean) obj);
    }
}
