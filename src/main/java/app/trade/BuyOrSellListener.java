package app.trade;

/**
 * 买入或卖出监听器
 * <p/>
 * 接口定义
 */
public interface BuyOrSellListener {

    /**
     * Receives a buy or sell action for the item at index.
     */
    void onBuyOrSell(int index, int action, boolean isFromPosition);

}
