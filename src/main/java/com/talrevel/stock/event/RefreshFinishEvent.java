package com.talrevel.stock.event;

/**
 * 刷新完成，选股页重新请求数据
 */
public class RefreshFinishEvent {
}
