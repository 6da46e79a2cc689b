/*
 * Shows a fund's F10 sections in one multi-type list, where the type of each FundF10Data.F10 item
 * picks which of four registered providers binds it; three of them receive the fund code.
 */
package com.talrevel.stock.fund.adapter

import com.chad.library.adapter.base.MultipleItemRvAdapter
import com.talrevel.stock.activity.main.fragment.find.genius.provider.BaseLiveViewHolder
import com.talrevel.stock.data.entity.kotlinData.FundF10Data
import com.talrevel.stock.fund.provideadapter.FundDetailsAssetsProvider
import com.talrevel.stock.fund.provideadapter.FundDetailsDistributionProvider
import com.talrevel.stock.fund.provideadapter.FundDetailsInfoProvider
import com.talrevel.stock.fund.provideadapter.FundDetailsNoticeProvider

/**
 * [详情描述]: 基金详情 f10 adapter
 */
class FundDetailsF10Adapter(private val fundCode: String) :
    MultipleItemRvAdapter<FundF10Data.F10, BaseLiveViewHolder>(null) {
    /**
     * The item's type is the key that selects its provider; a null item or a null type ends in a
     * NullPointerException.
     */
    override fun getViewType(item: FundF10Data.F10?): Int {
        return item?.type!!
    }

    /**
     * Runs after the fundCode property is assigned, so the providers set up by finishInitialize
     * can receive it; the list starts with null data.
     */
    init {
        finishInitialize()
    }

    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(FundDetailsInfoProvider(fundCode))
        mProviderDelegate.registerProvider(FundDetailsAssetsProvider())
        mProviderDelegate.registerProvider(FundDetailsDistributionProvider(fundCode))
        mProviderDelegate.registerProvider(FundDetailsNoticeProvider(fundCode))
    }

}
