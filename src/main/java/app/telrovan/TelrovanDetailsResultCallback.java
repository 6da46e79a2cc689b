/*
 * Holds the activity given at construction and hands it, together with the result, to
 * TelrovanFunctionDetailsActivity.goToBuy; isFirst defers to ResultUtil.isCacheFirst.
 */
package app.telrovan;

import com.talrevel.stock.fund.activity.telrovan.TelrovanFunctionDetailsActivity;
import com.teldavan.library.data.model.ResultBean;

import net.ApiRequest;
import app.network.ResultUtil;

public final class TelrovanDetailsResultCallback implements ApiRequest.ResultCallback {
    public final TelrovanFunctionDetailsActivity activity;

    public TelrovanDetailsResultCallback(TelrovanFunctionDetailsActivity telrovanFunctionDetailsActivity) {
        this.activity = telrovanFunctionDetailsActivity;
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public final void onResult(Object obj) {
        // The callback is raw-typed, so the result arrives as Object; anything other than a
        // ResultBean or null throws ClassCastException here.
        TelrovanFunctionDetailsActivity.goToBuy(this.activity, (ResultBean) obj);
    }
}
