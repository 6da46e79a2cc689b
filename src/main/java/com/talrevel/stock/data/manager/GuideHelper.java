package com.talrevel.stock.data.manager;

/**
 * The market-type helpers under another name callers use; they live in StockMarketUtils.
 */
public class GuideHelper extends StockMarketUtils {
}
