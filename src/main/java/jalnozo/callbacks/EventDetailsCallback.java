/*
 * Forwards an EventDetailsData request result, with the activity captured at construction, to the
 * static EventWindDetailsActivity.onEventResponse; whether the cache comes first is left to
 * ResultUtil.isCacheFirst.
 */
package jalnozo.callbacks;

import com.talrevel.stock.data.entity.kotlinData.EventDetailsData;
import com.talrevel.stock.stockwatching.EventWindDetailsActivity;

import net.ApiRequest;
import app.network.ResultUtil;

/**
 * Listener class for request results.
 */
public final class EventDetailsCallback implements ApiRequest.ResultCallback {
	public final EventWindDetailsActivity activity;
	public EventDetailsCallback(EventWindDetailsActivity activity) {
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
		EventWindDetailsActivity.onEventResponse(activity, (EventDetailsData) result);
	}
}
