/*
 * Holds the display values of one execution row, read-only because no setter is declared. Labels
 * and values come in groups: titleExe heads valueExe, titlePosition heads prePosition and
 * currPosition, and titleCost heads preCost and currCost.
 */
package com.talrevel.stock.data.entity;

/**
 * One execution of a foreign order or position: price, quantity, position and cost before/after.
 */
public class ForeignRecordDetailsData {

    private String bsName;
    private String color;
    private String price;
    private String quantity;
    private String execTime;
    private String titleExe;
    private String valueExe;
    private String titlePosition;
    private String prePosition;
    private String currPosition;
    private String titleCost;
    /**
     * The two cost fields are double while every other field is a String. They hold 0.0 until
     * assigned and need number formatting for display, whereas the strings are shown as given.
     */
    private double preCost;
    private double currCost;

    public String getBsName() {
        return bsName;
    }

    public String getColor() {
        return color;
    }

    public String getPrice() {
        return price;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getExecTime() {
        return execTime;
    }

    public String getTitleExe() {
        return titleExe;
    }

    public String getValueExe() {
        return valueExe;
    }

    public String getTitlePosition() {
        return titlePosition;
    }

    public String getPrePosition() {
        return prePosition;
    }

    public String getCurrPosition() {
        return currPosition;
    }

    public String getTitleCost() {
        return titleCost;
    }

    public double getPreCost() {
        return preCost;
    }

    public double getCurrCost() {
        return currCost;
    }
}
