package com.gallenia.libs.tangram.v3.uiscript;

import android.content.Context;

import com.gallenia.libs.tangram.AttrDescriber;
import com.gallenia.libs.tangram.parser.PageConfigParser;
import com.gallenia.libs.tangram.script.UIParamDescriber;

import java.util.ArrayList;
import java.util.List;

/**
 * The UIScript of a page: its input params and events. A UIScript with a source attribute takes
 * the events and params of the UIScript in that XML resource as well.
 */
public class UIScriptDescriber extends AttrDescriber {

	private final List<UIEventDescriber> mEvents = new ArrayList<UIEventDescriber>();

	private final List<UIParamDescriber> mInputParams = new ArrayList<UIParamDescriber>();

	private boolean mSourceLoaded = false;

	public void addEvent(UIEventDescriber event) {
		mEvents.add(event);
	}

	public List<UIEventDescriber> getEvents() {
		return mEvents;
	}

	public void addInputParam(UIParamDescriber param) {
		mInputParams.add(param);
	}

	/**
	 * Loads the script named by the source attribute, once.
	 */
	public void checkAvailable(Context context) {
		if (mSourceLoaded) {
			return;
		}
		mSourceLoaded = true;
		int sourceId = getAttrByResource(context, "source");
		if (sourceId == 0) {
			return;
		}
		PageConfigParser parser = PageConfigParser.getInstance();
		parser.parseFromXml(context, sourceId);
		UIScriptDescriber source = parser.getScriptDescriber(String.valueOf(sourceId));
		if (source != null && source != this) {
			mInputParams.addAll(source.mInputParams);
			mEvents.addAll(source.getEvents());
		}
	}
}
