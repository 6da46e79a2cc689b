/*
 * Adapts an RxHttp result callback for FundInvestmentData.KycData to MenuNavigator. Each
 * ResultBean is handed to the static MenuNavigator.investmentKycCallback together with the
 * navigator this relay was built for.
 */
package app.nav;

import com.talrevel.stock.data.entity.kotlinData.FundInvestmentData;
import com.teldavan.library.data.model.ResultBean;

import app.network.ResultUtil;
import app.network.RxHttp;

public final class ResultRelay implements RxHttp.ResultCallback<ResultBean<FundInvestmentData.KycData>>
{
    public final MenuNavigator owner;

    public ResultRelay(MenuNavigator owner) {this.owner = owner;}

    /**
     * The cache-first decision is delegated to ResultUtil with this callback as argument.
     */
    @Override public boolean isFirst() {return ResultUtil.isCacheFirst(this);}

    @Override public final void onResult(ResultBean<FundInvestmentData.KycData> result) {MenuNavigator.investmentKycCallback(owner, result);}
}
