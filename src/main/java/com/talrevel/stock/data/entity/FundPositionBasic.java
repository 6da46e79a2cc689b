/*
 * Extends PositionBasic with four fund-only strings read from JSON through Gson, whose
 * @SerializedName keys are capitalised while the Java fields are camel case.
 */
package com.talrevel.stock.data.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 模拟基金的持仓，比股票持仓多了年化收益、万份收益和七日年化
 */
public class FundPositionBasic extends PositionBasic {
    /**
     * The annotation strings are the JSON keys; a field can be renamed freely, but changing a
     * string breaks its mapping.
     */
    @SerializedName("AnnualYield")
    private String annualYield;
    @SerializedName("ProfitPerWan")
    private String profitPerWan;
    @SerializedName("SevenDayRate")
    private String sevenDayRate;
    @SerializedName("SevenDayDate")
    private String sevenDayDate;

    public String getAnnualYield() {
        return annualYield;
    }

    public String getProfitPerWan() {
        return profitPerWan;
    }

    public String getSevenDayRate() {
        return sevenDayRate;
    }

    public String getSevenDayDate() {
        return sevenDayDate;
    }
}
