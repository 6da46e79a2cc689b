/*
 * Turns an ad or banner link record into navigation and reports the click. navigateByAdLink parses
 * the record's type string as an integer and dispatches each known type to a screen, a navigator
 * or a live-room helper, then reports the banner id through postAdClick. Type 471 takes an
 * asynchronous detour: requestDkInfo sends request 519 with the user token, and
 * AdLinkResultCallback passes the response back through handleDkResult to handleDkTrend. That
 * method either reports expiry or opens the trend web page with a source type. Any exception
 * during dispatch is caught and printed, which also skips the click report.
 */
package com.talrevel.stock.data.manager;

import android.content.Intent;
import android.text.TextUtils;

import com.talrevel.stock.BrokerOpenActivity;
import com.talrevel.stock.ColumnListActivity;
import com.talrevel.stock.EmotionDetailsActivity;
import com.talrevel.stock.VideoListActivity;
import com.talrevel.stock.WebActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.chatroom.model.LiveManager;
import com.talrevel.stock.data.entity.ADLinkData;
import com.talrevel.stock.data.entity.EntranceData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.kotlinData.FundInvestmentData;
import com.talrevel.stock.data.request.UserRequest;
import com.talrevel.stock.finance.activity.StrategyActivity;
import com.talrevel.stock.fund.activity.FundGroupSelectedActivity;
import com.talrevel.stock.fund.activity.FundInvestmentAdvisorListActivity;
import com.talrevel.stock.fund.activity.FundThemeListActivity;
import com.talrevel.stock.topic.NewTopicActivity;
import com.teldavan.library.data.model.ResultBean;
import com.teldavan.library.mashup.MashupActivity;

import java.util.ArrayList;
import java.util.List;

import app.network.RequestUrlBuilder;
import app.network.RxHttp;
import util3.StringUtils2;

public class AdLinkManager {

    /**
     * Receives the response of requestDkInfo, through AdLinkResultCallback, together with the
     * record that started the request, and hands both to handleDkTrend.
     */
    public static void handleDkResult(ADLinkData data, EntranceData value) {
        handleDkTrend(data, value);
    }

    /**
     * Does nothing when the response or its info block is absent. Status 2 leads to
     * handleDkExpired; any other status opens the trend web page.
     */
    private static void handleDkTrend(ADLinkData data, EntranceData value) {
        if (value == null || value.getDkInfo() == null) return;
        if (value.getDkInfo().getStatus() == 2) {
            AppNavigator.handleDkExpired();
        } else {
            // Default source type, kept when data is null or its from-type is -1.
            int dkType = 7;
            if (data != null && data.getDkFromType() != -1) {
                dkType = data.getDkFromType();
            }
            // The source type is passed as a string in the last argument, for example a from-type
            // of 3 gives "3" and a from-type of -1 gives "7"; the record's URL is the page opened.
            NavigationHelper.openQuantTypeWebWithExe(2, "DK趋势", data.getUrl(), "", "", "", String.valueOf(dkType));

        }
    }

