/*
 * Static forwarding methods that give the screen openers of AppNavigator the names callers use. No
 * method adds state or logic, and several names lead to one opener with the same arguments.
 */
package com.talrevel.stock.data.manager;

import com.talrevel.stock.activity.basic.SystemBasicActivity;

/**
 * The app's navigation hub under another name callers use; the screens it opens live in
 * AppNavigator.
 */
public class ActionRouter extends AppNavigator {

    /**
     * openStock, openStockDetail and openStockPage can be swapped for one another: each passes all
     * five arguments to openFundOrStock unchanged.
     */
    public static void openStock(int type, String innerCode, String code, String name, String market) {
        openFundOrStock(type, innerCode, code, name, market);
    }

    public static void openStockDetail(int type, String innerCode, String code, String name, String market) {
        openFundOrStock(type, innerCode, code, name, market);
    }

    public static void openStockPage(int type, String innerCode, String code, String name, String market) {
        openFundOrStock(type, innerCode, code, name, market);
    }

    /**
     * Both web openers take the url first and the title second, the same order in which
     * openWebWithTitle receives them.
     */
    public static void openUrl(String url, String title) {
        openWebWithTitle(url, title);
    }

    public static void openWebView(String url, String title) {
        openWebWithTitle(url, title);
    }

    public static void toLogin(SystemBasicActivity activity, int nextType, boolean showTab, int userTradeType) {
        moveToLoginActivity(activity, nextType, showTab, userTradeType);
    }

    /**
     * startUserPage and openUserHomePage are identical aliases of openPersonPage.
     */
    public static void startUserPage(int requestType, String userId, String userName, boolean isPublish) {
        openPersonPage(requestType, userId, userName, isPublish);
    }

    public static void openUserHomePage(int requestType, String userId, String userName, boolean isPublish) {
        openPersonPage(requestType, userId, userName, isPublish);
    }

    /**
     * isAdd and flag are ints passed straight through to openFriendList, and no value is checked
     * here.
     */
    public static void startFollowPage(int requestType, String userId, int isAdd, int flag, boolean isPublish) {
        openFriendList(requestType, userId, isAdd, flag, isPublish);
    }

    public static void moveToPage(int requestType, String relationId, String title, boolean open) {
        openTalkRecordList(requestType, relationId, title, open);
    }

    /** The collection page (request type, first page, open or only refresh). */
    public static void startPage(int requestType, int curPage, boolean open) {
        openCollect(requestType, curPage, open);
    }
}
