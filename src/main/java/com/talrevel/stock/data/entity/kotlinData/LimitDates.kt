package com.talrevel.stock.data.entity.kotlinData

//涨停策略请求日期列表
data class LimitDates(
        val success: Boolean,
        val errormsg: String,
        val data: List<String>)
