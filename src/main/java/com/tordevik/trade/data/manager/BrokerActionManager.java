package com.tordevik.trade.data.manager;

/**
 * Holds the app's handler for the broker screens' navigation (stock pages, broker list, virtual
 * trade, login result). BrokerManager.init hands it in.
 */
public class BrokerActionManager {
    public static BrokerTradeAction realAction;

    public static void setTradeRealAction(BrokerTradeAction action) {
        realAction = action;
    }
}
