package com.gallenia.libs.tangram.v3.uiscript;

import com.gallenia.libs.tangram.AttrDescriber;

import java.util.ArrayList;
import java.util.List;

/**
 * A Cmd element of a UIScript: its attributes (id, type, requestId, helperId, ...) and the result
 * events (onStart, onSuccess, onFailure, onFinish) whose commands follow it.
 */
public class UICmdDescriber extends AttrDescriber {

	private final List<UIEventDescriber> mCmdEvents = new ArrayList<UIEventDescriber>();

	public void addCmdEvent(UIEventDescriber event) {
		mCmdEvents.add(event);
	}

	public List<UIEventDescriber> getCmdEvents() {
		return mCmdEvents;
	}
}
