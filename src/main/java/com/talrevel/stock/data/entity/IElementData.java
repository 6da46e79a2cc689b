package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * One point of a chart series. Prices come as long values for plotting, and some of them also have
 * a string form for display.
 */
public interface IElementData {

    public long getOpen();
    /**
     * Text form of getOpen, for display.
     */
    public String getOpenStr();

    public long getPreClose();

    public int getKlinecolor(); /*K线图明细的颜色*/

    public String getDkColor();  /*打开盘口明细中的价格颜色*/

    /**
     * 取得时间戳
     *
     * @return 时间戳
     */
    public String getTimestamp();

    /**
     * 取得最高价
     *
     * @return 最高价
     */
    public long getHigh();

    /**
     * 取得最低价
     *
     * @return 最低价
     */
    public long getLow();

    /**
     * 取得均价
     *
     * @return 均价
     */
    public long getAverage();

    /**
     * 开盘至收盘涨跌
     */
    public String getUpDownRate();

    /**
     * 昨收至开盘涨跌幅
     */
    public String getUpDownRate1();

    /**
     * 昨收至收盘涨跌幅
     */
    public String getUpDownRate2();


    /**
     * 均价字符串
     *
     * @return 均价字符串
     */
    public String getAverageStr();

    /**
     *
     * @return 取得成交量
     */
    public long getVol();

    /**
     *
     * @return 获取换手率
     */
    public long getTurnover();

    /**
     * Close is a long like open, high and low, so all four share one scale.
     */
    public long getClose();
    public int getShippingspace();

    /*聚合图按顺序存放的不同均线值*/
    public List<Integer> getMultivavalue();
    public String getMultivashowvalue();
    public String getSignType();

    public String getBonusInfo();
}
