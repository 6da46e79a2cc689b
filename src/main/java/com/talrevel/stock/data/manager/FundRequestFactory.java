package com.talrevel.stock.data.manager;

/**
 * The fund screens and trade flows under another name callers use; they live in FundNavigator.
 */
public class FundRequestFactory extends FundNavigator {
}
