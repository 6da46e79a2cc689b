/*
 * Binds a KeyValueData row in the choice dialog's list by putting its value into tvName and
 * passing false to setGone for the status view.
 */
package com.talrevel.stock.openaccount

import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.fund.dialog.ChooseDataCommonDialog

class KeyValueItemBinder internal constructor() : ChooseDataCommonDialog.ItemBindListener {
    override fun onBind(helper: BaseViewHolder, item: KeyValueData) {
        helper.setText(R.id.tvName, item.value)
        helper.setGone(R.id.status, false)
    }
}
