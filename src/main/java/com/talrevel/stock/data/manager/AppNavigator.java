/*
 * Routes the app's screens and server requests through static methods that act on one shared
 * current activity. setActivity must run first: most methods dereference the static activity
 * field, and only updateDeviceStatus and openRanking return early when it is null. Most methods
 * fill an ActivityRequestContext and then do one of two things. They hand it to the activity's
 * moveNextActivity with a target screen class, or they give it a numeric request ID and pass it to
 * addRequestToRequestCache. A few send key-value lists straight through ApiRequests or RxHttp and
 * answer through toasts, listeners or callbacks. Many stock and fund openers converge on
 * openStockDetail, which picks between the normal and the subscribe detail screen.
 */
package com.talrevel.stock.data.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import network.ApiRequests;
import app.network.RequestUrlBuilder;
import app.request2.ApiStringCallback;
import app.ui2.AppLog;
import guard.ActionGuard;
import com.talrevel.stock.BrokerOpenActivity;
import com.talrevel.stock.ChanceActivity;
import com.talrevel.stock.CollectActivity;
import com.talrevel.stock.ConceptStockListActivity;
import com.talrevel.stock.EmotionDetailsActivity;
import com.talrevel.stock.FinanceAStockDetailsActivity;
import com.talrevel.stock.ForeignPortfolioActivity;
import com.talrevel.stock.FriendActivity;
import com.talrevel.stock.FundVirtualPositionDetailActivity;
import com.talrevel.stock.FundVirtualTransformActivity;
import com.talrevel.stock.IndexOptStockDetailActivity;
import com.talrevel.stock.LikemeListActivity;
import com.talrevel.stock.LoginNewActivity;
import com.talrevel.stock.MessageCenterActivity;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.MyStockActivity;
import com.talrevel.stock.MyStockMatchActivity1;
import com.talrevel.stock.NewsActivity;
import com.talrevel.stock.NewsContentActivity;
import com.talrevel.stock.NoteDetailActivity;
import com.talrevel.stock.NoteRankActivity;
import com.talrevel.stock.PositionActivity;
import com.talrevel.stock.QuantReverseScrollHomeActivity;
import com.talrevel.stock.QuantTacticsHomeActivity;
import com.talrevel.stock.QuantTacticsListDetailActivity;
import com.talrevel.stock.QuantTacticsReverseActivity;
import com.talrevel.stock.ReplymeActivity;
import com.talrevel.stock.ServiceCenterActivity;
import com.talrevel.stock.StockRankingActivity;
import com.talrevel.stock.TalkRecordActivity;
import com.talrevel.stock.TopicReplyActivity;
import com.talrevel.stock.TradeActivity;
import com.talrevel.stock.TradeCommentDetailActivity;
import com.talrevel.stock.TradeForeignHistoryPositionDetailsActivity;
import com.talrevel.stock.TradeVirtualActivity;
import com.talrevel.stock.UserSettingActivity;
import com.talrevel.stock.WebActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.ActivityRequestFactory;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.data.entity.EntranceData;
import com.talrevel.stock.data.entity.FundRealCompoundData;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.OpenAccountData;
import com.talrevel.stock.data.entity.LoginNewResponse;
import com.talrevel.stock.data.entity.TaskInfoData;
import com.talrevel.stock.data.request.UserRequest;
import com.talrevel.stock.detail.StockDetailActivity;
import com.talrevel.stock.detail.SubscribeStockDetailActivity;
import com.talrevel.stock.find.PersonPageActivity;
import com.talrevel.stock.fund.activity.FundBullTalkRecordActivity;
import com.talrevel.stock.fund.activity.FundDetailsNewActivity;
import com.talrevel.stock.fund.activity.FundGroupActivity;
import com.talrevel.stock.fund.activity.TradeFundDetailsActivity;
import com.talrevel.stock.fund.activity.TradeFundGroupActivity;
import com.talrevel.stock.fund.activity.telrovan.TelrovanFunctionDetailsActivity;
import com.talrevel.stock.pick.activity.LimitUpStockPickActivity;
import com.talrevel.stock.quotes.RegionRankingActivity;
import com.talrevel.stock.stockwatching.EventThemeActivity;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.topic.NewTopicActivity;
import com.teldavan.library.network.RequestContext;
import com.teldavan.library.ui.stock.QuoteDetailStockActivity;
import util3.DeviceUtils;
import util3.StockSubscribeUtil;
import util3.StringUtils2;

