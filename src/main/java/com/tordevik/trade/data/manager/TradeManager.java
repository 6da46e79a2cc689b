/*
 * Static entry points that open the broker login screen, send balance and order requests, and turn
 * a result's error number into UI reactions. The handleErrorNo overloads work synchronously on a
 * parsed TradeBasicData. getBalance and trade build a TradePackage, send it through BrokerNetwork
 * on an AsyncTask background thread, parse the reply and call a callback on the main thread. All
 * share one error scheme: null or Integer.MIN_VALUE means no usable reply, 0 is success, 1 is a
 * login timeout that reopens login only while logged in, 2 is the trade-password case, and any
 * other code carries an error message.
 */
package com.tordevik.trade.data.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.tordevik.trade.BrokerLoginActivity;
import com.tordevik.trade.activity.baisc.BrokerRequestContext;
import com.tordevik.trade.data.entity.TradeBasicData;
import com.tordevik.trade.data.entity.TradeInfoData;
import com.tordevik.trade.data.request.TradePackage;
import com.tordevik.trade.data.resolver.impl.TradeDataParseUtil;
import com.tordevik.trade.network.BrokerNetwork;
import com.tordevik.trade.network.RefreshRequestServiceHelper;
import com.tordevik.trade.tools.BrokerDialogTool;
import com.tordevik.trade.tools.BrokerToastTool;

public class TradeManager {

    /**
     * 打开券商登录界面
     */
    public static void goLogin(Activity context, String userId) {
        // The login request is always tagged MAIN_TRANCE with tabs hidden; the same -1 is also
        // sent below as the "nextType" extra.
        BrokerRequestContext brokerRequestContext = new BrokerRequestContext(-1);
        brokerRequestContext.setType(BrokerTools.MAIN_TRANCE);
        brokerRequestContext.setUserId(userId);
        brokerRequestContext.setShowTab(false);
        Intent intent = new Intent(context, BrokerLoginActivity.class);
        intent.putExtra("nextType", -1);
        // The current broker from BrokerManager goes to the login screen as the "broker" extra,
        // alongside the request context as "initRequest".
        intent.putExtra("broker", BrokerManager.getCurrentBrokerInfo());
        intent.putExtra("initRequest", brokerRequestContext);
        context.startActivity(intent);
    }


    /**
     * 在新任务中打开券商登录界面
     */
    public static void goLoginInNewTask(String userId) {
        // Without an application context there is nothing to start the activity from, so the call
        // silently does nothing.
        if (BrokerManager.getAppContext() == null) {
            return;
        }
        BrokerRequestContext brokerRequestContext = new BrokerRequestContext(-1);
        brokerRequestContext.setType(BrokerTools.MAIN_TRANCE);
        brokerRequestContext.setUserId(userId);
        brokerRequestContext.setShowTab(false);
        Intent intent = new Intent(BrokerManager.getAppContext(), BrokerLoginActivity.class);
        intent.putExtra("nextType", -1);
        intent.putExtra("broker", BrokerManager.getCurrentBrokerInfo());
        intent.putExtra("initRequest", brokerRequestContext);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the application context; the async callbacks below use this variant
        // because they hold no Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BrokerManager.getAppContext().startActivity(intent);
    }


    public static boolean handleErrorNo(TradeBasicData tradeResultData, Activity context,
                                        BrokerRequestContext requestContextTag) {
        // Supplies a default network-unstable message, shown when the result is null or its error
        // number is Integer.MIN_VALUE.
        return handleErrorNo(tradeResultData, context, requestContextTag,
                "当前网络不稳定，请稍后再试");
    }

