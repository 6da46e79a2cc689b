/*
 * Turns tapped push notifications into navigation inside the app. parseJson copies keys from a
 * push payload into a NotificationMessage. clickNotification then compares its type string with
 * PushTypeEnum values, calls one handler, and finally starts a background click report. Most
 * handlers check MyApplication.isAppAlive(): if it is true they open the target screen at once; if
 * not, they put the needed extras on a Splash intent and start it through openApp. pushOnHome,
 * toMessagePush and toPushType later read those same extras back, so the extra keys written on the
 * cold-start side and read on the home side must stay in step.
 */
package com.talrevel.stock.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.talrevel.stock.EmotionDetailsActivity;
import com.talrevel.stock.MessageCenterActivity;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.NewsContentActivity;
import com.talrevel.stock.Splash;
import com.talrevel.stock.TalkRecordActivity;
import com.talrevel.stock.TradeForeignHistoryPositionActivity;
import com.talrevel.stock.TradeForeignTriggerOrderActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.billboard.BillboardActivity;
import com.talrevel.stock.chatroom.model.LiveManager;
import com.talrevel.stock.data.entity.PushTypeEnum;
import com.talrevel.stock.data.manager.BrokerTradeHelper;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.AskStockNavigator;
import com.talrevel.stock.data.manager.VivoEventReporter;
import com.talrevel.stock.data.manager.StockMarketUtils;
import com.talrevel.stock.data.manager.ForeignTradeManager;
import com.talrevel.stock.data.manager.UserSession;
import com.talrevel.stock.data.manager.NavigationHelper;
import com.talrevel.stock.data.request.UserRequest;
import com.talrevel.stock.finance.activity.FinanceKnowDetailActivity;
import com.talrevel.stock.topic.NewTopicActivity;
import com.teldavan.library.mashup.MashupActivity;
import com.umeng.analytics.MobclickAgent;

import util3.StringUtils2;

import util3.AppManager;

