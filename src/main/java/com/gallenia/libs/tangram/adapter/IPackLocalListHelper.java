package com.gallenia.libs.tangram.adapter;

import java.util.ArrayList;
import java.util.Map;

/**
 * Turns a local text into rows, added to the list.
 */
public interface IPackLocalListHelper extends IPackHelper {

	void packListResult(String text, ArrayList<Map<String, Object>> list);
}
