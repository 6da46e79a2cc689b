/*
 * Entry screen for fund account opening, with one button whose label and action follow
 * MyApplication's FUND_IDENTIFY_STEP. Each onResume runs refreshData, which relabels the button
 * from that step, so coming back from the flow updates it. A click resumes the flow at the stored
 * step, or closes the screen at step 4.
 */
package com.talrevel.stock.openaccount

import android.os.Bundle
import android.widget.TextView

import com.talrevel.stock.R
import com.talrevel.stock.MyApplication
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.manager.FundNavigator
import com.talrevel.stock.data.manager.UserSession
import app.ui2.StatusBarHelper
import androidx.core.content.ContextCompat
class FundOpenAccountHomeActivity : SystemBasicSubActivity() {

    private var startButton: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white))
        StatusBarHelper.setStatusBarLightMode(this)
        titleNameView?.text = "基金交易开户"

        startButton = findViewById(R.id.startKaihuBtn)
        startButton?.setOnClickListener {
            // A true result from checkLoginOrBind stops the click here, so no step is opened.
            if (UserSession.checkLoginOrBind(this)) {
                return@setOnClickListener
            }
            val currentStep = MyApplication.getInstance().FUND_IDENTIFY_STEP
            // Step 4 marks opening as complete: step 2, for example, reopens the flow at step 2,
            // while step 4 just finishes this screen.
            if (currentStep != 4) {
                FundNavigator.openOpenAccount(currentStep)
            } else {
                finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        refreshData()
    }

    override fun refreshData() {
        val loginRequired = UserSession.checkLoginOrBind(this)
        // Open-account state is refreshed only when checkLoginOrBind returned false.
        if (!loginRequired) {
            UserSession.refreshOpenAccount()
        }
        val currentStep = MyApplication.instance.FUND_IDENTIFY_STEP
        when (currentStep) {
            0 -> {
                startButton?.text = "马上开户"
            }
            4 -> {
                startButton?.text = "开户完成"
            }
            else -> {
                startButton?.text = "继续开户"
            }
        }
    }

    override fun setLayout() {
        setContentView(R.layout.activity_openaccount_home)
    }
}
