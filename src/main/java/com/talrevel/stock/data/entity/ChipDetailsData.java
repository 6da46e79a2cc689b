/*
 * Holds the chip distribution page for one stock, identified by innercode. It combines per-key
 * chip details, buy and sell rankings, purchase state, dialog text and a coupled code. Per-key
 * details live in chipMapData, and datekeys holds a separate array of strings. Nothing here ties
 * datekeys to the map's keys, so any lookup with such a key must expect null. All nested types are
 * plain holders with getters and setters and no logic.
 */
package com.talrevel.stock.data.entity;

import java.util.List;
import java.util.Map;

/**
 * The chip distribution page of a stock: price range, days, rank, service purchase state.
 */
public class ChipDetailsData {
    private String innercode;
    /**
     * minprice and maxprice are floats with no check that min is at most max. When unset both are
     * 0, so a span computed as maxprice - minprice is 0 and yields an empty range.
     */
    private float minprice;
    private float maxprice;
    private String tel;
    private String telext;
    private String helpurl;
    /**
     * The getter returns this same array and the setter stores the caller's array, so changes made
     * through either reference are visible to every holder.
     */
    private String[] datekeys;
    /**
     * Map.get returns null for a key that is absent, so reading details for a key must handle null
     * before using its fields.
     */
    private Map<String, DetailsData> chipMapData;
    /**
     * Despite its name, this is a single Rank object holding two lists, not a list itself.
     */
    private Rank rankList;
    private Purchaseinfo purchaseinfo;
    /**
     * dialogInfo, purchaseinfo and coupling are null when the reply omits them. Check before
     * reading their fields.
     */
    private DialogInfo dialogInfo;
    private Coupling coupling;

    public String getInnercode() {
        return innercode;
    }

    public void setInnercode(String innercode) {
        this.innercode = innercode;
    }

    public float getMinprice() {
        return minprice;
    }

    public void setMinprice(float minprice) {
        this.minprice = minprice;
    }

    public float getMaxprice() {
        return maxprice;
    }

    public void setMaxprice(float maxprice) {
        this.maxprice = maxprice;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getTelext() {
        return telext;
    }

    public void setTelext(String telext) {
        this.telext = telext;
    }

    public String getHelpurl() {
        return helpurl;
    }

    public void setHelpurl(String helpurl) {
        this.helpurl = helpurl;
    }

    public String[] getDatekeys() {
        return datekeys;
    }

    public void setDatekeys(String[] datekeys) {
        this.datekeys = datekeys;
    }

    public Map<String, DetailsData> getChipMapData() {
        return chipMapData;
    }

    public void setChipMapData(Map<String, DetailsData> chipMapData) {
        this.chipMapData = chipMapData;
    }

    public Rank getRankList() {
        return rankList;
    }

    public void setRankList(Rank rankList) {
        this.rankList = rankList;
    }

    public Purchaseinfo getPurchaseinfo() {
        return purchaseinfo;
    }

    public void setPurchaseinfo(Purchaseinfo purchaseinfo) {
        this.purchaseinfo = purchaseinfo;
    }

    public DialogInfo getDialogInfo() {
        return dialogInfo;
    }

    public void setDialogInfo(DialogInfo dialogInfo) {
        this.dialogInfo = dialogInfo;
    }

    public Coupling getCoupling() {
        return coupling;
    }

    public void setCoupling(Coupling coupling) {
        this.coupling = coupling;
    }

    public static class DetailsData {
        /**
         * Each entry is a raw string array whose positions are fixed by the reply. No length is
         * checked, so reading an index past an entry's length throws
         * ArrayIndexOutOfBoundsException.
         */
        private List<String[]> chipslist;
        /**
         * Price, costs, support, resistance and profit figures are all text, so any comparison or
         * arithmetic needs parsing by the caller.
         */
        private String price;
        private String mainaveragecost;
        private String allaveragecost;
        private String support;
        private String resistence;
        private String allprofitloss;
        private String mainprofitloss;
        private String analysis;

        public List<String[]> getChipslist() {
            return chipslist;
        }

        public void setChipslist(List<String[]> chipslist) {
            this.chipslist = chipslist;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getMainaveragecost() {
            return mainaveragecost;
        }

        public void setMainaveragecost(String mainaveragecost) {
            this.mainaveragecost = mainaveragecost;
        }

        public String getAllaveragecost() {
            return allaveragecost;
        }

        public void setAllaveragecost(String allaveragecost) {
            this.allaveragecost = allaveragecost;
        }

        public String getSupport() {
            return support;
        }

        public void setSupport(String support) {
            this.support = support;
        }

        public String getResistence() {
            return resistence;
        }

        public void setResistence(String resistence) {
            this.resistence = resistence;
        }

        public String getAllprofitloss() {
            return allprofitloss;
        }

        public void setAllprofitloss(String allprofitloss) {
            this.allprofitloss = allprofitloss;
        }

        public String getMainprofitloss() {
            return mainprofitloss;
        }

        public void setMainprofitloss(String mainprofitloss) {
            this.mainprofitloss = mainprofitloss;
        }

        public String getAnalysis() {
            return analysis;
        }

        public void setAnalysis(String analysis) {
            this.analysis = analysis;
        }
    }

    public static class Rank {
        /**
         * Same row shape as chipslist: raw string arrays with no length check. Both lists may be
         * null when absent.
         */
        private List<String[]> buyList;
        private List<String[]> sellList;

        public List<String[]> getBuyList() {
            return buyList;
        }

        public void setBuyList(List<String[]> buyList) {
            this.buyList = buyList;
        }

        public List<String[]> getSellList() {
            return sellList;
        }

        public void setSellList(List<String[]> sellList) {
            this.sellList = sellList;
        }
    }

    public static class Purchaseinfo {
        /**
         * A primitive int, so a missing status reads as 0.
         */
        private int status;
        private String courseid;
        /**
         * Kept as text and not parsed into a time here.
         */
        private String endtime;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getCourseid() {
            return courseid;
        }

        public void setCourseid(String courseid) {
            this.courseid = courseid;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }
    }

    /**
     * Title and body text, stored as received.
     */
    public static class DialogInfo {
        private String title;
        private String text;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    /**
     * Wraps a single code string. It is null when the reply omits it.
     */
    public static class Coupling {
        private String couplinginnercode;

        public String getCouplinginnercode() {
            return couplinginnercode;
        }

        public void setCouplinginnercode(String couplinginnercode) {
            this.couplinginnercode = couplinginnercode;
        }
    }
}
