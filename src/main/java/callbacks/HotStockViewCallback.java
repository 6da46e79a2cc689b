/*
 * Adapts a RequestHelper result for a hot stock view. onResult hands the captured view and the
 * result to HotStockView.refreshHotFunds, and isFirst defers to ResultUtil.isCacheFirst.
 */
package callbacks;

import com.talrevel.stock.data.entity.HotFundData;
import com.talrevel.stock.mystock.HotStockView;

import net.RequestHelper;
import app.network.ResultUtil;

public final class HotStockViewCallback implements RequestHelper.ResultCallback {
    public final HotStockView hotStockView;

    public HotStockViewCallback(HotStockView hotStockView) {
        this.hotStockView = hotStockView;
    }

    @Override
    public final void onResult(Object result) {
        // A result that is not HotFundData throws ClassCastException here.
        HotStockView.refreshHotFunds(this.hotStockView, (HotFundData) result);
    }

    @Override
    public boolean isFirst() {
        return ResultUtil.isCacheFirst(this);
    }
}
