/*
 * Holds a stock quote payload as Gson parses it: order-book and trade lists of TradePositionData,
 * volume, ratio and timestamp strings, permission flags, and three lists of NotavailablelistBean.
 * Gson fills the fields straight from JSON keys, with @SerializedName mapping bidasklist and
 * transaction onto the renamed lists, and readers then use the getters. The three
 * TradePositionData lists start empty while the three NotavailablelistBean lists start null, so
 * only the latter need null checks. hasHkVipLevel, hasUsVipLevel and isCanviewLevel2 turn the raw
 * permission ints into booleans, and each needs its flag or flags to equal exactly 1.
 */
package com.teldavan.library.data.model;

import com.google.gson.annotations.SerializedName;
import com.talrevel.stock.data.entity.TradePositionData;

import java.util.ArrayList;
import java.util.List;

/**
 * 分析个股 实时行情及五档数据
 */
public class DetailFiveData {

    /**
     * These and the other string fields keep the raw payload text; nothing here parses or checks
     * them, so any number formatting or conversion falls to the reader.
     */
    private String update;
    private String wb;
    private String wc;
    private String innerVol;
    private String outerVol;
    /**
     * Starts at -1 so a payload without hqvisible can be told apart from one that sends 0. Gson
     * keeps the initializer when the key is absent because the class has an implicit no-arg
     * constructor.
     */
    private int hqvisible = -1;
    private int step;
    /**
     * Also starts at -1, so hasHkVipLevel and isCanviewLevel2 both return false when the key is
     * missing.
     */
    private int haslevel2 = -1;           //港股权限，1是有权限
    /**
     * Defaults to 0 when the key is absent, which hasUsVipLevel also reads as no permission.
     */
    private int haslevel;                 //美股权限，1是有权限
    /**
     * Has a setter but no int getter; it is read only through isCanviewLevel2, which ignores it
     * unless haslevel2 is also 1.
     */
    private int canviewLevel2;            //Level2无权限时做判断字段 0为没有权限
    private String level2warning;
    private String depositeurl;
    private String level2tip;            //Level2无权限时的提示
    private String buyratio;//港股 买入比例
    private String sellratio;//港股 卖出比例
    /**
     * This list and the two below start empty, so a payload that omits the key leaves an empty
     * list instead of null.
     */
    @SerializedName("bidasklist")
    private List<TradePositionData> fiveList = new ArrayList<>();            //卖五档、买五档数据
    private List<TradePositionData> positionList = new ArrayList<>();
    @SerializedName("transaction")
    private List<TradePositionData> detailsList = new ArrayList<>();             //成交明细

    /**
     * Unlike the TradePositionData lists, this and the two warning lists have no initializer and
     * stay null when their keys are absent. All three share the NotavailablelistBean shape.
     */
    private List<NotavailablelistBean> notavailablelist;

    private List<NotavailablelistBean> assetwarning;
    private List<NotavailablelistBean> closewarning;


    /**
     * Every list getter returns the field itself, not a copy, so a caller that edits the returned
     * list changes this object's state.
     */
    public List<NotavailablelistBean> getAssetwarning() {
        return assetwarning;
    }

    public String getBuyratio() {
        return buyratio;
    }

    public List<NotavailablelistBean> getClosewarning() {
        return closewarning;
    }

    public String getDepositeurl() {
        return depositeurl;
    }

    public List<TradePositionData> getDetailsList() {
        return detailsList;
    }

    public List<TradePositionData> getFiveList() {
        return fiveList;
    }

    public int getHaslevel() {
        return haslevel;
    }

    public int getHaslevel2() {
        return haslevel2;
    }

    public int getHqvisible() {
        return hqvisible;
    }

    public String getInnerVol() {
        return innerVol;
    }

    public String getLevel2tip() {
        return level2tip;
    }

    public String getLevel2warning() {
        return level2warning;
    }

    public List<NotavailablelistBean> getNotavailablelist() {
        return notavailablelist;
    }

    public String getOuterVol() {
        return outerVol;
    }

    public List<TradePositionData> getPositionList() {
        return positionList;
    }

    public String getSellratio() {
        return sellratio;
    }

    public int getStep() {
        return step;
    }

    public String getUpdate() {
        return update;
    }

    public String getWb() {
        return wb;
    }

    public String getWc() {
        return wc;
    }


    /**
     * True only for haslevel2 == 1. The default -1, 0, or any other value gives false.
     */
    public boolean hasHkVipLevel() {
        return haslevel2 == 1;
    }

    /**
     * Same rule for the US flag: only 1 gives true, and the default 0 gives false.
     */
    public boolean hasUsVipLevel() {
        return haslevel == 1;
    }

    /**
     * Needs both flags. For example, haslevel2 = 1 with canviewLevel2 = 0 gives false, and
     * canviewLevel2 = 1 still gives false while haslevel2 holds its default -1.
     */
    public boolean isCanviewLevel2() {
        return hasHkVipLevel() && canviewLevel2 == 1;
    }

    public void setAssetwarning(List<NotavailablelistBean> assetwarning) {
        this.assetwarning = assetwarning;
    }

