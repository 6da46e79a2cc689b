/*
 * Holds a hot-search response whose payload nests from area info down to single areas.
 */
package com.talrevel.stock.data.entity.kotlinData

/**
 * Description: 热门搜索：预警专业版/营业部
 */
data class HotSearchSale(
    val result: Int,
    val code: Int,
    val message: String,
    val hotSellAreaInfo: HotSellAreaInfo
) {
    /**
     * Pairs the search date with the hot areas found for it.
     */
    data class HotSellAreaInfo(
        val searchDate: String,
        val hotSellAreaList: List<HotSellArea>
    ) {
        data class HotSellArea(
            val id: Int,
            val name: String,
            val tagName: List<String>
        )
    }
}
