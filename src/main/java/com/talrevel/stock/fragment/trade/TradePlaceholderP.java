/*
 * Empty public class; it has no members and no behavior.
 */
package com.talrevel.stock.fragment.trade;

public class TradePlaceholderP {
}
