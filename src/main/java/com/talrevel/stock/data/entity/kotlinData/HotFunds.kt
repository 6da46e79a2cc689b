/*
 * Holds one fund category's name, memo and its ranked search items.
 */
package com.talrevel.stock.data.entity.kotlinData

import java.util.ArrayList

data class HotFunds(
    val category: Int,
    val categoryName: String,
    val memo: String,
    val fundRankItems: ArrayList<SearchBean>
)
