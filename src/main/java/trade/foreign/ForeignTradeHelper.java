/*
 * Handles the parsed reply to a foreign-trade password check, sent either from a JalteRelFragment
 * or from a buy activity. Both handlers parse the reply and do nothing if parsing yields null;
 * otherwise they store the caller's activity in the shared field before branching. On error number
 * 0 the trade token is kept in tradeToken, persisted, and the caller is asked to resend its
 * request. Any other error shows a toast and then a dialog. The first button of that dialog (忘记密码)
 * runs loginCheck on the stored activity, and its retry button reopens a password dialog.
 */
package trade.foreign;

import appinfo.AppInfoProvider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import app.ui.TradeDialogs;
import app.ui.ToastUtils;

import app.util.AppLog;

import com.teldavan.library.base.BaseActivity;
import com.talrevel.stock.data.entity.TradeForeignBasicData;
import com.teldavan.library.network.RequestContext;
import com.teldavan.library.ui.component.CustomDialog;
import com.teldavan.library.ui.stock.TradeForeignBuyDTActivity;
import com.teldavan.library.utils.SharedPreferencesManager;

import parser.ForeignDataParser;

import jalterel.JalteRelFragment;

import java.lang.ref.WeakReference;

/**
 * All state is static. activity refers, weakly, to whichever activity the latest handle call supplied.
 */
@SuppressLint("HandlerLeak")
public class ForeignTradeHelper {
    public static String sessionId;
    /**
     * Starts empty and is replaced by the token from each successful reply, which is also
     * persisted under "foreign_trade_token".
     */
    public static String tradeToken = "";
    /**
     * The default of 1 maps to "15" in periodCode.
     */
    public static int selectedPeriod = 1;
    private static WeakReference<BaseActivity> activity = new WeakReference<>(null);

    private static Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Passed only to the error -3 dialog; a message with what == 0 runs the same loginCheck(…, 3,
     * true) as the two retry helpers, on the stored activity.
     */
    private static Handler retryHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                AppInfoProvider.getInstance().loginCheck(activity.get(), 3, true);
            }
            super.handleMessage(msg);
        }
    };


    /**
     * Only 1 and 2 are mapped, to "15" and "1440"; any other value, such as 0 or 3, falls through
     * to "0".
     */
    public static String periodCode(int selectedDataP) {
        if (selectedDataP == 1) {
            return "15";
        } else if (selectedDataP == 2){
            return "1440";
        }
        return "0";
    }

    /**
     * Uses whichever activity the latest handle call stored; once that activity has been
     * collected, get() yields null and that null is passed to loginCheck.
     */
    private static void retryTradeRefresh() {
        AppInfoProvider.getInstance().loginCheck(activity.get(), 3, true);
    }

    private static void onRetryBuy(TradeForeignBuyDTActivity activity) {
        TradeDialogs.showTradeForeignPwdDialog(activity);
    }

    private static void retryTradeReload() {
        AppInfoProvider.getInstance().loginCheck(activity.get(), 3, true);
    }

    private static void onRetryLogin(JalteRelFragment f) {
        TradeDialogs.showTradePwdDialog(f);
    }

    /**
     * Reads key "init" from the "foreign_trade_time" preferences file and returns 2 when nothing
     * is saved yet; saveTimeMode passes the same file name.
     */
    public static int getSavedTimeMode(Context activity) {
        SharedPreferences sp = activity.getSharedPreferences("foreign_trade_time", Context.MODE_PRIVATE);
        return sp.getInt("init", 2);
    }

    public static void saveTimeMode(Context activity, int value) {
        SharedPreferencesManager.saveInitValue(activity, "foreign_trade_time", value);
    }

    public static void handleLoginResponse(String url, JalteRelFragment f) {
        TradeForeignBasicData data = ForeignDataParser.parse(url);
        // A null parse result ends the call before the activity reference is replaced, so no toast
        // or dialog appears.
        if (data == null) return;

        // Set before branching so the retry lambdas and retryHandler act on this fragment's
        // activity.
        activity = new WeakReference<>(f.getBaseActivity());

        int errorNo = data.getErrorNo();
        AppLog.error("-------errorNo--    " + errorNo);

        if (errorNo == 0) {
            tradeToken = data.getTradeToken();
            //保存 tradeToken
            SharedPreferencesManager.saveStrValue(f.getBaseActivity(), "foreign_trade_token", tradeToken);
            // Runs only after tradeToken and the saved preference already hold the new token.
            f.retrySubmit();
        } else {
            ToastUtils.showToast(data.getErrorInfo());

            // Error -3 gets a dialog driven by retryHandler instead of lambdas.
            if (errorNo == -3) {
                CustomDialog dialog = new CustomDialog(f.getBaseActivity(), retryHandler, true, "", data.getErrorInfo(), "", "忘记密码",
                        "取消");
                dialog.show();
            } else {
                CustomDialog d = new CustomDialog(f.getBaseActivity(), true, data.getErrorInfo(), "忘记密码", "重试", () -> {
                    //忘记密码
                    retryTradeReload();
                }, () -> {
                    //重试
                    onRetryLogin(f);
                });
                d.show();
            }
        }
    }

    /**
     * Same flow as handleLoginResponse, but success calls orderRequestRe and the retry button
     * reopens the foreign-trade password dialog on this activity.
     */
    public static void handleOrderResponse(String result, RequestContext rc, TradeForeignBuyDTActivity activity) {
        TradeForeignBasicData data = ForeignDataParser.parse(result);
        if (data == null) return;

        // The class name is required because the parameter named activity hides the static field.
        ForeignTradeHelper.activity = new WeakReference<>(activity);

        int error_no = data.getErrorNo();
        AppLog.error("-------errorNo--    " + error_no);

        if (error_no == 0) {
            tradeToken = data.getTradeToken();
            //保存 tradeToken
            SharedPreferencesManager.saveStrValue(activity, "foreign_trade_token", tradeToken);
            activity.orderRequestRe();
        } else {
            ToastUtils.showToast(data.getErrorInfo());
            if (error_no == -3) {
                CustomDialog dialog = new CustomDialog(activity, retryHandler, true, "", data.getErrorInfo(), "", "忘记密码", "取消");
                dialog.show();

            } else {
                //显示忘记密码和重试的按钮
                CustomDialog d = new CustomDialog(activity, true, data.getErrorInfo(), "忘记密码",
                        "重试", () -> {
                    //忘记密码
                    retryTradeRefresh();
                }, () -> {
                    //重试
                    onRetryBuy(activity);
                });
                d.show();
            }
        }
    }



}
