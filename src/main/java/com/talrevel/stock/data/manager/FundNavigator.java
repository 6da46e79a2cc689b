/*
 * Static helpers that open fund screens and send fund requests for the rest of the app. Navigation
 * methods fill an ActivityRequestContext and either hand it to
 * AppNavigator.activity.moveNextActivity or put it in a Bundle under "initRequest" and start the
 * screen directly, sometimes for a result. Request helpers either queue a context carrying a
 * request ID through addRequestToRequestCache, or call RxHttp.requestGeneric and add the returned
 * disposable to an activity's mDisposables. Trade submissions show dialog 0, send parameters with
 * an encrypted password, dismiss the dialog, then route the response code to a
 * TradeResultCallback, a toast or a dialog. Most methods need AppNavigator.activity to be set
 * first.
 */
package com.talrevel.stock.data.manager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.talrevel.stock.R;
import com.talrevel.stock.FundAdjustListActivity;
import com.talrevel.stock.FundAuthVirtualListActivity;
import com.talrevel.stock.FundDebutActivity;
import com.talrevel.stock.FundPayChannelActivity;
import com.talrevel.stock.FundPortfolioActivity;
import com.talrevel.stock.FundPortfolioEditActivity;
import com.talrevel.stock.FundRankingActivity;
import com.talrevel.stock.FundRealHomeActivity;
import com.talrevel.stock.FundRealPositionDetailActivity;
import com.talrevel.stock.FundRealRecordActivity;
import com.talrevel.stock.FundRecordDetailActivity;
import com.talrevel.stock.FundRiseDownListActivity;
import com.talrevel.stock.FundScheduleDetailActivity;
import com.talrevel.stock.FundSelectListActivity;
import com.talrevel.stock.FundShopWindowActivity;
import com.talrevel.stock.FundSpecialTopicActivity;
import com.talrevel.stock.FundTradeDetailActivity;
import com.talrevel.stock.FundTransformSearchActivity;
import com.talrevel.stock.FundUniteDetailActivity;
import com.talrevel.stock.FundUniteListNewActivity;
import com.talrevel.stock.FundUniteOperateActivity;
import com.talrevel.stock.FundVirtualHomeActivity;
import com.talrevel.stock.FundWebActivity;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.WebActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicActivity;
import com.talrevel.stock.activity.main.MainActivity;
import com.talrevel.stock.data.entity.FundDelegateCancelResponse;
import com.talrevel.stock.data.entity.FundOperateResponse;
import com.talrevel.stock.data.entity.FundRealCompoundData;
import com.talrevel.stock.data.entity.FundTransactionResponse;
import com.talrevel.stock.data.entity.KeyValueData;
import com.talrevel.stock.data.entity.kotlinData.FundInvestmentData;
import com.talrevel.stock.data.entity.kotlinData.FundSharesCardInfo;
import com.talrevel.stock.data.entity.kotlinData.FundTradeAgreement;
import com.talrevel.stock.data.entity.kotlinData.FundTelrovanData;
import com.talrevel.stock.fund.activity.BankCardListActivity;
import com.talrevel.stock.fund.activity.FundBuyActivity;
import com.talrevel.stock.fund.activity.FundCashHomeNewActivity;
import com.talrevel.stock.fund.activity.FundCashOutActivity;
import com.talrevel.stock.fund.activity.FundCashRecordListActivity;
import com.talrevel.stock.fund.activity.FundGroupActivity;
import com.talrevel.stock.fund.activity.FundGroupFollowBuyActivity;
import com.talrevel.stock.fund.activity.FundGroupWithInvestmentSellActivity;
import com.talrevel.stock.fund.activity.FundScheduleManageActivity;
import com.talrevel.stock.fund.activity.FundSellOrTransferMiddleActivity;
import com.talrevel.stock.fund.activity.FundTradeAllRecordActivity;
import com.talrevel.stock.fund.activity.FundTransferActivity;
import com.talrevel.stock.fund.activity.PayResultFundPurchaseActivity;
import com.talrevel.stock.fund.activity.ScheduleBuyActivity;
import com.talrevel.stock.fund.activity.ScheduleCaseActivity;
import com.talrevel.stock.fund.activity.telrovan.TelrovanSellActivity;
import com.talrevel.stock.fund.dialog.ChooseSharesCardDialog;
import com.talrevel.stock.openaccount.FundOpenAccountActivity;
import com.talrevel.stock.tool.ToastTool;
import com.talrevel.stock.ui.component.CustomDialog;
import com.talrevel.stock.ui.component.CustomDialogWithBuilderMode;
import com.talrevel.stock.ui.component.FundConfirmDialog;
import com.talrevel.stock.ui.component.FundPayPwdDialog;
import com.teldavan.library.data.model.ResultBean;
import com.teldavan.library.network.exception.ApiException;

import app.request2.ApiStringCallback;
import codec.ParamEncoder;
import app.callbacks.GuomiCipher;
import app.ui.dialog.ConsentDialog;
import app.ui2.AppLog;
import app.network.ResultUtil;
import app.network.RxHttp;
import app.network.RxHttp.ResultCallback;
import util3.AppManager;
import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Holds only static members. The one piece of mutable shared state is virtualFid; everything else
 * passes through arguments, AppNavigator.activity, UserSession and DeviceInfo.
 */
public class FundNavigator {
    /**
     * Written by openVirtualHomeWithFid with the same value it puts in the context fid. That makes
     * it null after routeVirtualOrPortfolio's non-"1" path. Nothing in this class reads it back.
     */
    public static String virtualFid;

    /**
     * Opens the risk page in FundWebActivity with requestID carried as the context type. A null or
     * empty url is replaced by a fixed default address. The fallback is non-empty, so
     * openWebView's own empty-url guard never drops this call.
     */
    public static void openRiskTest(int requestID, String url) {
        String rurl = url;
        if (StringUtils2.isNullOrEmpty(rurl)) {
            rurl = "https://h5.example/appinline/fund-risk/index.html";
        }
        openWebView("风险测试", rurl, requestID);
    }

    /**
     * Starts the screen directly rather than through moveNextActivity so that two extras can be
     * set. The fund travels both inside the context as parcel data and under its own
     * "serializable" key. requestID becomes the context type; openScheduleByType passes 1 here.
     */
    public static void openScheduleDetail(FundRealCompoundData fundRealCompoundData, int requestID) {
        ActivityRequestContext initRequest = new ActivityRequestContext();
        initRequest.setParcelData(fundRealCompoundData);
        initRequest.setType(requestID);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("initRequest", initRequest);
        // Same fund object as the context's parcel data, placed under a second key so the target
        // can read it without unpacking "initRequest".
        bundle.putSerializable("serializable", fundRealCompoundData);
        intent.putExtras(bundle);
        intent.setClass(AppNavigator.activity, FundScheduleDetailActivity.class);
        AppNavigator.activity.startActivity(intent);

    }

    /**
     * Only the id is filled in; every other context field is left as constructed.
     */
    public static void openScheduleCase(String id) {
        ActivityRequestContext initRequest = new ActivityRequestContext();
        initRequest.setId(id);
        AppNavigator.activity.moveNextActivity(ScheduleCaseActivity.class, initRequest);
    }

    /**
     * Copies the context's id into its order number before navigating, so
     * PayResultFundPurchaseActivity receives the id twice. The caller's context object is changed,
     * not a copy.
     */
    public static void openPayResult(ActivityRequestContext initRequest) {
        initRequest.setOrderNO(initRequest.getId());
        AppNavigator.activity.moveNextActivity(PayResultFundPurchaseActivity.class, initRequest);
    }

    /**
     * Calls block.onResult(Boolean.TRUE) synchronously and does nothing else. The activity
     * argument is not read, and isFirst on the callback is never invoked here. For callers like
     * openScheduleBuy, the code inside onResult therefore runs immediately on the calling thread,
     * before this method returns. A null block makes the call a no-op.
     */
    public static void invokeWithTrue(SystemBasicActivity activity, ResultCallback<Boolean> block) {
        if (block != null) {
            block.onResult(Boolean.TRUE);
        }
    }

    /**
     * Stops if the bind-step check returns true. A planTyle of exactly "1" opens the schedule
     * detail with type 1. Any other value, including null, goes to openScheduleBuy with type 3,
     * which repeats the bind-step check before opening anything.
     */
    public static void openScheduleByType(FundRealCompoundData fundRealCompoundData, String planTyle) {
        if (AppNavigator.activity.moveFundBindStep()) return;
        if ("1".equals(planTyle)) {
            openScheduleDetail(fundRealCompoundData, 1);

        } else {
            openScheduleBuy(fundRealCompoundData, 3);

        }
    }

