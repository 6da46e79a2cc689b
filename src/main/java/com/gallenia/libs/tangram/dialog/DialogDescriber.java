/*
 * Keeps one page's dialog elements in a map keyed by name, so a page can check for and fetch a
 * dialog's layout.
 */
package com.gallenia.libs.tangram.dialog;

import com.gallenia.libs.tangram.ViewDescriber;

import java.util.HashMap;
import java.util.Map;

/**
 * The Dialog elements of one page, by their name attribute.
 */
public class DialogDescriber {

	private final Map<String, ViewDescriber> mDialogs = new HashMap<String, ViewDescriber>();

	public void addDialog(String name, ViewDescriber dialog) {
		// A second dialog with the same name replaces the first.
		mDialogs.put(name, dialog);
	}

	public boolean hasDialog(String name) {
		return mDialogs.containsKey(name);
	}

	public ViewDescriber getDialog(String name) {
		return mDialogs.get(name);
	}
}
