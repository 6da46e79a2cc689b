/*
 * Holds a page size, start and end indexes and a scroll flag for a detail list.
 */
package com.talrevel.stock.data.entity;

import com.talrevel.stock.MyApplication;
import com.talrevel.stock.data.manager.SharedPreferencesManager;

public class BuySellInfoDetailViewData {
    public int step; // 每页条数
    public int detailsStartIndex = 0;
    public int detailsEndIndex = 19;
    public boolean isScrollViewSlideing;

    public void init(String showStep) {
        // step stays 0 until init runs; init reads the int stored under "show_hk_five", or 5 when
        // none is stored.
        step = SharedPreferencesManager.getIntWithDefault(MyApplication.getInstance(), "show_hk_five", 5);
    }
}
