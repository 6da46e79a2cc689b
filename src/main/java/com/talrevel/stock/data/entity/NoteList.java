/*
 * Describes an investment-note page as a mutable bean: every field has a getter and a setter, and
 * the nested beans carry the note rows, the summary figures and the author. Getters hand back the
 * stored list references themselves, so changing a returned list changes this object, and setters
 * keep whatever list they are given, null included. PlanStaDataBean and
 * PlanListDataBean.TradeListInfoBean have the same key/value shape but are separate types, so one
 * cannot stand in for the other.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/**
 * An investment-note page: the account, its notes, statistics and author.
 */
public class NoteList {
    private String accountID;
    private String url;
    /**
     * Null until set; a page may hold null or an empty list, so callers should test for both.
     */
    private List<PlanListDataBean> planListData;
    private List<PlanStaDataBean> planStaData;
    private NoteListUserInfo userInfo;

    public String getAccountID() {
        return accountID;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<PlanListDataBean> getPlanListData() {
        return planListData;
    }

    public void setPlanListData(List<PlanListDataBean> planListData) {
        this.planListData = planListData;
    }

    public List<PlanStaDataBean> getPlanStaData() {
        return planStaData;
    }

    public void setPlanStaData(List<PlanStaDataBean> planStaData) {
        this.planStaData = planStaData;
    }

    public NoteListUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(NoteListUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * One note row: its id and name, a state held both as text and as an int code, a string show
     * flag, its trade figures and its author.
     */
    public static class PlanListDataBean {
        private String delegateID;
        private String planName;
        /**
         * Text form of the state; stateCode below is the int form, and the two are stored
         * separately, so updating one leaves the other unchanged.
         */
        private String planState;
        private int stateCode;
        private List<NoteList.PlanListDataBean.TradeListInfoBean> tradeListInfo;
        /**
         * A string, not a boolean, so its value must be compared as text.
         */
        private String isShow;
        private String courseTypeName;
        private String userName;
        /**
         * userName and userLogoUrl repeat author details on each row, separate from the page-level
         * NoteListUserInfo.
         */
        private String userLogoUrl;

        public String getDelegateID() {
            return delegateID;
        }

        public void setDelegateID(String delegateID) {
            this.delegateID = delegateID;
        }

        public String getPlanName() {
            return planName;
        }

        public void setPlanName(String planName) {
            this.planName = planName;
        }

        public String getPlanState() {
            return planState;
        }

        public void setPlanState(String planState) {
            this.planState = planState;
        }

        public int getStateCode() {
            return stateCode;
        }

        public void setStateCode(int stateCode) {
            this.stateCode = stateCode;
        }

        public List<NoteList.PlanListDataBean.TradeListInfoBean> getTradeListInfo() {
            return tradeListInfo;
        }

        public void setTradeListInfo(List<NoteList.PlanListDataBean.TradeListInfoBean> tradeListInfo) {
            this.tradeListInfo = tradeListInfo;
        }

        public String getIsShow() {
            return isShow;
        }

        public void setIsShow(String isShow) {
            this.isShow = isShow;
        }

        public String getCourseTypeName() {
            return courseTypeName;
        }

        public void setCourseTypeName(String courseTypeName) {
            this.courseTypeName = courseTypeName;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserLogoUrl() {
            return userLogoUrl;
        }

        public void setUserLogoUrl(String userLogoUrl) {
            this.userLogoUrl = userLogoUrl;
        }

        /**
         * One key/value trade figure of a note row, mutable through its setters.
         */
        public static class TradeListInfoBean {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
    }

    /**
     * One key/value summary figure of the page.
     */
    public static class PlanStaDataBean {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Author block of the page: an image address and a name, both strings.
     */
    public static class NoteListUserInfo {
        private String imgUrl;
        private String userName;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
