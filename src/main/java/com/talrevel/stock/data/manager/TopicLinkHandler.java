/*
 * Routes a tapped topic link to the screen it points at. handleLink first switches on the link
 * type: type 5 picks a destination from nativeType, and the other handled types open a web page or
 * a user's profile, or do nothing. For native links it may first gate on login or binding, then
 * read the user's account ID and VIP flag from the application's account status. It then pulls
 * arguments out of the link's key/value native params, some by key and some by list position. The
 * static currentSource is shared state that live-broadcast routes use as their source when the
 * link gives none.
 */
package com.talrevel.stock.data.manager;

import android.text.TextUtils;

import com.talrevel.stock.EmotionDetailsActivity;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.TradeForeignHistoryPositionActivity;
import com.talrevel.stock.TradeForeignTriggerOrderActivity;
import com.talrevel.stock.WebActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.activity.bullbao.BullBaoHomeActivity;
import com.talrevel.stock.chatroom.model.LiveManager;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.LinkClickTypeEnum;
import com.talrevel.stock.data.entity.TopicStockData;

import util3.StringUtils2;

import java.util.List;

/**
 * 话题链接解析类
 */
public class TopicLinkHandler {
    /**
     * Source code passed to the live screens. It is held statically, so it keeps the last value
     * set through setCurrentSource across every link handled in the process, and it starts at 0
     * until set.
     */
    private static int currentSource;

    /**
     * 根据key 获取native 属性
     */
    private static String getNativeParam(String key, TopicStockData linkData) {
        // Returned unchanged when the param list is null or empty or has no entry for the key, so
        // callers get an empty string rather than null for a missing key.
        String position = "";
        if (linkData.getNativeParams() != null && linkData.getNativeParams().size() > 0) {
            List<KeyValueData> param = linkData.getNativeParams();
            for (int i = 0; i < linkData.getNativeParams().size(); i++) {
                KeyValueData dat = param.get(i);
                // The scan stops at the first entry whose key matches exactly, so with duplicate
                // keys the earliest value wins; key itself must not be null because equals is
                // called on it.
                if (key.equals(dat.getKey())) {
                    return dat.getValue();
                }
            }
        }

        return position;
    }

    public static int getCurrentSource() {
        return currentSource;
    }

    /**
     * Affects only later text-live routes: the liveID/videotype route reads it directly, and the
     * native broadcast route reads it when the link carries no usable source.
     */
    public static void setCurrentSource(int currentSource) {
        TopicLinkHandler.currentSource = currentSource;
    }

