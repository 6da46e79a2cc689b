/*
 * Forwards a LockTips request result, with the activity captured at construction, to the static
 * StockMoveDetailsActivity.onLockTipsResponse; whether the cache comes first is left to
 * ResultUtil.isCacheFirst.
 */
package jalnozo.callbacks;

import com.talrevel.stock.data.entity.kotlinData.LockTips;
import com.talrevel.stock.stockwatching.StockMoveDetailsActivity;

import net.ApiRequest;
import app.network.ResultUtil;

/**
 * Listener class for request results.
 */
public final class StockMoveLockTipsCallback implements ApiRequest.ResultCallback {
	public final StockMoveDetailsActivity activity;
	public StockMoveLockTipsCallback(StockMoveDetailsActivity activity) {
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
		StockMoveDetailsActivity.onLockTipsResponse(activity, (LockTips) result);
	}
}
