package com.talrevel.stock.data.manager;

import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.activity.basic.SystemBasicShareActivity;
import com.talrevel.stock.data.entity.MyTabData;
import com.talrevel.stock.data.entity.ShareTypeEnum;

/**
 * The Mine tab's share and menu actions: the share panel for the tab's share info, and a menu
 * item's navigation (through NavigationDispatcher, which also reports the item's event).
 */
public class ShareHelper {

    /** Opens the share panel with the share info's title, text and link; the host must share. */
    public static void share(SystemBasicActivity activity, MyTabData.ShareInfo shareInfo) {
        ((SystemBasicShareActivity) activity).openShare(shareInfo.getTitle(), shareInfo.getDesc(),
                shareInfo.getValue(), ShareTypeEnum.MY_SHARE_71.getValue(), UserSession.getUserId());
    }

    public static void handleMenuClick(SystemBasicActivity activity, MyTabData.Menu menu) {
        NavigationDispatcher.dispatch(activity, menu);
    }
}
