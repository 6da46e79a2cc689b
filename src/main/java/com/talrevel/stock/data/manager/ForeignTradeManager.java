/*
 * Holds the HK/US trading session in static fields and routes the user to trading screens from it.
 * handleTradeTokenResponse stores the calling activity and the retry tag, then shows a dialog.
 * That dialog's handler later reads those two fields, so they must be set before its messages
 * arrive. Preference getters read a SharedPreferences file named after each preference, under key
 * "init", while the setters write through SharedPreferencesManager. openBuyActivity and
 * openBuyActivityWithType turn the page type into an "HK" or "US" market mark, then use the login
 * state and the account status held by MyApplication to pick the first-buy page or the regular buy
 * page.
 */
package com.talrevel.stock.data.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.talrevel.stock.FinancingActivity;
import com.talrevel.stock.ForgetTradePwdActivity;
import com.talrevel.stock.HKUSStrategyActivity;
import com.talrevel.stock.HotStockListActivity;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.PlayHKAndUSStockActivity;
import com.talrevel.stock.TradeForeignBuyActivity;
import com.talrevel.stock.TradeForeignFirstBuyActivity;
import com.talrevel.stock.TradeForeignHistoryPositionDetailsActivity;
import com.talrevel.stock.TradePwdSetResetActivity;
import com.talrevel.stock.WebActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.ActivityRequestFactory;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.OpenAccountData;
import com.talrevel.stock.data.entity.TradeForeignBasicData;
import com.talrevel.stock.fragment.trade.HKTradeActivity;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.CustomDialog;
import json2.ResponseParser3;
import util3.DialogHelper;
import util3.StringUtils2;

/**
 * 港美股交易通用管理器，负责：
 * <ul>
 *   <li>交易账户状态的读取</li>
 *   <li>交易 token 的加载、缓存与持久化</li>
 *   <li>买入入口跳转的统一分发</li>
 *   <li>港美股交易响应的错误处理</li>
 *   <li>各项交易偏好（货币、时间、类型）的本地存取</li>
 * </ul>
 *
 * <p>该类为纯静态工具类，所有状态均保存在静态字段中。
 */
public class ForeignTradeManager {

    /**
     * Starts at 1, and resetTradeState puts it back to 1.
     */
    public static int tradeMode = 1;

    /** 当前交易所需的 token */
    public static String tradeToken = "";

    /** 港美股账户 ID */
    public static String waipanAccountId;

    /** 模拟港股账户 ID */
    public static String virtualHkAccountId = "";

    /**
     * Set to 1 when opening the simulated HK trade page and to 0 by openOpenAccountWeb, even when
     * no page is opened afterwards.
     */
    public static int openAccountFlag;

    /** 开户页面 URL */
    public static String openAccountUrl;

    /** 弹窗回调中用于跳转的 Activity */
    private static SystemBasicActivity currentActivity;

    /** 交易密码错误时显示的对话框 */
    private static CustomDialog retryDialog;
    /**
     * Built anew for each -3 response in handleTradeTokenResponse and wired to forgetPwdHandler.
     */
    private static CustomDialog forgetPwdDialog;

    /** 重试交易密码对话框需要绑定的 tag */
    private static String retryTag = "";

    /**
     * Both handlers are created lazily on first need and then reused by every later dialog, so
     * they keep no per-dialog state beyond currentActivity and retryTag.
     */
    private static RetryHandler retryHandler;
    private static ForgetPwdHandler forgetPwdHandler;

