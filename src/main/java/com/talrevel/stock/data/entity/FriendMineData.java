/*
 * A mutable friend row in which every field has a plain getter and setter, so callers can fill or
 * change it field by field.
 */
package com.talrevel.stock.data.entity;

/** A friend row: the user, the remark name given to them, and for new or contact friends the state (1 add, 2 added, 3 accept). */
public class FriendMineData {
    private String userId;
    private String userName;
    /**
     * remarkName is stored separately from userName, so setting one never changes the other.
     */
    private String remarkName;
    private String relationPhotoUrl;
    private String subTitle;
    /**
     * state is a String, so the codes from the class comment must be compared as text, for example
     * "2".equals(getState()), not as numbers. It stays null until assigned.
     */
    private String state;
    private String relationId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getRelationPhotoUrl() {
        return relationPhotoUrl;
    }

    public void setRelationPhotoUrl(String relationPhotoUrl) {
        this.relationPhotoUrl = relationPhotoUrl;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }
}
