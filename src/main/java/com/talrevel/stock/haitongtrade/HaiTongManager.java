/*
 * Holds the shared auth result and the page and market codes used by the screens that embed
 * HostPage, and turns the fragment's outbound navigation into app actions. requestHaitongAuth
 * encrypts a JSON description of the device and user and sends it as request 840.
 * applyHaitongAuthResult stores a successful result in the static haitongData, configures HostPage
 * with its token and expiry time, then notifies the waiting TokenFinish. dealCode maps page ids
 * raised by the fragment to account opening, a web page, a quote lookup or the search screen, and
 * getHaitongMarket and getNgwMarket convert market codes between the app and the fragment.
 */
package com.talrevel.stock.haitongtrade;

import android.content.Intent;

import cn.ixrira.data.ServerManager;
import cn.ixrira.data.UserInfo;
import cn.ixrira.data.pkg.trade.TradeManager;
import cn.ixrira.page.HostPage;

import com.torvora.app.sjkh.util.SJKH;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.DeviceInfo;
import com.talrevel.stock.data.manager.UserManager;
import com.talrevel.stock.data.resolver.impl.StockDataContext;
import com.talrevel.stock.fund.activity.FundSearchActivity;
import com.gallenia.libs.app.data.AppDataManager;

import util3.StringUtils2;

import codec.Encryptor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.network.RxHttp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 海通数据管理类
 */
public class HaiTongManager {

    /**
     * Shared by all screens; it is null until an auth result with code 0 arrives and is replaced
     * only by such a result.
     */
    private static HaitongData haitongData;


    /**
     * Page ids exchanged with HostPage: BUY and SELL toggle the logo bar in HTRegAndLoginActivity,
     * while QUOTE and SEARCH are handled in dealCode.
     */
    public static final String NEWSTOCK = "10124";//新股办理
    public static final String QUERY = "21000";//资产查询
    public static final String BUY = "21001";// 买入
    public static final String SELL = "21002";// 卖出
    public static final String POSITION = "21004";// 持仓查询
    public static final String BANK = "21023";// 银证转账
    public static final String QUOTE = "10060";// 行情
    public static final String SEARCH = "10062";// 搜索

    // 海通市场代码
    static final String SA = "1";
    static final String SB = "3";
    static final String HB = "2";
    static final String HA = "0";
    static final String SG = "";
    static final String HH = "8";
    static final String OTC = "9";
    static final String FUND = "";
    static final String METAl = "";
    static final String SBA = "5";
    static final String SBB = "6";
    static final String SBM = "7";
    static final String SHOPTTION = "";
    static final String SZOPTTION = "";

    public static final String KCB_KAIHU = "";// 科创板开户
    public static final String KAIHU = "";// 普通开户
    public static final String channel = "exampleapp";// 渠道号
    public static final String packname = "";//要跳转的包名
    public static final String scheme = "";//要跳转的scheme
    public static final String downloadUrl = "https://khmobile.ixrira.com/haitong-release-4other.apk";//下载地址


    public static HaitongData getHaitongData() {
        return haitongData;
    }

