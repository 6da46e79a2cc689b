package com.talrevel.stock.data.entity.kotlinData

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * Only groups the nested fund-group response types; it holds no state of its own.
 */
class FundGroupResponse  {

    /**
     * Equality and hashCode are generated from all four fields.
     */
    data class FundGroupInvestmentItem(
        val fundName: String,
        val assetText: String,
        val tradeStatus: Int,
        val tradeStatusDesc: String
    )

    /**
     * Equality compares items in order, so two lists with the same items in a different order are
     * not equal.
     */
    data class FundGroupInvestmentListData(
        val title: String,
        val items: ArrayList<FundGroupInvestmentItem>
    )

    /**
     * Gson fills this from JSON. fundCode, fundName, tradeTypeDesc and confirmOn also accept
     * strategyCode, strategyName, tradeCategoryDesc and confirmTime, so one class reads both
     * payload shapes. If a payload carries both names, the value Gson reads last is kept.
     * comfirmAmount and confirmAmount are separate keys and are kept, compared and hashed
     * separately.
     */
    class FundGroupTradeDetailsResponse(
        val innerCode: String,
        @SerializedName(value = "fundCode", alternate = ["strategyCode"])
        val fundCode: String,
        @SerializedName(value = "fundName", alternate = ["strategyName"])
        val fundName: String,
        val market: String,
        val tradeType: Int,
        val targetFundCode: String,
        val targetFundName: String,
        @SerializedName(value = "tradeTypeDesc", alternate = ["tradeCategoryDesc"])
        val tradeTypeDesc: String,
        ///交易金额
        val tradeAmount: String,
        ///确认的金额
        val comfirmAmount: String,

        //申请金额或者申请份额
        val applyAmountOrShares: String,
        //申请份额
        val tradeShares: String,
        ///确认金额
        val confirmAmount: String,
        ///确认份额
        val confirmShares: String,
        ///手续费
        val tradeFee: String,
        ///支付到账户
        val tradeAccount: String,
        ///创建时间
        val createOn: String,
        ///创建交易时间
        val tradeTime: String,
        ///失败金额
        val failAmount: String,
        //在途金额
        val onWayAmount: String,
        //到账金额
        val creditedAmount: String,
        ///确认日期
        @SerializedName(value = "confirmOn", alternate = ["confirmTime"])
        val confirmOn: String,
        /// 订单号
        val orderNo: String,
        ///订单状态
        val tradeStatus: Int,
        ///交易失败原因
        val failReason: String,

        ///交易状态名称
        val tradeStatusDesc: String,

        ///是否可以撤单
        val canCancel: Boolean,

        ///支付相关信息
        val payMsg: String,

        val children: ArrayList<FundGroupTradeDetails>,

        val userBankName:String,//  	    客户银行名称
        val userBankAccount:String,//  	    客户银行尾号
        val bankName:String,//  	    基金公司绑定的银行名称
        val bankAccount:String,//  	    基金公司绑定的银行尾号
        val netValue:String,//        	    已确认净值
        val netValueDate:String,//        	    已确认净值的时间
        val paymentStatus:String,//        	    打款状态
        val customerServiceTel:String,//        	    客服电话
        val companyBankInfo:FundCompanyResponse, //        	    基金公司银行
        val scheduledProtocolId:String,
        val refundAccount:String,
        val refundAmount:String,
        val timeLine1:String,
        val timeLine2:String,
        val timeLine3:String,
        val targetFundOrderInfo:TargetFundOrderInfo,
        val cancelDate:String,
        val detail:FundGroupInvestmentListData,
        val timeLine:ArrayList<ResultBean>,
        val tradeAccountIcon:String,
        val userBankIcon:String,
        val bankIcon:String,
        val privateFlag:Int//是否为私有理财
    ) {

        // Equality covers every constructor field. A field added to the constructor must also be
        // added here, in hashCode and in toString, or two objects differing only in that field
        // will compare equal.
        override fun equals(other: Any?): Boolean {
            // A reference match short-circuits the field-by-field walk.
            if (this === other) return true
            // The class is final, so this accepts only instances of this exact type.
            if (other !is FundGroupTradeDetailsResponse) return false

            if (innerCode != other.innerCode) return false
            if (fundCode != other.fundCode) return false
            if (fundName != other.fundName) return false
            if (market != other.market) return false
            if (tradeType != other.tradeType) return false
            if (targetFundCode != other.targetFundCode) return false
            if (targetFundName != other.targetFundName) return false
            if (tradeTypeDesc != other.tradeTypeDesc) return false
            if (tradeAmount != other.tradeAmount) return false
            if (comfirmAmount != other.comfirmAmount) return false
            if (applyAmountOrShares != other.applyAmountOrShares) return false
            if (tradeShares != other.tradeShares) return false
            if (confirmAmount != other.confirmAmount) return false
            if (confirmShares != other.confirmShares) return false
            if (tradeFee != other.tradeFee) return false
            if (tradeAccount != other.tradeAccount) return false
            if (createOn != other.createOn) return false
            if (tradeTime != other.tradeTime) return false
            if (failAmount != other.failAmount) return false
            if (onWayAmount != other.onWayAmount) return false
            if (creditedAmount != other.creditedAmount) return false
            if (confirmOn != other.confirmOn) return false
            if (orderNo != other.orderNo) return false
            if (tradeStatus != other.tradeStatus) return false
            if (failReason != other.failReason) return false
            if (tradeStatusDesc != other.tradeStatusDesc) return false
            if (canCancel != other.canCancel) return false
            if (payMsg != other.payMsg) return false
            // ArrayList equality is element-by-element in order, so it depends on the element
            // type's own equals.
            if (children != other.children) return false
            if (userBankName != other.userBankName) return false
            if (userBankAccount != other.userBankAccount) return false
            if (bankName != other.bankName) return false
            if (bankAccount != other.bankAccount) return false
            if (netValue != other.netValue) return false
            if (netValueDate != other.netValueDate) return false
            if (paymentStatus != other.paymentStatus) return false
            if (customerServiceTel != other.customerServiceTel) return false
            if (companyBankInfo != other.companyBankInfo) return false
            if (scheduledProtocolId != other.scheduledProtocolId) return false
            if (refundAccount != other.refundAccount) return false
            if (refundAmount != other.refundAmount) return false
            if (timeLine1 != other.timeLine1) return false
            if (timeLine2 != other.timeLine2) return false
            if (timeLine3 != other.timeLine3) return false
            // Nested objects are compared through their own equals. If those types do not override
            // it, this compares references.
            if (targetFundOrderInfo != other.targetFundOrderInfo) return false
            if (cancelDate != other.cancelDate) return false
            if (detail != other.detail) return false
            if (timeLine != other.timeLine) return false
            if (tradeAccountIcon != other.tradeAccountIcon) return false
            if (userBankIcon != other.userBankIcon) return false
            if (bankIcon != other.bankIcon) return false
            if (privateFlag != other.privateFlag) return false

            return true
        }

        // Uses the usual 31-multiplier fold over the same fields, in the same order as equals, so
        // equal objects hash equally. Int arithmetic wraps silently on overflow, which is harmless
        // for hashing.
        override fun hashCode(): Int {
            var result = innerCode.hashCode()
            result = 31 * result + fundCode.hashCode()
            result = 31 * result + fundName.hashCode()
            result = 31 * result + market.hashCode()
            // An Int is its own hash, so it is added directly. For example, a running result of 10
            // and tradeType 2 give 31 * 10 + 2 = 312.
            result = 31 * result + tradeType
            result = 31 * result + targetFundCode.hashCode()
            result = 31 * result + targetFundName.hashCode()
            result = 31 * result + tradeTypeDesc.hashCode()
            result = 31 * result + tradeAmount.hashCode()
            result = 31 * result + comfirmAmount.hashCode()
            result = 31 * result + applyAmountOrShares.hashCode()
            result = 31 * result + tradeShares.hashCode()
            result = 31 * result + confirmAmount.hashCode()
            result = 31 * result + confirmShares.hashCode()
            result = 31 * result + tradeFee.hashCode()
            result = 31 * result + tradeAccount.hashCode()
            result = 31 * result + createOn.hashCode()
            result = 31 * result + tradeTime.hashCode()
            result = 31 * result + failAmount.hashCode()
            result = 31 * result + onWayAmount.hashCode()
            result = 31 * result + creditedAmount.hashCode()
            result = 31 * result + confirmOn.hashCode()
            result = 31 * result + orderNo.hashCode()
            result = 31 * result + tradeStatus
            result = 31 * result + failReason.hashCode()
            result = 31 * result + tradeStatusDesc.hashCode()
            // A Boolean contributes 1 for true and 0 for false, matching how canCancel is compared
            // in equals.
            result = 31 * result + (if (canCancel) 1 else 0)
            result = 31 * result + payMsg.hashCode()
            result = 31 * result + children.hashCode()
            result = 31 * result + userBankName.hashCode()
            result = 31 * result + userBankAccount.hashCode()
            result = 31 * result + bankName.hashCode()
            result = 31 * result + bankAccount.hashCode()
            result = 31 * result + netValue.hashCode()
            result = 31 * result + netValueDate.hashCode()
            result = 31 * result + paymentStatus.hashCode()
            result = 31 * result + customerServiceTel.hashCode()
            result = 31 * result + companyBankInfo.hashCode()
            result = 31 * result + scheduledProtocolId.hashCode()
            result = 31 * result + refundAccount.hashCode()
            result = 31 * result + refundAmount.hashCode()
            result = 31 * result + timeLine1.hashCode()
            result = 31 * result + timeLine2.hashCode()
            result = 31 * result + timeLine3.hashCode()
            result = 31 * result + targetFundOrderInfo.hashCode()
            result = 31 * result + cancelDate.hashCode()
            result = 31 * result + detail.hashCode()
            result = 31 * result + timeLine.hashCode()
            result = 31 * result + tradeAccountIcon.hashCode()
            result = 31 * result + userBankIcon.hashCode()
            result = 31 * result + bankIcon.hashCode()
            // privateFlag is the last field folded in. Reordering these lines changes the hash
            // values but not equality.
            result = 31 * result + privateFlag
            return result
        }

        override fun toString(): String {
            // Every field is printed under its Kotlin name, so a value read from an alternate JSON
            // key shows under the primary name, such as fundCode for strategyCode.
            return "FundGroupTradeDetailsResponse(innerCode=$innerCode, fundCode=$fundCode, fundName=$fundName, market=$market, tradeType=$tradeType, targetFundCode=$targetFundCode, targetFundName=$targetFundName, tradeTypeDesc=$tradeTypeDesc, tradeAmount=$tradeAmount, comfirmAmount=$comfirmAmount, applyAmountOrShares=$applyAmountOrShares, tradeShares=$tradeShares, confirmAmount=$confirmAmount, confirmShares=$confirmShares, tradeFee=$tradeFee, tradeAccount=$tradeAccount, createOn=$createOn, tradeTime=$tradeTime, failAmount=$failAmount, onWayAmount=$onWayAmount, creditedAmount=$creditedAmount, confirmOn=$confirmOn, orderNo=$orderNo, tradeStatus=$tradeStatus, failReason=$failReason, tradeStatusDesc=$tradeStatusDesc, canCancel=$canCancel, payMsg=$payMsg, children=$children, userBankName=$userBankName, userBankAccount=$userBankAccount, bankName=$bankName, bankAccount=$bankAccount, netValue=$netValue, netValueDate=$netValueDate, paymentStatus=$paymentStatus, customerServiceTel=$customerServiceTel, companyBankInfo=$companyBankInfo, scheduledProtocolId=$scheduledProtocolId, refundAccount=$refundAccount, refundAmount=$refundAmount, timeLine1=$timeLine1, timeLine2=$timeLine2, timeLine3=$timeLine3, targetFundOrderInfo=$targetFundOrderInfo, cancelDate=$cancelDate, detail=$detail, timeLine=$timeLine, tradeAccountIcon=$tradeAccountIcon, userBankIcon=$userBankIcon, bankIcon=$bankIcon, privateFlag=$privateFlag)"
        }
    }

}
