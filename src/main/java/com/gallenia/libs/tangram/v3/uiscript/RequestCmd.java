/*
 * Sends a network request named by mNetName and mRequestId through the page and runs the
 * registered script commands at each request phase. Start, success and finish use their own lists,
 * while request failure and decode failure both run the failure list. Every nested command is
 * offered to the page's intercept hook first and runs with null params only if the hook returns
 * false. Up to three helpers found by view id are handed to the page ahead of the callback.
 */
package com.gallenia.libs.tangram.v3.uiscript;

import com.gallenia.libs.network.INetworkHelper;
import com.gallenia.libs.tangram.v3.TangramV3Page;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RequestCmd extends Cmd {
    protected String mNetName = null;
    /**
     * Can be replaced after the command is built through setRequestId, so a later execute sends
     * the new id.
     */
    protected String mRequestId = null;
    protected String mLoadDirection = "init";
    /**
     * Zero means unset. The ids are checked in order, so an id is ignored whenever an earlier one
     * is zero.
     */
    protected int mHelperId = 0;
    protected int mHelperId2 = 0;
    protected int mHelperId3 = 0;
    /**
     * Filled by the addCmdOn methods; commands run in the order they were added.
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
                    if (page.onInterceptCmdExecute(cmd, RequestCmd.this, null)) {
                        continue;
                    }
                    cmd.execute(page, null);
                }
            }

            @Override
            public void requestFinish() {

                for (Cmd cmd : mLstOnFinishCmds) {
                    if (page.onInterceptCmdExecute(cmd, RequestCmd.this, null)) {
                        continue;
                    }
                    cmd.execute(page, null);
                }
            }

            @Override
            public void requestStart() {

                for (Cmd cmd : mLstOnStartCmds) {
                    if (page.onInterceptCmdExecute(cmd, RequestCmd.this, null)) {
                        continue;
                    }
                    cmd.execute(page, null);
                }
            }

            @Override
            public void requestSuccess() {

                for (Cmd cmd : mLstOnSuccessCmds) {
                    if (page.onInterceptCmdExecute(cmd, RequestCmd.this, null)) {
                        continue;
                    }
                    cmd.execute(page, null);
                }
            }

            // Uses the shared failure list, so failure commands run for both network errors and
            // decode errors.
            @Override
            public void decodeFailure() {

                for (Cmd cmd : mLstOnFailureCmds) {
                    if (page.onInterceptCmdExecute(cmd, RequestCmd.this, null)) {
                        continue;
                    }
                    cmd.execute(page, null);
                }
            }
        };

        // Chooses the page.request overload from how many leading ids are set. For example, ids 3,
        // 4, 0 pass helper1 and helper2 before the callback.
        if (mHelperId != 0) {
            // If the view found by this id is of another type, the cast throws ClassCastException.
            INetworkHelper helper1 = (INetworkHelper) page.findViewById(mHelperId);
            if (mHelperId2 != 0) {
                INetworkHelper helper2 = (INetworkHelper) page.findViewById(mHelperId2);
                if (mHelperId3 != 0) {
                    INetworkHelper helper3 = (INetworkHelper) page.findViewById(mHelperId3);
                    page.request(mNetName, mRequestId, mLoadDirection, helper1, helper2, helper3, helper);
                } else {
                    page.request(mNetName, mRequestId, mLoadDirection, helper1, helper2, helper);
                }
            } else {
                page.request(mNetName, mRequestId, mLoadDirection, helper1, helper);
            }
        } else {
            page.request(mNetName, mRequestId, mLoadDirection, helper);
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

    public void setRequestId(String requestId) {
        mRequestId = requestId;
    }
}
