/*
 * Holds one stock's trade summary, with prices, change rate, volume and turnover kept as strings,
 * and reports item type 10 to a multi-type adapter. When Gson parses it, previousDay comes from
 * the JSON key shangyiri and every other field from a key equal to its own name.
 */
package app.market.dayTrade;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

public class TradeSummaryItem implements MultiItemEntity {
    private String symbol;
    private String innerCode;
    private String stockName;
    private String detailedMarket;
    @SerializedName("shangyiri")
    private String previousDay;
    private String highPrice;
    private String lowPrice;
    private String changeRate;
    private String volume;
    private String turnover;
    private String openPrice;
    private String closePrice;

    public String getChangeRate() {
        return changeRate;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getInnerCode() {
        return innerCode;
    }

    public String getStockName() {
        return stockName;
    }

    public String getDetailedMarket() {
        return detailedMarket;
    }

    public String getHighPrice() {
        return highPrice;
    }

    public String getClosePrice() {
        return closePrice;
    }

    public String getPreviousDay() {
        return previousDay;
    }

    public String getTurnover() {
        return turnover;
    }

    public String getLowPrice() {
        return lowPrice;
    }

    @Override
    public int getItemType() {
        return 10;
    }

    public String getVolume() {
        return volume;
    }

    public String getOpenPrice() {
        return openPrice;
    }
}
