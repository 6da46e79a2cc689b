/*
 * Keeps the user's current broker in the static currentBroker field and routes trade,
 * account-opening and broker-selection requests to the matching screen for that broker.
 * loadBrokerInfo fetches the broker on a background thread, posts a BrokerChangeEvent when a
 * broker first appears or its agu value changes, and then refreshes the broker login. The open
 * methods branch first on broker ID ("1" goes to HTRegAndLoginActivity or the positions screen,
 * "4" to HkTradeNavigator in openBrokerTrade) and then on isuseH5 ("0" launches the broker through
 * BrokerManager.openBrokerA, other values open a BrokerWebActivity page). Three SharedPreferences
 * files keep state across launches: the trade type, whether the trade guide was shown, and
 * per-broker account-opening values.
 */
package com.talrevel.stock.data.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import json2.BrokerDataParser;
import json2.DefaultRequestBuilder;

import app.network.RequestUrlBuilder;
import app.model.CountValue;
import org.greenrobot.eventbus.EventBus;

import cn.ixrira.data.UserInfo;

import com.tordevik.trade.TradePositionActivity;
import com.tordevik.trade.activity.baisc.BrokerRequestContext;
import com.tordevik.trade.activity.baisc.BrokerSystemRequestContext;
import com.tordevik.trade.data.manager.BrokerInfo;
import com.tordevik.trade.data.manager.BrokerManager;
import com.torvora.app.sjkh.util.SJKH;
import com.talrevel.stock.BrokerSelectActivity;
import com.talrevel.stock.BrokerWebActivity;
import com.talrevel.stock.FirstBuyStockActivity1;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.TradeActivity;
import com.talrevel.stock.VerifyMobileActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.ActivityRequestFactory;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.activity.basic.SystemBasicSubActivity;
import com.talrevel.stock.data.entity.BrokerData;
import com.talrevel.stock.data.entity.OpenAccountData;
import com.talrevel.stock.data.request.OpenAccountRequest;
import com.talrevel.stock.data.request.UserRequest;
import com.talrevel.stock.haitongtrade.HTRegAndLoginActivity;
import com.talrevel.stock.haitongtrade.HaitongKaihuActivity;

import java.util.List;

import util3.StringUtils2;

/**
 * 券商交易辅助类
 * 用于管理交易跳转和券商相关操作
 */
public class BrokerTradeHelper {

    /** 交易类型键值 */
    private static final String TRADE_TYPE_KEY = "init";

    /** 交易类型参数 */
    private static final String TRADE_TYPE_PARAM = "trade_type_save_";

    /** SharedPreferences name for trade type */
    private static final String PREF_TRADE_TYPE = "trade_type_save_";

    /** SharedPreferences name for trade guide */
    private static final String PREF_TRADE_GUIDE = "is_show_trade_guide";

    /** 是否显示交易引导 */
    private static final String KEY_TRADE_GUIDE = "is_show_trade_guide";

    /** 默认交易类型 */
    private static int DEFAULT_TRADE_TYPE = -1;

    /** 海通券商标识 */
    private static final String HAITONG_BROKER_ID = "1";

    /** 普通交易 */
    private static final int TRADE_TYPE_NORMAL = 0;

    /** 引导交易 */
    private static final int TRADE_TYPE_GUIDE = 1;

    /** H5跳转类型 */
    private static final String USE_H5 = "1";

    /** 海通跳转类型 */
    private static final String LINK_HAITONG = "1";

    /** 当前券商数据 */
    public static BrokerData currentBroker = null;

    /**
     * 券商变更事件
     */
    public static class BrokerChangeEvent{

    }

    /**
     * 打开当前券商数据
     *
     * @param onclick       是否为点击事件
     * @param activity      页面
     */
    public static void openCurrentBrokerData(boolean onclick, SystemBasicActivity activity){
        // Uses whatever loadBrokerInfo last stored. When currentBroker is null, openBrokerData
        // returns without navigating.
        openBrokerData(currentBroker,onclick,activity);
    }

    /**
     * 获取保存的开户值
     *
     * @param activity      页面
     * @param brokerType    券商类型
     * @return              开户值
     */
    public static String getSavedOpenValue(SystemBasicActivity activity, String brokerType)
    {
        // Values live in the "save_astock_opentrade" file, keyed by broker type. Returns null when
        // saveOpenTradeValue never stored one for that key.
        return activity.getSharedPreferences("save_astock_opentrade", Context.MODE_PRIVATE).getString(brokerType, null);
    }

    /**
     * 清除交易类型
     *
     * @param context   上下文
     */
    public static void clearTradeType(Context context)
    {
        SharedPreferences prefs = context.getSharedPreferences(PREF_TRADE_TYPE, Context.MODE_PRIVATE);
        // Removes every key in the trade-type file, so the next getTradeType falls back to the
        // broker and guide checks.
        prefs.edit().clear().apply();
    }

