/*
 * Holds one list of FundSharesCardData entries as a single data class value.
 */
package com.talrevel.stock.data.entity.kotlinData

import java.util.ArrayList

data class FundSharesCardInfo(
    val items: ArrayList<FundSharesCardData>
)
