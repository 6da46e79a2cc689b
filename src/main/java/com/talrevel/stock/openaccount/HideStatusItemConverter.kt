/*
 * Binds a choose-data dialog row by writing the entry's value into the name view and hiding the
 * status view, with no change to text gravity.
 */
package com.talrevel.stock.openaccount

import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.fund.dialog.ChooseDataCommonDialog

class HideStatusItemConverter : ChooseDataCommonDialog.ItemBindListener{
    override fun onBind(viewHolder: BaseViewHolder, data: KeyValueData) {
        viewHolder.setText(R.id.tvName, data.value)
        viewHolder.setGone(R.id.status, false)
    }
}
