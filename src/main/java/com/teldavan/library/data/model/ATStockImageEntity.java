/*
 * Holds the bars of one quote chart together with a large set of quote text fields, and tracks the
 * price and volume extremes used to scale the chart. Bars come in through addElement, which routes
 * each bar by market and chart type to a routine that widens maxPrice, minPrice and maxVol before
 * the bar is appended, so the first bar seeds the extremes. The BarSeries overrides then expose
 * the data: intraday types report a price range centred on the last close, capability and
 * oneDaySize give x-axis slot counts, and elementAt clamps indices. Setup order matters: the
 * market must be set before last-close strings are parsed or bars are added, and setDataCapacity
 * must run before the slot counts are read.
 */
package com.teldavan.library.data.model;

import java.util.ArrayList;
import java.util.Collections;

import market.MarketRules;

import stock.quote.Bar2;
import stock.quote.BarSeries;
import stock.quote.MutableBar;
import stock.quote.TimestampComparator;

import app.util.StockFormatter;

/**
 * Of the String fields, only stockMarkt and lastClosePriceStr feed any computation. The rest are
 * opaque quote values that setters store and getters return unchanged, many through both a getX
 * method and an unprefixed method of the same name. Several fields are public, so they can also be
 * written directly without a setter.
 */
public class ATStockImageEntity implements BarSeries {

    /**
     * Bars in the order addElement received them, until sort reorders them. clear sets this to
     * null, so size, elementAt, addElement, sort and distinct all need an entity that has not been
     * cleared.
     */
    private ArrayList<MutableBar> imageEntity;
    /**
     * Reference to the bar most recently passed to addElement, which need not be the latest by
     * timestamp. sort and distinct leave it alone, so after distinct it can point to a bar that
     * was removed from the list.
     */
    private MutableBar lastImageElement;
    /**
     * Numeric previous close produced by StockFormatter.parseScaled. The constructor sets -1 as
     * the unknown marker, and maxPrice() and minPrice() skip their centring while it is -1.
     */
    private long lastClosePrice;

    /**
     * Raw price extremes, widened bar by bar in the dispose routines. getMaxPrice and getMinPrice
     * return them as they are, while maxPrice() and minPrice() may stretch them around the last
     * close.
     */
    private long maxPrice;
    private long minPrice;

    /**
     * Largest volume seen by the K-line and intraday paths. The fund path never touches it, so for
     * fund markets it stays at its default of 0.
     */
    private long maxVol;

    /**
     * Number of x-axis slots, assigned only in setDataCapacity. Until that runs it is 0, so
     * oneDaySize returns 0, and capability returns 0 for the types that fall through to it.
     */
    private int imageDataSize;
    /**
     * One of the DATA_TYPE_ constants, fixed at construction because there is no setter. It picks
     * the dispose routine, the slot count and whether the price range is centred.
     */
    private int imageType;

    /**
     * These integer flags default to 0 and are only stored and read back; no logic in this class
     * tests them.
     */
    private int isfinancial = 0;


    private int isshortsell = 0;

    private String stockCode;
    private String stockName;
    private String stockMarkt;
    private String openState;

    private String vol;
    private String newPrice;

    /**
     * Set to 0 both here and in the constructor; only setIsShowDetail changes it.
     */
    private int isShowDetail = 0;


    private String lastClosePriceStr;
    private String pernetValue;
    private String highPrice;
    private String lowPrice;
    private String openPrice;
    private String qratio;
    private String dateTime;
    private String uplimit;
    /**
     * Public, like callbackdate and delistingtext below, so it can be assigned directly as well as
     * read through getSignType or signType().
     */
    public String signType;
    private String stockTotalValue;
    private String circulation;
    private String bearish;
    private String bullish;
    private String delayText;
    private String innerCode;
    private String plateupdownrate;
    private String plateid;
    private String platename;
    private String markUp;
    private String minRate;
    private String maxRate;
    private String lowlimit;
    private String totalTurnover;
    private String turnoverRatio;
    private String turnover;
    private String turnoverrate;
    private String openInterestVol;
    private String rasinglimit;
    private String discount;
    private String discountText;
    private String amplitude;
    private String volumeRate;
    private String innerVol;
    private String outerVol;
    private String closeSettlement;
    private String limitdown;
    private String openStateText;
    private String stocktype;
    private String ahNewPrice;
    private String ahStockCode;
    private String ahStockName;
    private String ahType;
    private String ahUpDown;
    private String ahUpDownRate;
    private String ahPremium;
    private String ahTime;
    private String ahMarket;
    private String ahInnerCode;
    private String timeStatus;
    private String unchange;
    private String exvisible;
    public String callbackdate;
    public String delistingtext;
    private String priceWeight;
    private int isetf;


    /**
     * 新股-上市首日
     **/
    public String totalstockvalue;//总市值
    public String totalstocknum;//总股本
    public String publicfloatshareqty;//流通股
    public String restdaycount;
    public String perunitincome;//每股收益
    private String peratio;//市盈率
    public String litotalvaluetrade;//流通市值
    public int switchinncode;
    public int switchmarket;
    public String switchshowtitle;
    public String switchsymbol;
    public String switchupdown;
    public String switchupdownrate;
    public String switchsuspend;
    public String switchnowv;
    public String switchstockname;
    public String switchtitle;
    /**
     * Defaults to -1, not 0, as do platetype and switchtype. switchinncode, switchmarket and
     * switchhastempcode default to 0.
     */
    public int listingstatecode = -1;
    private String dlpitem;
    private String dlptitle;

