package com.talrevel.stock.data.entity.kotlinData

/**
 * 锁检测接口
 */
data class LockTips(
    val title: String,//标题
    val content: String,//内容
    val status: String,//状态
    val url: String //跳转url
)