    /**
     * Copies list id, inner code, fund code, name and market from the fund into the context, then
     * adds the given userId and type. fundRealCompoundData must be non-null because its getters
     * are called directly.
     */
    public static void openRealPositionDetail(FundRealCompoundData fundRealCompoundData, String userId, int type) {
        ActivityRequestContext initRequest = new ActivityRequestContext();
        initRequest.setId(fundRealCompoundData.getListID());
        initRequest.setInnerCode(fundRealCompoundData.getInnerCode());
        initRequest.setStockCode(fundRealCompoundData.getFundcode());
        initRequest.setStockName(fundRealCompoundData.getFundname());
        initRequest.setStockMark(fundRealCompoundData.getMarket());
        initRequest.setUserId(userId);
        initRequest.setType(type);
        AppNavigator.activity.moveNextActivity(FundRealPositionDetailActivity.class, initRequest);
    }

    /**
     * 定投页面
     **/
    public static void openScheduleManage() {
        // Uses the WithoutCheckBank variant of the bind-step check rather than moveFundBindStep
        // used by the other schedule entries. The context it opens with is empty.
        if (AppNavigator.activity.moveFundBindStepWithoutCheckBank()) return;
        ActivityRequestContext initRequest = new ActivityRequestContext();
        AppNavigator.activity.moveNextActivity(FundScheduleManageActivity.class, initRequest);
    }

    //定投
    public static void openScheduleBuy(FundRealCompoundData fund, int type) {
        // Returns before any callback is built when the bind-step check returns true.
        if (AppNavigator.activity.moveFundBindStep()) return;
        invokeWithTrue(AppNavigator.activity, new ResultCallback<Boolean>() {
            @Override
            public boolean isFirst() {
                // Only matters to code that asks the callback for isFirst; invokeWithTrue does not
                // call it.
                return ResultUtil.isCacheFirst(this);
            }

            @Override
            public void onResult(Boolean result) {
                // Always true here because invokeWithTrue passes Boolean.TRUE; a false or null
                // result would skip navigation or, for null, fail on unboxing.
                if (result) {
                    ActivityRequestContext initRequest = new ActivityRequestContext();
                    // The context id is set only when the fund already carries a plan number. A
                    // fund without one opens ScheduleBuyActivity with no id.
                    if (!StringUtils2.isNullOrEmpty(fund.getBuyplanno())) {
                        initRequest.setId(fund.getBuyplanno());
                    }
                    initRequest.setStockCode(fund.getFundcode());
                    initRequest.setStockName(fund.getFundname());
                    // Only type 4 sets the boolean flag. openScheduleByType passes 3, so that path
                    // never sets it.
                    if (4 == type) {
                        initRequest.setBoo(true);
                    }
                    AppNavigator.activity.moveNextActivity(ScheduleBuyActivity.class, initRequest);
                }
            }
        });
    }

    /**
     * All four arguments are copied into matching context fields; timeType is the only
     * caller-supplied value stored in the time-type slot.
     */
    public static void openRiseDownList(int type, int timeType, String id, String title) {
        ActivityRequestContext initRequest = new ActivityRequestContext();
        initRequest.setType(type);
        initRequest.setTimeType(timeType);
        initRequest.setId(id);
        initRequest.setTitle(title);
        AppNavigator.activity.moveNextActivity(FundRiseDownListActivity.class, initRequest);
    }

    /**
     * requestID is stored as the context type, but the activity result code is fixed at 1007.
     * openTradeDetailForResult uses the same 1007, so onActivityResult cannot tell the two screens
     * apart by request code alone.
     */
    public static void openRecordDetailForResult(String id, int curPage, int requestID) {
        ActivityRequestContext initRequest = new ActivityRequestContext();
        initRequest.setId(id);
        initRequest.setCurPage(curPage);
        initRequest.setType(requestID);
        Bundle bundle = new Bundle();
        bundle.putSerializable("initRequest", initRequest);
        Intent intent = new Intent(AppNavigator.activity, FundRecordDetailActivity.class);
        intent.putExtras(bundle);
        AppNavigator.activity.startActivityForResult(intent, 1007);
    }

    /**
     * type is the only value passed to FundRankingActivity.
     */
    public static void openRanking(int type) {
        ActivityRequestContext initRequest = new ActivityRequestContext();
        initRequest.setType(type);
        AppNavigator.activity.moveNextActivity(FundRankingActivity.class, initRequest);
    }

    public static void openShopWindow() {
        ActivityRequestContext initRequest = new ActivityRequestContext();
        AppNavigator.activity.moveNextActivity(FundShopWindowActivity.class, initRequest);
    }

    public static void openSelectList() {
        ActivityRequestContext initRequest = new ActivityRequestContext();
        AppNavigator.activity.moveNextActivity(FundSelectListActivity.class, initRequest);
    }

    /**
     * requestID is stored as the context type alongside id and fid; openAdjustListWithTime below
     * fills the same three fields and adds time.
     */
    public static void openAdjustList(String id, String fid, int requestID) {
        ActivityRequestContext initRequest = new ActivityRequestContext();
        initRequest.setId(id);
        initRequest.setFid(fid);
        initRequest.setType(requestID);
        AppNavigator.activity.moveNextActivity(FundAdjustListActivity.class, initRequest);
    }

    /**
     * The title argument is stored in the context's id field; no title field is set.
     */
    public static void openSpecialTopic(String title) {
        ActivityRequestContext initRequest = new ActivityRequestContext();
        initRequest.setId(title);
        AppNavigator.activity.moveNextActivity(FundSpecialTopicActivity.class, initRequest);
    }

    public static void openAdjustListWithTime(String id, String fid, String time, int requestID) {
        ActivityRequestContext initRequest = new ActivityRequestContext();
        initRequest.setId(id);
        initRequest.setFid(fid);
        initRequest.setType(requestID);
        initRequest.setTime(time);
        AppNavigator.activity.moveNextActivity(FundAdjustListActivity.class, initRequest);
    }

    public static void prepareIdRequest(String id) {
        new ActivityRequestContext().setId(id);
    }

    /**
     * An empty userId, or one that UserSession does not report as the current user, opens
     * FundPortfolioActivity with no login check. The current user's own id instead passes the type
     * 3 login/bind check and opens FundVirtualHomeActivity. Both branches fill the same four
     * fields.
     */
    public static void openPortfolioOrVirtualHome(String title, String id, String userId, int userTradeType) {
        if (StringUtils2.isNullOrEmpty(userId) || !UserSession.isCurrentUser(userId)) {
            ActivityRequestContext initRequest = new ActivityRequestContext();
            initRequest.setMainTitleName(title);
            initRequest.setId(id);
            initRequest.setUserId(userId);
            initRequest.setUserTradeType(userTradeType);
            AppNavigator.activity.moveNextActivity(FundPortfolioActivity.class, initRequest);
        } else {
            // A true return stops navigation here, leaving whatever the check started on screen.
            if (UserSession.checkLoginOrBindType(AppNavigator.activity, 3)) {
                return;
            }
            ActivityRequestContext initRequest = new ActivityRequestContext();
            initRequest.setMainTitleName(title);
            initRequest.setId(id);
            initRequest.setUserId(userId);
            initRequest.setUserTradeType(userTradeType);
            AppNavigator.activity.moveNextActivity(FundVirtualHomeActivity.class, initRequest);
        }
    }

    /**
     * Opens the real home only when the bind-step check returns false and userId is the current
     * user. Because of && short-circuiting, moveFundBindStep runs first and runs even when userId
     * belongs to someone else. Any other case returns silently.
     */
    public static void openRealHome(String title, String userId) {
        if (!AppNavigator.activity.moveFundBindStep() && UserSession.isCurrentUser(userId)) {
            ActivityRequestContext initRequest = new ActivityRequestContext();
            initRequest.setMainTitleName(title);
            initRequest.setUserId(userId);
            AppNavigator.activity.moveNextActivity(FundRealHomeActivity.class, initRequest);
        }
    }

    /**
     * Queues request 343 with an empty parameter list. The list is built locally, so no parameters
     * are sent with it.
     */
    public static void requestEmptyKeyValueCache() {
        ArrayList<KeyValueData> keyValueDatas = new ArrayList<>();
        ActivityRequestContext initRequest = new ActivityRequestContext();
        initRequest.setRequestID(343);
        initRequest.setKeyValueDatas(keyValueDatas);
        AppNavigator.activity.addRequestToRequestCache(initRequest);
    }


