/*
 * Routes the two buttons of the submit-error dialog back to FundTransferActivity: cancel reopens
 * the payment-password dialog, and confirm posts message 4, which the activity's handler turns
 * into opening the forgot-password screen.
 */
package com.talrevel.stock.fund.activity

import com.talrevel.stock.data.manager.FundNavigator
import com.talrevel.stock.ui.component.FundConfirmDialog

// 确认弹窗回调类单独提出为非内部类
class FundConfirmListener(private val activity: FundTransferActivity) :
    FundConfirmDialog.ConfirmListener {
    override fun onCancel() {
        FundNavigator.showPayPwdDialog(activity.handler)
    }

    override fun onConfirm() {
        activity.handler.sendEmptyMessage(4)
    }
}