import app.network.RxHttp;
import bus.MessageBus;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class AppNavigator {
  /**
   * The activity that almost every method below acts on; it stays null until setActivity runs, so
   * calling those methods earlier throws a NullPointerException wherever they dereference it.
   */
  public static SystemBasicActivity activity;
  /**
   * The same activity under the names other screens read it by; setActivity keeps them in step.
   */
  public static SystemBasicActivity currentActivity;
  /**
   * Set to the activity itself, which serves as its own Context.
   */
  public static Context currentContext;
  /**
   * The application context of the current activity.
   */
  public static Context appContext;
  /**
   * Collects the Disposable of each request sent by verifyMobileCode, the password methods,
   * sendMobileCode and submitTask, all in this one shared CompositeDisposable.
   */
  static CompositeDisposable requestExecutor = new CompositeDisposable();

  /**
   * Updates all four static fields together so they refer to the same screen; basicActivity must
   * be non-null, because getApplicationContext is called on it after the first three assignments.
   */
  public static void setActivity(SystemBasicActivity basicActivity) {
    activity = basicActivity;
    currentActivity = basicActivity;
    currentContext = basicActivity;
    appContext = basicActivity.getApplicationContext();
  }

  /**
   * Refreshes the open-account data for a logged-in user unless the application reports
   * FUND_BIND_PHONE != 1 together with FUND_IDENTIFY_STEP == 4. For example bind 0 with step 4
   * skips the refresh, while bind 1 with step 4, or bind 0 with step 3, both reach
   * refreshOpenAccount. Reading those fields casts the activity's Application to MyApplication, so
   * activity must be set once the login check passes.
   */
  public static void checkFundBind() {
    if (!UserSession.isLoggedIn()) {
      return;
    }
    if (1 != ((MyApplication) activity.getApplication()).FUND_BIND_PHONE
        && 4 == ((MyApplication) activity.getApplication()).FUND_IDENTIFY_STEP) {
      return;
    }
    UserSession.refreshOpenAccount();
  }

  public static void ignoreEventD() {}

  /**
   * Does nothing for a logged-out user. Otherwise request 312 is sent on a new thread, so
   * RequestUrlBuilder.send runs off the caller's thread. Any exception it throws, or a
   * ClassCastException from reading the data as a String, is caught and printed, and nothing is
   * returned or reported to the caller.
   */
  public static void fetchInBackground() {
    if (!UserSession.isLoggedIn()) {
      return;
    }
    new Thread(new Runnable() {
      @Override
      public void run() {
        UserRequest request = new UserRequest(312);
        try {
          RequestUrlBuilder.send(request);
          String data = (String) request.getData();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }).start();
  }

  /**
   * Sends request 378 with the session token, phone, code and type. The server message is always
   * shown as a toast, but listener hears about it only when getResult() is above zero, so a
   * rejected code produces a toast and no callback.
   */
  public static void verifyMobileCode(String phone, String code, int type,
                                      final ApiRequests.ResultCallback<String> listener) {
    ArrayList<KeyValueData> param = new ArrayList<>();
    param.add(new KeyValueData("userToken", UserSession.getUserToken()));
    param.add(new KeyValueData("mobile", phone));
    param.add(new KeyValueData("code", code));
    param.add(new KeyValueData("type", type));
    requestExecutor.add(ApiRequests.requestGeneric(true, true, false, false, false,
      378, param, null,
        new ApiStringCallback<LoginNewResponse>() {
          @Override
          public void onSuccess(LoginNewResponse entity) {
            ToastTool.showToast(entity.getMessage());
            if (entity.getResult() > 0) {
              listener.onResult(entity.getMessage());
            }
          }
        }));
  }

  /**
   * Adding with request type 46 first runs the push-permission check. requestOperateRelation
   * queues the same context without that check.
   */
  public static void requestOperate(int type, String operate, String relationId) {
    // Calling equals on the literal means a null operate skips the push check instead of throwing.
    if (46 == type && "add".equals(operate)) {
      PushSettings.checkPush(activity, 2);
    }

    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setRequestID(type);
    requestContext.setOperate(operate);
    requestContext.setRelationId(relationId);
    activity.addRequestToRequestCache(requestContext);
  }

  public static void requestOperateRelation(int type, String operate, String relationId) {
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setRequestID(type);
    requestContext.setOperate(operate);
    requestContext.setRelationId(relationId);
    activity.addRequestToRequestCache(requestContext);
  }

  /**
   * Opens the reply screen at page index 1 with 20 items per page; no request ID is set, so the
   * context keeps whatever its no-argument constructor gives.
   */
  public static void openTopicReply(final String id) {

    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setId(id);
    requestContext.setSize(20);
    requestContext.setIndex(1);
    activity.moveNextActivity(TopicReplyActivity.class, requestContext);
  }

  /**
   * The same context is first passed to addRequestToRequestCache as request 120 and then to
   * moveNextActivity for NewTopicActivity, so the queued request and the opened screen get the
   * same mid, type, index and page size of 20.
   */
  public static void openNewTopic(final int requestType, final String mid, final int index, final int type) {
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setRequestID(120);
    requestContext.setMid(mid);
    requestContext.setType(type);
    requestContext.setIndex(index);
    requestContext.setSize(20);
    activity.addRequestToRequestCache(requestContext);
    activity.moveNextActivity(NewTopicActivity.class, requestContext);
  }

  /**
   * Opens the virtual trade screen for the logged-in user's own id with user trade type 1;
   * openVirtualTradeWithUser does the same for any user id.
   */
  public static void openVirtualTrade(String id) {
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setUserTradeType(1);
    requestContext.setId(id);
    requestContext.setUserId(UserSession.getUserId());
    activity.moveNextActivity(TradeVirtualActivity.class, requestContext);
  }

  /**
   * Returns at once when checkLoginOrBind reports true. The key-value list asks for the first page
   * of 20 records from offset 0, and sends isFree as "1" when isPublish is true and "0" otherwise.
   * isNeedFinish true opens TalkRecordActivity with the context; false shows dialog 0 and queues
   * it as request 59 on the current screen.
   */
  public static void openTalkRecordWithUser(int requestType, String relationId, String relationName, String userId,
      boolean isPublish, boolean isNeedFinish) {
    if (UserSession.checkLoginOrBind(activity))
      return;
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setRequestID(59);
    requestContext.setRelationId(relationId);
    requestContext.setRelationName(relationName);
    requestContext.setUserId(userId);
    requestContext.setBoo(isPublish);

    List<KeyValueData> keyValueDatas = new ArrayList<>();
    keyValueDatas.add(new KeyValueData("usertoken", UserSession.getUserToken()));
    keyValueDatas.add(new KeyValueData("relationid", relationId));
    keyValueDatas.add(new KeyValueData("pageSize", 20));
    keyValueDatas.add(new KeyValueData("from", 0));
    keyValueDatas.add(new KeyValueData("first", 1));
    keyValueDatas.add(new KeyValueData("userId", userId));
    keyValueDatas.add(new KeyValueData("isFree", isPublish ? "1" : "0"));
    requestContext.setKeyValueDatas(keyValueDatas);

    if (isNeedFinish) {
      activity.moveNextActivity(TalkRecordActivity.class, requestContext);
    } else {
      activity.showDialog(0);
      activity.addRequestToRequestCache(requestContext);
    }
  }

  /**
   * Opens the fund talk record screen as request 59 at the given page. Unlike the other request-59
   * openers here it has no login check and no key-value list.
   */
  public static void openFundBullTalkRecord(int curPage, String relationId, String relationName) {
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setRequestID(59);
    requestContext.setCurPage(curPage);
    requestContext.setRelationId(relationId);
    requestContext.setRelationName(relationName);
    activity.moveNextActivity(FundBullTalkRecordActivity.class, requestContext);
  }

  public static void openForeignPortfolio(String accountId) {
    // Builds the context through the int constructor with -1 rather than setting a request ID, and
    // carries the account id as its id.
    ActivityRequestContext requestContext = new ActivityRequestContext(-1);
    requestContext.setId(accountId);
    activity.moveNextActivity(ForeignPortfolioActivity.class, requestContext);
  }

  /**
   * Request 507 always sends page "0". requestSelection (506) sends the same selection pair
   * without a page, and requestSelectionFragment (508) adds the page and marks the request as a
   * fragment request.
   */
  public static void requestSelectionPage(String seltype, String selid) {
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setRequestID(507);
    List<KeyValueData> paramList = new ArrayList<>();
    paramList.add(new KeyValueData("page", "0"));
    paramList.add(new KeyValueData("seltype", seltype));
    paramList.add(new KeyValueData("selid", selid));
    requestContext.setKeyValueDatas(paramList);
    activity.addRequestToRequestCache(requestContext);
  }

  public static void openTradeComment(final String topicId) {
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setId(topicId);
    activity.moveNextActivity(TradeCommentDetailActivity.class, requestContext);
  }

  public static void openNoteDetail(final String id) {
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setId(id);
    activity.moveNextActivity(NoteDetailActivity.class, requestContext);
  }

  /**
   * Does nothing unless both innerCode and title are non-empty. innerCode is parsed with
   * Integer.parseInt, so a value such as "12a" throws NumberFormatException. openRanking with
   * index 1 builds exactly the same request-4 context.
   */
  public static void openStockRanking(String innerCode, String title) {
    if (!TextUtils.isEmpty(innerCode) && !TextUtils.isEmpty(title)) {
      ActivityRequestContext requestContext = ActivityRequestFactory.newPagedRequest(
          4, Integer.parseInt(innerCode), 0, 45, 1, 15);
      requestContext.setMainTitleName(title);
      requestContext.setRankingIndex(1);
      activity.moveNextActivity(StockRankingActivity.class, requestContext);
    }
  }

  /**
   * Same as openStockRanking but with request 135 and ConceptStockListActivity, matching
   * openRanking with index 2.
   */
  public static void openConceptStockList(String innerCode, String title) {
    if (!TextUtils.isEmpty(innerCode) && !TextUtils.isEmpty(title)) {
      ActivityRequestContext requestContext = ActivityRequestFactory.newPagedRequest(
          135, Integer.parseInt(innerCode), 0, 45, 1, 15);
      requestContext.setMainTitleName(title);
      requestContext.setRankingIndex(1);
      activity.moveNextActivity(ConceptStockListActivity.class, requestContext);
    }
  }

  /**
   * newStockRequest fills the stock fields; the result is only queued and never opened as a
   * screen.
   */
  public static void requestTradeOrderData(int requestType, String innerCode, String status,
      String beforetradingstatus, String stockMarket) {
    ActivityRequestContext requestContext = ActivityRequestFactory.newStockRequest(requestType, innerCode, status,
        beforetradingstatus, stockMarket);
    activity.addRequestToRequestCache(requestContext);
  }

  /**
   * topicId goes into relationId and userId into relationName for request 60;
   * requestAddCommentWithFlag queues the same request with boo set to true.
   */
  public static void requestAddComment(final String topicId, final String userId, final String text) {
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setRequestID(60);
    requestContext.setRelationId(topicId);
    requestContext.setRelationName(userId);
    requestContext.setContent(text);
    activity.addRequestToRequestCache(requestContext);
  }

  public static void requestSubmitContent(final String text) {
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setRequestID(73);
    requestContext.setContent(text);
    activity.addRequestToRequestCache(requestContext);
  }

  /**
   * Request 130 carries phone and code in the context's own fields, not in a key-value list.
   */
  public static void requestVerifyCode(String phone, String verifyCode) {
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setRequestID(130);
    requestContext.setUserPhone(phone);
    requestContext.setVerifyCode(verifyCode);
    activity.addRequestToRequestCache(requestContext);
  }

  public static void ignoreEventA(int requestType, String innerCode, String status, String
                           stockName, String
                           stockMarket, boolean isPublish) {}

  /**
   * Request 299 is queued only for a logged-in user; type travels as a string built by
   * concatenation, so 3 becomes "3".
   */
  public static void requestByType(final int type) {
    if (!UserSession.isLoggedIn())
      return;
    List<com.talrevel.stock.data.entity.KeyValueData> list = new ArrayList<>();
    list.add(new com.talrevel.stock.data.entity.KeyValueData("usertoken", UserSession.getUserToken()));
    list.add(new KeyValueData("type", "" + type));
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setRequestID(299);
    requestContext.setKeyValueDatas(list);
    activity.addRequestToRequestCache(requestContext);
  }

  /**
   * The login gate runs first; if it passes, the message center opens with a null context.
   */
  public static void openMessageCenter() {
    if (UserSession.checkLoginOrBind(activity))
      return;
    activity.moveNextActivity(MessageCenterActivity.class, null);
  }

  /**
   * Unlike most methods here, returns quietly when no activity has been set. status true is sent
   * as type "1" and false as "2", together with the device identifier.
   */
  public static void updateDeviceStatus(boolean status) {
    if (activity == null) {
      return;
    }

    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setRequestID(605);
    List<KeyValueData> listData = new ArrayList<>();
    listData.add(new KeyValueData("userToken", UserSession.getUserToken()));
    listData.add(new KeyValueData("deviceId", DeviceUtils.getDeviceIdentifier()));
    listData.add(new KeyValueData("type", status ? "1" : "2"));
    requestContext.setKeyValueDatas(listData);
    activity.addRequestToRequestCache(requestContext);
  }

  public static void ignoreEventB(int type, String id, String name, boolean isPublish) {}

  public static void ignoreEventB(int type, String id, int kind, boolean isPublish) {}

  /**
   * The trade-chance detail screen (request 54) is not part of this version: like the
   * ignoreEventB navigations above, this opens nothing.
   */
  public static void openTradeChanceDetail(int requestType, String listId, int type, String innerCode, String stockCode,
      String stockName, String stockMarket, String userId, boolean isPublish) {}

  /**
   * The status argument is stored as the inner code and stockMarket as the stock mark, and the
   * request is flagged as a fragment request.
   */
  public static void requestFragmentData(int requestType, String status, String stockMarket) {
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setRequestID(requestType);
    requestContext.setInnerCode(status);
    requestContext.setStockMark(stockMarket);
    requestContext.setFragmentRequest(true);
    activity.addRequestToRequestCache(requestContext);
  }

  /**
   * Picks the detail screen from the pre-trading status that StockSubscribeUtil reports for the
   * context's inner code. An empty status opens StockDetailActivity with the context unchanged; a
   * non-empty one is stored on the context first and opens SubscribeStockDetailActivity. The
   * stock, follow and selection openers below send non-fund stocks through here.
   */
  public static void openStockDetail(ActivityRequestContext requestContext) {

    String beforetradingstatus = StockSubscribeUtil.getBeforeTradingStatus(requestContext.getInnerCode(), false);


    if (StringUtils2.isEmpty(beforetradingstatus)) {
      activity.moveNextActivity(StockDetailActivity.class, requestContext);
    } else {
      requestContext.setBeforetradingstatus(beforetradingstatus);
      activity.moveNextActivity(SubscribeStockDetailActivity.class, requestContext);

    }
  }

  public static void requestAddCommentWithFlag(final String topicId, final String userId, final String text) {
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setRequestID(60);
    requestContext.setRelationId(topicId);
    requestContext.setRelationName(userId);
    requestContext.setContent(text);
    requestContext.setBoo(true);
    activity.addRequestToRequestCache(requestContext);
  }

  /**
   * Uses the activity parameter, which hides the static field, with next type 1, no tab and user
   * trade type -2.
   */
  public static void showLoginPage(SystemBasicActivity activity) {
    moveToLoginActivity(activity, 1, false, -2);
  }

  /**
   * A null or empty innerCode opens nothing. minuteIndex must be one of 1, 5, 15, 30 or 60; any
   * other value falls back to 1, so 30 is kept while 10 or 0 becomes 1.
   */
  public static void openStockWithMinuteIndex(int requestType, String innerCode, String status, String stockName,
      String stockMarket, int minuteIndex) {
    if (innerCode == null || "".equals(innerCode))
      return;

    ActivityRequestContext requestContext = ActivityRequestFactory.newTimedStockRequest(requestType, innerCode, status,
        stockName, stockMarket);

    if (minuteIndex != 1 && minuteIndex != 5 && minuteIndex != 15 && minuteIndex != 30
        && minuteIndex != 60) {
      requestContext.setMinuteIndex(1);
    } else {
      requestContext.setMinuteIndex(minuteIndex);
    }

    // Fund market types open the fund detail screen directly and skip the pre-trading status check
    // in openStockDetail.
    boolean isFund = StockMarketUtils.isFundTradeType(stockMarket);

    if (isFund) {
      activity.moveNextActivity(FundDetailsNewActivity.class, requestContext);
    } else {
      openStockDetail(requestContext);
    }
  }

  /**
   * Sends request 1007 with the session token and both passwords. Every success response is
   * toasted and then passed to listener whatever its result code, so listener must be non-null and
   * must check the result itself.
   */
  public static void changeLoginPassword(final String oldPwd, final String newPwd, final ApiRequests.ResultCallback<LoginNewResponse> listener) {
    ArrayList<com.talrevel.stock.data.entity.KeyValueData> listKey = new ArrayList<>();
    listKey.add(new com.talrevel.stock.data.entity.KeyValueData("userToken", UserSession.getUserToken()));
    listKey.add(new com.talrevel.stock.data.entity.KeyValueData("oldPwd", oldPwd));
    listKey.add(new KeyValueData("newPwd", newPwd));
    requestExecutor.add(ApiRequests.requestGeneric(true, true, false, true, false,
      1007, listKey, null, new ApiStringCallback<LoginNewResponse>() {
        @Override
        public void onSuccess(LoginNewResponse response) {
          ToastTool.showToast(response.getMessage());
          listener.onResult(response);
        }
      }));
  }

  /**
   * Request 1010 with the session token and the new trade password; as in changeLoginPassword, the
   * response is toasted and always handed to listener.
   */
  public static void resetTradePassword(final String tradePwd, final ApiRequests.ResultCallback<LoginNewResponse> listener) {
    ArrayList<com.talrevel.stock.data.entity.KeyValueData> listKey = new ArrayList<>();
    listKey.add(new com.talrevel.stock.data.entity.KeyValueData("userToken", UserSession.getUserToken()));
    listKey.add(new com.talrevel.stock.data.entity.KeyValueData("tradePwd", tradePwd));
    requestExecutor.add(ApiRequests.requestGeneric(true, true, false, true, false,
      1010, listKey, null, new ApiStringCallback<LoginNewResponse>() {
        @Override
        public void onSuccess(LoginNewResponse response) {
          ToastTool.showToast(response.getMessage());
          listener.onResult(response);
        }
      }));
  }

  /**
   * Request 1006, built exactly like resetTradePassword apart from the request number.
   */
  public static void setTradePassword(final String tradePwd, final ApiRequests.ResultCallback<LoginNewResponse> listener) {
    ArrayList<com.talrevel.stock.data.entity.KeyValueData> listKey = new ArrayList<>();
    listKey.add(new com.talrevel.stock.data.entity.KeyValueData("userToken", UserSession.getUserToken()));
    listKey.add(new com.talrevel.stock.data.entity.KeyValueData("tradePwd", tradePwd));
    requestExecutor.add(ApiRequests.requestGeneric(true, true, false, true, false,
      1006, listKey, null, new ApiStringCallback<LoginNewResponse>() {
        @Override
        public void onSuccess(LoginNewResponse response) {
          ToastTool.showToast(response.getMessage());
          listener.onResult(response);
        }
      }));
  }

  /**
   * An invalid mobile number returns with no request, toast or callback. When the result is above
   * zero, listener gets the message first. Then the activity held in the static field at callback
   * time is finished. That may be a different screen from the one current at the call if
   * setActivity ran in between.
   */
  public static void resetPasswordByMobile(String phone, String newPwd, final ApiRequests.ResultCallback<String> listener) {
    if (!StringUtils2.isValidMobile(phone)) {
      return;
    }
    ArrayList<KeyValueData> listKey = new ArrayList<>();
    listKey.add(new KeyValueData("userToken", UserSession.getUserToken()));
    listKey.add(new KeyValueData("mobile", phone));
    listKey.add(new KeyValueData("newPwd", newPwd));
    requestExecutor.add(ApiRequests.requestGeneric(true, true, false, true, false,
      451, listKey, null,
        new ApiStringCallback<LoginNewResponse>() {
          @Override
          public void onSuccess(LoginNewResponse entity) {
            ToastTool.showToast(entity.getMessage());
            if (entity.getResult() > 0) {
              listener.onResult(entity.getMessage());
              if(activity != null) {
                activity.finish();
              }
            }
          }
        }));
  }

  /**
   * Sends request 377 directly; a positive result shows the response tip, and any other result
   * shows the response message. requestSmsCode queues the same request number through the activity
   * instead.
   */
  public static void sendMobileCode(String phone, int type) {
    if (!StringUtils2.isValidMobile(phone)) {
      return;
    }
    List<KeyValueData> listKey = new ArrayList<>();
    listKey.add(new KeyValueData("userToken", UserSession.getUserToken()));
    listKey.add(new KeyValueData("mobile", phone));
    listKey.add(new KeyValueData("type", type));
    requestExecutor.add(ApiRequests.requestGeneric(true, true, false, true, false,
      377, listKey, null,
        new ApiStringCallback<LoginNewResponse>() {
          @Override
          public void onSuccess(LoginNewResponse entity) {
            if (entity.getResult() > 0) {
              ToastTool.showToast(entity.getTip());
            } else {
              ToastTool.showToast(entity.getMessage());
            }
          }
        }));
  }

  /**
   * Puts phone and type into the context's own fields for request 377 rather than into a key-value
   * list.
   */
  public static void requestSmsCode(String phone, int type) {
    if (!StringUtils2.isValidMobile(phone)) {
      return;
    }
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setRequestID(377);
    requestContext.setUserPhone(phone);
    requestContext.setType(type);
    activity.addRequestToRequestCache(requestContext);
  }

  public static void ignoreEventE(int type) {}

  /**
   * nextType goes into curPage, userTradeType into type and showTab into boo; the explicit
   * activity parameter is used, not the static field.
   */
  public static void moveToLoginActivity(SystemBasicActivity activity, int nextType, boolean showTab, int userTradeType) {
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setCurPage(nextType);
    requestContext.setType(userTradeType);
    requestContext.setBoo(showTab);
    activity.moveNextActivity(LoginNewActivity.class, requestContext);

  }

  public static void openLikeMeList() {
    activity.moveNextActivity(LikemeListActivity.class, null);
  }

  public static void openReplyMe() {
    activity.moveNextActivity(ReplymeActivity.class, null);
  }

  public static void ignoreEventC() {}

  /**
   * Ignores null data or data without dk info. A dk status of 2 goes to handleDkExpired. Any other
   * status first posts the stock-detail marker on MessageBus when fromStockDetail is true, then
   * requests the dk share. The shipping-space URL from data is passed only when innerCode is "41".
   */
  private static void handleDkEntrance(boolean fromStockDetail, String innerCode, EntranceData data) {
    if (data == null || data.getDkInfo() == null) {
      return ;
    }
    if (data.getDkInfo().getStatus() == 2) {
      handleDkExpired();
    } else {
      if (fromStockDetail) {
        MessageBus.getInstance().post("DK_FROM_STOCKDETAIL", "stock");
      }

      if (("41").equals(innerCode)) {
        NavigationHelper.requestDkShareWithUrl(innerCode, data.getShippingspaceurl());
      } else {
        NavigationHelper.requestDkShare(innerCode);
      }
    }
  }

  /**
   * Passes isFinish into the showTab slot of moveToLoginActivity, with next type 0 and user trade
   * type -2, on the static activity.
   */
  public static void showLoginPageFlag(boolean isFinish) {
    moveToLoginActivity(activity, 0, isFinish, -2);
  }

  /**
   * isNeedFinish true opens ChanceActivity with the context; false queues it on the current screen
   * instead. openCollect and openMyStock make the same choice.
   */
  public static void requestData(final int requestType, boolean isNeedFinish) {
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setRequestID(requestType);
    if (isNeedFinish) {
      activity.moveNextActivity(ChanceActivity.class, requestContext);
    } else {
      activity.addRequestToRequestCache(requestContext);
    }
  }

  public static void openCollect(final int requestType, int curPage, boolean isNeedFinish) {
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setRequestID(requestType);
    requestContext.setCurPage(curPage);
    if (isNeedFinish) {
      activity.moveNextActivity(CollectActivity.class, requestContext);
    } else {
      activity.addRequestToRequestCache(requestContext);
    }
  }

  /**
   * The bare form: only the request ID is set before queuing.
   */
  public static void sendRequest(final int requestType) {
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setRequestID(requestType);
    activity.addRequestToRequestCache(requestContext);
  }

  /**
   * Asks for the user's account-opening status (310) and keeps the answer app-wide in
   * MyApplication.userOpenAccountStatus, where the trade screens read it.
   */
  public static void requestOpenAccountStatus() {
    List<KeyValueData> list = new ArrayList<>();
    list.add(new KeyValueData("usertoken", UserSession.getUserToken()));
    RxHttp.request(310, list, OpenAccountData.class, new RxHttp.ResultCallback<OpenAccountData>() {
      @Override
      public boolean isFirst() {
        return false;
      }

      @Override
      public void onResult(OpenAccountData result) {
        // A null result leaves the previously stored status in place rather than clearing it.
        if (result != null) {
          MyApplication.getInstance().userOpenAccountStatus = result;
        }
      }
    });
  }

  /**
   * Request 29 with no parameters, queued on the current screen.
   */
  public static void requestInitData() {
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setRequestID(29);
    activity.addRequestToRequestCache(requestContext);
  }

  /**
   * An empty code sends nothing. stepIndex, flag and maxSize are sent as "step", "start" and
   * "end", so (1, 0, 120) sends step=1, start=0, end=120. The request is marked as a fragment
   * request.
   */
  public static void requestKlineData(String code, String stockMarket, int stepIndex, int flag, int maxSize) {
    if (StringUtils2.isEmpty(code)) {
      return;
    }
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setRequestID(105);
    List<KeyValueData> listKey = new ArrayList<>();
    listKey.add(new KeyValueData("code", code));
    listKey.add(new KeyValueData("step", stepIndex));
    listKey.add(new KeyValueData("start", flag));
    listKey.add(new KeyValueData("end", maxSize));
    listKey.add(new KeyValueData("stockMarket", stockMarket));
    listKey.add(new KeyValueData("usertoken", UserSession.getUserToken()));
    requestContext.setKeyValueDatas(listKey);
    requestContext.setFragmentRequest(true);
    activity.addRequestToRequestCache(requestContext);
  }

  /**
   * Same first-page query as openTalkRecordWithUser (20 records from offset 0) but tied to an
   * order: orderNo is set on the context and also sent as "orderId". After the login gate it
   * always opens TalkRecordActivity.
   */
  public static void openTalkRecord(final String relationId, final String relationName, final String orderNo) {
    if (UserSession.checkLoginOrBind(activity))
      return;
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setRequestID(59);
    requestContext.setRelationId(relationId);
    requestContext.setRelationName(relationName);
    requestContext.setOrderNO(orderNo);
    List<KeyValueData> keyValueDatas = new ArrayList<>();
    keyValueDatas.add(new KeyValueData("usertoken", UserSession.getUserToken()));
    keyValueDatas.add(new KeyValueData("relationid", relationId));
    keyValueDatas.add(new KeyValueData("pageSize", 20));
    keyValueDatas.add(new KeyValueData("from", 0));
    keyValueDatas.add(new KeyValueData("first", 1));
    keyValueDatas.add(new KeyValueData("orderId", orderNo));
    requestContext.setKeyValueDatas(keyValueDatas);
    activity.moveNextActivity(TalkRecordActivity.class, requestContext);
  }

  public static void requestSelection(String selType, String selId) {
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setRequestID(506);
    List<KeyValueData> paramList = new ArrayList<>();
    paramList.add(new KeyValueData("seltype", selType));
    paramList.add(new KeyValueData("selid", selId));
    requestContext.setKeyValueDatas(paramList);
    activity.addRequestToRequestCache(requestContext);
  }

  public static void requestSelectionFragment(String selType, String selId) {
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setRequestID(508);
    List<KeyValueData> paramList = new ArrayList<>();
    paramList.add(new KeyValueData("page", "0"));
    paramList.add(new KeyValueData("seltype", selType));
    paramList.add(new KeyValueData("selid", selId));
    requestContext.setKeyValueDatas(paramList);
    requestContext.setFragmentRequest(true);
    activity.addRequestToRequestCache(requestContext);
  }

  /**
   * Shows dialog 0 before queuing request 215 without a user token. requestFundRedeemWithToken
   * instead sends the caller's token under request 268.
   */
  public static void requestFundRedeem(String codes, String outFundCode) {
    List<KeyValueData> paramList = new ArrayList<>();
    paramList.add(new KeyValueData("codes", codes));
    paramList.add(new KeyValueData("isout", "1"));
    paramList.add(new KeyValueData("outfundcode", outFundCode));
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setRequestID(215);
    requestContext.setKeyValueDatas(paramList);
    activity.showDialog(0);
    activity.addRequestToRequestCache(requestContext);
  }

  public static void requestFundRedeemWithToken(String userToken, String outFundCode) {
    List<KeyValueData> paramList = new ArrayList<>();
    paramList.add(new KeyValueData("usertoken", userToken));
    paramList.add(new KeyValueData("isout", "1"));
    paramList.add(new KeyValueData("outfundcode", outFundCode));
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setRequestID(268);
    requestContext.setKeyValueDatas(paramList);
    activity.showDialog(0);
    activity.addRequestToRequestCache(requestContext);
  }

  /**
   * Maps the strings "26" to "29" onto 1 to 4. Anything else, null included, gives -1, because
   * equals is always called on the literal and never on the argument.
   */
  public static int getTypeIndex(String type) {
    if ("26".equals(type)) {
      return 1;
    }
    if ("27".equals(type)) {
      return 2;
    }
    if ("28".equals(type)) {
      return 3;
    }
    if ("29".equals(type)) {
      return 4;
    }
    return -1;
  }

  /**
   * Request 329 with action "revokesub"; subscribeUser sends request 327 with action "subuser" and
   * the same other fields.
   */
  public static void revokeSubscribe(String subId) {
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setRequestID(329);
    List<KeyValueData> paramList = new ArrayList<>();
    paramList.add(new KeyValueData("userToken", UserSession.getUserToken()));
    paramList.add(new KeyValueData("subid", subId));
    paramList.add(new KeyValueData("action", "revokesub"));
    requestContext.setKeyValueDatas(paramList);
    activity.addRequestToRequestCache(requestContext);
  }

  public static void subscribeUser(String subId) {
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setRequestID(327);
    List<KeyValueData> paramList = new ArrayList<>();
    paramList.add(new KeyValueData("userToken", UserSession.getUserToken()));
    paramList.add(new KeyValueData("subid", subId));
    paramList.add(new KeyValueData("action", "subuser"));
    requestContext.setKeyValueDatas(paramList);
    activity.addRequestToRequestCache(requestContext);
  }

  /**
   * Delegates with empty strings for url and title.
   */
  public static void startLoginActivityWithContext(Context context, int nextType, boolean showTab, int userTradeType) {
    startLoginActivity(context, nextType, showTab, userTradeType, "", "");
  }

  /**
   * Builds the Intent by hand instead of going through moveNextActivity, so any Context can start
   * the login screen. The context travels in the extras under "initRequest", the same key
   * openQuoteDetailStock uses.
   */
  public static void startLoginActivity(Context context, int nextType, boolean showTab, int userTradeType, String url,
      String title) {
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setCurPage(nextType);
    requestContext.setType(userTradeType);
    requestContext.setBoo(showTab);

    requestContext.setTitle(title);
    requestContext.setUrl(url);
    Intent intent = new Intent();
    Bundle bundle = new Bundle();
    bundle.putSerializable("initRequest", requestContext);
    intent.putExtras(bundle);
    intent.setClass(context, LoginNewActivity.class);
    context.startActivity(intent);
  }

  /**
   * Empty nameCode opens nothing. switchType -1 leaves the switch type unset; any other value is
   * stored as text, so 2 becomes "2".
   */
  public static void openStockOrFundSwitch(int nType, String nameCode, String hqUtilsCode, String shortStockCode,
      String marketName, int switchType, int switchIndex) {
    if (nameCode == null || "".equals(nameCode))
      return;

    ActivityRequestContext requestContext = ActivityRequestFactory.newTimedStockRequest(nType, nameCode, hqUtilsCode,
        shortStockCode, marketName);
    if (-1 != switchType) {
      requestContext.setSwitchtype("" + switchType);
    }
    boolean isFund = StockMarketUtils.isFundTradeType(marketName);

    if (isFund) {
      activity.moveNextActivity(FundDetailsNewActivity.class, requestContext);
    } else {
      openStockDetail(requestContext);
    }
  }

  /**
   * followType is stored as the parent id and also steers the route. Fund types open fund detail.
   * Group markets open TradeFundGroupActivity when followType is "real" and FundGroupActivity
   * otherwise. Every other market also opens fund detail.
   */
  public static void openFundGroup(int nType, String nameCode, String hqUtilsCode, String shortStockCode,
      String marketName, String followType) {
    if (nameCode == null || "".equals(nameCode))
      return;

    ActivityRequestContext requestContext = ActivityRequestFactory.newTimedStockRequest(nType, nameCode, hqUtilsCode,
        shortStockCode, marketName);
    requestContext.setParentId(followType);
    boolean isfund = StockMarketUtils.isFundTradeType(marketName);
    if (isfund) {
      activity.moveNextActivity(FundDetailsNewActivity.class, requestContext);
    } else {
      boolean isGroup = StockMarketUtils.isGroupMarket(marketName);
      if (isGroup) {
        boolean istrade = "real".equals(followType);
        if (istrade) {
          activity.moveNextActivity(TradeFundGroupActivity.class, requestContext);
        } else {
          activity.moveNextActivity(FundGroupActivity.class, requestContext);
        }
      } else {
        activity.moveNextActivity(FundDetailsNewActivity.class, requestContext);
      }
    }
  }

  /**
   * Wraps the four values in a FundRealCompoundData for FundNavigator.openBuyFlow. The second
   * argument is 2 only when fundState is "fundRedemption" and 1 otherwise, so "fundPurchase", null
   * or an unknown state all give 1.
   */
  public static void openFundPurchase(String innerCode, String fundCode, String fundName, String market, String fundState,
      int isListed) {
    FundRealCompoundData data = new FundRealCompoundData();
    data.setInnerCode(innerCode);
    data.setFundcode(fundCode);
    data.setFundname(fundName);
    data.setMarket(market);
    FundNavigator.openBuyFlow(data,
        !"fundPurchase".equals(fundState) && !"fundPurchase".equals(fundState) && "fundRedemption".equals(fundState) ? 2 : 1,
        1000);
  }

  /**
   * Both codes must be non-empty or nothing happens, and identical codes show a toast and stop.
   * The source fund travels as parent id and relation name, the target as stock code and stock
   * name.
   */
  public static void openFundTransform(String fundCode, String fundName, String targetCode, String targetName) {
    if (StringUtils2.isEmpty(fundCode)) {
      return;
    }
    if (StringUtils2.isEmpty(targetCode)) {
      return;
    }
    if (fundCode.equals(targetCode)) {
      ToastTool.showToast("不支持同基金的转换");
      return;
    }
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setParentId(fundCode);
    requestContext.setRelationName(fundName);
    requestContext.setStockCode(targetCode);
    requestContext.setStockName(targetName);
    activity.moveNextActivity(FundVirtualTransformActivity.class, requestContext);
  }

  /**
   * Same routing as openFundOrStock, with fromDK set on the context.
   */
  public static void openStockWithDk(int type, String innerCode, String status, String beforetradingstatus,
      String stockMarket) {
    if (innerCode == null || "".equals(innerCode))
      return;

    ActivityRequestContext requestContext = ActivityRequestFactory.newTimedStockRequest(type, innerCode, status,
            beforetradingstatus, stockMarket);
    requestContext.setFromDK(true);
    boolean isFund = StockMarketUtils.isFundTradeType(stockMarket);
    if (isFund) {
      activity.moveNextActivity(FundDetailsNewActivity.class, requestContext);
    } else {
      openStockDetail(requestContext);
    }
  }

  /**
   * flowno takes ForeignTradeManager.tradeMode and then increments it, so each call uses up one
   * value. For example, 5 is sent and the field becomes 6. requestTradeOrder advances the same
   * counter, so calls to either method interleave in one sequence. status is sent as "symbol" and
   * stockName as "lastPrice".
   */
  public static void requestTradeFlow(int requestType, String status, String stockName) {
    ActivityRequestContext requestContext = new ActivityRequestContext(requestType);
    List<KeyValueData> listKey = new ArrayList<>();
    listKey.add(new KeyValueData("symbol", status));
    listKey.add(new KeyValueData("lastPrice", stockName));
    listKey.add(new KeyValueData("niuguToken", UserSession.getUserToken()));
    listKey.add(new KeyValueData("tradeToken", ForeignTradeManager.tradeToken));
    listKey.add(new KeyValueData("flowno", ForeignTradeManager.tradeMode++));
    requestContext.setKeyValueDatas(listKey);
    // Marked as a fragment request, which requestTradeOrder is not.
    requestContext.setFragmentRequest(true);
    activity.addRequestToRequestCache(requestContext);
  }

  /**
   * After the login gate, builds a -1 stock context for TradeActivity with tabs shown, next type 2
   * and the buy/sell type; isSell 1 also sets user trade type 1. HK or ETF types and markets "7"
   * and "8" go to ForeignTradeManager.openBuyActivity with the raw arguments instead.
   */
  public static void openTradePage(int isSell, String innerCode, String status, String beforetradingstatus,
      String stockMarket) {
    if (UserSession.checkLoginOrBind(activity))
      return;

    ActivityRequestContext requestContext = ActivityRequestFactory.newStockRequest(
        -1, innerCode, status, beforetradingstatus, stockMarket);
    requestContext.setBuySellType(isSell);
    requestContext.setShowTab(true);
    requestContext.setNextType(2);

    if (isSell == 1) {
      requestContext.setUserTradeType(1);
    }

    // stockMarket.equals is reached only when isHkOrEtfType returns false, and in that case a null
    // market throws.
    if (StockMarketUtils.isHkOrEtfType(stockMarket) || stockMarket.equals("7") || stockMarket.equals("8")) {
      ForeignTradeManager.openBuyActivity(activity, isSell, innerCode, status, beforetradingstatus, stockMarket);
    } else {
      activity.moveNextActivity(TradeActivity.class, requestContext);
    }
  }

  /**
   * Public entry to handleDkEntrance with the arguments unchanged.
   */
  public static void handleEntrance(boolean fromStockDetail, String innerCode, EntranceData entranceData) {
    handleDkEntrance(fromStockDetail, innerCode, entranceData);
  }

  /**
   * Request 39 with page index 1 and size 20. isPublish opens NewTopicActivity; otherwise the
   * context is queued on the current screen. openTopicListSimple calls this with null tag and
   * colour.
   */
  public static void openTopicList(final String mid, final String topicId, final String topicTag, final String topicTagColor, boolean isPublish) {

    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setRequestID(39);
    requestContext.setMid(mid);
    requestContext.setTopicId(topicId);
    requestContext.setSize(20);
    requestContext.setIndex(1);
    requestContext.setTopicTag(topicTag);
    requestContext.setTopicTagColor(topicTagColor);

    if (isPublish) {
      activity.moveNextActivity(NewTopicActivity.class, requestContext);
    } else {
      activity.addRequestToRequestCache(requestContext);
    }
  }

  /**
   * Sets type 1 when userId is not the logged-in user and leaves it unset for the user's own
   * records. isPublish opens TradeVirtualActivity; otherwise dialog 0 is shown and the context
   * queued.
   */
  public static void openVirtualTradeRequest(final int requestType, final String id, final String userId, final String title, boolean isPublish) {
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setRequestID(requestType);
    requestContext.setUserId(userId);
    requestContext.setId(id);
    requestContext.setMainTitleName(title);
    if (!UserSession.isCurrentUser(userId)) {
      requestContext.setType(1);
    }
    if (isPublish) {
      activity.moveNextActivity(TradeVirtualActivity.class, requestContext);
    } else {
      activity.showDialog(0);
      activity.addRequestToRequestCache(requestContext);
    }
  }

  /**
   * Same push check and fields as requestOperate, plus the tag.
   */
  public static void requestOperateWithTag(int requestType, String operate, String relationId, String tag) {
    if (46 == requestType && "add".equals(operate)) {
      PushSettings.checkPush(activity, 2);
    }
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setRequestID(requestType);
    requestContext.setOperate(operate);
    requestContext.setRelationId(relationId);
    requestContext.setTag(tag);
    activity.addRequestToRequestCache(requestContext);
  }

  public static void openNoteRank() {
    activity.moveNextActivity(NoteRankActivity.class, null);
  }

  /**
   * Same as showLoginPage but the caller picks the user trade type; showLoginPageForType does the
   * same on the static activity.
   */
  public static void showLoginPageWithType(SystemBasicActivity activity, int type) {
    moveToLoginActivity(activity, 1, false, type);
  }

  public static void showLoginPageForType(int type) {
    moveToLoginActivity(activity, 1, false, type);
  }

  public static void openStockMatch(int type, String relationId, int stockMatchType, boolean isShow) {
    activity.moveNextActivity(MyStockMatchActivity1.class, new ActivityRequestContext(-1));
  }

  /**
   * Request 32 for the given user and type.
   */
  public static void openMyStock(String userId, int type, boolean isNeedFinish) {
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setRequestID(32);
    requestContext.setUserId(userId);
    requestContext.setType(type);
    if (isNeedFinish) {
      activity.moveNextActivity(MyStockActivity.class, requestContext);
    } else {
      activity.addRequestToRequestCache(requestContext);
    }
  }

  /**
   * Delegates with order number 0, which openStockFollowDetail treats as no order number, and with
   * showTab true.
   */
  public static void openStockFollow(int type, String relationId, String innerCode, String status, String stockMarket, int canSale) {
    openStockFollowDetail(type, relationId, innerCode, status, stockMarket, canSale, 0, true);
  }


  public static void openStockFollowWithOrder(int type, String relationId, String innerCode, String status, String stockMarket, int canSale, int orderNum) {
    openStockFollowDetail(type, relationId, innerCode, status, stockMarket, canSale, orderNum, true);
  }

  /**
   * innerCode becomes the user id, isAdd the friend type and flag the current page.
   */
  public static void openFriendList(int requestType, String innerCode, int isAdd, int flag, boolean isPublish) {
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setRequestID(requestType);
    requestContext.setUserId(innerCode);
    requestContext.setFriendType(isAdd);
    requestContext.setCurPage(flag);
    if (isPublish) {
      activity.moveNextActivity(FriendActivity.class, requestContext);
    } else {
      activity.addRequestToRequestCache(requestContext);
    }
  }

  /**
   * isReverse 1 becomes type 2 and every other value passes through, so 0 stays 0 and 2 stays 2; 1
   * and 2 therefore reach the screen as the same type.
   */
  public static void openQuantTactics(String tacticsId, int isReverse) {
    if (isReverse == 1) {
      isReverse = 2;
    }
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setId(tacticsId);
    requestContext.setType(isReverse);
    activity.moveNextActivity(QuantTacticsHomeActivity.class, requestContext);
  }

  public static void openQuantReverseHome() {
    ActivityRequestContext context = new ActivityRequestContext();
    activity.moveNextActivity(QuantReverseScrollHomeActivity.class, context);
  }

  public static void openQuantReverse(String id, String title) {
    ActivityRequestContext context = new ActivityRequestContext();
    context.setId(id);
    context.setTitle(title);
    activity.moveNextActivity(QuantTacticsReverseActivity.class, context);
  }

  /**
   * Sends "" as the link, which the web branches store as the URL.
   */
  public static void routeByType(String type) {
    routeByType(type, "");
  }

  /**
   * An empty type does nothing. Types 1, 2, 3, 8 and 9 open the tactics list detail, and 19 to 22
   * the index detail, each with the type as id. Type 30 does nothing, and 31 opens the limit-up
   * pick screen. 4357 calls requestEntranceWithCode("5") instead of opening a screen. Any other
   * type, 4380, 4383 and 4385 included, opens WebActivity on linkUrl with request -1 and type 1.
   */
  public static void routeByType(String type, String linkUrl) {
    if (StringUtils2.isEmpty(type)) {
      return;
    }
    ActivityRequestContext requestContext = new ActivityRequestContext();
    switch (type) {
      case "1":
      case "2":
      case "3":
      case "8":
      case "9":
        requestContext.setId(type);
        activity.moveNextActivity(QuantTacticsListDetailActivity.class, requestContext);
        break;
      case "19":
      case "20":
      case "21":
      case "22":
        requestContext.setId(type);
        activity.moveNextActivity(IndexOptStockDetailActivity.class, requestContext);
        break;
      case "30":
        break;
      case "31":
        activity.moveNextActivity(LimitUpStockPickActivity.class, requestContext);
        break;
      case "4357":
        requestEntranceWithCode("5");
        break;
      case "4380":
      case "4383":
      case "4385":
        requestContext.setRequestID(-1);
        requestContext.setUrl(linkUrl);
        requestContext.setType(1);
        activity.moveNextActivity(WebActivity.class, requestContext);
        break;
      default:
        requestContext.setRequestID(-1);
        requestContext.setUrl(linkUrl);
        requestContext.setType(1);
        activity.moveNextActivity(WebActivity.class, requestContext);
        break;
    }
  }

  /**
   * Request 140; requestByInnerCodeStatus (176) and requestByInnerCodeIndex (171) queue the same
   * inner code with fewer or more fields.
   */
  public static void requestByInnerCode(final int type, final String innerCode) {
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setRequestID(140);
    requestContext.setType(type);
    requestContext.setInnerCode(innerCode);
    activity.addRequestToRequestCache(requestContext);
  }

  public static void requestByInnerCodeStatus(String innerCode) {
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setRequestID(176);
    requestContext.setInnerCode(innerCode);
    activity.addRequestToRequestCache(requestContext);
  }

  public static void requestByInnerCodeIndex(int type, String innerCode, int index) {
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setRequestID(171);
    requestContext.setInnerCode(innerCode);
    requestContext.setIndex(index);
    requestContext.setType(type);
    activity.addRequestToRequestCache(requestContext);
  }

  /**
   * type is the request ID here, innerCode goes into mid and flag into type.
   */
  public static void requestWithMid(int type, String innerCode, int flag) {
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setRequestID(type);
    requestContext.setMid(innerCode);
    requestContext.setType(flag);
    activity.addRequestToRequestCache(requestContext);
  }

  /**
   * Shows dialog 0 before the context is built and queued; innerCode is carried as the content.
   */
  public static void requestWithContent(int type, int actionType, String innerCode) {
    activity.showDialog(0);
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setRequestID(type);
    requestContext.setType(actionType);
    requestContext.setContent(innerCode);
    activity.addRequestToRequestCache(requestContext);
  }

  /**
   * Like requestWithContent without the action type: dialog 0 first, then the inner code under the
   * caller's request ID.
   */
  public static void requestWithDialog(int type, String innerCode) {
    activity.showDialog(0);
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setRequestID(type);
    requestContext.setInnerCode(innerCode);
    activity.addRequestToRequestCache(requestContext);
  }

  /**
   * Request 112 carries innerCode as the id.
   */
  public static void requestWithIdAndType(String innerCode, int flag) {
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setRequestID(112);
    requestContext.setId(innerCode);
    requestContext.setType(flag);
    activity.addRequestToRequestCache(requestContext);
  }

  /**
   * Request 189; requestStockExtra queues 190 for the same inner code.
   */
  public static void requestStockDetail(final String innerCode) {
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setRequestID(189);
    requestContext.setInnerCode(innerCode);
    activity.addRequestToRequestCache(requestContext);
  }

  public static void requestStockExtra(final String innerCode) {
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setRequestID(190);
    requestContext.setInnerCode(innerCode);
    activity.addRequestToRequestCache(requestContext);
  }

  /**
   * innerCode is the user id. isPublish opens UserSettingActivity; otherwise dialog 0 is shown and
   * the request queued.
   */
  public static void openUserSetting(final int requestType, final String innerCode, final boolean isPublish) {
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setRequestID(requestType);
    requestContext.setUserId(innerCode);
    if (isPublish) {
      activity.moveNextActivity(UserSettingActivity.class, requestContext);
    } else {
      activity.showDialog(0);
      activity.addRequestToRequestCache(requestContext);
    }
  }

  public static void openVirtualTradeWithUser(String id, String userId) {
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setUserTradeType(1);
    requestContext.setId(id);
    requestContext.setUserId(userId);
    activity.moveNextActivity(TradeVirtualActivity.class, requestContext);
  }

  /**
   * Like openTalkRecordWithUser but with 50 records per page and no user or isFree keys.
   */
  public static void openTalkRecordList(int requestType, String relationId, String relationName, boolean isPublish) {
    if (UserSession.checkLoginOrBind(activity))
      return;
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setRequestID(59);
    requestContext.setRelationId(relationId);
    requestContext.setRelationName(relationName);
    List<KeyValueData> keyValueDatas = new ArrayList<>();
    keyValueDatas.add(new KeyValueData("usertoken", UserSession.getUserToken()));
    keyValueDatas.add(new KeyValueData("relationid", relationId));
    keyValueDatas.add(new KeyValueData("pageSize", 50));
    keyValueDatas.add(new KeyValueData("from", 0));
    keyValueDatas.add(new KeyValueData("first", 1));
    requestContext.setKeyValueDatas(keyValueDatas);
    if (isPublish) {
      activity.moveNextActivity(TalkRecordActivity.class, requestContext);
    } else {
      activity.addRequestToRequestCache(requestContext);
    }
  }

  /**
   * Sends request 834 with operate 1, and TaskInfoResultCallback receives assignId alongside the
   * parsed TaskInfoData. Errors go to ignoreError, whose body is empty, so a failed submit shows
   * nothing.
   */
  public static void submitTask(int assignId, String relationId) {
    List<KeyValueData> paramList = new ArrayList<>();
    paramList.add(new KeyValueData("assignId", assignId));
    paramList.add(new KeyValueData("operate", 1));
    paramList.add(new KeyValueData("userToken", UserSession.getUserToken()));
    paramList.add(new KeyValueData("relationId", relationId));

    requestExecutor.add(ApiRequests.requestWithError(
          834, paramList, TaskInfoData.class,
          new TaskInfoResultCallback(assignId), error -> ignoreError(error)));
  }


  private static void ignoreError(Throwable throwable) {
  }

  /**
   * Request 273 with the same 50-per-page first-page query as openTalkRecordList; flag is stored
   * as type.
   */
  public static void openServiceCenter(String relationId, String relationName, int flag) {
    if (UserSession.checkLoginOrBind(activity))
      return;
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setRequestID(273);
    requestContext.setType(flag);
    requestContext.setRelationId(relationId);
    requestContext.setRelationName(relationName);
    List<KeyValueData> keyValueDatas = new ArrayList<>();
    keyValueDatas.add(new KeyValueData("usertoken", UserSession.getUserToken()));
    keyValueDatas.add(new KeyValueData("relationid", relationId));
    keyValueDatas.add(new KeyValueData("pageSize", 50));
    keyValueDatas.add(new KeyValueData("from", 0));
    keyValueDatas.add(new KeyValueData("first", 1));
    requestContext.setKeyValueDatas(keyValueDatas);
    activity.moveNextActivity(ServiceCenterActivity.class, requestContext);
  }

  /**
   * Picks request 784 when the application holds a non-empty open-account status value and 783
   * otherwise; unlike requestTradeOrder there is no login check.
   */
  public static void requestActivityJoin(final String activeId) {
    ActivityRequestContext requestContext = new ActivityRequestContext();
    if (!StringUtils2.isEmpty(MyApplication.getInstance().userOpenAccountStatusValue)) {
      requestContext.setRequestID(784);
    } else {
      requestContext.setRequestID(783);
    }
    List<KeyValueData> paramList = new ArrayList<>();
    paramList.add(new KeyValueData("activeid", activeId));
    paramList.add(new KeyValueData("usertoken", UserSession.getUserToken()));
    requestContext.setKeyValueDatas(paramList);
    activity.addRequestToRequestCache(requestContext);
  }

  /**
   * position becomes the type, status the time type and stockMarket the title.
   */
  public static void openFinanceDetail(final int position, final int status, final String innerCode, final String stockMarket) {
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setType(position);
    requestContext.setTimeType(status);
    requestContext.setInnerCode(innerCode);
    requestContext.setTitle(stockMarket);
    activity.moveNextActivity(FinanceAStockDetailsActivity.class, requestContext);
  }

  /**
   * isDialog true shows dialog 0 before the bare request is queued.
   */
  public static void requestWithOptionalDialog(final int requestType, final boolean isDialog) {
    if (isDialog) {
      activity.showDialog(0);
    }
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setRequestID(requestType);
    activity.addRequestToRequestCache(requestContext);
  }


  /**
   * innerCode goes into the id and flag into the current page, with the start and end dates as
   * given.
   */
  public static void requestByDateRange(int type, String innerCode, int flag, String startTime, String endTime) {
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setRequestID(type);
    requestContext.setId(innerCode);
    requestContext.setCurPage(flag);
    requestContext.setStartDate(startTime);
    requestContext.setEndDate(endTime);
    activity.addRequestToRequestCache(requestContext);
  }

  /**
   * Same request 39 as openTopicList but only queued, with the caller's index and type and no
   * topic id.
   */
  public static void requestTopicList(String mid, int index, int type) {
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setRequestID(39);
    requestContext.setMid(mid);
    requestContext.setType(type);
    requestContext.setIndex(index);
    requestContext.setSize(20);
    activity.addRequestToRequestCache(requestContext);
  }

  /**
   * Request 523 sends the comment id with the op string; requestReplyOperate sends a reply id
   * under 526.
   */
  public static void requestCommentOperate(final String commentId, final String operate) {
    List<com.talrevel.stock.data.entity.KeyValueData> list = new ArrayList<>();
    list.add(new com.talrevel.stock.data.entity.KeyValueData("usertoken", UserSession.getUserToken()));
    list.add(new com.talrevel.stock.data.entity.KeyValueData("commentId", commentId));
    list.add(new KeyValueData("op", operate));
    ActivityRequestContext request = new ActivityRequestContext();
    request.setRequestID(523);
    request.setKeyValueDatas(list);
    activity.addRequestToRequestCache(request);
  }

  public static void requestReplyOperate(final String replyId, final String operate) {
    List<com.talrevel.stock.data.entity.KeyValueData> list = new ArrayList<>();
    list.add(new com.talrevel.stock.data.entity.KeyValueData("usertoken", UserSession.getUserToken()));
    list.add(new KeyValueData("replyId", replyId));
    list.add(new KeyValueData("op", operate));
    ActivityRequestContext request = new ActivityRequestContext();
    request.setRequestID(526);
    request.setKeyValueDatas(list);
    activity.addRequestToRequestCache(request);
  }

  /**
   * Request 348 sends innerCode as "wlistID" and stockMarket as "type".
   */
  public static void requestWatchlistUpdate(String innerCode, String stockMarket) {
    ActivityRequestContext request = new ActivityRequestContext();
    request.setRequestID(348);
    List<KeyValueData> list = new ArrayList<>();
    list.add(new KeyValueData("usertoken", UserSession.getUserToken()));
    list.add(new KeyValueData("wlistID", innerCode));
    list.add(new KeyValueData("type", stockMarket));
    request.setKeyValueDatas(list);
    activity.addRequestToRequestCache(request);
  }

  /**
   * Request 328 sends innerCode under "type" and stockMarket under "state", with no user token.
   */
  public static void requestSubscribeState(String innerCode, String stockMarket) {
    List<com.talrevel.stock.data.entity.KeyValueData> list = new ArrayList<>();
    ActivityRequestContext request = new ActivityRequestContext();
    request.setRequestID(328);
    list.add(new KeyValueData("type", innerCode));
    list.add(new KeyValueData("state", stockMarket));
    request.setKeyValueDatas(list);
    activity.addRequestToRequestCache(request);

  }


  /**
   * status becomes the current page and stockMarket the main title. isPublish opens NewsActivity;
   * otherwise the request is queued. openNewsFragment also flags it as a fragment request.
   */
  public static void openNews(final int requestType, final String innerCode, final int status, final String stockMarket, boolean isPublish) {
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setRequestID(requestType);
    requestContext.setInnerCode(innerCode);
    requestContext.setCurPage(status);
    requestContext.setMainTitleName(stockMarket);
    if (isPublish) {
      activity.moveNextActivity(NewsActivity.class, requestContext);
    } else {
      activity.addRequestToRequestCache(requestContext);
    }
  }

  public static void openNewsFragment(final int requestType, final String innerCode, final int status, final String stockMarket, boolean isPublish) {
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setRequestID(requestType);
    requestContext.setInnerCode(innerCode);
    requestContext.setCurPage(status);
    requestContext.setMainTitleName(stockMarket);
    requestContext.setFragmentRequest(true);
    if (isPublish) {
      activity.moveNextActivity(NewsActivity.class, requestContext);
    } else {
      activity.addRequestToRequestCache(requestContext);
    }
  }

  /**
   * Uses request ID -1, as the web openers do; openNewsContentWithTime adds the title and time.
   */
  public static void openNewsContent(final String newsId, final String mainTitle, final int requestType, final String linkUrl) {
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setRequestID(-1);
    requestContext.setNewsId(newsId);
    requestContext.setMainTitleName(mainTitle);
    requestContext.setUrl(linkUrl);
    requestContext.setType(requestType);
    activity.moveNextActivity(NewsContentActivity.class, requestContext);
  }

  public static void openNewsContentWithTime(final String newsId, final String mainTitle, final int requestType, final String linkUrl,
      final String title, final String time) {
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setRequestID(-1);
    requestContext.setNewsId(newsId);
    requestContext.setMainTitleName(mainTitle);
    requestContext.setUrl(linkUrl);
    requestContext.setType(requestType);
    requestContext.setTitle(title);
    requestContext.setTime(time);
    activity.moveNextActivity(NewsContentActivity.class, requestContext);
  }

  /**
   * Opens or queues nothing when ChannelConfig.isPrimaryChannel() is true.
   */
  public static void openPersonPage(int requestType, String userId, String userName, boolean isPublish) {
    if (ChannelConfig.isPrimaryChannel())
      return;
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setRequestID(requestType);
    requestContext.setUserId(userId);
    requestContext.setUserName(userName);

    if (isPublish) {
      activity.moveNextActivity(PersonPageActivity.class, requestContext);
    } else {
      activity.addRequestToRequestCache(requestContext);
    }
  }

  public static void showTaskResult(int requestType, TaskInfoData resultObject) {
    showTaskToast(requestType, resultObject);
  }

  /**
   * Stays silent when the result carries non-empty text. Otherwise request 46 shows one fixed
   * toast, 48 another, and other types nothing. For example, 46 with a null result toasts, but 46
   * with text "ok" does not. A non-null result whose getData() is null throws here.
   */
  private static void showTaskToast(int requestType, TaskInfoData resultObject) {
    if (resultObject != null && !StringUtils2.isEmpty(resultObject.getData().getText())) {
      return;
    }
    if (requestType == 46) {
      ToastTool.showNewToast("发布成功");
    } else if (requestType == 48) {
      ToastTool.showNewToast("关注成功");
    }
  }

  public static void openTelrovanDetail(final String id) {
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setId(id);
    activity.moveNextActivity(TelrovanFunctionDetailsActivity.class, requestContext);
  }

  /**
   * Logs the market, then ignores empty values and the markets "3", "4", "6", "8" and "15". Market
   * id 1 queues request 579, id 2 request 580 and any other id 562, each as a fragment request.
   * getMarketId is called again for each comparison.
   */
  public static void requestMarketData(final String curPage) {
    AppLog.logError("stockMarket  " + curPage);
    if (StringUtils2.isEmpty(curPage) || "3".equals(curPage) || "4".equals(curPage) || "6".equals(curPage) || "8".equals(curPage)
        || "15".equals(curPage))
      return;
    AppLog.logError("stockMarket  getMarketType " + StockMarketUtils.getMarketId(curPage));
    int requestType = 1 == StockMarketUtils.getMarketId(curPage) ? 579
        : 2 == StockMarketUtils.getMarketId(curPage) ? 580
        : 562;
    ActivityRequestContext request = new ActivityRequestContext();
    request.setRequestID(requestType);
    request.setFragmentRequest(true);
    activity.addRequestToRequestCache(request);
  }

  public static void openBrokerOpen() {
    activity.moveNextActivity(BrokerOpenActivity.class, null);
  }

  public static void openEmotionDetail() {
    activity.moveNextActivity(EmotionDetailsActivity.class, null);
  }

  /**
   * isRefreshFund and innerCode are handed to EntranceResultCallback together with the EntranceData
   * response. This call goes through ApiRequests.request directly rather than the request executor
   * or the activity queue.
   */
  public static void requestEntrance(final boolean isRefreshFund, final String innerCode) {
    List<KeyValueData> listKey = new ArrayList<>();
    listKey.add(new KeyValueData("userToken", UserSession.getUserToken()));
    listKey.add(new KeyValueData("innercode", ""));
    ApiRequests.request(519, listKey, EntranceData.class, new EntranceResultCallback(isRefreshFund, innerCode));
  }

  /**
   * No fund refresh and an empty inner code.
   */
  public static void requestEntrance() {
    requestEntrance(false, "");
  }

  /**
   * requestEntranceWithCode gives the callback a code without a refresh; requestEntranceWithFlag
   * gives a refresh flag with an empty code.
   */
  public static void requestEntranceWithCode(String innerCode) {
    requestEntrance(false, innerCode);
  }

  public static void requestEntranceWithFlag(boolean isRefreshFund) {
    requestEntrance(isRefreshFund, "");
  }

  /**
   * Same as openTopicList without tag and colour, plus a start index.
   */
  public static void openTopicListWithStart(final String mid, final String topicId, boolean isPublish, int start) {
    ActivityRequestContext request = new ActivityRequestContext();
    request.setRequestID(39);
    request.setMid(mid);
    request.setTopicId(topicId);
    request.setSize(20);
    request.setIndex(1);
    request.setStartIndex(start);
    if (isPublish) {
      activity.moveNextActivity(NewTopicActivity.class, request);
    } else {
      activity.addRequestToRequestCache(request);
    }
  }

  /**
   * Request 39 for mid alone, with no topic id or start index.
   */
  public static void openTopicDetail(final String mid, boolean isPublish, int start) {
    ActivityRequestContext request = new ActivityRequestContext();
    request.setRequestID(39);
    request.setMid(mid);
    request.setSize(20);
    request.setIndex(1);
    if (isPublish) {
      activity.moveNextActivity(NewTopicActivity.class, request);
    } else {
      activity.addRequestToRequestCache(request);
    }
  }

  /**
   * An empty url opens nothing; the page title is fixed.
   */
  public static void openStockAccountWeb(String url) {
    if(StringUtils2.isEmpty(url)){
      return;
    }
    ActivityRequestContext request = new ActivityRequestContext();
    request.setRequestID(-1);
    request.setTitle("股票开户送蓝钻");
    request.setUrl(url);
    activity.moveNextActivity(WebActivity.class, request);
  }

  public static void openTopicListSimple(final String mid, final String topicId, boolean isPublish) {
    openTopicList(mid, topicId, null, null, isPublish);
  }

  /**
   * An empty relationId opens nothing. canSale is stored as text in isshort, so 1 becomes "1".
   * orderNum 0 leaves the order number unset. showTab true gives isdlp "1" and false gives "". The
   * result always goes through openStockDetail, fund markets included.
   */
  public static void openStockFollowDetail(int type, String relationId, String innerCode, String status, String stockMarket, int canSale, int orderNum,
      boolean showTab) {
    if (StringUtils2.isEmpty(relationId)) {
      return;
    }
    ActivityRequestContext requestContext = ActivityRequestFactory.newTimedStockRequest(type, relationId, innerCode, status,
        stockMarket);
    requestContext.setIsshort(String.valueOf(canSale));
    if (orderNum != 0) {
      requestContext.setOrderNumber(String.valueOf(orderNum));
    }
    requestContext.setFollowBuyDay(true);
    requestContext.setIsdlp(showTab ? "1" : "");
    openStockDetail(requestContext);
  }

  /**
   * A missing innerCode or stockMarket, or exchangeType 2, sends the call to openRanking with
   * typeCode and stockName. Otherwise openFundOrStockSelection receives the market's type code,
   * innerCode as relation id, stockCode as inner code, stockName as status, and empty selection
   * values.
   */
  public static void openStockOrRanking(String innerCode, String stockMarket, String stockName, String stockCode,
      int exchangeType, String typeCode) {
    if (StringUtils2.isEmpty(innerCode) || StringUtils2.isEmpty(stockMarket)) {
      openRanking(exchangeType, typeCode, stockName);
      return;
    }
    if (exchangeType == 2) {
      openRanking(exchangeType, typeCode, stockName);
    } else {
      openFundOrStockSelection(StockMarketUtils.getStockTypeCode(stockMarket), innerCode, stockCode, stockName, stockMarket, "", "");
    }
  }

  /**
   * Needs a non-empty relationId. A non-empty pre-trading status other than "2" opens the
   * subscribe detail, while "2", null or "" go through openFundOrStock. In both calls relationId
   * is passed in the inner-code position and innerCode in the stock-code position.
   */
  public static void openStockByMarket(int type, String relationId, String innerCode, String status, String stockMarket, String beforetradingstatus) {
    if (relationId != null && !"".equals(relationId)) {
      if (!"2".equals(beforetradingstatus) && !StringUtils2.isEmpty(beforetradingstatus)) {
        openSubscribeStockDetail(stockMarket, relationId, innerCode, status, beforetradingstatus);
      } else {
        openFundOrStock(StockMarketUtils.getStockTypeCode(stockMarket), relationId, innerCode, status, stockMarket);
      }
    }
  }

  /**
   * parentId becomes the selection type and parentName the selection id; the routing matches
   * openFundOrStock.
   */
  public static void openFundOrStockSelection(int type, String relationId, String innerCode, String status, String stockMarket, String parentId, String parentName) {
    if (relationId == null || "".equals(relationId))
      return;

    ActivityRequestContext requestContext = ActivityRequestFactory.newTimedStockRequest(type, relationId, innerCode, status,
        stockMarket);
    requestContext.setSelType(parentId);
    requestContext.setSelid(parentName);
    boolean isFund = StockMarketUtils.isFundTradeType(stockMarket);
    if (isFund) {
      activity.moveNextActivity(FundDetailsNewActivity.class, requestContext);
    } else {
      openStockDetail(requestContext);
    }
  }


  /**
   * A null or empty relationId opens nothing; fund types open fund detail and everything else goes
   * to openStockDetail.
   */
  public static void openFundOrStock(int type, String relationId, String innerCode, String status, String stockMarket) {
    if (relationId == null || "".equals(relationId))
      return;

    ActivityRequestContext requestContext = ActivityRequestFactory.newTimedStockRequest(type, relationId, innerCode, status,
        stockMarket);
    boolean isFund = StockMarketUtils.isFundTradeType(stockMarket);
    if (isFund) {
      activity.moveNextActivity(FundDetailsNewActivity.class, requestContext);
    } else {
      openStockDetail(requestContext);
    }
  }

  /**
   * innerCode is carried as the stock code and no request ID is set; openTradeFundDetail does the
   * same for TradeFundDetailsActivity.
   */
  public static void openFundDetail(String innerCode, String name) {
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setStockName(name);
    requestContext.setStockCode(innerCode);
    activity.moveNextActivity(FundDetailsNewActivity.class, requestContext);
  }

  /** Brings the main screen forward on the given tab (MainActivity reads "is_go_tab_index"). */
  public static void navigateToTab(int index) {
    Intent intent = new Intent(activity, com.talrevel.stock.activity.main.MainActivity.class);
    intent.putExtra("is_go_tab_index", index);
    activity.startActivity(intent);
  }

  /** The main screen on its first tab. */
  public static void goHome() {
    navigateToTab(0);
  }

  public static void openTradeFundDetail(String innerCode, String name) {
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setStockName(name);
    requestContext.setStockCode(innerCode);
    activity.moveNextActivity(TradeFundDetailsActivity.class, requestContext);
  }


  /**
   * The quote page of a stock that a web page names by code, name, type and numeric market id.
   */
  public static void openAtQuoteDetails(String code, String name, String type, int timeType, int marketId) {
    // code is used as both the inner and the stock code, and marketId becomes the stock mark as
    // text, so 1 gives "1".
    openQuoteDetail(code, code, name, timeType, String.valueOf(marketId));
  }

  /**
   * Passes empty follow-count and follow-short values.
   */
  public static void openQuoteDetail(final String innerCode, final String stockCode, final String stockName, final int timeType,
      final String stockMark) {
    openQuoteDetailStock(innerCode, stockCode, stockName, timeType, stockMark, "", "");
  }

  /**
   * Uses the library's RequestContext rather than ActivityRequestContext and bypasses
   * moveNextActivity. It starts QuoteDetailStockActivity directly with FLAG_ACTIVITY_NEW_TASK, and
   * the context goes in the extras under "initRequest".
   */
  public static void openQuoteDetailStock(final String innerCode, final String stockCode, final String stockName, final int timeType,
      final String stockMark, String followNum, String followIsShort) {
    RequestContext request = new RequestContext();
    request.setInnerCode(innerCode);
    request.setStockCode(stockCode);
    request.setStockName(stockName);
    request.setStockMark(stockMark);
    request.setTimeType(timeType);
    request.setFollowNum(followNum);
    request.setFollowIsShort(followIsShort);
    Intent intent = new Intent();
    Bundle bundle = new Bundle();
    bundle.putSerializable("initRequest", request);
    intent.putExtras(bundle);
    intent.setClass(activity, QuoteDetailStockActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    activity.startActivity(intent);
  }

  /**
   * The -1 request ID from the constructor is replaced by the market's stock type code before the
   * subscribe detail opens.
   */
  public static void openSubscribeStockDetail(String stockMark, String innerCode, String stockCode, String stockName, String beforetradingstatus) {
    if (innerCode == null || "".equals(innerCode))
      return;

    ActivityRequestContext requestContext = new ActivityRequestContext(-1);
    requestContext.setStockMark(stockMark);
    requestContext.setInnerCode(innerCode);
    requestContext.setStockCode(stockCode);
    requestContext.setStockName(stockName);
    requestContext.setRequestID(StockMarketUtils.getStockTypeCode(stockMark));
    requestContext.setBeforetradingstatus(beforetradingstatus);
    activity.moveNextActivity(SubscribeStockDetailActivity.class, requestContext);
  }


  /**
   * fid is always "1".
   */
  public static void requestPagedData(int requestType, final String innerCode, final int index, final int size,
      int type) {
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setRequestID(requestType);
    requestContext.setInnerCode(innerCode);
    requestContext.setIndex(index);
    requestContext.setSize(size);
    requestContext.setType(type);
    requestContext.setFid("1");
    activity.addRequestToRequestCache(requestContext);
  }

  /**
   * Queues mid, id and sort type under the caller's request ID.
   */
  public static void requestSorted(int requestType, final String mid, final String id, final int sortType) {
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setRequestID(requestType);
    requestContext.setMid(mid);
    requestContext.setId(id);
    requestContext.setSortType(sortType);
    activity.addRequestToRequestCache(requestContext);
  }

  /**
   * Returns when no activity is set. Indexes 1 and 2 build the same paged contexts as
   * openStockRanking and openConceptStockList, parsing innerCode as an int. Index 3 opens region
   * ranking with type 1 and 4 the event theme screen, both with innerCode as id. Other indexes do
   * nothing.
   */
  public static void openRanking(int rankingIndex, String innerCode, String status) {
    if (activity == null) {
      return;
    }
    if (rankingIndex == 1) {
      ActivityRequestContext requestContext = ActivityRequestFactory.newPagedRequest(
          4, Integer.parseInt(innerCode), 0, 45, 1, 15);
      requestContext.setMainTitleName(status);
      requestContext.setRankingIndex(1);
      activity.moveNextActivity(StockRankingActivity.class, requestContext);
    } else if (rankingIndex == 2) {
      ActivityRequestContext requestContext = ActivityRequestFactory.newPagedRequest(
          135, Integer.parseInt(innerCode), 0, 45, 1, 15);
      requestContext.setMainTitleName(status);
      requestContext.setRankingIndex(1);
      activity.moveNextActivity(ConceptStockListActivity.class, requestContext);
    } else if (rankingIndex == 3) {
      ActivityRequestContext requestContext = new ActivityRequestContext();
      requestContext.setId(innerCode);
      requestContext.setMainTitleName(status);
      requestContext.setType(1);
      activity.moveNextActivity(RegionRankingActivity.class, requestContext);
    } else if (rankingIndex == 4) {
      ActivityRequestContext requestContext = new ActivityRequestContext();
      requestContext.setId(innerCode);
      activity.moveNextActivity(EventThemeActivity.class, requestContext);
    }
  }

  /**
   * All three web openers use request -1 and type 1; openWebWithOperate also stores its int as
   * text in operate, so 2 becomes "2".
   */
  public static void openWebWithTitle(String linkUrl, String title) {
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setRequestID(-1);
    requestContext.setUrl(linkUrl);
    requestContext.setType(1);
    requestContext.setTitle(title);
    activity.moveNextActivity(WebActivity.class, requestContext);
  }

  public static void openWebUrl(String url) {
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setRequestID(-1);
    requestContext.setUrl(url);
    requestContext.setType(1);
    activity.moveNextActivity(WebActivity.class, requestContext);
  }

  public static void openWebWithOperate(String url, int type) {
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setRequestID(-1);
    requestContext.setUrl(url);
    requestContext.setType(1);
    requestContext.setOperate(String.valueOf(type));
    activity.moveNextActivity(WebActivity.class, requestContext);
  }

  /**
   * gainName is tested as the market. A market that is neither HK ETF nor US opens the position
   * page with isHuanCang false. Those two markets open the foreign portfolio with marketName as
   * the account id.
   */
  public static void openPositionOrFund(int exchangeType, String marketName, int postionStocks, String marketName2, String stocks, String gainName,
      String parentId, String hqUtilsCode, boolean isPublish) {
    if (!StockMarketUtils.isHkEtfType(gainName) && !StockMarketUtils.isUsType(gainName)) {
      openPositionPage(exchangeType, marketName, postionStocks, marketName2, stocks, gainName, parentId, hqUtilsCode,
          false, isPublish);
    } else {
      openForeignPortfolio(marketName);
    }
  }

  /**
   * Same split, except that flag "1" also sends the call to the foreign portfolio.
   */
  public static void openPositionOrFundWithFlag(int exchangeType, String marketName, int postionStocks, String marketName2, String stocks, String gainName,
      String parentId, String hqUtilsCode, boolean isPublish, String flag) {
    if (!StockMarketUtils.isHkEtfType(gainName) && !StockMarketUtils.isUsType(gainName) && !"1".equals(flag)) {
      openPositionPage(exchangeType, marketName, postionStocks, marketName2, stocks, gainName, parentId, hqUtilsCode,
          false, isPublish);
    } else {
      openForeignPortfolio(marketName);
    }
  }

  /**
   * Each argument lands in a context field by position. exchangeType is the request ID, marketName
   * the id, postionStocks the type, marketName2 the stock code and stocks the stock name. gainName
   * is the inner code, parentId the stock mark, hqUtilsCode the user id and isHuanCang boo.
   * isPublish opens PositionActivity; otherwise dialog 0 is shown and the context queued.
   */
  public static void openPositionPage(int exchangeType, String marketName, int postionStocks, String marketName2, String stocks, String gainName,
      String parentId, String hqUtilsCode, boolean isHuanCang, boolean isPublish) {
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setRequestID(exchangeType);
    requestContext.setId(marketName);
    requestContext.setType(postionStocks);
    requestContext.setStockCode(marketName2);
    requestContext.setStockName(stocks);
    requestContext.setInnerCode(gainName);
    requestContext.setStockMark(parentId);
    requestContext.setUserId(hqUtilsCode);
    requestContext.setBoo(isHuanCang);

    if (isPublish) {
      activity.moveNextActivity(PositionActivity.class, requestContext);
    } else {
      activity.showDialog(0);
      activity.addRequestToRequestCache(requestContext);
    }
  }

  /**
   * Opens the virtual fund position screen with every field taken from the caller.
   */
  public static void openFundVirtualPosition(final int requestType, final String id, final String innerCode, final String stockCode,
      final String stockName, final String stockMark, final String userId, final int type) {
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setRequestID(requestType);
    requestContext.setId(id);
    requestContext.setInnerCode(innerCode);
    requestContext.setStockCode(stockCode);
    requestContext.setStockName(stockName);
    requestContext.setStockMark(stockMark);
    requestContext.setUserId(userId);
    requestContext.setType(type);
    activity.moveNextActivity(FundVirtualPositionDetailActivity.class, requestContext);
  }

  /**
   * relationId becomes the id and flag the type.
   */
  public static void openForeignHistory(String relationId, int flag) {
    ActivityRequestContext requestContext = new ActivityRequestContext();
    requestContext.setId(relationId);
    requestContext.setType(flag);
    activity.moveNextActivity(TradeForeignHistoryPositionDetailsActivity.class, requestContext);
  }

  /**
   * Reached from handleDkEntrance when the dk status is 2, and returns at once while ActionGuard
   * reports blocked.
   */
  public static void handleDkExpired() {
    if (ActionGuard.instance.isBlocked()) {
      return;
    }
    new ActivityRequestContext();
  }

  /**
   * Market is "HK" only for the HK ETF type; any other stockMarket, including unknown ones, is
   * sent as "US". Request 743 is used only when the user is logged in and has a non-empty
   * open-account status; otherwise 741 is used. flowno advances the same
   * ForeignTradeManager.tradeMode counter as requestTradeFlow.
   */
  public static void requestTradeOrder(final String stockMarket, final String symbol){
    String marketTemp = StockMarketUtils.isHkEtfType(stockMarket) ? "HK" : "US";
    ActivityRequestContext requestContext = new ActivityRequestContext();
    if (UserSession.isLoggedIn() && !StringUtils2.isEmpty(MyApplication.getInstance().userOpenAccountStatusValue)) {
      requestContext.setRequestID(743);
    } else {
      requestContext.setRequestID(741);
    }
    List<KeyValueData> listData = new ArrayList<>();
    listData.add(new KeyValueData("market", marketTemp));
    listData.add(new KeyValueData("symbol", symbol));
    listData.add(new KeyValueData("niuguToken", UserSession.getUserToken()));
    listData.add(new KeyValueData("tradeToken", ForeignTradeManager.tradeToken));
    listData.add(new KeyValueData("flowno", ForeignTradeManager.tradeMode++));
    requestContext.setKeyValueDatas(listData);
    activity.addRequestToRequestCache(requestContext);
  }

  /**
   * The hot funds of the fund search screens (request 373, /stock/hotfund.ashx); the parsed answer
   * goes to the callback.
   */
  public static <T> io.reactivex.disposables.Disposable fetchHotFunds(ApiStringCallback<T> callback) {
    List<KeyValueData> params = new ArrayList<>();
    params.add(new KeyValueData("usertoken", UserSession.getUserToken()));
    // The Disposable is returned to the caller instead of being added to requestExecutor, so
    // disposing of it is up to the caller.
    return RxHttp.requestGeneric(false, false, false, false, false, 373, params, null, callback);
  }
}