    /**
     * type chooses both the endpoint and the next screen. 0 goes to 1075 and cash-out. 1 goes to
     * 1074 and the sell/transfer middle page. 2 goes to 1078, with fundCode also sent as
     * "strategyCode", and the group investment sell page. 3 goes to 1079, with fundCode also sent
     * as "planId", and the telrovan sell page. Any other type sends 1074 and opens nothing.
     */
    public static void queryShareCardsAndRoute(String fundCode,
                                               ActivityRequestContext initRequest, int type) {
        List<KeyValueData> keyValueDatas = new ArrayList<KeyValueData>();
        // Token and fund code lead the parameter list for every type; types 2 and 3 append
        // fundCode a second time under another key below.
        keyValueDatas.add(new KeyValueData("userToken", UserSession.getUserToken()));
        keyValueDatas.add(new KeyValueData("fundCode", fundCode));
        // Starts at 1074 so that type 1 and any unmatched type share it. Example: type 7 sends
        // 1074, but onSuccess matches none of its branches.
        int request = 1074;
        switch (type) {
            case 0:
                request = 1075;
                break;
            case 1:
                request = 1074;
                break;
            case 2:
                keyValueDatas.add(new KeyValueData("strategyCode", fundCode));
                request = 1078;
                break;
            case 3:
                keyValueDatas.add(new KeyValueData("planId", fundCode));
                request = 1079;
                break;
            default:
                break;
        }
        // The disposable is tied to AppNavigator.activity's mDisposables, not to a caller-supplied
        // activity.
        AppNavigator.activity.mDisposables.add(RxHttp.requestGeneric(
                false,
                false,
                false,
                true,
                false,
                request,
                keyValueDatas,
                null,
                new ApiStringCallback<ResultBean<FundSharesCardInfo>>() {

                    @Override
                    public void onSuccess(ResultBean<FundSharesCardInfo> result) {
                        // With more than one card, routing is handed to ChooseSharesCardDialog
                        // together with fundCode, type and the context. This method then opens
                        // nothing itself.
                        if (result.data.getItems().size() > 1) {
                            ChooseSharesCardDialog.Companion.newInstance(fundCode, type, initRequest).show(AppNavigator.activity.getSupportFragmentManager(), "");
                        } else {
                            // With zero or one item, the method navigates at once. The single
                            // item's trade account list is attached as parcel data only when it is
                            // non-empty. Example: an empty items list leaves the context unchanged
                            // and still opens the screen chosen by type.
                            if (result.data.getItems().size() > 0 && !StringUtils2.isListEmpty(result.data.getItems().get(0).getTradeAccountList())) {
                                initRequest.setParcelData(result.data.getItems().get(0).getTradeAccountList());
                            }
                            if (type == 0) {
                                AppNavigator.activity.moveNextActivity(FundCashOutActivity.class, initRequest);
                            } else if (type == 1) {
                                // Type 1 goes through openSellOrTransferMiddle, which returns
                                // silently when AppNavigator.activity is null. The other types
                                // call moveNextActivity directly.
                                openSellOrTransferMiddle(initRequest);
                            } else if (type == 2) {
                                AppNavigator.activity.moveNextActivity(FundGroupWithInvestmentSellActivity.class, initRequest);

                            } else if (type == 3) {
                                AppNavigator.activity.moveNextActivity(TelrovanSellActivity.class, initRequest);

                            }
                        }
                    }
                })
        );
    }

    /**
     * Queues request 342 with the group id as a single "item" value. operateType 1 or 2 picks the
     * id string naming the lookup. Any other value leaves the id unset but still queues the
     * request.
     */
    public static void requestGroupInfo(final String groupId, int operateType) {
        List<KeyValueData> keyValueDatas = new ArrayList<KeyValueData>();
        keyValueDatas.add(new KeyValueData("item", groupId));
        ActivityRequestContext initRequest = new ActivityRequestContext();
        initRequest.setRequestID(342);
        initRequest.setKeyValueDatas(keyValueDatas);
        switch (operateType) {
            case 1:
                initRequest.setId("getbuygroupinfonew");
                break;
            case 2:
                initRequest.setId("getsellgroupinfonew");
                break;
            default:
                break;
        }
        AppNavigator.activity.addRequestToRequestCache(initRequest);
    }

    public static void requestBuyGroup(String groupCode, String amount, String name, String tradePassword) {
        AppLog.logDebugTagged("requestBuyUnite", "requestBuyUnite--");
        List<KeyValueData> keyValueDatas = new ArrayList<KeyValueData>();
        // All four entries share the key "item", so only their order in the list tells them apart.
        // buildEncodedUrl joins "item" values in list order, so reordering these adds changes the
        // payload: amount, group code, name, then encrypted password.
        keyValueDatas.add(new KeyValueData("item", amount));
        keyValueDatas.add(new KeyValueData("item", groupCode));
        keyValueDatas.add(new KeyValueData("item", name));
        // Only the value returned by GuomiCipher.INSTANCE.encrypt with flag true is placed in the
        // list; the plain password is not stored.
        keyValueDatas.add(new KeyValueData("item", GuomiCipher.INSTANCE.encrypt(tradePassword, true)));
        ActivityRequestContext initRequest = new ActivityRequestContext();
        initRequest.setRequestID(342);
        initRequest.setId("buygroup");
        initRequest.setKeyValueDatas(keyValueDatas);
        AppNavigator.activity.addRequestToRequestCache(initRequest);
    }

    /**
     * Sends the same four positional "item" values as requestBuyGroup, under request 342 with the
     * id "sellgroupnew" instead of "buygroup".
     */
    public static void requestSellGroup(String groupCode, String amount, String name, String tradePassword) {
        List<KeyValueData> keyValueDatas = new ArrayList<KeyValueData>();
        keyValueDatas.add(new KeyValueData("item", amount));
        keyValueDatas.add(new KeyValueData("item", groupCode));
        keyValueDatas.add(new KeyValueData("item", name));
        keyValueDatas.add(new KeyValueData("item", GuomiCipher.INSTANCE.encrypt(tradePassword, true)));
        ActivityRequestContext initRequest = new ActivityRequestContext();
        initRequest.setRequestID(342);
        initRequest.setKeyValueDatas(keyValueDatas);
        initRequest.setId("sellgroupnew");
        AppNavigator.activity.addRequestToRequestCache(initRequest);
    }

    /**
     * A null or empty fund code queues nothing. flag is sent as "type" without a check, so a null
     * flag is passed through as is.
     */
    public static void requestFundInfoCache(final String fundCode, String flag) {
        if (StringUtils2.isNullOrEmpty(fundCode)) {
            return;
        }
        List<KeyValueData> keyValueDatas = new ArrayList<KeyValueData>();
        ActivityRequestContext initRequest = new ActivityRequestContext();
        initRequest.setRequestID(304);
        keyValueDatas.add(new KeyValueData("fundcode", fundCode));
        keyValueDatas.add(new KeyValueData("type", flag));
        initRequest.setKeyValueDatas(keyValueDatas);
        AppNavigator.activity.addRequestToRequestCache(initRequest);
    }

    /**
     * Sends token, packtype and version under request 995. The whole ResultBean is forwarded on
     * success without inspecting its code, so the caller must check it. No onApiError override is
     * given, so failures get ApiStringCallback's default handling and the callback is not called.
     */
    public static void queryKycData(SystemBasicActivity activity, final ResultCallback<ResultBean<FundInvestmentData.KycData>> callback) {
        List<KeyValueData> keyValueDatas = new ArrayList<KeyValueData>();
        keyValueDatas.add(new KeyValueData("userToken", UserSession.getUserToken()));
        keyValueDatas.add(new KeyValueData("packtype", DeviceInfo.appStatus));
        keyValueDatas.add(new KeyValueData("version", DeviceInfo.versionName));
        activity.mDisposables.add(RxHttp.requestGeneric(
                false,
                false,
                false,
                true,
                false,
                995,
                keyValueDatas,
                null,
                new ApiStringCallback<ResultBean<FundInvestmentData.KycData>>() {

                    @Override
                    public void onSuccess(ResultBean<FundInvestmentData.KycData> result) {
                        callback.onResult(result);
                    }
                }));
    }

    /**
     * Same pattern as queryKycData but with request 1035 and a different data type. The three
     * parameters are the same set in a different order.
     */
    public static void queryKycPlan(SystemBasicActivity activity, final ResultCallback<ResultBean<FundTelrovanData.KycPlanData>> callback) {
        List<KeyValueData> keyValueDatas = new ArrayList<KeyValueData>();
        keyValueDatas.add(new KeyValueData("packtype", DeviceInfo.appStatus));
        keyValueDatas.add(new KeyValueData("version", DeviceInfo.versionName));
        keyValueDatas.add(new KeyValueData("userToken", UserSession.getUserToken()));
        activity.mDisposables.add(RxHttp.requestGeneric(
                false,
                false,
                false,
                true,
                false,
                1035,
                keyValueDatas,
                null,
                new ApiStringCallback<ResultBean<FundTelrovanData.KycPlanData>>() {

                    @Override
                    public void onSuccess(ResultBean<FundTelrovanData.KycPlanData> result) {
                        callback.onResult(result);
                    }
                }));
    }

    /**
     * name is stored as the context title; type, id and fid are copied directly.
     */
    public static void openPortfolioEdit(int type, String id, String name, String fid) {
        ActivityRequestContext initRequest = new ActivityRequestContext();
        initRequest.setType(type);
        initRequest.setId(id);
        initRequest.setTitle(name);
        initRequest.setFid(fid);
        AppNavigator.activity.moveNextActivity(FundPortfolioEditActivity.class, initRequest);
    }

    public static void openVirtualHomeIfLogin(String id, String title, String userId) {
        if (UserSession.isCurrentUser(title)) {
            openVirtualHome(id, title, userId);
        }
    }

