package com.talrevel.stock.data.manager;

import android.os.Handler;

/**
 * The fund screens and trade flows under another name callers use; they live in FundNavigator.
 */
public class FundRequestFactory extends FundNavigator {

    public static void showTradePwdDialog(Handler handler) {
        showPayPwdDialog(handler);
    }

    public static void moveToPayTypeSelect(String title, int type) {
        openPayChannel(title, type);
    }

    /** FundNavigator's trade result callback under this name (Kotlin callers name it here). */
    public interface TradeResultCallback extends FundNavigator.TradeResultCallback {
    }
}
