package com.talrevel.stock.data.entity;

/**
 * The star-investor block of the discover page (key "niurenList"); nothing reads its fields yet.
 */
public class FindStockGeniusListData {
}
