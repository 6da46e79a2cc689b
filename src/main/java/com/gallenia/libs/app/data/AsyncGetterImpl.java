package com.gallenia.libs.app.data;

import android.os.Parcelable;

/**
 * Receives app data that may take a while to gain (a permission must be asked for first): start,
 * the data by key, finish.
 */
public abstract class AsyncGetterImpl<T> implements Parcelable {

	public abstract void onGainStart();

	public abstract void onGainDatas(java.util.Map<String, T> data);

	public abstract void onGainFinish();
}
