/*
 * Binds a choose-data dialog row by writing the entry's value into the name view and setting the
 * status view's background from the entry's flag.
 */
package com.talrevel.stock.openaccount

import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.fund.dialog.ChooseDataCommonDialog

class StatusIconItemConverter : ChooseDataCommonDialog.ItemBindListener {
    override fun onBind(viewHolder: BaseViewHolder, data: KeyValueData) {
        viewHolder.setText(R.id.tvName, data.value)
        // When isShowType is true the status view gets the popups_choice drawable; otherwise it
        // gets popups_notpass.
        viewHolder.setBackgroundRes(
            R.id.status,
            if(data.isShowType) R.drawable.popups_choice else R.drawable.popups_notpass
        )
    }
}
