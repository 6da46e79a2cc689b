package com.talrevel.stock.data.manager;

/**
 * The quant and promotion screens under another name callers use; they live in NavigationHelper.
 */
public class QuantNavigator extends NavigationHelper {
}
