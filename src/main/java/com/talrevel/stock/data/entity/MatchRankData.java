/*
 * Holds one contest ranking response: contest header text, an int result and an int code, a
 * message, the caller's own entry in Myself, two lists of TopListBean entries and a list of
 * ADLinkData. Every member is a plain field with a getter and setter, and code and message are
 * declared between methods, which Java treats the same as declaring them at the top. result and
 * code are separate ints that read 0 when never set, so a 0 in either cannot by itself tell an
 * absent value from a real one.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * 竞赛排名对象
 */

public class MatchRankData {


    /**
     * The header fields use capitalized names while topComment and addatas do not; with name-based
     * binding these exact spellings are the keys, so keep their case when editing.
     */
    private String TipType;
    private String CSEName;
    private String CSEState;
    private String IsJoin;
    private String JoinBtnText;
    private String InfoPhoto;
    private String CseInfo;
    private int result;

    private MyselfBean Myself;

    /**
     * TopList and topComment share the TopListBean type, so code written for entries of one list
     * also compiles against the other; each is null until set.
     */
    private List<TopListBean> TopList;

    private List<TopListBean> topComment;
    /**
     * Only stores and returns the list reference given to setAddatas, with no copy.
     */
    private List<ADLinkData> addatas;

    public List<ADLinkData> getAddatas() {
        return addatas;
    }

    public void setAddatas(List<ADLinkData> addatas) {
        this.addatas = addatas;
    }

    //状态码
    private int code;

    public List<TopListBean> getTopComment() {
        return topComment;
    }

    public void setTopComment(List<TopListBean> topComment) {
        this.topComment = topComment;
    }

    /**
     * Returns the field declared under the status comment; it is independent of result, and
     * nothing in this class keeps the two in step.
     */
    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTipType() {
        return TipType;
    }

    public void setTipType(String TipType) {
        this.TipType = TipType;
    }

    public String getCSEName() {
        return CSEName;
    }

    public void setCSEName(String CSEName) {
        this.CSEName = CSEName;
    }

    public String getCSEState() {
        return CSEState;
    }

    public void setCSEState(String CSEState) {
        this.CSEState = CSEState;
    }

    public String getIsJoin() {
        return IsJoin;
    }

    public void setIsJoin(String IsJoin) {
        this.IsJoin = IsJoin;
    }

    public String getJoinBtnText() {
        return JoinBtnText;
    }

    public void setJoinBtnText(String JoinBtnText) {
        this.JoinBtnText = JoinBtnText;
    }

    public String getInfoPhoto() {
        return InfoPhoto;
    }

    public void setInfoPhoto(String InfoPhoto) {
        this.InfoPhoto = InfoPhoto;
    }

    public String getCseInfo() {
        return CseInfo;
    }

    public void setCseInfo(String CseInfo) {
        this.CseInfo = CseInfo;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public MyselfBean getMyself() {
        return Myself;
    }

    public void setMyself(MyselfBean Myself) {
        this.Myself = Myself;
    }

    public List<TopListBean> getTopList() {
        return TopList;
    }

    public void setTopList(List<TopListBean> TopList) {
        this.TopList = TopList;
    }

    /**
     * The caller's own entry; it shares AccountID, UserName, UserLogoUrl, Rank and UserID with
     * TopListBean but has RankText, YieldText and Yield instead of YieldInfo, BtnText, IsWatck and
     * Title, so the two types cannot be swapped.
     */
    public static class MyselfBean {
        private String RankText;
        private String AccountID;
        private String UserName;
        private String YieldText;
        private String UserLogoUrl;
        /**
         * Rank and Yield are strings; parse them before any numeric comparison, since as text "10"
         * sorts before "9".
         */
        private String Rank;
        private String UserID;
        private String Yield;

        public String getRankText() {
            return RankText;
        }

        public String getAccountID() {
            return AccountID;
        }

        public String getUserName() {
            return UserName;
        }

        public String getYieldText() {
            return YieldText;
        }

        public String getUserLogoUrl() {
            return UserLogoUrl;
        }

        public String getRank() {
            return Rank;
        }

        public String getUserID() {
            return UserID;
        }

        public String getYield() {
            return Yield;
        }

        public void setRankText(String value) {
            this.RankText = value;
        }

        public void setAccountID(String value) {
            this.AccountID = value;
        }

        public void setUserName(String value) {
            this.UserName = value;
        }

        public void setYieldText(String value) {
            this.YieldText = value;
        }

        public void setUserLogoUrl(String value) {
            this.UserLogoUrl = value;
        }

        public void setRank(String value) {
            this.Rank = value;
        }

        public void setUserID(String value) {
            this.UserID = value;
        }

        public void setYield(String value) {
            this.Yield = value;
        }
    }

    /**
     * One ranked row, used for both TopList and topComment entries.
     */
    public static class TopListBean {
        private String YieldInfo;
        private String AccountID;
        private String BtnText;
        private String UserName;
        private String UserLogoUrl;
        private String Rank;
        /**
         * IsWatck is a string, not a boolean, so any true or false reading of it has to interpret
         * its text.
         */
        private String IsWatck;
        private String UserID;
        private String Title;

        public String getYieldInfo() {
            return YieldInfo;
        }

        public String getAccountID() {
            return AccountID;
        }

        public String getBtnText() {
            return BtnText;
        }

        public String getUserName() {
            return UserName;
        }

        public String getUserLogoUrl() {
            return UserLogoUrl;
        }

        public String getRank() {
            return Rank;
        }

        public String getIsWatck() {
            return IsWatck;
        }

        public String getUserID() {
            return UserID;
        }

        public String getTitle() {
            return Title;
        }

        public void setYieldInfo(String value) {
            this.YieldInfo = value;
        }

        public void setAccountID(String value) {
            this.AccountID = value;
        }

        public void setBtnText(String value) {
            this.BtnText = value;
        }

        public void setUserName(String value) {
            this.UserName = value;
        }

        public void setUserLogoUrl(String value) {
            this.UserLogoUrl = value;
        }

        public void setRank(String value) {
            this.Rank = value;
        }

        public void setIsWatck(String value) {
            this.IsWatck = value;
        }

        public void setUserID(String value) {
            this.UserID = value;
        }

        public void setTitle(String value) {
            this.Title = value;
        }
    }
}
