package com.talrevel.stock.data.manager;

/**
 * Navigation of the broker account opening: the web sign-up page, and the record of an account
 * opening started through a broker's SDK (the verified mobile number and the broker).
 */
public class NavigationManager {

    private static String openAccountValue;
    private static String openAccountBrokerId;

    public static void openWebPage(String url, String title) {
        WebPageLauncher.openWebPage(url, title);
    }

    /** Remembers the account opening just started: the saved mobile number and the broker id. */
    public static void recordOpenAccount(String value, String brokerId) {
        openAccountValue = value;
        openAccountBrokerId = brokerId;
    }
}
