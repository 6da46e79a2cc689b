/*
 * Holds one fund record row: the fields inherited from FundPositionItemData plus trade,
 * conversion, holding and yield values. All of these are kept as strings except showTime,
 * newFundName and transformType. Most members are plain accessors, but getTypeTextShow and
 * getTransformType work their results out from typeText instead of returning a stored field.
 * FundClearRecordActivity draws and routes each cleared-position row from two sets of fields. The
 * inherited ones are name, code, market, inner code and list id, and the ones declared here are
 * yield, annualYield, holdDate and clearDate.
 */
package com.talrevel.stock;

import com.google.gson.annotations.SerializedName;
import com.talrevel.stock.data.entity.FundPositionItemData;

public class FundCompoundData extends FundPositionItemData {
    /**
     * Defaults to false and changes only through setShowTime.
     */
    private boolean showTime = false;
    private String listType;//当前记录类型
    private String isCancel;//是否可撤单

    private String type;
    private String typeText;//操作类型名称
    private String typeTextShow;
    private String delegateUnitPrice;//单价
    private String delegateAmount;//申购金额
    private String delegateID;//申购单号
    /**
     * Shown as the second line of the left column in a cleared-position row.
     */
    private String holdDate;//持有时间
    /**
     * Shown in the right column of a cleared-position row, where it is colored only when not
     * empty.
     */
    private String annualYield;//年化收益率
    private String delegateTotalPrice;//金额 申购金额
    private String delegateTime;//时间  下单时间
    private String totalPrice;//持仓市值
    private String belongTime;
    private String positions;//持仓份额
    private String stateName;//状态名称
    /**
     * The JSON key is named explicitly for Gson and is the same as the field name.
     */
    @SerializedName("transactionAmount")
    private String transactionAmount;//转换份额
    private String transactionUnitPrice;//单价（转换成交）
    private String transactionTotalPrice;//转换金额
    /**
     * Shown as the second line of the right column in a cleared-position row.
     */
    private String clearDate;//清仓日期
    private String changeVal;
    private String colorValue;
    private String historyTime;//历史下单时间
    private String historyID;
    private String fID;
    private String buyInnerCode;
    private String buyMarket;
    private String buyStockCode;//基金代码
    private String buyStockName;//基金名称
    /**
     * Shown in the left column of a cleared-position row and handed to QuoteFormatter to pick that
     * text's color.
     */
    private String yield;//累计收益
    private String fundType;//基金性质

    private String subTitle;//副标题
    private String state;
    @SerializedName("isSelect")
    private String isSelect;
    private int newFundName;

    /**
     * No-argument constructor that leaves every field at its default, for reflection-based parsers
     * such as Gson that create the object before filling its fields.
     */
    public FundCompoundData() {
    }

    /**
     * A placeholder row of an empty list; the text (e.g. "暂无持仓记录") is kept as its hint.
     */
    public FundCompoundData(String json) {
        setHint(json);
    }

    public String getAnnualYield() {
        return annualYield;
    }

    public String getBelongTime() {
        return belongTime;
    }

    public String getBuyInnerCode() {
        return buyInnerCode;
    }

    public String getBuyMarket() {
        return buyMarket;
    }

    public String getBuyStockCode() {
        return buyStockCode;
    }

    public String getBuyStockName() {
        return buyStockName;
    }

    public String getChangeVal() {
        return changeVal;
    }

    public String getClearDate() {
        return clearDate;
    }

    public String getColorValue() {
        return colorValue;
    }

    public String getDelegateAmount() {
        return delegateAmount;
    }

    public String getDelegateID() {
        return delegateID;
    }

    public String getDelegateTime() {
        return delegateTime;
    }

    public String getDelegateTotalPrice() {
        return delegateTotalPrice;
    }

    public String getDelegateUnitPrice() {
        return delegateUnitPrice;
    }

    public String getFundType() {
        return fundType;
    }

    public String getHistoryID() {
        return historyID;
    }

    public String getHistoryTime() {
        return historyTime;
    }

    public String getHoldDate() {
        return holdDate;
    }

    public String getIsCancel() {
        return isCancel;
    }

    public String getIsSelect() {
        return isSelect;
    }

    public String getListType() {
        return listType;
    }

    public int getNewFundName() {
        return newFundName;
    }

    public String getPositions() {
        return positions;
    }

