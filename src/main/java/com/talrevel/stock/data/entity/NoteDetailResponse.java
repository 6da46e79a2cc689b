/*
 * Models one note in full, read only through getters. The course appears both as flat id, name and
 * type strings and as a NoteCourseData object. The key figures sit in several key/value lists, and
 * the position history is a NoteAdjustPositionData. NoteRankResponse reuses this type for each
 * ranking row, and the nested KeyValueData is also the figure type of NoteAdjustPositionItemData.
 * Nothing is set here, so every object and list field is null, and every int or boolean is 0 or
 * false, until the object is filled from outside.
 */
package com.talrevel.stock.data.entity;

import java.util.List;

/** A trade note (plan): the genius, the stock, its yield and state, its key figures, the course it belongs to and its position changes. */
public class NoteDetailResponse {
    /**
     * Two note ids side by side; the class never relates delegateID to newDelegateID, so callers
     * pick the one they need.
     */
    private String delegateID;
    private String newDelegateID;
    private String planName;
    /**
     * Two separate int states, planState here and state below, with state also paired with the
     * texts stateName and stateInfo; neither is checked against the other.
     */
    private int planState;
    private String delegateInfo;
    private String userID;
    private String userName;
    private String userLogoUrl;
    /**
     * Icon codes as boxed Integers; unboxing a null element into an int throws
     * NullPointerException.
     */
    private List<Integer> userIcons;
    private String geniusDesc;
    private String stockName;
    private String stockCode;
    private String innerCode;
    private String stockMarket;
    private String yield;
    private String yieldInfo;
    private int state;
    private String stateName;
    private String stateInfo;
    private String processPercent;
    private String description;
    private String tipText;
    private String goBtnText;
    private String btnText;
    private String littleBtnText;
    private String imgUrl;
    private String introduceUrl;
    private String courseID;
    private String courseName;
    private String courseType;
    private NoteCourseData courseData;
    /**
     * Four lists of the same key/value shape, each kept in the order received; any of them may be
     * null rather than empty.
     */
    private List<KeyValueData> currentData;
    private List<KeyValueData> noteData;
    private List<KeyValueData> geniusNoteData;
    private List<KeyValueData> noteDetail;
    private NoteAdjustPositionData historyData;
    private boolean isShow;
    private boolean isFirst;
    private boolean isLast;

    public String getDelegateID() {
        return delegateID;
    }

    public String getNewDelegateID() {
        return newDelegateID;
    }

    public String getPlanName() {
        return planName;
    }

    public int getPlanState() {
        return planState;
    }

    public String getDelegateInfo() {
        return delegateInfo;
    }

    public String getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserLogoUrl() {
        return userLogoUrl;
    }

    public List<Integer> getUserIcons() {
        return userIcons;
    }

    public String getGeniusDesc() {
        return geniusDesc;
    }

    public String getStockName() {
        return stockName;
    }

    public String getStockCode() {
        return stockCode;
    }

    public String getInnerCode() {
        return innerCode;
    }

    public String getStockMarket() {
        return stockMarket;
    }

    public String getYield() {
        return yield;
    }

    public String getYieldInfo() {
        return yieldInfo;
    }

    public int getState() {
        return state;
    }

    public String getStateName() {
        return stateName;
    }

    public String getStateInfo() {
        return stateInfo;
    }

    public String getProcessPercent() {
        return processPercent;
    }

    public String getDescription() {
        return description;
    }

    public String getTipText() {
        return tipText;
    }

    public String getGoBtnText() {
        return goBtnText;
    }

    public String getBtnText() {
        return btnText;
    }

    public String getLittleBtnText() {
        return littleBtnText;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIntroduceUrl() {
        return introduceUrl;
    }

    public String getCourseID() {
        return courseID;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseType() {
        return courseType;
    }

    public NoteCourseData getCourseData() {
        return courseData;
    }

    public List<KeyValueData> getCurrentData() {
        return currentData;
    }

    public List<KeyValueData> getNoteData() {
        return noteData;
    }

    public List<KeyValueData> getGeniusNoteData() {
        return geniusNoteData;
    }

    public List<KeyValueData> getNoteDetail() {
        return noteDetail;
    }

    public NoteAdjustPositionData getHistoryData() {
        return historyData;
    }

    public boolean isShow() {
        return isShow;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public boolean isLast() {
        return isLast;
    }

    /**
     * A plain key/value pair of strings with getters only, shared by the figure lists here and by
     * NoteAdjustPositionItemData.
     */
    public static class KeyValueData {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
