/*
 * Fills a ChooseDataCommonDialog row with the item's value as the tvName text and always collapses
 * its status view through setGone(false).
 */
package com.talrevel.stock.openaccount

import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.fund.dialog.ChooseDataCommonDialog

internal class ChooseItemBinderAlt internal constructor() : ChooseDataCommonDialog.ItemBindListener {
    override fun onBind(helper: BaseViewHolder, item: KeyValueData) {
        helper.setText(R.id.tvName, item.value)
        helper.setGone(R.id.status, false)
    }
}
