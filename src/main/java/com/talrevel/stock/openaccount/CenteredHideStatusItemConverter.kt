/*
 * Binds a key-value choice row for the common choose-data dialog, showing the value centered in
 * the name view and hiding the status view.
 */
package com.talrevel.stock.openaccount

import android.view.Gravity
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.talrevel.stock.R
import com.talrevel.stock.data.entity.KeyValueData
import com.talrevel.stock.fund.dialog.ChooseDataCommonDialog

class CenteredHideStatusItemConverter : ChooseDataCommonDialog.ItemBindListener {
    override fun onBind(viewHolder: BaseViewHolder, data: KeyValueData) {
        viewHolder.setText(R.id.tvName, data.value)
        // Gravity is set on every bind, so recycled rows always come back centered.
        viewHolder.getView<TextView>(R.id.tvName).gravity=Gravity.CENTER
        viewHolder.setGone(R.id.status, false)
    }
}
