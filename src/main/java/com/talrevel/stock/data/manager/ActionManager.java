package com.talrevel.stock.data.manager;

import android.os.Handler;

import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.FundRealCompoundData;

/**
 * The fund trade actions of the trade / schedule / cash screens, under the name those screens
 * use. It is FundNavigator (all its navigation and trade requests are inherited); the members
 * below are the names the callers use for FundNavigator's operations.
 */
public class ActionManager extends FundNavigator {

    /**
     * Extra value sent with the availability and order requests (as a key-less parameter); empty
     * unless a screen sets it.
     */
    public static String requestFlag = "";

    /** The schedule (auto-invest) plan last changed by a trade screen, for the plan screens to show. */
    public static FundRealCompoundData scheduleData;
    public static int scheduleIndex;

    /** Fund code and message of the last trade-limit query. */
    public static String tradeLimitFundCode;
    public static String tradeLimitMessage;

    /** Outcome of a fund order: the order number on success, or the user's choice after a password error. */
    public interface TradeCallback extends TradeResultCallback {
        @Override
        default void onFailure(String title, String errorMessage) {
        }
    }

    /** Shows the trade password input; the entered password comes back through the handler. */
    public static void showTradePasswordInput(Handler handler) {
        showPayPwdDialog(handler);
    }

    /** Asks for the trade password again (after a wrong password). */
    public static void requestTradeVerify(Handler handler) {
        showPayPwdDialog(handler);
    }

    /** Opens the pay channel / bank card chooser; the chosen card returns with request code 1003. */
    public static void selectBankCard(String title, int type) {
        openPayChannel(title, type);
    }

    public static void selectPayType(String title, int tradeType) {
        openPayChannel(title, tradeType);
    }

    /** Opens the detail page of a submitted order. */
    public static void showTradeResult(String transId, int type, int curPage) {
        openTradeDetailForResult(transId, type, curPage, "", "");
    }

    /** Opens the record list of the cash account. */
    public static void moveToFundRecord() {
        openCashRecordList();
    }

    /** Opens the risk test page at the given url (the built-in one when empty). */
    public static void openTestUrl(int requestID, String url) {
        openRiskTest(requestID, url);
    }

    public static void openWebView(int type, String url) {
        openWebView("", url, type);
    }

    public static void openWebView(String title, String url) {
        openWebView(title, url, 0);
    }

    /** Keeps the changed plan for the plan screens. */
    public static void refreshScheduleData(FundRealCompoundData data, int index) {
        scheduleData = data;
        scheduleIndex = index;
    }

    /**
     * Records the trade-limit query of a fund; the limits themselves arrive with the availability
     * answers (requests 200 / 203) the screen already sent.
     */
    public static void requestTradeLimit(String fundCode, String msg) {
        tradeLimitFundCode = fundCode;
        tradeLimitMessage = msg;
    }

    /** Subscribes (buys during the offering) a fund with the given amount. */
    public static void subscribeFund(SystemBasicActivity activity, String tradeAccount, String money,
                                     String fundCode, String password, TradeCallback callback) {
        submitFundOperation(activity, tradeAccount, 1, money, fundCode, password, false, null, null, null, callback);
    }

    /** Buys (tradeType 1, amount) or sells (tradeType 2, shares) a fund. */
    public static void tradeFund(SystemBasicActivity activity, String tradeAccount, int tradeType, String amount,
                                 String fundCode, String password, boolean isMainAccount, TradeCallback callback) {
        submitFundOperation(activity, tradeAccount, tradeType, amount, fundCode, password, isMainAccount, null, null, null, callback);
    }

    /** Opens the schedule (auto-invest) buy page of a fund. */
    public static void moveToFundSchedule(FundRealCompoundData fund, int type) {
        openScheduleBuy(fund, type);
    }
}
