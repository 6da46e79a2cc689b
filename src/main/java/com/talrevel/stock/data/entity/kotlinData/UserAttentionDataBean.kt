/*
 * Holds two nullable lists: watched strategy details and recommended strategy entries.
 */
package com.talrevel.stock.data.entity.kotlinData

data class UserAttentionDataBean(
        var watchsreategys: MutableList<StrategyDetailBean>?,
        var recommendstrategy: MutableList<DefaultData>?
)
