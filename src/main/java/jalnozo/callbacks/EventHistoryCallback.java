/*
 * Forwards an EventHistoryData request result, with the activity captured at construction, to the
 * static EventWindDetailsActivity.onHistoryResponse; whether the cache comes first is left to
 * ResultUtil.isCacheFirst.
 */
package jalnozo.callbacks;

import com.talrevel.stock.data.entity.kotlinData.EventHistoryData;
import com.talrevel.stock.stockwatching.EventWindDetailsActivity;

import net.ApiRequest;
import app.network.ResultUtil;

/**
 * Listener class for request results.
 */
public final class EventHistoryCallback implements ApiRequest.ResultCallback {
	public final EventWindDetailsActivity activity;
	public EventHistoryCallback(EventWindDetailsActivity activity) {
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
		EventWindDetailsActivity.onHistoryResponse(activity, (EventHistoryData) result);
	}
}