    /**
     * Returns false only for DATA_TYPE_RT, DATA_TYPE_HK_RT and DATA_TYPE_FUTURES_RT. Every other
     * type gives true, including DATA_TYPE_US_RT, DATA_TYPE_5Day_RT and DATA_TYPE_FUND_RT.
     */
    public boolean isKLTimeType() {
        return imageType != DATA_TYPE_RT && imageType != DATA_TYPE_HK_RT && imageType != DATA_TYPE_FUTURES_RT;
    }

    /**
     * K线数据类型-0:实时数据
     */
    public static final int DATA_TYPE_RT = 0;
    /**
     * 五日分时
     */
    public static final int DATA_TYPE_5Day_RT = 23;
    /**
     * K线数据类型-5分钟
     */
    public static final int DATA_TYPE_KL_5 = 1;
    /**
     * K线数据类型-15分钟
     */
    public static final int DATA_TYPE_KL_15 = 2;
    /**
     * K线数据类型-30分钟
     */
    public static final int DATA_TYPE_KL_30 = 3;
    /**
     * K线数据类型-60分钟
     */
    public static final int DATA_TYPE_KL_60 = 4;
    /**
     * K线数据类型-日K
     */
    public static final int DATA_TYPE_KL = 5;
    /**
     * K线数据类型-周K
     */
    public static final int DATA_TYPE_KL_WEEK = 6;
    /**
     * K线数据类型-前复权周K
     */
    public static final int DATA_TYPE_KL_WEEK_FQ = 7;
    /**
     * K线数据类型-后复权周K
     */
    public static final int DATA_TYPE_KL_WEEK_HFQ = 8;
    /**
     * K线数据类型-月K
     */
    public static final int DATA_TYPE_KL_MONTH = 9;
    /**
     * K线数据类型-前复权月K
     */
    public static final int DATA_TYPE_KL_MONTH_FQ = 10;
    /**
     * K线数据类型-后复权月K
     */
    public static final int DATA_TYPE_KL_MONTH_HFQ = 11;

    /**
     * 港股实时数据类型
     */
    public static final int DATA_TYPE_HK_RT = 18;

    /**
     * 期货实时数据类型
     */
    public static final int DATA_TYPE_FUTURES_RT = 19;

    /**
     * 基金净值分时数据类型
     */
    public static final int DATA_TYPE_FUND_RT = 21;


    /**
     * 美股实时盘分时数据类型
     */
    public static final int DATA_TYPE_US_RT = 22;

    /**
     * Only the chart type is fixed here. Because lastClosePrice starts at -1 and imageDataSize at
     * 0, setStockMarkt, setDataCapacity and a last-close setter have to run before the ranges and
     * slot counts mean anything.
     */
    public ATStockImageEntity(int type) {
        this.imageType = type;
        imageEntity = new ArrayList<>();
        lastClosePrice = -1;
        isShowDetail = 0;

    }


    /**
     * Splits the slot count into five days with integer division. With imageDataSize 1200 each day
     * gets 240 slots, and 1203 still gives 240. It is 0 until setDataCapacity has run.
     */
    @Override
    public int oneDaySize() {
        return imageDataSize / 5;
    }


    /**
     * 添加图例单元
     */
    public void addElement(MutableBar element) {

        // The market check comes first, so a fund market takes the fund path whatever imageType
        // is. stockMarkt therefore has to be set before the first bar arrives.
        if (MarketRules.isFundMarket(stockMarkt)) {
            disposeFundData(element);
        } else {
            disposeData(element);
        }

        // Appending after the dispose step lets each dispose routine detect the first bar with
        // isEmpty and seed the extremes from it. With the two steps reversed, the first bar would
        // be compared against the default 0 values instead.
        imageEntity.add(element);
        lastImageElement = element;
    }

    private void disposeData(Bar2 element) {

        // The five intraday types share one routine; DATA_TYPE_FUND_RT is not among them.
        if (imageType == DATA_TYPE_RT
                || imageType == DATA_TYPE_HK_RT
                || imageType == DATA_TYPE_FUTURES_RT
                || imageType == DATA_TYPE_US_RT
                || imageType == DATA_TYPE_5Day_RT) {
            disposeRTData(element);
        } else if (imageType >= DATA_TYPE_KL_5 && imageType <= DATA_TYPE_KL_MONTH_HFQ) {
            disposeKLData(element);
        }
    }

    /**
     * Widens the price range with the bar's close and, for one market code, with its open as a
     * second value; volume is ignored on this path.
     */
    private void disposeFundData(Bar2 element) {

        long newNav = element.getClose();

        long estateNav = -1;
        // The open is read only when the market code is the string "19". For every other market,
        // estateNav stays at -1.
        if ("19".equals(stockMarkt)){
            estateNav = element.getOpen();
        }

        // The first bar seeds both extremes from the close, even a negative one, before the checks
        // below run.
        if (imageEntity.isEmpty()) {
            maxPrice = newNav;
            minPrice = newNav;
        }

        if (this.maxPrice < newNav) {
            this.maxPrice = newNav;
        }

        // With estateNav at -1, this raises maxPrice only if maxPrice is itself below -1, so
        // outside market "19" the open plays no part.
        if (this.maxPrice < estateNav) {
            this.maxPrice = estateNav;
        }

        // A negative close changes neither minimum. The second value lowers the minimum only when
        // it is positive, which also keeps the -1 marker out.
        if (newNav >= 0) {
            if (newNav < this.minPrice) {
                this.minPrice = newNav;
            }

            if (estateNav < this.minPrice && estateNav > 0) {
                this.minPrice = estateNav;
            }
        }

    }


