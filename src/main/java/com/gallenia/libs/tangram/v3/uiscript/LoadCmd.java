/*
 * Asks the page to load a named file and runs the commands registered for the start and finish
 * phases through a callback object. The success, request failure and decode failure handlers are
 * empty, so only start and finish trigger commands. Each command first goes through the page's
 * intercept hook and is skipped when the hook returns true.
 */
package com.gallenia.libs.tangram.v3.uiscript;

import com.gallenia.libs.network.INetworkHelper;
import com.gallenia.libs.tangram.v3.TangramV3Page;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LoadCmd extends Cmd {
    /**
     * Zero means no extra helper. Otherwise the view with this id, cast to INetworkHelper, is
     * passed before the callback.
     */
    protected int mHelperId = 0;
    protected String mFileName = null;
    protected String mLoadDirection = "init";
    private List<Cmd> mLstOnStartCmds = new ArrayList<>();
    private List<Cmd> mLstOnFinishCmds = new ArrayList<>();

    @Override
    public void execute(final TangramV3Page page, Map<String, Object> lstParams) {

        // Built anew on each execute; its loops read the command lists at the moment the page
        // fires the callback.
        INetworkHelper helper = new INetworkHelper() {

            @Override
            public void requestFailure() {
            }

            @Override
            public void requestFinish() {

                for (Cmd cmd : mLstOnFinishCmds) {
                    if (page.onInterceptCmdExecute(cmd, LoadCmd.this, null)) {
                        continue;
                    }
                    cmd.execute(page, null);
                }
            }

            @Override
            public void requestStart() {

                for (Cmd cmd : mLstOnStartCmds) {
                    if (page.onInterceptCmdExecute(cmd, LoadCmd.this, null)) {
                        continue;
                    }
                    cmd.execute(page, null);
                }
            }

            @Override
            public void requestSuccess() {
            }

            @Override
            public void decodeFailure() {
            }
        };

        if (mHelperId != 0) {
            INetworkHelper helper1 = (INetworkHelper) page.findViewById(mHelperId);
            page.load(mFileName, helper1, helper);
        } else {
            page.load(mFileName, helper);
        }
    }

    public void addCmdOnFinish(Cmd cmd) {
        mLstOnFinishCmds.add(cmd);
    }

    public void addCmdOnStart(Cmd cmd) {
        mLstOnStartCmds.add(cmd);
    }
}
