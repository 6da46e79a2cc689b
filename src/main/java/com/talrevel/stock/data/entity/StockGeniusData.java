/*
 * Holds one trader's record on a stock as a serializable mutable bean: avatar, name, month yield,
 * win ratio, the last trade's type and its text, and its time. Every value is a string passed
 * through unchanged, so yields and ratios are not parsed or formatted here.
 */
package com.talrevel.stock.data.entity;

import java.io.Serializable;

/** A top trader shown on a stock: avatar, name, month yield, win ratio and the last trade (type 1 open / 2 clear, its text and time). */
public class StockGeniusData implements Serializable {
    /**
     * Fixed at 1; Java serialization compares this id when reading, and a mismatch with older data
     * raises an error.
     */
    private static final long serialVersionUID = 1L;

    private String userLogo;
    private String userName;
    private String monthYield;
    private String winRatio;
    /**
     * A string code, with typeText holding its display text; the two are set separately and are
     * not kept in step.
     */
    private String type;
    private String typeText;
    private String addTime;

    public String getUserLogo() {
        return userLogo;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMonthYield() {
        return monthYield;
    }

    public void setMonthYield(String monthYield) {
        this.monthYield = monthYield;
    }

    public String getWinRatio() {
        return winRatio;
    }

    public void setWinRatio(String winRatio) {
        this.winRatio = winRatio;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeText() {
        return typeText;
    }

    public void setTypeText(String typeText) {
        this.typeText = typeText;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }
}
