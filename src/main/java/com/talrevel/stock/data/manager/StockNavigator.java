/*
 * Sends stock, user, talk, red-packet, match and topic-link requests on to AppNavigator's openers
 * and to TopicLinkHandler, mostly as one-line delegations under several names. The my-stock
 * section builds ActivityRequestContext objects and queues them on the activity field inherited
 * from AppNavigator, so those calls do nothing until that activity is set. Requests 32 and 458
 * carry the fragment type as their tag; the screen uses it to route each answer back to the list
 * fragment that asked. The refresh variant sets no tag. String arguments that stand for numbers
 * are parsed here and fall back to 0.
 */
package com.talrevel.stock.data.manager;

import java.util.List;

import java.util.ArrayList;

import com.talrevel.stock.data.entity.TopicStockData;

import com.talrevel.stock.data.entity.KeyValueData;

import com.talrevel.stock.activity.quant.QuantDkHomePlusActivity;

import com.talrevel.stock.activity.basic.SystemBasicActivity;

import com.talrevel.stock.activity.basic.ActivityRequestContext;

/**
 * The app's navigation hub under another name callers use; the screens it opens live in
 * AppNavigator. The stock openers here take (stock type, inner code, code, name, market).
 */
public class StockNavigator extends AppNavigator {

    /**
     * openStock, openStockDetail, openQuote, openStockPage, moveToStock and navigate all pass
     * their five arguments unchanged to openFundOrStock, so they open the same page for the same
     * input.
     */
    public static void openStock(int type, String innerCode, String code, String name, String market) {
        openFundOrStock(type, innerCode, code, name, market);
    }

    public static void openStockDetail(int type, String innerCode, String code, String name, String market) {
        openFundOrStock(type, innerCode, code, name, market);
    }

    public static void openQuote(int type, String innerCode, String code, String name, String market) {
        openFundOrStock(type, innerCode, code, name, market);
    }

    public static void openStockPage(int type, String innerCode, String code, String name, String market) {
        openFundOrStock(type, innerCode, code, name, market);
    }

    public static void moveToStock(int type, String innerCode, String code, String name, String market) {
        openFundOrStock(type, innerCode, code, name, market);
    }

    public static void navigate(int type, String innerCode, String code, String name, String market) {
        openFundOrStock(type, innerCode, code, name, market);
    }

    public static void moveToUserPage(int requestType, String userId, boolean isPublish) {
        openUserSetting(requestType, userId, isPublish);
    }

    public static void moveToUserListPage(int requestType, String userId, int isAdd, int flag, boolean isPublish) {
        openFriendList(requestType, userId, isAdd, flag, isPublish);
    }

    // ===== my stocks (requests 32 and 458, answered to the screen with the fragment type as tag) =====

    /** Quotes of the user's optional stocks (request 32) for the given list fragment. */
    public static void requestMyStocks(String userToken, int auto, int fragmentType) {
        // Without a current activity there is nowhere to queue the request, so the call is dropped
        // silently.
        if (activity == null) {
            return;
        }
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(32);
        requestContext.setUserId(UserManager.getUserId());
        requestContext.setType(auto);
        // The tag is the fragment type as text (fragment type 2 becomes "2"), and the answer is
        // matched back to that fragment by it.
        requestContext.setTag(String.valueOf(fragmentType));
        activity.addRequestToRequestCache(requestContext);
    }

    /** Reloads the optional-stock quotes (request 32); showLoading shows the loading dialog. */
    public static void refreshMyStocks(String userToken, int auto, boolean showLoading) {
        if (activity == null) {
            return;
        }
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(32);
        requestContext.setUserId(UserManager.getUserId());
        requestContext.setType(auto);
        // The loading dialog (id 0) is requested before the request is queued; unlike
        // requestMyStocks, this variant sets no tag.
        if (showLoading) {
            activity.showDialog(0);
        }
        activity.addRequestToRequestCache(requestContext);
    }

    /** Event signs (tags) of the optional stocks (request 458); rank is the smart-ranking mode. */
    public static void requestStockSign(int fragmentType, int rank) {
        if (activity == null) {
            return;
        }
        List<KeyValueData> params = new ArrayList<>();
        // The token is read from UserSession at call time rather than passed in; rank is sent
        // unchanged.
        params.add(new KeyValueData("usertoken", UserSession.getUserToken()));
        params.add(new KeyValueData("rank", rank));
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setRequestID(458);
        requestContext.setKeyValueDatas(params);
        requestContext.setTag(String.valueOf(fragmentType));
        activity.addRequestToRequestCache(requestContext);
    }

    // ===== topic links (TopicLinkHandler) =====

    public static void setSource(int source) {
        // setSource and setMode both write the same TopicLinkHandler source, so whichever of them
        // was called last decides the stored value.
        TopicLinkHandler.setCurrentSource(source);
    }

    public static void setMode(int source) {
        TopicLinkHandler.setCurrentSource(source);
    }

    /**
     * open, openNative and openStockData all hand the data and the passed-in activity to
     * TopicLinkHandler.handleLink; they use that argument, not the inherited activity.
     */
    public static void open(TopicStockData data, SystemBasicActivity activity) {
        TopicLinkHandler.handleLink(data, activity);
    }

    public static void openNative(TopicStockData data, SystemBasicActivity activity) {
        TopicLinkHandler.handleLink(data, activity);
    }

    // ===== pages =====

    /** Red packets page; type "0" = receive. */
    public static void moveToRedPacket(String type, String extra) {
        // A type that is not a whole number, or is null, falls back to 0 (receive): "1" gives 1,
        // and "abc" gives 0.
        int t = 0;
        try {
            t = Integer.parseInt(type);
        } catch (NumberFormatException ignored) {
        }
        RedPacketNavigator.openRedPackets(activity, t);
    }

    /** The ask-stock chat (the assistant's replies link there). */
    public static void moveToNxlPage() {
        // Skipped when no activity is set, because the chat page is opened from it.
        if (activity != null) {
            AskStockNavigator.openAskStockChatPage(activity);
        }
    }

    /**
     * Opens the quant page with an empty request context; openQuantDKHome makes the same call.
     */
    public static void openQuantDK() {
        if (activity != null) {
            activity.moveNextActivity(QuantDkHomePlusActivity.class, new ActivityRequestContext());
        }
    }

    public static void openQuantDKHome() {
        openQuantDK();
    }

    /** A talk (dialogue) page, e.g. feedback: relation id and title. */
    public static void moveToTitledPage(int requestType, String relationId, String title) {
        // Same as openDialogue with open fixed to true.
        openTalkRecordList(requestType, relationId, title, true);
    }

    public static void openDialogue(int requestType, String relationId, String title, boolean open) {
        openTalkRecordList(requestType, relationId, title, open);
    }

    public static void openPrivateChat(int requestType, String relationId, String relationName, String userId,
                                       boolean isPublish, boolean open) {
        openTalkRecordWithUser(requestType, relationId, relationName, userId, isPublish, open);
    }

    /** A stock match (contest) page. */
    public static void moveToMatch(int type, String relationId, String matchType, boolean show) {
        // matchType is parsed like the red-packet type: "5" gives 5, while null or "a" gives 0.
        int t = 0;
        try {
            t = Integer.parseInt(matchType);
        } catch (NumberFormatException ignored) {
        }
        openStockMatch(type, relationId, t, show);
    }

    /** A stock link inside a topic comment (TopicLinkHandler decides the page). */
    public static void openStockData(TopicStockData data, SystemBasicActivity activity) {
        TopicLinkHandler.handleLink(data, activity);
    }
}
