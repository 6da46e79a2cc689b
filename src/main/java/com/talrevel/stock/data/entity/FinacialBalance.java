package com.talrevel.stock.data.entity;

/**
 * A balance of the wealth-management account.
 */
public class FinacialBalance {
}
