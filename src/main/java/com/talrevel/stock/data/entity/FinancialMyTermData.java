package com.talrevel.stock.data.entity;

/**
 * A term product held in the wealth-management account.
 */
public class FinancialMyTermData {
}
