package com.gallenia.libs.tangram;

import com.gallenia.libs.tangram.script.CTScriptDescriber;

import java.util.ArrayList;
import java.util.List;

/**
 * One element of a page XML: its tag name, its attributes, its child elements, the Block bound to
 * it by a Source tag, and the CTScript If-branches that hang on it.
 */
public class ViewDescriber extends AttrDescriber {

	private String mTagName = null;

	private final List<ViewDescriber> mItems = new ArrayList<ViewDescriber>();

	private ViewDescriber mSourceDescriber = null;

	private final List<CTScriptDescriber> mCTScriptDescribers = new ArrayList<CTScriptDescriber>();

	public String getTagName() {
		return mTagName;
	}

	public void setTagName(String tagName) {
		mTagName = tagName;
	}

	public boolean isTag(String tagName) {
		return tagName != null && tagName.equals(mTagName);
	}

	public String getClassName() {
		return getAttr("class", null);
	}

	public int getVersion() {
		return getAttrByInt("version", TangramPage.VERSION);
	}

	public void addItem(ViewDescriber item) {
		mItems.add(item);
	}

	public void addItems(List<ViewDescriber> items) {
		mItems.addAll(items);
	}

	public List<ViewDescriber> getItems() {
		return mItems;
	}

	public void clearItems() {
		mItems.clear();
	}

	public ViewDescriber getSourceDescriber() {
		return mSourceDescriber;
	}

	public void setSourceDescriber(ViewDescriber sourceDescriber) {
		mSourceDescriber = sourceDescriber;
	}

	public void addCTScriptDescriber(CTScriptDescriber describer) {
		mCTScriptDescribers.add(describer);
	}

	public List<CTScriptDescriber> getCTScriptDescribers() {
		return mCTScriptDescribers;
	}
}
