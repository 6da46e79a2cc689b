/*
 * The top expandable row of the query list, holding a date title and a subtitle. Its item type and
 * level are both 0.
 */
package com.talrevel.stock.data.entity.kotlinData

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 龙虎榜个股查询的日期分组标题（第 0 层），子项为买入/卖出小标题
 */
class SearchStockResultTitle(val title: String?, val subTitle: String?) :
    AbstractExpandableItem<SearchStockSubTitle>(), MultiItemEntity {
    override fun getItemType(): Int = 0

    override fun getLevel(): Int = 0
}
