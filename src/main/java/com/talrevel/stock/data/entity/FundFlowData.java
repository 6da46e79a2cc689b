/*
 * Holds fund-flow figures: inflow and outflow amounts as text, a list of per-day entries, and
 * running extremes that dispose updates one day entry at a time.
 */
package com.talrevel.stock.data.entity;

import java.util.ArrayList;
import java.util.List;

public class FundFlowData {
    private String mainForceIn;
    private String mainForceOut;
    private String privateinvestin;
    private String privateinvestout;
    /**
     * Starts as an empty list, so getDayList is non-null until setDayList replaces it, possibly
     * with null.
     */
    private List<DayFundFlowData> dayList = new ArrayList<>();
    private float dayMax;
    private float dayMin;

    /**
     * Folds one day entry into dayMax by absolute value; this method does not add the entry to
     * dayList. Example: values -3.5 then 2 leave dayMax at 3.5, because the float starts at 0.
     * With no calls, dayMax stays 0.
     */
    public void dispose(DayFundFlowData fundFlowData) {
        dayMax = Math.max(dayMax, Math.abs(fundFlowData.getValueFloat()));
        dayMin = Math.max(dayMin, Math.abs(fundFlowData.getValueFloat()));
    }

    public List<DayFundFlowData> getDayList() {
        return dayList;
    }

    public float getDayMax() {
        return dayMax;
    }

    public float getDayMin() {
        return dayMin;
    }

    public String getMainForceIn() {
        return mainForceIn;
    }

    public String getMainForceOut() {
        return mainForceOut;
    }

    public String getPrivateinvestin() {
        return privateinvestin;
    }

    public String getPrivateinvestout() {
        return privateinvestout;
    }

    public void setDayList(List<DayFundFlowData> dayList) {
        this.dayList = dayList;
    }

    public void setMainForceIn(String mainForceIn) {
        this.mainForceIn = mainForceIn;
    }

    public void setMainForceOut(String mainForceOut) {
        this.mainForceOut = mainForceOut;
    }

    public void setPrivateinvestin(String privateinvestin) {
        this.privateinvestin = privateinvestin;
    }

    public void setPrivateinvestout(String privateinvestout) {
        this.privateinvestout = privateinvestout;
    }
}