    /**
     * 标记交易引导已显示
     *
     * @param context   上下文
     */
    public static void markTradeGuideShown(Context context)
    {
        SharedPreferences prefs = context.getSharedPreferences(PREF_TRADE_GUIDE, Context.MODE_PRIVATE);
        // Once this flag is set, getTradeType reports TRADE_TYPE_GUIDE (1) whenever no trade type
        // is stored and the current broker has no usable agu.
        prefs.edit().putBoolean(KEY_TRADE_GUIDE, true).apply();
    }

    /**
     * 获取交易类型
     *
     * @param context   上下文
     * @return          交易类型
     */
    public static int getTradeType(Context context)
    {
        SharedPreferences prefs = context.getSharedPreferences(TRADE_TYPE_PARAM, Context.MODE_PRIVATE);
        // Resolution order is the stored value first, then the current broker, then the guide
        // flag. Example: with nothing stored and currentBroker agu "2" the result is 0. With agu
        // "0" or empty and the guide shown it is 1. With the guide not shown it stays -1.
        int tradeType = prefs.getInt(TRADE_TYPE_KEY, DEFAULT_TRADE_TYPE);
        // An agu that is empty or exactly "0" does not count as a usable broker here.
        if (tradeType == DEFAULT_TRADE_TYPE && BrokerTradeHelper.currentBroker != null &&
                !TextUtils.isEmpty(BrokerTradeHelper.currentBroker.getAgu()) &&
                !TextUtils.equals(BrokerTradeHelper.currentBroker.getAgu(), "0"))
            tradeType = TRADE_TYPE_NORMAL;
        if (tradeType == DEFAULT_TRADE_TYPE)
        {
            SharedPreferences prefs2 = context.getSharedPreferences(PREF_TRADE_GUIDE, Context.MODE_PRIVATE);
            if (prefs2.getBoolean(KEY_TRADE_GUIDE, false)) {
                tradeType = TRADE_TYPE_GUIDE;
            }
        }
        return tradeType;
    }

    /**
     * 保存交易类型
     *
     * @param context   上下文
     * @param tradeType 交易类型
     */
    public static void saveTradeType(Context context, int tradeType)
    {
        SharedPreferencesManager.putInt2(context, PREF_TRADE_TYPE, tradeType);
    }

