/*
 * A user record as parsed from a reply, holding the response envelope fields next to the user's
 * identity, token, profile and flags, each kept as a string. Only equals and hashCode carry logic.
 * Identity rests on userId alone, so a list can find an entry using another copy parsed later, and
 * the other fields play no part in matching.
 */
package com.talrevel.stock.data.entity;

/**
 * A user as the user and login requests return it, with the result envelope of the response
 * (result "1" is success, message the text to show).
 */
public class UserData {
    /**
     * Every field is a string as received, so numbers and flags such as status or isWatch must be
     * parsed or compared as text by callers, and an absent value reads back as null.
     */
    private String result;
    private String message;
    private String errorInfo;
    private String userId;
    private String userToken;
    private String userName;
    private String userType;
    private String userNameState;
    private String repeatName;
    private String userLogoUrl;
    private String photoUrl;
    private String mobile;
    private String slogan;
    private String isWatch;
    private String status;
    private String time;
    private String share;
    /** The account's id on the course platform (its class lists are under it). */
    private String openId;

    /**
     * Two entries are the same user when their user ids match, so a user list can find and remove
     * an entry by a freshly parsed copy.
     */
    @Override
    public boolean equals(Object o) {
        // The same reference is equal even when userId is null, a case the id comparison below
        // would otherwise reject.
        if (this == o) return true;
        if (!(o instanceof UserData)) return false;
        // A null userId never matches another object, so two entries that both lack an id stay
        // distinct. The instanceof check also lets a subclass instance match. Example: entries
        // with ids "42" and "42" are equal even if their names differ.
        return userId != null && userId.equals(((UserData) o).userId);
    }

    @Override
    public int hashCode() {
        // Matches equals: entries with equal ids get the same hash, and every entry without an id
        // hashes to 0.
        return userId == null ? 0 : userId.hashCode();
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserNameState() {
        return userNameState;
    }

    public void setUserNameState(String userNameState) {
        this.userNameState = userNameState;
    }

    public String getRepeatName() {
        return repeatName;
    }

    public void setRepeatName(String repeatName) {
        this.repeatName = repeatName;
    }

    public String getUserLogoUrl() {
        return userLogoUrl;
    }

    public void setUserLogoUrl(String userLogoUrl) {
        this.userLogoUrl = userLogoUrl;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public String getIsWatch() {
        return isWatch;
    }

    public void setIsWatch(String isWatch) {
        this.isWatch = isWatch;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getShare() {
        return share;
    }

    public String getOpenId() {
        return openId;
    }

    public void setShare(String share) {
        this.share = share;
    }
}
