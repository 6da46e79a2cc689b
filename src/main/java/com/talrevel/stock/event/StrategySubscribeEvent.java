package com.talrevel.stock.event;

/**
 * 去订阅策略：选股首页切回第一页
 */
public class StrategySubscribeEvent {
}
