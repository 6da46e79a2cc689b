/*
 * Returns hot stock responses to the list slot that asked for them: it keeps the adapter and
 * position given in FindTabChildClickListener.requestHotStocks, and onResult casts the response to
 * HotStockData and passes all three to updateHotStockData.
 */
package app.find.listeners;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrevel.stock.data.entity.HotStockData;

import app.network.ResultUtil;
import app.network.RxHttp;

public final class HotStockResultCallback implements RxHttp.ResultCallback {
    public final BaseQuickAdapter adapter;
    public final int position;

    public HotStockResultCallback(BaseQuickAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }

    @Override
    public final void onResult(Object response) {
        FindTabChildClickListener.updateHotStockData(adapter, position, (HotStockData)response);
    }
}
