/*
 * Shows account opening details through OpenAccountInfoFragment, added under tag "1" only on first
 * creation, because after recreation the fragment manager restores it. When the launching request
 * has isRewardBoo set, as FundAccountManageActivity does while a risk test is due, a dialog opens
 * saying that a risk test is needed before the details can be changed. The dialog cannot be
 * dismissed by cancel. Its OK button opens the request's url as a web page titled for the risk
 * test.
 */
package com.talrevel.stock.accountmanage

import android.os.Bundle
import android.view.View
import app.ui2.StatusBarHelper
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.manager.AppNavigator
import com.talrevel.stock.ui.component.CustomDialogWithBuilderMode
import androidx.core.content.ContextCompat
class OpenAccountInfoActivity : SystemBasicSubActivity() {
    override fun setLayout() {
        setContentView(R.layout.activity_fund_account_info)
    }

    override fun refreshData() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.setStatusBarColor(this, ContextCompat.getColor(this , R.color.white))
        StatusBarHelper.initStatusBar(this)
        titleNameView.text = "开户资料"
        // Skipping the add on recreation keeps the restored fragment from being duplicated.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.contentLayout, OpenAccountInfoFragment.newInstance(), "1")
            transaction.commit()
        }
        // A null initRequest or a false flag shows no dialog, so only the fragment is displayed.
        if (initRequest?.isRewardBoo == true) {
            CustomDialogWithBuilderMode.Builder(this)
                .setContent("修改用户资料需要先进行风险测评")
                .setContentTextStyle(R.color.NC1, 15)
                .setContentMargins(15, 20, 15, 20)
                .setContentGravity(1)
                .setOkButtonStyle(16, R.color.white, R.color.NC13, -1, 2)
                .setOkButton("确定")
                .setCancelable2(false)
                .setCloseButton(R.drawable.market_close)
                .setListener(object : CustomDialogWithBuilderMode.OnDialogButtonClickListener {
                    // Only the OK button acts; the other callbacks just return false.
                    override fun onRightButtonClick(
                        dialog: CustomDialogWithBuilderMode,
                        view: View
                    ): Boolean {
                        return false
                    }

                    override fun onLeftButtonClick(
                        dialog: CustomDialogWithBuilderMode,
                        view: View
                    ): Boolean {
                        return false
                    }

                    override fun onBannerClick(
                        dialog: CustomDialogWithBuilderMode,
                        view: View
                    ): Boolean {
                        return false
                    }

                    override fun onOkButtonClick(
                        dialog: CustomDialogWithBuilderMode,
                        view: View
                    ): Boolean {
                        // The url is the riskTestUrl that FundAccountManageActivity kept from its
                        // last response with code 1 or 2.
                        AppNavigator.openWebWithTitle(initRequest?.url, "风险测评")
                        return false
                    }

                }).showDialog()
        }
    }
}
