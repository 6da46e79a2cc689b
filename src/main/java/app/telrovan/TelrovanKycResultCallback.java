/*
 * Keeps the activity from construction and passes it, with the result cast to ResultBean, to
 * TelrovanKycResultActivity.onKycResultLoaded; isFirst defers to ResultUtil.isCacheFirst.
 */
package app.telrovan;

import com.talrevel.stock.fund.activity.telrovan.TelrovanKycResultActivity;
import com.teldavan.library.data.model.ResultBean;

import net.ApiRequest;
import app.network.ResultUtil;

public final class TelrovanKycResultCallback implements ApiRequest.ResultCallback {
    public final TelrovanKycResultActivity activity;

    public TelrovanKycResultCallback(TelrovanKycResultActivity telrovanKycResultActivity) {
        this.activity = telrovanKycResultActivity;
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public final void onResult(Object obj) {
        TelrovanKycResultActivity.onKycResultLoaded(this.activity, (ResultBean) obj);
    }
}
