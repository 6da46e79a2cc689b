/*
 * Mutable wrapper holding a success flag, a nullable message and a list of StrategyDetailBean.
 */
package com.talrevel.stock.data.entity.kotlinData

data class StrategyBean(
    var success:Boolean,
    var message:String?,
    var data: List<StrategyDetailBean>
)
