/*
 * Hosts a sell screen and a transfer search screen in one container and switches between them with
 * a two-tab TabLayout. onCreate adds the sell fragment right away, or reuses the one restored
 * under tag "1". The transfer fragment is added under tag "2" the first time the second tab is
 * chosen. After that, each tab change shows one fragment and hides the other in a single
 * transaction. Back navigation returns to FundTransferActivity when AppManager still tracks one,
 * and a bank chosen in another screen reaches the sell fragment through its arguments.
 */
package com.talrevel.stock.fund.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.talrevel.stock.R
import com.talrevel.stock.activity.basic.ActivityRequestContext
import com.talrevel.stock.activity.basic.SystemBasicSubActivity
import com.talrevel.stock.data.entity.FundBankInfoData
import com.talrevel.stock.data.manager.FundNavigator
import com.talrevel.stock.fund.fragment.FundSellFragment
import com.talrevel.stock.fund.fragment.FundTransferSearchFragment
import androidx.core.content.ContextCompat
import app.binding.FundSellTransferBinding
import app.ui2.StatusBarHelper

import util3.AppManager
import util3.StringUtils2

/**
 * 切换卖出 和 转换
 */
class FundSellOrTransferMiddleActivity : SystemBasicSubActivity() {
    /**
     * The order sets tab positions: index 0 is sell and index 1 is transfer, and onTabSelected
     * treats position 0 as sell and any other position as transfer.
     */
    private val tabTitles = arrayOf("卖出", "转换")

    private lateinit var binding: FundSellTransferBinding

   /**
    * Set from the fragment restored under tag "2" or created on the first selection of the
    * transfer tab, so every use first checks isInitialized.
    */
   lateinit var fundTransferPreFragment: FundTransferSearchFragment

    /**
     * Set in onCreate, either from the fragment restored under tag "1" or from a new instance.
     */
    lateinit var sellFragment: FundSellFragment


    /**
     * Only index 0 starts bold, because that is the tab selected on start; onCreate always passes
     * showDivider as false, so the divider stays gone.
     */
    private fun createTabView(index : Int, tabName: String,showDivider:Boolean): View {
        val tabView = LayoutInflater.from(this).inflate(R.layout.data_view_tab, null)
        tabView.findViewById<TextView>(R.id.tvTab).text = tabName
        tabView.findViewById<TextView>(R.id.tvTab).textSize = 18f
        if (index == 0) {
            tabView.findViewById<TextView>(R.id.tvTab).paint?.isFakeBoldText = true
        }
        tabView.findViewById<View>(R.id.divider).visibility = if (showDivider) View.VISIBLE else View.GONE
        return tabView
    }

    private fun selectTab(tab: TabLayout.Tab) {
        tab.select()
    }

    override fun refreshData() {
    }

    override fun goBack() {
        // When a FundTransferActivity is tracked, back reopens it with the current initRequest,
        // and the early return skips super.goBack so this screen is not finished here.
        if (AppManager.getInstance().hasActivity(FundTransferActivity::class.java)) {
            FundNavigator.openTransferActivity(initRequest)
            return
        }
        // Otherwise every tracked instance of this class is finished before the base back handling
        // runs.
        AppManager.getInstance()
            .finishActivityOfClass(FundSellOrTransferMiddleActivity::class.java)
        super.goBack()
    }

    override fun setLayout() {
        binding = FundSellTransferBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white))
        StatusBarHelper.setStatusBarLightMode(this)

        (supportFragmentManager.findFragmentByTag("1") as? FundSellFragment)?.let { sellFragment = it }
        (supportFragmentManager.findFragmentByTag("2") as? FundTransferSearchFragment)?.let { fundTransferPreFragment = it }
        // After recreation the fragment manager brings back fragments by tag, so the lookups above
        // take those instances, and a new sell fragment is added only when none was restored.
        if (!::sellFragment.isInitialized) {
            sellFragment = FundSellFragment.newInstance(
                initRequest.stockCode,
                initRequest
            )
            supportFragmentManager.beginTransaction()
                .add(R.id.contentLayout, sellFragment, "1")
                .commit()
        }

        for ((index, text) in tabTitles.withIndex()) {
            val tab = binding.tabsLayout.newTab().setCustomView(createTabView(index, text,false))
            if (index == 0) {
                tab.apply {
                    // Selection of the first tab is posted 300 ms later, so it runs after setEvent
                    // has attached the listener below.
                    binding.tabsLayout.postDelayed({
                        selectTab(this)
                    }, 300)
                }
            }
            binding.tabsLayout.addTab(tab)
        }

        // Registered after the tabs are added, so adding them triggers no fragment transaction.
        setEvent()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request code 1003 is handled: its "result" FundBankInfoData is put
        // under the same key in a new Bundle, and that Bundle is assigned as the sell fragment's
        // arguments.
        if (requestCode == 1003
            && resultCode == Activity.RESULT_OK
        ) {
            val bankInfo = data!!.getSerializableExtra("result") as FundBankInfoData
            val myBundle = Bundle()
            myBundle.putSerializable("result", bankInfo)
            sellFragment.arguments = myBundle
        }

    }


    /**
     * Replaces initRequest from the "initRequest" extra when extras exist; fragments already
     * created keep the request they were built with, and only a transfer fragment created later
     * uses the new one.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.run {
            val bundle = intent.extras ?: return
            initRequest = bundle.getSerializable("initRequest") as ActivityRequestContext
        }
    }

    override fun onResume() {
        super.onResume()
    }


    /**
     * 事件处理
     */
    fun setEvent() {
        binding.tabsLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<TextView>(R.id.tvTab)?.textSize = 18f
                tab?.customView?.findViewById<TextView>(R.id.tvTab)?.paint?.isFakeBoldText = true


                val supportFragmentManager =
                    this@FundSellOrTransferMiddleActivity.supportFragmentManager
                val fragmentTransaction =
                    supportFragmentManager.beginTransaction()
                // Position 0 is sell, as in tabTitles; any other position takes the transfer
                // branch.
                if (tab?.position == 0) { // 卖出
                    if (!::sellFragment.isInitialized) {
                        sellFragment = FundSellFragment.newInstance(
                            initRequest.stockCode,
                            initRequest
                        )
                        fragmentTransaction.add(R.id.contentLayout, sellFragment, "1")
                    } else {
                        fragmentTransaction.show(sellFragment)
                    }

                    if (::fundTransferPreFragment.isInitialized) {
                        fragmentTransaction.hide(fundTransferPreFragment)
                    }

                } else { // 转换
                    // The soft keyboard is hidden before the transfer screen is shown.
                    StringUtils2.hideSoftInput(this@FundSellOrTransferMiddleActivity)

                    if (!::fundTransferPreFragment.isInitialized) {
                        fundTransferPreFragment = FundTransferSearchFragment.factory.create(
                            initRequest
                        )
                        fragmentTransaction.add(R.id.contentLayout, fundTransferPreFragment, "2")
                    } else {
                        fragmentTransaction.show(fundTransferPreFragment)
                    }

                    if (::sellFragment.isInitialized) {
                        fragmentTransaction.hide(sellFragment)
                    }
                }
                // One commit applies the add or show together with the hide, so the two fragments
                // are switched in one step.
                fragmentTransaction.commit()
            }

            // Only the bold style is undone; the size stays at 18 as set on selection.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.findViewById<TextView>(R.id.tvTab)?.textSize = 18f
                tab?.customView?.findViewById<TextView>(R.id.tvTab)?.paint?.isFakeBoldText = false
            }

            // Selecting the tab that is already current changes nothing.
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

    }
}