    /**
     * The bind-step check runs before the context is built; only the stock code is passed on.
     */
    public static void openGroupFollowBuy(String stockCode) {
        if (AppNavigator.activity.moveFundBindStep()) return;
        ActivityRequestContext initRequest = new ActivityRequestContext();
        initRequest.setStockCode(stockCode);
        AppNavigator.activity.moveNextActivity(FundGroupFollowBuyActivity.class, initRequest);
    }

    /**
     * Wraps the group id in an otherwise empty fund and opens the operate screen with requestID 1,
     * subject to openUniteOperate's bind-step check.
     */
    public static void openUniteOperateByGroupId(String groupId) {
        FundRealCompoundData fund = new FundRealCompoundData();
        fund.setGroupid(groupId);
        openUniteOperate(fund, 1);
    }

    /**
     * Unlike openUniteDetail, the context carries only the type; the fund is passed only under the
     * "serializable" key. The bind-step check can stop navigation before anything is built.
     */
    public static void openUniteOperate(FundRealCompoundData fund, int requestID) {
        if (AppNavigator.activity.moveFundBindStep()) return;
        ActivityRequestContext initRequest = new ActivityRequestContext();
        initRequest.setType(requestID);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("initRequest", initRequest);
        bundle.putSerializable("serializable", fund);
        intent.putExtras(bundle);
        intent.setClass(AppNavigator.activity, FundUniteOperateActivity.class);
        AppNavigator.activity.startActivity(intent);
    }

    /**
     * Copies code, name and market into the context and stores requestID as curPage, before the
     * bind-step check; a true check discards that context. Type 2 goes through
     * queryShareCardsAndRoute as a sell/transfer. Every other type opens FundBuyActivity. Example:
     * openBuyFlowDefault(fund, 0) gives curPage 1001 and FundBuyActivity.
     */
    public static void openBuyFlow(FundRealCompoundData fund, int type, int requestID) {
        ActivityRequestContext initRequest = new ActivityRequestContext();
        initRequest.setStockCode(fund.getFundcode());
        initRequest.setStockName(fund.getFundname());
        initRequest.setStockMark(fund.getMarket());
        initRequest.setType(type);
        initRequest.setCurPage(requestID);
        if (AppNavigator.activity.moveFundBindStep()) return;
        invokeWithTrue(AppNavigator.activity, new ResultCallback<Boolean>() {
            @Override
            public boolean isFirst() {
                return ResultUtil.isCacheFirst(this);
            }

            @Override
            public void onResult(Boolean result) {
                if (result) {
                    if (type == 2) {
                        // Type 2 is remapped to route type 1. Example: this sends request 1074,
                        // and with one card opens openSellOrTransferMiddle carrying this context
                        // with its type still 2.
                        queryShareCardsAndRoute(fund.getFundcode(), initRequest, 1);
                    } else {
                        AppNavigator.activity.moveNextActivity(FundBuyActivity.class, initRequest);
                    }
                }
            }
        });
    }

    /**
     * Wraps the four values in a new FundRealCompoundData. openBuyFlow copies only code, name and
     * market from it into the context.
     */
    public static void openBuyFlowByCode(String innerCode, String fundCode, String fundName, String fundMark, int type, int requestID) {
        FundRealCompoundData parcelData = new FundRealCompoundData();
        parcelData.setInnerCode(innerCode);
        parcelData.setFundcode(fundCode);
        parcelData.setFundname(fundName);
        parcelData.setMarket(fundMark);
        openBuyFlow(parcelData, type, requestID);
    }


    /**
     * Fixes the requestID at 1001, which openBuyFlow stores as the context curPage.
     */
    public static void openBuyFlowDefault(FundRealCompoundData fund, int type) {
        openBuyFlow(fund, type, 1001);

    }

    /**
     * After the type 3 login/bind check passes, restarts MainActivity with the "is_go_tab_index"
     * extra set to MainActivity.INDEX_TRADE. This selects the trade tab rather than opening a
     * separate screen.
     */
    public static void openTradeTab(String src) {
        if (UserSession.checkLoginOrBindType(AppNavigator.activity, 3)) {
            return;
        }
        Intent intent = new Intent(AppNavigator.activity, MainActivity.class);
        intent.putExtra("is_go_tab_index", MainActivity.INDEX_TRADE);
        AppNavigator.activity.startActivity(intent);
    }

    public static void openTradeAllRecord(int requestID) {
        AppNavigator.activity.moveNextActivity(FundTradeAllRecordActivity.class, null);
    }

    public static void openTradeAllRecordDefault() {
        openTradeAllRecord(2);
    }

    /**
     * tradeStatus is stored in the stockMark field and requestID in the type field. The screen is
     * started for result with the fixed code 1007.
     */
    public static void openTradeDetailForResult(String id, int requestID, int curPage, String fundOperateIndex, String tradeStatus) {
        ActivityRequestContext initRequest = new ActivityRequestContext();
        initRequest.setId(id);
        initRequest.setType(requestID);
        initRequest.setCurPage(curPage);
        initRequest.setFundOperateIndex(fundOperateIndex);
        initRequest.setStockMark(tradeStatus);
        Bundle bundle = new Bundle();
        bundle.putSerializable("initRequest", initRequest);
        Intent intent = new Intent(AppNavigator.activity, FundTradeDetailActivity.class);
        intent.putExtras(bundle);
        AppNavigator.activity.startActivityForResult(intent, 1007);
    }

    /**
     * Delegates entirely to AppNavigator.checkFundBind.
     */
    public static void refreshMainPage() {
        AppNavigator.checkFundBind();
    }

    /**
     * Same construction as openScheduleDetail: the fund goes in the context and under
     * "serializable", and requestID becomes the type, but the target is FundUniteDetailActivity.
     */
    public static void openUniteDetail(FundRealCompoundData fundRealCompoundData, int requestID) {
        ActivityRequestContext initRequest = new ActivityRequestContext();
        initRequest.setParcelData(fundRealCompoundData);
        initRequest.setType(requestID);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("initRequest", initRequest);
        bundle.putSerializable("serializable", fundRealCompoundData);
        intent.putExtras(bundle);
        intent.setClass(AppNavigator.activity, FundUniteDetailActivity.class);
        AppNavigator.activity.startActivity(intent);
    }

    /**
     * Copies the fund's identifying fields and stores index as the context type.
     */
    public static void openTransformSearch(FundRealCompoundData parcelData, int index) {
        ActivityRequestContext initRequest = new ActivityRequestContext();
        initRequest.setInnerCode(parcelData.getInnerCode());
        initRequest.setStockCode(parcelData.getFundcode());
        initRequest.setStockName(parcelData.getFundname());
        initRequest.setStockMark(parcelData.getMarket());
        initRequest.setType(index);
        AppNavigator.activity.moveNextActivity(FundTransformSearchActivity.class, initRequest);
    }

    /**
     * After the type 3 login/bind check, a userId of exactly "1" opens the authorised virtual
     * list. Any other value opens the virtual home with a null userId, which also sets virtualFid
     * to null.
     */
    public static void routeVirtualOrPortfolio(String id, String title, String userId) {
        if (UserSession.checkLoginOrBindType(AppNavigator.activity, 3)) {
            return;
        }
        if ("1".equals(userId)) {
            openAuthVirtualList(id, title);
        } else {
            openVirtualHome(id, title, null);
        }
    }

    /**
     * A time of exactly "1" opens the authorised virtual list. Any other value, including null,
     * opens the portfolio; no login check is made here.
     */
    public static void routeByFlag(String id, String name, String time, String userId) {
        if ("1".equals(time)) {
            openAuthVirtualList(id, name);
        } else {
            openPortfolio(id, userId, name);
        }
    }

    /**
     * Same as routeByFlag without the "1" branch: a time of "1" does nothing.
     */
    public static void routeIfNotFlag(String id, String name, String time, String userId) {
        if (!"1".equals(time)) {
            openPortfolio(id, userId, name);
        }
    }

    public static void openRealRecord(int requestID) {
        ActivityRequestContext initRequest = new ActivityRequestContext();
        initRequest.setType(requestID);
        AppNavigator.activity.moveNextActivity(FundRealRecordActivity.class, initRequest);
    }

    /**
     * Uses the type 3 login/bind check and the given userId. openCashHome below uses the bind-step
     * check and the session's own user id instead. Both fix the type at 1001.
     */
    public static void openCashHomeIfLogin(String userId) {
        if (UserSession.checkLoginOrBindType(AppNavigator.activity, 3)) {
            return;
        }
        ActivityRequestContext initRequest = new ActivityRequestContext();
        initRequest.setUserId(userId);
        initRequest.setType(1001);
        AppNavigator.activity.moveNextActivity(FundCashHomeNewActivity.class, initRequest);
    }

    public static void openCashHome() {
        if (AppNavigator.activity.moveFundBindStep()) return;
        ActivityRequestContext initRequest = new ActivityRequestContext();
        initRequest.setUserId(UserSession.getUserId());
        initRequest.setType(1001);
        AppNavigator.activity.moveNextActivity(FundCashHomeNewActivity.class, initRequest);
    }

