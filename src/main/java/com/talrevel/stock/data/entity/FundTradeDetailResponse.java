/*
 * Holds the detail of one fund trade, parsed from a JSON response, and adds its fields to those of
 * FundBaseResponse. Most values stay as raw strings, and a few keys are bound explicitly with
 * @SerializedName, one of them to a field with a different name. Five getters derive a value
 * instead of returning the field. The two list getters give an empty list in place of null, and
 * getStep turns the step string into an int. getTransformType and getTypeTextShow both read
 * issuper, so its codes "1" and "2" affect conversion handling in two places.
 */
package com.talrevel.stock.data.entity;

import com.google.gson.annotations.SerializedName;

import util3.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class FundTradeDetailResponse extends FundBaseResponse {

    private String userID;
    private String accountID;
    @SerializedName("innerCode")
    private String innerCode;
    private String type;
    private String delegateTotalPrice;
    private String amount;
    private String totalPrice;
    private String fee;
    private String state;
    private String typeText;
    @SerializedName("newFundName")
    private String newFundName;
    private String stockCode;
    @SerializedName("inStockName")
    private String inStockName;
    private String unitPrice;
    @SerializedName("step")
    private String step;
    private String step001Text;
    private String step001Time;
    private String step002Text;
    private String step002Time;
    private String step003Text;
    private String step003Time;
    private String step004Text;
    private String step004Time;
    private String isCancel;
    /**
     * Gson fills this from the JSON key convertAccount, not convertAmount. Renaming the field
     * leaves the key unchanged, but editing the annotation changes which key is read.
     */
    @SerializedName("convertAccount")
    private String convertAmount;
    private String stockName;
    @SerializedName("market")
    private String market;

    /**
     * Read by getTransformType and getTypeTextShow. Only the values "1" and "2" have meaning
     * there; any other value, null included, counts as no conversion.
     */
    @SerializedName("issuper")
    private String issuper;

    @SerializedName("tableList")
    private List<FundTableData> tableList;

    /**
     * Gson leaves this null when the key is absent, so callers should go through getStepList
     * rather than read the field.
     */
    @SerializedName("stepList")
    private List<FundTableData> stepList;

    /**
     * Returns the stored list itself when present, so a caller's edits show up in this object.
     * When the field is null it builds a new empty ArrayList on each call and never stores it, so
     * anything added to that list is lost.
     */
    public List<FundTableData> getStepList() {
        if (stepList == null) {
            return new ArrayList<>();
        } else {
            return stepList;
        }
    }

    public void setStepList(List<FundTableData> stepList) {
        this.stepList = stepList;
    }

    /**
     * Same null handling as getStepList: a fresh, unstored empty list when the field is null,
     * otherwise the stored list.
     */
    public List<FundTableData> getTableList() {
        if (tableList == null) {
            return new ArrayList<>();
        } else {
            return tableList;
        }
    }

    public void setTableList(List<FundTableData> tableList) {
        this.tableList = tableList;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getConvertAmount() {
        return convertAmount;
    }

    public void setConvertAmount(String convertAmount) {
        this.convertAmount = convertAmount;
    }

    public String getAccountID() {
        return accountID;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDelegateTotalPrice() {
        return delegateTotalPrice;
    }

    public void setDelegateTotalPrice(String delegateTotalPrice) {
        this.delegateTotalPrice = delegateTotalPrice;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getInnerCode() {
        return innerCode;
    }

    public void setInnerCode(String innerCode) {
        this.innerCode = innerCode;
    }

    public String getInStockName() {
        return inStockName;
    }

    public void setInStockName(String inStockName) {
        this.inStockName = inStockName;
    }

    public String getIsCancel() {
        return isCancel;
    }

    public void setIsCancel(String isCancel) {
        this.isCancel = isCancel;
    }

    public String getNewFundName() {
        return newFundName;
    }

    public void setNewFundName(String newFundName) {
        this.newFundName = newFundName;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Returns the current step as a number, or -1 when no step is set.
     */
    public int getStep() {
        // A non-empty value must be a plain integer: "3" yields 3, while "3a" makes
        // Integer.parseInt throw NumberFormatException, which is not caught here.
        if (!StringUtils2.isEmpty(step)) {
            return Integer.parseInt(step);
        }
        return -1;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getStep001Text() {
        return step001Text;
    }

    public void setStep001Text(String step001Text) {
        this.step001Text = step001Text;
    }

    public String getStep001Time() {
        return step001Time;
    }

    public void setStep001Time(String step001Time) {
        this.step001Time = step001Time;
    }

    public String getStep002Text() {
        return step002Text;
    }

    public void setStep002Text(String step002Text) {
        this.step002Text = step002Text;
    }

    public String getStep002Time() {
        return step002Time;
    }

    public void setStep002Time(String step002Time) {
        this.step002Time = step002Time;
    }

    public String getStep003Text() {
        return step003Text;
    }

    public void setStep003Text(String step003Text) {
        this.step003Text = step003Text;
    }

    public String getStep003Time() {
        return step003Time;
    }

    public void setStep003Time(String step003Time) {
        this.step003Time = step003Time;
    }

    public String getStep004Text() {
        return step004Text;
    }

    public void setStep004Text(String step004Text) {
        this.step004Text = step004Text;
    }

    public String getStep004Time() {
        return step004Time;
    }

    public void setStep004Time(String step004Time) {
        this.step004Time = step004Time;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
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

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getIssuper() {
        return issuper;
    }

    public void setIssuper(String issuper) {
        this.issuper = issuper;
    }

    /**
     * Compares constants with equals, so a null issuper is handled. "2" gives 2, "1" gives 1, and
     * anything else, such as "3", "" or null, gives 0.
     */
    public int getTransformType() {
        if ("2".equals(issuper)) {
            return 2;
        } else if ("1".equals(issuper)) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * The checks run in order and the first match wins. typeText "申购" or "认购" gives "买入", "赎回"
     * gives "卖出", and only after those does issuper "1" or "2" give "转换". So a row with typeText
     * "赎回" and issuper "2" shows "卖出". When nothing matches, the raw typeText is returned, which
     * may be null.
     */
    public String getTypeTextShow() {
        if ("申购".equals(typeText) || "认购".equals(typeText)) {
            return "买入";
        } else if ("赎回".equals(typeText)) {
            return "卖出";
        } else if ("2".equals(issuper) || "1".equals(issuper)) {
            return "转换";
        } else {
            return typeText;
        }
    }
}