    //请求海通认证
    public static void requestHaitongAuth(SystemBasicActivity context, TokenFinish tokenFinish) {
        // Sends only when the user is logged in or HostPage already holds auth info; when neither
        // holds, nothing is sent and the callback is never reached.
        if (UserManager.isLoggedIn() || HostPage.hasValidAuthInfo()) {

            List<KeyValueData> keyValue = new ArrayList<>();
            keyValue.add(new KeyValueData("sdkVersion", "1.0"));
            keyValue.add(new KeyValueData("packageId", "com.exampleapp.stock"));
            keyValue.add(new KeyValueData("channelId", ""));
            keyValue.add(new KeyValueData("deviceId", DeviceInfo.deviceId));
            keyValue.add(new KeyValueData("", "02"));
            keyValue.add(new KeyValueData("appVersion", DeviceInfo.sdkVersion));
            keyValue.add(new KeyValueData("deviceType", DeviceInfo.deviceModel));
            keyValue.add(new KeyValueData("userId", UserManager.getUserId()));
            keyValue.add(new KeyValueData("osType", "Android"));
            keyValue.add(new KeyValueData("", "app"));

            // The pairs are flattened into one JSON object, whose text is what gets encrypted.
            JSONObject object = new JSONObject();
            for (KeyValueData kv : keyValue) {
                try {
                    object.put(kv.getKey(), kv.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            String pwd = "";

            String const_token_pwd = "";

            try {
                // A failed encryption is only printed, and the request below is still sent.
                pwd = Encryptor.encrypt(object.toString(), const_token_pwd);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Every CRLF, LF and CR is removed and outer whitespace is trimmed, so the encrypted
            // value goes out as one unbroken line in the param field.
            pwd = pwd.replaceAll("\r\n", "");
            pwd = pwd.replaceAll("\n", "");
            pwd = pwd.replaceAll("\r", "");
            pwd = pwd.trim();

            List<KeyValueData> params = new ArrayList<>();
            params.add(new KeyValueData("param", pwd));
            // The response is parsed into HaitongData and handed to a TokenResultCallback that
            // holds tokenFinish; the subscription is added to the calling activity's mDisposables.
            context.mDisposables.add(RxHttp.subscribeObject(true, false, 840, params, false, HaitongData.class, new TokenResultCallback(tokenFinish),
                    e -> e.getStackTrace()));
        }
    }

    /**
     * 判断是否是交易页面
     *
     * @param params 页面id
     * @return 是否是交易页面
     */
    public static boolean isTradePage(String params) {
        // A null or empty id counts as a non-trade page; of the ids above only NEWSTOCK, QUERY,
        // BUY, SELL and BANK return true, so POSITION, QUOTE and SEARCH return false.
        if (StringUtils2.isEmpty(params))
            return false;
        else if (params.equals(HaiTongManager.NEWSTOCK)
                || params.equals(HaiTongManager.QUERY)
                || params.equals(HaiTongManager.BUY)
                || params.equals(HaiTongManager.SELL)
                || params.equals(HaiTongManager.BANK)) {
            return true;
        }
        return false;
    }

    /**
     * 根据本应用的市场代码返回海通的市场代码
     *
     * @param marketCodeInNgw 本应用的市场代码
     * @return 海通的市场代码
     */
    public static String getHaitongMarket(String marketCodeInNgw) {
        // Only app code 2 maps to SA (1); null and every other code map to HA (0).
        if (marketCodeInNgw == null)
            return HA;
        switch (marketCodeInNgw) {
            case "2":
                return SA;
        }
        return HA;
    }

    /**
     * SA (1) maps back to app code 2; null and every other value, including HA (0), give 1.
     */
    public static String getNgwMarket(String marketCodeInHaitong) {
        if (marketCodeInHaitong == null) {
            return "1";
        }
        switch (marketCodeInHaitong) {

            default:
                return "1";
            case SA:
                return "2";
        }

    }

    /**
     * 处理海通页面的外部跳转，返回是否已处理
     */
    public static boolean dealCode(String pageData, Map<String, Object> params, SystemBasicActivity context) {

        // Returning false hands the navigation back to the fragment; every id not listed below
        // gets the same answer.
        if (StringUtils2.isEmpty(pageData)) {
            return false;
        }

        switch (pageData) {
            case "1001111":// 开户
                SJKH.start(context, downloadUrl,
                        channel, UserInfo.getInstance().getClientMobile(), "");
                return true;
            case "1001145"://科创版开户
                // When this login or bind check returns true, the navigation is reported as
                // unhandled; otherwise a titled web page is opened and the navigation counts as
                // handled.
                if (UserManager.checkLoginOrBindType(AppNavigator.activity, 1)) {
                    return false;
                } else {
                    AppNavigator.openWebWithTitle("https://bhmobile.ixrira.com/toU?u=kcb", "海通-开通科创板");
                    return true;
                }
            // QUOTE takes the stock code from the fragment's parameters and looks the stock up
            // before its detail page opens.
            case QUOTE:
                //跳转行情
                moveQuote(params, context);
                return true;
            // SEARCH opens the search screen with request code 10062; the chosen stock comes back
            // to the calling activity's onActivityResult, which forwards it to that activity's
            // fragment.
            case SEARCH:
                //跳转搜索
                Intent intent = new Intent();
                intent.putExtra("isBroker", true);
                intent.setClass(context, FundSearchActivity.class);
                context.startActivityForResult(intent, 10062);
                return true;
            default://不处理
                return false;
        }
    }


    public static void moveQuote(Map<String, Object> params, SystemBasicActivity context) {
        // The key_sec_code entry is cast to String; if the key is missing, moveToStock receives a
        // null code.
        String stockCode = (String) params.get("key_sec_code");
        moveToStock(stockCode, context);
    }

    /**
     * 根据股票code跳转股票详情
     *
     * @param stockCode
     * @param context
     */
    public static void moveToStock(String stockCode, SystemBasicActivity context) {
        try {
            List<KeyValueData> params = new ArrayList<KeyValueData>();
            ActivityRequestContext mContext = new ActivityRequestContext();
            mContext.setRequestID(824);
            params.add(new KeyValueData("symbol", stockCode));
            mContext.setKeyValueDatas(params);
            // Request 824 looks up the symbol, and StockDataResultCallback receives the answer
            // parsed as StockDataContext; an exception thrown while setting this up is only
            // printed.
            context.mDisposables.add(RxHttp.request(824, params, StockDataContext.class, new StockDataResultCallback()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化海通sdk
     *
     * @param context
     */
    public static void initHaitongSDK(SystemBasicActivity context) {
        // Initialises the app data manager and creates the TradeManager instance for this context,
        // then starts downloading the server list.
        AppDataManager.getInstance().initialze(context);
        TradeManager.getInstance(context);

        ServerManager.getInstance().startDownloadServerList(context);
    }

    /*
     * 行情页面跳转到股票详情
     */
    public static void moveStockFromContext(StockDataContext dataContext) {
        // A null context is ignored; otherwise the stock type code is derived from the market and
        // passed to AppNavigator together with the inner code, fund code, name and market.
        if (dataContext != null) {
            AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(dataContext.getStockMarket()),
                    dataContext.getInnerCode(), dataContext.getFundCode(), dataContext.getStockName(), dataContext.getStockMarket());
        }
    }

    public static void applyHaitongAuthResult(TokenFinish tokenFinish, HaitongData haitongData2) {
        // Only a result with code 0 is stored; any other result, including null, leaves
        // haitongData and HostPage untouched and the callback uncalled.
        if (null != haitongData2 && haitongData2.getCode() == 0) {
            haitongData = haitongData2;
            // The token is applied to HostPage, and the caller notified, only for a logged-in
            // user; for anyone else the stored result is kept but not applied.
            if (HaiTongManager.getHaitongData() != null && UserManager.isLoggedIn()) {
                HostPage.configAuthInfo(HaiTongManager.getHaitongData().getContent().getToken(), HaiTongManager.getHaitongData().getContent().getAppExpireTime());

                // A null tokenFinish, as HaitongMainPageTradeActivity passes, simply skips the
                // notification.
                if (tokenFinish != null) {
                    tokenFinish.getFinish();
                }
            }
        }
    }
}
