/*
 * Declares a read-only view of one quoted security's data that callers use without knowing the
 * concrete class: name and code lookups, snapshot quote fields, related-instrument fields, notice
 * and advert text, and a sequence of chart elements reached through elementAt together with size,
 * oneDaySize and getPoint. Almost every method is a no-argument getter, and clear is the only
 * method declared void, so it is the one operation whose signature implies a state change. Most
 * values come back as String, which leaves number parsing and formatting to each caller.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

public interface IEntityData {
    String switchsymbol();
    String unchange();
    String switchstockname();
    String switchupdown();
    String switchupdownrate();
    String switchnowv();
    int switchinncode();
    String switchsuspend();
    String switchtitle();
    String pinnercode();
    String plateupdownrate();
    String platecode();
    String transactiontype();
    String suspendclue();
    String switchshowtitle();
    int switchmarket();
    int switchhastempcode();
    int listingstatecode();
    int switchtype();
    String rise();
    String discountText();
    String discount();
    String stocktype();
    String suspend();
    String stockCode();
    String stockName();
    String stockMarkt();
    String innerCode();
    String indexcode();
    String indexname();
    String indexupdownrate();
    String platename();
    String plateid();
    String pmarket();
    String boardName();
    int platetype();
    String indexmarket();
    String indexinnercode();

    /*分时图的信息*/
    String priceWeight();//权重
    String stockTotalValue();//总市值
    /**
     * Highs, lows and the previous close appear both as long values here and as String values such
     * as highPrice and lastClosePriceStr; the interface does not state how the two forms relate,
     * so read an implementation before converting one into the other.
     */
    long maxPrice();//最高价
    long maxVol();
    String maxRate();// 最高涨跌幅度
    long minPrice();//最低价
    long lastClosePrice();//昨收价
    String lastClosePriceStr();//昨收价
    String minRate();
    String dateTime();
    String upLimit();//涨停价
    String lowlimit();//跌停价
    String openPrice();//开盘价
    String totalVol();//总成交量/手，单位手
    String vol();
    String volumeRate();
    String innerVol();//内盘
    String outerVol();//外盘
    String totalTurnover();//总成交额，
    String highPrice();//最高价
    String lowPrice();//最低价
    String amplitude();//振幅
    String openState();//开盘状态
    String newPrice();//最新价
    String markUp();
    String qratio();//量比
    String perunitincome();//每股收益
    String pefy();//静态市盈率
    String peratio();//当日市盈率
    String turnoverrate();//换手率
    String turnover();
    String turnoverRatio();
    /**
     * Flag-style methods do not share one return type: isEtf and isfinancial return int, isAnPan
     * and isIPO return String, and isDlp returns boolean, so each must be tested according to its
     * own type.
     */
    int isEtf();//是否是etf
    String exvisible();
    String pettm();//动态
    String peh5();//H股市盈率
    String pernetValue();//每股净值
    String openInterestVol();//持仓量
    String wratio();//委比
    String wb();
    /**
     * The type only fixes a list of string lists; what each row and column holds is left to the
     * implementation.
     */
    List<List<String>> wanlist();//五档买卖
    String totalstocknum();//总股本
    String flowsharenum();
    String flowsharevalue();//流通股本
    String totalfloatshareval();//总股本市值
    String litotalvaluetrade();
    String epsttm();//动态收益
    String delistingtext();//退市
    String limitdown();//跌停
    String rasinglimit();//涨停
    String level2warning();
    String closeSettlement();//昨日结算价
    String callbackdate();//回购日
    String totalcount();//今日对外回购数量
    String callAuction();//集合竞价
    String callAuctionRV();//集合竞价涨幅
    int capability();//杠杆率

    String signType();
    List<MarketImageBean> getStockImageIcon();
    String ahStockName();
    String ahStockCode();
    String ahPremium();
    String ahNewPrice();
    String ahUpDown();
    String ahUpDownRate();
    String ahInnerCode();
    String ahMarket();
    String ahTime();
    String ahType();

    String bullish(); //显示领涨，领跌
    String bearish();
    String shengangtong();
    String hugangtong();
    String openStateText();
    String restdaycount(); //倒计时
    String catips();    //宣传类
    String totalstockvalue(); //总市值
    String dataSource();
    /**
     * No index range is declared here; size and oneDaySize are the counts this interface exposes
     * beside it, so bound the index against whichever one the implementation defines.
     */
    IElementData elementAt(int index);
    String isAnPan();
    int imageType();
    void clear();
    int getPoint();
    int oneDaySize();
    int size();
    int isfinancial();//是否是金融股
    int isshortsell();//是否支持融资融券
    int isShowDetail();
    String delayText();

    String IPOdate();//当天的申购或询价
    String IPOStartDate();//新股申购开始日期
    String IPOEndDate();//新股申购结束日期
    String IPOPublishDate();//新股中签的收款、缴款日期或配号时间
    String IPOAnpanDate();//当天的上市或启动交易
    String IPOEndTime();//申购结束时间
    String IPOAnpanTime();
    String anpanStartTime();
    String anpanEndTime();
    String isIPO();
    String unlogshowtxt();
    String publicfloatshareqty();
    String reminderid();
    int hasuserdefwarning();
    String zuoshishangnum();

    boolean showMyQuote();
    String myQuoteurl();

    /**广告**/
    String noticeContent();
    String noticeJumpType();
    String noticeJumpAddr();

    String advertiseTitle();
    String advertiseIcon();
    String advertiseSkipType();
    String advertiseSkipValue();
    String advertiseTip();
    String timeStatus();
    String myQuoteLevel();
    String circulation();
    boolean isDlp();
    boolean isKLTimeType();
    String isKlineShow();
    /*获取行情是否可见*/
    String getHqVisable();
    boolean isOneDayFirst(int position,int newPos);
}
