package com.tordevik.trade.data.manager;

import android.app.Activity;
import android.content.Context;

import com.tordevik.trade.activity.baisc.BrokerRequestContext;

/**
 * What the broker screens ask of the host app (BrokerActionManager.realAction): opening its
 * stock, broker-list and virtual-trade screens, and telling it of a broker login or an account
 * to open.
 */
public interface BrokerTradeAction {

    void moveBrokerList(Context context, boolean boo, boolean showTab, int nextType, BrokerRequestContext ctx);

    void moveNewStockDetails(Context context, String innerCode, String stockMark);

    void moveToStock(String stockMark, String stockCode);

    void moveToStock(String innercode, String stockcode, String stockname, String marketCode);

    void moveVirtualTrade(Context context, BrokerRequestContext ctx);

    void onLoginSucceed(Context context, BrokerInfo bean);

    void openAccount(Activity context, BrokerInfo bean, String moblie);
}
