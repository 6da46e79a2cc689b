package com.talrevel.stock.data.entity;

/**
 * A wealth-management (理财) product in the demand, deposit or recommended lists.
 */
public class FinacialAssetsData {
}
