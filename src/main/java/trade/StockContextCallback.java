/*
 * Forwards a network result to its owning TradeOrderFragment2 by casting it to StockDataContext
 * and passing it to applyContext; data of any other type fails with a ClassCastException. Whether
 * cached data is wanted first is left to ResultUtil.isCacheFirst.
 */
package trade;

import com.talrevel.stock.data.resolver.impl.StockDataContext;

import app.network.RxHttp;
import app.network.ResultUtil;

public final class StockContextCallback implements RxHttp.ResultCallback {

    public final TradeOrderFragment2 owner;

    public StockContextCallback(TradeOrderFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public final void onResult(Object data) {
        TradeOrderFragment2.applyContext(owner, (StockDataContext) data);
    }
}