    /**
     * 保存开户值
     *
     * @param activity      页面
     * @param brokerType    券商类型
     * @param tradeValue    交易标识
     */
    public static void saveOpenTradeValue(SystemBasicActivity activity, String brokerType, String tradeValue)
    {
        SharedPreferences prefs = activity.getSharedPreferences("save_astock_opentrade", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(brokerType, tradeValue);
        // commit writes to disk before returning, unlike the apply calls used elsewhere in this
        // class.
        editor.commit();
    }

    /**
     * 检查交易跳转
     *
     * @param tradeType     交易类型
     * @param request       请求上下文
     * @param activity      页面
     * @return              是否启动成功
     */
    public static boolean checkTradeEntry(int tradeType, ActivityRequestContext request, SystemBasicActivity activity)
    {
        // Both flags are set on the caller's request even when the method returns false, so any
        // later navigation with the same request carries them.
        request.setShowTab(true);
        request.setNextType(2);
        // Only -1 means the caller has not chosen. Any other tradeType returns false and leaves
        // the entry to the caller.
        if (tradeType == -1)
        {
            // Outcomes: saved -1 opens FirstBuyStockActivity1, finishes and returns true. Saved 0
            // with a broker opens its trade and returns true. Saved 0 without a broker records
            // guide (1) and returns false. Saved 1 returns false.
            int savedType = getTradeType(activity);
            if (savedType == DEFAULT_TRADE_TYPE)
            {
                activity.moveNextActivity(FirstBuyStockActivity1.class, request);
                activity.finish();
                return true;
            }
            if (savedType == TRADE_TYPE_NORMAL)
            {
                if (hasBroker())
                {
                    openCurrentBrokerTrade(request, true, activity);
                    return true;
                }
                // Records guide (1) as the trade type, so a later check does not take the normal
                // branch again while no broker is loaded.
                saveTradeType(activity, TRADE_TYPE_GUIDE);
            }
        }
        return false;
    }

    /**
     * 获取券商名称
     *
     * @return  券商名称
     */
    public static String getBrokerName()
    {
        // Like the other getters below, this returns "" rather than null when no broker is loaded.
        return currentBroker != null ? currentBroker.getBrokerName() : "";
    }

    /**
     * 获取交易URL
     *
     * @return  交易URL
     */
    public static String getTradeUrl()
    {
        return currentBroker != null ? currentBroker.getTradeUrl() : "";
    }

    /**
     * 获取券商ID
     *
     * @return  券商ID
     */
    public static String getBrokerId()
    {
        return currentBroker != null ? currentBroker.getBrokerID() : "";
    }

    /**
     * 判断当前券商是否是H5
     *
     * @return  是否是H5
     */
    public static boolean isH5Broker()
    {
        // Exact string match on "1", so a null or any other isuseH5 value gives false.
        return currentBroker != null && USE_H5.equals(currentBroker.getIsuseH5());
    }

    /**
     * 判断是否是海通证券
     *
     * @return  是否是海通证券
     */
    public static boolean isHaitongBroker()
    {
        return currentBroker != null && HAITONG_BROKER_ID.equals(currentBroker.getBrokerID());
    }

    /**
     * 是否有券商
     *
     * @return  是否有券商
     */
    public static boolean hasBroker()
    {
        // Requires a non-empty broker ID, not just a loaded broker. checkTradeEntry and
        // refreshBrokerLogin depend on this rule.
        return currentBroker != null && !StringUtils2.isEmpty(currentBroker.getBrokerID());
    }

    /**
     * 判断当前券商ID是否为2
     *
     * @return  券商ID是否为2
     */
    public static boolean isBrokerTwo(){
        return currentBroker != null && "2".equals(currentBroker.getBrokerID());
    }

    /**
     * 判断当前券商ID是否为3
     *
     * @return  券商ID是否为3
     */
    public static boolean isBrokerThree(){
        return currentBroker != null && "3".equals(currentBroker.getBrokerID());
    }

    /**
     * 是否是第一个类型的AGU
     *
     * @return  是否是第一个类型的AGU
     */
    public static boolean isAguTypeOne() {
        return currentBroker != null && "1".equals(currentBroker.getAgu());
    }

    /**
     * 是否是第四个类型的AGU
     *
     * @return  是否是第四个类型的AGU
     */
    public static boolean isAguTypeFour() {
        return currentBroker != null && "4".equals(currentBroker.getAgu());
    }

    /**
     * 发送交易信息
     *
     * @param agu        券商ID
     * @param tradeType  交易类型
     */
    public static void sendTradeTypeRequest(final String agu, final int tradeType)
    {
        // Sends request 112 on a new thread, with agu as the id and tradeType as the type. The
        // caller returns at once, and any exception is only printed.
        new Thread(new Runnable()
        {
            public void run()
            {
                try
                {
                    ActivityRequestContext request = new ActivityRequestContext();
                    request.setRequestID(112);
                    request.setId(agu);
                    request.setType(tradeType);
                    RequestUrlBuilder.send((UserRequest) DefaultRequestBuilder.getInstance().createRequest(request));
                    // For tradeType 1 it waits 300 ms before loadBrokerInfo, which starts another
                    // thread to re-read the broker after this request.
                    if (tradeType == 1)
                    {
                        Thread.sleep(300L);
                        BrokerTradeHelper.loadBrokerInfo();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 加载券商信息
     */
    public static void loadBrokerInfo()
    {
        new Thread(new Runnable()
        {
            public void run()
            {
                try {
                    // Without a logged-in user nothing is fetched, and currentBroker keeps its
                    // previous value.
                    if (!UserManager.isLoggedIn()) {
                        return;
                    }
                    OpenAccountRequest request = (OpenAccountRequest) DefaultRequestBuilder.getInstance()
                            .createRequest(ActivityRequestFactory.newRequest(269));
                    RequestUrlBuilder.send(request);
                    // The response is read from request.getData() after send returns and is parsed
                    // as a string.
                    BrokerData brokerData = BrokerDataParser.parseBrokerData((String) request.getData());
                    // Runs before the assignment below, so notifyBrokerChange still compares
                    // against the previous broker.
                    notifyBrokerChange(currentBroker, brokerData);
                    // A null parse result still replaces currentBroker here, although
                    // notifyBrokerChange posts no event for it.
                    BrokerTradeHelper.currentBroker = brokerData;
                    // CountValue(100) is posted after every successful load, whether or not the
                    // broker changed.
                    EventBus.getDefault().post(new CountValue(100));
                    // Runs after the assignment, so the login refresh sees the newly loaded
                    // broker.
                    BrokerTradeHelper.refreshBrokerLogin();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 通知券商更改
     *
     * @param oldBroker  旧券商
     * @param newBroker  新券商
     */
    private static synchronized void notifyBrokerChange(BrokerData oldBroker, BrokerData newBroker)
    {
        // Only a change in agu counts. Example: old agu "1" and new agu "4" posts an event. Old
        // "1" and new "1" posts nothing, even when the broker IDs differ.
        if (newBroker == null) {
            return;
        }
        if (oldBroker == null) {
            EventBus.getDefault().post(new BrokerChangeEvent());
            return;
        }
        boolean changed = !TextUtils.equals(oldBroker.getAgu(), newBroker.getAgu());
        if (!changed)
            return;
        EventBus.getDefault().post(new BrokerChangeEvent());
    }

    /**
     * 清除当前券商
     */
    public static void clearCurrentBroker()
    {
        currentBroker = null;
    }

    /**
     * 打开海通注册
     *
     * @param request       请求上下文
     * @param onclick       是否为点击事件
     * @param activity      系统基础页面
     */
    private static void openHaitongRegister(ActivityRequestContext request, boolean onclick, SystemBasicActivity activity)
    {
        if (request == null) {
            // A supplied request is reused, but its request ID is still forced to -1 and boo is
            // set to onclick below.
            request = new ActivityRequestContext(-1);
        }
        request.setRequestID(-1);
        request.setBoo(onclick);
        activity.moveNextActivity(HTRegAndLoginActivity.class, request);
    }

    /**
     * 打开海通注册并结束当前Activity
     *
     * @param request       请求上下文
     * @param activity      系统基础页面
     */
    public static void openHaitongRegisterAndFinish(ActivityRequestContext request, SystemBasicActivity activity)
    {
        // The request is passed unchanged, so the caller must set any fields the register screen
        // needs.
        activity.moveNextActivity(HTRegAndLoginActivity.class, request);
        activity.finish();
    }

    /**
     * 打开券商
     *
     * @param broker        券商数据
     * @param onclick       是否是点击事件
     * @param request       请求上下文
     * @param activity      页面
     */
    private static void openBrokerWithContext(BrokerData broker, boolean onclick, ActivityRequestContext request, SystemBasicActivity activity)
    {
        // The local named agu holds the isuseH5 value. "0" selects the BrokerManager.openBrokerA
        // path; anything else opens BrokerWebActivity.
        String agu = broker.getIsuseH5();
        if ("0".equals(agu))
        {
            // Copies the stock identity from the caller's request. The user trade type is fixed at
            // 0, and setBuy carries onclick.
            BrokerRequestContext requestContext = BrokerSystemRequestContext.getCommonRequst(-1,
                    request.getInnerCode(), request.getStockCode(), request.getStockName(), request.getStockMark());
            requestContext.setUserTradeType(0);
            requestContext.setBuySellType(request.getBuySellType());
            requestContext.setShowTab(request.isShowTab());
            requestContext.setBuy(onclick);
            // Passes the caller's nextType through to openBrokerA; checkTradeEntry sets it to 2.
            BrokerManager.openBrokerA(
                    activity,
                    request.getNextType(),
                    requestContext,
                    new BrokerInfo(
                            broker.getBrokerID(),
                            broker.getBrokerName(),
                            broker.getBrokerImg(),
                            broker.getDownUrl(),
                            broker.getPackageName(),
                            broker.getScheme(),
                            broker.getChannel(),
                            broker.getSdk(),
                            broker.getBrokerInfoUrl()
                    ),
                    UserManager.getUserId()
            );
            // Both branches of this method finish the calling activity after navigating.
            activity.finish();
            return;
        }
        ActivityRequestContext pageRequest = new ActivityRequestContext();
        pageRequest.setRequestID(-1);
        pageRequest.setTitle(broker.getBrokerName());
        pageRequest.setBoo(onclick);
        // The stock code is appended to the buy or sell URL only on the click path below.
        String stockCode = request.getStockCode();
        // For broker "2" the device suffix goes only into the page URL, after the stock code; the
        // BrokerData is left unchanged.
        String opStation = "2".equals(broker.getBrokerID()) ? "&opStation=MAC:" + DeviceInfo.userPhone + ";IMEI:" + DeviceInfo.imei : "";
        // Click path uses tradeBuyUrl followed by the stock code and, for broker "2", the
        // opStation suffix. buySellType 1 swaps in tradeSellUrl, and the stock fields are copied
        // onto the page request.
        if (onclick)
        {
            pageRequest.setUrl(broker.getTradeBuyUrl() + stockCode + opStation);
            if (request.getBuySellType() == 1) // 卖出
            {
                pageRequest.setUrl(broker.getTradeSellUrl() + stockCode + opStation);
            }
            pageRequest.setInnerCode(request.getInnerCode());
            pageRequest.setStockCode(request.getStockCode());
            pageRequest.setStockName(request.getStockName());
            pageRequest.setStockMark(request.getStockMark());
            pageRequest.setBuySellType(request.getBuySellType());
        }
        else
        {
            // Non-click path opens the broker's general trade URL with no stock fields.
            pageRequest.setUrl(broker.getTradeUrl() + opStation);
        }
        activity.moveNextActivity(BrokerWebActivity.class, pageRequest);
        activity.finish();
    }

    /**
     * 打开券商数据
     *
     * @param broker        券商数据
     * @param onclick       是否为点击事件
     * @param activity      系统基础页面
     */
    public static void openBrokerData(BrokerData broker, boolean onclick, SystemBasicActivity activity)
    {
        // A null broker or activity makes the method a no-op.
        if (broker == null || activity == null) {
            return;
        }
        try {
            // Saves the numeric broker ID. An empty or non-numeric ID throws
            // NumberFormatException, which is printed and ignored, so routing continues.
            GuideShownPolicy.saveBrokerId(activity, Integer.valueOf(broker.getBrokerID()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // With an empty ID, only a non-click call opens broker selection with type 1. A click
        // returns without navigating.
        if (StringUtils2.isEmpty(broker.getBrokerID()))
        {
            if (!onclick)
                openBrokerSelectByType(1, onclick, activity);
            return;
        }
        if ("1".equals(broker.getBrokerID()))
        {
            // Broker "1" always goes to HTRegAndLoginActivity, whatever its isuseH5 value.
            openHaitongRegister(null, onclick, activity);
            return;
        }
        if ("0".equals(broker.getIsuseH5()))
        {
            // Here the next type is 1 and no request context is passed. Unlike
            // openBrokerWithContext, this path does not finish the activity.
            BrokerManager.openBrokerA(
                    activity,
                    1,
                    null,
                    new BrokerInfo(
                            broker.getBrokerID(),
                            broker.getBrokerName(),
                            broker.getBrokerImg(),
                            broker.getDownUrl(),
                            broker.getPackageName(),
                            broker.getScheme(),
                            broker.getChannel(),
                            broker.getSdk(),
                            broker.getBrokerInfoUrl()
                    ),
                    UserManager.getUserId()
            );
            return;
        }
        ActivityRequestContext request = new ActivityRequestContext();
        request.setRequestID(-1);
        request.setTitle(broker.getBrokerName());
        request.setUrl(broker.getTradeUrl());
        // For broker "2" the same opStation device suffix is appended to the trade URL.
        if ("2".equals(broker.getBrokerID())) {
            request.setUrl(broker.getTradeUrl() + "&opStation=MAC:" + DeviceInfo.userPhone + ";IMEI:" + DeviceInfo.imei);
        }
        activity.moveNextActivity(BrokerWebActivity.class, request);
    }

    /**
     * 启动手机验证页面
     *
     * @param activity          页面
     * @param requestContext    请求上下文
     * @param value             值
     * @param step              步骤
     */
    public static void startVerifyMobile(SystemBasicActivity activity, ActivityRequestContext requestContext, String value, int step)
    {
        // A null request becomes a new context(-1). The step is stored as the type and the value
        // as the id.
        if (requestContext == null)
            requestContext = new ActivityRequestContext(-1);
        requestContext.setType(step);
        requestContext.setId(value);
        Intent intent = new Intent();
        intent.putExtra("initRequest", requestContext);
        intent.setClass(activity, VerifyMobileActivity.class);
        // The result returns to the activity's onActivityResult with request code 4.
        activity.startActivityForResult(intent, 4);
    }

    /**
     * 如果需要手机验证则启动
     *
     * @param activity          页面
     * @param requestContext    请求上下文
     * @param value             值
     * @param step              步骤
     */
    public static boolean startMobileVerifyIfNeeded(SystemBasicActivity activity, ActivityRequestContext requestContext, String value, int step)
    {
        // value is the broker-type key into save_astock_opentrade. Verification starts only when
        // nothing is saved for it, and true tells the caller the verify screen was started.
        if (StringUtils2.isEmpty(BrokerTradeHelper.getSavedOpenValue(activity, value)))
        {
            BrokerTradeHelper.startVerifyMobile(activity, requestContext, value, step);
            return true;
        }
        return false;
    }

    /**
     * 打开券商交易
     *
     * @param broker        券商数据
     * @param request       请求上下文
     * @param onclick       是否是点击事件
     * @param activity      页面
     */
    public static void openBrokerTrade(BrokerData broker, ActivityRequestContext request, boolean onclick, SystemBasicActivity activity)
    {
        if (broker == null || activity == null) {
            return;
        }
        try {
            // Same ID save as in openBrokerData; a failed parse does not stop the routing below.
            GuideShownPolicy.saveBrokerId(activity, Integer.valueOf(broker.getBrokerID()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Routing order: broker "1" goes to openHaitongTrade, "4" to the HK buy screen, and every
        // other ID to openBrokerWithContext. request must be non-null for the "4" path.
        if ("1".equals(broker.getBrokerID())) {
            openHaitongTrade(request, onclick, activity);
            return;
        }
        if ("4".equals(broker.getBrokerID())) {
            // The stock mark goes through convertMarketCode, so "sh" arrives as "1". The two
            // trailing arguments are empty strings.
            HkTradeNavigator.openBuyActivityWithPrice(
                    activity,
                    request.getBuySellType(),
                    request.getStockName(),
                    request.getStockCode(),
                    request.getInnerCode(),
                    convertMarketCode(request.getStockMark()),
                    request.isHGTOrSGT(),
                    "",
                    "");
            activity.finish();
            return;
        }
        openBrokerWithContext(broker, onclick, request, activity);
    }

    /**
     * 打开当前券商交易
     *
     * @param request        请求上下文
     * @param onclick        是否是点击事件
     * @param activity       页面
     */
    public static void openCurrentBrokerTrade(ActivityRequestContext request, boolean onclick, SystemBasicActivity activity)
    {
        // Works only on currentBroker. Nothing happens when it is null or has an empty ID, and
        // broker "4" returns without navigating.
        if (currentBroker != null && !StringUtils2.isEmpty(currentBroker.getBrokerID()))
        {
            if ("1".equals(currentBroker.getBrokerID()))
            {
                openHaitongTrade(request, onclick, activity);
                return;
            }
            if ("4".equals(currentBroker.getBrokerID())) {
                return;
            }
            openBrokerWithContext(currentBroker, onclick, request, activity);
        }
    }

    /**
     * 打开当前券商
     *
     * @param context       上下文
     */
    public static void openCurrentBroker(Context context)
    {
        // Broker "1" is excluded, so only other brokers open. The context may be a non-Activity,
        // which openBrokerPage allows for.
        if (currentBroker != null && !StringUtils2.isEmpty(currentBroker.getBrokerID())
                && !"1".equals(currentBroker.getBrokerID()))
        {
            openBrokerPage(currentBroker, context);
        }
    }

    /**
     * 打开开户交易
     *
     * @param activity       页面
     * @param brokerData     券商数据
     */
    public static void openAccountOpening(Activity activity, BrokerData brokerData) {
        // Without a mobile number the activity is cast to SystemBasicSubActivity to open
        // HaitongKaihuActivity, so callers reaching that branch must pass one. Otherwise
        // SJKH.start gets the broker's download URL, channel, the phone and the package name.
        String phone = UserInfo.getInstance().getClientMobile();
        if (StringUtils2.isEmpty(phone)) {
            SystemBasicSubActivity sysActivity = (SystemBasicSubActivity) activity;
            sysActivity.moveNextActivity(HaitongKaihuActivity.class, null);
            return;
        }
        SJKH.start(
                activity,
                brokerData.getDownUrl(),
                brokerData.getChannel(),
                phone,
                brokerData.getPackageName());
    }

    /**
     * 打开开户券商
     *
     * @param activity       页面
     * @param list           开户券商列表
     */
    public static void openFirstBroker(Activity activity, List<BrokerData> list) {
        if (list == null) {
            return;
        }
        // Only the first entry with broker ID "1" is opened. A list without one opens nothing.
        for (int i = 0; i < list.size(); i++) {
            BrokerData brokerData = list.get(i);
            if ("1".equals(brokerData.getBrokerID())) {
                openAccountOpening(activity, brokerData);
                return;
            }
        }
    }

    /**
     * 根据券商ID打开跳转页面
     *
     * @param brokerId      券商ID
     * @param url           URL地址
     * @param activity      页面
     */
    public static void openBrokerUrl(String brokerId, String url, SystemBasicActivity activity) {

        // 打开海通证券
        if ("1".equals(brokerId)) {
            // Broker "1" opens HTRegAndLoginActivity with no request.
            activity.moveNextActivity(HTRegAndLoginActivity.class, null);

            // 券商ID为2时追加设备信息
        } else if ("2".equals(brokerId)) {
            ActivityRequestContext request = new ActivityRequestContext();
            request.setRequestID(-1);
            // The suffix starts with "&", so url must already carry a query string for the
            // parameter to attach to it.
            url = url + "&opStation=MAC:" + DeviceInfo.userPhone + ";IMEI:" + DeviceInfo.imei;
            request.setUrl(url);
            activity.moveNextActivity(BrokerWebActivity.class, request);

            // 默认其他券商
        } else {
            ActivityRequestContext request = new ActivityRequestContext();
            request.setRequestID(-1);
            request.setUrl(url);
            activity.moveNextActivity(BrokerWebActivity.class, request);
        }
    }

    /**
     * 根据类型打开券商选择页面
     *
     * @param type       类型值
     * @param brokerType 券商类型
     * @param activity   页面
     */
    public static void openBrokerSelectByType(int type, boolean brokerType, SystemBasicActivity activity) {
        // type and boo reach BrokerSelectActivity only through this request. openBrokerData calls
        // this with type 1.
        ActivityRequestContext request = new ActivityRequestContext(-1);
        request.setType(type);
        request.setBoo(brokerType);
        activity.moveNextActivity(BrokerSelectActivity.class, request);
    }

    /**
     * 打开券商选择页面（使用默认参数）
     *
     * @param activity   页面
     */
    public static void openBrokerSelect(SystemBasicActivity activity) {
        // Equivalent to openBrokerSelectByType(1, false, activity).
        ActivityRequestContext request = new ActivityRequestContext(-1);
        request.setType(TRADE_TYPE_GUIDE);
        request.setBoo(false);
        activity.moveNextActivity(BrokerSelectActivity.class, request);
    }

    /**
     * 打开券商选择页面（带上下文）
     *
     * @param type           类型值
     * @param brokerType     券商类型
     * @param srcRequest     源请求上下文
     * @param activity       页面
     */
    public static void openBrokerSelectWithContext(int type, boolean brokerType, ActivityRequestContext srcRequest, SystemBasicActivity activity) {
        // srcRequest must be non-null. Its tab, next-type and stock fields are copied, so the
        // selection page gets the same stock and buy/sell direction.
        ActivityRequestContext request = new ActivityRequestContext(-1);
        request.setType(type);
        request.setBoo(brokerType);
        request.setShowTab(srcRequest.isShowTab());
        request.setNextType(srcRequest.getNextType());
        request.setStockMark(srcRequest.getStockMark());
        request.setInnerCode(srcRequest.getInnerCode());
        request.setStockCode(srcRequest.getStockCode());
        request.setStockName(srcRequest.getStockName());
        request.setBuySellType(srcRequest.getBuySellType());
        activity.moveNextActivity(BrokerSelectActivity.class, request);
    }

    /**
     * 满足条件时打开交易页面
     *
     * @param pageId      页面标识
     * @param tradeType   交易类型
     * @param activity    页面
     * @param request     请求上下文
     * @return            是否已跳转
     */
    public static boolean openTradeActivityIfAllowed(String pageId, int tradeType, SystemBasicActivity activity, ActivityRequestContext request) {
        // Navigation happens only when the account status is loaded and isComplianceShow is not
        // "1". Example: pageId "2" with the flag "0" opens TradeActivity and returns true, while
        // pageId "3" returns false.
        OpenAccountData openAccountData = MyApplication.getInstance().userOpenAccountStatus;
        if (openAccountData != null && !"1".equals(openAccountData.getIsComplianceShow())) {
            // pageId为空时直接返回
            if (StringUtils2.isEmpty(pageId) || activity == null || request == null) {
                return false;
            }
            // pageId为1或2时跳转到交易页面
            if ("1".equals(pageId) || "2".equals(pageId)) {
                activity.moveNextActivity(TradeActivity.class, request);
                return true;
            }
        }
        return false;
    }

    /**
     * 刷新券商登录状态
     */
    public static void refreshBrokerLogin() {
        // Only brokers "2" and "3" are affected.
        if (!hasBroker())
            return;
        if (BrokerTradeHelper.currentBroker == null)
            return;
        if ("2".equals(BrokerTradeHelper.currentBroker.getBrokerID()) || "3".equals(BrokerTradeHelper.currentBroker.getBrokerID())) {
            // With isuseH5 "0" the broker is initialised through BrokerManager with
            // UserManager.openAccountCacheG. Otherwise BrokerManager is logged out, but only when
            // its current broker has the same ID.
            if ("0".equals(BrokerTradeHelper.currentBroker.getIsuseH5())) {
                BrokerManager.initBroker(new BrokerInfo(BrokerTradeHelper.currentBroker
                        .getBrokerID(), BrokerTradeHelper.currentBroker
                        .getBrokerName(), BrokerTradeHelper.currentBroker.getBrokerImg(),
                        BrokerTradeHelper.currentBroker.getDownUrl(), BrokerTradeHelper.currentBroker
                        .getPackageName(), BrokerTradeHelper.currentBroker.getScheme(),
                        BrokerTradeHelper.currentBroker.getChannel(), BrokerTradeHelper.currentBroker
                        .getSdk(), BrokerTradeHelper.currentBroker.getBrokerInfoUrl()), UserManager.openAccountCacheG);

            } else {
                BrokerInfo brokerInfo = BrokerManager.getCurrentBrokerInfo();
                if (brokerInfo == null)
                    return;
                if (TextUtils.equals(brokerInfo.getBrokerID(), BrokerTradeHelper.currentBroker.getBrokerID()))
                    BrokerManager.logout();
            }
        }
    }

    /**
     * 将交易所简称转换为数字标识
     *
     * @param stockMark 股票市场标识（交易所简称）
     * @return 数字标识：SH或sh转换为1，SZ或sz转换为2，其他直接返回
     */
    public static String convertMarketCode(String stockMark) {
        // Example: "sh" gives "1", "SZ" gives "2", and "HK" is returned unchanged. The early
        // return keeps a null mark out of the switch, which would throw on null.
        if (StringUtils2.isEmpty(stockMark)) {
            return null;
        }
        switch (stockMark) {
            case "SH":
            case "sh":
                return "1";
            case "SZ":
            case "sz":
                return "2";
            default:
                return stockMark;
        }
    }

    /**
     * 打开海通交易
     *
     * @param request           请求上下文
     * @param onClick           是否是点击事件
     * @param activity          页面
     */
    private static void openHaitongTrade(ActivityRequestContext request, boolean onClick, SystemBasicActivity activity)
    {
        // The broadcast is sent before the trade-type request.
        if (activity != null)
            activity.sendBroadcast(new Intent("com.tordevik.trade.login.haitong"));

        // Sends trade type 1 for agu "1"; sendTradeTypeRequest then also reloads broker info after
        // 300 ms on another thread.
        sendTradeTypeRequest(LINK_HAITONG,1);

        // Click path sets boo true on the request, which must be non-null, then opens register and
        // finishes. Otherwise the positions screen opens and the activity finishes.
        if (onClick)
        {
            request.setBoo(true);
            openHaitongRegisterAndFinish(request, activity);
        }
        else
        {
            activity.moveNextActivity(TradePositionActivity.class, null);
            activity.finish();
        }
    }

    /**
     * 打开券商页面
     *
     * @param context       上下文
     * @param broker        券商数据
     */
    private static void openBrokerPage(BrokerData broker, Context context)
    {
        // Only isuseH5 "1" opens a web page. Any other value, including null, launches through
        // openBrokerA with next type 4.
        if (TextUtils.equals("1", broker.getIsuseH5()))
        {
            ActivityRequestContext request = new ActivityRequestContext(-1);
            request.setRequestID(-1);
            request.setTitle(broker.getBrokerName());
            request.setUrl(broker.getTradeUrl());
            if ("2".equals(broker.getBrokerID())) {
                request.setUrl(broker.getTradeUrl() + "&opStation=MAC:" + DeviceInfo.userPhone + ";IMEI:" + DeviceInfo.imei);
            }
            // Uses context.startActivity because the context need not be a SystemBasicActivity.
            // The request travels under "initRequest", the same key startVerifyMobile uses.
            Bundle bundle = new Bundle();
            bundle.putSerializable("initRequest", request);
            Intent intent = new Intent(context, BrokerWebActivity.class);
            intent.putExtras(bundle);
            if (!(context instanceof Activity)) {
                // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a non-Activity
                // context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        else
        {
            BrokerInfo brokerInfo = new BrokerInfo(broker.getBrokerID(),
                    broker.getBrokerName(),
                    broker.getBrokerImg(),
                    broker.getDownUrl(),
                    broker.getPackageName(),
                    broker.getScheme(),
                    broker.getChannel(),
                    broker.getSdk(),
                    broker.getBrokerInfoUrl());
            BrokerManager.openBrokerA(context, 4, null, brokerInfo, UserManager.getUserId());
        }
    }

    /**
     * 按券商开户：无下载地址、scheme和包名时打开开户网页，否则启动开户SDK
     *
     * @param broker        券商数据
     * @param activity      页面
     */
    public static void openAccountByBroker(BrokerData broker, SystemBasicActivity activity)
    {
        // When the download URL, scheme and package name are all empty, the web page at khurl
        // opens, titled with the broker name plus "开户".
        if (TextUtils.isEmpty(broker.getDownUrl()) && TextUtils.isEmpty(broker.getScheme())
                && TextUtils.isEmpty(broker.getPackageName()))
        {
            NavigationManager.openWebPage(broker.getKhurl(), broker.getBrokerName() + "开户");
        }
        else
        {
            // The saved value may be null when nothing was saved for this broker ID. It is
            // recorded, then passed to SJKH.start in the slot where openAccountOpening passes the
            // phone.
            String savedValue = getSavedOpenValue(activity, broker.getBrokerID());
            NavigationManager.recordOpenAccount(savedValue, broker.getBrokerID());
            SJKH.start(activity, broker.getDownUrl(), broker.getChannel(), savedValue, broker.getPackageName());
        }
    }

}
