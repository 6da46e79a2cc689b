package com.gallenia.libs.app.data;

import java.util.HashMap;
import java.util.Map;

/**
 * Gets one item of app data (device, network, version) under its key. syncGet reads it at once
 * (null when it cannot yet); asyncGet may first ask for what it needs and reports through the
 * callback. A getter that needs no cache is read anew every time.
 */
public abstract class AppDataGetter {

	private final String mDataKey;

	public AppDataGetter(String dataKey) {
		mDataKey = dataKey;
	}

	public String getDataKey() {
		return mDataKey;
	}

	public Object syncGet() {
		return null;
	}

	public boolean needCache() {
		return false;
	}

	@SuppressWarnings("unchecked")
	public void asyncGet(AsyncGetterImpl asyncGetterImpl) {
		asyncGetterImpl.onGainStart();
		Map<String, Object> data = new HashMap<String, Object>();
		data.put(mDataKey, syncGet());
		asyncGetterImpl.onGainDatas(data);
		asyncGetterImpl.onGainFinish();
	}
}
