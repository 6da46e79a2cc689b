package com.talrevel.stock.event;

/**
 * 选股页切换条目
 */
public class ChangeStockPickItemEvent {
}
