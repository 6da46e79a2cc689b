package com.talrevel.stock.data.entity.kotlinData

import java.util.ArrayList

/**
 * 封装基金搜索数据
 */
data class FundSearchResponse(
    var list:ArrayList<SearchBean>,
    val status:String,
    val q:String,
    val rankname:String,
    val monetaryrankname:String
)
