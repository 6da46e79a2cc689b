/*
 * Declares an empty public class with no fields or methods.
 */
package com.talrevel.stock.fragment.trade;

public class TradeTabPlaceholder {
}
