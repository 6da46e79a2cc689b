/*
 * An empty final class: no fields, constructors or methods are declared.
 */
package com.talrevel.stock.fund.activity;

public final class FundActivityHolder {
}
