/*
 * Holds the day-trade page payload that Gson fills from JSON. It carries section titles, the
 * banner, article, hot stock, interaction and special column lists, market open and close values,
 * and a few int flags. When Gson is set to exclude fields without @Expose, only the annotated
 * fields are read from the response. mergedItems and tags are assigned through setters instead.
 * The shown element types TradeStockItem, HotStockItem and MarketNewsItem implement
 * MultiItemEntity, so their entries fit the mergedItems list that a multi-type adapter takes.
 */
package app.market.dayTrade;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.talrevel.stock.data.entity.ADLinkData;

import java.util.List;

public class DayTradeData {
    @Expose
    @SerializedName("interactiontitle")
    private String interactionTitle;
    @Expose
    @SerializedName("bannerlist")
    private List<ADLinkData> banners;
    @Expose
    @SerializedName("spcolumntitle")
    private String specialColumnTitle;
    @Expose
    @SerializedName("articlelist")
    private List<MarketNewsItem> articles;
    @Expose
    @SerializedName("opentimestr")
    private String openTime;
    @Expose
    @SerializedName("countdownstr")
    private String countdown;
    @Expose
    @SerializedName("openmarket")
    private int openMarket;
    /**
     * The three stamps are longs copied from JSON as they are, and no unit conversion happens in
     * this class.
     */
    @Expose
    @SerializedName("nowstamp")
    private long nowStamp;
    @Expose
    @SerializedName("openstamp")
    private long openStamp;
    @Expose
    @SerializedName("closestamp")
    private long closeStamp;
    @Expose
    @SerializedName("rankinglistmarket")
    private int rankingMarket;
    @Expose
    @SerializedName("articletitle")
    private String articleTitle;
    @Expose
    @SerializedName("recomend")
    private int recommend;
    @Expose
    @SerializedName("DLPhotlisttitle")
    private String photoListTitle;
    @Expose
    @SerializedName("interactionlist")
    private List<TradeStockItem> interactions;
    @Expose
    @SerializedName("DLPhotlist")
    private List<HotStockItem> photoList;
    @Expose
    @SerializedName("spcolumnlist")
    private List<ColumnNewsItem> specialColumns;
    @Expose
    @SerializedName("update")
    private int updateFlag;

    /**
     * These fields have no annotations, so a Gson that excludes unexposed fields leaves them null;
     * mergedItems and tags get their values from their setters.
     */
    private List<MultiItemEntity> mergedItems;
    private List<TradeSummaryItem> tradeSummaries;
    private List<String> tags;

    public List<MarketNewsItem> getArticles() {
        return articles;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public List<ADLinkData> getBanners() {
        return banners;
    }

    public long getCloseStamp() {
        return closeStamp;
    }

    public String getCountdown() {
        return countdown;
    }

    public List<HotStockItem> getPhotoList() {
        return photoList;
    }

    public String getPhotoListTitle() {
        return photoListTitle;
    }

    public List<TradeStockItem> getInteractions() {
        return interactions;
    }

    public String getInteractionTitle() {
        return interactionTitle;
    }

    public List<MultiItemEntity> getMergedItems() {
        return mergedItems;
    }

    public long getNowStamp() {
        return nowStamp;
    }

    public int getOpenMarket() {
        return openMarket;
    }

    public long getOpenStamp() {
        return openStamp;
    }

    public String getOpenTime() {
        return openTime;
    }

    public int getRankingMarket() {
        return rankingMarket;
    }

    public int getRecommend() {
        return recommend;
    }

    public List<TradeSummaryItem> getTradeSummaries() {
        return tradeSummaries;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through
     * getMergedItems.
     */
    public void setMergedItems(List<MultiItemEntity> mergedItems) {
        this.mergedItems = mergedItems;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public List<String> getTags() {
        return tags;
    }

    public List<ColumnNewsItem> getSpecialColumns() {
        return specialColumns;
    }

    public String getSpecialColumnTitle() {
        return specialColumnTitle;
    }

    public int getUpdateFlag() {
        return updateFlag;
    }

    /**
     * True only when recommend is exactly 0. A missing key also leaves the int at 0, so an absent
     * value reads as not recommended. Values of 1, 2 or -1 all give false.
     */
    public boolean isNotRecommended() {
        return recommend == 0;
    }
}
