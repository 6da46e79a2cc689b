/*
 * Hosts one of two fund fragments in contentLayout, chosen by initRequest.type: 1 shows a
 * FundNoticeFragment, 2 a FundDistributionFragment, and any other value leaves the container
 * empty. Both fragments take the stock code from the same request, whose title also fills the
 * title bar. The created fragment is kept in a field so later messages can reach it.
 */
package com.talrevel.stock.fund.activity

import android.os.Bundle
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.fragment.FundDistributionFragment
import com.talrevel.stock.fragment.FundNoticeFragment
import androidx.core.content.ContextCompat
import app.ui2.StatusBarHelper

class FragmentContainerActivity : SystemBasicSubActivity() {
    override fun refreshData() {
    }

    var noticeFragemt: FundNoticeFragment? = null
    var distributionFragment: FundDistributionFragment? = null

    override fun setLayout() {
        setContentView(R.layout.activity_fragment_container)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.setColor(this, ContextCompat.getColor(this, com.talrevel.stock.R.color.white))
        StatusBarHelper.setLightMode(this)
        
        titleNameView.text = initRequest?.title

        when (initRequest?.type) {
            1 -> {
                // Load notice fragment
                val stockCode = initRequest.stockCode
                val fragment = FundNoticeFragment.create(stockCode)

                supportFragmentManager.beginTransaction()
                    .replace(R.id.contentLayout, fragment)
                    .commit()
                noticeFragemt = fragment
            }

            2 -> {
                // Load distribution fragment
                val stockCode = initRequest.stockCode
                val fragment = FundDistributionFragment.newInstance(stockCode)
                distributionFragment = fragment
                supportFragmentManager.beginTransaction()
                    .replace(R.id.contentLayout, fragment)
                    .commit()
                // Loading starts right after commit with true as its argument; the field was set
                // just above, so the !! cannot fail here.
                distributionFragment!!.loadDistributionData(true)
            }

            else -> {

            }
        }
    }

    override fun updateViewData(msgCode: Int, result: String?) {
        super.updateViewData(msgCode, result)

        when (msgCode) {
            217 -> {
                try {
                    // Results with code 217 go to the distribution fragment. When the activity was
                    // opened with another type the field is null, so the !! throws and the catch
                    // only prints the trace.
                    distributionFragment!!.updateViewData(msgCode, result)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
