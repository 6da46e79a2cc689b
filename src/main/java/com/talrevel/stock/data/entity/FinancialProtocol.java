package com.talrevel.stock.data.entity;

/**
 * A transfer-in agreement of the wealth-management account.
 */
public class FinancialProtocol {
}