    /**
     * Only message 0 is acted on; it navigates from currentActivity, which
     * handleTradeTokenResponse sets before building this handler's dialog.
     */
    private static class ForgetPwdHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // 跳转，去找回交易密码
                    currentActivity.moveNextActivity(ForgetTradePwdActivity.class, null);
                    break;
            }
            super.handleMessage(msg);
        }
    }
    /**
     * Message 0 opens the forgot-password page, as in ForgetPwdHandler, and message 1 reopens the
     * password prompt; any other code is ignored.
     */
    private static class RetryHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // 跳转，去找回交易密码
                    currentActivity.moveNextActivity(ForgetTradePwdActivity.class, null);
                    break;

                case 1:
                    // 重试：弹出交易密码对话框
                    if (StringUtils2.isEmpty(retryTag)) {
                        DialogHelper.showTradePasswordDialog();
                    } else {
                        DialogHelper.showTradePasswordDialogForTag(retryTag);
                    }
                    // The tag is cleared after one use, so a later retry that has no tag does not
                    // reuse this one.
                    setRetryTag("");
                    break;
            }
            super.handleMessage(msg);
        }
    }
    /**
     * Returns the tag it stores, so the call can be used inline.
     */
    static String setRetryTag(String tag) {
        retryTag = tag;
        return tag;
    }

    /** 105 一律不支持；227/234/252/253 与 5 的组合不支持 */
    public static boolean isSupportedCode(int code, int managerCode) {
        // Code 105 on either side wins before the switch: isSupportedCode(100, 105) is false. For
        // example, (227, 5) is false, (227, 3) is true and (100, 3) is true.
        if (code == 105 || managerCode == 105) {
            return false;
        }
        switch (code) {
            case 227:
            case 234:
            case 252:
            case 253:
                return managerCode != 5;
            default:
                return true;
        }
    }

    /** 清空所有交易状态 */
    public static void resetTradeState() {
        // virtualHkAccountId becomes null here, while its declared start value is "", so readers
        // must handle both.
        waipanAccountId = null;
        tradeMode = 1;
        virtualHkAccountId = null;
        tradeToken = "";
    }

    // ==================== 偏好存取 ====================

    /** 保存交易 token */
    public static void saveTradeToken(String token, Context context) {
        // Updates memory and disk together, so loadTradeToken on a later start returns the same
        // value.
        tradeToken = token;
        SharedPreferencesManager.putString(context, "foreign_trade_token", token);
    }

    /** 加载上次持久化的交易 token */
    public static void loadTradeToken(Context context) {
        tradeToken = SharedPreferencesManager.getString2(context, "foreign_trade_token");
        // A missing stored value becomes "", so tradeToken is never left null by this method.
        if (tradeToken == null) {
            tradeToken = "";
        }
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE; with nothing stored the type reads as 0.
     */
    public static int getTradeType(Context context) {
        return context.getSharedPreferences("foreign_trade_type",
                0).getInt("init", 0);
    }

    /**
     * Writes through SharedPreferencesManager under the same file name that getTradeType reads.
     */
    public static void setTradeType(Context context, int type) {
        SharedPreferencesManager.putInt2(context, "foreign_trade_type",
                type);
    }

    public static int getCurrency(Context context) {
        return context.getSharedPreferences("foreign_trade_currency",
                0).getInt("init", 0);
    }

    public static void setCurrency(Context context, int currencyIndex) {
        SharedPreferencesManager.putInt2(context, "foreign_trade_currency",
                currencyIndex);
    }

    /**
     * Unlike the other preferences, the time type defaults to 2 when nothing is stored.
     */
    public static int getTimeType(Context context) {
        return context.getSharedPreferences("foreign_trade_time",
                0).getInt("init", 2);
    }

    public static void setTimeType(Context context, int timeIndex) {
        SharedPreferencesManager.putInt2(context, "foreign_trade_time",
                timeIndex);
    }

    /**
     * Kept apart from the real-account currency, so the two can differ.
     */
    public static int getVirtualCurrency(Context context) {
        return context.getSharedPreferences("foreign_trade_virtual_currency",
                0).getInt("init", 0);
    }

    public static void setVirtualCurrency(Context context, int currencyIndex) {
        SharedPreferencesManager.putInt2(context, "foreign_trade_virtual_currency",
                currencyIndex);
    }

    /** 将模拟和实盘的货币偏好都重置为 0 */
    public static void clearCurrencyPrefs(Context context) {
        // Only the two currency files are reset; the trade type and time type keep their values.
        SharedPreferencesManager.putInt2(context, "foreign_trade_virtual_currency", 0);
        SharedPreferencesManager.putInt2(context, "foreign_trade_currency", 0);
    }

    // ==================== 跳转分发 ====================

    /**
     * 有开户状态时，使用模拟港股账户进入港股交易页。
     */
    public static void openVirtualHkTrade(SystemBasicActivity activity) {
        // With no open-account status loaded, nothing is set and no page opens.
        if (MyApplication.getInstance().userOpenAccountStatus != null) {
            virtualHkAccountId = MyApplication.getInstance().userOpenAccountStatus.getVirtualHKAccountID();
            openAccountFlag = 1;
            activity.moveNextActivity(HKTradeActivity.class, null);
        }
    }

    /** 空实现 */
    public static void noOp(SystemBasicActivity activity) {
    }

    /**
     * 构建带类型的请求上下文，但不进行跳转。
     */
    public static void createTypedContext(SystemBasicActivity activity, int type) {
        ActivityRequestContext paramContext = new ActivityRequestContext();
        paramContext.setRequestID(-1);
        paramContext.setType(type);
    }

    /**
     * 打开融资融券页面，带股票标识和页面标题。
     *
     * @param streamID   页面类型
     * @param stockMark  股票标识
     */
    public static void openFinancing(SystemBasicActivity currentActivity,
                                      final int streamID, String stockMark, String title) {
        ActivityRequestContext paramContext = new ActivityRequestContext();
        paramContext.setType(streamID);
        paramContext.setStockMark(stockMark);
        paramContext.setTitle(title);
        currentActivity.moveNextActivity(FinancingActivity.class, paramContext);
    }

    /**
     * 打开热门股票列表页面
     */
    public static void openHotStockList(SystemBasicActivity currentActivity) {
        currentActivity.moveNextActivity(HotStockListActivity.class, null);
    }

    /**
     * 打开港美股投资策略页面
     */
    public static void openHkUsStrategy(SystemBasicActivity currentActivity,
                         final int streamID) {
        // Request id -1 is passed as in the other request contexts built here.
        ActivityRequestContext paramContext = new ActivityRequestContext();
        paramContext.setRequestID(-1);
        paramContext.setType(streamID);
        currentActivity.moveNextActivity(HKUSStrategyActivity.class, paramContext);
    }

    /**
     * 打开港美股开户 H5。用户开户状态中有开户地址时使用该地址，否则沿用上次保存的地址。
     */
    public static void openAccountWebPage(SystemBasicActivity currentActivity) {
        // Starts from the last saved URL, so a call made while no status is loaded reuses the
        // address from an earlier call.
        String url = openAccountUrl;
        if (MyApplication.getInstance().userOpenAccountStatus != null
                && !StringUtils2.isEmpty(MyApplication.getInstance().userOpenAccountStatus.getWaipanOpenUrl())) {
            url = MyApplication.getInstance().userOpenAccountStatus.getWaipanOpenUrl();
        }
        // Writes the chosen URL back, so the status address, once seen, becomes the fallback for
        // later calls.
        openAccountUrl = url;
        ActivityRequestContext paramContext = new ActivityRequestContext();
        paramContext.setRequestID(-1);
        paramContext.setUrl(openAccountUrl);
        paramContext.setTitle("港美股开户");
        paramContext.setType(1);
        currentActivity.moveNextActivity(WebActivity.class, paramContext);
    }

    /**
     * 打开港美股玩法页面
     */
    public static void openPlayHkUsStock(SystemBasicActivity currentActivity) {
        currentActivity.moveNextActivity(PlayHKAndUSStockActivity.class, null);
    }

    /**
     * 打开港美股历史持仓详情页面
     */
    public static void openHistoryPositionDetails(SystemBasicActivity currentActivity,
                         String tradeOption) {
        // Delegates with type 0, the current-position form.
        openHistoryPositionDetails(currentActivity, tradeOption, 0);
    }

    /** type 0 opens a current position, 1 a closed one. */
    public static void openHistoryPositionDetails(SystemBasicActivity currentActivity,
                         String tradeOption, int type) {
        ActivityRequestContext paramContext = new ActivityRequestContext();
        paramContext.setId(tradeOption);
        paramContext.setType(type);
        // Trade type is fixed to "1" for every call.
        paramContext.setTradeType("1");
        currentActivity.moveNextActivity(TradeForeignHistoryPositionDetailsActivity.class,
                paramContext);
    }

    // ==================== 弹窗响应处理 ====================

    /**
     * 处理交易 token 响应：成功时保存 token，失败时提示并弹出对应对话框。
     *
     * @param result     响应字符串
     * @param context    请求上下文
     * @param activity   持有该请求的 Activity
     * @return 成功取得 token 时返回 true
     */
    public static boolean handleTradeTokenResponse(String result,
                             com.talrevel.stock.activity.basic.ActivityRequestContext context,
                             com.talrevel.stock.activity.basic.SystemBasicActivity activity) {
        // Parses the response. A null result or a null activity returns false with no dialog and
        // leaves the static fields unchanged.
        try {
            TradeForeignBasicData baseData = ResponseParser3.parseTradeForeignBasicData(result);
            if (baseData == null || activity == null) {
                return false;
            }
            // Saved before any dialog is built, so the handlers navigate from the activity that
            // made this request.
            currentActivity = activity;
            int statusCode = baseData.getErrorNo();
            if (statusCode == 0) {
                // 将接收到的 tradeToken 存入
                tradeToken = baseData.getTradeToken();
                // The request is cached only after the new token is in tradeToken.
                activity.addRequestToRequestCache(context);
                saveTradeToken(baseData.getTradeToken(), activity);
                return true;
            }
            // The error text is shown both as a toast and in the dialog that follows.
            ToastTool.showToast(baseData.getErrorInfo());
            // Status -3 gets a dialog with "forget password" and "cancel" only. Every other
            // non-zero status gets the retry dialog.
            if (statusCode == -3) {
                if (forgetPwdHandler == null) {
                    forgetPwdHandler = new ForgetPwdHandler();
                }
                forgetPwdDialog = new CustomDialog(activity, forgetPwdHandler, true, "",
                        baseData.getErrorInfo(), "", "忘记密码", "取消");
                if (!forgetPwdDialog.isShowing()) {
                    forgetPwdDialog.show();
                }
            } else {
                // With a null context the tag from an earlier call is left as it was.
                if (context != null) {
                    if (StringUtils2.isEmpty(context.getTag())) {
                        setRetryTag("");
                    } else {
                        setRetryTag(context.getTag());
                    }
                }
                if (retryHandler == null) {
                    retryHandler = new RetryHandler();
                }
                retryDialog = new CustomDialog(activity, retryHandler, true, "",
                        baseData.getErrorInfo(), "", "忘记密码", "重试");
                if (!retryDialog.isShowing()) {
                    retryDialog.show();
                }
            }
            return false;
        } catch (Exception e) {
            // Any exception during parsing or dialog setup is printed and the method reports
            // false.
            e.printStackTrace();
        }
        return false;
    }

    // ==================== 通用状态分发 ====================

    /**
     * 通用错误响应拦截：错误码 1 弹出交易密码对话框，
     * 错误码 2 去设置交易密码，其余错误提示错误信息。
     *
     * @return 响应为空或有错误时返回 true
     */
    public static boolean handleErrorResponse(TradeForeignBasicData baseData,
                                               SystemBasicActivity activity, ActivityRequestContext requestContext) {
        // A null response counts as handled, so callers stop as if an error was shown.
        if (baseData == null) {
            return true;
        }
        try {
            int errorNo = baseData.getErrorNo();
            if (errorNo == 0) {
                return false;
            }
            // The refresh indicator is stopped before any prompt, for every non-zero code.
            activity.stopRefresh("0");
            if (errorNo == 1) {
                if (requestContext != null) {
                    // The tag lets the password dialog be tied to the failed request; with no
                    // context an empty tag is used.
                    DialogHelper.showTradePasswordDialogForTag(requestContext.getTag());
                } else {
                    DialogHelper.showTradePasswordDialogForTag("");
                }
            } else if (errorNo == 2) {
                // Index 1 is passed to the set/reset password page for error code 2.
                ActivityRequestContext paramContext = new ActivityRequestContext(-1);
                paramContext.setIndex(1);
                activity.moveNextActivity(TradePwdSetResetActivity.class, paramContext);
            } else {
                ToastTool.showToast(baseData.getErrorInfo());
            }
            return true;
        } catch (Exception e) {
            // If handling throws, false is returned, so the caller goes on as if there were no
            // error.
            e.printStackTrace();
        }
        return false;
    }

    /** The flag is not read; most callers use this form. */
    public static void openOpenAccountWeb(SystemBasicActivity activity) {
        openOpenAccountWeb(activity, false);
    }

    /**
     * 登录后读取开户状态，有开户地址时打开港美股开户 H5。
     */
    public static void openOpenAccountWeb(SystemBasicActivity activity, boolean flag) {
        // A true result from the login or bind check ends the call here.
        if (UserSession.checkLoginOrBindType(activity, 1)) {
            return;
        }
        // This local shadows the static openAccountUrl; the static field is written below through
        // the class name.
        String openAccountUrl = "";
        if (MyApplication.getInstance().userOpenAccountStatus != null) {
            // 开户地址
            ForeignTradeManager.openAccountUrl = MyApplication.getInstance().userOpenAccountStatus
                    .getWaipanOpenUrl();
            // 港美股账户 ID
            ForeignTradeManager.waipanAccountId = MyApplication.getInstance().userOpenAccountStatus
                    .getWaipanAccountID();
            MyApplication.getInstance().userOpenAccountStatus
                    .getWaipanAccountID();

            openAccountUrl = MyApplication.getInstance().userOpenAccountStatus
                    .getWaipanOpenUrl();

            MyApplication.getInstance().userOpenAccountStatus
                    .getIsSetTradePW();
        }
        openAccountFlag = 0;
        // An empty address means no page is opened, though the static fields were already updated.
        if (StringUtils2.isEmpty(openAccountUrl)) {
            return;
        }
        // openAccountWebPage reads the status again and falls back to the static URL set above.
        openAccountWebPage(activity);
    }

    /**
     * 开户状态转按钮文案。
     */
    public static String getOpenAccountButtonText() {
        OpenAccountData accountData = MyApplication.getInstance().userOpenAccountStatus;
        if (accountData == null) {
            return "立即开户";
        }
        // Statuses 0 to 3 mean an application is in progress; -1 and any other value show the
        // start text.
        int status = accountData.getWaipanTradeOpenStatus();
        if (status == -1) {
            return "立即开户";
        }
        if (status == 3 || status == 0 || status == 2 || status == 1) {
            return "继续开户";
        }
        return "立即开户";
    }

    /**
     * 判断是否走首次买入流程。
     * 模拟港股账户与港美股账户均为 "0" 且开户状态为 "-1" 时返回 true；
     * 未登录或无开户状态时也返回 true。
     */
    private static boolean shouldUseFirstBuy() {
        // For example, with virtual HK id "0", account id "0" and status "-1" the first-buy flow
        // is used; any other id such as "123" selects the regular buy page.
        if (!UserSession.isLoggedIn()) {
            return true;
        }
        OpenAccountData accountData = MyApplication.getInstance().userOpenAccountStatus;
        if (accountData == null) {
            return true;
        }
        String hkVirtual = accountData.getVirtualHKAccountID();
        String waipan = accountData.getWaipanAccountID();
        String waipanStatus = accountData.getWaipanOpenStatus();
        // equals is called on the literals, so null fields give false instead of throwing.
        return "0".equals(hkVirtual) && "0".equals(waipan) && "-1".equals(waipanStatus);
    }

    /**
     * 将代号映射为周期字符串：1 → "15", 2 → "1440", 其余 → "0"。
     */
    public static String getPeriodCode(int value) {
        // For example, 1 gives "15", 2 gives "1440", and 0 or 5 give "0".
        if (value == 1) {
            return "15";
        }
        if (value == 2) {
            return "1440";
        }
        return "0";
    }

    // ==================== 买入分发 ====================

    /**
     * 根据市场标识分发到对应的买入页面。
     * 需要首次买入流程时进入首次交易页，否则进入普通交易页。
     *
     * @param streamID   页面类型
     * @param stockCode  股票代码
     * @param stockName  股票名称
     * @param stockId    股票 ID
     * @param pageType   市场标识
     */
    public static void openBuyActivity(SystemBasicActivity activity,
            int streamID, String stockCode, String stockName, String stockId, String pageType) {
        // Also updates the activity that the password-dialog handlers use.
        currentActivity = activity;
        ActivityRequestContext paramContext;
        // HK or ETF page types use market "HK", "7" uses "US", and any other type is passed
        // through unchanged.
        if (StockMarketUtils.isHkOrEtfType(pageType)) {
            // 港股
            paramContext = ActivityRequestFactory.newStockRequest(
                    -1, stockId, stockName, stockCode, "HK");
            paramContext.setType(streamID);
        } else if ("7".equals(pageType)) {
            // 美股
            paramContext = ActivityRequestFactory.newStockRequest(
                    -1, stockId, stockName, stockCode, "US");
            paramContext.setType(streamID);
        } else {
            paramContext = ActivityRequestFactory.newStockRequest(
                    -1, stockId, stockName, stockCode, pageType);
            paramContext.setType(streamID);
        }
        if (shouldUseFirstBuy()) {
            // The first-buy page also gets the raw page type, not the mapped market.
            paramContext.setStockMark(pageType);
            currentActivity.moveNextActivity(TradeForeignFirstBuyActivity.class, paramContext);
        } else {
            activity.moveNextActivity(TradeForeignBuyActivity.class, paramContext);
        }
    }

    /**
     * 仅对港股和美股打开普通买入页面。
     */
    public static void openBuyForMarket(SystemBasicActivity activity,
            int streamID, String stockCode, String stockName, String stockId, String pageType) {
        // Only HK/ETF and "7" open a page; any other page type does nothing.
        currentActivity = activity;
        // 港股
        if (StockMarketUtils.isHkOrEtfType(pageType)) {
            ActivityRequestContext paramContext = ActivityRequestFactory.newStockRequest(
                    -1, stockId, stockName, stockCode, "HK");
            paramContext.setType(streamID);
            activity.moveNextActivity(TradeForeignBuyActivity.class, paramContext);
        } else if (pageType.equals("7")) {
            // 美股
            ActivityRequestContext paramContext = ActivityRequestFactory.newStockRequest(
                    -1, stockId, stockName, stockCode, "US");
            paramContext.setType(streamID);
            activity.moveNextActivity(TradeForeignBuyActivity.class, paramContext);
        }
    }

    /**
     * 带指定用户交易类型分发到交易页。
     */
    public static void openBuyActivityWithType(SystemBasicActivity activity,
            int streamID, String stockCode, String stockName, String stockId, String pageType,
            int userTradeType) {
        currentActivity = activity;
        ActivityRequestContext paramContext;
        if (StockMarketUtils.isHkOrEtfType(pageType)) {
            // 港股
            paramContext = ActivityRequestFactory.newStockRequest(
                    -1, stockId, stockName, stockCode, "HK");
            paramContext.setType(streamID);
        } else if ("7".equals(pageType)) {
            // 美股
            paramContext = ActivityRequestFactory.newStockRequest(
                    -1, stockId, stockName, stockCode, "US");
            paramContext.setType(streamID);
        } else {
            paramContext = ActivityRequestFactory.newStockRequest(
                    -1, stockId, stockName, stockCode, pageType);
            paramContext.setType(streamID);
        }
        // Set before the branch, so both the first-buy page and the regular page receive it.
        paramContext.setUserTradeType(userTradeType);
        if (shouldUseFirstBuy()) {
            paramContext.setStockMark(pageType);
            currentActivity.moveNextActivity(TradeForeignFirstBuyActivity.class, paramContext);
        } else {
            activity.moveNextActivity(TradeForeignBuyActivity.class, paramContext);
        }
    }

    /**
     * 带价格、数量、沪港通/深港通标记预填的买入分发。
     */
    public static void openBuyActivityWithPrice(SystemBasicActivity activity,
            int streamID, String stockCode, String stockName, String stockId, String pageType,
            boolean isHGTOrSGT, String priceValue, String numValue) {
        currentActivity = activity;
        ActivityRequestContext paramContext;
        // The empty checks run before the type tests; an empty type falls to the pass-through
        // branch.
        if (!StringUtils2.isEmpty(pageType) && StockMarketUtils.isHkOrEtfType(pageType)) {
            // 港股
            paramContext = ActivityRequestFactory.newStockRequest(
                    -1, stockId, stockName, stockCode, "HK");
            paramContext.setType(streamID);
        } else if (!StringUtils2.isEmpty(pageType) && pageType.equals("7")) {
            // 美股
            paramContext = ActivityRequestFactory.newStockRequest(
                    -1, stockId, stockName, stockCode, "US");
            paramContext.setType(streamID);
        } else {
            paramContext = ActivityRequestFactory.newStockRequest(
                    -1, stockId, stockName, stockCode, pageType);
            paramContext.setType(streamID);
        }
        paramContext.setHGTOrSGT(isHGTOrSGT);
        paramContext.setPriceEditValue(priceValue);
        paramContext.setNumEditValue(numValue);
        // Always opens the regular buy page with the prefilled price and quantity, without the
        // first-buy check.
        activity.moveNextActivity(TradeForeignBuyActivity.class, paramContext);
    }
}
