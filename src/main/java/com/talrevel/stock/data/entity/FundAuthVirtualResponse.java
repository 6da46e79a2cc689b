/*
 * Extends FundBaseResponse with a user id, an account id, a show flag and a FundPortfolioItem
 * list, so one parse yields the shared status fields and this account data together.
 */
package com.talrevel.stock.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FundAuthVirtualResponse extends FundBaseResponse{

    private String userID;
    private List<FundPortfolioItem> accountData;

    /**
     * The annotation repeats the field name, which pins the JSON key to accountID even if a Gson
     * naming policy would otherwise rename it.
     */
    @SerializedName("accountID")
    private String accountID;

    /**
     * Starts false; the accessors isShow and setShow expose it as the bean property show.
     */
    private boolean isShow;

    public String getAccountID() {
        return accountID;
    }

    public void setAccountID(String accountID) {
        this.accountID = accountID;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public List<FundPortfolioItem> getAccountData() {
        return accountData;
    }

    public void setAccountData(List<FundPortfolioItem> accountData) {
        this.accountData = accountData;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }
}
