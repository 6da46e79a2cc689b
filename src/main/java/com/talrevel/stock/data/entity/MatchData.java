/*
 * Carries a match list response in two styles: five private fields with accessors for one match's
 * name, dates, id and assets, and public annotated fields for result, message, account, type and
 * three ListBean lists. Callers read the public fields directly, while the private ones are
 * reached only through their getters and setters.
 */
package com.talrevel.stock.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 比赛列表对象
 */

public class MatchData {

    /**
     * These five have no annotation, so any name-based binding uses the field names themselves as
     * keys.
     */
    private String assets;
    private String beginDate;
    private String contestID;
    private String endDate;
    private String matchName;

    public String getAssets() {
        return assets;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public String getContestID() {
        return contestID;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getMatchName() {
        return matchName;
    }

    public void setAssets(String assets) {
        this.assets = assets;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setContestID(String contestID) {
        this.contestID = contestID;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setMatchName(String matchName) {
        this.matchName = matchName;
    }

    /**
     * The annotations fix the JSON keys, so a field can be renamed in Java without changing what
     * is read, but editing an annotation string changes which key is matched.
     */
    @SerializedName("result")
    public int result;
    @SerializedName("message")
    public String message;
    @SerializedName("AccountID")
    public String AccountID;
    @SerializedName("type")
    public String type;
    /**
     * All three lists share ListBean and differ only by source key, cse_ongoing, cseJoin or
     * cseAll; each stays null when its key is absent.
     */
    @SerializedName("cse_ongoing")
    public ArrayList<ListBean> ongoingList;
    @SerializedName("cseJoin")
    public ArrayList<ListBean> joinList;
    @SerializedName("cseAll")
    public ArrayList<ListBean> allList;



    /**
     * Field names are capitalized and unannotated, so under name-based binding renaming any of
     * them changes the key it binds to.
     */
    public static class ListBean {

        private String Name;
        private String Market;
        /**
         * IsJoin and Rank are strings, so a join check or a rank comparison has to interpret the
         * text; compared as strings, "10" sorts before "9".
         */
        private String IsJoin;
        private String BtnText;
        private String RankText;
        private String CSEState;
        private String Type;
        private String Rank;
        private String ID;
        private String CSEDate;

        public String getName() {
            return Name;
        }

        public String getMarket() {
            return Market;
        }

        public String getIsJoin() {
            return IsJoin;
        }

        public String getBtnText() {
            return BtnText;
        }

        public String getRankText() {
            return RankText;
        }

        public String getCSEState() {
            return CSEState;
        }

        public String getType() {
            return Type;
        }

        public String getRank() {
            return Rank;
        }

        public String getID() {
            return ID;
        }

        public String getCSEDate() {
            return CSEDate;
        }

        public void setName(String value) {
            this.Name = value;
        }

        public void setMarket(String value) {
            this.Market = value;
        }

        public void setIsJoin(String value) {
            this.IsJoin = value;
        }

        public void setBtnText(String value) {
            this.BtnText = value;
        }

        public void setRankText(String value) {
            this.RankText = value;
        }

        public void setCSEState(String value) {
            this.CSEState = value;
        }

        public void setType(String value) {
            this.Type = value;
        }

        public void setRank(String value) {
            this.Rank = value;
        }

        public void setID(String value) {
            this.ID = value;
        }

        public void setCSEDate(String value) {
            this.CSEDate = value;
        }
    }
}
