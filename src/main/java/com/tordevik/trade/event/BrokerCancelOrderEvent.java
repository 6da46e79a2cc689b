package com.tordevik.trade.event;

import com.talrevel.stock.data.entity.EntrustStock;

/**
 * Asks the broker home to cancel an order.
 */
public class BrokerCancelOrderEvent {

    private EntrustStock entrustStock;

    public BrokerCancelOrderEvent(EntrustStock entrustStock) {
        this.entrustStock = entrustStock;
    }

    public EntrustStock getEntrustStock() {
        return entrustStock;
    }
}
