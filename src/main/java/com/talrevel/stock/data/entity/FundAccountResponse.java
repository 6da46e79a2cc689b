/*
 * Carries the simulated fund account home page in one object: summary figures as Strings, then
 * three lists for positions, pending orders and cleared positions, then the share texts. The list
 * fields and clearStockListCount use Gson's SerializedName, so their JSON keys differ from the
 * Java field names. Under Gson's default naming, the other fields match JSON keys of the same
 * name. All values are read-only because no setter is declared.
 */
package com.talrevel.stock.data.entity;

import com.google.gson.annotations.SerializedName;

import com.talrevel.stock.FundCompoundData;

import java.util.List;

/**
 * 基金模拟账户首页：资产、盈亏、持仓、委托和已清仓列表，以及分享内容
 */
public class FundAccountResponse {
    private String fundCode;
    private String title;
    private String hint;
    private String delegateHint;
    private String totalAssets;
    private String totalMarketAssets;
    private String totalProfit;
    private String profitLoss;
    private String incomePercent;
    private String totalWayValue;
    private String moneyFundProfit;
    private String clearTotalProfit;
    /**
     * Renaming this field is harmless while the annotation stays, but changing the annotation
     * string breaks the mapping and leaves the field null. The value is a String and must be
     * parsed before numeric use.
     */
    @SerializedName("clearStockListTotal")
    private String clearStockListCount;
    @SerializedName("stockListData")
    private List<FundPositionItemData> fundPositionItemDataList;
    @SerializedName("delegateData")
    private List<EntrustStock> delegateList;
    /**
     * The cleared list uses FundCompoundData from the com.talrevel.stock package, while the
     * position and order lists use types from this package.
     */
    @SerializedName("clearStockListData")
    private List<FundCompoundData> clearStockList;
    private String shareTitle;
    private String shareContent;
    private String shareUrl;

    public String getFundCode() {
        return fundCode;
    }

    public String getTitle() {
        return title;
    }

    public String getHint() {
        return hint;
    }

    public String getDelegateHint() {
        return delegateHint;
    }

    public String getTotalAssets() {
        return totalAssets;
    }

    public String getTotalMarketAssets() {
        return totalMarketAssets;
    }

    public String getTotalProfit() {
        return totalProfit;
    }

    public String getProfitLoss() {
        return profitLoss;
    }

    public String getIncomePercent() {
        return incomePercent;
    }

    public String getTotalWayValue() {
        return totalWayValue;
    }

    public String getMoneyFundProfit() {
        return moneyFundProfit;
    }

    public String getClearTotalProfit() {
        return clearTotalProfit;
    }

    public String getClearStockListCount() {
        return clearStockListCount;
    }

    public List<FundPositionItemData> getFundPositionItemDataList() {
        return fundPositionItemDataList;
    }

    public List<EntrustStock> getDelegateList() {
        return delegateList;
    }

    public List<FundCompoundData> getClearStockList() {
        return clearStockList;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
