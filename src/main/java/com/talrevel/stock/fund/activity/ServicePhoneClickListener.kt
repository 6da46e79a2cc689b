/*
 * Dials the service phone number from the application's account-opening response when the bank
 * card page's service line is tapped.
 */
package com.talrevel.stock.fund.activity

import android.view.View
import com.talrevel.stock.MyApplication
import util3.StringUtils2

class ServicePhoneClickListener(private val activity: BankCardListActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        StringUtils2.callPhone(
            activity,
            MyApplication.getInstance().openAccountResponse.servicePhone
        )
    }
}
