/*
 * Hosts a static strategy screen. It turns on the base class's message-state listener flag before
 * calling super.onCreate, makes the status bar translucent in light mode, inflates
 * activity_strategy, and leaves refreshData empty.
 */
package com.talrevel.stock.finance.activity

import android.os.Bundle

import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicShareActivity

import app.ui2.StatusBarHelper

class StrategyActivity : SystemBasicShareActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // The flag is set before super.onCreate so it is already in place while the base class's
        // onCreate runs.
        isRegistermMessageStateListener = true
        super.onCreate(savedInstanceState)
        StatusBarHelper.setTranslucentStatusBar(this)
        StatusBarHelper.setStatusBarLightMode(this);
    }

    override fun setLayout() {
        setContentView(R.layout.activity_strategy)

    }

    override fun refreshData() {

    }
}