    public String getState() {
        return state;
    }

    public String getStateName() {
        return stateName;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getTransactionAmount() {
        return transactionAmount;
    }

    public String getTransactionTotalPrice() {
        return transactionTotalPrice;
    }

    public String getTransactionUnitPrice() {
        return transactionUnitPrice;
    }

    private int transformType;

    /**
     * Maps typeText to a conversion kind: "超级转换" gives 2, "转换" gives 1, and anything else,
     * including null or "申购", gives 0. Comparing from the literal side keeps a null typeText from
     * throwing.
     */
    public int getTransformType() {
        if ("超级转换".equals(typeText)) {
            return 2;
        } else if ("转换".equals(typeText)) {
            return 1;
        } else {
            return 0;
        }
    }

    public String getType() {
        return type;
    }

    public String getTypeText() {
        return typeText;
    }

    /**
     * Folds typeText into a shorter display label: "申购" and "认购" both become "买入", "赎回" becomes
     * "卖出", and both conversion kinds become "转换". Any other value, null included, is returned as
     * it is.
     */
    public String getTypeTextShow() {
        if ("申购".equals(typeText) || "认购".equals(typeText)) {
            return "买入";
        } else if ("赎回".equals(typeText)) {
            return "卖出";
        } else if ("超级转换".equals(typeText) || "转换".equals(typeText)) {
            return "转换";
        } else {
            return typeText;
        }
    }

    public String getYield() {
        return yield;
    }

    public String getfID() {
        return fID;
    }

    public boolean isShowTime() {
        return showTime;
    }

    public void setAnnualYield(String annualYield) {
        this.annualYield = annualYield;
    }

    public void setBelongTime(String belongTime) {
        this.belongTime = belongTime;
    }

    public void setBuyInnerCode(String buyInnerCode) {
        this.buyInnerCode = buyInnerCode;
    }

    public void setBuyMarket(String buyMarket) {
        this.buyMarket = buyMarket;
    }

    public void setBuyStockCode(String buyStockCode) {
        this.buyStockCode = buyStockCode;
    }

    public void setBuyStockName(String buyStockName) {
        this.buyStockName = buyStockName;
    }

    public void setChangeVal(String changeVal) {
        this.changeVal = changeVal;
    }

    public void setClearDate(String clearDate) {
        this.clearDate = clearDate;
    }

    public void setColorValue(String colorValue) {
        this.colorValue = colorValue;
    }

    public void setDelegateAmount(String delegateAmount) {
        this.delegateAmount = delegateAmount;
    }

    public void setDelegateID(String delegateID) {
        this.delegateID = delegateID;
    }

    public void setDelegateTime(String delegateTime) {
        this.delegateTime = delegateTime;
    }

    public void setDelegateTotalPrice(String delegateTotalPrice) {
        this.delegateTotalPrice = delegateTotalPrice;
    }

    public void setDelegateUnitPrice(String delegateUnitPrice) {
        this.delegateUnitPrice = delegateUnitPrice;
    }

    public void setFundType(String fundType) {
        this.fundType = fundType;
    }

    public void setHistoryID(String historyID) {
        this.historyID = historyID;
    }

    public void setHistoryTime(String historyTime) {
        this.historyTime = historyTime;
    }

    public void setHoldDate(String holdDate) {
        this.holdDate = holdDate;
    }

    public void setIsCancel(String isCancel) {
        this.isCancel = isCancel;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    public void setNewFundName(int newFundName) {
        this.newFundName = newFundName;
    }

    public void setPositions(String positions) {
        this.positions = positions;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setTransactionAmount(String transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public void setTransactionTotalPrice(String transactionTotalPrice) {
        this.transactionTotalPrice = transactionTotalPrice;
    }

    public void setTransactionUnitPrice(String transactionUnitPrice) {
        this.transactionUnitPrice = transactionUnitPrice;
    }

    public void setTransformType(int transformType) {
        this.transformType = transformType;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Changing typeText also changes what getTypeTextShow and getTransformType return.
     */
    public void setTypeText(String typeText) {
        this.typeText = typeText;
    }

    public void setTypeTextShow(String typeTextShow) {
        this.typeTextShow = typeTextShow;
    }

    public void setYield(String yield) {
        this.yield = yield;
    }

    public void setfID(String fID) {
        this.fID = fID;
    }
}
