package com.talrevel.stock.data.entity;

/**
 * An entry of the wealth-management account's statement.
 */
public class FinancialTransactionData {
}
