/*
 * Returns a new array of four fixed tab titles on each call.
 */
package com.talrevel.stock.fund.activity

internal object TabTitlesProvider : () -> Array<String> {
     override fun invoke(): Array<String> {
        return arrayOf("概况", "资产配置", "分红配送", "公告")
    }
}
