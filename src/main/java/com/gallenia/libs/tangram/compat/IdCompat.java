package com.gallenia.libs.tangram.compat;

import android.content.Context;
import android.view.View;

import com.gallenia.libs.tangram.AttrType;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns the id attributes of a page XML into view ids: an id the app's resources define keeps
 * its value; a new "@+id/name" the resources lack gets a generated id, the same one for every
 * use of that name in the page. No id gives 0.
 */
public class IdCompat {

	private final Map<String, Integer> mGeneratedIds = new HashMap<String, Integer>();

	public int generateViewId(Context context, AttrType attrType) {
		if (attrType == null || attrType.getValue() == null) {
			return 0;
		}
		int id = attrType.getResourceId();
		if (id != 0) {
			return id;
		}
		String name = attrType.getResourceName();
		if (name == null || name.length() == 0) {
			return 0;
		}
		Integer generated = mGeneratedIds.get(name);
		if (generated == null) {
			generated = View.generateViewId();
			mGeneratedIds.put(name, generated);
		}
		return generated;
	}
}
