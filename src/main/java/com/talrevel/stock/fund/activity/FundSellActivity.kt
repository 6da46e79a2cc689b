/*
 * Hosts FundSellFragment in the shared fragment container layout under a white, light-mode status
 * bar. onCreate builds the fragment from the launch request's stock code unless one was assigned
 * beforehand. onActivityResult passes a selected bank record back to the fragment as its
 * arguments.
 */
package com.talrevel.stock.fund.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.FundBankInfoData
import com.talrevel.stock.fund.fragment.FundSellFragment
import androidx.core.content.ContextCompat

import app.ui2.StatusBarHelper
class FundSellActivity : SystemBasicSubActivity() {

    /**
     * If this is not assigned before onCreate runs, a new fragment is created there.
     */
    var sellFragment: FundSellFragment? = null

    override fun refreshData() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        StatusBarHelper.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white))
        StatusBarHelper.setLightMode(this)

        titleNameView.text = "基金卖出"

        // A fragment assigned from outside is kept; only when none exists is one built from
        // initRequest.
        if (sellFragment == null) {
            sellFragment = FundSellFragment.newInstance(initRequest.stockCode, initRequest)
        }

        supportFragmentManager.beginTransaction()
            .replace(R.id.contentLayout, sellFragment!!)
            .commit()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // For request 1003 with RESULT_OK, the FundBankInfoData stored under "result" is wrapped
        // in a new Bundle, which replaces the fragment's whole argument set.
        if (requestCode == 1003) {
            if (resultCode == Activity.RESULT_OK) {
                var result = data!!.getSerializableExtra("result") as FundBankInfoData
                val data: Bundle = Bundle()
                data.putSerializable("result", result)
                sellFragment?.arguments = data
            }
        }
    }

    override fun setLayout() {
        setContentView(R.layout.activity_fragment_container)
    }


}
