/*
 * Turns a text string, passed directly or read from an asset or raw resource, into a result
 * through the helper registered with packTo. A list helper fills a list of row maps that replaces
 * the Wrapper's data, while a text helper receives the text itself. Optional network helpers get
 * start, success and finish callbacks around the work.
 */
package com.gallenia.libs.tangram.adapter;

import android.content.Context;

import com.gallenia.libs.network.INetworkHelper;
import com.gallenia.libs.utils.SourceUtils;

import java.util.ArrayList;
import java.util.Map;

public class LocalAbstractPacker {

    /**
     * Set only by the list variant of packTo; the text variant leaves any earlier Wrapper in
     * place.
     */
    private Wrapper     mWrapper    = null;
    private IPackHelper mPackHelper = null;

    private Context mContext;

    public LocalAbstractPacker(Context context) {
        mContext = context;
    }

    public void packTo(Wrapper wrapper, IPackLocalListHelper  helper) {
        mWrapper    = wrapper;
        mPackHelper = helper;
    }

    public void packTo(IPackLocalTextHelper helper) {
        mPackHelper = helper;
    }

    public void loadText(String text, INetworkHelper... networkHelpers) {

        if (networkHelpers != null) {
            for (INetworkHelper helper:networkHelpers) {
                helper.requestStart();
            }
        }

        // The helper type given to packTo picks the branch. If packTo was never called, neither
        // branch runs, yet the callbacks still fire.
        if (mPackHelper instanceof IPackLocalListHelper) {

            ArrayList<Map<String, Object>> data =
                            new ArrayList<Map<String, Object>>();

            IPackLocalListHelper localHelper =
                (IPackLocalListHelper)mPackHelper;
            localHelper.packListResult(text, data);

            // Without a Wrapper the packed list is built and then discarded.
            if (mWrapper != null) {
                // Clearing first makes the result replace the existing rows instead of extending
                // them.
                mWrapper.clearData();
                mWrapper.updateData(data);
                mWrapper.notifyDataSetChanged();
            }

        } else if (mPackHelper instanceof IPackLocalTextHelper) {

            IPackLocalTextHelper localHelper =
                (IPackLocalTextHelper)mPackHelper;
            localHelper.packTextResult(text);

        }

        if (networkHelpers != null) {
            for (INetworkHelper helper:networkHelpers) {
                helper.requestSuccess();
            }
        }

        if (networkHelpers != null) {
            for (INetworkHelper helper:networkHelpers) {
                helper.requestFinish();
            }
        }

    }

    /**
     * Reads the whole asset into a string through SourceUtils, then follows the same path as
     * loadText.
     */
    public void loadTextFromAssets(String assetsName, INetworkHelper... networkHelpers) {
        String text = SourceUtils.loadStringFromAssets(mContext, assetsName);
        loadText(text, networkHelpers);
    }

    public void loadTextFromRaw(int rawId, INetworkHelper... networkHelpers) {
        String text = SourceUtils.loadStringFromRaw(mContext, rawId);
        loadText(text, networkHelpers);
    }

}
