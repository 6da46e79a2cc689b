/*
 * Holds the points of one chart series, either a time-share series or a candlestick series as
 * chosen by the imageType given to the constructor, together with many quote fields that the
 * screen shows. Each addElement call first widens the running price and volume bounds and then
 * appends the element. The rule used depends on the market code and the chart type, and some types
 * get no rule. Because the bounds are updated before the append, an empty list marks the first
 * point, which seeds the bounds. maxPrice and minPrice centre the time-share bounds on the
 * previous close, while capability, setDataCapacity, oneDaySize and isOneDayFirst give the
 * expected number of points. setStockMarkt must run before elements are added and before the
 * close-price setters, and setIsAnPan and setTotalcount must run before setDataCapacity, because
 * those methods read these fields.
 */
package com.talrevel.stock.data.entity;

import com.talrevel.stock.data.manager.MarketTypeHelper;

import app.color.QuoteFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StockImageEntity implements IEntityData {
    /**
     * Points in insertion order, or in comparator order after sort. clear sets this to null, after
     * which size, addElement, elementAt, distinct and sort throw NullPointerException.
     */
    private ArrayList<StockImageElement> imageEntity = null;
    private StockImageElement lastImageElement;
    /**
     * Previous close as a scaled long from QuoteFormatter.toScaledLong. -1 means no close has been
     * set, and maxPrice and minPrice then skip their centring step.
     */
    private long lastClosePrice = -1;
    private int isfinancial = 0;
    private int isshortsell = 0;
    private int isShowDetail = 0;
    private int platetype = -1; //板块类型


    private String newPrice;//现价
    private String openPrice;//开盘价
    private String lowPrice;//最低价
    private String highPrice;// 最高价
    private String rise;//涨跌
    private String totalTurnover;
    private String totalVol;
    private String stockTotalValue;//市值
    private String markUp;//涨跌幅
    private String peratio;//市盈率
    private String stockCode;
    private String stockName;
    private String stockMarkt;//市场
    private String innerCode;//内部代码
    private String dataSource;
    private String unchange;


    public String flowsharevalue;
    private String hqVisable; //是否显示行情
    private String minRate;


    /**
     * Raw lower bound from the dispose methods. It starts at 0 and is overwritten by the first
     * element. For time-share types the public minPrice() may report a lower value.
     */
    private long minPrice;

    /**
     * Raw upper bound, handled the same way as minPrice. For time-share types the public
     * maxPrice() may report a higher value.
     */
    private long maxPrice;
    /**
     * Largest volume seen. Only the candlestick and time-share paths write it, so for fund markets
     * it keeps its default of 0.
     */
    private long maxVol;
    /**
     * Expected point count, written only by setDataCapacity and 0 until then. With 0, oneDaySize
     * returns 0 and isOneDayFirst throws ArithmeticException for a five-day index other than 0.
     */
    private int imageDataSize;

    /**
     * For time-share types with a close set, the top is raised so the range is symmetric around
     * the close. Example: close 100, max 104, min 90 gives 200 > 194, so the result is 200 - 90 =
     * 110. With max 110 and min 95, 200 is not above 205, so the result is 110.
     */
    @Override
    public long maxPrice() {
        if (imageType == DATA_TYPE_RT || imageType == DATA_TYPE_5Day_RT || imageType == DATA_TYPE_FUTURES_RT ||
                imageType == DATA_TYPE_HK_RT || imageType == DATA_TYPE_US_RT || imageType == DATA_TYPE_FUND_RT) {
            if (lastClosePrice != -1 && lastClosePrice * 2 > maxPrice + minPrice) {
                return lastClosePrice * 2 - minPrice;
            }
        }
        return maxPrice;
    }

    /**
     * Mirror of maxPrice. Example: close 100, max 110, min 95 gives 200 < 205, so the result is
     * 200 - 110 = 90. Together with maxPrice this yields the range 90 to 110, centred on 100.
     */
    @Override
    public long minPrice() {
        if (imageType == DATA_TYPE_RT || imageType == DATA_TYPE_5Day_RT || imageType == DATA_TYPE_FUTURES_RT ||
                imageType == DATA_TYPE_HK_RT || imageType == DATA_TYPE_US_RT || imageType == DATA_TYPE_FUND_RT) {
            if (lastClosePrice != -1 && lastClosePrice * 2 < minPrice + maxPrice) {
                return lastClosePrice * 2 - maxPrice;
            }
        }
        return minPrice;
    }


    @Override
    public long maxVol() {
        return maxVol;
    }

    private String IPOdate;//上市时间
    private String dateTime;
    private String volumeRate;
    private String openInterestVol;
    private String timeStatus;
    private String stocktype;
    public String signType;
    public String level2warning;
    private String openState;
    private String openStateText;
    private String closeSettlement;
    private String pernetValue;
    private String vol;
    private String bullish;
    private String bearish;
    private String maxRate;
    private String qratio;
    private String turnoverRatio;
    private String reminderid;
    private String turnover;
    private String isKlineShow;
    private String totalcount;
    /**
     * Public, so it can be written directly as well as through setListingstatecode. -1 is the
     * value before either happens.
     */
    public int listingstatecode = -1;//退市状态码
    private String amplitude;
    private String IPOStartDate;//ipo开始日期
    private String IPOEndDate;//ipo结束日期
    private String IPOEndTime;//ipo结束时间
    private String anpanStartTime; //暗盘开始时间
    private String anpanEndTime;//暗盘结束时间
    private String isAnPan;
    private String isIPO;//是否IPO
    private String exvisible;//除权数据是否显示
    private String lastClosePriceStr;//昨收价string类型
    private String callAuction; //集合竞价
    public String callbackdate;
    private String zuoshishangnum;
    private String uplimit;//涨停价
    private String lowlimit;//跌停价
    private String limitdown;
    private String peh5;
    private String circulation;
    private String priceWeight;

    public String publicfloatshareqty;
    public String flowsharenum;
    public String totalstocknum;
    public String totalfloatshareval;
    public String totalstockvalue;
    public String turnoverrate;
    public String perunitincome;//每手金额
    public String litotalvaluetrade;


    //AH股
    private String ahUpDownRate;
    private String ahUpDown;
    private String ahPremium; //折溢价率
    private String ahStockCode;
    private String ahStockName;
    private String ahTime;
    private String ahType;
    private String ahNewPrice;
    private String ahInnerCode;
    private String ahMarket; //市场代码


    public String unlogshowtxt; // 无权限提示语
    public String indexcode;//所属大盘code
    public String indexinnercode;//所属大盘innercode
    public String indexname;//所属大盘指数名称
    public String indexupdownrate;//所属大盘涨跌幅
    public String indexmarket; //所属大盘市场

    /**
     * Public with a default of -1; the other switch fields default to null or 0.
     */
    public int switchtype = -1;
    public String switchtitle;
    public String switchsymbol;
    public String switchsuspend;
    public String switchstockname;
    public String switchnowv;
    public String switchupdown;
    public String switchupdownrate;
    public String switchshowtitle;
    public int switchinncode;
    public int switchhastempcode;
    public int switchmarket;

    //板块
    private String plateid;//板块id
    private String platecode;//板块code
    private String pinnercode;  //板块innercode
    private String pmarket; //板块市场
    private String platename; //板块名称
    private String plateupdownrate; //板块涨跌幅
    private String transactiontype;

    private String rasinglimit;

    private String callAuctionRV;
    private String innerVol;
    private String outerVol;

    private int isDlp;
    private int hasuserdefwarning;

    public String delistingtext;
    private String catips;

    private String hugangtong;
    private String shengangtong;
    private String discount;//AH股折溢价率

    private String discountText;
    private String suspend;//停牌
    private String suspendclue;//停牌原因


    private String epsttm;
    private String pettm;
    private String pefy;


    private int isetf;

    private String delayText;

    private List<List<String>> wanlist;
    private List<MarketImageBean> jsicon;


    private String advertiseTitle;//广告标题
    private String advertiseIcon;//广告图标
    private String advertiseTip;//广告提示语
    private String advertiseSkipType;//广告跳转类型
    private String advertiseSkipValue;//广告跳转链接

    public String myquoteurl;
    public String quotelevel;
    public String showmyquote;
    public String restdaycount;
    public String wb;
    public String wratio;

    private String IPOPublishDate;//招股日期IPO
    private String IPOAnpanTime;//暗盘时间IPO
    private String IPOAnpanDate;//暗盘日期IPO

    //公告
    private String boardName;//公告类别
    private String noticeContent;//公告内容
    private String noticeJumpType;//跳转类型
    private String noticeJumpAddr;//跳转地址


    /**
     * Chart type codes compared against imageType. Outside fund markets, a code not handled in
     * disposeData gets no bound tracking.
     */
    public static final int DATA_TYPE_RT = 0;
    public static final int DATA_TYPE_KL_5 = 1;
    public static final int DATA_TYPE_KL_15 = 2;
    public static final int DATA_TYPE_KL_30 = 3;
    public static final int DATA_TYPE_KL_60 = 4;
    public static final int DATA_TYPE_KL = 5;
    public static final int DATA_TYPE_KL_WEEK = 6;
    public static final int DATA_TYPE_KL_WEEK_FQ = 7;//前复权
    public static final int DATA_TYPE_KL_WEEK_HFQ = 8;//后复权
    public static final int DATA_TYPE_KL_MONTH = 9;
    public static final int DATA_TYPE_KL_MONTH_FQ = 10;//前复权
    public static final int DATA_TYPE_KL_MONTH_HFQ = 11;//后复权
    public static final int DATA_TYPE_HK_RT = 18;//港股分时
    public static final int DATA_TYPE_FUTURES_RT = 19;//期货分时
    public static final int DATA_TYPE_FUND_RT = 21;//基金分时
    public static final int DATA_TYPE_US_RT = 22;//美股分时
    public static final int DATA_TYPE_5Day_RT = 23;//5天分时

    /**
     * Fixed by the constructor; no setter changes it.
     */
    private int imageType;

    /**
     * Returns the same field as isShowDetail().
     */
    public int getIsShowDetail() {
        return isShowDetail;
    }

    /**
     * 是否为K线图的时间戳数据类型
     */
    @Override
    public boolean isKLTimeType() {
        // Only these three types return false, so the five-day, US and fund time-share types count
        // as time-stamp types here.
        return imageType != DATA_TYPE_RT
                && imageType != DATA_TYPE_HK_RT
                && imageType != DATA_TYPE_FUTURES_RT;
    }

    /**
     * Bounds start at 0 and lastClosePrice at -1. The list is empty, so the first addElement seeds
     * the bounds.
     */
    public StockImageEntity(int imageType) {
        this.imageType = imageType;
        this.imageEntity = new ArrayList<>();
    }

    /**
     * element初始化
     */
    public void addElement(StockImageElement element) {
        // The market is read on every call, so setStockMarkt must come first. The fund path
        // applies to every imageType, including the candlestick types.
        if (MarketTypeHelper.isFundTradeType(stockMarkt)) {
            disposeFundData(element);
        } else {
            disposeData(element);
        }

        // Appending after the dispose step is what lets imageEntity.isEmpty() in each dispose
        // method mean "this is the first element". Appending first would skip the seeding.
        imageEntity.add(element);
    }

    /**
     * 处理数据
     */
    private void disposeData(IElementData element) {
        // Types not listed here, such as DATA_TYPE_FUND_RT outside fund markets, leave the bounds
        // untouched, but addElement still appends the element.
        switch (imageType) {
            case DATA_TYPE_RT:
            case DATA_TYPE_5Day_RT:
            case DATA_TYPE_FUTURES_RT:
            case DATA_TYPE_HK_RT:
            case DATA_TYPE_US_RT:
                disposeRTData(element);
                break;
            case DATA_TYPE_KL_5:
            case DATA_TYPE_KL_15:
            case DATA_TYPE_KL_30:
            case DATA_TYPE_KL_60:
            case DATA_TYPE_KL:
            case DATA_TYPE_KL_WEEK:
            case DATA_TYPE_KL_WEEK_FQ:
            case DATA_TYPE_KL_WEEK_HFQ:
            case DATA_TYPE_KL_MONTH:
            case DATA_TYPE_KL_MONTH_FQ:
            case DATA_TYPE_KL_MONTH_HFQ:
                disposeKLData(element);
                break;
        }
    }

    private void disposeFundData(IElementData element) {
        // The close is the only value that seeds both bounds, despite the local name.
        long vol = element.getClose();
        long unit = -1;
        // The open is used only for market "19". Elsewhere unit stays -1, which can't raise a
        // non-negative max and fails the unit > 0 test below.
        if ("19".equals(stockMarkt)) {
            unit = element.getOpen();
        }
        if (imageEntity.isEmpty()) {
            maxPrice = vol;
            minPrice = vol;
        }
        if (maxPrice < vol) {
            maxPrice = vol;
        }
        if (maxPrice < unit) {
            maxPrice = unit;
        }
        // A negative close blocks both lowering steps. Example with market "19": first close 120
        // and open 118 give max 120 and min 118. A later close of -1 with open 100 leaves min at
        // 118.
        if (vol >= 0) {
            if (vol < minPrice) {
                minPrice = vol;
            }
            if (unit < minPrice && unit > 0) {
                minPrice = unit;
            }
        }

    }

    /**
     * The first element seeds the bounds, and the max and min calls below then change nothing for
     * it. Example: highs 12 then 15 and lows 10 then 9 end with max 15 and min 9.
     */
    private void disposeKLData(IElementData element) {
        if (imageEntity.isEmpty()) {
            this.maxPrice = element.getHigh();
            this.minPrice = element.getLow();
            this.maxVol = element.getVol();
        }

        this.maxPrice = Math.max(maxPrice, element.getHigh());
        this.minPrice = Math.min(minPrice, element.getLow());
        this.maxVol = Math.max(maxVol, element.getVol());
    }

    private void disposeRTData(IElementData element) {
        // Outside HK and bond markets, the raw average is divided by 10, and the value from
        // QuoteFormatter.roundUpFlag for the raw average is added. Example: raw 12345 becomes 1234
        // plus that flag.
        long close = element.getClose();
        long average = element.getAverage();
        if (!MarketTypeHelper.isHkOrBondType(stockMarkt))
            average = element.getAverage() / 10 + QuoteFormatter.roundUpFlag(element.getAverage());
        long vol = element.getVol();
        // Seeding example: close 1010 and average 1000 give max 1010 and min 1000. Close 1010 and
        // average 0 give min 1010. Close 0 and average 1000 seed min as 0, and the steps below
        // then lift it to 1000.
        if (imageEntity.isEmpty()) {
            this.maxPrice = Math.max(close, average);
            this.minPrice = close;
            if (average > 0)
                this.minPrice = Math.min(close, average);

            this.maxVol = vol;
        }

        // The top takes non-positive values as well. These can only matter while every value seen
        // so far is non-positive.
        this.maxPrice = Math.max(maxPrice, Math.max(close, average));
        // A close of 0 or less is skipped, so a missing tick does not pull the chart floor down to
        // zero.
        // A min of 0 or less, seeded from a missing first close, is replaced by the next positive
        // value.
        if (close > 0 && (minPrice <= 0 || close < minPrice))
            this.minPrice = close;
        // The average follows the same rule, checked after the close. When min was 0 or less,
        // whichever of the two positive values is smaller ends as the floor.
        if (average > 0 && (minPrice <= 0 || average < minPrice))
            this.minPrice = average;
        // Volume has no sign check, so the first element's value seeds maxVol even when it is
        // negative.
        this.maxVol = Math.max(maxVol, vol);
    }

    /**
     * 去除时间戳相同的相邻元素
     */
    public void distinct() {
        // Only neighbours are compared, so sort should run first for equal timestamps that are far
        // apart to be caught. The bounds are not recomputed, so they still include the values of
        // removed elements.
        if (imageEntity.size() < 1) {
            return;
        }
        // Example: timestamps A1, A2, A3, B end as A3, B, because each pass removes the earlier
        // one of an equal pair and steps back one index.
        for (int i = 1; i < imageEntity.size(); i++) {
            // getTimestamp must return non-null for each element from index 1 on, since equals is
            // called on it.
            String time1 = imageEntity.get(i).getTimestamp();
            String time2 = imageEntity.get(i - 1).getTimestamp();
            if (time1.equals(time2)) {
                // Of two equal neighbours, the later element is kept. The index is stepped back
                // after the removal, so the element that slides into position i is compared with
                // its new neighbour in this pass.
                imageEntity.remove(i - 1);
                i--;
            }
        }
    }

    /**
     * 对无序的数据升序排列.
     */
    public void sort() {
        // KlDateComparator decides the order. Collections.sort is stable, so elements that compare
        // equal keep their relative order. The bounds don't depend on order, so they stay valid.
        KlDateComparator comparator = new KlDateComparator();
        Collections.sort(imageEntity, comparator);
    }

    /**
     * Returns false for an empty list or a position at or past the end. A negative position
     * reaches ArrayList.get and throws IndexOutOfBoundsException. element must not be null.
     */
    public boolean isElement(StockImageElement element, int position) {
        int size = imageEntity.size();
        //如果存在
        return size > 0 && position < size && imageEntity.get(position).getTimestamp().equals(element.getTimestamp());
    }

    /**
     * 获取指定位置的element，越界时取最后一个
     */
    @Override
    public StockImageElement elementAt(int position) {
        // Example: with 10 elements, position 15 returns the element at index 9, and -1 returns
        // null.
        if (imageEntity.isEmpty() || position < 0) {
            return null;
        }
        if (position >= imageEntity.size()) {
            position = imageEntity.size() - 1;
        }
        return imageEntity.get(position);
    }

    /**
     * 判断重复元素
     */
    public boolean isEqualElement(StockImageElement element1, StockImageElement element2) {
        // element1 and its timestamp must be non-null. A null element2 gives false.
        if (element2 == null)
            return false;
        if (element1.getTimestamp().equals(element2.getTimestamp()))
            return true;
        return false;
    }

    /**
     * 当前容量
     */
    @Override
    public int size() {
        // Throws NullPointerException after clear, because the list is then null.
        return imageEntity.size();
    }

    /**
     * 容量
     */
    @Override
    public int capability() {
        // Branches are tested in order. A fund market with a type other than DATA_TYPE_FUND_RT
        // reports the index of its last element. A non-anpan HK or A-share time-share series, a
        // futures series or a US series gets a fixed count. Every other case, including anpan,
        // five-day, fund time-share and candlestick outside fund markets, returns imageDataSize.
        int capability;
        if (MarketTypeHelper.isFundTradeType(stockMarkt) && imageType != DATA_TYPE_FUND_RT) {
            if (imageEntity.size() <= 0) {
                return 0;
            } else {
                // Example: a fund-market candlestick series with 30 elements reports 29. An empty
                // one reports 0.
                return imageEntity.size() - 1;
            }
        } else if (imageType == DATA_TYPE_HK_RT && !"1".equals(isAnPan)) {
            capability = 330;
        } else if (imageType == DATA_TYPE_FUTURES_RT) {
            capability = 270;
        } else if (imageType == DATA_TYPE_RT && !"1".equals(isAnPan)) {
            capability = 240;
        } else if (imageType == DATA_TYPE_US_RT) {
            capability = 390;
        } else {
            capability = imageDataSize;
        }
        return capability;
    }

    /**
     * 设置数据容量，暗盘时取totalcount
     */
    public void setDataCapacity(String capacityText) {
        // capacityText is read only for the five-day type. For RT, HK_RT, FUTURES_RT and US_RT
        // outside anpan, capability returns its own fixed counts, so the value stored here reaches
        // callers only through oneDaySize and isOneDayFirst.
        int capacity;
        if (imageType == DATA_TYPE_HK_RT && !"1".equals(isAnPan)) {
            capacity = 330;
        } else if (imageType == DATA_TYPE_RT && !"1".equals(isAnPan)) {
            capacity = 270;
        } else if (imageType == DATA_TYPE_US_RT) {
            capacity = 390;
        } else if (imageType == DATA_TYPE_5Day_RT) {
            // The five-day count comes from MarketTypeHelper for the given text. isOneDayFirst and
            // oneDaySize divide it by 5.
            capacity = MarketTypeHelper.getPointCount(capacityText);
        } else {
            capacity = 240;
        }
        // When anpan is "1", the parsed totalcount replaces the capacity computed above for every
        // type. Integer.parseInt throws NumberFormatException if totalcount is null or not a
        // decimal integer, so setTotalcount must come first. Example: totalcount "120" gives 120.
        if ("1".equals(isAnPan)) {
            imageDataSize = Integer.parseInt(totalcount);
            return;
        }
        imageDataSize = capacity;
    }

    @Override
    public int getPoint() {
        // Checked in this order, so a market that matches both helpers gets 3.
        if (MarketTypeHelper.isHkOrBondType(stockMarkt)) {
            return 3;
        }
        if (MarketTypeHelper.isFundTradeType(stockMarkt)) {
            if (imageType == 50) {
                return 2;
            }
            return 4;
        }
        return 2;
    }

    @Override
    public boolean isOneDayFirst(int index, int dataType) {
        // Tests the dataType argument, not imageType. Example: imageDataSize 1200 gives a day size
        // of 240, so indices 240, 480, 720 and 960 return true and index 0 returns false.
        return dataType == DATA_TYPE_5Day_RT && index != 0 && index % (imageDataSize / 5) == 0;
    }

    @Override
    public int oneDaySize() {
        // Integer division, so 1203 points give 240 per day and the remainder is dropped.
        return imageDataSize / 5;
    }

    @Override
    public int imageType() {
        return imageType;
    }


    @Override
    public int hasuserdefwarning() {
        return hasuserdefwarning;
    }

    @Override
    public void clear() {
        // The null check lets clear run twice. After this the object no longer holds a list, and
        // addElement won't recreate one.
        if (imageEntity != null) {
            imageEntity.clear();
            imageEntity = null;
        }
        lastImageElement = null;
    }

    /******
     * def getter方法
     *********/


    @Override
    public String stockMarkt() {
        return stockMarkt;
    }
    @Override
    public String stockCode() {
        return stockCode;
    }

    @Override
    public String stockName() {
        return stockName;
    }
    @Override
    public String innerCode() {
        return innerCode;
    }

    /**
     * Scaled value, or -1 if neither close-price setter has run.
     */
    @Override
    public long lastClosePrice() {
        return lastClosePrice;
    }

    @Override
    public String lastClosePriceStr() {
        // Text as given to setLastClosePriceStr, kept even for the five-day type, whose scaled
        // close comes from setLast5DayClosePrice.
        return lastClosePriceStr;
    }

    @Override
    public String openPrice() {
        return openPrice;
    }
    @Override
    public String highPrice() {
        return highPrice;
    }
    @Override
    public String lowPrice() {
        return lowPrice;
    }
    @Override
    public String rise() {
        return rise;
    }
    @Override
    public String newPrice() {
        return newPrice;
    }
    @Override
    public String totalTurnover() {
        return totalTurnover;
    }
    @Override
    public String totalVol() {
        return totalVol;
    }
    @Override
    public String stockTotalValue() {
        return stockTotalValue;
    }
    @Override
    public String markUp() {
        return markUp;
    }
    @Override
    public String openInterestVol() {
        return openInterestVol;
    }
    @Override
    public String dateTime() {
        return dateTime;
    }
    @Override
    public String volumeRate() {
        return volumeRate;
    }
    @Override
    public String peratio() {
        return peratio;
    }
    @Override
    public String minRate() {
        return minRate;
    }
    @Override
    public String IPOdate() {
        return IPOdate;
    }
    @Override
    public String IPOStartDate() {
        return IPOStartDate;
    }
    @Override
    public String IPOEndDate() {
        return IPOEndDate;
    }
    @Override
    public String IPOEndTime() {
        return IPOEndTime;
    }
    @Override
    public String anpanStartTime() {
        return anpanStartTime;
    }
    @Override
    public String anpanEndTime() {
        return anpanEndTime;
    }
    @Override
    public String isAnPan() {
        return isAnPan;
    }
    @Override
    public int isEtf() {
        return isetf;
    }
    @Override
    public String bullish() {
        return bullish;
    }
    @Override
    public String bearish() {
        return bearish;
    }
    @Override
    public String maxRate() {
        return maxRate;
    }
    @Override
    public String qratio() {
        return qratio;
    }
    @Override
    public String turnoverRatio() {
        return turnoverRatio;
    }
    @Override
    public String dataSource() {
        return dataSource;
    }
    @Override
    public String reminderid() {
        return reminderid;
    }
    @Override
    public String turnover() {
        return turnover;
    }
    @Override
    public String turnoverrate() {
        return turnoverrate;
    }
    @Override
    public String pernetValue() {
        return pernetValue;
    }
    @Override
    public String vol() {
        return vol;
    }
    @Override
    public String closeSettlement() {
        return closeSettlement;
    }
    @Override
    public String unchange() {
        return unchange;
    }
    @Override
    public String openState() {
        return openState;
    }
    @Override
    public String openStateText() {
        return openStateText;
    }
    @Override
    public String level2warning() {
        return level2warning;
    }
    @Override
    public String signType() {
        return signType;
    }
    @Override
    public String IPOPublishDate() {
        return IPOPublishDate;
    }
    @Override
    public int isshortsell() {
        return isshortsell;
    }
    @Override
    public String IPOAnpanDate() {
        return IPOAnpanDate;
    }
    @Override
    public String IPOAnpanTime() {
        return IPOAnpanTime;
    }
    @Override
    public String amplitude() {
        return amplitude;
    }
    @Override
    public int platetype() {
        return platetype;
    }
    @Override
    public String isKlineShow() {
        return isKlineShow;
    }
    @Override
    public String isIPO() {
        return isIPO;
    }
    @Override
    public int listingstatecode() {
        return listingstatecode;
    }
    @Override
    public String totalcount() {
        return totalcount;
    }
    @Override
    public String exvisible() {
        return exvisible;
    }

    @Override
    public String callbackdate() {
        return callbackdate;
    }

    @Override
    public String zuoshishangnum() {
        return zuoshishangnum;
    }
    @Override
    public String upLimit() {
        return uplimit;
    }
    @Override
    public String lowlimit() {
        return lowlimit;
    }
    @Override
    public String limitdown() {
        return limitdown;
    }
    @Override
    public String peh5() {
        return peh5;
    }
    @Override
    public String circulation() {
        return circulation;
    }
    @Override
    public String priceWeight() {
        return priceWeight;
    }
    @Override
    public String timeStatus() {
        return timeStatus;
    }
    @Override
    public String transactiontype() {
        return transactiontype;
    }
    @Override
    public String epsttm() {
        return epsttm;
    }
    @Override
    public String pettm() {
        return pettm;
    }
    @Override
    public String pefy() {
        return pefy;
    }

    @Override
    public String hugangtong() {
        return hugangtong;
    }

    @Override
    public String shengangtong() {
        return shengangtong;
    }

    @Override
    public String delistingtext() {
        return delistingtext;
    }

    /*********def setter方法*********/

    public void setStockMarkt(String stockMarkt) {
        this.stockMarkt = stockMarkt;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }
    public void setInnerCode(String innerCode) {
        this.innerCode = innerCode;
    }

    /**
     * Sets the scaled close for any imageType, using the stockMarkt current at the time of the
     * call. For the five-day type it is the only setter that changes lastClosePrice.
     */
    public void setLast5DayClosePrice(String lastClosePrice) {
        this.lastClosePrice = QuoteFormatter.toScaledLong(lastClosePrice, stockMarkt);
    }

    /**
     * The text is always stored, but the scaled close is set only for types other than five-day.
     * For that type, calling this after setLast5DayClosePrice doesn't overwrite the five-day
     * value.
     */
    public void setLastClosePriceStr(String lastClosePrice) {
        this.lastClosePriceStr = lastClosePrice;
        if (imageType != DATA_TYPE_5Day_RT)
            this.lastClosePrice = QuoteFormatter.toScaledLong(lastClosePrice, stockMarkt);

    }

    public void setOpenPrice(String openPrice) {
        this.openPrice = openPrice;
    }
    public void setHighPrice(String highPrice) {
        this.highPrice = highPrice;
    }
    public void setLowPrice(String lowPrice) {
        this.lowPrice = lowPrice;
    }
    public void setUnchange(String unchange) {
        this.unchange = unchange;
    }
    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }
    public void setRise(String rise) {
        this.rise = rise;
    }
    public void setNewPrice(String newPrice) {
        this.newPrice = newPrice;
    }
    public void setTotalTurnover(String totalTurnover) {
        this.totalTurnover = totalTurnover;
    }
    public void setTotalVol(String totalVol) {
        this.totalVol = totalVol;
    }
    /**
     * Stores into vol, a separate field from totalVol.
     */
    public void setVol(String volume) {
        this.vol = volume;
    }
    public void setStockTotalValue(String stockTotalValue) {
        this.stockTotalValue = stockTotalValue;
    }
    public void setMarkUp(String markUp) {
        this.markUp = markUp;
    }
    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }
    public void setVolumeRate(String volumeRate) {
        this.volumeRate = volumeRate;
    }
    public void setPeratio(String peratio) {
        this.peratio = peratio;
    }
    public void setIPOdate(String date) {
        IPOdate = date;
    }
    public void setIPOStartDate(String date) {
        IPOStartDate = date;
    }
    public void setIPOEndDate(String date) {
        IPOEndDate = date;
    }
    public void setIPOEndTime(String time) {
        IPOEndTime = time;
    }
    public void setIPOPublishDate(String date) {
        IPOPublishDate = date;
    }
    public void setIsKlineShow(String isKlineShow) {
        this.isKlineShow = isKlineShow;
    }

    public void setIsIPO(String isIPO) {
        this.isIPO = isIPO;
    }
    /**
     * capability and setDataCapacity test this for exactly "1", so a null or any other text counts
     * as not anpan.
     */
    public void setIsAnPan(String isAnPan) {
        this.isAnPan = isAnPan;
    }
    public void setListingstatecode(int listingstatecode) {
        this.listingstatecode = listingstatecode;
    }
    public void setCallbackdate(String callbackdate) {
        this.callbackdate = callbackdate;
    }
    public void setTimeStatus(String timeStatus) {
        this.timeStatus = timeStatus;
    }
    public void setStocktype(String stocktype) {
        this.stocktype = stocktype;
    }
    public void setUplimit(String uplimit) {
        this.uplimit = uplimit;
    }

    public void setLowlimit(String lowlimit) {
        this.lowlimit = lowlimit;
    }

    public void setLimitdown(String limitdown) {
        this.limitdown = limitdown;
    }

    public void setIPOAnpanDate(String IPOAnpanDate) {
        this.IPOAnpanDate = IPOAnpanDate;
    }

    public void setIPOAnpanTime(String IPOAnpanTime) {
        this.IPOAnpanTime = IPOAnpanTime;
    }

    public void setIsShowDetail(int isShowDetail) {
        this.isShowDetail = isShowDetail;
    }

    public void setPlatetype(int platetype) {
        this.platetype = platetype;
    }

    public void setZuoshishangnum(String zuoshishangnum) {
        this.zuoshishangnum = zuoshishangnum;
    }

    public void setLevel2warning(String level2warning) {
        this.level2warning = level2warning;
    }

    public void setSuspendclue(String suspendclue) {
        this.suspendclue = suspendclue;
    }

    public void setSuspend(String suspend) {
        this.suspend = suspend;
    }

    public void setAmplitude(String amplitude) {
        this.amplitude = amplitude;
    }

    public void setAnpanEndTime(String anpanEndTime) {
        this.anpanEndTime = anpanEndTime;
    }

    public void setAnpanStartTime(String anpanStartTime) {
        this.anpanStartTime = anpanStartTime;
    }

    public void setBearish(String bearish) {
        this.bearish = bearish;
    }

    public void setBullish(String bullish) {
        this.bullish = bullish;
    }

    public void setCallAuction(String callAuction) {
        this.callAuction = callAuction;
    }

    public void setCallAuctionRV(String callAuctionRV) {
        this.callAuctionRV = callAuctionRV;
    }

    public void setCatips(String catips) {
        this.catips = catips;
    }

    public void setCirculation(String circulation) {
        this.circulation = circulation;
    }

    public void setDelayText(String delayText) {
        this.delayText = delayText;
    }

    public void setDelistingtext(String delistingtext) {
        this.delistingtext = delistingtext;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setDiscountText(String discountText) {
        this.discountText = discountText;
    }

    public void setEpsttm(String epsttm) {
        this.epsttm = epsttm;
    }

    public void setExvisible(String exvisible) {
        this.exvisible = exvisible;
    }

    public void setFlowsharenum(String flowsharenum) {
        this.flowsharenum = flowsharenum;
    }

    public void setFlowsharevalue(String flowsharevalue) {
        this.flowsharevalue = flowsharevalue;
    }

    /**
     * Backs hasuserdefwarning().
     */
    public void setHasUserDefWarning(int hasuserdefwarning) {
        this.hasuserdefwarning = hasuserdefwarning;
    }

    public void setHqVisable(String hqVisable) {
        this.hqVisable = hqVisable;
    }

    public void setHugangtong(String hugangtong) {
        this.hugangtong = hugangtong;
    }

    public void setShengangtong(String shengangtong) {
        this.shengangtong = shengangtong;
    }

    public void setIndexcode(String indexcode) {
        this.indexcode = indexcode;
    }

    public void setIndexinnercode(String indexinnercode) {
        this.indexinnercode = indexinnercode;
    }

    public void setIndexmarket(String indexmarket) {
        this.indexmarket = indexmarket;
    }

    public void setIndexname(String indexname) {
        this.indexname = indexname;
    }

    public void setIndexupdownrate(String indexupdownrate) {
        this.indexupdownrate = indexupdownrate;
    }

    public void setInnerVol(String innerVol) {
        this.innerVol = innerVol;
    }

    public void setOuterVol(String outerVol) {
        this.outerVol = outerVol;
    }

    public void setIsDlp(int isDlp) {
        this.isDlp = isDlp;
    }

    public void setIsetf(int isetf) {
        this.isetf = isetf;
    }

    public void setIsshortsell(int isshortsell) {
        this.isshortsell = isshortsell;
    }

    public void setLitotalvaluetrade(String litotalvaluetrade) {
        this.litotalvaluetrade = litotalvaluetrade;
    }

    public void setMyquoteurl(String myquoteurl) {
        this.myquoteurl = myquoteurl;
    }

    public void setQuotelevel(String quotelevel) {
        this.quotelevel = quotelevel;
    }

    public void setShowmyquote(String showmyquote) {
        this.showmyquote = showmyquote;
    }

    public void setOpenState(String openState) {
        this.openState = openState;
    }

    public void setOpenStateText(String openStateText) {
        this.openStateText = openStateText;
    }

    public void setPefy(String pefy) {
        this.pefy = pefy;
    }

    public void setPeh5(String peh5) {
        this.peh5 = peh5;
    }

    public void setPernetValue(String pernetValue) {
        this.pernetValue = pernetValue;
    }

    public void setPerunitincome(String perunitincome) {
        this.perunitincome = perunitincome;
    }

    public void setPettm(String pettm) {
        this.pettm = pettm;
    }

    public void setPinnercode(String pinnercode) {
        this.pinnercode = pinnercode;
    }

    public void setPlatecode(String platecode) {
        this.platecode = platecode;
    }

    public void setPlateid(String plateid) {
        this.plateid = plateid;
    }

    public void setPlatename(String platename) {
        this.platename = platename;
    }

    public void setPlateupdownrate(String plateupdownrate) {
        this.plateupdownrate = plateupdownrate;
    }

    public void setPmarket(String pmarket) {
        this.pmarket = pmarket;
    }

    public void setPublicfloatshareqty(String publicfloatshareqty) {
        this.publicfloatshareqty = publicfloatshareqty;
    }

    public void setQratio(String qratio) {
        this.qratio = qratio;
    }

    public void setRasinglimit(String rasinglimit) {
        this.rasinglimit = rasinglimit;
    }

    public void setReminderid(String reminderid) {
        this.reminderid = reminderid;
    }

    public void setRestdaycount(String restdaycount) {
        this.restdaycount = restdaycount;
    }

    /**
     * Stores the list reference as given, so later changes the caller makes to that list show
     * through getStockImageIcon.
     */
    public void setStockImageIcon(List<MarketImageBean> jsicon) {
        this.jsicon = jsicon;
    }

    public void setSwitchhastempcode(int switchhastempcode) {
        this.switchhastempcode = switchhastempcode;
    }

    public void setSwitchinncode(int switchinncode) {
        this.switchinncode = switchinncode;
    }

    public void setSwitchmarket(int switchmarket) {
        this.switchmarket = switchmarket;
    }

    public void setSwitchnowv(String switchnowv) {
        this.switchnowv = switchnowv;
    }

    public void setSwitchshowtitle(String switchshowtitle) {
        this.switchshowtitle = switchshowtitle;
    }

    public void setSwitchstockname(String switchstockname) {
        this.switchstockname = switchstockname;
    }

    public void setSwitchsuspend(String switchsuspend) {
        this.switchsuspend = switchsuspend;
    }

    public void setSwitchsymbol(String switchsymbol) {
        this.switchsymbol = switchsymbol;
    }

    public void setSwitchtitle(String switchtitle) {
        this.switchtitle = switchtitle;
    }

    public void setSwitchtype(int switchtype) {
        this.switchtype = switchtype;
    }

    public void setSwitchupdown(String switchupdown) {
        this.switchupdown = switchupdown;
    }

    public void setSwitchupdownrate(String switchupdownrate) {
        this.switchupdownrate = switchupdownrate;
    }

    /**
     * Parsed as an int by setDataCapacity when anpan is "1". The text is otherwise returned
     * unchanged by totalcount().
     */
    public void setTotalcount(String totalcount) {
        this.totalcount = totalcount;
    }

    public void setTotalfloatshareval(String totalfloatshareval) {
        this.totalfloatshareval = totalfloatshareval;
    }

    public void setTotalstocknum(String totalstocknum) {
        this.totalstocknum = totalstocknum;
    }

    public void setTotalstockvalue(String totalstockvalue) {
        this.totalstockvalue = totalstockvalue;
    }

    public void setTransactiontype(String transactiontype) {
        this.transactiontype = transactiontype;
    }

    public void setTurnover(String turnover) {
        this.turnover = turnover;
    }

    public void setTurnoverRatio(String turnoverRatio) {
        this.turnoverRatio = turnoverRatio;
    }

    public void setTurnoverrate(String turnoverrate) {
        this.turnoverrate = turnoverrate;
    }

    public void setUnlogshowtxt(String unlogshowtxt) {
        this.unlogshowtxt = unlogshowtxt;
    }

    /**
     * Stores the reference as given; wanlist() returns the same list.
     */
    public void setWanlist(List<List<String>> wanlist) {
        this.wanlist = wanlist;
    }

    public void setWb(String wb) {
        this.wb = wb;
    }

    public void setWratio(String wratio) {
        this.wratio = wratio;
    }

    @Override
    public String suspendclue() {
        return suspendclue;
    }

    @Override
    public String suspend() {
        return suspend;
    }

    @Override
    public String wb() {
        return wb;
    }

    @Override
    public String wratio() {
        return wratio;
    }

    /**
     * 0 until setIsfinancial runs.
     */
    @Override
    public int isfinancial() {
        return isfinancial;
    }

    public void setIsfinancial(int isfinancial) {
        this.isfinancial = isfinancial;
    }

    /**
     * Same field as getIsShowDetail, with a default of 0.
     */
    @Override
    public int isShowDetail() {
        return isShowDetail;
    }

    @Override
    public boolean showMyQuote() {
        // true only for exactly "1". A null or any other value gives false.
        return "1".equals(showmyquote);
    }

    @Override
    public String stocktype() {
        return stocktype;
    }

    @Override
    public String indexcode() {
        return indexcode;
    }

    @Override
    public String indexinnercode() {
        return indexinnercode;
    }

    @Override
    public String indexname() {
        return indexname;
    }

    @Override
    public String indexupdownrate() {
        return indexupdownrate;
    }

    @Override
    public String indexmarket() {
        return indexmarket;
    }

    @Override
    public String plateupdownrate() {
        return plateupdownrate;
    }

    @Override
    public String platename() {
        return platename;
    }

    @Override
    public String switchnowv() {
        return switchnowv;
    }

    @Override
    public String switchupdown() {
        return switchupdown;
    }

    @Override
    public String switchupdownrate() {
        return switchupdownrate;
    }

    @Override
    public String switchsymbol() {
        return switchsymbol;
    }

    @Override
    public String switchsuspend() {
        return switchsuspend;
    }

    @Override
    public String switchshowtitle() {
        return switchshowtitle;
    }

    @Override
    public String switchstockname() {
        return switchstockname;
    }

    @Override
    public String switchtitle() {
        return switchtitle;
    }

    @Override
    public int switchhastempcode() {
        return switchhastempcode;
    }

    @Override
    public int switchmarket() {
        return switchmarket;
    }

    @Override
    public String plateid() {
        return plateid;
    }

    @Override
    public String platecode() {
        return platecode;
    }

    @Override
    public int switchinncode() {
        return switchinncode;
    }

    /**
     * -1 until setSwitchtype runs or the public field is written directly.
     */
    @Override
    public int switchtype() {
        return switchtype;
    }

    @Override
    public String pmarket() {
        return pmarket;
    }

    @Override
    public String pinnercode() {
        return pinnercode;
    }


    @Override
    public String rasinglimit() {
        return rasinglimit;
    }

    @Override
    public String innerVol() {
        return innerVol;
    }

    @Override
    public String callAuctionRV() {
        return callAuctionRV;
    }

    @Override
    public String outerVol() {
        return outerVol;
    }

    @Override
    public String callAuction() {
        return callAuction;
    }


    @Override
    public boolean isDlp() {
        // Only 1 counts as true. Any other int, including the default of 0, gives false.
        return isDlp == 1;
    }

    @Override
    public String totalstocknum() {
        return totalstocknum;
    }

    @Override
    public String totalfloatshareval() {
        return totalfloatshareval;
    }

    @Override
    public String totalstockvalue() {
        return totalstockvalue;
    }

    @Override
    public String flowsharenum() {
        return flowsharenum;
    }

    @Override
    public String flowsharevalue() {
        return flowsharevalue;
    }

    @Override
    public String publicfloatshareqty() {
        return publicfloatshareqty;
    }

    @Override
    public String discount() {
        return discount;
    }

    @Override
    public String discountText() {
        return discountText;
    }

    @Override
    public String litotalvaluetrade() {
        return litotalvaluetrade;
    }

    @Override
    public String perunitincome() {
        return perunitincome;
    }

    @Override
    public String getHqVisable() {
        // Reads hqVisable, which only setHqVisable writes.
        return hqVisable;
    }

    @Override
    public String restdaycount() {
        return restdaycount;
    }

    @Override
    public String myQuoteurl() {
        return myquoteurl;
    }

    @Override
    public String myQuoteLevel() {
        // Returns quotelevel, written by setQuotelevel.
        return quotelevel;
    }

    @Override
    public String delayText() {
        return delayText;
    }

    @Override
    public List<MarketImageBean> getStockImageIcon() {
        return jsicon;
    }

    @Override
    public String catips() {
        return catips;
    }

    @Override
    public String unlogshowtxt() {
        return unlogshowtxt;
    }


    //-----------------AH股折溢价率----------------------
    @Override
    public String ahUpDownRate() {
        return ahUpDownRate;
    }

    @Override
    public String ahUpDown() {
        return ahUpDown;
    }

    @Override
    public String ahPremium() {
        return ahPremium;
    }

    @Override
    public String ahStockCode() {
        return ahStockCode;
    }

    @Override
    public String ahStockName() {
        return ahStockName;
    }

    @Override
    public String ahTime() {
        return ahTime;
    }

    @Override
    public String ahType() {
        return ahType;
    }

    @Override
    public String ahNewPrice() {
        return ahNewPrice;
    }

    @Override
    public String ahInnerCode() {
        return ahInnerCode;
    }

    @Override
    public String ahMarket() {
        return ahMarket;
    }

    /**
     * Plain stores with no parsing. The values come back unchanged from the AH getters above.
     */
    public void setAhUpDownRate(String ahUpDownRate) {
        this.ahUpDownRate = ahUpDownRate;
    }

    public void setAhUpDown(String ahUpDown) {
        this.ahUpDown = ahUpDown;
    }

    public void setAhPremium(String ahPremium) {
        this.ahPremium = ahPremium;
    }

    public void setAhStockCode(String ahStockCode) {
        this.ahStockCode = ahStockCode;
    }

    public void setAhStockName(String ahStockName) {
        this.ahStockName = ahStockName;
    }

    public void setAhTime(String ahTime) {
        this.ahTime = ahTime;
    }

    public void setAhType(String ahType) {
        this.ahType = ahType;
    }

    public void setAhNewPrice(String ahNewPrice) {
        this.ahNewPrice = ahNewPrice;
    }

    public void setAhInnerCode(String ahInnerCode) {
        this.ahInnerCode = ahInnerCode;
    }

    public void setAhMarket(String ahMarket) {
        this.ahMarket = ahMarket;
    }

    /**
     * Advertising fields are plain stores with no parsing. Each getter below returns null until
     * its setter runs.
     */
    public void setAdvertiseTitle(String advertiseTitle) {
        this.advertiseTitle = advertiseTitle;
    }

    public void setAdvertiseIcon(String advertiseIcon) {
        this.advertiseIcon = advertiseIcon;
    }

    public void setAdvertiseTip(String advertiseTip) {
        this.advertiseTip = advertiseTip;
    }

    public void setAdvertiseSkipType(String advertiseSkipType) {
        this.advertiseSkipType = advertiseSkipType;
    }

    public void setAdvertiseSkipValue(String advertiseSkipValue) {
        this.advertiseSkipValue = advertiseSkipValue;
    }


    @Override
    public String advertiseTitle() {
        return advertiseTitle;
    }

    @Override
    public String advertiseIcon() {
        return advertiseIcon;
    }

    @Override
    public String advertiseTip() {
        return advertiseTip;
    }

    @Override
    public String advertiseSkipType() {
        return advertiseSkipType;
    }

    @Override
    public String advertiseSkipValue() {
        return advertiseSkipValue;
    }

    @Override
    public String boardName() {
        return boardName;
    }

    @Override
    public String noticeContent() {
        return noticeContent;
    }

    @Override
    public String noticeJumpType() {
        return noticeJumpType;
    }

    @Override
    public String noticeJumpAddr() {
        return noticeJumpAddr;
    }

    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public void setNoticeJumpType(String noticeJumpType) {
        this.noticeJumpType = noticeJumpType;
    }

    public void setNoticeJumpAddr(String noticeJumpAddr) {
        this.noticeJumpAddr = noticeJumpAddr;
    }

    @Override
    public List<List<String>> wanlist() {
        return wanlist;
    }

}
