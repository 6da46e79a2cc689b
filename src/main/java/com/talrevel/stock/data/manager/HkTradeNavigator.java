package com.talrevel.stock.data.manager;

/**
 * The HK/US trade screens under another name callers use; they live in ForeignTradeManager.
 */
public class HkTradeNavigator extends ForeignTradeManager {
}