import app.network.RequestUrlBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class PushManager {

    /**
     * Reports a notification click on a new thread, so the network request does not run on the
     * caller's thread. An empty type or id is sent as 0. A non-numeric one makes Integer.parseInt
     * throw before the request is built, and the catch only prints the trace, so nothing is sent
     * for that message.
     */
    public static void caculatePushClickEvent(final NotificationMessage message){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String type = message.getType();
                    String id = message.getId();
                    int tpId = StringUtils2.isEmpty(type) ? 0 : Integer.parseInt(type);
                    int requestId = StringUtils2.isEmpty(id) ? 0 : Integer.parseInt(id);
                    int source = message.getSource();
                    String strategyId = message.getStrategyId();
                    String strategyuserstockpush = message.getStrategyuserstockpush();

                    // Sends request code 169 with the parsed numeric type and id, the source and
                    // the two strategy fields, all from this worker thread.
                    RequestUrlBuilder.send(new UserRequest(169,tpId,requestId,source,strategyId,strategyuserstockpush));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 点击通知跳转对应的页面提取总方法
     *
     * @param message
     * @param context
     */
    public static void clickNotification(NotificationMessage message, Context context) {
        // A null message returns before any navigation, and before the click report at the end.
        if (message == null) {
            return;
        }
        int source = message.getSource();
        String title = message.getTitle();
        String type = message.getType();
        String url = message.getUrl();
        String stock = message.getStock();
        String id = message.getId();
        String userName = message.getUserName();
        String videoId = message.getVideoid();
        String videoType = message.getVideotype();
        String liveid = message.getLiveid();

        String questionId = message.getQuestionId();
        String assignId = message.getAssignId();

        String listID = message.getListID();
        String isfund = message.getIsfund();
        String ishk = message.getIshk();
        String strategyId = message.getStrategyId();
        String stockpool = message.getStockpool();

        // The type must not be null: it is passed to getNotificationId, and every branch below
        // calls type.equals on it. The id is looked up for every type, although only some handlers
        // forward it as the "notificationid" extra.
        int notificationId = CustomNotificationManager.getInstance(context).getNotificationId(type);

        //普通消息
        if (type.equals(PushTypeEnum.PUSH_MESSAGE.getValue())) {

            String name = message.getName();
            String userid = message.getUserid();

            // For a plain message, stockpool "1" opens the stock-pool screen instead of the
            // conversation. Any other value, null included, opens the chat with the sender's name
            // and userid.
            if (!StringUtils2.isEmpty(stockpool) && "1".equals(stockpool)) {
                toStockPool(type);
            } else
                processClickMessage(notificationId, name, userid);

        }
        //交易持仓界面
        else if (type.equals(PushTypeEnum.PUSH_TRADE.getValue())) {
            // A trade push picks its target from isfund and ishk inside toPositionDetails.
            toPositionDetails(listID, isfund, ishk);
        }
        //话题--主贴
        else if (type.equals(PushTypeEnum.PUSH_BBS_MAIN.getValue()) || type.equals(PushTypeEnum.PUSH_BBS_REPLY.getValue())) {
            // Main-post and reply topic pushes share one handler. It sets the attention flag and
            // restarts through Splash on menu index 4.
            processClickAttention(type);
        }
        //话题--个人推荐精华帖
        else if (type.equals(PushTypeEnum.PUSH_BBS_RECOMMAND.getValue())) {
            // Recommended-post and recommended-user pushes pass userName in the fourth argument,
            // while match and my-stock pushes pass the title in that same slot.
            processClickMsg(notificationId, id, type, userName, context);
        }
        //个人推荐
        else if (type.equals(PushTypeEnum.PUSH_RECOMMAND_USER.getValue())) {
            processClickMsg(notificationId, id, type, userName, context);
        }
        //其他用户更新
        else if (type.equals(PushTypeEnum.PUSH_TO_USER.getValue())) {
            // Only a cold-start path exists for this type. The user id travels as "pushId", and
            // pushOnHome reads it back to open the person page.
            processClickUser(notificationId, id, type);
        }
        //比赛
        else if (type.equals(PushTypeEnum.PUSH_MATCH.getValue())) {
            processClickMsg(notificationId, id, type, title, context);
        }
        //公告消息　通知页面
        else if (type.equals(PushTypeEnum.PUSH_NOTICE_REPLY.getValue())) {
            // Reply notices open an H5 page only when processClickNotice also sees one of its
            // three accepted types; otherwise only the notice flag is set when the app is alive.
            processClickNotice(notificationId, url, stock, type);
        }
        //我的自选
        else if (type.equals(PushTypeEnum.PUSH_MYSTOCK.getValue())) {
            processClickMsg(notificationId, id, type, title, context);
        }
        //@Me
        else if (type.equals(PushTypeEnum.PUSH_REPLY_ME.getValue())) {
            toReplyme(type);
        }
        //消息中心
        else if (type.equals(PushTypeEnum.PUSH_MSG_CENTER.getValue())) {
            toMessageCenterList(type);
        }
        //视频直播
        else if (type.equals(PushTypeEnum.PUSH_VIDEO_LIVE.getValue())) {
            // Both live types pass an empty user id, so the "userid" extra from this path is
            // always "".
            processClickVideoLive(notificationId, "", type, videoId, liveid, videoType);
        }
        //原生文字直播
        else if (type.equals(PushTypeEnum.PUSH_BROARDCAST_NATIVE.getValue())) {
            processClickVideoLive(notificationId, "", type, videoId, liveid, videoType);
        }
        //新股申购
        else if (type.equals(PushTypeEnum.PUSH_IPO.getValue())) {
            // IPO pushes carry no extra fields. goIPO decides between the broker screens and a
            // restart.
            goIPO();
        } else if (type.equals(PushTypeEnum.PUSH_ASK_STOCK.getValue())) {
            // The question and assignment ids come straight from the parsed payload and may be
            // null if the payload lacked them.
            goAskStock(questionId, assignId);
        }
        //新闻公告
        else if (type.equals(PushTypeEnum.PUSH_STOCK.getValue()) || type.equals(PushTypeEnum.PUSH_BIG_EVENT.getValue())) {
            // News and big-event pushes both go to the stock detail, built from the
            // underscore-separated stock string.
            toStock(type, stock);
        }
        //自选股策略
        else if (type.equals(PushTypeEnum.PUSH_STRATEGY.getValue())) {
            // The strategy id decides the target screen; see toStrategy for the mapping.
            toStrategy(type, strategyId);
        }
        //人气榜@我
        else if (type.equals(PushTypeEnum.PUSH_LIKE_ME.getValue())) {
            toLikeMeList(type);
        }
        //香港交易账户页面
        else if (type.equals(PushTypeEnum.PUSH_FOREIGN_ACCOUNT_PAGE.getValue())) {
            toForeignAccountPage(type);
        }
        //香港条件单页面
        else if (type.equals(PushTypeEnum.PUSH_FOREIGN_CONDITION_ORDER.getValue())) {
            toForeignConditionOrder(type);
        }
        //香港历史仓位页面
        else if (type.equals(PushTypeEnum.PUSH_FOREIGN_HISTORY_POSITION.getValue())) {
            toForeignHistoryPosition(type);
        }
        //翻转之家主页
        else if (type.equals(PushTypeEnum.PUSH_FZZJ_HOME.getValue())) {
            toReverseHomePage(type);
        }
        //席位密码
        else if (type.equals(PushTypeEnum.PUSH_SEAT_PASSWORD.getValue())) {
            toSeatPassword(type);
        }
        //情绪指数
        else if (type.equals(PushTypeEnum.PUSH_EMOTION_INDEX.getValue())) {
            toEmotionIndex(type);
        }
        //盯盘
        else if (type.equals(PushTypeEnum.PUSH_DINGPAN_DETAILS.getValue())) {
            toDingpanDetails(type);
        }
        //日内和声
        else if (type.equals(PushTypeEnum.PUSH_HK_DAY_Harmony.getValue())) {
            toDayHarmonyPage(type);
        }
        //短视频
        else if (type.equals(PushTypeEnum.PUSH_SHORT_VIDEO.getValue())) {
            // The short-video branch opens directly on AppNavigator.activity with no isAppAlive
            // check, unlike the other branches.
            FinanceKnowDetailActivity.startActivity(AppNavigator.activity, message.getVideoid(), null);
        }else if ((type.equals(PushTypeEnum.PUSH_FUND_DETAILS.getValue())) ||
                (type.equals(PushTypeEnum.PUSH_FUND_GROUP.getValue()))){
            Log.i("jpush","点击了000："+message.getFundName());
            // Both fund types hand over the whole message, because the fund code and name are
            // needed after a possible restart.
            toFundDetails(type,message);
        }
        //公告
        else {
            // Any type not matched above ends up here, including the stock-notice, system-notice
            // and H5 types that processClickNotice acts on.
            processClickNotice(notificationId, url, stock, type);
        }
        // The click is reported after navigation has been started, whichever branch ran.
        caculatePushClickEvent(message);


    }



    /**
     * Returns the fourth underscore-separated field of a stock string, for example "a_b_c_d" gives
     * "d". Null, empty, or fewer than four fields give "".
     */
    public static String getStockName(String stockInfo) {
        if (StringUtils2.isEmpty(stockInfo)) {
            return "";
        }
        // The string is split again for each field read, but only index 3 is returned.
        if (stockInfo.split("_").length >= 4) {
            String market = stockInfo.split("_")[0];
            String code = stockInfo.split("_")[1];
            String stockci = stockInfo.split("_")[2];
            String name = stockInfo.split("_")[3];

            return name;
        } else {
            return "";
        }
    }

    /**
     * 处理推送消息点击事件
     *
     * @param type
     */
    public static void processClickAttention(String type) {
        // Case 6 writes "newmsg_attention" before the restart, so the flag is set even though no
        // page is opened directly.
        saveNewMsgIndexToSharePrefrence(6);
        Intent intent = new Intent(MyApplication.instance, Splash.class);
        openApp(4, type, intent);
    }

    /**
     * Always restarts through Splash, whether or not the app is running, because it calls openApp
     * unconditionally.
     */
    public static void processClickUser(long notificationId, String userid, String type) {
        Intent intent = new Intent(MyApplication.instance, Splash.class);
        intent.putExtra("pushId", userid);
        intent.putExtra("notificationid", notificationId);
        openApp(0, type, intent);
    }

    /**
     * While the app is alive, each of the four types opens its own AppNavigator target and logs a
     * MobclickAgent event; any other type does nothing. Otherwise it restarts with pushId,
     * userName and notificationid for pushOnHome to act on.
     */
    public static void processClickMsg(long notificationId, String pushId, String type, String userName, Context context) {
        if (MyApplication.isAppAlive()) {

            if (type.equals(PushTypeEnum.PUSH_BBS_RECOMMAND.getValue())) {
                AppNavigator.openTopicListSimple(pushId, pushId, true);
                MobclickAgent.onEvent(context, "push_open_topic");
            } else if (type.equals(PushTypeEnum.PUSH_RECOMMAND_USER.getValue())) {
                AppNavigator.openPersonPage(50, pushId, userName, true);
                MobclickAgent.onEvent(context, "push_open_other");
            } else if (type.equals(PushTypeEnum.PUSH_MATCH.getValue())) {
                // The two match types differ only in the third argument, "0" or "1", and both log
                // the same event name.
                AppNavigator.ignoreEventB(413, pushId, "0", true);
                MobclickAgent.onEvent(context, "push_open_match");
            } else if (type.equals(PushTypeEnum.PUSH_WP_MATCH.getValue())) {
                AppNavigator.ignoreEventB(413, pushId, "1", true);
                MobclickAgent.onEvent(context, "push_open_match");
            }

        } else {
            // The stack is finished here and again inside openApp. The second check sees an empty
            // stack unless new activities appeared in between.
            if (AppManager.getInstance().getTopActivity() != null) {
                AppManager.getInstance().finishAllActivities();
            }

            Intent intent = new Intent(MyApplication.instance, Splash.class);
            intent.putExtra("pushId", pushId);
            intent.putExtra("userName", userName);
            intent.putExtra("notificationid", notificationId);
            openApp(0, type, intent);
        }

    }

    /**
     * The notice flag (case 1) is written first, on every path, even when no page ends up opening.
     */
    public static void processClickNotice(long notificationId, String url, String stock, String type) {
        saveNewMsgIndexToSharePrefrence(1);
        if (MyApplication.isAppAlive()) {
            // While the app is alive, only stock-notice, system-notice and H5 types open the news
            // page; other types routed here do nothing more.
            if (type.equals(PushTypeEnum.PUSH_STOCK_NOTICE.getValue()) || type.equals(PushTypeEnum.PUSH_SYSTEM_NOTICE.getValue()) || type.equals(PushTypeEnum.PUSH_TYPE_H5.getValue())) {
                pushTypeH5(type, url, stock);
            }
        } else {
            Intent intent = new Intent(MyApplication.instance, Splash.class);
            intent.putExtra("stock", stock);
            intent.putExtra("url", url);
            // The id is stored as an int, which pushOnHome and toMessagePush read back with
            // getIntExtra.
            intent.putExtra("notificationid", (int) notificationId);

            openApp(0, type, intent);
            // Request type 3 is issued after Splash has been started, not before.
            AppNavigator.requestByType(3);
        }
    }

    /**
     * Without a live app, the method restarts through turnToMessage and sets "newmsg_message"
     * (case 5). With a live app, it opens the conversation screen directly. Request type 2 is
     * issued on both paths.
     */
    public static void processClickMessage(int notificationId, String name, String userid) {
        if (!MyApplication.isAppAlive()) {
            if (AppManager.getInstance().getTopActivity() != null) {
                AppManager.getInstance().finishAllActivities();
            }
            turnToMessage(notificationId, name, userid);
            saveNewMsgIndexToSharePrefrence(5);
        } else {
            Intent intent = new Intent(MyApplication.instance, TalkRecordActivity.class);
            intent.putExtra("name", name);
            intent.putExtra("userid", userid);
            intent.putExtra("notificationid", notificationId);
            intent.putExtra("from", 1);
            // Starting an activity from the Application context needs FLAG_ACTIVITY_NEW_TASK,
            // because there is no calling activity task to join.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApplication.instance.startActivity(intent);

        }
        AppNavigator.requestByType(2);
    }

    /**
     * 解析推送消息的json数据
     *
     * @param data
     * @param message
     */
    public static void parseJson(String data, NotificationMessage message) {

        // Each key is copied only when it is present and non-null, so fields the payload omits
        // keep whatever value message already held. A malformed payload raises JSONException,
        // which is caught and printed, leaving message filled only up to the failing key.
        try {
            // 解析json对象
            JSONObject json = new JSONObject(data);

            if (!json.isNull("type")) {
                message.setType(json.getString("type"));
            }
            if (!json.isNull("url")) {
                message.setUrl(json.getString("url"));
            }
            if (!json.isNull("stock")) {
                message.setStock(json.getString("stock"));
            }
            if (!json.isNull("stockpool")) {
                message.setStockpool(json.getString("stockpool"));
            }
            if (!json.isNull("id")) {
                message.setId(json.getString("id"));
            }
            if (!json.isNull("username")) {
                message.setUserName(json.getString("username"));
            }
            if (!json.isNull("title")) {
                message.setTitle(json.getString("title"));
            }

            // "noti_title" is read after "title", so it wins when both are present.
            if (!json.isNull("noti_title")) {
                message.setTitle(json.getString("noti_title"));
            }
            if (!json.isNull("pop")) {
                message.setPop(json.getString("pop"));
            }
            if (!json.isNull("userid")) {
                message.setUserid(json.getString("userid"));
            }
            if (!json.isNull("content")) {
                message.setContent(json.getString("content"));
            }
            if (!json.isNull("videoid")) {
                message.setVideoid(json.getString("videoid"));
            }
            if (!json.isNull("liveid")) {
                message.setLiveid(json.getString("liveid"));
            }
            if (!json.isNull("videotype")) {
                message.setVideotype(json.getString("videotype"));
            }

            // For a plain message, "name" and "userid" are read without an isNull guard. If either
            // is missing, the JSONException ends parsing here, and questionId and the later keys
            // are not copied.
            if (message.getType().equals(PushTypeEnum.PUSH_MESSAGE.getValue())) {
                message.setName(json.getString("name"));
                message.setUserid(json.getString("userid"));
            }
            if (!json.isNull("questionId")) {
                message.setQuestionId(json.getString("questionId"));
            }
            if (!json.isNull("assignId")) {
                message.setAssignId(json.getString("assignId"));
            }

            if (!json.isNull("listID")) {
                message.setListID(json.getString("listID"));
            }
            if (!json.isNull("ishk")) {
                message.setIshk(json.getString("ishk"));
            }
            if (!json.isNull("isfund")) {
                message.setIsfund(json.getString("isfund"));
            }
            if (!json.isNull("strategyId")) {
                message.setStrategyId(json.getString("strategyId"));
            }
            if (!json.isNull("strategyuserstockpush")) {
                message.setStrategyuserstockpush(json.getString("strategyuserstockpush"));
            }
            if (!json.isNull("fundCode")) {
                message.setFundCode(json.getString("fundCode"));
            }
            if (!json.isNull("innerCode")) {
                message.setInnerCode(json.getString("innerCode"));
            }
            if (!json.isNull("fundName")) {
                message.setFundName(json.getString("fundName"));
            }
            if (!json.isNull("market")) {
                message.setMarket(json.getString("market"));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Cold-start route into a chat. pushOnHome later takes "name" as the fallback for userName and
     * "userid" as the user, then calls processClickMessage again.
     */
    private static void turnToMessage(long notificationId, String name, String userId) {
        Intent intent = new Intent(MyApplication.instance, Splash.class);

        intent.putExtra("name", name);
        intent.putExtra("userid", userId);
        intent.putExtra("from", 1);
        intent.putExtra("notificationid", (int) notificationId);

        // The push type is always the plain-message value here, whatever type the caller had.
        openApp(0, PushTypeEnum.PUSH_MESSAGE.getValue(), intent);

    }

    public static void moveToStock(int type, String code, String name, String stockName, String marketName) {
        // Forwards all arguments unchanged, in the same order, to AppNavigator.openFundOrStock.
        AppNavigator.openFundOrStock(type, code, name, stockName, marketName);

    }


    /**
     * Shared cold-start launcher. It finishes the activity stack tracked by AppManager, then
     * writes menuIndex and pushType and starts the intent from the Application context. Callers
     * pass menu indexes 0 to 4; every call in this class targets Splash.
     */
    private static void openApp(int index, String pushType, Intent intent) {

        if (AppManager.getInstance().getTopActivity() != null) {

            AppManager.getInstance().finishAllActivities();
        }

        intent.putExtra("menuIndex", index);
        // setFlags replaces any flags the caller had already put on the intent, leaving only
        // NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // This key overwrites any "pushType" the caller put on the intent; processClickVideoLive
        // writes the same value first.
        intent.putExtra("pushType", pushType);
        MyApplication.instance.startActivity(intent);
    }


    /**
     * While the app is alive, native text live needs only the live id, and video live needs all
     * four ids. Both are skipped when AppNavigator.activity is null. Otherwise every id is stored
     * for pushOnHome, which makes the same LiveManager calls on the home activity.
     */
    public static void processClickVideoLive(long notificationId, String userid, String type, String videoId, String liveId, String liveType) {
        if (MyApplication.isAppAlive()) {
            if (type.equals(PushTypeEnum.PUSH_BROARDCAST_NATIVE.getValue())) {
                if (AppNavigator.activity != null) {
                    LiveManager.moveToTextLive(AppNavigator.activity, liveId);
                }
            } else if (type.equals(PushTypeEnum.PUSH_VIDEO_LIVE.getValue())) {
                if (AppNavigator.activity != null) {
                    LiveManager.moveToVideo(AppNavigator.activity, videoId, liveId, userid, liveType);
                }
            }
        } else {
            Intent intent = new Intent(MyApplication.instance, Splash.class);
            intent.putExtra("pushType", type);
            intent.putExtra("liveType", liveType);
            intent.putExtra("liveid", liveId);
            intent.putExtra("videoid", videoId);
            // Stored as a long here, so getIntExtra on the home side returns its default for this
            // key.
            intent.putExtra("notificationid", notificationId);
            intent.putExtra("userid", userid);
            openApp(0, type, intent);
        }
    }

    //进入模拟实盘
    public static void goIPO() {
        // While the app is alive, the broker flow runs only when checkLoginOrBindType returns
        // false with bind type 4; a true result stops here. Otherwise the app restarts with the
        // IPO type, and pushOnHome calls goIPO again.
        if (MyApplication.isAppAlive()) {
            if (!UserSession.checkLoginOrBindType(AppNavigator.activity, 4)) {
                boolean hasBroker = BrokerTradeHelper.hasBroker();

                // With a broker already set up, it is opened at once. Without one, the broker
                // selection screen opens with a request context.
                if (hasBroker) {

                    BrokerTradeHelper.openCurrentBroker(MyApplication.instance);

                } else {
                    // The context uses request id -1 and hides the tab, and it is handed to the
                    // selection screen opened from the current activity.
                    ActivityRequestContext context = new ActivityRequestContext(-1);
                    context.setNextType(4);
                    context.setShowTab(false);
                    context.setNextType(2);
                    BrokerTradeHelper.openBrokerSelectWithContext(1, false, context, AppNavigator.activity);
                }
            }
        } else {
            Intent intent = new Intent(MyApplication.instance, Splash.class);
            openApp(0, PushTypeEnum.PUSH_IPO.getValue(), intent);
        }
    }


    //进入问股页面
    public static void goAskStock(String questionId, String assignId) {
        // While the app is alive, the ask-stock chat opens on the current activity. A cold start
        // stores both ids under the same keys that pushOnHome reads back.
        if (MyApplication.isAppAlive()) {
            AskStockNavigator.openAskStockChat(AppNavigator.activity, questionId, assignId);
        } else {
            Intent intent = new Intent(MyApplication.instance, Splash.class);
            intent.putExtra("questionId", questionId);
            intent.putExtra("assignId", assignId);
            // The literal "106" must equal PushTypeEnum.PUSH_ASK_STOCK's value, or pushOnHome will
            // not take its ask-stock branch after the restart.
            openApp(0, "106", intent);
        }
    }


    //进入自选策略信号详情
    public static void toStrategy(String type, String strategyId) {
        // A cold start carries the id on to pushOnHome with menu index 1. With the app alive,
        // "4360" opens the emotion details, "4" to "7" are parsed to an int for the HK/US strategy
        // screen, and any other id goes to AppNavigator.routeByType. pushOnHome repeats this
        // mapping, so change both together.
        if (!MyApplication.isAppAlive()) {
            Intent intent = new Intent(MyApplication.instance, Splash.class);
            intent.putExtra("strategyId", strategyId);
            openApp(1, type, intent);
        } else {
            if ("4360".equals(strategyId)) {
                AppNavigator.activity.moveNextActivity(EmotionDetailsActivity.class, null);
            } else if ("4".equals(strategyId) || "5".equals(strategyId) || "6".equals(strategyId) || "7".equals(strategyId)) {
                // Integer.parseInt only sees one of the four single-digit strings checked just
                // above.
                ForeignTradeManager.openHkUsStrategy(AppNavigator.activity, Integer.parseInt(strategyId));
            } else {
                AppNavigator.routeByType(strategyId);
            }
        }
    }




    /**
     * A cold start stores stockpool "1" with menu index 1. pushOnHome sees the plain-message type
     * with that extra and calls this method again. A running app opens the quant service home at
     * tab 0.
     */
    public static void toStockPool(String type) {
        if (!MyApplication.isAppAlive()) {
            Intent intent = new Intent(MyApplication.instance, Splash.class);
            intent.putExtra("stockpool", "1");
            openApp(1, type, intent);
        } else {
            NavigationHelper.openQuantServiceHome(0);
        }

    }

    //进入自选股
    public static void toStock(String type, String stock) {
        // Cold-start path for a stock push. It builds the same intent openApp would, with menu
        // index 0, plus the "stock" extra, and issues request type 3 after starting Splash.
        if (!MyApplication.isAppAlive()) {
            if (AppManager.getInstance().getTopActivity() != null) {
                AppManager.getInstance().finishAllActivities();
            }
            Intent intent = new Intent(MyApplication.instance, Splash.class);
            intent.putExtra("menuIndex", 0);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("pushType", type);
            intent.putExtra("stock", stock);
            MyApplication.instance.startActivity(intent);
            AppNavigator.requestByType(3);
        } else {
            // Type "1" makes pushToActivity open the stock detail, but only when the stock string
            // has at least four fields.
            pushToActivity("1", stock, "");
            // The notification id is the push type parsed as an int, so type must be numeric, or
            // NumberFormatException reaches the caller.
            CustomNotificationManager.getInstance(AppNavigator.activity).cancelNotification(Integer.parseInt(type));
        }
    }

    //消息中心
    public static void toMessageCenterList(String type) {
        // Without a live app, it restarts on menu index 0 with the type only, and toMessagePush
        // later opens the message center from that type. With a live app, it opens the message
        // center directly if there is a current activity.
        if (!MyApplication.isAppAlive()) {
            if (AppManager.getInstance().getTopActivity() != null) {
                AppManager.getInstance().finishAllActivities();
            }
            Intent intent = new Intent(MyApplication.instance, Splash.class);
            intent.putExtra("menuIndex", 0);
            intent.putExtra("pushType", type);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApplication.instance.startActivity(intent);
        } else {
            if (AppNavigator.activity != null) {
                AppNavigator.openMessageCenter();
            }
        }
    }

    /**
     * The reply-to-me screen is reached either directly or, after a restart, through toMessagePush
     * matching PUSH_REPLY_ME.
     */
    public static void toReplyme(String type) {
        if (!MyApplication.isAppAlive()) {
            Intent intent = new Intent(MyApplication.instance, Splash.class);
            openApp(0, type, intent);
        } else {
            AppNavigator.openReplyMe();
        }
    }


    /**
     * Returns true when the type appears in either list below, and false for null, empty or any
     * other type. For example, a short-video or fund push yields false. PUSH_TO_USER and
     * PUSH_TYPE_H5 appear in both lists, and either match gives true.
     */
    public static boolean isNotice(String noticeType) {
        boolean isNotice = false;
        if (noticeType == null || "".equals(noticeType)) {

        } else if (noticeType.equals(PushTypeEnum.PUSH_BBS_RECOMMAND.getValue()) ||
                noticeType.equals(PushTypeEnum.PUSH_RECOMMAND_USER.getValue()) ||
                noticeType.equals(PushTypeEnum.PUSH_TO_USER.getValue()) ||
                noticeType.equals(PushTypeEnum.PUSH_MATCH.getValue()) ||
                noticeType.equals(PushTypeEnum.PUSH_IPO.getValue()) ||
                noticeType.equals(PushTypeEnum.PUSH_STRATEGY.getValue()) ||
                noticeType.equals(PushTypeEnum.PUSH_SEAT_PASSWORD.getValue()) ||
                noticeType.equals(PushTypeEnum.PUSH_EMOTION_INDEX.getValue()) ||
                noticeType.equals(PushTypeEnum.PUSH_STOCK.getValue()) ||
                noticeType.equals(PushTypeEnum.PUSH_SYSTEM_NOTICE.getValue()) ||
                noticeType.equals(PushTypeEnum.PUSH_STOCK_NOTICE.getValue()) ||
                noticeType.equals(PushTypeEnum.PUSH_TYPE_H5.getValue())) {
            isNotice = true;

        } else if (noticeType.equals(PushTypeEnum.PUSH_BBS_MAIN.getValue()) ||
                noticeType.equals(PushTypeEnum.PUSH_MESSAGE.getValue()) ||
                noticeType.equals(PushTypeEnum.PUSH_GENIUS_TALK.getValue()) ||
                noticeType.equals(PushTypeEnum.PUSH_TRADE.getValue()) ||
                noticeType.equals(PushTypeEnum.PUSH_DINGPAN_DETAILS.getValue()) ||
                noticeType.equals(PushTypeEnum.PUSH_REPLY_ME.getValue()) ||
                noticeType.equals(PushTypeEnum.PUSH_HK_DAY_Harmony.getValue()) ||
                noticeType.equals(PushTypeEnum.PUSH_FOREIGN_HISTORY_POSITION.getValue()) ||
                noticeType.equals(PushTypeEnum.PUSH_FOREIGN_CONDITION_ORDER.getValue()) ||
                noticeType.equals(PushTypeEnum.PUSH_FOREIGN_ACCOUNT_PAGE.getValue()) ||
                noticeType.equals(PushTypeEnum.PUSH_FZZJ_HOME.getValue()) ||
                noticeType.equals(PushTypeEnum.PUSH_BIG_EVENT.getValue()) ||
                noticeType.equals(PushTypeEnum.PUSH_LIKE_ME.getValue()) ||
                noticeType.equals(PushTypeEnum.PUSH_ASK_STOCK_SPECIAL.getValue()) ||
                noticeType.equals(PushTypeEnum.PUSH_ASK_STOCK.getValue()) ||
                noticeType.equals(PushTypeEnum.PUSH_TYPE_H5.getValue()) ||
                noticeType.equals(PushTypeEnum.PUSH_WP_MATCH.getValue()) ||
                noticeType.equals(PushTypeEnum.PUSH_VIDEO_LIVE.getValue()) ||
                noticeType.equals(PushTypeEnum.PUSH_BROARDCAST_NATIVE.getValue()) ||
                noticeType.equals(PushTypeEnum.PUSH_MSG_CENTER.getValue()) ||
                noticeType.equals(PushTypeEnum.PUSH_TO_USER.getValue())) {
            isNotice = true;

        } else {
            isNotice = false;
        }

        return isNotice;
    }

    /**
     * 是否正处于该会话或消息中心页面
     *
     * @param relationId
     */
    public static boolean isOnTalkPage(String relationId) {
        // True only when relationId is non-empty and either matches the static id of the open
        // conversation, or the top activity is the message center. Any non-empty id counts while
        // the message center is on top.
        String localRelationId = TalkRecordActivity.localRelationId;
        return !StringUtils2.isEmpty(relationId) && (relationId.equals(localRelationId) || AppManager.getInstance().getTopActivity() instanceof MessageCenterActivity);
    }

    public static boolean isPop(String pop) {
        // Only the exact string "1" counts; null or any other value gives false.
        if ("1".equals(pop)) {
            return true;
        }
        return false;
    }

    public static void saveNewMsgIndexToSharePrefrence(int pushType) {

        // Each case only sets a flag to true. Cases 1, 2, 3, 4 and 7 share "newmsg_notice", 5 sets
        // "newmsg_message", 6 sets "newmsg_attention", and 13 sets "match_message". Any other
        // value writes nothing, but commit still runs.
        SharedPreferences sharedata = MyApplication.instance.getSharedPreferences("newguwang_newmsg", Context.MODE_PRIVATE);
        if (sharedata != null) {
            SharedPreferences.Editor editor = sharedata.edit();

            switch (pushType) {
                case 1:
                    editor.putBoolean("newmsg_notice", true);
                    break;
                case 2:
                    editor.putBoolean("newmsg_notice", true);
                    break;
                case 3:
                    editor.putBoolean("newmsg_notice", true);
                    break;
                case 4:
                    editor.putBoolean("newmsg_notice", true);
                    break;
                case 5:
                    editor.putBoolean("newmsg_message", true);
                    break;
                case 6:
                    editor.putBoolean("newmsg_attention", true);
                    break;
                case 13:
                    editor.putBoolean("match_message", true);
                    break;
                case 7:
                    editor.putBoolean("newmsg_notice", true);
                    break;
                default:
                    break;
            }
            // commit writes synchronously on the caller's thread, so the flag is stored before the
            // handlers go on to navigate.
            editor.commit();
        }

    }


    /**
     * Opens the news page from the Application context with the URL, type and stock, and uses -1
     * as the notification id.
     */
    public static void pushTypeH5(String type, String url, String stock) {

        Intent newsIntent = new Intent(MyApplication.getInstance(), NewsContentActivity.class);
        newsIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        newsIntent.putExtra("url", url);
        newsIntent.putExtra("pushType", type);
        newsIntent.putExtra("stock", stock);
        newsIntent.putExtra("notificationid", -1);
        // This second setFlags replaces SINGLE_TOP, so the intent carries only NEW_TASK.
        newsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getInstance().startActivity(newsIntent);


    }

    /**
     * Wraps a non-null request context as the serializable "initRequest" extra; a null context
     * starts the screen with no extras. It starts from the Application context, which is why
     * NEW_TASK is set.
     */
    public static void moveNextActivity(Class<?> next, ActivityRequestContext context) {
        Intent intent = new Intent();
        if (context != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("initRequest", context);
            intent.putExtras(bundle);
        }

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(MyApplication.getInstance(), next);
        MyApplication.getInstance().startActivity(intent);
    }


    /**
     * Escapes every '%' not followed by two hex digits, so decoding the result later does not
     * fail. For example, "50%off" becomes "50%25off", "%2F" is left as is, and "%G1" becomes
     * "%25G1". A null str throws.
     */
    public static String specialStr(String str) {
        String regex = "%(?![0-9a-fA-F]{2})";
        return str.replaceAll(regex, "%25");
    }


    /**
     * Starts from the given activity with CLEAR_TOP and SINGLE_TOP. If an instance of next is
     * already in the task, the activities above it are cleared and that instance is reused.
     */
    public static void toActivity(Activity from, Class<?> next, ActivityRequestContext context) {
        Intent intent = new Intent();
        if (context != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("initRequest", context);
            intent.putExtras(bundle);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(from, next);
        from.startActivity(intent);

    }


    /**
     * Opens the news page with request id -1, using the news id, header title and URL carried in
     * the request context.
     */
    public static void requestNewsContent(String newsId, String mainTitle, String url) {
        ActivityRequestContext context = new ActivityRequestContext();
        context.setRequestID(-1);
        context.setNewsId(newsId);
        context.setMainTitleName(mainTitle);
        context.setUrl(url);
        moveNextActivity(NewsContentActivity.class, context);
    }

    /**
     * Types "1", "2" and "3" need a non-empty stock string. "1" opens the stock detail, while "2"
     * and "3" open the URL as a notice or a research report. "5" restarts through Splash. Any
     * exception is caught and printed, so callers never see one.
     */
    public static void pushToActivity(String type, String stock, String url) {

        try {
            if (StringUtils2.isEmpty(type)) {
                return;
            }

            if ("1".equals(type) || "2".equals(type) || "3".equals(type)) {
                if (StringUtils2.isEmpty(stock)) {
                    return;
                }
                String[] data = stock.split("_");
                // With type "1", a stock string of fewer than four fields falls through to the URL
                // check. Every caller in this class passes an empty URL, so that case returns
                // without navigating.
                if (data.length >= 4) {
                    String market = stock.split("_")[0];
                    String code = stock.split("_")[1];
                    String stockName = stock.split("_")[2];

                    String rawCode =stock.split("_")[3];
                    if ("1".equals(type)) {
                        // From "m_c_n_r", field 0 gives both the stock type code and the market
                        // name, field 1 the code, field 2 the name argument and field 3 the
                        // stockName argument.
                        moveToStock(StockMarketUtils.getStockTypeCode(market), code, stockName, rawCode,market);
                        return;
                    }
                }
                if (StringUtils2.isEmpty(url)) {
                    return;
                }
                if ("2".equals(type)) {
                    requestNewsContent("", "公告", url);
                    return;
                } else if ("3".equals(type)) {
                    requestNewsContent("", "研报", url);
                    return;
                }
            }
            // Type "5" is checked even when stock is empty, because the earlier checks apply only
            // to types 1 to 3.
            if ("5".equals(type)) {
                Intent intent = new Intent(MyApplication.instance, Splash.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApplication.instance.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Acts on the extras that the cold-start paths above put on the Splash intent, and performs
     * the deferred navigation from outLasActivity. Whatever branch runs, a non-null type also
     * cancels its notification at the end.
     */
    public static void pushOnHome(Intent intent, Activity outLasActivity) {
        String type = intent.getStringExtra("pushType");
        String userid = intent.getStringExtra("pushId");
        String userName = intent.getStringExtra("userName");

        // Defaults to -1 when the extra is missing or was stored as another type.
        int notificationid = intent.getIntExtra("notificationid", -1);

        String videoid = intent.getStringExtra("videoid");//视频id
        String liveType = intent.getStringExtra("liveType");//视频直播类型(文字或者视频直播)
        String liveid = intent.getStringExtra("liveid");//视频直播id
        String videouserid = intent.getStringExtra("userid");//视频直播用户id
        String stockpool = intent.getStringExtra("stockpool");//策略分组
        // turnToMessage stores the sender under "name", while processClickMsg uses "userName", so
        // both keys are tried.
        if (StringUtils2.isEmpty(userName)) {
            userName = intent.getStringExtra("name");//userName为空时取name
        }


        // Type "10" opens the topic list: request id 39, the pushed id as mid, page index 1 and
        // size 20.
        if ("10".equals(type)) {
            ActivityRequestContext requestContext = new ActivityRequestContext();
            requestContext.setRequestID(39);
            requestContext.setMid(userid);
            requestContext.setSize(20);
            requestContext.setIndex(1);
            toActivity(outLasActivity, NewTopicActivity.class, requestContext);
            VivoEventReporter.reportVivoEvent(outLasActivity, "push_open_topic");
        } else if (PushTypeEnum.PUSH_RECOMMAND_USER.getValue().equals(type) || PushTypeEnum.PUSH_TO_USER.getValue().equals(type)) {
            AppNavigator.openPersonPage(50, userid, userName, true);
            VivoEventReporter.reportVivoEvent(outLasActivity, "push_open_other");
        } else if ("13".equals(type)) {
            // type=13 不做跳转
        } else if (PushTypeEnum.PUSH_VIDEO_LIVE.getValue().equals(type)) {
            LiveManager.moveToVideo(outLasActivity, videoid, liveid, videouserid, liveType);
        } else if (PushTypeEnum.PUSH_BROARDCAST_NATIVE.getValue().equals(type)) {// 原生直播
            LiveManager.moveToTextLive(outLasActivity, liveid);
        } else if (PushTypeEnum.PUSH_IPO.getValue().equals(type)) {//ipo模拟实盘
            goIPO();
        } else if (PushTypeEnum.PUSH_ASK_STOCK.getValue().equals(type)) {//进入问股
            goAskStock(intent.getStringExtra("questionId"), intent.getStringExtra("assignId"));
        } else if (PushTypeEnum.PUSH_STRATEGY.getValue().equals(type)) {
            String strategyId = intent.getStringExtra("strategyId");

            // An empty strategy id opens nothing, but the notification is still cancelled below.
            if (!StringUtils2.isEmpty(strategyId)) {

                if ("4360".equals(strategyId)) {
                    AppNavigator.openEmotionDetail();
                } else if ("4".equals(strategyId) || "5".equals(strategyId) || "6".equals(strategyId) || "7".equals(strategyId)) {
                    ForeignTradeManager.openHkUsStrategy(AppNavigator.activity, Integer.parseInt(strategyId));
                } else
                    AppNavigator.routeByType(strategyId);
            }

        } else if (PushTypeEnum.PUSH_HK_DAY_Harmony.getValue().equals(type)) {
            toDayHarmonyPage(type);
        } else if (PushTypeEnum.PUSH_MESSAGE.getValue().equals(type)) {
            // Mirrors the plain-message branch of clickNotification, using the ids read back from
            // the extras.
            if (!StringUtils2.isEmpty(stockpool) && "1".equals(stockpool)) {
                toStockPool(type);
            } else
                processClickMessage(notificationid, userName, videouserid);

        }else if ((PushTypeEnum.PUSH_FUND_DETAILS.getValue().equals(type)) ||
                (PushTypeEnum.PUSH_FUND_GROUP.getValue().equals(type))){
            // The "fund" extra must be present for fund types, since it is cast and dereferenced
            // here without a null check.
            Log.i("jpush","点击了111："+((NotificationMessage)intent.getSerializableExtra("fund")).getFundName());
            toFundDetails(type,((NotificationMessage)intent.getSerializableExtra("fund")));
        }
        else {
            // Types not handled above go first through toMessagePush, which decides by the extras
            // present, and then through toPushType, which decides by the type alone.
            toMessagePush(intent, outLasActivity);
            toPushType(type);
        }
        if (type != null) {
            // The notification id is the push type parsed as an int, so a non-numeric type throws
            // NumberFormatException.
            CustomNotificationManager.getInstance(outLasActivity).cancelNotification(Integer.parseInt(type));//关闭点击notification
        }

    }

    /**
     * A cold start stores the whole message under "fund" for pushOnHome to read back. With the app
     * alive, only the fund code and name are used, and nothing opens while there is no current
     * activity.
     */
    public static void toFundDetails(String type, NotificationMessage mg) {
        if (!MyApplication.isAppAlive()){
            Intent intent = new Intent(MyApplication.instance, Splash.class);
            intent.putExtra("fund",mg);
            openApp(0, type, intent);
            Log.i("jpush","点击了1："+mg.getFundName());
        }else {
            if (AppNavigator.activity != null) {
                Log.i("jpush","点击了2："+mg.getFundName());
                AppNavigator.openFundDetail(mg.getFundCode(),mg.getFundName());
            }
        }
    }





    /**
     * The cold start uses menu index 2, and a running app opens BillboardActivity from the current
     * activity.
     */
    public static void toSeatPassword(String type) {
        if (!MyApplication.isAppAlive()) {
            Intent intent = new Intent(MyApplication.instance, Splash.class);
            openApp(2, type, intent);
        } else {
            if (AppNavigator.activity != null) {
                AppNavigator.activity.moveNextActivity(BillboardActivity.class, false);
            }
        }
    }


    //进入翻手之家
    public static void toReverseHomePage(String type) {
        // The cold start uses menu index 1, and toPushType opens the same home after the restart.
        if (!MyApplication.isAppAlive()) {
            Intent intent = new Intent(MyApplication.instance, Splash.class);
            openApp(1, type, intent);

        } else {
            if (AppNavigator.activity != null) {

                AppNavigator.openQuantReverseHome();
            }
        }
    }

    //进入日内和声首页
    public static void toDayHarmonyPage(String type) {
        // The mashup screen is started from the current activity, so no NEW_TASK flag is needed.
        if (!MyApplication.isAppAlive()) {
            Intent intent = new Intent(MyApplication.instance, Splash.class);
            openApp(0, type, intent);
        } else {
            if (AppNavigator.activity != null) {
                Intent intent = new Intent(AppNavigator.activity, MashupActivity.class);
                AppNavigator.activity.startActivity(intent);
            }
        }

    }

    /**
     * PUSH_FOREIGN_HISTORY_POSITION
     * 香港历史仓位页面
     *
     * @param type
     */
    public static void toForeignHistoryPosition(String type) {
        // All three foreign-trade handlers restart on menu index 3, and toPushType maps each type
        // to the same screen once the app is up.
        if (!MyApplication.isAppAlive()) {

            Intent intent = new Intent(MyApplication.instance, Splash.class);
            openApp(3, type, intent);

        } else {
            if (AppNavigator.activity != null) {
                AppNavigator.activity.moveNextActivity(TradeForeignHistoryPositionActivity.class, null);
            }
        }
    }

    /**
     * PUSH_FOREIGN_CONDITION_ORDER
     * 香港条件单页面
     *
     * @param type
     */
    public static void toForeignConditionOrder(String type) {
        // The cold start uses menu index 3; a running app opens the trigger-order screen from the
        // current activity.
        if (!MyApplication.isAppAlive()) {

            Intent intent = new Intent(MyApplication.instance, Splash.class);
            openApp(3, type, intent);

        } else {
            if (AppNavigator.activity != null) {
                AppNavigator.activity.moveNextActivity(TradeForeignTriggerOrderActivity.class, null);
            }
        }
    }

    /**
     * PUSH_FOREIGN_ACCOUNT_PAGE
     * 香港交易账户页面
     *
     * @param type
     */
    public static void toForeignAccountPage(String type) {
        // The account page is opened as a web page with the false flag, both here and in
        // toPushType.
        if (!MyApplication.isAppAlive()) {

            Intent intent = new Intent(MyApplication.instance, Splash.class);
            openApp(3, type, intent);

        } else {
            if (AppNavigator.activity != null) {
                ForeignTradeManager.openOpenAccountWeb(AppNavigator.activity, false);
            }
        }
    }

    /**
     * 人气榜@我
     *
     * @param type
     */
    public static void toLikeMeList(String type) {
        // A running app opens the like-me list directly; after a restart, toMessagePush opens it
        // from the type.
        if (!MyApplication.isAppAlive()) {

            Intent intent = new Intent(MyApplication.instance, Splash.class);

            openApp(0, type, intent);

        } else {
            AppNavigator.openLikeMeList();
        }
    }
    /**
     * 盯盘
     * @param type
     */
    public static void toDingpanDetails(String type) {
        // Acts only when isAppAlive is false. With a live app, this method does nothing, including
        // when toPushType calls it.
        if (!MyApplication.isAppAlive()) {
            Intent intent = new Intent(MyApplication.instance, Splash.class);
            openApp(2, type, intent);
        }
    }

    /**
     * 情绪指数
     *
     * @param type
     */
    public static void toEmotionIndex(String type) {
        // The cold start uses menu index 2; a running app opens the emotion details from the
        // current activity.
        if (!MyApplication.isAppAlive()) {

            Intent intent = new Intent(MyApplication.instance, Splash.class);
            openApp(2, type, intent);

        } else {
            if (AppNavigator.activity != null) {
                AppNavigator.activity.moveNextActivity(EmotionDetailsActivity.class, null);
            }
        }
    }

    /**
     * 各种推送通知的处理
     *
     * @param pushType
     */
    public static void toPushType(String pushType) {
        // Each branch also requires a current activity. The seat-password, emotion and dingpan
        // branches call their to-methods, which check isAppAlive again and choose between a
        // restart and a direct open.
        if (StringUtils2.isEmpty(pushType)) {
            return;
        }

        if (AppNavigator.activity != null && pushType.equals(PushTypeEnum.PUSH_MESSAGE.getValue())) {
            // For the plain-message type, this opens the quant service home at tab 0.
            NavigationHelper.openQuantServiceHome(0);

        } else if (AppNavigator.activity != null && pushType.equals(PushTypeEnum.PUSH_FZZJ_HOME.getValue())) {


            AppNavigator.openQuantReverseHome();

        } else if (AppNavigator.activity != null && pushType.equals(PushTypeEnum.PUSH_FOREIGN_ACCOUNT_PAGE.getValue())) {

            ForeignTradeManager.openOpenAccountWeb(AppNavigator.activity, false);

        } else if (AppNavigator.activity != null && pushType.equals(PushTypeEnum.PUSH_FOREIGN_CONDITION_ORDER.getValue())) {

            AppNavigator.activity.moveNextActivity(TradeForeignTriggerOrderActivity.class, null);

        } else if (AppNavigator.activity != null && pushType.equals(PushTypeEnum.PUSH_FOREIGN_HISTORY_POSITION.getValue())) {

            AppNavigator.activity.moveNextActivity(TradeForeignHistoryPositionActivity.class, null);


        } else if (AppNavigator.activity != null && pushType.equals(PushTypeEnum.PUSH_SEAT_PASSWORD.getValue())) {

            toSeatPassword(pushType);

        } else if (AppNavigator.activity != null && pushType.equals(PushTypeEnum.PUSH_EMOTION_INDEX.getValue())) {

            toEmotionIndex(pushType);

        }else if (AppNavigator.activity != null && pushType.equals(PushTypeEnum.PUSH_DINGPAN_DETAILS.getValue())) {

            toDingpanDetails(pushType);

        }

    }

    /**
     * 消息
     *
     * @param intent
     * @param context
     */
    public static void toMessagePush(Intent intent, Activity context) {
        // Checks run in a fixed order: trade type "6" with an empty isfund, then a chat when both
        // name and userid exist, then a news URL, then a stock string, then the reply, center and
        // like types. The first match wins.
        String listID = intent.getStringExtra("listID");
        String isfund = intent.getStringExtra("isfund");
        String ishk = intent.getStringExtra("ishk");
        String type = intent.getStringExtra("pushType");
        // Type "6" is the literal toPositionDetails passes to openApp. An isfund of "1" skips this
        // branch, because that case only sets a flag.
        if (StringUtils2.isEmpty(isfund) && "6".equals(type)) {
            toPositionDetails(listID, isfund, ishk);
        } else {
            String name = intent.getStringExtra("name");
            String userId = intent.getStringExtra("userid");
            intent.getIntExtra("from", 0);
            // Defaults to -1 when missing and is forwarded to the news page.
            int notificationid = intent.getIntExtra("notificationid", -1);
            String url = intent.getStringExtra("url");
            String stock = intent.getStringExtra("stock");


            // A name and userid from turnToMessage or processClickMessage take precedence over any
            // URL or stock also present.
            if (!StringUtils2.isEmpty(name) && !StringUtils2.isEmpty(userId)) {
                AppNavigator.openTalkRecordList(0, userId, name, true);
            } else if (!StringUtils2.isEmpty(url)) { //新闻 公告
                // Unlike pushTypeH5, this starts from the given activity, so SINGLE_TOP is enough
                // here.
                Intent newsIntent = new Intent(context, NewsContentActivity.class);
                newsIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                newsIntent.putExtra("url", url);
                newsIntent.putExtra("pushType", type);
                newsIntent.putExtra("stock", stock);

                newsIntent.putExtra("notificationid", notificationid);
                context.startActivity(newsIntent);
            } else if (stock != null && !stock.equals("")) {
                // An empty type is replaced by "-1", so the parse below cannot fail for that case.
                String tempType = StringUtils2.isEmpty(type) ? "-1" : type;

                pushToActivity("1", stock, "");
                CustomNotificationManager.getInstance(context).cancelNotification(Integer.parseInt(tempType));//关闭点击notification
            } else if (PushTypeEnum.PUSH_REPLY_ME.getValue().equals(type)) {
                AppNavigator.openReplyMe();
            } else if (PushTypeEnum.PUSH_MSG_CENTER.getValue().equals(type)) {

                AppNavigator.openMessageCenter();
            } else if (PushTypeEnum.PUSH_LIKE_ME.getValue().equals(type)) {
                AppNavigator.openLikeMeList();

            }
        }

    }


    /**
     * With a live app: both flags empty opens the position page with request id 54, ishk "1" opens
     * the HK history details, and isfund "1" only sets the attention flag. A cold start sets that
     * flag for funds and restarts with type "6" and all three values.
     */
    public static void toPositionDetails(String listID, String isfund, String ishk) {
        if (MyApplication.isAppAlive()) {
            if (StringUtils2.isEmpty(isfund) && StringUtils2.isEmpty(ishk)) {
                AppNavigator.openPositionOrFund(54, listID, 0, "", "", "", "", "", true);
            } else if (!StringUtils2.isEmpty(ishk) && "1".equals(ishk)) {
                ForeignTradeManager.openHistoryPositionDetails(AppNavigator.activity, listID);
            } else if (!StringUtils2.isEmpty(isfund) && "1".equals(isfund)) {
                // Reached only when ishk is not "1", since the HK branch is tested first.
                saveNewMsgIndexToSharePrefrence(6);
            }
        } else {
            if (!StringUtils2.isEmpty(isfund) && "1".equals(isfund)) {
                saveNewMsgIndexToSharePrefrence(6);
            }

            Intent intent = new Intent(MyApplication.instance, Splash.class);
            intent.putExtra("listID", listID);
            intent.putExtra("isfund", isfund);
            intent.putExtra("ishk", ishk);
            // After the restart, toMessagePush calls back here only when isfund is empty, so a
            // fund push does nothing more than set the flag.
            openApp(0, "6", intent);
        }
    }

}
