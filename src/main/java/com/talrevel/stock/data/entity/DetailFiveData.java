/*
 * Holds one payload as a mutable bean with three groups of data. The first group is three
 * TradePositionData lists: the one read from the key bidasklist, the one read from the key
 * transaction, and positionList. The second is text figures such as time, buyratio, sellratio, wb,
 * wc and the volumes, kept as strings. The third is three lists of NotavailablelistBean prompt
 * records. Gson fills the fields through their own names and the two @SerializedName keys, and
 * callers read the result back through the getters. Three helpers turn the integer flags
 * haslevel2, canviewLevel2 and haslevel into boolean checks, and each accepts only the value 1.
 */
package com.talrevel.stock.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DetailFiveData {
    /**
     * Starts at -1, which differs from both 0 and 1. Gson runs the no-argument constructor when
     * one exists, so a payload without this key leaves the -1 in place and it can be told apart
     * from an explicit 0.
     */
    private int hqvisible = -1;
    private String depositeurl;
    /**
     * Stays -1 until set. Every check below compares it with 1, so the default reads as no access.
     */
    private int haslevel2 = -1;
    /**
     * Has a setter but no plain getter. It is read only through canViewHKLeve2 and
     * isCanviewLevel2, and both also require haslevel2 to be 1.
     */
    private int canviewLevel2;
    /**
     * Defaults to 0 and is read by hasUsVipLevel, which is true only for 1.
     */
    private int haslevel;
    private String level2tip;
    private String level2warning;
    /**
     * closewarning, assetwarning and notavailablelist have no initializer. Their getters return
     * null, not an empty list, when the payload omits them, so check for null before iterating.
     */
    private List<NotavailablelistBean> closewarning;
    private List<NotavailablelistBean> assetwarning;
    private int step;
    /**
     * Bound to the JSON key bidasklist, not to the field name. Renaming the field keeps the
     * binding; changing the annotation value breaks it.
     */
    @SerializedName("bidasklist")
    private List<TradePositionData> fiveList = new ArrayList<>();
    /**
     * The three TradePositionData lists start empty, so their getters return an empty list rather
     * than null when a key is missing. A setter can still store null.
     */
    private List<TradePositionData> positionList = new ArrayList<>();
    /**
     * Bound to the key transaction.
     */
    @SerializedName("transaction")
    private List<TradePositionData> detailsList = new ArrayList<>();
    /**
     * These figures are kept as raw strings, so any parsing or number formatting is left to
     * callers.
     */
    private String time;
    private String buyratio;
    private String sellratio;
    private String wb;
    private String wc;
    private String innerVol;
    private String outerVol;
    private String litotalvolumetrade;
    private List<NotavailablelistBean> notavailablelist;
    private String update;

    /**
     * True only when haslevel2 is exactly 1. Both the -1 default and 0 give false.
     */
    public boolean hasHkVipLevel() {
        return haslevel2 == 1;
    }


    /**
     * Requires both flags to be 1, for example canviewLevel2 = 1 with haslevel2 = -1 gives false.
     * It returns the same result as isCanviewLevel2 below, which reaches haslevel2 through
     * hasHkVipLevel.
     */
    public boolean canViewHKLeve2() {
        return canviewLevel2 == 1 && haslevel2 == 1;
    }

    public boolean hasUsVipLevel() {
        return haslevel == 1;
    }

    public int getHqvisible() {
        return hqvisible;
    }

    public void setHqvisible(int hqvisible) {
        this.hqvisible = hqvisible;
    }

    public String getDepositeurl() {
        return depositeurl;
    }

    public void setDepositeurl(String depositeurl) {
        this.depositeurl = depositeurl;
    }

    public int getHaslevel2() {
        return haslevel2;
    }

    public void setHaslevel2(int haslevel2) {
        this.haslevel2 = haslevel2;
    }

    public void setCanviewLevel2(int canviewLevel2) {
        this.canviewLevel2 = canviewLevel2;
    }

    public int getHaslevel() {
        return haslevel;
    }

    public void setHaslevel(int haslevel) {
        this.haslevel = haslevel;
    }

    public String getLevel2tip() {
        return level2tip;
    }

    public void setLevel2tip(String level2tip) {
        this.level2tip = level2tip;
    }

    public String getLevel2warning() {
        return level2warning;
    }

    public void setLevel2warning(String level2warning) {
        this.level2warning = level2warning;
    }

    public List<NotavailablelistBean> getClosewarning() {
        return closewarning;
    }

    public void setClosewarning(List<NotavailablelistBean> closewarning) {
        this.closewarning = closewarning;
    }

    public List<NotavailablelistBean> getAssetwarning() {
        return assetwarning;
    }

    public void setAssetwarning(List<NotavailablelistBean> assetwarning) {
        this.assetwarning = assetwarning;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public List<TradePositionData> getFiveList() {
        return fiveList;
    }

    public void setFiveList(List<TradePositionData> fiveList) {
        this.fiveList = fiveList;
    }

    public List<TradePositionData> getPositionList() {
        return positionList;
    }

    public void setPositionList(List<TradePositionData> positionList) {
        this.positionList = positionList;
    }

    public List<TradePositionData> getDetailsList() {
        return detailsList;
    }

    public void setDetailsList(List<TradePositionData> detailsList) {
        this.detailsList = detailsList;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getBuyratio() {
        return buyratio;
    }

    public void setBuyratio(String buyratio) {
        this.buyratio = buyratio;
    }

    public String getSellratio() {
        return sellratio;
    }

    public void setSellratio(String sellratio) {
        this.sellratio = sellratio;
    }

    public String getWb() {
        return wb;
    }

    public void setWb(String wb) {
        this.wb = wb;
    }

    public String getWc() {
        return wc;
    }

    public void setWc(String wc) {
        this.wc = wc;
    }

    public String getInnerVol() {
        return innerVol;
    }

    public void setInnerVol(String innerVol) {
        this.innerVol = innerVol;
    }

    public String getOuterVol() {
        return outerVol;
    }

    public void setOuterVol(String outerVol) {
        this.outerVol = outerVol;
    }

    public String getLitotalvolumetrade() {
        return litotalvolumetrade;
    }

    public void setLitotalvolumetrade(String litotalvolumetrade) {
        this.litotalvolumetrade = litotalvolumetrade;
    }

    public List<NotavailablelistBean> getNotavailablelist() {
        return notavailablelist;
    }

    public void setNotavailablelist(List<NotavailablelistBean> notavailablelist) {
        this.notavailablelist = notavailablelist;
    }

    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    /**
     * Static, so instances exist apart from any DetailFiveData. All eight fields are strings with
     * no defaults, so each getter returns null until its field is set.
     */
    public static class NotavailablelistBean {
        private String title;
        private String linktitle;
        private String option1;
        private String option2;
        private String button1;
        private String button2;
        private String arddownurl;
        private String iosdownurl;

        public String getArddownurl() {
            return arddownurl;
        }

        public void setArddownurl(String arddownurl) {
            this.arddownurl = arddownurl;
        }

        public String getIosdownurl() {
            return iosdownurl;
        }

        public void setIosdownurl(String iosdownurl) {
            this.iosdownurl = iosdownurl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLinktitle() {
            return linktitle;
        }

        public void setLinktitle(String linktitle) {
            this.linktitle = linktitle;
        }

        public String getOption1() {
            return option1;
        }

        public void setOption1(String option1) {
            this.option1 = option1;
        }

        public String getOption2() {
            return option2;
        }

        public void setOption2(String option2) {
            this.option2 = option2;
        }

        public String getButton1() {
            return button1;
        }

        public void setButton1(String button1) {
            this.button1 = button1;
        }

        public String getButton2() {
            return button2;
        }

        public void setButton2(String button2) {
            this.button2 = button2;
        }
    }

    /**
     * Same condition as canViewHKLeve2, checked in the other order. Editing one without the other
     * would make the two methods disagree.
     */
    public boolean isCanviewLevel2() {
        return hasHkVipLevel() && canviewLevel2 == 1;
    }
}
