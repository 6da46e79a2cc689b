/*
 * Keeps the process-wide broker session in static state: the application context, app info, the
 * current broker and a map of saved brokers. Trade and query tokens are persisted per broker ID
 * through BrokerSharedPreferencesManager. For that reason init must run first, since it sets the
 * context that every read and write uses. A broker counts as logged in only when it is current and
 * both of its tokens are non-empty. openBrokerA either restores a session and routes through
 * toNext or starts the login screen. saveBroker records a login, while logout and clear remove
 * tokens again.
 */
package com.tordevik.trade.data.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tordevik.trade.BonusRepoActivity;
import com.tordevik.trade.BrokerLoginActivity;
import com.tordevik.trade.BrokerNewBuyActivity;
import com.tordevik.trade.R;
import com.tordevik.trade.TradePwdDialogFragment;
import com.tordevik.trade.TradeRealDateHistoryActivity;
import com.tordevik.trade.TradeRealOrderActivity;
import com.tordevik.trade.activity.baisc.BrokerRequestContext;
import com.tordevik.trade.data.IAppInfo;
import com.tordevik.trade.data.entity.BrokerLoginData;
import com.tordevik.trade.data.resolver.impl.TradeDataParseUtil;
import com.tordevik.trade.event.BrokerLoginEvent;
import com.tordevik.trade.network.BrokerNetwork;
import com.tordevik.trade.tools.BrokerCommonUtils;
import com.tordevik.trade.tools.BrokerToastTool;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BrokerManager {
    private static IAppInfo sAppInfo;
    /**
     * 当前选择的券商
     */
    private static BrokerInfo currentBrokerInfo;
    /**
     * Filled by saveBroker. logout removes the current broker's entry, and clear and init empty
     * the map.
     */
    private static HashMap<String, BrokerInfo> brokers = new HashMap<>();
    private static Context appContext;
    /**
     * Makes initBroker run only once; nothing in this class sets it back to false.
     */
    private static boolean isInitBorker = false;

    public static void callInputPwd(FragmentActivity activity) {
        // Shown through the activity's support fragment manager. The Fragment overload uses the
        // child manager with the same tag.
        new TradePwdDialogFragment().show(activity.getSupportFragmentManager(), "broker_input_pwd_dialog");
    }

    public static void clear() {
        // logout runs first so the current broker is dropped and its tokens cleared. After that,
        // the tokens of every broker still in the map are removed.
        logout();
        for (Map.Entry<String, BrokerInfo> entry : brokers.entrySet()) {
            BrokerInfo info = entry.getValue();
            BrokerSharedPreferencesManager.clearData(appContext, "trade_token", info.getBrokerID());
            BrokerSharedPreferencesManager.clearData(appContext, "query_token", info.getBrokerID());
        }
        brokers.clear();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static IAppInfo getAppInfo() {
        return sAppInfo;
    }

    /**
     * 获取已经通过验证的券商的登录账号
     */
    public static String getBrokerAccount(String brokerId) {
        // The stored value is a comma-separated list whose items start with the account, followed
        // by '&'. For "A1&x,B2&y" the result is "A1". A value made only of commas splits to no
        // elements and gives null.
        String account = BrokerSharedPreferencesManager.readStringData(appContext, "account", brokerId);
        if (!BrokerCommonUtils.isNull(account)) {
            String[] accountArray = account.split(",");
            ArrayList<String> accounts = new ArrayList<>();
            for (int i = 0; i < accountArray.length; i++) {
                accounts.add(accountArray[i]);
            }
            if (accounts.size() <= 0) {
                return null;
            } else {
                return accounts.get(0).split("&")[0];
            }
        } else {
            return null;
        }
    }

    public static int getBrokerLogoResId(String brokerId) {
        // IDs 1, 2, 5 and 6 each have their own logo; any other ID, null included, gets the
        // default logo.
        if ("1".equals(brokerId)) {
            return R.drawable.trade_logo_haitong;
        } else if ("2".equals(brokerId)) {
            return R.drawable.trade_logo_hengtai;
        } else if ("5".equals(brokerId)) {
            return R.drawable.trade_logo_guotaijunan;
        } else if ("6".equals(brokerId)) {
            return R.drawable.trade_logo_taipingyang;
        }
        return R.drawable.trade_logo_xinshidai;
    }

    /**
     * 获取当前券商已经通过的验证登录的账号
     */
    public static String getCurrentBrokerAccount() {
        // Uses the same parsing as getBrokerAccount, but returns null unless a broker is logged
        // in.
        if (!isLogin() || currentBrokerInfo == null) {
            return null;
        }
        String account = BrokerSharedPreferencesManager.readStringData(appContext, "account", currentBrokerInfo.getBrokerID());
        if (!BrokerCommonUtils.isNull(account)) {
            String[] accountArray = account.split(",");
            ArrayList<String> accounts = new ArrayList<>();
            for (int i = 0; i < accountArray.length; i++) {
                accounts.add(accountArray[i]);
            }
            if (accounts.size() <= 0) {
                return null;
            } else {
                return accounts.get(0).split("&")[0];
            }
        } else {
            return null;
        }
    }

    public static String getCurrentBrokerAccountHint() {
        String account = getCurrentBrokerAccount();
        if (TextUtils.isEmpty(account)) {
            return null;
        }
        // Keeps the first and last quarter of the characters. "ABCDEFGHIJKL" (12 characters) keeps
        // 3 from the start and everything from index 9, giving "ABC****JKL".
        return account.substring(0, account.length() / 4) + "****" + account.substring((int) Math.floor(account.length() * 0.75));
    }

    public static BrokerInfo getCurrentBrokerInfo() {
        return currentBrokerInfo;
    }

    public static void getEnableFund(String code, String price, int tradeType, TradeManager.OnGetBalance callback) {
        // Delegates to TradeManager, and the result arrives through the callback.
        TradeManager.getBalance(code, price, tradeType, callback);
    }

    /**
     * 获取券商的查询token
     */
    public static String getQueryToken(String brokerId) {
        // Returns whatever is saved for this broker; after logout or clear it has been removed.
        return BrokerSharedPreferencesManager.readStringData(appContext, "query_token", brokerId);
    }

    /**
     * 获取券商的交易token
     */
    public static String getTradeToken(String brokerId) {
        return BrokerSharedPreferencesManager.readStringData(appContext, "trade_token", brokerId);
    }

    public static void init(Context context, BrokerTradeAction callback, IAppInfo appInfo) {
        // Keeps the application context rather than the one passed in, so the static field does
        // not hold an activity.
        appContext = context.getApplicationContext();
        sAppInfo = appInfo;
        BrokerToastTool.initToast(appContext);
        BrokerCommonDataManager.init(appContext);
        BrokerActionManager.setTradeRealAction(callback);
        // Brokers from an earlier session are forgotten, while persisted tokens stay.
        brokers.clear();
    }

    public static void initBroker(BrokerInfo broker, String userKey) {
        if (isInitBorker) {
            return;
        }
        isInitBorker = true;
        BrokerTools.userId = userKey;
        // The user ID is set even when the rest is skipped. A saved session is restored only when
        // no broker is current yet and both stored tokens are non-empty.
        String tradeToken = getTradeToken(broker.getBrokerID());
        String queryToken = getQueryToken(broker.getBrokerID());
        if (currentBrokerInfo == null
                && !TextUtils.isEmpty(tradeToken)
                && !TextUtils.isEmpty(queryToken)) {
            setCurrentBrokerInfo(broker);
            broker.setTradeToken(tradeToken);
            broker.setQueryToken(queryToken);
        }
    }

    public static boolean isLogin() {
        return currentBrokerInfo != null && !TextUtils.isEmpty(currentBrokerInfo.getTradeToken()) && !TextUtils.isEmpty(currentBrokerInfo.getQueryToken());
    }

    public static void logout() {
        if (currentBrokerInfo == null) {
            return;
        }
        // In-memory and persisted tokens are both cleared before the current broker is dropped.
        // The broadcast lets other components react to the logout.
        brokers.remove(currentBrokerInfo.getBrokerID());
        BrokerSharedPreferencesManager.clearData(appContext, "trade_token", currentBrokerInfo.getBrokerID());
        BrokerSharedPreferencesManager.clearData(appContext, "query_token", currentBrokerInfo.getBrokerID());
        currentBrokerInfo.setQueryToken(null);
        currentBrokerInfo.setTradeToken(null);
        currentBrokerInfo = null;
        appContext.sendBroadcast(new Intent("com.tordevik.trade.logout"));
    }

    /**
     * 券商相关操作的入口
     */
    public static void openBrokerA(Context activity, int nextPage, BrokerRequestContext initRequest, BrokerInfo broker, String userKey) {
        BrokerTools.userId = userKey;
        // When already logged into the same broker, this goes straight to the page and reports
        // success; it requires realAction to have been set through init.
        if (isLogin() && currentBrokerInfo.getBrokerID().equals(broker.getBrokerID())) {
            toNext(activity, nextPage, initRequest);
            BrokerActionManager.realAction.onLoginSucceed(appContext, broker);
            return;
        }
        // Stored tokens are tested only against null here. When both exist they become the
        // broker's session without a new login.
        if (getQueryToken(broker.getBrokerID()) != null && getTradeToken(broker.getBrokerID()) != null) {
            setCurrentBrokerInfo(broker);
            broker.setTradeToken(getTradeToken(broker.getBrokerID()));
            broker.setQueryToken(getQueryToken(broker.getBrokerID()));
            toNext(activity, nextPage, initRequest);
            BrokerActionManager.realAction.onLoginSucceed(appContext, broker);
        } else {
            // The login screen receives the target page, the broker and the request so it can
            // continue to that page after login.
            Intent intent = new Intent(activity, BrokerLoginActivity.class);
            intent.putExtra("nextType", nextPage);
            intent.putExtra("broker", broker);
            intent.putExtra("initRequest", initRequest);
            if (!(activity instanceof Activity)) {
                // Starting an activity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            activity.startActivity(intent);
        }
    }

    public static void saveBroker(BrokerInfo broker, String queryToken, String tradeToken) {
        // The broker becomes current before its tokens are persisted, so TRADE_URL already points
        // at it. It is also added to the map so that clear reaches it.
        broker.setQueryToken(queryToken);
        broker.setTradeToken(tradeToken);
        BrokerManager.setCurrentBrokerInfo(broker);
        BrokerManager.saveQueryToken(broker.getBrokerID(), queryToken);
        BrokerManager.saveTradeToken(broker.getBrokerID(), tradeToken);
        brokers.put(broker.getBrokerID(), broker);
    }

    public static void saveQueryToken(String brokerId, String queryToken) {
        BrokerSharedPreferencesManager.saveStringData(appContext, "query_token", brokerId, queryToken);
    }

    /**
     * 保存券商的交易token
     */
    public static void saveTradeToken(String brokerId, String tradeToken) {
        BrokerSharedPreferencesManager.saveStringData(appContext, "trade_token", brokerId, tradeToken);
    }

    public static void setAppInfo(IAppInfo appInfo) {
        sAppInfo = appInfo;
    }

    public static void setCurrentBrokerInfo(BrokerInfo broker) {
        currentBrokerInfo = broker;
        // Requires a non-null broker. Later requests through BrokerNetwork use this broker's trade
        // URL.
        BrokerNetwork.TRADE_URL = currentBrokerInfo.getTradeUrl();
    }

    private static void toLend(Context activity, BrokerRequestContext initRequest) {
        Intent intent = new Intent(activity, BonusRepoActivity.class);
        intent.putExtra("initRequest", initRequest);
        if (!(activity instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }

    private static void toMain(Context activity) {
        // Posted as sticky, so a subscriber that registers after this call still receives the
        // event.
        EventBus.getDefault().postSticky(new BrokerLoginEvent());
    }

    private static void toNew(Context activity) {
        Intent intent = new Intent(activity, BrokerNewBuyActivity.class);
        if (!(activity instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }

    public static void toNext(Context activity, int nextPage, BrokerRequestContext initRequest) {
        // Page codes: 2 opens TradeRealOrderActivity, 3 opens BonusRepoActivity, 4 opens
        // BrokerNewBuyActivity and -1 opens nothing. Any other value posts the login event.
        if (nextPage == 2) {
            toTrade(activity, initRequest);
        } else if (nextPage == 3) {
            toLend(activity, initRequest);
        } else if (nextPage == -1) {
            // nothing to open
        } else if (nextPage == 4) {
            toNew(activity);
        } else {
            toMain(activity);
        }
    }

    public static void toTodayEntrust(Activity activity) {
        // Opens the history screen with type 2 and a fixed title, passing the request in a bundle.
        // The caller is an Activity, so no task flag is needed.
        BrokerRequestContext initRequest = new BrokerRequestContext(-1);
        initRequest.setTitle("当日委托");
        initRequest.setType(2);
        Intent intent = new Intent();
        Bundle data = new Bundle();
        data.putSerializable("initRequest", initRequest);
        intent.putExtras(data);
        intent.setClass(activity, TradeRealDateHistoryActivity.class);
        activity.startActivity(intent);
    }

    private static void toTrade(Context activity, BrokerRequestContext initRequest) {
        Intent intent = new Intent(activity, TradeRealOrderActivity.class);
        intent.putExtra("initRequest", initRequest);
        if (!(activity instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }

    public static void trade(String code, String price, String qty, String pwd, boolean isBuy, boolean isShangHai, TradeManager.TradeCallback callback) {
        TradeManager.trade(code, price, qty, pwd, isBuy, isShangHai, callback);
    }

    public static void updateTradeToken(String response, Context actor) {
        BrokerLoginData data = TradeDataParseUtil.getLoginData(response);
        // An unparsable response leaves the token unchanged. Otherwise a current broker is
        // required, and the new trade token is both persisted and set on it.
        if (data == null) {
            return;
        }
        saveTradeToken(getCurrentBrokerInfo().getBrokerID(), data.getTradeToken());
        getCurrentBrokerInfo().setTradeToken(data.getTradeToken());
    }

    public static void callInputPwd(Fragment fragment) {
        // Uses the child fragment manager so the dialog belongs to the fragment.
        new TradePwdDialogFragment().show(fragment.getChildFragmentManager(), "broker_input_pwd_dialog");
    }
}