    /**
     * Returns false only for success (code 0); when handling throws it returns true. Callers should only go on
     * when it returns false. Codes 1 and 2 return true even when not logged in and nothing is
     * shown.
     */
    public static boolean handleErrorNo(TradeBasicData tradeResultData, Activity context,
                                        BrokerRequestContext requestContextTag, String defError) {

        boolean isHandle = true;
        try {
            if (tradeResultData == null
                    || tradeResultData.getErrorNo() == Integer.MIN_VALUE) {
                // Concatenating with "" turns a null defError into the text "null" instead of
                // passing null to the toast.
                BrokerToastTool.showToast("" + defError);

            } else {

                // The first pass decides the return value and the generic toast: 0 clears the
                // flag, 1 and 2 stay silent here, and anything else shows the server's error info.
                // For example, code 5 shows its message and returns true.
                switch (tradeResultData.getErrorNo()) {
                    case 0: {
                        isHandle = false;
                    }
                    break;
                    case 1:
                    case 2:
                        break;
                    default: {
                        BrokerToastTool.showToast(tradeResultData.getErrorInfo());
                    }
                    break;
                }

                // The second pass adds the special reactions for codes 1 and 2 after the generic
                // handling; other codes fall through untouched.
                switch (tradeResultData.getErrorNo()) {
                    case 1:

                        if (BrokerManager
                                .isLogin()) {

                            BrokerToastTool.showToast("登录超时,请重新登录");
                            // Opens login from the given Activity with the shared
                            // BrokerTools.userId.
                            goLogin(context, BrokerTools.userId);

                        }
                        break;
                    case 2: {

                        if (BrokerManager
                                .isLogin()) {

                            // Code 2 opens the trade dialog keyed by the current broker's ID; this
                            // overload passes no Activity.
                            BrokerDialogTool.showTradeDialog(BrokerManager.getCurrentBrokerInfo().getBrokerID());

                        }

                    }
                    break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            // Any exception is swallowed here and reported as handled, so callers stop.
            e.printStackTrace();
            isHandle = true;
        }

        return isHandle;
    }


    /**
     * These callbacks run on the main thread from onPostExecute. For error 1 none of them is
     * called, so a caller waiting on this listener gets no answer on a login timeout.
     */
    public interface OnGetBalance {
        /*
         * 查询成功
         */
        void onSucceed(String leftMoney, String leftAmount);

        /*
         * 请输入交易密码
         */
        void tradeInputPwd();

        /*
         * 查询失败
         */
        void onError(String error);


    }


    public static void getBalance(final String stockCode, final String stockPrice, final int tradeType, final OnGetBalance onGetBalance) {
        AsyncTask<String, String, TradeInfoData> task = new AsyncTask<String, String, TradeInfoData>() {
            @Override
            protected TradeInfoData doInBackground(String... params) {
                TradePackage tradePackage;
                // Request code 18 carries stock code, price and trade type; after
                // BrokerNetwork.processPackage, the reply is read back through getData().
                tradePackage = new TradePackage(18, stockCode, stockPrice, tradeType);
                try {
                    BrokerNetwork.processPackage(tradePackage);
                    return TradeDataParseUtil.getInfoData(tradePackage.getData().toString());
                } catch (Exception e) {
                    // Any network or parse exception is logged and becomes a null result, which
                    // onPostExecute reports as "网络异常".
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(TradeInfoData resultData) {
                // A MIN_VALUE error number is treated like a missing reply and goes to the
                // network-error branch.
                if (resultData != null && resultData.getErrorNo() != Integer.MIN_VALUE) {
                    switch (resultData.getErrorNo()) {
                        case 0:
                            if (onGetBalance != null) {
                                // The getEnableFund and getEnableBSAmount values are passed as
                                // leftMoney and leftAmount respectively.
                                onGetBalance.onSucceed(resultData.getEnableFund(), resultData.getEnableBSAmount());
                            }
                            break;
                        case 1:
                        case 2:

                            break;
                        default:
                            if (onGetBalance != null) {
                                onGetBalance.onError(resultData.getErrorInfo());
                            }
                            break;
                    }
                    switch (resultData.getErrorNo()) {
                        case 1:
                            if (BrokerManager
                                    .isLogin()) {

                                BrokerToastTool.showToast("登录超时,请重新登录");
                                // Uses the new-task variant because only the application context
                                // is available here.
                                goLoginInNewTask(BrokerTools.userId);

                            }
                            break;
                        case 2: {

                            // Unlike handleErrorNo, code 2 here shows no dialog and leaves the
                            // prompt to the caller, even when not logged in.
                            if (onGetBalance != null) {
                                onGetBalance.tradeInputPwd();
                            }
                            break;
                        }
                        default:
                            break;
                    }
                } else {
                    if (onGetBalance != null) {
                        onGetBalance.onError("网络异常");
                    }
                }

            }
        };
        task.execute();
    }


    /**
     * Follows the same dispatch rules as OnGetBalance: success on 0, tradeInputPwd on 2, and error
     * text for other codes or "网络异常" when no usable reply came back. Nothing at all is called for
     * code 1.
     */
    public interface TradeCallback {
        /*
         * 交易成功
         */
        void tradeSucceed();

        /*
         * 请输入交易密码
         */
        void tradeInputPwd();

        /*
         * 交易失败 !!!
         */
        void tradeError(String error);


    }

    public static void trade(final String stockCode, final String stockPrice, final String count, final String buySellType, final boolean isBuy, final boolean isCurPriceBoo, final TradeCallback tradeCallback) {
        AsyncTask<String, String, TradeBasicData> task = new AsyncTask<String, String, TradeBasicData>() {
            @Override
            protected TradeBasicData doInBackground(String... params) {
                TradePackage tradePackage;
                // Request code 15. isBuy becomes "1" for buy and "2" for sell, and isCurPriceBoo
                // adds "U"; for example, a buy at the current price sends buySellType, "1", code,
                // price, count, "U".
                tradePackage = new TradePackage(15, buySellType, isBuy ? "1" : "2", stockCode, stockPrice, count, isCurPriceBoo ? "U" : "");
                try {
                    BrokerNetwork.processPackage(tradePackage);
                    return TradeDataParseUtil.getBasicData(tradePackage.getData().toString());
                } catch (Exception e) {
                    // Any failure yields null, which is reported to the callback as a network
                    // error.
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(TradeBasicData basicData) {
                if (basicData != null && basicData.getErrorNo() != Integer.MIN_VALUE) {
                    switch (basicData.getErrorNo()) {
                        case 0:
                            if (tradeCallback != null) {
                                tradeCallback.tradeSucceed();
                            }
                            break;
                        case 1:
                        case 2:

                            break;
                        default:
                            if (tradeCallback != null) {
                                tradeCallback.tradeError(basicData.getErrorInfo());
                            }
                            break;
                    }
                    switch (basicData.getErrorNo()) {
                        case 1:
                            if (BrokerManager
                                    .isLogin()) {

                                BrokerToastTool.showToast("登录超时,请重新登录");
                                // Opens login in a new task because this callback has no Activity.
                                goLoginInNewTask(BrokerTools.userId);

                            }
                            break;
                        case 2: {

                            if (tradeCallback != null) {
                                // Code 2 is forwarded to the caller rather than shown as a dialog,
                                // regardless of login state.
                                tradeCallback.tradeInputPwd();
                            }
                            break;
                        }
                        default:
                            break;
                    }
                } else {
                    if (tradeCallback != null) {
                        tradeCallback.tradeError("网络异常");
                    }
                }
            }
        };
        task.execute();
    }


    /**
     * Handles error numbers the same way as the four-argument overload, but defError has no
     * default, and code 2 opens the dialog bound to the given Activity, refresh helper and dialog
     * action.
     */
    public static boolean handleErrorNo(TradeBasicData tradeResultData, Activity mTargetObject,
                                        String defError, RefreshRequestServiceHelper iRequestServiceHelper, BrokerDialogTool.DialogAction action) {
        boolean isHandle = true;
        try {
            if (tradeResultData == null
                    || tradeResultData.getErrorNo() == Integer.MIN_VALUE) {

                // The same "" concatenation keeps a null message from reaching the toast as null.
                BrokerToastTool.showToast("" + defError);

            } else {

                switch (tradeResultData.getErrorNo()) {
                    case 0: {
                        isHandle = false;
                    }
                    break;
                    case 1:
                    case 2:
                        break;
                    default: {
                        BrokerToastTool.showToast(tradeResultData.getErrorInfo());
                    }
                    break;
                }

                switch (tradeResultData.getErrorNo()) {
                    case 1:
                        if (BrokerManager.isLogin()) {
                            BrokerToastTool.showToast("登录超时,请重新登录");
                            // Code 1 reopens login from mTargetObject only while BrokerManager
                            // reports a login; otherwise nothing is shown, but true is still
                            // returned.
                            goLogin(mTargetObject, BrokerTools.userId);
                        }
                        break;
                    case 2:
                        if (BrokerManager.isLogin()) {

                            BrokerDialogTool.showTradeDialog(mTargetObject, BrokerManager.getCurrentBrokerInfo().getBrokerID(), iRequestServiceHelper, action);
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions count as handled, so callers do not proceed.
            isHandle = true;
        }

        return isHandle;
    }


}
