package com.gallenia.libs.tangram.adapter;

import java.util.List;
import java.util.Map;

/**
 * Turns a text response into rows: adds them to the list (and groups to the group config) and
 * returns the total count, or S_TOTALCOUNT_UNCERTAIN / S_TOTALCOUNT_NO_MORE.
 */
public interface IPackListHelper extends IPackHelper {

	int packListResult(NetAbstractPacker.LoadDirection direction, String response,
			List<Map<String, Object>> list, NetAbstractPacker.GroupConfig groupConfig);
}
