package com.talrevel.stock.data.entity.kotlinData

/**
 * 基金排行数据
 */
data class FundRankData(
        val timedata: List<FundData>,
        val sorttype: Int,
        val intro: String
)
