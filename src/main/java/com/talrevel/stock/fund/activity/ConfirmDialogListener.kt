/*
 * Bridges the fund confirm dialog to the schedule-buy activity: cancelling opens the pay-password
 * dialog, confirming posts empty message 4 to the activity's handler.
 */
package com.talrevel.stock.fund.activity

import com.talrevel.stock.data.manager.FundNavigator
import com.talrevel.stock.ui.component.FundConfirmDialog

internal class ConfirmDialogListener(private val activity: ScheduleBuyActivity) : FundConfirmDialog.ConfirmListener {
    override fun onCancel() {
        FundNavigator.showPayPwdDialog(activity.messageHandler)
    }

    override fun onConfirm() {
        activity.messageHandler.sendEmptyMessage(4)
    }
}
