/*
 * Binds a choose-data dialog row by writing the entry's value into the name view and hiding the
 * status view, leaving the text alignment unchanged.
 */
package com.talrevel.stock.openaccount

import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.fund.dialog.ChooseDataCommonDialog

class HideStatusItemBinder :ChooseDataCommonDialog.ItemBindListener {

    override fun onBind(helper: BaseViewHolder, data: KeyValueData) {
        helper.setText(R.id.tvName, data.value)
        helper.setGone(R.id.status, false)
    }
}
