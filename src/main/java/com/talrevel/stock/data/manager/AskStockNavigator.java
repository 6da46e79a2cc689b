/*
 * Static helpers that start the ask-stock screens from a SystemBasicActivity through
 * moveNextActivity. The parameterised chat path packs the page info and relation ID into an
 * ActivityRequestContext for AskStockChatGeniusActivity. The message list, question list and plain
 * chat screens take no request, and each opens only after UserManager.checkLoginOrBind returns
 * false.
 */
package com.talrevel.stock.data.manager;

import com.talrevel.stock.AskStockChatActivity;
import com.talrevel.stock.AskStockChatGeniusActivity;
import com.talrevel.stock.AskStockMsgListActivity;
import com.talrevel.stock.AskStockQuestionListActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.activity.basic.SystemBasicActivity;

/**
 * 问股页面管理类
 * 用于管理问股相关页面的跳转和导航
 */
public class AskStockNavigator {

    /**
     * 打开问股聊天页面
     *
     * @param activity        基础Activity
     * @param pageInfo        页面参数
     * @param initRequest      关联ID
     */
    public static void openAskStockChat(SystemBasicActivity activity, String pageInfo, String initRequest) {
        // Same as openAskStockChatWithType with pageType false, so the request type is left at its
        // default.
        openAskStockChatWithType(activity, pageInfo, initRequest, false);
    }

    /**
     * 打开问股聊天页面
     *
     * @param activity        基础Activity
     * @param pageInfo        页面参数
     * @param initRequest      关联ID
     * @param pageType         页面类型
     */
    public static void openAskStockChatWithType(SystemBasicActivity activity, String pageInfo, String initRequest, boolean pageType) {
        ActivityRequestContext request = new ActivityRequestContext();
        request.setId(pageInfo);
        request.setRelationId(initRequest);
        // Only a true pageType sets the request type, to 1. This chat path runs no login check
        // before navigating.
        if (pageType) {
            request.setType(1);
        }
        activity.moveNextActivity(AskStockChatGeniusActivity.class, request);
    }

    /**
     * 打开问股消息列表
     *
     * @param activity        基础Activity
     */
    public static void openAskStockMsgList(SystemBasicActivity activity) {
        // A true result from checkLoginOrBind ends the method without navigating.
        // openAskStockQuestionList and openAskStockChatPage use the same guard.
        if (UserManager.checkLoginOrBind(activity)) {
            return;
        }
        activity.moveNextActivity(AskStockMsgListActivity.class, null);
    }

    /**
     * 打开问股问题列表
     *
     * @param activity        基础Activity
     */
    public static void openAskStockQuestionList(SystemBasicActivity activity) {
        if (UserManager.checkLoginOrBind(activity)) {
            return;
        }
        activity.moveNextActivity(AskStockQuestionListActivity.class, null);
    }

    /**
     * 打开问股聊天页面
     *
     * @param activity        基础Activity
     */
    public static void openAskStockChatPage(SystemBasicActivity activity) {
        if (UserManager.checkLoginOrBind(activity)) {
            return;
        }
        activity.moveNextActivity(AskStockChatActivity.class, null);
    }
}
