/*
 * Holds a portfolio edit reply in five string fields. Lacking @SerializedName, they match JSON
 * keys spelled like the capitalized field names, such as "Title" and "FID".
 */
package com.talrevel.stock.data.entity;

public class FundPortfolioEditResponse extends FundBaseResponse {

    private String Title;
    private String FID;

    private String UserID;

    private String AccountID;

    private String Advice;

    public String getTitle() {
        return Title;
    }

    public String getFID() {
        return FID;
    }

    public String getUserID() {
        return UserID;
    }

    public String getAccountID() {
        return AccountID;
    }

    public String getAdvice() {
        return Advice;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public void setFID(String FID) {
        this.FID = FID;
    }

    /**
     * No this. prefix is needed because the parameter differs from the field by case.
     */
    public void setUserID(String userID) {
        UserID = userID;
    }

    public void setAccountID(String accountID) {
        AccountID = accountID;
    }

    public void setAdvice(String advice) {
        Advice = advice;
    }
}
