/*
 * Runs a named call on the page and, through one callback object, runs the script commands
 * registered for each request phase. Start, success and finish each have their own list, while
 * request failure and decode failure both run the failure list. Each nested command is first
 * offered to the page's intercept hook and runs with null params only when the hook returns false.
 * Up to three extra helpers, found on the page by view id, are passed to the call ahead of the
 * callback.
 */
package com.gallenia.libs.tangram.v3.uiscript;

import com.gallenia.libs.network.INetworkHelper;
import com.gallenia.libs.tangram.v3.TangramV3Page;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CallCmd extends Cmd {
    protected String mCallId = null;
    protected String mLoadDirection = "init";
    /**
     * Zero means unset. The ids are checked in order, so mHelperId2 is ignored when mHelperId is
     * zero, and mHelperId3 is ignored when mHelperId2 is zero.
     */
    protected int mHelperId = 0;
    protected int mHelperId2 = 0;
    protected int mHelperId3 = 0;
    /**
     * Filled by the addCmdOn methods; within each list, commands run in the order they were added.
     */
    private List<Cmd> mLstOnStartCmds = new ArrayList<>();
    private List<Cmd> mLstOnSuccessCmds = new ArrayList<>();
    private List<Cmd> mLstOnFailureCmds = new ArrayList<>();
    private List<Cmd> mLstOnFinishCmds = new ArrayList<>();

    @Override
    public void execute(final TangramV3Page page, Map<String, Object> lstParams) {

        INetworkHelper helper = new INetworkHelper() {

            @Override
            public void requestFailure() {

                for (Cmd cmd : mLstOnFailureCmds) {
                    if (page.onInterceptCmdExecute(cmd, CallCmd.this, null)) {
                        continue;
                    }
                    cmd.execute(page, null);
                }
            }

            @Override
            public void requestFinish() {

                for (Cmd cmd : mLstOnFinishCmds) {
                    if (page.onInterceptCmdExecute(cmd, CallCmd.this, null)) {
                        continue;
                    }
                    cmd.execute(page, null);
                }
            }

            @Override
            public void requestStart() {

                for (Cmd cmd : mLstOnStartCmds) {
                    if (page.onInterceptCmdExecute(cmd, CallCmd.this, null)) {
                        continue;
                    }
                    cmd.execute(page, null);
                }
            }

            @Override
            public void requestSuccess() {

                for (Cmd cmd : mLstOnSuccessCmds) {
                    if (page.onInterceptCmdExecute(cmd, CallCmd.this, null)) {
                        continue;
                    }
                    cmd.execute(page, null);
                }
            }

            // Runs the same failure list as requestFailure, so those commands cannot tell a
            // network error from a decode error.
            @Override
            public void decodeFailure() {

                for (Cmd cmd : mLstOnFailureCmds) {
                    if (page.onInterceptCmdExecute(cmd, CallCmd.this, null)) {
                        continue;
                    }
                    cmd.execute(page, null);
                }
            }
        };

        // Picks the page.call overload from the leading non-zero ids. For example, mHelperId=5,
        // mHelperId2=0, mHelperId3=7 passes only helper1, because the third id is never checked.
        if (mHelperId != 0) {
            // If the view with this id is of another type, the cast throws ClassCastException.
            INetworkHelper helper1 = (INetworkHelper) page.findViewById(mHelperId);
            if (mHelperId2 != 0) {
                INetworkHelper helper2 = (INetworkHelper) page.findViewById(mHelperId2);
                if (mHelperId3 != 0) {
                    INetworkHelper helper3 = (INetworkHelper) page.findViewById(mHelperId3);
                    page.call(mCallId, mLoadDirection, helper1, helper2, helper3, helper);
                } else {
                    page.call(mCallId, mLoadDirection, helper1, helper2, helper);
                }
            } else {
                page.call(mCallId, mLoadDirection, helper1, helper);
            }
        } else {
            page.call(mCallId, mLoadDirection, helper);
        }
    }

    public void addCmdOnFailure(Cmd cmd) {
        mLstOnFailureCmds.add(cmd);
    }

    public void addCmdOnFinish(Cmd cmd) {
        mLstOnFinishCmds.add(cmd);
    }

    public void addCmdOnStart(Cmd cmd) {
        mLstOnStartCmds.add(cmd);
    }

    public void addCmdOnSuccess(Cmd cmd) {
        mLstOnSuccessCmds.add(cmd);
    }
}
