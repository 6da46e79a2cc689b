package com.gallenia.libs.tangram.script;

import com.gallenia.libs.tangram.AttrDescriber;
import com.gallenia.libs.tangram.ViewDescriber;

import java.util.ArrayList;
import java.util.List;

/**
 * An If branch of a CTScript: its input (the script id that selects it), whether it is the
 * default branch, and the items it yields.
 */
public class CTScriptDescriber extends AttrDescriber {

	private final List<ViewDescriber> mIfResults = new ArrayList<ViewDescriber>();

	public void addIfResult(ViewDescriber result) {
		mIfResults.add(result);
	}

	public List<ViewDescriber> getIfResults() {
		return mIfResults;
	}
}
