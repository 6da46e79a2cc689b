/*
 * Event carrying the BrokerData the user picked; BrokerTradeFragment receives it as a sticky event
 * and routes to that broker.
 */
package broker.trade;

import com.talrevel.stock.data.entity.BrokerData;

/**
 * @Description: 选择哪个券商
 */

public class BrokerSelectEvent {

    private BrokerData brokerData;

    public BrokerSelectEvent(BrokerData brokerData) {
        this.brokerData = brokerData;
    }

    public BrokerData getBrokerData() {
        return brokerData;
    }
}
