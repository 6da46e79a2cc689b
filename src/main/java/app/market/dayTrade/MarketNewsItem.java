/*
 * Describes one news article row from JSON that may be tied to a stock, and picks its row kind
 * from the hasrelationstock flag. getItemType and the static getLayoutId work as a pair. The type
 * chosen from the flag is passed back into getLayoutId to select the matching layout.
 */
package app.market.dayTrade;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.talrevel.stock.R;

public class MarketNewsItem implements MultiItemEntity {
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("newsUrl")
    @Expose
    private String newsUrl;
    @SerializedName("hasrelationstock")
    @Expose
    private int hasRelationStock;
    @SerializedName("innerCode")
    @Expose
    private String innerCode;
    @SerializedName("detailedMarket")
    @Expose
    private String detailedMarket;
    @SerializedName("stockCode")
    @Expose
    private String stockCode;
    @SerializedName("stockName")
    @Expose
    private String stockName;
    @SerializedName("articleType")
    @Expose
    private int articleType;
    @SerializedName("updatetime")
    @Expose
    private String updateTime;
    /**
     * These keys start with a capital letter, unlike canBuy in HotStockItem. Gson matches names
     * case-sensitively, so the JSON must use CanBuy and CanShort for these fields to fill.
     */
    @SerializedName("CanBuy")
    @Expose
    private int canBuy;
    @SerializedName("CanShort")
    @Expose
    private int canShort;
    @SerializedName("upDownRate")
    @Expose
    private String upDownRate;
    @SerializedName("bbsId")
    @Expose
    private String bbsId;

    /**
     * Only type 1 gets the layout with trade controls. Type 2 and any other value fall to the
     * plain news layout, so an unknown type still gets a layout and does not throw.
     */
    public static int getLayoutId(int type) {
        return type == 1 ? R.layout.item_market_day_trade_before_plate_with_trade
                : R.layout.item_market_day_trade_before_plate_news;
    }

    public int getArticleType() {
        return articleType;
    }

    public String getBbsId() {
        return bbsId;
    }

    public int getCanBuy() {
        return canBuy;
    }

    public int getCanShort() {
        return canShort;
    }

    public String getDetailedMarket() {
        return detailedMarket;
    }

    public String getInnerCode() {
        return innerCode;
    }

    // 2: plain news, 1: news with a related stock
    @Override
    public int getItemType() {
        // Any nonzero flag counts as related. Both 1 and 5 give type 1 and, through getLayoutId,
        // the with_trade layout, while 0 or a missing key gives 2.
        return hasRelationStock == 0 ? 2 : 1;
    }

    public String getNewsUrl() {
        return newsUrl;
    }

    public String getStockCode() {
        return stockCode;
    }

    public String getStockName() {
        return stockName;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUpDownRate() {
        return upDownRate;
    }
}
