/*
 * Shows a list of fund products where each row's layout is picked from its displaytype through the
 * three registered item providers. Values 1, 2 and 3 are used as the view type directly, and any
 * other value falls back to 2.
 */
package com.talrevel.stock.activity.main.fragment.find.genius

import com.chad.library.adapter.base.MultipleItemRvAdapter
import com.talrevel.stock.activity.main.fragment.find.genius.provider.BaseLiveViewHolder
import com.talrevel.stock.data.entity.FindTopData
import app.fund.provider.FundProductHighlightProvider
import app.fund.provider.FundProductProvider
import app.fund.provider.FundProductWideProvider

class FindFundListAdapter : MultipleItemRvAdapter<FindTopData.ProductData, BaseLiveViewHolder>(null) {

    init {
        // With BRVAH's MultipleItemRvAdapter, finishInitialize must run once the adapter is built.
        // It calls registerItemProvider, and without it no provider is available to lay out a row.
        finishInitialize()
    }

    override fun convert(helper: BaseLiveViewHolder, data: FindTopData.ProductData?) {
        super.convert(helper, data)
    }

    /**
     * 根据displaytype确定布局类型，1、2、3以外的按2处理
     */
    override fun getViewType(item: FindTopData.ProductData): Int {
        val type = item.displaytype
        val value: Int
        // Example: displaytype 3 gives view type 3, while 0 or 7 both give 2.
        value = when (type) {
            1, 2, 3    -> {
                type
            }
            else    -> 2
        }
        return value
    }

    override fun registerItemProvider() {
        //注册多布局
        mProviderDelegate.registerProvider(FundProductProvider())
        mProviderDelegate.registerProvider(FundProductHighlightProvider())
        mProviderDelegate.registerProvider(FundProductWideProvider())
    }

}
