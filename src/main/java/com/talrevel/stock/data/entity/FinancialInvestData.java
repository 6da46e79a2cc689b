package com.talrevel.stock.data.entity;

/**
 * An investment record of the wealth-management account.
 */
public class FinancialInvestData {
}
