package com.gallenia.libs.tangram.v3.uiscript;

import com.gallenia.libs.tangram.AttrDescriber;

import java.util.ArrayList;
import java.util.List;

/**
 * An event of a UIScript (onCreate, onResume, onAction, onPause, onDestroy, or a command's
 * onStart, onSuccess, onFailure, onFinish) and its commands in script order. An onAction event
 * names the view by its id attribute and the kind of action by its type attribute.
 */
public class UIEventDescriber extends AttrDescriber {

	private String mEventName = null;

	private final List<UICmdDescriber> mCmds = new ArrayList<UICmdDescriber>();

	public String getEventName() {
		return mEventName;
	}

	public void setEventName(String eventName) {
		mEventName = eventName;
	}

	public String getEventType() {
		return getAttr("type", null);
	}

	public void addCmd(UICmdDescriber cmd) {
		mCmds.add(cmd);
	}

	public List<UICmdDescriber> getCmds() {
		return mCmds;
	}
}
