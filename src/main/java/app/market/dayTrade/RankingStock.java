/*
 * Holds one ranking entry from JSON with stock identity, rate, maxyield and minSureMoney, all kept
 * as strings. Unlike the row classes beside it, it does not implement MultiItemEntity, so it
 * reports no item type of its own.
 */
package app.market.dayTrade;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RankingStock {
    @SerializedName("stockCode")
    @Expose
    private String stockCode;
    @SerializedName("stockName")
    @Expose
    private String stockName;
    @SerializedName("innerCode")
    @Expose
    private String innerCode;
    @SerializedName("detailedMarket")
    @Expose
    private String detailedMarket;
    /**
     * The key here is updownRate with a lowercase d, while HotStockItem and MarketNewsItem read
     * upDownRate, and Gson treats these as different keys.
     */
    @SerializedName("updownRate")
    @Expose
    private String upDownRate;
    @SerializedName("maxyield")
    @Expose
    private String maxYield;
    @SerializedName("minSureMoney")
    @Expose
    private String minSureMoney;

    public String getDetailedMarket() {
        return detailedMarket;
    }

    public String getInnerCode() {
        return innerCode;
    }

    public String getMaxYield() {
        return maxYield;
    }

    public String getMinSureMoney() {
        return minSureMoney;
    }

    public String getStockCode() {
        return stockCode;
    }

    public String getStockName() {
        return stockName;
    }

    public String getUpDownRate() {
        return upDownRate;
    }
}
