/*
 * Holds one parsed quote message. This is either a status code with text, or a stock's code,
 * market, time, prices, volume, change, trades, order-book levels and buy/sell ratios.
 * QuotePacket.parsePacket fills only the fields its message type carries, so the other fields keep
 * their defaults. All values stay strings as received.
 */
package quote2;

import com.talrevel.stock.data.entity.TradePositionData;

import java.util.ArrayList;
import java.util.List;

public class QuoteStockData {

    /**
     * Values -1 to 2 mark status messages, whose text goes to msg; 102 to 105 mark quote messages.
     * An unknown type leaves it at 0, the same as status 0.
     */
    private int                      code;
    private String                   msg;
    private ArrayList<QuoteStockData> datas;
    private String                   stockCode;
    private String                   stockMarket;
    private String                   stockTime;
    private String                   newPrice;
    private String                   volume;
    private String                   openPrice;
    private String                   lowestPrice;
    private String                   highestPrice;
    private String                   yesterdayPrice;
    private String                   updown;
    private String                   updownRate;
    /**
     * Starts empty rather than null. parsePacket replaces it only with a non-empty list of
     * five-field trades, skipping a trade whose day volume repeats the previous one's.
     */
    private List<TradePositionData> detailsList = new ArrayList();
    /**
     * Each entry holds one level's bid and ask. parsePacket expects all bids first, then an equal
     * number of asks. With bid1, bid2, bid3, ask1, ask2, ask3, half is 3, so ask2 at position 4
     * fills entry 4 - 3 = 1, which bid2 created.
     */
    private List<TradePositionData> fiveList    = new ArrayList();
    /**
     * Set together with sellRatio, only when both comma-separated halves are non-empty.
     */
    private String                   buyRatio;
    private String                   sellRatio;

    public void setUpdownRate(String updownRate) {
        this.updownRate = updownRate;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public void setYesterdayPrice(String yesterdayPrice) {
        this.yesterdayPrice = yesterdayPrice;
    }

    public String getBuyRatio() {
        return this.buyRatio;
    }

    public int getCode() {
        return this.code;
    }

    public List<TradePositionData> getDetailsList() {
        return this.detailsList;
    }

    public List<TradePositionData> getFiveList() {
        return this.fiveList;
    }

    public String getHighestPrice() {
        return this.highestPrice;
    }

    public String getLowestPrice() {
        return this.lowestPrice;
    }

    public String getNewPrice() {
        return this.newPrice;
    }

    public String getSellRatio() {
        return this.sellRatio;
    }

    public String getStockCode() {
        return this.stockCode;
    }

    public String getStockMarket() {
        return this.stockMarket;
    }

    public String getUpdown() {
        return this.updown;
    }

    public String getUpdownRate() {
        return this.updownRate;
    }

    public void setBuyRatio(String paramString) {
        this.buyRatio = paramString;
    }

    public void setCode(int paramInt) {
        this.code = paramInt;
    }

    public void setDetailsList(List<TradePositionData> paramList) {
        // Stores the given list by reference.
        this.detailsList = paramList;
    }

    public void setFiveList(List<TradePositionData> paramList) {
        this.fiveList = paramList;
    }

    public void setHighestPrice(String paramString) {
        this.highestPrice = paramString;
    }

    public void setLowestPrice(String paramString) {
        this.lowestPrice = paramString;
    }

    public void setMsg(String paramString) {
        this.msg = paramString;
    }

    public void setNewPrice(String paramString) {
        this.newPrice = paramString;
    }

    public void setOpenPrice(String paramString) {
        this.openPrice = paramString;
    }

    public void setSellRatio(String paramString) {
        this.sellRatio = paramString;
    }

    public void setStockCode(String paramString) {
        this.stockCode = paramString;
    }

    public void setStockMarket(String paramString) {
        this.stockMarket = paramString;
    }

    public void setStockTime(String paramString) {
        this.stockTime = paramString;
    }

    public void setUpdown(String paramString) {
        this.updown = paramString;
    }

    @Override
    public String toString() {
        // Lists every field, including msg, volume, openPrice, yesterdayPrice and stockTime, which
        // have no getters.
        return "QuoteStockData{code=" + this.code + ", msg='" + this.msg + '\'' + ", datas=" + this.datas + ", stockCode='" + this.stockCode + '\'' + ", stockMarket='" + this.stockMarket + '\'' + ", stockTime='" + this.stockTime + '\'' + ", newPirce='" + this.newPrice + '\'' + ", volume='" + this.volume + '\'' + ", openPrice='" + this.openPrice + '\'' + ", lowestPrice='" + this.lowestPrice + '\'' + ", highestPirce='" + this.highestPrice + '\'' + ", yesterdayPirce='" + this.yesterdayPrice + '\'' + ", updown='" + this.updown + '\'' + ", updownRate='" + this.updownRate + '\'' + ", detailsList=" + this.detailsList + ", fiveList=" + this.fiveList + ", buyratio='" + this.buyRatio + '\'' + ", sellratio='" + this.sellRatio + '\'' + '}';
    }
}
