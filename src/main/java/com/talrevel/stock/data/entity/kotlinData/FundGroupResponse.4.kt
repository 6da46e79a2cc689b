package com.talrevel.stock.data.entity.kotlinData

import com.google.gson.annotations.SerializedName
import com.talrevel.stock.data.entity.KeyValueData

class FundGroupResponse {

    /**
     * Gson also builds this without a constructor, so the lists may be null when their keys are
     * absent.
     */
    data class TotalTradeRecordNewResponse(
        val tradeHistories: ArrayList<TotalTradeRecord>,
        val selectItems: ArrayList<RecordBean>,
        val hasConfirming: Boolean,
    )

    /**
     * There are no defaults here, so Gson creates the object without running the constructor; a
     * missing key leaves its field null despite the non-null type.
     */
    data class TotalTradeRecord(
        val id: String,
        val innerCode: String,
        val fundCode: String,
        val fundName: String,
        val tagDesc: String,
        val tradeCategory: String,//交易类型
        val tradeCategoryInt: Int,//交易类型int
        val tradeTime: String,//交易时间
        val amount: String,//交易金额
        val tradeStatus: Int,//交易状态
        val tradeStatusDesc: String,//交易状态描述
        val targetFundName: String,

        val allotNo:String,
        val applicationNo:String,
        val fundCategory:Int
    )

    /**
     * Every parameter has a default, so Kotlin emits a no-argument constructor and Gson builds
     * through it; keys missing from the payload keep these defaults instead of becoming null.
     */
    data class FundGroupTradeDetailsResponse(
        private val innerCode: String = "",
        @SerializedName(value = "fundCode", alternate = ["strategyCode"])
        private val fundCode: String = "",
        @SerializedName(value = "fundName", alternate = ["strategyName"])
        private val fundName: String = "",
        private val market: String = "",
        private val tradeType: Int = 0,
        private val targetFundCode: String = "",
        val targetFundName: String = "",
        @SerializedName(value = "tradeTypeDesc", alternate = ["tradeCategoryDesc"])
        private val tradeTypeDesc: String = "",
        private val tradeAmount: String = "",
        val comfirmAmount: String = "",
        private val applyAmountOrShares: String = "",
        private val tradeShares: String = "",
        private val confirmAmount: String = "",
        private val confirmShares: String = "",
        val tradeFee: String = "",
        private val tradeAccount: String = "",
        private val createOn: String = "",
        private val tradeTime: String = "",
        val failAmount: String = "",
        val onWayAmount: String = "",
        val creditedAmount: String = "",
        @SerializedName(value = "confirmOn", alternate = ["confirmTime"])
        private val confirmOn: String = "",
        private val orderNo: String = "",
        private val tradeStatus: Int = 0,//交易状态
        val failReason: String = "",
        val tradeStatusDesc: String = "",
        private val canCancel: Boolean = false,
        private val payMsg: String = "",
        private val children: ArrayList<FundGroupTradeDetails>? = null,
        private val userBankName: String = "",
        private val userBankAccount: String = "",
        private val bankName: String = "",
        private val bankAccount: String = "",
        private val netValue: String = "",
        private val netValueDate: String = "",
        private val paymentStatus: String = "",
        private val customerServiceTel: String = "",
        val companyBankInfo: FundCompanyResponse? = null,
        private val scheduledProtocolId: String = "",
        private val refundAccount: String = "",//退款账户
        private val refundAmount: String = "",//退款金额
        private val timeLine1: String = "",
        private val timeLine2: String = "",
        private val timeLine3: String = "",

        val targetFundOrderInfo: TargetFundOrderInfo? = null,
        private val cancelDate: String = "",
        private val detail: FundGroupInvestmentListData? = null,

        private val timeLine: ArrayList<ResultBean>? = null,

        private val tradeAccountIcon: String = "",
        private val userBankIcon: String = "",
        private val bankIcon: String = "",
        private val privateFlag: Int = 0


    )

    data class GroupTradeRecordResponse(
        val innerCode: String,
        val fundCode: String,
        val fundName: String,
        val id: String,
        val fundCategory: Int,
        val items: ArrayList<TotalTradeRecord>,
        val otherSelectItems: ArrayList<KeyValueData>
    )

    /**
     * This carries a title plus its filter options.
     */
    data class RecordBean(
        val title: String,
        val otherSelectItems: ArrayList<KeyValueData>
    )

}
