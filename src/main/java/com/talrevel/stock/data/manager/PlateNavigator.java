/*
 * Forwards alternative method names to AppNavigator's openers and request helpers, and adds two
 * list requests. Five-argument stock openers go to openFundOrStock. The overloads that add a
 * follow type go to openFundGroup. requestMyStock and requestRecent each build an
 * ActivityRequestContext and queue it on the inherited static activity's request cache. That
 * activity then receives the response under the same request id.
 */
package com.talrevel.stock.data.manager;

import java.util.List;

import java.util.ArrayList;

import com.talrevel.stock.data.entity.KeyValueData;

import com.talrevel.stock.activity.basic.ActivityRequestContext;

/**
 * The app's navigation hub under another name callers use; the screens it opens live in
 * AppNavigator. The stock openers here take (stock type, inner code, code, name, market[, follow
 * type]).
 */
public class PlateNavigator extends AppNavigator {

    public static void openStockDetail(int type, String innerCode, String code, String name, String market) {
        openFundOrStock(type, innerCode, code, name, market);
    }

    /**
     * Same name as the five-argument form, but the extra follow type routes the call to
     * openFundGroup instead of openFundOrStock.
     */
    public static void openStockDetail(int type, String innerCode, String code, String name, String market, String followType) {
        openFundGroup(type, innerCode, code, name, market, followType);
    }

    public static void openFundDetail(int type, String innerCode, String code, String name, String market, String followType) {
        openFundGroup(type, innerCode, code, name, market, followType);
    }

    public static void openStockPage(int type, String innerCode, String code, String name, String market) {
        openFundOrStock(type, innerCode, code, name, market);
    }

    public static void moveToStock(int type, String innerCode, String code, String name, String market) {
        openFundOrStock(type, innerCode, code, name, market);
    }

    public static void openFundPage(String innerCode, String fundCode, String fundName, String market, String fundState, int isListed) {
        openFundPurchase(innerCode, fundCode, fundName, market, fundState, isListed);
    }

    public static void openUserHome(int requestType, String userId, String userName, boolean isPublish) {
        openPersonPage(requestType, userId, userName, isPublish);
    }

    public static void moveToUserHome(int requestType, String userId, String userName, boolean isPublish) {
        openPersonPage(requestType, userId, userName, isPublish);
    }

    /**
     * requestData and requestTradeChance are interchangeable; both pass their arguments straight
     * to requestWithOptionalDialog.
     */
    public static void requestData(int requestType, boolean isDialog) {
        requestWithOptionalDialog(requestType, isDialog);
    }

    public static void requestTradeChance(int requestType, boolean isDialog) {
        requestWithOptionalDialog(requestType, isDialog);
    }

    /** The user's optional stocks (request 212; an empty user code means the current user). */
    public static void requestMyStock(String userCode, int auto, boolean showLoading) {
        // Without a current activity there is no request cache to queue on, so the call is
        // dropped: no dialog and no request.
        if (activity == null) {
            return;
        }
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(212);
        // The user code is stored as given; an empty code selects the current user, as the method
        // comment says.
        requestContext.setUserId(userCode);
        requestContext.setType(auto);
        // Dialog id 0 is shown before queuing, so it is already visible while request 212 is
        // pending.
        if (showLoading) {
            activity.showDialog(0);
        }
        activity.addRequestToRequestCache(requestContext);
    }

    /** Basics of the recently viewed codes (request 215). */
    public static void requestRecent(String codes) {
        if (activity == null) {
            return;
        }
        // Unlike request 212, this one carries its input as a key-value parameter list; the codes
        // go under "codes" as one unchanged string.
        List<KeyValueData> params = new ArrayList<>();
        params.add(new KeyValueData("codes", codes));
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(215);
        requestContext.setKeyValueDatas(params);
        activity.addRequestToRequestCache(requestContext);
    }
}
