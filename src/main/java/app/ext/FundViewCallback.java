/*
 * Callback that casts each untyped result to String and passes it, with the view given at
 * construction, to FundQuoteBottomView.onZixuanResult; isFirst defers to ResultUtil.isCacheFirst.
 */
package app.ext;

import com.talrevel.stock.fund.ui.view.FundQuoteBottomView;

import net.ApiRequest;
import app.network.ResultUtil;

/**
 * 基金信息返回回调
 */
public final class FundViewCallback implements ApiRequest.ResultCallback {

    public final FundQuoteBottomView view;

    public FundViewCallback(FundQuoteBottomView user) {
        this.view = user;
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public final void onResult(Object bean) {
        FundQuoteBottomView.onZixuanResult(view, (String) bean);
    }
}
