/*
 * Passes a RequestHelper result, with the captured empty view, to MyStockEmptyView.refreshStocks,
 * and lets ResultUtil.isCacheFirst answer isFirst.
 */
package callbacks;

import com.talrevel.stock.data.entity.HotStockData;
import com.talrevel.stock.mystock.MyStockEmptyView;

import net.RequestHelper;
import app.network.ResultUtil;

public final class MyStockEmptyViewCallback implements RequestHelper.ResultCallback {
    public final MyStockEmptyView emptyView;

    public MyStockEmptyViewCallback(MyStockEmptyView myStockEmptyView) {
        this.emptyView = myStockEmptyView;
    }

    @Override
    public final void onResult(Object result) {
        // A result that is not HotStockData throws ClassCastException here.
        MyStockEmptyView.refreshStocks(this.emptyView, (HotStockData) result);
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }
}
