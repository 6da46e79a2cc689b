/*
 * Plain mutable record for one user entry. It holds user and intersect-user ids and names, a logo
 * URL, dynamicType, monthYield and winRatio, all as strings, plus three boolean flags that default
 * to false.
 */
package com.talrevel.stock.data.entity;

public class DynamicGenius {
    private String dynamicType;
    private String intersectUserID;
    private String intersectUserName;
    /**
     * monthYield and winRatio are strings, so any numeric comparison or formatting needs parsing
     * by the caller.
     */
    private String monthYield;
    private String userID;
    private String userLogoUrl;
    private String userName;
    private String winRatio;

    /**
     * These three flags start false and change only through their setters. They have no link to
     * the string fields.
     */
    private boolean isFirst = false;
    private boolean isLast = false;
    private boolean isFollow = false;

    public String getDynamicType() {
        return dynamicType;
    }

    public String getIntersectUserID() {
        return intersectUserID;
    }

    public String getIntersectUserName() {
        return intersectUserName;
    }

    public String getMonthYield() {
        return monthYield;
    }

    public String getUserID() {
        return userID;
    }

    public String getUserLogoUrl() {
        return userLogoUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getWinRatio() {
        return winRatio;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setDynamicType(String dynamicType) {
        this.dynamicType = dynamicType;
    }

    public void setIntersectUserID(String intersectUserID) {
        this.intersectUserID = intersectUserID;
    }

    public void setIntersectUserName(String intersectUserName) {
        this.intersectUserName = intersectUserName;
    }

    /**
     * Setter names are not uniform: setIsFirst and setIsFollow keep the is prefix, while setLast
     * drops it. All three getters use the isX form.
     */
    public void setIsFirst(boolean isFirst) {
        this.isFirst = isFirst;
    }

    public void setIsFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }

    public void setLast(boolean isLast) {
        this.isLast = isLast;
    }

    public void setMonthYield(String monthYield) {
        this.monthYield = monthYield;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setUserLogoUrl(String userLogoUrl) {
        this.userLogoUrl = userLogoUrl;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWinRatio(String winRatio) {
        this.winRatio = winRatio;
    }
}
