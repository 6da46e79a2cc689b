package com.talrevel.stock.data.manager;

import com.talrevel.stock.activity.basic.SystemBasicActivity;

/**
 * The tab indicator of the search pages under the name they use: TabIndicatorHelper (bind the
 * text and line views once, then select a tab).
 */
public class TabHighlighter extends TabIndicatorHelper {

    public static void bindTabs(SystemBasicActivity activity, int[] tabTextIds, int[] tabLineIds) {
        init(activity, tabTextIds, tabLineIds);
    }

    /** Selects a tab; the selected line takes the given colour. */
    public static void selectTab(int index, int resColorId) {
        selectTabWithColor(index, resColorId);
    }
}