    public static void handleLink(TopicStockData topicStockData, SystemBasicActivity activity) {

        // Only types 5, 130 and 140 cause navigation; 150, 160 and any unmatched type fall through
        // with no effect.
        int type = topicStockData.getType();
        if (type == 5) {
            // Inside this branch the destination is picked only by nativeType; the link's own URL
            // is not used.
            int nativeType = topicStockData.getNativeType();
            List<KeyValueData> KeyValueDatas = topicStockData.getNativeParams();

            //以下类型需先检查登录或绑定状态
            if (nativeType == 4 || nativeType == 201 || nativeType == 211 || nativeType == 221 ||
                    nativeType == 331 || nativeType == 321 || nativeType == 322 ||
                    nativeType == 501 || nativeType == 502 || nativeType == 1001 ||
                    nativeType == 1002 || nativeType == 1006 || nativeType == 1007) {
                // When the check returns true, handling ends here and no page opens, so these
                // routes never run for a user who is not logged in or bound.
                if (UserManager.checkLoginOrBind(activity)) {
                    return;
                }
            }
            // Defaults used when account status is absent: the account ID stays empty and the VIP
            // flag stays "0", and these are what the A-share and fund routes below receive.
            String accountId = "";
            String isVip = "0";
            String matchType = "0";
            String matchingId = "";
            String accountIdSubs = "";
            if (MyApplication.getInstance().userOpenAccountStatus != null) {
                accountId = MyApplication.getInstance().userOpenAccountStatus.getAccountID();
                isVip = MyApplication.getInstance().userOpenAccountStatus.getVirtualFundVip();
            } else {
                // Called only when there is no account status; handling still continues with the
                // empty defaults rather than stopping.
                AppNavigator.checkFundBind();
            }

            //比赛列表和比赛详情
            if (nativeType == LinkClickTypeEnum.MATCH_LIST_1.getValue()){
                // The match list needs no params, so it opens even when the link carries none.
                AppNavigator.ignoreEventB(99, "", 1, true);
            }else if (nativeType == LinkClickTypeEnum.MATCH_DETAIL_2.getValue()){
                if (topicStockData.getNativeParams() != null && topicStockData.getNativeParams().size() > 0) {
                    if (KeyValueDatas != null && !KeyValueDatas.isEmpty()) {
                        // The loop is bounded by the native param list's size and indexes the same
                        // list, so each entry is visited once; a later duplicate matchID or
                        // matchType overwrites an earlier one.
                        for (int i = 0; i < topicStockData.getNativeParams().size(); i++) {
                            KeyValueData keyData = KeyValueDatas.get(i);
                            if ("matchID".equals(keyData.getKey())) {
                                matchingId = keyData.getValue();
                            } else if ("matchType".equals(keyData.getKey())) {
                                matchType = keyData.getValue();
                            }
                        }
                        // Keys that are absent keep their defaults, so a link with only
                        // matchType=2 opens with an empty match ID and type "2".
                        AppNavigator.ignoreEventB(413, matchingId, matchType, true);
                    }
                }
            }

            //我的资料
            else if (nativeType == LinkClickTypeEnum.MY_INFO_4.getValue()) {
                AppNavigator.openUserSetting(67, UserManager.getUserId(), true);
            }

            else if (nativeType == LinkClickTypeEnum.BBS_DETAILS_103.getValue()) {
                if (topicStockData.getNativeParams() != null && topicStockData.getNativeParams().size() > 0) {
                    // Reads the first two params by position, not by key, so the link must list
                    // them in that order and carry at least two entries.
                    AppNavigator.openTopicListSimple(KeyValueDatas.get(0).getValue(), KeyValueDatas.get(1).getValue(), true);
                }
            }

            //课程
            else if (nativeType == LinkClickTypeEnum.COURSE_DETAILS_132.getValue()) {
                // Unlike most routes, this one has no empty-list check before reading the first
                // param as the course ID.
                CoursePayNavigator.openCourseDetail(activity, KeyValueDatas.get(0).getValue());
            }

            //笔记列表
            else if (nativeType == LinkClickTypeEnum.NOTE_LIST_151.getValue()) {
                AppNavigator.openNoteRank();
            }

            //笔记详情
            else if (nativeType == LinkClickTypeEnum.NOTE_DETAILS_152.getValue()) {
                String noteID = "";
                String courseID = "";
                String isBuy = "";
                String listID = "";
                // Nothing opens when the link has no params; otherwise keys not found stay empty
                // strings.
                if (topicStockData.getNativeParams() != null && topicStockData.getNativeParams().size() > 0) {
                    for (int i = 0; i < topicStockData.getNativeParams().size(); i++) {
                        KeyValueData mNativeParam = KeyValueDatas.get(i);
                        if ("noteID".equals(mNativeParam.getKey())) {
                            noteID = mNativeParam.getValue();
                        } else if ("courseID".equals(mNativeParam.getKey())) {
                            courseID = mNativeParam.getValue();
                        } else if ("isBuy".equals(mNativeParam.getKey())) {
                            isBuy = mNativeParam.getValue();
                        } else if ("listID".equals(mNativeParam.getKey())) {
                            listID = mNativeParam.getValue();
                        }
                    }
                    // Only the exact value "1" counts as bought: isBuy=1 with listID=9 opens the
                    // position detail for list 9, while "0", "" or a missing key opens the course
                    // detail for courseID.
                    if ("1".equals(isBuy)) {
                        openPositionDetail(topicStockData, listID);
                    } else {
                        CoursePayNavigator.openCourseDetail(activity, courseID);
                    }
                }
            }

            //持仓详情
            else if (nativeType == LinkClickTypeEnum.POSITION_DETAILS_153.getValue()) {
                // The list ID comes through getNativeParam, so a missing listID passes an empty
                // string; the stock fields come from the link itself, not its params.
                AppNavigator.openPositionOrFund(54, getNativeParam("listID", topicStockData), 0,
                        topicStockData.getInnerCode(), topicStockData.getStockCode(), topicStockData.getStockName(), topicStockData.getStockMarket(), "", true);
            }

            //虚拟交易大赛A股
            else if (nativeType == LinkClickTypeEnum.POSITION_ASTOCK_MY_201.getValue()) {
                // Receives the account ID read above, which is empty when the application had no
                // account status.
                AppNavigator.openVirtualTrade(accountId);
            } else if (nativeType == LinkClickTypeEnum.POSITION_ASTOCK_OTHERS_202.getValue()) {
                if (topicStockData.getNativeParams() != null && topicStockData.getNativeParams().size() > 0) {
                    // Positional: the first and second params are passed in that order, with an
                    // empty string as the third argument.
                    AppNavigator.openVirtualTradeRequest(53, KeyValueDatas.get(0).getValue(), KeyValueDatas.get(1).getValue(), "", true);
                }
            }

            //虚拟交易大赛，基金
            else if (nativeType == LinkClickTypeEnum.POSITION_FUND_MY_LIST_211.getValue()) {
                // Gets the user ID from UserManager plus the account ID and VIP flag read above,
                // all defaulting as described there.
                FundNavigator.routeVirtualOrPortfolio(accountId, UserManager.getUserId(), isVip);
            } else if (nativeType == LinkClickTypeEnum.POSITION_FUND_OTHER_LIST_212.getValue()) {
                if (topicStockData.getNativeParams() != null && topicStockData.getNativeParams().size() > 0) {
                    // The first three params are read by position and must all be present; a
                    // fourth is optional.
                    String tempFousID = KeyValueDatas.get(0).getValue();
                    String nUserId = KeyValueDatas.get(1).getValue();
                    String wId = KeyValueDatas.get(2).getValue();
                    String is_checked = accountIdSubs;
                    if (KeyValueDatas.size() > 3) {
                        // With only three params the flag stays empty, from accountIdSubs, which
                        // is never reassigned; with four, the fourth value is the flag.
                        is_checked = KeyValueDatas.get(3).getValue();
                    }
                    FundNavigator.routeByFlag(is_checked, tempFousID, nUserId, wId);
                }
            }

            //基金模拟
            else if (nativeType == LinkClickTypeEnum.POSITION_FUND_OTHER_214.getValue()){
                if (topicStockData.getNativeParams() != null && topicStockData.getNativeParams().size() > 0) {
                    // Same positional rule: user ID, follow and anonymous must be the first three
                    // entries.
                    String userId = KeyValueDatas.get(0).getValue();
                    String follow = KeyValueDatas.get(1).getValue();
                    String anonymous = KeyValueDatas.get(2).getValue();
                    FundNavigator.openVirtualHomeIfLogin(userId, follow, anonymous);
                }

            }
            //港股模拟交易
            else if (nativeType == LinkClickTypeEnum.POSITION_HKSTOCK_MY_221.getValue()){
                // Gated by the login check above since its nativeType is in that list.
                ForeignTradeManager.openVirtualHkTrade(activity);
            }
            //港股模拟交易 --- 他人的组合
            else if (nativeType == LinkClickTypeEnum.POSITION_HKSTOCK_OTHERS_222.getValue()){
                if (topicStockData.getNativeParams() != null && topicStockData.getNativeParams().size() > 0) {
                    AppNavigator.openForeignPortfolio(KeyValueDatas.get(0).getValue()); //组合ID
                }
            }

            //券商开户列表
            else if (nativeType == LinkClickTypeEnum.A_BROKER_OPENACCOUNT_LIST_301.getValue()){
                AppNavigator.openBrokerOpen();
            }
            //进入券商
            else if (nativeType == LinkClickTypeEnum.A_BROKER_LIST_303.getValue()){
                // The broker picker opens only when this check returns false; a true result means
                // the check itself handled the user.
                if (!UserManager.checkLoginOrBindType(activity, 1)) {
                    BrokerTradeHelper.openBrokerSelect(activity);
                }
            }
            //登录券商
            else if (nativeType == LinkClickTypeEnum.A_BROKER_LOGIN_304.getValue()){
                if (!UserManager.checkLoginOrBindType(activity, 1)) {
                    if (topicStockData.getNativeParams() != null && topicStockData.getNativeParams().size() > 0) {
                        // Broker login needs both the login check to return false and a non-empty
                        // list; the first two params are passed in order.
                        BrokerTradeHelper.openBrokerUrl(KeyValueDatas.get(0).getValue(), KeyValueDatas.get(1).getValue(), activity);
                    }
                }
            }
            //基金交易(实盘)
            else if (nativeType == LinkClickTypeEnum.FUND_ACCOUNT_321.getValue()){
                // Passes an empty first argument and the current user ID.
                FundNavigator.openRealHome("", UserManager.getUserId());
            }
            //现金宝交易
            else if (nativeType == LinkClickTypeEnum.FUND_XJB_ACCOUNT_322.getValue()) {
                FundNavigator.openCashHomeIfLogin(UserManager.getUserId());

            }
            //港美交易持仓
            else if (nativeType == LinkClickTypeEnum.HK_REAL_POSITION_331.getValue()) {
                // The false flag is passed as-is to ForeignTradeManager.
                ForeignTradeManager.openOpenAccountWeb(activity,false);
            }

            //基金门店
            else if (nativeType == LinkClickTypeEnum.FUND_MAIN_PAGE_431.getValue()) {
                FundNavigator.openShopWindow();
            }

            //港美金虚拟大赛神人榜
            else if (nativeType == LinkClickTypeEnum.HKUS_VIRTUAL__GENIUS_RANK_223.getValue()) {
                AppNavigator.ignoreEventC();
            }

            //港美金虚拟大赛两种进入方式
            else if (nativeType == LinkClickTypeEnum.HKUS_PLAY_224.getValue()) {
                ForeignTradeManager.openPlayHkUsStock(activity);
            }

            //港美金虚拟大赛天才课程
            else if (nativeType == LinkClickTypeEnum.HKUS_GENIUS_COURSE_226.getValue()) {
                ForeignTradeManager.noOp(activity);
            }

            //基金资产
            else if (nativeType == LinkClickTypeEnum.FUND_ASSET_432.getValue()) {
                FundNavigator.openTradeTab(UserManager.getUserId());
            }

            //组合列表
            else if (nativeType == LinkClickTypeEnum.FUND_GROUP_LIST_433.getValue()) {
                FundNavigator.openUniteList();
            }

            //基金主题详情
            else if (nativeType == LinkClickTypeEnum.FUND_THEME_DETAILS_434.getValue()) {
                if (topicStockData.getNativeParams() != null && topicStockData.getNativeParams().size() > 0) {
                    FundNavigator.prepareIdRequest(KeyValueDatas.get(0).getValue()); //topicid
                }
            }

            //基金盈利榜
            else if (nativeType == LinkClickTypeEnum.FUND_PROFIT_RANKING_435.getValue()) {
                if (topicStockData.getNativeParams() != null && topicStockData.getNativeParams().size() > 0) {
                    // The first param must be a decimal integer; a non-numeric value makes
                    // parseInt throw NumberFormatException out of handleLink, since nothing here
                    // catches it.
                    FundNavigator.openRanking(Integer.parseInt(KeyValueDatas.get(0).getValue()));
                }
            }

            else if (nativeType == LinkClickTypeEnum.RED_PACKET_501.getValue()) {

            }

            //打开红包列表
            else if (nativeType == LinkClickTypeEnum.RED_PACKET_502.getValue()) {
                RedPacketNavigator.openRedPackets(activity, 1);
            }

            //直播视频
            else if (nativeType == LinkClickTypeEnum.VIDEO_BROARDCAST_601.getValue()) {
                if (topicStockData.getNativeParams() != null && topicStockData.getNativeParams().size() > 0) {
                    String liveid = "";
                    String videoid = "";
                    String videotype = "";
                    String userID = "";
                    String playVideoId = "0";
                    // Keys are matched case-sensitively by the switch; unknown keys are ignored
                    // and a later duplicate overwrites an earlier one.
                    for (int i = 0; i < KeyValueDatas.size(); i++) {
                        KeyValueData keyData = KeyValueDatas.get(i);
                        switch (keyData.getKey()) {
                            case "liveID":
                                liveid = keyData.getValue();
                                break;
                            case "videoid":
                                videoid = keyData.getValue();
                                break;
                            case "userID":
                                userID = keyData.getValue();
                                break;
                            case "videotype":
                                videotype = keyData.getValue();
                                break;
                        }
                    }
                    // An empty or missing videoid leaves the play ID at "0" rather than passing an
                    // empty string.
                    if (!TextUtils.isEmpty(videoid)) {
                        playVideoId = videoid;
                    }
                    // Only videotype "1" picks the text live screen, using liveID and the stored
                    // currentSource; any other value, including a missing one, plays video. For
                    // liveID=8, videoid absent and videotype 2, this plays video "0" for live 8.
                    if (TextUtils.equals("1", videotype)) {
                        LiveManager.moveToTextLive(activity, liveid, getCurrentSource());
                    } else {
                        LiveManager.moveToVideoPlay(activity, playVideoId, liveid, userID);
                    }
                }
            } else if (nativeType == LinkClickTypeEnum.BROARDCAST_NATIVE_602.getValue()) {
                if (topicStockData.getNativeParams() != null && topicStockData.getNativeParams().size() > 0) {
                    // Null, rather than empty, marks a missing user or live ID for this route, and
                    // the -1000 sentinel marks a missing source.
                    String userID = null, liveID = null;
                    int source = -1000;
                    for (KeyValueData kvd : topicStockData.getNativeParams()) {
                        // Unlike the route above, keys here are matched ignoring case, so "LIVEID"
                        // and "liveID" both count.
                        if ("userID".equalsIgnoreCase(kvd.getKey())) {
                            // An empty value is turned into null, so an empty string is never
                            // passed on for these IDs.
                            userID = StringUtils2.isNullOrEmpty(kvd.getValue()) ? null : kvd.getValue();
                        } else if ("liveID".equalsIgnoreCase(kvd.getKey())) {
                            liveID = StringUtils2.isNullOrEmpty(kvd.getValue()) ? null : kvd.getValue();
                        } else {
                            // Only the source key is parsed; a bad number is logged and the source
                            // keeps its earlier value, which is -1000 unless an earlier entry set
                            // it.
                            try {
                                if ("source".equalsIgnoreCase(kvd.getKey())) {
                                    source = Integer.parseInt(kvd.getValue());
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                    // Any negative source, including the -1000 default, falls back to
                    // currentSource: source=3 passes 3, while no source or source=-2 passes the
                    // stored value.
                    LiveManager.moveToTextLive(activity, userID, liveID, source < 0 ? getCurrentSource() : source);
                }
            }

            //量化股票池
            else if (nativeType == LinkClickTypeEnum.QUANT_STOCK_POOL.getValue()) {
                QuantNavigator.openQuantServiceHome(1);
            }

            //量化选股详情
            else if (nativeType == LinkClickTypeEnum.QUANT_STOCK_DETAIL.getValue()){
                if (topicStockData.getNativeParams() != null && topicStockData.getNativeParams().size() > 0) {
                    String relInnerCode = "";
                    // The last relinnercode entry wins; the detail opens with an empty first
                    // argument even when no such key is present.
                    for (int i = 0; i < topicStockData.getNativeParams().size(); i++) {
                        KeyValueData keyData = KeyValueDatas.get(i);
                        if ("relinnercode".equals(keyData.getKey())) {
                            relInnerCode = keyData.getValue();
                        }
                    }
                    QuantNavigator.openQuantServiceDetailDefault("", relInnerCode);
                }
            }

            //策略选股
            else if (nativeType == LinkClickTypeEnum.STRATEGY_SELECT_STOCK.getValue()){
                if (topicStockData.getNativeParams() != null && topicStockData.getNativeParams().size() > 0) {
                    String strategyId = "";
                    for (int i = 0; i < topicStockData.getNativeParams().size(); i++) {
                        KeyValueData keyData = KeyValueDatas.get(i);
                        if ("strategyId".equals(keyData.getKey())) {
                            strategyId = keyData.getValue();
                            // Navigation happens inside the loop, so every strategyId param opens
                            // a page. "4360" opens the emotion details screen, and "4" to "7" open
                            // the HK/US strategy with the parsed number. Any other value goes to
                            // AppNavigator.routeByType.
                            if ("4360".equals(strategyId)){
                                activity.moveNextActivity(EmotionDetailsActivity.class, null);
                            } else if ("4".equals(strategyId) || "5".equals(strategyId) ||
                                    "6".equals(strategyId) || "7".equals(strategyId)){
                                ForeignTradeManager.openHkUsStrategy(activity,
                                        Integer.parseInt(strategyId));
                            } else {
                                AppNavigator.routeByType(strategyId);
                            }
                        }
                    }
                }
            }

            //委托跳转
            else if (nativeType == LinkClickTypeEnum.TRIGGER_ORDER.getValue()){
                activity.moveNextActivity(TradeForeignTriggerOrderActivity.class, null);
            }

            //港美金历史订单
            else if (nativeType == LinkClickTypeEnum.FOREIGN_HISTORY_ORDER.getValue()){
                activity.moveNextActivity(TradeForeignHistoryPositionActivity.class, null);
            }

            else if (nativeType == LinkClickTypeEnum.QUANT_STOCK_1006.getValue()){

                ActivityRequestContext Request = new ActivityRequestContext();
                // Both bull-bao routes navigate through AppNavigator's activity field, not the
                // activity passed to handleLink.
                AppNavigator.activity.moveNextActivity(BullBaoHomeActivity.class,Request);
            }

            else if (nativeType == LinkClickTypeEnum.QUANT_STOCK_1007.getValue()){
                ActivityRequestContext Request = new ActivityRequestContext();
                // Differs from the route above only in asking the home screen to start on page 1.
                Request.setCurPage(1);
                AppNavigator.activity.moveNextActivity(BullBaoHomeActivity.class,Request);
            }

        } else if (type == LinkClickTypeEnum.NEW_TOPIC_130.getValue()) {
            // Opens the link's URL in the in-app web screen with the link's URL type and a request
            // ID of -1.
            ActivityRequestContext Request = new ActivityRequestContext();
            Request.setRequestID(-1);
            Request.setUrl(topicStockData.getUrl());
            Request.setType(topicStockData.getUrltype());
            activity.moveNextActivity(WebActivity.class, Request);
        } else if (type == LinkClickTypeEnum.NEW_TOPIC_140.getValue()) {  //点击用户头像
            // Uses the user ID and name carried on the link itself, not native params.
            AppNavigator.openPersonPage(
                    50,
                    topicStockData.getUserId(),
                    topicStockData.getUserName(),
                    true);
        } else if (type == LinkClickTypeEnum.NEW_TOPIC_150.getValue()) {
        } else if (type == LinkClickTypeEnum.NEW_TOPIC_160.getValue()) {
        }
    }

    private static void openPositionDetail(TopicStockData topicStockData, String listID) {
        // Same call as the position-details route, but the list ID comes from the note-details
        // params instead of getNativeParam.
        AppNavigator.openPositionOrFund(54, listID, 0,
                topicStockData.getInnerCode(), topicStockData.getStockCode(), topicStockData.getStockName(), topicStockData.getStockMarket(), "", true);
    }
}
