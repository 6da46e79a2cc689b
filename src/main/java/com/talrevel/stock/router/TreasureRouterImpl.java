/*
 * Carries out the treasure module's navigation requests inside the host app. Web pages go through
 * AppNavigator, while the trade, password and login screens are started with explicit intents.
 * Where an ActivityRequestContext is needed, it travels in a Bundle under "initRequest".
 */
package com.talrevel.stock.router;

import treasure.TreasureRouter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talrevel.stock.ForgetTradePwdActivity;
import com.talrevel.stock.LoginNewActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.fragment.trade.HKTradeActivity;

public class TreasureRouterImpl implements TreasureRouter {
    private Context context;

    public TreasureRouterImpl(Context context) {
        this.context = context;
    }

    /**
     * The context argument is unused here; AppNavigator opens the page with the given title.
     */
    @Override
    public void openPage(Context context, String url, String title) {
        AppNavigator.openWebWithTitle(url, title);
    }

    /**
     * Index 0 is fixed, and only the user trade type comes from the caller. FLAG_ACTIVITY_NEW_TASK
     * lets the start succeed when context is not an Activity.
     */
    @Override
    public void openHkTrade(Context context, int userTradeType) {
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setUserTradeType(userTradeType);
        requestContext.setIndex(0);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("initRequest", requestContext);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, HKTradeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void openForgetTradePwd(Context context, int brokerId, boolean isHk) {
        Intent intent = new Intent();
        intent.setClass(context, ForgetTradePwdActivity.class);
        context.startActivity(intent);
    }

    /**
     * Uses the context stored by the constructor, since this method receives none. The new-task
     * flag is needed because that context may not be an Activity. The request asks for page 1 and
     * type 1 with the boolean flag off.
     */
    @Override
    public void openLogin() {
        ActivityRequestContext requestContext = new ActivityRequestContext();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        requestContext.setCurPage(1);
        requestContext.setType(1);
        requestContext.setBoo(false);
        bundle.putSerializable("initRequest", requestContext);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, LoginNewActivity.class);
        context.startActivity(intent);
    }

}
