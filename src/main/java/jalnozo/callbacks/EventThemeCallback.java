/*
 * Forwards an EventThemeData request result, with the activity captured at construction, to the
 * static EventThemeActivity.updateEventTheme; whether the cache comes first is left to
 * ResultUtil.isCacheFirst.
 */
package jalnozo.callbacks;

import com.talrevel.stock.data.entity.kotlinData.EventThemeData;
import com.talrevel.stock.stockwatching.EventThemeActivity;

import net.ApiRequest;
import app.network.ResultUtil;

/**
 * Listener class for request results.
 */
public final class EventThemeCallback implements ApiRequest.ResultCallback {
	public final EventThemeActivity activity;
	public EventThemeCallback(EventThemeActivity activity) {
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
		EventThemeActivity.updateEventTheme(activity, (EventThemeData) result);
	}
}
