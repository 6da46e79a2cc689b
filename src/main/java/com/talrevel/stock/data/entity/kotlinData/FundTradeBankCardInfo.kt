/*
 * Holds one bank card's payment details and limits as a Serializable data class; because equals
 * and hashCode look only at id, cards sharing an id but differing in limits or isDefault count as
 * one in sets and maps.
 */
package com.talrevel.stock.data.entity.kotlinData

import java.io.Serializable
import java.util.ArrayList

data class FundTradeBankCardInfo(
    val id: String,
    val bankCardId: String,//支付的银行卡ID
    val bankIcon: String,
    val bankTitle: String,//名称 工商银行
    val payment: Int,
    val balance: String,
    val oneLimit: String,
    val dayLimit: String,
    val minAmount: String, //至少xxx
    val maxAmount: String,
    val inputPlaceHolder: String,
    var isDefault: Boolean,
    val tradeAccountList: ArrayList<String>,
    val tip: String,
    val explanationPageUrl: String//限额页面URL
) : Serializable {

    // Cards are compared by id only
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        other as FundTradeBankCardInfo
        return id == other.id
    }

    /**
     * Hashes id alone so equal cards always share a hash code, matching equals.
     */
    override fun hashCode(): Int = id.hashCode()
}
