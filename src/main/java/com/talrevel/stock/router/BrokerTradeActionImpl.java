/*
 * Implements the broker-trade callbacks by turning each request into a screen launch or a call on
 * app helpers. The broker-list, new-stock and virtual-trade methods copy request fields into an
 * ActivityRequestContext, put it in a Bundle under "initRequest" and start the target activity
 * from the caller's context. The four-argument stock jump goes straight to AppNavigator, while the
 * two-argument one first resolves codes by a linear scan of StaticCaches.names. Login success and
 * account opening report to BrokerTradeHelper, AppNavigator and SJKH using the broker's ID.
 */
package com.talrevel.stock.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tordevik.trade.activity.baisc.BrokerRequestContext;
import com.tordevik.trade.data.manager.BrokerInfo;
import com.tordevik.trade.data.manager.BrokerTradeAction;
import com.torvora.app.sjkh.util.SJKH;
import com.talrevel.stock.BrokerSelectActivity;
import com.talrevel.stock.MyApplication;
import com.talrevel.stock.NewStockCalendarDetails;
import com.talrevel.stock.TradeActivity;
import com.talrevel.stock.activity.basic.ActivityRequestContext;
import com.talrevel.stock.data.manager.BrokerTradeHelper;
import com.talrevel.stock.data.manager.AppNavigator;
import com.talrevel.stock.data.manager.StockMarketUtils;

import util3.StaticCaches;

public class BrokerTradeActionImpl implements BrokerTradeAction {
    private Context context;

    public BrokerTradeActionImpl(Context context) {
        this.context = context;
    }

    /**
     * Always requests type 1. The stock fields are copied only when ctx is non-null, so a null ctx
     * opens the broker list with none of them set. The intent's target is resolved against the
     * application instance but started from the given context.
     */
    @Override
    public void moveBrokerList(Context context, boolean boo, boolean showTab, int nextType, BrokerRequestContext ctx) {

        ActivityRequestContext requestContext = new ActivityRequestContext(-1);
        requestContext.setType(1);
        requestContext.setBoo(boo);
        requestContext.setShowTab(showTab);
        requestContext.setNextType(nextType);
        if (ctx != null) {
            requestContext.setStockCode(ctx.getStockCode());
            requestContext.setInnerCode(ctx.getInnerCode());
            requestContext.setStockName(ctx.getStockName());
            requestContext.setStockMark(ctx.getStockMark());
            requestContext.setBuySellType(ctx.getBuySellType());
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("initRequest", requestContext);
        intent.putExtras(bundle);
        intent.setClass(MyApplication.getInstance(), BrokerSelectActivity.class);
        context.startActivity(intent);
    }

    /**
     * The stock mark becomes the screen's main title, and only the inner code is set besides it.
     */
    @Override
    public void moveNewStockDetails(Context context, String innerCode, String stockMark) {
        ActivityRequestContext requestContext = new ActivityRequestContext();
        requestContext.setMainTitleName(stockMark);
        requestContext.setInnerCode(innerCode);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("initRequest", requestContext);
        intent.putExtras(bundle);
        intent.setClass(MyApplication.getInstance(), NewStockCalendarDetails.class);
        context.startActivity(intent);
    }

    /**
     * Returns without navigating if either argument is empty or no cache entry matches. Any
     * exception thrown while parsing the cache is printed and swallowed.
     */
    @Override
    public void moveToStock(String stockMark, String stockCode) {
        if (TextUtils.isEmpty(stockMark) || TextUtils.isEmpty(stockCode)) {
            return;
        }
        try {
            String marketcode = "";
            String innercode = "";
            String type = "";
            String code = stockCode;
            // A full-width Ｒ in the code is turned into an ASCII R so that it can equal the cached
            // code.
            if (code.contains("Ｒ")) {

                code = code.replace("Ｒ", "R");
            }
            int len = StaticCaches.names.size();
            for (int i = 0; i < len; i++) {
                // Each cached entry drops its first two characters and is split on commas: field 0
                // is the inner code, 1 the mark, 3 the code and 4 the type. For example,
                // "ab123,M,x,456,T" gives inner 123, mark M, code 456 and type T, and matches only
                // when stockCode is 456 and stockMark is M. An entry with fewer than five fields
                // throws and ends the scan.
                String s = StaticCaches.names.get(i).substring(2);
                String[] st = s.split(",");
                String innerdode = st[0];
                String mark = st[1];
                String mCode = st[3];
                String mType = st[4];
                if (code.equals(mCode) && stockMark.equals(mark)) {
                    innercode = innerdode;
                    // The market code is the matched mark, so it always equals stockMark.
                    marketcode = mark;
                    type = mType;
                    break;
                }
            }


            // innercode starts empty and is set only on a match, so an empty value here means no
            // entry matched.
            if (innercode == null || "".equals(innercode)) {
                return;
            }
            int stockTypeCode = StockMarketUtils.getStockTypeCode(type);
            AppNavigator.openFundOrStock(stockTypeCode, innercode, marketcode, code, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ctx is dereferenced without a check, so it must not be null. The request is fixed to user
     * trade type 1 and index 1, and trade type 1 is saved only after the activity start call
     * returns.
     */
    @Override
    public void moveVirtualTrade(Context context, BrokerRequestContext ctx) {
        ActivityRequestContext requestContext = new ActivityRequestContext(-1);
        requestContext.setInnerCode(ctx.getInnerCode());
        requestContext.setStockCode(ctx.getStockCode());
        requestContext.setStockName(ctx.getStockName());
        requestContext.setBuySellType(ctx.getBuySellType());
        requestContext.setType(ctx.getType());
        requestContext.setUserTradeType(1);
        requestContext.setIndex(1);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("initRequest", requestContext);
        intent.putExtras(bundle);
        intent.setClass(MyApplication.getInstance(), TradeActivity.class);
        context.startActivity(intent);
        BrokerTradeHelper.saveTradeType(context, 1);
    }

    /**
     * Reports trade type 1 for the broker that logged in; bean must not be null.
     */
    @Override
    public void onLoginSucceed(Context context, BrokerInfo bean) {
        BrokerTradeHelper.sendTradeTypeRequest(bean.getBrokerID(), 1);
    }

    /**
     * Requests a verification code for the mobile number before launching the SJKH flow with the
     * broker's download URL, channel and package name.
     */
    @Override
    public void openAccount(Activity context, BrokerInfo bean, String moblie) {
        AppNavigator.requestVerifyCode(moblie, bean.getBrokerID());
        SJKH.start(context, bean.getDownUrl(), bean.getChannel(), moblie, bean.getPackageName());
    }

    /**
     * Skips the cache lookup: the type code is derived from marketCode, and all four values go to
     * AppNavigator in the order received.
     */
    @Override
    public void moveToStock(String innercode, String stockcode, String stockname, String marketCode) {
        int stockTypeCode = StockMarketUtils.getStockTypeCode(marketCode);
        AppNavigator.openFundOrStock(stockTypeCode, innercode, stockcode, stockname, marketCode);
    }
}
