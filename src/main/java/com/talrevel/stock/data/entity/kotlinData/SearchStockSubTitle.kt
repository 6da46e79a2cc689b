/*
 * The middle expandable row with one title, holding department rows as children. Its item type and
 * level are both 1, between the date title and the departments.
 */
package com.talrevel.stock.data.entity.kotlinData

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * 龙虎榜个股查询的买入/卖出小标题（第 1 层），子项为营业部
 */
class SearchStockSubTitle(val title: String) :
    AbstractExpandableItem<SearchStockResult.SearchInfoBean.SellAreaListBean.SellAreaSortListBean>(),
    MultiItemEntity {
    override fun getItemType(): Int = 1

    override fun getLevel(): Int = 1
}
