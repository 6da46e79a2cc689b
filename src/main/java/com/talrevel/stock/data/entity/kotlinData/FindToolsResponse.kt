package com.talrevel.stock.data.entity.kotlinData

/**
 * All four properties are read-only, and generated equality compares every one of them.
 */
data class FindToolsResponse(
    val name: String,//工具名称
    val imgurl: String,//工具图片地址
    val skiptype: Int,//跳转类型
    val skipurl: String//跳转url
)
