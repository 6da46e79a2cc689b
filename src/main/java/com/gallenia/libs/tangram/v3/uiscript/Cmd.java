/*
 * Turns a UICmdDescriber into a runnable command. create picks RequestCmd, CallCmd, LoadCmd or
 * QueryCmd by the type attribute and falls back to MessageCmd for any other or missing type,
 * copying the attributes each kind uses. It then builds the commands under each result event by
 * calling itself, so nesting follows the script to any depth. Finally it sets the id on whichever
 * command it made.
 */
package com.gallenia.libs.tangram.v3.uiscript;

import android.content.Context;

import com.gallenia.libs.tangram.v3.TangramV3Page;

import java.util.List;
import java.util.Map;

/**
 * A command of a page's UIScript. {@link #create} builds the command that a Cmd element's type
 * names ("request", "call", "load", "query" or "message"), with the commands of its result events
 * attached.
 */
public abstract class Cmd {

	/**
	 * The resource id from the id attribute; 0 when it has none.
	 */
	protected int mId = 0;

	public int getId() {
		return mId;
	}

	public abstract void execute(TangramV3Page page, Map<String, Object> lstParams);

	public static Cmd create(Context context, UICmdDescriber describer) {
		String type = describer.getAttr("type", null);
		// loadDirection defaults to "init" when the element has none.
		String loadDirection = describer.getAttr("loadDirection", "init");
		// Helper ids are resolved for every type, but only request and call keep all three, load
		// and query keep only the first, and a message keeps none.
		int helperId = describer.getAttrByResource(context, "helperId");
		int helperId2 = describer.getAttrByResource(context, "helperId2");
		int helperId3 = describer.getAttrByResource(context, "helperId3");
		Cmd cmd;
		if ("request".equals(type)) {
			RequestCmd request = new RequestCmd();
			request.mNetName = describer.getAttr("netName", null);
			request.mRequestId = describer.getAttr("requestId", null);
			request.mLoadDirection = loadDirection;
			request.mHelperId = helperId;
			request.mHelperId2 = helperId2;
			request.mHelperId3 = helperId3;
			// Within each event, sub-commands are attached in script order.
			for (UIEventDescriber event : describer.getCmdEvents()) {
				List<UICmdDescriber> cmds = event.getCmds();
				for (UICmdDescriber sub : cmds) {
					// Each sub-command is built before its event name is checked, so commands
					// under an unknown event name are built and then dropped.
					Cmd subCmd = create(context, sub);
					if ("onStart".equals(event.getEventName())) {
						request.addCmdOnStart(subCmd);
					} else if ("onSuccess".equals(event.getEventName())) {
						request.addCmdOnSuccess(subCmd);
					} else if ("onFailure".equals(event.getEventName())) {
						request.addCmdOnFailure(subCmd);
					} else if ("onFinish".equals(event.getEventName())) {
						request.addCmdOnFinish(subCmd);
					}
				}
			}
			cmd = request;
		} else if ("call".equals(type)) {
			CallCmd call = new CallCmd();
			call.mCallId = describer.getAttr("callId", null);
			call.mLoadDirection = loadDirection;
			call.mHelperId = helperId;
			call.mHelperId2 = helperId2;
			call.mHelperId3 = helperId3;
			for (UIEventDescriber event : describer.getCmdEvents()) {
				for (UICmdDescriber sub : event.getCmds()) {
					Cmd subCmd = create(context, sub);
					if ("onStart".equals(event.getEventName())) {
						call.addCmdOnStart(subCmd);
					} else if ("onSuccess".equals(event.getEventName())) {
						call.addCmdOnSuccess(subCmd);
					} else if ("onFailure".equals(event.getEventName())) {
						call.addCmdOnFailure(subCmd);
					} else if ("onFinish".equals(event.getEventName())) {
						call.addCmdOnFinish(subCmd);
					}
				}
			}
			cmd = call;
		} else if ("load".equals(type)) {
			LoadCmd load = new LoadCmd();
			load.mFileName = describer.getAttr("fileName", null);
			load.mLoadDirection = loadDirection;
			load.mHelperId = helperId;
			// Load and query attach only onStart and onFinish commands; their onSuccess and
			// onFailure commands are not kept.
			for (UIEventDescriber event : describer.getCmdEvents()) {
				for (UICmdDescriber sub : event.getCmds()) {
					Cmd subCmd = create(context, sub);
					if ("onStart".equals(event.getEventName())) {
						load.addCmdOnStart(subCmd);
					} else if ("onFinish".equals(event.getEventName())) {
						load.addCmdOnFinish(subCmd);
					}
				}
			}
			cmd = load;
		} else if ("query".equals(type)) {
			QueryCmd query = new QueryCmd();
			query.mDbName = describer.getAttr("dbName", null);
			query.mLoadDirection = loadDirection;
			query.mHelperId = helperId;
			for (UIEventDescriber event : describer.getCmdEvents()) {
				for (UICmdDescriber sub : event.getCmds()) {
					Cmd subCmd = create(context, sub);
					if ("onStart".equals(event.getEventName())) {
						query.addCmdOnStart(subCmd);
					} else if ("onFinish".equals(event.getEventName())) {
						query.addCmdOnFinish(subCmd);
					}
				}
			}
			cmd = query;
		} else {
			MessageCmd message = new MessageCmd();
			// Reached for "message" but also for a null or unknown type; code is -1 when the
			// attribute is absent.
			message.mCode = describer.getAttrByInt("code", -1);
			cmd = message;
		}
		// Set after the branch so that every kind of command gets its id.
		cmd.mId = describer.getAttrByResource(context, "id");
		return cmd;
	}
}
