package com.talrevel.stock.data.manager;

import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.ADLinkData;

/**
 * Banner clicks: AdLinkManager (opens what the ad links to and reports the click).
 */
public class AdBannerManager extends AdLinkManager {

    public static void handleClick(ADLinkData data, SystemBasicActivity activity) {
        navigateByAdLink(data, activity);
    }

    public static void openAd(ADLinkData data, SystemBasicActivity activity) {
        navigateByAdLink(data, activity);
    }
}
