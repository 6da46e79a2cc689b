/*
 * Describes one hot stock row parsed from JSON, carrying quote strings, tradability flags and a
 * local selection flag, and reports item type 3 to a multi-type adapter.
 */
package app.market.dayTrade;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.talrevel.stock.R;

public class HotStockItem implements MultiItemEntity {
    /**
     * Static, so the layout id is shared by every instance and is read through the class rather
     * than an object.
     */
    public static int hotStockLayout = R.layout.item_market_day_trade_hot_stock;
    private boolean selected = false;

    @SerializedName("stockCode")
    @Expose
    private String stockCode;
    @SerializedName("stockName")
    @Expose
    private String stockName;
    @SerializedName("content")
    @Expose
    private String content;
    /**
     * canBuy and canShort stay as the ints sent, and this class does not interpret their values.
     */
    @SerializedName("canBuy")
    @Expose
    private int canBuy;
    @SerializedName("innerCode")
    @Expose
    private String innerCode;
    @SerializedName("detailedMarket")
    @Expose
    private String detailedMarket;
    /**
     * Price and rate arrive as strings, so any numeric parsing or formatting is left to whoever
     * reads them.
     */
    @SerializedName("upDownRate")
    @Expose
    private String upDownRate;
    @SerializedName("lastPrice")
    @Expose
    private String lastPrice;
    @SerializedName("canShort")
    @Expose
    private int canShort;

    public int getCanBuy() {
        return canBuy;
    }

    public int getCanShort() {
        return canShort;
    }

    public String getContent() {
        return content;
    }

    public String getDetailedMarket() {
        return detailedMarket;
    }

    public String getInnerCode() {
        return innerCode;
    }

    public String getLastPrice() {
        return lastPrice;
    }

    public String getStockCode() {
        return stockCode;
    }

    @Override
    public int getItemType() {
        return 3;
    }

    public String getStockName() {
        return stockName;
    }

    public String getUpDownRate() {
        return upDownRate;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
