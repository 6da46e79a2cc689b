/*
 * Gathers the sections of one response into a single object: titles and text values, bullish and
 * bearish blocks, a predict block, several stock lists, a derivative rank list, an interaction
 * list and a raw JSON comment object. It does no work of its own; each field has a plain setter
 * and getter, and getters return the stored objects themselves, so changes made through a returned
 * list show up here. Rows in the four StockHotUserStockEntity lists all report item type 3, while
 * interaction rows choose 11 or 20 from their own flag.
 */
package com.hz.hkus.entity;

import com.google.gson.JsonObject;

import java.util.List;

public class StockUserEntity {

    /**
     * Accessors keep the upper-case start of these names, as in setAStockTitle and getHKCanEarn.
     */
    private String AStockTitle;
    /**
     * Kept as a Gson JsonObject rather than a typed class, so readers look up its members by key
     * and must handle a missing key themselves.
     */
    private JsonObject BBSComment;
    private String activeInfo;
    private String activeUrl;
    /**
     * bullish and bearish share the type StockUserBEntity and are set independently; either may be
     * null.
     */
    private StockUserBEntity bearish;
    private StockUserBEntity bullish;
    /**
     * An int that reads 0 until setCanShort is called; no value range is checked.
     */
    private int canShort;
    private String derivativeRankTitle;
    private String HKCanEarn;
    private String hkStockTitle;

    private String message;

    private StockUserPredictEntity predict;
    private String USCanEarn;
    private String usDownTitle;
    private String usUpTitle;

    /**
     * Each list stays null until its setter runs, so readers must null-check before iterating; an
     * empty list and a missing list are different states here.
     */
    private List<StockHotUserStockEntity> AList;
    private List<DerivativeRankStockEntity> derivativeRank;
    private List<StockHotUserStockEntity> usDownList;
    private List<StockHotUserStockEntity> usUpList;
    private List<StockHotUserStockEntity> hkList;

    /**
     * Elements decide their own view type: 11 after setBest(true), 20 otherwise.
     */
    private List<StockUserInteractionListEntity> interactionList;

    private String interactionTitle;

    public void setAStockTitle(String AStockTitle) {
        this.AStockTitle = AStockTitle;
    }

    public void setBBSComment(JsonObject BBSComment) {
        this.BBSComment = BBSComment;
    }

    public void setActiveInfo(String activeInfo) {
        this.activeInfo = activeInfo;
    }

    public void setActiveUrl(String activeUrl) {
        this.activeUrl = activeUrl;
    }

    public void setBearish(StockUserBEntity bearish) {
        this.bearish = bearish;
    }

    public void setBullish(StockUserBEntity bullish) {
        this.bullish = bullish;
    }

    public void setCanShort(int canShort) {
        this.canShort = canShort;
    }

    public void setDerivativeRankTitle(String derivativeRankTitle) {
        this.derivativeRankTitle = derivativeRankTitle;
    }

    public void setHKCanEarn(String HKCanEarn) {
        this.HKCanEarn = HKCanEarn;
    }

    public void setHkStockTitle(String hkStockTitle) {
        this.hkStockTitle = hkStockTitle;
    }

    public void setPredict(StockUserPredictEntity predict) {
        this.predict = predict;
    }

    public void setUSCanEarn(String USCanEarn) {
        this.USCanEarn = USCanEarn;
    }

    public void setUsDownTitle(String usDownTitle) {
        this.usDownTitle = usDownTitle;
    }

    public void setUsUpTitle(String usUpTitle) {
        this.usUpTitle = usUpTitle;
    }

    public void setAList(List<StockHotUserStockEntity> AList) {
        this.AList = AList;
    }

    public void setDerivativeRank(List<DerivativeRankStockEntity> derivativeRank) {
        this.derivativeRank = derivativeRank;
    }

    public void setUsDownList(List<StockHotUserStockEntity> usDownList) {
        this.usDownList = usDownList;
    }

    public void setUsUpList(List<StockHotUserStockEntity> usUpList) {
        this.usUpList = usUpList;
    }

    public void setHkList(List<StockHotUserStockEntity> hkList) {
        this.hkList = hkList;
    }

    public void setInteractionList(List<StockUserInteractionListEntity> interactionList) {
        this.interactionList = interactionList;
    }

    public void setInteractionTitle(String interactionTitle) {
        this.interactionTitle = interactionTitle;
    }


    public String getAStockTitle() {
        return AStockTitle;
    }

    public JsonObject getBBSComment() {
        return BBSComment;
    }

    public String getActiveInfo() {
        return activeInfo;
    }

    public String getActiveUrl() {
        return activeUrl;
    }

    public StockUserBEntity getBearish() {
        return bearish;
    }

    public StockUserBEntity getBullish() {
        return bullish;
    }

    public int getCanShort() {
        return canShort;
    }

    public String getDerivativeRankTitle() {
        return derivativeRankTitle;
    }

    public String getHKCanEarn() {
        return HKCanEarn;
    }

    public String getHkStockTitle() {
        return hkStockTitle;
    }

    public StockUserPredictEntity getPredict() {
        return predict;
    }

    public String getUSCanEarn() {
        return USCanEarn;
    }

    public String getUsDownTitle() {
        return usDownTitle;
    }

    public String getUsUpTitle() {
        return usUpTitle;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing rows changes this entity.
     */
    public List<StockHotUserStockEntity> getAList() {
        return AList;
    }

    public List<DerivativeRankStockEntity> getDerivativeRank() {
        return derivativeRank;
    }

    public List<StockHotUserStockEntity> getUsDownList() {
        return usDownList;
    }

    public List<StockHotUserStockEntity> getUsUpList() {
        return usUpList;
    }

    public List<StockHotUserStockEntity> getHkList() {
        return hkList;
    }

    public List<StockUserInteractionListEntity> getInteractionList() {
        return interactionList;
    }

    public String getInteractionTitle() {
        return interactionTitle;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
