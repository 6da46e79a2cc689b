package com.gallenia.libs.tangram.v3.transformer;

import java.util.HashMap;
import java.util.Map;

/**
 * Data ready for a page: values by column name (a JSONArray or List of rows, or a JSONObject),
 * and the total number of rows the source has.
 */
public class FormattedResult {

	private final Map<String, Object> mValues = new HashMap<String, Object>();

	private int mTotalCount = 0;

	public Object get(String column) {
		return mValues.get(column);
	}

	public void put(String column, Object value) {
		mValues.put(column, value);
	}

	public int getTotalCount() {
		return mTotalCount;
	}

	public void setTotalCount(int totalCount) {
		mTotalCount = totalCount;
	}
}
