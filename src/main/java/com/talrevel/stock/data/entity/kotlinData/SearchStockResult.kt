/*
 * The result of the top-list stock query. It nests date groups (SellAreaListBean), each with a buy
 * sum, over the department rows that fill the three-level expandable list.
 */
package com.talrevel.stock.data.entity.kotlinData

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 龙虎榜个股查询结果（请求 715）：按日期分组的买入/卖出前五营业部
 */
data class SearchStockResult(
    val result: Int, val code: Int, val message: String?,
    val searchInfo: SearchInfoBean
) {
    data class SearchInfoBean(val sellAreaList: List<SellAreaListBean>) {
        data class SellAreaListBean(
            val adddate: String?, val buyAmountSum: String?,
            val sellAreaSortList: List<SellAreaSortListBean>
        ) {
            /**
             * type 1 is a buying department, type 2 a selling one.
             */
            data class SellAreaSortListBean(
                val id: Int, val name: String, val type: Int,
                val buyAmount: String?, val sellAmount: String?, val successRate: String?,
                val tagName: List<String>
            ) : MultiItemEntity {
                /**
                 * Always 2, whatever type holds, so buying and selling rows share the row kind
                 * below SearchStockSubTitle (1) and SearchStockResultTitle (0). The type field is
                 * what separates them.
                 */
                override fun getItemType(): Int = 2
            }
        }
    }
}