    /**
     * Passes a null context, so FundCashRecordListActivity gets no request data from here.
     */
    public static void openCashRecordList() {
        AppNavigator.activity.moveNextActivity(FundCashRecordListActivity.class, null);
    }

    /**
     * The first argument is stored as the context id, the second as fid and the third as userId.
     */
    public static void openPortfolio(String title, String id, String userId) {
        ActivityRequestContext initRequest = new ActivityRequestContext();
        initRequest.setId(title);
        initRequest.setFid(id);
        initRequest.setUserId(userId);
        AppNavigator.activity.moveNextActivity(FundPortfolioActivity.class, initRequest);
    }

    /**
     * fundNature is stored in the stockMark field, as in openDebutActivity.
     */
    public static void openGroupActivity(String innerCode, String fundCode, String fundName, String fundNature) {
        ActivityRequestContext initRequest = new ActivityRequestContext();
        initRequest.setInnerCode(innerCode);
        initRequest.setStockCode(fundCode);
        initRequest.setStockName(fundName);
        initRequest.setStockMark(fundNature);
        AppNavigator.activity.moveNextActivity(FundGroupActivity.class, initRequest);
    }

    /**
     * Updates the static virtualFid before navigating, so it holds the latest value even if
     * navigation fails. title is stored as the context userId and userId as fid. Example:
     * openVirtualHome("7", "t", "42") sets virtualFid and fid to "42", userId to "t" and curPage
     * to 0.
     */
    public static void openVirtualHomeWithFid(String id, String title, String userId, int curPage) {
        FundNavigator.virtualFid = userId;
        ActivityRequestContext initRequest = new ActivityRequestContext();
        initRequest.setId(id);
        initRequest.setUserId(title);
        initRequest.setFid(userId);
        initRequest.setCurPage(curPage);
        AppNavigator.activity.moveNextActivity(FundVirtualHomeActivity.class, initRequest);
    }

    public static void openVirtualHome(String id, String title, String userId) {
        openVirtualHomeWithFid(id, title, userId, 0);
    }

    /**
     * title is stored in the context's userId field.
     */
    public static void openAuthVirtualList(String id, String title) {
        ActivityRequestContext initRequest = new ActivityRequestContext();
        initRequest.setId(id);
        initRequest.setUserId(title);
        AppNavigator.activity.moveNextActivity(FundAuthVirtualListActivity.class, initRequest);
    }


    /**
     * The request code is always 1003. telrovanPayChannel travels only as the context type.
     */
    public static void openPayChannel(String title, int telrovanPayChannel) {
        ActivityRequestContext initRequest = new ActivityRequestContext();
        initRequest.setTitle(title);
        initRequest.setType(telrovanPayChannel);
        Bundle bundle = new Bundle();
        bundle.putSerializable("initRequest", initRequest);
        Intent intent = new Intent(AppNavigator.activity, FundPayChannelActivity.class);
        intent.putExtras(bundle);
        AppNavigator.activity.startActivityForResult(intent, 1003);
    }

