/*
 * Shows the user tab layout and leaves refreshData empty; onCreate sets
 * isRegistermMessageStateListener before the base onCreate, so the flag is already true while that
 * call runs.
 */
package com.talrevel.stock.activity.main

import android.os.Bundle
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicShareActivity

//用户中心
class UserTabActivity : SystemBasicShareActivity() {

    override fun setLayout() {
        setContentView(R.layout.activity_user_tab)
    }

    override fun refreshData() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        isRegistermMessageStateListener = true
        super.onCreate(savedInstanceState)
    }

}
