package com.talrevel.stock.data.entity.kotlinData

/**
 * @desc dk权限实体类
 */
data class DkRightData(
        val hasdkright: Boolean,
        val norightdesc:String,
        val buttondesc:String
)
