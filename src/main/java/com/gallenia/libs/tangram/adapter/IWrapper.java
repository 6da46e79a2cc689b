package com.gallenia.libs.tangram.adapter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * A data holder of a widget: rows as maps, filled from JSON or lists (update replaces, append
 * adds at the end, insert at the start).
 */
public interface IWrapper {

	void appendData(JSONArray data);

	void appendData(List<Map<String, Object>> data);

	void insertData(JSONArray data);

	void insertData(List<Map<String, Object>> data);

	void updateData(JSONObject data);

	void updateData(JSONArray data);

	void updateData(List<Map<String, Object>> data);

	void clearData();

	int getDataCount();

	Map<String, Object> getItem(int position);

	void notifyDataSetChanged();

	void setMoreData(boolean hasMore);
}
