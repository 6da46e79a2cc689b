package com.talrevel.stock.data.entity;

/**
 * A detail, security or introduction entry of a product's subscription page.
 */
public class FinancialSubscribeInfoData {
}