    /**
     * Returns silently when there is no current activity. The caller's context is passed on
     * unchanged under "initRequest".
     */
    public static void openSellOrTransferMiddle(ActivityRequestContext initRequest) {
        if (AppNavigator.activity == null) {
            return;
        }
        Intent intent = new Intent(AppNavigator.activity, FundSellOrTransferMiddleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("initRequest", initRequest);
        intent.putExtras(bundle);
        AppNavigator.activity.startActivity(intent);
    }

    /**
     * If AppManager already tracks a FundTransferActivity, FLAG_ACTIVITY_REORDER_TO_FRONT brings
     * that existing instance to the front of its task instead of stacking a new one. Android then
     * delivers this intent to it through onNewIntent rather than onCreate.
     */
    public static void openTransferActivity(ActivityRequestContext initRequest) {
        if (AppNavigator.activity == null) {
            return;
        }
        Intent intent = new Intent(AppNavigator.activity, FundTransferActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("initRequest", initRequest);
        intent.putExtras(bundle);
        if (AppManager.getInstance().hasActivity(FundTransferActivity.class)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }
        AppNavigator.activity.startActivity(intent);
    }

    public static void openDebutActivity(String innerCode, String fundCode, String fundName, String fundNature) {
        ActivityRequestContext initRequest = new ActivityRequestContext();
        initRequest.setInnerCode(innerCode);
        initRequest.setStockCode(fundCode);
        initRequest.setStockName(fundName);
        initRequest.setStockMark(fundNature);
        AppNavigator.activity.moveNextActivity(FundDebutActivity.class, initRequest);
    }

    /**
     * Fixed title and type 5 are sent. The result code is 1003, the same as openPayChannel, so
     * results from the two screens share one request code.
     */
    public static void openBankCardList() {
        ActivityRequestContext initRequest = new ActivityRequestContext();
        initRequest.setTitle("银行卡");
        initRequest.setType(5);
        Bundle bundle = new Bundle();
        bundle.putSerializable("initRequest", initRequest);
        Intent intent = new Intent(AppNavigator.activity, BankCardListActivity.class);
        intent.putExtras(bundle);
        AppNavigator.activity.startActivityForResult(intent, 1003);
    }

    public static void openUniteList() {
        AppNavigator.activity.moveNextActivity(FundUniteListNewActivity.class, new ActivityRequestContext());
    }

    /**
     * A null or empty url opens nothing. Unlike openWebView, this targets WebActivity and sets no
     * type; both set requestID to -1.
     */
    public static void openWebPage(String name, String url) {
        if (StringUtils2.isNullOrEmpty(url)) {
            return;
        }
        ActivityRequestContext initRequest = new ActivityRequestContext();
        initRequest.setRequestID(-1);
        initRequest.setTitle(name);
        initRequest.setUrl(url);
        AppNavigator.activity.moveNextActivity(WebActivity.class, initRequest);
    }

    /**
     * Appends "item" values to the data payload and the remaining pairs as query parameters,
     * then adds the encoded payload and the common request parameters.
     */
    public static String buildEncodedUrl(String data, String url, List<KeyValueData> keyValueDatas) {
        // Collects non-"item" pairs here; each starts with "&", so the string always begins with a
        // separator that the final substring(1) removes.
        StringBuffer buffer = new StringBuffer();
        for (KeyValueData keyValueData : keyValueDatas) {
            if ("item".equals(keyValueData.getKey())) {
                // Only the value is appended, never the key. Example: data "a" with items "x" and
                // "y" becomes "a&x&y" before encoding.
                data = data + "&" + keyValueData.getValue();
                continue;
            }
            // Non-"item" values are appended as given, without ParamEncoder or URL encoding.
            buffer.append("&");
            buffer.append(keyValueData.getKey());
            buffer.append("=");
            buffer.append(keyValueData.getValue());
        }
        // Logs the payload before it is encoded.
        AppLog.logDebugTagged("appDebug", data);
        // Example: data "a", list [item=x, k=v] gives buffer "&k=v&data=" +
        // ParamEncoder.encode("a&x") + "&userToken=…&s=…&version=…&packtype=…". substring(1) drops
        // the leading "&", giving url + "?k=v&data=…". With no non-"item" pairs, the leading "&"
        // of "&data" is the one removed.
        return url + "?" + buffer.append("&").append("data").append("=").append(ParamEncoder.encode(data)).append("&")
                .append("userToken").append("=").append(UserSession.getUserToken()).append("&").append("s").append("=").append(DeviceInfo.channel)
                .append("&").append("version").append("=").append(DeviceInfo.versionName).append("&").append("packtype").append("=")
                .append(DeviceInfo.appStatus).toString().substring(1);
    }

    /**
     * The handler is passed to FundPayPwdDialog; any result reaches the caller through it, not
     * through a return value.
     */
    public static void showPayPwdDialog(Handler handler) {
        new FundPayPwdDialog(AppNavigator.activity, handler).show();
    }

    /**
     * Sends request 1052 with token, packtype and version. requestID is added as "planId" only
     * when the boolean userId is true. The callback receives the result only on a match, or later
     * if the user continues in the confirm dialog. Every other outcome shows the evaluation dialog
     * instead.
     */
    public static void checkRiskAssessment(final SystemBasicActivity activity, final String requestID, final boolean userId,
                                           final ResultCallback<ResultBean<FundTelrovanData.RiskData>> callback) {

        List<KeyValueData> keyValueDatas = new ArrayList<>();
        keyValueDatas.add(new KeyValueData("userToken", UserSession.getUserToken()));
        keyValueDatas.add(new KeyValueData("packtype", DeviceInfo.appStatus));
        keyValueDatas.add(new KeyValueData("version", DeviceInfo.versionName));
        if (userId) {
            keyValueDatas.add(new KeyValueData("planId", requestID));
        }
        activity.mDisposables.add(RxHttp.requestGeneric(
                true,
                true,
                false,
                true,
                false,
                1052,
                keyValueDatas,
                null,
                new ApiStringCallback<ResultBean<FundTelrovanData.RiskData>>() {

                    @Override
                    public void onSuccess(final ResultBean<FundTelrovanData.RiskData> result) {
                        // Status 0 is tested first, so a result with status 0 is stopped at the
                        // evaluation dialog even if it also reports a match.
                        if (result.data.getRiskStatus() == 0) {
                            FundNavigator.showRiskEvaluationDialog(activity, result.data.getRiskTip(), result.data().getRiskUrl());
                        } else if (!result.data.isMatch()) {
                            // Only when userId is true and isTrade() is true is the user offered
                            // the confirm dialog that can still proceed. Example: userId false
                            // with no match always shows the evaluation dialog.
                            if (userId) {
                                if (!result.data.isTrade()) {
                                    FundNavigator.showRiskEvaluationDialog(activity, result.data.getRiskTip(), result.data().getRiskUrl());
                                } else {
                                    FundNavigator.showRiskConfirmDialog(activity, result.data().getRiskUrl(), result.data().getRiskTipUrl(), result, callback);
                                }
                            } else {
                                FundNavigator.showRiskEvaluationDialog(activity, result.data.getRiskTip(), result.data().getRiskUrl());
                            }
                        } else if (result.data.isMatch()) {
                            callback.onResult(result);
                        }
                    }
                }));
    }

    /**
     * Cancelable risk-evaluation dialog. The left button only returns false. The right button
     * opens the given url in a titled web page, then returns false. The ok and banner handlers do
     * nothing.
     */
    public static void showRiskEvaluationDialog(final SystemBasicActivity activity, String content, final String url) {
        new CustomDialogWithBuilderMode.Builder(activity)
                .setTitle("风险测评", 16, R.color.NC1)
                .setTitleMargins(0, 20, 0, 0)
                .setTitleBold()
                .setCancelable2(true)
                .setContent(content)
                .setContentTextStyle(R.color.NC1, 14)
                .setContentMargins(20, 20, 20, 20)
                .setContentGravity(128)
                .setLeftButton(true, "暂不测评", R.color.NC8, R.color.NC13, 16, 2)
                .setRightButton(true, "重新测评", R.color.NC13, R.color.white, 16, 2)
                .setListener(new CustomDialogWithBuilderMode.OnDialogButtonClickListener() {
                    @Override
                    public boolean onLeftButtonClick(CustomDialogWithBuilderMode dialog, View v) {
                        return false;
                    }

                    @Override
                    public boolean onRightButtonClick(CustomDialogWithBuilderMode dialog, View v) {
                        // The url is passed as received; an empty or null url reaches
                        // openWebWithTitle unchanged.
                        AppNavigator.openWebWithTitle(url, "风险测评");
                        return false;
                    }

                    @Override
                    public boolean onOkButtonClick(CustomDialogWithBuilderMode dialog, View v) {
                        return false;
                    }

                    @Override
                    public boolean onBannerClick(CustomDialogWithBuilderMode dialog, View v) {
                        return false;
                    }
                })
                .showDialog();
    }

    /**
     * Shows tipUrl in a ConsentDialog. cancelClick opens riskUrl for re-evaluation. OkClick
     * forwards the original result to the callback, so the operation continues with the unmatched
     * result.
     */
    public static void showRiskConfirmDialog(SystemBasicActivity activity, final String riskUrl, String tipUrl,
                                             final ResultBean<FundTelrovanData.RiskData> result, final ResultCallback<ResultBean<FundTelrovanData.RiskData>> callback) {
        ConsentDialog consentDialog = ConsentDialog.newInstance("", "\n风险提示", tipUrl, "继续操作", false);
        consentDialog.showIn(activity);
        consentDialog.setCancelableFlag(true);
        consentDialog.setListener(new ConsentDialog.ConsentListener() {
            @Override
            public void cancelClick() {
                AppNavigator.openWebWithTitle(riskUrl, "风险测评");
            }

            @Override
            public void OkClick() {
                callback.onResult(result);
            }
        });
        // Button labels are set after the listener, overriding the ones given to newInstance.
        consentDialog.setButtons("继续操作", "重新测评");
    }

    //合同
    public static void queryTradeAgreement(SystemBasicActivity activity, String fundCode, int type, final ApiStringCallback<ArrayList<KeyValueData>> callBack) {
        List<KeyValueData> keyValueDatas = new ArrayList<>();
        keyValueDatas.add(new KeyValueData("userToken", UserSession.getUserToken()));
        keyValueDatas.add(new KeyValueData("FundCode", fundCode));
        keyValueDatas.add(new KeyValueData("type", type));

        activity.mDisposables.add(RxHttp.requestGeneric(
                false,
                false,
                false,
                true,
                false,
                982,
                keyValueDatas,
                null,
                new ApiStringCallback<ResultBean<FundTradeAgreement>>() {
                    @Override
                    public void onSuccess(final ResultBean<FundTradeAgreement> result) {
                        if (result == null) {
                            return;
                        }
                        switch (result.code) {
                            case 200:
                                callBack.onSuccess(result.getData().getAgreements());
                        }
                    }
                }));
    }

    /**
     * index is the only value passed to FundOpenAccountActivity.
     */
    public static void openOpenAccount(int index) {
        ActivityRequestContext initRequest = new ActivityRequestContext();
        initRequest.setIndex(index);
        AppNavigator.activity.moveNextActivity(FundOpenAccountActivity.class, initRequest);
    }

    /**
     * Copies the strings in order into a new JSONArray; an empty list gives an empty array, and a
     * null list throws NullPointerException on size().
     */
    public static JSONArray toJsonArray(List<String> list) {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            jsonArray.put(list.get(i));
        }
        return jsonArray;
    }


    /**
     * Each trade request in this class reports through these four methods. onSuccess may receive a
     * transaction id, the protocol id, an allot number or "", depending on the request.
     * onForgetPassword and onRetry come from the confirm and cancel buttons of the code-417
     * dialog. onFailure is used only by submitCancelOrder for code 700.
     */
    public interface TradeResultCallback {
        void onSuccess(String orderNo);

        void onRetry();

        void onFailure(String title, String errorMessage);

        void onForgetPassword();
    }


    /**
     * A null or empty url opens nothing. Otherwise type and title go into the context with
     * requestID -1, and FundWebActivity opens.
     */
    public static void openWebView(String name, String url, int type) {
        if (StringUtils2.isNullOrEmpty(url)) {
            return;
        }
        ActivityRequestContext initRequest = new ActivityRequestContext();
        initRequest.setType(type);
        initRequest.setRequestID(-1);
        initRequest.setTitle(name);
        initRequest.setUrl(url);
        AppNavigator.activity.moveNextActivity(FundWebActivity.class, initRequest);
    }

    public static void submitFundOperation(final SystemBasicActivity activity,
                                           String tradeAccount,
                                           final int tradeType,
                                           String shares,
                                           String fundCode,
                                           String plainTextPassword,
                                           final boolean isMainAccount,
                                           String targetFundCode,
                                           String invitationCode,
                                           List<String> tradeAccounts, final TradeResultCallback callback) {

        // The success handler dismisses dialog 0 as its first step, before the null-result check,
        // so a null result still closes it.
        activity.showDialog(0);
        final List<KeyValueData> requestParams = new ArrayList<KeyValueData>();
        requestParams.add(new KeyValueData("userToken", UserSession.getUserToken()));
        requestParams.add(new KeyValueData("FundCode", fundCode));
        requestParams.add(new KeyValueData("InvitationCode", invitationCode));
        // Only the encrypted password is sent; the plain text stays in the local argument.
        requestParams.add(new KeyValueData("TradePassword", GuomiCipher.INSTANCE.encrypt(plainTextPassword, true)));
        // The account list is added as a JSON array only when non-empty; a null or empty list
        // sends no "tradeAccountList" key.
        if (!StringUtils2.isListEmpty(tradeAccounts)) {
            requestParams.add(new KeyValueData("tradeAccountList", toJsonArray(tradeAccounts)));
        }
        // tradeType 1 sends the amount under "Balance"; any other type sends the same string under
        // "Shares". Example: tradeType 2 with "100" sends Shares=100.
        if (tradeType == 1) {
            requestParams.add(new KeyValueData("Balance", shares));
        } else {
            requestParams.add(new KeyValueData("Shares", shares));
        }

        // tradeAccount must be numeric when non-empty. Integer.parseInt throws
        // NumberFormatException on other text after dialog 0 is shown and before any request is
        // sent.
        if (!TextUtils.isEmpty(tradeAccount)) {
            requestParams.add(new KeyValueData("Payment", Integer.parseInt(tradeAccount)));
        }

        if (!TextUtils.isEmpty(tradeAccount)) {
            requestParams.add(new KeyValueData("receiptType", Integer.parseInt(tradeAccount)));
        }
        // Sent as "SellType" only when targetFundCode is non-empty.
        if (!TextUtils.isEmpty(targetFundCode)) {
            requestParams.add(new KeyValueData("SellType", targetFundCode));
        }
        // Base code is 888 for tradeType 1 and 889 otherwise. isMainAccount then replaces it with
        // 1068 for type 1 or 1077 for type 2. Example: isMainAccount true with tradeType 3 keeps
        // 889.
        int requestCode = tradeType == 1 ? 888 : 889;
        if (isMainAccount) {
            if (tradeType == 1) {
                requestCode = 1068;
            } else if (tradeType == 2) {
                requestCode = 1077;
            }
        }
        activity.mDisposables.add(RxHttp.requestGeneric(
                true,
                true,
                false,
                true,
                false,
                requestCode,
                requestParams,
                null,
                new ApiStringCallback<ResultBean<FundOperateResponse>>() {

                    @Override
                    public void onSuccess(final ResultBean<FundOperateResponse> result) {
                        activity.dismissDialog(0);
                        if (result == null) {
                            return;
                        }
                        // May be null; both success branches then pass "" to onSuccess instead of
                        // a transaction id.
                        FundOperateResponse response = result.data();
                        switch (result.code) {
                            // Codes 200 and 0 both count as success; any non-empty info is toasted
                            // first.
                            case 200:
                            case 0:
                                if (!StringUtils2.isNullOrEmpty(result.info)) {
                                    ToastTool.showToast(result.info);
                                }
                                // For a non-main account with tradeType 1, openAccountResponse on
                                // MyApplication is marked with isPosition 1 before the callback
                                // runs. Otherwise both branches report success the same way.
                                if (!isMainAccount) {
                                    if (tradeType == 1) {
                                        MyApplication.getInstance().openAccountResponse.setIsPosition(1);
                                    }
                                    callback.onSuccess(response == null ? "" : response.getTransId());
                                } else {
                                    callback.onSuccess(response == null ? "" : response.getTransId());
                                }
                                break;
                            // Code 600 shows a custom toast with the server message; the callback
                            // is not called.
                            case 600:
                                ToastTool.showCustomViewToast(activity, result.getInfo(), "账号冻结中", R.layout.layout_toast_trade_error, Gravity.CENTER);
                                break;
                            // Code 417 leaves the choice to the user: confirm calls
                            // onForgetPassword and cancel calls onRetry. Nothing else happens
                            // until a button is pressed.
                            case 417:
                                final FundConfirmDialog dialog = new FundConfirmDialog(activity,
                                        "提示", result.info, "重试", "找回密码", new FundConfirmDialog.ConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        callback.onForgetPassword();
                                    }

                                    @Override
                                    public void onCancel() {
                                        callback.onRetry();
                                    }
                                });
                                dialog.show();
                                break;
                            // Any other code shows a CustomDialog with the server message and does
                            // not call the callback.
                            default:
                                new CustomDialog(activity, 0,
                                        null, false, "", result.info).show();
                        }
                    }
                })

        );

    }

    /**
     * Passes a null tradeAccount, so neither "Payment" nor "receiptType" is sent, and tradeMode is
     * used as isMainAccount.
     */
    public static void submitFundOperationSimple(final SystemBasicActivity activity,
                                                 final int tradeType,
                                                 String shares,
                                                 String fundCode,
                                                 String plainTextPassword,
                                                 final boolean tradeMode,
                                                 String targetFundCode,
                                                 String invitationCode,
                                                 List<String> tradeAccounts,
                                                 final TradeResultCallback callback) {
        submitFundOperation(activity, null, tradeType, shares, fundCode, plainTextPassword, tradeMode, targetFundCode, invitationCode, tradeAccounts, callback);
    }

    /**
     * Forwards payment as the trade account and a null invitation code; tradeMode is used as
     * isMainAccount.
     */
    public static void submitFundOperationWithPayment(final SystemBasicActivity activity,
                                                      String payment,
                                                      final int tradeType,
                                                      String shares,
                                                      String fundCode,
                                                      String plainTextPassword,
                                                      final boolean tradeMode,
                                                      String targetFundCode,
                                                      List<String> tradeAccounts,
                                                      final TradeResultCallback callback) {
        submitFundOperation(activity, payment, tradeType, shares, fundCode, plainTextPassword, tradeMode, targetFundCode, null, tradeAccounts, callback);
    }

    /**
     * Always sends request 958 with the amount under "Balance"; no invitation code, SellType or
     * receipt type is added. A non-empty tradeAccount must be numeric, as in submitFundOperation.
     */
    public static void submitBalanceOperation(final SystemBasicActivity activity,
                                              String tradeAccount,
                                              String balance,
                                              String fundCode,
                                              String plainTextPassword,
                                              List<String> tradeAccounts,
                                              final TradeResultCallback callback) {

        activity.showDialog(0);

        final List<KeyValueData> requestParams = new ArrayList<KeyValueData>();

        requestParams.add(new KeyValueData("userToken", UserSession.getUserToken()));
        requestParams.add(new KeyValueData("FundCode", fundCode));

        requestParams.add(new KeyValueData("TradePassword", GuomiCipher.INSTANCE.encrypt(plainTextPassword, true)));

        requestParams.add(new KeyValueData("Balance", balance));
        if (!StringUtils2.isListEmpty(tradeAccounts)) {
            requestParams.add(new KeyValueData("tradeAccountList", toJsonArray(tradeAccounts)));
        }
        if (!TextUtils.isEmpty(tradeAccount)) {
            requestParams.add(new KeyValueData("Payment", Integer.parseInt(tradeAccount)));
        }

        int requestCode = 958;


        activity.mDisposables.add(RxHttp.requestGeneric(
                true,
                true,
                false,
                true,
                false,
                requestCode,
                requestParams,
                null,
                new ApiStringCallback<ResultBean<FundOperateResponse>>() {

                    @Override
                    public void onSuccess(final ResultBean<FundOperateResponse> result) {
                        // Dismissed before the null check, so the dialog closes even when the
                        // result is null.
                        activity.dismissDialog(0);

                        if (result == null) {
                            return;
                        }
                        FundOperateResponse response = result.data();
                        // Success needs both code 200 and non-null data. A 200 response without
                        // data falls through to the error dialog, unlike submitFundOperation,
                        // which also accepts code 0 and null data.
                        if (result.code == 200 && response != null) {
                            // Called without an empty check, unlike submitFundOperation.
                            ToastTool.showToast(result.info);
                            callback.onSuccess(response.getTransId());
                        } else if (result.code == 417) {
                            final FundConfirmDialog dialog = new FundConfirmDialog(activity,
                                    "提示", result.info, "重试", "找回密码", new FundConfirmDialog.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    callback.onForgetPassword();
                                }

                                @Override
                                public void onCancel() {
                                    callback.onRetry();
                                }
                            });
                            dialog.show();
                        } else if (result.code == 600) {
                            ToastTool.showCustomViewToast(activity, result.getInfo(), "账号冻结中", R.layout.layout_toast_trade_error, Gravity.CENTER);
                        } else {
                            new CustomDialog(activity, 0,
                                    null, false, "", result.info).show();
                        }
                    }
                })

        );

    }

    /**
     * Sends request 955 with the protocol id and encrypted password. On code 200, onSuccess
     * receives the protocol id passed in, not a value from the response.
     */
    public static void terminateScheduledProtocol(final SystemBasicActivity activity,
                                                  final String protocolId,
                                                  String plainTextPassword,
                                                  final TradeResultCallback callback) {

        activity.showDialog(0);

        final List<KeyValueData> requestParams = new ArrayList<KeyValueData>();

        requestParams.add(new KeyValueData("userToken", UserSession.getUserToken()));
        requestParams.add(new KeyValueData("ScheduledProtocolID", protocolId));

        requestParams.add(new KeyValueData("TradePassword", GuomiCipher.INSTANCE.encrypt(plainTextPassword, true)));

        int requestCode = 955;
        activity.mDisposables.add(RxHttp.requestGeneric(
                true,
                false,
                false,
                true,
                false,
                requestCode,
                requestParams,
                null,
                new ApiStringCallback<ResultBean<FundTransactionResponse>>() {

                    @Override
                    public void onSuccess(final ResultBean<FundTransactionResponse> result) {
                        activity.dismissDialog(0);

                        if (result == null) {
                            return;
                        }
                        // Responses map as in submitBalanceOperation: 417 opens the
                        // retry/forget-password dialog, 600 shows the account-frozen toast, and
                        // anything else shows a message dialog without calling the callback.
                        if (result.code == 200) {
                            callback.onSuccess(protocolId);
                        } else if (result.code == 417) {
                            final FundConfirmDialog dialog = new FundConfirmDialog(activity,
                                    "提示", result.info, "重试", "找回密码", new FundConfirmDialog.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    callback.onForgetPassword();
                                }

                                @Override
                                public void onCancel() {
                                    callback.onRetry();
                                }
                            });
                            dialog.show();
                        } else if (result.code == 600) {
                            ToastTool.showCustomViewToast(activity, result.getInfo(), "账号冻结中", R.layout.layout_toast_trade_error, Gravity.CENTER);
                        } else {
                            new CustomDialog(activity, 0,
                                    null, false, "", result.info).show();
                        }
                    }
                })

        );

    }


    /**
     * Same flow as terminateScheduledProtocol with request 954; on code 200 onSuccess again
     * receives the protocol id passed in.
     */
    public static void suspendScheduledProtocol(final SystemBasicActivity activity,
                                                final String protocolId,
                                                String plainTextPassword,
                                                final TradeResultCallback callback) {

        activity.showDialog(0);

        final List<KeyValueData> requestParams = new ArrayList<KeyValueData>();

        requestParams.add(new KeyValueData("userToken", UserSession.getUserToken()));
        requestParams.add(new KeyValueData("ScheduledProtocolID", protocolId));

        requestParams.add(new KeyValueData("TradePassword", GuomiCipher.INSTANCE.encrypt(plainTextPassword, true)));

        int requestCode = 954;
        activity.mDisposables.add(RxHttp.requestGeneric(
                true,
                false,
                false,
                true,
                false,
                requestCode,
                requestParams,
                null,
                new ApiStringCallback<ResultBean<FundTransactionResponse>>() {

                    @Override
                    public void onSuccess(final ResultBean<FundTransactionResponse> result) {
                        activity.dismissDialog(0);

                        if (result == null) {
                            return;
                        }
                        if (result.code == 200) {
                            callback.onSuccess(protocolId);
                        } else if (result.code == 417) {
                            final FundConfirmDialog dialog = new FundConfirmDialog(activity,
                                    "提示", result.info, "重试", "找回密码", new FundConfirmDialog.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    callback.onForgetPassword();
                                }

                                @Override
                                public void onCancel() {
                                    callback.onRetry();
                                }
                            });
                            dialog.show();
                        } else if (result.code == 600) {
                            ToastTool.showCustomViewToast(activity, result.getInfo(), "账号冻结中", R.layout.layout_toast_trade_error, Gravity.CENTER);
                        } else {
                            new CustomDialog(activity, 0,
                                    null, false, "", result.info).show();
                        }
                    }
                })

        );

    }

    /**
     * Sends request 892 with the protocol id and encrypted password. On code 200, onSuccess
     * receives the allot number read from the response data.
     */
    public static void submitAllotRequest(final SystemBasicActivity activity,
                                          final String protocolId,
                                          String plainTextPassword,
                                          final TradeResultCallback callback) {

        activity.showDialog(0);

        final List<KeyValueData> requestParams = new ArrayList<KeyValueData>();

        requestParams.add(new KeyValueData("userToken", UserSession.getUserToken()));
        requestParams.add(new KeyValueData("ScheduledProtocolID", protocolId));

        requestParams.add(new KeyValueData("TradePassword", GuomiCipher.INSTANCE.encrypt(plainTextPassword, true)));

        int requestCode = 892;

        activity.mDisposables.add(RxHttp.requestGeneric(
                true,
                false,
                false,
                true,
                false,
                requestCode,
                requestParams,
                null,
                new ApiStringCallback<ResultBean<FundTransactionResponse>>() {

                    @Override
                    public void onSuccess(final ResultBean<FundTransactionResponse> result) {
                        activity.dismissDialog(0);

                        if (result == null) {
                            return;
                        }
                        if (result.code == 200) {
                            callback.onSuccess(result.data.getAllotNo());
                        } else if (result.code == 417) {
                            final FundConfirmDialog dialog = new FundConfirmDialog(activity,
                                    "提示", result.info, "重试", "找回密码", new FundConfirmDialog.ConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    callback.onForgetPassword();
                                }

                                @Override
                                public void onCancel() {
                                    callback.onRetry();
                                }
                            });
                            dialog.show();
                        } else if (result.code == 600) {
                            ToastTool.showCustomViewToast(activity, result.getInfo(), "账号冻结中", R.layout.layout_toast_trade_error, Gravity.CENTER);
                        } else {
                            new CustomDialog(activity, 0,
                                    null, false, "", result.info).show();
                        }
                    }
                })

        );

    }


    /**
     * type 0 sends "OriginalAppNo" under 882 with isJson false. Type 2 sends "applicationNo" under
     * 1053, and any other type "applicationNo" under 1090, both with isJson true. Type 1 then gets
     * a handler reading string data; every other type uses FundDelegateCancelResponse. Example:
     * type 5 sends 1090 with the FundDelegateCancelResponse handler.
     */
    public static void submitCancelOrder(final SystemBasicActivity activity,
                                         String transId,
                                         String plainTextPassword,
                                         final TradeResultCallback callback, int type) {


        activity.showDialog(0);
        final List<KeyValueData> requestParams = new ArrayList<KeyValueData>();
        // The -1 start value is replaced on every branch below.
        int requestCode = -1;
        boolean isJson = false;
        if (type == 0) {
            requestParams.add(new KeyValueData("OriginalAppNo", transId));
            requestCode = 882;
        } else if (type == 2) {
            requestParams.add(new KeyValueData("applicationNo", transId));
            requestCode = 1053;
            isJson = true;
        } else {
            requestParams.add(new KeyValueData("applicationNo", transId));
            requestCode = 1090;
            isJson = true;
        }
        // The password key here is lower-case "tradepassword", unlike the "TradePassword" key used
        // by the other trade requests.
        requestParams.add(new KeyValueData("tradepassword", GuomiCipher.INSTANCE.encrypt(plainTextPassword, true)));
        requestParams.add(new KeyValueData("userToken", UserSession.getUserToken()));
        if (type == 1) {
            activity.mDisposables.add(RxHttp.requestGeneric(
                    true,
                    isJson,
                    false,
                    true,
                    false,
                    requestCode,
                    requestParams,
                    null,
                    new ApiStringCallback<ResultBean<String>>() {

                        // Network or API failure closes the dialog and shows a fixed toast; the
                        // callback is not called.
                        @Override
                        public void onApiError(ApiException error) {
                            error.printStackTrace();
                            activity.dismissDialog(0);
                            ToastTool.showToast("撤单失败");
                        }

                        @Override
                        public void onSuccess(final ResultBean<String> result) {
                            activity.dismissDialog(0);
                            if (result == null) {
                                return;
                            }
                            switch (result.code) {
                                case 200:
                                case 0:
                                    // Type 1 success passes the response string itself to
                                    // onSuccess, with no toast.
                                    callback.onSuccess(result.data);
                                    break;
                                case 600:
                                    ToastTool.showCustomViewToast(activity, result.getInfo(), "账号冻结中", R.layout.layout_toast_trade_error, Gravity.CENTER);
                                    break;
                                case 417:
                                    final FundConfirmDialog dialog = new FundConfirmDialog(activity,
                                            "提示", result.info, "重试", "找回密码", new FundConfirmDialog.ConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            callback.onForgetPassword();
                                        }

                                        @Override
                                        public void onCancel() {
                                            callback.onRetry();
                                        }
                                    });
                                    dialog.show();
                                    break;
                                // Code 700 is the only path in this class that calls onFailure,
                                // with a fixed title and the server message.
                                case 700:
                                    callback.onFailure("撤销失败", result.info);
                                    break;

                                default:
                                    // Unhandled codes show the numeric code and message together,
                                    // e.g. "500 " followed by the info text.
                                    ToastTool.showToast(result.code + " " + result.info);
                                    break;
                            }
                        }
                    })
            );
        } else {
            activity.mDisposables.add(RxHttp.requestGeneric(
                    true,
                    isJson,
                    false,
                    true,
                    false,
                    requestCode,
                    requestParams,
                    null,
                    new ApiStringCallback<ResultBean<FundDelegateCancelResponse>>() {

                        // Same failure handling as the type 1 branch: close the dialog, show a
                        // fixed toast, no callback.
                        @Override
                        public void onApiError(ApiException error) {
                            error.printStackTrace();
                            activity.dismissDialog(0);
                            ToastTool.showToast("撤单失败");
                        }

                        @Override
                        public void onSuccess(final ResultBean<FundDelegateCancelResponse> result) {
                            activity.dismissDialog(0);
                            if (result == null) {
                                return;
                            }
                            switch (result.code) {
                                case 200:
                                case 0:
                                    // Delegate cancellations toast the server message and report
                                    // success with "", since no id is read from the response.
                                    ToastTool.showToast(result.info);
                                    callback.onSuccess("");
                                    break;
                                case 600:
                                    ToastTool.showCustomViewToast(activity, result.getInfo(), "账号冻结中", R.layout.layout_toast_trade_error, Gravity.CENTER);
                                    break;
                                case 417:
                                    final FundConfirmDialog dialog = new FundConfirmDialog(activity,
                                            "提示", result.info, "重试", "找回密码", new FundConfirmDialog.ConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            callback.onForgetPassword();
                                        }

                                        @Override
                                        public void onCancel() {
                                            callback.onRetry();
                                        }
                                    });
                                    dialog.show();
                                    break;
                                case 700:
                                    callback.onFailure("撤销失败", result.info);
                                    break;

                                default:
                                    ToastTool.showToast(result.code + " " + result.info);
                                    break;
                            }
                        }
                    })
            );

        }
    }



}