    public void setBuyratio(String buyratio) {
        this.buyratio = buyratio;
    }

    public void setCanviewLevel2(int canviewLevel2) {
        this.canviewLevel2 = canviewLevel2;
    }

    public void setClosewarning(List<NotavailablelistBean> closewarning) {
        this.closewarning = closewarning;
    }

    public void setDepositeurl(String depositeurl) {
        this.depositeurl = depositeurl;
    }

    /**
     * Replaces the list wholesale. A null argument drops the empty-list default, so getDetailsList
     * can then return null; the same holds for setFiveList and setPositionList.
     */
    public void setDetailsList(List<TradePositionData> detailsList) {
        this.detailsList = detailsList;
    }

    public void setFiveList(List<TradePositionData> fiveList) {
        this.fiveList = fiveList;
    }

    public void setHaslevel(int haslevel) {
        this.haslevel = haslevel;
    }

    public void setHaslevel2(int haslevel2) {
        this.haslevel2 = haslevel2;
    }

    public void setHqvisible(int hqvisible) {
        this.hqvisible = hqvisible;
    }

    public void setInnerVol(String innerVol) {
        this.innerVol = innerVol;
    }

    public void setLevel2tip(String level2tip) {
        this.level2tip = level2tip;
    }

    public void setLevel2warning(String level2warning) {
        this.level2warning = level2warning;
    }

    public void setNotavailablelist(List<NotavailablelistBean> notavailablelist) {
        this.notavailablelist = notavailablelist;
    }

    public void setOuterVol(String outerVol) {
        this.outerVol = outerVol;
    }

    public void setPositionList(List<TradePositionData> positionList) {
        this.positionList = positionList;
    }

    public void setSellratio(String sellratio) {
        this.sellratio = sellratio;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public void setWb(String wb) {
        this.wb = wb;
    }

    public void setWc(String wc) {
        this.wc = wc;
    }

    @Override
    public String toString() {
        // Covers every field, including canviewLevel2, which has no getter. The lists print
        // through their own toString.
        return "DetailFiveData{" +
                "update='" + update + '\'' +
                ", wb='" + wb + '\'' +
                ", wc='" + wc + '\'' +
                ", innerVol='" + innerVol + '\'' +
                ", outerVol='" + outerVol + '\'' +
                ", hqvisible=" + hqvisible +
                ", step=" + step +
                ", haslevel2=" + haslevel2 +
                ", haslevel=" + haslevel +
                ", canviewLevel2=" + canviewLevel2 +
                ", level2warning='" + level2warning + '\'' +
                ", depositeurl='" + depositeurl + '\'' +
                ", level2tip='" + level2tip + '\'' +
                ", buyratio='" + buyratio + '\'' +
                ", sellratio='" + sellratio + '\'' +
                ", fiveList=" + fiveList +
                ", positionList=" + positionList +
                ", detailsList=" + detailsList +
                ", notavailablelist=" + notavailablelist +
                ", assetwarning=" + assetwarning +
                ", closewarning=" + closewarning +
                '}';
    }

    /**
     * String-only record reused by notavailablelist, assetwarning and closewarning. It holds a
     * title, option1 and option2, button1 and button2, linktitle, arddownurl and iosdownurl, and
     * none of them has a default, so each stays null when its key is absent.
     */
    public static class NotavailablelistBean {

        private String arddownurl;
        private String iosdownurl;
        private String title;
        private String option1;
        private String option2;
        private String button1;
        private String button2;
        private String linktitle;

        public String getArddownurl() {
            return arddownurl;
        }

        public String getButton1() {
            return button1;
        }

        public String getButton2() {
            return button2;
        }

        public String getIosdownurl() {
            return iosdownurl;
        }

        public String getLinktitle() {
            return linktitle;
        }

        public String getOption1() {
            return option1;
        }

        public String getOption2() {
            return option2;
        }

        public String getTitle() {
            return title;
        }

        public void setArddownurl(String arddownurl) {
            this.arddownurl = arddownurl;
        }

        public void setButton1(String button1) {
            this.button1 = button1;
        }

        public void setButton2(String button2) {
            this.button2 = button2;
        }

        public void setIosdownurl(String iosdownurl) {
            this.iosdownurl = iosdownurl;
        }

        public void setLinktitle(String linktitle) {
            this.linktitle = linktitle;
        }

        public void setOption1(String option1) {
            this.option1 = option1;
        }

        public void setOption2(String option2) {
            this.option2 = option2;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public String toString() {
            // Null fields print inside the quotes as text; for example, a missing title appears as
            // title='null'.
            return "NotavailablelistBean{" +
                    "arddownurl='" + arddownurl + '\'' +
                    ", iosdownurl='" + iosdownurl + '\'' +
                    ", title='" + title + '\'' +
                    ", option1='" + option1 + '\'' +
                    ", option2='" + option2 + '\'' +
                    ", button1='" + button1 + '\'' +
                    ", button2='" + button2 + '\'' +
                    ", linktitle='" + linktitle + '\'' +
                    '}';
        }
    }


}
