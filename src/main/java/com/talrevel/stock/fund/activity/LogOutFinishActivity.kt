/*
 * Shows the confirmation screen opened after a cancellation request is accepted, with a white
 * light-mode status bar and the same title; it loads no data.
 */
package com.talrevel.stock.fund.activity

import android.os.Bundle
import androidx.core.content.ContextCompat
import app.ui2.StatusBarHelper

import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicSubActivity

//注销帐号提交已申请
class LogOutFinishActivity : SystemBasicSubActivity(){
    override fun setLayout() {
        setContentView(R.layout.logout_finish)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.setColor(this, ContextCompat.getColor(this, R.color.white))
        StatusBarHelper.setLightMode(this)
        titleNameView.text = "注销帐号"
    }

    override fun refreshData() {}
}