    /**
     * K-line bars widen the range by their high and low rather than their close, and widen maxVol
     * by their volume.
     */
    private void disposeKLData(Bar2 element) {

        // Seeds from the first bar's high, low and volume; the three Math lines then compare that
        // bar with itself and change nothing. Example: highs 12 then 15 and lows 10 then 9 leave
        // maxPrice 15 and minPrice 9.
        if (imageEntity.isEmpty()) {
            maxPrice = element.getHigh();
            minPrice = element.getLow();
            maxVol = element.getVol();
        }

        maxPrice = Math.max(maxPrice, element.getHigh());
        minPrice = Math.min(minPrice, element.getLow());
        maxVol = Math.max(maxVol, element.getVol());
    }

    /**
     * Intraday bars widen the price range with both the close and the average, and widen maxVol
     * with the bar volume.
     */
    private void disposeRTData(Bar2 element) {

        long newPrice = element.getClose();
        long averagePrice = element.getAverage();
        // Unless MarketRules.isHkMarket is true, the average is divided by ten with integer
        // division and StockFormatter.roundingDigit of the raw average is added. For a raw average
        // of 12345, the first part gives 1234. On the HK path the average is used unchanged.
        if (!MarketRules.isHkMarket(stockMarkt)) {
            averagePrice = element.getAverage() / 10 + StockFormatter.roundingDigit((element.getAverage()));
        }

        long lastVol = element.getVol();


        // First bar: maxPrice takes the larger of close and average. minPrice takes the smaller
        // only if the average is positive, so a zero or negative average cannot pull the minimum
        // down, though the close seeds minPrice even when it is zero or negative.
        if (imageEntity.isEmpty()) {
            maxPrice = Math.max(newPrice, averagePrice);
            minPrice = newPrice;
            if (averagePrice > 0) {
                minPrice = Math.min(newPrice, averagePrice);
            }
            maxVol = lastVol;
        }

        maxPrice = Math.max(maxPrice, Math.max(newPrice, averagePrice));
        // After the first bar, zero or negative closes and averages are skipped for the minimum.
        // Example: with minPrice 950, a close of 0 is ignored and an average of 948 lowers it to
        // 948.
        if (newPrice > 0) {
            minPrice = Math.min(minPrice, newPrice);
        }
        if (averagePrice > 0) {
            minPrice = Math.min(minPrice, averagePrice);
        }
        maxVol = Math.max(maxVol, lastVol);
    }


