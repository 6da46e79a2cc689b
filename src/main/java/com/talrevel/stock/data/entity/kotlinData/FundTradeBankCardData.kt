/*
 * Pairs a list of FundTradeBankCardInfo entries with a single addNewCardUrl string.
 */
package com.talrevel.stock.data.entity.kotlinData

import java.util.ArrayList

data class FundTradeBankCardData(
    val items:ArrayList<FundTradeBankCardInfo>,
    val addNewCardUrl:String
)
