package com.talrevel.stock.data.entity;

/**
 * A wealth-management product of the product lists.
 */
public class FinacialProductData {
}
