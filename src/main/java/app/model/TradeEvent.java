package app.model;

/**
 * A stock picked on the search page for a trade page (sticky): the request code of the picking
 * page, then the stock's name, code and market.
 */
public class TradeEvent {
    private final int requestCode;
    private final String stockName;
    private final String stockCode;
    private final String market;

    public TradeEvent(int requestCode, String stockName, String stockCode, String market) {
        this.requestCode = requestCode;
        this.stockName = stockName;
        this.stockCode = stockCode;
        this.market = market;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String getStockName() {
        return stockName;
    }

    public String getStockCode() {
        return stockCode;
    }

    public String getMarket() {
        return market;
    }
}
