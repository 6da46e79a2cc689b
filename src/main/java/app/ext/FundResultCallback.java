/*
 * Callback that passes a risk-data result, with the fund code given at construction, to
 * FundQuoteBottomView.onTelrovanResult; isFirst defers to ResultUtil.isCacheFirst.
 */
package app.ext;

import com.talrevel.stock.fund.ui.view.FundQuoteBottomView;
import com.talrevel.stock.data.entity.kotlinData.FundTelrovanData;
import com.teldavan.library.data.model.ResultBean;

import net.ApiRequest;
import app.network.ResultUtil;

public final class FundResultCallback implements ApiRequest.ResultCallback<ResultBean<FundTelrovanData.RiskData>> {


    public final String code;

    public FundResultCallback(String code) {
        this.code = code;
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public final void onResult(ResultBean<FundTelrovanData.RiskData> bean) {
        FundQuoteBottomView.onTelrovanResult(code, bean);

    }
}
