package com.talrevel.stock.data.manager;

/**
 * The BullBao (牛宝) pages under the names callers use; they live in NavigationHelper.
 */
public class BullBaoNavigator extends NavigationHelper {

    public static void trackEvent(String eventId, String value) {
        noOp(eventId, value);
    }

    public static void moveToNiubao() {
        openBullBaoHome();
    }

    public static void moveToCoupon() {
        openBullBaoCoupon();
    }

    public static void toSignIn() {
        openBullBaoHome();
    }

    public static void toActivityDetail(String url) {
        openWebPage(url);
    }

    public static void toGuessGame(String title, String url) {
        openWebPageWithTitle(title, url);
    }
}