    /**
     * 是否为相同元素
     */
    public boolean isElement(MutableBar element, int index) {
        // Compares timestamps only, at the given position. An empty list, or an index at or past
        // the end, gives false rather than an exception; with three bars, index 3 returns false
        // without reading the list.
        int count = imageEntity.size();

        if (count > 0 && index < count) {
            MutableBar lastElement = imageEntity.get(index);
            if (lastElement.getTimestamp().equals(element.getTimestamp())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Same timestamp test as isElement, but between two given bars. A null second bar gives false;
     * the first argument must be non-null.
     */
    public boolean isEqualElement(MutableBar a, MutableBar b) {
        if (b == null) {
            return false;
        }

        if (a.getTimestamp().equals(b.getTimestamp())) {
            return true;
        }

        return false;
    }

    /**
     * Empties and drops the list and the last-bar reference, but the extremes, lastClosePrice and
     * all text fields keep their values. System.gc only asks the JVM to collect.
     */
    public void clear() {
        if (imageEntity != null) {
            imageEntity.clear();
            imageEntity = null;
        }
        lastImageElement = null;
        System.gc();
    }

    /**
     * Reorders in place by TimestampComparator and touches neither lastImageElement nor the
     * extremes. distinct relies on this ordering to find every duplicate.
     */
    public void sort() {
        Collections.sort(imageEntity, new TimestampComparator());
    }

    /**
     * Removes each bar whose timestamp equals the one just before it, keeping the earlier of each
     * run, so it catches all duplicates only after sort has grouped them. The extremes are not
     * recomputed, so a removed bar's prices still count in them.
     */
    public void distinct() {
        // An empty list returns at once; a single bar would skip the loop anyway.
        if (imageEntity.size() < 1) {
            return;
        }

        // Example: timestamps 1,1,1,2 shrink to 1,1,2 and then to 1,2 while i stays at 1. The
        // bound re-reads size on each pass, so the shorter list ends the loop at the right point.
        for (int i = 1; i < imageEntity.size(); i++) {
            MutableBar barA = imageEntity.get(i);
            MutableBar barB = imageEntity.get(i - 1);
            if (barA.getTimestamp().equals(barB.getTimestamp())) {
                imageEntity.remove(i);
                // 删除后重新检查当前位置
                i--;
            }
        }
    }


    public MutableBar getLastImageElement() {
        return lastImageElement;
    }

    /**
     * Returns the live list, not a copy. Bars added or removed through it bypass the dispose
     * routines and leave the extremes unchanged, and the result is null after clear.
     */
    public ArrayList<MutableBar> getImageEntity() {
        return imageEntity;
    }

    public long getLastClosePrice() {
        return lastClosePrice;
    }

    /**
     * getLastClosePriceStr and lastClosePriceStr() return the same raw string; the numeric form is
     * in lastClosePrice.
     */
    public String getLastClosePriceStr() {
        return lastClosePriceStr;
    }

    public String lastClosePriceStr() {
        return lastClosePriceStr;
    }

    public int getImageDataSize() {
        return imageDataSize;
    }

    public int getImageType() {
        return imageType;
    }

    public int getIsfinancial() {
        return isfinancial;
    }

    public void setIsShowDetail(int isShowDetail) {
        this.isShowDetail = isShowDetail;
    }

    public int getIsShowDetail() {
        return isShowDetail;
    }

    public void setIsfinancial(int isfinancial) {
        this.isfinancial = isfinancial;
    }

    public int getIsshortsell() {
        return isshortsell;
    }

    public void setIsshortsell(int isshortsell) {
        this.isshortsell = isshortsell;
    }

    public int getIsetf() {
        return isetf;
    }

    public void setIsetf(int isetf) {
        this.isetf = isetf;
    }

    public String getStockCode() {
        return stockCode;
    }

    public String getStockName() {
        return stockName;
    }

    public String getStockMarkt() {
        return stockMarkt;
    }

    public String getOpenState() {
        return openState;
    }

    public String getVol() {
        return vol;
    }

    public String getNewPrice() {
        return newPrice;
    }

    public String getPernetValue() {
        return pernetValue;
    }

    public String pernetValue() {
        return pernetValue;
    }

    public String getHighPrice() {
        return highPrice;
    }

    public String getLowPrice() {
        return lowPrice;
    }

    public String getOpenPrice() {
        return openPrice;
    }

    public String getQratio() {
        return qratio;
    }

    public String qratio() {
        return qratio;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getUplimit() {
        return uplimit;
    }

    public String upLimit() {
        return uplimit;
    }

    public String getSignType() {
        return signType;
    }

    public String signType() {
        return signType;
    }

    public String getStockTotalValue() {
        return stockTotalValue;
    }

    public String stockTotalValue() {
        return stockTotalValue;
    }

    public String getCirculation() {
        return circulation;
    }

    public String getBearish() {
        return bearish;
    }

    public String getBullish() {
        return bullish;
    }

    public String getDelayText() {
        return delayText;
    }

    public String getInnerCode() {
        return innerCode;
    }

    public String getPlateupdownrate() {
        return plateupdownrate;
    }

    public String plateupdownrate() {
        return plateupdownrate;
    }

    public String stockCode() {
        return stockCode;
    }

    public String stockName() {
        return stockName;
    }

    @Override
    public String stockMarkt() {
        return stockMarkt;
    }

    @Override
    public String vol() {
        return vol;
    }

    @Override
    public String innerCode() {
        return innerCode;
    }

    /**
     * For the intraday types (0 is DATA_TYPE_RT), once a last close is known, the top is raised
     * whenever the last close lies above the midpoint of the raw range. Example: last close 100,
     * raw max 104, raw min 92: 200 > 196, so this returns 200 - 92 = 108, giving a range of 92 to
     * 108 around 100. K-line types always get the raw maximum.
     */
    @Override
    public long maxPrice() {
        if (imageType == 0 || imageType == DATA_TYPE_5Day_RT || imageType == DATA_TYPE_FUTURES_RT || imageType == DATA_TYPE_HK_RT || imageType == DATA_TYPE_US_RT || imageType == DATA_TYPE_FUND_RT) {
            if (lastClosePrice != -1) {
                if (lastClosePrice * 2 > maxPrice + minPrice) {
                    return lastClosePrice * 2 - minPrice;
                }
            }
        }
        return maxPrice;
    }

    /**
     * Mirror image of maxPrice(): the bottom is lowered when the last close lies below the raw
     * midpoint. Example: last close 100, raw max 110, raw min 95: 200 < 205, so this returns 200 -
     * 110 = 90, while maxPrice() keeps 110. When the close sits exactly on the midpoint, neither
     * method changes anything.
     */
    @Override
    public long minPrice() {
        if (imageType == 0 || imageType == DATA_TYPE_5Day_RT || imageType == DATA_TYPE_FUTURES_RT || imageType == DATA_TYPE_HK_RT || imageType == DATA_TYPE_US_RT || imageType == DATA_TYPE_FUND_RT) {
            if ((lastClosePrice != -1)) {
                if (lastClosePrice * 2 < maxPrice + minPrice) {
                    return lastClosePrice * 2 - maxPrice;
                }
            }
        }
        return minPrice;
    }

    /**
     * Raw extremes, without the centring that maxPrice() and minPrice() apply.
     */
    public long getMaxPrice() {
        return maxPrice;
    }

    public long getMinPrice() {
        return minPrice;
    }

    public long getMaxVol() {
        return maxVol;
    }


    public String plateid() {
        return plateid;
    }

    public String platename() {
        return platename;
    }

    public String getPlateid() {
        return plateid;
    }

    public String getPlatename() {
        return platename;
    }

    /**
     * These read the public index fields declared further down the class; Java allows the forward
     * reference.
     */
    public String indexupdownrate() {
        return indexupdownrate;
    }

    public String indexinnercode() {
        return indexinnercode;
    }

    public String indexcode() {
        return indexcode;
    }

    public String indexmarket() {
        return indexmarket;
    }

    public String indexname() {
        return indexname;
    }

    public String getIndexupdownrate() {
        return indexupdownrate;
    }

    public void setIndexupdownrate(String indexupdownrate) {
        this.indexupdownrate = indexupdownrate;
    }

    public String getIndexinnercode() {
        return indexinnercode;
    }

    public void setIndexinnercode(String indexinnercode) {
        this.indexinnercode = indexinnercode;
    }

    public String getIndexcode() {
        return indexcode;
    }

    public void setIndexcode(String indexcode) {
        this.indexcode = indexcode;
    }

    public String getIndexmarket() {
        return indexmarket;
    }

    public void setIndexmarket(String indexmarket) {
        this.indexmarket = indexmarket;
    }

    public String getIndexname() {
        return indexname;
    }

    public void setIndexname(String indexname) {
        this.indexname = indexname;
    }

    public String getSwitchnowv() {
        return switchnowv;
    }

    public String switchnowv() {
        return switchnowv;
    }

    public String getSwitchstockname() {
        return switchstockname;
    }

    public String switchstockname() {
        return switchstockname;
    }

    public String getSwitchtitle() {
        return switchtitle;
    }

    public String switchtitle() {
        return switchtitle;
    }

    public String getPriceWeight() {
        return priceWeight;
    }

    public String priceWeight() {
        return priceWeight;
    }

    /**
     * Fund markets, other than with DATA_TYPE_FUND_RT, size the x axis from the bars actually
     * held, minus one. The fixed intraday types return constant counts, and everything else,
     * including the five-day and K-line types, falls back to imageDataSize.
     */
    @Override
    public int capability() {
        // 基金数据为特殊数据,需要动态调整x轴绘制数量
        if (MarketRules.isFundMarket(stockMarkt) && imageType != DATA_TYPE_FUND_RT) {
            // Example: 10 fund bars give 9 slots, and an empty list gives 0 instead of -1.
            int size = imageEntity.size() > 0 ? imageEntity.size() - 1 : 0;
            return size;
        } else if (imageType == DATA_TYPE_HK_RT) {
            // These constants match the values setDataCapacity stores for the same types, so for
            // these types the result does not depend on setDataCapacity having run.
            return 330;
        } else if (imageType == DATA_TYPE_FUTURES_RT) {
            return 270;
        } else if (imageType == DATA_TYPE_RT) {
            //A股正常交易时间240
            return 240;
        } else if (imageType == DATA_TYPE_US_RT) {
            //美股正常交易时间390
            return 390;
        }
        return imageDataSize;

    }

    @Override
    public int size() {
        return imageEntity.size();
    }

    @Override
    public int imageType() {
        return imageType;
    }


    @Override
    public MutableBar elementAt(int val) {
        // An empty list or a negative index gives null.
        if (imageEntity.isEmpty() || val < 0) {
            return null;
        }

        // Indices past the end are clamped to the last bar instead of failing; with 3 bars, 7
        // reads index 2.
        int index = val >= imageEntity.size() ? imageEntity.size() - 1 : val;
        MutableBar element = imageEntity.get(index);
        return element;
    }

    @Override
    public long maxVol() {
        return maxVol;
    }

    @Override
    public boolean isOneDayFirst(int val, int imageType) {
        // Uses its imageType parameter, not the field. True at every multiple of the per-day slot
        // count except 0: with imageDataSize 1200, positions 240, 480, 720 and 960 qualify. The
        // modulo runs only for the five-day type at a non-zero position, and then it needs
        // imageDataSize of at least 5, or the divisor is 0 and Java throws ArithmeticException.
        return imageType == DATA_TYPE_5Day_RT && val != 0 && (val % (imageDataSize / 5) == 0);
    }

    @Override
    public int getPoint() {
        // Returns 3 when MarketRules.isHkMarket accepts the market. For fund markets it returns 2
        // when imageType is 50 and 4 otherwise, and for every other market it returns 2. The HK
        // test runs first, so it decides if both market tests would match.
        if (MarketRules.isHkMarket(stockMarkt)) {
            return 3;
        } else if (MarketRules.isFundMarket(stockMarkt)) {
            if (imageType == 50) {
                return 2;
            } else {
                return 4;
            }
        }
        return 2;
    }

    /**
     * Same value as getIsetf.
     */
    public int isEtf() {
        return isetf;
    }

    /**
     * Returns -1 while no last close has been set.
     */
    @Override
    public long lastClosePrice() {
        return lastClosePrice;
    }

    /**
     * 根据图类型设置数据容量
     */
    public void setDataCapacity(String stockMarket) {
        // Sets the slot count from imageType. The stockMarket argument is read only for the
        // five-day type, where MarketRules.parseDayCount supplies the count, and the stockMarkt
        // field is not consulted here.
        if (imageType == DATA_TYPE_HK_RT){
            imageDataSize = 330;
        } else if (imageType == DATA_TYPE_FUTURES_RT){
            imageDataSize = 270;
        } else if (imageType == DATA_TYPE_RT){
            imageDataSize = 240;
        } else if (imageType == DATA_TYPE_US_RT){
            imageDataSize = 390;
        } else if (imageType == DATA_TYPE_5Day_RT){
            imageDataSize = MarketRules.parseDayCount(stockMarket);
        } else {
            // All K-line types and DATA_TYPE_FUND_RT get 240 here.
            imageDataSize = 240;
        }
    }


    /**
     * Parses with the stockMarkt field, so setStockMarkt must come first. For the five-day type
     * this is the only way lastClosePrice gets set, because setLastClosePriceStr skips parsing for
     * that type.
     */
    public void setLast5DayClosePrice(String value) {
        lastClosePrice = StockFormatter.parseScaled(value, this.stockMarkt);
    }

    /**
     * Always stores the raw string. The numeric form is parsed with the current stockMarkt, so
     * that field needs to be set before this call.
     */
    public void setLastClosePriceStr(String lastClosePriceStr) {
        this.lastClosePriceStr = lastClosePriceStr;
        // For the five-day type the numeric close stays as it was, either -1 or a value from
        // setLast5DayClosePrice, so calling this later does not overwrite it.
        if (imageType != DATA_TYPE_5Day_RT){
            lastClosePrice = StockFormatter.parseScaled(lastClosePriceStr, this.stockMarkt);
        }
        
    }

    public void setPernetValue(String pernetValue) {
        this.pernetValue = pernetValue;
    }

    public void setHighPrice(String highPrice) {
        this.highPrice = highPrice;
    }

    public void setLowPrice(String lowPrice) {
        this.lowPrice = lowPrice;
    }

    public void setOpenPrice(String openPrice) {
        this.openPrice = openPrice;
    }

    public void setVol(String vol) {
        this.vol = vol;
    }


    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setNewPrice(String newPrice) {
        this.newPrice = newPrice;
    }

    public void setQratio(String qratio) {
        this.qratio = qratio;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setOpenState(String openState) {
        this.openState = openState;
    }

    public void setUplimit(String uplimit) {
        this.uplimit = uplimit;
    }

    public void setStockTotalValue(String stockTotalValue) {
        this.stockTotalValue = stockTotalValue;
    }

    public void setCirculation(String circulation) {
        this.circulation = circulation;
    }

    public void setBearish(String bearish) {
        this.bearish = bearish;
    }

    public void setBullish(String bullish) {
        this.bullish = bullish;
    }

    public void setDelayText(String delayText) {
        this.delayText = delayText;
    }

    public void setInnerCode(String innerCode) {
        this.innerCode = innerCode;
    }


    public void setPlateupdownrate(String plateupdownrate) {
        this.plateupdownrate = plateupdownrate;
    }

    public void setPlateid(String plateid) {
        this.plateid = plateid;
    }

    public void setPlatename(String platename) {
        this.platename = platename;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    /**
     * Changing the market after bars are added does not re-route or rescan them. It affects only
     * later addElement calls, later parsing and the market checks in capability and getPoint.
     */
    public void setStockMarkt(String stockMarkt) {
        this.stockMarkt = stockMarkt;
    }

    public void setMarkUp(String markUp) {
        this.markUp = markUp;
    }

    public String getMarkUp() {
        return markUp;
    }

    public void setTotalTurnover(String totalTurnover) {
        this.totalTurnover = totalTurnover;
    }

    public void setTurnoverRatio(String turnoverRatio) {
        this.turnoverRatio = turnoverRatio;
    }

    public String getTurnoverRatio() {
        return turnoverRatio;
    }

    public String getTotalTurnover() {
        return totalTurnover;
    }

    public String getTurnover() {
        return turnover;
    }

    public void setTurnover(String turnover) {
        this.turnover = turnover;
    }

    public String getOpenInterestVol() {
        return openInterestVol;
    }

    public String getRasinglimit() {
        return rasinglimit;
    }

    public void setRasinglimit(String rasinglimit) {
        this.rasinglimit = rasinglimit;
    }

    public String rasinglimit() {
        return rasinglimit;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String discount() {
        return discount;
    }

    public String getDiscountText() {
        return discountText;
    }

    public void setDiscountText(String discountText) {
        this.discountText = discountText;
    }

    public String discountText() {
        return discountText;
    }

    public String getAmplitude() {
        return amplitude;
    }

    public void setAmplitude(String amplitude) {
        this.amplitude = amplitude;
    }

    public String amplitude() {
        return amplitude;
    }

    public String getVolumeRate() {
        return volumeRate;
    }

    public void setVolumeRate(String volumeRate) {
        this.volumeRate = volumeRate;
    }

    public String getInnerVol() {
        return innerVol;
    }

    public void setInnerVol(String innerVol) {
        this.innerVol = innerVol;
    }

    public String innerVol() {
        return innerVol;
    }

    public String getOuterVol() {
        return outerVol;
    }

    public void setOuterVol(String outerVol) {
        this.outerVol = outerVol;
    }

    public String outerVol() {
        return outerVol;
    }

    public String getCloseSettlement() {
        return closeSettlement;
    }

    public String closeSettlement() {
        return closeSettlement;
    }

    public String getMaxRate() {
        return maxRate;
    }

    public String maxRate() {
        return maxRate;
    }

    public String getMinRate() {
        return minRate;
    }

    public String minRate() {
        return minRate;
    }

    public String getLowlimit() {
        return lowlimit;
    }

    public void setLowlimit(String lowlimit) {
        this.lowlimit = lowlimit;
    }

    public String lowlimit() {
        return lowlimit;
    }

    public void setLimitdown(String limitdown) {
        this.limitdown = limitdown;
    }

    public String limitdown(){
        return limitdown;
    }

    public String getLimitdown() {
        return limitdown;
    }

    public void setOpenStateText(String openStateText) {
        this.openStateText = openStateText;
    }

    public String getOpenStateText() {
        return openStateText;
    }

    public String delayText() {
        return delayText;
    }

    public String getStocktype() {
        return stocktype;
    }

    public void setStocktype(String stocktype) {
        this.stocktype = stocktype;
    }

    public String getAhNewPrice() {
        return ahNewPrice;
    }

    public void setAhNewPrice(String ahNewPrice) {
        this.ahNewPrice = ahNewPrice;
    }

    public String ahNewPrice() {
        return ahNewPrice;
    }

    public String getAhStockCode() {
        return ahStockCode;
    }

    public void setAhStockCode(String ahStockCode) {
        this.ahStockCode = ahStockCode;
    }

    public String ahStockCode() {
        return ahStockCode;
    }

    public String getAhStockName() {
        return ahStockName;
    }

    public void setAhStockName(String ahStockName) {
        this.ahStockName = ahStockName;
    }

    public String ahStockName() {
        return ahStockName;
    }

    public String getAhType() {
        return ahType;
    }

    public void setAhType(String ahType) {
        this.ahType = ahType;
    }

    public String ahType() {
        return ahType;
    }

    public String getAhUpDown() {
        return ahUpDown;
    }

    public void setAhUpDown(String ahUpDown) {
        this.ahUpDown = ahUpDown;
    }

    public String ahUpDown() {
        return ahUpDown;
    }

    public String getAhUpDownRate() {
        return ahUpDownRate;
    }

    public void setAhUpDownRate(String ahUpDownRate) {
        this.ahUpDownRate = ahUpDownRate;
    }

    public String ahUpDownRate() {
        return ahUpDownRate;
    }

    public String getAhPremium() {
        return ahPremium;
    }

    public void setAhPremium(String ahPremium) {
        this.ahPremium = ahPremium;
    }

    public String ahPremium() {
        return ahPremium;
    }

    public String getAhTime() {
        return ahTime;
    }

    public void setAhTime(String ahTime) {
        this.ahTime = ahTime;
    }

    public String ahTime() {
        return ahTime;
    }

    public String getAhMarket() {
        return ahMarket;
    }

    public void setAhMarket(String ahMarket) {
        this.ahMarket = ahMarket;
    }

    public String ahMarket() {
        return ahMarket;
    }

    public String getAhInnerCode() {
        return ahInnerCode;
    }

    public void setAhInnerCode(String ahInnerCode) {
        this.ahInnerCode = ahInnerCode;
    }

    public String ahInnerCode() {
        return ahInnerCode;
    }

    public String getTimeStatus() {
        return timeStatus;
    }

    public void setTimeStatus(String timeStatus) {
        this.timeStatus = timeStatus;
    }

    public String timeStatus() {
        return timeStatus;
    }

    public String getUnchange() {
        return unchange;
    }

    public void setUnchange(String unchange) {
        this.unchange = unchange;
    }

    /**
     * Writes the public unlogshowtxt field declared further down.
     */
    public void setUnlogshowtxt(String unlogshowtxt) {
        this.unlogshowtxt = unlogshowtxt;
    }

    public String getUnlogshowtxt() {
        return unlogshowtxt;
    }

    public void setExvisible(String exvisible) {
        this.exvisible = exvisible;
    }

    public String getExvisible() {
        return exvisible;
    }

    public String exvisible() {
        return exvisible;
    }

    public void setCallbackdate(String callbackdate) {
        this.callbackdate = callbackdate;
    }

    public String getCallbackdate() {
        return callbackdate;
    }

    public String callbackdate() {
        return callbackdate;
    }

    public void setDelistingtext(String delistingtext) {
        this.delistingtext = delistingtext;
    }

    public String getDelistingtext() {
        return delistingtext;
    }

    public String delistingtext() {
        return delistingtext;
    }

    public String getTotalstockvalue() {
        return totalstockvalue;
    }

    public void setTotalstockvalue(String totalstockvalue) {
        this.totalstockvalue = totalstockvalue;
    }

    public String totalstockvalue() {
        return totalstockvalue;
    }

    public String getTotalstocknum() {
        return totalstocknum;
    }

    public void setTotalstocknum(String totalstocknum) {
        this.totalstocknum = totalstocknum;
    }

    public String totalstocknum() {
        return totalstocknum;
    }

    public String getPublicfloatshareqty() {
        return publicfloatshareqty;
    }

    public void setPublicfloatshareqty(String publicfloatshareqty) {
        this.publicfloatshareqty = publicfloatshareqty;
    }

    public String publicfloatshareqty() {
        return publicfloatshareqty;
    }

    public String getRestdaycount() {
        return restdaycount;
    }

    public void setRestdaycount(String restdaycount) {
        this.restdaycount = restdaycount;
    }

    public String restdaycount() {
        return restdaycount;
    }

    public String getPerunitincome() {
        return perunitincome;
    }

    public void setPerunitincome(String perunitincome) {
        this.perunitincome = perunitincome;
    }

    public String perunitincome() {
        return perunitincome;
    }

    public String getPeratio() {
        return peratio;
    }

    public void setPeratio(String peratio) {
        this.peratio = peratio;
    }

    public String getLitotalvaluetrade() {
        return litotalvaluetrade;
    }

    public void setLitotalvaluetrade(String litotalvaluetrade) {
        this.litotalvaluetrade = litotalvaluetrade;
    }

    public String litotalvaluetrade() {
        return litotalvaluetrade;
    }

    public String getSwitchshowtitle() {
        return switchshowtitle;
    }

    public void setSwitchshowtitle(String switchshowtitle) {
        this.switchshowtitle = switchshowtitle;
    }

    public String switchshowtitle() {
        return switchshowtitle;
    }

    public String getSwitchsymbol() {
        return switchsymbol;
    }

    public void setSwitchsymbol(String switchsymbol) {
        this.switchsymbol = switchsymbol;
    }

    public String switchsymbol() {
        return switchsymbol;
    }

    public String getSwitchupdown() {
        return switchupdown;
    }

    public void setSwitchupdown(String switchupdown) {
        this.switchupdown = switchupdown;
    }

    public String switchupdown() {
        return switchupdown;
    }

    public String getSwitchupdownrate() {
        return switchupdownrate;
    }

    public void setSwitchupdownrate(String switchupdownrate) {
        this.switchupdownrate = switchupdownrate;
    }

    public String switchupdownrate() {
        return switchupdownrate;
    }

    public String getSwitchsuspend() {
        return switchsuspend;
    }

    public void setSwitchsuspend(String switchsuspend) {
        this.switchsuspend = switchsuspend;
    }

    public String switchsuspend() {
        return switchsuspend;
    }

    public void setSwitchnowv(String switchnowv) {
        this.switchnowv = switchnowv;
    }

    public void setSwitchstockname(String switchstockname) {
        this.switchstockname = switchstockname;
    }

    public void setSwitchtitle(String switchtitle) {
        this.switchtitle = switchtitle;
    }

    public void  setDlpitem(String item){
        this.dlpitem = item;
    }

    public String getDlpitem(){
        return dlpitem;
    }

    public void  setDlptitle(String txt){
        this.dlptitle = txt;
    }

    public String getDlptitle(){
        return dlptitle;
    }

    public void setListingstatecode(int listingstatecode) {
        this.listingstatecode = listingstatecode;
    }

    public int getListingstatecode() {
        return listingstatecode;
    }

    public int listingstatecode() {
        return listingstatecode;
    }

    /**
     * Reads the private rise field declared near the end of the class.
     */
    public String getRise() {
        return rise;
    }

    public void setRise(String rise) {
        this.rise = rise;
    }

    public String getTurnoverrate() {
        return turnoverrate;
    }

    public void setTurnoverrate(String turnoverrate) {
        this.turnoverrate = turnoverrate;
    }

    public String turnoverrate() {
        return turnoverrate;
    }

    /**
     * Only stored and returned; no computation reads it.
     */
    private String totalVol;

    public void setTotalVol(String totalVol){
        this.totalVol = totalVol;
    }

    public String getTotalVol(){
        return totalVol;
    }

    /**
     * Defaults to -1, the same as switchtype and listingstatecode.
     */
    private int platetype = -1;
    public void setPlatetype(int platetype) {
        this.platetype = platetype;
    }

    public int getPlatetype() {
        return platetype;
    }

    public int platetype() {
        return platetype;
    }

    public int getSwitchtype() {
        return switchtype;
    }

    public void setSwitchtype(int switchtype) {
        this.switchtype = switchtype;
    }

    public int switchtype() {
        return switchtype;
    }

    public int getSwitchhastempcode() {
        return switchhastempcode;
    }

    public void setSwitchhastempcode(int switchhastempcode) {
        this.switchhastempcode = switchhastempcode;
    }

    public int switchhastempcode() {
        return switchhastempcode;
    }

    /**
     * Defaults to 0, unlike switchtype just below, which starts at -1.
     */
    public int switchhastempcode;
    public int switchtype = -1;
    
    /**
     * catips and hqVisable are private, with one setter and one getter each, and nothing else in
     * the class reads them.
     */
    private String catips;
    public void setCatips(String value){
        this.catips=value;
    }
    public String getCatips(){
        return catips;
    }

    private String hqVisable;
    public void setHqVisable(String value){
        this.hqVisable=value;
    }
    public String getHqVisable(){
        return hqVisable;
    }


    /**
     * Public, so callers can set these directly as well as through setters. showmyquote,
     * myquoteurl and quotelevel have no unprefixed accessor, unlike wratio and wb.
     */
    public String wratio;
    public String wb;
    public String showmyquote;

    public String myquoteurl;
    public String quotelevel;//行情等级

    public String getWratio() {
        return wratio;
    }

    public void setWratio(String wratio) {
        this.wratio = wratio;
    }

    public String wratio() {
        return wratio;
    }

    public String getWb() {
        return wb;
    }

    public void setWb(String wb) {
        this.wb = wb;
    }

    public String wb() {
        return wb;
    }

    public String getShowmyquote() {
        return showmyquote;
    }

    public void setShowmyquote(String showmyquote) {
        this.showmyquote = showmyquote;
    }

    public String getMyquoteurl() {
        return myquoteurl;
    }

    public void setMyquoteurl(String myquoteurl) {
        this.myquoteurl = myquoteurl;
    }

    public String getQuotelevel() {
        return quotelevel;
    }

    public void setQuotelevel(String quotelevel) {
        this.quotelevel = quotelevel;
    }


    /**
     * These back the index accessors earlier in the class; being public, they can also be assigned
     * directly.
     */
    public String indexinnercode;
    public String indexmarket;
    public String indexcode;
    public String indexname;
    public String indexupdownrate;

    public void setSwitchinncode(int switchinncode) {
        this.switchinncode = switchinncode;
    }

    public int getSwitchinncode() {
        return switchinncode;
    }

    public int switchinncode() {
        return switchinncode;
    }

    public void setSwitchmarket(int switchmarket) {
        this.switchmarket = switchmarket;
    }

    public int getSwitchmarket() {
        return switchmarket;
    }

    public int switchmarket() {
        return switchmarket;
    }


    /**
     * suspend, suspendclue and transactiontype each have only a setter and a getter, and no logic
     * in the class reads them.
     */
    private String suspend;
    public void setSuspend(String value){
        this.suspend=value;
    }
    public String getSuspend() {
        return suspend;
    }

    private String suspendclue;
    public void setSuspendclue(String value){
        this.suspendclue=value;
    }
    public String getSuspendclue() {
        return suspendclue;
    }

    private String transactiontype;

    public void setTransactiontype(String value){
        this.transactiontype=value;
    }

    public String getTransactiontype() {
        return transactiontype;
    }


    /**
     * Backs setUnlogshowtxt and getUnlogshowtxt earlier in the class.
     */
    public String unlogshowtxt;


    public String level2warning;

    public String getLevel2warning() {
        return level2warning;
    }

    public void setLevel2warning(String level2warning) {
        this.level2warning = level2warning;
    }

    /**
     * Public, and reachable through getTotalfloatshareval, totalfloatshareval() and its setter
     * alike.
     */
    public String totalfloatshareval;

    public String getTotalfloatshareval() {
        return totalfloatshareval;
    }

    public void setTotalfloatshareval(String totalfloatshareval) {
        this.totalfloatshareval = totalfloatshareval;
    }

    public String totalfloatshareval() {
        return totalfloatshareval;
    }

    private String zuoshishangnum;//做市商数量
    /**
     * rise backs getRise and setRise near the middle of the class.
     */
    private String rise;//上升

    public String getZuoshishangnum() {
        return zuoshishangnum;
    }

    public void setZuoshishangnum(String zuoshishangnum) {
        this.zuoshishangnum = zuoshishangnum;
    }

    public String getHugangtong() {
        return hugangtong;
    }

    public void setHugangtong(String hugangtong) {
        this.hugangtong = hugangtong;
    }

    public String getShengangtong() {
        return shengangtong;
    }

    public void setShengangtong(String shengangtong) {
        this.shengangtong = shengangtong;
    }

    public String shengangtong() {
        return shengangtong;
    }

    /**
     * hugangtong has only a getter and a setter; shengangtong also has the unprefixed
     * shengangtong() accessor.
     */
    private String hugangtong;

    private String shengangtong;
}
