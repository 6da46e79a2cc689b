/*
 * Holds one stock's quote header and its K-line bars, plus two optional sets of chart markers:
 * five W-bottom reversal points and five channel points. getwPointsList and getChannelList work on
 * these markers. Each finds the bar whose times shares its first eight characters with a marker's
 * date, and writes that bar's position in the sorted copy from getTimedataSort into the marker's
 * index. The W-bottom pass can also fill in a missing A point from the bar abDistance bars before
 * B. Both methods then write a price scaled by 100 back onto each marker, so calling them changes
 * the shared KLItemData objects.
 */
package com.talrevel.stock.data.entity;

import util3.StringUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @describe ( 量化策略 个股k线详情解析类）
 */
public class QuantTacticsKline {

    /**
     * Quote header values are kept as the raw strings received; no method here parses or checks
     * them.
     */
    private String curtime;
    private String updown;
    private String updownrate;
    private String litotalvolumetrade;
    private String lowp;
    private String highp;
    private String turnoverrate;
    private String nowv;
    private String suspend;
    private String stockcode;
    private String innercode;
    private String stockname;
    private String market;
    private String openstatus;
    private String openstatustext;
    private String preclose;
    private String openp;
    private String breakDate;

    private String breakPrice;//突破点收盘价格
    private WPoint wPoints;//W底反转点
    private ChannelPoint channelPoints;//通道点

    /**
     * Bars in whatever order they were supplied; each index this class assigns refers to a
     * position in the sorted copy from getTimedataSort, not in this list.
     */
    private List<KLItemData> timedata;


    public String getBreakDate() {
        return breakDate;
    }

    public void setBreakDate(String breakDate) {
        this.breakDate = breakDate;
    }

    public String getBreakPrice() {
        return breakPrice;
    }

    public void setBreakPrice(String breakPrice) {
        this.breakPrice = breakPrice;
    }

    public String getCurtime() {
        return curtime;
    }

    /**
     * Returns the marker object itself, so the index, price and resistance values set by
     * getwPointsList can be read through it afterwards.
     */
    public WPoint getwPoints() {
        return wPoints;
    }

    /**
     * Non-static inner class, so each instance needs an enclosing QuantTacticsKline; the five
     * points are plain KLItemData holders with no ordering checks of their own.
     */
    public class WPoint {
        KLItemData aPoint;//反转点A
        KLItemData bPoint;//反转点B
        KLItemData cPoint;//反转点C
        KLItemData dPoint;//反转点D
        KLItemData ePoint;//反转点E
        /**
         * Bar count subtracted from B's resolved index in getwPointsList to place A when A was not
         * matched; with B at 30 and a distance of 12, A lands on bar 18.
         */
        int abDistance;//AB区间长度

        public int getAbDistance() {
            return abDistance;
        }

        public void setAbDistance(int abDistance) {
            this.abDistance = abDistance;
        }

        public KLItemData getaPoint() {
            return aPoint;
        }

        public void setaPoint(KLItemData aPoint) {
            this.aPoint = aPoint;
        }

        public KLItemData getbPoint() {
            return bPoint;
        }

        public void setbPoint(KLItemData bPoint) {
            this.bPoint = bPoint;
        }

        public KLItemData getcPoint() {
            return cPoint;
        }

        public void setcPoint(KLItemData cPoint) {
            this.cPoint = cPoint;
        }

        public KLItemData getdPoint() {
            return dPoint;
        }

        public void setdPoint(KLItemData dPoint) {
            this.dPoint = dPoint;
        }

        public KLItemData getePoint() {
            return ePoint;
        }

        public void setePoint(KLItemData ePoint) {
            this.ePoint = ePoint;
        }
    }

    /**
     * Non-static inner class holding the endpoints of the two channel lines and the breakout bar;
     * getChannelList reads it only when all five points are set.
     */
    public class ChannelPoint {
        KLItemData lowerLineStart;//下轨起点
        KLItemData lowerLineEnd;//下轨终点
        KLItemData upperLineStart;//上轨起点
        KLItemData upperLineEnd;//上轨终点
        KLItemData breakPoint;//突破点

        public KLItemData getBreakPoint() {
            return breakPoint;
        }

        public void setBreakPoint(KLItemData breakPoint) {
            this.breakPoint = breakPoint;
        }

        public KLItemData getLowerLineStart() {
            return lowerLineStart;
        }

        public void setLowerLineStart(KLItemData lowerLineStart) {
            this.lowerLineStart = lowerLineStart;
        }

        public KLItemData getLowerLineEnd() {
            return lowerLineEnd;
        }

        public void setLowerLineEnd(KLItemData lowerLineEnd) {
            this.lowerLineEnd = lowerLineEnd;
        }

        public KLItemData getUpperLineStart() {
            return upperLineStart;
        }

        public void setUpperLineStart(KLItemData upperLineStart) {
            this.upperLineStart = upperLineStart;
        }

        public KLItemData getUpperLineEnd() {
            return upperLineEnd;
        }

        public void setUpperLineEnd(KLItemData upperLineEnd) {
            this.upperLineEnd = upperLineEnd;
        }
    }


    /**
     * 获取K线上的反转点
     */
    public List<KLItemData> getwPointsList() {
        // A new list on each call, so callers may change it, but the marker objects inside are the
        // same ones held by wPoints.
        List<KLItemData> kLItemDataList = new ArrayList<>();
        // When A, B, C, D or E is null, nothing is resolved and an empty list comes back.
        if (wPoints != null && wPoints.getaPoint() != null && wPoints.getbPoint() != null && wPoints.getcPoint() != null && wPoints.getdPoint() != null && wPoints.getePoint() != null) {
            // getTimedataSort builds and sorts a new copy on every call, and every index written
            // here refers to that sorted order; with no bars the loop is skipped and no index is
            // written.
            for (int i = 0; i < getTimedataSort().size(); i++) {
                if (!StringUtils2.isEmpty(wPoints.getbPoint().getDate()) && !StringUtils2.isEmpty(getTimedataSort().get(i).getTimes())) {
                    // Only the first eight characters of the marker date and the bar time are
                    // compared, and a string shorter than eight characters makes substring throw.
                    // When several bars share the prefix, later ones overwrite the index, so the
                    // last match wins.
                    if (wPoints.getbPoint().getDate().substring(0, 8).equals(getTimedataSort().get(i).getTimes().substring(0, 8))) {
                        wPoints.getbPoint().setIndex(i);
                    }
                }
                if (!StringUtils2.isEmpty(wPoints.getcPoint().getDate()) && !StringUtils2.isEmpty(getTimedataSort().get(i).getTimes())) {
                    if (wPoints.getcPoint().getDate().substring(0, 8).equals(getTimedataSort().get(i).getTimes().substring(0, 8))) {
                        wPoints.getcPoint().setIndex(i);
                    }
                }
                if (!StringUtils2.isEmpty(wPoints.getdPoint().getDate()) && !StringUtils2.isEmpty(getTimedataSort().get(i).getTimes())) {
                    if (wPoints.getdPoint().getDate().substring(0, 8).equals(getTimedataSort().get(i).getTimes().substring(0, 8))) {
                        wPoints.getdPoint().setIndex(i);
                    }
                }

                if (!StringUtils2.isEmpty(wPoints.getePoint().getDate()) && !StringUtils2.isEmpty(getTimedataSort().get(i).getTimes())) {
                    if (wPoints.getePoint().getDate().substring(0, 8).equals(getTimedataSort().get(i).getTimes().substring(0, 8))) {
                        wPoints.getePoint().setIndex(i);
                    }
                }

                // A is the only point flagged as resistance on a match, and that flag decides
                // below whether A's price is derived.
                if (!StringUtils2.isEmpty(wPoints.getaPoint().getDate()) && !StringUtils2.isEmpty(getTimedataSort().get(i).getTimes())) {
                    if (wPoints.getaPoint().getDate().substring(0, 8).equals(getTimedataSort().get(i).getTimes().substring(0, 8))) {
                        wPoints.getaPoint().setResistance(true);
                        wPoints.getaPoint().setIndex(i);
                    }
                }


            }

            //如果没有A点  计算出来一个A点的假定值
            int aIndex = wPoints.getbPoint().getIndex() - wPoints.getAbDistance();
            // A is derived only when it is not flagged as resistance and B's index minus
            // abDistance is zero or more; a negative result leaves A untouched.
            if (!wPoints.getaPoint().isResistance() && aIndex >= 0) {
                // The bar's nowv divided by 100 becomes A's price, so nowv "1250" gives "12.5"; a
                // null or non-numeric nowv makes parseFloat throw.
                wPoints.getaPoint().setPrice(String.valueOf(Float.parseFloat(getTimedataSort().get(aIndex).getNowv()) / 100));
                wPoints.getaPoint().setIndex(aIndex);
            }

            // The order is fixed at A, B, C, D, E, so callers can tell the points apart by
            // position.
            kLItemDataList.add(wPoints.getaPoint());
            kLItemDataList.add(wPoints.getbPoint());
            kLItemDataList.add(wPoints.getcPoint());
            kLItemDataList.add(wPoints.getdPoint());
            kLItemDataList.add(wPoints.getePoint());

        }


        //处理计算出来的 reversep
        for (int j = 0; j < kLItemDataList.size(); j++) {
            // Each price is scaled up by 100 into reversep, so "12.5" gives "1250.0" because
            // String.valueOf on a float keeps the decimal part; a null or non-numeric price throws
            // here.
            String revers = String.valueOf(Float.parseFloat(kLItemDataList.get(j).getPrice()) * 100);
            kLItemDataList.get(j).setReversep(revers);
        }


        return kLItemDataList;
    }

    /**
     * Follows the same steps as getwPointsList for the channel markers: match each point to a
     * sorted bar by its eight-character date prefix, return the points in a fixed order, and write
     * a scaled price onto each. If channelPoints or any of its points is null, the list comes back
     * empty.
     */
    public List<KLItemData> getChannelList() {
        List<KLItemData> kLItemDataList = new ArrayList<>();
        if (channelPoints != null && channelPoints.getBreakPoint() != null && channelPoints.getLowerLineStart() != null && channelPoints.getLowerLineEnd() != null && channelPoints.getUpperLineStart() != null && channelPoints.getUpperLineEnd() != null) {

            // Same matching rules as the W-bottom pass: the last matching bar wins, and date
            // strings shorter than eight characters make substring throw.
            for (int i = 0; i < getTimedataSort().size(); i++) {
                if (!StringUtils2.isEmpty(channelPoints.getBreakPoint().getDate()) && !StringUtils2.isEmpty(getTimedataSort().get(i).getTimes())) {
                    if (channelPoints.getBreakPoint().getDate().substring(0, 8).equals(getTimedataSort().get(i).getTimes().substring(0, 8))) {
                        channelPoints.getBreakPoint().setIndex(i);
                    }
                }

                if (!StringUtils2.isEmpty(channelPoints.getLowerLineStart().getDate()) && !StringUtils2.isEmpty(getTimedataSort().get(i).getTimes())) {
                    if (channelPoints.getLowerLineStart().getDate().substring(0, 8).equals(getTimedataSort().get(i).getTimes().substring(0, 8))) {
                        channelPoints.getLowerLineStart().setIndex(i);
                    }
                }

                if (!StringUtils2.isEmpty(channelPoints.getLowerLineEnd().getDate()) && !StringUtils2.isEmpty(getTimedataSort().get(i).getTimes())) {
                    if (channelPoints.getLowerLineEnd().getDate().substring(0, 8).equals(getTimedataSort().get(i).getTimes().substring(0, 8))) {
                        channelPoints.getLowerLineEnd().setIndex(i);
                    }
                }

                if (!StringUtils2.isEmpty(channelPoints.getUpperLineStart().getDate()) && !StringUtils2.isEmpty(getTimedataSort().get(i).getTimes())) {
                    if (channelPoints.getUpperLineStart().getDate().substring(0, 8).equals(getTimedataSort().get(i).getTimes().substring(0, 8))) {
                        channelPoints.getUpperLineStart().setIndex(i);
                    }

                }

                if (!StringUtils2.isEmpty(channelPoints.getUpperLineEnd().getDate()) && !StringUtils2.isEmpty(getTimedataSort().get(i).getTimes())) {
                    if (channelPoints.getUpperLineEnd().getDate().substring(0, 8).equals(getTimedataSort().get(i).getTimes().substring(0, 8))) {
                        channelPoints.getUpperLineEnd().setIndex(i);
                    }
                }
            }
            // The order is break point, lower start, lower end, upper start, upper end; no point
            // is derived when it goes unmatched.
            kLItemDataList.add(channelPoints.getBreakPoint());
            kLItemDataList.add(channelPoints.getLowerLineStart());
            kLItemDataList.add(channelPoints.getLowerLineEnd());
            kLItemDataList.add(channelPoints.getUpperLineStart());
            kLItemDataList.add(channelPoints.getUpperLineEnd());

        }


        //处理计算出来的 channelPoint

        for (int j = 0; j < kLItemDataList.size(); j++) {
            // Unlike reversep, this value is made non-negative, so a price of "-2.5" becomes
            // "250.0".
            String revers = String.valueOf(Math.abs(Float.parseFloat(kLItemDataList.get(j).getPrice()) * 100));
            kLItemDataList.get(j).setChannelPointP(revers);
        }


        return kLItemDataList;
    }


    public String getUpdown() {
        return updown;
    }

    public String getUpdownrate() {
        return updownrate;
    }

    public String getLitotalvolumetrade() {
        return litotalvolumetrade;
    }

    public String getLowp() {
        return lowp;
    }

    public String getHighp() {
        return highp;
    }

    public String getTurnoverrate() {
        return turnoverrate;
    }

    public String getNowv() {
        return nowv;
    }

    public String getSuspend() {
        return suspend;
    }

    public String getStockcode() {
        return stockcode;
    }

    public String getStockname() {
        return stockname;
    }

    public String getMarket() {
        return market;
    }

    public String getOpenstatus() {
        return openstatus;
    }

    public String getOpenstatustext() {
        return openstatustext;
    }

    public String getPreclose() {
        return preclose;
    }

    /**
     * Returns the stored list unsorted; use getTimedataSort when positions must line up with the
     * indexes this class assigns.
     */
    public List<KLItemData> getTimedata() {
        return this.timedata;
    }

    public String getOpenp() {
        return openp;
    }

    public String getInnercode() {
        return innercode;
    }

    /**
     * Copies timedata and sorts only the copy, so the stored list keeps its order; when
     * StringUtils2.isListEmpty reports it empty, an empty list is returned.
     */
    public List<KLItemData> getTimedataSort() {
        List<KLItemData> kLItemDataList = new ArrayList<>();
        if (!StringUtils2.isListEmpty(timedata)) {
            kLItemDataList.addAll(timedata);
            // Sorts by ascending string comparison of times, which gives time order only when all
            // times strings share one fixed-width layout; a null times value throws inside the
            // comparator.
            Collections.sort(kLItemDataList, (bean1, bean2) -> bean1.getTimes().compareTo(bean2.getTimes()));
        }
        return kLItemDataList;
    }


    public void setCurtime(String curtime) {
        this.curtime = curtime;
    }

    public void setUpdown(String updown) {
        this.updown = updown;
    }

    public void setUpdownrate(String updownrate) {
        this.updownrate = updownrate;
    }

    public void setLitotalvolumetrade(String litotalvolumetrade) {
        this.litotalvolumetrade = litotalvolumetrade;
    }

    public void setLowp(String lowp) {
        this.lowp = lowp;
    }

    public void setHighp(String highp) {
        this.highp = highp;
    }

    public void setTurnoverrate(String turnoverrate) {
        this.turnoverrate = turnoverrate;
    }

    public void setNowv(String nowv) {
        this.nowv = nowv;
    }

    public void setSuspend(String suspend) {
        this.suspend = suspend;
    }

    public void setStockcode(String stockcode) {
        this.stockcode = stockcode;
    }

    public void setStockname(String stockname) {
        this.stockname = stockname;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public void setPreclose(String preclose) {
        this.preclose = preclose;
    }

    public void setOpenp(String openp) {
        this.openp = openp;
    }

    public void setInnercode(String innercode) {
        this.innercode = innercode;
    }

    public void setOpenstatus(String openstatus) {
        this.openstatus = openstatus;
    }

    public void setOpenstatustext(String openstatustext) {
        this.openstatustext = openstatustext;
    }

    public void setTimedata(List<KLItemData> timedata) {
        this.timedata = timedata;
    }

    /**
     * Replaces the W-bottom markers, and getwPointsList later changes the object passed in here.
     */
    public void setwPoints(WPoint wPoints) {
        this.wPoints = wPoints;
    }

}
