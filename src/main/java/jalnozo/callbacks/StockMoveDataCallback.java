/*
 * Forwards a StockMoveData request result, with the activity captured at construction, to the
 * static StockMoveDetailsActivity.onLowStocksResponse; whether the cache comes first is left to
 * ResultUtil.isCacheFirst.
 */
package jalnozo.callbacks;

import com.talrevel.stock.data.entity.kotlinData.StockMoveData;
import com.talrevel.stock.stockwatching.StockMoveDetailsActivity;

import net.ApiRequest;
import app.network.ResultUtil;

/**
 * Listener class for request results.
 */
public final class StockMoveDataCallback implements ApiRequest.ResultCallback {
	public final StockMoveDetailsActivity activity;
	public StockMoveDataCallback(StockMoveDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean isFirst()
	{
		return ResultUtil.isCacheFirst(this);
	}

	@Override
	public final void onResult(Object result) {
		// A result of any other type fails this cast with ClassCastException.
		StockMoveDetailsActivity.onLowStocksResponse(activity, (StockMoveData) result);
	}
}