    /**
     * 广告点击上传
     */
    public static void postAdClick(String bannerId) {
        // Ids that StringUtils2.isEmpty rejects send nothing.
        if (StringUtils2.isEmpty(bannerId)) {
            return;
        }
        // The send runs on its own new thread so the caller returns at once; each click starts a
        // fresh thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Request code 297 carries the banner id; a failure is only printed, with no
                    // retry.
                    RequestUrlBuilder.send(new UserRequest(297, bannerId));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * The result arrives later through AdLinkResultCallback, which keeps data so handleDkTrend can
     * read its URL and from-type.
     */
    public static void requestDkInfo(ADLinkData data) {
        List<KeyValueData> param = new ArrayList<>();
        param.add(new KeyValueData("userToken", UserSession.getUserToken()));
        RxHttp.request(519, param, EntranceData.class, new AdLinkResultCallback(data));
    }

    /**
     * Null data returns before anything opens or is reported; most branches also use activity
     * directly.
     */
    public static void navigateByAdLink(ADLinkData data, SystemBasicActivity activity) {
        if (data == null) {
            return;
        }
        try {
            new ActivityRequestContext().setTitle(data.getTitle());
            // Integer.parseInt throws on a null or non-numeric type; the catch below then stops
            // both navigation and the click report. Numbers with no case, such as 5 or 473, open
            // nothing but still reach postAdClick.
            switch (Integer.parseInt(data.getType())) {
                case 0://外链跳转
                case 1:
                    // Returning here also skips the click report.
                    if (TextUtils.isEmpty(data.getUrl())) return;
                    ActivityRequestContext requestContext = new ActivityRequestContext();
                    // Request id -1 and the raw type (0 or 1) are passed so WebActivity receives
                    // which of the two link kinds it shows.
                    requestContext.setRequestID(-1);
                    requestContext.setUrl(data.getUrl());
                    requestContext.setTitle(data.getTitle());
                    requestContext.setType(Integer.parseInt(data.getType()));
                    activity.moveNextActivity(WebActivity.class, requestContext);
                    break;
                case 2:
                    AppNavigator.openStockMatch(99, "", 1, true);
                    break;
                case 3://基金主题
                    activity.moveNextActivity(FundThemeListActivity.class, null);
                    break;
                case 4:
                    // Opens the topic list for the record's main id with the title as content,
                    // starting at index 1 with 20 entries.
                    ActivityRequestContext context = new ActivityRequestContext();
                    context.setRequestID(120);
                    context.setMid(data.getMainID());
                    context.setType(0);
                    context.setContent(data.getTitle());
                    context.setIndex(1);
                    context.setSize(20);
                    activity.moveNextActivity(NewTopicActivity.class, context);
                    break;
                case 6:
                    // When checkLoginOrBind returns true, the method returns without opening the
                    // coupon page and without reporting the click.
                    if (UserSession.checkLoginOrBind(activity)) {
                        return;
                    }
                    NavigationHelper.openBullBaoCoupon();
                    break;
                case 10://课程
                    CoursePayNavigator.openCourseDetail(activity, data.getCourseID());
                    break;
                case 200://开户
                    activity.moveNextActivity(BrokerOpenActivity.class, null);
                    break;
                case 300:
                    ForeignTradeManager.openPlayHkUsStock(activity);
                    break;
                case 401://基金交易
                    // The trade tab opens only when moveFundBindStep returns false.
                    if (!activity.moveFundBindStep()) {
                        FundNavigator.openTradeTab(UserSession.getUserId());
                    }
                    break;
                case 402://基金主题
                    FundNavigator.openSpecialTopic(data.getFundMainID());
                    break;
                case 403://基金商城
                    FundNavigator.openShopWindow();
                    break;
                case 404://我的持仓
                    FundNavigator.openRealHome("", UserSession.getUserId());
                    break;
                case 405://交易首页
                    FundNavigator.openTradeTab(UserSession.getUserId());
                    break;
                case 406:
                    FundNavigator.openCashHomeIfLogin(UserSession.getUserId());
                    break;
                case 407:
                    FundNavigator.openSpecialTopic(data.getFundMainID());
                    break;
                case 450://视频直播间
                    LiveManager.moveToVideo(activity, data.getVideoid(), data.getLiveid(), data.getUserID(), data.getVideotype());
                    break;
                case 451://推荐直播间
                    LiveManager.moveToRmdLive(activity, 0);
                    break;
                case 452://推荐直播间
                    LiveManager.moveToRmdLive(activity, 2);
                    break;
                case 453://文字直播间
                    LiveManager.moveToTextLive(activity, data.getLiveid(), 5);
                    break;
                case 454://推荐直播间
                    LiveManager.moveToRmdLive(activity, 1);
                    break;
                case 455:
                    ForeignTradeManager.noOp(activity);
                    break;
                case 456:
                    AskStockNavigator.openAskStockChatPage(activity);
                    break;
                case 457://dk趋势
                    // Uses the record's from-type unless it is -1, in which case the code is "8";
                    // the trend default in handleDkTrend is 7 instead.
                    AppNavigator.requestEntranceWithCode(String.valueOf(data.getDkFromType() != -1 ? data.getDkFromType() : 8));
                    break;
                case 458://策略首页
                    NavigationHelper.openQuantServiceHome(0);
                    break;
                case 459:
                    AppNavigator.openQuantTactics(UserSession.getUserId(), 1);
                    break;
                case 460:
                    AppNavigator.routeByType("1");
                    break;
                case 461:
                    AppNavigator.routeByType("2");
                    break;
                case 462:
                    AppNavigator.routeByType("3");
                    break;
                case 463:
                    activity.moveNextActivity(EmotionDetailsActivity.class, null);
                    break;
                case 464://热门股列表
                    ForeignTradeManager.openHotStockList(activity);
                    break;
                case 465://反转策略
                    AppNavigator.openQuantReverseHome();
                    break;
                case 466:
                    break;
                case 468:
                    // The market value is turned into a stock type code before the record's inner
                    // code, stock code and name are passed on.
                    AppNavigator.openFundOrStock(StockMarketUtils.getStockTypeCode(data.getMarket()), data.getInnerCode(), data.getStockCode(), data.getStockName(), data.getMarket());
                    break;
                case 469:
                    // Here the market is converted to a market code, and 0 is passed between the
                    // name and that code.
                    AppNavigator.openQuoteDetail(data.getInnerCode(), data.getStockCode(), data.getStockName(), 0, StockMarketUtils.toMarketCode(data.getMarket()));
                    break;
                case 470://Mashup专区
                    activity.startActivity(new Intent(activity, MashupActivity.class));
                    break;
                case 471:
                    // Navigation for this type continues in handleDkResult once request 519
                    // returns.
                    requestDkInfo(data);
                    break;
                case 472:
                    NavigationHelper.openBullBaoHome();
                    break;
                case 474:
                    // Launches another installed app by its package name.
                    StringUtils2.launchApp(activity, "com.hyhk.stock", "");
                    break;
                case 600://策略
                    // Uses the static AppNavigator.activity, not the passed activity, as do cases
                    // 602, 605, 606 and 610, so these depend on that field being set.
                    Intent intent = new Intent(AppNavigator.activity, StrategyActivity.class);
                    // The index extra 1 is the only difference from case 602, which starts the
                    // same activity without it.
                    intent.putExtra("index", 1);
                    AppNavigator.activity.startActivity(intent);
                    break;
                case 601:
                    FundNavigator.openUniteList();
                    break;
                case 602:
                    Intent myStra = new Intent(AppNavigator.activity, StrategyActivity.class);
                    AppNavigator.activity.startActivity(myStra);
                    break;
                case 603://排行榜
                    FundNavigator.openRanking(0);
                    break;
                case 604://理财师
                    // The KYC query runs only when both checkLoginOrBind and moveFundBindStep
                    // return false.
                    if (!UserSession.checkLoginOrBind(activity) && !activity.moveFundBindStep()) {
                        FundNavigator.queryKycData(activity, new RxHttp.ResultCallback<ResultBean<FundInvestmentData.KycData>>() {
                            @Override
                            public boolean isFirst() {
                                return RxHttp.ResultCallback.super.isFirst();
                            }

                            @Override
                            public void onResult(ResultBean<FundInvestmentData.KycData> resultBean) {
                                // A complete KYC record opens the advisor list; otherwise the web
                                // page at the returned KYC URL opens.
                                if(resultBean.data.isComplete()){
                                    activity.moveNextActivity(FundInvestmentAdvisorListActivity.class,null);
                                }else {
                                    AppNavigator.openWebUrl(resultBean.data.getKycUrl());
                                }
                            }
                        });
                    }
                    break;
                case 605://视频列表
                    ActivityRequestContext requestContext1 = new ActivityRequestContext();
                    requestContext1.setTitle(data.getTitle());
                    AppNavigator.activity.moveNextActivity(VideoListActivity.class, requestContext1);
                    break;
                case 606:
                    ActivityRequestContext activityRequestContext = new ActivityRequestContext();
                    activityRequestContext.setId(data.getId());
                    AppNavigator.activity.moveNextActivity(ColumnListActivity.class, activityRequestContext);
                    break;
                case 610:
                    ActivityRequestContext mContext = new ActivityRequestContext();
                    // The record's skip index selects the starting position in the fund group
                    // screen.
                    mContext.setIndex(data.getSkipindex());
                    AppNavigator.activity.moveNextActivity(FundGroupSelectedActivity.class, mContext);
                    break;
            }
            // Reached only after a case ends with break or falls out of the switch, so early
            // returns and exceptions send no report.
            postAdClick(data.getBannerID());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
