/*
 * Holds one fund holding record as a data class whose properties Gson fills from JSON keys of the
 * same names. Amounts, rates, shares and dates are kept as strings. Nested objects carry day-line
 * data, subscription details and sub-fund entries, and boolean flags cover purchase, redemption,
 * adjustment, allotment and conversion.
 */
package com.talrevel.stock.data.entity.kotlinData

import com.google.gson.annotations.SerializedName

/**
 * Only fundDayKLine is a var, so it alone can be reassigned after parsing. Each of the three
 * annotated properties accepts two key spellings, e.g. both companyName and companyname fill
 * companyName.
 */
data class FundTradePostionResponse(
        val fundCode: String,
        val fundType: String,
        val fundName: String,
        val fundLogo: String,
        val fundValue: String,
        val fundCost: String,
        val accumIncome: String,
        val accumIncomeRate: String,
        val latestIncome: String,
        val latestIncomeDate: String,
        val netValueDate: String,
        val holdIncome: String,
        val holdIncomeRate: String,
        val updownRate: String,
        val fundShares: String,
        val confirmingAmount: String,
        val bonusAmount: String,
        val hasFixAllot: Boolean,
        val fixContent: String,
        val fixAllotCount: Int,
        val fixProtocolId: String,
        val fundNetValue: String,
        val enableShares: String,
        val status: Int,
        val companyService: String,
        val sevenDayIncomeRate: String,
        val wanUnitIncome: String,
        var fundDayKLine: FundDayLineModel,
        val subscribeModel: SubscribeModel,
        val subFunds: ArrayList<FundGroupResponse.FundData>,
        val allowPurchase: Boolean,
        val allowRedemption: Boolean,
        val allowAjdust: Boolean,
        @SerializedName(value = "companyName", alternate = ["companyname"]) val companyName: String,
        @SerializedName(value = "companyIcon", alternate = ["companyicon"]) val companyIcon: String,
        @SerializedName(value = "suspensionpurchasedescrition", alternate = ["suspensionPurchaseDescrition"]) val suspensionpurchasedescrition: String,
        val lockShares: String,
        val canAllot: Boolean,
        val canRedeem: Boolean,
        val canConvert: Boolean,
        val canFixAllot: Boolean
)
