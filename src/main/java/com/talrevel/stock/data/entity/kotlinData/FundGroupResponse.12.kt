package com.talrevel.stock.data.entity.kotlinData

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A namespace only: the nested classes are not inner and hold no reference to it. Gson fills them
 * without calling the constructor, so a missing key leaves a non-null property null.
 */
class FundGroupResponse {

    /**
     * 筹划历史收益数据
     */
    data class FundGroupIncomeResponse(
        val totalIncome: String,
        @SerializedName(value = "maxAbsIncome", alternate = ["maxIncome"])
        val maxAbsIncome: String,
        @SerializedName(value = "incomes", alternate = ["items"])
        val incomes: ArrayList<IncomeData>,val strategyName:String
    )

    /**
     * If a response carries several of the accepted keys, Gson keeps whichever it reads last.
     */
    data class IncomeData(
        @SerializedName(value = "dayincome", alternate = ["incomeDesc", "incomeText"])
        val dayincome: String,
        @SerializedName(
            value = "time", alternate = ["incomeDate"]
        )
        val time: String
    )

    /**
     * 维护银行账户信息
     */
    data class FundCompanyResponse(
        @SerializedName(value = "bankAccount", alternate = ["bankaccount"])
        val bankaccount: String,
        @SerializedName(value = "bankAccountName", alternate = ["bankaccountname"])
        val bankaccountname: String,
        @SerializedName(value = "bankName", alternate = ["bankname"])
        val bankname: String,
        @SerializedName(value = "bankFullName", alternate = ["bankfullname"])
        val bankfullname: String
    )
    /**
     * 申购步骤进度
     */
    data class PurchaseResultResponse(
        val planName: String,
        val planCode: String,
        val applyResult: String,
        val applyTime: String,
        val tradeType: Int,
        val timeLine: ArrayList<ResultBean>?,
        val applyTip:String?,
        val tradeOutlooks:TradeContentBean?,
        val transfer:Transfer?,

        @SerializedName(value = "ApplyStatus", alternate = ["applyStatus", "applystatus"])
        val applyStatus: Int,
        @SerializedName(value = "ErrReason", alternate = ["errReason", "errreason"])
        val errReason: String
    )

    /**
     * The JSON key "tip" fills subContent. Every field is a String or Int, so Java serialization
     * works.
     */
    data class ResultBean(
        val content: String,
        @SerializedName(value = "tip")
        val subContent: String,
        val time: String,
        val active: Int
    ) : Serializable



    data class TradeContentBean (
        val title:String,
        val tip:String,
        val items:ArrayList<Content>
    )

    data class Content(
        val category: String,
        val content: String,
        val highlight: String,
        val icon: String
    )

    /**
     * Here items is a single bank account object, not a list, unlike the items in
     * TradeContentBean.
     */
    data class Transfer(
        val title:String,
        val items:FundCompanyResponse
    )

}
