/*
 * Immutable carrier of one page index, fixed at construction and read back through getPosition.
 */
package com.talrevel.stock.event;

/**
 * 订阅策略：选股容器切到 position 页
 */
public class SubscribeStrategyEvent {
    private final int position;

    public SubscribeStrategyEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
