package com.talrevel.stock.data.manager;

import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.ADLinkData;

/**
 * Ad clicks of the search pages: AdLinkManager under the names those pages use.
 */
public class AdClickHandler extends AdLinkManager {

    public static void handleAdClick(ADLinkData data, SystemBasicActivity activity) {
        navigateByAdLink(data, activity);
    }

    public static void handleClick(ADLinkData data, SystemBasicActivity activity) {
        navigateByAdLink(data, activity);
    }
}
